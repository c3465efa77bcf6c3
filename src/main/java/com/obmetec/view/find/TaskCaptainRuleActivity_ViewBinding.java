/*
 * Binds the views of TaskCaptainRuleActivity's layout to the activity's fields and routes taps on
 * the back button to initBack. unbind undoes both. The constructor looks up each view by resource
 * id under the source view. A missing view, or one of the wrong type, makes the lookup throw with
 * the quoted field name. unbind may run once, after which the activity holds no view references
 * from here.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class TaskCaptainRuleActivity_ViewBinding implements Unbinder {
  private TaskCaptainRuleActivity target;

  /**
   * Kept only so unbind can remove the click listener, whose anonymous class captures the
   * activity.
   */
  private View backClickView;

  public TaskCaptainRuleActivity_ViewBinding(TaskCaptainRuleActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public TaskCaptainRuleActivity_ViewBinding(final TaskCaptainRuleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_ib_back_tcr, "field 'id_ib_back_tcr' and method 'initBack'");
    target.id_ib_back_tcr = Utils.castView(view, R.id.id_ib_back_tcr, "field 'id_ib_back_tcr'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_tv_captains_tcr = Utils.findRequiredViewAsType(source, R.id.id_tv_captains_tcr, "field 'id_tv_captains_tcr'", TextView.class);
    target.id_tv_rules_tcr = Utils.findRequiredViewAsType(source, R.id.id_tv_rules_tcr, "field 'id_tv_rules_tcr'", TextView.class);
    target.id_tv_binding_tcr = Utils.findRequiredViewAsType(source, R.id.id_tv_binding_tcr, "field 'id_tv_binding_tcr'", TextView.class);
    target.id_tv_reward_tcr = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_tcr, "field 'id_tv_reward_tcr'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskCaptainRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_back_tcr = null;
    target.id_tv_captains_tcr = null;
    target.id_tv_rules_tcr = null;
    target.id_tv_binding_tcr = null;
    target.id_tv_reward_tcr = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
