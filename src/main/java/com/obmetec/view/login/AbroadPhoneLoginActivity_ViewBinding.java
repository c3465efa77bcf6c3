/*
 * Binds the eighteen view fields of AbroadPhoneLoginActivity to views looked up by resource id
 * under a given root view, and clears them again. A binding instance holds its activity from
 * construction until unbind, which nulls every bound field and refuses a second call. The bound
 * views include the phone and code inputs, the area code and tab labels, the login and code
 * buttons, the password display toggles and the agreement check box.
 */
package com.obmetec.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;

/**
 * 手机登录界面绑定
 */
public class AbroadPhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null so that a later unbind can detect
   * the cleared state.
   */
  private AbroadPhoneLoginActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content; the activity must already have set its content view.
   */
  public AbroadPhoneLoginActivity_ViewBinding(AbroadPhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below goes through ButterKnife's Utils, which throws IllegalStateException naming
   * the field when the id is absent under source or the view has another type, so a layout
   * mismatch fails here instead of later as a null field.
   */
  public AbroadPhoneLoginActivity_ViewBinding(AbroadPhoneLoginActivity target, View source) {
    this.target = target;

    target.id_iv_abroad_back = Utils.findRequiredViewAsType(source, R.id.id_iv_abroad_back, "field 'id_iv_abroad_back'", ImageView.class);
    target.id_tv_verification_code = Utils.findRequiredViewAsType(source, R.id.id_tv_verification_code, "field 'id_tv_verification_code'", TextView.class);
    // The two underline views are taken as plain View, so only their presence is checked, not
    // their type.
    target.id_view_code_line = Utils.findRequiredView(source, R.id.id_view_code_line, "field 'id_view_code_line'");
    target.id_tv_account_password = Utils.findRequiredViewAsType(source, R.id.id_tv_account_password, "field 'id_tv_account_password'", TextView.class);
    target.id_view_account_line = Utils.findRequiredView(source, R.id.id_view_account_line, "field 'id_view_account_line'");
    target.id_tv_area_code = Utils.findRequiredViewAsType(source, R.id.id_tv_area_code, "field 'id_tv_area_code'", TextView.class);
    // The phone input must be an EditTextWithDel; a plain EditText with this id would fail the
    // type check.
    target.id_et_input_phone = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone, "field 'id_et_input_phone'", EditTextWithDel.class);
    target.id_et_input_code = Utils.findRequiredViewAsType(source, R.id.id_et_input_code, "field 'id_et_input_code'", EditText.class);
    target.id_fl_agree_clause = Utils.findRequiredViewAsType(source, R.id.id_fl_agree_clause, "field 'id_fl_agree_clause'", FrameLayout.class);
    target.id_tv_login_agreement = Utils.findRequiredViewAsType(source, R.id.id_tv_login_agreement, "field 'id_tv_login_agreement'", TextView.class);
    target.id_tv_abroad_login = Utils.findRequiredViewAsType(source, R.id.id_tv_abroad_login, "field 'id_tv_abroad_login'", TextView.class);
    target.id_tv_obtain_code = Utils.findRequiredViewAsType(source, R.id.id_tv_obtain_code, "field 'id_tv_obtain_code'", TextView.class);
    target.id_tv_register_phone = Utils.findRequiredViewAsType(source, R.id.id_tv_register_phone, "field 'id_tv_register_phone'", TextView.class);
    target.id_tv_forget_password = Utils.findRequiredViewAsType(source, R.id.id_tv_forget_password, "field 'id_tv_forget_password'", TextView.class);
    target.id_fl_display_express = Utils.findRequiredViewAsType(source, R.id.id_fl_display_express, "field 'id_fl_display_express'", FrameLayout.class);
    target.id_ib_display_password = Utils.findRequiredViewAsType(source, R.id.id_ib_display_password, "field 'id_ib_display_password'", ImageButton.class);
    target.id_ib_display_express = Utils.findRequiredViewAsType(source, R.id.id_ib_display_express, "field 'id_ib_display_express'", ImageButton.class);
    target.id_cb_login_phone = Utils.findRequiredViewAsType(source, R.id.id_cb_login_phone, "field 'id_cb_login_phone'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the binding is marked spent and the
    // activity's views can still be nulled through the local.
    AbroadPhoneLoginActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_iv_abroad_back = null;
    target.id_tv_verification_code = null;
    target.id_view_code_line = null;
    target.id_tv_account_password = null;
    target.id_view_account_line = null;
    target.id_tv_area_code = null;
    target.id_et_input_phone = null;
    target.id_et_input_code = null;
    target.id_fl_agree_clause = null;
    target.id_tv_login_agreement = null;
    target.id_tv_abroad_login = null;
    target.id_tv_obtain_code = null;
    target.id_tv_register_phone = null;
    target.id_tv_forget_password = null;
    target.id_fl_display_express = null;
    target.id_ib_display_password = null;
    target.id_ib_display_express = null;
    target.id_cb_login_phone = null;
  }
}
