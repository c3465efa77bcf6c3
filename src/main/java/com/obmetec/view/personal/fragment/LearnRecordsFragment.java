/*
 * Shows one user's learning records of a single kind, picked by the "key" argument, in a
 * pull-to-refresh list with filter controls above it. Setup runs initListener and then initData,
 * which shapes the header by key and calls initConfigure. initConfigure wires refresh and
 * load-more to initRefreshLoad and posts the first load to initHttpData. For most kinds the first
 * load fetches category tabs and then loads page 1 through initSelectCategory; video and
 * task-activity records skip the tabs. The fields page, limit, countPage, isRefresh, status, sort
 * and category_id are shared query and paging state: each filter change sets them before a
 * request, and each response callback reads isRefresh to decide whether to replace or append rows.
 */
package com.obmetec.view.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.CourseCategoryAdapter;
import com.obmetec.view.personal.adapter.LearnRecordsAdapter;
import com.obmetec.view.personal.bean.CourseCategory;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.MyCourse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 学习记录
 */
public class LearnRecordsFragment extends BaseFragment implements View.OnClickListener {
    public static LearnRecordsFragment instance;
    /**
     * Horizontal tab row of categories. setCategoryDate fills it, and it is hidden when the server
     * returns no categories.
     */
    @BindView(R.id.id_rv_records_classify)
    RecyclerView id_rv_records_classify;
    /**
     * Opens the popup that writes sort (recent study or recent purchase), not status. It is hidden
     * for meet_list.
     */
    @BindView(R.id.id_cb_records_status)
    CheckBox id_cb_records_status;
    /**
     * Opens the popup that writes status. Its choices depend on key, and some kinds get no popup
     * at all.
     */
    @BindView(R.id.id_cb_records_sort)
    CheckBox id_cb_records_sort;
    /**
     * Row holding both filter checkboxes. initData hides it for both activity kinds, whose loader
     * sends neither status nor sort.
     */
    @BindView(R.id.id_ll_select_state)
    LinearLayout id_ll_select_state;
    /**
     * The records list. Its refresh and load-more callbacks are set in initConfigure, and every
     * loader toggles its visibility against the blank page.
     */
    @BindView(R.id.id_rrv_my_records_list)
    RefreshRecyclerView id_rrv_my_records_list;
    /**
     * Shown in place of the list when a loader gets an error or an empty page, and hidden again
     * when a page with rows arrives.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Built once in initConfigure with the key, so one adapter instance serves a single record
     * kind and accumulates rows across pages.
     */
    private LearnRecordsAdapter mAdapter;
    /**
     * Holds only the rows parsed from the latest response. Each loader builds a new list and hands
     * it to mAdapter, which keeps the accumulated rows.
     */
    private List<MyCourse> mDatas;
    /**
     * page is the 1-based page to request, and limit is the page size sent to every list endpoint.
     * countPage is the last_page value from the most recent list response, and load-more compares
     * it with page.
     */
    private int page = 1, limit = 20, countPage;
    /**
     * True when the next response should replace the list (first load, pull-to-refresh, tab or
     * filter change). False for load-more, whose rows are appended.
     */
    private boolean isRefresh;
    /**
     * Indexes of the highlighted rows in the recency and status popups. The starting value 0
     * agrees with the defaults below, because the first entry of each popup carries "study" or "".
     */
    private int lately = 0, state = 0;
    /**
     * Query state. key picks the record kind, status and sort hold the popup values, and
     * category_id holds the selected tab id, where "" means no filter. category is the path
     * segment of the tab request, and user_id is the owner whose records are requested.
     */
    private String key, status = "", sort = "study",
            category_id = "", category, user_id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_records;
    }

    /**
     * Listeners and the tab layout manager are set first, so initData can change visibility and
     * build the list after the arguments are read.
     */
    @Override
    protected void initView(View rootView) {
        initListener();
        initData();
    }

    /**
     * Reads key and user_id from the arguments and adjusts which header controls show. Without
     * arguments, nothing after this is configured and no request is ever made.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            user_id = bundle.getString("user_id");
            // A switch on a String requires key to be non-null. Video records lose the tab row,
            // both activity kinds lose the filter row but keep the tab row as it is, and every
            // other kind shows both.
            switch (key) {
                case "video_order"://视频h5
                    id_rv_records_classify.setVisibility(View.GONE);
                    id_ll_select_state.setVisibility(View.VISIBLE);
                    break;
                case "activity_join"://活动
                case "activity_task"://活动＝》任务参与
                    id_ll_select_state.setVisibility(View.GONE);
                    break;
                default:// 专栏 打卡 直播 约见
                    id_ll_select_state.setVisibility(View.VISIBLE);
                    id_rv_records_classify.setVisibility(View.VISIBLE);
                    break;
            }
            // Appointments have no recency sort, so the checkbox that opens the sort popup is
            // hidden while the status filter stays.
            if (key.equals("meet_list")) {
                id_cb_records_status.setVisibility(View.GONE);
            }
            // 界面初始化
            initConfigure(key);
        }
    }

    /**
     * Only the tab row gets its layout manager here. The records list gets its own in
     * initConfigure, together with its adapter.
     */
    private void initListener() {
        id_rv_records_classify.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        id_cb_records_status.setOnClickListener(this);
        id_cb_records_sort.setOnClickListener(this);
    }

    /**
     * Creates the adapter and wires the list's refresh and load-more callbacks, all of which
     * capture key. The first load is posted through the view so it runs on the UI thread after the
     * current setup pass, with the spinner already showing.
     */
    private void initConfigure(final String key) {
        mAdapter = new LearnRecordsAdapter(getContext(), key);
        id_rrv_my_records_list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_my_records_list.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rrv_my_records_list.setAdapter(mAdapter);
        // Pull-to-refresh restarts at page 1 in replace mode. It skips the category request and
        // reuses whatever category_id the tabs last set.
        id_rrv_my_records_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initRefreshLoad(key);
        });
        // Load-more checks countPage against the current page before recomputing it. The next page
        // comes from the row count: 40 rows with limit 20 give page 3, and 25 rows give 25/20+1 =
        // 2 by integer division. When countPage is not above page, only the no-more footer is
        // shown.
        id_rrv_my_records_list.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    page = (mAdapter.getItemCount() / limit) + 1;
                    isRefresh = false;
                    initRefreshLoad(key);
                }
            } else {
                id_rrv_my_records_list.showNoMore();
            }
        });
        // The initial state mirrors a refresh (page 1, replace mode). initHttpData may fetch tabs
        // before any record request goes out.
        id_rrv_my_records_list.post(() -> {
            id_rrv_my_records_list.showSwipeRefresh();
            // 加载初始数据
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 上拉 下拉 进行数据刷新
     */
    private void initRefreshLoad(String key) {
        // Routes refresh, load-more and popup reloads by key to one list loader each. Both
        // activity keys reach the same loader, with is_task_activity set to 0 or 1. A key matching
        // no case sends no request.
        switch (key) {
            case "column_order":// 专栏
                initColumnRecords();
                break;
            case "task_list":// 打卡
                initTaskRecords();
                break;
            case "live_view_list":// 直播
                initRecordsLives();
                break;
            case "video_order":// 视频h5
                initVideoOrders();
                break;
            case "meet_list":// 约见
                initAppointRecords();
                break;
            case "activity_join":// 活动
                initParticipateEvents("0");// 正式
                break;
            case "activity_task":// 活动  任务
                initParticipateEvents("1");// 任务
                break;
        }
    }

    /**
     * Each tap builds a fresh option list and opens it through showAllStatesPopup. Every option
     * carries a display title and the query value that is written when it is chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_cb_records_status:// 最近学习 / 最近购买
                // The recency popup exists only for these four kinds. Its two options write
                // "study" or "order" into sort.
                if (key.equals("column_order") || key.equals("video_order") || key.equals("task_list") ||
                        key.equals("live_view_list")) {
                    // Titles become the checkbox text after a choice. The select values go into
                    // the query string unchanged.
                    List<FunctionButtonData> lately_data = new ArrayList<>();
                    FunctionButtonData lately_title = new FunctionButtonData();
                    lately_title.setTitle("最近学习");
                    lately_title.setSelect("study");
                    lately_data.add(lately_title);
                    FunctionButtonData report = new FunctionButtonData();
                    report.setSelect("order");
                    report.setTitle("最近购买");
                    lately_data.add(report);
                    showAllStatesPopup(lately_data, id_cb_records_status, "lately");
                }
                break;
            case R.id.id_cb_records_sort:// 状态
                // Columns and videos list completed before in_progress, while the task list below
                // reverses that order. So the same saved state index sends different values for
                // different kinds.
                if (key.equals("column_order") || key.equals("video_order")) {
                    List<FunctionButtonData> state_data = new ArrayList<>();
                    FunctionButtonData state_title = new FunctionButtonData();
                    state_title.setTitle("全部状态");
                    state_title.setSelect("");
                    state_data.add(state_title);
                    FunctionButtonData report = new FunctionButtonData();
                    report.setSelect("completed");
                    report.setTitle("已学完");
                    state_data.add(report);
                    FunctionButtonData done = new FunctionButtonData();
                    done.setSelect("in_progress");
                    done.setTitle("未学完");
                    state_data.add(done);
                    showAllStatesPopup(state_data, id_cb_records_sort, "state");
                }
                // Task status options are "", in_progress and completed, in that order, so index 1
                // sends status=in_progress here.
                if (key.equals("task_list")) {
                    List<FunctionButtonData> state_data = new ArrayList<>();
                    FunctionButtonData state_title = new FunctionButtonData();
                    state_title.setTitle("全部状态");
                    state_title.setSelect("");
                    state_data.add(state_title);

                    FunctionButtonData report = new FunctionButtonData();
                    report.setSelect("in_progress");
                    report.setTitle("进行中");
                    state_data.add(report);

                    FunctionButtonData done = new FunctionButtonData();
                    done.setSelect("completed");
                    done.setTitle("已结束");
                    state_data.add(done);
                    showAllStatesPopup(state_data, id_cb_records_sort, "state");
                }
                // Appointment status values are sent as strings in this order: "" for all, then
                // "0", "1" and "3".
                if (key.equals("meet_list")) {
                    List<FunctionButtonData> state_data = new ArrayList<>();
                    FunctionButtonData state_title = new FunctionButtonData();
                    state_title.setTitle("全部状态");
                    state_title.setSelect("");
                    state_data.add(state_title);

                    FunctionButtonData report = new FunctionButtonData();
                    report.setSelect("0");
                    report.setTitle("待预约");
                    state_data.add(report);

                    FunctionButtonData done = new FunctionButtonData();
                    done.setSelect("1");
                    done.setTitle("已开始");
                    state_data.add(done);

                    FunctionButtonData wait = new FunctionButtonData();
                    wait.setSelect("3");
                    wait.setTitle("已结束");
                    state_data.add(wait);
                    showAllStatesPopup(state_data, id_cb_records_sort, "state");
                }
                // Live status options are ordered "", "0", "1", "5", "2". Choosing index 3, the
                // replay entry, therefore sends status=5.
                if (key.equals("live_view_list")) {
                    List<FunctionButtonData> state_data = new ArrayList<>();
                    FunctionButtonData state_title = new FunctionButtonData();
                    state_title.setTitle("全部状态");
                    state_title.setSelect("");
                    state_data.add(state_title);

                    FunctionButtonData report = new FunctionButtonData();
                    report.setSelect("0");
                    report.setTitle("预热");
                    state_data.add(report);

                    FunctionButtonData done = new FunctionButtonData();
                    done.setSelect("1");
                    done.setTitle("正在直播");
                    state_data.add(done);

                    FunctionButtonData replay = new FunctionButtonData();
                    replay.setSelect("5");
                    replay.setTitle("回看");
                    state_data.add(replay);

                    FunctionButtonData end = new FunctionButtonData();
                    end.setSelect("2");
                    end.setTitle("已结束");
                    state_data.add(end);
                    showAllStatesPopup(state_data, id_cb_records_sort, "state");
                }
                break;
        }
    }

    /**
     * Starts the first load. Without network it shows a toast and returns before any request.
     * Otherwise it sets category for kinds that have tabs and fetches them, while video and
     * task-activity records load directly.
     */
    private void initHttpData() {
        if (!NetStatusUtil.getStatus(getContext())) {
            ToastUtil.showCustomToast(getContext(),
                    R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // activity_join fetches tabs under "activities". activity_task loads without tabs, so its
        // activity_type filter stays at its initial "".
        switch (key) {
            case "column_order":// 专栏
                category = "columns";
                initRecordsCategory();
                break;
            case "task_list":// 打卡
                category = "tasks";
                initRecordsCategory();
                break;
            case "live_view_list":// 直播
                category = "lives";
                initRecordsCategory();
                break;
            case "video_order":// 视频h5
                initVideoOrders();
                break;
            case "meet_list":// 约见
                category = "appoints";
                initRecordsCategory();
                break;
            case "activity_join":// 活动
                category = "activities";
                initRecordsCategory();
                break;
            case "activity_task":// 活动
                initParticipateEvents("1");// 任务
                break;
        }
    }

    /**
     * http  初始获取数据--分类
     */
    private void initRecordsCategory() {
        // The map is empty and goes out as both builder parameters and request parameters. user_id
        // travels in the path's query string instead.
        HashMap<String, Object> map = new HashMap<>();
        // Fetches the tab list for the current category and then moves on to a record load. On
        // success it goes through setCategoryDate, and on an empty list or a request error through
        // initSelectCategory.
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("api/api/center/courses/" + category + "/categories?user_id=" + user_id, map,
                new MyBaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- 学习分类" + "---onError" + e);
                        // A failed tab request still loads the records, filtered by whatever
                        // category_id holds, which is "" on the first load.
                        initSelectCategory(category);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body bytes are decoded with the platform default charset. An
                            // IOException or malformed JSON is only printed, and then no record
                            // load follows.
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  学习分类" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // optJSONArray returns null when "data" is missing or not an array,
                            // and that case falls to the empty branch below.
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // The tab row is shown here even for activity_join, whose filter
                                // row initData hid. Only the tab row governs activity filtering.
                                id_rv_records_classify.setVisibility(View.VISIBLE);
                                List<CourseCategory> mDatas = new ArrayList<>();
                                // A synthetic "all categories" entry with id "" is always placed
                                // first. Tab position 0 therefore clears the filter, and server
                                // categories take positions 1 to n.
                                CourseCategory category1 = new CourseCategory();
                                category1.setId("");
                                category1.setName("全部分类");
                                mDatas.add(category1);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CourseCategory category = new CourseCategory();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    // The field is qualified because the loop variable named
                                    // category shadows it. Columns label their tabs by title, and
                                    // activities use type as the id and class_name as the label.
                                    // The other kinds use id and name. A missing key makes
                                    // getString throw JSONException, which stops the whole parse.
                                    switch (LearnRecordsFragment.this.category) {
                                        case "tasks":
                                        case "lives":
                                            category.setName(item.getString("name"));
                                            category.setId(item.getString("id"));
                                            break;
                                        case "columns":
                                            category.setId(item.getString("id"));
                                            category.setName(item.getString("title"));
                                            break;
                                        case "appoints":
                                            category.setName(item.getString("name"));
                                            category.setId(item.getString("id"));
                                            break;
                                        case "activities":
                                            category.setId(item.getString("type"));
                                            category.setName(item.getString("class_name"));
                                            break;
                                    }
                                    mDatas.add(category);
                                }
                                // rv_category  分类设置
                                setCategoryDate(mDatas, LearnRecordsFragment.this.category);
                            } else {
                                // With no categories, the tab row is hidden and the filter is
                                // reset to "" before the records load unfiltered.
                                id_rv_records_classify.setVisibility(View.GONE);
                                category_id = "";
                                initSelectCategory(category);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * rv_category  分类设置
     *
     * @param mDatas
     * @param key
     */
    private void setCategoryDate(List<CourseCategory> mDatas, String key) {
        // The first entry is always the synthetic "" entry, so the initial record request is
        // unfiltered. It is sent before the tab adapter is attached.
        category_id = mDatas.get(0).getId();// 第一个数据 全部分类 ""
        initSelectCategory(key);
        // The parameter mDatas shadows the field. The click handler captures this list to map a
        // tapped position to its category id.
        final CourseCategoryAdapter adapter = new CourseCategoryAdapter(getContext(), mDatas, 2);
        id_rv_records_classify.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped entry is highlighted before its id becomes the filter. The records
                // then reload from page 1 in replace mode.
                adapter.selectPosition(position);
                category_id = mDatas.get(position).getId();
                isRefresh = true;
                page = 1;
                initSelectCategory(key);
            }
        });
    }

    /**
     * @param key 类型--专栏 打卡 直播 约见 活动
     */
    private void initSelectCategory(String key) {
        // Calls the same loaders as initRefreshLoad, keyed by the category path segment instead of
        // key. "activities" always loads non-task activities (is_task_activity 0).
        switch (key) {
            case "columns":// 专栏
                initColumnRecords();
                break;
            case "tasks":// 打卡
                initTaskRecords();
                break;
            case "lives":// 直播
                initRecordsLives();
                break;
            case "appoints":// 约见
                initAppointRecords();
                break;
            case "activities":// 活动
                initParticipateEvents("0");// 正式
                break;
        }
    }

    /**
     * http  初始获取数据--专栏
     */
    private void initColumnRecords() {
        // Requests one page of column progress filtered by status, sort and category_id. Empty
        // values are still sent, so page 1 with the defaults ends in
        // status=&sort=study&category_id=.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/columns?page=" + page +
                "&limit=" + limit + "&status=" + status + "&sort=" + sort + "&category_id=" + category_id, map,
                new BaseSubscriber<ResponseBody>(getContext()) {
                    // A request error empties the adapter, sets the no-more state, stops the swipe
                    // indicator and shows the blank page. It does this in both modes, so rows
                    // already loaded are removed during load-more too.
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  学习进度专栏" + "---onError" + e);
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  学习进度专栏" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // countPage is refreshed from last_page on every successful response,
                            // so the next load-more check uses the latest total.
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                mDatas = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    MyCourse content = new MyCourse();
                                    // Each row must carry completed, first_study_at, a teacher
                                    // object and a teacherConfig object. A missing field aborts
                                    // the parse of the whole page.
                                    content.setCompleted(item.getString("completed"));
                                    content.setFirst_study_at(item.getString("first_study_at"));
                                    // 教师信息
                                    JSONObject teacher = item.optJSONObject("teacher");
                                    content.setUid(teacher.getString("uid"));
                                    content.setNickname(teacher.getString("nickname"));
                                    content.setAvatar(teacher.getString("avatar"));
                                    // 课程数量与已学完数量
                                    JSONObject teacherConfig = item.getJSONObject("teacherConfig");
                                    // optInt returns 0 when a count is missing or not numeric, so
                                    // these two counts never abort the parse.
                                    content.setVideo_num(teacherConfig.optInt("video_num"));
                                    content.setCompleted_num(teacherConfig.optInt("completed_num"));
                                    mDatas.add(content);
                                }
                                // Replace mode clears the adapter, refills it and stops the swipe
                                // indicator. Append mode adds the page to the end of the existing
                                // rows.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                // An empty data array is handled the same way in both modes: the
                                // adapter is cleared, no-more is set, the indicator stops and the
                                // blank page is shown.
                                mAdapter.clear();
                                id_rrv_my_records_list.noMore();
                                id_rrv_my_records_list.dismissSwipeRefresh();
                                id_rrv_my_records_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 视频 http 请求
     */
    private void initVideoOrders() {
        // Video progress uses the same paging, status and sort values but sends no category
        // filter, which fits video_order having no tab row.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/videos?page=" + page +
                "&limit=" + limit + "&status=" + status + "&sort=" + sort, map,
                new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的视频" + "---onError" + e);
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  我的视频" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                mDatas = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    MyCourse content = new MyCourse();
                                    // id, title, cover and duration are required. first_study_at
                                    // and progress use optString, which yields "" when a key is
                                    // absent.
                                    content.setId(item.getString("id"));
                                    content.setTitle(item.getString("title"));
                                    content.setCover(item.getString("cover"));
                                    content.setDuration(item.getString("duration"));
                                    content.setFirst_study_at(item.optString("first_study_at"));
                                    content.setProgress(item.optString("progress"));
                                    mDatas.add(content);
                                }
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                mAdapter.clear();
                                id_rrv_my_records_list.noMore();
                                id_rrv_my_records_list.dismissSwipeRefresh();
                                id_rrv_my_records_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * http  初始获取数据--活动
     */
    private void initParticipateEvents(final String key) {
        // The parameter key shadows the field and carries the is_task_activity value, "0" or "1".
        // category_id goes out as activity_type, matching the type values that became tab ids. No
        // status or sort is sent.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/activities?page=" + page +
                "&limit=" + limit + "&is_task_activity=" + key + "&activity_type=" + category_id, map,
                new MyBaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  学习进度活动" + "---onError" + e);
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  学习进度活动" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                mDatas = new ArrayList<>();
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    MyCourse content = new MyCourse();
                                    content.setId(item.getString("id"));// 课程id
                                    content.setTitle(item.getString("title"));// 课程title
                                    // The activity thumb is stored as the cover. video_num and
                                    // completed_num use getInt here, so a missing count aborts the
                                    // parse instead of defaulting to 0.
                                    content.setCover(item.getString("thumb"));
                                    content.setStage(item.getString("stage"));
                                    content.setIs_check(item.optString("is_check"));
                                    content.setVideo_num(item.getInt("video_num"));
                                    content.setCompleted_num(item.getInt("completed_num"));
                                    content.setFirst_study_at(item.getString("first_study_at"));
                                    mDatas.add(content);
                                }
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                // Unlike the column, video, task and appointment loaders, an empty
                                // page here only swaps visibility. The adapter rows, the footer
                                // and the swipe indicator are left as they were.
                                id_rrv_my_records_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * http  初始获取数据--打卡
     */
    private void initTaskRecords() {
        // The task endpoint receives the selected tab id as tag_id, together with status and sort.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/tasks?page=" + page +
                "&limit=" + limit + "&status=" + status + "&sort=" + sort + "&tag_id=" + category_id, map,
                new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("DEV_LOG", "学习进度打卡－－－");
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("DEV_LOG", " 学习进度打卡－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // mDatas is replaced before the emptiness check here, so the field is
                            // reset even when the page turns out empty.
                            mDatas = new ArrayList<>();
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    MyCourse content = new MyCourse();
                                    // Top-level fields give the user's progress (task_id,
                                    // task_num, current_barrier, first_study_at). The nested task
                                    // object supplies the title, type, barrier total, cover, count
                                    // and old_day, all read as strings.
                                    content.setTask_id(item.getString("task_id"));// 任务 id
                                    content.setTask_num(item.getString("task_num"));
                                    content.setCurrent_barrier(item.getString("current_barrier"));
                                    content.setFirst_study_at(item.getString("first_study_at"));
                                    JSONObject object = item.getJSONObject("task");
                                    content.setTitle(object.getString("title"));// 打卡标题
                                    content.setType(object.getString("type"));// 任务类型
                                    content.setBarrier_num(object.getString("barrier_num"));// 关卡总数
                                    content.setCover(object.getString("cover"));// 封面
                                    content.setCount(object.getString("count"));
                                    content.setOld_day(object.getString("old_day"));
                                    mDatas.add(content);
                                }
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                mAdapter.clear();
                                id_rrv_my_records_list.noMore();
                                id_rrv_my_records_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_records_list.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * http  初始获取数据--约见
     */
    private void initAppointRecords() {
        // Appointments send status and category_id but no sort, which matches the hidden recency
        // checkbox for meet_list.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/appoints?page=" + page +
                "&limit=" + limit + "&status=" + status + "&category_id=" + category_id, map,
                new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  学习进度约见" + "---onError" + e);
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  学习进度约见" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                mDatas = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    MyCourse content = new MyCourse();
                                    content.setAppoint_id(item.getString("appoint_id"));// 约见id
                                    content.setCover(item.getString("cover"));
                                    content.setTitle(item.getString("title"));// 约见的标题
                                    content.setNickname(item.getString("nickname"));
                                    // 约见时间
                                    content.setStarted_at(item.getString("started_at"));
                                    // 约见方式
                                    content.setTopic_way(item.getString("topic_way"));
                                    // 约见时长
                                    content.setTime(item.getString("time"));
                                    // 约见状态
                                    content.setStatus(item.getString("status"));
                                    // 内容评价
                                    content.setDescribe_status(item.getString("describe_status"));
                                    // describe is optional. When it is present and non-empty, its
                                    // content is kept and images stores only the length of its
                                    // image array as a string, so three images become "3".
                                    JSONObject describe = item.optJSONObject("describe");
                                    if (describe != null && describe.length() > 0) {
                                        content.setContent(describe.getString("content"));
                                        content.setImages(describe.optJSONArray("images").length() + "");
                                    }
                                    mDatas.add(content);
                                }
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                mAdapter.clear();
                                id_rrv_my_records_list.noMore();
                                id_rrv_my_records_list.dismissSwipeRefresh();
                                id_rrv_my_records_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * http  初始获取数据--直播
     */
    private void initRecordsLives() {
        // Live records send the tab id as group_id, first in the query string, followed by paging,
        // status and sort.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getContext())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/center/progress/" + user_id + "/lives?group_id=" + category_id +
                "&page=" + page + "&limit=" + limit + "&status=" + status + "&sort=" + sort, map,
                new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  学习进度直播" + "---onError" + e);
                        mAdapter.clear();
                        id_rrv_my_records_list.noMore();
                        id_rrv_my_records_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_records_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  学习进度直播" + "---onNext" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            countPage = jsonObject1.getInt("last_page");
                            JSONArray jsonArray = jsonObject1.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_records_list.setVisibility(View.VISIBLE);
                                mDatas = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MyCourse content = new MyCourse();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    content.setId(item.getString("id"));
                                    content.setTitle(item.getString("title"));
                                    content.setCover(item.getString("cover"));
                                    content.setStatus(item.getString("status"));
                                    // line_time and replay_time are both read with getString, so a
                                    // row missing either one aborts the whole page.
                                    content.setLine_time(item.getString("line_time"));
                                    content.setReplay_time(item.getString("replay_time"));
                                    content.setFirst_study_at(item.getString("first_study_at"));
                                    mDatas.add(content);
                                }
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_records_list.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                // As in the activity loader, an empty page only toggles
                                // visibility. The adapter rows and the swipe indicator are left
                                // unchanged.
                                id_rrv_my_records_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param data     类型数据
     * @param textView 弹窗所依附的选择框
     * @param type     类型名称
     */
    public void showAllStatesPopup(final List<FunctionButtonData> data, final CheckBox textView, final String type) {
        // Picks the row to highlight: lately for the "lately" popup and state for any other type
        // string, so both status popups share one index.
        int position = type.equals("lately") ? lately : state;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_course_all_states, null);
        // The final true makes the window focusable, so it receives touch and back-key input while
        // shown. Its width follows the parent.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View id_view_utils_gray = contentView.findViewById(R.id.id_view_utils_gray);
        LinearLayout id_ll_all_states = contentView.findViewById(R.id.id_ll_all_states);
        // The container comes from a freshly inflated layout, so this guarantees it starts empty
        // before the option rows are added.
        id_ll_all_states.removeAllViews();//清除旧的view
        for (int i = 0; i < data.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_course_all_states, null);
            TextView id_tv_states_title = (TextView) item.findViewById(R.id.id_tv_states_title);
            ImageView id_iv_states_select = (ImageView) item.findViewById(R.id.id_iv_states_select);
            // Only the row at the saved index is drawn in the highlight color with its check mark.
            // Every other row uses the plain color without the mark.
            if (position == i) {
                id_tv_states_title.setTextColor(getResources().getColor(R.color.blue1176FF));
                id_iv_states_select.setVisibility(View.VISIBLE);
            } else {
                id_tv_states_title.setTextColor(getResources().getColor(R.color.color_333333));
                id_iv_states_select.setVisibility(View.GONE);
            }
            final String title_ = data.get(i).getTitle();
            // i is copied into a final local so that each row's listener captures its own index.
            final int finalI = i;
            id_tv_states_title.setText(title_);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "lately" popup writes its value to sort and its title to the checkbox
                    // that opened it. Any other type writes status and the sort checkbox's text.
                    if (type.equals("lately")) {
                        id_cb_records_status.setText(title_);
                        lately = finalI;
                        sort = data.get(finalI).getSelect();
                    } else {
                        id_cb_records_sort.setText(title_);
                        state = finalI;
                        status = data.get(finalI).getSelect();
                    }
                    // Each choice reloads from page 1 in replace mode, keeping the current
                    // category_id, and then closes the popup.
                    isRefresh = true;
                    page = 1;
                    initRefreshLoad(key);
                    popupWindow.dismiss();
                }
            });
            id_ll_all_states.addView(item);
        }
        // The gray area in the popup layout works as a tap-outside target that closes the window
        // without changing any filter.
        id_view_utils_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Clearing the checkbox on any dismissal keeps its checked look tied to the popup being
        // open, whether it closed by a choice, the gray area or the system.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setChecked(false);
            }
        });
        // The popup is anchored directly below the checkbox that was tapped and spans the full
        // width.
        popupWindow.showAsDropDown(textView);
    }

}
