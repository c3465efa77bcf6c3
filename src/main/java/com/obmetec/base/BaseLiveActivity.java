/*
 * Base for live video screens. onCreate inflates the subclass layout with no entry animation,
 * binds views, hides the status bar, records display metrics, and creates the RTC engine and chat
 * manager before calling initView, so subclasses can use rtcEngine(), engineConfig(),
 * statsManager() and getChatManager() there. Engine callbacks go to the AgoraEventHandler the
 * engine was created with. Subclasses add or remove listeners on it through registerEventHandler
 * or registerRtcEventHandler. The EventHandler callbacks here are empty, so a subclass overrides
 * only those it needs.
 */
package com.obmetec.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmetec.R;
import com.obmetec.util.agora.rtc.AgoraEventHandler;
import com.obmetec.util.agora.rtc.EngineConfig;
import com.obmetec.util.agora.rtc.EventHandler;
import com.obmetec.util.agora.stats.StatsManager;
import com.obmetec.util.agora.utils.ChatManager;
import com.obmetec.util.agora.utils.PrefManager;
import com.obmetec.util.agora.utils.WindowUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public abstract class BaseLiveActivity extends AppCompatActivity implements EventHandler {

    private Unbinder unbinder;
    public abstract int getLayoutId();
    public abstract void initView();
    /**
     * Filled in onCreate by getDisplayMetrics before initView runs.
     */
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    /**
     * Taken from the widget_size_10 dimension resource, not measured from the window.
     */
    protected int mStatusBarHeight;

    private RtcEngine mRtcEngine;
    /**
     * Each activity gets one config, one event handler and one stats manager, created with it and
     * never replaced; the accessors below return these same objects.
     */
    private final EngineConfig mGlobalConfig = new EngineConfig();
    private final AgoraEventHandler mHandler = new AgoraEventHandler();
    private final StatsManager mStatsManager = new StatsManager();

    private ChatManager mChatManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        overridePendingTransition(0, 0);
        unbinder= ButterKnife.bind(this);
        WindowUtil.hideWindowStatusBar(getWindow());

        setGlobalLayoutListener();
        getDisplayMetrics();
        initStatusBarHeight();

        initRtcEngine();
        initView();


    }

    public void initRtcEngine() {
        try {
            // The app id comes from a string resource; the mHandler passed here is the same object
            // that registerEventHandler adds listeners to.
            String appId = getResources().getString(R.string.private_app_id);
            mRtcEngine = RtcEngine.create(getApplicationContext(), appId, mHandler);
            // Uses the live-broadcasting channel profile with video enabled; initConfig then
            // applies stored preferences to mGlobalConfig.
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();

            // chatManager
            mChatManager = new ChatManager(this);
            mChatManager.init();

            // Global configuration
            initConfig();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked with the full stack trace in its message, so
            // onCreate fails rather than continuing without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error" + Log.getStackTraceString(e));
        }
    }

    private void setGlobalLayoutListener() {
        final View layout = findViewById(android.R.id.content);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so onGlobalLayoutCompleted
                // runs once, after the first layout pass of the content view.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onGlobalLayoutCompleted();
            }
        });
    }

    private void getDisplayMetrics() {
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    private void initStatusBarHeight() {
        mStatusBarHeight = (int) getResources().getDimension(R.dimen.widget_size_10);
    }

    /**
     * Hook with an empty default; override it to act once views have real sizes.
     */
    protected void onGlobalLayoutCompleted() {

    }
    /**
     * Returns the same object as engineConfig().
     */
    protected EngineConfig config() {
        return engineConfig();
    }

    protected void registerRtcEventHandler(EventHandler handler) {
        registerEventHandler(handler);
    }

    protected void removeRtcEventHandler(EventHandler handler) {
        removeEventHandler(handler);
    }
    private void initConfig() {
        SharedPreferences pref = PrefManager.getPreferences(getApplicationContext());
        EngineConfig config = mGlobalConfig;
        // The index defaults to 2 when the preference has never been written.
        config.setVideoDimenIndex(pref.getInt("pref_profile_index", 2));

        // One flag, off by default, drives both the config and the stats manager so they stay in
        // step.
        boolean showStats = pref.getBoolean("pref_enable_stats", false);
        config.setIfShowVideoStats(showStats);
        mStatsManager.enableStats(showStats);

    }
    public EngineConfig engineConfig() {
        return mGlobalConfig;
    }

    public RtcEngine rtcEngine() {
        return mRtcEngine;
    }

    public StatsManager statsManager() {
        return mStatsManager;
    }

    public ChatManager getChatManager() {
        return mChatManager;
    }

    public void registerEventHandler(EventHandler handler) {
        mHandler.addHandler(handler);
    }

    public void removeEventHandler(EventHandler handler) {
        mHandler.removeHandler(handler);
    }
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the bottom slide animations then replace the default
        // exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }


}
