package com.obmetec.util.agora.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.favorview.VibrateUtil;
import com.obmetec.util.view.LiveAudienceListDialog;
import com.obmetec.util.view.LiveGrabRedEnvelopeDialog;
import com.obmetec.util.view.LiveGrantCouponDialog;
import com.obmetec.util.view.LiveInputBoxDialog;
import com.obmetec.util.view.LiveInvitationListDialog;
import com.obmetec.util.view.LiveLookPptDialog;
import com.obmetec.util.view.LiveLotteryDrawListDialog;
import com.obmetec.util.view.LiveLotteryStatusDialog;
import com.obmetec.util.view.LiveLotteryTurntableDialog;
import com.obmetec.util.view.LivePlayOrDownloadPPTDialog;
import com.obmetec.util.view.LiveReceiveCouponDialog;
import com.obmetec.util.view.LiveRewardDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.find.LivePayActivity;
import com.obmetec.view.find.bean.RedEnvelope;
import com.obmetec.view.personal.LivePosterListActivity;
import com.obmetec.view.personal.bean.LiveProducts;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import master.flame.danmaku.controller.IDanmakuView;

/**
 * Live room screen: portrait or landscape layout, chat, lottery, red envelopes, coupons, rewards,
 * PPT paging, likes, danmaku and co-host hang-up. Most paid features check isCountDownEnd,
 * isUserPay and is_anchor before they open a dialog.
 */
@SuppressLint("NotifyDataSetChanged")
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    /*是否正在直播*/
    public boolean isCountDownEnd = false;
    private boolean isRun = true;
    private boolean isUserPay = false;
    /*1 竖屏 2 横屏*/
    private int mLiveOrientation = 1;
    private int connection_type;
    private String mLiveId;

    private LiveGrabRedEnvelopeDialog mGrabRedEnvelopeDialog;
    private LiveInputBoxDialog mMessageInputBoxDialog;
    private LiveLotteryTurntableDialog mLotteryTurntableDialog;
    private LiveLotteryStatusDialog mLotteryStatusDialog;

    private int softKeyboardHeight;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_ll_share_dialog_lr)
    LinearLayout id_ll_share_dialog_lr;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_rv_message_list)
    RecyclerView id_rv_message_list;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;

    /*播放PPT*/
    @BindView(R.id.id_fl_live_look_ppt) FrameLayout id_fl_live_look_ppt;
    /*PPT当前页*/
    @BindView(R.id.id_tv_ppt_current_page) TextView id_tv_ppt_current_page;
    /*PPT总页数*/
    @BindView(R.id.id_tv_ppt_page_count) TextView id_tv_ppt_page_count;

    private List<String> mPPTFiles;
    private int adapterNowPos = 0;
    private int pptFileSize = 0;

    private LivePlayOrDownloadPPTDialog mPlayOrDownloadPPTDialog;

    /*PPT ID*/
    public String mPPTId;

    public void initAudienceList() {
        LiveAudienceListDialog mDialog = new LiveAudienceListDialog(
                this
                , mLiveOrientation
                , liveInfo.getId()
                , liveInfo.getAnchor_id());
        mDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /*抽奖ID*/
    private String lotteryId;
    public int lotteryIsJoin;
    /*抽奖倒计时（秒）*/
    private int lotterySecond;

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_lottery_lr)
    public void initLotteryTurntable() {
        // Checks run in order: live started, user has paid, then the anchor or audience branch.
        // Anchor access does not skip the payment check.
        if (!isCountDownEnd) {
            ToastUtil.showCustomToast(this, "开播后可使用", getResources().getColor(R.color.toast_color_correct));
            return;
        }

        if (!isUserPay) {
            showToast("付费后方可参与");
            return;
        }

        if (is_anchor == 0) {
            // For audience, nothing happens without an active lottery id.
            if (TextUtils.isEmpty(lotteryId))
                return;

            /*未参加状态*/
            if (lotteryIsJoin == 0) {
                /*进入抽奖界面*/
                if (lotterySecond > 0) {
                    showLotteryTurntableDialog(lotteryId);
                }
            } else {
                /*已参与状态*/
                showLotteryStatusDialog();
                // A joined viewer sees the remaining time while the countdown runs and the prize
                // once it reaches zero. The status dialog is updated even if the fast-click guard
                // skipped showing it.
                if (lotterySecond > 0) {
                    if (mLotteryStatusDialog != null) {
                        mLotteryStatusDialog.lotteryTimeRemaining(AppUtils.getTime(lotterySecond), lotterySecond);
                    }
                } else {
                    if (mLotteryStatusDialog != null) {
                        mLotteryStatusDialog.showLotteryPrize(lotteryId);
                    }
                }
            }
        } else {
            if (AppUtils.isFastDoubleClick()) {
                return;
            }
            new LiveLotteryDrawListDialog(
                    this
                    , mLiveOrientation
                    , mLiveId
                    , 0)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * This is also reachable outside the click handler, so it repeats the anchor and payment
     * checks itself.
     */
    public void showLotteryTurntableDialog(String lotteryId) {
        if (AppUtils.isFastDoubleClick())
            return;
        if (is_anchor == 1)
            return;
        if (!isUserPay)
            return;
        if (mLotteryTurntableDialog == null) {
            mLotteryTurntableDialog = new LiveLotteryTurntableDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        /*设置横竖屏*/
        mLotteryTurntableDialog.dialogWindowOrientation(mLiveOrientation);
        mLotteryTurntableDialog.show(lotteryId);
    }

    public void showLotteryStatusDialog() {
        if (AppUtils.isFastDoubleClick())
            return;
        if (mLotteryStatusDialog == null) {
            mLotteryStatusDialog = new LiveLotteryStatusDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        mLotteryStatusDialog.dialogWindowOrientation();
        mLotteryStatusDialog.show();
    }

    /*抢红包-倒计时*/
    private int redEnvelopeSecond;
    /*红包信息*/
    private RedEnvelope mOneRedEnvelope;

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_envelope_lr)
    public void initGrabRedEnvelope() {
        if (AppUtils.isFastDoubleClick())
            return;

        if (!isUserPay) {
            showToast("付费后方可参与");
            return;
        }

        // Tapping outside does not close this dialog; only cancel does.
        if (mGrabRedEnvelopeDialog == null) {
            mGrabRedEnvelopeDialog = new LiveGrabRedEnvelopeDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false);
        }
        // The latest envelope and countdown are passed on every show, because the dialog instance
        // is reused.
        mGrabRedEnvelopeDialog.getOneRedEnvelopeInfo(mOneRedEnvelope, redEnvelopeSecond);
        mGrabRedEnvelopeDialog.show();
    }

    /**
     * 请求连麦
     */
    public void initInvitationList() {
        new LiveInvitationListDialog(
                this
                , mLiveOrientation
                , liveInfo.getId()
                , liveInfo.getAnchor_avatar()
                , liveInfo.getTitle())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 是否是添加管理员
     */
    private int mEditType = 0;

    /**
     * 普通聊天
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_fl_live_chat_lr)
    public void initChatEdit() {
        mEditType = 0;
        showMessageInputBox("聊一聊…", "发送", "", 0);
    }

    /**
     * 非直播状态开始直播
     */
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @OnClick(R.id.id_tv_advance_start_broadcast)
    public void initAdvanceStartLive() {
        // Marks the live as started before the countdown runs. The lottery and PPT entry points
        // check isCountDownEnd.
        isRun = false;
        isCountDownEnd = true;

        ProgressDialog.getInstance().show(this, "正在加载");
        initShowMoneyView(1);
        initCountDown();
    }

    /**
     * 分享消息区域
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_iv_share_lr)
    public void initShare() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (id_ll_share_dialog_lr.getVisibility() == View.VISIBLE) {
            id_ll_share_dialog_lr.setVisibility(View.GONE);
        } else {
            id_ll_share_dialog_lr.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @OnClick(R.id.id_ll_poster_dialog_lr)
    public void initLandscapePosterShare() {
        // The share panel is closed first, even when there is no live id to share.
        id_ll_share_dialog_lr.setVisibility(View.GONE);
        if (TextUtils.isEmpty(liveInfo.getId())) {
            return;
        }
        Intent mIntent = new Intent(this, LivePosterListActivity.class);
        mIntent.putExtra("live_id", liveInfo.getId());
        mIntent.putExtra("share_uid", SharedPreferencesUtil.getUserId(this));
        mIntent.putExtra("anchor_nickname", liveInfo.getAnchor_nickname());
        mIntent.putExtra("cover", liveInfo.getCover());
        mIntent.putExtra("title", liveInfo.getTitle());
        mIntent.putExtra("start_time", liveInfo.getStart_time());
        mIntent.putExtra("price", liveInfo.getPrice());
        mIntent.putExtra("avatar", liveInfo.getAnchor_avatar());
        startActivity(mIntent);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_link_dialog_lr)
    public void initLinkShare() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        id_ll_share_dialog_lr.setVisibility(View.GONE);
        AppUtils.getAuthMember(this, "live");
    }


    /**
     * 支付界面
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_tv_live_pay)
    public void initLivePay() {
        Intent mIntent = new Intent(this, LivePayActivity.class);
        mIntent.putExtra("price", liveInfo.getPrice());
        mIntent.putExtra("live_id", liveInfo.getId());
        mIntent.putExtra("title", liveInfo.getTitle());
        mIntent.putExtra("cover", liveInfo.getCover());
        startActivity(mIntent);
    }

    /*{热销商品}*/
    private LiveProducts mUserPushProducts;

    @OnClick(R.id.id_iv_hot_product)
    public void initHotProduct() {
        if (mUserPushProducts != null) {
            initProductsOnClick(mUserPushProducts);
        }
    }

    /*观众禁言*/
    private int is_muted;

    /**
     * 观众聊天
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_user_chat_lr)
    public void initUserChatEdit() {
        if (is_muted == 1)
            return;
        mEditType = 0;
        showMessageInputBox("聊一聊…", "发送", "", 0);
    }

    /**
     * 主播添加管理员
     */
    public void initAdminEditHint() {
        mEditType = 1;
        showMessageInputBox("输入手机号添加管理员", "添加", "", 1);
    }

    /**
     * 发送其他消息
     *
     * @param send_msg
     */
    public void initChatSend(String send_msg) {
        // mEditType must be set by the caller before the box opens: 0 sends a chat message, 1 adds
        // an admin with the typed phone number. Any other value sends nothing.
        if (mEditType == 0) {
            initOrdinaryMessage(send_msg);
        }

        if (mEditType == 1) {
            initUserProcessing(null, null, -1, 7, send_msg);
        }
    }


    private Timer mFabulousTimer;
    private Timer mCacheLoveTimer;
    private int mCacheLoveNum = 0;
    private int mPressRecordNum = 0;
    /*弹幕*/
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    private boolean mBarrageSwitch = true;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_tv_user_barrage_switch_lr)
    TextView id_tv_user_barrage_switch_lr;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_tv_anchor_barrage_switch_lr)
    TextView id_tv_anchor_barrage_switch_lr;

    /**
     * 弹幕开关
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.id_tv_user_barrage_switch_lr, R.id.id_tv_anchor_barrage_switch_lr})
    public void initLiveBarrageSwitch() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (mDanmakuView == null) {
            showToast("弹幕出现了一些问题 请退出重新进入");
            return;
        }

        // Both switch labels are set together so the user and anchor controls always agree with
        // mBarrageSwitch.
        if (mBarrageSwitch) {
            mDanmakuView.hide();
            mBarrageSwitch = false;
            id_tv_user_barrage_switch_lr.setText("弹幕已关");
            id_tv_anchor_barrage_switch_lr.setText("弹幕已关");
        } else {
            mDanmakuView.show();
            mBarrageSwitch = true;
            id_tv_user_barrage_switch_lr.setText("弹幕已开");
            id_tv_anchor_barrage_switch_lr.setText("弹幕已开");
        }
    }

    /**
     * 打赏
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_reward_lr)
    public void initLiveUserReward() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        new LiveRewardDialog(this, mLiveOrientation, liveInfo.getId(), liveInfo.getGoods_live_reward_setting())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @SuppressLint({"ClickableViewAccessibility", "LogNotTimber"})
    public void fabulousOnTouch(Button mButton) {
        // Returning false leaves the event unconsumed, so the button's own click and press
        // handling still runs. Press grows the button from 1.0 to 1.2 and starts repeated likes;
        // release cancels the timer and shrinks it back.
        mButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.e("LIJIE", "松开");
                initFabulousCancelTimer();
                AnimatorSet mEnterAnimatorSet = generateEnterAnimation(mButton, 1.2f, 1.0f);
                mEnterAnimatorSet.start();
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e("LIJIE", "按下");
                mPressRecordNum = 0; //重置按压计数
                initFabulousPlayTimer();
                AnimatorSet mEnterAnimatorSet = generateEnterAnimation(mButton, 1.0f, 1.2f);
                mEnterAnimatorSet.start();
            }
            return false;
        });
    }

    /**
     * Scales X and Y together over 100 ms with a linear curve, so the button grows or shrinks
     * evenly.
     */
    private AnimatorSet generateEnterAnimation(View view, float start, float end) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, View.SCALE_X, start, end);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end);
        mAnimatorSet.playTogether(animator4, animator5);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        return mAnimatorSet.setDuration(100);
    }

    private void initFabulousPlayTimer() {
        /*先取消上一个点赞的定时器*/
        initFabulousCancelTimer();
        /*发送点赞指令*/
        initSendLove();
        /*震动提示*/
        VibrateUtil.vibrate(this, 25);
        mFabulousTimer = new Timer();
        // Message 10 goes to the handler after 240 ms, then every 240 ms, until ACTION_UP cancels
        // the timer. A 1 s hold gives the immediate like plus about 4 messages.
        mFabulousTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(10);
            }
        }, 240, 240);
    }

    private void initFabulousCancelTimer() {
        if (mFabulousTimer != null) {
            mFabulousTimer.cancel();
            mFabulousTimer = null;
        }
    }

    /**
     * Plays back cached hearts one per 100 ms. With mCacheLoveNum = 5 the view gets 5 hearts over
     * about half a second, and the next tick with a count of zero cancels the timer.
     */
    private void initCacheLoveNewTimer() {
        initCacheLoveCancelTimer();
        mCacheLoveTimer = new Timer();
        mCacheLoveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread outlives the activity, so it stops touching views once the
                // activity is destroyed.
                if (isDestroyed()) return;
                if (mCacheLoveNum <= 0) {
                    initCacheLoveCancelTimer();
                } else {
                    // The count is decremented and the heart added on the UI thread, next to the
                    // view access. The zero check above reads the count from the timer thread.
                    runOnUiThread(() -> {
                        if (id_kl_like_view_lr != null) {
                            mCacheLoveNum--;
                            id_kl_like_view_lr.addFavor();
                        }
                    });
                }
            }
        }, 100, 100);
    }

    private void initCacheLoveCancelTimer() {
        if (mCacheLoveTimer != null) {
            mCacheLoveTimer.cancel();
            mCacheLoveTimer = null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;

    /**
     * 旋转屏幕方向
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_iv_rotation_lr)
    public void initUserScreen() {
        // Rotation is refused while connection_type is 3. This only requests the new orientation
        // and does not change mLiveOrientation.
        if (connection_type == 3) {
            showToast("连麦中不可切换");
            return;
        }
        if (mLiveOrientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mLiveOrientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SuppressLint({"NonConstantResourceId", "LogNotTimber"})
    @OnClick({R.id.id_iv_portrait_hang_up_lr, R.id.id_iv_landscape_hang_up_lr})
    public void initHangUp() {
        // Order matters. The connection is marked ended and the end call is sent first, then the
        // hang-up frame for the current orientation is hidden. An open PPT is closed without
        // resetting, and only then is the broadcast stopped and the video released.
        connection_type = 1;
        initConnectOperation("current/end", 1, SharedPreferencesUtil.getUserId(this));
        if (mLiveOrientation == 1) {
            isShowToCall(false);
            id_fl_invitation_hang_up_lr.setVisibility(View.GONE);
        }

        if (mLiveOrientation == 2) {
            isShowToCall(false);
            id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
        }
        if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
            gonePPT(false);
        }
        stopBroadcast();
        initCloseRtcVideo();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.id_ll_coupon_lr)
    public void initGrantCoupon() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (!isUserPay) {
            showToast("付费后方可参与");
            return;
        }
        // is_anchor 0 gets the receive dialog and 1 gets the grant dialog. Any other value opens
        // nothing.
        if (is_anchor == 0) {
            new LiveReceiveCouponDialog(this, mLiveOrientation, liveInfo.getId())
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
        if (is_anchor == 1) {
            new LiveGrantCouponDialog(this, mLiveOrientation, liveInfo.getId(), 0)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * 显示输入
     *
     * @param mLanguage 语言文字
     * @param mBtnText  按钮文字
     */
    public void showMessageInputBox(String mLanguage, String mBtnText, String mHintText, int mEditType) {
        // If a fast double click drops this call, the caller has already changed mEditType.
        if (AppUtils.isFastDoubleClick())
            return;

        // The dialog is built once, with the orientation current at that time.
        // dismissMessageInputBox nulls it, so the next show rebuilds it for the current
        // orientation.
        if (mMessageInputBoxDialog == null) {
            mMessageInputBoxDialog = new LiveInputBoxDialog(this, mLiveOrientation);
            mMessageInputBoxDialog.builder();
        }
        mMessageInputBoxDialog.show(mHintText, mLanguage, mBtnText, mEditType);
    }

    /**
     * 隐藏输入
     */
    private void dismissMessageInputBox(boolean isHint) {
        // The keyboard is hidden even when no input dialog exists.
        AppUtils.hideInput(this);

        if (mMessageInputBoxDialog == null)
            return;
        if (mMessageInputBoxDialog.isShowing()) {
            if (isHint) {
                mMessageInputBoxDialog.setEtMessageHint();
            }
            mMessageInputBoxDialog.dismiss();
            mMessageInputBoxDialog = null;
        }
    }

    /**
     * 修改消息位置
     */
    public void recyclerViewPositionChange(boolean isOpen) {
        // Only portrait moves the message list; landscape keeps its layout. Example: a 900 px
        // keyboard with widget_size_80 at 240 px gives a bottom margin of 1140 px while open and
        // 240 px when closed.
        if (mLiveOrientation == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , (int) getResources().getDimension(R.dimen.widget_size_240)
                    , Gravity.BOTTOM);

            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_70);

            if (isOpen) {
                layoutParams.bottomMargin = softKeyboardHeight + (int) getResources().getDimension(R.dimen.widget_size_80);
            } else {
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_80);
            }
            id_rv_message_list.setLayoutParams(layoutParams);
        }
    }

    public void openPPTDialog() {
        // Built once with the orientation at creation; later shows only pass the current PPT id.
        if (mPlayOrDownloadPPTDialog == null) {
            mPlayOrDownloadPPTDialog = new LivePlayOrDownloadPPTDialog(this, mLiveOrientation)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }

        mPlayOrDownloadPPTDialog.show(mPPTId);
    }

    /**
     * PPT 功能
     */
    public void playLivePpt(List<String> mFiles, String mPPT_id) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // PPT playback needs the live to have started. mFiles must not be null, because its size
        // is read.
        if (!isCountDownEnd) {
            showToast("开播后可播放PPT");
            return;
        }
        mPPTId = mPPT_id;
        // A new deck always starts at the first page. Pages display 1-based: index 0 of 5 files
        // shows "1" and "/5".
        adapterNowPos = 0;
        mPPTFiles = mFiles;
        pptFileSize = mFiles.size();

        id_fl_live_look_ppt.setVisibility(View.VISIBLE);
        id_tv_ppt_page_count.setText("/" + pptFileSize);
        id_tv_ppt_current_page.setText(adapterNowPos + 1 + "");

        // Style 3 is pushed to the grid container and its layout requested, so the video grid
        // rearranges around the PPT.
        viewStyle = 3;
        mVideoGridContainer.viewStyle = viewStyle;
        mVideoGridContainer.requestGridLayout();
        initPushPptImage(adapterNowPos);
    }

    /**
     * 关闭 Ppt
     */
    @OnClick(R.id.id_fl_live_ppt_close)
    public void closeLivePpt() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        gonePPT(true);
        // The pushed page index is -1, outside any valid page.
        initPushPptImage(-1);
    }

    @OnClick(R.id.id_iv_live_last)
    public void switchPptLeft() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (mPPTFiles == null) return;
        // Index 0 is the first page, so going back is refused with a toast instead of going below
        // zero.
        if (adapterNowPos == 0) {
            ToastUtil.showCustomToast(this, "已经是第一张了", getResources().getColor(R.color.toast_color_correct));
        } else {
            adapterNowPos--;
            id_tv_ppt_current_page.setText(adapterNowPos + 1 + "");
            initPushPptImage(adapterNowPos);
        }
    }

    @OnClick(R.id.id_iv_live_next)
    public void switchPptRight() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (mPPTFiles == null) return;
        // The last page is size − 1. With 5 files, index 4 refuses to advance.
        if (adapterNowPos + 1 == mPPTFiles.size()) {
            ToastUtil.showCustomToast(this, "已经是最后一张了", getResources().getColor(R.color.toast_color_correct));
        } else {
            adapterNowPos++;
            id_tv_ppt_current_page.setText(adapterNowPos + 1 + "");
            initPushPptImage(adapterNowPos);
        }
    }

    @OnClick(R.id.id_iv_live_ppt_more)
    public void checkPptMore() {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (mPPTFiles == null) return;
        // The overview dialog opens at the current page index.
        new LiveLookPptDialog(this, adapterNowPos, liveInfo.getFile_name(), mPPTFiles)
                .builder()
                .show();
    }

}
