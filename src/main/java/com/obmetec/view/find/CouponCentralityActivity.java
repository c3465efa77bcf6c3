/*
 * Lists coupons available to claim, paged from the server with pull-to-refresh and load-more, and
 * claims a single coupon on request. initConfigure wires refresh and load-more actions and posts
 * an initial load; each sets page and isRefresh before calling initHttpData. The reply stores
 * last_page in countPage for the load-more check and then replaces or appends adapter rows.
 * initCouponsReceive takes a coupon id and two TextViews, which it rewrites after a successful
 * claim, and posts a CouponEvent on the default EventBus.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.event.CouponEvent;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.find.adapter.CouponCentralityAdapter;
import com.obmetec.view.find.bean.OwnCoupon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券中心
 */
public class CouponCentralityActivity extends BaseActivity {

    @BindView(R.id.id_iv_back_cc)
    ImageView id_iv_back_cc;
    @BindView(R.id.id_rrv_coupon_centrality)
    RefreshRecyclerView id_rrv_coupon_centrality;
    /**
     * Blank page swapped in for the list when a reply has no rows.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Holds every coupon on screen; its item count sets the next page number.
     */
    private CouponCentralityAdapter mAdapter;
    private int page = 1;        // 初始页码
    /**
     * Rows per page, sent as limit and used as the divisor in the load-more page calculation.
     */
    private int limit = 10;  // 初始数量
    /**
     * last_page from the latest reply; it is zero before the first reply, so load-more shows no
     * more until then.
     */
    private int countPage;
    /**
     * True when the pending reply should replace the list, false when it should be appended.
     */
    private boolean isRefresh;
    /**
     * Coupons parsed from the latest reply only.
     */
    private List<OwnCoupon> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_centrality;
    }

    @Override
    public void initView() {
        initConfigure();
        AppUtils.initRequestLog(this, "领卷中心");
    }

    @OnClick(R.id.id_iv_back_cc)
    public void initBack() {
        onBackPressed();
    }

    private void initConfigure() {
        mAdapter = new CouponCentralityAdapter(this);
        id_rrv_coupon_centrality.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_coupon_centrality.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_coupon_centrality.setAdapter(mAdapter);
        id_rrv_coupon_centrality.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh restarts from page 1 and asks for replacement.
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        // 加载更多数据
        id_rrv_coupon_centrality.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Example: with last_page 4 and 30 rows loaded, page becomes 30 / 10 + 1 = 4 and
                // is fetched; after that page is no longer below 4, so showNoMore runs.
                if (countPage > page) {
                    if (mAdapter != null) {
                        page = mAdapter.getItemCount() / limit + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_coupon_centrality.showNoMore();   // 展示没有更多了
                }
            }
        });
        // 发送网络请求
        id_rrv_coupon_centrality.post(new Runnable() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {
                // Runs from the view's queue after initView returns, and behaves like a
                // pull-to-refresh with the indicator shown.
                id_rrv_coupon_centrality.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    private void initHttpData() {
        initCoupon();
    }

    private void initCoupon() {
        if (!NetStatusUtil.getStatus(this)) {
            // Null-checked because unbind sets this field to null, and the check lets this call
            // run safely after that.
            if (id_rrv_coupon_centrality != null) {
                id_rrv_coupon_centrality.dismissSwipeRefresh();
            }
            return;
        }
        // The same empty map goes to the builder and to get; paging travels only in the query
        // string.
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/coupon/list?page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  领劵中心---onError" + e);
                if (id_rrv_coupon_centrality != null) {
                    id_rrv_coupon_centrality.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody GsonResult) {
                String result;
                try {
                    result = new String(GsonResult.bytes());
                    LogUtils.e("--  领劵中心---onNext" + result);
                    JSONObject json = new JSONObject(result);
                    mDatas = new ArrayList<OwnCoupon>();
                    JSONObject jsonData = json.getJSONObject("data");
                    countPage = jsonData.getInt("last_page");
                    // optJSONArray gives null for a missing or non-array value, which takes the
                    // empty branch instead of throwing.
                    JSONArray jsonObject = jsonData.optJSONArray("data");
                    if (jsonObject != null && jsonObject.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_coupon_centrality.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonObject.length(); i++) {
                            JSONObject jsonInfo = jsonObject.getJSONObject(i);
                            OwnCoupon coupon = new OwnCoupon();
                            // These fields use getString, so one coupon lacking any of them ends
                            // parsing of the whole page.
                            coupon.setId(jsonInfo.getString("id"));
                            coupon.setName(jsonInfo.getString("name"));
                            coupon.setPrice(jsonInfo.getString("price"));
                            coupon.setStart_time(jsonInfo.getString("start_time"));
                            coupon.setEnd_time(jsonInfo.getString("end_time"));
                            coupon.setPrice_limit(jsonInfo.getString("price_limit"));
                            coupon.setFull_price(jsonInfo.getString("full_price"));
                            coupon.setValid_period(jsonInfo.getString("valid_period"));
                            coupon.setValid_period_type(jsonInfo.getString("valid_period_type"));
                            coupon.setProduct_type(jsonInfo.getString("product_type"));
                            // use_time is optional: optString gives an empty string when it is
                            // absent.
                            coupon.setUse_time(jsonInfo.optString("use_time"));
                            mDatas.add(coupon);
                        }
                        // A refresh clears the adapter before adding rows and dismisses the
                        // indicator; a load-more only appends.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mDatas);
                            id_rrv_coupon_centrality.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mDatas);
                        }
                    } else {
                        // An empty reply clears the adapter even on load-more, swaps the list for
                        // the blank page and marks no more data.
                        mAdapter.clear();
                        id_rrv_coupon_centrality.dismissSwipeRefresh();
                        id_rrv_coupon_centrality.setVisibility(View.GONE);
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_coupon_centrality.noMore();  // 展示没有更多了
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void initCouponsReceive(String cid, TextView text, TextView utilTimeTv) {
        ProgressDialog.getInstance().show(this, "领取中");
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.post("/api/api/coupon/receive", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  领取优惠劵---onError" + e);
                ProgressDialog.getInstance().dismissError("领取失败");
            }

            @Override
            public void onNext(ResponseBody GsonResult) {
                String result;
                try {
                    result = new String(GsonResult.bytes());
                    LogUtils.e("领取优惠劵-----" + result);
                    JSONObject json = new JSONObject(result);
                    // Only code 200 counts as success. Another code shows the server's msg; if msg
                    // is missing, getString throws and the catch shows the generic failure text.
                    if (json.getInt("code") == 200) {
                        JSONObject dataObj = json.getJSONObject("data");
                        // expired_at is optional; if it is absent, the validity line shows the
                        // label with an empty date.
                        String expired_at = dataObj.optString("expired_at");
                        ProgressDialog.getInstance().initDismissSuccess("领取成功");
                        // Only the two passed views change here; this screen's list is not
                        // reloaded.
                        EventBus.getDefault().post(new CouponEvent("刷新优惠劵"));
                        text.setText("立即使用");
                        text.setTextColor(getResources().getColor(R.color.redF75858));
                        text.setBackgroundResource(R.drawable.coupon_transfer_own);
                        utilTimeTv.setText("有效期至：" + expired_at);
                    } else {
                        String msg = json.getString("msg");
                        ProgressDialog.getInstance().dismissError(msg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ProgressDialog.getInstance().dismissError("领取失败");
                }
            }
        });
    }
}
