/*
 * Connects DepositDetailsActivity's list, empty-state view and three summary text views to its
 * fields. Clicks on the back button go to initOnBack and clicks on the return-rule text go to
 * initReturnRule. The two click views are kept only so unbind can detach their listeners. unbind
 * also nulls the five fields and clears target, and the activity's request callbacks check the
 * list for null before hiding the spinner.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class DepositDetailsActivity_ViewBinding implements Unbinder {
  private DepositDetailsActivity target;

  private View ibBackAddView;

  private View tvReturnRuleView;

  /**
   * Views are looked up under the window's decor view, so the activity's layout must already be
   * set when this runs.
   */
  public DepositDetailsActivity_ViewBinding(DepositDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepositDetailsActivity_ViewBinding(final DepositDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is given a description naming the field or method, which appears in the error
    // raised when that id is missing from the layout.
    target.id_rrv_deposit_bonus = Utils.findRequiredViewAsType(source, R.id.id_rrv_deposit_bonus, "field 'id_rrv_deposit_bonus'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_tv_deposit_stage = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_stage, "field 'id_tv_deposit_stage'", TextView.class);
    target.id_tv_deposit_total = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_total, "field 'id_tv_deposit_total'", TextView.class);
    target.id_tv_deposit_retired = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_retired, "field 'id_tv_deposit_retired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back_add, "method 'initOnBack'");
    ibBackAddView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_return_rule, "method 'initReturnRule'");
    tvReturnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initReturnRule();
      }
    });
  }

  @Override
  public void unbind() {
    DepositDetailsActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_deposit_bonus = null;
    target.id_utils_blank_page = null;
    target.id_tv_deposit_stage = null;
    target.id_tv_deposit_total = null;
    target.id_tv_deposit_retired = null;

    ibBackAddView.setOnClickListener(null);
    ibBackAddView = null;
    tvReturnRuleView.setOnClickListener(null);
    tvReturnRuleView = null;
  }
}
