/*
 * Binds the fragment's views. The constructor looks up each required view in source by its R.id,
 * stores it in the matching field of target, and connects the settings text view to initSetting
 * through a debounced click listener. unbind reverses this: it nulls every field the constructor
 * set and removes the click listener. It must come after the constructor and run only once,
 * because a second call finds target already cleared and throws.
 */
package com.obmetec.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

/**
 * Fills MyPersonInfoFragment's view fields from its layout and sends settings taps to
 * initSetting; unbind clears both.
 */
public class MyPersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released, which unbind checks before touching anything.
   */
  private MyPersonInfoFragment target;

  /**
   * Kept apart from target.id_tv_person_setting so that unbind can still remove the click listener
   * after it has nulled that field.
   */
  private View viewSetting;

  /**
   * source is the root view searched for every id. Every lookup is a required one, so a layout
   * missing any of these ids, or holding a view of another type under one, makes the constructor
   * throw rather than leave a field null.
   */
  public MyPersonInfoFragment_ViewBinding(final MyPersonInfoFragment target, View source) {
    this.target = target;

    View view;
    target.id_rl_integral_person = Utils.findRequiredViewAsType(source, R.id.id_rl_integral_person, "field 'id_rl_integral_person'", RelativeLayout.class);
    target.id_tv_integral_title = Utils.findRequiredViewAsType(source, R.id.id_tv_integral_title, "field 'id_tv_integral_title'", TextView.class);
    target.id_ll_wallet_person = Utils.findRequiredViewAsType(source, R.id.id_ll_wallet_person, "field 'id_ll_wallet_person'", LinearLayout.class);
    target.id_ll_coupon_person = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon_person, "field 'id_ll_coupon_person'", LinearLayout.class);
    target.id_iv_customer_service = Utils.findRequiredViewAsType(source, R.id.id_iv_customer_service, "field 'id_iv_customer_service'", ImageView.class);
    target.id_riv_avatar_person = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_person, "field 'id_riv_avatar_person'", RoundImageView.class);
    target.id_tv_person_name = Utils.findRequiredViewAsType(source, R.id.id_tv_person_name, "field 'id_tv_person_name'", TextView.class);
    target.id_tv_person_phone = Utils.findRequiredViewAsType(source, R.id.id_tv_person_phone, "field 'id_tv_person_phone'", TextView.class);
    target.tv_person_integral = Utils.findRequiredViewAsType(source, R.id.tv_person_integral, "field 'tv_person_integral'", TextView.class);
    target.tv_person_wallet = Utils.findRequiredViewAsType(source, R.id.tv_person_wallet, "field 'tv_person_wallet'", TextView.class);
    target.tv_person_coupon = Utils.findRequiredViewAsType(source, R.id.tv_person_coupon, "field 'tv_person_coupon'", TextView.class);
    target.id_rv_personal_list_tab = Utils.findRequiredViewAsType(source, R.id.id_rv_personal_list_tab, "field 'id_rv_personal_list_tab'", RecyclerView.class);
    // The settings view is fetched untyped first because it serves two bindings, the field cast on
    // the next line and the click handler, and the description names both so a failure message
    // points at either.
    view = Utils.findRequiredView(source, R.id.id_tv_person_setting, "field 'id_tv_person_setting' and method 'initSetting'");
    target.id_tv_person_setting = Utils.castView(view, R.id.id_tv_person_setting, "field 'id_tv_person_setting'", TextView.class);
    viewSetting = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap calls initSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor's final parameter, not the field, so the listener keeps
        // calling into the fragment until unbind removes it from the view.
        target.initSetting();
      }
    });
    target.id_srl_my_person = Utils.findRequiredViewAsType(source, R.id.id_srl_my_person, "field 'id_srl_my_person'", SwipeRefreshLayout.class);
    target.id_rl_partial_payment = Utils.findRequiredViewAsType(source, R.id.id_rl_partial_payment, "field 'id_rl_partial_payment'", RelativeLayout.class);
    target.id_tv_partial_number = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_number, "field 'id_tv_partial_number'", TextView.class);
    target.id_tv_partial_time = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_time, "field 'id_tv_partial_time'", TextView.class);
    target.id_tv_partial_detail = Utils.findRequiredViewAsType(source, R.id.id_tv_partial_detail, "field 'id_tv_partial_detail'", TextView.class);
    target.id_tv_my_home_page = Utils.findRequiredViewAsType(source, R.id.id_tv_my_home_page, "field 'id_tv_my_home_page'", TextView.class);
    target.id_tv_mine_relatives = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_relatives, "field 'id_tv_mine_relatives'", TextView.class);
    target.id_rl_mine_message = Utils.findRequiredViewAsType(source, R.id.id_rl_mine_message, "field 'id_rl_mine_message'", RelativeLayout.class);
    target.id_tv_unread_message = Utils.findRequiredViewAsType(source, R.id.id_tv_unread_message, "field 'id_tv_unread_message'", TextView.class);
    target.id_nlv_person_view = Utils.findRequiredViewAsType(source, R.id.id_nlv_person_view, "field 'id_nlv_person_view'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MyPersonInfoFragment target = this.target;
    // The field is read into a local and nulled before any view is cleared, so a repeated unbind
    // fails here at once instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rl_integral_person = null;
    target.id_tv_integral_title = null;
    target.id_ll_wallet_person = null;
    target.id_ll_coupon_person = null;
    target.id_iv_customer_service = null;
    target.id_riv_avatar_person = null;
    target.id_tv_person_name = null;
    target.id_tv_person_phone = null;
    target.tv_person_integral = null;
    target.tv_person_wallet = null;
    target.tv_person_coupon = null;
    target.id_rv_personal_list_tab = null;
    target.id_tv_person_setting = null;
    target.id_srl_my_person = null;
    target.id_rl_partial_payment = null;
    target.id_tv_partial_number = null;
    target.id_tv_partial_time = null;
    target.id_tv_partial_detail = null;
    target.id_tv_my_home_page = null;
    target.id_tv_mine_relatives = null;
    target.id_rl_mine_message = null;
    target.id_tv_unread_message = null;
    target.id_nlv_person_view = null;

    // Removing the listener stops the view from calling initSetting on a fragment whose bindings
    // are gone.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
