package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.LogUtils;

/**
 * 网页详情（轮播图链接、协议）：extra bannerUrl 为网址，type_title 为标题，没有标题时显示网页自己的标题
 */
public class BannerDetailsActivity extends BaseActivity {
    private WebView id_wv_banner_bd;
    private TextView id_tv_title_bd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        id_wv_banner_bd = findViewById(R.id.id_wv_banner_bd);
        id_tv_title_bd = findViewById(R.id.id_tv_title_bd);
        findViewById(R.id.id_iv_back_bd).setOnClickListener(v -> onBackPressed());
        String title = getIntent().getStringExtra("type_title");
        id_tv_title_bd.setText(title);
        id_wv_banner_bd.getSettings().setJavaScriptEnabled(true);
        id_wv_banner_bd.getSettings().setDomStorageEnabled(true);
        id_wv_banner_bd.setWebViewClient(new WebViewClient());//链接在本页内打开
        id_wv_banner_bd.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) id_tv_title_bd.setText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra("bannerUrl");
        LogUtils.e("APPLOG", "bannerUrl----" + url);
        id_wv_banner_bd.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (id_wv_banner_bd.canGoBack()) id_wv_banner_bd.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        id_wv_banner_bd.destroy();
        super.onDestroy();
    }
}
