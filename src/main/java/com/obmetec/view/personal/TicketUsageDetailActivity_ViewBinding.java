/*
 * Finds each bound view by id under a root view and assigns it to the activity's fields, then
 * clears those fields again on unbind. Calling unbind a second time throws an exception.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class TicketUsageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks these bindings as already cleared.
   */
  private TicketUsageDetailActivity target;

  public TicketUsageDetailActivity_ViewBinding(TicketUsageDetailActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TicketUsageDetailActivity_ViewBinding(TicketUsageDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has a different type,
    // naming the field in the message.
    target.id_iv_back_tud = Utils.findRequiredViewAsType(source, R.id.id_iv_back_tud, "field 'id_iv_back_tud'", ImageView.class);
    target.id_tv_select_sell_tud = Utils.findRequiredViewAsType(source, R.id.id_tv_select_sell_tud, "field 'id_tv_select_sell_tud'", TextView.class);
    target.id_tv_select_give_tud = Utils.findRequiredViewAsType(source, R.id.id_tv_select_give_tud, "field 'id_tv_select_give_tud'", TextView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_rrv_ticket_usage_detail = Utils.findRequiredViewAsType(source, R.id.id_rrv_ticket_usage_detail, "field 'id_rrv_ticket_usage_detail'", RefreshRecyclerView.class);
    target.id_view_select_sell_line = Utils.findRequiredView(source, R.id.id_view_select_sell_line, "field 'id_view_select_sell_line'");
    target.id_view_select_give_line = Utils.findRequiredView(source, R.id.id_view_select_give_line, "field 'id_view_select_give_line'");
  }

  @Override
  public void unbind() {
    TicketUsageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind fails on the check above instead
    // of clearing twice.
    this.target = null;

    target.id_iv_back_tud = null;
    target.id_tv_select_sell_tud = null;
    target.id_tv_select_give_tud = null;
    target.id_utils_blank_page = null;
    target.id_rrv_ticket_usage_detail = null;
    target.id_view_select_sell_line = null;
    target.id_view_select_give_line = null;
  }
}
