/*
 * Creates or edits an invoice heading: company name, tax id, registered address and phone, deposit
 * bank and account number. The screen counts as an edit only when the intent has type 1 and a
 * serialized CompanyList. The form is then prefilled and the save goes to that record's id. On a
 * 200 reply it posts a CompanyRiseEvent with the old and new company names and closes. Any other
 * code shows the server's msg.
 */
package com.obmetec.view.personal;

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
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.CompanyRiseEvent;
import com.obmetec.view.personal.bean.CompanyList;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑（type 1，companyList）发票抬头，保存后通知抬头列表刷新
 */
public class AddInvoiceHeadActivity extends BaseActivity {
    private EditText id_et_company_name_aih, id_et_tax_id_aih, id_et_register_address_aih, id_et_register_phone_aih, id_et_bank_deposit_aih, id_et_bank_num_aih;
    /**
     * Null for a new heading. Whether it is set decides the title, the request path and the old
     * name sent with the event.
     */
    private CompanyList companyList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice_head;
    }

    @Override
    public void initView() {
        id_et_company_name_aih = findViewById(R.id.id_et_company_name_aih);
        id_et_tax_id_aih = findViewById(R.id.id_et_tax_id_aih);
        id_et_register_address_aih = findViewById(R.id.id_et_register_address_aih);
        id_et_register_phone_aih = findViewById(R.id.id_et_register_phone_aih);
        id_et_bank_deposit_aih = findViewById(R.id.id_et_bank_deposit_aih);
        id_et_bank_num_aih = findViewById(R.id.id_et_bank_num_aih);
        findViewById(R.id.id_ib_back_aih).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_save_aih).setOnClickListener(v -> initSave());
        // A CompanyList extra is ignored unless type is 1, so an edit needs both extras.
        if (getIntent().getIntExtra("type", 0) == 1) {
            companyList = (CompanyList) getIntent().getSerializableExtra("companyList");
        }
        if (companyList != null) {
            ((TextView) findViewById(R.id.id_tv_title_aih)).setText("编辑抬头");
            id_et_company_name_aih.setText(companyList.getCompany_name());
            // Spaces are removed from the tax id both when prefilling and when saving, so "91 1101
            // AB" is shown and sent as "911101AB".
            id_et_tax_id_aih.setText(companyList.getTax_id() == null ? "" : companyList.getTax_id().replace(" ", ""));
            id_et_register_address_aih.setText(companyList.getRegister_address());
            id_et_register_phone_aih.setText(companyList.getRegister_phone());
            id_et_bank_deposit_aih.setText(companyList.getBank_deposit());
            id_et_bank_num_aih.setText(companyList.getBank_num());
        }
    }

    private void initSave() {
        // Only the name is trimmed. The tax id has every space removed, not just the outer ones,
        // and the four optional fields are sent trimmed, even when empty.
        String company_name = id_et_company_name_aih.getText().toString().trim();
        String tax_id = id_et_tax_id_aih.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(company_name)) {
            ToastUtil.showCustomToast(this, "请填写公司名称", getResources().getColor(R.color.toast_color_error));
            return;
        }
        if (TextUtils.isEmpty(tax_id)) {
            ToastUtil.showCustomToast(this, "请填写税号", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // With no network the save returns without sending; this method shows no message of its
        // own.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("company_name", company_name);
        map.put("tax_id", tax_id);
        map.put("register_address", id_et_register_address_aih.getText().toString().trim());
        map.put("register_phone", id_et_register_phone_aih.getText().toString().trim());
        map.put("bank_deposit", id_et_bank_deposit_aih.getText().toString().trim());
        map.put("bank_num", id_et_bank_num_aih.getText().toString().trim());
        // Taken from the record before the request, so the event carries the name as it was before
        // this edit. It is empty for a new heading.
        String oldName = companyList == null ? "" : companyList.getCompany_name();
        // A new heading posts to the collection path. An edit posts to the same path with the
        // record id added, e.g. "/api/api/invoice/payable/7".
        String path = companyList == null ? "/api/api/invoice/payable" : "/api/api/invoice/payable/" + companyList.getId();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post(path, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failures are only logged. The form keeps its input, so save can be
                        // pressed again.
                        LogUtils.e("INVOICE", "保存抬头onError－－－" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", "保存抬头－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code 200 counts as saved. Any other code shows msg, including a
                            // missing code, which optInt reads as 0.
                            if (jsonObject.optInt("code") == 200) {
                                EventBus.getDefault().post(new CompanyRiseEvent("保存抬头", "", oldName, company_name));
                                // The event is posted first and the screen closes after it.
                                onBackPressed();
                            } else {
                                ToastUtil.showCustomToast(AddInvoiceHeadActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            // If the body can't be read or parsed, the error is only printed and
                            // no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
