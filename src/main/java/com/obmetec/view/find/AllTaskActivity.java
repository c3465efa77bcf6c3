/*
 * Lists tasks a page at a time, filtered by a category tag. PagedListActivity handles paging and
 * refresh while this class supplies the URL, adapter, title and a Gson parser. The tag bar is
 * loaded once in initView, and picking a tag updates mTagId and reloads the list. Rows reuse the
 * home card holder, and opening a task requires login first.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.AllHeadTagMoreAdapter;
import com.obmetec.view.find.adapter.HomeCardAdapter;
import com.obmetec.view.find.bean.AllTasksTag;
import com.obmetec.view.find.bean.HomePageList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 全部任务：顶部分类标签（“全部”在首位），下方按分类分页的任务；打开任务需登录
 */
public class AllTaskActivity extends PagedListActivity<HomePageList> {

    /**
     * Matches the id of the "all" tag added first in the bar, so the bar and the first query agree
     * before any tap.
     */
    private String mTagId = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_task;
    }

    @Override
    public void initView() {
        super.initView();
        initTags();
    }

    @Override
    String title() {
        return "全部任务";
    }

    private void initTags() {
        // Tag fetch failures are only logged; the bar then stays empty while the list still loads
        // with tag "0".
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/task/tags", new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  任务分类---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONArray data = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                            List<AllTasksTag> tags = new ArrayList<>();
                            // The "all" entry is prepended locally, so bar position 0 always means
                            // tag "0" and server tags start at position 1.
                            AllTasksTag all = new AllTasksTag();
                            all.setId("0");
                            all.setName("全部");
                            tags.add(all);
                            // A missing data array leaves only the "all" tag.
                            for (int i = 0; data != null && i < data.length(); i++) {
                                AllTasksTag tag = new AllTasksTag();
                                tag.setId(data.getJSONObject(i).optString("id"));
                                tag.setName(data.getJSONObject(i).optString("name"));
                                tags.add(tag);
                            }
                            RecyclerView bar = findViewById(R.id.id_rv_task_tags_at);
                            bar.setLayoutManager(new LinearLayoutManager(AllTaskActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            AllHeadTagMoreAdapter adapter = new AllHeadTagMoreAdapter(AllTaskActivity.this, tags);
                            adapter.setOnItemClickLitener((view, position) -> {
                                // The adapter is refreshed in full after clearSelection(position),
                                // so every chip redraws.
                                adapter.clearSelection(position);
                                adapter.notifyDataSetChanged();
                                // There is no same-tag guard, so tapping the current tag reloads
                                // it again.
                                mTagId = tags.get(position).getId();
                                id_rrv_list_fl.showSwipeRefresh();
                                reload();
                            });
                            bar.setAdapter(adapter);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    RecyclerAdapter<HomePageList> createAdapter() {
        // Built inline rather than as a separate adapter class; each row is bound through
        // HomeCardAdapter.CardHolder.
        return new RecyclerAdapter<HomePageList>(this) {
            @Override
            public BaseViewHolder<HomePageList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<HomePageList>(parent, R.layout.item_findb_row) {
                    HomeCardAdapter.CardHolder row;

                    @Override
                    public void onInitializeView() {
                        // The holder wraps itemView once here, so setData only binds values.
                        row = new HomeCardAdapter.CardHolder(itemView);
                    }

                    @Override
                    public void setData(HomePageList data) {
                        super.setData(data);
                        // 打卡任务（type 1）显示天数
                        String days = "1".equals(data.getType()) && !TextUtils.isEmpty(data.getDays()) ? data.getDays() : "";
                        row.bind(AllTaskActivity.this, data.getCover(), data.getTitle(),
                                "学生人数" + data.getUser_num() + "  |  提交作业数" + data.getList_num(), days);
                    }

                    @Override
                    public void onItemViewClick(HomePageList data) {
                        if (VerificationUtils.isNotLoggedIn(AllTaskActivity.this)) {
                            // Passes an empty source name, whereas AgentLevelBaseActivity and
                            // AppointmentDetailsActivity pass their class name.
                            AppUtils.initOneKeyLogin(AllTaskActivity.this, "");
                        } else {
                            AppUtils.initTaskInfo(AllTaskActivity.this, data.getId());
                        }
                    }
                };
            }
        };
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        return "/api/api/task/list?tag_id=" + mTagId + "&page=" + page + "&limit=" + limit;
    }

    @Override
    List<HomePageList> parse(JSONArray rows) {
        // Maps rows onto HomePageList by Gson field names; unknown JSON fields are ignored and
        // absent ones stay null.
        return new Gson().fromJson(rows.toString(), new TypeToken<List<HomePageList>>() {
        }.getType());
    }
}
