/*
 * Connects LiveBringGoodsActivity to its layout. The constructor looks up two views into the
 * activity's fields and routes taps on the back button to initBack. unbind reverses all of it. The
 * binding needs the activity's content view to exist before it is built, and unbind may run only
 * once.
 */
package com.obmetec.view.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.SlideRefreshRecyclerView;

public class LiveBringGoodsActivity_ViewBinding implements Unbinder {
  private LiveBringGoodsActivity target;

  private View idIbBackView;

  public LiveBringGoodsActivity_ViewBinding(LiveBringGoodsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveBringGoodsActivity_ViewBinding(final LiveBringGoodsActivity target, View source) {
    this.target = target;

    View view;

    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_rrl_live_bring_goods_lbg = Utils.findRequiredViewAsType(source, R.id.id_rrl_live_bring_goods_lbg, "field 'id_rrl_live_bring_goods_lbg'", SlideRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_back, "method 'initBack'");
    idIbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    LiveBringGoodsActivity target = this.target;
    // A second unbind fails here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_utils_blank_page = null;
    target.id_rrl_live_bring_goods_lbg = null;

    idIbBackView.setOnClickListener(null);
    idIbBackView = null;
  }
}
