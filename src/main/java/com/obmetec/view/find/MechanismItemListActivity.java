/*
 * Shared base for mechanism lists whose rows stay as raw JSON objects with a cover, a title and
 * one text line. A subclass passes the endpoint kind and its row layout ids to the constructor and
 * supplies title, text and open. This class builds the paged path, keeps the rows as JSONObject
 * and binds them in ItemHolder, while paging and loading come from PagedListActivity.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构条目列表（extra mechanisms_id，缺省为当前机构）：GET /v1/{kind}/list/{机构}，每行封面、标题和一行说明，点击打开详情
 */
abstract class MechanismItemListActivity extends PagedListActivity<JSONObject> {
    /**
     * The path segment after /v1/, for example repositories.
     */
    private final String kind;
    /**
     * Row layout, plus the ids of the cover, title and text views inside it; every ItemHolder
     * looks these up in its own row.
     */
    private final int itemLayout, coverId, titleId, textId;

    MechanismItemListActivity(String kind, int itemLayout, int coverId, int titleId, int textId) {
        this.kind = kind;
        this.itemLayout = itemLayout;
        this.coverId = coverId;
        this.titleId = titleId;
        this.textId = textId;
    }

    /** 标题下的一行 */
    abstract String text(JSONObject data);

    /**
     * Called with the tapped row's own JSON object, the same object that was bound.
     */
    abstract void open(JSONObject data);

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String path(int page, int limit) {
        String mechanismId = getIntent().getStringExtra("mechanisms_id");
        // An absent or empty extra falls back to the stored current mechanism id.
        if (TextUtils.isEmpty(mechanismId)) mechanismId = SharedPreferencesUtil.getMechanismId(this);
        // For example, kind repositories, mechanism 7, page 1 and limit 10 give
        // /v1/repositories/list/7?page=1&limit=10.
        return "/v1/" + kind + "/list/" + mechanismId + "?page=" + page + "&limit=" + limit;
    }

    @Override
    List<JSONObject> parse(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        // Rows are kept as they are; a row that is not an object throws and fails the page.
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    @Override
    RecyclerAdapter<JSONObject> createAdapter() {
        return new RecyclerAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(parent);
            }
        };
    }

    /**
     * Non-static so it can read the outer layout and view ids and call the subclass's text and
     * open.
     */
    private class ItemHolder extends BaseViewHolder<JSONObject> {
        ImageView cover;
        TextView title, line;

        ItemHolder(ViewGroup parent) {
            // Inflates the subclass's row layout passed to the constructor.
            super(parent, itemLayout);
        }

        @Override
        public void onInitializeView() {
            cover = findViewById(coverId);
            title = findViewById(titleId);
            line = findViewById(textId);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            title.setText(data.optString("title"));
            // The subclass decides this line, for example bought versus price.
            line.setText(text(data));
            // Glide is tied to the activity, so pending loads stop with it; rows without a cover
            // keep the placeholder.
            Glide.with(MechanismItemListActivity.this).load(data.optString("cover"))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(cover);
        }

        @Override
        public void onItemViewClick(JSONObject data) {
            open(data);
        }
    }
}
