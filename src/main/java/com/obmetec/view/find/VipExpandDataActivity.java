/*
 * Shows one list of member-only content, chosen by the "type" extra: offline activities ("1"),
 * appointments ("2") or mall goods ("3"). Offline activities load once into a plain RecyclerView.
 * Appointments and goods go into the refreshable list, which pages through results with the shared
 * page, countPage and isRefresh fields: refresh and load-more set them, and the response handlers
 * read them. Share data is fetched at start, and the share button's "vip_data" event rebuilds it
 * and opens ShareDialog. initVipExpandPop shows a popup that offers either buying membership or
 * opening the item's own detail screen.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.VipAllActivityAdapter;
import com.obmetec.view.find.adapter.VipAllAppointmentAdapter;
import com.obmetec.view.find.adapter.VipExpandDataAdapter;
import com.obmetec.view.find.bean.VipFreeList;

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
 * 会员配置Activity
 */
public class VipExpandDataActivity extends BaseActivity {
    @BindView(R.id.id_ib_share_ved)
    ImageButton id_ib_share_ved;
    @BindView(R.id.id_rv_online_activity)
    RecyclerView id_rv_online_activity;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_tv_title_ved)
    TextView id_tv_title_ved;
    @BindView(R.id.id_rrv_vip_expend_data)
    RefreshRecyclerView id_rrv_vip_expend_data;
    @BindView(R.id.ib_back_ved)
    ImageButton ib_back_ved;
    private VipExpandDataAdapter mAdapter;
    private VipAllAppointmentAdapter appointmentAdapter;
    /**
     * page is the page number sent with the next request. countPage is the "last_page" value from
     * the latest paged response and stays 0 until one arrives, so load-more only fetches after at
     * least one successful response.
     */
    private int page = 1,countPage;
    private boolean isRefresh;
    /**
     * alias, price, promotion_price and is_have_promotion come from the launching intent. They are
     * passed on unchanged to the pay screen from the popup, and alias also goes into the popup
     * text.
     */
    private String thumb, title, description, sinaUrl,  alias;
    private String is_buy, is_have_promotion, price, promotion_price;
    private PopupWindow vipExpandPop;
    //分享的内容
    private String share_title, share_info, share_image, logo, introduction, shop_name;
    /**
     * Rebuilt by setShareContent each time it runs and handed to ShareDialog, so the dialog always
     * gets the share data built most recently.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_expand_data;
    }

    @Override
    public void initView() {
        // The header title is the mechanism name saved in SharedPreferences, not a value from the
        // intent.
        id_tv_title_ved.setText(SharedPreferencesUtil.getMechanismsName(VipExpandDataActivity.this));
        // initIntent runs before initShareContent, so the list request and the share request are
        // both in flight together. Returning early in initIntent does not stop the share fetch.
        initIntent();
        initShareContent();
        // The observer is bound to this activity's lifecycle, so events only reach it while the
        // activity is active. setShareContent is called again here so that share fields which
        // arrived after the first build are used.
        LiveEventBus.get("vip_data").observe(VipExpandDataActivity.this,(Observer<Object>) o -> {
            setShareContent();
            new ShareDialog(VipExpandDataActivity.this, VipExpandDataActivity.this,"default",web,sinaUrl,SharedPreferencesUtil.getMechanismsLogo(VipExpandDataActivity.this)).builder().show();
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        is_buy = intent.getStringExtra("is_buy");
        price = intent.getStringExtra("price");
        promotion_price = intent.getStringExtra("promotion_price");
        is_have_promotion = intent.getStringExtra("is_have_promotion");
        alias = intent.getStringExtra("alias");
        // With no "type" extra, no list is configured or loaded. Only the title and share data are
        // set up.
        if (intent.getStringExtra("type") == null) {
            return;
        }
        switch (intent.getStringExtra("type")) {
            case "1":
                //线下活动
                id_rv_online_activity.setLayoutManager(new LinearLayoutManager(VipExpandDataActivity.this));
                initActivityDiscount();
                break;
            case "2":
                //会员约见
                initMeetConfigure();
                break;
            case "3":
                //会员商品
                initMallConfigure();
                break;
        }
    }

    /**
     * 约见会员配置
     */
    private void initMeetConfigure() {
        // is_buy is handed to the adapter. How it affects each row is decided inside the adapter.
        appointmentAdapter = new VipAllAppointmentAdapter(VipExpandDataActivity.this, is_buy);
        // The same colour is passed three times, so the refresh spinner does not cycle colours.
        id_rrv_vip_expend_data.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_vip_expend_data.setLayoutManager(new LinearLayoutManager(VipExpandDataActivity.this));
        id_rrv_vip_expend_data.setAdapter(appointmentAdapter);
        // Pull-to-refresh always restarts from page 1 with isRefresh true, so the response
        // replaces the list instead of adding to it.
        id_rrv_vip_expend_data.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initAppointmentDiscount();
        });
        id_rrv_vip_expend_data.setLoadMoreAction(() -> {
            // The guard compares countPage with page as it was before being recomputed. Example
            // with last_page 3: after the first load page is 1, so page becomes 20/20+1 = 2. Next
            // time 2 < 3, so page becomes 40/20+1 = 3. After that 3 > 3 is false, so showNoMore is
            // called.
            if (countPage > page) {
                if (appointmentAdapter != null) {
                    // The next page is derived from how many items are shown, assuming 20 per
                    // page. For example, 40 items gives page 3.
                    page = appointmentAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initAppointmentDiscount();
                }
            } else {
                id_rrv_vip_expend_data.showNoMore();
            }
        });
        // The first load is posted to the view's message queue rather than run directly. The
        // spinner is shown and then page 1 is requested in refresh mode.
        id_rrv_vip_expend_data.post(() -> {
            id_rrv_vip_expend_data.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initAppointmentDiscount();
        });
    }

    /**
     * 商城会员配置
     */
    private void initMallConfigure() {
        /*瀑布流式布局*/
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the layout does not move items between the two columns to fill
        // gaps left by cells of different heights.
        staggeredGridLayoutManager.setGapStrategy(
                StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // This repeats the setup in initMeetConfigure with a two-column staggered grid and the
        // goods endpoint. The paging fields are shared, and only one of the two setups runs per
        // launch.
        mAdapter = new VipExpandDataAdapter(VipExpandDataActivity.this, is_buy);
        id_rrv_vip_expend_data.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_vip_expend_data.setLayoutManager(staggeredGridLayoutManager);
        id_rrv_vip_expend_data.setAdapter(mAdapter);
        id_rrv_vip_expend_data.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initMallDiscount();
        });
        id_rrv_vip_expend_data.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initMallDiscount();
                }
            } else {
                id_rrv_vip_expend_data.showNoMore();
            }
        });
        id_rrv_vip_expend_data.post(() -> {
            id_rrv_vip_expend_data.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initMallDiscount();
        });
    }

    /**
     * 会员专属活动数据
     */
    private void initActivityDiscount() {
        // Without a stored token the method returns before building any request, so none of the
        // result handling below runs.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(VipExpandDataActivity.this, true))) {
            return;
        }
        /*创建请求参数*/
        Map<String, Object> parameters = new HashMap<>();
        /*
         * 1、创建Novate对象
         * 2、添加公共请求参数
         * 3、添加公共请求头
         * 4、关闭缓存和日志
         */
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                //baseApi
                .baseUrl(RequestPath.SERVER_PATH_I)
                //公共请求头
                .addHeader(AppUtils.getHeader(VipExpandDataActivity.this))
                //net cache
                .addCache(false)
                //log
                .addLog(false)
                .build();
        // This endpoint takes no page parameter, and "data" is expected to be a flat array. Each
        // successful call builds a new adapter instead of updating an existing one.
        novate.get("/api/api/mechanism_vip/vip_exclusive_activity", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 线下活动专属---onError" + e);
                // Any failure hides the list and shows the blank page. No error code is checked
                // here, unlike the paged loaders.
                id_rv_online_activity.setVisibility(View.GONE);
                id_utils_blank_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    // new String(bytes) decodes with the platform default charset.
                    String response = new String(requestBody.bytes());
                    LogUtils.e("--  线下活动专属---onNext" + response);
                    JSONObject httpResult = new JSONObject(response);
                    // The list is made visible before the items are parsed. If "data" is missing
                    // or empty, the else branch hides it again.
                    id_rv_online_activity.setVisibility(View.VISIBLE);
                    JSONArray itemsArray = httpResult.optJSONArray("data");
                    if (itemsArray != null && itemsArray.length() > 0) {
                        List<VipFreeList> vipFreeLists = new ArrayList<>();
                        for (int i = 0; i < itemsArray.length(); i++) {
                            VipFreeList vipFreeList = new VipFreeList();
                            JSONObject itemObject = itemsArray.optJSONObject(i);
                            // getString throws JSONException if any of these keys is missing. The
                            // catch only prints the trace, so one bad item stops the whole
                            // response from being shown.
                            vipFreeList.setId(itemObject.getString("id"));
                            vipFreeList.setTitle(itemObject.getString("title"));
                            vipFreeList.setThumb(itemObject.getString("thumb"));
                            vipFreeList.setPrice(itemObject.getString("price"));
                            vipFreeList.setDiscount_price(itemObject.getString("discount_price"));
                            vipFreeLists.add(vipFreeList);
                        }
                        VipAllActivityAdapter vipAllActivityAdapter = new VipAllActivityAdapter(VipExpandDataActivity.this, vipFreeLists, is_buy);
                        id_rv_online_activity.setAdapter(vipAllActivityAdapter);
                    } else {
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rv_online_activity.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开通SVIP获取会员独享权益
     */
    public void initVipExpandPop(String meets_id, int type) {
        // meets_id is the id of the tapped item and is passed to whichever detail screen is
        // opened. type picks that screen: 1 is an activity, 2 is an appointment, and any other
        // value is a mall product.
        View popView = getLayoutInflater().inflate(R.layout.pop_vip_expand_data, null);
        //获取控件对象
        TextView id_tv_leave_details = popView.findViewById(R.id.id_tv_leave_details);
        TextView id_tv_activate_now = popView.findViewById(R.id.id_tv_activate_now);
        TextView id_tv_SVIP_warm = popView.findViewById(R.id.id_tv_SVIP_warm);
        // alias is put into the prompt text. If the intent had no "alias" extra, string
        // concatenation writes "null".
        id_tv_SVIP_warm.setText("确定前往此产品详情单独购买或\n开通" + alias + "享受专属权益~");
        id_tv_activate_now.setOnClickListener(v -> {
            // Each button first checks that the popup exists and is showing, then dismisses it
            // before navigating, so no tap acts on a popup that has already closed.
            if (vipExpandPop != null && vipExpandPop.isShowing()) {
                vipExpandPop.dismiss();
                // When VerificationUtils.isNotLoggedIn returns true the one-key login flow starts.
                // Otherwise the pay screen opens with the price, promotion and alias extras this
                // activity received.
                if (VerificationUtils.isNotLoggedIn(VipExpandDataActivity.this)) {
                    AppUtils.initOneKeyLogin(VipExpandDataActivity.this, getClass().getSimpleName());
                } else {
                    /*立即开通*/
                    Intent intent = new Intent(VipExpandDataActivity.this, MechanismVipPayActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("promotion_price", promotion_price);
                    intent.putExtra("is_have_promotion", is_have_promotion);
                    intent.putExtra("alias", alias);
                    startActivity(intent);
                }
            }
        });

        id_tv_leave_details.setOnClickListener(v -> {
            if (vipExpandPop != null && vipExpandPop.isShowing()) {
                vipExpandPop.dismiss();
                // Each detail screen reads the id under a different extra key: "activityId",
                // "meets_id" or "shopping_id".
                if (type == 1) {
                    /*线下活动*/
                    Intent intent = new Intent(VipExpandDataActivity.this, EventsHomeDetailsActivity.class);
                    intent.putExtra("activityId", meets_id);
                    startActivity(intent);
                } else if (type == 2) {
                    /*会员约见*/
                    Intent intent = new Intent(VipExpandDataActivity.this, AppointmentDetailsActivity.class);
                    intent.putExtra("meets_id", meets_id);
                    startActivity(intent);
                } else {
                    /*会员商品*/
                    Intent intent = new Intent(VipExpandDataActivity.this, ShoppingMallDetailsActivity.class);
                    intent.putExtra("shopping_id", meets_id);
                    startActivity(intent);
                }
            }
        });

        // The popup fills the screen, and the fourth argument makes it focusable, so it takes key
        // input such as back while it is open. A new PopupWindow is created on every call and
        // replaces the reference held in vipExpandPop.
        vipExpandPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹出窗体的动画效果
        vipExpandPop.setAnimationStyle(R.style.ActionSheetDialogStyle);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x32000000);
        vipExpandPop.setBackgroundDrawable(dw);
        //在窗口中央显示弹出窗体
        vipExpandPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 会员约见专属数据
     */
    private void initAppointmentDiscount() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(VipExpandDataActivity.this, true))) {
            return;
        }
        /*创建请求参数*/
        Map<String, Object> parameters = new HashMap<>();
        /*
         * 1、创建Novate对象
         * 2、添加公共请求参数
         * 3、添加公共请求头
         * 4、关闭缓存和日志
         */
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                //baseApi
                .baseUrl(RequestPath.SERVER_PATH_I)
                //公共请求头
                .addHeader(AppUtils.getHeader(VipExpandDataActivity.this))
                //net cache
                .addCache(false)
                //log
                .addLog(false)
                .build();
        // The page number goes into the query string. The parameters map stays empty and only
        // serves the builder and get call.
        novate.get("/api/api/appoint/super?page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 会员约见专属---onError" + e);
                // Only a 404 clears the list and shows the blank page; any other error leaves the
                // current items as they are. The refresh indicator is dismissed on every error.
                if (id_rrv_vip_expend_data != null) {
                    id_rrv_vip_expend_data.dismissSwipeRefresh();
                }
                if (e.getCode() == 404) {
                    appointmentAdapter.clear();
                    if (id_rrv_vip_expend_data != null) {
                        id_rrv_vip_expend_data.noMore();
                        id_rrv_vip_expend_data.dismissSwipeRefresh();
                    }
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    String response = new String(requestBody.bytes());
                    LogUtils.e("--  会员约见专属---onNext" + response);
                    JSONObject httpResult = new JSONObject(response);
                    JSONObject dataObject = httpResult.getJSONObject("data");
                    // countPage is updated from "last_page" before any items are parsed, so the
                    // load-more guard sees the latest total even when this page is empty. A
                    // missing "data" object or "last_page" throws here, and nothing else in the
                    // response is applied.
                    countPage = dataObject.getInt("last_page");
                    id_rrv_vip_expend_data.setVisibility(View.VISIBLE);
                    JSONArray itemsArray = dataObject.optJSONArray("data");
                    if (itemsArray != null && itemsArray.length() > 0) {
                        List<VipFreeList> vipFreeLists = new ArrayList<>();
                        for (int i = 0; i < itemsArray.length(); i++) {
                            VipFreeList vipFreeList = new VipFreeList();
                            JSONObject itemObject = itemsArray.optJSONObject(i);
                            vipFreeList.setId(itemObject.getString("id"));
                            // Appointment items use different keys from the other lists: "name" is
                            // stored as teacher name, and the discount comes from
                            // "discounts_price", not "discount_price".
                            vipFreeList.setTeacher_name(itemObject.getString("name"));
                            vipFreeList.setDesc(itemObject.getString("desc"));
                            vipFreeList.setCover(itemObject.getString("cover"));
                            vipFreeList.setPrice(itemObject.getString("price"));
                            vipFreeList.setDiscount_price(itemObject.getString("discounts_price"));
                            vipFreeLists.add(vipFreeList);
                        }
                        // On refresh the old items are cleared before the new ones are added and
                        // the spinner is dismissed. On load-more the items are only appended.
                        if (isRefresh) {
                            appointmentAdapter.clear();
                            appointmentAdapter.addAll(vipFreeLists);
                            id_rrv_vip_expend_data.dismissSwipeRefresh();
                        } else {
                            appointmentAdapter.addAll(vipFreeLists);
                        }
                    } else {
                        // An empty or missing array clears the adapter whether the request was a
                        // refresh or a load-more. It then shows the blank page and marks the list
                        // as having no more data.
                        appointmentAdapter.clear();
                        id_rrv_vip_expend_data.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_vip_expend_data.noMore();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 会员商品专属数据
     */
    private void initMallDiscount() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(VipExpandDataActivity.this, true))) {
            return;
        }
        /*创建请求参数*/
        Map<String, Object> parameters = new HashMap<>();
        /*
         * 1、创建Novate对象
         * 2、添加公共请求参数
         * 3、添加公共请求头
         * 4、关闭缓存和日志
         */
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                //baseApi
                .baseUrl(RequestPath.SERVER_PATH_I)
                //公共请求头
                .addHeader(AppUtils.getHeader(VipExpandDataActivity.this))
                //net cache
                .addCache(false)
                //log
                .addLog(false)
                .build();
        novate.get("/api/api/mechanism_vip/vip_exclusive_goods?page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 会员商品专属---onError" + e);
                if (id_rrv_vip_expend_data != null) {
                    id_rrv_vip_expend_data.dismissSwipeRefresh();
                }
                // This 404 handling matches the appointment loader: only that code clears the
                // goods and shows the blank page.
                if (e.getCode() == 404) {
                    mAdapter.clear();
                    if (id_rrv_vip_expend_data != null) {
                        id_rrv_vip_expend_data.noMore();
                        id_rrv_vip_expend_data.dismissSwipeRefresh();
                    }
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    String response = new String(requestBody.bytes());
                    LogUtils.e("--  会员商品专属---onNext" + response);
                    JSONObject httpResult = new JSONObject(response);
                    id_rrv_vip_expend_data.setVisibility(View.VISIBLE);
                    JSONObject dataObject = httpResult.getJSONObject("data");
                    // As in the appointment loader, last_page is stored first. Here the
                    // refreshable list is made visible before "data" is read, so it becomes
                    // visible even if parsing fails afterwards.
                    countPage = dataObject.getInt("last_page");
                    JSONArray itemsArray = dataObject.optJSONArray("data");
                    if (itemsArray != null && itemsArray.length() > 0) {
                        List<VipFreeList> vipFreeLists = new ArrayList<>();
                        for (int i = 0; i < itemsArray.length(); i++) {
                            VipFreeList vipFreeList = new VipFreeList();
                            JSONObject itemObject = itemsArray.optJSONObject(i);
                            vipFreeList.setId(itemObject.getString("id"));
                            vipFreeList.setTitle(itemObject.getString("title"));
                            vipFreeList.setCover(itemObject.getString("cover"));
                            vipFreeList.setMin_price(itemObject.getString("min_price"));
                            vipFreeList.setMin_vip_price(itemObject.getString("min_vip_price"));
                            vipFreeList.setSpread_price(itemObject.getString("spread_price"));
                            // cover_size arrives as the text "[]" when there is no size. Otherwise
                            // it is an object whose width and height are copied so the grid can
                            // size the cell. With "[]", width and height are left unset on the
                            // item.
                            if (!itemObject.getString("cover_size").equals("[]")){
                                JSONObject cover_size = itemObject.optJSONObject("cover_size");
                                vipFreeList.setWidth(cover_size.getInt("width"));
                                vipFreeList.setHeight(cover_size.getInt("height"));
                            }
                            vipFreeLists.add(vipFreeList);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(vipFreeLists);
                            id_rrv_vip_expend_data.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(vipFreeLists);
                        }
                    } else {
                        mAdapter.clear();
                        id_rrv_vip_expend_data.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_vip_expend_data.noMore();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化分享内容
     */
    private void initShareContent() {
        /*创建请求参数*/
        Map<String, Object> parameters = new HashMap<>();
        /*
         * 1、创建Novate对象
         * 2、添加公共请求参数
         * 3、添加公共请求头
         * 4、关闭缓存和日志
         */
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                //baseApi
                .baseUrl(RequestPath.SERVER_PATH_I)
                //公共请求头
                .addHeader(AppUtils.getHeader(VipExpandDataActivity.this))
                //net cache
                .addCache(false)
                //log
                .addLog(false)
                .build();
        // mechanism_id comes from SharedPreferences. goods_type=2 and goods_id=0 are fixed for
        // this page, and the map adds no further parameters.
        novate.get("/api/api/custom-share?mechanism_id=" + SharedPreferencesUtil.getMechanismId(VipExpandDataActivity.this) + "&goods_type=2&goods_id=0", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取分享的信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    String response = new String(requestBody.bytes());
                    LogUtils.e("--  获取分享的信息---onNext" + response);
                    JSONObject httpResult = new JSONObject(response);
                    // "data" is read before "code" is checked, so a response without a "data"
                    // object throws and skips setShareContent.
                    JSONObject dataObject = httpResult.getJSONObject("data");
                    String shareCode = httpResult.getString("code");
                    if (shareCode.equals("200")) {
                        // A "share" value of "[]" means there is no custom share text. The share_*
                        // fields then keep their earlier values, which are null on first load, so
                        // setShareContent uses the shop fields instead.
                        if (!dataObject.getString("share").equals("[]")) {
                            JSONObject infoObject = dataObject.getJSONObject("share");
                            share_title = infoObject.getString("share_title");
                            share_info = infoObject.getString("share_info");
                            share_image = infoObject.getString("share_image");
                        }
                        JSONObject shopObject = dataObject.getJSONObject("shop_info");
                        logo = shopObject.getString("logo");
                        introduction = shopObject.getString("introduction");
                        shop_name = shopObject.getString("shop_name");
                    }
                    // This is called for any response that parses, including codes other than 200.
                    // In that case web is built from whatever fields are already set, plus the
                    // stored mechanism values.
                    setShareContent();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each share field is chosen in priority order: the custom share value, then the shop_info
     * value, then the value stored in SharedPreferences. For example, with an empty share_title
     * and a non-empty shop_name, the title is shop_name. If both are empty, it is the stored
     * mechanism name.
     */
    private void setShareContent() {
        // The share link is built by AppUtils.getShareHomePage from the "vip/index?group_id=" and
        // "&share_id=" parts, and the same path is used in sinaUrl and in web.
        String sinaPath = AppUtils.getShareHomePage(this, "vip/index?group_id=", "&share_id=");
        // sinaUrl is the mechanism name wrapped in "#", followed by fixed text and the link. It is
        // handed to ShareDialog separately from web.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(VipExpandDataActivity.this) + "# " + "线上大学 " + sinaPath;
        if (TextUtils.isEmpty(share_title)) {
            title = TextUtils.isEmpty(shop_name) ? SharedPreferencesUtil.getMechanismsName(VipExpandDataActivity.this) : shop_name;
        } else {
            title = share_title;
        }
        if (TextUtils.isEmpty(share_info)) {
            description = TextUtils.isEmpty(introduction) ? SharedPreferencesUtil.getMechanismsIntroduction(VipExpandDataActivity.this) : introduction;
        } else {
            description = share_info;
        }
        if (TextUtils.isEmpty(share_image)) {
            thumb = TextUtils.isEmpty(logo) ? SharedPreferencesUtil.getMechanismsLogo(VipExpandDataActivity.this) : logo;
        } else {
            thumb = share_image;
        }
        // web is replaced on every call, so the share dialog always gets the values chosen just
        // above.
        web = new UMWeb(sinaPath);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, thumb));  //缩略图
        web.setDescription(description);//描述
    }
    @OnClick(R.id.ib_back_ved)
    public void initOnBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_ib_share_ved)
    public void initShareData() {
        // This passes the same "vip_data" key that initView observes. The share dialog itself is
        // only shown from that observer.
        AppUtils.getAuthMember(this,"vip_data");
    }
}
