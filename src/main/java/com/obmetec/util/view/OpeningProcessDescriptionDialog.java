/*
 * Builds a centered dialog with one tappable text; a tap copies a fixed block of instructions to
 * the clipboard and shows a toast. The constructor stores the default display, whose width
 * builder() uses as the content's minimum width. builder() creates the Dialog used by
 * setCancelable, setCanceledOnTouchOutside and show, so it must be called first. The Context
 * inflates the layout and supplies the window service; the Activity supplies the clipboard
 * service, resources and toast.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;

public class OpeningProcessDescriptionDialog implements View.OnClickListener {
    private Context context;
    private Activity mActivity;
    private Dialog dialog;
    private Display display;
    private TextView id_tv_replication_process;


    public OpeningProcessDescriptionDialog(Context context, Activity activity) {
        this.context = context;
        this.mActivity = activity;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Read here and used in builder() for the content's minimum width.
        display = windowManager.getDefaultDisplay();
    }

    public OpeningProcessDescriptionDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.opening_process_description_dialog, null);

        // Makes the content at least as wide as the display it was measured on.
        view.setMinimumWidth(display.getWidth());
        id_tv_replication_process = (TextView) view.findViewById(R.id.id_tv_replication_process);
        id_tv_replication_process.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets leave the dialog exactly at the centre gravity set above.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_replication_process) {
            copy("第一步：请关注公众号\n" +
                    "\n第二步：点击我的，如未绑定手机号请先绑定，在学习区上有文字提示，如已绑定过手机号，则跳过此步骤；\n" +
                    "\n" +
                    "第三步：开始学习\n" +
                    "学习路径：我的-学生区-购买的专栏，里面所有的课程均可免费学习了");
            // The boolean from copy is not consulted, so the toast appears after every tap.
            ToastUtil.showCustomToast(mActivity, "复制成功", mActivity.getResources().getColor(R.color.toast_color_correct));
        }
    }

    /**
     * 复制文本到剪贴板
     *
     * @param charSequence 要复制的文本
     * @return 是否复制成功
     */
    private boolean copy(String charSequence) {
        // Any exception from getting the service, casting it or setting the clip is caught and
        // reported as false, so the click handler never throws from here.
        try {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is the clip's description, not part of the copied text.
            ClipData clip = ClipData.newPlainText("Label", charSequence);
            cmb.setPrimaryClip(clip);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public OpeningProcessDescriptionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public OpeningProcessDescriptionDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

}
