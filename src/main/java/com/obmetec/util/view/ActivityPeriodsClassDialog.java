/*
 * Shows a bottom-anchored dialog in which the user picks a period and a class type of an activity,
 * then starts enrolment. builder() parses the activity JSON into a period list and a class list,
 * binds them to two RecyclerView adapters, pre-selects any list with a single entry and creates
 * the Dialog, so it must run before show, dismiss or the setters. Each period or class click
 * rewrites shared selection fields and recomputes the quota texts and button state, and a class
 * click also fetches a usable coupon. initEventsPurchase checks the selection, then chains a
 * join-authority request and an available-quantity request whose success opens
 * EventsActivityInfoActivity with that selection.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.EventsActivityInfoActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.adapter.EventsAllClassAdapter;
import com.obmetec.view.find.adapter.EventsAllTimeAdapter;
import com.obmetec.view.find.adapter.GiveCouponAdapter;
import com.obmetec.view.find.bean.EventStageClass;
import com.obmetec.view.find.bean.EventsAllTime;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.TeacherEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动 >> 选择期数 >> 选择类型
 *
 */
public class ActivityPeriodsClassDialog implements View.OnClickListener {

    /**
     * Set to the dialog being built each time builder() runs, so code reading it sees the most
     * recent one; nothing in this class clears it.
     */
    public static ActivityPeriodsClassDialog instance;
    /**
     * Created only in builder(); setCancelable, setCanceledOnTouchOutside, show, dismiss,
     * isShowing, onClick and initEventsPurchase all dereference it, so they depend on builder()
     * having run first.
     */
    private Dialog dialog;
    private Context mContext;

    private TextView id_tv_quota_ehd;//剩余名额
    private RecyclerView id_rv_all_time;//所有时间
    /**
     * Written only by isShowThisSelectClass with the per-class applicant count of the chosen
     * period.
     */
    private TextView id_tv_class_ehd;//剩余名额
    private RecyclerView id_rv_all_class;//所有类型
    private TextView id_tv_see_details;//查看详情
    private TextView id_tv_participate;// 立即参与
    private TextView id_tv_deposit_event_button;//立即参与
    /**
     * Written only by initParticipateNum when is_stage is 0: it shows the full notice when
     * applicants reach the quota and is hidden otherwise.
     */
    private TextView id_tv_expire;//失效时间

    /**
     * Source JSON for the whole dialog; when null, builder() skips all parsing and only builds an
     * empty Dialog, leaving both adapters, mTeacherEvents and mActivityId null.
     */
    private JSONObject itemObj;
    private TeacherEvents mTeacherEvents;//活动详情

    /**
     * One EventsAllTime per entry of activity_stage, or a single synthetic entry with id "0" when
     * is_stage is 0; it stays empty when is_stage is non-zero and activity_stage is missing or
     * empty.
     */
    private List<EventsAllTime> mDatas;
    private EventsAllTimeAdapter mAdapter;
    /**
     * Index into mDatas of the chosen period; starts at 0 from the int default, is set to 0 by the
     * single-period pre-selection and to the clicked position by the period listener, and is what
     * class clicks pass to initParticipateNum.
     */
    private int thisSelectPosition;
    /**
     * Sent as the "time" extra: start and end joined by " - ", plus two spaces and the city when a
     * city exists; for example start A, end B and city C give "A - B  C".
     */
    private String mTimeHint;// 选择的时间

    /**
     * Read with getInt in builder(); 0 selects the synthetic single-period path and the flat quota
     * check in initParticipateNum, while any other value reads activity_stage.
     */
    private int is_stage;//是否期数 1是，0否
    /**
     * Id of the chosen period; it is "0" for the synthetic entry, which initEventsPurchase treats
     * as expired when mEventsType is "1", and the requests send "0" in its place when it is empty.
     */
    private String mTimeId;//选择的期数ID
    private String stage;//选择的期数
    private String city;//选择的城市
    private String can_join;//是否强制关联亲友 1 是  0否

    /**
     * Rows shown by mEventsClassAdapter; it holds one placeholder with an empty class_id when
     * activity_class is missing or empty, and initEventsPurchase reads its first entry to decide
     * whether a class must be chosen.
     */
    private List<TeacherEvents> mEventsClassDatas;
    private EventsAllClassAdapter mEventsClassAdapter;
    /**
     * Stays null until a class is chosen, by the single-class pre-selection or a click;
     * returnShowThisClass matches period classes against it, so no per-class quota is found while
     * it is null.
     */
    private String mClass_id;// 选择的类型ID即参与班型ID

    private String mSource;//来源

    /**
     * Only null or empty enables the relatives condition check in initEventsPurchase; any
     * non-empty value, including "0", skips it.
     */
    private String mBenefit;// 是否来源租客我的收益 1 是，0 否
    /**
     * Price text of the first usable coupon from initPayUseCoupon, passed unchanged as the
     * "coupon" extra and possibly null.
     */
    private String coupon;

    private String mClass_name;
    private String mNormal_price; //普通价格
    private String mVip_price; //VIP价格
    /**
     * Sent as the "price" extra: mNormal_price when the user's is_vip is "0", mVip_price for any
     * other value.
     */
    private String mPrice; //正常价格
    private String mCost_price;//成本价
    private String mIsVip;

    /**
     * Starts as "1" from the constructor and is replaced by time_limit in builder(); "1" shows the
     * period section and makes initEventsPurchase require a period.
     */
    private String mEventsType;// 活动类型 1 期数,2 类型

    private String condition; //是否有使用条件 0否，1是
    private String relatives_data;//是否强制亲友 1是，0否
    private String is_deposit;// 1 是  0否
    /**
     * Read from the deposit object only when it has entries; initParticipateNum compares it with
     * "1" to pick the refund label over the bonus label when a deposit applies.
     */
    private String deposit_type;//押金类型
    /**
     * Comes from the chosen class's deposit_money, or from the money field of the deposit object
     * when there are no classes; sent as the "money" extra.
     */
    private String deposit_money;

    /**
     * Parsed from is_show_join_num: 1 lets initQuoTaHint show the period count, 2 makes
     * isShowThisSelectClass hide the class count, so 0 keeps the class count but hides the period
     * count.
     */
    private int mIs_show_join_num;
    private int mIs_give_good;
    /**
     * mAppleNum and mNum hold the applicant count and quota last stored by initParticipateNum,
     * from the matching period class or else the period itself; they keep earlier values when
     * nothing is selected and are sent as apply_num and all_num.
     */
    private int mAppleNum;
    private int mNum;
    /**
     * Sum of apply_num over every class of every period in activity_stage, added during builder()
     * and not reset, so a second builder() call adds the counts again; classes with 3 and 5 in one
     * period and 2 in another give 10.
     */
    public int mOccupiedNum = 0;

    /**
     * Only stores the arguments; mEventsType defaults to "1" here so it has a value even when
     * itemObj is null and builder() skips parsing.
     */
    public ActivityPeriodsClassDialog(Context context, JSONObject itemObj, String source, String benefit) {
        this.mContext = context;
        this.itemObj = itemObj;
        this.mSource = source;
        this.mBenefit = benefit;
        mEventsType = "1";
    }


    /**
     * Inflates the view, parses itemObj, wires both lists and creates the Dialog, then returns
     * this for chaining. Parsing runs in order: activity fields, periods, deposit type, period
     * pre-selection, classes, class pre-selection, coupon hint. A JSONException stops at the
     * failing key, keeps the earlier steps and still creates the Dialog.
     */
    public ActivityPeriodsClassDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_activity_periods_class, null);
        instance = this;
        // 初始化控件
        ImageView id_iv_give_course_back = view.findViewById(R.id.id_iv_give_course_back);
        id_tv_quota_ehd = view.findViewById(R.id.id_tv_quota_ehd);
        id_rv_all_time = view.findViewById(R.id.id_rv_all_time);

        id_tv_class_ehd = view.findViewById(R.id.id_tv_class_ehd);
        id_rv_all_class = view.findViewById(R.id.id_rv_all_class);
        id_tv_see_details = view.findViewById(R.id.id_tv_see_details);

        id_tv_participate = view.findViewById(R.id.id_tv_participate);

        id_tv_expire = view.findViewById(R.id.id_tv_expire);
        LinearLayout id_ll_time_ehd = view.findViewById(R.id.id_ll_time_ehd);
        View id_view_line = view.findViewById(R.id.id_view_line);
        id_tv_deposit_event_button = view.findViewById(R.id.id_tv_deposit_event_button);
        ImageView id_iv_event_enroll = view.findViewById(R.id.id_iv_event_enroll);
        TextView id_tv_coupon_condition = view.findViewById(R.id.id_tv_coupon_condition);
        TextView id_tv_time_title = view.findViewById(R.id.id_tv_time_title);
        TextView id_tv_class_title = view.findViewById(R.id.id_tv_class_title);


        // The participate and deposit buttons are handled by the same case in onClick.
        id_tv_participate.setOnClickListener(this);
        id_iv_give_course_back.setOnClickListener(this);
        id_tv_deposit_event_button.setOnClickListener(this);


        // 设置RecyclerView布局管理器
        id_rv_all_time.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_all_class.setLayoutManager(new LinearLayoutManager(mContext));

        if (itemObj != null) {
            try {

                // Required keys use getString, so a missing one throws JSONException and aborts
                // all remaining parsing; the optString keys yield "" instead.
                mTeacherEvents = new TeacherEvents();
                mTeacherEvents.setId(itemObj.getString("id")); // 活动id
                mTeacherEvents.setTeacher_id(itemObj.getString("teacher_id")); // 老师id
                mTeacherEvents.setMechanism_id(itemObj.getString("mechanism_id")); // 机构id
                mTeacherEvents.setTitle(itemObj.getString("title")); // 活动名称
                mTeacherEvents.setThumb(itemObj.getString("thumb")); // 活动主图
                mTeacherEvents.setStart_time(itemObj.optString("start_time")); // 活动开始时间
                mTeacherEvents.setEnd_time(itemObj.optString("end_time")); // 活动结束时间
                mTeacherEvents.setExpire_time(itemObj.optString("expire_time")); // 活动过期时间
                mTeacherEvents.setNormal_price(itemObj.getString("normal_price")); // 正常价格
                mTeacherEvents.setVip_price(itemObj.getString("vip_price")); // VIP价格
                mTeacherEvents.setPhone(itemObj.getString("phone")); // 手机号
                mTeacherEvents.setIs_charge(itemObj.getString("is_charge")); // 是否收费
                mTeacherEvents.setTime_limit(itemObj.optString("time_limit")); // 是否期数，1是
                mTeacherEvents.setShare_url(itemObj.getString("share_url")); // 分享链接
                mTeacherEvents.setIs_expire(itemObj.getString("is_expire")); // 是否过期
                mTeacherEvents.setActivity_type(itemObj.getString("activity_type")); // 活动类型
                mTeacherEvents.setIs_vip(itemObj.getString("is_vip")); // 租户是否vip
                mTeacherEvents.setCost_name(itemObj.getString("cost_name")); // 费用名称
                mTeacherEvents.setIs_give_goods(itemObj.optString("is_give_goods")); // 是否赠送货品 1赠送
                mTeacherEvents.setIs_show_join_num(itemObj.getString("is_show_join_num")); // 是否显示报名数 1显示
                mTeacherEvents.setExpire_days(itemObj.getString("expire_days")); // 课程参课后N天过期
                mTeacherEvents.setPropagate(itemObj.getString("propagate")); // 推播
                mTeacherEvents.setIs_ranking(itemObj.getString("is_ranking")); // 是否支持排名
                mTeacherEvents.setButton_name(itemObj.getString("button_name")); // 活动按钮文字
                mTeacherEvents.setIs_poster(itemObj.getString("is_poster")); // 是否列入海报
                mTeacherEvents.setIs_joined(itemObj.getInt("is_joined")); // 我是否报名过此活动 大于0是
                mTeacherEvents.setDesc(itemObj.getString("desc")); // 详情
                mTeacherEvents.setJoin_total(itemObj.getString("join_total")); // 统计活动人数
                mTeacherEvents.setAgent_give_this_activity(itemObj.getString("agent_give_this_activity")); // 赠送该活动货品
                mTeacherEvents.setActivity_discount_price(itemObj.getString("activity_discount_price")); // 活动捆绑商品折扣价

                // Kept as raw text because initParticipateNum and the final intent test it for
                // empty or "0" rather than parsing it here.
                is_deposit = itemObj.optString("is_deposit");

                mActivityId = mTeacherEvents.getId();
                // Both flags are parsed with Integer.parseInt, so they must arrive as integer
                // text.
                mIs_show_join_num = Integer.parseInt(mTeacherEvents.getIs_show_join_num());
                mIs_give_good = Integer.parseInt(mTeacherEvents.getIs_give_goods());
                mIsVip = mTeacherEvents.getIs_vip();
                // 1 按期数显示时间选择
                mEventsType = mTeacherEvents.getTime_limit();
                // time_limit is read with optString, so a missing key gives "" and hides the
                // period section like any value other than "1".
                if (mEventsType.equals("1")) {
                    id_ll_time_ehd.setVisibility(View.VISIBLE);
                } else {
                    id_view_line.setVisibility(View.GONE);
                    id_ll_time_ehd.setVisibility(View.GONE);
                }

                // The enrolled badge shows whenever is_joined is non-zero.
                if (mTeacherEvents.getIs_joined() == 0) {
                    id_iv_event_enroll.setVisibility(View.GONE);
                } else {
                    id_iv_event_enroll.setVisibility(View.VISIBLE);
                }

                //判断是否有期数
                is_stage = itemObj.getInt("is_stage"); //是否期数 1是，0否
                mDatas = new ArrayList<>();
                // Without periods one synthetic entry stands in, built from the top-level times,
                // quota, applicants and city, with id "0" and stage "1"; the section title becomes
                // "类型" and the class title is hidden.
                if (is_stage == 0) {//没有期数
                    EventsAllTime eventsTime = new EventsAllTime();
                    eventsTime.setId("0");
                    eventsTime.setStage("1");
                    eventsTime.setStart_time(itemObj.optString("start_time"));
                    eventsTime.setEnd_time(itemObj.optString("end_time"));
                    eventsTime.setApply_num(itemObj.getString("apply_num")); // 没有期数 报名人数
                    eventsTime.setNum(itemObj.getString("num"));                 // 没有期数 总名额
                    eventsTime.setCity(itemObj.getString("city"));               // 没有期数 活动城市

                    mDatas.add(eventsTime);

                    id_tv_time_title.setText("类型");
                    id_tv_class_title.setVisibility(View.GONE);

                } else {//有期数
                    JSONArray jsonArray = itemObj.optJSONArray("activity_stage");
                    // An absent or empty activity_stage leaves mDatas empty, which later skips
                    // initAllTime so mAdapter stays null.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_tv_time_title.setText("期数");
                        id_tv_class_title.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            //期数
                            EventsAllTime eventsTime = new EventsAllTime();
                            eventsTime.setId(jsonObject.getString("id"));
                            eventsTime.setStage(jsonObject.getString("stage"));
                            eventsTime.setStart_time(jsonObject.getString("start_time"));
                            eventsTime.setEnd_time(jsonObject.getString("end_time"));
                            eventsTime.setApply_num(jsonObject.getString("apply_num"));   //报名人数
                            eventsTime.setNum(jsonObject.getString("num"));               //总名额
                            eventsTime.setCity(jsonObject.getString("city"));

                            mDatas.add(eventsTime);

                            // Each period gets its own list of per-class quota and applicants
                            // keyed by class_id; setStageClass only runs when stageClass is
                            // non-empty, so a period without classes keeps a null list, which
                            // initParticipateNum and isShowThisSelectClass test for.
                            List<EventStageClass> stageClassList = new ArrayList<>();
                            //班型
                            JSONArray classJsonArray = jsonObject.optJSONArray("stageClass");
                            if (classJsonArray != null && classJsonArray.length() > 0) {
                                for (int j = 0; j < classJsonArray.length(); j++) {
                                    JSONObject classJsonObject = classJsonArray.getJSONObject(j);
                                    EventStageClass stageClass = new EventStageClass();
                                    stageClass.setClass_id(classJsonObject.getString("class_id")); // 班型ID
                                    stageClass.setNum(classJsonObject.getString("num")); //  总名额
                                    stageClass.setApply_num(classJsonObject.getString("apply_num")); //  报名人数
                                    stageClass.setStage_id(classJsonObject.getString("stage_id")); // 期数ID

                                    stageClassList.add(stageClass);

                                    // apply_num must be integer text here; each class's count goes
                                    // into the mOccupiedNum total.
                                    int mApplyNum = Integer.parseInt(classJsonObject.getString("apply_num"));
                                    mOccupiedNum += mApplyNum;
                                }
                                //班型
                                eventsTime.setStageClass(stageClassList);
                            }

                        }
                    }
                }

                //押金类型
                JSONObject depositObject = itemObj.optJSONObject("deposit");
                // deposit_type stays null when the deposit object is missing or empty.
                if (depositObject != null && depositObject.length() > 0) {
                    deposit_type = depositObject.getString("deposit_type");
                }

                // initAllTime needs at least one period; mAdapter is not created otherwise.
                if (mDatas != null && mDatas.size() > 0) {
                    initAllTime();
                }
                // 当只有一个时间时，自动选中
                if (mDatas != null && mDatas.size() == 1) {
                    // A single period is pre-selected by filling the same fields a click would,
                    // except that mTimeHint is only built when both times are non-empty, whereas a
                    // click always builds it.
                    String stime = mDatas.get(0).getStart_time();
                    String etime = mDatas.get(0).getEnd_time();
                    city = mDatas.get(0).getCity();
                    mTimeId = mDatas.get(0).getId();
                    stage = mDatas.get(0).getStage();
                    if (!TextUtils.isEmpty(stime) && !TextUtils.isEmpty(etime)) {
                        if (TextUtils.isEmpty(city)) {
                            mTimeHint = stime + " - " + etime;
                        } else {
                            mTimeHint = stime + " - " + etime + "  " + city;
                        }
                    }

                    // Marking the adapter selection is what lets initParticipateNum count the
                    // period quota instead of skipping it.
                    thisSelectPosition = 0;
                    mAdapter.selectedPosition = 0;

                    // On a first build mEventsClassAdapter is still null here, so this call hides
                    // the class count, as mIs_show_join_num 2 would anyway.
                    isShowThisSelectClass();

                    // mClass_id is still null at this point, so for a period with classes nothing
                    // matches and the period-level quota is used.
                    initParticipateNum(thisSelectPosition);

                } else {
                    // Position 0 is passed as a default: with is_stage 0 the quota of entry 0 is
                    // read directly, otherwise the period quota still waits for
                    // mAdapter.selectedPosition to be other than -1.
                    initParticipateNum(0);
                }


                mEventsClassDatas = new ArrayList<>();
                List<EventStageClass> mStageClassList = new ArrayList<>();
                // 活动班型
                JSONArray activityArray = itemObj.optJSONArray("activity_class");
                // Each activity_class entry becomes a TeacherEvents row carrying prices,
                // conditions, deposit and gift data, with coupon_data entries turned into
                // EventStageClass items set on the row.
                if (activityArray != null && activityArray.length() > 0) {
                    for (int k = 0; k < activityArray.length(); k++) {
                        JSONObject activityObject = activityArray.getJSONObject(k);
                        TeacherEvents events = new TeacherEvents();
                        events.setClass_name(activityObject.getString("class_name")); // 班型名称
                        events.setNormal_price(activityObject.getString("normal_price")); // 班型普通价格
                        events.setVip_price(activityObject.getString("vip_price")); // 班型VIP价格
                        events.setClass_id(activityObject.getString("class_id")); // 班型ID
                        events.setCost_price(activityObject.getString("cost_price")); // 班型成本价格
                        events.setCondition(activityObject.getString("condition")); // 班型是否使用条件 0否，1是
                        events.setRelatives_data(activityObject.getString("relatives_data")); // 班型关联课程 0否，1是
                        events.setCan_join(activityObject.getString("can_join")); // 班型是否强制关联亲友 1 是  0否
                        events.setIs_give(activityObject.getString("is_give")); // 班型买一赠一 1是  0否
                        events.setClass_description(activityObject.getString("class_description")); // 班型描述
                        events.setCoupon(activityObject.getInt("coupon")); // 班型 coupon=0 无优惠 是1有优惠
                        events.setGive_num(activityObject.getString("give_num")); // 班型赠送数量
                        events.setDiscount_price(activityObject.getString("discount_price")); // 班型 优惠总价
                        events.setIs_have_giveway(activityObject.getInt("is_have_giveway")); // 是否赠送该类型 1 是
                        events.setAgent_give_this_type(activityObject.getString("agent_give_this_type")); // 赠送的名称
                        events.setGive_agent_name(activityObject.getString("give_agent_name")); // 赠送的身份名称
                        events.setIs_deposit(activityObject.getString("is_deposit")); // 押金
                        events.setDeposit_money(activityObject.getString("deposit_money")); // 押金

                        //优惠券
                        JSONArray couponArray = activityObject.optJSONArray("coupon_data");
                        if (couponArray != null && couponArray.length() > 0) {
                            for (int c = 0; c < couponArray.length(); c++) {
                                JSONObject couponObject = couponArray.getJSONObject(c);
                                EventStageClass stageClass = new EventStageClass();
                                stageClass.setId(couponObject.getString("id"));
                                stageClass.setType(couponObject.getString("type"));
                                stageClass.setPrice(couponObject.getString("price"));
                                stageClass.setFull_price(couponObject.getString("full_price"));
                                stageClass.setGoods_name(couponObject.getString("goods_name"));
                                mStageClassList.add(stageClass);
                            }
                            events.setCoupon_data(mStageClassList);
                        }

                        mEventsClassDatas.add(events);
                    }

                    // The activity-level is_vip and is_charge are passed through to the class
                    // adapter.
                    initAllClass(itemObj.getString("is_vip"), itemObj.getString("is_charge"));

                    // A single class is pre-selected the way a click would: its fields are copied,
                    // the adapter selection set to 0, count and button refreshed for the current
                    // period, a coupon fetched and mPrice chosen.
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

                        mEventsClassAdapter.selectedPosition = 0;
                        isShowThisSelectClass();
                        initParticipateNum(thisSelectPosition);

                        initPayUseCoupon();

                        if (mIsVip.equals("0")) {
                            mPrice = mNormal_price;
                        } else {  // vip价格
                            mPrice = mVip_price;
                        }

                    } else {
                        // With several classes nothing is chosen, so mClass_id stays null and the
                        // button and quota fall back to the period level.
                        initParticipateNum(0);
                    }

                } else {
                    // Without classes a placeholder row carries the activity-level prices, gift
                    // name and deposit; its empty class_id lets initEventsPurchase skip the class
                    // check, and mClass_id stays null so the requests send class_id "0".
                    TeacherEvents events = new TeacherEvents();
                    events.setClass_name("");
                    events.setNormal_price(itemObj.getString("normal_price"));
                    events.setVip_price(itemObj.getString("vip_price"));
                    events.setActivity_discount_price(itemObj.getString("activity_discount_price")); // 活动捆绑商品折扣价
                    events.setClass_id("");
                    events.setCost_price("");
                    events.setAgent_give_this_type(itemObj.getString("agent_give_this_activity")); // 赠送的名称
                    events.setIs_deposit(is_deposit);
                    if (depositObject != null && depositObject.length() > 0) {
                        // deposit_money stays null when there is no deposit object.
                        deposit_money = depositObject.optString("money");
                        events.setDeposit_money(deposit_money);
                    }
                    mEventsClassDatas.add(events);

                    initAllClass(itemObj.getString("is_vip"), itemObj.getString("is_charge"));

                    // No class will set the prices here, so they come from the top level;
                    // mCost_price and mClass_name stay null.
                    mNormal_price = itemObj.getString("normal_price");
                    mVip_price = itemObj.getString("vip_price");

                    if (mIsVip.equals("0")) {//普通价格
                        mPrice = mNormal_price;
                    } else {  // vip价格
                        mPrice = mVip_price;
                    }

                }

                // The hint reads price_limit: empty or "0" means a flat discount, so price 10
                // gives "减10元"; otherwise full_price 100 and price 10 give "满100减10".
                // Html.fromHtml renders the font tag so the amount is coloured.
                JSONObject couponObject = itemObj.optJSONObject("this_activity_coupon");
                if (couponObject != null && couponObject.length() > 0) {
                    String price = couponObject.getString("price");
                    String full_price = couponObject.getString("full_price");
                    String price_limit = couponObject.getString("price_limit");
                    id_tv_coupon_condition.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(price_limit) || price_limit.equals("0")) {
                        id_tv_coupon_condition.setText(Html.fromHtml("当前可用 <font color='#FF7A2E'>减" + price + "元</font> 优惠券"));
                    } else {
                        id_tv_coupon_condition.setText(Html.fromHtml("当前可用 <font color='#FF7A2E'>满" + full_price + "减" + price + "</font> 优惠券"));
                    }


                } else {
                    id_tv_coupon_condition.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                // Only JSONException is caught; the stack trace is printed and construction
                // continues to the Dialog with whatever was parsed.
                e.printStackTrace();
            }
        }

        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);

        // 设置弹出框的宽度
        Window dialogWindow = dialog.getWindow();
        // getWindow can return null; when present the window is widened to the full display width
        // and anchored to the bottom of the screen.
        if (dialogWindow != null) {

            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth(); // 宽度为屏幕宽度
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }

        // Returning this lets callers chain setCancelable, setCanceledOnTouchOutside and show.
        return this;
    }


    /**
     * Builds the period adapter over mDatas and attaches its click handler; the trailing 2 is
     * passed to EventsAllTimeAdapter as given.
     */
    private void initAllTime() {
        mAdapter = new EventsAllTimeAdapter(mContext, mDatas, 2);
        mAdapter.notifyDataSetChanged();
        id_rv_all_time.setAdapter(mAdapter);
        initAllTimeEvent();
    }


    /**
     * 时间点击事件
     */
    private void initAllTimeEvent() {
        // A period click updates selection state and mTimeHint, tells an EventsHomeDetailsActivity
        // host the current class and period through initStageDeposit, then refreshes the class
        // count, the button and the class list, since per-class quotas depend on the period.
        mAdapter.setOnItemClickListener((view, position) -> {
            mAdapter.clearSelection(position);
            mAdapter.notifyDataSetChanged();

            thisSelectPosition = position;

            String stime = mDatas.get(position).getStart_time();
            String etime = mDatas.get(position).getEnd_time();

            city = mDatas.get(position).getCity();
            mTimeId = mDatas.get(position).getId();
            stage = mDatas.get(position).getStage();

            if (TextUtils.isEmpty(city)) {
                mTimeHint = stime + " - " + etime;
            } else {
                mTimeHint = stime + " - " + etime + "  " + city;
            }
            // mClass_id may still be null here if no class has been chosen.
            if (mContext instanceof EventsHomeDetailsActivity) {
                ((EventsHomeDetailsActivity) mContext).initStageDeposit(mClass_id, mTimeId);
            }

            isShowThisSelectClass();
            initParticipateNum(thisSelectPosition);
            // mEventsClassAdapter is created in both class branches of builder(), so after a full
            // parse it exists when this listener fires.
            mEventsClassAdapter.notifyDataSetChanged();

        });
    }

    /**
     * 显示按钮及剩余名额
     *
     * @param position 选择的时间
     */
    private void initParticipateNum(int position) {
        // Sets the button label and visibility, then the quota state for the period at position.
        // For the label a non-empty button_name wins and only decides between the normal and
        // deposit button; otherwise is_give_goods 1 gives "立即预约", then an empty or "0" is_deposit
        // gives "立即购买", and any other is_deposit shows the deposit button labelled by
        // deposit_type.
        LogUtils.e("LIJIE", "is_stage---" + is_stage);
        LogUtils.e("LIJIE", "position---" + position);
        if (position == -1) {
            return;
        }

        // Each call first restores a visible, clickable participate button, so a full state left
        // by an earlier selection is cleared before the new one is evaluated.
        id_tv_participate.setClickable(true);
        id_tv_see_details.setVisibility(View.GONE);

        id_tv_participate.setVisibility(View.VISIBLE);
        String buttonName = mTeacherEvents.getButton_name();

        if (TextUtils.isEmpty(buttonName)) {
            // This branch leaves the deposit button's visibility as it was.
            if (mIs_give_good == 1) {
                id_tv_participate.setText("立即预约");
            } else {

                if (TextUtils.isEmpty(is_deposit) || is_deposit.equals("0")) {
                    id_tv_participate.setText("立即购买");
                    id_tv_participate.setVisibility(View.VISIBLE);
                    id_tv_deposit_event_button.setVisibility(View.GONE);
                } else {
                    id_tv_participate.setVisibility(View.GONE);
                    id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                    // deposit_type "1" labels the button with the deposit refund, any other value
                    // with bonus sharing.
                    if (deposit_type.equals("1")) {
                        id_tv_deposit_event_button.setText("立即报名 退押金");
                    } else {
                        id_tv_deposit_event_button.setText("立即报名 瓜分奖金");
                    }
                }

            }

        } else {
            if (TextUtils.isEmpty(is_deposit) || is_deposit.equals("0")) {
                id_tv_participate.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setVisibility(View.GONE);
                id_tv_participate.setText(buttonName);
            } else {
                id_tv_participate.setVisibility(View.GONE);
                id_tv_deposit_event_button.setVisibility(View.VISIBLE);
                id_tv_deposit_event_button.setText(buttonName);
            }
        }


        if (mDatas != null && mDatas.size() > 0) {

            // No periods: the quota comes straight from the synthetic entry; num 0 means
            // unlimited, and num 30 with 30 applicants shows "活动人数已满" in id_tv_expire while the
            // participate button stays clickable.
            if (is_stage == 0) { // 没有期数

                mNum = Integer.parseInt(mDatas.get(position).getNum());
                mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());

                if (Integer.parseInt(mDatas.get(position).getNum()) == 0) {// 名额 0 表示不限
                    id_tv_expire.setVisibility(View.GONE);
                } else if (Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt(mDatas.get(position).getNum())) {
                    //报名人数达到总名额即为报满
                    id_tv_expire.setText("活动人数已满");
                    id_tv_expire.setVisibility(View.VISIBLE);
                } else {
                    id_tv_expire.setVisibility(View.GONE);
                }
            } else { // 有期数显示

                // With periods the most specific quota wins: the chosen class within this period
                // when it matches mClass_id and a class is selected, otherwise the period's own
                // totals when a period is selected; when the relevant selection is -1 nothing
                // changes and mNum and mAppleNum keep their earlier values.
                if (mDatas.get(position).getStageClass() != null) {

                    EventStageClass mStageClass = returnShowThisClass(mDatas.get(position).getStageClass());
                    if (mStageClass != null) {
                        if (mEventsClassAdapter.selectedPosition == -1) {

                        } else {
                            // These locals shadow the fields, so the fields are written explicitly
                            // through this.
                            int mNum = Integer.parseInt(mStageClass.getNum());
                            int mApplyNum = Integer.parseInt(mStageClass.getApply_num());

                            this.mNum = mNum;
                            this.mAppleNum = mApplyNum;

                            // Class quota 0 means unlimited; num 20 with 20 applicants relabels
                            // the button "已满 请选择其它类型" and disables clicks. initQuoTaHint is not
                            // called on this path, since isShowThisSelectClass shows the class
                            // count.
                            if (mNum == 0) {// 有期数的名额 0 表示不限
                                id_tv_participate.setClickable(true);
                            } else if (mApplyNum >= mNum) {
                                //报名人数达到总名额即为报满
                                id_tv_participate.setText("已满 请选择其它类型");
                                id_tv_participate.setClickable(false);
                            } else {
                                id_tv_participate.setClickable(true);
                            }
                        }

                    } else {
                        // No class of this period matches mClass_id, for example before any class
                        // is chosen, so the period totals are used and shown through
                        // initQuoTaHint.
                        if (mAdapter.selectedPosition == -1) {

                        } else {

                            mNum = Integer.parseInt(mDatas.get(position).getNum());
                            mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());
                            initQuoTaHint(Integer.parseInt(mDatas.get(position).getNum()), Integer.parseInt(mDatas
                                    .get(position).getApply_num()));

                            if (Integer.parseInt(mDatas.get(position).getNum()) == 0) {// 有期数的名额 0 表示不限
                                id_tv_participate.setClickable(true);
                            } else if (Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt
                                    (mDatas.get(position).getNum())) {
                                //报名人数达到总名额即为报满
                                id_tv_participate.setText("已满 请选择其它期数");
                                id_tv_participate.setClickable(false);
                            } else {
                                id_tv_participate.setClickable(true);
                            }

                        }
                    }

                } else {
                    // A period with no class list uses the same period-level check.
                    if (mAdapter.selectedPosition == -1) {

                    } else {

                        mNum = Integer.parseInt(mDatas.get(position).getNum());
                        mAppleNum = Integer.parseInt(mDatas.get(position).getApply_num());
                        initQuoTaHint(Integer.parseInt(mDatas.get(position).getNum()), Integer.parseInt(mDatas
                                .get(position).getApply_num()));

                        if (Integer.parseInt(mDatas.get(position).getNum()) == 0) {// 有期数的名额 0 表示不限
                            id_tv_participate.setClickable(true);
                        } else if (Integer.parseInt(mDatas.get(position).getApply_num()) >= Integer.parseInt(mDatas
                                .get(position).getNum())) {
                            //报名人数达到总名额即为报满
                            id_tv_participate.setText("已满 请选择其它期数");
                            id_tv_participate.setClickable(false);
                        } else {
                            id_tv_participate.setClickable(true);
                        }

                    }
                }
            }


        }

        LogUtils.e("LIJIE", "mNum---" + mNum);
        LogUtils.e("LIJIE", "mAppleNum---" + mAppleNum);
    }


    /**
     * 特殊情况 动态提示信息
     */
    public void initQuoTaHint(int num, int apply_num) {
        // Shows "本期人数:applicants/quota" only for a limited quota with mIs_show_join_num 1; num 50
        // with 12 applicants shows "本期人数:12/50", while num 0, meaning unlimited, hides it.
        if (num > 0) {
            if (mIs_show_join_num == 1) {
                id_tv_quota_ehd.setVisibility(View.VISIBLE);
                id_tv_quota_ehd.setText("本期人数:" + apply_num + "/" + num);
            } else {
                id_tv_quota_ehd.setVisibility(View.GONE);
            }
        } else {
            id_tv_quota_ehd.setVisibility(View.GONE);
        }

    }


    /**
     * Creates the class adapter with the activity's is_vip and is_charge and the mode 2 as given,
     * then attaches both click listeners.
     */
    private void initAllClass(String is_vip, String is_charge) {
        mEventsClassAdapter = new EventsAllClassAdapter(mContext, mEventsClassDatas, is_vip, is_charge, 2);
        mEventsClassAdapter.notifyDataSetChanged();
        id_rv_all_class.setAdapter(mEventsClassAdapter);
        initAllClassEvent();
    }


    /**
     * 初始化类型点击事件
     */
    private void initAllClassEvent() {
        // The one-click listener selects a class; the plain item click listener set below opens
        // the discount popup for that row instead.
        mEventsClassAdapter.setOnItemOneClickListener((view, position) -> {

            mEventsClassAdapter.clearSelection(position);
            mEventsClassAdapter.notifyDataSetChanged();

            // mClass_id must be set before the refresh calls below, since isShowThisSelectClass,
            // initParticipateNum and the coupon request all read it.
            mClass_id = mEventsClassDatas.get(position).getClass_id();
            can_join = mEventsClassDatas.get(position).getCan_join();
            condition = mEventsClassDatas.get(position).getCondition();
            mNormal_price = mEventsClassDatas.get(position).getNormal_price();
            mVip_price = mEventsClassDatas.get(position).getVip_price();
            mCost_price = mEventsClassDatas.get(position).getCost_price();
            mClass_name = mEventsClassDatas.get(position).getClass_name();
            relatives_data = mEventsClassDatas.get(position).getRelatives_data();
            deposit_money = mEventsClassDatas.get(position).getDeposit_money();
            // The host activity receives the new class with whatever period is selected, possibly
            // a null mTimeId.
            if (mContext instanceof EventsHomeDetailsActivity) {
                ((EventsHomeDetailsActivity) mContext).initStageDeposit(mClass_id, mTimeId);
            }
            isShowThisSelectClass();
            // Re-evaluates the button for the chosen period, now matched against this class's
            // quota.
            initParticipateNum(thisSelectPosition);
            // coupon becomes null at once and is refilled only when the response for this class
            // arrives.
            initPayUseCoupon();

            if (mIsVip.equals("0")) {//普通价格
                mPrice = mNormal_price;
            } else {  // vip价格
                mPrice = mVip_price;
            }
        });

        mEventsClassAdapter.setOnItemClickListener((view, position) -> initActivityDiscount(view, position));

    }

    /**
     * 判断显示名额即时状态
     */
    private void isShowThisSelectClass() {
        // The class count is hidden when mIs_show_join_num is 2, or when there is no period, class
        // adapter, class selection or matching period class; otherwise it shows
        // "此类型人数：applicants/quota", such as "此类型人数：4/10", or empty text if either value is empty.
        if (mIs_show_join_num == 2) {
            id_tv_class_ehd.setVisibility(View.GONE);
        } else {

            if (thisSelectPosition == -1) {
                id_tv_class_ehd.setVisibility(View.GONE);
                return;
            }

            if (mEventsClassAdapter != null) {
                if (mEventsClassAdapter.selectedPosition == -1) {
                    id_tv_class_ehd.setVisibility(View.GONE);
                } else {
                    // Reads mDatas at thisSelectPosition, so mDatas must hold that index.
                    if (mDatas.get(thisSelectPosition).getStageClass() != null) {

                        if (returnShowThisClass(mDatas.get(thisSelectPosition).getStageClass()) != null) {

                            EventStageClass mStageClass = returnShowThisClass(mDatas.get(thisSelectPosition)
                                    .getStageClass());

                            if (mStageClass != null) {
                                String join_num = mStageClass.getApply_num();//活动人数
                                String num = mStageClass.getNum();        // 活动名额

                                id_tv_class_ehd.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(join_num) || TextUtils.isEmpty(num)) {
                                    id_tv_class_ehd.setText("");
                                } else {
                                    id_tv_class_ehd.setText("此类型人数：" + join_num + "/" + num);
                                }
                            }

                        } else {
                            id_tv_class_ehd.setVisibility(View.GONE);
                        }

                    } else {
                        id_tv_class_ehd.setVisibility(View.GONE);
                    }

                }
            } else {
                id_tv_class_ehd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear scan returning the first period class whose class_id equals mClass_id, or null; a
     * null mClass_id matches nothing because String.equals(null) is false. The list itself must be
     * non-null.
     */
    private EventStageClass returnShowThisClass(List<EventStageClass> mStageClassList) {
        for (int i = 0; i < mStageClassList.size(); i++) {
            if (mStageClassList.get(i).getClass_id().equals(mClass_id)) {
                return mStageClassList.get(i);
            }
        }
        return null;
    }

    /**
     * 活动赠送该活动弹出框
     */
    private void initActivityGift(View view, int position) {
        // Builds a gift popup for a class row: buy-one-get-N when is_give is "1", the granted
        // identity name, and a coupon list from coupon_data.
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.pop_activity_gift, null);

        // 初始化控件
        TextView id_tv_gift_check = viewPop.findViewById(R.id.id_tv_gift_check);
        TextView id_tv_give_identity = viewPop.findViewById(R.id.id_tv_give_identity);
        TextView id_tv_give_coupon_number = viewPop.findViewById(R.id.id_tv_give_coupon_number);
        RelativeLayout id_rl_gift_buy = viewPop.findViewById(R.id.id_rl_gift_buy);
        RecyclerView id_rv_coupon_list = viewPop.findViewById(R.id.id_rv_coupon_list);
        id_rv_coupon_list.setLayoutManager(new LinearLayoutManager(mContext)); //设置RecyclerView布局管理器

        String is_give = mEventsClassDatas.get(position).getIs_give();//班型买一赠一 1是  0否
        String give_num = mEventsClassDatas.get(position).getGive_num();//赠送数量
        String give_agent_name = mEventsClassDatas.get(position).getGive_agent_name();//赠送的身份名称
        List<EventStageClass> couponList = mEventsClassDatas.get(position).getCoupon_data(); //优惠券列表


        // An empty is_give leaves the row at its layout-default visibility.
        if (!TextUtils.isEmpty(is_give)) {// 班型买一赠一 1是  0否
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

        // Three coupon_data items, for example, give "赠送优惠券3张".
        if (couponList != null && couponList.size() > 0) {
            id_tv_give_coupon_number.setText("赠送优惠券" + couponList.size() + "张");

            GiveCouponAdapter giveCouponAdapter = new GiveCouponAdapter(mContext, couponList);
            id_rv_coupon_list.setAdapter(giveCouponAdapter);

        } else {
            id_tv_give_coupon_number.setVisibility(View.GONE);
            id_rv_coupon_list.setVisibility(View.GONE);
        }


        PopupWindow window = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the popup's natural height
        // before it is shown.
        viewPop.measure(0, 0);
        int popupHeight = viewPop.getMeasuredHeight();
        int[] location = new int[2];
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        view.getLocationOnScreen(location);
        // Gravity 0 and x 0 put the popup's top at the anchor's top minus its height, so it sits
        // directly above the tapped row; an anchor at y 900 with popup height 240 gives y 660.
        window.showAtLocation(view, 0, 0, location[1] - popupHeight);

    }

    /**
     * 购买该班型赠送活动该活动
     */
    private void initActivityDiscount(View view, int position) {
        // With a class name the text names the granted item and the class; the placeholder row has
        // an empty class name, so the activity-level agent_give_this_activity is used instead.
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.pop_activity_discount, null);

        // 初始化控件
        TextView id_tv_discount_title = viewPop.findViewById(R.id.id_tv_discount_title);

        String agent_give_this_type = mEventsClassDatas.get(position).getAgent_give_this_type();
        String class_name = mEventsClassDatas.get(position).getClass_name();// 班型名称
        String agent_give_this_activity = mTeacherEvents.getAgent_give_this_activity();

        if (!TextUtils.isEmpty(class_name)) {
            id_tv_discount_title.setText("购买" + agent_give_this_type + "赠送该活动【" + class_name + "】学习权限");
        } else {
            id_tv_discount_title.setText("购买" + agent_give_this_activity + "赠送该活动");
        }

        // Same placement as the gift popup: measured first, then shown directly above the tapped
        // view.
        PopupWindow window = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPop.measure(0, 0);
        int popupHeight = viewPop.getMeasuredHeight();
        int[] location = new int[2];
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        view.getLocationOnScreen(location);
        window.showAtLocation(view, 0, 0, location[1] - popupHeight);

    }

    /**
     * Skipped without a login token. The request is asynchronous, and coupon is cleared first, so
     * it stays null when the list is empty or the request fails.
     */
    private void initPayUseCoupon() {
        coupon = null;
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            return;
        }

        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(mContext))
                .addCookie(false)
                .addCache(false)
                .build();
        // The path combines the user's mechanism id from preferences, mActivityId and mClass_id as
        // activity_class_id; the parameter map stays empty.
        novate.get("/v1/ucentor/coupons/usable/3/mechanism_id/" + SharedPreferencesUtil.getMechanismId(mContext) + "/" + mActivityId + "?activity_class_id=" + mClass_id, map,
                new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  使用优惠劵---onError" + e);
                    }

                    @Override

                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  使用优惠劵---onNext" + result);
                            JSONObject jsob = new JSONObject(result);
                            int code = jsob.getInt("code");
                            // Only a 200 code with a non-empty data array sets coupon, taking the
                            // price of the first coupon; the rest of the parsed list is dropped.
                            if (code == 200) {

                                try {
                                    JSONArray conponArray = jsob.getJSONArray("data");
                                    if (conponArray.length() > 0) {
                                        List<OwnCoupon> mOwnCouponList = new ArrayList<>();
                                        for (int i = 0; i < conponArray.length(); i++) {
                                            JSONObject jsonObject = conponArray.getJSONObject(i);
                                            OwnCoupon mOwnCoupon = new OwnCoupon();
                                            mOwnCoupon.setId(jsonObject.getString("id")); // ID
                                            mOwnCoupon.setName(jsonObject.getString("name")); // 名称
                                            mOwnCoupon.setPrice(jsonObject.getString("price")); // 价格
                                            mOwnCoupon.setTime_limit(jsonObject.getString("time_limit")); // 有效期
                                            mOwnCoupon.setStart_time(jsonObject.getString("start_time")); // 开始时间
                                            mOwnCoupon.setEnd_time(jsonObject.getString("end_time")); // 结束时间
                                            mOwnCoupon.setPrice_limit(jsonObject.getString("price_limit")); // 是否满减
                                            mOwnCoupon.setFull_price(jsonObject.getString("full_price")); // 满减额度
                                            mOwnCoupon.setMechanism_id(jsonObject.getString("mechanism_id")); // 机构ID
                                            mOwnCoupon.setIssue(jsonObject.getString("issue"));
                                            mOwnCoupon.setType(jsonObject.getString("type")); // 类型
                                            mOwnCouponList.add(mOwnCoupon);
                                        }
                                        coupon = mOwnCouponList.get(0).getPrice();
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

    }


    @Override
    public void onClick(View v) {
        // 根据点击的视图的 ID 执行相应的操作
        switch (v.getId()) {

            case R.id.id_iv_give_course_back:// 返回
                // 关闭对话框
                dialog.dismiss();
                break;

            // No break here, so a deposit button click runs the participate case too, and both
            // start AppUtils.initProductAnother with type "activity" and mActivityId.
            case R.id.id_tv_deposit_event_button:

            case R.id.id_tv_participate://参与活动

                // 立即参与
                AppUtils.initProductAnother(mContext, "activity", mActivityId);

                break;

        }

    }

    /**
     * Checks run in order and the first failure shows an error toast and returns: a period that is
     * set and not "0" when mEventsType is "1", a class when real classes exist, then the relatives
     * condition. On success the permission request is sent and the dialog dismissed without
     * waiting for its result.
     */
    public void initEventsPurchase() {
        if (mEventsType.equals("1")) {
            if (TextUtils.isEmpty(mTimeId)) {
                ToastUtil.showCustomToast(mContext, "请选择期数", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }

            // The synthetic no-period entry has id "0", so when is_stage is 0 but time_limit is
            // "1" enrolment stops here with the expired message.
            if (mTimeId.equals("0")) {
                ToastUtil.showCustomToast(mContext, "已过期，不能报名", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }

            // Falls back to the first period's stage when none was recorded.
            if (TextUtils.isEmpty(stage) || stage == null) {
                stage = mDatas.get(0).getStage();
            }
        }

        // The placeholder row has an empty class_id, so only real classes make a class choice
        // mandatory, tested through mClass_name.
        if (!TextUtils.isEmpty(mEventsClassDatas.get(0).getClass_id())) {
            if (TextUtils.isEmpty(mClass_name)) {
                ToastUtil.showCustomToast(mContext, "请选择类型", mContext.getResources().getColor(R.color
                        .toast_color_error));
                return;
            }
        }

        if (TextUtils.isEmpty(mBenefit)) { // 来源我的收益 1 是，0 否
            if (!TextUtils.isEmpty(condition) && !TextUtils.isEmpty(can_join)) {
                // A class with condition "1", relatives_data "1" and can_join "0" blocks
                // enrolment; the test only runs when condition and can_join are non-empty.
                if (condition.equals("1") && relatives_data.equals("1") && can_join.equals("0")) {
                    ToastUtil.showCustomToast(mContext, "该班型需符合条件才能参与", mContext.getResources().getColor(R
                            .color.toast_color_error));
                    return;
                }
            }
        }

        initEventsJoinAuthority();

        // The response handlers run after this, with the dialog already closed, and still read
        // this object's fields.
        dialog.dismiss();

    }


    /**
     * 判断活动报名权限
     * {
     * "relatives_class": "string",
     * "relatives_having": "string"
     * }
     */
    private void initEventsJoinAuthority() {
        // Without network an error toast is shown and nothing is sent.
        if (!NetStatusUtil.getStatus(mContext)) {// 无网络状态
            ToastUtil.showCustomToast(mContext, R.string.net_focus_err, mContext.getResources().getColor(R.color
                    .toast_color_error));
            return;
        }

        // Empty period or class ids go out as "0", so the no-class placeholder sends class_id "0";
        // these effectively final values are captured by the subscriber and passed on to the
        // quantity request.
        String stageId_TX = TextUtils.isEmpty(mTimeId) ? "0" : mTimeId;
        String classId_TX = TextUtils.isEmpty(mClass_id) ? "0" : mClass_id;
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", mActivityId);
        map.put("stage_id", stageId_TX);
        map.put("class_id", classId_TX);

        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // Uses the SERVER_PATH_I base, unlike the coupon request, which uses SERVER_PATH.
        novate.post("/api/api/teacher/activity/join_authority", map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  判断活动报名权限---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  判断活动报名权限---onNext" + result);
                    JSONObject jsob = new JSONObject(result);
                    int code = jsob.getInt("code");
                    // On code 200 with data, relatives_class other than "1" goes straight to the
                    // quantity check; relatives_class "1" also needs relatives_having "1",
                    // otherwise the host is asked to add relatives. A 200 with empty data does
                    // nothing.
                    if (code == 200) {
                        JSONObject jsonObject = jsob.optJSONObject("data");
                        if (jsonObject != null && jsonObject.length() > 0) {

                            String relatives_class = jsonObject.getString("relatives_class");
                            if (relatives_class.equals("1")) {
                                String relatives_having = jsonObject.getString("relatives_having");
                                if (relatives_having.equals("1")) {
                                    initEventsAvailableQuantity(stageId_TX, classId_TX);
                                } else {
                                    // Only an EventsHomeDetailsActivity host gets this call; with
                                    // any other context the flow ends here.
                                    if (mContext instanceof EventsHomeDetailsActivity) {
                                        ((EventsHomeDetailsActivity) mContext).initAddRelatives();
                                    }
                                }
                            } else {
                                initEventsAvailableQuantity(stageId_TX, classId_TX);
                            }
                        }

                    } else {
                        // Non-200 codes hand the server message to
                        // AppUtils.initEventsJoinAuthority.
                        String msg = jsob.getString("msg");
                        AppUtils.initEventsJoinAuthority(mContext, msg);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获取活动可报名数量
     * {
     * "code": 0,
     * "msg": "string",
     * "data": {
     * "available_quantity": 0
     * }
     */
    private void initEventsAvailableQuantity(String stageId_TX, String classId_TX) {
        // Repeats the network check; without network nothing is sent.
        if (!NetStatusUtil.getStatus(mContext)) {// 无网络状态
            ToastUtil.showCustomToast(mContext, R.string.net_focus_err, mContext.getResources().getColor(R.color
                    .toast_color_error));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", mActivityId);
        map.put("stage_id", stageId_TX);
        map.put("class_id", classId_TX);
        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // A GET with the same activity, stage and class parameters as the authority check.
        novate.get("/api/api/teacher/activity/available_quantity", map, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取活动可报名数量---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  获取活动可报名数量---onNext" + result);
                    JSONObject jsob = new JSONObject(result);
                    int code = jsob.getInt("code");
                    if (code == 200) {
                        JSONObject jsonObject = jsob.getJSONObject("data");
                        int available_quantity = jsonObject.getInt("available_quantity"); // 可报名数

                        // Success hands the whole selection to EventsActivityInfoActivity: prices,
                        // period text, stage, city, class, coupon, source, quotas, deposit and the
                        // parsed TeacherEvents, which putExtra accepts only as Serializable or
                        // Parcelable.
                        Intent intent = new Intent(mContext, EventsActivityInfoActivity.class);
                        intent.putExtra("activity_id", mActivityId);
                        intent.putExtra("available_quantity", available_quantity);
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
                        // coupon is null when no class triggered a fetch, the user has no token or
                        // no usable coupon came back.
                        intent.putExtra("coupon", coupon);
                        intent.putExtra("source", mSource);
                        // These are whatever initParticipateNum last stored for the current
                        // selection.
                        intent.putExtra("all_num", mNum);
                        intent.putExtra("apply_num", mAppleNum);
                        intent.putExtra("mTeacherEvents", mTeacherEvents);
                        intent.putExtra("money", deposit_money);
                        // is_deposit must be integer text. optString yields "" when the key is
                        // absent, which is sent as 0.
                        intent.putExtra("is_deposit", TextUtils.isEmpty(is_deposit) ? 0 : Integer.parseInt(is_deposit));
                        mContext.startActivity(intent);

                    } else {
                        // Non-200 codes show the server message as a toast.
                        String msg = jsob.getString("msg");
                        ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Copied from mTeacherEvents in builder(); used in every request and as the activity_id extra,
     * and null when itemObj was null.
     */
    private String mActivityId;

    /**
     * 设置dialog是否可取消，true为可取消，false为不可取消
     *
     * @param cancelable 是否可取消
     * @return this
     */
    public ActivityPeriodsClassDialog setCancelable(boolean cancelable) {
        // dialog exists only after builder(), so this setter and the methods below must be called
        // after it.
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置点击dialog外部时是否消失，true为消失，false为不消失
     *
     * @param isOutsideTouch 是否消失
     * @return this
     */
    public ActivityPeriodsClassDialog setCanceledOnTouchOutside(boolean isOutsideTouch) {
        dialog.setCanceledOnTouchOutside(isOutsideTouch);
        return this;
    }

    /**
     * dialog显示
     */
    public void show() {
        dialog.show();
    }

    /**
     * dialog消失
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * return isShowing
     *
     * @return isShowing
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
