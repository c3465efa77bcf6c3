/*
 * Shows the coupon receive records that match a search term, for the coupon and status passed in
 * the Intent. Tapping the search text reads the input and calls initConfigure, which installs a
 * fresh adapter, registers the refresh and load-more actions, and posts a first refresh. Each of
 * those paths sets page and isRefresh and then calls initHttpData. initHttpData fetches one page
 * of ten, parses it into ReceiveDetail objects, and either replaces or extends the adapter's list
 * according to isRefresh. The total page count from each response is kept in countPage, which
 * load-more reads to decide whether another page exists.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.personal.adapter.ReceiveDetailAdapter;
import com.obmetec.view.personal.bean.ReceiveDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券搜索结果
 */
public class CouponSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_back_acs)
    ImageView id_iv_back_acs;//返回
    @BindView(R.id.id_et_coupon_search_cs)
    EditText id_et_coupon_search_cs;//搜索内容
    @BindView(R.id.id_tv_search_result_cs)
    TextView id_tv_search_result_cs;//搜索
    @BindView(R.id.id_rrv_coupon_search_result)
    RefreshRecyclerView id_rrv_coupon_search_result;//搜索结果
    @BindView(R.id.id_tv_search_result_not)
    TextView id_tv_search_result_not;//无结果
    @BindView(R.id.id_tv_search_result)
    TextView id_tv_search_result;

    /**
     * Number of the page last requested, starting at 1; it is sent as the page query parameter.
     */
    private int page = 1;
    /**
     * Stays 0 until the first response arrives, so load-more reports no more until a page has
     * loaded.
     */
    private int countPage;
    /**
     * Search term sent with every request; it is updated only when the search view is tapped, so
     * refresh and load-more reuse the last submitted term.
     */
    private String search = "";
    /**
     * Both values come from the Intent and are put into the query string as given, so a missing
     * extra is sent as the text "null".
     */
    private String use_status;
    private String cid;
    /**
     * True means the next response replaces the list, and false means it is appended.
     */
    private boolean isRefresh;
    private ReceiveDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Intent getIntent = getIntent();
        // Read once here, so later searches keep filtering by the same coupon and status.
        use_status = getIntent.getStringExtra("use_status");
        cid = getIntent.getStringExtra("cid");

        id_iv_back_acs.setOnClickListener(this);
        id_tv_search_result_cs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_acs://返回
                onBackPressed();
                break;
            case R.id.id_tv_search_result_cs://搜索
                search = id_et_coupon_search_cs.getText().toString();
                initConfigure();
                break;
        }
    }

    /**
     * Runs on every search, so a new adapter replaces the old one and both actions are registered
     * again for the list view.
     */
    private void initConfigure() {
        mAdapter = new ReceiveDetailAdapter(this);
        id_rrv_coupon_search_result.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_coupon_search_result.setLayoutManager(new LinearLayoutManager(CouponSearchActivity.this));
        id_rrv_coupon_search_result.setAdapter(mAdapter);
        id_rrv_coupon_search_result.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });

        // Checks countPage against the page last requested. It then recomputes the page from how
        // many items are shown, ten per page. Example: with countPage 3, page 1 and 10 items
        // shown, 10 / 10 + 1 gives page 2.
        id_rrv_coupon_search_result.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                if (countPage > page) {
                    if (mAdapter != null) {
                        page = mAdapter.getItemCount() / 10 + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_coupon_search_result.showNoMore();
                }
            }
        });


        // Posted to the view's queue so that the refresh indicator is shown after the view is laid
        // out. This first load starts from page 1 in replace mode.
        id_rrv_coupon_search_result.post(new Runnable() {
            @Override
            public void run() {
                id_rrv_coupon_search_result.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    private void initHttpData() {

        // When the device is offline, the indicator is stopped and the request is skipped, so the
        // list keeps its current content.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrv_coupon_search_result != null) {
                id_rrv_coupon_search_result.dismissSwipeRefresh();
            }
            return;
        }

        HashMap parameters = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(this, true);
        // Returns without a request when no token is stored.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Novate mNovate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The search text is concatenated into the URL as typed. The call always asks for 10 items
        // per page, which matches the divisor used in load-more.
        mNovate.get("/api/api/coupon/coupon_promote/receive_detail/list?page=" + page + "&limit=10&cid=" + cid + "&use_status=" + use_status + "&search=" + search, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are logged and the indicator is dismissed. The list is left as it is.
                LogUtils.e("--  搜索优惠券详情---onError" + e);
                if (id_rrv_coupon_search_result != null) {
                    id_rrv_coupon_search_result.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  搜索优惠券详情---onNext" + result);
                    JSONObject root = new JSONObject(result);
                    List<ReceiveDetail> record = new ArrayList<>();
                    // Made visible on any parsed response, whether or not it has results.
                    id_tv_search_result.setVisibility(View.VISIBLE);
                    JSONObject dataObject = root.getJSONObject("data");
                    // getInt throws if data or last_page is missing. The catch below then drops
                    // the whole response and leaves the list unchanged.
                    countPage = dataObject.getInt("last_page");
                    JSONArray recordArray = dataObject.optJSONArray("data");
                    if (recordArray != null && recordArray.length() > 0) {
                        id_tv_search_result_not.setVisibility(View.GONE);
                        id_rrv_coupon_search_result.setVisibility(View.VISIBLE);
                        ReceiveDetail mReceiveDetail;
                        for (int i = 0; i < recordArray.length(); i++) {
                            JSONObject receiveDetailJO = recordArray.getJSONObject(i);
                            mReceiveDetail = new ReceiveDetail();
                            // getString throws JSONException on any missing key, so one bad record
                            // discards the entire page, not just that record.
                            mReceiveDetail.setOrder_sn(receiveDetailJO.getString("order_sn"));
                            mReceiveDetail.setReceive_uid(receiveDetailJO.getString("receive_uid"));
                            mReceiveDetail.setUse_status(receiveDetailJO.getString("use_status"));
                            mReceiveDetail.setCreated_at(receiveDetailJO.getString("created_at"));

                            // receive_info is optional. Without it, the receiver id, nickname,
                            // mobile and avatar are left unset on the item.
                            JSONObject newsMedia = receiveDetailJO.optJSONObject("receive_info");
                            if (newsMedia != null && newsMedia.length() > 0) {
                                mReceiveDetail.setReceive_id(newsMedia.getString("id"));
                                mReceiveDetail.setReceive_nickname(newsMedia.getString("nickname"));
                                mReceiveDetail.setReceive_mobile(newsMedia.getString("mobile"));
                                mReceiveDetail.setReceive_avatar(newsMedia.getString("avatar"));
                            }

                            mReceiveDetail.setInvite_type(receiveDetailJO.getString("invite_type"));

                            record.add(mReceiveDetail);
                        }

                        // A refresh replaces the list and stops the indicator. Load-more appends,
                        // with no indicator to stop.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(record);
                            id_rrv_coupon_search_result.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(record);
                        }
                    } else {
                        // Runs for an empty page in either mode. The adapter is cleared, the
                        // no-result text is shown, and further loading is marked as finished.
                        mAdapter.clear();
                        id_rrv_coupon_search_result.dismissSwipeRefresh();
                        id_rrv_coupon_search_result.setVisibility(View.GONE);
                        id_tv_search_result_not.setVisibility(View.VISIBLE);
                        id_rrv_coupon_search_result.noMore();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
