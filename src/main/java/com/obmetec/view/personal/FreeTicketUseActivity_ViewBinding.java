/*
 * Binds FreeTicketUseActivity's views and click handlers, and undoes the binding on unbind. The
 * constructor looks up each required view in source, casting it where the activity field has a
 * specific type, and attaches debounced click listeners that call initInstructTicket and initBack.
 * The instruct and back views are kept in fields so unbind can detach their listeners. unbind
 * works only once: a second call throws because target is already null.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class FreeTicketUseActivity_ViewBinding implements Unbinder {
  private FreeTicketUseActivity target;

  private View idTvInstructTicketGiveView;

  private View idIvBackView;

  public FreeTicketUseActivity_ViewBinding(FreeTicketUseActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups cannot find their views.
    this(target, target.getWindow().getDecorView());
  }

  public FreeTicketUseActivity_ViewBinding(final FreeTicketUseActivity target, View source) {
    this.target = target;

    View view;

    target.id_riv_free_ticket_head = Utils.findRequiredViewAsType(source, R.id.id_riv_free_ticket_head, "field 'id_riv_free_ticket_head'", RoundImageView.class);
    target.id_tv_free_ticket_name = Utils.findRequiredViewAsType(source, R.id.id_tv_free_ticket_name, "field 'id_tv_free_ticket_name'", TextView.class);
    target.id_tv_free_ticket_label = Utils.findRequiredViewAsType(source, R.id.id_tv_free_ticket_label, "field 'id_tv_free_ticket_label'", TextView.class);
    target.id_rv_mine_give_ticket = Utils.findRequiredViewAsType(source, R.id.id_rv_mine_give_ticket, "field 'id_rv_mine_give_ticket'", RecyclerView.class);
    // This view is both a field and the click target for initInstructTicket, so it is found once,
    // then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_instruct_ticket_give, "field 'id_tv_instruct_ticket_give' and method 'initInstructTicket'");
    target.id_tv_instruct_ticket_give = Utils.castView(view, R.id.id_tv_instruct_ticket_give, "field 'id_tv_instruct_ticket_give'", TextView.class);
    idTvInstructTicketGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initInstructTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_back, "method 'initBack'");
    idIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    FreeTicketUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes any later unbind call fail the null check
    // above.
    this.target = null;

    target.id_riv_free_ticket_head = null;
    target.id_tv_free_ticket_name = null;
    target.id_tv_free_ticket_label = null;
    target.id_rv_mine_give_ticket = null;
    target.id_tv_instruct_ticket_give = null;

    idTvInstructTicketGiveView.setOnClickListener(null);
    idTvInstructTicketGiveView = null;
    idIvBackView.setOnClickListener(null);
    idIvBackView = null;
  }
}
