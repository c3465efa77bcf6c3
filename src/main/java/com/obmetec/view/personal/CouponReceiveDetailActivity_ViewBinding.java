/*
 * Binds the activity's views by resource id and wires the back icon and the search row to initBack
 * and initCouponSearch through debouncing click listeners; unbind clears those field references
 * and listeners again. Each required lookup throws if its id is absent from the given view tree,
 * so the activity's layout must contain all five ids.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponReceiveDetailActivity_ViewBinding implements Unbinder {
  private CouponReceiveDetailActivity target;

  private View backView;

  private View couponSearchView;

  public CouponReceiveDetailActivity_ViewBinding(CouponReceiveDetailActivity target) {
    // Without an explicit root, the search for views starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CouponReceiveDetailActivity_ViewBinding(final CouponReceiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_back_de, "field 'id_iv_back_de' and method 'initBack'");
    target.id_iv_back_de = Utils.castView(view, R.id.id_iv_back_de, "field 'id_iv_back_de'", ImageView.class);
    // The clicked views are kept only so unbind can remove their listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initBack();
      }
    });
    target.id_rrv_coupon_detail = Utils.findRequiredViewAsType(source, R.id.id_rrv_coupon_detail, "field 'id_rrv_coupon_detail'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_mi_magic_indicator_cr = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_cr, "field 'id_mi_magic_indicator_cr'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.id_ll_coupon_search_oc, "method 'initCouponSearch'");
    couponSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initCouponSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CouponReceiveDetailActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_iv_back_de = null;
    target.id_rrv_coupon_detail = null;
    target.id_utils_blank_page = null;
    target.id_mi_magic_indicator_cr = null;

    backView.setOnClickListener(null);
    backView = null;
    couponSearchView.setOnClickListener(null);
    couponSearchView = null;
  }
}
