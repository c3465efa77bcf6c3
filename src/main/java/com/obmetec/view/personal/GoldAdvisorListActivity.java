/*
 * Lists gold advisors page by page, using the paging helper together with page, countPage and
 * isRefresh from RefreshListActivity. initView sets up the list and gives paging initAdvisorList
 * as its loader. Each response is mapped to GoldAdvisorList rows, which either replace or extend
 * the adapter contents. initHelpConfirmationList opens HelpConfirmationListActivity for a chosen
 * advisor, but only when AppUtils.agentHelpUsersUid holds at least one customer.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.GoldAdvisorListAdapter;
import com.obmetec.view.personal.bean.GoldAdvisorList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金牌顾问列表：为 AppUtils.agentHelpUsersUid 中的客户选择顾问求助
 */
public class GoldAdvisorListActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_gold_advisor_gal;
    private View id_utils_blank_page;
    private GoldAdvisorListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_advisor_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_gal).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_gold_advisor_gal = findViewById(R.id.id_rrv_gold_advisor_gal);
        mAdapter = new GoldAdvisorListAdapter(this);
        id_rrv_gold_advisor_gal.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_gold_advisor_gal.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_gold_advisor_gal.setAdapter(mAdapter);
        paging(id_rrv_gold_advisor_gal, this::initAdvisorList);
    }

    /**
     * 向顾问 admin_id 求助：到求助确认页
     */
    public void initHelpConfirmationList(String admin_id) {
        // With no customers in the shared AppUtils.agentHelpUsersUid, choosing an advisor does
        // nothing. The Intent carries only admin_id, not the customers.
        if (AppUtils.agentHelpUsersUid.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, HelpConfirmationListActivity.class);
        intent.putExtra("admin_id", admin_id);
        startActivity(intent);
    }

    private void initAdvisorList() {
        if (!NetStatusUtil.getStatus(this)) {
            // Without this, a refresh started offline would leave the spinner running.
            id_rrv_gold_advisor_gal.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/agent/helper/advisers?page=" + page, json -> {
            LogUtils.e("--  金牌顾问列表---onNext" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<GoldAdvisorList> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                GoldAdvisorList advisor = new GoldAdvisorList();
                // admin_id uses getString, so a missing one throws JSONException out of this
                // lambda; every other field falls back to an empty string or 0.
                advisor.setAdmin_id(object.getString("admin_id"));
                advisor.setAvatar(object.optString("avatar"));
                advisor.setTrue_name(object.optString("true_name"));
                advisor.setDesc(object.optString("desc"));
                advisor.setServiced(object.optString("serviced"));
                advisor.setWork_status(object.optInt("work_status"));
                advisor.setWork_status_desc(object.optString("work_status_desc"));
                list.add(advisor);
            }
            // A refresh replaces the rows and stops the spinner; load-more adds its rows to the
            // end.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_gold_advisor_gal.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // Example: a refresh that returns last_page 1 marks the list as finished at once.
            if (countPage <= page) id_rrv_gold_advisor_gal.showNoMore();
        }, e -> {
            LogUtils.e("--  金牌顾问列表---onError" + e);
            id_rrv_gold_advisor_gal.dismissSwipeRefresh();
        });
    }
}
