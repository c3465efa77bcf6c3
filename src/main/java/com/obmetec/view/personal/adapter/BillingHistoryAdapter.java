/*
 * Lists the user's invoice history, one card per HistoryInvoice with type, receiving method,
 * company, optional amount, creation date and a coloured status. Each holder finds its views in
 * onInitializeView, fills them in setData and opens BillingInvoiceDetailsActivity on a tap. The
 * details screen gets a web address built from values kept in SharedPreferencesUtil plus the
 * invoice id. setData depends on the view fields that onInitializeView found, and the tap depends
 * on the context passed through the adapter's constructor.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.BillingInvoiceDetailsActivity;
import com.obmetec.view.personal.bean.HistoryInvoice;

public class BillingHistoryAdapter extends RecyclerAdapter<HistoryInvoice> {
    private Context mContext;

    public BillingHistoryAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<HistoryInvoice> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The holder class is static, so it does not see the adapter's field; the context is
        // passed in explicitly for colours and for starting the details screen.
        return new HistoryInvoiceHolder(parent, mContext);
    }

    public static class HistoryInvoiceHolder extends BaseViewHolder<HistoryInvoice> {
        Context mContext;
        TextView id_tv_invoice_type;
        TextView id_tv_invoice_date;
        TextView id_tv_invoice_state;
        TextView id_tv_invoice_price;
        TextView id_tv_invoice_company;
        TextView id_tv_invoice_receive;
        TextView id_tv_check_details;
        LinearLayout id_ll_invoice_value;

        HistoryInvoiceHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_billing_history_list);
            mContext = context;

        }

        @Override
        public void setData(HistoryInvoice historyInvoice) {
            super.setData(historyInvoice);

            String type = historyInvoice.getType();
            String receiving_type = historyInvoice.getReceiving_type();//接收方式
            String company_name = historyInvoice.getCompany_name();
            String amount = historyInvoice.getAmount();
            String status = historyInvoice.getStatus();
            String created_at = historyInvoice.getCreated_at();

            id_tv_invoice_type.setText(type);
            // The receiving method and company are shown after fixed labels exactly as received,
            // so a null value appears as the text null.
            id_tv_invoice_receive.setText("接收方式：" + receiving_type);
            id_tv_invoice_company.setText("公司名称：" + company_name);
            // When there is no amount the whole amount row is hidden; the price text itself is
            // left unchanged in that case.
            if (!TextUtils.isEmpty(amount)) {
                id_tv_invoice_price.setText(amount);
                id_ll_invoice_value.setVisibility(View.VISIBLE);
            } else {
                id_ll_invoice_value.setVisibility(View.GONE);
            }
            id_tv_invoice_date.setText(created_at);
            // Status codes map to a label and a colour: "0" and "1" use color_333333, and "2" and
            // "3" use red_E02A2A. Any other value, or an empty status, leaves the label's text and
            // colour as they were.
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    case "0":
                        id_tv_invoice_state.setText("等待开票");
                        id_tv_invoice_state.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        break;
                    case "1":
                        id_tv_invoice_state.setText("已开票");
                        id_tv_invoice_state.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        break;
                    case "2":
                        id_tv_invoice_state.setText("开票失败");
                        id_tv_invoice_state.setTextColor(mContext.getResources().getColor(R.color.red_E02A2A));
                        break;
                    case "3":
                        id_tv_invoice_state.setText("已作废");
                        id_tv_invoice_state.setTextColor(mContext.getResources().getColor(R.color.red_E02A2A));
                        break;
                }
            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // These lookups use the base holder's findViewById and fill the fields that setData
            // writes to.
            id_tv_invoice_type = (TextView) findViewById(R.id.id_tv_invoice_type);
            id_tv_invoice_date = (TextView) findViewById(R.id.id_tv_invoice_date);
            id_tv_invoice_state = (TextView) findViewById(R.id.id_tv_invoice_state);
            id_tv_invoice_price = (TextView) findViewById(R.id.id_tv_invoice_price);
            id_tv_invoice_company = (TextView) findViewById(R.id.id_tv_invoice_company);
            id_tv_invoice_receive = (TextView) findViewById(R.id.id_tv_invoice_receive);
            id_tv_check_details = (TextView) findViewById(R.id.id_tv_check_details);
            id_ll_invoice_value = (LinearLayout) findViewById(R.id.id_ll_invoice_value);

        }

        @Override
        public void onItemViewClick(HistoryInvoice historyInvoice) {
            super.onItemViewClick(historyInvoice);
            String invoice_id = historyInvoice.getId();
            Intent intent = new Intent(mContext, BillingInvoiceDetailsActivity.class);
            // The address is the stored domain name followed by the invoice-details path, then the
            // query parameters group_id, share_id, invoiceId and app_type=android. Nothing is
            // inserted between domain and path, so the stored domain has to end with a slash for
            // them to join correctly.
            String mechanism_domain_name = SharedPreferencesUtil.getMechanismDomainName(mContext);
            String bannerUrl = mechanism_domain_name + "center/invoice/invoice-details?group_id=" + SharedPreferencesUtil.getMechanismId(mContext) + "&share_id=" + SharedPreferencesUtil.getUserId(mContext) + "&invoiceId=" + invoice_id + "&app_type=android";
            // The details screen receives the address under the extra key "bannerUrl".
            intent.putExtra("bannerUrl", bannerUrl);
            mContext.startActivity(intent);
        }

    }
}
