/*
 * Turns PhoneCodeActivity's phone and code page into password recovery. It retitles the page,
 * requests codes with type "4", and on submit checks the phone number before handing off to
 * submitPassword.
 */
package com.obmetec.view.login;

import android.widget.TextView;

import com.obmetec.R;

/**
 * 找回密码（快捷登录页进入）：手机号、短信验证码和两次新密码在同一页提交
 */
public class ForgetPasswordActivity extends PhoneCodeActivity {

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.id_tv_title_pc)).setText("找回密码");
    }

    @Override
    protected String smsType() {
        // Same value submitPassword posts as its type.
        return "4";
    }

    @Override
    protected void onSure(String mobile, String code) {//重置密码
        // Only the phone number is checked here. Code and password checks happen inside
        // submitPassword.
        if (mobile.isEmpty()) toastError("请您输入手机号");
        else submitPassword(mobile, code, "找回密码", "重置成功");
    }
}
