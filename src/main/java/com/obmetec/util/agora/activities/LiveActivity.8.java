package com.obmetec.util.agora.activities;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.model.LiveSomeViewInfoObtain;
import com.obmetec.util.agora.model.LiveSurfaceView;
import com.obmetec.util.agora.model.MessageBean;
import com.obmetec.util.agora.model.UserInfo;
import com.obmetec.util.agora.stats.LocalStatsData;
import com.obmetec.util.agora.stats.RemoteStatsData;
import com.obmetec.util.agora.stats.StatsData;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.view.LiveAudioMixingDialog;
import com.obmetec.util.view.LiveBottomUserInfoMoreDialog;
import com.obmetec.util.view.LiveUserInfoMoreDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.SuspendLiveDialog;
import com.obmetec.view.personal.adapter.LiveAdminListAdapter;
import com.obmetec.view.personal.adapter.LiveMutedListAdapter;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {
    public boolean isCountDownEnd = false;
    @BindView(R.id.live_room_top_layout)
    FrameLayout topLayout;
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;
    @BindView(R.id.id_iv_live_user_popular_recommendation_lr)
    ImageView id_iv_live_user_popular_recommendation_lr;

    private List<Integer> mOnUserNewIdList = null;
    private List<Integer> mLmUpdateUserIdList = null;
    private int max_people = 0;
    private RequestBody requestBody;
    private LiveAudioMixingDialog mAudioMixingDialog;
    // 1 = portrait, 2 = landscape
    private int mLiveOrientation = 1;
    private int is_admin;
    private String mLiveId;
    private RtmClient mRtmClient;
    private boolean mIsInChat = false;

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
            // OkHttp runs this callback on a background thread, so UI work for the end path goes
            // through runOnUiThread. A failure is only logged.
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
                            if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                            }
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

    private int mMessageType;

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

}
