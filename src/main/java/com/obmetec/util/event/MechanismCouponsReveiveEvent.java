/*
 * Pairs a coupon id with a TextView; the event keeps a live reference to that view, so receivers
 * get the same view object.
 */
package com.obmetec.util.event;

import android.widget.TextView;

public class MechanismCouponsReveiveEvent {
    private String couponId;
    private TextView view;

    public MechanismCouponsReveiveEvent(String couponId, TextView view) {
        this.couponId = couponId;
        this.view = view;
    }

    public String getCouponId() {
        return couponId;
    }

    public TextView getView() {
        return view;
    }
}
