/*
 * Binds RefundListActivity's three view fields and its back button. The constructor finds each
 * required view under source, casting the title and the list to their types. It attaches a
 * debouncing listener to id_iv_back_arl that calls initBack. unbind clears the fields and that
 * listener, and throws if called twice.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class RefundListActivity_ViewBinding implements Unbinder {
    private RefundListActivity target;

    private View view2131363067;

    public RefundListActivity_ViewBinding(RefundListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public RefundListActivity_ViewBinding(final RefundListActivity target, View source) {
        this.target = target;

        View view;
        target.id_tv_refund_title = Utils.findRequiredViewAsType(source, R.id.id_tv_refund_title, "field 'id_tv_refund_title'", TextView.class);
        target.id_rv_refund_list = Utils.findRequiredViewAsType(source, R.id.id_rv_refund_list, "field 'id_rv_refund_list'", RecyclerView.class);
        target.id_view_utils_blank = Utils.findRequiredView(source, R.id.id_view_utils_blank, "field 'id_view_utils_blank'");
        view = Utils.findRequiredView(source, R.id.id_iv_back_arl, "method 'initBack'");
        // This is the only reference to the back view, kept so that unbind can detach its
        // listener.
        view2131363067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        RefundListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_tv_refund_title = null;
        target.id_rv_refund_list = null;
        target.id_view_utils_blank = null;

        view2131363067.setOnClickListener(null);
        view2131363067 = null;
    }
}
