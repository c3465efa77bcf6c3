/*
 * Connects AgentPKListActivity to its layout. The constructor looks up the blank page view and the
 * RefreshRecyclerView, and sends clicks on the back button to initBack; unbind releases all three.
 * findRequiredView and findRequiredViewAsType throw when an id is absent from the source view, so
 * the layout must contain every id.
 */
package com.obmetec.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgentPKListActivity_ViewBinding implements Unbinder {

    private AgentPKListActivity target;

    private View view2131362856;

    public AgentPKListActivity_ViewBinding(AgentPKListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AgentPKListActivity_ViewBinding(AgentPKListActivity target, View source) {
        this.target = target;

        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
        target.id_rrl_agent_pk_list = Utils.findRequiredViewAsType(source, R.id.id_rrl_agent_pk_list, "field 'id_rrl_agent_pk_list'", RefreshRecyclerView.class);

        view2131362856 = Utils.findRequiredView(source, R.id.id_ib_back_apl, "method 'initBack'");
        // The debouncing listener lets quick repeated taps call initBack only once.
        view2131362856.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
    }

    @Override
    public void unbind() {
        AgentPKListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_utils_blank_page = null;
        target.id_rrl_agent_pk_list = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131362856.setOnClickListener(null);
        view2131362856 = null;
    }
}
