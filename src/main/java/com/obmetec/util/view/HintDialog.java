/*
 * One-button notice dialog. The constructor keeps the title, the content and a drawable resource
 * id for the button background. builder() creates the dialog, which setCancelable,
 * setCanceledOnTouchOutside, show and dismiss all need, so it must run first.
 */
package com.obmetec.util.view;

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
 * 提示框：标题、内容和一个"知道了"按钮，按钮背景由调用方给出。
 */
public class HintDialog {

    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final int mButtonBackground;
    private Dialog dialog;

    public HintDialog(Context context, String title, String content, int buttonBackground) {
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mButtonBackground = buttonBackground;
    }

    public HintDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hint_dialog, null);
        TextView id_tv_title_hd = view.findViewById(R.id.id_tv_title_hd);
        TextView id_tv_content_hd = view.findViewById(R.id.id_tv_content_hd);
        TextView id_tv_confirm_hd = view.findViewById(R.id.id_tv_confirm_hd);
        id_tv_title_hd.setText(mTitle);
        id_tv_content_hd.setText(mContent);
        // mButtonBackground must be a drawable resource id, since it goes to
        // setBackgroundResource, not setBackgroundColor.
        id_tv_confirm_hd.setBackgroundResource(mButtonBackground);
        id_tv_confirm_hd.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The dialog starts non-cancelable, so the back key does not close it and only the button
        // does. Calling setCancelable(true) after builder() changes that.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window is stretched to the full display width and centred vertically.
            p.width = d.getWidth();
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    /**
     * Call only after builder(); this overrides the non-cancelable default set there.
     */
    public HintDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HintDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Closes the notice from code, without the user tapping the button.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
