/*
 * Looks up twenty-five views in the payment activity's layout by resource id and assigns them to
 * typed fields of MechanismPromotionalPayActivity, then clears those fields in unbind. No click
 * listeners are attached, so nothing in this binding reacts to taps. The only state kept here is
 * the target reference, which also marks whether unbind has already run.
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

public class MechanismPromotionalPayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private MechanismPromotionalPayActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set or the
     * required lookups throw.
     */
    public MechanismPromotionalPayActivity_ViewBinding(MechanismPromotionalPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException when the id is missing or the view has the wrong
     * type; the first failure stops binding, leaving earlier fields assigned and later ones
     * untouched.
     */
    public MechanismPromotionalPayActivity_ViewBinding(MechanismPromotionalPayActivity target, View source) {
        this.target = target;

        target.id_ib_back_video_vop = Utils.findRequiredViewAsType(source, R.id.id_ib_back_video_vop, "field 'id_ib_back_video_vop'", ImageButton.class);
        target.id_tv_price_mpp = Utils.findRequiredViewAsType(source, R.id.id_tv_price_mpp, "field 'id_tv_price_mpp'", TextView.class);
        // The type check passes only if the layout's view is a RoundImageView or a subclass of it.
        target.id_riv_avatar_mpp = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_mpp, "field 'id_riv_avatar_mpp'", RoundImageView.class);
        target.id_tv_nickname_mpp = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_mpp, "field 'id_tv_nickname_mpp'", TextView.class);
        target.id_btn_confirmation_payment_mpp = Utils.findRequiredViewAsType(source, R.id.id_btn_confirmation_payment_mpp, "field 'id_btn_confirmation_payment_mpp'", Button.class);
        target.id_fl_balance_mpp = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_mpp, "field 'id_fl_balance_mpp'", FrameLayout.class);
        target.id_fl_wxpay_mpp = Utils.findRequiredViewAsType(source, R.id.id_fl_wxpay_mpp, "field 'id_fl_wxpay_mpp'", FrameLayout.class);
        target.id_iv_wechat_state_mpp = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_state_mpp, "field 'id_iv_wechat_state_mpp'", ImageView.class);
        target.id_iv_balance_state_mpp = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_state_mpp, "field 'id_iv_balance_state_mpp'", ImageView.class);
        target.id_tv_money_mpp = Utils.findRequiredViewAsType(source, R.id.id_tv_money_mpp, "field 'id_tv_money_mpp'", TextView.class);
        target.id_fl_pos_mechine_mpp = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_mpp, "field 'id_fl_pos_mechine_mpp'", FrameLayout.class);
        target.id_iv_pos_mechine_state_mpp = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_state_mpp, "field 'id_iv_pos_mechine_state_mpp'", ImageView.class);
        // The layout must use the androidx RecyclerView class, because a view of another
        // RecyclerView class would fail this typed lookup.
        target.id_rrv_use_coupon_mpp = Utils.findRequiredViewAsType(source, R.id.id_rrv_use_coupon_mpp, "field 'id_rrv_use_coupon_mpp'", RecyclerView.class);
        target.id_ll_order_coupon_mpp = Utils.findRequiredViewAsType(source, R.id.id_ll_order_coupon_mpp, "field 'id_ll_order_coupon_mpp'", LinearLayout.class);
        target.id_id_order_price_mpp = Utils.findRequiredViewAsType(source, R.id.id_id_order_price_mpp, "field 'id_id_order_price_mpp'", TextView.class);
        target.id_id_discount_price_mpp = Utils.findRequiredViewAsType(source, R.id.id_id_discount_price_mpp, "field 'id_id_discount_price_mpp'", TextView.class);
        target.id_fl_integral_ev = Utils.findRequiredViewAsType(source, R.id.id_fl_integral_ev, "field 'id_fl_integral_ev'", FrameLayout.class);
        target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_desc_ev, "field 'id_tv_integral_desc_ev'", TextView.class);
        target.id_ch_selected_integral = Utils.findRequiredViewAsType(source, R.id.id_ch_selected_integral, "field 'id_ch_selected_integral'", CheckBox.class);
        target.id_tv_integral_name_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_name_ev, "field 'id_tv_integral_name_ev'", TextView.class);
        target.id_tv_partial_pay = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_pay, "field 'id_tv_partial_pay'", TextView.class);
        target.id_ll_upgrade_difference = Utils.findRequiredViewAsType(source, R.id.id_ll_upgrade_difference, "field 'id_ll_upgrade_difference'", LinearLayout.class);
        target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
        target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
        target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes unbind one-shot: a second call throws instead of
        // repeating the work.
        MechanismPromotionalPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only fields are nulled here; the constructor set no listeners, so none are detached.
        target.id_ib_back_video_vop = null;
        target.id_tv_price_mpp = null;
        target.id_riv_avatar_mpp = null;
        target.id_tv_nickname_mpp = null;
        target.id_btn_confirmation_payment_mpp = null;
        target.id_fl_balance_mpp = null;
        target.id_fl_wxpay_mpp = null;
        target.id_iv_wechat_state_mpp = null;
        target.id_iv_balance_state_mpp = null;
        target.id_tv_money_mpp = null;
        target.id_fl_pos_mechine_mpp = null;
        target.id_iv_pos_mechine_state_mpp = null;
        target.id_rrv_use_coupon_mpp = null;
        target.id_ll_order_coupon_mpp = null;
        target.id_id_order_price_mpp = null;
        target.id_id_discount_price_mpp = null;
        target.id_fl_integral_ev = null;
        target.id_tv_integral_desc_ev = null;
        target.id_ch_selected_integral = null;
        target.id_tv_integral_name_ev = null;
        target.id_tv_partial_pay = null;
        target.id_ll_upgrade_difference = null;
        target.id_cb_treaty_agree = null;
        target.id_tv_treaty_content = null;
        target.id_ll_appoint_treaty = null;
    }
}
