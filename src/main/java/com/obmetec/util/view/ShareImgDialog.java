/*
 * The same bottom sheet as ShareDialog, built through ShareDialog.buildShareSheet, but every
 * platform receives the one UMImage. builder() must run before setCancelable,
 * setCanceledOnTouchOutside or show, because all of them act on the dialog it creates. The share
 * callbacks dismiss the sheet, log success and failure with the type, and toast the error message
 * on failure.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;

/**
 * 分享图片 (a poster) to WeChat friends, Moments, QQ or Weibo, in the same sheet as ShareDialog.
 * type is the caller's kind of image (0: poster), for the log.
 */
public class ShareImgDialog implements View.OnClickListener {

    private final Context context;
    private final Activity mActivity;
    private final UMImage mImage;
    private final int mType;
    private Dialog dialog;

    public ShareImgDialog(Context context, Activity activity, UMImage image, int type) {
        this.context = context;
        this.mActivity = activity;
        this.mImage = image;
        this.mType = type;
    }

    public ShareImgDialog builder() {
        dialog = ShareDialog.buildShareSheet(context, this);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_tv_cancel_sd) {
            dialog.dismiss();
            // Returning here keeps cancel out of the platform choice below, which would otherwise
            // send it to Weibo.
            return;
        }
        // The platform is chosen by button id, and any id other than WeChat, Moments or QQ maps to
        // Weibo (SINA). Unlike in ShareDialog, Weibo gets the image alone, with no text.
        SHARE_MEDIA platform = id == R.id.id_tv_weixin_sd ? SHARE_MEDIA.WEIXIN : id == R.id.id_tv_pengyouquan_sd
                ? SHARE_MEDIA.WEIXIN_CIRCLE : id == R.id.id_tv_qq_sd ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
        new ShareAction(mActivity).withMedia(mImage).setPlatform(platform).setCallback(shareListener).share();
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The sheet closes when sharing starts, before the platform app reports back.
            dialog.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("ShareImgDialog", "分享成功 " + mType + " " + platform);
            dialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("ShareImgDialog", "分享失败 " + mType + " " + t.getMessage());
            ToastUtil.showCustomToast(context, t.getMessage(), context.getResources().getColor(R.color.toast_color_error));
            dialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dialog.dismiss();
        }
    };

    public ShareImgDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareImgDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
