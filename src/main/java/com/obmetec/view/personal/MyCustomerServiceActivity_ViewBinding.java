/*
 * Connects a customer-service screen's views to fields and click handlers of the activity it is
 * given, and later disconnects them. The constructor looks up each required view by id in the
 * source view and casts it where a field needs it. It attaches debounced click listeners that call
 * the activity's handler methods: two separate share views both call initShare, and two separate
 * back views both call initBack. Every clickable view is kept in a field so that unbind can later
 * remove its listener and drop all references, and unbind may run only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class MyCustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MyCustomerServiceActivity target;

  /**
   * Held only so unbind can clear the listener on this view; the same holds for the other view
   * fields below.
   */
  private View view7f0907b8;

  private View view7f09065b;

  private View view7f090268;

  private View view7f090932;

  private View view7f0a03dc;

  private View view7f0a02e5;

  public MyCustomerServiceActivity_ViewBinding(MyCustomerServiceActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MyCustomerServiceActivity_ViewBinding(final MyCustomerServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an exception naming the field when the id is absent or
    // the view has another type, so a layout change shows up at bind time instead of as a later
    // NullPointerException.
    target.id_rv_questions_aswers_cs = Utils.findRequiredViewAsType(source, R.id.id_rv_questions_aswers_cs, "field 'id_rv_questions_aswers_cs'", RecyclerView.class);
    target.id_rv_problem_classification_cs = Utils.findRequiredViewAsType(source, R.id.id_rv_problem_classification_cs, "field 'id_rv_problem_classification_cs'", RecyclerView.class);
    target.id_et_problem_key_word_mcs = Utils.findRequiredViewAsType(source, R.id.id_et_problem_key_word_mcs, "field 'id_et_problem_key_word_mcs'", EditText.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_send_message_mcs, "field 'id_tv_send_message_mcs' and method 'initSend'");
    target.id_tv_send_message_mcs = Utils.castView(view, R.id.id_tv_send_message_mcs, "field 'id_tv_send_message_mcs'", TextView.class);
    view7f0907b8 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not call initSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSend();
      }
    });
    target.id_ll_real_time_search_cs = Utils.findRequiredViewAsType(source, R.id.id_ll_real_time_search_cs, "field 'id_ll_real_time_search_cs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_iv_share_cs, "method 'initShare'");
    view7f09065b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_back_cs, "method 'initBack'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_customer_service_mcs, "method 'initCustomerService'");
    view7f090932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCustomerService();
      }
    });
    // A second share view, distinct from the one above, goes to the same initShare handler.
    view = Utils.findRequiredView(source, R.id.id_iv_share_mcs, "method 'initShare'");
    view7f0a03dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_back_mcs, "method 'initBack'");
    view7f0a02e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyCustomerServiceActivity target = this.target;
    // Guards against a second unbind; clearing target right after this check is what makes a
    // repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from reaching views after the screen is
    // torn down.
    target.id_rv_questions_aswers_cs = null;
    target.id_rv_problem_classification_cs = null;
    target.id_et_problem_key_word_mcs = null;
    target.id_tv_send_message_mcs = null;
    target.id_ll_real_time_search_cs = null;

    // Removing the listener breaks the path from the view to the anonymous listener, which holds
    // the activity.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f09065b.setOnClickListener(null);
    view7f09065b = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090932.setOnClickListener(null);
    view7f090932 = null;
    view7f0a03dc.setOnClickListener(null);
    view7f0a03dc = null;
    view7f0a02e5.setOnClickListener(null);
    view7f0a02e5 = null;
  }
}
