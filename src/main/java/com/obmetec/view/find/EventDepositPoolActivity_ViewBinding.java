/*
 * Looks up the views of EventDepositPoolActivity by id and stores them in its fields, then clears
 * those fields again on unbind. The one-argument constructor searches under the window's decor
 * view, and the two-argument one searches under any given root. Every lookup is required, so a
 * layout missing one of these ids, or holding a view of another type, fails during construction.
 * unbind may run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class EventDepositPoolActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private EventDepositPoolActivity target;

  public EventDepositPoolActivity_ViewBinding(EventDepositPoolActivity target) {
    // Uses the decor view as root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public EventDepositPoolActivity_ViewBinding(EventDepositPoolActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception whose message names the field when the id is
    // missing or the view's type does not match.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", ViewGroup.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The field name and the id differ here; the id is R.id.id_rv_deposit_list, and the view must
    // be a RefreshRecyclerView.
    target.id_rrv_deposit_list = Utils.findRequiredViewAsType(source, R.id.id_rv_deposit_list, "field 'id_rrv_deposit_list'", RefreshRecyclerView.class);
    target.id_iv_share_event_head = Utils.findRequiredViewAsType(source, R.id.id_iv_share_event_head, "field 'id_iv_share_event_head'", ImageView.class);
    target.id_ib_back_event_head = Utils.findRequiredViewAsType(source, R.id.id_ib_back_event_head, "field 'id_ib_back_event_head'", ImageButton.class);
    // Bound as a plain View, with no type check.
    target.id_view_personal_head_bg = Utils.findRequiredView(source, R.id.id_view_personal_head_bg, "field 'id_view_personal_head_bg'");
    // The blank-page id must be a TextView in this layout.
    target.id_utils_blank_page = Utils.findRequiredViewAsType(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'", TextView.class);
    target.id_tv_event_day_pool = Utils.findRequiredViewAsType(source, R.id.id_tv_event_day_pool, "field 'id_tv_event_day_pool'", TextView.class);
    target.id_tv_event_hour_pool = Utils.findRequiredViewAsType(source, R.id.id_tv_event_hour_pool, "field 'id_tv_event_hour_pool'", TextView.class);
    target.id_tv_event_min_pool = Utils.findRequiredViewAsType(source, R.id.id_tv_event_min_pool, "field 'id_tv_event_min_pool'", TextView.class);
    target.id_tv_event_second_pool = Utils.findRequiredViewAsType(source, R.id.id_tv_event_second_pool, "field 'id_tv_event_second_pool'", TextView.class);
    target.id_tv_event_date = Utils.findRequiredViewAsType(source, R.id.id_tv_event_date, "field 'id_tv_event_date'", TextView.class);
    target.id_ll_time_count = Utils.findRequiredViewAsType(source, R.id.id_ll_time_count, "field 'id_ll_time_count'", LinearLayout.class);
    target.id_tv_deposit_bonus = Utils.findRequiredViewAsType(source, R.id.id_tv_deposit_bonus, "field 'id_tv_deposit_bonus'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDepositPoolActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are no longer
    // used.
    target.title_layout = null;
    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.id_rrv_deposit_list = null;
    target.id_iv_share_event_head = null;
    target.id_ib_back_event_head = null;
    target.id_view_personal_head_bg = null;
    target.id_utils_blank_page = null;
    target.id_tv_event_day_pool = null;
    target.id_tv_event_hour_pool = null;
    target.id_tv_event_min_pool = null;
    target.id_tv_event_second_pool = null;
    target.id_tv_event_date = null;
    target.id_ll_time_count = null;
    target.id_tv_deposit_bonus = null;
  }
}
