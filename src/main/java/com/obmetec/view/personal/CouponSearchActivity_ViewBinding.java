/*
 * Connects CouponSearchActivity's six view fields to views found by id under a root view.
 * Utils.findRequiredViewAsType throws if a view is absent or of the wrong type. unbind clears the
 * fields again.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class CouponSearchActivity_ViewBinding implements Unbinder {
  private CouponSearchActivity target;

  public CouponSearchActivity_ViewBinding(CouponSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CouponSearchActivity_ViewBinding(CouponSearchActivity target, View source) {
    this.target = target;

    target.id_iv_back_acs = Utils.findRequiredViewAsType(source, R.id.id_iv_back_acs, "field 'id_iv_back_acs'", ImageView.class);
    target.id_et_coupon_search_cs = Utils.findRequiredViewAsType(source, R.id.id_et_coupon_search_cs, "field 'id_et_coupon_search_cs'", EditText.class);
    target.id_tv_search_result_cs = Utils.findRequiredViewAsType(source, R.id.id_tv_search_result_cs, "field 'id_tv_search_result_cs'", TextView.class);
    target.id_rrv_coupon_search_result = Utils.findRequiredViewAsType(source, R.id.id_rrv_coupon_search_result, "field 'id_rrv_coupon_search_result'", RefreshRecyclerView.class);
    target.id_tv_search_result_not = Utils.findRequiredViewAsType(source, R.id.id_tv_search_result_not, "field 'id_tv_search_result_not'", TextView.class);
    target.id_tv_search_result = Utils.findRequiredViewAsType(source, R.id.id_tv_search_result, "field 'id_tv_search_result'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponSearchActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code on the activity that reads these fields gets null.
    target.id_iv_back_acs = null;
    target.id_et_coupon_search_cs = null;
    target.id_tv_search_result_cs = null;
    target.id_rrv_coupon_search_result = null;
    target.id_tv_search_result_not = null;
    target.id_tv_search_result = null;
  }
}
