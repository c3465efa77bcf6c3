/*
 * First-edition page that moves wallet money to the user's personal bank card: it shows the
 * withdrawable balance and the chosen card, and submits an amount with an SMS code. It registers
 * with EventBus so the base class's bank and real-name subscribers can reload it. Its
 * initWithdrawalInfo fills the shared amount, bank_id, user_id_card and cardname fields that the
 * base checkMoney and initSubmit read. A PerfectAuthInfoDialog opens while the server reports
 * missing ID images or an incomplete card, and closes once neither is reported.
 */
package com.obmetec.view.personal;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.PerfectAuthInfoDialog;
import com.obmetec.util.view.SlideVerificationCodeDialog;
import com.obmetec.util.view.WithdrawVerificationDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包结算到个人银行卡：实名认证和银行卡齐全后，凭短信验证码提交
 */
public class WithdrawalActivity extends WithdrawalBaseActivity {
    private TextView id_tv_bank_wd, id_tv_balance_wd, id_tv_get_code_wd;
    private EditText id_et_amount_wd, id_et_code_wd;
    private PerfectAuthInfoDialog perfectAuthInfoDialog;
    /**
     * 0 means not yet verified and comes from the info response. It starts at 0, so bank and
     * submit taps before the first response lead to real-name auth.
     */
    private int is_auth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
        // Registration makes the base class's subscriber methods receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        id_tv_bank_wd = findViewById(R.id.id_tv_bank_wd);
        id_tv_balance_wd = findViewById(R.id.id_tv_balance_wd);
        id_tv_get_code_wd = findViewById(R.id.id_tv_get_code_wd);
        id_et_amount_wd = findViewById(R.id.id_et_amount_wd);
        id_et_code_wd = findViewById(R.id.id_et_code_wd);
        // A static instance bound to this page's get-code button; onDestroy sets it back to null
        // so it does not outlive the page.
        WithdrawVerificationDialog.instance = new WithdrawVerificationDialog(id_tv_get_code_wd);
        findViewById(R.id.id_ib_back_wd).setOnClickListener(v -> onBackPressed());
        // Fills in the balance string last fetched, which is "0" before any response.
        findViewById(R.id.id_tv_all_wd).setOnClickListener(v -> id_et_amount_wd.setText(amount));
        id_tv_bank_wd.setOnClickListener(v -> initBank());
        // A slide verification dialog comes before the SMS code for the stored mobile number.
        id_tv_get_code_wd.setOnClickListener(v -> new SlideVerificationCodeDialog(this, "5", "86", SharedPreferencesUtil.getMobile(this)).builder().show());
        findViewById(R.id.id_tv_submit_wd).setOnClickListener(v -> initSubmit());
        initWithdrawalInfo();
    }

    /**
     * 未实名先去认证，否则选择银行卡
     */
    private void initBank() {
        if (is_auth == 0) initRealAuth();
        else initBankList(1);
    }

    /**
     * 结算信息：余额、实名认证、银行卡
     */
    @Override
    void initWithdrawalInfo() {
        // Nothing is requested offline or without a token, and the fields keep their current
        // values.
        if (!NetStatusUtil.getStatus(this) || TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // bank_id is empty on the first load and holds the chosen card after a SelectBankEvent.
        novate(map).get("/api/api/user_withdrawal/info?is_person=1&bank_id=" + bank_id, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  结算信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  结算信息---onNext" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    // A missing amount becomes "0", so checkMoney always has a value to compare
                    // against.
                    amount = data.optString("amount", "0");
                    is_auth = data.optInt("is_auth");
                    user_id_card = data.optString("user_id_card");
                    cardname = data.optString("cardname");
                    id_tv_balance_wd.setText("可结算余额 " + amount + "元");
                    JSONObject bank = data.optJSONObject("bank");
                    if (is_auth == 0) {
                        id_tv_bank_wd.setText("请先完成实名认证");
                    } else if (bank == null) {
                        id_tv_bank_wd.setText("请选择银行卡");
                    } else {
                        // The card id the server returned becomes the one the submit sends.
                        bank_id = bank.optString("bank_id");
                        String card = bank.optString("bank_card");
                        // Shows the last four digits, for example a card ending 12345678 shows
                        // 5678. A card of four digits or fewer is shown whole.
                        id_tv_bank_wd.setText(bank.optString("bank_name") + "（尾号" + (card.length() > 4 ? card.substring(card.length() - 4) : card) + "）");
                    }
                    // 1: verified but no ID images; 2: the card is incomplete; 0: nothing missing.
                    // The image check wins, so a verified user with no images and an incomplete
                    // card gets 1.
                    int perfect = is_auth == 1 && data.optInt("is_image") == 0 ? 1 : bank != null && bank.optInt("is_complete") == 0 ? 2 : 0;
                    // A new dialog opens only if none is showing, so repeated reloads from events
                    // do not stack dialogs.
                    if (perfect != 0 && (perfectAuthInfoDialog == null || !perfectAuthInfoDialog.isShowing())) {
                        perfectAuthInfoDialog = new PerfectAuthInfoDialog(WithdrawalActivity.this, perfect, 1, user_id_card, cardname, bank_id).builder();
                        perfectAuthInfoDialog.show();
                    } else if (perfect == 0 && perfectAuthInfoDialog != null && perfectAuthInfoDialog.isShowing()) {
                        perfectAuthInfoDialog.dismiss();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSubmit() {
        String money = id_et_amount_wd.getText().toString().trim();
        String code = id_et_code_wd.getText().toString().trim();
        // Without verification or a card, the tap goes to the auth or bank flow instead of
        // submitting.
        if (is_auth == 0 || TextUtils.isEmpty(bank_id)) {
            initBank();
            return;
        }
        // Submits as a personal account with no success callback, so the entered amount stays in
        // the field.
        if (checkMoney(money)) initSubmit(money, code, 1, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        WithdrawVerificationDialog.instance = null;
        super.onDestroy();
    }
}
