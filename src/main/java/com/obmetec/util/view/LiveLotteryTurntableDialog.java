/*
 * Lets a viewer join a lottery round. show records the round id and opens a dialog that cannot be
 * cancelled, and lotteryTimeRemaining drives both the countdown text and whether the join button
 * is enabled. Tapping join spins the turntable image while the join request is POSTed. On code 200
 * the dialog closes, and a LiveActivity host is marked as joined and asked to show its status
 * dialog; any other code or an error stops the spin and re-enables the button. The spin animator
 * is shared by the request callbacks and the dismiss listener, and builder must run before every
 * other method.
 */
package com.obmetec.util.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 抽奖转盘：显示开奖倒计时，点"参与抽奖"报名（POST lottery/join），成功后转到已参与状态框。
 */
public class LiveLotteryTurntableDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;
    private String mLotteryId;
    private ImageView id_iv_turntable_ltd;
    private TextView id_tv_count_down_ltd;
    private TextView id_tv_join_ltd;
    private ObjectAnimator mTurntableAnimator;

    public LiveLotteryTurntableDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the dialog as non-cancelable and registers a dismiss listener; every later call
     * relies on the views and the dialog created here.
     */
    public LiveLotteryTurntableDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_lottery_turntable_dialog, null);
        id_iv_turntable_ltd = view.findViewById(R.id.id_iv_turntable_ltd);
        id_tv_count_down_ltd = view.findViewById(R.id.id_tv_count_down_ltd);
        id_tv_join_ltd = view.findViewById(R.id.id_tv_join_ltd);
        ImageButton id_ib_close_ltd = view.findViewById(R.id.id_ib_close_ltd);
        id_tv_join_ltd.setOnClickListener(this);
        id_ib_close_ltd.setOnClickListener(this);
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // Cancelling on dismiss stops the endlessly repeating spin whenever the dialog closes, for
        // example when close is tapped while a join request is still pending.
        dialog.setOnDismissListener(d -> {
            if (mTurntableAnimator != null) mTurntableAnimator.cancel();
        });
        return this;
    }

    /**
     * 横屏（2）时居中、宽为屏高，竖屏时居中、宽为屏宽。
     */
    public void dialogWindowOrientation(int liveOrientation) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) return;
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // A liveOrientation of 2 is landscape, as the doc above states, so the display's height
        // becomes the width.
        if (liveOrientation == 2) {
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            p.width = d.getHeight();
        } else {
            p.width = d.getWidth();
        }
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    public void show(String lotteryId) {
        this.mLotteryId = lotteryId;
        // The button is re-enabled on every show because a previous join attempt may have left it
        // disabled.
        id_tv_join_ltd.setEnabled(true);
        dialog.show();
    }

    public void lotteryTimeRemaining(String time, int second) {
        id_tv_count_down_ltd.setText(second > 0 ? "距开奖 " + time : "开奖中");
        // Joining is possible only while time remains. At second 0 or below the button is disabled
        // and the text reads "开奖中".
        id_tv_join_ltd.setEnabled(second > 0);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before either a join or a close.
        if (AppUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.id_tv_join_ltd:
                initLotteryJoin();
                break;
            case R.id.id_ib_close_ltd:
                dialog.dismiss();
                break;
        }
    }

    private void initLotteryJoin() {
        // The button is disabled first, so a second tap cannot send another join while this
        // request is pending.
        id_tv_join_ltd.setEnabled(false);
        // One full turn every 1000 ms, with a linear interpolator and infinite repeats, gives a
        // steady spin that lasts until a callback or dismiss cancels it.
        mTurntableAnimator = ObjectAnimator.ofFloat(id_iv_turntable_ltd, "rotation", 0f, 360f).setDuration(1000);
        mTurntableAnimator.setInterpolator(new LinearInterpolator());
        mTurntableAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mTurntableAnimator.start();
        Map<String, Object> params = new HashMap<>();
        // The request carries the round id recorded by the last show call and the mechanism id
        // read from SharedPreferencesUtil.
        params.put("lottery_id", mLotteryId);
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
        new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build().post("/api/api/lottery/join", params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  参与抽奖---onError" + e);
                        // The spin stops and the button comes back so the viewer can try again;
                        // the toast uses the error colour.
                        mTurntableAnimator.cancel();
                        id_tv_join_ltd.setEnabled(true);
                        ToastUtil.showCustomToast(mContext, "参与失败，请重试", mContext.getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spin stops as soon as any response arrives, before its body is read.
                        mTurntableAnimator.cancel();
                        try {
                            JSONObject json = new JSONObject(new String(responseBody.bytes()));
                            // Only code 200 counts as joined. Any other code keeps the dialog open
                            // and shows the server's msg, or "参与失败" when msg is absent.
                            if (json.getInt("code") == 200) {
                                dialog.dismiss();
                                if (mContext instanceof LiveActivity) {
                                    LiveActivity activity = (LiveActivity) mContext;
                                    // lotteryIsJoin is set to 1 before showLotteryStatusDialog
                                    // runs, and only when the host is a LiveActivity.
                                    activity.lotteryIsJoin = 1;
                                    activity.showLotteryStatusDialog();
                                }
                            } else {
                                id_tv_join_ltd.setEnabled(true);
                                ToastUtil.showCustomToast(mContext, json.optString("msg", "参与失败"), mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public LiveLotteryTurntableDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveLotteryTurntableDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Dismissing through the dialog also fires the dismiss listener, so any running spin is
     * cancelled as well.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
