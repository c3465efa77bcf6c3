/*
 * Shows an image URL full screen in a zoomable PhotoView loaded with Glide, with a button that
 * saves the image into the public DCIM folder. builder inflates the view, starts the image load
 * and sizes the window to the whole display; show and the other wrappers need builder to have run
 * first. A download is queued with FileDownloader and reported through fileDownloadListener. That
 * listener rewrites the button text with progress, hides the button on completion and restores its
 * original text on error. The same text is the gate in onClick, so only one download can start
 * until the previous one fails.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;

public class SeeImageDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;
    private TextView id_tv_download_image_si;

    private final String mUrl;

    public SeeImageDialog(Context context, String imageUrl) {
        mContext = context;
        mUrl = imageUrl;
    }

    public SeeImageDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.see_image_dialog, null);

        PhotoView id_pv_image_si = (PhotoView) view.findViewById(R.id.id_pv_image_si);
        id_tv_download_image_si = (TextView) view.findViewById(R.id.id_tv_download_image_si);

        id_pv_image_si.setOnClickListener(this);
        id_tv_download_image_si.setOnClickListener(this);

        // Zoom is limited to between 0.8 and 2 times the fitted size. The placeholder shows until
        // Glide delivers the image.
        id_pv_image_si.setEnabled(true);
        //设置图片显示类型
        id_pv_image_si.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //设置最大放大倍数
        id_pv_image_si.setMaximumScale(2);
        //设置最小缩小倍数
        id_pv_image_si.setMinimumScale(0.8f);
        Glide.with(mContext).load(mUrl)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.placeholder_samll_icon))
                .into(id_pv_image_si);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        if (null != window) {
            // The literal 2 is applied at once and also ORed into the flags the listener
            // re-applies, so it is restored whenever the system UI visibility changes.
            window.getDecorView().setSystemUiVisibility(2);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOptions;
                    // From KitKat on, sticky immersive mode is requested; older versions get
                    // low-profile instead, and the other flags are identical.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions = 2 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions = 2 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    window.getDecorView().setSystemUiVisibility(uiOptions);
                }
            });
            WindowManager.LayoutParams lp = window.getAttributes();

            Display d = window.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            // getSize fills point with the display size in pixels, so the centered window covers
            // the whole display.
            d.getSize(point);
            lp.width = point.x;
            lp.height = point.y;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the image itself closes the dialog.
            case R.id.id_pv_image_si:
                dismiss();
                break;
            case R.id.id_tv_download_image_si:
                // A download only starts while the button still shows its initial text. Once
                // fileDownload changes that text to the downloading label, further taps are
                // ignored until error restores it.
                if (id_tv_download_image_si.getText().toString().equals("保存图片到本地")) {
                    id_tv_download_image_si.setVisibility(View.VISIBLE);
                    // The file name carries the current time in milliseconds, so repeated saves do
                    // not overwrite each other.
                    fileDownload(mUrl, "智能客服图片_" + System.currentTimeMillis());
                }
                break;
        }
    }

    public SeeImageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public  SeeImageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public  void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void fileDownload(String url, String imgName) {
        LogUtils.e("SEEIMG", "tup--" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
        // The task saves to DCIM/<imgName>.jpg and limits progress callbacks by count, spacing
        // them at least 1000 ms apart. It is only queued here and begins when start is called with
        // the same listener; false runs queued tasks in parallel rather than serially.
        FileDownloader
                .getImpl()
                .create(url)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + imgName + ".jpg")
                .setCallbackProgressTimes(200)
                .setListener(fileDownloadListener)
                .setCallbackProgressMinInterval(1000)
                .asInQueueTask()
                .enqueue();
        id_tv_download_image_si.setText("正在下载");
        FileDownloader.getImpl().start(fileDownloadListener, false);
    }

    /**
     * The same instance is given to the task and to start, which is how FileDownloader matches
     * queued tasks to the start call.
     */
    public final FileDownloadListener fileDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.e("SEEIMG", "pending--");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The percentage is bytes so far over total; for example, 512 of 2048 bytes gives
            // 0.25, shown as 25%.
            int res = (int) (((double) soFarBytes / totalBytes) * 100);
            LogUtils.e("SEEIMG", "progress--" + res);
            id_tv_download_image_si.setText("正在下载" + res + "%");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            LogUtils.e("SEEIMG", "getPath--" + task.getPath());
            LogUtils.e("SEEIMG", "getFilename--" + task.getFilename());
            id_tv_download_image_si.setVisibility(View.GONE);
            ToastUtil.showCustomToast(mContext, "已保存到本地相册", mContext.getResources().getColor(R.color.toast_color_correct));
            // Broadcasts a media scan for the saved file so that it appears in the gallery.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getPath())));
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtils.e("SEEIMG", "paused--");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtils.e("SEEIMG", "error--" + e.getMessage());
            LogUtils.e("SEEIMG", "getPath--" + task.getPath());
            LogUtils.e("SEEIMG", "getFilename--" + task.getFilename());
            // Restores the initial text, which re-enables the download branch in onClick so the
            // user can try again.
            id_tv_download_image_si.setVisibility(View.VISIBLE);
            id_tv_download_image_si.setText("保存图片到本地");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtils.e("SEEIMG", "warn--");
        }
    };
}
