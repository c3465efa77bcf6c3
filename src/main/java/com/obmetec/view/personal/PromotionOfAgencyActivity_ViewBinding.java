/*
 * Looks up the agency-promotion screen's three views and stores them in the activity's fields. It
 * also routes clicks on three views to the activity's initUpgradeRules, initBack and initRights
 * methods. The click targets are kept in fields so unbind can detach their listeners as well as
 * clear the activity's fields.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class PromotionOfAgencyActivity_ViewBinding implements Unbinder {
    private PromotionOfAgencyActivity target;

    private View viewSource;
    private View viewSource2;
    private View viewSource3;

    public PromotionOfAgencyActivity_ViewBinding(PromotionOfAgencyActivity target) {
        // The decor view is searched, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public PromotionOfAgencyActivity_ViewBinding(PromotionOfAgencyActivity target, View source) {
        this.target = target;

        target.id_tv_agent_name_poa = Utils.findRequiredViewAsType(source, R.id.id_tv_agent_name_poa, "field 'id_tv_agent_name_poa'", TextView.class);
        // The upgrade-rules text is both a bound field and a click target, so it is looked up
        // once, cast, and that single view gets the listener.
        View viewSource1 = Utils.findRequiredView(source, R.id.id_tv_upgrade_rules_poa, "field 'id_tv_upgrade_rules_poa' and method 'initUpgradeRules'");
        target.id_tv_upgrade_rules_poa = Utils.castView(viewSource1, R.id.id_tv_upgrade_rules_poa, "field 'id_tv_upgrade_rules_poa'", TextView.class);
        viewSource = viewSource1;
        // Butter Knife's debouncing listener collapses rapid repeated taps into one call of the
        // target method.
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initUpgradeRules();
            }
        });
        target.id_rrv_promotion_agency = Utils.findRequiredViewAsType(source, R.id.id_rrv_promotion_agency, "field 'id_rrv_promotion_agency'", RefreshRecyclerView.class);

        // The back button and the rights area are click targets only; no activity field holds
        // them.
        View viewSource2 = Utils.findRequiredView(source, R.id.id_ib_back_poa, "method 'initBack'");
        this.viewSource2 = viewSource2;
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initBack();
            }
        });
        View viewSource3 = Utils.findRequiredView(source, R.id.id_fl_my_rights_poa, "method 'initRights'");
        this.viewSource3 = viewSource3;
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initRights();
            }
        });

    }

    @Override
    public void unbind() {
        PromotionOfAgencyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_tv_agent_name_poa = null;

        target.id_tv_upgrade_rules_poa = null;


        target.id_rrv_promotion_agency = null;

        // Removing the listeners stops these views from holding handlers that reference the
        // activity after unbinding.
        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource2.setOnClickListener(null);
        viewSource2 = null;

        viewSource3.setOnClickListener(null);
        viewSource3 = null;
    }
}
