/*
 * Binds the activity's views and click handlers from its layout, and later undoes that binding.
 * The constructor looks up each view by id, writes it into the activity's fields, and attaches
 * debouncing click listeners that call the activity's handler methods. The clickable views are
 * kept in fields so that unbind can detach their listeners; unbind may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class VideoNumberPromotionActivity_ViewBinding implements Unbinder {
  private VideoNumberPromotionActivity target;

  private View viewBack;

  private View viewGenerateLink;

  private View viewOperationSteps;

  public VideoNumberPromotionActivity_ViewBinding(VideoNumberPromotionActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoNumberPromotionActivity_ViewBinding(final VideoNumberPromotionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.id_tv_view_operation_steps, "field 'id_tv_view_operation_steps' and method 'initViewOperationSteps'");
    target.id_tv_view_operation_steps = Utils.castView(view, R.id.id_tv_view_operation_steps, "field 'id_tv_view_operation_steps'", TextView.class);
    viewOperationSteps = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so a
    // quick double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewOperationSteps();
      }
    });
    target.id_ll_extended_link_title = Utils.findRequiredViewAsType(source, R.id.id_ll_extended_link_title, "field 'id_ll_extended_link_title'", LinearLayout.class);
    target.id_rrl_extended_link_list = Utils.findRequiredViewAsType(source, R.id.id_rrl_extended_link_list, "field 'id_rrl_extended_link_list'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_ib_back_vnp, "method 'initBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_video_number_generate_link, "method 'initGenerateLink'");
    viewGenerateLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGenerateLink();
      }
    });
  }

  @Override
  public void unbind() {
    VideoNumberPromotionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_view_operation_steps = null;
    target.id_ll_extended_link_title = null;
    target.id_rrl_extended_link_list = null;
    target.id_utils_blank_page = null;

    // Removing the listeners drops the references they hold to the activity.
    viewOperationSteps.setOnClickListener(null);
    viewOperationSteps = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGenerateLink.setOnClickListener(null);
    viewGenerateLink = null;
  }
}
