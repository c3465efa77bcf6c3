/*
 * Shows a platform poster with a QR code to the user's own organisation homepage laid over it, and
 * lets the user copy a recommendation text or save or share the composed poster. The poster image,
 * the pattern and the share text come from the intent. The QR code is generated only after the
 * "theme_poster" member check posts on LiveEventBus: a background thread writes it to a file, and
 * the UI thread then loads it into the view. Saving and sharing both render the on-screen frame
 * through createPoster, so they capture whatever is displayed at tap time.
 */
package com.obmetec.view.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.ShareImgDialog;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 主题海报：平台海报图加上带自己用户id的机构主页二维码，可复制推荐文案、保存或分享海报
 */
public class ThemePosterActivity extends BaseActivity {

    private FrameLayout id_fl_poster_tp;
    private ImageView id_iv_qrcode_tp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_poster;
    }

    @Override
    public void initView() {
        String image = getIntent().getStringExtra("image");
        String pattern = getIntent().getStringExtra("pattern");
        String share_data = getIntent().getStringExtra("share_data");
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("主题海报");
        id_fl_poster_tp = findViewById(R.id.id_fl_poster_tp);
        id_iv_qrcode_tp = findViewById(R.id.id_iv_qrcode_tp);
        // Disk caching is turned off for the poster, and the placeholder shows until it loads.
        Glide.with(this).load(image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder)).into((ImageView) findViewById(R.id.id_iv_poster_tp));
        // pattern "1" puts the QR code in the bottom-left corner; any other value bottom-right.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) id_iv_qrcode_tp.getLayoutParams();
        params.gravity = Gravity.BOTTOM | ("1".equals(pattern) ? Gravity.LEFT : Gravity.RIGHT);
        id_iv_qrcode_tp.setLayoutParams(params);
        // Without share text, the whole copy row is hidden and no copy listener is set.
        if (TextUtils.isEmpty(share_data)) {
            findViewById(R.id.id_ll_copy_tp).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.id_tv_share_data_tp)).setText(share_data);
            findViewById(R.id.id_tv_copy_tp).setOnClickListener(v -> {
                // The toast appears only when the copy reports success; a failed copy stays
                // silent.
                if (AppUtils.copy(this, share_data)) {
                    ToastUtil.showCustomToast(this, "复制成功", getResources().getColor(R.color.toast_color_correct));
                }
            });
        }
        findViewById(R.id.id_tv_save_tp).setOnClickListener(v -> {
            // The poster is rendered at tap time, so a save made before the QR code arrives has no
            // QR code in it.
            boolean saved = AppUtils.saveBitmap(this, createPoster(), "poster" + System.currentTimeMillis() + ".png");
            ToastUtil.showCustomToast(this, saved ? "保存成功" : "保存失败",
                    getResources().getColor(saved ? R.color.toast_color_correct : R.color.toast_color_error));
        });
        findViewById(R.id.id_tv_share_tp).setOnClickListener(v -> {
            Bitmap poster = createPoster();
            // The same rendered bitmap serves as both the shared image and its thumbnail.
            UMImage umImage = new UMImage(this, poster);
            umImage.setThumb(new UMImage(this, poster));
            new ShareImgDialog(this, this, umImage, 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        });
        // The QR code is made only once the member check passes.
        AppUtils.getAuthMember(this, "theme_poster");
        // The observer is tied to this activity's lifecycle. Each post generates a new QR file.
        LiveEventBus.get("theme_poster").observe(this, o -> initQRCode());
    }

    private void initQRCode() {
        // AppUtils builds the homepage URL from the given group_id and share_id query keys.
        String url = AppUtils.getShareHomePage(this, "?group_id=", "&share_id=");
        // The timestamped name gives each generation its own file under the app's file root.
        String path = AppUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        // The size is 90 dp converted to pixels, for example 270 px square at density 3.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        new Thread(() -> {
            // The QR image is encoded off the main thread. Only on success is the file decoded and
            // set on the UI thread; on failure the view stays as it was.
            if (QRCodeUtil.createQRImage(url, size, size, null, path)) {
                runOnUiThread(() -> id_iv_qrcode_tp.setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /**
     * The poster as laid out on screen: picture plus QR code.
     */
    private Bitmap createPoster() {
        // Bitmap.createBitmap throws on a zero width or height, so before layout this yields a
        // blank 1x1 bitmap instead of crashing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, id_fl_poster_tp.getWidth()), Math.max(1, id_fl_poster_tp.getHeight()), Bitmap.Config.ARGB_8888);
        id_fl_poster_tp.draw(new Canvas(bitmap));
        return bitmap;
    }
}
