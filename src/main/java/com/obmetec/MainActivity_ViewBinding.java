/*
 * Binds MainActivity's views into its fields and wires four of them to its click methods, then
 * undoes both in unbind. The one-argument constructor looks views up under the window's decor
 * view, so the activity's content must already be set when it runs. The two-argument one looks
 * every view up under the given root. The four clickable views are also kept here, because unbind
 * must clear their listeners after it has nulled the activity's fields. unbind may run only once
 * per binding.
 */
package com.obmetec;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept besides the activity's field so that unbind can still remove the listener after it has
   * nulled that field.
   */
  private View idRlGlobalSearchView;

  private View idIvSettingAhView;

  private View idBtnReloadView;

  private View idIvShareAhView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredViewAsType fails with IllegalStateException when the id is absent under source
    // or the view has another type; the quoted text names the field in that message.
    target.mMainTabb = Utils.findRequiredViewAsType(source, R.id.id_main_tab_bar, "field 'mMainTabb'", JPTabBar.class);
    target.id_wb_view_main = Utils.findRequiredViewAsType(source, R.id.id_wb_view_main, "field 'id_wb_view_main'", WebView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_global_search, "field 'id_rl_global_search' and method 'initGlobalSearch'");
    target.id_rl_global_search = Utils.castView(view, R.id.id_rl_global_search, "field 'id_rl_global_search'", RelativeLayout.class);
    idRlGlobalSearchView = view;
    // The debouncing listener ignores taps on every such view until a reset it posts to the main
    // queue has run, so a quick double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGlobalSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_setting_ah, "field 'id_iv_setting_ah' and method 'initSetting'");
    target.id_iv_setting_ah = Utils.castView(view, R.id.id_iv_setting_ah, "field 'id_iv_setting_ah'", ImageView.class);
    idIvSettingAhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSetting();
      }
    });
    target.id_tv_nickname_ah = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_ah, "field 'id_tv_nickname_ah'", TextView.class);
    // Kept as a plain View: no type is asked for, so any view with this id is accepted.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.idIvLoading = Utils.findRequiredViewAsType(source, R.id.id_iv_loading, "field 'idIvLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_reload, "field 'id_btn_reload' and method 'onViewClicked'");
    target.id_btn_reload = Utils.castView(view, R.id.id_btn_reload, "field 'id_btn_reload'", TextView.class);
    idBtnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_share_ah, "field 'id_iv_share_ah' and method 'initShare'");
    target.id_iv_share_ah = Utils.castView(view, R.id.id_iv_share_ah, "field 'id_iv_share_ah'", ImageView.class);
    idIvShareAhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabb = null;
    target.id_wb_view_main = null;
    target.id_rl_global_search = null;
    target.id_iv_setting_ah = null;
    target.id_tv_nickname_ah = null;
    target.id_utils_blank_page = null;
    target.idIvLoading = null;
    target.id_btn_reload = null;
    target.id_iv_share_ah = null;

    idRlGlobalSearchView.setOnClickListener(null);
    idRlGlobalSearchView = null;
    idIvSettingAhView.setOnClickListener(null);
    idIvSettingAhView = null;
    idBtnReloadView.setOnClickListener(null);
    idBtnReloadView = null;
    idIvShareAhView.setOnClickListener(null);
    idIvShareAhView = null;
  }
}
