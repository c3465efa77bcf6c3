/*
 * Opens the web page given in the bannerUrl extra inside an in-app WebView, with a progress bar
 * and a title bar. The header uses type_title when it is given; otherwise the page's own title
 * fills it once the page reports one. Back navigation walks the WebView history before leaving the
 * activity, and the WebView is destroyed together with the activity.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.LogUtils;

/**
 * 网页详情（轮播图链接、协议）：extra bannerUrl 为网址，type_title 为标题，没有标题时显示网页自己的标题
 */
public class BannerDetailsActivity extends BaseActivity {
    private WebView id_wb_banner;
    private TextView id_tv_banner_title;
    private ProgressBar id_pb_progress;
    private View view_load_progress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        id_wb_banner = findViewById(R.id.id_wb_banner);
        id_tv_banner_title = findViewById(R.id.id_tv_banner_title);
        id_pb_progress = findViewById(R.id.id_pb_progress);
        view_load_progress = findViewById(R.id.view_load_progress);
        findViewById(R.id.ib_back_banner).setOnClickListener(v -> onBackPressed());
        // title is effectively final, so the chrome client below can capture it and use it to
        // decide whether page titles may overwrite the header.
        String title = getIntent().getStringExtra("type_title");
        id_tv_banner_title.setText(title);
        id_wb_banner.getSettings().setJavaScriptEnabled(true);
        id_wb_banner.getSettings().setDomStorageEnabled(true);
        id_wb_banner.setWebViewClient(new WebViewClient());//链接在本页内打开
        id_wb_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                id_pb_progress.setProgress(newProgress);
                // The bar and the overlay are hidden only when progress reaches exactly 100.
                // Nothing shows them again, so later in-page navigations load without the
                // indicator.
                if (newProgress == 100) {
                    id_pb_progress.setVisibility(View.GONE);
                    view_load_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // When the extra is empty or missing, every reported page title replaces the
                // header, including the titles of pages opened later.
                if (TextUtils.isEmpty(title)) id_tv_banner_title.setText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra("bannerUrl");
        LogUtils.e("APPLOG", "bannerUrl----" + url);
        id_wb_banner.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through visited pages first, and closes the activity only when there is no
        // history left.
        if (id_wb_banner.canGoBack()) id_wb_banner.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen closes.
        id_wb_banner.destroy();
        super.onDestroy();
    }
}
