/*
 * Connects AgentPosterPromotionActivity to its layout. The back button is both stored in a field
 * and wired to call initBack, and the RecyclerView and blank page are looked up by id. unbind
 * clears those fields and the click listener, and a second call throws because target is already
 * null.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class AgentPosterPromotionActivity_ViewBinding implements Unbinder {

  private AgentPosterPromotionActivity target;

  private View view2131362857;

  public AgentPosterPromotionActivity_ViewBinding(AgentPosterPromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentPosterPromotionActivity_ViewBinding(final AgentPosterPromotionActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView throws if the view is not
    // an ImageButton.
    view = Utils.findRequiredView(source, R.id.id_ib_back_app, "field 'id_ib_back_app' and method 'initBack'");
    target.id_ib_back_app = Utils.castView(view, R.id.id_ib_back_app, "field 'id_ib_back_app'", ImageButton.class);
    // The view is kept separately so unbind can still remove its listener after the field has been
    // cleared.
    view2131362857 = view;
    // Debouncing lets quick repeated taps call initBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    target.id_rv_poster_extension = Utils.findRequiredViewAsType(source, R.id.id_rv_poster_extension, "field 'id_rv_poster_extension'", RecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
  }

  @Override
  public void unbind() {
    AgentPosterPromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_back_app = null;
    target.id_rv_poster_extension = null;
    target.id_utils_blank_page = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131362857.setOnClickListener(null);
    view2131362857 = null;
  }
}
