/*
 * Connects AgentPosterListActivity's four annotated fields to views found by id under a root view,
 * which defaults to the window's decor view, and sends back-button clicks to initOnBack. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class AgentPosterListActivity_ViewBinding implements Unbinder {
  private AgentPosterListActivity target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view7f0a0428;

  public AgentPosterListActivity_ViewBinding(AgentPosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentPosterListActivity_ViewBinding(final AgentPosterListActivity target, View source) {
    this.target = target;

    View view;
    target.id_rrv_agent_list = Utils.findRequiredViewAsType(source, R.id.id_rrv_agent_list, "field 'id_rrv_agent_list'", RefreshRecyclerView.class);
    // One lookup serves both the field and the click binding, so its error text names both.
    view = Utils.findRequiredView(source, R.id.id_ib_back_apl, "field 'id_ib_back_apl' and method 'initOnBack'");
    target.id_ib_back_apl = Utils.castView(view, R.id.id_ib_back_apl, "field 'id_ib_back_apl'", ImageButton.class);
    view7f0a0428 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initOnBack();
      }
    });
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_tv_title_apl = Utils.findRequiredViewAsType(source, R.id.id_tv_title_apl, "field 'id_tv_title_apl'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentPosterListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rrv_agent_list = null;
    target.id_ib_back_apl = null;
    target.id_utils_blank_page = null;
    target.id_tv_title_apl = null;

    view7f0a0428.setOnClickListener(null);
    view7f0a0428 = null;
  }
}
