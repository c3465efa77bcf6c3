/*
 * Binds the purchase-package list and blank page into a PurchasePackageActivity, and routes
 * back-button clicks to its initBack method. unbind() nulls the fields and detaches the click
 * listener.
 */
package com.obmetec.view.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class PurchasePackageActivity_ViewBinding implements Unbinder {
  private PurchasePackageActivity target;

  /**
   * Kept so unbind() can remove the click listener; the field-bound views need no such handle.
   */
  private View idIbBackPpView;

  public PurchasePackageActivity_ViewBinding(PurchasePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener below can call it.
   */
  public PurchasePackageActivity_ViewBinding(final PurchasePackageActivity target, View source) {
    this.target = target;

    View view;

    target.id_rv_purchase_package = Utils.findRequiredViewAsType(source, R.id.id_rv_purchase_package, "field 'id_rv_purchase_package'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    // The quoted text names the method in the error raised if the back button id is missing.
    view = Utils.findRequiredView(source, R.id.id_ib_back_pp, "method 'initBack'");
    idIbBackPpView = view;
    // The debouncing listener swallows rapid repeat clicks before calling initBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    PurchasePackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rv_purchase_package = null;
    target.id_utils_blank_page = null;

    // Removing the listener drops its hold on the activity, which it reaches through the captured
    // target.
    idIbBackPpView.setOnClickListener(null);
    idIbBackPpView = null;
  }
}
