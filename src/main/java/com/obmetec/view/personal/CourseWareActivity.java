/*
 * Displays course material as HTML in a WebView. It chooses one of two endpoints from the Intent's
 * type extra and looks up the record by the id extra. initView configures the WebView and starts
 * the fetch. The response's content is wrapped in a style block and AppUtils.scriptJs, then loaded
 * with loadDataWithBaseURL, and the title view shows the record's title. onPause reloads the page,
 * and onDestroy empties it, detaches it and destroys it, setting the field to null. Every later
 * use of the field checks for null because of that.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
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
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseWareActivity extends BaseActivity {

    @BindView(R.id.ib_back_acw)
    ImageButton ib_back_acw;//返回
    @BindView(R.id.id_tv_courseware_title)
    TextView id_tv_courseware_title;//标题
    @BindView(R.id.id_wv_course_ware)
    WebView id_wv_course_ware;//根据列表id获取的图文内容展示
    /**
     * Appended to the request path, so a missing extra becomes the text "null" in the URL.
     */
    private String id;// 详情id

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_ware;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Intent getIntent = getIntent();
        String type = getIntent.getStringExtra("type");
        id = getIntent.getStringExtra("id");// 详情id

        // Renders the WebView on a hardware layer.
        id_wv_course_ware.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = id_wv_course_ware.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);//开启application Cache功能
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能

        webSettings.setLoadsImagesAutomatically(true);//自动加载图片

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of http resources on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // After every page load, including the reload started in onPause, this calls
        // publicPauseOther in the loaded page. It is skipped once onDestroy has cleared the field.
        id_wv_course_ware.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (id_wv_course_ware != null) {
                    id_wv_course_ware.loadUrl("javascript:publicPauseOther()");
                }
            }
        });

        // A type of "activity" uses the teacher activity endpoint. Any other non-empty type uses
        // the column endpoint. A missing or empty type loads nothing, and the view stays blank.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("activity")) {
                initActivityCourseData();
            } else {
                initColumnCourseData();
            }
        }

    }

    /**
     * Fetches column material for id. On code 200 with a non-empty data object, it sets the title
     * and loads the content. Otherwise it shows the server's message as a toast.
     */
    private void initColumnCourseData() {
        if (!NetStatusUtil.getStatus(CourseWareActivity.this)) {
            return;
        }

        HashMap requestParams = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(this, true);
        // Without a stored token nothing is requested.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Novate mNovate = new Novate.Builder(this)
                .addParameters(requestParams)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        mNovate.get("/api/api/column/material/" + id, requestParams, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 录播课件资料---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("-- 录播课件资料---onNext" + result);
                    JSONObject root = new JSONObject(result);
                    // getInt throws when code is missing or not numeric. The catch block then only
                    // prints the trace.
                    int code = root.getInt("code");
                    if (code == 200) {
                        JSONObject data = root.optJSONObject("data");
                        if (data != null && data.length() > 0) {
                            String content = data.getString("content");
                            String title = data.getString("title");
                            // An empty title falls back to the name stored in preferences under
                            // getMechanismsName.
                            if (TextUtils.isEmpty(title)) {
                                id_tv_courseware_title.setText(SharedPreferencesUtil.getMechanismsName(CourseWareActivity.this));
                            } else {
                                id_tv_courseware_title.setText(title);
                            }

                            // The CSS caps images and videos at the page width with proportional
                            // height, and adds 10px side margins around the content.
                            String js = "<html><header>"
                                    + "<style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}" +
                                    "body {margin-right:10px;margin-left:10px;}</style>" + AppUtils.scriptJs +
                                    "</header></body>" + content + "</body></html>";

                            //禁止部分webview可复制的内容被复制
                            String nonCopyingContent = "<a onselectstart = \"return false\">" + js + "</a>";
                            // The response may arrive after onDestroy has cleared the field, so
                            // the page is loaded only while the WebView still exists.
                            if (id_wv_course_ware != null) {
                                // With a null base URL, relative links and resources in the
                                // content have no origin to resolve against.
                                id_wv_course_ware.loadDataWithBaseURL(null, nonCopyingContent, "text/html", "utf-8", null);
                            }
                        }
                    } else {
                        //请求错误时提示
                        String message = root.getString("message");
                        // getString throws if message is absent, so a failed response without a
                        // message shows no toast.
                        ToastUtil.showCustomToast(CourseWareActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as initColumnCourseData, but it calls the teacher activity material endpoint for
     * id.
     */
    private void initActivityCourseData() {
        if (!NetStatusUtil.getStatus(CourseWareActivity.this)) {
            return;
        }

        HashMap requestParams = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(this, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Novate mNovate = new Novate.Builder(this)
                .addParameters(requestParams)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        mNovate.get("/api/api/teacher/activity/material/" + id, requestParams, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 活动课件资料---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("-- 活动课件资料---onNext" + result);
                    JSONObject root = new JSONObject(result);
                    int code = root.getInt("code");
                    if (code == 200) {
                        JSONObject data = root.optJSONObject("data");
                        if (data != null && data.length() > 0) {
                            String content = data.getString("content");
                            String title = data.getString("title");
                            if (TextUtils.isEmpty(title)) {
                                id_tv_courseware_title.setText(SharedPreferencesUtil.getMechanismsName(CourseWareActivity.this));
                            } else {
                                id_tv_courseware_title.setText(title);
                            }

                            // Differs from the column version only in the markup between the
                            // header and the content.
                            String js = "<html><header>"
                                    + "<style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}" +
                                    "body {margin-right:10px;margin-left:10px;}</style>" + AppUtils.scriptJs +
                                    "</header>" + content + "</body></html>";

                            //禁止部分webview可复制的内容被复制
                            String nonCopyingContent = "<a onselectstart = \"return false\">" + js + "</a>";
                            if (id_wv_course_ware != null) {
                                id_wv_course_ware.loadDataWithBaseURL(null, nonCopyingContent, "text/html", "utf-8", null);
                            }
                        }
                    } else {
                        //请求错误时提示
                        String message = root.getString("message");
                        ToastUtil.showCustomToast(CourseWareActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.ib_back_acw)
    public void initOnBack() {
        // Also bound by the binding class through a debounced click listener.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops media by loading an empty document and clears the back stack. It then
        // removes the WebView from its parent before destroying it. Setting the field to null
        // makes pending callbacks skip their WebView work.
        super.onDestroy();
        //注销视频播放
        if (id_wv_course_ware != null) {
            id_wv_course_ware.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            id_wv_course_ware.clearHistory();

            ((ViewGroup) id_wv_course_ware.getParent()).removeView(id_wv_course_ware);
            id_wv_course_ware.destroy();
            id_wv_course_ware = null;
        }
    }

    @Override
    protected void onPause() {
        if (id_wv_course_ware != null) {
            // Reloading on every pause restarts the page, so media state is lost before the
            // activity leaves the foreground. When the load finishes, onPageFinished calls
            // publicPauseOther.
            id_wv_course_ware.reload();
        }
        super.onPause();
    }
}
