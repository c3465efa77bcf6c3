/*
 * Shows the mechanism SVIP page: price, purchase state, benefits, exclusive activities and gift
 * products, with an open button that leads to MechanismVipPayActivity. initData loads the basic
 * settings first and only then calls initLists, so both lists receive the is_buy value from that
 * response. Price fields filled by that response are passed on as extras by initOpen, initExpand
 * and the warning popup. The activity registers on EventBus in initView and unregisters in
 * onDestroy, and each MechanismVipEvent reloads everything. The private get helper does every GET
 * and hands parsed JSON to a callback, and it only logs failures.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.MechanismVipEvent;
import com.obmetec.view.find.adapter.OnlineActivityAdapter;
import com.obmetec.view.find.adapter.VipInterestsAdapter;
import com.obmetec.view.find.adapter.VipSuperGiftAdapter;
import com.obmetec.view.find.bean.VipFreeList;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 机构超级会员（SVIP）：价格与权益、会员专属活动和赠送活动；开通进入会员支付页
 */
public class MechanismSVIPActivity extends BaseActivity {
    /**
     * These fields are filled by the basic_settings response. is_buy starts as "0" and the others
     * start as null, so extras sent before that response arrives carry null prices and alias.
     */
    private String is_buy = "0", price, promotion_price, is_have_promotion, alias;
    private RecyclerView id_rv_interests_svip, id_rv_activity_svip, id_rv_gift_svip;
    /**
     * Holds the popup most recently built by initWarmPayPop, so its button listeners dismiss that
     * instance.
     */
    private PopupWindow warmPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_svip;
    }

    @Override
    public void initView() {
        id_rv_interests_svip = findViewById(R.id.id_rv_interests_svip);
        id_rv_activity_svip = findViewById(R.id.id_rv_activity_svip);
        id_rv_gift_svip = findViewById(R.id.id_rv_gift_svip);
        for (RecyclerView rv : new RecyclerView[]{id_rv_interests_svip, id_rv_activity_svip, id_rv_gift_svip}) {
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setNestedScrollingEnabled(false);
        }
        findViewById(R.id.id_ib_back_svip).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_open_svip).setOnClickListener(v -> initOpen());
        // Type codes "1", "2" and "3" belong to the more-activity, more-appoint and more-goods
        // buttons. VipExpandDataActivity also gets the purchase state and price fields.
        findViewById(R.id.id_tv_more_activity_svip).setOnClickListener(v -> initExpand("1"));
        findViewById(R.id.id_tv_more_appoint_svip).setOnClickListener(v -> initExpand("2"));
        findViewById(R.id.id_tv_more_goods_svip).setOnClickListener(v -> initExpand("3"));
        // Registration happens before the first load so that a refresh event is not missed.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Requests the SVIP basic settings. It fills the price and state fields and the header views,
     * builds the benefits list, and then starts the two list requests.
     */
    private void initData() {
        get("/api/api/mechanism_vip/basic_settings", object -> {
            JSONObject data = object.optJSONObject("data");
            // A response without a data object leaves the fields and views as they were, and
            // initLists is not called.
            if (data == null) return;
            alias = data.optString("alias");
            price = data.optString("price");
            promotion_price = data.optString("promotion_price");
            is_have_promotion = data.optString("is_have_promotion");
            // When is_buy is missing it stays "0", so the page treats the user as not having
            // bought.
            is_buy = data.optString("is_buy", "0");
            ((TextView) findViewById(R.id.id_tv_alias_svip)).setText(alias);
            ((TextView) findViewById(R.id.id_tv_price_svip)).setText("￥" + ("1".equals(is_have_promotion) ? promotion_price : price));
            ((TextView) findViewById(R.id.id_tv_apply_num_svip)).setText(data.optString("apply_num") + "人已开通");
            // The open button is relabelled from the same is_buy value that initOpen checks. For
            // example, with is_buy "1" it shows "有效期至 " plus expire_time, and a tap does nothing.
            TextView open = findViewById(R.id.id_tv_open_svip);
            open.setText("1".equals(is_buy) ? "有效期至 " + data.optString("expire_time") : "立即开通");
            List<String> interests = new ArrayList<>();
            JSONArray array = data.optJSONArray("interests");
            // If getString throws here, the exception leaves the callback and get's catch prints
            // it. The benefits adapter is then not set and the lists are not loaded.
            for (int i = 0; array != null && i < array.length(); i++) interests.add(array.getString(i));
            id_rv_interests_svip.setAdapter(new VipInterestsAdapter(this, interests));
            // The lists are loaded only after the settings succeed, so their adapters see the
            // is_buy just read.
            initLists();
        });
    }

    /**
     * Sends two independent requests with no fixed order of completion. Each one replaces its own
     * list's adapter.
     */
    private void initLists() {
        get("/api/api/mechanism_vip/vip_exclusive_activity", object -> {
            List<VipFreeList> list = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                VipFreeList bean = new VipFreeList();
                // Each field is read with getString, so one item missing id, title, thumb, price
                // or discount_price throws and drops the whole activity list through get's catch.
                bean.setId(item.getString("id"));
                bean.setTitle(item.getString("title"));
                bean.setThumb(item.getString("thumb"));
                bean.setPrice(item.getString("price"));
                bean.setDiscount_price(item.getString("discount_price"));
                list.add(bean);
            }
            id_rv_activity_svip.setAdapter(new OnlineActivityAdapter(this, list, is_buy));
        });
        get("/api/api/mechanism_vip/give_product/1", object -> {
            List<VipFreeList> list = new ArrayList<>();
            JSONObject data = object.optJSONObject("data");
            // The gift response nests its items one level deeper, under data.data. A missing outer
            // data object gives an empty list rather than an error.
            JSONArray array = data == null ? null : data.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                VipFreeList bean = new VipFreeList();
                // activity_id and title are required here because getString throws without them.
                // thumb and normal_price fall back to empty strings.
                bean.setActivity_id(item.getString("activity_id"));
                bean.setTitle(item.getString("title"));
                bean.setThumb(item.optString("thumb"));
                bean.setNormal_price(item.optString("normal_price"));
                list.add(bean);
            }
            id_rv_gift_svip.setAdapter(new VipSuperGiftAdapter(this, list, is_buy));
        });
    }

    private void initOpen() {
        // A user who has already bought is not sent to the pay page again.
        if ("1".equals(is_buy)) return;
        // Logged-out users are sent to one-key login, with this class's simple name, instead of
        // the pay page.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
            return;
        }
        // The pay page receives the same four price and alias fields that initData stored.
        Intent intent = new Intent(this, MechanismVipPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("promotion_price", promotion_price);
        intent.putExtra("is_have_promotion", is_have_promotion);
        intent.putExtra("alias", alias);
        startActivity(intent);
    }

    /**
     * Opens the expanded list for one section and forwards the purchase state so that page can
     * apply the same bought or not-bought rules.
     */
    private void initExpand(String type) {
        Intent intent = new Intent(this, VipExpandDataActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("is_buy", is_buy);
        intent.putExtra("price", price);
        intent.putExtra("promotion_price", promotion_price);
        intent.putExtra("is_have_promotion", is_have_promotion);
        intent.putExtra("alias", alias);
        startActivity(intent);
    }

    /**
     * 未开通时点会员专属产品：提示先开通
     */
    public void initWarmPayPop() {
        // The layout is inflated without a parent, and the popup below gives it a full-screen size
        // explicitly.
        View popView = getLayoutInflater().inflate(R.layout.pop_vip_expand_data, null);
        ((TextView) popView.findViewById(R.id.id_tv_SVIP_warm)).setText("开通" + alias + "享受专属权益~");
        // "Leave details" only closes the popup. "Activate now" closes it and then runs initOpen,
        // so the login and already-bought checks still apply.
        popView.findViewById(R.id.id_tv_leave_details).setOnClickListener(v -> warmPop.dismiss());
        popView.findViewById(R.id.id_tv_activate_now).setOnClickListener(v -> {
            warmPop.dismiss();
            initOpen();
        });
        // The popup is full screen and focusable, so it takes touches and the back key while
        // shown.
        warmPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A translucent black background dims the page behind the popup.
        warmPop.setBackgroundDrawable(new ColorDrawable(0x32000000));
        warmPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** 登录或开通后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(MechanismVipEvent event) {
        // Reloads the settings, which in turn reloads both lists with the new purchase state.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The callback may throw JSONException. get catches it, so the parsing lambdas can use the
     * throwing getters.
     */
    private interface OnResult {
        void on(JSONObject object) throws JSONException;
    }

    /**
     * Builds a Novate client for SERVER_PATH_I with the app header, and with cache and logging
     * off. It sends a GET with an empty parameter map.
     */
    private void get(String path, OnResult onResult) {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get(path, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Network errors are only logged, and the views keep whatever they showed
                        // before.
                        LogUtils.e("--  SVIP " + path + "---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  SVIP " + path + "---onNext" + result);
                            // A body that is not a JSON object throws JSONException here and is
                            // caught below, so the callback never runs.
                            onResult.on(new JSONObject(result));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
