package com.obmetec.util.agora.activities;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.view.LiveGetCouponsDialog;
import com.obmetec.util.view.LiveRedEnvelopeResultDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.bean.RedEnvelope;
import com.obmetec.view.personal.bean.LiveProducts;
import io.agora.rtm.RtmClientListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room screen: hot product card, entry notices, scrolling notices, lottery, red envelopes and
 * coupon dialog. The surface callbacks do nothing.
 */
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.id_tv_go_room_notice_lr)             TextView    id_tv_go_room_notice_lr;

    @BindView(R.id.id_fl_hot_product_lr)                FrameLayout id_fl_hot_product_lr;
    @BindView(R.id.id_riv_commodity_cover_lr)           RoundImageView  id_riv_commodity_cover_lr;
    @BindView(R.id.id_tv_commodity_agent_hint_lr)       TextView        id_tv_commodity_agent_hint_lr;
    @BindView(R.id.id_tv_commodity_title_lr)            TextView        id_tv_commodity_title_lr;
    @BindView(R.id.id_tv_commodity_money_lr)            TextView        id_tv_commodity_money_lr;

    @BindView(R.id.id_riv_live_red_envelope_user_lr)    RoundImageView  id_riv_live_red_envelope_user_lr;
    @BindView(R.id.id_tv_live_red_envelope_num_lr)      TextView        id_tv_live_red_envelope_num_lr;

    @BindView(R.id.id_live_red_envelope_lr)                 FrameLayout id_live_red_envelope_lr;
    @BindView(R.id.id_tv_live_red_envelope_count_down_hint_lr)       TextView id_tv_live_red_envelope_count_down_hint_lr;
    @BindView(R.id.id_live_lottery_lr)                      FrameLayout id_live_lottery_lr;
    @BindView(R.id.id_tv_live_lottery_count_down_hint_lr)   TextView    id_tv_live_lottery_count_down_hint_lr;

    @BindView(R.id.id_vv_cdn_video_lr)  EVideoView      mCdnVideo;

    /**
     * Start offset of the scrolling notice, added to the text width.
     */
    public int  widthPixels;
    public int  lotteryIsJoin;                  //   抽奖 是否参与  0   未参与  1   已经参与
    private int mLiveOrientation = 1;           //   1  竖屏     2  横屏
    private boolean isUserPay = false;
    private String mLiveId;
    private LiveProducts mUserPushProducts;
    private RedEnvelope  mOneRedEnvelope;
    private int     redEnvelopeSecond;
    private String  lotteryId;
    private int     lotterySecond;
    private LiveGetCouponsDialog mLiveGetCouponsDialog;
    private List<LiveProducts> mProductsPopupList;
    private boolean keepTrue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 连接 socket 的线程
     */
    class SocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * 直播状态回调
     */
    class MyRtmClientListener implements RtmClientListener {
        //   断网 重新连接 状态改变
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            runOnUiThread(() -> {
                // Reason 3 is checked before state, so a reason-3 change never reaches the state-5
                // branch. The anchor reports state "3" for this live; viewers go to the live-ended
                // screen.
                if (reason == 3) {           //   通知  服务器  直播中断 或者 房间 断开链接
                    if (is_anchor == 1) {   //   直播中断
                        initLiveState(liveInfo.getId(), "3");
                    } else {            //   主播断开链接， 观众 显示 直播间不存在
                        initIntentLiveEnd();
                    }
                } else if (state == 5) {        //    5    //账号被踢
                    showToast(getString(R.string.account_offline));
                    onBackPressed();
                    initSignOut(false);
                }
            });
        }
    }

    /**
     * 直播间商品展示
     */
    private void showHotProduct() {
        if (id_fl_hot_product_lr != null){
            String price = mUserPushProducts.getPrice();
            String thumb = mUserPushProducts.getThumb();
            String mTitle = mUserPushProducts.getTitle();
            String product_type = mUserPushProducts.getProduct_type();
            id_tv_commodity_title_lr.setText(mTitle);
            Glide.with(this).load(thumb)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.personal_general_graph))
                    .into(id_riv_commodity_cover_lr);
            // Fades in only on first show. Later pushes update the text and cover without
            // replaying the animation.
            if (id_fl_hot_product_lr.getVisibility() == View.GONE) {
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_fl_hot_product_lr);
                id_fl_hot_product_lr.setVisibility(View.VISIBLE);
            }      //    价格处理

            // An empty price, or a price of zero or less, shows "免费".
            if (!TextUtils.isEmpty(price)) {
                if (Float.parseFloat(price) > 0) {
                    id_tv_commodity_money_lr.setText(price);
                } else {
                    id_tv_commodity_money_lr.setText("免费");
                }
            } else {
                id_tv_commodity_money_lr.setText("免费");
            }

            // These four types use the widget_size_90 cover and never show the agent hint. Other
            // types use widget_size_50, and only "agent" shows its title in the hint.
            if (product_type.equals("appoint") || product_type.equals("task") || product_type.equals("good") || product_type.equals("package")) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_90));
                id_riv_commodity_cover_lr.setLayoutParams(layoutParams);
                id_tv_commodity_agent_hint_lr.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.widget_size_50));
                id_riv_commodity_cover_lr.setLayoutParams(layoutParams);
                if (product_type.equals("agent")) {
                    id_tv_commodity_agent_hint_lr.setVisibility(View.VISIBLE);
                    id_tv_commodity_agent_hint_lr.setText(mTitle);
                } else {
                    id_tv_commodity_agent_hint_lr.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * rtm    用户进来
     */
    private final List<String> mWhoHereList = new ArrayList<>();

    /**
     * Shows the oldest queued name, drops it, and calls itself again every 1000 ms until the queue
     * is empty, then hides the notice 4000 ms later. With three names queued, they show at 0 s, 1
     * s and 2 s, and the notice hides at about 6 s.
     */
    private void whoHereRender() {
       // This method reschedules itself through a Handler, so it can still run after the activity
       // is gone.
       if (isDestroyed()){
           return;
       }
        if (mWhoHereList.size() > 0) {
            String friend_nickname = mWhoHereList.get(0);
            id_tv_go_room_notice_lr.setText(friend_nickname + "来了 欢迎~");
            if (id_tv_go_room_notice_lr.getVisibility() == View.GONE) {
                id_tv_go_room_notice_lr.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_tv_go_room_notice_lr);
            }
        }
        if (mWhoHereList.size() >= 1) {
            mWhoHereList.remove(0);
        }
        if (mWhoHereList.size() <= 0) {
            new Handler().postDelayed(() -> {
                mWhoHereList.clear();
                if (id_tv_go_room_notice_lr != null) {
                    id_tv_go_room_notice_lr.setVisibility(View.GONE);
                }
            }, 4000);
        } else {
            new Handler().postDelayed(this::whoHereRender, 1000);
        }
    }

    /**
     * 动态聊天信息滚动  用户送礼物  用户点赞  火箭通知
     */
    int mNoticeMessageSecond = 1;
    private String mNoticeMessage;
    private ObjectAnimator mNoticeMessageAnimator;

    @SuppressLint("NewApi")
    final void initNoticeMessage(final FrameLayout mFrameLayout, final TextView mRollTextView) {
        // While a scroll is running, the new message is only counted and not shown. A later call
        // shows the current mNoticeMessage once the animator has stopped.
        if (mNoticeMessageAnimator != null && mNoticeMessageAnimator.isRunning() ) {
                   mNoticeMessageSecond = mNoticeMessageSecond + 1;
        } else {
            if (mNoticeMessageSecond > 0) {
                mRollTextView.setText("" + mNoticeMessage);
                // Posted so the width is read after the new text has been laid out.
                mRollTextView.post(() -> {
                    final int rollTextViewWidth = mRollTextView.getWidth();
                    // End position: fully off the left edge by the text width plus widget_size_15.
                    float mWidthspecification = 0 - rollTextViewWidth - getResources().getDimension(R.dimen.widget_size_15);

                    // Starts the frame just past the right edge, at widthPixels plus the text
                    // width.
                    mFrameLayout.setTranslationX(widthPixels + rollTextViewWidth);
                    mFrameLayout.setVisibility(View.VISIBLE);

                    runOnUiThread(() -> {
                        // Scroll time is 16000 ms in portrait (1) and 24000 ms in landscape (2).
                        // Any other orientation value gives 0.
                        long mZrationFloat = mLiveOrientation == 1 ? 16000 : 0;
                        mZrationFloat = mLiveOrientation == 2 ? 24000 : mZrationFloat;
                        mNoticeMessageAnimator = ObjectAnimator.ofFloat(mFrameLayout, "translationX", mWidthspecification).setDuration(mZrationFloat);
                        mNoticeMessageAnimator.start();

                        // On end, the frame is hidden and the text cleared, so the next message
                        // starts from an empty view.
                        mNoticeMessageAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                mFrameLayout.setVisibility(View.GONE);
                                mRollTextView.setText("");
                            }
                        });
                    });
                });
            }
        }
    }

    /**
     * 获得优惠券对话框
     */
    private void showGetCouponDialog(String discount, String cond_sum, String title, String price) {
        // Does nothing unless isUserPay is set.
        if (!isUserPay) {
            return;
        }
        // Built once and reused. It cannot be dismissed by back or by an outside touch, so only
        // dismissGetCouponDialog closes it.
        if (mLiveGetCouponsDialog == null) {
            mLiveGetCouponsDialog = new LiveGetCouponsDialog(LiveActivity.this);
            mLiveGetCouponsDialog.builder();
            mLiveGetCouponsDialog.setCancelable(false);
            mLiveGetCouponsDialog.setCanceledOnTouchOutside(false);
        }
        mLiveGetCouponsDialog.show(discount, cond_sum, title, price);
    }

    /**
     * Safe to call before the dialog was ever created.
     */
    private void dismissGetCouponDialog() {
        if (mLiveGetCouponsDialog != null) {
            mLiveGetCouponsDialog.dismiss();
        }
    }

    /**
     * ======================================= 抽奖部分 start =========================================
     */

    //    是否获奖
    private int is_null_winning = 0;     //  0  未获奖     1   获奖

    /**
     * 直播   判断是否抽奖
     */
    private void initLotteryJoin() {
        // Each request here is sent only when a token is stored. Without one, nothing happens.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false).build();

            novate.get("/api/api/lottery/index?live_id=" + liveInfo.getId(), map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "--  直播判断抽奖状态---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  直播判断抽奖状态---onNext" + string);
                        JSONObject jb = new JSONObject(string);
                        int code = jb.getInt("code");
                        if (code == 200) {
                            JSONObject data = jb.getJSONObject("data");
                            lotteryId = data.getString("id");
                            int is_now = data.getInt("is_now");
                            lotterySecond = data.getInt("end_time");
                            int is_open = data.getInt("is_open");
                            lotteryIsJoin = data.getInt("is_join");
                            // is_now 1 shows the lottery entry. The countdown needs both a
                            // positive end_time and a non-empty id. The dialog opens only if the
                            // user has not joined (is_join 0).
                            if (is_now == 1) {  //      有抽奖 抽奖进行中
                                id_live_lottery_lr.setVisibility(View.VISIBLE);
                                if (lotterySecond <= 0) {
                                    id_tv_live_lottery_count_down_hint_lr.setVisibility(View.GONE);
                                } else {
                                    id_tv_live_lottery_count_down_hint_lr.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(lotteryId)) {
                                        lotteryCountDown();
                                        if (lotteryIsJoin == 0) {
                                            showLotteryTurntableDialog(lotteryId); //   抽奖对话框
                                        }
                                    }
                                }
                            } else {
                                id_live_lottery_lr.setVisibility(View.GONE);
                            }
                            //  判断用户是否中奖
                            if (is_anchor == 0) {
                                if (is_open == 1) {
                                    is_null_winning = 1;
                                } else {
                                    is_null_winning = 0;
                                }
                            }
                        }
                    } catch (IOException  | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * =======================================  抽奖部分 end ================================
     */

    /**
     * ============================== 获取直播间红包  开始 ===================================
     */

    /**
     * 直播间获取红包
     */
    private void initLuckMoneyData() {
        // Skipped when there is no network, so the current envelope state is kept.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate.Builder builder = new Novate.Builder(this);
            Novate novate = builder.baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            // Cleared before the request. On onError it stays null, but the red-envelope view is
            // not refreshed.
            mOneRedEnvelope = null;
            novate.get("/api/api/luck/money/index?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "onError\uff0d\uff0d\uff0d");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("LiveLog", " 直播获取可以领红包－－－" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A missing data object leaves mOneRedEnvelope null, so the refresh below
                        // hides the envelope.
                        JSONObject optJSONObject = jsonObject.optJSONObject("data");
                        if (optJSONObject != null) {
                            mOneRedEnvelope = new RedEnvelope();
                            mOneRedEnvelope.setId(optJSONObject.getString("id"));
                            mOneRedEnvelope.setTime(optJSONObject.getInt("time"));
                            mOneRedEnvelope.setUid(optJSONObject.getString("uid"));
                            mOneRedEnvelope.setType(optJSONObject.getInt("type"));
                            mOneRedEnvelope.setStart_time(optJSONObject.getString("start_time"));
                            mOneRedEnvelope.setEnd_time(optJSONObject.getInt("end_time"));
                            mOneRedEnvelope.setNickname(optJSONObject.getString("nickname"));
                            mOneRedEnvelope.setAvatar(optJSONObject.getString("avatar"));
                            mOneRedEnvelope.setCount(optJSONObject.getInt("count"));
                        }
                        // Runs whether or not data was present, so the view always matches the
                        // latest response.
                        redEnvelopeRefreshFirst();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 刷新   红包状态
     */
    private void redEnvelopeRefreshFirst() {
        // The network callback may not be on the main thread, and the views can already be
        // unbound.
        runOnUiThread(() -> {
            if (id_live_red_envelope_lr == null) {
                return;
            }
            if (mOneRedEnvelope == null) {
                redEnvelopeSecond = 0;
                redEnvelopeDynamicEffectCancel();
                id_live_red_envelope_lr.setVisibility(View.GONE);
                id_tv_live_red_envelope_num_lr.setVisibility(View.GONE);
            } else {
                // The drop-in effect plays only when the envelope was hidden, so refreshes of a
                // visible envelope do not replay it.
                if (id_live_red_envelope_lr.getVisibility() == View.GONE) {
                    redEnvelopeDynamicEffectDown();
                    id_live_red_envelope_lr.setVisibility(View.VISIBLE);
                }
                redEnvelopeSecond = mOneRedEnvelope.getEnd_time();
                id_tv_live_red_envelope_num_lr.setVisibility(View.VISIBLE);
                id_tv_live_red_envelope_num_lr.setText(mOneRedEnvelope.getCount() + "");
                Glide.with(this).load(mOneRedEnvelope.getAvatar())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.default_head_picture)).into(id_riv_live_red_envelope_user_lr);
                // The countdown starts only for a positive end_time. Zero or below hides the hint.
                if (redEnvelopeSecond <= 0) {
                    id_tv_live_red_envelope_count_down_hint_lr.setVisibility(View.GONE);
                } else {
                    redEnvelopeDown();
                }
            }
        });
    }

    /**
     * red envelope result
     *
     * @param type  0   没中奖    1   中奖
     * @param money 金额
     */
    public void redEnvelopeResult(int type, String resultNickname, String money, String resultAvatar) {
        // type 0 means no prize and 1 means a prize. The dialog may be closed with back but not by
        // an outside touch.
        new LiveRedEnvelopeResultDialog(this, mLiveOrientation, type, resultNickname, money, resultAvatar).builder()
                .setCancelable(true).setCanceledOnTouchOutside(false).show();
        // Reloads after each result, so the next envelope shows or the entry hides.
        initLuckMoneyData();
    }


    /**
     * ============================== 获取直播间红包  结束 ===================================
     */


    /**
     * 开始直播
     */
    private void initStartLive() {
        // Sends live_id to restart the live. The response is only logged.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> map = new HashMap<>();
            map.put("live_id", mLiveId);
            new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                    .post("/api/api/live/start", map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("LiveLog", "暂停后开始直播--onError\uff0d\uff0d\uff0d");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String string = new String(responseBody.bytes());
                                LogUtils.e("LiveLog", " 暂停后开始直播－－－" + string);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 直播开始的时候获取弹窗
     */
    private void initProductsPopup() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            HashMap<String, Object> map = new HashMap<>();
            Novate.Builder builder = new Novate.Builder(this);
            Novate novate = builder.addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            novate.get("/api/api/live/products/popup?live_id=" + mLiveId, map, new BaseSubscriber<ResponseBody>(LiveActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("LiveLog", "--  直播弹窗产品---onError" + e.getCode());
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  直播弹窗产品---onNext" + string);
                        JSONObject jb = new JSONObject(string);
                        int code = jb.getInt("code");
                        if (code == 200) {
                            JSONArray jsonArray = jb.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                mProductsPopupList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    LiveProducts mLiveProducts = new LiveProducts();
                                    mLiveProducts.setThumb(object.getString("img"));
                                    mLiveProducts.setPrice(object.getString("price"));
                                    mLiveProducts.setId(object.getString("id"));
                                    mLiveProducts.setProduct_type(object.getString("type"));
                                    mLiveProducts.setTitle(object.getString("title"));
                                    mLiveProducts.setTime(object.getInt("time"));
                                    mProductsPopupList.add(mLiveProducts);
                                }
                                Collections.sort(mProductsPopupList, (o1, o2) -> {
                                    if (o1.getTime() < o2.getTime()) {
                                        return -1;
                                    }
                                    return 0;
                                });
                                // -1 means no product is still ahead of the current live offset,
                                // so no poller is started.
                                mProductsPopupPos = getProductsPopupPos();
                                if (mProductsPopupPos != -1) {
                                    videoCurrentDuration();
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private int  mProductsPopupPos = -1;

    /**
     * Returns the first index whose time is later than pseudo_live_diff_seconds. Returns -1 when
     * there is no video view or the list is null or empty. With times 30, 60 and 90 and a diff of
     * 45, the result is 1.
     */
    private int getProductsPopupPos() {
        if (mCdnVideo == null) {
            return -1;
        }
        if (mProductsPopupList == null) {
            return -1;
        }
        if (mProductsPopupList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < mProductsPopupList.size(); i++) {
            // Same value on every pass. Products at or before this offset are skipped.
            int currentDuration = liveInfo.getPseudo_live_diff_seconds();
            if (currentDuration < mProductsPopupList.get(i).getTime()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Polls once per second while keepTrue is set. The UI work is posted to the main thread
     * because the player and views are touched there.
     */
    private void videoCurrentDuration() {
        new Thread() {
            @Override
            public void run() {
                while (keepTrue) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        // Once the index passes the last product, keepTrue is cleared and the loop
                        // ends after this tick.
                        if (mProductsPopupPos > mProductsPopupList.size() - 1) {
                            keepTrue = false;
                        } else {
                            if (mCdnVideo != null) {
                                // Converts the player position from milliseconds to whole seconds,
                                // so 61500 becomes 61. A product pops only when this equals its
                                // time exactly.
                                int currentPosition = (int) mCdnVideo.getCurrentPosition() / 1000;
                                if (currentPosition == mProductsPopupList.get(mProductsPopupPos).getTime()) {
                                    mUserPushProducts = mProductsPopupList.get(mProductsPopupPos);
                                    // Moves the index past the product just shown, so each product
                                    // pops at most once per pass.
                                    mProductsPopupPos = mProductsPopupPos + 1;
                                    showHotProduct();
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }


}
