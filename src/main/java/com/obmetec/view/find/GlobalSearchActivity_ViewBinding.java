/*
 * Wires the views of GlobalSearchActivity to its annotated fields and clears them again. The
 * constructors look up each id in a source view and check that it exists and has the expected
 * type. unbind sets every field back to null.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.FlowLayout;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  private GlobalSearchActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set
   * before this runs.
   */
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type. The layout ids and field types must therefore stay in step.
    target.ib_back_ags = Utils.findRequiredViewAsType(source, R.id.ib_back_ags, "field 'ib_back_ags'", ImageButton.class);
    target.id_et_input_produce = Utils.findRequiredViewAsType(source, R.id.id_et_input_produce, "field 'id_et_input_produce'", EditText.class);
    target.id_tv_search_text = Utils.findRequiredViewAsType(source, R.id.id_tv_search_text, "field 'id_tv_search_text'", TextView.class);
    target.id_tv_search_tip = Utils.findRequiredViewAsType(source, R.id.id_tv_search_tip, "field 'id_tv_search_tip'", TextView.class);
    target.id_iv_delete_history = Utils.findRequiredViewAsType(source, R.id.id_iv_delete_history, "field 'id_iv_delete_history'", ImageView.class);
    target.id_ll_search_result = Utils.findRequiredViewAsType(source, R.id.id_ll_search_result, "field 'id_ll_search_result'", LinearLayout.class);
    target.id_fl_search_no_data = Utils.findRequiredViewAsType(source, R.id.id_fl_search_no_data, "field 'id_fl_search_no_data'", FrameLayout.class);
    target.id_ll_history_content = Utils.findRequiredViewAsType(source, R.id.id_ll_history_content, "field 'id_ll_history_content'", LinearLayout.class);
    target.id_fl_search_history = Utils.findRequiredViewAsType(source, R.id.id_fl_search_history, "field 'id_fl_search_history'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSearchActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of passing silently. After
    // this the activity must not use these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back_ags = null;
    target.id_et_input_produce = null;
    target.id_tv_search_text = null;
    target.id_tv_search_tip = null;
    target.id_iv_delete_history = null;
    target.id_ll_search_result = null;
    target.id_fl_search_no_data = null;
    target.id_ll_history_content = null;
    target.id_fl_search_history = null;
  }
}
