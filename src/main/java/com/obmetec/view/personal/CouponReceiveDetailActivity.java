/*
 * Shows a paged list of coupon receive records for one coupon id taken from the launching intent,
 * filtered by a use-status tab. initView reads the id, starts a count request that builds three
 * status tabs, and calls initConfigure to set up the refreshable list and post a first page-1
 * load. initHttpData fetches ten records per page for the current cid, use_status and page, and
 * either replaces or appends the adapter contents depending on isRefresh. A tab click resets page
 * and isRefresh, switches use_status and runs initConfigure again. The count request is registered
 * under the "events" tag and cancelled on back press.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.find.bean.MeetsClass;
import com.obmetec.view.personal.adapter.ReceiveDetailAdapter;
import com.obmetec.view.personal.bean.ReceiveDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class CouponReceiveDetailActivity extends BaseActivity {
    @BindView(R.id.id_iv_back_de)
    ImageView id_iv_back_de;//关闭
    @BindView(R.id.id_rrv_coupon_detail)
    RefreshRecyclerView id_rrv_coupon_detail;//列表
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;//无数据时填充的页面
    @BindView(R.id.id_mi_magic_indicator_cr)
    MagicIndicator id_mi_magic_indicator_cr;//优惠券数量
    /**
     * Assigned only once the count response has built the tabs; the tab click handlers use it to
     * move the indicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    private ReceiveDetailAdapter mAdapter;//适配器
    private int page = 1;//当前页码
    /**
     * Set from "last_page" in each list response; it starts at 0, so a load-more before any
     * response goes straight to showNoMore.
     */
    private int countPage;//总页数
    /**
     * True means the next list response replaces the adapter contents and dismisses the spinner;
     * false means it is appended.
     */
    private boolean isRefresh;//下拉刷新
    private String cid;
    /**
     * Holds "0", "1" or "2", matching the cid of the selected tab; sent as a query parameter and
     * forwarded to the search screen.
     */
    private String use_status = "0";//领取状况

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_receive_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // If the extra is absent this is null, and string concatenation then puts the text "null"
        // into both request paths.
        cid = getIntent().getStringExtra("cid");
        // The count request is asynchronous, so the tabs appear on their own schedule while
        // initConfigure starts the list load right away.
        initReceiveDetailNum();
        initConfigure();
    }

    @OnClick({R.id.id_iv_back_de})
    public void initBack() {
        onBackPressed();
    }

    @OnClick({R.id.id_ll_coupon_search_oc})
    public void initCouponSearch() {//搜索
        Intent intent = new Intent(CouponReceiveDetailActivity.this, CouponSearchActivity.class);
        // Passes the current tab's status and the coupon id so the search screen is scoped the
        // same way as this list.
        intent.putExtra("use_status", use_status);
        intent.putExtra("cid", cid);
        startActivity(intent);
    }

    private void initReceiveDetailNum() {//领取明细数量
        HashMap<String, Object> parameters = new HashMap<>();
        // The parameter map stays empty; cid goes straight into the path. The returned
        // subscription is stored under "events" so onBackPressed can cancel it.
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build().get("/api/api/coupon/coupon_promote/receive_detail/num?cid=" + cid, parameters, new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  推广优惠券数量---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String views = new String(responseBody.bytes());
                            LogUtils.e("--  推广优惠券数量---onNext" + views);
                            JSONObject viewsObject = new JSONObject(views);
                            JSONObject numObject = viewsObject.optJSONObject("data");
                            // A missing or empty "data" object builds no tabs, which leaves
                            // mFragmentContainerHelper null.
                            if (numObject != null && numObject.length() > 0) {
                                // getString throws JSONException if any of the three counts is
                                // absent; the catch below then skips building the tabs.
                                String total = numObject.getString("total");
                                String unused_num = numObject.getString("unused_num");
                                String use_num = numObject.getString("use_num");
                                initCouponPromote(total, unused_num, use_num);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);

    }

    private void initCouponPromote(String total, String unused_num, String use_num) {//初始化数量显示
        // Each entry's cid is the use_status value its tab selects, e.g. "已报课(5)" carries cid "2"
        // and requests use_status=2.
        final List<MeetsClass> mCouponClass = new ArrayList<>();
        MeetsClass meetsClass = new MeetsClass();
        meetsClass.setName("全部(" + total + ")");
        meetsClass.setCid("0");
        mCouponClass.add(meetsClass);
        MeetsClass unuse_clz = new MeetsClass();
        unuse_clz.setName("已领取未报课(" + unused_num + ")");
        unuse_clz.setCid("1");
        mCouponClass.add(unuse_clz);
        MeetsClass used_clz = new MeetsClass();
        used_clz.setName("已报课(" + use_num + ")");
        used_clz.setCid("2");
        mCouponClass.add(used_clz);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mCouponClass.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mCouponClass.get(index).getName());
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setPadding((int) getResources().getDimension(R.dimen.widget_size_10), 0, (int)
                        getResources().getDimension(R.dimen.widget_size_10), 0);
                // Resets to page 1 in replace mode, moves the indicator, switches the status
                // filter, then rebuilds the list; initConfigure installs a new empty adapter and
                // posts a fresh page-1 request, so the old tab's rows are dropped.
                simplePagerTitleView.setOnClickListener(v -> {
                    page = 1;
                    isRefresh = true;
                    id_rrv_coupon_detail.showSwipeRefresh();
                    // Nothing else here drives the indicator, so the selected position is set by
                    // hand on each click.
                    mFragmentContainerHelper.handlePageSelected(index);
                    use_status = mCouponClass.get(index).getCid();
                    initConfigure();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#F75858"));
                return linePagerIndicator;
            }
        });
        id_mi_magic_indicator_cr.setNavigator(commonNavigator);
        // Created after the navigator is attached so it wraps the fully configured indicator.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_cr);


    }


    private void initConfigure() {
        // A new adapter is made on every call, including each tab switch, and the refresh and
        // load-more actions below are registered again on the same view.
        mAdapter = new ReceiveDetailAdapter(this);
        // The three ARGB values give the spinner a single color.
        id_rrv_coupon_detail.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_coupon_detail.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_coupon_detail.setAdapter(mAdapter);
        //下拉刷新
        id_rrv_coupon_detail.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // A pull-down always restarts at page 1 and replaces the list.
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        //上拉加载
        id_rrv_coupon_detail.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Loads more only while pages remain, e.g. last_page 3 with page 1 fetches again,
                // while last_page 1 shows the no-more footer.
                if (countPage > page) {
                    if (mAdapter != null) {
                        // The next page comes from how many rows are loaded, not from incrementing
                        // page; with 20 rows, 20 / 10 + 1 = 3. This relies on the page size 10
                        // matching limit=10 in the request.
                        page = mAdapter.getItemCount() / 10 + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_coupon_detail.showNoMore();
                }
            }
        });
        // Posting defers the first load until the view is attached, so the refresh spinner can be
        // shown before the request starts.
        id_rrv_coupon_detail.post(new Runnable() {
            @Override
            public void run() {
                id_rrv_coupon_detail.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }



    private void initHttpData() {//获取领取状况
        // When offline the spinner is dismissed and no request is sent.
        boolean status = NetStatusUtil.getStatus(this);
        if (!status) {
            if (id_rrv_coupon_detail != null) {
                id_rrv_coupon_detail.dismissSwipeRefresh();
            }
            return;
        }
        HashMap<String, Object> parameters = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(this, true);
        // A missing or empty stored token ends the method before any request is built.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Unlike the count request, this one is not registered with RxApiManager, so onBackPressed
        // does not cancel it.
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/coupon/coupon_promote/receive_detail/list?cid=" + cid + "&use_status=" + use_status + "&limit=10&page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  优惠券详情列表---onError" + e);
                        if (id_rrv_coupon_detail != null) {
                            id_rrv_coupon_detail.dismissSwipeRefresh();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String views = new String(responseBody.bytes());
                            LogUtils.e("--  优惠券详情列表---onNext" + views);
                            JSONObject viewsObject = new JSONObject(views);
                            ArrayList<ReceiveDetail> receiveDetails = new ArrayList<>();
                            JSONObject dataObject = viewsObject.getJSONObject("data");
                            // getJSONObject and getInt throw if "data" or "last_page" is missing;
                            // the catch at the end then drops the whole response.
                            countPage = dataObject.getInt("last_page");
                            JSONArray array = dataObject.optJSONArray("data");
                            // At least one record on this page: the blank page is hidden and the
                            // list shown before filling.
                            if (array != null && array.length() > 0) {//有数据
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_coupon_detail.setVisibility(View.VISIBLE);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject priceObject = array.getJSONObject(i);
                                    ReceiveDetail object = new ReceiveDetail();
                                    // These keys are read with getString, so one record missing
                                    // any of them throws and aborts the whole page; none of its
                                    // records are added.
                                    object.setOrder_sn(priceObject.getString("order_sn"));
                                    object.setReceive_uid(priceObject.getString("receive_uid"));
                                    object.setUse_status(priceObject.getString("use_status"));
                                    object.setCreated_at(priceObject.getString("created_at"));
                                    // The nested receiver info is optional; without it the
                                    // receiver id, nickname, mobile and avatar stay unset on the
                                    // record.
                                    JSONObject receive_info = priceObject.optJSONObject("receive_info");
                                    if (receive_info != null && receive_info.length() > 0) {
                                        object.setReceive_id(receive_info.getString("id"));
                                        object.setReceive_nickname(receive_info.getString("nickname"));
                                        object.setReceive_mobile(receive_info.getString("mobile"));
                                        object.setReceive_avatar(receive_info.getString("avatar"));
                                    }
                                    // The password value sits one level down, inside a "password"
                                    // object with its own "password" key.
                                    JSONObject password = priceObject.optJSONObject("password");
                                    if (password != null && password.length() > 0) {
                                        object.setPassword(password.getString("password"));
                                    }
                                    object.setInvite_type(priceObject.getString("invite_type"));
                                    receiveDetails.add(object);
                                }
                                // A refresh replaces the rows and dismisses the spinner; a
                                // load-more only appends.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(receiveDetails);
                                    id_rrv_coupon_detail.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(receiveDetails);
                                }
                            } else {//无数据
                                // An empty page, even on a load-more, clears every row, hides the
                                // list, shows the blank page and marks the list as having no more.
                                mAdapter.clear();
                                id_rrv_coupon_detail.dismissSwipeRefresh();
                                id_rrv_coupon_detail.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_coupon_detail.noMore();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Cancels the count request tagged "events" before the activity is closed.
        RxApiManager.get().cancel("events");
        super.onBackPressed();

    }


}
