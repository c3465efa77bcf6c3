package com.obmetec.view.find;

import com.obmetec.https.RequestPath;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.AllAppointmentListAdapter;
import com.obmetec.view.find.bean.AllAppointment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部约见：导师（头像、名字、简介、城市、帮助人数、评分、价格）及其话题
 */
public class AllAppointmentListActivity extends PagedListActivity<AllAppointment> {

    @Override
    String title() {
        return "全部约见";
    }

    @Override
    RecyclerAdapter<AllAppointment> createAdapter() {
        return new AllAppointmentListAdapter(this);
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        return "/api/api/appoint/list?page=" + page + "&limit=" + limit;
    }

    @Override
    List<AllAppointment> parse(JSONArray rows) throws JSONException {
        List<AllAppointment> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            AllAppointment a = new AllAppointment();
            a.setId(o.optString("id"));
            a.setCover(o.optString("cover"));
            a.setName(o.optString("name"));
            a.setDesc(o.optString("desc"));
            a.setCity(o.optString("city"));
            a.setPeople(o.optString("people"));
            a.setScore(o.optString("score"));
            // 没有价格时为 JSON null，optString 给出 "null"，条目据此隐藏价格
            a.setPrice(o.optString("price"));
            List<AllAppointment> topics = new ArrayList<>();
            JSONArray topic = o.optJSONArray("topic");
            for (int j = 0; topic != null && j < topic.length(); j++) {
                AllAppointment t = new AllAppointment();
                t.setId(topic.getJSONObject(j).optString("id"));
                t.setTitle(topic.getJSONObject(j).optString("title"));
                topics.add(t);
            }
            a.setTopic(topics);
            list.add(a);
        }
        return list;
    }
}
