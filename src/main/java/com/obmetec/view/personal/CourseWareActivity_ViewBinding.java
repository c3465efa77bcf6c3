/*
 * Connects CourseWareActivity's back button, title text and WebView to views found by id under a
 * root view. It routes clicks on the back button to initOnBack through ButterKnife's
 * DebouncingOnClickListener. The button is held in its own field so that unbind can remove the
 * listener after clearing the activity's fields.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class CourseWareActivity_ViewBinding implements Unbinder {
  private CourseWareActivity target;

  /**
   * Kept so that unbind can remove the click listener even after the activity's field is set to
   * null.
   */
  private View ibBackAcwView;

  public CourseWareActivity_ViewBinding(CourseWareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseWareActivity_ViewBinding(final CourseWareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the button is missing. The message names both the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.ib_back_acw, "field 'ib_back_acw' and method 'initOnBack'");
    target.ib_back_acw = Utils.castView(view, R.id.ib_back_acw, "field 'ib_back_acw'", ImageButton.class);
    ibBackAcwView = view;
    // The debouncing listener ignores a click that comes before the previous one has finished
    // being dispatched, so repeated taps trigger a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
    target.id_tv_courseware_title = Utils.findRequiredViewAsType(source, R.id.id_tv_courseware_title, "field 'id_tv_courseware_title'", TextView.class);
    target.id_wv_course_ware = Utils.findRequiredViewAsType(source, R.id.id_wv_course_ware, "field 'id_wv_course_ware'", WebView.class);
  }

  @Override
  public void unbind() {
    CourseWareActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back_acw = null;
    target.id_tv_courseware_title = null;
    target.id_wv_course_ware = null;

    // Removing the listener stops the view from holding the activity through the anonymous click
    // handler.
    ibBackAcwView.setOnClickListener(null);
    ibBackAcwView = null;
  }
}
