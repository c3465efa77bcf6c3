/*
 * Binds the views of a PackageOrderPayActivity layout into that activity's fields and releases
 * them again through unbind. The constructors look up every id in one pass and fail on the first
 * view that is missing or has the wrong type. The binding keeps a reference to the activity until
 * unbind clears it, and unbind throws if it is called again.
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

/**
 * Returned to whoever binds the activity, which then calls unbind once when the views are no
 * longer needed.
 */
public class PackageOrderPayActivity_ViewBinding implements Unbinder {
    private PackageOrderPayActivity target;

    public PackageOrderPayActivity_ViewBinding(PackageOrderPayActivity target) {
        // Searching from the window's decor view requires the content view to be in place, or the
        // first lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public PackageOrderPayActivity_ViewBinding(PackageOrderPayActivity target, View source) {
        // The activity reference is kept so that unbind can later reach the same fields.
        this.target = target;

        // Each line fills one activity field from the id under source. The quoted description
        // appears in the exception if the id is missing or the view cannot be cast to the listed
        // class.
        target.id_ib_back_pop = Utils.findRequiredViewAsType(source, R.id.id_ib_back_pop, "field 'id_ib_back_pop'", ImageButton.class);
        target.id_tv_category_price = Utils.findRequiredViewAsType(source, R.id.id_tv_category_price, "field 'id_tv_category_price'", TextView.class);
        target.id_riv_category_cover = Utils.findRequiredViewAsType(source, R.id.id_riv_category_cover, "field 'id_riv_category_cover'", RoundImageView.class);
        target.id_tv_category_name = Utils.findRequiredViewAsType(source, R.id.id_tv_category_name, "field 'id_tv_category_name'", TextView.class);
        target.id_tv_category_account = Utils.findRequiredViewAsType(source, R.id.id_tv_category_account, "field 'id_tv_category_account'", TextView.class);
        target.tv_events_name_edp = Utils.findRequiredViewAsType(source, R.id.tv_events_name_edp, "field 'tv_events_name_edp'", TextView.class);
        // The lookup only checks that this view is a RecyclerView; populating it is left to the
        // activity.
        target.id_rrv_use_coupon_edp = Utils.findRequiredViewAsType(source, R.id.id_rrv_use_coupon_edp, "field 'id_rrv_use_coupon_edp'", RecyclerView.class);
        target.id_ll_order_coupon_edp = Utils.findRequiredViewAsType(source, R.id.id_ll_order_coupon_edp, "field 'id_ll_order_coupon_edp'", LinearLayout.class);
        target.id_id_order_price_mop = Utils.findRequiredViewAsType(source, R.id.id_id_order_price_mop, "field 'id_id_order_price_mop'", TextView.class);
        target.id_id_discount_price_mop = Utils.findRequiredViewAsType(source, R.id.id_id_discount_price_mop, "field 'id_id_discount_price_mop'", TextView.class);
        target.id_fl_integral_ev = Utils.findRequiredViewAsType(source, R.id.id_fl_integral_ev, "field 'id_fl_integral_ev'", FrameLayout.class);
        target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_desc_ev, "field 'id_tv_integral_desc_ev'", TextView.class);
        // The cast requires a CheckBox in the layout, and the checked state is not read or set
        // here.
        target.id_ch_selected_integral = Utils.findRequiredViewAsType(source, R.id.id_ch_selected_integral, "field 'id_ch_selected_integral'", CheckBox.class);
        target.id_tv_integral_name_ev = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_name_ev, "field 'id_tv_integral_name_ev'", TextView.class);
        target.id_iv_balance_state_edp = Utils.findRequiredViewAsType(source, R.id.id_iv_balance_state_edp, "field 'id_iv_balance_state_edp'", ImageView.class);
        target.id_iv_wechat_state_edp = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_state_edp, "field 'id_iv_wechat_state_edp'", ImageView.class);
        target.id_iv_pos_mechine_state_edp = Utils.findRequiredViewAsType(source, R.id.id_iv_pos_mechine_state_edp, "field 'id_iv_pos_mechine_state_edp'", ImageView.class);
        target.id_tv_balance_edp = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_edp, "field 'id_tv_balance_edp'", TextView.class);
        // The field name differs from the id here: wxPay is filled from id_fl_wxpay_edp, and the
        // error text names the field rather than the id.
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.id_fl_wxpay_edp, "field 'wxPay'", FrameLayout.class);
        // The same split applies: balancePay is filled from id_fl_balance_edp, so a search by id
        // name will not find this field.
        target.balancePay = Utils.findRequiredViewAsType(source, R.id.id_fl_balance_edp, "field 'balancePay'", FrameLayout.class);
        target.id_btn_category_payment = Utils.findRequiredViewAsType(source, R.id.id_btn_category_payment, "field 'id_btn_category_payment'", Button.class);
        target.id_fl_pos_mechine_edp = Utils.findRequiredViewAsType(source, R.id.id_fl_pos_mechine_edp, "field 'id_fl_pos_mechine_edp'", FrameLayout.class);
        target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
        target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
        target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the instance field is cleared, so the nulling below still has
        // the activity to work on.
        PackageOrderPayActivity target = this.target;
        // A second unbind finds the reference already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releasing the reference first means this object no longer keeps the activity reachable,
        // even if it is still held.
        this.target = null;

        // Resets every field the constructor filled; any of them read after this point is null.
        target.id_ib_back_pop = null;
        target.id_tv_category_price = null;
        target.id_riv_category_cover = null;
        target.id_tv_category_name = null;
        target.id_tv_category_account = null;
        target.tv_events_name_edp = null;
        target.id_rrv_use_coupon_edp = null;
        target.id_ll_order_coupon_edp = null;
        target.id_id_order_price_mop = null;
        target.id_id_discount_price_mop = null;
        target.id_fl_integral_ev = null;
        target.id_tv_integral_desc_ev = null;
        target.id_ch_selected_integral = null;
        target.id_tv_integral_name_ev = null;
        target.id_iv_balance_state_edp = null;
        target.id_iv_wechat_state_edp = null;
        target.id_iv_pos_mechine_state_edp = null;
        target.id_tv_balance_edp = null;
        target.wxPay = null;
        target.balancePay = null;
        target.id_btn_category_payment = null;
        target.id_fl_pos_mechine_edp = null;
        target.id_cb_treaty_agree = null;
        target.id_tv_treaty_content = null;
        // The final reset mirrors the final lookup, so the two lists must change together.
        target.id_ll_appoint_treaty = null;
    }
}
