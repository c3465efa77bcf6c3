/*
 * Looks up every widget of the contacts edit screen in a view tree, stores each one in a field of
 * the activity, and sends clicks on fourteen views to the activity's handler methods through
 * Butter Knife's debouncing click listener. Binding happens once, in the constructor, and each
 * lookup throws right away if the layout lacks an id or holds a view of another type. The binding
 * keeps its own references to every clickable view so that unbind() can remove their listeners
 * later. unbind() nulls the activity's widget fields and these references, and a second call fails
 * because the target has already been cleared.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.SuspensionDockingScrollView;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep one instance and call unbind() when
 * it tears down its views.
 */
public class ContactsEditDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; null afterwards, and that null is how a repeated
   * unbind is detected.
   */
  private ContactsEditDataActivity target;

  /**
   * Each of these fields holds a view that got a click listener, kept only so unbind() can detach
   * the listener; none are exposed to the activity.
   */
  private View birthdayClickView;
  private View sexClickView;
  private View addressClickView;
  private View editImageTextClickView;
  private View addImageTextClickView;
  private View friendPrivateSwitchCloseClickView;
  private View friendPrivateSwitchOpenClickView;
  private View backClickView;
  private View shareTitleSelectClickView;
  private View editAvatarClickView;
  private View saveClickView;

  /**
   * Like the fields above, this one and the next are held only for unbind(); they belong to the
   * two views that share handlers with other views, initBack and initShareTitleSelect.
   */
  private View view7f0a0eff;

  private View view7f0a0948;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole window; the content
   * view must already be set, or the first required lookup throws.
   */
  public ContactsEditDataActivity_ViewBinding(ContactsEditDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; fields are filled and listeners attached in declaration order,
   * and a missing id stops binding midway with the activity partly filled.
   */
  public ContactsEditDataActivity_ViewBinding(final ContactsEditDataActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field and a listener, so the same
    // lookup serves both.
    View view;
    // findRequiredViewAsType finds the id and casts it in one step; the quoted description only
    // shapes the exception message when the id is absent or the cast fails.
    target.id_sv_contacts_edit_ced = Utils.findRequiredViewAsType(source, R.id.id_sv_contacts_edit_ced, "field 'id_sv_contacts_edit_ced'", SuspensionDockingScrollView.class);
    target.id_fl_tab_bar_ced = Utils.findRequiredViewAsType(source, R.id.id_fl_tab_bar_ced, "field 'id_fl_tab_bar_ced'", FrameLayout.class);
    target.id_riv_avatar_ced = Utils.findRequiredViewAsType(source, R.id.id_riv_avatar_ced, "field 'id_riv_avatar_ced'", RoundImageView.class);
    target.id_et_nickname_ced = Utils.findRequiredViewAsType(source, R.id.id_et_nickname_ced, "field 'id_et_nickname_ced'", EditText.class);
    target.id_tv_nickname_hint_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_nickname_hint_ced, "field 'id_tv_nickname_hint_ced'", TextView.class);
    target.id_et_true_name_ced = Utils.findRequiredViewAsType(source, R.id.id_et_true_name_ced, "field 'id_et_true_name_ced'", EditText.class);
    // Views that carry both a field and a handler are found once with findRequiredView, then cast
    // separately with castView, so the lookup and the listener share one instance; the description
    // names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.id_tv_birthday_ced, "field 'id_tv_birthday_ced' and method 'initBirthday'");
    target.id_tv_birthday_ced = Utils.castView(view, R.id.id_tv_birthday_ced, "field 'id_tv_birthday_ced'", TextView.class);
    // Kept here so unbind() can clear this listener; the activity field alone would be nulled
    // without detaching it.
    birthdayClickView = view;
    // The debouncing listener ignores a click that comes in quick succession after another, so a
    // double tap runs initBirthday once; the anonymous class captures the final target parameter,
    // not this.target, so it keeps working even after the field is nulled until the listener is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_sex_ced, "field 'id_tv_sex_ced' and method 'initSex'");
    target.id_tv_sex_ced = Utils.castView(view, R.id.id_tv_sex_ced, "field 'id_tv_sex_ced'", TextView.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSex();
      }
    });
    // These plain fields get no listener, so unbind() only nulls them.
    target.id_etw_signature_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_signature_ced, "field 'id_etw_signature_ced'", EditTextWithDel.class);
    target.id_tv_signature_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_signature_ced, "field 'id_tv_signature_ced'", TextView.class);
    target.id_et_job_ced = Utils.findRequiredViewAsType(source, R.id.id_et_job_ced, "field 'id_et_job_ced'", EditText.class);
    target.id_etw_company_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_company_ced, "field 'id_etw_company_ced'", EditTextWithDel.class);
    target.id_fl_label_tags_list_cel = Utils.findRequiredViewAsType(source, R.id.id_fl_label_tags_list_cel, "field 'id_fl_label_tags_list_cel'", FlowLayout.class);
    target.id_tv_mobile_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_mobile_ced, "field 'id_tv_mobile_ced'", TextView.class);
    target.id_etw_wechat_number_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_wechat_number_ced, "field 'id_etw_wechat_number_ced'", EditTextWithDel.class);
    target.id_etw_email_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_email_ced, "field 'id_etw_email_ced'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.id_tv_address_ced, "field 'id_tv_address_ced' and method 'initAddress'");
    target.id_tv_address_ced = Utils.castView(view, R.id.id_tv_address_ced, "field 'id_tv_address_ced'", TextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAddress();
      }
    });
    target.id_etw_detailed_address_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_detailed_address_ced, "field 'id_etw_detailed_address_ced'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.id_tv_edit_image_text_ced, "field 'id_tv_edit_image_text_ced' and method 'initEditImageText'");
    target.id_tv_edit_image_text_ced = Utils.castView(view, R.id.id_tv_edit_image_text_ced, "field 'id_tv_edit_image_text_ced'", TextView.class);
    editImageTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEditImageText();
      }
    });
    // A FrameLayout acts as the tap target here, so clicks work on the whole container, not just a
    // TextView.
    view = Utils.findRequiredView(source, R.id.id_fl_add_image_text_ced, "field 'id_fl_add_image_text_ced' and method 'initAddImageText'");
    target.id_fl_add_image_text_ced = Utils.castView(view, R.id.id_fl_add_image_text_ced, "field 'id_fl_add_image_text_ced'", FrameLayout.class);
    addImageTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAddImageText();
      }
    });
    target.id_sv_info_text_image_ced = Utils.findRequiredViewAsType(source, R.id.id_sv_info_text_image_ced, "field 'id_sv_info_text_image_ced'", ScrollView.class);
    target.id_ll_info_text_image_ced = Utils.findRequiredViewAsType(source, R.id.id_ll_info_text_image_ced, "field 'id_ll_info_text_image_ced'", LinearLayout.class);
    target.id_tv_info_text_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_info_text_ced, "field 'id_tv_info_text_ced'", TextView.class);
    target.id_ll_info_details_ced = Utils.findRequiredViewAsType(source, R.id.id_ll_info_details_ced, "field 'id_ll_info_details_ced'", LinearLayout.class);
    target.id_tv_info_details_arrow_open_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_info_details_arrow_open_ced, "field 'id_tv_info_details_arrow_open_ced'", TextView.class);
    target.id_etw_supply_info_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_supply_info_ced, "field 'id_etw_supply_info_ced'", EditTextWithDel.class);
    target.id_etw_need_info_ced = Utils.findRequiredViewAsType(source, R.id.id_etw_need_info_ced, "field 'id_etw_need_info_ced'", EditTextWithDel.class);
    target.id_tv_share_title_hint_ced = Utils.findRequiredViewAsType(source, R.id.id_tv_share_title_hint_ced, "field 'id_tv_share_title_hint_ced'", TextView.class);
    // The close and open switch images each get their own handler, so the activity decides which
    // one is visible and reacts to each separately.
    view = Utils.findRequiredView(source, R.id.id_iv_friend_frivate_switch_close_ced, "field 'id_iv_friend_frivate_switch_close_ced' and method 'initSwitchClose'");
    target.id_iv_friend_frivate_switch_close_ced = Utils.castView(view, R.id.id_iv_friend_frivate_switch_close_ced, "field 'id_iv_friend_frivate_switch_close_ced'", ImageView.class);
    friendPrivateSwitchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSwitchClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_friend_frivate_switch_open_ced, "field 'id_iv_friend_frivate_switch_open_ced' and method 'initSwitchOpen'");
    target.id_iv_friend_frivate_switch_open_ced = Utils.castView(view, R.id.id_iv_friend_frivate_switch_open_ced, "field 'id_iv_friend_frivate_switch_open_ced'", ImageView.class);
    friendPrivateSwitchOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSwitchOpen();
      }
    });
    // Listener-only bindings: the view is not stored on the activity, so the description names
    // only the method, and the local field below is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ib_back_ced, "method 'initBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_share_title_select_ced, "method 'initShareTitleSelect'");
    shareTitleSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShareTitleSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_edit_avatar_ced, "method 'initEditAvatar'");
    editAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEditAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_save_ced, "method 'initSave'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSave();
      }
    });
    // A second view that also calls initBack, so two different controls lead to the same back
    // behavior; its own field lets unbind() detach it independently.
    view = Utils.findRequiredView(source, R.id.iv_sudy_room_landscape_exit, "method 'initBack'");
    view7f0a0eff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
    // A second trigger for initShareTitleSelect alongside the share title container bound above.
    view = Utils.findRequiredView(source, R.id.id_tv_edit_share_title_ced, "method 'initShareTitleSelect'");
    view7f0a0948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initShareTitleSelect();
      }
    });
  }

  /**
   * Releases all references made by the constructor so the activity and its views are not held
   * through the listeners or this object.
   */
  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity while any later call sees null.
    ContactsEditDataActivity target = this.target;
    // A second unbind() fails here instead of throwing a NullPointerException partway through the
    // field clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every widget field that was filled, so the activity keeps no view reference after
    // unbinding; the listener-only views never had activity fields and are not listed.
    target.id_sv_contacts_edit_ced = null;
    target.id_fl_tab_bar_ced = null;
    target.id_riv_avatar_ced = null;
    target.id_et_nickname_ced = null;
    target.id_tv_nickname_hint_ced = null;
    target.id_et_true_name_ced = null;
    target.id_tv_birthday_ced = null;
    target.id_tv_sex_ced = null;
    target.id_etw_signature_ced = null;
    target.id_tv_signature_ced = null;
    target.id_et_job_ced = null;
    target.id_etw_company_ced = null;
    target.id_fl_label_tags_list_cel = null;
    target.id_tv_mobile_ced = null;
    target.id_etw_wechat_number_ced = null;
    target.id_etw_email_ced = null;
    target.id_tv_address_ced = null;
    target.id_etw_detailed_address_ced = null;
    target.id_tv_edit_image_text_ced = null;
    target.id_fl_add_image_text_ced = null;
    target.id_sv_info_text_image_ced = null;
    target.id_ll_info_text_image_ced = null;
    target.id_tv_info_text_ced = null;
    target.id_ll_info_details_ced = null;
    target.id_tv_info_details_arrow_open_ced = null;
    target.id_etw_supply_info_ced = null;
    target.id_etw_need_info_ced = null;
    target.id_tv_share_title_hint_ced = null;
    target.id_iv_friend_frivate_switch_close_ced = null;
    target.id_iv_friend_frivate_switch_open_ced = null;

    // Detaching each listener drops the anonymous class that holds the activity, then the local
    // reference is cleared; doing it in this order needs the view reference still present, so it
    // must come before the null assignment.
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    editImageTextClickView.setOnClickListener(null);
    editImageTextClickView = null;
    addImageTextClickView.setOnClickListener(null);
    addImageTextClickView = null;
    friendPrivateSwitchCloseClickView.setOnClickListener(null);
    friendPrivateSwitchCloseClickView = null;
    friendPrivateSwitchOpenClickView.setOnClickListener(null);
    friendPrivateSwitchOpenClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareTitleSelectClickView.setOnClickListener(null);
    shareTitleSelectClickView = null;
    editAvatarClickView.setOnClickListener(null);
    editAvatarClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    // The two shared-handler views are detached the same way; leaving one out would keep its
    // listener, and with it the activity, reachable from the view.
    view7f0a0eff.setOnClickListener(null);
    view7f0a0eff = null;
    view7f0a0948.setOnClickListener(null);
    view7f0a0948 = null;
  }
}
