/*
 * Shows the login entry page with the stored organization logo and an agreement line with tappable
 * links. Both login buttons lead to AbroadPhoneLoginActivity. The page registers with EventBus in
 * initView and unregisters in onDestroy, and while registered any PersonInfoEvent closes it. The
 * agreement checkbox gates only the one-key button.
 */
package com.obmetec.view.login;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.view.Clickable;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.BannerDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键登录入口。本应用未接入运营商一键登录，取不到本机号码的授权，
 * 所以一键登录按钮只提示并转到手机号登录（AbroadPhoneLoginActivity，带上 FromActivity）；登录成功后关闭
 */
public class OneKeyLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_tv_one_key_login)
    TextView id_tv_one_key_login;
    @BindView(R.id.id_tv_login_agreement)
    TextView id_tv_login_agreement;
    @BindView(R.id.id_tv_login_telephone)
    TextView id_tv_login_telephone;
    @BindView(R.id.id_riv_login_portrait)
    RoundImageView id_riv_login_portrait;
    @BindView(R.id.id_tv_abroad_phone_login)
    TextView id_tv_abroad_phone_login;
    @BindView(R.id.id_fl_agree_clause)
    FrameLayout id_fl_agree_clause;
    @BindView(R.id.id_ch_login_selected)
    CheckBox id_ch_login_selected;

    /**
     * Null when the launching intent had no FromActivity extra. It is forwarded unchanged in
     * either case.
     */
    private String mFromActivity;//上一级页面的名称

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    public void initView() {
        // Pairs with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so initView must run once per instance.
        EventBus.getDefault().register(this);
        mFromActivity = getIntent().getStringExtra("FromActivity");
        // The logo address is read from SharedPreferencesUtil, and Glide loads it into the round
        // image asynchronously.
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).into(id_riv_login_portrait);
        id_tv_login_telephone.setText("未获取到本机号码");
        id_tv_one_key_login.setOnClickListener(this);
        id_tv_abroad_phone_login.setOnClickListener(this);
        id_fl_agree_clause.setOnClickListener(this);
        initSpannable();
    }

    private void initSpannable() {
        // Each Clickable span covers its whole bracketed text, from 0 to length.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to it from joining the link.
        SpannableString privacy = new SpannableString("《隐私条款》");
        privacy.setSpan(new Clickable(v -> initAgreement("agreement/privacy-ment?group_id=", "&type=android1", "隐私条款"), false, this),
                0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString user = new SpannableString("《用户协议》");
        user.setSpan(new Clickable(v -> initAgreement("agreement/user-ment?group_id=", "&type=user", "用户协议"), false, this),
                0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        id_tv_login_agreement.append("我已阅读并同意");
        id_tv_login_agreement.append(privacy);
        id_tv_login_agreement.append(user);
        // Without LinkMovementMethod the Clickable spans would be drawn but would not respond to
        // taps.
        id_tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the address as domain + path + mechanism id + type. For example, path
     * "agreement/user-ment?group_id=" and type "&type=user" produce domain +
     * "agreement/user-ment?group_id=" + id + "&type=user". The page title is the organization name
     * followed by title.
     */
    private void initAgreement(String path, String type, String title) {
        Intent intent = new Intent(this, BannerDetailsActivity.class);
        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + path + SharedPreferencesUtil.getMechanismId(this) + type);
        intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(this) + title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_fl_agree_clause://点击勾选区域切换同意
                // The whole frame toggles the checkbox, so users need not hit the small box
                // itself.
                id_ch_login_selected.setChecked(!id_ch_login_selected.isChecked());
                break;
            case R.id.id_tv_one_key_login://本机号码一键登录
                // Agreement is checked only on this button. The other phone-login button skips the
                // check.
                if (!id_ch_login_selected.isChecked()) {
                    ToastUtil.showCustomToast(this, "请先同意隐私条款及用户协议", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // After the notice it falls through to the same phone-login page as the other
                // button.
                ToastUtil.showCustomToast(this, "暂不支持本机号码一键登录，请使用手机号登录", getResources().getColor(R.color.toast_color_error));
                initPhoneLogin();
                break;
            case R.id.id_tv_abroad_phone_login://其他手机号登录
                initPhoneLogin();
                break;
        }
    }

    private void initPhoneLogin() {
        Intent intent = new Intent(this, AbroadPhoneLoginActivity.class);
        intent.putExtra("FromActivity", mFromActivity);
        startActivity(intent);
    }

    /**
     * 手机号登录成功后（AbroadPhoneLoginActivity 发出）关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(PersonInfoEvent event) {
        // Any PersonInfoEvent posted while this page is registered closes it, including the one
        // QuickLoginActivity posts after a login.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
