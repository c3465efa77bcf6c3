/*
 * Second-edition withdrawal home with two tabs. The personal tab (is_person 1) withdraws to a bank
 * card, and the company tab (is_person 2) also shows billing and invoice texts to copy. Switching
 * tabs resets bank_id and reloads the info. That response decides whether the certification
 * prompt, an add-card prompt or the bank info block is visible. Withdrawing validates the amount
 * with the base checkMoney, asks for the SMS code in an AlertDialog, and submits through the base
 * initSubmit, clearing the amount field on success. EventBus registration feeds both the base
 * subscribers and this page's MyWalletEvent handler.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tamic.novate.BaseSubscriber;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.MyWalletEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.SlideVerificationCodeDialog;
import com.obmetec.util.view.WithdrawPhoneVerificationDialog;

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
 * 结算首页（第二版）：个人账户结算到银行卡，对公账户结算到公司账户（需先开票给机构）
 */
public class WithdrawalEdition2HomeActivity extends WithdrawalBaseActivity {
    @BindView(R.id.id_tv_individual_account)
    TextView id_tv_individual_account;
    @BindView(R.id.id_tv_company_account)
    TextView id_tv_company_account;
    @BindView(R.id.id_view_individual_account)
    View id_view_individual_account;
    @BindView(R.id.id_view_company_account)
    View id_view_company_account;
    @BindView(R.id.id_ll_certification_weh)
    LinearLayout id_ll_certification_weh;
    @BindView(R.id.id_tv_certification_weh)
    TextView id_tv_certification_weh;
    @BindView(R.id.id_ll_company_bank_card_weh)
    LinearLayout id_ll_company_bank_card_weh;
    @BindView(R.id.id_tv_company_bank_card_weh)
    TextView id_tv_company_bank_card_weh;
    @BindView(R.id.id_ll_individual_bank_card_weh)
    LinearLayout id_ll_individual_bank_card_weh;
    @BindView(R.id.id_tv_individual_bank_card_weh)
    TextView id_tv_individual_bank_card_weh;
    @BindView(R.id.id_view_withdrawal_edition2_bank_information)
    View id_view_withdrawal_edition2_bank_information;
    @BindView(R.id.id_fl_bank_info_webi)
    FrameLayout id_fl_bank_info_webi;
    @BindView(R.id.id_riv_bank_image_webi)
    RoundImageView id_riv_bank_image_webi;
    @BindView(R.id.id_tv_bank_name_webi)
    TextView id_tv_bank_name_webi;
    @BindView(R.id.id_tv_balance_webi)
    TextView id_tv_balance_webi;
    @BindView(R.id.id_et_recharge_amount_webi)
    EditText id_et_recharge_amount_webi;
    @BindView(R.id.id_tv_all_amount_webi)
    TextView id_tv_all_amount_webi;
    @BindView(R.id.id_tv_invoice_hint_webi)
    TextView id_tv_invoice_hint_webi;
    @BindView(R.id.id_tv_tax_hint_webi)
    TextView id_tv_tax_hint_webi;
    @BindView(R.id.id_tv_withdrawal_webi)
    TextView id_tv_withdrawal_webi;
    @BindView(R.id.id_tv_balance_webi1)
    TextView id_tv_balance_webi1;
    @BindView(R.id.id_tv_recharge_amount_hint_webi)
    TextView id_tv_recharge_amount_hint_webi;
    @BindView(R.id.id_ll_invoice_information_webi)
    LinearLayout id_ll_invoice_information_webi;
    @BindView(R.id.id_tv_copy_billing_information_webi)
    TextView id_tv_copy_billing_information_webi;
    @BindView(R.id.id_tv_copy_invoice_information_webi)
    TextView id_tv_copy_invoice_information_webi;

    /**
     * 1 个人账户，2 对公账户
     */
    private int is_person = 1;
    /**
     * Texts from the latest info response, copied verbatim by the copy buttons; empty before the
     * first response.
     */
    private String billing_info = "", invoice_info = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_edition2_home;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Checks the typed amount against the balance on every edit and swaps the over-balance
        // hint with the balance line.
        id_et_recharge_amount_webi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString().trim();
                // Non-numeric text never reaches BigDecimal and counts as not over. With a balance
                // of "50", typing 60 shows the hint and typing 50 does not.
                boolean over = RegexUtils.isNumber(money) && new BigDecimal(money).compareTo(new BigDecimal(amount)) > 0;
                id_tv_recharge_amount_hint_webi.setVisibility(over ? View.VISIBLE : View.GONE);
                id_tv_balance_webi1.setVisibility(over ? View.GONE : View.VISIBLE);
            }
        });
        // The page opens on the personal tab, which also triggers the first info load.
        initIndividual();
    }

    @OnClick(R.id.id_iv_back_weh)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_individual_account)
    public void initIndividual() {
        initAccountType(1);
    }

    @OnClick(R.id.id_tv_company_account)
    public void initCompany() {
        initAccountType(2);
    }

    private void initAccountType(int type) {
        // bank_id is cleared so the other tab's card is not requested under the new account type.
        is_person = type;
        bank_id = "";
        id_view_individual_account.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        id_view_company_account.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        // The selected tab gets the darker text color and the other tab the lighter one.
        id_tv_individual_account.setTextColor(type == 1 ? 0xFF333333 : 0xFF999999);
        id_tv_company_account.setTextColor(type == 2 ? 0xFF333333 : 0xFF999999);
        initWithdrawalInfo();
    }

    @OnClick(R.id.id_tv_certification_weh)
    public void initCertification() {
        initRealAuth();
    }

    @OnClick(R.id.id_tv_individual_bank_card_weh)
    public void initIndividualBankCard() {
        // The personal tab adds a bank card on the add-bank web page, while the company tab uses
        // the addaccount page.
        initAddBank("add-bank", 1);
    }

    @OnClick(R.id.id_tv_company_bank_card_weh)
    public void initCompanyBankCard() {
        initAddBank("addaccount", 2);
    }

    private void initAddBank(String page, int person) {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        // Passes the identity number and card name from the last info response, with bank_id and
        // completion left empty.
        intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(this) + "center/account/" + page + "?group_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&share_id=" + SharedPreferencesUtil.getUserId(this) + "&is_person=" + person + "&carid=" + user_id_card + "&bank_id=&completion=&cardname=" + cardname + "&app_type=android");
        startActivity(intent);
    }

    @OnClick(R.id.id_fl_bank_info_webi)
    public void initBankInfo() {
        // The bank list opens for whichever account type the current tab holds.
        initBankList(is_person);
    }

    @OnClick(R.id.id_tv_all_amount_webi)
    public void initAllAmount() {
        // The cursor moves to the end after the balance is filled in.
        id_et_recharge_amount_webi.setText(amount);
        id_et_recharge_amount_webi.setSelection(id_et_recharge_amount_webi.getText().length());
    }

    @OnClick(R.id.id_tv_copy_billing_information_webi)
    public void initCopyBillInformation() {
        if (AppUtils.copy(this, billing_info)) {
            ToastUtil.showCustomToast(this, "复制成功", getResources().getColor(R.color.toast_color_correct));
        }
    }

    @OnClick(R.id.id_tv_copy_invoice_information_webi)
    public void initCopyInvoiceInformation() {
        if (AppUtils.copy(this, invoice_info)) {
            ToastUtil.showCustomToast(this, "复制成功", getResources().getColor(R.color.toast_color_correct));
        }
    }

    /**
     * 结算：金额校验后短信验证
     */
    @OnClick(R.id.id_tv_withdrawal_webi)
    public void initWithdrawal() {
        String money = id_et_recharge_amount_webi.getText().toString().trim();
        // An invalid amount stops here, before any SMS dialog is built.
        if (!checkMoney(money)) return;
        View view = getLayoutInflater().inflate(R.layout.dialog_withdrawal_code, null);
        EditText code = view.findViewById(R.id.id_et_code_wcp);
        TextView getCode = view.findViewById(R.id.id_tv_get_code_wcp);
        ((TextView) view.findViewById(R.id.id_tv_mobile_wcp)).setText(SharedPreferencesUtil.getMobile(this));
        // The static instance is bound to this dialog's get-code button and cleared when the
        // dialog is dismissed.
        WithdrawPhoneVerificationDialog.instance = new WithdrawPhoneVerificationDialog(getCode);
        getCode.setOnClickListener(v -> new SlideVerificationCodeDialog(this, "5", "86", SharedPreferencesUtil.getMobile(this)).builder().show());
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("短信验证").setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> initSubmit(money, code.getText().toString().trim(), is_person, () -> id_et_recharge_amount_webi.setText("")))
                .create();
        // Any dismissal clears the static instance, whether by cancel, confirm or a tap outside
        // the dialog.
        dialog.setOnDismissListener(d -> WithdrawPhoneVerificationDialog.instance = null);
        dialog.show();
    }

    @Override
    void initWithdrawalInfo() {
        // Nothing is requested offline or without a token, and the visible state stays as it was.
        if (!NetStatusUtil.getStatus(this) || TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Both the tab's account type and the chosen card go into the query.
        novate(map).get("/api/api/user_withdrawal/info?is_person=" + is_person + "&bank_id=" + bank_id, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  结算首页---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  结算首页---onNext" + json);
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    amount = data.optString("amount", "0");
                    user_id_card = data.optString("user_id_card");
                    cardname = data.optString("cardname");
                    billing_info = data.optString("billing_info");
                    invoice_info = data.optString("invoice_info");
                    // Only is_auth 1 counts as verified; any other value shows the certification
                    // prompt.
                    boolean auth = data.optInt("is_auth") == 1;
                    JSONObject bank = data.optJSONObject("bank");
                    // Not verified shows only the certification prompt. Verified without a card
                    // shows the current tab's add-card prompt, and verified with a card shows the
                    // bank block. The invoice row depends only on the tab.
                    id_ll_certification_weh.setVisibility(auth ? View.GONE : View.VISIBLE);
                    id_ll_individual_bank_card_weh.setVisibility(auth && bank == null && is_person == 1 ? View.VISIBLE : View.GONE);
                    id_ll_company_bank_card_weh.setVisibility(auth && bank == null && is_person == 2 ? View.VISIBLE : View.GONE);
                    id_view_withdrawal_edition2_bank_information.setVisibility(auth && bank != null ? View.VISIBLE : View.GONE);
                    id_ll_invoice_information_webi.setVisibility(is_person == 2 ? View.VISIBLE : View.GONE);
                    if (bank != null) {
                        // The returned card becomes the one sent with the submit.
                        bank_id = bank.optString("bank_id");
                        String card = bank.optString("bank_card");
                        // Shows the card's last four digits, or the whole number when it has four
                        // digits or fewer.
                        id_tv_bank_name_webi.setText(bank.optString("bank_name") + "（尾号" + (card.length() > 4 ? card.substring(card.length() - 4) : card) + "）");
                        Glide.with(WithdrawalEdition2HomeActivity.this).load(bank.optString("bank_thumb")).into(id_riv_bank_image_webi);
                    }
                    id_tv_balance_webi.setText("可结算余额 ￥" + amount);
                    // This second balance line is the one the text watcher swaps with the
                    // over-balance hint.
                    id_tv_balance_webi1.setText("可结算 " + amount + " 元");
                    id_tv_invoice_hint_webi.setText(data.optString("invoice_hint"));
                    id_tv_tax_hint_webi.setText(data.optString("tax_hint"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletState(MyWalletEvent event) {
        initWithdrawalInfo();
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
