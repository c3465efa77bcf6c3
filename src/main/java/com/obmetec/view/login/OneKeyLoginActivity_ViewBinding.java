/*
 * Binds the one-key login screen's views onto fields of OneKeyLoginActivity and later releases
 * them. A constructor looks up each view by resource id under a root view and assigns it to the
 * matching field, and unbind nulls every field it assigned. No click listeners are attached here,
 * so unbind has only fields to clear.
 */
package com.obmetec.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class OneKeyLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set while the binding is live; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OneKeyLoginActivity target;

  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.id_tv_one_key_login = Utils.findRequiredViewAsType(source, R.id.id_tv_one_key_login, "field 'id_tv_one_key_login'", TextView.class);
    target.id_tv_login_agreement = Utils.findRequiredViewAsType(source, R.id.id_tv_login_agreement, "field 'id_tv_login_agreement'", TextView.class);
    target.id_tv_login_telephone = Utils.findRequiredViewAsType(source, R.id.id_tv_login_telephone, "field 'id_tv_login_telephone'", TextView.class);
    target.id_riv_login_portrait = Utils.findRequiredViewAsType(source, R.id.id_riv_login_portrait, "field 'id_riv_login_portrait'", RoundImageView.class);
    target.id_tv_abroad_phone_login = Utils.findRequiredViewAsType(source, R.id.id_tv_abroad_phone_login, "field 'id_tv_abroad_phone_login'", TextView.class);
    target.id_fl_agree_clause = Utils.findRequiredViewAsType(source, R.id.id_fl_agree_clause, "field 'id_fl_agree_clause'", FrameLayout.class);
    target.id_ch_login_selected = Utils.findRequiredViewAsType(source, R.id.id_ch_login_selected, "field 'id_ch_login_selected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OneKeyLoginActivity target = this.target;
    // A second call fails here because the first call already cleared the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_one_key_login = null;
    target.id_tv_login_agreement = null;
    target.id_tv_login_telephone = null;
    target.id_riv_login_portrait = null;
    target.id_tv_abroad_phone_login = null;
    target.id_fl_agree_clause = null;
    target.id_ch_login_selected = null;
  }
}
