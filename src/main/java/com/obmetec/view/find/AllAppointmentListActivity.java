/*
 * Pages through appointments of the selected tab and swaps the adapter and query type when the tab
 * changes. Paging, refresh and the list view come from PagedListActivity; this class supplies the
 * title, URL, adapter and a parser. The parser maps each row and its topic array onto
 * AllAppointment objects, so both tabs share one bean.
 */
package com.obmetec.view.find;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.AllAppointmentAdapter;
import com.obmetec.view.find.adapter.AllAppointmentListAdapter;
import com.obmetec.view.find.bean.AllAppointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部约见：两个标签。名师约见（type 1）列出导师（头像、名字、简介、城市、帮助人数、评分、价格）及其话题，进约见详情；
 * 约见活动（type 2）每项一张卡片（老师头像与名字、城市、标题、标签、价格），进有约详情
 */
public class AllAppointmentListActivity extends PagedListActivity<AllAppointment> {
    /**
     * Tab child i maps to TYPES[i], so the layout must hold exactly as many TextView tabs as there
     * are entries here.
     */
    private static final String[] TYPES = {"1", "2"};
    private String mType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_appointment_list;
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayout tabs = findViewById(R.id.id_ll_tabs_aal);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied to an effectively final local so the click lambda can capture it.
            int index = i;
            tabs.getChildAt(i).setOnClickListener(v -> {
                // Tapping the tab already shown does nothing, which avoids a needless reload.
                if (mType.equals(TYPES[index])) return;
                for (int j = 0; j < tabs.getChildCount(); j++) {
                    ((TextView) tabs.getChildAt(j)).setTextColor(getResources().getColor(j == index ? R.color.yellowFF7A2E : R.color.color_333333));
                }
                mType = TYPES[index];
                // A new adapter is needed because each type uses a different item adapter; reload
                // then fetches rows for the new mType.
                mAdapter = createAdapter();
                id_rrv_list_fl.setAdapter(mAdapter);
                id_rrv_list_fl.showSwipeRefresh();
                reload();
            });
        }
    }

    @Override
    String title() {
        return "全部约见";
    }

    @Override
    RecyclerAdapter<AllAppointment> createAdapter() {
        return "2".equals(mType) ? new AllAppointmentAdapter(this) : new AllAppointmentListAdapter(this);
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        return "/api/api/appoint/list?type=" + mType + "&page=" + page + "&limit=" + limit;
    }

    @Override
    List<AllAppointment> parse(JSONArray rows) throws JSONException {
        List<AllAppointment> list = new ArrayList<>();
        // getJSONObject throws if a row is not an object, which fails the parse of the whole page.
        for (int i = 0; i < rows.length(); i++) {
            JSONObject appointmentJson = rows.getJSONObject(i);
            AllAppointment appointment = new AllAppointment();
            appointment.setId(appointmentJson.optString("id"));
            appointment.setCover(appointmentJson.optString("cover"));
            appointment.setName(appointmentJson.optString("name"));
            appointment.setDesc(appointmentJson.optString("desc"));
            appointment.setCity(appointmentJson.optString("city"));
            appointment.setPeople(appointmentJson.optString("people"));
            appointment.setScore(appointmentJson.optString("score"));
            // 没有价格时为 JSON null，optString 给出 "null"，条目据此隐藏价格
            appointment.setPrice(appointmentJson.optString("price"));
            // 约见活动的卡片：老师头像与名字、标题、标签（JSON 数组的文本）
            appointment.setThumb(appointmentJson.optString("thumb"));
            appointment.setTeacher_name(appointmentJson.optString("teacher_name"));
            appointment.setTitle(appointmentJson.optString("title"));
            // A missing or non-array tag is stored as "[]", so the stored value is always JSON
            // array text.
            appointment.setTag(appointmentJson.optJSONArray("tag") == null ? "[]" : appointmentJson.optJSONArray("tag").toString());
            // Topics are kept as AllAppointment objects carrying only id and title; a missing
            // topic array yields an empty list, never null.
            List<AllAppointment> topics = new ArrayList<>();
            JSONArray topic = appointmentJson.optJSONArray("topic");
            for (int j = 0; topic != null && j < topic.length(); j++) {
                AllAppointment topicItem = new AllAppointment();
                topicItem.setId(topic.getJSONObject(j).optString("id"));
                topicItem.setTitle(topic.getJSONObject(j).optString("title"));
                topics.add(topicItem);
            }
            appointment.setTopic(topics);
            list.add(appointment);
        }
        return list;
    }
}
