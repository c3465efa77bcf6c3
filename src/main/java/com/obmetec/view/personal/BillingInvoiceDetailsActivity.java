/*
 * Shows an invoice detail web page in a WebView, loading the URL passed in the "bannerUrl" intent
 * extra, with a progress bar and a title that follows the page. Setup order matters: initView
 * configures JavaScript and the chrome client before initIntent installs the navigation client and
 * loads the page. Navigation to the invoice list posts a CheckInvoiceEvent and closes the screen.
 * Back presses step through web history first. A long press on an image offers to save it: a
 * worker thread downloads it, writes a JPEG to external storage and reports back on the UI thread,
 * using the shared picUrl field.
 */
package com.obmetec.view.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.CheckInvoiceEvent;
import com.obmetec.util.view.ActionSheetDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;

public class BillingInvoiceDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_wb_billing_invoice_detail)
    WebView id_wb_billing_invoice_detail;
    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;
    @BindView(R.id.id_tv_invoice_title)
    TextView id_tv_invoice_title;
    @BindView(R.id.ib_back_bid)
    ImageButton ib_back_bid;
    /**
     * Set on the UI thread when "save picture" is chosen, then read on the worker thread by
     * url2bitmap and again by save2Album to build the file name.
     */
    String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_invoice_details;
    }

    @Override
    public void initView() {
        ib_back_bid.setOnClickListener(this);
        // Runs before initIntent so that JavaScript, DOM storage and the chrome client are already
        // in place when loadUrl starts the first page.
        initSettings();
        initIntent();
        AppUtils.initRequestLog(this, "发票详情");
        registerForContextMenu(id_wb_billing_invoice_detail);
    }

    private void initIntent() {
        Intent intent = getIntent();
        String bannerUrl = intent.getStringExtra("bannerUrl");
        LogUtils.e("MINGYU", "bannerUrl---" + bannerUrl);
        id_wb_billing_invoice_detail.setWebViewClient(new HelloWebViewClient());
        // A missing or empty extra leaves the WebView blank, with no error shown.
        if (!TextUtils.isEmpty(bannerUrl))
            id_wb_billing_invoice_detail.loadUrl(bannerUrl);
    }

    private void initSettings() {
        WebSettings webSettings = id_wb_billing_invoice_detail.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        id_wb_billing_invoice_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (id_pb_progress != null) {
                    id_pb_progress.setProgress(newProgress);
                    // At 100 percent the script uses the page's own $ function to push elements of
                    // class public_home_box far off screen. This can fire again for every page
                    // loaded later, which reapplies the style.
                    if (newProgress == 100) {
                        String javascript = "JavaScript:function mFunct(){$('.public_home_box').css('top','-2000.1rem')}mFunct();";
                        id_wb_billing_invoice_detail.loadUrl(javascript);
                        id_pb_progress.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(BillingInvoiceDetailsActivity.this);
                localBuilder.setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        //使用WebView进行长按操作
        id_wb_billing_invoice_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For the two image hit types, getExtra() returns the image URL, which is read
                // later when the sheet item is tapped.
                final WebView.HitTestResult hitTestResult = id_wb_billing_invoice_detail.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    new ActionSheetDialog(BillingInvoiceDetailsActivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Black, 14,
                                    which -> {
                                        picUrl = hitTestResult.getExtra();
                                        //获取图片
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                url2bitmap(picUrl);
                                            }
                                        }).start();
                                    }).show();
                    // Returning true consumes the long press. Other hit types fall through to
                    // false and keep the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private class HelloWebViewClient extends WebViewClient {
        // 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true in every branch keeps all navigation inside this WebView. The
            // invoice-list URL is never loaded here: the event is posted and the screen closes
            // instead.
            if (url.contains("center/invoice/invoice-list")) {
                EventBus.getDefault().post(new CheckInvoiceEvent("重新开发票"));
                onBackPressed();
            } else {
                if (url.contains("center/invoice/invoice-express")) {
                    // Only the express page changes the title. Going back restores the default
                    // title in onClick and onKeyDown.
                    id_tv_invoice_title.setText("物流信息");
                }
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back_bid) {
            // The back button walks the web history first and leaves the activity only when there
            // is no page left to return to.
            if (id_wb_billing_invoice_detail.canGoBack()) {
                id_wb_billing_invoice_detail.goBack();
                id_tv_invoice_title.setText("发票详情");
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && id_wb_billing_invoice_detail.canGoBack()) {
            id_wb_billing_invoice_detail.goBack();
            id_tv_invoice_title.setText("发票详情");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Runs on the worker thread. A URL that does not yield an HttpURLConnection throws
     * ClassCastException, which the catch below turns into the failure toast. getContentLength
     * returns -1 when the length is unknown, and BufferedInputStream rejects a non-positive size,
     * hence the check. For example, a 2048-byte image gets a 2048-byte buffer. A null result from
     * decodeStream is simply skipped.
     */
    public void url2bitmap(String protrait){
        URLConnection conn;
        try
        {
            URL myFileUrl = new URL(protrait);
            conn = myFileUrl.openConnection();
            conn.connect();
            int length = ((HttpURLConnection) conn).getContentLength();
            InputStream is = conn.getInputStream();
            // 将内容转换为Bitmap对象；长度未知时使用默认缓冲区大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Bitmap bmp = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            if (bmp != null) {
                save2Album(bmp);
            }
        }
        catch (Exception e)
        {
            //切换到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCustomToast(BillingInvoiceDetailsActivity.this, "保存失败", getResources().getColor(R.color.toast_color_error));
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * 保存bitmap到本地
     * @param bitmap 要保存到相册的图片
     */
    private void save2Album(Bitmap bitmap) {
        //获得要保存的文件目录
        File albumDir = new File(Environment.getExternalStorageDirectory(), "相册名称");
        //如果目录不存在就创建。
        if (!albumDir.exists()) {
            // mkdir creates only this last directory level.
            albumDir.mkdir();
        }
        //以图片地址的最后一段作为文件名
        String[] pictureStr = picUrl.split("/");
        String s = pictureStr[pictureStr.length - 1];
        final File file = new File(albumDir, s);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //将bitmap按照JPEG格式输出到指定文件，100代表最高质量。
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Still on the worker thread, so onSaveSuccess hops to the UI thread itself.
            onSaveSuccess(file);
        } catch (IOException e) {
            //切换到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showCustomToast(BillingInvoiceDetailsActivity.this, "保存失败", getResources().getColor(R.color.toast_color_error));
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * The scan broadcast asks the media scanner to index the new file so it appears in gallery
     * apps.
     */
    private void onSaveSuccess(final File file) {
        //切换到主线程
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知系统刷新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtil.showCustomToast(BillingInvoiceDetailsActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // removeAllViews detaches the WebView's children before destroy releases its resources.
        super.onDestroy();
        if (id_wb_billing_invoice_detail != null) {
            id_wb_billing_invoice_detail.removeAllViews();
            id_wb_billing_invoice_detail.destroy();
        }
    }

}
