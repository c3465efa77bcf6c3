/*
 * Shows a lecturer's home page for the uid extra. initHomePage fetches the profile, fills in the
 * header, and stores the fields that sharing and gifting need. It then calls initColumnVideos,
 * which shows the column's videos either as expandable chapters or as one flat list. The share and
 * gift buttons do nothing until the profile has loaded. The public methods are entry points for
 * the share panel: a QR code, share material, and the introduction page. The activity is
 * registered with EventBus from initView until onDestroy, and a PersonalRefresheEvent reloads the
 * profile.
 */
package com.obmetec.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.PersonalRefresheEvent;
import com.obmetec.util.view.ColumnGiveCourseDialog;
import com.obmetec.util.view.PersonalShareDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.ColumnExpandableListAdapter;
import com.obmetec.view.find.adapter.ColumnVideoListAdapter;
import com.obmetec.view.find.bean.ColumnVideoList;
import com.obmetec.view.find.bean.HomeFenLeiEntity;
import com.obmetec.view.subscribe.bean.OthersHome;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 专栏（讲师）主页：头像、昵称、签名与介绍；专栏视频（有章节时按章节分组）；赠好友；分享面板可生成二维码、进入分享素材、分享个人简介
 */
public class PersonalHomeActivity extends BaseActivity {
    /**
     * These fields stay null until the first profile response arrives; nickname also serves as the
     * "loaded" check for sharing.
     */
    private String uid, nickname, avatar, sign;
    private OthersHome mOthersHome;
    /**
     * Gift price strings taken from the profile's year, halt_year and first_month keys and passed
     * to the gift dialog.
     */
    private String year, halfYear, month;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        findViewById(R.id.id_ib_back_ph).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_iv_share_ph).setOnClickListener(v -> {
            // Before the profile loads there is nothing to share, so the tap is ignored.
            if (nickname == null) return;
            if (VerificationUtils.isNotLoggedIn(this)) {
                // Users who are not logged in are sent to one-key login, which receives this
                // class's simple name.
                AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            } else {
                // The share text is the nickname followed directly by the home URL.
                new PersonalShareDialog(this, this, homeWeb(), nickname + homeUrl(), avatar).builder().show();
            }
        });
        findViewById(R.id.id_tv_give_ph).setOnClickListener(v -> initGiveCourse());
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initHomePage();
    }

    /** 赠好友：选份数后购买（PersonalPayActivity，order_type 2） */
    private void initGiveCourse() {
        // mOthersHome is null until the profile loads, so the gift button is ignored before then.
        if (mOthersHome == null) return;
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
        } else {
            new ColumnGiveCourseDialog(this, mOthersHome, year, halfYear, month).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    private String homeUrl() {
        // Example: uid "42" gives the path user/1-42?group_id=, which getShareHomePage combines
        // with the "&share=" part.
        return AppUtils.getShareHomePage(this, "user/1-" + uid + "?group_id=", "&share=");
    }

    private UMWeb homeWeb() {
        UMWeb web = new UMWeb(homeUrl());
        web.setTitle(nickname);
        web.setThumb(new UMImage(this, avatar));
        web.setDescription(sign);
        return web;
    }

    private void initHomePage() {
        Map<String, Object> parameters = new HashMap<>();
        // The same empty map is used both as the builder's parameters and as the request's
        // parameters.
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/v1/users/user-info/" + uid, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  个人主页详情---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  个人主页详情---onNext" + result);
                            // If data or user_info is missing, a JSONException is thrown and
                            // caught below; the fields then stay as they were and sharing stays
                            // disabled.
                            JSONObject info = new JSONObject(result).getJSONObject("data").getJSONObject("user_info");
                            // The same user_info JSON is also read field by field below for the
                            // values the screen uses directly.
                            mOthersHome = new Gson().fromJson(info.toString(), OthersHome.class);
                            year = info.optString("year");
                            // The key is read as halt_year, exactly as the server sends it.
                            halfYear = info.optString("halt_year");
                            month = info.optString("first_month");
                            nickname = info.optString("nickname");
                            avatar = info.optString("avatar");
                            sign = info.optString("sign");
                            ((TextView) findViewById(R.id.id_tv_nickname_ph)).setText(nickname);
                            ((TextView) findViewById(R.id.id_tv_sign_ph)).setText(sign);
                            ((TextView) findViewById(R.id.id_tv_introduction_ph)).setText(Html.fromHtml(info.optString("introduction")));
                            Glide.with(PersonalHomeActivity.this).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                                    .into((ImageView) findViewById(R.id.id_riv_avatar_ph));
                            // The video list is requested only after the profile succeeds, because
                            // it needs the profile's display flags.
                            initColumnVideos(info.optString("have_chapter"), info.optString("is_show_play_num"), info.optString("is_show_time"));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 专栏视频：有章节时章节可展开，否则一列；点击进入视频详情 */
    private void initColumnVideos(String have_chapter, String is_show_play_num, String is_show_time) {
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/column/videos/" + uid, json -> {
            // The list is left untouched unless code is 200 and data is an array.
            if (json.optInt("code") != 200 || json.optJSONArray("data") == null) return;
            List<ColumnVideoList> chapters = new Gson().fromJson(json.getJSONArray("data").toString(), new TypeToken<List<ColumnVideoList>>() {
            }.getType());
            ExpandableListView chapterList = findViewById(R.id.id_elv_column_ph);
            RecyclerView videoList = findViewById(R.id.id_rv_column_ph);
            // Only "1" shows the chapters as an expandable list. Otherwise every chapter's videos
            // are merged in chapter order into one list; for example, chapters with 2 and 3 videos
            // give 5 rows.
            if ("1".equals(have_chapter)) {
                chapterList.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
                chapterList.setAdapter(new ColumnExpandableListAdapter(this, chapters, is_show_play_num, is_show_time));
            } else {
                chapterList.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
                List<HomeFenLeiEntity> videos = new ArrayList<>();
                for (ColumnVideoList chapter : chapters) videos.addAll(chapter.getVideo());
                ColumnVideoListAdapter adapter = new ColumnVideoListAdapter(this, is_show_play_num, is_show_time);
                videoList.setLayoutManager(new LinearLayoutManager(this));
                videoList.setAdapter(adapter);
                adapter.addAll(videos);
            }
        }, null);
    }

    /** 分享面板：主页二维码 */
    public void qrcodeboard() {
        View view = getLayoutInflater().inflate(R.layout.dialog_personal_qrcode, null);
        ImageView qrcode = view.findViewById(R.id.id_iv_qrcode_pq);
        ((TextView) view.findViewById(R.id.id_tv_nickname_pq)).setText(nickname);
        Dialog dialog = new Dialog(this, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.id_iv_close_pq).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // The URL and file path are computed on the UI thread before the worker thread starts.
        String url = homeUrl();
        // The timestamp gives each generated QR image a new file name.
        String path = AppUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        // The dimension is truncated to an int before doubling; for example, 133.5 px becomes 266.
        int size = (int) getResources().getDimension(R.dimen.widget_size_89) * 2;
        // The QR image is generated off the UI thread, and the bitmap is set back on the UI thread
        // only if createQRImage reports success.
        new Thread(() -> {
            if (QRCodeUtil.createQRImage(url, size, size, null, path)) {
                runOnUiThread(() -> qrcode.setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /** 分享面板：海报（"1"）或文案（"0"） */
    public void intentMaterial(String type) {
        Intent intent = new Intent(this, PersonalMaterialActivity.class);
        // The material screen receives the same uid so it can load this lecturer's content.
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /** 分享面板：分享个人简介页 */
    public void intentIntroduction() {
        // The introduction link is built from uid together with the "&shareId=" part.
        UMWeb web = new UMWeb(AppUtils.getShareHomePart(this, "page/the-column/ntroduction?id=" + uid, "&shareId="));
        web.setTitle(nickname);
        web.setThumb(new UMImage(this, avatar));
        web.setDescription(sign);
        // The share text is the nickname followed directly by the mechanism name.
        new ShareDialog(this, this, "default", web, nickname + SharedPreferencesUtil.getMechanismsName(this), avatar).builder().show();
    }

    /** 登录后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(PersonalRefresheEvent event) {
        // Reloading refreshes the profile fields and then the video list, because initHomePage
        // calls initColumnVideos again.
        initHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery before the activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
