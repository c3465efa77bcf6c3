/*
 * Plays back a finished live broadcast and wraps it with the room's social and commerce features.
 * The live record comes from the shared AppUtils.liveInfo: initIntent copies it, initData fills
 * the header and decides between a paywall cover and the player, and initGetVideoUrl fetches the
 * playback URL and starts the player. A WebSocket opened on a background thread feeds viewer and
 * like counts into output; a 5 s heartbeat on the main handler rebuilds it when it is not open.
 * Local likes, the reward banner queue and remote like animations run on Timers and Handlers.
 * Picture-in-picture uses broadcast remote actions, and EventBus events carry payment, follow,
 * speed and play/pause changes back in.
 */
package com.obmetec.view.personal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.base.SpareBaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ForegroundService;
import com.obmetec.util.InformationReportingUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.model.LiveMenu;
import com.obmetec.util.agora.utils.LogicProcessingUtil;
import com.obmetec.util.agora.utils.WindowUtil;
import com.obmetec.util.event.LiveLookBackStartOrStopEvent;
import com.obmetec.util.event.LivePayEvent;
import com.obmetec.util.event.SpeedEvent;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.favorview.VibrateUtil;
import com.obmetec.util.video.jzvd.JzvdStd;
import com.obmetec.util.video.jzvd.LiveVideoStd;
import com.obmetec.util.video.system.JZMediaExo;
import com.obmetec.util.view.LiveAudienceListDialog;
import com.obmetec.util.view.LiveInvitationListDialog;
import com.obmetec.util.view.LiveMenuDialog;
import com.obmetec.util.view.LivePopularRecommendationDialog;
import com.obmetec.util.view.LiveReceiveCouponDialog;
import com.obmetec.util.view.LiveRewardDialog;
import com.obmetec.util.view.LiveUserLotteryWinningListDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ScreenListener;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.LivePayActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.bean.FollowAnchor;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.LiveInfo;
import com.obmetec.view.personal.bean.LiveProducts;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**

 * 功能描述:直播回看页面

 */


public class LiveLookBackActivity extends SpareBaseActivity {


    /**
     * Replay player. This class reads its public fields directly: state (5 is treated as playing),
     * posterImageView, backButton, mediaInterface and the products view.
     */
    @BindView(R.id.id_js_live_playback_llb)
    LiveVideoStd id_js_live_playback_llb;//直播视频
    /*--------控件 START------------------------*/
    @BindView(R.id.id_tv_title_live_llb)
    TextView id_tv_title_live_llb;//直播标题
    @BindView(R.id.id_riv_live_head_picture_llb)
    RoundImageView id_riv_live_head_picture_llb;//主播头像
    @BindView(R.id.id_tv_follow_anchor_llb)
    TextView id_tv_follow_anchor_llb;//关注
    @BindView(R.id.id_tv_live_room_name_llb)
    TextView id_tv_live_room_name_llb;//直播间名称
    @BindView(R.id.id_tv_audience_num_llb)
    TextView id_tv_audience_num_llb;//人气
    @BindView(R.id.id_tv_fabulous_num_llb)
    TextView id_tv_fabulous_num_llb;//点赞数
    /*--------控件 START------------------------*/
    @BindView(R.id.id_fl_hot_product_llb)
    FrameLayout id_fl_hot_product_llb;
    /**
     * Cover, agent hint, title and price views of the pushed-product card. showHotProduct fills
     * them from mUserPushProducts and sets the cover height by product type.
     */
    @BindView(R.id.id_riv_commodity_cover_llb)
    RoundImageView id_riv_commodity_cover_llb;
    @BindView(R.id.id_tv_commodity_agent_hint_llb)
    TextView id_tv_commodity_agent_hint_llb;
    @BindView(R.id.id_tv_commodity_title_llb)
    TextView id_tv_commodity_title_llb;
    @BindView(R.id.id_tv_commodity_money_llb)
    TextView id_tv_commodity_money_llb;
    /**
     * Speed label. initVideoSpeed rewrites it on each tap.
     */
    @BindView(R.id.id_tv_user_video_speed_llb)
    TextView id_tv_user_video_speed_llb;

    /**
     * Visible only when the room's screen_style is 1. Tapping it toggles between portrait and
     * landscape.
     */
    @BindView(R.id.id_iv_live_landscape_enlarge_llb)
    ImageView id_iv_live_landscape_enlarge_llb;

    /**
     * is_open from the lottery index response, where 1 means open and 0 closed. It is only written
     * and mirrored into is_null_winning.
     */
    private int lotteryIsOpen;//抽奖是否开奖
    /**
     * Assigned in onOpen on an OkHttp thread and nulled by cancelSocket. The batched like sender
     * only sends while it is non-null.
     */
    private WebSocket mWebSocket;
    /**
     * Copied from AppUtils.liveInfo in initIntent and livePayEvent. Most click handlers
     * dereference it unguarded, so they depend on initIntent having found a record with an id.
     */
    private LiveInfo liveInfo;
    /**
     * The "live_id" intent extra. Only the menu dialog and the products popup use it; network
     * calls use liveInfo.getId() instead.
     */
    private String mLiveId;//直播间ID
    /**
     * Public so it can be set from outside. Both showHotProduct and initHotProduct read it, and
     * showHotProduct assumes it is non-null.
     */
    public LiveProducts mUserPushProducts;//用户推送商品数据
    /**
     * Paywall frame, shown in place of the player when the live has a price and pay_status is 0.
     */
    @BindView(R.id.id_fl_count_down_llb)
    FrameLayout id_fl_count_down_llb;
    /**
     * Cover image shown behind the paywall, loaded at 750x1334.
     */
    @BindView(R.id.id_iv_cover_frosted_glass_llb)
    ImageView id_iv_cover_frosted_glass_llb;
    /**
     * Share choice panel. The share button toggles it; the player tap and both share actions hide
     * it.
     */
    @BindView(R.id.id_ll_share_dialog_llb)
    LinearLayout id_ll_share_dialog_llb;
    /**
     * Floating like-animation view. It gets four like images in initListener and is fed one item
     * per like.
     */
    @BindView(R.id.id_kl_like_view_llb)
    KsgLikeView id_kl_like_view_llb;

    /**
     * Hold-to-like button. Its touch listener drives the repeating like timer.
     */
    @BindView(R.id.id_iv_user_fabulous_more)
    Button id_iv_user_fabulous_more;
    /**
     * Overlay with all room controls. It is hidden while in picture-in-picture and shown again in
     * onResume and onPause otherwise.
     */
    @BindView(R.id.id_fl_other_view_llb)
    FrameLayout id_fl_other_view_llb;//其他View
    /**
     * More-actions button. For screen_style 1 it shows in portrait only.
     */
    @BindView(R.id.id_iv_user_live_more_llb)
    ImageView id_iv_user_live_more_llb;

    /**
     * Invitation button. For screen_style 1 it shows in landscape only.
     */
    @BindView(R.id.id_iv_invitation_list_llb)
    ImageView id_iv_invitation_list_llb;

    /**
     * Shown only in landscape for screen_style 1, and only when is_null_winning is 1.
     */
    @BindView(R.id.id_tv_user_lottery_winning_list_llb)
    TextView id_tv_user_lottery_winning_list_llb;//获奖用户列表

    /**
     * Reward banner. initRewardBarrageErgodic fills it from the head of mEnvelopesBarrage.
     */
    @BindView(R.id.id_fl_live_red_envelopes_barrage_llb)
    FrameLayout id_fl_live_red_envelopes_barrage_llb;//打赏红包数据
    @BindView(R.id.id_riv_reward_avatar_llb)
    RoundImageView id_riv_reward_avatar_llb;
    @BindView(R.id.id_tv_reward_nickname_llb)
    TextView id_tv_reward_nickname_llb;
    @BindView(R.id.id_tv_reward_money_llb)
    TextView id_tv_reward_money_llb;

    /**
     * Shown only when the record reports products (getProducts_exists() not 0).
     */
    @BindView(R.id.id_iv_live_popular_recommendation_llb)
    ImageView id_iv_live_popular_recommendation_llb;//热门推荐

    /**
     * Shown only when getIs_have_coupon() is 1.
     */
    @BindView(R.id.id_iv_live_receive_coupon_llb)
    ImageView id_iv_live_receive_coupon_llb;//优惠券





    /*--------控件 END------------------------*/
    private int speechNum = 0;
    /**
     * True while no reward banner cycle is running. initUserOperation starts a cycle only when it
     * is true, so rewards that arrive during a cycle just queue up.
     */
    private boolean flag = true;
    /**
     * FIFO of rewards waiting to be shown. Index 0 is the one on screen; it is removed after its
     * fade-out.
     */
    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();
    /**
     * Lottery id from the lottery index call, passed to the winning list dialog. It stays null
     * until that call succeeds.
     */
    private String lotteryId;
    /**
     * 0 means unpaid and 1 paid. It starts from the record and becomes 1 on LivePayEvent.
     */
    private int pay_status;
    /**
     * Updated in onConfigurationChanged and passed to every dialog so they lay out for the current
     * orientation.
     */
    private int mLiveOrientation = Configuration.ORIENTATION_PORTRAIT;
    /*--------数据填充 START------------------------*/
    private String snUrl;
    /**
     * Share payload built by setShareContent. It stays null until the first share or payment
     * refresh.
     */
    private UMWeb web;
    /**
     * Set to 1 when the lottery is open and 0 otherwise. It shapes the user menu and the landscape
     * layout, but the layout only changes on the next rotation.
     */
    private int is_null_winning = 0;//是否有中奖记录  默认无记录
    /**
     * False between screen-off and user unlock. onStop finishes the picture-in-picture screen only
     * while this is true, so turning off the display does not close it.
     */
    private boolean mScreenSwitch = true;//切换后台开关
    private ScreenListener mScreenListener;
    /**
     * Repeats every 240 ms while the like button is held. Only one exists at a time, because
     * initFabulousPlayTimer cancels the old one first.
     */
    private Timer mFabulousTimer;
    /**
     * Current playback speed multiplier, starting at 1.0 and advanced by initVideoSpeed.
     */
    private float mFloat = 1.0f;
    /**
     * Static handle to the most recently initialised instance, assigned in initView.
     */
    public static LiveLookBackActivity instance;
    //直播画中画
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    /**
     * Main-thread handler for message 10, posted by the hold-to-like Timer thread. Trace:
     * ACTION_DOWN zeroes mPressRecordNum and sends one like at once. Ticks 1 to 9 (every 240 ms)
     * raise the count from 0 to 9 and each sends a like, making 10 in all. Tick 10, at about 2.4
     * s, sees 9, resets it, stops the timer and plays the avatar burst. Releasing the button
     * earlier cancels the timer.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    LogUtils.e("LIJIE", "mPressRecordNum----" + mPressRecordNum);
                    if (mPressRecordNum >= 9) {
                        mPressRecordNum = 0;
                        initFabulousCancelTimer();
                        id_kl_like_view_llb.addAvatarFavor();
                    } else {
                        mPressRecordNum++;
                        initSendLove();
                        VibrateUtil.vibrate(LiveLookBackActivity.this, 25L);
                    }

                    break;
                }
            }
        }
    };
    /**
     * Plays queued remote like animations, one every 100 ms, until mCacheLoveNum reaches 0.
     */
    private Timer mCacheLoveTimer;
    /**
     * Remote like animations still to play, capped at 100 per update in output.
     */
    private int mCacheLoveNum = 0;
    /**
     * One-shot 3 s timer that sends the accumulated like batch over the socket. It is non-null
     * only while a batch is open.
     */
    private Timer mThreeSendLoveTimer;
    /**
     * Likes made locally in the current batch. It resets to 0 after the batch is sent.
     */
    private int mThisFabulousNum = 0;
    private int mPressRecordNum = 0;
    /**
     * Time of the last reconnect check. With the runnable posted every 5 s, the elapsed time is
     * normally already at least 5 s on each run.
     */
    private long sendTime = 0;
    /**
     * True after onOpen or any received message, false after closing, closed or failure. Only a
     * false value lets closeAndReConnect rebuild the socket.
     */
    private boolean isOpen = false;
    /**
     * Created on the main thread at field init, so the heartbeat runs on the UI looper even when
     * posted from the socket thread.
     */
    private final Handler mHandlerHeart = new Handler();
    /**
     * Every 5 s it calls closeAndReConnect, which acts only when the socket is not open, and then
     * reschedules itself.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                closeAndReConnect();
                sendTime = System.currentTimeMillis();
            }
            mHandlerHeart.postDelayed(this, HEART_BEAT_RATE);
        }
    };
    /**
     * Heartbeat period in milliseconds.
     */
    private static final long HEART_BEAT_RATE = 5 * 1000;//心跳检测
    /*--------数据填充 END--------------------------*/


    /***********************进行画中画操作******/
    private static final int REQUEST_PLAY = 1;
    /**
     * Title of the play remote action. The same string is used for all three actions' titles and
     * descriptions.
     */
    private final String mPlay = "Play";
    private static final int REQUEST_PAUSE = 2;
    private final String mPause = "Pause";

    private static final int REQUEST_FORWARD = 3;
    private static final int REQUEST_BACKOFF = 4;
    /**
     * Intent action for media controls from Picture-in-Picture mode.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    /**
     * Intent extra for media controls from Picture-in-Picture mode.
     */
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Receives the picture-in-picture control broadcasts. It is registered on entering the mode
     * and unregistered on leaving.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The control type for the play action.
     */
    private static final int CONTROL_TYPE_PLAY = 1;
    /**
     * The control type for the pause action.
     */
    private static final int CONTROL_TYPE_PAUSE = 2;
    /**
     * Seeks 15 000 ms forward. Also used as that action's PendingIntent request code.
     */
    private static final int CONTROL_TYPE_FORWARD = 3;//快进
    /**
     * Seeks 15 000 ms back. Also used as that action's PendingIntent request code.
     */
    private static final int CONTROL_TYPE_BACKOFF = 4;//快退


    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The Activity handles rotation itself, so this runs instead of a recreate and the views
        // keep their state.
        super.onConfigurationChanged(newConfig);
        // Stored before the null check so dialogs opened before liveInfo loads still get the right
        // orientation.
        mLiveOrientation = newConfig.orientation;
        if (liveInfo == null) {
            return;
        }
        // Only screen_style 1 rooms rearrange controls on rotation; other styles keep one layout.
        if (liveInfo.getScreen_style() == 1) {
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.e("LIJIE", "-------------横屏-------------");
                id_iv_invitation_list_llb.setVisibility(View.VISIBLE);
                id_iv_user_live_more_llb.setVisibility(View.GONE);
                // In landscape the player's bottom controls get a 265 margin when the winning list
                // is shown and 180 otherwise, so they clear the extra button.
                if (is_null_winning == 0) {
                    id_tv_user_lottery_winning_list_llb.setVisibility(View.GONE);
                    id_js_live_playback_llb.bottomContainerMargin((int) (getResources().getDimension(R.dimen.widget_size_180)));
                } else {
                    id_tv_user_lottery_winning_list_llb.setVisibility(View.VISIBLE);
                    id_js_live_playback_llb.bottomContainerMargin((int) (getResources().getDimension(R.dimen.widget_size_265)));
                }
            } else {
                // Portrait swaps invitation and winning list for the more-actions menu and uses
                // the 180 margin.
                LogUtils.e("LIJIE", "-------------竖屏-------------");
                id_tv_user_lottery_winning_list_llb.setVisibility(View.GONE);
                id_iv_invitation_list_llb.setVisibility(View.GONE);
                id_iv_user_live_more_llb.setVisibility(View.VISIBLE);
                id_js_live_playback_llb.bottomContainerMargin((int) (getResources().getDimension(R.dimen.widget_size_180)));
            }
        }
    }

    /**
     * 保持屏幕常亮
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Goes through onBackPressed so that in landscape the first back only rotates to portrait.
     */
    @OnClick(R.id.id_iv_user_back_llb)
    public void initBack() {
        onBackPressed();
    }


    @Override
    public int getLayoutId() {
        // Layout that every @BindView field above is bound from.
        return R.layout.activity_live_look_back;
    }


    @Override
    public void initView() {
        // Set before the rest of setup so the static handle is available as soon as this screen
        // starts loading.
        instance = this;
        LogUtils.e("LIJIE", "initView");
        // Subscribes the @Subscribe methods for payment, follow, speed and play/pause events;
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);
        WindowUtil.hideWindowStatusBar(getWindow());
        initIntent();
        initListener();

    }

    /**
     * Activity被重用的时候
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new request, and releaseAllVideos stops
        // the old replay before initIntent loads the shared record again.
        setIntent(intent);
        JzvdStd.releaseAllVideos();
        initIntent();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //该处点击不设限制
        isProhibitDoubleClick = false;
        // Reports screen on, off and unlock so onStop can tell a dismissed picture-in-picture
        // window from a screen turned off.
        mScreenListener = new ScreenListener(this);
        // The PictureInPictureParams builder exists only on API 26+. minimize and
        // updatePictureInPictureActions use it only behind the same version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        id_kl_like_view_llb.addLikeImages(R.mipmap.live_like_one_icon,
                R.mipmap.live_like_two_icon,
                R.mipmap.live_like_three_icon,
                R.mipmap.live_like_four_icon);
        // Tapping the video closes the share panel if it is open.
        id_js_live_playback_llb.setOnClickListener(v -> {
            if (id_ll_share_dialog_llb.getVisibility() == View.VISIBLE) {
                id_ll_share_dialog_llb.setVisibility(View.GONE);
            }
        });

        // Press scales the button to 1.2 and starts the repeating like timer; release stops it and
        // scales back. Returning false leaves the event to the button's own handling.
        id_iv_user_fabulous_more.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.e("LIJIE", "松开");
                initFabulousCancelTimer();
                generateEnterAnimation(id_iv_user_fabulous_more, 1.2F, 1.0F).start();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e("LIJIE", "按下");
                mPressRecordNum = 0;
                initFabulousPlayTimer();
                generateEnterAnimation(id_iv_user_fabulous_more, 1.0F, 1.2F).start();
            }
            return false;
        });
        // Screen-off sets mScreenSwitch false and unlock sets it true again; screen-on alone
        // changes nothing.
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.e("LIJIE", "屏幕打开了");
            }

            /**
             *屏幕关闭
             */
            @Override
            public void onScreenOff() {
                LogUtils.e("LIJIE", "屏幕关闭了");
                mScreenSwitch = false;
            }

            /**
             * 屏幕解锁，用户解锁
             */
            @Override
            public void onUserPresent() {
                LogUtils.e("LIJIE", "解锁了");
                mScreenSwitch = true;
            }
        });
        // API 26+ must use startForegroundService for a background start. onDestroy stops the same
        // service.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ForegroundService.class));
        } else {
            startService(new Intent(this, ForegroundService.class));
        }
    }


    /**
     * 获取直播间ID
     */
    private void initIntent() {
        // Kept for the menu dialog and products popup; the record itself comes from
        // AppUtils.liveInfo.
        mLiveId = getIntent().getStringExtra("live_id");
        // Everything below depends on a record already placed in AppUtils.liveInfo. When its id is
        // null, no data, socket, lottery check or view report starts.
        if (AppUtils.liveInfo.getId() != null) {
            liveInfo = AppUtils.liveInfo;
            pay_status = liveInfo.getPay_status();//支付状态 0/1*(0=>待付款,1=>已付款)
            initData();
            initWebSocket();
            initLotteryJoin();
            // Reports the view with type "live" and the room id.
            InformationReportingUtil.informationReporting(this, "live", liveInfo.getId());
        }
        //监听 直播 邀请好友
        LiveEventBus.get("live_look").observe(this, o -> {
            setShareContent();
            new ShareDialog(LiveLookBackActivity.this, LiveLookBackActivity.this, "default", web, snUrl, liveInfo.getAnchor_avatar()).builder().show();
        });
    }

    /**
     * 初始化数据数据
     */
    private void initData() {

        // A bound view being non-null confirms binding is done before any view is touched.
        if (id_tv_live_room_name_llb != null) {
            SharedPreferencesUtil.setLiveId(this, liveInfo.getId());
            // The follow button is hidden when the viewer is the anchor.
            if (liveInfo.getAnchor_id().equals(SharedPreferencesUtil.getUserId(this))) {
                id_tv_follow_anchor_llb.setVisibility(View.GONE);
            } else {
                // The follow button is shown only when is_follow is exactly "0"; empty or any
                // other value hides it.
                String is_follow = liveInfo.getIs_follow();//是否关注 0=>未关注, 1=>已关注
                if (!TextUtils.isEmpty(is_follow)) {
                    if (is_follow.equals("0")) {
                        id_tv_follow_anchor_llb.setVisibility(View.VISIBLE);
                    } else {
                        id_tv_follow_anchor_llb.setVisibility(View.GONE);
                    }
                } else {
                    id_tv_follow_anchor_llb.setVisibility(View.GONE);
                }
            }
            String nickname = liveInfo.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                id_tv_live_room_name_llb.setText(liveInfo.getAnchor_nickname());
            } else {
                id_tv_live_room_name_llb.setText(nickname);
            }
            // Shows only the record's dummy number until the socket's first viewer update adds the
            // live count.
            id_tv_audience_num_llb.setText("人气 " + liveInfo.getDummy_number());
            // Avatar is fetched at 88x88 with no disk cache, so each visit reloads it.
            Glide.with(this).load(liveInfo.getAnchor_avatar()).apply(
                    new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(88, 88)
                            .placeholder(R.mipmap.default_head_picture)).into(id_riv_live_head_picture_llb);

            if (liveInfo.getIs_have_coupon() == 1) {
                id_iv_live_receive_coupon_llb.setVisibility(View.VISIBLE);
            } else {
                id_iv_live_receive_coupon_llb.setVisibility(View.GONE);
            }
            // Paid and unpaid rooms get the paywall cover and title. Example: price "9.9" with
            // pay_status 0 shows the paywall, while price "0", an empty price or pay_status 1
            // shows the player and fetches the URL.
            if (initIsMoney(liveInfo.getPrice())) {
                if (pay_status == 0) {
                    id_js_live_playback_llb.setVisibility(View.GONE);
                    id_fl_count_down_llb.setVisibility(View.VISIBLE);
                    Glide.with(this).load(liveInfo.getCover()).apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(750, 1334)
                                    .placeholder(R.mipmap.live_loading)).into(id_iv_cover_frosted_glass_llb);
                    id_tv_title_live_llb.setText(liveInfo.getTitle());
                } else {
                    id_js_live_playback_llb.setVisibility(View.VISIBLE);
                    id_js_live_playback_llb.backButton.setVisibility(View.GONE);
                    id_fl_count_down_llb.setVisibility(View.GONE);
                    initGetVideoUrl();
                }
            } else {
                id_js_live_playback_llb.setVisibility(View.VISIBLE);
                id_fl_count_down_llb.setVisibility(View.GONE);
                id_js_live_playback_llb.backButton.setVisibility(View.GONE);
                initGetVideoUrl();
            }

            // screen_style 1 enables the landscape toggle and the rotation layout in
            // onConfigurationChanged.
            int screen_style = liveInfo.getScreen_style();
            if (screen_style == 1) {
                id_iv_live_landscape_enlarge_llb.setVisibility(View.VISIBLE);
            } else {
                id_iv_live_landscape_enlarge_llb.setVisibility(View.GONE);
            }
            // Shows or hides the recommendation entry.
            initProductsData();
        }
    }

    /**
     * 获取直播回放详情
     */
    private void initGetVideoUrl() {
        // Shows the cover as the player's poster while the URL request runs.
        Glide.with(this).load(liveInfo.getCover()).apply(
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(750, 1334)
                        .placeholder(R.mipmap.live_loading)).into(id_js_live_playback_llb.posterImageView);
        // The map stays empty; live id, mechanism id and type=1 go into the path query instead.
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/goods-live/" + liveInfo.getId() + "/auth?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&type=1",
                map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取直播资源URL---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            LogUtils.e("--  获取直播资源URL---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 with a non-empty data object starts playback; any
                            // other reply or an error only logs, leaving the poster up.
                            if (code == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null && data.length() > 0) {
                                    String video_url = data.optString("video_url");
                                    // Plays the URL through the ExoPlayer-backed JZMediaExo
                                    // engine, preloads and starts it, then attaches the products
                                    // popup for this room.
                                    id_js_live_playback_llb.setUp(video_url, "", 0, JZMediaExo.class);
                                    id_js_live_playback_llb.startPreloading();
                                    id_js_live_playback_llb.startVideoAfterPreloading();
                                    id_js_live_playback_llb.initProductsPopup(mLiveId);
                                    // Playback is starting, so the middle picture-in-picture
                                    // action is set to pause.
                                    updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 推送商品
     */
    @OnClick(R.id.id_fl_hot_product_llb)
    public void initHotProduct() {
        // Ignored until a pushed product has been set.
        if (mUserPushProducts != null) {
            initProductsOnClick(mUserPushProducts);
        }
    }

    /**
     * 关闭推送商品链接
     */
    @OnClick(R.id.id_iv_commodity_close_llb)
    public void initUserReceiveShoppingClose() {
        // Hides the product card; showHotProduct brings it back with a fade-in.
        if (id_fl_hot_product_llb.getVisibility() == View.VISIBLE) {
            id_fl_hot_product_llb.setVisibility(View.GONE);
        }
    }


    /**
     * 切换倍速
     */
    @OnClick(R.id.id_tv_user_video_speed_llb)
    public void initVideoSpeed() {
        // The label is computed from the current mFloat by JzvdStd.resolveTypeUI before mFloat is
        // advanced by LiveVideoStd.resolveTypeUI. The new value goes out as a SpeedEvent, which
        // speedEvent here applies to the player.
        id_tv_user_video_speed_llb.setText(JzvdStd.resolveTypeUI(mFloat) + "x");
        mFloat = LiveVideoStd.resolveTypeUI(mFloat);
        EventBus.getDefault().post(new SpeedEvent(mFloat));
    }

    /**
     * 横屏全屏切换方式
     */
    @OnClick(R.id.id_iv_live_landscape_enlarge_llb)
    public void initLiveLandscapeEnlarge() {
        // Requests the opposite orientation. onConfigurationChanged then updates mLiveOrientation
        // and the controls.
        if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 开启画中画模式
     */
    @OnClick(R.id.id_iv_live_picture_in_picture_llb)
    public void initLivePictureInPicture() {
        // PictureInPictureParams needs API 26, and the player must be in state 5 before minimize
        // is tried.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 5 表示正在播放
            if (id_js_live_playback_llb.state != 5) {
                ToastUtil.showCustomToast(LiveLookBackActivity.this, "开始播放后 可开启画中画模式", getResources().getColor(R.color.toast_color_correct));
                return;
            }
            minimize();
        } else {
            ToastUtil.showCustomToast(LiveLookBackActivity.this, "当前设备暂不支持画中画模式", getResources().getColor(R.color.toast_color_correct));
        }
    }

    /*******************直播间优惠券**********************/
    @OnClick(R.id.id_iv_live_receive_coupon_llb)
    public void initGrantCoupon() {
        // For a paid room the viewer must have paid before the coupon dialog opens.
        if (initIsMoney(liveInfo.getPrice()) && (pay_status == 0)) {
            ToastUtil.showCustomToast(LiveLookBackActivity.this, "报名后可领取", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        new LiveReceiveCouponDialog(LiveLookBackActivity.this, mLiveOrientation, liveInfo.getId()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }


    /**
     * 关注主播
     */
    @OnClick(R.id.id_tv_follow_anchor_llb)
    public void onFollowAnchor() {
        initFollowStatus();
    }

    @OnClick(R.id.id_ll_live_name_board_llb)
    public void onLiveNameBoard() {
        // Opens the anchor's home page with type 1. Nothing happens when the record has no anchor
        // id.
        String anchor_id = liveInfo.getAnchor_id();
        if (!TextUtils.isEmpty(anchor_id)) {
            Intent mechanismIntent = new Intent(this, AnchorHomePageActivity.class);
            mechanismIntent.putExtra("type", 1);
            mechanismIntent.putExtra("anchor_id", anchor_id);
            startActivity(mechanismIntent);
        }
    }

    @OnClick(R.id.id_tv_live_look_back_llb)
    public void initPayLive() {
        // Sends price, id, title and cover to the payment screen; success comes back as
        // LivePayEvent.
        Intent intent = new Intent(this, LivePayActivity.class);
        intent.putExtra("price", liveInfo.getPrice());
        intent.putExtra("live_id", liveInfo.getId());
        intent.putExtra("title", liveInfo.getTitle());
        intent.putExtra("cover", liveInfo.getCover());
        startActivity(intent);
    }

    /**
     * 查看互动商品列表
     */
    @OnClick(R.id.id_iv_live_popular_recommendation_llb)
    public void initPopularRecommendation() {
        new LivePopularRecommendationDialog(LiveLookBackActivity.this, mLiveOrientation, liveInfo.getId()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 查看更多操作
     */
    @OnClick(R.id.id_iv_user_live_more_llb)
    public void initUserMenu() {
        // The menu items depend on the leaderboard status and whether a lottery is open.
        List<LiveMenu> mMenuList = LogicProcessingUtil.getLookBackUserMenu(liveInfo.getLeader_board_status(), is_null_winning);
        new LiveMenuDialog(LiveLookBackActivity.this, 0, mLiveOrientation, true, mLiveId, mMenuList).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 打赏主播
     */
    @OnClick(R.id.id_iv_user_flower_llb)
    public void initLiveUserReward() {
        new LiveRewardDialog(LiveLookBackActivity.this, mLiveOrientation,
                liveInfo.getId(), liveInfo.getGoods_live_reward_setting()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 点击直播间分享按钮
     */
    @OnClick(R.id.id_iv_user_share_llb)
    public void initUserShare() {
        // Toggles the share panel.
        if (id_ll_share_dialog_llb.getVisibility() == View.VISIBLE) {
            id_ll_share_dialog_llb.setVisibility(View.GONE);
        } else {
            id_ll_share_dialog_llb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 海报分享
     */
    @OnClick(R.id.id_tv_poster_view_llb)
    public void initPosterShare() {
        // The panel is hidden first; the poster screen opens only when the room id is known.
        id_ll_share_dialog_llb.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(liveInfo.getId())) {
            Intent intent = new Intent(LiveLookBackActivity.this, LivePosterListActivity.class);
            intent.putExtra("live_id", liveInfo.getId());
            intent.putExtra("share_uid", SharedPreferencesUtil.getUserId(this));
            intent.putExtra("anchor_nickname", liveInfo.getAnchor_nickname());
            intent.putExtra("cover", liveInfo.getCover());
            intent.putExtra("title", liveInfo.getTitle());
            intent.putExtra("start_time", liveInfo.getStart_time());
            intent.putExtra("price", liveInfo.getPrice());
            intent.putExtra("avatar", liveInfo.getAnchor_avatar());
            startActivity(intent);
        }
    }

    /**
     * 链接分享
     */
    @OnClick(R.id.id_tv_link_view_qr_llb)
    public void initLinkShare() {
        // Repeated taps in quick succession are dropped.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        id_ll_share_dialog_llb.setVisibility(View.GONE);
        // Hands off to AppUtils.getAuthMember with the "live_look" key that initIntent observes.
        AppUtils.getAuthMember(this, "live_look");

    }

    /**
     * 获奖用户名单
     */
    @OnClick(R.id.id_tv_user_lottery_winning_list_llb)
    public void initWinningList() {
        // The winning list needs a room id. lotteryId may still be null if the lottery call has
        // not returned.
        if (TextUtils.isEmpty(liveInfo.getId())) {
            return;
        }
        new LiveUserLotteryWinningListDialog(LiveLookBackActivity.this,
        mLiveOrientation, liveInfo.getId(), lotteryId, 2).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }


    /**
     * 邀请好友弹窗
     */
    @OnClick(R.id.id_iv_invitation_list_llb)
    public void initInvitationList() {
        new LiveInvitationListDialog(LiveLookBackActivity.this, mLiveOrientation,
                liveInfo.getId(), liveInfo.getAnchor_avatar(), liveInfo.getTitle()).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }


    /**
     * 显示在线观众列表
     */
    public void initAudienceList() {
        // Public and not bound to a click here, so it is opened from outside this class.
        new LiveAudienceListDialog(LiveLookBackActivity.this, mLiveOrientation, liveInfo.getId(), liveInfo.getAnchor_id()).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }


    /**
     * 显示商品推荐页面
     */
    public void showHotProduct() {
        LogUtils.e("LIJIE", "showHotProduct--");
        // Requires mUserPushProducts and its product_type to be non-null.
        if (id_fl_hot_product_llb != null) {
            String price = mUserPushProducts.getPrice();//商品或课程或预约价格
            String thumb = mUserPushProducts.getThumb();//商品或课程或预约图片
            String title = mUserPushProducts.getTitle();//商品或课程或预约标题
            String product_type = mUserPushProducts.getProduct_type();//商品类型
            id_tv_commodity_title_llb.setText(title);
            Glide.with(this).load(thumb).apply(
                    new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.personal_general_graph)).into(id_riv_commodity_cover_llb);
            LogUtils.e("LIJIE", "showHotProduct--1");
            // Fades in only when the card is hidden, so a repeat push just updates the content.
            if (id_fl_hot_product_llb.getVisibility() == View.GONE) {
                LogUtils.e("LIJIE", "showHotProduct--VISIBLE");
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_fl_hot_product_llb);
                id_fl_hot_product_llb.setVisibility(View.VISIBLE);
            }
            // A price that parses above 0 is shown as given; "0", "0.00" or empty shows 免费. A
            // non-numeric price throws NumberFormatException.
            if (!TextUtils.isEmpty(price)) {
                if (Float.parseFloat(price) > 0) {
                    id_tv_commodity_money_llb.setText(price);
                } else {
                    id_tv_commodity_money_llb.setText("免费");
                }
            } else {
                id_tv_commodity_money_llb.setText("免费");
            }
            // appoint, task, good and package get a 90-high cover. Every other type gets a 50-high
            // cover, with the title repeated in the hint line for agent.
            if (product_type.equals("appoint") || product_type.equals("task") || product_type.equals("good")
                    || product_type.equals("package")) {
                FrameLayout.LayoutParams id_riv_commodity_cover_paramsLlb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_90));
                id_riv_commodity_cover_llb.setLayoutParams(id_riv_commodity_cover_paramsLlb);
                id_tv_commodity_agent_hint_llb.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams id_riv_commodity_cover_paramsLlb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_50));
                id_riv_commodity_cover_llb.setLayoutParams(id_riv_commodity_cover_paramsLlb);
                if (product_type.equals("agent")) {
                    id_tv_commodity_agent_hint_llb.setVisibility(View.VISIBLE);
                    id_tv_commodity_agent_hint_llb.setText(title);
                } else {
                    id_tv_commodity_agent_hint_llb.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Builds a 100 ms linear scale of X and Y together from `from` to `to`. It is used with
     * 1.0→1.2 on press and 1.2→1.0 on release.
     */
    private AnimatorSet generateEnterAnimation(View view, float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        animatorSet.setInterpolator(new LinearInterpolator());
        return animatorSet.setDuration(100L);
    }

    private void initFabulousPlayTimer() {
        // Cancelling first keeps at most one repeating timer alive even if ACTION_DOWN repeats.
        initFabulousCancelTimer();
        initSendLove();
        VibrateUtil.vibrate(LiveLookBackActivity.this, 25L);
        mFabulousTimer = new Timer();
        // TimerTask runs on the Timer's own thread, so it only posts message 10 to the main
        // handler, which does the view work.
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
     * Drains mCacheLoveNum at one animation per 100 ms, so the cap of 100 plays for about 10 s.
     * The decrement and view call happen on the UI thread, and the timer cancels itself once the
     * count is 0.
     */
    private void initCacheLoveNewTimer() {
        initCacheLoveCancelTimer();
        mCacheLoveTimer = new Timer();
        mCacheLoveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread outlives the Activity, so a destroyed screen stops touching
                // views.
                if (isDestroyed()) {
                    return;
                }
                if (mCacheLoveNum <= 0) {
                    initCacheLoveCancelTimer();
                } else {
                    runOnUiThread(() -> {
                        if (id_kl_like_view_llb != null) {
                            mCacheLoveNum--;
                            id_kl_like_view_llb.addFavor();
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

    /**
     * 关注主播
     */
    private void initFollowStatus() {
        // Without a token nothing is sent. status "1" always follows; unfollows arrive only
        // through the FollowAnchor event.
        Map<String, Object> map = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            map.put("fid", liveInfo.getAnchor_id());
            map.put("status", "1");//1关注   2取关
            novate.post("/api/api/live/anchor/follow", map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  关注主播---onError" + e);
                }

                @Override
                public void onNext(ResponseBody value) {
                    try {
                        String result = new String(value.bytes());
                        LogUtils.e("--  关注主播---onNext" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // Only code 200 hides the button. Other codes show the server's msg, and
                        // network errors are only logged.
                        if (code == 200) {
                            id_tv_follow_anchor_llb.setVisibility(View.GONE);
                            ToastUtil.showCustomToast(LiveLookBackActivity.this, "关注成功", getResources().getColor(R.color.toast_color_correct));
                        } else {
                            ToastUtil.showCustomToast(LiveLookBackActivity.this, msg, getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * True only for a non-empty price that parses above 0. For example "0.01" is true, while "0"
     * and "" are false.
     */
    private boolean initIsMoney(String price) {
        return !TextUtils.isEmpty(price) && Float.parseFloat(price) > 0;
    }

    /**
     * 点击互动商品跳转详情
     */
    public void initProductsOnClick(LiveProducts mUserPushProducts) {
        // Routes by product_type to the matching detail page. vip and svip ignore the id, and
        // unknown types do nothing.
        Intent intent;
        String id = mUserPushProducts.getId();
        switch (mUserPushProducts.getProduct_type()) {
            case "activity":
                intent = new Intent(LiveLookBackActivity.this, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId", id);
                startActivity(intent);
                break;
            case "good":
                intent = new Intent(LiveLookBackActivity.this, ShoppingMallDetailsActivity.class);
                intent.putExtra("shopping_id", id);
                startActivity(intent);
                break;
            case "column":
                intent = new Intent(LiveLookBackActivity.this, PersonalHomeActivity.class);
                intent.putExtra("uid", id);
                startActivity(intent);
                break;
            case "appoint":
                intent = new Intent(LiveLookBackActivity.this, AppointmentDetailsActivity.class);
                intent.putExtra("meets_id", id);
                startActivity(intent);
                break;
            case "package":
                AppUtils.initProductPackage(LiveLookBackActivity.this, id);
                break;
            case "task":
                AppUtils.initTaskInfo(LiveLookBackActivity.this, id);
                break;
            case "agent":
                AppUtils.initPageEquity1(LiveLookBackActivity.this, id);
                break;
            case "vip":
                Intent intentPackage = new Intent(LiveLookBackActivity.this, ColumnGiftPackageActivity.class);
                startActivity(intentPackage);
                break;
            case "svip":
                Intent intentMechanismSVIP = new Intent(LiveLookBackActivity.this, MechanismSVIPActivity.class);
                startActivity(intentMechanismSVIP);
                break;
        }
    }

    /**
     * 判断用户是否参与抽奖
     */
    private void initLotteryJoin() {
        // Skipped when there is no token, leaving is_null_winning at 0.
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.get("/api/api/lottery/index?live_id=" + liveInfo.getId(), map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "--  直播判断抽奖状态---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody value) {
                    try {
                        String result = new String(value.bytes());
                        LogUtils.e("--  直播判断抽奖状态---onNext" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            lotteryId = jsonObject1.getString("id");
                            lotteryIsOpen = jsonObject1.getInt("is_open");//1开启  0关闭
                            // is_open 1 sets is_null_winning to 1, which adds the winning list to
                            // the menu and the landscape layout.
                            if (lotteryIsOpen == 1) {
                                is_null_winning = 1;
                            } else {
                                is_null_winning = 0;
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 热门推荐数据
     */
    private void initProductsData() {
        // A products_exists of 0 hides the entry; any other value also shows the product strip
        // inside the player.
        if (liveInfo.getProducts_exists() == 0) {
            id_iv_live_popular_recommendation_llb.setVisibility(View.GONE);
        } else {
            id_iv_live_popular_recommendation_llb.setVisibility(View.VISIBLE);
            id_js_live_playback_llb.id_view_look_back_products.setVisibility(View.VISIBLE);
        }
    }

    //------------------------WebSocket-------------------------------------------

    /**
     * 只要进入直播间  就一直监听
     */
    private void initWebSocket() {
        // initSocket RSA-encrypts the token and opens the connection, so it runs on a new thread
        // rather than the UI thread.
        InitSocketThread mInitSocketThread = new InitSocketThread();
        mInitSocketThread.start();
    }

    /**
     * 判断  重连
     */
    private void closeAndReConnect() {
        LogUtils.e("LIJIE", "心跳监听Socket");
        // Rebuilds only when no open or message callback has arrived since the last close or
        // failure. The heartbeat is removed here because the new initSocket posts its own.
        if (!isOpen) {
            cancelSocket();
            mHandlerHeart.removeCallbacks(heartBeatRunnable);
            InitSocketThread mWebInitSocketThread = new InitSocketThread();
            mWebInitSocketThread.start();
        }
    }

    /**
     * 销毁Socket
     */
    public void cancelSocket() {
        // cancel drops the connection at once without a close handshake. Nulling the field stops
        // the like batch from sending.
        try {
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thread wrapper so each connect or reconnect runs initSocket off the main thread.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    private void initSocket() {
        // The token is the URL-encoded Base64 RSA ciphertext from rspUrlEnCoder. If encryption
        // throws, the socket is never opened and no heartbeat is scheduled, so no reconnect
        // follows.
        String liveRspUrl = null;
        try {
            String liveBuyUrl = rspUrlEnCoder();
            liveRspUrl = "?token=" + liveBuyUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(liveRspUrl)) {
            return;
        }
        // A read timeout of 0 disables it, so a quiet long-lived socket is not dropped for lack of
        // data.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(RequestPath.SOCKET_PATH + liveRspUrl).build();
        okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                isOpen = true;
                mWebSocket = webSocket;
                // Announces this viewer to the server with action join for class Live: room id,
                // user id, nickname and avatar, concatenated into the JSON text as stored.
                String s = "{\n" +
                        "\"content\": {\n" +
                        "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                        "\"uid\": \"" + SharedPreferencesUtil.getUserId(LiveLookBackActivity.this) + "\",\n" +
                        "\"nickname\": \"" + SharedPreferencesUtil.getNickname(LiveLookBackActivity.this) + "\",\n" +
                        "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(LiveLookBackActivity.this) + "\"\n" +
                        "}, \"action\": \"join\",\n" +
                        "\"class\": \"Live\"\n" +
                        "}";
                mWebSocket.send(s);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                isOpen = true;
                // Text frames go to output, which parses them on the UI thread.
                output(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames only mark the socket as alive.
                super.onMessage(webSocket, bytes);
                isOpen = true;
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosing---");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosed---");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                isOpen = false;
                // Failures mark the socket closed so the heartbeat reconnects. A toast appears
                // unless the message mentions "closed" or the screen is destroyed.
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "onFailure-----getMessage---" + t.getMessage());
                    if (!TextUtils.isEmpty(t.getMessage())) {
                        if (Objects.requireNonNull(t.getMessage()).contains("closed")) {
                            return;
                        }
                        if (isDestroyed()) {
                            return;
                        }
                        ToastUtil.showCustomToast(LiveLookBackActivity.this, "消息正在连接", getResources().getColor(R.color.toast_color_correct));
                    }
                });
            }
        });
        // ExecutorService.shutdown stops the client taking new calls while already submitted tasks
        // keep running. Each connect builds a fresh client anyway.
        okHttpClient.dispatcher().executorService().shutdown();
        // First heartbeat 5 s after the connect attempt. It is posted to the main-looper handler,
        // so it runs on the UI thread.
        mHandlerHeart.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    private void output(String text) {
        // Runs on the UI thread because it updates views. Messages without data.goods_live_id or
        // type throw JSONException and are dropped.
        runOnUiThread(() -> {
            try {
                LogUtils.e("LIJIE", "json--" + text);
                JSONObject jObject = new JSONObject(text);
                JSONObject jsonObject = jObject.getJSONObject("data");
                String goods_live_id = jsonObject.getString("goods_live_id");//直播间id
                String type = jObject.getString("type");//消息类型
                if (isDestroyed()) {
                    return;
                }
                // Messages for other rooms are ignored.
                if (goods_live_id.equals(liveInfo.getId())) {
                    switch (type) {
                        case "goods_live_viewers": {
                            int now = jsonObject.getInt("now");//直播间人数
                            // The display adds the live count to the record's dummy number.
                            // Example: now 12 and dummy 300 show "人气 312".
                            int audience = now + liveInfo.getDummy_number();
                            if (id_tv_audience_num_llb != null) {
                                id_tv_audience_num_llb.setText("人气 " + audience);
                            }
                            break;
                        }
                        case "goods_live_likes": {
                            int num = jsonObject.getInt("num");//点赞数
                            if (id_tv_fabulous_num_llb.getText() != null) {
                                // The counter only grows, and animations play only when the shown
                                // count is already above 0. Example: shown 50 and num 420 give a
                                // difference of 370, capped to 100 animations, and the text
                                // becomes 420; with 0 shown the text jumps without animation.
                                int anInt = Integer.parseInt(id_tv_fabulous_num_llb.getText().toString());
                                if (num > anInt) {
                                    if (Integer.parseInt(id_tv_fabulous_num_llb.getText().toString()) > 0) {
                                        int v = num - anInt;
                                        mCacheLoveNum = Math.min(v, 100);
                                        initCacheLoveNewTimer();
                                    }
                                    if (id_tv_fabulous_num_llb != null) {
                                        id_tv_fabulous_num_llb.setText(num + "");
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 领取优惠券
     */
    public void initUserReceiveCoupon(LiveReceiveCouponAdapter mLiveReceiveCouponAdapter, List<LiveGrantCoupon> mLiveGrantCouponList, String coupon_id, int position) {
        // An empty coupon id only shows a retry toast. With no token nothing is sent.
        if (TextUtils.isEmpty(coupon_id)) {
            ToastUtil.showCustomToast(LiveLookBackActivity.this, "请重新尝试", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("cid", coupon_id);
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/api/api/coupon/receive", map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "--  领取优惠券---onError" + e.getCode());
                    ToastUtil.showCustomToast(LiveLookBackActivity.this, "领取失败", getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody value) {
                    try {
                        String result = new String(value.bytes());
                        LogUtils.e("LIJIE", "--  领取优惠券---onNext" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // On code 200 the row's sort becomes 2 and the list is redrawn; other
                        // codes and parse errors stay silent.
                        if (code == 200) {
                            ToastUtil.showCustomToast(LiveLookBackActivity.this, "领取成功", getResources().getColor(R.color.toast_color_correct));
                            if (mLiveReceiveCouponAdapter != null) {
                                mLiveGrantCouponList.get(position).setSort(2);
                                mLiveReceiveCouponAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 发送点赞消息
     */
    private void initSendLove() {
        // Each like animates, bumps the on-screen count at once and adds to the batch. The first
        // like of a batch starts a 3 s timer; when it fires with an open socket, it sends the
        // total as one liveLikes message and resets. Example: 10 likes within 2.4 s go out as one
        // message with num "10" about 3 s after the first.
        id_kl_like_view_llb.addFavor();
        mThisFabulousNum = mThisFabulousNum + 1;
        id_tv_fabulous_num_llb.setText((Integer.parseInt(id_tv_fabulous_num_llb.getText().toString()) + 1) + "");
        if (mThreeSendLoveTimer == null) {
            mThreeSendLoveTimer = new Timer();
            mThreeSendLoveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mWebSocket != null) {
                        String s = "{\"content\":{\"goods_live_id\":\"" + liveInfo.getId() + "\",\"num\":\"" + mThisFabulousNum + "\"},\"action\":\"liveLikes\",\"class\":\"GoodsLive\"}";
                        mWebSocket.send(s);
                        mThreeSendLoveTimer.cancel();
                        mThreeSendLoveTimer = null;
                        mThisFabulousNum = 0;
                    }
                }
            }, 3000);
        }
    }
    //------------------------打赏-------------------------------------------

    /**
     * 设置分享内容
     */
    private void setShareContent() {
        // Title gets the "[回看]" prefix. The share URL is built by AppUtils.getShareHomePart from
        // the playback path with the live id and a "&shareId=" suffix.
        String live_title = "[回看]" + liveInfo.getTitle();
        String mechanismsIntroduction = SharedPreferencesUtil.getMechanismsIntroduction(this);
        String shareUrlPath = AppUtils.getShareHomePart(this, "page/live/playback?liveId=" + liveInfo.getId(), "&shareId=");
        // Text-style share body: "#" + mechanism name + "#" + live title, followed by the URL.
        snUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + liveInfo.getTitle() + shareUrlPath;
        web = new UMWeb(shareUrlPath);
        web.setTitle(live_title);
        web.setThumb(new UMImage(this, liveInfo.getAnchor_avatar()));
        web.setDescription(mechanismsIntroduction);
    }

    /**
     * 此方法是调用直播间打赏方法的回调类
     *
     * @param type     3表示打赏成功
     * @param username 用户名称
     */
    public void initUserOperation(int type, String username, String money) {
        //打赏成功
        if (type == 3) {
            // Only type 3 is handled. The reward is queued with the current user's avatar, and a
            // display cycle starts only when none is running.
            ToastUtil.showCustomToast(LiveLookBackActivity.this, "打赏成功", getResources().getColor(R.color.toast_color_correct));
            RedEnvelopesBarrage mRedEnvelopesBarrage = new RedEnvelopesBarrage();
            mRedEnvelopesBarrage.setNickname(username);
            mRedEnvelopesBarrage.setAvatar(SharedPreferencesUtil.getAvatar(LiveLookBackActivity.this));
            mRedEnvelopesBarrage.setMoney(money);
            mEnvelopesBarrage.add(mRedEnvelopesBarrage);
            if (flag) {
                initRewardBarrageErgodic(mEnvelopesBarrage.size());
            }
        }
    }

    /**
     * 遍历 打赏数据
     *
     * @param size 数组长度
     */
    private void initRewardBarrageErgodic(int size) {
        // Shows the head of the queue with a 1.5 s slide-in.
        String mNickname = mEnvelopesBarrage.get(0).getNickname();
        String mAvatar = mEnvelopesBarrage.get(0).getAvatar();
        String mMoney = mEnvelopesBarrage.get(0).getMoney();
        YoYo.with(Techniques.SlideInLeft).duration(1500).playOn(id_fl_live_red_envelopes_barrage_llb);
        id_fl_live_red_envelopes_barrage_llb.setVisibility(View.VISIBLE);
        Glide.with(this).load(mAvatar).apply(
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(56, 56)
                        .placeholder(R.mipmap.default_head_picture)).into(id_riv_reward_avatar_llb);
        id_tv_reward_nickname_llb.setText(mNickname);
        id_tv_reward_money_llb.setText("打赏红包" + mMoney + "元");
        // speechNum counts banners shown but not yet removed. Example: with one reward, 0 < 1, so
        // speechNum becomes 1 and flag false; after 3.5 s the banner fades, is removed and the
        // cycle ends. A second reward queued meanwhile is shown next after speechNum drops back to
        // 0.
        if (speechNum < size) {//有下一个
            flag = false;
            speechNum++;
            new Handler().postDelayed(this::initRedEnvelopesBarrage, 3500);
        } else {//直播间没人送红包  或者列表已经循环完
            // Fallback when nothing is left to show: resets the cycle, empties the queue and fades
            // the banner out.
            speechNum = 0;
            flag = true;
            mEnvelopesBarrage.clear();
            if (id_fl_live_red_envelopes_barrage_llb != null) {
                YoYo.with(Techniques.FadeOut).duration(100).playOn(id_fl_live_red_envelopes_barrage_llb);
            }
        }
    }

    /**
     * 红包打赏结束
     */
    private void initRedEnvelopesBarrage() {
        // Fades the banner over 300 ms, then removes the head once the fade is done. It ends the
        // cycle when the queue is empty or shows the next entry.
        if (id_fl_live_red_envelopes_barrage_llb != null) {
            YoYo.with(Techniques.FadeOut).duration(300).playOn(id_fl_live_red_envelopes_barrage_llb);
            new Handler().postDelayed(() -> {
                mEnvelopesBarrage.remove(0);
                if (mEnvelopesBarrage.size() == 0) {
                    speechNum = 0;
                    flag = true;
                } else {
                    speechNum--;
                    initRewardBarrageErgodic(mEnvelopesBarrage.size());
                }
            }, 300);
        }
    }


    /*****************************************/
    private String rspUrlEnCoder() throws NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidKeySpecException, NoSuchPaddingException {
        // Plaintext is token, mechanism id, type=1 and product id, so a reconnect after payment
        // carries the current token.
        String ss = "token=" + SharedPreferencesUtil.getToken(this, false)
                + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&type=1&product_id=" + liveInfo.getId();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The public key is a Base64 X.509 blob taken from AppUtils; the cipher transformation
        // also comes from AppUtils.
        byte[] decodedKey = Base64.decode(AppUtils.publicKeys.getBytes(AppUtils.utf_hint), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        Cipher cipher = Cipher.getInstance(AppUtils.live_transformation);
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePublic(keySpec));
        // A single doFinal call, so the plaintext must fit one RSA block for the key size or
        // IllegalBlockSizeException reaches initSocket.
        byte[] bytes = cipher.doFinal(ss.getBytes());
        byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
        // Base64.DEFAULT output contains '+', '/', '=' and line breaks, so it is URL-encoded
        // before going into the query string.
        return URLEncoder.encode(new String(encode), "UTF-8");
    }

    /**
     * 用户支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void livePayEvent(LivePayEvent event) {
        LogUtils.e("LIJIE", "用户支付成功----" + event.getMessage());
        // Marks the room paid. A refresh follows only when the shared record carries a token:
        // views are rebuilt (now showing the player), the socket restarts with a new encrypted
        // token, and share content is rebuilt.
        pay_status = 1;
        if (AppUtils.liveInfo.getToken() != null) {
            liveInfo = AppUtils.liveInfo;
            initData();
            cancelSocket();
            mHandlerHeart.removeCallbacks(heartBeatRunnable);
            initWebSocket();
            setShareContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followAnchor(FollowAnchor event) {
        // Events with an empty message are ignored. Status 1 hides the follow button and 2 shows
        // it again.
        if (!TextUtils.isEmpty(event.getMessage())) {
            LogUtils.e("LIJIE", "主播关注----" + event.getMessage());
            int status = event.getStatus();//1=>关注,  2=>取关
            if (status == 1) {
                id_tv_follow_anchor_llb.setVisibility(View.GONE);
            } else if (status == 2) {
                id_tv_follow_anchor_llb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 通知切换倍速监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void speedEvent(SpeedEvent event) {
        // Applies the speed chosen in initVideoSpeed and shows it in a toast.
        id_js_live_playback_llb.setSpeeding(event.getSpeed());
        ToastUtil.showCustomToast(LiveLookBackActivity.this, "正在切换倍速" + event.getSpeed(), getResources().getColor(R.color.toast_color_correct));
    }

    /**
     * 通知切换暂停/播放监听
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void lookBackStartOrStopEvent(LiveLookBackStartOrStopEvent event) {
        // POSTING runs on whichever thread posts the event. The remote actions change only in
        // picture-in-picture: type 1 means playing, so the middle action becomes pause, and any
        // other type shows play.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            if (event.getType() == 1) {
                updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
            } else {
                updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("LIJIE", "onBackPressed");
        // In landscape, back only rotates to portrait. Otherwise the player gets first refusal,
        // for example to leave its own fullscreen, before the Activity closes.
        if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LIJIE", "onDestroy");
        // Stops playback, unregisters from EventBus, releases the share SDK, closes the socket,
        // stops the screen listener and heartbeat, and stops the foreground service started in
        // initListener.
        JzvdStd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(LiveLookBackActivity.this).release();
        cancelSocket();
        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }
        if (mHandlerHeart != null) {
            mHandlerHeart.removeCallbacks(heartBeatRunnable);
        }
        try {
            stopService(new Intent(this, ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LIJIE", "onResume");
        runOnUiThread(() -> {
            // Only outside picture-in-picture: shows the overlay, sets the player's fullscreen
            // orientation to landscape and resumes playback. Below API 24 nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !(isInPictureInPictureMode())) {
                id_fl_other_view_llb.setVisibility(View.VISIBLE);
                JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JzvdStd.goOnPlayOnResume();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LIJIE", "onPause");
        runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // In picture-in-picture the overlay and player controls are hidden and playback
                // continues. Otherwise playback pauses and fullscreen uses the sensor orientation.
                if (isInPictureInPictureMode()) {
                    //画中画状态
                    id_fl_other_view_llb.setVisibility(View.GONE);
                    id_js_live_playback_llb.isShowControls(false);
                } else {
                    id_fl_other_view_llb.setVisibility(View.VISIBLE);
                    JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JzvdStd.goOnPlayOnPause();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The app-wide flag is true while picture-in-picture is shown, so a stop then means the
        // small window went away. One second later the screen finishes unless the display was
        // turned off meanwhile.
        if (XlzApplication.getIsShowPip()) {
            LogUtils.e("LIJIE", "onStop----");
            if (!isDestroyed()) {
                new Handler().postDelayed(() -> {
                    if (mScreenSwitch) {
                        finish();
                    }
                }, 1000);
            }

        }
    }

    /**
     * 切换后台时进入画中画
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtils.e("LIJIE", getLocalClassName() + "onUserLeaveHint----");
        // Leaving with Home tries to continue in picture-in-picture.
        minimize();
    }

    private void minimize() {
        // Returns without action when the device lacks picture-in-picture, the player is missing
        // or not laid out, or it is not in state 5.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (id_js_live_playback_llb == null) {
            return;
        }
        if (id_js_live_playback_llb.getWidth() == 0 || id_js_live_playback_llb.getHeight() == 0) {
            return;
        }
        // 5 表示正在播放
        if (id_js_live_playback_llb.state != 5) {
            return;
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The window keeps the player's shape; for example a 1080x608 player gives 1080/608.
            // Android accepts only ratios between about 1:2.39 and 2.39:1.
            Rational aspectRatio = new Rational(id_js_live_playback_llb.getWidth(), id_js_live_playback_llb.getHeight());
            mPictureInPictureParamsBuilder
                    .setAspectRatio(aspectRatio)
                    .build();
            enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        }
    }


    /**
     * 画中画模式下按钮，监听
     */
    private void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
        // Builds three actions: back 15 s, a middle play or pause chosen by the caller, and
        // forward 15 s. Each broadcasts ACTION_MEDIA_CONTROL with its control type, and each uses
        // its own request code (4, 1 or 2, and 3) so the system keeps three separate
        // PendingIntents.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            actions.add(new RemoteAction(
                    Icon.createWithResource(this, R.mipmap.ic_back_off_icon),
                    title,
                    title,
                    PendingIntent.getBroadcast(
                            this,
                            CONTROL_TYPE_BACKOFF,
                            new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_BACKOFF),
                            0
                    )
            ));
            actions.add(new RemoteAction(
                    Icon.createWithResource(this, iconId),
                    title,
                    title,
                    PendingIntent.getBroadcast(
                            this,
                            requestCode,
                            new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                            0
                    )
            ));
            actions.add(new RemoteAction(
                    Icon.createWithResource(this, R.mipmap.ic_forward_icon),
                    title,
                    title,
                    PendingIntent.getBroadcast(
                            this,
                            CONTROL_TYPE_FORWARD,
                            new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_FORWARD),
                            0
                    )
            ));
            mPictureInPictureParamsBuilder.setActions(actions);
            setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Shares the mode with onStop through the app-wide flag. A new receiver is registered on
        // each entry and unregistered on exit, when the player controls come back.
        XlzApplication.setIsShowPip(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }
                    // Controls are ignored until the player has a media engine.
                    if (id_js_live_playback_llb.mediaInterface == null) {
                        return;
                    }
                    final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    LogUtils.e("LIJIE", "controlType----" + controlType);
                    switch (controlType) {
                        case CONTROL_TYPE_PLAY:
                            id_js_live_playback_llb.mediaInterface.start();
                            updatePictureInPictureActions(
                                    R.drawable.ic_pause_24dp,
                                    mPause,
                                    CONTROL_TYPE_PAUSE,
                                    REQUEST_PAUSE);//进入画中画会生效
                            break;
                        case CONTROL_TYPE_PAUSE:
                            id_js_live_playback_llb.mediaInterface.pause();
                            updatePictureInPictureActions(
                                    R.drawable.ic_play_arrow_24dp,
                                    mPlay,
                                    CONTROL_TYPE_PLAY,
                                    REQUEST_PLAY);//进入画中画会生效
                            break;
                        case CONTROL_TYPE_FORWARD: {
                            long currentPositionWhenPlaying = id_js_live_playback_llb.getCurrentPositionWhenPlaying();
                            // Forward adds 15 000 ms; past the end it jumps to 0. Example: at 50 s
                            // of 60 s, 65 s exceeds the duration, so playback restarts from the
                            // beginning.
                            long newPOS = currentPositionWhenPlaying + 15000;
                            if (newPOS <= id_js_live_playback_llb.getDuration()) {
                                id_js_live_playback_llb.setSeekToing(newPOS);
                            } else {
                                newPOS = 0;
                                id_js_live_playback_llb.setSeekToing(newPOS);//快进
                            }
                            break;
                        }
                        case CONTROL_TYPE_BACKOFF: {
                            long currentPositionWhenPlaying = id_js_live_playback_llb.getCurrentPositionWhenPlaying();
                            // Back subtracts 15 000 ms and stops at 0. Example: at 10 s the result
                            // is -5 s, so it seeks to 0.
                            long newPOS = currentPositionWhenPlaying - 15000;
                            if (newPOS >= 0) {
                                id_js_live_playback_llb.setSeekToing(newPOS);
                            } else {
                                newPOS = 0;
                                id_js_live_playback_llb.setSeekToing(newPOS);//快退
                            }
                            break;
                        }
                    }
                }
            };
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        } else {
            unregisterReceiver(mReceiver);
            mReceiver = null;
            if (id_js_live_playback_llb != null) {
                id_js_live_playback_llb.isShowControls(true);
            }
        }
    }
}
