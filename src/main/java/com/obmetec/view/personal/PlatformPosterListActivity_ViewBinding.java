/*
 * Binds PlatformPosterListActivity's four view fields by id and routes clicks on the back button
 * to initOnBack. The back view is kept in a field so unbind can detach its listener later. Clicks
 * pass through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind may run only
 * once: it nulls its target first, so a second call throws IllegalStateException, and then it
 * clears the fields and the listener.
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

public class PlatformPosterListActivity_ViewBinding implements Unbinder {
  private PlatformPosterListActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View id_ib_back_ppl_view;

  public PlatformPosterListActivity_ViewBinding(PlatformPosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformPosterListActivity_ViewBinding(final PlatformPosterListActivity target,
      View source) {
    this.target = target;

    View view;
    target.id_tv_title_ppl = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ppl, "field 'id_tv_title_ppl'", TextView.class);
    target.id_mi_magic_indicator_amp = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_amp, "field 'id_mi_magic_indicator_amp'", MagicIndicator.class);
    target.id_rrv_platform_image_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_platform_image_list, "field 'id_rrv_platform_image_list'", RefreshRecyclerView.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    // The quoted text names the bound method in the exception message if the back button id is
    // missing.
    view = Utils.findRequiredView(source, R.id.id_ib_back_ppl, "method 'initOnBack'");
    id_ib_back_ppl_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
  }

  @Override
  public void unbind() {
    PlatformPosterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title_ppl = null;
    target.id_mi_magic_indicator_amp = null;
    target.id_rrv_platform_image_list = null;
    target.id_utils_blank_page = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    id_ib_back_ppl_view.setOnClickListener(null);
    id_ib_back_ppl_view = null;
  }
}
