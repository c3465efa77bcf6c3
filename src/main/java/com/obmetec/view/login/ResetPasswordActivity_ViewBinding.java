/*
 * Binds ResetPasswordActivity's four view fields and two click handlers to its layout. The submit
 * view is both a field and a click target that forwards to initAbroadLogin, while the back icon
 * has only a listener that forwards to onClick. Both listeners are debounced against rapid repeat
 * taps. unbind nulls the fields and detaches both listeners, and it may be called only once.
 */
package com.obmetec.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View abroadLoginClickView;
  private View forgetBackClickView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.id_tv_area_phone = Utils.findRequiredViewAsType(source, R.id.id_tv_area_phone, "field 'id_tv_area_phone'", TextView.class);
    target.id_et_old_password = Utils.findRequiredViewAsType(source, R.id.id_et_old_password, "field 'id_et_old_password'", EditText.class);
    target.id_et_new_password = Utils.findRequiredViewAsType(source, R.id.id_et_new_password, "field 'id_et_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_abroad_login, "field 'id_tv_abroad_login' and method 'initAbroadLogin'");
    target.id_tv_abroad_login = Utils.castView(view, R.id.id_tv_abroad_login, "field 'id_tv_abroad_login'", TextView.class);
    abroadLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because both handlers take a View parameter.
        target.initAbroadLogin(p0);
      }
    });
    // No field is assigned for this view, so the description mentions only the method; the view is
    // kept solely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.id_iv_forget_back, "method 'onClick'");
    forgetBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws here because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_area_phone = null;
    target.id_et_old_password = null;
    target.id_et_new_password = null;
    target.id_tv_abroad_login = null;

    // Removing each listener releases the activity that the anonymous listener captured.
    abroadLoginClickView.setOnClickListener(null);
    abroadLoginClickView = null;
    forgetBackClickView.setOnClickListener(null);
    forgetBackClickView = null;
  }
}
