/*
 * Binds thirty views of MechanismOrderPayActivity, each found by id in a source view, to the
 * activity's fields. They cover price and nickname labels, three payment-option frames with state
 * images, a coupon list, order and discount price labels, and an integral row with a check box.
 * They also cover column and pack detail rows and an agreement check box with its text and row. No
 * click listeners are attached here, so unbind() only nulls the fields after checking it has not
 * already run.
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

public class MechanismOrderPayActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; it becomes null after unbind().
     */
    private MechanismOrderPayActivity target;

    public MechanismOrderPayActivity_ViewBinding(MechanismOrderPayActivity target) {
        // Searches the window's decor view, which holds the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    public MechanismOrderPayActivity_ViewBinding(MechanismOrderPayActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name if the id is missing
        // from the layout or the view cannot be cast to the requested class.
        target.ib_back_mop = Utils.findRequiredViewAsType(source, R.id.ib_back_mop, "field 'ib_back_mop'", ImageButton.class);
        target.id_tv_price_mop = Utils.findRequiredViewAsType(source, R.id.id_tv_price_mop, "field 'id_tv_price_mop'", TextView.class);
        // RoundImageView is the app's own view class; the cast fails if the layout puts another
        // type under this id.
        target.id_riv_avatar_mop = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_mop, "field 'id_riv_avatar_mop'", RoundImageView.class);
        target.id_tv_nickname_mop = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_mop, "field 'id_tv_nickname_mop'", TextView.class);
        target.id_btn_confirmation_payment_mop = Utils.findRequiredViewAsType(source, R.id.id_btn_confirmation_payment_mop, "field 'id_btn_confirmation_payment_mop'", Button.class);
        // Field names and ids differ here: wxPay is bound to id_fl_wxpay_mop and balancePay to
        // id_fl_balance_mop, and the error text names the field, not the id.
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.id_fl_wxpay_mop, "field 'wxPay'", FrameLayout.class);
        target.id_iv_wechat_state_mop = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_state_mop, "field 'id_iv_wechat_state_mop'", ImageView.class);
        target.balancePay = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_mop, "field 'balancePay'", FrameLayout.class);
        target.id_tv_balance_mop = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_mop, "field 'id_tv_balance_mop'", TextView.class);
        target.id_iv_balance_state_mop = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_state_mop, "field 'id_iv_balance_state_mop'", ImageView.class);
        // The third payment-option frame and its state image keep the layout's id spelling,
        // mechine included.
        target.id_fl_pos_mechine_mop = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_mop, "field 'id_fl_pos_mechine_mop'", FrameLayout.class);
        target.id_iv_pos_mechine_state_mop = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_state_mop, "field 'id_iv_pos_mechine_state_mop'", ImageView.class);
        // Declared as an androidx RecyclerView; if the layout holds a view of another class under
        // this id, the cast fails.
        target.id_rrv_use_coupon_mop = Utils.findRequiredViewAsType(source, R.id.id_rrv_use_coupon_mop, "field 'id_rrv_use_coupon_mop'", RecyclerView.class);
        target.id_ll_order_coupon_mop = Utils.findRequiredViewAsType(source, R.id.id_ll_order_coupon_mop, "field 'id_ll_order_coupon_mop'", LinearLayout.class);
        // Both price labels keep the doubled id_id prefix of their ids.
        target.id_id_order_price_mop = Utils.findRequiredViewAsType(source, R.id.id_id_order_price_mop, "field 'id_id_order_price_mop'", TextView.class);
        target.id_id_discount_price_mop = Utils.findRequiredViewAsType(source, R.id.id_id_discount_price_mop, "field 'id_id_discount_price_mop'", TextView.class);
        target.id_fl_integral_ev = Utils.findRequiredViewAsType(source, R.id.id_fl_integral_ev, "field 'id_fl_integral_ev'", FrameLayout.class);
        target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_desc_ev, "field 'id_tv_integral_desc_ev'", TextView.class);
        // This check box uses the ch prefix while the agreement box below uses cb; both are cast
        // to CheckBox.
        target.id_ch_selected_integral = Utils.findRequiredViewAsType(source, R.id.id_ch_selected_integral, "field 'id_ch_selected_integral'", CheckBox.class);
        target.id_tv_integral_name_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_name_ev, "field 'id_tv_integral_name_ev'", TextView.class);
        target.id_ll_supplement_difference = Utils.findRequiredViewAsType(source, R.id.id_ll_supplement_difference, "field 'id_ll_supplement_difference'", LinearLayout.class);
        // The column and pack detail rows each bind a frame plus a title label and a price label.
        target.id_fl_column_detail = Utils.findRequiredViewAsType(source, R.id.id_fl_column_detail, "field 'id_fl_column_detail'", FrameLayout.class);
        target.id_tv_column_title = Utils.findRequiredViewAsType(source, R.id.id_tv_column_title, "field 'id_tv_column_title'", TextView.class);
        target.id_tv_column_price = Utils.findRequiredViewAsType(source, R.id.id_tv_column_price, "field 'id_tv_column_price'", TextView.class);
        target.id_fl_pack_detail = Utils.findRequiredViewAsType(source, R.id.id_fl_pack_detail, "field 'id_fl_pack_detail'", FrameLayout.class);
        target.id_tv_pack_title = Utils.findRequiredViewAsType(source, R.id.id_tv_pack_title, "field 'id_tv_pack_title'", TextView.class);
        target.id_tv_pack_price = Utils.findRequiredViewAsType(source, R.id.id_tv_pack_price, "field 'id_tv_pack_price'", TextView.class);
        // The agreement check box, its text and its containing row are the last three bindings.
        target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
        target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
        target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MechanismOrderPayActivity target = this.target;
        // Fails on a second call because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared in the same order, so the activity no
        // longer reaches these views through its fields.
        target.ib_back_mop = null;
        target.id_tv_price_mop = null;
        target.id_riv_avatar_mop = null;
        target.id_tv_nickname_mop = null;
        target.id_btn_confirmation_payment_mop = null;
        target.wxPay = null;
        target.id_iv_wechat_state_mop = null;
        target.balancePay = null;
        target.id_tv_balance_mop = null;
        target.id_iv_balance_state_mop = null;
        target.id_fl_pos_mechine_mop = null;
        target.id_iv_pos_mechine_state_mop = null;
        target.id_rrv_use_coupon_mop = null;
        target.id_ll_order_coupon_mop = null;
        target.id_id_order_price_mop = null;
        target.id_id_discount_price_mop = null;
        target.id_fl_integral_ev = null;
        target.id_tv_integral_desc_ev = null;
        target.id_ch_selected_integral = null;
        target.id_tv_integral_name_ev = null;
        target.id_ll_supplement_difference = null;
        target.id_fl_column_detail = null;
        target.id_tv_column_title = null;
        target.id_tv_column_price = null;
        target.id_fl_pack_detail = null;
        target.id_tv_pack_title = null;
        target.id_tv_pack_price = null;
        target.id_cb_treaty_agree = null;
        target.id_tv_treaty_content = null;
        // With no listeners to remove, unbind ends after the last field.
        target.id_ll_appoint_treaty = null;
    }
}
