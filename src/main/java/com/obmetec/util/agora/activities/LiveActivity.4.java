package com.obmetec.util.agora.activities;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ForegroundService;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.SoftKeyBroadManager;
import com.obmetec.util.agora.adapter.MessageAdapter;
import com.obmetec.util.agora.model.MessageBean;
import com.obmetec.util.agora.rtc.RecyclerViewScrollListener;
import com.obmetec.util.agora.stats.VideoPlayerListener;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.util.view.LivePlayVideoDialog;
import com.obmetec.util.view.LiveUserLotteryWinningListDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.ScreenListener;
import com.obmetec.util.view.ShareDialog;

import io.agora.RtcChannelPublishHelper;
import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.rtc.mediaio.AgoraDefaultSource;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.live_room_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    @BindView(R.id.id_ll_user_live_broken_net_work)
    LinearLayout id_ll_user_live_broken_net_work;
    @BindView(R.id.id_rv_message_list)
    RecyclerView id_rv_message_list;
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    @BindView(R.id.id_tv_live_new_message_lr)
    TextView id_tv_live_new_message_lr;
    @BindView(R.id.id_iv_fabulous_more)
    Button id_iv_fabulous_more;
    @BindView(R.id.id_iv_user_fabulous_more)
    Button id_iv_user_fabulous_more;
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;
    @BindView(R.id.id_ll_share_dialog_lr)
    LinearLayout id_ll_share_dialog_lr;
    @BindView(R.id.id_iv_music_identification_lv)
    ImageView id_iv_music_identification_lv;
    @BindView(R.id.id_ll_video_stop_view_lv)
    LinearLayout id_ll_video_stop_view_lv;
    @BindView(R.id.id_tv_video_duration_lv)
    TextView id_tv_video_duration_lv;
    @BindView(R.id.id_tv_play_video_position_lv)
    TextView id_tv_play_video_position_lv;

    private String mCDNUrl;
    private ScreenListener mScreenListener;
    private int connection_type;
    private final List<MessageBean> mMessageBeanList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    private boolean mIsScrollToBottom = true;
    private int mLiveOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int lotterySecond;
    private String lotteryId;
    public int heightPixel;
    public int widthPixels;
    private boolean mScreenSwitch = true; //屏幕开关
    public String mPlayVideoId = null;
    private final List<String> mWhoHereList = new ArrayList<>();
    private AgoraMediaPlayerKit mediaPlayerKit;
    private RtcChannelPublishHelper rtcChannelPublishHelper = null;
    private boolean keepTrue;
    private RtmClientListener mClientListener;
    private DanmakuContext mDanmakuContext;
    private String mLiveId;
    private RtmCallManager mRtmCallManager;
    private RtmClient mRtmClient;
    private String snUrl;
    private UMWeb web;
    private int danmakuThisIndex = 0;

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

    private BaseDanmakuParser mParser;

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
}
