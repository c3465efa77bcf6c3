/*
 * Runs a red-envelope grab dialog with two states: a countdown frame with a progress ring while
 * time remains, and a tappable Lottie animation once it reaches zero. The caller runs builder(),
 * then getOneRedEnvelopeInfo to bind the envelope and remaining time, then
 * redEnvelopeTimeRemaining on each tick, and then show(). Tapping the animation plays it and posts
 * a join request for the envelope id. The reply is handled one second later in initResult, which
 * passes codes 200 and 201 to the host LiveActivity and dismisses; other codes pause the animation
 * and show the message. While the animation plays it also acts as a busy flag that blocks repeated
 * taps.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.find.bean.RedEnvelope;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveGrabRedEnvelopeDialog implements View.OnClickListener {

    private Context mContext;

    private Dialog dialog;

    private RedEnvelope mOneRedEnvelope;

    private TextView id_tv_nickname_gre;
    private RoundImageView id_riv_avatar_gre;
    private FrameLayout id_fl_no_claim_gre;
    private LottieAnimationView id_lav_qiang_animation_gre;
    private TextView id_tv_count_down_hint_gre;
    private RoundProgressBar id_rpb_progress_gre;

    public LiveGrabRedEnvelopeDialog(Context mContext) {
        this.mContext = mContext;
    }

    @SuppressLint("SetTextI18n")
    public void getOneRedEnvelopeInfo(RedEnvelope oneRedEnvelope, int id) {

        this.mOneRedEnvelope = oneRedEnvelope;

        // Before builder() the views are null, so only the envelope is stored and the display is
        // left for a later call.
        if (id_tv_nickname_gre == null) {
            return;
        }

        int timeRemaining = id;
        if (timeRemaining <= 0) {
            id_fl_no_claim_gre.setVisibility(View.GONE);
            id_lav_qiang_animation_gre.setVisibility(View.VISIBLE);
        } else {
            id_fl_no_claim_gre.setVisibility(View.VISIBLE);
            id_lav_qiang_animation_gre.setVisibility(View.GONE);

            // The ring's max is set only here, so redEnvelopeTimeRemaining depends on this call
            // having run with a non-null envelope.
            id_rpb_progress_gre.setMax(mOneRedEnvelope.getTime());
            int time = mOneRedEnvelope.getTime() - timeRemaining;
            id_rpb_progress_gre.setProgress(time);
        }

        // A null or empty nickname falls back to the anonymous label.
        if (TextUtils.isEmpty(mOneRedEnvelope.getNickname())) {
            id_tv_nickname_gre.setText("匿名用户" + " 的红包");
        } else {
            id_tv_nickname_gre.setText(mOneRedEnvelope.getNickname() + " 的红包");
        }

        Glide.with(mContext).load(mOneRedEnvelope.getAvatar())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                        .placeholder(R.mipmap.default_head_picture))//占位符
                .into(id_riv_avatar_gre);
    }

    @SuppressLint("SetTextI18n")
    public LiveGrabRedEnvelopeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_grab_red_envelope_dialog, null);

        ImageButton id_iv_close_gre = view.findViewById(R.id.id_iv_close_gre);
        id_riv_avatar_gre = view.findViewById(R.id.id_riv_avatar_gre);
        id_tv_nickname_gre = view.findViewById(R.id.id_tv_nickname_gre);
        id_fl_no_claim_gre = view.findViewById(R.id.id_fl_no_claim_gre);
        id_lav_qiang_animation_gre = view.findViewById(R.id.id_lav_qiang_animation_gre);
        id_tv_count_down_hint_gre = view.findViewById(R.id.id_tv_count_down_hint_gre);
        id_rpb_progress_gre = view.findViewById(R.id.id_rpb_progress_gre);

        id_iv_close_gre.setOnClickListener(this);
        id_lav_qiang_animation_gre.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);

        // Any dismiss, whether from the close button, a successful grab or outside code, stops a
        // running grab animation.
        dialog.setOnDismissListener(dialog -> {
            if (id_lav_qiang_animation_gre != null) {
                id_lav_qiang_animation_gre.pauseAnimation();
            }
        });

        return this;
    }

    /**
     * Needs builder() and getOneRedEnvelopeInfo first; with counts 4 and getTime() 10 the progress
     * becomes 6. At zero or below it switches to the grab state, and the description is then
     * ignored.
     */
    public void redEnvelopeTimeRemaining(String description, int counts) {

        int timeRemaining = counts;

        if (timeRemaining <= 0) {
            id_fl_no_claim_gre.setVisibility(View.GONE);
            id_lav_qiang_animation_gre.setVisibility(View.VISIBLE);

        } else {

            int time = mOneRedEnvelope.getTime() - timeRemaining;
            id_rpb_progress_gre.setProgress(time);

            // An empty description keeps the previous hint text.
            if (!TextUtils.isEmpty(description)) {
                id_tv_count_down_hint_gre.setText(description);
            }

            // Visibility is switched back only when needed, so a tick that finds the countdown
            // already showing changes nothing.
            if (id_fl_no_claim_gre.getVisibility() == View.GONE) {
                id_fl_no_claim_gre.setVisibility(View.VISIBLE);
                id_lav_qiang_animation_gre.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_gre:
                //关闭
                dialog.dismiss();
                break;
            case R.id.id_lav_qiang_animation_gre:
                //抢
                if (id_lav_qiang_animation_gre.isAnimating()) {
                    ToastUtil.showCustomToast(mContext, "加载中请稍后", mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                initRedEnvelopeJoin();
                break;
        }
    }

    //抢红包
    private void initRedEnvelopeJoin() {

        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", mOneRedEnvelope.getId());

        Novate novate = new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();

        // Started before the post so the click guard above already sees it playing.
        id_lav_qiang_animation_gre.playAnimation();

        novate.post("/api/api/luck/money/join", parameters, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A network error only logs and pauses the animation, which lets the user tap
                // again; no message is shown.
                LogUtils.e("DEVTAG", "--  抢红包---onError" + e.getCode());

                if (id_lav_qiang_animation_gre != null) {
                    id_lav_qiang_animation_gre.pauseAnimation();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  抢红包---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // money stays null unless the code is 200, so a 201 result reaches the host
                    // with null money; optString gives an empty string when "money" is absent.
                    String money = null;
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        money = data.optString("money");
                    }
                    initResult(code, msg, money);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initResult(int code, String msg, String money) {
        // The Handler is bound to the looper of the thread running onNext, and the 1000 ms delay
        // keeps the grab animation running for a second before the outcome appears.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Both 200 and 201 go to the host, which tells them apart by code. With a host that is
            // not a LiveActivity nothing happens and the dialog stays open.
            if (code == 200 || code == 201) {
                if (mContext instanceof LiveActivity) {
                    ((LiveActivity) mContext).redEnvelopeResult(code, mOneRedEnvelope.getId(), mOneRedEnvelope.getNickname(), money);
                    //关闭弹窗
                    dialog.dismiss();
                }
            } else {
                // Pausing ends the busy state, so the user can try again after the error toast.
                id_lav_qiang_animation_gre.pauseAnimation();
                ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_error));
            }
        }, 1000);
    }

    /**
     * Works only after builder(), since it acts on the dialog created there.
     */
    public LiveGrabRedEnvelopeDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LiveGrabRedEnvelopeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Unlike the other two dialogs, the screen width and centering are applied here on every show,
     * after dialog.show(), rather than once in builder().
     */
    public void show() {
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p); // 设置生效
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
