/*
 * Builds a centred contact dialog for one ContactPerson. The type value 1, 2 or 3 decides which
 * WeChat, phone, group-name and QR-code sections appear, and a section is hidden when its source
 * field is empty. builder() must run first, because it creates the Dialog that show, dismiss,
 * isShowing and the two setters use. Copy and dial taps come back through onClick, which reads the
 * same type and person again. A long press on the QR area copies the loaded image into a separate
 * bitmap and hands it to AppUtils.saveBitmap on a worker thread; handler turns the result into a
 * toast and closes the progress dialog.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.bean.ContactPerson;

import java.util.Objects;

/**
 * 统一联系方式弹窗
 */

public class UnifiedConnectionDialog implements View.OnClickListener {

    /**
     * Selects the visible sections in builder and the copied number in onClick. Values other than
     * 1, 2 and 3 match no case, so the layout keeps its inflated texts and visibility, and copy
     * does nothing.
     */
    private int mType;
    /**
     * Read in builder for the displayed texts, and read again on every copy or dial tap in
     * onClick.
     */
    private ContactPerson mContactPerson;
    private Activity mActivity;
    /**
     * Created only in builder and null until then, so calling show, dismiss, isShowing,
     * setCancelable or setCanceledOnTouchOutside first throws NullPointerException.
     */
    private Dialog dialog;
    /**
     * Kept as a field so TaskThread can draw this view into a bitmap after builder has returned.
     */
    private ImageView mIvQrCode;

    public UnifiedConnectionDialog(Activity activity, int type, ContactPerson contactPerson) {
        this.mActivity = activity;
        this.mType = type;
        this.mContactPerson = contactPerson;
    }

    /**
     * Inflates the layout, wires the copy, dial and long-press listeners, and fills the sections
     * by type. It then wraps the layout in a non-cancelable Dialog as wide as the display and
     * returns this for chaining.
     */
    public UnifiedConnectionDialog builder() {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.unified_connection_dialog, null);
        TextView id_tv_title_uc = (TextView) layout.findViewById(R.id.id_tv_title_uc);
        TextView id_tv_wechat_group_name_uc = (TextView) layout.findViewById(R.id.id_tv_wechat_group_name_uc);
        FrameLayout id_fl_weixin_uc = (FrameLayout) layout.findViewById(R.id.id_fl_weixin_uc);
        TextView id_tv_weixin_hint_uc = (TextView) layout.findViewById(R.id.id_tv_weixin_hint_uc);
        TextView id_tv_copy_uc = (TextView) layout.findViewById(R.id.id_tv_copy_uc);
        FrameLayout id_fl_phone_uc = (FrameLayout) layout.findViewById(R.id.id_fl_phone_uc);
        TextView id_tv_phone_hint_uc = (TextView) layout.findViewById(R.id.id_tv_phone_hint_uc);
        TextView id_tv_dial_uc = (TextView) layout.findViewById(R.id.id_tv_dial_uc);

        LinearLayout id_ll_qrcode_uc = (LinearLayout) layout.findViewById(R.id.id_ll_qrcode_uc);
        mIvQrCode = (ImageView) layout.findViewById(R.id.id_iv_qrcode_uc);
        TextView id_tv_type_hint_uc = (TextView) layout.findViewById(R.id.id_tv_type_hint_uc);

        // Both listeners point at this object; onClick tells the two taps apart by view id.
        id_tv_copy_uc.setOnClickListener(this);
        id_tv_dial_uc.setOnClickListener(this);
        // 设置长按保存二维码图片
        id_ll_qrcode_uc.setOnLongClickListener(v -> {
            // The view is captured here on the main thread; writing runs on TaskThread. The
            // progress dialog is dismissed from handler once the save succeeds or fails.
            ProgressDialog.getInstance().show(mActivity, "保存中");
            // Each long press starts a new TaskThread. Its bitmap field is filled while the thread
            // object is constructed, before start() runs.
            new TaskThread().start();
            // Returning false reports the long click as not consumed to the view system.
            return false;
        });

        // Every case sets the title and decides each section it uses. Type 1 leaves the group-name
        // line untouched, type 2 always hides the phone row, and type 3 hides both the WeChat and
        // phone rows.
        switch (mType) {
            case 1: // 官方客服
                id_tv_title_uc.setText("官方客服");
                // TextUtils.isEmpty treats null and "" the same, so a missing number hides the row
                // instead of showing "微信号：null".
                if (!TextUtils.isEmpty(mContactPerson.getMechanism_wechat_number())) {
                    id_fl_weixin_uc.setVisibility(View.VISIBLE);
                    id_tv_weixin_hint_uc.setText("微信号：" + mContactPerson.getMechanism_wechat_number());
                } else id_fl_weixin_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getMechanism_mobile())) {
                    id_fl_phone_uc.setVisibility(View.VISIBLE);
                    id_tv_phone_hint_uc.setText("手机号：" + mContactPerson.getMechanism_mobile());
                } else id_fl_phone_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getMechanism_qrcode())) {
                    id_ll_qrcode_uc.setVisibility(View.VISIBLE);
                    id_tv_type_hint_uc.setText("长按保存二维码 添加微信");
                    // With DiskCacheStrategy.NONE the QR image is not written to Glide's disk
                    // cache, so each build loads it from its source again.
                    Glide.with(mActivity)
                            .load(mContactPerson.getMechanism_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                } else id_ll_qrcode_uc.setVisibility(View.GONE);
                break;
            case 2: // 推荐人微信
                id_tv_title_uc.setText("推荐人微信");
                // For the referrer type the phone row is hidden whatever data the person holds.
                id_fl_phone_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getShare_wechat_number())) {
                    id_fl_weixin_uc.setVisibility(View.VISIBLE);
                    id_tv_weixin_hint_uc.setText("微信号：" + mContactPerson.getShare_wechat_number());
                } else id_fl_weixin_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getShare_wechat_qrcode())) {
                    id_ll_qrcode_uc.setVisibility(View.VISIBLE);
                    id_tv_type_hint_uc.setText("长按保存二维码 添加微信");
                    Glide.with(mActivity)
                            .load(mContactPerson.getShare_wechat_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                } else id_ll_qrcode_uc.setVisibility(View.GONE);
                break;
            case 3: // 学员群
                id_tv_title_uc.setText("学员群");
                // The group type shows only the group name and the QR code, with no copy or dial
                // rows.
                id_fl_weixin_uc.setVisibility(View.GONE);
                id_fl_phone_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getWechat_group_name())) {
                    id_tv_wechat_group_name_uc.setVisibility(View.VISIBLE);
                    id_tv_wechat_group_name_uc.setText(mContactPerson.getWechat_group_name());
                } else id_tv_wechat_group_name_uc.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mContactPerson.getWechat_group_qrcode())) {
                    id_ll_qrcode_uc.setVisibility(View.VISIBLE);
                    id_tv_type_hint_uc.setText("长按保存二维码 进微信群");
                    Glide.with(mActivity)
                            .load(mContactPerson.getWechat_group_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                } else id_ll_qrcode_uc.setVisibility(View.GONE);
                break;
        }

        //定义Dialog布局和参数
        dialog = new Dialog(mActivity, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        // Starts non-cancelable, so the back key does not close it unless setCancelable(true) is
        // called after builder.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕分辨率
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Sets the window width to the display width in pixels, so the dialog spans the screen
            // horizontally. The height keeps the value already in the window attributes.
            p.width = d.getWidth(); // 宽度设置为屏幕宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p); // 设置生效
        }
        return this;
    }

    /**
     * Handles clicks by view id. Copy puts the WeChat number for the current type on the clipboard
     * and does nothing for type 3. Dial uses the organisation mobile number whatever the type.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_copy_uc:
                switch (mType) {
                    case 1: // 官方客服
                        if (!TextUtils.isEmpty(mContactPerson.getMechanism_wechat_number())) {
                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // "Label" is the clip's description; the clipboard content is the
                            // WeChat number.
                            ClipData clip = ClipData.newPlainText("Label", mContactPerson.getMechanism_wechat_number());
                            // requireNonNull throws NullPointerException here if the clipboard
                            // service is unavailable.
                            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                            ToastUtil.showCustomToast(mActivity, "复制成功", mActivity.getResources().getColor(R.color.toast_color_correct));
                        }
                        break;
                    case 2: // 推荐人微信
                        if (!TextUtils.isEmpty(mContactPerson.getShare_wechat_number())) {
                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", mContactPerson.getShare_wechat_number());
                            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                            ToastUtil.showCustomToast(mActivity, "复制成功", mActivity.getResources().getColor(R.color.toast_color_correct));
                        }
                        break;
                }
                break;
            case R.id.id_tv_dial_uc:
                if (!TextUtils.isEmpty(mContactPerson.getMechanism_mobile())) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent IT_call = new Intent(Intent.ACTION_DIAL);
                    // For example, a mobile value of 12345 gives the URI tel:12345.
                    IT_call.setData(Uri.parse("tel:" + mContactPerson.getMechanism_mobile()));
                    mActivity.startActivity(IT_call);
                }
                break;
        }
    }

    /**
     * An inner class, so it reaches the enclosing dialog's mActivity, mIvQrCode and handler
     * directly.
     */
    class TaskThread extends Thread {
        // Captured when the thread object is created, on the main thread.
        private final Bitmap mBitmap = saveViewBitmap(mIvQrCode);

        @Override
        public void run() {
            // Thread.run does nothing here, because the thread was created without a Runnable
            // target.
            super.run();
            try {
                // The file name carries the current milliseconds; a value of 123 gives
                // "poster123.png".
                boolean result = AppUtils.saveBitmap(mActivity, mBitmap, "poster" + System.currentTimeMillis() + ".png");
                if (result) {
                    // Message 1 is sent when saveBitmap returns true. On false or an
                    // exception message 2 is posted instead.
                    handler.sendEmptyMessage(1);
                    return;
                }
            } catch (Exception e) {
                // The exception is only printed; control falls through to message 2.
                e.printStackTrace();
            }
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. That
     * lets the worker thread's messages update the UI on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Both outcomes close the progress dialog with the same call; only the toast
                    // text and colour differ.
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(mActivity, "保存成功", mActivity.getResources().getColor(R.color.toast_color_correct));
                    break;
                case 2:
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(mActivity, "保存失败", mActivity.getResources().getColor(R.color.toast_color_error));
                    break;
            }
        }
    };

    /**
     * Renders the view through its drawing cache and copies the result into an independent bitmap.
     * The cache bitmap is recycled right after copying, so returning it directly would hand back a
     * recycled bitmap.
     */
    private Bitmap saveViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // If this returns null, duplicateBitmap returns null as well.
        Bitmap bmp = view.getDrawingCache(true);

        // 复制获得的bitmap图片
        Bitmap bmp1 = duplicateBitmap(bmp);

        // Recycling must come after duplicateBitmap, because the copy draws from this bitmap.
        if (null != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }
        // Turns the cache off again so the view stops keeping a cached bitmap after the snapshot.
        view.setDrawingCacheEnabled(false);
        return bmp1;
    }

    /**
     * Makes an ARGB_8888 bitmap of the same size and draws the whole source rect into the
     * identical rect, so pixels are copied 1:1 without scaling. A 300×300 source gives a 300×300
     * copy, and a null source returns null.
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (null == bmpSrc) {
            return null;
        }
        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        Bitmap bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }

    /**
     * Overrides the non-cancelable default set in builder; it must be called after builder.
     */
    public UnifiedConnectionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public UnifiedConnectionDialog setCanceledOnTouchOutside(boolean cancel) {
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
