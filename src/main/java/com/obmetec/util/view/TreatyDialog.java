/*
 * Shows the agreement text from AppUtils.content in a bottom-sheet WebView and lets the user sign
 * it, then opens AgentUpgradeAgentPayActivity with the values given to the constructor. builder()
 * sets up the WebView and creates the dialog, so it must run before any other public method. The
 * agree button works only once isCheck is true. The scroll listener sets it when loading is
 * complete and the page is scrolled to the bottom, and onPageFinished sets it for short content. A
 * tap then calls initProtocolsSign, which posts the sign request and starts the payment screen
 * only on a 200 code.
 */
package com.obmetec.util.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.AgentUpgradeAgentPayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatyDialog implements View.OnClickListener {
    private TermsWebView id_wb_treaty_content;
    private TextView id_tv_agreement_button;
    private Dialog dialog;
    /**
     * isLoadError starts true and turns false only at full progress, which blocks scroll-based
     * enabling until then; once isCheck is set, nothing resets it.
     */
    private boolean isLoadError = true, isCheck = false;
    private Context context;
    private int mType;
    /**
     * Kept only to be forwarded as intent extras after a successful signing.
     */
    private String full_price, agent_name, agent_config_id;

    public TreatyDialog(Context context, int type, String price, String agent_name, String config_id) {
        this.context = context;
        mType = type;
        full_price = price;
        this.agent_name = agent_name;
        agent_config_id = config_id;
    }

    public TreatyDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agent_treaty, null);
        id_wb_treaty_content = (TermsWebView) view.findViewById(R.id.id_wb_treaty_content);
        TextView id_tv_treaty_name = (TextView) view.findViewById(R.id.id_tv_treaty_name);
        ImageView id_iv_treaty_delete = (ImageView) view.findViewById(R.id.id_iv_treaty_delete);
        id_tv_agreement_button = (TextView) view.findViewById(R.id.id_tv_agreement_button);
        id_iv_treaty_delete.setOnClickListener(this);
        id_tv_agreement_button.setOnClickListener(this);
        WebSettings settings = id_wb_treaty_content.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过JS打开新窗口
        settings.setJavaScriptEnabled(true);                        //启用JS脚本
        settings.setLoadWithOverviewMode(true);                     //缩放至屏幕的大小
        settings.setAppCacheEnabled(true);                          //设置应用缓存是否可用
        settings.setDomStorageEnabled(true);                        //设置DOM储存API是否可用
        settings.setLoadsImagesAutomatically(true);                 //支持自动加载图片
        //设置http与https混合模式
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        id_tv_treaty_name.setText("《" + AppUtils.name + "》");
        id_wb_treaty_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only 100 counts; a load that never reaches it keeps the scroll listener from
                // enabling the button.
                if (newProgress == 100) {
                    isLoadError = false;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning true means the page waits on result. The non-cancelable dialog leaves
                // OK as the only way out, so confirm() is called and the script's alert call
                // returns.
                new AlertDialog.Builder(context)
                        .setTitle("提示!").setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                }).setCancelable(false).create().show();
                return true;
            }
        });
        id_wb_treaty_content.setWebViewClient(new HelloWebViewClient());
        id_wb_treaty_content.setOnCustomScrollChangeListener((v, scrollX, scrollY, oldScrollY) -> {
            //利用canScrollVertically判断webview是否在底部
            boolean isBottom = !(id_wb_treaty_content.canScrollVertically(1));
            if (isBottom && !isLoadError) {
                id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                isCheck = true;
            }
        });
        // Wraps the content with CSS that caps images and videos at the page width and adds 10px
        // side margins.
        String htmlText = "<html><header><style type=\"text/css\"> " +
                "img{max-width: 100% !important;  height: auto !important;}" +
                "video{max-width: 100% !important;  height: auto !important;}" +
                "body {margin-right:10px;" +
                "margin-left:10px;" +
                "}" +
                "</style></header>" + AppUtils.content + "</body></html>";
        // With a null base URL, the string itself is loaded as the page's HTML.
        id_wb_treaty_content.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = d.getWidth();    // 宽度设置为全屏
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);     // 设置生效
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_treaty_delete://删除
                dialog.dismiss();
                break;
            case R.id.id_tv_agreement_button://同意协议
                // Taps before isCheck is set are ignored without any message.
                if (isCheck) {
                    initProtocolsSign();
                }
                break;
        }
    }

    //协议-签约
    private void initProtocolsSign() {
        List<String> stringList = new ArrayList<>();
        stringList.add(AppUtils.content_id);
        // Example: a content_id of "12" is sent as the string ["12"], a JSON array with one id.
        String contentJson = new Gson().toJson(stringList);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("content_ids", contentJson);
        Novate novate = new Novate.Builder(context)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(context))
                .addCache(false)
                .addLog(false)
                .build();
        novate.post("/api/api/protocols/sign", parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only logged; the dialog stays open and the button stays enabled, so
                // the user can tap again.
                LogUtils.e("--  协议签约---onError" + e);
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = new String(body.bytes());
                    LogUtils.e("--  协议签约--onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // A missing code or msg throws JSONException, which is caught and printed,
                    // leaving the dialog open.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_correct));
                        // The dialog is dismissed before the payment screen starts, and the intent
                        // carries the four constructor values.
                        dialog.dismiss();
                        Intent intent = new Intent(context, AgentUpgradeAgentPayActivity.class);
                        intent.putExtra("type", mType);
                        intent.putExtra("full_price", full_price);
                        intent.putExtra("agent_name", agent_name);
                        intent.putExtra("agent_config_id", agent_config_id);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public TreatyDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public TreatyDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    //TermsWebView回调
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links load inside the same WebView; returning true tells the WebView the app has
            // handled the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            int height = id_wb_treaty_content.getContentHeight();
            //内容不足一屏时无需滚动，直接允许同意
            if (height <= 350) {
                id_tv_agreement_button.setBackgroundResource(R.drawable.abroad_phone_login);
                isCheck = true;
            }
        }
    }
}
