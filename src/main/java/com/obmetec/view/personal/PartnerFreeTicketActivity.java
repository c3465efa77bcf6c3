/*
 * Lists the activities on which the partner has donation quota, with total and remaining counts,
 * and offers a top-right entry to FreeTicketUseActivity. Unlike the paged screens, it loads the
 * whole list in one POST. initView configures the shared list layout, registers initDonationQuota
 * as the refresh action and posts a first load. mDatas is the list shared with
 * FreeTicketActivityAdapter: each successful response clears and refills it in place, then
 * notifies the adapter.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.FreeTicketActivityAdapter;
import com.obmetec.view.personal.bean.AgentDonationQuota;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙人赠票：可赠送名额的活动（总名额、剩余名额），分享活动或查看使用明细；右上角进入赠票使用
 */
public class PartnerFreeTicketActivity extends BaseActivity {

    private RefreshRecyclerView id_rrv_free_ticket_pft;
    private View id_utils_blank_page;
    /**
     * Passed to the adapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced with a new list.
     */
    private final List<AgentDonationQuota> mDatas = new ArrayList<>();
    private FreeTicketActivityAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persa_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("合伙人赠票");
        TextView right = findViewById(R.id.id_tv_right_pt);
        right.setText("去赠送");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(v -> startActivity(new Intent(this, FreeTicketUseActivity.class)));
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_free_ticket_pft = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new FreeTicketActivityAdapter(this, mDatas);
        // The same colour is passed for all three refresh spinner colours.
        id_rrv_free_ticket_pft.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_free_ticket_pft.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_free_ticket_pft.setAdapter(mAdapter);
        // Pull-to-refresh reloads the full list; no page parameter is involved.
        id_rrv_free_ticket_pft.setRefreshAction(this::initDonationQuota);
        // Posted to the view's queue, so the spinner is shown and the first request starts after
        // the view is attached.
        id_rrv_free_ticket_pft.post(() -> {
            id_rrv_free_ticket_pft.showSwipeRefresh();
            initDonationQuota();
        });
    }

    /**
     * 赠票活动名额列表（不分页）
     */
    private void initDonationQuota() {
        // Offline: only hides the spinner, and existing rows remain.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_free_ticket_pft.dismissSwipeRefresh();
            return;
        }
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/agent/activity/quota", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "赠票名额onError－－－" + e.getMessage());
                        // Failure only stops the spinner; mDatas keeps its previous rows.
                        id_rrv_free_ticket_pft.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "赠票名额－－－" + json);
                            // optJSONArray gives null for a missing data key. The loop treats that
                            // as no rows, so the list ends up cleared and the blank page shows.
                            JSONArray array = new JSONObject(json).optJSONArray("data");
                            // Cleared before refilling, so a refresh replaces the rows rather than
                            // duplicating them.
                            mDatas.clear();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                AgentDonationQuota quota = new AgentDonationQuota();
                                // optString does not throw for a missing key, so an item with
                                // absent fields is still added.
                                quota.setActivity_id(item.optString("activity_id"));
                                quota.setTitle(item.optString("title"));
                                quota.setTotal(item.optString("total"));
                                quota.setSurplus_num(item.optString("surplus_num"));
                                mDatas.add(quota);
                            }
                            mAdapter.notifyDataSetChanged();
                            id_rrv_free_ticket_pft.dismissSwipeRefresh();
                            // The blank page depends only on whether this response produced any
                            // row.
                            id_utils_blank_page.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
