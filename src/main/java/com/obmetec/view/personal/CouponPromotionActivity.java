/*
 * Lists shareable promotion coupons a page at a time. The list and initCouponPromote are handed to
 * paging() from RefreshListActivity. The inherited page, countPage and isRefresh fields then
 * choose which page is requested and whether the result replaces or extends the adapter. Each
 * response's data.data array becomes OwnCoupon objects shown by OwnCouponListAdapter.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.adapter.OwnCouponListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券推广：可分享出去的优惠券，每张可查看领取详情
 */
public class CouponPromotionActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_coupon_cp;
    private View id_utils_blank_page;
    private OwnCouponListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persa_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("优惠券推广");
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_coupon_cp = findViewById(R.id.id_rrv_list_pl);
        // Type 4 is the shared-coupon row: share button, remaining count and claim details.
        mAdapter = new OwnCouponListAdapter(this, 4);
        // The same colour fills all three slots, so the refresh spinner shows a single colour.
        id_rrv_coupon_cp.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_coupon_cp.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_coupon_cp.setAdapter(mAdapter);
        // Loading always goes through initCouponPromote, which reads the inherited page and
        // isRefresh values at call time.
        paging(id_rrv_coupon_cp, this::initCouponPromote);
    }

    /**
     * 推广优惠券列表
     */
    private void initCouponPromote() {
        // Offline: the spinner stops and nothing is requested.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_coupon_cp.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/coupon/coupon_promote/list?limit=10&page=" + page, json -> {
            LogUtils.e("LIJIE", "推广优惠券－－－" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // optInt yields 0 when last_page is missing, so countPage <= page holds and the footer
            // shows no more.
            countPage = data.optInt("last_page");
            List<OwnCoupon> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("data");
            // Fields are read with opt* calls, so a missing key becomes "" or 0 instead of
            // aborting the page.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                OwnCoupon coupon = new OwnCoupon();
                coupon.setCoupon_id(item.optString("coupon_id"));
                coupon.setPrice(item.optString("price"));
                coupon.setFull_price(item.optString("full_price"));
                coupon.setPrice_limit(item.optString("price_limit"));
                coupon.setStart_time(item.optString("start_time"));
                coupon.setExpired_at(item.optString("expired_at"));
                coupon.setStatus(item.optString("status"));
                coupon.setUse_time(item.optString("use_time"));
                coupon.setProduct_type(item.optString("product_type"));
                coupon.setAuth(item.optString("auth"));
                coupon.setCoupon_status(item.optInt("coupon_status"));
                coupon.setRemain_num(item.optString("remain_num"));
                list.add(coupon);
            }
            // Old rows are cleared only after the new page has parsed, so a malformed response
            // keeps what was shown.
            if (isRefresh) mAdapter.clear();
            mAdapter.addAll(list);
            id_rrv_coupon_cp.dismissSwipeRefresh();
            // Example: last_page 2 and page 2 shows the no-more footer.
            if (countPage <= page) id_rrv_coupon_cp.showNoMore();
            // The blank page depends on all adapter rows, not just this page's.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            LogUtils.e("LIJIE", "推广优惠券onError－－－" + e.getMessage());
            id_rrv_coupon_cp.dismissSwipeRefresh();
        });
    }
}
