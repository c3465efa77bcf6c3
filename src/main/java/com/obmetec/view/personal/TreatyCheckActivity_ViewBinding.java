/*
 * Connects the activity's annotated fields to the views in its layout and sends back-button clicks
 * to initBack through a debouncing listener. The views come from the window's decor view or from a
 * root the caller passes in, and each one must exist. unbind nulls those fields and detaches the
 * click listener. A second call to unbind throws IllegalStateException.
 */
package com.obmetec.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class TreatyCheckActivity_ViewBinding implements Unbinder {
  private TreatyCheckActivity target;

  private View id_ib_back_atc;

  public TreatyCheckActivity_ViewBinding(TreatyCheckActivity target) {
    // The decor view is used as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TreatyCheckActivity_ViewBinding(TreatyCheckActivity target, View source) {
    this.target = target;

    target.id_rrv_treaty_check = Utils.findRequiredViewAsType(source, R.id.id_rrv_treaty_check, "field 'id_rrv_treaty_check'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    View view;
    view = Utils.findRequiredView(source, R.id.id_ib_back_atc, "method 'initBack'");
    // Kept in a field so that unbind can detach the click listener.
    id_ib_back_atc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    TreatyCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_treaty_check = null;
    target.id_utils_blank_page = null;

    id_ib_back_atc.setOnClickListener(null);
    id_ib_back_atc = null;
  }
}
