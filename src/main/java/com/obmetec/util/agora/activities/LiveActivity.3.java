package com.obmetec.util.agora.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.InformationReportingUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.agora.ui.VideoNewGridContainer;
import com.obmetec.util.view.LiveToCallDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live room screen for both the anchor (is_anchor == 1) and viewers (is_anchor == 0). It swaps
 * portrait and landscape layouts, gates viewers on the start countdown and on payment, and runs
 * the points-for-watching countdown.
 */
public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {

    private String mLiveId;
    private CountDownTimer timer;
    /**
     * Countdown length in whole minutes, kept as the raw string from the points settings response
     * and read later by startTime.
     */
    private String time;
    /**
     * "1" means the points countdown is starting and "2" means it has finished. The value is sent
     * as the type query parameter, so it must be set before initIntegralGoodsLive runs.
     */
    private String type;

    /**
     * Set to the current screen in initView and never cleared here, so it keeps pointing at the
     * last created instance.
     */
    public static LiveActivity instance = null;

    @BindView(R.id.live_room_top_layout) FrameLayout topLayout;
    @BindView(R.id.live_video_grid_layout) VideoNewGridContainer mVideoGridContainer;
    @BindView(R.id.id_view_vertical_scree_lr) FrameLayout id_view_vertical_scree_lr;
    @BindView(R.id.id_view_horizontal_scree_lr) FrameLayout id_view_horizontal_scree_lr;
    @BindView(R.id.id_iv_user_close_lr) ImageView id_iv_user_close_lr;
    @BindView(R.id.id_tv_anchor_barrage_switch_lr) TextView id_tv_anchor_barrage_switch_lr;
    @BindView(R.id.id_tv_user_barrage_switch_lr) TextView id_tv_user_barrage_switch_lr;
    @BindView(R.id.id_iv_live_landscape_enlarge_lr) ImageView id_iv_live_landscape_enlarge_lr;
    @BindView(R.id.id_rl_anchor_bottom_lr) RelativeLayout id_rl_anchor_bottom_lr;
    @BindView(R.id.id_fl_count_down_lr) FrameLayout id_fl_count_down_lr;
    @BindView(R.id.id_ll_count_down_content_lr) LinearLayout id_ll_count_down_content_lr;
    @BindView(R.id.id_fl_live_look_ppt) FrameLayout id_fl_live_look_ppt;
    @BindView(R.id.id_tv_close_ppt_lv) TextView id_tv_close_ppt_lv;
    @BindView(R.id.id_fl_ppt_more_lv) FrameLayout id_fl_ppt_more_lv;
    @BindView(R.id.id_tv_follow_anchor) TextView id_tv_follow_anchor;
    @BindView(R.id.id_ll_video_stop_view_lv) LinearLayout id_ll_video_stop_view_lv;
    @BindView(R.id.id_iv_music_identification_lv) ImageView id_iv_music_identification_lv;
    @BindView(R.id.id_ll_live_message_lr) LinearLayout id_ll_live_message_lr;
    @BindView(R.id.id_fl_invitation_hang_up_lr) FrameLayout id_fl_invitation_hang_up_lr; // 竖屏-连麦提示框
    @BindView(R.id.id_fl_landscape_invitation_hang_up_lr) FrameLayout id_fl_landscape_invitation_hang_up_lr; // 横屏-连麦提示框

    @BindView(R.id.id_tv_price_hint_lr) TextView id_tv_price_hint_lr;//支付提示框
    @BindView(R.id.id_tv_live_pay_lr) TextView id_tv_live_pay_lr;//直播支付
    @BindView(R.id.id_iv_live_coupon) ImageView id_iv_live_coupon;//有可用的优惠券
    @BindView(R.id.id_tv_live_user_chat_lr) TextView id_tv_live_user_chat_lr;//切换聊天框的显示，是/否
    @BindView(R.id.id_tv_advance_start_live_lr) TextView id_tv_advance_start_live_lr;//用户提前进入
    @BindView(R.id.id_live_coupon_lr) ImageView id_live_coupon_lr;//倒计时页面的优惠券
    @BindView(R.id.id_ll_live_count_down_lr) LinearLayout id_ll_live_count_down_lr;//用户端显示倒计时页面

    public boolean isCountDownEnd = false;//判断直播的倒计时是否结束，默认未结束
    private String mUserName;
    private int mPayStatus;
    private int is_have_coupon = 0;//判断此人是否有优惠券
    private boolean isUserPay = false;

    private LiveToCallDialog mLiveToCallDialog;

    private Timer mTopLayoutIsVisibilityTimer;//定时器，用于重置触摸完聊天框，一个固定时间内没有触摸，则恢复至默认状态

    @BindView(R.id.id_vv_cdn_video_lr)
    EVideoView mCdnVideo;

    /**
     * Stays portrait until the first onConfigurationChanged, then always holds the latest
     * config.orientation.
     */
    private int mLiveOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Passed with heightPixel to mCdnVideo.setVideoSize on every configuration change. They must
     * be filled in before the first rotation.
     */
    public int widthPixels;
    public int heightPixel;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Stored before anything else, because setVideoSize and mLiveToCallDialog.orientationView
        // below read this field.
        mLiveOrientation = config.orientation;
        boolean isInPipMode = false;
        if (Build.VERSION.SDK_INT >= 24) {
            // 此API仅可以在api 24以上使用
            isInPipMode = isInPictureInPictureMode(); // 是否处于小窗模式
        }
        // 重置EVideoView的大小[小窗模式因为EVideoView会全部铺满小窗需要重设]
        if (mCdnVideo != null){
            mCdnVideo.setVideoSize(mLiveOrientation,widthPixels,heightPixel,mStatusBarHeight,isInPipMode);
        }
        if (mLiveOrientation  == Configuration.ORIENTATION_LANDSCAPE){
            // The grid container reads 1 as landscape; the portrait branch resets it to 0.
            mVideoGridContainer.screenStyle = 1;
            LogUtils.e("LIJIE", "-------------横屏-------------");
            if (is_anchor == 1){
                // 横屏背景透明
                id_rl_anchor_bottom_lr.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            // 横屏提示框
            id_view_vertical_scree_lr.setVisibility(View.GONE);
            id_view_horizontal_scree_lr.setVisibility(View.VISIBLE);
            // 用户端的弹幕开关
            id_tv_user_barrage_switch_lr.setVisibility(View.VISIBLE);
            // 主播端的弹幕开关
            id_tv_anchor_barrage_switch_lr.setVisibility(View.VISIBLE);
            /*横屏下需要缩放的公用控件组*/
            // 倒计时页面
            FrameLayout.LayoutParams landscapeLLCountDownParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            landscapeLLCountDownParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_90);
            id_ll_count_down_content_lr.setLayoutParams(landscapeLLCountDownParam);
            // 主播看ppt的页面
            FrameLayout.LayoutParams landscapeFLPPTParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            landscapeFLPPTParam.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_73);
            landscapeFLPPTParam.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_41);
            id_fl_live_look_ppt.setLayoutParams(landscapeFLPPTParam);
            // 主播结束看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams landscapeTVClosePPTParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_65),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM);
            landscapeTVClosePPTParam.leftMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            landscapeTVClosePPTParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_20);
            id_tv_close_ppt_lv.setLayoutParams(landscapeTVClosePPTParam);
            // 主播更多看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams landscapeFLPPTOperateParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_143),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM | Gravity.RIGHT);
            landscapeFLPPTOperateParam.rightMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            landscapeFLPPTOperateParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_20);
            id_fl_ppt_more_lv.setLayoutParams(landscapeFLPPTOperateParam);
            // 用户缩小，主播重连的页面
            FrameLayout.LayoutParams landscapeLLVideoStopParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM);
            landscapeLLVideoStopParam.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_15);
            id_ll_video_stop_view_lv.setLayoutParams(landscapeLLVideoStopParam);
            id_ll_video_stop_view_lv.setBackgroundResource(R.drawable.translucent_fillet_15dp_bg);
            // 音乐标识图片
            FrameLayout.LayoutParams landscapeIVMusicParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT);
            landscapeIVMusicParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_131);
            id_iv_music_identification_lv.setLayoutParams(landscapeIVMusicParam);
            //横屏聊天框等
            FrameLayout.LayoutParams landscapeLLParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            landscapeLLParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_60);
            id_ll_live_message_lr.setLayoutParams(landscapeLLParam);
            // 刷新重置timer
            LiveActivity activity = this;
            // The auto-hide timer for the top layout is restarted one second after switching to
            // landscape. The portrait branch cancels it and makes topLayout visible again.
            new Handler().postDelayed(() -> activity.initTopLayoutIsVisibilityTimer(), 1000);
            // 直播页面-关闭
            if (is_anchor == 1){
                // In landscape only the anchor keeps the close button; in portrait it is shown to
                // everyone.
                id_iv_user_close_lr.setVisibility(View.VISIBLE);
            }else {
                id_iv_user_close_lr.setVisibility(View.GONE);
            }
            // 横屏小窗布局适配
            if (mLiveToCallDialog != null) mLiveToCallDialog.orientationView(mLiveOrientation);
            // 横屏-连麦提示框
            if (id_fl_invitation_hang_up_lr.getVisibility() == View.VISIBLE){
                id_fl_invitation_hang_up_lr .setVisibility(View.GONE);
                id_fl_landscape_invitation_hang_up_lr .setVisibility(View.VISIBLE);
            }
        } else {
            mVideoGridContainer.screenStyle = 0;
            LogUtils.e("LIJIE", "-------------竖屏-------------");
            if (is_anchor == 1){
                // 竖屏背景
                id_rl_anchor_bottom_lr.setBackgroundColor(getResources().getColor(R.color.blackF2191919));
            }
            // 竖屏提示框
            id_view_vertical_scree_lr.setVisibility(View.VISIBLE);
            id_view_horizontal_scree_lr.setVisibility(View.GONE);
            // 用户端的弹幕开关
            id_tv_user_barrage_switch_lr.setVisibility(View.GONE);
            // 主播端的弹幕开关
            id_tv_anchor_barrage_switch_lr.setVisibility(View.GONE);
            /*竖屏下需要缩放的公用控件组*/
            // 倒计时页面
            FrameLayout.LayoutParams portraitLLCountDownParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            portraitLLCountDownParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_146);
            id_ll_count_down_content_lr.setLayoutParams(portraitLLCountDownParam);
            // 主播看ppt的页面
            portraitPPTViewSetting();
            // 主播结束看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams portraitTVClosePPTParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_65),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.TOP);
            portraitTVClosePPTParam.leftMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            portraitTVClosePPTParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            id_tv_close_ppt_lv.setLayoutParams(portraitTVClosePPTParam);
            // 主播更多看ppt(Fl父容器里的子项)
            FrameLayout.LayoutParams portraitFLPPTOperateParam = new FrameLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.widget_size_143),
                    (int) getResources().getDimension(R.dimen.widget_size_30),
                    Gravity.BOTTOM | Gravity.RIGHT);
            portraitFLPPTOperateParam.rightMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            portraitFLPPTOperateParam.bottomMargin =  (int) getResources().getDimension(R.dimen.widget_size_10);
            id_fl_ppt_more_lv.setLayoutParams(portraitFLPPTOperateParam);
            // 用户缩小，主播重连的页面
            FrameLayout.LayoutParams portraitLLVideoStopParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.widget_size_50),
                    Gravity.RIGHT);
            portraitLLVideoStopParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_290);
            id_ll_video_stop_view_lv.setLayoutParams(portraitLLVideoStopParam);
            id_ll_video_stop_view_lv.setBackgroundResource(R.drawable.live_video_stop_bg_shape);
            // 音乐标识图片
            FrameLayout.LayoutParams portraitIVMusicParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.RIGHT);
            portraitIVMusicParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_292);
            id_iv_music_identification_lv.setLayoutParams(portraitIVMusicParam);
            //竖屏聊天框等
            FrameLayout.LayoutParams portraitLLParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            portraitLLParam.topMargin = (int) getResources().getDimension(R.dimen.widget_size_130);
            id_ll_live_message_lr.setLayoutParams(portraitLLParam);
            // 直播页面-关闭
            id_iv_user_close_lr.setVisibility(View.VISIBLE);
            // 竖屏小窗布局适配
            if (mLiveToCallDialog != null) mLiveToCallDialog.orientationView(mLiveOrientation);
            // 竖屏-连麦提示框
            if (id_fl_landscape_invitation_hang_up_lr.getVisibility() == View.VISIBLE){
                id_fl_landscape_invitation_hang_up_lr.setVisibility(View.GONE);
                id_fl_invitation_hang_up_lr .setVisibility(View.VISIBLE);
            }
            // 横屏-重置timer
            if (mTopLayoutIsVisibilityTimer != null){
                topLayout.setVisibility(View.VISIBLE);
                mTopLayoutIsVisibilityTimer.cancel();
                mTopLayoutIsVisibilityTimer = null;
            }
        }
    }

    @Override
    public void initView() {
        // The static instance must be set before initIntent and initSetting run.
        instance = this;
        initIntent();
        initSetting();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that initIntent reads the new live_id. Without setIntent,
        // getIntent would still return the intent that first started the activity.
        setIntent(intent);
        // The current room is signed out of before the new intent is read and the new room is set
        // up.
        initSignOut(true);
        initIntent();
        initSetting();
    }

    private void initIntent() {
        mLiveId = getIntent().getStringExtra("live_id");
        // The display name falls back to the stored mobile number when the nickname is null or
        // empty.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getNickname(this))){
            mUserName = SharedPreferencesUtil.getMobile(this);//用户名
        }else {
            mUserName = SharedPreferencesUtil.getNickname(this);
        }
        // liveInfo is taken from the shared AppUtils.liveInfo only when it carries an id.
        // Otherwise liveInfo is not assigned here, and no message, share content or report is
        // sent.
        if (AppUtils.liveInfo.getId() != null){
            liveInfo = AppUtils.liveInfo;
            handler.sendEmptyMessage(0);
            setShareContent();
            InformationReportingUtil.informationReporting(this,"live",liveInfo.getId());
        }
    }

    /**
     * 直播优惠券详情
     */
    private void initCouponDetail() {
        // The static coupon view is pointed at this screen's icon before the coupon request for
        // this live id.
        AppUtils.id_iv_coupon = id_iv_live_coupon;
        AppUtils.initCouponProduct(this,"live",mLiveId,2);
    }

    /**
     * 横屏缩放
     */
    private void landscapeEnlarge() {
        // Zoom is offered only to viewers, and only when the live is landscape (screen_style ==
        // 1).
        if (is_anchor == 1){//是主播，关闭缩放功能
            id_iv_live_landscape_enlarge_lr.setVisibility(View.GONE);
        }else {
            if (screen_style  == 1){//直播是横屏则显示缩放功能
                id_iv_live_landscape_enlarge_lr.setVisibility(View.VISIBLE);
            }else {
                id_iv_live_landscape_enlarge_lr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断前端显示的倒计时页面
     * @param type 1 倒计时已结束，0 倒计时未结束
     */
    private void initShowMoneyView(int type) {
        if (is_anchor == 0) {// 用户显示页面
            id_tv_advance_start_live_lr.setVisibility(View.GONE);// 隐藏提前进入直播
            id_fl_count_down_lr.setVisibility(View.VISIBLE);// 显示倒计时
            id_ll_live_count_down_lr.setVisibility(View.VISIBLE);// 显示倒计时布局
            if (initIsMoney(liveInfo.getPrice())) {// 是否为付费直播
                // Only 0 counts as unpaid; any other pay status is handled as paid.
                if (mPayStatus == 0){
                    isUserPay = false;// 用户未付款
                    id_tv_price_hint_lr.setVisibility(View.VISIBLE);// 显示支付提示框
                    id_tv_live_pay_lr.setVisibility(View.VISIBLE);// 显示直播支付
                    initCouponDetail();// 优惠券请求
                    id_tv_live_user_chat_lr.setVisibility(View.GONE);// 隐藏聊天开关
                    id_tv_price_hint_lr.setText(liveInfo.getTitle());// 设置上标题
                    if (type == 1) {// 是否已经结束倒计时
                        id_ll_live_count_down_lr.setVisibility(View.GONE);
                    }
                }else {
                    isUserPay = true;
                    // 判断直播的开播时间是否已到
                    if (isCountDownEnd){
                        id_fl_count_down_lr.setVisibility(View.GONE);// 隐藏倒计时
                        id_tv_price_hint_lr.setVisibility(View.GONE);// 隐藏支付提示框
                        id_tv_live_pay_lr.setVisibility(View.GONE);// 隐藏直播支付
                        id_iv_live_coupon.setVisibility(View.GONE);// 隐藏优惠券
                        joinChannel();
                    }else {// 用户价格提示
                        id_tv_price_hint_lr.setVisibility(View.GONE);
                        id_tv_live_pay_lr.setVisibility(View.GONE);
                        id_iv_live_coupon.setVisibility(View.GONE);
                    }
                    // 是否有优惠券，这个优惠券是用户的
                    if (is_have_coupon == 1){
                        id_live_coupon_lr.setVisibility(View.VISIBLE);//显示优惠券
                    }else {
                        id_live_coupon_lr.setVisibility(View.GONE);//隐藏优惠券
                    }
                    id_tv_live_user_chat_lr.setVisibility(View.VISIBLE);//显示聊天开关
                }
            } else {
                // A free live before the countdown ends neither joins nor changes isUserPay, which
                // keeps its previous value.
                if (isCountDownEnd) {
                    isUserPay = true;
                    id_fl_count_down_lr.setVisibility(View.GONE);
                    id_tv_price_hint_lr.setVisibility(View.GONE);
                    id_tv_live_pay_lr.setVisibility(View.GONE);
                    id_iv_live_coupon.setVisibility(View.GONE);
                    id_tv_live_user_chat_lr.setVisibility(View.VISIBLE);
                    joinChannel();
                }
                // 是否有优惠券，这个优惠券是用户的
                if (is_have_coupon == 1){
                    id_live_coupon_lr.setVisibility(View.VISIBLE);//显示优惠券
                }else {
                    id_live_coupon_lr.setVisibility(View.GONE);//隐藏优惠券
                }
            }
        }else {// 主播显示页面
            // The anchor is never asked to pay.
            isUserPay = true;
            // The live state is reported as "1" before joining the channel and starting the
            // broadcast. Any type other than 0 or 1 changes nothing for the anchor.
            if (type == 1) {// 开播倒计时结束
                if (id_fl_count_down_lr.getVisibility() == View.VISIBLE){
                    id_fl_count_down_lr.setVisibility(View.GONE);
                }
                // 初始化直播状态
                initLiveState(liveInfo.getId(), "1");
                joinChannel();
                startBroadcast();
            }
            if (type == 0) {// 开播倒计时提前进入
                // The countdown views are re-shown only if they were hidden, and the early start
                // button is always shown for type 0.
                if (id_fl_count_down_lr.getVisibility() == View.GONE){
                    id_fl_count_down_lr.setVisibility(View.VISIBLE);
                    id_ll_live_count_down_lr.setVisibility(View.VISIBLE);
                }
                id_tv_advance_start_live_lr.setVisibility(View.VISIBLE);
            }
        }
    }

	//用户关注主播
    private void initFollowStatus() {
        // Without a token no request is sent and the user gets no feedback.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {//token不为空
            Map<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            map.put("fid", liveInfo.getAnchor_id());//主播id
            map.put("status","1");//开启关注主播
            novate.post("/api/api/live/anchor/follow", map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  关注主播---onError" + e);
                }
                @Override
                public void onNext(ResponseBody body) {
                    try {
                        String string = new String(body.bytes());
                        LogUtils.e("--  关注主播---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // A missing code or msg throws JSONException, which is only printed, so no
                        // toast appears.
                        int code = jsonObject.getInt("code");//状态码 200
                        String msg = jsonObject.getString("msg");
                        if (code == 200){
                            // The follow button is hidden only on code 200. Other codes show the
                            // server's msg instead.
                            id_tv_follow_anchor.setVisibility(View.GONE);
                            ToastUtil.showCustomToast(LiveActivity.this,"关注成功", getResources().getColor(R.color.toast_color_correct));
                        }else {
                            ToastUtil.showCustomToast(LiveActivity.this,msg, getResources().getColor(R.color.toast_color_correct));
                        }
                    }catch (IOException | JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取直播的积分设置
     */
    private void initIntegralLive() {
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/integral/goods-live?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this),
                        map, new BaseSubscriber<ResponseBody>(this){
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  获取直播的积分设置---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String string = new String(body.bytes());
                                    LogUtils.e("--  获取直播的积分设置---onNext" + string);
                                    JSONObject dataObject = new JSONObject(string).getJSONObject("data");
                                    String status = dataObject.getString("status");
                                    // time is stored even when status is not "1", but it is used
                                    // only after type is set to "1".
                                    time = dataObject.getString("time");
                                    // Status must be exactly the string "1". Any other value
                                    // leaves type as it was and starts nothing.
                                    if (!TextUtils.isEmpty(status) && status.equals("1")){
                                        type = "1";
                                        initIntegralGoodsLive();
                                    }
                                }catch (IOException | JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 时间达标请求直播接口
     */
    private void initIntegralGoodsLive() {
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/integral/goods-live?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this)
                                + "&live_id=" + liveInfo.getId() + "&type=" + type,
                        map, new BaseSubscriber<ResponseBody>(this){
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  时间达标请求直播接口---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    String string = new String(body.bytes());
                                    LogUtils.e("--  时间达标请求直播接口---onNext" + string);
                                    int code = new JSONObject(string).getInt("code");
                                    // Responses other than 200 do nothing, so no countdown starts
                                    // for type "1".
                                    if (code == 200){
                                        // With type "2" the response only logs. That ends the
                                        // cycle, because no new timer is started.
                                        if (type.equals("1")){
                                            startTime(time);
                                        }else {
                                            LogUtils.e("时间达标");
                                        }
                                    }
                                }catch (IOException | JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 开启倒计时
     * @param times 倒计时的分钟数
     */
    private void startTime(String times) {
        // An empty or null times starts no countdown.
        if (!TextUtils.isEmpty(times)){
            // Minutes are converted to milliseconds, e.g. "5" gives 5 * 60 * 1000 = 300000 ms.
            // times must parse as a whole number, and the product fits in an int only up to 35791
            // minutes.
            int timer_start = Integer.parseInt(times) * 60 * 1000;
            // Ticks once per second. onTick only logs the remaining seconds.
            timer = new CountDownTimer(timer_start, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.d("LIJIE","倒计时" + millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // type is switched to "2" before the request because initIntegralGoodsLive
                    // puts it in the URL.
                    type = "2";
                    initIntegralGoodsLive();
                }
            };
            timer.start();
        }
    }
}
