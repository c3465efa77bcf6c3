/*
 * Binds GoodMannersOtherActivity's views for Butter Knife. The constructor looks up each required
 * view in the source, casts it into the activity's fields, and attaches debouncing click listeners
 * that call initOnBack, waitLittleGive and sendFriendColumn. unbind sets those fields to null and
 * detaches the listeners, and it may run only once.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class GoodMannersOtherActivity_ViewBinding implements Unbinder {
  private GoodMannersOtherActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View idIbBackGmoView;

  private View idTvWaitLittleGiveView;

  private View idSendFriendColumnView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must be set before
   * binding.
   */
  public GoodMannersOtherActivity_ViewBinding(GoodMannersOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodMannersOtherActivity_ViewBinding(final GoodMannersOtherActivity target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws IllegalStateException with the given description when the id is
    // missing, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.id_ib_back_gmo, "field 'id_ib_back_gmo' and method 'initOnBack'");
    target.id_ib_back_gmo = Utils.castView(view, R.id.id_ib_back_gmo, "field 'id_ib_back_gmo'", ImageButton.class);
    idIbBackGmoView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // quick double tap does not call initOnBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOnBack();
      }
    });
    target.id_tv_mechanism_gmo = Utils.findRequiredViewAsType(source, R.id.id_tv_mechanism_gmo, "field 'id_tv_mechanism_gmo'", TextView.class);
    target.id_tv_good_manner_price = Utils.findRequiredViewAsType(source, R.id.id_tv_good_manner_price, "field 'id_tv_good_manner_price'", TextView.class);
    target.id_tv_good_manner_title = Utils.findRequiredViewAsType(source, R.id.id_tv_good_manner_title, "field 'id_tv_good_manner_title'", TextView.class);
    target.id_tv_good_manner_date = Utils.findRequiredViewAsType(source, R.id.id_tv_good_manner_date, "field 'id_tv_good_manner_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_wait_little_give, "field 'id_tv_wait_little_give' and method 'waitLittleGive'");
    target.id_tv_wait_little_give = Utils.castView(view, R.id.id_tv_wait_little_give, "field 'id_tv_wait_little_give'", TextView.class);
    idTvWaitLittleGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitLittleGive();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_send_friend_column, "field 'id_send_friend_column' and method 'sendFriendColumn'");
    target.id_send_friend_column = Utils.castView(view, R.id.id_send_friend_column, "field 'id_send_friend_column'", TextView.class);
    idSendFriendColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFriendColumn();
      }
    });
    target.id_tv_tips = Utils.findRequiredViewAsType(source, R.id.id_tv_tips, "field 'id_tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodMannersOtherActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_back_gmo = null;
    target.id_tv_mechanism_gmo = null;
    target.id_tv_good_manner_price = null;
    target.id_tv_good_manner_title = null;
    target.id_tv_good_manner_date = null;
    target.id_tv_wait_little_give = null;
    target.id_send_friend_column = null;
    target.id_tv_tips = null;

    // The listeners are removed so the views no longer hold references to the activity through
    // them.
    idIbBackGmoView.setOnClickListener(null);
    idIbBackGmoView = null;
    idTvWaitLittleGiveView.setOnClickListener(null);
    idTvWaitLittleGiveView = null;
    idSendFriendColumnView.setOnClickListener(null);
    idSendFriendColumnView = null;
  }
}
