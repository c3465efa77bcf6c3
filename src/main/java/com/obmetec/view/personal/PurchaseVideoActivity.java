/*
 * Shows the user's purchased videos as a paged list. initView wires the back button, adapter and
 * layout manager, then hands the list and initPurchaseVideo to the inherited paging, which runs
 * the first load and every later refresh or load-more. Each response sets countPage, turns the
 * "item" array into Purchase rows and either replaces the list (refresh) or appends to it (next
 * page). The blank page and the list swap visibility depending on whether the adapter holds any
 * rows after the update.
 */
package com.obmetec.view.personal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.UserInfoEntity;
import com.obmetec.view.personal.adapter.PurchaseVideoAdapter;
import com.obmetec.view.personal.bean.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已购视频
 */
public class PurchaseVideoActivity extends RefreshListActivity {

    /**
     * Filled in initView and used by the load callback, which also dismisses its spinner and shows
     * the "no more" footer.
     */
    private RefreshRecyclerView id_rrv_purchase_video;
    /**
     * Placeholder shown instead of the list when the adapter is empty.
     */
    private View id_utils_blank_page;
    private PurchaseVideoAdapter mAdapter;
    /**
     * Page size sent with every request; the server's pageCount is expected to be based on the
     * same size.
     */
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_video;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_pv).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_purchase_video = findViewById(R.id.id_rrv_purchase_video);
        mAdapter = new PurchaseVideoAdapter(this);
        id_rrv_purchase_video.setAdapter(mAdapter);
        id_rrv_purchase_video.setLayoutManager(new LinearLayoutManager(this));
        // Must come after the adapter is set: paging posts an immediate first load whose callback
        // adds rows to mAdapter.
        paging(id_rrv_purchase_video, this::initPurchaseVideo);
    }

    private void initPurchaseVideo() {
        // When offline, no request is sent; only the pull-to-refresh spinner is hidden, so the
        // current rows stay as they are.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_purchase_video.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/orders/buy/1?page=" + page + "&limit=" + limit + "&group_id=" + SharedPreferencesUtil.getMechanismId(this), result -> {
            LogUtils.e("--  已购视频---onNext" + result);
            // A missing "data" object throws JSONException, which get() hands to the error lambda
            // below, so the spinner is dismissed and the list is left unchanged.
            JSONObject data = new JSONObject(result).getJSONObject("data");
            countPage = data.getInt("pageCount");
            // optJSONArray returns null when "item" is absent, and the loop condition then yields
            // an empty list instead of failing.
            JSONArray item = data.optJSONArray("item");
            List<Purchase> list = new ArrayList<>();
            for (int i = 0; item != null && i < item.length(); i++) {
                JSONObject object = item.getJSONObject(i);
                Purchase purchase = new Purchase();
                // video_id and title are required: if either is missing, getString throws and the
                // whole page is dropped, not only that row. cover falls back to an empty string.
                purchase.setVideo_id(object.getString("video_id"));
                purchase.setTitle(object.getString("title"));
                purchase.setCover(object.optString("cover"));
                JSONObject author = object.optJSONObject("author");
                // An author is attached only when it is a non-empty object; otherwise the Purchase
                // keeps no user.
                if (author != null && author.length() > 0) {
                    UserInfoEntity user = new UserInfoEntity();
                    user.setNickname(author.getString("nickname"));
                    user.setAvatar(author.getString("avatar"));
                    purchase.setUser(user);
                }
                list.add(purchase);
            }
            // Clearing only on refresh means pull-to-refresh replaces the rows while load-more
            // appends after the existing ones.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_purchase_video.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // Based on the adapter's total, not this page, so an empty later page does not bring
            // back the blank view.
            boolean empty = mAdapter.getData().isEmpty();
            id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
            id_rrv_purchase_video.setVisibility(empty ? View.GONE : View.VISIBLE);
            // For example, pageCount 3 and page 3 show the footer at once, so a further load-more
            // never reaches a request.
            if (countPage <= page) id_rrv_purchase_video.showNoMore();
        }, e -> {
            LogUtils.e("--  已购视频---onError" + e);
            id_rrv_purchase_video.dismissSwipeRefresh();
        });
    }
}
