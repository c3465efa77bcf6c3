package com.obmetec.util.agora.activities;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.adapter.MessageAdapter;
import com.obmetec.util.agora.model.LiveMenu;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.agora.utils.LogicProcessingUtil;
import com.obmetec.util.view.LiveAnswerLianMaiDialog;
import com.obmetec.util.view.LiveGrantCommodityDialog;
import com.obmetec.util.view.LiveLianMaiDialog;
import com.obmetec.util.view.LiveMenuDialog;
import com.obmetec.util.view.LivePlayOrDownloadPPTDialog;
import com.obmetec.util.view.LivePopularRecommendationDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.view.find.bean.LivePPT;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.RedEnvelopesBarrage;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.live_video_grid_layout)
    VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_fl_live_look_ppt)
    FrameLayout id_fl_live_look_ppt;
    @BindView(R.id.id_iv_ppt_show_cover_lr)
    ImageView id_iv_ppt_show_cover_lr;
    @BindView(R.id.id_rv_message_list)
    RecyclerView id_rv_message_list;
    @BindView(R.id.id_tv_ppt_page_count)
    TextView id_tv_ppt_page_count;
    @BindView(R.id.id_tv_ppt_current_page)
    TextView id_tv_ppt_current_page;
    @BindView(R.id.id_fl_hot_product_lr)
    FrameLayout id_fl_hot_product_lr;
    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;
    @BindView(R.id.id_tv_live_new_message_lr)
    TextView id_tv_live_new_message_lr;
    private String mUserName, mUserCouponId, mUserCouponTwoId;
    private Timer mUserCouPonTimer;
    private List<LiveGrantCoupon> mUserCouponData;
    private LiveReceiveCouponAdapter mUserCouponAdapter;
    private int mUserCouponPosition, mLiveOrientation = 1, adapterNowPos = 0;
    private int mMessageType, mLiveWay;
    private WebSocket mWebSocket;
    private MessageAdapter mMessageAdapter;
    private List<String> mPPTFiles;
    private int pptFileSize = 0;
    private String mChannelName, mLiveId;
    public boolean isCountDownEnd = false;
    private RtmClient mRtmClient;
    public String mPPTId;
    private List<LivePPT> mAllPPTList;
    private LivePlayOrDownloadPPTDialog mPlayOrDownloadPPTDialog;
    private boolean mIsScrollToBottom = true;
    private boolean flag = true;
    private final List<RedEnvelopesBarrage> mEnvelopesBarrage = new ArrayList<>();

    public void initPushPptImage(int index) {
        if (mPPTFiles == null) return;
        if (index > -1) if (index > mPPTFiles.size() - 1) return;
        if (is_anchor == 1) {
            mAgoraImage.zOrder = 255;
            if (screen_style == 0) {
                int px = 420;
                int py = 200;
                float ppx = (float) 1334 / mLiveHeight;
                mAgoraImage.height = (int) (px / ppx);
                mAgoraImage.width = mLiveWidth;
                mAgoraImage.y = (int) (py / ppx);
                if (index == -1) {
                    mAgoraImage.url = "";
                    synchronizationPPT(0);
                } else {
                    mAgoraImage.url = mPPTFiles.get(index);
                    synchronizationPPT(1);
                    Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
                }
            }
            if (screen_style == 1) {
                float ppx = (float) 1334 / mLiveWidth;
                mAgoraImage.height = (int) (668 / ppx);
                mAgoraImage.width = (int) (1188 / ppx);
                if (index == -1) {
                    mAgoraImage.url = "";
                    synchronizationPPT(0);
                } else {
                    mAgoraImage.url = mPPTFiles.get(index);
                    synchronizationPPT(1);
                    Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
                }
            }
            setTranscoding();
        } else {
            if (index == -1) {
                synchronizationPPT(0);
            } else {
                synchronizationPPT(1);
                Glide.with(this).load(mPPTFiles.get(index)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
            }
        }
    }

    /*
     * 同步PPT信息：主播发给画面中的其他用户和协管，其他人发给主播
     * 消息类型 25 为PPT同步
     * */
    private void synchronizationPPT(int is_open_ppt) {
        if (mVideoGridContainer == null) return;
        String json = getPPTJson(is_open_ppt);
        List<Integer> allIndex = mVideoGridContainer.getUserIdList();
        if (is_anchor == 1) {
            for (int i = 0; i < allIndex.size(); i++)
                if (allIndex.get(i) != Integer.parseInt(SharedPreferencesUtil.getUserId(this)))
                    sendPeerMessage(null, allIndex.get(i) + "", json, 25);
            if (!TextUtils.isEmpty(getAssistantAccountUid())) sendPeerMessage(null, liveInfo.getAssistant_account_uid(), json, 25);
        } else
            sendPeerMessage(null, liveInfo.getAnchor_id(), getPPTJson(is_open_ppt), 25);
    }

    private String getPPTJson(int is_open_ppt) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_ppt", is_open_ppt);
        if (is_open_ppt == 1) {
            map.put("ppt_id", mPPTId);
            map.put("ppt_page", adapterNowPos);
            map.put("ppt_count", pptFileSize);
        }
        return new JSONObject(map).toString();
    }

    private void gonePPT(boolean isGridLayout) {
        mPPTId = "";
        viewStyle = 2;
        id_fl_live_look_ppt.setVisibility(View.GONE);
        if (isGridLayout) {
            mVideoGridContainer.viewStyle = viewStyle;
            mVideoGridContainer.requestGridLayout();
        }
    }

    public String getAssistantAccountUid() {
        if (TextUtils.isEmpty(liveInfo.getAssistant_account_uid())) return "";
        else {
            if (liveInfo.getAssistant_account_uid().equals("0")) return "";
            else return liveInfo.getAssistant_account_uid();
        }
    }

    private void synchronizationAlonePPT(String user_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_open_ppt", 1);
        map.put("ppt_id", mPPTId);
        map.put("ppt_page", adapterNowPos);
        map.put("ppt_count", pptFileSize);
        sendPeerMessage(null, user_id, new JSONObject(map).toString(), 25);
    }

    public void initListVideoList(int type) {
        if (!NetStatusUtil.getStatus(this)) return;
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build();
        novate.get("/api/api/live/ppt/list?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (e.getCode() == 404) {
                    if (type == 0) LiveActivity.this.showToast("未找到相应PPT不能为您同步");
                    if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataNoMore();
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String jsonData = new String(response.bytes());
                    LogUtils.e("DEVTAG", " PPT列表－－－" + jsonData);
                    JSONObject object = new JSONObject(jsonData);
                    JSONArray data = object.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        mAllPPTList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject how = data.getJSONObject(i);
                            LivePPT ppt = new LivePPT();
                            ppt.setId(how.getString("id"));
                            ppt.setTitle(how.getString("title"));
                            ppt.setCover(how.getString("cover"));
                            net.sf.json.JSONArray array = net.sf.json.JSONArray.fromObject(how.getString("files"));
                            if (array.size() > 0) {
                                List<String> list = new ArrayList<>();
                                for (int j = 0; j < array.size(); j++) list.add(array.get(j).toString());
                                ppt.setFiles(list);
                            }
                            mAllPPTList.add(ppt);
                        }
                        if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataAddAll(mAllPPTList);
                        if (type == 0) {
                            int ppt_ = LogicProcessingUtil.getPlayPPTDataPos(mAllPPTList, mPPTId);
                            lianMaiSynchronizationPPTData(ppt_);
                        }
                    } else {
                        if (type == 0) LiveActivity.this.showToast("未找到相应PPT不能为您同步");
                        if (type == 1) if (mPlayOrDownloadPPTDialog != null) mPlayOrDownloadPPTDialog.dataNoMore();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void lianMaiSynchronizationPPTData(int ppt_) {
        if (isDestroyed()) return;
        if (ppt_ == -1) return;
        if (is_anchor == 1 || connection_type == 3) {
            mPPTFiles = mAllPPTList.get(ppt_).getFiles();
            pptFileSize = mPPTFiles.size();
            String url = mPPTFiles.get(adapterNowPos);
            id_fl_live_look_ppt.setVisibility(View.VISIBLE);
            id_tv_ppt_page_count.setText("/" + pptFileSize);
            id_tv_ppt_current_page.setText(adapterNowPos + 1 + "");
            Glide.with(this).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder_samll_icon)).into(id_iv_ppt_show_cover_lr);
            if (viewStyle != 3) {
                viewStyle = 3;
                mVideoGridContainer.viewStyle = viewStyle;
                mVideoGridContainer.requestGridLayout();
            }
        }
        if (is_anchor == 1) initPushPptImage(adapterNowPos);
    }

    public void initUserOperation(int id, String user_id, String accountUid) {
        mMessageType = id;
        sendChannelMessage(id, accountUid);
        switch (mMessageType) {
            case 3:
                ToastUtil.showCustomToast(this, "打赏成功", getResources().getColor(R.color.toast_color_correct));
                RedEnvelopesBarrage rad = new RedEnvelopesBarrage();
                rad.setNickname(SharedPreferencesUtil.getNickname(this));
                rad.setAvatar(SharedPreferencesUtil.getAvatar(this));
                rad.setMoney(accountUid);
                mEnvelopesBarrage.add(rad);
                if (flag) initRewardBarrageErgodic(mEnvelopesBarrage.size());
                initSendFabulousText("打赏主播红包¥" + accountUid);
                break;
            case 7:
                initSendFabulousText(user_id + "已被添加为管理员");
                break;
            case 8:
                initSendFabulousText(user_id + "已被解除管理员权限");
                break;
        }
    }

    private void initOrdinaryMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            dismissMessageInputBox(true);
            if (mWebSocket != null) {
                String message = "{\n" +
                        "\"content\": {\n" +
                        "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                        "\"uid\": \"" + SharedPreferencesUtil.getUserId(this) + "\",\n" +
                        "        \"nickname\": " + JSONObject.quote(mUserName) + ",\n" +
                        "\"avatar\": \"" + SharedPreferencesUtil.getAvatar(this) + "\",\n" +
                        "\"comment\": " + JSONObject.quote(content) + "\n" +
                        "    },    \"action\": \"comment\",\n" +
                        "\"class\": \"Live\"\n" +
                        "}";
                mWebSocket.send(message);
            }
        }
    }

    @OnClick({R.id.id_ll_buy_shopping_lr, R.id.id_tv_live_question_shopping_lr})
    public void initPopularRecommendation() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 0)
            new LivePopularRecommendationDialog(this, mLiveOrientation, liveInfo.getId()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        else
            new LiveGrantCommodityDialog(this, mLiveOrientation, liveInfo.getId(), 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick(R.id.id_iv_live_more_menu_lr)
    public void initMore() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 1) {
            List<LiveMenu> list;
            if (mIsAnchorInvisible == 1) list = LogicProcessingUtil.getAnchorInvisibleMenu(leader_board_status);
            else
                list = LogicProcessingUtil.getAnchorMenu(mLiveAudioClicked, mLocalVideoMirror, leader_board_status);
            new LiveMenuDialog(this, is_anchor, mLiveOrientation, isCountDownEnd, mLiveId, list).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    @OnClick(R.id.id_tv_live_new_message_lr)
    public void initNewMessage() {
        if (!mIsScrollToBottom) {
            id_rv_message_list.scrollToPosition(mMessageAdapter.getItemCount() - 1);
            id_tv_live_new_message_lr.setVisibility(View.GONE);
            mIsScrollToBottom = true;
        }
    }

    public void initUserReceiveCoupon() {
        if (TextUtils.isEmpty(mUserCouponTwoId)) {
            ToastUtil.showCustomToast(this, "请重新尝试", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (mWebSocket != null) {
            String message = "{\n" +
                    "\"content\": {\n" +
                    "\"goods_live_id\": \"" + liveInfo.getId() + "\",\n" +
                    "\"coupon_id\": \"" + mUserCouponTwoId + "\"\n" +
                    "},\n" +
                    "\"action\": \"receive\",\n" +
                    "\"class\": \"Coupon\"\n" +
                    "}";
            mUserCouponAdapter = null;
            mUserCouponData = null;
            mUserCouponPosition = -1;
            mUserCouponId = "";
            mWebSocket.send(message);
        }
    }

    public void initUserReceiveCouponClose() {
        if (mUserCouPonTimer != null) mUserCouPonTimer.cancel();
    }

    @OnClick(R.id.id_iv_hot_product_close_lr)
    public void initUserReceiveShoppingClose() {
        if (id_fl_hot_product_lr.getVisibility() == View.VISIBLE) {
            id_fl_hot_product_lr.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.id_iv_live_more_menu)
    public void initUserMore() {
        if (AppUtils.isFastDoubleClick()) return;
        List<LiveMenu> list;
        if (connection_type == 3)
            list = LogicProcessingUtil.getLianMaiMenu(is_admin, mLiveAudioClicked, mLocalVideoMirror, leader_board_status, is_null_winning);
        else if (is_admin == 1) list = LogicProcessingUtil.getAdminMenu(leader_board_status, is_null_winning);
        else list = LogicProcessingUtil.getUserMenu(leader_board_status, is_null_winning);
        new LiveMenuDialog(this, is_anchor, mLiveOrientation, isCountDownEnd, mLiveId, list).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    @OnClick({R.id.id_iv_live_apply_to_join_lr, R.id.id_fl_after_the_brorder_lr})
    public void initLianMaiDialog() {
        if (AppUtils.isFastDoubleClick()) return;
        if (is_anchor == 1) initGetConnectionType(2);
        else new LiveAnswerLianMaiDialog(this, mLiveOrientation).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    private int is_null_winning = 0;

    public void initGetConnectionType(int type) {
        ProgressDialog.getInstance().show(this, "");
        mRtmClient.getChannelAttributes(mChannelName, new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> responseInfo) {
                LiveActivity.this.runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    String data = AppUtils.initChannelMapValue(responseInfo, "is_connection");
                    LogUtils.e("DEVTAG", "获取是否开放连麦--" + data);
                    int value = 0;
                    if (TextUtils.isEmpty(data)) value = 0;
                    else value = Integer.parseInt(data);
                    if (type == 1) {
                        if (value == 1) initConnectOperation("apply/add", 2, "");
                        else
                            ToastUtil.showCustomToast(LiveActivity.this, "主播未开放连麦", getResources().getColor(R.color.toast_color_error));
                    }
                    if (type == 2)
                        new LiveLianMaiDialog(LiveActivity.this, mLiveOrientation, is_anchor, mLiveId, value, liveInfo.getAnchor_id()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LiveActivity.this.runOnUiThread(() -> {
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(LiveActivity.this, "网络繁忙", getResources().getColor(R.color.toast_color_error));
                });
            }
        });
    }

    private int connection_type;
    private int leader_board_status;

    public void userConfirmApplicationLianMai() {
        if (!isUserPay) {
            showToast("开播/报名后进行操作");
            return;
        }
        switch (connection_type) {
            case 1:
                initGetConnectionType(1);
                break;
            case 2:
                showToast("等待主播同意中");
                break;
            case 3:
                showToast("正在连麦");
                break;
        }
    }

    private int is_admin;
    private boolean isUserPay = false;

    private void joinChannel() {
        if (mLiveWay == 1) {
            if (is_anchor == 0) {
                mVideoGridContainer.setVisibility(View.GONE);
                mCdnVideo.setVisibility(View.VISIBLE);
                if (liveInfo.getPseudo_live_status() == 0) initPullLiveCdn();
                else getPseudoVideoUrl();
            } else {
                mVideoGridContainer.setVisibility(View.VISIBLE);
                mCdnVideo.setVisibility(View.GONE);
                initCommodityTimer();
                joinRTCChannel();
            }
        }
        if (mLiveWay == 2) {
            mVideoGridContainer.setVisibility(View.VISIBLE);
            mCdnVideo.setVisibility(View.GONE);
            initCommodityTimer();
            joinRTCChannel();
        }
    }
}
