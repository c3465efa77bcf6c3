/*
 * Binds ShareMaterialActivity's poster, copywriting, article and share-button views into its
 * fields. There are no click listeners, so the binding only looks each id up under a root view and
 * assigns it. Every lookup is required: a missing id or a view of the wrong type throws while the
 * constructor runs. unbind nulls every field once and refuses to run a second time, so the
 * activity must not touch these fields after unbinding.
 */
package com.obmetec.view.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;

public class ShareMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null as its "already cleared" marker.
   */
  private ShareMaterialActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout has to be set before
   * this binding is created.
   */
  public ShareMaterialActivity_ViewBinding(ShareMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignment follows field order only. A failing lookup throws partway, leaving earlier fields
   * set and later ones null.
   */
  public ShareMaterialActivity_ViewBinding(ShareMaterialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageButton. The
    // description string names the field in that error.
    target.id_ib_back_sm = Utils.findRequiredViewAsType(source, R.id.id_ib_back_sm, "field 'id_ib_back_sm'", ImageButton.class);
    target.id_riv_column_header = Utils.findRequiredViewAsType(source, R.id.id_riv_column_header, "field 'id_riv_column_header'", RoundImageView.class);
    target.id_rv_cover_material_psm = Utils.findRequiredViewAsType(source, R.id.id_rv_cover_material_psm, "field 'id_rv_cover_material_psm'", RecyclerView.class);
    // The display-head toggle is bound as a CheckBox, so the layout view under this id must be a
    // CheckBox or a subclass.
    target.id_cb_column_display_head = Utils.findRequiredViewAsType(source, R.id.id_cb_column_display_head, "field 'id_cb_column_display_head'", CheckBox.class);
    target.id_fl_column_head_sm = Utils.findRequiredViewAsType(source, R.id.id_fl_column_head_sm, "field 'id_fl_column_head_sm'", FrameLayout.class);
    target.id_fl_column_poster_sps = Utils.findRequiredViewAsType(source, R.id.id_fl_column_poster_sps, "field 'id_fl_column_poster_sps'", FrameLayout.class);
    target.id_fl_poster_column_display = Utils.findRequiredViewAsType(source, R.id.id_fl_poster_column_display, "field 'id_fl_poster_column_display'", FrameLayout.class);
    target.id_iv_column_background_sps = Utils.findRequiredViewAsType(source, R.id.id_iv_column_background_sps, "field 'id_iv_column_background_sps'", ImageView.class);
    target.id_iv_poster_image_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_poster_image_nd, "field 'id_iv_poster_image_nd'", ImageView.class);
    target.id_rv_share_copy_writing = Utils.findRequiredViewAsType(source, R.id.id_rv_share_copy_writing, "field 'id_rv_share_copy_writing'", RecyclerView.class);
    target.id_iv_qrcode_nd = Utils.findRequiredViewAsType(source, R.id.id_iv_qrcode_nd, "field 'id_iv_qrcode_nd'", ImageView.class);
    // WebView fields here and below are only bound. Loading content into them, and releasing them,
    // is left to the activity.
    target.wb_banner_si = Utils.findRequiredViewAsType(source, R.id.wb_banner_si, "field 'wb_banner_si'", WebView.class);
    // These five fields are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.id_view_article_text = Utils.findRequiredView(source, R.id.id_view_article_text, "field 'id_view_article_text'");
    target.id_view_material_introduction = Utils.findRequiredView(source, R.id.id_view_material_introduction, "field 'id_view_material_introduction'");
    target.id_view_material_picture = Utils.findRequiredView(source, R.id.id_view_material_picture, "field 'id_view_material_picture'");
    target.id_view_material_text = Utils.findRequiredView(source, R.id.id_view_material_text, "field 'id_view_material_text'");
    target.id_view_loading = Utils.findRequiredView(source, R.id.id_view_loading, "field 'id_view_loading'");
    // The FrameLayout containers below must be FrameLayouts or subclasses in the layout, or the
    // cast check throws when the binding is created.
    target.id_fl_material_cover = Utils.findRequiredViewAsType(source, R.id.id_fl_material_cover, "field 'id_fl_material_cover'", FrameLayout.class);
    target.id_fl_material_introduction = Utils.findRequiredViewAsType(source, R.id.id_fl_material_introduction, "field 'id_fl_material_introduction'", FrameLayout.class);
    target.id_fl_material_article = Utils.findRequiredViewAsType(source, R.id.id_fl_material_article, "field 'id_fl_material_article'", FrameLayout.class);
    target.id_fl_material_title = Utils.findRequiredViewAsType(source, R.id.id_fl_material_title, "field 'id_fl_material_title'", FrameLayout.class);
    target.id_fl_material_text = Utils.findRequiredViewAsType(source, R.id.id_fl_material_text, "field 'id_fl_material_text'", FrameLayout.class);
    target.id_fl_material_picture = Utils.findRequiredViewAsType(source, R.id.id_fl_material_picture, "field 'id_fl_material_picture'", FrameLayout.class);
    target.id_fl_material_introduct = Utils.findRequiredViewAsType(source, R.id.id_fl_material_introduct, "field 'id_fl_material_introduct'", FrameLayout.class);
    target.id_fl_article_text = Utils.findRequiredViewAsType(source, R.id.id_fl_article_text, "field 'id_fl_article_text'", FrameLayout.class);
    // The four share-target rows are bound as LinearLayouts without listeners; any tap handling
    // for them has to be attached by the activity.
    target.id_ll_pengyouquan_si = Utils.findRequiredViewAsType(source, R.id.id_ll_pengyouquan_si, "field 'id_ll_pengyouquan_si'", LinearLayout.class);
    target.id_ll_weixin_si = Utils.findRequiredViewAsType(source, R.id.id_ll_weixin_si, "field 'id_ll_weixin_si'", LinearLayout.class);
    target.id_ll_qq_si = Utils.findRequiredViewAsType(source, R.id.id_ll_qq_si, "field 'id_ll_qq_si'", LinearLayout.class);
    target.id_ll_weibo_si = Utils.findRequiredViewAsType(source, R.id.id_ll_weibo_si, "field 'id_ll_weibo_si'", LinearLayout.class);
    target.id_tv_weixin_share_column = Utils.findRequiredViewAsType(source, R.id.id_tv_weixin_share_column, "field 'id_tv_weixin_share_column'", TextView.class);
    target.id_tv_article_title = Utils.findRequiredViewAsType(source, R.id.id_tv_article_title, "field 'id_tv_article_title'", TextView.class);
    target.id_ll_author_article = Utils.findRequiredViewAsType(source, R.id.id_ll_author_article, "field 'id_ll_author_article'", LinearLayout.class);
    target.id_tv_article_author = Utils.findRequiredViewAsType(source, R.id.id_tv_article_author, "field 'id_tv_article_author'", TextView.class);
    // Bound as a WebView like wb_banner_si; both are required ids, so the layout must contain two
    // separate WebViews.
    target.wb_article_sm = Utils.findRequiredViewAsType(source, R.id.wb_article_sm, "field 'wb_article_sm'", WebView.class);
    // The last required lookup; the share-article action is a Button with no listener attached
    // here.
    target.id_btn_share_article_sm = Utils.findRequiredViewAsType(source, R.id.id_btn_share_article_sm, "field 'id_btn_share_article_sm'", Button.class);
  }

  /**
   * Only nulls fields, since no listeners were attached in the constructor. The views themselves
   * stay in the hierarchy.
   */
  @Override
  public void unbind() {
    ShareMaterialActivity target = this.target;
    // A second call throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the activity no
    // longer holds references to its views after unbinding.
    target.id_ib_back_sm = null;
    target.id_riv_column_header = null;
    target.id_rv_cover_material_psm = null;
    target.id_cb_column_display_head = null;
    target.id_fl_column_head_sm = null;
    target.id_fl_column_poster_sps = null;
    target.id_fl_poster_column_display = null;
    target.id_iv_column_background_sps = null;
    target.id_iv_poster_image_nd = null;
    target.id_rv_share_copy_writing = null;
    target.id_iv_qrcode_nd = null;
    target.wb_banner_si = null;
    target.id_view_article_text = null;
    target.id_view_material_introduction = null;
    target.id_view_material_picture = null;
    target.id_view_material_text = null;
    target.id_view_loading = null;
    target.id_fl_material_cover = null;
    target.id_fl_material_introduction = null;
    target.id_fl_material_article = null;
    target.id_fl_material_title = null;
    target.id_fl_material_text = null;
    target.id_fl_material_picture = null;
    target.id_fl_material_introduct = null;
    target.id_fl_article_text = null;
    target.id_ll_pengyouquan_si = null;
    target.id_ll_weixin_si = null;
    target.id_ll_qq_si = null;
    target.id_ll_weibo_si = null;
    target.id_tv_weixin_share_column = null;
    target.id_tv_article_title = null;
    target.id_ll_author_article = null;
    target.id_tv_article_author = null;
    target.wb_article_sm = null;
    target.id_btn_share_article_sm = null;
  }
}
