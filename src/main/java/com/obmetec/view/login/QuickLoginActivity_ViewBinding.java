/*
 * Connects QuickLoginActivity's fields and click handlers to the views of its layout, which holds
 * two login forms whose views carry the ql and cl suffixes. The constructor finds every view by id
 * under a root and stores it on the activity. For ten of those views it also installs a debounced
 * click listener that calls a no-argument method on the activity. Each clicked view is remembered
 * in its own field so that unbind can detach its listener after nulling the activity's fields.
 * Binding must finish before the activity touches these fields, and unbind may run only once.
 */
package com.obmetec.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;

public class QuickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; null after unbind, so a repeated unbind is rejected.
   */
  private QuickLoginActivity target;

  /**
   * These hold the clicked views so unbind can remove their listeners; each listener captures the
   * activity, so a listener left attached keeps the activity reachable from the view.
   */
  private View loginBackClickView;
  private View accountNumberClickView;
  private View sendCodeQuickClickView;
  private View submitQuickClickView;
  private View submitCommonClickView;
  private View internationalCodingQlClickView;
  private View forgetPasswordClickView;
  private View displayPasswordClickView;
  private View displayExpressClickView;
  private View internationalCodingClClickView;

  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    // The decor view is the root for every id lookup, so views anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener: it is looked up once untyped,
    // then cast for the field and given the listener.
    View view;
    // quickView and commonView are kept as plain View, so only a missing id can fail here, not a
    // wrong view type.
    target.quickView = Utils.findRequiredView(source, R.id.view_item_quick_login, "field 'quickView'");
    target.commonView = Utils.findRequiredView(source, R.id.view_item_common_login, "field 'commonView'");
    // The description names both the field and the method, so an error for a missing id points at
    // both of them.
    view = Utils.findRequiredView(source, R.id.id_ib_login_back, "field 'id_ib_login_back' and method 'initLoginBack'");
    // castView throws if the found view is not an ImageButton, so the listener below is attached
    // only after the type check passes.
    target.id_ib_login_back = Utils.castView(view, R.id.id_ib_login_back, "field 'id_ib_login_back'", ImageButton.class);
    loginBackClickView = view;
    // The debouncing listener suppresses rapid repeat clicks; the clicked view p0 is not forwarded
    // because initLoginBack takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLoginBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_account_number, "field 'id_tv_account_number' and method 'initAccountNumber'");
    target.id_tv_account_number = Utils.castView(view, R.id.id_tv_account_number, "field 'id_tv_account_number'", TextView.class);
    accountNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAccountNumber();
      }
    });
    // Plain field bindings with no listener; the lookup checks the view against the project class
    // EditTextWithDel, so the layout must use that class.
    target.login_number_ql = Utils.findRequiredViewAsType(source, R.id.login_number_ql, "field 'login_number_ql'", EditTextWithDel.class);
    target.et_code_number_ql = Utils.findRequiredViewAsType(source, R.id.et_code_number_ql, "field 'et_code_number_ql'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code_quick, "field 'btn_send_code_quick' and method 'initCodeQuick'");
    target.btn_send_code_quick = Utils.castView(view, R.id.btn_send_code_quick, "field 'btn_send_code_quick'", Button.class);
    sendCodeQuickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCodeQuick();
      }
    });
    target.id_tv_agreement = Utils.findRequiredViewAsType(source, R.id.id_tv_agreement, "field 'id_tv_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_login_submit_quick, "field 'id_btn_login_submit_quick' and method 'initSubmitQuick'");
    // Both submit targets are FrameLayouts rather than buttons; they still receive clicks because
    // any View accepts a click listener.
    target.id_btn_login_submit_quick = Utils.castView(view, R.id.id_btn_login_submit_quick, "field 'id_btn_login_submit_quick'", FrameLayout.class);
    submitQuickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSubmitQuick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_login_submit_common, "field 'id_btn_login_submit_common' and method 'initSubmitCommon'");
    target.id_btn_login_submit_common = Utils.castView(view, R.id.id_btn_login_submit_common, "field 'id_btn_login_submit_common'", FrameLayout.class);
    submitCommonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSubmitCommon();
      }
    });
    // The ql and cl country-code rows each get their own handler, initInternationalCodingQl here
    // and initInternationalCodingCl further down.
    view = Utils.findRequiredView(source, R.id.id_ll_international_coding_ql, "field 'id_ll_international_coding_ql' and method 'initInternationalCodingQl'");
    target.id_ll_international_coding_ql = Utils.castView(view, R.id.id_ll_international_coding_ql, "field 'id_ll_international_coding_ql'", LinearLayout.class);
    internationalCodingQlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initInternationalCodingQl();
      }
    });
    target.id_tv_international_code_ql = Utils.findRequiredViewAsType(source, R.id.id_tv_international_code_ql, "field 'id_tv_international_code_ql'", TextView.class);
    target.login_number_cl = Utils.findRequiredViewAsType(source, R.id.login_number_cl, "field 'login_number_cl'", EditTextWithDel.class);
    target.login_pwd_cl = Utils.findRequiredViewAsType(source, R.id.login_pwd_cl, "field 'login_pwd_cl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forget_password_cl, "field 'login_forget_password_cl' and method 'initForgetPassword'");
    target.login_forget_password_cl = Utils.castView(view, R.id.login_forget_password_cl, "field 'login_forget_password_cl'", TextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_display_password_cl, "field 'id_ib_display_password_cl' and method 'initDisplayPassword'");
    target.id_ib_display_password_cl = Utils.castView(view, R.id.id_ib_display_password_cl, "field 'id_ib_display_password_cl'", ImageButton.class);
    displayPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initDisplayPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_display_express_cl, "field 'id_ib_display_express_cl' and method 'initDisplayExpress'");
    target.id_ib_display_express_cl = Utils.castView(view, R.id.id_ib_display_express_cl, "field 'id_ib_display_express_cl'", ImageButton.class);
    displayExpressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initDisplayExpress();
      }
    });
    // Display-only views from here on get fields but no listeners, so unbind has nothing extra to
    // detach for them.
    target.id_ll_quick_login_lhp = Utils.findRequiredViewAsType(source, R.id.id_ll_quick_login_lhp, "field 'id_ll_quick_login_lhp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_international_coding_cl, "field 'id_ll_international_coding_cl' and method 'initInternationalCodingCl'");
    target.id_ll_international_coding_cl = Utils.castView(view, R.id.id_ll_international_coding_cl, "field 'id_ll_international_coding_cl'", LinearLayout.class);
    internationalCodingClClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initInternationalCodingCl();
      }
    });
    target.id_tv_international_code_cl = Utils.findRequiredViewAsType(source, R.id.id_tv_international_code_cl, "field 'id_tv_international_code_cl'", TextView.class);
    target.id_tv_login_more_quick1 = Utils.findRequiredViewAsType(source, R.id.id_tv_login_more_quick1, "field 'id_tv_login_more_quick1'", TextView.class);
    target.id_tv_login_more_quick2 = Utils.findRequiredViewAsType(source, R.id.id_tv_login_more_quick2, "field 'id_tv_login_more_quick2'", TextView.class);
    target.id_tv_login_more_common1 = Utils.findRequiredViewAsType(source, R.id.id_tv_login_more_common1, "field 'id_tv_login_more_common1'", TextView.class);
    target.id_tv_login_more_common2 = Utils.findRequiredViewAsType(source, R.id.id_tv_login_more_common2, "field 'id_tv_login_more_common2'", TextView.class);
    target.id_tv_common_login_lhp = Utils.findRequiredViewAsType(source, R.id.id_tv_common_login_lhp, "field 'id_tv_common_login_lhp'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickLoginActivity target = this.target;
    // Taking the target into a local and nulling the field first makes any second unbind throw
    // before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled before listeners are removed; the order does not matter for
    // correctness because the listeners hold the activity, not these fields.
    target.quickView = null;
    target.commonView = null;
    target.id_ib_login_back = null;
    target.id_tv_account_number = null;
    target.login_number_ql = null;
    target.et_code_number_ql = null;
    target.btn_send_code_quick = null;
    target.id_tv_agreement = null;
    target.id_btn_login_submit_quick = null;
    target.id_btn_login_submit_common = null;
    target.id_ll_international_coding_ql = null;
    target.id_tv_international_code_ql = null;
    target.login_number_cl = null;
    target.login_pwd_cl = null;
    target.login_forget_password_cl = null;
    target.id_ib_display_password_cl = null;
    target.id_ib_display_express_cl = null;
    target.id_ll_quick_login_lhp = null;
    target.id_ll_international_coding_cl = null;
    target.id_tv_international_code_cl = null;
    target.id_tv_login_more_quick1 = null;
    target.id_tv_login_more_quick2 = null;
    target.id_tv_login_more_common1 = null;
    target.id_tv_login_more_common2 = null;
    target.id_tv_common_login_lhp = null;

    // Detaching each listener drops the anonymous class's reference to the activity; the
    // click-view field is then nulled so this binding holds no view either.
    loginBackClickView.setOnClickListener(null);
    loginBackClickView = null;
    accountNumberClickView.setOnClickListener(null);
    accountNumberClickView = null;
    sendCodeQuickClickView.setOnClickListener(null);
    sendCodeQuickClickView = null;
    submitQuickClickView.setOnClickListener(null);
    submitQuickClickView = null;
    submitCommonClickView.setOnClickListener(null);
    submitCommonClickView = null;
    internationalCodingQlClickView.setOnClickListener(null);
    internationalCodingQlClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    displayPasswordClickView.setOnClickListener(null);
    displayPasswordClickView = null;
    displayExpressClickView.setOnClickListener(null);
    displayExpressClickView = null;
    internationalCodingClClickView.setOnClickListener(null);
    internationalCodingClClickView = null;
  }
}
