/*
 * Binds PaymentSuccessActivity's seven view fields to their layout views by id and clears them
 * again. The one-argument constructor searches the activity's decor view, and every lookup throws
 * if the id is missing or the view has another type. unbind may run only once: it nulls its own
 * target first, so a second call throws IllegalStateException. It then nulls every view field, so
 * the activity no longer holds the views.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // Uses the whole window's view tree as the place to search for each id.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the view is missing or has the
    // wrong type.
    target.id_iv_back_aps = Utils.findRequiredViewAsType(source, R.id.id_iv_back_aps, "field 'id_iv_back_aps'", ImageView.class);
    target.id_tv_payment_title = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_title, "field 'id_tv_payment_title'", TextView.class);
    target.id_tv_back_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_back_detail, "field 'id_tv_back_detail'", TextView.class);
    target.id_tv_continue_pay = Utils.findRequiredViewAsType(source, R.id.id_tv_continue_pay, "field 'id_tv_continue_pay'", TextView.class);
    target.id_tv_this_pay_price = Utils.findRequiredViewAsType(source, R.id.id_tv_this_pay_price, "field 'id_tv_this_pay_price'", TextView.class);
    target.id_tv_remaining_price = Utils.findRequiredViewAsType(source, R.id.id_tv_remaining_price, "field 'id_tv_remaining_price'", TextView.class);
    target.id_tv_payable_price = Utils.findRequiredViewAsType(source, R.id.id_tv_payable_price, "field 'id_tv_payable_price'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_iv_back_aps = null;
    target.id_tv_payment_title = null;
    target.id_tv_back_detail = null;
    target.id_tv_continue_pay = null;
    target.id_tv_this_pay_price = null;
    target.id_tv_remaining_price = null;
    target.id_tv_payable_price = null;
  }
}
