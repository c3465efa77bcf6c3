/*
 * Shows one of several per-user content lists, chosen by the "key" string in the fragment
 * arguments. Paged lists of columns, videos, appointments, tasks and lives use a
 * RefreshRecyclerView; activity and package lists use a SwipeRefreshLayout; "vip" shows a benefits
 * page instead. initView configures the WebView and listeners, then initData branches on key. For
 * paged keys, initConfigure wires refresh and load-more to initRefreshLoad, while the first load
 * runs through initHttpData, which for most keys fetches category chips before loading the list.
 * The paged loaders share the fields page, isRefresh, status, sort and category_id as query state,
 * and every filter, chip or identity change resets them before reloading. Each response body is
 * parsed by hand with org.json, and the VIP page chains several requests that fill otherExclusive
 * and title before setOtherInterests renders them.
 */
package com.obmetec.view.personal.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.tamic.novate.Throwable;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PublishEvaluateEvent;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShadowDrawable;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.EventsAllCommentDetailsActivity;
import com.obmetec.view.find.MechanismDataBaseActivity;
import com.obmetec.view.find.MechanismLiveListingsActivity;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.find.bean.VipFreeList;
import com.obmetec.view.personal.CourseWareActivity;
import com.obmetec.view.personal.DepositDetailsActivity;
import com.obmetec.view.personal.EventsPublishEvaluateActivity;
import com.obmetec.view.personal.ExclusiveProductActivity;
import com.obmetec.view.personal.IntegralActivity;
import com.obmetec.view.personal.LiveLotteryMyPrizeActivity;
import com.obmetec.view.personal.VariousCourseActivity;
import com.obmetec.view.personal.adapter.CourseCategoryAdapter;
import com.obmetec.view.personal.adapter.CourseCouponAdapter;
import com.obmetec.view.personal.adapter.MinePackageAdapter;
import com.obmetec.view.personal.adapter.MyAllCourseAdapter;
import com.obmetec.view.personal.adapter.PracticeActivityAdapter;
import com.obmetec.view.personal.adapter.VariousCourseAdapter;
import com.obmetec.view.personal.bean.BuyGiftEntity;
import com.obmetec.view.personal.bean.CourseCategory;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.MyCourse;
import com.obmetec.view.personal.bean.PersonInfoTab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * All click listeners set in initListener point at this fragment, so onClick is the single
 * dispatcher; most of its branches also check key, because the same buttons behave differently per
 * list type.
 */
public class MyAllCourseFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Paged list used by the column, video, appointment, task and live keys. Its adapter,
     * mAdapter, is created only in initConfigure, so the paged loaders that touch mAdapter are
     * reached only for keys that went through initConfigure.
     */
    @BindView(R.id.id_rrv_my_course_list)
    RefreshRecyclerView id_rrv_my_course_list;
    /**
     * Empty-state view shared by the loaders: it is shown, with the list hidden, when a response
     * has no rows or when a paged request fails in onError.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Filter bar holding the two checkboxes; initData makes it visible only for the keys that use
     * the paged list.
     */
    @BindView(R.id.id_rl_select_state)
    RelativeLayout id_rl_select_state;
    /**
     * Used as a contact button for column_order and as the expert/student identity switch for
     * meet_list. The filter popups hide it while they are open, and their dismiss listener shows
     * it again only for those two cases.
     */
    @BindView(R.id.id_tv_course_custom)
    TextView id_tv_course_custom;
    /**
     * Made visible by setOtherInterests only when more than six granted items exist; its click
     * opens the full list and passes the three give_*_auth flags along.
     */
    @BindView(R.id.id_tv_other_more)
    TextView id_tv_other_more;
    /**
     * Clicking this checkbox opens the popup built with the key "lately", which writes the sort
     * field and the lately index.
     */
    @BindView(R.id.id_cb_course_status)
    CheckBox id_cb_course_status;
    /**
     * Clicking this checkbox opens the popup built with the key "state", which writes the status
     * field and the state index; the choices offered depend on key.
     */
    @BindView(R.id.id_cb_course_sort)
    CheckBox id_cb_course_sort;
    /**
     * Full-screen QR overlay; initListener looks up its children once, initQrcodeBoard fills and
     * shows it, and the close text or the dimmed background hides it.
     */
    @BindView(R.id.id_view_participate_events_qrcode)
    View id_view_participate_events_qrcode;
    /**
     * Pull-to-refresh container for the activity and package lists; initRefreshData turns its
     * spinner on, and initParticipateEvents and initPackageMyself turn it off after parsing.
     */
    @BindView(R.id.id_srl_activity_meal)
    SwipeRefreshLayout id_srl_activity_meal;
    /**
     * List inside id_srl_activity_meal; its adapter is replaced on every successful load, either
     * with PracticeActivityAdapter or with MinePackageAdapter.
     */
    @BindView(R.id.id_rv_activity_meal)
    RecyclerView id_rv_activity_meal;
    /**
     * VIP section made visible only for the "vip" key.
     */
    @BindView(R.id.id_layout_svip_course)
    View id_layout_svip_course;
    /**
     * Receives the expire_time text from the VIP basic settings response.
     */
    @BindView(R.id.id_tv_sVip_expire_time)
    TextView id_tv_sVip_expire_time;
    /**
     * Vertical list of granted activity, task and appointment items, filled by setOtherInterests
     * with at most six rows.
     */
    @BindView(R.id.id_rv_other_record)
    RecyclerView id_rv_other_record;
    /**
     * Wrapper of id_rv_other_record; shown when at least one item passes the flag filter, hidden
     * when the VIP chain collected none.
     */
    @BindView(R.id.id_ll_other_record)
    LinearLayout id_ll_other_record;
    /**
     * Container for the benefit rows that initOtherInterest inflates and appends with addView, one
     * per entry in its list.
     */
    @BindView(R.id.id_ll_other_interests)
    LinearLayout id_ll_other_interests;
    /**
     * Section around the custom-benefits WebView; initMoreInterests shows it on a code of 200 and
     * hides it on any other code.
     */
    @BindView(R.id.id_ll_more_equity)
    LinearLayout id_ll_more_equity;
    /**
     * Renders the custom-benefits HTML; settings are applied in initView and the view is emptied,
     * detached and destroyed in onDestroyView.
     */
    @BindView(R.id.id_wv_more_equity)
    WebView id_wv_more_equity;
    /**
     * Coupon section; initCouponAuth shows it on a code of 200 and hides it on any other code.
     */
    @BindView(R.id.id_ll_coupon_list)
    LinearLayout id_ll_coupon_list;
    /**
     * Horizontal list of VIP coupons; tapping a coupon claims it and then reloads this list.
     */
    @BindView(R.id.id_rv_vip_coupon_list)
    RecyclerView id_rv_vip_coupon_list;
    /**
     * Free-column section, shown only when the response has at least one column.
     */
    @BindView(R.id.id_ll_column_record)
            LinearLayout id_ll_column_record;
    /**
     * Shown when more than six free columns exist; opens the full list with type "column".
     */
    @BindView(R.id.id_tv_column_more)
    TextView id_tv_column_more;
    /**
     * Vertical list of at most six free columns, filled by initColumnAuth.
     */
    @BindView(R.id.id_rv_column_record)
    RecyclerView id_rv_column_record;
    /**
     * Image inside the QR overlay that receives the bitmap decoded from the generated QR file.
     */
    private ImageView iv_qrcode_peq;
    /**
     * Card inside the QR overlay; animated separately from the overlay so it drops in while the
     * background fades.
     */
    private FrameLayout id_fl_qr_code_pqr;
    /**
     * page is 1-based and sent with every paged request; limit is the page size sent to the server
     * and also the divisor load-more uses to derive the next page from the adapter's item count.
     */
    private int page = 1,limit = 20;
    /**
     * Indexes of the selected rows in the sort and status popups. showAllStatesPopup highlights
     * the row whose index equals them, and the default 0 matches the first row of every list built
     * in onClick.
     */
    private int lately = 0,state = 0;
    /**
     * key comes from the arguments and drives every switch. status and sort are appended raw to
     * the list URLs; their defaults "" and "study" are the select values of row 0 in the status
     * and sort popups.
     */
    private String key,status = "",sort = "study";
    /**
     * Text in the QR overlay set to the mechanism name from SharedPreferencesUtil.
     */
    private TextView id_tv_nickname_peq;
    /**
     * Avatar in the QR overlay, loaded with the mechanism logo.
     */
    private RoundImageView id_riv_avatar_peq;
    /**
     * Adapter for id_rrv_my_course_list, built in initConfigure for the current key; the refresh
     * path clears it and refills it, the load-more path appends to it.
     */
    private MyAllCourseAdapter mAdapter;
    /**
     * Rebuilt on each successful paged response and holding only that page's rows, which are then
     * cleared-and-added or appended to mAdapter.
     */
    private List<MyCourse> mDatas;
    /**
     * Horizontal chip row of categories, built by setCategoryDate with an "all" chip first.
     */
    @BindView(R.id.id_rv_course_classify)
    RecyclerView id_rv_course_classify;
    /**
     * Path segment for the categories endpoint and the selector used by initSelectCategory;
     * initHttpData sets it before calling initCourseCategory.
     */
    private String category;
    /**
     * Header of the "other benefits" section; setOtherInterests writes the joined labels into it
     * and the "more" click passes its text on as the title.
     */
    @BindView(R.id.id_tv_other_title)
    TextView id_tv_other_title;
    /**
     * When true, the next successful paged response clears mAdapter and stops the refresh spinner;
     * when false, rows are appended. Every reload path sets it together with page.
     */
    private boolean isRefresh;//是否刷新
    /**
     * Static reference to the most recently initialised fragment, assigned at the start of
     * initView.
     */
    public static MyAllCourseFragment instance;
    /**
     * Current appointment identity from the expert auth response: 1 marks expert and selects the
     * expert list path, 0 the user path. showMorePopup reads it to mark the selected option.
     */
    private int opt_expert_tag;
    /**
     * 1 when the user may act as an expert; only then does the identity switch show and does
     * onClick offer the two-option popup.
     */
    private int is_expert;
    /**
     * Appointment row whose evaluation state is updated; it must be set through
     * initEvaluateItemData before either evaluation refresh method runs.
     */
    private MyCourse mMyAppointment;
    /**
     * Last page number from the latest paged response, read from last_page or pageCount depending
     * on the endpoint; load-more requests another page only while it exceeds page.
     */
    private int countPage;
    /**
     * Discount flags from the VIP settings, kept as strings and compared to "1"; any one being "1"
     * adds the "other" benefit row, and all three are passed to ExclusiveProductActivity.
     */
    private String buy_activity_discount_auth;
    private String buy_yuejian_discount_auth;
    private String buy_mall_discount_auth;
    /**
     * Filled only when the settings include a non-empty give_agent_product object; agent_name
     * becomes the label of the agent row and agent_id is passed on when that row is tapped.
     */
    private String agent_id;
    private String agent_name;
    /**
     * Collects granted activity, task and appointment items across the three chained VIP requests;
     * initMechanismSVip creates it empty before the chain starts.
     */
    private List<VipFreeList> otherExclusive;
    /**
     * Grant flags compared to "1"; they decide both which labels go into title and which collected
     * items setOtherInterests keeps.
     */
    private String give_activity_auth;
    private String give_task_auth;
    private String give_yuejian_auth;
    /**
     * Labels of granted item kinds, appended in chain order (activity, task, appointment) and
     * joined with "/" into the section header.
     */
    private List<String> title  = new ArrayList<>();
    /**
     * Adapter for the activity list; the EventBus handler calls notifyDataSetChanged on it after
     * marking a row as commented.
     */
    private PracticeActivityAdapter activityAdapter;
    /**
     * Rows of the latest activity response, replaced on each non-empty load; EventBus positions
     * index into it.
     */
    private List<MyCourse> activityData;
    /**
     * Stays null until initContactPerson parses a non-empty response; the column contact button
     * passes it to AppUtils.initContactCustomer.
     */
    private ContactPerson mContactPerson;
    /**
     * Selected category id, where "" means all. Depending on the loader it is sent as group_id,
     * category_id, tag_id or activity_type.
     */
    private String category_id = "";

    /**
     * Entry point called with the inflated root: it records the instance, subscribes to EventBus,
     * configures the benefits WebView, and only then wires listeners and starts loading.
     */
    @Override
    protected void initView(View rootView) {
        instance = this;
        // Subscribes the handler for PublishEvaluateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // JavaScript, DOM storage and automatic image loading are enabled because the
        // custom-benefits HTML from the server is rendered in this WebView.
        WebSettings settings = id_wv_more_equity.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置js
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        //设置dom缓存
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21){
            // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Listeners and layout managers must be set before initData, since initData can attach
        // adapters and start requests at once.
        initListener();
        initData();
    }

    /**
     * Reads key from the arguments and shows the controls that list type needs before starting its
     * first load. Without arguments nothing is loaded.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null){
            key = arguments.getString("key");
            // key must be present in the arguments; a value not listed here leaves every section
            // as laid out and starts no request.
            switch (key){
                // Columns get the contact button and both filter checkboxes, and load through the
                // paged list.
                case "column_order":
                    id_rl_select_state.setVisibility(View.VISIBLE);
                    id_tv_course_custom.setVisibility(View.VISIBLE);
                    id_cb_course_status.setVisibility(View.VISIBLE);
                    initConfigure(key);
                    break;
                // These three keys use the swipe list; their data is not paged, so initConfigure
                // is not used and mAdapter stays unset.
                case "activity_join":
                case "activity_task":
                case "package_order":
                    id_srl_activity_meal.setVisibility(View.VISIBLE);
                    initRefreshData();
                    break;
                // The VIP page uses neither list; its data comes from the chained requests started
                // by initMechanismSVip.
                case "vip":
                    initMechanismSVip();//机构超级VIP
                    id_layout_svip_course.setVisibility(View.VISIBLE);
                    break;
                case "live_view_list":
                    id_rl_select_state.setVisibility(View.VISIBLE);
                    initConfigure(key);
                    break;
                // Appointments offer only the status filter, so the sort checkbox is hidden.
                case "meet_list":
                    id_cb_course_status.setVisibility(View.GONE);
                    id_rl_select_state.setVisibility(View.VISIBLE);
                    initConfigure(key);
                    break;
                // Tasks and videos show both checkboxes but no contact button.
                case "task_list":
                case "video_order":
                    id_rl_select_state.setVisibility(View.VISIBLE);
                    id_cb_course_status.setVisibility(View.VISIBLE);
                    initConfigure(key);
                    break;
            }
        }
    }

    /**
     * Sets layout managers for every list and routes all clicks, including the QR overlay's close
     * controls, to onClick.
     */
    private void initListener() {
        id_rv_other_record.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rv_activity_meal.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rv_column_record.setLayoutManager(new LinearLayoutManager(getContext()));
        // Coupons and category chips scroll horizontally; the other lists are vertical.
        id_rv_vip_coupon_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        id_rv_course_classify.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Overlay children are looked up once and kept in fields so initQrcodeBoard can fill them
        // later.
        TextView id_tv_close_peq = (TextView) id_view_participate_events_qrcode.findViewById(R.id.id_tv_close_peq);
        View id_view_qr_code_bg_pqr = id_view_participate_events_qrcode.findViewById(R.id.id_view_qr_code_bg_pqr);
        id_fl_qr_code_pqr = (FrameLayout) id_view_participate_events_qrcode.findViewById(R.id.id_fl_qr_code_pqr);
        id_riv_avatar_peq = (RoundImageView) id_view_participate_events_qrcode.findViewById(R.id.id_riv_avatar_peq);
        id_tv_nickname_peq = (TextView) id_view_participate_events_qrcode.findViewById(R.id.id_tv_nickname_peq);
        iv_qrcode_peq = (ImageView) id_view_participate_events_qrcode.findViewById(R.id.iv_qrcode_peq);

        id_tv_close_peq.setOnClickListener(this);
        id_view_qr_code_bg_pqr.setOnClickListener(this);
        id_tv_column_more.setOnClickListener(this);
        id_tv_other_more.setOnClickListener(this);
        id_tv_course_custom.setOnClickListener(this);
        id_cb_course_status.setOnClickListener(this);
        id_cb_course_sort.setOnClickListener(this);
    }

    /**
     * 活动、我的套餐、数据加载
     */
    private void initRefreshData() {
        // The spinner is shown before the first request; initPackageMyself and
        // initParticipateEvents turn it off after parsing a response.
        id_srl_activity_meal.setRefreshing(true);
        // For activity_join this fetches categories first; activity_task and package_order load
        // their lists directly.
        initHttpData();
        //下拉刷新
        id_srl_activity_meal.setColorSchemeResources(R.color.yellowFF7A2E, R.color.yellowFF7A2E, R.color.yellowFF7A2E);
        // Pull-to-refresh reruns the whole initHttpData path, so for activity_join the chips are
        // fetched and rebuilt again and category_id returns to the first chip's id.
        id_srl_activity_meal.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                id_srl_activity_meal.setRefreshing(true);//刷新
                initHttpData();
            }
        });
    }

    /**
     * Builds the adapter and wires the paged list's refresh and load-more, then triggers the first
     * load. Refresh and load-more go through initRefreshLoad, while the first load goes through
     * initHttpData.
     */
    private void initConfigure(String key) {
        // The adapter receives the key, so it can lay out rows for that list type, and this
        // fragment.
        mAdapter = new MyAllCourseAdapter(getContext(),key,this);
        id_rrv_my_course_list.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e,0xffff7a2e);
        id_rrv_my_course_list.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rrv_my_course_list.setAdapter(mAdapter);
        //下拉刷新
        id_rrv_my_course_list.setRefreshAction(() -> {
            // Pull-to-refresh keeps the current status, sort and category_id and only restarts
            // from page 1.
            isRefresh = true;
            page = 1;
            initRefreshLoad(key);
        });
        //加载更多
        id_rrv_my_course_list.setLoadMoreAction(() -> {
            // page here is still the last requested page. Example: after page 2 is loaded with
            // countPage 3, 3 > 2 lets page 3 load; after page 3, 3 > 3 fails and the list shows
            // "no more".
            if (countPage > page){
                if (mAdapter != null) {
                    // The next page is derived from the rows held rather than from page + 1.
                    // Example with limit 20: 40 rows gives 40 / 20 + 1 = 3; 45 rows also gives 3,
                    // because of integer division.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initRefreshLoad(key);
                }
            }else{
                // Reached when countPage does not exceed page, including before any response has
                // set countPage (0).
                id_rrv_my_course_list.showNoMore();
            }
        });
        // Posted so the spinner is shown after the list is attached. The first load uses
        // initHttpData, which also fetches the contact person and the category chips for the keys
        // that have them.
        id_rrv_my_course_list.post(() -> {
            //触发自动刷新
            id_rrv_my_course_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * Loader for refresh, load-more and filter changes. Unlike initHttpData it skips the network
     * check and the category fetch, so category_id keeps its current value.
     */
    private void initRefreshLoad(String key) {
        switch (key){
            case "video_order":
                initVideoOrders();
                break;
            case "column_order":
                initColumnCourse();
                break;
            // Appointments reload the expert identity first, because the list URL depends on the
            // opt_expert_tag that the identity response returns.
            case "meet_list":
                initAuthAppoint();
                break;
            // Both activity keys share one endpoint, and the string becomes its is_task_activity
            // query value.
            case "activity_join":
                initParticipateEvents("0");
                break;
            case "activity_task":
                initParticipateEvents("1");
                break;
            case "task_list":
                initMyTask();
                break;
            case "live_view_list":
                initCourseLives();
                break;
            case "package_order":
                initPackageMyself();
                break;
        }
    }

    /**
     * Dispatches the clicks registered in initListener; most branches check key, because the same
     * two checkboxes open different option lists per list type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_tv_course_custom://联系客服
                // For columns, mContactPerson can still be null if the contact request has not
                // answered yet.
                if (key.equals("column_order")){
                    AppUtils.initContactCustomer(mContactPerson,0,id_tv_course_custom,getContext(),0);
                }
                // Experts get a two-option popup. showMorePopup shows items in reverse, so the
                // student option (index 1) lands on button1 and the expert option (index 0) on
                // button2.
                if (key.equals("meet_list") && is_expert == 1){
                    List<FunctionButtonData> functionList = new ArrayList<>();//自定义联系方式集合
                    FunctionButtonData functionButtonData = new FunctionButtonData();
                    functionButtonData.setType(4);
                    functionButtonData.setTitle("我是专家");
                    functionList.add(functionButtonData);

                    FunctionButtonData functionButtonData1 = new FunctionButtonData();
                    functionButtonData1.setTitle("我是学员");
                    functionButtonData1.setType(3);
                    functionList.add(functionButtonData1);
                    // Anchor type 0 drops the popup below the button with its arrow visible; the
                    // empty url and pay_channel are unused by types 3 and 4.
                    showMorePopup(functionList,id_tv_course_custom,"","",0);
                }
                break;
            // Forwards the section header text and the three grant flags so the full list can
            // apply the same filter as setOtherInterests.
            case R.id.id_tv_other_more://其他权益---更多
                Intent intent1 = new Intent(getContext(), VariousCourseActivity.class);
                intent1.putExtra("type","other");
                intent1.putExtra("title",id_tv_other_title.getText().toString());
                intent1.putExtra("give_activity_auth",give_activity_auth);
                intent1.putExtra("give_yuejian_auth",give_yuejian_auth);
                intent1.putExtra("give_task_auth",give_task_auth);
                startActivity(intent1);
                break;
            // Builds the status options for the current key; each option's select value becomes
            // the status query value. Example: choosing "已学完" on the column list sends
            // status=completed.
            case R.id.id_cb_course_sort://已完成、未完成选择
                if (key.equals("column_order") || key.equals("video_order")){
                    List<FunctionButtonData> stateList = new ArrayList<>();
                    FunctionButtonData functionButtonAll = new FunctionButtonData();
                    functionButtonAll.setTitle("全部状态");
                    functionButtonAll.setSelect("");
                    stateList.add(functionButtonAll);

                    FunctionButtonData functionButtonEnd = new FunctionButtonData();
                    functionButtonEnd.setSelect("completed");
                    functionButtonEnd.setTitle("已学完");
                    stateList.add(functionButtonEnd);

                    FunctionButtonData functionButtonStart = new FunctionButtonData();
                    functionButtonStart.setSelect("unfinished");
                    functionButtonStart.setTitle("未学完");
                    stateList.add(functionButtonStart);

                    // The "state" popup writes status and state. The contact button is hidden
                    // while the popup is open and restored by its dismiss listener.
                    showAllStatesPopup(stateList, id_cb_course_sort, "state");
                    id_tv_course_custom.setVisibility(View.GONE);
                }
                if (key.equals("task_list")){//全部任务
                    List<FunctionButtonData> stateList = new ArrayList<>();
                    FunctionButtonData functionButtonAll = new FunctionButtonData();
                    functionButtonAll.setTitle("全部状态");
                    functionButtonAll.setSelect("");
                    stateList.add(functionButtonAll);

                    FunctionButtonData functionButtonEnd = new FunctionButtonData();
                    functionButtonEnd.setSelect("in_progress");
                    functionButtonEnd.setTitle("进行中");
                    stateList.add(functionButtonEnd);

                    FunctionButtonData functionButtonStart = new FunctionButtonData();
                    functionButtonStart.setSelect("over");
                    functionButtonStart.setTitle("已结束");
                    stateList.add(functionButtonStart);

                    showAllStatesPopup(stateList,id_cb_course_sort,"state");
                }
                // Appointment status values are numeric strings sent as they are; row 0 sends an
                // empty status.
                if (key.equals("meet_list")){
                    List<FunctionButtonData> stateList = new ArrayList<>();
                    FunctionButtonData functionButtonAll = new FunctionButtonData();
                    functionButtonAll.setTitle("全部状态");
                    functionButtonAll.setSelect("");
                    stateList.add(functionButtonAll);

                    FunctionButtonData functionButtonEnd = new FunctionButtonData();
                    functionButtonEnd.setSelect("0");
                    functionButtonEnd.setTitle("待预约");
                    stateList.add(functionButtonEnd);

                    FunctionButtonData functionButtonStart = new FunctionButtonData();
                    functionButtonStart.setSelect("1");
                    functionButtonStart.setTitle("已开始");
                    stateList.add(functionButtonStart);

                    FunctionButtonData functionButtonStart2 = new FunctionButtonData();
                    functionButtonStart2.setSelect("3");
                    functionButtonStart2.setTitle("已结束");
                    stateList.add(functionButtonStart2);

                    showAllStatesPopup(stateList,id_cb_course_sort,"state");
                    id_tv_course_custom.setVisibility(View.GONE);
                }
                // Live statuses are listed in the order shown in the popup, not in the order of
                // their values, so state stores the row index and not the value.
                if (key.equals("live_view_list")){//直播筛选
                    List<FunctionButtonData> stateList = new ArrayList<>();
                    FunctionButtonData functionButtonAll = new FunctionButtonData();
                    functionButtonAll.setTitle("全部状态");
                    functionButtonAll.setSelect("");
                    stateList.add(functionButtonAll);

                    FunctionButtonData functionButtonEnd = new FunctionButtonData();
                    functionButtonEnd.setSelect("0");
                    functionButtonEnd.setTitle("预热");
                    stateList.add(functionButtonEnd);

                    FunctionButtonData functionButtonStart = new FunctionButtonData();
                    functionButtonStart.setSelect("1");
                    functionButtonStart.setTitle("正在直播");
                    stateList.add(functionButtonStart);

                    FunctionButtonData functionButtonStart2 = new FunctionButtonData();
                    functionButtonStart2.setSelect("5");
                    functionButtonStart2.setTitle("回看");
                    stateList.add(functionButtonStart2);

                    FunctionButtonData functionButtonStart3 = new FunctionButtonData();
                    functionButtonStart3.setSelect("2");
                    functionButtonStart3.setTitle("已结束");
                    stateList.add(functionButtonStart3);

                    showAllStatesPopup(stateList,id_cb_course_sort,"state");
                    id_tv_course_custom.setVisibility(View.GONE);
                }
                break;
            // The sort popup is offered for four keys; appointments are left out, which matches
            // initData hiding this checkbox for meet_list.
            case R.id.id_cb_course_status:
                if (key.equals("column_order") || key.equals("video_order") || key.equals("task_list") || key.equals("live_view_list")){
                    List<FunctionButtonData> sortList = new ArrayList<>();
                    FunctionButtonData functionButton = new FunctionButtonData();
                    functionButton.setTitle("最近学习");
                    functionButton.setSelect("study");
                    sortList.add(functionButton);

                    FunctionButtonData functionButton1 = new FunctionButtonData();
                    functionButton1.setSelect("order");
                    functionButton1.setTitle("最近购买");
                    sortList.add(functionButton1);
                    // The "lately" popup writes sort and lately; "study" matches the default sort,
                    // so row 0 starts highlighted.
                    showAllStatesPopup(sortList,id_cb_course_status,"lately");
                    id_tv_course_custom.setVisibility(View.GONE);
                }
                break;
            case R.id.id_tv_column_more://专栏---更多
                // Opens the full free-column list; only the type is passed.
                Intent intent2 = new Intent(getContext(), VariousCourseActivity.class);
                intent2.putExtra("type","column");
                startActivity(intent2);
                break;
            // Both the close text and the dimmed background hide the overlay; the generated QR
            // file stays on disk.
            case R.id.id_tv_close_peq://QR code dialog close
            case R.id.id_view_qr_code_bg_pqr:
                id_view_participate_events_qrcode.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initHttpData() {
        // When offline, a toast is shown and no request is made for any key.
        if (!NetStatusUtil.getStatus(getContext())) {
            ToastUtil.showCustomToast(getContext(),R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // First-load dispatcher. Keys with category chips set category and fetch the chips, which
        // then start the list load; video, activity_task and package lists load directly.
        switch (key){
            case "column_order":
                // The contact person is requested alongside the categories; neither request waits
                // for the other.
                initContactPerson();
                category = "columns";
                initCourseCategory();
                break;
            case "video_order":
                initVideoOrders();
                break;
            case "meet_list":
                category = "appoints";
                initCourseCategory();
                break;
            case "activity_join":
                category = "activities";
                initCourseCategory();
                break;
            // activity_task loads without categories, so category_id keeps its initial "" and the
            // activity_type query is empty.
            case "activity_task":
                initParticipateEvents("1");
                break;
            case "task_list":
                category = "tasks";
                initCourseCategory();
                break;
            case "live_view_list":
                category = "lives";
                initCourseCategory();
                break;
            case "package_order":
                initPackageMyself();
                break;
        }
    }

    /**
     *  课程（直播、任务、专栏、活动、约见）---分类
     */
    private void initCourseCategory() {
        // The parameter map stays empty; the user id and category travel in the URL path and
        // query.
        Map<String, Object> params = new HashMap<>();
        // Fetches the chips for the current category. The response both builds the chip row and
        // starts the first list load, so the list waits for this request.
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("api/api/center/courses/" + category + "/categories?user_id=" + SharedPreferencesUtil.getUserId(getContext()), params,
                        new MyBaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- 学习分类---onError" + e);
                                // On a failed category request the list still loads, using the
                                // current category_id.
                                initSelectCategory(category);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  学习分类---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray itemArray = jsonObject.optJSONArray("data");
                                    // A non-empty array produces an "all" chip with id "" first,
                                    // then one chip per item; an empty or absent array hides the
                                    // row.
                                    if (itemArray != null && itemArray.length() > 0) {
                                        id_rv_course_classify.setVisibility(View.VISIBLE);
                                        List<CourseCategory> list = new ArrayList<>();
                                        CourseCategory courseCategory1 = new CourseCategory();
                                        courseCategory1.setId("");
                                        courseCategory1.setName("全部分类");
                                        list.add(courseCategory1);//全部分类
                                        for (int i = 0; i < itemArray.length(); i++) {
                                            CourseCategory courseCategory = new CourseCategory();
                                            JSONObject item = itemArray.getJSONObject(i);
                                            // Field names differ per category. Columns take their
                                            // label from title, activities use type as the id and
                                            // class_name as the label, and the others use id and
                                            // name.
                                            switch (category){
                                                case "appoints":
                                                    courseCategory.setName(item.getString("name"));
                                                    courseCategory.setId(item.getString("id"));
                                                    break;
                                                case "tasks":
                                                    courseCategory.setName(item.getString("name"));
                                                    courseCategory.setId(item.getString("id"));
                                                    break;
                                                case "lives":
                                                    courseCategory.setName(item.getString("name"));
                                                    courseCategory.setId(item.getString("id"));
                                                    break;
                                                case "columns":
                                                    courseCategory.setId(item.getString("id"));
                                                    courseCategory.setName(item.getString("title"));
                                                    break;
                                                case "activities":
                                                    courseCategory.setId(item.getString("type"));
                                                    courseCategory.setName(item.getString("class_name"));
                                                    break;
                                            }
                                            list.add(courseCategory);
                                        }
                                        // Hands the chips over; setCategoryDate also starts the
                                        // list load.
                                        setCategoryDate(list,category);
                                    }else{
                                        id_rv_course_classify.setVisibility(View.GONE);
                                        // With no chips the filter is reset to "" before loading,
                                        // so no stale category id from earlier is sent.
                                        category_id = "";
                                        initSelectCategory(category);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Selects the first chip ("all", id "") and loads the list with it, then attaches the adapter
     * whose clicks reload with the tapped chip's id.
     */
    private void setCategoryDate(List<CourseCategory> list,String category) {
        // Index 0 is always the "all" chip that initCourseCategory inserts, so this resets
        // category_id to "".
        category_id = list.get(0).getId();
        initSelectCategory(category);

        // The adapter receives the same list that the click handler indexes, so a click position
        // maps directly to a category.
        CourseCategoryAdapter adapter = new CourseCategoryAdapter(getContext(),list,2);
        id_rv_course_classify.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Marks the tapped chip and reloads the list with its id, afresh from page 1.
                adapter.selectPosition(position);
                // position indexes the list given to the adapter; page and isRefresh are reset so
                // the new category starts on page 1 and replaces the rows.
                category_id = list.get(position).getId();
                isRefresh = true;
                page = 1;
                initSelectCategory(category);
            }
        });
    }

    /**
     * Maps a category path segment to its list loader; a value not listed starts nothing.
     */
    private void initSelectCategory(String category) {
        switch (category){
            case "columns":
                initColumnCourse();//我的专栏
                break;
            case "tasks":
                initMyTask();
                break;
            case "lives":
                initCourseLives();
                break;
            case "activities":
               // Activity categories only come from activity_join, so this loader passes "0", the
               // same value initRefreshLoad uses for that key.
               initParticipateEvents("0");
                break;
            case "appoints":
                initAuthAppoint();
                break;
        }
    }

    /**
     * VIP ---获取机构VIP数据
     */
    private void initMechanismSVip() {
        // A fresh list is created here so the chain started by the settings response appends into
        // an empty collection.
        otherExclusive = new ArrayList<>();
        initMechanismVipTop();//vip---基础数据
    }

    /**
     * vip---基础数据
     */
    private void initMechanismVipTop() {
        // Fetches the VIP settings that decide which benefit sections and rows appear; each flag
        // is compared to "1".
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/basic_settings", params,
                        new MyBaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip基础数据---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String string = new String(responseBody.bytes());
                                    LogUtils.e("--  vip基础数据---onNext" + string);
                                    JSONObject jsonObject = new JSONObject(string);
                                    // Missing or empty data leaves the page without rows and
                                    // starts none of the follow-up requests.
                                    JSONObject itemObject = jsonObject.optJSONObject("data");

                                    List<PersonInfoTab> list = new ArrayList<>();
                                    if (itemObject != null && itemObject.length() > 0){

                                        // getString throws JSONException on a missing key; the
                                        // catch below then ends parsing, so later flags and
                                        // requests are skipped.
                                        String expire_time = itemObject.getString("expire_time");
                                        id_tv_sVip_expire_time.setText("您的权益于  " + expire_time + "  到期");

                                        // The agent product is optional; without it, agent_id and
                                        // agent_name stay null.
                                        JSONObject objectDetails = itemObject.optJSONObject("give_agent_product");
                                        if (objectDetails != null && objectDetails.length() > 0){
                                            agent_id = objectDetails.getString("agent_id");
                                            agent_name = objectDetails.getString("agent_name");
                                        }
                                        buy_activity_discount_auth = itemObject.getString("buy_activity_discount_auth");
                                        buy_yuejian_discount_auth = itemObject.getString("buy_yuejian_discount_auth");
                                        buy_mall_discount_auth = itemObject.getString("buy_mall_discount_auth");

                                        give_activity_auth = itemObject.getString("give_activity_auth");
                                        give_yuejian_auth = itemObject.getString("give_yuejian_auth");
                                        give_task_auth = itemObject.getString("give_task_auth");

                                        // Each of these three flags starts its own independent
                                        // request; their order of completion does not matter.
                                        if (itemObject.getString("lanmu_auth").equals("1")){
                                            initColumnAuth();//vip免费专栏
                                        }
                                        if (itemObject.getString("give_custom_benefits_auth").equals("1")){
                                            initMoreInterests();//关于VIP更多权益
                                        }
                                        if (itemObject.getString("give_coupon_auth").equals("1")){
                                            initCouponAuth();//VIP专享优惠券
                                        }
                                        // Rows are added in a fixed order: live, other, agent,
                                        // integral, means. Each is keyed so its click in
                                        // initOtherInterest picks the screen.
                                        if (itemObject.getString("goods_live_auth").equals("1")){//免费看直播
                                            PersonInfoTab personInfoTab = new PersonInfoTab();
                                            personInfoTab.setName("免费看直播");
                                            personInfoTab.setKey("live");
                                            list.add(personInfoTab);
                                        }
                                        // One shared "other" row covers the three discount flags;
                                        // it appears if any one of them is "1".
                                        if (buy_activity_discount_auth.equals("1") || buy_mall_discount_auth.equals("1") || buy_yuejian_discount_auth.equals("1")){
                                            PersonInfoTab personInfoTab = new PersonInfoTab();
                                            personInfoTab.setName("可享专属优惠产品");
                                            personInfoTab.setKey("other");
                                            list.add(personInfoTab);
                                        }
                                        // The row label is agent_name, which stays null when
                                        // give_agent_product was absent.
                                        if (itemObject.getString("give_agent_auth").equals("1")){
                                            PersonInfoTab personInfoTab = new PersonInfoTab();
                                            personInfoTab.setName(agent_name);//专属代理产品
                                            personInfoTab.setKey("agent");
                                            list.add(personInfoTab);
                                        }
                                        if (itemObject.getString("double_points").equals("1")){
                                            PersonInfoTab personInfoTab = new PersonInfoTab();
                                            personInfoTab.setName("专享双倍积分");
                                            personInfoTab.setKey("integral");
                                            list.add(personInfoTab);
                                        }
                                        if (itemObject.getString("material_auth").equals("1")){
                                            PersonInfoTab personInfoTab = new PersonInfoTab();
                                            personInfoTab.setName("免费查看资料库");
                                            personInfoTab.setKey("means");
                                            list.add(personInfoTab);
                                        }
                                        // The activity → task → appointment chain starts whenever
                                        // settings data exists; the give_* flags are applied later
                                        // in setOtherInterests.
                                        initActivityAuth();//vip赠送活动
                                    }
                                    // Rows are inflated only when at least one flag added an
                                    // entry.
                                    if (list.size() > 0){
                                        initOtherInterest(list);//其他权益
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Inflates one row per entry and appends it; each row's click switches on the key captured for
     * it.
     */
    private void initOtherInterest(List<PersonInfoTab> list) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_other_interest_view,null);
            String name = list.get(i).getName();
            // Captured per iteration so each row's listener keeps its own key.
            String key1 = list.get(i).getKey();

            // This local view shadows the field of the same name; only the row's own title is set.
            TextView id_tv_other_title = view.findViewById(R.id.id_tv_other_title);
            id_tv_other_title.setText(name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (key1) {
                        case "live":
                            Intent intent = new Intent(getContext(), MechanismLiveListingsActivity.class);
                            startActivity(intent);
                            break;
                        case "other":
                            Intent intent1 = new Intent(getContext(), ExclusiveProductActivity.class);
                            intent1.putExtra("buy_activity_discount_auth",buy_activity_discount_auth);
                            intent1.putExtra("buy_yuejian_discount_auth",buy_yuejian_discount_auth);
                            intent1.putExtra("buy_mall_discount_auth",buy_mall_discount_auth);
                            startActivity(intent1);
                            break;
                        case "agent":
                            // agent_id is null when the settings had no give_agent_product object.
                            AppUtils.initPageEquity1(getContext(), agent_id);
                            break;
                        case "integral":
                            Intent intent2 = new Intent(getContext(), IntegralActivity.class);
                            startActivity(intent2);
                            break;
                        case "means":
                            Intent intent3 = new Intent(getContext(), MechanismDataBaseActivity.class);
                            // The mechanism id is read from preferences when the row is tapped,
                            // not when the row is built.
                            intent3.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(getContext()));
                            startActivity(intent3);
                            break;
                    }
                }
            });
            id_ll_other_interests.addView(view);
        }
    }

    /**
     * 赠送自定义权益
     */
    private void initMoreInterests() {
        // Fetches custom benefit HTML and wraps it for the WebView; the section shows on code 200
        // and hides on any other code.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/give_product/" + 6, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- 赠送自定义权限---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  赠送自定义权限---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code1 = jsonObject.getInt("code");
                                    if (code1 == 200){
                                        id_ll_more_equity.setVisibility(View.VISIBLE);
                                        JSONObject object = jsonObject.optJSONObject("data");
                                        if (object != null && object.length() > 0){
                                            String custom_benefits = object.getString("custom_benefits");
                                            // The style caps images and videos at the page width,
                                            // with auto height, and adds 10px side margins so the
                                            // server HTML fits the screen.
                                            String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>"  + custom_benefits + "</body></html>";
                                            // With a null base URL, relative links in the HTML
                                            // have no base to resolve against, so only absolute
                                            // URLs load.
                                            id_wv_more_equity.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                        }
                                    }else {
                                        id_ll_more_equity.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 赠送VIP优惠券
     */
    private void initCouponAuth() {
        // Fetches the coupons granted to VIP users; each coupon's click claims it and then
        // refreshes this same list.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/give_product/" + 3, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip赠送优惠券---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  vip赠送优惠券---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code1 = jsonObject.getInt("code");
                                    if (code1 == 200){
                                        id_ll_coupon_list.setVisibility(View.VISIBLE);
                                        JSONArray array = jsonObject.optJSONArray("data");
                                        if (array != null && array.length() > 0){
                                            // Every field is read with getString, so one coupon
                                            // missing a field makes the whole list fail through
                                            // JSONException and no adapter is set.
                                            List<VipFreeList> freeList = new ArrayList<>();
                                            for (int i = 0; i < array.length(); i++) {
                                                VipFreeList vipFreeList = new VipFreeList();
                                                JSONObject object = array.optJSONObject(i);
                                                vipFreeList.setId(object.getString("id"));
                                                vipFreeList.setPrice(object.getString("price"));
                                                vipFreeList.setStart_time(object.getString("start_time"));
                                                vipFreeList.setEnd_time(object.getString("end_time"));
                                                vipFreeList.setPrice_limit(object.getString("price_limit"));
                                                vipFreeList.setFull_price(object.getString("full_price"));
                                                vipFreeList.setProduct_type(object.getString("product_type"));
                                                vipFreeList.setStatus(object.getString("status"));
                                                vipFreeList.setIs_expire(object.getString("is_expire"));
                                                vipFreeList.setValid_period(object.getString("valid_period"));
                                                vipFreeList.setValid_period_type(object.getString("valid_period_type"));
                                                freeList.add(vipFreeList);
                                            }
                                            CourseCouponAdapter adapter = new CourseCouponAdapter(getActivity(),freeList);
                                            id_rv_vip_coupon_list.setAdapter(adapter);
                                            adapter.setOnItemClickListener(new CourseCouponAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(String pid) {
                                                    // The coupon's id is passed as the claim id; a
                                                    // successful claim calls initCouponAuth again, so
                                                    // the list shows the new status.
                                                    initCouponsReceive(pid);
                                                }
                                            });
                                        }
                                    }else {
                                        id_ll_coupon_list.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 领取优惠券
     */
    public void initCouponsReceive(String pid) {
        // The dialog is closed with a success or failure message once the request ends.
        ProgressDialog.getInstance().show(getContext(), "领取中");
        // The coupon id travels as the form parameter "cid".
        Map<String, Object> params = new HashMap<>();
        params.put("cid", pid);
        // This request goes to SERVER_PATH, not SERVER_PATH_I like the VIP reads.
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/v1/ucentor/coupons/receive", params, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("--  领取优惠劵---onError" + e);
                        ProgressDialog.getInstance().dismissError("领取失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("领取优惠劵-----" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200){
                                ProgressDialog.getInstance().initDismissSuccess("领取成功");
                                // Reloading the coupons rebuilds the adapter, so the claimed
                                // coupon shows its new status.
                                initCouponAuth();
                            }else{
                                ProgressDialog.getInstance().dismissError("领取失败");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // A body that cannot be read or parsed also closes the dialog, with
                            // the failure message.
                            ProgressDialog.getInstance().dismissError("领取失败");
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *
     * vip---赠送免费专栏
     */
    private void initColumnAuth() {
        // Fetches the free columns granted to VIP users and shows at most six of them.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/vip_free_lanmu", params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip免费专栏---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  vip免费专栏---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code1 = jsonObject.getInt("code");
                                    if (code1 == 200){
                                        // getJSONObject throws when data is absent; the catch then
                                        // leaves the section unchanged.
                                        JSONObject object = jsonObject.getJSONObject("data");
                                        JSONArray jsonArray = object.optJSONArray("lanmu");
                                        // A code of 200 with an empty list leaves the section's
                                        // visibility as laid out; only a non-200 code hides it.
                                        if (jsonArray != null && jsonArray.length() > 0){
                                            id_ll_column_record.setVisibility(View.VISIBLE);
                                            List<VipFreeList> list1 = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                VipFreeList vipFreeList = new VipFreeList();
                                                JSONObject item = jsonArray.optJSONObject(i);
                                                vipFreeList.setTeacher_id(item.getString("teacher_id"));
                                                vipFreeList.setNickname(item.getString("nickname"));
                                                // The type tag tells VariousCourseAdapter that these
                                                // rows are columns.
                                                vipFreeList.setType("column");
                                                list1.add(vipFreeList);
                                            }
                                            // Example: with nine columns, subList(0, 6) keeps the
                                            // first six and the "more" link appears; with six or
                                            // fewer the link keeps its laid-out visibility.
                                            if (list1.size() > 6){
                                                list1 = list1.subList(0,6);
                                                id_tv_column_more.setVisibility(View.VISIBLE);
                                            }
                                            VariousCourseAdapter adapter = new VariousCourseAdapter(getContext(),list1);
                                            id_rv_column_record.setAdapter(adapter);
                                        }
                                    }else {
                                        id_ll_column_record.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *
     * vip---赠送活动
     */
    private void initActivityAuth() {
        // First link of the granted-items chain. It appends activities to otherExclusive and,
        // whether it fails or succeeds, moves on to initTaskAuth.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/give_product/" + 1, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip赠送活动---onError" + e);
                                // A failed request still continues the chain, so tasks and
                                // appointments are loaded even when activities fail.
                                initTaskAuth();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  vip赠送活动---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject object = jsonObject.optJSONObject("data");
                                    // Activities come nested as data.data, while the task response
                                    // uses data directly as the array.
                                    JSONArray jsonArray = object.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0){
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            VipFreeList vipFreeList = new VipFreeList();
                                            JSONObject item = jsonArray.optJSONObject(i);
                                            vipFreeList.setActivity_id(item.getString("activity_id"));
                                            // The activity title goes into nickname, the field
                                            // VariousCourseAdapter rows show.
                                            vipFreeList.setNickname(item.getString("title"));
                                            vipFreeList.setType("activity");
                                            otherExclusive.add(vipFreeList);
                                        }
                                        // The label is added only when items came back and the
                                        // flag is "1", so the header names only kinds that can
                                        // have rows.
                                        if (give_activity_auth.equals("1")){//是否赠送活动
                                            title.add("活动");
                                        }
                                    }
                                    initTaskAuth();
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *
     * vip---赠送打卡
     */
    private void initTaskAuth() {
        // Second link of the chain: it appends tasks, then continues to initAppointmentAuth
        // whether it fails or succeeds.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/give_product/" + 5, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip赠送打卡---onError" + e);
                                initAppointmentAuth();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  vip赠送打卡---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Here data itself is the array, unlike the activity and
                                    // appointment responses.
                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0){
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            VipFreeList vipFreeList = new VipFreeList();
                                            JSONObject item = jsonArray.optJSONObject(i);
                                            // Tasks keep their own id; activities use activity_id
                                            // and appointments class_id.
                                            vipFreeList.setId(item.getString("id"));
                                            vipFreeList.setNickname(item.getString("title"));
                                            vipFreeList.setType("task");
                                            otherExclusive.add(vipFreeList);
                                        }
                                        if (give_task_auth.equals("1")){//是否赠送打卡
                                            title.add("打卡");
                                        }
                                    }
                                    initAppointmentAuth();
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *
     * vip---赠送约见
     */
    private void initAppointmentAuth() {
        // Last link of the chain: it appends appointments, then calls setOtherInterests, whether
        // it fails or succeeds.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism_vip/give_product/" + 7, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- vip赠送约见---onError" + e);
                                setOtherInterests();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  vip赠送约见---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject object = jsonObject.optJSONObject("data");
                                    JSONArray jsonArray = object.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0){
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            VipFreeList vipFreeList = new VipFreeList();
                                            JSONObject item = jsonArray.optJSONObject(i);
                                            // class_id is the row id, while the nested appoint
                                            // object supplies foreign_id and the shown name; rows
                                            // without it keep both unset.
                                            vipFreeList.setId(item.getString("class_id"));
                                            JSONObject appoint = item.optJSONObject("appoint");
                                            if (appoint != null && appoint.length() > 0){
                                                vipFreeList.setForeign_id(appoint.getString("id"));
                                                vipFreeList.setNickname(appoint.getString("name"));
                                            }
                                            vipFreeList.setType("appoint");
                                            otherExclusive.add(vipFreeList);
                                        }
                                        if (give_yuejian_auth.equals("1")){//是否赠送约见
                                            title.add("约见");
                                        }
                                    }
                                    // Rendering runs only after all three lists have been
                                    // appended, which is why the chain is sequential.
                                    setOtherInterests();
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *  设置其他权益
     */
    private void setOtherInterests() {
        // Labels are joined in chain order. Example: ["活动", "约见"] becomes "活动/约见"; with no labels
        // the header keeps its laid-out text.
        if (title.size() > 0){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < title.size(); i++) {
                if (i == 0){
                    builder.append(title.get(i));
                }else{
                    builder.append("/").append(title.get(i));
                }
            }
            id_tv_other_title.setText(builder.toString());
        }
        if (otherExclusive.size() > 0){
            List<VipFreeList> data = new ArrayList<>();
            for (int i = 0; i < otherExclusive.size(); i++) {
                String type = otherExclusive.get(i).getType();
             // Each item has exactly one type, so at most one of these three checks adds it.
             if (give_activity_auth.equals("1") && type.equals("activity")){
                    data.add(otherExclusive.get(i));
                }
                if (give_task_auth.equals("1") && type.equals("task")){
                    data.add(otherExclusive.get(i));
                }
                if (give_yuejian_auth.equals("1") && type.equals("appoint")){
                    data.add(otherExclusive.get(i));
                }
            }
            if (data.size() > 0){
                id_ll_other_record.setVisibility(View.VISIBLE);
                // Example: eight allowed items are cut to the first six and the "more" link
                // appears; the full list screen gets the flags to rebuild the whole set.
                if (data.size() > 6){
                    data = data.subList(0,6);
                    id_tv_other_more.setVisibility(View.VISIBLE);
                }
            }
            VariousCourseAdapter adapter = new VariousCourseAdapter(getContext(),data);
            id_rv_other_record.setAdapter(adapter);
        }else{
            // Hidden only when the chain collected nothing at all.
            id_ll_other_record.setVisibility(View.GONE);
        }
    }

    /**
     * 专栏---客服信息
     */
    private void initContactPerson() {
        // Fetches the column contact details into mContactPerson; a failure only logs, and the
        // field stays as it was.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/center/courses/columns/contact-person", params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- 专栏-联系客服---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  专栏-联系客服---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject item = jsonObject.optJSONObject("data");
                                    if (item != null && item.length() > 0){
                                        mContactPerson = new ContactPerson();
                                        mContactPerson.setMechanism_status(item.getInt("mechanism_status"));
                                        mContactPerson.setShare_status(item.getInt("share_status"));
                                        mContactPerson.setWechat_group_status(item.getInt("wechat_group_status"));
                                        mContactPerson.setMechanism_wechat_number(item.getString("mechanism_wechat_number"));
                                        mContactPerson.setMechanism_mobile(item.getString("mechanism_mobile"));
                                        mContactPerson.setMechanism_qrcode(item.getString("mechanism_qrcode"));
                                        mContactPerson.setWechat_group_name(item.getString("wechat_group_name"));
                                        mContactPerson.setWechat_group_qrcode(item.getString("wechat_group_qrcode"));
                                        // The share fields use optString, so they may be absent;
                                        // every other field is required, and a missing one ends
                                        // parsing through JSONException.
                                        mContactPerson.setShare_wechat_number(item.optString("share_wechat_number"));
                                        mContactPerson.setShare_wechat_qrcode(item.optString("share_wechat_qrcode"));
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的约见---是否是专家权限
     */
    private void initAuthAppoint() {
        // Fetches the appointment identity, updates the switch button, and then loads the
        // appointment list with that identity.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/appoint/expert/auth", params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("-- 获取约见身份---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  获取约见身份---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // data is required; its identity flags use optInt, which gives
                                    // 0 when a flag is absent.
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.length() > 0){
                                        opt_expert_tag = data.optInt("opt_expert_tag");//专家选中标识
                                        is_expert = data.optInt("is_expert");//是专家标识
                                        if (is_expert == 1){
                                            // The icon's bounds must be set before
                                            // setCompoundDrawables, which, unlike the
                                            // intrinsic-bounds variant, uses them as given.
                                            Drawable drawable = getResources().getDrawable(R.mipmap.lower_right_icon);
                                            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            id_tv_course_custom.setCompoundDrawables(null, null, drawable, null);
                                            id_tv_course_custom.setVisibility(View.VISIBLE);
                                            // The button text shows the current identity, and
                                            // tapping it offers the switch.
                                            if (opt_expert_tag == 1){//专家身份
                                                id_tv_course_custom.setText("我是专家");
                                            }else{
                                                id_tv_course_custom.setText("我是学员");
                                            }
                                        }else {
                                            // Non-experts lose the switch; onClick's popup branch
                                            // also requires is_expert == 1.
                                            id_tv_course_custom.setVisibility(View.GONE);
                                        }
                                        // The list is loaded only after identity is known, because
                                        // the URL path depends on it.
                                        initAppointCourse(opt_expert_tag);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *我购买的套餐
     */
    private void initPackageMyself() {
        // Loads all purchased packages in one request, with no paging, and replaces the adapter on
        // each success.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/product/package/myself", params, new MyBaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("--  购买的套餐---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  购买的套餐---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray array = jsonObject.optJSONArray("data");
                            // An empty or absent array shows the blank page and hides the list.
                            if (array != null && array.length() > 0){
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rv_activity_meal.setVisibility(View.VISIBLE);
                                List<MyCourse> itemData = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    MyCourse mActivity = new MyCourse();
                                    mActivity.setP_id(object.getString("p_id"));
                                    mActivity.setInfo(object.getString("info"));
                                    mActivity.setTitle(object.getString("title"));
                                    mActivity.setCover(object.getString("cover"));
                                    mActivity.setComment_num(object.getString("comment_num"));

                                    // The contact person is optional per package; when present,
                                    // every one of its fields is read with getString and is
                                    // therefore required.
                                    JSONObject item = object.optJSONObject("contact_person");
                                    if (item != null && item.length() > 0){
                                        ContactPerson contactPerson = new ContactPerson();
                                        contactPerson.setMechanism_status(item.getInt("mechanism_status"));
                                        contactPerson.setShare_status(item.getInt("share_status"));
                                        contactPerson.setWechat_group_status(item.getInt("wechat_group_status"));
                                        contactPerson.setMechanism_wechat_number(item.getString("mechanism_wechat_number"));
                                        contactPerson.setMechanism_mobile(item.getString("mechanism_mobile"));
                                        contactPerson.setMechanism_qrcode(item.getString("mechanism_qrcode"));
                                        contactPerson.setWechat_group_name(item.getString("wechat_group_name"));
                                        contactPerson.setWechat_group_qrcode(item.getString("wechat_group_qrcode"));
                                        contactPerson.setShare_wechat_number(item.getString("share_wechat_number"));
                                        contactPerson.setShare_wechat_qrcode(item.getString("share_wechat_qrcode"));
                                        mActivity.setContactPerson(contactPerson);
                                    }
                                    itemData.add(mActivity);
                                }
                                MinePackageAdapter adapter = new MinePackageAdapter(getContext(),itemData);
                                id_rv_activity_meal.setAdapter(adapter);
                            }else{
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rv_activity_meal.setVisibility(View.GONE);
                            }
                            // Runs on both the empty and non-empty paths, so the spinner stops
                            // whenever the body parses.
                            id_srl_activity_meal.setRefreshing(false);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     *  我参与的活动
     */
    private void initParticipateEvents(String type) {
        // Loads joined activities in one request; type becomes is_task_activity and category_id
        // becomes activity_type.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/actives/join?group_id=" + SharedPreferencesUtil.getMechanismId(getContext()) + "&is_task_activity="+type+"&activity_type=" + category_id, params,
                        new MyBaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("--  我参与的活动接口---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  我参与的活动接口---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    if (array != null && array.length() > 0){
                                        // A new list is created per load, so event positions from
                                        // EventBus refer to the rows of the latest load.
                                        activityData = new ArrayList<>();
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rv_activity_meal.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            MyCourse mActivity = new MyCourse();
                                            mActivity.setId(object.getString("id"));
                                            mActivity.setTitle(object.getString("title"));
                                            mActivity.setTeacher_id(object.getString("teacher_id"));
                                            mActivity.setCover(object.getString("thumb"));
                                            mActivity.setContent(object.getString("content"));
                                            mActivity.setIs_charge(object.getString("is_charge"));
                                            mActivity.setStudent_name(object.getString("name"));
                                            mActivity.setStudent_phone(object.getString("mobile"));
                                            mActivity.setNormal_price(object.getString("normal_price"));
                                            mActivity.setVip_price(object.getString("vip_price"));
                                            mActivity.setShare_url(object.getString("share_url"));
                                            // The optString fields may be absent and default to
                                            // ""; fields read with getString, like the deposit and
                                            // delivery fields below, are required for every row.
                                            mActivity.setStart_time(object.optString("start_time"));
                                            mActivity.setEnd_time(object.optString("end_time"));
                                            mActivity.setPrice(object.optString("price"));
                                            mActivity.setTime_limit(object.optString("time_limit"));
                                            mActivity.setIs_check(object.optString("is_check"));
                                            mActivity.setIs_overdue(object.optString("is_overdue"));
                                            mActivity.setOrder_sn(object.optString("order_sn"));
                                            mActivity.setJoin_activity_id(object.optString("order_id"));
                                            mActivity.setIs_commented(object.optString("is_commented"));
                                            mActivity.setBuy_num(object.optString("buy_num"));
                                            mActivity.setIs_deposit(object.getString("is_deposit"));
                                            mActivity.setDeposit_type(object.getString("deposit_type"));
                                            mActivity.setDelivery_area_status(object.getString("delivery_area_status"));
                                            mActivity.setDelivery_area_button(object.getString("delivery_area_button"));
                                            mActivity.setActivity_version(object.optString("activity_version"));//活动版本
                                            // Each joined user becomes "name  mobile", with two
                                            // spaces between name and mobile.
                                            JSONArray array1 = object.optJSONArray("join_user_details");
                                            if (array1 != null && array1.length() > 0){
                                                List<String> join_user = new ArrayList<>();
                                                for (int j = 0; j < array1.length(); j++) {
                                                    JSONObject object1 = array1.optJSONObject(j);
                                                    join_user.add(object1.getString("name") + "  " + object1.getString("mobile"));
                                                }
                                                mActivity.setJoin_user(join_user);
                                            }
                                            JSONObject object2 = object.optJSONObject("material");
                                            if (object2 != null){
                                                mActivity.setMaterial_title(object2.getString("title"));
                                                mActivity.setMaterial_type(object2.getString("type"));
                                            }
                                            // activity_class and stage must be present, but their
                                            // fields are read only when the object has more than
                                            // one key. Example: an object holding only an id
                                            // (length 1) is skipped.
                                            JSONObject activity_class = object.getJSONObject("activity_class");
                                            if (activity_class.length() > 1){
                                                mActivity.setActivity_class_name(activity_class.getString("class_name"));
                                                mActivity.setActivity_id(activity_class.getString("id"));
                                            }
                                            JSONObject stage = object.getJSONObject("stage");
                                            if (stage.length() > 1){
                                                mActivity.setStage_id(stage.optString("stage_id"));
                                                mActivity.setStage(stage.optString("stage"));
                                                mActivity.setStage_start_time(stage.optString("start_time"));
                                                mActivity.setStage_end_time(stage.optString("end_time"));
                                            }
                                            JSONObject contact_person = object.optJSONObject("contact_person");
                                            if (contact_person != null){
                                                ContactPerson contactPerson = new ContactPerson();
                                                contactPerson.setMechanism_status(contact_person.getInt("mechanism_status"));
                                                contactPerson.setShare_status(contact_person.getInt("share_status"));
                                                contactPerson.setWechat_group_status(contact_person.getInt("wechat_group_status"));
                                                contactPerson.setMechanism_wechat_number(contact_person.getString("mechanism_wechat_number"));
                                                contactPerson.setMechanism_mobile(contact_person.getString("mechanism_mobile"));
                                                contactPerson.setMechanism_qrcode(contact_person.getString("mechanism_qrcode"));
                                                contactPerson.setWechat_group_name(contact_person.getString("wechat_group_name"));
                                                contactPerson.setWechat_group_qrcode(contact_person.getString("wechat_group_qrcode"));
                                                contactPerson.setShare_wechat_number(contact_person.getString("share_wechat_number"));
                                                contactPerson.setShare_wechat_qrcode(contact_person.getString("share_wechat_qrcode"));
                                                mActivity.setContactPerson(contactPerson);
                                            }
                                            activityData.add(mActivity);
                                        }
                                        // The adapter gets this fragment along with activityData,
                                        // so rows and EventBus updates share one list.
                                        activityAdapter = new PracticeActivityAdapter(getContext(),activityData,MyAllCourseFragment.this);
                                        id_rv_activity_meal.setAdapter(activityAdapter);
                                    }
                                    // An empty array leaves the previous adapter and visibility as
                                    // they were; only the spinner stops.
                                    id_srl_activity_meal.setRefreshing(false);
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 二维码看板
     */
    public void initQrcodeBoard(String url) {
        //二维码弹窗
        id_view_participate_events_qrcode.setVisibility(View.VISIBLE);
        // The overlay fades in while the card slides down, both over 700 ms.
        YoYo.with(Techniques.FadeIn).duration(700).playOn(id_view_participate_events_qrcode);
        YoYo.with(Techniques.FadeInDown).duration(700).playOn(id_fl_qr_code_pqr);
        // The logo is loaded without disk caching and resized to 160 by 210.
        Glide.with(getContext()).load(SharedPreferencesUtil.getMechanismsLogo(getContext())).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).override(160,210)).into(id_riv_avatar_peq);
        id_tv_nickname_peq.setText(SharedPreferencesUtil.getMechanismsName(getContext()));
        // The current time in milliseconds makes each QR file name unique under the app's file
        // root.
        String path = AppUtils.getFileRoot(getContext()) + File.separator +"pe_"+System.currentTimeMillis()+".jpg";
        // QR generation runs on a new thread, and the bitmap is decoded and set on the UI thread
        // only after createQRImage reports success.
        new Thread(() -> {
            // Width and height are both 480; the encoded content is the url argument.
            boolean createQRImage = QRCodeUtil.createQRImage(url,480, 480, null,path);
            if (createQRImage) {
                getActivity().runOnUiThread(() -> iv_qrcode_peq.setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /**
     * 我的直播列表
     */
    private void initCourseLives() {
        // Loads one page of lives with the current category (sent as group_id), status and sort.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)//设置路径
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("api/api/center/courses/lives?group_id=" + category_id + "&page=" + page + "&limit=" + limit + "&status=" + status + "&sort=" + sort, params, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("--  我的直播---onError" + e);
                        // A failed request empties the list, stops both refresh and load-more, and
                        // shows the blank page.
                        mAdapter.clear();
                        id_rrv_my_course_list.noMore();
                        id_rrv_my_course_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_my_course_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  我的直播---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject item = jsonObject.getJSONObject("data");
                            // last_page is required; without it the JSONException skips the rest
                            // of the response.
                            countPage = item.getInt("last_page");
                            JSONArray jsonArray = item.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                mDatas = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MyCourse myCourse = new MyCourse();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    myCourse.setId(object.getString("id"));
                                    myCourse.setTitle(object.getString("title"));
                                    myCourse.setViewers(object.optString("viewers"));
                                    myCourse.setPrice(object.getString("price"));
                                    myCourse.setStatus(object.getString("status"));
                                    myCourse.setStart_time(object.getString("start_time"));
                                    // These two values use optInt, so rows without them get 0.
                                    myCourse.setIs_administrator(object.optInt("is_administrator"));
                                    myCourse.setLottery_count(object.optInt("lottery_count"));
                                    JSONObject anchor = object.optJSONObject("anchor");
                                    if (anchor != null && anchor.length() > 0) {
                                        myCourse.setNickname(anchor.getString("nickname"));
                                        myCourse.setAvatar(anchor.getString("avatar"));
                                    }
                                    JSONObject contact_person = object.optJSONObject("contact_person");
                                    if (contact_person != null && contact_person.length() > 0){
                                        ContactPerson contactPerson = new ContactPerson();
                                        contactPerson.setMechanism_status(contact_person.getInt("mechanism_status"));
                                        contactPerson.setShare_status(contact_person.getInt("share_status"));
                                        contactPerson.setWechat_group_status(contact_person.getInt("wechat_group_status"));
                                        contactPerson.setMechanism_wechat_number(contact_person.getString("mechanism_wechat_number"));
                                        contactPerson.setMechanism_mobile(contact_person.getString("mechanism_mobile"));
                                        contactPerson.setMechanism_qrcode(contact_person.getString("mechanism_qrcode"));
                                        contactPerson.setWechat_group_name(contact_person.getString("wechat_group_name"));
                                        contactPerson.setWechat_group_qrcode(contact_person.getString("wechat_group_qrcode"));
                                        contactPerson.setShare_wechat_number(contact_person.getString("share_wechat_number"));
                                        contactPerson.setShare_wechat_qrcode(contact_person.getString("share_wechat_qrcode"));//分享二维码
                                        myCourse.setContactPerson(contactPerson);
                                    }
                                    mDatas.add(myCourse);
                                }
                                // On refresh the old rows are cleared before the new ones are
                                // added; on load-more they are appended.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_my_course_list.dismissSwipeRefresh();//刷新调用
                                } else {
                                    mAdapter.addAll(mDatas);//加载调用
                                }
                            } else {
                                // Unlike the column, appointment, video and task loaders, an empty
                                // page here only swaps visibility; it does not clear the adapter
                                // or call noMore.
                                id_rrv_my_course_list.setVisibility(View.GONE);
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的获赠
     */
    private void initBuyGift() {
        // Loads one page of received gifts for the mechanism, with the same refresh and append
        // handling as the other paged loaders.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/resell-goods/?mechanism_id=" +SharedPreferencesUtil.getMechanismId(getContext()) +"&page=" + page + "&limit=" + limit, params,
                        new MyBaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("--  我的获赠---onError" + e);
                                mAdapter.clear();
                                id_rrv_my_course_list.noMore();
                                id_rrv_my_course_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_course_list.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  我的获赠---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONObject resell_goods = data.getJSONObject("resell_goods");
                                    // The page count is read from the nested resell_goods object,
                                    // not from data.
                                    countPage = resell_goods.getInt("last_page");
                                    JSONArray jsonArray = resell_goods.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                        mDatas = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            MyCourse myCourse = new MyCourse();
                                            myCourse.setId(object.getString("id"));
                                            myCourse.setGoods_id(object.getString("goods_id"));
                                            myCourse.setPrice(object.getString("price"));
                                            myCourse.setNum(object.getInt("num"));
                                            myCourse.setType(object.getString("type"));
                                            myCourse.setIs_expire(object.getInt("is_expire"));
                                            myCourse.setApply_num(object.getInt("apply_num"));
                                            myCourse.setExpire_time(object.getString("expire_time"));
                                            myCourse.setActivity_class_id(object.getString("activity_class_id"));
                                            myCourse.setCreated_at(object.getString("created_at"));
                                            JSONObject json1 = object.optJSONObject("get_lanmu_user_info");
                                            if (json1 != null) {
                                                BuyGiftEntity entity = new BuyGiftEntity();
                                                entity.setId(json1.getString("id"));
                                                entity.setTitle(json1.getString("title"));
                                                myCourse.setGet_lanmu_user_info(entity);
                                            }
                                            JSONObject json2 = object.optJSONObject("get_activity");
                                            if (json2 != null) {
                                                // Checks the raw JSON text of the nested object
                                                // before reading title. Example: {"id":5} lacks
                                                // "title", so only the id is set; the check matches
                                                // the substring anywhere, including inside values.
                                                String get_activity = object.getString("get_activity");
                                                BuyGiftEntity entity = new BuyGiftEntity();
                                                entity.setId(json2.getString("id"));
                                                if (get_activity.contains("title")) {
                                                    entity.setTitle(json2.getString("title"));
                                                }
                                                myCourse.setGet_activity(entity);
                                            }
                                            JSONObject json3 = object.optJSONObject("get_activity_class");
                                            if (json3 != null) {
                                                String get_activity_class = object.getString("get_activity_class");
                                                BuyGiftEntity entity = new BuyGiftEntity();
                                                entity.setId(json3.getString("id"));
                                                // The same text check guards each optional field of
                                                // the activity class.
                                                if (get_activity_class.contains("class_name"))
                                                    entity.setClass_name(json3.getString("class_name"));
                                                if (get_activity_class.contains("normal_price"))
                                                    entity.setNormal_price(json3.getString("normal_price"));
                                                myCourse.setGet_activity_class(entity);
                                            }
                                            JSONObject json4 = object.optJSONObject("get_resell_order");
                                            if (json4 != null) {
                                                BuyGiftEntity entity = new BuyGiftEntity();
                                                entity.setResell_goods_id(json4.getString("resell_goods_id"));
                                                // The member is optional; when present, its id,
                                                // nickname and mobile are required.
                                                if (json4.optJSONObject("get_member") != null) {
                                                    JSONObject json5 = json4.getJSONObject("get_member");
                                                    BuyGiftEntity entity1 = new BuyGiftEntity();
                                                    entity1.setId(json5.getString("id"));
                                                    entity1.setNickname(json5.getString("nickname"));
                                                    entity1.setMobile(json5.getString("mobile"));
                                                    entity.setGet_member(entity1);
                                                }
                                                myCourse.setGet_resell_order(entity);
                                            }
                                            mDatas.add(myCourse);
                                        }
                                        if (isRefresh) {
                                            mAdapter.clear();
                                            mAdapter.addAll(mDatas);
                                            id_rrv_my_course_list.dismissSwipeRefresh();
                                        } else {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        id_rrv_my_course_list.setVisibility(View.GONE);
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的专栏列表
     */
    private void initColumnCourse() {
        // Loads one page of columns with the current status, sort and category_id.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)//设置路径
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/center/courses/columns?page=" + page + "&limit=" + limit + "&status=" + status + "&sort=" + sort+"&category_id="+category_id, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("--  我的专栏---onError" + e);
                                mAdapter.clear();
                                id_rrv_my_course_list.noMore();
                                id_rrv_my_course_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_course_list.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  我的专栏---onNext" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject item = jsonObject.getJSONObject("data");
                                    // last_page becomes countPage, which load-more compares with
                                    // page.
                                    countPage = item.getInt("last_page");
                                    JSONArray jsonArray = item.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                        mDatas = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            MyCourse myCourse = new MyCourse();
                                            // completed and online_class_expire are required on
                                            // every row.
                                            myCourse.setCompleted(object.getString("completed"));
                                            myCourse.setOnline_class_expire(object.getString("online_class_expire"));
                                            JSONObject teacher = object.optJSONObject("teacher");
                                            myCourse.setUid(teacher.getString("uid"));
                                            myCourse.setNickname(teacher.getString("nickname"));
                                            myCourse.setAvatar(teacher.getString("avatar"));
                                            // teacherConfig is required, but its fields use optInt
                                            // and optString, which default to 0 and "".
                                            JSONObject teacherConfig = object.getJSONObject("teacherConfig");
                                            myCourse.setVideo_num(teacherConfig.optInt("video_num"));
                                            myCourse.setStatus(teacherConfig.optString("status"));
                                            myCourse.setCategory_name(teacherConfig.optString("category_name"));
                                            myCourse.setCompleted_num(teacherConfig.optInt("completed_num"));
                                            JSONObject material = object.optJSONObject("material");
                                            if (material != null && material.length() > 0){
                                                myCourse.setMaterial_title(material.getString("title"));
                                                myCourse.setMaterial_type(material.getString("type"));
                                            }
                                            mDatas.add(myCourse);
                                        }
                                        if (isRefresh) {
                                            mAdapter.clear();
                                            mAdapter.addAll(mDatas);
                                            id_rrv_my_course_list.dismissSwipeRefresh();
                                        } else {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        // An empty page clears the rows and stops paging. Example:
                                        // switching the status to "completed" when none exist
                                        // empties the list and shows the blank page.
                                        mAdapter.clear();
                                        id_rrv_my_course_list.noMore();
                                        id_rrv_my_course_list.dismissSwipeRefresh();
                                        id_rrv_my_course_list.setVisibility(View.GONE);
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的约见列表
     */
    private void initAppointCourse(int is_expert) {
        // The parameter receives opt_expert_tag from initAuthAppoint: 1 selects the expert path
        // and 0 the user path.
        String type = null;
        if (is_expert == 1){
            type = "expert";
        }else if (is_expert == 0){
            type = "user";
        }

        // Loads one page of appointments for that identity with the current status and
        // category_id; no sort is sent.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)//设置路径
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/appoint/"+type+"/loggor?page=" + page + "&limit=" + limit + "&status=" + status+"&category_id="+category_id, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("--  我的约见---onError" + e);
                                mAdapter.clear();
                                id_rrv_my_course_list.noMore();
                                id_rrv_my_course_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_course_list.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  我的约见---onNext" + result);

                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject item = jsonObject.getJSONObject("data");
                                    countPage = item.getInt("last_page");
                                    JSONArray jsonArray = item.optJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                        mDatas = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            MyCourse myCourse = new MyCourse();
                                            myCourse.setAppoint_id(object.getString("appoint_id"));
                                            myCourse.setPortrait(object.getString("portrait"));
                                            myCourse.setTitle(object.getString("title"));
                                            myCourse.setStarted_at(object.getString("started_at"));
                                            myCourse.setCreated_at(object.getString("created_at"));

                                            JSONObject describe = object.optJSONObject("describe");
                                            if (describe != null && describe.length() > 0){
                                                myCourse.setContent(describe.getString("content"));
                                                JSONArray images = describe.optJSONArray("images");
                                                // Only the number of images is kept, as a string.
                                                // Example: three images give "3".
                                                myCourse.setImages("" + images.length());
                                            }

                                            myCourse.setTopic_id(object.getString("topic_id"));
                                            myCourse.setPrice(object.getString("price"));
                                            myCourse.setTime(object.getString("time"));
                                            myCourse.setWechat(object.optString("wechat"));
                                            myCourse.setTelphone(object.getString("telphone"));
                                            myCourse.setService_wechat(object.getString("service_wechat"));
                                            myCourse.setService_telphone(object.getString("service_telphone"));
                                            myCourse.setTopic_way(object.getString("topic_way"));
                                            myCourse.setNick_name(object.getString("nick_name"));
                                            myCourse.setLoggor_id(object.getString("loggor_id"));
                                            // Each row records the identity it was loaded with, so
                                            // the adapter can tell expert rows from student rows.
                                            myCourse.setIs_expert(is_expert);//是否是专家标识
                                            myCourse.setStatus(object.getString("status"));
                                            myCourse.setAppraise_status(object.optInt("appraise_status"));//学员评价状态
                                            // The expert's reply evaluation status is read only in
                                            // expert mode.
                                            if (is_expert == 1){//专家评价状态
                                                myCourse.setReply_appraise_status(object.optInt("reply_appraise_status"));
                                            }
                                            mDatas.add(myCourse);
                                        }
                                        // Refresh replaces the rows and stops the spinner;
                                        // load-more appends.
                                        if (isRefresh) {
                                            mAdapter.clear();
                                            mAdapter.addAll(mDatas);
                                            id_rrv_my_course_list.dismissSwipeRefresh();
                                        } else {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        // An empty page clears the list, so switching identity to
                                        // one with no appointments shows the blank page.
                                        mAdapter.clear();
                                        id_rrv_my_course_list.noMore();
                                        id_rrv_my_course_list.dismissSwipeRefresh();
                                        id_rrv_my_course_list.setVisibility(View.GONE);
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的视频列表
     */
    private void initVideoOrders() {
        // Loads one page of bought videos for the mechanism, from SERVER_PATH, with the current
        // status and sort.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/orders/buy/1?page=" + page + "&limit=" + limit + "&group_id=" + SharedPreferencesUtil.getMechanismId(getContext()) + "&status=" + status + "&sort=" + sort, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("--  我的视频---onError" + e);
                                mAdapter.clear();
                                id_rrv_my_course_list.noMore();
                                id_rrv_my_course_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_course_list.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("--  我的视频---onNext" + result);

                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject itemData = jsonObject.getJSONObject("data");
                                    // This endpoint uses pageCount and item, where the
                                    // SERVER_PATH_I lists use last_page and data.
                                    countPage = itemData.getInt("pageCount");
                                    JSONArray jsonArray = itemData.optJSONArray("item");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                        mDatas = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            MyCourse myCourse = new MyCourse();
                                            myCourse.setOrder_sn(object.getString("order_sn"));
                                            myCourse.setUid(object.getString("uid"));
                                            myCourse.setVideo_id(object.getString("video_id"));
                                            myCourse.setAuthor_id(object.getString("author_id"));
                                            myCourse.setTitle(object.getString("title"));
                                            myCourse.setCover(object.getString("cover"));
                                            myCourse.setPrice(object.getString("price"));
                                            myCourse.setStatus(object.getString("status"));
                                            myCourse.setReward_type(object.getString("reward_type"));
                                            myCourse.setCreate_time(object.getString("create_time"));
                                            myCourse.setDuration(object.optString("duration"));
                                            myCourse.setProgress(object.optString("progress"));
                                            JSONObject json = object.optJSONObject("author");
                                            if (json != null){
                                                String id = json.getString("id");
                                                String nickname = json.getString("nickname");
                                                String avatar = json.getString("avatar");
                                                // When author is present, its id replaces the
                                                // order's uid, so uid ends up holding the author's
                                                // id.
                                                myCourse.setUid(id);
                                                myCourse.setNickname(nickname);
                                                myCourse.setAvatar(avatar);
                                            }
                                            mDatas.add(myCourse);
                                        }
                                        if (isRefresh) {
                                            mAdapter.clear();
                                            mAdapter.addAll(mDatas);
                                            id_rrv_my_course_list.dismissSwipeRefresh();
                                        } else {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        mAdapter.clear();
                                        id_rrv_my_course_list.noMore();
                                        id_rrv_my_course_list.dismissSwipeRefresh();
                                        id_rrv_my_course_list.setVisibility(View.GONE);
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 我的任务---列表
     */
    private void initMyTask() {
        // Loads one page of the user's tasks for the mechanism; category_id is sent as tag_id.
        Map<String, Object> params = new HashMap<>();
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH)//设置路径
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/task-users/" + SharedPreferencesUtil.getMechanismId(getContext()) + "?page=" + page + "&limit=" + limit + "&status=" + status + "&sort=" + sort+"&tag_id="+category_id, params,
                        new BaseSubscriber<ResponseBody>(getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("DEVTAG", "我参与的作业onError－－－");
                                mAdapter.clear();
                                id_rrv_my_course_list.noMore();
                                id_rrv_my_course_list.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_my_course_list.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    LogUtils.e("DEVTAG", " 我参与的作业－－－" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // mDatas is created before the empty check, so an empty page
                                    // leaves it as an empty list.
                                    mDatas = new ArrayList<>();
                                    JSONObject itemData = jsonObject.getJSONObject("data");
                                    countPage = itemData.getInt("pageCount");
                                    JSONArray jsonArray = itemData.optJSONArray("item");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        id_utils_blank_page.setVisibility(View.GONE);
                                        id_rrv_my_course_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            MyCourse myCourse = new MyCourse();
                                            myCourse.setTask_id(object.getString("task_id"));
                                            myCourse.setTask_num(object.getString("task_num"));
                                            // The task object is required and supplies the title,
                                            // type, barrier count and cover.
                                            JSONObject json = object.getJSONObject("task");
                                            myCourse.setTitle(json.getString("title"));
                                            myCourse.setType(json.getString("type"));
                                            myCourse.setBarrier_num(json.getString("barrier_num"));
                                            myCourse.setCover(json.getString("cover"));
                                            myCourse.setIs_expired(object.getString("is_expired"));
                                            myCourse.setCount(object.getString("count"));
                                            myCourse.setOld_day(object.getString("old_day"));
                                            myCourse.setTask_group_id(object.getString("task_group_id"));
                                            myCourse.setCurrent_barrier(object.getString("current_barrier"));
                                            mDatas.add(myCourse);
                                        }
                                        if (isRefresh) {
                                            mAdapter.clear();
                                            mAdapter.addAll(mDatas);
                                            id_rrv_my_course_list.dismissSwipeRefresh();
                                        } else {
                                            mAdapter.addAll(mDatas);
                                        }
                                    } else {
                                        // An empty page clears the rows, stops paging and shows
                                        // the blank page.
                                        mAdapter.clear();
                                        id_rrv_my_course_list.noMore();
                                        id_rrv_my_course_list.dismissSwipeRefresh();
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                        id_rrv_my_course_list.setVisibility(View.GONE);
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * 状态/排序筛选弹窗
     */
    public void showAllStatesPopup(List<FunctionButtonData> sortList, CheckBox textView, String key) {
        // Picks the remembered row index for this popup, so reopening it highlights the earlier
        // choice.
        int Some_state;
        if (key.equals("lately")){
            Some_state = lately;
        }else {
            Some_state = state;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_course_all_states, null);
        // Focusable, so a touch outside dismisses it, which runs the dismiss listener below.
        PopupWindow window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View id_view_utils_gray = inflate.findViewById(R.id.id_view_utils_gray);
        LinearLayout id_ll_all_states = (LinearLayout) inflate.findViewById(R.id.id_ll_all_states);
        id_ll_all_states.removeAllViews();
        for (int i = 0; i < sortList.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_course_all_states, null);
            TextView id_tv_states_title = (TextView) itemView.findViewById(R.id.id_tv_states_title);
            ImageView id_iv_states_select = (ImageView) itemView.findViewById(R.id.id_iv_states_select);
            // Only the row whose index matches the remembered one is coloured and ticked.
            if (Some_state == i){
                id_tv_states_title.setTextColor(getResources().getColor(R.color.blue1176FF));
                id_iv_states_select.setVisibility(View.VISIBLE);
            }else {
                id_tv_states_title.setTextColor(getResources().getColor(R.color.color_333333));
                id_iv_states_select.setVisibility(View.GONE);
            }

            String title = sortList.get(i).getTitle();
             id_tv_states_title.setText(title);
             // The index is copied into an effectively final local so the listener can capture it.
             int finalI = i;
             itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View v) {
                    // Example: choosing row 1 in the column status popup sets state = 1, status =
                    // "completed", and shows "已学完" on the checkbox.
                    if (key.equals("lately")){
                        id_cb_course_status.setText(title);
                        lately = finalI;
                        sort = sortList.get(finalI).getSelect();
                    }else {
                        id_cb_course_sort.setText(title);
                        state = finalI;
                        status = sortList.get(finalI).getSelect();
                    }
                    // The reload starts at page 1 and replaces the rows.
                    isRefresh = true;
                    page = 1;
                    // The parameter key shadows the field, so the fragment's key is named
                    // explicitly here.
                    initRefreshLoad(MyAllCourseFragment.this.key);
                    window.dismiss();
                 }
             });
            id_ll_all_states.addView(itemView);
        }
        // The gray area below the options also closes the popup.
        id_view_utils_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Closing restores the contact button for columns and for expert appointments, and
        // unchecks the anchor so it does not stay toggled by the tap that opened the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MyAllCourseFragment.this.key.equals("column_order")){
                    id_tv_course_custom.setVisibility(View.VISIBLE);
                }
                if (MyAllCourseFragment.this.key.equals("meet_list") && is_expert == 1){
                    id_tv_course_custom.setVisibility(View.VISIBLE);
                }
                textView.setChecked(false);
            }
        });
        // Shown as a dropdown directly under the checkbox.
        window.showAsDropDown(textView);
    }

    /**
     * 展示更多
     */
    public void showMorePopup(List<FunctionButtonData> listData, TextView textView, String url, String pay_channel, int type) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.pop_contact_custom_view, null);
        ImageView id_iv_arrow = (ImageView) inflate.findViewById(R.id.id_iv_arrow);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout id_ll_function_button_bg_efb = (LinearLayout) inflate.findViewById(R.id.id_ll_function_button_bg_efb);
        View id_view_lines_1_efb = inflate.findViewById(R.id.id_view_lines_1_efb);
        View id_view_lines_2_efb = inflate.findViewById(R.id.id_view_lines_2_efb);
        TextView id_tv_function_button1 = (TextView) inflate.findViewById(R.id.id_tv_function_button1);
        TextView id_tv_function_button2 = (TextView) inflate.findViewById(R.id.id_tv_function_button2);
        TextView id_tv_function_button3 = (TextView) inflate.findViewById(R.id.id_tv_function_button3);

        // Button1 shows the last item. Example with three items: button1 gets index 2, button2
        // index 1, button3 index 0.
        switch (listData.size()){
            case 1:
                id_tv_function_button1.setText(listData.get(0).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.GONE);
                id_tv_function_button3.setVisibility(View.GONE);

                id_view_lines_1_efb.setVisibility(View.GONE);
                id_view_lines_2_efb.setVisibility(View.GONE);
                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 0, listData);
                    popupWindow.dismiss();
                });
                break;
            case 2:
                int type1 = listData.get(1).getType();
                int type2 = listData.get(0).getType();
                // Only the identity pair (item 1 of type 3, item 0 of type 4) gets a selection
                // mark: opt_expert_tag 0 marks button1 (student), any other value marks button2
                // (expert).
                if (type1 == 3 && type2 == 4){//学员、专家身份选项：标记当前选中项
                    if (opt_expert_tag == 0){//用户身份
                        id_tv_function_button1.setTextColor(getResources().getColor(R.color.blue1176FF));
                        Drawable drawable = getResources().getDrawable(R.mipmap.appoint_option_icon);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        id_tv_function_button1.setCompoundDrawables(null, null, drawable, null);
                    }else{//专家身份
                        id_tv_function_button2.setTextColor(getResources().getColor(R.color.blue1176FF));
                        Drawable drawable = getResources().getDrawable(R.mipmap.appoint_option_icon);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        id_tv_function_button2.setCompoundDrawables(null, null, drawable, null);
                    }
                }
                id_tv_function_button1.setText(listData.get(1).getTitle());
                id_tv_function_button2.setText(listData.get(0).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.GONE);
                id_view_lines_1_efb.setVisibility(View.VISIBLE);
                id_view_lines_2_efb.setVisibility(View.GONE);
                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 1, listData);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 0, listData);
                    popupWindow.dismiss();
                });
                break;
            case 3:
                id_tv_function_button1.setText(listData.get(2).getTitle());
                id_tv_function_button2.setText(listData.get(1).getTitle());
                id_tv_function_button3.setText(listData.get(0).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.VISIBLE);
                id_view_lines_1_efb.setVisibility(View.VISIBLE);
                id_view_lines_2_efb.setVisibility(View.VISIBLE);
                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 2, listData);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 1, listData);
                    popupWindow.dismiss();
                });
                id_tv_function_button3.setOnClickListener(v -> {
                    popOnClick(url, pay_channel, 0, listData);
                    popupWindow.dismiss();
                });
                 break;
        }

        // 4 dp converted to pixels with rounding, used for both the shadow radius and the offset.
        // Example: a density of 3.0 gives (int) (12 + 0.5) = 12 px.
        ShadowDrawable.setShadowDrawable(id_ll_function_button_bg_efb,
                1, Color.parseColor("#ffffff"),
                (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                Color.parseColor("#21000000"),
                (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                0, 0);

        // Type 1 places the popup above the anchor. getHeight returns the height given to the
        // constructor, here WRAP_CONTENT (-2), so an anchor at y = 800 gives y = 800 + 2 - 100 =
        // 702.
        if (type == 1){
            int[] location = new int[2];
            textView.getLocationOnScreen( location);
            id_iv_arrow.setVisibility(View.GONE);
            popupWindow.showAtLocation(textView,  0,  location[0],
                   location[1] - popupWindow.getHeight() - 100);
        }else{
            id_iv_arrow.setVisibility(View.VISIBLE);
            // Any other type drops it below the anchor, shifted 100 px left, with the arrow shown.
            popupWindow.showAsDropDown(textView,-100, 0);
        }
    }

    /**
     * A click on one of showMorePopup's buttons (MorePopupClickListener): popOnClick for the item
     * that button shows, then dismiss. The buttons show the list reversed, button1 the last item.
     */
    public void onMorePopupClick(String url, String pay_channel, List listData, PopupWindow popupWindow, View v) {
        // Maps the view to button 1, 2 or 3; any other id counts as button 3.
        int button = v.getId() == R.id.id_tv_function_button1 ? 1 : v.getId() == R.id.id_tv_function_button2 ? 2 : 3;
        // Reversal as in showMorePopup. Example: with two items, button1 gives 2 - 1 = 1 (the last
        // item) and button2 gives 0.
        popOnClick(url, pay_channel, listData.size() - button, listData);
        popupWindow.dismiss();
    }

    /**
     * Acts on the tapped item's type; the first two arguments arrive as showMorePopup's url and
     * pay_channel and are used here as order_sn and activity_id.
     */
    private void popOnClick(String order_sn, String activity_id, int position, List<FunctionButtonData> listData) {
        Intent intent;
        switch (listData.get(position).getType()) {
            case 1://定金明细
                intent = new Intent(getContext(), DepositDetailsActivity.class);
                intent.putExtra("order_sn", order_sn);
                startActivity(intent);
                break;
            case 2://课件
                intent = new Intent(getContext(), CourseWareActivity.class);
                intent.putExtra("type", "activity");
                intent.putExtra("id", activity_id);
                startActivity(intent);
                break;
            // Switching identity resets paging first, so the reload started by initAuthAppoint
            // replaces the rows instead of appending.
            case 3://约见-----我是学员
                isRefresh = true;
                page = 1;
                initAppointOptions("0");
                break;
            case 4://约见-----我是专家
                isRefresh = true;
                page = 1;
                initAppointOptions("1");
                break;
            case 5://活动评价
                String is_commented = listData.get(position).getIs_commented();
                // is_commented must be non-null; "0" opens the publish form with the item's
                // position, and any other value is passed on as the comment id.
                if (is_commented.equals("0")) {
                    TeacherEvents teacherEvents = listData.get(position).getTeacherEvents();
                    intent = new Intent(getContext(), EventsPublishEvaluateActivity.class);
                    intent.putExtra("teacherEvents", teacherEvents);
                    intent.putExtra("position", listData.get(position).getPosition());
                } else {
                    intent = new Intent(getContext(), EventsAllCommentDetailsActivity.class);
                    intent.putExtra("member_nickname", SharedPreferencesUtil.getNickname(getContext()));
                    intent.putExtra("activity_id", activity_id);
                    intent.putExtra("comment_id", is_commented);
                }
                startActivity(intent);
                break;
            case 6://直播奖品记录
                intent = new Intent(getContext(), LiveLotteryMyPrizeActivity.class);
                intent.putExtra("live_id", activity_id);
                startActivity(intent);
                break;
            case 7://邀请列表
                // Passes both ids and the item's avatar to AppUtils.initIntentInvitationList.
                AppUtils.initIntentInvitationList(getContext(),activity_id,order_sn,listData.get(position).getAvatar());
                break;
        }
    }

    /**
     * 约见选择 专家、学员
     * @param opt_expert_tag "1" 专家，"0" 学员
     */
    private void initAppointOptions(String opt_expert_tag) {
        // Sends the chosen identity; on code 200 initAuthAppoint reloads the identity, updates the
        // button and reloads the list, while any other code or a failure changes nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("opt_expert_tag",opt_expert_tag);
        Subscription subscription = new Novate.Builder(getContext())
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/appoint/options", params, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("-- 约见选择身份 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            LogUtils.e("--  约见选择身份---onNext" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            int code = jsonObject.getInt("code");
                            if (code == 200){
                                initAuthAppoint();
                            }
                        } catch (IOException |  JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Layout that BaseFragment inflates for this fragment.
     */
    @Override
    public int getLayoutId(){
        return R.layout.fragment_my_all_course;
    }

    /**
     * 更新约见状态
     *
     * @param myCourse 待评价的约见
     */
    public void initEvaluateItemData(MyCourse myCourse) {
        // Remembers the row whose evaluation state the two refresh methods below change.
        mMyAppointment = myCourse;
    }

    /**
     * Marks the student evaluation of the remembered row as done and redraws the whole list;
     * mMyAppointment must have been set first.
     */
    public void initEvaluateAppointmentRefresh() {
        mMyAppointment.setAppraise_status(1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same as above for the expert's reply evaluation.
     */
    public void initExpertEvaluateAppointmentRefresh() {
        mMyAppointment.setReply_appraise_status(1);
        mAdapter.notifyDataSetChanged();
    }

    // 收到消息，该方法会在主线程中执行，处理相应的任务(主线程中主要处理一些简单任务)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPersonInfoState(PublishEvaluateEvent event) {
        // The event's position indexes activityData, so this needs the activity list to have been
        // loaded by initParticipateEvents. Only the shown tab, which opened the evaluation form
        // from a row or its popup, handles it; the hidden tabs keep their rows.
        if (isHidden()) {
            return;
        }
        // getPos must be a valid index into the current activityData.
        activityData.get(event.getPos()).setIs_commented("1");
        activityAdapter.notifyDataSetChanged();
    }

    /**
     *  Fragment 页面 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (id_wv_more_equity != null) {
            // The WebView is first emptied and its history cleared, then detached from its parent
            // before destroy, because destroy is meant for a view that is no longer attached.
            id_wv_more_equity.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            id_wv_more_equity.clearHistory();
            ((ViewGroup) id_wv_more_equity.getParent()).removeView(id_wv_more_equity);
            id_wv_more_equity.destroy();
            // Nulling the field makes the check above skip this block if onDestroyView runs again.
            id_wv_more_equity = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, pairing with the register call in initView, so no events
        // reach a destroyed fragment.
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
