/*
 * Shows a full-width choice for an anchor whose live id is still stored in preferences. builder()
 * must run first, because it creates the Dialog that the other methods use. Each click first reads
 * the stored live id, and if it is empty the dialog simply closes. The cancel button sends an
 * authorized PUT for that id through OkHttp and, on a successful reply, clears the stored id,
 * posts a RefreshLiveListEvent and closes. The other button passes the id to
 * LiveBringGoodsActivity.checkPermission().
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RefreshLiveListEvent;
import com.obmetec.view.personal.LiveBringGoodsActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：主播停止继续直播选择弹出框
 */
public class AnchorContinueLiveDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Held as an Activity, not a plain Context, because the OkHttp callbacks need runOnUiThread to
     * touch views, toasts and the progress dialog.
     */
    private final Activity mContext;

    public AnchorContinueLiveDialog(Activity context) {
        this.mContext = context;
    }

    public AnchorContinueLiveDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchor_live_continue_dialog, null);

        TextView id_tv_cancel_live_ae = (TextView) view.findViewById(R.id.id_tv_cancel_live_ae);
        TextView id_tv_determine_ae = (TextView) view.findViewById(R.id.id_tv_determine_ae);

        id_tv_cancel_live_ae.setOnClickListener(this);
        id_tv_determine_ae.setOnClickListener(this);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            @SuppressLint("WrongConstant") Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Full display width, with no margin: a 1080 px screen gives a 1080 px dialog.
            p.width = d.getWidth(); // 宽度设置为屏幕宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {

        // The stored string is used as the live id in the request path. Null or empty means there
        // is no session to act on.
        String isAnchorBeingLive = SharedPreferencesUtil.getIsAnchorBeingLive(mContext);
        if (!TextUtils.isEmpty(isAnchorBeingLive)) {

            switch (v.getId()) {
                case R.id.id_tv_cancel_live_ae:
                    // Ends the live session with a server request. The dialog closes only when a
                    // successful response with a body comes back.
                    initLiveState(isAnchorBeingLive);
                    break;
                case R.id.id_tv_determine_ae:
                    // The dismiss sits inside the type check. If the host is not
                    // LiveBringGoodsActivity, this button does nothing and the dialog stays up.
                    if (mContext instanceof LiveBringGoodsActivity) {
                        ((LiveBringGoodsActivity) mContext).checkPermission(isAnchorBeingLive);
                        dialog.dismiss();
                    }
                    break;
            }

        } else {
            // With no stored live id, either button only closes the dialog.
            dialog.dismiss();
        }
    }

    /**
     * Works only when a token is stored. Without one it returns silently, shows no message and
     * leaves the dialog open. The request is a PUT to SERVER_PATH_I plus the goods_live path and
     * the live id. It carries the mechanism id, status 2 and max_people 10 as form fields, and
     * sends the token and the mechanism id as headers.
     */
    private void initLiveState(String liveId){

        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            // 显示 Dialog
            ProgressDialog.getInstance().show(mContext, "正在加载");

            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext)) // mechanism_id
                    .add("status", "2")
                    .add("max_people", "10")
                    .build();

            Request request = new Request.Builder()
                    .url(RequestPath.SERVER_PATH_I + "/api/api/goods_live/" + liveId)
                    .put(body)
                    .addHeader("Authorization", SharedPreferencesUtil.getToken(mContext, true))
                    .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(mContext))
                    .build();
            Call call = client.newCall(request);
            // enqueue returns at once, and OkHttp runs the callbacks on a background thread. That
            // is why every UI step below is wrapped in runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("DEVLOG", "onFailure: " + e.getMessage());
                    mContext.runOnUiThread(() -> {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        ToastUtil.showCustomToast(mContext, "结束直播失败", mContext.getResources().getColor(R.color.toast_color_correct));
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    ResponseBody body = response.body();
                    if (body != null) {
                        // The body is read in full here on the background thread. Only a response
                        // with a successful HTTP status is handled as a finished live.
                        String str = body.string();
                        LogUtils.e("DEVLOG", "开始/结束直播----" + str);
                        // A non-2xx status shows the same toast as a network failure and leaves
                        // the dialog open, so either button can be tapped again.
                        if (!response.isSuccessful()) {
                            mContext.runOnUiThread(() -> {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                ToastUtil.showCustomToast(mContext, "结束直播失败", mContext.getResources().getColor(R.color.toast_color_correct));
                            });
                            body.close();
                            return;
                        }

                        mContext.runOnUiThread(() -> {
                            dialog.dismiss();
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            // Clearing the stored id means any later click on this dialog falls to
                            // the plain-dismiss branch.
                            SharedPreferencesUtil.setIsAnchorBeingLive(mContext, "");
                            ToastUtil.showCustomToast(mContext, "直播已结束", mContext.getResources().getColor(R.color.toast_color_correct));
                            EventBus.getDefault().post(new RefreshLiveListEvent("结束直播"));
                        });
                        body.close();

                    }
                }
            });

        }
    }

    /**
     * Chainable, but it acts on the Dialog created by builder(), so it must be called after
     * builder().
     */
    public AnchorContinueLiveDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Also chainable and also needs builder() first. By default this class sets only cancelable
     * false and leaves outside-touch handling to the Dialog.
     */
    public AnchorContinueLiveDialog setCanceledOnTouchOutside(boolean cancel) {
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
