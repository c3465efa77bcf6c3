/*
 * Shows a paged list of live streams for one live group, with a row of group tabs above it and a
 * share button. On start, the list is set up and its first page is requested once the view is laid
 * out. The group names are fetched separately and turned into tabs, with a synthetic "全部" tab of
 * id "0" placed first. Tab taps, pull-to-refresh and load-more all go through initHttpData,
 * steered by the shared fields mGroupId, page and isRefresh, which must be set before each call.
 * The share dialog is built by the "live_list" event observer, not by the button itself.
 */
package com.obmetec.view.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.MechanismLiveListingsAdapter;
import com.obmetec.view.find.bean.LiveGroupList;
import com.obmetec.view.personal.bean.LiveBringGoods;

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

public class MechanismLiveListingsActivity extends BaseActivity {

    @BindView(R.id.id_mi_magic_indicator_ll)
    MagicIndicator id_mi_magic_indicator_ll;
    @BindView(R.id.id_rrl_live_listings_ll)
    RefreshRecyclerView id_rrl_live_listings_ll;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Holds the items parsed from the latest response only. It is rebuilt on every successful
     * reply and then copied into the adapter.
     */
    private List<LiveBringGoods> mData;
    private MechanismLiveListingsAdapter mAdapter;

    /**
     * The 1-based page to request next. It is reset to 1 on every refresh and recomputed from the
     * adapter size on load-more.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the divisor used to derive the next page number.
     */
    private int limit = 20;
    /**
     * The server's last_page from the most recent reply. Load-more fetches only while this exceeds
     * page, so before the first reply (value 0) load-more shows no-more.
     */
    private int countPage;
    /**
     * True when the next reply must replace the list, false when it should be appended to it.
     */
    private boolean isRefresh;
    /**
     * Sent as group_id. It falls back to "0", the id given to the all-groups tab, so that tab is
     * highlighted when no group is passed.
     */
    private String mGroupId;//直播分组

    @OnClick(R.id.id_ib_back_ll)
    public void initBack() {
        onBackPressed();
    }

    /**
     * Builds no share here: the dialog appears only when an event reaches the "live_list" channel
     * observed in initView, the same key passed to getAuthMember.
     */
    @OnClick(R.id.id_ib_share_ll)
    public void initShare() {
        AppUtils.getAuthMember(MechanismLiveListingsActivity.this, "live_list");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_live_listings;
    }

    @Override
    public void initView() {
        // A missing or empty extra leaves the list unfiltered under group "0".
        mGroupId = getIntent().getStringExtra("category_id");
        if (TextUtils.isEmpty(mGroupId)){
            mGroupId = "0";
        }
        // Adapter and list actions must exist before any reply arrives, so configuration runs
        // before either request is started.
        initConfigure();
        /** 点击分享 */
        LiveEventBus.get("live_list").observe(this, event -> {
            // The observer is tied to this activity's lifecycle. The share URL, a title of the
            // form "#name# url", the description and the logo thumbnail all come from stored
            // preferences, and the logo is also handed to ShareDialog separately.
            String url = AppUtils.getShareHomePart(MechanismLiveListingsActivity.this, "page/live/liveList", "?shareId=");
            String sTitle = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + url;
            String shareTitle = SharedPreferencesUtil.getMechanismsName(this) + " - 直播列表";
            String description = SharedPreferencesUtil.getMechanismsIntroduction(this);
            UMWeb web = new UMWeb(url);
            web.setTitle(shareTitle);
            web.setThumb(new UMImage(MechanismLiveListingsActivity.this, SharedPreferencesUtil.getMechanismsLogo(this)));
            web.setDescription(description);
            new ShareDialog(MechanismLiveListingsActivity.this, MechanismLiveListingsActivity.this, "default", web, sTitle, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
        });
        initLiveGroupList();
    }

    private void initLiveGroupList() {
        // Offline, the tab row is never built and no retry is scheduled here, while the list load
        // proceeds on its own.
        if (!NetStatusUtil.getStatus(MechanismLiveListingsActivity.this)) {
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The parameter map is empty; this endpoint is called with headers only.
        novate.get("/api/api/live/group/list", requestMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only logged, leaving the indicator empty while the list still
                // loads.
                LogUtils.e("HANLU", "onError－－－" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("HANLU", " 我的观看直播分类－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    List<LiveGroupList> liveGroupLists = new ArrayList<>();
                    // Synthetic first tab with id "0" so the unfiltered list can be reached again.
                    // It is added even when the server returns no groups.
                    LiveGroupList groupList = new LiveGroupList();
                    groupList.setId("0");
                    groupList.setName("全部");
                    liveGroupLists.add(groupList);
                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            LiveGroupList groupList2 = new LiveGroupList();
                            // getString throws when id or name is missing. That aborts the whole
                            // loop into the catch below, so no tabs are shown at all.
                            groupList2.setId(jsonObject2.getString("id"));
                            groupList2.setName(jsonObject2.getString("name"));
                            liveGroupLists.add(groupList2);
                        }
                    }
                    initMagicIndicator(liveGroupLists);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Tracks which tab is highlighted. It is created in initMagicIndicator after the navigator is
     * attached, and tab clicks use it later to move the highlight.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    private void initMagicIndicator(List<LiveGroupList> liveGroupLists) {
        id_mi_magic_indicator_ll.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The pivot of 0.65 sets where across the strip's width a selected tab is scrolled to.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return liveGroupLists.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(liveGroupLists.get(index).getName());
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setPadding((int) getResources().getDimension(R.dimen.widget_size_20), 0, (int) getResources().getDimension(R.dimen.widget_size_20), 0);
                // A tap moves the highlight, switches mGroupId and restarts from page 1 with the
                // spinner shown. isRefresh makes the reply replace the previous group's items.
                simplePagerTitleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    mGroupId = liveGroupLists.get(index).getId();
                    id_rrl_live_listings_ll.showSwipeRefresh();
                    isRefresh = true;
                    page = 1;
                    initHttpData();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 23dp line under the tab, whatever the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FCE76C"));
                return indicator;
            }
        });
        id_mi_magic_indicator_ll.setNavigator(commonNavigator);
        // The helper is created after setNavigator so the initial selection below acts on the
        // finished tab row.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_ll);
        // Highlights the tab whose id equals the current group. If none matches,
        // handlePageSelected is not called here.
        for (int i = 0; i < liveGroupLists.size(); i++) {
            if (liveGroupLists.get(i).getId().equals(mGroupId)) {
                mFragmentContainerHelper.handlePageSelected(i);
            }
        }
    }


    /**
     * 配置RecyclerView
     */
    private void initConfigure() {
        mAdapter = new MechanismLiveListingsAdapter(this);
        id_rrl_live_listings_ll.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_live_listings_ll.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_live_listings_ll.setAdapter(mAdapter);
        id_rrl_live_listings_ll.initMoreView();
        // Pull-to-refresh always returns to page 1 and replaces the list.
        id_rrl_live_listings_ll.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrl_live_listings_ll.setLoadMoreAction(() -> {
            // The page is derived from the items already shown: with 40 items and limit 20, the
            // next page is 40/20+1 = 3.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = (mAdapter.getItemCount() / limit) + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                // Reached when the last reply's last_page is not beyond the current page.
                id_rrl_live_listings_ll.showNoMore();
            }
        });
        // Posted so the spinner and the first request run after the view is attached, using the
        // mGroupId that initView read from the intent.
        id_rrl_live_listings_ll.post(() -> {
            id_rrl_live_listings_ll.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Single entry point for all list loads; callers set page and isRefresh first.
     */
    private void initHttpData() {
        initMyGoodsLive();
    }

    private void initMyGoodsLive() {
        // Offline, the spinner is dismissed so it does not keep spinning, and the list keeps its
        // old items.
        if (!NetStatusUtil.getStatus(MechanismLiveListingsActivity.this)) {
            id_rrl_live_listings_ll.dismissSwipeRefresh();
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // group_id, limit and page go into the query string directly, while requestMap stays
        // empty.
        novate.get("/api/api/live/list?group_id=" + mGroupId + "&limit=" + limit + "&page=" + page, requestMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("HANLU", "onError－－－" + e.getCode());
                // Null checks guard against the view binding having been cleared by the time the
                // callback runs.
                if (id_rrl_live_listings_ll != null) {
                    id_rrl_live_listings_ll.dismissSwipeRefresh();
                }
                // A 404 is treated as an empty group: items are removed and the blank page is
                // shown. Other errors leave the current items in place.
                if (404 == e.getCode()) {
                    mAdapter.clear();
                    if (id_rrl_live_listings_ll != null) {
                        id_rrl_live_listings_ll.noMore();
                        id_rrl_live_listings_ll.dismissSwipeRefresh();
                    }
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("HANLU", " 我的观看直播列表－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    // Items sit under data.data, and data.last_page decides whether load-more
                    // fetches again.
                    countPage = jsonObject2.getInt("last_page");
                    mData = new ArrayList<>();
                    JSONArray jsonArray = jsonObject2.optJSONArray("data");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_live_listings_ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                            LiveBringGoods liveBringGoods = new LiveBringGoods();
                            // Any missing field throws and drops the entire page into the catch,
                            // leaving the adapter and spinner as they were.
                            liveBringGoods.setId(jsonObject3.getString("id"));
                            liveBringGoods.setTitle(jsonObject3.getString("title"));
                            liveBringGoods.setCover(jsonObject3.getString("cover"));
                            liveBringGoods.setStart_time(jsonObject3.getString("start_time"));
                            liveBringGoods.setStatus(jsonObject3.getString("status"));
                            liveBringGoods.setPrice(jsonObject3.getString("price"));
                            liveBringGoods.setStop_num(jsonObject3.getInt("stop_num"));
                            liveBringGoods.setIs_stop(jsonObject3.getInt("is_stop"));
                            liveBringGoods.setViewers(jsonObject3.getString("viewers"));
                            // user is optional; without it the user fields stay unset.
                            JSONObject jsonObject4 = jsonObject3.optJSONObject("user");
                            if (null != jsonObject4) {
                                liveBringGoods.setUser_id(jsonObject4.getString("id"));
                                liveBringGoods.setUser_nickname(jsonObject4.getString("nickname"));
                                liveBringGoods.setUser_avatar(jsonObject4.getString("avatar"));
                                liveBringGoods.setSign(jsonObject4.getString("sign"));
                            }
                            mData.add(liveBringGoods);
                        }
                        // A refresh replaces the list and a load-more appends to it, e.g. page 2
                        // adds items 21 to 40 after the first 20.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_live_listings_ll.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An empty or absent data array clears the adapter and shows the blank
                        // page, whether the call was a refresh or a load-more.
                        mAdapter.clear();
                        id_rrl_live_listings_ll.dismissSwipeRefresh();
                        id_rrl_live_listings_ll.noMore();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete flows that return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }
}
