/*
 * Wires a ColumnGiftPackageActivity layout to the activity's fields and routes clicks on eight
 * views into the activity. The constructor finds each view by resource id under a root view and
 * assigns it to the matching target field. For clickable views it also installs a debouncing
 * listener that forwards to onViewClicked, initDiscountDetail or initCollectCoupons. Each
 * clickable view is kept in a private field here, so that unbind can detach its listener after
 * nulling the target fields. The constructor and unbind share the target reference, and unbind may
 * run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class ColumnGiftPackageActivity_ViewBinding implements Unbinder {
  private ColumnGiftPackageActivity target;

  /**
   * The eight View fields below exist only so unbind can remove the listeners set in the
   * constructor. The activity never sees them.
   */
  private View activateNowView;

  private View immediateRenewalView;

  private View backView;

  private View shareView;

  private View costActivateView;

  private View discountDetailView;

  private View promotionCouponView;

  private View promotionPosterView;

  public ColumnGiftPackageActivity_ViewBinding(ColumnGiftPackageActivity target) {
    // This searches the whole window under the decor view, so setContentView must have run before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call back into the
   * activity on each click.
   */
  public ColumnGiftPackageActivity_ViewBinding(final ColumnGiftPackageActivity target,
      View source) {
    this.target = target;

    // This scratch variable is reused. It holds each clickable view across the lookup, the cast
    // into the target field and the listener registration.
    View view;
    // Fields are filled in the order written. Each lookup can throw, so a missing view stops
    // binding at that point and leaves every later field unset.
    target.id_rv_column_gift = Utils.findRequiredViewAsType(source, R.id.id_rv_column_gift, "field 'id_rv_column_gift'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_tv_column_gift = Utils.findRequiredViewAsType(source, R.id.id_tv_column_gift, "field 'id_tv_column_gift'", TextView.class);
    target.id_tv_column_value = Utils.findRequiredViewAsType(source, R.id.id_tv_column_value, "field 'id_tv_column_value'", TextView.class);
    target.id_tv_column_price = Utils.findRequiredViewAsType(source, R.id.id_tv_column_price, "field 'id_tv_column_price'", TextView.class);
    // For clickable fields the lookup and the cast are separate steps, so the same view can be
    // stored in the target and also given a listener. A missing id or a wrong class throws, and
    // the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.id_tv_activate_now, "field 'id_tv_activate_now' and method 'onViewClicked'");
    target.id_tv_activate_now = Utils.castView(view, R.id.id_tv_activate_now, "field 'id_tv_activate_now'", TextView.class);
    activateNowView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through. Six listeners in this binding call onViewClicked, so
        // the activity must tell them apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.id_rl_activate_now = Utils.findRequiredViewAsType(source, R.id.id_rl_activate_now, "field 'id_rl_activate_now'", RelativeLayout.class);
    target.id_tv_original_price = Utils.findRequiredViewAsType(source, R.id.id_tv_original_price, "field 'id_tv_original_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_immediate_renewal, "field 'id_tv_immediate_renewal' and method 'onViewClicked'");
    target.id_tv_immediate_renewal = Utils.castView(view, R.id.id_tv_immediate_renewal, "field 'id_tv_immediate_renewal'", TextView.class);
    immediateRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back_cgp, "field 'ib_back_cgp' and method 'onViewClicked'");
    target.ib_back_cgp = Utils.castView(view, R.id.ib_back_cgp, "field 'ib_back_cgp'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_title_cgp = Utils.findRequiredViewAsType(source, R.id.id_tv_title_cgp, "field 'id_tv_title_cgp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_share_cgp, "field 'id_ib_share_cgp' and method 'onViewClicked'");
    target.id_ib_share_cgp = Utils.castView(view, R.id.id_ib_share_cgp, "field 'id_ib_share_cgp'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like id_utils_blank_page, this is bound as a plain View with no cast, so any view type under
    // this id is accepted.
    target.view_load_anchor_home = Utils.findRequiredView(source, R.id.view_load_anchor_home, "field 'view_load_anchor_home'");
    target.id_srl_column_layout = Utils.findRequiredViewAsType(source, R.id.id_srl_column_layout, "field 'id_srl_column_layout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_cost_activate, "field 'id_tv_cost_activate' and method 'onViewClicked'");
    target.id_tv_cost_activate = Utils.castView(view, R.id.id_tv_cost_activate, "field 'id_tv_cost_activate'", TextView.class);
    costActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_already_vip = Utils.findRequiredViewAsType(source, R.id.id_tv_already_vip, "field 'id_tv_already_vip'", TextView.class);
    target.id_ll_vip_page_content = Utils.findRequiredViewAsType(source, R.id.id_ll_vip_page_content, "field 'id_ll_vip_page_content'", LinearLayout.class);
    target.id_wv_vip_page_content = Utils.findRequiredViewAsType(source, R.id.id_wv_vip_page_content, "field 'id_wv_vip_page_content'", WebView.class);
    target.id_ll_column_gift_coupon = Utils.findRequiredViewAsType(source, R.id.id_ll_column_gift_coupon, "field 'id_ll_column_gift_coupon'", LinearLayout.class);
    target.id_rv_column_gift_coupon = Utils.findRequiredViewAsType(source, R.id.id_rv_column_gift_coupon, "field 'id_rv_column_gift_coupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_discount_detail, "field 'id_tv_discount_detail' and method 'initDiscountDetail'");
    target.id_tv_discount_detail = Utils.castView(view, R.id.id_tv_discount_detail, "field 'id_tv_discount_detail'", TextView.class);
    discountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onViewClicked, this handler takes no view, so which listener fired is what
        // identifies the click.
        target.initDiscountDetail();
      }
    });
    target.id_ll_yes_discount = Utils.findRequiredViewAsType(source, R.id.id_ll_yes_discount, "field 'id_ll_yes_discount'", LinearLayout.class);
    target.id_ll_not_discount = Utils.findRequiredViewAsType(source, R.id.id_ll_not_discount, "field 'id_ll_not_discount'", LinearLayout.class);
    target.id_tv_column_price_gp = Utils.findRequiredViewAsType(source, R.id.id_tv_column_price_gp, "field 'id_tv_column_price_gp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_gift_promotion_coupon, "field 'id_iv_gift_promotion_coupon' and method 'initCollectCoupons'");
    target.id_iv_gift_promotion_coupon = Utils.castView(view, R.id.id_iv_gift_promotion_coupon, "field 'id_iv_gift_promotion_coupon'", ImageView.class);
    promotionCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCollectCoupons();
      }
    });
    // This view is bound only for its click. No target field receives it, which is why the message
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.id_sl_gift_promotion_poster, "method 'onViewClicked'");
    promotionPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColumnGiftPackageActivity target = this.target;
    // A null target means unbind already ran, and the exception makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of these activity fields after unbind finds null.
    target.id_rv_column_gift = null;
    target.id_utils_blank_page = null;
    target.id_tv_column_gift = null;
    target.id_tv_column_value = null;
    target.id_tv_column_price = null;
    target.id_tv_activate_now = null;
    target.id_rl_activate_now = null;
    target.id_tv_original_price = null;
    target.id_tv_immediate_renewal = null;
    target.ib_back_cgp = null;
    target.id_tv_title_cgp = null;
    target.id_ib_share_cgp = null;
    target.view_load_anchor_home = null;
    target.id_srl_column_layout = null;
    target.id_tv_cost_activate = null;
    target.id_tv_already_vip = null;
    target.id_ll_vip_page_content = null;
    target.id_wv_vip_page_content = null;
    target.id_ll_column_gift_coupon = null;
    target.id_rv_column_gift_coupon = null;
    target.id_tv_discount_detail = null;
    target.id_ll_yes_discount = null;
    target.id_ll_not_discount = null;
    target.id_tv_column_price_gp = null;
    target.id_iv_gift_promotion_coupon = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target. The view field is then cleared, so this binding holds no views either.
    activateNowView.setOnClickListener(null);
    activateNowView = null;
    immediateRenewalView.setOnClickListener(null);
    immediateRenewalView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    costActivateView.setOnClickListener(null);
    costActivateView = null;
    discountDetailView.setOnClickListener(null);
    discountDetailView = null;
    promotionCouponView.setOnClickListener(null);
    promotionCouponView = null;
    promotionPosterView.setOnClickListener(null);
    promotionPosterView = null;
  }
}
