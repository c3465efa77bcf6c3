/*
 * Shows one appointment offer, chosen by the meets_id extra, and lets the user go on to book it.
 * initView reads the id, wires the back and book buttons, then sends a single GET request. Its
 * callback fills in the title, the teacher and city, the price, the HTML description, the cover
 * image and one text row per topic. The book button passes the same meets_id to
 * AppointmentDetailsActivity, so it works even before the request returns.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 有约详情：extra meets_id。展示约见老师、城市、价格、介绍与话题，预约进入约见详情页
 */
public class AppointmentEventsDetailsActivity extends BaseActivity {
    private String meets_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_events_details;
    }

    @Override
    public void initView() {
        meets_id = getIntent().getStringExtra("meets_id");
        findViewById(R.id.id_ib_back_aed).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_appoint_aed).setOnClickListener(v -> {
            Intent intent = new Intent(this, AppointmentDetailsActivity.class);
            intent.putExtra("meets_id", meets_id);
            startActivity(intent);
        });
        // The last argument is null, so no failure handler is passed. If the response has no data
        // object, the page keeps its layout defaults.
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/appoint/detail/" + meets_id, json -> {
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            ((TextView) findViewById(R.id.id_tv_title_aed)).setText(data.optString("title"));
            ((TextView) findViewById(R.id.id_tv_teacher_aed)).setText(data.optString("teacher_name") + "  " + data.optString("city"));
            ((TextView) findViewById(R.id.id_tv_price_aed)).setText("￥" + data.optString("price"));
            ((TextView) findViewById(R.id.id_tv_desc_aed)).setText(Html.fromHtml(data.optString("desc")));
            Glide.with(this).load(data.optString("cover")).apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                    .into((ImageView) findViewById(R.id.id_iv_cover_aed));
            LinearLayout topics = findViewById(R.id.id_ll_topics_aed);
            // Old rows are cleared first so that a repeated callback does not append a second copy
            // of the topics.
            topics.removeAllViews();
            JSONArray array = data.optJSONArray("topic");
            // The null check sits in the loop condition, so a missing topic array simply produces
            // no rows.
            for (int i = 0; array != null && i < array.length(); i++) {
                TextView row = new TextView(this);
                // The padding is in raw pixels: 12 at the top and 12 at the bottom of each topic
                // row.
                row.setPadding(0, 12, 0, 12);
                row.setText("· " + array.getJSONObject(i).optString("title"));
                topics.addView(row);
            }
        }, null);
    }
}
