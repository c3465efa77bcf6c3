/*
 * Shows a member's exclusive offers in up to three tabs: offline activities, mall goods and
 * appointments. Three intent extras decide which tabs appear, and a value of "1" enables a tab.
 * initView loads the first permitted tab, checking activity, then mall, then appointment, and
 * onClick restyles the tabs and loads the chosen one. Mall and appointment share one paging
 * RefreshRecyclerView. Each of their configure methods installs a new adapter and new refresh and
 * load-more actions, then asks for page 1. The fields page, countPage and isRefresh carry paging
 * state from each request to its JSON response, while activities load once, unpaged, into a
 * separate RecyclerView.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.VipFreeList;
import com.obmetec.view.personal.adapter.ActivityExclusiveAdapter;
import com.obmetec.view.personal.adapter.AppointExclusiveAdapter;
import com.obmetec.view.personal.adapter.MallExclusiveAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员专属
 */
public class ExclusiveProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List shared by the mall and appointment tabs; its adapter, layout manager and
     * refresh/load-more actions belong to whichever configure method ran last.
     */
    @BindView(R.id.id_rrv_mall_appoint)
    RefreshRecyclerView id_rrv_mall_appoint;
    /**
     * Unpaged list used only by the activity tab and shown in place of the shared list.
     */
    @BindView(R.id.id_rv_activity_exclusive)
    RecyclerView id_rv_activity_exclusive;
    /**
     * Empty-state view, shown when a request returns no items and hidden again when a mall or
     * appointment response parses or the activity tab is clicked.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_ib_back_aep)
    ImageButton id_ib_back_aep;
    /**
     * Tab labels; the brown text with interests_check_shape background marks the selected one,
     * gray with column_material_shape the others.
     */
    @BindView(R.id.id_tv_activity_discount)
    TextView id_tv_activity_discount;
    @BindView(R.id.id_tv_mall_discount)
    TextView id_tv_mall_discount;
    @BindView(R.id.id_tv_appoint_discount)
    TextView id_tv_appoint_discount;

    /**
     * Next page to request, starting at 1; refresh resets it to 1 and load-more recomputes it from
     * the adapter's item count.
     */
    private int page = 1;
    /**
     * Page size used by both load-more calculations, though only the mall request sends it to the
     * server.
     */
    private int limit = 10; // 一页显示的个数
    /**
     * last_page from the latest mall or appointment response; load-more fetches again only while
     * this exceeds page.
     */
    private int countPage;
    /**
     * True when the pending response should replace the list, false when it should be appended.
     */
    private boolean isRefresh;

    /**
     * Recreated every time the mall tab is configured, so earlier items are discarded.
     */
    private MallExclusiveAdapter mAdapter;
    /**
     * Recreated every time the appointment tab is configured.
     */
    private AppointExclusiveAdapter appointmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusive_product;
    }

    @Override
    public void initView() {
        id_ib_back_aep.setOnClickListener(this);
        id_tv_activity_discount.setOnClickListener(this);
        id_tv_mall_discount.setOnClickListener(this);
        id_tv_appoint_discount.setOnClickListener(this);


        // The activity list gets its layout manager once here, while the shared list gets a new
        // one each time a tab is configured.
        id_rv_activity_exclusive.setLayoutManager(new LinearLayoutManager(this));


        // Tabs are only ever set VISIBLE here, so a tab whose extra is not "1" keeps the
        // visibility it has in the layout.
        Intent intent = getIntent();
        String buy_activity_discount_auth = intent.getStringExtra("buy_activity_discount_auth");
        String buy_yuejian_discount_auth = intent.getStringExtra("buy_yuejian_discount_auth");
        String buy_mall_discount_auth = intent.getStringExtra("buy_mall_discount_auth");

        // The activity tab takes priority: when permitted it alone is loaded, and the other
        // permitted tabs are just made visible, unselected.
        if (buy_activity_discount_auth.equals("1")) {
            id_tv_activity_discount.setVisibility(View.VISIBLE);
            initActivityDiscount();
            if (buy_yuejian_discount_auth.equals("1")) {
                id_tv_appoint_discount.setVisibility(View.VISIBLE);
            }
            if (buy_mall_discount_auth.equals("1")) {
                id_tv_mall_discount.setVisibility(View.VISIBLE);
            }
        } else {
            // Without activity permission, mall becomes the initial tab and is given the selected
            // style here, because no click has styled it.
            if (buy_mall_discount_auth.equals("1")) {
                id_tv_mall_discount.setTextColor(getResources().getColor(R.color.brown734B26));
                id_tv_mall_discount.setBackgroundResource(R.drawable.interests_check_shape);
                id_tv_mall_discount.setVisibility(View.VISIBLE);
                initMallConfigure();
                if (buy_yuejian_discount_auth.equals("1")) {
                    id_tv_appoint_discount.setVisibility(View.VISIBLE);
                }
            } else {
                // Appointments start as the initial tab only when neither other tab is permitted;
                // if none is permitted, nothing is loaded.
                if (buy_yuejian_discount_auth.equals("1")) {
                    id_tv_appoint_discount.setTextColor(getResources().getColor(R.color.brown734B26));
                    id_tv_appoint_discount.setBackgroundResource(R.drawable.interests_check_shape);
                    id_tv_appoint_discount.setVisibility(View.VISIBLE);
                    initAppointConfigure();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_aep:
                this.onBackPressed();
                break;
            case R.id.id_tv_activity_discount:
                // Switching back to activities refetches nothing; it shows the list from the load
                // started in initView and hides the shared list and empty view.
                id_rrv_mall_appoint.setVisibility(View.GONE);
                id_utils_blank_page.setVisibility(View.GONE);
                id_rv_activity_exclusive.setVisibility(View.VISIBLE);
                id_tv_activity_discount.setTextColor(getResources().getColor(R.color.brown734B26));
                id_tv_activity_discount.setBackgroundResource(R.drawable.interests_check_shape);
                id_tv_mall_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_mall_discount.setBackgroundResource(R.drawable.column_material_shape);
                id_tv_appoint_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_appoint_discount.setBackgroundResource(R.drawable.column_material_shape);
                break;
            case R.id.id_tv_mall_discount:
                id_tv_activity_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_activity_discount.setBackgroundResource(R.drawable.column_material_shape);
                id_tv_mall_discount.setTextColor(getResources().getColor(R.color.brown734B26));
                id_tv_mall_discount.setBackgroundResource(R.drawable.interests_check_shape);
                id_tv_appoint_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_appoint_discount.setBackgroundResource(R.drawable.column_material_shape);
                // The shared list is made visible again only when the new mall response arrives;
                // each click reconfigures the tab and requests page 1 afresh.
                id_rv_activity_exclusive.setVisibility(View.GONE);
                initMallConfigure();
                break;
            case R.id.id_tv_appoint_discount:
                id_tv_activity_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_activity_discount.setBackgroundResource(R.drawable.column_material_shape);

                id_tv_mall_discount.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_mall_discount.setBackgroundResource(R.drawable.column_material_shape);

                id_tv_appoint_discount.setTextColor(getResources().getColor(R.color.brown734B26));
                id_tv_appoint_discount.setBackgroundResource(R.drawable.interests_check_shape);

                // Hiding the activity list here keeps it from overlapping the shared list once the
                // appointment response shows it.
                id_rv_activity_exclusive.setVisibility(View.GONE);
                initAppointConfigure();
                break;
            default:
                break;
        }
    }

    /**
     * 约见专属
     */
    private void initAppointConfigure() {
        // Appointments use a single-column linear layout and a new, empty adapter.
        appointmentAdapter = new AppointExclusiveAdapter(this);
        id_rrv_mall_appoint.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_mall_appoint.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_mall_appoint.setAdapter(appointmentAdapter);
        // Pull-to-refresh restarts from page 1 and marks the result to replace the list.
        id_rrv_mall_appoint.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initAppointmentDiscount();
        });
        // Example with countPage 3: after page 1 the adapter holds 10 items, so page = 10 / 10 + 1
        // = 2; after 20 items page becomes 3, and then 3 > 3 fails, so showNoMore is called.
        id_rrv_mall_appoint.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (appointmentAdapter != null) {
                    page = appointmentAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initAppointmentDiscount();
                }
            } else {
                id_rrv_mall_appoint.showNoMore();
            }
        });
        // 首次手动刷新
        id_rrv_mall_appoint.post(() -> {
            id_rrv_mall_appoint.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initAppointmentDiscount();
        });
    }

    /**
     * 约见会员商城：约见
     */
    private void initAppointmentDiscount() {
        // With no network a toast is shown and no request is made.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, this.getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The token only gates the request; it is not added to the query or to the parameter map.
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> map = new HashMap<>();
            // A new Novate client is built per request, with an empty parameter map, the header
            // from AppUtils.getHeader and caching off.
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Only page is sent, so the server's own page size decides how many items arrive.
            novate.get("/api/api/appoint/super?page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Errors are only logged, leaving the list and paging state unchanged.
                    LogUtils.e("-- 会员约见专属---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Bytes are decoded with the platform default charset.
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  会员约见专属---onNext" + string);
                        // Expected shape: a top-level "data" object holding "last_page" and an
                        // inner "data" array; a missing key throws JSONException, so the whole
                        // response is dropped.
                        JSONObject jsonObject = new JSONObject(string).getJSONObject("data");
                        countPage = jsonObject.getInt("last_page");
                        // The list is shown and the empty view hidden before the array is checked;
                        // the empty branch below shows the empty view again.
                        id_rrv_mall_appoint.setVisibility(View.VISIBLE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        JSONArray arr = jsonObject.optJSONArray("data");
                        if (arr != null && arr.length() > 0) {
                            List<VipFreeList> list = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject object1 = arr.optJSONObject(i);
                                // getString throws if any item lacks one of these keys, so a
                                // single incomplete item discards the whole page.
                                bean.setId(object1.getString("id"));
                                bean.setTeacher_name(object1.getString("name"));
                                bean.setDesc(object1.getString("desc"));
                                bean.setCover(object1.getString("cover"));
                                bean.setPrice(object1.getString("price"));
                                bean.setDiscount_price(object1.getString("discounts_price"));
                                list.add(bean);
                            }
                            // A refresh replaces the items and dismisses the indicator; load-more
                            // only appends.
                            if (isRefresh) {
                                appointmentAdapter.clear();
                                appointmentAdapter.addAll(list);
                                id_rrv_mall_appoint.dismissSwipeRefresh();
                            } else {
                                appointmentAdapter.addAll(list);
                            }
                        } else {
                            // An empty or missing array clears the adapter whether this was a
                            // refresh or a load-more, shows the empty view and stops further
                            // load-more.
                            appointmentAdapter.clear();
                            id_rrv_mall_appoint.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                            id_rrv_mall_appoint.noMore();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 商城专属
     */
    private void initMallConfigure() {
        // Mall goods use a two-column grid.
        mAdapter = new MallExclusiveAdapter(this);
        id_rrv_mall_appoint.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_mall_appoint.setLayoutManager(new GridLayoutManager(this, 2));
        id_rrv_mall_appoint.setAdapter(mAdapter);
        id_rrv_mall_appoint.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initMallDiscount();
        });
        // Same paging as appointments, for example 20 loaded items gives page = 20 / 10 + 1 = 3.
        // Here limit is also sent, so this count matches the server's pages.
        id_rrv_mall_appoint.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initMallDiscount();
                }
            } else {
                id_rrv_mall_appoint.showNoMore();
            }
        });
        // 首次手动刷新
        id_rrv_mall_appoint.post(() -> {
            // Initial mall load, deferred like the appointment one so it runs after setup
            // completes.
            id_rrv_mall_appoint.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initMallDiscount();
        });
    }

    private void initMallDiscount() {
        // Same network and token gating as the appointment request.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, this.getResources().getColor(R.color.toast_color_error));
            return;
        }
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Sends both page and limit, unlike the appointment endpoint.
            novate.get("/api/api/mechanism_vip/vip_exclusive_goods?page=" + page + "&limit=" + limit, map, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("-- 会员商品专属---onError" + e);
                }
                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  会员商品专属---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        // Shown before the parse, so a JSONException at getJSONObject or getInt
                        // leaves an empty list visible.
                        id_rrv_mall_appoint.setVisibility(View.VISIBLE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        // Same nested shape: "data" object with "last_page" and an inner "data"
                        // array.
                        JSONObject object = jsonObject.getJSONObject("data");
                        countPage = object.getInt("last_page");
                        JSONArray arr = object.optJSONArray("data");
                        if (arr != null && arr.length() > 0) {
                            List<VipFreeList> list = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject object1 = arr.optJSONObject(i);
                                // Mall items fill title and the three price fields instead of the
                                // teacher name and description used by appointments.
                                bean.setId(object1.getString("id"));
                                bean.setTitle(object1.getString("title"));
                                bean.setCover(object1.getString("cover"));
                                bean.setMin_price(object1.getString("min_price"));
                                bean.setMin_vip_price(object1.getString("min_vip_price"));
                                bean.setSpread_price(object1.getString("spread_price"));
                                list.add(bean);
                            }
                            if (isRefresh) {
                                mAdapter.clear();
                                mAdapter.addAll(list);
                                id_rrv_mall_appoint.dismissSwipeRefresh();
                            } else {
                                mAdapter.addAll(list);
                            }
                        } else {
                            // Empty or missing array: same clearing, empty view and no-more
                            // handling as for appointments.
                            mAdapter.clear();
                            id_rrv_mall_appoint.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                            id_rrv_mall_appoint.noMore();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 会员——线下活动专属
     */
    private void initActivityDiscount() {
        // Called only from initView, so activities load at most once per screen creation.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, this.getResources().getColor(R.color.toast_color_error));
            return;
        }
        String token = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> map = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // Single request with no paging parameters, for the full activity list.
            novate.get("/api/api/mechanism_vip/vip_exclusive_activity", map, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("-- 线下活动专属---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("--  线下活动专属---onNext" + string);
                        // Here "data" is read directly as an array, with no paging object around
                        // it.
                        JSONObject jsonObject = new JSONObject(string);
                        // Shown before the array check and hidden again in the empty branch.
                        id_rv_activity_exclusive.setVisibility(View.VISIBLE);
                        JSONArray arr = jsonObject.optJSONArray("data");
                        if (arr != null && arr.length() > 0) {
                            List<VipFreeList> list = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject object1 = arr.optJSONObject(i);
                                bean.setId(object1.getString("id"));
                                bean.setTitle(object1.getString("title"));
                                bean.setThumb(object1.getString("thumb"));
                                bean.setPrice(object1.getString("price"));
                                bean.setDiscount_price(object1.getString("discount_price"));
                                list.add(bean);
                            }
                            // Each load builds a new adapter holding the full list, replacing any
                            // earlier one.
                            ActivityExclusiveAdapter adapter = new ActivityExclusiveAdapter(ExclusiveProductActivity.this, list);
                            id_rv_activity_exclusive.setAdapter(adapter);
                        } else {
                            // No activities: show the empty view in place of the list.
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                            id_rv_activity_exclusive.setVisibility(View.GONE);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
