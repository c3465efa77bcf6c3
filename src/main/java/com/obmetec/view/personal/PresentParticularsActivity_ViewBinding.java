/*
 * Looks up the withdrawal-detail screen's five views by id, stores them in the activity's fields,
 * and clears those fields again on unbind. Each lookup is required, so a layout lacking one of the
 * ids fails at bind time with an exception naming the field, rather than leaving a null to fail
 * later.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class PresentParticularsActivity_ViewBinding implements Unbinder {
    private PresentParticularsActivity target;

    public PresentParticularsActivity_ViewBinding(PresentParticularsActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PresentParticularsActivity_ViewBinding(PresentParticularsActivity target, View source) {
        this.target = target;
        target.ib_close_pp = Utils.findRequiredViewAsType(source, R.id.ib_close_pp, "field 'ib_close_pp'", ImageButton.class);
        target.tv_savings_card = Utils.findRequiredViewAsType(source, R.id.tv_savings_card, "field 'tv_savings_card'", TextView.class);
        target.tv_savings_cash_withdrawal_amount2 = Utils.findRequiredViewAsType(source, R.id.tv_savings_cash_withdrawal_amount2, "field 'tv_savings_cash_withdrawal_amount2'", TextView.class);
        target.tv_contact_us_phone = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_phone, "field 'tv_contact_us_phone'", TextView.class);
        target.btn_next_withdrawal = Utils.findRequiredViewAsType(source, R.id.btn_next_withdrawal, "field 'btn_next_withdrawal'", TextView.class);
    }

    @Override
    public void unbind() {
        PresentParticularsActivity target = this.target;
        // unbind may be called only once; a second call finds target already null and throws
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_close_pp = null;
        target.tv_savings_card = null;
        target.tv_savings_cash_withdrawal_amount2 = null;
        target.tv_contact_us_phone = null;
        target.btn_next_withdrawal = null;

    }
}
