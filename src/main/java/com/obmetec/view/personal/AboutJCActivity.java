/*
 * About screen for the current institution: it shows the logo, the name with the app version, and
 * the introduction, all read from SharedPreferencesUtil. A run of taps on the name reveals a
 * hidden panel where the institution ID can be saved and the server domain switched between test
 * and production through DomainUtil. Sign-out goes through two ActionSheetDialogs before
 * cancelLogin posts a logout request. On success it clears the stored user data, broadcasts a
 * LoginPersonInfoEvent and closes both this screen and MySettingActivity. The agreement line is
 * built from two clickable spans that open BannerDetailsActivity with web pages under the
 * institution's domain.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.DomainUtil;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.LoginPersonInfoEvent;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.Clickable;
import com.obmetec.view.find.BannerDetailsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AboutJCActivity extends BaseActivity {
    @BindView(R.id.id_et_mechanism_id_aj)
    EditText id_et_mechanism_id_aj;//设置机构Id
    @BindView(R.id.id_iv_mechanism_logo_aj)
    ImageView id_iv_mechanism_logo_aj;//机构LOGO
    @BindView(R.id.id_tv_mechanism_name_aj)
    TextView id_tv_mechanism_name_aj;//机构名称
    @BindView(R.id.id_tv_mechanism_introduction_aj)
    TextView id_tv_mechanism_introduction_aj;//机构介绍
    @BindView(R.id.id_tv_agreement_aj)
    TextView id_tv_agreement_aj;//协议
    @BindView(R.id.id_ll_hide_function_aj)
    LinearLayout id_ll_hide_function_aj;//隐藏切换测试接口功能
    @BindView(R.id.id_tv_test_aj)
    TextView id_tv_test_aj;//切换测试
    @BindView(R.id.id_tv_formal_aj)
    TextView id_tv_formal_aj;//切换正式

    /**
     * Tap counter for the name label. It starts at 0 and goes up by one on each of the first five
     * taps, reaching 5. The sixth tap sees num >= 5, shows the hidden panel and resets the count
     * to 0, so six taps are needed each time.
     */
    private int num = 0;

    @OnClick(R.id.ib_back_aj)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_mechanism_name_aj)
    public void initSwitchingMechanism() {
        if (num >= 5) {
            // Nothing in this class hides the panel again, so once shown it stays visible for the
            // life of the screen.
            id_ll_hide_function_aj.setVisibility(View.VISIBLE);
            num = 0;
        } else {
            num++;
        }
    }

    @OnClick(R.id.id_button_save_mechanism_id_aj)
    public void initSaveMechanismId() {
        String mechanismId = id_et_mechanism_id_aj.getText().toString();
        // When the field is empty, only the prompt toast is shown and the screen stays open.
        if (!TextUtils.isEmpty(mechanismId)) {
            // finish() only asks for the activity to end, so the save, keyboard hide and toast
            // below still run within this same click.
            finish();
            SharedPreferencesUtil.setMechanismId(this, mechanismId);
            hideInput();
            ToastUtil.showCustomToast(this, "切换成功 退出重新进入APP", getResources().getColor(R.color.toast_color_correct));
        } else {
            ToastUtil.showCustomToast(this, "请输入MECHANISM_Id", getResources().getColor(R.color.toast_color_correct));
        }
    }

    @OnClick(R.id.id_button_sign_out_aj)
    public void initSignOut() {
        initSwitchingDialog();
    }

    @OnClick(R.id.id_tv_test_aj)
    public void initTest() {
        //测试
        id_tv_test_aj.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
        // A blue background with white text marks the selected environment, and gray with black
        // marks the other. initSetData applies the same pairing when the screen opens.
        id_tv_formal_aj.setBackgroundResource(R.drawable.gray_fillet_4dp_shape);
        id_tv_test_aj.setTextColor(getResources().getColor(R.color.white));
        id_tv_formal_aj.setTextColor(getResources().getColor(R.color.black));

        // Passing false selects the test domain; initFormal passes true for production.
        DomainUtil.domainChoice(false);
        ToastUtil.showCustomToast(this, "已切换测试 退出重新进入APP", getResources().getColor(R.color.toast_color_correct));
    }

    @OnClick(R.id.id_tv_formal_aj)
    public void initFormal() {
        //正式
        id_tv_test_aj.setBackgroundResource(R.drawable.gray_fillet_4dp_shape);
        id_tv_formal_aj.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
        id_tv_test_aj.setTextColor(getResources().getColor(R.color.black));
        id_tv_formal_aj.setTextColor(getResources().getColor(R.color.white));

        DomainUtil.domainChoice(true);
        ToastUtil.showCustomToast(this, "已切换正式 退出重新进入APP", getResources().getColor(R.color.toast_color_correct));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_jianchi;
    }

    @Override
    public void initView() {
        initSetData();
        initSpannable();
    }

    private void initSetData() {
        // DiskCacheStrategy.NONE keeps the logo out of Glide's disk cache, so a logo changed at
        // the same address is fetched again rather than served from disk.
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_iv_mechanism_logo_aj);
        // The label is the name, then "V", then the version name, for example name "A" and version
        // "2.1.0" give "AV2.1.0".
        id_tv_mechanism_name_aj.setText(SharedPreferencesUtil.getMechanismsName(this) + "V" + getVersionName(this));
        id_tv_mechanism_introduction_aj.setText(SharedPreferencesUtil.getMechanismsIntroduction(this));

        // Production is highlighted only when the stored domain equals DomainUtil.api_xlzhao_com.
        // Any other stored value highlights the test button.
        if (SharedPreferencesUtil.getApiXLZhaoCom(this).equals(DomainUtil.api_xlzhao_com)) {
            id_tv_test_aj.setBackgroundResource(R.drawable.gray_fillet_4dp_shape);
            id_tv_formal_aj.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
            id_tv_test_aj.setTextColor(getResources().getColor(R.color.black));
            id_tv_formal_aj.setTextColor(getResources().getColor(R.color.white));
        } else {
            id_tv_test_aj.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
            id_tv_formal_aj.setBackgroundResource(R.drawable.gray_fillet_4dp_shape);
            id_tv_test_aj.setTextColor(getResources().getColor(R.color.white));
            id_tv_formal_aj.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void initSwitchingDialog() {
        // This first sheet cannot be dismissed by back or an outside touch. Its single item opens
        // the confirming sheet.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Black, 16, which -> cancelLoginDialog()).show();
    }

    public void cancelLoginDialog() {
        // The confirming sheet can be dismissed freely. Its grey item is a notice whose click does
        // nothing, and only the red item calls cancelLogin.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("退出后不会删除任何历史数据", ActionSheetDialog.SheetItemColor.Grey, 13, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    }
                }).addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red, 20, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                cancelLogin();
            }
        }).show();
    }

    private void cancelLogin() {
        // The map stays empty and is passed both as builder parameters and as the POST body, so
        // the logout request carries no fields of its own beyond the headers from
        // AppUtils.getHeader.
        HashMap<String, Object> requstMap = new HashMap<>();
        // Without a stored token no request is sent, and the tap has no visible effect.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(requstMap)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false).build();

            // On error only a toast with the error message is shown. Local user data is left as it
            // was.
            novate.post("/v1/ucentor/users/logout", requstMap, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("-- " + " 退出登录" + "---" + "onError" + e);
                    ToastUtil.showCustomToast(AboutJCActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Reading the body for the log comes first. If bytes() throws IOException,
                        // the catch skips all the clearing and closing steps below.
                        LogUtils.e("-- " + " 退出登录" + "---" + "onNext" + new String(responseBody.bytes()));
                        // Both the "UserInfo" and "appointTopic" preference sets are cleared
                        // before the event is posted, so subscribers that refresh on it already
                        // see the signed-out state.
                        SharedPreferencesUtil.clearSharedPreferencesInfo(AboutJCActivity.this, "UserInfo");
                        SharedPreferencesUtil.clearSharedPreferencesInfo(AboutJCActivity.this, "appointTopic");
                        EventBus.getDefault().post(new LoginPersonInfoEvent("设置刷新我的", 1));
                        onBackPressed();
                        // Besides this screen going back, the settings screen is also closed
                        // through FinishActivityManager, so the user lands below it.
                        FinishActivityManager.getManager().finishActivity(MySettingActivity.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取当前应用程序的版本号
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // Flags 0 request only the basic package info. If the package lookup fails, the method
            // falls through and returns null.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String version = packInfo.versionName;

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void initSpannable() {
        SpannableString userAgreement = new SpannableString("《用户协议》");
        userAgreement.setSpan(new Clickable(view -> {
            Intent webIntent = new Intent(this, BannerDetailsActivity.class);
            // The path is appended straight onto the stored domain with no separator added, so
            // that domain must already end where the path begins.
            webIntent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "agreement/user-ment?group_id=3194&type=user");
            webIntent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(this) + "用户协议");
            startActivity(webIntent);
        }, true, this), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new Clickable(view -> {
            Intent webIntent = new Intent(this, BannerDetailsActivity.class);
            webIntent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "agreement/privacy-ment?group_id=3194&type=android1");
            webIntent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(this) + "隐私政策");
            startActivity(webIntent);
        }, true, this), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans go into one TextView, separated by a plain divider that is not clickable.
        id_tv_agreement_aj.append(userAgreement);
        id_tv_agreement_aj.append("  |  ");
        id_tv_agreement_aj.append(privacyPolicy);
        // LinkMovementMethod is what routes touches to the Clickable spans. Without it, tapping
        // either title does nothing.
        id_tv_agreement_aj.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and in that case the
        // keyboard is left alone.
        View v = getWindow().peekDecorView();
        if (null != v) {
            Objects.requireNonNull(inputManager).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
