package com.obmetec.util.agora.activities;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.LiveToCallDialog;
import com.obmetec.util.view.ProgressDialog;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room screen. RTM call invitations drive co-hosting, and each change is also reported to the
 * server through initConnectOperation. Invitation content is one of "call", "hangup" or "cancel".
 */
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    public boolean isCountDownEnd = false;

    public String mWaitingConnectionUid;//正在排麦中


    private static final int MESSAGE_BYTE = 11;
    private static final int LIVE_ORIENTATION = 1;

    private String mChannelName;
    private String mLiveId;

    private String mUserName;
    private int is_admin;

    private RtmClient mRtmClient;

    private RtmCallManager mRtmCallManager;

    private int mMessageType;

    private int connection_type;

    private RtmChannel mRtmChannel;
    private int mLiveOrientation = LIVE_ORIENTATION;//直播横竖屏

    public void sentryCapture(String errorMsg) {
        LogUtils.e("DEVLOG", "sentryCapture---" + errorMsg);
        // Every captured event carries the mechanism name, mechanism id, user id and mobile read
        // from shared preferences, so events can be traced to an account.
        Sentry.capture(SharedPreferencesUtil.getMechanismsName(this) + " LIVE ERROR ---=" + errorMsg + "   mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "uid=" + SharedPreferencesUtil.getUserId(this) + "--" + SharedPreferencesUtil.getMobile(this));
    }

    private RemoteInvitation mRemoteInvitation;

    public int mCurrentLianMaiNum = 0;//当前连麦人数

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

    private LiveToCallDialog mLiveToCallDialog;

    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;//挂断连麦Fl
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;//横屏挂断连麦Fl
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;

    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;//接听中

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
}
