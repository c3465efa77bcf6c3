/*
 * Runs the app's main screen, where a four-tab bar switches among a home, classify, message and
 * personal fragment inside one frame, and a WebView loads a signed page for the signed-in member.
 * initView sets up the tab bar, creates the fragments and starts three network requests whose
 * results are saved in SharedPreferences. It also handles a deep-link intent and registers for
 * event-bus and local-broadcast messages. The institution-info response flows into initData, which
 * saves the name and logo and then calls initMd5Sign to build and load the signed URL; a
 * PersonInfoEvent repeats that signing. Sharing, tab gating and back-press handling all read state
 * that onTabSelect and the callbacks keep in fields, and onDestroy undoes the registrations made
 * at startup.
 */
package com.obmetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.base.BaseActivity;
import com.obmetec.fragment.MechanismClassifyFragment;
import com.obmetec.fragment.MechanismHomePageFragment;
import com.obmetec.fragment.MechanismMessageFragment;
import com.obmetec.fragment.MyPersonInfoFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ExampleUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.MD5;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.event.HomeBannerEvent;
import com.obmetec.util.event.LoginPersonInfoEvent;
import com.obmetec.util.event.MessageSelectEvent;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.event.PersonSelectEvent;
import com.obmetec.util.event.RefreshMessageEvent;
import com.obmetec.util.event.SubscribeSelectEvent;
import com.obmetec.util.view.HomeBannerDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.StatusBarUtils;
import com.obmetec.view.find.GlobalSearchActivity;
import com.obmetec.view.find.XLZVideoDetailActivity;
import com.obmetec.view.find.bean.AdministrationHome;
import com.obmetec.view.personal.LiveLookBackActivity;
import com.obmetec.view.personal.SettingActivity;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  首页
 */
public class MainActivity extends BaseActivity implements BadgeDismissListener, OnTabSelectListener {

    /**
     * Tab positions 0 to 3 follow the order of the title and icon arrays in initView, and
     * onTabSelect branches on those same indexes.
     */
    @BindView(R.id.id_main_tab_bar)
    JPTabBar mMainTabb;
    @BindView(R.id.id_wb_view_main)
    WebView id_wb_view_main;
    @BindView(R.id.id_rl_global_search)
    RelativeLayout id_rl_global_search;
    @BindView(R.id.id_iv_setting_ah)
    ImageView id_iv_setting_ah;
    @BindView(R.id.id_tv_nickname_ah)
    TextView id_tv_nickname_ah;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_iv_loading)
    ImageView idIvLoading;
    /**
     * Tapping this view runs onViewClicked, which repeats the startup requests.
     */
    @BindView(R.id.id_btn_reload)
    TextView id_btn_reload;

    @BindView(R.id.id_iv_share_ah)
    ImageView id_iv_share_ah;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always shows the toast instead of exiting.
     */
    private long mExitTime = 0;

    //主页
    private MechanismClassifyFragment mechanismClassifyFragment; //分类
    private MechanismMessageFragment mechanismMessageFragment;   //消息
    private MyPersonInfoFragment myPersonInfoFragment;           //个人中心
    private MechanismHomePageFragment mechanismHomePageFragment; //机构首页

    /**
     * The fragment that is currently visible. switchContent hides it before showing another one,
     * and initContent first sets it to the home fragment.
     */
    private Fragment mFragment;
    //切换页面标记
    private int mIndex;

    /**
     * Static handle to this activity, assigned in initView and not cleared anywhere in this class.
     * intentDesignatedProducts passes it to AppUtils.initGoodLive.
     */
    public static MainActivity instance = null;

    private String nickName;                        //机构昵称
    private AdministrationHome administrationHome;
    /**
     * web and sinaUrl are rebuilt by setShareContent each time a share dialog opens, so they
     * always reflect the tab that is active at that moment.
     */
    private UMWeb web;                              //微信、QQ 微博分享参数
    private String sinaUrl;                         //微博链接

    /**
     * Kept in a field so a second banner event does not stack a second dialog while the first one
     * is still showing.
     */
    private HomeBannerDialog homeBannerDialog;

    /**
     * Starts this activity from any Context with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        StatusBarUtils.setColor(MainActivity.this, getResources().getColor(R.color.background_new));

        // The instance must be set before intentDesignatedProducts runs further down, because that
        // method reads MainActivity.instance.
        instance = this;
        // Paired with the unregister call in onDestroy; the @Subscribe methods below are delivered
        // on the main thread.
        EventBus.getDefault().register(MainActivity.this);

        // The three arrays are parallel: entry i gives the title, normal icon and selected icon of
        // tab i. Their order fixes the indexes that onTabSelect receives.
        int[] titleIds = {R.string.home_page, R.string.classification, R.string.news, R.string.my_person_info};
        int[] normalIds = {R.mipmap.find_icon, R.mipmap.classification_icon, R.mipmap.news_icon, R.mipmap.person_icon};
        int[] selectedIds = {R.mipmap.find_check_icon, R.mipmap.classification_check_icon, R.mipmap.news_check_icon, R.mipmap.person_check_icon};

        mMainTabb.setTitles(titleIds)
                .setNormalIcons(normalIds)
                .setSelectedIcons(selectedIds)
                .generate();
        mMainTabb.setDismissListener(this);
        mMainTabb.setTabListener(this);

        //机构详情、公司详情
        initHttpsData();

        //根据链接打开对应的产品
        intentDesignatedProducts();

        //版本更新
        AppUtils.initUpdateApp(MainActivity.this);

        //重置直播状态
        SharedPreferencesUtil.setLiveId(MainActivity.this, "");
        // Both live-related keys are reset to the empty string at startup, so no live id or entry
        // status carries over from an earlier run.
        SharedPreferencesUtil.setLiveIntoStatus(MainActivity.this, "");

        //初始化 WebView
        WebSettings webSettings = id_wb_view_main.getSettings();
        // JavaScript and DOM storage are enabled because initMd5Sign loads a full web page here.
        // Mixed-content mode is set only on API 21 and up, where the setting exists.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //初始化推送
        initPush();

        // Each message on the "home" channel rebuilds the share content for the current tab and
        // opens a share dialog. The observer is tied to this activity's lifecycle, and initShare
        // passes the same "home" key to AppUtils.getAuthMember.
        LiveEventBus.get("home").observe(MainActivity.this, s -> {
            setShareContent();
            new ShareDialog(MainActivity.this, MainActivity.this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(MainActivity.this)).builder().show();
        });
    }


    /**
     *  根据链接指定到对应APP内的产品
     */
    private void intentDesignatedProducts() {
        // Acts only on ACTION_VIEW intents that carry a data URI, reading the type and products_id
        // query parameters. For example, a URI with type=live&products_id=42 leads to
        // AppUtils.initGoodLive(instance, "42", 2, 1); any other type, or a missing one, does
        // nothing.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {

                String type = uri.getQueryParameter("type");
                String products_id = uri.getQueryParameter("products_id");

                // A user who is not logged in is sent to one-key login, and the link is not kept,
                // so the product is not opened after login.
                if (VerificationUtils.isNotLoggedIn(MainActivity.this)) {
                    AppUtils.initOneKeyLogin(MainActivity.this, "");
                } else {
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }

                    // Guards against opening a live screen from an activity that has already been
                    // destroyed.
                    if (isDestroyed()) {
                        return;
                    }

                    if ("live".equals(type)) {
                        AppUtils.initGoodLive(MainActivity.instance, products_id, 2, 1);
                    }
                }

            }
        }
    }


    /**
     * Both bound views start the same flow. The share dialog itself opens later, from the "home"
     * observer registered in initView.
     */
    @OnClick({R.id.id_iv_share_ah, 2131363282})
    public void initShare() {
        AppUtils.getAuthMember(MainActivity.this, "home");
    }


    /**
     * 全局搜索
     */
    @OnClick(R.id.id_rl_global_search)
    public void initGlobalSearch() {
        startActivity(new Intent(MainActivity.this, GlobalSearchActivity.class));
    }


    /**
     *  机构、员工详情
     */
    private void initHttpsData() {
        // initContent runs first so the fragments exist before any callback or tab switch needs
        // them. Because it returns early once the fragments exist, a reload does not add them a
        // second time.
        initContent();
        initMechanismsDetailGet();
        AppUtils.initRequestLog(MainActivity.this, "访问了首页");
        AppUtils.initUnreadCount(MainActivity.this);
    }


    @OnClick(R.id.id_iv_setting_ah)
    public void initSetting() {
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    @OnClick(R.id.id_btn_reload)
    public void onViewClicked() {
        // Reload runs initHttpsData again, which repeats the requests and the log call; the four
        // fragments are created only once.
        initHttpsData();
    }

    /**
     * Returning false lets every tab switch go through. The login gate for tabs 2 and 3 lives in
     * onTabSelect, which re-selects the previous tab instead.
     */
    @Override
    public boolean onInterruptSelect(int index) {
        return false; //默认不拦截点击切换事件
    }


    @Override
    public void onTabSelect(int index) {

        // The fragments stay null until initContent has run, so a tap before then only shows a
        // "please wait" toast.
        if (mechanismHomePageFragment == null) {
            ToastUtil.showCustomToast(MainActivity.this, "加载中请稍后", getResources().getColor(R.color.toast_color_correct));
            return;
        }

        // White is set for every tab first; the tab 0 branch below then switches back to the home
        // background color.
        StatusBarUtils.setColor(MainActivity.this, getResources().getColor(R.color.white));

        this.runOnUiThread(() -> {

            //首页
            if (index == 0) {
                // mIndex is updated only for tabs 0 and 1. It therefore records the last of those
                // two tabs, which setShareContent uses to choose the share link and the login gate
                // uses to restore the selection.
                mIndex = index;
                id_tv_nickname_ah.setText("发现");
                switchContent(mechanismHomePageFragment);
                id_rl_global_search.setVisibility(View.VISIBLE);
                StatusBarUtils.setColor(MainActivity.this, getResources().getColor(R.color.background_new));
            }

            //分类页面
            if (index == 1) {
                mIndex = index;
                id_tv_nickname_ah.setText("分类");
                switchContent(mechanismClassifyFragment);
                // The share icon is shown on the classify tab and hidden on tabs 2 and 3; the tab
                // 0 branch leaves its visibility unchanged.
                id_iv_share_ah.setVisibility(View.VISIBLE);
                id_rl_global_search.setVisibility(View.GONE);
            }

            //消息
            if (index == 2) {
                id_tv_nickname_ah.setText("消息");
                id_iv_share_ah.setVisibility(View.GONE);
                id_rl_global_search.setVisibility(View.GONE);
                // An empty token counts as logged out. In that case the bar goes back to the last
                // tab 0 or 1 and login opens. For example, a user on tab 1 who taps tab 3 while
                // logged out is sent back to tab 1.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(MainActivity.this, true))) {
                    switchContent(mechanismMessageFragment);
                } else {
                    mMainTabb.setSelectTab(mIndex);
                    AppUtils.initOneKeyLogin(MainActivity.this, "");
                }
            }

            //个人中心
            if (index == 3) {
                id_tv_nickname_ah.setText("我的");
                id_iv_share_ah.setVisibility(View.GONE);
                id_rl_global_search.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(MainActivity.this, true))) {
                    switchContent(myPersonInfoFragment);
                } else {
                    mMainTabb.setSelectTab(mIndex);
                    AppUtils.initOneKeyLogin(MainActivity.this, "");
                }

                // The unread count is refreshed on every tap of tab 3, whether or not the user is
                // logged in.
                AppUtils.initUnreadCount(MainActivity.this);
            }
        });
    }

    /**
     * Creates all four fragments but adds only the home one. The others are added lazily by
     * switchContent the first time they are shown. The commit is allowed to lose state, so it does
     * not fail if state has already been saved.
     */
    private void initContent() {
        if (mechanismHomePageFragment != null) {
            return;
        }
        mechanismClassifyFragment = new MechanismClassifyFragment();      //分类
        mechanismMessageFragment = new MechanismMessageFragment();        //消息
        myPersonInfoFragment = new MyPersonInfoFragment();                //个人中心
        mechanismHomePageFragment = new MechanismHomePageFragment();      //机构首页

        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.add(R.id.index_frame_layout, mechanismHomePageFragment);
        mFragment = mechanismHomePageFragment;
        localFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 切换
     */
    public void switchContent(Fragment paramFragment) {
        // Does nothing if the target fragment is already visible. On a fragment's first show it is
        // added with a synchronous commit, so isAdded is true on the next call; later switches
        // just hide the current fragment and show the target with an asynchronous commit.
        if (mFragment != paramFragment) {
            FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!paramFragment.isAdded()) {
                localFragmentTransaction.hide(mFragment).add(R.id.index_frame_layout, paramFragment).commitNowAllowingStateLoss();
            } else {
                localFragmentTransaction.hide(mFragment).show(paramFragment).commitAllowingStateLoss();
            }
            mFragment = paramFragment;
        }
    }

    /**
     * Selects tab index 1, the classify tab, on the tab bar.
     */
    public void showSubscribes() {
        mMainTabb.setSelectTab(1);
    }

    /**
     * 机构信息
     */
    private void initMechanismsDetailGet() {
        // When offline, only a toast is shown and none of the three requests below are sent.
        if (!NetStatusUtil.isNetworkAvailable(MainActivity.this)) {
            ToastUtil.showCustomToast(MainActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // This empty map is shared as the parameters of all three requests.
        Map<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(MainActivity.this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MainActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // Reads data.name, data.logo and data.slogan into an AdministrationHome. A missing key
        // throws a JSONException, which is only printed, and then initData is skipped.
        novate.get("/api/api/mechanism/info", params, new BaseSubscriber<ResponseBody>(MainActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  机构详情---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The bytes are decoded with the platform's default charset.
                    String responseString = new String(responseBody.bytes());
                    LogUtils.e("--  机构详情---onNext" + responseString);

                    JSONObject jsonObject = new JSONObject(responseString);
                    administrationHome = new AdministrationHome();

                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    administrationHome.setShop_name(jsonData.getString("name"));
                    administrationHome.setLogo(jsonData.getString("logo"));
                    administrationHome.setIntroduction(jsonData.getString("slogan"));

                    // An empty domain is replaced by a fixed default. Otherwise a slash is
                    // appended, so "abc" is stored as "abc/" and later paths such as
                    // "group/detail/" can be concatenated directly.
                    if (TextUtils.isEmpty(jsonData.getString("domain"))) {
                        SharedPreferencesUtil.setMechanismDomainName(MainActivity.this, "http://m.school.example/");
                    } else {
                        SharedPreferencesUtil.setMechanismDomainName(MainActivity.this, jsonData.getString("domain") + "/");
                    }

                    // Must come after the domain is stored, because initData leads to initMd5Sign,
                    // which builds the page URL from that domain.
                    initData();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // A second client on SERVER_PATH with the same header. It is reused for the next two
        // requests, which run independently of each other and of the info request.
        Novate novatePOS = new Novate.Builder(MainActivity.this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(MainActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // The mechanism id is read from preferences when the request is built; has_pos is stored
        // as a string.
        novatePOS.get("/v1/mechanisms/pos/" + SharedPreferencesUtil.getMechanismId(MainActivity.this), params, new BaseSubscriber<ResponseBody>(MainActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  是否有pos机---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseString = new String(responseBody.bytes());
                    LogUtils.e("--  是否有pos机---onNext" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    SharedPreferencesUtil.setHasPos(MainActivity.this, jsonData.getString("has_pos"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Stores agent_page_style and agent_equity_style as strings. A failed request or a missing
        // key leaves the earlier stored values unchanged.
        novatePOS.get("/v2/agent-configs/version/" + SharedPreferencesUtil.getMechanismId(MainActivity.this), params, new BaseSubscriber<ResponseBody>(MainActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取合伙人的版本---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseString = new String(responseBody.bytes());
                    LogUtils.e("--  获取合伙人的版本---onNext" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    SharedPreferencesUtil.setAgentPageStyle(MainActivity.this, jsonData.getString("agent_page_style"));
                    SharedPreferencesUtil.setAgentEquityStyle(MainActivity.this, jsonData.getString("agent_equity_style"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Copies the parsed info into preferences, storing the name under two keys. It also keeps
     * nickName in a field, where setShareContent reads it. The call to initMd5Sign then loads the
     * signed page.
     */
    private void initData() {
        nickName = administrationHome.getShop_name();
        String logo = administrationHome.getLogo();

        SharedPreferencesUtil.setMechanismsIntroduction(MainActivity.this, administrationHome.getIntroduction());
        SharedPreferencesUtil.setMechanismsName(MainActivity.this, nickName);            //机构名称
        SharedPreferencesUtil.setShopMechanismsName(MainActivity.this, nickName);
        SharedPreferencesUtil.setMechanismsLogo(MainActivity.this, logo);

        initMd5Sign();
    }


    //分享链接
    private String homepage;

    /**
     * 分享
     */
    private void setShareContent() {
        // mIndex can only be 0 or 1 (it starts at 0 and onTabSelect sets no other values), so one
        // branch always runs. For example, with name "A", nickName "A", introduction "I" and link
        // H, tab 0 gives sinaUrl "#A#AIH"; tab 1 leaves out the introduction and gives "#A#AH".
        String title = null;
        if (mIndex == 0) {
            homepage = AppUtils.getShareHomePage(MainActivity.this, "group/detail/", "?share_uid=");
            sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(MainActivity.this) + "#" + nickName + SharedPreferencesUtil.getMechanismsIntroduction(MainActivity.this) + homepage;
            title = nickName;
        }

        if (mIndex == 1) {

            homepage = AppUtils.getShareHomePage(MainActivity.this, "classify/index?group_id=", "?share_uid=");
            sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(MainActivity.this) + "#" + nickName +  homepage;
            title = SharedPreferencesUtil.getMechanismsName(MainActivity.this);
        }

        // The link, title, logo thumbnail and introduction are placed into the share object that
        // ShareDialog receives.
        web = new UMWeb(homepage);
        web.setTitle(title);
        web.setThumb(new UMImage(MainActivity.this, SharedPreferencesUtil.getMechanismsLogo(MainActivity.this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(MainActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that share and login callbacks started from this
        // activity can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(int position) {

    }

    // 接收自定义推送消息
    private MessageReceiver mMessageReceiver;
    /**
     * Action and extra keys of the local broadcast that MessageReceiver listens for.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.bumptech.glide.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static flag that is true only between onResume and onPause, and public so other classes can
     * read whether this screen is in front.
     */
    public static boolean isForeground = false;

    /**
     * 初始化推送
     */
    private void initPush() {
        // The app key is only logged; a null key is logged as a placeholder text. The method then
        // registers the broadcast receiver.
        String appKey = ExampleUtil.getAppKey(getApplicationContext());

        if (appKey == null) {
            appKey = "AppKey异常";
        }

        LogUtils.e("DEV", "AppKey: " + appKey);
        registerMessageReceiver();  // used for receive msg
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Reverses the setup done in initView: the event-bus registration, the receiver, pending
     * requests and the WebView. It also releases video and share resources and closes the
     * picture-in-picture activities reachable through their static instances.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();//释放所有视频
        UMShareAPI.get(this).release();
        AppUtils.mMessagesData.clear();
        RxApiManager.get().cancelAll();
        EventBus.getDefault().unregister(this);
        AppUtils.closePipActivity(LiveLookBackActivity.instance);
        AppUtils.closePipActivity(XLZVideoDetailActivity.instance);
        AppUtils.closePipActivity(LiveActivity.instance);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (id_wb_view_main != null) {
            // Child views are removed before the WebView is destroyed.
            id_wb_view_main.removeAllViews();
            id_wb_view_main.destroy();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so it receives only broadcasts sent within this
     * app's process.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds "message : X" plus an "extras" line when extras are not empty, for example "message :
     * hi\nextras : {...}\n". The text is only logged, and any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
        LogUtils.e("DEV", "推送  CostomMsg-----" + msg);
    }

    @Override
    public void onBackPressed() {
        // The back key exits only on a second press within two seconds; the first press shows a
        // toast.
        initExitSystem();
    }

    /**
     * 双击退出
     */
    private void initExitSystem() {
        // For example, a press at t=10000 shows the toast and stores 10000. A press at 11500
        // differs by 1500, at most 2000, so the activity finishes. A press at 13000 instead would
        // show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showCustomToast(MainActivity.this, "再按一次退出程序", getResources().getColor(R.color.toast_color_correct));
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exposes the tab bar so other classes can switch tabs directly.
     */
    public JPTabBar getTabb() {
        return mMainTabb;
    }

    /**
     * 登录成功后切换到首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPersonInfoState(LoginPersonInfoEvent loginPersonInfoEvent) {
        LogUtils.e("DEV", "LoginPersonInfoEvent----" + loginPersonInfoEvent.getMessage());
        // After login, the tab bar goes back to the home tab.
        mMainTabb.setSelectTab(0);
    }

    /**
     * 展示订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeSelectState(SubscribeSelectEvent subscribeSelectEvent) {
        LogUtils.e("DEV", "SubscribeSelectEvent----" + subscribeSelectEvent.getMessage());
        mMainTabb.setSelectTab(1);
    }

    /**
     * 显示消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSelectState(MessageSelectEvent messageSelectEvent) {
        LogUtils.e("DEV", "messageSelectEvent----" + messageSelectEvent.getMessage());
        AppUtils.initUnreadCount(MainActivity.this);
        // The message fragment already exists here, because initView always runs initContent.
        mechanismMessageFragment.initMessagesNews();
    }

    /**
     * 刷新个人中心未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageState(RefreshMessageEvent refreshMessageEvent) {
        LogUtils.e("DEV", "SubscribeSelectEvent----" + refreshMessageEvent.getMessage());
        // Refreshes the unread data of the personal fragment, which initContent created at
        // startup.
        myPersonInfoFragment.initUnreadData();
    }

    /**
     * 切换到个人中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonSelectState(PersonSelectEvent personSelectEvent) {
        LogUtils.e("DEV", "SubscribeSelectEvent----" + personSelectEvent.getMessage());
        // Switches to the personal tab, then asks that fragment to open its VIP popup.
        mMainTabb.setSelectTab(3);
        myPersonInfoFragment.initVipExpandPop();
    }

    /**
     *  首页Banner弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initHomeBannerState(HomeBannerEvent homeBannerEvent) {
        String wechat_qrcode = homeBannerEvent.getWechat_qrcode();
        int type = homeBannerEvent.getType();
        int project_id = homeBannerEvent.getProject_id();
        String wechat_img = homeBannerEvent.getWechat_img();
        String other_img =  homeBannerEvent.getOther_img();

        // Events that arrive while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }

        // Skips the event while the earlier dialog is still showing; a dismissed dialog is
        // replaced with a new one built from this event.
        if (homeBannerDialog != null) {
            if (homeBannerDialog.isShowing()) {
                return;
            }
        }

        homeBannerDialog = new HomeBannerDialog(MainActivity.this, MainActivity.this, wechat_qrcode, type, project_id, wechat_img, other_img);
        homeBannerDialog.builder();
        homeBannerDialog.show();
    }


    /**
     * 同步登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initWeChatEmpowerState(PersonInfoEvent personInfoEvent) {
        LogUtils.e("DEV", "同步登陆----" + personInfoEvent.getMessage());
        // Login info changed, so the signed page is rebuilt and then permissions are requested.
        initMd5Sign();
        initPermission();
    }

    /**
     * Android 6.0 以上需要动态申请权限
     */
    public void initPermission() {
        // Requested with request code 123 only on API 23 and up. onRequestPermissionsResult only
        // calls super, so the result is not acted on here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.READ_LOGS,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.SET_DEBUG_APP,
                    android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                    android.Manifest.permission.GET_ACCOUNTS,
                    android.Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, permissions, 123);
        }
    }

    /**
    *  同步登录
    */
    private void initMd5Sign() {

        // With no token nothing is loaded, so the WebView keeps whatever page it had before.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(MainActivity.this, true))) {
            return;
        }

        Date date = new Date(System.currentTimeMillis());
        // Base64.DEFAULT output ends with a line break, and these strings are put as they are into
        // both the signed map and the URL.
        String memberId = Base64.encodeToString(SharedPreferencesUtil.getUserId(MainActivity.this).getBytes(), Base64.DEFAULT);
        String timestamp = "" + AppUtils.getSecondTimestamp(date);
        String return_url = Base64.encodeToString(( SharedPreferencesUtil.getMechanismDomainName(MainActivity.this)+ "group/detail/" +SharedPreferencesUtil.getMechanismId(MainActivity.this)).getBytes(), Base64.DEFAULT);

        // A TreeMap keeps the keys sorted, so key_sort sees group_id, herf_type, member_id,
        // return_url and timestamp in that order. The URL below lists the same five values in
        // another order and appends sign.
        Map<String, String> map = new TreeMap<>();
        map.put("group_id", SharedPreferencesUtil.getMechanismId(MainActivity.this));          //机构id
        map.put("member_id", memberId);                                                                    //Base64编码的会员id
        map.put("herf_type", "android");
        map.put("timestamp", timestamp);                                                             //时间戳
        map.put("return_url", return_url);                                                           //Base64编码的跳转地址
        String key_sort = AppUtils.key_sort(map);
        // The sign is the MD5 of checkString applied to the sorted key string, and the same string
        // is logged below.
        String sign = MD5.stringToMD5(AppUtils.checkString(key_sort));                                      //MD5生成的sign

        String bannerUrl = SharedPreferencesUtil.getMechanismDomainName(MainActivity.this)+ "group/detail/" + SharedPreferencesUtil.getMechanismId(MainActivity.this) + "?group_id=" + SharedPreferencesUtil.getMechanismId(MainActivity.this) + "&member_id=" + memberId + "&return_url=" + return_url + "&herf_type=android" + "&timestamp=" + timestamp + "&sign=" + sign;

        LogUtils.e("DEV_M", "key_sort---" + AppUtils.checkString(key_sort));

        // A new client is set on each call so that links open inside this WebView.
        id_wb_view_main.setWebViewClient(new HelloWebViewClient());
        if (!TextUtils.isEmpty(bannerUrl)) {
            id_wb_view_main.loadUrl(bannerUrl);
        }
    }

    /**
     * Keeps navigation inside the WebView: every requested URL is loaded in the same view, and
     * returning true stops the system from handing it to a browser. The other three overrides only
     * call super.
     */
    private static class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


}
