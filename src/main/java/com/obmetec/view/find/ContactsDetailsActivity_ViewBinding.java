/*
 * Wires a ContactsDetailsActivity to the views of its layout and to four click handlers, and later
 * undoes that wiring. The constructor finds each view by resource id, casts it to its declared
 * type and stores it in a field on the activity. For four clickable views it also attaches a
 * listener that calls back into the activity, and it keeps those views in its own fields. unbind
 * must come after construction and may run only once: it clears every activity field, detaches the
 * four listeners and drops its own references.
 */
package com.obmetec.view.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.SuspensionDockingScrollView;
import com.obmetec.util.view.shadowlib.MyShadowLayout;

/**
 * Holds the activity between construction and unbind, plus the four views that carry click
 * listeners, so that unbind can detach exactly the listeners it attached.
 */
public class ContactsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so null here means the bindings are
   * already cleared and a second unbind is refused.
   */
  private ContactsDetailsActivity target;

  /**
   * The view bound to id_fl_edit_data_cd; it is kept so unbind can remove the listener that calls
   * initEditData.
   */
  private View view7f0a02c4;

  /**
   * The view bound to id_tv_share_home_page_cd; it is kept so unbind can remove the listener that
   * calls shareHomePage.
   */
  private View view7f0a155e;

  /**
   * The view bound to ib_back_cd; no activity field points to it, so this is the only reference
   * that lets unbind detach its listener.
   */
  private View view7f0a013a;

  /**
   * The view bound to id_tv_back_cd; like the other back control, it is reachable only through
   * this field.
   */
  private View view7f0a07bd;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view, or the first required lookup fails.
   */
  public ContactsDetailsActivity_ViewBinding(ContactsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, stopping at the first id that is missing or has the wrong type, so a
   * layout change that drops or retypes any listed view makes this constructor throw.
   */
  public ContactsDetailsActivity_ViewBinding(final ContactsDetailsActivity target, View source) {
    this.target = target;

    // Reused for the four views that get a listener, since each must be both stored in a field
    // here and given a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only names the field in
    // the error message if the lookup or the cast fails.
    target.id_ll_blank_page_cd = Utils.findRequiredViewAsType(source, R.id.id_ll_blank_page_cd, "field 'id_ll_blank_page_cd'", LinearLayout.class);
    target.id_sv_contacts_scroll_cd = Utils.findRequiredViewAsType(source, R.id.id_sv_contacts_scroll_cd, "field 'id_sv_contacts_scroll_cd'", SuspensionDockingScrollView.class);
    target.id_fl_tab_bar_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_tab_bar_cd, "field 'id_fl_tab_bar_cd'", FrameLayout.class);
    target.id_msl_top_view_one_cd = Utils.findRequiredViewAsType(source, R.id.id_msl_top_view_one_cd, "field 'id_msl_top_view_one_cd'", MyShadowLayout.class);
    target.id_fl_top_view_two_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_top_view_two_cd, "field 'id_fl_top_view_two_cd'", FrameLayout.class);
    target.id_hsv_top_view_three_cd = Utils.findRequiredViewAsType(source, R.id.id_hsv_top_view_three_cd, "field 'id_hsv_top_view_three_cd'", HorizontalScrollView.class);
    target.id_fl_contacts_poster_cp = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_poster_cp, "field 'id_fl_contacts_poster_cp'", FrameLayout.class);
    target.id_iv_qr_code_vcp = Utils.findRequiredViewAsType(source, R.id.id_iv_qr_code_vcp, "field 'id_iv_qr_code_vcp'", ImageView.class);
    target.id_tv_title_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_title_cd, "field 'id_tv_title_cd'", TextView.class);
    // Looked up untyped first because the same view serves both the field and the initEditData
    // listener; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.id_fl_edit_data_cd, "field 'id_fl_edit_data_cd' and method 'initEditData'");
    // The cast is checked against FrameLayout; a different widget type in the layout fails here,
    // not at click time.
    target.id_fl_edit_data_cd = Utils.castView(view, R.id.id_fl_edit_data_cd, "field 'id_fl_edit_data_cd'", FrameLayout.class);
    // Kept before the listener is attached so that unbind can find this view even if the activity
    // field is changed in the meantime.
    view7f0a02c4 = view;
    // DebouncingOnClickListener routes clicks through doClick and drops a repeat click that comes
    // before the earlier one has been handled, so a fast double tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter, so the listener keeps a reference to the
        // activity until unbind detaches it.
        target.initEditData();
      }
    });
    target.id_tv_nick_name_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_nick_name_cd, "field 'id_tv_nick_name_cd'", TextView.class);
    target.id_iv_sex_cd = Utils.findRequiredViewAsType(source, R.id.id_iv_sex_cd, "field 'id_iv_sex_cd'", ImageView.class);
    target.id_tv_job_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_job_cd, "field 'id_tv_job_cd'", TextView.class);
    target.id_tv_top_mobile_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_top_mobile_cd, "field 'id_tv_top_mobile_cd'", TextView.class);
    target.id_tv_top_email_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_top_email_cd, "field 'id_tv_top_email_cd'", TextView.class);
    target.id_tv_top_province_city_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_top_province_city_cd, "field 'id_tv_top_province_city_cd'", TextView.class);
    target.id_iv_avatar_cd = Utils.findRequiredViewAsType(source, R.id.id_iv_avatar_cd, "field 'id_iv_avatar_cd'", ImageView.class);
    target.id_fl_contacts_blue_phone_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_phone_cd, "field 'id_fl_contacts_blue_phone_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_phone_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_phone_cd, "field 'id_tv_contacts_blue_phone_cd'", TextView.class);
    target.id_fl_contacts_blue_wechat_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_wechat_cd, "field 'id_fl_contacts_blue_wechat_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_wechat_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_wechat_cd, "field 'id_tv_contacts_blue_wechat_cd'", TextView.class);
    target.id_fl_contacts_blue_occupation_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_occupation_cd, "field 'id_fl_contacts_blue_occupation_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_occupation_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_occupation_cd, "field 'id_tv_contacts_blue_occupation_cd'", TextView.class);
    target.id_fl_contacts_blue_company_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_company_cd, "field 'id_fl_contacts_blue_company_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_company_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_company_cd, "field 'id_tv_contacts_blue_company_cd'", TextView.class);
    target.id_fl_contacts_blue_address_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_address_cd, "field 'id_fl_contacts_blue_address_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_address_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_address_cd, "field 'id_tv_contacts_blue_address_cd'", TextView.class);
    target.id_fl_contacts_blue_mail_box_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_mail_box_cd, "field 'id_fl_contacts_blue_mail_box_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_mail_box_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_mail_box_cd, "field 'id_tv_contacts_blue_mail_box_cd'", TextView.class);
    target.id_fl_contacts_blue_birthday_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_contacts_blue_birthday_cd, "field 'id_fl_contacts_blue_birthday_cd'", FrameLayout.class);
    target.id_tv_contacts_blue_birthday_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts_blue_birthday_cd, "field 'id_tv_contacts_blue_birthday_cd'", TextView.class);
    target.id_ll_visit_cd = Utils.findRequiredViewAsType(source, R.id.id_ll_visit_cd, "field 'id_ll_visit_cd'", LinearLayout.class);
    target.id_riv_visit_avatar_one_cd = Utils.findRequiredViewAsType(source, R.id.id_riv_visit_avatar_one_cd, "field 'id_riv_visit_avatar_one_cd'", RoundImageView.class);
    target.id_riv_visit_avatar_two_cd = Utils.findRequiredViewAsType(source, R.id.id_riv_visit_avatar_two_cd, "field 'id_riv_visit_avatar_two_cd'", RoundImageView.class);
    target.id_riv_visit_avatar_three_cd = Utils.findRequiredViewAsType(source, R.id.id_riv_visit_avatar_three_cd, "field 'id_riv_visit_avatar_three_cd'", RoundImageView.class);
    target.id_riv_visit_avatar_four_cd = Utils.findRequiredViewAsType(source, R.id.id_riv_visit_avatar_four_cd, "field 'id_riv_visit_avatar_four_cd'", RoundImageView.class);
    target.id_tv_visit_num_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_visit_num_cd, "field 'id_tv_visit_num_cd'", TextView.class);
    target.id_tv_supply_title_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_title_cd, "field 'id_tv_supply_title_cd'", TextView.class);
    target.id_tv_supply_hint_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_hint_cd, "field 'id_tv_supply_hint_cd'", TextView.class);
    target.id_tv_supply_arrow_open_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_arrow_open_cd, "field 'id_tv_supply_arrow_open_cd'", TextView.class);
    target.id_tv_need_title_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_need_title_cd, "field 'id_tv_need_title_cd'", TextView.class);
    target.id_tv_need_hint_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_need_hint_cd, "field 'id_tv_need_hint_cd'", TextView.class);
    target.id_tv_need_arrow_open_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_need_arrow_open_cd, "field 'id_tv_need_arrow_open_cd'", TextView.class);
    target.id_tv_signature_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_signature_cd, "field 'id_tv_signature_cd'", TextView.class);
    target.id_tv_label_list_title_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_label_list_title_cd, "field 'id_tv_label_list_title_cd'", TextView.class);
    target.id_tv_label_list_hint_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_label_list_hint_cd, "field 'id_tv_label_list_hint_cd'", TextView.class);
    target.id_fl_label_tags_list_cd = Utils.findRequiredViewAsType(source, R.id.id_fl_label_tags_list_cd, "field 'id_fl_label_tags_list_cd'", FlowLayout.class);
    target.id_ll_info_details_cd = Utils.findRequiredViewAsType(source, R.id.id_ll_info_details_cd, "field 'id_ll_info_details_cd'", LinearLayout.class);
    target.id_tv_info_text_cd = Utils.findRequiredViewAsType(source, R.id.id_tv_info_text_cd, "field 'id_tv_info_text_cd'", TextView.class);
    // Same two-step pattern as the edit view: one lookup feeds both the field and the
    // shareHomePage listener.
    view = Utils.findRequiredView(source, R.id.id_tv_share_home_page_cd, "field 'id_tv_share_home_page_cd' and method 'shareHomePage'");
    target.id_tv_share_home_page_cd = Utils.castView(view, R.id.id_tv_share_home_page_cd, "field 'id_tv_share_home_page_cd'", TextView.class);
    // Stored for unbind, which clears the share listener through this field rather than through
    // the activity field.
    view7f0a155e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Runs the activity's share action; after unbind the listener is gone, so this can no
        // longer run on a cleared activity.
        target.shareHomePage();
      }
    });
    // From here the fields carry the _cp suffix shared with id_fl_contacts_poster_cp bound
    // earlier; they are required just like the _cd views.
    target.id_tv_user_name_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_user_name_cp, "field 'id_tv_user_name_cp'", TextView.class);
    target.id_iv_user_sex_cp = Utils.findRequiredViewAsType(source, R.id.id_iv_user_sex_cp, "field 'id_iv_user_sex_cp'", ImageView.class);
    target.id_tv_user_job_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_user_job_cp, "field 'id_tv_user_job_cp'", TextView.class);
    target.id_tv_user_phone_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_user_phone_cp, "field 'id_tv_user_phone_cp'", TextView.class);
    target.id_tv_user_email_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_user_email_cp, "field 'id_tv_user_email_cp'", TextView.class);
    target.id_tv_user_address_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_user_address_cp, "field 'id_tv_user_address_cp'", TextView.class);
    target.id_iv_user_avatar_cp = Utils.findRequiredViewAsType(source, R.id.id_iv_user_avatar_cp, "field 'id_iv_user_avatar_cp'", ImageView.class);
    target.id_iv_mechanism_logo_cp = Utils.findRequiredViewAsType(source, R.id.id_iv_mechanism_logo_cp, "field 'id_iv_mechanism_logo_cp'", ImageView.class);
    target.id_tv_mechanism_name_and_introduction_cp = Utils.findRequiredViewAsType(source, R.id.id_tv_mechanism_name_and_introduction_cp, "field 'id_tv_mechanism_name_and_introduction_cp'", TextView.class);
    // Only a method is bound to this id, so the view gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.ib_back_cd, "method 'initBack'");
    view7f0a013a = view;
    // Tapping ib_back_cd calls initBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
    // A second back control; both ib_back_cd and id_tv_back_cd lead to the same initBack call, so
    // changing back behaviour means changing initBack once.
    view = Utils.findRequiredView(source, R.id.id_tv_back_cd, "method 'initBack'");
    view7f0a07bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before clearing starts while the clearing still
    // has the activity to work on.
    ContactsDetailsActivity target = this.target;
    // A second unbind, or one after a failed clear, throws instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the activity fields are cleared, so the once-only check is already in force if
    // a later step fails.
    this.target = null;

    // Each field set in the constructor is set back to null so the activity no longer refers to
    // the old views; code that touches these fields after unbind sees null.
    target.id_ll_blank_page_cd = null;
    target.id_sv_contacts_scroll_cd = null;
    target.id_fl_tab_bar_cd = null;
    target.id_msl_top_view_one_cd = null;
    target.id_fl_top_view_two_cd = null;
    target.id_hsv_top_view_three_cd = null;
    target.id_fl_contacts_poster_cp = null;
    target.id_iv_qr_code_vcp = null;
    target.id_tv_title_cd = null;
    target.id_fl_edit_data_cd = null;
    target.id_tv_nick_name_cd = null;
    target.id_iv_sex_cd = null;
    target.id_tv_job_cd = null;
    target.id_tv_top_mobile_cd = null;
    target.id_tv_top_email_cd = null;
    target.id_tv_top_province_city_cd = null;
    target.id_iv_avatar_cd = null;
    target.id_fl_contacts_blue_phone_cd = null;
    target.id_tv_contacts_blue_phone_cd = null;
    target.id_fl_contacts_blue_wechat_cd = null;
    target.id_tv_contacts_blue_wechat_cd = null;
    target.id_fl_contacts_blue_occupation_cd = null;
    target.id_tv_contacts_blue_occupation_cd = null;
    target.id_fl_contacts_blue_company_cd = null;
    target.id_tv_contacts_blue_company_cd = null;
    target.id_fl_contacts_blue_address_cd = null;
    target.id_tv_contacts_blue_address_cd = null;
    target.id_fl_contacts_blue_mail_box_cd = null;
    target.id_tv_contacts_blue_mail_box_cd = null;
    target.id_fl_contacts_blue_birthday_cd = null;
    target.id_tv_contacts_blue_birthday_cd = null;
    target.id_ll_visit_cd = null;
    target.id_riv_visit_avatar_one_cd = null;
    target.id_riv_visit_avatar_two_cd = null;
    target.id_riv_visit_avatar_three_cd = null;
    target.id_riv_visit_avatar_four_cd = null;
    target.id_tv_visit_num_cd = null;
    target.id_tv_supply_title_cd = null;
    target.id_tv_supply_hint_cd = null;
    target.id_tv_supply_arrow_open_cd = null;
    target.id_tv_need_title_cd = null;
    target.id_tv_need_hint_cd = null;
    target.id_tv_need_arrow_open_cd = null;
    target.id_tv_signature_cd = null;
    target.id_tv_label_list_title_cd = null;
    target.id_tv_label_list_hint_cd = null;
    target.id_fl_label_tags_list_cd = null;
    target.id_ll_info_details_cd = null;
    target.id_tv_info_text_cd = null;
    target.id_tv_share_home_page_cd = null;
    target.id_tv_user_name_cp = null;
    target.id_iv_user_sex_cp = null;
    target.id_tv_user_job_cp = null;
    target.id_tv_user_phone_cp = null;
    target.id_tv_user_email_cp = null;
    target.id_tv_user_address_cp = null;
    target.id_iv_user_avatar_cp = null;
    target.id_iv_mechanism_logo_cp = null;
    target.id_tv_mechanism_name_and_introduction_cp = null;

    // Listeners are removed through the stored views because two of the four, the back controls,
    // have no activity field; without this the views would keep the listeners and, through them,
    // the activity.
    view7f0a02c4.setOnClickListener(null);
    view7f0a02c4 = null;
    view7f0a155e.setOnClickListener(null);
    view7f0a155e = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a07bd.setOnClickListener(null);
    // With this last reference dropped, the binding holds neither the activity nor any of its
    // views.
    view7f0a07bd = null;
  }
}
