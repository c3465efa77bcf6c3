/*
 * Shows a bank card page in a WebView and turns certain page navigations into native actions.
 * initView enables JavaScript, registers the "AndroidWebView" bridge and the progress and alert
 * handlers, then installs HelloWebViewClient before loading the "bannerUrl" extra.
 * HelloWebViewClient reads each navigation URL. It opens real-name auth, posts a SelectBankEvent
 * and closes, or opens AddBankCardActivity with a rebuilt URL. The field currentPageUrl is written
 * in onPageStarted and read by the bridge, which posts a DeleteBankEvent only for pages on the
 * stored domain host. onDestroy undoes the EventBus registration and destroys the WebView.
 */
package com.obmetec.view.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.DeleteBankEvent;
import com.obmetec.util.event.RealNameAuthEvent;
import com.obmetec.util.event.SelectBankEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardListActivity extends BaseActivity {

    /**
     * Split limit for the "?" split, and the fewest pieces (path and query) a URL must give to
     * carry parameters.
     */
    private static final int MIN_ARRAY_LEN = 2;
    /**
     * A field must split on "=" into at least a key and a value, or it is dropped.
     */
    private static final int DIVIDE_INTO_PAIRS = 2;

    /**
     * Taken from the intent with a default of 0 and passed unchanged into every DeleteBankEvent.
     */
    private int is_person;

    /**
     * Written on the UI thread in onPageStarted but read by the JavaScript bridge, whose methods
     * WebView calls on another thread; volatile makes the latest URL visible there.
     */
    private volatile String currentPageUrl;

    @BindView(R.id.id_wb_bank_card_list)
    WebView id_wb_bank_card_list;
    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;

    @OnClick(R.id.ib_back_bcl)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. The settings are applied before the
        // intent so the bridge and JavaScript are ready before the first load.
        EventBus.getDefault().register(this);
        initSettings();
        initIntent();
        AppUtils.initRequestLog(this, "银行卡");
    }

    /**
     * The client is set before loadUrl so onPageStarted records the first page. An absent or empty
     * bannerUrl loads nothing and leaves the WebView blank.
     */
    private void initIntent() {
        Intent intent = getIntent();
        is_person = intent.getIntExtra("is_person", 0);
        String bannerUrl = intent.getStringExtra("bannerUrl");
        LogUtils.e("LIJIE", "bannerUrl---" + bannerUrl);
        id_wb_bank_card_list.setWebViewClient(new HelloWebViewClient());
        if (!TextUtils.isEmpty(bannerUrl)) {
            id_wb_bank_card_list.loadUrl(bannerUrl);
        }
    }

    private void initSettings() {
        WebSettings settings = id_wb_bank_card_list.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //这里使用到了 addJavascriptInterface 这个方法
        id_wb_bank_card_list.addJavascriptInterface(new MyJavascriptInterface(this), "AndroidWebView");
        id_wb_bank_card_list.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guarded because the bound view field is nulled when the bindings are cleared,
                // and progress callbacks can still arrive.
                if (id_pb_progress != null) {
                    id_pb_progress.setProgress(newProgress);
                    // When loading completes, the bar is hidden and a jQuery script moves the
                    // .public_home_box element far above the visible area.
                    if (newProgress == 100) {
                        id_pb_progress.setVisibility(View.GONE);
                        id_wb_bank_card_list.loadUrl("JavaScript:function mFunct(){$('.public_home_box').css('top','-2000.1rem')}mFunct();");
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts become a native dialog that cannot be cancelled, so the only way out
                // is OK, which calls result.confirm().
                new AlertDialog.Builder(BankCardListActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true tells WebView the alert is handled; the page's script waits until
                // confirm is called.
                return true;
            }
        });
    }

    /**
     * 选择银行卡
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the URL that isMechanismPage later checks before the bridge accepts a delete
            // request.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Routes are matched by substring in this order, and the first match wins. The method
         * always returns true, so matched URLs never load in the WebView, while other URLs are
         * loaded by hand.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //处理认证
            if (url.contains("/center/account/certified")) {
                // Opens real-name auth with fixed extras; the web page stays where it is.
                Intent intent = new Intent(getApplicationContext(), RealAuthActivity.class);
                intent.putExtra("intent_activity", "withdrawal");
                intent.putExtra("is_auth", 0);
                startActivity(intent);
            } else if (url.contains("/center/account/expressive")) {
                // For example, ".../center/account/expressive?bank_id=7&is_person=1" gives bank_id
                // "7" and ispersons "1", which are sent in a SelectBankEvent.
                Map<String, String> paramMap = parseRequestParam(url);
                if (paramMap != null) {
                    String bank_id = returnValue(paramMap, "bank_id");
                    String ispersons = returnValue(paramMap, "is_person");
                    // With no bank_id the navigation is swallowed and nothing happens.
                    if (!TextUtils.isEmpty(bank_id)) {
                        EventBus.getDefault().post(new SelectBankEvent("选择银行卡", bank_id, ispersons));
                        // Leaves the screen right after posting the selection.
                        onBackPressed();
                    }
                }
            } else if (url.contains("/center/account/add-bank")) {
                //添加银行卡
                Map<String, String> paramMap = parseRequestParam(url);
                if (paramMap != null) {
                    String cardId = returnValue(paramMap, "carid");
                    String cardType = returnValue(paramMap, "cardname");
                    // A missing cardname would otherwise be joined into the URL as the text
                    // "null".
                    if (cardType == null || TextUtils.isEmpty(cardType)) {
                        cardType = "";
                    }
                    // Without carid no screen is opened and the navigation is simply dropped.
                    if (!TextUtils.isEmpty(cardId)) {
                        Intent intent = new Intent(getApplicationContext(), AddBankCardActivity.class);
                        // The path is joined straight onto the stored domain string with no
                        // separator added; bank_id and completion are sent empty, and is_person is
                        // fixed to 1.
                        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(getApplicationContext())
                                + "center/account/add-bank?group_id=" + SharedPreferencesUtil.getMechanismId(getApplicationContext())
                                + "&share_id=" + SharedPreferencesUtil.getUserId(getApplicationContext())
                                + "&is_person=1&carid=" + cardId + "&bank_id=&completion=&cardname=" + cardType + "&app_type=android");
                        startActivity(intent);
                    }
                }
            } else if (url.contains("/center/account/addaccount")) {
                //添加账户
                Map<String, String> paramMap = parseRequestParam(url);
                if (paramMap != null) {
                    String cardId = returnValue(paramMap, "carid");
                    String cardType = returnValue(paramMap, "cardname");
                    if (cardType == null || TextUtils.isEmpty(cardType)) {
                        cardType = "";
                    }
                    if (!TextUtils.isEmpty(cardId)) {
                        Intent intent = new Intent(getApplicationContext(), AddBankCardActivity.class);
                        // Same as the add-bank branch, but with the addaccount path and is_person
                        // fixed to 2.
                        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(getApplicationContext())
                                + "center/account/addaccount?group_id=" + SharedPreferencesUtil.getMechanismId(getApplicationContext())
                                + "&share_id=" + SharedPreferencesUtil.getUserId(getApplicationContext())
                                + "&is_person=2&carid=" + cardId + "&bank_id=&completion=&cardname=" + cardType + "&app_type=android");
                        startActivity(intent);
                    }
                }
            } else {
                //其余链接在当前 WebView 中打开
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * 判断页面是否属于机构域名
     */
    private boolean isMechanismPage(String pageUrl) {
        // Before any page has started, currentPageUrl is null, so the bridge ignores every call.
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        // A missing domain becomes the text "null", which has no host, so the comparison below
        // yields false.
        String domainHost = Uri.parse(String.valueOf(SharedPreferencesUtil.getMechanismDomainName(getApplicationContext()))).getHost();
        // Hosts are compared without case, so "HOST" matches "host"; a page URL with no host never
        // matches.
        return pageHost != null && pageHost.equalsIgnoreCase(domainHost);
    }

    /**
     * 取出参数表中指定键的值
     */
    private static String returnValue(Map<String, String> paramMap, String key) {
        // Does a linear scan for the key and returns null when it is absent, which callers treat
        // like an empty value.
        String expValue = null;
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (key.equals(entry.getKey())) {
                expValue = entry.getValue();
                break;
            }
        }
        return expValue;
    }

    /**
     * 解析请求url全部参数列表
     */
    private static Map<String, String> parseRequestParam(String url) {
        // URLs without a query give null, and every caller then skips its action.
        if (!url.contains("?")) {
            return null;
        }
        String params = url;
        //拆分出 ? 之后的查询串
        String[] paramsArray = params.split("\\?", MIN_ARRAY_LEN);
        if (paramsArray.length < MIN_ARRAY_LEN) {
            return null;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Only the text after the first "?" is parsed; any later "?" stays inside a value.
        String param = paramsArray[paramsArray.length - 1];
        // A query with no "&" is handled as a single field.
        if (param.contains("&")) {
            String[] fields = param.split("&");
            for (String field : fields) {
                parseBasicParam(paramMap, field);
            }
        } else {
            parseBasicParam(paramMap, param);
        }
        return paramMap;
    }

    private static void parseBasicParam(Map<String, String> paramMap, String param) {
        // "a=1" gives a→1. "a=1=2" keeps only a→1. "a" and "a=" give fewer than two pieces,
        // because trailing empty pieces are removed, so they are skipped.
        String[] basicParam = param.split("=");
        if (basicParam.length < DIVIDE_INTO_PAIRS) {
            return;
        }
        // A repeated key keeps its last value; values are stored without URL decoding.
        paramMap.put(basicParam[0], basicParam[1]);
    }

    // 删除银行卡
    public class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void DeleteBankCard(String bankcard) {
            // Page script calls this as AndroidWebView.DeleteBankCard(card). The event is posted
            // only for non-empty input while the current page's host matches the stored domain.
            if (!TextUtils.isEmpty(bankcard) && isMechanismPage(currentPageUrl)) {
                EventBus.getDefault().post(new DeleteBankEvent("删除银行卡", bankcard, is_person));
            }
        }
    }

    /**
     * Delivered on the main thread; it only logs the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameAuthState(RealNameAuthEvent event) {
        String message = event.getMessage();
        LogUtils.e("LIJIE", "message----" + message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //操作执行成功回调或授权登录成功回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Mirrors initView: the EventBus registration is removed, the share API is released, and
        // the WebView is detached from its children and destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
        if (id_wb_bank_card_list != null) {
            id_wb_bank_card_list.removeAllViews();
            id_wb_bank_card_list.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }
}
