/*
 * Shows a centred information dialog with a fixed hint, part of it coloured through HTML font
 * tags, and a close view that dismisses it. builder inflates the layout, sets the text, creates
 * the Dialog and sizes it to the full display width; it must run before any other method, since
 * each of them uses the Dialog it creates.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;

public class VideoNumberPromotionOperationStepsDialog implements View.OnClickListener {
    private Dialog dialog;

    private Context mContext;

    public VideoNumberPromotionOperationStepsDialog(Context context) {
        this.mContext = context;

    }

    public VideoNumberPromotionOperationStepsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_number_promotion_operation_steps_dialog, null);

        // 获取自定义Dialog布局中的控件
        TextView id_tv_close_vnpos = (TextView) view.findViewById(R.id.id_tv_close_vnpos);
        TextView id_tv_hint_vnpos = (TextView) view.findViewById(R.id.id_tv_hint_vnpos);
        // Html.fromHtml turns the font tags into coloured spans, so three runs of text get two
        // colours in one TextView.
        id_tv_hint_vnpos.setText(Html.fromHtml("<font color='#333333'>第三步：视频号发表视频时将复制的链接粘贴在</font><font color='#1176FF'>”扩展链接“</font><font color='#333333'>处即可（如下图）</font>"));

        id_tv_close_vnpos.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is set, so the window spans the display width while its height comes
            // from the style and layout.
            lp.width = d.getWidth();
            lp.gravity = Gravity.CENTER;//设置Dialog布局位于窗口位置以及窗口位置边距
            window.setAttributes(lp);
        }

        return this;
    }

    /**
     * Only the close view is registered, so only its id does anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_close_vnpos:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    public VideoNumberPromotionOperationStepsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VideoNumberPromotionOperationStepsDialog setCanceledOnTouchOutside(boolean cancel) {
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
