/*
 * Shows one activity evaluation with its images and replies. initView first shows the nickname
 * from the member_nickname extra, then sends a Novate GET built from the comment_id and
 * activity_id extras. onNext reads the body as text, parses it, and passes the data object to
 * showComment, which overwrites the nickname from member and fills the content, time, images and
 * replies. Request errors are only logged, so the screen keeps the extra's nickname and the layout
 * defaults.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 查看我对活动的评价（comment_id）及回复
 */
public class EventsAllCommentDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_all_comment_details;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_eacd).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_nickname_eacd)).setText(getIntent().getStringExtra("member_nickname"));
        // The parameter map stays empty; both ids are placed directly in the path and query string
        // instead.
        Map<String, Object> parameters = new HashMap<>();
        // A new client is built for this request, with the app's headers, no cache and no logging.
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/v1/activity-comments/detail/" + getIntent().getStringExtra("comment_id") + "?activity_id="
                        + getIntent().getStringExtra("activity_id"), parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  活动评价详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes reads the whole body at once, and new String decodes it with
                            // the platform default charset.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  活动评价详情---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // A response without a data object leaves the screen unchanged.
                            if (data != null) showComment(data);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Throws JSONException from image parsing or reply access, which onNext catches.
     */
    private void showComment(JSONObject data) throws JSONException {
        JSONObject member = data.optJSONObject("member");
        // When member is present, its nickname replaces the one from the intent extra.
        if (member != null) {
            ((TextView) findViewById(R.id.id_tv_nickname_eacd)).setText(member.optString("nickname"));
            Glide.with(this).load(member.optString("avatar")).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                    .into((ImageView) findViewById(R.id.id_riv_avatar_eacd));
        }
        ((TextView) findViewById(R.id.id_tv_content_eacd)).setText(data.optString("content"));
        ((TextView) findViewById(R.id.id_tv_time_eacd)).setText(data.optString("created_at"));
        LinearLayout images = findViewById(R.id.id_ll_images_eacd);
        String image = data.optString("image");
        // The same rule as the list screen: only text starting with "[" is parsed as an array of
        // image URLs.
        JSONArray urls = TextUtils.isEmpty(image) || !image.startsWith("[") ? new JSONArray() : new JSONArray(image);
        for (int i = 0; i < urls.length(); i++) {
            // Inflated against the container without attaching, so the item layout's size settings
            // apply, then added explicitly.
            ImageView view = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_comment_image, images, false);
            Glide.with(this).load(urls.getString(i)).into(view);
            images.addView(view);
        }
        // Each reply becomes one "nickname：content" text row; rows are appended without clearing,
        // which fits the single call per response.
        LinearLayout replies = findViewById(R.id.id_ll_replies_eacd);
        JSONArray reply = data.optJSONArray("reply");
        for (int i = 0; reply != null && i < reply.length(); i++) {
            JSONObject replyJson = reply.getJSONObject(i);
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_find_text_row, replies, false);
            row.setText(replyJson.optString("nickname") + "：" + replyJson.optString("content"));
            replies.addView(row);
        }
    }
}
