/*
 * Fetches the certificate of one task within a task group and shows either the certificate image
 * with a save button, or a tip explaining why there is none. initView reads task_id, task_group_id
 * and is_expired from the intent and starts the request. The response stores imageUrl only when
 * the server status is 1. That same field is what the save button later reloads as a bitmap and
 * writes to the gallery, so saving does nothing until a certificate has been shown.
 */
package com.obmetec.view.personal;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取证书 of one task. The server gives the certificate image once the user has earned it;
 * otherwise the reason is shown ("is_expired" "0": the task is still running).
 */
public class TaskReceivingCertificateActivity extends BaseActivity {

    private ImageView id_iv_certificate_trc;
    private TextView id_tv_certificate_tip_trc, id_tv_save_certificate_trc;
    /**
     * is_expired comes straight from the intent. imageUrl stays null until a response with status
     * 1 arrives.
     */
    private String is_expired, imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_receiving_certificate;
    }

    @Override
    public void initView() {
        is_expired = getIntent().getStringExtra("is_expired");
        findViewById(R.id.ib_back_trc).setOnClickListener(v -> onBackPressed());
        id_iv_certificate_trc = findViewById(R.id.id_iv_certificate_trc);
        id_tv_certificate_tip_trc = findViewById(R.id.id_tv_certificate_tip_trc);
        id_tv_save_certificate_trc = findViewById(R.id.id_tv_save_certificate_trc);
        id_tv_save_certificate_trc.setOnClickListener(v -> initSaveCertificate());
        initCertificate(getIntent().getStringExtra("task_id"), getIntent().getStringExtra("task_group_id"));
    }

    private void initCertificate(String task_id, String task_group_id) {
        // Offline: no request is made, so the tip, image and save button keep their layout
        // visibility.
        if (!NetStatusUtil.getStatus(this)) return;
        // A fresh client is built per call on SERVER_PATH with the auth header and no cache. The
        // task id goes into the path and the group id into the query.
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/task-certificates/" + task_id + "?task_group_id=" + task_group_id, new HashMap<String, Object>(),
                        new BaseSubscriber<ResponseBody>(this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                // Errors are only logged; nothing on screen changes.
                                LogUtils.e("--  任务证书---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  任务证书---onNext" + result);
                                    JSONObject data = new JSONObject(result).optJSONObject("data");
                                    // The image is used only when data exists and status is 1. For
                                    // example, status 0 with an image yields null and shows the
                                    // tip. Status 1 with an empty image also falls through to the
                                    // tip branch.
                                    imageUrl = data == null || data.optInt("status") != 1 ? null : data.optString("image");
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        id_tv_certificate_tip_trc.setVisibility(View.GONE);
                                        id_iv_certificate_trc.setVisibility(View.VISIBLE);
                                        id_tv_save_certificate_trc.setVisibility(View.VISIBLE);
                                        Glide.with(TaskReceivingCertificateActivity.this).load(imageUrl).into(id_iv_certificate_trc);
                                    } else {
                                        // The tip falls back in order: the server's desc, then the
                                        // running-task text when is_expired is "0", otherwise the
                                        // not-obtained text. A null is_expired is not "0".
                                        String desc = data == null ? "" : data.optString("desc");
                                        if (TextUtils.isEmpty(desc)) desc = "0".equals(is_expired) ? "任务进行中，完成任务后即可领取证书" : "暂未获得证书";
                                        id_tv_certificate_tip_trc.setText(desc);
                                        id_tv_certificate_tip_trc.setVisibility(View.VISIBLE);
                                    }
                                } catch (IOException | JSONException e) {
                                    // A read or parse failure is only printed, and the page stays
                                    // as laid out.
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    private void initSaveCertificate() {
        // The save click is ignored until a certificate image URL has been received.
        if (TextUtils.isEmpty(imageUrl)) return;
        // The image is loaded again as a bitmap into a CustomTarget rather than taken from the
        // ImageView. With the no-argument CustomTarget, Glide delivers it at original size.
        Glide.with(this).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The timestamp in the file name makes every save a new file instead of
                // overwriting the previous one.
                boolean saved = AppUtils.saveBitmap(TaskReceivingCertificateActivity.this, resource, "certificate" + System.currentTimeMillis() + ".png");
                ToastUtil.showCustomToast(TaskReceivingCertificateActivity.this, saved ? "已保存到相册" : "保存失败",
                        getResources().getColor(saved ? R.color.toast_color_correct : R.color.toast_color_error));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
