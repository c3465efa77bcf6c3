/*
 * Looks up the views of WalletOrderDetailActivity's layout, stores them in the activity's fields,
 * and wires click handling to three activity methods: initCopyOrderSn, iniWithDrawCancelClick and
 * initClose. Binding happens once, in the constructor, and unbind reverses it. unbind sets every
 * bound field back to null, detaches every listener it attached, and refuses to run twice. The
 * only state shared between the two phases is the target reference plus one saved View per
 * clickable view. unbind uses those saved Views to reach the listeners it must remove.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

/**
 * Implements Butterknife's Unbinder so the activity can keep one handle and release all bindings
 * through it, typically when it is destroyed.
 */
public class WalletOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind sets it to null and then tests it,
   * which turns a second unbind into an IllegalStateException instead of a silent no-op.
   */
  private WalletOrderDetailActivity target;
  /**
   * Each of these View fields keeps a view that received a click listener. The click views without
   * a field in the activity have nothing else holding them, so unbind could not reach them to
   * detach their listeners.
   */
  private View orderSnStClickView;
  private View orderSnSoClickView;
  private View cancellationClickView;
  private View orderSnAtSthClickView;
  private View closeClickView;

  /**
   * Same role as the fields above: these hold the copy buttons, the close icon and the
   * operation-cancellation row that were given listeners, for unbind to detach.
   */
  private View view7f0a08ae;

  private View view7f0a08ad;

  private View view7f0a08af;

  private View view7f0a0304;

  private View view7f0a04c5;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the whole window. The
   * activity's content view must already be set when this runs, or each required lookup below
   * fails at its first id.
   */
  public WalletOrderDetailActivity_ViewBinding(WalletOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs top to bottom, and any missing or mistyped view aborts it at that point. A partly
   * bound activity then has some fields set and others still null, and no Unbinder is returned to
   * clean up.
   */
  public WalletOrderDetailActivity_ViewBinding(WalletOrderDetailActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each lookup whose view must also get a click listener. Each of
    // those views is fetched once and then both cast and registered.
    View view;
    // findRequiredViewAsType fails when the id is absent from the source tree or the view is not
    // the requested class. The quoted description is the text the library puts into that failure
    // message, so it should name the field being bound.
    target.id_fl_withdrawal_status_wod = Utils.findRequiredViewAsType(source, R.id.id_fl_withdrawal_status_wod, "field 'id_fl_withdrawal_status_wod'", FrameLayout.class);
    target.id_iv_type_cover_wod = Utils.findRequiredViewAsType(source, R.id.id_iv_type_cover_wod, "field 'id_iv_type_cover_wod'", ImageView.class);
    target.id_tv_type_title_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_type_title_wod, "field 'id_tv_type_title_wod'", TextView.class);
    target.id_tv_price_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_price_wod, "field 'id_tv_price_wod'", TextView.class);
    target.id_tv_withdrawal_status_label_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_withdrawal_status_label_wod, "field 'id_tv_withdrawal_status_label_wod'", TextView.class);
    target.id_tv_wd_withdrawal_hint1_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_wd_withdrawal_hint1_wod, "field 'id_tv_wd_withdrawal_hint1_wod'", TextView.class);
    target.id_tv_wd_withdrawal_hint2_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_wd_withdrawal_hint2_wod, "field 'id_tv_wd_withdrawal_hint2_wod'", TextView.class);
    target.id_tv_wd_withdrawal_hint3_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_wd_withdrawal_hint3_wod, "field 'id_tv_wd_withdrawal_hint3_wod'", TextView.class);
    target.id_tv_wd_withdrawal_time1_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_wd_withdrawal_time1_wod, "field 'id_tv_wd_withdrawal_time1_wod'", TextView.class);
    target.id_tv_wd_withdrawal_time2_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_wd_withdrawal_time2_wod, "field 'id_tv_wd_withdrawal_time2_wod'", TextView.class);
    target.id_iv_wd_withdrawal_dian1_wod = Utils.findRequiredViewAsType(source, R.id.id_iv_wd_withdrawal_dian1_wod, "field 'id_iv_wd_withdrawal_dian1_wod'", ImageView.class);
    // Plain findRequiredView with no cast, because these fields only need View behaviour, such as
    // visibility. Any widget type in the layout satisfies it.
    target.id_view_wd_withdrawal_xian2_wod = Utils.findRequiredView(source, R.id.id_view_wd_withdrawal_xian2_wod, "field 'id_view_wd_withdrawal_xian2_wod'");
    target.id_iv_wd_withdrawal_dian3_wod = Utils.findRequiredViewAsType(source, R.id.id_iv_wd_withdrawal_dian3_wod, "field 'id_iv_wd_withdrawal_dian3_wod'", ImageView.class);
    target.id_ll_wd_withdrawal_type_wod = Utils.findRequiredViewAsType(source, R.id.id_ll_wd_withdrawal_type_wod, "field 'id_ll_wd_withdrawal_type_wod'", LinearLayout.class);
    target.id_view_wd_withdrawal_xian4_wod = Utils.findRequiredView(source, R.id.id_view_wd_withdrawal_xian4_wod, "field 'id_view_wd_withdrawal_xian4_wod'");
    target.id_iv_wd_withdrawal_type5_wod = Utils.findRequiredViewAsType(source, R.id.id_iv_wd_withdrawal_type5_wod, "field 'id_iv_wd_withdrawal_type5_wod'", ImageView.class);
    target.id_view_item_style_one_wod = Utils.findRequiredView(source, R.id.id_view_item_style_one_wod, "field 'id_view_item_style_one_wod'");
    target.id_view_item_style_two_wod = Utils.findRequiredView(source, R.id.id_view_item_style_two_wod, "field 'id_view_item_style_two_wod'");
    target.id_view_item_style_three_wod = Utils.findRequiredView(source, R.id.id_view_item_style_three_wod, "field 'id_view_item_style_three_wod'");
    target.id_tv_bank_handle = Utils.findRequiredViewAsType(source, R.id.id_tv_bank_handle, "field 'id_tv_bank_handle'", TextView.class);
    target.id_tv_account_time = Utils.findRequiredViewAsType(source, R.id.id_tv_account_time, "field 'id_tv_account_time'", TextView.class);
    target.id_fl_status_view_st_wod = Utils.findRequiredViewAsType(source, R.id.id_fl_status_view_st_wod, "field 'id_fl_status_view_st_wod'", FrameLayout.class);
    target.id_tv_status_hint1_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_status_hint1_st_wod, "field 'id_tv_status_hint1_st_wod'", TextView.class);
    target.id_tv_status_hint2_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_status_hint2_st_wod, "field 'id_tv_status_hint2_st_wod'", TextView.class);
    target.id_tv_price_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_price_st_wod, "field 'id_tv_price_st_wod'", TextView.class);
    target.id_tv_create_time_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_create_time_st_wod, "field 'id_tv_create_time_st_wod'", TextView.class);
    target.id_fl_pay_type_st_wod = Utils.findRequiredViewAsType(source, R.id.id_fl_pay_type_st_wod, "field 'id_fl_pay_type_st_wod'", FrameLayout.class);
    target.id_tv_pay_type_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_pay_type_st_wod, "field 'id_tv_pay_type_st_wod'", TextView.class);
    // The description mentions both the field and the method, so a missing view reports both
    // bindings that depend on it. The same view object is then cast for the field and used as the
    // click source.
    view = Utils.findRequiredView(source, R.id.id_tv_order_sn_st_wod, "field 'id_tv_order_sn_st_wod' and method 'initCopyOrderSn'");
    target.id_tv_order_sn_st_wod = Utils.castView(view, R.id.id_tv_order_sn_st_wod, "field 'id_tv_order_sn_st_wod'", TextView.class);
    orderSnStClickView = view;
    // The debouncing listener drops further clicks until the re-enable it posts to the view has
    // run. A double tap therefore copies the order number once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the constructor parameter captured by the anonymous class, not through
        // this.target. Nulling this.target in unbind does not stop this call, which is why unbind
        // has to remove the listener itself.
        target.initCopyOrderSn();
      }
    });
    target.id_tv_remark_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_remark_st_wod, "field 'id_tv_remark_st_wod'", TextView.class);
    target.id_tv_pay_type_title_st_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_pay_type_title_st_wod, "field 'id_tv_pay_type_title_st_wod'", TextView.class);
    target.id_tv_money_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_money_so_wod, "field 'id_tv_money_so_wod'", TextView.class);
    target.id_tv_fee_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_fee_so_wod, "field 'id_tv_fee_so_wod'", TextView.class);
    target.id_tv_remain_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_remain_so_wod, "field 'id_tv_remain_so_wod'", TextView.class);
    target.id_tv_create_time_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_create_time_so_wod, "field 'id_tv_create_time_so_wod'", TextView.class);
    target.id_fl_update_time_hint_so_wod = Utils.findRequiredViewAsType(source, R.id.id_fl_update_time_hint_so_wod, "field 'id_fl_update_time_hint_so_wod'", FrameLayout.class);
    target.id_tv_update_time_hint_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_update_time_hint_so_wod, "field 'id_tv_update_time_hint_so_wod'", TextView.class);
    target.id_tv_update_time_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_update_time_so_wod, "field 'id_tv_update_time_so_wod'", TextView.class);
    // A second order-number text view bound to the same initCopyOrderSn handler. Whichever of
    // these sections the activity shows, a tap on its number copies it.
    view = Utils.findRequiredView(source, R.id.id_tv_order_sn_so_wod, "field 'id_tv_order_sn_so_wod' and method 'initCopyOrderSn'");
    target.id_tv_order_sn_so_wod = Utils.castView(view, R.id.id_tv_order_sn_so_wod, "field 'id_tv_order_sn_so_wod'", TextView.class);
    orderSnSoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initCopyOrderSn();
      }
    });
    target.id_tv_remark_so_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_remark_so_wod, "field 'id_tv_remark_so_wod'", TextView.class);
    // The withdrawal-cancellation row is both a LinearLayout field and a click source for
    // iniWithDrawCancelClick. Later, id_ll_operation_cancellation feeds the same handler, so two
    // views can start a cancellation.
    view = Utils.findRequiredView(source, R.id.id_ll_withdrawal_cancellation, "field 'id_ll_withdrawal_cancellation' and method 'iniWithDrawCancelClick'");
    target.id_ll_withdrawal_cancellation = Utils.castView(view, R.id.id_ll_withdrawal_cancellation, "field 'id_ll_withdrawal_cancellation'", LinearLayout.class);
    cancellationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.iniWithDrawCancelClick();
      }
    });
    target.id_tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.id_tv_actual_amount, "field 'id_tv_actual_amount'", TextView.class);
    target.id_fl_dutiable_line = Utils.findRequiredViewAsType(source, R.id.id_fl_dutiable_line, "field 'id_fl_dutiable_line'", FrameLayout.class);
    target.id_tv_price_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_price_sth_wod, "field 'id_tv_price_sth_wod'", TextView.class);
    target.id_tv_platform_cost_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_platform_cost_sth_wod, "field 'id_tv_platform_cost_sth_wod'", TextView.class);
    target.id_tv_buyer_price_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_buyer_price_sth_wod, "field 'id_tv_buyer_price_sth_wod'", TextView.class);
    target.id_tv_created_at_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_created_at_sth_wod, "field 'id_tv_created_at_sth_wod'", TextView.class);
    target.id_tv_updated_at_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_updated_at_sth_wod, "field 'id_tv_updated_at_sth_wod'", TextView.class);
    // Third order-number view wired to initCopyOrderSn. Together with the three copy buttons
    // below, six views in all call that method.
    view = Utils.findRequiredView(source, R.id.id_tv_order_sn_at_sth_wod, "field 'id_tv_order_sn_at_sth_wod' and method 'initCopyOrderSn'");
    target.id_tv_order_sn_at_sth_wod = Utils.castView(view, R.id.id_tv_order_sn_at_sth_wod, "field 'id_tv_order_sn_at_sth_wod'", TextView.class);
    orderSnAtSthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initCopyOrderSn();
      }
    });
    target.id_tv_remark_at_sth_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_remark_at_sth_wod, "field 'id_tv_remark_at_sth_wod'", TextView.class);
    target.id_tv_title_wod = Utils.findRequiredViewAsType(source, R.id.id_tv_title_wod, "field 'id_tv_title_wod'", TextView.class);
    target.id_ll_invoice_information_wit = Utils.findRequiredViewAsType(source, R.id.id_ll_invoice_information_wit, "field 'id_ll_invoice_information_wit'", LinearLayout.class);
    target.id_tv_invoice_rate1 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate1, "field 'id_tv_invoice_rate1'", TextView.class);
    target.id_tv_invoice_rate3 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate3, "field 'id_tv_invoice_rate3'", TextView.class);
    target.id_tv_invoice_rate6 = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate6, "field 'id_tv_invoice_rate6'", TextView.class);
    target.id_tv_invoice_rate_normal = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_rate_normal, "field 'id_tv_invoice_rate_normal'", TextView.class);
    target.id_fl_actual_arrival = Utils.findRequiredViewAsType(source, R.id.id_fl_actual_arrival, "field 'id_fl_actual_arrival'", FrameLayout.class);
    // Bound only for its click, with no field in the activity, so its description names just the
    // method. closeClickView is the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.id_ib_back_woo, "method 'initClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initClose();
      }
    });
    // From here on the views are click targets only. Their references go into the separately named
    // holders, which unbind clears in the same order.
    view = Utils.findRequiredView(source, R.id.id_tv_copy_so_st, "method 'initCopyOrderSn'");
    view7f0a08ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initCopyOrderSn();
      }
    });
    // Copy button for the section whose fields carry the so suffix. It calls the same
    // initCopyOrderSn as the order-number text, so each section offers two ways to copy.
    view = Utils.findRequiredView(source, R.id.id_tv_copy_so_so, "method 'initCopyOrderSn'");
    view7f0a08ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initCopyOrderSn();
      }
    });
    // Copy button for the section with the sth suffix. It also calls initCopyOrderSn, so the
    // method itself has to work out which order number applies.
    view = Utils.findRequiredView(source, R.id.id_tv_copy_so_sth, "method 'initCopyOrderSn'");
    view7f0a08af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initCopyOrderSn();
      }
    });
    // Second view bound to initClose, besides id_ib_back_woo. Both close paths behave the same
    // because they share one handler.
    view = Utils.findRequiredView(source, R.id.id_iv_close, "method 'initClose'");
    view7f0a0304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initClose();
      }
    });
    // Second entry point to iniWithDrawCancelClick. It has no field, so view7f0a04c5 is the only
    // place its listener can later be reached.
    view = Utils.findRequiredView(source, R.id.id_ll_operation_cancellation, "method 'iniWithDrawCancelClick'");
    view7f0a04c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.iniWithDrawCancelClick();
      }
    });
  }

  /**
   * Must be called at most once and only after the constructor finished. Every saved click view is
   * then non-null, so the setOnClickListener(null) calls below cannot hit a null reference.
   */
  @Override
  public void unbind() {
    // Copies the reference to a local before clearing the field. Clearing first makes a repeated
    // or re-entrant unbind fail the null check, while the local still reaches the activity for the
    // remaining steps.
    WalletOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor assigned in the activity, in the same order, so
    // the activity holds no view references once unbinding is done. An added binding needs a
    // matching line here, or its view outlives unbind.
    target.id_fl_withdrawal_status_wod = null;
    target.id_iv_type_cover_wod = null;
    target.id_tv_type_title_wod = null;
    target.id_tv_price_wod = null;
    target.id_tv_withdrawal_status_label_wod = null;
    target.id_tv_wd_withdrawal_hint1_wod = null;
    target.id_tv_wd_withdrawal_hint2_wod = null;
    target.id_tv_wd_withdrawal_hint3_wod = null;
    target.id_tv_wd_withdrawal_time1_wod = null;
    target.id_tv_wd_withdrawal_time2_wod = null;
    target.id_iv_wd_withdrawal_dian1_wod = null;
    target.id_view_wd_withdrawal_xian2_wod = null;
    target.id_iv_wd_withdrawal_dian3_wod = null;
    target.id_ll_wd_withdrawal_type_wod = null;
    target.id_view_wd_withdrawal_xian4_wod = null;
    target.id_iv_wd_withdrawal_type5_wod = null;
    target.id_view_item_style_one_wod = null;
    target.id_view_item_style_two_wod = null;
    target.id_view_item_style_three_wod = null;
    target.id_tv_bank_handle = null;
    target.id_tv_account_time = null;
    target.id_fl_status_view_st_wod = null;
    target.id_tv_status_hint1_st_wod = null;
    target.id_tv_status_hint2_st_wod = null;
    target.id_tv_price_st_wod = null;
    target.id_tv_create_time_st_wod = null;
    target.id_fl_pay_type_st_wod = null;
    target.id_tv_pay_type_st_wod = null;
    target.id_tv_order_sn_st_wod = null;
    target.id_tv_remark_st_wod = null;
    target.id_tv_pay_type_title_st_wod = null;
    target.id_tv_money_so_wod = null;
    target.id_tv_fee_so_wod = null;
    target.id_tv_remain_so_wod = null;
    target.id_tv_create_time_so_wod = null;
    target.id_fl_update_time_hint_so_wod = null;
    target.id_tv_update_time_hint_so_wod = null;
    target.id_tv_update_time_so_wod = null;
    target.id_tv_order_sn_so_wod = null;
    target.id_tv_remark_so_wod = null;
    target.id_ll_withdrawal_cancellation = null;
    target.id_tv_actual_amount = null;
    target.id_fl_dutiable_line = null;
    target.id_tv_price_sth_wod = null;
    target.id_tv_platform_cost_sth_wod = null;
    target.id_tv_buyer_price_sth_wod = null;
    target.id_tv_created_at_sth_wod = null;
    target.id_tv_updated_at_sth_wod = null;
    target.id_tv_order_sn_at_sth_wod = null;
    target.id_tv_remark_at_sth_wod = null;
    target.id_tv_title_wod = null;
    target.id_ll_invoice_information_wit = null;
    target.id_tv_invoice_rate1 = null;
    target.id_tv_invoice_rate3 = null;
    target.id_tv_invoice_rate6 = null;
    target.id_tv_invoice_rate_normal = null;
    target.id_fl_actual_arrival = null;

    // Removing each listener drops the reference its anonymous class keeps to the activity.
    // Setting the holder to null then lets this binding object release the view as well. Each of
    // the ten click views gets the same pair of steps.
    orderSnStClickView.setOnClickListener(null);
    orderSnStClickView = null;
    orderSnSoClickView.setOnClickListener(null);
    orderSnSoClickView = null;
    cancellationClickView.setOnClickListener(null);
    cancellationClickView = null;
    orderSnAtSthClickView.setOnClickListener(null);
    orderSnAtSthClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    // The click-only views are detached the same way, through the holders assigned after the field
    // bindings. These are the only references to their listeners, so leaving one out would leave a
    // live handler on that view.
    view7f0a08ae.setOnClickListener(null);
    view7f0a08ae = null;
    view7f0a08ad.setOnClickListener(null);
    view7f0a08ad = null;
    view7f0a08af.setOnClickListener(null);
    view7f0a08af = null;
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a04c5.setOnClickListener(null);
    view7f0a04c5 = null;
  }
}
