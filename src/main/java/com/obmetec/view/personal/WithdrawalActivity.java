package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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
import com.obmetec.util.view.PerfectAuthInfoDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.SlideVerificationCodeDialog;
import com.obmetec.util.view.WithdrawVerificationDialog;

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
 * 钱包结算到个人银行卡：实名认证和银行卡齐全后，凭短信验证码提交
 */
public class WithdrawalActivity extends BaseActivity {
    private TextView id_tv_bank_wd, id_tv_balance_wd, id_tv_get_code_wd;
    private EditText id_et_amount_wd, id_et_code_wd;
    private PerfectAuthInfoDialog perfectAuthInfoDialog;
    private String amount = "0", bank_id = "", user_id_card = "", cardname = "";
    private int is_auth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        id_tv_bank_wd = findViewById(R.id.id_tv_bank_wd);
        id_tv_balance_wd = findViewById(R.id.id_tv_balance_wd);
        id_tv_get_code_wd = findViewById(R.id.id_tv_get_code_wd);
        id_et_amount_wd = findViewById(R.id.id_et_amount_wd);
        id_et_code_wd = findViewById(R.id.id_et_code_wd);
        WithdrawVerificationDialog.instance = new WithdrawVerificationDialog(id_tv_get_code_wd);
        findViewById(R.id.id_ib_back_wd).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_all_wd).setOnClickListener(v -> id_et_amount_wd.setText(amount));
        id_tv_bank_wd.setOnClickListener(v -> initBank());
        id_tv_get_code_wd.setOnClickListener(v -> new SlideVerificationCodeDialog(this, "5", "86", SharedPreferencesUtil.getMobile(this)).builder().show());
        findViewById(R.id.id_tv_submit_wd).setOnClickListener(v -> initSubmit());
        initWithdrawalInfo();
    }

    /**
     * 未实名先去认证，否则选择银行卡
     */
    private void initBank() {
        Intent intent;
        if (is_auth == 0) {
            intent = new Intent(this, RealAuthActivity.class);
            intent.putExtra("intent_activity", "withdrawal");
            intent.putExtra("is_auth", 0);
        } else {
            intent = new Intent(this, BankCardListActivity.class);
            intent.putExtra("is_person", 1);
            intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "center/account/bank-list?group_id=" + SharedPreferencesUtil.getMechanismId(this)
                    + "&share_id=" + SharedPreferencesUtil.getUserId(this) + "&is_person=1&app_type=android");
        }
        startActivity(intent);
    }

    /**
     * 结算信息：余额、实名认证、银行卡
     */
    private void initWithdrawalInfo() {
        if (!NetStatusUtil.getStatus(this) || TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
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
                        bank_id = bank.optString("bank_id");
                        String card = bank.optString("bank_card");
                        id_tv_bank_wd.setText(bank.optString("bank_name") + "（尾号" + (card.length() > 4 ? card.substring(card.length() - 4) : card) + "）");
                    }
                    int perfect = is_auth == 1 && data.optInt("is_image") == 0 ? 1 : bank != null && bank.optInt("is_complete") == 0 ? 2 : 0;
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
        if (is_auth == 0 || TextUtils.isEmpty(bank_id)) {
            initBank();
            return;
        }
        if (!RegexUtils.isNumber(money) || new BigDecimal(money).signum() <= 0) {
            ToastUtil.showCustomToast(this, "请填写结算金额", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (new BigDecimal(money).compareTo(new BigDecimal(amount)) > 0) {
            ToastUtil.showCustomToast(this, "超出可结算余额", getResources().getColor(R.color.toast_color_error));
            return;
        }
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
        map.put("is_person", "1");
        map.put("code", code);
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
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
                    if (jsonObject.optInt("code") == 200) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        Intent intent = new Intent(WithdrawalActivity.this, WithdrawalSuccessActivity.class);
                        intent.putExtra("order_sn", jsonObject.getJSONObject("data").getString("order_sn"));
                        intent.putExtra("is_person", 1);
                        startActivity(intent);
                        EventBus.getDefault().post(new MyWalletEvent("结算"));
                    } else {
                        ProgressDialog.getInstance().dismissError(jsonObject.optString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Novate novate(Map<String, Object> map) {
        return new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBankState(SelectBankEvent event) {
        bank_id = event.getBank_id();
        initWithdrawalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBankState(DeleteBankEvent event) {
        bank_id = "";
        initWithdrawalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameAuthState(RealNameAuthEvent event) {
        initWithdrawalInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        WithdrawVerificationDialog.instance = null;
        super.onDestroy();
    }
}
