/*
 * Lets the user set a new password after a verification step. It shows the phone number passed in
 * by the intent and tracks whether both password fields hold text, which switches the submit
 * view's background. On submit it checks that the two entries match and posts them together with
 * the mobile and code from the intent. The server's JSON reply decides the outcome: code 200
 * closes this screen and ForgetPassActivity, and any other code shows the server's message.
 */
package com.obmetec.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

//重置密码
public class ResetPasswordActivity extends BaseActivity {

    /**
     * These fields are assigned by ResetPasswordActivity_ViewBinding, and initView dereferences
     * them, so they must be bound before it runs.
     */
    @BindView(R.id.id_tv_area_phone)
    TextView id_tv_area_phone;
    @BindView(R.id.id_et_old_password)
            EditText id_et_old_password;
    @BindView(R.id.id_et_new_password)
            EditText id_et_new_password;

    @BindView(R.id.id_tv_abroad_login)
            TextView id_tv_abroad_login;

    /**
     * Set from the trimmed field text on every submit and read when the request is built.
     */
    private String old_password;
    private String new_password;
    /**
     * Taken from the intent in initView and sent unchanged with the request.
     */
    private String mobile;
    private String code;

    /**
     * True while the matching field is non-empty; btnChange needs both to be true before it uses
     * the highlighted background.
     */
    private boolean edit1 = false;
    private boolean edit2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(){
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra: areaCode "1" and mobile "5551234" show
        // "+1  5551234", while a missing areaCode shows "+null  5551234".
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");
        String areaCode = intent.getStringExtra("areaCode");
        id_tv_area_phone.setText("+"+areaCode+"  "+mobile);
        initListener();
    }

    private void initListener() {
        this.id_et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Uses the untrimmed length, so "   " counts as filled and highlights the submit
                // view even though submit later rejects it after trimming.
                if (id_et_old_password.length() == 0) {
                    edit1 = false;
                } else {
                    edit1 = true;
                }
                btnChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.id_et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (id_et_new_password.length() == 0) {
                    edit2 = false;
                } else {
                    edit2 = true;
                }
                btnChange();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only swaps the background; the view stays clickable either way, so initAbroadLogin still
     * does its own empty checks.
     */
    private void btnChange() {
        if (edit1 && edit2) {
            this.id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_phone_login);
        } else {
            this.id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_login_shape);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @OnClick(R.id.id_iv_forget_back)
    public void onClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_abroad_login)
    public void initAbroadLogin(View view){
        // Both entries are trimmed before they are checked and sent, so leading and trailing
        // spaces never reach the server.
        old_password = id_et_old_password.getText().toString().trim();
        new_password = id_et_new_password.getText().toString().trim();
        if(TextUtils.isEmpty(old_password)){
            ToastUtil.showCustomToast(this, "请输入密码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if(TextUtils.isEmpty(new_password)){
            ToastUtil.showCustomToast(this, "请再次输入密码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Exact, case-sensitive comparison after trimming: "abc " and "abc" pass, "Abc" and "abc"
        // fail.
        if(!old_password.equals(new_password)){
            ToastUtil.showCustomToast(this, "两次密码输入不正确", getResources().getColor(R.color.toast_color_error));
            return;
        }
        initResetPassword();
    }

    /**
     * 重置密码
     * */
    private void initResetPassword() {
        // Connectivity is checked before the request is built; when offline, a toast is shown
        // through the application context and nothing is sent.
        boolean network = NetStatusUtil.getStatus(this);
        if (!network) {
            ToastUtil.showCustomToast(this.getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile", mobile);
        parameters.put("code", code);
        // The first field is sent as password and the second as repassword; they are equal by this
        // point.
        parameters.put("password", old_password);
        parameters.put("repassword", new_password);
        // Fixed value sent with every request from this screen.
        parameters.put("type", "4");
        // The same map is passed to the builder and to post.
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
                // Failures are only logged; the user sees no toast and the screen stays open.
                LogUtils.e("--  重置密码---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // new String(bytes) decodes the body with the platform default charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  重置密码---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // This local int shadows the field code, so inside onNext code means the reply
                    // status, not the verification code.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Closes this screen, then asks the manager to finish ForgetPassActivity
                        // so that going back does not return to it; the toast is still shown with
                        // this activity as context.
                        onBackPressed();
                        FinishActivityManager.getManager().finishActivity(ForgetPassActivity.class);
                        ToastUtil.showCustomToast(ResetPasswordActivity.this, "重置成功", getResources().getColor(R.color.toast_color_correct));
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtil.showCustomToast(ResetPasswordActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    // An unreadable body or JSON without code or message leaves the screen
                    // unchanged and only prints a stack trace.
                    e.printStackTrace();
                }
            }
        });
    }


}
