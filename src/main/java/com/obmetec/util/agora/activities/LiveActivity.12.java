package com.obmetec.util.agora.activities;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.event.LiveLookPptEvent;
import com.obmetec.util.event.LivePayEvent;
import com.obmetec.util.favorview.KsgLikeView;
import com.obmetec.view.find.bean.FollowAnchor;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.LiveProducts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_tv_ppt_current_page)
    TextView id_tv_ppt_current_page;
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    @BindView(R.id.id_kl_like_view_lr)
    KsgLikeView id_kl_like_view_lr;
    @BindView(R.id.id_tv_fabulous_num_lr)
    TextView id_tv_fabulous_num_lr;
    @BindView(R.id.id_tv_follow_anchor)
    TextView id_tv_follow_anchor;
    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;

    private String mCDNUrl;
    /**
     * 0 means the live has not started and 1 means it is live, as used by onLivePayEvent.
     */
    private int status = 0;
    private WebSocket mWebSocket;
    private int mLiveWay;
    public String mWaitingConnectionUid;
    private boolean mIsFabulousText = true;/**自从直播开始后 "给主播点赞" 只显示一次*/
    private int adapterNowPos = 0;
    public boolean isCountDownEnd = false;
    private int mThisFabulousNum = 0;
    private Timer mThreeSendLoveTimer;
    private Timer mCommodityTimer;
    private int mPayStatus;
    private String mUserName;
    private List<LiveGrantCoupon> mUserCouponData;
    private LiveReceiveCouponAdapter mUserCouponAdapter;
    private int mUserCouponPosition;
    private String mUserCouponId;
    /**
     * These stay null until assigned and are cleared rather than nulled when a mic link ends.
     */
    private List<Integer> mOnUserNewIdList = null;
    private List<Integer> mLmUpdateUserIdList = null;
    private Timer mWaitingConnectionTimer;
    private int waitingConnectionCountDown = 60;
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private boolean isOpen = false;/**-------------websocket联调------------*/
    private final Handler mHandlerHeart = new Handler();/**-------------websocket联调------------心跳监听调用 */

    /**
     * This runs initSocket off the main thread. Every first connect and every reconnect starts a
     * new thread.
     */
    class SocketThread extends Thread {//-------------websocket联调-----------初次连接调用
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * This clears the pending connection target, zeroes the countdown and stops its timer. Repeat
     * calls do nothing more because the timer is nulled.
     */
    private void waitingConnectionUidCancel() {
        mWaitingConnectionUid = "";
        waitingConnectionCountDown = 0;
        if (mWaitingConnectionTimer != null) {
            mWaitingConnectionTimer.cancel();
            mWaitingConnectionTimer = null;
        }
    }

    /**
     * All three permissions must already be granted to join directly. If any one is missing, all
     * of them are requested again.
     */
    public void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            initConnectOperation("current/add", 3, "");
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // This request code must match the one checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PERMISSIONS, 0X0010);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0X0010) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) {
                    break;
                }
            }

            if (granted) {
                initConnectOperation("current/add", 3, "");
            } else {
                // If permission is refused, the invitation is declined, the inviter is told why,
                // and the user is pointed to settings.
                refuseRemoteInvitation();
                refuseRemoteReason("您邀请的 " + SharedPreferencesUtil.getNickname(LiveActivity.this) + " 此时Ta的设备（相机/麦克风）权限没有开启 请稍后再次连线");
                PermissionsDialog.needPermissions(LiveActivity.this, "当前状态无法拍摄\n" +
                        "请在设置-权限中允许使用拍摄(相机)和录音(麦克风)及存储权限");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivePayEvent(LivePayEvent event) {
        LogUtils.e("LIJIE", "用户支付成功----" + event.getMessage());
        LogUtils.e("LIJIE", "status----" + status);
        mPayStatus = 1;
        // With status 0 (not started), the countdown is restarted in paid mode. With status 1
        // (live), the countdown is marked ended and the paid view is shown.
        if (status == 0) {//0直播未开始，1直播中
            initLiveCountDown(liveInfo.getStart_time(), 1);
        }
        if (status == 1) {//直播中
            isCountDownEnd = true;
            initShowMoneyView(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLookPpt(LiveLookPptEvent event) {
        LogUtils.e("LIJIE", "直播白板列表点击----" + event.getMessage());
        if (id_tv_ppt_current_page != null) {
            adapterNowPos = event.getPosition();
            // The event position is 0-based and the page label is 1-based, so position 0 shows
            // "1".
            id_tv_ppt_current_page.setText((adapterNowPos + 1) + "");
            initPushPptImage(adapterNowPos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowAnchor(FollowAnchor anchor) {
        if (!TextUtils.isEmpty(anchor.getMessage())) {
            LogUtils.e("LIJIE", "主播关注----" + anchor.getMessage());
            // This local status is the follow state and shadows the live status field. 1 hides the
            // follow button, 2 shows it, and other values leave it unchanged.
            int status = anchor.getStatus();
            if (status == 1) {//已关注
                id_tv_follow_anchor.setVisibility(View.GONE);
            } else if (status == 2) {//未关注
                id_tv_follow_anchor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only anchors fetch a push address. On code 200, it stores the publish URL, flags the first
     * transcoding setup and applies it, and records this live id as the anchor's current live.
     * Failures are only logged.
     */
    public void initPushLiveCdn() {
        if (is_anchor == 0) {//观众
            return;
        }
        String id = liveInfo.getId();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/push-flow-address/" + id)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String string = body.string();
                        JSONObject object = new JSONObject(string);
                        int code = object.getInt("code");
                        if (code == 200) {
                            LogUtils.e("LIJIE", "json---" + string);
                            JSONObject jsonObject = object.getJSONObject("data");
                            mPublishUrl = jsonObject.getString("url");
                            isFirstSetting = true;
                            setTranscoding();
                            SharedPreferencesUtil.setIsAnchorBeingLive(LiveActivity.this, liveInfo.getId());
                        }
                        body.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The pull address is requested with type=rtmp. The callback runs on an OkHttp thread, so the
     * player and socket work is posted to the UI thread. The join message is sent only if the
     * socket is already open. The nickname goes through JSONObject.quote so quotes in a name keep
     * the JSON valid.
     */
    public void initPullLiveCdn() {
        String id = liveInfo.getId();
        LogUtils.e("LIJIE", "live_id---" + id);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/pull-flow-address/" + id + "?type=rtmp")
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String string = body.string();
                        JSONObject object = new JSONObject(string);
                        int code = object.getInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            mCDNUrl = jsonObject.getString("url");
                            runOnUiThread(() -> {
                                if (mCdnVideo != null) {
                                    mCdnVideo.setVideoPath(mCDNUrl);
                                }
                                if (mWebSocket != null) {
                                    String s = "{\n" +
                                            "\"content\": {\n" +
                                            "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                                            "\"uid\": \"" + SharedPreferencesUtil.getUserId(LiveActivity.this) + "\",\n" +
                                            "\"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                                            "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(LiveActivity.this) + "\"\n" +
                                            "}, \"action\": \"join\",\n" +
                                            "\"class\": \"Live\"\n" +
                                            "}";
                                    mWebSocket.send(s);
                                }
                            });
                        }
                        body.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * When a mic link starts, a viewer moves from CDN playback to the RTC channel. The channel is
     * joined and the grid shown before the CDN player is stopped and released.
     */
    private void initOpenRtcVideo() {//有主播连麦
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                initCommodityTimer();
                if (mVideoGridContainer.getStatsManager()) {
                    mVideoGridContainer.setStatsManager(statsManager());
                }
                joinRTCChannel();
                mVideoGridContainer.setVisibility(View.VISIBLE);
                mCdnVideo.setVisibility(View.GONE);
                if (mCdnVideo != null) {
                    mCdnVideo.removeAllViews();
                    mCdnVideo.stop();
                    mCdnVideo.release();
                }
            }
        }
    }

    /**
     * This is the reverse of initOpenRtcVideo for viewers. It leaves the channel, stops the
     * commodity timer and clears the uid lists, which are emptied but kept non-null. It then
     * returns to CDN playback, reusing the cached mCDNUrl or fetching it if it is still empty.
     */
    private void initCloseRtcVideo() {//连麦结束
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                liveVideoStop();
                stopPlayAudioMixing();
                rtcEngine().leaveChannel();

                if (mCommodityTimer != null) {
                    mCommodityTimer.cancel();
                }

                if (mOnUserNewIdList != null) {
                    mOnUserNewIdList.clear();
                }

                if (mLmUpdateUserIdList != null) {
                    mLmUpdateUserIdList.clear();
                }

                if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
                    id_fl_live_look_ppt.setVisibility(View.GONE);
                }

                mVideoGridContainer.removeAllViews();
                mVideoGridContainer.setVisibility(View.GONE);
                mCdnVideo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mCDNUrl)) {
                    if (mCdnVideo != null) {
                        mCdnVideo.setVideoPath(mCDNUrl);
                    }
                } else {
                    initPullLiveCdn();
                }
            }
        }
    }

    public void switchingViewMode(int bUid, int vSty) {
        LogUtils.e("LIJIE", "switchingViewMode----");
        // A view style of 1 turns dual-stream mode off. Any other style turns it on, so remote
        // users can be switched to the low stream.
        rtcEngine().enableDualStreamMode(vSty != 1);
        // A bUid of 0 keeps the previous cWeiUid and changes only the layout style.
        if (bUid != 0) {
            cWeiUid = bUid;
        }
        viewStyle = vSty;

        mVideoGridContainer.viewStyle = viewStyle;
        mVideoGridContainer.requestGridLayout();
        setTranscoding();
    }

    /**
     * The first uid in the list gets stream type 0 (high) and every other uid gets 1 (low). For
     * example, [5, 8, 9] gives 5 high, 8 low and 9 low, so list order decides who is shown in full
     * quality.
     */
    private void remoteVideoStream(List<Integer> integerList) {
        for (int i = 0; i < integerList.size(); i++) {
            if (0 == i) {
                rtcEngine().setRemoteVideoStreamType(integerList.get(i), 0);
            } else {
                rtcEngine().setRemoteVideoStreamType(integerList.get(i), 1);
            }
        }
    }

    @SuppressLint("LongLogTag")
    private void initWebSocket() {//-------------websocket联调-----------开始调用
        SocketThread socketThread = new SocketThread();
        socketThread.start();
    }

    @SuppressLint("LongLogTag")
    private void closeAndReConnect() {//-------------websocket联调-----------心跳调用
        LogUtils.e("LIJIE", "心跳监听Socket");
        cancelSocket();
        mHandlerHeart.removeCallbacks(heartBeatRunnable);//心跳暂停
        SocketThread socketThread = new SocketThread();
        socketThread.start();
    }

    /**
     * cancel() drops the connection at once, discarding queued messages. Nulling the field makes
     * the send helpers skip until the next onOpen.
     */
    public void cancelSocket() {
        try {
            if (mWebSocket != null) {
                mWebSocket.cancel();
                mWebSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void initSocket() {//-------------websocket联调-----------实现方法
        String token = null;
        try {
            token = "?token=" + rspUrlEnCoder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the encrypted token throws, token stays null and the method returns before
        // connecting or posting a heartbeat. Nothing retries from here.
        if (TextUtils.isEmpty(token)) return;
        // A read timeout of 0 turns off OkHttp's read timeout, so a long-lived socket with no
        // incoming traffic is not dropped for being idle.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(RequestPath.SOCKET_PATH + token).build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                super.onOpen(webSocket, response);
                isOpen = true;
                // mWebSocket is set only once the handshake succeeds. Every sender checks it for
                // null, so messages sent before onOpen, or after cancelSocket, are dropped without
                // error.
                mWebSocket = webSocket;
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                super.onMessage(webSocket, text);
                isOpen = true;
                output(text);
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
                super.onMessage(webSocket, bytes);
                isOpen = true;
            }

            @Override
            public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosing(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosing---");
            }

            @Override
            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                super.onClosed(webSocket, code, reason);
                isOpen = false;
                LogUtils.e("LIJIE", "onClosed---");
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                isOpen = false;
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "onFailure-----getMessage---" + t.getMessage());
                    if (!TextUtils.isEmpty(t.getMessage())) {
                        // Failures whose message contains "closed" produce no toast. Neither do
                        // failures after the activity is destroyed, because the UI runnable may
                        // run after teardown.
                        if (Objects.requireNonNull(t.getMessage()).contains("closed")) {
                            return;
                        }
                        if (isDestroyed()) {
                            return;
                        }
                        showToast("消息正在连接");
                    }
                });
            }
        });
        // Shutting down the dispatcher's executor lets work already queued on this client,
        // including the socket connect, finish, but the client takes no new calls. Each connect
        // builds its own client, so nothing reuses this one.
        client.dispatcher().executorService().shutdown();

        // Each connect attempt posts heartBeatRunnable after 20,000 ms on the main-thread handler.
        mHandlerHeart.postDelayed(heartBeatRunnable, 1000 * 20);/**-------------websocket联调------------心跳调用 */
    }

    @SuppressLint("LongLogTag")
    private String rspUrlEnCoder() throws NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, InvalidKeySpecException, NoSuchPaddingException {//-------------websocket联调-----------rsa加密
        // This plaintext query string is RSA-encrypted as a single block, so its byte length must
        // fit within the key size minus padding. A longer token throws IllegalBlockSizeException,
        // which initSocket catches.
        String token = "token=" + SharedPreferencesUtil.getToken(this, false) + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(LiveActivity.this) + "&type=1" + "&product_id=" + liveInfo.getId();

        byte[] publicKeyBytes = Base64.decode(AppUtils.publicKeys.getBytes(AppUtils.utf_hint), Base64.DEFAULT);
        KeyFactory kf = KeyFactory.getInstance("RSA"); /**RSA算法*/
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        Cipher cipher = Cipher.getInstance(AppUtils.live_transformation);
        cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(keySpec));
        byte[] doFinal = cipher.doFinal(token.getBytes());
        // Base64.DEFAULT inserts line breaks and a trailing newline. URL-encoding then turns these
        // into %0A along with '+', '/' and '='.
        byte[] bytes = Base64.encode(doFinal, Base64.DEFAULT);
        return URLEncoder.encode(new String(bytes), "UTF-8");
    }

    public void initGoingToBuy() {
        if (mWebSocket != null) {
            String s = "{\n" +
                    "    \"content\": {\n" +
                    "        \"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "        \"nickname\": " + JSONObject.quote(SharedPreferencesUtil.getNickname(this)) + "\n" +
                    "    },    \"action\": \"goingToBuy\",\n" +
                    "    \"class\": \"GoodsLive\"\n" +
                    "}";
            mWebSocket.send(s);
        }
    }

    /**
     * The like count on screen goes up on every tap. The first tap starts a 3-second timer, and
     * all taps in that window go out as one liveLikes message. For example, 5 taps within 3 s send
     * num "5" once, then the counter resets to 0. The on-screen text must stay a plain integer for
     * parseInt.
     */
    private void initSendLove() {
        id_kl_like_view_lr.addFavor();
        mThisFabulousNum = mThisFabulousNum + 1;
        id_tv_fabulous_num_lr.setText("" + (Integer.parseInt(id_tv_fabulous_num_lr.getText().toString()) + 1));
        if (mThreeSendLoveTimer == null) {
            mThreeSendLoveTimer = new Timer();
            mThreeSendLoveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mWebSocket != null) {
                        String s = "{\"content\":{\"goods_live_id\":\"" + liveInfo.getId() + "\",\"num\":\""
                                + mThisFabulousNum + "\"},\"action\":\"liveLikes\",\"class\":\"GoodsLive\"}";
                        mWebSocket.send(s);
                        mThreeSendLoveTimer.cancel();
                        mThreeSendLoveTimer = null;
                        mThisFabulousNum = 0;
                    }
                    // The "给主播点赞" chat text is sent only once per activity, and only by viewers.
                    if (mIsFabulousText && is_anchor == 0) {
                        initSendFabulousText("给主播点赞");
                        mIsFabulousText = false;
                    }
                }
            }, 3 * 1000);
        }

    }

    public void initAnchorSendCoupon(LiveGrantCoupon liveGrantCoupon) {
        if (mWebSocket != null) {
            String s = "{\n" +
                    "  \"content\" : {\n" +
                    "    \"product_name\" : \"" + liveGrantCoupon.getProduct_name() + "\",\n" +
                    "    \"price\" : \"" + liveGrantCoupon.getPrice() + "\",\n" +
                    "    \"full_price\" : \"" + liveGrantCoupon.getFull_price() + "\",\n" +
                    "    \"foreign_id\" : \"" + liveGrantCoupon.getForeign_id() + "\",\n" +
                    "    \"coupon_id\" : \"" + liveGrantCoupon.getId() + "\",\n" +
                    "    \"type\" : \"" + liveGrantCoupon.getType() + "\",\n" +
                    "    \"product_type\" : \"" + liveGrantCoupon.getProduct_type() + "\",\n" +
                    "    \"goods_live_id\" : \"" + liveInfo.getId() + "\"\n" +
                    "  },\n" +
                    "  \"action\" : \"send\",\n" +
                    "  \"class\" : \"Coupon\"\n" +
                    "}";
            mWebSocket.send(s);
            // The toast confirms only that the message was handed to the socket, not that the
            // server accepted it.
            showToast("发放成功");
        }
    }

    public void initAnchorSendCommodity(LiveProducts liveProducts) {
        if (mWebSocket != null) {
            String s = "{\n" +
                    "    \"content\": {\n" +
                    "        \"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "        \"id\": \"" + liveProducts.getId() + "\",\n" +
                    "        \"price\": \"" + liveProducts.getPrice() + "\",\n" +
                    "        \"img\": \"" + liveProducts.getThumb() + "\",\n" +
                    "        \"title\": \"" + liveProducts.getTitle() + "\",\n" +
                    "        \"type\":  \"" + liveProducts.getProduct_type() + "\"\n" +
                    "    },    \"action\": \"product\",\n" +
                    "    \"class\": \"Live\"\n" +
                    "}";
            mWebSocket.send(s);
        }
    }

    public void initUserReceiveCoupon(LiveReceiveCouponAdapter adapter, List<LiveGrantCoupon> liveGrantCouponList, String couponId, int pos) {
        // These fields are saved before couponId is checked, so they are overwritten even when an
        // empty id returns early.
        mUserCouponAdapter = adapter;
        mUserCouponData = liveGrantCouponList;
        mUserCouponPosition = pos;
        mUserCouponId = couponId;
        if (TextUtils.isEmpty(couponId)) {
            ToastUtil.showCustomToast(this, "请重新尝试", this.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (mWebSocket != null) {
            String s = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"coupon_id\": \"" + mUserCouponId + "\"\n" +
                    "},\n" +
                    "\"action\": \"receive\",\n" +
                    "\"class\": \"Coupon\"\n" +
                    "}";
            mWebSocket.send(s);
        }
    }


}
