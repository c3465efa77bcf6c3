/*
 * Binds the views of a PartialDetailedActivity to its fields and releases them again. A
 * constructor looks up each view by resource id under a root view and stores it in the matching
 * field, and unbind clears those same fields. The fields must be bound before the activity reads
 * them, and unbind may run only once per binding.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class PartialDetailedActivity_ViewBinding implements Unbinder {
  private PartialDetailedActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the activity's layout must
   * already be set when this runs.
   */
  public PartialDetailedActivity_ViewBinding(PartialDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, quoting the field name passed as text, when the id is missing under source
   * or the view is not of the requested class.
   */
  public PartialDetailedActivity_ViewBinding(PartialDetailedActivity target, View source) {
    this.target = target;

    target.id_et_partial_pay_price = Utils.findRequiredViewAsType(source, R.id.id_et_partial_pay_price, "field 'id_et_partial_pay_price'", EditText.class);
    target.id_tv_sure_payment = Utils.findRequiredViewAsType(source, R.id.id_tv_sure_payment, "field 'id_tv_sure_payment'", TextView.class);
    target.id_iv_back_app = Utils.findRequiredViewAsType(source, R.id.id_iv_back_app, "field 'id_iv_back_app'", ImageView.class);
    target.id_tv_whole_payment = Utils.findRequiredViewAsType(source, R.id.id_tv_whole_payment, "field 'id_tv_whole_payment'", TextView.class);
    target.id_tv_partially_repay = Utils.findRequiredViewAsType(source, R.id.id_tv_partially_repay, "field 'id_tv_partially_repay'", TextView.class);
    target.id_tv_partially_price = Utils.findRequiredViewAsType(source, R.id.id_tv_partially_price, "field 'id_tv_partially_price'", TextView.class);
    target.id_tv_all_payable = Utils.findRequiredViewAsType(source, R.id.id_tv_all_payable, "field 'id_tv_all_payable'", TextView.class);
    target.id_tv_account_paid = Utils.findRequiredViewAsType(source, R.id.id_tv_account_paid, "field 'id_tv_account_paid'", TextView.class);
    target.id_tv_batch_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_batch_detail, "field 'id_tv_batch_detail'", TextView.class);
    target.id_tv_first_price_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_first_price_tip, "field 'id_tv_first_price_tip'", TextView.class);
    target.id_tv_input_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_input_tip, "field 'id_tv_input_tip'", TextView.class);
    // This view is stored as a plain View, so only its presence is checked, not its type.
    target.id_view_partial_line = Utils.findRequiredView(source, R.id.id_view_partial_line, "field 'id_view_partial_line'");
  }

  @Override
  public void unbind() {
    PartialDetailedActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, then each bound field on the activity is nulled.
    this.target = null;

    target.id_et_partial_pay_price = null;
    target.id_tv_sure_payment = null;
    target.id_iv_back_app = null;
    target.id_tv_whole_payment = null;
    target.id_tv_partially_repay = null;
    target.id_tv_partially_price = null;
    target.id_tv_all_payable = null;
    target.id_tv_account_paid = null;
    target.id_tv_batch_detail = null;
    target.id_tv_first_price_tip = null;
    target.id_tv_input_tip = null;
    target.id_view_partial_line = null;
  }
}
