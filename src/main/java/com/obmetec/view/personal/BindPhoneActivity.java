/*
 * Reuses the phone-and-code form of PhoneCodeActivity to bind a mobile number: on confirm it posts
 * the number, SMS code and area code to the bind endpoint, and only on success stores the number
 * and area code locally and broadcasts a MessageEvent over EventBus.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.MessageEvent;
import com.obmetec.view.login.PhoneCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号（账号与安全进入，extra title 为 "0" 时是首次绑定）：短信验证后绑定，成功后通知账号与安全页刷新
 */
public class BindPhoneActivity extends PhoneCodeActivity {

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.id_tv_title_pc)).setText("0".equals(getIntent().getStringExtra("title")) ? "绑定手机号" : "更换手机号");
        // Binding needs only the number and the SMS code, so the password row is hidden.
        findViewById(R.id.id_ll_password_pc).setVisibility(View.GONE);
        super.initView();
    }

    @Override
    protected String smsType() {
        return "2";
    }

    @Override
    protected void onSure(String mobile, String code) {
        // An empty number is reported first, so when both fields are empty the toast asks for the
        // number and no request is sent.
        if (mobile.isEmpty() || code.isEmpty()) {
            toastError(mobile.isEmpty() ? "请您输入手机号" : "请您输入验证码");
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("area_code", "" + mAreaCode);
        post("/v1/ucentor/users/bind-mobile", parameters, "绑定手机号", "绑定成功", () -> {
            // The local copies change only inside the success callback, so a failed bind leaves
            // the saved mobile and area code as they were.
            SharedPreferencesUtil.setMobile(this, mobile);
            SharedPreferencesUtil.setArea_code(this, "" + mAreaCode);
            EventBus.getDefault().post(new MessageEvent("绑定手机号"));
        });
    }
}
