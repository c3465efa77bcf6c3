/*
 * Connects MyBenefitsActivity's four view fields and its back-button click to views found in a
 * root view, and undoes this in unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class MyBenefitsActivity_ViewBinding implements Unbinder {
    private MyBenefitsActivity target;

    /**
     * Holds the back button so that unbind can detach its click listener.
     */
    private View view7f0a0420;

    public MyBenefitsActivity_ViewBinding(MyBenefitsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyBenefitsActivity_ViewBinding(final MyBenefitsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has another type, naming the field
        // in the message.
        target.id_ll_benefits_relative = Utils.findRequiredViewAsType(source, R.id.id_ll_benefits_relative, "field 'id_ll_benefits_relative'", LinearLayout.class);
        target.id_iv_benefit_image = Utils.findRequiredViewAsType(source, R.id.id_iv_benefit_image, "field 'id_iv_benefit_image'", ImageView.class);
        target.id_nsv_relative_benefit = Utils.findRequiredViewAsType(source, R.id.id_nsv_relative_benefit, "field 'id_nsv_relative_benefit'", NestedScrollView.class);
        target.id_tv_not_benefits = Utils.findRequiredViewAsType(source, R.id.id_tv_not_benefits, "field 'id_tv_not_benefits'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ib_back_amb, "method 'initBack'");
        view7f0a0420 = view;
        // The debouncing listener ignores repeated clicks in the same frame, so a quick double tap
        // calls initBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        MyBenefitsActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_ll_benefits_relative = null;
        target.id_iv_benefit_image = null;
        target.id_nsv_relative_benefit = null;
        target.id_tv_not_benefits = null;

        view7f0a0420.setOnClickListener(null);
        view7f0a0420 = null;
    }
}
