/*
 * Collects a real name, payout account and amount, checks the amount as it is typed against the
 * available balance passed in the launching intent, and submits the payout once a verification
 * code is supplied. The confirm click validates the three inputs, stores them in fields and opens
 * a verification dialog; initUcentorAccountsWithdrawal later reads those same fields, so it
 * depends on that click having run first. On a 200 response the name and account are saved to
 * preferences, which initView reads back to prefill the form next time; the success screen is then
 * opened, this screen closes and a wallet event is posted. A separate pick-screen round trip
 * writes a dialing code into a TextView handed in by the caller.
 */
package com.obmetec.view.personal;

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
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.lnternationalcoding.Country;
import com.obmetec.util.lnternationalcoding.PickActivity;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.WithdrawVerificationEdition2Dialog;
import com.obmetec.view.find.SuccessfulWithdrawalsEdition2Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalAlipayActivity extends BaseActivity {

    @BindView(R.id.id_et_real_name)
    EditTextWithDel id_et_real_name;
    @BindView(R.id.id_et_account_number)
    EditTextWithDel id_et_account_number;
    @BindView(R.id.id_et_withdrawal_money)
    EditText id_et_withdrawal_money;
    @BindView(R.id.id_tv_available_amount)
    TextView id_tv_available_amount;
    @BindView(R.id.id_tv_sure_withdrawal)
    TextView id_tv_sure_withdrawal;

    /**
     * Available balance as text from the launching intent; parsed as a double by the watcher and
     * copied into the amount field by the withdraw-all click.
     */
    private String amount;
    /**
     * Created on the first confirm click and reused afterwards; dismissed by the response handler
     * once a reply arrives.
     */
    private WithdrawVerificationEdition2Dialog withdrawVerificationDialog;
    private TextView mTvInternationalCode;
    /**
     * These three are set by the confirm click and later read by the request body and by the
     * success branch.
     */
    private String real_name;
    private String account_number;
    private String withdrawal_money;
    /**
     * Request code for the country pick screen, matched again in onActivityResult.
     */
    private int PICK_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_alipay;
    }

    @Override
    public void initView() {
        // Reads amount before the watcher is registered, so the watcher and the label see the
        // balance from the start.
        initIntent();

        // Prefills with the name and account saved by the last successful submission.
        String withdrawalName = SharedPreferencesUtil.getWithdrawalName(this);
        if (!TextUtils.isEmpty(withdrawalName)) {
            id_et_real_name.setText(withdrawalName);
        }
        String withdrawalAccount = SharedPreferencesUtil.getWithdrawalAccount(this);
        if (!TextUtils.isEmpty(withdrawalAccount)) {
            id_et_account_number.setText(withdrawalAccount);
        }

        id_et_withdrawal_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String withdrawalMoney = id_et_withdrawal_money.getText().toString().trim();
                // If either the input or the balance is empty, only the label is reset and the
                // button keeps its current enabled state.
                if (!TextUtils.isEmpty(withdrawalMoney) && !TextUtils.isEmpty(amount)) {
                    double withdrawalMoneyDouble;
                    double amountDouble;
                    try {
                        // Unparseable input such as a lone "." disables the button and leaves the
                        // label unchanged.
                        withdrawalMoneyDouble = Double.parseDouble(withdrawalMoney);
                        amountDouble = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                        id_tv_sure_withdrawal.setEnabled(false);
                        return;
                    }

                    // With balance "50", input "60" shows the over-balance message in red and
                    // disables the button.
                    if (withdrawalMoneyDouble > amountDouble) {
                        id_tv_available_amount.setText("超出可结算余额");
                        id_tv_available_amount.setTextColor(getResources().getColor(R.color.redF75858));
                        id_tv_sure_withdrawal.setEnabled(false);
                    } else {
                        id_tv_available_amount.setText("可用金额 " + amount + "元");
                        id_tv_available_amount.setTextColor(getResources().getColor(R.color.gray999999));
                        id_tv_sure_withdrawal.setEnabled(true);
                    }

                    // Runs after the balance check so the minimum message wins: with balance "50",
                    // input "5" first enables the button, then this disables it again; input "10"
                    // passes both checks.
                    if (withdrawalMoneyDouble < 10) {
                        id_tv_available_amount.setText("最低结算额度为10元");
                        id_tv_available_amount.setTextColor(getResources().getColor(R.color.redF75858));
                        id_tv_sure_withdrawal.setEnabled(false);
                    }
                } else {
                    id_tv_available_amount.setText("可用金额 " + amount + "元");
                    id_tv_available_amount.setTextColor(getResources().getColor(R.color.gray999999));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies the balance extra into amount and shows it in the available-amount label.
     */
    private void initIntent() {
        amount = getIntent().getStringExtra("amount");

        id_tv_available_amount.setText("可用金额 " + amount + "元");

    }

    @OnClick({R.id.id_tv_sure_withdrawal, R.id.id_tv_withdrawal_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_sure_withdrawal:

                // Fields are checked in order name, account, amount; the first empty one shows a
                // toast and stops, so no dialog opens.
                real_name = id_et_real_name.getText().toString();
                if (TextUtils.isEmpty(real_name)) {
                    ToastUtil.showCustomToast(this, "请填写真实姓名", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                account_number = id_et_account_number.getText().toString();
                if (TextUtils.isEmpty(account_number)) {
                    ToastUtil.showCustomToast(this, "请填写支付宝账号", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                // Only emptiness is checked here; the amount range is enforced through the
                // button's enabled state set by the watcher.
                withdrawal_money = id_et_withdrawal_money.getText().toString().trim();
                if (TextUtils.isEmpty(withdrawal_money)) {
                    ToastUtil.showCustomToast(this, "请填写结算金额", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                // builder() runs only when the dialog is first created; later clicks just show the
                // same instance again.
                if (withdrawVerificationDialog == null) {
                    withdrawVerificationDialog = new WithdrawVerificationEdition2Dialog(this, this);
                    withdrawVerificationDialog.builder();
                    withdrawVerificationDialog.show();
                } else {
                    withdrawVerificationDialog.show();
                }
                break;
            case R.id.id_tv_withdrawal_all:
                // Putting the full balance into the field fires the watcher, which re-evaluates
                // the limits.
                id_et_withdrawal_money.setText(amount);
                break;
        }
    }

    /**
     * 提交支付宝结算申请
     *
     * @param verificationCode 验证码
     */
    public void initUcentorAccountsWithdrawal(String verificationCode) {
        // Without a network connection an error toast is shown and neither the progress dialog nor
        // the request is started.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }

        ProgressDialog.getInstance().show(this, "提交中");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("alipay_account", account_number);
        paramMap.put("money", withdrawal_money);
        paramMap.put("real_name", real_name);
        paramMap.put("code", verificationCode);
        paramMap.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        paramMap.put("version", "2");
        // A stored token is required; when it is empty no request is sent.
        String token = SharedPreferencesUtil.getToken(this, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The same parameter map is registered as common parameters and also posted as the body.
        Novate.Builder builder = new Novate.Builder(this)
                .addParameters(paramMap)// 公共请求参数
                .baseUrl(RequestPath.SERVER_PATH)// 域名
                .addHeader(AppUtils.getHeader(this))// 公共请求头部
                .addCache(false)// 是否开启缓存
                .addLog(false);// 是否打印日志
        Novate novate = builder.build();
        String apiUrl = "/v3/ucentor/accounts/withdrawal";
        novate.post(apiUrl, paramMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  结算申请---onError" + e);
                ProgressDialog.getInstance().dismissError(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read as a string and parsed by hand, expecting integer "code",
                    // string "message", and on success a "data" object holding "order_sn".
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  结算申请---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // The verification dialog is closed whenever a response arrives, whether the
                    // code signals success or failure.
                    if (withdrawVerificationDialog != null && withdrawVerificationDialog.isShowing()) {
                        withdrawVerificationDialog.dismiss();
                    }

                    if (code == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String order_sn = object.getString("order_sn");
                        // Name and account are saved only on success, so a failed attempt does not
                        // change what the form prefills next time.
                        SharedPreferencesUtil.setWithdrawalName(WithdrawalAlipayActivity.this, real_name);
                        SharedPreferencesUtil.setWithdrawalAccount(WithdrawalAlipayActivity.this, account_number);
                        ProgressDialog.getInstance().initDismissSuccess("结算成功");
                        // The success screen receives type 1, the returned order number and the
                        // account used.
                        Intent intent = new Intent(WithdrawalAlipayActivity.this, SuccessfulWithdrawalsEdition2Activity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("account_number", account_number);
                        startActivity(intent);
                        // Closes this screen after starting the success screen, then notifies
                        // MyWalletEvent subscribers.
                        onBackPressed();

                        EventBus.getDefault().post(new MyWalletEvent("结算"));
                    } else {
                        // Any non-200 code shows a generic failure in the progress dialog and the
                        // server's message in a toast.
                        ProgressDialog.getInstance().dismissError("结算失败");
                        ToastUtil.showCustomToast(WithdrawalAlipayActivity.this, message, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Remembers the TextView the caller wants filled, then opens the pick screen with PICK_CODE.
     */
    public void initInternationalCoding(TextView tv_international_code) {
        mTvInternationalCode = tv_international_code;
        Intent intent = new Intent(getApplicationContext(), PickActivity.class);
        startActivityForResult(intent, PICK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code is used; a country whose code is 44 is
        // shown as "+44".
        if (requestCode == PICK_CODE && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            if (country != null && mTvInternationalCode != null) {
                mTvInternationalCode.setText("+" + country.code);
            }
        }
    }

    /**
     * Bound to the back icon; closes the screen the same way as the system back key.
     */
    @OnClick(R.id.id_iv_back_weh)
    public void onViewClicked() {
        onBackPressed();
    }
}
