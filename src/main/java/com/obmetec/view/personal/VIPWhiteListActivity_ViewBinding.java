/*
 * Connects a VIPWhiteListActivity's layout views to its fields and click methods, and undoes that
 * on unbind. The two-argument constructor finds each view by id under the given root, casts it and
 * stores it in the activity's field. For the five clickable views it also keeps the view in a
 * private field and attaches a debouncing listener that calls the activity method. unbind clears
 * the activity's fields, detaches those listeners and drops every reference, so it may run only
 * once per instance.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class VIPWhiteListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private VIPWhiteListActivity target;

  /**
   * Each view7f… field keeps a clicked view only so that unbind can remove its listener later.
   */
  private View view7f0900ff;

  private View view7f090180;

  private View view7f090333;

  private View view7f090136;

  private View view7f0a0280;

  public VIPWhiteListActivity_ViewBinding(VIPWhiteListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VIPWhiteListActivity_ViewBinding(final VIPWhiteListActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception Butter Knife raises when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.id_tv_open_vip_process, "field 'id_tv_open_vip_process' and method 'initProcess'");
    target.id_tv_open_vip_process = Utils.castView(view, R.id.id_tv_open_vip_process, "field 'id_tv_open_vip_process'", TextView.class);
    view7f0900ff = view;
    // The debouncing listener ignores a rapid repeat tap, so initProcess does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initProcess();
      }
    });
    // The phone EditText and the info TextViews below are only bound to fields and get no click
    // handling.
    target.id_et_open_vip_phone = Utils.findRequiredViewAsType(source, R.id.id_et_open_vip_phone, "field 'id_et_open_vip_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_definite_opening, "field 'id_tv_definite_opening' and method 'initOpening'");
    target.id_tv_definite_opening = Utils.castView(view, R.id.id_tv_definite_opening, "field 'id_tv_definite_opening'", TextView.class);
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOpening();
      }
    });
    target.id_tv_original_give_num_wl = Utils.findRequiredViewAsType(source, R.id.id_tv_original_give_num_wl, "field 'id_tv_original_give_num_wl'", TextView.class);
    target.id_tv_share_num_wl = Utils.findRequiredViewAsType(source, R.id.id_tv_share_num_wl, "field 'id_tv_share_num_wl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_open_num_wl, "field 'id_tv_open_num_wl' and method 'initAlreadyOpenWhite'");
    target.id_tv_open_num_wl = Utils.castView(view, R.id.id_tv_open_num_wl, "field 'id_tv_open_num_wl'", TextView.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAlreadyOpenWhite();
      }
    });
    target.id_tv_surplus_give_num_wl = Utils.findRequiredViewAsType(source, R.id.id_tv_surplus_give_num_wl, "field 'id_tv_surplus_give_num_wl'", TextView.class);
    target.id_tv_share_ascription_wl = Utils.findRequiredViewAsType(source, R.id.id_tv_share_ascription_wl, "field 'id_tv_share_ascription_wl'", TextView.class);
    target.id_tv_traffic_cost_wl = Utils.findRequiredViewAsType(source, R.id.id_tv_traffic_cost_wl, "field 'id_tv_traffic_cost_wl'", TextView.class);
    target.id_tv_white_name = Utils.findRequiredViewAsType(source, R.id.id_tv_white_name, "field 'id_tv_white_name'", TextView.class);
    target.id_tv_give_name = Utils.findRequiredViewAsType(source, R.id.id_tv_give_name, "field 'id_tv_give_name'", TextView.class);
    // Two different ids, ib_back_wl and id_ib_back_wl, both lead to initBack, and neither is
    // stored in an activity field.
    view = Utils.findRequiredView(source, R.id.ib_back_wl, "method 'initBack'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_back_wl, "method 'initBack'");
    view7f0a0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    VIPWhiteListActivity target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the instance stays marked as unbound from here on.
    this.target = null;

    target.id_tv_open_vip_process = null;
    target.id_et_open_vip_phone = null;
    target.id_tv_definite_opening = null;
    target.id_tv_original_give_num_wl = null;
    target.id_tv_share_num_wl = null;
    target.id_tv_open_num_wl = null;
    target.id_tv_surplus_give_num_wl = null;
    target.id_tv_share_ascription_wl = null;
    target.id_tv_traffic_cost_wl = null;
    target.id_tv_white_name = null;
    target.id_tv_give_name = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, because the views
    // can outlive it.
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f0a0280.setOnClickListener(null);
    view7f0a0280 = null;
  }
}
