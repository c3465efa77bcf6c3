/*
 * Runs a login page with two panels toggled in place. SMS-code login requests codes through
 * SlideVerificationCodeDialog and posts directly with Novate. Password login sends an MD5 hash of
 * the password through LoginPresenter. Both paths end in initLoginJson, which on code 200 saves
 * the token and profile with SharedPreferencesUtil, posts a PersonInfoEvent and hands the push
 * registration id to the presenter. Each panel keeps its own area code, filled from PickActivity
 * under its own request code. Presenter results arrive in onSuccess, keyed by RequestPath
 * constants.
 */
package com.obmetec.view.login;

import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseLoginMvpActivity;
import com.obmetec.contract.LoginContract;
import com.obmetec.https.RequestPath;
import com.obmetec.presenter.LoginPresenter;
import com.obmetec.util.ButtontimeUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.MD5;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.lnternationalcoding.Country;
import com.obmetec.util.lnternationalcoding.PickActivity;
import com.obmetec.util.view.Clickable;
import com.obmetec.util.view.CodeCountDown;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.SlideVerificationCodeDialog;
import com.obmetec.view.find.BannerDetailsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷登录：手机号+验证码登录（quickView）与手机号+密码登录（commonView）两种方式切换
 */
public class QuickLoginActivity extends BaseLoginMvpActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Only one of quickView and commonView is shown at a time. initAccountNumber swaps them and
     * reads the current state from quickView alone.
     */
    @BindView(R.id.view_item_quick_login)
    View quickView;
    @BindView(R.id.view_item_common_login)
    View commonView;
    @BindView(R.id.id_ib_login_back)
    ImageButton id_ib_login_back;
    @BindView(R.id.id_tv_account_number)
    TextView id_tv_account_number;//切换登录方式
    @BindView(R.id.login_number_ql)
    EditTextWithDel login_number_ql;
    @BindView(R.id.et_code_number_ql)
    EditText et_code_number_ql;
    @BindView(R.id.btn_send_code_quick)
    Button btn_send_code_quick;
    @BindView(R.id.id_tv_agreement)
    TextView id_tv_agreement;
    @BindView(R.id.id_btn_login_submit_quick)
    FrameLayout id_btn_login_submit_quick;
    @BindView(R.id.id_btn_login_submit_common)
    FrameLayout id_btn_login_submit_common;
    @BindView(R.id.id_ll_international_coding_ql)
    LinearLayout id_ll_international_coding_ql;
    @BindView(R.id.id_tv_international_code_ql)
    TextView id_tv_international_code_ql;
    @BindView(R.id.login_number_cl)
    EditTextWithDel login_number_cl;
    @BindView(R.id.login_pwd_cl)
    EditText login_pwd_cl;
    @BindView(R.id.login_forget_password_cl)
    TextView login_forget_password_cl;
    @BindView(R.id.id_ib_display_password_cl)
    ImageButton id_ib_display_password_cl;
    @BindView(R.id.id_ib_display_express_cl)
    ImageButton id_ib_display_express_cl;
    @BindView(R.id.id_ll_quick_login_lhp)
    LinearLayout id_ll_quick_login_lhp;
    @BindView(R.id.id_ll_international_coding_cl)
    LinearLayout id_ll_international_coding_cl;
    @BindView(R.id.id_tv_international_code_cl)
    TextView id_tv_international_code_cl;
    @BindView(R.id.id_tv_login_more_quick1)
    TextView id_tv_login_more_quick1;
    @BindView(R.id.id_tv_login_more_quick2)
    TextView id_tv_login_more_quick2;
    @BindView(R.id.id_tv_login_more_common1)
    TextView id_tv_login_more_common1;
    @BindView(R.id.id_tv_login_more_common2)
    TextView id_tv_login_more_common2;
    @BindView(R.id.id_tv_common_login_lhp)
    TextView id_tv_common_login_lhp;

    /**
     * Two request codes let onActivityResult tell which panel's picker returned, since both open
     * the same PickActivity.
     */
    private static final int PICK_CODE_QL = 111;
    private static final int PICK_CODE_CL = 112;
    /**
     * The two area codes are kept apart so a pick on one panel never changes the other. Both start
     * at 86 and are sent as text.
     */
    private int mAreaCodeQl = 86;//验证码登录区号
    private int mAreaCodeCl = 86;//密码登录区号
    /**
     * Drives btn_send_code_quick. It starts only from changeBtnGetCode on a 200 result and is
     * cancelled in onDestroy.
     */
    private CodeCountDown mCountDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    public void initView() {
        // The presenter is attached here, before any tap can reach commonLogin or setChannel, both
        // of which use mPresenter.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        mCountDown = new CodeCountDown(btn_send_code_quick);
        // Each span covers its whole bracketed text. Here the user agreement is appended before
        // the privacy terms, and LinkMovementMethod makes both tappable.
        SpannableString user = new SpannableString("《用户协议》");
        user.setSpan(new Clickable(v -> initAgreement("agreement/user-ment?group_id=", "&type=user", "用户协议"), false, this),
                0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacy = new SpannableString("《隐私条款》");
        privacy.setSpan(new Clickable(v -> initAgreement("agreement/privacy-ment?group_id=", "&type=android1", "隐私条款"), false, this),
                0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        id_tv_agreement.append("登录即代表同意");
        id_tv_agreement.append(user);
        id_tv_agreement.append(privacy);
        id_tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Concatenates domain, path, mechanism id and type. For example,
     * "agreement/privacy-ment?group_id=" + id + "&type=android1" follows the domain.
     */
    private void initAgreement(String path, String type, String title) {
        Intent intent = new Intent(this, BannerDetailsActivity.class);
        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + path + SharedPreferencesUtil.getMechanismId(this) + type);
        intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(this) + title);
        startActivity(intent);
    }

    @OnClick(R.id.id_ib_login_back)
    public void initLoginBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_account_number)
    public void initAccountNumber() {
        // When quickView is visible, quick is true: the code panel hides, the password panel
        // shows, and the toggle is relabelled to offer code login. Otherwise everything is
        // reversed.
        boolean quick = quickView.getVisibility() == View.VISIBLE;
        quickView.setVisibility(quick ? View.GONE : View.VISIBLE);
        commonView.setVisibility(quick ? View.VISIBLE : View.GONE);
        id_tv_account_number.setText(quick ? "验证码登录" : "账号密码登录");
    }

    @OnClick(R.id.btn_send_code_quick)
    public void initCodeQuick() {
        // Fast repeat taps are dropped before validation, so a double tap opens at most one
        // dialog.
        if (ButtontimeUtil.isFastDoubleClick()) {
            return;
        }
        String mobile = login_number_ql.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The area code is passed as text, so 86 becomes "86".
        new SlideVerificationCodeDialog(this, "1", "" + mAreaCodeQl, mobile).builder().show();
    }

    /**
     * 短信发送成功后（SlideVerificationCodeDialog 回调）开始60秒倒计时
     */
    public void changeBtnGetCode(int code) {
        // A non-200 result does not start the countdown.
        if (code == 200) {
            mCountDown.start();
        }
    }

    @OnClick(R.id.id_btn_login_submit_quick)
    public void initSubmitQuick() {
        // Unlike the password panel, this path calls the server itself rather than going through
        // the presenter. The loading dialog is opened here, and it is replaced by an error in
        // onError or for a non-200 code in initLoginJson.
        String mobile = login_number_ql.getText().toString().trim();
        String code = et_code_number_ql.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (code.isEmpty()) {
            ToastUtil.showCustomToast(this, "请您输入验证码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Checks run phone, then code, then network. An offline user with an empty field therefore
        // sees the missing-field prompt first.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // Shown before the request so each error path below can swap it for a failure message.
        ProgressDialog.getInstance().show(this, "正在加载");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // Code login posts type "2". Password login passes "1" to commonLogin in the matching
        // position after the mobile number.
        params.put("type", "2");
        params.put("code", code);
        params.put("source", "android");
        params.put("area_code", "" + mAreaCodeQl);
        // Ties the login to the mechanism id currently saved in preferences.
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        // Unlike PhoneCodeActivity.post, this client adds no app headers, and it turns cookies
        // off.
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCookie(false)
                .addCache(false)
                .build();
        novate.post("/v1/logins/login", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  验证码登录---onError" + e);
                // Every transport failure shows the same generic failure text, whatever its cause.
                ProgressDialog.getInstance().dismissError("登录失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The outer code, data and message are passed on unchanged, and data is parsed
                    // again as JSON inside initLoginJson. If any of the three keys is missing,
                    // getString throws and the catch only logs it.
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    initLoginJson(jsonObject.getInt("code"), jsonObject.getString("data"), jsonObject.getString("message"));
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.id_btn_login_submit_common)
    public void initSubmitCommon() {
        // The password panel uses its own number field and area code, independent of the code
        // panel's inputs.
        String mobile = login_number_cl.getText().toString().trim();
        String password = login_pwd_cl.getText().toString().trim();
        if (mobile.isEmpty()) {
            ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showCustomToast(this, "请您输入密码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The password is trimmed before hashing, so leading or trailing spaces are not part of
        // the hash. Only the MD5 result is handed to the presenter.
        mPresenter.commonLogin(mobile, "1", MD5.stringToMD5(password), "android", "" + mAreaCodeCl, SharedPreferencesUtil.getMechanismId(this));
    }

    @OnClick(R.id.id_ll_international_coding_ql)
    public void initInternationalCodingQl() {
        // Both pickers open PickActivity. Only the request code decides which panel receives the
        // chosen area code.
        startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE_QL);
    }

    @OnClick(R.id.id_ll_international_coding_cl)
    public void initInternationalCodingCl() {
        startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE_CL);
    }

    @OnClick(R.id.login_forget_password_cl)
    public void initForgetPassword() {
        // Opens ForgetPasswordActivity with no extras. That page collects its own phone number.
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.id_ib_display_password_cl)
    public void initDisplayPassword() {//隐藏密码
        // The password variation takes effect only when combined with TYPE_CLASS_TEXT.
        login_pwd_cl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The two eye buttons swap visibility so exactly one is shown. After hiding the password,
        // only the show button is visible.
        id_ib_display_password_cl.setVisibility(View.GONE);
        id_ib_display_express_cl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.id_ib_display_express_cl)
    public void initDisplayExpress() {//显示密码
        // Visible-password input still uses the text class, so the field stays single-line text
        // and only stops masking.
        login_pwd_cl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        id_ib_display_password_cl.setVisibility(View.VISIBLE);
        id_ib_display_express_cl.setVisibility(View.GONE);
    }

    //解析登录数据，保存用户信息
    private void initLoginJson(int code, String data, String message) {
        // On a non-200 code the server message replaces the loading dialog, and nothing is saved.
        if (code != 200) {
            ProgressDialog.getInstance().dismissError(message);
            return;
        }
        try {
            // data is a JSON string with token at the top level and the profile under info.
            // getString throws on any missing key and aborts the remaining saves, while settings
            // already written stay written.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject info = jsonObject.getJSONObject("info");
            String nickname = info.getString("nickname");
            SharedPreferencesUtil.setToken(this, jsonObject.getString("token"));
            SharedPreferencesUtil.setUserId(this, info.getString("uid"));
            // An empty nickname falls back to the mobile number. For example, nickname "" with
            // mobile "123456789" saves "123456789" as the nickname.
            SharedPreferencesUtil.setNickname(this, TextUtils.isEmpty(nickname) ? info.getString("mobile") : nickname);
            SharedPreferencesUtil.setTrue_name(this, info.getString("true_name"));
            SharedPreferencesUtil.setMobile(this, info.getString("mobile"));
            SharedPreferencesUtil.setAvatar(this, info.getString("avatar"));
            SharedPreferencesUtil.setSex(this, info.getString("sex"));
            SharedPreferencesUtil.setSign(this, info.getString("sign"));
            SharedPreferencesUtil.setHomePage(this, info.getString("home_page"));
            // The WeChat name is cleared on every login here, so a value from an earlier session
            // never carries over.
            SharedPreferencesUtil.setWeChatName(this, "");
            SharedPreferencesUtil.setISTeacher(this, info.getString("is_teacher"));
            // Only area_code uses optString, so a missing area_code saves an empty string instead
            // of aborting like the other fields.
            SharedPreferencesUtil.setArea_code(this, info.optString("area_code"));
            SharedPreferencesUtil.setEMChatname(this, info.getString("easemob_name"));
            // Posted only after every preference has been saved, so a subscriber reading
            // preferences sees the new login. OneKeyLoginActivity closes itself on this event.
            EventBus.getDefault().post(new PersonInfoEvent("登陆刷新 我的"));
            // The push registration id is sent last and is skipped whenever JSON parsing failed
            // earlier.
            mPresenter.setChannel(this, JPushInterface.getRegistrationID(getApplicationContext()), "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String type, int code, String data, String message) {
        // type selects the handler: POST_LOGIN goes to initLoginJson and POST_CODE to
        // changeBtnGetCode. Any other type is ignored.
        if (type.equals(RequestPath.POST_LOGIN)) {
            initLoginJson(code, data, message);
        }
        if (type.equals(RequestPath.POST_CODE)) {
            changeBtnGetCode(code);
        }
    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this, "正在加载");
    }

    @Override
    public void hideLoading() {
        // The dismissal always uses fixed success text, whatever code onSuccess received.
        ProgressDialog.getInstance().dismissSuccess(this, "登陆成功", 1);
    }

    @Override
    public void onError(Throwable e) {
        // Every presenter error shows the same generic failure text, and e is neither logged nor
        // shown.
        ProgressDialog.getInstance().dismissError("登录失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data returns before either panel is touched.
        if (resultCode != RESULT_OK || data == null) return;
        Country country = Country.fromJson(data.getStringExtra("country"));
        // A null result from Country.fromJson leaves both area codes unchanged.
        if (country == null) return;
        if (requestCode == PICK_CODE_QL) {
            mAreaCodeQl = country.code;
            id_tv_international_code_ql.setText("+" + mAreaCodeQl);
        } else if (requestCode == PICK_CODE_CL) {
            mAreaCodeCl = country.code;
            id_tv_international_code_cl.setText("+" + mAreaCodeCl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown created in initView so it stops once the page is destroyed.
        mCountDown.cancel();
    }
}
