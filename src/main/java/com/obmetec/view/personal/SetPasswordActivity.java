package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ButtontimeUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.lnternationalcoding.Country;
import com.obmetec.util.lnternationalcoding.PickActivity;
import com.obmetec.util.view.CodeCountDown;
import com.obmetec.util.view.SlideVerificationCodeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码（账号与安全进入）：给绑定的手机号发短信验证码，验证后设置新密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView id_tv_area_code_pc, id_tv_get_code_pc;
    private EditText id_et_code_pc, id_et_password_pc, id_et_repassword_pc;
    private CodeCountDown mCountDown;
    private String mMobile;
    private int mAreaCode = 86;
    private final int PICK_CODE = 111;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    public void initView() {
        mMobile = SharedPreferencesUtil.getMobile(this);
        EditText phone = findViewById(R.id.id_et_phone_pc);
        phone.setText(mMobile);
        phone.setEnabled(false);
        ((TextView) findViewById(R.id.id_tv_title_pc)).setText("修改密码");
        id_tv_area_code_pc = findViewById(R.id.id_tv_area_code_pc);
        id_tv_get_code_pc = findViewById(R.id.id_tv_get_code_pc);
        id_et_code_pc = findViewById(R.id.id_et_code_pc);
        id_et_password_pc = findViewById(R.id.id_et_password_pc);
        id_et_repassword_pc = findViewById(R.id.id_et_repassword_pc);
        mCountDown = new CodeCountDown(id_tv_get_code_pc);
        findViewById(R.id.id_iv_back_pc).setOnClickListener(this);
        findViewById(R.id.id_tv_sure_pc).setOnClickListener(this);
        id_tv_area_code_pc.setOnClickListener(this);
        id_tv_get_code_pc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_pc:
                onBackPressed();
                break;
            case R.id.id_tv_area_code_pc:
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE);
                break;
            case R.id.id_tv_get_code_pc:
                if (ButtontimeUtil.isFastDoubleClick()) return;
                if (mMobile.isEmpty()) {
                    ToastUtil.showCustomToast(this, "请先绑定手机号", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                new SlideVerificationCodeDialog(this, "4", "" + mAreaCode, mMobile).builder().show();
                break;
            case R.id.id_tv_sure_pc:
                String code = id_et_code_pc.getText().toString().trim();
                String password = id_et_password_pc.getText().toString().trim();
                String repassword = id_et_repassword_pc.getText().toString().trim();
                String hint = code.isEmpty() ? "请您输入验证码" : password.isEmpty() ? "请输入密码"
                        : repassword.isEmpty() ? "请再次输入密码" : !password.equals(repassword) ? "两次密码输入不正确" : null;
                if (hint != null) {
                    ToastUtil.showCustomToast(this, hint, getResources().getColor(R.color.toast_color_error));
                    return;
                }
                initSetPassword(code, password, repassword);
                break;
        }
    }

    /**
     * 短信发送成功后（SlideVerificationCodeDialog 回调）开始倒计时
     */
    public void changeBtnGetCode() {
        mCountDown.start();
    }

    private void initSetPassword(String code, String password, String repassword) {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mMobile);
        parameters.put("code", code);
        parameters.put("password", password);
        parameters.put("repassword", repassword);
        parameters.put("type", "4");
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        novate.post("/v1/logins/password", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  修改密码---onError" + e);
                ToastUtil.showCustomToast(SetPasswordActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showCustomToast(SetPasswordActivity.this, "修改成功", getResources().getColor(R.color.toast_color_correct));
                        finish();
                    } else {
                        ToastUtil.showCustomToast(SetPasswordActivity.this, jsonObject.getString("message"), getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CODE && resultCode == RESULT_OK && data != null) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            if (country != null) {
                mAreaCode = country.code;
                id_tv_area_code_pc.setText("+" + mAreaCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDown.cancel();
    }
}
