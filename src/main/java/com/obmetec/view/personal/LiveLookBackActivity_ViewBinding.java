/*
 * Connects LiveLookBackActivity's view fields and click handlers to the views of its layout, and
 * later undoes those links. The constructor finds views under a root view by id, writes typed
 * references into the activity's fields, and attaches debounced click listeners that call the
 * activity's handler methods; every clickable view is also kept in a field of this binder.
 * unbind() may run once after construction: it nulls the activity's view fields, then detaches the
 * listeners from the stored views and drops them. Several handlers are reached from two different
 * views, so changing one of those handlers changes both entry points.
 */
package com.obmetec.view.personal;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmetec.R;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.video.jzvd.LiveVideoStd;
import com.obmetec.util.view.RoundImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings through one unbind()
 * call; one instance serves exactly one activity.
 */
public class LiveLookBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() relies on its null state to detect a
     * second call.
     */
    private LiveLookBackActivity target;

    /**
     * Views kept only so unbind() can detach their click listeners; the first ten also back an
     * activity field, while the last eight have no field on the activity and are reachable only
     * through this binder.
     */
    private View landscapeEnlargeView;
    private View headPictureView;
    private View popularRecommendationView;
    private View receiveCouponView;
    private View followAnchorView;
    private View videoSpeedView;
    private View invitationListView;
    private View userLiveMoreView;
    private View lotteryWinningListView;
    private View hotProductView;
    private View backView;
    private View receiveShoppingCloseView;
    private View pictureInPictureView;
    private View payLiveView;
    private View userShareView;
    private View posterShareView;
    private View linkShareView;
    private View userRewardView;

    /**
     * Same role as the fields above for eight more clickable views, each of which calls a handler
     * that one of the eighteen earlier views already calls.
     */
    private View view7f0a03fb;

    private View view7f0a0322;

    private View view7f0a04ac;

    private View view7f0a0a73;

    private View view7f0a03fe;

    private View view7f0a0407;

    private View view7f0a0bda;

    private View view7f0a0a6b;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's window; call it after the content view is set, or the first required lookup
     * fails.
     */
    public LiveLookBackActivity_ViewBinding(LiveLookBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in statement order; the first missing id or wrong view type throws and stops
     * binding, leaving earlier activity fields set, later ones null, and listeners only on views
     * reached before the failure.
     */
    public LiveLookBackActivity_ViewBinding(final LiveLookBackActivity target, View source) {
        // Stored before any lookup so unbind() has a target; the listeners below capture the final
        // parameter rather than this field, so they keep the activity reachable until unbind()
        // detaches them.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not a LiveVideoStd; the quoted text only feeds that error message.
        target.id_js_live_playback_llb = Utils.findRequiredViewAsType(source, R.id.id_js_live_playback_llb, "field 'id_js_live_playback_llb'", LiveVideoStd.class);
        // The local view is reused for every clickable view: found once, cast into the activity
        // field, stored in a binder field, then given its listener.
        View view = Utils.findRequiredView(source, R.id.id_iv_live_landscape_enlarge_llb, "field 'id_iv_live_landscape_enlarge_llb' and method 'initLiveLandscapeEnlarge'");
        // castView only checks the type of the view already found, so the id is resolved once even
        // though it serves both a field and a click handler.
        target.id_iv_live_landscape_enlarge_llb = Utils.castView(view, R.id.id_iv_live_landscape_enlarge_llb, "field 'id_iv_live_landscape_enlarge_llb'", ImageView.class);
        landscapeEnlargeView = view;
        // DebouncingOnClickListener drops a click while its shared enabled flag is off; the flag
        // is turned back on by a message posted to the clicked view, so quick taps on this or any
        // other debounced view before that message runs call only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no argument; which view was tapped is not passed on.
                target.initLiveLandscapeEnlarge();
            }
        });
        target.id_tv_live_room_name_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_live_room_name_llb, "field 'id_tv_live_room_name_llb'", TextView.class);
        target.id_tv_audience_num_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_audience_num_llb, "field 'id_tv_audience_num_llb'", TextView.class);
        // The head picture and the name board container further down both call onLiveNameBoard, so
        // that handler must behave the same whichever was tapped.
        view = Utils.findRequiredView(source, R.id.id_riv_live_head_picture_llb, "field 'id_riv_live_head_picture_llb' and method 'onLiveNameBoard'");
        target.id_riv_live_head_picture_llb = Utils.castView(view, R.id.id_riv_live_head_picture_llb, "field 'id_riv_live_head_picture_llb'", RoundImageView.class);
        headPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLiveNameBoard();
            }
        });
        // The five views from here on are only assigned; nothing in this binder attaches a
        // listener to them, so their content and behaviour come from the activity.
        target.id_fl_live_red_envelopes_barrage_llb = Utils.findRequiredViewAsType(source, R.id.id_fl_live_red_envelopes_barrage_llb, "field 'id_fl_live_red_envelopes_barrage_llb'", FrameLayout.class);
        target.id_tv_reward_nickname_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_nickname_llb, "field 'id_tv_reward_nickname_llb'", TextView.class);
        target.id_tv_reward_money_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_reward_money_llb, "field 'id_tv_reward_money_llb'", TextView.class);
        target.id_riv_reward_avatar_llb = Utils.findRequiredViewAsType(source, R.id.id_riv_reward_avatar_llb, "field 'id_riv_reward_avatar_llb'", RoundImageView.class);
        target.id_tv_fabulous_num_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_fabulous_num_llb, "field 'id_tv_fabulous_num_llb'", TextView.class);
        // The quoted text names both the field and the method, so a lookup failure message points
        // at both uses of this id.
        view = Utils.findRequiredView(source, R.id.id_iv_live_popular_recommendation_llb, "field 'id_iv_live_popular_recommendation_llb' and method 'initPopularRecommendation'");
        target.id_iv_live_popular_recommendation_llb = Utils.castView(view, R.id.id_iv_live_popular_recommendation_llb, "field 'id_iv_live_popular_recommendation_llb'", ImageView.class);
        popularRecommendationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initPopularRecommendation();
            }
        });
        // Three more plain lookups; a layout change that swaps FrameLayout, ImageView or TextView
        // for an unrelated type makes the constructor throw here.
        target.id_fl_count_down_llb = Utils.findRequiredViewAsType(source, R.id.id_fl_count_down_llb, "field 'id_fl_count_down_llb'", FrameLayout.class);
        target.id_iv_cover_frosted_glass_llb = Utils.findRequiredViewAsType(source, R.id.id_iv_cover_frosted_glass_llb, "field 'id_iv_cover_frosted_glass_llb'", ImageView.class);
        target.id_tv_title_live_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_title_live_llb, "field 'id_tv_title_live_llb'", TextView.class);
        // Found, cast to ImageView and wired to initGrantCoupon in the same pattern as the views
        // above.
        view = Utils.findRequiredView(source, R.id.id_iv_live_receive_coupon_llb, "field 'id_iv_live_receive_coupon_llb' and method 'initGrantCoupon'");
        target.id_iv_live_receive_coupon_llb = Utils.castView(view, R.id.id_iv_live_receive_coupon_llb, "field 'id_iv_live_receive_coupon_llb'", ImageView.class);
        receiveCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initGrantCoupon();
            }
        });
        // The follow control is a TextView, not a Button; castView throws if the layout changes it
        // to a type that is not a TextView.
        view = Utils.findRequiredView(source, R.id.id_tv_follow_anchor_llb, "field 'id_tv_follow_anchor_llb' and method 'onFollowAnchor'");
        target.id_tv_follow_anchor_llb = Utils.castView(view, R.id.id_tv_follow_anchor_llb, "field 'id_tv_follow_anchor_llb'", TextView.class);
        followAnchorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowAnchor();
            }
        });
        // The layout view must be a KsgLikeView or a subclass of it for the cast to pass.
        target.id_kl_like_view_llb = Utils.findRequiredViewAsType(source, R.id.id_kl_like_view_llb, "field 'id_kl_like_view_llb'", KsgLikeView.class);
        // Speed control is a TextView bound to initVideoSpeed; the same view object is kept for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.id_tv_user_video_speed_llb, "field 'id_tv_user_video_speed_llb' and method 'initVideoSpeed'");
        target.id_tv_user_video_speed_llb = Utils.castView(view, R.id.id_tv_user_video_speed_llb, "field 'id_tv_user_video_speed_llb'", TextView.class);
        videoSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initVideoSpeed();
            }
        });
        // The share container is looked up without a listener; the share entries bound further
        // down are separate ids with their own handlers.
        target.id_ll_share_dialog_llb = Utils.findRequiredViewAsType(source, R.id.id_ll_share_dialog_llb, "field 'id_ll_share_dialog_llb'", LinearLayout.class);
        // Invitation list, user menu and winning list follow the same find, cast, store, listen
        // sequence.
        view = Utils.findRequiredView(source, R.id.id_iv_invitation_list_llb, "field 'id_iv_invitation_list_llb' and method 'initInvitationList'");
        target.id_iv_invitation_list_llb = Utils.castView(view, R.id.id_iv_invitation_list_llb, "field 'id_iv_invitation_list_llb'", ImageView.class);
        invitationListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initInvitationList();
            }
        });
        // The more button routes to initUserMenu, a handler no other view uses.
        view = Utils.findRequiredView(source, R.id.id_iv_user_live_more_llb, "field 'id_iv_user_live_more_llb' and method 'initUserMenu'");
        target.id_iv_user_live_more_llb = Utils.castView(view, R.id.id_iv_user_live_more_llb, "field 'id_iv_user_live_more_llb'", ImageView.class);
        userLiveMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initUserMenu();
            }
        });
        // Only this view leads to initWinningList.
        view = Utils.findRequiredView(source, R.id.id_tv_user_lottery_winning_list_llb, "field 'id_tv_user_lottery_winning_list_llb' and method 'initWinningList'");
        target.id_tv_user_lottery_winning_list_llb = Utils.castView(view, R.id.id_tv_user_lottery_winning_list_llb, "field 'id_tv_user_lottery_winning_list_llb'", TextView.class);
        lotteryWinningListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initWinningList();
            }
        });
        // The field is typed Button, so the view with this id must be a Button or a subclass even
        // though no click is bound here.
        target.id_iv_user_fabulous_more = Utils.findRequiredViewAsType(source, R.id.id_iv_user_fabulous_more, "field 'id_iv_user_fabulous_more'", Button.class);
        target.id_fl_other_view_llb = Utils.findRequiredViewAsType(source, R.id.id_fl_other_view_llb, "field 'id_fl_other_view_llb'", FrameLayout.class);
        // The whole frame is the click target for initHotProduct; the cover, title, money and hint
        // views after it are looked up separately and get no listener.
        view = Utils.findRequiredView(source, R.id.id_fl_hot_product_llb, "field 'id_fl_hot_product_llb' and method 'initHotProduct'");
        target.id_fl_hot_product_llb = Utils.castView(view, R.id.id_fl_hot_product_llb, "field 'id_fl_hot_product_llb'", FrameLayout.class);
        hotProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initHotProduct();
            }
        });
        target.id_riv_commodity_cover_llb = Utils.findRequiredViewAsType(source, R.id.id_riv_commodity_cover_llb, "field 'id_riv_commodity_cover_llb'", RoundImageView.class);
        target.id_tv_commodity_title_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_title_llb, "field 'id_tv_commodity_title_llb'", TextView.class);
        target.id_tv_commodity_money_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_money_llb, "field 'id_tv_commodity_money_llb'", TextView.class);
        target.id_tv_commodity_agent_hint_llb = Utils.findRequiredViewAsType(source, R.id.id_tv_commodity_agent_hint_llb, "field 'id_tv_commodity_agent_hint_llb'", TextView.class);
        // From here on views are found only for their click handlers: no activity field is
        // written, so the description names only the method and castView is skipped.
        view = Utils.findRequiredView(source, R.id.id_iv_image_back_llb, "method 'initBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initBack();
            }
        });
        // initUserReceiveShoppingClose is also reached from id_iv_commodity_close_llb further
        // down.
        view = Utils.findRequiredView(source, R.id.id_iv_user_receive_shopping_close_llb, "method 'initUserReceiveShoppingClose'");
        receiveShoppingCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initUserReceiveShoppingClose();
            }
        });
        // Picture-in-picture has a single entry point; no other view calls
        // initLivePictureInPicture.
        view = Utils.findRequiredView(source, R.id.id_iv_live_picture_in_picture_llb, "method 'initLivePictureInPicture'");
        pictureInPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initLivePictureInPicture();
            }
        });
        // initPayLive is also reached from id_tv_live_look_back_llb further down.
        view = Utils.findRequiredView(source, R.id.id_tv_live_pay_llb, "method 'initPayLive'");
        payLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initPayLive();
            }
        });
        // initUserShare is also reached from id_iv_user_share_llb further down.
        view = Utils.findRequiredView(source, R.id.id_iv_user_live_share_reward_llb, "method 'initUserShare'");
        userShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initUserShare();
            }
        });
        // initPosterShare is also reached from id_tv_poster_view_llb further down.
        view = Utils.findRequiredView(source, R.id.id_ll_poster_share_llb, "method 'initPosterShare'");
        posterShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initPosterShare();
            }
        });
        // initLinkShare is also reached from id_tv_link_view_qr_llb further down.
        view = Utils.findRequiredView(source, R.id.id_ll_link_share_llb, "method 'initLinkShare'");
        linkShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initLinkShare();
            }
        });
        // initLiveUserReward is also reached from id_iv_user_flower_llb further down.
        view = Utils.findRequiredView(source, R.id.id_iv_user_live_reward_llb, "method 'initLiveUserReward'");
        userRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.initLiveUserReward();
            }
        });
        // Second path to initBack besides id_iv_image_back_llb; because both go through the shared
        // debounce flag, tapping both before the re-enable message runs calls initBack once.
        view = Utils.findRequiredView(source, R.id.id_iv_user_back_llb, "method 'initBack'");
        view7f0a03fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initBack();
            }
        });
        // Commodity close shares its handler with id_iv_user_receive_shopping_close_llb.
        view = Utils.findRequiredView(source, R.id.id_iv_commodity_close_llb, "method 'initUserReceiveShoppingClose'");
        view7f0a0322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initUserReceiveShoppingClose();
            }
        });
        // Name board container shares onLiveNameBoard with the head picture bound earlier.
        view = Utils.findRequiredView(source, R.id.id_ll_live_name_board_llb, "method 'onLiveNameBoard'");
        view7f0a04ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLiveNameBoard();
            }
        });
        // Second entry to initPayLive, alongside id_tv_live_pay_llb.
        view = Utils.findRequiredView(source, R.id.id_tv_live_look_back_llb, "method 'initPayLive'");
        view7f0a0a73 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initPayLive();
            }
        });
        // Second entry to initLiveUserReward, alongside id_iv_user_live_reward_llb.
        view = Utils.findRequiredView(source, R.id.id_iv_user_flower_llb, "method 'initLiveUserReward'");
        view7f0a03fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initLiveUserReward();
            }
        });
        // Second entry to initUserShare, alongside id_iv_user_live_share_reward_llb.
        view = Utils.findRequiredView(source, R.id.id_iv_user_share_llb, "method 'initUserShare'");
        view7f0a0407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initUserShare();
            }
        });
        // Second entry to initPosterShare, alongside id_ll_poster_share_llb.
        view = Utils.findRequiredView(source, R.id.id_tv_poster_view_llb, "method 'initPosterShare'");
        view7f0a0bda = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initPosterShare();
            }
        });
        // Last binding; second entry to initLinkShare, alongside id_ll_link_share_llb.
        view = Utils.findRequiredView(source, R.id.id_tv_link_view_qr_llb, "method 'initLinkShare'");
        view7f0a0a6b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.initLinkShare();
            }
        });
    }

    /**
     * Call once after a successful constructor; when it returns, the 29 activity fields are null
     * and none of the 26 stored views still holds a listener that calls the activity.
     */
    @Override
    public void unbind() {
        LiveLookBackActivity target = this.target;
        // A second call fails here with IllegalStateException rather than a NullPointerException
        // on view fields already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining steps so that, even if one of them throws, a later call
        // reports the bindings as already cleared.
        this.target = null;

        // Nulls the 29 fields the constructor set; activity code that reads them after unbind()
        // gets null.
        target.id_js_live_playback_llb = null;
        target.id_iv_live_landscape_enlarge_llb = null;
        target.id_tv_live_room_name_llb = null;
        target.id_tv_audience_num_llb = null;
        target.id_riv_live_head_picture_llb = null;
        target.id_fl_live_red_envelopes_barrage_llb = null;
        target.id_tv_reward_nickname_llb = null;
        target.id_tv_reward_money_llb = null;
        target.id_riv_reward_avatar_llb = null;
        target.id_tv_fabulous_num_llb = null;
        target.id_iv_live_popular_recommendation_llb = null;
        target.id_fl_count_down_llb = null;
        target.id_iv_cover_frosted_glass_llb = null;
        target.id_tv_title_live_llb = null;
        target.id_iv_live_receive_coupon_llb = null;
        target.id_tv_follow_anchor_llb = null;
        target.id_kl_like_view_llb = null;
        target.id_tv_user_video_speed_llb = null;
        target.id_ll_share_dialog_llb = null;
        target.id_iv_invitation_list_llb = null;
        target.id_iv_user_live_more_llb = null;
        target.id_tv_user_lottery_winning_list_llb = null;
        target.id_iv_user_fabulous_more = null;
        target.id_fl_other_view_llb = null;
        target.id_fl_hot_product_llb = null;
        target.id_riv_commodity_cover_llb = null;
        target.id_tv_commodity_title_llb = null;
        target.id_tv_commodity_money_llb = null;
        target.id_tv_commodity_agent_hint_llb = null;

        // Each listener holds the activity, so detaching it cuts the view's path back to the
        // activity; it must come before nulling the binder field, which is the only handle this
        // class keeps on the view.
        landscapeEnlargeView.setOnClickListener(null);
        landscapeEnlargeView = null;
        headPictureView.setOnClickListener(null);
        headPictureView = null;
        popularRecommendationView.setOnClickListener(null);
        popularRecommendationView = null;
        receiveCouponView.setOnClickListener(null);
        receiveCouponView = null;
        followAnchorView.setOnClickListener(null);
        followAnchorView = null;
        videoSpeedView.setOnClickListener(null);
        videoSpeedView = null;
        invitationListView.setOnClickListener(null);
        invitationListView = null;
        userLiveMoreView.setOnClickListener(null);
        userLiveMoreView = null;
        lotteryWinningListView.setOnClickListener(null);
        lotteryWinningListView = null;
        hotProductView.setOnClickListener(null);
        hotProductView = null;
        // These eight views have no activity field, so this binder is the only place their
        // listeners are detached.
        backView.setOnClickListener(null);
        backView = null;
        receiveShoppingCloseView.setOnClickListener(null);
        receiveShoppingCloseView = null;
        pictureInPictureView.setOnClickListener(null);
        pictureInPictureView = null;
        payLiveView.setOnClickListener(null);
        payLiveView = null;
        userShareView.setOnClickListener(null);
        userShareView = null;
        posterShareView.setOnClickListener(null);
        posterShareView = null;
        linkShareView.setOnClickListener(null);
        linkShareView = null;
        userRewardView.setOnClickListener(null);
        userRewardView = null;
        // The last eight views follow the same detach-then-drop order as the fields above.
        view7f0a03fb.setOnClickListener(null);
        view7f0a03fb = null;
        view7f0a0322.setOnClickListener(null);
        view7f0a0322 = null;
        view7f0a04ac.setOnClickListener(null);
        view7f0a04ac = null;
        view7f0a0a73.setOnClickListener(null);
        view7f0a0a73 = null;
        view7f0a03fe.setOnClickListener(null);
        view7f0a03fe = null;
        view7f0a0407.setOnClickListener(null);
        view7f0a0407 = null;
        view7f0a0bda.setOnClickListener(null);
        view7f0a0bda = null;
        // After this line the binder holds no views and no activity.
        view7f0a0a6b.setOnClickListener(null);
        view7f0a0a6b = null;
    }
}
