/*
 * Wires the live-room screen's views into a LiveActivity and sends their taps to no-argument
 * handler methods on that activity. The constructor looks up each view by resource id under a root
 * view. Where the activity has a field for the view, it casts the view to that field's type and
 * stores it there. Where the view is tappable, it installs a debouncing click listener and keeps
 * the view in a private field of this binder. unbind later clears the activity's fields and
 * removes every listener through those private references, and it may run only once. Many handlers
 * are reached from two or more views, so a change to one handler changes what each of those views
 * does.
 */
package com.obmetec.util.agora.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.view.RoundImageView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Acts as the Unbinder the activity holds between binding and teardown. While target is non-null,
 * the activity's view fields and all listeners below are live; once unbind runs, this object is
 * spent.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null first. That null is the only
   * marker unbind uses to detect a second call.
   */
  private LiveActivity target;

  /**
   * Each of the fields from here to the end of the list holds one view that received a click
   * listener in the constructor. They exist so that unbind can call setOnClickListener(null) on
   * exactly those views. Their declaration order does not strictly follow the wiring order in the
   * constructor, so search by name rather than by position.
   */
  private View idRivLiveHeadPictureLrClickView;
  private View liveVideoGridLayoutClickView;
  private View idVvCdnVideoLrClickView;
  private View idTvAdvanceStartLiveLrClickView;
  private View idTvLiveUserChatLrClickView;
  private View idIvMusicIdentificationLvClickView;
  private View idIvLiveUserPopularRecommendationLrClickView;
  private View idFlHotProductLrClickView;
  private View idLiveCouponLrClickView;
  private View idLiveLotteryLrClickView;
  private View idLiveRedEnvelopeLrClickView;
  private View idIvLiveLandscapeEnlargeLrClickView;
  private View idFlLandscapeInvitationHangUpLrClickView;
  private View idFlInvitationHangUpLrClickView;
  /**
   * Holds the view with id id_tv_live_pay_lr, despite the word order in its name. The similarly
   * named idTvLivePayClickView further down holds id_tv_live_pay, and both views call initLivePay.
   */
  private View idTvLiveLrPayClickView;
  private View idTvClosePptLvClickView;
  private View idIvSwitchPptLeftClickView;
  private View idIvSwitchPptRightClickView;
  private View idFlCountDownLrClickView;
  private View idTvLiveNewMessageLrClickView;
  private View idTvFollowAnchorClickView;
  private View idTvVideoCloseLvClickView;
  private View idTvAnchorBarrageSwitchLrClickView;
  private View idTvUserBarrageSwitchLrClickView;
  private View idIvLiveCouponClickView;
  private View idTvUserLiveBrokenNetWorkReloadClickView;
  private View idIvLiveChatClickView;
  private View idIvShareLiveLrClickView;
  private View idLlPosterShareLrClickView;
  private View idLlLinkShareLrClickView;
  private View idIvUserLiveRewardClickView;
  private View idIvCheckPptMoreClickView;
  private View idIvLivePopularRecommendationLrClickView;
  private View idIvLiveMoreLrClickView;
  private View idIvUserReceiveShoppingCloseLrClickView;
  private View idFlUserLiveMoreLrClickView;
  private View idFlLianMaiLrClickView;
  private View idIvUserLianMaiLrClickView;
  /**
   * Declared here, but its view is wired in the constructor right after the follow button, before
   * the video close button. Both of those views route to initVideoStop.
   */
  private View idLlVideoStopViewLvClickView;
  private View idTvDetailCollectCouponsClickView;
  private View idLlLiveNameBoardClickView;
  private View liveBottomCommunalLayoutClickView;
  private View liveBottomCommunalLayClickView;
  private View liveRoomSurfaceViewClickView;
  private View idTvUserLiveReloadClickView;
  private View idLlLotteryLrClickView;
  private View idLlEnvelopeLrClickView;
  private View idFlLiveChatLrClickView;
  private View idTvAdvanceStartBroadcastClickView;
  private View idIvShareLrClickView;
  private View idLlPosterDialogLrClickView;
  private View idLlLinkDialogLrClickView;
  /**
   * Holds id_tv_live_pay, the second route to initLivePay, besides id_tv_live_pay_lr kept in
   * idTvLiveLrPayClickView.
   */
  private View idTvLivePayClickView;
  private View idIvHotProductClickView;
  private View idLlUserChatLrClickView;
  private View idLlRewardLrClickView;
  private View idIvRotationLrClickView;
  private View idIvPortraitHangUpLrClickView;
  private View idIvLandscapeHangUpLrClickView;
  private View idLlCouponLrClickView;
  private View idFlLivePptCloseClickView;
  private View idIvLiveLastClickView;
  private View idIvLiveNextClickView;
  private View idIvLivePptMoreClickView;
  private View idLlBuyShoppingLrClickView;
  private View idTvLiveQuestionShoppingLrClickView;
  private View idIvLiveMoreMenuLrClickView;
  private View idIvHotProductCloseLrClickView;
  private View idIvLiveMoreMenuClickView;
  private View idIvLiveApplyToJoinLrClickView;
  private View idFlAfterTheBrorderLrClickView;

  /**
   * Searches the activity's whole window by using the decor view as the root. It must run after
   * the activity's content view is set. Otherwise the first required id is not found and the
   * delegated constructor throws before any binding is returned.
   */
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root that contains every id below. Lookups run top to bottom and stop at the first
   * view that is absent or of the wrong type. In that case the constructor throws, and the
   * activity fields and listeners set before that point stay in place because no Unbinder is
   * returned to undo them.
   */
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    // Stored before any lookup. The listeners below call the final parameter, not this field, so
    // clearing this field in unbind does not stop them. That is why unbind also removes every
    // listener.
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener. The view is
    // found once, cast for the field, saved for unbind, and then given its listener.
    View view;
    // Fills the field roomName from id id_tv_live_room_name_lr, so field and id names differ here.
    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view is
    // not a TextView. The quoted description is used only to build that message.
    target.roomName = Utils.findRequiredViewAsType(source, R.id.id_tv_live_room_name_lr, "field 'roomName'", TextView.class);
    target.id_tv_audience_num = Utils.findRequiredViewAsType(source, R.id.id_tv_audience_num, "field 'id_tv_audience_num'", TextView.class);
    target.id_iv_user_close_lr = Utils.findRequiredViewAsType(source, R.id.id_iv_user_close_lr, "field 'id_iv_user_close_lr'", ImageView.class);
    // Another field whose name differs from its id: topLayout is filled from live_room_top_layout
    // and must be a FrameLayout.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.live_room_top_layout, "field 'topLayout'", FrameLayout.class);
    target.id_view_vertical_scree_lr = Utils.findRequiredViewAsType(source, R.id.id_view_vertical_scree_lr, "field 'id_view_vertical_scree_lr'", FrameLayout.class);
    target.id_view_horizontal_scree_lr = Utils.findRequiredViewAsType(source, R.id.id_view_horizontal_scree_lr, "field 'id_view_horizontal_scree_lr'", FrameLayout.class);
    // Finding and casting happen in two steps because the same view also needs a listener. The
    // description names both the field and the method so that a missing-view error points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.id_riv_live_head_picture_lr, "field 'iconView' and method 'onLiveNameBoard'");
    // castView checks the found view against RoundImageView and throws if the layout declares
    // another class at this id.
    target.iconView = Utils.castView(view, R.id.id_riv_live_head_picture_lr, "field 'iconView'", RoundImageView.class);
    // Kept only so unbind can detach the listener below. The activity's iconView field refers to
    // the same view object.
    idRivLiveHeadPictureLrClickView = view;
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
    // and re-enables it by posting to the main thread. A second tap on any view bound in this
    // constructor is therefore dropped if it arrives before that post runs. The clicked view p0 is
    // never passed on, so each handler sees only the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onLiveNameBoard is also reached from id_ll_live_name_board, which is wired further down
        // without a field. Both the avatar and that board run this same method.
        target.onLiveNameBoard();
      }
    });
    // The video grid, the CDN video view, the countdown frame and the three bottom views wired
    // at the end all route to initControlOnClickListener, so a tap on any of them runs the same
    // handler.
    view = Utils.findRequiredView(source, R.id.live_video_grid_layout, "field 'mVideoGridContainer' and method 'initControlOnClickListener'");
    target.mVideoGridContainer = Utils.castView(view, R.id.live_video_grid_layout, "field 'mVideoGridContainer'", VideoNewGridContainer.class);
    liveVideoGridLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    // Shares initControlOnClickListener with the grid container, the countdown frame and the
    // bottom views.
    view = Utils.findRequiredView(source, R.id.id_vv_cdn_video_lr, "field 'mCdnVideo' and method 'initControlOnClickListener'");
    target.mCdnVideo = Utils.castView(view, R.id.id_vv_cdn_video_lr, "field 'mCdnVideo'", EVideoView.class);
    idVvCdnVideoLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    // Only the RecyclerView itself is stored here. No adapter or layout manager is set.
    target.id_rv_message_list = Utils.findRequiredViewAsType(source, R.id.id_rv_message_list, "field 'id_rv_message_list'", RecyclerView.class);
    target.id_tv_count_down_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_count_down_lr, "field 'id_tv_count_down_lr'", TextView.class);
    target.id_tv_fabulous_num_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_fabulous_num_lr, "field 'id_tv_fabulous_num_lr'", TextView.class);
    // Cast to Button, so the layout at id_iv_fabulous_more must be a Button or a subclass of it,
    // or castView throws. The user-side counterpart id_iv_user_fabulous_more is bound the same way
    // further down, and neither gets a listener in this constructor.
    target.id_iv_fabulous_more = Utils.findRequiredViewAsType(source, R.id.id_iv_fabulous_more, "field 'id_iv_fabulous_more'", Button.class);
    target.id_tv_go_room_notice_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_go_room_notice_lr, "field 'id_tv_go_room_notice_lr'", TextView.class);
    target.id_tv_go_buy_notice_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_go_buy_notice_lr, "field 'id_tv_go_buy_notice_lr'", TextView.class);
    target.id_rl_anchor_bottom_lr = Utils.findRequiredViewAsType(source, R.id.id_rl_anchor_bottom_lr, "field 'id_rl_anchor_bottom_lr'", RelativeLayout.class);
    // initAdvanceStartLive is also called from id_tv_advance_start_broadcast, which is bound
    // further down with no activity field.
    view = Utils.findRequiredView(source, R.id.id_tv_advance_start_live_lr, "field 'id_tv_advance_start_live_lr' and method 'initAdvanceStartLive'");
    target.id_tv_advance_start_live_lr = Utils.castView(view, R.id.id_tv_advance_start_live_lr, "field 'id_tv_advance_start_live_lr'", TextView.class);
    idTvAdvanceStartLiveLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAdvanceStartLive();
      }
    });
    target.id_ll_count_down_content_lr = Utils.findRequiredViewAsType(source, R.id.id_ll_count_down_content_lr, "field 'id_ll_count_down_content_lr'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted. Only the id's
    // presence is required.
    target.id_view_leave_temporarily_lr = Utils.findRequiredView(source, R.id.id_view_leave_temporarily_lr, "field 'id_view_leave_temporarily_lr'");
    target.id_rl_user_bottom_lr = Utils.findRequiredViewAsType(source, R.id.id_rl_user_bottom_lr, "field 'id_rl_user_bottom_lr'", RelativeLayout.class);
    // initUserChatEdit is also reached from id_ll_user_chat_lr, wired further down. It is a
    // different method from initChatEdit, which id_iv_live_chat and id_fl_live_chat_lr call.
    view = Utils.findRequiredView(source, R.id.id_tv_live_user_chat_lr, "field 'id_tv_live_user_chat_lr' and method 'initUserChatEdit'");
    target.id_tv_live_user_chat_lr = Utils.castView(view, R.id.id_tv_live_user_chat_lr, "field 'id_tv_live_user_chat_lr'", TextView.class);
    idTvLiveUserChatLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserChatEdit();
      }
    });
    target.id_iv_user_fabulous_more = Utils.findRequiredViewAsType(source, R.id.id_iv_user_fabulous_more, "field 'id_iv_user_fabulous_more'", Button.class);
    // The cast is to KsgLikeView, so the layout must declare that class or a subclass at
    // id_kl_like_view_lr.
    target.id_kl_like_view_lr = Utils.findRequiredViewAsType(source, R.id.id_kl_like_view_lr, "field 'id_kl_like_view_lr'", KsgLikeView.class);
    target.id_ll_share_dialog_lr = Utils.findRequiredViewAsType(source, R.id.id_ll_share_dialog_lr, "field 'id_ll_share_dialog_lr'", LinearLayout.class);
    target.id_ll_network_status = Utils.findRequiredViewAsType(source, R.id.id_ll_network_status, "field 'id_ll_network_status'", LinearLayout.class);
    // Like id_view_leave_temporarily_lr, this is stored as an uncast View, so its class in the
    // layout is not checked.
    target.id_view_network_status_color = Utils.findRequiredView(source, R.id.id_view_network_status_color, "field 'id_view_network_status_color'");
    target.id_tv_network_status_hint = Utils.findRequiredViewAsType(source, R.id.id_tv_network_status_hint, "field 'id_tv_network_status_hint'", TextView.class);
    target.id_ll_user_live_broken_net_work = Utils.findRequiredViewAsType(source, R.id.id_ll_user_live_broken_net_work, "field 'id_ll_user_live_broken_net_work'", LinearLayout.class);
    // initMusicIdentification has this view as its only route in this binder.
    view = Utils.findRequiredView(source, R.id.id_iv_music_identification_lv, "field 'id_iv_music_identification_lv' and method 'initMusicIdentification'");
    target.id_iv_music_identification_lv = Utils.castView(view, R.id.id_iv_music_identification_lv, "field 'id_iv_music_identification_lv'", ImageView.class);
    idIvMusicIdentificationLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initMusicIdentification();
      }
    });
    // This view, id_iv_live_popular_recommendation_lr and the two shopping views, bound further
    // down, all call initPopularRecommendation.
    view = Utils.findRequiredView(source, R.id.id_iv_live_user_popular_recommendation_lr, "field 'id_iv_live_user_popular_recommendation_lr' and method 'initPopularRecommendation'");
    target.id_iv_live_user_popular_recommendation_lr = Utils.castView(view, R.id.id_iv_live_user_popular_recommendation_lr, "field 'id_iv_live_user_popular_recommendation_lr'", ImageView.class);
    idIvLiveUserPopularRecommendationLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPopularRecommendation();
      }
    });
    // The hot product frame and id_iv_hot_product, wired further down, both call initHotProduct.
    // Closing that area goes through initUserReceiveShoppingClose instead.
    view = Utils.findRequiredView(source, R.id.id_fl_hot_product_lr, "field 'id_fl_hot_product_lr' and method 'initHotProduct'");
    target.id_fl_hot_product_lr = Utils.castView(view, R.id.id_fl_hot_product_lr, "field 'id_fl_hot_product_lr'", FrameLayout.class);
    idFlHotProductLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHotProduct();
      }
    });
    // The commodity cover, title, money and agent-hint views are stored without listeners. Taps on
    // them reach a handler only if a parent bound here, such as id_fl_hot_product_lr, receives the
    // click.
    target.id_riv_commodity_cover_lr = Utils.findRequiredViewAsType(source, R.id.id_riv_commodity_cover_lr, "field 'id_riv_commodity_cover_lr'", RoundImageView.class);
    target.id_tv_commodity_title_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_title_lr, "field 'id_tv_commodity_title_lr'", TextView.class);
    target.id_tv_commodity_money_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_money_lr, "field 'id_tv_commodity_money_lr'", TextView.class);
    target.id_tv_commodity_agent_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_agent_hint_lr, "field 'id_tv_commodity_agent_hint_lr'", TextView.class);
    target.id_fl_live_red_envelopes_barrage_lr = Utils.findRequiredViewAsType(source, R.id.id_fl_live_red_envelopes_barrage_lr, "field 'id_fl_live_red_envelopes_barrage_lr'", FrameLayout.class);
    target.id_tv_reward_nickname_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_nickname_lr, "field 'id_tv_reward_nickname_lr'", TextView.class);
    target.id_tv_reward_money_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_money_lr, "field 'id_tv_reward_money_lr'", TextView.class);
    target.id_riv_reward_avatar_lr = Utils.findRequiredViewAsType(source, R.id.id_riv_reward_avatar_lr, "field 'id_riv_reward_avatar_lr'", RoundImageView.class);
    target.id_tv_live_broken_net_work_hint = Utils.findRequiredViewAsType(source, R.id.id_tv_live_broken_net_work_hint, "field 'id_tv_live_broken_net_work_hint'", TextView.class);
    target.id_ll_live_welfare_zone_lr = Utils.findRequiredViewAsType(source, R.id.id_ll_live_welfare_zone_lr, "field 'id_ll_live_welfare_zone_lr'", LinearLayout.class);
    // initGrantCoupon is reached from this ImageView and from id_ll_coupon_lr. It is distinct from
    // initCollectCoupons, which id_iv_live_coupon and id_tv_detail_collect_coupons call.
    view = Utils.findRequiredView(source, R.id.id_live_coupon_lr, "field 'id_live_coupon_lr' and method 'initGrantCoupon'");
    target.id_live_coupon_lr = Utils.castView(view, R.id.id_live_coupon_lr, "field 'id_live_coupon_lr'", ImageView.class);
    idLiveCouponLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGrantCoupon();
      }
    });
    // initLotteryTurntable is reached from this frame and from id_ll_lottery_lr, wired further
    // down.
    view = Utils.findRequiredView(source, R.id.id_live_lottery_lr, "field 'id_live_lottery_lr' and method 'initLotteryTurntable'");
    target.id_live_lottery_lr = Utils.castView(view, R.id.id_live_lottery_lr, "field 'id_live_lottery_lr'", FrameLayout.class);
    idLiveLotteryLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLotteryTurntable();
      }
    });
    target.id_tv_live_lottery_count_down_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_live_lottery_count_down_hint_lr, "field 'id_tv_live_lottery_count_down_hint_lr'", TextView.class);
    // initGrabRedEnvelope is reached from this frame and from id_ll_envelope_lr, wired further
    // down.
    view = Utils.findRequiredView(source, R.id.id_live_red_envelope_lr, "field 'id_live_red_envelope_lr' and method 'initGrabRedEnvelope'");
    target.id_live_red_envelope_lr = Utils.castView(view, R.id.id_live_red_envelope_lr, "field 'id_live_red_envelope_lr'", FrameLayout.class);
    idLiveRedEnvelopeLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGrabRedEnvelope();
      }
    });
    target.id_riv_live_red_envelope_user_lr = Utils.findRequiredViewAsType(source, R.id.id_riv_live_red_envelope_user_lr, "field 'id_riv_live_red_envelope_user_lr'", RoundImageView.class);
    target.id_tv_live_red_envelope_num_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_live_red_envelope_num_lr, "field 'id_tv_live_red_envelope_num_lr'", TextView.class);
    target.id_tv_live_red_envelope_count_down_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_live_red_envelope_count_down_hint_lr, "field 'id_tv_live_red_envelope_count_down_hint_lr'", TextView.class);
    // Both the ImageView field and the click use this one view; initUserScreen is also reached
    // from id_iv_rotation_lr, wired at the end.
    view = Utils.findRequiredView(source, R.id.id_iv_live_landscape_enlarge_lr, "field 'id_iv_live_landscape_enlarge_lr' and method 'initUserScreen'");
    target.id_iv_live_landscape_enlarge_lr = Utils.castView(view, R.id.id_iv_live_landscape_enlarge_lr, "field 'id_iv_live_landscape_enlarge_lr'", ImageView.class);
    idIvLiveLandscapeEnlargeLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserScreen();
      }
    });
    // Stored as an uncast View even though its neighbours are typed. Any view class at
    // id_tv_answering_lr passes.
    target.id_tv_answering_lr = Utils.findRequiredView(source, R.id.id_tv_answering_lr, "field 'id_tv_answering_lr'");
    target.id_fl_other_view_lr = Utils.findRequiredViewAsType(source, R.id.id_fl_other_view_lr, "field 'id_fl_other_view_lr'", FrameLayout.class);
    target.id_ll_live_message_lr = Utils.findRequiredViewAsType(source, R.id.id_ll_live_message_lr, "field 'id_ll_live_message_lr'", LinearLayout.class);
    target.id_fl_user_message_lr = Utils.findRequiredViewAsType(source, R.id.id_fl_user_message_lr, "field 'id_fl_user_message_lr'", FrameLayout.class);
    target.id_tv_user_message_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_user_message_hint_lr, "field 'id_tv_user_message_hint_lr'", TextView.class);
    target.id_fl_anchor_message_lr = Utils.findRequiredViewAsType(source, R.id.id_fl_anchor_message_lr, "field 'id_fl_anchor_message_lr'", FrameLayout.class);
    target.id_tv_anchor_message_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_anchor_message_hint_lr, "field 'id_tv_anchor_message_hint_lr'", TextView.class);
    // Both hang-up frames, landscape here and portrait next, call initHangUp, as do the two
    // hang-up buttons wired at the end. The handler gets no view argument, so it cannot tell
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.id_fl_landscape_invitation_hang_up_lr, "field 'id_fl_landscape_invitation_hang_up_lr' and method 'initHangUp'");
    target.id_fl_landscape_invitation_hang_up_lr = Utils.castView(view, R.id.id_fl_landscape_invitation_hang_up_lr, "field 'id_fl_landscape_invitation_hang_up_lr'", FrameLayout.class);
    idFlLandscapeInvitationHangUpLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_invitation_hang_up_lr, "field 'id_fl_invitation_hang_up_lr' and method 'initHangUp'");
    target.id_fl_invitation_hang_up_lr = Utils.castView(view, R.id.id_fl_invitation_hang_up_lr, "field 'id_fl_invitation_hang_up_lr'", FrameLayout.class);
    idFlInvitationHangUpLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHangUp();
      }
    });
    target.id_tv_price_hint_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_price_hint_lr, "field 'id_tv_price_hint_lr'", TextView.class);
    // initLivePay is reached from this TextView and from id_tv_live_pay. The view here is saved in
    // idTvLiveLrPayClickView.
    view = Utils.findRequiredView(source, R.id.id_tv_live_pay_lr, "field 'id_tv_live_pay_lr' and method 'initLivePay'");
    target.id_tv_live_pay_lr = Utils.castView(view, R.id.id_tv_live_pay_lr, "field 'id_tv_live_pay_lr'", TextView.class);
    idTvLiveLrPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLivePay();
      }
    });
    // id_tv_lian_mai_num_lr and id_tv_admin_lian_mai_num_lr are both display-only TextViews.
    // Neither gets a listener here.
    target.id_tv_lian_mai_num_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_lian_mai_num_lr, "field 'id_tv_lian_mai_num_lr'", TextView.class);
    // The CDN error container, its hint and the let-me-try TextView are stored without listeners.
    // A tap on id_tv_cdn_error_let_me_try runs no handler bound in this binder.
    target.id_ll_live_cdn_info_error = Utils.findRequiredViewAsType(source, R.id.id_ll_live_cdn_info_error, "field 'id_ll_live_cdn_info_error'", LinearLayout.class);
    target.id_tv_cdn_error_hint = Utils.findRequiredViewAsType(source, R.id.id_tv_cdn_error_hint, "field 'id_tv_cdn_error_hint'", TextView.class);
    target.id_tv_cdn_error_let_me_try = Utils.findRequiredViewAsType(source, R.id.id_tv_cdn_error_let_me_try, "field 'id_tv_cdn_error_let_me_try'", TextView.class);
    target.id_tv_admin_lian_mai_num_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_admin_lian_mai_num_lr, "field 'id_tv_admin_lian_mai_num_lr'", TextView.class);
    // closeLivePpt, switchPptLeft and switchPptRight each come from this view and from one of
    // the PPT controls wired at the end.
    view = Utils.findRequiredView(source, R.id.id_tv_close_ppt_lv, "field 'id_tv_close_ppt_lv' and method 'closeLivePpt'");
    target.id_tv_close_ppt_lv = Utils.castView(view, R.id.id_tv_close_ppt_lv, "field 'id_tv_close_ppt_lv'", TextView.class);
    idTvClosePptLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLivePpt();
      }
    });
    // This frame gets no listener. checkPptMore is reached only from id_iv_check_ppt_more and
    // id_iv_live_ppt_more.
    target.id_fl_ppt_more_lv = Utils.findRequiredViewAsType(source, R.id.id_fl_ppt_more_lv, "field 'id_fl_ppt_more_lv'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.id_iv_switch_ppt_left, "field 'id_iv_switch_ppt_left' and method 'switchPptLeft'");
    target.id_iv_switch_ppt_left = Utils.castView(view, R.id.id_iv_switch_ppt_left, "field 'id_iv_switch_ppt_left'", ImageView.class);
    idIvSwitchPptLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPptLeft();
      }
    });
    // The current-page and page-count TextViews are display-only here. Page changes come only from
    // the switchPptLeft and switchPptRight handlers.
    target.id_tv_ppt_current_page = Utils.findRequiredViewAsType(source, R.id.id_tv_ppt_current_page, "field 'id_tv_ppt_current_page'", TextView.class);
    target.id_tv_ppt_page_count = Utils.findRequiredViewAsType(source, R.id.id_tv_ppt_page_count, "field 'id_tv_ppt_page_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_switch_ppt_right, "field 'id_iv_switch_ppt_right' and method 'switchPptRight'");
    target.id_iv_switch_ppt_right = Utils.castView(view, R.id.id_iv_switch_ppt_right, "field 'id_iv_switch_ppt_right'", ImageView.class);
    idIvSwitchPptRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPptRight();
      }
    });
    target.id_fl_live_look_ppt = Utils.findRequiredViewAsType(source, R.id.id_fl_live_look_ppt, "field 'id_fl_live_look_ppt'", FrameLayout.class);
    target.id_iv_ppt_show_cover_lr = Utils.findRequiredViewAsType(source, R.id.id_iv_ppt_show_cover_lr, "field 'id_iv_ppt_show_cover_lr'", ImageView.class);
    // Third view sending taps to initControlOnClickListener; a change to that handler affects all
    // of them.
    view = Utils.findRequiredView(source, R.id.id_fl_count_down_lr, "field 'id_fl_count_down_lr' and method 'initControlOnClickListener'");
    target.id_fl_count_down_lr = Utils.castView(view, R.id.id_fl_count_down_lr, "field 'id_fl_count_down_lr'", FrameLayout.class);
    idFlCountDownLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    target.id_iv_cover_frosted_glass_lr = Utils.findRequiredViewAsType(source, R.id.id_iv_cover_frosted_glass_lr, "field 'id_iv_cover_frosted_glass_lr'", ImageView.class);
    target.id_tv_cd_day_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_cd_day_lr, "field 'id_tv_cd_day_lr'", TextView.class);
    target.id_tv_cd_hour_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_cd_hour_lr, "field 'id_tv_cd_hour_lr'", TextView.class);
    target.id_tv_cd_min_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_cd_min_lr, "field 'id_tv_cd_min_lr'", TextView.class);
    target.id_tv_cd_second_lr = Utils.findRequiredViewAsType(source, R.id.id_tv_cd_second_lr, "field 'id_tv_cd_second_lr'", TextView.class);
    target.id_ll_live_count_down_lr = Utils.findRequiredViewAsType(source, R.id.id_ll_live_count_down_lr, "field 'id_ll_live_count_down_lr'", LinearLayout.class);
    // initNewMessage has this TextView as its only route.
    view = Utils.findRequiredView(source, R.id.id_tv_live_new_message_lr, "field 'id_tv_live_new_message_lr' and method 'initNewMessage'");
    target.id_tv_live_new_message_lr = Utils.castView(view, R.id.id_tv_live_new_message_lr, "field 'id_tv_live_new_message_lr'", TextView.class);
    idTvLiveNewMessageLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initNewMessage();
      }
    });
    // onFollowAnchor has this TextView as its only route.
    view = Utils.findRequiredView(source, R.id.id_tv_follow_anchor, "field 'id_tv_follow_anchor' and method 'onFollowAnchor'");
    target.id_tv_follow_anchor = Utils.castView(view, R.id.id_tv_follow_anchor, "field 'id_tv_follow_anchor'", TextView.class);
    idTvFollowAnchorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowAnchor();
      }
    });
    // The whole LinearLayout is the tap target, so a tap anywhere inside it that no child consumes
    // runs initVideoStop.
    view = Utils.findRequiredView(source, R.id.id_ll_video_stop_view_lv, "field 'id_ll_video_stop_view_lv' and method 'initVideoStop'");
    target.id_ll_video_stop_view_lv = Utils.castView(view, R.id.id_ll_video_stop_view_lv, "field 'id_ll_video_stop_view_lv'", LinearLayout.class);
    idLlVideoStopViewLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initVideoStop();
      }
    });
    // The position and duration TextViews have no listeners. Only the stop container and the close
    // button end playback through initVideoStop.
    target.id_tv_play_video_position_lv = Utils.findRequiredViewAsType(source, R.id.id_tv_play_video_position_lv, "field 'id_tv_play_video_position_lv'", TextView.class);
    target.id_tv_video_duration_lv = Utils.findRequiredViewAsType(source, R.id.id_tv_video_duration_lv, "field 'id_tv_video_duration_lv'", TextView.class);
    // initVideoStop is reached from this view and from id_ll_video_stop_view_lv.
    view = Utils.findRequiredView(source, R.id.id_tv_video_close_lv, "field 'id_tv_video_close_lv' and method 'initVideoStop'");
    target.id_tv_video_close_lv = Utils.castView(view, R.id.id_tv_video_close_lv, "field 'id_tv_video_close_lv'", TextView.class);
    idTvVideoCloseLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initVideoStop();
      }
    });
    // The anchor switch here and the user switch next both call initLiveBarrageSwitch with no
    // argument. The handler must therefore work out which side applies from the activity's own
    // state, not from the view tapped.
    view = Utils.findRequiredView(source, R.id.id_tv_anchor_barrage_switch_lr, "field 'id_tv_anchor_barrage_switch_lr' and method 'initLiveBarrageSwitch'");
    target.id_tv_anchor_barrage_switch_lr = Utils.castView(view, R.id.id_tv_anchor_barrage_switch_lr, "field 'id_tv_anchor_barrage_switch_lr'", TextView.class);
    idTvAnchorBarrageSwitchLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLiveBarrageSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_user_barrage_switch_lr, "field 'id_tv_user_barrage_switch_lr' and method 'initLiveBarrageSwitch'");
    target.id_tv_user_barrage_switch_lr = Utils.castView(view, R.id.id_tv_user_barrage_switch_lr, "field 'id_tv_user_barrage_switch_lr'", TextView.class);
    idTvUserBarrageSwitchLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLiveBarrageSwitch();
      }
    });
    // Cast to the IDanmakuView interface, so the class declared at id_idv_danmaku_container_lr
    // must implement that interface, or castView throws.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.id_idv_danmaku_container_lr, "field 'mDanmakuView'", IDanmakuView.class);
    // initCollectCoupons is reached from this ImageView and from id_tv_detail_collect_coupons,
    // wired further down without a field.
    view = Utils.findRequiredView(source, R.id.id_iv_live_coupon, "field 'id_iv_live_coupon' and method 'initCollectCoupons'");
    target.id_iv_live_coupon = Utils.castView(view, R.id.id_iv_live_coupon, "field 'id_iv_live_coupon'", ImageView.class);
    idIvLiveCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCollectCoupons();
      }
    });
    // A method-only binding. The activity has no field for this view, so the description names
    // only the method, and this binder's private field is the view's sole reference here.
    // initBrokenNetWorkReload is also reached from id_tv_user_live_reload.
    view = Utils.findRequiredView(source, R.id.id_tv_user_live_broken_net_work_reload, "method 'initBrokenNetWorkReload'");
    idTvUserLiveBrokenNetWorkReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBrokenNetWorkReload();
      }
    });
    // initChatEdit is reached from this view and from id_fl_live_chat_lr, both method-only
    // bindings.
    view = Utils.findRequiredView(source, R.id.id_iv_live_chat, "method 'initChatEdit'");
    idIvLiveChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initChatEdit();
      }
    });
    // initShare is reached from id_iv_share_live_lr here and from id_iv_share_lr further down.
    view = Utils.findRequiredView(source, R.id.id_iv_share_live_lr, "method 'initShare'");
    idIvShareLiveLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
    // initLandscapePosterShare is reached from id_ll_poster_share_lr here and from
    // id_ll_poster_dialog_lr further down, so both entries run the landscape-named handler.
    view = Utils.findRequiredView(source, R.id.id_ll_poster_share_lr, "method 'initLandscapePosterShare'");
    idLlPosterShareLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLandscapePosterShare();
      }
    });
    // initLinkShare is reached from id_ll_link_share_lr here and from id_ll_link_dialog_lr further
    // down.
    view = Utils.findRequiredView(source, R.id.id_ll_link_share_lr, "method 'initLinkShare'");
    idLlLinkShareLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLinkShare();
      }
    });
    // initLiveUserReward is reached from this ImageView and from id_ll_reward_lr.
    view = Utils.findRequiredView(source, R.id.id_iv_user_live_reward, "method 'initLiveUserReward'");
    idIvUserLiveRewardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLiveUserReward();
      }
    });
    // checkPptMore is reached from this view and from id_iv_live_ppt_more. The frame
    // id_fl_ppt_more_lv is only stored, not wired.
    view = Utils.findRequiredView(source, R.id.id_iv_check_ppt_more, "method 'checkPptMore'");
    idIvCheckPptMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPptMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_live_popular_recommendation_lr, "method 'initPopularRecommendation'");
    idIvLivePopularRecommendationLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPopularRecommendation();
      }
    });
    // id_iv_live_more_lr and id_iv_live_more_menu_lr call initMore, while id_iv_live_more_menu,
    // whose id lacks the _lr suffix, calls initUserMore. Keep the ids straight when rewiring.
    view = Utils.findRequiredView(source, R.id.id_iv_live_more_lr, "method 'initMore'");
    idIvLiveMoreLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initMore();
      }
    });
    // initUserReceiveShoppingClose is reached from this close button and from
    // id_iv_hot_product_close_lr.
    view = Utils.findRequiredView(source, R.id.id_iv_user_receive_shopping_close_lr, "method 'initUserReceiveShoppingClose'");
    idIvUserReceiveShoppingCloseLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserReceiveShoppingClose();
      }
    });
    // initUserMore is reached from this frame and from id_iv_live_more_menu.
    view = Utils.findRequiredView(source, R.id.id_fl_user_live_more_lr, "method 'initUserMore'");
    idFlUserLiveMoreLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserMore();
      }
    });
    // This frame, id_iv_user_lian_mai_lr and the two co-host entries wired below all open
    // initLianMaiDialog.
    view = Utils.findRequiredView(source, R.id.id_fl_lian_mai_lr, "method 'initLianMaiDialog'");
    idFlLianMaiLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLianMaiDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_user_lian_mai_lr, "method 'initLianMaiDialog'");
    idIvUserLianMaiLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLianMaiDialog();
      }
    });
    // The second route to initCollectCoupons, besides the id_iv_live_coupon ImageView stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.id_tv_detail_collect_coupons, "method 'initCollectCoupons'");
    idTvDetailCollectCouponsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initCollectCoupons();
      }
    });
    // The second route to onLiveNameBoard. This board is not stored on the activity, unlike the
    // avatar iconView.
    view = Utils.findRequiredView(source, R.id.id_ll_live_name_board, "method 'onLiveNameBoard'");
    idLlLiveNameBoardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveNameBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_bottom_communal_layout, "method 'initControlOnClickListener'");
    liveBottomCommunalLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_bottom_communal_lay, "method 'initControlOnClickListener'");
    liveBottomCommunalLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_room_surface_view, "method 'initControlOnClickListener'");
    liveRoomSurfaceViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initControlOnClickListener();
      }
    });
    // The second route to initBrokenNetWorkReload, besides id_tv_user_live_broken_net_work_reload.
    view = Utils.findRequiredView(source, R.id.id_tv_user_live_reload, "method 'initBrokenNetWorkReload'");
    idTvUserLiveReloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBrokenNetWorkReload();
      }
    });
    // The second route to initLotteryTurntable, besides the id_live_lottery_lr frame stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.id_ll_lottery_lr, "method 'initLotteryTurntable'");
    idLlLotteryLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLotteryTurntable();
      }
    });
    // The second route to initGrabRedEnvelope, besides the id_live_red_envelope_lr frame stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.id_ll_envelope_lr, "method 'initGrabRedEnvelope'");
    idLlEnvelopeLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGrabRedEnvelope();
      }
    });
    // The second route to initChatEdit, besides id_iv_live_chat. It does not reach
    // initUserChatEdit.
    view = Utils.findRequiredView(source, R.id.id_fl_live_chat_lr, "method 'initChatEdit'");
    idFlLiveChatLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initChatEdit();
      }
    });
    // The second route to initAdvanceStartLive, besides the id_tv_advance_start_live_lr TextView
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.id_tv_advance_start_broadcast, "method 'initAdvanceStartLive'");
    idTvAdvanceStartBroadcastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initAdvanceStartLive();
      }
    });
    // The second route to initShare, besides id_iv_share_live_lr.
    view = Utils.findRequiredView(source, R.id.id_iv_share_lr, "method 'initShare'");
    idIvShareLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initShare();
      }
    });
    // The second route to initLandscapePosterShare, besides id_ll_poster_share_lr.
    view = Utils.findRequiredView(source, R.id.id_ll_poster_dialog_lr, "method 'initLandscapePosterShare'");
    idLlPosterDialogLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLandscapePosterShare();
      }
    });
    // The second route to initLinkShare, besides id_ll_link_share_lr.
    view = Utils.findRequiredView(source, R.id.id_ll_link_dialog_lr, "method 'initLinkShare'");
    idLlLinkDialogLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLinkShare();
      }
    });
    // The second route to initLivePay. Its view goes into idTvLivePayClickView, not
    // idTvLiveLrPayClickView.
    view = Utils.findRequiredView(source, R.id.id_tv_live_pay, "method 'initLivePay'");
    idTvLivePayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLivePay();
      }
    });
    // The second route to initHotProduct, besides the id_fl_hot_product_lr frame.
    view = Utils.findRequiredView(source, R.id.id_iv_hot_product, "method 'initHotProduct'");
    idIvHotProductClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHotProduct();
      }
    });
    // The second route to initUserChatEdit, besides the id_tv_live_user_chat_lr TextView.
    view = Utils.findRequiredView(source, R.id.id_ll_user_chat_lr, "method 'initUserChatEdit'");
    idLlUserChatLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserChatEdit();
      }
    });
    // The second route to initLiveUserReward, besides id_iv_user_live_reward.
    view = Utils.findRequiredView(source, R.id.id_ll_reward_lr, "method 'initLiveUserReward'");
    idLlRewardLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLiveUserReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_rotation_lr, "method 'initUserScreen'");
    idIvRotationLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_portrait_hang_up_lr, "method 'initHangUp'");
    idIvPortraitHangUpLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_landscape_hang_up_lr, "method 'initHangUp'");
    idIvLandscapeHangUpLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initHangUp();
      }
    });
    // The second route to initGrantCoupon, besides the id_live_coupon_lr ImageView.
    view = Utils.findRequiredView(source, R.id.id_ll_coupon_lr, "method 'initGrantCoupon'");
    idLlCouponLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initGrantCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_live_ppt_close, "method 'closeLivePpt'");
    idFlLivePptCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLivePpt();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_live_last, "method 'switchPptLeft'");
    idIvLiveLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPptLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_live_next, "method 'switchPptRight'");
    idIvLiveNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPptRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_live_ppt_more, "method 'checkPptMore'");
    idIvLivePptMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPptMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_buy_shopping_lr, "method 'initPopularRecommendation'");
    idLlBuyShoppingLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPopularRecommendation();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_live_question_shopping_lr, "method 'initPopularRecommendation'");
    idTvLiveQuestionShoppingLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initPopularRecommendation();
      }
    });
    // Calls initMore, the same as id_iv_live_more_lr, not initUserMore.
    view = Utils.findRequiredView(source, R.id.id_iv_live_more_menu_lr, "method 'initMore'");
    idIvLiveMoreMenuLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initMore();
      }
    });
    // The hot product close button calls initUserReceiveShoppingClose, the same handler as
    // id_iv_user_receive_shopping_close_lr, rather than a hot-product method.
    view = Utils.findRequiredView(source, R.id.id_iv_hot_product_close_lr, "method 'initUserReceiveShoppingClose'");
    idIvHotProductCloseLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserReceiveShoppingClose();
      }
    });
    // This id lacks the _lr suffix and calls initUserMore, the same as id_fl_user_live_more_lr.
    // Its _lr twin above calls initMore.
    view = Utils.findRequiredView(source, R.id.id_iv_live_more_menu, "method 'initUserMore'");
    idIvLiveMoreMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initUserMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_live_apply_to_join_lr, "method 'initLianMaiDialog'");
    idIvLiveApplyToJoinLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLianMaiDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_fl_after_the_brorder_lr, "method 'initLianMaiDialog'");
    idFlAfterTheBrorderLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initLianMaiDialog();
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has returned. Each listener field is
   * therefore non-null here, because a failed constructor yields no binder to unbind.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released.
    LiveActivity target = this.target;
    // A second call finds the field already null and throws. Callers must not unbind twice, for
    // example once from a destroy path and once from another cleanup path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, a repeated call would still be
    // rejected.
    this.target = null;

    // Only fields the constructor wrote into the activity are nulled here. Method-only views were
    // never stored on the activity, so they are released only through this binder's own fields
    // below.
    target.roomName = null;
    target.id_tv_audience_num = null;
    target.id_iv_user_close_lr = null;
    target.topLayout = null;
    target.id_view_vertical_scree_lr = null;
    target.id_view_horizontal_scree_lr = null;
    target.iconView = null;
    target.mVideoGridContainer = null;
    target.mCdnVideo = null;
    target.id_rv_message_list = null;
    target.id_tv_count_down_lr = null;
    target.id_tv_fabulous_num_lr = null;
    target.id_iv_fabulous_more = null;
    target.id_tv_go_room_notice_lr = null;
    target.id_tv_go_buy_notice_lr = null;
    target.id_rl_anchor_bottom_lr = null;
    target.id_tv_advance_start_live_lr = null;
    target.id_ll_count_down_content_lr = null;
    target.id_view_leave_temporarily_lr = null;
    target.id_rl_user_bottom_lr = null;
    target.id_tv_live_user_chat_lr = null;
    target.id_iv_user_fabulous_more = null;
    target.id_kl_like_view_lr = null;
    target.id_ll_share_dialog_lr = null;
    target.id_ll_network_status = null;
    target.id_view_network_status_color = null;
    target.id_tv_network_status_hint = null;
    target.id_ll_user_live_broken_net_work = null;
    target.id_iv_music_identification_lv = null;
    target.id_iv_live_user_popular_recommendation_lr = null;
    target.id_fl_hot_product_lr = null;
    target.id_riv_commodity_cover_lr = null;
    target.id_tv_commodity_title_lr = null;
    target.id_tv_commodity_money_lr = null;
    target.id_tv_commodity_agent_hint_lr = null;
    target.id_fl_live_red_envelopes_barrage_lr = null;
    target.id_tv_reward_nickname_lr = null;
    target.id_tv_reward_money_lr = null;
    target.id_riv_reward_avatar_lr = null;
    target.id_tv_live_broken_net_work_hint = null;
    target.id_ll_live_welfare_zone_lr = null;
    target.id_live_coupon_lr = null;
    target.id_live_lottery_lr = null;
    target.id_tv_live_lottery_count_down_hint_lr = null;
    target.id_live_red_envelope_lr = null;
    target.id_riv_live_red_envelope_user_lr = null;
    target.id_tv_live_red_envelope_num_lr = null;
    target.id_tv_live_red_envelope_count_down_hint_lr = null;
    target.id_iv_live_landscape_enlarge_lr = null;
    target.id_tv_answering_lr = null;
    target.id_fl_other_view_lr = null;
    target.id_ll_live_message_lr = null;
    target.id_fl_user_message_lr = null;
    target.id_tv_user_message_hint_lr = null;
    target.id_fl_anchor_message_lr = null;
    target.id_tv_anchor_message_hint_lr = null;
    target.id_fl_landscape_invitation_hang_up_lr = null;
    target.id_fl_invitation_hang_up_lr = null;
    target.id_tv_price_hint_lr = null;
    target.id_tv_live_pay_lr = null;
    target.id_tv_lian_mai_num_lr = null;
    target.id_ll_live_cdn_info_error = null;
    target.id_tv_cdn_error_hint = null;
    target.id_tv_cdn_error_let_me_try = null;
    target.id_tv_admin_lian_mai_num_lr = null;
    target.id_tv_close_ppt_lv = null;
    target.id_fl_ppt_more_lv = null;
    target.id_iv_switch_ppt_left = null;
    target.id_tv_ppt_current_page = null;
    target.id_tv_ppt_page_count = null;
    target.id_iv_switch_ppt_right = null;
    target.id_fl_live_look_ppt = null;
    target.id_iv_ppt_show_cover_lr = null;
    target.id_fl_count_down_lr = null;
    target.id_iv_cover_frosted_glass_lr = null;
    target.id_tv_cd_day_lr = null;
    target.id_tv_cd_hour_lr = null;
    target.id_tv_cd_min_lr = null;
    target.id_tv_cd_second_lr = null;
    target.id_ll_live_count_down_lr = null;
    target.id_tv_live_new_message_lr = null;
    target.id_tv_follow_anchor = null;
    target.id_ll_video_stop_view_lv = null;
    target.id_tv_play_video_position_lv = null;
    target.id_tv_video_duration_lv = null;
    target.id_tv_video_close_lv = null;
    target.id_tv_anchor_barrage_switch_lr = null;
    target.id_tv_user_barrage_switch_lr = null;
    // Cleared like the others. The danmaku view itself is not stopped or released here, only the
    // activity's reference to it.
    target.mDanmakuView = null;
    target.id_iv_live_coupon = null;

    // Each listener captured the activity through the constructor's final parameter. Removing it
    // drops the view's reference to the activity, and nulling the field drops this binder's
    // reference to the view. The same two steps repeat for every saved view below.
    idRivLiveHeadPictureLrClickView.setOnClickListener(null);
    idRivLiveHeadPictureLrClickView = null;
    liveVideoGridLayoutClickView.setOnClickListener(null);
    liveVideoGridLayoutClickView = null;
    idVvCdnVideoLrClickView.setOnClickListener(null);
    idVvCdnVideoLrClickView = null;
    idTvAdvanceStartLiveLrClickView.setOnClickListener(null);
    idTvAdvanceStartLiveLrClickView = null;
    idTvLiveUserChatLrClickView.setOnClickListener(null);
    idTvLiveUserChatLrClickView = null;
    idIvMusicIdentificationLvClickView.setOnClickListener(null);
    idIvMusicIdentificationLvClickView = null;
    idIvLiveUserPopularRecommendationLrClickView.setOnClickListener(null);
    idIvLiveUserPopularRecommendationLrClickView = null;
    idFlHotProductLrClickView.setOnClickListener(null);
    idFlHotProductLrClickView = null;
    idLiveCouponLrClickView.setOnClickListener(null);
    idLiveCouponLrClickView = null;
    idLiveLotteryLrClickView.setOnClickListener(null);
    idLiveLotteryLrClickView = null;
    idLiveRedEnvelopeLrClickView.setOnClickListener(null);
    idLiveRedEnvelopeLrClickView = null;
    idIvLiveLandscapeEnlargeLrClickView.setOnClickListener(null);
    idIvLiveLandscapeEnlargeLrClickView = null;
    idFlLandscapeInvitationHangUpLrClickView.setOnClickListener(null);
    idFlLandscapeInvitationHangUpLrClickView = null;
    idFlInvitationHangUpLrClickView.setOnClickListener(null);
    idFlInvitationHangUpLrClickView = null;
    idTvLiveLrPayClickView.setOnClickListener(null);
    idTvLiveLrPayClickView = null;
    idTvClosePptLvClickView.setOnClickListener(null);
    idTvClosePptLvClickView = null;
    idIvSwitchPptLeftClickView.setOnClickListener(null);
    idIvSwitchPptLeftClickView = null;
    idIvSwitchPptRightClickView.setOnClickListener(null);
    idIvSwitchPptRightClickView = null;
    idFlCountDownLrClickView.setOnClickListener(null);
    idFlCountDownLrClickView = null;
    idTvLiveNewMessageLrClickView.setOnClickListener(null);
    idTvLiveNewMessageLrClickView = null;
    idTvFollowAnchorClickView.setOnClickListener(null);
    idTvFollowAnchorClickView = null;
    idTvVideoCloseLvClickView.setOnClickListener(null);
    idTvVideoCloseLvClickView = null;
    idTvAnchorBarrageSwitchLrClickView.setOnClickListener(null);
    idTvAnchorBarrageSwitchLrClickView = null;
    idTvUserBarrageSwitchLrClickView.setOnClickListener(null);
    idTvUserBarrageSwitchLrClickView = null;
    idIvLiveCouponClickView.setOnClickListener(null);
    idIvLiveCouponClickView = null;
    idTvUserLiveBrokenNetWorkReloadClickView.setOnClickListener(null);
    idTvUserLiveBrokenNetWorkReloadClickView = null;
    idIvLiveChatClickView.setOnClickListener(null);
    idIvLiveChatClickView = null;
    idIvShareLiveLrClickView.setOnClickListener(null);
    idIvShareLiveLrClickView = null;
    idLlPosterShareLrClickView.setOnClickListener(null);
    idLlPosterShareLrClickView = null;
    idLlLinkShareLrClickView.setOnClickListener(null);
    idLlLinkShareLrClickView = null;
    idIvUserLiveRewardClickView.setOnClickListener(null);
    idIvUserLiveRewardClickView = null;
    idIvCheckPptMoreClickView.setOnClickListener(null);
    idIvCheckPptMoreClickView = null;
    idIvLivePopularRecommendationLrClickView.setOnClickListener(null);
    idIvLivePopularRecommendationLrClickView = null;
    idIvLiveMoreLrClickView.setOnClickListener(null);
    idIvLiveMoreLrClickView = null;
    idIvUserReceiveShoppingCloseLrClickView.setOnClickListener(null);
    idIvUserReceiveShoppingCloseLrClickView = null;
    idFlUserLiveMoreLrClickView.setOnClickListener(null);
    idFlUserLiveMoreLrClickView = null;
    idFlLianMaiLrClickView.setOnClickListener(null);
    idFlLianMaiLrClickView = null;
    idIvUserLianMaiLrClickView.setOnClickListener(null);
    idIvUserLianMaiLrClickView = null;
    idLlVideoStopViewLvClickView.setOnClickListener(null);
    idLlVideoStopViewLvClickView = null;
    idTvDetailCollectCouponsClickView.setOnClickListener(null);
    idTvDetailCollectCouponsClickView = null;
    idLlLiveNameBoardClickView.setOnClickListener(null);
    idLlLiveNameBoardClickView = null;
    liveBottomCommunalLayoutClickView.setOnClickListener(null);
    liveBottomCommunalLayoutClickView = null;
    liveBottomCommunalLayClickView.setOnClickListener(null);
    liveBottomCommunalLayClickView = null;
    liveRoomSurfaceViewClickView.setOnClickListener(null);
    liveRoomSurfaceViewClickView = null;
    idTvUserLiveReloadClickView.setOnClickListener(null);
    idTvUserLiveReloadClickView = null;
    idLlLotteryLrClickView.setOnClickListener(null);
    idLlLotteryLrClickView = null;
    idLlEnvelopeLrClickView.setOnClickListener(null);
    idLlEnvelopeLrClickView = null;
    idFlLiveChatLrClickView.setOnClickListener(null);
    idFlLiveChatLrClickView = null;
    idTvAdvanceStartBroadcastClickView.setOnClickListener(null);
    idTvAdvanceStartBroadcastClickView = null;
    idIvShareLrClickView.setOnClickListener(null);
    idIvShareLrClickView = null;
    idLlPosterDialogLrClickView.setOnClickListener(null);
    idLlPosterDialogLrClickView = null;
    idLlLinkDialogLrClickView.setOnClickListener(null);
    idLlLinkDialogLrClickView = null;
    idTvLivePayClickView.setOnClickListener(null);
    idTvLivePayClickView = null;
    idIvHotProductClickView.setOnClickListener(null);
    idIvHotProductClickView = null;
    idLlUserChatLrClickView.setOnClickListener(null);
    idLlUserChatLrClickView = null;
    idLlRewardLrClickView.setOnClickListener(null);
    idLlRewardLrClickView = null;
    idIvRotationLrClickView.setOnClickListener(null);
    idIvRotationLrClickView = null;
    idIvPortraitHangUpLrClickView.setOnClickListener(null);
    idIvPortraitHangUpLrClickView = null;
    idIvLandscapeHangUpLrClickView.setOnClickListener(null);
    idIvLandscapeHangUpLrClickView = null;
    idLlCouponLrClickView.setOnClickListener(null);
    idLlCouponLrClickView = null;
    idFlLivePptCloseClickView.setOnClickListener(null);
    idFlLivePptCloseClickView = null;
    idIvLiveLastClickView.setOnClickListener(null);
    idIvLiveLastClickView = null;
    idIvLiveNextClickView.setOnClickListener(null);
    idIvLiveNextClickView = null;
    idIvLivePptMoreClickView.setOnClickListener(null);
    idIvLivePptMoreClickView = null;
    idLlBuyShoppingLrClickView.setOnClickListener(null);
    idLlBuyShoppingLrClickView = null;
    idTvLiveQuestionShoppingLrClickView.setOnClickListener(null);
    idTvLiveQuestionShoppingLrClickView = null;
    idIvLiveMoreMenuLrClickView.setOnClickListener(null);
    idIvLiveMoreMenuLrClickView = null;
    idIvHotProductCloseLrClickView.setOnClickListener(null);
    idIvHotProductCloseLrClickView = null;
    idIvLiveMoreMenuClickView.setOnClickListener(null);
    idIvLiveMoreMenuClickView = null;
    idIvLiveApplyToJoinLrClickView.setOnClickListener(null);
    idIvLiveApplyToJoinLrClickView = null;
    // The last saved view. After this line the binder holds no views and no activity, and only a
    // second unbind call, which throws, can still touch it.
    idFlAfterTheBrorderLrClickView.setOnClickListener(null);
    idFlAfterTheBrorderLrClickView = null;
  }
}
