/*
 * Shows the user's purchased columns as a paged, pull-to-refresh list. The title comes from the
 * name extra when present. initPurchaseColumns is the loader handed to the inherited paging helper
 * and fetches one page per call using page and limit query parameters. Each item combines the
 * column expiry with nested teacher, teacherConfig and optional material objects into a
 * PurchaseVipTeacher. Depending on isRefresh the adapter data is replaced or extended, the blank
 * page and list swap on total emptiness, and the no-more footer appears at the last page.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.PurchaseVIPAdapter;
import com.obmetec.view.personal.bean.PurchaseVipTeacher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已购专栏. The title comes from the menu item ("name" extra).
 */
public class PurchaseVIPActivity extends RefreshListActivity {

    private RefreshRecyclerView id_rrv_purchase_vip;
    private View id_utils_blank_page;
    private PurchaseVIPAdapter mAdapter;
    private final int limit = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_vip;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        // An empty or missing name leaves the layout's own title in place.
        if (!TextUtils.isEmpty(name)) ((TextView) findViewById(R.id.id_tv_title_pvip)).setText(name);
        findViewById(R.id.ib_back_pvip).setOnClickListener(v -> onBackPressed());
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        id_rrv_purchase_vip = findViewById(R.id.id_rrv_purchase_vip);
        mAdapter = new PurchaseVIPAdapter(this);
        id_rrv_purchase_vip.setAdapter(mAdapter);
        id_rrv_purchase_vip.setLayoutManager(new LinearLayoutManager(this));
        // Only registers the loader; paging decides when it runs.
        paging(id_rrv_purchase_vip, this::initPurchaseColumns);
    }

    private void initPurchaseColumns() {
        // Offline: stop the spinner and skip the request.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_purchase_vip.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/center/courses/columns?page=" + page + "&limit=" + limit, result -> {
            LogUtils.e("--  已购专栏---onNext" + result);
            JSONObject data = new JSONObject(result).getJSONObject("data");
            // getInt requires last_page, so without it parsing stops here and no rows are added.
            countPage = data.getInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<PurchaseVipTeacher> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PurchaseVipTeacher column = new PurchaseVipTeacher();
                // teacher and teacherConfig are required, since getJSONObject throws when either
                // is missing; the teacherConfig fields themselves are read with optString.
                column.setOnline_class_expire(object.getString("online_class_expire"));
                JSONObject teacher = object.getJSONObject("teacher");
                column.setTeacher_id(teacher.getString("uid"));
                column.setNickname(teacher.getString("nickname"));
                column.setAvatar(teacher.getString("avatar"));
                JSONObject teacherConfig = object.getJSONObject("teacherConfig");
                column.setVideo_sum(teacherConfig.optString("video_num"));
                column.setStatus(teacherConfig.optString("status"));
                column.setCategory_name(teacherConfig.optString("category_name"));
                // material is optional: only a present, non-empty object sets the material title,
                // otherwise it stays unset on the column.
                JSONObject material = object.optJSONObject("material");
                if (material != null && material.length() > 0) column.setMaterial_title(material.getString("title"));
                list.add(column);
            }
            // A refresh drops earlier rows so the first page replaces them; otherwise rows are
            // appended.
            if (isRefresh) {
                mAdapter.clear();
                id_rrv_purchase_vip.dismissSwipeRefresh();
            }
            mAdapter.addAll(list);
            // Judged on all loaded rows, so an empty later page does not hide the earlier ones.
            boolean empty = mAdapter.getData().isEmpty();
            id_utils_blank_page.setVisibility(empty ? View.VISIBLE : View.GONE);
            id_rrv_purchase_vip.setVisibility(empty ? View.GONE : View.VISIBLE);
            // For example, with last_page 2 the footer shows after page 2 loads, while page 1
            // still allows further loading.
            if (countPage <= page) id_rrv_purchase_vip.showNoMore();
        }, e -> {
            // Failure only stops the spinner; the list keeps its rows.
            LogUtils.e("--  已购专栏---onError" + e);
            id_rrv_purchase_vip.dismissSwipeRefresh();
        });
    }
}
