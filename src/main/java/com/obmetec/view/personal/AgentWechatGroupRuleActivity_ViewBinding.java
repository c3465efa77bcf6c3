/*
 * Attaches AgentWechatGroupRuleActivity's list and title fields to the views with matching ids
 * under a root view, and sends back-button clicks to initBack. unbind reverses all of it: it
 * clears the target, nulls the fields and detaches the click listener.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.MyListView;

public class AgentWechatGroupRuleActivity_ViewBinding implements Unbinder {
    private AgentWechatGroupRuleActivity target;

    private View view2131362837;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public AgentWechatGroupRuleActivity_ViewBinding(AgentWechatGroupRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgentWechatGroupRuleActivity_ViewBinding(final AgentWechatGroupRuleActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the id is absent from the
        // layout or the view has the wrong type.
        target.id_rv_reward_aawgr = Utils.findRequiredViewAsType(source, R.id.id_rv_reward_aawgr, "field 'id_rv_reward_aawgr'", MyListView.class);
        target.id_tv_invitation_award_title_awgr = Utils.findRequiredViewAsType(source, R.id.id_tv_invitation_award_title_awgr, "field 'id_tv_invitation_award_title_awgr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ib_back_aawgr, "method 'initBack'");
        view2131362837 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        AgentWechatGroupRuleActivity target = this.target;
        // A second unbind call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_rv_reward_aawgr = null;
        target.id_tv_invitation_award_title_awgr = null;

        // Detaching the listener drops its reference to the activity, so the view no longer keeps
        // it reachable.
        view2131362837.setOnClickListener(null);
        view2131362837 = null;
    }
}
