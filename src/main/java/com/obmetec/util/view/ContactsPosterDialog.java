/*
 * Shows a centered, non-cancelable dialog with a prebuilt poster bitmap and save and share
 * buttons. The buttons delegate to saveImage and shareHome on the host ContactsDetailsActivity.
 * The dialog closes only after one of those calls, so with any other context both buttons do
 * nothing and it stays open. builder() creates the Dialog used by show, dismiss and the setters.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmetec.R;
import com.obmetec.view.find.ContactsDetailsActivity;

/**
 * @功能:通讯录生成海报弹层框
 */
public class ContactsPosterDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;

    //海报图
    private Bitmap mPosterBit;

    /**
     * Stores the bitmap reference; builder() places it in the image view.
     */
    public ContactsPosterDialog(Context context, Bitmap posterBit) {
        this.mContext = context;
        this.mPosterBit = posterBit;
    }

    /**
     * Returns this for chaining; the dialog spans the screen width and is centered.
     */
    public ContactsPosterDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_poster_dialog, null);

        ImageView iv_image_cp = view.findViewById(R.id.id_iv_image_cp);

        LinearLayout id_ll_save_cp = view.findViewById(R.id.id_ll_save_cp);
        LinearLayout id_ll_share_cp = view.findViewById(R.id.id_ll_share_cp);

        id_ll_save_cp.setOnClickListener(this);
        id_ll_share_cp.setOnClickListener(this);

        //自定义Dialog样式
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Only the save and share buttons close the dialog unless setCancelable is called later.
        dialog.setCancelable(false);

        //设置图片
        if(iv_image_cp != null) {
            iv_image_cp.setImageBitmap(mPosterBit);
        }

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = display.getWidth(); //设置dialog宽度为手机屏幕的宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.id_ll_save_cp:
                //保存
                if (mContext instanceof ContactsDetailsActivity){
                    // The activity saves the image before the dialog closes; if the context is a
                    // different class, the dialog stays open.
                    ContactsDetailsActivity mActivity = (ContactsDetailsActivity) mContext;
                    mActivity.saveImage();
                    dialog.dismiss();
                }

                break;

            case R.id.id_ll_share_cp:
                //分享
                if (mContext instanceof ContactsDetailsActivity){
                    // Sharing is delegated the same way, and the dialog closes only after
                    // shareHome returns.
                    ContactsDetailsActivity mActivity = (ContactsDetailsActivity) mContext;
                    mActivity.shareHome();
                    dialog.dismiss();
                }
                break;
        }
    }

    public ContactsPosterDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ContactsPosterDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //dialog是否显示
    public boolean isShowing() {
        return dialog.isShowing();
    }

}
