/*
 * Shows one video or audio lesson and its purchase, comment, collection, episode and share
 * features. When initView or onNewIntent runs, the code reads video_id, fetches the detail JSON
 * and posts message 0 to the main-thread handler, which fills the header and then runs the intro,
 * pay-permission, play-URL and comment loads in that order; a separate request fills the episode
 * row through message 4. Playback goes through startPlayingSetting, which starts either a
 * 10-second progress reporter for permitted viewers or a one-second free-trial timer that pauses
 * at mFreeTime seconds and shows pay tips. EventBus events for next video, refresh and payment
 * rerun the detail fetch for mVideoId, and picture-in-picture adds remote back, play/pause and
 * forward actions handled by a receiver registered only while that mode is active. Network
 * callbacks write fields such as mVideoInfoData, mData, mPosition and the URLs that later steps
 * read, so the detail must arrive before the URL request is made.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.base.BaseMvpActivity;
import com.obmetec.contract.PlayBackProgressContract;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.presenter.PlaybackProgressPresenter;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ForegroundService;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.NextVideoEvent;
import com.obmetec.util.event.VideoRefresheEvent;
import com.obmetec.util.event.VideoStartOrStopEvent;
import com.obmetec.util.event.XlzVideoPayEvent;
import com.obmetec.util.video.jzvd.ColumnVideoStd;
import com.obmetec.util.video.system.JZMediaExo;
import com.obmetec.util.view.NoScrollListview;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.StatusBarUtils;
import com.obmetec.util.view.VideoScrollView;
import com.obmetec.util.view.shadowlib.MyShadowLayout;
import com.obmetec.view.find.adapter.MoreXLZVideoAdapter;
import com.obmetec.view.find.adapter.VideoDetailCommentAdapter;
import com.obmetec.view.find.bean.DynamicComment;
import com.obmetec.view.find.bean.VideoPays;
import com.obmetec.view.find.bean.VideosMore;
import com.obmetec.view.find.bean.XLZVideoDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class XLZVideoDetailActivity extends BaseMvpActivity<PlaybackProgressPresenter> implements PlayBackProgressContract.View, View.OnClickListener {
    private NoScrollListview id_nlv_video_review;
    /**
     * Bundle key under which payVideoMoney stores the VideoPays bean it passes to the order
     * screen.
     */
    public static String SER_KEY = "PAYS";
    private String videoUrl; // 视频播放地址
    private String audioUrl; // 音频地址
    private Timer mCurrentPositionTimer; //系统时钟-播放时间
    private Timer mVideoPayTimer; //系统时钟-免费试看
    /**
     * Free trial length in seconds. It is 90 until the detail response overwrites it with
     * free_time, and videoFreeTimeTask compares it against the whole-second playback position.
     */
    private int mFreeTime = 90;
    /**
     * 1 when the video is collected, 0 otherwise. It is set from the detail response and by both
     * collect callbacks, and onClick reads it to choose between the add and remove requests.
     */
    private int mIsCollect;
    private VideoDetailCommentAdapter videoDetailCommentAdapter;
    private WebView mWebVideoIntro;
    /**
     * Replaced by a new list on every comment fetch. The position that editTextComment stores
     * indexes into this list when a reply succeeds.
     */
    private List<DynamicComment> mVideoDetailCommentDatas;
    private FrameLayout id_fl_ta_more_xlz, id_fl_video_comment_vd, id_fl_show_edit_text_two_vd;
    private TextView id_tv_comment_num_one, id_tv_comment_num_two, id_tv_info_details_arrow_open_vd, id_view_blank_page_vd;
    private ImageView ib_back_video, id_iv_collect;
    private EditText id_et_reply_comment;
    private MyShadowLayout id_sl_reply_comment;
    /**
     * Episode list from the more request. It stays null until that request parses successfully,
     * and getNextVideoId and getNextIdPos read it directly.
     */
    private List<VideosMore> mData;
    private MoreXLZVideoAdapter moreXLZVideoAdapter;
    private LinearLayout id_ll_video_introduction, id_ll_video_intro_vd;
    private RecyclerView id_rv_related_video;
    private LinearLayoutManager mLinearLayoutManager;
    private ColumnVideoStd mVideoView;
    private TextView id_tv_collect, id_tv_update_video_num, id_tv_video_buy_or_not, id_tv_column_buy_or_not, id_tv_release_vd;
    private RoundImageView id_riv_posters_images_vd;
    public XLZVideoDetail mVideoInfoData;
    private RelativeLayout id_rl_bottom_view, id_rl_send_comment_view_vd;
    private SpinKitView id_spin_circle_video;
    private VideoScrollView id_sv_video_detail;
    /**
     * Reply target stored by editTextComment. Empty values mean a top-level comment, and
     * ucentorComments then leaves the reply fields out of the request.
     */
    private String mToCommentId, mToUid;
    /**
     * mCommentType 1 marks a reply whose success patches the row at mPos using commentSonCount +
     * 1. Any other type makes a successful post reload the whole comment list.
     */
    private int mCommentType, commentSonCount, mPos;
    public String mVideoId;
    /**
     * Index of the current video within mData, or -1 when it is unknown. moveToPosition skips
     * scrolling while it is -1, and getNextVideoId computes the following episode from it.
     */
    public int mPosition = -1;
    /**
     * Recomputed by initPayPermission before each load. True leads to resume-and-report playback;
     * false leads to the free-trial path in startPlayingSetting.
     */
    public boolean isWatchVideoPermission = false;
    public View mVideoPayTips;
    public FrameLayout id_fl_try_again_vpt;
    /**
     * Set to the current activity in initView and exposed statically.
     */
    public static XLZVideoDetailActivity instance;
    /**
     * share_context and share_image come from the detail response, falling back to the name and
     * the cover. share_vUrl is built only when the xlz_video event fires.
     */
    private String share_context, share_image, share_vUrl;
    /**
     * Built by setShareContent. postShareOrdinary returns without showing anything while it is
     * null.
     */
    private UMWeb web;
    private RadioButton id_rb_details_vd, id_rb_comment_vd;
    /**
     * Created only on API 26 and later. minimize and updatePictureInPictureActions use it only
     * behind the same version check.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Created and registered when picture-in-picture starts, and unregistered and cleared when it
     * ends.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Values carried in EXTRA_CONTROL_TYPE by the picture-in-picture actions; the receiver
     * switches on them.
     */
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_FORWARD = 3;
    private static final int CONTROL_TYPE_BACKOFF = 4;
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Request codes for the picture-in-picture PendingIntents. The intents differ only in their
     * extra, and extras do not make PendingIntents distinct, so distinct codes keep the actions
     * from sharing one PendingIntent and one control type.
     */
    private static final int REQUEST_PLAY = 1;
    private static final int REQUEST_PAUSE = 2;
    private static final int REQUEST_FORWARD = 3;
    private static final int REQUEST_BACKOFF = 4;
    private final String mPause = "Pause"; //暂停
    private final String mPlay = "Play"; //开始
    /**
     * Main-thread handler that network callbacks hand results to. Message 0 follows the detail
     * parse, 3 follows the comment parse and 4 follows the episode parse; each case rebuilds the
     * matching views from the fields that callback filled.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Copies the collect flag and the trial length out of the detail before
                    // initPayPermission and playback read them.
                    mIsCollect = mVideoInfoData.getIs_collect();
                    mFreeTime = mVideoInfoData.getFree_time();
                    // The share title falls back to the video name, and the share image to the
                    // cover, whenever the share value is empty.
                    if (TextUtils.isEmpty(mVideoInfoData.getShare_title())) {
                        share_context = mVideoInfoData.getName();
                    } else {
                        share_context = mVideoInfoData.getShare_title();
                    }
                    if (TextUtils.isEmpty(mVideoInfoData.getShare_thumb())) {
                        share_image = mVideoInfoData.getCover();
                    } else {
                        share_image = mVideoInfoData.getShare_thumb();
                    }
                    // An empty cover is replaced with the institution logo from preferences. This
                    // runs after share_image was chosen, so share_image can still be empty while
                    // the posters show the logo.
                    if (TextUtils.isEmpty(mVideoInfoData.getCover())) {
                        mVideoInfoData.setCover(SharedPreferencesUtil.getMechanismsLogo(XLZVideoDetailActivity.this));
                    }
                    // Type 1 is the video type in initPlayType; it also loads the cover into the
                    // player's poster view. Both types load it into the audio poster.
                    if (mVideoInfoData.getType() == 1) {
                        Glide.with(getApplicationContext()).load(mVideoInfoData.getCover()).into(mVideoView.id_riv_audio_poster);
                        Glide.with(getApplicationContext()).load(mVideoInfoData.getCover()).into(mVideoView.posterImageView);
                    } else {
                        Glide.with(getApplicationContext()).load(mVideoInfoData.getCover()).into(mVideoView.id_riv_audio_poster);
                    }
                    // With zero comments both counters show nothing rather than 0.
                    if (mVideoInfoData.getComment_num() == 0) {
                        id_tv_comment_num_one.setText("");
                        id_tv_comment_num_two.setText("");
                    } else {
                        id_tv_comment_num_one.setText(mVideoInfoData.getComment_num() + "");
                        id_tv_comment_num_two.setText(mVideoInfoData.getComment_num() + "");
                    }
                    // Order matters here. initPayPermission sets isWatchVideoPermission
                    // synchronously, and only later does the URL callback reach
                    // startPlayingSetting, which reads that flag. initVideoComment is also what
                    // finally hides the loading spinner shown by videosCommentGet.
                    initVideosIntro();
                    initPayPermission();
                    initGetVideoUrl();
                    initVideoComment();
                    if (mVideoInfoData.getHave_content() == 1) {
                        id_ll_video_introduction.setVisibility(View.VISIBLE);
                    } else {
                        id_ll_video_introduction.setVisibility(View.GONE);
                    }
                    if (mIsCollect == 0) {
                        //未收藏
                        id_tv_collect.setText("收藏");
                        id_iv_collect.setImageResource(R.mipmap.video_no_collection_icon);
                    } else {
                        //已收藏
                        id_tv_collect.setText("已收藏");
                        id_iv_collect.setImageResource(R.mipmap.video_yes_collection_icon);
                    }
                    // Persists the current video's id, title, teacher avatar and duration in
                    // shared preferences.
                    SharedPreferencesUtil.setVideoId(XLZVideoDetailActivity.this, mVideoId);
                    SharedPreferencesUtil.setVideoTitle(XLZVideoDetailActivity.this, mVideoInfoData.getName());
                    SharedPreferencesUtil.setTeacherAvatar(XLZVideoDetailActivity.this, mVideoInfoData.getAvatar());
                    SharedPreferencesUtil.setVideoDuration(XLZVideoDetailActivity.this, mVideoInfoData.getDuration());
                    AppUtils.initRequestLog(XLZVideoDetailActivity.this, mVideoInfoData.getName() + "视频");
                    break;
                case 3:
                    // A fresh adapter is built on every comment load, so positions passed to
                    // editTextComment refer to the newest list.
                    videoDetailCommentAdapter = new VideoDetailCommentAdapter(mVideoDetailCommentDatas, XLZVideoDetailActivity.this, mVideoId);
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    id_nlv_video_review.setAdapter(videoDetailCommentAdapter);
                    break;
                case 4:
                    // An empty list hides the episode header and row, but the count label is still
                    // set, to 0.
                    if (mData.size() == 0) {
                        id_fl_ta_more_xlz.setVisibility(View.GONE);
                        id_rv_related_video.setVisibility(View.GONE);
                    } else {
                        id_fl_ta_more_xlz.setVisibility(View.VISIBLE);
                        id_rv_related_video.setVisibility(View.VISIBLE);
                    }
                    id_tv_update_video_num.setText("(共" + mData.size() + "集)");
                    moreXLZVideoAdapter = new MoreXLZVideoAdapter(mData, XLZVideoDetailActivity.this);
                    // Marks the current episode using the index found while parsing the list.
                    moreXLZVideoAdapter.selectedPosition = mPosition;
                    moreXLZVideoAdapter.notifyDataSetChanged();
                    id_rv_related_video.setAdapter(moreXLZVideoAdapter);
                    // Scrolling and the item click listener need the adapter, so they are wired
                    // only after it is set.
                    initRelatedVideoEvent();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds views, sizes the player, registers for EventBus and runs initialization. The xlz_video
     * observer, tied to this activity's lifecycle, builds the share link for mVideoId, rebuilds
     * the share object and opens the share dialog.
     */
    @Override
    public void initView() {
        instance = this;
        isProhibitDoubleClick = false;
        Context context = this;
        Fresco.initialize(context);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_000000));
        // Balanced by the unregister in onDestroy. The subscriber methods below receive the
        // next-video, refresh, payment and play/pause events.
        EventBus.getDefault().register(context);
        initGetView();
        videoViewSetting();
        initialization();
        // setShareContent always builds web before postShareOrdinary runs, so the dialog's null
        // check passes once this event has fired.
        LiveEventBus.get("xlz_video").observe(this, o -> {
            share_vUrl = AppUtils.getShareHomePage(XLZVideoDetailActivity.this, "page/the-column/videoDetail?videoId=" + mVideoId + "&group_id=", "&shareId=");
            setShareContent();
            postShareOrdinary();
        });
    }

    /**
     * Reuses this instance for a new video_id. setIntent makes initIntentData read the new extra,
     * and releasing all players stops the old stream before initialization refetches.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtils.e("LIJIE", "onNewIntent");
        // Dropped here because initialization immediately creates and attaches a new presenter.
        mPresenter = null;
        ColumnVideoStd.releaseAllVideos();
        initialization();
    }

    /**
     * Creates the presenter and reads video_id, then starts the detail and episode requests. Both
     * requests use mVideoId, so initIntentData must run first.
     */
    private void initialization() {
        mPresenter = new PlaybackProgressPresenter();
        mPresenter.attachView(this);
        initIntentData();
        videosCommentGet(mVideoId);
        videosMoreData();
        AppUtils.initPostersBanner(this, this, id_riv_posters_images_vd);
    }

    /**
     * Null when the intent carries no video_id extra.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        mVideoId = intent.getStringExtra("video_id");
    }

    /**
     * Finds the views and creates the intro WebView in code, inserting it into the intro
     * container. It then wires the click, text, key, focus and scroll listeners and starts
     * ForegroundService.
     */
    @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    private void initGetView() {
        id_sv_video_detail = findViewById(R.id.id_sv_video_detail);
        id_ll_video_introduction = findViewById(R.id.id_ll_video_introduction);
        id_view_blank_page_vd = findViewById(R.id.id_view_blank_page_vd);
        id_fl_video_comment_vd = findViewById(R.id.id_fl_video_comment_vd);
        id_nlv_video_review = findViewById(R.id.id_nlv_video_review);
        ib_back_video = findViewById(R.id.ib_back_video);
        id_et_reply_comment = findViewById(R.id.id_et_reply_comment);
        id_tv_release_vd = findViewById(R.id.id_tv_release_vd);
        mVideoPayTips = findViewById(R.id.id_video_pay_tips);
        id_fl_try_again_vpt = findViewById(R.id.id_fl_try_again_vpt);
        id_tv_comment_num_one = findViewById(R.id.id_tv_comment_num_one);
        id_tv_comment_num_two = findViewById(R.id.id_tv_comment_num_two);
        RoundImageView id_riv_this_avatar_one = findViewById(R.id.id_riv_this_avatar_vd);
        RoundImageView id_riv_this_avatar_two = findViewById(R.id.id_riv_this_avatar_two_vd);
        TextView id_tv_enter_the_column = findViewById(R.id.id_tv_enter_the_column);
        id_spin_circle_video = findViewById(R.id.id_spin_circle_video);
        id_sl_reply_comment = findViewById(R.id.id_sl_reply_comment);
        FrameLayout id_fl_show_edit_text = findViewById(R.id.id_fl_show_edit_text);
        LinearLayout ll_collect = findViewById(R.id.ll_collect);
        id_iv_collect = findViewById(R.id.id_iv_collect);
        id_tv_collect = findViewById(R.id.id_tv_collect);
        id_rv_related_video = findViewById(R.id.id_rv_related_video);
        id_fl_ta_more_xlz = findViewById(R.id.id_fl_ta_more_xlz);
        id_tv_update_video_num = findViewById(R.id.id_tv_update_video_num);
        id_riv_posters_images_vd = findViewById(R.id.id_riv_posters_images_vd);
        mVideoView = findViewById(R.id.id_js_video_vd);
        id_rl_bottom_view = findViewById(R.id.id_rl_bottom_view);
        id_ll_video_intro_vd = findViewById(R.id.id_ll_video_intro_vd);
        id_tv_info_details_arrow_open_vd = findViewById(R.id.id_tv_info_details_arrow_open_vd);
        id_rl_send_comment_view_vd = findViewById(R.id.id_rl_send_comment_view_vd);
        id_fl_show_edit_text_two_vd = findViewById(R.id.id_fl_show_edit_text_two_vd);
        id_tv_video_buy_or_not = findViewById(R.id.id_tv_video_buy_or_not);
        id_tv_column_buy_or_not = findViewById(R.id.id_tv_column_buy_or_not);
        // Created in code, not inflated; onDestroy removes its children and destroys it.
        mWebVideoIntro = new WebView(this);
        mWebVideoIntro.setBackgroundColor(getResources().getColor(R.color.white));
        id_ll_video_intro_vd.addView(mWebVideoIntro);
        id_rb_details_vd = findViewById(R.id.id_rb_details_vd);
        id_rb_comment_vd = findViewById(R.id.id_rb_comment_vd);

        // Sets the player's initial screen mode to 0; later code treats screen 1 as fullscreen.
        mVideoView.setScreen(0);
        id_fl_show_edit_text.setOnClickListener(this);
        id_fl_show_edit_text_two_vd.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ib_back_video.setOnClickListener(this);
        id_tv_enter_the_column.setOnClickListener(this);
        id_fl_try_again_vpt.setOnClickListener(this);
        id_tv_release_vd.setOnClickListener(this);
        id_tv_video_buy_or_not.setOnClickListener(this);
        id_tv_column_buy_or_not.setOnClickListener(this);

        id_sv_video_detail.smoothScrollTo(0, 0);
        Glide.with(getApplicationContext()).load(SharedPreferencesUtil.getAvatar(this)).into(id_riv_this_avatar_one);
        Glide.with(getApplicationContext()).load(SharedPreferencesUtil.getAvatar(this)).into(id_riv_this_avatar_two);
        // Horizontal layout for the episode row.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_related_video.setLayoutManager(mLinearLayoutManager);
        id_rv_related_video.setHasFixedSize(true);
        id_rv_related_video.setFocusable(false);
        id_nlv_video_review.setFocusable(false);
        initWebSettings();

        // PictureInPictureParams exists only from API 26, so the builder stays null on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        // The release button doubles as a cancel button. Whitespace-only text shows the cancel
        // label in gray, and anything else shows the publish label in orange; onClick branches on
        // this label.
        id_et_reply_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(id_et_reply_comment.getText().toString().trim())) {
                    id_tv_release_vd.setText("取消");
                    id_tv_release_vd.setTextColor(getResources().getColor(R.color.gray666666));
                } else {
                    id_tv_release_vd.setText("发布");
                    id_tv_release_vd.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Enter on key-down submits like the publish button, but first checks for a stored token
        // and opens one-key login when there is none. Returning true consumes the key-down event;
        // key-up falls through.
        id_et_reply_comment.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                String reply_comment = id_et_reply_comment.getText().toString().trim();
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(XLZVideoDetailActivity.this, true))) {
                    if (!TextUtils.isEmpty(reply_comment)) {
                        ucentorComments(mVideoId, reply_comment, mToCommentId, mToUid);
                    } else {
                        ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "写下你的评论～", getResources().getColor(R.color.toast_color_correct));
                    }
                } else {
                    AppUtils.initOneKeyLogin(XLZVideoDetailActivity.this, "");
                }
                return true;
            }
            return false;
        });
        // Losing focus hides the reply box, so the box never stays open without an active input.
        id_et_reply_comment.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                id_sl_reply_comment.setVisibility(View.GONE);
            }
        });
        // Keeps the two tabs in step with the scroll position, using the comment header's top as
        // the divide; a scrollY exactly equal to that top changes nothing. The guards make
        // typefaces change only on a real switch, and the floating comment entry shows only after
        // scrolling past the comment frame.
        id_sv_video_detail.setOnScrollListener(scrollY -> {
            if (scrollY < id_rl_send_comment_view_vd.getTop() && !id_rb_details_vd.isChecked()) {
                id_rb_details_vd.setChecked(true);
                id_rb_comment_vd.setChecked(false);
                id_rb_details_vd.setTypeface(Typeface.DEFAULT_BOLD);
                id_rb_comment_vd.setTypeface(Typeface.DEFAULT);
            }
            if (scrollY > id_rl_send_comment_view_vd.getTop() && !id_rb_comment_vd.isChecked()) {
                id_rb_details_vd.setChecked(false);
                id_rb_comment_vd.setChecked(true);
                id_rb_details_vd.setTypeface(Typeface.DEFAULT);
                id_rb_comment_vd.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (scrollY < id_fl_video_comment_vd.getTop() && id_fl_show_edit_text_two_vd.getVisibility() == View.VISIBLE) {
                id_fl_show_edit_text_two_vd.setVisibility(View.GONE);
            }
            if (scrollY > id_fl_video_comment_vd.getTop() && id_fl_show_edit_text_two_vd.getVisibility() == View.GONE) {
                id_fl_show_edit_text_two_vd.setVisibility(View.VISIBLE);
            }
        });
        // Tapping a tab checks it, bolds it and jumps the scroll view to the top or to the comment
        // header.
        id_rb_details_vd.setOnClickListener(view -> {
            id_rb_details_vd.setChecked(true);
            id_rb_comment_vd.setChecked(false);
            id_rb_details_vd.setTypeface(Typeface.DEFAULT_BOLD);
            id_rb_comment_vd.setTypeface(Typeface.DEFAULT);
            id_sv_video_detail.scrollTo(0, 0);
        });
        id_rb_comment_vd.setOnClickListener(view -> {
            id_rb_details_vd.setChecked(false);
            id_rb_comment_vd.setChecked(true);
            id_rb_details_vd.setTypeface(Typeface.DEFAULT);
            id_rb_comment_vd.setTypeface(Typeface.DEFAULT_BOLD);
            id_sv_video_detail.scrollTo(0, id_rl_send_comment_view_vd.getTop());
        });
        // On API 26 and later the service is started as a foreground service; onDestroy stops it
        // in both cases.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ForegroundService.class));
        } else {
            startService(new Intent(this, ForegroundService.class));
        }
    }

    /**
     * Shows the reply box, focuses the EditText and toggles the soft keyboard. toggleSoftInput
     * flips the keyboard, so it hides the keyboard if it was already showing.
     */
    private void initShowEdit() {
        id_sl_reply_comment.setVisibility(View.VISIBLE);
        id_et_reply_comment.setFocusable(true);
        id_et_reply_comment.setFocusableInTouchMode(true);
        id_et_reply_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sizes the player container to the full screen width, with height = width / 16 * 9. For
     * example, a 1080 px wide screen gives 607.5, truncated to 607 px.
     */
    private void videoViewSetting() {
        RelativeLayout bV = findViewById(R.id.id_rl_ljvideo_layout); // 直接找到播放视频控件的父布局
        ViewGroup.LayoutParams params = bV.getLayoutParams();
        float width = getResources().getDisplayMetrics().widthPixels; // 竖屏情况下，直接获取屏幕宽即可
        float height = (getResources().getDisplayMetrics().widthPixels / 16f) * 9;// 设置视频播放控件宽高比为16:9
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 退出全屏
        params.width = (int) width;
        params.height = (int) height;
        bV.setLayoutParams(params);
    }

    /*
     * WebView网页设置：JS支持、缓存、DOM storage、图片加载、JS弹窗
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // Settings for the intro WebView only. JavaScript and DOM storage allow the page built in
        // initVideosIntro to run its script block.
        WebSettings webSettings = mWebVideoIntro.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//缩放到屏幕的大小
        webSettings.setAppCacheEnabled(true); // 缓存相关
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Turns page alert() calls into a native dialog that cannot be cancelled. The OK button
        // calls result.confirm so the page's script resumes, and returning true tells WebView the
        // alert was handled.
        mWebVideoIntro.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(XLZVideoDetailActivity.this);
                builder.setTitle("提示!").setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                return true;
            }
        });

        mWebVideoIntro.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * WebView内点击链接时在当前WebView中打开
     */
    private static class HelloWebViewClient extends WebViewClient {
        /**
         * Loading the URL into the same view and returning true keeps navigation inside the intro
         * WebView rather than passing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Fetches the video detail, not comments. It hides the page behind the spinner, GETs the v2
     * detail endpoint, parses data plus its teacher, config and optional share_data into a new
     * mVideoInfoData, and posts message 0. When a token is stored it also POSTs the video to the
     * viewing history.
     */
    private void videosCommentGet(String video_id) {
        id_sv_video_detail.setVisibility(View.GONE);
        id_spin_circle_video.setVisibility(View.VISIBLE);
        // The same map is filled later with video_id and mechanism_id for the history POST.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(XLZVideoDetailActivity.this).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addCache(false).addLog(false).addHeader(AppUtils.getHeader(XLZVideoDetailActivity.this)).build().get("/api/api/v2/videos/" + video_id, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  视频详情---onError" + e.getCode());
                // Only a 404 shows the failure toast and restores the page; any other error code
                // leaves the spinner showing.
                if (e.getCode() == 404) {
                    ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "数据请求失败", getResources().getColor(R.color.toast_color_error));
                    if (null != id_spin_circle_video) {
                        id_spin_circle_video.setVisibility(View.GONE);
                        id_sv_video_detail.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String res = new String(responseBody.bytes());
                    LogUtils.e("--  视频详情---onNext" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    // The new object replaces the old one before the code check, so a non-200
                    // response leaves an empty detail and posts no message.
                    mVideoInfoData = new XLZVideoDetail();
                    if (code == 200) {
                        final JSONObject object = jsonObject.getJSONObject("data");
                        // getJSONObject throws when teacher (or config below) is missing, which
                        // ends the parse in the catch without posting message 0. share_data uses
                        // opt and may be absent.
                        JSONObject teacher = object.getJSONObject("teacher");
                        JSONObject share = object.optJSONObject("share_data");
                        mVideoInfoData.setId(object.getString("id"));
                        mVideoInfoData.setName(object.getString("name"));
                        mVideoInfoData.setCover(object.getString("cover"));
                        mVideoInfoData.setUser_id(object.getString("user_id"));
                        mVideoInfoData.setCreate_time(object.getString("create_time"));
                        mVideoInfoData.setPayment(object.getString("payment"));
                        mVideoInfoData.setIs_charge(object.getString("is_charge"));
                        mVideoInfoData.setDuration(object.getString("duration"));
                        mVideoInfoData.setType(object.getInt("type"));
                        mVideoInfoData.setComment_num(object.getInt("comment_num"));
                        mVideoInfoData.setHave_content(object.getInt("have_content"));
                        mVideoInfoData.setContent(object.getString("content"));
                        mVideoInfoData.setFree_time(object.getInt("free_time"));
                        mVideoInfoData.setPlay_num(object.getString("play_num"));
                        mVideoInfoData.setIs_allow(object.getInt("is_allow"));
                        mVideoInfoData.setIs_collect(object.getInt("is_collect"));
                        mVideoInfoData.setIs_single_buy(object.getInt("is_single_buy"));
                        mVideoInfoData.setExpire_days(object.getInt("expire_days"));
                        mVideoInfoData.setPlayback_progress(object.getInt("playback_progress"));
                        mVideoInfoData.setUid(teacher.getString("uid"));
                        mVideoInfoData.setNickname(teacher.getString("nickname"));
                        mVideoInfoData.setAvatar(teacher.getString("avatar"));
                        mVideoInfoData.setSign(teacher.getString("sign"));
                        mVideoInfoData.setRank(teacher.getString("rank"));
                        mVideoInfoData.setLevel(teacher.getString("level"));
                        mVideoInfoData.setIs_reward(teacher.getString("is_reward"));
                        JSONObject config = teacher.getJSONObject("config");
                        mVideoInfoData.setVip_free_viewing(config.getInt("vip_free_viewing"));
                        mVideoInfoData.setIs_buy_one(config.getInt("is_buy_one"));
                        mVideoInfoData.setStatus(config.getInt("status"));
                        mVideoInfoData.setThumb(config.getString("thumb"));
                        mVideoInfoData.setFirst_month(config.getString("first_month"));
                        mVideoInfoData.setHalt_year(config.getString("halt_year"));
                        mVideoInfoData.setYear(config.getString("year"));
                        // Share fields are filled only for a present, non-empty share_data;
                        // otherwise the handler's fallbacks apply.
                        if (share != null && share.length() > 0) {
                            mVideoInfoData.setShare_title(share.getString("share_title"));
                            mVideoInfoData.setShare_subheading(share.getString("share_subheading"));
                            mVideoInfoData.setShare_thumb(share.getString("share_thumb"));
                            mVideoInfoData.setShare_url(share.getString("share_url"));
                        }
                        // Hands off to the main thread, where the handler reads mVideoInfoData.
                        handler.sendEmptyMessage(0);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Every request on this screen is tagged "events" so onBackPressed can cancel them
        // together.
        RxApiManager.get().add("events", subscription);
        // The history POST is made only when a token is stored, that is, for logged-in users.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this).addParameters(params).baseUrl(RequestPath.SERVER_PATH).addCache(false).addLog(false).addHeader(AppUtils.getHeader(this)).build();
            params.put("video_id", mVideoId);
            params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
            Subscription subscriptionHistory = novate.post("/v1/ucentor/histories", params, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  视频加入历史记录---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String res = new String(responseBody.bytes());
                        LogUtils.e("--  视频加入历史记录---onNext" + res);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            RxApiManager.get().add("events", subscriptionHistory);
        }
    }

    /**
     * Decides isWatchVideoPermission and the two purchase buttons. Examples: is_allow 0,
     * is_buy_one 1, payment "0.00" gives the free-episode label and permission true; is_allow 0,
     * is_buy_one 0, year and payment "0.00" gives the free-column label and permission true;
     * is_allow 1 without a single purchase and expire_days 0 gives the expired label and
     * permission false.
     */
    private void initPayPermission() {
        // Empty prices default to "0.00" so the Float.parseFloat calls below receive a number.
        if (TextUtils.isEmpty(mVideoInfoData.getPayment())) {
            mVideoInfoData.setPayment("0.00");
        }
        if (TextUtils.isEmpty(mVideoInfoData.getYear())) {
            mVideoInfoData.setYear("0.00");
        }
        if (mVideoInfoData.getIs_allow() == 0) {
            isWatchVideoPermission = false;
            id_tv_video_buy_or_not.setBackgroundResource(R.drawable.yellow_translucent_fillet_ff7a2e_20dp_shape);
            id_tv_column_buy_or_not.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
            id_tv_column_buy_or_not.setBackgroundResource(R.drawable.yellow_fillet_ff7a2e_20dp_shape);
            id_tv_column_buy_or_not.setTextColor(getResources().getColor(R.color.white));
            // is_buy_one为1时可单集购买，同时显示单集和专栏两个按钮
            if (mVideoInfoData.getIs_buy_one() == 1) {
                id_tv_video_buy_or_not.setVisibility(View.VISIBLE);
                id_tv_column_buy_or_not.setVisibility(View.VISIBLE);
                // A price above zero offers the single episode for purchase, both on the page and
                // in the fullscreen overlay. Zero shows the free-episode label and grants
                // permission.
                if (Float.parseFloat(mVideoInfoData.getPayment()) > 0) {
                    id_tv_video_buy_or_not.setText("¥" + mVideoInfoData.getPayment() + "买单集");
                    mVideoView.id_tv_fullscreen_video_buy_or_not_cvs.setText("¥" + mVideoInfoData.getPayment() + "买单集");
                } else {
                    id_tv_video_buy_or_not.setText("本集视频免费");
                    mVideoView.id_tv_fullscreen_video_buy_or_not_cvs.setText("本集视频免费");
                    isWatchVideoPermission = true;
                }
            } else {
                // Without single-episode sales, only the column purchase button remains.
                id_tv_video_buy_or_not.setVisibility(View.GONE);
                mVideoView.id_tv_fullscreen_video_buy_or_not_cvs.setVisibility(View.GONE);
                id_tv_column_buy_or_not.setVisibility(View.VISIBLE);
            }
            // The column price sets the column button. A free column grants permission only when
            // the episode price is also zero.
            if (Float.parseFloat(mVideoInfoData.getYear()) > 0) {
                id_tv_column_buy_or_not.setText("¥" + mVideoInfoData.getYear() + "买专栏");
                mVideoView.id_tv_fullscreen_column_buy_or_not_cvs.setText("¥" + mVideoInfoData.getYear() + "买专栏");
            } else {
                id_tv_column_buy_or_not.setText("本专栏免费");
                mVideoView.id_tv_fullscreen_column_buy_or_not_cvs.setText("本专栏免费");
                if (Float.parseFloat(mVideoInfoData.getPayment()) == 0) {
                    isWatchVideoPermission = true;
                }
            }
        } else {
            //is_allow不为0：已有观看权限
            isWatchVideoPermission = true;
            // A single purchase shows a gray bought label. When config status is 1 the column
            // purchase is still offered in orange; otherwise the column button is hidden and the
            // episode label stretches to full width.
            if (mVideoInfoData.getIs_single_buy() == 1) {
                id_tv_video_buy_or_not.setVisibility(View.VISIBLE);
                id_tv_video_buy_or_not.setText("已购买本集");
                id_tv_video_buy_or_not.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_video_buy_or_not.setBackgroundResource(R.drawable.gray_fillet_f3f3f3_20dp_shape);
                if (mVideoInfoData.getStatus() == 1) {
                    id_tv_column_buy_or_not.setVisibility(View.VISIBLE);
                    id_tv_column_buy_or_not.setBackgroundResource(R.drawable.yellow_fillet_ff7a2e_20dp_shape);
                    id_tv_column_buy_or_not.setTextColor(getResources().getColor(R.color.white));
                    if (Float.parseFloat(mVideoInfoData.getYear()) > 0) {
                        id_tv_column_buy_or_not.setText("¥" + mVideoInfoData.getYear() + "买专栏");
                    } else {
                        id_tv_column_buy_or_not.setText("本专栏免费");
                    }
                } else {
                    id_tv_column_buy_or_not.setVisibility(View.GONE);
                    ViewGroup.LayoutParams linearParams = id_tv_video_buy_or_not.getLayoutParams();
                    linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    id_tv_video_buy_or_not.setLayoutParams(linearParams);
                }
            } else {
                // Access without a single purchase turns the column button into a gray label. It
                // shows the days left, or, when expire_days is 0 or less, the expired text with
                // permission withdrawn.
                id_tv_video_buy_or_not.setVisibility(View.GONE);
                id_tv_column_buy_or_not.setVisibility(View.VISIBLE);
                id_tv_column_buy_or_not.setBackgroundResource(R.drawable.gray_fillet_f3f3f3_20dp_shape);
                id_tv_column_buy_or_not.setTextColor(getResources().getColor(R.color.gray999999));
                if (mVideoInfoData.getExpire_days() > 0) {
                    id_tv_column_buy_or_not.setText(mVideoInfoData.getExpire_days() + "天后到期");
                } else {
                    isWatchVideoPermission = false;
                    id_tv_column_buy_or_not.setText("已到期");
                }
            }
        }
    }

    /**
     * Fetches the playable URLs from the auth endpoint, then calls initPlayType. tryAgain also
     * calls this, which restarts playback and the trial timer.
     */
    private void initGetVideoUrl() {
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(XLZVideoDetailActivity.this).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build().get("/api/api/videos/" + mVideoId + "/auth", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取播放URL---onError" + e.getCode());
                if (e.getCode() == 404) {
                    ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "数据请求失败", getResources().getColor(R.color.toast_color_error));
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String res = new String(responseBody.bytes());
                    LogUtils.e("--  获取播放URL---onNext" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null && object.length() > 0) {
                            // optString returns an empty string for a missing key, so
                            // TextUtils.isEmpty covers both absent and blank HLS URLs before
                            // falling back to file_url.
                            String hls_url = object.optString("hls_url"); // HLS地址
                            String file_url = object.optString("file_url"); // 文件地址
                            audioUrl = object.optString("audio_url"); // 音频地址
                            if (TextUtils.isEmpty(hls_url)) {
                                videoUrl = file_url;
                            } else {
                                videoUrl = hls_url;
                            }
                            // Reached only for a 200 response with non-empty data; otherwise
                            // nothing starts playing.
                            initPlayType();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Loads the episode list into a new mData, records the current video's index in mPosition and
     * posts message 4. Without network it only shows a toast.
     */
    private void videosMoreData() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(XLZVideoDetailActivity.this).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addCache(false).addLog(false).build().get("/api/api/v2/videos/" + mVideoId + "/more", params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  选集---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String res = new String(responseBody.bytes());
                    LogUtils.e("--  选集---onNext" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    final JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.optJSONArray("data");
                    mData = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectAudios = jsonArray.getJSONObject(i);
                            final VideosMore videosMore = new VideosMore();
                            videosMore.setId(jsonObjectAudios.getString("id"));
                            videosMore.setName(jsonObjectAudios.getString("name"));
                            mData.add(videosMore);
                            // mPosition keeps its previous value when the current id is absent
                            // from the list. If an id appears twice, the last match wins because
                            // the loop continues.
                            if (mVideoId.equals(videosMore.getId())) {
                                mPosition = i;
                            }
                        }
                        handler.sendEmptyMessage(4);
                    } else {
                        // An empty or missing array hides the episode header and row without
                        // posting to the handler.
                        id_fl_ta_more_xlz.setVisibility(View.GONE);
                        id_rv_related_video.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Wraps the HTML content in a page whose style caps img and video elements at 100% width, then
     * loads it. Two seconds later it measures the container: taller than widget_size_250 collapses
     * it to that height and shows the expand toggle; otherwise it pins the container to its
     * measured height and hides the toggle.
     */
    private void initVideosIntro() {
        String videoInfoDetails = mVideoInfoData.getContent();
        String webScript = "<html><header><style type=\"text/css\"> " + "img{max-width: 100% !important;  height: auto !important;}"
                + "video::-webkit-media-controls-enclosure {        overflow:" + "hidden; }" + "video{max-width: 100% !important;  height: auto !important;}" + "</style>" +
                AppUtils.webScriptJs + "</header>" + videoInfoDetails + "</body></html>";
        // A null base URL means relative links in the content have no server to resolve against.
        mWebVideoIntro.loadDataWithBaseURL(null, "<a onselectstart = \"return false\">" + webScript + "</a>", "text/html", "utf-8", null);
        // The delay gives the WebView time to render before the container is measured. isDestroyed
        // stops the work if the activity has already gone.
        new Handler().postDelayed(() -> {
            if (isDestroyed()) {
                return;
            }
            int height = (int) (getResources().getDimension(R.dimen.widget_size_250));
            LogUtils.e("LIJIE", "height---" + height);
            LogUtils.e("LIJIE", "id_ll_video_intro_vd.getHeight()---" + (id_ll_video_intro_vd.getHeight()));
            if (id_ll_video_intro_vd.getHeight() > height) {
                id_tv_info_details_arrow_open_vd.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                id_ll_video_intro_vd.setLayoutParams(layoutParams);
                id_tv_info_details_arrow_open_vd.setText("展开");
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, id_ll_video_intro_vd.getHeight());
                id_ll_video_intro_vd.setLayoutParams(layoutParams);
                id_tv_info_details_arrow_open_vd.setVisibility(View.GONE);
            }
            // The toggle branches on its own label. The expand label switches to wrap content and
            // the collapse label, and anything else restores the fixed height. Each intro load
            // sets a new listener in place of the old one.
            id_tv_info_details_arrow_open_vd.setOnClickListener(view -> {
                if (id_tv_info_details_arrow_open_vd.getText().toString().equals("展开")) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    id_ll_video_intro_vd.setLayoutParams(layoutParams);
                    id_tv_info_details_arrow_open_vd.setText("收起");
                    id_tv_info_details_arrow_open_vd.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_close_icon), null);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                    id_ll_video_intro_vd.setLayoutParams(layoutParams);
                    id_tv_info_details_arrow_open_vd.setText("展开");
                    id_tv_info_details_arrow_open_vd.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_open_icon), null);
                }
            });
        }, 2000);
    }

    /**
     * Posts a comment of type 1 for the video, adding to_comment_id and to_uid when a reply target
     * is set. On 200 it clears the input; a reply of type 1 then patches the row at mPos with the
     * new son count, the current user's nickname and the returned content, while any other type
     * reloads the list.
     */
    private void ucentorComments(String video_id, String reply_comment, String to_comment_id, String to_uid) {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("content", reply_comment);
        map.put("video_id", video_id);
        map.put("client_type", "2");
        if (!TextUtils.isEmpty(to_comment_id)) {
            map.put("to_comment_id", to_comment_id);
            map.put("to_uid", to_uid);
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            // The post is made only when a token is stored; without one the method does nothing
            // after the network check.
            Subscription subscription = new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCookie(false).addCache(false).build().post("/v1/ucentor/comments", map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  发表评论结果---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String res = new String(responseBody.bytes());
                        LogUtils.e("--  发表评论结果---onNext" + res);
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        // The reply box is hidden for any parsed response, whether or not it
                        // succeeded.
                        if (id_sl_reply_comment.getVisibility() == View.VISIBLE) {
                            id_sl_reply_comment.setVisibility(View.GONE);
                        }
                        if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            final JSONObject comment = data.getJSONObject("comment");
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "评论成功", getResources().getColor(R.color.toast_color_correct));
                            id_et_reply_comment.setText("");
                            if (mCommentType == 1) {
                                // For example, replying under a comment that had 3 replies sets
                                // its son count to 4.
                                int mComment_son_count = commentSonCount + 1;
                                // mPos -1 skips the in-place update, and in that case the list is
                                // not reloaded either.
                                if (mPos != -1) {
                                    LogUtils.e("LIJIE", "mPos－－－－" + mPos);
                                    final String mComment_content = comment.getString("content");
                                    DynamicComment commentDatas = mVideoDetailCommentDatas.get(mPos);
                                    commentDatas.setComment_son_count(String.valueOf(mComment_son_count));
                                    commentDatas.setComment_is_current_comment("1");
                                    commentDatas.setComment_current_name(SharedPreferencesUtil.getNickname(XLZVideoDetailActivity.this));
                                    commentDatas.setComment_current_content(mComment_content);
                                    commentDatas.setComment_last_user(SharedPreferencesUtil.getNickname(XLZVideoDetailActivity.this));
                                    videoDetailCommentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                initVideoComment();
                            }
                        } else if (code.equals("422")) {
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "评论失败", getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            RxApiManager.get().add("events", subscription);
        }
    }

    /**
     * Loads page 1 of the comments without a limit into a new list. It posts message 3 when any
     * exist and shows the blank view otherwise, then hides the spinner that videosCommentGet
     * showed and reveals the page.
     */
    private void initVideoComment() {
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(XLZVideoDetailActivity.this).addParameters(params).baseUrl(RequestPath.SERVER_PATH).addCookie(false).addCache(false).addHeader(AppUtils.getHeader(this)).build().get("/v1/comments/index/1/" + mVideoId + "?is_limit=0&page=1", params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  评论列表---onError" + e);
                // Error callbacks touch views only through runOnUiThread, and only while the
                // activity is still alive.
                runOnUiThread(() -> {
                    if (isDestroyed()) {
                        return;
                    }
                    id_nlv_video_review.setVisibility(View.GONE);
                    id_view_blank_page_vd.setVisibility(View.VISIBLE);
                    id_spin_circle_video.setVisibility(View.GONE);
                    id_sv_video_detail.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String res = new String(responseBody.bytes());
                    LogUtils.e("--  评论列表---onNext" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    mVideoDetailCommentDatas = new ArrayList<>();
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.optJSONArray("comment");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_nlv_video_review.setVisibility(View.VISIBLE);
                        id_view_blank_page_vd.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            final DynamicComment commentAll = new DynamicComment();
                            commentAll.setComment_nickname(jsonObject1.getString("nickname"));
                            commentAll.setComment_avatar(jsonObject1.getString("avatar"));
                            // son_count is kept as a string here; ucentorComments writes the
                            // incremented count back as a string.
                            commentAll.setComment_son_count(jsonObject1.getString("son_count"));
                            commentAll.setComment_user_id(jsonObject1.getString("user_id"));
                            commentAll.setComment_id(jsonObject1.getString("id"));
                            commentAll.setComment_content(jsonObject1.getString("content"));
                            commentAll.setComment_is_del(jsonObject1.getString("is_del"));
                            commentAll.setComment_last_user(jsonObject1.getString("last_user"));
                            // New rows start with no locally added reply; ucentorComments fills
                            // these three fields after a successful reply.
                            commentAll.setComment_is_current_comment("0");
                            commentAll.setComment_current_name("");
                            commentAll.setComment_current_content("");
                            mVideoDetailCommentDatas.add(commentAll);
                        }
                        handler.sendEmptyMessage(3);
                    } else {
                        id_nlv_video_review.setVisibility(View.GONE);
                        id_view_blank_page_vd.setVisibility(View.VISIBLE);
                    }
                    runOnUiThread(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        id_spin_circle_video.setVisibility(View.GONE);
                        id_sv_video_detail.setVisibility(View.VISIBLE);
                    });
                } catch (IOException | JSONException e) {
                    // A parse failure shows the blank view and reveals the page, so the spinner
                    // does not stay up.
                    e.printStackTrace();
                    id_nlv_video_review.setVisibility(View.GONE);
                    id_view_blank_page_vd.setVisibility(View.VISIBLE);
                    id_spin_circle_video.setVisibility(View.GONE);
                    id_sv_video_detail.setVisibility(View.VISIBLE);
                }
            }
        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Adds the video to the collection for the current institution when a token is stored. On 200
     * it updates the label and icon. On 422 it only sets mIsCollect to 1 and shows the server
     * message, so the next tap sends the remove request.
     */
    private void ucentorCollects(String video_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", video_id);
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCookie(false).addCache(false).build().post("/v2/ucentor/collects", map, new MyBaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  加入收藏结果---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String res = new String(responseBody.bytes());
                        LogUtils.e("--  加入收藏结果---onNext" + res);
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equals("200")) {
                            mIsCollect = 1;
                            id_tv_collect.setText("已收藏");
                            id_iv_collect.setImageResource(R.mipmap.video_yes_collection_icon);
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "收藏成功", getResources().getColor(R.color.toast_color_correct));
                        } else if (code.equals("422")) {
                            mIsCollect = 1;
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, message, getResources().getColor(R.color.toast_color_correct));
                        } else {
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, message, getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Removes the video from the collection with a DELETE whose path carries the id and
     * mechanism_id. On 422 it sets mIsCollect to 0, so the next tap tries to add the video again.
     */
    private void ucentorCollectsNo(String video_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", video_id);
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCookie(false).addCache(false).build().delete("/v2/ucentor/collects/" + video_id + "?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this), map, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  取消收藏结果---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String res = new String(responseBody.bytes());
                        LogUtils.e("--  取消收藏结果---onNext" + res);
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equals("200")) {
                            mIsCollect = 0;
                            id_tv_collect.setText("收藏");
                            id_iv_collect.setImageResource(R.mipmap.video_no_collection_icon);
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, "取消收藏成功", getResources()
                                    .getColor(R.color.toast_color_correct));
                        } else if (code.equals("422")) {
                            mIsCollect = 0;
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, message, getResources().getColor(R.color.toast_color_correct));
                        } else {
                            ToastUtil.showCustomToast(XLZVideoDetailActivity.this, message, getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stores the reply target and the bookkeeping that ucentorComments uses on success, sets the
     * input hint and opens the input. An empty to_comment_id means a top-level comment with the
     * default hint.
     */
    public void editTextComment(String to_comment_id, String to_uid, String mNickName, int son_count, int pos, int type) {
        mToCommentId = to_comment_id;
        mToUid = to_uid;
        commentSonCount = son_count;
        mPos = pos;
        mCommentType = type;
        if (!TextUtils.isEmpty(mToCommentId)) {
            String string = "回复@" + mNickName + "：";
            int length = string.length();
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            // Grays from index 2 up to, but not including, the final colon, which covers the @ and
            // the nickname. For example, with nickname "abc" the hint has 7 characters and the
            // span covers indices 2 to 5.
            style.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.gray999999)), 2, length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            id_et_reply_comment.setHint(style);
        } else {
            id_et_reply_comment.setHint("写下你的评论～");
        }
        initShowEdit();
    }

    /**
     * 描述：分享方法
     */
    private void postShareOrdinary() {
        // Nothing is shown until the xlz_video event has built the share object.
        if (web == null) {
            return;
        }
        // The share text is the institution name between # marks, then share_context, the
        // institution introduction and the link.
        String share_title = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + share_context + SharedPreferencesUtil.getMechanismsIntroduction(this) + share_vUrl;
        new ShareDialog(XLZVideoDetailActivity.this, XLZVideoDetailActivity.this, "video", web, share_title, share_image).builder().show();
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public void onClick(View v) {
        // Routes each clickable view. The release and buy buttons act on their current label text,
        // so changing those label strings elsewhere changes behavior here.
        switch (v.getId()) {
            case R.id.ib_back_video:
                onBackPressed();
                break;
            case R.id.ll_collect:
                // Collecting needs a video id, network and login, checked in that order; the first
                // failing check returns.
                if (TextUtils.isEmpty(mVideoId)) {
                    return;
                } else if (!NetStatusUtil.getStatus(this)) {
                    ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
                    return;
                } else if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, "");
                    return;
                }
                if (mIsCollect == 1) {
                    ucentorCollectsNo(mVideoId);
                } else {
                    ucentorCollects(mVideoId);
                }
                break;
            case R.id.id_fl_show_edit_text:
            case R.id.id_fl_show_edit_text_two_vd:
                // A top-level comment gets an empty target and type 0, so a successful post
                // reloads the list.
                editTextComment("", "", "", 0, 0, 0);
                break;
            case R.id.id_tv_enter_the_column:
                // Opens the teacher's home page with the uid from the detail; an empty uid does
                // nothing.
                if (TextUtils.isEmpty(mVideoInfoData.getUid())) {
                    return;
                }
                Intent intentTA = new Intent(this, PersonalHomeActivity.class);
                intentTA.putExtra("uid", mVideoInfoData.getUid());
                startActivity(intentTA);
                break;
            case R.id.id_fl_try_again_vpt:
                tryAgain();
                break;
            case R.id.id_tv_release_vd:
                String reply_comment;
                reply_comment = id_et_reply_comment.getText().toString().trim();
                // The publish label posts the comment, and ucentorComments itself skips the
                // request when no token is stored. The cancel label hides the box and the
                // keyboard.
                if (id_tv_release_vd.getText().toString().equals("发布")) {
                    if (!TextUtils.isEmpty(reply_comment)) {
                        ucentorComments(mVideoId, reply_comment, mToCommentId, mToUid);
                    } else {
                        ToastUtil.showCustomToast(this, "写下你的评论～", getResources().getColor(R.color.toast_color_correct));
                    }
                } else {
                    id_sl_reply_comment.setVisibility(View.GONE);
                    AppUtils.hideInput(XLZVideoDetailActivity.this);
                }
                break;
            case R.id.id_tv_video_buy_or_not:
                // Only a label containing the buy-episode text opens payment; the free and bought
                // labels do nothing.
                if (id_tv_video_buy_or_not.getText().toString().contains("买单集")) {
                    payVideoMoney();
                }
                break;
            case R.id.id_tv_column_buy_or_not:
                // Only a label containing the buy-column text opens the column purchase; the free,
                // expiry and expired labels do nothing.
                if (id_tv_column_buy_or_not.getText().toString().contains("买专栏")) {
                    payColumnMoney();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires login, then sends VideoOrderPayActivity a VideoPays bean under SER_KEY with the id,
     * share_image, name and payment price.
     */
    public void payVideoMoney() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        Bundle bundle = new Bundle();
        VideoPays bean = new VideoPays();
        bean.setVideo_id(mVideoId);
        bean.setCover(share_image);
        bean.setTitle(mVideoInfoData.getName());
        bean.setPrice(mVideoInfoData.getPayment());
        bundle.putSerializable(SER_KEY, bean);
        Intent intent = new Intent(this, VideoOrderPayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Requires login, and opens the column purchase only when the nickname, avatar and year price
     * are all non-empty; otherwise the tap does nothing. The avatar travels under the key
     * "unspecified".
     */
    public void payColumnMoney() {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        if (!TextUtils.isEmpty(mVideoInfoData.getNickname()) && !TextUtils.isEmpty(mVideoInfoData.getAvatar()) && !TextUtils.isEmpty(mVideoInfoData.getYear())) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mVideoInfoData.getUid());
            bundle.putString("nickName", mVideoInfoData.getNickname());
            bundle.putString("unspecified", mVideoInfoData.getAvatar());
            bundle.putString("twelve_month", mVideoInfoData.getYear());
            bundle.putString("order_type", "1");
            bundle.putString("buy_num", "1");
            Intent intent = new Intent(this, PersonalPayActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Scrolls the row to the current episode after a delay and makes each item switch playback
     * through nextVideoPlay.
     */
    private void initRelatedVideoEvent() {
        moveToPosition();
        moreXLZVideoAdapter.setOnItemClickListener((itemView, position) -> nextVideoPlay(mData.get(position).getId()));
    }

    /**
     * 若视频播放类型为1，默认显示的是视频播放
     * 若视频播放类型为2，默认显示的是音频播放
     */
    private void initPlayType() {
        // Type 1 plays videoUrl with the video controls. Type 2 needs audioUrl: without it, all
        // players are released and a toast is shown; with it, fullscreen is left first. Any other
        // type starts nothing. Both calls pass clearPosition false, so playback resumes from the
        // server's saved progress.
        if (mVideoInfoData.getType() == 1) {
            mVideoView.controllerAudioView(false);
            startPlayingSetting(videoUrl, false);
        }
        if (mVideoInfoData.getType() == 2) {
            if (TextUtils.isEmpty(audioUrl)) {
                ColumnVideoStd.releaseAllVideos();
                ToastUtil.showCustomToast(this, "抱歉未找到该资源", getResources().getColor(R.color.toast_color_error));
                return;
            }
            // 全屏时先退出全屏
            if (mVideoView.screen == 1) {
                mVideoView.back();
            }
            mVideoView.controllerAudioView(true);
            startPlayingSetting(audioUrl, false);
        }
    }

    /**
     * 描述：显示或隐藏付费提示，全屏时显示播放器内的全屏提示
     */
    private void payTipsViewIsVisibility(boolean pay_tips_visibility_show) {
        // Showing picks one tips view according to the screen mode, while hiding clears both, so a
        // mode change cannot leave the other one visible.
        if (pay_tips_visibility_show) {
            if (mVideoView.screen == 1) {
                mVideoView.mFullscreenVideoPayTips.setVisibility(View.VISIBLE);
            } else {
                mVideoPayTips.setVisibility(View.VISIBLE);
            }
        } else {
            mVideoPayTips.setVisibility(View.GONE);
            mVideoView.mFullscreenVideoPayTips.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches the URLs, which runs initPlayType and startPlayingSetting again and restarts the
     * trial timer.
     */
    public void tryAgain() {
        initGetVideoUrl();
    }

    /**
     * With permission, starts the progress reporter and seeks either to the player's current
     * position (clearPosition true, when switching between audio and video) or to the saved
     * progress. Without permission, seeks to 0, starts the trial timer and shows the try-again
     * hint only when mFreeTime is above 0. Then it sets up the player and the pause action for
     * picture-in-picture.
     */
    private void startPlayingSetting(String dataSource, boolean clearPosition) {
        if (isWatchVideoPermission) {
            videoCurrentPositionTask();
            if (clearPosition) {
                mVideoView.setSeekProgress(mVideoView.getCurrentPositionWhenPlaying());
            } else {
                // Saved progress is in seconds; for example 125 becomes 125000 ms. The 1000L keeps
                // the product a long, so values above 2147483 seconds do not overflow int.
                mVideoView.setSeekProgress(mVideoInfoData.getPlayback_progress() * 1000L);
            }
        } else {
            mVideoView.setSeekProgress(0);
            videoFreeTimeTask();
            if (mFreeTime > 0) {
                id_fl_try_again_vpt.setVisibility(View.VISIBLE);
                mVideoView.id_ll_fullscreen_try_again_cvs.setVisibility(View.VISIBLE);
            } else {
                id_fl_try_again_vpt.setVisibility(View.GONE);
                mVideoView.id_ll_fullscreen_try_again_cvs.setVisibility(View.GONE);
            }
        }
        mVideoView.setUp(dataSource, mVideoInfoData.getName(), mVideoView.screen, JZMediaExo.class);
        updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
        // Without the autoplay preference, the player is only set up and waits for the user to
        // start it.
        if (AppUtils.getPlaySet(this)) {
            mVideoView.startPreloading();
            mVideoView.startVideoAfterPreloading();
        }
    }

    /**
     * 获取视频播放器的当前时间-免费试看
     */
    private void videoFreeTimeTask() {
        // Cancels any earlier trial timer so only one runs. The timer fires at once and then every
        // second on its own thread, so all player and view work goes through handler.post onto the
        // main thread.
        stopVideoPayTimer();
        mVideoPayTimer = new Timer();
        mVideoPayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (isDestroyed()) {
                        return;
                    }
                    LogUtils.e("LIJIE", "--------a");
                    // Example: with mFreeTime 90, a position of 90500 ms truncates to 90, which is
                    // at least 90, so the limit is reached. If the player is not in state 5 at
                    // that moment, the timer keeps checking every second.
                    if (generateTime(mVideoView.getCurrentPositionWhenPlaying()) >= mFreeTime) {
                        LogUtils.e("LIJIE", "--------b");
                        // 5：播放中
                        if (mVideoView.state == 5) {
                            // The timer stops itself before pausing, so the tips are shown only
                            // once per trial.
                            stopVideoPayTimer();
                            ColumnVideoStd.goOnPlayOnPause();
                            payTipsViewIsVisibility(true);
                            mVideoPayTips.setOnClickListener(XLZVideoDetailActivity.this);
                            mVideoView.id_ll_trying_cvs.setVisibility(View.GONE);
                        }
                    } else {
                        LogUtils.e("LIJIE", "--------c");
                        // Before the limit the tips stay hidden and the trying hint stays visible
                        // on every tick.
                        payTipsViewIsVisibility(false);
                        mVideoView.id_ll_trying_cvs.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Repeated calls do nothing once the field is null; onDestroy and every playback switch call
     * it.
     */
    private void stopVideoPayTimer() {
        if (mVideoPayTimer != null) {
            mVideoPayTimer.cancel();
            mVideoPayTimer = null;
        }
    }

    /**
     * Public entry to the audio/video switch.
     */
    public void isAudioJudge(boolean checked) {
        audioChecked(checked);
    }

    /**
     * 描述：切换音频、视频方法
     *
     * @param checked 值为false，显示视频；值为true，显示音频动画及名称
     */
    private void audioChecked(boolean checked) {
        // The audio direction needs an audio URL and leaves fullscreen first. Both directions pass
        // clearPosition true, so playback continues from the current position instead of the saved
        // one.
        if (checked) {
            if (TextUtils.isEmpty(audioUrl)) {
                ToastUtil.showCustomToast(this, "该视频还没有音频文件", getResources().getColor(R.color.toast_color_error));
                return;
            }
            if (mVideoView.screen == 1) {
                mVideoView.back();
            }
            mVideoView.controllerAudioView(true);
            startPlayingSetting(audioUrl, true);
        } else {
            mVideoView.controllerAudioView(false);
            startPlayingSetting(videoUrl, true);
        }
    }

    /**
     * Moves the selection to videoId's index when it is found. When the id differs from the
     * current one, it stops the trial UI and playback and refetches the detail, which chains on to
     * permission, URL and comments. The same id only updates the selection.
     */
    public void nextVideoPlay(String videoId) {
        if (getNextIdPos(videoId) != -1) {
            mPosition = getNextIdPos(videoId);
            moreXLZVideoAdapter.clearSelection(mPosition);
            moreXLZVideoAdapter.notifyDataSetChanged();
        }
        if (!mVideoId.equals(videoId)) {
            mVideoId = videoId;
            stopVideoPayTimer();
            payTipsViewIsVisibility(false);
            ColumnVideoStd.goOnPlayOnPause();
            mVideoView.id_ll_trying_cvs.setVisibility(View.GONE);
            ToastUtil.showCustomToast(this, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
            videosCommentGet(mVideoId);
        }
    }

    /**
     * Waits one second after the adapter is set before scrolling. It does nothing if the activity
     * is gone or the index is still -1.
     */
    public void moveToPosition() {
        new Handler().postDelayed(() -> {
            if (isDestroyed()) {
                return;
            }
            if (mPosition == -1) {
                return;
            }
            AppUtils.moveToPosition(mLinearLayoutManager, id_rv_related_video, mPosition);
        }, 1000);
    }

    /**
     * Presenter callback for progress saves; a 200 state is only logged.
     */
    @Override
    public void onSuccess(String method, int state, String message, String data) {
        if (state == 200) {
            LogUtils.e("保存播放时长------onNext" + data);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("保存播放时长---onError" + e.getMessage());
    }

    /**
     * 每10秒上报一次当前播放进度
     */
    public void videoCurrentPositionTask() {
        // After a 10-second delay, and then every 10 seconds, reports the current whole-second
        // position through the presenter while the media interface reports playing. Any exception,
        // such as one from a null media interface, is ignored.
        stopCurrentPositionTimer();
        // This local handler shadows the field and is bound to the calling thread's looper; the
        // timer posts player reads to it.
        Handler handler = new Handler();
        mCurrentPositionTimer = new Timer();
        mCurrentPositionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        int currentPosition = generateTime(mVideoView.getCurrentPositionWhenPlaying());
                        if (mVideoView.mediaInterface.isPlaying()) {
                            LogUtils.e("LIJIE", "正在播放---" + currentPosition);
                            mPresenter.playBackProgress(SharedPreferencesUtil.getToken(XLZVideoDetailActivity.this, true),
                                    SharedPreferencesUtil.getMechanismId(XLZVideoDetailActivity.this), mVideoId, String.valueOf(currentPosition));
                        } else {
                            LogUtils.e("LIJIE", "没有播放---" + currentPosition);
                        }
                    } catch (Exception ignored) {
                    }
                });
            }
        }, 10000, 10000);
    }

    private void stopCurrentPositionTimer() {
        if (mCurrentPositionTimer != null) {
            mCurrentPositionTimer.cancel();
            mCurrentPositionTimer = null;
        }
    }

    /**
     * 毫秒转换为秒
     */
    public static int generateTime(long position) {
        // Truncates toward zero: 1999 ms gives 1 s.
        return (int) (position / 1000);
    }

    public String getNextVideoId() {
        // Wraps from the last episode back to the first. With mPosition -1 and a non-empty list,
        // mPosition + 1 is 0, so the first episode is returned.
        if (mPosition == mData.size() - 1) {
            return mData.get(0).getId() + "";
        } else {
            return mData.get(mPosition + 1).getId() + "";
        }
    }

    /**
     * Linear search that returns videoId's own index in mData, or -1 for an empty id or no match.
     */
    public int getNextIdPos(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (videoId.equals(mData.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 描述：订阅事件播放下一个
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void initNextVideoEvent(NextVideoEvent mEvent) {
        // Saves progress 0 for the current video, then switches to the next episode id in mData.
        // With POSTING this runs on whichever thread posted the event.
        LogUtils.e("LIJIE", "event--" + mEvent.getMessage());
        mPresenter.playBackProgress(SharedPreferencesUtil.getToken(XLZVideoDetailActivity.this, true),
                SharedPreferencesUtil.getMechanismId(XLZVideoDetailActivity.this), mVideoId, "0");
        nextVideoPlay(getNextVideoId());
    }

    /**
     * 描述：订阅事件刷新播放数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initVideoRefreshEvent(VideoRefresheEvent mEvent) {
        // Runs on the main thread. Stops the trial UI and playback, then refetches the detail for
        // the same id so permission and URLs are re-evaluated.
        LogUtils.e("LIJIE", "正常刷新----" + mEvent.getMessage());
        stopVideoPayTimer();
        payTipsViewIsVisibility(false);
        ColumnVideoStd.goOnPlayOnPause();
        mVideoView.id_ll_trying_cvs.setVisibility(View.GONE);
        videosCommentGet(mVideoId);
    }

    /**
     * 描述：订阅事件刷新支付成功-当前是视频付费详情
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void initXlzVideoPayEvent(XlzVideoPayEvent mEvent) {
        // The same reset as the refresh event, but it runs on the posting thread. The refetched
        // detail decides permission again through is_allow.
        LogUtils.e("LIJIE", "支付成功--" + mEvent.getMssage());
        stopVideoPayTimer();
        payTipsViewIsVisibility(false);
        ColumnVideoStd.goOnPlayOnPause();
        mVideoView.id_ll_trying_cvs.setVisibility(View.GONE);
        videosCommentGet(mVideoId);
    }

    /**
     * 描述：订阅视频播放和暂停，画中画模式下更新按钮
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoStartOrStopEvent(VideoStartOrStopEvent mEvent) {
        // Only updates the actions while in picture-in-picture. Type 1 shows the pause action; any
        // other type shows the play action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && XLZVideoDetailActivity.this.isInPictureInPictureMode()) {
            if (mEvent.getType() == 1) {
                updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
            } else {
                updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
            }
        }
    }

    private void setShareContent() {
        // The title comes from share_context, the description from the institution introduction,
        // and the thumbnail from share_image.
        String title = share_context;
        String text = SharedPreferencesUtil.getMechanismsIntroduction(this);
        web = new UMWeb(share_vUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(this, share_image));
        web.setDescription(text);
    }

    /**
     * 描述：友盟分享的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish share flows that returned to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jcxq_video_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LIJIE", "onResume");
        // Restores the back button and bottom bar when resuming outside picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !XLZVideoDetailActivity.this.isInPictureInPictureMode()) {
            ib_back_video.setVisibility(View.VISIBLE);
            id_rl_bottom_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("LIJIE", "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LIJIE", "onPause");
        // Picture-in-picture entry also pauses the activity, so the controls, back button and
        // bottom bar are hidden to leave only the video in the small window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                mVideoView.isShowControls(false);
                ib_back_video.setVisibility(View.GONE);
                id_rl_bottom_view.setVisibility(View.GONE);
            } else {
                ib_back_video.setVisibility(View.VISIBLE);
                id_rl_bottom_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("LIJIE", "onStop");
        // When picture-in-picture has been shown, stopping clears the flag and leaves through
        // onBackPressed.
        if (XlzApplication.getIsShowPip()) {
            XlzApplication.setIsShowPip(false);
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LIJIE", "onDestroy");
        // Stops both timers and all players, unregisters from EventBus, destroys the WebView and
        // stops the service.
        UMShareAPI.get(this).release();
        stopVideoPayTimer();
        stopCurrentPositionTimer();
        ColumnVideoStd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (null != mWebVideoIntro) {
            mWebVideoIntro.removeAllViews();
            mWebVideoIntro.destroy();
        }
        try {
            stopService(new Intent(this, ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("LIJIE", "onBackPressed");
        // When ColumnVideoStd.backPress returns true, the player has handled back and the screen
        // stays open. Otherwise every request tagged "events" is cancelled before the activity
        // finishes.
        if (ColumnVideoStd.backPress()) {
            return;
        }
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        LogUtils.e("LIJIE", getLocalClassName() + "onUserLeaveHint----");
        super.onUserLeaveHint();
        // Leaving the app tries to enter picture-in-picture.
        minimize();
    }

    public void minimize() {
        LogUtils.e("LIJIE", "minimize---");
        // Returns when the picture-in-picture feature is missing on API 24 or later. The player
        // must also have a non-zero size and be playing (state 5).
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (mVideoView == null) return;
        if (mVideoView.getWidth() == 0 || mVideoView.getHeight() == 0) return;
        // 仅在播放中（state为5）进入画中画
        if (mVideoView.state != 5) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置比例
            Rational rational = new Rational(mVideoView.getWidth(), mVideoView.getHeight());
            // The builder keeps the ratio, so the next line's build carries it even though this
            // build's result is discarded.
            mPictureInPictureParamsBuilder.setAspectRatio(rational).build();
            enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        }
    }

    /**
     * 更新画中画模式下的自定义按钮（后退、播放/暂停、快进）
     */
    private void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
        // Builds three actions in a fixed order: back, the given play/pause toggle, and forward.
        // Each broadcasts ACTION_MEDIA_CONTROL with its control type, and all three use the title
        // argument as their label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            final PendingIntent intent1 = PendingIntent.getBroadcast(XLZVideoDetailActivity.this, REQUEST_BACKOFF, new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_BACKOFF), 0);
            final RemoteAction action1 = new RemoteAction(Icon.createWithResource(this, R.mipmap.ic_back_off_icon), title, title, intent1);
            actions.add(action1);
            //另一个action
            final PendingIntent intent2 = PendingIntent.getBroadcast(XLZVideoDetailActivity.this, requestCode, new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType), 0);
            final RemoteAction action2 = new RemoteAction(Icon.createWithResource(this, iconId), title, title, intent2);
            actions.add(action2);
            //另一个action
            final PendingIntent intent3 = PendingIntent.getBroadcast(XLZVideoDetailActivity.this, REQUEST_FORWARD, new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_FORWARD), 0);
            final RemoteAction action3 = new RemoteAction(Icon.createWithResource(this, R.mipmap.ic_forward_icon), title, title, intent3);
            actions.add(action3);
            mPictureInPictureParamsBuilder.setActions(actions);
            setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Sets the application-wide flag that onStop checks, then registers a new receiver for the
        // action broadcasts.
        if (isInPictureInPictureMode) {
            XlzApplication.setIsShowPip(true);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }
                    // Ignores actions until the player has a media interface.
                    if (mVideoView.mediaInterface == null) return;
                    final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    LogUtils.e("LIJIE", "controlType----" + controlType);
                    switch (controlType) {
                        case CONTROL_TYPE_BACKOFF:
                            // Goes back 15 s, floored at 0; for example 10000 ms gives 0.
                            long backSet = mVideoView.getCurrentPositionWhenPlaying() - 15000;
                            backSet = backSet >= 0 ? backSet : 0;
                            mVideoView.setSeekToing(backSet);
                            break;
                        case CONTROL_TYPE_FORWARD:
                            long forwardSet = mVideoView.getCurrentPositionWhenPlaying() + 15000;
                            // Goes forward 15 s, and anything past the duration seeks to 0.
                            // Example: at 590000 ms of 600000, the target 605000 exceeds the
                            // duration, so it seeks to 0.
                            forwardSet = forwardSet <= mVideoView.getDuration() ? forwardSet : 0;
                            mVideoView.setSeekToing(forwardSet);
                            break;
                        case CONTROL_TYPE_PAUSE:
                            ColumnVideoStd.goOnPlayOnPause();
                            // After pausing, the toggle swaps to the play action so the next tap
                            // resumes.
                            updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
                            break;
                        case CONTROL_TYPE_PLAY:
                            ColumnVideoStd.goOnPlayOnResume();
                            updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
                            break;
                    }
                }
            };
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        } else {
            // Leaving picture-in-picture unregisters the receiver and restores the player
            // controls.
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            if (null == mVideoView) return;
            mVideoView.isShowControls(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
