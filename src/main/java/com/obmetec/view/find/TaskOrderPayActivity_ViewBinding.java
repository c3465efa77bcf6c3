/*
 * Binds twenty-three views of TaskOrderPayActivity's layout to the activity's fields and clears
 * them in unbind. It attaches no listeners, so it keeps no views of its own, and unbind only nulls
 * fields. Each lookup finds the view by id under the source view and checks it against the
 * declared class, throwing with the quoted field name if the view is absent or of another type.
 * Assignments run top to bottom, so a failure part-way leaves the later fields unset.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class TaskOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is what marks this binding as
   * already released.
   */
  private TaskOrderPayActivity target;

  public TaskOrderPayActivity_ViewBinding(TaskOrderPayActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public TaskOrderPayActivity_ViewBinding(TaskOrderPayActivity target, View source) {
    this.target = target;

    // The back button is only bound as a field here; this class attaches no click handler to it.
    target.ib_back_top = Utils.findRequiredViewAsType(source, R.id.ib_back_top, "field 'ib_back_top'", ImageButton.class);
    target.id_tv_price_top = Utils.findRequiredViewAsType(source, R.id.id_tv_price_top, "field 'id_tv_price_top'", TextView.class);
    // The type check passes for RoundImageView or any subclass placed at this id.
    target.id_riv_avatar_top = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_top, "field 'id_riv_avatar_top'", RoundImageView.class);
    target.id_tv_nickname_top = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_top, "field 'id_tv_nickname_top'", TextView.class);
    target.id_tv_money_top = Utils.findRequiredViewAsType(source, R.id.id_tv_money_top, "field 'id_tv_money_top'", TextView.class);
    target.id_fl_wxpay_top = Utils.findRequiredViewAsType(source, R.id.id_fl_wxpay_top, "field 'id_fl_wxpay_top'", FrameLayout.class);
    target.id_iv_wechat_state_top = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_state_top, "field 'id_iv_wechat_state_top'", ImageView.class);
    target.id_fl_balance_top = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_top, "field 'id_fl_balance_top'", FrameLayout.class);
    target.id_iv_balance_state_top = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_state_top, "field 'id_iv_balance_state_top'", ImageView.class);
    target.id_btn_confirmation_payment_top = Utils.findRequiredViewAsType(source, R.id.id_btn_confirmation_payment_top, "field 'id_btn_confirmation_payment_top'", Button.class);
    target.id_fl_pos_mechine_top = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_top, "field 'id_fl_pos_mechine_top'", FrameLayout.class);
    target.id_iv_pos_mechine_state_top = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_state_top, "field 'id_iv_pos_mechine_state_top'", ImageView.class);
    // Stored as an androidx RecyclerView, so the layout must use that class or a subclass at this
    // id.
    target.id_rrv_use_coupon_top = Utils.findRequiredViewAsType(source, R.id.id_rrv_use_coupon_top, "field 'id_rrv_use_coupon_top'", RecyclerView.class);
    target.id_ll_order_coupon_top = Utils.findRequiredViewAsType(source, R.id.id_ll_order_coupon_top, "field 'id_ll_order_coupon_top'", LinearLayout.class);
    target.id_id_order_price_top = Utils.findRequiredViewAsType(source, R.id.id_id_order_price_top, "field 'id_id_order_price_top'", TextView.class);
    target.id_id_discount_price_top = Utils.findRequiredViewAsType(source, R.id.id_id_discount_price_top, "field 'id_id_discount_price_top'", TextView.class);
    target.id_fl_integral_ev = Utils.findRequiredViewAsType(source, R.id.id_fl_integral_ev, "field 'id_fl_integral_ev'", FrameLayout.class);
    target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_desc_ev, "field 'id_tv_integral_desc_ev'", TextView.class);
    // Both checkbox fields are checked against CheckBox, so the layout must declare a CheckBox or
    // subclass at each id.
    target.id_ch_selected_integral = Utils.findRequiredViewAsType(source, R.id.id_ch_selected_integral, "field 'id_ch_selected_integral'", CheckBox.class);
    target.id_tv_integral_name_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_name_ev, "field 'id_tv_integral_name_ev'", TextView.class);
    target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
    target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
    target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskOrderPayActivity target = this.target;
    // A second call finds target null and throws, so unbind must be called exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so no view is reachable
    // through these fields after unbind. The order of these assignments does not matter.
    target.ib_back_top = null;
    target.id_tv_price_top = null;
    target.id_riv_avatar_top = null;
    target.id_tv_nickname_top = null;
    target.id_tv_money_top = null;
    target.id_fl_wxpay_top = null;
    target.id_iv_wechat_state_top = null;
    target.id_fl_balance_top = null;
    target.id_iv_balance_state_top = null;
    target.id_btn_confirmation_payment_top = null;
    target.id_fl_pos_mechine_top = null;
    target.id_iv_pos_mechine_state_top = null;
    target.id_rrv_use_coupon_top = null;
    target.id_ll_order_coupon_top = null;
    target.id_id_order_price_top = null;
    target.id_id_discount_price_top = null;
    target.id_fl_integral_ev = null;
    target.id_tv_integral_desc_ev = null;
    target.id_ch_selected_integral = null;
    target.id_tv_integral_name_ev = null;
    target.id_cb_treaty_agree = null;
    target.id_tv_treaty_content = null;
    target.id_ll_appoint_treaty = null;
  }
}
