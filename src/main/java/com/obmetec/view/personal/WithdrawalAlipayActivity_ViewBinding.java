/*
 * Connects the activity's layout to its fields and click handlers: each view is looked up as
 * required, so a missing id or a wrong type fails at bind time instead of later. The confirm and
 * withdraw-all views both route to onViewClicked(View), which tells them apart by id, while the
 * back icon routes to the no-argument onViewClicked. Each click goes through
 * DebouncingOnClickListener. The three clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;

public class WithdrawalAlipayActivity_ViewBinding implements Unbinder {
  private WithdrawalAlipayActivity target;

  private View view7f0a15db;

  private View view7f0a17f1;

  private View view7f0a0517;

  /**
   * Uses the window's decor view as the root in which every id is looked up.
   */
  public WithdrawalAlipayActivity_ViewBinding(WithdrawalAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalAlipayActivity_ViewBinding(final WithdrawalAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.id_et_real_name = Utils.findRequiredViewAsType(source, R.id.id_et_real_name, "field 'id_et_real_name'", EditTextWithDel.class);
    target.id_et_account_number = Utils.findRequiredViewAsType(source, R.id.id_et_account_number, "field 'id_et_account_number'", EditTextWithDel.class);
    target.id_et_withdrawal_money = Utils.findRequiredViewAsType(source, R.id.id_et_withdrawal_money, "field 'id_et_withdrawal_money'", EditText.class);
    target.id_tv_available_amount = Utils.findRequiredViewAsType(source, R.id.id_tv_available_amount, "field 'id_tv_available_amount'", TextView.class);
    // A single lookup serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.id_tv_sure_withdrawal, "field 'id_tv_sure_withdrawal' and method 'onViewClicked'");
    target.id_tv_sure_withdrawal = Utils.castView(view, R.id.id_tv_sure_withdrawal, "field 'id_tv_sure_withdrawal'", TextView.class);
    view7f0a15db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is not stored on the target; it is only kept here to detach its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.id_tv_withdrawal_all, "method 'onViewClicked'");
    view7f0a17f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_back_weh, "method 'onViewClicked'");
    view7f0a0517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalAlipayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding single-use before its fields and listeners are
    // released.
    this.target = null;

    target.id_et_real_name = null;
    target.id_et_account_number = null;
    target.id_et_withdrawal_money = null;
    target.id_tv_available_amount = null;
    target.id_tv_sure_withdrawal = null;

    view7f0a15db.setOnClickListener(null);
    view7f0a15db = null;
    view7f0a17f1.setOnClickListener(null);
    view7f0a17f1 = null;
    view7f0a0517.setOnClickListener(null);
    view7f0a0517 = null;
  }
}
