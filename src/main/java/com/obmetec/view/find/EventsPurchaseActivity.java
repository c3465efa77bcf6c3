/*
 * Runs the screen where a user fills in sign-up details for one event and is sent on to payment.
 * initView first reads the Intent extras into fields and binds the views. It then starts two
 * independent requests. The relatives request either shows relative chips to pick from or fetches
 * the event's custom form. The gift request decides whether the order is a gift and then calls
 * initData, which renders price, coupon, time and the area picker. Clicks come to onClick, where
 * plus and minus recompute the total through initChangPrice, and submit validates before
 * initIntentSubmit chooses the gift request or the pay screen.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.RelativesListEvent;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.view.find.bean.ActivityForm;
import com.obmetec.view.find.bean.RelativesData;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.IncreaseRelativesActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动购买
 */
public class EventsPurchaseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Unit price for non-VIP buyers from the Intent; initIntentPay multiplies it by the quantity,
     * and the gift path replaces it with mGivePrice when the event's is_vip is 0.
     */
    private String normal_price;
    /**
     * The only place the chosen quantity is kept: onClick parses this text back to an int on every
     * click, so it must always hold a plain integer.
     */
    private TextView id_tv_events_num;
    private TextView id_tv_cost_price_ep;
    /**
     * Shows the running total; initData, setActivityPrice, initChangPrice and initCostPriceLing
     * results are written here, and initData reads it back to decide on the coupon row.
     */
    private TextView id_tv_price_ep;
    private TextView id_tv_price_hint_ep;
    private TextView id_et_events_time;
    /**
     * Shows the coupon deduction as "立减-" followed by the raw coupon string.
     */
    private TextView id_tv_buy_user_coupon_amount;
    private TextView id_tv_class_name_ep;
    private EditText id_et_events_name;
    private EditText id_et_events_phone;
    private EditText id_et_events_wechat_number;
    private EditText id_et_events_remark;

    /**
     * Row holding the event time; shown only when the event's time_limit is "1".
     */
    private FrameLayout id_fl_events_time_hint;
    private LinearLayout id_ll_coupon_user;
    private LinearLayout id_ll_input_name;
    private LinearLayout id_ll_input_tel;
    private LinearLayout id_ll_input_wei;
    private LinearLayout id_ll_input_address;

    /**
     * Required markers, one per input row; submit treats a row as mandatory only when both the row
     * and its marker are visible.
     */
    private TextView id_tv_must_fill_name;
    private TextView id_tv_must_fill_tel;
    private TextView id_tv_must_fill_wei;
    private TextView id_tv_must_fill_address;
    private TextView id_tv_events_address;
    private LinearLayout id_ll_input_info;
    /**
     * Index-aligned pairs filled in initInflater in the order name, phone, WeChat, address;
     * initForm maps the i-th form field from the server to the i-th row and marker.
     */
    private List<LinearLayout> linearLayouts;
    private List<TextView> textViews;
    private TextView id_tv_deposit_money;

    /**
     * Class id from the Intent; the relatives and gift-submit methods turn null into "" before
     * sending it.
     */
    private String mClass_id;
    /**
     * Coupon amount as a numeric string; empty means no coupon, otherwise it is parsed with Float
     * or Double in the price methods.
     */
    private String coupon;
    /**
     * Quantity rule from the Intent: 0 means nothing can be bought (quantity starts at 0), -1
     * means no cap from this value, any other number is an upper bound.
     */
    private int mAvailableQuantity;
    private TeacherEvents mTeacherEvents;
    private String mActivityId;
    private String mPrice;
    private String mCost_price;
    private String mVip_price;
    /**
     * When greater than 0 and mStage is not "0", the time line is prefixed with the stage number.
     */
    private int mIs_stage;
    private String mStage;
    private String mTime;
    private String mClass_name;
    private String mTimeId;
    /**
     * Total places and places already taken; an all_num of 0 means the total is not checked when
     * increasing the quantity.
     */
    private int all_num;
    private int apply_num;

    /**
     * Area picker built in initAreaPicker at the end of initData, so it exists only after the gift
     * request has answered.
     */
    private OptionsPickerView pickerView;

    /**
     * Set to true by initForm as soon as any form row is shown; if it stays false the whole input
     * panel is hidden.
     */
    private boolean isShow = false;
    private String source;
    /**
     * Loading view hidden once the relatives response has code 200 or once any form response is
     * parsed.
     */
    private View view_load_events_ep;
    /**
     * Deposit flag and amount passed on to the pay screen; initInflater turns a null or empty
     * money into "0" so later Float.parseFloat calls on it get a number.
     */
    private int is_deposit;
    private String money;

    //活动赠送相关参数
    private int mClassIsGive = 0;                //是否是赠送的活动
    /**
     * Parsed with Float.parseFloat in initData and initActivesPerfect; empty or not above 0 is
     * treated as no charge.
     */
    private String mGivePrice;    //赠送活动的真实价格
    /**
     * Sent as order_sn in the gift submit and passed to the pay screen as give_order_sn.
     */
    private String mOrderSn;        //赠送活动的订单编号
    /**
     * Assigned only in initData's paid, non-gift branch, where it falls back to "成本费"; on other
     * paths it keeps its earlier value, possibly null, when handed to the pay screen.
     */
    private String mCost_name;

    private FlowLayout id_fl_relatives_category;
    private LinearLayout id_ll_select_applicant;
    /**
     * Null until the relatives response arrives; submit checks it to choose between relative
     * selection and the typed form.
     */
    private String class_flag; //1：需选择亲属报名
    /**
     * Filled when a relative chip is selected; at submit, name and phone come from here instead of
     * the input fields.
     */
    private String relatives_id;
    private String relative_name;
    private String relative_mobile;

    /**
     * The most recently created tip popup; its click handlers dismiss it only while it is showing.
     */
    private PopupWindow relativesTip;
    /**
     * Displays the organisation name read from SharedPreferencesUtil at the start of initData.
     */
    private TextView id_commit_info_ep;

    /**
     * Only delegates; the screen setup happens in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Field and view setup must come first because both request callbacks read mClass_id,
     * mTeacherEvents and source and write to the views. The relatives and gift requests run
     * independently, so their callbacks can finish in either order.
     */
    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so onRelativesList can receive
        // RelativesListEvent while the screen exists.
        EventBus.getDefault().register(this);

        //获取Intent携带的参数
        initIntent();
        //实例化view
        initInflater();

        //获取亲属信息
        initRelativesClass();

        //查看活动是否有赠送
        initGiveData();
    }

    /**
     * 查看活动是否有赠送
     */
    private void initGiveData() {
        // The parameter map stays empty; all arguments travel in the query string below. On error
        // initData still runs with mClassIsGive at 0, so the screen renders as a normal purchase.
        // A non-200 code or a parse exception skips initData, leaving the price area unrendered
        // and pickerView unset.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        // Query built by concatenation, for example activity id 7, class id 3 and source "a" give
        // ?activity_id=7&class_id=3&source=a; a null value is sent as the text null.
        novate.get("/api/api/activity/order/give?activity_id=" + mTeacherEvents.getId() + "&class_id=" + mClass_id + "&source=" + source, parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Falls through to a normal, non-gift render of the price area.
                        LogUtils.e("--是否有赠送的活动信息---" + ("onError") + e);
                        initData();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String value = new String(responseBody.bytes());
                            LogUtils.e("--是否有赠送的活动信息---" + ("onNext") + value);
                            JSONObject jsonObject = new JSONObject(value);
                            // getInt throws JSONException if code is missing, which is caught
                            // below without rendering.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // optInt yields 0 when is_give is absent, so a missing flag means
                                // a normal purchase.
                                mClassIsGive = data.optInt("is_give");

                                JSONObject give_order = data.optJSONObject("give_order");
                                // Without give_order, mGivePrice stays null and initData shows the
                                // gift total as "免费".
                                if (give_order != null) {
                                    //获取订单参数
                                    mGivePrice = give_order.optString("true_price");
                                    mOrderSn = give_order.optString("order_sn");
                                }

                                //初始化数据
                                initData();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取家庭亲属信息
     */
    private void initRelativesClass() {
        // Keeps the posted class_id from being null.
        if (TextUtils.isEmpty(mClass_id)) {
            mClass_id = "";
        }

        // Unlike the gift request, this one is a POST with class_id in the form parameters.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("class_id", mClass_id);
        Novate novate = new Novate.Builder(EventsPurchaseActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(EventsPurchaseActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // The response decides which input mode the screen uses: relative chips or the custom
        // form.
        novate.post("/api/api/teacher/activity/relatives/class", parameters,
                new BaseSubscriber<ResponseBody>(EventsPurchaseActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only logs: the loading view stays visible and no form is requested.
                        LogUtils.e("DEV_TAG", "----onError获取亲属信息---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String value = new String(responseBody.bytes());
                            LogUtils.e("DEV_TAG", "----获取亲属信息 ---" + value);
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.getInt("code");
                            // Only code 200 hides the loading view here; other codes fall to the
                            // form request below.
                            if (code == 200) {
                                view_load_events_ep.setVisibility(View.GONE);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // With null or empty data, both panels keep their current
                                // visibility and no form is requested.
                                if (data != null && data.length() > 0) {
                                    class_flag = data.getString("class_flag");
                                    // Flag "1" hides the typed input panel and shows the chip area
                                    // instead; any other value loads the custom form.
                                    if (class_flag.equals("1")) {
                                        id_ll_input_info.setVisibility(View.GONE);
                                        id_ll_select_applicant.setVisibility(View.VISIBLE);

                                        JSONArray relativesJson = data.optJSONArray("relatives_data");
                                        // An empty or missing relatives array still builds the
                                        // "+添加亲属" entry.
                                        if (relativesJson == null) {
                                            relativesJson = new JSONArray();
                                        }
                                        if (relativesJson != null) {
                                            List<RelativesData> relativesList = new ArrayList<>();
                                            // Each relative starts as type 1 (unselected).
                                            // getString throws on any missing key, which aborts
                                            // the whole parse so no chips are built.
                                            for (int i = 0; i < relativesJson.length(); i++) {
                                                RelativesData relativesData = new RelativesData();
                                                JSONObject object = relativesJson.optJSONObject(i);
                                                // id, name and mobile are what a selection stores
                                                // for submit; status and is_signup decide whether
                                                // the chip may be selected.
                                                relativesData.setId(object.getString("id"));
                                                relativesData.setRelativeName(object.getString("relativeName"));
                                                relativesData.setMobile(object.getString("relativeMobile"));
                                                relativesData.setStatus(object.getString("status"));
                                                relativesData.setIs_signup(object.getString("is_signup"));
                                                // Chip types used in initRelativesCategory: 1
                                                // unselected relative, 2 selected relative, 3 the
                                                // add entry.
                                                relativesData.setType(1);
                                                relativesList.add(relativesData);
                                            }

                                            // Always appended last, so the add chip is the final
                                            // chip. It has no id, status or is_signup; those nulls
                                            // are harmless because the click handler reads them
                                            // only inside the type-1 branch.
                                            RelativesData addRelativesData = new RelativesData();
                                            addRelativesData.setRelativeName("+添加亲属");
                                            addRelativesData.setType(3);
                                            relativesList.add(addRelativesData);

                                            initRelativesCategory(relativesList);
                                        }
                                    } else {
                                        // The form is requested before the panel is shown;
                                        // initActivityForm may hide the panel again if its own
                                        // response is not code 200.
                                        initActivityForm();
                                        id_ll_input_info.setVisibility(View.VISIBLE);
                                        id_ll_select_applicant.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Panels keep their visibility here; the loading view is hidden
                                // when the form response arrives.
                                initActivityForm();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示亲属关系列表信息
     *
     * @param relativesList
     */
    private void initRelativesCategory(List<RelativesData> relativesList) {
        // Rebuilds every chip from the list on each call; selection changes mutate the list's
        // types and then call this method again to redraw.
        id_fl_relatives_category.removeAllViews();
        for (int i = 0; i < relativesList.size(); i++) {
            // Inflated with attachToRoot false so the FlowLayout's layout params apply, then added
            // explicitly at the end of the loop.
            FrameLayout view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_relatives_classify,
                    id_fl_relatives_category,
                    false);
            TextView id_tv_relative_name = (TextView) view.findViewById(R.id.id_tv_relative_name);
            ImageView id_iv_relative_select = (ImageView) view.findViewById(R.id.id_iv_relative_select);

            id_tv_relative_name.setText(relativesList.get(i).getRelativeName());

            int type = relativesList.get(i).getType();
            // Type 3 leaves the check icon at the layout's default visibility; types 1 and 2 hide
            // and show it.
            switch (type) {
                case 1:
                    id_tv_relative_name.setBackgroundResource(R.drawable.relatives_classify_unselect);
                    id_tv_relative_name.setTextColor(getResources().getColor(R.color.color_333333));
                    id_iv_relative_select.setVisibility(View.GONE);
                    break;
                case 2:
                    id_tv_relative_name.setBackgroundResource(R.drawable.relatives_classify_select);
                    id_tv_relative_name.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
                    id_iv_relative_select.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    id_tv_relative_name.setBackgroundResource(R.drawable.relatives_classify_add);
                    id_tv_relative_name.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
                    break;
            }

            // Effectively final copy of the index so the click lambda can read the list entry it
            // belongs to.
            final int j = i;
            id_tv_relative_name.setOnClickListener(v -> {
                // Read at click time rather than captured, so the type reflects any change made
                // after this chip was drawn.
                int type1 = relativesList.get(j).getType();
                String status = relativesList.get(j).getStatus();
                String is_signup = relativesList.get(j).getIs_signup();

                //选择亲属或者添加亲属
                if (type1 == 1) {
                    // Checks run in order: is_signup "0" rejects with the already-signed-up toast,
                    // status "1" rejects as under review, status "3" opens the review-failed tip;
                    // only otherwise is the relative selected.
                    if (is_signup.equals("0")) {
                        ToastUtil.showCustomToast(this, "该亲属已报名", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (status.equals("1")) {
                        ToastUtil.showCustomToast(this, "该亲属还在审核状态中", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (status.equals("3")) {
                        initRelativesTip(relativesList.get(j).getId());
                        return;
                    }

                    // Stored for submit, where they replace the typed name and phone.
                    relatives_id = relativesList.get(j).getId();
                    relative_name = relativesList.get(j).getRelativeName();
                    relative_mobile = relativesList.get(j).getMobile();

                    // Clearing the old selection first keeps exactly one chip at type 2; for
                    // example choosing the second relative after the first turns the first back to
                    // 1 and the second to 2.
                    initSetType(relativesList);
                    relativesList.get(j).setType(2);
                    initRelativesCategory(relativesList);
                } else if (type1 == 3) {
                    // Opened without extras; when a RelativesListEvent is later posted,
                    // onRelativesList reloads the chips.
                    Intent relativesIntent = new Intent(this, IncreaseRelativesActivity.class);
                    startActivity(relativesIntent);
                }
            });

            id_fl_relatives_category.addView(view);
        }
    }


    /**
     * 点击选择置空选择
     *
     * @param relativesList
     */
    private void initSetType(List<RelativesData> relativesList) {
        // Demotes every type-2 entry to type 1; the add entry (type 3) is never touched.
        for (int i = 0; i < relativesList.size(); i++) {
            if (relativesList.get(i).getType() == 2) {
                relativesList.get(i).setType(1);
            }
        }
    }

    /**
     * 审核未通过弹窗
     */
    public void initRelativesTip(String id) {
        // Inflated with no parent because it is the PopupWindow's own content; every call builds a
        // new popup and replaces relativesTip.
        View view = getLayoutInflater().inflate(R.layout.pop_add_relatives_activity, null);
        FrameLayout id_fl_add_relatives = (FrameLayout) view.findViewById(R.id.id_fl_add_relatives);
        TextView id_tv_add_relatives = (TextView) view.findViewById(R.id.id_tv_add_relatives);
        TextView id_tv_relative_tip = (TextView) view.findViewById(R.id.id_tv_relative_tip);
        TextView id_tv_relative_examine = (TextView) view.findViewById(R.id.id_tv_relative_examine);
        ImageView id_iv_add_relatives_delete = (ImageView) view.findViewById(R.id.id_iv_add_relatives_delete);

        id_tv_relative_tip.setText("提示");
        id_tv_relative_examine.setText("该亲属审核未通过");
        id_tv_add_relatives.setText("查看详情");

        //点击查看详情
        id_tv_add_relatives.setOnClickListener(v -> {
            // Acts only while the popup is showing, then opens the relative editor with the
            // relative's id so that record can be changed.
            if (relativesTip != null && relativesTip.isShowing()) {
                relativesTip.dismiss();

                //修改信息
                Intent relativesIntent = new Intent(this, IncreaseRelativesActivity.class);
                // The id captured from the chip that opened this tip.
                relativesIntent.putExtra("relatives_id", id);
                startActivity(relativesIntent);
            }
        });

        //点击关闭
        id_iv_add_relatives_delete.setOnClickListener(v -> {
            // Close icon: dismisses without any further action.
            if (relativesTip != null && relativesTip.isShowing()) {
                relativesTip.dismiss();
            }
        });

        // Tapping the full-screen backdrop also dismisses.
        id_fl_add_relatives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relativesTip != null && relativesTip.isShowing()) {
                    relativesTip.dismiss();
                }
            }
        });

        //实例化PopupWindow
        relativesTip = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //点击窗口外消失
        relativesTip.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, lets a touch outside the content close
        // the popup; focusable lets it receive the back key.
        relativesTip.setOutsideTouchable(true);
        relativesTip.setFocusable(true);
        relativesTip.setAnimationStyle(R.style.ActionSheetDialogStyle);//动画效果
        // Centered over the activity's decor view, which must already be attached when a chip is
        // clicked.
        relativesTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取Intent携带的参数
     */
    private void initIntent() {
        // Missing int extras become 0 and missing string extras stay null; the quantity and price
        // logic treats those defaults as described on each field.
        final Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activity_id");
        normal_price = intent.getStringExtra("normal_price");
        mIs_stage = intent.getIntExtra("is_stage", 0);
        mAvailableQuantity = intent.getIntExtra("available_quantity", 0);
        mTime = intent.getStringExtra("time");
        mStage = intent.getStringExtra("stage");
        mClass_name = intent.getStringExtra("class_name");
        mPrice = intent.getStringExtra("price");
        mCost_price = intent.getStringExtra("cost_price");
        mVip_price = intent.getStringExtra("vip_price");
        mTimeId = intent.getStringExtra("time_id");
        mClass_id = intent.getStringExtra("class_id");
        coupon = intent.getStringExtra("coupon");
        source = intent.getStringExtra("source");
        all_num = intent.getIntExtra("all_num", 0);
        apply_num = intent.getIntExtra("apply_num", 0);

        money = intent.getStringExtra("money");
        is_deposit = intent.getIntExtra("is_deposit", 0);

        // Read as a Serializable; the requests and initData call its getters, so the caller must
        // supply it.
        mTeacherEvents = (TeacherEvents) intent.getSerializableExtra("mTeacherEvents");
    }

    /**
     * 实例化view
     */
    private void initInflater() {
        // Every view used elsewhere is looked up here; views referenced only for clicks stay
        // local.
        view_load_events_ep = findViewById(R.id.view_load_events_ep);
        ImageView id_iv_cancel_ep = (ImageView) findViewById(R.id.id_iv_cancel_ep);
        id_commit_info_ep = (TextView) findViewById(R.id.id_commit_info_ep);
        id_et_events_name = (EditText) findViewById(R.id.id_et_events_name);
        id_et_events_phone = (EditText) findViewById(R.id.id_et_events_phone);
        id_et_events_remark = (EditText) findViewById(R.id.id_et_events_remark);
        id_et_events_wechat_number = (EditText) findViewById(R.id.id_et_events_wechat_number);

        id_fl_events_time_hint = (FrameLayout) findViewById(R.id.id_fl_events_time_hint);
        id_ll_coupon_user = (LinearLayout) findViewById(R.id.id_ll_coupon_user);
        id_tv_buy_user_coupon_amount = (TextView) findViewById(R.id.id_tv_buy_user_coupon_amount);

        TextView id_tv_events_jia = (TextView) findViewById(R.id.id_tv_events_jia);
        id_tv_events_num = (TextView) findViewById(R.id.id_tv_events_num);
        TextView id_tv_events_jian = (TextView) findViewById(R.id.id_tv_events_jian);
        TextView id_tv_events_submit = (TextView) findViewById(R.id.id_tv_events_submit);

        id_et_events_time = (TextView) findViewById(R.id.id_et_events_time);
        id_tv_class_name_ep = (TextView) findViewById(R.id.id_tv_class_name_ep);
        id_tv_price_ep = (TextView) findViewById(R.id.id_tv_price_ep);
        id_tv_cost_price_ep = (TextView) findViewById(R.id.id_tv_cost_price_ep);
        id_tv_price_hint_ep = (TextView) findViewById(R.id.id_tv_price_hint_ep);

        id_ll_input_name = (LinearLayout) findViewById(R.id.id_ll_input_name);
        id_ll_input_tel = (LinearLayout) findViewById(R.id.id_ll_input_tel);
        id_ll_input_wei = (LinearLayout) findViewById(R.id.id_ll_input_wei);
        id_ll_input_address = (LinearLayout) findViewById(R.id.id_ll_input_address);

        id_tv_must_fill_name = (TextView) findViewById(R.id.id_tv_must_fill_name);
        id_tv_must_fill_tel = (TextView) findViewById(R.id.id_tv_must_fill_tel);
        id_tv_must_fill_wei = (TextView) findViewById(R.id.id_tv_must_fill_wei);
        id_tv_must_fill_address = (TextView) findViewById(R.id.id_tv_must_fill_address);

        id_ll_input_info = (LinearLayout) findViewById(R.id.id_ll_input_info);
        id_tv_events_address = (TextView) findViewById(R.id.id_tv_events_address);

        id_fl_relatives_category = (FlowLayout) findViewById(R.id.id_fl_relatives_category);
        id_ll_select_applicant = (LinearLayout) findViewById(R.id.id_ll_select_applicant);

        id_tv_deposit_money = (TextView) findViewById(R.id.id_tv_deposit_money);

        // Order matters: it must match the server's field order that initForm relies on.
        linearLayouts = new ArrayList<>();
        linearLayouts.add(id_ll_input_name);
        linearLayouts.add(id_ll_input_tel);
        linearLayouts.add(id_ll_input_wei);
        linearLayouts.add(id_ll_input_address);

        textViews = new ArrayList<>();
        textViews.add(id_tv_must_fill_name);
        textViews.add(id_tv_must_fill_tel);
        textViews.add(id_tv_must_fill_wei);
        textViews.add(id_tv_must_fill_address);

        // All five targets are handled by onClick, dispatched by view id.
        id_tv_events_address.setOnClickListener(this);
        id_tv_events_jia.setOnClickListener(this);
        id_tv_events_jian.setOnClickListener(this);
        id_tv_events_submit.setOnClickListener(this);
        id_iv_cancel_ep.setOnClickListener(this);

        // Starting at 0 makes submit refuse the order; starting at 1 is the smallest purchase.
        if (mAvailableQuantity == 0) {
            id_tv_events_num.setText("0");
        } else {
            id_tv_events_num.setText("1");
        }

        // After this block money is never null or empty, so later parses get a number. A positive
        // amount is shown as a deposit line, for example money "50" shows 押金 ￥50.
        if (money == null || TextUtils.isEmpty(money)) {
            money = "0";
            id_tv_deposit_money.setVisibility(View.GONE);
        } else {
            if (Float.parseFloat(money) <= 0) {
                id_tv_deposit_money.setVisibility(View.GONE);
            } else {
                id_tv_deposit_money.setVisibility(View.VISIBLE);
                // Html.fromHtml applies the font tag so only the amount is coloured.
                id_tv_deposit_money.setText(Html.fromHtml("押金 <font color='#FF7A2E'>￥" + money + "</font>"));
            }
        }
    }

    /**
     * 按照活动自定义控件字段
     */
    private List<ActivityForm> activityFormList;

    /**
     * Fetches the event's custom fields and passes them to initForm. The loading view is hidden
     * for any parsed response, whatever its code. Code 200 shows the panel and lays out the
     * fields; any other code hides the panel. A network error only logs, leaving the loading view
     * and panels as they were.
     */
    private void initActivityForm() {
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        novate.get("/api/api/activity/field/" + mTeacherEvents.getId(), parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--活动表单获取---" + ("onError") + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String value = new String(responseBody.bytes());
                            LogUtils.e("--活动表单获取---" + ("onNext") + value);
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.getInt("code");

                            // Done before the code check so the loader disappears even when the
                            // form is rejected.
                            view_load_events_ep.setVisibility(View.GONE);
                            // The list is recreated on each successful response, so a repeated
                            // call replaces earlier fields.
                            if (code == 200) {
                                id_ll_input_info.setVisibility(View.VISIBLE);
                                activityFormList = new ArrayList<>();

                                // A data value that is not an array throws JSONException; the
                                // panel then stays visible with the layout's default rows.
                                JSONArray data = jsonObject.getJSONArray("data");
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject object = data.getJSONObject(i);
                                        ActivityForm activityForm = new ActivityForm();
                                        activityForm.setId(object.getString("id"));
                                        activityForm.setActivity_id(object.getString("activity_id"));
                                        // sort and form_name may be absent (optString gives "");
                                        // the other keys are required and throw when missing.
                                        activityForm.setSort(object.optString("sort"));
                                        activityForm.setIs_empty(object.getString("is_empty"));
                                        activityForm.setIs_hide(object.getString("is_hide"));
                                        activityForm.setField_name(object.getString("field_name"));
                                        activityForm.setForm_name(object.optString("form_name"));
                                        activityFormList.add(activityForm);
                                    }
                                }

                                initForm();
                            } else {
                                id_ll_input_info.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Works through the parsed fields by position. For each one, is_hide "0" shows the matching
     * row and is_empty "0" shows its required marker. For example, two fields
     * {is_hide:0,is_empty:0} and {is_hide:1,is_empty:1} show the name row as required and hide the
     * phone row. Rows past the list's length keep whatever visibility the layout gives them.
     */
    private void initForm() {
        for (int i = 0; i < activityFormList.size(); i++) {
            String is_hide = activityFormList.get(i).getIs_hide();
            String is_empty = activityFormList.get(i).getIs_empty();
            // Any value other than "0" hides the row.
            if (is_hide.equals("0")) {
                linearLayouts.get(i).setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                linearLayouts.get(i).setVisibility(View.GONE);
            }

            // Marker visibility is what submit later uses as the required flag.
            if (is_empty.equals("0")) {
                textViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setVisibility(View.GONE);
            }
        }

        // Hides the panel only when no field was made visible.
        if (!isShow) {
            id_ll_input_info.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Display order: the class/price line, then the total, then the coupon row, then the time,
        // then the area picker. The coupon branch does not skip the rest.
        id_commit_info_ep.setText(SharedPreferencesUtil.getMechanismsName(EventsPurchaseActivity.this));

        // Pattern "0.00" always prints two decimals, for example 12.5 becomes 12.50.
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        // is_charge "0" marks a free event; only the deposit can then make the total non-free.
        if (mTeacherEvents.getIs_charge().equals("0")) {
            //活动免费
            id_tv_class_name_ep.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
            id_tv_price_hint_ep.setVisibility(View.GONE);
            // Since initInflater already replaced an empty money with "0", the zero check below is
            // the branch normally taken when there is no deposit.
            if (money == null || TextUtils.isEmpty(money)) {
                id_tv_price_ep.setText("免费");
            } else {
                if (Float.parseFloat(money) <= 0) {
                    id_tv_price_ep.setText("免费");
                } else {
                    id_tv_price_hint_ep.setVisibility(View.VISIBLE);
                    id_tv_price_ep.setText(money);
                }
            }
        } else {
            //选择的活动课程名称和处理价格
            if (TextUtils.isEmpty(mClass_name)) {
                // Without a class name, only the price or "免费" is shown, chosen by whether mPrice
                // parses above 0.
                if (!TextUtils.isEmpty(mPrice)) {
                    if (Float.parseFloat(mPrice) > 0.00) {
                        id_tv_class_name_ep.setText(Html.fromHtml("</font> <font color='#FF7A2E'>￥" + mPrice + "</font>"));
                        id_tv_price_hint_ep.setVisibility(View.VISIBLE);
                    } else {
                        id_tv_class_name_ep.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
                        id_tv_price_hint_ep.setVisibility(View.GONE);
                    }
                } else {
                    id_tv_class_name_ep.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
                    id_tv_price_hint_ep.setVisibility(View.GONE);
                }
            } else {
                // With a class name, mPrice must parse as a double; for example class "A" and
                // price "30" show A ￥30.00.
                id_tv_class_name_ep.setText(Html.fromHtml("<font color='#333333'>" + mClass_name + "</font> <font color='#FF7A2E'>￥" + mDecimalFormat.format(Double.parseDouble(mPrice)) + "</font>"));
                id_tv_price_hint_ep.setVisibility(View.VISIBLE);
            }

            //显示计算的所有费用
            if (!TextUtils.isEmpty(mPrice)) {
                // A missing or non-positive price falls to the cost-plus-deposit total from
                // initCostPriceLing.
                if (Float.parseFloat(mPrice) > 0.00) {
                    //是否赠送活动
                    if (mClassIsGive == 1) {
                        // Gift total ignores coupon and deposit: for example a true_price of 19.9
                        // shows 19.90, while empty or 0 shows "免费".
                        if (TextUtils.isEmpty(mGivePrice)) {
                            id_tv_price_ep.setText("免费");
                        } else {
                            float gvieF = Float.parseFloat(mGivePrice);
                            if (gvieF > 0) {
                                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                                id_tv_price_ep.setText("" + decimalFormat.format(gvieF));
                            } else {
                                id_tv_price_ep.setText("免费");
                            }
                        }
                    } else {
                        // Cost name and cost price get defaults here that persist in the fields
                        // and are later passed to the pay screen.
                        mCost_name = mTeacherEvents.getCost_name();
                        if (TextUtils.isEmpty(mCost_name)) {
                            mCost_name = "成本费";
                        }

                        // Defaulting to "0.00" lets the parse below and the later multiplications
                        // in initIntentPay run.
                        if (TextUtils.isEmpty(mCost_price)) {
                            mCost_price = "0.00";
                        }
                        // For example a cost of 5 with no cost name shows 含成本费￥5; a zero cost
                        // clears the line.
                        if (Float.parseFloat(mCost_price) > 0.00) {
                            id_tv_cost_price_ep.setText("含" + mCost_name + "￥" + mCost_price);
                        } else {
                            id_tv_cost_price_ep.setText("");
                        }

                        // Computes price minus coupon plus deposit for quantity 1.
                        setActivityPrice();
                    }
                } else {
                    // Non-positive price: total is cost plus deposit as an unformatted float
                    // string.
                    id_tv_price_ep.setText(initCostPriceLing());
                }
            } else {
                id_tv_price_ep.setText(initCostPriceLing());
            }
        }

        //优惠券显示
        if (mClassIsGive == 1) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            id_ll_coupon_user.setVisibility(View.INVISIBLE);
        } else {
            // No coupon string means the row stays hidden.
            if (TextUtils.isEmpty(coupon)) {
                id_ll_coupon_user.setVisibility(View.INVISIBLE);
            } else {
                // An empty or free total, or a missing price, leaves the coupon row as it is and
                // goes on to the time line and the picker setup below.
                String priceText = id_tv_price_ep.getText().toString();
                // Shown only when the price exceeds the cost; for example price 100, cost 20,
                // coupon 10 shows 立减-10.
                if (!TextUtils.isEmpty(priceText) && !priceText.equals("免费")
                        && !TextUtils.isEmpty(mCost_price) && !TextUtils.isEmpty(mPrice)
                        && Float.parseFloat(mPrice) > Float.parseFloat(mCost_price)) {
                    id_ll_coupon_user.setVisibility(View.VISIBLE);
                    id_tv_buy_user_coupon_amount.setText("立减-" + coupon);
                }
            }
        }

        //如果有时间选择
        if (mTeacherEvents.getTime_limit().equals("1")) {
            // The time text comes from the Intent extras, not from the event object.
            id_fl_events_time_hint.setVisibility(View.VISIBLE);
            // For example stage "2" with time "T" shows 第2期：T; stage "0" or mIs_stage 0 shows just
            // T.
            if (mIs_stage > 0) {
                if (!mStage.equals("0")) {
                    id_et_events_time.setText("第" + mStage + "期：" + mTime);
                } else {
                    id_et_events_time.setText(mTime);
                }
            } else {
                id_et_events_time.setText(mTime);
            }
        } else {
            id_fl_events_time_hint.setVisibility(View.GONE);
        }
        // initJsonData must run first; initJsonDatas reads mJsonObj and clears it, and
        // initAreaPicker then passes the filled lists to the picker.
        initJsonData();
        initJsonDatas();
        //编辑地址
        initAreaPicker();
    }

    /**
     * Returns cost plus deposit as Float's own text, not two-decimal formatted. For example cost
     * "5" and money "2.5" give "7.5". An empty or non-positive cost gives money alone, so "0"
     * becomes "0.0".
     */
    private String initCostPriceLing() {
        if (!TextUtils.isEmpty(mCost_price)) {
            if (Float.parseFloat(mCost_price) > 0) {
                return "" + (Float.parseFloat(mCost_price) + Float.parseFloat(money));
            } else {
                return "" + Float.parseFloat(money);
            }
        } else {
            return "" + Float.parseFloat(money);
        }
    }

    /**
     * 重新赋值课程的价格
     */
    private void setActivityPrice() {
        // For example price 100, coupon 30 and money 50 give 100 - 30 + 50 = 120.00. A coupon of
        // 100 or more instead falls back to cost plus deposit through initCostPriceLing.
        DecimalFormat df = new DecimalFormat("######0.00");
        // mPrice must already parse here; initData calls this only after checking it is a positive
        // number.
        if (TextUtils.isEmpty(coupon)) {
            id_tv_price_ep.setText(df.format(Double.parseDouble(mPrice) + Double.parseDouble(money)));
        } else {
            // A coupon at least as large as the price drops the price entirely.
            if (Double.parseDouble(coupon) >= Double.parseDouble(mPrice)) {
                //优惠券减免，只用成本价
                id_tv_price_ep.setText(initCostPriceLing());
            } else {
                id_tv_price_ep.setText(df.format((Double.parseDouble(mPrice) - Double.parseDouble(coupon)) + Double.parseDouble(money)));
            }
        }
    }

    /**
     * 修改数量选择，价格变化
     *
     * @param eventsNum
     */
    private void initChangPrice(int eventsNum) {
        // Recomputes totals for a new quantity; it changes nothing when mPrice is empty.
        DecimalFormat df = new DecimalFormat("######0.00");
        if (!TextUtils.isEmpty(mPrice)) {
            // Only the unit price scales with quantity; the coupon is subtracted once and the
            // deposit added once. For example price 100, quantity 3, coupon 30 and money 0 give
            // 270.00.
            float eventsPrice = Float.parseFloat(mPrice) * eventsNum;

            if (TextUtils.isEmpty(coupon)) {
                // money is "0" when no deposit was given, so the parse always succeeds.
                id_tv_price_ep.setText(df.format(eventsPrice + Float.parseFloat(money)));
            } else {
                if (Float.parseFloat(coupon) >= eventsPrice) {
                    //优惠券减免，只用成本价
                    id_tv_price_ep.setText(initCostPriceLing());
                } else {
                    id_tv_price_ep.setText(df.format((eventsPrice - Float.parseFloat(coupon)) + Float.parseFloat(money)));
                }
            }

            // The cost line here uses the fixed label 含成本 rather than mCost_name. For example cost
            // 5 with quantity 3 shows 含成本￥15.00.
            if (!TextUtils.isEmpty(mCost_price)) {
                // Computed in float and widened to double, so the two-decimal format rounds away
                // float noise.
                double costPrice = Float.parseFloat(mCost_price) * eventsNum;
                if (costPrice > 0) {
                    id_tv_cost_price_ep.setText("含成本￥" + df.format(costPrice));
                } else {
                    id_tv_cost_price_ep.setText("");
                }
            } else {
                id_tv_cost_price_ep.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Parsed for every click, including cancel and address, so the quantity text must stay
        // numeric.
        int eventsNum = Integer.parseInt(id_tv_events_num.getText().toString());
        switch (v.getId()) {
            case R.id.id_iv_cancel_ep:
                onBackPressed();
                break;

            case R.id.id_tv_events_address:
                // Relies on pickerView having been built by initData.
                pickerView.show();
                break;

            case R.id.id_tv_events_jia:
                // Zero available blocks any increase.
                if (mAvailableQuantity == 0) {
                    ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // Unlimited per-user quantity: gifts stay at one copy; with all_num set, the new
                // quantity must be below all_num minus apply_num. For example all_num 10 and
                // apply_num 6 allow 1 to 3; going from 3 to 4 is silently refused.
                if (mAvailableQuantity == -1) {
                    if (mClassIsGive == 1) {
                        ToastUtil.showCustomToast(this, "赠送数量只有1份", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    eventsNum += 1;
                    if (all_num == 0) {
                        id_tv_events_num.setText("" + eventsNum);
                        //修改价格
                        initChangPrice(eventsNum);
                    } else {
                        if (eventsNum < all_num - apply_num) {
                            id_tv_events_num.setText("" + eventsNum);
                            //修改价格
                            initChangPrice(eventsNum);
                        }
                    }
                } else {
                    // The cap is the smaller of mAvailableQuantity and a non-zero all_num. For
                    // example 5 and 3 give a cap of 3, and at quantity 3 the toast is shown.
                    int max = mAvailableQuantity;
                    if (all_num != 0) {
                        if (all_num < max) {
                            max = all_num;
                        }
                    }
                    // The cap is checked before the gift check, so a gift at its cap gets the
                    // limit toast.
                    if (eventsNum >= max) {
                        ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    // Gifts are limited to one copy, so the quantity is never raised for them.
                    if (mClassIsGive == 1) {
                        ToastUtil.showCustomToast(this, "赠送数量只有1份", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    eventsNum += 1;
                    id_tv_events_num.setText("" + eventsNum);
                    //修改价格
                    initChangPrice(eventsNum);
                }
                break;

            case R.id.id_tv_events_jian:
                // Never goes below 1; a quantity that started at 0 stays 0.
                int moneyNum = Integer.parseInt(id_tv_events_num.getText().toString());
                // Decreasing reprices through the same method as increasing.
                if (moneyNum > 1) {
                    moneyNum -= 1;
                    id_tv_events_num.setText("" + moneyNum);
                    //修改价格
                    initChangPrice(moneyNum);
                }
                break;

            case R.id.id_tv_events_submit:
                // All inputs are read first; in relatives mode, name and phone are replaced below.
                String name = id_et_events_name.getText().toString();
                String events_phone = id_et_events_phone.getText().toString();
                String wechat_number = id_et_events_wechat_number.getText().toString();
                String address = id_tv_events_address.getText().toString();
                String remark = id_et_events_remark.getText().toString();

                // A quantity of 0 comes from mAvailableQuantity being 0 and blocks submission.
                if (eventsNum == 0) {
                    ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                    return;
                }

                // Relatives mode skips all form checks; only a selected relative is required.
                if (!TextUtils.isEmpty(class_flag) && class_flag.equals("1")) {
                    if (TextUtils.isEmpty(relatives_id)) {
                        ToastUtil.showCustomToast(this, "请选择报名人", getResources().getColor(R.color.toast_color_error));
                        return;
                    } else {
                        // WeChat and address still come from the input fields even in relatives
                        // mode.
                        name = relative_name;
                        events_phone = relative_mobile;
                    }
                } else {
                    // A field is required only when its row and its marker are both visible, as
                    // set by initForm.
                    if (id_ll_input_name.getVisibility() == View.VISIBLE && id_tv_must_fill_name.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showCustomToast(this, "请输入报名人姓名", getResources().getColor(R.color.toast_color_error));
                            return;
                        }
                    }

                    // An empty phone gets a toast; a non-empty invalid one stops here without a
                    // toast from this method.
                    if (id_ll_input_tel.getVisibility() == View.VISIBLE && id_tv_must_fill_tel.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(events_phone)) {
                            ToastUtil.showCustomToast(this, "请您输入手机号", getResources().getColor(R.color.toast_color_error));
                            return;
                        } else {
                            // RegexUtils.isInvalidPhone decides validity; a true result ends the
                            // submit.
                            if (RegexUtils.isInvalidPhone(events_phone)) {
                                return;
                            }
                        }
                    }

                    if (id_ll_input_wei.getVisibility() == View.VISIBLE && id_tv_must_fill_wei.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(wechat_number)) {
                            ToastUtil.showCustomToast(this, "请输入报名人微信号", getResources().getColor(R.color.toast_color_error));
                            return;
                        }
                    }

                    // A required address needs both the picked region and the detail text in the
                    // remark field; the two are concatenated into one address argument.
                    if (id_ll_input_address.getVisibility() == View.VISIBLE && id_tv_must_fill_address.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(address)) {
                            ToastUtil.showCustomToast(this, "请选择省市区", getResources().getColor(R.color.toast_color_error));
                            return;
                        }

                        // The remark field serves as the detailed address in this check.
                        if (TextUtils.isEmpty(remark)) {
                            ToastUtil.showCustomToast(this, "请输入详细地址", getResources().getColor(R.color.toast_color_error));
                            return;
                        }
                    }
                }

                //判断跳到哪里去
                initIntentSubmit(name, events_phone, address + remark, wechat_number, "" + eventsNum);
                // The address passed on is the region text followed directly by the remark, for
                // example "ABC" and "No. 5" become "ABCNo. 5".
                break;

            default:
                break;
        }
    }


    /**
     * 获取跳转信息
     */
    public void initIntentSubmit(String name, String events_phone, String address, String wechat_number, String eventsNum) {
        // When VerificationUtils.isNotLoggedIn returns true, one-key login is started and nothing is
        // submitted.
        if (VerificationUtils.isNotLoggedIn(EventsPurchaseActivity.this)) {
            AppUtils.initOneKeyLogin(EventsPurchaseActivity.this, "");
            return;
        }

        // Gift orders go through the server confirmation first; all others go straight to the pay
        // screen.
        if (mClassIsGive == 1) {
            initActivesPerfect(name, events_phone, address, wechat_number, eventsNum);
        } else {
            initIntentPay(name, events_phone, address, wechat_number, eventsNum);
        }
    }

    /**
     * 赠送活动模拟支付提交订单
     *
     * @param name
     * @param events_phone
     * @param address
     * @param wechat_number
     * @param eventsNum
     */
    private void initActivesPerfect(String name, String events_phone, String address, String wechat_number, String eventsNum) {
        //没网，提示错误
        if (!NetStatusUtil.getStatus(EventsPurchaseActivity.this)) {
            // Without a network connection, nothing is sent and a toast explains why.
            ToastUtil.showCustomToast(EventsPurchaseActivity.this,
                    R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }

        // Keeps class_id from being posted as null.
        if (TextUtils.isEmpty(mClass_id)) {
            mClass_id = "";
        }

        // The combined address is sent under "remark" and the time id under "stage".
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", name);
        parameters.put("mobile", events_phone);
        parameters.put("weixin", wechat_number);
        parameters.put("stage", mTimeId);
        parameters.put("class_id", mClass_id);
        // This is the region plus detail string built in onClick.
        parameters.put("remark", address);
        parameters.put("order_sn", mOrderSn);
        // An empty token ends the method silently, with no request and no toast.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(EventsPurchaseActivity.this, true))) {
            return;
        }
        // Uses a different base URL and the MyBaseSubscriber subscriber, unlike the other requests
        // here.
        Novate novate = new Novate.Builder(EventsPurchaseActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(EventsPurchaseActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // The activity id is part of the path.
        novate.post("/v1/ucentor/actives/perfect/" + mTeacherEvents.getId(), parameters,
                new MyBaseSubscriber<ResponseBody>(EventsPurchaseActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  赠送活动模拟提交订单---" + ("onError") + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String value = new String(responseBody.bytes());
                            LogUtils.e("DEV_TAG", "  赠送活动模拟提交订单 －－－" + value);
                            JSONObject jsonObject = new JSONObject(value);
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (code == 200) {
                                // Static values on AppUtils are set before any navigation, so the
                                // screens that follow can read which goods were bought.
                                AppUtils.goods_id = mActivityId;
                                AppUtils.goods_type = "activity";

                                // A positive gift price still needs payment; an empty or zero
                                // price completes the order without the pay screen.
                                if (!TextUtils.isEmpty(mGivePrice)) {
                                    if (Float.parseFloat(mGivePrice) > 0) {
                                        // The gift price replaces the normal price when is_vip is
                                        // 0 and the VIP price otherwise, so the pay screen charges
                                        // the gift amount.
                                        if (Integer.parseInt(mTeacherEvents.getIs_vip()) == 0) {
                                            normal_price = mGivePrice;
                                        } else {
                                            mVip_price = mGivePrice;
                                        }

                                        //有赠送活动，走到购买页面
                                        String give_order_sn = mOrderSn;

                                        // Carries the same extras as initIntentPay, plus
                                        // give_order_sn, with a zero cost price and unit prices
                                        // that are not multiplied by quantity.
                                        Intent paymentEventsIntent = new Intent(EventsPurchaseActivity.this, EventsDetailsPayActivity.class);
                                        paymentEventsIntent.putExtra("cover", mTeacherEvents.getThumb());
                                        paymentEventsIntent.putExtra("title", mTeacherEvents.getTitle());
                                        paymentEventsIntent.putExtra("name", name);
                                        paymentEventsIntent.putExtra("mobile", events_phone);
                                        paymentEventsIntent.putExtra("remark", address);
                                        paymentEventsIntent.putExtra("num", eventsNum);
                                        paymentEventsIntent.putExtra("time_id", mTimeId);
                                        paymentEventsIntent.putExtra("activity_id", mTeacherEvents.getId());
                                        paymentEventsIntent.putExtra("vip_price", mVip_price);
                                        paymentEventsIntent.putExtra("normal_price", normal_price);
                                        paymentEventsIntent.putExtra("teacher_id", mTeacherEvents.getTeacher_id());
                                        paymentEventsIntent.putExtra("is_charge", mTeacherEvents.getIs_charge());
                                        paymentEventsIntent.putExtra("vip_type", Integer.parseInt(mTeacherEvents.getIs_vip()));
                                        paymentEventsIntent.putExtra("class_id", mClass_id);
                                        paymentEventsIntent.putExtra("weixin", wechat_number);

                                        // Cost is fixed at "0.00" for gift orders.
                                        paymentEventsIntent.putExtra("cost_price", "0.00");
                                        paymentEventsIntent.putExtra("cost_name", mCost_name);
                                        paymentEventsIntent.putExtra("give_order_sn", give_order_sn);     //赠送订单

                                        paymentEventsIntent.putExtra("is_relatives", class_flag);
                                        paymentEventsIntent.putExtra("relatives_id", relatives_id);

                                        paymentEventsIntent.putExtra("is_deposit", is_deposit);
                                        paymentEventsIntent.putExtra("money", money);
                                        paymentEventsIntent.putExtra("price", mPrice);
                                        startActivity(paymentEventsIntent);
                                    } else {
                                        //减免成功，结束界面
                                        if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(EventsPurchaseActivity.this))) {
                                            ///判断是否需要进行信息采集
                                            AppUtils.initUniversalFormIsFill(EventsPurchaseActivity.this, "goods_activity");
                                        } else {
                                            // Reached when the live-into status is set; otherwise
                                            // the form-fill check runs instead.
                                            AppUtils.initProductPurchaseSuccessFinish(EventsPurchaseActivity.this);
                                        }
                                    }
                                } else {
                                    //减免成功，结束界面
                                    if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(EventsPurchaseActivity.this))) {
                                        ///判断是否需要进行信息采集
                                        AppUtils.initUniversalFormIsFill(EventsPurchaseActivity.this, "goods_activity");
                                    } else {
                                        AppUtils.initProductPurchaseSuccessFinish(EventsPurchaseActivity.this);
                                    }
                                }
                            } else {
                                // Shows the server's message for any non-200 code.
                                ToastUtil.showCustomToast(EventsPurchaseActivity.this, message,
                                        getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 购买活动所有信息悉数交给pay
     * 估算好所有价格
     *
     * @param name
     * @param events_phone
     * @param address
     * @param wechat_number
     * @param eventsNum
     */
    private void initIntentPay(String name, String events_phone, String address, String wechat_number, String eventsNum) {
        // Sends totals for the chosen quantity. For example quantity "2", VIP price "80", normal
        // "100" and cost "5" give 160.00, 200.00 and 10.00. Coupon and deposit are not applied
        // here; the deposit travels separately as money.
        DecimalFormat df = new DecimalFormat("######0.00");
        // Both unit prices must parse, so the caller must supply vip_price and normal_price
        // extras.
        double vipPrice = Double.parseDouble(eventsNum) * Double.parseDouble(mVip_price);
        double normalPrice = Double.parseDouble(eventsNum) * Double.parseDouble(normal_price);
        // Defaulted again because this path may run without initData having set it.
        if (TextUtils.isEmpty(mCost_price)) {
            mCost_price = "0.00";
        }
        // Cost is scaled by quantity like the prices.
        double costPrice = Double.parseDouble(eventsNum) * Double.parseDouble(mCost_price);

        Intent paymentEventsIntent = new Intent(EventsPurchaseActivity.this, EventsDetailsPayActivity.class);
        paymentEventsIntent.putExtra("cover", mTeacherEvents.getThumb());
        paymentEventsIntent.putExtra("title", mTeacherEvents.getTitle());
        paymentEventsIntent.putExtra("name", name);
        // The raw unit price is passed as well as the scaled totals.
        paymentEventsIntent.putExtra("price", mPrice);
        paymentEventsIntent.putExtra("mobile", events_phone);
        paymentEventsIntent.putExtra("remark", address);
        paymentEventsIntent.putExtra("num", eventsNum);
        paymentEventsIntent.putExtra("time_id", mTimeId);
        paymentEventsIntent.putExtra("activity_id", mTeacherEvents.getId());
        paymentEventsIntent.putExtra("vip_price", "" + df.format(vipPrice));
        paymentEventsIntent.putExtra("normal_price", "" + df.format(normalPrice));
        paymentEventsIntent.putExtra("teacher_id", mTeacherEvents.getTeacher_id());
        paymentEventsIntent.putExtra("is_charge", mTeacherEvents.getIs_charge());
        paymentEventsIntent.putExtra("vip_type", Integer.parseInt(mTeacherEvents.getIs_vip()));
        paymentEventsIntent.putExtra("class_id", mClass_id);
        paymentEventsIntent.putExtra("weixin", wechat_number);
        paymentEventsIntent.putExtra("cost_price", "" + df.format(costPrice));
        paymentEventsIntent.putExtra("cost_name", mCost_name);

        paymentEventsIntent.putExtra("is_relatives", class_flag);
        paymentEventsIntent.putExtra("relatives_id", relatives_id);

        paymentEventsIntent.putExtra("is_deposit", is_deposit);
        // money is never empty here after initInflater.
        paymentEventsIntent.putExtra("money", money);

        startActivity(paymentEventsIntent);
    }


    /**
     * 编辑地址
     */
    private JSONObject mJsonObj;
    /**
     * Parallel lists: index i is a province, mListCity.get(i) its cities, and
     * mListArea.get(i).get(j) the areas of city j.
     */
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<>();

    /**
     * Reads the whole asset in one read, sized by available(), and decodes it as UTF-8. The
     * expected shape is a citylist array of provinces, each with name and a city array whose
     * entries have name and an area array of strings. Any exception is printed and mJsonObj is
     * left unset.
     */
    private void initJsonData() {//解析数据
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("area.json");
            // available() is taken as the full length of the asset stream.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            String result = new String(buffer, StandardCharsets.UTF_8);
            // The parsed tree is held only until initJsonDatas has read it.
            mJsonObj = new JSONObject(result);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens citylist into the three picker lists. A province is appended only after all its
     * cities and areas have parsed, so a JSONException midway leaves the lists aligned, holding
     * only complete provinces.
     */
    private void initJsonDatas() {//解析数组
        try {
            // Requires initJsonData to have set mJsonObj.
            JSONArray citylist = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < citylist.length(); i++) {//遍历citylist
                JSONObject cityobj = citylist.getJSONObject(i);
                String province = cityobj.getString("name");//获取name的值
                ArrayList<String> CityList = new ArrayList<>();//声明存放city的集合
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//存放区域的集合
                JSONArray array = cityobj.getJSONArray("city");
                for (int j = 0; j < array.length(); j++) {//遍历city
                    JSONObject city = array.getJSONObject(j);
                    String city_name = city.getString("name");//获取city的name值
                    CityList.add(city_name);

                    ArrayList<String> AreaList = new ArrayList<>();
                    JSONArray areaArray = city.getJSONArray("area");
                    //然后遍历每一个city下面的区域
                    for (int k = 0; k < areaArray.length(); k++) {
                        String area = areaArray.getString(k);
                        AreaList.add(area);
                    }
                    Province_AreaList.add(AreaList);
                }
                // The three adds happen together so indexes stay matched across the lists.
                mListProvince.add(province);
                mListCity.add(CityList);
                mListArea.add(Province_AreaList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the parsed tree once the lists hold the data.
        mJsonObj = null;
    }

    /**
     * 初始化地址选择器
     */
    private void initAreaPicker() {
        // Builds the three-level picker. The select callback joins province, city and area with no
        // separator, for example "A", "B" and "C" give "ABC", and writes it to the address field.
        // The bounds check skips the write if any index is out of range.
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            // 判断数组是否越界，否则容易崩溃
            if (mListCity.size() > options1
                    && mListCity.get(options1).size() > options2
                    && mListArea.size() > options1
                    && mListArea.get(options1).size() > options2
                    && mListArea.get(options1).get(options2).size() > options3) {
                // This text is the region part of the address that submit checks.
                String tx = mListProvince.get(options1)
                        + mListCity.get(options1).get(options2)
                        + mListArea.get(options1).get(options2).get(options3);

                id_tv_events_address.setText(tx);
            }
        }).setLayoutRes(R.layout.dialog_select_address, v -> {
            //自定义布局中的控件初始化及事件处理
            final TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
            final TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
            //点击完成
            finishView.setOnClickListener(view -> {
                // returnData hands the current wheel positions to the select listener above before
                // the dialog closes.
                pickerView.returnData();
                pickerView.dismiss();
            });
            //点击取消
            cancelView.setOnClickListener(view -> {
                pickerView.dismiss();
            });
        })
                .setContentTextSize(18)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // Links the three levels so the city and area wheels follow the chosen province.
        pickerView.setPicker(mListProvince, mListCity, mListArea);
    }

    //更新家庭关系列表
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRelativesList(RelativesListEvent relativesListEvent) {
        // Runs on the posting thread and reloads the relatives from the server. The rebuilt chips
        // all start unselected, while relatives_id and the stored name and phone keep any earlier
        // choice.
        LogUtils.e("DEV_TAG", "relativesListEvent----" + relativesListEvent.getMessage());
        initRelativesClass();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; initInflater looks up its views by id.
        return (R.layout.activity_events_purchase);
    }
}
