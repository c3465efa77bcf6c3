/*
 * Shared base of both withdrawal pages. It holds the balance, selected bank id and identity fields
 * that a subclass's info request fills. It also supplies the request client, navigation to
 * real-name auth and the bank list, amount validation and the submit request. Its EventBus
 * subscribers react to bank selection, bank deletion and real-name auth by adjusting bank_id and
 * calling the subclass's initWithdrawalInfo again. They fire only while the subclass is registered
 * with EventBus.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.DeleteBankEvent;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.event.RealNameAuthEvent;
import com.obmetec.util.event.SelectBankEvent;
import com.obmetec.util.view.ProgressDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算页（第一版与第二版）共用：可结算余额与所选银行卡，选卡、删卡、实名认证后重新取结算信息，金额校验与提交结算申请。
 * 公开类：EventBus 要能反射调用这里的订阅方法
 */
public abstract class WithdrawalBaseActivity extends BaseActivity {
    /**
     * Package-private fields written by the subclass's info response. amount stays a decimal
     * string for BigDecimal, and an empty bank_id means no card is chosen.
     */
    String amount = "0", bank_id = "", user_id_card = "", cardname = "";

    /** 取结算信息（余额、实名、银行卡） */
    abstract void initWithdrawalInfo();

    /**
     * Each call builds a new client on SERVER_PATH_I with the auth header. The map is added as
     * builder parameters and also passed to the get or post call.
     */
    Novate novate(Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    void initRealAuth() {
        Intent intent = new Intent(this, RealAuthActivity.class);
        intent.putExtra("intent_activity", "withdrawal");
        intent.putExtra("is_auth", 0);
        startActivity(intent);
    }

    void initBankList(int isPerson) {
        Intent intent = new Intent(this, BankCardListActivity.class);
        intent.putExtra("is_person", isPerson);
        // The bank list is a web page whose URL is built from the stored organisation domain,
        // organisation id, user id and the account type.
        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "center/account/bank-list?group_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&share_id=" + SharedPreferencesUtil.getUserId(this) + "&is_person=" + isPerson + "&app_type=android");
        startActivity(intent);
    }

    /** 结算金额须为正数且不超过可结算余额 */
    boolean checkMoney(String money) {
        // RegexUtils.isNumber runs first so that BigDecimal is not handed text it cannot parse. A
        // zero amount is rejected by the signum check.
        if (!RegexUtils.isNumber(money) || new BigDecimal(money).signum() <= 0) {
            ToastUtil.showCustomToast(this, "请填写结算金额", getResources().getColor(R.color.toast_color_error));
            return false;
        }
        // BigDecimal.compareTo ignores scale, so "100.10" against a balance of "100.1" counts as
        // equal and is allowed.
        if (new BigDecimal(money).compareTo(new BigDecimal(amount)) > 0) {
            ToastUtil.showCustomToast(this, "超出可结算余额", getResources().getColor(R.color.toast_color_error));
            return false;
        }
        return true;
    }

    /** 凭短信验证码提交结算申请：成功后打开结算成功页、通知钱包，再 onSuccess（可为 null） */
    void initSubmit(String money, String code, int isPerson, Runnable onSuccess) {
        // The code is checked before the network, so an empty code shows its own message even when
        // offline.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCustomToast(this, "请您输入验证码", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
        map.put("bank_id", bank_id);
        map.put("is_person", String.valueOf(isPerson));
        map.put("code", code);
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        // The progress dialog is closed by the success branch or by one of the error branches
        // below.
        ProgressDialog.getInstance().show(this, "提交中");
        novate(map).post("/api/api/user_withdrawal/withdrawal", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  结算申请---onError" + e);
                ProgressDialog.getInstance().dismissError("结算失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  结算申请---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 counts as success; any other code shows the server's msg in
                    // the error dismissal.
                    if (jsonObject.optInt("code") == 200) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        Intent intent = new Intent(WithdrawalBaseActivity.this, WithdrawalSuccessActivity.class);
                        intent.putExtra("order_sn", jsonObject.getJSONObject("data").getString("order_sn"));
                        intent.putExtra("is_person", isPerson);
                        startActivity(intent);
                        // Posting MyWalletEvent lets listening pages, including the second-edition
                        // home, reload their balance.
                        EventBus.getDefault().post(new MyWalletEvent("结算"));
                        if (onSuccess != null) onSuccess.run();
                    } else {
                        ProgressDialog.getInstance().dismissError(jsonObject.optString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subscribers run on the main thread because the reload they trigger ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBankState(SelectBankEvent event) {
        // The chosen card is kept so the next info request asks for it.
        bank_id = event.getBank_id();
        initWithdrawalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBankState(DeleteBankEvent event) {
        // The deleted card's id is cleared so it is not sent with the reload.
        bank_id = "";
        initWithdrawalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameAuthState(RealNameAuthEvent event) {
        // Reloads so the auth state and card prompts reflect the finished verification.
        initWithdrawalInfo();
    }
}
