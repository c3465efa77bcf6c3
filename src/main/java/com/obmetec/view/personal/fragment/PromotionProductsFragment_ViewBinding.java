/*
 * Connects PromotionProductsFragment's annotated fields to views found by id under the given
 * source view, and sets click listeners on three views that call initShowSearch, initSearchBack
 * and initSearchPost. The search hint view is both a bound field and a click target. unbind undoes
 * this by clearing the fragment's fields and removing the listeners, and may run only once.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class PromotionProductsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PromotionProductsFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View view2131362150;

  private View view2131367187;

  private View view2131367197;

  public PromotionProductsFragment_ViewBinding(final PromotionProductsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_tv_search_hint_pp, "field 'id_tv_search_hint_pp' and method 'initShowSearch'");
    target.id_tv_search_hint_pp = Utils.castView(view, R.id.id_tv_search_hint_pp, "field 'id_tv_search_hint_pp'", TextView.class);
    view2131367187 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so initShowSearch runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShowSearch();
      }
    });
    target.ib_rl_search_view_pp = Utils.findRequiredViewAsType(source, R.id.ib_rl_search_view_pp, "field 'ib_rl_search_view_pp'", RelativeLayout.class);
    target.id_et_input_produce_pp = Utils.findRequiredViewAsType(source, R.id.id_et_input_produce_pp, "field 'id_et_input_produce_pp'", EditTextWithDel.class);
    target.id_rrl_products_pp = Utils.findRequiredViewAsType(source, R.id.id_rrl_products_pp, "field 'id_rrl_products_pp'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.ib_back_search_pp, "method 'initSearchBack'");
    view2131362150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_search_text_pp, "method 'initSearchPost'");
    view2131367197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSearchPost();
      }
    });
  }

  @Override
  public void unbind() {
    PromotionProductsFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_search_hint_pp = null;
    target.ib_rl_search_view_pp = null;
    target.id_et_input_produce_pp = null;
    target.id_rrl_products_pp = null;
    target.id_utils_blank_page = null;

    // Listeners hold the fragment through target, so removing them lets the views stop calling
    // into it.
    view2131367187.setOnClickListener(null);
    view2131367187 = null;
    view2131362150.setOnClickListener(null);
    view2131362150 = null;
    view2131367197.setOnClickListener(null);
    view2131367197 = null;
  }
}
