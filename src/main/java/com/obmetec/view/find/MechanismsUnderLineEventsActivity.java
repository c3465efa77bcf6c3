/*
 * Shows one institution's offline activities: an optional auto-rotating banner, a horizontal strip
 * of category tabs and a pull-to-refresh list of activities, each filled from its own HTTP
 * request. initView sets up the views, reads the intent, prepares share content and requests the
 * categories. The first list request is started from the category response, so the tab choice in
 * mActivityType and the flag field are settled before initEvents builds its URL. The fields
 * mActivityType, flag, page and isRefresh are shared by the tab click handler, the refresh and
 * load-more actions and the response parser initEventsJson.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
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
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.channelutils.LoopViewPager;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.MechanismsEventsNameAdapter;
import com.obmetec.view.find.adapter.TeacherEventsAdapter;
import com.obmetec.view.find.bean.MechanismsEventName;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.subscribe.bean.ChannelImageViewPagerEntity;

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
 * 机构中心线下活动
 */
public class MechanismsUnderLineEventsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_back_events_mule)
    ImageView id_iv_back_events_mule;
    @BindView(R.id.id_rv_activity_events_name)
    RecyclerView id_rv_activity_events_name;
    @BindView(R.id.id_rrv_mechanisms_events_mule)
    RefreshRecyclerView id_rrv_mechanisms_events_mule;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Institution id from the intent; the category and list request paths use it, while the
     * banner, the share link and the type 8 banner target read the id from SharedPreferencesUtil
     * instead.
     */
    private String mMechanismId;
    /**
     * Category id sent as activity_type; initIntent overwrites this default with the intent extra,
     * which is null when the extra is absent, and initEvents replaces it with "0" while flag is
     * true.
     */
    private String mActivityType = "-1";
    /**
     * Tab entries for the category strip; index 0 is always the synthetic entry with id "0" added
     * before the server categories.
     */
    private List<MechanismsEventName> mEventNameData;
    private MechanismsEventsNameAdapter mechanismsEventsNameAdapter;
    /**
     * Raw body of the latest list response, handed straight to initEventsJson.
     */
    private String mEventsJson;
    /**
     * Page counter: reset to 1 on refresh or tab change and derived from the adapter's item count
     * on load-more.
     */
    private int page = 1;
    private TeacherEventsAdapter mAdapter;
    /**
     * True when the next list response should replace the adapter contents, false when it should
     * be appended.
     */
    private boolean isRefresh;
    private int countPage;
    /**
     * While true, initEvents forces mActivityType to "0"; it is cleared when the category response
     * contains the incoming type, in task mode, or on any tab click.
     */
    private boolean flag = true;
    /**
     * The "is_task_activity" extra; only the value "1" hides the app bar and banner and switches
     * the category response into task mode.
     */
    private String task_activity;
    @BindView(R.id.id_lvp_activity_banner)
    LoopViewPager id_lvp_activity_banner;
    @BindView(R.id.ll_activity_dots)
    LinearLayout ll_activity_dots;
    /**
     * Banner entries parsed from the banner response; index i matches page i in views and dot i in
     * ll_activity_dots.
     */
    private List<ChannelImageViewPagerEntity> mImageList;
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Auto-change interval passed to the banner pager in initSwitchView.
     */
    static long interval = 4000;
    @BindView(R.id.id_rl_banner_ac)
    RelativeLayout id_rl_banner_ac;
    @BindView(R.id.id_ib_share_mule)
    ImageView id_ib_share_mule;
    @BindView(R.id.id_ll_under_events_title)
    AppBarLayout id_ll_under_events_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanisms_under_line_events;
    }

    /**
     * The order matters: the layout manager is set before any tab adapter is attached, initIntent
     * fills mMechanismId, task_activity and mActivityType before initEventsName builds its URL and
     * parses the result, and initQuestionConfigure creates mAdapter synchronously, before any list
     * response can arrive.
     */
    @Override
    public void initView() {

        initListener();
        initIntent();
        setShareContent();
        initEventsName();
        initQuestionConfigure();
        // The observer is tied to this activity's lifecycle and listens on the same key that
        // initShare passes to AppUtils.getAuthMember; it rebuilds the share content first so the
        // dialog receives up-to-date web and siNaUrl values.
        LiveEventBus.get("under_line").observe(this, s -> {
            setShareContent();
            new ShareDialog(this, this, "default", web, siNaUrl, SharedPreferencesUtil.getMechanismsLogo(this))
                    .builder()
                    .show();
        });
    }

    /**
     * Any task_activity other than "1", including null or empty, shows the app bar and loads the
     * banner; for example no extra at all gives the same result as "0".
     */
    private void initIntent() {
        Intent intent = getIntent();
        mMechanismId = intent.getStringExtra("mechanisms_id");
        mActivityType = intent.getStringExtra("activity_type");
        task_activity = intent.getStringExtra("is_task_activity");
        LogUtils.e("LIJIE", "mActivityType--" + mActivityType);
        if (!TextUtils.isEmpty(task_activity)) {
            if (task_activity.equals("1")) {
                id_ll_under_events_title.setVisibility(View.GONE);
            } else {
                id_ll_under_events_title.setVisibility(View.VISIBLE);
                initBannerData();
            }
        } else {
            initBannerData();
            id_ll_under_events_title.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置recyclerView布局方式为横向布局
        id_rv_activity_events_name.setLayoutManager(manager);
        id_iv_back_events_mule.setOnClickListener(this);
    }

    private String siNaUrl;
    private UMWeb web;

    /**
     * The dialog is not opened here; it is shown by the "under_line" observer registered in
     * initView.
     */
    @OnClick(R.id.id_ib_share_mule)
    public void initShare() {
        AppUtils.getAuthMember(this, "under_line");
    }

    /**
     * Builds the share payload from values stored in SharedPreferencesUtil; it must run before a
     * ShareDialog is created, because the dialog is given the web and siNaUrl fields.
     */
    private void setShareContent() {
        String homePage = AppUtils.getShareHomePage(this, "group/activity-list?shop_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&group_id=", "&share=");
        // The institution name is wrapped in '#' and followed by a space and the link; a name "X"
        // gives "#X# " plus the link.
        siNaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + homePage;
        String shareTitle = SharedPreferencesUtil.getMechanismsName(this) + "的活动";
        String shareDescription = SharedPreferencesUtil.getMechanismsIntroduction(this);
        web = new UMWeb(homePage);
        web.setTitle(shareTitle);//标题
        UMImage thumb = new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this));
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareDescription);//描述
    }

    /**
     * 活动轮播图
     */
    private void initBannerData() {
        // The parameter map stays empty; scenes=1 and shop_id travel in the query string. This
        // request uses SERVER_PATH_I and no extra header, unlike the list request.
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .build()
                .get("/api/api/mechanism/banner?scenes=1&shop_id=" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  活动轮播图---onError" + e);
                        // The null check covers a callback that arrives while the bound view is
                        // null; on any failure the whole banner area is hidden.
                        if (id_rl_banner_ac != null)
                            id_rl_banner_ac.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "活动轮播图－－－" + string);
                            JSONObject object = new JSONObject(string);
                            JSONArray banners = object.optJSONArray("data");
                            // A missing or empty data array leaves the banner container at
                            // whatever visibility it already had.
                            if (banners != null && banners.length() > 0) {
                                id_rl_banner_ac.setVisibility(View.VISIBLE);
                                mImageList = new ArrayList<>();
                                mImageList.clear();
                                for (int i = 0; i < banners.length(); i++) {
                                    JSONObject jsonObject = banners.getJSONObject(i);
                                    ChannelImageViewPagerEntity imageBanner = new ChannelImageViewPagerEntity();
                                    // getString throws JSONException when a key is missing, which
                                    // ends the parse in the catch block before initSwitchView
                                    // runs, so no banner pages are built from that response.
                                    String link_img = jsonObject.getString("link_img");
                                    imageBanner.setPic(link_img);
                                    String link_url = jsonObject.getString("link_url");
                                    imageBanner.setUrl(link_url);
                                    String type = jsonObject.getString("type");
                                    imageBanner.setType(type);
                                    mImageList.add(imageBanner);
                                }
                                initSwitchView();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initSwitchView() {
        // Old dots and pages are removed first so that a repeated call does not append a second
        // set.
        ll_activity_dots.removeAllViews();
        views.clear();
        for (int i = 0; i < mImageList.size(); i++) {
            View view = View.inflate(this, R.layout.layout_item_subscribes_viewpager_pic, null);
            RoundImageView roundImageView = view.findViewById(R.id.riv_subscribes_pic);
            String pic = mImageList.get(i).getPic();
            // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so each load
            // fetches them again; the placeholder is shown until the image arrives.
            Glide.with(this)
                    .load(pic)
                    .apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.mipmap.placeholder))
                    .into(roundImageView);
            views.add(view);
            roundImageView.setOnClickListener(v -> {
                // The index comes from the pager's current item, not the loop variable, and is
                // used directly as an index into mImageList.
                int position = id_lvp_activity_banner.getItem();
                String link_url = mImageList.get(position).getUrl();
                String type = mImageList.get(position).getType();
                if (!TextUtils.isEmpty(link_url)) {
                    // Any link containing "http" anywhere opens as a web page regardless of type;
                    // otherwise link_url is treated as an id and type picks the target, e.g. type
                    // "3" with link "57" opens EventsHomeDetailsActivity with activityId "57".
                    if (link_url.contains("http")) {
                        Intent intent = new Intent(this, BannerDetailsActivity.class);
                        intent.putExtra("bannerUrl", link_url);
                        startActivity(intent);
                    } else {
                        // Each type is tested by its own if, and a type that matches none of them,
                        // such as "19", does nothing on click.
                        if (type.equals("1")) {
                            AppUtils.intentVideoDetail(this, link_url);
                        }
                        if (type.equals("2")) {
                            Intent intent = new Intent(this, PersonalHomeActivity.class);
                            intent.putExtra("uid", link_url);
                            startActivity(intent);
                        }
                        if (type.equals("3")) {
                            Intent intent = new Intent(this, EventsHomeDetailsActivity.class);
                            intent.putExtra("eventsType", "AdministrationHome");
                            intent.putExtra("activityId", link_url);
                            startActivity(intent);
                        }
                        if (type.equals("4")) {
                            // When VerificationUtils.isNotLoggedIn returns true, the one-key login flow
                            // starts instead of the target page. Types 7 and 13 follow the same
                            // rule.
                            if (VerificationUtils.isNotLoggedIn(this)) {
                                AppUtils.initOneKeyLogin(this, "");
                            } else {
                                startActivity(new Intent(this, ColumnGiftPackageActivity.class));
                            }
                        }
                        if (type.equals("5")) {
                            AppUtils.initPageEquity(this);
                        }
                        if (type.equals("6")) {
                            startActivity(new Intent(this, AllTaskActivity.class));
                        }
                        if (type.equals("7")) {
                            if (VerificationUtils.isNotLoggedIn(this)) {
                                AppUtils.initOneKeyLogin(this, "");
                            } else {
                                Intent intent = new Intent(this, TaskClockActivity.class);
                                intent.putExtra("task_id", link_url);
                                startActivity(intent);
                            }
                        }
                        if (type.equals("8")) {
                            // Type 8 opens a new instance of this activity with activity_type "0"
                            // and no is_task_activity extra, so that instance shows the app bar
                            // and loads the banner.
                            Intent intent = new Intent(this, MechanismsUnderLineEventsActivity.class);
                            intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(this));
                            intent.putExtra("activity_type", "0");
                            startActivity(intent);
                        }
                        if (type.equals("9")) {
                            // Type 9 only shows a toast and opens nothing.
                            ToastUtil.showCustomToast(this, "请前往订阅挑选专栏", getResources().getColor(R.color.toast_color_error));
                        }
                        if (type.equals("10")) {
                            startActivity(new Intent(this, AllAppointmentListActivity.class));
                        }
                        if (type.equals("11")) {
                            Intent intent = new Intent(this, AppointmentDetailsActivity.class);
                            intent.putExtra("meets_id", link_url);
                            startActivity(intent);
                        }
                        if (type.equals("12")) {
                            Intent intent = new Intent(this, UniversalFormActivity.class);
                            intent.putExtra("form_id", link_url);
                            startActivity(intent);
                        }
                        if (type.equals("13")) {
                            if (VerificationUtils.isNotLoggedIn(this)) {
                                AppUtils.initOneKeyLogin(this, "");
                            } else {
                                // Type 13 puts link_url in as single_id and passes the resulting
                                // share page URL to CustomSinglePageActivity as bannerUrl.
                                String homePage = AppUtils.getShareHomePage(this, "/single/index?app_type=android&single_id=" + link_url + "&group_id=", "&share_id=");
                                Intent intent = new Intent(this, CustomSinglePageActivity.class);
                                intent.putExtra("bannerUrl", homePage);
                                intent.putExtra("type_title", SharedPreferencesUtil.getMechanismsName(this));
                                startActivity(intent);

                            }
                        }

                        if (type.equals("14")) {
                            startActivity(new Intent(this, MechanismLiveListingsActivity.class));
                        }
                        if (type.equals("15")) {
                            AppUtils.initGoodLive(this, link_url, 1, 1);
                        }
                        if (type.equals("16")) {
                            Intent intent = new Intent(this, ShoppingMallDetailsActivity.class);
                            intent.putExtra("shopping_id", link_url);
                            startActivity(intent);
                        }
                        if (type.equals("17")) {
                            startActivity(new Intent(this, ShoppingHomeActivity.class));
                        }
                        if (type.equals("18")) {
                            startActivity(new Intent(this, ColumnGiftPackageActivity.class));
                        }
                        // Types 31 and 32 lead to the same screens and extras as types 10 and 11.
                        if (type.equals("31")) {
                            startActivity(new Intent(this, AllAppointmentListActivity.class));
                        }
                        if (type.equals("32")) {
                            Intent intent = new Intent(this, AppointmentDetailsActivity.class);
                            intent.putExtra("meets_id", link_url);
                            startActivity(intent);
                        }
                    }
                }
            });
            // One dot per page; the first starts white and the rest gray, matching the pager's
            // initial page 0, with a right margin of widget_size_10 between dots.
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.widget_size_10), 0);
            dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dot.setLayoutParams(params);
            if (i == 0) {
                dot.setImageResource(R.drawable.dot_oval_white);
            } else {
                dot.setImageResource(R.drawable.dot_oval_gray);
            }
            ll_activity_dots.addView(dot);
        }
        // The page list is handed over only after the loop so the pager sees every page; the
        // selection listener keeps the dots in step with auto-rotation and swipes.
        id_lvp_activity_banner.setViewList(views);
        id_lvp_activity_banner.setAutoChange(true);
        id_lvp_activity_banner.setAutoChangeTime(interval);
        id_lvp_activity_banner.setOnItemSelectedListener((position, text) -> setDots(position));
    }

    /**
     * Highlights dot which and grays the rest; an index with no matching child leaves every dot
     * gray.
     */
    private void setDots(int which) {
        if (ll_activity_dots != null) {
            for (int i = 0; i < ll_activity_dots.getChildCount(); i++) {
                if (i == which) {
                    ((ImageView) ll_activity_dots.getChildAt(i)).setImageResource(R.drawable.dot_oval_white);
                } else {
                    ((ImageView) ll_activity_dots.getChildAt(i)).setImageResource(R.drawable.dot_oval_gray);
                }
            }
        }
    }

    private void initEvents() {
        // Without a network connection no request is made; only the refresh spinner is stopped,
        // and the list keeps its current content.
        if (!NetStatusUtil.getStatus(this)) {
            if (id_rrv_mechanisms_events_mule != null) {
                id_rrv_mechanisms_events_mule.dismissSwipeRefresh();
            }
            return;
        }
        // Example: the intent asks for type "5" but the categories contain no "5", so flag stays
        // true and the request sends activity_type=0.
        if (flag)
            mActivityType = "0";
        Map<String, Object> parameters = new HashMap<>();
        // Unlike the banner and category requests, this one adds the headers from
        // AppUtils.getHeader.
        new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .build()
                .get("/v1/mechanisms/activity/" + mMechanismId + "?activity_type=" + mActivityType, parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  活动列表接口---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "活动列表接口－－－" + string);
                            mEventsJson = string;
                            initEventsJson(mEventsJson);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the tab list and then starts the first list load with refresh semantics. In task mode
     * no server category becomes a tab and mActivityType is taken from the task categories;
     * otherwise task categories are skipped and the rest become tabs.
     */
    private void initEventsName() {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH)
                .build()
                .get("/v1/actives/open-type/" + mMechanismId + "?none_activity_is_show=1", parameters, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  活动分类名称---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("--  活动分类名称---onNext" + string);
                            JSONObject object = new JSONObject(string);

                            mEventNameData = new ArrayList<>();
                            // Its id "0" is the same value initEvents sends while flag is true, so
                            // that case lines up with this entry.
                            MechanismsEventName eventName = new MechanismsEventName();
                            eventName.setId("0");
                            eventName.setEvents_name("全部");
                            eventName.setIs_task_activity("0");
                            mEventNameData.add(eventName);
                            JSONArray jsonArray = object.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                int count = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int is_task_activity = jsonObject.optInt("is_task_activity");
                                    // Task mode: every task entry overwrites mActivityType, so the
                                    // last one wins, and non-task entries are only counted; e.g.
                                    // [task type "7", normal type "3"] gives mActivityType "7" and
                                    // count 1.
                                    if (!TextUtils.isEmpty(task_activity) && task_activity.equals("1")) {
                                        if (is_task_activity == 1) {//是任务活动
                                            String type = jsonObject.getString("type");
                                            mActivityType = type;
                                        } else {
                                            count++;
                                        }
                                        flag = false;
                                    } else {
                                        if (is_task_activity == 1) {//跳过任务活动
                                            continue;
                                        }
                                        String type = jsonObject.getString("type");
                                        // Finding the incoming type among the tabs clears flag, so
                                        // initEvents keeps that type instead of "0".
                                        if (type.equals(mActivityType)) {
                                            flag = false;
                                        }
                                        MechanismsEventName eventName2 = new MechanismsEventName();
                                        eventName2.setId(jsonObject.getString("type"));
                                        eventName2.setEvents_name(jsonObject.getString("class_name"));
                                        eventName2.setIs_task_activity(is_task_activity + "");
                                        mEventNameData.add(eventName2);
                                        // The adapter is rebuilt and reattached for each added
                                        // tab, so after the loop it holds the full list; the click
                                        // listener is reattached to each new adapter.
                                        mechanismsEventsNameAdapter = new MechanismsEventsNameAdapter(MechanismsUnderLineEventsActivity.this, mEventNameData, mActivityType);
                                        id_rv_activity_events_name.setAdapter(mechanismsEventsNameAdapter);
                                        // Scrolls the strip so the tab whose id equals the current
                                        // type is visible; with no match the position stays as it
                                        // is.
                                        for (int j = 0; j < mEventNameData.size(); j++) {
                                            if (mEventNameData.get(j).getId().equals(mActivityType)) {
                                                id_rv_activity_events_name.scrollToPosition(j);
                                            }
                                        }
                                        initEventListener();
                                    }
                                }
                                if (!TextUtils.isEmpty(task_activity) && task_activity.equals("1")) {
                                    // When every entry is a non-task category, e.g. three entries
                                    // with none flagged, count equals the length, the blank page
                                    // is shown and the method returns before any list request or
                                    // spinner.
                                    if (count == jsonArray.length()) {
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                        id_rrv_mechanisms_events_mule.setVisibility(View.GONE);
                                        return;
                                    }
                                }
                            } else {
                                // With an empty or missing data array only the synthetic tab
                                // exists; flag stays true, so the list request sends "0".
                                mechanismsEventsNameAdapter = new MechanismsEventsNameAdapter(MechanismsUnderLineEventsActivity.this, mEventNameData, mActivityType);
                                id_rv_activity_events_name.setAdapter(mechanismsEventsNameAdapter);
                                for (int j = 0; j < mEventNameData.size(); j++) {
                                    if (mEventNameData.get(j).getId().equals(mActivityType)) {
                                        id_rv_activity_events_name.scrollToPosition(j);
                                    }
                                }
                                initEventListener();
                            }
                            // Starts the first list load as a refresh, so its response replaces
                            // the adapter contents.
                            id_rrv_mechanisms_events_mule.showSwipeRefresh();
                            isRefresh = true;
                            page = 1;
                            initHttpData();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initQuestionConfigure() {
        // Creates the list adapter before any list response can reach initEventsJson, which uses
        // mAdapter without a null check.
        mAdapter = new TeacherEventsAdapter(this, 0);
        // The same color is passed for all three spinner color slots.
        id_rrv_mechanisms_events_mule.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_mechanisms_events_mule.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_mechanisms_events_mule.setAdapter(mAdapter);
        id_rrv_mechanisms_events_mule.noMore();
        // A pull-to-refresh reloads the current category from page 1 and replaces the list.
        id_rrv_mechanisms_events_mule.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_mechanisms_events_mule.setLoadMoreAction(() -> {
            // Load-more runs only while countPage exceeds page; otherwise the "no more" footer is
            // shown.
            if (countPage > page) {
                if (mAdapter != null) {
                    // Assumes 20 items per page: 40 items give page 3, and 45 items also give page
                    // 3.
                    page = mAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_mechanisms_events_mule.showNoMore();
            }
        });
    }

    /**
     * Every list load, whether refresh, load-more or the first load, goes through here to
     * initEvents.
     */
    private void initHttpData() {
        initEvents();
    }

    private void initEventListener() {
        // A tab click selects the tab in the adapter, takes its id as the category ("0" for the
        // synthetic first tab) and reloads from page 1 as a refresh.
        mechanismsEventsNameAdapter.setOnItemClickLitener((view, position) -> {
            mechanismsEventsNameAdapter.clearSelection(position, true);
            mechanismsEventsNameAdapter.notifyDataSetChanged();
            mActivityType = mEventNameData.get(position).getId();
            id_rrv_mechanisms_events_mule.showSwipeRefresh();
            LogUtils.e("LIJIE", "id------" + mActivityType);
            // Clearing flag stops initEvents from replacing the chosen id with "0".
            flag = false;
            isRefresh = true;
            page = 1;
            initEvents();
        });
    }


    /**
     * Parses one list response and updates the adapter and the visibility of the list and blank
     * page. Empty or null input returns without touching anything.
     */
    private void initEventsJson(String s) {
        if (TextUtils.isEmpty(s)) return;
        try {
            JSONObject object = new JSONObject(s);
            List<TeacherEvents> teacherEvents = new ArrayList<>();
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    TeacherEvents events = new TeacherEvents();
                    String is_expire = jsonObject.getString("is_expire");
                    // Only entries whose is_expire is "0" are kept; expired entries are skipped
                    // without error.
                    if (is_expire.equals("0")) {
                        // Fields read with getString or getInt are required: one missing key
                        // throws, the catch block drops the whole response, and the adapter stays
                        // unchanged. Fields read with optString default to an empty string.
                        events.setId(jsonObject.getString("id"));
                        events.setTitle(jsonObject.getString("title"));
                        events.setDesc(jsonObject.getString("desc"));
                        events.setTeacher_id(jsonObject.getString("teacher_id"));
                        events.setThumb(jsonObject.getString("thumb"));
                        events.setNormal_price(jsonObject.getString("normal_price"));
                        events.setVip_price(jsonObject.getString("vip_price"));
                        events.setPhone(jsonObject.getString("phone"));
                        events.setIs_charge(jsonObject.getString("is_charge"));
                        events.setShare_url(jsonObject.getString("share_url"));
                        events.setStart_time(jsonObject.optString("start_time"));
                        events.setEnd_time(jsonObject.optString("end_time"));
                        events.setTime_limit(jsonObject.optString("time_limit"));
                        events.setShow_price(jsonObject.getString("show_price"));
                        events.setIs_deposit(jsonObject.getString("is_deposit"));
                        String min_stage = jsonObject.getString("min_stage");
                        // min_stage arrives either as an empty array, whose text form is "[]", or
                        // as an object; only a non-empty object fills the stage fields.
                        if (!min_stage.equals("[]")) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("min_stage");
                            if (jsonObject1 != null && jsonObject1.length() > 0) {
                                events.setMin_begin_time(jsonObject1.getString("min_begin_time"));
                                events.setActivity_id(jsonObject1.getString("activity_id"));
                                events.setStage(jsonObject1.getString("stage"));
                            }
                        }
                        events.setIs_have_youhui(jsonObject.getInt("is_have_youhui"));
                        events.setIs_have_discount(jsonObject.getInt("is_have_discount"));
                        events.setIs_have_giveway(jsonObject.getInt("is_have_giveway"));
                        // Each item is tagged with the category that is current when the response
                        // is parsed.
                        events.setActivity_type(mActivityType);
                        teacherEvents.add(events);
                    }
                }
                // Visibility depends on the kept items, so a page made up entirely of expired
                // entries shows the blank page even though data was present.
                if (teacherEvents.size() > 0) {
                    id_rrv_mechanisms_events_mule.setVisibility(View.VISIBLE);
                    id_utils_blank_page.setVisibility(View.GONE);
                } else {
                    id_rrv_mechanisms_events_mule.setVisibility(View.GONE);
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
                // A refresh replaces the contents and stops the spinner; a load-more appends and
                // leaves the spinner untouched.
                if (isRefresh) {
                    mAdapter.clear();
                    mAdapter.addAll(teacherEvents);
                    id_rrv_mechanisms_events_mule.dismissSwipeRefresh();
                } else {
                    mAdapter.addAll(teacherEvents);
                }
                // The "no more" footer is shown after every non-empty response.
                id_rrv_mechanisms_events_mule.showNoMore();
            } else {
                // A missing or empty data array clears the adapter whether or not this was a
                // refresh, then hides the list and shows the blank page.
                mAdapter.clear();
                id_rrv_mechanisms_events_mule.dismissSwipeRefresh();
                id_rrv_mechanisms_events_mule.setVisibility(View.GONE);
                id_utils_blank_page.setVisibility(View.VISIBLE);
                id_rrv_mechanisms_events_mule.noMore();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back_events_mule:
                onBackPressed();
                break;
        }
    }
}
