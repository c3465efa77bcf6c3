/*
 * Binds BankCardListActivity's views by id and wires its back button. The constructor fills the
 * WebView and ProgressBar fields and hooks the ib_back_bcl click to initBack. unbind clears those
 * fields and the listener, and may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class BankCardListActivity_ViewBinding implements Unbinder {
    private BankCardListActivity target;

    private View view7f0a0136;

    public BankCardListActivity_ViewBinding(BankCardListActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
        this.target = target;

        View view;
        target.id_wb_bank_card_list = Utils.findRequiredViewAsType(source, R.id.id_wb_bank_card_list, "field 'id_wb_bank_card_list'", WebView.class);
        target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ib_back_bcl, "method 'initBack'");
        view7f0a0136 = view;
        // The debouncing listener ignores rapid repeat taps before calling initBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        BankCardListActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_wb_bank_card_list = null;
        target.id_pb_progress = null;

        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
    }
}
