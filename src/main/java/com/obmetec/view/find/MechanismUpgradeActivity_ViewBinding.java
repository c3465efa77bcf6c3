/*
 * Binds the views of MechanismUpgradeActivity's layout to its fields and later clears them. The
 * two-argument constructor looks up each id under the given root view and stores it in the
 * matching field of the target. unbind drops the target, then nulls every field. It throws if
 * called a second time, so binding and unbinding must happen once each, in that order.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.MyListView;

/**
 * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
 * detected.
 */
public class MechanismUpgradeActivity_ViewBinding implements Unbinder {
  private MechanismUpgradeActivity target;

  public MechanismUpgradeActivity_ViewBinding(MechanismUpgradeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity's layout must already be set, since every lookup is required and fails at once if
   * its id is missing.
   */
  public MechanismUpgradeActivity_ViewBinding(MechanismUpgradeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is not found or the view is not of
    // the requested class.
    target.id_ib_back_mu = Utils.findRequiredViewAsType(source, R.id.id_ib_back_mu, "field 'id_ib_back_mu'", ImageView.class);
    // Bound as a plain View, so there is no class check for this field.
    target.view_load_upgrade = Utils.findRequiredView(source, R.id.view_load_upgrade, "field 'view_load_upgrade'");
    target.id_tv_title_mu = Utils.findRequiredViewAsType(source, R.id.id_tv_title_mu, "field 'id_tv_title_mu'", TextView.class);
    target.id_ib_share_mu = Utils.findRequiredViewAsType(source, R.id.id_ib_share_mu, "field 'id_ib_share_mu'", ImageButton.class);
    target.id_tv_price_mu = Utils.findRequiredViewAsType(source, R.id.id_tv_price_mu, "field 'id_tv_price_mu'", TextView.class);
    target.id_tv_original_mu = Utils.findRequiredViewAsType(source, R.id.id_tv_original_mu, "field 'id_tv_original_mu'", TextView.class);
    target.id_rv_upgrade_column_mu = Utils.findRequiredViewAsType(source, R.id.id_rv_upgrade_column_mu, "field 'id_rv_upgrade_column_mu'", MyListView.class);
    target.id_rv_upgrade_benefits_mu = Utils.findRequiredViewAsType(source, R.id.id_rv_upgrade_benefits_mu, "field 'id_rv_upgrade_benefits_mu'", RecyclerView.class);
    target.id_iv_mechanism_benefits_english_hint = Utils.findRequiredViewAsType(source, R.id.id_iv_mechanism_benefits_english_hint, "field 'id_iv_mechanism_benefits_english_hint'", ImageView.class);
    target.id_ll_mechanism_benefits_hint = Utils.findRequiredViewAsType(source, R.id.id_ll_mechanism_benefits_hint, "field 'id_ll_mechanism_benefits_hint'", LinearLayout.class);
    target.id_iv_mvip_poster = Utils.findRequiredViewAsType(source, R.id.id_iv_mvip_poster, "field 'id_iv_mvip_poster'", ImageView.class);
    target.id_ll_vip_page_content = Utils.findRequiredViewAsType(source, R.id.id_ll_vip_page_content, "field 'id_ll_vip_page_content'", LinearLayout.class);
    target.id_wv_vip_page_content = Utils.findRequiredViewAsType(source, R.id.id_wv_vip_page_content, "field 'id_wv_vip_page_content'", WebView.class);
    target.id_sv_vip_system_style = Utils.findRequiredViewAsType(source, R.id.id_sv_vip_system_style, "field 'id_sv_vip_system_style'", ScrollView.class);
    target.id_tv_purchased_vip_mu = Utils.findRequiredViewAsType(source, R.id.id_tv_purchased_vip_mu, "field 'id_tv_purchased_vip_mu'", TextView.class);
    target.id_tv_un_purchased_vip_mu = Utils.findRequiredViewAsType(source, R.id.id_tv_un_purchased_vip_mu, "field 'id_tv_un_purchased_vip_mu'", TextView.class);
  }

  @Override
  public void unbind() {
    MechanismUpgradeActivity target = this.target;
    // A second call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the instance keeps no reference to the activity
    // after this call.
    this.target = null;

    // Nulling each field stops the activity from holding on to views of a layout it no longer
    // uses.
    target.id_ib_back_mu = null;
    target.view_load_upgrade = null;
    target.id_tv_title_mu = null;
    target.id_ib_share_mu = null;
    target.id_tv_price_mu = null;
    target.id_tv_original_mu = null;
    target.id_rv_upgrade_column_mu = null;
    target.id_rv_upgrade_benefits_mu = null;
    target.id_iv_mechanism_benefits_english_hint = null;
    target.id_ll_mechanism_benefits_hint = null;
    target.id_iv_mvip_poster = null;
    target.id_ll_vip_page_content = null;
    target.id_wv_vip_page_content = null;
    target.id_sv_vip_system_style = null;
    target.id_tv_purchased_vip_mu = null;
    target.id_tv_un_purchased_vip_mu = null;
  }
}
