/*
 * Connects the followed-anchor screen's list, back button and blank-page view to the activity's
 * fields, and sends back-button clicks to initOnBack. unbind clears those fields and the listener,
 * and throws if called a second time.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MyFollowAnchorActivity_ViewBinding implements Unbinder {
  private MyFollowAnchorActivity target;

  private View view7f0902a9;

  public MyFollowAnchorActivity_ViewBinding(MyFollowAnchorActivity target) {
    // Binds against the window's decor view, so every id is looked up in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowAnchorActivity_ViewBinding(final MyFollowAnchorActivity target, View source) {
    this.target = target;

    View view;
    target.id_rrl_follow_anchor = Utils.findRequiredViewAsType(source, R.id.id_rrl_follow_anchor, "field 'id_rrl_follow_anchor'", RefreshRecyclerView.class);
    // The back button is needed both as a field and as a click target, so it is found once and
    // reused.
    view = Utils.findRequiredView(source, R.id.ib_back_fa, "field 'ib_back_fa' and method 'initOnBack'");
    target.ib_back_fa = Utils.castView(view, R.id.ib_back_fa, "field 'ib_back_fa'", ImageButton.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
    // Kept as a plain View because the activity only toggles its visibility.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  public void unbind() {
    MyFollowAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrl_follow_anchor = null;
    target.ib_back_fa = null;
    target.id_utils_blank_page = null;

    // Removing the listener drops the view's reference to the listener, which holds the activity.
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
  }
}
