/*
 * Order list page in its mode-1 form, whose next step opens MakeOutInvoiceActivity.
 */
package com.obmetec.view.personal;

import com.obmetec.R;

/**
 * 开发票：勾选可开票的订单（各订单显示开票状态：已开、审核中），下一步开具电子或纸质发票
 */
public class InvoiceListActivity extends InvoiceOrdersActivity {
    public InvoiceListActivity() {
        super(R.layout.activity_invoice_list, R.id.id_ib_back_il, R.id.id_tv_next_il, R.id.id_tv_total_il, R.id.id_rrv_invoice_il, MakeOutInvoiceActivity.class, 1);
    }
}
