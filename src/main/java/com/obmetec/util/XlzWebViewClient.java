/*
 * Routes WebView navigations by URL. URLs on the stored organization domain that carry query
 * parameters are matched by path fragment to a column type, which is passed to
 * AppUtils.initColumnIntent; other URLs on that domain load in the WebView. For off-domain URLs,
 * mp4 files on the replay host open in a full-screen video dialog, WeChat links are consumed with
 * no action, and everything else goes to an external app through a chooser. Page start and finish
 * events are forwarded to an optional listener.
 */
package com.obmetec.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmetec.R;
import com.obmetec.util.view.FullPlayVideoDialog;

import java.util.Map;

/**
 * WebView重定向拦截处理
 *
 */
public class XlzWebViewClient extends WebViewClient {

    /**
     * Optional listener set through setOnItemClickListener; it may be null, and each callback
     * checks it before use.
     */
    private OnXlzWebMonitor mOnXlzWebMonitor;
    private final Activity mActivity;

    public void setOnItemClickListener(OnXlzWebMonitor listener) {
        this.mOnXlzWebMonitor = listener;
    }

    public XlzWebViewClient(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
       // 判断拦截条件
        LogUtils.e("APPLOG","URL-----------"+url);
        String mechanismDomainName = SharedPreferencesUtil.getMechanismDomainName(mActivity);
        if (url.contains(mechanismDomainName.subSequence(mechanismDomainName.indexOf("://")+3, mechanismDomainName.length()).toString())) {
            final Map<String, String> map = UrlParse.getUrlParams(url);
            // Domain URLs with no query parameters load inside this WebView.
            if (map.values().toArray().length>0) {
                // The id is whichever value values() yields first from the parsed map, not a
                // parameter picked by name.
                String id = map.values().toArray()[0].toString();
                // Fragments are tested in order and the first match wins, so a broader fragment
                // placed above another would take over its URLs.
                if (url.contains("vip/index")){//个人svip
                    AppUtils.initColumnIntent(mActivity,mActivity,"svip",id);

                }else if (url.contains("group/upgrade")){//机构svip
                    AppUtils.initColumnIntent(mActivity,mActivity,"vip",id);

                }else if (url.contains("group/agent-img")){//机构代理
                    AppUtils.initColumnIntent(mActivity,mActivity,"agent",id);

                }else if (url.contains("group/offline-agent-img")){//局部代理
                    AppUtils.initColumnIntent(mActivity,mActivity,"agent_part",id);

                }else if (url.contains("activity/acitvityList")){//机构集市
                    AppUtils.initColumnIntent(mActivity,mActivity,"activity",id);

                }else if (url.contains("order/activity")){//局部集市
                    AppUtils.initColumnIntent(mActivity,mActivity,"activity_part",id);

                }else if (url.contains("page/meet/list")){//机构约见
                    AppUtils.initColumnIntent(mActivity,mActivity,"appointment",id);

                }else if (url.contains("page/meet/index")){//局部约见
                    AppUtils.initColumnIntent(mActivity,mActivity,"appointment_part",id);

                }else if (url.contains("the-column/subscribe")){//机构栏目
                    AppUtils.initColumnIntent(mActivity,mActivity,"column",id);

                }else if (url.contains("user/1-")){//局部栏目

                    // The id is the text between "user/1-" and the query string. For example,
                    // ".../user/1-42?group_id=7" gives "42".
                    String tempStr = url.substring(0, url.indexOf("?"));
                    // This branch reads the id from the path instead of from id, and it expects
                    // the URL to contain "?".
                    String substring = tempStr.substring(tempStr.indexOf("user/1-"));
                    String idTemp= substring.replace("user/1-","");
                    if (!TextUtils.isEmpty(idTemp)) {
                        AppUtils.initColumnIntent(mActivity,mActivity,"column_part",idTemp);
                    }

                }else if (url.contains("live/liveList")){//机构直播
                    AppUtils.initColumnIntent(mActivity,mActivity,"live",id);

                }else if (url.contains("live/playback")||(url.contains("live/index"))){//局部直播
                    AppUtils.initColumnIntent(mActivity,mActivity,"live_part",id);

                }else if (url.contains("task/taskList")){//机构任务
                    AppUtils.initColumnIntent(mActivity,mActivity,"task",id);

                }else if ((url.contains("through/index"))||(url.contains("task/index"))){//局部任务
                    AppUtils.initColumnIntent(mActivity,mActivity,"task_part",id);

                }else if (url.contains("shopping/index")){//机构产品
                    AppUtils.initColumnIntent(mActivity,mActivity,"goods",id);

                }else if (url.contains("shopping/shop-details")){//局部产品
                    // The id is the value of the productId parameter. For example, "&productId=5"
                    // gives "5".
                    String[] split = url.split("[?&]productId=");
                    // If productId is absent, split has length 1 and the id is null. Nothing is
                    // opened and, because the method still returns true, the WebView does not load
                    // the URL either.
                    String idPart = split.length > 1 ? split[1].split("&")[0] : null;
                    if (!TextUtils.isEmpty(idPart)) {
                        AppUtils.initColumnIntent(mActivity,mActivity,"goods_part",idPart);
                    }
                }else if (url.contains("customerService/customerDetail")){//局部客户详情
                    AppUtils.initColumnIntent(mActivity,mActivity,"customer_detail",id);

                }else if (url.contains("page/center/contacts")){//机构好友
                    AppUtils.initColumnIntent(mActivity,mActivity,"friend",id);

                }else if (url.contains("page/center/homepage")){//机构同事
                    // The id is the value of the id parameter.
                    String[] split = url.split("[?&]id=");
                    // The split needs "?" or "&" right before "id=", so "group_id=" does not
                    // match: "?group_id=7&id=3" gives "3".
                    String idFriend = split.length > 1 ? split[1].split("&")[0] : null;
                    if (!TextUtils.isEmpty(idFriend)) {
                        AppUtils.initColumnIntent(mActivity,mActivity,"friend_detail",idFriend);
                    }
                }else if (url.contains("center/form/index")){//调查
                    // The id is the value of the form_id parameter.
                    String[] split = url.split("[?&]form_id=");
                    // The same rule applies as for id: "?form_id=9&x=1" gives "9", and a missing
                    // form_id leaves the navigation with no effect.
                    String idForm = split.length > 1 ? split[1].split("&")[0] : null;
                    if (!TextUtils.isEmpty(idForm)) {
                        AppUtils.initColumnIntent(mActivity,mActivity,"table",idForm);
                    }
                }else if (url.contains("page/package/packageList")){//工具箱列表
                    AppUtils.initColumnIntent(mActivity,mActivity,"package",id);

                }else if (url.contains("page/package/packageDetails")){//工具箱详情
                    AppUtils.initColumnIntent(mActivity,mActivity,"package_detail",id);

                }else{
                    // Domain URLs whose path matches no known fragment load inside this WebView.
                    view.loadUrl(url);
                }
            }else{
                view.loadUrl(url);
            }
        } else {
            if (url.contains("//replay.media-host.example/")) {
                if (url.contains(".mp4")) {
                    // The second argument is the video URL with a fixed suffix appended; the
                    // dialog can be dismissed by back or by an outside touch.
                    new FullPlayVideoDialog(mActivity, url,url+"?vframe/jpg/offset/1").builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                } else {
                    view.loadUrl(url);
                }
            } else {
                // WeChat URLs fall into this empty branch, so they are neither loaded nor handed
                // to another app.
                if (url.contains("//open.weixin.qq.com/")) {
                } else {
                    // 其他打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // When no app can handle the URL, the error color is passed so ToastUtil shows
                    // its error toast.
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        ToastUtil.showCustomToast(mActivity.getApplicationContext(), "链接错误或无浏览器", mActivity.getResources().getColor(R.color.toast_color_error));
                    }
                }
            }
        }
        // Every URL returns true, so the WebView never navigates by itself; each load in this
        // method is an explicit view.loadUrl call.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // JavaScript is switched on only when a page finishes, so it takes effect for the loads
        // that follow.
        view.getSettings().setJavaScriptEnabled(true);
        // 页面加载完成
        super.onPageFinished(view, url);
        // 设置监听
        if (null != mOnXlzWebMonitor) {
            mOnXlzWebMonitor.onXlzPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 页面开始加载
        super.onPageStarted(view, url, favicon);
        // 设置监听
        if (null != mOnXlzWebMonitor) {
            mOnXlzWebMonitor.onXlzPageStarted(view, url, favicon);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Requests pass through unchanged; nothing is intercepted.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 加载失败调用
    }


    /**
     * webView加载时的监听
     */
    public interface OnXlzWebMonitor {
        /**
         * Called after the default finish handling, for each page that finishes loading.
         */
        void onXlzPageFinished(WebView webView, String url);

        /**
         * Called after the default start handling, with the favicon the WebView supplies, which
         * may be null.
         */
        void onXlzPageStarted(WebView webView, String url, Bitmap favicon);
    }
}
