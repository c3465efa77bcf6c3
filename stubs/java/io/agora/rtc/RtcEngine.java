// Stand-in for io.agora.rtc.RtcEngine of the Agora RTC SDK 3.x: the real SDK is native code talking to Agora's cloud,
// so it cannot run here. This one is an in-process hub: engines that join the same channel name see each other join,
// leave, change role and mute; callbacks arrive on the main looper; stats come every 2 s. No media flows.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Every engine created in the process stays in sEngines and meets others through the static
 * sChannels map, with membership changes made under LOCK, so several engines in one process can
 * see each other; the SDK supports only one engine per app.
 */
public class RtcEngine {
    private static final Object LOCK = new Object();
    private static final List<RtcEngine> sEngines = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> sChannels = new HashMap<>();
    private static final Random sRandom = new Random();
    private static RtcEngine sLastLeft;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final Map<Integer, View> mRemoteViews = new HashMap<>();
    private final Set<Integer> mVideoFrom = new HashSet<>();
    private final Set<Integer> mFirstFrames = new HashSet<>();
    private final Map<Integer, Integer> mRemoteStreamTypes = new HashMap<>();
    private final Set<String> mRtmpUrls = new HashSet<>();
    private boolean mDestroyed;
    private int mProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int mRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String mChannel;
    private int mUid;
    private long mJoinTime;
    private boolean mVideoEnabled, mDualStream, mBeautyOn, mFrontCamera = true;
    private boolean mLocalVideoOn = true, mLocalAudioOn = true;
    private boolean mVideoMuted, mAudioMuted, mAllRemoteVideoMuted, mAllRemoteAudioMuted;
    private int mRecordingVolume = 100, mPlaybackVolume = 100, mMixingVolume = 100;
    private int mAudioProfile, mAudioScenario, mLocalRenderMode = VideoCanvas.RENDER_MODE_HIDDEN, mLocalMirrorMode;
    private VideoEncoderConfiguration mEncoder;
    private BeautyOptions mBeauty;
    private IVideoSource mVideoSource;
    private View mLocalView;
    private LiveTranscoding mTranscoding;
    private String mMixingPath;
    private boolean mMixingPaused;
    private boolean mPreviewing;
    private int mEchoInterval;
    private LastmileProbeConfig mProbe;

    private final Runnable mStatsTask = new Runnable() {
        @Override
        public void run() {
            if (mDestroyed || mChannel == null) {
                return;
            }
            reportStats();
            mMain.postDelayed(this, 2000);
        }
    };

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine.create: context and appId are required");
        }
        RtcEngine engine = new RtcEngine();
        if (handler != null) {
            engine.mHandlers.add(handler);
        }
        synchronized (LOCK) {
            sEngines.add(engine);
        }
        return engine;
    }

    /** Destroys the engine that left its channel last (the app leaves right before), else the newest one. */
    public static void destroy() {
        synchronized (LOCK) {
            RtcEngine e = sEngines.contains(sLastLeft) ? sLastLeft : sEngines.isEmpty() ? null : sEngines.get(sEngines.size() - 1);
            sLastLeft = null;
            if (e == null) {
                return;
            }
            e.quit(Constants.USER_OFFLINE_QUIT);
            e.mDestroyed = true;
            e.mHandlers.clear();
            e.mMain.removeCallbacksAndMessages(null);
            sEngines.remove(e);
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    public int setChannelProfile(int profile) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (mChannel != null) return -Constants.ERR_NOT_READY;
        mProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        return api("setClientRole", clientRole(role));
    }

    private int clientRole(int role) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) return -Constants.ERR_INVALID_ARGUMENT;
        synchronized (LOCK) {
            int old = mRole;
            if (old == role) return 0;
            boolean wasSeen = visible();
            mRole = role;
            if (mChannel != null) {
                emit(h -> h.onClientRoleChanged(old, role));
                if (wasSeen != visible()) {
                    for (RtcEngine o : others()) {
                        if (visible()) appear(this, o);
                        else disappear(this, o, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The token and optionalInfo are ignored, joining always succeeds and onJoinChannelSuccess
     * reports an elapsed time of 0; the SDK checks the token when the project uses an App
     * Certificate and reports the milliseconds taken to join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (TextUtils.isEmpty(channelName)) return -Constants.ERR_INVALID_ARGUMENT;
        synchronized (LOCK) {
            if (mChannel != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            mUid = optionalUid != 0 ? optionalUid : 1 + sRandom.nextInt(Integer.MAX_VALUE - 1);
            mChannel = channelName;
            mJoinTime = SystemClock.elapsedRealtime();
            int uid = mUid;
            emit(h -> h.onJoinChannelSuccess(channelName, uid, 0));
            List<RtcEngine> members = sChannels.computeIfAbsent(channelName, k -> new ArrayList<>());
            for (RtcEngine o : members) {
                if (o.visible()) appear(o, this);
                if (visible()) appear(this, o);
            }
            members.add(this);
            mMain.removeCallbacks(mStatsTask);
            mMain.postDelayed(mStatsTask, 2000);
        }
        return 0;
    }

    public int leaveChannel() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        synchronized (LOCK) {
            sLastLeft = this;
            if (mChannel == null) return 0;
            IRtcEngineEventHandler.RtcStats stats = rtcStats();
            for (String url : mRtmpUrls) {
                emit(h -> h.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_IDLE, 0));
            }
            emit(h -> h.onLeaveChannel(stats));
            quit(Constants.USER_OFFLINE_QUIT);
        }
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return videoChanged();
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoOn = enabled;
        if (!mDestroyed) {
            emit(h -> h.onLocalVideoStateChanged(enabled ? Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING
                    : Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED, 0));
        }
        return videoChanged();
    }

    public int enableLocalAudio(boolean enabled) {
        mLocalAudioOn = enabled;
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        emit(h -> h.onLocalAudioStateChanged(enabled ? Constants.LOCAL_AUDIO_STREAM_STATE_RECORDING
                : Constants.LOCAL_AUDIO_STREAM_STATE_STOPPED, 0));
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mVideoMuted = muted;
        return videoChanged();
    }

    /**
     * Other members are never told about this or about enableLocalAudio, because no remote audio
     * callback is ever sent, unlike the SDK, which sends them onRemoteAudioStateChanged; here
     * local audio state only changes the bitrates in the stats.
     */
    public int muteLocalAudioStream(boolean muted) {
        mAudioMuted = muted;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        synchronized (LOCK) {
            mAllRemoteVideoMuted = muted;
            for (RtcEngine o : others()) {
                videoOf(o, o.sendsVideo(), muted ? Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED
                        : Constants.REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED);
            }
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        mAllRemoteAudioMuted = muted;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        mDualStream = enabled;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    /**
     * The stored type never changes what a receiver sees here: remote stats keep the sender's full
     * size and bitrate, while the SDK sends the smaller low stream to a receiver that asks for
     * type 1 when the sender enabled dual stream mode.
     */
    public int setRemoteVideoStreamType(int uid, int streamType) {
        if (streamType != 0 && streamType != 1) return -Constants.ERR_INVALID_ARGUMENT;
        mRemoteStreamTypes.put(uid, streamType);
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return api("setVideoEncoderConfiguration", encoderConfiguration(config));
    }

    private int encoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null || config.dimensions == null) return -Constants.ERR_INVALID_ARGUMENT;
        mEncoder = config;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeautyOn = enabled;
        mBeauty = options;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        mLocalView = canvas == null ? null : canvas.view;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (canvas == null) return -Constants.ERR_INVALID_ARGUMENT;
        synchronized (LOCK) {
            if (canvas.view == null) {
                mRemoteViews.remove(canvas.uid);
                mFirstFrames.remove(canvas.uid);
                return 0;
            }
            mRemoteViews.put(canvas.uid, canvas.view);
            for (RtcEngine o : others()) {
                if (o.mUid == canvas.uid) firstFrame(o);
            }
        }
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        mLocalRenderMode = renderMode;
        mLocalMirrorMode = mirrorMode;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int setVideoSource(IVideoSource source) {
        mVideoSource = source;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int switchCamera() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int startPreview() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (!mVideoEnabled || !mLocalVideoOn) return -Constants.ERR_NOT_READY;
        mPreviewing = true;
        emit(h -> h.onLocalVideoStateChanged(Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING, 0));
        return 0;
    }

    public int stopPreview() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (mPreviewing && mChannel == null) {
            emit(h -> h.onLocalVideoStateChanged(Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED, 0));
        }
        mPreviewing = false;
        return 0;
    }

    /** Only outside a channel. The hub is in-process, so the last mile is a loopback: the quality comes after 2 s and
     *  the result after 4 s, with no loss, no jitter and the expected bitrates available. */
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (config == null) return -Constants.ERR_INVALID_ARGUMENT;
        if (mChannel != null) return -Constants.ERR_NOT_READY;
        stopLastmileProbeTest();
        mProbe = config;
        mMain.postDelayed(mProbeQuality, 2000);
        mMain.postDelayed(mProbeResult, 4000);
        return 0;
    }

    public int stopLastmileProbeTest() {
        mMain.removeCallbacks(mProbeQuality);
        mMain.removeCallbacks(mProbeResult);
        mProbe = null;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    /** Only outside a channel; the interval is 2 to 10 s. No audio device is opened here. */
    public int startEchoTest(int intervalInSeconds) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (intervalInSeconds < 2 || intervalInSeconds > 10) return -Constants.ERR_INVALID_ARGUMENT;
        if (mChannel != null || mEchoInterval > 0) return -Constants.ERR_NOT_READY;
        mEchoInterval = intervalInSeconds;
        return 0;
    }

    public int stopEchoTest() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (mEchoInterval == 0) return -Constants.ERR_NOT_READY;
        mEchoInterval = 0;
        return 0;
    }

    private final Runnable mProbeQuality = () -> {
        for (IRtcEngineEventHandler h : mHandlers) h.onLastmileQuality(Constants.QUALITY_EXCELLENT);
    };

    private final Runnable mProbeResult = () -> {
        LastmileProbeConfig c = mProbe;
        mProbe = null;
        if (c == null) return;
        IRtcEngineEventHandler.LastmileProbeResult r = new IRtcEngineEventHandler.LastmileProbeResult();
        r.state = Constants.LASTMILE_PROBE_RESULT_COMPLETE;
        r.uplinkReport.availableBandwidth = c.probeUplink ? c.expectedUplinkBitrate : 0;
        r.downlinkReport.availableBandwidth = c.probeDownlink ? c.expectedDownlinkBitrate : 0;
        for (IRtcEngineEventHandler h : mHandlers) h.onLastmileProbeResult(r);
    };

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -Constants.ERR_INVALID_ARGUMENT;
        mRecordingVolume = volume;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return -Constants.ERR_INVALID_ARGUMENT;
        mPlaybackVolume = volume;
        return mDestroyed ? -Constants.ERR_NOT_INITIALIZED : 0;
    }

    /**
     * No file is opened, loopback, replace, cycle and startPos are ignored, and
     * onAudioMixingStateChanged is never sent, so mixing never reports playing or finishing as it
     * does in the SDK.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (TextUtils.isEmpty(filePath)) return -Constants.ERR_INVALID_ARGUMENT;
        mMixingPath = filePath;
        mMixingPaused = false;
        return 0;
    }

    public int pauseAudioMixing() {
        if (mMixingPath == null) return -Constants.ERR_NOT_READY;
        mMixingPaused = true;
        return 0;
    }

    public int resumeAudioMixing() {
        if (mMixingPath == null) return -Constants.ERR_NOT_READY;
        mMixingPaused = false;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) return -Constants.ERR_INVALID_ARGUMENT;
        mMixingVolume = volume;
        return 0;
    }

    public int getAudioMixingPlayoutVolume() {
        return mMixingVolume;
    }

    /** No CDN is reached: a broadcaster in a channel gets CONNECTING then RUNNING, anyone else FAILURE. */
    public int startRtmpStreamWithTranscoding(String url, LiveTranscoding transcoding) {
        return api("startRtmpStreamWithTranscoding", rtmpStream(url, transcoding));
    }

    private int rtmpStream(String url, LiveTranscoding transcoding) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (TextUtils.isEmpty(url) || transcoding == null) return -Constants.ERR_INVALID_ARGUMENT;
        synchronized (LOCK) {
            emit(h -> h.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_CONNECTING, 0));
            if (mChannel == null || !visible()) {
                emit(h -> h.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_FAILURE,
                        Constants.RTMP_STREAM_PUBLISH_ERROR_NOT_BROADCASTER));
                return 0;
            }
            mTranscoding = transcoding;
            mRtmpUrls.add(url);
            watermarkEvents(url, transcoding);
            emit(IRtcEngineEventHandler::onTranscodingUpdated);
            emit(h -> h.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_RUNNING, 0));
        }
        return 0;
    }

    public int updateRtmpTranscoding(LiveTranscoding transcoding) {
        return api("updateRtmpTranscoding", rtmpTranscoding(transcoding));
    }

    private int rtmpTranscoding(LiveTranscoding transcoding) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (transcoding == null) return -Constants.ERR_INVALID_ARGUMENT;
        mTranscoding = transcoding;
        for (String url : mRtmpUrls) {
            watermarkEvents(url, transcoding);
        }
        if (!mRtmpUrls.isEmpty()) {
            emit(IRtcEngineEventHandler::onTranscodingUpdated);
        }
        return 0;
    }

    public int stopRtmpStream(String url) {
        return api("stopRtmpStream", stopRtmp(url));
    }

    private int stopRtmp(String url) {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        if (mRtmpUrls.remove(url)) {
            emit(h -> h.onRtmpStreamingStateChanged(url, Constants.RTMP_STREAM_PUBLISH_STATE_IDLE, 0));
        }
        return 0;
    }

    /** Reports a finished call the way the SDK does: the error code (0 on success) and the method name. */
    private int api(String name, int result) {
        if (!mDestroyed) {
            emit(h -> h.onApiCallExecuted(-result, name, ""));
        }
        return result;
    }

    /** A CDN fetches watermark pictures by URL: one that is not an http(s) URL cannot load. */
    private void watermarkEvents(String url, LiveTranscoding transcoding) {
        for (AgoraImage image : transcoding.getWatermarkList()) {
            if (image.url == null || !image.url.matches("(?i)https?://.+")) {
                emit(h -> h.onRtmpStreamingEvent(url, Constants.RTMP_STREAMING_EVENT_FAILED_LOAD_IMAGE));
            }
        }
    }

    private boolean visible() {
        return mProfile == Constants.CHANNEL_PROFILE_COMMUNICATION || mRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return visible() && mVideoEnabled && mLocalVideoOn && !mVideoMuted;
    }

    private boolean sendsAudio() {
        return visible() && mLocalAudioOn && !mAudioMuted;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - mJoinTime);
    }

    private int width() {
        return mEncoder == null ? 640 : mEncoder.dimensions.width;
    }

    private int height() {
        return mEncoder == null ? 360 : mEncoder.dimensions.height;
    }

    private int fps() {
        return mEncoder == null ? 15 : mEncoder.frameRate;
    }

    /**
     * The bitrate is not measured: with no encoder set or a bitrate of 0 or less it is
     * width*height*fps/14000, e.g. 640*360*15/14000 = 246 Kbps; the SDK reports the bitrate
     * actually sent.
     */
    private int videoKbps() {
        return mEncoder != null && mEncoder.bitrate > 0 ? mEncoder.bitrate : width() * height() * fps() / 14000;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>();
        if (mChannel != null) {
            for (RtcEngine o : sChannels.get(mChannel)) {
                if (o != this) list.add(o);
            }
        }
        return list;
    }

    /**
     * Handlers run on the main looper here, while the SDK calls them on a thread of its own, so
     * handler code that touches views without switching threads works here but may fail with the
     * SDK; events posted before destroy are dropped when they run.
     */
    private void emit(Consumer<IRtcEngineEventHandler> call) {
        mMain.post(() -> {
            if (!mDestroyed) {
                for (IRtcEngineEventHandler h : mHandlers) call.accept(h);
            }
        });
    }

    /** dst learns that src is in the channel, and starts receiving its video if it sends any. */
    private static void appear(RtcEngine src, RtcEngine dst) {
        int uid = src.mUid;
        dst.emit(h -> h.onUserJoined(uid, dst.elapsed()));
        dst.videoOf(src, src.sendsVideo(), Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED);
    }

    private static void disappear(RtcEngine src, RtcEngine dst, int reason) {
        int uid = src.mUid;
        dst.videoOf(src, false, Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE);
        dst.emit(h -> h.onUserOffline(uid, reason));
    }

    /** Moves this receiver's view of src's video to on or off, with the callbacks of that change. */
    private void videoOf(RtcEngine src, boolean on, int reason) {
        int uid = src.mUid, w = src.width(), h = src.height();
        if (on && !mAllRemoteVideoMuted) {
            if (!mVideoFrom.add(uid)) return;
            emit(x -> x.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STARTING, reason, elapsed()));
            emit(x -> x.onFirstRemoteVideoDecoded(uid, w, h, elapsed()));
            emit(x -> x.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, reason, elapsed()));
            if (mRemoteViews.containsKey(uid)) firstFrame(src);
        } else if (mVideoFrom.remove(uid)) {
            mFirstFrames.remove(uid);
            emit(x -> x.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STOPPED, reason, elapsed()));
        }
    }

    private void firstFrame(RtcEngine src) {
        int uid = src.mUid, w = src.width(), h = src.height();
        if (mVideoFrom.contains(uid) && mFirstFrames.add(uid)) {
            emit(x -> x.onFirstRemoteVideoFrame(uid, w, h, elapsed()));
        }
    }

    /** Tells the other members when this engine starts or stops sending video. */
    private int videoChanged() {
        if (mDestroyed) return -Constants.ERR_NOT_INITIALIZED;
        synchronized (LOCK) {
            boolean on = sendsVideo();
            for (RtcEngine o : others()) {
                o.videoOf(this, on, on ? Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED
                        : Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED);
            }
        }
        return 0;
    }

    /** Leaves the channel without callbacks to this engine; the others see it go. */
    private void quit(int reason) {
        if (mChannel == null) return;
        List<RtcEngine> members = sChannels.get(mChannel);
        members.remove(this);
        if (visible()) {
            for (RtcEngine o : members) disappear(this, o, reason);
        }
        if (members.isEmpty()) sChannels.remove(mChannel);
        mChannel = null;
        mRtmpUrls.clear();
        mRemoteViews.clear();
        mVideoFrom.clear();
        mFirstFrames.clear();
        mMain.removeCallbacks(mStatsTask);
    }

    private IRtcEngineEventHandler.RtcStats rtcStats() {
        IRtcEngineEventHandler.RtcStats s = new IRtcEngineEventHandler.RtcStats();
        s.totalDuration = elapsed() / 1000;
        s.users = others().size() + 1;
        s.txVideoKBitRate = sendsVideo() ? videoKbps() : 0;
        s.txAudioKBitRate = sendsAudio() ? 48 : 0;
        for (RtcEngine o : others()) {
            if (o.sendsVideo() && !mAllRemoteVideoMuted) s.rxVideoKBitRate += o.videoKbps();
            if (o.sendsAudio() && !mAllRemoteAudioMuted) s.rxAudioKBitRate += 48;
        }
        return s;
    }

    /**
     * Nothing is measured: every network and audio quality is QUALITY_EXCELLENT and each audio
     * stream counts as a fixed 48 Kbps, while the SDK reports measured quality and bitrates.
     */
    private void reportStats() {
        IRtcEngineEventHandler.RtcStats stats = rtcStats();
        List<RtcEngine> others = others();
        for (IRtcEngineEventHandler h : mHandlers) {
            h.onRtcStats(stats);
            h.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
            if (sendsVideo()) {
                IRtcEngineEventHandler.LocalVideoStats local = new IRtcEngineEventHandler.LocalVideoStats();
                local.sentBitrate = videoKbps();
                local.sentFrameRate = fps();
                local.encodedFrameWidth = width();
                local.encodedFrameHeight = height();
                h.onLocalVideoStats(local);
            }
            for (RtcEngine o : others) {
                if (!o.visible()) continue;
                h.onNetworkQuality(o.mUid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
                if (o.sendsVideo() && !mAllRemoteVideoMuted) {
                    IRtcEngineEventHandler.RemoteVideoStats v = new IRtcEngineEventHandler.RemoteVideoStats();
                    v.uid = o.mUid;
                    v.width = o.width();
                    v.height = o.height();
                    v.receivedBitrate = o.videoKbps();
                    v.rendererOutputFrameRate = o.fps();
                    h.onRemoteVideoStats(v);
                }
                if (o.sendsAudio() && !mAllRemoteAudioMuted) {
                    IRtcEngineEventHandler.RemoteAudioStats a = new IRtcEngineEventHandler.RemoteAudioStats();
                    a.uid = o.mUid;
                    a.quality = Constants.QUALITY_EXCELLENT;
                    a.receivedBitrate = 48;
                    h.onRemoteAudioStats(a);
                }
            }
        }
    }
}
