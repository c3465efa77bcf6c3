/*
 * Fills the view fields of AgentUpgradeAgentPayActivity by looking up each id under a root view,
 * which defaults to the window's decor view, and casting it to the field's declared class.
 * Twenty-one fields are assigned, one lookup each, in the order they appear. No click listeners
 * are attached here, so unbind only has to drop the activity reference and null the same
 * twenty-one fields. A binding is meant for one bind and one unbind; a second unbind throws.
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

public class AgentUpgradeAgentPayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and unbind uses null here to detect a
     * repeated call.
     */
    private AgentUpgradeAgentPayActivity target;

    public AgentUpgradeAgentPayActivity_ViewBinding(AgentUpgradeAgentPayActivity target) {
        // Searches the whole window, so it needs the activity's content view to be in place
        // already, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view that is not of the expected class, throws
     * with a message that names the field. Fields assigned before the failing lookup keep their
     * values.
     */
    public AgentUpgradeAgentPayActivity_ViewBinding(AgentUpgradeAgentPayActivity target, View source) {
        this.target = target;

        // Each description string exists only for the error message and is not used to find the
        // view.
        target.ib_back_mpp = Utils.findRequiredViewAsType(source, R.id.ib_back_mpp, "field 'ib_back_mpp'", ImageButton.class);
        target.id_tv_price_mpp = Utils.findRequiredViewAsType(source, R.id.id_tv_price_mpp, "field 'id_tv_price_mpp'", TextView.class);
        // RoundImageView is the app's own view class, so the layout must use that class, or a
        // subclass, under this id.
        target.id_riv_avatar_mpp = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_mpp, "field 'id_riv_avatar_mpp'", RoundImageView.class);
        target.id_tv_nickname_mpp = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_mpp, "field 'id_tv_nickname_mpp'", TextView.class);
        target.id_btn_confirmation_payment_mpp = Utils.findRequiredViewAsType(source, R.id.id_btn_confirmation_payment_mpp, "field 'id_btn_confirmation_payment_mpp'", Button.class);
        target.id_fl_balance_auap = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_auap, "field 'id_fl_balance_auap'", FrameLayout.class);
        target.id_fl_wxpay_auap = Utils.findRequiredViewAsType(source, R.id.id_fl_wxpay_auap, "field 'id_fl_wxpay_auap'", FrameLayout.class);
        target.id_iv_wechat_state_auap = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_state_auap, "field 'id_iv_wechat_state_auap'", ImageView.class);
        target.id_iv_balance_state_auap = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_state_auap, "field 'id_iv_balance_state_auap'", ImageView.class);
        target.id_tv_money_auap = Utils.findRequiredViewAsType(source, R.id.id_tv_money_auap, "field 'id_tv_money_auap'", TextView.class);
        target.id_fl_pos_mechine_auap = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_auap, "field 'id_fl_pos_mechine_auap'", FrameLayout.class);
        target.id_iv_pos_mechine_state_auap = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_state_auap, "field 'id_iv_pos_mechine_state_auap'", ImageView.class);
        // Typed as a plain RecyclerView, so any RecyclerView subclass in the layout passes the
        // cast.
        target.id_rrv_use_coupon_auap = Utils.findRequiredViewAsType(source, R.id.id_rrv_use_coupon_auap, "field 'id_rrv_use_coupon_auap'", RecyclerView.class);
        target.id_ll_order_coupon_auap = Utils.findRequiredViewAsType(source, R.id.id_ll_order_coupon_auap, "field 'id_ll_order_coupon_auap'", LinearLayout.class);
        target.id_id_order_price_auap = Utils.findRequiredViewAsType(source, R.id.id_id_order_price_auap, "field 'id_id_order_price_auap'", TextView.class);
        target.id_id_discount_price_auap = Utils.findRequiredViewAsType(source, R.id.id_id_discount_price_auap, "field 'id_id_discount_price_auap'", TextView.class);
        target.id_fl_integral_ev = Utils.findRequiredViewAsType(source, R.id.id_fl_integral_ev, "field 'id_fl_integral_ev'", FrameLayout.class);
        target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_desc_ev, "field 'id_tv_integral_desc_ev'", TextView.class);
        // The view under this id must be a CheckBox, or the cast fails when the binding is
        // created.
        target.id_ch_selected_integral = Utils.findRequiredViewAsType(source, R.id.id_ch_selected_integral, "field 'id_ch_selected_integral'", CheckBox.class);
        target.id_tv_integral_name_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_name_ev, "field 'id_tv_integral_name_ev'", TextView.class);
        // Last lookup; once the constructor returns, all twenty-one fields are non-null.
        target.id_ll_upgrade_difference = Utils.findRequiredViewAsType(source, R.id.id_ll_upgrade_difference, "field 'id_ll_upgrade_difference'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AgentUpgradeAgentPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity reference is dropped before the fields are cleared, so this binding holds
        // nothing even if a later line throws.
        this.target = null;

        // Nulling each field lets the views be released while the activity object may still be
        // referenced; any later use of these fields then fails with a NullPointerException.
        target.ib_back_mpp = null;
        target.id_tv_price_mpp = null;
        target.id_riv_avatar_mpp = null;
        target.id_tv_nickname_mpp = null;
        target.id_btn_confirmation_payment_mpp = null;
        target.id_fl_balance_auap = null;
        target.id_fl_wxpay_auap = null;
        target.id_iv_wechat_state_auap = null;
        target.id_iv_balance_state_auap = null;
        target.id_tv_money_auap = null;
        target.id_fl_pos_mechine_auap = null;
        target.id_iv_pos_mechine_state_auap = null;
        target.id_rrv_use_coupon_auap = null;
        target.id_ll_order_coupon_auap = null;
        target.id_id_order_price_auap = null;
        target.id_id_discount_price_auap = null;
        target.id_fl_integral_ev = null;
        target.id_tv_integral_desc_ev = null;
        target.id_ch_selected_integral = null;
        target.id_tv_integral_name_ev = null;
        target.id_ll_upgrade_difference = null;
    }
}
