/*
 * Shows conversion records as a paged list under a header that holds the total earnings, a link to
 * the rules screen and an empty-state view. initView inflates the header and hands it to
 * initConfigure, which wires the list's refresh and load-more actions and posts the first load.
 * Each of the three sets page and isRefresh and then calls initHttpData. The request callback
 * reads page and isRefresh back to decide whether the new rows replace or extend the adapter's
 * rows, and it stores pageCount in countPage for the next load-more check.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.personal.adapter.DataTransFormationAdapter;
import com.obmetec.view.personal.bean.DataTransformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描    述：数据转化记录
 * </p>
 */
public class DataTransformationActivity extends BaseActivity {
    @BindView(R.id.ib_back_dt)
    ImageButton ib_back_dt;
    @BindView(R.id.id_rrv_data_transformation)
    RefreshRecyclerView id_rrv_data_transformation;

    /**
     * page is the page number sent in the next request, starting at 1. countPage is the page count
     * from the latest response and stays 0 until one arrives, so load-more shows its no-more state
     * until then (0 > 1 is false).
     */
    private int page = 1, countPage;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. The response handler
     * uses it to choose between replacing and appending rows, and to decide whether to hide the
     * refresh spinner.
     */
    private boolean isRefresh;
    private DataTransFormationAdapter mAdapter;
    /**
     * Holds only the rows parsed from the latest response; it is rebuilt on every successful
     * response before being passed to the adapter.
     */
    private List<DataTransformation> mDatas;
    /**
     * 转化收益
     */
    private TextView id_tv_money_drft;
    /**
     * 转化规则
     */
    private LinearLayout id_tv_conversion_rules_drft;
    /**
     * 空页面
     */
    private View id_dt_blank_page;
    /**
     * 头部布局
     */
    private View mDataTransFormationTopView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_transformation;
    }

    @Override
    public void initView() {
        // The header is inflated without a parent and kept in a field so initConfigure can attach
        // it to the adapter, which is why initConfigure runs only after this. Its child views,
        // including the empty-state view, are looked up in the header rather than in the activity
        // layout.
        mDataTransFormationTopView = LayoutInflater.from(this).inflate(R.layout.item_data_rans_formation_top, null);
        id_tv_money_drft = mDataTransFormationTopView.findViewById(R.id.id_tv_money_drft);
        id_tv_conversion_rules_drft = mDataTransFormationTopView.findViewById(R.id.id_tv_conversion_rules_drft);
        id_dt_blank_page = mDataTransFormationTopView.findViewById(R.id.id_dt_blank_page);
        id_tv_conversion_rules_drft.setOnClickListener(view -> {
            startActivity(new Intent(this, DataConversionRulesActivity.class));
        });
        initConfigure();
    }

    @OnClick(R.id.ib_back_dt)
    public void initBack() {
        onBackPressed();
    }

    private void initConfigure() {
        mAdapter = new DataTransFormationAdapter(this);
        mAdapter.setHeader(mDataTransFormationTopView);
        id_rrv_data_transformation.setSwipeRefreshColors(
                0xffff7a2e, 0xffff7a2e, 0xffff7a2e
        );
        id_rrv_data_transformation.setLayoutManager(new LinearLayoutManager(this));

        id_rrv_data_transformation.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1 and marks the load as a refresh, so the response
        // replaces the current rows.
        id_rrv_data_transformation.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                LogUtils.e("LIJIE", "setRefreshAction");
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        id_rrv_data_transformation.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                LogUtils.e("LIJIE", "setLoadMoreAction");
                // Another page is loaded only while the server's page count exceeds the current
                // page; otherwise the list shows its no-more state.
                if (countPage > page) {
                    if (mAdapter != null) {
                        // The next page is derived from the rows already shown, at 20 per page.
                        // With 40 rows, 40 / 20 + 1 gives page 3; integer division also turns 45
                        // rows into page 3.
                        page = mAdapter.getItemCount() / 20 + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_data_transformation.showNoMore();
                }
            }
        });
        // Posting defers the first load until the list's message queue runs, after initView
        // returns; it shows the spinner while page 1 is fetched.
        id_rrv_data_transformation.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("LIJIE", "post");
                id_rrv_data_transformation.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initHttpData() {
        initDataTransformation();
    }

    /**
     * 数据转化
     */
    private void initDataTransformation() {
        // The map stays empty. The id from SharedPreferencesUtil and the page number travel in the
        // URL path and query instead.
        HashMap<String, Object> map = new HashMap<>();
        String mToken = SharedPreferencesUtil.getToken(this, true);
        // Without a stored token no request is sent and nothing on screen changes.
        if (!TextUtils.isEmpty(mToken)) {
            new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build().get("/v1/ucentor/agent-serves/details/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page, map,
                    new BaseSubscriber<ResponseBody>(this) {
                        // Hides the spinner only for refresh loads, then shows the error message
                        // as a toast; rows already listed are kept.
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  数据转化订单---onNext" + e.getMessage());
                            if (isRefresh && id_rrv_data_transformation != null) {
                                id_rrv_data_transformation.dismissSwipeRefresh();
                            }
                            Toast.makeText(DataTransformationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String ru = new String(responseBody.bytes());
                                LogUtils.e("--  数据转化订单---onNext" + ru);
                                JSONObject jsonObject = new JSONObject(ru);
                                // Rows are collected in a fresh list and reach the adapter only
                                // after every item has parsed. A JSONException partway through
                                // therefore adds none of this page.
                                mDatas = new ArrayList<>();
                                JSONObject mData = jsonObject.getJSONObject("data");
                                // pageCount is kept for the next load-more check. money is written
                                // into the header on every response, load-more ones included.
                                countPage = mData.getInt("pageCount");
                                String money = mData.getString("money");
                                id_tv_money_drft.setText("转化收益  ￥" + money);//转化收益
                                JSONArray jsonArray = mData.getJSONArray("item");

                                // When items has rows, the header's empty-state view is hidden.
                                // Each row copies price, time, uid and fee, plus the order name
                                // from the nested orderInfo object.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    id_dt_blank_page.setVisibility(View.GONE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject mDataItem = jsonArray.getJSONObject(i);
                                        DataTransformation mBean = new DataTransformation();
                                        mBean.setTrue_price(mDataItem.getString("true_price"));
                                        mBean.setCreate_time(mDataItem.getString("create_time"));
                                        mBean.setUid(mDataItem.getString("uid"));//编号ID
                                        mBean.setShare_fee(mDataItem.getString("share_fee"));
                                        JSONObject mDataOrderInfo = mDataItem.getJSONObject("orderInfo");
                                        mBean.setOrder_name(mDataOrderInfo.getString("name")); //产品名字
                                        // member is compared as text with an empty JSON array. In
                                        // that case nickname and mobile are left unset; otherwise
                                        // member is read as an object.
                                        if (!mDataItem.getString("member").equals("[]")) {
                                            JSONObject mMember = mDataItem.getJSONObject("member");
                                            mBean.setMember_nickname(mMember.getString("nickname"));//会员名字
                                            mBean.setMember_mobile(mMember.getString("mobile"));//会员手机号
                                        }
                                        mDatas.add(mBean);
                                    }
                                    // A refresh replaces the rows and hides the spinner; a
                                    // load-more appends them.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        mAdapter.addAll(mDatas);
                                        id_rrv_data_transformation.dismissSwipeRefresh();
                                    } else {
                                        mAdapter.addAll(mDatas);
                                    }
                                } else {
                                    // An empty items array clears the adapter whether this was a
                                    // refresh or a load-more, shows the header's empty-state view
                                    // and puts the list in its no-more state.
                                    mAdapter.clear();
                                    id_rrv_data_transformation.dismissSwipeRefresh();
                                    id_dt_blank_page.setVisibility(View.VISIBLE);
                                    id_rrv_data_transformation.noMore();
                                }
                            } catch (IOException e) {
                                // Read and parse failures are only printed; the list and the
                                // spinner stay as they were.
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
