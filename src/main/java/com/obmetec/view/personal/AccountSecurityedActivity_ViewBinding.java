/*
 * Assigns AccountSecurityedActivity's four view fields from its layout and nulls them again on
 * unbind. Click handling is set up by the activity itself, so no listeners are attached or removed
 * here.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class AccountSecurityedActivity_ViewBinding implements Unbinder {
    private AccountSecurityedActivity target;

    public AccountSecurityedActivity_ViewBinding(AccountSecurityedActivity target) {
        // Binds against the window's decor view, so each ID is searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSecurityedActivity_ViewBinding(AccountSecurityedActivity target, View source) {
        this.target = target;

        // A missing ID makes findRequiredViewAsType throw, so every one of these views must exist
        // in the layout.
        target.ib_back_as = Utils.findRequiredViewAsType(source, R.id.ib_back_as, "field 'ib_back_as'", ImageButton.class);
        target.id_fl_phone = Utils.findRequiredViewAsType(source, R.id.id_fl_phone, "field 'id_fl_phone'", FrameLayout.class);
        target.id_tv_phone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'id_tv_phone'", TextView.class);
        target.id_tv_modify_password = Utils.findRequiredViewAsType(source, R.id.id_tv_modify_password, "field 'id_tv_modify_password'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountSecurityedActivity target = this.target;
        // Calling unbind a second time throws, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_back_as = null;
        target.id_fl_phone = null;
        target.id_tv_phone = null;
        target.id_tv_modify_password = null;
    }
}
