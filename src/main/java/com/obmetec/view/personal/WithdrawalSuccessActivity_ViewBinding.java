/*
 * Binds the views of the withdrawal-success screen onto fields of a WithdrawalSuccessActivity and
 * clears them again. A constructor looks up each view by resource id under a root view and stores
 * it, cast to its declared type, into the matching field of the target activity. unbind later sets
 * those same fields back to null and drops the reference to the activity. Binding must run after
 * the activity's content view exists, and unbind can run only once per binding.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private WithdrawalSuccessActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the whole window,
   * which needs the content view to be set already.
   */
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.id_riv_account_head = Utils.findRequiredViewAsType(source, R.id.id_riv_account_head, "field 'id_riv_account_head'", RoundImageView.class);
    target.id_tv_collection_account = Utils.findRequiredViewAsType(source, R.id.id_tv_collection_account, "field 'id_tv_collection_account'", TextView.class);
    target.id_tv_withdrawal_amount = Utils.findRequiredViewAsType(source, R.id.id_tv_withdrawal_amount, "field 'id_tv_withdrawal_amount'", TextView.class);
    target.id_tv_actual_arrival = Utils.findRequiredViewAsType(source, R.id.id_tv_actual_arrival, "field 'id_tv_actual_arrival'", TextView.class);
    target.id_tv_go_home_page = Utils.findRequiredViewAsType(source, R.id.id_tv_go_home_page, "field 'id_tv_go_home_page'", TextView.class);
    target.id_tv_back_to_wallet = Utils.findRequiredViewAsType(source, R.id.id_tv_back_to_wallet, "field 'id_tv_back_to_wallet'", TextView.class);
    target.id_tv_withdrawal_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_withdrawal_tip, "field 'id_tv_withdrawal_tip'", TextView.class);
    target.id_ib_back_eiss = Utils.findRequiredViewAsType(source, R.id.id_ib_back_eiss, "field 'id_ib_back_eiss'", ImageButton.class);
    target.id_fl_withdrawal_arrival = Utils.findRequiredViewAsType(source, R.id.id_fl_withdrawal_arrival, "field 'id_fl_withdrawal_arrival'", FrameLayout.class);
    target.id_ll_invoice_information_wit = Utils.findRequiredViewAsType(source, R.id.id_ll_invoice_information_wit, "field 'id_ll_invoice_information_wit'", LinearLayout.class);
    target.id_tv_invoice_rate1 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate1, "field 'id_tv_invoice_rate1'", TextView.class);
    target.id_tv_invoice_rate3 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate3, "field 'id_tv_invoice_rate3'", TextView.class);
    target.id_tv_invoice_rate6 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate6, "field 'id_tv_invoice_rate6'", TextView.class);
    target.id_tv_invoice_rate_normal = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate_normal, "field 'id_tv_invoice_rate_normal'", TextView.class);
    target.id_ll_withdrawal_top = Utils.findRequiredViewAsType(source, R.id.id_ll_withdrawal_top, "field 'id_ll_withdrawal_top'", LinearLayout.class);
    // Plain lookup with no cast, since this field is held as a generic View.
    target.id_view_success_line = Utils.findRequiredView(source, R.id.id_view_success_line, "field 'id_view_success_line'");
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the views are nulled;
    // a second unbind finds null and throws.
    WithdrawalSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object lives on; every
    // field bound in the constructor is cleared here.
    target.id_riv_account_head = null;
    target.id_tv_collection_account = null;
    target.id_tv_withdrawal_amount = null;
    target.id_tv_actual_arrival = null;
    target.id_tv_go_home_page = null;
    target.id_tv_back_to_wallet = null;
    target.id_tv_withdrawal_tip = null;
    target.id_ib_back_eiss = null;
    target.id_fl_withdrawal_arrival = null;
    target.id_ll_invoice_information_wit = null;
    target.id_tv_invoice_rate1 = null;
    target.id_tv_invoice_rate3 = null;
    target.id_tv_invoice_rate6 = null;
    target.id_tv_invoice_rate_normal = null;
    target.id_ll_withdrawal_top = null;
    target.id_view_success_line = null;
  }
}
