/*
 * Connects MyClientsActivity's annotated fields to views found in the given root and wires three
 * click handlers, for seek-help, back and select-all, through debouncing listeners. The
 * one-argument constructor uses the activity's decor view as the root. The clicked views are held
 * in fields so that unbind can detach their listeners; unbind also clears every bound field, and a
 * second call throws.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;
import com.obmetec.R;

public class MyClientsActivity_ViewBinding implements Unbinder {
  private MyClientsActivity target;

  /**
   * This field and the two below keep the clickable views for unbind, because only the seek-help
   * view is also stored on the activity.
   */
  private View seekHelpView;

  private View ibBackMcView;

  private View selectAllView;

  public MyClientsActivity_ViewBinding(MyClientsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyClientsActivity_ViewBinding(final MyClientsActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTabb = Utils.findRequiredViewAsType(source, R.id.id_my_clients_tab_bar_mc, "field 'mMainTabb'", JPTabBar.class);
    target.id_fl_batch_help_mc = Utils.findRequiredViewAsType(source, R.id.id_fl_batch_help_mc, "field 'id_fl_batch_help_mc'", FrameLayout.class);
    target.id_iv_select_all_mc = Utils.findRequiredViewAsType(source, R.id.id_iv_select_all_mc, "field 'id_iv_select_all_mc'", ImageView.class);
    target.id_tv_select_all_hint_mc = Utils.findRequiredViewAsType(source, R.id.id_tv_select_all_hint_mc, "field 'id_tv_select_all_hint_mc'", TextView.class);
    // The seek-help view is both bound to a field and wired to initSeekHelp, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.id_tv_seek_help_mc, "field 'id_tv_seek_help_mc' and method 'initSeekHelp'");
    target.id_tv_seek_help_mc = Utils.castView(view, R.id.id_tv_seek_help_mc, "field 'id_tv_seek_help_mc'", TextView.class);
    seekHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSeekHelp();
      }
    });
    target.id_view_shadow_mc = Utils.findRequiredView(source, R.id.id_view_shadow_mc, "field 'id_view_shadow_mc'");
    // The back button and the select-all row have click handlers but no activity field, so they
    // are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.ib_back_mc, "method 'initBack'");
    ibBackMcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_select_all_mc, "method 'initSelectAll'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSelectAll();
      }
    });
  }

  @Override
  public void unbind() {
    MyClientsActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabb = null;
    target.id_fl_batch_help_mc = null;
    target.id_iv_select_all_mc = null;
    target.id_tv_select_all_hint_mc = null;
    target.id_tv_seek_help_mc = null;
    target.id_view_shadow_mc = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    seekHelpView.setOnClickListener(null);
    seekHelpView = null;
    ibBackMcView.setOnClickListener(null);
    ibBackMcView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
