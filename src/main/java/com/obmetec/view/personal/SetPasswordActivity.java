/*
 * Reuses the phone-code flow of PhoneCodeActivity to change the password of the signed-in account.
 * The stored mobile is shown but locked, the code is requested with this screen's SMS type, and
 * confirmation submits the new password for that stored number.
 */
package com.obmetec.view.personal;

import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.login.PhoneCodeActivity;

/**
 * 修改密码（账号与安全进入）：给绑定的手机号发短信验证码，验证后设置新密码
 */
public class SetPasswordActivity extends PhoneCodeActivity {
    private String mMobile;

    @Override
    public void initView() {
        mMobile = SharedPreferencesUtil.getMobile(this);
        EditText phone = findViewById(R.id.id_et_phone_pc);
        phone.setText(mMobile);
        // Locked so the code is always requested for the stored number, not one typed by the user.
        phone.setEnabled(false);
        ((TextView) findViewById(R.id.id_tv_title_pc)).setText("修改密码");
        super.initView();
    }

    @Override
    protected String mobile() {
        return mMobile;
    }

    @Override
    protected String noMobileHint() {
        return "请先绑定手机号";
    }

    @Override
    protected String smsType() {
        return "4";
    }

    @Override
    protected void onSure(String mobile, String code) {
        // Uses the stored mMobile, not the mobile argument.
        submitPassword(mMobile, code, "修改密码", "修改成功");
    }
}
