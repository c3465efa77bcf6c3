/*
 * Shows a bottom action sheet for a personal home page with share targets, in-app navigation
 * entries and a cancel button. The constructor captures the default display so builder() can
 * stretch the sheet to full width. Four entries close the sheet and call methods on the host when
 * it is a PersonalHomeActivity. The other four entries send the supplied UMWeb, or for SINA a text
 * and image, through ShareAction. shareListener closes the sheet on every share callback.
 * builder() must run before show or the setters, because it assigns the dialog field they use.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.PersonalHomeActivity;

public class PersonalShareDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;
    private LinearLayout id_ll_erweima_ph;
    private LinearLayout id_ll_haibao_ph;
    private LinearLayout id_ll_jianjie_ph;
    private LinearLayout id_ll_pengyouquan_ph;
    private LinearLayout id_ll_weixin_ph;
    private LinearLayout id_ll_qq_ph;
    private LinearLayout id_ll_weibo_ph;
    private LinearLayout id_ll_wenan_ph;
    private Button id_btn_cancel_ps;
    private Display display;
    /**
     * Used for ShareAction and for the host-method calls; the separate context is used for
     * inflating views and for toasts.
     */
    private Activity mActivity;
    private UMWeb mUmWeb;
    /**
     * Used only for the SINA share, as plain text next to an image built from mShareImage; the
     * other share targets send mUmWeb instead.
     */
    private String mSinaUrl;
    private String mShareImage;

    public PersonalShareDialog(Context context, Activity activity, UMWeb umWeb, String sinaUrl, String shareImage) {
        this.context = context;
        this.mActivity = activity;
        this.mUmWeb = umWeb;
        this.mSinaUrl = sinaUrl;
        this.mShareImage = shareImage;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is captured once, here; builder() later reads its width.
        display = windowManager.getDefaultDisplay();
    }

    public PersonalShareDialog builder() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.personal_share_dialog, null);

        // Setting the minimum width to the display width makes the sheet span the screen even with
        // a wrap-content layout.
        view.setMinimumWidth(display.getWidth());

        id_ll_pengyouquan_ph = (LinearLayout) view.findViewById(R.id.id_ll_pengyouquan_ph);
        id_ll_weixin_ph = (LinearLayout) view.findViewById(R.id.id_ll_weixin_ph);
        id_ll_qq_ph = (LinearLayout) view.findViewById(R.id.id_ll_qq_ph);
        id_ll_weibo_ph = (LinearLayout) view.findViewById(R.id.id_ll_weibo_ph);
        id_ll_wenan_ph = (LinearLayout) view.findViewById(R.id.id_ll_wenan_ph);
        id_ll_haibao_ph = (LinearLayout) view.findViewById(R.id.id_ll_haibao_ph);
        id_ll_jianjie_ph = (LinearLayout) view.findViewById(R.id.id_ll_jianjie_ph);
        id_ll_erweima_ph = (LinearLayout) view.findViewById(R.id.id_ll_erweima_ph);
        id_btn_cancel_ps = (Button) view.findViewById(R.id.id_btn_cancel_ps);

        id_ll_pengyouquan_ph.setOnClickListener(this);
        id_ll_weixin_ph.setOnClickListener(this);
        id_ll_qq_ph.setOnClickListener(this);
        id_ll_weibo_ph.setOnClickListener(this);
        id_ll_wenan_ph.setOnClickListener(this);
        id_ll_haibao_ph.setOnClickListener(this);
        id_ll_jianjie_ph.setOnClickListener(this);
        id_ll_erweima_ph.setOnClickListener(this);
        id_btn_cancel_ps.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x/y offsets keeps the full-width sheet flush with the
        // bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_cancel_ps://取消
                dialog.dismiss();
                break;
            case R.id.id_ll_erweima_ph://二维码
                dialog.dismiss();
                // The navigation entries close the sheet first and then act only when the host is
                // a PersonalHomeActivity; any other host just sees the sheet close.
                if (mActivity instanceof PersonalHomeActivity) {
                    ((PersonalHomeActivity) mActivity).qrcodeboard();
                }
                break;
            case R.id.id_ll_haibao_ph://海报
                dialog.dismiss();
                if (mActivity instanceof PersonalHomeActivity) {
                    ((PersonalHomeActivity) mActivity).intentMaterial("1");
                }
                break;
            case R.id.id_ll_jianjie_ph://个人简介
                dialog.dismiss();
                if (mActivity instanceof PersonalHomeActivity) {
                    ((PersonalHomeActivity) mActivity).intentIntroduction();
                }
                break;
            case R.id.id_ll_pengyouquan_ph://微信朋友圈
                // Share entries do not dismiss directly; the sheet closes when the share listener
                // receives its first callback.
                new ShareAction(mActivity).withMedia(mUmWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
            case R.id.id_ll_qq_ph://QQ
                new ShareAction(mActivity).withMedia(mUmWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case R.id.id_ll_weibo_ph://新浪
                // This target shares text plus a UMImage made from mShareImage rather than the
                // UMWeb used by the other share targets.
                new ShareAction(mActivity).withText(mSinaUrl)
                        .withMedia(new UMImage(mActivity, mShareImage))
                        .setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                break;
            case R.id.id_ll_weixin_ph://微信好友
                new ShareAction(mActivity).withMedia(mUmWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case R.id.id_ll_wenan_ph://文案
                dialog.dismiss();
                if (mActivity instanceof PersonalHomeActivity) {
                    ((PersonalHomeActivity) mActivity).intentMaterial("0");
                }
                break;
        }
    }

    /**
     * Initialized together with the object, before builder() assigns dialog; the callbacks rely on
     * builder() having run, since each one dismisses the dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            dialog.dismiss();
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("CustomShareBoard", "成功了");
            dialog.dismiss();
            // Only a successful share triggers the app-wide share hook, after the sheet is closed.
            AppUtils.initGlobalShare(mActivity);
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("CustomShareBoard", "失败" + t.getMessage());
            // The failure message is logged and shown as a toast in the error colour; the sheet
            // then closes.
            ToastUtil.showCustomToast(context, t.getMessage(), context.getResources().getColor(R.color.toast_color_error));
            dialog.dismiss();
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dialog.dismiss();
        }
    };

    /**
     * Applies directly to the underlying Dialog, so it must follow builder().
     */
    public PersonalShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PersonalShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    /**
     * Must follow builder(), because dialog is null until then.
     */
    public void show() {
        dialog.show();
    }
}
