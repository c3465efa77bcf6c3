/*
 * Displays a single page from the bannerUrl extra in an in-app WebView, under the type_title
 * header, with a share button. The share button appears only when a url is given. It builds the
 * share card from that url and the organisation logo, name and introduction read from shared
 * preferences. Back walks the WebView history before leaving.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;

/**
 * 自定义单页：在页内打开后台配置的单页（extra bannerUrl、type_title），可分享
 */
public class CustomSinglePageActivity extends BaseActivity {

    private WebView id_wv_single_page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_single_page;
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("bannerUrl");
        String title = getIntent().getStringExtra("type_title");
        ((TextView) findViewById(R.id.id_tv_title_fl)).setText(title);
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        id_wv_single_page = findViewById(R.id.id_wv_single_page);
        WebSettings settings = id_wv_single_page.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets a page load http resources even when the page itself comes over https.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        id_wv_single_page.setWebViewClient(new WebViewClient());
        // A null url loads nothing, and the page stays blank.
        if (url != null) id_wv_single_page.loadUrl(url);
        // Hiding the button when url is null means the click handler below never builds a share
        // card with a null link.
        findViewById(R.id.id_ib_share_fl).setVisibility(url == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.id_ib_share_fl).setOnClickListener(v -> {
            String logo = SharedPreferencesUtil.getMechanismsLogo(this);
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(new UMImage(this, logo));
            web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
            // The share text is "#name# " followed by the url. The same logo string is used for
            // the thumbnail and also passed to the dialog.
            new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + url, logo).builder().show();
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back through page history first, and closes the activity only when there is none.
        if (id_wv_single_page != null && id_wv_single_page.canGoBack()) id_wv_single_page.goBack();
        else super.onBackPressed();
    }
}
