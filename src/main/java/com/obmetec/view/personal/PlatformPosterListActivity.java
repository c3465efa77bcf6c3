/*
 * Lists a mechanism's posters in a two-column grid, filtered by a row of category tabs. initView
 * sets the title from the Intent, requests the category list, and configures the grid, whose first
 * refresh is queued to run after initView returns. Tab clicks, pull-to-refresh and load-more all
 * set the shared page, isRefresh and category_id fields and then call initPlatformPoster. That
 * method's response either replaces or extends the adapter's items, depending on isRefresh, and
 * stores last_page in countPage, which gates load-more. The categories response builds the tab
 * navigator, with a first tab of id "0" added locally.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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
import com.obmetec.view.personal.adapter.AgentAllColumnPosterAdapter;
import com.obmetec.view.personal.bean.ColumnPoster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class PlatformPosterListActivity extends BaseActivity {


    @BindView(R.id.id_tv_title_ppl)
    TextView id_tv_title_ppl;
    @BindView(R.id.id_mi_magic_indicator_amp)
    MagicIndicator id_mi_magic_indicator_amp;
    @BindView(R.id.id_rrv_platform_image_list)
    RefreshRecyclerView id_rrv_platform_image_list;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * The same list is handed to initMagicIndicator, so a tab's click index and its position here
     * always refer to the same entry.
     */
    private List<AllPosterTag> allPosterTags;
    /**
     * Created only in initMagicIndicator, after the categories response, which is also when the
     * tabs that use it first exist.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    /**
     * page is the page to request next; countPage holds last_page from the latest poster response
     * and stays 0 until one arrives.
     */
    private int page = 1, countPage;
    /**
     * True means the next poster response replaces the adapter's contents; false means it is
     * appended.
     */
    private boolean isRefresh;
    private AgentAllColumnPosterAdapter mAdapter;
    /**
     * Starts as "0", the id given to the local first tab, so the first load matches that tab.
     */
    private String category_id = "0";

    @OnClick(R.id.id_ib_back_ppl)
    public void initOnBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        id_tv_title_ppl.setText(name);
        initPlatformTag();
        initConfigure();
    }

    private void initConfigure() {
        mAdapter = new AgentAllColumnPosterAdapter(this);
        id_rrv_platform_image_list.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_platform_image_list.setLayoutManager(new GridLayoutManager(this, 2));
        id_rrv_platform_image_list.setAdapter(mAdapter);
        // Pull-to-refresh always restarts from page 1 of the current category.
        id_rrv_platform_image_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initPlatformPoster();
        });
        id_rrv_platform_image_list.setLoadMoreAction(() -> {
            // More is requested only while fewer pages are loaded than last_page, e.g. countPage 3
            // with page 1 asks for more, while countPage 0 (no response yet) shows no-more.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page is derived from the loaded item count at 10 per page, the
                    // limit sent in the request: 20 items give page 3.
                    page = mAdapter.getItemCount() / 10 + 1;
                    isRefresh = false;
                    initPlatformPoster();
                }
            } else {
                id_rrv_platform_image_list.showNoMore();
            }
        });
        // Queued on the view's message queue, so the spinner and first request start after
        // initView has returned.
        id_rrv_platform_image_list.post(() -> {
            id_rrv_platform_image_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initPlatformPoster();
        });
    }

    private void initPlatformTag() {
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false).addLog(false).build();
        // Categories are fetched for the mechanism id held in SharedPreferencesUtil.
        String api = "/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "/categories";
        novate.get(api, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  推平台海报分类---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  推平台海报分类---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    // getJSONArray throws if data is missing, and then no tabs are built at all.
                    JSONArray data = jsonObject.getJSONArray("data");
                    allPosterTags = new ArrayList<>();
                    // The local first tab has id "0" to match the initial category_id and
                    // poster_count "1" so the visibility rule in getTitleView keeps it shown.
                    AllPosterTag allPosterTag = new AllPosterTag();
                    allPosterTag.setId("0");
                    allPosterTag.setName("全部");
                    allPosterTag.setPoster_count("1");
                    allPosterTags.add(allPosterTag);
                    if (data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject posterTag = data.getJSONObject(i);
                            AllPosterTag allPosterTag1 = new AllPosterTag();
                            allPosterTag1.setId(posterTag.getString("id"));
                            allPosterTag1.setName(posterTag.getString("name"));
                            allPosterTag1.setPoster_count(posterTag.getString("poster_count"));
                            allPosterTags.add(allPosterTag1);
                        }
                    }
                    initMagicIndicator(allPosterTags);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMagicIndicator(List<AllPosterTag> data) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(data.get(index).getName());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setPadding((int) getResources().getDimension(R.dimen.widget_size_20), 0, (int) getResources().getDimension(R.dimen.widget_size_10), 0);
                // Only tabs whose count is exactly "0" are hidden; getString never returns null,
                // so equals here has a non-null receiver for every entry.
                if (data.get(index).getPoster_count().equals("0")) {
                    simplePagerTitleView.setVisibility(View.GONE);
                } else {
                    simplePagerTitleView.setVisibility(View.VISIBLE);
                }
                simplePagerTitleView.setOnClickListener(v -> {
                    // Moves the indicator to this tab, then reloads page 1 of the chosen category
                    // as a refresh with the spinner shown.
                    mFragmentContainerHelper.handlePageSelected(index);
                    category_id = allPosterTags.get(index).getId();
                    id_rrv_platform_image_list.showSwipeRefresh();
                    isRefresh = true;
                    page = 1;
                    initPlatformPoster();
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 23dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1176FF"));
                return indicator;
            }
        });
        id_mi_magic_indicator_amp.setNavigator(commonNavigator);
        // The helper drives the indicator's selection from tab clicks, with no ViewPager attached.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_amp);
    }

    private void initPlatformPoster() {
        // With no network the request is skipped and only the spinner is dismissed; page,
        // isRefresh and the list keep their values.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrv_platform_image_list != null) {
                id_rrv_platform_image_list.dismissSwipeRefresh();
            }
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this).addParameters(parameters).addCookie(false).addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        // The query carries the selected category, the page and a fixed limit of 10, the page size
        // load-more divides by.
        String api = "/api/api/posters/mechanism/" + SharedPreferencesUtil.getMechanismId(this) + "?category_id=" + category_id + "&page=" + page + "&limit=10";
        novate.get(api, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  推平台海报图片列表---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("DEVLOG", "推平台海报图片列表－－－" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject data_max = jsonObject.getJSONObject("data");
                    // countPage is replaced on every response, whether refresh or load-more.
                    countPage = data_max.getInt("last_page");
                    JSONArray data = data_max.getJSONArray("data");
                    // A non-empty page hides the blank view; a refresh replaces the list and stops
                    // the spinner, while load-more only appends.
                    if (data.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrv_platform_image_list.setVisibility(View.VISIBLE);
                        List<ColumnPoster> posters = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject posterObj = data.getJSONObject(i);
                            ColumnPoster columnPoster = new ColumnPoster();
                            columnPoster.setUid(posterObj.getString("id"));
                            columnPoster.setContent(posterObj.getString("images"));
                            columnPoster.setPattern(posterObj.getString("pattern"));
                            columnPoster.setShare_data(posterObj.getString("share_data"));
                            posters.add(columnPoster);
                        }
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(posters);
                            id_rrv_platform_image_list.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(posters);
                        }
                    } else {
                        // An empty page, from refresh or load-more alike, clears the whole list,
                        // marks no more data and shows the blank view.
                        mAdapter.clear();
                        id_rrv_platform_image_list.noMore();
                        id_rrv_platform_image_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_platform_poster_list;
    }


}
