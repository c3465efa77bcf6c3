/*
 * Binds the eleven view fields of IncreaseRelativesActivity by id and sets them back to null on
 * unbind. Lookups are searched from a given root view.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class IncreaseRelativesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings were already cleared.
     */
    private IncreaseRelativesActivity target;

    /**
     * Uses the window's decor view as the search root, so ids anywhere in the activity's content
     * resolve.
     */
    public IncreaseRelativesActivity_ViewBinding(IncreaseRelativesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncreaseRelativesActivity_ViewBinding(IncreaseRelativesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted field name goes into that error message.
        target.id_ib_back_air = Utils.findRequiredViewAsType(source, R.id.id_ib_back_air, "field 'id_ib_back_air'", ImageButton.class);
        target.id_fl_reason_failure = Utils.findRequiredViewAsType(source, R.id.id_fl_reason_failure, "field 'id_fl_reason_failure'", FrameLayout.class);
        target.id_tv_failure_cause = Utils.findRequiredViewAsType(source, R.id.id_tv_failure_cause, "field 'id_tv_failure_cause'", TextView.class);
        target.id_rv_relative_identity = Utils.findRequiredViewAsType(source, R.id.id_rv_relative_identity, "field 'id_rv_relative_identity'", RecyclerView.class);
        target.id_et_relative_name = Utils.findRequiredViewAsType(source, R.id.id_et_relative_name, "field 'id_et_relative_name'", EditText.class);
        target.id_et_relative_phone = Utils.findRequiredViewAsType(source, R.id.id_et_relative_phone, "field 'id_et_relative_phone'", EditText.class);
        target.id_fl_upload_relative = Utils.findRequiredViewAsType(source, R.id.id_fl_upload_relative, "field 'id_fl_upload_relative'", FrameLayout.class);
        target.id_tv_upload_again = Utils.findRequiredViewAsType(source, R.id.id_tv_upload_again, "field 'id_tv_upload_again'", TextView.class);
        target.id_iv_relative_image = Utils.findRequiredViewAsType(source, R.id.id_iv_relative_image, "field 'id_iv_relative_image'", ImageView.class);
        target.id_ll_upload_relative = Utils.findRequiredViewAsType(source, R.id.id_ll_upload_relative, "field 'id_ll_upload_relative'", LinearLayout.class);
        target.id_tv_relative_submit = Utils.findRequiredViewAsType(source, R.id.id_tv_relative_submit, "field 'id_tv_relative_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        IncreaseRelativesActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.id_ib_back_air = null;
        target.id_fl_reason_failure = null;
        target.id_tv_failure_cause = null;
        target.id_rv_relative_identity = null;
        target.id_et_relative_name = null;
        target.id_et_relative_phone = null;
        target.id_fl_upload_relative = null;
        target.id_tv_upload_again = null;
        target.id_iv_relative_image = null;
        target.id_ll_upload_relative = null;
        target.id_tv_relative_submit = null;
    }
}
