package com.obmetec.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.PersonalRefresheEvent;
import com.obmetec.util.view.PersonalShareDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.ShareDialog;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 专栏（讲师）主页：头像、昵称、签名与介绍；分享面板可生成二维码、进入分享素材、分享个人简介
 */
public class PersonalHomeActivity extends BaseActivity {
    private String uid, nickname, avatar, sign;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        findViewById(R.id.id_ib_back_ph).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_iv_share_ph).setOnClickListener(v -> {
            if (nickname == null) return;
            if (VerificationUtils.isLogin(this)) {
                AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            } else {
                new PersonalShareDialog(this, this, homeWeb(), nickname + homeUrl(), avatar).builder().show();
            }
        });
        EventBus.getDefault().register(this);
        initHomePage();
    }

    private String homeUrl() {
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
                            JSONObject info = new JSONObject(result).getJSONObject("data").getJSONObject("user_info");
                            nickname = info.optString("nickname");
                            avatar = info.optString("avatar");
                            sign = info.optString("sign");
                            ((TextView) findViewById(R.id.id_tv_nickname_ph)).setText(nickname);
                            ((TextView) findViewById(R.id.id_tv_sign_ph)).setText(sign);
                            ((TextView) findViewById(R.id.id_tv_introduction_ph)).setText(Html.fromHtml(info.optString("introduction")));
                            Glide.with(PersonalHomeActivity.this).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                                    .into((ImageView) findViewById(R.id.id_riv_avatar_ph));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
        String url = homeUrl();
        String path = AppUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        int size = (int) getResources().getDimension(R.dimen.widget_size_89) * 2;
        new Thread(() -> {
            if (QRCodeUtil.createQRImage(url, size, size, null, path)) {
                runOnUiThread(() -> qrcode.setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /** 分享面板：海报（"1"）或文案（"0"） */
    public void intentMaterial(String type) {
        Intent intent = new Intent(this, PersonalMaterialActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /** 分享面板：分享个人简介页 */
    public void intentIntroduction() {
        UMWeb web = new UMWeb(AppUtils.getShareHomePart(this, "page/the-column/ntroduction?id=" + uid, "&shareId="));
        web.setTitle(nickname);
        web.setThumb(new UMImage(this, avatar));
        web.setDescription(sign);
        new ShareDialog(this, this, "default", web, nickname + SharedPreferencesUtil.getMechanismsName(this), avatar).builder().show();
    }

    /** 登录后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(PersonalRefresheEvent event) {
        initHomePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
