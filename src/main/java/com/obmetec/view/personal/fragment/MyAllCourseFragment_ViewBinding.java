/*
 * Attaches twenty-four view fields of MyAllCourseFragment to views found under a root view, and
 * detaches the same twenty-four fields on unbind.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MyAllCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private MyAllCourseFragment target;

  /**
   * Every lookup here is required, so the layout inflated into source must contain all twenty-four
   * ids, or construction throws with the quoted field name in the message. The typed lookups also
   * check the view's class, so changing a view's class in the layout means changing the matching
   * field type and class argument together.
   */
  public MyAllCourseFragment_ViewBinding(MyAllCourseFragment target, View source) {
    this.target = target;

    // The list itself is a RefreshRecyclerView, while the next line binds a separate plain
    // SwipeRefreshLayout.
    target.id_rrv_my_course_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_my_course_list, "field 'id_rrv_my_course_list'", RefreshRecyclerView.class);
    target.id_srl_activity_meal = Utils.findRequiredViewAsType(source, R.id.id_srl_activity_meal, "field 'id_srl_activity_meal'", SwipeRefreshLayout.class);
    // Bound as a plain View with no class check, so any view class is accepted for this id and the
    // next.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_layout_svip_course = Utils.findRequiredView(source, R.id.id_layout_svip_course, "field 'id_layout_svip_course'");
    target.id_rv_activity_meal = Utils.findRequiredViewAsType(source, R.id.id_rv_activity_meal, "field 'id_rv_activity_meal'", RecyclerView.class);
    target.id_rl_select_state = Utils.findRequiredViewAsType(source, R.id.id_rl_select_state, "field 'id_rl_select_state'", RelativeLayout.class);
    target.id_cb_course_status = Utils.findRequiredViewAsType(source, R.id.id_cb_course_status, "field 'id_cb_course_status'", CheckBox.class);
    target.id_cb_course_sort = Utils.findRequiredViewAsType(source, R.id.id_cb_course_sort, "field 'id_cb_course_sort'", CheckBox.class);
    target.id_tv_course_custom = Utils.findRequiredViewAsType(source, R.id.id_tv_course_custom, "field 'id_tv_course_custom'", TextView.class);
    // Also a plain View lookup, with no type argument.
    target.id_view_participate_events_qrcode = Utils.findRequiredView(source, R.id.id_view_participate_events_qrcode, "field 'id_view_participate_events_qrcode'");
    target.id_ll_column_record = Utils.findRequiredViewAsType(source, R.id.id_ll_column_record, "field 'id_ll_column_record'", LinearLayout.class);
    target.id_rv_column_record = Utils.findRequiredViewAsType(source, R.id.id_rv_column_record, "field 'id_rv_column_record'", RecyclerView.class);
    target.id_tv_column_more = Utils.findRequiredViewAsType(source, R.id.id_tv_column_more, "field 'id_tv_column_more'", TextView.class);
    target.id_tv_other_more = Utils.findRequiredViewAsType(source, R.id.id_tv_other_more, "field 'id_tv_other_more'", TextView.class);
    target.id_ll_other_interests = Utils.findRequiredViewAsType(source, R.id.id_ll_other_interests, "field 'id_ll_other_interests'", LinearLayout.class);
    // The WebView is bound like the other views; whatever the fragment loads into it is not
    // touched by unbind.
    target.id_wv_more_equity = Utils.findRequiredViewAsType(source, R.id.id_wv_more_equity, "field 'id_wv_more_equity'", WebView.class);
    target.id_ll_more_equity = Utils.findRequiredViewAsType(source, R.id.id_ll_more_equity, "field 'id_ll_more_equity'", LinearLayout.class);
    target.id_tv_sVip_expire_time = Utils.findRequiredViewAsType(source, R.id.id_tv_sVip_expire_time, "field 'id_tv_sVip_expire_time'", TextView.class);
    target.id_ll_coupon_list = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon_list, "field 'id_ll_coupon_list'", LinearLayout.class);
    target.id_rv_vip_coupon_list = Utils.findRequiredViewAsType(source, R.id.id_rv_vip_coupon_list, "field 'id_rv_vip_coupon_list'", RecyclerView.class);
    target.id_ll_other_record = Utils.findRequiredViewAsType(source, R.id.id_ll_other_record, "field 'id_ll_other_record'", LinearLayout.class);
    target.id_rv_other_record = Utils.findRequiredViewAsType(source, R.id.id_rv_other_record, "field 'id_rv_other_record'", RecyclerView.class);
    target.id_tv_other_title = Utils.findRequiredViewAsType(source, R.id.id_tv_other_title, "field 'id_tv_other_title'", TextView.class);
    target.id_rv_course_classify = Utils.findRequiredViewAsType(source, R.id.id_rv_course_classify, "field 'id_rv_course_classify'", RecyclerView.class);
  }

  /**
   * unbind reads target into a local, checks it, and clears the field before nulling the views, so
   * a repeated call fails fast instead of running twice.
   */
  @Override
  public void unbind() {
    MyAllCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any fragment code that reaches these fields gets null, so code that
    // runs after the view is torn down must check for null first. The order of the assignments
    // does not matter, since each one only clears a reference.
    target.id_rrv_my_course_list = null;
    target.id_srl_activity_meal = null;
    target.id_utils_blank_page = null;
    target.id_layout_svip_course = null;
    target.id_rv_activity_meal = null;
    target.id_rl_select_state = null;
    target.id_cb_course_status = null;
    target.id_cb_course_sort = null;
    target.id_tv_course_custom = null;
    target.id_view_participate_events_qrcode = null;
    target.id_ll_column_record = null;
    target.id_rv_column_record = null;
    target.id_tv_column_more = null;
    target.id_tv_other_more = null;
    target.id_ll_other_interests = null;
    target.id_wv_more_equity = null;
    target.id_ll_more_equity = null;
    target.id_tv_sVip_expire_time = null;
    target.id_ll_coupon_list = null;
    target.id_rv_vip_coupon_list = null;
    target.id_ll_other_record = null;
    target.id_rv_other_record = null;
    target.id_tv_other_title = null;
    target.id_rv_course_classify = null;
  }
}
