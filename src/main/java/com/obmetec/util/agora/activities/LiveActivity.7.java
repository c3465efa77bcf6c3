package com.obmetec.util.agora.activities;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.PermissionsDialog;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.view.HintDialog;
import io.agora.rtc.IRtcEngineEventHandler;

import java.io.IOException;
import java.util.HashMap;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room screen. It joins the Agora channel, routes engine callbacks to the network,
 * stream-error and answering views, and plays a pseudo-live file fetched from the server.
 */
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;
    private boolean keepTrue;
    private String type;
    private int connection_type;

    // 应答控件
    @BindView(R.id.id_tv_answering_lr)
    View id_tv_answering_lr;


    // 网络状态
    @BindView(R.id.id_ll_network_status)
    LinearLayout id_ll_network_status;
    @BindView(R.id.id_tv_network_status_hint)
    TextView id_tv_network_status_hint;
    @BindView(R.id.id_view_network_status_color)
    View id_view_network_status_color;
    // 网络断开提示
    @BindView(R.id.id_tv_live_broken_net_work_hint)
    TextView id_tv_live_broken_net_work_hint;

    /****推拉流出错****/
    @BindView(R.id.id_ll_live_cdn_info_error)
    LinearLayout id_ll_live_cdn_info_error;
    @BindView(R.id.id_tv_cdn_error_hint)
    TextView id_tv_cdn_error_hint;
    @BindView(R.id.id_tv_cdn_error_let_me_try)
    TextView id_tv_cdn_error_let_me_try;

    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;


    /**
     * @Description: 获取直播资源URL
     */
    private void getPseudoVideoUrl() {
        // The same empty map is used as the common parameters and the per-request parameters. All
        // query values travel in the URL string instead.
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)//添加公共参数
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))// 添加公共请求头
                .addCache(false)//不使用缓存
                .addLog(false)//不打印日志
                .build();
        String url = "/api/api/goods-live/" + liveInfo.getId() + "/auth?mechanism_id="
                + SharedPreferencesUtil.getMechanismId(this) + "&type=" + type;
        novate.get(url, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failure is only logged, with no retry and no message to the user.
                LogUtils.e("--  获取直播资源URL---onError" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String json = null;
                try {
                    // The body is decoded with the platform default charset.
                    json = new String(responseBody.bytes());
                    LogUtils.e("--  获取直播资源URL---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 with a non-empty data object starts playback. Any other reply,
                    // or a parse or read failure, is logged and leaves the video unset.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            if (data.length() > 0) {
                                final String pseudo_live_file = data.optString("pseudo_live_file");
                                // Agora and network callbacks arrive off the main thread, so view
                                // work is posted to the UI thread. The view may already be unbound
                                // by then, hence the null check.
                                runOnUiThread(() -> {
                                    if (mCdnVideo != null) {
                                        // The flag is set only when a file path was received and
                                        // the video view still exists.
                                        keepTrue = true;
                                        mCdnVideo.setVideoPath(pseudo_live_file);
                                        initProductsPopup();
                                    }
                                });

                            }
                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入声网频道
     */
    private void joinRTCChannel() {
        // The channel name is stored in config before joining, so the stored config matches the
        // channel that is joined.
        config().setChannelName(liveInfo.getChannel_name());
        // Call this method to join a channel
        rtcEngine().joinChannel(liveInfo.getToken(), liveInfo.getChannel_name(), "",
                Integer.parseInt(SharedPreferencesUtil.getUserId(this)));

        // addHandler adds another handler on each call. Calling joinRTCChannel twice would deliver
        // every callback below twice, with duplicate dialogs and reports.
        rtcEngine().addHandler(new IRtcEngineEventHandler() {

            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                super.onClientRoleChanged(oldRole, newRole);
                LogUtils.e("LIJIE", "onClientRoleChanged");
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                LogUtils.e("LIJIE", "onFirstRemoteVideoFrame---" + uid + "----" + width + "----" + height + "----" + elapsed);
                runOnUiThread(() -> {
                    // The timer is started before the answering hint is hidden once the first
                    // remote frame arrives.
                    if (id_tv_answering_lr != null) {
                        initAnsweringGoneTimer();
                        id_tv_answering_lr.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                LogUtils.e("LIJIE", "onRemoteVideoStateChanged---" + uid + "----" + state +
                        "----" + reason + "----" + elapsed);
                runOnUiThread(() -> {
                    // 远端视频流播放失败
                    if (state == 4) {
                        sentryCapture("onRemoteVideoStateChanged---onFailure---" + uid + "----" + state +
                                "----" + reason + "----" + elapsed);
                        HintDialog remoteVideoDialog = new HintDialog(LiveActivity.this,
                                "通话提示", "视频流链接播放失败 重新尝试视频通话", R.drawable.red_fillet_25dp_shape);
                        // No dialog is kept or reused, so each failure report stacks a new dialog.
                        remoteVideoDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                });

            }

            @Override
            public void onLocalVideoStateChanged(int state, int error) {
                super.onLocalVideoStateChanged(state, error);
                LogUtils.e("LIJIE", "localVideoState---=" + state + "=-----error---=" + error);
                runOnUiThread(() -> {
                    // 本地视频启动失败
                    if (state == 3) {
                        // A failure with error 0 is not reported, but still runs through the
                        // switch, where it matches no case.
                        if (error != 0) {
                            sentryCapture("onLocalVideoStateChanged---onFailure---" + state
                                    + "=-----error---=" + error);
                        }
                        // Codes other than 1, 3, 4 and 8 are reported but get no UI response.
                        switch (error) {
                            case 3:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地视频采集设备正在使用中。请检查摄像头是否被其他应用占用，或者尝试重新加入频道。");
                                break;
                            case 8:
                                PermissionsDialog.localState(LiveActivity.this, error, "找不到本地视频采集设备。请检查摄像头是否与设备连接正常，" +
                                        "检查摄像头是否正常工作，或者尝试重新加入频道。");
                                break;
                            case 4:
                                // Error 4 gets no dialog. Capture is switched on again, and remote
                                // streams are unmuted instead. The same pattern is used for audio
                                // below.
                                rtcEngine().enableLocalVideo(true);
                                rtcEngine().muteAllRemoteVideoStreams(false);
                                break;
                            case 1:
                                PermissionsDialog.localState(LiveActivity.this, error, "本地视频出错原因不明确。");
                                break;
                            default:
                        }
                    }
                });

            }

            @Override
            public void onLocalAudioStateChanged(int state, int error) {
                super.onLocalAudioStateChanged(state, error);
                LogUtils.e("LIJIE", "localAudioState---=" + state + "=-----error---=" + error);
                runOnUiThread(() -> {
                    // 本地音频启动失败
                    if (state == 3) {
                        if (error != 0) {
                            sentryCapture("onLocalAudioStateChanged---onFailure---" + state
                                    + "=-----error---=" + error);
                        }
                        switch (error) {
                            case 3:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地音频采集设备已经在使用中。请检查麦克风是否被其他应用占用，或者尝试重新加入频道。");
                                break;
                            case 8:
                                PermissionsDialog.localState(LiveActivity.this, error,
                                        "本地音频采集被系统电话中断。如需进行音频采集，请用户挂断电话。");
                                break;
                            case 1:
                                PermissionsDialog.localState(LiveActivity.this, error, "本地音频出错原因不明确。");
                                break;
                            case 4:
                                rtcEngine().enableLocalAudio(true);
                                rtcEngine().muteAllRemoteAudioStreams(false);
                                break;
                            default:
                        }
                    }
                });
            }

            @Override
            public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                super.onNetworkQuality(uid, txQuality, rxQuality);
                runOnUiThread(() -> {
                    LogUtils.e("LIJIE", "onNetworkQuality---" + uid + "---" + txQuality);
                    // Only the anchor or a connection_type 3 user shows an uplink indicator, and
                    // only for uid 0, the local user in Agora quality reports. Everyone else has
                    // the indicator hidden (8 is View.GONE) on every report.
                    if (is_anchor == 1 || connection_type == 3) {
                        if (uid == 0) {
                            initLiveNetWork(txQuality);
                        }
                    } else {
                        netWorkStatusChanged(8);
                    }
                });
            }

            @Override
            public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
                super.onRtmpStreamingStateChanged(url, state, errCode);
                LogUtils.e("LIJIE", "state---=" + state + "=-----errCode---=" + errCode);
                runOnUiThread(() -> {
                    if (errCode != 0) {
                        sentryCapture("onRtmpStreamingStateChanged failed: state----" + state +
                                "----errCode----" + errCode
                                + "----url----" + url);
                    }
                    // Audience members get no UI change from stream state. Their failures only
                    // reach logging and sentryCapture above.
                    if (is_anchor == 1) {
                        switch (state) {
                            case 3:
                                // 推流恢复中
                                cdnErrorChanged(8, 8);
                                showToast("正在恢复推流");
                                break;
                            case 2:
                                // 推流中
                                cdnErrorChanged(8, 8);
                                break;
                            case 4:
                                // 推流出错
                                switch (errCode) {
                                    case 0:
                                        cdnErrorChanged(8, 8);
                                        break;
                                    case 1:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("参数无效（" + state + "--" + errCode + "）");
                                        break;
                                    case 2:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("推流已加密不能推流（" + state + "--" + errCode + "）");
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        cdnErrorChanged(0, 8);
                                        initPushLiveCdn();
                                        id_tv_cdn_error_hint.setText("推流/CDN出错（" + state + "--" + errCode + "）");
                                        break;
                                    case 6:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("推流请求过于频繁（" + state + "--" + errCode + "）");
                                        break;
                                    case 7:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("单个主播的推流地址数目达到上限（" + state + "--" + errCode + "）");
                                        break;
                                    case 8:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("主播操作不主播自己的流（" + state + "--" + errCode + "）");
                                        break;
                                    case 9:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("服务器未找到这个流（" + state + "--" + errCode + "）");
                                        break;
                                    case 10:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("推流地址格式有错误（" + state + "--" + errCode + "）");
                                        break;
                                    case 11:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("用户角色不是主播，该用户无法使用推流功能（" + state + "--" + errCode + "）");
                                        break;
                                    case 13:
                                        cdnErrorChanged(0, 8);
                                        id_tv_cdn_error_hint.setText("错误调用了方法（" + state + "--" + errCode + "）");
                                        break;
                                    case 14:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("主播的网络出错（" + state + "--" + errCode + "）");
                                        break;
                                    case 15:
                                        cdnErrorChanged(0, 0);
                                        id_tv_cdn_error_hint.setText("没有推流服务的权限（" + state + "--" + errCode + "）");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onApiCallExecuted(int error, String api, String result) {
                super.onApiCallExecuted(error, api, result);
                LogUtils.e("LIJIE", "onApiCallExecuted failed: error----" + error
                        + "----result----" + result);
            }

            // 旁路推流更新成功时触发
            @Override
            public void onTranscodingUpdated() {
                super.onTranscodingUpdated();
                LogUtils.e("LIJIE", "旁路推流更新了");
            }


            // 旁路推流状态有改变时触发 关注其中的error
            @Override
            public void onRtmpStreamingEvent(String url, int error) {
                super.onRtmpStreamingEvent(url, error);
                LogUtils.e("LIJIE", "onRtmpStreamingEvent----" + error + "---" + url);
                // Every event is reported, whatever the error value, unlike the stream-state
                // callback, which reports only a nonzero errCode.
                sentryCapture("onRtmpStreamingEvent failed: error----" + error + "----url----" + url);

            }

            @Override
            public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
                super.onLeaveChannel(stats);
                runOnUiThread(() -> {
                    // The callback can arrive after the activity is destroyed. Without this guard
                    // the unguarded setVisibility below would touch an unbound view.
                    if (isDestroyed()) {
                        return;
                    }
                    brokenNetWorkChanged(8);
                    netWorkStatusChanged(8);
                    id_tv_answering_lr.setVisibility(View.GONE);
                    initAnsweringGoneTimer();
                });

            }

        });
    }


    /**
     * 推拉流出错
     */
    private void cdnErrorChanged(int id_ll_live_cdn_info_error_visible, int id_tv_cdn_error_let_me_try_visible) {
        if (id_ll_live_cdn_info_error != null) {
            id_ll_live_cdn_info_error.setVisibility(id_ll_live_cdn_info_error_visible);
        }
        if (id_tv_cdn_error_let_me_try != null) {
            id_tv_cdn_error_let_me_try.setVisibility(id_tv_cdn_error_let_me_try_visible);
            // The click listener is set again on every call, even when the button is hidden, so a
            // single listener always points at initPushLiveCdn.
            id_tv_cdn_error_let_me_try.setOnClickListener(v -> initPushLiveCdn());
        }
    }

    /**
     * 初始化网络状态
     */
    private void initLiveNetWork(int txQuality) {
        // The indicator is made visible before the switch, so a quality outside 1 to 6 still shows
        // it but keeps the previous color and text.
        netWorkStatusChanged(View.VISIBLE);
        switch (txQuality) {
            case 1:
            case 2:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.green0BB208, "网络良好");
                break;
            case 3:
            case 4:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.yellowFDE862, "网络不佳");
                break;
            case 5:
                brokenNetWorkChanged(View.GONE);
                netWorkStatusStyleChanged(R.color.redF75858, "网络极差");
                break;
            case 6:
                // Only quality 6 shows the disconnection hint. Every other listed quality hides
                // it.
                brokenNetWorkChanged(View.VISIBLE);
                netWorkStatusStyleChanged(R.color.redF75858, "网络断开");
                break;
            default:
                break;
        }
    }

    private void netWorkStatusStyleChanged(int res, String networkHint) {
        if (id_ll_network_status != null) {
            // Only the container is null-checked. The color view and hint text are assumed to be
            // bound with it.
            id_view_network_status_color.setBackgroundColor(getResources().getColor(res));
            id_tv_network_status_hint.setText(networkHint);
        }
    }

    private void netWorkStatusChanged(int visible) {
        if (id_ll_network_status != null) {
            id_ll_network_status.setVisibility(visible);
        }
    }

    // 网络断开提示
    private void brokenNetWorkChanged(int visible) {
        if (id_tv_live_broken_net_work_hint != null) {
            id_tv_live_broken_net_work_hint.setVisibility(visible);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        runOnUiThread(() -> {
            // The anchor id must parse as an int, or this throws on the UI thread. The same rule
            // applies in onUserOffline.
            if (uid == Integer.parseInt(liveInfo.getAnchor_id())) {
                LogUtils.e("LIJIE", "reason---" + reason);
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // The anchor adds the newcomer to the CDN layout and renders them. Audience members only
        // update their co-host list.
        super.onUserJoined(uid, elapsed);
        LogUtils.e("LIJIE1", "onUserJoined: " + uid);
        runOnUiThread(() -> {
            if (is_anchor == 1) {
                initAddCDNView(uid);
                renderRemoteUser(uid, cWeiUid, false, true);

                // PPT state is sent to the new uid only while the PPT panel is showing. The uid is
                // passed as a string.
                if (id_fl_live_look_ppt.getVisibility() == View.VISIBLE) {
                    synchronizationAlonePPT(uid + "");
                }

            } else {
                addOnUserNewListId(uid);
                lianMaiUpdateView();
            }

        });
    }


    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        LogUtils.e("LIJIE", "onUserOffline, uid: " + uid);
        runOnUiThread(() -> {
            // The anchor removes the user from the CDN layout. Audience members update their
            // co-host list and pass 0 as the second argument.
            if (is_anchor == 1) {
                // 刷新CDN合流视图
                initRemoveCDNView(uid);
                // When the user leaving is cWeiUid itself, the anchor id is passed in its place as
                // the second argument.
                if (uid == cWeiUid) {
                    removeRemoteUser(uid, Integer.parseInt(liveInfo.getAnchor_id()));
                } else {
                    removeRemoteUser(uid, cWeiUid);
                }
            } else {
                // 刷新连麦观众列表
                removerOnUserNewListId(uid);
                removeRemoteUser(uid, 0);
                // 主播离线
                if (uid == Integer.parseInt(liveInfo.getAnchor_id())) {
                    // An audience member connected with connection_type 3 hangs up when the anchor
                    // leaves. Other connection types stay in the channel.
                    if (connection_type == 3) {
                        initHangUp();
                    }
                }
            }
        });
    }
}
