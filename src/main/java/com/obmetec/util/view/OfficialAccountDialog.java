/*
 * Shows an image loaded from the URL given at construction in a centered dialog whose close icon
 * dismisses it. builder() creates the Dialog that setCancelable, setCanceledOnTouchOutside, show,
 * dismiss and isShowing all use, so it must run before any of them. The close icon is the only
 * view wired to this click listener.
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;

/**
 * 公众号图片 对话框
 */
public class OfficialAccountDialog implements View.OnClickListener {
    private final Context mContext;
    private String mImageUrl;
    private Dialog dialog;

    public OfficialAccountDialog(Context context, String url) {
        this.mContext = context;
        this.mImageUrl = url;
    }


    public OfficialAccountDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.official_account_dialog, null);

        ImageView id_iv_official_account_image = view.findViewById(R.id.id_iv_official_account_image_oa);
        ImageView id_iv_close = view.findViewById(R.id.id_iv_close_oa);
        id_iv_close.setOnClickListener(this);

        // Disk caching is off, so the image is requested again when it is not in memory.
        Glide.with(mContext).load(mImageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_iv_official_account_image);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Back presses do not close the dialog unless setCancelable(true) is called afterwards;
        // the close icon always can.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Only the width is forced to the full display width; the height keeps the value from
            // the window attributes.
            lp.width = d.getWidth(); // 宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        // Checked by id because this object is the listener; only the close icon is registered.
        if (view.getId() == R.id.id_iv_close_oa) {
            dialog.dismiss();
        }
    }

    public OfficialAccountDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public OfficialAccountDialog setCanceledOnTouchOutside(boolean cancel) {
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
