/*
 * Shows a coupon card that the user can hand to friends, either by sharing it to WeChat as an
 * image or by saving it to the album. builder() fills the card from the constructor arguments and
 * stored user data, and subscribes to the "coupon" event key. When an event arrives, a QR code for
 * the receive link is generated on a worker thread and placed on the card. A delayed capture
 * snapshots the card into imgABit, and that shared bitmap is what both the share and save actions
 * use.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.File;

public class CouponReceiveDialog implements View.OnClickListener {
    /**
     * This must also be a LifecycleOwner, because builder() casts it to observe the event bus.
     */
    private final Activity mContext;
    private final String coupon_id;
    private final String full_price;
    private final String price_limit;
    private String price;
    private String type;
    private String start_time;
    private String expired_at;
    private Dialog dialog;

    private RelativeLayout id_rl_coupon_backGroup;

    /**
     * This holds a snapshot of the card layout, read by both the WeChat share and the album save.
     * It is null until the delayed capture in builder() has run.
     */
    private Bitmap imgABit;

    public CouponReceiveDialog(Activity context, String coupon_id, String price, String start_time, String expired_at, String full_price, String type, String price_limit) {
        this.mContext = context;
        this.coupon_id = coupon_id;
        this.full_price = full_price;
        this.price_limit = price_limit;
        this.price = price;
        this.type = type;
        this.start_time = start_time;
        this.expired_at = expired_at;
    }

    @SuppressLint("SetTextI18n")
    public CouponReceiveDialog builder() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_receive_coupon, null);
        RoundImageView id_riv_receive_head_cou = view.findViewById(R.id.id_riv_receive_head_cou);
        TextView id_tv_receive_title_cou = view.findViewById(R.id.id_tv_receive_title_cou);
        RoundImageView id_riv_receive_mechanism_logo = view.findViewById(R.id.id_riv_receive_mechanism_logo);
        TextView id_tv_receive_mechanism_name = view.findViewById(R.id.id_tv_receive_mechanism_name);
        TextView id_tv_receive_condition_cou = view.findViewById(R.id.id_tv_receive_condition_cou);
        ImageView id_iv_coupon_receive_back = view.findViewById(R.id.id_iv_coupon_receive_back);
        TextView id_tv_save_album = view.findViewById(R.id.id_tv_save_album);
        TextView id_tv_share_weixin = view.findViewById(R.id.id_tv_share_weixin);
        ImageView id_iv_coupon_qr = view.findViewById(R.id.id_iv_coupon_qr);
        id_rl_coupon_backGroup = view.findViewById(R.id.id_rl_coupon_backGroup);
        TextView id_tv_receive_price_cou = view.findViewById(R.id.id_tv_receive_price_cou);
        TextView id_tv_receive_content_cou = view.findViewById(R.id.id_tv_receive_content_cou);
        TextView id_tv_receive_time_cou = view.findViewById(R.id.id_tv_receive_time_cou);

        id_tv_save_album.setOnClickListener(this);
        id_tv_share_weixin.setOnClickListener(this);
        id_iv_coupon_receive_back.setOnClickListener(this);

        // Subscribes to the same "coupon" key right after calling getAuthMember; the observer is
        // bound to the activity's lifecycle.
        AppUtils.getAuthMember(mContext, "coupon");
        LiveEventBus.get("coupon").observe((LifecycleOwner) mContext, o -> {
            final String domainName = SharedPreferencesUtil.getMechanismDomainName(mContext);
            // The domain is prefixed with no separator added. With coupon_id 7, mechanism id 3 and
            // user id 9 the link ends in
            // "center/coupon/receive?coupon_id=7&group_id=3&share_id=9".
            final String url = domainName + "center/coupon/receive" + "?coupon_id=" + coupon_id + "&group_id=" + SharedPreferencesUtil.getMechanismId(mContext) + "&share_id=" + SharedPreferencesUtil.getUserId(mContext);
            final String imgPath = AppUtils.getFileRoot(mContext) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
            // QR encoding and the file write run off the UI thread, and the file name carries the
            // current time, so each event writes a new file. Decoding the file and setting the
            // image go back to the UI thread.
            new Thread(() -> {
                boolean success = QRCodeUtil.createQRImage(url, 480, 480, null, imgPath);
                if (success) {
                    mContext.runOnUiThread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        id_iv_coupon_qr.setImageBitmap(bitmap);
                        if (imgABit != null) {
                            // Re-captures only if the first capture has already run, posting it so
                            // the new QR image is drawn first. If the first capture has not run
                            // yet, the delayed capture will include the QR code anyway.
                            id_rl_coupon_backGroup.post(() -> imgABit = createBitmapFromView(id_rl_coupon_backGroup));
                        }
                    });
                }
            }).start();
        });

        Glide.with(mContext).load(SharedPreferencesUtil.getAvatar(mContext)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_receive_head_cou);
        Glide.with(mContext).load(SharedPreferencesUtil.getMechanismsLogo(mContext)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_receive_mechanism_logo);

        id_tv_receive_title_cou.setText("您的好友“" + SharedPreferencesUtil.getNickname(mContext) + "”\n送您一张优惠券，快来领取吧～");
        // Only price_limit "1" with a positive full_price shows a threshold; full_price "100"
        // gives "满100元可用", "0" hides the line, and any other price_limit shows "无门槛". A
        // non-numeric full_price makes parseDouble throw here.
        if (price_limit.equals("1")) {
            if (Double.parseDouble(full_price) > 0) {
                id_tv_receive_condition_cou.setVisibility(View.VISIBLE);
                id_tv_receive_condition_cou.setText("满" + full_price + "元可用");
            } else {
                id_tv_receive_condition_cou.setVisibility(View.GONE);
            }
        } else {
            id_tv_receive_condition_cou.setText("无门槛");
        }
        id_tv_receive_price_cou.setText(price);
        // Only the exact value "all" selects the store-wide wording; every other type gets the
        // partial-products wording.
        if (type.equals("all")) {
            id_tv_receive_content_cou.setText("全场通用");
        } else {
            id_tv_receive_content_cou.setText("部分产品可用");
        }
        id_tv_receive_time_cou.setText("有效期至：" + expired_at);
        id_tv_receive_mechanism_name.setText(SharedPreferencesUtil.getMechanismsName(mContext));

        // The card is captured 1000 ms after building, to give layout and image loads time, and
        // captured again if the QR code is drawn after that. Until then imgABit is null. The
        // Handler needs the calling thread's Looper.
        new Handler().postDelayed(() -> {
            imgABit = createBitmapFromView(id_rl_coupon_backGroup);
        }, 1000);

        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Width is 95% of the display width, so a 1080-pixel screen gives 1026 pixels.
            params.width = (int) ((d.getWidth()) * (0.95));    //宽度设置为屏幕的0.95
            params.gravity = Gravity.CENTER;//设置对话框位置居中
            dialogWindow.setAttributes(params);
        }
        return this;
    }

    /**
     * For an ImageView holding a BitmapDrawable, it returns that drawable's own bitmap. Otherwise
     * it draws the view at its current size into a new ARGB_8888 bitmap.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != bitmap) {
            Canvas c = new Canvas(bitmap);
            view.draw(c);
            // Detaches the canvas from the bitmap once drawing is done.
            c.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_coupon_receive_back:
                dialog.dismiss();
                break;
            case R.id.id_tv_share_weixin:
                // The same captured bitmap serves as both the image and its thumbnail, sent to
                // WeChat with shareListener as the callback.
                UMImage image = new UMImage(mContext, imgABit);
                image.setThumb(new UMImage(mContext, imgABit));
                new ShareAction(mContext)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                break;
            case R.id.id_tv_save_album:
                // Saving runs on a worker thread; the success toast comes back through handler.
                new FileTaskThread().start();
                break;
            default:
                break;
        }
    }

    /**
     * Every share outcome closes the dialog, and onStart closes it as soon as sharing begins. Only
     * a successful result also calls initGlobalShare.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            dialog.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dialog.dismiss();
            LogUtils.e("CustomShareBoard", "成功了");
            AppUtils.initGlobalShare(mContext);
        }

        /**
         * 分享失败
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            dialog.dismiss();
            LogUtils.e("CustomShareBoard", "失败" + throwable.getMessage());
        }

        /**
         * 分享取消
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dialog.dismiss();
        }
    };

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * Saves imgABit under a timestamped name such as "poster<millis>.png". A false result shows
     * nothing, and an exception is only printed.
     */
    class FileTaskThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                boolean b = AppUtils.saveBitmap(mContext, imgABit, "poster" + System.currentTimeMillis() + ".png");
                if (b) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This Handler is built with no Looper argument while the dialog is being constructed, so it
     * binds to that thread's Looper. Construct the dialog on the main thread so the toast is shown
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showCustomToast(mContext, "保存成功！", mContext.getResources().getColor(R.color.toast_color_correct));
            }
        }
    };


}
