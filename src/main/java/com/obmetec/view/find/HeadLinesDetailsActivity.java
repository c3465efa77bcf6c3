/*
 * Shows a headline article in an embedded web view and lets readers share it, open a tapped image
 * full screen, jump from in-page links to native screens, and tip the article through a payment
 * flow. initView first configures the web view, then starts an asynchronous fetch of the tip
 * amounts, then reads the launch extras and loads the page. When a goods_id extra is present, the
 * share title and logo come from a detail request instead of the extras. Page links are routed by
 * HelloWebViewClient, and a JavaScript bridge wired up after each page finishes reports image
 * taps. Tipping runs as two chained requests: initAwardOrders creates an order and, on success,
 * initPayVIP fetches payment parameters and hands them to the pay helper.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.UrlParse;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.WebCookie;
import com.obmetec.util.view.FullPlayVideoDialog;
import com.obmetec.util.view.HeadLinesPayDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.base.NineGrid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadLinesDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_share)
    ImageButton id_iv_share;
    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;
    @BindView(R.id.ib_back_banner)
    ImageButton ib_back_banner;
    @BindView(R.id.id_tv_banner_title)
    TextView id_tv_banner_title;
    @BindView(R.id.view_load_progress)
    View view_load_progress;
    @BindView(R.id.id_wb_banner)
    WebView id_wb_banner;
    /**
     * Page address from the launch intent. It is both the URL loaded and the link used for
     * sharing, and cookies are set against it before each in-app load.
     */
    private String bannerUrl;
    /**
     * Share text made of "#", the stored mechanism name, "#", the title, then the page URL; with
     * name X, title T and URL U it reads "#X#T" followed by U. The detail path also inserts the
     * stored introduction before the URL. It is null until initData or the detail response fills
     * it.
     */
    private String snUrl;
    private String type_title;
    private String logo;
    /**
     * Share payload. It stays null until setShareContent runs, which happens at once without
     * goods_id but only after a successful detail response with one.
     */
    private UMWeb web;
    private String goods_id;
    /**
     * Image list reused for the preview screen; openImage clears it each time, so it holds exactly
     * one entry when passed on.
     */
    private final ArrayList<NineGrid> list = new ArrayList<>();
    /**
     * Tip amounts as strings, filled by initHeadReward's response. The reward link opens the pay
     * dialog only once this list is non-null and non-empty.
     */
    private List<String> mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @Override
    public void initView() {
        // Order matters: the web view settings and chrome client are applied before initData calls
        // loadUrl, and the tip amounts request starts before the page loads.
        initGetView();
        initHeadReward();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        bannerUrl = intent.getStringExtra("bannerUrl");
        type_title = intent.getStringExtra("type_title");
        logo = intent.getStringExtra("logo");
        id_tv_banner_title.setText("头条详情");
        goods_id = intent.getStringExtra("goods_id");
        AppUtils.initRequestLog(HeadLinesDetailsActivity.this, type_title);
        // Without goods_id, title and logo come straight from the extras and the share content is
        // built now; with it, they are replaced later by the detail response.
        if (TextUtils.isEmpty(goods_id)) {
            snUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + type_title + bannerUrl;
            setShareContent(bannerUrl);
        } else {
            initNewsDetail();
        }
        // When the extra is missing or empty, nothing is loaded and neither the client nor the
        // bridge is installed, so link routing and image taps exist only for a loaded page.
        if (!TextUtils.isEmpty(bannerUrl)) {
            WebCookie.setCookie(HeadLinesDetailsActivity.this, bannerUrl);
            id_wb_banner.loadUrl(bannerUrl);
            // The name "imagelistner" must match window.imagelistner in the script injected by
            // addImageClickListener.
            id_wb_banner.addJavascriptInterface(new JavascriptInterface(HeadLinesDetailsActivity.this), "imagelistner");
            id_wb_banner.setWebViewClient(new HelloWebViewClient());
        }
    }

    /**
     * 给网页中所有图片添加点击监听
     */
    private void addImageClickListener() {
        // Runs after each page finishes. The script walks the img elements present at that moment
        // and sets each onclick to pass the image's src to the bridge, so images added to the page
        // later get no handler.
        if (id_wb_banner != null) {
            id_wb_banner.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "          window.imagelistner.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }


    /**
     * Routes every navigation request itself. shouldOverrideUrlLoading always returns true, so the
     * web view never follows a link on its own, and pages change only through the explicit loadUrl
     * calls below.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LogUtils.e("HeadLines", "shouldOverrideUrlLoading===" + url);
            // The stored mechanism domain, with everything up to and including "://" stripped, is
            // matched as a substring of the URL, so both http and https links to that host count
            // as internal.
            String Subject300 = SharedPreferencesUtil.getMechanismDomainName(HeadLinesDetailsActivity.this);
            if (url.contains(Subject300.subSequence(Subject300.indexOf("://") + 3, Subject300.length()).toString())) {
                // For internal links, the first value the parsed query map yields becomes the
                // argument for most native screens. Links with no query parameters skip all
                // routing and just load in place.
                Map<String, String> params = UrlParse.getUrlParams(url);
                if (params.values().toArray().length > 0) {
                    String toString = params.values().toArray()[0].toString();
                    // The checks run top to bottom and the first matching path fragment wins, so a
                    // URL containing two fragments goes to the earlier branch.
                    if (url.contains("vip/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "svip", toString);
                    } else if (url.contains("group/upgrade")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "vip", toString);
                    } else if (url.contains("group/agent-img")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "agent", toString);
                    } else if (url.contains("group/offline-agent-img")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "agent_part", toString);
                    } else if (url.contains("activity/acitvityList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "activity", toString);
                    } else if (url.contains("order/activity")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "activity_part", toString);
                    } else if (url.contains("page/meet/list")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "appointment", toString);
                    } else if (url.contains("page/meet/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "appointment_part", toString);
                    } else if (url.contains("the-column/subscribe")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "column", toString);
                    } else if (url.contains("user/1-")) {
                        String substring = url.contains("?group_id=") ? url.substring(0, url.indexOf("?group_id=")) : url;
                        String substring1 = substring.substring(substring.indexOf("user/1-"));
                        String substring2 = substring1.replace("user/1-", "");
                        if(!TextUtils.isEmpty(substring2)){
                            AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "column_part", substring2);
                        }
                    } else if (url.contains("live/liveList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "live", toString);
                    } else if (url.contains("live/playback")||url.contains("live/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "live_part", toString);
                    } else if (url.contains("task/taskList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "task", toString);
                    } else if (url.contains("through/index")||url.contains("task/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "task_part", toString);
                    } else if (url.contains("shopping/index")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "goods", toString);
                    } else if (url.contains("shopping/shop-details")) {
                        // The id is everything after "&productId=", so "...?a=1&productId=42"
                        // yields "42", but any later parameters stay attached, as in "42&b=2". If
                        // the parameter comes first after "?", the URL does not split and nothing
                        // opens.
                        String[] split = url.split("&productId=");
                        if(split.length > 1 && !TextUtils.isEmpty(split[1])){
                            AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "goods_part", split[1]);
                        }
                    } else if (url.contains("customerService/customerDetail")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "customer_detail", toString);
                    } else if (url.contains("page/center/contacts")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "friend", toString);
                    } else if (url.contains("page/center/homepage")) {
                        // Same split rule as the product link, using "&id=".
                        String[] split = url.split("&id=");
                        if(split.length > 1 && !TextUtils.isEmpty(split[1])){
                            AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "friend_detail", split[1]);
                        }
                    } else if (url.contains("center/form/index")) {
                        // Same split rule, using "&form_id=".
                        String[] split = url.split("&form_id=");
                        if(split.length > 1 && !TextUtils.isEmpty(split[1])){
                            AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "table", split[1]);
                        }
                    } else if (url.contains("page/package/packageList")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "package", toString);
                    } else if (url.contains("page/package/packageDetails")) {
                        AppUtils.initColumnIntent(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "package_detail", toString);
                    } else if (url.contains("group/detail/")) {
                        // Group detail links close this screen instead of opening anything.
                        onBackPressed();
                    } else if (url.contains("center/mine/mechanism-center")) {
                        ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, "暂时请您手动前往", getResources().getColor(R.color.toast_color_correct));
                    } else if (url.contains("page/search/index")) {
                        Intent intent = new Intent(HeadLinesDetailsActivity.this, GlobalSearchActivity.class);
                        startActivity(intent);
                    } else if (url.contains("order/reward")) {
                        // A logged-out user is sent to login instead. A logged-in user gets the
                        // pay dialog with the amounts from mData, or nothing at all if that
                        // request has not succeeded yet or returned no amounts.
                        if (VerificationUtils.isNotLoggedIn(getApplicationContext())) {
                            AppUtils.initOneKeyLogin(HeadLinesDetailsActivity.this, "");
                        } else {
                                if (mData != null && mData.size() > 0) {
                                    List<String> mList = mData;
                                    new HeadLinesPayDialog(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, mList).builder().show();
                                }
                        }
                    } else {
                        // Any other internal link loads inside this view; the cookie is set for
                        // bannerUrl, not for the new url.
                        WebCookie.setCookie(HeadLinesDetailsActivity.this, bannerUrl);
                        view.loadUrl(url);
                    }
                } else {
                    WebCookie.setCookie(HeadLinesDetailsActivity.this, bannerUrl);
                    view.loadUrl(url);
                }
            } else if (url.contains("//replay.video.example/")) {//视频的短视频地址
                if (url.contains(".mp4")) {
                    String coverUrl = url + "?vframe/jpg/offset/1";
                    new FullPlayVideoDialog(HeadLinesDetailsActivity.this, url, coverUrl).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                } else {
                    view.loadUrl(url);
                }
            } else if (!url.contains("//open.weixin.qq.com/")) {//open.weixin.qq.com 的链接不做处理
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // resolveActivity checks that some installed app can handle the URI, since
                // startActivity would otherwise throw.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    ToastUtil.showCustomToast(getApplicationContext(), "链接错误或无浏览器", getResources().getColor(R.color.toast_color_error));
                }
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Re-injected on each finished load because a new page discards the earlier onclick
            // handlers.
            addImageClickListener();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    private void initGetView() {
        id_iv_share.setVisibility(View.VISIBLE);
        view_load_progress.setVisibility(View.GONE);
        ib_back_banner.setOnClickListener(this);
        id_iv_share.setOnClickListener(this);
        id_wb_banner.setHorizontalScrollBarEnabled(false);//水平不显示
        id_wb_banner.setVerticalScrollBarEnabled(false); //垂直不显示
        webSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webSettings() {
        // 设置Web视图
        WebSettings webSettings = id_wb_banner.getSettings();
        // JavaScript is required for the injected image script and the imagelistner bridge to
        // work.
        webSettings.setJavaScriptEnabled(true); //启用javascript
        webSettings.setBuiltInZoomControls(false); //不显示放大缩小控件
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.supportMultipleWindows();
        // 1024 * 1024 * 25 = 26,214,400 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 25); // 设置缓冲大小，25M
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
        webSettings.setSavePassword(true);
        webSettings.setAppCacheEnabled(true);//开启缓存功能
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Pages see the platform user agent with " MicroMessenger/4.5.255" appended, so any
        // server-side check on the user agent string sees that token.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " MicroMessenger/4.5.255");
        // Mixed content mode exists only from API 21; because this check uses > 21, API 21 itself
        // keeps the platform default.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.LOAD_NORMAL); // 允许https和http混合
        }
        //设置 缓存模式
        if (!NetStatusUtil.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 无网络时优先使用缓存
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
        }
        id_wb_banner.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件加速
        id_wb_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and nothing shows it again, so later page loads in the
                // same view show no progress.
                if (id_pb_progress != null) {
                    id_pb_progress.setProgress(newProgress);
                    if (newProgress == 100) {
                        id_pb_progress.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The page's script stays blocked until the JsResult is answered. The dialog
                // cannot be cancelled, so OK, which calls confirm, is the only way out.
                new AlertDialog.Builder(HeadLinesDetailsActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true tells the web view the alert was handled here, so it does not
                // show its own.
                return true;
            }
        });
    }

    // 注入js函数监听
    public class JavascriptInterface {

        /**
         * Bridge object exposed to page scripts; only the annotated method can be called from
         * JavaScript, and those calls arrive on a web view background thread rather than the main
         * thread.
         */
        private final Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Clearing first means the preview always opens with just the tapped image, at
            // position 0.
            list.clear();
            NineGrid nineGrid = new NineGrid();
            nineGrid.setImage(img);
            nineGrid.setType(0);
            list.add(nineGrid);
            Intent intent = new Intent(context, ImagePreviewActivity1.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("imageList", list);
            intent.putExtra("BUNDLE", bundle);
            intent.putExtra("start_item_position", 0);
            intent.putExtra("start_item_image_position", 0);
            // Below Lollipop the intent is built but never started, so image taps do nothing
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(HeadLinesDetailsActivity.this).toBundle());
            }
        }
    }


    /**
     * Fetches the article by goods_id. On success it overwrites the title and logo taken from the
     * extras and rebuilds snUrl and the share payload; on failure it toasts the error message and
     * web stays null.
     */
    private void initNewsDetail() {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("v1/news/detail/" + goods_id, parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  头条详情" + "---onError" + e);
                        ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body at once, and the String constructor
                            // decodes it with the platform charset.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  头条详情" + "---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            type_title = data.getString("title");
                            logo = data.getString("logo");
                            // Unlike the path without goods_id, this share text puts the stored
                            // mechanism introduction between the title and the URL.
                            snUrl = "#" + SharedPreferencesUtil.getMechanismsName(HeadLinesDetailsActivity.this) + "#" + type_title + SharedPreferencesUtil.getMechanismsIntroduction(HeadLinesDetailsActivity.this) + bannerUrl;
                            setShareContent(bannerUrl);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 获取机构头条打赏金额
     */
    private void initHeadReward() {
        // Loads the tip amounts for the current mechanism. Errors are only logged, which leaves
        // mData null and the reward link inert.
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/mechanisms/news-reward/" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取机构头条打赏金额" + "---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  获取机构头条打赏金额" + "---onNext" + result);
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.getJSONObject("data");
                            // amount is read as a string holding a JSON array and parsed with the
                            // json-lib JSONArray, keeping each element's string form; "[1,5,10]"
                            // gives "1", "5" and "10".
                            String amount = data.getString("amount");
                            // mData is replaced with a fresh list before parsing, so an empty
                            // amount yields an empty, non-null list, which still keeps the pay
                            // dialog from opening.
                            mData = new ArrayList<>();
                            if (!TextUtils.isEmpty(amount)) {
                                JSONArray objects = JSONArray.fromObject(amount);
                                for (Object o : objects.toArray()) {
                                    String toString = o.toString();
                                    mData.add(toString);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the share payload: the link is bannerUrl, the title comes from type_title, the
     * thumbnail from logo, and the stored mechanism name is the description. The parameter shadows
     * the field of the same name.
     */
    private void setShareContent(String bannerUrl) {
        String titles = type_title;
        String snUrls = SharedPreferencesUtil.getMechanismsName(this);
        web = new UMWeb(bannerUrl);
        web.setTitle(titles);//标题
        web.setThumb(new UMImage(HeadLinesDetailsActivity.this, logo));  //缩略图
        web.setDescription(snUrls);//描述
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that share flows launched from this screen
        // receive their results.
        UMShareAPI.get(HeadLinesDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity, then tears down the web view, removing
        // its child views before destroying it.
        UMShareAPI.get(HeadLinesDetailsActivity.this).release();
        if (id_wb_banner != null) {
            id_wb_banner.removeAllViews();
            id_wb_banner.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_banner:
                onBackPressed();
                break;
            case R.id.id_iv_share:
                //设置点击后view放大缩小
                YoYo.with(Techniques.Pulse).duration(1000).playOn(v);
                // The dialog receives web, snUrl and logo as they are at tap time; until the share
                // content is built, web is null.
                ShareDialog dialog = new ShareDialog(HeadLinesDetailsActivity.this, HeadLinesDetailsActivity.this, "default", web, snUrl, logo);
                dialog.builder().show();
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for a tip of the given price. It checks connectivity, then posts an order for
     * this article's goods_id under the current mechanism and, on code 200, passes the returned
     * order_sn to initPayVIP. Nothing is sent, and no message is shown, when no token is stored.
     */
    public void initAwardOrders(String price) {
        if (!NetStatusUtil.getStatus(HeadLinesDetailsActivity.this)) {
            ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("goods_id", goods_id);
        parameters.put("price", price);
        parameters.put("type", "1");
        parameters.put("source", "android");
        parameters.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        String tokens = SharedPreferencesUtil.getToken(HeadLinesDetailsActivity.this, true);
        if (!TextUtils.isEmpty(tokens)) {
            new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/v1/ucentor/award-orders", parameters, new MyBaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  创建打赏订单" + "---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String jsonObject = new String(responseBody.bytes());
                                LogUtils.e("--  创建打赏订单" + "---onNext" + jsonObject);
                                JSONObject object = new JSONObject(jsonObject);
                                int code = object.getInt("code");
                                String message = object.getString("message");
                                // Any other code shows the server's message; onError only logs.
                                if (code == 200) {
                                    JSONObject data = object.getJSONObject("data");
                                    String order_sn = data.getString("order_sn");
                                    initPayVIP(order_sn);
                                } else {
                                    int mColor = getResources().getColor(R.color.toast_color_error);
                                    ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, message, mColor);
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Second step of tipping: asks the server for payment parameters for order_sn and, on code
     * 200, copies them into a WechatPay and starts the payment through WX_Pay. Like the first
     * step, it needs a stored token, and request errors are ignored entirely.
     */
    private void initPayVIP(String order_sn) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("order_sn", order_sn);
        parameters.put("type", "award");
        parameters.put("config_id", SharedPreferencesUtil.getMechanismWeChatId(HeadLinesDetailsActivity.this));
        parameters.put("trade_type", "APP");
        parameters.put("source", "Android");
        parameters.put("pay_type", "wxpay");// 支付方式
        String tokens = SharedPreferencesUtil.getToken(HeadLinesDetailsActivity.this, true);
        if (!TextUtils.isEmpty(tokens)) {
            new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/v1/ucentor/pays/pay", parameters, new BaseSubscriber<ResponseBody>(HeadLinesDetailsActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String jsonObject = new String(responseBody.bytes());
                                LogUtils.e("HeadLines", "----拉起微信支付---");
                                JSONObject object = new JSONObject(jsonObject);
                                int codeReturn = object.getInt("code");
                                if (codeReturn == 200) {
                                    JSONObject data = object.getJSONObject("data");
                                    WechatPay pay = new WechatPay();
                                    // Each field must be present in data; a missing one throws
                                    // JSONException, which is caught below, and no payment starts.
                                    pay.setAppid(data.getString("appid"));
                                    pay.setPartnerid(data.getString("partnerid"));
                                    pay.setPrepayid(data.getString("prepayid"));
                                    pay.setNoncestr(data.getString("noncestr"));
                                    pay.setTimestamp(data.getString("timestamp"));
                                    pay.setSign(data.getString("sign"));
                                    //进行微信支付
                                    WX_Pay weChatPay = new WX_Pay(HeadLinesDetailsActivity.this);
                                    weChatPay.pay(pay, "16");
                                } else {
                                    String message = object.getString("message");
                                    int mColor = getResources().getColor(R.color.toast_color_error);
                                    ToastUtil.showCustomToast(HeadLinesDetailsActivity.this, message, mColor);
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {           //获取按键事件
        // Back walks the web view's history first; only when there is no earlier page does the
        // activity's normal back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && id_wb_banner.canGoBack()) {
            id_wb_banner.goBack();
            return true;// 返回true 代表此次返回事件自己消化截获
        }
        return super.onKeyDown(keyCode, event);
    }

}
