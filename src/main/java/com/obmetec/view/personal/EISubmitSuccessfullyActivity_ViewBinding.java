/*
 * Routes clicks on the back button and the close text of EISubmitSuccessfullyActivity to initBack
 * and initClose. No fields are bound, so the binding holds only the two views whose listeners
 * unbind removes.
 */
package com.obmetec.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class EISubmitSuccessfullyActivity_ViewBinding implements Unbinder {
  private EISubmitSuccessfullyActivity target;

  private View ibBackEissView;

  private View tvCloseEissView;

  /**
   * Views are looked up under the window's decor view, so the layout must already be set.
   */
  public EISubmitSuccessfullyActivity_ViewBinding(EISubmitSuccessfullyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EISubmitSuccessfullyActivity_ViewBinding(final EISubmitSuccessfullyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_ib_back_eiss, "method 'initBack'");
    ibBackEissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_close_eiss, "method 'initClose'");
    tvCloseEissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initClose();
      }
    });
  }

  @Override
  public void unbind() {
    EISubmitSuccessfullyActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    ibBackEissView.setOnClickListener(null);
    ibBackEissView = null;
    tvCloseEissView.setOnClickListener(null);
    tvCloseEissView = null;
  }
}
