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
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构资料库列表（extra mechanisms_id，缺省为当前机构），点击进入资料详情
 */
public class MechanismDataBaseActivity extends PagedListActivity<JSONObject> {

    @Override
    String title() {
        return "资料库";
    }

    @Override
    String baseUrl() {
        return RequestPath.SERVER_PATH;
    }

    @Override
    String path(int page, int limit) {
        String mechanismId = getIntent().getStringExtra("mechanisms_id");
        if (TextUtils.isEmpty(mechanismId)) mechanismId = SharedPreferencesUtil.getMechanismId(this);
        return "/v1/repositories/list/" + mechanismId + "?page=" + page + "&limit=" + limit;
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
                return new DataBaseHolder(parent);
            }
        };
    }

    private class DataBaseHolder extends BaseViewHolder<JSONObject> {
        ImageView id_iv_cover_mdb;
        TextView id_tv_title_mdb, id_tv_price_mdb;

        DataBaseHolder(ViewGroup parent) {
            super(parent, R.layout.item_mechanism_data_base);
        }

        @Override
        public void onInitializeView() {
            id_iv_cover_mdb = findViewById(R.id.id_iv_cover_mdb);
            id_tv_title_mdb = findViewById(R.id.id_tv_title_mdb);
            id_tv_price_mdb = findViewById(R.id.id_tv_price_mdb);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            id_tv_title_mdb.setText(data.optString("title"));
            id_tv_price_mdb.setText("1".equals(data.optString("is_buy")) ? "已购买" : "￥" + data.optString("price"));
            Glide.with(MechanismDataBaseActivity.this).load(data.optString("cover"))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_mdb);
        }

        @Override
        public void onItemViewClick(JSONObject data) {
            Intent intent = new Intent(MechanismDataBaseActivity.this, MechanismDataBaseDetailsActivity.class);
            intent.putExtra("rep_id", data.optString("id"));
            startActivity(intent);
        }
    }
}
