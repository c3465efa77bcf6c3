/*
 * Looks up each view the activity uses under a given root, assigns it to the activity's fields and
 * throws if any is missing. It also routes clicks on the expand arrow to initNextCourse and clicks
 * on the back button to initBack. The two clicked views are kept so that unbind can detach their
 * listeners and null every field it set.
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

public class MyAllCourseActivity_ViewBinding implements Unbinder {
  private MyAllCourseActivity target;

  private View idIvCourseAllView;

  private View idIbBackMacView;

  /**
   * Uses the window's decor view as the root, so binding has to happen after the content view is
   * set.
   */
  public MyAllCourseActivity_ViewBinding(MyAllCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAllCourseActivity_ViewBinding(final MyAllCourseActivity target, View source) {
    this.target = target;

    target.id_fl_course_classify = Utils.findRequiredViewAsType(source, R.id.id_fl_course_classify, "field 'id_fl_course_classify'", FrameLayout.class);
    target.id_mi_magic_indicator_mac = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_mac, "field 'id_mi_magic_indicator_mac'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_course_all, "field 'id_iv_course_all' and method 'initNextCourse'");
    target.id_iv_course_all = Utils.castView(view, R.id.id_iv_course_all, "field 'id_iv_course_all'", ImageView.class);
    idIvCourseAllView = view;
    // The debouncing listener ignores a repeat click until the main thread re-enables clicks, so a
    // double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initNextCourse();
      }
    });
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_hsv_course_scrollview = Utils.findRequiredViewAsType(source, R.id.id_hsv_course_scrollview, "field 'id_hsv_course_scrollview'", HorizontalScrollView.class);
    target.id_fl_course_title = Utils.findRequiredViewAsType(source, R.id.id_fl_course_title, "field 'id_fl_course_title'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back_mac, "method 'initBack'");
    idIbBackMacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyAllCourseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_fl_course_classify = null;
    target.id_mi_magic_indicator_mac = null;
    target.id_iv_course_all = null;
    target.id_utils_blank_page = null;
    target.id_hsv_course_scrollview = null;
    target.id_fl_course_title = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    idIvCourseAllView.setOnClickListener(null);
    idIvCourseAllView = null;
    idIbBackMacView.setOnClickListener(null);
    idIbBackMacView = null;
  }
}
