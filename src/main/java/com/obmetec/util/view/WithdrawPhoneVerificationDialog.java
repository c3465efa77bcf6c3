/*
 * Binds a CodeCountDown to one get-code TextView and exposes changeBtnGetCode to start it; the
 * static instance field is how other code reaches the live object.
 */
package com.obmetec.util.view;

import android.widget.TextView;

/**
 * 结算手机号验证的获取验证码按钮：宿主显示它时把 instance 指向这里，SlideVerificationCodeDialog 发码成功后调用 changeBtnGetCode
 */
public class WithdrawPhoneVerificationDialog {
    public static WithdrawPhoneVerificationDialog instance;
    private final CodeCountDown mCountDown;

    public WithdrawPhoneVerificationDialog(TextView getCodeView) {
        mCountDown = new CodeCountDown(getCodeView);
    }

    public void changeBtnGetCode() {
        mCountDown.start();
    }
}
