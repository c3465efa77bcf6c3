/*
 * Drives the forgot-password screen: the user enters a phone number, asks for an SMS code through
 * a slider verification dialog, types the code and confirms. Confirming posts the phone and code
 * to the server's check endpoint; a JSON reply with code 200 opens ResetPasswordActivity with the
 * phone, code and area code as extras, and any other code shows the server's message. The area
 * code comes back from PickActivity through onActivityResult. changeBtnGetCode runs a background
 * countdown that relabels the code button once per second through the shared handler and mResults,
 * then restores the button on the UI thread.
 */
package com.obmetec.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.obmetec.util.view.SlideVerificationCodeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_iv_forget_back)
    ImageView id_iv_forget_back;
    @BindView(R.id.id_tv_abroad_sure)
    TextView id_tv_abroad_sure;
    @BindView(R.id.id_et_input_phone)
    EditText id_et_input_phone;
    @BindView(R.id.id_et_input_code)
    EditText id_et_input_code;
    @BindView(R.id.id_tv_obtain_code)
    TextView id_tv_obtain_code;
    @BindView(R.id.id_tv_area_code)
    TextView id_tv_area_code;

    /**
     * Dialling prefix passed to the code dialog and forwarded to the reset screen; starts at 86
     * and is replaced by the picked country's code.
     */
    private int mAreaCode = 86;// 区号
    /**
     * Request code used to start PickActivity and matched in onActivityResult.
     */
    private int PICK_CODE = 111;

    /**
     * Trimmed inputs captured when confirming; onNext later reads these same fields to fill the
     * reset screen's extras.
     */
    private String phone, check_code;
    /**
     * Seconds left in the countdown; the countdown thread writes it and mResults reads it on the
     * UI thread.
     */
    private int cont = 60;
    /**
     * The countdown thread runs its loop only while this is true, and sets it back to true when it
     * finishes.
     */
    private boolean tag = true;
    private Handler handler = new Handler();

    /**
     * Posted once per second by the countdown thread; the null check covers view fields that the
     * binding's unbind has cleared while a countdown was still running.
     */
    private Runnable mResults = new Runnable() {
        public void run() {//更新按钮里的倒计时
            if (null!=id_tv_obtain_code) {
                id_tv_obtain_code.setText(cont+"s后重新获取");
                // Disabled and greyed while counting, so no new code can be requested until
                // changeBtnGetCode restores the button.
                id_tv_obtain_code.setClickable(false);
                id_tv_obtain_code.setTextColor(getResources().getColor(R.color.gray999999));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView() {
        initListener();
    }

    private void initListener() {
        id_iv_forget_back.setOnClickListener(this);
        id_tv_abroad_sure.setOnClickListener(this);
        id_tv_obtain_code.setOnClickListener(this);
        id_tv_area_code.setOnClickListener(this);
        //监听账号
        id_et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher keeps a flag for its own field and recomputes the button look from
                // both flags, so the order of edits does not matter.
                edit1 = id_et_input_phone.length() != 0;
                btnChange();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //监听验证码
        id_et_input_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edit2 = id_et_input_code.length() != 0;
                btnChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private boolean edit1 = false;
    private boolean edit2 = false;
    /**
     * Only the background changes; the confirm button stays clickable either way, and onClick
     * repeats the empty checks itself.
     */
    private void btnChange() {
        if (edit1 && edit2) {
            id_tv_abroad_sure.setBackgroundResource(R.drawable.abroad_phone_login);
        } else {
            id_tv_abroad_sure.setBackgroundResource(R.drawable.abroad_login_shape);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_forget_back://返回键
                onBackPressed();
                break;
            case R.id.id_tv_abroad_sure://发送短信确定
                // The checks run on trimmed text, so input made only of spaces counts as empty and
                // gets the toast.
                phone = getCommonUsername();
                check_code = getCommonPassword();
                if (phone.isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                if (check_code.isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入验证码", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                initCheckCode();
                break;
            case R.id.id_tv_area_code://选择区号
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE);
                break;
            case R.id.id_tv_obtain_code://获取验证码
                // Drops a second tap that arrives too soon after the previous one, by
                // ButtontimeUtil's timing.
                if (ButtontimeUtil.isFastDoubleClick()) {//快速的两下
                    return;
                }
                if (getCommonUsername().isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
                    // Wobbles the button for 1000 ms as a hint that the phone field must be filled
                    // first.
                    YoYo.with(Techniques.Wobble).duration(1000).playOn(id_tv_obtain_code);
                    return;
                }
                // The dialog gets the type "4" that the check request also sends, the area code as
                // text (86 becomes "86") and the phone. No countdown starts here; that needs
                // changeBtnGetCode(200).
                SlideVerificationCodeDialog codeDialog =  new SlideVerificationCodeDialog(this,  "4",""+mAreaCode,getCommonUsername()).builder();
                codeDialog.show();
                break;
        }
    }

    //验证短信验证码
    private void initCheckCode() {
        // Without a connection the request is never built, and only a toast is shown.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The same map goes to the builder's parameters and to the post call; the area code is not
        // part of it.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", check_code);
        params.put("type", "4");
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // Failures of the request itself are only logged, so the user sees nothing in that case.
        novate.post("/v1/sms/check-code", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  验证短信验证码---onError"+ e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  验证短信验证码---onNext"+string);
                    JSONObject object = new JSONObject(string);
                    // getInt and getString throw JSONException when a key is missing; the
                    // exception is caught below and printed, and no toast is shown.
                    int code = object.getInt("code");
                    if (code == 200) {
                        Intent intent = new Intent(ForgetPassActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("mobile", phone);
                        intent.putExtra("code", check_code);
                        // The area code is forwarded as a string, for example "86" by default.
                        intent.putExtra("areaCode", ""+mAreaCode);
                        startActivity(intent);
                    } else {
                        final String message = object.getString("message");
                        ToastUtil.showCustomToast(ForgetPassActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //获取编辑框内容
    private String getCommonUsername() {
        return id_et_input_phone.getText().toString().trim();
    }

    private String getCommonPassword() {
        return id_et_input_code.getText().toString().trim();
    }

    /* 改变获取验证码按钮样式 */
    public void changeBtnGetCode(int type) {
        if (type == 200) {
            new Thread() {
                @Override
                public void run() {
                    if (tag) {
                        // Trace from cont = 60: each pass decrements before posting, so the button
                        // shows 59s, 58s and so on down to 0s, with a one-second sleep after each
                        // post, about sixty seconds in all.
                        while (cont > 0) {
                            cont--;
                            handler.post(mResults);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        tag = false;
                    }
                    // The reset runs whether or not the loop ran, so the next countdown again
                    // starts from 60.
                    cont = 60;
                    tag = true;
                    // View changes must run on the main thread, hence runOnUiThread; the null
                    // check again covers cleared view fields.
                    runOnUiThread(() -> {
                        if (null!=id_tv_obtain_code) {
                            id_tv_obtain_code.setTextColor(getResources().getColor(R.color.blue576A9A));
                            id_tv_obtain_code.setText("获取验证码");
                            id_tv_obtain_code.setClickable(true);
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; a successful pick delivers the
        // country as a JSON string under "country".
        if (requestCode == PICK_CODE && resultCode == RESULT_OK) {
            String jsonString = data.getStringExtra("country");
            Country country = Country.fromJson(jsonString);
            // If parsing gives null, the previous area code and label stay; otherwise the label
            // shows for example "+86".
            if (country != null) {
                mAreaCode = country.code;
                id_tv_area_code.setText("+" + mAreaCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only pending mResults posts; the restore queued through runOnUiThread is not
        // affected and relies on its own null check.
        handler.removeCallbacks(mResults);
    }
}
