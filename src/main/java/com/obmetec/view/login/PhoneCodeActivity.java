/*
 * Base page for the phone-plus-SMS-code flows. initView binds the shared views and builds the
 * countdown. onClick routes the back, area-code, get-code and submit taps. Subclasses supply
 * smsType and onSure, and may override mobile and noMobileHint. The chosen area code comes back
 * through onActivityResult and is held in mAreaCode. Submissions go through submitPassword or
 * post, which on a 200 response runs the optional callback, shows the done text and closes the
 * page. A subclass overriding initView must call super first, because the fields are assigned only
 * there.
 */
package com.obmetec.view.login;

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
 * 手机号 + 短信验证码页（activity_phone_code）：选区号、滑块验证后发码并倒计时，提交交给子类（找回密码、修改密码、绑定手机号）
 */
public abstract class PhoneCodeActivity extends BaseActivity implements View.OnClickListener {
    protected TextView id_tv_area_code_pc;
    protected EditText id_et_phone_pc, id_et_code_pc;
    private CodeCountDown mCountDown;
    /**
     * Starts at 86 until a country is picked. In this class it feeds the code request and the
     * area-code label.
     */
    protected int mAreaCode = 86;
    /**
     * onActivityResult ignores results carrying any other request code.
     */
    private final int PICK_CODE = 111;

    /** 发码类型（SlideVerificationCodeDialog 的 type） */
    protected abstract String smsType();

    /** 点击提交 */
    protected abstract void onSure(String mobile, String code);

    /** 收码的手机号，缺省为输入框里的 */
    protected String mobile() {
        // The input is trimmed, so a field holding only spaces counts as empty and triggers the
        // empty-number prompts.
        return id_et_phone_pc.getText().toString().trim();
    }

    /** 没有手机号时点获取验证码的提示 */
    protected String noMobileHint() {
        return "请您输入手机号";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    @Override
    public void initView() {
        id_tv_area_code_pc = findViewById(R.id.id_tv_area_code_pc);
        id_et_phone_pc = findViewById(R.id.id_et_phone_pc);
        id_et_code_pc = findViewById(R.id.id_et_code_pc);
        TextView id_tv_get_code_pc = findViewById(R.id.id_tv_get_code_pc);
        // The countdown takes over the get-code label. It must exist before changeBtnGetCode or
        // onDestroy runs, since both use it.
        mCountDown = new CodeCountDown(id_tv_get_code_pc);
        findViewById(R.id.id_iv_back_pc).setOnClickListener(this);
        findViewById(R.id.id_tv_sure_pc).setOnClickListener(this);
        id_tv_area_code_pc.setOnClickListener(this);
        id_tv_get_code_pc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mobile() is read once before the switch, so every branch sees the same trimmed value. A
        // subclass overriding mobile() changes what the code request and the submit both receive.
        String mobile = mobile();
        switch (v.getId()) {
            case R.id.id_iv_back_pc:
                onBackPressed();
                break;
            case R.id.id_tv_area_code_pc://选择区号
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE);
                break;
            case R.id.id_tv_get_code_pc://获取验证码
                // Repeated taps inside ButtontimeUtil's window are dropped before any validation
                // or dialog.
                if (ButtontimeUtil.isFastDoubleClick()) return;
                if (mobile.isEmpty()) {
                    toastError(noMobileHint());
                    return;
                }
                // The area code goes to the dialog as text, so 86 becomes "86".
                new SlideVerificationCodeDialog(this, smsType(), "" + mAreaCode, mobile).builder().show();
                break;
            case R.id.id_tv_sure_pc:
                onSure(mobile, id_et_code_pc.getText().toString().trim());
                break;
        }
    }

    protected void toastError(String text) {
        ToastUtil.showCustomToast(this, text, getResources().getColor(R.color.toast_color_error));
    }

    /**
     * 找回/修改密码：两次新密码须填写且一致，再连同验证码提交 /v1/logins/password（type 4）
     */
    protected void submitPassword(String mobile, String code, String what, String done) {
        // Both password fields are looked up by id on every call, so any page using this method
        // needs id_et_password_pc and id_et_repassword_pc in its layout.
        String password = ((EditText) findViewById(R.id.id_et_password_pc)).getText().toString().trim();
        String repassword = ((EditText) findViewById(R.id.id_et_repassword_pc)).getText().toString().trim();
        // Checks run in order and the first failure wins. With code "123456", password "abc" and
        // repassword "abd", the first three checks pass and the mismatch message is shown. An
        // empty code is reported even when both passwords are empty as well.
        String hint = code.isEmpty() ? "请您输入验证码" : password.isEmpty() ? "请输入密码"
                : repassword.isEmpty() ? "请再次输入密码" : !password.equals(repassword) ? "两次密码输入不正确" : null;
        if (hint != null) {
            toastError(hint);
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        parameters.put("password", password);
        parameters.put("repassword", repassword);
        parameters.put("type", "4");
        // No success callback is passed, so on 200 the page only shows done and closes.
        post("/v1/logins/password", parameters, what, done, null);
    }

    /**
     * 提交到 SERVER_PATH：code 200 时先 onSuccess（可为 null），再提示 done 并关闭本页；否则提示服务端 message
     */
    protected void post(String path, Map<String, Object> parameters, String what, String done, Runnable onSuccess) {
        // The offline check comes before the client is built, so nothing is sent and the page
        // stays open.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // A new client is built on every call, with these parameters, the server base, caching off
        // and the app headers.
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        novate.post(path, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // what only labels the log line. The user sees the exception's own message.
                LogUtils.e("--  " + what + "---onError" + e);
                toastError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into a string and parsed. A body that is not JSON, or
                    // lacks code, ends in the catch below, which only logs, and the page stays
                    // open with no toast.
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    if (jsonObject.getInt("code") == 200) {
                        // onSuccess runs before finish, so it can still use the activity's views
                        // and state.
                        if (onSuccess != null) onSuccess.run();
                        ToastUtil.showCustomToast(PhoneCodeActivity.this, done, getResources().getColor(R.color.toast_color_correct));
                        finish();
                    } else {
                        // Any non-200 code shows the server's message field. If that field is
                        // missing, getString throws and control goes to the catch.
                        toastError(jsonObject.getString("message"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 短信发送成功后（SlideVerificationCodeDialog 回调）开始倒计时
     */
    public void changeBtnGetCode() {
        mCountDown.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or missing data leaves both mAreaCode and its
        // label as they were.
        if (requestCode == PICK_CODE && resultCode == RESULT_OK && data != null) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            // A null result from Country.fromJson is skipped, leaving the previous area code in
            // place.
            if (country != null) {
                mAreaCode = country.code;
                id_tv_area_code_pc.setText("+" + mAreaCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by changeBtnGetCode so it does not keep running after the
        // page is gone.
        mCountDown.cancel();
    }
}
