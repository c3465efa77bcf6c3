/*
 * Pages through free videos on the SERVER_PATH_I host. Gson maps each row into HomePageList, and
 * FindFreeVideoAdapter renders the rows and handles taps.
 */
package com.obmetec.view.find;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmetec.https.RequestPath;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.FindFreeVideoAdapter;
import com.obmetec.view.find.bean.HomePageList;

import org.json.JSONArray;

import java.util.List;

/**
 * 免费视频列表（首页免费视频模块的“查看全部”）
 */
public class MechanismFreeVideoListActivity extends PagedListActivity<HomePageList> {

    @Override
    String title() {
        return "免费视频";
    }

    @Override
    RecyclerAdapter<HomePageList> createAdapter() {
        return new FindFreeVideoAdapter(this);
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH_I;
    }

    @Override
    String path(int page, int limit) {
        // No mechanism id is involved; for example, page 1 and limit 20 give
        // /api/api/free-video/list?page=1&limit=20.
        return "/api/api/free-video/list?page=" + page + "&limit=" + limit;
    }

    @Override
    List<HomePageList> parse(JSONArray rows) {
        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // HomePageList objects rather than maps.
        return new Gson().fromJson(rows.toString(), new TypeToken<List<HomePageList>>() {
        }.getType());
    }
}
