/*
 * Binds BenefitSharingActivity's RecyclerView and empty-state TextView by id and routes the
 * id_ib_back_abs click to initBack. unbind clears both fields and the click listener, and throws
 * if called a second time.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class BenefitSharingActivity_ViewBinding implements Unbinder {
    private BenefitSharingActivity target;

    private View viewIdIbBackAbs;

    public BenefitSharingActivity_ViewBinding(BenefitSharingActivity target) {
        // Looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BenefitSharingActivity_ViewBinding(final BenefitSharingActivity target, View source) {
        this.target = target;

        View view;
        target.id_rv_share_benefit = Utils.findRequiredViewAsType(source, R.id.id_rv_share_benefit, "field 'id_rv_share_benefit'", RecyclerView.class);
        target.id_tv_not_benefits = Utils.findRequiredViewAsType(source, R.id.id_tv_not_benefits, "field 'id_tv_not_benefits'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ib_back_abs, "method 'initBack'");
        viewIdIbBackAbs = view;
        // The debouncing listener drops quick repeat taps before calling initBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        BenefitSharingActivity target = this.target;
        // Throws once the bindings have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_rv_share_benefit = null;
        target.id_tv_not_benefits = null;

        viewIdIbBackAbs.setOnClickListener(null);
        viewIdIbBackAbs = null;
    }
}
