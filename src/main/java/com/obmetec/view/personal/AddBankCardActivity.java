/*
 * Shows the page passed as the "bannerUrl" extra in a WebView with JavaScript on, and catches
 * every link the page tries to follow. A link to the certification path opens RealAuthActivity. A
 * link to the expressive path sends the chosen card back as a SelectBankEvent on EventBus and
 * closes the screen. Any other link loads in the same WebView. Back steps through the WebView
 * history before it leaves the activity.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.LogUtils;
import com.obmetec.util.event.SelectBankEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或补全银行卡/对公账户：机构域名下的 center/account 页面（bannerUrl）。
 * 页面选定卡片（center/account/expressive）时发出 SelectBankEvent 并关闭。
 */
public class AddBankCardActivity extends BaseActivity {
    private WebView id_wb_add_bank_card;
    private ProgressBar id_pb_progress_abc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        id_wb_add_bank_card = findViewById(R.id.id_wb_add_bank_card);
        id_pb_progress_abc = findViewById(R.id.id_pb_progress_abc);
        findViewById(R.id.id_ib_back_abc).setOnClickListener(v -> onBackPressed());
        // The pages here can run script and use DOM storage only because these two settings are
        // switched on.
        WebSettings settings = id_wb_add_bank_card.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        id_wb_add_bank_card.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                id_pb_progress_abc.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again for any lower value, so
                // each new page load brings it back.
                id_pb_progress_abc.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        id_wb_add_bank_card.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("LIJIE", "添加银行卡 url---" + url);
                // contains is tested against the whole URL, so the path matches under any host or
                // query string. The certification URL itself is never loaded in the WebView.
                if (url.contains("/center/account/certified")) {
                    Intent intent = new Intent(AddBankCardActivity.this, RealAuthActivity.class);
                    intent.putExtra("intent_activity", "withdrawal");
                    intent.putExtra("is_auth", 0);
                    startActivity(intent);
                } else if (url.contains("/center/account/expressive")) {
                    Uri uri = Uri.parse(url);
                    String bank_id = uri.getQueryParameter("bank_id");
                    // If bank_id is missing or empty, nothing is posted, the screen stays open and
                    // nothing loads. For example,
                    // "…/center/account/expressive?bank_id=12&is_person=1" posts "12" and "1".
                    // is_person is null when it is absent.
                    if (!TextUtils.isEmpty(bank_id)) {
                        EventBus.getDefault().post(new SelectBankEvent("选择银行卡", bank_id, uri.getQueryParameter("is_person")));
                        finish();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the app has handled the URL, so an ordinary
                // link loads only through the explicit loadUrl call above.
                return true;
            }
        });
        String bannerUrl = getIntent().getStringExtra("bannerUrl");
        // With no bannerUrl extra, the WebView stays blank.
        if (!TextUtils.isEmpty(bannerUrl)) {
            id_wb_add_bank_card.loadUrl(bannerUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (id_wb_add_bank_card != null && id_wb_add_bank_card.canGoBack()) {
            id_wb_add_bank_card.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
