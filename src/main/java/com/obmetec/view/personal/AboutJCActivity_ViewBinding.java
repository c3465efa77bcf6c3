/*
 * Wires AboutJCActivity's annotated fields and click methods to the views of its layout, and
 * undoes that wiring on unbind. Each view with a click binding is also kept in a field here, so
 * that unbind can remove its listener.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class AboutJCActivity_ViewBinding implements Unbinder {
    private AboutJCActivity target;

    private View mechanismNameClickView;
    private View testClickView;
    private View formalClickView;
    private View backClickView;
    private View saveIdClickView;
    private View signOutClickView;

    /**
     * Uses the window's decor view as the search root, so every ID is looked up across the whole
     * activity layout.
     */
    public AboutJCActivity_ViewBinding(AboutJCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView lookup throws if its ID is missing from the source, so a layout change
     * that drops one of these views fails here at binding time rather than later on use.
     */
    public AboutJCActivity_ViewBinding(final AboutJCActivity target, View source) {
        this.target = target;

        target.id_et_mechanism_id_aj = Utils.findRequiredViewAsType(source, R.id.id_et_mechanism_id_aj, "field 'id_et_mechanism_id_aj'", EditText.class);
        target.id_iv_mechanism_logo_aj = Utils.findRequiredViewAsType(source, R.id.id_iv_mechanism_logo_aj, "field 'id_iv_mechanism_logo_aj'", ImageView.class);
        View view;
        // The name label is bound both as a field and as a click target. The same view object
        // feeds the cast field and the listener.
        view = Utils.findRequiredView(source, R.id.id_tv_mechanism_name_aj, "field 'id_tv_mechanism_name_aj' and method 'initSwitchingMechanism'");
        target.id_tv_mechanism_name_aj = Utils.castView(view, R.id.id_tv_mechanism_name_aj, "field 'id_tv_mechanism_name_aj'", TextView.class);
        mechanismNameClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before the next frame, so very fast
        // repeated taps on the name can count fewer times than they were made.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initSwitchingMechanism();
            }
        });
        target.id_tv_mechanism_introduction_aj = Utils.findRequiredViewAsType(source, R.id.id_tv_mechanism_introduction_aj, "field 'id_tv_mechanism_introduction_aj'", TextView.class);
        target.id_tv_agreement_aj = Utils.findRequiredViewAsType(source, R.id.id_tv_agreement_aj, "field 'id_tv_agreement_aj'", TextView.class);
        target.id_ll_hide_function_aj = Utils.findRequiredViewAsType(source, R.id.id_ll_hide_function_aj, "field 'id_ll_hide_function_aj'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_tv_test_aj, "field 'id_tv_test_aj' and method 'initTest'");
        target.id_tv_test_aj = Utils.castView(view, R.id.id_tv_test_aj, "field 'id_tv_test_aj'", TextView.class);
        testClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_formal_aj, "field 'id_tv_formal_aj' and method 'initFormal'");
        target.id_tv_formal_aj = Utils.castView(view, R.id.id_tv_formal_aj, "field 'id_tv_formal_aj'", TextView.class);
        formalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initFormal();
            }
        });
        // The back button has only a method binding; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.ib_back_aj, "method 'initBack'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_button_save_mechanism_id_aj, "method 'initSaveMechanismId'");
        saveIdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initSaveMechanismId();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_button_sign_out_aj, "method 'initSignOut'");
        signOutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initSignOut();
            }
        });
    }

    @Override
    public void unbind() {
        AboutJCActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views after unbinding.
        target.id_et_mechanism_id_aj = null;
        target.id_iv_mechanism_logo_aj = null;
        target.id_tv_mechanism_name_aj = null;
        target.id_tv_mechanism_introduction_aj = null;
        target.id_tv_agreement_aj = null;
        target.id_ll_hide_function_aj = null;
        target.id_tv_test_aj = null;
        target.id_tv_formal_aj = null;

        // Each listener is detached before its holding field is nulled, so the view references are
        // still valid at the point of removal.
        mechanismNameClickView.setOnClickListener(null);
        mechanismNameClickView = null;
        testClickView.setOnClickListener(null);
        testClickView = null;
        formalClickView.setOnClickListener(null);
        formalClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        saveIdClickView.setOnClickListener(null);
        saveIdClickView = null;
        signOutClickView.setOnClickListener(null);
        signOutClickView = null;
    }
}
