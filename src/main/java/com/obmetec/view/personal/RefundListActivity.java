/*
 * Shows the refund records of one order, identified by the order_sn extra from the starting
 * intent. initView reads that extra, gives the list a vertical linear layout and sends a single
 * GET request. The response either fills a new RefundListItemAdapter or shows the blank view.
 * There is no paging or refresh, so the list is built once per initView call.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.personal.adapter.RefundListItemAdapter;
import com.obmetec.view.personal.bean.WalletDetailsEnitiy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：退款列表
 */
public class RefundListActivity extends BaseActivity {
    @BindView(R.id.id_tv_refund_title)
    TextView id_tv_refund_title;
    @BindView(R.id.id_rv_refund_list)
    RecyclerView id_rv_refund_list;//退款列表
    @BindView(R.id.id_view_utils_blank)
    View id_view_utils_blank;//空页面


    //订单编码
    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        //退款列表
        order_sn = getIntent().getStringExtra("order_sn");
        // order_sn is read first because initRefundList appends it to the request URL.
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(this);
        id_rv_refund_list.setLayoutManager(layoutManagerList);
        //退款列表
        initRefundList();
    }


    /**
     * 获取退款列表
     */
    private void initRefundList() {
        // The map stays empty; order_sn travels in the URL instead.
        HashMap<String, Object> parameters = new HashMap<>();
        // Without a token no request is sent, and neither the list nor the blank view changes.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.get("/api/api/" + "account/detail/refund/list?order_sn="+order_sn, parameters,
                    new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // Errors are only logged, so the list and the blank view keep their
                            // visibility.
                            LogUtils.e("--  退款列表---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody requestBody) {
                            String s = null;
                            try {
                                s = new String(requestBody.bytes());
                                LogUtils.e("--  退款列表---onNext" + s);
                                JSONObject jsonobject = new JSONObject(s);
                                int code = jsonobject.getInt("code");
                                // Only code 200 with a non-empty data array fills the list. A
                                // non-200 code, or an empty or missing array, shows the blank view
                                // and hides the list.
                                if (code == 200) {
                                    JSONArray jsonArrayRecord = jsonobject.optJSONArray("data");
                                    if (null != jsonArrayRecord && jsonArrayRecord.length() > 0) {
                                        id_view_utils_blank.setVisibility(View.GONE);
                                        id_rv_refund_list.setVisibility(View.VISIBLE);
                                        List<WalletDetailsEnitiy> mData = new ArrayList<>();
                                        for (int j = 0; j < jsonArrayRecord.length(); j++) {
                                            JSONObject jsonObjectInfo = jsonArrayRecord.optJSONObject(j);
                                            WalletDetailsEnitiy walletDetailsEnitiy = new WalletDetailsEnitiy();
                                            // Each field is read with getString, so a missing key
                                            // throws JSONException and no adapter is set for this
                                            // response; numeric values come back as their text.
                                            walletDetailsEnitiy.setId(jsonObjectInfo.getString("id"));
                                            walletDetailsEnitiy.setPrice(jsonObjectInfo.getString("price"));
                                            walletDetailsEnitiy.setRemark(jsonObjectInfo.getString("remark"));
                                            walletDetailsEnitiy.setCreate_time(jsonObjectInfo.getString("create_time"));
                                            walletDetailsEnitiy.setStatus(jsonObjectInfo.getString("status"));
                                            mData.add(walletDetailsEnitiy);
                                        }
                                        // A new adapter is created on each successful response and
                                        // replaces any earlier one instead of updating it.
                                        RefundListItemAdapter walletDetailListAdapter = new RefundListItemAdapter(RefundListActivity.this, mData);
                                        id_rv_refund_list.setAdapter(walletDetailListAdapter);
                                    } else {
                                        id_view_utils_blank.setVisibility(View.VISIBLE);
                                        id_rv_refund_list.setVisibility(View.GONE);
                                    }
                                } else {
                                    id_view_utils_blank.setVisibility(View.VISIBLE);
                                    id_rv_refund_list.setVisibility(View.GONE);
                                }
                            } catch (IOException e) {
                                // Read and parse failures are only printed.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_list;
    }

    /**
     * The back handler is bound by id alone; no field holds this view.
     */
    @OnClick(R.id.id_iv_back_arl)
    public void initBack() {
        onBackPressed();
    }
}
