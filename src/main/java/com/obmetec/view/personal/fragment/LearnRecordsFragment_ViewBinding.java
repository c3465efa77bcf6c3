/*
 * Fills a LearnRecordsFragment's view fields from a root view, and clears them again on unbind,
 * under ButterKnife's Unbinder contract. The constructor needs the fragment's layout already
 * inflated under source, and unbind may run only once.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class LearnRecordsFragment_ViewBinding implements Unbinder {
  private LearnRecordsFragment target;

  public LearnRecordsFragment_ViewBinding(LearnRecordsFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.id_rv_records_classify = Utils.findRequiredViewAsType(source, R.id.id_rv_records_classify, "field 'id_rv_records_classify'", RecyclerView.class);
    target.id_cb_records_status = Utils.findRequiredViewAsType(source, R.id.id_cb_records_status, "field 'id_cb_records_status'", CheckBox.class);
    target.id_cb_records_sort = Utils.findRequiredViewAsType(source, R.id.id_cb_records_sort, "field 'id_cb_records_sort'", CheckBox.class);
    target.id_ll_select_state = Utils.findRequiredViewAsType(source, R.id.id_ll_select_state, "field 'id_ll_select_state'", LinearLayout.class);
    target.id_rrv_my_records_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_my_records_list, "field 'id_rrv_my_records_list'", RefreshRecyclerView.class);
    // Kept as a plain View, so only its presence is checked.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  public void unbind() {
    LearnRecordsFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed while the fragment itself lives on.
    target.id_rv_records_classify = null;
    target.id_cb_records_status = null;
    target.id_cb_records_sort = null;
    target.id_ll_select_state = null;
    target.id_rrv_my_records_list = null;
    target.id_utils_blank_page = null;
  }
}
