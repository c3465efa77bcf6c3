/*
 * Shows a bottom panel that offers a video connection ("lian mai") or a close button. builder()
 * inflates the layout, wires both buttons and sizes the window for the orientation; the panel
 * height comes from the layout in both cases. The video option asks the hosting LiveActivity to
 * start the connection request and then closes the panel. As in the other panels, builder() must
 * run before any call that uses the dialog field.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;

public class LiveAnswerLianMaiDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;

    /**
     * Only Configuration.ORIENTATION_LANDSCAPE selects the side layout; every other value uses the
     * portrait sizing.
     */
    private int mLiveOrientation;

    public LiveAnswerLianMaiDialog(Context context, int mLiveOrientation) {
        this.mContext = context;
        this.mLiveOrientation = mLiveOrientation;
    }

    /**
     * Returns this so show() can be chained directly after it.
     */
    public LiveAnswerLianMaiDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_answer_lian_mai_dialog, null);

        // 获取自定义Dialog布局中的控件
        LinearLayout id_ll_video_lian_mai_alm = (LinearLayout) view.findViewById(R.id.id_ll_video_lian_mai_alm);
        TextView id_tv_close_alm = (TextView) view.findViewById(R.id.id_tv_close_alm);

        // 触屏事件监听
        id_ll_video_lian_mai_alm.setOnClickListener(this);
        id_tv_close_alm.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // Back presses are ignored until setCancelable(true) is called.
        dialog.setCancelable(false);

        // 调整
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                // 设置Dialog全面屏，隐藏状态栏和虚拟按键
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // 隐藏导航栏
                dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(
                        visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Dialog全屏
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 填充底部导航栏
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏底部导航栏
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

                // In landscape the width equals the display height, anchored bottom-right; only
                // the width is set, so the height follows the content.
                lp.width = d.getHeight(); // 宽度为横屏时的高
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            } else { // 竖屏
                // In portrait the panel spans the display width and is anchored to the bottom
                // centre.
                lp.width = d.getWidth(); // 宽度为竖屏时的宽
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_video_lian_mai_alm: // 视频连麦
                Context context = mContext;

                // The panel closes only when the host is a LiveActivity; with any other context
                // the tap does nothing and the panel stays open.
                if (context instanceof LiveActivity) {
                    ((LiveActivity) context).userConfirmApplicationLianMai(); // 打开视频连麦弹框

                    dialog.dismiss();
                }

                break;
            case R.id.id_tv_close_alm: // 关闭
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog field is null before builder() runs, so this must follow it.
     */
    public LiveAnswerLianMaiDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAnswerLianMaiDialog setCanceledOnTouchOutside(boolean cancel) {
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
