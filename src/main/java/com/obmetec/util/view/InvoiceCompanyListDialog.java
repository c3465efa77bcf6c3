/*
 * Bottom sheet listing the saved invoice headers of one invoice type, fetched from the payable
 * endpoint filtered by mInvoiceType. builder() builds the list, publishes this dialog through the
 * static instance and loads the headers. A row tap hands the header to a MakeOutInvoiceActivity
 * host and closes the sheet. initInvoicePayable reloads after a header is added or edited and can
 * put the edited header back on the form. initDelInvoicePayable deletes one header on the server
 * and then removes its row.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.MakeOutInvoiceActivity;
import com.obmetec.view.personal.adapter.CompanyListInvAdapter;
import com.obmetec.view.personal.bean.CompanyList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved invoice headers (抬头) of one invoice type. A tap fills the invoice form; the
 * rows' delete goes through the open dialog (instance).
 */
public class InvoiceCompanyListDialog {
    /**
     * The last dialog built and not yet dismissed, or null. Other code reaches the open dialog
     * through it to delete rows.
     */
    public static InvoiceCompanyListDialog instance;
    private final Context mContext;
    /**
     * mCompanyName is the header name currently on the form; edit events are compared with it to
     * decide whether the form is refilled.
     */
    private String mInvoiceType, mCompanyName;
    /**
     * Name of an edited header that was on the form, put on the form again when the list reloads.
     */
    private String mReselect;
    private Dialog dialog;
    private View id_utils_blank_page;
    private CompanyListInvAdapter mAdapter;
    /**
     * This list is shared with the adapter. It is changed in place and the adapter notified, so it
     * must never be replaced by another list.
     */
    private final List<CompanyList> mData = new ArrayList<>();

    public InvoiceCompanyListDialog(Context context, String invoice_type, String companyName) {
        mContext = context;
        mInvoiceType = invoice_type;
        mCompanyName = companyName;
    }

    public InvoiceCompanyListDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invoice_company_list_dialog, null);
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        view.findViewById(R.id.id_iv_close_icl).setOnClickListener(v -> dialog.dismiss());
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        RecyclerView recyclerView = view.findViewById(R.id.id_rv_company_icl);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CompanyListInvAdapter(mContext, mData);
        mAdapter.setOnItemClickListener(companyList -> {
            if (mContext instanceof MakeOutInvoiceActivity) ((MakeOutInvoiceActivity) mContext).setCompanyRiseInfo(companyList);
            dialog.dismiss();
        });
        recyclerView.setAdapter(mAdapter);
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The listener clears instance only if it still points here, so dismissing an older dialog
        // leaves a newer one published.
        dialog.setOnDismissListener(d -> {
            if (instance == this) instance = null;
        });
        instance = this;
        initPayableList();
        return this;
    }

    /**
     * Builds a new client for each request, always with the same base URL and user headers.
     */
    private Novate novate() {
        return new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
    }

    private void initPayableList() {
        // Offline, no request is made and the list stays as it was.
        if (!NetStatusUtil.getStatus(mContext)) return;
        novate().get("/api/api/invoice/payable?type=" + mInvoiceType, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("INVOICE", "抬头列表onError－－－" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("INVOICE", "抬头列表－－－" + result);
                    // A missing "data" array yields an empty list and the blank page.
                    JSONArray array = new JSONObject(result).optJSONArray("data");
                    // Clearing before refilling makes every reload replace the rows instead of
                    // adding to them.
                    mData.clear();
                    CompanyList reselect = null;
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CompanyList company = new CompanyList();
                        // id, company_name and tax_id are read with getString. A row missing any
                        // of them throws JSONException, which ends parsing at that row through the
                        // catch below. The other fields fall back to "".
                        company.setId(object.getString("id"));
                        company.setCompany_name(object.getString("company_name"));
                        company.setTax_id(object.getString("tax_id"));
                        company.setRegister_address(object.optString("register_address"));
                        company.setRegister_phone(object.optString("register_phone"));
                        company.setBank_deposit(object.optString("bank_deposit"));
                        company.setBank_num(object.optString("bank_num"));
                        company.setTax_certificate(object.optString("tax_certificate"));
                        mData.add(company);
                        // With mReselect null nothing matches, so a header is only picked up after
                        // an edit of the form's header. If names repeat, the last match wins.
                        if (company.getCompany_name().equals(mReselect)) reselect = company;
                    }
                    mAdapter.notifyDataSetChanged();
                    id_utils_blank_page.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    // The form is refilled with the edited header, and mCompanyName takes its new
                    // name so later edits compare against it.
                    if (reselect != null && mContext instanceof MakeOutInvoiceActivity) {
                        ((MakeOutInvoiceActivity) mContext).setCompanyRiseInfo(reselect);
                        mCompanyName = mReselect;
                    }
                    // mReselect is reset after each parsed reload, so a reselect applies to one
                    // reload only.
                    mReselect = null;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After a header was added or edited (CompanyRiseEvent): type is the header's invoice type,
     * companyName its name before the edit, company_name its name now.
     */
    public void initInvoicePayable(String type, String companyName, String company_name) {
        // An empty type keeps the current invoice type.
        if (!TextUtils.isEmpty(type)) mInvoiceType = type;
        // For example, the form shows "A" and "A" is renamed to "B": companyName "A" equals
        // mCompanyName, so mReselect becomes "B", and the reload finds "B" and refills the form.
        // Editing any other header gives null, and the form is left alone.
        mReselect = !TextUtils.isEmpty(companyName) && companyName.equals(mCompanyName) ? company_name : null;
        initPayableList();
    }

    /**
     * 删除抬头 id, shown at position.
     */
    public void initDelInvoicePayable(String id, int position) {
        if (!NetStatusUtil.getStatus(mContext)) return;
        novate().delete("/api/api/invoice/payable/" + id, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("INVOICE", "删除抬头onError－－－" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    if (jsonObject.optInt("code") == 200) {
                        // The row is removed only if position is still in range and still holds
                        // this id. If the list was reloaded in between, the row is not removed
                        // here and stays until the next reload.
                        if (position >= 0 && position < mData.size() && id.equals(mData.get(position).getId())) {
                            mData.remove(position);
                            mAdapter.notifyItemRemoved(position);
                        }
                        id_utils_blank_page.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // On any code other than 200, the server's msg is shown as an error toast
                        // and the row is kept.
                        ToastUtil.showCustomToast(mContext, jsonObject.optString("msg"), mContext.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        // Checking for null lets callers ask before builder() has created the dialog.
        return dialog != null && dialog.isShowing();
    }
}
