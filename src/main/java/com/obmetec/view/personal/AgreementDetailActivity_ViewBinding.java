/*
 * Attaches AgreementDetailActivity's seven view fields to the views with matching ids under a root
 * view. Clicks on the agree button are sent to initAgreeTreaty, and clicks on the back button to
 * initBack. unbind clears the target, nulls every field and detaches both click listeners. A
 * second unbind call throws.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.TermsWebView;

public class AgreementDetailActivity_ViewBinding implements Unbinder {
    private AgreementDetailActivity target;

    /**
     * Kept so that unbind can detach the agree button's listener.
     */
    private View view2131365158;
    /**
     * Kept so that unbind can detach the back button's listener.
     */
    private View view2131362834;

    public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AgreementDetailActivity_ViewBinding(final AgreementDetailActivity target, View source) {
        this.target = target;

        View view;
        target.id_wb_banner = Utils.findRequiredViewAsType(source, R.id.id_wb_banner, "field 'id_wb_banner'", TermsWebView.class);
        target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
        // These views are stored as plain View, so no type check is made.
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        target.id_fl_agreement_line = Utils.findRequiredViewAsType(source, R.id.id_fl_agreement_line, "field 'id_fl_agreement_line'", FrameLayout.class);
        // One lookup serves both the field and the click handler; the description names both, and
        // it goes into the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.id_tv_agreement_button, "field 'id_tv_agreement_button' and method 'initAgreeTreaty'");
        // Casts the view already found to TextView, so no second lookup is done.
        target.id_tv_agreement_button = Utils.castView(view, R.id.id_tv_agreement_button, "field 'id_tv_agreement_button'", TextView.class);
        view2131365158 = view;
        // Both buttons use ButterKnife's debouncing listener, which drops a repeat click that
        // arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initAgreeTreaty();
            }
        });
        target.id_view_agree_line = Utils.findRequiredView(source, R.id.id_view_agree_line, "field 'id_view_agree_line'");
        target.id_tv_treaty_name = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_name, "field 'id_tv_treaty_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ib_back_aad, "method 'initBack'");
        view2131362834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        AgreementDetailActivity target = this.target;
        // Fails fast on a repeated unbind, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_wb_banner = null;
        target.id_pb_progress = null;
        target.id_utils_blank_page = null;
        target.id_fl_agreement_line = null;
        target.id_tv_agreement_button = null;
        target.id_view_agree_line = null;
        target.id_tv_treaty_name = null;

        // Removing both listeners drops their references to the activity before the view fields
        // are discarded.
        view2131365158.setOnClickListener(null);
        view2131365158 = null;
        view2131362834.setOnClickListener(null);
        view2131362834 = null;
    }
}
