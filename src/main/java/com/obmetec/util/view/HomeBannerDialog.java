/*
 * Home pop-up with two modes, chosen by whether a WeChat QR code URL was given. With one, it loads
 * the WeChat picture and the QR image and reveals the QR view, and the picture gets no tap action.
 * Without one, it loads the other picture, and a tap closes the dialog and opens the project for
 * mType through openProject(). builder() must run before show() or isShowing(), because both read
 * the dialog field.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;

/**
 * 首页弹窗. With a WeChat QR code it shows the WeChat picture and the code to scan; otherwise the
 * picture, whose tap opens the project by type as the home adverts do: 1 会员特权, 2 界面特权,
 * 3 活动 (project_id), 4 礼包.
 */
public class HomeBannerDialog {

    private final Context mContext;
    private final Activity mActivity;
    private final String mWechatQrcode;
    private final int mType;
    private final int mProjectId;
    private final String mWechatImg;
    private final String mOtherImg;
    private Dialog dialog;

    public HomeBannerDialog(Context context, Activity activity, String wechatQrcode, int type, int projectId, String wechatImg, String otherImg) {
        this.mContext = context;
        this.mActivity = activity;
        this.mWechatQrcode = wechatQrcode;
        this.mType = type;
        this.mProjectId = projectId;
        this.mWechatImg = wechatImg;
        this.mOtherImg = otherImg;
    }

    public HomeBannerDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_dialog, null);
        ImageView picture = view.findViewById(R.id.id_iv_picture_hbd);
        ImageView qrcode = view.findViewById(R.id.id_iv_qrcode_hbd);
        if (!TextUtils.isEmpty(mWechatQrcode)) {
            // Images load through Glide bound to mActivity, while the layout and the dialog use
            // mContext.
            Glide.with(mActivity).load(mWechatImg).into(picture);
            Glide.with(mActivity).load(mWechatQrcode).into(qrcode);
            // The QR view is made visible only in this branch.
            qrcode.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mActivity).load(mOtherImg).into(picture);
            // Only the non-WeChat picture is tappable; the tap closes the dialog before
            // navigating.
            picture.setOnClickListener(v -> {
                dialog.dismiss();
                openProject();
            });
        }
        view.findViewById(R.id.id_iv_close_hbd).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Touching outside does not close the dialog. The back key still can, since cancelable is
        // left at the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is 80% of the screen width, e.g. 1080 * 0.8 = 864 pixels, truncated to an
            // int.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * A type outside 1 to 4 matches no case, so the tap only closes the dialog. Type 2 goes
     * through AppUtils.initPageEquity instead of a direct start.
     */
    private void openProject() {
        switch (mType) {
            case 1:
                mActivity.startActivity(new Intent(mActivity, MechanismSVIPActivity.class));
                break;
            case 2:
                AppUtils.initPageEquity(mActivity);
                break;
            case 3:
                Intent intent = new Intent(mActivity, EventsHomeDetailsActivity.class);
                // The project id travels as a String extra under "activityId", e.g. 25 becomes
                // "25".
                intent.putExtra("activityId", String.valueOf(mProjectId));
                mActivity.startActivity(intent);
                break;
            case 4:
                mActivity.startActivity(new Intent(mActivity, ColumnGiftPackageActivity.class));
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
