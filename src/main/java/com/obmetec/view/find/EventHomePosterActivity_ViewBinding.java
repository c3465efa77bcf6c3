/*
 * Connects EventHomePosterActivity's annotated fields to views found under a root view and sends
 * clicks on four views to its onViewClicked, then undoes all of it in unbind. The constructor
 * looks each view up by id and casts it to the field's type. The four clickable views are also
 * kept in private fields so that unbind can remove their listeners. unbind may run only once,
 * because a second call finds target already null and throws.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class EventHomePosterActivity_ViewBinding implements Unbinder {
  private EventHomePosterActivity target;

  private View view7f0905c0;

  private View view7f0905b8;

  private View view7f090ac5;

  private View view7f090f79;

  public EventHomePosterActivity_ViewBinding(EventHomePosterActivity target) {
    // The window's decor view is used as the root so lookups reach every view in the activity,
    // which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public EventHomePosterActivity_ViewBinding(final EventHomePosterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the layout and the fields must stay in step.
    target.id_iv_column_background_sps = Utils.findRequiredViewAsType(source, R.id.id_iv_column_background_sps, "field 'id_iv_column_background_sps'", ImageView.class);
    target.id_riv_column_header = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header, "field 'id_riv_column_header'", RoundImageView.class);
    target.id_fl_column_head_sm = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_sm, "field 'id_fl_column_head_sm'", FrameLayout.class);
    target.id_iv_qrcode_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcode_nd, "field 'id_iv_qrcode_nd'", ImageView.class);
    target.id_fl_column_poster_sps = Utils.findRequiredViewAsType(source, R.id.id_fl_column_poster_sps, "field 'id_fl_column_poster_sps'", FrameLayout.class);
    target.id_tv_copy_activity_text = Utils.findRequiredViewAsType(source, R.id.id_tv_copy_activity_text, "field 'id_tv_copy_activity_text'", TextView.class);
    // A view that is both a field and a click target is found once, cast, stored for unbind and
    // given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.id_tv_copy_share_poster, "field 'id_tv_copy_share_poster' and method 'onViewClicked'");
    target.id_tv_copy_share_poster = Utils.castView(view, R.id.id_tv_copy_share_poster, "field 'id_tv_copy_share_poster'", TextView.class);
    view7f090ac5 = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_rl_copy_event_poster = Utils.findRequiredViewAsType(source, R.id.id_rl_copy_event_poster, "field 'id_rl_copy_event_poster'", RelativeLayout.class);
    target.id_iv_poster_image_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_poster_image_nd, "field 'id_iv_poster_image_nd'", ImageView.class);
    target.id_fl_poster_column_display = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_column_display, "field 'id_fl_poster_column_display'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head' and method 'onViewClicked'");
    target.id_cb_column_display_head = Utils.castView(view, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head'", CheckBox.class);
    view7f0905c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_rv_cover_material_psm = Utils.findRequiredViewAsType(source, R.id.id_rv_cover_material_psm, "field 'id_rv_cover_material_psm'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_weixin_share_column, "field 'id_tv_weixin_share_column' and method 'onViewClicked'");
    target.id_tv_weixin_share_column = Utils.castView(view, R.id.id_tv_weixin_share_column, "field 'id_tv_weixin_share_column'", TextView.class);
    view7f090f79 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_ll_material_cover = Utils.findRequiredViewAsType(source, R.id.id_ll_material_cover, "field 'id_ll_material_cover'", LinearLayout.class);
    target.id_ll_blank_page_poster = Utils.findRequiredViewAsType(source, R.id.id_ll_blank_page_poster, "field 'id_ll_blank_page_poster'", LinearLayout.class);
    // The back button has no activity field; it is looked up only to attach the click handler, and
    // only the private field keeps its reference.
    view = Utils.findRequiredView(source, R.id.id_ib_back_sm, "method 'onViewClicked'");
    view7f0905b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventHomePosterActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared the activity no longer holds its views, so code that runs later,
    // such as the capture handler, has to check for null.
    target.id_iv_column_background_sps = null;
    target.id_riv_column_header = null;
    target.id_fl_column_head_sm = null;
    target.id_iv_qrcode_nd = null;
    target.id_fl_column_poster_sps = null;
    target.id_tv_copy_activity_text = null;
    target.id_tv_copy_share_poster = null;
    target.id_rl_copy_event_poster = null;
    target.id_iv_poster_image_nd = null;
    target.id_fl_poster_column_display = null;
    target.id_cb_column_display_head = null;
    target.id_rv_cover_material_psm = null;
    target.id_tv_weixin_share_column = null;
    target.id_ll_material_cover = null;
    target.id_ll_blank_page_poster = null;

    // Removing each stored view's listener drops that listener's reference to the activity before
    // the field itself is cleared.
    view7f090ac5.setOnClickListener(null);
    view7f090ac5 = null;
    view7f0905c0.setOnClickListener(null);
    view7f0905c0 = null;
    view7f090f79.setOnClickListener(null);
    view7f090f79 = null;
    view7f0905b8.setOnClickListener(null);
    view7f0905b8 = null;
  }
}
