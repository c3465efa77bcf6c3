/*
 * Wires the wallet screen's views and click handlers into a WalletEditionTwoActivity, and later
 * detaches them. The constructor looks up each required view in the source hierarchy and stores it
 * in the activity's fields. It also keeps the two clickable views in its own fields so unbind can
 * clear their listeners. Clicks on the scroll-top image call initScrollTop and clicks on the back
 * button call initClose, both through debouncing listeners. unbind may run only once, and it
 * leaves the activity's bound fields null.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class WalletEditionTwoActivity_ViewBinding implements Unbinder {
  private WalletEditionTwoActivity target;

  private View view7f0a06f9;

  private View view7f0a0488;

  public WalletEditionTwoActivity_ViewBinding(WalletEditionTwoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletEditionTwoActivity_ViewBinding(WalletEditionTwoActivity target, View source) {
    this.target = target;

    View view;
    target.id_fl_wallet_title_bar_bg = Utils.findRequiredViewAsType(source, R.id.id_fl_wallet_title_bar_bg, "field 'id_fl_wallet_title_bar_bg'", FrameLayout.class);
    target.id_view_shadow_we = Utils.findRequiredView(source, R.id.id_view_shadow_we, "field 'id_view_shadow_we'");
    target.id_rrv_wallet_home_we = Utils.findRequiredViewAsType(source, R.id.id_rrv_wallet_home_we, "field 'id_rrv_wallet_home_we'", RefreshRecyclerView.class);
    // If the view is absent, findRequiredView throws, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.id_iv_wallet_scroll_top, "field 'id_iv_wallet_scroll_top' and method 'initScrollTop'");
    target.id_iv_wallet_scroll_top = Utils.castView(view, R.id.id_iv_wallet_scroll_top, "field 'id_iv_wallet_scroll_top'", ImageView.class);
    view7f0a06f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initScrollTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_back_we, "method 'initClose'");
    view7f0a0488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initClose();
      }
    });
  }

  @Override
  public void unbind() {
    WalletEditionTwoActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_fl_wallet_title_bar_bg = null;
    target.id_view_shadow_we = null;
    target.id_rrv_wallet_home_we = null;
    target.id_iv_wallet_scroll_top = null;

    view7f0a06f9.setOnClickListener(null);
    view7f0a06f9 = null;
    view7f0a0488.setOnClickListener(null);
    view7f0a0488 = null;
  }
}
