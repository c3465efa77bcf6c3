/*
 * Attaches the six view fields of LiveRewardFragment to views found under a root view, and
 * detaches them again. The constructor looks up each id in source and assigns it, throwing an
 * error that quotes the field name if the view is missing or, for the typed lookups, of another
 * class. unbind nulls the same fields, which is what the fragment's null checks on
 * id_rrv_live_reward detect after the view is gone.
 */
package com.obmetec.view.personal.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class LiveRewardFragment_ViewBinding implements Unbinder {
  private LiveRewardFragment target;

  public LiveRewardFragment_ViewBinding(LiveRewardFragment target, View source) {
    this.target = target;

    target.id_tv_reward_in_number = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_in_number, "field 'id_tv_reward_in_number'", TextView.class);
    target.id_tv_total_charge_reward = Utils.findRequiredViewAsType(source, R.id.id_tv_total_charge_reward, "field 'id_tv_total_charge_reward'", TextView.class);
    target.id_tv_my_profit_reward = Utils.findRequiredViewAsType(source, R.id.id_tv_my_profit_reward, "field 'id_tv_my_profit_reward'", TextView.class);
    target.id_fl_reward_lv = Utils.findRequiredViewAsType(source, R.id.id_fl_reward_lv, "field 'id_fl_reward_lv'", FrameLayout.class);
    target.id_rrv_live_reward = Utils.findRequiredViewAsType(source, R.id.id_rrv_live_reward, "field 'id_rrv_live_reward'", RefreshRecyclerView.class);
    target.id_reward_blank_page = Utils.findRequiredView(source, R.id.id_reward_blank_page, "field 'id_reward_blank_page'");
  }

  @Override
  public void unbind() {
    LiveRewardFragment target = this.target;
    // unbind may be called once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_reward_in_number = null;
    target.id_tv_total_charge_reward = null;
    target.id_tv_my_profit_reward = null;
    target.id_fl_reward_lv = null;
    target.id_rrv_live_reward = null;
    target.id_reward_blank_page = null;
  }
}
