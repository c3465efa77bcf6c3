/*
 * Loads the user's watched-live history from the server page by page and shows it in a refreshable
 * list, with a blank page when there is nothing to show. initView builds the adapter and hands
 * initLiveRecord to the inherited paging helper, which sets the page and isRefresh fields that the
 * request reads. Each response sets countPage from last_page and turns the rows into MyCourse
 * objects. Those objects then replace the adapter's data on a refresh, or are appended to it
 * otherwise. The no-more footer appears once the current page reaches the last page.
 */
package com.obmetec.view.personal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.personal.adapter.MyAllCourseAdapter;
import com.obmetec.view.personal.bean.MyCourse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 观看记录: the lives the user watched, shown with the live rows of MyAllCourseAdapter.
 */
public class StudentLiveRecordActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_live_record;
    private View id_utils_blank_page;
    private MyAllCourseAdapter mAdapter;
    /**
     * Rows asked for per request, sent as the limit query parameter next to the inherited page
     * counter.
     */
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_live_record;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_slr).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_live_record = findViewById(R.id.id_rrv_live_record);
        mAdapter = new MyAllCourseAdapter(this, "live_view_list", null);
        id_rrv_live_record.setAdapter(mAdapter);
        id_rrv_live_record.setLayoutManager(new LinearLayoutManager(this));
        // initLiveRecord is the loader the inherited paging helper calls, and it reads the page
        // and isRefresh state that helper keeps.
        paging(id_rrv_live_record, this::initLiveRecord);
    }

    private void initLiveRecord() {
        // Offline: no request is made, and the spinner is only dismissed so the list is not left
        // in the refreshing state.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_live_record.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/center/courses/lives?page=" + page + "&limit=" + limit, result -> {
            LogUtils.e("--  观看记录---onNext" + result);
            // The outer data object and its last_page are read with get calls, so they are
            // required. The inner data array is optional.
            JSONObject data = new JSONObject(result).getJSONObject("data");
            countPage = data.getInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<MyCourse> list = new ArrayList<>();
            // A missing array counts as an empty page, yet it still goes through the clear,
            // visibility and no-more steps below.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MyCourse live = new MyCourse();
                // id, title, price, status and start_time are required strings. Viewers,
                // administrator flag, lottery count and anchor fall back to "" or 0.
                live.setId(object.getString("id"));
                live.setTitle(object.getString("title"));
                live.setViewers(object.optString("viewers"));
                live.setPrice(object.getString("price"));
                live.setStatus(object.getString("status"));
                live.setStart_time(object.getString("start_time"));
                live.setIs_administrator(object.optInt("is_administrator"));
                live.setLottery_count(object.optInt("lottery_count"));
                JSONObject anchor = object.optJSONObject("anchor");
                if (anchor != null) {
                    live.setNickname(anchor.optString("nickname"));
                    live.setAvatar(anchor.optString("avatar"));
                }
                // The live row reads the contact person unchecked, so every row gets one.
                JSONObject person = object.optJSONObject("contact_person");
                // A missing contact_person becomes an empty object, so every opt call below yields
                // 0 or "" and the row still gets a ContactPerson.
                if (person == null) person = new JSONObject();
                ContactPerson contactPerson = new ContactPerson();
                contactPerson.setMechanism_status(person.optInt("mechanism_status"));
                contactPerson.setShare_status(person.optInt("share_status"));
                contactPerson.setWechat_group_status(person.optInt("wechat_group_status"));
                contactPerson.setMechanism_wechat_number(person.optString("mechanism_wechat_number"));
                contactPerson.setMechanism_mobile(person.optString("mechanism_mobile"));
                contactPerson.setMechanism_qrcode(person.optString("mechanism_qrcode"));
                contactPerson.setWechat_group_name(person.optString("wechat_group_name"));
                contactPerson.setWechat_group_qrcode(person.optString("wechat_group_qrcode"));
                contactPerson.setShare_wechat_number(person.optString("share_wechat_number"));
                contactPerson.setShare_wechat_qrcode(person.optString("share_wechat_qrcode"));
                live.setContactPerson(contactPerson);
                list.add(live);
            }
            // On a refresh the old rows are cleared before the new page is added, so page 1
            // replaces the list instead of stacking onto it.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_live_record.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // Emptiness is judged on the adapter's whole data and not on this page, so an empty
            // later page keeps the earlier rows visible.
            boolean empty = mAdapter.getData().isEmpty();
            id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
            id_rrv_live_record.setVisibility(empty ? View.GONE : View.VISIBLE);
            // For example, last_page 3 shows the no-more footer on page 3. A server last_page of 0
            // for no results shows it already on page 1.
            if (countPage <= page) id_rrv_live_record.showNoMore();
        }, e -> {
            LogUtils.e("--  观看记录---onError" + e);
            // A failed request only stops the spinner, and the rows already shown stay as they
            // were.
            id_rrv_live_record.dismissSwipeRefresh();
        });
    }
}
