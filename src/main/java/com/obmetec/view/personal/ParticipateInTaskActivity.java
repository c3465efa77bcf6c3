/*
 * Shows the task-users list for the stored mechanism id as a paged, pull-to-refresh list. initView
 * attaches a ParticipateInTaskAdapter and hands initTaskUsers to the inherited paging helper as
 * the loader. Each load requests one page using the inherited page counter and rebuilds
 * ParticipateInTask items from the JSON. Depending on the inherited isRefresh flag, it then
 * replaces or appends the adapter data. The blank page and the list swap visibility on whether the
 * adapter holds any row, and the no-more footer appears once the last page has arrived.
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
import com.obmetec.view.personal.adapter.ParticipateInTaskAdapter;
import com.obmetec.view.personal.bean.ParticipateInTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 参与的任务 (打卡): the same task-users list as the task tab of MyAllCourseFragment.
 */
public class ParticipateInTaskActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_participate_task;
    private View id_utils_blank_page;
    private ParticipateInTaskAdapter mAdapter;
    /**
     * Page size, sent as the limit query parameter on every request.
     */
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_participate_in_task;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_pit).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_participate_task = findViewById(R.id.id_rrv_participate_task);
        mAdapter = new ParticipateInTaskAdapter(this);
        id_rrv_participate_task.setAdapter(mAdapter);
        id_rrv_participate_task.setLayoutManager(new LinearLayoutManager(this));
        // The loader is only registered here; paging in RefreshListActivity decides when it runs.
        paging(id_rrv_participate_task, this::initTaskUsers);
    }

    private void initTaskUsers() {
        // Offline: stop the spinner so the list does not stay in its refreshing state, and send
        // nothing.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_participate_task.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH, "/v1/ucentor/task-users/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page + "&limit=" + limit, result -> {
            LogUtils.e("--  参与的任务---onNext" + result);
            JSONObject data = new JSONObject(result).getJSONObject("data");
            // A missing pageCount makes getInt throw rather than default. The stored countPage
            // drives the end check below.
            countPage = data.getInt("pageCount");
            JSONArray item = data.optJSONArray("item");
            List<ParticipateInTask> list = new ArrayList<>();
            // A missing or null item array yields an empty page rather than an error, so
            // visibility is still updated.
            for (int i = 0; item != null && i < item.length(); i++) {
                // getJSONObject and getString throw JSONException for a missing key, so every
                // field read below must be present in each item.
                JSONObject object = item.getJSONObject(i);
                ParticipateInTask task = new ParticipateInTask();
                task.setTask_id(object.getString("task_id"));
                task.setTask_num(object.getString("task_num"));
                // title, type and barrier_num come from the nested task object; the other fields
                // sit on the item itself.
                JSONObject info = object.getJSONObject("task");
                task.setTitle(info.getString("title"));
                task.setType(info.getString("type"));
                task.setBarrier_num(info.getString("barrier_num"));
                task.setIs_expired(object.getString("is_expired"));
                task.setCount(object.getString("count"));
                task.setOld_day(object.getString("old_day"));
                task.setTask_group_id(object.getString("task_group_id"));
                task.setCurrent_barrier(object.getString("current_barrier"));
                list.add(task);
            }
            // On refresh the old rows are dropped before adding, so the first page replaces the
            // list; otherwise rows are appended after earlier pages.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_participate_task.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // Emptiness is judged on all adapter data, not on this page alone, so an empty later
            // page keeps the list visible.
            boolean empty = mAdapter.getData().isEmpty();
            id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
            id_rrv_participate_task.setVisibility(empty ? View.GONE : View.VISIBLE);
            // For example, with countPage 3 the no-more footer shows after page 3, but not after
            // page 2.
            if (countPage <= page) id_rrv_participate_task.showNoMore();
        }, e -> {
            LogUtils.e("--  参与的任务---onError" + e);
            // On failure only the spinner is stopped; adapter rows and page state are left as they
            // were.
            id_rrv_participate_task.dismissSwipeRefresh();
        });
    }
}
