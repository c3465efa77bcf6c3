/*
 * Binds OnlineColumnActivity's view fields to views found by id under a source view, with no click
 * listeners. The constructor assigns every field, and unbind sets each one back to null. unbind
 * may be called only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.FlowLayout;

public class OnlineColumnActivity_ViewBinding implements Unbinder {
  private OnlineColumnActivity target;

  /**
   * Uses the decor view as the search root, so the activity's layout must be set before this
   * constructor runs.
   */
  public OnlineColumnActivity_ViewBinding(OnlineColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineColumnActivity_ViewBinding(OnlineColumnActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name, if the id is missing from the
    // layout or the view has a different type.
    target.id_ib_back_oc = Utils.findRequiredViewAsType(source, R.id.id_ib_back_oc, "field 'id_ib_back_oc'", ImageButton.class);
    target.id_ib_share_oc = Utils.findRequiredViewAsType(source, R.id.id_ib_share_oc, "field 'id_ib_share_oc'", ImageButton.class);
    target.id_tv_online_column_title = Utils.findRequiredViewAsType(source, R.id.id_tv_online_column_title, "field 'id_tv_online_column_title'", TextView.class);
    target.id_vp_column_banner = Utils.findRequiredViewAsType(source, R.id.id_vp_column_banner, "field 'id_vp_column_banner'", ViewPager.class);
    target.id_ll_column_dots = Utils.findRequiredViewAsType(source, R.id.id_ll_column_dots, "field 'id_ll_column_dots'", LinearLayout.class);
    target.id_rv_online_column = Utils.findRequiredViewAsType(source, R.id.id_rv_online_column, "field 'id_rv_online_column'", RecyclerView.class);
    target.id_fl_column_label = Utils.findRequiredViewAsType(source, R.id.id_fl_column_label, "field 'id_fl_column_label'", FlowLayout.class);
    // The blank-page view is fetched without a type check, so any View type in the layout is
    // accepted.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_rl_column_banner = Utils.findRequiredViewAsType(source, R.id.id_rl_column_banner, "field 'id_rl_column_banner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OnlineColumnActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the views after unbind.
    target.id_ib_back_oc = null;
    target.id_ib_share_oc = null;
    target.id_tv_online_column_title = null;
    target.id_vp_column_banner = null;
    target.id_ll_column_dots = null;
    target.id_rv_online_column = null;
    target.id_fl_column_label = null;
    target.id_utils_blank_page = null;
    target.id_rl_column_banner = null;
  }
}
