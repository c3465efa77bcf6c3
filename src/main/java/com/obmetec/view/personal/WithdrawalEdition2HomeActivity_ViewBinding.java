/*
 * Connects the views of WithdrawalEdition2HomeActivity's layout to its fields and routes taps on
 * eleven views to its handler methods. The two-argument constructor does every lookup against one
 * root view, and the one-argument constructor uses the activity window's decor view as that root.
 * Each view that gets a click listener is also kept in a private field here, so that unbind can
 * later detach it. unbind then nulls the activity's bound fields and removes every listener. It
 * may run only once per binding.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class WithdrawalEdition2HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private WithdrawalEdition2HomeActivity target;

  /**
   * These eleven fields hold each view given a click listener, and exist only so unbind can remove
   * those listeners. The last one keeps the back icon, which has no matching field in the
   * activity.
   */
  private View view2131755918;
  private View view2131755919;
  private View view2131755938;
  private View view2131755939;
  private View view2131755940;
  private View view2131755941;
  private View view2131755922;
  private View view2131755932;
  private View view2131755948;
  private View view2131755950;
  private View view2131755920;

  public WithdrawalEdition2HomeActivity_ViewBinding(WithdrawalEdition2HomeActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalEdition2HomeActivity_ViewBinding(final WithdrawalEdition2HomeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws an IllegalStateException quoting this description
    // when the id is absent. A layout that lacks the view therefore fails at bind time, not at
    // first use.
    view = Utils.findRequiredView(source, R.id.id_tv_individual_account, "field 'id_tv_individual_account' and method 'initIndividual'");
    // castView checks that the found view really is a TextView and throws if the layout declares
    // another class for this id.
    target.id_tv_individual_account = Utils.castView(view, R.id.id_tv_individual_account, "field 'id_tv_individual_account'", TextView.class);
    view2131755918 = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the main
    // thread has run again after a handled click. A fast double tap therefore calls initIndividual
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIndividual();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_company_account, "field 'id_tv_company_account' and method 'initCompany'");
    target.id_tv_company_account = Utils.castView(view, R.id.id_tv_company_account, "field 'id_tv_company_account'", TextView.class);
    view2131755919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCompany();
      }
    });
    // These two fields are typed as plain View, so no cast is needed and no listener is attached.
    target.id_view_individual_account = Utils.findRequiredView(source, R.id.id_view_individual_account, "field 'id_view_individual_account'");
    target.id_view_company_account = Utils.findRequiredView(source, R.id.id_view_company_account, "field 'id_view_company_account'");
    // findRequiredViewAsType combines lookup and cast for fields that have no click method bound.
    target.id_ll_certification_weh = Utils.findRequiredViewAsType(source, R.id.id_ll_certification_weh, "field 'id_ll_certification_weh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_certification_weh, "field 'id_tv_certification_weh' and method 'initCertification'");
    target.id_tv_certification_weh = Utils.castView(view, R.id.id_tv_certification_weh, "field 'id_tv_certification_weh'", TextView.class);
    view2131755938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCertification();
      }
    });
    target.id_ll_company_bank_card_weh = Utils.findRequiredViewAsType(source, R.id.id_ll_company_bank_card_weh, "field 'id_ll_company_bank_card_weh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_company_bank_card_weh, "field 'id_tv_company_bank_card_weh' and method 'initCompanyBankCard'");
    target.id_tv_company_bank_card_weh = Utils.castView(view, R.id.id_tv_company_bank_card_weh, "field 'id_tv_company_bank_card_weh'", TextView.class);
    view2131755939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCompanyBankCard();
      }
    });
    target.id_ll_individual_bank_card_weh = Utils.findRequiredViewAsType(source, R.id.id_ll_individual_bank_card_weh, "field 'id_ll_individual_bank_card_weh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_individual_bank_card_weh, "field 'id_tv_individual_bank_card_weh' and method 'initIndividualBankCard'");
    target.id_tv_individual_bank_card_weh = Utils.castView(view, R.id.id_tv_individual_bank_card_weh, "field 'id_tv_individual_bank_card_weh'", TextView.class);
    view2131755940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initIndividualBankCard();
      }
    });
    target.id_view_withdrawal_edition2_bank_information = Utils.findRequiredView(source, R.id.id_view_withdrawal_edition2_bank_information, "field 'id_view_withdrawal_edition2_bank_information'");
    view = Utils.findRequiredView(source, R.id.id_fl_bank_info_webi, "field 'id_fl_bank_info_webi' and method 'initBankInfo'");
    // Here the clickable view is cast to FrameLayout, so the whole frame, not a text view,
    // triggers initBankInfo.
    target.id_fl_bank_info_webi = Utils.castView(view, R.id.id_fl_bank_info_webi, "field 'id_fl_bank_info_webi'", FrameLayout.class);
    view2131755941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBankInfo();
      }
    });
    // RoundImageView is the app's own view class, and the cast fails if the layout uses a
    // different class for this id.
    target.id_riv_bank_image_webi = Utils.findRequiredViewAsType(source, R.id.id_riv_bank_image_webi, "field 'id_riv_bank_image_webi'", RoundImageView.class);
    target.id_tv_bank_name_webi = Utils.findRequiredViewAsType(source, R.id.id_tv_bank_name_webi, "field 'id_tv_bank_name_webi'", TextView.class);
    target.id_tv_balance_webi = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_webi, "field 'id_tv_balance_webi'", TextView.class);
    target.id_et_recharge_amount_webi = Utils.findRequiredViewAsType(source, R.id.id_et_recharge_amount_webi, "field 'id_et_recharge_amount_webi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_all_amount_webi, "field 'id_tv_all_amount_webi' and method 'initAllAmount'");
    target.id_tv_all_amount_webi = Utils.castView(view, R.id.id_tv_all_amount_webi, "field 'id_tv_all_amount_webi'", TextView.class);
    view2131755922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAllAmount();
      }
    });
    target.id_tv_invoice_hint_webi = Utils.findRequiredViewAsType(source, R.id.id_tv_invoice_hint_webi, "field 'id_tv_invoice_hint_webi'", TextView.class);
    target.id_tv_tax_hint_webi = Utils.findRequiredViewAsType(source, R.id.id_tv_tax_hint_webi, "field 'id_tv_tax_hint_webi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_withdrawal_webi, "field 'id_tv_withdrawal_webi' and method 'initWithdrawal'");
    target.id_tv_withdrawal_webi = Utils.castView(view, R.id.id_tv_withdrawal_webi, "field 'id_tv_withdrawal_webi'", TextView.class);
    view2131755932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initWithdrawal();
      }
    });
    target.id_tv_balance_webi1 = Utils.findRequiredViewAsType(source, R.id.id_tv_balance_webi1, "field 'id_tv_balance_webi1'", TextView.class);
    target.id_tv_recharge_amount_hint_webi = Utils.findRequiredViewAsType(source, R.id.id_tv_recharge_amount_hint_webi, "field 'id_tv_recharge_amount_hint_webi'", TextView.class);
    target.id_ll_invoice_information_webi = Utils.findRequiredViewAsType(source, R.id.id_ll_invoice_information_webi, "field 'id_ll_invoice_information_webi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_copy_billing_information_webi, "field 'id_tv_copy_billing_information_webi' and method 'initCopyBillInformation'");
    target.id_tv_copy_billing_information_webi = Utils.castView(view, R.id.id_tv_copy_billing_information_webi, "field 'id_tv_copy_billing_information_webi'", TextView.class);
    view2131755948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCopyBillInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_copy_invoice_information_webi, "field 'id_tv_copy_invoice_information_webi' and method 'initCopyInvoiceInformation'");
    target.id_tv_copy_invoice_information_webi = Utils.castView(view, R.id.id_tv_copy_invoice_information_webi, "field 'id_tv_copy_invoice_information_webi'", TextView.class);
    view2131755950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCopyInvoiceInformation();
      }
    });
    // The back icon is bound for its click only and is stored in no activity field, so this
    // binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.id_iv_back_weh, "method 'initBack'");
    view2131755920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so it can be cleared from the binding before its fields are
    // nulled.
    WithdrawalEdition2HomeActivity target = this.target;
    // A second unbind call lands here and throws, because the first call already nulled the
    // target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this point any activity code that reads these fields gets null, so they must not be
    // used once unbind has run.
    target.id_tv_individual_account = null;
    target.id_tv_company_account = null;
    target.id_view_individual_account = null;
    target.id_view_company_account = null;
    target.id_ll_certification_weh = null;
    target.id_tv_certification_weh = null;
    target.id_ll_company_bank_card_weh = null;
    target.id_tv_company_bank_card_weh = null;
    target.id_ll_individual_bank_card_weh = null;
    target.id_tv_individual_bank_card_weh = null;
    target.id_view_withdrawal_edition2_bank_information = null;
    target.id_fl_bank_info_webi = null;
    target.id_riv_bank_image_webi = null;
    target.id_tv_bank_name_webi = null;
    target.id_tv_balance_webi = null;
    target.id_et_recharge_amount_webi = null;
    target.id_tv_all_amount_webi = null;
    target.id_tv_invoice_hint_webi = null;
    target.id_tv_tax_hint_webi = null;
    target.id_tv_withdrawal_webi = null;
    target.id_tv_balance_webi1 = null;
    target.id_tv_recharge_amount_hint_webi = null;
    target.id_ll_invoice_information_webi = null;
    target.id_tv_copy_billing_information_webi = null;
    target.id_tv_copy_invoice_information_webi = null;

    // Each anonymous listener captures the activity. Removing the listeners stops the views from
    // keeping it reachable, and nulling each field drops the binding's own reference to the view.
    view2131755918.setOnClickListener(null);
    view2131755918 = null;
    view2131755919.setOnClickListener(null);
    view2131755919 = null;
    view2131755938.setOnClickListener(null);
    view2131755938 = null;
    view2131755939.setOnClickListener(null);
    view2131755939 = null;
    view2131755940.setOnClickListener(null);
    view2131755940 = null;
    view2131755941.setOnClickListener(null);
    view2131755941 = null;
    view2131755922.setOnClickListener(null);
    view2131755922 = null;
    view2131755932.setOnClickListener(null);
    view2131755932 = null;
    view2131755948.setOnClickListener(null);
    view2131755948 = null;
    view2131755950.setOnClickListener(null);
    view2131755950 = null;
    view2131755920.setOnClickListener(null);
    view2131755920 = null;
  }
}
