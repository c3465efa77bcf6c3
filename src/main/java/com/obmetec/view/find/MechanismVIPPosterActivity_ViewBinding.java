/*
 * Binds MechanismVIPPosterActivity's view fields to views looked up by id under a source view, and
 * wires three click handlers through debouncing listeners. The constructor fills the fields and
 * attaches the listeners. unbind reverses this by nulling the activity's fields and detaching the
 * listeners. unbind may run only once, because it clears the target reference on its first call.
 * The three clickable views are also held in this class's own fields, so unbind can still reach
 * them after the activity's fields are cleared.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class MechanismVIPPosterActivity_ViewBinding implements Unbinder {
  private MechanismVIPPosterActivity target;

  private View idCbColumnDisplayHeadView;

  private View viewBaseLeftBackView;

  private View idTvWeixinShareColumnView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set before
   * this constructor runs; otherwise the required lookups fail.
   */
  public MechanismVIPPosterActivity_ViewBinding(MechanismVIPPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MechanismVIPPosterActivity_ViewBinding(final MechanismVIPPosterActivity target, View source) {
    this.target = target;

    View view;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // quoted text names the field in the error, so a layout mismatch shows up at bind time rather
    // than later.
    target.id_tv_title_mvp = Utils.findRequiredViewAsType(source, R.id.id_tv_title_mvp, "field 'id_tv_title_mvp'", TextView.class);
    target.id_fl_column_head_sm = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_sm, "field 'id_fl_column_head_sm'", FrameLayout.class);
    target.id_fl_column_poster_sps = Utils.findRequiredViewAsType(source, R.id.id_fl_column_poster_sps, "field 'id_fl_column_poster_sps'", FrameLayout.class);
    target.id_iv_poster_image_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_poster_image_nd, "field 'id_iv_poster_image_nd'", ImageView.class);
    target.id_rv_cover_material_psm = Utils.findRequiredViewAsType(source, R.id.id_rv_cover_material_psm, "field 'id_rv_cover_material_psm'", RecyclerView.class);
    // The checkbox is both a field and a click source, so it is fetched once as a plain View for
    // the listener and then cast for the field, sharing one lookup.
    view = Utils.findRequiredView(source, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head' and method 'onViewClicked'");
    target.id_cb_column_display_head = Utils.castView(view, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head'", CheckBox.class);
    idCbColumnDisplayHeadView = view;
    // The debouncing listener swallows rapid repeat taps. The clicked view is passed on so that
    // onViewClicked can tell the checkbox apart from the share view, which uses the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_iv_column_background_sps = Utils.findRequiredViewAsType(source, R.id.id_iv_column_background_sps, "field 'id_iv_column_background_sps'", ImageView.class);
    target.id_riv_column_header = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header, "field 'id_riv_column_header'", RoundImageView.class);
    target.id_iv_qrcode_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcode_nd, "field 'id_iv_qrcode_nd'", ImageView.class);
    target.id_fl_poster_column_display = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_column_display, "field 'id_fl_poster_column_display'", FrameLayout.class);
    target.id_ll_blank_page_poster = Utils.findRequiredViewAsType(source, R.id.id_ll_blank_page_poster, "field 'id_ll_blank_page_poster'", LinearLayout.class);
    target.id_ll_material_cover = Utils.findRequiredViewAsType(source, R.id.id_ll_material_cover, "field 'id_ll_material_cover'", LinearLayout.class);
    // The back view is bound only for its click and no activity field holds it, so this class
    // keeps the only reference, for use in unbind.
    view = Utils.findRequiredView(source, R.id.view_base_left_back, "method 'initBack'");
    viewBaseLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    // Routes to the same onViewClicked as the checkbox; the handler tells the two apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.id_tv_weixin_share_column, "method 'onViewClicked'");
    idTvWeixinShareColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MechanismVIPPosterActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title_mvp = null;
    target.id_fl_column_head_sm = null;
    target.id_fl_column_poster_sps = null;
    target.id_iv_poster_image_nd = null;
    target.id_rv_cover_material_psm = null;
    target.id_cb_column_display_head = null;
    target.id_iv_column_background_sps = null;
    target.id_riv_column_header = null;
    target.id_iv_qrcode_nd = null;
    target.id_fl_poster_column_display = null;
    target.id_ll_blank_page_poster = null;
    target.id_ll_material_cover = null;

    // Clearing the listeners drops the anonymous classes that captured the activity, so the views
    // no longer reference it.
    idCbColumnDisplayHeadView.setOnClickListener(null);
    idCbColumnDisplayHeadView = null;
    viewBaseLeftBackView.setOnClickListener(null);
    viewBaseLeftBackView = null;
    idTvWeixinShareColumnView.setOnClickListener(null);
    idTvWeixinShareColumnView = null;
  }
}
