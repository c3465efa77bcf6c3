/*
 * Shows one message: it fetches the message by the information_id extra, then fills a title, an
 * optional description, a date and an HTML body rendered in a WebView. initView runs in a fixed
 * order. The WebView is configured first, then the intent is read, then the request is sent,
 * because the URL needs information_id and the reply may load content into the WebView. The
 * progress bar hides at 100%, JavaScript alerts become native dialogs, and tapped links open
 * inside the same WebView.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MechanismMessagesDetailsActivity extends BaseActivity {

    @BindView(R.id.id_wb_banner)
    WebView id_wb_banner;
    @BindView(R.id.id_tv_notice_title)
    TextView id_tv_notice_title;
    @BindView(R.id.id_tv_notice_description)
    TextView id_tv_notice_description;
    @BindView(R.id.id_tv_notice_date)
    TextView id_tv_notice_date;
    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;
    @BindView(R.id.id_tv_notice_tip)
    TextView id_tv_notice_tip;
    @BindView(R.id.id_tv_banner_title)
    TextView id_tv_banner_title;


    private Intent intent;
    /**
     * Appended to the request path. If the extra is absent, string concatenation puts the text
     * "null" into the URL.
     */
    private String information_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_message_detail;
    }

    @Override
    public void initView() {
        initSettings();
        initIntent();
        initMessagesDetails();
    }

    @OnClick(R.id.id_ib_back)
    public void initBack() {
        onBackPressed();
    }

    private void initIntent() {
        intent = getIntent();
        information_id = intent.getStringExtra("information_id");
        // Type 1 reveals the tip line; any other value, or no extra, leaves it as laid out.
        if (intent.getIntExtra("type", 0) == 1) {
            id_tv_notice_tip.setVisibility(View.VISIBLE);
        }
    }

    private void initSettings() {
        WebSettings webSettings = id_wb_banner.getSettings();
        // JavaScript and DOM storage let scripts in the message body run and keep state.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);// 设置是否开启本地DOM存储
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed content mode exists only from Lollipop on, so older devices keep the platform
        // default. From Lollipop on, http resources load even inside https pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        id_wb_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers progress reported while the bar is not bound.
                if (null != id_pb_progress) {
                    id_pb_progress.setProgress(newProgress);
                    // The bar is hidden at exactly 100 and never shown again, so later page loads
                    // show no progress.
                    if (newProgress == 100) {
                        id_pb_progress.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert text in a native dialog that cannot be cancelled. The
                // only way out is OK, which confirms the result and lets the script continue.
                new AlertDialog.Builder(MechanismMessagesDetailsActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true tells the WebView the alert was handled here, so it shows no
                // dialog of its own.
                return true;
            }
        });
        //		设置Web视图
        id_wb_banner.setWebViewClient(new HelloWebViewClient());
    }

    private void initMessagesDetails() {
        HashMap<String, Object> requestMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(requestMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // A failure shows e.getMessage() in an error-coloured toast and leaves every field empty.
        novate.get("/v1/messages/" + information_id, requestMap, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  消息详情---onError" + e);
                ToastUtil.showCustomToast(MechanismMessagesDetailsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    final String result = new String(responseBody.bytes());
                    LogUtils.e("--  消息详情---" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Any missing key throws, so nothing on screen is filled. A JSON null read
                    // with getString yields the text "null", which the description check below
                    // compares against.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    String title = jsonObject2.getString("title");
                    String description = jsonObject2.getString("description");
                    String created_at = jsonObject2.getString("created_at");
                    String content = jsonObject2.getString("content");

                    if (!TextUtils.isEmpty(content)) {
                        id_wb_banner.setVisibility(View.VISIBLE);
                        // Wraps the body in a style block that caps images and videos at the
                        // WebView's width with proportional height and removes the side margins.
                        String cssWebView = "<html><header><style type=\"text/css\"> img" +
                                "{max-width: 100% !important;  height: auto !important;}" +
                                "video{max-width: 100% !important;  height: auto !important;}" +
                                "body {margin-right:0px;margin-left:0px;}" +
                                "</style></header>" + content + "</body></html>";
                        // With a null base URL, relative links in the content resolve against a
                        // blank page.
                        id_wb_banner.loadDataWithBaseURL(null, cssWebView, "text/html", "utf-8", null);
                    } else {
                        id_wb_banner.setVisibility(View.GONE);
                    }
                    // The description stays hidden unless it differs from the text "null"; an
                    // empty string still passes and is shown.
                    if (!description.equals("null")) {
                        id_tv_notice_description.setVisibility(View.VISIBLE);
                        id_tv_notice_description.setText(description);
                    }
                    id_tv_notice_title.setText(title);
                    id_tv_notice_date.setText(created_at);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps navigation inside this WebView: every link is loaded here, and returning true stops
     * the default handling.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches child views and frees the WebView's resources when the screen closes.
        if (null != id_wb_banner) {
            id_wb_banner.removeAllViews();
            id_wb_banner.destroy();
        }
    }


}
