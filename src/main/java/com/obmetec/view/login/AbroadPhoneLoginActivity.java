/*
 * Runs the login screen for phone numbers with a selectable country or area code, offering
 * verification-code login and password login over the same two input fields. initView reads the
 * caller's page name, attaches a LoginPresenter and wires the click and text listeners. onClick
 * checks the input, then either posts a code login straight through Novate or hands a password
 * login to the presenter. Both login paths end in initLoginJson, which stores the user profile in
 * SharedPreferencesUtil, posts EventBus refresh events chosen by the caller's name and registers
 * the JPush id. A code-request reply from the presenter arrives in onSuccess and starts a
 * 60-second countdown on the get-code button.
 */
package com.obmetec.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.obmetec.util.event.AnchorHomeRefreshEvent;
import com.obmetec.util.event.EventRefreshEvent;
import com.obmetec.util.event.MechanismAppointEvent;
import com.obmetec.util.event.MechanismPromotionalEvent;
import com.obmetec.util.event.MechanismUpgradeEvent;
import com.obmetec.util.event.MechanismVipEvent;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.event.PersonalRefresheEvent;
import com.obmetec.util.event.VideoRefresheEvent;
import com.obmetec.util.lnternationalcoding.Country;
import com.obmetec.util.lnternationalcoding.PickActivity;
import com.obmetec.util.view.Clickable;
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
 * 国际手机号登录
 */
public class AbroadPhoneLoginActivity extends BaseLoginMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {


    @BindView(R.id.id_iv_abroad_back)
    ImageView id_iv_abroad_back;
    @BindView(R.id.id_tv_verification_code)
    TextView id_tv_verification_code;
    @BindView(R.id.id_view_code_line)
    View id_view_code_line;
    @BindView(R.id.id_tv_account_password)
    TextView id_tv_account_password;
    @BindView(R.id.id_view_account_line)
    View id_view_account_line;
    @BindView(R.id.id_et_input_phone)
    EditTextWithDel id_et_input_phone;//输入的手机号
    /**
     * Holds the code in code mode and the password in password mode; switching modes clears it.
     */
    @BindView(R.id.id_et_input_code)
    EditText id_et_input_code;//输入的验证码
    @BindView(R.id.id_tv_area_code)
    TextView id_tv_area_code;//区域码
    @BindView(R.id.id_tv_abroad_login)
    TextView id_tv_abroad_login;//登录
    @BindView(R.id.id_tv_register_phone)
    TextView id_tv_register_phone;//手机号注册
    @BindView(R.id.id_cb_login_phone)
    CheckBox id_cb_login_phone;//同意选择按钮
    @BindView(R.id.id_tv_obtain_code)
    TextView id_tv_obtain_code;//获取验证码
    @BindView(R.id.id_fl_agree_clause)
    FrameLayout id_fl_agree_clause;
    /**
     * Container of the show/hide password buttons; it is visible only in password mode.
     */
    @BindView(R.id.id_fl_display_express)
    FrameLayout id_fl_display_express;
    /**
     * Tapping it masks the password again and swaps itself for id_ib_display_express.
     */
    @BindView(R.id.id_ib_display_password)
    ImageButton id_ib_display_password;
    @BindView(R.id.id_ib_display_express)
    ImageButton id_ib_display_express;
    @BindView(R.id.id_tv_forget_password)
    TextView id_tv_forget_password;
    @BindView(R.id.id_tv_login_agreement)
    TextView id_tv_login_agreement;//登录协议

    /**
     * Sent as area_code with every login request and shown as "+code"; it stays 86 until
     * PickActivity returns a country.
     */
    private int mAreaCode = 86;        //国家/地区码
    /**
     * Request code that onActivityResult matches to recognise the PickActivity result.
     */
    private int PICK_CODE = 111; // 选择国际手机区号请求码

    /**
     * Seconds left in the get-code countdown; the countdown thread decrements it and sets it back
     * to 60 when done.
     */
    private int cont = 60;
    /**
     * Checked when a countdown thread starts; that thread sets it false after its loop and back to
     * true before re-enabling the button.
     */
    private boolean tag = true;
    /**
     * Login mode: 1 for verification code, 2 for password. The two mode tabs set it and the login
     * click reads it.
     */
    private int type = 1;
    /**
     * Compared in initLoginJson against fixed page names to pick the refresh event; it is null
     * when the extra is absent.
     */
    private String mFromActivity;//上一级页面的名称

    /**
     * Created on the main thread, so posts of mResults from the countdown thread update the button
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Shows the remaining seconds, e.g. "59s后重新获取" after the first tick, and keeps the button grey
     * and unclickable; the null check covers the view being gone.
     */
    private Runnable mResults = new Runnable() {
        @Override
        public void run() {
            if (id_tv_obtain_code != null) {
                id_tv_obtain_code.setText(cont + "s后重新获取");
                id_tv_obtain_code.setClickable(false);
                id_tv_obtain_code.setTextColor(getResources().getColor(R.color.gray999999));
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_abroad_phone_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Read before the listeners are set; a successful login later uses it to decide which page
        // to notify.
        mFromActivity=getIntent().getStringExtra("FromActivity");
        initListener();
        initSpannable();
    }

    private void initListener() {
        //构建presenter对象
        mPresenter = new LoginPresenter();
        // Passes this activity as the LoginContract.View the presenter works with; password login
        // and onSuccess both depend on it being set first.
        mPresenter.attachView(this);

        // All these taps route to onClick, which dispatches on the view id; the agreement checkbox
        // and the register link get no listener here.
        id_tv_verification_code.setOnClickListener(this);
        id_tv_account_password.setOnClickListener(this);
        id_tv_area_code.setOnClickListener(this);
        id_tv_abroad_login.setOnClickListener(this);
        id_iv_abroad_back.setOnClickListener(this);
        id_tv_obtain_code.setOnClickListener(this);
        id_ib_display_password.setOnClickListener(this);
        id_ib_display_express.setOnClickListener(this);
        id_tv_forget_password.setOnClickListener(this);


        // Tracks whether the phone field is non-empty in edit1 and refreshes the login button's
        // look. It does not block login, because onClick checks the fields again.
        id_et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit1 = id_et_input_phone.length() != 0;
                btnChange();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same for the code/password field through edit2; the setText("") calls on mode switches
        // also fire this and reset the button look.
        id_et_input_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit2 = id_et_input_code.length() != 0;
                btnChange();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Emptiness flags for the phone and code fields, updated on every text change; both start
     * false, so the button starts in its inactive look.
     */
    private boolean edit1 = false;
    private boolean edit2 = false;

    /**
     * 当editText内容发生变化的时候改变登录按钮的背景图片
     */
    private void btnChange() {
        // The active background shows only when both fields hold at least one character; e.g. a
        // typed phone with an empty code keeps abroad_login_shape.
        if (edit1 && edit2) {
            id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_phone_login);
        } else {
            id_tv_abroad_login.setBackgroundResource(R.drawable.abroad_login_shape);
        }
    }

    /**
     * 初始化登录相关条约的显示
     */
    private void initSpannable() {
        //设置spanableString
        SpannableString spanableString1 = new SpannableString("\n" + "《用户协议》");
        // Each span opens BannerDetailsActivity with an agreement URL built from the stored domain
        // name and mechanism id, and a title of the stored mechanism name plus the document name.
        spanableString1.setSpan(new Clickable((View.OnClickListener) v -> {
                        Intent intent = new Intent(AbroadPhoneLoginActivity.this, BannerDetailsActivity.class);
                        // URL shape is domain + "agreement/user-ment?group_id=" + id +
                        // "&type=user"; no slash is inserted between domain and path, so the
                        // stored domain has to supply it.
                        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(AbroadPhoneLoginActivity.this) + "agreement/user-ment?group_id=" + SharedPreferencesUtil.getMechanismId(AbroadPhoneLoginActivity.this)+"&type=user");
                        intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(AbroadPhoneLoginActivity.this) + "用户协议");
                        startActivity(intent);
                    }, false,
                AbroadPhoneLoginActivity.this),
                0, spanableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as above but for the privacy page, with type=android1.
        SpannableString spanableString2 = new SpannableString(("《隐私条款》"));
        spanableString2.setSpan(new Clickable((View.OnClickListener) v -> {
                        Intent intent = new Intent(AbroadPhoneLoginActivity.this, BannerDetailsActivity.class);
                        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(AbroadPhoneLoginActivity.this) + "agreement/privacy-ment?group_id=" + SharedPreferencesUtil.getMechanismId(AbroadPhoneLoginActivity.this)+"&type=android1");
                        intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(AbroadPhoneLoginActivity.this) + "隐私条款");
                        startActivity(intent);
                    }, false,
                this), 0, spanableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On screen the lead text comes first, then the privacy link, then the user-agreement
        // link, which its leading newline pushes onto a new line.
        id_tv_login_agreement.append("我已阅读并同意");
        id_tv_login_agreement.append(spanableString2);
        id_tv_login_agreement.append(spanableString1);
        // Without LinkMovementMethod the TextView does not pass taps to the spans, so the links
        // would not open.
        id_tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 获取登录的账号
     *
     * @return
     */
    private String getCommonUsername() {
        // Trimmed, so a phone made only of spaces counts as empty in the checks in onClick.
        return id_et_input_phone.getText().toString().trim();
    }

    /**
     * 获取登录的密码
     *
     * @return
     */
    private String getCommonPassword() {
        // Returns the code or the password, depending on the mode; trimming drops leading and
        // trailing spaces of a password before it is hashed.
        return id_et_input_code.getText().toString().trim();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_verification_code:
                //选择验证码登录
                id_tv_verification_code.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_account_password.setTextColor(getResources().getColor(R.color.gray999999));
                id_view_code_line.setVisibility(View.VISIBLE);
                id_view_account_line.setVisibility(View.GONE);
                SpannableString ss = new SpannableString("请输入验证码");
                id_et_input_code.setHint(ss);
                id_tv_obtain_code.setVisibility(View.VISIBLE);
                id_tv_register_phone.setVisibility(View.VISIBLE);
                id_tv_forget_password.setVisibility(View.GONE);
                id_fl_display_express.setVisibility(View.GONE);
                // The visible-password variation keeps the code readable and unmasked.
                id_et_input_code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Clearing drops any text typed in the other mode and, through the watcher, resets
                // edit2 and the button look.
                id_et_input_code.setText("");
                type = 1;
                break;

            case R.id.id_tv_account_password:
                //选择密码换登录
                id_tv_verification_code.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_account_password.setTextColor(getResources().getColor(R.color.color_333333));
                id_view_code_line.setVisibility(View.GONE);
                id_view_account_line.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString("请输入密码");
                id_et_input_code.setHint(spannableString);
                id_tv_obtain_code.setVisibility(View.GONE);
                id_tv_register_phone.setVisibility(View.GONE);
                id_tv_forget_password.setVisibility(View.VISIBLE);
                id_fl_display_express.setVisibility(View.VISIBLE);
                //设置这句话后可以实现输入英文，数字，符号。不设置就只可以输入数字
                id_et_input_code.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                // Same reason as in code mode: a leftover code must not be submitted as a
                // password.
                id_et_input_code.setText("");
                type = 2;
                break;

            // The picked country comes back in onActivityResult under PICK_CODE.
            case R.id.id_tv_area_code:
                //选择区域码
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), PICK_CODE);
                break;
            case R.id.id_tv_forget_password:
                //找回密码 跳转修改密码页面
                startActivity(new Intent(AbroadPhoneLoginActivity.this, ForgetPassActivity.class));
                break;
            // Masks the password and swaps which eye button is visible, so exactly one of the pair
            // shows at a time.
            case R.id.id_ib_display_password://隐藏密码
                id_et_input_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                id_ib_display_password.setVisibility(View.GONE);
                id_ib_display_express.setVisibility(View.VISIBLE);
                break;
            case R.id.id_ib_display_express://显示密码
                // Unmasks the password. Both eye buttons sit inside id_fl_display_express, so they
                // are reachable only in password mode.
                id_et_input_code.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                id_ib_display_password.setVisibility(View.VISIBLE);
                id_ib_display_express.setVisibility(View.GONE);
                break;
            case R.id.id_iv_abroad_back:
                //关闭当前页面
                onBackPressed();
                break;
            case R.id.id_tv_obtain_code://获取验证码
                // Drops rapid repeat taps before any check or dialog.
                if (ButtontimeUtil.isFastDoubleClick()) {
                    return;
                }
                if (getCommonUsername().isEmpty()) {
                    ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
                    // Wobbles the button as extra feedback for the missing number.
                    YoYo.with(Techniques.Wobble).duration(1000).playOn(id_tv_obtain_code);
                    return;
                } else {
                    // The dialog receives "1", the current area code and the phone. The countdown
                    // does not start here; it starts in changeBtnGetCode when onSuccess receives a
                    // POST_CODE result.
                    SlideVerificationCodeDialog codeDialog = new SlideVerificationCodeDialog(this,"1","" + mAreaCode, getCommonUsername());
                    codeDialog.builder().show();
                }

                break;
            case R.id.id_tv_abroad_login://验证码登录或密码登录
                // Checks run in the order agreement, phone, then code/password, so only the first
                // failing check shows a toast.
                if (!id_cb_login_phone.isChecked()) {
                    //检测是否点击
                    ToastUtil.showCustomToast(this,"请先同意隐私条款及用户协议",getResources().getColor(R.color.toast_color_error));
                    return;
                }
                if (getCommonUsername().isEmpty()) {
                    ToastUtil.showCustomToast(this,"请您输入手机号",getResources().getColor(R.color.toast_color_error));
                    return;
                }

                if (getCommonPassword().isEmpty()) {
                    // The toast wording follows the current mode.
                    if (type == 1) {
                        ToastUtil.showCustomToast(this,"请您输入验证码",getResources().getColor(R.color.toast_color_error));
                    } else {
                        ToastUtil.showCustomToast(this,"请您输入密码",getResources().getColor(R.color.toast_color_error));
                    }
                    return;
                }
                // Code login posts directly through initQuickLogin. Password login goes through
                // the presenter with the password MD5-hashed and "1" as its second argument.
                if (type == 1) {
                    //验证码登录
                    initQuickLogin(getCommonUsername(), getCommonPassword());
                } else {
                    //密码登录
                    if (!NetStatusUtil.getStatus(AbroadPhoneLoginActivity.this)) {
                        // The network check is made here for password login; initQuickLogin makes
                        // its own.
                        ToastUtil.showCustomToast(getApplicationContext(),"无网络连接", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    // The mechanism id read from preferences is sent with the login, as in the
                    // code path.
                    String mechanism_id= SharedPreferencesUtil.getMechanismId(this);
                    mPresenter.commonLogin(getCommonUsername(), "1", MD5.stringToMD5(getCommonPassword()), "android", "" + mAreaCode,mechanism_id );
                }

                break;
        }

    }


    /**
     * 点击获取验证码后，防止重复点击设置倒计时并把获取验证码按钮设置不可用
     */
    public void changeBtnGetCode(int code) {
        // Only a 200 reply starts the countdown; any other code leaves the button as it is.
        if(code == 200){

            // Runs on a worker thread so the one-second sleeps do not block the UI; each tick
            // reaches the view through handler.post.
            new Thread() {
                @Override
                public void run() {
                    if (tag) {
                        // Trace: cont goes from 60 to 59, the button shows 59s, then the thread
                        // sleeps. The last tick sets 0 and shows 0s, so the button stays disabled
                        // for about 60 seconds.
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
                    // Reset before re-enabling, so the next countdown starts again from 60.
                    cont = 60;
                    tag = true;
                    // The restore must run on the UI thread because this is still the worker
                    // thread.
                    runOnUiThread(() -> {

                        if (id_tv_obtain_code != null) {
                            id_tv_obtain_code.setTextColor(getResources().getColor(R.color.blue576A9A));
                            id_tv_obtain_code.setText("获取验证码");
                            id_tv_obtain_code.setClickable(true);
                        }


                    });
                }
            }.start();
        }


    }

    /**
     * 手机号验证码登录
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    private void initQuickLogin(String mobile, String code) {

        // Returns before the progress dialog is shown when offline, so there is nothing to
        // dismiss.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(getApplicationContext(), "无网络连接", getResources().getColor(R.color.toast_color_error));
            return;
        }
        LogUtils.e("LIJIE", "mobile" + mobile);
        ProgressDialog.getInstance().show(this, "正在加载");

        // In this request type "2" marks code login, and code carries the code as typed, unhashed.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "2");
        params.put("code", code);
        params.put("source", "android");
        params.put("area_code", "" + mAreaCode);
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        // A Novate client is built for each call with cookies and caching off, pointed at
        // RequestPath.SERVER_PATH; the same params map is both added as parameters and posted.
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCookie(false)
                .addCache(false)
                .build();
        // The subscriber is tied to this activity; errors close the progress dialog with the error
        // text.
        novate.post("/v1/logins/login", params, new BaseSubscriber<ResponseBody>(AbroadPhoneLoginActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  登陆---onError" + e);
                ProgressDialog.getInstance().dismissError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body as text, then pulls out code, message and data. data
                    // stays a string and is parsed again in initLoginJson. A missing key or an
                    // unreadable body lands in the catch, which closes the dialog with the
                    // exception message.
                    String result = new String((responseBody.bytes()));
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    initLoginJson(code, data, message);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ProgressDialog.getInstance().dismissError(e.getMessage());
                }
            }
        });
    }

    //解析登录数据
    private void initLoginJson(int code, String data, String message) {
        try {
            // Only code 200 counts as success; any other code shows the server message through the
            // progress dialog.
            if (code == 200) {
                JSONObject jsonObject = new JSONObject(data);
                // Expects data to be an object holding a token string and an info object.
                // getString throws JSONException on a missing key; because each field is read as
                // it is stored, a key missing partway leaves the earlier fields saved and skips
                // the events and channel registration.
                JSONObject info = jsonObject.getJSONObject("info");
                String token = jsonObject.getString("token");
                String nickname = info.getString("nickname");
                // An empty nickname falls back to the mobile number.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = info.getString("mobile");
                }

                //将用户数据存起来
                SharedPreferencesUtil.setToken(this, token);
                SharedPreferencesUtil.setUserId(this, info.getString("uid"));
                SharedPreferencesUtil.setNickname(this, nickname);
                SharedPreferencesUtil.setTrue_name(this, info.getString("true_name"));
                SharedPreferencesUtil.setMobile(this, info.getString("mobile"));
                SharedPreferencesUtil.setAvatar(this, info.getString("avatar"));
                SharedPreferencesUtil.setSex(this, info.getString("sex"));
                SharedPreferencesUtil.setSign(this, info.getString("sign"));
                SharedPreferencesUtil.setHomePage(this, info.getString("home_page"));
                // Cleared to an empty string on every login through this screen.
                SharedPreferencesUtil.setWeChatName(this, "");
                SharedPreferencesUtil.setISTeacher(this, info.getString("is_teacher"));
                // Unlike the others, optString stores "" when area_code is absent instead of
                // throwing.
                SharedPreferencesUtil.setArea_code(this, info.optString("area_code"));
                SharedPreferencesUtil.setEMChatname(this,info.getString("easemob_name"));
                //登录成功后根据跳转前的页面名称发送对应的刷新通知
                if (!TextUtils.isEmpty(mFromActivity)) {
                    if (mFromActivity.equals("XLZVideoDetailActivity")) {
                        //通知刷新视频页面数据
                        EventBus.getDefault().post(new VideoRefresheEvent("刷新视频"));
                    }
                    if (mFromActivity.equals("PersonalHomeActivity")) {
                        EventBus.getDefault().post(new PersonalRefresheEvent("刷新专栏主页"));
                    }
                    if (mFromActivity.equals("EventsHomeDetailsActivity")) {
                        EventBus.getDefault().post(new EventRefreshEvent("刷新活动"));
                    }
                    if (mFromActivity.equals("MechanismUpgradeActivity")) {
                        EventBus.getDefault().post(new MechanismUpgradeEvent("刷新会员"));
                    }
                    if (mFromActivity.equals("MechanismPromotionalActivity")) {
                        EventBus.getDefault().post(new MechanismPromotionalEvent("刷新合伙人"));
                    }
                    if (mFromActivity.equals("MechanismPromotionalEdition2Activity")) {
                        EventBus.getDefault().post(new MechanismPromotionalEvent("刷新第二版合伙人"));
                    }
                    if (mFromActivity.equals("MechanismPromotionalEdition3Activity")) {
                        EventBus.getDefault().post(new MechanismPromotionalEvent("刷新第三版合伙人"));
                    }
                    if (mFromActivity.equals("AnchorHomePageActivity")) {
                        EventBus.getDefault().post(new AnchorHomeRefreshEvent("刷新主播主页"));
                    }
                    if (mFromActivity.equals("MechanismSVIPActivity")) {
                        EventBus.getDefault().post(new MechanismVipEvent("刷新机构sVip"));
                    }
                    if (mFromActivity.equals("ColumnGiftPackageActivity")) {
                        EventBus.getDefault().post(new MechanismUpgradeEvent("刷新专栏大礼包"));
                    }
                    if (mFromActivity.equals("AppointmentDetailsActivity")) {
                        EventBus.getDefault().post(new MechanismAppointEvent("刷新约见收藏"));
                    }
                }
                // Posted on every successful login, whatever the caller.
                EventBus.getDefault().post(new PersonInfoEvent("登陆刷新 我的"));

                // The last success step sends the JPush registration id to the server through the
                // presenter.
                String channel_Id = JPushInterface.getRegistrationID(getApplicationContext());
                LogUtils.e("LIJIE", "------channel_Id------" + channel_Id);
                mPresenter.setChannel(this, channel_Id, "android");

            } else {
                LogUtils.e("LIJIE", "message－－－－－" + message);
                ProgressDialog.getInstance().dismissError(message);
            }
        } catch (JSONException e) {

            // Parse failures are only printed; this path shows no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String type, int code, String data, String message) {
        LogUtils.e("LIJIE", "code－－－－－" + code);
        // Presenter results are dispatched by request path. Login replies share initLoginJson with
        // code login, and code-request replies drive the countdown.
        if (type.equals(RequestPath.POST_LOGIN)) {
            initLoginJson(code, data, message);
        }
        if(type.equals(RequestPath.POST_CODE)){
            changeBtnGetCode(code);
        }

    }

    @Override
    public void showLoading() {
        ProgressDialog.getInstance().show(this, "正在加载");
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog with a login-success message.
        ProgressDialog.getInstance().dismissSuccess(this,"登陆成功",1);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored; a null Country from fromJson keeps
        // the previous area code.
        if (requestCode == PICK_CODE) {
            if (resultCode == RESULT_OK) {
                String json = data.getStringExtra("country");
                Country country = Country.fromJson(json);
                if (country != null) {
                    mAreaCode = country.code;
                    // Shown with a plus sign; e.g. code 1 shows "+1".
                    id_tv_area_code.setText("+" + mAreaCode);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Presenter failures close the loading dialog with the error message.
        ProgressDialog.getInstance().dismissError(e.getMessage());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued countdown tick so mResults does not run after the activity is gone.
        handler.removeCallbacks(mResults);
    }
}
