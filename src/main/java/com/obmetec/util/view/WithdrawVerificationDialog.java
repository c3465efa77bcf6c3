/*
 * Holds a CodeCountDown built around the given get-code TextView; changeBtnGetCode starts it, and
 * outside callers find the current object through the static instance.
 */
package com.obmetec.util.view;

import android.widget.TextView;

/**
 * 结算短信验证（第一版结算页）的获取验证码按钮：宿主显示它时把 instance 指向这里，SlideVerificationCodeDialog 发码成功后调用 changeBtnGetCode
 */
public class WithdrawVerificationDialog {
    public static WithdrawVerificationDialog instance;
    private final CodeCountDown mCountDown;

    public WithdrawVerificationDialog(TextView getCodeView) {
        mCountDown = new CodeCountDown(getCodeView);
    }

    public void changeBtnGetCode() {
        mCountDown.start();
    }
}
