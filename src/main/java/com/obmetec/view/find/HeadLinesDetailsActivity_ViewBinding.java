/*
 * Binds HeadLinesDetailsActivity's share and back buttons, progress bar, title, loading view and
 * WebView for Butter Knife. Each lookup throws if the id is missing from the decor view, and no
 * click listeners are attached. unbind sets the fields to null and throws if called twice.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class HeadLinesDetailsActivity_ViewBinding implements Unbinder {
  private HeadLinesDetailsActivity target;

  public HeadLinesDetailsActivity_ViewBinding(HeadLinesDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeadLinesDetailsActivity_ViewBinding(HeadLinesDetailsActivity target, View source) {
    this.target = target;

    target.id_iv_share = Utils.findRequiredViewAsType(source, R.id.id_iv_share, "field 'id_iv_share'", ImageButton.class);
    target.id_pb_progress = Utils.findRequiredViewAsType(source, R.id.id_pb_progress, "field 'id_pb_progress'", ProgressBar.class);
    target.ib_back_banner = Utils.findRequiredViewAsType(source, R.id.ib_back_banner, "field 'ib_back_banner'", ImageButton.class);
    target.id_tv_banner_title = Utils.findRequiredViewAsType(source, R.id.id_tv_banner_title, "field 'id_tv_banner_title'", TextView.class);
    // view_load_progress is bound as a plain View without a cast, so any view type is accepted for
    // that id.
    target.view_load_progress = Utils.findRequiredView(source, R.id.view_load_progress, "field 'view_load_progress'");
    target.id_wb_banner = Utils.findRequiredViewAsType(source, R.id.id_wb_banner, "field 'id_wb_banner'", WebView.class);
  }

  @Override
  public void unbind() {
    HeadLinesDetailsActivity target = this.target;
    // Clearing target first makes any later unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_iv_share = null;
    target.id_pb_progress = null;
    target.ib_back_banner = null;
    target.id_tv_banner_title = null;
    target.view_load_progress = null;
    target.id_wb_banner = null;
  }
}
