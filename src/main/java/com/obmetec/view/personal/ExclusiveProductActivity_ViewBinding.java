/*
 * Connects ExclusiveProductActivity's bound view fields to the views in its layout, and clears
 * them again. Each constructor resolves every field by id under a root view and assigns it, and
 * unbind nulls them all.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class ExclusiveProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null after unbind, which marks the bindings as cleared.
   */
  private ExclusiveProductActivity target;

  public ExclusiveProductActivity_ViewBinding(ExclusiveProductActivity target) {
    // Uses the activity window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ExclusiveProductActivity_ViewBinding(ExclusiveProductActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated type, and the quoted
    // field name goes into the error message.
    target.id_rrv_mall_appoint = Utils.findRequiredViewAsType(source, R.id.id_rrv_mall_appoint, "field 'id_rrv_mall_appoint'", RefreshRecyclerView.class);
    target.id_rv_activity_exclusive = Utils.findRequiredViewAsType(source, R.id.id_rv_activity_exclusive, "field 'id_rv_activity_exclusive'", RecyclerView.class);
    // No cast is needed because the field is declared as plain View.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_ib_back_aep = Utils.findRequiredViewAsType(source, R.id.id_ib_back_aep, "field 'id_ib_back_aep'", ImageButton.class);
    target.id_tv_activity_discount = Utils.findRequiredViewAsType(source, R.id.id_tv_activity_discount, "field 'id_tv_activity_discount'", TextView.class);
    target.id_tv_mall_discount = Utils.findRequiredViewAsType(source, R.id.id_tv_mall_discount, "field 'id_tv_mall_discount'", TextView.class);
    target.id_tv_appoint_discount = Utils.findRequiredViewAsType(source, R.id.id_tv_appoint_discount, "field 'id_tv_appoint_discount'", TextView.class);
  }

  @Override
  public void unbind() {
    ExclusiveProductActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.id_rrv_mall_appoint = null;
    target.id_rv_activity_exclusive = null;
    target.id_utils_blank_page = null;
    target.id_ib_back_aep = null;
    target.id_tv_activity_discount = null;
    target.id_tv_mall_discount = null;
    target.id_tv_appoint_discount = null;
  }
}
