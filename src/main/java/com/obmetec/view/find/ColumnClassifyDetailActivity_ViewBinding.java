/*
 * Binds the views of a ColumnClassifyDetailActivity layout to the activity's fields, and clears
 * them again. The one-argument constructor uses the activity window's decor view as the root and
 * hands off to the two-argument form, which assigns each field by resource id. unbind then nulls
 * the same fields. No click listeners are attached, so the only state this binding keeps is the
 * target reference.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;

public class ColumnClassifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it. Once it is null the binding is spent, which is
   * what makes a second unbind fail.
   */
  private ColumnClassifyDetailActivity target;

  /**
   * The decor view is the search root, so the activity must already have its content view set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public ColumnClassifyDetailActivity_ViewBinding(ColumnClassifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColumnClassifyDetailActivity_ViewBinding(ColumnClassifyDetailActivity target, View source
  ) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.id_ib_back_ccd = Utils.findRequiredViewAsType(source, R.id.id_ib_back_ccd, "field 'id_ib_back_ccd'", ImageButton.class);
    target.id_tv_title_ccd = Utils.findRequiredViewAsType(source, R.id.id_tv_title_ccd, "field 'id_tv_title_ccd'", TextView.class);
    target.id_ib_share_ccd = Utils.findRequiredViewAsType(source, R.id.id_ib_share_ccd, "field 'id_ib_share_ccd'", ImageButton.class);
    target.id_tv_classify_detail_name = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_detail_name, "field 'id_tv_classify_detail_name'", TextView.class);
    target.id_tv_classify_detail_content = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_detail_content, "field 'id_tv_classify_detail_content'", TextView.class);
    target.id_tv_classify_detail_price = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_detail_price, "field 'id_tv_classify_detail_price'", TextView.class);
    target.id_tv_classify_detail_value = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_detail_value, "field 'id_tv_classify_detail_value'", TextView.class);
    target.id_tv_classify_detail_province = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_detail_province, "field 'id_tv_classify_detail_province'", TextView.class);
    target.id_tv_classify_purchase_click = Utils.findRequiredViewAsType(source, R.id.id_tv_classify_purchase_click, "field 'id_tv_classify_purchase_click'", TextView.class);
    target.id_rv_classify_detail_list = Utils.findRequiredViewAsType(source, R.id.id_rv_classify_detail_list, "field 'id_rv_classify_detail_list'", RecyclerView.class);
    // This is bound as a plain View with no cast, so any view type under this id is accepted.
    target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    target.id_rl_classify_show = Utils.findRequiredViewAsType(source, R.id.id_rl_classify_show, "field 'id_rl_classify_show'", RelativeLayout.class);
    target.id_iv_classify_image = Utils.findRequiredViewAsType(source, R.id.id_iv_classify_image, "field 'id_iv_classify_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColumnClassifyDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_ib_back_ccd = null;
    target.id_tv_title_ccd = null;
    target.id_ib_share_ccd = null;
    target.id_tv_classify_detail_name = null;
    target.id_tv_classify_detail_content = null;
    target.id_tv_classify_detail_price = null;
    target.id_tv_classify_detail_value = null;
    target.id_tv_classify_detail_province = null;
    target.id_tv_classify_purchase_click = null;
    target.id_rv_classify_detail_list = null;
    target.id_utils_blank_page = null;
    target.id_rl_classify_show = null;
    target.id_iv_classify_image = null;
  }
}
