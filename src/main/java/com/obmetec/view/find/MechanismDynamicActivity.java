/*
 * Pages through one mechanism's activity feed on top of the shared paged-list base. path builds
 * the paged URL, parse maps each JSON row into a Dynamic, and the adapter renders rows and reports
 * image taps back here. A tapped image opens the full-screen previewer with the row's whole image
 * list and both positions, animating from the tapped view.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.multipicture.ImagePreviewActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.adapter.AllMechanismAdapter;
import com.obmetec.view.find.bean.Dynamic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构动态（extra mechanisms_id，缺省为当前机构）；点图片进入大图预览
 */
public class MechanismDynamicActivity extends PagedListActivity<Dynamic> {

    @Override
    String title() {
        return "机构动态";
    }

    @Override
    RecyclerAdapter<Dynamic> createAdapter() {
        // The callback gives the row position, the image index within that row, the tapped image
        // address, all addresses of the row and the tapped view.
        return new AllMechanismAdapter(this, (itemPosition, imagePosition, url, urlList, imageView) -> {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            // Copied into an ArrayList because putStringArrayListExtra only accepts that type.
            intent.putStringArrayListExtra("imageList", new ArrayList<>(urlList));
            intent.putExtra("start_item_position", itemPosition);
            intent.putExtra("current_item_image_position", imagePosition);
            // 九宫格里每张图的共享元素名就是它的地址
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, url).toBundle());
        });
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String path(int page, int limit) {
        String mid = getIntent().getStringExtra("mechanisms_id");
        // An absent or empty extra falls back to the stored current mechanism id.
        if (TextUtils.isEmpty(mid)) mid = SharedPreferencesUtil.getMechanismId(this);
        // For example, mid 12, page 2 and limit 10 give /v1/mechanisms/dynamic/12?page=2&limit=10.
        return "/v1/mechanisms/dynamic/" + mid + "?page=" + page + "&limit=" + limit;
    }

    @Override
    List<Dynamic> parse(JSONArray rows) throws JSONException {
        List<Dynamic> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            // getJSONObject throws when a row is not an object, which fails the whole page, while
            // optString turns missing fields into empty strings.
            JSONObject dynamicJson = rows.getJSONObject(i);
            Dynamic dynamic = new Dynamic();
            dynamic.setId(dynamicJson.optString("id"));
            dynamic.setAvatar(dynamicJson.optString("avatar"));
            dynamic.setNickname(dynamicJson.optString("nickname"));
            dynamic.setContent(dynamicJson.optString("content"));
            dynamic.setAdd_time(dynamicJson.optString("add_time"));
            dynamic.setType(dynamicJson.optString("type"));
            JSONArray res = dynamicJson.optJSONArray("res");
            // res is kept as JSON text; a missing or non-array res becomes [], so the field is
            // never null and always holds array text.
            dynamic.setRes(res == null ? "[]" : res.toString());
            dynamic.setDuration(dynamicJson.optString("duration"));
            dynamic.setActivity_thumb(dynamicJson.optString("activity_thumb"));
            dynamic.setNews_logo(dynamicJson.optString("news_logo"));
            dynamic.setVideo_cover(dynamicJson.optString("video_cover"));
            list.add(dynamic);
        }
        return list;
    }
}
