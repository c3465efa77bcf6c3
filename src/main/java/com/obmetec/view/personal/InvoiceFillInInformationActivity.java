/*
 * Collects the invoice title, tax id, content type and email for the amount and orders passed in
 * the intent, and checks them in order. If all pass, it shows InvoiceSubmissionInformationDialog
 * with the values. initInvoicesSubmit posts the invoice with the fields re-read from the inputs
 * and, on code 200, opens EISubmitSuccessfullyActivity while this page stays open. The static
 * instance points at the live page and is cleared in onDestroy.
 */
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
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.InvoiceSubmissionInformationDialog;
import com.obmetec.util.view.ProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子发票：填写抬头、税号、发票内容和邮箱，确认后提交
 */
public class InvoiceFillInInformationActivity extends BaseActivity {
    /**
     * 提交成功页关闭本页用
     */
    public static InvoiceFillInInformationActivity instance;
    private EditText id_et_company_name_ifii, id_et_tax_id_ifii, id_et_email_ifii;
    private TextView id_tv_consulting_fee_ifii, id_tv_service_fee_ifii;
    /**
     * money is shown and sent as given. order_ids is a comma-separated id string that is wrapped
     * in brackets when sent. The order count is only displayed, defaulting to 0.
     */
    private String money, order_ids;
    /**
     * Starts as "1", matching the initInvoiceType("1") call at the end of initView.
     */
    private String invoice_type = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_fill_in_information;
    }

    @Override
    public void initView() {
        // Set before anything else, so the page can be reached through instance from the moment it
        // is built.
        instance = this;
        money = getIntent().getStringExtra("money");
        order_ids = getIntent().getStringExtra("order_ids");
        ((TextView) findViewById(R.id.id_tv_amount_ifii)).setText(money + "元（含" + getIntent().getIntExtra("count", 0) + "个订单）");
        id_et_company_name_ifii = findViewById(R.id.id_et_company_name_ifii);
        id_et_tax_id_ifii = findViewById(R.id.id_et_tax_id_ifii);
        id_et_email_ifii = findViewById(R.id.id_et_email_ifii);
        id_tv_consulting_fee_ifii = findViewById(R.id.id_tv_consulting_fee_ifii);
        id_tv_service_fee_ifii = findViewById(R.id.id_tv_service_fee_ifii);
        id_tv_consulting_fee_ifii.setOnClickListener(v -> initInvoiceType("1"));
        id_tv_service_fee_ifii.setOnClickListener(v -> initInvoiceType("2"));
        findViewById(R.id.id_ib_back_ifii).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_submit_ifii).setOnClickListener(v -> initConfirm());
        initInvoiceType("1");
    }

    /**
     * 发票内容：1 咨询费，2 服务费
     */
    private void initInvoiceType(String type) {
        invoice_type = type;
        // The chosen option turns orange and the other grey. A type other than "1" or "2" would
        // leave both grey.
        id_tv_consulting_fee_ifii.setTextColor(type.equals("1") ? 0xFFFF7A2E : 0xFF999999);
        id_tv_service_fee_ifii.setTextColor(type.equals("2") ? 0xFFFF7A2E : 0xFF999999);
    }

    private void initConfirm() {
        String company_name = id_et_company_name_ifii.getText().toString().trim();
        String tax_id = id_et_tax_id_ifii.getText().toString().trim();
        String email = id_et_email_ifii.getText().toString().trim();
        // Checks run title, then tax id, then email, and the first failure shows its toast and
        // stops.
        if (TextUtils.isEmpty(company_name)) {
            ToastUtil.showCustomToast(this, "请填写发票抬头", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (TextUtils.isEmpty(tax_id)) {
            ToastUtil.showCustomToast(this, "请填写税号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtil.showCustomToast(this, "请填写正确的邮箱", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The dialog gets the trimmed values and the current invoice_type for display.
        new InvoiceSubmissionInformationDialog(this, company_name, tax_id, invoice_type, money, email)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 确认提交（由确认弹框调用）
     */
    public void initInvoicesSubmit() {
        // Offline, the submit is refused with a toast before the progress dialog appears.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The fields are read again here, so a submit uses whatever the inputs hold at that
        // moment.
        map.put("company_name", id_et_company_name_ifii.getText().toString().trim());
        map.put("tax_id", id_et_tax_id_ifii.getText().toString().trim());
        map.put("invoice_type", invoice_type);
        map.put("email", id_et_email_ifii.getText().toString().trim());
        map.put("amount", money);
        // For example, order_ids "3,7" is sent as "[3,7]".
        map.put("order_ids", "[" + order_ids + "]");
        // receiving_type and type are always sent as "1".
        map.put("receiving_type", "1");
        map.put("type", "1");
        // Shown before the request. onError and both code branches of onNext each dismiss it.
        ProgressDialog.getInstance().show(this, "提交中");
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/invoice/create", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("INVOICE", "电子发票提交onError－－－" + e);
                        ProgressDialog.getInstance().dismissError("提交失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", "电子发票提交－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optInt("code") == 200) {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                // Only opens the success page and does not finish this one.
                                startActivity(new Intent(InvoiceFillInInformationActivity.this, EISubmitSuccessfullyActivity.class));
                            } else {
                                // A failure shows the server's msg in the progress dialog's error
                                // state.
                                ProgressDialog.getInstance().dismissError(jsonObject.optString("msg"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference if it still points at this page, so a newer page's reference
        // is kept.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
