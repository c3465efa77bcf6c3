/*
 * Connects DataTransformationActivity's back button and record list to its fields and routes
 * back-button clicks to initBack, keeping the button so unbind can detach its listener.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class DataTransformationActivity_ViewBinding implements Unbinder {
  private DataTransformationActivity target;

  private View ibBackDtView;

  /**
   * Views are looked up under the window's decor view, so the activity's layout must already be
   * set or the required ids won't be found.
   */
  public DataTransformationActivity_ViewBinding(DataTransformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataTransformationActivity_ViewBinding(final DataTransformationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back_dt, "field 'ib_back_dt' and method 'initBack'");
    target.ib_back_dt = Utils.castView(view, R.id.ib_back_dt, "field 'ib_back_dt'", ImageButton.class);
    ibBackDtView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one call of initBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_rrv_data_transformation = Utils.findRequiredViewAsType(source, R.id.id_rrv_data_transformation, "field 'id_rrv_data_transformation'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    DataTransformationActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back_dt = null;
    target.id_rrv_data_transformation = null;

    ibBackDtView.setOnClickListener(null);
    ibBackDtView = null;
  }
}
