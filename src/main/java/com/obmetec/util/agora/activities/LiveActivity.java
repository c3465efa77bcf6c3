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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.SoftKeyBroadManager;
import com.obmetec.util.favorview.VibrateUtil;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.https.RequestPath;
import com.obmetec.util.InformationReportingUtil;
import com.obmetec.util.ToastUtil;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.util.ForegroundService;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.agora.rtc.RecyclerViewScrollListener;
import com.obmetec.util.agora.stats.VideoPlayerListener;
import com.obmetec.util.view.LivePlayVideoDialog;
import com.obmetec.util.view.LiveUserLotteryWinningListDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.ShareDialog;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.rtc.mediaio.AgoraDefaultSource;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import org.greenrobot.eventbus.EventBus;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.animation.LinearInterpolator;
import com.obmetec.util.view.LiveAudienceListDialog;
import com.obmetec.util.view.LiveGrantCouponDialog;
import com.obmetec.util.view.LiveInvitationListDialog;
import com.obmetec.util.view.LiveLookPptDialog;
import com.obmetec.util.view.LiveLotteryDrawListDialog;
import com.obmetec.util.view.LiveReceiveCouponDialog;
import com.obmetec.util.view.LiveRewardDialog;
import com.obmetec.view.find.LivePayActivity;
import com.obmetec.view.personal.LivePosterListActivity;
import java.util.TimerTask;
import com.obmetec.util.agora.model.LiveMenu;
import com.obmetec.util.agora.utils.LogicProcessingUtil;
import com.obmetec.util.view.LiveAnswerLianMaiDialog;
import com.obmetec.util.view.LiveGrantCommodityDialog;
import com.obmetec.util.view.LiveLianMaiDialog;
import com.obmetec.util.view.LiveMenuDialog;
import com.obmetec.util.view.LivePopularRecommendationDialog;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import org.json.JSONArray;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.view.HintDialog;
import io.agora.rtc.IRtcEngineEventHandler;
import android.view.SurfaceView;
import com.obmetec.util.agora.model.LiveSomeViewInfoObtain;
import com.obmetec.util.agora.model.LiveSurfaceView;
import com.obmetec.util.agora.model.UserInfo;
import com.obmetec.util.agora.stats.LocalStatsData;
import com.obmetec.util.agora.stats.RemoteStatsData;
import com.obmetec.util.agora.stats.StatsData;
import com.obmetec.util.view.LiveBottomUserInfoMoreDialog;
import com.obmetec.util.view.LiveUserInfoMoreDialog;
import com.obmetec.util.view.SuspendLiveDialog;
import com.obmetec.view.personal.adapter.LiveAdminListAdapter;
import com.obmetec.view.personal.adapter.LiveMutedListAdapter;
import io.agora.rtc.video.BeautyOptions;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;
import io.sentry.Sentry;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.util.Rational;
import android.view.KeyEvent;
import android.widget.CheckBox;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.obmetec.XlzApplication;
import com.obmetec.util.music.FileMusicUtils;
import com.obmetec.util.music.Song;
import com.obmetec.util.view.LiveAnchorExitDialog;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.personal.LiveEndActivity;
import io.agora.rtm.ChannelAttributeOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obmetec.util.agora.utils.MessageUtil;
import com.obmetec.util.video.jzvd.JzvdStd;
import io.agora.rtc.RtcEngine;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.obmetec.util.event.LiveLookPptEvent;
import com.obmetec.util.event.LivePayEvent;
import com.obmetec.view.find.bean.FollowAnchor;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.TimeUnit;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import android.graphics.Color;
import android.text.Html;
import com.obmetec.util.text.Utils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.obmetec.util.view.LiveRedEnvelopeResultDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;

/**
 * Live room screen. Implementing SurfaceHolder.Callback obliges it to provide surfaceCreated,
 * surfaceChanged and surfaceDestroyed, and it is notified of those events for any surface it
 * registers with.
 *
 * Live room screen for both the anchor (is_anchor == 1) and viewers (is_anchor == 0). It swaps
 * portrait and landscape layouts, gates viewers on the start countdown and on payment, and runs
 * the points-for-watching countdown.
 *
 * Live room screen: portrait or landscape layout, chat, lottery, red envelopes, coupons, rewards,
 * PPT paging, likes, danmaku and co-host hang-up. Most paid features check isCountDownEnd,
 * isUserPay and is_anchor before they open a dialog.
 *
 * Live room screen. It joins the Agora channel, routes engine callbacks to the network,
 * stream-error and answering views, and plays a pseudo-live file fetched from the server.
 *
 * Live room screen. RTM call invitations drive co-hosting, and each change is also reported to the
 * server through initConnectOperation. Invitation content is one of "call", "hangup" or "cancel".
 *
 * Live room screen: hot product card, entry notices, scrolling notices, lottery, red envelopes and
 * coupon dialog. The surface callbacks do nothing.
 */
@SuppressLint("NotifyDataSetChanged")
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
    //当前直播开始倒计时
    @BindView(R.id.id_fl_count_down_lr)
    FrameLayout id_fl_count_down_lr;
    @BindView(R.id.id_riv_live_head_picture_lr)
    RoundImageView iconView;
    @BindView(R.id.id_tv_audience_num)
    TextView id_tv_audience_num;
    @BindView(R.id.id_live_coupon_lr)
    ImageView id_live_coupon_lr;//倒计时页面的优惠券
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
    FrameLayout id_live_red_envelope_lr;//红包区域
    @BindView(R.id.id_live_lottery_lr)
    FrameLayout id_live_lottery_lr;
    @BindView(R.id.id_tv_reward_money_lr)
    TextView id_tv_reward_money_lr;//金额
    @BindView(R.id.id_tv_reward_nickname_lr)
    TextView id_tv_reward_nickname_lr;//昵称
    @BindView(R.id.id_view_leave_temporarily_lr)
    View id_view_leave_temporarily_lr;
    @BindView(R.id.id_tv_lian_mai_num_lr)
    TextView id_tv_lian_mai_num_lr;
    @BindView(R.id.id_riv_reward_avatar_lr)
    RoundImageView id_riv_reward_avatar_lr;//头像
    /****推拉流出错****/
    @BindView(R.id.id_ll_live_cdn_info_error)
    LinearLayout id_ll_live_cdn_info_error;
    @BindView(R.id.id_tv_cdn_error_hint)
    TextView id_tv_cdn_error_hint;
    @BindView(R.id.id_tv_cdn_error_let_me_try)
    TextView id_tv_cdn_error_let_me_try;
    @BindView(R.id.id_iv_user_close_lr)
    ImageView id_iv_user_close_lr;
    @BindView(R.id.id_ll_live_count_down_lr)
    LinearLayout id_ll_live_count_down_lr;//用户端显示倒计时页面
    @BindView(R.id.id_tv_advance_start_live_lr)
    TextView id_tv_advance_start_live_lr;//用户提前进入
    @BindView(R.id.id_tv_count_down_lr)
    TextView id_tv_count_down_lr;
    @BindView(R.id.id_ll_count_down_content_lr)
    LinearLayout id_ll_count_down_content_lr;
    //天
    @BindView(R.id.id_tv_cd_day_lr)
    TextView id_tv_cd_day_lr;
    //观看直播，直播界面,直播收益倒计时,小时
    @BindView(R.id.id_tv_cd_hour_lr)
    TextView id_tv_cd_hour_lr;
    //分
    @BindView(R.id.id_tv_cd_min_lr)
    TextView id_tv_cd_min_lr;
    //秒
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
    TextView id_tv_live_red_envelope_count_down_hint_lr;//红包倒计时文本
    @BindView(R.id.id_tv_live_lottery_count_down_hint_lr)
    TextView id_tv_live_lottery_count_down_hint_lr; //抽奖倒计时文本
    @BindView(R.id.id_ll_share_dialog_lr)
    LinearLayout id_ll_share_dialog_lr;
    //挂断连麦Fl
    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr; // 竖屏-连麦提示框
    //横屏挂断连麦Fl
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr; // 横屏-连麦提示框
    /*弹幕*/
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    @BindView(R.id.id_fl_other_view_lr)
    FrameLayout id_fl_other_view_lr;
    //正在连接中...
    // 应答控件
    //播音员在线
    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;//接听中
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
    //模糊背景专用
    @BindView(R.id.id_iv_cover_frosted_glass_lr)
    ImageView id_iv_cover_frosted_glass_lr;
    /*PPT当前页*/
    @BindView(R.id.id_tv_ppt_current_page)
    TextView id_tv_ppt_current_page;
    /*PPT总页数*/
    @BindView(R.id.id_tv_ppt_page_count)
    TextView id_tv_ppt_page_count;
    @BindView(R.id.id_iv_switch_ppt_left)
    ImageView id_iv_switch_ppt_left;
    @BindView(R.id.id_iv_switch_ppt_right)
    ImageView id_iv_switch_ppt_right;
    @BindView(R.id.id_tv_live_new_message_lr)
    TextView id_tv_live_new_message_lr;
    /*播放PPT*/
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    //竖屏系统底部用户聊天
    @BindView(R.id.id_tv_live_user_chat_lr)
    TextView id_tv_live_user_chat_lr;//切换聊天框的显示，是/否
    @BindView(R.id.id_iv_live_coupon)
    ImageView id_iv_live_coupon;//有可用的优惠券
    @BindView(R.id.id_iv_fabulous_more)
    Button id_iv_fabulous_more;
    @BindView(R.id.id_fl_hot_product_lr)
    FrameLayout id_fl_hot_product_lr;
    //点赞
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;
    @BindView(R.id.id_tv_fabulous_num_lr)
    TextView id_tv_fabulous_num_lr;
    @BindView(R.id.id_iv_user_fabulous_more)
    Button id_iv_user_fabulous_more;
    @BindView(R.id.id_iv_live_user_popular_recommendation_lr)
    ImageView id_iv_live_user_popular_recommendation_lr;
    @BindView(R.id.id_fl_live_red_envelopes_barrage_lr)
    FrameLayout id_fl_live_red_envelopes_barrage_lr;//打赏红包信息
    @BindView(R.id.id_riv_commodity_cover_lr)
    RoundImageView id_riv_commodity_cover_lr;
    @BindView(R.id.id_tv_commodity_agent_hint_lr)
    TextView id_tv_commodity_agent_hint_lr;
    @BindView(R.id.id_tv_commodity_title_lr)
    TextView id_tv_commodity_title_lr;
    @BindView(R.id.id_tv_commodity_money_lr)
    TextView id_tv_commodity_money_lr;
    @BindView(R.id.id_tv_price_hint_lr)
    TextView id_tv_price_hint_lr;//支付提示框
    @BindView(R.id.id_tv_go_buy_notice_lr)
    TextView id_tv_go_buy_notice_lr;
    @BindView(R.id.id_tv_go_room_notice_lr)
    TextView id_tv_go_room_notice_lr;
    @BindView(R.id.id_tv_live_pay_lr)
    TextView id_tv_live_pay_lr;//直播支付
    // 网络状态
    @BindView(R.id.id_ll_network_status)
    LinearLayout id_ll_network_status;
    @BindView(R.id.id_ll_user_live_broken_net_work)
    LinearLayout id_ll_user_live_broken_net_work;
    // 网络断开提示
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
    private boolean mIsFabulousText = true;/**自从直播开始后 "给主播点赞" 只显示一次*/

    /**
     * Static field: at most one LiveActivity is reachable through it at a time, and it stays set
     * until it is assigned again.
     */
    /**
     * Set to the current screen in initView and never cleared here, so it keeps pointing at the
     * last created instance.
     */
    public static LiveActivity instance = null;
    /**
     * 20 * 1000 = 20000, which is 20 seconds when read as milliseconds.
     */
    private static final long HEART_BEAT_RATE = 20 * 1000;

    //    是否获奖
    private int is_null_winning = 0;     //  0  未获奖     1   获奖

    /**
     * Android CountDownTimer: onTick and onFinish are called on the thread that started it. It
     * stops only when it finishes or when cancel() is called.
     */
    private CountDownTimer timer;
    //天
    // 小时
    // 分钟
    private long day, hour, min, mSecond;
    /**
     * Countdown length in whole minutes, kept as the raw string from the points settings response
     * and read later by startTime.
     */
    private String time;
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    private int danmakuThisIndex = 0;

    private boolean isRun = true;//是否进行倒计时
    private boolean keepTrue;

    /*观众禁言*/
    private int is_muted = 0;         //执行是否禁言
    private int is_admin = 0;
    private boolean flag = true;
    private int max_people = 0;


    /**
     * Same rules as the timers above: tasks run on each Timer's own background thread, and a
     * cancelled Timer cannot take new tasks.
     */
    private Timer mAnsweringIsVisibilityTimer;//播音员在线是否隐藏时间
    //文字直播拖动模块是否隐藏时间
    private Timer mTopLayoutIsVisibilityTimer;//定时器，用于重置触摸完聊天框，一个固定时间内没有触摸，则恢复至默认状态
    private Timer mCacheLoveTimer;
    private Timer mRedEnvelopeDynamicEffectTimer;//红包动态效果计时器
    private Timer mRedEnvelopeTimer;//红包计时器
    private Timer mLotteryTimer;//抽奖计时器
    private Timer mUserCouPonTimer;//获取直播间用户是否有优惠券的信息
    private Timer mWaitingConnectionTimer;//等待连麦计时器
    private Timer mCommodityTimer;//获取直播间产品计时器

    private LiveGrabRedEnvelopeDialog mGrabRedEnvelopeDialog;//抢红包弹窗
    private LiveLotteryTurntableDialog mLotteryTurntableDialog;//抽奖转盘弹窗
    private LiveLotteryStatusDialog mLotteryStatusDialog;//中奖结果弹窗
    private LivePlayOrDownloadPPTDialog mPlayOrDownloadPPTDialog;
    private LiveAudioMixingDialog mAudioMixingDialog;
    private LiveInputBoxDialog mMessageInputBoxDialog;
    private LiveToCallDialog mLiveToCallDialog;
    private LiveGetCouponsDialog mLiveGetCouponsDialog;//优惠券自动弹出提示窗
    private LiveReceiveCouponAdapter mUserCouponAdapter;
    private List<LiveGrantCoupon> mUserCouponData;

    /*抽奖ID*/
    private String lotteryId;
    private String mUserCouponId, mUserCouponTwoId;                   //用户选择的优惠券ID
    private int     mUserCouponPosition;                              //用户所选优惠券位置

    private RequestBody requestBody;
    /*PPT ID*/
    public String mPPTId;                   //PPT的ID
    /*抽奖倒计时（秒）*/
    /*抢红包-倒计时*/
    //抽奖倒计时
    //红包倒计时
    private int leader_board_status, lotterySecond, redEnvelopeSecond;

    /**
     * OkHttp calls WebSocket listener methods on its own background threads, not the main thread.
     */
    private WebSocket mWebSocket;
    private String mCDNUrl;
    private String snUrl;
    /**
     * "1" means the points countdown is starting and "2" means it has finished. The value is sent
     * as the type query parameter, so it must be set before initIntegralGoodsLive runs.
     */
    private String type;

    //等待连麦用户的uid
    public String mWaitingConnectionUid;//正在排麦中
    private int mLiveWay;                                             //直播方式
    private String mLiveId;

    //屏幕开关
    private boolean mScreenSwitch = true;                   //是否切换屏幕
    // 1竖屏 2横屏
    /**
     * Stays portrait until the first onConfigurationChanged, then always holds the latest
     * config.orientation.
     */
    /*1 竖屏 2 横屏*/
    // 1 = portrait, 2 = landscape
    //直播横竖屏
    /**
     * Starts as 1, the value of Configuration.ORIENTATION_PORTRAIT.
     */
    //   1  竖屏     2  横屏
    private int mLiveOrientation = 1;                       //直播间方向
    //判断直播的倒计时是否结束，默认未结束
    /*是否正在直播*/
    //倒计时是否结束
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
    /**
     * 0 means the live has not started and 1 means it is live, as used by onLivePayEvent.
     */
    private int status = 0;

    /**
     * Passed with heightPixel to mCdnVideo.setVideoSize on every configuration change. They must
     * be filled in before the first rotation.
     */
    /**
     * Start offset of the scrolling notice, added to the text width.
     */
    public int heightPixel, widthPixels;

    private int softKeyboardHeight;
    private int connection_type;
    private int mMessageType;
    private int mPayStatus;

    /*{热销商品}*/
    private LiveProducts mUserPushProducts;
    /*红包信息*/
    private RedEnvelope mOneRedEnvelope;
    /**
     * 是否是添加管理员
     */
    private int mEditType = 0;
    private int is_have_coupon = 0;//判断此人是否有优惠券
    public int lotteryIsJoin;                  //   抽奖 是否参与  0   未参与  1   已经参与
    private boolean mIsScrollToBottom = true;
    private int speechNum = 0;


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
    /**
     * These stay null until assigned and are cleared rather than nulled when a mic link ends.
     */
    private List<Integer> mOnUserNewIdList = null;
    private List<Integer> mLmUpdateUserIdList = null;
    public int mCurrentLianMaiNum = 0;//当前连麦人数
    /**
     * Queue of red-envelope barrages filled from RTM user attributes; it is only ever appended to
     * in this file.
     */
    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();
    private int waitingConnectionCountDown = 60;// 等待连麦倒计时
    private final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private long sendTime = 0;
    private boolean isOpen = false;/**-------------websocket联调------------*/
    private final Handler mHandlerHeart = new Handler();/**-------------websocket联调------------心跳监听调用 */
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
            } else {
                // After a reconnect the new connection schedules the next check; otherwise the
                // runnable reschedules itself every 20 s until it is removed from mHandlerHeart.
                mHandlerHeart.postDelayed(this, 20000);
            }
        }
    };
    /**
     * rtm    用户进来
     */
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

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Stored before anything else, because setVideoSize and mLiveToCallDialog.orientationView
        // below read this field.
        mLiveOrientation = config.orientation;
        boolean isInPipMode = false;
        if (Build.VERSION.SDK_INT >= 24) {
            // 此API仅可以在api 24以上使用
            isInPipMode = isInPictureInPictureMode(); // 是否处于小窗模式
        }
        // 重置EVideoView的大小[小窗模式因为EVideoView会全部铺满小窗需要重设]
        if (mCdnVideo != null){
            mCdnVideo.setVideoSize(mLiveOrientation,widthPixels,heightPixel,mStatusBarHeight,isInPipMode);
        }
        if (mLiveOrientation  == Configuration.ORIENTATION_LANDSCAPE){
            // The grid container reads 1 as landscape; the portrait branch resets it to 0.
            mVideoGridContainer.screenStyle = 1;
            LogUtils.e("LIJIE", "-------------横屏-------------");
            if (is_anchor == 1){
                // 横屏背景透明
                id_rl_anchor_bottom_lr.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            // 横屏提示框
            id_view_vertical_scree_lr.setVisibility(View.GONE);
            id_view_horizontal_scree_lr.setVisibility(View.VISIBLE);
            // 用户端的弹幕开关
            id_tv_user_barrage_switch_lr.setVisibility(View.VISIBLE);
            // 主播端的弹幕开关
            id_tv_anchor_barrage_switch_lr.setVisibility(View.VISIBLE);
            /*横屏下需要缩放的公用控件组*/
            // 倒计时页面
            FrameLayout.LayoutParams landscapeLLCountDownParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            landscapeLLCountDownParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_90);
            id_ll_count_down_content_lr.setLayoutParams(landscapeLLCountDownParam);
            // 主播看ppt的页面
            FrameLayout.LayoutParams landscapeFLPPTParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            landscapeFLPPTParam.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_73);
            landscapeFLPPTParam.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_41);
            id_fl_live_look_ppt.setLayoutParams(landscapeFLPPTParam);
            // 主播结束看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams landscapeTVClosePPTParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_65),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM);
            landscapeTVClosePPTParam.leftMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            landscapeTVClosePPTParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_20);
            id_tv_close_ppt_lv.setLayoutParams(landscapeTVClosePPTParam);
            // 主播更多看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams landscapeFLPPTOperateParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_143),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM | Gravity.RIGHT);
            landscapeFLPPTOperateParam.rightMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            landscapeFLPPTOperateParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_20);
            id_fl_ppt_more_lv.setLayoutParams(landscapeFLPPTOperateParam);
            // 用户缩小，主播重连的页面
            FrameLayout.LayoutParams landscapeLLVideoStopParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
            landscapeLLVideoStopParam.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_15);
            id_ll_video_stop_view_lv.setLayoutParams(landscapeLLVideoStopParam);
            id_ll_video_stop_view_lv.setBackgroundResource(R.drawable.translucent_fillet_15dp_bg);
            // 音乐标识图片
            FrameLayout.LayoutParams landscapeIVMusicParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT);
            landscapeIVMusicParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_131);
            id_iv_music_identification_lv.setLayoutParams(landscapeIVMusicParam);
            //横屏聊天框等
            FrameLayout.LayoutParams landscapeLLParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            landscapeLLParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_60);
            id_ll_live_message_lr.setLayoutParams(landscapeLLParam);
            // 刷新重置timer
            LiveActivity activity = this;
            // The auto-hide timer for the top layout is restarted one second after switching to
            // landscape. The portrait branch cancels it and makes topLayout visible again.
            new Handler().postDelayed(() -> activity.initTopLayoutIsVisibilityTimer(), 1000);
            // 直播页面-关闭
            if (is_anchor == 1){
                // In landscape only the anchor keeps the close button; in portrait it is shown to
                // everyone.
                id_iv_user_close_lr.setVisibility(View.VISIBLE);
            }else {
                id_iv_user_close_lr.setVisibility(View.GONE);
            }
            // 横屏小窗布局适配
            if (mLiveToCallDialog != null) mLiveToCallDialog.orientationView(mLiveOrientation);
            // 横屏-连麦提示框
            if (id_fl_invitation_hang_up_lr.getVisibility() == View.VISIBLE){
                id_fl_invitation_hang_up_lr .setVisibility(View.GONE);
                id_fl_landscape_invitation_hang_up_lr .setVisibility(View.VISIBLE);
            }
        } else {
            mVideoGridContainer.screenStyle = 0;
            LogUtils.e("LIJIE", "-------------竖屏-------------");
            if (is_anchor == 1){
                // 竖屏背景
                id_rl_anchor_bottom_lr.setBackgroundColor(getResources().getColor(R.color.blackF2191919));
            }
            // 竖屏提示框
            id_view_vertical_scree_lr.setVisibility(View.VISIBLE);
            id_view_horizontal_scree_lr.setVisibility(View.GONE);
            // 用户端的弹幕开关
            id_tv_user_barrage_switch_lr.setVisibility(View.GONE);
            // 主播端的弹幕开关
            id_tv_anchor_barrage_switch_lr.setVisibility(View.GONE);
            /*竖屏下需要缩放的公用控件组*/
            // 倒计时页面
            FrameLayout.LayoutParams portraitLLCountDownParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitLLCountDownParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_146);
            id_ll_count_down_content_lr.setLayoutParams(portraitLLCountDownParam);
            // 主播看ppt的页面
            portraitPPTViewSetting();
            // 主播结束看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams portraitTVClosePPTParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_65),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.TOP);
            portraitTVClosePPTParam.leftMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            portraitTVClosePPTParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            id_tv_close_ppt_lv.setLayoutParams(portraitTVClosePPTParam);
            // 主播更多看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams portraitFLPPTOperateParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_143),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM | Gravity.RIGHT);
            portraitFLPPTOperateParam.rightMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            portraitFLPPTOperateParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            id_fl_ppt_more_lv.setLayoutParams(portraitFLPPTOperateParam);
            // 用户缩小，主播重连的页面
            FrameLayout.LayoutParams portraitLLVideoStopParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.widget_size_50),
                    Gravity.RIGHT);
            portraitLLVideoStopParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_290);
            id_ll_video_stop_view_lv.setLayoutParams(portraitLLVideoStopParam);
            id_ll_video_stop_view_lv.setBackgroundResource(R.drawable.live_video_stop_bg_shape);
            // 音乐标识图片
            FrameLayout.LayoutParams portraitIVMusicParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT);
            portraitIVMusicParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_292);
            id_iv_music_identification_lv.setLayoutParams(portraitIVMusicParam);
            //竖屏聊天框等
            FrameLayout.LayoutParams portraitLLParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            portraitLLParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_130);
            id_ll_live_message_lr.setLayoutParams(portraitLLParam);
            // 直播页面-关闭
            id_iv_user_close_lr.setVisibility(View.VISIBLE);
            // 竖屏小窗布局适配
            if (mLiveToCallDialog != null) mLiveToCallDialog.orientationView(mLiveOrientation);
            // 竖屏-连麦提示框
            if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.VISIBLE){
                id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
                id_fl_invitation_hang_up_lr .setVisibility(View.VISIBLE);
            }
            // 横屏-重置timer
            if (mTopLayoutIsVisibilityTimer != null){
                topLayout.setVisibility(View.VISIBLE);
                mTopLayoutIsVisibilityTimer.cancel();
                mTopLayoutIsVisibilityTimer = null;
            }
        }
    }

    @Override
    public void initView() {
        // The static instance must be set before initIntent and initSetting run.
        instance = this;
        initIntent();
        initSetting();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initIntent reads the new live_id. Without setIntent,
        // getIntent would still return the intent that first started the activity.
        setIntent(intent);
        // The current room is signed out of before the new intent is read and the new room is set
        // up.
        initSignOut(true);
        initIntent();
        initSetting();
    }

    private void initIntent() {
        mLiveId = getIntent().getStringExtra("live_id");
        // The display name falls back to the stored mobile number when the nickname is null or
        // empty.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getNickname(this))){
            mUserName = SharedPreferencesUtil.getMobile(this);//用户名
        }else {
            mUserName = SharedPreferencesUtil.getNickname(this);
        }
        // liveInfo is taken from the shared AppUtils.liveInfo only when it carries an id.
        // Otherwise liveInfo is not assigned here, and no message, share content or report is
        // sent.
        if (AppUtils.liveInfo.getId() != null){
            liveInfo = AppUtils.liveInfo;
            handler.sendEmptyMessage(0);
            setShareContent();
            InformationReportingUtil.informationReporting(this,"live",liveInfo.getId());
        }
    }

    /**
     * 直播优惠券详情
     */
    private void initCouponDetail() {
        // The static coupon view is pointed at this screen's icon before the coupon request for
        // this live id.
        AppUtils.id_iv_coupon = id_iv_live_coupon;
        AppUtils.initCouponProduct(this,"live",mLiveId,2);
    }

    /**
     * 横屏缩放
     */
    private void landscapeEnlarge() {
        // Zoom is offered only to viewers, and only when the live is landscape (screen_style ==
        // 1).
        if (is_anchor == 1){//是主播，关闭缩放功能
            id_iv_live_landscape_enlarge_lr.setVisibility(View.GONE);
        }else {
            if (screen_style  == 1){//直播是横屏则显示缩放功能
                id_iv_live_landscape_enlarge_lr.setVisibility(View.VISIBLE);
            }else {
                id_iv_live_landscape_enlarge_lr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断前端显示的倒计时页面
     * @param type 1 倒计时已结束，0 倒计时未结束
     */
    private void initShowMoneyView(int type) {
        if (is_anchor == 0) {// 用户显示页面
            id_tv_advance_start_live_lr.setVisibility(View.GONE);// 隐藏提前进入直播
            id_fl_count_down_lr.setVisibility(View.VISIBLE);// 显示倒计时
            id_ll_live_count_down_lr.setVisibility(View.VISIBLE);// 显示倒计时布局
            if (initIsMoney(liveInfo.getPrice())) {// 是否为付费直播
                // Only 0 counts as unpaid; any other pay status is handled as paid.
                if (mPayStatus == 0){
                    isUserPay = false;// 用户未付款
                    id_tv_price_hint_lr.setVisibility(View.VISIBLE);// 显示支付提示框
                    id_tv_live_pay_lr.setVisibility(View.VISIBLE);// 显示直播支付
                    initCouponDetail();// 优惠券请求
                    id_tv_live_user_chat_lr.setVisibility(View.GONE);// 隐藏聊天开关
                    id_tv_price_hint_lr.setText(liveInfo.getTitle());// 设置上标题
                    if (type == 1) {// 是否已经结束倒计时
                        id_ll_live_count_down_lr.setVisibility(View.GONE);
                    }
                }else {
                    isUserPay = true;
                    // 判断直播的开播时间是否已到
                    if (isCountDownEnd){
                        id_fl_count_down_lr.setVisibility(View.GONE);// 隐藏倒计时
                        id_tv_price_hint_lr.setVisibility(View.GONE);// 隐藏支付提示框
                        id_tv_live_pay_lr.setVisibility(View.GONE);// 隐藏直播支付
                        id_iv_live_coupon.setVisibility(View.GONE);// 隐藏优惠券
                        joinChannel();
                    }else {// 用户价格提示
                        id_tv_price_hint_lr.setVisibility(View.GONE);
                        id_tv_live_pay_lr.setVisibility(View.GONE);
                        id_iv_live_coupon.setVisibility(View.GONE);
                    }
                    // 是否有优惠券，这个优惠券是用户的
                    if (is_have_coupon == 1){
                        id_live_coupon_lr.setVisibility(View.VISIBLE);//显示优惠券
                    }else {
                        id_live_coupon_lr.setVisibility(View.GONE);//隐藏优惠券
                    }
                    id_tv_live_user_chat_lr.setVisibility(View.VISIBLE);//显示聊天开关
                }
            } else {
                // A free live before the countdown ends neither joins nor changes isUserPay, which
                // keeps its previous value.
                if (isCountDownEnd) {
                    isUserPay = true;
                    id_fl_count_down_lr.setVisibility(View.GONE);
                    id_tv_price_hint_lr.setVisibility(View.GONE);
                    id_tv_live_pay_lr.setVisibility(View.GONE);
                    id_iv_live_coupon.setVisibility(View.GONE);
                    id_tv_live_user_chat_lr.setVisibility(View.VISIBLE);
                    joinChannel();
                }
                // 是否有优惠券，这个优惠券是用户的
                if (is_have_coupon == 1){
                    id_live_coupon_lr.setVisibility(View.VISIBLE);//显示优惠券
                }else {
                    id_live_coupon_lr.setVisibility(View.GONE);//隐藏优惠券
                }
            }
        }else {// 主播显示页面
            // The anchor is never asked to pay.
            isUserPay = true;
            // The live state is reported as "1" before joining the channel and starting the
            // broadcast. Any type other than 0 or 1 changes nothing for the anchor.
            if (type == 1) {// 开播倒计时结束
                if (id_fl_count_down_lr.getVisibility() == View.VISIBLE){
                    id_fl_count_down_lr.setVisibility(View.GONE);
                }
                // 初始化直播状态
                initLiveState(liveInfo.getId(), "1");
                joinChannel();
                startBroadcast();
            }
            if (type == 0) {// 开播倒计时提前进入
                // The countdown views are re-shown only if they were hidden, and the early start
                // button is always shown for type 0.
                if (id_fl_count_down_lr.getVisibility() == View.GONE){
                    id_fl_count_down_lr.setVisibility(View.VISIBLE);
                    id_ll_live_count_down_lr.setVisibility(View.VISIBLE);
                }
                id_tv_advance_start_live_lr.setVisibility(View.VISIBLE);
            }
        }
    }

	//用户关注主播
    private void initFollowStatus() {
        // Without a token no request is sent and the user gets no feedback.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {//token不为空
            Map<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            map.put("fid", liveInfo.getAnchor_id());//主播id
            map.put("status","1");//开启关注主播
            novate.post("/api/api/live/anchor/follow", map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  关注主播---onError" + e);
                }
                @Override
                public void onNext(ResponseBody body) {
                    try {
                        String string = new String(body.bytes());
                        LogUtils.e("--  关注主播---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A missing code or msg throws JSONException, which is only printed, so no
                        // toast appears.
                        int code = jsonObject.getInt("code");//状态码 200
                        String msg = jsonObject.getString("msg");
                        if (code == 200){
                            // The follow button is hidden only on code 200. Other codes show the
                            // server's msg instead.
                            id_tv_follow_anchor.setVisibility(View.GONE);
                            ToastUtil.showCustomToast(LiveActivity.this,"关注成功", getResources().getColor(R.color.toast_color_correct));
                        }else {
                            ToastUtil.showCustomToast(LiveActivity.this,msg, getResources().getColor(R.color.toast_color_correct));
                        }
                    }catch (IOException | JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取直播的积分设置
     */
    private void initIntegralLive() {
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/integral/goods-live?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this),
                        map, new BaseSubscriber<ResponseBody>(this){
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  获取直播的积分设置---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String string = new String(body.bytes());
                                    LogUtils.e("--  获取直播的积分设置---onNext" + string);
                                    JSONObject dataObject = new JSONObject(string).getJSONObject("data");
                                    String status = dataObject.getString("status");
                                    // time is stored even when status is not "1", but it is used
                                    // only after type is set to "1".
                                    time = dataObject.getString("time");
                                    // Status must be exactly the string "1". Any other value
                                    // leaves type as it was and starts nothing.
                                    if (!TextUtils.isEmpty(status) && status.equals("1")){
                                        type = "1";
                                        initIntegralGoodsLive();
                                    }
                                }catch (IOException | JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 时间达标请求直播接口
     */
    private void initIntegralGoodsLive() {
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/integral/goods-live?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this)
                                + "&live_id=" + liveInfo.getId() + "&type=" + type,
                        map, new BaseSubscriber<ResponseBody>(this){
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  时间达标请求直播接口---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String string = new String(body.bytes());
                                    LogUtils.e("--  时间达标请求直播接口---onNext" + string);
                                    int code = new JSONObject(string).getInt("code");
                                    // Responses other than 200 do nothing, so no countdown starts
                                    // for type "1".
                                    if (code == 200){
                                        // With type "2" the response only logs. That ends the
                                        // cycle, because no new timer is started.
                                        if (type.equals("1")){
                                            startTime(time);
                                        }else {
                                            LogUtils.e("时间达标");
                                        }
                                    }
                                }catch (IOException | JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 开启倒计时
     * @param times 倒计时的分钟数
     */
    private void startTime(String times) {
        // An empty or null times starts no countdown.
        if (!TextUtils.isEmpty(times)){
            // Minutes are converted to milliseconds, e.g. "5" gives 5 * 60 * 1000 = 300000 ms.
            // times must parse as a whole number, and the product fits in an int only up to 35791
            // minutes.
            int timer_start = Integer.parseInt(times) * 60 * 1000;
            // Ticks once per second. onTick only logs the remaining seconds.
            timer = new CountDownTimer(timer_start, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.d("LIJIE","倒计时" + millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // type is switched to "2" before the request because initIntegralGoodsLive
                    // puts it in the URL.
                    type = "2";
                    initIntegralGoodsLive();
                }
            };
            timer.start();
        }
    }

    private void initSetting() {
        EventBus.getDefault().register(this);
        mScreenListener = new ScreenListener(this);
        // The RTM client and call manager come from the shared chat manager. This activity's
        // listener is registered there.
        mRtmClient = getChatManager().getRtmClient();
        mRtmCallManager = mRtmClient.getRtmCallManager();
        mClientListener = new MyRtmClientListener();
        getChatManager().registerListener(mClientListener);

        mVideoGridContainer.setStatsManager(statsManager());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_message_list.setLayoutManager(mLayoutManager);
        new SoftKeyBroadManager(findViewById(R.id.live_video_grid_layout)).addSoftKeyboardStateListener(softKeyboardStateListener);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so these are the full panel size used for PPT
        // and video sizing.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        heightPixel = dm.heightPixels;
        widthPixels = dm.widthPixels;
        fabulousOnTouch(id_iv_fabulous_more);
        fabulousOnTouch(id_iv_user_fabulous_more);
        //添加点赞动画使用的图片
        id_kl_like_view_lr.addLikeImages(R.mipmap.live_like_one_icon, R.mipmap.live_like_two_icon, R.mipmap.live_like_three_icon, R.mipmap.live_like_four_icon);
        // The user's own nickname is the first entry of the list.
        mWhoHereList.add(SharedPreferencesUtil.getNickname(this));
        portraitPPTViewSetting();
        mMessageAdapter = new MessageAdapter(this, mMessageBeanList);
        id_rv_message_list.setAdapter(mMessageAdapter);
        initRtmCallListener();
        // Websocket and danmaku setup start one second after the rest of the setup, not inline.
        new Handler().postDelayed(() -> {
            initWebSocket();
            initDanmaku();
        }, 1000);
        //ijk视频回调
        mCdnVideo.setListener(new VideoPlayerListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Only pseudo-live status 1 reacts to completion. A normal live stream ignores it.
                if (liveInfo.getPseudo_live_status() == 1) {
                    keepTrue = false;
                    long nowPosition = iMediaPlayer.getCurrentPosition();
                    // Only a completion within 1000 ms of the end counts as the pseudo-live video
                    // finishing, for example 3600000 minus 3599500 is 500. An earlier completion
                    // does not leave the room.
                    if (iMediaPlayer.getDuration() - nowPosition < 1000) {
                        initIntentLiveEnd();
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                runOnUiThread(() -> {
                    boolean showPip = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        showPip = isInPictureInPictureMode();
                    }
                    // The video view may already be released when this runs.
                    if (mCdnVideo != null)
                        mCdnVideo.setVideoSize(mLiveOrientation, widthPixels, heightPixel, mStatusBarHeight, showPip);
                });
            }

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtils.e("LIJIE", "onError---拉不到流");
                runOnUiThread(() -> {
                    // The posted runnable can run after the activity is destroyed, so it bails out
                    // rather than touching views.
                    if (isDestroyed())
                        return;
                    // With no network, only the broken-network layer is shown. With a network, the
                    // stream is reloaded and the cover is shown as the background.
                    if (!NetStatusUtil.getStatus(LiveActivity.this)) {
                        id_ll_user_live_broken_net_work.setVisibility(View.VISIBLE);
                    } else {
                        liveDefinitionMore();
                        mCdnVideo.initBackImg(LiveActivity.this, liveInfo.getCover());
                    }
                });
                return false;
            }

            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                return false;
            }
        });
        id_rv_message_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom(boolean isScrollToBottom) {
                // Remembers whether the list sits at the bottom. Reaching the bottom hides the
                // new-message tip.
                mIsScrollToBottom = isScrollToBottom;
                if (isScrollToBottom && id_tv_live_new_message_lr != null && (id_tv_live_new_message_lr.getVisibility() == View.VISIBLE)) {
                    id_tv_live_new_message_lr.setVisibility(View.GONE);
                }
            }
        });
        id_rv_message_list.setOnTouchListener((view, motionEvent) -> {
            // Any touch-down on the message list closes the input box and share panel. Returning
            // false keeps the list scrollable.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                hideViewDialog();
            }
            return false;
        });
        // 监听屏幕开关与解锁状态
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.e("LIJIE", "屏幕打开了");
            }

            @Override
            public void onScreenOff() {
                LogUtils.e("LIJIE", "屏幕关闭了");
                // Cleared when the screen turns off and set again only on unlock, not on
                // screen-on.
                mScreenSwitch = false;
            }

            @Override
            public void onUserPresent() {
                LogUtils.e("LIJIE", "解锁了");
                mScreenSwitch = true;
            }
        });
        // From Android O on, a service started from here must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ForegroundService.class));
        } else {
            startService(new Intent(this, ForegroundService.class));
        }
        // Gestures on the CDN video are handled only for non-anchors and only in portrait.
        // Returning false leaves the event to the view's own handling.
        if (is_anchor == 0) {
            final GestureDetector gd = new GestureDetector(this, onGestureListener);
            mCdnVideo.setOnTouchListener((view, motionEvent) -> {
                if (mLiveOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    gd.onTouchEvent(motionEvent);
                }
                return false;
            });
        }
        LiveEventBus.get("live").observe(this, name -> {
            // Share content is rebuilt before the dialog reads web and snUrl.
            setShareContent();
            new ShareDialog(LiveActivity.this, LiveActivity.this, "default",
                    web, snUrl, liveInfo.getAnchor_avatar()).builder().show();
        });
    }

    public void liveDefinitionMore() {
        // The CDN is reloaded only for a normal live stream watched by a non-anchor whose
        // connection_type is not 3. A cached URL is reused, and otherwise the CDN address is
        // requested again.
        if (liveInfo.getPseudo_live_status() != 0) {
            return;
        }
        if (is_anchor == 1) {
            return;
        }
        if (connection_type == 3) {
            return;
        }
        if (!TextUtils.isEmpty(mCDNUrl)) {
            if (mCdnVideo != null) {
                mCdnVideo.setVideoPath(mCDNUrl);
            }
        } else {
            initPullLiveCdn();
        }
    }

    /*
     * 竖屏时按750设计宽度等比设置PPT区域的高度
     * */
    private void portraitPPTViewSetting() {
        // Scale factor against a 750-unit design width. A 1080 px wide screen gives 1.44, so the
        // PPT area is 420 × 1.44 = 604.8, truncated to 604 px.
        float block = widthPixels / 750f;
        FrameLayout.LayoutParams SurfaceViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (420 * block)); //创建布局参数
        SurfaceViewParams.topMargin = (int) getResources().getDimension(R.dimen.widget_size_100);//设置距父控件顶部的位置
        id_fl_live_look_ppt.setLayoutParams(SurfaceViewParams);
    }

    private void initDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // Frame interval in whole milliseconds, truncated from the display refresh rate. 60 Hz
        // gives 1000 / 60 = 16.67, stored as 16, and 120 Hz gives 8.
        int FRAME_UPDATE_RATE = (int) (1000f / getWindowManager().getDefaultDisplay().getRefreshRate());
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.0f).setScaleTextSize(1.5f)
                .setMaximumLines(maxLinesPair).setCacheStuffer(new SpannedCacheStuffer(), null).preventOverlapping(overlappingEnablePair)
                .setFrameUpateRate(FRAME_UPDATE_RATE);
        if (mDanmakuView != null) {
            mParser = getDefaultDanmakuParser();
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                    LogUtils.e("LIJIE1", "drawingFinished----");
                    // The running danmaku index restarts from 0 each time drawing finishes.
                    danmakuThisIndex = 0;
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    // Drawing starts only after the view reports it is prepared with the parser
                    // and context below.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // Of the danmakus under the touch, the last one decides whose user info opens.
                    // The click is consumed only when there is one.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        showOrientationUserInfoMoreDialog(latest.userId + "");
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.showFPS(false); //是否显示FPS
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * The parser yields an empty set. All danmakus are added while the room runs.
     */
    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    @OnClick({R.id.live_bottom_communal_layout, R.id.live_bottom_communal_lay, R.id.live_room_surface_view})
    public void initControlOnClickListener() {
        hideViewDialog();
        hideLiveTopLayout();
    }

    private void hideViewDialog() {
        dismissMessageInputBox(false);
        if (id_ll_share_dialog_lr.getVisibility() == View.VISIBLE)
            id_ll_share_dialog_lr.setVisibility(View.GONE);
    }

    private void hideLiveTopLayout() {
        if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Applies only in landscape, and rapid repeat taps are ignored. Showing the top bar
            // also starts its visibility timer.
            if (AppUtils.isFastDoubleClick()) return;
            if (topLayout.getVisibility() == View.VISIBLE) {
                topLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                initTopLayoutIsVisibilityTimer();
            }
        }
    }

    public void openVideoDialog() {
        new LivePlayVideoDialog(this, mLiveOrientation, screen_style, mLiveId, mPlayVideoId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 加载视频插件
     */
    private void initMediaKitSetting() {
        rtcChannelPublishHelper = RtcChannelPublishHelper.getInstance();
        mediaPlayerKit = new AgoraMediaPlayerKit(this);
        mediaPlayerKit.adjustPlayoutVolume(75);
        mediaPlayerKit.setRenderMode(2);
        mediaPlayerKit.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError reason) {
                runOnUiThread(() -> {
                    // Player callbacks reach the UI thread later, so a player released in the
                    // meantime is skipped.
                    if (mediaPlayerKit == null) return;
                    switch (state) {
                        case PLAYER_STATE_OPEN_COMPLETED:
                            //视频加载完毕
                            mediaPlayerKit.play();
                            // Dividing by 1000 turns the duration into whole seconds for getTime,
                            // truncated: 125999 becomes 125, shown as "/02:05".
                            int playTime = (int) mediaPlayerKit.getDuration() / 1000;
                            id_tv_video_duration_lv.setText("/" + getTime(playTime));
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            break;
                        case PLAYER_STATE_PLAYING:
                            // With mirroring on, the encoder is reconfigured with mode 2 while the
                            // video plays. liveVideoStop switches it back to mode 1.
                            if (mLocalVideoMirror) {
                                setLiveVideoEncoderConfiguration(2, mLiveWidth, mLiveHeight);
                            }
                            setLiveBeautyEffectOptions(false);
                            rtcChannelPublishHelper.attachPlayerToRtc(mediaPlayerKit, rtcEngine());
                            // Audio and video are published only once the player reports it is
                            // playing, after it is attached to the RTC engine.
                            rtcChannelPublishHelper.publishAudio();
                            rtcChannelPublishHelper.publishVideo();
                            rtcChannelPublishHelper.adjustPublishSignalVolume(0, 400);
                            break;
                        case PLAYER_STATE_FAILED:
                            liveVideoStop();
                            showToast("播放视频加载失败");
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        // The failed case has no break and falls into default, which only breaks.
                        default:
                            break;
                    }
                });
            }

            @Override
            public void onPositionChanged(long position) {
                // 播放进度回调
                runOnUiThread(() -> {
                    if (mediaPlayerKit == null) return;
                    // Position is shown only once a positive duration is known, and again divided
                    // into whole seconds.
                    if (mediaPlayerKit.getDuration() > 0 && id_tv_play_video_position_lv != null) {
                        LogUtils.e("LIJIE", "position----" + mediaPlayerKit.getPlayPosition());
                        id_tv_play_video_position_lv.setText(getTime((int) mediaPlayerKit.getPlayPosition() / 1000));
                    }

                });
            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent mediaPlayerEvent) {
                LogUtils.e("LIJIE", "onPlayerEvent");
            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {
                LogUtils.e("LIJIE", "onMetaData");
            }

            @Override
            public void onPlayBufferUpdated(long l) {

            }

            @Override
            public void onPreloadEvent(String s, Constants.MediaPlayerPreloadEvent mediaPlayerPreloadEvent) {

            }
        });
    }

    /**
     * Formats whole seconds as mm:ss, or hh:mm:ss from one hour up. 59 gives "00:59", 125 gives
     * "02:05" and 3725 gives "01:02:05".
     */
    public static String getTime(int second) {
        if (second < 60) {
            return String.format("00:%02d", second % 60);
        } else if (second < 3600) {
            return String.format("%02d:%02d", second / 60, second % 60);
        } else {
            return String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
        }
    }

    @OnClick(R.id.id_iv_music_identification_lv)
    public void initMusicIdentification() {
        initLiveBackGroundAudioPlay(true);
    }

    public void isShowMusicIdentification(boolean isShow) {
        if (isShow) {
            if (id_iv_music_identification_lv.getVisibility() == View.GONE)
                id_iv_music_identification_lv.setVisibility(View.VISIBLE);
        } else {
            if (id_iv_music_identification_lv.getVisibility() == View.VISIBLE)
                id_iv_music_identification_lv.setVisibility(View.GONE);
        }
    }

    public void liveVideoPlay(String playUrl, String videoId) {
        // If the player does not exist yet, this call only creates it and returns without opening
        // playUrl or storing videoId. A later call is what starts playback.
        if (mediaPlayerKit == null) {
            initMediaKitSetting();
            return;
        }
        // A player that is not in state 0 is stopped first, so the new URL is opened on a stopped
        // player.
        if (mediaPlayerKit.getState() != 0) {
            mediaPlayerKit.stop();
        }
        if (mVideoGridContainer != null)
            mediaPlayerKit.setView(mVideoGridContainer.getVideoView());
        mPlayVideoId = videoId;
        mediaPlayerKit.open(playUrl, 0);
        id_ll_video_stop_view_lv.setVisibility(View.VISIBLE);
        ProgressDialog.getInstance().show(this, "加载中");
        // 播放视频时关闭本地采集音量
        mLiveAudioClicked = false;
        rtcEngine().adjustRecordingSignalVolume(0);
        rtcEngine().setLocalRenderMode(2, 2);
    }

    public void liveVideoStop() {
        // Likewise, when no player exists this only creates one, and nothing is stopped or
        // restored.
        if (mediaPlayerKit == null)
            initMediaKitSetting();
        else {
            // Returns without touching the player when the bound views are already gone.
            if (id_ll_video_stop_view_lv == null) return;
            if (mLocalVideoMirror) {
                setLiveVideoEncoderConfiguration(1, mLiveWidth, mLiveHeight);
            }
            mPlayVideoId = "";
            mediaPlayerKit.stop();
            id_ll_video_stop_view_lv.setVisibility(View.GONE);
            rtcChannelPublishHelper.unpublishAudio();
            rtcChannelPublishHelper.unpublishVideo();
            rtcChannelPublishHelper.detachPlayerFromRtc();
            // After detaching the player, the engine's video source is reset to the default
            // source.
            rtcEngine().setVideoSource(new AgoraDefaultSource());
            id_tv_video_duration_lv.setText("/00:00");
            id_tv_play_video_position_lv.setText("00:00");
            // 恢复本地采集音量与美颜设置
            mLiveAudioClicked = true;
            setLiveBeautyEffectOptions(true);
            rtcEngine().adjustRecordingSignalVolume(400);
            rtcEngine().setLocalRenderMode(1, 1);
        }
    }

    @OnClick(R.id.id_ll_video_stop_view_lv)
    public void initVideoStop() {
        liveVideoStop();
    }

    @OnClick(R.id.id_tv_user_live_reload)
    public void initBrokenNetWorkReload() {
        if (mCdnVideo != null) {
            id_ll_user_live_broken_net_work.setVisibility(View.GONE);
            mCdnVideo.setVideoPath(mCDNUrl);
        }
    }

    public void initWinningList() {
        // Without a live id no dialog is shown.
        if (!TextUtils.isEmpty(liveInfo.getId())) {
            // Anchors get list type 0 and everyone else type 2. Lottery id is passed only when
            // lotterySecond is 0, otherwise null.
            int listType = is_anchor == 1 ? 0 : 2;
            String ids = lotterySecond == 0 ? lotteryId : null;
            new LiveUserLotteryWinningListDialog(LiveActivity.this, mLiveOrientation, liveInfo.getId(), ids, listType).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    public void initAudienceList() {
        LiveAudienceListDialog mDialog = new LiveAudienceListDialog(
                this
                , mLiveOrientation
                , liveInfo.getId()
                , liveInfo.getAnchor_id());
        mDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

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

    @OnClick(R.id.id_iv_hot_product)
    public void initHotProduct() {
        if (mUserPushProducts != null) {
            initProductsOnClick(mUserPushProducts);
        }
    }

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
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, start, end);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, start, end);
        mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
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

    public void initPushPptImage(int index) {
        if (mPPTFiles == null) return;
        if (index > -1) if (index > mPPTFiles.size() - 1) return;
        if (is_anchor == 1) {
            mAgoraImage.zOrder = 255;
            if (screen_style == 0) {
                int px = 420;
                int py = 200;
                float ppx = (float) 1334 / mLiveHeight;
                mAgoraImage.height = (int) (px / ppx);
                mAgoraImage.width = mLiveWidth;
                mAgoraImage.y = (int) (py / ppx);
                if (index == -1) {
                    mAgoraImage.url = "";
                    synchronizationPPT(0);
                } else {
                    mAgoraImage.url = mPPTFiles.get(index);
                    synchronizationPPT(1);
                    Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
                }
            }
            if (screen_style == 1) {
                float ppx = (float) 1334 / mLiveWidth;
                mAgoraImage.height = (int) (668 / ppx);
                mAgoraImage.width = (int) (1188 / ppx);
                if (index == -1) {
                    mAgoraImage.url = "";
                    synchronizationPPT(0);
                } else {
                    mAgoraImage.url = mPPTFiles.get(index);
                    synchronizationPPT(1);
                    Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
                }
            }
            setTranscoding();
        } else {
            if (index == -1) {
                synchronizationPPT(0);
            } else {
                synchronizationPPT(1);
                Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
            }
        }
    }

    /*
     * 同步PPT信息：主播发给画面中的其他用户和协管，其他人发给主播
     * 消息类型 25 为PPT同步
     * */
    private void synchronizationPPT(int is_open_ppt) {
        if (mVideoGridContainer == null) return;
        String json = getPPTJson(is_open_ppt);
        List<Integer> allIndex = mVideoGridContainer.getUserIdList();
        if (is_anchor == 1) {
            for (int i = 0; i < allIndex.size(); i++)
                if (allIndex.get(i) != Integer.parseInt(SharedPreferencesUtil.getUserId(this)))
                    sendPeerMessage(null, allIndex.get(i) + "", json, 25);
            if (!TextUtils.isEmpty(getAssistantAccountUid())) sendPeerMessage(null, liveInfo.getAssistant_account_uid(), json, 25);
        } else
            sendPeerMessage(null, liveInfo.getAnchor_id(), getPPTJson(is_open_ppt), 25);
    }

    private String getPPTJson(int is_open_ppt) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_ppt", is_open_ppt);
        if (is_open_ppt == 1) {
            map.put("ppt_id", mPPTId);
            map.put("ppt_page", adapterNowPos);
            map.put("ppt_count", pptFileSize);
        }
        return new JSONObject(map).toString();
    }

    private void gonePPT(boolean isGridLayout) {
        mPPTId = "";
        viewStyle = 2;
        id_fl_live_look_ppt.setVisibility(View.GONE);
        if (isGridLayout) {
            mVideoGridContainer.viewStyle = viewStyle;
            mVideoGridContainer.requestGridLayout();
        }
    }

    public String getAssistantAccountUid() {
        if (TextUtils.isEmpty(liveInfo.getAssistant_account_uid())) return "";
        else {
            if (liveInfo.getAssistant_account_uid().equals("0")) return "";
            else return liveInfo.getAssistant_account_uid();
        }
    }

    private boolean isTrustedPeer(String peerId) {
        if (TextUtils.isEmpty(peerId)) return false;
        return peerId.equals(liveInfo.getAnchor_id()) || peerId.equals(getAssistantAccountUid());
    }

    private void synchronizationAlonePPT(String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_ppt", 1);
        map.put("ppt_id", mPPTId);
        map.put("ppt_page", adapterNowPos);
        map.put("ppt_count", pptFileSize);
        sendPeerMessage(null, user_id, new JSONObject(map).toString(), 25);
    }

    public void initListVideoList(int type) {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build();
        novate.get("/api/api/live/ppt/list?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (e.getCode() == 404) {
                    if (type == 0) LiveActivity.this.showToast("未找到相应PPT不能为您同步");
                    if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataNoMore();
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String jsonData = new String(response.bytes());
                    LogUtils.e("DEVTAG", " PPT列表－－－" + jsonData);
                    JSONObject object = new JSONObject(jsonData);
                    JSONArray data = object.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        mAllPPTList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject how = data.getJSONObject(i);
                            LivePPT ppt = new LivePPT();
                            ppt.setId(how.getString("id"));
                            ppt.setTitle(how.getString("title"));
                            ppt.setCover(how.getString("cover"));
                            net.sf.json.JSONArray array = net.sf.json.JSONArray.fromObject(how.getString("files"));
                            if (array.size() > 0) {
                                List<String> list = new ArrayList<>();
                                for (int j = 0; j < array.size(); j++) list.add(array.get(j).toString());
                                ppt.setFiles(list);
                            }
                            mAllPPTList.add(ppt);
                        }
                        if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataAddAll(mAllPPTList);
                        if (type == 0) {
                            int ppt_ = LogicProcessingUtil.getPlayPPTDataPos(mAllPPTList, mPPTId);
                            lianMaiSynchronizationPPTData(ppt_);
                        }
                    } else {
                        if (type == 0) LiveActivity.this.showToast("未找到相应PPT不能为您同步");
                        if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataNoMore();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void lianMaiSynchronizationPPTData(int ppt_) {
        if (isDestroyed()) return;
        if (ppt_ == -1) return;
        if (is_anchor == 1 || connection_type == 3) {
            mPPTFiles = mAllPPTList.get(ppt_).getFiles();
            pptFileSize = mPPTFiles.size();
            String url = mPPTFiles.get(adapterNowPos);
            id_fl_live_look_ppt.setVisibility(View.VISIBLE);
            id_tv_ppt_page_count.setText("/" + pptFileSize);
            id_tv_ppt_current_page.setText(adapterNowPos + 1 + "");
            Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
            if (viewStyle != 3) {
                viewStyle = 3;
                mVideoGridContainer.viewStyle = viewStyle;
                mVideoGridContainer.requestGridLayout();
            }
        }
        if (is_anchor == 1) initPushPptImage(adapterNowPos);
    }

    public void initUserOperation(int id, String user_id, String accountUid) {
        mMessageType = id;
        sendChannelMessage(id, accountUid);
        switch (mMessageType) {
            case 3:
                ToastUtil.showCustomToast(this, "打赏成功", getResources().getColor(R.color.toast_color_correct));
                RedEnvelopesBarrage rad = new RedEnvelopesBarrage();
                rad.setNickname(SharedPreferencesUtil.getNickname(this));
                rad.setAvatar(SharedPreferencesUtil.getAvatar(this));
                rad.setMoney(accountUid);
                mEnvelopesBarrage.add(rad);
                if (flag) initRewardBarrageErgodic(mEnvelopesBarrage.size());
                initSendFabulousText("打赏主播红包¥" + accountUid);
                break;
            case 7:
                initSendFabulousText(user_id + "已被添加为管理员");
                break;
            case 8:
                initSendFabulousText(user_id + "已被解除管理员权限");
                break;
        }
    }

    private void initOrdinaryMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            dismissMessageInputBox(true);
            if (mWebSocket != null) {
                String message = "{\n" +
                        "\"content\": {\n" +
                        "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                        "\"uid\": \"" + SharedPreferencesUtil.getUserId(this) + "\",\n" +
                        "        \"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                        "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(this) + "\",\n" +
                        "\"comment\": " + JSONObject.quote(content) + "\n" +
                        "    },    \"action\": \"comment\",\n" +
                        "\"class\": \"Live\"\n" +
                        "}";
                mWebSocket.send(message);
            }
        }
    }

    @OnClick({R.id.id_ll_buy_shopping_lr, R.id.id_tv_live_question_shopping_lr})
    public void initPopularRecommendation() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 0)
            new LivePopularRecommendationDialog(this, mLiveOrientation, liveInfo.getId()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        else
            new LiveGrantCommodityDialog(this, mLiveOrientation, liveInfo.getId(), 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick(R.id.id_iv_live_more_menu_lr)
    public void initMore() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 1) {
            List<LiveMenu> list;
            if (mIsAnchorInvisible == 1) list = LogicProcessingUtil.getAnchorInvisibleMenu(leader_board_status);
            else
                list = LogicProcessingUtil.getAnchorMenu(mLiveAudioClicked, mLocalVideoMirror, leader_board_status);
            new LiveMenuDialog(this, is_anchor, mLiveOrientation, isCountDownEnd, mLiveId, list).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    @OnClick(R.id.id_tv_live_new_message_lr)
    public void initNewMessage() {
        if (!mIsScrollToBottom) {
            id_rv_message_list.scrollToPosition(mMessageAdapter.getItemCount() - 1);
            id_tv_live_new_message_lr.setVisibility(View.GONE);
            mIsScrollToBottom = true;
        }
    }

    public void initUserReceiveCoupon() {
        if (TextUtils.isEmpty(mUserCouponTwoId)) {
            ToastUtil.showCustomToast(this, "请重新尝试", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (mWebSocket != null) {
            String message = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"coupon_id\": \"" + mUserCouponTwoId + "\"\n" +
                    "},\n" +
                    "\"action\": \"receive\",\n" +
                    "\"class\": \"Coupon\"\n" +
                    "}";
            mUserCouponAdapter = null;
            mUserCouponData = null;
            mUserCouponPosition = -1;
            mUserCouponId = "";
            mWebSocket.send(message);
        }
    }

    public void initUserReceiveCouponClose() {
        if (mUserCouPonTimer != null) mUserCouPonTimer.cancel();
    }

    @OnClick(R.id.id_iv_hot_product_close_lr)
    public void initUserReceiveShoppingClose() {
        if (id_fl_hot_product_lr.getVisibility() == View.VISIBLE) {
            id_fl_hot_product_lr.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.id_iv_live_more_menu)
    public void initUserMore() {
        if (AppUtils.isFastDoubleClick()) return;
        List<LiveMenu> list;
        if (connection_type == 3)
            list = LogicProcessingUtil.getLianMaiMenu(is_admin, mLiveAudioClicked, mLocalVideoMirror, leader_board_status, is_null_winning);
        else if (is_admin == 1) list = LogicProcessingUtil.getAdminMenu(leader_board_status, is_null_winning);
        else list = LogicProcessingUtil.getUserMenu(leader_board_status, is_null_winning);
        new LiveMenuDialog(this, is_anchor, mLiveOrientation, isCountDownEnd, mLiveId, list).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick({R.id.id_iv_live_apply_to_join_lr, R.id.id_fl_after_the_brorder_lr})
    public void initLianMaiDialog() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 1) initGetConnectionType(2);
        else new LiveAnswerLianMaiDialog(this, mLiveOrientation).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    public void initGetConnectionType(int type) {
        ProgressDialog.getInstance().show(this, "");
        mRtmClient.getChannelAttributes(mChannelName, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> responseInfo) {
                LiveActivity.this.runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    String data = AppUtils.initChannelMapValue(responseInfo, "is_connection");
                    LogUtils.e("DEVTAG", "获取是否开放连麦--" + data);
                    int value = 0;
                    if (TextUtils.isEmpty(data)) value = 0;
                    else value = Integer.parseInt(data);
                    if (type == 1) {
                        if (value == 1) initConnectOperation("apply/add", 2, "");
                        else
                            ToastUtil.showCustomToast(LiveActivity.this, "主播未开放连麦", getResources().getColor(R.color.toast_color_error));
                    }
                    if (type == 2)
                        new LiveLianMaiDialog(LiveActivity.this, mLiveOrientation, is_anchor, mLiveId, value, liveInfo.getAnchor_id()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LiveActivity.this.runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(LiveActivity.this, "网络繁忙", getResources().getColor(R.color.toast_color_error));
                });
            }
        });
    }

    public void userConfirmApplicationLianMai() {
        if (!isUserPay) {
            showToast("开播/报名后进行操作");
            return;
        }
        switch (connection_type) {
            case 1:
                initGetConnectionType(1);
                break;
            case 2:
                showToast("等待主播同意中");
                break;
            case 3:
                showToast("正在连麦");
                break;
        }
    }

    private void joinChannel() {
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                mVideoGridContainer.setVisibility(View.GONE);
                mCdnVideo.setVisibility(View.VISIBLE);
                if (liveInfo.getPseudo_live_status() == 0) initPullLiveCdn();
                else getPseudoVideoUrl();
            } else {
                mVideoGridContainer.setVisibility(View.VISIBLE);
                mCdnVideo.setVisibility(View.GONE);
                initCommodityTimer();
                joinRTCChannel();
            }
        }
        if (mLiveWay == 2) {
            mVideoGridContainer.setVisibility(View.VISIBLE);
            mCdnVideo.setVisibility(View.GONE);
            initCommodityTimer();
            joinRTCChannel();
        }
    }


    /**
     * @Description: 获取直播资源URL
     */
    private void getPseudoVideoUrl() {
        // The same empty map is used as the common parameters and the per-request parameters. All
        // query values travel in the URL string instead.
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)//添加公共参数
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))// 添加公共请求头
                .addCache(false)//不使用缓存
                .addLog(false)//不打印日志
                .build();
        String url = "/api/api/goods-live/" + liveInfo.getId() + "/auth?mechanism_id="
                + SharedPreferencesUtil.getMechanismId(this) + "&type=" + type;
        novate.get(url, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failure is only logged, with no retry and no message to the user.
                LogUtils.e("--  获取直播资源URL---onError" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String json = null;
                try {
                    // The body is decoded with the platform default charset.
                    json = new String(responseBody.bytes());
                    LogUtils.e("--  获取直播资源URL---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 with a non-empty data object starts playback. Any other reply,
                    // or a parse or read failure, is logged and leaves the video unset.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            if (data.length() > 0) {
                                final String pseudo_live_file = data.optString("pseudo_live_file");
                                // Agora and network callbacks arrive off the main thread, so view
                                // work is posted to the UI thread. The view may already be unbound
                                // by then, hence the null check.
                                runOnUiThread(() -> {
                                    if (mCdnVideo != null) {
                                        // The flag is set only when a file path was received and
                                        // the video view still exists.
                                        keepTrue = true;
                                        mCdnVideo.setVideoPath(pseudo_live_file);
                                        initProductsPopup();
                                    }
                                });

                            }
                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入声网频道
     */
    private void joinRTCChannel() {
        // The channel name is stored in config before joining, so the stored config matches the
        // channel that is joined.
        config().setChannelName(liveInfo.getChannel_name());
        // Call this method to join a channel
        rtcEngine().joinChannel(liveInfo.getToken(), liveInfo.getChannel_name(), "",
                Integer.parseInt(SharedPreferencesUtil.getUserId(this)));

        // addHandler adds another handler on each call. Calling joinRTCChannel twice would deliver
        // every callback below twice, with duplicate dialogs and reports.
        rtcEngine().addHandler(new IRtcEngineEventHandler() {

            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                super.onClientRoleChanged(oldRole, newRole);
                LogUtils.e("LIJIE", "onClientRoleChanged");
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                LogUtils.e("LIJIE", "onFirstRemoteVideoFrame---" + uid + "----" + width + "----" + height + "----" + elapsed);
                runOnUiThread(() -> {
                    // The timer is started before the answering hint is hidden once the first
                    // remote frame arrives.
                    if (id_tv_answering_lr != null) {
                        initAnsweringGoneTimer();
                        id_tv_answering_lr.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                LogUtils.e("LIJIE", "onRemoteVideoStateChanged---" + uid + "----" + state +
                        "----" + reason + "----" + elapsed);
                runOnUiThread(() -> {
                    // 远端视频流播放失败
                    if (state == 4) {
                        sentryCapture("onRemoteVideoStateChanged---onFailure---" + uid + "----" + state +
                                "----" + reason + "----" + elapsed);
                        HintDialog remoteVideoDialog = new HintDialog(LiveActivity.this,
                                "通话提示", "视频流链接播放失败 重新尝试视频通话", R.drawable.red_fillet_25dp_shape);
                        // No dialog is kept or reused, so each failure report stacks a new dialog.
                        remoteVideoDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                });

            }

            @Override
            public void onLocalVideoStateChanged(int state, int error) {
                super.onLocalVideoStateChanged(state, error);
                LogUtils.e("LIJIE", "localVideoState---=" + state + "=-----error---=" + error);
                runOnUiThread(() -> {
                    // 本地视频启动失败
                    if (state == 3) {
                        // A failure with error 0 is not reported, but still runs through the
                        // switch, where it matches no case.
                        if (error != 0) {
                            sentryCapture("onLocalVideoStateChanged---onFailure---" + state
                                    + "=-----error---=" + error);
                        }
                        // Codes other than 1, 3, 4 and 8 are reported but get no UI response.
                        switch (error) {
                            case 3:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地视频采集设备正在使用中。请检查摄像头是否被其他应用占用，或者尝试重新加入频道。");
                                break;
                            case 8:
                                PermissionsDialog.localState(LiveActivity.this, error, "找不到本地视频采集设备。请检查摄像头是否与设备连接正常，" +
                                        "检查摄像头是否正常工作，或者尝试重新加入频道。");
                                break;
                            case 4:
                                // Error 4 gets no dialog. Capture is switched on again, and remote
                                // streams are unmuted instead. The same pattern is used for audio
                                // below.
                                rtcEngine().enableLocalVideo(true);
                                rtcEngine().muteAllRemoteVideoStreams(false);
                                break;
                            case 1:
                                PermissionsDialog.localState(LiveActivity.this, error, "本地视频出错原因不明确。");
                                break;
                            default:
                        }
                    }
                });

            }

            @Override
            public void onLocalAudioStateChanged(int state, int error) {
                super.onLocalAudioStateChanged(state, error);
                LogUtils.e("LIJIE", "localAudioState---=" + state + "=-----error---=" + error);
                runOnUiThread(() -> {
                    // 本地音频启动失败
                    if (state == 3) {
                        if (error != 0) {
                            sentryCapture("onLocalAudioStateChanged---onFailure---" + state
                                    + "=-----error---=" + error);
                        }
                        switch (error) {
                            case 3:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地音频采集设备已经在使用中。请检查麦克风是否被其他应用占用，或者尝试重新加入频道。");
                                break;
                            case 8:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地音频采集被系统电话中断。如需进行音频采集，请用户挂断电话。");
                                break;
                            case 1:
                                PermissionsDialog.localState(LiveActivity.this, error, "本地音频出错原因不明确。");
                                break;
                            case 4:
                                rtcEngine().enableLocalAudio(true);
                                rtcEngine().muteAllRemoteAudioStreams(false);
                                break;
                            default:
                        }
                    }
                });
            }

            @Override
            public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                super.onNetworkQuality(uid, txQuality, rxQuality);
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "onNetworkQuality---" + uid + "---" + txQuality);
                    // Only the anchor or a connection_type 3 user shows an uplink indicator, and
                    // only for uid 0, the local user in Agora quality reports. Everyone else has
                    // the indicator hidden (8 is View.GONE) on every report.
                    if (is_anchor == 1 || connection_type == 3) {
                        if (uid == 0) {
                            initLiveNetWork(txQuality);
                        }
                    } else {
                        netWorkStatusChanged(8);
                    }
                });
            }

            @Override
            public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
                super.onRtmpStreamingStateChanged(url, state, errCode);
                LogUtils.e("LIJIE", "state---=" + state + "=-----errCode---=" + errCode);
                runOnUiThread(() -> {
                    if (errCode != 0) {
                        sentryCapture("onRtmpStreamingStateChanged failed: state----" + state +
                                "----errCode----" + errCode
                                + "----url----" + url);
                    }
                    // Audience members get no UI change from stream state. Their failures only
                    // reach logging and sentryCapture above.
                    if (is_anchor == 1) {
                        switch (state) {
                            case 3:
                                // 推流恢复中
                                cdnErrorChanged(8, 8);
                                showToast("正在恢复推流");
                                break;
                            case 2:
                                // 推流中
                                cdnErrorChanged(8, 8);
                                break;
                            case 4:
                                // 推流出错
                                switch (errCode) {
                                    case 0:
                                        cdnErrorChanged(8, 8);
                                        break;
                                    case 1:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("参数无效（" + state + "--" + errCode + "）");
                                        break;
                                    case 2:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("推流已加密不能推流（" + state + "--" + errCode + "）");
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        cdnErrorChanged(0, 8);
                                        initPushLiveCdn();
                                        id_tv_cdn_error_hint.setText("推流/CDN出错（" + state + "--" + errCode + "）");
                                        break;
                                    case 6:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("推流请求过于频繁（" + state + "--" + errCode + "）");
                                        break;
                                    case 7:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("单个主播的推流地址数目达到上限（" + state + "--" + errCode + "）");
                                        break;
                                    case 8:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("主播操作不主播自己的流（" + state + "--" + errCode + "）");
                                        break;
                                    case 9:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("服务器未找到这个流（" + state + "--" + errCode + "）");
                                        break;
                                    case 10:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("推流地址格式有错误（" + state + "--" + errCode + "）");
                                        break;
                                    case 11:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("用户角色不是主播，该用户无法使用推流功能（" + state + "--" + errCode + "）");
                                        break;
                                    case 13:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("错误调用了方法（" + state + "--" + errCode + "）");
                                        break;
                                    case 14:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("主播的网络出错（" + state + "--" + errCode + "）");
                                        break;
                                    case 15:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("没有推流服务的权限（" + state + "--" + errCode + "）");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onApiCallExecuted(int error, String api, String result) {
                super.onApiCallExecuted(error, api, result);
                LogUtils.e("LIJIE", "onApiCallExecuted failed: error----" + error
                        + "----result----" + result);
            }

            // 旁路推流更新成功时触发
            @Override
            public void onTranscodingUpdated() {
                super.onTranscodingUpdated();
                LogUtils.e("LIJIE", "旁路推流更新了");
            }


            // 旁路推流状态有改变时触发 关注其中的error
            @Override
            public void onRtmpStreamingEvent(String url, int error) {
                super.onRtmpStreamingEvent(url, error);
                LogUtils.e("LIJIE", "onRtmpStreamingEvent----" + error + "---" + url);
                // Every event is reported, whatever the error value, unlike the stream-state
                // callback, which reports only a nonzero errCode.
                sentryCapture("onRtmpStreamingEvent failed: error----" + error + "----url----" + url);

            }

            @Override
            public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
                super.onLeaveChannel(stats);
                runOnUiThread(() -> {
                    // The callback can arrive after the activity is destroyed. Without this guard
                    // the unguarded setVisibility below would touch an unbound view.
                    if (isDestroyed()) {
                        return;
                    }
                    brokenNetWorkChanged(8);
                    netWorkStatusChanged(8);
                    id_tv_answering_lr.setVisibility(View.GONE);
                    initAnsweringGoneTimer();
                });

            }

        });
    }


    /**
     * 推拉流出错
     */
    private void cdnErrorChanged(int id_ll_live_cdn_info_error_visible, int id_tv_cdn_error_let_me_try_visible) {
        if (id_ll_live_cdn_info_error != null) {
            id_ll_live_cdn_info_error.setVisibility(id_ll_live_cdn_info_error_visible);
        }
        if (id_tv_cdn_error_let_me_try != null) {
            id_tv_cdn_error_let_me_try.setVisibility(id_tv_cdn_error_let_me_try_visible);
            // The click listener is set again on every call, even when the button is hidden, so a
            // single listener always points at initPushLiveCdn.
            id_tv_cdn_error_let_me_try.setOnClickListener(v -> initPushLiveCdn());
        }
    }

    /**
     * 初始化网络状态
     */
    private void initLiveNetWork(int txQuality) {
        // The indicator is made visible before the switch, so a quality outside 1 to 6 still shows
        // it but keeps the previous color and text.
        netWorkStatusChanged(View.VISIBLE);
        switch (txQuality) {
            case 1:
            case 2:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.green0BB208, "网络良好");
                break;
            case 3:
            case 4:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.yellowFDE862, "网络不佳");
                break;
            case 5:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.redF75858, "网络极差");
                break;
            case 6:
                // Only quality 6 shows the disconnection hint. Every other listed quality hides
                // it.
                brokenNetWorkChanged(View.VISIBLE);
                netWorkStatusStyleChanged(R.color.redF75858, "网络断开");
                break;
            default:
                break;
        }
    }

    private void netWorkStatusStyleChanged(int res, String networkHint) {
        if (id_ll_network_status != null) {
            // Only the container is null-checked. The color view and hint text are assumed to be
            // bound with it.
            id_view_network_status_color.setBackgroundColor(getResources().getColor(res));
            id_tv_network_status_hint.setText(networkHint);
        }
    }

    private void netWorkStatusChanged(int visible) {
        if (id_ll_network_status != null) {
            id_ll_network_status.setVisibility(visible);
        }
    }

    // 网络断开提示
    private void brokenNetWorkChanged(int visible) {
        if (id_tv_live_broken_net_work_hint != null) {
            id_tv_live_broken_net_work_hint.setVisibility(visible);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        runOnUiThread(() -> {
            // The anchor id must parse as an int, or this throws on the UI thread. The same rule
            // applies in onUserOffline.
            if (uid == Integer.parseInt(liveInfo.getAnchor_id())) {
                LogUtils.e("LIJIE", "reason---" + reason);
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The anchor adds the newcomer to the CDN layout and renders them. Audience members only
        // update their co-host list.
        super.onUserJoined(uid, elapsed);
        LogUtils.e("LIJIE1", "onUserJoined: " + uid);
        runOnUiThread(() -> {
            if (is_anchor == 1) {
                initAddCDNView(uid);
                renderRemoteUser(uid, cWeiUid, false, true);

                // PPT state is sent to the new uid only while the PPT panel is showing. The uid is
                // passed as a string.
                if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
                    synchronizationAlonePPT(uid + "");
                }

            } else {
                addOnUserNewListId(uid);
                lianMaiUpdateView();
            }

        });
    }


    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        LogUtils.e("LIJIE", "onUserOffline, uid: " + uid);
        runOnUiThread(() -> {
            // The anchor removes the user from the CDN layout. Audience members update their
            // co-host list and pass 0 as the second argument.
            if (is_anchor == 1) {
                // 刷新CDN合流视图
                initRemoveCDNView(uid);
                // When the user leaving is cWeiUid itself, the anchor id is passed in its place as
                // the second argument.
                if (uid == cWeiUid) {
                    removeRemoteUser(uid, Integer.parseInt(liveInfo.getAnchor_id()));
                } else {
                    removeRemoteUser(uid, cWeiUid);
                }
            } else {
                // 刷新连麦观众列表
                removerOnUserNewListId(uid);
                removeRemoteUser(uid, 0);
                // 主播离线
                if (uid == Integer.parseInt(liveInfo.getAnchor_id())) {
                    // An audience member connected with connection_type 3 hangs up when the anchor
                    // leaves. Other connection types stay in the channel.
                    if (connection_type == 3) {
                        initHangUp();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the co-host grid from the newly joined ids and the current mic list. It does
     * nothing if either list is null or no new ids are pending. The anchor id must be a numeric
     * string, because it is parsed for each comparison.
     */
    private void lianMaiUpdateView() {
        if (mOnUserNewIdList == null) return;
        if (mOnUserNewIdList.size() == 0) return;
        if (mLmUpdateUserIdList == null) return;
        for (int i = 0; i < mOnUserNewIdList.size(); i++) {
            //包含主播 说明开始连麦
            if (isThereAnyAnchor(mLmUpdateUserIdList)) {
                renderRemoteUser(mOnUserNewIdList.get(i), 0, false, false);
            } else {
                //不包含主播 说明有人在上下麦 排除主播
                if (mOnUserNewIdList.get(i) != Integer.parseInt(liveInfo.getAnchor_id())) {
                    renderRemoteUser(mOnUserNewIdList.get(i), 0, false, false);
                }
            }
        }
        // Reorders the grid so views for the ids in mLmUpdateUserIdList take slots 0..k in that
        // order. The view at getPosition() is removed and reinserted at k. Example: views [A,B,C]
        // with update list [C,A] gives [C,A,B]. The reorder only runs when there are at least as
        // many views as ids, and ids with no view are just logged.
        if (mVideoGridContainer.mUserViewList.size() >= mLmUpdateUserIdList.size()) {
            for (int k = 0; k < mLmUpdateUserIdList.size(); k++) {
                LiveSomeViewInfoObtain liveSomeViewInfoObtain = mVideoGridContainer.someViewInfoObtain(mLmUpdateUserIdList.get(k));
                if (!liveSomeViewInfoObtain.isIs_null()) {
                    LogUtils.e("LIJIE1", "liveSomeViewInfoObtain.isIs_null()--有");
                    LiveSurfaceView mLiveSurfaceView = liveSomeViewInfoObtain.getSurfaceViewInfo();
                    mVideoGridContainer.mUserViewList.remove(liveSomeViewInfoObtain.getPosition());
                    mVideoGridContainer.mUserViewList.add(k, mLiveSurfaceView);
                } else {
                    LogUtils.e("LIJIE1", "liveSomeViewInfoObtain.isIs_null()--没有");
                }
            }
        }
        // viewStyle must be copied before requestGridLayout so the layout pass uses the current
        // style.
        mVideoGridContainer.viewStyle = viewStyle;
        mVideoGridContainer.requestGridLayout();
        if (viewStyle != 1) {
            remoteVideoStream(mLmUpdateUserIdList);
        }

    }

    /**
     * The list is created on first use. Duplicate ids are kept.
     */
    private void addOnUserNewListId(int user_id) {
        if (mOnUserNewIdList == null) {
            mOnUserNewIdList = new ArrayList<>();
        }
        mOnUserNewIdList.add(user_id);
    }

    /**
     * Expects addOnUserNewListId to have created the list first.
     */
    private void removerOnUserNewListId(int user_id) {

        for (int i = 0; i < mOnUserNewIdList.size(); i++) {
            if (mOnUserNewIdList.get(i) == user_id) {
                mOnUserNewIdList.remove(i);
            }
        }
    }

    /**
     * Returns false for an empty list. The anchor id must be numeric.
     */
    private boolean isThereAnyAnchor(List<Integer> mJointLianMaiMicrophoneId) {
        for (int i = 0; i < mJointLianMaiMicrophoneId.size(); i++) {
            if (mJointLianMaiMicrophoneId.get(i) == Integer.parseInt(liveInfo.getAnchor_id())) {
                return true;
            }
        }
        return false;
    }

    private boolean isThereAnyOne(List<Integer> mJointLianMaiMicrophoneId, int user_id) {
        for (int i = 0; i < mJointLianMaiMicrophoneId.size(); i++) {
            if (mJointLianMaiMicrophoneId.get(i) == user_id) {
                return true;
            }
        }
        return false;
    }

    private void startBroadcast() {
        setLiveBeautyEffectOptions(true);
        // The role must be broadcaster before the local streams can be muted or published. The
        // anchor's own video and audio start muted right after the switch.
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        if (SharedPreferencesUtil.getUserId(this).equals(liveInfo.getAnchor_id())) {
            rtcEngine().muteLocalVideoStream(true);
            rtcEngine().muteLocalAudioStream(true);
        }
        if (mVideoGridContainer != null) {
            // The grid is cleared so the local view added at the end of this method is the only
            // entry.
            mVideoGridContainer.mUserViewList.clear();
        }
        initMediaKitSetting();
        rtcEngine().adjustAudioMixingVolume(30);
        rtcEngine().adjustPlaybackSignalVolume(400); // 调节播放音量
        rtcEngine().adjustRecordingSignalVolume(400); //调整采集音量
        // audio profile 4, scenario 3
        rtcEngine().setAudioProfile(4, 3);
        // Renders the local user as the big view. The stored user id must parse as an int.
        renderRemoteUser(Integer.parseInt(SharedPreferencesUtil.getUserId(this)), Integer.parseInt(SharedPreferencesUtil.getUserId(this)), true, true);
    }


    public void setLiveBeautyEffectOptions(boolean enabled) {
        rtcEngine().setBeautyEffectOptions(enabled, new BeautyOptions(
                1,
                0.6f,
                0.6f,
                0.5f,
                0.3f
        ));
    }


    /**
     * Leaves everything unchanged if the grid is missing or no anchor id is known. Both ids are
     * parsed as ints below.
     */
    private void stopBroadcast() {
        if (mVideoGridContainer == null) {
            return;
        }

        if (TextUtils.isEmpty(liveInfo.getAnchor_id())) {
            return;
        }
        // The role switches to audience before the local video is torn down.
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(Integer.parseInt(SharedPreferencesUtil.getUserId(this)), true);
        mVideoGridContainer.removeUserVideo(Integer.parseInt(SharedPreferencesUtil.getUserId(this)), Integer.parseInt(liveInfo.getAnchor_id()));
    }

    public void onLeaveClicked(View view) {
        exitLiveJudge();
    }


    public void initLiveUserInfoMore(MessageBean messageBean) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        if (messageBean.getUser_id().equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
            return;
        }
        // The anchor can open the menu for anyone. An admin can open it only for messages from
        // non-anchors. Taps on the user's own messages and fast double taps are ignored.
        if (is_anchor == 1) {
            showOrientationUserInfoMoreDialog(messageBean.getUser_id());
        }
        if (is_admin == 1 && messageBean.getIs_anchor() == 0) {
            showOrientationUserInfoMoreDialog(messageBean.getUser_id());
        }
    }

    private void showOrientationUserInfoMoreDialog(String user_id) {
        // Orientation 1 uses the bottom dialog, and any other value uses the side dialog.
        if (mLiveOrientation == 1) {
            new LiveBottomUserInfoMoreDialog(this, isCountDownEnd, mLiveId, is_admin, user_id).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        } else {
            new LiveUserInfoMoreDialog(LiveActivity.this, isCountDownEnd, mLiveId, is_admin, user_id).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    private void initLiveState(String id, String status) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // Ending the live (status "2" or "3") first tells the channel with message type 10,
            // then reports max_people. Status "1" sends only mechanism_id and status. Nothing is
            // sent without a token.
            if (status.equals("2") || status.equals("3")) {
                mMessageType = 10;
                sendChannelMessage(mMessageType, "主播已结束直播");
                ProgressDialog.getInstance().show(this, "正在加载");
                requestBody = new FormBody.Builder()
                        .add("mechanism_id", SharedPreferencesUtil.getMechanismId(this))
                        .add("status", status)
                        .add("max_people", max_people + "")
                        .build();
            }
            if (status.equals("1")) {
                requestBody = new FormBody.Builder()
                        .add("mechanism_id", SharedPreferencesUtil.getMechanismId(this))
                        .add("status", status)
                        .build();
            }
            Request request = new Request.Builder()
                    .url(RequestPath.SERVER_PATH_I + "/api/api/goods_live/" + id)
                    .put(requestBody)
                    .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                    .build();
            // OkHttp runs this callback on a background thread, so UI work goes through
            // runOnUiThread. A failure is only logged.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() consumes the body, so it can be read only once here.
                        LogUtils.e("LIJIE", "开始/结束直播----" + body.string());
                        if (status.equals("2") || status.equals("3")) {
                            runOnUiThread(() -> {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                // Clears the anchor-is-live flag before leaving for the end
                                // screen.
                                SharedPreferencesUtil.setIsAnchorBeingLive(LiveActivity.this, "");
                                initIntentLiveEnd();
                            });
                        }
                        if (status.equals("1")) {
                            runOnUiThread(() -> {
                                if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                                }
                            });
                        }
                        body.close();
                    }
                }
            });
        }
    }

    private void initProductsData() {
        if (liveInfo.getProducts_exists() == 0) {
            id_iv_live_user_popular_recommendation_lr.setVisibility(View.GONE);
        } else {
            id_iv_live_user_popular_recommendation_lr.setVisibility(View.VISIBLE);
        }
    }

    public void onSwitchCameraClicked() {
        rtcEngine().switchCamera();
    }

    /**
     * Muting sets the recording volume to 0 rather than muting the stream, so the audio stream
     * stays published but silent. Unmuting restores 400, the same level startBroadcast sets.
     * Values other than 0 and 1 change nothing.
     */
    public void onMuteAudioClicked(int muteAudio) {
        if (muteAudio == 0) {
            mLiveAudioClicked = false;
            rtcEngine().adjustRecordingSignalVolume(0);
            ToastUtil.showCustomToast(LiveActivity.this, "已关闭麦克风", getResources().getColor(R.color.toast_color_correct));
        }
        if (muteAudio == 1) {
            mLiveAudioClicked = true;
            rtcEngine().adjustRecordingSignalVolume(400);
            ToastUtil.showCustomToast(LiveActivity.this, "已开启麦克风", getResources().getColor(R.color.toast_color_correct));
        }
    }

    public void initLocalVideoMirrorMode(int isMirrorLocal) {
        // Mirror flag 0 passes mode 2 to the encoder, and flag 1 passes mode 1. Other values
        // change nothing.
        if (isMirrorLocal == 0) {
            mLocalVideoMirror = false;
            setLiveVideoEncoderConfiguration(2, mLiveWidth, mLiveHeight);
            showToast("观众看到的画面与你相反");
        }
        if (isMirrorLocal == 1) {
            mLocalVideoMirror = true;
            setLiveVideoEncoderConfiguration(1, mLiveWidth, mLiveHeight);
            showToast("观众看到的画面与你相同");
        }
    }

    public void initLiveBackGroundAudioPlay(boolean live_background_audio_play) {
        // The dialog is built once and reused with the same engine. It is created even when it is
        // not shown.
        if (mAudioMixingDialog == null) {
            mAudioMixingDialog = new LiveAudioMixingDialog(this, rtcEngine()).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        if (live_background_audio_play) {
            mAudioMixingDialog.show(mLiveOrientation);
        }
    }

    public void suspendLive() {
        // More than one entry in mUserInfo means a co-host is still connected, and suspending is
        // blocked then.
        if (mUserInfo.size() > 1) {
            showToast("请挂断连麦后尝试");
            return;
        }
        int num = liveInfo.getStop_num();
        // At most 3 suspensions: stop_num 0, 1 or 2 lets the dialog open.
        if (num >= 3) {
            showToast("您已暂停3次 已不可暂停");
            return;
        }
        new SuspendLiveDialog(this, mLiveId, num).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    public void initUserProcessing(LiveMutedListAdapter liveMutedListAdapter, LiveAdminListAdapter liveAdminListAdapter, int position, int type, String user_Mobile_id) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(LiveActivity.this, true))) {
            Map map = new HashMap<>();
            map.put("type", String.valueOf(type));
            map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(LiveActivity.this));
            // Type 7 sends a mobile number and skips the self check. Types 4, 5, 6 and 8 send a
            // user id and refuse to act on the current user before any request is made.
            if (type == 7) {
                map.put("mobile", user_Mobile_id);
            }
            if (type == 4 || type == 5 || type == 6 || type == 8) {
                map.put("user_id", user_Mobile_id);
                if (SharedPreferencesUtil.getUserId(this).equals(user_Mobile_id)) {
                    ToastUtil.showCustomToast(LiveActivity.this, "自己不能操作自己", getResources().getColor(R.color.toast_color_error));
                    return;
                }
            }
            ProgressDialog.getInstance().show(LiveActivity.this, "加载中");
            final Novate novate = new Novate.Builder(LiveActivity.this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(LiveActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/api/api/goods_live_info/user_processing/" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LIJIE", "--  房间操作---onError" + e.getCode());
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    LiveActivity.this.showToast("请求失败");
                    dismissMessageInputBox(false);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", "  房间操作 －－－" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // The progress dialog is dismissed before the code is checked, so it
                        // closes on both success and a non-200 reply.
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        if (code == 200) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                String id = object.optString("id");
                                String nickname = object.optString("nickname");
                                initUserOperation(type,nickname,id);
                            }
                            // Either adapter may be null. The row at position is removed from
                            // whichever list was passed.
                            if (liveMutedListAdapter != null) {
                                liveMutedListAdapter.removeList(position);
                            }
                            if (liveAdminListAdapter != null) {
                                liveAdminListAdapter.removeList(position);
                            }
                            if (type == 6) {
                                LiveActivity.this.showToast("解禁成功");
                            }
                            if (type == 7) {
                                LiveActivity.this.showToast("添加成功");
                                dismissMessageInputBox(true);
                            }
                            if (type == 8) {
                                LiveActivity.this.showToast("取消成功");
                            }
                        } else {
                            LiveActivity.this.showToast("失败");
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置顶部状态高度
     */
    @Override
    protected void onGlobalLayoutCompleted() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Grows the bar by the status bar height and pads its top by the same amount, so the
        // content sits below the status bar. The cast requires the parent to be a LinearLayout.
        layoutParams.height = mStatusBarHeight + topLayout.getMeasuredHeight();
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, mStatusBarHeight, 0, 0);
    }

    /**
     * Event handler registered into RTC engine for RTC callbacks.
     * Note that UI operations needs to be in UI thread because RTC
     * engine deals with the events in a separate thread.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        LogUtils.e("LIJIE", "onJoinChannelSuccess---" + uid);
        runOnUiThread(() -> {
            // The joined uid becomes mBigUserId, and its UserInfo is stored under that key for
            // later lookups.
            mBigUserId = uid;
            //客户端 用于获取对应 mUserInfo对象
            UserInfo _userInfo = new UserInfo();
            _userInfo.view = initCreateRendererView();
            _userInfo.uid = mBigUserId;
            // Draws this renderer above other surfaces.
            _userInfo.view.setZOrderOnTop(true);
            mUserInfo.put(mBigUserId, _userInfo);
            // An audience member sees the hang-up overlay only when the joined uid is the
            // logged-in user. The overlay matches the orientation: 1 is portrait, 2 is landscape.
            if (is_anchor == 0) {
                // The activity may be destroyed before this runnable runs, so views are not
                // touched then.
                if (isDestroyed()) {
                    return;
                }
                if (uid == Integer.parseInt(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                    if (mLiveOrientation == 1) {
                        id_fl_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                    }
                    if (mLiveOrientation == 2) {
                        id_fl_landscape_invitation_hang_up_lr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    private void renderRemoteUser(int uid, int mRemoteVideoState, boolean isLocal, boolean localBigVideo) {
        // Rendering and removal are skipped entirely when the grid is not bound.
        if (mVideoGridContainer != null) {
            SurfaceView surface = prepareRtcVideo(uid, isLocal);
            mVideoGridContainer.addUserVideoSurface(uid, mRemoteVideoState, surface, isLocal, localBigVideo);
        }
    }

    private void removeRemoteUser(int uid, int mRemoteVideoState) {
        if (mVideoGridContainer != null) {
            removeRtcVideo(uid, false);
            mVideoGridContainer.removeUserVideo(uid, mRemoteVideoState);
        }
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!statsManager().isEnabled()) return;
        // Stats slot 0 holds the local user's data. Each stats callback returns early when stats
        // are off or no slot exists for the uid.
        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;
        data.setWidth(stats.encodedFrameWidth);
        data.setHeight(stats.encodedFrameHeight);
        data.setFramerate(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) return;
        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;
        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuTotalUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) return;
        // The RTC engine reports the local user here with uid 0, so this reaches the same local
        // slot.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) return;
        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;
        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;
        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) return;
        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;
        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    /**
     * mIsInChat is set before the result arrives, so it reads true while login is pending. Only a
     * failure other than code 8 resets it.
     */
    private void doLogin(String rtm_token) {
        mIsInChat = true;
        mRtmClient.login(rtm_token, SharedPreferencesUtil.getUserId(this), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtils.e("LIJIE", "login success");
                runOnUiThread(() -> {
                    // The RTM callback arrives off the UI thread, so channel creation is posted to
                    // it.
                    createAndJoinChannel();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                String errorMsg = "login failed: " + errorInfo.toString();
                runOnUiThread(() -> {
                    // error code 8: already logged in
                    if (errorInfo.getErrorCode() != 8 && !LiveActivity.this.isDestroyed()) {
                        mIsInChat = false;
                        sentryCapture(errorMsg);
                        ToastUtil.showCustomToast(LiveActivity.this, errorMsg, getResources().getColor(R.color.toast_color_black));
                        // Retries every 3 seconds with the token held in liveInfo, not the
                        // rtm_token argument. There is no retry limit. The destroyed check runs
                        // only when each failure arrives.
                        new Handler().postDelayed(() -> {
                            doLogin(liveInfo.getRtm_token());
                        }, 3 * 1000);
                    }
                });
            }
        });
    }


    private static final int MESSAGE_BYTE = 11;
    private static final int LIVE_ORIENTATION = 1;

    public void sentryCapture(String errorMsg) {
        LogUtils.e("DEVLOG", "sentryCapture---" + errorMsg);
        // Every captured event carries the mechanism name, mechanism id, user id and mobile read
        // from shared preferences, so events can be traced to an account.
        Sentry.capture(SharedPreferencesUtil.getMechanismsName(this) + " LIVE ERROR ---=" + errorMsg + "   mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "uid=" + SharedPreferencesUtil.getUserId(this) + "--" + SharedPreferencesUtil.getMobile(this));
    }

    /**
     * 连麦人数限制
     */
    public boolean restrictedWheat() {
        // Two is the cap: a third "call" is refused here with a toast. Only "call" is checked, so
        // hang-ups are never blocked by the limit.
        if (mCurrentLianMaiNum >= 2) {
            ToastUtil.showCustomToast(LiveActivity.this, "最多两个人连麦哦", getResources().getColor(R.color.toast_color_correct));
            return true;
        } else {
            return false;
        }
    }

    public void queryPeersOnlineStatus(String user_id, String content) {
        // No invitation of any kind goes out before the countdown has ended.
        if (!isCountDownEnd) {
            showToast("请开播后尝试");
            return;
        }
        //连麦人数限制
        if (content.equals("call") && restrictedWheat()) {
            return;
        }
        // 获取在线状态的用户ID列表
        Set<String> peerIds = Collections.singleton(user_id);
        // 查询这些用户的在线状态
        mRtmClient.queryPeersOnlineStatus(peerIds, new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> statusMap) {
                // Unboxing throws NullPointerException if the result map has no entry for user_id.
                // This happens on the RTM callback thread, before anything is posted to the UI.
                boolean isOnline = Objects.requireNonNull(statusMap.get(user_id));
                // 查询成功后的回调函数，statusMap 是一个映射在线状态的Map对象
                runOnUiThread(() -> {
                    if (isOnline) {
                        if (content.equals("call")) {//连麦邀请
                            // A "call" first tells the whole channel which uid was invited, in the
                            // text with type MESSAGE_BYTE. Then it marks that uid as waiting, and
                            // only then sends the peer invitation.
                            mMessageType = MESSAGE_BYTE;
                            sendChannelMessage(mMessageType, user_id);
                            //去排麦
                            waitingConnectionUidDown(user_id);
                            // 创建RtmLocalInvitation对象
                            LocalInvitation localInvitation = mRtmCallManager.createLocalInvitation(user_id);
                            // 邀请内容
                            localInvitation.setContent(content);
                            // The send result is not observed here. Receipt, acceptance, refusal,
                            // cancel and failure all arrive through the listener set in
                            // initRtmCallListener.
                            mRtmCallManager.sendLocalInvitation(localInvitation, null);
                        }
                        // A "hangup" ends the session on the server whether or not the user is
                        // online. Both branches make the same action 1 call.
                        if (content.equals("hangup")) {//断开连接
                            //断开连麦互动
                            initConnectOperation("current/end", 1, user_id);
                        }
                    } else {
                        if (content.equals("call")) {
                            showToast("这位观众没有在直播间内");
                        }
                        if (content.equals("hangup")) {//断开连接
                            //断开连麦互动
                            initConnectOperation("current/end", 1, user_id);
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // 查询失败后的回调函数，errorInfo 包含错误信息
                LogUtils.e("DEVLOG", "queryPeersOnlineStatus--onFailure");
            }
        });
    }

    public void cancelInvitation() {
        // A cancel is only sent while a waiting uid is recorded. The uid is not cleared here;
        // waitingConnectionUidCancel does that when the caller-side callbacks fire.
        if (!TextUtils.isEmpty(mWaitingConnectionUid)) {
            LocalInvitation localInvitation = mRtmCallManager.createLocalInvitation(mWaitingConnectionUid);
            localInvitation.setContent("cancel");
            mRtmCallManager.sendLocalInvitation(localInvitation, null);
        }
    }

    public void acceptRemoteInvitation() {
        // Content is compared with equals, so the stored invitation is expected to carry non-null
        // content.
        if (mRemoteInvitation == null) return;
        if (mRemoteInvitation.getContent().equals("call")) {//连麦邀请
            id_tv_answering_lr.setVisibility(View.VISIBLE);
            initAnsweringVisibilityTimer();
            startBroadcast();//开始直播推流
            isShowToCall(false);
        }
        mRtmCallManager.acceptRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(() -> {
                    if (mRemoteInvitation.getContent().equals("call")) {//连麦邀请
                        ToastUtil.showCustomToast(LiveActivity.this, "正在为您接通连麦", getResources().getColor(R.color.toast_color_correct));
                        // The handler is created on the UI thread, so video opens on the main
                        // looper one second after acceptance.
                        new Handler().postDelayed(() -> initOpenRtcVideo(), 1000);
                        // Rotates to landscape only when screen_style is 1 and the view is still
                        // in orientation 1.
                        if (screen_style == 1 && mLiveOrientation == 1) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    if (mRemoteInvitation.getContent().equals("hangup")) {//断开连麦邀请
                        // Orientation 1 and 2 each hide their own hang-up frame: the portrait one
                        // and the landscape one.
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
                        // Connection type 1 is the same disconnected state that action 1 records
                        // after a successful server call.
                        connection_type = 1;
                        stopBroadcast();//结束直播推流

                        initCloseRtcVideo();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // 发送端接受邀请失败，实现相关的处理逻辑或提示
                runOnUiThread(() -> {
                    initAnsweringGoneTimer();//结束接受连麦
                    id_tv_answering_lr.setVisibility(View.GONE);
                    sentryCapture("acceptRemote---onFailure---" + errorInfo.getErrorCode() + "----" + errorInfo.getErrorDescription());
                });
            }
        });
    }

    public void refuseRemoteReason(String refuse_content) {
        if (mRemoteInvitation != null) {
            sendPeerMessage(null, mRemoteInvitation.getCallerId(), refuse_content, 99);
        }
    }

    public void refuseRemoteInvitation() {
        // The refusal result is only logged. A failure is ignored.
        mRtmCallManager.refuseRemoteInvitation(mRemoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(() -> LogUtils.e("DEVLOG", "已拒绝连麦邀请"));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    private void initRtmCallListener() {
        mRtmCallManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                //【主叫的回调】被叫已收到邀请信息，可以提示被叫的叫号状态--已接收
                runOnUiThread(() -> {
                    LogUtils.e("DEVLOG", "主叫的回调：被叫已收到消息");
                    // Empty content ends the callback before any content check.
                    if (TextUtils.isEmpty(localInvitation.getContent())) return;
                    if (localInvitation.getContent().equals("call")) {
                        showToast("邀请发送成功");
                    }
                });
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String content) {
                //【主叫的回调】被叫已接受呼叫邀请 --- 已接受
                runOnUiThread(() -> {
                    LogUtils.e("DEVLOG", "主叫的回调：被叫已接受呼叫邀请" + localInvitation.getCalleeId());
                    // Accepted, refused, canceled and failed outcomes all broadcast the same
                    // empty-text channel message and clear the waiting state. This keeps every
                    // viewer's waiting indicator in step.
                    mMessageType = MESSAGE_BYTE;
                    sendChannelMessage(mMessageType, "");

                    //取消连麦中状态
                    waitingConnectionUidCancel();
                    if (TextUtils.isEmpty(localInvitation.getContent())) return;
                    if (localInvitation.getContent().equals("call")) {
                        id_tv_answering_lr.setVisibility(View.VISIBLE);
                        initAnsweringVisibilityTimer();
                        showToast("对方已接受您的邀请");
                    }
                    if (localInvitation.getContent().equals("hangup")) {
                        showToast("连麦已挂断");
                    }
                });
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String content) {
                //【主叫的回调】被叫已拒绝呼叫邀请
                LogUtils.e("DEVLOG", "onLocalInvitationRefused" + localInvitation.getContent());
                runOnUiThread(() -> {
                    mMessageType = MESSAGE_BYTE;
                    sendChannelMessage(mMessageType, "");

                    //取消连麦中状态
                    waitingConnectionUidCancel();
                    showToast("对方未能接听您的连麦");
                });
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                //【主叫的回调】呼叫邀请已取消  --- 已取消
                LogUtils.e("DEVLOG", "onLocalInvitationCanceled" + localInvitation.getContent());
                runOnUiThread(() -> {
                    mMessageType = MESSAGE_BYTE;
                    sendChannelMessage(mMessageType, "");

                    //取消连麦中状态
                    waitingConnectionUidCancel();
                });
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                //主叫的回调：发出的呼叫邀请过程失败
                runOnUiThread(() -> {

                    LogUtils.e("DEVLOG", "主叫的回调：发出的呼叫邀请过程失败----" + i);

                    mMessageType = MESSAGE_BYTE;
                    sendChannelMessage(mMessageType, "");

                    //取消连麦中状态
                    waitingConnectionUidCancel();
                });
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                //【被叫返回】远端呼叫邀请已收到 则可以在这个方法里弹出呼叫邀请函，传入一个RemoteInvitation给被叫，提示被叫是否接受来自主叫的邀请。
                runOnUiThread(() -> {
                    LogUtils.e("DEVLOG", "onRemoteInvitationReceived" + remoteInvitation.getContent());
                    mRemoteInvitation = remoteInvitation;
                    // The invitation is stored before the empty check. Accepting or refusing later
                    // uses it even when its content is empty.
                    if (TextUtils.isEmpty(remoteInvitation.getContent())) return;
                    if (remoteInvitation.getContent().equals("call")) {
                        id_fl_invitation_hang_up_lr.setVisibility(View.GONE);
                        id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
                        isShowToCall(true);
                    }
                    if (remoteInvitation.getContent().equals("hangup")) {
                        // Hang-ups are accepted at once, without showing the dialog.
                        acceptRemoteInvitation();
                    }
                    if (remoteInvitation.getContent().equals("cancel")) {
                        runOnUiThread(() -> {
                            isShowToCall(false);
                        });
                    }
                });
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                //【被叫返回】远端呼叫邀请已被接受
                LogUtils.e("DEVLOG", "onRemoteInvitationAccepted" + remoteInvitation.getCallerId());
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                //【被叫返回】远端呼叫邀请已被拒绝
                LogUtils.e("DEVLOG", "onRemoteInvitationRefused" + remoteInvitation.getContent());
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                //【被叫返回】远端呼叫邀请已取消
                LogUtils.e("DEVLOG", "onRemoteInvitationCanceled" + remoteInvitation.getContent());
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                LogUtils.e("DEVLOG", "来自主叫的邀请过程失败----" + i);
                // Only a failed "call" closes the incoming-call dialog.
                if (remoteInvitation.getContent().equals("call")) {
                    runOnUiThread(() -> isShowToCall(false));
                }
            }
        });
    }

    /**
     * Calls inside the fast-click window are dropped, whether showing or hiding. Anchors, and
     * users whose connection type is 3, never get the dialog.
     */
    private void isShowToCall(boolean isShow) {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 1) return;
        if (connection_type == 3) return;
        if (isShow) {
            // The dialog is built once and reused. Its orientation is refreshed on every show.
            if (mLiveToCallDialog == null) {
                //自己显示的弹窗
                mLiveToCallDialog = new LiveToCallDialog(LiveActivity.this, liveInfo.getAnchor_nickname(), liveInfo.getAnchor_avatar()).builder();
            }
            if (mLiveToCallDialog != null) {
                mLiveToCallDialog.orientationView(mLiveOrientation);
                mLiveToCallDialog.show();
            }
        } else {
            if (mLiveToCallDialog != null) {
                mLiveToCallDialog.dismiss();
            }
        }
    }

    private void createAndJoinChannel() {

        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // Without a channel the screen is left and the user is signed out.
        if (mRtmChannel == null) {
            showToast(getString(R.string.join_channel_failed));
            onBackPressed();
            initSignOut(false);
            return;
        }
        // Order: user attributes are set, then the join starts, then an anchor opens the
        // conversation. The anchor does not wait for the join to finish.
        initSetLocalUserInfo();//记录本地用户昵称头像
        initJoinChannel();
        if (is_anchor == 1) {
            initOpenConversation(null, null, 1, false);
        }
    }

    private void initJoinChannel() {
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getChannelMemberList();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                String errorMsg = "join failed: " + errorInfo.toString();
                runOnUiThread(() -> {
                    if (isDestroyed()) return;
                    // Only these error codes report to Sentry and retry after 3 s. The retry
                    // repeats with no limit while the activity is alive. Any other code fails
                    // silently.
                    if (errorInfo.getErrorCode() == 1 || errorInfo.getErrorCode() == 3 || errorInfo.getErrorCode() == 4 || errorInfo.getErrorCode() == 5 || errorInfo.getErrorCode() == 101) {
                        sentryCapture(errorMsg);
                        ToastUtil.showCustomToast(LiveActivity.this, errorMsg, getResources().getColor(R.color.toast_color_black));
                        new Handler().postDelayed(() -> initJoinChannel(), 3000);
                    }
                });
            }
        });
    }


    private void initSetLocalUserInfo() {
        List<RtmAttribute> mRtmAttributes = new ArrayList<>();
        RtmAttribute keyItem = new RtmAttribute();
        keyItem.setKey("nickname");
        keyItem.setValue(mUserName);
        mRtmAttributes.add(keyItem);
        RtmAttribute keyIte = new RtmAttribute();
        keyIte.setKey("avatar");
        keyIte.setValue(SharedPreferencesUtil.getAvatar(LiveActivity.this));
        mRtmAttributes.add(keyIte);
        mRtmClient.setLocalUserAttributes(mRtmAttributes, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(() -> LogUtils.e("DEVLOG", "个人属性储存成功"));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    public void initConnectOperation(String url, int action, String user_id) {
        // Without a token no request is made, and the progress dialog is not shown.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(LiveActivity.this, true))) return;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("live_id", mLiveId);
        // Nickname and avatar are sent for every action except 1, the disconnect.
        if (action != 1) {
            parameters.put("nickname", SharedPreferencesUtil.getNickname(LiveActivity.this));
            parameters.put("avatar", SharedPreferencesUtil.getAvatar(LiveActivity.this));
        }
        if (!TextUtils.isEmpty(user_id)) {
            parameters.put("uid", user_id);
        }
        // The progress dialog appears only for action 1. It is dismissed on both error and
        // response.
        if (action == 1) {
            ProgressDialog.getInstance().show(LiveActivity.this, "加载中");
        }
        Novate novate = new Novate.Builder(LiveActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(LiveActivity.this))
                .addCache(false)
                .addLog(false)
                .build();

        novate.post("/api/api/live/connect/" + url, parameters, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                runOnUiThread(() -> {
                    if (action == 1) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                });
                switch (action) {
                    case 1:
                        LogUtils.e("DEVLOG", "未连麦---onError" + e.getCode());
                        break;
                    case 2:
                        LogUtils.e("DEVLOG", "等待连麦---onError" + e.getCode());
                        break;
                    case 3:
                        LogUtils.e("DEVLOG", "正在连麦---onError" + e.getCode());
                        break;
                }
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                String result;
                try {
                    // Decodes the body with the platform default charset.
                    result = new String(requestBody.bytes());
                    LogUtils.e("DEVLOG", "--  申请连麦---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    runOnUiThread(() -> {
                        if (action == 1) {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    });
                    if (code == 200) {
                        // Connection type changes only when the server returns code 200.
                        connection_type = action;
                        switch (action) {//1，断开 2，连麦申请 3，同意
                            case 1:
                                // An anchor or admin also sends a "hangup" invitation. The other
                                // side then accepts it and tears down its stream.
                                if (is_anchor == 1 || is_admin == 1) {
                                    LocalInvitation localInvitation = mRtmCallManager.createLocalInvitation(user_id);
                                    localInvitation.setContent("hangup");
                                    mRtmCallManager.sendLocalInvitation(localInvitation, null);
                                } else {
                                    showToast("已挂断连麦互动");
                                }
                                break;
                            case 2:
                                showToast("已提交连麦申请");
                                break;
                            case 3://同意
                                // The stored remote invitation is accepted only after the server
                                // confirms the agree step.
                                acceptRemoteInvitation();//接听后再次更改状态
                                break;


                        }
                    } else {
                        showToast(msg);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getChannelMemberList() {
        mRtmChannel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("DEVLOG", "failed to get channel members, err: " + errorInfo.getErrorCode());
            }

            @Override
            public void onSuccess(List<RtmChannelMember> lists) {

            }
        });
    }

    private void sendChannelMessage(int messageType, String messageText) {
        RtmMessage message = mRtmClient.createMessage();
        // The type travels as a single raw byte. Values above 127 wrap when cast, and 11 fits.
        message.setRawMessage(new byte[]{(byte) messageType});
        message.setText(messageText);
        // If the channel was never created, the message is dropped without notice.
        if (mRtmChannel == null){
            return;
        }
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // do nothing
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                runOnUiThread(() -> {
                    // Only error codes 1 and 2 show a toast. Other send failures are silent.
                    if (errorCode == 1 || errorCode == 2) {
                        showToast(getString(R.string.send_msg_failed));
                    }
                });
            }

        });
    }

    /**
     * 点对点消息，type 标明消息类型；发送失败（错误码 1、2）时重发
     */
    public void sendPeerMessage(final Dialog dialog, final String user_id, final String content, int type) {
        RtmMessage message = mRtmClient.createMessage();
        //用来标明消息类型
        byte[] rawMessage = {(byte) type};
        message.setRawMessage(rawMessage);
        message.setText(content);
        mRtmClient.sendMessageToPeer(user_id, message, getChatManager().getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The RTM callbacks arrive off the main thread, so dialog work is posted to the UI
                // thread.
                runOnUiThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LogUtils.e("LIVE_LOG", "onFailure---点对点" + errorCode);
                runOnUiThread(() -> {
                    // Failures go to sentryCapture only for the anchor or when connection_type is
                    // 3. Other viewers just log them.
                    if (connection_type == 3 || is_anchor == 1) {
                        sentryCapture("sendMessageToPeer---onFailure---code---" + errorCode + "=-----errorDescription---=" + errorInfo.getErrorDescription());
                    }
                    switch (errorCode) {
                        case 1:
                        case 2:
                            LogUtils.e("LIVE_LOG", "消息发送失败");
                            // Codes 1 and 2 resend the same dialog, user, content and type, so the
                            // dialog is dismissed only once a send succeeds. Code 3 is only logged
                            // and code 4 only shows a toast; neither dismisses the dialog.
                            sendPeerMessage(dialog, user_id, content, type);
                            break;
                        case 3:
                            LogUtils.e("LIVE_LOG", "对方不在直播间内");
                            break;
                        case 4:
                            showToast(getString(R.string.message_cached));
                            break;
                    }
                });
            }
        });
    }

    //直播背景音乐的接口
    public void initRecommendMusicData() {
        Map<String, Object> param = new HashMap<>();
        Novate novate;
        novate = new Novate.Builder(this)
                .addParameters(param)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // The local file list is read once before the request and reused for every entry of the
        // response.
        List<Song> allDataFileName = FileMusicUtils.getAllDataFileName();//本地音乐列表
        // Only page 1 with a limit of 200 is requested, so entries past the 200th never show.
        novate.get("/api/api/music_library?mechanism_id=" + SharedPreferencesUtil.getMechanismId(XlzApplication.getInstance()) + "&page=" + 1 + "&limit=" + 200, param, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  直播背景音乐---onError" + e);
                if (mAudioMixingDialog != null) {
                    mAudioMixingDialog.setRecommendMusicNoData();
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = new String(value.bytes());
                    LogUtils.e("--  直播背景音乐---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    JSONArray datJar = dataJson.getJSONArray("data");
                    if (datJar.length() > 0) {
                        List<Song> list = new ArrayList<>();
                        for (int i = 0; i < datJar.length(); i++) {
                            JSONObject dataobj = datJar.getJSONObject(i);
                            Song song = new Song();
                            song.setName(dataobj.getString("music_title"));//获取歌曲名字
                            song.setTextView(null);
                            // A song counts as downloaded when a local file named exactly the
                            // title plus ".mp3" exists. Its local path then replaces the remote
                            // url.
                            String localPath = FileMusicUtils.initMusicIsExistence(allDataFileName, dataobj.getString("music_title") + ".mp3");
                            if (TextUtils.isEmpty(localPath)) {
                                song.setDownload(false);
                                song.setPath(dataobj.getString("url"));
                                list.add(song);
                            } else {
                                //已下载的排在前面
                                song.setDownload(true);
                                song.setPath(localPath);
                                // Downloaded songs are inserted at index 0, so they come first but
                                // in reverse server order. With server order A, B, C and only A
                                // and C downloaded, the list becomes C, A, B.
                                list.add(0, song);
                            }
                        }
                        if (mAudioMixingDialog != null) {
                            mAudioMixingDialog.setRecommendMusicData(list);
                        }
                    } else {
                        if (mAudioMixingDialog != null) {
                            mAudioMixingDialog.setRecommendMusicNoData();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //停止播放背景音乐
    private void stopPlayAudioMixing() {
        //重置播放状态
        SharedPreferencesUtil.setLiveAudioStatus(this, "stop");
        SharedPreferencesUtil.setLiveAudioUrl(this, "");
        SharedPreferencesUtil.setLiveAudioTitle(this, "");
        //暂停当前播放的音乐
        rtcEngine().pauseAudioMixing();
        isShowMusicIdentification(false);
        if (mAudioMixingDialog != null) {
            mAudioMixingDialog.initAudioStopMore();
        }
    }

    private String mAssistantAudioUrl(String title) {
        String url = "";
        //本地音乐列表
        List<Song> allDataFileName = FileMusicUtils.getAllDataFileName();
        for (int i = 0; i < allDataFileName.size(); i++) {
            String name = allDataFileName.get(i).getName();
            LogUtils.e("LIVE_LOG", "name----" + name);
            // title must not be null. The first local song with an equal name wins, and an empty
            // string means no match.
            if (title.equals(name)) {
                url = allDataFileName.get(i).getPath();
                break;
            }
        }
        return url;
    }

    private void initGetUser(String uid, String money) {
        mRtmClient.getUserAttributes(uid, new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> attributeList) {
                runOnUiThread(() -> {
                    String nickname = AppUtils.initMapValue(attributeList, "nickname");
                    String avatar = AppUtils.initMapValue(attributeList, "avatar");
                    // Users without a nickname attribute give no barrage entry, and the money is
                    // not shown.
                    if (TextUtils.isEmpty(nickname)) {
                        return;
                    }
                    RedEnvelopesBarrage barrage = new RedEnvelopesBarrage();
                    barrage.setNickname(nickname);
                    barrage.setAvatar(avatar);
                    barrage.setMoney(money);
                    mEnvelopesBarrage.add(barrage);
                    // flag gates whether the barrage traversal starts here; it is passed the queue
                    // size including the new entry.
                    if (flag) {
                        initRewardBarrageErgodic(mEnvelopesBarrage.size());
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    public void switchHomeScreenSocket(int view_style, List<Integer> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_list", list);
        map.put("view_style", view_style);
        JSONObject jsonObject = new JSONObject(map);
        for (int i = 0; i < list.size(); i++) {
            // parseInt throws if the stored user id is not numeric. The Integer is unboxed here,
            // so the ids are compared by value.
            if (list.get(i) != Integer.parseInt(SharedPreferencesUtil.getUserId(this))) {
                //通知除自己以外的用户
                sendPeerMessage(null, list.get(i) + "", jsonObject.toString(), 24);
            }
        }
    }

    //通过 WebSocket 发送评论
    private void initSendFabulousText(String content) {
        // With no open socket the comment is dropped without notice.
        if (mWebSocket != null) {
            String default_json = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"uid\": \"" + SharedPreferencesUtil.getUserId(this) + "\",\n" +
                    "        \"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                    "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(this) + "\",\n" +
                    "\"comment\": " + JSONObject.quote(content) + "\n" +
                    "    },    \"action\": \"comment\",\n" +
                    "\"class\": \"Live\"\n" +
                    "}";
            mWebSocket.send(default_json);
        }
    }


    public void initOpenConversation(Dialog dialog, CheckBox cb, int is_connection, boolean isShowLoading) {
        if (isShowLoading) {
            ProgressDialog.getInstance().show(this, "正在加载");
        }
        List<RtmChannelAttribute> list = new ArrayList<>();
        RtmChannelAttribute attribute = new RtmChannelAttribute();
        attribute.setKey("is_connection");
        attribute.setValue(is_connection + "");
        list.add(attribute);
        // The false option updates the attribute without notifying channel members.
        mRtmClient.addOrUpdateChannelAttributes(mChannelName, list, new ChannelAttributeOptions(false), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isShowLoading) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                    // With no checkbox only the dialogs are closed, with no toast.
                    if (cb == null) {
                        return;
                    }
                    // Any non-zero is_connection counts as opening the mic-link service.
                    if (is_connection == 0) {
                        showToast("已关闭连麦服务");
                        cb.setChecked(false);
                    } else {
                        showToast("已开放连麦服务");
                        cb.setChecked(true);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    public void anchorInvisible(int is_anchor_invisible, int uid) {
        //1-主播隐身 0-主播取消隐身
        this.mIsAnchorInvisible = is_anchor_invisible;
        // Only the anchor's device tells the other grid users, skipping the anchor's own id.
        // Message type 26 carries the state and the affected uid.
        if (is_anchor == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("is_anchor_invisible", mIsAnchorInvisible);
            map.put("invisible_user_id", uid);
            String jsonObject = new JSONObject(map).toString();
            List<Integer> userIdList = mVideoGridContainer.getUserIdList();
            for (int i = 0; i < userIdList.size(); i++) {
                if (userIdList.get(i) != Integer.parseInt(liveInfo.getAnchor_id())) {
                    sendPeerMessage(null, userIdList.get(i) + "", jsonObject, 26);
                }
            }
        }
        if (is_anchor_invisible == 0) {
            // Only the anchor's own device unmutes its streams and adds its CDN view. Every other
            // device just renders the returned user.
            if (liveInfo.getAnchor_id().equals(SharedPreferencesUtil.getUserId(this))) {
                showToast("主播上线成功");
                rtcEngine().muteLocalVideoStream(false);
                rtcEngine().muteLocalAudioStream(false);
                initAddCDNView(uid);
                renderRemoteUser(uid, uid, true, true);
            } else {
                renderRemoteUser(uid, uid, false, true);
            }
        }
        if (is_anchor_invisible == 1) {
            //关闭直播流
            liveVideoStop();
            //关闭音乐播放
            stopPlayAudioMixing();
            if (liveInfo.getAnchor_id().equals(SharedPreferencesUtil.getUserId(this))) {
                showToast("主播隐身成功");
                rtcEngine().muteLocalVideoStream(true);
                rtcEngine().muteLocalAudioStream(true);
                initRemoveCDNView(uid);
            }
            if (uid == cWeiUid) {
                removeRemoteUser(uid, uid);
            } else {
                removeRemoteUser(uid, cWeiUid);
            }
        }
    }

    private void showToast(String content) {
        ToastUtil.showCustomToast(this, content, getResources().getColor(R.color.toast_color_correct));
    }

    /**
     * 退出直播，更新直播状态
     */
    public void initLiveExit() {
        initLiveState(liveInfo.getId(), "2");
    }

    /**
     * 跳转直播结束页
     */
    private void initIntentLiveEnd() {
        // Back is handled before the end page starts, so the live screen closes under it.
        onBackPressed();
        Intent intent = new Intent(this, LiveEndActivity.class);
        intent.putExtra("live_id", liveInfo.getId());
        intent.putExtra("is_anchor", is_anchor);
        startActivity(intent);
    }

    /**
     * 倒计时
     */
    private void initCountDown() {
        if (is_anchor == 1) {
            Message message = mHandler.obtainMessage();
            message.what = 1;
            // The countdown starts from 5 and ticks with what = 1 after one second. Only the
            // anchor gets a countdown.
            message.obj = 5;
            mHandler.sendMessageDelayed(message, 1000);
            id_tv_count_down_lr.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay consume taps so they do not reach the views
            // beneath it.
            id_tv_count_down_lr.setOnClickListener(v -> {
            });
        }
    }

    public void initProductsOnClick(LiveProducts data) {
        String pro_id = data.getId();
        switch (data.getProduct_type()) {
            case "good":
                //商品
                Intent intent = new Intent(this, ShoppingMallDetailsActivity.class);
                intent.putExtra("shopping_id", pro_id);
                startActivity(intent);
                break;
            case "svip":
                startActivity(new Intent(this, MechanismSVIPActivity.class));
                break;
            case "task":
                AppUtils.initTaskInfo(this, pro_id);
                break;
            case "vip":
                startActivity(new Intent(this, ColumnGiftPackageActivity.class));
                break;
            case "column":
                //栏目
                Intent columnIntent = new Intent(this, PersonalHomeActivity.class);
                columnIntent.putExtra("uid", pro_id);
                startActivity(columnIntent);
                break;
            case "agent":
                AppUtils.initPageEquity1(this, pro_id);
                break;
            case "activity":
                Intent eventIntent = new Intent(this, EventsHomeDetailsActivity.class);
                eventIntent.putExtra("activityId", pro_id);
                startActivity(eventIntent);
                break;
            case "appoint":
                Intent appointmentIntent = new Intent(this, AppointmentDetailsActivity.class);
                appointmentIntent.putExtra("meets_id", pro_id);
                startActivity(appointmentIntent);
                break;
            case "package":
                AppUtils.initProductPackage(this, pro_id);
                break;
        }
        // Viewers are reported as going to buy even when the product type matches no case.
        if (is_anchor == 0) {
            initGoingToBuy();
        }
    }

    /**
     * 调用分享的callback，回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setShareContent() {
        String param = "page/live/index?liveId=" + liveInfo.getId() + "&shareUser=" + SharedPreferencesUtil.getUserId(this);
        String title = "[直播]" + liveInfo.getTitle();
        String text = SharedPreferencesUtil.getMechanismsIntroduction(this);
        String url = AppUtils.getShareHomePart(this, param, "&shareId=");
        // snUrl has the form "#" + mechanism name + "#" + title, with the share url appended.
        snUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + liveInfo.getTitle() + url;
        web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, liveInfo.getCover()));  //网络缩略图
        web.setDescription(text);//描述
    }

    private void minimize() {
        if (liveInfo == null) {
            return;
        }
        if (is_anchor == 1) {
            return;
        }
        if (connection_type == 3) {
            return;
        }
        // Picture-in-picture is entered only on API 26 or later; on older devices this method does
        // nothing after its checks. It is skipped for the anchor, for connection_type 3, and when
        // the CDN video is not playing.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!mCdnVideo.isPlaying()) {
                LogUtils.e("LIVE_LOG", "isPlaying----");
                return;
            }
            int screen_style = liveInfo.getScreen_style();
            int width = 9;
            int height = 16;
            // screen_style 0 gives a 9:16 portrait window; any other value gives 16:9.
            if (screen_style != 0) {
                width = 16;
                height = 9;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                builder.setAspectRatio(new Rational(width, height)).build();
                enterPictureInPictureMode(builder.build());
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        LogUtils.e("LIVE_LOG", "onPictureInPictureModeChanged-" + isInPictureInPictureMode);
        XlzApplication.setIsShowPip(isInPictureInPictureMode);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtils.e("LIVE_LOG1", "onUserLeaveHint");
        minimize();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("LIVE_LOG1", "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop while in picture-in-picture means the floating window was closed. The activity
        // then finishes after one second unless mScreenSwitch has been cleared meanwhile.
        if (XlzApplication.getIsShowPip()) {
            LogUtils.e("LIVE_LOG", "onStop----");
            if (!isDestroyed()) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (mScreenSwitch) {
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LIVE_LOG1", "onPause");
        // closeVideo(1) runs on every pause, including the pause on entering picture-in-picture.
        closeVideo(1);
        runOnUiThread(() -> {
            // The overlay is hidden in the floating window and restored in onResume once the
            // activity is back full screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                id_fl_other_view_lr.setVisibility(View.GONE);
            }
            // The danmaku view is paused or resumed only once it is prepared, to avoid acting on
            // an unprepared view.
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LIVE_LOG1", "onResume");
        runOnUiThread(() -> {
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.resume();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isInPictureInPictureMode()) {
                id_fl_other_view_lr.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.e("LIVE_LOG", "onBackPressed---LIVE---");
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.e("LIVE_LOG", "finish---LIVE---");
        // Every finish, including the delayed one from onStop, signs out of the live room.
        initSignOut(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LIVE_LOG", "onDestroy---LIVE---");
    }


    /**
     * 按键响应函数------直播间退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so leaving goes through exitLiveJudge instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitLiveJudge();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直播间退出判断
     */
    private void exitLiveJudge() {
        if (is_anchor == 1) {
            // Before the countdown ends the anchor leaves directly; after it ends a confirm dialog
            // is shown first.
            if (isCountDownEnd) {
                new LiveAnchorExitDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true).show();
            } else {
                onBackPressed();
            }
        } else {
            // A viewer with a visible hang-up button in either layout must hang up the mic link
            // before leaving.
            if (id_fl_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                ToastUtil.showCustomToast(this, "请先挂断连麦后退出直播间", getResources().getColor(R.color.toast_color_correct));
                return;
            }
            if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                ToastUtil.showCustomToast(this, "请先挂断连麦后退出直播间", getResources().getColor(R.color.toast_color_correct));
                return;
            }
            if (screen_style == 1) {
                // In landscape, the first back for a horizontal live only rotates to portrait; a
                // second back leaves.
                if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        }
    }

    private void closeVideo(int status) {
        // Acts only when the field status is 5; argument 1 pauses JzvdStd playback and 2 releases
        // all videos.
        if (this.status == 5) {
            switch (status) {
                case 1:
                    JzvdStd.goOnPlayOnPause();
                    break;
                case 2:
                    JzvdStd.releaseAllVideos();
                    break;
            }
        }
    }

    private void initSignOut(boolean preventCallUnityKeepRunning) {
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        SharedPreferencesUtil.setLiveId(this, "");
        SharedPreferencesUtil.setLiveAudioStatus(this, "");
        SharedPreferencesUtil.setLiveIntoStatus(this, "");
        // Ends the startRun loop once its current one-second sleep finishes.
        isRun = false;
        cancelSocket();
        getChatManager().unregisterListener(mClientListener);
        rtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        // Throws NumberFormatException if the stored user id is empty or not numeric, which stops
        // the rest of this teardown.
        removeRtcVideo(Integer.parseInt(SharedPreferencesUtil.getUserId(this)), true);
        keepTrue = false;
        if (null != mScreenListener)
            mScreenListener.unregisterListener();
        if (mediaPlayerKit != null) {
            mediaPlayerKit.stop();
        }
        //释放资源
        if (rtcChannelPublishHelper != null) {
            rtcChannelPublishHelper.release();
            rtcChannelPublishHelper = null;
        }
        if (mCdnVideo != null) {
            mCdnVideo.stop();
        }
        if (mCommodityTimer != null) mCommodityTimer.cancel();//获取直播间产品计时器
        mCommodityTimer = null;
        if (mUserCouPonTimer != null) mUserCouPonTimer.cancel();//获取直播间用户是否有优惠券的信息
        if (mTopLayoutIsVisibilityTimer != null) {
            mTopLayoutIsVisibilityTimer.cancel();
            mTopLayoutIsVisibilityTimer = null;
        }
        if (null != mLotteryTimer) {
            mLotteryTimer.cancel();
            mLotteryTimer = null;
        }
        if (null != mRedEnvelopeTimer) {
            mRedEnvelopeTimer.cancel();
            mRedEnvelopeTimer = null;
        }
        if (null != mRedEnvelopeDynamicEffectTimer) {
            mRedEnvelopeDynamicEffectTimer.cancel();
            mRedEnvelopeDynamicEffectTimer = null;
        }
        if (null != mHandlerHeart) {
            mHandlerHeart.removeCallbacks(heartBeatRunnable);
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != mDanmakuView) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mIsInChat) {
            doLogout();
        }

        // Stops the RTMP stream while the engine is still in the channel, before leaveChannel
        // below.
        if (!TextUtils.isEmpty(mPublishUrl)) {
            rtcEngine().stopRtmpStream(mPublishUrl);
        }
        // Caught so a failure to stop the service does not skip leaving the channel and the rest
        // of teardown.
        try {
            Intent intent = new Intent(this, ForegroundService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtcEngine().leaveChannel();
        removeRtcEventHandler(this);

        // When preventCallUnityKeepRunning is true, the engine is left in place and not destroyed
        // here.
        if (!preventCallUnityKeepRunning) {
            RtcEngine.destroy();
        }
        leaveAndReleaseChannel();
        statsManager().clearAllData();
        closeVideo(2);
        // The global layout listener is removed last, after the engine and channels have been
        // released.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * No-op without a client; logout passes no callback, so its result is ignored; the cached
     * message list is cleared either way.
     */
    private void doLogout() {
        if (null == mRtmClient) {
            return;
        }
        mRtmClient.logout(null);
        MessageUtil.cleanMessageListBeanList();
    }

    private void leaveAndReleaseChannel() {
        // Nulled after release, so a second call does nothing.
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    /**
     * end_time must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default time zone; a
     * malformed value throws ParseException, which is only printed, so no view changes.
     */
    private void initLiveCountDown(String end_time, int temporary_assignation) {
        Date now = null;
        Date endDate = null;
        try {
            now = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            endDate = format.parse(end_time);
            // Worked example: an end time 1 d 2 h 3 min 4 s ahead gives diff = 93784000 ms, so day
            // = 1, hour = 26 - 24 = 2, min = 1563 - 1440 - 120 = 3 and mSecond = 93784 - 86400 -
            // 7200 - 180 = 4.
            long diff = (endDate != null ? endDate.getTime() : 0) - now.getTime();
            day = diff / (24 * 60 * 60 * 1000);
            hour = diff / (60 * 60 * 1000) - day * 24;
            min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;

            mSecond = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
                    - min * 60);

            // All four parts come from the same diff and Java division truncates toward zero, so a
            // past end time makes every part zero or negative and the countdown counts as ended.
            if ((day <= 0 && hour <= 0 && min <= 0 && mSecond <= 0L)) {
                isCountDownEnd = true;
                initCountDown();
                initShowMoneyView(1);
            } else {
                initShowMoneyView(0);
                // The one-second tick thread starts only when temporary_assignation is 0.
                if (temporary_assignation == 0) {
                    startRun();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断会议是否免费
     *
     * @return true==收费 false==免费
     */
    private boolean initIsMoney(String money) {
        // Null or empty means free, and so do "0" or "0.00"; a non-numeric string throws
        // NumberFormatException.
        if (TextUtils.isEmpty(money)) return false;

        float aLong = Float.parseFloat(money);
        if (aLong > 0) return true;
        return false;
    }

    private void initAnsweringVisibilityTimer() {
        if (null == id_tv_answering_lr) return;

        // Cancelling first restarts the 8 s wait from the latest call, so message 9 is sent only
        // after 8 s with no new call.
        if (null != mAnsweringIsVisibilityTimer) {
            mAnsweringIsVisibilityTimer.cancel();
            mAnsweringIsVisibilityTimer = null;
        }

        mAnsweringIsVisibilityTimer = new Timer();
        mAnsweringIsVisibilityTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(9);
            }
        }, 1000 * 8);
    }

    private void initAnsweringGoneTimer() {
        if (null != mAnsweringIsVisibilityTimer) {
            mAnsweringIsVisibilityTimer.cancel();
            mAnsweringIsVisibilityTimer = null;
        }

    }

    private void initTopLayoutIsVisibilityTimer() {
        if (null == topLayout) {
            return;
        }
        // Restarted on every call; message 8 is sent only after 10 s with no new call.
        if (null != mTopLayoutIsVisibilityTimer) {
            mTopLayoutIsVisibilityTimer.cancel();
            mTopLayoutIsVisibilityTimer = null;
        }

        mTopLayoutIsVisibilityTimer = new Timer();
        mTopLayoutIsVisibilityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(8);//X秒未使用拖动模块
            }
        }, 1000 * 10);
    }

    /**
     * 抽奖倒计时
     */
    private void lotteryCountDown() {
        id_tv_live_lottery_count_down_hint_lr.setVisibility(View.VISIBLE);
        id_tv_live_lottery_count_down_hint_lr.setText(AppUtils.getTime(lotterySecond));
        if (mLotteryTimer != null) {//倒计时结束后销毁
            mLotteryTimer.cancel();
            mLotteryTimer = null;
        }
        mLotteryTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread; the views and lotterySecond are touched only
                // inside runOnUiThread.
                runOnUiThread(() -> {
                    if (null != id_tv_live_lottery_count_down_hint_lr) {
                        id_tv_live_lottery_count_down_hint_lr.setText(AppUtils.getTime(lotterySecond));
                    }

                    if (null != mLotteryStatusDialog && mLotteryStatusDialog.isShowing()) {
                        mLotteryStatusDialog.lotteryTimeRemaining(AppUtils.getTime(lotterySecond), lotterySecond);
                    }
                    if (null != mLotteryTurntableDialog && mLotteryTurntableDialog.isShowing()) {
                        mLotteryTurntableDialog.lotteryTimeRemaining(AppUtils.getTime(lotterySecond), lotterySecond);
                    }

                    // The first tick runs at delay 0 and shows the value before decrementing: with
                    // lotterySecond = 3 the ticks show 3, 2, 1, 0, the hint hides on the 0 tick
                    // and the field ends at -1.
                    if (lotterySecond <= 0) {
                        if (mLotteryTimer != null) {//倒计时结束后销毁
                            mLotteryTimer.cancel();
                            mLotteryTimer = null;
                        }
                        if (null != id_tv_live_lottery_count_down_hint_lr) {
                            id_tv_live_lottery_count_down_hint_lr.setVisibility(View.GONE);
                        }
                    }
                    lotterySecond--;
                });
            }
        };
        mLotteryTimer.schedule(task, 0, 1000);
    }

    /**
     * 红包倒计时
     */
    private void redEnvelopeDown() {
        id_tv_live_red_envelope_count_down_hint_lr.setVisibility(View.VISIBLE);
        id_tv_live_red_envelope_count_down_hint_lr.setText(AppUtils.getTime(redEnvelopeSecond));
        if (mRedEnvelopeTimer != null) {//倒计时结束后销毁
            mRedEnvelopeTimer.cancel();
            mRedEnvelopeTimer = null;
        }
        mRedEnvelopeTimer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (null != id_tv_live_red_envelope_count_down_hint_lr) {
                        id_tv_live_red_envelope_count_down_hint_lr.setText(AppUtils.getTime(redEnvelopeSecond));
                    }
                    if (null != mGrabRedEnvelopeDialog && mGrabRedEnvelopeDialog.isShowing()) {
                        mGrabRedEnvelopeDialog.redEnvelopeTimeRemaining(AppUtils.getTime(redEnvelopeSecond), redEnvelopeSecond);
                    }
                    if (redEnvelopeSecond <= 0) {
                        if (mRedEnvelopeTimer != null) {
                            mRedEnvelopeTimer.cancel();
                            mRedEnvelopeTimer = null;
                        }
                        if (null != id_tv_live_red_envelope_count_down_hint_lr) {
                            id_tv_live_red_envelope_count_down_hint_lr.setVisibility(View.GONE);
                        }
                    }
                    // mOneRedEnvelope must be set before redEnvelopeDown runs; it receives the
                    // seconds shown on this tick, before the decrement.
                    mOneRedEnvelope.setEnd_time(redEnvelopeSecond);
                    redEnvelopeSecond--;
                });
            }
        };
        mRedEnvelopeTimer.schedule(task, 0, 1000);
    }

    /**
     * 红包动态效果倒计时
     */
    private void redEnvelopeDynamicEffectDown() {
        // Cancelling the previous timer keeps only one animation loop running.
        redEnvelopeDynamicEffectCancel();
        mRedEnvelopeDynamicEffectTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //每隔5秒震动一次
                runOnUiThread(() -> {
                    //连摇两下
                    YoYo.with(Techniques.Pulse).duration(300).playOn(id_live_red_envelope_lr);
                    YoYo.with(Techniques.Pulse).duration(300).delay(300).playOn(id_live_red_envelope_lr);
                    //接着摇一下
                    YoYo.with(Techniques.Swing).duration(800).delay(600).playOn(id_live_red_envelope_lr);
                });
            }
        };
        // First shake after 2 s, then every 5 s; the sequence (pulse 0–300 ms, pulse 300–600 ms,
        // swing 600–1400 ms) ends well inside each 5 s period.
        mRedEnvelopeDynamicEffectTimer.schedule(task, 2000, 5000);
    }

    private void redEnvelopeDynamicEffectCancel() {
        if (mRedEnvelopeDynamicEffectTimer != null) {
            mRedEnvelopeDynamicEffectTimer.cancel();
            mRedEnvelopeDynamicEffectTimer = null;
        }
    }

    private void initCommodityTimer() {
        // Only one product timer runs at a time; message 3 is first sent after 5 s, then
        // every 60 s.
        if (null != mCommodityTimer) return;
        mCommodityTimer = new Timer();
        mCommodityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(3);
            }
        }, 5000, 1000 * 60);
    }

    private void initUserCouPonTimer() {
        // Does nothing until the coupon dialog exists; otherwise message 4 is sent once, 10 s
        // later.
        if (null == mLiveGetCouponsDialog) return;
        if (mLiveGetCouponsDialog.isShowing()) {
            if (null != mUserCouPonTimer) {
                mUserCouPonTimer.cancel();
                mUserCouPonTimer = null;
            }
        }

        mUserCouPonTimer = new Timer();
        mUserCouPonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(4);//10秒后开始用户是否有优惠券的信息
            }
        }, 10000);
    }

    /**
     * Each call starts another loop, so two calls post two what=2 messages per second until isRun
     * becomes false.
     */
    private void startRun() {
        isRun = true;
        new Thread(() -> {
            while (isRun) {
                try {
                    Thread.sleep(1000);
                    Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Borrows downward one unit at a time, e.g. 1 d 0 h 0 min 0 s becomes 0 d 23 h 59 min 59 s;
     * day has no lower bound and can go negative.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            min--;
            mSecond = 59;
            if (min < 0) {
                min = 59;
                hour--;
                if (hour < 0) {
                    hour = 23;
                    day--;
                }
            }
        }

    }

    /**
     * 打赏红包信息
     */
    private void initRewardBarrageErgodic(int i) {
        if (null == id_fl_live_red_envelopes_barrage_lr) return;
        if (id_fl_live_red_envelopes_barrage_lr.getVisibility() == View.GONE) {
            id_fl_live_red_envelopes_barrage_lr.setVisibility(View.VISIBLE);
        }
        String nickName = mEnvelopesBarrage.get(0).getNickname();
        String avatar = mEnvelopesBarrage.get(0).getAvatar();
        String money = mEnvelopesBarrage.get(0).getMoney();

        YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_fl_live_red_envelopes_barrage_lr);
        Glide.with(this).load(avatar).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).override(56, 56).
                        placeholder(R.mipmap.default_head_picture)).into(id_riv_reward_avatar_lr);
        id_tv_reward_nickname_lr.setText(nickName);
        id_tv_reward_money_lr.setText("打赏红包" + money + "元");

        if (speechNum < i) {
            flag = false;
            speechNum++;
            // Each entry stays on screen for 3.5 s before initRedEnvelopesBarrage removes it.
            new Handler().postDelayed(this::initRedEnvelopesBarrage, 3500);
        } else {
            speechNum = 0;
            flag = true;
            mEnvelopesBarrage.clear();
            if (null != id_fl_live_red_envelopes_barrage_lr) {
                YoYo.with(Techniques.FadeOut).duration(100).playOn(id_fl_live_red_envelopes_barrage_lr);
            }
        }
    }

    /**
     * 打赏红包信息显示隐藏
     */
    private void initRedEnvelopesBarrage() {
        if (null == id_fl_live_red_envelopes_barrage_lr) return;
        YoYo.with(Techniques.FadeOut).duration(300).playOn(id_fl_live_red_envelopes_barrage_lr);
        // The 300 ms delay matches the fade-out before the head entry is removed. With two
        // entries: i = 2 raises speechNum to 1, removal leaves 1 entry and speechNum 0, i = 1
        // raises it to 1, and the last removal empties the queue and resets.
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

    public void waitingConnectionUidDown(String uid) {
        waitingConnectionUidCancel();
        // The countdown restarts at 60 for every new uid.
        waitingConnectionCountDown = 60;
        mWaitingConnectionTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (waitingConnectionCountDown <= 0) {
                        waitingConnectionUidCancel();
                    } else {
                        // The uid is recorded on the first tick, 1 s after the call, not right
                        // away; after 60 decrements the next tick calls
                        // waitingConnectionUidCancel.
                        mWaitingConnectionUid = uid;
                        waitingConnectionCountDown--;
                    }
                });
            }
        };
        mWaitingConnectionTimer.schedule(task, 1000, 1000);
    }

    /**
     * This runs initSocket off the main thread. Every first connect and every reconnect starts a
     * new thread.
     */
    /**
     * 连接 socket 的线程
     */
    class SocketThread extends Thread {//-------------websocket联调-----------初次连接调用
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * This clears the pending connection target, zeroes the countdown and stops its timer. Repeat
     * calls do nothing more because the timer is nulled.
     */
    private void waitingConnectionUidCancel() {
        mWaitingConnectionUid = "";
        waitingConnectionCountDown = 0;
        if (mWaitingConnectionTimer != null) {
            mWaitingConnectionTimer.cancel();
            mWaitingConnectionTimer = null;
        }
    }

    /**
     * All three permissions must already be granted to join directly. If any one is missing, all
     * of them are requested again.
     */
    public void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            initConnectOperation("current/add", 3, "");
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // This request code must match the one checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) {
                    break;
                }
            }

            if (granted) {
                initConnectOperation("current/add", 3, "");
            } else {
                // If permission is refused, the invitation is declined, the inviter is told why,
                // and the user is pointed to settings.
                refuseRemoteInvitation();
                refuseRemoteReason("您邀请的 " + SharedPreferencesUtil.getNickname(LiveActivity.this) + " 此时Ta的设备（相机/麦克风）权限没有开启 请稍后再次连线");
                PermissionsDialog.needPermissions(LiveActivity.this, "当前状态无法拍摄\n" +
                        "请在设置-权限中允许使用拍摄(相机)和录音(麦克风)及存储权限");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePayEvent(LivePayEvent event) {
        LogUtils.e("LIJIE", "用户支付成功----" + event.getMessage());
        LogUtils.e("LIJIE", "status----" + status);
        mPayStatus = 1;
        // With status 0 (not started), the countdown is restarted in paid mode. With status 1
        // (live), the countdown is marked ended and the paid view is shown.
        if (status == 0) {//0直播未开始，1直播中
            initLiveCountDown(liveInfo.getStart_time(), 1);
        }
        if (status == 1) {//直播中
            isCountDownEnd = true;
            initShowMoneyView(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLookPpt(LiveLookPptEvent event) {
        LogUtils.e("LIJIE", "直播白板列表点击----" + event.getMessage());
        if (id_tv_ppt_current_page != null) {
            adapterNowPos = event.getPosition();
            // The event position is 0-based and the page label is 1-based, so position 0 shows
            // "1".
            id_tv_ppt_current_page.setText((adapterNowPos + 1) + "");
            initPushPptImage(adapterNowPos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowAnchor(FollowAnchor anchor) {
        if (!TextUtils.isEmpty(anchor.getMessage())) {
            LogUtils.e("LIJIE", "主播关注----" + anchor.getMessage());
            // This local status is the follow state and shadows the live status field. 1 hides the
            // follow button, 2 shows it, and other values leave it unchanged.
            int status = anchor.getStatus();
            if (status == 1) {//已关注
                id_tv_follow_anchor.setVisibility(View.GONE);
            } else if (status == 2) {//未关注
                id_tv_follow_anchor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only anchors fetch a push address. On code 200, it stores the publish URL, flags the first
     * transcoding setup and applies it, and records this live id as the anchor's current live.
     * Failures are only logged.
     */
    public void initPushLiveCdn() {
        if (is_anchor == 0) {//观众
            return;
        }
        String id = liveInfo.getId();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/push-flow-address/" + id)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String string = body.string();
                        JSONObject object = new JSONObject(string);
                        int code = object.getInt("code");
                        if (code == 200) {
                            LogUtils.e("LIJIE", "json---" + string);
                            JSONObject jsonObject = object.getJSONObject("data");
                            mPublishUrl = jsonObject.getString("url");
                            isFirstSetting = true;
                            setTranscoding();
                            SharedPreferencesUtil.setIsAnchorBeingLive(LiveActivity.this, liveInfo.getId());
                        }
                        body.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The pull address is requested with type=rtmp. The callback runs on an OkHttp thread, so the
     * player and socket work is posted to the UI thread. The join message is sent only if the
     * socket is already open. The nickname goes through JSONObject.quote so quotes in a name keep
     * the JSON valid.
     */
    public void initPullLiveCdn() {
        String id = liveInfo.getId();
        LogUtils.e("LIJIE", "live_id---" + id);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/pull-flow-address/" + id + "?type=rtmp")
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String string = body.string();
                        JSONObject object = new JSONObject(string);
                        int code = object.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            mCDNUrl = jsonObject.getString("url");
                            runOnUiThread(() -> {
                                if (mCdnVideo != null) {
                                    mCdnVideo.setVideoPath(mCDNUrl);
                                }
                                if (mWebSocket != null) {
                                    String message = "{\n" +
                                            "\"content\": {\n" +
                                            "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                                            "\"uid\": \"" + SharedPreferencesUtil.getUserId(LiveActivity.this) + "\",\n" +
                                            "\"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                                            "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(LiveActivity.this) + "\"\n" +
                                            "}, \"action\": \"join\",\n" +
                                            "\"class\": \"Live\"\n" +
                                            "}";
                                    mWebSocket.send(message);
                                }
                            });
                        }
                        body.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * When a mic link starts, a viewer moves from CDN playback to the RTC channel. The channel is
     * joined and the grid shown before the CDN player is stopped and released.
     */
    private void initOpenRtcVideo() {//有主播连麦
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                initCommodityTimer();
                if (mVideoGridContainer.getStatsManager()) {
                    mVideoGridContainer.setStatsManager(statsManager());
                }
                joinRTCChannel();
                mVideoGridContainer.setVisibility(View.VISIBLE);
                mCdnVideo.setVisibility(View.GONE);
                if (mCdnVideo != null) {
                    mCdnVideo.removeAllViews();
                    mCdnVideo.stop();
                    mCdnVideo.release();
                }
            }
        }
    }

    /**
     * This is the reverse of initOpenRtcVideo for viewers. It leaves the channel, stops the
     * commodity timer and clears the uid lists, which are emptied but kept non-null. It then
     * returns to CDN playback, reusing the cached mCDNUrl or fetching it if it is still empty.
     */
    private void initCloseRtcVideo() {//连麦结束
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                liveVideoStop();
                stopPlayAudioMixing();
                rtcEngine().leaveChannel();

                if (mCommodityTimer != null) {
                    mCommodityTimer.cancel();
                    mCommodityTimer = null;
                }

                if (mOnUserNewIdList != null) {
                    mOnUserNewIdList.clear();
                }

                if (mLmUpdateUserIdList != null) {
                    mLmUpdateUserIdList.clear();
                }

                if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
                    id_fl_live_look_ppt.setVisibility(View.GONE);
                }

                mVideoGridContainer.removeAllViews();
                mVideoGridContainer.setVisibility(View.GONE);
                mCdnVideo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mCDNUrl)) {
                    if (mCdnVideo != null) {
                        mCdnVideo.setVideoPath(mCDNUrl);
                    }
                } else {
                    initPullLiveCdn();
                }
            }
        }
    }

    public void switchingViewMode(int bUid, int vSty) {
        LogUtils.e("LIJIE", "switchingViewMode----");
        // A view style of 1 turns dual-stream mode off. Any other style turns it on, so remote
        // users can be switched to the low stream.
        rtcEngine().enableDualStreamMode(vSty != 1);
        // A bUid of 0 keeps the previous cWeiUid and changes only the layout style.
        if (bUid != 0) {
            cWeiUid = bUid;
        }
        viewStyle = vSty;

        mVideoGridContainer.viewStyle = viewStyle;
        mVideoGridContainer.requestGridLayout();
        setTranscoding();
    }

    /**
     * The first uid in the list gets stream type 0 (high) and every other uid gets 1 (low). For
     * example, [5, 8, 9] gives 5 high, 8 low and 9 low, so list order decides who is shown in full
     * quality.
     */
    private void remoteVideoStream(List<Integer> integerList) {
        for (int i = 0; i < integerList.size(); i++) {
            if (0 == i) {
                rtcEngine().setRemoteVideoStreamType(integerList.get(i), 0);
            } else {
                rtcEngine().setRemoteVideoStreamType(integerList.get(i), 1);
            }
        }
    }

    @SuppressLint("LongLogTag")
    private void initWebSocket() {//-------------websocket联调-----------开始调用
        SocketThread socketThread = new SocketThread();
        socketThread.start();
    }

    @SuppressLint("LongLogTag")
    private void closeAndReConnect() {//-------------websocket联调-----------心跳调用
        LogUtils.e("LIJIE", "心跳监听Socket");
        cancelSocket();
        mHandlerHeart.removeCallbacks(heartBeatRunnable);//心跳暂停
        SocketThread socketThread = new SocketThread();
        socketThread.start();
    }

    /**
     * cancel() drops the connection at once, discarding queued messages. Nulling the field makes
     * the send helpers skip until the next onOpen.
     */
    public void cancelSocket() {
        try {
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void initSocket() {//-------------websocket联调-----------实现方法
        String token = null;
        try {
            token = "?token=" + rspUrlEnCoder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the encrypted token throws, token stays null and the method returns before
        // connecting or posting a heartbeat. Nothing retries from here.
        if (TextUtils.isEmpty(token)) return;
        // A read timeout of 0 turns off OkHttp's read timeout, so a long-lived socket with no
        // incoming traffic is not dropped for being idle.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(RequestPath.SOCKET_PATH + token).build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                super.onOpen(webSocket, response);
                isOpen = true;
                sendTime = System.currentTimeMillis();
                // mWebSocket is set only once the handshake succeeds. Every sender checks it for
                // null, so messages sent before onOpen, or after cancelSocket, are dropped without
                // error.
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                super.onMessage(webSocket, text);
                isOpen = true;
                sendTime = System.currentTimeMillis();
                output(text);
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
                super.onMessage(webSocket, bytes);
                isOpen = true;
                sendTime = System.currentTimeMillis();
            }

            @Override
            public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosing(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosing---");
            }

            @Override
            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosed(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosed---");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                isOpen = false;
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "onFailure-----getMessage---" + t.getMessage());
                    if (!TextUtils.isEmpty(t.getMessage())) {
                        // Failures whose message contains "closed" produce no toast. Neither do
                        // failures after the activity is destroyed, because the UI runnable may
                        // run after teardown.
                        if (Objects.requireNonNull(t.getMessage()).contains("closed")) {
                            return;
                        }
                        if (isDestroyed()) {
                            return;
                        }
                        showToast("消息正在连接");
                    }
                });
            }
        });
        // Shutting down the dispatcher's executor lets work already queued on this client,
        // including the socket connect, finish, but the client takes no new calls. Each connect
        // builds its own client, so nothing reuses this one.
        client.dispatcher().executorService().shutdown();

        // Each connect attempt posts heartBeatRunnable after 20,000 ms on the main-thread handler.
        mHandlerHeart.postDelayed(heartBeatRunnable, 1000 * 20);/**-------------websocket联调------------心跳调用 */
    }

    @SuppressLint("LongLogTag")
    private String rspUrlEnCoder() throws NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidKeySpecException, NoSuchPaddingException {//-------------websocket联调-----------rsa加密
        // This plaintext query string is RSA-encrypted as a single block, so its byte length must
        // fit within the key size minus padding. A longer token throws IllegalBlockSizeException,
        // which initSocket catches.
        String token = "token=" + SharedPreferencesUtil.getToken(this, false) + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(LiveActivity.this) + "&type=1" + "&product_id=" + liveInfo.getId();

        byte[] publicKeyBytes = Base64.decode(AppUtils.publicKeys.getBytes(AppUtils.utf_hint), Base64.DEFAULT);
        KeyFactory kf = KeyFactory.getInstance("RSA"); /**RSA算法*/
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        Cipher cipher = Cipher.getInstance(AppUtils.live_transformation);
        cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(keySpec));
        byte[] doFinal = cipher.doFinal(token.getBytes());
        // Base64.DEFAULT inserts line breaks and a trailing newline. URL-encoding then turns these
        // into %0A along with '+', '/' and '='.
        byte[] bytes = Base64.encode(doFinal, Base64.DEFAULT);
        return URLEncoder.encode(new String(bytes), "UTF-8");
    }

    public void initGoingToBuy() {
        if (mWebSocket != null) {
            String message = "{\n" +
                    "    \"content\": {\n" +
                    "        \"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "        \"nickname\": " + JSONObject.quote(SharedPreferencesUtil.getNickname(this)) + "\n" +
                    "    },    \"action\": \"goingToBuy\",\n" +
                    "    \"class\": \"GoodsLive\"\n" +
                    "}";
            mWebSocket.send(message);
        }
    }

    /**
     * The like count on screen goes up on every tap. The first tap starts a 3-second timer, and
     * all taps in that window go out as one liveLikes message. For example, 5 taps within 3 s send
     * num "5" once, then the counter resets to 0. The on-screen text must stay a plain integer for
     * parseInt.
     */
    private void initSendLove() {
        id_kl_like_view_lr.addFavor();
        mThisFabulousNum = mThisFabulousNum + 1;
        id_tv_fabulous_num_lr.setText("" + (Integer.parseInt(id_tv_fabulous_num_lr.getText().toString()) + 1));
        if (mThreeSendLoveTimer == null) {
            mThreeSendLoveTimer = new Timer();
            mThreeSendLoveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mWebSocket != null) {
                        String message = "{\"content\":{\"goods_live_id\":\"" + liveInfo.getId() + "\",\"num\":\""
                                + mThisFabulousNum + "\"},\"action\":\"liveLikes\",\"class\":\"GoodsLive\"}";
                        mWebSocket.send(message);
                        mThreeSendLoveTimer.cancel();
                        mThreeSendLoveTimer = null;
                        mThisFabulousNum = 0;
                    }
                    // The "给主播点赞" chat text is sent only once per activity, and only by viewers.
                    if (mIsFabulousText && is_anchor == 0) {
                        initSendFabulousText("给主播点赞");
                        mIsFabulousText = false;
                    }
                }
            }, 3 * 1000);
        }

    }

    public void initAnchorSendCoupon(LiveGrantCoupon liveGrantCoupon) {
        if (mWebSocket != null) {
            String message = "{\n" +
                    "  \"content\" : {\n" +
                    "    \"product_name\" : \"" + liveGrantCoupon.getProduct_name() + "\",\n" +
                    "    \"price\" : \"" + liveGrantCoupon.getPrice() + "\",\n" +
                    "    \"full_price\" : \"" + liveGrantCoupon.getFull_price() + "\",\n" +
                    "    \"foreign_id\" : \"" + liveGrantCoupon.getForeign_id() + "\",\n" +
                    "    \"coupon_id\" : \"" + liveGrantCoupon.getId() + "\",\n" +
                    "    \"type\" : \"" + liveGrantCoupon.getType() + "\",\n" +
                    "    \"product_type\" : \"" + liveGrantCoupon.getProduct_type() + "\",\n" +
                    "    \"goods_live_id\" : \"" + liveInfo.getId() + "\"\n" +
                    "  },\n" +
                    "  \"action\" : \"send\",\n" +
                    "  \"class\" : \"Coupon\"\n" +
                    "}";
            mWebSocket.send(message);
            // The toast confirms only that the message was handed to the socket, not that the
            // server accepted it.
            showToast("发放成功");
        }
    }

    public void initAnchorSendCommodity(LiveProducts liveProducts) {
        if (mWebSocket != null) {
            String message = "{\n" +
                    "    \"content\": {\n" +
                    "        \"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "        \"id\": \"" + liveProducts.getId() + "\",\n" +
                    "        \"price\": \"" + liveProducts.getPrice() + "\",\n" +
                    "        \"img\": \"" + liveProducts.getThumb() + "\",\n" +
                    "        \"title\": \"" + liveProducts.getTitle() + "\",\n" +
                    "        \"type\":  \"" + liveProducts.getProduct_type() + "\"\n" +
                    "    },    \"action\": \"product\",\n" +
                    "    \"class\": \"Live\"\n" +
                    "}";
            mWebSocket.send(message);
        }
    }

    public void initUserReceiveCoupon(LiveReceiveCouponAdapter adapter, List<LiveGrantCoupon> liveGrantCouponList, String couponId, int pos) {
        // These fields are saved before couponId is checked, so they are overwritten even when an
        // empty id returns early.
        mUserCouponAdapter = adapter;
        mUserCouponData = liveGrantCouponList;
        mUserCouponPosition = pos;
        mUserCouponId = couponId;
        if (TextUtils.isEmpty(couponId)) {
            ToastUtil.showCustomToast(this, "请重新尝试", this.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (mWebSocket != null) {
            String message = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"coupon_id\": \"" + mUserCouponId + "\"\n" +
                    "},\n" +
                    "\"action\": \"receive\",\n" +
                    "\"class\": \"Coupon\"\n" +
                    "}";
            mWebSocket.send(message);
        }
    }

    private void output(final String outputText) {
        LiveActivity.this.runOnUiThread(() -> {
            try {
                LogUtils.e("LiveLog", "json--" + outputText);
                JSONObject obj = new JSONObject(outputText);
                String type = obj.getString("type");
                JSONObject data = obj.getJSONObject("data");
                String message;
                String nickname;
                String uid;
                String live_id;
                String comment;
                String avatar;
                String display_nickname;
                boolean is_mine;
                int join_num;
                int current_num;
                int apply_num;
                int lm_all_num;
                String start_time;
                JSONObject redEnvelopObj;
                String currentPid;

                if (type.equals("success")) {
                    message = data.getString("msg");
                    ToastUtil.showCustomToast(this, message, getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (type.equals("error")) {
                    message = data.getString("msg");
                    ToastUtil.showCustomToast(this, message, getResources().getColor(R.color.toast_color_error));
                    return;
                }
                live_id = data.getString("goods_live_id");
                if (TextUtils.isEmpty(live_id)) return;
                if (isDestroyed()) return;
                // only messages for the current live room are handled
                if (live_id.equals(liveInfo.getId())) {
                    switch (type) {
                        case "goods_live_cdn_status":
                            String cdn_status = data.getString("status");
                            if (TextUtils.isEmpty(cdn_status)) return;
                            if (is_anchor == 1) return;
                            if (connection_type == 3) return;
                            if (id_view_leave_temporarily_lr != null) {
                                if (cdn_status.equals("kill")) {
                                    if (id_view_leave_temporarily_lr.getVisibility() == View.GONE) {
                                        id_view_leave_temporarily_lr.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (cdn_status.equals("start")) {
                                    if (id_view_leave_temporarily_lr.getVisibility() == View.VISIBLE) {
                                        id_view_leave_temporarily_lr.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        case "live_admin_notice":
                            is_admin = data.getInt("status");
                            if (is_admin == 1) {
                                showToast("您已被添加为管理员");
                            } else {
                                showToast("您已被解除管理员权限");
                            }
                            break;
                        case "goods_live_coupon_receive_status":
                            ToastUtil.showCustomToast(this, "领取成功", getResources().getColor(R.color.toast_color_correct));
                            if (mUserCouponAdapter != null) {
                                mUserCouponData.get(mUserCouponPosition).setSort(2);
                                mUserCouponAdapter.notifyDataSetChanged();
                            } else {
                                new LiveReceiveCouponDialog(LiveActivity.this, mLiveOrientation, liveInfo.getId()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                            }
                            if (TextUtils.isEmpty(mUserCouponId)) {
                                dismissGetCouponDialog();
                                initUserReceiveCouponClose();
                            } else {
                                mUserCouponId = "";
                                if (TextUtils.isEmpty(mUserCouponTwoId)) return;
                                if (mUserCouponTwoId.equals(mUserCouponId)) {
                                    dismissGetCouponDialog();
                                    initUserReceiveCouponClose();
                                }
                            }
                            break;
                        case "goods_live_receive_coupon":
                            String coupon_id = data.getString("coupon_id");
                            String product_name = data.getString("product_name");
                            String price = data.getString("price");
                            String full_price = data.getString("full_price");
                            String product_type = data.getString("product_type");
                            mUserCouponTwoId = coupon_id;
                            if (is_anchor == 0) {
                                showGetCouponDialog(product_type, product_name, price, full_price);
                                //开始倒计时
                                initUserCouPonTimer();
                                if (is_have_coupon == 0 && id_live_coupon_lr.getVisibility() == View.GONE) {
                                    is_have_coupon = 1;
                                    id_live_coupon_lr.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case "live_product":
                            String product_id = data.optString("id");
                            String product_price = data.optString("price");
                            String product_thumb = data.optString("img");
                            String product_title = data.optString("title");
                            product_type = data.optString("type");
                            if (TextUtils.isEmpty(product_type)) product_type = "test";

                            mUserPushProducts = new LiveProducts();
                            mUserPushProducts.setId(product_id);
                            mUserPushProducts.setPrice(product_price);
                            mUserPushProducts.setThumb(product_thumb);
                            mUserPushProducts.setTitle(product_title);
                            mUserPushProducts.setProduct_type(product_type);
                            showHotProduct();
                            break;
                        case "goods_live_luck_money_notice":
                            redEnvelopObj = data.getJSONObject("data");
                            start_time = redEnvelopObj.getString("start_time");
                            if (mOneRedEnvelope == null) {
                                mOneRedEnvelope = new RedEnvelope();
                                mOneRedEnvelope.setId(redEnvelopObj.getString("id"));
                                mOneRedEnvelope.setTime(redEnvelopObj.getInt("time"));
                                mOneRedEnvelope.setUid(redEnvelopObj.getString("uid"));
                                mOneRedEnvelope.setType(redEnvelopObj.getInt("type"));
                                mOneRedEnvelope.setStart_time(start_time);
                                mOneRedEnvelope.setEnd_time(redEnvelopObj.getInt("end_time"));
                                mOneRedEnvelope.setNickname(redEnvelopObj.getString("nickname"));
                                mOneRedEnvelope.setAvatar(redEnvelopObj.getString("avatar"));
                                mOneRedEnvelope.setCount(1);
                                redEnvelopeRefreshFirst();
                            } else {
                                Date date_first = new Date(Long.parseLong(mOneRedEnvelope.getStart_time()));
                                Date date_infinite = new Date(Long.parseLong(start_time));
                                if (date_first.before(date_infinite)) {
                                    mOneRedEnvelope.setCount(mOneRedEnvelope.getCount() + 1);
                                    id_tv_live_red_envelope_num_lr.setText("" + mOneRedEnvelope.getCount());
                                } else {

                                    mOneRedEnvelope.setId(redEnvelopObj.getString("id"));
                                    mOneRedEnvelope.setTime(redEnvelopObj.getInt("time"));
                                    mOneRedEnvelope.setUid(redEnvelopObj.getString("uid"));
                                    mOneRedEnvelope.setType(redEnvelopObj.getInt("type"));
                                    mOneRedEnvelope.setStart_time(start_time);
                                    mOneRedEnvelope.setEnd_time(redEnvelopObj.getInt("end_time"));
                                    mOneRedEnvelope.setNickname(redEnvelopObj.getString("nickname"));
                                    mOneRedEnvelope.setAvatar(redEnvelopObj.getString("avatar"));
                                    mOneRedEnvelope.setCount(mOneRedEnvelope.getCount() + 1);
                                    redEnvelopeRefreshFirst();
                                }
                            }
                            break;
                        case "goods_live_viewers":
                            join_num = data.getInt("now");
                            join_num = join_num + liveInfo.getDummy_number();
                            if (id_tv_audience_num != null)
                                id_tv_audience_num.setText("人气 " + join_num);
                            break;
                        case "goods_live_likes":
                            int new_cache = data.getInt("num");
                            if (id_tv_fabulous_num_lr.getText() != null) {
                                int current_num_little = Integer.parseInt(id_tv_fabulous_num_lr.getText().toString());
                                if (new_cache > current_num_little) {
                                    if (Integer.parseInt(id_tv_fabulous_num_lr.getText().toString()) > 0) {
                                        mCacheLoveNum = Math.min(new_cache - current_num_little, 100);
                                        initCacheLoveNewTimer();
                                    }
                                    if (id_tv_fabulous_num_lr != null)
                                        id_tv_fabulous_num_lr.setText("" + new_cache);
                                }
                            }

                            break;
                        case "goods_live_going_to_buy":
                            nickname = data.getString("nickname");
                            if (TextUtils.isEmpty(nickname)) nickname = "匿名用户";
                            if (this.id_tv_go_buy_notice_lr == null) return;
                            this.id_tv_go_buy_notice_lr.setText(nickname + " 正在去买");
                            if (this.id_tv_go_buy_notice_lr.getVisibility() == View.GONE) {
                                this.id_tv_go_buy_notice_lr.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_tv_go_buy_notice_lr);
                                new Handler().postDelayed(() -> {
                                    if (id_tv_go_buy_notice_lr != null)
                                        id_tv_go_buy_notice_lr.setVisibility(View.GONE);
                                }, 4000);
                            }
                            break;
                        case "goods_live_lottery_notice":
                            lotteryId = data.getString("lottery_id");
                            String lotteryType = data.getString("type");
                            if (Integer.parseInt(lotteryType) == 1) {
                                lotterySecond = data.getInt("end_time");
                                if (id_live_lottery_lr != null) {
                                    id_live_lottery_lr.setVisibility(View.VISIBLE);
                                }
                                if (mLotteryStatusDialog != null) {
                                    mLotteryStatusDialog.lotteryReset();
                                }

                                if (!TextUtils.isEmpty(lotteryId)) {
                                    lotteryCountDown();
                                    showLotteryTurntableDialog(lotteryId);
                                }
                            }

                            if (Integer.parseInt(lotteryType) == 2) {
                                if (is_anchor == 1) return;
                                showLotteryStatusDialog();
                                if (mLotteryStatusDialog != null)
                                    mLotteryStatusDialog.showLotteryPrize(lotteryId);
                            }

                            if (Integer.parseInt(lotteryType) == 3) {
                                if (is_anchor == 1) return;
                                is_null_winning = 1;
                                lotterySecond = 0;
                                if (mLotteryTimer != null) {
                                    mLotteryTimer.cancel();
                                    mLotteryTimer = null;
                                }

                                if (id_live_lottery_lr != null && id_live_lottery_lr.getVisibility() == View.VISIBLE) {
                                    id_live_lottery_lr.setVisibility(View.GONE);
                                }
                                if (lotteryIsJoin == 0) {
                                    if (mLotteryTurntableDialog != null && mLotteryTurntableDialog.isShowing()) {
                                        mLotteryTurntableDialog.dismiss();
                                    }
                                } else {
                                    lotteryIsJoin = 0;
                                }
                            }
                            break;
                        case "goods_live_join_channel":
                            net.sf.json.JSONArray sub = net.sf.json.JSONArray.fromObject(data.getString("sub"));

                            int start_position = 0;
                            if (mWhoHereList.size() == 0) {
                                join_num = 50;
                            } else {
                                join_num = 50 - mWhoHereList.size();
                            }
                            if (sub.size() > join_num)
                                start_position = sub.size() - join_num - 1;
                            for (int i = start_position; i < sub.size(); i++) {
                                String my_nickname = SharedPreferencesUtil.getNickname(this);
                                String who_nickname = sub.get(i).toString();
                                if (!TextUtils.isEmpty(who_nickname) && !who_nickname.equals(my_nickname)) {
                                    mWhoHereList.add(sub.get(i).toString());
                                }
                            }
                            whoHereRender();
                            break;
                        case "live_super_admin_notice":
                            int status = data.getInt("status");
                            if (status == 1) {
                                String uid_new = data.getString("uid");
                                liveInfo.setAssistant_account_uid(uid_new);
                            } else {
                                liveInfo.setAssistant_account_uid("");
                            }
                            break;
                        case "live_connect_notice":
                            current_num = Integer.parseInt(data.optString("current"));
                            this.mCurrentLianMaiNum = current_num;
                            apply_num = Integer.parseInt(data.optString("apply"));
                            lm_all_num = current_num + apply_num;
                            LogUtils.e("LiveLog", "lm_all_num---" + lm_all_num);
                            if (is_anchor == 1) {
                                if (lm_all_num > 0) {
                                    id_tv_lian_mai_num_lr.setVisibility(View.VISIBLE);
                                    id_tv_lian_mai_num_lr.setText("" + lm_all_num);
                                } else {
                                    id_tv_lian_mai_num_lr.setVisibility(View.GONE);
                                }
                            }
                            if (is_admin == 1) {
                                if (lm_all_num > 0) {
                                    id_tv_admin_lian_mai_num_lr.setVisibility(View.VISIBLE);
                                    id_tv_admin_lian_mai_num_lr.setText("" + lm_all_num);
                                } else {
                                    id_tv_admin_lian_mai_num_lr.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case "goods_live_broadcast_message":
                            if (id_fl_user_message_lr == null) return;
                            int notice_class = data.optInt("class");
                            mNoticeMessageSecond = data.optInt("second");
                            if (notice_class == 1) {
                                mNoticeMessage = data.getString("msg");
                                initNoticeMessage(id_fl_user_message_lr, id_tv_user_message_hint_lr);
                            } else {
                                mNoticeMessage = "TO主播：" + data.getString("msg");
                                initNoticeMessage(id_fl_anchor_message_lr, id_tv_anchor_message_hint_lr);
                            }
                            break;
                        case "live_comment":
                            uid = data.getString("uid");
                            comment = data.getString("comment");
                            nickname = data.getString("nickname");
                            if (TextUtils.isEmpty(uid)) return;
                            if (TextUtils.isEmpty(comment)) return;
                            if (TextUtils.isEmpty(nickname)) nickname = "匿名用户";
                            avatar = data.getString("avatar");
                            int m_is_anchor = data.getInt("is_anchor");
                            int m_is_admin = data.getInt("is_admin");
                            currentPid = SharedPreferencesUtil.getUserId(this);
                            is_mine = uid.equals(currentPid);
                            MessageBean messageBean = new MessageBean(nickname, comment, is_mine);
                            messageBean.setAvatar(avatar);
                            messageBean.setIs_anchor(m_is_anchor);
                            messageBean.setIs_admin(m_is_admin);
                            messageBean.setUser_id(uid);
                            mMessageBeanList.add(messageBean);
                            mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);

                            if (mIsScrollToBottom) {
                                if (id_rv_message_list != null && mMessageAdapter != null) {
                                    id_rv_message_list.scrollToPosition(mMessageAdapter.getItemCount() - 1);
                                }
                            } else {
                                if (id_tv_live_new_message_lr != null && id_tv_live_new_message_lr.getVisibility() == View.GONE)
                                    id_tv_live_new_message_lr.setVisibility(View.VISIBLE);

                            }

                            //判断是否为横屏直播间
                            if (this.screen_style == 1 && this.mLiveOrientation == 2) {
                                //获取弹幕内容
                                BaseDanmaku danmaku = this.mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

                                if (danmaku == null) return;
                                if (this.mDanmakuView == null) return;


                                if (comment.contains("打赏红包") || comment.contains("打赏主播红包")) {
                                    //设置弹幕字体颜色
                                    danmaku.textColor = Color.parseColor("#FFDE91");
                                    //设置弹幕文字阴影颜色
                                    danmaku.textShadowColor = Color.parseColor("#7F000000");
                                    danmaku.text = Utils.getGradientSpan(nickname+" "+comment, R.color.yellowFFDE91, R.color.yellowFFA36B, true);
                                } else {
                                    //设置弹幕字体颜色
                                    danmaku.textColor = Color.WHITE;
                                    //设置弹幕文字阴影颜色
                                    danmaku.textShadowColor = Color.GRAY;
                                    display_nickname = "<font color='#8CE7FF'>" + nickname + "：</font>";
                                    comment = display_nickname + comment;
                                    if (m_is_anchor==1){
                                        danmaku.text = Utils.setSpanIconWithTextView(comment,R.mipmap.danmu_anchor_icon);
                                    }else if (m_is_admin==1){
                                        danmaku.text = Utils.setSpanIconWithTextView(comment,R.mipmap.danmu_admin_icon);
                                    }else{
                                        danmaku.text = Html.fromHtml(comment);
                                    }
                                }
                                //当前只设置了普通弹幕  优先级设置为0低
                                danmaku.priority = 0;
                                danmaku.isLive = true;
                                danmaku.borderColor = Color.TRANSPARENT;
                                //这里设置时间 传递过来的是毫秒数
                                danmaku.setTime(this.mDanmakuView.getCurrentTime() + danmakuThisIndex * 100L);
                                danmaku.textSize = 12 * (this.mParser.getDisplayer().getDensity() - 0.6f);
                                danmaku.userId = Integer.parseInt(messageBean.getUser_id());
                                this.mDanmakuView.addDanmaku(danmaku);
                                danmakuThisIndex++;
                                LogUtils.e("LiveLog1","danmakuThisIndex---"+danmakuThisIndex);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 直播状态回调
     */
    class MyRtmClientListener implements RtmClientListener {
        //   断网 重新连接 状态改变
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            runOnUiThread(() -> {
                // Reason 3 is checked before state, so a reason-3 change never reaches the state-5
                // branch. The anchor reports state "3" for this live; viewers go to the live-ended
                // screen.
                if (reason == 3) {           //   通知  服务器  直播中断 或者 房间 断开链接
                    if (is_anchor == 1) {   //   直播中断
                        initLiveState(liveInfo.getId(), "3");
                    } else {            //   主播断开链接， 观众 显示 直播间不存在
                        initIntentLiveEnd();
                    }
                } else if (state == 5) {        //    5    //账号被踢
                    showToast(getString(R.string.account_offline));
                    onBackPressed();
                    initSignOut(false);
                }
            });
        }

        // 接收点对⼀消息 (接收⽅)
        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            runOnUiThread(() -> {
                LogUtils.e("LIJIE", "peerId-----" + peerId);
                LogUtils.e("LIJIE", "content-----" + message.getText());
                String content = message.getText();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    byte[] rawMessage = message.getRawMessage();
                    LogUtils.e("LIJIE", "type-----" + rawMessage[0]);
                    if (rawMessage[0] != 25 && rawMessage[0] != 27 && rawMessage[0] != 99 && !isTrustedPeer(peerId)) {
                        return;
                    }
                    switch (rawMessage[0]) {
                        case 7:
                            onMuteAudioClicked(1);
                            break;
                        case 8:
                            onMuteAudioClicked(0);
                            break;
                        case 9:
                            List<String> audio_totalNameArr = new ArrayList<>();
                            List<Song> allDataList = FileMusicUtils.getAllDataFileName();
                            for (int a = 0; a < allDataList.size(); a++) {
                                audio_totalNameArr.add(allDataList.get(a).getName());
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("audio_totalNameArr", audio_totalNameArr);
                            map.put("audio_title", SharedPreferencesUtil.getLiveAudioTitle(LiveActivity.this));
                            map.put("audio_status", SharedPreferencesUtil.getLiveAudioStatus(LiveActivity.this));
                            map.put("audio_volume", rtcEngine().getAudioMixingPlayoutVolume());
                            if (mIsAnchorInvisible == 0) {
                                String json = new JSONObject(map).toString();
                                sendPeerMessage(null, peerId, json, 9);
                            } else {
                                sendPeerMessage(null, peerId, "主播隐身中 该功能不能使用", 98);
                            }
                            break;
                        case 10:
                            rtcEngine().adjustAudioMixingVolume(Integer.parseInt(content));
                            if (mAudioMixingDialog != null) {
                                if (mAudioMixingDialog.isShowing()) {
                                    mAudioMixingDialog.initAudioSeek(Integer.parseInt(content));
                                }
                            }
                            break;
                        case 12:
                            showToast("已停止播放" + SharedPreferencesUtil.getLiveAudioTitle(LiveActivity.this));
                            stopPlayAudioMixing();
                            break;
                        case 11:
                            JSONObject jsonObject = new JSONObject(content);
                            String audio_title = jsonObject.optString("audio_title");
                            String audio_status = jsonObject.optString("audio_status");
                            String audio_url = mAssistantAudioUrl(audio_title + ".mp3");
                            if (!isCountDownEnd) {
                                showToast("开播后可使用");
                                return;
                            }
                            if (TextUtils.isEmpty(audio_url)) {
                                showToast("请重新尝试播放");
                            } else {
                                showToast("正在为您播放" + audio_title);
                                SharedPreferencesUtil.setLiveAudioUrl(LiveActivity.this, audio_url);
                                SharedPreferencesUtil.setLiveAudioTitle(LiveActivity.this, audio_title);
                                SharedPreferencesUtil.setLiveAudioStatus(LiveActivity.this, audio_status);
                                //播放音乐
                                rtcEngine().startAudioMixing(audio_url, false, false, 1, 0);
                                if (mAudioMixingDialog != null) {
                                    if (mAudioMixingDialog.isShowing()) {
                                        mAudioMixingDialog.initAudioPlayMore(audio_url, audio_title);
                                    }
                                }
                            }
                            break;
                        case 13:
                            if (!isCountDownEnd) {
                                showToast("开播后可使用");
                                return;
                            }
                            showToast("正在为您播放" + new JSONObject(content).optString("audio_title"));
                            SharedPreferencesUtil.setLiveAudioTitle(LiveActivity.this, new JSONObject(content).optString("audio_title"));
                            SharedPreferencesUtil.setLiveAudioStatus(LiveActivity.this, new JSONObject(content).optString("audio_status"));
                            rtcEngine().resumeAudioMixing();
                            isShowMusicIdentification(true);
                            if (mAudioMixingDialog != null) {
                                if (mAudioMixingDialog.isShowing()) {
                                    mAudioMixingDialog.initAudioResumeMore();
                                }
                            }
                            break;
                        case 15:
                            if (mIsAnchorInvisible == 0) {
                                if (mLiveAudioClicked) {//开 1 关 0
                                    sendPeerMessage(null, peerId, "1", 15);
                                } else {
                                    sendPeerMessage(null, peerId, "0", 15);
                                }
                            } else {
                                sendPeerMessage(null, peerId, "主播隐身中 该功能不能使用", 98);
                            }
                            break;
                        case 17:
                            String audio_url2 = new JSONObject(content).optString("audio_url");
                            String audio_title2 = new JSONObject(content).optString("audio_title");
                            if (TextUtils.isEmpty(audio_url2)) {
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("audio_url", audio_url2);
                                map2.put("audio_title", audio_title2);
                                mAudioMixingDialog.sendAnchorPeerMessage(19, new JSONObject(map2).toString());
                                return;
                            }
                            if (mAudioMixingDialog != null) {
                                mAudioMixingDialog.assistantDownloadMusicUrl = audio_url2;
                                mAudioMixingDialog.assistantDownloadMusicName = audio_title2;
                                mAudioMixingDialog.initAudioDownloadMore();
                            }
                            break;
                        case 21:
                            Map<String, Object> map1 = new HashMap<>();
                            if (!isCountDownEnd) {
                                map1.put("is_play_video", 0);
                            } else {
                                if (mUserInfo.size() > 1) {
                                    map1.put("is_play_video", 1);
                                } else {
                                    map1.put("is_play_video", 2);
                                }
                            }
                            map1.put("play_video_id", mPlayVideoId);
                            if (!TextUtils.isEmpty(peerId) && peerId.equals(getAssistantAccountUid())) {
                                map1.put("token", SharedPreferencesUtil.getToken(LiveActivity.this, true));
                            }
                            if (mIsAnchorInvisible == 0) {
                                String json = new JSONObject(map1).toString();
                                sendPeerMessage(null, peerId, json, 21);
                            } else {
                                sendPeerMessage(null, peerId, "主播隐身中 该功能不能使用", 98);
                            }
                            break;
                        case 22:
                            String file_url = new JSONObject(content).optString("file_url");//视频资源路径
                            String play_video_id = new JSONObject(content).optString("play_video_id");//视频id
                            liveVideoPlay(file_url, play_video_id);
                            break;
                        case 23:
                            liveVideoStop();
                            break;
                        case 24:
                            if (connection_type == 3 || is_anchor == 1) {
                                if (mLmUpdateUserIdList != null) {
                                    mLmUpdateUserIdList.clear();
                                }
                                viewStyle = new JSONObject(content).getInt("view_style");
                                mLmUpdateUserIdList = new Gson().fromJson(new JSONObject(content).getString("user_list"),
                                        new TypeToken<List<Integer>>() {
                                        }.getType());
                                if (mLmUpdateUserIdList == null) {
                                    return;
                                }
                                if (isThereAnyOne(mLmUpdateUserIdList, Integer.parseInt(SharedPreferencesUtil.getUserId(LiveActivity.this)))) {//俺在
                                    switch (viewStyle) {
                                        case 1:
                                            rtcEngine().enableDualStreamMode(false);
                                            break;
                                        case 2:
                                        case 3:
                                            rtcEngine().enableDualStreamMode(true);
                                            break;
                                    }
                                }
                                lianMaiUpdateView();
                            }
                            break;
                        case 25: {
                            //is_open_ppt 是否开启ppt: 0 关闭  1 开启
                            int is_open_ppt = new JSONObject(content).getInt("is_open_ppt");
                            if (is_open_ppt == 0) {
                                if (is_anchor == 1) {
                                    closeLivePpt();
                                } else {
                                    gonePPT(true);
                                }
                            }
                            if (is_open_ppt == 1) {
                                mPPTId = new JSONObject(content).getString("ppt_id");
                                adapterNowPos = new JSONObject(content).getInt("ppt_page");
                                if (mAllPPTList != null) {
                                    int pos = LogicProcessingUtil.getPlayPPTDataPos(mAllPPTList, mPPTId);//打开哪个ppt
                                    LogUtils.e("LIJIE", "pos---" + pos);
                                    if (pos != -1) {
                                        lianMaiSynchronizationPPTData(pos);
                                    } else {
                                        initListVideoList(0);
                                    }
                                } else {
                                    initListVideoList(0);
                                }
                            }
                            break;
                        }
                        case 26:
                            mIsAnchorInvisible = new JSONObject(content).getInt("is_anchor_invisible");
                            int invisible_user_id = new JSONObject(content).getInt("invisible_user_id");
                            anchorInvisible(mIsAnchorInvisible, invisible_user_id);
                            break;
                        case 27: {//主动获取ppt列表是否在播放
                            int is_open_ppt = 0;//0 关闭 1 开启
                            if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
                                is_open_ppt = 1;
                            }
                            Map<String, Object> ppt_msg_map = new HashMap<>();
                            ppt_msg_map.put("is_open_ppt", is_open_ppt);
                            if (is_open_ppt == 1) {
                                ppt_msg_map.put("ppt_id", mPPTId);//ppt_id:ppt的列表id
                                ppt_msg_map.put("ppt_page", adapterNowPos);//ppt_page:第几页
                                ppt_msg_map.put("ppt_count", pptFileSize);//列表中ppt资源总数
                            }
                            String json = new JSONObject(ppt_msg_map).toString();
                            if (!TextUtils.isEmpty(content)) {
                                sendPeerMessage(null, content, json, 27);
                            }
                            break;
                        }
                        case 99:
                            if (!LiveActivity.this.isFinishing()) {
                                PermissionsDialog.localState(LiveActivity.this, 99, content);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        // 接收点对多图⽚消息 (接收⽅)
        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        // 接收点对多⽂件消息 (接收⽅)
        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        // 点对多媒体⽂件消息状态的改变 (发送⽅)
        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        // 点对多媒体⽂件消息状态的改变 (发送⽅)
        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        //⽤户在线状态的改变订阅该⽤户回调 (订阅⽅)
        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        }

        /**
         * token过期时触发的回调
         */
        @Override
        public void onTokenExpired() {

        }
    }

    /**
     * 直播间商品展示
     */
    private void showHotProduct() {
        if (id_fl_hot_product_lr != null){
            String price = mUserPushProducts.getPrice();
            String thumb = mUserPushProducts.getThumb();
            String mTitle = mUserPushProducts.getTitle();
            String product_type = mUserPushProducts.getProduct_type();
            id_tv_commodity_title_lr.setText(mTitle);
            Glide.with(this).load(thumb)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.personal_general_graph))
                    .into(id_riv_commodity_cover_lr);
            // Fades in only on first show. Later pushes update the text and cover without
            // replaying the animation.
            if (id_fl_hot_product_lr.getVisibility() == View.GONE) {
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_fl_hot_product_lr);
                id_fl_hot_product_lr.setVisibility(View.VISIBLE);
            }      //    价格处理

            // An empty price, or a price of zero or less, shows "免费".
            if (!TextUtils.isEmpty(price)) {
                if (Float.parseFloat(price) > 0) {
                    id_tv_commodity_money_lr.setText(price);
                } else {
                    id_tv_commodity_money_lr.setText("免费");
                }
            } else {
                id_tv_commodity_money_lr.setText("免费");
            }

            // These four types use the widget_size_90 cover and never show the agent hint. Other
            // types use widget_size_50, and only "agent" shows its title in the hint.
            if (product_type.equals("appoint") || product_type.equals("task") || product_type.equals("good") || product_type.equals("package")) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_90));
                id_riv_commodity_cover_lr.setLayoutParams(layoutParams);
                id_tv_commodity_agent_hint_lr.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_50));
                id_riv_commodity_cover_lr.setLayoutParams(layoutParams);
                if (product_type.equals("agent")) {
                    id_tv_commodity_agent_hint_lr.setVisibility(View.VISIBLE);
                    id_tv_commodity_agent_hint_lr.setText(mTitle);
                } else {
                    id_tv_commodity_agent_hint_lr.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the oldest queued name, drops it, and calls itself again every 1000 ms until the queue
     * is empty, then hides the notice 4000 ms later. With three names queued, they show at 0 s, 1
     * s and 2 s, and the notice hides at about 6 s.
     */
    private void whoHereRender() {
       // This method reschedules itself through a Handler, so it can still run after the activity
       // is gone.
       if (isDestroyed()){
           return;
       }
        if (mWhoHereList.size() > 0) {
            String friend_nickname = mWhoHereList.get(0);
            id_tv_go_room_notice_lr.setText(friend_nickname + "来了 欢迎~");
            if (id_tv_go_room_notice_lr.getVisibility() == View.GONE) {
                id_tv_go_room_notice_lr.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_tv_go_room_notice_lr);
            }
        }
        if (mWhoHereList.size() >= 1) {
            mWhoHereList.remove(0);
        }
        if (mWhoHereList.size() <= 0) {
            new Handler().postDelayed(() -> {
                mWhoHereList.clear();
                if (id_tv_go_room_notice_lr != null) {
                    id_tv_go_room_notice_lr.setVisibility(View.GONE);
                }
            }, 4000);
        } else {
            new Handler().postDelayed(this::whoHereRender, 1000);
        }
    }

    /**
     * 动态聊天信息滚动  用户送礼物  用户点赞  火箭通知
     */

    @SuppressLint("NewApi")
    final void initNoticeMessage(final FrameLayout mFrameLayout, final TextView mRollTextView) {
        // While a scroll is running, the new message is only counted and not shown. A later call
        // shows the current mNoticeMessage once the animator has stopped.
        if (mNoticeMessageAnimator != null && mNoticeMessageAnimator.isRunning() ) {
                   mNoticeMessageSecond = mNoticeMessageSecond + 1;
        } else {
            if (mNoticeMessageSecond > 0) {
                mRollTextView.setText("" + mNoticeMessage);
                // Posted so the width is read after the new text has been laid out.
                mRollTextView.post(() -> {
                    final int rollTextViewWidth = mRollTextView.getWidth();
                    // End position: fully off the left edge by the text width plus widget_size_15.
                    float mWidthspecification = 0 - rollTextViewWidth - getResources().getDimension(R.dimen.widget_size_15);

                    // Starts the frame just past the right edge, at widthPixels plus the text
                    // width.
                    mFrameLayout.setTranslationX(widthPixels + rollTextViewWidth);
                    mFrameLayout.setVisibility(View.VISIBLE);

                    runOnUiThread(() -> {
                        // Scroll time is 16000 ms in portrait (1) and 24000 ms in landscape (2).
                        // Any other orientation value gives 0.
                        long mZrationFloat = mLiveOrientation == 1 ? 16000 : 0;
                        mZrationFloat = mLiveOrientation == 2 ? 24000 : mZrationFloat;
                        mNoticeMessageAnimator = ObjectAnimator.ofFloat(mFrameLayout, "translationX", mWidthspecification).setDuration(mZrationFloat);
                        mNoticeMessageAnimator.start();

                        // On end, the frame is hidden and the text cleared, then the count drops
                        // by one and the next pass runs until the count is used up.
                        mNoticeMessageAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                mFrameLayout.setVisibility(View.GONE);
                                mRollTextView.setText("");
                                mNoticeMessageSecond--;
                                initNoticeMessage(mFrameLayout, mRollTextView);
                            }
                        });
                    });
                });
            }
        }
    }

    /**
     * 获得优惠券对话框
     */
    private void showGetCouponDialog(String discount, String cond_sum, String title, String price) {
        // Does nothing unless isUserPay is set.
        if (!isUserPay) {
            return;
        }
        // Built once and reused. It cannot be dismissed by back or by an outside touch, so only
        // dismissGetCouponDialog closes it.
        if (mLiveGetCouponsDialog == null) {
            mLiveGetCouponsDialog = new LiveGetCouponsDialog(LiveActivity.this);
            mLiveGetCouponsDialog.builder();
            mLiveGetCouponsDialog.setCancelable(false);
            mLiveGetCouponsDialog.setCanceledOnTouchOutside(false);
        }
        mLiveGetCouponsDialog.show(discount, cond_sum, title, price);
    }

    /**
     * Safe to call before the dialog was ever created.
     */
    private void dismissGetCouponDialog() {
        if (mLiveGetCouponsDialog != null) {
            mLiveGetCouponsDialog.dismiss();
        }
    }

    /**
     * ======================================= 抽奖部分 start =========================================
     */

    /**
     * 直播   判断是否抽奖
     */
    private void initLotteryJoin() {
        // Each request here is sent only when a token is stored. Without one, nothing happens.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false).build();

            novate.get("/api/api/lottery/index?live_id=" + liveInfo.getId(), map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "--  直播判断抽奖状态---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  直播判断抽奖状态---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            lotteryId = data.getString("id");
                            int is_now = data.getInt("is_now");
                            lotterySecond = data.getInt("end_time");
                            int is_open = data.getInt("is_open");
                            lotteryIsJoin = data.getInt("is_join");
                            // is_now 1 shows the lottery entry. The countdown needs both a
                            // positive end_time and a non-empty id. The dialog opens only if the
                            // user has not joined (is_join 0).
                            if (is_now == 1) {  //      有抽奖 抽奖进行中
                                id_live_lottery_lr.setVisibility(View.VISIBLE);
                                if (lotterySecond <= 0) {
                                    id_tv_live_lottery_count_down_hint_lr.setVisibility(View.GONE);
                                } else {
                                    id_tv_live_lottery_count_down_hint_lr.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(lotteryId)) {
                                        lotteryCountDown();
                                        if (lotteryIsJoin == 0) {
                                            showLotteryTurntableDialog(lotteryId); //   抽奖对话框
                                        }
                                    }
                                }
                            } else {
                                id_live_lottery_lr.setVisibility(View.GONE);
                            }
                            //  判断用户是否中奖
                            if (is_anchor == 0) {
                                if (is_open == 1) {
                                    is_null_winning = 1;
                                } else {
                                    is_null_winning = 0;
                                }
                            }
                        }
                    } catch (IOException  | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * =======================================  抽奖部分 end ================================
     */

    /**
     * ============================== 获取直播间红包  开始 ===================================
     */

    /**
     * 直播间获取红包
     */
    private void initLuckMoneyData() {
        // Skipped when there is no network, so the current envelope state is kept.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate.Builder builder = new Novate.Builder(this);
            Novate novate = builder.baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            // Cleared before the request. On onError it stays null, but the red-envelope view is
            // not refreshed.
            mOneRedEnvelope = null;
            novate.get("/api/api/luck/money/index?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "onError\uff0d\uff0d\uff0d");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("LiveLog", " 直播获取可以领红包－－－" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A missing data object leaves mOneRedEnvelope null, so the refresh below
                        // hides the envelope.
                        JSONObject optJSONObject = jsonObject.optJSONObject("data");
                        if (optJSONObject != null) {
                            mOneRedEnvelope = new RedEnvelope();
                            mOneRedEnvelope.setId(optJSONObject.getString("id"));
                            mOneRedEnvelope.setTime(optJSONObject.getInt("time"));
                            mOneRedEnvelope.setUid(optJSONObject.getString("uid"));
                            mOneRedEnvelope.setType(optJSONObject.getInt("type"));
                            mOneRedEnvelope.setStart_time(optJSONObject.getString("start_time"));
                            mOneRedEnvelope.setEnd_time(optJSONObject.getInt("end_time"));
                            mOneRedEnvelope.setNickname(optJSONObject.getString("nickname"));
                            mOneRedEnvelope.setAvatar(optJSONObject.getString("avatar"));
                            mOneRedEnvelope.setCount(optJSONObject.getInt("count"));
                        }
                        // Runs whether or not data was present, so the view always matches the
                        // latest response.
                        redEnvelopeRefreshFirst();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 刷新   红包状态
     */
    private void redEnvelopeRefreshFirst() {
        // The network callback may not be on the main thread, and the views can already be
        // unbound.
        runOnUiThread(() -> {
            if (id_live_red_envelope_lr == null) {
                return;
            }
            if (mOneRedEnvelope == null) {
                redEnvelopeSecond = 0;
                redEnvelopeDynamicEffectCancel();
                id_live_red_envelope_lr.setVisibility(View.GONE);
                id_tv_live_red_envelope_num_lr.setVisibility(View.GONE);
            } else {
                // The drop-in effect plays only when the envelope was hidden, so refreshes of a
                // visible envelope do not replay it.
                if (id_live_red_envelope_lr.getVisibility() == View.GONE) {
                    redEnvelopeDynamicEffectDown();
                    id_live_red_envelope_lr.setVisibility(View.VISIBLE);
                }
                redEnvelopeSecond = mOneRedEnvelope.getEnd_time();
                id_tv_live_red_envelope_num_lr.setVisibility(View.VISIBLE);
                id_tv_live_red_envelope_num_lr.setText(mOneRedEnvelope.getCount() + "");
                Glide.with(this).load(mOneRedEnvelope.getAvatar())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.default_head_picture)).into(id_riv_live_red_envelope_user_lr);
                // The countdown starts only for a positive end_time. Zero or below hides the hint.
                if (redEnvelopeSecond <= 0) {
                    id_tv_live_red_envelope_count_down_hint_lr.setVisibility(View.GONE);
                } else {
                    redEnvelopeDown();
                }
            }
        });
    }

    /**
     * red envelope result
     *
     * @param type  0   没中奖    1   中奖
     * @param money 金额
     */
    public void redEnvelopeResult(int type, String resultNickname, String money, String resultAvatar) {
        // type 0 means no prize and 1 means a prize. The dialog may be closed with back but not by
        // an outside touch.
        new LiveRedEnvelopeResultDialog(this, mLiveOrientation, type, resultNickname, money, resultAvatar).builder()
                .setCancelable(true).setCanceledOnTouchOutside(false).show();
        // Reloads after each result, so the next envelope shows or the entry hides.
        initLuckMoneyData();
    }


    /**
     * ============================== 获取直播间红包  结束 ===================================
     */


    /**
     * 开始直播
     */
    private void initStartLive() {
        // Sends live_id to restart the live. The response is only logged.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> map = new HashMap<>();
            map.put("live_id", mLiveId);
            new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                    .post("/api/api/live/start", map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("LiveLog", "暂停后开始直播--onError\uff0d\uff0d\uff0d");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String string = new String(responseBody.bytes());
                                LogUtils.e("LiveLog", " 暂停后开始直播－－－" + string);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 直播开始的时候获取弹窗
     */
    private void initProductsPopup() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate.Builder builder = new Novate.Builder(this);
            Novate novate = builder.addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            novate.get("/api/api/live/products/popup?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "--  直播弹窗产品---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  直播弹窗产品---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                mProductsPopupList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    LiveProducts mLiveProducts = new LiveProducts();
                                    mLiveProducts.setThumb(object.getString("img"));
                                    mLiveProducts.setPrice(object.getString("price"));
                                    mLiveProducts.setId(object.getString("id"));
                                    mLiveProducts.setProduct_type(object.getString("type"));
                                    mLiveProducts.setTitle(object.getString("title"));
                                    mLiveProducts.setTime(object.getInt("time"));
                                    mProductsPopupList.add(mLiveProducts);
                                }
                                Collections.sort(mProductsPopupList, (o1, o2) -> {
                                    if (o1.getTime() < o2.getTime()) {
                                        return -1;
                                    }
                                    return 0;
                                });
                                // -1 means no product is still ahead of the current live offset,
                                // so no poller is started.
                                mProductsPopupPos = getProductsPopupPos();
                                if (mProductsPopupPos != -1) {
                                    videoCurrentDuration();
                                }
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
     * Returns the first index whose time is later than pseudo_live_diff_seconds. Returns -1 when
     * there is no video view or the list is null or empty. With times 30, 60 and 90 and a diff of
     * 45, the result is 1.
     */
    private int getProductsPopupPos() {
        if (mCdnVideo == null) {
            return -1;
        }
        if (mProductsPopupList == null) {
            return -1;
        }
        if (mProductsPopupList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < mProductsPopupList.size(); i++) {
            // Same value on every pass. Products at or before this offset are skipped.
            long currentDuration = liveInfo.getPseudo_live_diff_seconds();
            if (currentDuration < mProductsPopupList.get(i).getTime()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls once per second while keepTrue is set. The UI work is posted to the main thread
     * because the player and views are touched there.
     */
    private void videoCurrentDuration() {
        new Thread() {
            @Override
            public void run() {
                while (keepTrue) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        // Once the index passes the last product, keepTrue is cleared and the loop
                        // ends after this tick.
                        if (mProductsPopupPos > mProductsPopupList.size() - 1) {
                            keepTrue = false;
                        } else {
                            if (mCdnVideo != null) {
                                // Converts the player position from milliseconds to whole seconds,
                                // so 61500 becomes 61. A product pops only when this equals its
                                // time exactly.
                                int currentPosition = (int) mCdnVideo.getCurrentPosition() / 1000;
                                if (currentPosition == mProductsPopupList.get(mProductsPopupPos).getTime()) {
                                    mUserPushProducts = mProductsPopupList.get(mProductsPopupPos);
                                    // Moves the index past the product just shown, so each product
                                    // pops at most once per pass.
                                    mProductsPopupPos = mProductsPopupPos + 1;
                                    showHotProduct();
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    class MyChannelListener implements RtmChannelListener {

        // 从远端接收线上有⼈加⼊频道的通知 (接收⽅)
        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {
        }

        // 从远端接收线上有人离开频道的通知 (接收方)
        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        }

        // 从远端接收线上频道属性更新的通知 (接收方)
        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
        }

        // 从远端接收线上的⽂本消息 (接收⽅)
        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember member) {
            runOnUiThread(() -> {
                if (rtmMessage.getText() == null) {
                    return;
                }
                byte[] rawMessage = rtmMessage.getRawMessage();
                String content = rtmMessage.getText();
                switch (rawMessage[0]) {
                    case 7:
                        if (content.equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                            is_admin = 1;
                            showToast("您已被添加为管理员");
                        }
                        break;
                    case 8:
                        if (content.equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                            is_admin = 0;
                            showToast("您已被解除管理员权限");
                        }
                        break;
                    case 5:
                        if (content.equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                            is_muted = 1;
                            id_tv_live_user_chat_lr.setText("已禁言");
                            showToast("您已被禁言");
                        }
                        break;
                    case 6:
                        if (content.equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                            is_muted = 0;
                            id_tv_live_user_chat_lr.setText("聊一聊…");
                            showToast("您已被解禁");
                        }
                        break;
                    case 4:
                        if (content.equals(SharedPreferencesUtil.getUserId(LiveActivity.this))) {
                            showToast("您已被踢出房间");
                            onBackPressed();
                            initSignOut(false);
                        }
                        break;
                    case 3://接收用户发送的弹幕
                        initGetUser(member.getUserId(), content);
                        break;
                    case 11:
                        LogUtils.e("LIJIE", "邀请等待接听人的uid-------" + content);//为空时取消
                        LogUtils.e("LIJIE", "getUserId-------" + member.getUserId());
                        if (!TextUtils.isEmpty(member.getUserId()) &&
                                !member.getUserId().equals(SharedPreferencesUtil.getUserId(LiveActivity.this)) &&
                                (is_anchor == 1 || is_admin == 1)) {//管理员和主播都可以
                            if (!TextUtils.isEmpty(content)) {//被邀请人打开接听页面
                                waitingConnectionUidDown(content);
                            } else {//被邀请人接收到 取消页面
                                waitingConnectionUidCancel();
                            }
                        }
                        break;
                    case 9:
                        showToast("精彩直播马上开始");
                        status = 1;
                        if (is_anchor == 0) {
                            isCountDownEnd = true;
                            initShowMoneyView(1);
                        }
                        if (connection_type == 3) {
                            initHangUp();
                        }
                        break;
                    case 10:
                        LogUtils.e("LIJIE", "主播结束直播");
                        initIntentLiveEnd();
                        break;
                }
            });
        }

        // 接收线上图⽚消息 (接收⽅)
        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        // 接收线上⽂件消息 (接收⽅)
        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        // 频道成员数量变更回调
        @Override
        public void onMemberCountUpdated(int i) {
            runOnUiThread(() -> {
                if (max_people < i) {
                    max_people = i;
                }
            });
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                final int count = (int) msg.obj;
                if (id_tv_count_down_lr != null) {
                    id_tv_count_down_lr.setText(count + "");
                    if (count > 0) {
                        Message message = this.obtainMessage();
                        message.what = 1;
                        message.obj = (count - 1);
                        this.sendMessageDelayed(message, 1000);
                        if (count == 5) {
                            YoYo.with(Techniques.Bounce).duration(1000).playOn(id_tv_count_down_lr);
                        } else {
                            YoYo.with(Techniques.Landing).duration(1000).playOn(id_tv_count_down_lr);
                        }
                    } else {
                        mMessageType = 9;
                        sendChannelMessage(mMessageType, "主播开始直播");
                        rtcEngine().muteLocalVideoStream(false);
                        rtcEngine().muteLocalAudioStream(false);
                        id_tv_count_down_lr.setVisibility(View.GONE);
                        initPushLiveCdn();
                    }
                }
            }
        }
    }
}
