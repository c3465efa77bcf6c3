/*
 * Fills RechargeSuccessActivity's amount text view and wires the back and complete buttons to
 * initBack and initComplete. unbind clears the field and both listeners.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  private View backView;

  private View completeView;

  /**
   * Takes the window's decor view as the root, so the layout must be set before binding.
   */
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.id_tv_money_rs = Utils.findRequiredViewAsType(source, R.id.id_tv_money_rs, "field 'id_tv_money_rs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back_rs, "method 'initBack'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so initComplete is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_complete_rs, "method 'initComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initComplete();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_money_rs = null;

    // Removing the listeners stops the buttons from keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
