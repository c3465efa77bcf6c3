/*
 * Looks up seven views of MechanismMessagesDetailsActivity (a WebView, a ProgressBar and five
 * TextViews) in a source view and stores them in the activity's fields. It also makes two back
 * buttons call the activity's initBack. Both constructors end in the two-argument one. unbind()
 * may run only once; it reverses every assignment and listener, leaving the activity's bound
 * fields null.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class MechanismMessagesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind() sets this to null to mark the bindings as
     * cleared.
     */
    private MechanismMessagesDetailsActivity target;

    /**
     * Kept only so unbind() can remove the click listener from the ib_back_banner button.
     */
    private View ibBackBannerView;

    /**
     * Holds the id_ib_back button for the same purpose, so unbind() can detach its listener.
     */
    private View view7f0a0224;

    public MechanismMessagesDetailsActivity_ViewBinding(MechanismMessagesDetailsActivity target) {
        // Uses the window's decor view as root, so every lookup searches the whole activity
        // layout; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MechanismMessagesDetailsActivity_ViewBinding(final MechanismMessagesDetailsActivity target,
                                                        View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // absent or the view has another type, so a layout change fails here instead of later with
        // a null.
        target.id_wb_banner = Utils.findRequiredViewAsType(source, R.id.id_wb_banner, "field 'id_wb_banner'", WebView.class);
        target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
        target.id_tv_banner_title = Utils.findRequiredViewAsType(source, R.id.id_tv_banner_title, "field 'id_tv_banner_title'", TextView.class);
        target.id_tv_notice_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_notice_tip, "field 'id_tv_notice_tip'", TextView.class);
        target.id_tv_notice_title = Utils.findRequiredViewAsType(source, R.id.id_tv_notice_title, "field 'id_tv_notice_title'", TextView.class);
        target.id_tv_notice_date = Utils.findRequiredViewAsType(source, R.id.id_tv_notice_date, "field 'id_tv_notice_date'", TextView.class);
        target.id_tv_notice_description = Utils.findRequiredViewAsType(source, R.id.id_tv_notice_description, "field 'id_tv_notice_description'", TextView.class);
        // Looked up without a cast because only its click is bound; the description string appears
        // in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.ib_back_banner, "method 'initBack'");
        ibBackBannerView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap calls initBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initBack();
            }
        });
        // A second back button routes to the same initBack method.
        view = Utils.findRequiredView(source, R.id.id_ib_back, "method 'initBack'");
        view7f0a0224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        MechanismMessagesDetailsActivity target = this.target;
        // Copying target into a local first lets a second call fail fast instead of touching
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_wb_banner = null;
        target.id_pb_progress = null;
        target.id_tv_banner_title = null;
        target.id_tv_notice_tip = null;
        target.id_tv_notice_title = null;
        target.id_tv_notice_date = null;
        target.id_tv_notice_description = null;

        // Listeners are removed so the views stop holding the anonymous classes that capture the
        // activity.
        ibBackBannerView.setOnClickListener(null);
        ibBackBannerView = null;
        view7f0a0224.setOnClickListener(null);
        view7f0a0224 = null;
    }
}
