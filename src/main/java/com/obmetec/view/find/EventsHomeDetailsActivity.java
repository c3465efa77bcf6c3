/*
 * Shows the detail page of one event. Reading the Intent's id starts three asynchronous requests:
 * event detail, usable coupons and the latest comment. The detail response picks a layout from
 * activity_version. Value 1 fills the stage and class pickers, the deposit row, cover, counts and
 * the first HTML view; any other value fills the second HTML view and leaves stage and class
 * choice to ActivityPeriodsClassDialog. Response callbacks and list taps write shared fields
 * (selected stage and class ids, prices, deposit type and amount, counts), which the bottom-button
 * code and the sign-up chain initEventsPurchase, initEventsJoinAuthority,
 * initEventsAvailableQuantity read later. Most requests are tagged "events" in RxApiManager and
 * cancelled together on back press, and EventBus messages trigger coupon, detail, batch-payment
 * and enrolled-list refreshes.
 */
package com.obmetec.view.find;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.DensityUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.XlzWebViewClient;
import com.obmetec.util.event.BatchesEvent;
import com.obmetec.util.event.EventPurchaseEvent;
import com.obmetec.util.event.EventRefreshEvent;
import com.obmetec.util.event.EventState;
import com.obmetec.util.video.jzvd.JzvdStd;
import com.obmetec.util.view.ActivityPeriodsClassDialog;
import com.obmetec.util.view.DepositPlayRuleDialog;
import com.obmetec.util.view.DetailCollectCouponDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.SuspensionDockingScrollView;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.NineGridTestLayout1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.util.view.shadowlib.MyShadowLayout;
import com.obmetec.view.find.adapter.EventsAllClassAdapter;
import com.obmetec.view.find.adapter.EventsAllTimeAdapter;
import com.obmetec.view.find.adapter.GiveCouponAdapter;
import com.obmetec.view.find.adapter.SearchUserAdapter;
import com.obmetec.view.find.bean.EventStageClass;
import com.obmetec.view.find.bean.EventsAllTime;
import com.obmetec.view.find.bean.EventsComment;
import com.obmetec.view.find.bean.EventsRegistered;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.find.fragment.EventAssociationListFragment;
import com.obmetec.view.personal.CourseWareActivity;
import com.obmetec.view.personal.IncreaseRelativesActivity;
import com.obmetec.view.personal.MyBatchListActivity;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.bean.BatchUnderway;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * description：教师端-活动首页详情
 */
public class EventsHomeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the "activityId" Intent extra and is used in every request path and in every
     * launched screen's extras. On the first-generation path the detail response overwrites it
     * with the response's own id, so later requests use the server's value.
     */
    private String mActivityId;
    @BindView(R.id.ib_back_ehd) ImageView ib_back_ehd;                                  //返回按钮
    @BindView(R.id.id_iv_share_ehd) ImageView id_iv_share_ehd;                          //分享图标
    @BindView(R.id.expand_view_ehd) ImageView expandView;                               //向上三角
    @BindView(R.id.expand_class_view_ehd) ImageView expand_class_view_ehd;              //向上三角(展开选类型)
    @BindView(R.id.id_ll_more_eh) LinearLayout id_ll_more_eh;                           //查看更多文字-布局
    @BindView(R.id.id_ll_time_ehd) LinearLayout id_ll_time_ehd;                         //选期数-布局
	@BindView(R.id.id_ll_class_details_ehd) LinearLayout id_ll_class_details_ehd;       //选类型-布局
    @BindView(R.id.id_tv_title_ehd) TextView id_tv_title_ehd;                           //活动-标题
    @BindView(R.id.id_tv_expand_ehd) TextView id_tv_expand_ehd;                         //展开选期数
    @BindView(R.id.id_tv_class_expand_ehd) TextView id_tv_class_expand_ehd;             //展开选类型
    @BindView(R.id.id_tv_class_ehd) TextView id_tv_class_ehd;                           //当前类型人数
    @BindView(R.id.id_tv_course_tips_ehd) TextView id_tv_course_tips_ehd;               //查看、免费
    @BindView(R.id.id_ll_course_ware_free_ehd) LinearLayout id_ll_course_ware_free_ehd; //课件-布局
    @BindView(R.id.id_tv_course_ware_ehd) TextView id_tv_course_ware_ehd;               //课件-提示内容
    @BindView(R.id.id_iv_event_cover_ehd) ImageView id_iv_event_cover_ehd;              //活动封面
    @BindView(R.id.id_tv_content_ehd) TextView id_tv_content_ehd;                       //活动简介
    @BindView(R.id.id_tv_expire) TextView id_tv_expire;                                 //人数已满提示
    @BindView(R.id.id_tv_see_details) TextView id_tv_see_details;                       //查看详情按钮
    @BindView(R.id.id_tv_participate) TextView id_tv_participate;                       //立即报名按钮
    @BindView(R.id.id_wv_events_context_style1) WebView id_wv_events_context_style1;    //一代风格-H5内容
    @BindView(R.id.id_wv_events_context_style2) WebView id_wv_events_context_style2;    //二代风格-H5内容
    /**
     * Its visibility also acts as state. initStageDeposit and initParticipateNum read whether it
     * is VISIBLE to decide whether the bottom sign-up buttons stay hidden behind the batch-payment
     * banner, and initBatchUnderway is what turns it on or off.
     */
    @BindView(R.id.id_rl_partial_payment) RelativeLayout id_rl_partial_payment;         //顶部分批付款-展示布局（v1）
    @BindView(R.id.id_tv_partial_number) TextView id_tv_partial_number;                 //顶部分批付款-展示详情（v1）
    @BindView(R.id.id_tv_partial_time) TextView id_tv_partial_time;                     //顶部分批付款-展示截止日期（v1）
    @BindView(R.id.id_tv_partial_detail) TextView id_tv_partial_detail;                 //顶部分批付款-展示查看详情（v1）
    @BindView(R.id.id_rv_enroll) RecyclerView id_rv_enroll;                             //横向显示布局
    @BindView(R.id.id_ll_id_rv_enroll) LinearLayout id_ll_id_rv_enroll;                 //横向显示布局（父布局）
    @BindView(R.id.id_buy_already_tip) TextView id_buy_already_tip;                     //已报名提示
    @BindView(R.id.id_enroll_num) TextView id_enroll_num;                               //已报名人数
	@BindView(R.id.id_tv_join_participate) TextView id_tv_join_participate;             //横向展示分部-展示加入活动参与分部
    @BindView(R.id.id_iv_partition_bonus) ImageView id_iv_partition_bonus;               //横向展示分部-展示图标
    @BindView(R.id.id_tv_check_rules) TextView id_tv_check_rules;                       //横向展示分部-展示查看规则
    @BindView(R.id.id_tv_check_bonus_pool) TextView id_tv_check_bonus_pool;             //横向展示分部-展示查看奖金池
    @BindView(R.id.id_iv_event_enroll) ImageView id_iv_event_enroll;                    //横向展示分部-展示已报名图标
	@BindView(R.id.id_view_events_context_style1) View id_view_events_context_style1;  //一代风格-内容
	@BindView(R.id.id_view_events_context_style2) FrameLayout id_view_events_context_style2;  //二代风格-内容
    @BindView(R.id.id_rv_all_time)  RecyclerView id_rv_all_time;                        //期数
    @BindView(R.id.id_rv_all_class) RecyclerView id_rv_all_class;                       //类型
    @BindView(R.id.id_tv_class_title) TextView id_tv_class_title;                       //类型标题
    @BindView(R.id.id_tv_time_title) TextView id_tv_time_title;                         //期数标题
    @BindView(R.id.id_tv_join_participate_web) TextView id_tv_join_participate_web;     //活动详情，更多(已购买)
    @BindView(R.id.id_ll_activity_coupon) LinearLayout id_ll_activity_coupon;           //优惠券-布局(原布局）
    @BindView(R.id.id_fl_activity_coupon_version_one) FrameLayout id_fl_activity_coupon_version_one; //优惠券-布局(底部二按钮布局)
    @BindView(R.id.id_iv_activity_coupon_version_two) ImageView id_iv_activity_coupon_version_two;  //优惠券-展开(活动二代样式)
    @BindView(R.id.view_load_events) View view_load_events;                             //加载中布局
    /**
     * mThumb is set only on the first-generation path, from the detail's thumb. It feeds the cover
     * image and the thumbnail argument of the share dialog, so on second-generation events that
     * argument stays null.
     */
    private String mThumb, mTitle, mContent;     //材料——缩略图---标题---内容简介
    /**
     * Copied from the detail response. Code compares it with 1 for the first-generation layout and
     * treats every other value as second generation, so before the detail arrives the default 0
     * follows the second-generation branches in click handlers.
     */
    private int activity_version;                //活动版本
    /**
     * Blank means the bottom button text is chosen from the reservation and deposit flags. A
     * non-empty value replaces that text on whichever of the two bottom buttons is shown.
     */
    private String button_name;                  //自定义-按钮名称
    /**
     * Read only on the first-generation path. With 0 the stage list holds one synthetic entry
     * built from the event itself, and initParticipateNum compares the event-level num and
     * apply_num. With any other value stages and their per-class counts come from activity_stage.
     */
    private int is_stage;                        //是否是分阶段活动 0-不是分阶段活动 1-是分阶段活动
    /**
     * Checked by the bonus-pool links. Empty or "0" shows a toast saying the deposit game has not
     * started; any other value opens EventDepositPoolActivity with area_id.
     */
    private String is_pool;                      //是否展示奖金池 0-不展示 1-展示
    /**
     * Read with optString, so a detail without the key gives an empty string. Every check here
     * treats empty and "0" alike as a non-deposit event; any other text selects the deposit-style
     * bottom button.
     */
    private String is_deposit;                   //是否是押金活动 0-不是
    @BindView(R.id.id_ll_comment_ehd) LinearLayout id_ll_comment_ehd;        //评论-布局
    @BindView(R.id.id_riv_avatar_ec) RoundImageView id_riv_avatar_ec;            //评论-头像
    @BindView(R.id.id_tv_nickname_ec) TextView id_tv_nickname_ec;            //评论-昵称
    @BindView(R.id.id_tv_title_ec) TextView id_tv_title_ec;                  //评论-标题
    @BindView(R.id.id_ngtl_picture_eh) NineGridTestLayout1 id_ngtl_picture_eh;   //评论-照片
    @BindView(R.id.id_tv_create_time_ec) TextView id_tv_create_time_ec;      //评论-发布时间
    @BindView(R.id.id_fl_deposit_plays) FrameLayout id_fl_deposit_plays;      //押金玩法更新-布局 - 非一代页面
    @BindView(R.id.id_view_events_tag_ec) LinearLayout id_view_events_tag_ec;    //底部是否展示tab切换
    @BindView(R.id.id_ll_no_tag_line_ec) View id_ll_no_tag_line_ec;              //底部是否简介
    @BindView(R.id.id_tv_introduce_tag_title_etv) TextView id_tv_introduce_tag_title_etv;  //简介-标题
    @BindView(R.id.id_view_introduce_tag_line_etv) View id_view_introduce_tag_line_etv;    //简介-下划线
    @BindView(R.id.id_tv_delivery_tag_title_etv) TextView id_tv_delivery_tag_title_etv;    //投递-标题
    @BindView(R.id.id_view_delivery_tag_line_etv) View id_view_delivery_tag_line_etv;      //投递-下划线
    @BindView(R.id.id_view_events_style_one_introduce_ec) View id_view_events_style_one_introduce_ec; //是否展示一代简介
    @BindView(R.id.id_fl_fragment_container_ec) FrameLayout id_fl_fragment_container_ec;    //交流-Fragment容器
    @BindView(R.id.id_sd_scroll_view_eh) SuspensionDockingScrollView id_sd_scroll_view_eh;  //置顶滚动
    @BindView(R.id.id_ll_tab_top_view_eh) LinearLayout mTopTabViewLayout;                   //顶部tab切换布局
    @BindView(R.id.id_ll_top_view_ect) LinearLayout mTopView;                               //原始布局
    @BindView(R.id.id_fl_bottom_button_eh) FrameLayout id_fl_bottom_button_eh;              //底部按钮容器
    @BindView(R.id.id_rl_check_bonus) RelativeLayout id_rl_check_bonus;                  //查看奖金、押金-布局
    @BindView(R.id.id_tv_deposit_content) TextView id_tv_deposit_content;                //押金玩法内容
    @BindView(R.id.id_view_batch_line) View id_view_batch_line;                          //下划线
    @BindView(R.id.id_fl_course_ware_and_sign_people) FrameLayout id_fl_course_ware_and_sign_people;  //课件和报名人数
    @BindView(R.id.id_fl_courseware_style_two) FrameLayout id_fl_courseware_style_two;   //课件布局(二代样式)
    @BindView(R.id.id_tv_courseware_hint_style_two) TextView id_tv_courseware_hint_style_two;           //课件内容(二代样式)
    @BindView(R.id.id_sl_activity_poster) MyShadowLayout id_sl_activity_poster;   //生成海报
    @BindView(R.id.id_tv_sign_people) TextView id_tv_sign_people;                       //报名人数
    @BindView(R.id.id_fl_deliver_style_two) FrameLayout id_fl_deliver_style_two;     //投递布局(二代样式)
    @BindView(R.id.id_tv_deliver_hint_style_two) TextView id_tv_deliver_hint_style_two;                //投递机构(二代样式)
    @BindView(R.id.id_iv_deposit_play_background) ImageView id_iv_deposit_play_background;             //押金玩法背景
    @BindView(R.id.id_rl_partial_payment_ehd) RelativeLayout id_rl_partial_payment_ehd;                //顶部分批付款-展示布局（v2）
    @BindView(R.id.id_tv_partial_number_ehd) TextView id_tv_partial_number_ehd;                        //顶部分批付款-展示详情（v2）
    @BindView(R.id.id_tv_partial_time_ehd) TextView id_tv_partial_time_ehd;                       //顶部分批付款-展示截止日期（v2）
    @BindView(R.id.id_tv_partial_detail_ehd) TextView id_tv_partial_detail_ehd;               //顶部分批付款-展示查看详情（v2）
    @BindView(R.id.id_view_deposit_line) View id_view_deposit_line;                   //选期数布局-二代押金-下划线
    @BindView(R.id.id_tv_quota_ehd) TextView id_tv_quota_ehd;                                          //名额提示
    @BindView(R.id.id_rl_event_deposit) RelativeLayout id_rl_event_deposit;                            //底部按钮-布局(押金样式)
    @BindView(R.id.id_tv_deposit_event_button) TextView id_tv_deposit_event_button;                    //底部按钮-立即支付-布局(押金样式)
    @BindView(R.id.id_iv_event_enroll_dp) ImageView id_iv_event_enroll_dp;                             //已报名(押金样式)
    @BindView(R.id.id_tv_bonus_pool_play) TextView id_tv_bonus_pool_play;                               //活动详情-押金玩法
    @BindView(R.id.id_tv_deposit_info_content) TextView id_tv_deposit_info_content;                     //活动详情-押金玩法内容一
    @BindView(R.id.id_tv_check_rule_play) TextView id_tv_check_rule_play;                               //活动详情-查看规则
    /**
     * Copied from the selected class row (or the only class). initEventsPurchase blocks sign-up
     * only when condition and relatives_data are both "1", can_join is "0" and no benefit extra
     * came in.
     */
    private String condition,relatives_data,can_join;   //是否设置参与条件 1-设置了参与条件,0-没设置参与条件 1是 0否-是否可以参与-用于判断是否需要展示添加家人
    /**
     * Reassigned for every item in the comment response, so after the loop it holds the last item
     * parsed, and that one item is what initCommentData renders.
     */
    private EventsComment mEventsComment;               //活动评论实体
    /**
     * Rebuilt on every first-generation detail load from activity_class. When the array is missing
     * or empty it holds one placeholder built from the event itself with an empty class id, which
     * tells initEventsPurchase that no class choice is required.
     */
    private List<TeacherEvents> mEventsClassDatas;      //活动类型
    /**
     * Stage rows for the picker. A non-staged event gets exactly one synthetic row with id "0".
     * Positions here match adapter positions, and thisSelectPosition indexes into this list.
     */
    private List<EventsAllTime> mDatas;                 //活动数据(时间)
    /**
     * Recreated for each stage while parsing and attached to that stage only if it has classes, so
     * after parsing it holds the classes of the last stage processed.
     */
    private List<EventStageClass> mStageClassDatas;     //期数班型数据
    private List<EventsRegistered> mRegisteredList;     //已报名列表
    private TeacherEvents mTeacherEvents;               //实体
    private EventsAllTimeAdapter mAdapter;              //所有日期的Adapter
    private EventsAllClassAdapter mEventsClassAdapter;  //所有活动类型-Adapter
    /**
     * The raw "data" object of the detail response. It is handed unchanged to
     * ActivityPeriodsClassDialog, which does its own stage and class selection for
     * second-generation events.
     */
    private JSONObject itemObj;                         //所有实体集合
    private String mClass_name, is_poster;              //活动类型名称---生成海报开关
    private String mClass_id;                           //活动类型id
    private String area_id;                             //奖金池-id
    private String mTimeHint;                           //期数提示
    /**
     * While stages are parsed, each stage class's apply_num is added to it, across all stages. It
     * is public and starts at 0.
     */
    public int mOccupiedNum = 0;                        //报名人数记录
    /**
     * Height in dp for the stage list. Collapsed it is 130; expanded it is 45 per row (40 plus 5
     * spacing), e.g. 6 stages give 270 dp.
     */
    private int maxDescribeLine;                        //选期数展开
    /**
     * Height in dp for the class list: 130 while collapsed with more than three classes, otherwise
     * 70 per class (65 plus 5), e.g. 2 classes give 140 dp.
     */
    private int maxClassDescribeLine;                   //选类型展开
    /**
     * The price sent to the sign-up form. It is the selected class's normal price when mIsVip is
     * "0" and the VIP price for any other value.
     */
    private String mPrice;                              //价格
    /**
     * Price of the first coupon returned by the usable-coupon query. An empty result leaves the
     * previous value in place, and it is forwarded as the "coupon" extra.
     */
    private String coupon;                              //优惠券金额
    /**
     * Overwritten with the detail's time_limit. Only "1" shows the stage section and makes
     * initEventsPurchase demand a chosen stage.
     */
    private String mEventsType = "1";                   //活动类型  默认1(选期数)
    /**
     * Set only on the first-generation path and compared with "0" whenever the price is chosen.
     */
    private String mIsVip;                              //是否是VIP
    private String mNormal_price, mVip_price, mCost_price;  //活动原价、vip价格、成本
    private String mPhone;                              //对接人电话
    /**
     * Sent to PartialDetailedActivity when the unpaid batch banner is tapped.
     */
    private String order_sn;                            //分批订单号
    /**
     * Batch payment status from initBatchUnderway. "0" means unpaid and the banner opens the bill;
     * any other value opens the overdue list; empty makes the banner tap do nothing.
     */
    private String expire_status;                       //支付状态
    private String source;                              //来源
    private String benefit;                             //是否符合参与条件
    /**
     * web, sinaUrl and the share_* fields are filled by setShareContent just before the share
     * dialog opens; share_* come from the detail response.
     */
    private UMWeb web;                                  //集成分享内容
    private String sinaUrl;
    private String mShare_url;
    private String share_title, share_subheading, share_thumb;
    /**
     * Quota and applied count for the current selection, set by initParticipateNum from either the
     * stage or the stage class, and sent as all_num and apply_num to the sign-up form.
     */
    private int mNum, mAppleNum;      //限制人数 ,报名人数
    private String city;              //城市
    /**
     * Selected stage id. The synthetic row of a non-staged event uses "0", which
     * initEventsPurchase rejects as expired when the stage section applies.
     */
    private String mTimeId;           //期数id
    private String stage;             //期数
    /**
     * Parsed from is_give_goods. 1 turns the plain bottom button text into the reservation
     * wording.
     */
    private int mIs_give_good;        //是否是预约活动
    /**
     * Parsed from is_show_join_num. 1 shows counts. 2 hides the class count line and the enrolled
     * avatars. The quota hint and the "已报名" text show only on 1.
     */
    private int mIs_show_join_num;    //是否展示报名人数
    /**
     * "1" means the deposit is refunded after ticket check; every other value, including null, is
     * handled as the bonus-split game by the text choices below.
     */
    private String deposit_type;      //押金类型  1-验票退押金 2-瓜分奖金
    private String money;             //押金金额
    private String deposit_money;     //根据班型期数获取的金额
    /**
     * Index into mDatas of the chosen stage. It stays 0 until a stage is tapped, which is why
     * single-stage events work without a tap.
     */
    private int thisSelectPosition;   //当前选择期数的索引

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_home_details;
    }

    @Override
    public void initView() {
        // Paint.setFlags replaces the whole flag set of that TextView's paint rather than adding
        // to it.
        id_tv_check_rules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //添加下划线
        // Runs before intentData so the EventBus registration and the RecyclerView layout managers
        // exist before any response callback sets adapters or posts events.
        initListener();
        //提取Intent数据
        intentData();
        // The share icon hands this same key to AppUtils.getAuthMember. The share dialog opens
        // only when a value is posted to the key, and observing with this activity as owner stops
        // delivery once the screen is destroyed.
        LiveEventBus.get("home_detail").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Rebuilt at every post so the dialog uses the title, subtitle and thumbnail of
                // the most recently loaded detail.
                setShareContent();
                new ShareDialog(EventsHomeDetailsActivity.this, EventsHomeDetailsActivity.this, "default", web, sinaUrl, mThumb).builder().show();
            }
        });
    }

    /**
     * Two separate views open the same full comment list, passing the id and the currently loaded
     * title, which is null if the detail has not arrived.
     */
    @OnClick(R.id.id_ll_all_comment_eh)
    public void initAllComment() {
        Intent intent = new Intent(this, EventsAllCommentActivity.class);
        intent.putExtra("activity_id", mActivityId);
        intent.putExtra("activity_name", mTitle);
        startActivity(intent);
    }

    /**
     * Same target and extras as initAllComment, bound to the "all comments" text instead of the
     * comment block.
     */
    @OnClick(R.id.id_tv_all_comments_ec)
    public void initAllComment1() {
        Intent intent = new Intent(this, EventsAllCommentActivity.class);
        intent.putExtra("activity_id", mActivityId);
        intent.putExtra("activity_name", mTitle);
        startActivity(intent);
    }

    @OnClick({R.id.id_iv_activity_coupon_version_two, R.id.id_tv_activity_coupon_version_one})
    public void initCollectCoupons() {
        // When isNotLoggedIn returns true the one-key login flow starts. The coupon dialog opens only on
        // the false branch, using the shared AppUtils.couponList.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
        } else {
            List<OwnCoupon> ownCouponList = AppUtils.couponList;
            new DetailCollectCouponDialog(EventsHomeDetailsActivity.this, ownCouponList).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    /**
     * Selects the introduction tab. It restores the bottom bar and deposit row that
     * initDeliveryTag hid, then puts the enrolled badge back on whichever bottom button is
     * visible, as initButtonDeposit does. The tab row is shown only by initEventData, so
     * mTeacherEvents is loaded by the time it can be tapped.
     */
    @OnClick(R.id.id_ll_introduce_tag_etv)
    public void initIntroduceTag() {
        id_tv_introduce_tag_title_etv.setTextColor(getResources().getColor(R.color.color_333333));
        id_tv_delivery_tag_title_etv.setTextColor(getResources().getColor(R.color.color_666666));
        id_view_introduce_tag_line_etv.setVisibility(View.VISIBLE);
        id_view_delivery_tag_line_etv.setVisibility(View.GONE);
        id_view_events_style_one_introduce_ec.setVisibility(View.VISIBLE);
        id_fl_fragment_container_ec.setVisibility(View.GONE);
        id_fl_bottom_button_eh.setVisibility(View.VISIBLE);
        id_rl_event_deposit.setVisibility(View.VISIBLE);
        //判断押金布局是否显示
        if (mTeacherEvents.getIs_joined() == 1) {
            // The deposit-style button has its own badge, so the badge follows whichever of the
            // two buttons is currently visible.
            if (id_tv_deposit_event_button.getVisibility() == View.VISIBLE) {
                id_iv_event_enroll_dp.setVisibility(View.VISIBLE);
                id_iv_event_enroll.setVisibility(View.GONE);
            } else {
                id_iv_event_enroll.setVisibility(View.VISIBLE);
                id_iv_event_enroll_dp.setVisibility(View.GONE);
            }
        }
        // The player hook runs only after the delivery fragment has been created, since the player
        // is only touched in this screen when that fragment exists.
        if (mEventAssociationListFragment != null) {
            JzvdStd.goOnPlayOnPause();
        }
    }

    /**
     * Selects the delivery tab. It hides the introduction, the bottom buttons and both enrolled
     * badges, shows the fragment container, and creates the fragment the first time.
     */
    @OnClick(R.id.id_ll_delivery_tag_etv)
    public void initDeliveryTag() {
        id_tv_introduce_tag_title_etv.setTextColor(getResources().getColor(R.color.color_666666));
        id_tv_delivery_tag_title_etv.setTextColor(getResources().getColor(R.color.color_333333));
        id_view_introduce_tag_line_etv.setVisibility(View.GONE);
        id_view_delivery_tag_line_etv.setVisibility(View.VISIBLE);
        id_view_events_style_one_introduce_ec.setVisibility(View.GONE);
        id_fl_fragment_container_ec.setVisibility(View.VISIBLE);
        // The bottom bar is hidden while this tab is shown, so sign-up is only reachable from the
        // introduction tab.
        id_fl_bottom_button_eh.setVisibility(View.GONE);
        id_rl_event_deposit.setVisibility(View.GONE);
        id_iv_event_enroll_dp.setVisibility(View.GONE);
        id_iv_event_enroll.setVisibility(View.GONE);
        //建立投递联系Fragment
        establishEventAssociationFragment();
    }

    /**
     * Created lazily by establishEventAssociationFragment and then kept. While it is null, the
     * player calls in the tab switch, onResume, onPause and onDestroy are skipped.
     */
    public EventAssociationListFragment mEventAssociationListFragment;

    /**
     * The null check makes repeated tab taps or repeated detail loads reuse one fragment instead
     * of adding another into the same container.
     */
    public void establishEventAssociationFragment() {
        if (mEventAssociationListFragment == null) {
            mEventAssociationListFragment = new EventAssociationListFragment();
            // The id is set on the fragment before the transaction is committed, so the value is
            // present by the time the fragment's lifecycle runs.
            mEventAssociationListFragment.mActivity_id = mActivityId;
            FragmentManager mFragmentManager = getSupportFragmentManager();
            mFragmentManager.beginTransaction().add(R.id.id_fl_fragment_container_ec, mEventAssociationListFragment).commit();
        }
    }

    /**
     * Opens the full delivery list, titled with the delivery area title from the detail, so it
     * expects the detail to be loaded.
     */
    @OnClick(R.id.id_tv_all_delivery_ec)
    public void initDeliveryArea() {
        Intent intent = new Intent(this, EventAssociationListActivity.class);
        intent.putExtra("activity_id", mActivityId);
        intent.putExtra("title", mTeacherEvents.getDelivery_area_title());
        startActivity(intent);
    }

    /**
     * Besides wiring clicks to onClick, this registers with EventBus; onDestroy unregisters, and
     * the two must stay paired.
     */
    private void initListener() {
        EventBus.getDefault().register(this);
        id_tv_expire.setOnClickListener(this);
        id_iv_share_ehd.setOnClickListener(this);
        id_tv_see_details.setOnClickListener(this);
        id_tv_participate.setOnClickListener(this);
        ib_back_ehd.setOnClickListener(this);
        id_sl_activity_poster.setOnClickListener(this);
        id_rl_partial_payment_ehd.setOnClickListener(this);
        id_rl_partial_payment.setOnClickListener(this);
        id_tv_check_rules.setOnClickListener(this);
        id_tv_check_rule_play.setOnClickListener(this);
        id_tv_check_bonus_pool.setOnClickListener(this);
        id_tv_bonus_pool_play.setOnClickListener(this);
        id_tv_deposit_event_button.setOnClickListener(this);
        id_ll_more_eh.setVisibility(View.GONE);
        //横向显示已报名的人
        id_rv_enroll.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // Avatars are laid out in one horizontal row through a single-span staggered grid.
        id_rv_enroll.setHasFixedSize(true);
        //适配器------期数
        LinearLayoutManager managerTime = new LinearLayoutManager(this);
        managerTime.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_all_time.setLayoutManager(managerTime);
        // Both pickers sit inside the outer scroll view with nested scrolling off. Their heights
        // are set explicitly by initAllTime and initAllClass, and the outer view does the
        // scrolling.
        id_rv_all_time.setNestedScrollingEnabled(false);
        //适配器------类型
        LinearLayoutManager managerClass = new LinearLayoutManager(this);
        managerClass.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_all_class.setLayoutManager(managerClass);
        id_rv_all_class.setNestedScrollingEnabled(false);
        //配置H5页面
        webViewSetting(id_wv_events_context_style1);
        // Both HTML views are configured up front because which one is used is only known once the
        // detail arrives.
        webViewSetting(id_wv_events_context_style2);
    }

    /**
     * Turns on JavaScript, window opening from script, DOM storage and automatic images so the
     * server HTML runs as written. Mixed content mode is set only from API 21, where the method
     * exists.
     */
    public void webViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置webview加载的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load some insecure subresources,
        // such as images, the way a browser would.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Reads the three extras and starts the first requests. source is sent with the detail query
     * and the sign-up form. benefit goes to the class dialog, and when it is non-empty it also
     * lifts the participation-condition check in initEventsPurchase.
     */
    private void intentData() {
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
        source = intent.getStringExtra("source");
        benefit = intent.getStringExtra("benefit");
        LogUtils.e("LIJIE", "活动ID－－－－－" + mActivityId);
        //分享链接
        mShare_url = AppUtils.getShareHomePage(this, "activity/detail?id=" + mActivityId + "&shop_id=" + SharedPreferencesUtil.getMechanismId(this) + "&group_id=", "&share_uid=");
        // The three requests are started back to back without waiting for each other; each
        // callback updates only its own part of the page.
        initActivesDetailGet();   //获取活动详情
        initPayUseCoupon();    //搜索活动可用优惠券
        initEventsComments(); //获取活动评价列表
    }

    private SearchUserAdapter searchUserAdapter;

    /**
     * Queries usable coupons only for a user with a stored token; without one nothing is requested
     * and coupon keeps its value. The current mClass_id is sent as activity_class_id, which is why
     * class selection calls this again.
     */
    private void initPayUseCoupon() {
        Map<String, Object> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Subscription getTeacherMyProductList = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCookie(false)
                .addCache(false)
                .build()
                .get("/v1/ucentor/coupons/usable/" + 3 + "/mechanism_id/" + SharedPreferencesUtil.getMechanismId(this) + "/" + mActivityId + "?activity_class_id=" + mClass_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  使用优惠劵---onError" + e);
                    }
                    @Override
                    public void onNext(ResponseBody m) {
                        try {
                            String responseBean = new String(m.bytes());
                            LogUtils.e("--  使用优惠劵---onNext" + responseBean);
                            JSONObject jsonObject = new JSONObject(responseBean);
                            // Non-200 codes and empty arrays leave coupon unchanged. Each array
                            // element must carry every key read below, or getString throws and the
                            // whole list is dropped.
                            if (jsonObject.getInt("code") == 200) {
                                try {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray.length() > 0) {
                                        List<OwnCoupon> couponList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject thumbJsonObject = jsonArray.getJSONObject(i);
                                            OwnCoupon coupon = new OwnCoupon();
                                            coupon.setId(thumbJsonObject.getString("id"));
                                            coupon.setName(thumbJsonObject.getString("name"));
                                            coupon.setPrice(thumbJsonObject.getString("price"));
                                            coupon.setTime_limit(thumbJsonObject.getString("time_limit"));
                                            coupon.setStart_time(thumbJsonObject.getString("start_time"));
                                            coupon.setEnd_time(thumbJsonObject.getString("end_time"));
                                            coupon.setPrice_limit(thumbJsonObject.getString("price_limit"));
                                            coupon.setFull_price(thumbJsonObject.getString("full_price"));
                                            coupon.setMechanism_id(thumbJsonObject.getString("mechanism_id"));
                                            coupon.setIssue(thumbJsonObject.getString("issue"));
                                            coupon.setType(thumbJsonObject.getString("type"));
                                            couponList.add(coupon);
                                        }
                                        // Only the first coupon of the list, in the server's
                                        // order, is kept; the rest are parsed but not stored.
                                        EventsHomeDetailsActivity.this.coupon = couponList.get(0).getPrice();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            // Tagged "events" so onBackPressed cancels it with the other page requests.
            RxApiManager.get().add("events", getTeacherMyProductList);
        }
    }

    /**
     * Sets up the stage list: sizes it after layout, installs the expand toggle, then attaches a
     * new adapter and item listener. It expects mDatas to be non-empty, which the detail parser
     * checks before calling.
     */
    private void initAllTime() {
        // Posting runs the sizing after the RecyclerView has been laid out. More than three stages
        // start collapsed at 130 dp with the toggle shown; three or fewer use wrap_content and
        // hide the toggle.
        id_rv_all_time.post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(mDatas.size() > 3 ? View.VISIBLE : View.GONE);
                id_tv_expand_ehd.setVisibility(mDatas.size() > 3 ? View.VISIBLE :View.GONE);
                if (mDatas.size() > 3) {
                    maxDescribeLine = 130;
                    findViewById(R.id.id_ll_time_details_ehd).setVisibility(View.VISIBLE);  //展开/收起-View
                    id_rv_all_time.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(EventsHomeDetailsActivity.this, maxDescribeLine)));
                } else {
                    findViewById(R.id.id_ll_time_details_ehd).setVisibility(View.GONE);  //展开/收起-View
                    id_rv_all_time.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        });
        //展开/收起点击事件
        findViewById(R.id.id_ll_time_details_ehd).setOnClickListener(new View.OnClickListener() {              //展开高度点击事件
            // Per-listener toggle state. Each call of initAllTime installs a new listener, so a
            // reload starts again from collapsed.
            boolean isExpand = false;
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                id_rv_all_time.clearAnimation(); //清除动画
                // Expanding rotates the arrow 0 to 180 degrees and keeps it there with fillAfter;
                // collapsing rotates it back. The label text and the target height change with it.
                if (isExpand) {
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    rotateAnimation.setFillAfter(true);
                    expandView.startAnimation(rotateAnimation);
                    id_tv_expand_ehd.setText("收起");
                    // Expanded height gives each row 40 dp plus 5 dp spacing, e.g. 4 stages become
                    // 180 dp.
                    maxDescribeLine =(mDatas.size() * 40) + (5 * mDatas.size());
                } else {
                    RotateAnimation animation = new RotateAnimation(180, 0,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(350);
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                    id_tv_expand_ehd.setText("展开");
                    maxDescribeLine=130;
                }
                // applyTransformation ignores interpolatedTime and applies the target height on
                // every frame, so during the 350 ms the list takes its new height at once rather
                // than growing.
                Animation animation=new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,Transformation t) {
                        //高度变化  开始为小-大
                        if(maxDescribeLine == 0){
                            id_rv_all_time.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }else{
                            id_rv_all_time.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(EventsHomeDetailsActivity.this,maxDescribeLine)));
                        }
                    }
                };
                animation.setDuration(350);
                //开始动画
                id_rv_all_time.startAnimation(animation);
            }
        });
        // The adapter wraps mDatas directly, so taps read the same stage objects the parser built.
        mAdapter = new EventsAllTimeAdapter(this, mDatas, 1);
        mAdapter.notifyDataSetChanged();
        id_rv_all_time.setAdapter(mAdapter);
        // Needs mAdapter from the line above, because it installs its click listener on that
        // instance.
        initAllTimeEvent();
    }

    /**
     * Same structure as initAllTime for the class list. Its height is always a fixed dp value,
     * never wrap_content, and is_vip and is_charge pass through to the adapter, which uses them
     * when drawing rows.
     */
    private void initAllClass(String is_vip, String is_charge) {
        // More than three classes start at 130 dp with the toggle; otherwise the height is sized
        // to all rows, e.g. 3 classes give 210 dp.
        id_rv_all_class.post(new Runnable() {
            @Override
            public void run() {
                expand_class_view_ehd.setVisibility(mEventsClassDatas.size() > 3 ? View.VISIBLE : View.GONE);
                id_tv_class_expand_ehd.setVisibility(mEventsClassDatas.size() > 3 ? View.VISIBLE :View.GONE);
                LogUtils.e("LIJIE", "size---" + mEventsClassDatas.size());
                if (mEventsClassDatas.size() > 3) {
                    maxClassDescribeLine = 130;
                    findViewById(R.id.id_ll_class_details_ehd).setVisibility(View.VISIBLE);  //展开/收起-View
                } else {
                    // 65 dp per class row plus 5 dp spacing.
                    maxClassDescribeLine = (mEventsClassDatas.size() * 65) + (5 * mEventsClassDatas.size());
                    findViewById(R.id.id_ll_class_details_ehd).setVisibility(View.GONE);  //展开/收起-View
                }
                id_rv_all_class.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(EventsHomeDetailsActivity.this, maxClassDescribeLine)));
            }
        });
        //展开/收起点击事件
        findViewById(R.id.id_ll_class_details_ehd).setOnClickListener(new View.OnClickListener() {              //展开高度点击事件
            boolean isExpand = false;
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                id_rv_all_class.clearAnimation(); //清除动画
                if (isExpand) {
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(350);
                    rotateAnimation.setFillAfter(true);
                    expand_class_view_ehd.startAnimation(rotateAnimation);
                    id_tv_class_expand_ehd.setText("收起");
                    // The expanded height uses the same 70 dp per row as the unexpanded short-list
                    // case.
                    maxClassDescribeLine =(mEventsClassDatas.size() * 65) + (5* mEventsClassDatas.size());
                } else {
                    RotateAnimation animation = new RotateAnimation(180, 0,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(350);
                    animation.setFillAfter(true);
                    expand_class_view_ehd.startAnimation(animation);
                    id_tv_class_expand_ehd.setText("展开");
                    maxClassDescribeLine=130;
                }
                // As in the stage list, each frame applies the final height directly.
                Animation animation=new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime,Transformation t) {
                        //高度变化  开始为小-大
                        if(maxClassDescribeLine == 0){
                            id_rv_all_class.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }else{
                            id_rv_all_class.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(EventsHomeDetailsActivity.this, maxClassDescribeLine)));
                        }
                    }
                };
                animation.setDuration(350);
                //开始动画
                id_rv_all_class.startAnimation(animation);
            }
        });
        // Built from mEventsClassDatas, which already holds at least one row, either real classes
        // or the single placeholder.
        mEventsClassAdapter = new EventsAllClassAdapter(this, mEventsClassDatas, is_vip, is_charge, 1);
        mEventsClassAdapter.notifyDataSetChanged();
        id_rv_all_class.setAdapter(mEventsClassAdapter);
        // Installs both class listeners on this new adapter; it must run after the assignment
        // above.
        initAllClassEvent();
    }

    /**
     * Handles stage taps. Tapping marks the row, stores its id, stage number and city, builds the
     * time hint, then refreshes deposit data, the class count line, the bottom button state and
     * the class rows.
     */
    private void initAllTimeEvent() {
        /*** 所有期数-点击事件*/
        mAdapter.setOnItemClickListener((view, position) -> {
            // clearSelection receives the tapped position, and notifyDataSetChanged redraws all
            // rows so the earlier highlight disappears.
            mAdapter.clearSelection(position);
            mAdapter.notifyDataSetChanged();
            thisSelectPosition = position;
            String startTime = mDatas.get(position).getStart_time();
            String endTime = mDatas.get(position).getEnd_time();
            city = mDatas.get(position).getCity();
            mTimeId = mDatas.get(position).getId();
            stage = mDatas.get(position).getStage();
            // The hint is start + " - " + end, with two spaces and the city appended when a city
            // is present; it becomes the "time" extra of the sign-up form.
            if (TextUtils.isEmpty(city)) {
                mTimeHint = startTime + " - " + endTime;
            } else {
                mTimeHint = startTime + " - " + endTime + "  " + city;
            }
            // Asynchronous. When its response lands it can rework the bottom buttons again through
            // initButtonDeposit, after the synchronous update done by initParticipateNum below.
            initStageDeposit(mClass_id,mTimeId);
            isShowThisSelectClass();
            initParticipateNum(thisSelectPosition);
            // Class rows are redrawn because the selection state they show may have changed with
            // the stage.
            mEventsClassAdapter.notifyDataSetChanged();
        });
    }

    /*** 根据班型期数获取押金接口*/
    public void initStageDeposit(String class_id,String stage_id) {
        // Fetches deposit data for the stage and class pair. Unlike the other requests it is not
        // tagged for cancellation. A 200 code updates the deposit fields and view rows for the
        // current layout generation, and either branch then either hides the bottom buttons behind
        // a batch banner or calls initButtonDeposit with "1" or "0".
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
            .addParameters(parameters)
            .baseUrl(RequestPath.SERVER_PATH)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)
            .addLog(false)
            .build()
            .get("/v2/actives/stage-deposit/"+ mActivityId+"?stage_id="+stage_id+"&class_id="+class_id, parameters, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  根据班型期数获取押金---onError" + e);
                }
                @Override
                public void onNext(ResponseBody m) {
                    try {
                        String responseBean = new String(m.bytes());
                        LogUtils.e("--  根据班型期数获取押金---onNext" + responseBean);
                        JSONObject jsonObject = new JSONObject(responseBean);
                        // Any other code hides the deposit area for the current generation and
                        // treats the selection as non-deposit.
                        if (jsonObject.getInt("code") == 200) {
                            // Shown on a 200 code even if "data" turns out to be empty, in which
                            // case the deposit fields keep their previous values.
                            id_rl_check_bonus.setVisibility(View.VISIBLE);
                            JSONObject thumbObject = jsonObject.optJSONObject("data");
                            // An empty object leaves deposit_type, money and is_pool unchanged, so
                            // text set by the detail parser stays in place.
                            if (thumbObject != null && thumbObject.length() > 0) {
                                deposit_type = thumbObject.getString("deposit_type"); //押金类型
                                money = thumbObject.getString("money");               //押金金额
                                is_pool = thumbObject.getString("is_pool");   //活动是否有奖金池 0-无 1-有
                                // Read as a string here; "1" shows the join-pool link for the
                                // bonus game.
                                String is_joined  = thumbObject.getString("is_joined");
                                // First-generation views get the icon, the text and the pool link;
                                // the second-generation branch below fills the separate deposit
                                // block.
                                if (activity_version == 1){ //一代风格
                                    //显示立即报名
                                    if (is_joined.equals("1")) {
                                        id_tv_join_participate.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_join_participate.setVisibility(View.GONE);
                                    }
                                    //验票退押金 瓜分奖金
                                    if (!TextUtils.isEmpty(deposit_type)) {
                                        id_iv_partition_bonus.setVisibility(View.VISIBLE);//图标
                                        // Ticket-refund deposits have no pool, so the pool and
                                        // join links are hidden even when is_joined was "1".
                                        if (deposit_type.equals("1")) {
                                            id_iv_partition_bonus.setImageResource(R.mipmap.inspect_ticket_bounds);
                                            id_tv_deposit_content.setText("押金 " + money + "元，验票成功退押金。");
                                            id_tv_check_bonus_pool.setVisibility(View.GONE);
                                            id_tv_join_participate.setVisibility(View.GONE);
                                        } else {
                                            id_iv_partition_bonus.setImageResource(R.mipmap.join_activity_bonus);
                                            id_tv_deposit_content.setText("押金 " + money + "元，每天打卡退押金赚奖金。");
                                            id_tv_check_bonus_pool.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        id_iv_partition_bonus.setVisibility(View.GONE);
                                    }
                                }else { // 二代风格
                                    id_fl_deposit_plays.setVisibility(View.VISIBLE); //押金
                                    id_view_deposit_line.setVisibility(View.VISIBLE);
                                    if (is_joined.equals("1")) {
                                        id_tv_join_participate_web.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_join_participate_web.setVisibility(View.GONE);
                                    }
                                    //验票退押金 瓜分奖金
                                    if (!TextUtils.isEmpty(deposit_type)) {
                                        if (deposit_type.equals("1")) {
                                            id_tv_deposit_info_content.setText("押金 " + money + "元，验票成功退押金。");
                                            id_tv_join_participate_web.setVisibility(View.GONE);
                                            id_tv_bonus_pool_play.setVisibility(View.GONE);
                                        } else {
                                            id_tv_deposit_info_content.setText("押金 " + money + "元，每天打卡退押金赚奖金。");
                                            id_tv_bonus_pool_play.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // The 200 branch checks the first-generation batch banner; if it is
                            // showing, both buttons and both badges stay hidden so the banner is
                            // the only action.
                            if (id_rl_partial_payment.getVisibility() == View.VISIBLE) {
                                id_tv_participate.setVisibility(View.GONE);
                                id_tv_deposit_event_button.setVisibility(View.GONE);
                                id_iv_event_enroll_dp.setVisibility(View.GONE);
                                id_iv_event_enroll.setVisibility(View.GONE);
                            } else {
                                // "1" tells initButtonDeposit that this selection has a deposit,
                                // so the deposit-style button is used.
                                initButtonDeposit("1");
                            }
                        } else {
                            // Hides the deposit area that belongs to the current layout
                            // generation.
                            if (activity_version == 1){ //一代风格
                                id_rl_check_bonus.setVisibility(View.GONE);
                            }else { //二代风格
                                id_fl_deposit_plays.setVisibility(View.GONE); //押金
                                id_view_deposit_line.setVisibility(View.GONE);
                            }
                            // The non-200 branch checks the second-generation batch banner before
                            // handing control to initButtonDeposit with "0".
                            if (id_rl_partial_payment_ehd.getVisibility() == View.VISIBLE) {
                                id_tv_participate.setVisibility(View.GONE);
                                id_tv_deposit_event_button.setVisibility(View.GONE);
                                id_iv_event_enroll_dp.setVisibility(View.GONE);
                                id_iv_event_enroll.setVisibility(View.GONE);
                            } else {
                                // "0" makes initButtonDeposit choose the plain button.
                                initButtonDeposit("0");
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /*** 底部按钮-根据押金状态切换展示*/
    private void initButtonDeposit(String is_status) {
        // Chooses between the plain and deposit-style bottom buttons. With no custom name,
        // reservation events only change the plain button's text and keep current visibility.
        // Otherwise the status decides, with the deposit text picked from deposit_type. With a
        // custom name the status alone picks the button, and only the deposit-style one gets the
        // name here. It ends by placing the enrolled badge.
        if (TextUtils.isEmpty(button_name)) {
            if (mIs_give_good == 1) { //是否是预约活动
                id_tv_participate.setText("立即预约");
            } else {
                id_tv_participate.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
                // Any non-empty status other than "0" counts as a deposit selection.
                if (!TextUtils.isEmpty(is_status) && !is_status.equals("0")) {
                    id_tv_participate.setVisibility(View.GONE);
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                    // Ticket-refund wording only for type "1"; null or any other type gets the
                    // bonus-split wording.
                    if ("1".equals(deposit_type)) {
                        id_tv_deposit_event_button.setText("立即报名 退押金");
                    } else {
                        id_tv_deposit_event_button.setText("立即报名 瓜分奖金");
                    }
                }else {
                    id_tv_participate.setText("立即购买");
                }
            }
        } else {
            // The plain button keeps whatever text it already had in this case; the custom name is
            // applied only to the deposit-style button here.
            if (!TextUtils.isEmpty(is_status) && !is_status.equals("0")) {
                id_tv_participate.setVisibility(View.GONE);
                id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setText(button_name);
            } else {
                id_tv_participate.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
            }
        }
        // Reads mTeacherEvents, so it expects the detail to be loaded. 0 means not enrolled and
        // hides both badges.
        if (mTeacherEvents.getIs_joined() == 0) {
            id_iv_event_enroll_dp.setVisibility(View.GONE);
            id_iv_event_enroll.setVisibility(View.GONE);
        } else {
            // The badge sits over whichever button is visible, since the two buttons have
            // different shapes.
            if (id_tv_deposit_event_button.getVisibility() == View.VISIBLE) {   //两种按钮切换展示样式和按钮判断
                id_iv_event_enroll_dp.setVisibility(View.VISIBLE);
                id_iv_event_enroll.setVisibility(View.GONE);
            } else {
                id_iv_event_enroll.setVisibility(View.VISIBLE);
                id_iv_event_enroll_dp.setVisibility(View.GONE);
            }
        }
    }

    /*** 所有类型-点击事件*/
    private void initAllClassEvent() {   //获取类型点击
        // Handles class taps: copies the class's price, ids, condition fields and deposit amount
        // into the shared fields, then refreshes deposit data, the count line, the button state
        // and the coupon query, and finally chooses the price. A separate listener on the same
        // adapter opens the participation-condition popup above the tapped view.
        mEventsClassAdapter.setOnItemOneClickListener((view, position) -> {
            // Marks the tapped row and redraws all rows so only one class appears selected.
            mEventsClassAdapter.clearSelection(position);
            mEventsClassAdapter.notifyDataSetChanged();
            mClass_id = mEventsClassDatas.get(position).getClass_id();
            can_join = mEventsClassDatas.get(position).getCan_join();
            condition = mEventsClassDatas.get(position).getCondition();
            mNormal_price = mEventsClassDatas.get(position).getNormal_price();
            mVip_price = mEventsClassDatas.get(position).getVip_price();
            mCost_price = mEventsClassDatas.get(position).getCost_price();
            mClass_name = mEventsClassDatas.get(position).getClass_name();
            relatives_data = mEventsClassDatas.get(position).getRelatives_data();
            deposit_money = mEventsClassDatas.get(position).getDeposit_money();
            // Uses the newly copied mClass_id together with the stage chosen earlier; mTimeId may
            // still be unset if no stage has been picked.
            initStageDeposit(mClass_id,mTimeId);
            isShowThisSelectClass();
            initParticipateNum(thisSelectPosition);
            // Coupons depend on the class id, so they are queried again with the new one.
            initPayUseCoupon();
            // mIsVip comes from the first-generation detail; "0" means the user pays the normal
            // price.
            if (mIsVip.equals("0")) {
                mPrice = mNormal_price;
            } else {
                mPrice = mVip_price;
            }
        });
        //选类型-展示参与条件
        mEventsClassAdapter.setOnItemClickListener((view, position) -> initActivityDiscount(view, position));
    }

    /**
     * 判断展示当前选择类型的总人数
     * */
    private void isShowThisSelectClass() {
        //2 不展示
        if (mIs_show_join_num == 2){
            // Shows "此类型人数：applied/quota" for the selected class within the selected stage. Hiding
            // is the result for show-count 2, no stages, a stage without classes, no matching
            // class or an empty quota. A quota of 0 or less leaves the line as it was. Example:
            // apply_num 3 and num 10 give "此类型人数：3/10".
            id_tv_class_ehd.setVisibility(View.GONE);
            return;
        }
        if (mDatas == null || mDatas.size() == 0) {
            id_tv_class_ehd.setVisibility(View.GONE);
            return;
        } else {
            // Stages of a non-staged event, and stages without stageClass in the response, have no
            // class list.
            if (mDatas.get(thisSelectPosition) == null || mDatas.get(thisSelectPosition).getStageClass() == null) {
                id_tv_class_ehd.setVisibility(View.GONE);
                return;
            } else {
                // The lookup compares against mClass_id, so nothing is shown until a class has
                // been chosen or auto-selected.
                EventStageClass thisClass = returnShowThisClass(mDatas.get(thisSelectPosition).getStageClass());
                if (thisClass == null) {
                    id_tv_class_ehd.setVisibility(View.GONE); 
                } else {
                    String apply_num = thisClass.getApply_num(); // 已报名人数
                    String num = thisClass.getNum(); // 名额数
                    // The quota is parsed with Integer.parseInt, so it must be numeric once it is
                    // non-empty.
                    if (TextUtils.isEmpty(num)) {
                        id_tv_class_ehd.setVisibility(View.GONE);
                    } else {
                        // A quota of 0 means unlimited, so no ratio is shown for it.
                        if (Integer.parseInt(num) > 0) { // 名额小于等于0不显示
                            id_tv_class_ehd.setVisibility(View.VISIBLE);
                            id_tv_class_ehd.setText("此类型人数：" + apply_num + "/" + num);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first class whose class_id equals mClass_id, by linear search. When mClass_id is
     * null or matches nothing, it returns null and callers fall back to stage counts or hide the
     * line.
     */
    private EventStageClass returnShowThisClass(List<EventStageClass> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getClass_id().equals(mClass_id)) {
                return datas.get(i);
            }
        }
        return null;
    }

    /**
     * 活动  赠送资格/赠送优惠券 view
     *
     * @param view
     * @param position
     */
    public void initActivityGift(View view, int position) {
        // Builds a popup for a class's gift perks. "买一赠N" appears when is_give is "1", the
        // identity line when give_agent_name is non-empty, and a coupon count and list when
        // coupon_data is non-empty. An empty is_give leaves that row as inflated.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_activity_gift, null);
        TextView id_tv_gift_check = (TextView) contentView.findViewById(R.id.id_tv_gift_check);
        TextView id_tv_give_identity = (TextView) contentView.findViewById(R.id.id_tv_give_identity);
        TextView id_tv_give_coupon_number = (TextView) contentView.findViewById(R.id.id_tv_give_coupon_number);
        RelativeLayout id_rl_gift_buy = (RelativeLayout) contentView.findViewById(R.id.id_rl_gift_buy);
        RecyclerView id_rv_coupon_list = (RecyclerView) contentView.findViewById(R.id.id_rv_coupon_list);
        id_rv_coupon_list.setLayoutManager(new LinearLayoutManager(this));
        //判断
        String is_give = mEventsClassDatas.get(position).getIs_give(); //是否赠送-1-赠送
        // Index into mEventsClassDatas, so position must be a valid class row position.
        String give_num = mEventsClassDatas.get(position).getGive_num(); //赠送个数
        String give_agent_name = mEventsClassDatas.get(position).getGive_agent_name(); //赠送身份名称
        List<EventStageClass> couponList = mEventsClassDatas.get(position).getCoupon_data(); //优惠券数据
        // Only "1" counts as a gift; any other non-empty value hides the gift row.
        if (!TextUtils.isEmpty(is_give)) {
            if (is_give.equals("1")) {
                id_rl_gift_buy.setVisibility(View.VISIBLE);
                id_tv_gift_check.setText("买一赠" + give_num);
            } else {
                id_rl_gift_buy.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(give_agent_name)) {
            id_tv_give_identity.setText("赠送“" + give_agent_name + "”身份");
        } else {
            id_tv_give_identity.setVisibility(View.GONE);
        }
        // Each coupon row comes from the coupon_data array parsed into EventStageClass objects by
        // the detail parser.
        if (couponList != null && couponList.size() > 0) {
            id_tv_give_coupon_number.setText("赠送优惠券" + couponList.size() + "张");
            GiveCouponAdapter couponAdapter = new GiveCouponAdapter(this, couponList);
            id_rv_coupon_list.setAdapter(couponAdapter);
        } else {
            id_tv_give_coupon_number.setVisibility(View.GONE);
            id_rv_coupon_list.setVisibility(View.GONE);
        }
        // Size is WRAP_CONTENT, so the popup's height is only known after measuring the content
        // view.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with 0, 0 means UNSPECIFIED in both directions and gives the content's natural
        // height before it is shown.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setFocusable(true);
        // Screen coordinates of the anchor. The popup is placed at x 0 and y = anchor top − popup
        // height, e.g. anchor at 900 px with a 250 px popup gives 650, so it sits directly above
        // the anchor.
        view.getLocationOnScreen(location);
        //显示在锚点上方
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - popupHeight);
    }

    /**
     * 参与条件 view
     *
     * @param view
     * @param position
     */
    public void initActivityDiscount(View view, int position) {
        // Shows the participation-condition text above the tapped class row. A class with a name
        // uses the class-level agent_give_this_type. The no-class placeholder has an empty name,
        // so it falls back to the event-level agent_give_this_activity.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_activity_discount, null);
        TextView id_tv_discount_title = (TextView) contentView.findViewById(R.id.id_tv_discount_title);
        String agent_give_this_type = mEventsClassDatas.get(position).getAgent_give_this_type(); //赠送类型
        String class_name = mEventsClassDatas.get(position).getClass_name(); //班型
        // Reads mTeacherEvents, which exists once the detail has loaded; class rows exist only
        // after that.
        String agent_give_this_activity = mTeacherEvents.getAgent_give_this_activity();               //赠送身份
        //判断是否有班型
        if (!TextUtils.isEmpty(class_name)) {
            //买赠身份
            id_tv_discount_title.setText("购买" + agent_give_this_type + "赠送该活动【" + class_name + "】学习权限");
        } else {
            //返利-赠送活动
            id_tv_discount_title.setText("购买" + agent_give_this_activity + "赠送该活动");
        }
        // Measured, backed by a drawable and placed above the anchor the same way as
        // initActivityGift.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - popupHeight);
    }

    /**
     * 获取活动详情
     */
    private void initActivesDetailGet() {
        // Loads the event detail and builds the page from it. Offline, only a toast appears and
        // the loading overlay stays as it was. A 404 closes the screen. A 200 fills mTeacherEvents
        // and the shared fields, then runs either the first-generation build (stages, classes,
        // deposit, initEventData) or the second-generation one (deposit block,
        // initEventStyleData).
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The parameter map stays empty; the activity id and source travel in the path and query
        // string.
        Map<String, Object> params = new HashMap<>();
        Subscription getList = new Novate.Builder(this)
            .addParameters(params)
            .baseUrl(RequestPath.SERVER_PATH_V2)
            .addHeader(AppUtils.getHeader(EventsHomeDetailsActivity.this))
            .addCache(false)
            .addLog(false)
            .build()
            .get("actives/detail/" + mActivityId + "?source=" + source, params, new BaseSubscriber<ResponseBody>(EventsHomeDetailsActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  活动详情---onError" + e);
                    // The overlay is hidden straight away on failure; the bound view is checked
                    // because the callback may arrive after the views are gone.
                    if (view_load_events != null)
                        view_load_events.setVisibility(View.GONE);
                }

                @Override
                public void onNext(ResponseBody m) {
                    try {
                        String responseBean = new String(m.bytes());
                        LogUtils.e("--  活动详情---onNext" + responseBean);
                        JSONObject jsonObject = new JSONObject(responseBean);
                        int code = jsonObject.getInt("code");
                        // The overlay is hidden 300 ms after any successful HTTP response,
                        // whatever the code, giving the page time to fill first.
                        new Handler().postDelayed(() -> {
                            if (view_load_events != null)
                                view_load_events.setVisibility(View.GONE);
                        }, 300);
                        // onBackPressed both cancels the "events" requests and closes the screen,
                        // then the server message is shown.
                        if (code == 404) {
                            onBackPressed();
                            String message = jsonObject.getString("message");
                            ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                        // Every getString and getInt below requires its key; a missing one throws
                        // JSONException and stops the build at that point, leaving the page partly
                        // filled.
                        if (code == 200) {
                            // Kept whole for the second-generation class dialog.
                            itemObj = jsonObject.getJSONObject("data");
                            share_title = itemObj.getString("share_title");
                            share_subheading = itemObj.getString("share_subheading");
                            share_thumb = itemObj.getString("share_thumb");
                            mTitle = itemObj.getString("title");
                            // A fresh object on every load, so a reload triggered by onEventState
                            // does not reuse values from the previous detail.
                            mTeacherEvents = new TeacherEvents();
                            mTeacherEvents.setActivity_version(itemObj.getInt("activity_version")); //活动版本 1-一代  2-二代版本
                            mTeacherEvents.setButton_name(itemObj.getString("button_name"));         //自定义按钮名称
                            mTeacherEvents.setIs_joined(itemObj.getInt("is_joined"));
                            mTeacherEvents.setIs_poster(itemObj.getString("is_poster"));
                            mTeacherEvents.setDelivery_area_status(itemObj.getInt("delivery_area_status"));    //投递领域展示 1-展示 0-不展示
                            mTeacherEvents.setDelivery_area_title(itemObj.getString("delivery_area_title"));  //板块-名称
                            mTeacherEvents.setDelivery_area_subtitle(itemObj.getString("delivery_area_subtitle")); //板块-简介
                            mTeacherEvents.setDelivery_area_button(itemObj.getString("delivery_area_button")); //板块-跳转
                            // The material block is optional; without it material_id stays empty
                            // and both courseware rows stay hidden.
                            JSONObject thumbObject = itemObj.optJSONObject("material");
                            if (thumbObject != null) {
                                mTeacherEvents.setMaterial_id(thumbObject.getString("id"));
                                mTeacherEvents.setMaterial_title(thumbObject.getString("title"));
                                mTeacherEvents.setMaterial_type(thumbObject.getString("type"));
                            }
                            // optString so a missing key gives "" rather than an exception; every
                            // check treats "" like "0".
                            is_deposit = itemObj.optString("is_deposit"); //是否押金活动
                            // From here on this field decides which generation every later branch
                            // takes.
                            activity_version = mTeacherEvents.getActivity_version(); //是否是二代风格
                            mContent = itemObj.getString("content");
                            //活动详情调用活动优惠劵
                            initCouponDetail(activity_version);
                            // Only the first-generation detail carries the full field set read
                            // below, so these reads sit inside this branch.
                            if (activity_version == 1) { //一代风格
                                mTeacherEvents.setId(itemObj.getString("id"));
                                mTeacherEvents.setTeacher_id(itemObj.getString("teacher_id"));
                                mTeacherEvents.setMechanism_id(itemObj.getString("mechanism_id"));
                                mTeacherEvents.setTitle(itemObj.getString("title"));
                                mTeacherEvents.setThumb(itemObj.getString("thumb"));
                                mTeacherEvents.setStart_time(itemObj.optString("start_time"));
                                mTeacherEvents.setEnd_time(itemObj.optString("end_time"));
                                mTeacherEvents.setExpire_time(itemObj.optString("expire_time"));
                                mTeacherEvents.setNormal_price(itemObj.getString("normal_price"));
                                mTeacherEvents.setVip_price(itemObj.getString("vip_price"));
                                mTeacherEvents.setPhone(itemObj.getString("phone"));
                                mTeacherEvents.setIs_charge(itemObj.getString("is_charge"));
                                mTeacherEvents.setTime_limit(itemObj.optString("time_limit"));
                                mTeacherEvents.setShare_url(itemObj.getString("share_url"));
                                mTeacherEvents.setIs_expire(itemObj.getString("is_expire"));
                                mTeacherEvents.setActivity_type(itemObj.getString("activity_type"));
                                mTeacherEvents.setIs_vip(itemObj.getString("is_vip"));
                                mTeacherEvents.setCost_name(itemObj.getString("cost_name"));
                                mTeacherEvents.setIs_give_goods(itemObj.optString("is_give_goods"));  //是否是预约活动
                                mTeacherEvents.setIs_show_join_num(itemObj.getString("is_show_join_num")); //是否展示报名人数 1-展示 2-不展示
                                mTeacherEvents.setExpire_days(itemObj.getString("expire_days"));
                                mTeacherEvents.setPropagate(itemObj.getString("propagate"));
                                mTeacherEvents.setIs_ranking(itemObj.getString("is_ranking"));
                                mTeacherEvents.setDesc(itemObj.getString("desc"));
                                mTeacherEvents.setJoin_total(itemObj.getString("join_total"));
                                mTeacherEvents.setAgent_give_this_activity(itemObj.optString("agent_give_this_activity")); //赠送活动
                                mTeacherEvents.setActivity_discount_price(itemObj.optString("activity_discount_price"));   //参与活动折扣
                                //赋值给成员变量
                                mActivityId = mTeacherEvents.getId();
                                mThumb = mTeacherEvents.getThumb();
                                mTitle = mTeacherEvents.getTitle();
                                // time_limit decides whether the stage section is shown ("1") and
                                // whether a stage must be chosen before sign-up.
                                mEventsType = mTeacherEvents.getTime_limit();
                                mPhone = mTeacherEvents.getPhone();
                                mIsVip = mTeacherEvents.getIs_vip();
                                is_poster = mTeacherEvents.getIs_poster();
                                // is_give_goods comes from optString, so it has to be a number
                                // string for parseInt here.
                                mIs_give_good = Integer.parseInt(mTeacherEvents.getIs_give_goods());         //是否是预约活动
                                mIs_show_join_num = Integer.parseInt(mTeacherEvents.getIs_show_join_num());  //是否展示报名人数 1-展示 2-不展示
                                //活动日期
                                is_stage = itemObj.getInt("is_stage");   //0-不是分期  1-是分期
                                // Rebuilt on each load so a refresh does not append stages to the
                                // old list.
                                mDatas = new ArrayList<>();
                                // A non-staged event is modeled as one stage with id "0" and stage
                                // "1", using the event's own dates, counts and city. The section
                                // title then reads "类型" and the class header is hidden.
                                if (is_stage == 0) {
                                    EventsAllTime events = new EventsAllTime();
                                    events.setId("0");
                                    events.setStage("1");
                                    events.setStart_time(itemObj.optString("start_time"));
                                    events.setEnd_time(itemObj.optString("end_time"));
                                    events.setApply_num(itemObj.getString("apply_num"));
                                    events.setNum(itemObj.getString("num"));
                                    events.setCity(itemObj.getString("city"));
                                    mDatas.add(events);
                                    // The stage section doubles as the single-row type display in
                                    // this case.
                                    id_tv_time_title.setText("类型");
                                    id_tv_class_title.setVisibility(View.GONE);
                                } else {
                                    // For staged events a missing or empty activity_stage leaves
                                    // mDatas empty, and then the stage list is never built.
                                    JSONArray activity_stageJsonArray = itemObj.optJSONArray("activity_stage");
                                    if (activity_stageJsonArray != null && activity_stageJsonArray.length() > 0) {
                                        id_tv_time_title.setText("期数");
                                        id_tv_class_title.setVisibility(View.VISIBLE);
                                        for (int j = 0; j < activity_stageJsonArray.length(); j++) {
                                            JSONObject activity_stageObject = activity_stageJsonArray.getJSONObject(j);
                                            EventsAllTime events = new EventsAllTime();
                                            events.setId(activity_stageObject.getString("id"));
                                            events.setStage(activity_stageObject.getString("stage"));
                                            events.setStart_time(activity_stageObject.getString("start_time"));
                                            events.setEnd_time(activity_stageObject.getString("end_time"));
                                            events.setApply_num(activity_stageObject.getString("apply_num"));
                                            events.setNum(activity_stageObject.getString("num"));
                                            events.setCity(activity_stageObject.getString("city"));
                                            mDatas.add(events);
                                            // A new list for each stage. It is attached below only
                                            // when that stage lists classes, so stageClass stays
                                            // null otherwise.
                                            mStageClassDatas = new ArrayList<>();
                                            //期数班型
                                            JSONArray classJsonArray = activity_stageObject.optJSONArray("stageClass"); //所有类型数据集合
                                            // Per-class quota and applied counts for this stage,
                                            // later looked up by class id in isShowThisSelectClass
                                            // and initParticipateNum.
                                            if (classJsonArray != null && classJsonArray.length() > 0) {
                                                for (int k = 0; k < classJsonArray.length(); k++) {
                                                    JSONObject classJson = classJsonArray.getJSONObject(k);
                                                    EventStageClass stageClass = new EventStageClass();
                                                    stageClass.setClass_id(classJson.getString("class_id"));
                                                    stageClass.setNum(classJson.getString("num"));
                                                    stageClass.setApply_num(classJson.getString("apply_num"));
                                                    stageClass.setStage_id(classJson.getString("stage_id"));
                                                    mStageClassDatas.add(stageClass);
                                                    // apply_num must be numeric here, or parseInt
                                                    // throws.
                                                    int num = Integer.parseInt(classJson.getString("apply_num"));
                                                    mOccupiedNum += num;
                                                }
                                                events.setStageClass(mStageClassDatas);
                                            }
                                        }
                                    }
                                }
                                //押金
                                JSONObject depositObj = itemObj.optJSONObject("deposit");
                                // The deposit block sets the first-generation deposit icon, text
                                // and links. Ticket refund ("1") hides the pool and join links,
                                // and other types show the pool link.
                                if (depositObj != null && depositObj.length() > 0) {
                                    deposit_type = depositObj.getString("deposit_type"); //押金类型
                                    money = depositObj.getString("money");               //押金金额
                                    String is_joined = depositObj.getString("is_joined");                  //是否显示押金按钮
                                    is_pool = depositObj.getString("is_pool");   //活动是否有奖金池 0-无 1-有
                                    area_id = depositObj.getString("area_id");                                     //奖金池id
                                    if (is_joined.equals("1")) {
                                        id_tv_join_participate.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_join_participate.setVisibility(View.GONE);
                                    }
                                    //验票退押金 瓜分奖金
                                    if (!TextUtils.isEmpty(deposit_type)) {
                                        // The icon appears whenever any deposit type is set, and
                                        // its image depends on the type.
                                        id_iv_partition_bonus.setVisibility(View.VISIBLE);//图标
                                        if (deposit_type.equals("1")) {
                                            id_iv_partition_bonus.setImageResource(R.mipmap.inspect_ticket_bounds);
                                            id_tv_deposit_content.setText("押金 " + money + "元，验票成功退押金。");
                                            id_tv_check_bonus_pool.setVisibility(View.GONE);
                                            id_tv_join_participate.setVisibility(View.GONE);
                                        } else {
                                            id_iv_partition_bonus.setImageResource(R.mipmap.join_activity_bonus);
                                            id_tv_deposit_content.setText("押金 " + money + "元，每天打卡退押金赚奖金。");
                                            id_tv_check_bonus_pool.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        id_iv_partition_bonus.setVisibility(View.GONE);
                                    }
                                }

                                // Builds the stage list and creates mAdapter; it must run before
                                // the single-stage branch below writes mAdapter.selectedPosition.
                                if (mDatas != null && mDatas.size() > 0) {
                                    initAllTime();
                                }
                                //校验日期
                                if (mDatas != null && mDatas.size() == 1) {
                                    // A single stage is selected automatically by copying its
                                    // fields just as a tap would, so the user can sign up without
                                    // touching the list.
                                    String startTime = mDatas.get(0).getStart_time();
                                    String endTime = mDatas.get(0).getEnd_time();
                                    city = mDatas.get(0).getCity();
                                    mTimeId = mDatas.get(0).getId();
                                    stage = mDatas.get(0).getStage();
                                    // The time hint is only built when both dates are present;
                                    // otherwise it keeps its earlier value.
                                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                        if (TextUtils.isEmpty(city)) {
                                            mTimeHint = startTime + " - " + endTime;
                                        } else {
                                            mTimeHint = startTime + " - " + endTime + "  " + city;
                                        }
                                    }
                                    // Both the screen's index and the adapter's highlight are set,
                                    // so the row shows as chosen.
                                    thisSelectPosition = 0;  //默认选择第一个
                                    mAdapter.selectedPosition = 0;
                                    //显示当前选择人数
                                    isShowThisSelectClass();
                                    // With one stage, counts and the full state come from index 0;
                                    // with several, index 0 is used only to set button text until
                                    // a stage is tapped.
                                    initParticipateNum(thisSelectPosition);  //期数人数校验
                                }else {
                                    initParticipateNum(0);  //期数人数校验
                                }
                                //判断押金条件
                                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                                    // Any is_deposit other than empty or "0" shows the deposit
                                    // row.
                                    id_rl_check_bonus.setVisibility(View.VISIBLE);
                                } else {
                                    id_rl_check_bonus.setVisibility(View.GONE);
                                }
                                /**判断班型数量---添加班型点击事件---添加优惠选择事件*/
                                mEventsClassDatas = new ArrayList<>();
                                // Each class object collects price, condition, gift, coupon and
                                // deposit fields; every key read with getString or getInt is
                                // required.
                                JSONArray classJsonArray = itemObj.optJSONArray("activity_class");
                                if (classJsonArray != null && classJsonArray.length() > 0) {
                                    for (int i = 0; i < classJsonArray.length(); i++) {
                                        JSONObject classJson = classJsonArray.getJSONObject(i);
                                        TeacherEvents classEvents = new TeacherEvents();
                                        classEvents.setClass_name(classJson.getString("class_name"));
                                        classEvents.setNormal_price(classJson.getString("normal_price"));
                                        classEvents.setVip_price(classJson.getString("vip_price"));
                                        classEvents.setClass_id(classJson.getString("class_id"));
                                        classEvents.setCost_price(classJson.getString("cost_price"));
                                        classEvents.setCondition(classJson.getString("condition"));                  //是否有参与条件 0-否 1-是
                                        classEvents.setRelatives_data(classJson.getString("relatives_data"));        //参与条件信息
                                        // can_join is optional; when it is absent, "" never equals
                                        // "0", so initEventsPurchase's condition check cannot
                                        // block.
                                        classEvents.setCan_join(classJson.optString("can_join"));                           //当前用户你是否可以报名参加此班型 0-否 1-是
                                        classEvents.setIs_give(classJson.getString("is_give"));                       //是否赠送班型 0-否 1-是
                                        classEvents.setClass_description(classJson.getString("class_description"));  //班型介绍
                                        classEvents.setCoupon(classJson.getInt("coupon"));                           //是否展示优惠券
                                        classEvents.setGive_num(classJson.getString("give_num"));                     //赠送班型数
                                        classEvents.setDiscount_price(classJson.getString("discount_price"));         //折扣价
                                        classEvents.setIs_have_giveway(classJson.getInt("is_have_giveway"));          //下级赠送开关
                                        classEvents.setAgent_give_this_type(classJson.getString("agent_give_this_type"));  //买赠代理等级名称
                                        classEvents.setGive_agent_name(classJson.getString("give_agent_name"));   //赠送身份名称
                                        classEvents.setIs_deposit(classJson.getString("is_deposit"));   //押金活动开关
                                        classEvents.setDeposit_money(classJson.getString("deposit_money"));   //根据班型期数获取的金额
                                        //赠送优惠券数据
                                        List<EventStageClass> couponlist = new ArrayList<>();
                                        // Gift coupons are attached only when the array is
                                        // non-empty, so getCoupon_data stays null otherwise.
                                        JSONArray couponJson = classJson.optJSONArray("coupon_data");
                                        if (couponJson != null && couponJson.length() > 0) {
                                            for (int j = 0; j < couponJson.length(); j++) {
                                                JSONObject thumbJsonObject = couponJson.getJSONObject(j);
                                                EventStageClass events = new EventStageClass();
                                                events.setId(thumbJsonObject.getString("id"));
                                                events.setType(thumbJsonObject.getString("type"));
                                                events.setPrice(thumbJsonObject.getString("price"));
                                                events.setFull_price(thumbJsonObject.getString("full_price"));
                                                events.setGoods_name(thumbJsonObject.getString("goods_name"));
                                                couponlist.add(events);
                                            }
                                            classEvents.setCoupon_data(couponlist);
                                        }
                                        mEventsClassDatas.add(classEvents);
                                    }
                                    //适配器数据
                                    initAllClass(itemObj.getString("is_vip"), itemObj.getString("is_charge"));
                                    // Exactly one class is auto-selected by copying its fields,
                                    // highlighting it and refreshing counts, coupons and price;
                                    // with several classes the user must tap one.
                                    if (mEventsClassDatas.size() == 1) {
                                        mCost_price = mEventsClassDatas.get(0).getCost_price();
                                        mClass_name = mEventsClassDatas.get(0).getClass_name();
                                        mNormal_price = mEventsClassDatas.get(0).getNormal_price();
                                        mVip_price = mEventsClassDatas.get(0).getVip_price();
                                        mClass_id = mEventsClassDatas.get(0).getClass_id();
                                        can_join = mEventsClassDatas.get(0).getCan_join();
                                        condition = mEventsClassDatas.get(0).getCondition();
                                        relatives_data = mEventsClassDatas.get(0).getRelatives_data();
                                        deposit_money = mEventsClassDatas.get(0).getDeposit_money();
                                        // Written after initAllClass has created
                                        // mEventsClassAdapter, which this line depends on.
                                        mEventsClassAdapter.selectedPosition = 0;
                                        //显示当前选择人数
                                        isShowThisSelectClass();
                                        //更新该班型已报名的人数
                                        initParticipateNum(thisSelectPosition);  //班型人数校验
                                        // The coupon query is repeated now that mClass_id is
                                        // known.
                                        initPayUseCoupon();    //搜索活动可用优惠券
                                        if (mIsVip.equals("0")) {
                                            mPrice = mNormal_price;
                                        } else {
                                            mPrice = mVip_price;
                                        }
                                    } else {
                                        // Only refreshes the bottom button state; counts for a
                                        // class wait for a tap.
                                        initParticipateNum(0);  //期数人数校验
                                    }
                                } else {
                                    //无班型时使用活动本身数据
                                    TeacherEvents classEvents = new TeacherEvents();
                                    // Placeholder for events without classes. Its empty class id
                                    // makes initEventsPurchase skip the "choose a class" check,
                                    // and the empty name makes the condition popup use the
                                    // event-level text.
                                    classEvents.setClass_name("");
                                    classEvents.setClass_id("");
                                    classEvents.setCost_price("");
                                    classEvents.setNormal_price(itemObj.getString("normal_price"));
                                    classEvents.setVip_price(itemObj.getString("vip_price"));
                                    classEvents.setActivity_discount_price(itemObj.getString("activity_discount_price"));  //折扣价格
                                    classEvents.setAgent_give_this_type(itemObj.getString("agent_give_this_activity"));   //赠送该活动名称
                                    // The deposit flag and amount come from the event, since there
                                    // is no class to carry them.
                                    classEvents.setIs_deposit(is_deposit);   //押金活动开关
                                    if (depositObj != null && depositObj.length() > 0) {
                                        deposit_money = depositObj.optString("money");
                                        classEvents.setDeposit_money(deposit_money);   //押金金额
                                    }
                                    mEventsClassDatas.add(classEvents);
                                    //适配器数据
                                    initAllClass(itemObj.getString("is_vip"), itemObj.getString("is_charge"));
                                    // Prices come from the event itself; mClass_id stays unset, so
                                    // coupon and sign-up calls send no class.
                                    mNormal_price = itemObj.getString("normal_price");
                                    mVip_price = itemObj.getString("vip_price");
                                    if (mIsVip.equals("0")) {
                                        mPrice = mNormal_price;
                                    } else {
                                        mPrice = mVip_price;
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first-generation container is shown and the second
                                        // hidden before initEventData fills the views.
                                        id_view_events_context_style1.setVisibility(View.VISIBLE);
                                        id_view_events_context_style2.setVisibility(View.GONE);
                                        initEventData();
                                    }
                                });
                            } else { //二代
                                // The second-generation deposit block depends only on is_deposit
                                // here; initStageDeposit may change it later.
                                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                                    id_fl_deposit_plays.setVisibility(View.VISIBLE); //押金
                                    id_view_deposit_line.setVisibility(View.VISIBLE);
                                } else {
                                    id_fl_deposit_plays.setVisibility(View.GONE); //押金
                                    id_view_deposit_line.setVisibility(View.GONE);
                                }
                                //押金
                                JSONObject depositObj = itemObj.optJSONObject("deposit");
                                // Fills the second-generation deposit text and join link. Ticket
                                // refund ("1") hides the join and pool links; other types show the
                                // pool link.
                                if (depositObj != null && depositObj.length() > 0) {
                                    deposit_type = depositObj.getString("deposit_type"); //押金类型
                                    money = depositObj.getString("money");               //押金金额
                                    depositObj.getString("task_day"); //打卡天数
                                    depositObj.getString("return_money"); //瓜分奖金
                                    is_pool = depositObj.getString("is_pool");   //活动是否有奖金池 0-无 1-有
                                    area_id = depositObj.getString("area_id");                                     //奖金池id
                                    // "1" shows the join-pool link, unless the ticket-refund
                                    // branch below hides it again.
                                    if (depositObj.getString("is_joined").equals("1")) {
                                        id_tv_join_participate_web.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_join_participate_web.setVisibility(View.GONE);
                                    }
                                    //验票退押金 瓜分奖金
                                    if (!TextUtils.isEmpty(deposit_type)) {
                                        if (deposit_type.equals("1")) {
                                            id_tv_deposit_info_content.setText("押金 " + money + "元，验票成功退押金。");
                                            id_tv_join_participate_web.setVisibility(View.GONE);
                                            id_tv_bonus_pool_play.setVisibility(View.GONE);
                                        } else {
                                            id_tv_deposit_info_content.setText("押金 " + money + "元，每天打卡退押金赚奖金。");
                                            id_tv_bonus_pool_play.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // Switches to the second-generation container; initEventStyleData
                                // decides the buttons and loads the HTML.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        id_view_events_context_style1.setVisibility(View.GONE);
                                        id_view_events_context_style2.setVisibility(View.VISIBLE);
                                        initEventStyleData();
                                    }
                                });
                            }
                        }
                        // Requested after every parsed response, whatever the code, so the
                        // batch-payment banner reflects this activity id.
                        AppUtils.getPaymentBatch(EventsHomeDetailsActivity.this, "activity", mActivityId);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        RxApiManager.get().add("events", getList);
    }

    /**
     * 优惠券接口
     *
     * @param activity_version
     */
    private void initCouponDetail(int activity_version) {
        // The three coupon views are handed to AppUtils through static fields before the call, so
        // AppUtils.initCouponProduct can show coupon entries in this page's views for the given
        // version.
        AppUtils.id_fl_coupon = id_fl_activity_coupon_version_one;
        AppUtils.id_iv_coupon = id_iv_activity_coupon_version_two;
        AppUtils.id_ll_coupon = id_ll_activity_coupon;
        AppUtils.initCouponProduct(this, "activity", mActivityId, activity_version);
    }

    /**
     * 活动评论列表
     */
    private void initEventsComments() {
        // Requests the comment list with is_limit=1. Any item shows the comment block with the
        // last parsed item, and an empty list hides it.
        Map<String, Object> parameters = new HashMap<>();
        Subscription getTeacherMyProductList = new Novate.Builder(this)
            .addParameters(parameters)
            .addCookie(false)
            .addCache(false)
            .baseUrl(RequestPath.SERVER_PATH)
            .addHeader(AppUtils.getHeader(this))
            .build()
            .get("/v1/activity-comments/list/" + mActivityId + "?is_limit=1", parameters, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  获取活动评价列表---onError" + e);
                }
                @Override
                public void onNext(ResponseBody m) {
                    try {
                        String responseBean = new String(m.bytes());
                        LogUtils.e("--  获取活动评价列表---onNext" + responseBean);
                        JSONObject jsonObject = new JSONObject(responseBean);
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject thumbObject = jsonObject.getJSONObject("data");
                            //获取数据
                            JSONArray jsonArray = thumbObject.optJSONArray("item");
                            // A missing "item" array is treated the same as an empty one.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_ll_comment_ehd.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject responseObj = jsonArray.getJSONObject(i);
                                    // Overwritten for every item; only the last survives for
                                    // initCommentData.
                                    mEventsComment = new EventsComment();
                                    mEventsComment.setFrom_uid(responseObj.getString("from_uid"));
                                    mEventsComment.setContent(responseObj.getString("content"));
                                    mEventsComment.setImage(responseObj.optString("image"));
                                    mEventsComment.setComment_id(responseObj.getString("comment_id"));
                                    mEventsComment.setIs_love(responseObj.getString("is_love"));
                                    mEventsComment.setCreated_at(responseObj.getString("created_at"));
                                    mEventsComment.setComment_num(responseObj.optString("comment_num")); //评论总数
                                    mEventsComment.setLove_num(responseObj.getString("love_num"));    //点赞总数
                                    // Without a member object the nickname and avatar stay null,
                                    // and initCommentData then shows the anonymous name and the
                                    // placeholder.
                                    JSONObject memberItem = responseObj.optJSONObject("member");
                                    if (memberItem != null) {
                                        mEventsComment.setMember_nickname(memberItem.getString("nickname"));
                                        mEventsComment.setMember_avatar(memberItem.getString("avatar"));
                                    }
                                }
                                //评论数据
                                initCommentData();
                            } else {
                                // Hidden only on a 200 code with no items; other codes leave the
                                // block as it was.
                                id_ll_comment_ehd.setVisibility(View.GONE);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        RxApiManager.get().add("events", getTeacherMyProductList);
    }

    /***
     * 评论数据
     */
    private void initCommentData() {
        // Renders the stored comment. The avatar loads at 60×60 px with no disk cache, an empty
        // nickname becomes "匿名用户", and long text is folded by getLastIndexForLimit. Images arrive
        // as a JSON array string and go to the nine-grid; tapping one opens the preview with a
        // shared-element transition.
        String member_avatar = mEventsComment.getMember_avatar();
        String member_nickname = mEventsComment.getMember_nickname();
        String content = mEventsComment.getContent();
        String images = mEventsComment.getImage();
        String created_at = mEventsComment.getCreated_at();
        //头像
        Glide.with(this).load(member_avatar).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).override(60, 60)).into(id_riv_avatar_ec);
        //昵称
        if (TextUtils.isEmpty(member_nickname)) {
            // Falls back to the anonymous label when the member object is missing or the nickname
            // is empty.
            id_tv_nickname_ec.setText("匿名用户");
        } else {
            id_tv_nickname_ec.setText(member_nickname);
        }
        //文本
        if (TextUtils.isEmpty(content)) {
            id_tv_title_ec.setVisibility(View.GONE);
        } else {
            id_tv_title_ec.setVisibility(View.VISIBLE);
            // Folding is decided from the text measured at the screen width minus 40 dp.
            getLastIndexForLimit(id_tv_title_ec, content);
        }
        //时间
        id_tv_create_time_ec.setText(created_at);
        //照片
        List<NineGrid> thumbVideo = new ArrayList<>();
        // The image field is read with optString, so an absent field yields "" and no grid.
        if (!TextUtils.isEmpty(images)) {
            // Parsed with the net.sf.json library, and each element's toString becomes one image
            // URL.
            net.sf.json.JSONArray array = net.sf.json.JSONArray.fromObject(images);
            Object[] o = array.toArray();
            for (Object value : o) {
                NineGrid bean = new NineGrid();
                bean.setImage(value.toString());
                // Type 0 marks every entry as an image for the grid.
                bean.setType(0);
                thumbVideo.add(bean);
            }
        }
        if (thumbVideo.size() > 0) {
            id_ngtl_picture_eh.setVisibility(View.VISIBLE);
            // Tapping sends the grid's image list plus the row and image positions to
            // ImagePreviewActivity1.
            id_ngtl_picture_eh.setListener((itemPosition, img_position, url, imageInfoList, imageView) -> {
                /** * 查看大图 */
                Intent intent = new Intent(EventsHomeDetailsActivity.this, ImagePreviewActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageList", (Serializable) imageInfoList);
                intent.putExtra("BUNDLE", bundle);
                intent.putExtra("start_item_position", itemPosition);
                intent.putExtra("start_item_image_position", img_position);
                // requireNonNull throws if the tapped image has no transition name, because the
                // shared-element animation needs one.
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(EventsHomeDetailsActivity.this, imageView, Objects.requireNonNull(ViewCompat.getTransitionName(imageView))).toBundle());
            });
            // Only one comment is shown, so its row position is 0, and the collapsed grid is used.
            id_ngtl_picture_eh.setItemPosition(0);
            id_ngtl_picture_eh.setIsShowAll(false);
            id_ngtl_picture_eh.setSpacing(10);
            id_ngtl_picture_eh.setUrlList(thumbVideo);
        } else {
            id_ngtl_picture_eh.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the second-generation page. It picks the bottom button from the custom name,
     * reservation and deposit flags, shows the enrolled badge, and sets up the courseware, poster
     * and delivery rows. Then it loads the server HTML into the second WebView.
     */
    private void initEventStyleData() {
        button_name = mTeacherEvents.getButton_name();  //自定义文案
        is_poster = mTeacherEvents.getIs_poster();      //海报开关
        String material_id = mTeacherEvents.getMaterial_id();          //课件ID
        String material_title = mTeacherEvents.getMaterial_title();    //课件标题
        int delivery_area_status = mTeacherEvents.getDelivery_area_status(); //投递领域展示 1-是 0-否
        String delivery_area_title = mTeacherEvents.getDelivery_area_title(); //投递标题名称
        // The bottom bar is reset to visible with the plain button clickable before the choice
        // below runs.
        id_fl_bottom_button_eh.setVisibility(View.VISIBLE);
        id_tv_participate.setClickable(true);
        id_tv_see_details.setVisibility(View.GONE);
        id_tv_participate.setVisibility(View.VISIBLE);
        // Reads the name again inside the condition; the result is the same value stored just
        // above.
        if (TextUtils.isEmpty(button_name = mTeacherEvents.getButton_name())) {       //获取自定义名称 -所有人可见
            if (mIs_give_good == 1) { //是否是预约活动
                id_tv_participate.setText("立即预约");
            } else {
                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                    id_tv_participate.setVisibility(View.GONE);
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                    // Reads deposit_type, which the deposit block in the detail parser sets for
                    // deposit events.
                    if (deposit_type.equals("1")) {
                        id_tv_deposit_event_button.setText("立即报名 退押金");
                    } else {
                        id_tv_deposit_event_button.setText("立即报名 瓜分奖金");
                    }
                } else {
                    id_tv_participate.setText("立即购买");
                    id_tv_participate.setVisibility(View.VISIBLE);
                    id_tv_deposit_event_button.setVisibility(View.GONE);
                }
            }
        } else {
            // With a custom name, the deposit flag alone picks the button, and that button shows
            // the name.
            if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                id_tv_participate.setVisibility(View.GONE);
                id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setText(button_name);
            } else {
                id_tv_participate.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
                id_tv_participate.setText(button_name);
            }
        }
        // Joined users get a badge on whichever bottom button is visible.
        if (mTeacherEvents.getIs_joined() == 0) {
            id_iv_event_enroll_dp.setVisibility(View.GONE);
            id_iv_event_enroll.setVisibility(View.GONE);
        } else {
            if (id_tv_deposit_event_button.getVisibility() == View.VISIBLE) {   //两种按钮切换展示样式和按钮判断
                id_iv_event_enroll_dp.setVisibility(View.VISIBLE);
                id_iv_event_enroll.setVisibility(View.GONE);
            } else {
                id_iv_event_enroll.setVisibility(View.VISIBLE);
                id_iv_event_enroll_dp.setVisibility(View.GONE);
            }
        }
        // A courseware id shows the courseware row; the title replaces the row's default text only
        // when non-empty.
        if (!TextUtils.isEmpty(material_id)) {
            id_fl_courseware_style_two.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(material_title)) {
                id_tv_courseware_hint_style_two.setText(material_title);
            }
            // The free/paid rule lives in intentCourseWare.
            id_fl_courseware_style_two.setOnClickListener(view -> {
                intentCourseWare();
            });
        } else {
            id_fl_courseware_style_two.setVisibility(View.GONE);
        }
        // Any is_poster other than empty or "0" shows the poster entry.
        if (!TextUtils.isEmpty(is_poster) && !is_poster.equals("0")) {
            id_sl_activity_poster.setVisibility(View.VISIBLE);
        } else {
            id_sl_activity_poster.setVisibility(View.GONE);
        }
        // Status 0 hides the delivery row; any other value shows it with the delivery title.
        if (delivery_area_status == 0) {
            id_fl_deliver_style_two.setVisibility(View.GONE);
        } else {
            id_fl_deliver_style_two.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(delivery_area_title)) {
                id_tv_deliver_hint_style_two.setText(delivery_area_title);
            }
        }
        //H5内容自适应样式
        String infoHeaderHuMu = "<html><header>" +
                "<style type=\"text/css\"> " +
                "img" +
                "{" +
                "max-width: 100% !important; " +
                " height: auto !important;" +
                "}" +
                "video" +
                "{" +
                "max-width: 100% !important; " +
                " height: auto !important;" +
                "}" +
                "body {" +
                "margin-right:10px;" +
                "margin-left:10px;" +
                "}" +
                "</style>" +
                "</header>";
        // The server's HTML fragment is placed after a style block that caps images and videos at
        // the view width with automatic height and adds 10 px side margins, then closed with body
        // and html end tags.
        String resultHuMu = infoHeaderHuMu + mContent + "</body></html>";
        // A null base URL means relative links in the content have no base to resolve against.
        id_wv_events_context_style2.loadDataWithBaseURL(null, resultHuMu, "text/html", "utf-8", null);
        // XlzWebViewClient takes over page navigation for this view.
        XlzWebViewClient xzlWebViewClient = new XlzWebViewClient(this);
        id_wv_events_context_style2.setWebViewClient(xzlWebViewClient);
        AppUtils.initRequestLog(this, mTitle);
    }

    /**
     * Fills the first-generation page: title, description, courseware, enrolled count, delivery
     * tabs with a docking header, poster entry, cover, stage section and HTML content. It ends by
     * loading the enrolled avatars.
     */
    private void initEventData() { //报名人数
        String join_total = mTeacherEvents.getJoin_total();
        String desc = mTeacherEvents.getDesc();
        String material_id = mTeacherEvents.getMaterial_id();
        String material_title = mTeacherEvents.getMaterial_title();
        //标题
        if (!TextUtils.isEmpty(mTitle)) {
            id_tv_title_ehd.setText(mTitle);
        }
        //活动介绍
        if (!TextUtils.isEmpty(desc)) {
            id_tv_content_ehd.setText(desc);
            id_tv_content_ehd.setVisibility(View.VISIBLE);
        } else {
            id_tv_content_ehd.setVisibility(View.GONE);
        }
        //课件
        if (!TextUtils.isEmpty(material_id)) {
            id_ll_course_ware_free_ehd.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(material_title)) {
                id_tv_course_ware_ehd.setText(material_title);
            }
            // material_type must be numeric; 0 labels the courseware free ("免费") and any other
            // value labels it "查看".
            if (Integer.parseInt(mTeacherEvents.getMaterial_type()) == 0) {
                id_tv_course_tips_ehd.setText("免费");
            } else {
                id_tv_course_tips_ehd.setText("查看");
            }
            id_ll_course_ware_free_ehd.setOnClickListener(view -> {
                intentCourseWare();
            });
        } else {
            id_ll_course_ware_free_ehd.setVisibility(View.GONE);
        }
        // A count of 0 hides the text; a positive count is shown only when mIs_show_join_num is 1.
        if (!TextUtils.isEmpty(join_total)) {
            if (Integer.parseInt(join_total) == 0) {
                id_tv_sign_people.setVisibility(View.GONE);
            } else {
                if (mIs_show_join_num == 1) { //是否展示已报名人数 1-展示
                    id_tv_sign_people.setVisibility(View.VISIBLE);
                    id_tv_sign_people.setText(join_total + "人已报名");
                } else {
                    id_tv_sign_people.setVisibility(View.GONE);
                }
            }
        } else {
            id_tv_sign_people.setVisibility(View.GONE);
        }
        //投递区域名称
        int delivery_area_status = mTeacherEvents.getDelivery_area_status(); //投递领域展示 1-是 0-否
        // Status 0 means no tab row: the introduction and bottom bar are shown directly.
        String delivery_area_title = mTeacherEvents.getDelivery_area_title(); //投递标题名称
        if (delivery_area_status == 0) {
            id_ll_no_tag_line_ec.setVisibility(View.VISIBLE);
            id_view_events_tag_ec.setVisibility(View.GONE);
            id_view_events_style_one_introduce_ec.setVisibility(View.VISIBLE);
            id_fl_fragment_container_ec.setVisibility(View.GONE);
            id_fl_bottom_button_eh.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(delivery_area_title)) {
                id_tv_delivery_tag_title_etv.setText(delivery_area_title);
            }
            id_ll_no_tag_line_ec.setVisibility(View.GONE);
            id_view_events_tag_ec.setVisibility(View.VISIBLE);
            // Scroll listener for the docking tab header. Once the scroll position reaches the tab
            // row's top plus the widget_size_30 dimension, mTopView moves into the fixed top
            // container. Scrolling back above that point returns it to the tab row.
            id_sd_scroll_view_eh.setOnScrollListener(scrollY -> {
                int tagTop = id_view_events_tag_ec.getTop() + (int) getResources().getDimension(R.dimen.widget_size_30);
                if (scrollY > 0 && scrollY >= tagTop) {
                    // The parent check keeps the move to one per crossing; adding a view that
                    // already has a parent would throw.
                    if (mTopView.getParent() != mTopTabViewLayout) {
                        id_view_events_tag_ec.removeView(mTopView);
                        mTopTabViewLayout.addView(mTopView);
                    }
                } else {
                    // Moves the header back into the tab row when scrolled above the threshold or
                    // back to 0.
                    if (mTopView.getParent() != id_view_events_tag_ec) {
                        mTopTabViewLayout.removeView(mTopView);
                        id_view_events_tag_ec.addView(mTopView);
                    }
                }
            });
            //根据是否已报名决定默认展示的tab
            if (mTeacherEvents.getIs_joined() == 0) { // 未报名
                // Users who have not signed up start on the introduction tab with the bottom
                // buttons visible.
                id_tv_introduce_tag_title_etv.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_delivery_tag_title_etv.setTextColor(getResources().getColor(R.color.color_666666));
                id_view_introduce_tag_line_etv.setVisibility(View.VISIBLE);
                id_view_delivery_tag_line_etv.setVisibility(View.GONE);
                id_view_events_style_one_introduce_ec.setVisibility(View.VISIBLE);
                id_fl_fragment_container_ec.setVisibility(View.GONE);
                id_fl_bottom_button_eh.setVisibility(View.VISIBLE);
                id_rl_event_deposit.setVisibility(View.VISIBLE);
            } else {
                // Users who have signed up start on the delivery tab; the bottom bar and badges
                // are hidden and the fragment is created.
                id_tv_introduce_tag_title_etv.setTextColor(getResources().getColor(R.color.color_666666));
                id_tv_delivery_tag_title_etv.setTextColor(getResources().getColor(R.color.color_333333));
                id_view_introduce_tag_line_etv.setVisibility(View.GONE);
                id_view_delivery_tag_line_etv.setVisibility(View.VISIBLE);
                id_view_events_style_one_introduce_ec.setVisibility(View.GONE);
                id_fl_fragment_container_ec.setVisibility(View.VISIBLE);
                id_fl_bottom_button_eh.setVisibility(View.GONE);
                id_rl_event_deposit.setVisibility(View.GONE);
                id_iv_event_enroll.setVisibility(View.GONE);
                id_iv_event_enroll_dp.setVisibility(View.GONE);
                //建立投递联系Fragment
                establishEventAssociationFragment();
            }
        }
        // Same poster switch as in the second-generation build.
        if (!TextUtils.isEmpty(is_poster) && !is_poster.equals("0")) {
            id_sl_activity_poster.setVisibility(View.VISIBLE);
        } else {
            id_sl_activity_poster.setVisibility(View.GONE);
        }
        //封面
        if (!TextUtils.isEmpty(mThumb)) {
            // The cover is skipped when no thumb came back, leaving the layout's default image.
            Glide.with(EventsHomeDetailsActivity.this).load(mThumb).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_iv_event_cover_ehd);
        }
        //显示期数
        if (mEventsType.equals("1")) {
            // Only time_limit "1" shows the stage section; other values hide it.
            id_ll_time_ehd.setVisibility(View.VISIBLE);
        } else {
            id_ll_time_ehd.setVisibility(View.GONE);
        }
        //一代风格隐藏课件和报名人数布局
        if (id_ll_course_ware_free_ehd.getVisibility() == View.GONE && id_tv_sign_people.getVisibility() == View.GONE) {
            // The shared row is hidden only when both the courseware entry and the enrolled count
            // are hidden.
            id_fl_course_ware_and_sign_people.setVisibility(View.GONE);
        } else {
            id_fl_course_ware_and_sign_people.setVisibility(View.VISIBLE);
        }
        //H5内容自适应样式
        String infoHeaderHuMu = "<html><header>" +
                "<style type=\"text/css\"> " +
                "img" +
                "{" +
                "max-width: 100% !important; " +
                " height: auto !important;" +
                "}" +
                "video" +
                "{" +
                "max-width: 100% !important; " +
                " height: auto !important;" +
                "}" +
                "body {" +
                "margin-right:10px;" +
                "margin-left:10px;" +
                "}" +
                "</style>" +
                "</header>";
        // Same style wrapper as initEventStyleData, loaded into the first-generation WebView.
        String resultHuMu = infoHeaderHuMu + mContent + "</body></html>";
        id_wv_events_context_style1.loadDataWithBaseURL(null, resultHuMu, "text/html", "utf-8", null);
        XlzWebViewClient xzlWebViewClient = new XlzWebViewClient(this);
        id_wv_events_context_style1.setWebViewClient(xzlWebViewClient);
        AppUtils.initRequestLog(this, mTitle);
        // Enrolled avatars are requested last, after the count settings used by initRegistered
        // have been read.
        initRegistered();
    }

    /*** 初始化支付状态*/
    public void initBatchUnderway(BatchUnderway item) {

        // Applies the batch-payment state. A code of 200 shows the banner for the current
        // generation, hides the sign-up buttons and stores expire_status and order_sn. Any other
        // code hides the banner and brings back the plain button, plus the deposit-style one for
        // deposit events.
        if (activity_version == 1) { //一代风格
            // 200 means a batch order exists for this activity.
            if (item.getCode() == 200) {   //展示分批付款
                id_tv_participate.setVisibility(View.GONE);
                id_rl_partial_payment.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
                // Stored for the banner tap, which opens the bill for "0" and the overdue list
                // otherwise.
                expire_status = item.getExpire_status();     //状态   0-未结清
                String overdue_day = item.getOverdue_day();  //逾期日期
                String expire_date = item.getExpire_date();  //付款截止日期
                order_sn = item.getOrder_sn();               //订单号

                // With an empty status the banner keeps its layout text.
                if (!TextUtils.isEmpty(expire_status)) {
                    // "0" means unpaid but not overdue; the deadline line is filled only when a
                    // date came back.
                    if (expire_status.equals("0")) { //显示 当前产品 您选择的是分批付款  暂未付清
                        if (!TextUtils.isEmpty(expire_date)) {
                            id_tv_partial_number.setText("当前产品您选择的是分批付款 暂未付清");
                            id_tv_partial_time.setText("需于 " + expire_date + " 前付清");
                            id_tv_partial_detail.setText("继续支付");
                        } else {
                            id_tv_partial_number.setText("当前产品您选择的是分批付款 暂未付清");
                            id_tv_partial_time.setText("");
                            id_tv_partial_detail.setText("继续支付");
                        }
                    } else {
                        // Any other status is overdue: the time line turns red and shows the
                        // overdue day count.
                        id_tv_partial_number.setText("当前产品的分批付款订单 已逾期");
                        id_tv_partial_time.setTextColor(getResources().getColor(R.color.red_DC302F));
                        id_tv_partial_time.setText("已逾期 " + overdue_day + " 天");
                        id_tv_partial_detail.setText("查看详情");
                    }
                }
            } else {                       //隐藏分批付款
                // The deposit-style button comes back together with the plain one for deposit
                // events.
                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                } else {
                    id_tv_deposit_event_button.setVisibility(View.GONE);
                }
                id_tv_participate.setVisibility(View.VISIBLE);
                id_rl_partial_payment.setVisibility(View.GONE);
            }
        } else {  //二代风格
            // The second-generation banner also switches the deposit block background and shows
            // its divider when the event has a deposit.
            if (item.getCode() == 200) {   //展示分批付款
                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                    id_view_batch_line.setVisibility(View.VISIBLE);
                } else {
                    id_view_batch_line.setVisibility(View.GONE);
                }
                // The background is swapped while a batch order exists and restored in the else
                // branch.
                id_iv_deposit_play_background.setImageResource(R.mipmap.deposit_noplay_background);
                id_tv_participate.setVisibility(View.GONE);
                id_rl_partial_payment_ehd.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
                expire_status = item.getExpire_status();     //状态   0-未结清
                String overdue_day = item.getOverdue_day();  //逾期日期
                String expire_date = item.getExpire_date();  //付款截止日期
                if (!TextUtils.isEmpty(expire_status)) {
                    if (expire_status.equals("0")) { //显示 当前产品 您选择的是分批付款  暂未付清
                        id_tv_partial_number_ehd.setText("当前产品您选择的是分批付款 暂未付清");
                        // The literal text "null" is treated like an empty date, leaving the
                        // deadline line blank.
                        if (!TextUtils.isEmpty(expire_date) && !expire_date.equals("null")) {
                            id_tv_partial_time_ehd.setText("需于 " + expire_date + " 前付清");
                        } else {
                            id_tv_partial_time_ehd.setText("");
                        }
                        id_tv_partial_detail_ehd.setText("继续支付");
                    } else {
                        id_tv_partial_number_ehd.setText("当前产品的分批付款订单 已逾期");
                        id_tv_partial_time_ehd.setTextColor(getResources().getColor(R.color.red_DC302F));
                        id_tv_partial_time_ehd.setText("已逾期 " + overdue_day + " 天");
                        id_tv_partial_detail_ehd.setText("查看详情");
                    }
                }
            } else {  //隐藏分批付款
                // Without a batch order the divider goes away and the normal deposit background
                // returns.
                id_view_batch_line.setVisibility(View.GONE);
                id_tv_participate.setVisibility(View.VISIBLE);
                id_rl_partial_payment_ehd.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                } else {
                    id_tv_deposit_event_button.setVisibility(View.GONE);
                }
                id_iv_deposit_play_background.setImageResource(R.mipmap.deposit_play_background);
            }
        }
    }

    /*** 活动进入课件订单列表*/
    private void intentCourseWare() {
        // material_type must be numeric. Free courseware (0) always opens CourseWareActivity. Paid
        // courseware opens only for users who have signed up; others get a toast built from the
        // current button text, e.g. "立即购买后可看".
        if (Integer.parseInt(mTeacherEvents.getMaterial_type()) == 0) {   // 0-免费 1-收费
            Intent intent = new Intent(EventsHomeDetailsActivity.this, CourseWareActivity.class);
            intent.putExtra("type", "activity");
            intent.putExtra("id", mActivityId);
            startActivity(intent);
        } else {
            //未报名时提示先报名
            if (mTeacherEvents.getIs_joined() == 0) {
                // The button text is reused so the hint matches the current call to action.
                String trim = id_tv_participate.getText().toString();
                // If the button shows the "full" wording, the hint falls back to "立即购买" so it
                // still reads as an action.
                if (trim.contains("已满 请选择其它")) {
                    trim = "立即购买";
                }
                ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, trim + "后可看", getResources().getColor(R.color.toast_color_correct));
            } else {
                Intent intent = new Intent(EventsHomeDetailsActivity.this, CourseWareActivity.class);
                intent.putExtra("type", "activity");
                intent.putExtra("id", mActivityId);
                startActivity(intent);
            }
        }
    }

    /*** 期数-类型人数校验*/
    private void initParticipateNum(int position) {
        // Recomputes the bottom buttons and quota for the stage at position. It first chooses the
        // button like initEventStyleData, unless the first-generation batch banner is showing.
        // Then it places the badge, then checks quotas: event-level for non-staged events,
        // class-level when the selected class is in the stage, else stage-level. A full quota
        // makes the button unclickable with a "full" label.
        LogUtils.e("LIJIE", "is_stage---" + is_stage);
        LogUtils.e("LIJIE", "position---" + position);
        // -1 is the "no selection" position and ends the method before any view changes.
        if (position == -1) {
            return;
        }
        // Clickability is restored first, so a previously full selection does not stay blocked.
        id_tv_participate.setClickable(true);
        id_tv_see_details.setVisibility(View.GONE);
        id_tv_participate.setVisibility(View.VISIBLE);
        // Read again here because this method can run before initEventStyleData has set it.
        button_name = mTeacherEvents.getButton_name();   //获取自定义文案
        // While the batch banner shows, both sign-up buttons stay hidden.
        if (id_rl_partial_payment.getVisibility() == View.VISIBLE) {
            id_tv_participate.setVisibility(View.GONE);
            id_tv_deposit_event_button.setVisibility(View.GONE);
        } else {
            // Same wording rules as initEventStyleData: reservation, then deposit, then plain
            // purchase.
            if (TextUtils.isEmpty(button_name)) {
                if (mIs_give_good == 1) { //是否是预约活动
                    id_tv_participate.setText("立即预约");
                } else {
                    if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                        id_tv_participate.setVisibility(View.GONE);
                        id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                        if (deposit_type.equals("1")) {
                            id_tv_deposit_event_button.setText("立即报名 退押金");
                        } else {
                            id_tv_deposit_event_button.setText("立即报名 瓜分奖金");
                        }
                    } else {
                        id_tv_participate.setText("立即购买");
                        id_tv_participate.setVisibility(View.VISIBLE);
                        id_tv_deposit_event_button.setVisibility(View.GONE);
                    }
                }
            } else {
                // A custom name goes on whichever button the deposit flag selects.
                if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                    id_tv_participate.setVisibility(View.GONE);
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                    id_tv_deposit_event_button.setText(button_name);
                } else {
                    id_tv_participate.setVisibility(View.VISIBLE);
                    id_tv_deposit_event_button.setVisibility(View.GONE);
                    id_tv_participate.setText(button_name);
                }
            }
        }
        // The badge follows the visible button; the full-quota branch below may hide it again.
        if (mTeacherEvents.getIs_joined() == 0) {
            id_iv_event_enroll_dp.setVisibility(View.GONE);
            id_iv_event_enroll.setVisibility(View.GONE);
        } else {
            if (id_tv_deposit_event_button.getVisibility() == View.VISIBLE) {   //两种按钮切换展示样式和按钮判断
                id_iv_event_enroll_dp.setVisibility(View.VISIBLE);
                id_iv_event_enroll.setVisibility(View.GONE);
            } else {
                id_iv_event_enroll.setVisibility(View.VISIBLE);
                id_iv_event_enroll_dp.setVisibility(View.GONE);
            }
        }
        // All counts are parsed with Integer.parseInt and must be numeric strings.
        if (mDatas != null && mDatas.size() > 0) {
            // Non-staged event: it is full when the quota is non-zero and applied ≥ quota, e.g.
            // num 20 and apply_num 20 shows "活动人数已满". A quota of 0 means unlimited and is never
            // full.
            if (is_stage == 0) {
                mNum = Integer.parseInt(mDatas.get(position).getNum());
                mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());
                //名额为0表示不限人数
                if (Integer.parseInt(mDatas.get(position).getNum()) != 0 && Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt(mDatas.get(position).getNum())) {
                    // The "full" notice replaces the badges, so both are hidden.
                    id_tv_expire.setText("活动人数已满");
                    id_tv_expire.setVisibility(View.VISIBLE);
                    id_iv_event_enroll_dp.setVisibility(View.GONE);
                    id_iv_event_enroll.setVisibility(View.GONE);
                } else {
                    id_tv_expire.setVisibility(View.GONE);
                }
            } else {  //分期活动
                // Staged event whose stage lists classes: the selected class's counts apply when
                // found, otherwise the stage's own counts and quota hint are used.
                if (mDatas.get(position).getStageClass() != null) {
                    EventStageClass thisClass = returnShowThisClass(mDatas.get(position).getStageClass());
                    if (thisClass == null) {  //null 显示期数人数
                        // A selectedPosition of -1 on the stage adapter means no stage is
                        // highlighted, and then the stage checks are skipped.
                        if (mAdapter.selectedPosition != -1) {
                            mNum = Integer.parseInt(mDatas.get(position).getNum());
                            mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());
                            initQuoTaHint(Integer.parseInt(mDatas.get(position).getNum()),Integer.parseInt(mDatas.get(position).getApply_num()));
                            if (Integer.parseInt(mDatas.get(position).getNum()) != 0 && Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt(mDatas.get(position).getNum())) {
                                id_tv_participate.setText("已满 请选择其它期数");
                                id_tv_participate.setClickable(false);
                            } else {
                                //防止类型已满后 切换期数状态一直不能点
                                id_tv_participate.setClickable(true);
                            }
                        }
                    } else {
                        // Class counts apply only while a class row is highlighted. A full class
                        // blocks the button with "已满 请选择其它类型".
                        if (mEventsClassAdapter.selectedPosition != -1) {
                            int num = Integer.parseInt(thisClass.getNum());
                            int apply_num = Integer.parseInt(thisClass.getApply_num());
                            mNum = num;
                            mAppleNum = apply_num;
                            // Same rule as for stages: a non-zero quota with applied ≥ quota, e.g.
                            // 5/5, is full; 0 is unlimited.
                            if (num != 0 && apply_num >= num) {
                                id_tv_participate.setText("已满 请选择其它类型");
                                id_tv_participate.setClickable(false);
                            } else {
                                //防止类型已满后 切换期数状态一直不能点
                                id_tv_participate.setClickable(true);
                            }
                        }
                    }
                } else {
                    // A stage without classes uses its own counts and quota hint, and a full stage
                    // blocks the button with "已满 请选择其它期数".
                    if (mAdapter.selectedPosition != -1) {
                        mNum = Integer.parseInt(mDatas.get(position).getNum());
                        mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());
                        initQuoTaHint(Integer.parseInt(mDatas.get(position).getNum()),Integer.parseInt(mDatas.get(position).getApply_num()));
                        if (Integer.parseInt(mDatas.get(position).getNum()) != 0 && Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt(mDatas.get(position).getNum())) {
                            id_tv_participate.setText("已满 请选择其它期数");
                            id_tv_participate.setClickable(false);
                        } else {
                            //防止类型已满后 切换期数状态一直不能点
                            id_tv_participate.setClickable(true);
                        }
                    }
                }
            }
        }
        LogUtils.e("LIJIE", "mNum---" + mNum);
        LogUtils.e("LIJIE", "mAppleNum---" + mAppleNum);
    }

    /*** 名额提示*/
    public void initQuoTaHint(int num,int apply_num){
        // Shows "本期人数:applied/quota", e.g. 7 of 30 becomes "本期人数:7/30", only when the quota is
        // positive and counts are set to be shown (1); otherwise the hint is hidden.
        if (num > 0) {
            if (mIs_show_join_num == 1) { //是否展示已报名人数 1-展示
                id_tv_quota_ehd.setVisibility(View.VISIBLE);  //名额提示显示开关
                id_tv_quota_ehd.setText("本期人数:" + apply_num + "/" + num);
            }else {
                id_tv_quota_ehd.setVisibility(View.GONE);
            }
        }else {
            id_tv_quota_ehd.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the clicks wired in initListener by view id. Both sign-up buttons require login
     * and then branch on the layout generation. Both batch banners share one handler, as do both
     * rule links and both pool links.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_ehd: //返回按钮
                onBackPressed();
                break;
            case R.id.id_iv_share_ehd:     //分享
                // Passes the "home_detail" key; the share dialog itself opens in the LiveEventBus
                // observer set up in initView.
                AppUtils.getAuthMember(this, "home_detail");
                break;
            case R.id.id_tv_see_details: //查看详情打电话
                // Dialing happens only when the detail supplied a phone number.
                if (!TextUtils.isEmpty(mPhone)) { // 联系方式拨号
                    AppUtils.eventsTeacherPhone(this, mPhone);
                }
                break;
            case R.id.id_tv_participate:      //立即报名
                // A user who is not logged in is sent to one-key login, tagged with this class's
                // simple name.
                if (VerificationUtils.isNotLoggedIn(this)) { //判断是否登录
                    AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
                } else {
                    if (activity_version == 1){//一代风格
                        AppUtils.initProductAnother(this, "activity", mActivityId);//活动
                    }else { //二代风格
                        // The second-generation dialog gets the raw detail object plus source and
                        // benefit, and handles stage and class choice itself.
                        new ActivityPeriodsClassDialog(this, itemObj,source,benefit).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                }
                break;
            case R.id.id_tv_deposit_event_button:   //立即报名(押金样式)
                // Same flow as the plain sign-up button, for the deposit-style button.
                if (VerificationUtils.isNotLoggedIn(this)) {
                    AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
                } else {
                    if (activity_version == 1){//一代风格
                        AppUtils.initProductAnother(this, "activity", mActivityId);//活动
                    }else { //二代风格
                        new ActivityPeriodsClassDialog(this, itemObj,source,benefit).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                }
                break;
            case R.id.id_sl_activity_poster:   //生成海报
                if (VerificationUtils.isNotLoggedIn(this)) { //判断是否登录
                    // Here the login is started with an empty page name rather than this class's
                    // name.
                    AppUtils.initOneKeyLogin(this, "");
                } else {
                    Intent intent = new Intent(this, EventHomePosterActivity.class);
                    intent.putExtra("activity_id", mActivityId);
                    startActivity(intent);
                }
                break;
            case R.id.id_rl_partial_payment:              //分批付款-状态
            case R.id.id_rl_partial_payment_ehd:
                // The target depends on expire_status: "0" opens the bill for order_sn, any other
                // value opens the batch list, and empty does nothing.
                if (!TextUtils.isEmpty(expire_status)) {
                    Intent intent;
                    if (expire_status.equals("0")) {   //未结清与逾期跳转不同页面
                        intent = new Intent(this, PartialDetailedActivity.class);  //查看账单 order_sn
                        intent.putExtra("order_sn", order_sn);
                        intent.putExtra("product_type", "activity");
                    } else {
                        intent = new Intent(this, MyBatchListActivity.class);  //查看逾期详情
                    }
                    startActivity(intent);
                }
                break;
            case R.id.id_tv_check_rules:
            case R.id.id_tv_check_rule_play:
                // The rule dialog needs a deposit type to know which game's rules to show.
                if (!TextUtils.isEmpty(deposit_type)) {
                    new DepositPlayRuleDialog(this, deposit_type).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();  //查看游戏规则
                }
                break;
            case R.id.id_tv_check_bonus_pool:   //查看奖金池
            case R.id.id_tv_bonus_pool_play:    //更多奖金池
                // The pool screen opens with area_id only when is_pool is set and not "0".
                if (!TextUtils.isEmpty(is_pool) && !is_pool.equals("0")) {   //是否展示
                    Intent intent = new Intent(this, EventDepositPoolActivity.class);
                    intent.putExtra("area_id", area_id);
                    startActivity(intent);
                } else {
                    ToastUtil.showCustomToast(this, "该押金玩法暂未开始", getResources().getColor(R.color.toast_color_correct));
                }
                break;
            default:
                break;
        }
    }

    /***
     * 报名参加前校验
     */
    public void initEventsPurchase() {
        // Pre-checks before sign-up, each ending in a toast when it fails. The stage must be
        // chosen and not "0" when the stage section applies, a class must be chosen when real
        // classes exist, and the participation condition must not block. Only then is
        // initEventsJoinAuthority asked.
        LogUtils.e("LIJIE", "mTimeId----" + mTimeId);
        // The stage checks apply only when time_limit was "1".
        if (mEventsType.equals("1")) {  //选期数
            if (TextUtils.isEmpty(mTimeId)) {
                ToastUtil.showCustomToast(this, "请选择期数", getResources().getColor(R.color.toast_color_error));
                return;
            } else if (mTimeId.equals("0")) {
                ToastUtil.showCustomToast(this, "已过期，不能报名", getResources().getColor(R.color.toast_color_error));
                return;
            }
            // Falls back to the first stage's number when none was stored.
            if (TextUtils.isEmpty(stage) || stage == null) {
                stage = mDatas.get(0).getStage();
            }
        }
        //类型空
        if (!TextUtils.isEmpty(mEventsClassDatas.get(0).getClass_id())) {
            // Checked only when the first class row has a real id; the no-class placeholder has an
            // empty id and skips this.
            if (TextUtils.isEmpty(mClass_name)) {
                ToastUtil.showCustomToast(this, "请选择类型", getResources().getColor(R.color.toast_color_error));
                return;
            }
        }
        // Blocks only when no benefit extra came in, the class has a condition, relatives_data is
        // "1" and can_join is "0".
        if (TextUtils.isEmpty(benefit) && !TextUtils.isEmpty(condition) && !TextUtils.isEmpty(can_join) &&
            condition.equals("1") && relatives_data.equals("1") && can_join.equals("0")) {
            //设置了参与条件且当前用户不符合
            ToastUtil.showCustomToast(this, "该班型需符合条件才能参与", getResources().getColor(R.color.toast_color_error));
            return;
        }

        //检测报名权限
        initEventsJoinAuthority();
    }

    /**
     * 检测是否有权限参加活动
     */
    private void initEventsJoinAuthority() {
        // Asks the server whether this user may join. Stage and class ids default to "0" when
        // unset. If family info is needed and none is on file, the add-relatives popup opens;
        // otherwise available quantity is queried. Non-200 codes pass the message to AppUtils.
        if (!NetStatusUtil.getStatus(EventsHomeDetailsActivity.this)) {
            ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // "0" stands for "no stage" in the request, matching the default noted on the parameter.
        String time_id = "0";
        if (!TextUtils.isEmpty(mTimeId)) {
            time_id = mTimeId;
        }
        String class_id = "0";
        if (!TextUtils.isEmpty(mClass_id)) {
            class_id = mClass_id;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("activity_id", mActivityId);  //活动id 必传
        parameters.put("stage_id", time_id);         //分期id 默认传0
        parameters.put("class_id", class_id);        //班型id 默认传0
        // Copies made for use inside the anonymous subscriber, which can only capture effectively
        // final locals.
        String finalClass_id = class_id;
        String finalTime_id = time_id;
        Subscription joinAuthority = new Novate.Builder(this)
            .addParameters(parameters)
            .baseUrl(RequestPath.SERVER_PATH_I)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)
            .addLog(false)
            .build()
            .post("/api/api/teacher/activity/join_authority", parameters, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  判断活动报名权限---onError" + e);
                }
                @Override
                public void onNext(ResponseBody m) {
                    try {
                        String responseBean = new String(m.bytes());
                        LogUtils.e("--  判断活动报名权限---onNext" + responseBean);
                        JSONObject jsonObject = new JSONObject(responseBean);
                        // An empty or missing "data" object on 200 leads nowhere: neither popup
                        // nor next request.
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject thumbObject = jsonObject.optJSONObject("data");
                            if (thumbObject != null && thumbObject.length() > 0) {
                                // "1" means this class needs family member info.
                                if (thumbObject.getString("relatives_class").equals("1")) {//1-需要家人信息
                                    // With a usable family member on file, the flow continues as
                                    // if no family info were needed.
                                    if (thumbObject.getString("relatives_having").equals("1")) {//1-有可用的家人
                                        initEventsAvailableQuantity(finalTime_id, finalClass_id);
                                    } else {
                                        initAddRelatives();
                                    }
                                } else {//0不需要
                                    initEventsAvailableQuantity(finalTime_id, finalClass_id);
                                }
                            }
                        } else {
                            // The failure message is read from "msg"; a missing key throws and
                            // nothing is shown.
                            String message = jsonObject.getString("msg");
                            AppUtils.initEventsJoinAuthority(EventsHomeDetailsActivity.this, message);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        RxApiManager.get().add("events", joinAuthority);
    }

    /**
     * 查询活动可报名人数
     */
    private void initEventsAvailableQuantity(String time_id, String class_id) {
        // Fetches how many places remain for the stage and class. On 200 it opens
        // EventsActivityInfoActivity with the count and the current selection, price, coupon,
        // deposit and event object; other codes show the server message as a toast.
        if (!NetStatusUtil.getStatus(EventsHomeDetailsActivity.this)) {
            ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("activity_id", mActivityId);  //活动id 必传
        parameters.put("stage_id", time_id);         //分期id 默认传0
        parameters.put("class_id", class_id);        //班型id 默认传0
        Subscription initEventsAvailableQuantity = new Novate.Builder(this)
            .addParameters(parameters)
            .baseUrl(RequestPath.SERVER_PATH_I)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)
            .addLog(false)
            .build()
            .get("/api/api/teacher/activity/available_quantity", parameters, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  获取活动可报名数量---onError" + e);
                }

                @Override
                public void onNext(ResponseBody m) {
                    try {
                        String responseBean = new String(m.bytes());
                        LogUtils.e("--  获取活动可报名数量---onNext" + responseBean);
                        JSONObject jsonObject = new JSONObject(responseBean);
                        // The intent carries values as they are when the response arrives, so a
                        // selection changed meanwhile is what gets sent.
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject thumbObject = jsonObject.getJSONObject("data");
                            // available_quantity must be an integer in the response.
                            int num = thumbObject.getInt("available_quantity");
                            Intent intent = new Intent(EventsHomeDetailsActivity.this, EventsActivityInfoActivity.class);
                            intent.putExtra("activity_id", mActivityId);
                            intent.putExtra("available_quantity", num);
                            intent.putExtra("normal_price", mNormal_price);
                            intent.putExtra("is_stage", is_stage);
                            intent.putExtra("time", mTimeHint);
                            intent.putExtra("stage", stage);
                            intent.putExtra("city", city);
                            intent.putExtra("class_name", mClass_name);
                            intent.putExtra("price", mPrice);
                            intent.putExtra("cost_price", mCost_price);
                            intent.putExtra("vip_price", mVip_price);
                            intent.putExtra("time_id", mTimeId);
                            intent.putExtra("class_id", mClass_id);
                            intent.putExtra("coupon", coupon);
                            intent.putExtra("source", source);
                            intent.putExtra("all_num",mNum);
                            intent.putExtra("apply_num",mAppleNum);
                            // Passing the whole TeacherEvents object compiles only because it is
                            // Serializable or Parcelable.
                            intent.putExtra("mTeacherEvents",mTeacherEvents);
                            intent.putExtra("money", deposit_money);
                            // is_deposit must be an integer string. It comes from optString, so a
                            // detail without the key yields an empty string, which is sent as 0.
                            intent.putExtra("is_deposit", TextUtils.isEmpty(is_deposit) ? 0 : Integer.parseInt(is_deposit));
                            startActivity(intent);
                        } else {
                            String message = jsonObject.getString("msg");
                            ToastUtil.showCustomToast(EventsHomeDetailsActivity.this, message, getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        RxApiManager.get().add("events", initEventsAvailableQuantity);
    }

    /**
     * 设置分享相关参数
     */
    private void setShareContent() {
        // The title prefers share_title, then the event title, then the stored mechanism name. The
        // subtitle prefers share_subheading, then the mechanism introduction.
        String setShare_title = TextUtils.isEmpty(share_title) ? TextUtils.isEmpty(mTitle) ? SharedPreferencesUtil.getMechanismsName(this) : mTitle : share_title;
        String setShare_subtitle = TextUtils.isEmpty(share_subheading) ? SharedPreferencesUtil.getMechanismsIntroduction(this) : share_subheading;
        // Text for the hashtag-style share target: "#mechanism#", then the title, introduction and
        // share URL run together.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + mTitle + SharedPreferencesUtil.getMechanismsIntroduction(this) + mShare_url;
        // The share card links to mShare_url built in intentData.
        web = new UMWeb(mShare_url);
        web.setTitle(setShare_title);
        // Without a share thumbnail, the bundled events icon is used.
        if (TextUtils.isEmpty(share_thumb)) {
            web.setThumb(new UMImage(this, R.mipmap.events_icon));
        } else {
            web.setThumb(new UMImage(this, share_thumb));
        }
        web.setDescription(setShare_subtitle);
    }

    /**
     * 活动已报名用户接口
     */
    private void initRegistered() {
        // Loads the enrolled avatars. It is skipped without an activity id and hidden when counts
        // are switched off (2). The same request is sent with auth headers when a token is stored
        // and without them otherwise. A non-empty list shows the row and count; an empty one hides
        // it.
        if (!TextUtils.isEmpty(mActivityId)) {
            // 2 hides the enrolled row without sending a request.
            if (mIs_show_join_num == 2) {
                id_ll_id_rv_enroll.setVisibility(View.GONE);
            } else {
                Map<String, Object> parameters = new HashMap<>();
                Subscription registered;
                // The two branches differ only in whether AppUtils.getHeader is added.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
                    registered = new Novate.Builder(this)
                        .addParameters(parameters)
                        .baseUrl(RequestPath.SERVER_PATH)         //基本URL
                        .addHeader(AppUtils.getHeader(this))
                        .addCache(false)                               //设置缓存
                        .addLog(false)
                        .build()
                        .get("/v1/actives/join/" + mActivityId, parameters, new BaseSubscriber<ResponseBody>(this) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  已报名接口---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody m) {
                                try {
                                    String responseBean = new String(m.bytes());
                                    LogUtils.e("--  已报名接口---onNext" + responseBean);
                                    JSONObject jsonObject = new JSONObject(responseBean);
                                    // A missing "data" array is treated as empty and hides the
                                    // row; "count" is read as a string for the label.
                                    JSONArray thumbArray = jsonObject.optJSONArray("data");
                                    String count = jsonObject.getString("count");
                                    // Each entry's id and avatar go into an EventsRegistered.
                                    if (thumbArray != null && thumbArray.length() > 0) {
                                        id_ll_id_rv_enroll.setVisibility(View.VISIBLE);
                                        id_buy_already_tip.setVisibility(View.VISIBLE);
                                        mRegisteredList = new ArrayList<>();
                                        for (int i = 0; i < thumbArray.length(); i++) {
                                            JSONObject thumbObject = thumbArray.getJSONObject(i);
                                            EventsRegistered event = new EventsRegistered();
                                            event.setLearn_uid(thumbObject.getString("id"));
                                            event.setLearn_avatar(thumbObject.getString("avatar"));
                                            mRegisteredList.add(event);
                                        }
                                        // After more than nine avatars, one extra entry with an
                                        // empty uid is appended; SearchUserAdapter decides how to
                                        // draw it.
                                        if (mRegisteredList.size() > 9) {
                                            EventsRegistered event = new EventsRegistered();
                                            event.setLearn_uid("");
                                            event.setLearn_avatar("17");
                                            mRegisteredList.add(event);
                                        }
                                        // The label uses the server's total count, which can
                                        // exceed the number of avatars returned.
                                        id_enroll_num.setText("· " + count + "人");
                                        // A new adapter replaces any earlier one on every refresh.
                                        searchUserAdapter = new SearchUserAdapter(EventsHomeDetailsActivity.this, mRegisteredList);
                                        searchUserAdapter.notifyDataSetChanged();
                                        id_rv_enroll.setAdapter(searchUserAdapter);
                                    } else {   //无报名用户
                                        id_ll_id_rv_enroll.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    RxApiManager.get().add("events", registered);
                } else {
                    // Guest variant: the same request without auth headers.
                    registered = new Novate.Builder(this)
                        .addParameters(parameters)
                        .baseUrl(RequestPath.SERVER_PATH)         //基本URL
                        .addCache(false)                               //设置缓存
                        .addLog(false)
                        .build()
                        .get("/v1/actives/join/" + mActivityId, parameters, new BaseSubscriber<ResponseBody>(this) {

                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("--  已报名接口---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody m) {
                                try {
                                    String responseBean = new String(m.bytes());
                                    LogUtils.e("--  已报名接口---onNext" + responseBean);
                                    JSONObject jsonObject = new JSONObject(responseBean);
                                    JSONArray thumbArray = jsonObject.optJSONArray("data");
                                    String count = jsonObject.getString("count");
                                    if (thumbArray != null && thumbArray.length() > 0) {
                                        id_ll_id_rv_enroll.setVisibility(View.VISIBLE);
                                        id_buy_already_tip.setVisibility(View.VISIBLE);
                                        mRegisteredList = new ArrayList<>();
                                        for (int i = 0; i < thumbArray.length(); i++) {
                                            JSONObject thumbObject = thumbArray.getJSONObject(i);
                                            EventsRegistered event = new EventsRegistered();
                                            event.setLearn_uid(thumbObject.getString("id"));
                                            event.setLearn_avatar(thumbObject.getString("avatar"));
                                            mRegisteredList.add(event);
                                        }
                                        if (mRegisteredList.size() > 9) {
                                            EventsRegistered event = new EventsRegistered();
                                            event.setLearn_uid("");
                                            event.setLearn_avatar("17");
                                            mRegisteredList.add(event);
                                        }
                                        id_enroll_num.setText("· " + count + "人");
                                        searchUserAdapter = new SearchUserAdapter(EventsHomeDetailsActivity.this, mRegisteredList);
                                        searchUserAdapter.notifyDataSetChanged();
                                        id_rv_enroll.setAdapter(searchUserAdapter);
                                    } else {   //无报名用户
                                        id_ll_id_rv_enroll.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    RxApiManager.get().add("events", registered);
                }
            }
        }
    }

    /**
     * Kept so the popup's own buttons can dismiss it; each initAddRelatives call replaces it.
     */
    private PopupWindow addRelatives;   //添加家人

    /**
     * 活动添加家人
     */
    public void initAddRelatives() {
        // Shows a full-screen focusable popup. Its add button closes it and opens
        // IncreaseRelativesActivity, and its close icon only dismisses it.
        View this_view = getLayoutInflater().inflate(R.layout.pop_add_relatives_activity, null);
        TextView id_tv_add_relatives = this_view.findViewById(R.id.id_tv_add_relatives);
        ImageView id_iv_add_relatives_delete = this_view.findViewById(R.id.id_iv_add_relatives_delete);
        // Acts only while the popup is showing, so a second tap during dismissal does not open a
        // second screen.
        id_tv_add_relatives.setOnClickListener(view -> {
            if (addRelatives != null) {
                if (addRelatives.isShowing()) {
                    addRelatives.dismiss();
                    Intent intent = new Intent(EventsHomeDetailsActivity.this, IncreaseRelativesActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Closes the popup without starting anything else.
        id_iv_add_relatives_delete.setOnClickListener(view -> {
            if (addRelatives != null) {
                if (addRelatives.isShowing()) {
                    addRelatives.dismiss();
                }
            }
        });
        // The final true makes it focusable, so back closes it and touches do not reach the page
        // below.
        addRelatives = new PopupWindow(this_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);  //true获取焦点
        //设置PopupWindow的背景
        addRelatives.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        addRelatives.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        addRelatives.setFocusable(true);
        addRelatives.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable cd = new ColorDrawable(0x32000000);//默认背景色
        // Replaces the BitmapDrawable set earlier, so this ColorDrawable is the background
        // actually used behind the popup.
        addRelatives.setBackgroundDrawable(cd);
        //居中显示
        addRelatives.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Folds text longer than six lines. The StaticLayout is measured at screen width minus 40 dp.
     * The collapsed text ends in a blue "..全文" and the expanded text in a grey "收起", and taps on
     * the comment title switch between them. Short text is set as is with no click handler.
     */
    private void getLastIndexForLimit(TextView textView, String content) {
        // The TextView's own paint is used so measurement matches how the text will be drawn.
        TextPaint paint = textView.getPaint();
        //可用宽度
        int width = getResources().getDisplayMetrics().widthPixels - dip2px(EventsHomeDetailsActivity.this);
        //StaticLayout类 测量文字排列布局
        StaticLayout staticLayout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        //设置展示文字的最大行数
        int limitLines = 6;
        // Line count at that width decides folding; exactly six lines are shown in full.
        boolean isOverLine = staticLayout.getLineCount() > limitLines; //用于判断是否超过允许展示的最大行数了
        // closeSpan is the full text plus the collapse label, with its last two characters grey.
        if (isOverLine) {
            //全文末尾加上“收起”
            String str = content + "    收起";
            final SpannableString closeSpan = new SpannableString(str);
            //“收起”两字变色
            closeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //截取限制行数内的文本，预留提示语位置
            int lastIndex = Math.max(0, staticLayout.getLineStart(limitLines) - 1 - 10);
            String trim = content.substring(0, lastIndex);
            String showText = trim + "..全文";
            final SpannableString openSpan = new SpannableString(showText);
            // Colors the last four characters, "..全文", blue.
            openSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#576A9A")), showText.length() - 4, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //展示默认行数文本
            textView.setText(openSpan);
            // Selected means the collapsed text is showing: a tap then shows the full text and
            // clears the flag, and the next tap folds it again.
            textView.setOnClickListener(v -> {   //通过isSelected切换展开/收起
                if (v.getId() == R.id.id_tv_title_ec) {
                    if (v.isSelected()) {
                        textView.setText(closeSpan);
                        v.setSelected(false);
                    } else {
                        textView.setText(openSpan);
                        v.setSelected(true);
                    }
                }
            });
            // Marks the initial collapsed state so the first tap expands.
            textView.setSelected(true);   //默认展示收起后的文本
        } else {
            //不超过就直接展示
            textView.setText(content);
            // Clears any toggle left from earlier folded text on the same view.
            textView.setOnClickListener(null);
        }
    }

    /**
     * Converts a fixed 40 dp to pixels for the width reserved by getLastIndexForLimit.
     */
    int dip2px(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. density 2.625 gives 105 + 0.5 =
        // 105.5, which casts to 105.
        return (int) (40 * scale + 0.5f); // 加0.5是为了四舍五入
    }

    /**
     * 活动状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventState(EventState message) {
        // Handles EventState posts: usable coupons are always queried again. For message "1" the
        // detail and enrolled list are reloaded unless the page is second generation.
        LogUtils.e("LIJIE", "活动消息----" + message.getMessage());
        //再次查询优惠券
        initPayUseCoupon();
        // Other messages only trigger the coupon refresh above.
        if (message.getMessage().equals("1")) {
            //二代活动不处理
            if (activity_version == 2){
                return;
            }else {
                // A full reload rebuilds stages and classes, so the picker selections return to
                // their defaults.
                initActivesDetailGet();                           //数据刷新
                initRegistered();                                 //数据刷新
            }
        }
    }

    /**
     * 分批付款消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchesState(BatchesEvent message) {
        // Any batch message re-queries the batch-payment state for this activity.
        LogUtils.e("LIJIE", "分批付款----" + message.getMessage());
        // The result is shown through initBatchUnderway.
        AppUtils.getPaymentBatch(this, "activity", mActivityId);
    }

    /**
     * 活动刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshEventState(EventRefreshEvent message) {
        // Refreshes the enrolled avatars on first-generation pages only, since the second
        // generation never shows them.
        LogUtils.e("LIJIE", "活动刷新----" + message.getMessage());
        if (activity_version == 1) { //一代风格
            //刷新已报名
            initRegistered();
        }
    }

    /**
     * 监听填写信息成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPurchase(EventPurchaseEvent message) {
        // After sign-up details are saved, first-generation pages reload the enrolled avatars.
        LogUtils.e("LIJIE", "信息填写----" + message.getmTimeId());
        if (activity_version == 1) {
            initRegistered();
        }
    }

    /**
     * Results are forwarded to the share SDK, which needs them to finish share and login
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result; this screen does not handle any itself.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the delivery tab is not selected (its underline hidden), nothing else is done. With the
     * tab showing and its fragment present, player orientations are set to landscape full screen
     * and portrait normal, and the shared play/pause hook is called.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a call arriving before views are bound.
        if (id_view_delivery_tag_line_etv != null && id_view_delivery_tag_line_etv.getVisibility() == View.GONE) {
            return;
        } else {
            if (mEventAssociationListFragment != null) {
                //恢复视频播放
                JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                // Orientation settings are static on the player class, so they are set here on
                // every resume.
                JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // Same hook the introduction tab uses when leaving the delivery tab.
                JzvdStd.goOnPlayOnPause();
            }
        }
    }

    /**
     * Mirror of onResume, also limited to the delivery tab with its fragment present, with
     * full-screen orientation set to follow the sensor.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // When the introduction tab is showing, nothing player-related happens.
        if (id_view_delivery_tag_line_etv != null && id_view_delivery_tag_line_etv.getVisibility() == View.GONE) {
            return;
        } else {
            if (mEventAssociationListFragment != null) {
                //暂停视频播放
                JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                // Normal orientation stays portrait; only the full-screen orientation differs from
                // onResume.
                JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JzvdStd.goOnPlayOnPause();
            }
        }
    }

    /**
     * Tears down in this order: open class dialog, both WebViews, share SDK, EventBus
     * registration, and finally the video player if the delivery fragment was ever created.
     */
    @Override
    public void onDestroy() {
        // The dialog is reached through a static field, so it can outlive this screen unless
        // dismissed here.
        super.onDestroy();
        // A class dialog left showing goes with its screen, so AppUtils does not route a later sign-up to it.
        if (ActivityPeriodsClassDialog.instance != null && ActivityPeriodsClassDialog.instance.isShowing()) ActivityPeriodsClassDialog.instance.dismiss();
        // Both views are torn down because either could have received content.
        webViewDestroy(id_wv_events_context_style1);
        webViewDestroy(id_wv_events_context_style2);
        // Releases what the share SDK holds for this activity.
        UMShareAPI.get(this).release();//分享
        // Pairs with the registration in initListener; a destroyed activity left registered would
        // still receive events.
        EventBus.getDefault().unregister(this);
        // Players are released only when the delivery fragment exists.
        if (mEventAssociationListFragment != null) {
            JzvdStd.releaseAllVideos();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back is offered to the video player first; true means the player used it, such as leaving
     * full screen, and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        // Jzvd.backPress is a static call covering any player instance.
        if (Jzvd.backPress()) {
            return;
        } else {
            // Cancels every request tagged "events" so no callback updates a closing screen;
            // initStageDeposit is untagged and not covered.
            RxApiManager.get().cancel("events");
            super.onBackPressed();
        }
    }

    /**
     * Tears a WebView down: empty content, cleared history, removed from its parent, then
     * destroyed. WebView.destroy is meant to be called after the view has left the hierarchy. The
     * null check covers a view that was never bound.
     */
    public void webViewDestroy(WebView webView) {
        if (webView != null) {
            // Loading an empty document first stops the current page's content before the view is
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // History is cleared so nothing of the old page remains in the view.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The last step; the view must not be used after this.
            webView.destroy();
        }
    }
}
