/*
 * Binds MechanismOrderNewsActivity's back button, refresh list and blank-page view from a root
 * view, and routes back-button clicks to initBack. unbind() clears those fields and the listener,
 * and may run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MechanismOrderNewsActivity_ViewBinding implements Unbinder {
    private MechanismOrderNewsActivity target;

    private View ibBackMonView;

    public MechanismOrderNewsActivity_ViewBinding(MechanismOrderNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MechanismOrderNewsActivity_ViewBinding(final MechanismOrderNewsActivity target,
                                                  View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, so the description names both
        // for the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.ib_back_mon, "field 'ib_back_mon' and method 'initBack'");
        // castView throws if the view found is not an ImageButton.
        target.ib_back_mon = Utils.castView(view, R.id.ib_back_mon, "field 'ib_back_mon'", ImageButton.class);
        // Stored so unbind() can detach the listener later.
        ibBackMonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initBack();
            }
        });
        target.id_rrv_messages_mon = Utils.findRequiredViewAsType(source, R.id.id_rrv_messages_mon, "field 'id_rrv_messages_mon'", RefreshRecyclerView.class);
        // Bound as a plain View because the activity only toggles its visibility.
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    }

    @Override
    public void unbind() {
        MechanismOrderNewsActivity target = this.target;
        // A second unbind() fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_back_mon = null;
        target.id_rrv_messages_mon = null;
        target.id_utils_blank_page = null;

        ibBackMonView.setOnClickListener(null);
        ibBackMonView = null;
    }
}
