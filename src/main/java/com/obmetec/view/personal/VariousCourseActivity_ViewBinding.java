/*
 * Connects VariousCourseActivity's title, list and back button to its fields and initBack, and
 * reverses this in unbind, which may run only once per instance.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class VariousCourseActivity_ViewBinding implements Unbinder {
  private VariousCourseActivity target;

  private View view7f09008a;

  public VariousCourseActivity_ViewBinding(VariousCourseActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VariousCourseActivity_ViewBinding(final VariousCourseActivity target, View source) {
    this.target = target;

    target.id_tv_title_avc = Utils.findRequiredViewAsType(source, R.id.id_tv_title_avc, "field 'id_tv_title_avc'", TextView.class);
    target.id_rv_various_course = Utils.findRequiredViewAsType(source, R.id.id_rv_various_course, "field 'id_rv_various_course'", RecyclerView.class);
    // The back button is not stored in the activity; only this binding keeps it, so that unbind
    // can detach its listener.
    View view = Utils.findRequiredView(source, R.id.id_ib_back_avc, "method 'initBack'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    VariousCourseActivity target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title_avc = null;
    target.id_rv_various_course = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
