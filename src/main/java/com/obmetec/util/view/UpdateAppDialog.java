/*
 * Shows an app-update prompt whose close button and cancel behaviour depend on mIsForce. A value
 * of 0 lets the user dismiss it, and any other value turns close into an app exit and blocks the
 * back key and outside taps. builder inflates and wires the views; show must follow builder,
 * because it is where the content text, hint visibility, button label and cancel flags are
 * applied. Tapping update opens mUpdateUrl through AppUtils.openBrowser and leaves the dialog
 * open.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;

/**
 * 功 能：软件版本更新
 */
public class UpdateAppDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;
    private int mIsForce;// 强制更新类型：0.否，其他.是
    private String mUpdateContent;
    private String mUpdateUrl;
    /**
     * These views are held in fields because show fills them after builder has returned.
     */
    private TextView id_tv_content_hint_ua;
    private TextView id_tv_force_hint_ua;
    private TextView id_tv_close_ua;

    public UpdateAppDialog(Context context, int isForce, String updateContent, String updateUrl) {
        this.mContext = context;
        this.mIsForce = isForce;
        this.mUpdateContent = updateContent;
        this.mUpdateUrl = updateUrl;
    }

    /**
     * Sets no cancel flags itself; show sets both flags from mIsForce each time it runs.
     */
    public UpdateAppDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.update_app_dialog, null);
        id_tv_content_hint_ua = (TextView) layout.findViewById(R.id.id_tv_content_hint_ua);
        id_tv_force_hint_ua = (TextView) layout.findViewById(R.id.id_tv_force_hint_ua);
        TextView id_tv_update_now_ua = (TextView) layout.findViewById(R.id.id_tv_update_now_ua);
        id_tv_close_ua = (TextView) layout.findViewById(R.id.id_tv_close_ua);
        id_tv_update_now_ua.setOnClickListener(this);
        id_tv_close_ua.setOnClickListener(this);
        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕分辨率
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth(); // 宽度设置为屏幕宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p); // 设置生效
        }
        return this;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both branches dismiss the dialog; only a non-zero mIsForce goes on to call exitApp.
            case R.id.id_tv_close_ua:
                if (mIsForce == 0) {
                    // 非强制更新：关闭
                    dialog.dismiss();
                } else {
                    // 强制更新：退出应用
                    dialog.dismiss();
                    FinishActivityManager.getManager().exitApp();
                }
                break;
            case R.id.id_tv_update_now_ua:
                // 立即更新：使用浏览器打开更新地址
                AppUtils.openBrowser(mContext, mUpdateUrl);
                break;
            default:
                break;
        }
    }

    /**
     * show overwrites this flag from mIsForce, so a value set before show does not last. Call it
     * after show to override.
     */
    public UpdateAppDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public UpdateAppDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog first, then applies text and flags. For example, mIsForce 2 makes the force
     * hint visible, labels close "不更新，退出", and stops both the back key and outside taps from
     * closing it.
     */
    public void show() {
        dialog.show();
        // 更新内容
        id_tv_content_hint_ua.setText(mUpdateContent);
        if (mIsForce == 0) {
            // 非强制更新：关闭
            id_tv_force_hint_ua.setVisibility(View.GONE);
            id_tv_close_ua.setText("以后再说");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            // 强制更新：退出应用
            id_tv_force_hint_ua.setVisibility(View.VISIBLE);
            id_tv_close_ua.setText("不更新，退出");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
