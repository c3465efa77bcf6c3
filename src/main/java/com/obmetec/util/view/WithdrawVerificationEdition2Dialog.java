/*
 * Builds an SMS-verification dialog for the Alipay settlement page. The phone field is prefilled
 * from saved data, the get-code button opens a SlideVerificationCodeDialog, and the confirm button
 * hands the typed code to WithdrawalAlipayActivity.initUcentorAccountsWithdrawal. builder() must
 * run before show(), dismiss(), isShowing() or changeBtnGetCode(), because it creates both the
 * Dialog and the CodeCountDown. While the dialog is shown, the static instance points here so the
 * slide dialog can start the countdown after a successful send; any dismissal clears it again.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.ButtontimeUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.WithdrawalAlipayActivity;

/**
 * 支付宝结算的短信验证弹框：手机号（可选区号）收验证码，确定后由结算页提交结算申请。
 * 显示期间 instance 指向本弹框，SlideVerificationCodeDialog 发码成功后调用 changeBtnGetCode
 */
public class WithdrawVerificationEdition2Dialog {
    public static WithdrawVerificationEdition2Dialog instance;
    private final Activity mActivity;
    private final WithdrawalAlipayActivity mWithdrawal;
    private Dialog dialog;
    private CodeCountDown mCountDown;

    public WithdrawVerificationEdition2Dialog(Activity activity, WithdrawalAlipayActivity withdrawal) {
        mActivity = activity;
        mWithdrawal = withdrawal;
    }

    public WithdrawVerificationEdition2Dialog builder() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.withdraw_verification_edition2_dialog, null);
        TextView areaCode = view.findViewById(R.id.id_tv_area_code_wve);
        EditText phone = view.findViewById(R.id.id_et_phone_wve);
        EditText code = view.findViewById(R.id.id_et_code_wve);
        TextView getCode = view.findViewById(R.id.id_tv_get_code_wve);
        // A new CodeCountDown is created on each builder() call, bound to this layout's get-code
        // view; changeBtnGetCode depends on builder() having run first.
        mCountDown = new CodeCountDown(getCode);
        phone.setText(SharedPreferencesUtil.getMobile(mActivity));
        areaCode.setOnClickListener(v -> mWithdrawal.initInternationalCoding(areaCode));
        getCode.setOnClickListener(v -> {
            // Ignored when ButtontimeUtil reports a fast double click, so a burst of taps opens
            // only one slide dialog.
            if (ButtontimeUtil.isFastDoubleClick()) return;
            String mobile = phone.getText().toString().trim();
            if (mobile.isEmpty()) {
                ToastUtil.showCustomToast(mActivity, "请您输入手机号", mActivity.getResources().getColor(R.color.toast_color_error));
                return;
            }
            // The first character of the shown area code is dropped before it is passed on with
            // the trimmed mobile. The countdown is not started here; it starts only when the slide
            // dialog calls changeBtnGetCode.
            new SlideVerificationCodeDialog(mActivity, "5", areaCode.getText().toString().substring(1), mobile).builder().show();
        });
        view.findViewById(R.id.id_tv_sure_wve).setOnClickListener(v -> {
            String verificationCode = code.getText().toString().trim();
            if (verificationCode.isEmpty()) {
                ToastUtil.showCustomToast(mActivity, "请您输入验证码", mActivity.getResources().getColor(R.color.toast_color_error));
                return;
            }
            // The dialog stays open after submitting; it closes through the close button or when
            // the settlement page dismisses it.
            mWithdrawal.initUcentorAccountsWithdrawal(verificationCode);
        });
        view.findViewById(R.id.id_iv_close_wve).setOnClickListener(v -> dismiss());
        dialog = new Dialog(mActivity, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Clearing instance on every dismissal, whatever caused it, keeps later send callbacks
        // from reaching a closed dialog.
        dialog.setOnDismissListener(d -> instance = null);
        return this;
    }

    public void show() {
        instance = this;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 短信发送成功后开始倒计时
     */
    public void changeBtnGetCode() {
        mCountDown.start();
    }
}
