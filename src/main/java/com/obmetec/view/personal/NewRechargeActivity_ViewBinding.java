/*
 * Fills NewRechargeActivity's five view fields by finding each id under a root view, and sets them
 * back to null in unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so the layout must contain all five ids. unbind can run only once per binding.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;

public class NewRechargeActivity_ViewBinding implements Unbinder {
  private NewRechargeActivity target;

  public NewRechargeActivity_ViewBinding(NewRechargeActivity target) {
    // The window's decor view is the root of the whole activity, so every id in its layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public NewRechargeActivity_ViewBinding(NewRechargeActivity target, View source) {
    this.target = target;

    target.ib_close_nr = Utils.findRequiredViewAsType(source, R.id.ib_close_nr, "field 'ib_close_nr'", ImageButton.class);
    target.id_tv_amount_unit_nr = Utils.findRequiredViewAsType(source, R.id.id_tv_amount_unit_nr, "field 'id_tv_amount_unit_nr'", TextView.class);
    target.id_et_recharge_amount_nr = Utils.findRequiredViewAsType(source, R.id.id_et_recharge_amount_nr, "field 'id_et_recharge_amount_nr'", EditTextWithDel.class);
    target.id_tv_weixin_pay_nr = Utils.findRequiredViewAsType(source, R.id.id_tv_weixin_pay_nr, "field 'id_tv_weixin_pay_nr'", TextView.class);
    target.id_tv_account_balance_nr = Utils.findRequiredViewAsType(source, R.id.id_tv_account_balance_nr, "field 'id_tv_account_balance_nr'", TextView.class);
  }

  @Override
  public void unbind() {
    NewRechargeActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.ib_close_nr = null;
    target.id_tv_amount_unit_nr = null;
    target.id_et_recharge_amount_nr = null;
    target.id_tv_weixin_pay_nr = null;
    target.id_tv_account_balance_nr = null;
  }
}
