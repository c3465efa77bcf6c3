/*
 * Lists the user's appointment records as a paged pull-to-refresh list. Loading takes two steps:
 * initAuthAppoint asks the server which identity applies and sets opt_expert_tag, then
 * initAppointCourse fetches the list from the expert or user endpoint. Refresh and onResume run
 * the first step only while the tag is still -1; after that they go straight to the second. page,
 * countPage and isRefresh are shared between the refresh and load-more actions and the response
 * callbacks. Load-more increments page before the request, and every failure path rolls it back so
 * the next attempt asks for the same page.
 */
package com.obmetec.view.personal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.MyAllCourseAdapter;
import com.obmetec.view.personal.bean.MyCourse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的约见: the appointment records of the identity the user chose (opt_expert_tag 1 expert, 0 learner).
 */
public class MyAppointmentActivity extends BaseActivity {

    private RefreshRecyclerView id_rrv_my_appointment;
    private View id_utils_blank_page;
    private MyAllCourseAdapter mAdapter;
    /**
     * True when the next response should replace the rows; false when it should be appended.
     */
    private boolean isRefresh;
    /**
     * 1-based, and reset to 1 by every refresh.
     */
    private int page = 1;
    private final int limit = 20;
    /**
     * Copied from last_page. It stays 0 until the first response, so a load-more before then only
     * shows the no-more footer.
     */
    private int countPage;
    /**
     * -1 until the identity request has answered; the list waits for it.
     */
    private int opt_expert_tag = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_appointment;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_ma).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_my_appointment = findViewById(R.id.id_rrv_my_appointment);
        // The "meet_list" mode key tells the shared course adapter to draw appointment rows.
        mAdapter = new MyAllCourseAdapter(this, "meet_list", null);
        id_rrv_my_appointment.setAdapter(mAdapter);
        id_rrv_my_appointment.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_my_appointment.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            // While the identity is still unknown, a refresh asks for it again; the list request
            // is chained from that answer.
            if (opt_expert_tag < 0) initAuthAppoint();
            else initAppointCourse();
        });
        id_rrv_my_appointment.setLoadMoreAction(() -> {
            // For example, with countPage 3 and page 2, this loads page 3; at page 3 it shows no
            // more instead.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initAppointCourse();
            } else {
                id_rrv_my_appointment.showNoMore();
            }
        });
    }

    /**
     * Reloads on every return, so a review or date set on another screen shows in the rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Every return reloads page 1, so rows reflect changes made on the screens reached from
        // them.
        id_rrv_my_appointment.showSwipeRefresh();
        isRefresh = true;
        page = 1;
        if (opt_expert_tag < 0) initAuthAppoint();
        else initAppointCourse();
    }

    /**
     * Called by the rows after a date change, to redraw every row from its updated item.
     */
    public void adapterNotifyDataSet() {
        // Redraws all rows from the items the adapter already holds; no request is made.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A new client is built for each request, carrying the app's header, with caching and logging
     * off.
     */
    private Novate novate(String baseUrl) {
        return new Novate.Builder(this)
                .baseUrl(baseUrl)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 约见身份
     */
    private void initAuthAppoint() {
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_my_appointment.dismissSwipeRefresh();
            return;
        }
        novate(RequestPath.SERVER_PATH_I).get("/api/api/appoint/expert/auth", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取约见身份---onError" + e);
                id_rrv_my_appointment.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  获取约见身份---onNext" + result);
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    // Any value other than 1 becomes 0. After one successful answer the tag is
                    // never -1 again, so later reloads skip this request; if parsing fails, it
                    // stays -1 and the next refresh retries.
                    opt_expert_tag = data.optInt("opt_expert_tag") == 1 ? 1 : 0;
                    initAppointCourse();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 我的约见列表
     */
    private void initAppointCourse() {
        if (!NetStatusUtil.getStatus(this)) {
            // Undoes the increment made by load-more, so a retry asks for the same page; the page
            // > 1 check keeps page 1 from dropping to 0.
            if (!isRefresh && page > 1) page--;
            id_rrv_my_appointment.dismissSwipeRefresh();
            return;
        }
        // A tag of 0 selects the "user" endpoint.
        String type = opt_expert_tag == 1 ? "expert" : "user";
        Map<String, Object> map = new HashMap<>();
        // page and limit go in the query string, so the parameter map is empty.
        novate(RequestPath.SERVER_PATH_I).get("/api/api/appoint/" + type + "/loggor?page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  我的约见---onError" + e);
                if (!isRefresh && page > 1) page--;
                id_rrv_my_appointment.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  我的约见---onNext" + result);
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    // getInt throws when last_page is missing; the catch below then rolls page
                    // back.
                    countPage = data.getInt("last_page");
                    JSONArray array = data.optJSONArray("data");
                    List<MyCourse> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MyCourse appoint = new MyCourse();
                        // The getString fields are required: one missing key in any row throws a
                        // JSONException and drops the whole page, while the optString fields
                        // default to empty.
                        appoint.setAppoint_id(object.getString("appoint_id"));
                        appoint.setLoggor_id(object.getString("loggor_id"));
                        appoint.setTopic_id(object.getString("topic_id"));
                        appoint.setPortrait(object.getString("portrait"));
                        appoint.setNick_name(object.getString("nick_name"));
                        appoint.setTitle(object.getString("title"));
                        appoint.setStarted_at(object.getString("started_at"));
                        appoint.setCreated_at(object.getString("created_at"));
                        JSONObject describe = object.optJSONObject("describe");
                        // A missing or empty describe object leaves content and images unset on
                        // the record.
                        if (describe != null && describe.length() > 0) {
                            appoint.setContent(describe.optString("content"));
                            JSONArray images = describe.optJSONArray("images");
                            // Only the image count is kept, as a string; for example, three URLs
                            // give "3".
                            appoint.setImages("" + (images == null ? 0 : images.length()));
                        }
                        appoint.setPrice(object.getString("price"));
                        appoint.setTime(object.getString("time"));
                        appoint.setTopic_way(object.getString("topic_way"));
                        appoint.setWechat(object.optString("wechat"));
                        appoint.setTelphone(object.optString("telphone"));
                        appoint.setService_wechat(object.optString("service_wechat"));
                        appoint.setService_telphone(object.optString("service_telphone"));
                        appoint.setStatus(object.getString("status"));
                        // Each row carries the identity, so the adapter knows which side's actions
                        // to offer.
                        appoint.setIs_expert(opt_expert_tag);
                        appoint.setAppraise_status(object.optInt("appraise_status"));
                        // The reply review status is read only for the expert, who is the side
                        // that replies.
                        if (opt_expert_tag == 1) appoint.setReply_appraise_status(object.optInt("reply_appraise_status"));
                        list.add(appoint);
                    }
                    // On a refresh the old rows are cleared before the new page is added, so page
                    // 1 replaces rather than duplicates them.
                    if (isRefresh) {
                        mAdapter.clear();
                        id_rrv_my_appointment.dismissSwipeRefresh();
                    }
                    mAdapter.addAll(list);
                    boolean empty = mAdapter.getData().isEmpty();
                    // The blank page and the list swap visibility, so exactly one of them is
                    // shown.
                    id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
                    id_rrv_my_appointment.setVisibility(empty ? View.GONE : View.VISIBLE);
                    // For example, with countPage 2 and page 2, the footer appears and later
                    // load-more calls also end in showNoMore.
                    if (countPage <= page) id_rrv_my_appointment.showNoMore();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    if (!isRefresh && page > 1) page--;
                }
            }
        });
    }
}
