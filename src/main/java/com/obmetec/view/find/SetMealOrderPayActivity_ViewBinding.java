/*
 * Binds the views of the set-meal order payment layout into fields of SetMealOrderPayActivity:
 * buttons, text views, frame layouts, state images, a check box, a recycler view and a
 * RoundImageView. Unlike the other bindings, it attaches no click listeners and keeps no views of
 * its own; every lookup is a required, typed field assignment. Construction fails with
 * IllegalStateException naming the field if an id is missing or its view has the wrong type.
 * unbind nulls the same fields in the same order and throws if it is called a second time.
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

public class SetMealOrderPayActivity_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can find the activity's fields; a null value means the bindings were
     * already cleared.
     */
    private SetMealOrderPayActivity target;

    /**
     * Looks the views up in the window's decor view, so the activity's content view must already
     * be set when this runs.
     */
    public SetMealOrderPayActivity_ViewBinding(SetMealOrderPayActivity target ) {
        this ( target , target.getWindow ( ).getDecorView ( ) );
    }

    /**
     * Unlike the other bindings, target is not final here, because no anonymous listener captures
     * it.
     */
    public SetMealOrderPayActivity_ViewBinding(SetMealOrderPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time both when the id is absent and when the view
        // cannot be cast to the given class.
        target.ib_back_ov = Utils.findRequiredViewAsType ( source ,R.id.ib_back_ov,"field 'ib_back_ov'" ,ImageButton.class );
        // The avatar is cast to the app's own RoundImageView, so the layout must declare that
        // exact view class or a subclass of it.
        target.id_sdv_avatar = Utils.findRequiredViewAsType ( source ,R.id.id_sdv_avatar,"field 'id_sdv_avatar'" , RoundImageView.class );
        target.id_tv_nickname = Utils.findRequiredViewAsType ( source ,R.id.id_tv_nickname,"field 'id_tv_nickname'" ,TextView.class );
        target.id_tv_price = Utils.findRequiredViewAsType ( source ,R.id.id_tv_price,"field 'id_tv_price'" ,TextView.class );
        target.id_tv_money = Utils.findRequiredViewAsType ( source ,R.id.id_tv_money,"field 'id_tv_money'" ,TextView.class );
        target.id_fl_balance_ov = Utils.findRequiredViewAsType ( source ,R.id.id_fl_balance_ov,"field 'id_fl_balance_ov'" ,FrameLayout.class );
        target.id_fl_wxpay_ov = Utils.findRequiredViewAsType ( source ,R.id.id_fl_wxpay_ov,"field 'id_fl_wxpay_ov'" ,FrameLayout.class );
        target.id_fl_alipay_ov = Utils.findRequiredViewAsType ( source ,R.id.id_fl_alipay_ov,"field 'id_fl_alipay_ov'" ,FrameLayout.class );
        target.id_iv_wechat_state_ov = Utils.findRequiredViewAsType ( source ,R.id.id_iv_wechat_state_ov,"field 'id_iv_wechat_state_ov'" ,ImageView.class );
        target.id_iv_alipay_state_ov = Utils.findRequiredViewAsType ( source ,R.id.id_iv_alipay_state_ov,"field 'id_iv_alipay_state_ov'" ,ImageView.class );
        target.id_iv_balance_state_ov = Utils.findRequiredViewAsType ( source ,R.id.id_iv_balance_state_ov,"field 'id_iv_balance_state_ov'" ,ImageView.class );
        target.id_btn_confirmation_payment_ov = Utils.findRequiredViewAsType ( source ,R.id.id_btn_confirmation_payment_ov,"field 'id_btn_confirmation_payment_ov'" , Button.class );
        target.id_fl_pos_mechine_ov = Utils.findRequiredViewAsType ( source ,R.id.id_fl_pos_mechine_ov,"field 'id_fl_pos_mechine_ov'" ,FrameLayout.class );
        target.id_iv_pos_mechine_state_ov = Utils.findRequiredViewAsType ( source ,R.id.id_iv_pos_mechine_state_ov,"field 'id_iv_pos_mechine_state_ov'" ,ImageView.class );
        // Bound as a plain RecyclerView rather than the app's RefreshRecyclerView, so no refresh
        // or load-more behaviour comes from this binding.
        target.id_rrv_use_coupon_ov = Utils.findRequiredViewAsType ( source ,R.id.id_rrv_use_coupon_ov,"field 'id_rrv_use_coupon_ov'" , RecyclerView.class );
        target.id_ll_order_coupon_ov = Utils.findRequiredViewAsType ( source ,R.id.id_ll_order_coupon_ov,"field 'id_ll_order_coupon_ov'" ,LinearLayout.class );
        target.id_id_order_price_ov = Utils.findRequiredViewAsType ( source ,R.id.id_id_order_price_ov,"field 'id_id_order_price_ov'" ,TextView.class );
        target.id_id_discount_price_ov = Utils.findRequiredViewAsType ( source ,R.id.id_id_discount_price_ov,"field 'id_id_discount_price_ov'" ,TextView.class );
        target.id_fl_integral_ev = Utils.findRequiredViewAsType ( source ,R.id.id_fl_integral_ev,"field 'id_fl_integral_ev'" ,FrameLayout.class );
        target.id_tv_integral_desc_ev = Utils.findRequiredViewAsType ( source ,R.id.id_tv_integral_desc_ev,"field 'id_tv_integral_desc_ev'" ,TextView.class );
        // The check box is only bound here; its checked state and any change listener are handled
        // elsewhere.
        target.id_ch_selected_integral = Utils.findRequiredViewAsType ( source ,R.id.id_ch_selected_integral,"field 'id_ch_selected_integral'" , CheckBox.class );
        target.id_tv_integral_name_ev = Utils.findRequiredViewAsType ( source ,R.id.id_tv_integral_name_ev,"field 'id_tv_integral_name_ev'" ,TextView.class );
        target.id_tv_set_meal_label = Utils.findRequiredViewAsType ( source ,R.id.id_tv_set_meal_label,"field 'id_tv_set_meal_label'" ,TextView.class );
        target.id_tv_events_cost = Utils.findRequiredViewAsType ( source ,R.id.id_tv_events_cost,"field 'id_tv_events_cost'" ,TextView.class );
        target.id_tv_normal_price = Utils.findRequiredViewAsType ( source ,R.id.id_tv_normal_price,"field 'id_tv_normal_price'" ,TextView.class );
    }

    @Override
    public void unbind() {
        SetMealOrderPayActivity target = this.target;
        // Reading target into a local and clearing the field first makes a repeated unbind throw
        // instead of nulling fields twice.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
        this.target = null;

        // Each field set in the constructor is nulled here so the activity drops its view
        // references; a field added above needs a matching line here.
        target.ib_back_ov = null;
        target.id_sdv_avatar = null;
        target.id_tv_nickname = null;
        target.id_tv_price = null;
        target.id_tv_money = null;
        target.id_fl_balance_ov = null;
        target.id_fl_wxpay_ov = null;
        target.id_fl_alipay_ov = null;
        target.id_iv_wechat_state_ov = null;
        target.id_iv_alipay_state_ov = null;
        target.id_iv_balance_state_ov = null;
        target.id_btn_confirmation_payment_ov = null;
        target.id_fl_pos_mechine_ov = null;
        target.id_iv_pos_mechine_state_ov = null;
        target.id_rrv_use_coupon_ov = null;
        target.id_ll_order_coupon_ov = null;
        target.id_id_order_price_ov = null;
        target.id_id_discount_price_ov = null;
        target.id_fl_integral_ev = null;
        target.id_tv_integral_desc_ev = null;
        target.id_ch_selected_integral = null;
        target.id_tv_integral_name_ev = null;
        target.id_tv_set_meal_label = null;
        target.id_tv_events_cost = null;
        target.id_tv_normal_price = null;
    }
}
