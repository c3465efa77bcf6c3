/*
 * Shows a paged list of posters of one kind, chosen by the "key" intent extra ("lanmu",
 * "clock_in", "activity", "live" or "package"), with an optional row of category tabs above it.
 * initView reads the extras, sets up the refresh list, and for every kind except "package" fetches
 * categories to build the tab row. Pull-to-refresh, load-more, tab taps and the first posted load
 * each set page, isRefresh and category_id, then call initHttpData, which picks one request method
 * by key. Each request method parses its JSON into MoldPoster objects and either replaces the
 * adapter contents or appends to them. It also stores the server's page total in countPage for the
 * next load-more check.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.bean.AllPosterTag;
import com.obmetec.view.personal.adapter.AllMoldPostersAdapter;
import com.obmetec.view.personal.bean.MoldPoster;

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

/**
 * Paging and filter state live in fields rather than being passed to the request methods, so each
 * request reads whatever page, category_id and isRefresh were set just before initHttpData ran,
 * and each response reads isRefresh again when it arrives.
 */
public class MoldPostersActivity extends BaseActivity {

    // 分类
    private String key;
    /**
     * Title bar text, filled from the "name" extra.
     */
    @BindView(R.id.id_tv_title_amp)
    TextView id_tv_title_amp;
    /**
     * Category tab strip; removed for the "package" kind, otherwise filled once initMoldTag gets a
     * response.
     */
    @BindView(R.id.id_mi_magic_indicator_amp)
    MagicIndicator id_mi_magic_indicator_amp;
    /**
     * Pull-to-refresh list with a load-more footer; it hosts mAdapter.
     */
    @BindView(R.id.id_rrv_mold_image_list)
    RefreshRecyclerView id_rrv_mold_image_list;
    /**
     * Empty-state view, shown when a response has no items and hidden again whenever a page with
     * items arrives.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Built with key so it can render each kind; cleared on refresh and appended to on load-more.
     */
    private AllMoldPostersAdapter mAdapter;
    /**
     * Holds only the items of the most recent response; each onNext replaces it with a new list
     * before parsing.
     */
    private List<MoldPoster> mData;
    /**
     * True when the next response should replace the list rather than append to it; it is set
     * together with page before every initHttpData call.
     */
    private boolean isRefresh;
    /**
     * Page total from the last response (last_page or pageCount). It stays 0 until a response
     * arrives, so an early load-more sees 0 > 1 as false and shows the no-more footer.
     */
    private int countPage;
    /**
     * One-based page number put in the query string; reset to 1 on every refresh.
     */
    private int page = 1;

    /**
     * Created in initMagicIndicator after the navigator is attached; tab clicks use it to move the
     * selection.
     */
    private FragmentContainerHelper mFragmentContainerHelper; // Fragment指示器Helper类
    /**
     * Tabs in display order, with a synthetic entry of id "0" first; tab clicks index straight
     * into this list.
     */
    private List<AllPosterTag> allPosterTags;
    /**
     * Filter id appended to the list URLs; "0" matches the synthetic first tab. The package
     * request never sends it.
     */
    private String category_id = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mold_posters;
    }

    @Override
    public void initView() {
        final Intent intent = getIntent();
        // The "key" extra must be present, because the equals call below and the switch in
        // initHttpData both dereference it.
        String name = intent.getStringExtra("name");
        key = intent.getStringExtra("key");
        id_tv_title_amp.setText(name);

        // The list is configured before tags are requested, so the adapter and the first load do
        // not depend on the tag request succeeding.
        initConfigure(key);

        // The "package" kind has no categories, so its tab strip is removed and category_id stays
        // "0".
        if (key.equals("package")){
            id_mi_magic_indicator_amp.setVisibility(View.GONE);
        }else {
            initMoldTag();
        }

    }

    /**
     * Builds the adapter and registers three load triggers: pull-to-refresh, load-more and an
     * initial load. All of them go through initHttpData.
     */
    private void initConfigure(String key) {

        mAdapter = new AllMoldPostersAdapter(this, key);
        id_rrv_mold_image_list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_mold_image_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_mold_image_list.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1 and marks the coming response to replace the list.
        id_rrv_mold_image_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrv_mold_image_list.setLoadMoreAction(() -> {
            // Fetches more only while the server reported more pages than the current page;
            // otherwise it shows the end-of-list footer.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page comes from the item count, assuming 20 items per page: with 40
                    // items loaded, 40 / 20 + 1 = 3.
                    page = (mAdapter.getItemCount() / 20) + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_mold_image_list.showNoMore();
            }
        });

        // The first load is deferred with post so it runs after the view is set up; it shows the
        // spinner and behaves as a refresh.
        id_rrv_mold_image_list.post(() -> {
            id_rrv_mold_image_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.id_iv_back)
    public void initOnBack() {
        // Back arrow handler; it uses the normal back behaviour.
        onBackPressed();
    }


    /**
     * Single entry point for every list load. It takes its inputs from the page, isRefresh and
     * category_id fields.
     */
    private void initHttpData() {
        // With no network the spinner is dismissed and nothing is requested, so the current list
        // stays as it is.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrv_mold_image_list != null) {
                id_rrv_mold_image_list.dismissSwipeRefresh();
            }
            return;
        }

        // An unrecognised key matches no case and loads nothing.
        switch (key) {
            case "lanmu":
                initColumnPoster();
                break;
            case "clock_in":
                initTaskPoster();
                break;
            case "activity":
                initActivityPoster();
                break;
            case "live":
                iniLivePoster();
                break;
            case "package":
                iniPackagePoster();
                break;
        }
    }


    /**
     * Fetches the category list for the current kind and builds the tab strip from it. initView
     * never calls it for "package".
     */
    private void initMoldTag() {
        // Most kinds use SERVER_PATH_I. Only "clock_in" switches to SERVER_PATH below, the reverse
        // of the list requests, where only "lanmu" uses SERVER_PATH.
        String baseUrl = RequestPath.SERVER_PATH_I;
        String url = null;
        switch (key) {
            case "lanmu":
                url = "/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/lanmu/categories";
                break;
            case "clock_in":
                baseUrl = RequestPath.SERVER_PATH;
                url = "/v1/tasks/tag/" + SharedPreferencesUtil.getMechanismId(this);
                break;
            case "activity":
                url = "/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/activities/types";
                break;
            case "live":
                url = "/api/api/live/group/list";
                break;
        }
        // The empty map is passed both to the builder and to the request. Every query value this
        // class sends is concatenated into the URL string instead.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(baseUrl)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // onError only logs, so the tab strip stays empty when this request fails.
        novate.get(url, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 海报分类---onError" + e);

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 海报分类---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Rebuilt on every response. It starts with the "all" entry, whose id "0" and
                    // count "1" keep it from being hidden by the zero-count rule in getTitleView.
                    allPosterTags = new ArrayList<>();
                    AllPosterTag allPosterTag = new AllPosterTag();
                    allPosterTag.setId("0");
                    allPosterTag.setName("全部");
                    allPosterTag.setPoster_count("1");
                    allPosterTags.add(allPosterTag);

                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            AllPosterTag tag = new AllPosterTag();
                            // Each kind names its fields differently. "lanmu" reads title and
                            // lanmu_count, while "activity" uses type as the id and always sets
                            // count "1", so activity tabs are never hidden.
                            switch (key) {
                                case "lanmu":
                                    tag.setId(object.getString("id"));
                                    tag.setName(object.getString("title"));
                                    tag.setPoster_count(object.getString("lanmu_count"));
                                    break;
                                case "clock_in":
                                    tag.setId(object.getString("id"));
                                    tag.setName(object.getString("name"));
                                    tag.setPoster_count(object.getString("task_count"));
                                    break;
                                case "activity":
                                    tag.setId(object.getString("type"));
                                    tag.setName(object.getString("class_name"));
                                    tag.setPoster_count("1");
                                    break;
                                case "live":
                                    tag.setId(object.getString("id"));
                                    tag.setName(object.getString("name"));
                                    tag.setPoster_count(object.getString("live_count"));
                                    break;
                            }
                            allPosterTags.add(tag);
                        }
                    }
                    // Runs even when data is empty, giving a strip with just the "all" tab.
                    initMagicIndicator(allPosterTags);

                } catch (IOException | JSONException e) {
                    // A read or parse failure leaves the strip unbuilt, and allPosterTags may
                    // already hold the entries parsed before the failure.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Creates a CommonNavigator whose titles and line indicator come from the adapter below. It
     * attaches the navigator, then creates the helper that tab clicks use to move the selection.
     */
    private void initMagicIndicator(List<AllPosterTag> data) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per tag, hidden tags included, so tab indexes match positions in the
                // list.
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(data.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setPadding((int) getResources().getDimension(R.dimen.widget_size_20), 0,
                        (int) getResources().getDimension(R.dimen.widget_size_10), 0);
                // A tag with poster count "0" keeps its slot but is set GONE. The check is an
                // exact string comparison, so only the literal "0" hides a tab.
                if (data.get(index).getPoster_count().equals("0")) {
                    simplePagerTitleView.setVisibility(View.GONE);
                } else {
                    simplePagerTitleView.setVisibility(View.VISIBLE);
                }

                // Tapping a tab selects it, switches the filter to that tag's id and reloads from
                // page 1 as a refresh.
                simplePagerTitleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    // Reads the allPosterTags field, which is the same list initMoldTag passed in
                    // as data.
                    category_id = allPosterTags.get(index).getId();
                    id_rrv_mold_image_list.showSwipeRefresh();
                    isRefresh = true;
                    page = 1;
                    initHttpData();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed width set below instead of following
                // the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 23));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#1176FF"));
                return linePagerIndicator;
            }
        });
        id_mi_magic_indicator_amp.setNavigator(commonNavigator);
        // The helper is created after setNavigator so it wraps an indicator that already has its
        // navigator.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_amp);

    }


    /**
     * Loads one page of "clock_in" posters, filtered by tag_id.
     */
    private void initTaskPoster() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The query is built by concatenation: page 2 with category "5" requests
        // ".../tasks?page=2&tag_id=5".
        novate.get("/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/tasks?page=" + page+"&tag_id=" + category_id, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 打卡列表---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 打卡列表---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();
                    JSONObject data = jsonObject.getJSONObject("data");
                    // last_page is stored before the items are checked, so load-more sees the
                    // latest total even after an empty page.
                    countPage = data.getInt("last_page");
                    JSONArray item = data.optJSONArray("data");
                    // A missing or empty array marks the list as ended. On a refresh it also
                    // clears the adapter and shows the blank page.
                    if (item != null && item.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_mold_image_list.setVisibility(View.VISIBLE);

                        for (int i = 0; i < item.length(); i++) {
                            JSONObject object = item.getJSONObject(i);
                            MoldPoster poster = new MoldPoster();
                            poster.setId(object.getString("id"));
                            poster.setThumb(object.getString("cover"));
                            poster.setTitle(object.getString("title"));
                            poster.setType(object.getString("type"));
                            mData.add(poster);
                        }
                        // Only the refresh branch clears the adapter and dismisses the swipe
                        // spinner; a load-more page is simply appended.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_mold_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        if (isRefresh) {
                            mAdapter.clear();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                        id_rrv_mold_image_list.noMore();
                        id_rrv_mold_image_list.dismissSwipeRefresh();
                    }
                } catch (IOException | JSONException e) {
                    // A read or parse failure is only printed, and the list and spinner keep their
                    // current state.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Column ("lanmu") list. It uses SERVER_PATH and a v1 path, and reads the total from pageCount
     * and the items from "item" instead of last_page and "data".
     */
    private void initColumnPoster() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/v1/posters/lan-mu/" + SharedPreferencesUtil.getMechanismId(this) + "?page=" + page+"&category_id=" + category_id, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 专栏列表---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 专栏列表---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();
                    JSONObject data = jsonObject.getJSONObject("data");
                    countPage = data.getInt("pageCount");
                    JSONArray item = data.optJSONArray("item");
                    if (item != null && item.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_mold_image_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.length(); i++) {
                            JSONObject object = item.getJSONObject(i);
                            MoldPoster poster = new MoldPoster();
                            // This field mapping differs from the other kinds: uid becomes the id,
                            // content the thumb, nickname the title, and is_article is kept as
                            // well.
                            poster.setId(object.getString("uid"));
                            poster.setThumb(object.getString("content"));
                            poster.setTitle(object.getString("nickname"));
                            poster.setIs_article(object.getString("is_article"));

                            mData.add(poster);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_mold_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // As in the task list, an empty page clears the list and shows the blank
                        // page only on a refresh; a load-more just marks the end.
                        if (isRefresh) {
                            mAdapter.clear();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                        id_rrv_mold_image_list.noMore();
                        id_rrv_mold_image_list.dismissSwipeRefresh();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Activity list, filtered by activity_type. Paging and parsing follow the task list, but the
     * empty-page handling differs.
     */
    private void initActivityPoster() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/activities?page=" + page+"&activity_type=" + category_id, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 活动列表 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 活动列表 ---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();

                    JSONObject data = jsonObject.getJSONObject("data");
                    countPage = data.getInt("last_page");
                    JSONArray item = data.optJSONArray("data");
                    if (item != null && item.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_mold_image_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.length(); i++) {
                            JSONObject object = item.getJSONObject(i);
                            MoldPoster poster = new MoldPoster();
                            poster.setId(object.getString("id"));
                            poster.setThumb(object.getString("thumb"));
                            poster.setTitle(object.getString("title"));

                            mData.add(poster);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_mold_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // Here an empty page clears the adapter and shows the blank page whether
                        // the request was a refresh or a load-more.
                        mAdapter.clear();
                        id_rrv_mold_image_list.noMore();
                        id_rrv_mold_image_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Live list, filtered by group_id. Besides the common fields it keeps status, start_time,
     * price and optional anchor details.
     */
    private void iniLivePoster() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/lives?page=" + page+"&group_id=" + category_id, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 直播列表 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 直播列表 ---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();

                    JSONObject data = jsonObject.getJSONObject("data");
                    countPage = data.getInt("last_page");
                    JSONArray item = data.optJSONArray("data");
                    if (item != null && item.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_mold_image_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.length(); i++) {
                            JSONObject object = item.getJSONObject(i);
                            MoldPoster poster = new MoldPoster();
                            poster.setId(object.getString("id"));
                            poster.setThumb(object.getString("cover"));
                            poster.setTitle(object.getString("title"));
                            poster.setStatus(object.getString("status"));
                            poster.setStart_time(object.getString("start_time"));
                            poster.setPrice(object.getString("price"));
                            // optJSONObject gives null when anchor_info is absent or not an
                            // object, and an empty object is skipped too, so nickname and avatar
                            // stay unset in both cases.
                            JSONObject anchorInfo = object.optJSONObject("anchor_info");
                            if (anchorInfo != null && anchorInfo.length() > 0){
                                poster.setNickname(anchorInfo.getString("nickname"));
                                poster.setAvatar(anchorInfo.getString("avatar"));
                            }
                            mData.add(poster);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_mold_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        mAdapter.clear();
                        id_rrv_mold_image_list.noMore();
                        id_rrv_mold_image_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * The package list has no category filter; only the page number is sent.
     */
    private void iniPackagePoster() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(stringObjectHashMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/packages?page=" + page, stringObjectHashMap, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                LogUtils.e("-- 套餐列表 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("-- 套餐列表 ---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    mData = new ArrayList<>();

                    JSONObject data = jsonObject.getJSONObject("data");
                    countPage = data.getInt("last_page");
                    JSONArray item = data.optJSONArray("data");
                    if (item != null && item.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_mold_image_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.length(); i++) {
                            JSONObject object = item.getJSONObject(i);
                            MoldPoster poster = new MoldPoster();
                            poster.setId(object.getString("id"));
                            poster.setThumb(object.getString("cover"));
                            poster.setTitle(object.getString("title"));
                            mData.add(poster);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrv_mold_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // As with activities and lives, an empty page clears the list and shows
                        // the blank page even on a load-more.
                        mAdapter.clear();
                        id_rrv_mold_image_list.noMore();
                        id_rrv_mold_image_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
