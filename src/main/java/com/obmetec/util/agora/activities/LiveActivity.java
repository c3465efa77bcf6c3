package com.obmetec.util.agora.activities;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.util.agora.adapter.MessageAdapter;
import com.obmetec.util.agora.model.MessageBean;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.view.LiveAudioMixingDialog;
import com.obmetec.util.view.LiveGetCouponsDialog;
import com.obmetec.util.view.LiveGrabRedEnvelopeDialog;
import com.obmetec.util.view.LiveInputBoxDialog;
import com.obmetec.util.view.LiveLotteryStatusDialog;
import com.obmetec.util.view.LiveLotteryTurntableDialog;
import com.obmetec.util.view.LivePlayOrDownloadPPTDialog;
import com.obmetec.util.view.LiveToCallDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ScreenListener;
import com.obmetec.view.find.bean.LivePPT;
import com.obmetec.view.find.bean.RedEnvelope;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.LiveProducts;

import io.agora.RtcChannelPublishHelper;
import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import okhttp3.RequestBody;
import okhttp3.WebSocket;

/**
 * Live room screen. Implementing SurfaceHolder.Callback obliges it to provide surfaceCreated,
 * surfaceChanged and surfaceDestroyed, and it is notified of those events for any surface it
 * registers with.
 */
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    /**
     * ButterKnife assigns the annotated fields below when binding runs. They are null until then,
     * and they must not be private or static or ButterKnife cannot assign them.
     */
    @BindView(R.id.live_room_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_iv_ppt_show_cover_lr)
    ImageView id_iv_ppt_show_cover_lr;
    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;
    @BindView(R.id.id_fl_count_down_lr)
    FrameLayout id_fl_count_down_lr;
    @BindView(R.id.id_riv_live_head_picture_lr)
    RoundImageView iconView;
    @BindView(R.id.id_tv_audience_num)
    TextView id_tv_audience_num;
    @BindView(R.id.id_live_coupon_lr)
    ImageView id_live_coupon_lr;
    @BindView(R.id.id_tv_live_room_name_lr)
    TextView roomName;
    @BindView(R.id.id_ll_live_message_lr)
    LinearLayout id_ll_live_message_lr;
    @BindView(R.id.id_fl_anchor_message_lr)
    FrameLayout id_fl_anchor_message_lr;
    @BindView(R.id.id_rl_anchor_bottom_lr)
    RelativeLayout id_rl_anchor_bottom_lr;
    @BindView(R.id.id_rv_message_list)
    RecyclerView id_rv_message_list;
    @BindView(R.id.id_tv_anchor_message_hint_lr)
    TextView id_tv_anchor_message_hint_lr;
    @BindView(R.id.id_tv_anchor_barrage_switch_lr)
    TextView id_tv_anchor_barrage_switch_lr;
    @BindView(R.id.id_tv_admin_lian_mai_num_lr)
    TextView id_tv_admin_lian_mai_num_lr;
    @BindView(R.id.id_view_horizontal_scree_lr)
    FrameLayout id_view_horizontal_scree_lr;
    @BindView(R.id.id_live_red_envelope_lr)
    FrameLayout id_live_red_envelope_lr;
    @BindView(R.id.id_live_lottery_lr)
    FrameLayout id_live_lottery_lr;
    @BindView(R.id.id_tv_reward_money_lr)
    TextView id_tv_reward_money_lr;
    @BindView(R.id.id_tv_reward_nickname_lr)
    TextView id_tv_reward_nickname_lr;
    @BindView(R.id.id_view_leave_temporarily_lr)
    View id_view_leave_temporarily_lr;
    @BindView(R.id.id_tv_lian_mai_num_lr)
    TextView id_tv_lian_mai_num_lr;
    @BindView(R.id.id_riv_reward_avatar_lr)
    RoundImageView id_riv_reward_avatar_lr;
    @BindView(R.id.id_ll_live_cdn_info_error)
    LinearLayout id_ll_live_cdn_info_error;
    @BindView(R.id.id_tv_cdn_error_hint)
    TextView id_tv_cdn_error_hint;
    @BindView(R.id.id_tv_cdn_error_let_me_try)
    TextView id_tv_cdn_error_let_me_try;
    @BindView(R.id.id_iv_user_close_lr)
    ImageView id_iv_user_close_lr;
    @BindView(R.id.id_ll_live_count_down_lr)
    LinearLayout id_ll_live_count_down_lr;
    @BindView(R.id.id_tv_advance_start_live_lr)
    TextView id_tv_advance_start_live_lr;
    @BindView(R.id.id_tv_count_down_lr)
    TextView id_tv_count_down_lr;
    @BindView(R.id.id_ll_count_down_content_lr)
    LinearLayout id_ll_count_down_content_lr;
    @BindView(R.id.id_tv_cd_day_lr)
    TextView id_tv_cd_day_lr;
    @BindView(R.id.id_tv_cd_hour_lr)
    TextView id_tv_cd_hour_lr;
    @BindView(R.id.id_tv_cd_min_lr)
    TextView id_tv_cd_min_lr;
    @BindView(R.id.id_tv_cd_second_lr)
    TextView id_tv_cd_second_lr;
    @BindView(R.id.id_rl_user_bottom_lr)
    RelativeLayout id_rl_user_bottom_lr;
    @BindView(R.id.id_tv_follow_anchor)
    TextView id_tv_follow_anchor;
    @BindView(R.id.id_tv_user_message_hint_lr)
    TextView id_tv_user_message_hint_lr;
    @BindView(R.id.id_tv_user_barrage_switch_lr)
    TextView id_tv_user_barrage_switch_lr;
    @BindView(R.id.id_fl_user_message_lr)
    FrameLayout id_fl_user_message_lr;
    @BindView(R.id.id_view_vertical_scree_lr)
    FrameLayout id_view_vertical_scree_lr;
    @BindView(R.id.id_view_network_status_color)
    View id_view_network_status_color;
    @BindView(R.id.id_tv_network_status_hint)
    TextView id_tv_network_status_hint;
    @BindView(R.id.id_iv_live_landscape_enlarge_lr)
    ImageView id_iv_live_landscape_enlarge_lr;
    @BindView(R.id.id_riv_live_red_envelope_user_lr)
    RoundImageView id_riv_live_red_envelope_user_lr;
    @BindView(R.id.id_tv_live_red_envelope_num_lr)
    TextView id_tv_live_red_envelope_num_lr;
    @BindView(R.id.id_tv_live_red_envelope_count_down_hint_lr)
    TextView id_tv_live_red_envelope_count_down_hint_lr;
    @BindView(R.id.id_tv_live_lottery_count_down_hint_lr)
    TextView id_tv_live_lottery_count_down_hint_lr;
    @BindView(R.id.id_ll_share_dialog_lr)
    LinearLayout id_ll_share_dialog_lr;
    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    @BindView(R.id.id_fl_other_view_lr)
    FrameLayout id_fl_other_view_lr;
    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;
    @BindView(R.id.id_tv_close_ppt_lv)
    TextView id_tv_close_ppt_lv;
    @BindView(R.id.id_ll_video_stop_view_lv)
    LinearLayout id_ll_video_stop_view_lv;
    @BindView(R.id.id_tv_video_close_lv)
    TextView id_tv_video_close_lv;
    @BindView(R.id.id_tv_video_duration_lv)
    TextView id_tv_video_duration_lv;
    @BindView(R.id.id_iv_music_identification_lv)
    ImageView id_iv_music_identification_lv;
    @BindView(R.id.id_tv_play_video_position_lv)
    TextView id_tv_play_video_position_lv;
    @BindView(R.id.id_fl_ppt_more_lv)
    FrameLayout id_fl_ppt_more_lv;
    @BindView(R.id.id_ll_live_welfare_zone_lr)
    LinearLayout id_ll_live_welfare_zone_lr;
    @BindView(R.id.id_iv_cover_frosted_glass_lr)
    ImageView id_iv_cover_frosted_glass_lr;
    @BindView(R.id.id_tv_ppt_current_page)
    TextView id_tv_ppt_current_page;
    @BindView(R.id.id_tv_ppt_page_count)
    TextView id_tv_ppt_page_count;
    @BindView(R.id.id_iv_switch_ppt_left)
    ImageView id_iv_switch_ppt_left;
    @BindView(R.id.id_iv_switch_ppt_right)
    ImageView id_iv_switch_ppt_right;
    @BindView(R.id.id_tv_live_new_message_lr)
    TextView id_tv_live_new_message_lr;
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    @BindView(R.id.id_tv_live_user_chat_lr)
    TextView id_tv_live_user_chat_lr;
    @BindView(R.id.id_iv_live_coupon)
    ImageView id_iv_live_coupon;
    @BindView(R.id.id_iv_fabulous_more)
    Button id_iv_fabulous_more;
    @BindView(R.id.id_fl_hot_product_lr)
    FrameLayout id_fl_hot_product_lr;
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;
    @BindView(R.id.id_tv_fabulous_num_lr)
    TextView id_tv_fabulous_num_lr;
    @BindView(R.id.id_iv_user_fabulous_more)
    Button id_iv_user_fabulous_more;
    @BindView(R.id.id_iv_live_user_popular_recommendation_lr)
    ImageView id_iv_live_user_popular_recommendation_lr;
    @BindView(R.id.id_fl_live_red_envelopes_barrage_lr)
    FrameLayout id_fl_live_red_envelopes_barrage_lr;
    @BindView(R.id.id_riv_commodity_cover_lr)
    RoundImageView id_riv_commodity_cover_lr;
    @BindView(R.id.id_tv_commodity_agent_hint_lr)
    TextView id_tv_commodity_agent_hint_lr;
    @BindView(R.id.id_tv_commodity_title_lr)
    TextView id_tv_commodity_title_lr;
    @BindView(R.id.id_tv_commodity_money_lr)
    TextView id_tv_commodity_money_lr;
    @BindView(R.id.id_tv_price_hint_lr)
    TextView id_tv_price_hint_lr;
    @BindView(R.id.id_tv_go_buy_notice_lr)
    TextView id_tv_go_buy_notice_lr;
    @BindView(R.id.id_tv_go_room_notice_lr)
    TextView id_tv_go_room_notice_lr;
    @BindView(R.id.id_tv_live_pay_lr)
    TextView id_tv_live_pay_lr;
    @BindView(R.id.id_ll_network_status)
    LinearLayout id_ll_network_status;
    @BindView(R.id.id_ll_user_live_broken_net_work)
    LinearLayout id_ll_user_live_broken_net_work;
    @BindView(R.id.id_tv_live_broken_net_work_hint)
    TextView id_tv_live_broken_net_work_hint;
    private boolean mIsInChat = false;

    private RtcChannelPublishHelper rtcChannelPublishHelper = null;

    private ObjectAnimator mNoticeMessageAnimator;

    private String mNoticeMessage;
    /**
     * Final, so the list reference is never replaced; anything holding it, such as an adapter,
     * keeps seeing the same list object.
     */
    private final List<MessageBean> mMessageBeanList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    private static final int START_COUNTING = 1;      //开始计时
    private static final int COUNT_NUMBER = 5;
    /**
     * Permission request codes must be non-negative. This value is how this activity's permission
     * request is told apart in the result callback.
     */
    private static final int PERMISSION_REQ_CODE = 16;
    /**
     * Each java.util.Timer runs its tasks on its own background thread, never the main thread, so
     * view updates from a task must be posted back to the UI thread. A cancelled Timer accepts no
     * new tasks and has to be replaced with a new instance.
     */
    private Timer mThreeSendLoveTimer;
    private Timer mFabulousTimer;
    private boolean mIsFabulousText = true;

    /**
     * Static field: at most one LiveActivity is reachable through it at a time, and it stays set
     * until it is assigned again.
     */
    public static LiveActivity instance = null;
    /**
     * 20 * 1000 = 20000, which is 20 seconds when read as milliseconds.
     */
    private static final long HEART_BEAT_RATE = 20 * 1000;

    private int is_null_winning = 0;

    /**
     * Android CountDownTimer: onTick and onFinish are called on the thread that started it. It
     * stops only when it finishes or when cancel() is called.
     */
    private CountDownTimer timer;
    private long day, hour, min, mSecond;
    private String time;
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    private int danmakuThisIndex = 0;

    private boolean isRun = true;
    private boolean keepTrue;

    private int is_muted = 0;         //执行是否禁言
    private int is_admin = 0;
    private boolean flag = true;
    private int max_people = 0;


    /**
     * Same rules as the timers above: tasks run on each Timer's own background thread, and a
     * cancelled Timer cannot take new tasks.
     */
    private Timer mAnsweringIsVisibilityTimer;
    private Timer mTopLayoutIsVisibilityTimer;
    private Timer mCacheLoveTimer;
    private Timer mRedEnvelopeDynamicEffectTimer;
    private Timer mRedEnvelopeTimer;
    private Timer mLotteryTimer;
    private Timer mUserCouPonTimer;
    private Timer mWaitingConnectionTimer;
    private Timer mCommodityTimer;

    private LiveGrabRedEnvelopeDialog mGrabRedEnvelopeDialog;
    private LiveLotteryTurntableDialog mLotteryTurntableDialog;
    private LiveLotteryStatusDialog mLotteryStatusDialog;
    private LivePlayOrDownloadPPTDialog mPlayOrDownloadPPTDialog;
    private LiveAudioMixingDialog mAudioMixingDialog;
    private LiveInputBoxDialog mMessageInputBoxDialog;
    private LiveToCallDialog mLiveToCallDialog;
    private LiveGetCouponsDialog mLiveGetCouponsDialog;
    private LiveReceiveCouponAdapter mUserCouponAdapter;
    private List<LiveGrantCoupon> mUserCouponData;

    private String lotteryId;
    private String mUserCouponId, mUserCouponTwoId;                   //用户选择的优惠券ID
    private int     mUserCouponPosition;                              //用户所选优惠券位置

    private RequestBody requestBody;
    public String mPPTId;                   //PPT的ID
    private int leader_board_status, lotterySecond, redEnvelopeSecond;

    /**
     * OkHttp calls WebSocket listener methods on its own background threads, not the main thread.
     */
    private WebSocket mWebSocket;
    private String mCDNUrl;
    private String snUrl;
    private String type;

    public String mWaitingConnectionUid;
    private int mLiveWay;                                             //直播方式
    private String mLiveId;

    private boolean mScreenSwitch = true;                   //是否切换屏幕
    private int mLiveOrientation = 1;                       //直播间方向
    public boolean isCountDownEnd = false;                     //倒计结束判断

    private ScreenListener mScreenListener;
    private AgoraMediaPlayerKit mediaPlayerKit;
    private List<String> mPPTFiles;
    private int pptFileSize = 0;
    private List<LivePPT> mAllPPTList;

    private UMWeb web;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private RtmCallManager mRtmCallManager;
    private RemoteInvitation mRemoteInvitation;
    private String mChannelName;
    private String mUserName;
    private List<LiveProducts> mProductsPopupList;
    /**
     * Created once per activity instance when the object is constructed; the field is final and
     * never reassigned.
     */
    private final MyHandler mHandler = new MyHandler();
    private int adapterNowPos = 0;            //当前item的位置
    private RtmClientListener mClientListener;
    private int status = 0;

    public int heightPixel, widthPixels;

    private int softKeyboardHeight;
    private int connection_type;
    private int mMessageType;
    private int mPayStatus;

    private LiveProducts mUserPushProducts;
    private RedEnvelope mOneRedEnvelope;
    private int mEditType = 0;
    private int is_have_coupon = 0;
    public int lotteryIsJoin;
    private boolean mIsScrollToBottom = true;
    private int speechNum = 0;

}
