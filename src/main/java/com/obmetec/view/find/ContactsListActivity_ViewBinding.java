/*
 * Connects ContactsListActivity's annotated fields and click handlers to the views of its layout,
 * and later disconnects them. The constructor looks up each required view by id under the source
 * view, which is the window's decor view by default, and assigns it to the activity. It then
 * attaches debounced click listeners that call initBack and initShare. unbind may run once: it
 * clears the target, nulls the fields and removes both listeners.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class ContactsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ContactsListActivity target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View viewBack;

  private View viewShare;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // The decor view contains the whole content view, so every bound id can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(final ContactsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the given field, when the id is absent or the view has
    // another type.
    target.id_fl_top_tab_cl = Utils.findRequiredViewAsType(source, R.id.id_fl_top_tab_cl, "field 'id_fl_top_tab_cl'", FrameLayout.class);
    target.id_tv_title_cl = Utils.findRequiredViewAsType(source, R.id.id_tv_title_cl, "field 'id_tv_title_cl'", TextView.class);
    target.id_rrv_contacts_list_cl = Utils.findRequiredViewAsType(source, R.id.id_rrv_contacts_list_cl, "field 'id_rrv_contacts_list_cl'", RefreshRecyclerView.class);
    target.id_ll_blank_page_cl = Utils.findRequiredViewAsType(source, R.id.id_ll_blank_page_cl, "field 'id_ll_blank_page_cl'", LinearLayout.class);
    target.id_tv_hint_cl = Utils.findRequiredViewAsType(source, R.id.id_tv_hint_cl, "field 'id_tv_hint_cl'", TextView.class);
    viewBack = Utils.findRequiredView(source, R.id.id_ib_back_cl, "method 'initBack'");
    // Debouncing drops a second click that arrives before the first one has been handled.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    viewShare = Utils.findRequiredView(source, R.id.id_ib_share_cl, "method 'initShare'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_fl_top_tab_cl = null;
    target.id_tv_title_cl = null;
    target.id_rrv_contacts_list_cl = null;
    target.id_ll_blank_page_cl = null;
    target.id_tv_hint_cl = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
