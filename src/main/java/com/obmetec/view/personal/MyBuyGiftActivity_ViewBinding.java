/*
 * Connects MyBuyGiftActivity's annotated fields to views found in the given root, and routes
 * clicks on the back button to initBack through a debouncing listener. The one-argument
 * constructor uses the activity's decor view as the root. unbind clears the fields and the
 * listener, and it may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class MyBuyGiftActivity_ViewBinding implements Unbinder {
  private MyBuyGiftActivity target;

  private View ibBackPeView;

  public MyBuyGiftActivity_ViewBinding(MyBuyGiftActivity target) {
    // Lookups are made in the activity's decor view, so these views must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MyBuyGiftActivity_ViewBinding(final MyBuyGiftActivity target, View source) {
    this.target = target;

    View view;
    target.id_rrv_buy_gift = Utils.findRequiredViewAsType(source, R.id.id_rrv_buy_gift, "field 'id_rrv_buy_gift'", RefreshRecyclerView.class);
    target.id_tv_blank_page_hint = Utils.findRequiredViewAsType(source, R.id.id_tv_blank_page_hint, "field 'id_tv_blank_page_hint'", TextView.class);
    target.id_btn_reload = Utils.findRequiredViewAsType(source, R.id.id_btn_reload, "field 'id_btn_reload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back_pe, "field 'ib_back_pe' and method 'initBack'");
    target.ib_back_pe = Utils.castView(view, R.id.ib_back_pe, "field 'ib_back_pe'", ImageButton.class);
    // The view is kept so that unbind can remove its click listener.
    ibBackPeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_mbg_blank_page = Utils.findRequiredView(source, R.id.id_mbg_blank_page, "field 'id_mbg_blank_page'");
  }

  @Override
  public void unbind() {
    MyBuyGiftActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_buy_gift = null;
    target.id_tv_blank_page_hint = null;
    target.id_btn_reload = null;
    target.ib_back_pe = null;
    target.id_mbg_blank_page = null;

    ibBackPeView.setOnClickListener(null);
    ibBackPeView = null;
  }
}
