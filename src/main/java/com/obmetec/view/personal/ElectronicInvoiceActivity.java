/*
 * Reuses InvoiceOrdersActivity, passing this screen's layout, back, next, total and list view ids,
 * InvoiceFillInInformationActivity as the next screen, and 0.
 */
package com.obmetec.view.personal;

import com.obmetec.R;

/**
 * 电子发票：勾选可开票的订单，下一步填写开票信息
 */
public class ElectronicInvoiceActivity extends InvoiceOrdersActivity {
    public ElectronicInvoiceActivity() {
        super(R.layout.activity_electronic_invoice, R.id.id_ib_back_ei, R.id.id_tv_next_ei, R.id.id_tv_total_ei, R.id.id_rrv_invoice_ei, InvoiceFillInInformationActivity.class, 0);
    }
}
