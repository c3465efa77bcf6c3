/*
 * Bottom share sheet. builder() inflates the sheet and wires its buttons to this object, show()
 * displays it, and onClick starts a Umeng ShareAction for the chosen platform. Weibo gets the text
 * plus an image built from mImage; WeChat friends, Moments and QQ get the UMWeb link card. Every
 * callback of shareListener dismisses the sheet. Success also calls AppUtils.initGlobalShare, and
 * failure toasts the error message. buildShareSheet is shared with ShareImgDialog.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;

/**
 * 分享弹框: shares a link card to WeChat friends, Moments or QQ, and to Weibo the text plus the
 * image (logo or cover). type says what is shared ("default", "video"), for the log.
 */
public class ShareDialog implements View.OnClickListener {

    private final Context context;
    private final Activity mActivity;
    private final String mType;
    private final UMWeb mUmWeb;
    private final String mSinaText;
    private final String mImage;
    /**
     * Stays null until builder() runs. onClick and every share callback also dismiss through it,
     * not just show().
     */
    private Dialog dialog;

    public ShareDialog(Context context, Activity activity, String type, UMWeb umWeb, String sinaText, String image) {
        this.context = context;
        this.mActivity = activity;
        this.mType = type;
        this.mUmWeb = umWeb;
        this.mSinaText = sinaText;
        this.mImage = image;
    }

    /**
     * Must run before show(), because the Dialog is only created here.
     */
    public ShareDialog builder() {
        dialog = buildShareSheet(context, this);
        return this;
    }

    /**
     * The bottom sheet of share_dialog, its four platforms and cancel wired to the listener.
     */
    static Dialog buildShareSheet(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        // The minimum width is set to the screen width so the sheet spans the whole bottom edge.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        // The four platform buttons and cancel share one listener, which tells them apart by view
        // id.
        for (int id : new int[]{R.id.id_tv_weixin_sd, R.id.id_tv_pengyouquan_sd, R.id.id_tv_qq_sd, R.id.id_tv_weibo_sd, R.id.id_tv_cancel_sd}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Anchored bottom-left with zero x and y offsets, so the sheet sits flush against the
            // bottom of the screen.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_tv_cancel_sd) {
            dialog.dismiss();
        } else if (id == R.id.id_tv_weibo_sd) {
            new ShareAction(mActivity).withText(mSinaText).withMedia(new UMImage(mActivity, mImage))
                    .setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
        } else {
            // Any id other than WeChat or Moments falls through to QQ; only the five wired ids can
            // arrive here.
            SHARE_MEDIA platform = id == R.id.id_tv_weixin_sd ? SHARE_MEDIA.WEIXIN
                    : id == R.id.id_tv_pengyouquan_sd ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.QQ;
            new ShareAction(mActivity).withMedia(mUmWeb).setPlatform(platform).setCallback(shareListener).share();
        }
    }

    /**
     * The callbacks read dialog only when the share SDK invokes them, which happens after a click
     * on the shown sheet, so builder() has already set it by then.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("ShareDialog", "分享开始 " + mType + " " + platform);
            // The sheet closes as soon as sharing starts, before the platform app returns a
            // result; the dismiss calls in the later callbacks act on a dialog that is already
            // closed.
            dialog.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dialog.dismiss();
            AppUtils.initGlobalShare(mActivity);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("ShareDialog", "分享失败 " + mType + " " + t.getMessage());
            ToastUtil.showCustomToast(context, t.getMessage(), context.getResources().getColor(R.color.toast_color_error));
            dialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dialog.dismiss();
        }
    };

    public void show() {
        dialog.show();
    }
}
