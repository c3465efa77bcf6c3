/*
 * Connects RateLearningActivity's annotated fields to views found under a root view and attaches
 * its two click handlers, arrow and back. unbind reverses this.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RateLearningActivity_ViewBinding implements Unbinder {
  private RateLearningActivity target;

  private View learnAllView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public RateLearningActivity_ViewBinding(RateLearningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RateLearningActivity_ViewBinding(final RateLearningActivity target, View source) {
    this.target = target;

    View view;
    target.id_fl_learn_classify = Utils.findRequiredViewAsType(source, R.id.id_fl_learn_classify, "field 'id_fl_learn_classify'", FrameLayout.class);
    target.id_mi_magic_indicator_arl = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_arl, "field 'id_mi_magic_indicator_arl'", MagicIndicator.class);
    // One view serves both as the field and as the click target for initAllLearn. castView checks
    // its type.
    view = Utils.findRequiredView(source, R.id.id_iv_learn_all, "field 'id_iv_learn_all' and method 'initAllLearn'");
    target.id_iv_learn_all = Utils.castView(view, R.id.id_iv_learn_all, "field 'id_iv_learn_all'", ImageView.class);
    learnAllView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAllLearn();
      }
    });
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_hsv_learn_scrollview = Utils.findRequiredViewAsType(source, R.id.id_hsv_learn_scrollview, "field 'id_hsv_learn_scrollview'", HorizontalScrollView.class);
    target.id_fl_learn_title = Utils.findRequiredViewAsType(source, R.id.id_fl_learn_title, "field 'id_fl_learn_title'", FrameLayout.class);
    // The back button is only a click target and is kept in no field.
    view = Utils.findRequiredView(source, R.id.id_ib_back_arl, "method 'initBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    RateLearningActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_fl_learn_classify = null;
    target.id_mi_magic_indicator_arl = null;
    target.id_iv_learn_all = null;
    target.id_utils_blank_page = null;
    target.id_hsv_learn_scrollview = null;
    target.id_fl_learn_title = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    learnAllView.setOnClickListener(null);
    learnAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
