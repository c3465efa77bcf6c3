/*
 * Connects AnswerDetailActivity's annotated fields and click handlers to the views found under a
 * root view, and undoes it in unbind. The constructor fills each field and attaches debounced
 * listeners that call the activity's methods. It keeps the clickable views so that unbind can
 * detach their listeners. unbind then nulls the fields and makes a second call fail.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.MyListView;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, and it is used to detect a repeated unbind.
     */
    private AnswerDetailActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these four views.
     */
    private View viewBackAnswer;
    private View viewServiceUseful;
    private View viewServiceUseless;
    private View viewShareAnswer;

    public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AnswerDetailActivity_ViewBinding(final AnswerDetailActivity target, View source) {
        this.target = target;

        View view;
        target.id_ll_answer_details_ada = Utils.findRequiredViewAsType(source, R.id.id_ll_answer_details_ada, "field 'id_ll_answer_details_ada'", LinearLayout.class);
        // findRequiredView throws when the id is missing from the layout; the text argument names
        // the field and method for that error message. The share button serves as both a field and
        // a click target.
        view = Utils.findRequiredView(source, R.id.id_iv_share_answer, "field 'idIvShareAnswer' and method 'initShare'");
        target.idIvShareAnswer = Utils.castView(view, R.id.id_iv_share_answer, "field 'idIvShareAnswer'", ImageButton.class);
        viewShareAnswer = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initShare();
            }
        });
        target.id_tv_title_ans = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ans, "field 'id_tv_title_ans'", TextView.class);
        target.id_ll_answer_problem = Utils.findRequiredViewAsType(source, R.id.id_ll_answer_problem, "field 'id_ll_answer_problem'", LinearLayout.class);
        target.id_mlv_recommend_problem_ada = Utils.findRequiredViewAsType(source, R.id.id_mlv_recommend_problem_ada, "field 'id_mlv_recommend_problem_ada'", MyListView.class);
        target.id_tv_service_useful = Utils.findRequiredViewAsType(source, R.id.id_tv_service_useful, "field 'id_tv_service_useful'", TextView.class);
        target.id_tv_service_useless = Utils.findRequiredViewAsType(source, R.id.id_tv_service_useless, "field 'id_tv_service_useless'", TextView.class);
        target.id_pb_progress_ad = Utils.findRequiredViewAsType(source, R.id.id_pb_progress_ad, "field 'id_pb_progress_ad'", ProgressBar.class);
        target.id_tv_identity_permissions_ans = Utils.findRequiredViewAsType(source, R.id.id_tv_identity_permissions_ans, "field 'id_tv_identity_permissions_ans'", TextView.class);
        target.id_ll_no_permission_ada = Utils.findRequiredViewAsType(source, R.id.id_ll_no_permission_ada, "field 'id_ll_no_permission_ada'", LinearLayout.class);
        target.id_sv_have_authority_ada = Utils.findRequiredViewAsType(source, R.id.id_sv_have_authority_ada, "field 'id_sv_have_authority_ada'", ScrollView.class);
        // The back button gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.ib_back_answer, "method 'initBack'");
        viewBackAnswer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        // Both feedback frames go to onViewClicked with the clicked view, which chooses the action
        // by its id.
        view = Utils.findRequiredView(source, R.id.id_fl_service_useful, "method 'onViewClicked'");
        viewServiceUseful = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_fl_service_useless, "method 'onViewClicked'");
        viewServiceUseless = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerDetailActivity target = this.target;
        // A second unbind fails here instead of silently working on nulls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's callbacks see null views, which is why the progress callback
        // checks the bar for null.
        target.id_ll_answer_details_ada = null;
        target.idIvShareAnswer = null;
        target.id_tv_title_ans = null;
        target.id_ll_answer_problem = null;
        target.id_mlv_recommend_problem_ada = null;
        target.id_tv_service_useful = null;
        target.id_tv_service_useless = null;
        target.id_pb_progress_ad = null;
        target.id_tv_identity_permissions_ans = null;
        target.id_ll_no_permission_ada = null;
        target.id_sv_have_authority_ada = null;

        // Detaching the listeners stops these views from holding the listener objects, which refer
        // to the activity.
        viewShareAnswer.setOnClickListener(null);
        viewShareAnswer = null;
        viewBackAnswer.setOnClickListener(null);
        viewBackAnswer = null;
        viewServiceUseful.setOnClickListener(null);
        viewServiceUseful = null;
        viewServiceUseless.setOnClickListener(null);
        viewServiceUseless = null;
    }
}
