/*
 * Binds the views and the back-button click of a MoldPostersActivity. The one-argument constructor
 * searches the window's decor view; the two-argument one looks up each required view by id and
 * stores it in the activity's fields. It also attaches a click listener to the back view that
 * calls initOnBack. unbind reverses this by nulling those fields and removing the listener. It may
 * run only once, because a second call finds target already null and throws IllegalStateException.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class MoldPostersActivity_ViewBinding implements Unbinder {
  private MoldPostersActivity target;

  /**
   * Held only so unbind can detach the click listener from the back view.
   */
  private View idIvBackView;

  public MoldPostersActivity_ViewBinding(MoldPostersActivity target) {
    // Binding searches the whole window, so the activity's content view must already be set, or
    // the required lookups will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public MoldPostersActivity_ViewBinding(final MoldPostersActivity target, View source) {
    this.target = target;

    View view;

    target.id_tv_title_amp = Utils.findRequiredViewAsType(source, R.id.id_tv_title_amp, "field 'id_tv_title_amp'", TextView.class);
    target.id_mi_magic_indicator_amp = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_amp, "field 'id_mi_magic_indicator_amp'", MagicIndicator.class);
    target.id_rrv_mold_image_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_mold_image_list, "field 'id_rrv_mold_image_list'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_iv_back, "method 'initOnBack'");
    idIvBackView = view;
    // A debouncing listener is used so that rapid repeated taps on the back view are not all
    // passed on to initOnBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
  }

  @Override
  public void unbind() {
    MoldPostersActivity target = this.target;
    // Guards against a second unbind; target is nulled just below, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title_amp = null;
    target.id_mi_magic_indicator_amp = null;
    target.id_rrv_mold_image_list = null;
    target.id_utils_blank_page = null;

    idIvBackView.setOnClickListener(null);
    idIvBackView = null;
  }
}
