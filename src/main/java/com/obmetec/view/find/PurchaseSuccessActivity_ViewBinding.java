/*
 * Binds PurchaseSuccessActivity's views into its fields and routes six clickable views to
 * target.onViewClicked through debouncing listeners. The constructor looks every id up under a
 * root view, failing if any is absent, and casts each view to its field's type. unbind reverses
 * this: it nulls every target field, detaches each stored listener and can run only once. The
 * activity is expected to create the binding after its layout is set and call unbind when it is
 * destroyed.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class PurchaseSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private PurchaseSuccessActivity target;

  /**
   * Clickable views are also kept here because unbind nulls the target's fields first and still
   * needs these references to remove the listeners.
   */
  private View ibBackPsView;

  private View idTvBackHomePageView;

  private View idTvViewPurchaseView;

  private View idTvWechatCopyView;

  private View idTvCopyWechatView;

  private View idTvPurchaseSuccessView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public PurchaseSuccessActivity_ViewBinding(PurchaseSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseSuccessActivity_ViewBinding(final PurchaseSuccessActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws if the id is not in the layout, naming the field and method from the
    // description string. castView then fails if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_back_ps, "field 'ib_back_ps' and method 'onViewClicked'");
    target.ib_back_ps = Utils.castView(view, R.id.ib_back_ps, "field 'ib_back_ps'", ImageButton.class);
    ibBackPsView = view;
    // Debouncing drops rapid repeat taps. Every clickable view here calls the same onViewClicked,
    // so that method has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back-to-home text view is bound the same way as the back button: required lookup, cast,
    // stored for unbind, and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_tv_back_homePage, "field 'id_tv_back_homePage' and method 'onViewClicked'");
    target.id_tv_back_homePage = Utils.castView(view, R.id.id_tv_back_homePage, "field 'id_tv_back_homePage'", TextView.class);
    idTvBackHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one call and are not kept in this class,
    // since there is no listener to remove later.
    target.id_rv_purchase_success = Utils.findRequiredViewAsType(source, R.id.id_rv_purchase_success, "field 'id_rv_purchase_success'", RecyclerView.class);
    target.id_riv_cover_purchase_success = Utils.findRequiredViewAsType(source, R.id.id_riv_cover_purchase_success, "field 'id_riv_cover_purchase_success'", RoundImageView.class);
    target.id_riv_service_head = Utils.findRequiredViewAsType(source, R.id.id_riv_service_head, "field 'id_riv_service_head'", RoundImageView.class);
    target.id_ll_recommend_tip = Utils.findRequiredViewAsType(source, R.id.id_ll_recommend_tip, "field 'id_ll_recommend_tip'", LinearLayout.class);
    target.id_ll_service_wechat = Utils.findRequiredViewAsType(source, R.id.id_ll_service_wechat, "field 'id_ll_service_wechat'", LinearLayout.class);
    target.id_tv_service_name = Utils.findRequiredViewAsType(source, R.id.id_tv_service_name, "field 'id_tv_service_name'", TextView.class);
    // The view-purchase text follows the same clickable pattern, so its listener is also detached
    // in unbind.
    view = Utils.findRequiredView(source, R.id.id_tv_view_purchase, "field 'id_tv_view_purchase' and method 'onViewClicked'");
    target.id_tv_view_purchase = Utils.castView(view, R.id.id_tv_view_purchase, "field 'id_tv_view_purchase'", TextView.class);
    idTvViewPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_service_guide = Utils.findRequiredViewAsType(source, R.id.id_tv_service_guide, "field 'id_tv_service_guide'", TextView.class);
    target.id_iv_wechat_qr_code = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_qr_code, "field 'id_iv_wechat_qr_code'", ImageView.class);
    target.id_fl_copy_wechat = Utils.findRequiredViewAsType(source, R.id.id_fl_copy_wechat, "field 'id_fl_copy_wechat'", FrameLayout.class);
    target.id_fl_content_wechat = Utils.findRequiredViewAsType(source, R.id.id_fl_content_wechat, "field 'id_fl_content_wechat'", FrameLayout.class);
    target.id_tv_wechat_number = Utils.findRequiredViewAsType(source, R.id.id_tv_wechat_number, "field 'id_tv_wechat_number'", TextView.class);
    target.id_tv_number_wechat = Utils.findRequiredViewAsType(source, R.id.id_tv_number_wechat, "field 'id_tv_number_wechat'", TextView.class);
    // Two distinct ids, id_tv_wechat_copy and id_tv_copy_wechat, are both clickable and both land
    // in onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_tv_wechat_copy, "field 'id_tv_wechat_copy' and method 'onViewClicked'");
    target.id_tv_wechat_copy = Utils.castView(view, R.id.id_tv_wechat_copy, "field 'id_tv_wechat_copy'", TextView.class);
    idTvWechatCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_copy_wechat, "field 'id_tv_copy_wechat' and method 'onViewClicked'");
    target.id_tv_copy_wechat = Utils.castView(view, R.id.id_tv_copy_wechat, "field 'id_tv_copy_wechat'", TextView.class);
    idTvCopyWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_purchase_title = Utils.findRequiredViewAsType(source, R.id.id_tv_purchase_title, "field 'id_tv_purchase_title'", TextView.class);
    // The last clickable view; after this every field of the target is set, and no bound field is
    // left null while the binding is live.
    view = Utils.findRequiredView(source, R.id.id_tv_purchase_success, "field 'id_tv_purchase_success' and method 'onViewClicked'");
    target.id_tv_purchase_success = Utils.castView(view, R.id.id_tv_purchase_success, "field 'id_tv_purchase_success'", TextView.class);
    idTvPurchaseSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind fails fast instead of nulling fields again.
    this.target = null;

    target.ib_back_ps = null;
    target.id_tv_back_homePage = null;
    target.id_rv_purchase_success = null;
    target.id_riv_cover_purchase_success = null;
    target.id_riv_service_head = null;
    target.id_ll_recommend_tip = null;
    target.id_ll_service_wechat = null;
    target.id_tv_service_name = null;
    target.id_tv_view_purchase = null;
    target.id_tv_service_guide = null;
    target.id_iv_wechat_qr_code = null;
    target.id_fl_copy_wechat = null;
    target.id_fl_content_wechat = null;
    target.id_tv_wechat_number = null;
    target.id_tv_number_wechat = null;
    target.id_tv_wechat_copy = null;
    target.id_tv_copy_wechat = null;
    target.id_tv_purchase_title = null;
    target.id_tv_purchase_success = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the activity.
    ibBackPsView.setOnClickListener(null);
    ibBackPsView = null;
    idTvBackHomePageView.setOnClickListener(null);
    idTvBackHomePageView = null;
    idTvViewPurchaseView.setOnClickListener(null);
    idTvViewPurchaseView = null;
    idTvWechatCopyView.setOnClickListener(null);
    idTvWechatCopyView = null;
    idTvCopyWechatView.setOnClickListener(null);
    idTvCopyWechatView = null;
    idTvPurchaseSuccessView.setOnClickListener(null);
    idTvPurchaseSuccessView = null;
  }
}
