/*
 * Finds the activity's four views by id under a root view and assigns them to its fields, then
 * nulls those fields on unbind.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class BillingInvoiceDetailsActivity_ViewBinding implements Unbinder {
  private BillingInvoiceDetailsActivity target;

  public BillingInvoiceDetailsActivity_ViewBinding(BillingInvoiceDetailsActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public BillingInvoiceDetailsActivity_ViewBinding(BillingInvoiceDetailsActivity target,
      View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the given type.
    target.id_wb_billing_invoice_detail = Utils.findRequiredViewAsType(source, R.id.id_wb_billing_invoice_detail, "field 'id_wb_billing_invoice_detail'", WebView.class);
    target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
    target.id_tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_title, "field 'id_tv_invoice_title'", TextView.class);
    target.ib_back_bid = Utils.findRequiredViewAsType(source, R.id.ib_back_bid, "field 'ib_back_bid'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BillingInvoiceDetailsActivity target = this.target;
    // unbind works only once: clearing target makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_wb_billing_invoice_detail = null;
    target.id_pb_progress = null;
    target.id_tv_invoice_title = null;
    target.ib_back_bid = null;
  }
}
