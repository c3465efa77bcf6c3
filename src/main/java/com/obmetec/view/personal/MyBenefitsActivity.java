/*
 * Shows the list of relatives' benefits and lets the user claim or use each one. initView calls
 * initRelativesBenefits, which GETs the list, parses each JSON entry into a RelativesBenefit with
 * type-specific extras, and hands the list to setBenefitData, which inflates one row per entry
 * into the LinearLayout. Each row's status button either claims the benefit through
 * initReceiveBenefit or, once claimed, opens a matching screen through initIntentProduct. The
 * click handler copies the row's extras into the cost_type, class_id, topic_id and topic_type
 * fields just before initReceiveBenefit reads them. Both requests are registered under the key
 * "events" so that onBackPressed can cancel them.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.personal.bean.RelativesBenefit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class MyBenefitsActivity extends BaseActivity {

    @BindView(R.id.id_ll_benefits_relative)
    LinearLayout id_ll_benefits_relative;
    @BindView(R.id.id_iv_benefit_image)
    ImageView id_iv_benefit_image;
    @BindView(R.id.id_nsv_relative_benefit)
    NestedScrollView id_nsv_relative_benefit;
    @BindView(R.id.id_tv_not_benefits)
    TextView id_tv_not_benefits;
    /**
     * Extras of the row whose claim button was tapped last. The click listener in setBenefitData
     * writes them and initReceiveBenefit reads them, instead of taking them as arguments, so they
     * must be set before each claim call. They start empty and keep the previous row's values
     * until overwritten; an appoint claim, for example, only replaces topic_id and topic_type.
     */
    private String cost_type = "";
    private String class_id = "";
    private String topic_id = "";
    private String topic_type = "";

    /**
     * The layout must contain the four views bound above and the back button id_ib_back_amb,
     * because the binding class looks them all up as required views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_benefits;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Goes through onBackPressed rather than finishing directly, so pending requests are cancelled
     * first.
     */
    @OnClick({R.id.id_ib_back_amb})
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        // Loads the list on each initView call; setBenefitData clears old rows, so a repeated load
        // replaces them rather than appending.
        initRelativesBenefits();
    }

    /*---------亲属福利---------*/
    private void initRelativesBenefits() {
        // The list endpoint takes no query parameters, so the map stays empty; it is still passed
        // both to the builder and to get().
        HashMap<String, Object> params = new HashMap<>();
        Subscription events = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/relatives/benefits/list", params, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failures are only logged with the error code. No view is toggled here,
                        // so neither the list nor the empty-state text is made visible.
                        LogUtils.e("LIJIE", "----亲属福利列表页---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read into one string with the platform default
                            // charset before parsing.
                            String string = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "----亲属福利列表页---" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200, like an empty or missing data array, shows
                            // the empty-state text instead of the list.
                            if (code == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                // The image and scroll view are made visible before the entries
                                // are parsed, so they stay visible even if parsing fails part-way.
                                if (data != null && data.length() > 0) {
                                    id_iv_benefit_image.setVisibility(View.VISIBLE);
                                    id_nsv_relative_benefit.setVisibility(View.VISIBLE);
                                    List<RelativesBenefit> list = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        RelativesBenefit relativesBenefit = new RelativesBenefit();
                                        JSONObject jsonObject1 = data.optJSONObject(i);
                                        // id, item_id, goods_type, goods_id and is_receive are
                                        // read with getString, which throws JSONException when the
                                        // key is absent. That ends parsing of the whole list, and
                                        // after the catch prints the trace no rows are shown. The
                                        // title, subtitle, product_type and coupon_id use
                                        // optString and fall back to an empty string.
                                        String id = jsonObject1.getString("id");
                                        relativesBenefit.setId(id);
                                        String item_id = jsonObject1.getString("item_id");
                                        relativesBenefit.setItem_id(item_id);
                                        String goods_type = jsonObject1.getString("goods_type");
                                        relativesBenefit.setGoods_type(goods_type);
                                        String goods_id = jsonObject1.getString("goods_id");
                                        relativesBenefit.setGoods_id(goods_id);
                                        String goods_title = jsonObject1.optString("goods_title");
                                        relativesBenefit.setGoods_title(goods_title);
                                        String is_receive = jsonObject1.getString("is_receive");
                                        relativesBenefit.setIs_receive(is_receive);
                                        String goods_sub_title = jsonObject1.optString("goods_sub_title");
                                        relativesBenefit.setGoods_sub_title(goods_sub_title);
                                        String product_type = jsonObject1.optString("product_type");
                                        relativesBenefit.setProduct_type(product_type);
                                        String coupon_id = jsonObject1.optString("coupon_id");
                                        relativesBenefit.setCoupon_id(coupon_id);
                                        String goods_type1 = relativesBenefit.getGoods_type();
                                        // Only package, activity and appoint carry extras under
                                        // ext, and each stores them in a different shape. The
                                        // listed types and any unknown type keep just the common
                                        // fields, and every entry is still added to the list
                                        // whatever its type.
                                        switch (goods_type1) {
                                            case "vip":
                                            case "svip":
                                            case "column":
                                            case "task":
                                            case "agent":
                                            case "coupon":
                                                break;
                                            case "package": //产品包
                                                // For a package, ext is an object whose cost_type is
                                                // kept; optJSONObject returns null when ext is
                                                // missing or is not an object, which skips this
                                                // step.
                                                JSONObject ext = jsonObject1.optJSONObject("ext");
                                                if (ext != null && ext.length() > 0) {
                                                    String cost_type = ext.getString("cost_type");
                                                    relativesBenefit.setCost_type(cost_type);
                                                }
                                                break;
                                            case "activity":
                                                JSONObject ext1 = jsonObject1.optJSONObject("ext");
                                                if (ext1 != null && ext1.length() > 0) {
                                                    String cost_type1 = ext1.getString("cost_type");
                                                    relativesBenefit.setCost_type(cost_type1);
                                                    // Only the first class id is kept. For ext
                                                    // {"cost_type":"x","class_ids":["7","9"]} the entry
                                                    // gets cost_type x and class_id 7.
                                                    JSONArray class_ids = ext1.optJSONArray("class_ids");
                                                    if (class_ids != null && class_ids.length() > 0) {
                                                        String class_id = class_ids.getString(0);
                                                        relativesBenefit.setClass_id(class_id);
                                                    }
                                                }
                                                break;
                                            case "appoint":
                                                // For appoint, ext is an array, and only its first
                                                // object supplies topic_id and topic_type.
                                                JSONArray ext2 = jsonObject1.optJSONArray("ext");
                                                if (ext2 != null && ext2.length() > 0) {
                                                    JSONObject ext3 = ext2.optJSONObject(0);
                                                    if (ext3 != null && ext3.length() > 0) {
                                                        String topic_id1 = ext3.getString("topic_id");
                                                        relativesBenefit.setTopic_id(topic_id1);
                                                        String topic_type = ext3.getString("topic_type");
                                                        relativesBenefit.setTopic_type(topic_type);
                                                    }
                                                }
                                                break;
                                        }
                                        list.add(relativesBenefit);
                                    }
                                    setBenefitData(list);
                                } else {
                                    id_tv_not_benefits.setVisibility(View.VISIBLE);
                                }
                            } else {
                                id_tv_not_benefits.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registered under the same key as the claim request, so the single cancel in
        // onBackPressed covers both.
        RxApiManager.get().add("events", events);
    }

    private void setBenefitData(List<RelativesBenefit> list) {
        // Clears earlier rows so a reload does not duplicate them.
        id_ll_benefits_relative.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so the item root's layout parameters are not applied;
            // addView below gives it the container's default parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.item_relative_welfare_list, null);
            TextView textView0 = view.findViewById(R.id.id_tv_welfare_title);
            TextView textView1 = view.findViewById(R.id.id_tv_welfare_describe);
            TextView textView2 = view.findViewById(R.id.id_tv_welfare_status);
            String is_receive = list.get(i).getIs_receive();
            String goods_title = list.get(i).getGoods_title();
            String goods_sub_title = list.get(i).getGoods_sub_title();
            String goods_type = list.get(i).getGoods_type();
            // Coupons get a generic title from product_type instead of goods_title. An empty or
            // "all" product_type gives "全场通用", and any other value gives "部分产品可用".
            if (!TextUtils.isEmpty(goods_type) && goods_type.equals("coupon")) {
                String product_type = list.get(i).getProduct_type();
                if (TextUtils.isEmpty(product_type) || product_type.equals("all")) {
                    textView0.setText("全场通用");
                } else {
                    textView0.setText("部分产品可用");
                }
            } else {
                textView0.setText(goods_title);
            }
            // The subtitle view collapses when the text is empty, so rows without a subtitle take
            // no space for it.
            if (!TextUtils.isEmpty(goods_sub_title)) {
                textView1.setText(goods_sub_title);
                textView1.setVisibility(View.VISIBLE);
            } else {
                textView1.setVisibility(View.GONE);
            }
            // Only is_receive "1" shows the claimed style with "去使用"; any other value, including
            // empty, shows "领取". initReceiveBenefit applies the same claimed style on success, so
            // the two places must stay in step.
            if (!TextUtils.isEmpty(is_receive) && is_receive.equals("1")) {
                textView2.setTextColor(getResources().getColor(R.color.redF75858));
                textView2.setBackgroundResource(R.drawable.benefits_study_shape);
                textView2.setText("去使用");
            } else {
                textView2.setTextColor(getResources().getColor(R.color.white));
                textView2.setBackgroundResource(R.drawable.benefits_receive_shape);
                textView2.setText("领取");
            }
            // A final copy of the index is captured because the listener reads the row later,
            // after the loop variable has moved on.
            int finalI = i;
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = list.get(finalI).getId();
                    String item_id = list.get(finalI).getItem_id();
                    String goods_type = list.get(finalI).getGoods_type();
                    String goods_id = list.get(finalI).getGoods_id();
                    // The branch follows the button's current text, not is_receive. A row claimed
                    // during this visit therefore goes straight to its screen on the next tap,
                    // without reloading the list.
                    String text = textView2.getText().toString();
                    if (text.equals("领取")) {
                        // Types outside these cases make no request.
                        switch (goods_type) {
                            case "vip":
                            case "svip":
                            case "column":
                            case "task":
                            case "agent":
                            case "coupon":
                                initReceiveBenefit(id, item_id, goods_type, goods_id, textView2, "");
                                break;
                            // The type's extras are copied into the activity's fields before the
                            // call because initReceiveBenefit reads them from there. The last
                            // argument picks the suffix appended to the receive path.
                            case "activity":
                                class_id = list.get(finalI).getClass_id();
                                cost_type = list.get(finalI).getCost_type();
                                initReceiveBenefit(id, item_id, goods_type, goods_id, textView2, "/activity");
                                break;
                            case "appoint":
                                topic_id = list.get(finalI).getTopic_id();
                                topic_type = list.get(finalI).getTopic_type();
                                initReceiveBenefit(id, item_id, goods_type, goods_id, textView2, "/appoint");
                                break;
                            case "package": //产品
                                cost_type = list.get(finalI).getCost_type();
                                initReceiveBenefit(id, item_id, goods_type, goods_id, textView2, "/package");
                                break;
                        }
                    } else {
                        // coupon_id is only used by the coupon case of initIntentProduct.
                        String coupon_id = list.get(finalI).getCoupon_id();
                        initIntentProduct(goods_type, goods_id, coupon_id);
                    }
                }
            });
            id_ll_benefits_relative.addView(view);
        }
    }

    /*---------亲属福利页面点击去使用跳转---------*/
    private void initIntentProduct(String goods_type, String goods_id, String coupon_id) {
        // Each goods type opens its own screen, with goods_id passed under a screen-specific key,
        // and an unknown type does nothing. For example, an appoint row with goods_id 42 starts
        // AppointmentDetailsActivity with meets_id 42.
        switch (goods_type) {
            case "column":
                Intent intentColumn = new Intent(MyBenefitsActivity.this, PersonalHomeActivity.class);
                intentColumn.putExtra("uid", goods_id);
                startActivity(intentColumn);
                break;
            case "vip":
                Intent intentVIP = new Intent(MyBenefitsActivity.this, ColumnGiftPackageActivity.class);
                startActivity(intentVIP);
                break;
            case "svip":
                Intent intentSVIP = new Intent(MyBenefitsActivity.this, MechanismSVIPActivity.class);
                startActivity(intentSVIP);
                break;
            case "appoint":
                Intent intentAppoint = new Intent(MyBenefitsActivity.this, AppointmentDetailsActivity.class);
                intentAppoint.putExtra("meets_id", goods_id);
                startActivity(intentAppoint);
                break;
            case "activity":
                Intent intentActivity = new Intent(MyBenefitsActivity.this, EventsHomeDetailsActivity.class);
                // The benefit extra marks that the details screen was opened from this list.
                intentActivity.putExtra("benefit", "benefit");
                intentActivity.putExtra("activityId", goods_id);
                startActivity(intentActivity);
                break;
            case "package":
                AppUtils.initProductPackage(MyBenefitsActivity.this, goods_id);
                break;
            case "task":
                AppUtils.initTaskInfo(MyBenefitsActivity.this, goods_id);
                break;
            case "agent":
                AppUtils.initPageEquity1(MyBenefitsActivity.this, goods_id);
                break;
            // Coupons are opened by coupon_id, not by goods_id.
            case "coupon":
                Intent intent1 = new Intent(MyBenefitsActivity.this, CouponDetailsActivity.class);
                intent1.putExtra("id", coupon_id);
                startActivity(intent1);
                break;
        }
    }

    /*---------亲属福利领取---------*/
    private void initReceiveBenefit(String id, String item_id, String goods_type, String goods_id, TextView textView2, String str) {
        HashMap<String, Object> params = new HashMap<>();
        // activity, appoint and package send their extras from the fields set by the click
        // handler, and every other type sends goods_type instead. id, item_id and goods_id are
        // added for all types.
        switch (goods_type) {
            case "activity":
                params.put("class_id", class_id);
                params.put("cost_type", cost_type);
                break;
            case "appoint":
                params.put("topic_id", topic_id);
                params.put("topic_type", topic_type);
                break;
            case "package":
                params.put("cost_type", cost_type);
                break;
            default:
                params.put("goods_type", goods_type);
                break;
        }
        params.put("id", id);
        params.put("item_id", item_id);
        params.put("goods_id", goods_id);
        // For an activity row whose fields hold class_id 7 and cost_type x, this POSTs to the
        // receive path plus "/activity" with class_id, cost_type, id, item_id and goods_id.
        Subscription events = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/teacher/activity/relatives/benefits/receive" + str, params, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On a transport error the button keeps its "领取" text, so tapping it again
                        // retries the claim.
                        LogUtils.e("LIJIE", "----亲属领取---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "----亲属领取---" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // On success the button is restyled exactly like a claimed row, which
                            // also switches later taps to navigation.
                            if (code == 200) {
                                textView2.setTextColor(getResources().getColor(R.color.redF75858));
                                textView2.setBackgroundResource(R.drawable.benefits_study_shape);
                                textView2.setText("去使用");
                                // activity and package claims change the button silently; the
                                // other types also show a success toast.
                                switch (goods_type) {
                                    case "activity":
                                    case "package": //产品
                                        break;
                                    default:
                                        ToastUtil.showCustomToast(MyBenefitsActivity.this, "领取成功", getResources().getColor(R.color.toast_color_correct));
                                        break;
                                }
                            } else {
                                // Otherwise the server's msg is shown; optString gives an empty
                                // toast text when msg is absent.
                                String msg = jsonObject.optString("msg");
                                ToastUtil.showCustomToast(MyBenefitsActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    @Override
    public void onBackPressed() {
        // Cancels the requests registered under "events" by both the list load and any claim
        // before leaving the screen.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }
}
