/*
 * Extends the JzvdStd player view with its own layout, a playback-speed dialog, a
 * hold-for-double-speed gesture, audio-only and fullscreen control panels, and buttons that pass
 * purchase, retry, next-lesson, share and picture-in-picture actions to a hosting
 * XLZVideoDetailActivity. init finds the extra views once super.init has run, so those fields are
 * null until then. thisSpeed is the shared playback speed: setSpeeding records it, releasing a
 * long press restores it, and startVideoAfterPreloading reapplies it along with any pending
 * mSeekProgress one second after start. Playing and pause are broadcast over EventBus as
 * VideoStartOrStopEvent 1 and 0.
 */
package com.obmetec.util.video.jzvd;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.NextVideoEvent;
import com.obmetec.util.event.VideoStartOrStopEvent;
import com.obmetec.util.video.views.LongPressEventView;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.VideoAnthologyDialog;
import com.obmetec.util.view.VideoDoubleSpeedDialog;
import com.obmetec.view.find.XLZVideoDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * XLZ 视频标准播放器（加入了改变播放速度和重试.）
 */
public class ColumnVideoStd extends cn.jzvd.JzvdStd {

    /**
     * Context given to the constructor; every host action checks that it is an
     * XLZVideoDetailActivity before casting, so in any other context those buttons do nothing.
     */
    private final Context mContext;
    public RoundImageView id_riv_audio_poster;
    /**
     * Public so the host can show or hide them; setScreenNormal hides mFullscreenVideoPayTips and
     * shows the activity's own mVideoPayTips instead.
     */
    public LinearLayout id_ll_audio_view, mFullscreenVideoPayTips, id_ll_fullscreen_try_again_cvs;
    private ImageView id_iv_in_audio_play;
    /**
     * 纯音频播放中
     */
    private TextView id_tv_audio_only_hint;
    public TextView id_tv_double_speed, id_tv_fullscreen_double_speed, id_tv_fullscreen_video_buy_or_not_cvs, id_tv_fullscreen_column_buy_or_not_cvs;
    protected RelativeLayout id_rl_video_view;
    private LinearLayout start_layout, id_ll_switch_back_to_video;
    public LinearLayout id_ll_trying_cvs;
    private TextView id_tv_trying_hint_one_cvs, id_tv_trying_hint_two_cvs;
    private FrameLayout id_fl_fullscreen_control_view;
    private ImageView id_iv_fullscreen_start;
    /**
     * Last speed recorded by setSpeeding, 1.0f meaning normal; the temporary 2.0f from a long
     * press never lands here, which is what lets the release restore the earlier speed.
     */
    public float thisSpeed = 1.0f;
    public ColumnVideoStd(Context context) {
        super(context);
        mContext = context;
    }

    public ColumnVideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Created lazily on the first click of either speed button and then reused, so the normal and
     * fullscreen buttons open the same dialog instance.
     */
    private VideoDoubleSpeedDialog mVideoDoubleSpeedDialog;



    /**
     * Calls super.init first so the views of getLayoutId's layout exist, then looks up the extra
     * views and attaches their listeners; most actions are forwarded to the host activity and do
     * nothing under any other context.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        LongPressEventView surface_container = findViewById(R.id.surface_container);
        TextView id_tv_speed_hint = findViewById(R.id.id_tv_speed_hint);
        ImageView id_iv_video_picture_in_picture = findViewById(R.id.id_iv_video_picture_in_picture);//画中画
        ImageView id_iv_video_share = findViewById(R.id.id_iv_video_share);//全屏分享
        ImageView id_iv_fullscreen_next = findViewById(R.id.id_iv_fullscreen_next);//全屏下一节课

        id_iv_in_audio_play = findViewById(R.id.id_iv_in_audio_play);
        id_ll_audio_view = findViewById(R.id.id_ll_audio_view);
        id_riv_audio_poster = findViewById(R.id.id_riv_audio_poster);

        id_tv_fullscreen_double_speed = findViewById(R.id.id_tv_fullscreen_double_speed);
        id_rl_video_view = findViewById(R.id.id_rl_video_view);
        id_tv_double_speed = findViewById(R.id.id_tv_double_speed);
        start_layout = findViewById(R.id.start_layout);
        id_tv_audio_only_hint = findViewById(R.id.id_tv_audio_only_hint);
        id_ll_switch_back_to_video = findViewById(R.id.id_ll_switch_back_to_video);


        id_ll_trying_cvs = findViewById(R.id.id_ll_trying_cvs);
        id_tv_trying_hint_one_cvs = findViewById(R.id.id_tv_trying_hint_one_cvs);
        id_tv_trying_hint_two_cvs = findViewById(R.id.id_tv_trying_hint_two_cvs);
        mFullscreenVideoPayTips = findViewById(R.id.id_ll_fullscreen_video_pay_tips_cvs);
        id_ll_fullscreen_try_again_cvs = findViewById(R.id.id_ll_fullscreen_try_again_cvs);
        id_tv_fullscreen_video_buy_or_not_cvs = findViewById(R.id.id_tv_fullscreen_video_buy_or_not_cvs);
        id_tv_fullscreen_column_buy_or_not_cvs = findViewById(R.id.id_tv_fullscreen_column_buy_or_not_cvs);
        id_fl_fullscreen_control_view = findViewById(R.id.id_fl_fullscreen_control_view);
        id_iv_fullscreen_start = findViewById(R.id.id_iv_fullscreen_start);
        TextView id_tv_video_anthology = findViewById(R.id.id_tv_video_anthology);

        // Clicks on the fullscreen pay tips go to this view's onClick, which only forwards to the
        // base class.
        mFullscreenVideoPayTips.setOnClickListener(this);
        id_iv_fullscreen_start.setOnClickListener(v -> clickStart());
        id_tv_fullscreen_video_buy_or_not_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).payVideoMoney();
            }
        });
        id_tv_fullscreen_column_buy_or_not_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).payColumnMoney();
            }
        });
        id_iv_fullscreen_next.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).nextVideoPlay(((XLZVideoDetailActivity) mContext).getNextVideoId());
            }

        });
        id_ll_fullscreen_try_again_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).tryAgain();
            }
        });

        id_ll_switch_back_to_video.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).isAudioJudge(false);
            }
        });
        id_iv_in_audio_play.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).isAudioJudge(true);
            }
        });

        id_tv_video_anthology.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                new VideoAnthologyDialog(mContext,((XLZVideoDetailActivity) mContext).mVideoId).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
            }
        });

        // Both speed buttons use the same handler and differ only in the value 1 or 2 that is
        // passed to the dialog's show.
        doubleSpeedViewOnClick(id_tv_double_speed, 1);
        doubleSpeedViewOnClick(id_tv_fullscreen_double_speed, 2);//双倍

        // Picture-in-picture needs API level 26 or higher; below that only a toast is shown, and
        // at 26 or higher the host is asked to minimize only while the state is STATE_PLAYING.
        id_iv_video_picture_in_picture.setOnClickListener(v -> {
            //画中画Android 8.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                if (state != STATE_PLAYING) {
                    ToastUtil.showCustomToast(mContext, "开始播放后 可开启画中画模式", mContext.getResources().getColor(R.color.toast_color_correct));
                } else {
                    if (mContext instanceof XLZVideoDetailActivity) {
                        ((XLZVideoDetailActivity) mContext).minimize();
                    }
                }
            } else {
                ToastUtil.showCustomToast(mContext, "当前设备暂不支持画中画模式", mContext.getResources().getColor(R.color.toast_color_correct));
            }
        });

        // Plays a 600 ms pulse animation on the share icon, then passes the "xlz_video" key to
        // AppUtils.getAuthMember.
        id_iv_video_share.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                YoYo.with(Techniques.Pulse).duration(600).playOn(v);
                AppUtils.getAuthMember(mContext, "xlz_video");
            }
        });
        // Holding on the video surface plays at 2.0f without changing thisSpeed; the speed hint's
        // visibility marks whether the boost is active.
        surface_container.setLongPressEventListener(new LongPressEventView.LongPressEventListener() {
            @Override
            public void onLongClick(View v) {
                // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even if the user has
                // turned off haptic feedback globally.
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                if (mediaInterface != null) {
                    mediaInterface.setSpeed(2.0f);
                    id_tv_speed_hint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDisLongClick(View v) {
                if (mediaInterface != null) {
                    // The speed is reset only if the hint is visible, meaning the long press
                    // actually took effect. Release returns to the recorded thisSpeed.
                    if (id_tv_speed_hint.getVisibility() == View.VISIBLE) {
                        id_tv_speed_hint.setVisibility(View.GONE);
                        mediaInterface.setSpeed(thisSpeed);
                    }
                }
            }
        });
    }

    /**
     * When isHide is true, shows the audio panel and hides the in-audio button; when false,
     * reverses that and picks a hint from the host's mVideoInfoData type: type 1 shows the
     * switch-back-to-video link, type 2 shows the audio-only hint, and other types leave both
     * views as they were.
     */
    public void controllerAudioView(boolean isHide) {
        if (isHide) {
            id_ll_audio_view.setVisibility(View.VISIBLE);
            id_iv_in_audio_play.setVisibility(View.GONE);
        } else {
            id_ll_audio_view.setVisibility(View.GONE);
            id_iv_in_audio_play.setVisibility(View.VISIBLE);
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity videoDetailActivity = (XLZVideoDetailActivity) mContext;
                if (videoDetailActivity.mVideoInfoData.getType() == 1) {
                    id_tv_audio_only_hint.setVisibility(View.GONE);
                    id_ll_switch_back_to_video.setVisibility(View.VISIBLE);
                }
                if (videoDetailActivity.mVideoInfoData.getType() == 2) {
                    id_tv_audio_only_hint.setVisibility(View.VISIBLE);
                    id_ll_switch_back_to_video.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * Attaches a click listener to textView that builds the shared speed dialog if needed and
     * shows it with i.
     */
    private void  doubleSpeedViewOnClick(TextView textView, int i) {
        textView.setOnClickListener(v -> {
            if (mVideoDoubleSpeedDialog == null) {
                mVideoDoubleSpeedDialog = new VideoDoubleSpeedDialog(mContext, this);
                mVideoDoubleSpeedDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
            }
            mVideoDoubleSpeedDialog.show(i);
        });
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

    }
    /**
     * Records and applies a speed, but only while a mediaInterface exists; if it is null the call
     * is dropped and thisSpeed keeps its old value, so startVideoAfterPreloading will not reapply
     * the new speed.
     */
    public void setSpeeding(float speed) {
        if (mediaInterface != null) {
            thisSpeed = speed;
            mediaInterface.setSpeed(speed);
        }
    }

    /**
     * Seeks at once, unlike setSeekProgress, which only stores a position for the next start.
     */
    public void setSeekToing(long seekProgress) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(seekProgress);
        }
    }

    /**
     * Position for startVideoAfterPreloading to seek to; 0 or less means no seek. It stays set
     * after use, so each later start seeks there again until setSeekProgress changes it.
     */
    private long mSeekProgress = 0;

    public void setSeekProgress(long seekProgress) {
        this.mSeekProgress = seekProgress;
    }

    /**
     * After the base start, the seek and the speed are each posted with a 1000 ms delay on a
     * Handler of the current thread's looper; for example, with mSeekProgress 90000 and thisSpeed
     * 1.5f, one second later the player seeks to 90000 and is set to 1.5f again, while at 1.0f no
     * speed call is made.
     */
    @Override
    public void startVideoAfterPreloading() {
        super.startVideoAfterPreloading();
        LogUtils.e("LIJIE", "startVideoAfterPreloading---=" + mSeekProgress);
        if (mSeekProgress > 0) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                mediaInterface.seekTo(mSeekProgress);
            }, 1000);
        }
        if (thisSpeed != 1.0f) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                setSpeeding(thisSpeed);
            }, 1000);
        }
    }

    /**
     * Only adds a log line to the base behaviour; the same holds for the state overrides below
     * that only log.
     */
    @Override
    public void startVideo() {
        super.startVideo();
        LogUtils.e("LIJIE", "startVideo");

    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtils.e("LIJIE", "onStatePreparing");

    }

    @Override
    public void onStatePreparingChangeUrl() {
        super.onStatePreparingChangeUrl();
        LogUtils.e("LIJIE", "onStatePreparingChangeUrl");
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        LogUtils.e("LIJIE", "onStatePreparingPlaying");
    }

    /**
     * Posts VideoStartOrStopEvent(1) on every entry to playing, and requests transient
     * music-stream audio focus only while mAudioManager is still null, so the request is not
     * repeated once the manager is set.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.e("LIJIE", "onStatePlaying" + state);
        EventBus.getDefault().post(new VideoStartOrStopEvent(1));
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

    }

    /**
     * Posts VideoStartOrStopEvent(0) so listeners see the pause.
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.e("LIJIE", "onStatePause");
        EventBus.getDefault().post(new VideoStartOrStopEvent(0));
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        LogUtils.e("LIJIE", "onSeekComplete");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.e("LIJIE", "onStateAutoComplete");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Always hides the poster. In fullscreen the base completion is skipped and the host is asked
     * to play getNextVideoId; in other screens the base completion runs,
     * NextVideoEvent("onAutoCompletion") is posted, and the replay text and both start buttons are
     * shown.
     */
    @Override
    public void onCompletion() {
        LogUtils.e("LIJIE", "onCompletion");
        posterImageView.setVisibility(GONE);
        if (this.screen == SCREEN_FULLSCREEN) {//全屏自动下一节课
            if (mContext instanceof XLZVideoDetailActivity) {
                ((XLZVideoDetailActivity) mContext).nextVideoPlay(((XLZVideoDetailActivity) mContext).getNextVideoId());
            }
        } else {
            super.onCompletion();
            EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
            replayTextView.setVisibility(VISIBLE);
            startButton.setVisibility(VISIBLE);
            id_iv_fullscreen_start.setVisibility(VISIBLE);
        }
    }

    /**
     * The null check allows the call before init has found id_rl_video_view.
     */
    public void isShowControls(boolean isShow) {
        if (id_rl_video_view == null) return;
        if (isShow) {
            id_rl_video_view.setVisibility(View.VISIBLE);
        } else {
            id_rl_video_view.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the small-screen controls after the base class: fullscreen button and normal speed
     * button visible, fullscreen panel gone, trial hints at font_size_12 placed 45-unit dimension
     * from the bottom, and time labels at font_size_9.
     */
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        LogUtils.e("LIJIE","setScreenNormal");
        fullscreenButton.setVisibility(VISIBLE);
        backButton.setVisibility(INVISIBLE);
        id_tv_double_speed.setVisibility(VISIBLE);
        start_layout.setVisibility(VISIBLE);
        id_fl_fullscreen_control_view.setVisibility(GONE);
        id_tv_trying_hint_one_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_12));
        id_tv_trying_hint_two_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_12));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = (int) this.getResources().getDimension(R.dimen.widget_size_45);
        layoutParams2.leftMargin = (int) this.getResources().getDimension(R.dimen.widget_size_10);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        id_ll_trying_cvs.setLayoutParams(layoutParams2);
        // A grey enlarge icon is shown while the audio panel is visible, matching clickFullscreen,
        // which refuses to go fullscreen in that mode.
        if (id_ll_audio_view.getVisibility() == VISIBLE) {
            fullscreenButton.setImageResource(R.mipmap.video_grey_enlarge_icon);
        } else {
            fullscreenButton.setImageResource(R.mipmap.video_enlarge_icon);
        }
        // Asks the host to moveToPosition, then moves a visible pay prompt from the fullscreen
        // overlay to the activity's own mVideoPayTips so it stays visible after leaving
        // fullscreen.
        if (mContext instanceof XLZVideoDetailActivity) {
            ((XLZVideoDetailActivity) mContext).moveToPosition();
            if (mFullscreenVideoPayTips.getVisibility() == VISIBLE) {
                mFullscreenVideoPayTips.setVisibility(GONE);
                ((XLZVideoDetailActivity) mContext).mVideoPayTips.setVisibility(VISIBLE);
            }
        }
        // Start button and loading bar shrink to the widget_size_30 square for the small screen.
        changeStartButtonSize((int) getResources().getDimension(R.dimen.widget_size_30));
        currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_9));
        totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_9));
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.video_fullscreen_bottom_seek_progress));
        progressBar.setThumb(this.getResources().getDrawable(R.mipmap.video_bottom_seek_poster_icon));

    }


    /**
     * Mirrors setScreenNormal for fullscreen: hides the small-screen buttons, shows the fullscreen
     * control panel, enlarges the trial hints to font_size_15 and time labels to font_size_13,
     * raises the trial layout to the widget_size_104 bottom margin, and swaps the progress bar
     * drawables.
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();

        fullscreenButton.setVisibility(GONE);
        id_tv_double_speed.setVisibility(GONE);
        start_layout.setVisibility(GONE);
        id_fl_fullscreen_control_view.setVisibility(VISIBLE);
        id_tv_trying_hint_one_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_15));
        id_tv_trying_hint_two_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_15));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = (int) this.getResources().getDimension(R.dimen.widget_size_104);
        layoutParams2.leftMargin = (int) this.getResources().getDimension(R.dimen.widget_size_10);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        id_ll_trying_cvs.setLayoutParams(layoutParams2);

        currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_13));
        totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_13));
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.video_bottom_seek_progress));
        progressBar.setThumb(this.getResources().getDrawable(R.mipmap.video_fullscreen_bottom_seek_poster_icon));
    }

    /**
     * Same as the base signature, with the fullscreen start button always given startBtn's
     * visibility so both start buttons stay in step.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        id_iv_fullscreen_start.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    /**
     * Keeps startButton and id_iv_fullscreen_start on matching states: pause icon while playing,
     * both invisible on error, play icons plus replay text after auto-complete; in other states
     * only the icons change and visibility is left as it was.
     */
    @Override
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.video_fullscreen_pause_icon);
            id_iv_fullscreen_start.setVisibility(VISIBLE);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_pause_icon);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            id_iv_fullscreen_start.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.video_play_icon);
            id_iv_fullscreen_start.setVisibility(VISIBLE);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_play_icon);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.mipmap.video_play_icon);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_play_icon);
            replayTextView.setVisibility(GONE);
        }
    }

    /**
     * Sets the start button and the loading progress bar to the same size-by-size square by
     * editing their existing layout params.
     */
    @Override
    public void changeStartButtonSize(int size) {
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.height = size;
        lp.width = size;
        lp = loadingProgressBar.getLayoutParams();
        lp.height = size;
        lp.width = size;
    }

    /**
     * Public entry to the base clickBack for callers outside the view.
     */
    public void back() {
        this.clickBack();
    }

    /**
     * Refuses with a toast while the audio panel is visible and ignores the click after
     * auto-complete; otherwise leaves fullscreen through backPress or enters it through
     * gotoFullscreen.
     */
    @Override
    protected void clickFullscreen() {
        Log.i(TAG, "onClick fullscreen [" + this.hashCode() + "] ");
        if (id_ll_audio_view.getVisibility() == VISIBLE) {
            ToastUtil.showCustomToast(mContext, "音频模式下", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (state == STATE_AUTO_COMPLETE) return;
        if (screen == SCREEN_FULLSCREEN) {
            backPress();
        } else {
            Log.d(TAG, "toFullscreenActivity [" + this.hashCode() + "] ");
            gotoFullscreen();
        }
    }

    /**
     * Returns at once without a data source, with an empty URL map, or with a null current URL. In
     * STATE_NORMAL, a URL that starts with neither "file" nor "/" while Wi-Fi is off and
     * WIFI_TIP_DIALOG_SHOWED is false opens the Wi-Fi dialog instead of playing; after
     * auto-complete a tap toggles the controls, and other states ignore the tap.
     */
    @Override
    protected void clickPoster() {
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (state == STATE_NORMAL) {
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !
                    jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(jzvdContext) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
        } else if (state == STATE_AUTO_COMPLETE) {
            onClickUiToggle();
        }
    }

    /**
     * Layout the base class uses for this player; it must contain every view id that init looks
     * up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.column_video_std;
    }
}
