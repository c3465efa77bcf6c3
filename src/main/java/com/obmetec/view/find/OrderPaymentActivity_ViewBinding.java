/*
 * Connects the payment activity's view fields to the views with matching IDs, and clears them
 * again. The constructors fill each field from a source view and fail if a view is missing or has
 * the wrong type. unbind nulls every field so that the activity no longer holds its views.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class OrderPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private OrderPaymentActivity target;

  public OrderPaymentActivity_ViewBinding(OrderPaymentActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPaymentActivity_ViewBinding(OrderPaymentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.id_ib_back_aop = Utils.findRequiredViewAsType(source, R.id.id_ib_back_aop, "field 'id_ib_back_aop'", ImageButton.class);
    target.id_tv_payment_price_aop = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_price_aop, "field 'id_tv_payment_price_aop'", TextView.class);
    target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
    target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
    target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
    target.id_fl_wechat_type_aop = Utils.findRequiredViewAsType(source, R.id.id_fl_wechat_type_aop, "field 'id_fl_wechat_type_aop'", FrameLayout.class);
    target.id_iv_wechat_aop = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_aop, "field 'id_iv_wechat_aop'", ImageView.class);
    target.id_tv_balance_text_aop = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_text_aop, "field 'id_tv_balance_text_aop'", TextView.class);
    target.id_fl_balance_type_aop = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_type_aop, "field 'id_fl_balance_type_aop'", FrameLayout.class);
    target.id_tv_balance_money_aop = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_money_aop, "field 'id_tv_balance_money_aop'", TextView.class);
    target.id_iv_balance_aop = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_aop, "field 'id_iv_balance_aop'", ImageView.class);
    target.id_fl_pos_mechine_type_aop = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_type_aop, "field 'id_fl_pos_mechine_type_aop'", FrameLayout.class);
    target.id_iv_pos_mechine_aop = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_aop, "field 'id_iv_pos_mechine_aop'", ImageView.class);
    target.id_tv_payment_type_aop = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_type_aop, "field 'id_tv_payment_type_aop'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPaymentActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referencing its views; any use of them afterwards
    // gets null.
    target.id_ib_back_aop = null;
    target.id_tv_payment_price_aop = null;
    target.id_ll_appoint_treaty = null;
    target.id_cb_treaty_agree = null;
    target.id_tv_treaty_content = null;
    target.id_fl_wechat_type_aop = null;
    target.id_iv_wechat_aop = null;
    target.id_tv_balance_text_aop = null;
    target.id_fl_balance_type_aop = null;
    target.id_tv_balance_money_aop = null;
    target.id_iv_balance_aop = null;
    target.id_fl_pos_mechine_type_aop = null;
    target.id_iv_pos_mechine_aop = null;
    target.id_tv_payment_type_aop = null;
  }
}
