/*
 * Binds the views of LiveAnchorAssistantActivity through ButterKnife and routes their clicks to
 * the activity's handler methods. The constructor looks up each view id under one root view,
 * writes four of them into the activity's fields and attaches a debounced click listener to each
 * clickable view. Four handlers are reached from two views each: initBack, initUserManagementList,
 * initMicrophone and initLotteryDraw. unbind reverses all of this: it clears the activity's
 * fields, detaches every listener and drops the stored views, and it may be called only once.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;

public class LiveAnchorAssistantActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views and clicks; set to null by unbind, which is how a
   * second unbind is detected.
   */
  private LiveAnchorAssistantActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later; the listeners
   * themselves hold the target.
   */
  private View selectionChatBtnView;
  private View backView;
  private View couponView;
  private View adminListView;
  private View userManagementView;
  private View microphoneView;
  private View backgroundMusicView;
  private View playPptView;
  private View lotteryDrawView;
  private View handOutRedEnvelopesView;
  private View playVideoView;
  private View lianMaiManagementView;

  /**
   * Like the fields above, this keeps a second clickable view whose handler duplicates one bound
   * earlier, so unbind can detach it.
   */
  private View view7f0a0838;

  private View view7f0a0e2a;

  private View view7f0a0de5;

  private View view7f0a0a92;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the activity's
   * whole window.
   */
  public LiveAnchorAssistantActivity_ViewBinding(LiveAnchorAssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is "required": if an id is missing from the layout, ButterKnife throws
   * IllegalStateException with the quoted description, so the layout must contain all of these ids
   * before the binding is created.
   */
  public LiveAnchorAssistantActivity_ViewBinding(final LiveAnchorAssistantActivity target,
      View source) {
    this.target = target;

    // The AsType lookup also fails with IllegalStateException if the found view is not a
    // FrameLayout.
    target.id_fl_chat_edit_laa = Utils.findRequiredViewAsType(source, R.id.id_fl_chat_edit_laa, "field 'id_fl_chat_edit_laa'", FrameLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once into the local variable,
    // cast for the field, and the same instance is kept for its listener.
    target.selection_chat_btn_laa = Utils.castView(view = Utils.findRequiredView(source, R.id.selection_chat_btn_laa, "field 'selection_chat_btn_laa' and method 'initChatSend'"), R.id.selection_chat_btn_laa, "field 'selection_chat_btn_laa'", TextView.class);
    selectionChatBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the previous
    // click's posted reset, so one tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initChatSend();
    }
    });
    target.id_tv_lian_mai_num_laa = Utils.findRequiredViewAsType(source, R.id.id_tv_lian_mai_num_laa, "field 'id_tv_lian_mai_num_laa'", TextView.class);
    target.id_et_message_laa = Utils.findRequiredViewAsType(source, R.id.id_et_message_laa, "field 'id_et_message_laa'", EditText.class);
    // Click-only binding: no field is assigned, and the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.id_ib_back_laa, "method 'initBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initBack();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_coupon_laa, "method 'initCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initCoupon();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_admin_list_laa, "method 'initAdminList'");
    adminListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initAdminList();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_user_management_laa, "method 'initUserManagementList'");
    userManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initUserManagementList();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_microphone_laa, "method 'initMicrophone'");
    microphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initMicrophone();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_background_music_laa, "method 'initBackGroundMusic'");
    backgroundMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initBackGroundMusic();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_play_ppt_laa, "method 'initPlayPPT'");
    playPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initPlayPPT();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_live_lottery_draw_laa, "method 'initLotteryDraw'");
    lotteryDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initLotteryDraw();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_hand_out_red_envelopes_laa, "method 'initHandOutRedEnvelopes'");
    handOutRedEnvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initHandOutRedEnvelopes();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_play_video_laa, "method 'initPlayVideo'");
    playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initPlayVideo();
    }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_lian_mai_management_laa, "method 'initLianMaiManagement'");
    lianMaiManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View v) {
    target.initLianMaiManagement();
    }
    });
    // A second view routed to initBack, so both the back button and this close view run the same
    // method.
    view = Utils.findRequiredView(source, R.id.id_tv_close_laa, "method 'initBack'");
    view7f0a0838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initBack();
      }
    });
    // A second view that also opens initUserManagementList.
    view = Utils.findRequiredView(source, R.id.id_tv_user_management_list_laa, "method 'initUserManagementList'");
    view7f0a0e2a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initUserManagementList();
      }
    });
    // A second view that also calls initMicrophone.
    view = Utils.findRequiredView(source, R.id.id_tv_toggle_microphone_laa, "method 'initMicrophone'");
    view7f0a0de5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initMicrophone();
      }
    });
    // A second view that also calls initLotteryDraw.
    view = Utils.findRequiredView(source, R.id.id_tv_lottery_draw_list_laa, "method 'initLotteryDraw'");
    view7f0a0a92 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.initLotteryDraw();
      }
    });
  }

  @Override
  public void unbind() {
    LiveAnchorAssistantActivity target = this.target;
    // target is read into a local and then cleared, so a repeated unbind fails here instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding.
    target.id_fl_chat_edit_laa = null;
    target.selection_chat_btn_laa = null;
    target.id_tv_lian_mai_num_laa = null;
    target.id_et_message_laa = null;

    // Removing each listener matters because the anonymous listeners capture target; leaving them
    // attached would keep the activity reachable from its views.
    selectionChatBtnView.setOnClickListener(null);
    selectionChatBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    adminListView.setOnClickListener(null);
    adminListView = null;
    userManagementView.setOnClickListener(null);
    userManagementView = null;
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    backgroundMusicView.setOnClickListener(null);
    backgroundMusicView = null;
    playPptView.setOnClickListener(null);
    playPptView = null;
    lotteryDrawView.setOnClickListener(null);
    lotteryDrawView = null;
    handOutRedEnvelopesView.setOnClickListener(null);
    handOutRedEnvelopesView = null;
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    lianMaiManagementView.setOnClickListener(null);
    lianMaiManagementView = null;
    view7f0a0838.setOnClickListener(null);
    view7f0a0838 = null;
    view7f0a0e2a.setOnClickListener(null);
    view7f0a0e2a = null;
    view7f0a0de5.setOnClickListener(null);
    view7f0a0de5 = null;
    view7f0a0a92.setOnClickListener(null);
    view7f0a0a92 = null;
  }
}
