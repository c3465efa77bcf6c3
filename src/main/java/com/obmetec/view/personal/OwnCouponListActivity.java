/*
 * Shows the user's coupons in four tabs, loading them page by page from coupon/user with the tab
 * number as type. selectTab installs a new adapter and calls refresh, which resets to page 1 and
 * marks the next reply as replacing the list. Load more advances page while the previous reply's
 * last_page is higher. initOwnCoupon parses each reply into OwnCoupon beans, then clears or
 * appends. A CouponEvent reloads the current tab, so the screen registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.event.CouponEvent;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.adapter.OwnCouponListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券, one tab per OwnCouponListAdapter type: 1 待使用, 2 已使用, 3 已失效, 4 我分享的.
 */
public class OwnCouponListActivity extends BaseActivity {

    private RefreshRecyclerView id_rrv_own_coupon;
    private View id_utils_blank_page;
    private TextView[] tabs;
    private OwnCouponListAdapter mAdapter;
    /**
     * Current tab from 1 to 4, equal to tab index plus one; it is sent as the type query value.
     */
    private int type = 1;
    /**
     * True when the next reply should replace the rows rather than be appended.
     */
    private boolean isRefresh;
    private int page = 1;
    private final int limit = 20;
    /**
     * last_page from the latest reply. It is 0 before any reply, so a load more then shows no
     * more.
     */
    private int countPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_own_coupon_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        findViewById(R.id.ib_back_ocl).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_own_coupon = findViewById(R.id.id_rrv_own_coupon);
        id_rrv_own_coupon.setLayoutManager(new LinearLayoutManager(this));
        tabs = new TextView[]{findViewById(R.id.id_tv_tab_unused_ocl), findViewById(R.id.id_tv_tab_used_ocl),
                findViewById(R.id.id_tv_tab_expired_ocl), findViewById(R.id.id_tv_tab_share_ocl)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a local so each listener keeps its own number: index 0 selects type 1
            // and index 3 selects type 4.
            int tabType = i + 1;
            tabs[i].setOnClickListener(v -> selectTab(tabType));
        }
        id_rrv_own_coupon.setRefreshAction(this::refresh);
        id_rrv_own_coupon.setLoadMoreAction(() -> {
            // With last_page 3 and page 2, page becomes 3 and that page is appended. At page 3
            // only no more is shown.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initOwnCoupon();
            } else {
                id_rrv_own_coupon.showNoMore();
            }
        });
        // Runs through the view's queue after initView returns, not inside it.
        id_rrv_own_coupon.post(() -> selectTab(1));
    }

    /**
     * The adapter draws by the type it was made with, so each tab gets a new one.
     */
    private void selectTab(int tabType) {
        type = tabType;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i + 1 == type ? R.color.redF75858 : R.color.color_333333));
        }
        // The new adapter also makes replies to earlier requests stale, because onNext checks it.
        mAdapter = new OwnCouponListAdapter(this, type);
        id_rrv_own_coupon.setAdapter(mAdapter);
        id_rrv_own_coupon.showSwipeRefresh();
        refresh();
    }

    private void refresh() {
        isRefresh = true;
        page = 1;
        initOwnCoupon();
    }

    private void initOwnCoupon() {
        if (!NetStatusUtil.getStatus(this)) {
            // When offline, the spinner stops and the list keeps its current rows.
            id_rrv_own_coupon.dismissSwipeRefresh();
            return;
        }
        // The adapter at request time, compared in onNext to tell whether the tab changed since.
        OwnCouponListAdapter adapter = mAdapter;
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/coupon/user?type=" + type + "&page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的优惠券---onError" + e);
                        id_rrv_own_coupon.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A reply for a tab left meanwhile is dropped.
                        if (adapter != mAdapter) return;
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  我的优惠券---onNext" + result);
                            // getJSONObject, getInt and getString throw when data, last_page,
                            // coupon_id, price, full_price, price_limit or product_type is
                            // missing, so one bad item drops the whole page into the catch. The
                            // other fields fall back to empty or 0 through opt.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            countPage = data.getInt("last_page");
                            JSONArray array = data.optJSONArray("data");
                            List<OwnCoupon> list = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                OwnCoupon coupon = new OwnCoupon();
                                coupon.setCoupon_id(object.getString("coupon_id"));
                                coupon.setPrice(object.getString("price"));
                                coupon.setFull_price(object.getString("full_price"));
                                coupon.setPrice_limit(object.getString("price_limit"));
                                coupon.setProduct_type(object.getString("product_type"));
                                coupon.setStart_time(object.optString("start_time"));
                                coupon.setExpired_at(object.optString("expired_at"));
                                coupon.setStatus(object.optString("status"));
                                coupon.setUse_time(object.optString("use_time"));
                                coupon.setDonate_status(object.optString("donate_status"));
                                coupon.setAuth(object.optString("auth"));
                                coupon.setCoupon_status(object.optInt("coupon_status"));
                                coupon.setRemain_num(object.optString("remain_num"));
                                list.add(coupon);
                            }
                            // Old rows are cleared only once the reply has been parsed, so they
                            // stay visible until then.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_own_coupon.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            // The blank page follows the adapter's whole list, not this page, so
                            // an empty later page keeps the earlier rows showing.
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            // With last_page 1, no more shows right after the first page.
                            if (countPage <= page) id_rrv_own_coupon.showNoMore();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A coupon given away (CouponTransferDialog) or claimed elsewhere changes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponState(CouponEvent event) {
        // Reloads the current tab from page 1 with the spinner shown.
        id_rrv_own_coupon.showSwipeRefresh();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
