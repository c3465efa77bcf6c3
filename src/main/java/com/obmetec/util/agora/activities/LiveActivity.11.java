package com.obmetec.util.agora.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.socialize.UMShareAPI;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ForegroundService;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.utils.MessageUtil;
import com.obmetec.util.video.jzvd.JzvdStd;
import com.obmetec.util.view.LiveGetCouponsDialog;
import com.obmetec.util.view.LiveGrabRedEnvelopeDialog;
import com.obmetec.util.view.LiveLotteryStatusDialog;
import com.obmetec.util.view.LiveLotteryTurntableDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ScreenListener;
import com.obmetec.view.find.bean.RedEnvelope;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;

import io.agora.RtcChannelPublishHelper;
import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.id_fl_live_red_envelopes_barrage_lr)
    FrameLayout id_fl_live_red_envelopes_barrage_lr;//打赏红包信息
    @BindView(R.id.id_riv_reward_avatar_lr)
    RoundImageView id_riv_reward_avatar_lr;//头像
    @BindView(R.id.id_tv_reward_nickname_lr)
    TextView id_tv_reward_nickname_lr;//昵称
    @BindView(R.id.id_tv_reward_money_lr)
    TextView id_tv_reward_money_lr;//金额

    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;//播音员在线

    @BindView(R.id.id_tv_live_lottery_count_down_hint_lr)
    TextView id_tv_live_lottery_count_down_hint_lr; //抽奖倒计时文本
    @BindView(R.id.id_tv_live_red_envelope_count_down_hint_lr)
    TextView id_tv_live_red_envelope_count_down_hint_lr;//红包倒计时文本
    @BindView(R.id.id_live_red_envelope_lr)
    FrameLayout id_live_red_envelope_lr;//红包区域

    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;

    @BindView(R.id.live_room_top_layout)
    FrameLayout topLayout;

    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;

    private LiveGetCouponsDialog mLiveGetCouponsDialog;//优惠券自动弹出提示窗
    private LiveGrabRedEnvelopeDialog mGrabRedEnvelopeDialog;//抢红包弹窗
    private LiveLotteryTurntableDialog mLotteryTurntableDialog;//抽奖转盘弹窗
    private LiveLotteryStatusDialog mLotteryStatusDialog;//中奖结果弹窗

    private Timer mAnsweringIsVisibilityTimer;//播音员在线是否隐藏时间
    private Timer mTopLayoutIsVisibilityTimer;//文字直播拖动模块是否隐藏时间
    private int lotterySecond;//抽奖倒计时
    private Timer mLotteryTimer;//抽奖计时器
    private int redEnvelopeSecond;//红包倒计时
    private Timer mRedEnvelopeTimer;//红包计时器
    private Timer mRedEnvelopeDynamicEffectTimer;//红包动态效果计时器
    private Timer mCommodityTimer;//获取直播间产品计时器
    private RedEnvelope mOneRedEnvelope;
    private CountDownTimer timer;

    private int status = 0;
    private boolean mIsInChat = false;
    private boolean isRun = true;
    public boolean isCountDownEnd = false;

    private long mSecond;
    private long day;//天
    private long hour;// 小时
    private long min;// 分钟

    private Timer mUserCouPonTimer;//获取直播间用户是否有优惠券的信息
    private Timer mWaitingConnectionTimer;//等待连麦计时器

    public String mWaitingConnectionUid;//等待连麦用户的uid
    private int waitingConnectionCountDown = 60;// 等待连麦倒计时

    private RtcChannelPublishHelper rtcChannelPublishHelper = null;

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

    private ScreenListener mScreenListener;
    private AgoraMediaPlayerKit mediaPlayerKit;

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

    private RtmClientListener mClientListener;

    private RtmClient mRtmClient;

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

    private RtmChannel mRtmChannel;

    private void leaveAndReleaseChannel() {
        // Nulled after release, so a second call does nothing.
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    private boolean keepTrue;

    /**
     * end_time must match "yyyy-MM-dd HH:mm:ss" and is read in the device's default time zone; a
     * malformed value throws ParseException, which is only printed, so no view changes.
     */
    private void initLiveCountDown(String end_time, int temporary_assignation) {
        Date now = null;
        Date date2 = null;
        try {
            now = new Date();
            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date2 = d.parse(end_time);
            // Worked example: an end time 1 d 2 h 3 min 4 s ahead gives diff = 93784000 ms, so day
            // = 1, hour = 26 - 24 = 2, min = 1563 - 1440 - 120 = 3 and mSecond = 93784 - 86400 -
            // 7200 - 180 = 4.
            long diff = (date2 != null ? date2.getTime() : 0) - now.getTime();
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
                        mRedEnvelopeTimer.cancel();
                        mRedEnvelopeTimer = null;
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
        // Only one product timer is ever created here; message 3 is first sent after 5 s, then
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

    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();
    private int speechNum = 0;
    private boolean flag = true;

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

    private final Handler mHandlerHeart = new Handler();
}
