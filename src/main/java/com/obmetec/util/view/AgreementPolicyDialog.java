/*
 * Builds and drives a modal notice that asks the user to accept a user agreement and a privacy
 * policy before the app continues. builder() must run before show(), dismiss() or isShowing(),
 * because it inflates the layout, wires both buttons to onClick and creates the Dialog those
 * methods use. The summary line holds two clickable spans, and each opens BannerDetailsActivity
 * with a URL built from the stored domain name. Agreeing stores the flag 1 and, when the host is
 * SplashActivity, calls its performInit(). Refusing first swaps the long text for a second view,
 * and refusing again closes the dialog and finishes SplashActivity.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.SplashActivity;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.BannerDetailsActivity;

/**
 * 描述：用户协议及隐私政策提示dialog
 */
public class AgreementPolicyDialog implements View.OnClickListener {

    /**
     * These three views are kept as fields because onClick swaps their visibility and label on the
     * first refusal.
     */
    private ScrollView id_sv_agreement_policy1;
    private TextView id_tv_agreement_policy2;
    private TextView id_tv_agree_apd;

    /**
     * Created only in builder(), so calling show(), dismiss() or isShowing() before it throws a
     * NullPointerException.
     */
    private Dialog dialog;
    private Context context;

    public AgreementPolicyDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so a caller can chain construction, building and showing in one expression,
     * such as new AgreementPolicyDialog(ctx).builder().show().
     */
    public AgreementPolicyDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_policy_dialog, null);

        TextView id_tv_agreement_policy = view.findViewById(R.id.id_tv_agreement_policy_apd);
        TextView id_tv_no_use = view.findViewById(R.id.id_tv_no_use_apd);
        TextView id_tv_agreement_title = view.findViewById(R.id.id_tv_agreement_title);
        id_tv_agree_apd = view.findViewById(R.id.id_tv_agree_apd);
        TextView id_tv_agreement_policy1 = view.findViewById(R.id.id_tv_agreement_policy1);
        id_sv_agreement_policy1 = view.findViewById(R.id.id_sv_agreement_policy1);
        id_tv_agreement_policy2 = view.findViewById(R.id.id_tv_agreement_policy2);

        id_tv_agreement_title.setText("壹到拾学堂服务使用协议及隐私政策提示");
        id_tv_agreement_policy1.setText("感谢你对壹到拾学堂一直以来的信任！\n\n" +
                "我们依据最新的监管要求更新了壹到拾学堂 《隐私政策》 ，特向你说明如下：\n" +
                " 1 、为了给你提供更好的服务，我们会向你申请如下权限和信息：\n" +
                "\n" +
                "打开手机／电话权限\n" +
                "为了更好的保证你的帐号安全，我们会识别你的设备，收集你的手机号码和运营商网络；\n" +
                "\n" +
                "打开存储权限\n" +
                "为了实现图片、音频或视频的缓存和使用，降低你的流量消耗。\n" +
                "\n" +
                " 2 、在你注册壹到拾学堂 App 时，我们会收集你的手机号码，用于注册；在你下单购买商品时，我们可能会收集你的收货信息（收货人姓名、联系电话和地址），用于交付产品；在你使用壹到拾学堂活动服务时，我们可能会申请你的位置信息，用于帮你筛选不同地区开展的活动；为了保障你的帐号安全，我们可能会识别你的设备信息、应用程序列表、 lP 地址和软件使用记录。\n" +
                "\n" +
                "3 、我们为你提供了最基本的浏览功能，你无需注册、登录壹到拾学堂 App 即可浏览内容，仅在你需要使用更多功能和服务时，我们会按照上述规则和 《隐私政策》 向你申请开启或提供实现功能或服务的基本权限或信息，你有权拒绝开启或提供，但这将导致你无法使用相关功能。\n" +
                "\n" +
                " 4 、我们将采取业内先进的技术措施保障你的信息和账号安全，未经你的同意，我们不会从第三方处获取或向第三方共享或提供你的信息。\n" +
                "\n" +
                " 5 、我们尊重你的选择权，你可以访问、更正、删除你的信息并管理你的授权，我们也为你提供注销帐号、联系我们的方式和渠道。");

        id_tv_no_use.setOnClickListener(this);
        id_tv_agree_apd.setOnClickListener(this);

        // Each span covers its whole string, from 0 to length(). EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the link.
        SpannableString userAgreementSpan = new SpannableString("《用户协议》");
        userAgreementSpan.setSpan(new Clickable(v -> {
            Intent intent = new Intent(context, BannerDetailsActivity.class);
            // The page URL is the stored domain name followed by a fixed relative path. The title
            // is the stored name followed by a label. Both are passed as extras under the keys
            // bannerUrl and type_title.
            intent.putExtra("bannerUrl"
                    , SharedPreferencesUtil.getMechanismDomainName(context) + "agreement/user-ment?group_id=3194&type=user"); // 用户协议
            intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(context) + "用户协议");
            context.startActivity(intent);
        }, true, context), 0, userAgreementSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicySpan = new SpannableString("《隐私政策》");
        privacyPolicySpan.setSpan(new Clickable(v -> {
            Intent intent = new Intent(context, BannerDetailsActivity.class);
            intent.putExtra("bannerUrl"
                    , SharedPreferencesUtil.getMechanismDomainName(context) + "agreement/privacy-ment?group_id=3194&type=android1"); // 隐私政策
            intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(context) + "隐私政策");
            context.startActivity(intent);
        }, true, context), 0, privacyPolicySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText followed by append keeps the spans of the appended SpannableStrings, so the two
        // link ranges stay clickable inside the one sentence.
        id_tv_agreement_policy.setText("你可阅读");
        id_tv_agreement_policy.append(userAgreementSpan);
        id_tv_agreement_policy.append("和");
        id_tv_agreement_policy.append(privacyPolicySpan);
        id_tv_agreement_policy.append("了解相信信息。如你同意，请点击“同意”开始接受我们的服务。");
        // Without LinkMovementMethod, taps on the spans never reach their click handlers.
        id_tv_agreement_policy.setMovementMethod(LinkMovementMethod.getInstance());

        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Neither the back key nor an outside tap closes the notice, so only the two buttons can
        // end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Uses 95% of the display width, truncated to int: a 1080 px wide screen gives 1026
            // px.
            @SuppressLint("WrongConstant") Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_agree_apd:
                // The stored flag 1 marks acceptance. performInit() runs only when the host is
                // SplashActivity; any other host just sees the dialog close.
                dialog.dismiss();
                SharedPreferencesUtil.setAgreementPolicy(context, 1);
                if (context instanceof SplashActivity){
                    ((SplashActivity)context).performInit();
                }
                break;
            case R.id.id_tv_no_use_apd:
                // Refusal takes two steps. The first tap hides the scroll view, shows the second
                // text and relabels the agree button, and the agree button still works afterwards.
                // Only a second tap, when the scroll view is already gone, closes the dialog.
                if (id_sv_agreement_policy1.getVisibility() == View.VISIBLE) {
                    id_sv_agreement_policy1.setVisibility(View.GONE);
                    id_tv_agreement_policy2.setVisibility(View.VISIBLE);
                    id_tv_agree_apd.setText("同意并继续使用");
                } else {
                    // The host is finished only if it is SplashActivity; any other host stays open
                    // with the dialog dismissed.
                    dialog.dismiss();
                    if (context instanceof SplashActivity){
                        ((SplashActivity)context).finish();
                    }
                }
                break;
        }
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
