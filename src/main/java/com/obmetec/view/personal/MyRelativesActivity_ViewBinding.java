/*
 * Connects MyRelativesActivity to its layout: it looks up the list and blank-page views for the
 * activity's bound fields and attaches debounced click listeners that call initBack,
 * initAddRelative and initShareBenefit. The clicked views are kept in fields so that unbind can
 * remove their listeners and drop every reference, and it may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.SlideRecyclerView;

public class MyRelativesActivity_ViewBinding implements Unbinder {
  private MyRelativesActivity target;

  private View view7f0a0422;

  private View view7f0a0cf0;

  private View view7f0a155b;

  public MyRelativesActivity_ViewBinding(MyRelativesActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MyRelativesActivity_ViewBinding(final MyRelativesActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is not in the layout,
    // so a renamed layout id shows up at binding time.
    target.id_slide_relatives_list = Utils.findRequiredViewAsType(source, R.id.id_slide_relatives_list, "field 'id_slide_relatives_list'", SlideRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_ib_back_amr, "method 'initBack'");
    view7f0a0422 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so the back handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_add_relatives, "method 'initAddRelative'");
    view7f0a0cf0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAddRelative();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_share_benefit, "method 'initShareBenefit'");
    view7f0a155b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShareBenefit();
      }
    });
  }

  @Override
  public void unbind() {
    MyRelativesActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_slide_relatives_list = null;
    target.id_utils_blank_page = null;

    // The listeners are removed as well as the fields nulled, so the views no longer hold the
    // activity through their click lambdas.
    view7f0a0422.setOnClickListener(null);
    view7f0a0422 = null;
    view7f0a0cf0.setOnClickListener(null);
    view7f0a0cf0 = null;
    view7f0a155b.setOnClickListener(null);
    view7f0a155b = null;
  }
}
