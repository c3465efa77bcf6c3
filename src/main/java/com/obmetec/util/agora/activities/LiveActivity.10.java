package com.obmetec.util.agora.activities;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.music.FileMusicUtils;
import com.obmetec.util.music.Song;
import com.obmetec.util.view.LiveAnchorExitDialog;
import com.obmetec.util.view.LiveAudioMixingDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.personal.LiveEndActivity;
import com.obmetec.view.personal.bean.LiveProducts;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import master.flame.danmaku.controller.IDanmakuView;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {
    private final MyHandler mHandler = new MyHandler();
    private String mChannelName;
    @BindView(R.id.id_fl_other_view_lr)
    FrameLayout id_fl_other_view_lr;
    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;
    private RtmClient mRtmClient;
    private String mUserName;
    private WebSocket mWebSocket;
    private UMWeb web;
    private String snUrl;
    @BindView(R.id.id_tv_count_down_lr)
    TextView id_tv_count_down_lr;
    //倒计时是否结束
    public boolean isCountDownEnd = false;
    private boolean flag = true;
    private int connection_type;
    @BindView(R.id.id_fl_invitation_hang_up_lr)
    FrameLayout id_fl_invitation_hang_up_lr;
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr)
    FrameLayout id_fl_landscape_invitation_hang_up_lr;
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    /**
     * Starts as 1, the value of Configuration.ORIENTATION_PORTRAIT.
     */
    private int mLiveOrientation = 1;
    private boolean mScreenSwitch = true;
    /**
     * Queue of red-envelope barrages filled from RTM user attributes; it is only ever appended to
     * in this file.
     */
    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();
    private LiveAudioMixingDialog mAudioMixingDialog;

    /**
     * 点对点消息，type 标明消息类型；发送失败（错误码 1、2）时重发
     */
    public void sendPeerMessage(final Dialog dialog, final String user_id, final String content, int type) {
        RtmMessage message = mRtmClient.createMessage();
        //用来标明消息类型
        byte[] ss = {(byte) type};
        message.setRawMessage(ss);
        message.setText(content);
        mRtmClient.sendMessageToPeer(user_id, message, getChatManager().getSendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The RTM callbacks arrive off the main thread, so dialog work is posted to the UI
                // thread.
                runOnUiThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                int errorCode = errorInfo.getErrorCode();
                LogUtils.e("LIVE_LOG", "onFailure---点对点" + errorCode);
                runOnUiThread(() -> {
                    // Failures go to sentryCapture only for the anchor or when connection_type is
                    // 3. Other viewers just log them.
                    if (connection_type == 3 || is_anchor == 1) {
                        sentryCapture("sendMessageToPeer---onFailure---code---" + errorCode + "=-----errorDescription---=" + errorInfo.getErrorDescription());
                    }
                    switch (errorCode) {
                        case 1:
                        case 2:
                            LogUtils.e("LIVE_LOG", "消息发送失败");
                            // Codes 1 and 2 resend the same dialog, user, content and type, so the
                            // dialog is dismissed only once a send succeeds. Code 3 is only logged
                            // and code 4 only shows a toast; neither dismisses the dialog.
                            sendPeerMessage(dialog, user_id, content, type);
                            break;
                        case 3:
                            LogUtils.e("LIVE_LOG", "对方不在直播间内");
                            break;
                        case 4:
                            showToast(getString(R.string.message_cached));
                            break;
                    }
                });
            }
        });
    }

    //直播背景音乐的接口
    public void initRecommendMusicData() {
        Map<String, Object> param = new HashMap<>();
        Novate novate;
        novate = new Novate.Builder(this)
                .addParameters(param)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // The local file list is read once before the request and reused for every entry of the
        // response.
        List<Song> allDataFileName = FileMusicUtils.getAllDataFileName();//本地音乐列表
        // Only page 1 with a limit of 200 is requested, so entries past the 200th never show.
        novate.get("/api/api/music_library?mechanism_id=" + SharedPreferencesUtil.getMechanismId(XlzApplication.getInstance()) + "&page=" + 1 + "&limit=" + 200, param, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  直播背景音乐---onError" + e);
                if (mAudioMixingDialog != null) {
                    mAudioMixingDialog.setRecommendMusicNoData();
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = new String(value.bytes());
                    LogUtils.e("--  直播背景音乐---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    JSONArray datJar = dataJson.getJSONArray("data");
                    if (datJar.length() > 0) {
                        List<Song> list = new ArrayList<>();
                        for (int i = 0; i < datJar.length(); i++) {
                            JSONObject dataobj = datJar.getJSONObject(i);
                            Song song = new Song();
                            song.setName(dataobj.getString("music_title"));//获取歌曲名字
                            song.setTextView(null);
                            // A song counts as downloaded when a local file named exactly the
                            // title plus ".mp3" exists. Its local path then replaces the remote
                            // url.
                            String in = FileMusicUtils.initMusicIsExistence(allDataFileName, dataobj.getString("music_title") + ".mp3");
                            if (TextUtils.isEmpty(in)) {
                                song.setDownload(false);
                                song.setPath(dataobj.getString("url"));
                                list.add(song);
                            } else {
                                //已下载的排在前面
                                song.setDownload(true);
                                song.setPath(in);
                                // Downloaded songs are inserted at index 0, so they come first but
                                // in reverse server order. With server order A, B, C and only A
                                // and C downloaded, the list becomes C, A, B.
                                list.add(0, song);
                            }
                        }
                        if (mAudioMixingDialog != null) {
                            mAudioMixingDialog.setRecommendMusicData(list);
                        }
                    } else {
                        if (mAudioMixingDialog != null) {
                            mAudioMixingDialog.setRecommendMusicNoData();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //停止播放背景音乐
    private void stopPlayAudioMixing() {
        //重置播放状态
        SharedPreferencesUtil.setLiveAudioStatus(this, "stop");
        SharedPreferencesUtil.setLiveAudioUrl(this, "");
        SharedPreferencesUtil.setLiveAudioTitle(this, "");
        //暂停当前播放的音乐
        rtcEngine().pauseAudioMixing();
        isShowMusicIdentification(false);
        if (mAudioMixingDialog != null) {
            mAudioMixingDialog.initAudioStopMore();
        }
    }

    private String mAssistantAudioUrl(String title) {
        String url = "";
        //本地音乐列表
        List<Song> allDataFileName = FileMusicUtils.getAllDataFileName();
        for (int i = 0; i < allDataFileName.size(); i++) {
            String name = allDataFileName.get(i).getName();
            LogUtils.e("LIVE_LOG", "name----" + name);
            // title must not be null. The first local song with an equal name wins, and an empty
            // string means no match.
            if (title.equals(name)) {
                url = allDataFileName.get(i).getPath();
                break;
            }
        }
        return url;
    }

    private void initGetUser(String uid, String money) {
        mRtmClient.getUserAttributes(uid, new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> attributeList) {
                runOnUiThread(() -> {
                    String nickname = AppUtils.initMapValue(attributeList, "nickname");
                    String avatar = AppUtils.initMapValue(attributeList, "avatar");
                    // Users without a nickname attribute give no barrage entry, and the money is
                    // not shown.
                    if (TextUtils.isEmpty(nickname)) {
                        return;
                    }
                    RedEnvelopesBarrage barrage = new RedEnvelopesBarrage();
                    barrage.setNickname(nickname);
                    barrage.setAvatar(avatar);
                    barrage.setMoney(money);
                    mEnvelopesBarrage.add(barrage);
                    // flag gates whether the barrage traversal starts here; it is passed the queue
                    // size including the new entry.
                    if (flag) {
                        initRewardBarrageErgodic(mEnvelopesBarrage.size());
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    public void switchHomeScreenSocket(int view_style, List<Integer> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_list", list);
        map.put("view_style", view_style);
        JSONObject jsonObject = new JSONObject(map);
        for (int i = 0; i < list.size(); i++) {
            // parseInt throws if the stored user id is not numeric. The Integer is unboxed here,
            // so the ids are compared by value.
            if (list.get(i) != Integer.parseInt(SharedPreferencesUtil.getUserId(this))) {
                //通知除自己以外的用户
                sendPeerMessage(null, list.get(i) + "", jsonObject.toString(), 24);
            }
        }
    }

    //通过 WebSocket 发送评论
    private void initSendFabulousText(String content) {
        // With no open socket the comment is dropped without notice.
        if (mWebSocket != null) {
            String default_json = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"uid\": \"" + SharedPreferencesUtil.getUserId(this) + "\",\n" +
                    "        \"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                    "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(this) + "\",\n" +
                    "\"comment\": " + JSONObject.quote(content) + "\n" +
                    "    },    \"action\": \"comment\",\n" +
                    "\"class\": \"Live\"\n" +
                    "}";
            mWebSocket.send(default_json);
        }
    }


    public void initOpenConversation(Dialog dialog, CheckBox cb, int is_connection, boolean isShowLoading) {
        if (isShowLoading) {
            ProgressDialog.getInstance().show(this, "正在加载");
        }
        List<RtmChannelAttribute> list = new ArrayList<>();
        RtmChannelAttribute attribute = new RtmChannelAttribute();
        attribute.setKey("is_connection");
        attribute.setValue(is_connection + "");
        list.add(attribute);
        // The false option updates the attribute without notifying channel members.
        mRtmClient.addOrUpdateChannelAttributes(mChannelName, list, new ChannelAttributeOptions(false), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                runOnUiThread(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isShowLoading) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                    // With no checkbox only the dialogs are closed, with no toast.
                    if (cb == null) {
                        return;
                    }
                    // Any non-zero is_connection counts as opening the mic-link service.
                    if (is_connection == 0) {
                        showToast("已关闭连麦服务");
                        cb.setChecked(false);
                    } else {
                        showToast("已开放连麦服务");
                        cb.setChecked(true);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {

            }
        });
    }

    public void anchorInvisible(int is_anchor_invisible, int uid) {
        //1-主播隐身 0-主播取消隐身
        this.mIsAnchorInvisible = is_anchor_invisible;
        // Only the anchor's device tells the other grid users, skipping the anchor's own id.
        // Message type 26 carries the state and the affected uid.
        if (is_anchor == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("is_anchor_invisible", mIsAnchorInvisible);
            map.put("invisible_user_id", uid);
            String jsonObject = new JSONObject(map).toString();
            List<Integer> userIdList = mVideoGridContainer.getUserIdList();
            for (int i = 0; i < userIdList.size(); i++) {
                if (userIdList.get(i) != Integer.parseInt(liveInfo.getAnchor_id())) {
                    sendPeerMessage(null, userIdList.get(i) + "", jsonObject, 26);
                }
            }
        }
        if (is_anchor_invisible == 0) {
            // Only the anchor's own device unmutes its streams and adds its CDN view. Every other
            // device just renders the returned user.
            if (liveInfo.getAnchor_id().equals(SharedPreferencesUtil.getUserId(this))) {
                showToast("主播上线成功");
                rtcEngine().muteLocalVideoStream(false);
                rtcEngine().muteLocalAudioStream(false);
                initAddCDNView(uid);
                renderRemoteUser(uid, uid, true, true);
            } else {
                renderRemoteUser(uid, uid, false, true);
            }
        }
        if (is_anchor_invisible == 1) {
            //关闭直播流
            liveVideoStop();
            //关闭音乐播放
            stopPlayAudioMixing();
            if (liveInfo.getAnchor_id().equals(SharedPreferencesUtil.getUserId(this))) {
                showToast("主播隐身成功");
                rtcEngine().muteLocalVideoStream(true);
                rtcEngine().muteLocalAudioStream(true);
                initRemoveCDNView(uid);
            }
            if (uid == cWeiUid) {
                removeRemoteUser(uid, uid);
            } else {
                removeRemoteUser(uid, cWeiUid);
            }
        }
    }

    private void showToast(String content) {
        ToastUtil.showCustomToast(this, content, getResources().getColor(R.color.toast_color_correct));
    }

    /**
     * 退出直播，更新直播状态
     */
    public void initLiveExit() {
        initLiveState(liveInfo.getId(), "2");
    }

    /**
     * 跳转直播结束页
     */
    private void initIntentLiveEnd() {
        // Back is handled before the end page starts, so the live screen closes under it.
        onBackPressed();
        Intent intent = new Intent(this, LiveEndActivity.class);
        intent.putExtra("live_id", liveInfo.getId());
        intent.putExtra("is_anchor", is_anchor);
        startActivity(intent);
    }

    /**
     * 倒计时
     */
    private void initCountDown() {
        if (is_anchor == 1) {
            Message message = mHandler.obtainMessage();
            message.what = 1;
            // The countdown starts from 5 and ticks with what = 1 after one second. Only the
            // anchor gets a countdown.
            message.obj = 5;
            mHandler.sendMessageDelayed(message, 1000);
            id_tv_count_down_lr.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay consume taps so they do not reach the views
            // beneath it.
            id_tv_count_down_lr.setOnClickListener(v -> {
            });
        }
    }

    public void initProductsOnClick(LiveProducts data) {
        String pro_id = data.getId();
        switch (data.getProduct_type()) {
            case "good":
                //商品
                Intent intent = new Intent(this, ShoppingMallDetailsActivity.class);
                intent.putExtra("shopping_id", pro_id);
                startActivity(intent);
                break;
            case "svip":
                startActivity(new Intent(this, MechanismSVIPActivity.class));
                break;
            case "task":
                AppUtils.initTaskInfo(this, pro_id);
                break;
            case "vip":
                startActivity(new Intent(this, ColumnGiftPackageActivity.class));
                break;
            case "column":
                //栏目
                Intent intent1 = new Intent(this, PersonalHomeActivity.class);
                intent1.putExtra("uid", pro_id);
                startActivity(intent1);
                break;
            case "agent":
                AppUtils.initPageEquity1(this, pro_id);
                break;
            case "activity":
                Intent intent4 = new Intent(this, EventsHomeDetailsActivity.class);
                intent4.putExtra("activityId", pro_id);
                startActivity(intent4);
                break;
            case "appoint":
                Intent intent5 = new Intent(this, AppointmentDetailsActivity.class);
                intent5.putExtra("meets_id", pro_id);
                startActivity(intent5);
                break;
            case "package":
                AppUtils.initProductPackage(this, pro_id);
                break;
        }
        // Viewers are reported as going to buy even when the product type matches no case.
        if (is_anchor == 0) {
            initGoingToBuy();
        }
    }

    /**
     * 调用分享的callback，回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setShareContent() {
        String param = "page/live/index?liveId=" + liveInfo.getId() + "&shareUser=" + SharedPreferencesUtil.getUserId(this);
        String title = "[直播]" + liveInfo.getTitle();
        String text = SharedPreferencesUtil.getMechanismsIntroduction(this);
        String url = AppUtils.getShareHomePart(this, param, "&shareId=");
        // snUrl has the form "#" + mechanism name + "#" + title, with the share url appended.
        snUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + liveInfo.getTitle() + url;
        web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, liveInfo.getCover()));  //网络缩略图
        web.setDescription(text);//描述
    }

    private void minimize() {
        if (liveInfo == null) {
            return;
        }
        if (is_anchor == 1) {
            return;
        }
        if (connection_type == 3) {
            return;
        }
        // Picture-in-picture is entered only on API 26 or later; on older devices this method does
        // nothing after its checks. It is skipped for the anchor, for connection_type 3, and when
        // the CDN video is not playing.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (!mCdnVideo.isPlaying()) {
                LogUtils.e("LIVE_LOG", "isPlaying----");
                return;
            }
            int screen_style = liveInfo.getScreen_style();
            int width = 9;
            int height = 16;
            // screen_style 0 gives a 9:16 portrait window; any other value gives 16:9.
            if (screen_style != 0) {
                width = 16;
                height = 9;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                builder.setAspectRatio(new Rational(width, height)).build();
                enterPictureInPictureMode(builder.build());
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        LogUtils.e("LIVE_LOG", "onPictureInPictureModeChanged-" + isInPictureInPictureMode);
        XlzApplication.setIsShowPip(isInPictureInPictureMode);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtils.e("LIVE_LOG1", "onUserLeaveHint");
        minimize();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("LIVE_LOG1", "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop while in picture-in-picture means the floating window was closed. The activity
        // then finishes after one second unless mScreenSwitch has been cleared meanwhile.
        if (XlzApplication.getIsShowPip()) {
            LogUtils.e("LIVE_LOG", "onStop----");
            if (!isDestroyed()) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (mScreenSwitch) {
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("LIVE_LOG1", "onPause");
        // closeVideo(1) runs on every pause, including the pause on entering picture-in-picture.
        closeVideo(1);
        runOnUiThread(() -> {
            // The overlay is hidden in the floating window and restored in onResume once the
            // activity is back full screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
                id_fl_other_view_lr.setVisibility(View.GONE);
            }
            // The danmaku view is paused or resumed only once it is prepared, to avoid acting on
            // an unprepared view.
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.pause();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("LIVE_LOG1", "onResume");
        runOnUiThread(() -> {
            if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                mDanmakuView.resume();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isInPictureInPictureMode()) {
                id_fl_other_view_lr.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.e("LIVE_LOG", "onBackPressed---LIVE---");
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.e("LIVE_LOG", "finish---LIVE---");
        // Every finish, including the delayed one from onStop, signs out of the live room.
        initSignOut(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("LIVE_LOG", "onDestroy---LIVE---");
    }


    /**
     * 按键响应函数------直播间退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so leaving goes through exitLiveJudge instead of the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitLiveJudge();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直播间退出判断
     */
    private void exitLiveJudge() {
        if (is_anchor == 1) {
            // Before the countdown ends the anchor leaves directly; after it ends a confirm dialog
            // is shown first.
            if (isCountDownEnd) {
                new LiveAnchorExitDialog(this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true).show();
            } else {
                onBackPressed();
            }
        } else {
            // A viewer with a visible hang-up button in either layout must hang up the mic link
            // before leaving.
            if (id_fl_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                ToastUtil.showCustomToast(this, "请先挂断连麦后退出直播间", getResources().getColor(R.color.toast_color_correct));
                return;
            }
            if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.VISIBLE) {
                ToastUtil.showCustomToast(this, "请先挂断连麦后退出直播间", getResources().getColor(R.color.toast_color_correct));
                return;
            }
            if (screen_style == 1) {
                // In landscape, the first back for a horizontal live only rotates to portrait; a
                // second back leaves.
                if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        }
    }
}
