/*
 * Asks the user to confirm pausing a live broadcast and shows how many of three pauses remain. On
 * confirmation it closes itself and posts the live id to the stop endpoint, unless no login token
 * is stored. On a 200 reply, and only when the context is a LiveActivity, it shows a success toast
 * and runs the activity's back action to leave the live screen. Other codes and transport errors
 * show a failure toast. builder() must run before show and the other dialog methods.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭/暂停直播确认弹框
 * */

public class SuspendLiveDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;
    /**
     * Id of the broadcast to stop, sent as live_id.
     */
    private String mLiveId;
    /**
     * Number of pauses already used; read only to work out the remaining count in the text.
     */
    private int mStopNum;

    public SuspendLiveDialog(Context context, String liveId, int StopNum) {
        this.mContext = context;
        this.mLiveId = liveId;
        this.mStopNum = StopNum;
    }

    public SuspendLiveDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.suspend_live_dialog, null);

        TextView id_tv_close_sl = (TextView) view.findViewById(R.id.id_tv_close_sl);
        TextView id_tv_suspend_sl = (TextView) view.findViewById(R.id.id_tv_suspend_sl);
        TextView id_tv_suspend_num_sl = (TextView) view.findViewById(R.id.id_tv_suspend_num_sl);

        id_tv_close_sl.setOnClickListener(this);
        id_tv_suspend_sl.setOnClickListener(this);

        // Remaining pauses are 3 minus mStopNum; for example, mStopNum 1 shows 2.
        id_tv_suspend_num_sl.setText("本场直播您还可以暂停" + (3 - mStopNum) + "次，暂停后会退出到列表页面，点击“继续直播”按钮可继续");

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Non-cancelable, so only the two buttons close it unless setCancelable changes that.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        /* 获取窗口信息 */
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
            // Full display width in pixels, unlike the 95% used by the spend-points and reward
            // dialogs.
            p.width = d.getWidth(); // 设置宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        return this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_close_sl://关闭

                dialog.dismiss();
                break;
            case R.id.id_tv_suspend_sl://暂停
                // The dialog is dismissed first, so it is gone whether or not the request is sent
                // or succeeds.
                dialog.dismiss();
                initStopLive();
                break;
            default:
                break;
        }
    }

    /**
     * 暂停直播
     */
    private void initStopLive() {
        // An empty or null stored token ends the call silently, with no toast and no request.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {// 未登录则不请求
            return;
        }
        // Only live_id is sent, with the app headers from AppUtils.getHeader.
        Map<String, Object> map = new HashMap<>();
        map.put("live_id", mLiveId);

        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();


        novate.post("/api/api/live/stop", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  暂停直播---onError" + e);

                // Any transport or server error gives the same fixed failure toast, without the
                // error code.
                ToastUtil.showCustomToast(mContext, "暂停直播失败", mContext.getResources().getColor(R.color.toast_color_error));


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset and must be JSON with
                    // an integer code field.
                    String strr = new String(responseBody.bytes());
                    LogUtils.e("APPLOG", "  暂停直播 －－－" + strr);
                    JSONObject jsonObject = new JSONObject(strr);
                    int code = jsonObject.getInt("code");


                    if (code == 200) {
                        // Success is acted on only inside LiveActivity; from any other context a
                        // 200 reply shows nothing.
                        if (mContext instanceof LiveActivity){
                            ToastUtil.showCustomToast(mContext, "直播已暂停", mContext.getResources().getColor(R.color.toast_color_correct));

                            ((LiveActivity) mContext).onBackPressed();
                        }

                    } else {
                        // Non-200 codes show the same fixed text as onError; the server's message
                        // is not read.
                        ToastUtil.showCustomToast(mContext, "暂停直播失败", mContext.getResources().getColor(R.color.toast_color_error));

                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public SuspendLiveDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SuspendLiveDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
