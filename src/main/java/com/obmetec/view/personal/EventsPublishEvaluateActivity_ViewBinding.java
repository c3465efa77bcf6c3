/*
 * Binds EventsPublishEvaluateActivity's annotated fields to views in its layout. It wires the
 * submit and back buttons to initSubmission and initBack through debouncing click listeners.
 * Creating an instance performs the binding, by default against the window's decor view. unbind
 * reverses it by nulling the fields and detaching both listeners, and it may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class EventsPublishEvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private EventsPublishEvaluateActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View view2131367360;
    private View view2131362116;

    public EventsPublishEvaluateActivity_ViewBinding(EventsPublishEvaluateActivity target) {
        // The whole window's decor view serves as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public EventsPublishEvaluateActivity_ViewBinding(final EventsPublishEvaluateActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with the quoted description when a view is absent or of another
        // type.
        target.id_et_context_epe = Utils.findRequiredViewAsType(source, R.id.id_et_context_epe, "field 'id_et_context_epe'", EditText.class);
        target.id_rv_image_epe = Utils.findRequiredViewAsType(source, R.id.id_rv_image_epe, "field 'id_rv_image_epe'", RecyclerView.class);
        // The submit view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.id_tv_submission_epe, "field 'id_tv_submission_epe' and method 'initSubmission'");
        target.id_tv_submission_epe = Utils.castView(view, R.id.id_tv_submission_epe, "field 'id_tv_submission_epe'", TextView.class);
        view2131367360 = view;
        // Debouncing drops rapid repeated clicks, so a double tap calls initSubmission once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initSubmission();
            }
        });
        target.id_riv_events_epe = Utils.findRequiredViewAsType(source, R.id.id_riv_events_epe, "field 'id_riv_events_epe'", RoundImageView.class);
        target.id_tv_title_epe = Utils.findRequiredViewAsType(source, R.id.id_tv_title_epe, "field 'id_tv_title_epe'", TextView.class);
        target.id_tv_stage_time_epe = Utils.findRequiredViewAsType(source, R.id.id_tv_stage_time_epe, "field 'id_tv_stage_time_epe'", TextView.class);
        target.id_tv_class_name_epe = Utils.findRequiredViewAsType(source, R.id.id_tv_class_name_epe, "field 'id_tv_class_name_epe'", TextView.class);
        target.id_fl_uploading_epe = Utils.findRequiredViewAsType(source, R.id.id_fl_uploading_epe, "field 'id_fl_uploading_epe'", FrameLayout.class);
        target.id_tv_uploading_epe = Utils.findRequiredViewAsType(source, R.id.id_tv_uploading_epe, "field 'id_tv_uploading_epe'", TextView.class);
        // The back button has no field and is only given a click listener.
        view = Utils.findRequiredView(source, R.id.ib_back_epe, "method 'initBack'");
        view2131362116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        EventsPublishEvaluateActivity target = this.target;
        if (target == null) {
            // A second unbind is an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.id_et_context_epe = null;
        target.id_rv_image_epe = null;
        target.id_tv_submission_epe = null;
        target.id_riv_events_epe = null;
        target.id_tv_title_epe = null;
        target.id_tv_stage_time_epe = null;
        target.id_tv_class_name_epe = null;
        target.id_fl_uploading_epe = null;
        target.id_tv_uploading_epe = null;

        // Listeners are detached so the views no longer reference the activity.
        view2131367360.setOnClickListener(null);
        view2131367360 = null;
        view2131362116.setOnClickListener(null);
        view2131362116 = null;
    }
}
