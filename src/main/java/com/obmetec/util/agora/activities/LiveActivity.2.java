package com.obmetec.util.agora.activities;
import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.SoftKeyBroadManager;
import com.obmetec.util.agora.adapter.MessageAdapter;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.favorview.VibrateUtil;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.id_tv_live_room_name_lr)
    TextView roomName;
    @BindView(R.id.id_riv_live_head_picture_lr)
    RoundImageView iconView;
    @BindView(R.id.id_tv_fabulous_num_lr)
    TextView id_tv_fabulous_num_lr;
    @BindView(R.id.id_tv_audience_num)
    TextView id_tv_audience_num;
    //观看直播，直播界面,直播收益倒计时,小时
    @BindView(R.id.id_tv_cd_hour_lr)
    TextView id_tv_cd_hour_lr;
    //天
    @BindView(R.id.id_tv_cd_day_lr)
    TextView id_tv_cd_day_lr;
    //分
    @BindView(R.id.id_tv_cd_min_lr)
    TextView id_tv_cd_min_lr;
    //秒
    @BindView(R.id.id_tv_cd_second_lr)
    TextView id_tv_cd_second_lr;
    //当前直播开始倒计时
    @BindView(R.id.id_fl_count_down_lr)
    FrameLayout id_fl_count_down_lr;

    @BindView(R.id.id_fl_hot_product_lr)
    FrameLayout id_fl_hot_product_lr;

    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;

    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;

    @BindView(R.id.id_rl_anchor_bottom_lr)
    RelativeLayout id_rl_anchor_bottom_lr;

    @BindView(R.id.id_rl_user_bottom_lr)
    RelativeLayout id_rl_user_bottom_lr;

    @BindView(R.id.live_room_top_layout)
    FrameLayout topLayout;

    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;

    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;

    @BindView(R.id.id_view_vertical_scree_lr)
    FrameLayout id_view_vertical_scree_lr;

    //模糊背景专用
    @BindView(R.id.id_iv_cover_frosted_glass_lr)
    ImageView id_iv_cover_frosted_glass_lr;

    //竖屏系统底部用户聊天
    @BindView(R.id.id_tv_live_user_chat_lr)
    TextView id_tv_live_user_chat_lr;
    //点赞
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;
    //正在连接中...
    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;

    @BindView(R.id.id_tv_follow_anchor)
    TextView id_tv_follow_anchor;
    private int leader_board_status, connection_type;

    private long day;
    private int mLiveOrientation = 1;// 1竖屏 2横屏
    private long hour;
    private long min;
    private long mSecond;
    public int widthPixels;
    private int status = 0;
    private int is_have_coupon = 0;
    private int mLiveWay;
    private int is_admin, softKeyboardHeight;
    private int is_muted;
    private String mChannelName;
    private int mPayStatus;
    private MessageAdapter mMessageAdapter;
    private boolean isRun = true;//是否进行倒计时
    public boolean isCountDownEnd = false;


    /**
     * This handler is bound to the looper of the thread that creates the activity and dispatches
     * on msg.what. 0 fills the room from liveInfo, 2 ticks the start countdown, 3 reports watch
     * time and toggles the invitation, 8 hides the top bar, 9 hides the connecting label, 10
     * counts like taps and 4 closes the coupon dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A null bound view means the views are not available, so the whole room setup
                    // is skipped.
                    if (roomName != null) {
                        is_admin = liveInfo.getIs_administrator();
                        is_muted = liveInfo.getMuted();
                        String anchor_id = liveInfo.getAnchor_id();
                        int is_stop = liveInfo.getIs_stop();   //直播是否已结束0否 1是
                        mChannelName = liveInfo.getChannel_name();
                        mPayStatus = liveInfo.getPay_status();
                        mLiveWay = liveInfo.getLive_way();
                        status = liveInfo.getStatus();
                        leader_board_status = liveInfo.getLeader_board_status();
                        is_have_coupon = liveInfo.getIs_have_coupon();
                        // anchor_id must be a decimal integer string. A null or non-numeric value
                        // throws NumberFormatException, and the rest of this setup does not run.
                        cWeiUid = Integer.parseInt(anchor_id);
                        //清除音频打开态
                        SharedPreferencesUtil.setLiveAudioUrl(LiveActivity.this, "");
                        SharedPreferencesUtil.setLiveAudioTitle(LiveActivity.this, "");
                        SharedPreferencesUtil.setLiveAudioStatus(LiveActivity.this, "");
                        //已进入
                        SharedPreferencesUtil.setLiveIntoStatus(LiveActivity.this, "into");
                        String nickname = liveInfo.getNickname();
                        if (TextUtils.isEmpty(nickname)) {
                            roomName.setText(liveInfo.getAnchor_nickname());
                        } else {
                            roomName.setText(nickname);
                        }
                        id_tv_audience_num.setText("人气 " + liveInfo.getDummy_number());
                        Glide.with(LiveActivity.this)
                                .load(liveInfo.getAnchor_avatar())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .override(88, 88)
                                        .placeholder(R.mipmap.default_head_picture))
                                .into(iconView);


                        if (liveInfo.getCover() != null) {
                            Glide.with(LiveActivity.this)
                                    .load(liveInfo.getCover())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(id_iv_cover_frosted_glass_lr);
                            // The CDN video gets the cover as its background only when the live
                            // status is not 1.
                            if (!(liveInfo.getStatus() == 1)) {
                                if (liveInfo.getCover() != null) {
                                    mCdnVideo.initBackImg(LiveActivity.this, liveInfo.getCover());
                                }
                            }
                        }


                        if (is_muted == 1) {
                            id_tv_live_user_chat_lr.setText("已禁言");
                        } else {
                            id_tv_live_user_chat_lr.setText("聊一聊…");
                        }
                        if (is_anchor == 1) {
                            mLiveAudioClicked = true;
                            id_rl_anchor_bottom_lr.setVisibility(View.VISIBLE);
                            id_rl_user_bottom_lr.setVisibility(View.GONE);
                            id_tv_follow_anchor.setVisibility(View.GONE);
                            // Only anchors copy screen_style into the grid, and this happens
                            // before setViewStyle is called below.
                            mVideoGridContainer.screenStyle = liveInfo.getScreen_style();
                        } else {
                            connection_type = 1;

                            id_rl_user_bottom_lr.setVisibility(View.VISIBLE);
                            id_rl_anchor_bottom_lr.setVisibility(View.GONE);

                            // Role 2 joins as an audience member. Only viewers get the pseudo-live
                            // settings below, where seekNum is an offset in seconds.
                            rtcEngine().setClientRole(2);//观众角色
                            mCdnVideo.isFalseLive = liveInfo.getPseudo_live_status();
                            mCdnVideo.seekNum = liveInfo.getPseudo_live_diff_seconds();
                            mCdnVideo.pseudo_live_status = liveInfo.getPseudo_live_status();


                            SharedPreferencesUtil.setLiveId(LiveActivity.this, liveInfo.getId());
                            String is_follow = liveInfo.getIs_follow();//获取是否关注（0：未关注 1：已关注）

                            if (!TextUtils.isEmpty(is_follow)) {
                                // The follow button appears only when is_follow is exactly "0". An
                                // empty value or any other value hides it.
                                if (is_follow.equals("0")) {
                                    id_tv_follow_anchor.setVisibility(View.VISIBLE);
                                } else {
                                    id_tv_follow_anchor.setVisibility(View.GONE);
                                }
                            } else {
                                id_tv_follow_anchor.setVisibility(View.GONE);
                            }

                        }

                        landscapeEnlarge();

                        initLotteryJoin();//获取天降红包抽奖/大转盘参与状态和数据
                        initLuckMoneyData();//获取天降红包信息,和玩法介绍


                        initLiveBackGroundAudioPlay(false);

                        mVideoGridContainer.setViewStyle(viewStyle, is_anchor);
                        doLogin(liveInfo.getRtm_token());
                        initProductsData();//获取商品列表
                        // These three checks are independent rather than else-if, so more than one
                        // branch can run for the same liveInfo. status 0 counts down to
                        // start_time, is_stop 1 goes to initStartLive, and status 1 enters the
                        // live state directly.
                        if (status == 0) {
                            initLiveCountDown(liveInfo.getStart_time(), 0);   //   未开始
                        }
                        if (is_stop == 1) {//直播已结束
                            initStartLive();
                        }
                        if (status == 1) {//直播进行中，进入直播中直播间
                            // Setting isCountDownEnd here lets case 3 start reporting watch time,
                            // just as when the countdown in case 2 reaches zero.
                            isCountDownEnd = true;
                            initCountDown();//进入倒计时
                            initShowMoneyView(1);
                            initIntegralLive();
                        }
                    }
                }
                break;

                case 2: {
                    if (id_fl_count_down_lr != null) {
                        computeTime();
                        // When every component reaches zero or below, the room switches to the
                        // live state. The digits are still written for this tick.
                        if (day <= 0 && hour <= 0 && min <= 0 && mSecond <= 0) {
                            isRun = false;
                            isCountDownEnd = true;
                            initShowMoneyView(1);
                            initCountDown();//进入倒计时
                        }
                        // Each value is padded to two digits, so 5 shows "05" and 12 shows "12".
                        // Values of 100 or more show all their digits.
                        if (day < 10) {
                            id_tv_cd_day_lr.setText("0" + day);
                        } else {
                            id_tv_cd_day_lr.setText("" + day);
                        }
                        if (hour < 10) {
                            id_tv_cd_hour_lr.setText("0" + hour);
                        } else {
                            id_tv_cd_hour_lr.setText("" + hour);
                        }
                        if (min < 10) {
                            id_tv_cd_min_lr.setText("0" + min);
                        } else {
                            id_tv_cd_min_lr.setText("" + min);
                        }
                        if (mSecond < 10) {
                            id_tv_cd_second_lr.setText("0" + mSecond);
                        } else {
                            id_tv_cd_second_lr.setText("" + mSecond);
                        }
                    }
                }
                break;

                case 3:
                    // Watch time is reported to the server only after the start countdown has
                    // ended. Everything after this applies to viewers only.
                    if (isCountDownEnd) {
                        AppUtils.initLiveUserDuration(LiveActivity.this, liveInfo.getId());//给服务器传输观看时间
                    }
                    if (is_anchor == 0) {
                        // Returning here also skips the break, which has the same effect in this
                        // switch.
                        if (mCdnVideo == null) {
                            return;
                        }
                        // While the CDN video is hidden, the hang-up invitation for the current
                        // orientation is shown (1 portrait, 2 landscape). While it is visible, the
                        // invitation is hidden. Each view is changed only when its state differs.
                        if (mCdnVideo.getVisibility() == View.GONE) {
                            if (mLiveOrientation == 1) {
                                if (id_fl_invitation_hang_up_lr.getVisibility() == View.GONE) {
                                    id_fl_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                                    id_fl_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                                }
                            }
                            if (mLiveOrientation == 2) {
                                if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.GONE) {
                                    id_fl_landscape_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                                    id_fl_landscape_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (mLiveOrientation == 1) {
                                if (id_fl_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                                    id_fl_invitation_hang_up_lr.setVisibility(View.GONE);
                                    id_fl_invitation_hang_up_lr.setVisibility(View.GONE);
                                }
                            }
                            if (mLiveOrientation == 2) {
                                if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                                    id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
                                    id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;

                // Case 8 only ever hides the top bar. It is never shown again here.
                case 8:    //横屏时隐藏头部顶部
                    if (topLayout != null) {
                        if (mLiveOrientation == 2) {
                            if (topLayout.getVisibility() == View.VISIBLE) {
                                topLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 9:
                    if (id_tv_answering_lr != null) {
                        initAnsweringGoneTimer();//正在连接消失倒计时
                        if (id_tv_answering_lr.getVisibility() == View.VISIBLE) {
                            id_tv_answering_lr.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 10: {
                    Log.e("LIJIE", "mPressRecordNum----" + mPressRecordNum);
                    // Every tenth message in a row works differently: from 0, the first nine
                    // messages each add one to mPressRecordNum, send a like and vibrate for 25 ms.
                    // The tenth finds the count at 9, resets it to 0, starts the cancel timer and
                    // adds an avatar favor without sending a like.
                    if (mPressRecordNum >= 9) {
                        mPressRecordNum = 0;
                        initFabulousCancelTimer();
                        id_kl_like_view_lr.addAvatarFavor();
                        return;
                    } else {
                        mPressRecordNum += 1;
                        initSendLove();
                        VibrateUtil.vibrate(LiveActivity.this, 25);
                    }
                }
                break;

                case 4://关闭领优惠券框
                    dismissGetCouponDialog();
                    break;
            }
        }
    };
    private boolean isUserPay = false;

    /**
     * 左右滑动移出/移回控件（属性动画，底下控件同步）
     */
    private final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distance = e2.getX() - e1.getX();
            // A fling of more than 100 px to the right slides the five overlay views out by
            // widthPixels over 500 ms. A fling of more than 100 px to the left brings them back to
            // 0. Shorter flings move nothing but are still consumed.
            if (distance > 100) {    //左往右
                // If widthPixels is still 0, this slide-out leaves the views where they are.
                ViewPropertyAnimator.animate(id_view_vertical_scree_lr).setDuration(500).translationX(widthPixels);
                ViewPropertyAnimator.animate(id_kl_like_view_lr).setDuration(500).translationX(widthPixels);
                ViewPropertyAnimator.animate(id_tv_fabulous_num_lr).setDuration(500).translationX(widthPixels);
                ViewPropertyAnimator.animate(id_fl_hot_product_lr).setDuration(500).translationX(widthPixels);
                ViewPropertyAnimator.animate(id_rl_user_bottom_lr).setDuration(500).translationX(widthPixels);
            } else if (distance < -100) { //右往左
                ViewPropertyAnimator.animate(id_view_vertical_scree_lr).setDuration(500).translationX(0);
                ViewPropertyAnimator.animate(id_kl_like_view_lr).setDuration(500).translationX(0);
                ViewPropertyAnimator.animate(id_tv_fabulous_num_lr).setDuration(500).translationX(0);
                ViewPropertyAnimator.animate(id_fl_hot_product_lr).setDuration(500).translationX(0);
                ViewPropertyAnimator.animate(id_rl_user_bottom_lr).setDuration(500).translationX(0);

            }
            return true;
        }
    };

    SoftKeyBroadManager.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyBroadManager.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            // The input box is dismissed first. The message list is refreshed 200 ms later on the
            // current thread's looper.
            dismissMessageInputBox(false);
            //延迟200ms刷新消息列表
            new Handler().postDelayed(() -> {
                if (mMessageAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                }
            }, 200);
        }

    };
    public String mPlayVideoId = null;
    private boolean mBarrageSwitch = true;
    private int mCacheLoveNum = 0;
    private int mThisFabulousNum = 0;
    private int mPressRecordNum = 0;
    private int mWindowHeight = 0; // 用来记录软键盘关闭前的窗口可视区域的总高度
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取可视区域的高度
        int screenHeight = r.height();
        // The first layout pass sets the baseline height and it is never updated, so the baseline
        // has to be taken while the keyboard is closed. For example, a baseline of 2000 and a
        // visible height of 1200 give a keyboard height of 800. When the height goes back to the
        // baseline, softKeyboardHeight keeps its last value.
        if (mWindowHeight == 0) {
            // 将当前的窗口的高度赋给mWindowHeight
            mWindowHeight = screenHeight;
        } else {
            if (mWindowHeight != screenHeight) {
                // 获得键盘高度
                softKeyboardHeight = mWindowHeight - screenHeight;
                LogUtils.e("LIJIE", "SoftKeyboard height = " + softKeyboardHeight);
            }
        }
    };
    private List<Integer> mOnUserNewIdList = null;
    private List<Integer> mLmUpdateUserIdList = null;
    public int mCurrentLianMaiNum = 0;
    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();
    private int waitingConnectionCountDown = 60;
    private final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private long sendTime = 0;
    private boolean isOpen = false;
    private final Handler mHandlerHeart = new Handler();
    //心跳检测，20秒未更新则重连
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The reconnect runs only when sendTime is at least 20000 ms old, and it then resets
            // sendTime so the next check starts a fresh period. sendTime starts at 0, so the first
            // run reconnects unless sendTime was set earlier.
            if (System.currentTimeMillis() - sendTime >= 20000) {
                closeAndReConnect();
                sendTime = System.currentTimeMillis();
            }
            // The runnable reschedules itself every 20 s whether or not it reconnected, and keeps
            // doing so until it is removed from mHandlerHeart.
            mHandlerHeart.postDelayed(this, 20000);
        }
    };
    private final List<String> mWhoHereList = new ArrayList<>();
    int mNoticeMessageSecond = 1;
    private int mProductsPopupPos = -1;

    @OnClick(R.id.id_tv_follow_anchor)
    public void onFollowAnchor() {
        initFollowStatus();
    }

    @OnClick(R.id.id_tv_detail_collect_coupons)
    public void initCollectCoupons() {
        // The static coupon list is read when the button is tapped, so it reflects whatever was
        // stored there last.
        List<OwnCoupon> all_coupon = AppUtils.couponList;

        DetailCollectCouponDialog detailCollectCouponDialog = new DetailCollectCouponDialog(LiveActivity.this, all_coupon);

        detailCollectCouponDialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @OnClick(R.id.id_ll_live_name_board)
    public void onLiveNameBoard() {
        // Anchors never open the home page. Viewers need both a non-empty anchor_home_id and a
        // non-empty anchor_id.
        if (is_anchor == 1) {
            return;
        } else {
            if (TextUtils.isEmpty(liveInfo.getAnchor_home_id())) {
                return;
            }
            if (!TextUtils.isEmpty(liveInfo.getAnchor_id())) {
                Intent intent = new Intent(LiveActivity.this, AnchorHomePageActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("anchor_id", liveInfo.getAnchor_id());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //软键盘变化监听
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

}
