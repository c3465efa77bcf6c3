/*
 * Connects the views of a LivePosterListActivity's layout to that activity's fields and routes
 * three click targets to its handler methods. The constructor looks up each view by id and stores
 * it on the target. The three clickable views are also kept in this object's own fields so that
 * unbind can later remove their listeners. unbind reverses every assignment and works only once,
 * because it uses the cleared target field to detect a repeated call.
 */
package com.obmetec.view.personal;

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

/**
 * Holds the link between one activity instance and its views from binding until unbind.
 */
public class LivePosterListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and later reads that null as the sign that
   * the bindings are already gone.
   */
  private LivePosterListActivity target;

  /**
   * The checkbox that is both a field on the target and a click source, kept here so unbind can
   * detach its listener.
   */
  private View view7f0a01b7;

  /**
   * The share view, which gets a click handler but no field on the target, so this field is the
   * only reference to it.
   */
  private View view7f0a17e6;

  /**
   * The back view, kept only so unbind can clear its listener.
   */
  private View view7f0a050b;

  /**
   * Uses the window's decor view as the root of every lookup, so the activity's layout must
   * already be set or the required lookups fail.
   */
  public LivePosterListActivity_ViewBinding(LivePosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: ButterKnife throws IllegalStateException naming the quoted
   * field when the id is absent from source, so a layout without one of these ids fails here
   * rather than later at a null field.
   */
  public LivePosterListActivity_ViewBinding(final LivePosterListActivity target, View source) {
    this.target = target;

    // Scratch reference reused for the three views that get listeners, so each can be stored and
    // wired before the next lookup overwrites it.
    View view;
    // Besides the presence check, the view is cast to the given class, and a view of another type
    // also fails with the quoted description.
    target.id_iv_poster_image_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_poster_image_nd, "field 'id_iv_poster_image_nd'", ImageView.class);
    target.id_fl_poster_column_display = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_column_display, "field 'id_fl_poster_column_display'", FrameLayout.class);
    // Looked up untyped first and cast on the next step because the same view is needed twice,
    // once as the target's CheckBox field and once as a click source; the description mentions
    // both uses so an error names them.
    view = Utils.findRequiredView(source, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head' and method 'onViewClicked'");
    target.id_cb_column_display_head = Utils.castView(view, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head'", CheckBox.class);
    view7f0a01b7 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onViewClicked handler also receives the share view's clicks, and it is passed
        // the clicked view p0, so the handler is where the two sources can be told apart.
        target.onViewClicked(p0);
      }
    });
    target.id_rv_cover_material_psm = Utils.findRequiredViewAsType(source, R.id.id_rv_cover_material_psm, "field 'id_rv_cover_material_psm'", RecyclerView.class);
    target.id_ll_blank_page_poster = Utils.findRequiredViewAsType(source, R.id.id_ll_blank_page_poster, "field 'id_ll_blank_page_poster'", LinearLayout.class);
    target.id_ll_material_cover = Utils.findRequiredViewAsType(source, R.id.id_ll_material_cover, "field 'id_ll_material_cover'", LinearLayout.class);
    target.id_fl_column_head_sm = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_sm, "field 'id_fl_column_head_sm'", FrameLayout.class);
    target.id_riv_column_header = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header, "field 'id_riv_column_header'", RoundImageView.class);
    target.id_iv_column_background_sps = Utils.findRequiredViewAsType(source, R.id.id_iv_column_background_sps, "field 'id_iv_column_background_sps'", ImageView.class);
    target.id_fl_column_poster_sps = Utils.findRequiredViewAsType(source, R.id.id_fl_column_poster_sps, "field 'id_fl_column_poster_sps'", FrameLayout.class);
    target.id_iv_qrcode_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcode_nd, "field 'id_iv_qrcode_nd'", ImageView.class);
    target.id_fl_poster_live_ft_three = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_live_ft_three, "field 'id_fl_poster_live_ft_three'", FrameLayout.class);
    target.id_riv_format_two_logo = Utils.findRequiredViewAsType(source, R.id.id_riv_format_two_logo, "field 'id_riv_format_two_logo'", RoundImageView.class);
    target.id_tv_format_two_mechanism = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_mechanism, "field 'id_tv_format_two_mechanism'", TextView.class);
    target.id_riv_format_two_cover = Utils.findRequiredViewAsType(source, R.id.id_riv_format_two_cover, "field 'id_riv_format_two_cover'", RoundImageView.class);
    target.id_tv_format_two_name = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_name, "field 'id_tv_format_two_name'", TextView.class);
    target.id_iv_format_two_header = Utils.findRequiredViewAsType(source, R.id.id_iv_format_two_header, "field 'id_iv_format_two_header'", RoundImageView.class);
    target.id_tv_format_two_time = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_time, "field 'id_tv_format_two_time'", TextView.class);
    target.id_tv_format_two_speaker = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_speaker, "field 'id_tv_format_two_speaker'", TextView.class);
    target.id_tv_format_two_title = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_title, "field 'id_tv_format_two_title'", TextView.class);
    target.id_tv_format_two_price = Utils.findRequiredViewAsType(source, R.id.id_tv_format_two_price, "field 'id_tv_format_two_price'", TextView.class);
    target.id_iv_format_two_live = Utils.findRequiredViewAsType(source, R.id.id_iv_format_two_live, "field 'id_iv_format_two_live'", ImageView.class);
    target.id_fl_column_head_two = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_two, "field 'id_fl_column_head_two'", FrameLayout.class);
    target.id_riv_column_header_two = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header_two, "field 'id_riv_column_header_two'", RoundImageView.class);
    target.id_fl_column_head_three = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_three, "field 'id_fl_column_head_three'", FrameLayout.class);
    target.id_riv_column_header_three = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header_three, "field 'id_riv_column_header_three'", RoundImageView.class);
    target.id_riv_poster_logo = Utils.findRequiredViewAsType(source, R.id.id_riv_poster_logo, "field 'id_riv_poster_logo'", RoundImageView.class);
    target.id_tv_poster_name = Utils.findRequiredViewAsType(source, R.id.id_tv_poster_name, "field 'id_tv_poster_name'", TextView.class);
    target.id_tv_poster_live_speaker = Utils.findRequiredViewAsType(source, R.id.id_tv_poster_live_speaker, "field 'id_tv_poster_live_speaker'", TextView.class);
    target.id_riv_poster_live_cover = Utils.findRequiredViewAsType(source, R.id.id_riv_poster_live_cover, "field 'id_riv_poster_live_cover'", RoundImageView.class);
    target.id_tv_poster_live_title = Utils.findRequiredViewAsType(source, R.id.id_tv_poster_live_title, "field 'id_tv_poster_live_title'", TextView.class);
    target.id_tv_poster_live_time = Utils.findRequiredViewAsType(source, R.id.id_tv_poster_live_time, "field 'id_tv_poster_live_time'", TextView.class);
    target.id_tv_poster_live_price = Utils.findRequiredViewAsType(source, R.id.id_tv_poster_live_price, "field 'id_tv_poster_live_price'", TextView.class);
    target.id_riv_user_header = Utils.findRequiredViewAsType(source, R.id.id_riv_user_header, "field 'id_riv_user_header'", RoundImageView.class);
    target.id_tv_user_name = Utils.findRequiredViewAsType(source, R.id.id_tv_user_name, "field 'id_tv_user_name'", TextView.class);
    target.id_iv_qrcord_live = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcord_live, "field 'id_iv_qrcord_live'", ImageView.class);
    target.id_fl_poster_live = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_live, "field 'id_fl_poster_live'", FrameLayout.class);
    target.id_fl_poster_live_ft_one = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_live_ft_one, "field 'id_fl_poster_live_ft_one'", FrameLayout.class);
    target.id_tv_format_one_title = Utils.findRequiredViewAsType(source, R.id.id_tv_format_one_title, "field 'id_tv_format_one_title'", TextView.class);
    target.id_tv_format_one_speaker = Utils.findRequiredViewAsType(source, R.id.id_tv_format_one_speaker, "field 'id_tv_format_one_speaker'", TextView.class);
    target.id_tv_format_one_time = Utils.findRequiredViewAsType(source, R.id.id_tv_format_one_time, "field 'id_tv_format_one_time'", TextView.class);
    target.id_riv_format_one_cover = Utils.findRequiredViewAsType(source, R.id.id_riv_format_one_cover, "field 'id_riv_format_one_cover'", RoundImageView.class);
    target.id_tv_format_one_price = Utils.findRequiredViewAsType(source, R.id.id_tv_format_one_price, "field 'id_tv_format_one_price'", TextView.class);
    target.id_riv_user_format_one_header = Utils.findRequiredViewAsType(source, R.id.id_riv_user_format_one_header, "field 'id_riv_user_format_one_header'", RoundImageView.class);
    target.id_format_one_user_name = Utils.findRequiredViewAsType(source, R.id.id_format_one_user_name, "field 'id_format_one_user_name'", TextView.class);
    target.id_iv_format_one_qrcord = Utils.findRequiredViewAsType(source, R.id.id_iv_format_one_qrcord, "field 'id_iv_format_one_qrcord'", ImageView.class);
    target.id_riv_format_one_logo = Utils.findRequiredViewAsType(source, R.id.id_riv_format_one_logo, "field 'id_riv_format_one_logo'", RoundImageView.class);
    target.id_tv_format_one_mechanism = Utils.findRequiredViewAsType(source, R.id.id_tv_format_one_mechanism, "field 'id_tv_format_one_mechanism'", TextView.class);
    target.id_fl_column_head_one = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_one, "field 'id_fl_column_head_one'", FrameLayout.class);
    target.id_riv_column_header_one = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header_one, "field 'id_riv_column_header_one'", RoundImageView.class);
    // This view is used only as a click source, so the description mentions the method alone and
    // no field on the target is set.
    view = Utils.findRequiredView(source, R.id.id_tv_weixin_share_column, "method 'onViewClicked'");
    view7f0a17e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view routes to initOnBack rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_iv_back_pfl, "method 'initOnBack'");
    view7f0a050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; the views themselves are left in place and only the
   * references and listeners are dropped.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below can still reach the
    // activity.
    LivePosterListActivity target = this.target;
    // A second call finds the field already null and throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared so the activity keeps no view references once
    // unbound.
    target.id_iv_poster_image_nd = null;
    target.id_fl_poster_column_display = null;
    target.id_cb_column_display_head = null;
    target.id_rv_cover_material_psm = null;
    target.id_ll_blank_page_poster = null;
    target.id_ll_material_cover = null;
    target.id_fl_column_head_sm = null;
    target.id_riv_column_header = null;
    target.id_iv_column_background_sps = null;
    target.id_fl_column_poster_sps = null;
    target.id_iv_qrcode_nd = null;
    target.id_fl_poster_live_ft_three = null;
    target.id_riv_format_two_logo = null;
    target.id_tv_format_two_mechanism = null;
    target.id_riv_format_two_cover = null;
    target.id_tv_format_two_name = null;
    target.id_iv_format_two_header = null;
    target.id_tv_format_two_time = null;
    target.id_tv_format_two_speaker = null;
    target.id_tv_format_two_title = null;
    target.id_tv_format_two_price = null;
    target.id_iv_format_two_live = null;
    target.id_fl_column_head_two = null;
    target.id_riv_column_header_two = null;
    target.id_fl_column_head_three = null;
    target.id_riv_column_header_three = null;
    target.id_riv_poster_logo = null;
    target.id_tv_poster_name = null;
    target.id_tv_poster_live_speaker = null;
    target.id_riv_poster_live_cover = null;
    target.id_tv_poster_live_title = null;
    target.id_tv_poster_live_time = null;
    target.id_tv_poster_live_price = null;
    target.id_riv_user_header = null;
    target.id_tv_user_name = null;
    target.id_iv_qrcord_live = null;
    target.id_fl_poster_live = null;
    target.id_fl_poster_live_ft_one = null;
    target.id_tv_format_one_title = null;
    target.id_tv_format_one_speaker = null;
    target.id_tv_format_one_time = null;
    target.id_riv_format_one_cover = null;
    target.id_tv_format_one_price = null;
    target.id_riv_user_format_one_header = null;
    target.id_format_one_user_name = null;
    target.id_iv_format_one_qrcord = null;
    target.id_riv_format_one_logo = null;
    target.id_tv_format_one_mechanism = null;
    target.id_fl_column_head_one = null;
    target.id_riv_column_header_one = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable; the fields are nulled afterwards because the views were only held for
    // this step.
    view7f0a01b7.setOnClickListener(null);
    view7f0a01b7 = null;
    view7f0a17e6.setOnClickListener(null);
    view7f0a17e6 = null;
    view7f0a050b.setOnClickListener(null);
    view7f0a050b = null;
  }
}
