/*
 * Binds MySetMealActivity's views and click handlers from a root view, and undoes all of it in
 * unbind. The constructor looks up the required views, stores them into the activity's fields and
 * wires the scroll-to-top and back clicks; unbind clears those fields and listeners and may run
 * only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MySetMealActivity_ViewBinding implements Unbinder {
  private MySetMealActivity target;

  private View idIvSetMealScrollTopView;

  private View idIbBackMmcView;

  public MySetMealActivity_ViewBinding(MySetMealActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MySetMealActivity_ViewBinding(final MySetMealActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws when the id is absent, and the quoted text names the field or method
    // in that error.
    target.id_rrv_meal_detail_evaluate = Utils.findRequiredViewAsType(source, R.id.id_rrv_meal_detail_evaluate, "field 'id_rrv_meal_detail_evaluate'", RefreshRecyclerView.class);
    target.view_load_progress = Utils.findRequiredView(source, R.id.view_load_progress, "field 'view_load_progress'");
    view = Utils.findRequiredView(source, R.id.id_iv_set_meal_scroll_top, "field 'id_iv_set_meal_scroll_top' and method 'onScrollTop'");
    target.id_iv_set_meal_scroll_top = Utils.castView(view, R.id.id_iv_set_meal_scroll_top, "field 'id_iv_set_meal_scroll_top'", ImageView.class);
    idIvSetMealScrollTopView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so a double tap calls onScrollTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_back_mmc, "method 'initBack'");
    idIbBackMmcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    MySetMealActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_meal_detail_evaluate = null;
    target.view_load_progress = null;
    target.id_iv_set_meal_scroll_top = null;

    // The views are kept only so their listeners can be removed here, which stops them calling
    // back into the activity.
    idIvSetMealScrollTopView.setOnClickListener(null);
    idIvSetMealScrollTopView = null;
    idIbBackMmcView.setOnClickListener(null);
    idIbBackMmcView = null;
  }
}
