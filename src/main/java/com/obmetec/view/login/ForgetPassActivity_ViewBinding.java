/*
 * Binds ForgetPassActivity's six view fields (back icon, confirm button, phone and code inputs,
 * code button and area code label) to views found by id under a root view, and clears them on
 * unbind. Each lookup throws IllegalStateException if its id is missing or the view has the wrong
 * type; unbind nulls every field and throws if called twice.
 */
package com.obmetec.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

/**
 * 忘记密码界面绑定
 */
public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // Defaults the search root to the window's decor view, so the activity must have set its
    // content view first.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target, View source) {
    this.target = target;

    target.id_iv_forget_back = Utils.findRequiredViewAsType(source, R.id.id_iv_forget_back, "field 'id_iv_forget_back'", ImageView.class);
    target.id_tv_abroad_sure = Utils.findRequiredViewAsType(source, R.id.id_tv_abroad_sure, "field 'id_tv_abroad_sure'", TextView.class);
    target.id_et_input_phone = Utils.findRequiredViewAsType(source, R.id.id_et_input_phone, "field 'id_et_input_phone'", EditText.class);
    target.id_et_input_code = Utils.findRequiredViewAsType(source, R.id.id_et_input_code, "field 'id_et_input_code'", EditText.class);
    target.id_tv_obtain_code = Utils.findRequiredViewAsType(source, R.id.id_tv_obtain_code, "field 'id_tv_obtain_code'", TextView.class);
    target.id_tv_area_code = Utils.findRequiredViewAsType(source, R.id.id_tv_area_code, "field 'id_tv_area_code'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the fields that ForgetPassActivity checks for null before it updates the code
    // button.
    target.id_iv_forget_back = null;
    target.id_tv_abroad_sure = null;
    target.id_et_input_phone = null;
    target.id_et_input_code = null;
    target.id_tv_obtain_code = null;
    target.id_tv_area_code = null;
  }
}
