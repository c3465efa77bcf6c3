/*
 * Connects MechanismLiveListingsActivity's annotated fields and click methods to views in its
 * layout, and undoes that link on unbind. Views are looked up once in the constructor. The two
 * click targets are kept in fields so their listeners can be removed later.
 */
package com.obmetec.view.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MechanismLiveListingsActivity_ViewBinding implements Unbinder {
  private MechanismLiveListingsActivity target;

  private View view7f0a0451;

  private View view7f0a04ac;

  public MechanismLiveListingsActivity_ViewBinding(MechanismLiveListingsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MechanismLiveListingsActivity_ViewBinding(MechanismLiveListingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.id_mi_magic_indicator_ll = Utils.findRequiredViewAsType(source, R.id.id_mi_magic_indicator_ll, "field 'id_mi_magic_indicator_ll'", MagicIndicator.class);
    target.id_rrl_live_listings_ll = Utils.findRequiredViewAsType(source, R.id.id_rrl_live_listings_ll, "field 'id_rrl_live_listings_ll'", RefreshRecyclerView.class);
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    view = Utils.findRequiredView(source, R.id.id_ib_back_ll, "method 'initBack'");
    view7f0a0451 = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap runs
    // initBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ib_share_ll, "method 'initShare'");
    view7f0a04ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
  }

  @Override
  public void unbind() {
    MechanismLiveListingsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_mi_magic_indicator_ll = null;
    target.id_rrl_live_listings_ll = null;
    target.id_utils_blank_page = null;

    // Listeners are removed so the views no longer reference the activity through this binding.
    view7f0a0451.setOnClickListener(null);
    view7f0a0451 = null;
    view7f0a04ac.setOnClickListener(null);
    view7f0a04ac = null;
  }
}
