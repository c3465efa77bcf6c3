/*
 * Connects ShoppingConfirmOrderActivity's view fields and click handlers to views found under a
 * root view, and disconnects them again in unbind. Each clickable view gets a
 * DebouncingOnClickListener that forwards to one target method. Those views are also kept in
 * fields here so that unbind can remove the listeners. unbind may be called only once; a second
 * call throws.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

/**
 * One instance serves one activity instance, from construction until unbind.
 */
public class ShoppingConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already cleared.
   */
  private ShoppingConfirmOrderActivity target;

  /**
   * This view and the listener fields below are held only so that unbind can detach their click
   * listeners.
   */
  private View idFlYesAddressScoView;

  private View idFlFavourMethodScoView;

  /**
   * The back view has a listener but no field on the target, so this field is its only reference.
   */
  private View idLlBackView;

  private View idTvToThePaymentView;

  private View idFlAddAddressScoView;

  private View idFlPaymentMethodScoView;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole activity window;
   * the content view must already be set.
   */
  public ShoppingConfirmOrderActivity_ViewBinding(ShoppingConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source. The quoted description names
   * the field or method in that error message.
   */
  public ShoppingConfirmOrderActivity_ViewBinding(final ShoppingConfirmOrderActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so the same instance is cast
    // into the field and given the click handler.
    View view;

    target.id_sv_confirm_order_sco = Utils.findRequiredViewAsType(source, R.id.id_sv_confirm_order_sco, "field 'id_sv_confirm_order_sco'", ScrollView.class);
    target.id_ll_no_address_sco = Utils.findRequiredViewAsType(source, R.id.id_ll_no_address_sco, "field 'id_ll_no_address_sco'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_fl_yes_address_sco, "field 'id_fl_yes_address_sco' and method 'initYesAddress'");
    // castView checks that the found view is a FrameLayout before it is stored in the target
    // field.
    target.id_fl_yes_address_sco = Utils.castView(view, R.id.id_fl_yes_address_sco, "field 'id_fl_yes_address_sco'", FrameLayout.class);
    idFlYesAddressScoView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling initYesAddress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initYesAddress();
      }
    });
    // The favour-method row is both a FrameLayout field and the trigger for initFavourMethod.
    view = Utils.findRequiredView(source, R.id.id_fl_favour_method_sco, "field 'id_fl_favour_method_sco' and method 'initFavourMethod'");
    target.id_fl_favour_method_sco = Utils.castView(view, R.id.id_fl_favour_method_sco, "field 'id_fl_favour_method_sco'", FrameLayout.class);
    idFlFavourMethodScoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initFavourMethod();
      }
    });
    // The remaining plain lookups only assign fields. Their order relative to the listener wiring
    // does not change the result.
    target.id_tv_name_and_mobile_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_name_and_mobile_sco, "field 'id_tv_name_and_mobile_sco'", TextView.class);
    target.id_tv_address_remark_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_address_remark_sco, "field 'id_tv_address_remark_sco'", TextView.class);
    target.id_tv_address_is_default_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_address_is_default_sco, "field 'id_tv_address_is_default_sco'", TextView.class);
    target.id_tv_goods_shelf = Utils.findRequiredViewAsType(source, R.id.id_tv_goods_shelf, "field 'id_tv_goods_shelf'", TextView.class);
    target.id_ll_shopping_list_sco = Utils.findRequiredViewAsType(source, R.id.id_ll_shopping_list_sco, "field 'id_ll_shopping_list_sco'", LinearLayout.class);
    target.id_ll_favour_sco = Utils.findRequiredViewAsType(source, R.id.id_ll_favour_sco, "field 'id_ll_favour_sco'", LinearLayout.class);
    target.id_tv_pay_price_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_pay_price_sco, "field 'id_tv_pay_price_sco'", TextView.class);
    target.id_tv_num_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_num_sco, "field 'id_tv_num_sco'", TextView.class);
    target.id_tv_all_price_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_all_price_sco, "field 'id_tv_all_price_sco'", TextView.class);
    target.id_tv_postage_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_postage_sco, "field 'id_tv_postage_sco'", TextView.class);
    target.id_tv_bottom_pay_price_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_bottom_pay_price_sco, "field 'id_tv_bottom_pay_price_sco'", TextView.class);
    target.id_ll_appoint_treaty = Utils.findRequiredViewAsType(source, R.id.id_ll_appoint_treaty, "field 'id_ll_appoint_treaty'", LinearLayout.class);
    // Bound only for its click handler, which calls initBack.
    view = Utils.findRequiredView(source, R.id.id_ll_back, "method 'initBack'");
    idLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    // A tap on the payment button calls initSettlement.
    view = Utils.findRequiredView(source, R.id.id_tv_to_the_payment, "method 'initSettlement'");
    idTvToThePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSettlement();
      }
    });
    // The add-address row is found by id only for its click, which calls initNoAddress.
    view = Utils.findRequiredView(source, R.id.id_fl_add_address_sco, "method 'initNoAddress'");
    idFlAddAddressScoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initNoAddress();
      }
    });
    // The payment-method row calls initPaymentMethod on click.
    view = Utils.findRequiredView(source, R.id.id_fl_payment_method_sco, "method 'initPaymentMethod'");
    idFlPaymentMethodScoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPaymentMethod();
      }
    });
    // These fields are looked up after the listeners are set; like the lookups above, each throws
    // if its id is absent.
    target.id_et_remarks_sco = Utils.findRequiredViewAsType(source, R.id.id_et_remarks_sco, "field 'id_et_remarks_sco'", EditText.class);
    target.id_tv_payment_method_hint_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_payment_method_hint_sco, "field 'id_tv_payment_method_hint_sco'", TextView.class);
    target.id_tv_treaty_content = Utils.findRequiredViewAsType(source, R.id.id_tv_treaty_content, "field 'id_tv_treaty_content'", TextView.class);
    target.id_cb_treaty_agree = Utils.findRequiredViewAsType(source, R.id.id_cb_treaty_agree, "field 'id_cb_treaty_agree'", CheckBox.class);
    target.id_tv_best_offer_sco = Utils.findRequiredViewAsType(source, R.id.id_tv_best_offer_sco, "field 'id_tv_best_offer_sco'", TextView.class);
  }

  /**
   * Clears the target reference first, so a second call hits the null check and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ShoppingConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the bound views.
    target.id_sv_confirm_order_sco = null;
    target.id_ll_no_address_sco = null;
    target.id_fl_yes_address_sco = null;
    target.id_fl_favour_method_sco = null;
    target.id_tv_name_and_mobile_sco = null;
    target.id_tv_address_remark_sco = null;
    target.id_tv_address_is_default_sco = null;
    target.id_tv_goods_shelf = null;
    target.id_ll_shopping_list_sco = null;
    target.id_ll_favour_sco = null;
    target.id_tv_pay_price_sco = null;
    target.id_tv_num_sco = null;
    target.id_tv_all_price_sco = null;
    target.id_tv_postage_sco = null;
    target.id_tv_bottom_pay_price_sco = null;
    target.id_ll_appoint_treaty = null;

    // Removing each listener matters because the anonymous listeners capture target; without it,
    // the views would keep the activity reachable.
    idFlYesAddressScoView.setOnClickListener(null);
    idFlYesAddressScoView = null;
    idFlFavourMethodScoView.setOnClickListener(null);
    idFlFavourMethodScoView = null;
    idLlBackView.setOnClickListener(null);
    idLlBackView = null;
    idTvToThePaymentView.setOnClickListener(null);
    idTvToThePaymentView = null;
    idFlAddAddressScoView.setOnClickListener(null);
    idFlAddAddressScoView = null;
    idFlPaymentMethodScoView.setOnClickListener(null);
    idFlPaymentMethodScoView = null;
    target.id_et_remarks_sco = null;
    target.id_tv_payment_method_hint_sco = null;
    target.id_tv_treaty_content = null;
    target.id_cb_treaty_agree = null;
    target.id_tv_best_offer_sco = null;
  }
}
