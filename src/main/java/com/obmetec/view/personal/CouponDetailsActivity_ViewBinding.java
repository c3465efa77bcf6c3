/*
 * Binds CouponDetailsActivity's annotated view fields and back-button click, and later undoes that
 * binding. The constructor looks up each view by id under a source view, fails if any is missing,
 * and wires the back view to initBack through a debouncing listener. unbind clears the fields and
 * the listener, and calling it a second time throws.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

/**
 * 功能描述：优惠券详情
 */
public class CouponDetailsActivity_ViewBinding implements Unbinder {
    private CouponDetailsActivity target;

    /**
     * Held only so unbind can detach the click listener.
     */
    private View backView;

    @UiThread
    public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
        // Uses the activity's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.id_tv_coupon_detail_price = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_detail_price, "field 'id_tv_coupon_detail_price'", TextView.class);
        target.id_tv_coupon_detail_condition = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_detail_condition, "field 'id_tv_coupon_detail_condition'", TextView.class);
        target.id_tv_coupon_detail_time = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_detail_time, "field 'id_tv_coupon_detail_time'", TextView.class);
        target.id_tv_coupon_detail_surplus = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_detail_surplus, "field 'id_tv_coupon_detail_surplus'", TextView.class);
        target.id_rrv_coupon_product_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_coupon_product_list, "field 'id_rrv_coupon_product_list'", RefreshRecyclerView.class);
        // The blank page is bound as a plain View, so no type cast is checked.
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        // The description string names the method in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.id_iv_back_acd, "method 'initBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDetailsActivity target = this.target;
        // target is nulled right after this check, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_tv_coupon_detail_price = null;
        target.id_tv_coupon_detail_condition = null;
        target.id_tv_coupon_detail_time = null;
        target.id_tv_coupon_detail_surplus = null;
        target.id_rrv_coupon_product_list = null;
        target.id_utils_blank_page = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
