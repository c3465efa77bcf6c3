package com.obmetec.util.agora.activities;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obmetec.R;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.adapter.MessageAdapter;
import com.obmetec.util.agora.model.MessageBean;
import com.obmetec.util.text.Utils;
import com.obmetec.util.view.LiveLotteryStatusDialog;
import com.obmetec.util.view.LiveLotteryTurntableDialog;
import com.obmetec.util.view.LiveReceiveCouponDialog;
import com.obmetec.view.find.bean.RedEnvelope;
import com.obmetec.view.personal.adapter.LiveReceiveCouponAdapter;
import com.obmetec.view.personal.bean.LiveGrantCoupon;
import com.obmetec.view.personal.bean.LiveProducts;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivity extends RtcNewBaseActivity implements SurfaceHolder.Callback {
    private int connection_type;
    @BindView(R.id.id_idv_danmaku_container_lr)
    IDanmakuView mDanmakuView;
    private int danmakuThisIndex = 0;
    @BindView(R.id.id_fl_anchor_message_lr)
    FrameLayout id_fl_anchor_message_lr;
    @BindView(R.id.id_tv_anchor_message_hint_lr)
    TextView id_tv_anchor_message_hint_lr;
    @BindView(R.id.id_fl_user_message_lr)
    FrameLayout id_fl_user_message_lr;
    @BindView(R.id.id_tv_user_message_hint_lr)
    TextView id_tv_user_message_hint_lr;
    @BindView(R.id.id_live_lottery_lr)
    FrameLayout id_live_lottery_lr;
    @BindView(R.id.id_tv_live_new_message_lr)
    TextView id_tv_live_new_message_lr;
    @BindView(R.id.id_rv_message_list)
    RecyclerView id_rv_message_list;
    @BindView(R.id.id_tv_lian_mai_num_lr)
    TextView id_tv_lian_mai_num_lr;
    @BindView(R.id.id_tv_admin_lian_mai_num_lr)
    TextView id_tv_admin_lian_mai_num_lr;
    @BindView(R.id.id_tv_live_red_envelope_num_lr)
    TextView id_tv_live_red_envelope_num_lr;
    @BindView(R.id.id_tv_audience_num)
    TextView id_tv_audience_num;
    @BindView(R.id.id_tv_fabulous_num_lr)
    TextView id_tv_fabulous_num_lr;
    @BindView(R.id.id_tv_go_buy_notice_lr)
    TextView id_tv_go_buy_notice_lr;
    @BindView(R.id.id_view_leave_temporarily_lr)
    View id_view_leave_temporarily_lr;

    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    private MessageAdapter mMessageAdapter;
    private final List<MessageBean> mMessageBeanList = new ArrayList<>();
    private LiveReceiveCouponAdapter mUserCouponAdapter;
    private List<LiveGrantCoupon> mUserCouponData;
    private int mUserCouponPosition;
    private String mUserCouponId;
    private String mUserCouponTwoId;
    private RedEnvelope mOneRedEnvelope;
    @BindView(R.id.id_live_coupon_lr)
    ImageView id_live_coupon_lr;
    private LiveProducts mUserPushProducts;
    private int is_null_winning = 0;
    public int lotteryIsJoin;
    private String lotteryId;
    private int lotterySecond;
    private LiveLotteryStatusDialog mLotteryStatusDialog;
    private Timer mLotteryTimer;
    private LiveLotteryTurntableDialog mLotteryTurntableDialog;
    private String mNoticeMessage;
    int mNoticeMessageSecond = 1;
    private int is_have_coupon = 0;
    private int is_admin;
    private boolean mIsScrollToBottom = true;

    private int mLiveOrientation = 1;
    private int mCacheLoveNum = 0;
    public int mCurrentLianMaiNum = 0;
    private final List<String> mWhoHereList = new ArrayList<>();

    private void output(final String outputText) {
        LiveActivity.this.runOnUiThread(() -> {
            try {
                LogUtils.e("LiveLog", "json--" + outputText);
                JSONObject obj = new JSONObject(outputText);
                String type = obj.getString("type");
                JSONObject data = obj.getJSONObject("data");
                String message;
                String nickname;
                String uid;
                String live_id;
                String comment;
                String avatar;
                String display_nickname;
                boolean is_mine;
                int join_num;
                int current_num;
                int apply_num;
                int lm_all_num;
                String start_time;
                JSONObject redEnvelopObj;
                String currentPid;

                if (type.equals("success")) {
                    message = data.getString("msg");
                    ToastUtil.showCustomToast(this, message, getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (type.equals("error")) {
                    message = data.getString("msg");
                    ToastUtil.showCustomToast(this, message, getResources().getColor(R.color.toast_color_error));
                    return;
                }
                live_id = data.getString("goods_live_id");
                if (TextUtils.isEmpty(live_id)) return;
                if (isDestroyed()) return;
                // only messages for the current live room are handled
                if (live_id.equals(liveInfo.getId())) {
                    switch (type) {
                        case "goods_live_cdn_status":
                            String cdn_status = data.getString("status");
                            if (TextUtils.isEmpty(cdn_status)) return;
                            if (is_anchor == 1) return;
                            if (connection_type == 3) return;
                            if (id_view_leave_temporarily_lr != null) {
                                if (cdn_status.equals("kill")) {
                                    if (id_view_leave_temporarily_lr.getVisibility() == View.GONE) {
                                        id_view_leave_temporarily_lr.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (cdn_status.equals("start")) {
                                    if (id_view_leave_temporarily_lr.getVisibility() == View.VISIBLE) {
                                        id_view_leave_temporarily_lr.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        case "live_admin_notice":
                            is_admin = data.getInt("status");
                            if (is_admin == 1) {
                                showToast("您已被添加为管理员");
                            } else {
                                showToast("您已被解除管理员权限");
                            }
                            break;
                        case "goods_live_coupon_receive_status":
                            ToastUtil.showCustomToast(this, "领取成功", getResources().getColor(R.color.toast_color_correct));
                            if (mUserCouponAdapter != null) {
                                mUserCouponData.get(mUserCouponPosition).setSort(2);
                                mUserCouponAdapter.notifyDataSetChanged();
                            } else {
                                new LiveReceiveCouponDialog(LiveActivity.this, mLiveOrientation, liveInfo.getId()).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                            }
                            if (TextUtils.isEmpty(mUserCouponId)) {
                                dismissGetCouponDialog();
                                initUserReceiveCouponClose();
                            } else {
                                mUserCouponId = "";
                                if (TextUtils.isEmpty(mUserCouponTwoId)) return;
                                if (mUserCouponTwoId.equals(mUserCouponId)) {
                                    dismissGetCouponDialog();
                                    initUserReceiveCouponClose();
                                }
                            }
                            break;
                        case "goods_live_receive_coupon":
                            String coupon_id = data.getString("coupon_id");
                            String product_name = data.getString("product_name");
                            String price = data.getString("price");
                            String full_price = data.getString("full_price");
                            String product_type = data.getString("product_type");
                            mUserCouponTwoId = coupon_id;
                            if (is_anchor == 0) {
                                showGetCouponDialog(product_type, product_name, price, full_price);
                                //开始倒计时
                                initUserCouPonTimer();
                                if (is_have_coupon == 0 && id_live_coupon_lr.getVisibility() == View.GONE) {
                                    is_have_coupon = 1;
                                    id_live_coupon_lr.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case "live_product":
                            String product_id = data.optString("id");
                            String product_price = data.optString("price");
                            String product_thumb = data.optString("img");
                            String product_title = data.optString("title");
                            product_type = data.optString("type");
                            if (TextUtils.isEmpty(product_type)) product_type = "test";

                            mUserPushProducts = new LiveProducts();
                            mUserPushProducts.setId(product_id);
                            mUserPushProducts.setPrice(product_price);
                            mUserPushProducts.setThumb(product_thumb);
                            mUserPushProducts.setTitle(product_title);
                            mUserPushProducts.setProduct_type(product_type);
                            showHotProduct();
                            break;
                        case "goods_live_luck_money_notice":
                            redEnvelopObj = data.getJSONObject("data");
                            start_time = redEnvelopObj.getString("start_time");
                            if (mOneRedEnvelope == null) {
                                mOneRedEnvelope = new RedEnvelope();
                                mOneRedEnvelope.setId(redEnvelopObj.getString("id"));
                                mOneRedEnvelope.setTime(redEnvelopObj.getInt("time"));
                                mOneRedEnvelope.setUid(redEnvelopObj.getString("uid"));
                                mOneRedEnvelope.setType(redEnvelopObj.getInt("type"));
                                mOneRedEnvelope.setStart_time(start_time);
                                mOneRedEnvelope.setEnd_time(redEnvelopObj.getInt("end_time"));
                                mOneRedEnvelope.setNickname(redEnvelopObj.getString("nickname"));
                                mOneRedEnvelope.setAvatar(redEnvelopObj.getString("avatar"));
                                mOneRedEnvelope.setCount(1);
                                redEnvelopeRefreshFirst();
                            } else {
                                Date date_first = new Date(Long.parseLong(mOneRedEnvelope.getStart_time()));
                                Date date_infinite = new Date(Long.parseLong(start_time));
                                if (date_first.before(date_infinite)) {
                                    mOneRedEnvelope.setCount(mOneRedEnvelope.getCount() + 1);
                                    id_tv_live_red_envelope_num_lr.setText("" + mOneRedEnvelope.getCount());
                                } else {

                                    mOneRedEnvelope.setId(redEnvelopObj.getString("id"));
                                    mOneRedEnvelope.setTime(redEnvelopObj.getInt("time"));
                                    mOneRedEnvelope.setUid(redEnvelopObj.getString("uid"));
                                    mOneRedEnvelope.setType(redEnvelopObj.getInt("type"));
                                    mOneRedEnvelope.setStart_time(start_time);
                                    mOneRedEnvelope.setEnd_time(redEnvelopObj.getInt("end_time"));
                                    mOneRedEnvelope.setNickname(redEnvelopObj.getString("nickname"));
                                    mOneRedEnvelope.setAvatar(redEnvelopObj.getString("avatar"));
                                    mOneRedEnvelope.setCount(mOneRedEnvelope.getCount() + 1);
                                    redEnvelopeRefreshFirst();
                                }
                            }
                            break;
                        case "goods_live_viewers":
                            join_num = data.getInt("now");
                            join_num = join_num + liveInfo.getDummy_number();
                            if (id_tv_audience_num != null)
                                id_tv_audience_num.setText("人气 " + join_num);
                            break;
                        case "goods_live_likes":
                            int new_cache = data.getInt("num");
                            if (id_tv_fabulous_num_lr.getText() != null) {
                                int current_num_little = Integer.parseInt(id_tv_fabulous_num_lr.getText().toString());
                                if (new_cache > current_num_little) {
                                    if (Integer.parseInt(id_tv_fabulous_num_lr.getText().toString()) > 0) {
                                        mCacheLoveNum = Math.min(new_cache - current_num_little, 100);
                                        initCacheLoveNewTimer();
                                    }
                                    if (id_tv_fabulous_num_lr != null)
                                        id_tv_fabulous_num_lr.setText("" + new_cache);
                                }
                            }

                            break;
                        case "goods_live_going_to_buy":
                            nickname = data.getString("nickname");
                            if (TextUtils.isEmpty(nickname)) nickname = "匿名用户";
                            if (this.id_tv_go_buy_notice_lr == null) return;
                            this.id_tv_go_buy_notice_lr.setText(nickname + " 正在去买");
                            if (this.id_tv_go_buy_notice_lr.getVisibility() == View.GONE) {
                                this.id_tv_go_buy_notice_lr.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(1000).playOn(id_tv_go_buy_notice_lr);
                                new Handler().postDelayed(() -> {
                                    if (id_tv_go_buy_notice_lr != null)
                                        id_tv_go_buy_notice_lr.setVisibility(View.GONE);
                                }, 4000);
                            }
                            break;
                        case "goods_live_lottery_notice":
                            lotteryId = data.getString("lottery_id");
                            String lotteryType = data.getString("type");
                            if (Integer.parseInt(lotteryType) == 1) {
                                lotterySecond = data.getInt("end_time");
                                if (id_live_lottery_lr != null) {
                                    id_live_lottery_lr.setVisibility(View.VISIBLE);
                                }
                                if (mLotteryStatusDialog != null) {
                                    mLotteryStatusDialog.lotteryReset();
                                }

                                if (!TextUtils.isEmpty(lotteryId)) {
                                    lotteryCountDown();
                                    showLotteryTurntableDialog(lotteryId);
                                }
                            }

                            if (Integer.parseInt(lotteryType) == 2) {
                                if (is_anchor == 1) return;
                                showLotteryStatusDialog();
                                if (mLotteryStatusDialog != null)
                                    mLotteryStatusDialog.showLotteryPrize(lotteryId);
                            }

                            if (Integer.parseInt(lotteryType) == 3) {
                                if (is_anchor == 1) return;
                                is_null_winning = 1;
                                lotterySecond = 0;
                                if (mLotteryTimer != null) {
                                    mLotteryTimer.cancel();
                                    mLotteryTimer = null;
                                }

                                if (id_live_lottery_lr != null && id_live_lottery_lr.getVisibility() == View.VISIBLE) {
                                    id_live_lottery_lr.setVisibility(View.GONE);
                                }
                                if (lotteryIsJoin == 0) {
                                    if (mLotteryTurntableDialog != null && mLotteryTurntableDialog.isShowing()) {
                                        mLotteryTurntableDialog.dismiss();
                                    }
                                } else {
                                    lotteryIsJoin = 0;
                                }
                            }
                            break;
                        case "goods_live_join_channel":
                            net.sf.json.JSONArray sub = net.sf.json.JSONArray.fromObject(data.getString("sub"));

                            int start_position = 0;
                            if (mWhoHereList.size() == 0) {
                                join_num = 50;
                            } else {
                                join_num = 50 - mWhoHereList.size();
                            }
                            if (sub.size() > join_num)
                                start_position = sub.size() - join_num - 1;
                            for (int i = start_position; i < sub.size(); i++) {
                                String my_nickname = SharedPreferencesUtil.getNickname(this);
                                String who_nickname = sub.get(i).toString();
                                if (!TextUtils.isEmpty(who_nickname) && !who_nickname.equals(my_nickname)) {
                                    mWhoHereList.add(sub.get(i).toString());
                                }
                            }
                            whoHereRender();
                            break;
                        case "live_super_admin_notice":
                            int status = data.getInt("status");
                            if (status == 1) {
                                String uid_new = data.getString("uid");
                                liveInfo.setAssistant_account_uid(uid_new);
                            } else {
                                liveInfo.setAssistant_account_uid("");
                            }
                            break;
                        case "live_connect_notice":
                            current_num = Integer.parseInt(data.optString("current"));
                            this.mCurrentLianMaiNum = current_num;
                            apply_num = Integer.parseInt(data.optString("apply"));
                            lm_all_num = current_num + apply_num;
                            LogUtils.e("LiveLog", "lm_all_num---" + lm_all_num);
                            if (is_anchor == 1) {
                                if (lm_all_num > 0) {
                                    id_tv_lian_mai_num_lr.setVisibility(View.VISIBLE);
                                    id_tv_lian_mai_num_lr.setText("" + lm_all_num);
                                } else {
                                    id_tv_lian_mai_num_lr.setVisibility(View.GONE);
                                }
                            }
                            if (is_admin == 1) {
                                if (lm_all_num > 0) {
                                    id_tv_admin_lian_mai_num_lr.setVisibility(View.VISIBLE);
                                    id_tv_admin_lian_mai_num_lr.setText("" + lm_all_num);
                                } else {
                                    id_tv_admin_lian_mai_num_lr.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case "goods_live_broadcast_message":
                            if (id_fl_user_message_lr == null) return;
                            int notice_class = data.optInt("class");
                            mNoticeMessageSecond = data.optInt("second");
                            if (notice_class == 1) {
                                mNoticeMessage = data.getString("msg");
                                initNoticeMessage(id_fl_user_message_lr, id_tv_user_message_hint_lr);
                            } else {
                                mNoticeMessage = "TO主播：" + data.getString("msg");
                                initNoticeMessage(id_fl_anchor_message_lr, id_tv_anchor_message_hint_lr);
                            }
                            break;
                        case "live_comment":
                            uid = data.getString("uid");
                            comment = data.getString("comment");
                            nickname = data.getString("nickname");
                            if (TextUtils.isEmpty(uid)) return;
                            if (TextUtils.isEmpty(comment)) return;
                            if (TextUtils.isEmpty(nickname)) nickname = "匿名用户";
                            avatar = data.getString("avatar");
                            int m_is_anchor = data.getInt("is_anchor");
                            int m_is_admin = data.getInt("is_admin");
                            currentPid = SharedPreferencesUtil.getUserId(this);
                            is_mine = uid.equals(currentPid);
                            MessageBean it = new MessageBean(nickname, comment, is_mine);
                            it.setAvatar(avatar);
                            it.setIs_anchor(m_is_anchor);
                            it.setIs_admin(m_is_admin);
                            it.setUser_id(uid);
                            mMessageBeanList.add(it);
                            mMessageAdapter.notifyItemRangeChanged(mMessageBeanList.size(), 1);

                            if (mIsScrollToBottom) {
                                if (id_rv_message_list != null && mMessageAdapter != null) {
                                    id_rv_message_list.scrollToPosition(mMessageAdapter.getItemCount() - 1);
                                }
                            } else {
                                if (id_tv_live_new_message_lr != null && id_tv_live_new_message_lr.getVisibility() == View.GONE)
                                    id_tv_live_new_message_lr.setVisibility(View.VISIBLE);

                            }

                            //判断是否为横屏直播间
                            if (this.screen_style == 1 && this.mLiveOrientation == 2) {
                                //获取弹幕内容
                                BaseDanmaku danmaku = this.mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

                                if (danmaku == null) return;
                                if (this.mDanmakuView == null) return;


                                if (comment.contains("打赏红包") || comment.contains("打赏主播红包")) {
                                    //设置弹幕字体颜色
                                    danmaku.textColor = Color.parseColor("#FFDE91");
                                    //设置弹幕文字阴影颜色
                                    danmaku.textShadowColor = Color.parseColor("#7F000000");
                                    danmaku.text = Utils.getGradientSpan(nickname+" "+comment, R.color.yellowFFDE91, R.color.yellowFFA36B, true);
                                } else {
                                    //设置弹幕字体颜色
                                    danmaku.textColor = Color.WHITE;
                                    //设置弹幕文字阴影颜色
                                    danmaku.textShadowColor = Color.GRAY;
                                    display_nickname = "<font color='#8CE7FF'>" + nickname + "：</font>";
                                    comment = display_nickname + comment;
                                    if (m_is_anchor==1){
                                        danmaku.text = Utils.setSpanIconWithTextView(comment,R.mipmap.danmu_anchor_icon);
                                    }else if (m_is_admin==1){
                                        danmaku.text = Utils.setSpanIconWithTextView(comment,R.mipmap.danmu_admin_icon);
                                    }else{
                                        danmaku.text = Html.fromHtml(comment);
                                    }
                                }
                                //当前只设置了普通弹幕  优先级设置为0低
                                danmaku.priority = 0;
                                danmaku.isLive = true;
                                danmaku.borderColor = Color.TRANSPARENT;
                                //这里设置时间 传递过来的是毫秒数
                                danmaku.setTime(this.mDanmakuView.getCurrentTime() + danmakuThisIndex * 100L);
                                danmaku.textSize = 12 * (this.mParser.getDisplayer().getDensity() - 0.6f);
                                danmaku.userId = Integer.parseInt(it.getUser_id());
                                this.mDanmakuView.addDanmaku(danmaku);
                                danmakuThisIndex++;
                                LogUtils.e("LiveLog1","danmakuThisIndex---"+danmakuThisIndex);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


}
