/*
 * Lists the records found for one customer mobile number, paged, with each row showing desc, then
 * share_price and create_time. The type and mobile extras feed both the title and the query.
 * Paging state (page, countPage, isRefresh) and the request helper get come from
 * RefreshListActivity, which receives the list and initOwnerQuery as its loader through paging.
 * Each reply is parsed into raw JSONObjects and cleared or appended the same way as the other
 * paged lists.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按手机号查询客户的记录，type 1 为订单记录
 */
public class OwnerQueryActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_owner_query_oq;
    private View id_utils_blank_page;
    private RecyclerAdapter<JSONObject> mAdapter;
    private String mobile;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_owner_query;
    }

    @Override
    public void initView() {
        // type defaults to 1 when the extra is absent. Type 1 titles the screen 订单记录; any other
        // type shows the mobile number instead.
        type = getIntent().getIntExtra("type", 1);
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.id_tv_title_oq)).setText(type == 1 ? "订单记录" : mobile);
        findViewById(R.id.id_ib_back_oq).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_owner_query_oq = findViewById(R.id.id_rrv_owner_query_oq);
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_personal_two_line) {
                    @Override
                    public void setData(JSONObject data) {
                        super.setData(data);
                        ((TextView) findViewById(R.id.id_tv_title_ptl)).setText(data.optString("desc"));
                        ((TextView) findViewById(R.id.id_tv_desc_ptl)).setText("￥" + data.optString("share_price") + "  " + data.optString("create_time"));
                    }
                };
            }
        };
        id_rrv_owner_query_oq.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_owner_query_oq.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_owner_query_oq.setAdapter(mAdapter);
        // page, countPage and isRefresh used below are not declared here, so they belong to the
        // superclass that paging drives.
        paging(id_rrv_owner_query_oq, this::initOwnerQuery);
    }

    private void initOwnerQuery() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_owner_query_oq.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/agent/owner/query?type=" + type + "&mobile=" + mobile + "&page=" + page, json -> {
            LogUtils.e("--  客户记录查询---onNext" + json);
            // getJSONObject throws when data is missing. Rows are kept as raw JSONObjects and read
            // with optString, so missing fields show as empty text.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
            // Rows are cleared only on a refresh reply; later pages are appended.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_owner_query_oq.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // When last_page does not exceed the current page, as with page 2 of 2, no more is
            // shown.
            if (countPage <= page) id_rrv_owner_query_oq.showNoMore();
        }, e -> {
            LogUtils.e("--  客户记录查询---onError" + e);
            id_rrv_owner_query_oq.dismissSwipeRefresh();
        });
    }
}
