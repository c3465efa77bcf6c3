/*
 * Binds CouponCentralityActivity's back button, list and blank page from the layout, and wires the
 * back click to initBack; unbind undoes this. The back button is looked up once and serves both as
 * the id_iv_back_cc field and as the click source, so it is also kept in viewBack for unbinding.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class CouponCentralityActivity_ViewBinding implements Unbinder {
  private CouponCentralityActivity target;

  private View viewBack;

  @UiThread
  public CouponCentralityActivity_ViewBinding(CouponCentralityActivity target) {
    // Uses the decor view, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCentralityActivity_ViewBinding(final CouponCentralityActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split here, so the same view can be stored as an ImageView and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.id_iv_back_cc, "field 'id_iv_back_cc' and method 'initBack'");
    target.id_iv_back_cc = Utils.castView(view, R.id.id_iv_back_cc, "field 'id_iv_back_cc'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_rrv_coupon_centrality = Utils.findRequiredViewAsType(source, R.id.id_rrv_coupon_centrality, "field 'id_rrv_coupon_centrality'", RefreshRecyclerView.class);
    // Stored as a plain View, so no type check is applied.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCentralityActivity target = this.target;
    // A second unbind throws, because target was nulled by the first; unbind also nulls the
    // activity's fields, which its list callbacks check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_iv_back_cc = null;
    target.id_rrv_coupon_centrality = null;
    target.id_utils_blank_page = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
