/*
 * Lists the mechanism's group-invite promotion campaigns with the user's invite progress, and
 * opens AgentWechatGroupRuleActivity for a tapped campaign. Rows are raw JSONObjects rendered by
 * an inline adapter. Loading goes through the inherited paging helper and get, with the mechanism
 * id read from SharedPreferences on every request. Each page replaces or appends rows according to
 * the inherited isRefresh flag.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商--微信群引导：机构的推广拉群活动，显示我的邀请进度，点开查看奖励规则
 */
public class AgentWechatGroupListActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_group_awgl;
    private View id_utils_blank_page;
    private RecyclerAdapter<JSONObject> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persa_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("微信群引导");
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_group_awgl = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_agent_wechat_group) {
                    @Override
                    public void setData(JSONObject data) {
                        // invite_num and stage fall back to "0" when absent. For example,
                        // invite_num 5 and stage 2 read as invited 5 people, currently stage 2.
                        super.setData(data);
                        ((TextView) findViewById(R.id.id_tv_title_awg)).setText(data.optString("title"));
                        ((TextView) findViewById(R.id.id_tv_progress_awg)).setText("已邀请" + data.optString("invite_num", "0")
                                + "人，当前第" + data.optString("stage", "0") + "阶段");
                    }

                    // Only the campaign id is passed to the rule screen, under the extra key id,
                    // and it is an empty string if the row has none.
                    @Override
                    public void onItemViewClick(JSONObject data) {
                        Intent intent = new Intent(AgentWechatGroupListActivity.this, AgentWechatGroupRuleActivity.class);
                        intent.putExtra("id", data.optString("id"));
                        startActivity(intent);
                    }
                };
            }
        };
        id_rrv_group_awgl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_group_awgl.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_group_awgl.setAdapter(mAdapter);
        // The list and initSpreadList are handed to the inherited paging helper, and that loader
        // reads the inherited page and isRefresh fields.
        paging(id_rrv_group_awgl, this::initSpreadList);
    }

    /**
     * 推广拉群活动列表
     */
    private void initSpreadList() {
        // When offline, stop the spinner and skip the request, leaving the list unchanged.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_group_awgl.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/spread-rewards/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page, json -> {
            LogUtils.e("LIJIE", "微信群引导－－－" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // This SERVER_PATH endpoint reports pageCount and item rather than last_page and data.
            // A missing pageCount gives 0.
            countPage = data.optInt("pageCount");
            List<JSONObject> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("item");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            // A refresh clears the old campaigns; a load-more appends this page to them.
            if (isRefresh) mAdapter.clear();
            mAdapter.addAll(list);
            id_rrv_group_awgl.dismissSwipeRefresh();
            // A countPage of 0 from a missing pageCount is <= any page, so the footer shows
            // straight away.
            if (countPage <= page) id_rrv_group_awgl.showNoMore();
            // The blank page depends on the total row count, not on this page alone.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            LogUtils.e("LIJIE", "微信群引导onError－－－" + e.getMessage());
            // Errors only stop the spinner.
            id_rrv_group_awgl.dismissSwipeRefresh();
        });
    }
}
