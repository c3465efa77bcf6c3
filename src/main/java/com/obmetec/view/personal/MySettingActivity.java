/*
 * Settings screen with four rows handled by one click listener that switches on the view id.
 * Account-security and agreement management first check login and start one-key login instead when
 * the user is signed out; About always opens.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.VerificationUtils;

/**
 * 设置（“我的”页进入）：账号与安全、协议管理（需登录）和关于我们（含退出登录）
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_iv_back_ms).setOnClickListener(this);
        findViewById(R.id.id_tv_account_security_ms).setOnClickListener(this);
        findViewById(R.id.id_tv_treaty_check_ms).setOnClickListener(this);
        findViewById(R.id.id_tv_about_ms).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_ms:
                onBackPressed();
                break;
            case R.id.id_tv_account_security_ms://账号与安全
                // Signed out: start one-key login with an empty argument. Nothing here reopens
                // this page afterwards, so the user taps the row again once logged in.
                if (VerificationUtils.isNotLoggedIn(this)) AppUtils.initOneKeyLogin(this, "");
                else startActivity(new Intent(this, AccountSecurityedActivity.class));
                break;
            case R.id.id_tv_treaty_check_ms://协议管理
                if (VerificationUtils.isNotLoggedIn(this)) AppUtils.initOneKeyLogin(this, "");
                else startActivity(new Intent(this, TreatyCheckActivity.class));
                break;
            case R.id.id_tv_about_ms://关于我们
                // About needs no login.
                startActivity(new Intent(this, AboutJCActivity.class));
                break;
        }
    }
}
