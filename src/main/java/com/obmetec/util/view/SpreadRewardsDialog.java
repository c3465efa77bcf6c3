/*
 * Shows a centered, non-cancelable dialog at 95% of the display width with a stage text and a
 * reward text from the constructor, and closes it from the close view. builder() must run before
 * show, dismiss and the setters, since it creates the dialog.
 */
package com.obmetec.util.view;

import android.app.Activity;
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

/**
 * 推广返利
 */
public class SpreadRewardsDialog implements View.OnClickListener {
    private Context context;
    private Activity mActivity;
    private Dialog dialog;

    private String mStage;
    private String mReward;


    /**
     * context inflates the layout and owns the dialog; both strings are shown as given.
     */
    public SpreadRewardsDialog(Context mContext, Activity activity, String stage, String reward) {
        this.context = mContext;
        this.mActivity = activity;
        this.mStage = stage;
        this.mReward = reward;
    }

    public SpreadRewardsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_spread_rewards, null);

        TextView id_tv_stage_sr = (TextView) view.findViewById(R.id.id_tv_stage_sr);
        TextView id_tv_reward_sr = (TextView) view.findViewById(R.id.id_tv_reward_sr);
        TextView id_tv_close_sr = (TextView) view.findViewById(R.id.id_tv_close_sr);

        id_tv_close_sr.setOnClickListener(this);

        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        // The texts are set after the dialog is created but before it is shown, so they appear on
        // first display.
        id_tv_stage_sr.setText(mStage);
        id_tv_reward_sr.setText(mReward);

        Window dialogWindow = dialog.getWindow();
        /* 获取窗口信息 */
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
            // 95% of the display width, truncated to int; for example, 720 pixels gives 684.
            p.width = (int) (d.getWidth() * 0.95); // 设置宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        return this;
    }


    /**
     * Only the close view is registered here, so the views built in builder() never reach default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_close_sr://关闭
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    public SpreadRewardsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SpreadRewardsDialog setCanceledOnTouchOutside(boolean cancel) {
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
