/*
 * Lists the agent's promotion orders in pages of 20, set by limit=20 in the query. initView reuses
 * a shared list layout, sets its title, and hands the list plus initAgentOrder to the inherited
 * paging helper. Each response is mapped by Gson into IAmAgent rows for IAmAgentAdapter. A refresh
 * replaces the rows and a load-more appends to them.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.IAmAgentAdapter;
import com.obmetec.view.personal.bean.IAmAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商--推广订单：通过我的推广成交的订单，每页20条
 */
public class AgentOrderDataActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_agent_order_aod;
    private View id_utils_blank_page;
    private IAmAgentAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persa_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("推广订单");
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_agent_order_aod = findViewById(R.id.id_rrv_list_pl);
        mAdapter = new IAmAgentAdapter(this);
        id_rrv_agent_order_aod.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_agent_order_aod.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_agent_order_aod.setAdapter(mAdapter);
        paging(id_rrv_agent_order_aod, this::initAgentOrder);
    }

    /**
     * 推广订单列表
     */
    private void initAgentOrder() {
        // With no network, stop the refresh spinner and return without touching the page or the
        // data.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_agent_order_aod.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/agent/orders?limit=20&page=" + page, json -> {
            LogUtils.e("LIJIE", "推广订单－－－" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // last_page feeds the end-of-list check below and is 0 when absent.
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<IAmAgent> list = new ArrayList<>();
            // Each element is turned back into a JSON string and mapped onto IAmAgent, and a new
            // Gson instance is built for every element. A missing or non-array data field leaves
            // the list empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                // 课程/VIP、线下活动、代理商与普通订单各带自己的字段，由 IAmAgentAdapter 按字段选行样式
                IAmAgent order = new Gson().fromJson(array.getJSONObject(i).toString(), IAmAgent.class);
                list.add(order);
            }
            // A refresh discards the previous rows; a load-more keeps them and appends.
            if (isRefresh) mAdapter.clear();
            mAdapter.addAll(list);
            id_rrv_agent_order_aod.dismissSwipeRefresh();
            // For example, last_page 2 after loading page 2 shows the no-more footer, while
            // last_page 5 at page 2 leaves it hidden.
            if (countPage <= page) id_rrv_agent_order_aod.showNoMore();
            // The blank page reflects all loaded rows, so it shows only when nothing at all has
            // been loaded.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            LogUtils.e("LIJIE", "推广订单onError－－－" + e.getMessage());
            // Failures only stop the spinner; the list and the page stay unchanged.
            id_rrv_agent_order_aod.dismissSwipeRefresh();
        });
    }
}
