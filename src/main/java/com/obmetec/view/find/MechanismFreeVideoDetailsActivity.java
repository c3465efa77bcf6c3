/*
 * Plays one free video picked by the fv_id extra and shows its title, play count and HTML
 * description. initView wires the back button and sends the detail request; the response fills the
 * texts, loads the cover into the player's poster and hands the video address to the player. Back
 * first lets the player handle the press, and pausing the screen releases every player.
 */
package com.obmetec.view.find;

import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.video.jzvd.JzvdStd;
import com.obmetec.util.video.system.JZMediaExo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.jzvd.Jzvd;
import okhttp3.ResponseBody;

/**
 * 机构免费视频详情：播放视频并展示介绍
 */
public class MechanismFreeVideoDetailsActivity extends BaseActivity {
    private JzvdStd id_js_video_mfvd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_free_video_details;
    }

    @Override
    public void initView() {
        id_js_video_mfvd = findViewById(R.id.id_js_video_mfvd);
        findViewById(R.id.id_ib_back_mfvd).setOnClickListener(v -> onBackPressed());
        Map<String, Object> parameters = new HashMap<>();
        // Uses the SERVER_PATH_I host rather than the SERVER_PATH host used by the repository
        // detail screen.
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/free-video/" + getIntent().getStringExtra("fv_id"), parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only logged; the screen stays empty and the player is never set up.
                        LogUtils.e("--  免费视频详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  免费视频详情---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // A response without data likewise leaves the screen blank and the
                            // player unset.
                            if (data == null) return;
                            String title = data.optString("title");
                            ((TextView) findViewById(R.id.id_tv_title_mfvd)).setText(title);
                            ((TextView) findViewById(R.id.id_tv_play_num_mfvd)).setText(data.optString("play_num") + "次播放");
                            ((TextView) findViewById(R.id.id_tv_desc_mfvd)).setText(Html.fromHtml(data.optString("desc")));
                            // The cover goes into the player's own poster view rather than a
                            // separate image view.
                            Glide.with(MechanismFreeVideoDetailsActivity.this).load(data.optString("cover")).into(id_js_video_mfvd.posterImageView);
                            // Normal, not full-screen, mode with the Exo-backed engine; the
                            // heading text doubles as the player title.
                            id_js_video_mfvd.setUp(data.optString("video"), title, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, for example by leaving
        // full screen, and then the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players, not only this one; the request and setUp run only in initView, so
        // coming back to the screen does not set the video up again.
        Jzvd.releaseAllVideos();
    }
}
