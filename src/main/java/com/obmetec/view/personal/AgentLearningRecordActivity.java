/*
 * Shows a paged list of one customer's learning records, scoped by the uid, teacher_id and
 * mechanism_id extras that the launching Intent supplies. initView builds an inline two-line row
 * adapter over raw JSONObject items, then passes the list and initLearningRecord to the inherited
 * paging helper. Each load requests the page held in the inherited page field. It replaces or
 * appends rows depending on the inherited isRefresh flag, then toggles the blank-page view and the
 * no-more footer.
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
 * 代理订单中客户 uid 在该老师/店铺下的学习记录
 */
public class AgentLearningRecordActivity extends RefreshListActivity {
    private RefreshRecyclerView id_rrv_learning_alr;
    private View id_utils_blank_page;
    private RecyclerAdapter<JSONObject> mAdapter;
    private String uid, teacher_id, mechanism_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_learning_record;
    }

    @Override
    public void initView() {
        // The three extras are read once here and reused unchanged in every page request.
        uid = getIntent().getStringExtra("uid");
        teacher_id = getIntent().getStringExtra("teacher_id");
        mechanism_id = getIntent().getStringExtra("mechanism_id");
        findViewById(R.id.id_ib_back_alr).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_learning_alr = findViewById(R.id.id_rrv_learning_alr);
        mAdapter = new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_personal_two_line) {
                    @Override
                    public void setData(JSONObject data) {
                        // The second line joins progress, a percent sign and study_at. For
                        // example, progress 40 shows as "学习进度 40%" followed by the study time.
                        // optString yields an empty string for a missing key, so an absent
                        // progress leaves just the percent sign.
                        super.setData(data);
                        ((TextView) findViewById(R.id.id_tv_title_ptl)).setText(data.optString("title"));
                        ((TextView) findViewById(R.id.id_tv_desc_ptl)).setText("学习进度 " + data.optString("progress") + "%  " + data.optString("study_at"));
                    }
                };
            }
        };
        id_rrv_learning_alr.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_learning_alr.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_learning_alr.setAdapter(mAdapter);
        paging(id_rrv_learning_alr, this::initLearningRecord);
    }

    private void initLearningRecord() {
        // When offline, stop the spinner and skip the request, leaving the current rows and page
        // as they are.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_learning_alr.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/agent/learning-records?uid=" + uid + "&teacher_id=" + teacher_id + "&mechanism_id=" + mechanism_id + "&page=" + page, json -> {
            LogUtils.e("--  学习记录---onNext" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // last_page is the total page count. optInt gives 0 when it is absent, which makes the
            // countPage <= page check below true at once.
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<JSONObject> list = new ArrayList<>();
            // The array != null test covers a missing or non-array data field, in which case this
            // page contributes no rows.
            for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
            // On refresh the old rows are cleared before the new page is added. On load-more the
            // page is appended to what is already shown.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_learning_alr.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // The blank page follows the adapter's whole data, not just this page, so an empty
            // later page does not hide existing rows.
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            // For example, last_page 3 with page 3 gives 3 <= 3, so the footer marks the end. With
            // page 2 it stays hidden.
            if (countPage <= page) id_rrv_learning_alr.showNoMore();
        }, e -> {
            LogUtils.e("--  学习记录---onError" + e);
            // Errors only stop the spinner; the rows and the page number keep their values.
            id_rrv_learning_alr.dismissSwipeRefresh();
        });
    }
}
