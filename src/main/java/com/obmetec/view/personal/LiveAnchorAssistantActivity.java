/*
 * Runs an assistant's control screen for a live broadcast. It logs into an RTM client, joins the
 * broadcast's channel, and sends commands to the anchor as one-to-one messages whose first raw
 * byte is a type code; the anchor's replies arrive in MyRtmClientListener and open or update
 * dialogs. A separate WebSocket is opened on a background thread with an RSA-encrypted token in
 * its URL; it carries coupon sends and server notices that drive the co-host badge, and a
 * heartbeat on a main-thread Handler keeps it alive. Novate HTTP calls change admin and mute state
 * and end co-host sessions. initView must run first because every other path uses the fields it
 * fills, and onDestroy tears down the channel, listener, socket, heartbeat and login.
 */
package com.obmetec.view.personal;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.utils.ChatManager;
import com.obmetec.util.agora.utils.LogicProcessingUtil;
import com.obmetec.util.agora.utils.MessageUtil;
import com.obmetec.util.view.LiveAdminListDialog;
import com.obmetec.util.view.LiveAssistantAudioMixingDialog;
import com.obmetec.util.view.LiveAssistantPPTSwitchDialog;
import com.obmetec.util.view.LiveAssistantSwitchDialog;
import com.obmetec.util.view.LiveAudienceListDialog;
import com.obmetec.util.view.LiveGrantCouponDialog;
import com.obmetec.util.view.LiveHandOutRedEnvelopesDialog;
import com.obmetec.util.view.LiveLianMaiDialog;
import com.obmetec.util.view.LiveLotteryDrawListDialog;
import com.obmetec.util.view.LivePlayOrDownloadPPTDialog;
import com.obmetec.util.view.LivePlayVideoDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.find.bean.LivePPT;
import com.obmetec.view.personal.adapter.LiveAdminListAdapter;
import com.obmetec.view.personal.adapter.LiveMutedListAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.LiveInfo;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all session state in plain fields that are touched only from the main thread. The
 * exception is mWebSocket, which the OkHttp listener assigns on its own thread. RTM and HTTP
 * callbacks hop back with runOnUiThread before they touch views or this state.
 */
public class LiveAnchorAssistantActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor_assistant;
    }

    @BindView(R.id.selection_chat_btn_laa)
    TextView selection_chat_btn_laa;
    @BindView(R.id.id_fl_chat_edit_laa)
    FrameLayout id_fl_chat_edit_laa;
    @BindView(R.id.id_et_message_laa)
    EditText id_et_message_laa;
    /**
     * Badge that shows pending co-host applications plus current co-hosts. output sets it from
     * server notices and hides it when the sum is zero.
     */
    @BindView(R.id.id_tv_lian_mai_num_laa)
    TextView id_tv_lian_mai_num_laa;

    private String mLiveId;
    private String mChannelName;
    /**
     * Starts false, and within this class it is only ever reset to false, on peer message types 18
     * and 19.
     */
    public boolean isMusicDownloading = false;
    private LiveAssistantAudioMixingDialog mAudioMixingDialog;
    private LiveAssistantPPTSwitchDialog mLiveAssistantPPTSwitchDialog;
    private boolean mIsInChat = false;
    /**
     * Scratch value for the type of the channel message being built. Each sender assigns it just
     * before calling sendChannelMessage, so its value between calls carries no state.
     */
    private int mMessageType;
    /**
     * Page list of the deck being shown. null means no deck, which makes both page-switch methods
     * return early.
     */
    private List<String> mPPTFiles;
    /**
     * Id of the deck being shown. An empty string means none; stopAppointPPT and a close sync set
     * it that way, and playAppointPPT treats empty or a different id as a new deck.
     */
    private String mPPTId;
    /**
     * Zero-based index of the current slide. Labels and the switch dialog show it plus one, so
     * index 0 appears as page 1.
     */
    private int adapterNowPos = 0;
    /**
     * Page count of the current deck. It is sent to the anchor as ppt_count and passed to the
     * switch dialog as the total.
     */
    private int pptFileSize = 0;
    /**
     * Deck list from the last non-empty response of initListVideoList. It stays null until that
     * first load, and each later load replaces it.
     */
    private List<LivePPT> mAllPPTList;
    private LivePlayOrDownloadPPTDialog mPlayOrDownloadPPTDialog;

    /**
     * Copied from AppUtils.liveInfo in initView. Most methods dereference it without a check, so
     * they depend on initView having passed its token check.
     */
    private LiveInfo liveInfo;
    private ChatManager mChatManager;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private RtmCallManager mRtmCallManager;
    private RtmClientListener mClientListener;
    /**
     * Count of current co-hosts taken from the server's live_connect_notice in output.
     * restrictedWheat compares it against 3.
     */
    private int mCurrentLianMaiNum = 0;


    @Override
    public void initView() {
        // With no token the method returns before any field is set, so liveInfo, mRtmClient, the
        // channel and the socket all stay null for the life of the screen.
        if (null == AppUtils.liveInfo.getToken()) {
            return;
        }
        liveInfo = AppUtils.liveInfo;
        mLiveId = liveInfo.getId();
        mChannelName = liveInfo.getChannel_name();
        // Order matters: initSetting creates the RTM client and call manager that doLogin and
        // initRtmCallListener use, and the WebSocket starts last on its own thread.
        initSetting();
        doLogin(liveInfo.getRtm_token());
        initRtmCallListener();
        initWebSocket();
    }

    /**
     * The chat manager supplies the RTM client and its call manager. MyRtmClientListener is
     * registered here and unregistered in onDestroy. The slide-switch dialog is built once, only
     * if absent, and playAppointPPT and showCurrentPage reuse it.
     */
    private void initSetting() {
        mChatManager = new ChatManager(this);
        mChatManager.init();
        mRtmClient = mChatManager.getRtmClient();
        mRtmCallManager = mRtmClient.getRtmCallManager();
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);
        if (null == mLiveAssistantPPTSwitchDialog) {
            mLiveAssistantPPTSwitchDialog = new LiveAssistantPPTSwitchDialog(this);
            mLiveAssistantPPTSwitchDialog.builder();
            mLiveAssistantPPTSwitchDialog.setCancelable(true);
            mLiveAssistantPPTSwitchDialog.setCanceledOnTouchOutside(true);
        }
    }

    @OnClick(R.id.id_tv_close_laa)
    public void initBack() {
        onBackPressed();
    }

    /* 优惠券列表 */
    @OnClick(R.id.id_tv_coupon_laa)
    public void initCoupon() {
        // Each feature dialog on this screen is built fresh on every click and not kept; it is
        // scoped by the broadcast id taken from liveInfo or mLiveId.
        new LiveGrantCouponDialog(LiveAnchorAssistantActivity.this,
                1, liveInfo.getId(), 1).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @OnClick(R.id.id_tv_admin_list_laa)
    public void initAdminList() {
        new LiveAdminListDialog(LiveAnchorAssistantActivity.this, 1, mLiveId).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @OnClick(R.id.id_tv_user_management_list_laa)
    public void initUserManagementList() {
        new LiveAudienceListDialog(LiveAnchorAssistantActivity.this, 1, mLiveId, liveInfo.getAnchor_id()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /* 切换音频设备 */
    @OnClick(R.id.id_tv_toggle_microphone_laa)
    public void initMicrophone() {
        // The anchor answers type 15 with an integer reply that opens LiveAssistantSwitchDialog in
        // MyRtmClientListener. The success path of sendPeerMessage dismisses this progress dialog
        // one second after the send is delivered.
        ProgressDialog.getInstance().show(this, "加载中");
        sendPeerMessage(null, SharedPreferencesUtil.getUserId(this), 15);
    }

    /* 背景音乐操作 */
    @OnClick(R.id.id_tv_background_music_laa)
    public void initBackGroundMusic() {
        // The anchor's type 9 reply carries the volume and track list that build the audio mixing
        // dialog one second later.
        ProgressDialog.getInstance().show(this, "加载中");
        /* 背景音乐操作 */
        sendPeerMessage(null, SharedPreferencesUtil.getUserId(this), 9);
    }

    /* 播放PPT */
    @OnClick(R.id.id_tv_play_ppt_laa)
    public void initPlayPPT() {
        // No progress dialog is shown here. The anchor's type 27 reply syncs slide state and shows
        // the play/download dialog.
        sendPeerMessage(null, SharedPreferencesUtil.getUserId(this), 27);
    }

    /* 中奖名单 */
    @OnClick(R.id.id_tv_lottery_draw_list_laa)
    public void initLotteryDraw() {
        new LiveLotteryDrawListDialog(LiveAnchorAssistantActivity.this, 1, mLiveId, 0).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /* 发放红包 */
    @OnClick(R.id.id_tv_hand_out_red_envelopes_laa)
    public void initHandOutRedEnvelopes() {
        new LiveHandOutRedEnvelopesDialog(LiveAnchorAssistantActivity.this, 1, mLiveId).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /* 播放视频 */
    @OnClick(R.id.id_tv_play_video_laa)
    public void initPlayVideo() {
        ProgressDialog.getInstance().show(this, "加载中");
        // The anchor's type 21 reply says whether a video may play and which video is current.
        sendPeerMessage(null, SharedPreferencesUtil.getUserId(this), 21);
    }

    /* 连麦管理 */
    @OnClick(R.id.id_tv_lian_mai_management_laa)
    public void initLianMaiManagement() {
        // Reads the is_connection attribute from the channel on every click instead of caching it,
        // so the dialog opens with the current open or closed state. RTM callbacks arrive off the
        // main thread, which is why both branches post to the UI.
        mRtmClient.getChannelAttributes(mChannelName, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                runOnUiThread(() -> {
                    String is_connection = AppUtils.initChannelMapValue(rtmChannelAttributes, "is_connection");
                    // A missing or empty attribute counts as closed. For example, "1" gives 1 and
                    // "" gives 0.
                    int isConnection = TextUtils.isEmpty(is_connection) ? 0 : Integer.parseInt(is_connection);
                    new LiveLianMaiDialog(LiveAnchorAssistantActivity.this, 1, 1, mLiveId, isConnection, liveInfo.getAnchor_id()).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(() -> {
                    ToastUtil.showCustomToast(LiveAnchorAssistantActivity.this, "网络繁忙",
                            getResources().getColor(R.color.toast_color_error));
                });
            }
        });
    }

    /**
     * Stores is_connection as the decimal text of the argument, so 1 becomes "1" and
     * initLianMaiManagement parses it back. defaultType decides whether a progress dialog is shown
     * and then dismissed. The checkbox changes only inside the success callback, so it mirrors the
     * stored value; a failure changes nothing on screen.
     */
    public void initOpenConversation(Dialog dialog, CheckBox checkBox, int is_connection, boolean defaultType) {
        if (defaultType)
            ProgressDialog.getInstance().show(LiveAnchorAssistantActivity.this, "正在加载");
        List<RtmChannelAttribute> list = new ArrayList<>();
        RtmChannelAttribute attribute = new RtmChannelAttribute();
        attribute.setKey("is_connection");
        attribute.setValue(is_connection + "");
        list.add(attribute);
        mRtmClient.addOrUpdateChannelAttributes(mChannelName, list, new ChannelAttributeOptions(false), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(() -> {
                    if (dialog != null) dialog.dismiss();
                    if (defaultType) ProgressDialog.getInstance().initDismissSuccessNoHint();
                    // A null checkbox means the caller wants only the attribute write and the
                    // dialog dismissal, with no toast.
                    if (null == checkBox) return;
                    if (is_connection == 0) {
                        showToast("已关闭连麦服务");
                        checkBox.setChecked(false);
                    } else {
                        showToast("已开放连麦服务");
                        checkBox.setChecked(true);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * Returns true, after a toast, once the server-reported count is 3 or more. With a count of 2
     * it returns false, and a new call may go out.
     */
    public boolean restrictedWheat() {
        if (mCurrentLianMaiNum >= 3) {
            ToastUtil.showCustomToast(LiveAnchorAssistantActivity.this, "最多两个人连麦哦",
                    getResources().getColor(R.color.toast_color_correct));
            return true;
        }
        return false;
    }

    /**
     * content is compared only with "call" and "hangup"; any other value does nothing after the
     * query. The co-host limit is checked before the network query, so a blocked call makes no
     * request. Query failures are ignored.
     */
    public void queryPeersOnlineStatus(String user_id, String content) {
        if (content.equals("call") && restrictedWheat()) return;
        mRtmClient.queryPeersOnlineStatus(Collections.singleton(user_id), new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> map) {
                // The query asked about this one id, so its entry is expected in the map;
                // requireNonNull throws if it is absent.
                boolean onlineStatus = Objects.requireNonNull(map.get(user_id));
                runOnUiThread(() -> {
                    if (onlineStatus) {
                        if (content.equals("call")) {
                            // For a call, type 11 carrying the callee id goes to the whole channel
                            // so other members mark the pending call. This screen starts its own
                            // 60-second countdown, and then the RTM invitation with content "call"
                            // is sent.
                            mMessageType = 11;
                            sendChannelMessage(mMessageType, user_id);
                            waitingConnectionUidDown(user_id);
                            LocalInvitation invitation = mRtmCallManager.createLocalInvitation(user_id);
                            invitation.setContent(content);
                            mRtmCallManager.sendLocalInvitation(invitation, null);
                        }
                        // A hang-up goes to the server whether or not the user is online. Only the
                        // server step decides whether the "hangup" invitation follows.
                        if (content.equals("hangup"))
                            initConnectOperation(user_id);
                    } else {
                        if (content.equals("call"))
                            showToast("这位观众没有在直播间内");
                        if (content.equals("hangup"))
                            initConnectOperation(user_id);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * Runs only when a stored token exists. It posts the live id and, when given, the uid to end
     * the current co-host session. Only a response with code 200 sends the "hangup" invitation,
     * whose acceptance is reported in onLocalInvitationAccepted; an HTTP error only closes the
     * progress dialog.
     */
    public void initConnectOperation(String uid) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> map = new HashMap<>();
            map.put("live_id", mLiveId);
            if (!TextUtils.isEmpty(uid))
                map.put("uid", uid);
            ProgressDialog.getInstance().show(LiveAnchorAssistantActivity.this, "加载中");
            new Novate.Builder(LiveAnchorAssistantActivity.this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(LiveAnchorAssistantActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/api/api/live/connect/current/end", map, new BaseSubscriber<ResponseBody>(LiveAnchorAssistantActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            runOnUiThread(() -> {
                                LogUtils.e("LIJIE", "未连麦---onError" + e.getCode());
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                            });
                        }

                        @Override
                        public void onNext(ResponseBody o) {
                            try {
                                // new String(bytes) decodes with the platform default charset. A
                                // body without code or msg throws JSONException, which is caught
                                // and only printed.
                                String json = new String(o.bytes());
                                LogUtils.e("LIJIE", "--  申请连麦---onNext" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                runOnUiThread(() -> {
                                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                                    if (code == 200) {
                                        // createLocalInvitation receives uid even when it is
                                        // empty, because the null-or-empty check above only
                                        // decides whether uid goes into the request map.
                                        LocalInvitation invitation = mRtmCallManager.createLocalInvitation(uid);
                                        invitation.setContent("hangup");
                                        mRtmCallManager.sendLocalInvitation(invitation, null);
                                    } else {
                                        showToast(msg);
                                    }
                                });
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /* 视频操作 */
    public void liveVideoPlay(String file_url, String play_video_id) {
        /* 视频播放前的准备是否可播放 */
        Map<String, String> map = new HashMap<>();
        // Packs the file URL and video id into a JSON object with keys file_url and play_video_id
        // and sends it to the anchor as type 22.
        map.put("file_url", file_url);
        map.put("play_video_id", play_video_id);
        JSONObject jsonObject = new JSONObject(map);
        sendPeerMessage(null, jsonObject.toString(), 22);
    }

    public void liveVideoStop() {
        // Type 23 carries only this user's id. The stop is driven entirely by the message type.
        sendPeerMessage(null, SharedPreferencesUtil.getUserId(this), 23);
    }

    /**
     * mIsInChat is set before login completes so onDestroy still logs out if the screen closes
     * mid-login. Every failure while the screen is open triggers another login attempt with the
     * token from liveInfo.
     */
    private void doLogin(String token) {
        this.mIsInChat = true;
        mRtmClient.login(token, SharedPreferencesUtil.getUserId(this), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtils.e("LIJIE", "login success");
                runOnUiThread(() -> {
                    // Channel creation is chained on login success, so a join is only attempted
                    // once the client is logged in.
                    createAndJoinChannel();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("LIJIE", "login failed: " + errorInfo.getErrorCode());
                runOnUiThread(() -> {
                    mIsInChat = false;
                    // The retry uses the token from liveInfo, not the argument, and is issued
                    // immediately with no delay. It repeats until a login succeeds or the activity
                    // is destroyed.
                    if (!isDestroyed()) doLogin(liveInfo.getRtm_token());
                });
            }
        });
    }

    private void createAndJoinChannel() {
        // step 1: create a channel instance
        mRtmChannel = mRtmClient.createChannel(mChannelName, new MyChannelListener());
        // A null channel ends the screen through onBackPressed. sendChannelMessage also returns
        // silently whenever mRtmChannel is null.
        if (mRtmChannel == null) {
            showToast(getString(R.string.join_channel_failed));
            onBackPressed();
            return;
        }
        // step 2: join the channel
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "助手加入频道成功");
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "助手加入频道失败");
                });
            }
        });
    }

    /**
     * Only channel text messages of type 11 are acted on; member, attribute, image and file events
     * are received and dropped.
     */
    class MyChannelListener implements RtmChannelListener {
        @Override
        public void onMemberCountUpdated(int memberCount) {
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            runOnUiThread(() -> {
                // getText is checked before the raw bytes are indexed. Every message this class
                // sends carries a one-byte raw payload, so index 0 exists for those.
                if (null == message.getText()) return;
                byte[] rawMessage = message.getRawMessage();
                String text = message.getText();
                if (rawMessage[0] == 11) {
                    // Echoes of this user's own type 11 broadcasts are skipped by comparing sender
                    // id with the stored user id, so the local countdown is driven only by
                    // queryPeersOnlineStatus and the call callbacks.
                    if (!TextUtils.isEmpty(fromMember.getUserId()) && !fromMember.getUserId().equals(SharedPreferencesUtil.getUserId(LiveAnchorAssistantActivity.this))) {
                        // Matches the sender side: a call broadcasts the callee id and every call
                        // outcome broadcasts "". A non-empty text therefore starts tracking that
                        // uid, and empty text clears it.
                        if (!TextUtils.isEmpty(text)) {
                            waitingConnectionUidDown(text);
                        } else {
                            waitingConnectionUidCancel();
                        }
                    }
                }
            });
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /**
     * Every local-invitation outcome except "received by peer" broadcasts an empty type 11 message
     * and cancels the countdown, so every channel member drops the pending-call marker.
     * Remote-invitation callbacks only log, because this screen never answers invitations.
     */
    private void initRtmCallListener() {
        mRtmCallManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "主叫的回调：被叫已收到呼叫邀请");
                    showToast("邀请发送成功");
                });
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "主叫的回调：被叫已接受呼叫邀请" + localInvitation.getCalleeId());
                    mMessageType = 11;
                    sendChannelMessage(mMessageType, "");
                    waitingConnectionUidCancel();
                    // The toast depends on the content set when the invitation was created: "call"
                    // comes from queryPeersOnlineStatus and "hangup" from initConnectOperation.
                    if (TextUtils.isEmpty(localInvitation.getContent())) return;
                    if (localInvitation.getContent().equals("call"))
                        showToast("对方已接受您的邀请");
                    if (localInvitation.getContent().equals("hangup"))
                        showToast("连麦已挂断");
                });
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
                LogUtils.e("LIJIE", "onLocalInvitationRefused" + localInvitation.getContent());
                runOnUiThread(() -> {
                    mMessageType = 11;
                    sendChannelMessage(mMessageType, "");
                    waitingConnectionUidCancel();
                    showToast("对方未能接听您的连麦");
                });
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                LogUtils.e("LIJIE", "onLocalInvitationCanceled" + localInvitation.getContent());
                runOnUiThread(() -> {
                    mMessageType = 11;
                    sendChannelMessage(mMessageType, "");
                    waitingConnectionUidCancel();
                });
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int reason) {
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "主叫的回调：发出的呼叫邀请过程失败----" + reason);
                    mMessageType = 11;
                    sendChannelMessage(mMessageType, "");
                    waitingConnectionUidCancel();
                    showToast("对方未接听您的邀请");
                });
            }


            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                LogUtils.e("LIJIE", "onRemoteInvitationReceived" + remoteInvitation.getContent());
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                LogUtils.e("LIJIE", "onRemoteInvitationAccepted" + remoteInvitation.getCallerId());
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                LogUtils.e("LIJIE", "onRemoteInvitationRefused" + remoteInvitation.getContent());
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                LogUtils.e("LIJIE", "onRemoteInvitationCanceled" + remoteInvitation.getContent());
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int reason) {
                LogUtils.e("LIJIE", "来自主叫的邀请过程失败----" + reason);
            }
        });
    }

    /**
     * Reuses the chat input row for entering a phone number and relabels the send button as "add".
     * The keyboard request is posted 100 ms later, after the frame has been made visible.
     */
    public void initAdminEditHint() {
        id_fl_chat_edit_laa.setVisibility(View.VISIBLE);
        selection_chat_btn_laa.setText("添加");
        id_et_message_laa.setHint("输入手机号添加管理员");
        new Handler().postDelayed(() -> {
            if (id_et_message_laa != null)
                AppUtils.showInput(id_et_message_laa, this);
        }, 100);
    }

    @OnClick(R.id.selection_chat_btn_laa)
    public void initChatSend() {
        // Only emptiness is checked; the text goes to the server as type 7 without format checks,
        // and the server response decides success.
        String mobile = id_et_message_laa.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        initUserProcessing(null, null, -1, 7, mobile);
    }

    /**
     * value is a phone number for type 7 and a user id for types 6 and 8. position is used only by
     * whichever adapter is passed; null adapters are skipped. The map is sent both through
     * addParameters and as the post body. On a 200 response with a data object, initUserOperation
     * broadcasts the change to the channel.
     */
    public void initUserProcessing(LiveMutedListAdapter mutedAdapter, LiveAdminListAdapter adminAdapter,
                                   int position, int type, String value) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", String.valueOf(type));/* 6 取消禁言 7 设置为管理员 8 取消管理员权限 */
            map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(this));
            if (type == 7) {/* 7 根据手机号设置管理员 */
                map.put("mobile", value);
            }
            if (type == 6 || type == 8) {/* 6 取消禁言 8 取消管理员权限 根据用户id */
                map.put("user_id", value);
            }
            ProgressDialog.getInstance().show(LiveAnchorAssistantActivity.this, "加载中");
            /* 直播间操作 */
            new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/api/api/goods_live_info/user_processing/" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveAnchorAssistantActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  房间操作---onError" + e);
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            // Type 6 has no toast in this branch, so a failed unmute only closes
                            // the progress dialog.
                            if (type == 7) showToast("添加失败请检查");
                            if (type == 8) showToast("取消失败");
                        }

                        @Override
                        public void onNext(ResponseBody o) {
                            try {
                                String json = new String(o.bytes());
                                LogUtils.e("LIJIE", "  房间操作 －－－" + json);
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("code");
                                // Dismissed before the code is checked, so the dialog closes for
                                // both a server success and a server rejection.
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                if (code == 200) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    // Without a data object no channel broadcast goes out, but the
                                    // adapter row is still removed and the toast still shown.
                                    if (null != dataObject) {
                                        String id = dataObject.optString("id");
                                        String nickname = dataObject.optString("nickname");
                                        initUserOperation(type, nickname, id);
                                    }
                                    if (null != mutedAdapter)
                                        mutedAdapter.removeList(position);
                                    if (null != adminAdapter)
                                        adminAdapter.removeList(position);
                                    if (type == 6) showToast("解禁成功");
                                    if (type == 7) {
                                        showToast("添加成功");
                                        id_et_message_laa.setText("");
                                        // After a successful add, the input row and keyboard are
                                        // hidden only if the row is still visible, which returns
                                        // the screen to its normal layout.
                                        if (id_fl_chat_edit_laa.getVisibility() == View.VISIBLE) {
                                            AppUtils.hideKeyboard(LiveAnchorAssistantActivity.this, id_fl_chat_edit_laa.getWindowToken());
                                            id_fl_chat_edit_laa.setVisibility(View.GONE);
                                        }
                                    }
                                    if (type == 8) showToast("取消成功");
                                } else {
                                    showToast("失败");
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Broadcasts the same type number with the target user id, then schedules a readable type 1
     * notice one second later for types 7 and 8. For example, type 7 with nickname A sends (7, id)
     * now and (1, "A已被添加为管理员") after one second; type 6 sends only the first message.
     */
    public void initUserOperation(int type, String nickname, String userId) {
        mMessageType = type;
        sendChannelMessage(mMessageType, userId);
        switch (mMessageType) {
            case 7:/* '设置为管理员' */
                initSendFabulousText(nickname + "已被添加为管理员");
                break;
            case 8:/* '取消管理员' */
                initSendFabulousText(nickname + "已被解除管理员权限");
                break;
            default:
                break;
        }
    }

    private void initSendFabulousText(String text) {
        // mMessageType is set inside the delayed runnable, so a send made during the delay does
        // not overwrite the type this text uses.
        new Handler().postDelayed(() -> {
            mMessageType = 1;
            sendChannelMessage(mMessageType, text);
        }, 1000);
    }

    /**
     * All commands go to the anchor id only. The first raw byte is the type; the cast keeps the
     * low 8 bits, and every type used here is below 100, so it survives unchanged. Types 19 and 20
     * show their own progress dialog, while other callers show one before calling.
     */
    public void sendPeerMessage(Dialog dialog, String text, int messageType) {
        RtmMessage message = mRtmClient.createMessage();
        message.setRawMessage(new byte[]{(byte) messageType});
        message.setText(text);
        if (messageType == 19)
            ProgressDialog.getInstance().show(LiveAnchorAssistantActivity.this, "加载中");
        if (messageType == 20)
            ProgressDialog.getInstance().show(LiveAnchorAssistantActivity.this, "加载中");
        mRtmClient.sendMessageToPeer(liveInfo.getAnchor_id(), message, mChatManager.getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(() -> {
                    if (dialog != null) dialog.dismiss();
                    // The one-second delay lets the anchor's reply arrive before the spinner
                    // closes. The dismiss runs on every success even when no progress dialog was
                    // shown.
                    new Handler().postDelayed(() -> {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }, 1000);
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errCode = errorInfo.getErrorCode();
                runOnUiThread(() -> {
                    // Codes 1, 2 and 3 close the progress dialog with a toast. Code 4 shows the
                    // cached-message string and leaves the dialog open, and other codes change
                    // nothing.
                    switch (errCode) {
                        case 1:
                        case 2:
                            showToast("请重新尝试");
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            break;
                        case 3:
                            showToast("主播没在直播间哦");
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            break;
                        case 4:
                            showToast(getString(R.string.message_cached));
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    /**
     * A value of 0 clears the local deck without sending back, because isSend is false, so the
     * anchor's close does not echo. A value of 1 adopts the anchor's deck id and page, then finds
     * the deck in the cached list; if the list is missing or lacks the id, initListVideoList(0)
     * refetches and later calls lianMaiSynchronizationPPTData. Other values are ignored, and
     * missing keys end in the caught JSONException.
     */
    public void getSynchronizationPPT(String text) {
        try {/* 0 关闭  1 开启) */
            int is_open_ppt = new JSONObject(text).getInt("is_open_ppt");
            if (is_open_ppt == 0) {
                mPPTId = "";
                stopAppointPPT(false);
            }
            if (is_open_ppt == 1) {/* 播放哪一个ppt */
                mPPTId = new JSONObject(text).getString("ppt_id");
                // For example, {"is_open_ppt":1,"ppt_id":"p2","ppt_page":3} sets mPPTId to "p2"
                // and adapterNowPos to 3, and the label then shows 4.
                adapterNowPos = new JSONObject(text).getInt("ppt_page");/*  当前播放第几页 */
                if (null != mAllPPTList) {
                    int pos = LogicProcessingUtil.getPlayPPTDataPos(mAllPPTList, mPPTId);
                    if (pos != -1) {
                        lianMaiSynchronizationPPTData(pos);
                    } else {
                        initListVideoList(0);
                    }
                } else {
                    initListVideoList(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page resets to 0 only when no deck is set or the id differs; choosing the same deck
     * again keeps the current page. The dialog receives the list position, a one-based page and
     * the total, so a new five-file deck shows page 1 of 5. Nothing is sent to the anchor here;
     * the first page switch sends the state.
     */
    public void playAppointPPT(List<String> files, String ppt_id, int pos) {
        if (TextUtils.isEmpty(mPPTId)) {
            mPPTId = ppt_id;
            adapterNowPos = 0;
            mPPTFiles = files;
            pptFileSize = mPPTFiles.size();
        } else {
            if (!mPPTId.equals(ppt_id)) {
                mPPTId = ppt_id;
                adapterNowPos = 0;
                mPPTFiles = files;
                pptFileSize = mPPTFiles.size();
            }
        }
        if (null != mLiveAssistantPPTSwitchDialog) {
            mLiveAssistantPPTSwitchDialog.setPPTInfo(pos, adapterNowPos + 1, pptFileSize);
            mLiveAssistantPPTSwitchDialog.show();
        }
    }

    /**
     * Clears every piece of slide state so the switch methods return early. With isSend true, the
     * anchor receives type 25 with is_open_ppt 0.
     */
    public void stopAppointPPT(boolean isSend) {
        mPPTId = "";
        adapterNowPos = 0;
        mPPTFiles = null;
        pptFileSize = 0;
        if (isSend) {
            synchronizationPPT(0);
        }
        if (null == mLiveAssistantPPTSwitchDialog) return;
        if (mLiveAssistantPPTSwitchDialog.isShowing())
            mLiveAssistantPPTSwitchDialog.dismiss();
    }

    /**
     * Both switch methods are debounced by AppUtils.isFastDoubleClick and do nothing without a
     * deck. At index 0 a move left shows the "first page" toast instead of moving; otherwise the
     * label updates and the new index goes to the anchor.
     */
    public void switchPptLeft() {
        if (AppUtils.isFastDoubleClick()) return;
        if (null == mPPTFiles) return;
        if (adapterNowPos == 0) {
            ToastUtil.showCustomToast(LiveAnchorAssistantActivity.this,
                    "已经是第一张了", getResources().getColor(R.color.toast_color_correct));
        } else {
            adapterNowPos--;
            showCurrentPage();
            synchronizationPPT(1);
        }
    }

    public void switchPptRight() {
        if (AppUtils.isFastDoubleClick()) return;
        if (null == mPPTFiles) return;
        // With five files at index 4, 4 + 1 equals the size, so the "last page" toast appears and
        // the index stays put.
        if (adapterNowPos + 1 == mPPTFiles.size()) {
            ToastUtil.showCustomToast(LiveAnchorAssistantActivity.this,
                    "已经是最后一张了", getResources().getColor(R.color.toast_color_correct));
        } else {
            adapterNowPos++;
            showCurrentPage();
            synchronizationPPT(1);
        }
    }

    /**
     * Sends type 25, the same type the anchor's replies use in getSynchronizationPPT. An open
     * state carries the zero-based page and total, for example
     * {"is_open_ppt":1,"ppt_id":"p2","ppt_page":2,"ppt_count":5} while the label shows 3. A close
     * carries only is_open_ppt.
     */
    public void synchronizationPPT(int is_open_ppt) {/* 0 关闭  1 开启) */
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_ppt", is_open_ppt);
        if (is_open_ppt == 1) {/* 播放哪一个ppt */
            map.put("ppt_id", mPPTId);
            map.put("ppt_page", adapterNowPos);/*  当前播放第几页 */
            map.put("ppt_count", pptFileSize);/*  一共多少张 */
        }
        JSONObject jsonObject = new JSONObject(map);
        sendPeerMessage(null, jsonObject.toString(), 25);
    }

    /**
     * Takes the page list from the cached deck at pos and keeps adapterNowPos as the incoming sync
     * set it. Callers pass -1 when the deck was not found, which is why that value returns here.
     */
    private void lianMaiSynchronizationPPTData(int pos) {
        if (pos == -1) return;
        mPPTFiles = mAllPPTList.get(pos).getFiles();
        pptFileSize = mPPTFiles.size();
        showCurrentPage();
    }

    /**
     * Updates the page label only while the switch dialog is visible. Otherwise the index changes
     * silently, and playAppointPPT passes it to the dialog the next time it is shown.
     */
    private void showCurrentPage() {
        if (null == mLiveAssistantPPTSwitchDialog) return;
        if (mLiveAssistantPPTSwitchDialog.isShowing()) {
            TextView id_tv_current_page_laps = mLiveAssistantPPTSwitchDialog.id_tv_current_page_laps;
            if (id_tv_current_page_laps != null) {
                id_tv_current_page_laps.setText("" + (adapterNowPos + 1));
            }
        }
    }

    /**
     * type 0 is the sync path: it toasts when nothing is found and then locates the deck for
     * mPPTId. type 1 feeds mPlayOrDownloadPPTDialog. The request is skipped with no feedback when
     * NetStatusUtil reports no network. Only 404 errors produce feedback.
     */
    public void initListVideoList(int type) {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/live/ppt/list?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        if (e.getCode() == 404) {
                            if (type == 0)
                                showToast("未找到相应PPT不能为您同步");
                            if (type == 1 && null != mPlayOrDownloadPPTDialog)
                                mPlayOrDownloadPPTDialog.dataNoMore();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        try {
                            String json = new String(o.bytes());
                            LogUtils.e("LIJIE", " PPT列表－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            // An absent or empty data array is handled the same as a 404.
                            if (null == dataArray || dataArray.length() <= 0) {
                                if (type == 0)
                                    showToast("未找到相应PPT不能为您同步");
                                if (type == 1 && null != mPlayOrDownloadPPTDialog)
                                    mPlayOrDownloadPPTDialog.dataNoMore();
                            } else {
                                mAllPPTList = new ArrayList<>();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject itemObject = dataArray.getJSONObject(i);
                                    LivePPT livePPT = new LivePPT();
                                    livePPT.setId(itemObject.getString("id"));
                                    livePPT.setTitle(itemObject.getString("title"));
                                    livePPT.setCover(itemObject.getString("cover"));
                                    // files arrives as a JSON string, not an array, so it is
                                    // parsed a second time with the net.sf.json library and each
                                    // element is converted with toString. When that array is empty
                                    // setFiles is not called, so the deck keeps whatever LivePPT
                                    // holds by default.
                                    net.sf.json.JSONArray filesArray = net.sf.json.JSONArray.fromObject(itemObject.getString("files"));
                                    if (filesArray.size() > 0) {
                                        List<String> files = new ArrayList<>();
                                        for (int j = 0; j < filesArray.size(); j++) {
                                            files.add(filesArray.get(j).toString());
                                        }
                                        livePPT.setFiles(files);
                                    }
                                    mAllPPTList.add(livePPT);
                                }
                                if (type == 1 && null != mPlayOrDownloadPPTDialog)
                                    mPlayOrDownloadPPTDialog.dataAddAll(mAllPPTList);
                                if (type == 0) {/* 选择播放PPT */
                                    // mPPTId is the id that getSynchronizationPPT stored before
                                    // requesting the list, so the lookup finds the deck the anchor
                                    // is showing.
                                    int pos = LogicProcessingUtil.getPlayPPTDataPos(mAllPPTList, mPPTId);
                                    lianMaiSynchronizationPPTData(pos);
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The message is built before the channel check, and a missing channel drops it silently.
     * Delivery failures show a toast only for codes 1 and 2.
     */
    private void sendChannelMessage(int type, String text) {
        RtmMessage message = mRtmClient.createMessage();
        message.setRawMessage(new byte[]{(byte) type});
        message.setText(text);
        if (mRtmChannel == null) {
            return;
        }
        mRtmChannel.sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errCode = errorInfo.getErrorCode();
                runOnUiThread(() -> {
                    switch (errCode) {
                        case 1:
                        case 2:
                            showToast(getString(R.string.send_msg_failed));
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        default:
                            break;
                    }
                });
            }
        });
    }

    public void initAnchorSendCoupon(LiveGrantCoupon couponInfo) {
        // Sends only when the socket has opened. The toast follows the send call without checking
        // its boolean result; the server's success or error message arrives later through output.
        if (null != mWebSocket) {
            String contentStr = "{\n" +
                    "  \"content\" : {\n" +
                    "    \"product_name\" : \"" + couponInfo.getProduct_name() + "\",\n" +
                    "    \"price\" : \"" + couponInfo.getPrice() + "\",\n" +
                    "    \"full_price\" : \"" + couponInfo.getFull_price() + "\",\n" +
                    "    \"foreign_id\" : \"" + couponInfo.getForeign_id() + "\",\n" +
                    "    \"coupon_id\" : \"" + couponInfo.getId() + "\",\n" +
                    "    \"type\" : \"" + couponInfo.getType() + "\",\n" +
                    "    \"product_type\" : \"" + couponInfo.getProduct_type() + "\",\n" +
                    "    \"goods_live_id\" : \"" + liveInfo.getId() + "\"\n" +
                    "  },\n" +
                    "  \"action\" : \"send\",\n" +
                    "  \"class\" : \"Coupon\"\n" +
                    "}";
            mWebSocket.send(contentStr);
            showToast("发放成功");
        }
    }

    /*
     * 创建WebSocket
     * 当直播结束时，自主结束WebSocket
     */
    private WebSocket mWebSocket;
    private static final long HEART_BEAT_RATE = 15 * 1000;//每隔15秒进行一次对长连接的心跳检测
    /**
     * Time of the last successful heartbeat. It starts at 0, so the first check always sends.
     */
    private long sendTime = 0L;
    private final Handler mHandlerHeart = new Handler();
    /**
     * Runs on the main thread because mHandlerHeart is created with the activity's looper, even
     * though SocketThread posts it. OkHttp's send returns false once the socket is closing or
     * closed. The socket is then cancelled and a new SocketThread connects, and initSocket
     * restarts this loop. When mWebSocket is null, the loop stops without rescheduling.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebSocket != null) {
                if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                    boolean isSuccess = mWebSocket.send("");//发送一个空消息给服务器，通过发送消息的方式检测长连接的状态
                    if (!isSuccess) {//长连接已断开
                        mHandlerHeart.removeCallbacks(heartBeatRunnable);
                        mWebSocket.cancel();//取消掉以前的长连接
                        SocketThread mSocketThread = new SocketThread();
                        mSocketThread.start();
                        return;//新连接会重新开启心跳检测
                    }
                    sendTime = System.currentTimeMillis();
                }
                mHandlerHeart.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
            }
        }
    };

    /**
     * Carries the token encryption and connection setup off the main thread. initWebSocket and the
     * heartbeat's reconnect both start one of these threads.
     */
    class SocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    private void initWebSocket() {
        SocketThread mSocketThread = new SocketThread();
        mSocketThread.start();
    }

    private void initSocket() {
        String tokenStr = null;
        try {
            // Any crypto or encoding failure leaves tokenStr null, so no connection and no
            // heartbeat are started.
            tokenStr = "?token=" + rspUrlEnCoder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(tokenStr)) return;
        LogUtils.e("LIJIE", "token---");
        // A read timeout of 0 disables the timeout, so a quiet connection is not dropped between
        // server pushes.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(RequestPath.SOCKET_PATH + tokenStr).build();
        mOkHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The heartbeat reads this field; until onOpen runs it sees null or the previous
                // socket, and nothing is sent on the new one.
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                output(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogUtils.e("LIJIE", "onClosing---");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogUtils.e("LIJIE", "onClosed---");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                LogUtils.e("LIJIE", "onFailure---");
            }
        });
        /*
         * WebSocketListener中所有的方法都是执行在子线程中的
         * 关闭线程池
         */
        mOkHttpClient.dispatcher().executorService().shutdown();
        // The heartbeat is scheduled here, after the connection request, so each reconnect
        // restarts the loop that the failed heartbeat stopped.
        mHandlerHeart.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
    }

    /**
     * Builds a query string with the stored token, mechanism id, type=1 and the live id as
     * product_id. It encrypts that string with the RSA public key from AppUtils, using the cipher
     * transformation named there. Base64.DEFAULT adds line breaks, so URL encoding is needed to
     * carry '+', '/', '=' and newlines in the query. getBytes uses the platform default charset.
     */
    private String rspUrlEnCoder() throws NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidKeySpecException, NoSuchPaddingException {
        String jsonStr = "token=" + SharedPreferencesUtil.getToken(this, false) + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&type=1&product_id=" + liveInfo.getId();
        KeyFactory factory = KeyFactory.getInstance("RSA");
        byte[] publicKey = Base64.decode(AppUtils.publicKeys.getBytes(AppUtils.utf_hint), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        Cipher cipher = Cipher.getInstance(AppUtils.live_transformation);
        cipher.init(Cipher.ENCRYPT_MODE, factory.generatePublic(keySpec));
        byte[] byteData = Base64.encode(cipher.doFinal(jsonStr.getBytes()), Base64.DEFAULT);
        String outStr = new String(byteData);
        return URLEncoder.encode(outStr, "UTF-8");
    }

    /* 打印服务器返回的信息 -> */
    private void output(String text) {
        // Parsing happens on the main thread because matching messages update views. Every message
        // must have type and a data object; otherwise the caught JSONException ends processing.
        runOnUiThread(() -> {
            try {
                LogUtils.e("LIJIE", "json--" + text);
                JSONObject parentObject = new JSONObject(text);
                String type = parentObject.getString("type");
                JSONObject dataObject = parentObject.getJSONObject("data");
                switch (type) {
                    case "success":
                        ToastUtil.showCustomToast(this, dataObject.getString("msg"),
                                getResources().getColor(R.color.toast_color_correct));
                        break;
                    case "error":
                        ToastUtil.showCustomToast(this, dataObject.getString("msg"),
                                getResources().getColor(R.color.toast_color_error));
                        break;
                    default:
                        break;
                }
                // Every message needs data.goods_live_id, including success and error messages
                // after their toast. Notices for other broadcasts are ignored.
                String goods_live_id = dataObject.getString("goods_live_id");
                if (goods_live_id.equals(liveInfo.getId())) {
                    if ("live_connect_notice".equals(type)) {
                        JSONObject innerObject = dataObject.getJSONObject("data");
                        // For example, current 1 and apply 2 set the count to 1 and show "3" on
                        // the badge; when both are 0 the badge is hidden.
                        mCurrentLianMaiNum = innerObject.optInt("current");
                        int applyNum = innerObject.optInt("apply") + mCurrentLianMaiNum;
                        if (applyNum > 0) {
                            id_tv_lian_mai_num_laa.setVisibility(View.VISIBLE);
                            id_tv_lian_mai_num_laa.setText(String.valueOf(applyNum));
                        } else {
                            id_tv_lian_mai_num_laa.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /* 等待连麦响应的 uid 及倒计时 */
    private Timer mWaitingConnectionTimer;
    /**
     * Holds the callee id while a call countdown runs and is empty otherwise. It is filled on the
     * first tick, one second after the countdown starts.
     */
    public String mWaitingConnectionUid;
    /**
     * Seconds left before a pending call is dropped. waitingConnectionUidCancel sets it to 0.
     */
    private int waitingConnectionCountDown = 60;/* 默认最大60秒没回复就自动取消 */

    /**
     * Cancels any earlier timer first, so only one countdown runs. Ticks fire every second on the
     * Timer thread and post to the UI. Starting at 60, ticks 1 to 60 decrement to 0 and tick 61
     * cancels, so a pending call clears after about 61 seconds unless an invitation callback or a
     * channel message cancels it first.
     */
    public void waitingConnectionUidDown(String uid) {
        waitingConnectionUidCancel();
        waitingConnectionCountDown = 60;
        mWaitingConnectionTimer = new Timer();
        TimerTask countDownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (waitingConnectionCountDown <= 0) {
                        waitingConnectionUidCancel();
                    } else {
                        mWaitingConnectionUid = uid;
                        waitingConnectionCountDown--;
                    }
                });
            }
        };
        mWaitingConnectionTimer.schedule(countDownTask, 1000, 1000);
    }

    /**
     * Can be called with no countdown running; the null check makes a repeated call only reset the
     * fields.
     */
    private void waitingConnectionUidCancel() {
        mWaitingConnectionUid = "";
        waitingConnectionCountDown = 0;
        if (null != mWaitingConnectionTimer) {
            mWaitingConnectionTimer.cancel();
            mWaitingConnectionTimer = null;
        }
    }

    /**
     * Receives the anchor's replies. Each one is a message whose first raw byte selects the action
     * and whose text holds JSON or, for some types, a plain value.
     */
    class MyRtmClientListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            runOnUiThread(() -> {
                // State 5 shows the account-offline string and leaves the screen. Other states are
                // ignored.
                if (state == 5) {
                    showToast(getString(R.string.account_offline));
                    onBackPressed();
                }
            });
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
            runOnUiThread(() -> {
                String text = rtmMessage.getText();
                // Messages with empty text are dropped before the type byte is read, so every
                // handled type needs a non-empty payload.
                if (TextUtils.isEmpty(text)) return;
                try {
                    byte[] rawMessage = rtmMessage.getRawMessage();
                    LogUtils.e("LIJIE", "type-----" + rawMessage[0]);
                    switch (rawMessage[0]) {
                        case 9:/* '发起背景音乐操作 */
                            int audio_volume = new JSONObject(text).optInt("audio_volume");
                            String audio_totalNameArr = new JSONObject(text).optString("audio_totalNameArr");
                            /* 存储状态 */
                            SharedPreferencesUtil.setLiveAudioTitle(LiveAnchorAssistantActivity.this,
                                    new JSONObject(text).optString("audio_title"));
                            SharedPreferencesUtil.setLiveAudioStatus(LiveAnchorAssistantActivity.this,
                                    new JSONObject(text).optString("audio_status"));
                            // The mixing dialog is rebuilt on every type 9 reply with the volume
                            // and track list just received. The one-second delay matches the delay
                            // sendPeerMessage uses to close its progress dialog.
                            new Handler().postDelayed(() -> {/* 初始化音量 */
                                mAudioMixingDialog = null;
                                mAudioMixingDialog = new LiveAssistantAudioMixingDialog(LiveAnchorAssistantActivity.this,
                                        audio_totalNameArr, audio_volume);
                                mAudioMixingDialog.builder();
                                mAudioMixingDialog.setCancelable(true);
                                mAudioMixingDialog.setCanceledOnTouchOutside(true);
                                mAudioMixingDialog.show();
                            }, 1000);
                            break;
                        case 10:/* 当前音乐播放的时间 */
                            // Type 10 text is a plain integer, the play position, applied only
                            // while the mixing dialog is visible.
                            if (null != mAudioMixingDialog && mAudioMixingDialog.isShowing())
                                mAudioMixingDialog.initAudioSeek(Integer.parseInt(text));
                            break;
                        case 11:/* 播放背景音乐 */
                            JSONObject jsonObject = new JSONObject(text);
                            String audio_title = jsonObject.optString("audio_title");
                            String audio_status = jsonObject.optString("audio_status");
                            if (TextUtils.isEmpty(audio_title)) {
                                showToast("请重新尝试播放");
                            } else {
                                /* 存储状态 */
                                SharedPreferencesUtil.setLiveAudioTitle(LiveAnchorAssistantActivity.this, audio_title);
                                SharedPreferencesUtil.setLiveAudioStatus(LiveAnchorAssistantActivity.this, audio_status);
                                if (null != mAudioMixingDialog && mAudioMixingDialog.isShowing())
                                    mAudioMixingDialog.initAudioPlayMore(audio_title);
                            }
                            break;
                        case 12:/* '停止音频 */
                            /* 存储状态 */
                            SharedPreferencesUtil.setLiveAudioTitle(LiveAnchorAssistantActivity.this, "");
                            SharedPreferencesUtil.setLiveAudioStatus(LiveAnchorAssistantActivity.this, "stop");
                            // Stop only requires that the dialog exists, unlike the other audio
                            // updates, which also require it to be showing.
                            if (null != mAudioMixingDialog)
                                mAudioMixingDialog.initAudioStopMore();
                            break;
                        case 13:/* 恢复播放音频 */
                            /* 存储状态 */
                            SharedPreferencesUtil.setLiveAudioTitle(LiveAnchorAssistantActivity.this,
                                    new JSONObject(text).optString("audio_title"));
                            SharedPreferencesUtil.setLiveAudioStatus(LiveAnchorAssistantActivity.this,
                                    new JSONObject(text).optString("audio_status"));
                            if (null != mAudioMixingDialog && mAudioMixingDialog.isShowing())
                                mAudioMixingDialog.initAudioResumeMore();
                            break;
                        case 15:
                            /* 回调发起切换 */
                            new Handler().postDelayed(() -> {
                                new LiveAssistantSwitchDialog(LiveAnchorAssistantActivity.this,
                                        Integer.parseInt(text)).builder().setCancelable(true).
                                        setCanceledOnTouchOutside(true).
                                        show();
                            }, 1000);
                            break;
                        case 18:/* '下载音乐成功 */
                            isMusicDownloading = false;
                            // Types 18 and 19 both clear the downloading flag before any check, so
                            // a reply with no title still ends the download state.
                            if (!TextUtils.isEmpty(new JSONObject(text).optString("audio_title"))) {
                                if (null != mAudioMixingDialog && mAudioMixingDialog.isShowing())
                                    mAudioMixingDialog.audioDownloadSucceeded(new JSONObject(text).optString("audio_title"));
                            }
                            break;
                        case 19:/* '下载音乐失败 */
                            isMusicDownloading = false;
                            if (TextUtils.isEmpty(new JSONObject(text).optString("audio_title"))) {
                                showToast("音乐下载失败");
                            } else {
                                showToast(new JSONObject(text).optString("audio_title") + "下载失败");
                                if (null != mAudioMixingDialog && mAudioMixingDialog.isShowing())
                                    mAudioMixingDialog.audioDownloadFailed();
                            }
                            break;
                        case 21:
                            /* 发起播放视频 */
                            String is_play_video = new JSONObject(text).optInt("is_play_video") + "";
                            String play_video_id = new JSONObject(text).optString("play_video_id");
                            if (TextUtils.equals("0", is_play_video))
                                showToast("开播后可播放视频");
                            else {
                                new Handler().postDelayed(() -> new LivePlayVideoDialog(LiveAnchorAssistantActivity.this, 1,
                                        liveInfo.getScreen_style(), mLiveId, play_video_id).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .show(), 1000);
                            }
                            break;
                        case 25:
                            // Type 25 mirrors the anchor's slide state without opening any dialog.
                            getSynchronizationPPT(text);
                            break;
                        case 27:
                            getSynchronizationPPT(text);
                            // The play/download dialog is created once and reused. It receives
                            // mPPTId after getSynchronizationPPT has just updated it, which is
                            // empty when the anchor has closed slides.
                            if (null == mPlayOrDownloadPPTDialog) {
                                mPlayOrDownloadPPTDialog = new LivePlayOrDownloadPPTDialog(LiveAnchorAssistantActivity.this, 1).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true);
                            }
                            mPlayOrDownloadPPTDialog.show(mPPTId);
                            break;
                        case 98:/* 纯文本提示 */
                            showToast(text);
                            break;
                        case 99:/* 系统通知语句处理 */
                            PermissionsDialog.localState(LiveAnchorAssistantActivity.this, 99, text);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
        }
    }

    /**
     * Leaves before releasing, then sets the channel to null, so later sendChannelMessage calls
     * return early instead of using a released channel.
     */
    private void leaveAndReleaseChannel() {
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    /**
     * Also clears MessageUtil's shared message list along with the RTM logout.
     */
    private void doLogout() {
        mRtmClient.logout(null);
        MessageUtil.cleanMessageListBeanList();
    }

    private void showToast(String text) {
        ToastUtil.showCustomToast(LiveAnchorAssistantActivity.this, text,
                getResources().getColor(R.color.toast_color_correct));
    }

    @Override
    protected void onDestroy() {
        // Teardown order: channel, listener, socket with normal close code 1000, heartbeat, and
        // finally logout. Removing the heartbeat stops it from opening a new socket after the
        // screen is gone.
        super.onDestroy();
        LogUtils.e("LIJIE", "onDestroy");
        leaveAndReleaseChannel();
        if (null != mChatManager)
            mChatManager.unregisterListener(mClientListener);
        if (null != mWebSocket) {
            mWebSocket.close(1000, null);//告诉服务器是正常关闭的（主动退出聊天时）
        }
        //去掉心跳检测
        if (null != mHandlerHeart)
            mHandlerHeart.removeCallbacks(heartBeatRunnable);
        // Logout runs only while mIsInChat is true. doLogin sets it before the login finishes and
        // clears it on failure.
        if (mIsInChat) doLogout();
    }

}
