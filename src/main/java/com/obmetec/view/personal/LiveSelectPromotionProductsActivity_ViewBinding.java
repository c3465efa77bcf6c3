/*
 * Connects LiveSelectPromotionProductsActivity to its layout. Three views go into the activity's
 * tab layout, bottom frame and selected-count fields. Three clickable views call initBack,
 * initSelectedProducts and initDetermined. The clickable views are kept in this object's own
 * fields because the activity holds no reference to them, and unbind needs them to detach the
 * listeners.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obmetec.R;

public class LiveSelectPromotionProductsActivity_ViewBinding implements Unbinder {
  private LiveSelectPromotionProductsActivity target;

  private View idIvBackSppView;

  private View idLlViewSppView;

  private View idTvDeterminedSppView;

  public LiveSelectPromotionProductsActivity_ViewBinding(LiveSelectPromotionProductsActivity target) {
    // Searches from the window's decor view, so this form needs the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public LiveSelectPromotionProductsActivity_ViewBinding(final LiveSelectPromotionProductsActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the message names the field.
    target.id_tab_layout_spp = Utils.findRequiredViewAsType(source, R.id.id_tab_layout_spp, "field 'id_tab_layout_spp'", TabLayout.class);
    target.id_fl_bottom_view_spp = Utils.findRequiredViewAsType(source, R.id.id_fl_bottom_view_spp, "field 'id_fl_bottom_view_spp'", FrameLayout.class);
    target.id_tv_selected_num_spp = Utils.findRequiredViewAsType(source, R.id.id_tv_selected_num_spp, "field 'id_tv_selected_num_spp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_back_spp, "method 'initBack'");
    idIvBackSppView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has run again after
    // an accepted one, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_view_spp, "method 'initSelectedProducts'");
    idLlViewSppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSelectedProducts();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_determined_spp, "method 'initDetermined'");
    idTvDeterminedSppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initDetermined();
      }
    });
  }

  @Override
  public void unbind() {
    LiveSelectPromotionProductsActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the layout after unbind.
    target.id_tab_layout_spp = null;
    target.id_fl_bottom_view_spp = null;
    target.id_tv_selected_num_spp = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through their handlers.
    idIvBackSppView.setOnClickListener(null);
    idIvBackSppView = null;
    idLlViewSppView.setOnClickListener(null);
    idLlViewSppView = null;
    idTvDeterminedSppView.setOnClickListener(null);
    idTvDeterminedSppView = null;
  }
}
