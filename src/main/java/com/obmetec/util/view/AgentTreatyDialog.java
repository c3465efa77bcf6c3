/*
 * Shows a full-width bottom dialog that renders the agreement HTML held in AppUtils.content in a
 * WebView and posts a signing request for AppUtils.content_id. The agree button starts inactive.
 * It turns active once the page has loaded and the reader scrolls to the end, or at once when the
 * rendered content is short. A successful sign shows a toast and closes the dialog. It then
 * notifies the host: MainActivity gets a PersonRefreshEvent on EventBus, and each promotion
 * activity that the context is an instance of has its initIntentPay called. builder() must run
 * before show, dismiss or the setters, because it creates the Dialog they use.
 */
package com.obmetec.util.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PersonRefreshEvent;
import com.obmetec.view.find.MechanismPromotionalActivity;
import com.obmetec.view.find.MechanismPromotionalEdition2Activity;
import com.obmetec.view.find.MechanismPromotionalEdition3Activity;
import com.obmetec.view.find.PromotionOfAgencyEquityActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理协议
 */

public class AgentTreatyDialog implements View.OnClickListener {


    /**
     * Used to inflate the layout, build the dialog and the request, and choose which host to
     * notify after signing, so the instanceof branches only fire when this is one of those
     * activities.
     */
    private Context context;
    private Dialog dialog;

    private TermsWebView id_wb_treaty_content;
    private TextView id_tv_agreement_button;

    /**
     * Starts true and turns false only when load progress reaches 100, so scrolling to the bottom
     * of a page that is still loading does not unlock the agree button.
     */
    private boolean isLoadError = true;
    /**
     * Gate for the agree button. The scroll listener or onPageFinished sets it, and nothing here
     * resets it to false.
     */
    private boolean isCheck = false;

    public AgentTreatyDialog(Context context) {
        this.context = context;
    }

    /**
     * Finds the views, sets up the WebView and loads the content, then wraps the layout in a
     * Dialog pinned to the bottom and returns this for chaining.
     */
    public AgentTreatyDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_treaty, null);
        // 获取自定义Dialog布局中的控件
        id_wb_treaty_content = (TermsWebView) view.findViewById(R.id.id_wb_treaty_content);
        TextView id_tv_treaty_name = (TextView) view.findViewById(R.id.id_tv_treaty_name);
        ImageView id_iv_treaty_delete = (ImageView) view.findViewById(R.id.id_iv_treaty_delete);

        id_tv_agreement_button = (TextView) view.findViewById(R.id.id_tv_agreement_button);
        id_iv_treaty_delete.setOnClickListener(this);
        id_tv_agreement_button.setOnClickListener(this);
        WebSettings webSettings = id_wb_treaty_content.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // setMixedContentMode only exists from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        id_tv_treaty_name.setText("《" + AppUtils.name + "》");
        id_wb_treaty_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is the only signal of a finished load used by the scroll unlock.
                if (newProgress == 100) {
                    isLoadError = false;
                }
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 拦截JS的警告框
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Replaces the page's alert with a native non-cancelable dialog, so the only way
                // out is OK, which calls result.confirm() and lets the page's script continue.
                new AlertDialog.Builder(context)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create().show();

                // Returning true tells the WebView the alert is handled, so it does not show its
                // own.
                return true;
            }
        });
        id_wb_treaty_content.setWebViewClient(new HelloWebViewClient());
        // canScrollVertically(1) is false once no further downward scroll is possible, meaning the
        // reader has reached the end of the content.
        id_wb_treaty_content.setOnCustomScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!id_wb_treaty_content.canScrollVertically(1) && !isLoadError) {
                //滑到底部
                id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                isCheck = true;
            }
        });

        // Wraps the content with CSS that caps images and videos at the container width, keeps
        // their aspect ratio and adds 10px side margins.
        String text = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + AppUtils.content + "</body></html>";
        // A null base URL means the HTML is loaded as data and has no origin of its own for
        // relative links.
        id_wb_treaty_content.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the window to the full display width, and the gravity below docks it at
            // the bottom edge.
            lp.width = d.getWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_treaty_delete:
                dialog.dismiss();
                break;
            case R.id.id_tv_agreement_button:
                // Taps before the gate opens are ignored with no feedback.
                if (isCheck) {
                    initProtocolsSign();
                }
                break;
        }
    }

    //协议签约
    private void initProtocolsSign() {
        // content_ids is sent as a JSON array string holding one id; for example, a numeric id of
        // 12 is serialized by Gson as [12].
        List<Object> list = new ArrayList<>();
        list.add(AppUtils.content_id);
        String contentIdsJson = new Gson().toJson(list);

        Map<String, Object> parametersMap = new HashMap<>();
        parametersMap.put("content_ids", contentIdsJson);

        // A new client is built per call, with the app's auth headers and no cache. The same
        // parameter map is also passed to post below.
        Novate novate = new Novate.Builder(context)
                .addParameters(parametersMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false)
                .addLog(false)
                .build();
        novate.post("/api/api/protocols/sign", parametersMap, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  协议签约---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body as a string using the platform default charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  协议签约--onNext" + string);

                    final JSONObject json = new JSONObject(string);
                    // getInt and getString throw JSONException when code or msg is missing; the
                    // catch below only prints it, so the dialog stays open with no toast.
                    final int code = json.getInt("code");
                    final String msg = json.getString("msg");
                    if (code == 200) { //签约成功
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_correct));
                        AgentTreatyDialog.this.dialog.dismiss();

                        // MainActivity only gets the refresh event and returns, so the
                        // initIntentPay checks below are skipped for it.
                        if (context instanceof MainActivity) {
                            EventBus.getDefault().post(new PersonRefreshEvent("刷新我的协议"));
                            return;
                        }
                        // Each of the following checks runs on its own, and a matching promotion
                        // activity goes on to its payment step.
                        if (context instanceof MechanismPromotionalActivity) { //机构职位推广（第1版）
                            ((MechanismPromotionalActivity) context).initIntentPay();
                        }
                        if (context instanceof MechanismPromotionalEdition2Activity) { //机构职位推广（第2版）
                            ((MechanismPromotionalEdition2Activity) context).initIntentPay();
                        }
                        if (context instanceof MechanismPromotionalEdition3Activity) { //机构职位推广（第3版）
                            ((MechanismPromotionalEdition3Activity) context).initIntentPay();
                        }
                        if (context instanceof PromotionOfAgencyEquityActivity) { //机构权益推广
                            ((PromotionOfAgencyEquityActivity) context).initIntentPay();
                        }
                    } else {
                        // On any non-200 code the dialog stays open and isCheck stays true, so the
                        // user can tap agree again.
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_error));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置Dialog是否可以取消
     */
    public AgentTreatyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置,点击外部Dialog是否可以取消
     */
    public AgentTreatyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    //获取当前Dialog状态
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Keeps link navigation inside this WebView and unlocks the agree button for short content.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the tapped link in the same WebView and returns true, so it does not go to an
            // outside app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The height is in CSS pixels. Content 350 or shorter counts as needing no scroll, so
            // the button unlocks at once without checking isLoadError.
            final int contentHeight = id_wb_treaty_content.getContentHeight();
            if (contentHeight <= 350) {
                id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                isCheck = true;
            }
        }
    }
}
