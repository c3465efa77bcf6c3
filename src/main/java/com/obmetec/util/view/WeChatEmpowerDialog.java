/*
 * A non-cancelable centred prompt. builder() fills the message with the mobile number, wires the
 * cancel and bind buttons, and creates the dialog that show, dismiss and isShowing then use, so
 * builder() must run first. The bind button closes the dialog and, if WeChat is installed,
 * registers the app ID and sends a SendAuth request.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;

/**
 * 绑定微信提示: the logged-in account (its mobile shown) has no WeChat bound. "去绑定" asks WeChat
 * for an authorisation (its answer goes to wxapi.WXEntryActivity); without WeChat a toast says so.
 */
public class WeChatEmpowerDialog {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private final Context mContext;
    private final Activity mActivity;
    private final String mMobile;
    private Dialog dialog;

    public WeChatEmpowerDialog(Context context, Activity activity, String mobile) {
        this.mContext = context;
        this.mActivity = activity;
        this.mMobile = mobile;
    }

    public WeChatEmpowerDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wechat_empower_dialog, null);
        TextView content = view.findViewById(R.id.id_tv_content_wed);
        content.setText("您的账号" + mMobile + "尚未绑定微信，绑定后可使用微信快捷登录并接收课程通知");
        view.findViewById(R.id.id_tv_cancel_wed).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_tv_bind_wed).setOnClickListener(v -> {
            dialog.dismiss();
            // A new API object is created on each click with signature checking turned on;
            // registerApp runs only after the install check passes.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID, true);
            if (!api.isWXAppInstalled()) {
                ToastUtil.showCustomToast(mContext, "您还未安装微信客户端", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }
            api.registerApp(WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user profile access, and the fixed state value comes back with
            // the response so the receiver can tell a binding request apart.
            req.scope = "snsapi_userinfo";
            req.state = "bind_wechat";
            api.sendReq(req);
        });
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Neither the back key nor a touch outside closes it; only the two buttons or a dismiss()
        // call from the caller do.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 80% of the screen, for example 864 px on a screen 1080 px wide.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }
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
}
