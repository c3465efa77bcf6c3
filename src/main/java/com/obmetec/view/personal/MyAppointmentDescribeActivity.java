/*
 * Shows the written problem description and the pictures of one appointment record. initView reads
 * the hint, identity and loggor_id extras and calls initDescribe. initDescribe requests the
 * description from the identity's endpoint, shows the text, and rebuilds the images list together
 * with a column of image views through addImage. images is shared with the preview: every image
 * view passes the whole list plus its own index.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.base.NineGrid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题描述 of one appointment record, as the learner wrote it. identity ("user"/"expert") picks the side that asks.
 */
public class MyAppointmentDescribeActivity extends BaseActivity {

    private TextView id_tv_describe_content_mad;
    private LinearLayout id_ll_describe_images_mad;
    /**
     * The list given to the preview. Its entries are kept in the same order as the image views, so
     * an index means the same picture in both.
     */
    private final ArrayList<NineGrid> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_appointment_describe;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back_mad).setOnClickListener(v -> onBackPressed());
        id_tv_describe_content_mad = findViewById(R.id.id_tv_describe_content_mad);
        id_ll_describe_images_mad = findViewById(R.id.id_ll_describe_images_mad);
        ((TextView) findViewById(R.id.id_tv_describe_hint_mad)).setText(getIntent().getStringExtra("hint"));
        // identity is placed in the path; for example, "expert" requests
        // /api/api/appoint/expert/describe.
        initDescribe(getIntent().getStringExtra("identity"), getIntent().getStringExtra("loggor_id"));
    }

    private void initDescribe(String identity, String loggor_id) {
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/appoint/" + identity + "/describe?loggor_id=" + loggor_id, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  约见问题描述---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  约见问题描述---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // A response without a data object leaves the screen showing only the
                            // hint.
                            if (data == null) return;
                            id_tv_describe_content_mad.setText(data.optString("content"));
                            JSONArray array = data.optJSONArray("images");
                            // The list and the views are cleared together, so a repeated load does
                            // not leave stale pictures and indexes stay aligned.
                            images.clear();
                            id_ll_describe_images_mad.removeAllViews();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                NineGrid grid = new NineGrid();
                                grid.setImage(array.getString(i));
                                grid.setType(0);
                                // Added to the list before addImage runs, because addImage reads
                                // images.get(position).
                                images.add(grid);
                                addImage(i);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addImage(int position) {
        ImageView imageView = new ImageView(this);
        // 200 dp converted to pixels; for example, at density 3 this gives 600 px, and the top
        // margin below is 30 px.
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.topMargin = height / 20;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(images.get(position).getImage()).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImagePreviewActivity1.class);
            Bundle bundle = new Bundle();
            // The whole list goes to the preview, so the user can swipe to the other pictures from
            // the one tapped.
            bundle.putSerializable("imageList", images);
            intent.putExtra("BUNDLE", bundle);
            intent.putExtra("start_item_position", 0);
            // The tapped picture's index decides where the preview opens; the item position is
            // always 0 on this screen.
            intent.putExtra("start_item_image_position", position);
            startActivity(intent);
        });
        id_ll_describe_images_mad.addView(imageView, lp);
    }
}
