/*
 * Shows an agreement text fetched by content_id inside a WebView. When opened with a nonzero
 * treaty_type, it also gates an agree button on two flags. time_flag is set once a 10-second
 * countdown thread finishes. flag is set when the content has been scrolled to the bottom, or when
 * its measured height fits the screen. Whichever of the countdown finish or the scroll/height
 * check happens second is the one that makes the button clickable. A click sends the content id to
 * the sign endpoint. On code 200, type 1 continues to MechanismPromotionalPayActivity with the
 * purchase extras, while other types post a refresh event; either way the screen then closes.
 */
package com.obmetec.view.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PersonRefreshEvent;
import com.obmetec.util.view.TermsWebView;
import com.obmetec.view.find.MechanismPromotionalPayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AgreementDetailActivity extends BaseActivity {

    @BindView(R.id.id_wb_banner)
    TermsWebView id_wb_banner;//网页
    @BindView(R.id.id_pb_progress)
    ProgressBar id_pb_progress;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;//空白页
    @BindView(R.id.id_fl_agreement_line)
    FrameLayout id_fl_agreement_line;//底部协议布局
    @BindView(R.id.id_tv_agreement_button)
    TextView id_tv_agreement_button;//同意协议
    @BindView(R.id.id_view_agree_line)
    View id_view_agree_line;//底部协议布局
    @BindView(R.id.id_tv_treaty_name)
    TextView id_tv_treaty_name;//协议名称
    private String content_id; //上个界面拿到的id
    private boolean flag = false;//判断是否满足浏览协议就可以点击同意
    /**
     * Second gate for the agree button; set to true only on the UI thread once the countdown has
     * run out.
     */
    private boolean time_flag = false;
    /**
     * Starts true and is cleared only when page progress reaches 100, so reaching the bottom
     * before any page has loaded does not count as reading.
     */
    private boolean isLoadError = true;
    //浏览倒计时
    private int cont = 10;
    /**
     * Cleared after the countdown loop, so a later call to initReadingCountDown skips the loop and
     * goes straight to the final enable step.
     */
    private boolean tag = true;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Reads cont when it runs rather than when it is posted; because cont is decremented before
     * each post, the first label reads 9s.
     */
    private Runnable mResults = new Runnable() {
        public void run() {
            if (id_tv_agreement_button != null) {
                id_tv_agreement_button.setText("(" + cont + "s)我已阅读并同意");
                id_tv_agreement_button.setClickable(false);
            }

        }
    };
    /**
     * 0 means read-only: the agree bar stays hidden and no countdown starts; 1 also reads the
     * purchase extras needed after signing.
     */
    private int treaty_type;
    private String full_price;
    private String agent_config_id;
    private String agent_name;
    private int mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        content_id = intent.getStringExtra("content_id");
        treaty_type = intent.getIntExtra("treaty_type", 0);
        // Only screens with a nonzero treaty_type show the agree bar, and the countdown starts
        // here, before the content request is sent.
        if (treaty_type != 0) {
            id_view_agree_line.setVisibility(View.VISIBLE);
            id_fl_agreement_line.setVisibility(View.VISIBLE);
            initReadingCountDown();
            if (treaty_type == 1) {
                full_price = intent.getStringExtra("full_price");
                agent_config_id = intent.getStringExtra("agent_config_id");
                agent_name = intent.getStringExtra("agent_name");
                mType = intent.getIntExtra("type", 0);
            }
        }
        // JavaScript and DOM storage are enabled so that scripted or storage-using protocol
        // content renders inside the view.
        final WebSettings settings = id_wb_banner.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //开启DOM存储
        settings.setDomStorageEnabled(true);
        id_wb_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                /*设置进度条*/
                id_pb_progress.setProgress(newProgress);
                // Progress 100 is the only place where isLoadError is cleared, which in turn
                // allows the scroll listener to set flag.
                if (newProgress == 100) {
                    isLoadError = false;
                    id_pb_progress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 覆盖默认的window.alert展示界面
             */
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // Replaces the default alert with a non-cancelable dialog; result.confirm runs
                // only from OK, so the page's alert call stays pending until the user taps it.
                // Returning true marks the alert as handled.
                new AlertDialog.Builder(AgreementDetailActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        //在当前WebView内打开链接
        id_wb_banner.setWebViewClient(new HelloWebViewClient());

        // canScrollVertically(1) being false means the view cannot move further down, that is, it
        // is at the bottom; the button is enabled only if the countdown has also finished.
        id_wb_banner.setOnCustomScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //webview是否滑动到底部
            if (!id_wb_banner.canScrollVertically(1)) {
                if (!isLoadError) {
                    flag = true;
                    if (time_flag) {
                        id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                        id_tv_agreement_button.setClickable(true);
                    } else {
                        id_tv_agreement_button.setBackgroundResource(R.drawable.agreement_button_shape);
                        id_tv_agreement_button.setClickable(false);
                    }
                }
            }
        });
        initAgreementDetail();

    }

    /**
     * A background thread lowers cont once per second and posts the label update each time, ten
     * updates in all from 9s down to 0s. After about ten seconds it sets time_flag on the UI
     * thread and enables the button only if flag is already set.
     */
    public void initReadingCountDown() {
        new Thread() {
            public void run() {


                if (tag) {
                    // The sleep comes after each post, so the 0s label stays visible for one
                    // second before the final label replaces it.
                    while (cont > 0) {
                        cont--;
                        handler.post(mResults);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    tag = false;
                }
                // The final step runs on the UI thread because it touches views and shares
                // time_flag with the scroll and height checks there.
                runOnUiThread(() -> {
                    time_flag = true;
                    if (id_tv_agreement_button != null) {
                        id_tv_agreement_button.setText("我已阅读并同意");
                        //在判断是否页面滑动到底
                        if (flag) {
                            id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                            id_tv_agreement_button.setClickable(true);
                        } else {
                            id_tv_agreement_button.setBackgroundResource(R.drawable.agreement_button_shape);
                            id_tv_agreement_button.setClickable(false);
                        }
                    }
                });
            }
        }.start();
    }

    //获取协议内容
    private void initAgreementDetail() {
        // Left empty; the content id reaches the server only through the path.
        HashMap<String, Object> paramMap = new HashMap<>();
        Subscription subscribe = new Novate.Builder(AgreementDetailActivity.this)
                .addParameters(paramMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(AgreementDetailActivity.this))
                .addCache(false)//网络请求不需要缓存
                .addLog(false)
                .build()
                .get("/api/api/protocols/contents/" + content_id, paramMap, new BaseSubscriber<ResponseBody>(AgreementDetailActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  协议内容---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonString = new String(responseBody.bytes());
                            LogUtils.e("--  协议内容--onNext" + jsonString);
                            JSONObject jsonObject_qr = new JSONObject(jsonString);
                            // Any code other than 200 shows the blank page; a body without "code"
                            // throws and leaves both views unchanged.
                            if (jsonObject_qr.getInt("code") == 200) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                String remarker = jsonObject_qr.getJSONObject("data").getString("content");
                                // Wraps the returned HTML fragment in a style block that caps
                                // image and video width at the view width and adds 10px side
                                // margins.
                                String content = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>"
                                        + remarker + "</body></html>";
                                // 加载网页内容
                                id_wb_banner.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            } else {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registered under the key "events" so that onBackPressed can cancel this request if the
        // user leaves first.
        RxApiManager.get().add("events", subscribe);
    }

    /**
     * 检查网页内容高度的对象
     */
    private Mobile mobile = new Mobile();

    /**
     * Content-height check: it measures the WebView on the UI thread and sets flag when the whole
     * content fits on one screen, since a page that never scrolls would otherwise never trigger
     * the bottom check.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {
            id_wb_banner.post(() -> {
                // Measuring with 0, 0 (unspecified width and height) yields the height the content
                // wants rather than the laid-out height.
                id_wb_banner.measure(0, 0);
                int height = id_wb_banner.getMeasuredHeight();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                int y = point.y;
                LogUtils.e("zzz", height + "---" + y);
                // For example, a measured height of 1500 on a 2000-pixel-tall display counts as
                // fully read at once.
                if (height <= y) {
                    flag = true;
                    if (time_flag) {
                        id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                        id_tv_agreement_button.setClickable(true);
                    } else {
                        id_tv_agreement_button.setBackgroundResource(R.drawable.agreement_button_shape);
                        id_tv_agreement_button.setClickable(false);
                    }
                }
            });

        }
    }

    /**
     * Loads tapped links in this same WebView and returns true, so navigation never leaves the
     * app. After each page finishes, it runs the content-height check.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //页面加载完成后检查内容高度
            mobile.onGetWebContentHeight();

        }

    }

    @OnClick(R.id.id_tv_agreement_button)
    public void initAgreeTreaty() {
        // Serialized as a one-element JSON array; for example, content id 7 becomes ["7"].
        List<String> content_ids = new ArrayList<>();
        content_ids.add(content_id);
        String ids = new Gson().toJson(content_ids);
        initProtocolsSign(ids);
    }

    /**
     * 协议签约
     */
    private void initProtocolsSign(String ids) {
        LogUtils.e("zzz", ids);
        Map<String, Object> paramMap = new HashMap<>();
        // The server receives the ids as a JSON array string under content_ids.
        paramMap.put("content_ids", ids);
        new Novate.Builder(AgreementDetailActivity.this)
                .addParameters(paramMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(AgreementDetailActivity.this))
                .addCache(false)//网络请求不需要缓存
                .addLog(false)
                .build()
                .post("/api/api/protocols/sign", paramMap, new BaseSubscriber<ResponseBody>(AgreementDetailActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  协议签约---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonString = new String(responseBody.bytes());
                            LogUtils.e("--  协议签约--onNext" + jsonString);
                            JSONObject jsonObject = new JSONObject(jsonString);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 200) {
                                // Type 1 continues to payment with the price, name, config id and
                                // type that initView read from the intent; other types only ask
                                // the personal screens to refresh their agreement list.
                                if (treaty_type == 1) {
                                    Intent intent_p = new Intent(AgreementDetailActivity.this, MechanismPromotionalPayActivity.class);
                                    intent_p.putExtra("type", mType);
                                    intent_p.putExtra("full_price", full_price);
                                    intent_p.putExtra("agent_name", agent_name);
                                    intent_p.putExtra("agent_config_id", agent_config_id);
                                    startActivity(intent_p);
                                } else {
                                    EventBus.getDefault().post(new PersonRefreshEvent("刷新我的协议"));
                                }
                                // Closes the screen (which also cancels "events") before the
                                // success toast; the toast still uses this activity as its
                                // context.
                                onBackPressed();
                                ToastUtil.showCustomToast(AgreementDetailActivity.this, msg, getResources().getColor(R.color.toast_color_correct));

                            } else {
                                ToastUtil.showCustomToast(AgreementDetailActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.id_ib_back_aad)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Cancels only subscriptions stored under "events", which here means the content request;
        // the sign request is never registered there.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }
}
