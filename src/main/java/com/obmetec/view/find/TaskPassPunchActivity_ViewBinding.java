/*
 * Connects TaskPassPunchActivity to its layout: twelve views are found by id and stored in the
 * activity's fields, and six of them get debounced click listeners that forward to activity
 * methods. The same view objects are kept in private fields so unbind can detach those listeners
 * after it nulls the activity's fields. The constructor processes views in the order written and
 * stops at the first missing or mistyped view. unbind clears everything once and throws if called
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
import com.obmetec.util.view.shadowlib.MyShadowLayout;

public class TaskPassPunchActivity_ViewBinding implements Unbinder {
  private TaskPassPunchActivity target;

  /**
   * These six fields mirror the clickable views. They exist only so unbind can call
   * setOnClickListener(null) on each, since the listeners capture the final target.
   */
  private View taskButtonClickView;

  private View posterClickView;

  private View backClickView;

  private View shareClickView;

  private View scrollTopClickView;

  private View couponClickView;

  public TaskPassPunchActivity_ViewBinding(TaskPassPunchActivity target) {
    // Binds against the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TaskPassPunchActivity_ViewBinding(final TaskPassPunchActivity target, View source) {
    this.target = target;

    View view;
    target.id_rrv_classmate_break_through = Utils.findRequiredViewAsType(source, R.id.id_rrv_classmate_break_through, "field 'id_rrv_classmate_break_through'", RefreshRecyclerView.class);
    // The task button's view is fetched once and reused: castView stores it typed as TextView, and
    // the untyped reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.id_tv_task_button_bt, "field 'id_tv_task_button_bt' and method 'initIntentSubTask'");
    target.id_tv_task_button_bt = Utils.castView(view, R.id.id_tv_task_button_bt, "field 'id_tv_task_button_bt'", TextView.class);
    taskButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIntentSubTask();
      }
    });
    // Unlike TaskClockActivity's binding, the poster view here is also stored as a MyShadowLayout
    // field, so the layout must place that class or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.id_sl_task_poster, "field 'id_sl_task_poster' and method 'initIntentPoster'");
    target.id_sl_task_poster = Utils.castView(view, R.id.id_sl_task_poster, "field 'id_sl_task_poster'", MyShadowLayout.class);
    posterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIntentPoster();
      }
    });
    // This field is checked against EditText, so the layout must supply an EditText or a subclass
    // at this id.
    target.id_tv_reply_comment_tp = Utils.findRequiredViewAsType(source, R.id.id_tv_reply_comment_tp, "field 'id_tv_reply_comment_tp'", EditText.class);
    target.id_ll_reply_comment_tp = Utils.findRequiredViewAsType(source, R.id.id_ll_reply_comment_tp, "field 'id_ll_reply_comment_tp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back_bt, "field 'id_ib_back_bt' and method 'initBack'");
    target.id_ib_back_bt = Utils.castView(view, R.id.id_ib_back_bt, "field 'id_ib_back_bt'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_tv_break_through_title_bt = Utils.findRequiredViewAsType(source, R.id.id_tv_break_through_title_bt, "field 'id_tv_break_through_title_bt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_share_bt, "field 'id_ib_share_bt' and method 'initTaskShare'");
    target.id_ib_share_bt = Utils.castView(view, R.id.id_ib_share_bt, "field 'id_ib_share_bt'", ImageButton.class);
    shareClickView = view;
    // Debounced like the other handlers: once a tap is handled, further taps on debounced views
    // are ignored until the main thread runs its re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initTaskShare();
      }
    });
    // Both are bound as plain View with no type check.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.view_load_task_break_through = Utils.findRequiredView(source, R.id.view_load_task_break_through, "field 'view_load_task_break_through'");
    view = Utils.findRequiredView(source, R.id.id_iv_task_scroll_top, "field 'id_iv_task_scroll_top' and method 'onScrollTop'");
    target.id_iv_task_scroll_top = Utils.castView(view, R.id.id_iv_task_scroll_top, "field 'id_iv_task_scroll_top'", ImageView.class);
    scrollTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_task_coupon, "field 'id_iv_task_coupon' and method 'initCollectCoupons'");
    target.id_iv_task_coupon = Utils.castView(view, R.id.id_iv_task_coupon, "field 'id_iv_task_coupon'", ImageView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCollectCoupons();
      }
    });
  }

  @Override
  public void unbind() {
    TaskPassPunchActivity target = this.target;
    // Reading target into a local and nulling the field before the clears makes a repeated unbind
    // throw here rather than touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_classmate_break_through = null;
    target.id_tv_task_button_bt = null;
    target.id_sl_task_poster = null;
    target.id_tv_reply_comment_tp = null;
    target.id_ll_reply_comment_tp = null;
    target.id_ib_back_bt = null;
    target.id_tv_break_through_title_bt = null;
    target.id_ib_share_bt = null;
    target.id_utils_blank_page = null;
    target.view_load_task_break_through = null;
    target.id_iv_task_scroll_top = null;
    target.id_iv_task_coupon = null;

    // Detaching the listeners removes the reference from each view to the activity, which the
    // anonymous listener classes otherwise hold.
    taskButtonClickView.setOnClickListener(null);
    taskButtonClickView = null;
    posterClickView.setOnClickListener(null);
    posterClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    scrollTopClickView.setOnClickListener(null);
    scrollTopClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
  }
}
