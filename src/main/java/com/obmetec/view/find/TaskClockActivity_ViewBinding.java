/*
 * Wires TaskClockActivity to its layout: twelve views are looked up by id and stored in the
 * activity's fields, and six views get debounced click listeners that call methods on the
 * activity. Each clickable view is also kept in a private field so unbind can detach its listener.
 * Lookups run in a fixed order, and the first missing or mistyped view throws, leaving the later
 * fields unset. After unbind the activity's bound fields are null and this binder cannot be used
 * again.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class TaskClockActivity_ViewBinding implements Unbinder {
  private TaskClockActivity target;

  /**
   * Each of these six views is held so unbind can clear its listener. The listeners capture the
   * final target, so leaving them attached would keep the activity reachable from the view.
   */
  private View backClickView;

  private View taskButtonClickView;

  private View shareClickView;

  private View scrollTopClickView;

  private View couponClickView;

  private View posterClickView;

  public TaskClockActivity_ViewBinding(TaskClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskClockActivity_ViewBinding(final TaskClockActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failure message points at both.
    // castView on the next line then checks that the view really is an ImageButton.
    view = Utils.findRequiredView(source, R.id.id_ib_back_tc, "field 'id_ib_back_tc' and method 'initBack'");
    target.id_ib_back_tc = Utils.castView(view, R.id.id_ib_back_tc, "field 'id_ib_back_tc'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener ignores further taps on debounced views until the main thread has
    // run its re-enable step, so a quick double tap reaches initBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_rrv_classmate_homework = Utils.findRequiredViewAsType(source, R.id.id_rrv_classmate_homework, "field 'id_rrv_classmate_homework'", RefreshRecyclerView.class);
    // These two are stored as plain View with no cast, so any view type at these ids is accepted.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.view_load_task_clock = Utils.findRequiredView(source, R.id.view_load_task_clock, "field 'view_load_task_clock'");
    target.id_ll_reply_comment_tc = Utils.findRequiredViewAsType(source, R.id.id_ll_reply_comment_tc, "field 'id_ll_reply_comment_tc'", LinearLayout.class);
    // The view is checked against EditText, so the layout must declare an EditText or a subclass
    // at this id.
    target.id_tv_reply_comment_tc = Utils.findRequiredViewAsType(source, R.id.id_tv_reply_comment_tc, "field 'id_tv_reply_comment_tc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_task_button_tc, "field 'id_tv_task_button_tc' and method 'initIntentSubTask'");
    target.id_tv_task_button_tc = Utils.castView(view, R.id.id_tv_task_button_tc, "field 'id_tv_task_button_tc'", TextView.class);
    taskButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIntentSubTask();
      }
    });
    target.id_tv_task_clock_title_tc = Utils.findRequiredViewAsType(source, R.id.id_tv_task_clock_title_tc, "field 'id_tv_task_clock_title_tc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_share_tc, "field 'id_ib_share_tc' and method 'initTaskClockShare'");
    target.id_ib_share_tc = Utils.castView(view, R.id.id_ib_share_tc, "field 'id_ib_share_tc'", ImageButton.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initTaskClockShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_task_scroll_top, "field 'id_iv_task_scroll_top' and method 'onScrollTop'");
    target.id_iv_task_scroll_top = Utils.castView(view, R.id.id_iv_task_scroll_top, "field 'id_iv_task_scroll_top'", ImageView.class);
    scrollTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollTop();
      }
    });
    target.id_ll_task_punch_earn = Utils.findRequiredViewAsType(source, R.id.id_ll_task_punch_earn, "field 'id_ll_task_punch_earn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_iv_task_coupon, "field 'id_iv_task_coupon' and method 'initCollectCoupons'");
    target.id_iv_task_coupon = Utils.castView(view, R.id.id_iv_task_coupon, "field 'id_iv_task_coupon'", ImageView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCollectCoupons();
      }
    });
    // The poster view gets a click handler but no activity field. posterClickView is its only
    // reference, which unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.id_sl_task_poster, "method 'initIntentPoster'");
    posterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIntentPoster();
      }
    });
  }

  @Override
  public void unbind() {
    TaskClockActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_back_tc = null;
    target.id_rrv_classmate_homework = null;
    target.id_utils_blank_page = null;
    target.view_load_task_clock = null;
    target.id_ll_reply_comment_tc = null;
    target.id_tv_reply_comment_tc = null;
    target.id_tv_task_button_tc = null;
    target.id_tv_task_clock_title_tc = null;
    target.id_ib_share_tc = null;
    target.id_iv_task_scroll_top = null;
    target.id_ll_task_punch_earn = null;
    target.id_iv_task_coupon = null;

    // Listeners are removed after the fields are cleared. This still works because the held click
    // views keep their own references to the views, even though the activity's fields are already
    // null.
    backClickView.setOnClickListener(null);
    backClickView = null;
    taskButtonClickView.setOnClickListener(null);
    taskButtonClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    scrollTopClickView.setOnClickListener(null);
    scrollTopClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    posterClickView.setOnClickListener(null);
    posterClickView = null;
  }
}
