/*
 * Runs an activity sign-up screen. Launch extras supply prices, counts and ids; one request loads
 * the sign-up form fields together with the user's cached details and relatives, and another
 * decides whether the order is a gift. Each attendee gets one inflated group of field views, and
 * fieldViews, checkedList and the children of id_ll_activity_info_view grow and shrink together in
 * the same order. The plus and minus buttons change the count, add or drop the last group and
 * recompute the total from price, coupon, cost price and deposit. Submitting validates required
 * fields, posts the form as JSON, then completes a gift order or opens EventsDetailsPayActivity.
 */
package com.obmetec.view.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.RelativesListEvent;
import com.obmetec.util.view.ActivityInfoTextView;
import com.obmetec.util.view.EventSelectionTimeDialog;
import com.obmetec.util.view.EventsChoiceDialog;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.view.find.bean.AddressDetails;
import com.obmetec.view.find.bean.EventChecked;
import com.obmetec.view.find.bean.EventsInfoField;
import com.obmetec.view.find.bean.EventsInfoView;
import com.obmetec.view.find.bean.EventsUniversalForm;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivityInfoActivity extends BaseActivity implements View.OnClickListener {
    // form field types sent by the server
    private static final String Type_2 = "2";
    /**
     * Every field type is matched as a string against EventsInfoField.getType() in three switches:
     * initSetActivityInfo, initSetRelativeData and initSubmitEventsForm. A new type therefore
     * needs a case in all three. A type outside this set gets no view when groups are built and is
     * submitted with a null value.
     */
    private static final String Type_4 = "4";
    /**
     * Type_5 renders one RadioButton per option inside a RadioGroup, and submit sends the checked
     * button's text as the value.
     */
    private static final String Type_5 = "5";
    /**
     * Type_6 renders one CheckBox per option. The boxes are kept in checkedList, and submit sends
     * the checked labels as a list in data with an empty value.
     */
    private static final String Type_6 = "6";
    /**
     * Type_10 is handled exactly like Type_4: a free-text EditText whose trimmed text becomes the
     * value.
     */
    private static final String Type_10 = "10";
    /**
     * Type_14 uses the same pulldown layout and view ids as Type_2, but a tap opens
     * EventSelectionTimeDialog instead of the options dialog.
     */
    private static final String Type_14 = "14";
    /**
     * Type_15, Type_16, Type_17, Type_19 and Type_20 share one single-line EditText layout. They
     * are prefilled, in that order, from name, mobile, weixin, email and id_card.
     */
    private static final String Type_15 = "15";
    private static final String Type_16 = "16";
    private static final String Type_17 = "17";
    /**
     * Type_18 is a two-button sex choice. Its value is one of two fixed strings, and the same
     * strings are matched against the cached sex when prefilling.
     */
    private static final String Type_18 = "18";
    private static final String Type_19 = "19";
    private static final String Type_20 = "20";
    /**
     * Type_21 shows a tappable text that EventSelectionTimeDialog fills, and it is prefilled from
     * age.
     */
    private static final String Type_21 = "21";
    /**
     * Type_22 pairs a province, city and area picker with a street EditText. The picked region is
     * kept in the text view's tag as a three-element String array.
     */
    private static final String Type_22 = "22";

    /**
     * initData shows this only when the activity's time_limit is "1" and hides it otherwise.
     */
    private FrameLayout id_fl_activity_time_hint;
    /**
     * Coupon row. initData makes it visible only for non-gift orders that have a coupon and whose
     * price exceeds the cost price.
     */
    private LinearLayout id_ll_coupon_user;
    private TextView id_tv_buy_user_coupon_amount;
    private ImageView id_iv_activity_cover;
    private TextView id_tv_activity_title;
    /**
     * The attendee count as text. It is the only place the count is stored: onClick,
     * initCostPriceLing and the first fields response parse it with Integer.parseInt, so it must
     * hold an integer whenever they run.
     */
    private TextView id_tv_activity_num;
    private TextView id_tv_activity_time;
    private TextView id_tv_activity_city;
    private TextView id_tv_activity_ticket;
    /**
     * Shows the computed total. initData, setActivityPrice and initChangPrice write it, and
     * initData reads it back to decide whether the coupon row appears.
     */
    private TextView id_tv_price_ep;
    private TextView id_tv_cost_price_ep;
    private TextView id_tv_price_hint_ep;
    private TextView id_tv_ticket_price;
    private FlowLayout id_fl_relatives_category;
    /**
     * Holds one child per attendee group, in the same order as the fieldViews and checkedList
     * entries.
     */
    private LinearLayout id_ll_activity_info_view;
    private LinearLayout id_ll_input_info;
    private LinearLayout id_ll_select_applicant;
    private CheckBox id_cb_treaty_agree;
    private LinearLayout id_ll_appoint_treaty;
    /**
     * Per-place cost price from the cost_price extra. initData and initIntentPay replace an empty
     * value with "0.00" before parsing it.
     */
    private String mCost_price;
    /**
     * Coupon amount from the coupon extra. Empty means no coupon; otherwise it is parsed as a
     * number whenever a total is computed.
     */
    private String coupon;
    private String source;
    /**
     * Deposit amount. initInflater sets it to "0" when the extra is missing or empty, so the price
     * methods can parse it without checking.
     */
    private String money;
    private int is_deposit;
    private String mVip_price;
    private String normal_price;
    /**
     * Kept in a field so the popup's own click handlers can test isShowing and dismiss it.
     */
    private PopupWindow relativesTip;
    /**
     * Field definitions in server order. Position k here is also position k in each group's view
     * list and in each group's EventChecked list, so the three must stay aligned.
     */
    private List<EventsInfoField> list;
    /**
     * One EventChecked per attendee group. Each holds one entry per field in list, and only Type_6
     * entries carry check boxes.
     */
    private List<EventChecked> checkedList;
    private String mTimeId;
    private String mClass_name;
    private String mPrice;
    /**
     * Total places for the activity. A value of 0 sets no overall cap; otherwise the free places
     * are all_num minus apply_num.
     */
    private int all_num;
    private int apply_num;
    private String mClass_id;
    private String mActivityId;
    /**
     * "1" shows the applicant chooser and makes picking a relative mandatory on submit. optString
     * leaves it empty when the key is absent.
     */
    private String relatives_flag;
    /**
     * Id of the chosen relative chip. initSubmitEventsForm replaces an empty value with "0" before
     * posting.
     */
    private String relatives_id;
    /**
     * Result code of the latest fields request. Submit takes the form path only when it is 200,
     * and it stays 0 if the request failed or has not returned.
     */
    private int code;
    /**
     * name through addressText hold the user's cached details from the fields response. They
     * prefill the first group of the initial build.
     */
    private String name;
    private String mobile;
    private String weixin;
    private String sex;
    private String email;
    private String id_card;
    private String age;
    private String province;
    private String addressCity;
    private String area;
    private String addressText;
    /**
     * Time text shown on the card. initData prefixes it with the stage when the activity is
     * staged.
     */
    private String mTime;
    /**
     * City shown on the card. It is unrelated to addressCity, which is part of the cached address.
     */
    private String city;
    /**
     * Order number of the gift order from the give request. It is sent back when the gift is
     * completed or paid.
     */
    private String mOrderSn;
    private String mCost_name;
    /**
     * Set to 1 when the give request reports a gift. It caps the count at one, hides the coupon
     * row and routes ordering to initActivesPerfect.
     */
    private int mClassIsGive = 0;
    private TeacherEvents mTeacherEvents;
    /**
     * One EventsInfoView per attendee group, holding that group's field views in list order.
     */
    private List<EventsInfoView> fieldViews = new ArrayList<>();
    /**
     * Submit overwrites this with each field's form_id while it walks the fields, so the value
     * posted is the last field's.
     */
    private String mFormId; //表单id
    /**
     * Per-user limit from the launch extras. 0 blocks adding and starts the count at 0; -1 means
     * no per-user limit; a positive value caps the count together with all_num.
     */
    private int mAvailableQuantity;
    private String mStage;
    /**
     * Above 0, initData shows the time with the stage number unless mStage is "0".
     */
    private int mIs_stage;
    /**
     * true_price of the gift order. When it is empty or not above 0, the gift is treated as free.
     */
    private String mGivePrice;
    //省数据集合
    private ArrayList<String> mListProvince = new ArrayList<>();
    //市数据集合
    private ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    //区数据集合
    private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of these steps matters. Registering first lets a RelativesListEvent reach the
     * screen. initIntent fills the ids and prices the requests use. initInflater binds
     * id_tv_activity_num and the price views before either response can read or write them.
     */
    @Override
    public void initView() { 
        EventBus.getDefault().register(this);
        initIntent();
        initInflater();
        initActivityFields(true);
        // Both requests are asynchronous and their responses write different views, so either may
        // arrive first.
        initActivityData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_activity_info;
    }

    /**
     * flag true is the first load: it resets checkedList and builds the attendee groups. flag
     * false, used by onRelativesList, reloads the cached details, the relatives and list without
     * adding groups, so the existing groups keep their views and input.
     */
    private void initActivityFields(boolean flag) {
        // Without this, a null id would be concatenated into the query as the text "null".
        if (TextUtils.isEmpty(mClass_id)) mClass_id = "";
        Map map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The activity id goes into the path and class_id into the query. The empty map is given
        // both to the builder and to get, so no extra parameters are sent.
        novate.get("/api/api/activity/fields/" + mActivityId + "?class_id=" + mClass_id, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged. code keeps its earlier value, so after a failed first
                // load submit skips the form and orders with empty form ids.
                LogUtils.e("LIJIE", "----onError获取活动信息---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read at once and decoded with the platform default
                    // charset.
                    String json = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "----获取活动信息 ---" + json);
                    JSONObject object = new JSONObject(json);
                    // Stored in the field rather than a local because onClick reads it when
                    // submitting.
                    code = object.getInt("code");
                    if (code == 200) {
                        JSONObject jsonData = object.optJSONObject("data");
                        if (jsonData != null && jsonData.length() > 0) {
                            JSONObject cache = jsonData.optJSONObject("cache");
                            // cache is optional, but once present every key is read with
                            // getString. A single missing key throws JSONException, and the catch
                            // below then skips the rest of this response, including the relatives
                            // and the fields.
                            if (cache != null && cache.length() > 0) {
                                name = cache.getString("name");
                                mobile = cache.getString("mobile");
                                weixin = cache.getString("weixin");
                                sex = cache.getString("sex");
                                email = cache.getString("email");
                                id_card = cache.getString("id_card");
                                age = cache.getString("age");
                                // The address parts fill province, addressCity, area and
                                // addressText. Without an address object they keep their earlier
                                // values.
                                JSONObject address = cache.optJSONObject("address");
                                if (address != null && address.length() > 0) {
                                    province = address.getString("province");
                                    addressCity = address.getString("city");
                                    area = address.getString("area");
                                    addressText = address.getString("address");
                                }
                            }
                            relatives_flag = jsonData.optString("relatives_flag");
                            // optString yields an empty string for a missing key, so this
                            // comparison is safe; any value other than "1" hides the chooser.
                            if (relatives_flag.equals("1")) {
                                id_ll_select_applicant.setVisibility(View.VISIBLE);
                                JSONArray relative = jsonData.optJSONArray("relative");
                                // Chips are rebuilt only when the array has entries. An empty
                                // array leaves the chip row as it was, without even the add chip.
                                if (relative != null && relative.length() > 0) {
                                    List<RelativesData> relativesDataList = new ArrayList<>();
                                    for (int i = 0; i < relative.length(); i++) {
                                        RelativesData relativesData = new RelativesData();
                                        JSONObject optJSONObject = relative.optJSONObject(i);
                                        relativesData.setId(optJSONObject.getString("id"));
                                        relativesData.setRelativeName(optJSONObject.getString("relativeName"));
                                        relativesData.setMobile(optJSONObject.getString("relativeMobile"));
                                        relativesData.setStatus(optJSONObject.getString("status"));
                                        relativesData.setRelatives_cache(optJSONObject.getString("relatives_cache"));
                                        relativesData.setIs_signup(optJSONObject.optString("is_signup"));
                                        // Type 1 renders as an unselected chip.
                                        // initRelativesCategory switches a tapped chip to type 2.
                                        relativesData.setType(1);
                                        relativesDataList.add(relativesData);
                                    }
                                    // A trailing entry of type 3 becomes the add chip, which opens
                                    // IncreaseRelativesActivity.
                                    RelativesData relativesData = new RelativesData();
                                    relativesData.setRelativeName("+添加亲属");
                                    relativesData.setType(3);
                                    relativesDataList.add(relativesData);
                                    initRelativesCategory(relativesDataList);
                                }
                            } else {
                                id_ll_select_applicant.setVisibility(View.GONE);
                            }
                            JSONArray field = jsonData.optJSONArray("field");
                            if (field != null && field.length() > 0) {
                                id_ll_input_info.setVisibility(View.VISIBLE);
                                // list is replaced on every call, including the refresh from
                                // onRelativesList. checkedList stays parallel to fieldViews, so it
                                // is replaced only on the first load.
                                list = new ArrayList<>();
                                if (flag || checkedList == null) checkedList = new ArrayList<>();
                                // Each entry of field becomes one EventsInfoField. getString
                                // throws for a missing id, form_id, field_name, type, hint or
                                // is_empty, and parsing stops at that entry.
                                for (int i = 0; i < field.length(); i++) {
                                    JSONObject jsonObject = field.getJSONObject(i);
                                    EventsInfoField eventsInfoField = new EventsInfoField();
                                    eventsInfoField.setId(jsonObject.getString("id"));
                                    eventsInfoField.setForm_id(jsonObject.getString("form_id"));
                                    eventsInfoField.setField_name(jsonObject.getString("field_name"));
                                    eventsInfoField.setType(jsonObject.getString("type"));
                                    JSONArray option = jsonObject.optJSONArray("option");
                                    // Only the name of each option object is read. Options are set
                                    // only when the array has entries.
                                    if (option != null && option.length() > 0) {
                                        List<String> optionList = new ArrayList<>();
                                        for (int j = 0; j < option.length(); j++) {
                                            optionList.add(option.getJSONObject(j).getString("name"));
                                        }
                                        eventsInfoField.setOption(optionList);
                                    }
                                    eventsInfoField.setHint(jsonObject.getString("hint"));
                                    eventsInfoField.setIs_empty(jsonObject.getString("is_empty"));
                                    list.add(eventsInfoField);
                                }
                                // Groups are built only on the first load, as many as the count
                                // text set by initInflater. A count of 1 builds one prefilled
                                // group; a count of 0 (mAvailableQuantity 0) builds none.
                                if (flag) {
                                    String groupNum = id_tv_activity_num.getText().toString();
                                    int num = Integer.parseInt(groupNum);
                                    initSetActivityInfo(num, true);
                                }
                            } else {
                                id_ll_input_info.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Any IO or parse error is printed and the rest of the response is ignored,
                    // leaving whatever state was set before the error.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends num attendee groups under id_ll_activity_info_view, each with one view per field in
     * list, and adds matching entries to fieldViews and checkedList. With isNotify true, the first
     * group of this call is prefilled from the cached user details. The plus button calls it with
     * 1 and false to add one blank group.
     */
    private void initSetActivityInfo(int num, boolean isNotify) {
        for (int i = 0; i < num; i++) {
            List<View> fieldViewList = new ArrayList<>();
            EventChecked eventChecked = new EventChecked();
            // Inflated without a parent, so the item is attached only when it is added to
            // id_ll_activity_info_view below.
            View fieldViewGroup = LayoutInflater.from(this).inflate(R.layout.item_events_info_list, null);
            LinearLayout line = fieldViewGroup.findViewById(R.id.id_ll_events_info_line);
            // One EventChecked per field is added even for fields without check boxes. This keeps
            // its indexes in line with list.
            List<EventChecked> eventCheckedList = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                EventChecked checked = new EventChecked();
                View fieldView;
                String field_name = list.get(k).getField_name();
                String hint = list.get(k).getHint();
                String is_empty = list.get(k).getIs_empty();
                String type = list.get(k).getType();
                switch (type) {
                    case Type_2: //下拉选择
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_pulldown_choice_view, null);
                        RelativeLayout select_item = fieldView.findViewById(R.id.id_rl_select_type_apc);
                        TextView id_tv_field_content_apc = fieldView.findViewById(R.id.id_tv_field_content_apc);
                        TextView id_tv_field_name_apc = fieldView.findViewById(R.id.id_tv_field_name_apc);
                        TextView id_tv_is_empty_apc = fieldView.findViewById(R.id.id_tv_is_empty_apc);
                        // is_empty "2" marks a required field. The marker is shown here, and
                        // submit counts an empty value as an error.
                        if (is_empty.equals("2")) id_tv_is_empty_apc.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_apc.setVisibility(View.GONE);
                        List<String> single = list.get(k).getOption();
                        // Without options no click handler is set, so the row cannot be filled.
                        if (single.size() > 0) {
                            select_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is given the option texts and the content text
                                    // view it fills.
                                    new EventsChoiceDialog(EventsActivityInfoActivity.this, single, id_tv_field_content_apc).builder()
                                            .setCancelable(true)
                                            .setCanceledOnTouchOutside(true)
                                            .show();
                                }
                            });
                        }
                        id_tv_field_name_apc.setText(field_name);
                        id_tv_field_content_apc.setHint(hint);
                        // Each watcher turns the label back to the normal color once content
                        // appears, undoing the red that submit validation sets. Clearing the text
                        // does not bring the red back.
                        id_tv_field_content_apc.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_tv_field_content_apc.getText().toString();
                                if (!TextUtils.isEmpty(content)) {
                                    id_tv_field_name_apc.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    // This case shares the Type_2 layout and ids, so initSetRelativeData and
                    // submit read both types the same way.
                    case Type_14:
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_pulldown_choice_view, null);
                        RelativeLayout select_item_data = fieldView.findViewById(R.id.id_rl_select_type_apc);
                        TextView id_tv_field_content_apv = fieldView.findViewById(R.id.id_tv_field_content_apc);
                        TextView id_tv_is_empty_data_apc = fieldView.findViewById(R.id.id_tv_is_empty_apc);
                        TextView id_tv_field_name_apv = fieldView.findViewById(R.id.id_tv_field_name_apc);
                        id_tv_field_name_apv.setText(field_name);
                        id_tv_field_content_apv.setHint(hint);
                        if (is_empty.equals("2")) id_tv_is_empty_data_apc.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_data_apc.setVisibility(View.GONE);
                        select_item_data.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // EventSelectionTimeDialog receives the content view it writes
                                // into.
                                new EventSelectionTimeDialog(EventsActivityInfoActivity.this, id_tv_field_content_apv).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .show();
                            }
                        });
                        id_tv_field_content_apv.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_tv_field_content_apv.getText().toString();
                                if (!TextUtils.isEmpty(content)) {
                                    id_tv_field_name_apv.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_4:
                    case Type_10:
                        // Free-text field. Submit trims the text, so whitespace alone counts as
                        // empty.
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_input_content_view, null);
                        TextView id_tv_field_name_aic = fieldView.findViewById(R.id.id_tv_field_name_aic);
                        final EditText id_et_input_content_aav = fieldView.findViewById(R.id.id_et_input_content_aav);
                        TextView id_tv_is_empty_aic = fieldView.findViewById(R.id.id_tv_is_empty_aic);
                        if (is_empty.equals("2")) id_tv_is_empty_aic.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_aic.setVisibility(View.GONE);
                        id_tv_field_name_aic.setText(field_name);
                        id_et_input_content_aav.setHint(hint);
                        id_et_input_content_aav.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_et_input_content_aav.getText().toString();
                                if (!TextUtils.isEmpty(content)) {
                                    id_tv_field_name_aic.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }

                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_5: //单选
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_single_choice_view, null);
                        RadioGroup id_rg_check_box_asc = fieldView.findViewById(R.id.id_rg_check_box_asc);
                        TextView id_tv_is_empty_singles = fieldView.findViewById(R.id.id_tv_is_empty_asc);
                        if (is_empty.equals("2")) id_tv_is_empty_singles.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_singles.setVisibility(View.GONE);
                        // The label is an ActivityInfoTextView that shows the field name with a
                        // one-entry tag list.
                        ActivityInfoTextView id_tv_field_name_asc = fieldView.findViewById(R.id.id_tv_field_name_asc);
                        List<String> tag_single = new ArrayList<>();
                        tag_single.add("单选");
                        id_tv_field_name_asc.setContentAndTag(field_name, tag_single);
                        List<String> singleData = list.get(k).getOption();
                        if (singleData.size() > 0) {
                            for (int i1 = 0; i1 < singleData.size(); i1++) {
                                LinearLayout.LayoutParams radioButtonParam = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Each button is added directly to the RadioGroup. This lets
                                // submit find the chosen one through getCheckedRadioButtonId and
                                // lets clearCheck reset them all.
                                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_activity_radio_button, null);
                                radioButton.setLayoutParams(radioButtonParam);
                                radioButton.setText(singleData.get(i1));
                                id_rg_check_box_asc.addView(radioButton);
                                // Only a check turns the label normal; unchecking leaves the color
                                // as it is.
                                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b)
                                            id_tv_field_name_asc.setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                });
                            }
                        }
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_6: //多选
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_multiple_choice_view, null);
                        LinearLayout id_ll_check_box_amc = fieldView.findViewById(R.id.id_ll_check_box_amc);
                        TextView id_tv_is_empty_amc = fieldView.findViewById(R.id.id_tv_is_empty_amc);
                        if (is_empty.equals("2")) id_tv_is_empty_amc.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_amc.setVisibility(View.GONE);
                        ActivityInfoTextView id_tv_field_name_amc = fieldView.findViewById(R.id.id_tv_field_name_amc);
                        List<String> choiceData = new ArrayList<>();
                        choiceData.add("多选");
                        id_tv_field_name_amc.setContentAndTag(field_name, choiceData);
                        List<String> multiple = list.get(k).getOption();
                        if (multiple.size() > 0) {
                            // The boxes are collected so that initSetRelativeData and submit can
                            // reach them through checkedList without searching the view tree.
                            List<CheckBox> checkBoxList = new ArrayList<>();
                            for (int i1 = 0; i1 < multiple.size(); i1++) {
                                LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_activity_check_box, null);
                                checkBox.setLayoutParams(checkBoxParam);
                                checkBox.setText(multiple.get(i1));
                                id_ll_check_box_amc.addView(checkBox);
                                checkBoxList.add(checkBox);
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b)
                                            id_tv_field_name_amc.setTextColor(getResources().getColor(R.color.color_333333));
                                    }
                                });
                            }
                            // Set only when options exist. Submit treats a null box list as a
                            // field with null value and data.
                            checked.setCheckBoxes(checkBoxList);
                        }
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_15:  //姓名
                    case Type_16: //手机号
                    case Type_17: //微信
                    case Type_19: //邮箱
                    case Type_20:
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_single_line_view, null);
                        TextView id_tv_is_empty_asl = fieldView.findViewById(R.id.id_tv_is_empty_asl);
                        TextView id_tv_field_name_asl = fieldView.findViewById(R.id.id_tv_field_name_asl);
                        EditText id_et_field_content_asl = fieldView.findViewById(R.id.id_et_field_content_asl);
                        if (is_empty.equals("2")) id_tv_is_empty_asl.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_asl.setVisibility(View.GONE);
                        id_tv_field_name_asl.setText(field_name);
                        id_et_field_content_asl.setHint(hint);
                        // Prefill applies to the first group of a call made with isNotify true,
                        // which is the initial build. Groups added later with the plus button
                        // start blank.
                        if (isNotify && i == 0) {
                            if (type.equals(Type_15) && !TextUtils.isEmpty(name))
                                id_et_field_content_asl.setText(name);
                            if (type.equals(Type_16) && !TextUtils.isEmpty(mobile))
                                id_et_field_content_asl.setText(mobile);
                            if (type.equals(Type_17) && !TextUtils.isEmpty(weixin))
                                id_et_field_content_asl.setText(weixin);
                            if (type.equals(Type_19) && !TextUtils.isEmpty(email))
                                id_et_field_content_asl.setText(email);
                            if (type.equals(Type_20) && !TextUtils.isEmpty(id_card))
                                id_et_field_content_asl.setText(id_card);
                        }
                        id_et_field_content_asl.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_et_field_content_asl.getText().toString();
                                if (!TextUtils.isEmpty(content)) {
                                    id_tv_field_name_asl.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_18: //性别
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_sex_view, null);
                        TextView id_tv_is_empty_as = fieldView.findViewById(R.id.id_tv_is_empty_as);
                        TextView id_tv_field_name_as_ = fieldView.findViewById(R.id.id_tv_field_name_as);
                        RadioButton id_rb_activity_sex_girl = fieldView.findViewById(R.id.id_rb_activity_sex_girl);
                        RadioButton id_rb_activity_sex_boy = fieldView.findViewById(R.id.id_rb_activity_sex_boy);
                        RadioGroup id_rg_activity_sex = fieldView.findViewById(R.id.id_rg_activity_sex);
                        if (is_empty.equals("2")) id_tv_is_empty_as.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_as.setVisibility(View.GONE);
                        // Only the two exact sex strings check a button; any other cached value
                        // leaves both unchecked.
                        if (isNotify && i == 0 && !TextUtils.isEmpty(sex)) {
                            if (sex.equals("女")) {
                                id_rb_activity_sex_girl.setChecked(true);
                                id_rb_activity_sex_boy.setChecked(false);
                            }
                            if (sex.equals("男")) {
                                id_rb_activity_sex_boy.setChecked(true);
                                id_rb_activity_sex_girl.setChecked(false);
                            }
                        }
                        id_rg_activity_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                // The group reports -1 after clearCheck, so only a real selection
                                // resets the label color.
                                if (checkedId == id_rb_activity_sex_girl.getId() || checkedId == id_rb_activity_sex_boy.getId()) {
                                    id_tv_field_name_as_.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }
                        });
                        id_tv_field_name_as_.setText(field_name);
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_21: //年龄
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_dropdown_view, null);
                        TextView id_tv_is_empty_adv = fieldView.findViewById(R.id.id_tv_is_empty_adv);
                        TextView id_tv_field_name_adv = fieldView.findViewById(R.id.id_tv_field_name_adv);
                        TextView id_tv_field_content_adv = fieldView.findViewById(R.id.id_tv_field_content_adv);
                        RelativeLayout id_rl_address_info_adv = fieldView.findViewById(R.id.id_rl_address_info_adv);
                        if (is_empty.equals("2")) id_tv_is_empty_adv.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_adv.setVisibility(View.GONE);
                        id_tv_field_name_adv.setText(field_name);
                        id_tv_field_content_adv.setHint(hint);
                        // The cached age is shown as plain text, and the dialog can replace it
                        // later.
                        if (isNotify && i == 0 && !TextUtils.isEmpty(age))
                            id_tv_field_content_adv.setText(age);

                        id_rl_address_info_adv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new EventSelectionTimeDialog(EventsActivityInfoActivity.this, id_tv_field_content_adv).builder()
                                        .setCancelable(true)
                                        .setCanceledOnTouchOutside(true)
                                        .show();
                            }
                        });
                        id_tv_field_content_adv.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_tv_field_content_adv.getText().toString();
                                if (!TextUtils.isEmpty(content)) {
                                    id_tv_field_name_adv.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                    case Type_22: //地址
                        fieldView = LayoutInflater.from(this).inflate(R.layout.item_activity_address_view, null);
                        RelativeLayout id_rl_address_info = fieldView.findViewById(R.id.id_rl_address_info);
                        TextView id_tv_is_empty_aav = fieldView.findViewById(R.id.id_tv_is_empty_aav);
                        TextView id_tv_field_content_aav = fieldView.findViewById(R.id.id_tv_field_content_aav);
                        TextView id_tv_field_name_aav = fieldView.findViewById(R.id.id_tv_field_name_aav);
                        final EditText id_et_address_content_aai = fieldView.findViewById(R.id.id_et_address_content_aav);
                        if (is_empty.equals("2")) id_tv_is_empty_aav.setVisibility(View.VISIBLE);
                        else id_tv_is_empty_aav.setVisibility(View.GONE);
                        // The region hint is fixed; the field's own hint goes on the street input.
                        id_tv_field_content_aav.setHint("请选择省市区");
                        id_et_address_content_aai.setHint(hint);
                        id_tv_field_name_aav.setText(field_name);
                        // A copy of k is made because the click lambda cannot capture the changing
                        // loop variable.
                        int finalK = k;
                        if (isNotify && i == 0) {
                            if (!TextUtils.isEmpty(province)) {
                                // The region is kept as the group's text view tag because submit
                                // reads province, city and area from there.
                                id_tv_field_content_aav.setTag(new String[]{province, addressCity, area});
                                id_tv_field_content_aav.setText(province + addressCity + area);
                            }
                            if (!TextUtils.isEmpty(addressText))
                                id_et_address_content_aai.setText(addressText);
                        }
                        id_rl_address_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Parses the area asset, then shows the picker bound to this
                                // group's region text view.
                                initJsonData();
                                initAreaPicker(id_tv_field_content_aav, finalK);
                            }
                        });
                        // Both watchers reset the label only when the region text and the street
                        // text are both non-empty. This matches submit, which flags a required
                        // address if either part is missing.
                        id_tv_field_content_aav.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_tv_field_content_aav.getText().toString();
                                String addressContent = id_et_address_content_aai.getText().toString();
                                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(addressContent)) {
                                    id_tv_field_name_aav.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }

                        });
                        id_et_address_content_aai.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String content = id_tv_field_content_aav.getText().toString();
                                String addressContent = id_et_address_content_aai.getText().toString();
                                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(addressContent)){
                                    id_tv_field_name_aav.setTextColor(getResources().getColor(R.color.color_333333));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }

                        });
                        line.addView(fieldView);
                        fieldViewList.add(fieldView);
                        break;
                }
                // Added for every field, whatever its type.
                eventCheckedList.add(checked);
            }
            eventChecked.setCheckBoxData(eventCheckedList);
            // The group view, its fieldViews entry and its checkedList entry are appended in the
            // same step, so index i refers to the same attendee in all three. The minus button
            // relies on this when it removes the last group.
            id_ll_activity_info_view.addView(fieldViewGroup);
            EventsInfoView eventsInfoView = new EventsInfoView();
            eventsInfoView.setFieldView(fieldViewList);
            checkedList.add(eventChecked);
            fieldViews.add(eventsInfoView);
        }
    }

    /**
     * 选择器
     */
    private void initJsonData() {//解析数据
        // The lists are cleared first because this runs on every region tap; without the clear
        // they would grow each time.
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();
        JSONObject jsonData = null;
        try {
            AssetManager am = getAssets();
            try {
                // The whole asset is read in one call, using available() as its size.
                InputStream inputStream = am.open("area.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                String jsonString = new String(buffer, StandardCharsets.UTF_8);
                jsonData = new JSONObject(jsonString);//获取assets目录下的json文件数据
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //把json文件数据转成数组
            JSONArray jsonRoot = Objects.requireNonNull(jsonData).getJSONArray("citylist");
            for (int i = 0; i < jsonRoot.length(); i++) {
                //获取每一个JsonObject对象
                JSONObject jsonProvince = jsonRoot.getJSONObject(i);
                String provinceName = jsonProvince.getString("name");//获取省份名称
                ArrayList<String> mProvinceCity = new ArrayList<>();//新建存放市的数据的数据集合
                ArrayList<ArrayList<String>> mProvinceCityArea = new ArrayList<>();//新建存放区/县的数据的数据集合
                JSONArray jsonCity = jsonProvince.getJSONArray("city");
                for (int j = 0; j < jsonCity.length(); j++) {
                    JSONObject jb = jsonCity.getJSONObject(j);
                    mProvinceCity.add(jb.getString("name"));
                    JSONArray areaArry = jb.getJSONArray("area");
                    ArrayList<String> thisArea = new ArrayList<>();
                    for (int k = 0; k < areaArry.length(); k++) {
                        thisArea.add(areaArry.getString(k));
                    }
                    mProvinceCityArea.add(thisArea);
                }
                // The three lists are filled at the same index for each province. mListCity.get(i)
                // and mListArea.get(i) therefore belong to mListProvince.get(i), as the linked
                // picker expects.
                mListProvince.add(provinceName);
                mListCity.add(mProvinceCity);
                mListArea.add(mProvinceCityArea);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a three-level picker over the parsed lists. On confirm it writes the chosen province,
     * city and area into areaAddressText, both as the String array tag that submit reads and as
     * joined text.
     */
    private void initAreaPicker(TextView areaAddressText, int pos) {
        OptionsPickerView addressPickView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // The picker hands back indexes. These checks skip the update when an index falls
            // outside the lists, such as a province with no cities.
            if (mListCity.size() > options1 && mListCity.get(options1).size() > options2) {
                if (mListArea.size() > options1 && mListArea.get(options1).size() > options2) {
                    if (mListArea.get(options1).get(options2).size() > options3) {
                        String address_pick = mListProvince.get(options1);
                        String city_pick = mListCity.get(options1).get(options2);
                        String area_pick = mListArea.get(options1).get(options2).get(options3);
                        // Example: indexes 0, 1 and 2 store the first province, its second city
                        // and that city's third area, and show the three names joined without
                        // separators.
                        areaAddressText.setTag(new String[]{address_pick, city_pick, area_pick});
                        areaAddressText.setText(address_pick + city_pick + area_pick);
                    }
                }
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.black262624))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray999999))//取消按钮文字颜色
                .build();
        addressPickView.setPicker(mListProvince, mListCity, mListArea);//三级选择器
        addressPickView.show();
    }

    /**
     * Rebuilds every chip from dataList. A tap changes the types in dataList and calls this again,
     * so the list's types are the only selection state.
     */
    private void initRelativesCategory(List<RelativesData> dataList) {
        id_fl_relatives_category.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_relatives_classify, id_fl_relatives_category, false);
            TextView name = layout.findViewById(R.id.id_tv_relative_name);
            ImageView relatives_select = layout.findViewById(R.id.id_iv_relative_select);
            name.setText(dataList.get(i).getRelativeName());
            int type = dataList.get(i).getType();
            // Type 1 is unselected, type 2 is selected with the check mark, and type 3 is the add
            // chip. Type 3 leaves the mark view as the layout sets it.
            switch (type) {
                case 1: //未选
                    name.setBackgroundResource(R.drawable.relatives_classify_unselect);
                    name.setTextColor(getResources().getColor(R.color.color_333333));
                    relatives_select.setVisibility(View.GONE);
                    break;
                case 2: //已选
                    name.setBackgroundResource(R.drawable.relatives_classify_select);
                    name.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
                    relatives_select.setVisibility(View.VISIBLE);
                    break;
                case 3: //添加按钮
                    name.setBackgroundResource(R.drawable.relatives_classify_add);
                    name.setTextColor(getResources().getColor(R.color.yellowFF7A2E));
                    break;
            }
            int finalI = i;
            // The lambda reads type, status and is_signup from dataList at tap time, so it sees
            // changes made by later redraws.
            name.setOnClickListener(view -> {
                int mType = dataList.get(finalI).getType();
                String status = dataList.get(finalI).getStatus();
                String is_signup = dataList.get(finalI).getIs_signup();
                if (mType == 1) {
                    // is_signup "0" and status "1" each stop with an error toast, and status "3"
                    // opens the tip popup. Only a relative that passes all three checks is
                    // selected.
                    if (is_signup.equals("0")) {
                        ToastUtil.showCustomToast(this, "该亲属已报名", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (status.equals("1")) {
                        ToastUtil.showCustomToast(this, "该亲属还在审核状态中", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (status.equals("3")) {
                        initRelativesTip(dataList.get(finalI).getId());
                        return;
                    }
                    // Selecting remembers the id, refills the form from the relative's cached
                    // JSON, demotes any selected chip, marks this one and redraws. initSetType
                    // must run before setType(2), or it would demote the chip just chosen.
                    relatives_id = dataList.get(finalI).getId();
                    initSetRelativeData(dataList.get(finalI).getRelatives_cache());
                    initSetType(dataList);
                    dataList.get(finalI).setType(2);
                    initRelativesCategory(dataList);
                } else if (mType == 3) {
                    // The add chip opens IncreaseRelativesActivity. The chips on screen change
                    // only when onRelativesList reloads them.
                    Intent intent = new Intent(this, IncreaseRelativesActivity.class);
                    startActivity(intent);
                }
            });
            id_fl_relatives_category.addView(layout);
        }
    }

    /*更新数据*/
    private void initSetRelativeData(String status) {
        // Clears every field of every attendee group, then fills only the first group from status,
        // which holds the relative's cached details as JSON. The locals shadow the fields of the
        // same names, so the user's own cached details are left untouched.
        String name = null, sex = null, mobile = null, weixin = null, email = null, id_card = null,
                age = null, province = null, city = null, area = null, address = null;
        EditText id_et_field_content_asl;
        TextView id_tv_field_content_apv, id_tv_field_content_adv;
        RadioButton id_rb_activity_sex_boy, id_rb_activity_sex_girl;
        // The first pass walks all groups and, in each, all fields in list order.
        for (int fieldViewPos = 0; fieldViewPos < fieldViews.size(); fieldViewPos++) {
            List<View> mFieldView = fieldViews.get(fieldViewPos).getFieldView();
            for (int fieldPos = 0; fieldPos < list.size(); fieldPos++) {
                String type = list.get(fieldPos).getType();
                switch (type) {
                    case Type_2:
                    case Type_14:
                        id_tv_field_content_apv = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_apc);
                        id_tv_field_content_apv.setText("");
                        break;
                    case Type_4:
                    case Type_10:
                        EditText id_et_input_content_aav = mFieldView.get(fieldPos).findViewById(R.id.id_et_input_content_aav);
                        id_et_input_content_aav.setText("");
                        id_et_input_content_aav.clearFocus();
                        break;
                    case Type_5: //单选
                        RadioGroup id_rg_check_box_asc = mFieldView.get(fieldPos).findViewById(R.id.id_rg_check_box_asc);
                        id_rg_check_box_asc.clearCheck();
                        break;
                    case Type_6: //多选
                        // Check boxes come from checkedList at the same group and field index, not
                        // from the view tree.
                        List<CheckBox> checkBoxList = checkedList.get(fieldViewPos).
                                getCheckBoxData().get(fieldPos).getCheckBoxes();
                        for (int k = 0; k < checkBoxList.size(); k++) {
                            checkBoxList.get(k).setChecked(false);
                        }
                        break;
                    case Type_15:  //姓名
                    case Type_16: //手机号
                    case Type_17: //微信
                    case Type_19: //邮箱
                    case Type_20:
                        id_et_field_content_asl = mFieldView.get(fieldPos).findViewById(R.id.id_et_field_content_asl);
                        id_et_field_content_asl.setText("");
                        id_et_field_content_asl.clearFocus();
                        break;
                    case Type_18: //性别
                        RadioGroup id_rg_activity_sex = mFieldView.get(fieldPos).findViewById(R.id.id_rg_activity_sex);
                        id_rg_activity_sex.clearCheck();
                        break;
                    case Type_21: //年龄
                        id_tv_field_content_adv = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_adv);
                        id_tv_field_content_adv.setText("");
                        break;
                    case Type_22: //省市区地址
                        EditText id_et_address_content_aai = mFieldView.get(fieldPos).findViewById(R.id.id_et_address_content_aav);
                        TextView id_tv_field_content_aav = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_aav);
                        // The tag is cleared along with the text so submit does not send a region
                        // that is no longer shown.
                        id_tv_field_content_aav.setTag(null);
                        id_et_address_content_aai.setText("");
                        id_tv_field_content_aav.setText("");
                        id_et_address_content_aai.clearFocus();
                        break;
                }
            }
        }
        try {
            // An empty object leaves every local null, and a parse error is printed. Either way
            // the first group stays cleared.
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.length() > 0) {
                name = jsonObject.getString("name");
                mobile = jsonObject.getString("mobile");
                weixin = jsonObject.getString("weixin");
                sex = jsonObject.getString("sex");
                email = jsonObject.getString("email");
                id_card = jsonObject.getString("id_card");
                age = jsonObject.getString("age");
                JSONObject address_json = jsonObject.optJSONObject("address");
                if (address_json != null && address_json.length() > 0) {
                    province = address_json.getString("province");
                    city = address_json.getString("city");
                    area = address_json.getString("area");
                    address = address_json.getString("address");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the relative's data is filled into the first group only
        if (fieldViews.isEmpty()) return;
        List<View> fieldViewList = fieldViews.get(0).getFieldView();
        for (int fieldPos = 0; fieldPos < list.size(); fieldPos++) {
            String type = list.get(fieldPos).getType();
            switch (type) {
                case Type_15:  //姓名
                case Type_16: //手机号
                case Type_17: //微信
                case Type_19: //邮箱
                case Type_20:
                    id_et_field_content_asl = fieldViewList.get(fieldPos).findViewById(R.id.id_et_field_content_asl);
                    if (type.equals(Type_15) && !TextUtils.isEmpty(name))
                        id_et_field_content_asl.setText(name);
                    if (type.equals(Type_16) && !TextUtils.isEmpty(mobile))
                        id_et_field_content_asl.setText(mobile);
                    if (type.equals(Type_17) && !TextUtils.isEmpty(weixin))
                        id_et_field_content_asl.setText(weixin);
                    if (type.equals(Type_19) && !TextUtils.isEmpty(email))
                        id_et_field_content_asl.setText(email);
                    if (type.equals(Type_20) && !TextUtils.isEmpty(id_card))
                        id_et_field_content_asl.setText(id_card);
                    break;
                case Type_18: //性别
                    id_rb_activity_sex_boy = fieldViewList.get(fieldPos).findViewById(R.id.id_rb_activity_sex_boy);
                    id_rb_activity_sex_girl = fieldViewList.get(fieldPos).findViewById(R.id.id_rb_activity_sex_girl);
                    // Only the two exact sex strings select a button; after the clearing above,
                    // any other value leaves both unchecked.
                    if (sex != null && !TextUtils.isEmpty(sex)) {
                        if (sex.equals("女")) {
                            id_rb_activity_sex_girl.setChecked(true);
                            id_rb_activity_sex_boy.setChecked(false);
                        }
                        if (sex.equals("男")) {
                            id_rb_activity_sex_boy.setChecked(true);
                            id_rb_activity_sex_girl.setChecked(false);
                        }
                    }
                    break;
                case Type_21: //年龄
                    id_tv_field_content_adv = fieldViewList.get(fieldPos).findViewById(R.id.id_tv_field_content_adv);
                    if (!TextUtils.isEmpty(age))
                        id_tv_field_content_adv.setText(age);
                    break;
                case Type_22: //地址
                    EditText id_et_address_content_aai = fieldViewList.get(fieldPos).findViewById(R.id.id_et_address_content_aav);
                    TextView id_tv_field_content_aav = fieldViewList.get(fieldPos).findViewById(R.id.id_tv_field_content_aav);
                    if (!TextUtils.isEmpty(province)) {
                        id_tv_field_content_aav.setText(province + city + area);
                        // Text and tag are set together so submit sends the same region that is
                        // shown.
                        id_tv_field_content_aav.setTag(new String[]{province, city, area});
                    }
                    if (!TextUtils.isEmpty(address))
                        id_et_address_content_aai.setText(address);
                    break;
            }
        }
    }

    /**
     * Any chip of type 2 goes back to 1, so after a tap only the chip marked next is selected.
     */
    private void initSetType(List<RelativesData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 2) {
                list.get(i).setType(1);
            }
        }
    }

    /**
     * Shows a full-screen popup saying the relative's review failed. Its button dismisses the
     * popup and opens IncreaseRelativesActivity with the relative's id; the close icon and the
     * outer frame only dismiss it.
     */
    @SuppressLint("SetTextI18n")
    public void initRelativesTip(String relatives_id) {
        View popRelativesTip = getLayoutInflater().inflate(R.layout.pop_add_relatives_activity, null);
        FrameLayout id_fl_add_relatives = popRelativesTip.findViewById(R.id.id_fl_add_relatives);
        TextView id_tv_add_relatives = popRelativesTip.findViewById(R.id.id_tv_add_relatives);
        TextView id_tv_relative_tip_info = popRelativesTip.findViewById(R.id.id_tv_relative_tip);
        TextView id_tv_check_info = popRelativesTip.findViewById(R.id.id_tv_relative_examine);
        ImageView id_iv_delete_cancel = popRelativesTip.findViewById(R.id.id_iv_add_relatives_delete);
        id_tv_relative_tip_info.setText("提示");
        id_tv_check_info.setText("该亲属审核未通过");
        id_tv_add_relatives.setText("查看详情");
        id_tv_add_relatives.setOnClickListener(view -> {
            // The isShowing test makes a tap after dismissal do nothing.
            if (relativesTip != null && relativesTip.isShowing()) {
                relativesTip.dismiss();
                Intent intent = new Intent(this, IncreaseRelativesActivity.class);
                intent.putExtra("relatives_id", relatives_id);
                startActivity(intent);
            }
        });
        id_iv_delete_cancel.setOnClickListener(view -> {
            if (relativesTip != null && relativesTip.isShowing()) {
                relativesTip.dismiss();
            }
        });
        id_fl_add_relatives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relativesTip != null && relativesTip.isShowing()) {
                    relativesTip.dismiss();
                }
            }
        });

        // pop
        relativesTip = new PopupWindow(popRelativesTip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        relativesTip.setBackgroundDrawable(new BitmapDrawable());
        relativesTip.setOutsideTouchable(true);
        relativesTip.setFocusable(true);
        relativesTip.setAnimationStyle(R.style.ActionSheetDialogStyle);
        // Anchored to the decor view and centered, so with MATCH_PARENT sizes it covers the whole
        // window.
        relativesTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Reads every launch extra. Int extras default to 0 and string extras are null when absent;
     * later code turns some of these nulls into "" or "0" before use.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activity_id");
        normal_price = intent.getStringExtra("normal_price");
        mIs_stage = intent.getIntExtra("is_stage", 0);
        mAvailableQuantity = intent.getIntExtra("available_quantity", 0);
        mTime = intent.getStringExtra("time");
        mStage = intent.getStringExtra("stage");
        city = intent.getStringExtra("city");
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
        // mTeacherEvents must be present, because initActivityData and initData dereference it
        // without a null check.
        mTeacherEvents = (TeacherEvents) intent.getSerializableExtra("mTeacherEvents");
    }

    /**
     * Binds the views, sets the click listeners, the starting count and the deposit row. It runs
     * before either request is sent.
     */
    private void initInflater() {
        ImageView activity_info_back_ap = findViewById(R.id.id_iv_cancel_ap);
        id_fl_activity_time_hint = findViewById(R.id.id_fl_activity_time_hint);
        id_ll_coupon_user = findViewById(R.id.id_ll_coupon_user);
        id_tv_buy_user_coupon_amount = findViewById(R.id.id_tv_buy_user_coupon_amount);
        TextView tv_activity_jia = findViewById(R.id.id_tv_activity_jia);
        id_tv_activity_num = findViewById(R.id.id_tv_activity_num);
        TextView tv_activity_jian = findViewById(R.id.id_tv_activity_jian);
        TextView id_tv_events_submit_order = findViewById(R.id.id_tv_events_submit);
        id_iv_activity_cover = findViewById(R.id.id_iv_activity_cover);
        id_tv_activity_time = findViewById(R.id.id_tv_activity_time);
        id_tv_activity_city = findViewById(R.id.id_tv_activity_city);
        id_ll_activity_info_view = findViewById(R.id.id_ll_activity_info_view);
        FrameLayout id_fl_segment = findViewById(R.id.id_fl_events_deposit);
        TextView id_tv_price_deposit = findViewById(R.id.id_tv_deposit_price);
        id_tv_ticket_price = findViewById(R.id.id_tv_ticket_price);
        id_tv_activity_ticket = findViewById(R.id.id_tv_activity_ticket);
        id_tv_price_ep = findViewById(R.id.id_tv_price_ep);
        id_tv_cost_price_ep = findViewById(R.id.id_tv_cost_price_ep);
        id_tv_price_hint_ep = findViewById(R.id.id_tv_price_hint_ep);

        id_ll_input_info = findViewById(R.id.id_ll_input_info);
        id_fl_relatives_category = findViewById(R.id.id_fl_relatives_category);
        id_ll_select_applicant = findViewById(R.id.id_ll_select_applicant);
        id_tv_activity_title = findViewById(R.id.id_tv_activity_title);

        id_cb_treaty_agree = findViewById(R.id.id_cb_treaty_agree);
        TextView id_tv_treaty_content = findViewById(R.id.id_tv_treaty_content);
        id_ll_appoint_treaty = findViewById(R.id.id_ll_appoint_treaty);

        tv_activity_jia.setOnClickListener(this);
        tv_activity_jian.setOnClickListener(this);
        id_tv_events_submit_order.setOnClickListener(this);
        activity_info_back_ap.setOnClickListener(this);
        // The starting count is 0 when mAvailableQuantity is 0, else 1. The fields response builds
        // that many groups.
        if (mAvailableQuantity == 0)
            id_tv_activity_num.setText("" + 0);
        else
            id_tv_activity_num.setText("" + 1);
        // A positive money shows the deposit row, e.g. "50" is shown as ￥50. Zero or a negative
        // value hides the row; null or empty hides it and sets money to "0".
        if (money != null && !TextUtils.isEmpty(money)) {
            if (Float.parseFloat(money) <= 0) {
                id_fl_segment.setVisibility(View.GONE);
            } else {
                id_fl_segment.setVisibility(View.VISIBLE);
                id_tv_price_deposit.setText("￥" + money);
            }
        } else {
            money = "0";
            id_fl_segment.setVisibility(View.GONE);
        }
        // The shared protocol helper decides whether id_ll_appoint_treaty is shown. Submit
        // requires the agree box only while that row is visible.
        AppUtils.initProtocolsTreaty(this, "0", id_tv_treaty_content, id_ll_appoint_treaty);
    }


    /**
     * Asks the server whether this order is a gift. Both callbacks call initData, so the prices
     * render once whether or not the request succeeds.
     */
    private void initActivityData() {
        Map map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        // source is appended as is, so a missing extra is sent as the text "null".
        novate.get("/api/api/activity/order/give?activity_id=" + mTeacherEvents.getId() + "&class_id=" + mClass_id + "&source=" + source, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // On error the prices still render, with mClassIsGive left at 0, so the order is
                // treated as a normal one.
                LogUtils.e("--是否有赠送的活动信息---onError" + e);
                initData();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--是否有赠送的活动信息---onNext" + json);
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    // Only a 200 reply sets the gift values. initData runs after any reply.
                    if (code == 200) {
                        // getJSONObject throws when data is missing; the catch below then leaves
                        // the gift values unset.
                        JSONObject data = object.getJSONObject("data");
                        mClassIsGive = data.optInt("is_give");
                        JSONObject giveOrder = data.optJSONObject("give_order");
                        if (giveOrder != null) {
                            mGivePrice = giveOrder.optString("true_price");
                            mOrderSn = giveOrder.optString("order_sn");
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try block so a bad body still renders the prices.
                initData();
            }
        });
    }

    /**
     * Fills the card: ticket price, total, cost label, coupon row, title, cover, city and time.
     * setActivityPrice prices a single place, while initCostPriceLing reads the current count from
     * the text view.
     */
    private void initData() {
        DecimalFormat df = new DecimalFormat("0.00");
        // When is_charge is "0", the ticket reads free and the total is either free or the deposit
        // alone. For example, money "50" shows 50 with the price hint.
        if (mTeacherEvents.getIs_charge().equals("0")) { //免费
            id_tv_ticket_price.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
            id_tv_price_hint_ep.setVisibility(View.GONE);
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
        } else { //收费
            // Without a class name, the ticket shows mPrice when it is above 0, and free
            // otherwise.
            if (TextUtils.isEmpty(mClass_name)) {
                if (!TextUtils.isEmpty(mPrice)) {
                    if (Float.parseFloat(mPrice) > 0) {
                        id_tv_ticket_price.setText(Html.fromHtml("</font> <font color='#FF7A2E'>￥" + mPrice + "</font>"));
                        id_tv_price_hint_ep.setVisibility(View.VISIBLE);
                    } else {
                        id_tv_ticket_price.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
                        id_tv_price_hint_ep.setVisibility(View.GONE);
                    }
                } else {
                    id_tv_ticket_price.setText(Html.fromHtml("</font> <font color='#FF7A2E'>免费</font>"));
                    id_tv_price_hint_ep.setVisibility(View.GONE);
                }
            } else {
                // With a class name, the ticket label is the class name and the price is formatted
                // to two decimals, e.g. "99.5" becomes ￥99.50.
                id_tv_activity_ticket.setText(mClass_name);
                id_tv_ticket_price.setText(Html.fromHtml("<font color='#FF7A2E'>￥" + df.format(Double.parseDouble(mPrice)) + "</font>"));
                id_tv_price_hint_ep.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mPrice)) {
                if (Float.parseFloat(mPrice) > 0) {
                    // Gift orders show the gift order's true_price, or free when it is empty or
                    // not above 0. They skip the cost label and setActivityPrice.
                    if (mClassIsGive == 1) {
                        if (TextUtils.isEmpty(mGivePrice)) {
                            id_tv_price_ep.setText("免费");
                        } else {
                            float price_true = Float.parseFloat(mGivePrice);
                            if (price_true > 0) {
                                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                                id_tv_price_ep.setText("" + decimalFormat.format(price_true));
                            } else {
                                id_tv_price_ep.setText("免费");
                            }
                        }
                    } else {
                        // For non-gift orders, the cost label uses the activity's cost name, with
                        // a default label when it is empty, and appears only when the cost price
                        // is above 0. The total comes from setActivityPrice.
                        mCost_name = mTeacherEvents.getCost_name();
                        if (TextUtils.isEmpty(mCost_name)) mCost_name = "成本费";
                        if (TextUtils.isEmpty(mCost_price)) mCost_price = "0.00";
                        if (Float.parseFloat(mCost_price) > 0) {
                            id_tv_cost_price_ep.setText("含" + mCost_name + "￥" + mCost_price);
                        } else {
                            id_tv_cost_price_ep.setText("");
                        }
                        setActivityPrice();
                    }
                } else {
                    // A price that is empty or not above 0 reduces the total to the cost price
                    // times the count plus the deposit.
                    id_tv_price_ep.setText(initCostPriceLing());
                }
            } else {
                id_tv_price_ep.setText(initCostPriceLing());
            }
        }
        // The coupon row is hidden for gifts and when there is no coupon. With a coupon it appears
        // only when the total is a number and mPrice exceeds mCost_price, e.g. price 100 and cost
        // 30; price 30 and cost 30 leaves the row as the layout sets it.
        if (mClassIsGive == 1) {
            id_ll_coupon_user.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(coupon)) {
                id_ll_coupon_user.setVisibility(View.INVISIBLE);
            } else {
                String total = id_tv_price_ep.getText().toString();
                boolean hasPrices = !TextUtils.isEmpty(total) && !total.equals("免费")
                        && !TextUtils.isEmpty(mCost_price) && !TextUtils.isEmpty(mPrice);
                if (hasPrices && Float.parseFloat(mPrice) > Float.parseFloat(mCost_price)) {
                    id_ll_coupon_user.setVisibility(View.VISIBLE);
                    id_tv_buy_user_coupon_amount.setText("立减-" + coupon);
                }
            }
        }
        id_tv_activity_title.setText(mTeacherEvents.getTitle());
        // The cover loads without disk caching and shows the placeholder until it arrives.
        Glide.with(this)
                .load(mTeacherEvents.getThumb())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder))
                .into(id_iv_activity_cover);
        id_tv_activity_city.setText(city);
        // time_limit "1" shows the time. For a staged activity the stage is put before the time,
        // e.g. stage "3" is shown ahead of mTime, unless the stage is "0".
        if (mTeacherEvents.getTime_limit().equals("1")) {
            id_fl_activity_time_hint.setVisibility(View.VISIBLE);
            if (mIs_stage <= 0) {
                id_tv_activity_time.setText(mTime);
            } else {
                if (!mStage.equals("0"))
                    id_tv_activity_time.setText("第" + mStage + "期：" + mTime);
                else id_tv_activity_time.setText(mTime);
            }
        } else {
            id_fl_activity_time_hint.setVisibility(View.GONE);
        }
    }

    //计算总成本费
    private String initCostPriceLing() {
        // Returns the cost price times the count in id_tv_activity_num plus money, formatted to
        // two decimals. For example, cost "30", count 2 and money "50" give "110.00". Without a
        // positive cost price it returns money alone, e.g. "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (!TextUtils.isEmpty(mCost_price)) {
            if (Float.parseFloat(mCost_price) > 0) {
                int politics = Integer.parseInt(id_tv_activity_num.getText().toString());
                float cost_price = Float.parseFloat(mCost_price) * politics + Float.parseFloat(money); //计算的成本费
                return decimalFormat.format(cost_price);
            } else {
                return decimalFormat.format(Float.parseFloat(money));
            }
        } else {
            return decimalFormat.format(Float.parseFloat(money));
        }
    }

    //判断是否有优惠券
    private void setActivityPrice() {
        // Prices one place. Without a coupon the total is mPrice plus money; a coupon of at least
        // mPrice falls back to initCostPriceLing; otherwise it is mPrice minus coupon plus money.
        // For example, price 100, coupon 20 and money 50 give "130.00".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (TextUtils.isEmpty(coupon)) {
            id_tv_price_ep.setText(decimalFormat.format((Double.parseDouble(mPrice)) + Double.parseDouble(money)));
        } else {
            if (Double.parseDouble(coupon) >= Double.parseDouble(mPrice)) {
                id_tv_price_ep.setText(initCostPriceLing());
            } else {
                id_tv_price_ep.setText(decimalFormat.format((Double.parseDouble(mPrice)) - Double.parseDouble(coupon) + Double.parseDouble(money)));
            }
        }
    }

    //根据数量更改
    private void initChangPrice(int politics) {

        // Recomputes the total and the cost label for politics places. Example with price 100,
        // cost 30, coupon 80, money 0: at 1 place 100 − 30 = 70 is below 80, so the total is the
        // cost, "30.00"; at 2 places 200 − 60 = 140, so the total is 200 − 80 = "120.00".
        // initCostPriceLing reads the count from the text view, which onClick updates before
        // calling this.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // An empty price leaves both the total and the cost label unchanged.
        if (!TextUtils.isEmpty(mPrice)) {
            float price = Float.parseFloat(mPrice) * politics;   //票价
            if (TextUtils.isEmpty(coupon)) {
                // The ticket price already includes the cost, as the first total does.
                id_tv_price_ep.setText(decimalFormat.format((price) + Float.parseFloat(money)));
            } else {
                if (Float.parseFloat(coupon) >= price) {
                    id_tv_price_ep.setText(initCostPriceLing());
                } else {
                    if(!TextUtils.isEmpty(mCost_price)){
                        float cost_charge = Float.parseFloat(mCost_price) * politics; //成本费
                        if((price) - cost_charge < Float.parseFloat(coupon)){
                            id_tv_price_ep.setText(decimalFormat.format(Float.parseFloat(money) + cost_charge));
                        }else{
                            id_tv_price_ep.setText(decimalFormat.format((price) - Float.parseFloat(coupon) + Float.parseFloat(money)));
                        }
                    }else{
                        id_tv_price_ep.setText(decimalFormat.format((price) - Float.parseFloat(coupon) + Float.parseFloat(money)));
                    }
                }
            }
            // The cost label shows the cost times the count, e.g. cost 30 at 3 places shows 90.00,
            // and is blank when that is not above 0.
            if (!TextUtils.isEmpty(mCost_price)) {
                double cost_charge = Float.parseFloat(mCost_price) * politics; //成本费
                if (cost_charge > 0) {
                    id_tv_cost_price_ep.setText("含成本￥" + decimalFormat.format(cost_charge));
                } else {
                    id_tv_cost_price_ep.setText("");
                }
            } else {
                id_tv_cost_price_ep.setText("");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        int num = Integer.parseInt(id_tv_activity_num.getText().toString());
        switch (view.getId()) {
            case R.id.id_iv_cancel_ap:
                onBackPressed();
                break;
            case R.id.id_tv_activity_jia:
                int position;
                // A limit of 0 blocks any increase.
                if (mAvailableQuantity == 0) {
                    ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                    return;
                } else if (mAvailableQuantity == -1) {
                    if (mClassIsGive == 1) {
                        ToastUtil.showCustomToast(this, "赠送数量只有1份", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    position = num + 1;
                    if (all_num == 0) {
                        id_tv_activity_num.setText("" + position);
                        initChangPrice(position);
                    } else {
                        // The comparison is inclusive. With all_num 10 and apply_num 7, the count
                        // can reach 3 but not 4.
                        if (position <= (all_num - apply_num)) {
                            id_tv_activity_num.setText("" + position);
                            initChangPrice(position);
                        } else {
                            // At the cap the handler leaves with no toast and no new group.
                            break;
                        }
                    }

                    // When the form has fields, one blank group is appended to match the new
                    // count.
                    if (list != null && list.size() > 0) {
                        initSetActivityInfo(1, false);
                    }
                } else {
                    // A positive limit caps the count at mAvailableQuantity, or at the smaller of
                    // it and all_num. For example, all_num 5 with a limit of 3 stops the count at
                    // 3.
                    int total;
                    if (all_num == 0)
                        total = mAvailableQuantity;
                    else
                        total = Math.min(all_num, mAvailableQuantity);
                    if (num >= total) {
                        ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    if (mClassIsGive == 1) {
                        ToastUtil.showCustomToast(this, "赠送数量只有1份", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    position = num + 1;
                    id_tv_activity_num.setText("" + position);
                    initChangPrice(position);
                    if (list != null && list.size() > 0) {
                        initSetActivityInfo(1, false);
                    }
                }
                break;
            case R.id.id_tv_activity_jian:
                int group = Integer.parseInt(id_tv_activity_num.getText().toString());
                // The count does not go below 1. After the decrement, group equals the index of
                // the last group: 3 places become 2, and index 2, the third group, is removed from
                // the layout, fieldViews and checkedList together.
                if (group > 1) {
                    group--;
                    id_tv_activity_num.setText("" + group);
                    initChangPrice(group);
                    if (list != null && list.size() > 0) {
                        id_ll_activity_info_view.removeViewAt(group);
                        fieldViews.remove(group);
                        checkedList.remove(group);
                    }
                }
                break;
            case R.id.id_tv_events_submit:
                // Submit checks, in order: the agree box when the treaty row is visible, a chosen
                // relative when relatives_flag is "1", and a non-zero count.
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE && !id_cb_treaty_agree.isChecked()) {
                    ToastUtil.showCustomToast(this, "请先勾选签订协议", getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (!TextUtils.isEmpty(relatives_flag) && relatives_flag.equals("1")) {
                    if (TextUtils.isEmpty(relatives_id)) {
                        ToastUtil.showCustomToast(this, "请选择报名人", getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                }

                if (num == 0) {
                    ToastUtil.showCustomToast(this, "不可超出最多可报数", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // The form is validated and posted only when the fields request succeeded and
                // returned fields. Otherwise ordering continues with empty form ids.
                if (code == 200) {
                    if (list != null && list.size() > 0) {
                        initSubmitEventsForm(num);
                        return;
                    }
                }
                initIntentSubmit("", "" + num);
                break;
        }
    }

    /**
     * Validates every group and builds the form payload: an outer list per attendee group and an
     * inner entry per field in list order. Every missing required field across all groups is
     * colored red before a single toast stops the submit. With no errors the JSON is posted, and
     * the returned data becomes the form ids for ordering.
     */
    private void initSubmitEventsForm(int events_num) {
        EditText id_et_field_content_asl;
        TextView id_tv_field_content_adv;
        List<List<EventsUniversalForm>> universalList = new ArrayList<>();
        int errorCount = 0;
        for (int fieldViewPos = 0; fieldViewPos < fieldViews.size(); fieldViewPos++) {
            List<EventsUniversalForm> UniversalFormList = new ArrayList<>();
            List<View> mFieldView = fieldViews.get(fieldViewPos).getFieldView();
            for (int fieldPos = 0; fieldPos < list.size(); fieldPos++) {
                String id = list.get(fieldPos).getId();
                String type = list.get(fieldPos).getType();
                mFormId = list.get(fieldPos).getForm_id();
                String value = "";
                // data stays null except for Type_6 and Type_22, which send structured data in it.
                Object data = null;
                String is_empty = list.get(fieldPos).getIs_empty();
                final TextView[] field_name = new TextView[1];
                switch (type) {
                    case Type_2:
                    case Type_14:
                        TextView id_tv_field_content_apc = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_apc);
                        TextView id_tv_field_name_apc = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_apc);
                        value = id_tv_field_content_apc.getText().toString();
                        if (is_empty.equals("2") && (value == null || TextUtils.isEmpty(value))) {
                            id_tv_field_name_apc.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_4:
                    case Type_10:
                        EditText id_et_input_content_aav = mFieldView.get(fieldPos).findViewById(R.id.id_et_input_content_aav);
                        TextView id_tv_field_name_aic = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_aic);
                        value = id_et_input_content_aav.getText().toString().trim();
                        if (is_empty.equals("2") && (value == null || TextUtils.isEmpty(value))) {
                            id_tv_field_name_aic.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_5: //单选
                        RadioGroup id_rg_check_box_asc = mFieldView.get(fieldPos).findViewById(R.id.id_rg_check_box_asc);
                        ActivityInfoTextView id_tv_field_name_asc = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_asc);
                        // With nothing checked the group returns -1, findViewById finds nothing,
                        // and the value stays empty.
                        if (mFieldView.get(fieldPos).findViewById(id_rg_check_box_asc.getCheckedRadioButtonId()) != null) {
                            RadioButton select = mFieldView.get(fieldPos).findViewById(id_rg_check_box_asc.getCheckedRadioButtonId());
                            value = select.getText().toString();
                        }
                        if (is_empty.equals("2") && (value == null || TextUtils.isEmpty(value))) {
                            id_tv_field_name_asc.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_6: //多选
                        TextView id_tv_field_name_amc = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_amc);
                        List<CheckBox> checkBoxList = checkedList.get(fieldViewPos).
                                getCheckBoxData().get(fieldPos).getCheckBoxes();
                        List<String> stringList = new ArrayList<>();
                        // data is the list of checked labels, or "" when there are no boxes. A
                        // required field also fails when the list prints as [], meaning nothing is
                        // checked.
                        data = stringList;
                        if (checkBoxList != null) {
                            for (int k = 0; k < checkBoxList.size(); k++) {
                                CheckBox checkBox = checkBoxList.get(k);
                                if (checkBox.isChecked()) {
                                    stringList.add(checkBox.getText().toString());
                                }
                            }
                            if (checkBoxList.size() == 0)
                                data = "";
                            if (is_empty.equals("2") && (TextUtils.isEmpty(data.toString()) || data.toString().equals("[]"))) {
                                id_tv_field_name_amc.setTextColor(getResources().getColor(R.color.redF75858));
                                errorCount++;
                            }
                            value = "";
                        } else {
                            data = null;
                            // With no box list at all, both value and data are sent as null.
                            value = null;
                        }
                        break;
                    case Type_15:  //姓名
                    case Type_16: //手机号
                    case Type_17: //微信
                    case Type_19: //邮箱
                    case Type_20:
                        id_et_field_content_asl = mFieldView.get(fieldPos).findViewById(R.id.id_et_field_content_asl);
                        field_name[0] = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_asl);
                        value = id_et_field_content_asl.getText().toString().trim();
                        if (is_empty.equals("2") && (value == null || TextUtils.isEmpty(value))) {
                            field_name[0].setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_18: //性别
                        RadioButton id_rb_activity_sex_boy = mFieldView.get(fieldPos).findViewById(R.id.id_rb_activity_sex_boy);
                        RadioButton id_rb_activity_sex_girl = mFieldView.get(fieldPos).findViewById(R.id.id_rb_activity_sex_girl);
                        TextView id_tv_field_name_as_ = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_as);
                        // With neither button checked the value stays empty.
                        if (id_rb_activity_sex_boy.isChecked())
                            value = "男";
                        if (id_rb_activity_sex_girl.isChecked())
                            value = "女";
                        if (is_empty.equals("2") && TextUtils.isEmpty(value)) {
                            id_tv_field_name_as_.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_21: //年龄
                        id_tv_field_content_adv = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_adv);
                        TextView id_tv_field_name_adv = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_adv);
                        value = id_tv_field_content_adv.getText().toString();
                        if (is_empty.equals("2") && (value == null || TextUtils.isEmpty(value))) {
                            id_tv_field_name_adv.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        break;
                    case Type_22: //地址
                        EditText id_et_address_content_aai = mFieldView.get(fieldPos).findViewById(R.id.id_et_address_content_aav);
                        TextView id_tv_field_name_aav = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_name_aav);
                        AddressDetails addressDetails = new AddressDetails();
                        String addressValue = id_et_address_content_aai.getText().toString().trim();
                        addressDetails.setAddress(addressValue);
                        Object regionTag = mFieldView.get(fieldPos).findViewById(R.id.id_tv_field_content_aav).getTag();
                        // Without a String array tag, as when no region was picked, an array of
                        // three nulls turns each region part into an empty string.
                        String[] region = regionTag instanceof String[] ? (String[]) regionTag : new String[3];
                        if (!TextUtils.isEmpty(region[0])) {
                            addressDetails.setProvince(region[0]);
                        } else {
                            addressDetails.setProvince("");
                        }
                        if (!TextUtils.isEmpty(region[1])) {
                            addressDetails.setCity(region[1]);
                        } else {
                            addressDetails.setCity("");
                        }
                        if (!TextUtils.isEmpty(region[2])) {
                            addressDetails.setArea(region[2]);
                        } else {
                            addressDetails.setArea("");
                        }
                        // A required address needs both a province and a street; city and area are
                        // not checked.
                        if (is_empty.equals("2") && (TextUtils.isEmpty(region[0]) || TextUtils.isEmpty(addressValue))) {
                            id_tv_field_name_aav.setTextColor(getResources().getColor(R.color.redF75858));
                            errorCount++;
                        }
                        data = addressDetails;
                        value = "";
                        break;
                    // Types outside the handled set send a null value.
                    default:
                        value = null;
                        break;
                }
                EventsUniversalForm universalForm = new EventsUniversalForm();
                universalForm.setField_id(id);
                universalForm.setType(type);
                universalForm.setValue(value);
                universalForm.setData(data);
                UniversalFormList.add(universalForm);
            }
            universalList.add(UniversalFormList);
        }
        // errorCount adds up over all groups, so one toast covers every missing field.
        if (errorCount != 0) {
            ToastUtil.showCustomToast(this, "您有必填项还未填写", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // A form sent without a chosen relative posts "0" as relatives_id.
        if (TextUtils.isEmpty(relatives_id))
            relatives_id = "0";
        // Gson turns the nested lists into a JSON array of arrays, one inner array per attendee
        // group.
        String form = new Gson().toJson(universalList);
        LogUtils.e("zzz", form);
        Map map = new HashMap<>();
        map.put("class_id", mClass_id);
        map.put("form_id", mFormId);
        map.put("relatives_id", relatives_id);
        map.put("form", form);
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Only a reply with code 200 continues, passing the response data string as form ids.
        // Other codes end without a message, and a request failure shows a toast.
        novate.post("/api/api/activity/submit-form/" + mActivityId, map, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  提交表单---onError" + e);
                ToastUtil.showCustomToast(EventsActivityInfoActivity.this, "提交失败", getResources().getColor(R.color.toast_color_correct));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  提交表单---onNext" + json);
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    if (code == 200) {
                        ToastUtil.showCustomToast(EventsActivityInfoActivity.this, "提交成功", getResources().getColor(R.color.toast_color_correct));
                        String data = object.getString("data");
                        // events_num is the count read when submit was tapped.
                        initIntentSubmit(data, "" + events_num);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When isNotLoggedIn returns true, the login flow starts and neither order path runs.
     */
    public void initIntentSubmit(String data, String groupNum) {
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
        } else {
            // Logged-in users take the gift path when mClassIsGive is 1, and go to the pay screen
            // otherwise.
            if (mClassIsGive == 1) {
                initActivesPerfect(data, groupNum);
            } else
                initIntentPay(data, groupNum);
        }
    }

    /**
     * 赠送活动提交订单
     */
    private void initActivesPerfect(String form_ids, String groupNum) {
        // Without a network connection, an error toast stops the gift order.
        if (!NetStatusUtil.getStatus(EventsActivityInfoActivity.this)) {
            ToastUtil.showCustomToast(EventsActivityInfoActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The empty class id keeps null out of the posted parameters.
        if (TextUtils.isEmpty(mClass_id))
            mClass_id = "";
        Map map = new HashMap<>();
        // stage carries mTimeId. form_ids carries the data returned by the form submit, or "" when
        // no form was posted.
        map.put("stage", mTimeId);
        map.put("class_id", mClass_id);
        map.put("order_sn", mOrderSn);
        map.put("form_ids", form_ids);
        // Without a token, nothing is posted and nothing is shown.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/v1/ucentor/actives/perfect/" + mTeacherEvents.getId(), map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  赠送活动模拟提交订单---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        LogUtils.e("LIJIE", "  赠送活动模拟提交订单 －－－" + json);
                        JSONObject object = new JSONObject(json);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        if (code == 200) {
                            // goods_id and goods_type are set on AppUtils before any follow-up
                            // screen opens.
                            AppUtils.goods_id = mActivityId;
                            AppUtils.goods_type = "activity";
                            if (!TextUtils.isEmpty(mGivePrice)) {
                                // A positive gift price still has to be paid. It replaces
                                // normal_price or mVip_price depending on is_vip, and the pay
                                // screen opens with the gift order number and a cost of "0.00".
                                if (Float.parseFloat(mGivePrice) > 0) {
                                    if (Integer.parseInt(mTeacherEvents.getIs_vip()) == 0) {
                                        normal_price = mGivePrice;
                                    } else {
                                        mVip_price = mGivePrice;
                                    }
                                    String order_sn = mOrderSn;
                                    Intent intent = new Intent(EventsActivityInfoActivity.this, EventsDetailsPayActivity.class);
                                    intent.putExtra("cover", mTeacherEvents.getThumb());
                                    intent.putExtra("title", mTeacherEvents.getTitle());
                                    intent.putExtra("num", groupNum);
                                    intent.putExtra("time_id", mTimeId);
                                    intent.putExtra("activity_id", mTeacherEvents.getId());
                                    intent.putExtra("vip_price", mVip_price);
                                    intent.putExtra("normal_price", normal_price);
                                    intent.putExtra("teacher_id", mTeacherEvents.getTeacher_id());
                                    intent.putExtra("is_charge", mTeacherEvents.getIs_charge());
                                    intent.putExtra("vip_type", Integer.parseInt(mTeacherEvents.getIs_vip()));
                                    intent.putExtra("class_id", mClass_id);
                                    intent.putExtra("cost_price", "0.00");
                                    intent.putExtra("cost_name", mCost_name);
                                    intent.putExtra("give_order_sn", order_sn);
                                    intent.putExtra("is_relatives", relatives_flag);
                                    intent.putExtra("relatives_id", relatives_id);
                                    intent.putExtra("is_deposit", is_deposit);
                                    intent.putExtra("money", money);
                                    intent.putExtra("form_ids", form_ids);
                                    intent.putExtra("is_give", mClassIsGive);
                                    startActivity(intent);
                                } else {
                                    // A free gift finishes here: an empty live status goes to
                                    // AppUtils.initUniversalFormIsFill, otherwise to the
                                    // purchase-success finish.
                                    boolean issuer = TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(EventsActivityInfoActivity.this));
                                    if (issuer) {
                                        AppUtils.initUniversalFormIsFill(EventsActivityInfoActivity.this, "goods_activity");
                                    } else {
                                        AppUtils.initProductPurchaseSuccessFinish(EventsActivityInfoActivity.this);
                                    }
                                }
                            } else {
                                boolean issuer = TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(EventsActivityInfoActivity.this));
                                if (issuer) {
                                    AppUtils.initUniversalFormIsFill(EventsActivityInfoActivity.this, "goods_activity");
                                } else {
                                    AppUtils.initProductPurchaseSuccessFinish(EventsActivityInfoActivity.this);
                                }
                            }
                        } else {
                            // Replies other than 200 show the server's message.
                            ToastUtil.showCustomToast(EventsActivityInfoActivity.this, message, getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Opens the pay screen with the unit prices multiplied by the count and formatted to two
     * decimals. For example, vip "80", normal "100" and cost "30" at 2 places give "160.00",
     * "200.00" and "60.00". mVip_price and normal_price must parse as numbers.
     */
    private void initIntentPay(String form_ids, String groupNumber) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        double num = Double.parseDouble(groupNumber);
        double vipTotal = Double.parseDouble(mVip_price) * num;
        double normalTotal = Double.parseDouble(normal_price) * num;
        // An empty cost price counts as zero.
        if (TextUtils.isEmpty(mCost_price)) mCost_price = "0.00";
        double costTotal = Double.parseDouble(mCost_price) * num;
        Intent enterIntent = new Intent(this, EventsDetailsPayActivity.class);
        enterIntent.putExtra("cover", mTeacherEvents.getThumb());
        enterIntent.putExtra("title", mTeacherEvents.getTitle());
        enterIntent.putExtra("num", groupNumber);
        enterIntent.putExtra("time_id", mTimeId);
        enterIntent.putExtra("activity_id", mTeacherEvents.getId());
        enterIntent.putExtra("vip_price", decimalFormat.format(vipTotal) + "");
        enterIntent.putExtra("normal_price", decimalFormat.format(normalTotal) + "");
        enterIntent.putExtra("teacher_id", mTeacherEvents.getTeacher_id());
        enterIntent.putExtra("is_charge", mTeacherEvents.getIs_charge());
        enterIntent.putExtra("vip_type", Integer.parseInt(mTeacherEvents.getIs_vip()));
        enterIntent.putExtra("class_id", mClass_id);
        enterIntent.putExtra("cost_price", decimalFormat.format(costTotal) + "");
        enterIntent.putExtra("cost_name", mCost_name);
        enterIntent.putExtra("is_relatives", relatives_flag);
        enterIntent.putExtra("relatives_id", relatives_id);
        enterIntent.putExtra("form_ids", form_ids);
        enterIntent.putExtra("is_deposit", is_deposit);
        enterIntent.putExtra("money", money);
        startActivity(enterIntent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRelativesList(RelativesListEvent relativesListEvent) {
        LogUtils.e("LIJIE", "relativesListEvent----" + relativesListEvent.getMessage());
        initActivityFields(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
