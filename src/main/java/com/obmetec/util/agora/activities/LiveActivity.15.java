package com.obmetec.util.agora.activities;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.utils.LogicProcessingUtil;
import com.obmetec.util.music.FileMusicUtils;
import com.obmetec.util.music.Song;
import com.obmetec.util.view.LiveAudioMixingDialog;
import com.obmetec.view.find.bean.LivePPT;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.id_tv_live_user_chat_lr)
    TextView id_tv_live_user_chat_lr;
    @BindView(R.id.id_tv_count_down_lr)
    TextView id_tv_count_down_lr;
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    private int connection_type;
    private int status = 0;
    private int is_muted;
    private int is_admin;
    private int mMessageType;


    private int adapterNowPos = 0;
    private int pptFileSize = 0;
    public String mPPTId;

    public boolean isCountDownEnd = false;
    private LiveAudioMixingDialog mAudioMixingDialog;
    public String mPlayVideoId = null;
    private List<Integer> mLmUpdateUserIdList = null;

    class MyRtmClientListener implements RtmClientListener {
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
                            map1.put("token", SharedPreferencesUtil.getToken(LiveActivity.this, true));
                            if (mIsAnchorInvisible == 0) {
                                String json = new JSONObject(map1).toString();
                                sendPeerMessage(null, peerId, json, 21);
                            } else {
                                sendPeerMessage(null, peerId, "主播隐身中 该功能不能使用", 98);
                            }
                            break;
                        case 22:
                            String file_url2 = new JSONObject(content).optString("file_url");//视频资源路径
                            String play_video_id = new JSONObject(content).optString("play_video_id");//视频id
                            liveVideoPlay(file_url2, play_video_id);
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

    private int max_people = 0;

    private List<LivePPT> mAllPPTList;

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
