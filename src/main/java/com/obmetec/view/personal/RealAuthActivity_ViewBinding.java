/*
 * Looks up sixteen views of RealAuthActivity under a root view and stores each in its matching
 * field: back icon, hint texts, portrait and emblem image frames and previews, agreement row,
 * submit button, name, card number, address, phone input and treaty text. No click handlers are
 * attached here. unbind sets every one of these fields back to null and refuses a second call.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class RealAuthActivity_ViewBinding implements Unbinder {
  private RealAuthActivity target;

  /**
   * Uses the window's decor view as the root. It must run after the layout is set, or the lookups
   * below fail.
   */
  public RealAuthActivity_ViewBinding(RealAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails at bind time when an id is missing from the layout or the view
   * has the wrong type, so layout and field types must stay in step.
   */
  public RealAuthActivity_ViewBinding(RealAuthActivity target, View source) {
    this.target = target;

    // The order of assignments has no effect; each field is filled independently of the others.
    target.id_iv_back_wra = Utils.findRequiredViewAsType(source, R.id.id_iv_back_wra, "field 'id_iv_back_wra'", ImageView.class);
    target.id_tv_hint_wra = Utils.findRequiredViewAsType(source, R.id.id_tv_hint_wra, "field 'id_tv_hint_wra'", TextView.class);
    target.id_tv_agreement_hint = Utils.findRequiredViewAsType(source, R.id.id_tv_agreement_hint, "field 'id_tv_agreement_hint'", TextView.class);
    target.id_fl_auth_portrait_image = Utils.findRequiredViewAsType(source, R.id.id_fl_auth_portrait_image, "field 'id_fl_auth_portrait_image'", FrameLayout.class);
    target.id_fl_auth_national_emblem = Utils.findRequiredViewAsType(source, R.id.id_fl_auth_national_emblem, "field 'id_fl_auth_national_emblem'", FrameLayout.class);
    target.id_fl_auth_portrait_shot = Utils.findRequiredViewAsType(source, R.id.id_fl_auth_portrait_shot, "field 'id_fl_auth_portrait_shot'", FrameLayout.class);
    target.id_iv_auth_portrait = Utils.findRequiredViewAsType(source, R.id.id_iv_auth_portrait, "field 'id_iv_auth_portrait'", ImageView.class);
    target.id_fl_auth_national_shot = Utils.findRequiredViewAsType(source, R.id.id_fl_auth_national_shot, "field 'id_fl_auth_national_shot'", FrameLayout.class);
    target.id_iv_auth_national = Utils.findRequiredViewAsType(source, R.id.id_iv_auth_national, "field 'id_iv_auth_national'", ImageView.class);
    target.id_ll_agreement_wra = Utils.findRequiredViewAsType(source, R.id.id_ll_agreement_wra, "field 'id_ll_agreement_wra'", LinearLayout.class);
    target.id_tv_submit_withdrawal_wra = Utils.findRequiredViewAsType(source, R.id.id_tv_submit_withdrawal_wra, "field 'id_tv_submit_withdrawal_wra'", TextView.class);
    target.id_tv_name_wra = Utils.findRequiredViewAsType(source, R.id.id_tv_name_wra, "field 'id_tv_name_wra'", TextView.class);
    target.id_tv_card_num_wra = Utils.findRequiredViewAsType(source, R.id.id_tv_card_num_wra, "field 'id_tv_card_num_wra'", TextView.class);
    target.id_tv_address_num_wra = Utils.findRequiredViewAsType(source, R.id.id_tv_address_num_wra, "field 'id_tv_address_num_wra'", TextView.class);
    target.id_et_phone_wra = Utils.findRequiredViewAsType(source, R.id.id_et_phone_wra, "field 'id_et_phone_wra'", EditText.class);
    target.id_tv_real_auth_treaty = Utils.findRequiredViewAsType(source, R.id.id_tv_real_auth_treaty, "field 'id_tv_real_auth_treaty'", TextView.class);
  }

  @Override
  public void unbind() {
    RealAuthActivity target = this.target;
    // Guards against unbinding twice. The target reference is cleared before the fields, so any
    // later call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references from the activity to its views.
    target.id_iv_back_wra = null;
    target.id_tv_hint_wra = null;
    target.id_tv_agreement_hint = null;
    target.id_fl_auth_portrait_image = null;
    target.id_fl_auth_national_emblem = null;
    target.id_fl_auth_portrait_shot = null;
    target.id_iv_auth_portrait = null;
    target.id_fl_auth_national_shot = null;
    target.id_iv_auth_national = null;
    target.id_ll_agreement_wra = null;
    target.id_tv_submit_withdrawal_wra = null;
    target.id_tv_name_wra = null;
    target.id_tv_card_num_wra = null;
    target.id_tv_address_num_wra = null;
    target.id_et_phone_wra = null;
    target.id_tv_real_auth_treaty = null;
  }
}
