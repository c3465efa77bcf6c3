/*
 * Binds the activity's views and click handlers for ButterKnife. The constructor looks up each
 * view by id under the root and stores it in the activity's matching field. It also attaches
 * debounced listeners that call initTenerateNow, initBack and initSelectPromotionProducts. unbind
 * reverses this by nulling the fields and detaching the listeners, which is why the activity
 * checks its views for null in late callbacks.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundProgressBar;

public class VideoNumberGenerateLinkActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the binding as already released.
   */
  private VideoNumberGenerateLinkActivity target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View view12c5;

  private View view75b;

  private View viewf14;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * layout.
   */
  public VideoNumberGenerateLinkActivity_ViewBinding(VideoNumberGenerateLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups are required: a missing id or a view of the wrong class fails here instead of leaving
   * a null field.
   */
  public VideoNumberGenerateLinkActivity_ViewBinding(final VideoNumberGenerateLinkActivity target,
      View source) {
    this.target = target;

    View view;
    target.id_tv_selected_products_vngl = Utils.findRequiredViewAsType(source, R.id.id_tv_selected_products_vngl, "field 'id_tv_selected_products_vngl'", TextView.class);
    target.id_ll_select_products_vngl = Utils.findRequiredViewAsType(source, R.id.id_ll_select_products_vngl, "field 'id_ll_select_products_vngl'", LinearLayout.class);
    target.id_iv_square_cover_vngl = Utils.findRequiredViewAsType(source, R.id.id_iv_square_cover_vngl, "field 'id_iv_square_cover_vngl'", ImageView.class);
    target.id_iv_rectangle_cover_vngl = Utils.findRequiredViewAsType(source, R.id.id_iv_rectangle_cover_vngl, "field 'id_iv_rectangle_cover_vngl'", ImageView.class);
    target.id_iv_vertical_rectangle_cover_vngl = Utils.findRequiredViewAsType(source, R.id.id_iv_vertical_rectangle_cover_vngl, "field 'id_iv_vertical_rectangle_cover_vngl'", ImageView.class);
    target.id_tv_shop_name_vngl = Utils.findRequiredViewAsType(source, R.id.id_tv_shop_name_vngl, "field 'id_tv_shop_name_vngl'", TextView.class);
    target.id_tv_price_vngl = Utils.findRequiredViewAsType(source, R.id.id_tv_price_vngl, "field 'id_tv_price_vngl'", TextView.class);
    target.id_et_title_vngl = Utils.findRequiredViewAsType(source, R.id.id_et_title_vngl, "field 'id_et_title_vngl'", EditText.class);
    target.id_ll_generating_vngl = Utils.findRequiredViewAsType(source, R.id.id_ll_generating_vngl, "field 'id_ll_generating_vngl'", LinearLayout.class);
    target.id_rpb_progress_vngl = Utils.findRequiredViewAsType(source, R.id.id_rpb_progress_vngl, "field 'id_rpb_progress_vngl'", RoundProgressBar.class);
    // The generate button is both a bound field and a click target, so it is found once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.id_tv_tenerate_now_vngl, "field 'id_tv_tenerate_now_vngl' and method 'initTenerateNow'");
    target.id_tv_tenerate_now_vngl = Utils.castView(view, R.id.id_tv_tenerate_now_vngl, "field 'id_tv_tenerate_now_vngl'", TextView.class);
    view12c5 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores a repeat click that arrives
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initTenerateNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_back_vngl, "method 'initBack'");
    view75b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_select_promotion_products_vngl, "method 'initSelectPromotionProducts'");
    viewf14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSelectPromotionProducts();
      }
    });
  }

  @Override
  public void unbind() {
    VideoNumberGenerateLinkActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_selected_products_vngl = null;
    target.id_ll_select_products_vngl = null;
    target.id_iv_square_cover_vngl = null;
    target.id_iv_rectangle_cover_vngl = null;
    target.id_iv_vertical_rectangle_cover_vngl = null;
    target.id_tv_shop_name_vngl = null;
    target.id_tv_price_vngl = null;
    target.id_et_title_vngl = null;
    target.id_ll_generating_vngl = null;
    target.id_rpb_progress_vngl = null;
    target.id_tv_tenerate_now_vngl = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view12c5.setOnClickListener(null);
    view12c5 = null;
    view75b.setOnClickListener(null);
    view75b = null;
    viewf14.setOnClickListener(null);
    viewf14 = null;
  }
}
