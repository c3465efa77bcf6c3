package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构头条列表（extra mechanisms_id，缺省为当前机构），点击进入头条详情
 */
public class HeadLinesListActivity extends PagedListActivity<JSONObject> {

    @Override
    String title() {
        return "机构头条";
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String path(int page, int limit) {
        String mechanismId = getIntent().getStringExtra("mechanisms_id");
        if (TextUtils.isEmpty(mechanismId)) mechanismId = SharedPreferencesUtil.getMechanismId(this);
        return "/v1/news/list/" + mechanismId + "?page=" + page + "&limit=" + limit;
    }

    @Override
    List<JSONObject> parse(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    @Override
    RecyclerAdapter<JSONObject> createAdapter() {
        return new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new HeadLinesHolder(parent);
            }
        };
    }

    private class HeadLinesHolder extends BaseViewHolder<JSONObject> {
        ImageView id_iv_cover_hll;
        TextView id_tv_title_hll, id_tv_time_hll;

        HeadLinesHolder(ViewGroup parent) {
            super(parent, R.layout.item_head_lines_list);
        }

        @Override
        public void onInitializeView() {
            id_iv_cover_hll = findViewById(R.id.id_iv_cover_hll);
            id_tv_title_hll = findViewById(R.id.id_tv_title_hll);
            id_tv_time_hll = findViewById(R.id.id_tv_time_hll);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            id_tv_title_hll.setText(data.optString("title"));
            id_tv_time_hll.setText(data.optString("created_at"));
            Glide.with(HeadLinesListActivity.this).load(data.optString("cover"))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_hll);
        }

        @Override
        public void onItemViewClick(JSONObject data) {
            String id = data.optString("id");
            Intent intent = new Intent(HeadLinesListActivity.this, HeadLinesDetailsActivity.class);
            intent.putExtra("bannerUrl", AppUtils.getShareHomePart(HeadLinesListActivity.this, "page/news/detail?newsId=" + id, "&shareId="));
            intent.putExtra("goods_id", id);
            intent.putExtra("type_title", data.optString("title"));
            intent.putExtra("logo", data.optString("cover"));
            startActivity(intent);
        }
    }
}
