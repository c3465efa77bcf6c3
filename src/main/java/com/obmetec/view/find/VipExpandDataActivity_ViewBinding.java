/*
 * Connects a VipExpandDataActivity to the views of its layout. The constructor looks up each view
 * by id, stores it in the activity's field and attaches click handlers that call initShareData and
 * initOnBack. unbind reverses all of this and can run only once for each binding.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class VipExpandDataActivity_ViewBinding implements Unbinder {
  private VipExpandDataActivity target;

  private View idIbShareVedView;

  private View ibBackVedView;

  public VipExpandDataActivity_ViewBinding(VipExpandDataActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VipExpandDataActivity_ViewBinding(final VipExpandDataActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws if the id is not found, so a missing view fails at bind time rather
    // than later when it is used.
    view = Utils.findRequiredView(source, R.id.id_ib_share_ved, "field 'id_ib_share_ved' and method 'initShareData'");
    target.id_ib_share_ved = Utils.castView(view, R.id.id_ib_share_ved, "field 'id_ib_share_ved'", ImageButton.class);
    idIbShareVedView = view;
    // The debouncing listener drops quick repeated taps, so a double tap runs initShareData only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShareData();
      }
    });
    target.id_rv_online_activity = Utils.findRequiredViewAsType(source, R.id.id_rv_online_activity, "field 'id_rv_online_activity'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_tv_title_ved = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ved, "field 'id_tv_title_ved'", TextView.class);
    target.id_rrv_vip_expend_data = Utils.findRequiredViewAsType(source, R.id.id_rrv_vip_expend_data, "field 'id_rrv_vip_expend_data'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back_ved, "field 'ib_back_ved' and method 'initOnBack'");
    target.ib_back_ved = Utils.castView(view, R.id.ib_back_ved, "field 'ib_back_ved'", ImageButton.class);
    ibBackVedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
  }

  @Override
  public void unbind() {
    VipExpandDataActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_share_ved = null;
    target.id_rv_online_activity = null;
    target.id_utils_blank_page = null;
    target.id_tv_title_ved = null;
    target.id_rrv_vip_expend_data = null;
    target.ib_back_ved = null;

    // Removing the listeners drops their reference to the activity, so the views no longer hold it
    // once unbound.
    idIbShareVedView.setOnClickListener(null);
    idIbShareVedView = null;
    ibBackVedView.setOnClickListener(null);
    ibBackVedView = null;
  }
}
