/*
 * Finds the nine views that EvaluationPageActivity declares with @BindView and assigns them to its
 * fields; unbind() nulls them again. No click listeners are attached here, because the activity
 * wires its own in initListener.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class EvaluationPageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a second call finds null and throws.
   */
  private EvaluationPageActivity target;

  public EvaluationPageActivity_ViewBinding(EvaluationPageActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationPageActivity_ViewBinding(EvaluationPageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, for example a plain ImageView where a RoundImageView is expected.
    target.id_ib_back_pp = Utils.findRequiredViewAsType(source, R.id.id_ib_back_pp, "field 'id_ib_back_pp'", ImageButton.class);
    target.id_tv_delete_evaluation = Utils.findRequiredViewAsType(source, R.id.id_tv_delete_evaluation, "field 'id_tv_delete_evaluation'", TextView.class);
    target.id_riv_evaluation_cover = Utils.findRequiredViewAsType(source, R.id.id_riv_evaluation_cover, "field 'id_riv_evaluation_cover'", RoundImageView.class);
    target.id_tv_evaluation_title = Utils.findRequiredViewAsType(source, R.id.id_tv_evaluation_title, "field 'id_tv_evaluation_title'", TextView.class);
    target.id_tv_evaluation_content = Utils.findRequiredViewAsType(source, R.id.id_tv_evaluation_content, "field 'id_tv_evaluation_content'", TextView.class);
    target.id_ll_evaluation_publish = Utils.findRequiredViewAsType(source, R.id.id_ll_evaluation_publish, "field 'id_ll_evaluation_publish'", LinearLayout.class);
    target.id_tv_release_evaluation = Utils.findRequiredViewAsType(source, R.id.id_tv_release_evaluation, "field 'id_tv_release_evaluation'", TextView.class);
    target.id_et_evaluation_substance = Utils.findRequiredViewAsType(source, R.id.id_et_evaluation_substance, "field 'id_et_evaluation_substance'", EditText.class);
    target.id_tv_again_comments = Utils.findRequiredViewAsType(source, R.id.id_tv_again_comments, "field 'id_tv_again_comments'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationPageActivity target = this.target;
    // The field is nulled right after this check, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means later access from the activity sees null instead of views
    // from a destroyed layout.
    target.id_ib_back_pp = null;
    target.id_tv_delete_evaluation = null;
    target.id_riv_evaluation_cover = null;
    target.id_tv_evaluation_title = null;
    target.id_tv_evaluation_content = null;
    target.id_ll_evaluation_publish = null;
    target.id_tv_release_evaluation = null;
    target.id_et_evaluation_substance = null;
    target.id_tv_again_comments = null;
  }
}
