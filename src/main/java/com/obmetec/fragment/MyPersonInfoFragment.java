/*
 * Shows the signed-in user's personal center: a profile header, points, wallet, coupons, a panel
 * for unfinished batch payments, an unread-message banner and a list of menu groups.
 * initRefreshData and initPaymentBatch each send a GET through Novate, parse the JSON reply by
 * hand and write the values into the bound views. Both run when the view is created, on
 * pull-to-refresh and on a PersonInfoEvent, while a PersonRefreshEvent reruns only the profile
 * load. The profile load also saves user id, nickname, avatar and wallet in SharedPreferences, and
 * the click handler later reads that saved id. The swipe spinner is started in
 * initOnRefreshListener and stopped by initRefreshData or by the listener's own offline check.
 */
package com.obmetec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jpeng.jptabbar.JPTabBar;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.event.PersonRefreshEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.WalletBranchDialog;
import com.obmetec.view.find.ContactsDetailsActivity;
import com.obmetec.view.find.WalletEditionTwoActivity;
import com.obmetec.view.personal.IntegralActivity;
import com.obmetec.view.personal.MyBatchListActivity;
import com.obmetec.view.personal.MyCustomerServiceActivity;
import com.obmetec.view.personal.MyRelativesActivity;
import com.obmetec.view.personal.MySettingActivity;
import com.obmetec.view.personal.OwnCouponListActivity;
import com.obmetec.view.personal.adapter.MyPersonAreaAdapter;
import com.obmetec.view.personal.bean.MemberMechanism;
import com.obmetec.view.personal.bean.PersonInfoTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so every view handed to setOnClickListener in initView
 * ends up in onClick and passes its login check.
 */
public class MyPersonInfoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_rl_integral_person)
    RelativeLayout id_rl_integral_person;//积分
    @BindView(R.id.id_tv_integral_title)
    TextView id_tv_integral_title;//积分名字
    @BindView(R.id.id_ll_wallet_person)
    LinearLayout id_ll_wallet_person;//钱包
    @BindView(R.id.id_ll_coupon_person)
    LinearLayout id_ll_coupon_person;//优惠券
    @BindView(R.id.id_iv_customer_service)
    ImageView id_iv_customer_service;//客服
    @BindView(R.id.id_riv_avatar_person)
    RoundImageView id_riv_avatar_person;//头像
    @BindView(R.id.id_tv_person_name)
    TextView id_tv_person_name;//昵称
    @BindView(R.id.id_tv_person_phone)
    TextView id_tv_person_phone;//手机号
    @BindView(R.id.tv_person_integral)
    TextView tv_person_integral;//积分
    @BindView(R.id.tv_person_wallet)
    TextView tv_person_wallet;//钱包
    @BindView(R.id.tv_person_coupon)
    TextView tv_person_coupon;//优惠券数量
    @BindView(R.id.id_rv_personal_list_tab)
    RecyclerView id_rv_personal_list_tab;
    @BindView(R.id.id_tv_person_setting)
    TextView id_tv_person_setting;
    @BindView(R.id.id_srl_my_person)
    SwipeRefreshLayout id_srl_my_person;
    @BindView(R.id.id_rl_partial_payment)
    RelativeLayout id_rl_partial_payment;
    //分批付款
    @BindView(R.id.id_tv_partial_number)
    TextView id_tv_partial_number;
    @BindView(R.id.id_tv_partial_time)
    TextView id_tv_partial_time;
    @BindView(R.id.id_tv_partial_detail)
    TextView id_tv_partial_detail;
    //个人主页
    @BindView(R.id.id_tv_my_home_page)
    TextView id_tv_my_home_page;
    @BindView(R.id.id_tv_mine_relatives)
    TextView id_tv_mine_relatives;//亲友
    @BindView(R.id.id_rl_mine_message)
    RelativeLayout id_rl_mine_message;//未读消息
    @BindView(R.id.id_tv_unread_message)
    TextView id_tv_unread_message;//未读消息
    @BindView(R.id.id_nlv_person_view)
    NestedScrollView id_nlv_person_view;
    /**
     * Menu groups from the last profile reply that had a non-empty tab array. Each such reply
     * replaces the whole list rather than adding to it.
     */
    private List<PersonInfoTab> mData;
    /**
     * Application context set in initView. It is used for network checks, preferences, requests
     * and Glide, so avatar loads are tied to the application rather than to this fragment.
     */
    private Context mContext;
    /**
     * Main activity's tab bar, assigned only when initView finds a host activity. The
     * unread-message case in onClick uses it to switch tabs.
     */
    private JPTabBar mMainTabb;
    /**
     * Popup from the most recent initVipExpandPop call. Its "know" button dismisses it only while
     * it is showing.
     */
    private PopupWindow vipExpandPop;
    /**
     * Filled from the agent and mechanism_config objects of the profile reply and passed to
     * MyPersonAreaAdapter. A reply without those objects keeps the earlier values, and they are
     * null before the first reply.
     */
    private String id, agent_config_id, center_menu_color;

    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound above, since the bound fields are used without
        // null checks, apart from initUnreadData.
        return R.layout.fragment_my_person_info;
    }

    @Override
    protected void initView(View view) {
        // The application instance is used instead of the activity, so later requests and
        // preference reads do not depend on the fragment still being attached.
        mContext = XlzApplication.getInstance();
        id_rl_integral_person.setOnClickListener(this);
        id_ll_coupon_person.setOnClickListener(this);
        id_ll_wallet_person.setOnClickListener(this);
        id_iv_customer_service.setOnClickListener(this);
        id_rl_partial_payment.setOnClickListener(this);
        id_riv_avatar_person.setOnClickListener(this);
        id_tv_person_name.setOnClickListener(this);
        id_tv_person_phone.setOnClickListener(this);
        id_tv_my_home_page.setOnClickListener(this);
        id_tv_mine_relatives.setOnClickListener(this);
        id_rl_mine_message.setOnClickListener(this);
        // This cast requires the host to be MainActivity. If there is no activity yet, mMainTabb
        // stays null.
        if (getActivity()!=null)
            mMainTabb = ((MainActivity) getActivity()).getTabb();
        // The layout manager is set here so that any adapter set later by initRefreshData can lay
        // out rows at once.
        id_rv_personal_list_tab.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener setup turns the spinner on first. initRefreshData turns it off, not
        // initPaymentBatch.
        initOnRefreshListener();
        initRefreshData();
        initPaymentBatch();
    }

    /**
     * 未完成的分批付款
     */
    private void initPaymentBatch() {
        // When offline this returns without a request, so the batch-payment panel keeps whatever
        // visibility it already had.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) return;
        HashMap<String, Object> maps = new HashMap<>();
        // Without a saved token no request is sent. The empty parameter map means the endpoint is
        // called with headers only, and the cache is turned off so each call reaches the server.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            new Novate.Builder(mContext)
                    .addParameters(maps)
                            .baseUrl(RequestPath.SERVER_PATH_I)
                            .addCache(false)
                            .addHeader(AppUtils.getHeader(mContext))
                            .addLog(false)
                            .build()
                            .get("/api/api/payment/batch/unfinish", maps, new BaseSubscriber<ResponseBody>(getActivity()) {
                                @Override
                                public void onError(com.tamic.novate.Throwable e) {
                                    LogUtils.e("--  未完成的分批付款---onError" + e);
                                }

                                @Override
                                public void onNext(ResponseBody o) {
                                    try {
                                        String json = new String(o.bytes());
                                        LogUtils.e("--  未完成的分批付款---onNext" + json);
                                        JSONObject object = new JSONObject(json);
                                        JSONObject data = object.optJSONObject("data");
                                        // An absent or empty data object leaves the panel exactly
                                        // as it was. A missing underway, overdue, recently_date or
                                        // overdue_day key throws a JSONException, which is caught
                                        // below and also leaves the panel unchanged.
                                        if (data != null && data.length() > 0) {
                                            final int underway = data.getInt("underway");
                                            final int overdue = data.getInt("overdue");
                                            final String recently_date = data.getString("recently_date");
                                            final String overdue_day = data.getString("overdue_day");
                                            // The panel is shown only when at least one batch
                                            // order is pending or overdue. Otherwise it is hidden,
                                            // so paying everything off removes it on the next
                                            // refresh.
                                            if (underway > 0 || overdue > 0) {
                                                id_rl_partial_payment.setVisibility(View.VISIBLE);
                                                // Overdue orders take priority. For example,
                                                // underway 3 and overdue 2 with overdue_day "5"
                                                // gives "您还有  2  笔分批付款订单已逾期" and "已逾期  5  天" in red,
                                                // and the underway count is not shown.
                                                if (overdue > 0) {
                                                    id_tv_partial_number.setText("您还有  " + overdue + "  笔分批付款订单已逾期");
                                                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.red_DC2B2B));
                                                    id_tv_partial_time.setText("已逾期  " + overdue_day + "  天");
                                                    id_tv_partial_detail.setText("查看详情");
                                                } else {
                                                    id_tv_partial_number.setText("您还有  " + underway + "  笔分批付款订单未付清");
                                                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.brown4F443C));
                                                    // A JSON null read with getString becomes the text
                                                    // "null", so that string is rejected as well as an
                                                    // empty one, and the due-date line is blanked.
                                                    if (!TextUtils.isEmpty(recently_date) && !recently_date.equals("null"))
                                                        id_tv_partial_time.setText("需于 " + recently_date + " 前付清");
                                                    else id_tv_partial_time.setText("");
                                                    id_tv_partial_detail.setText("继续支付");
                                                }
                                            } else id_rl_partial_payment.setVisibility(View.GONE);
                                        }
                                    } catch (IOException | JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }
    }

    /**
     * 下拉刷新
     */
    private void initOnRefreshListener() {
        // The spinner is started by hand because the first load happens without a swipe gesture.
        id_srl_my_person.setRefreshing(true);
        id_srl_my_person.setColorSchemeResources(R.color.yellowFF7A2E, R.color.yellowFF7A2E, R.color.yellowFF7A2E);
        id_srl_my_person.setOnRefreshListener(() -> {
            // A refresh started while offline shows an error toast and stops the spinner here.
            // initRefreshData would also stop it, but without the toast.
            if (!NetStatusUtil.isNetworkAvailable(getActivity())) {
                ToastUtil.showCustomToast(getActivity(), R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
                id_srl_my_person.setRefreshing(false);
                return;
            }
            // Profile and batch data are reloaded together. Only the profile request controls when
            // the spinner stops.
            initRefreshData();
            initPaymentBatch();
        });
    }

    /**
     * 获取个人数据刷新
     */
    public void initRefreshData() {
        // Every exit from this method that skips parsing stops the spinner: offline here, no token
        // in the else branch at the end, and onError in the subscriber.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) {
            id_srl_my_person.setRefreshing(false);
            return;
        }
       if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            HashMap<String, Object> maps = new HashMap<>();
            // The style=order_tidy query is part of the path string, while the map stays empty.
            // The reply is expected to hold user, mechanism_config, agent and tab objects inside
            // data.
            new Novate.Builder(mContext)
                    .addParameters(maps)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addLog(false)
                    .build()
                    .get("/api/api/center/tab/android?style=order_tidy", maps, new BaseSubscriber<ResponseBody>(getActivity()) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  我的 个人数据---onError" + e);
                            id_srl_my_person.setRefreshing(false);
                        }

                        @Override
                        public void onNext(ResponseBody o) {
                            try {
                                String json = new String(o.bytes());
                                LogUtils.e("--  我的 个人数据---onNext" + json);
                                JSONObject object = new JSONObject(json);
                                JSONObject data = object.optJSONObject("data");
                                // When data is missing or empty, nothing on screen changes, but
                                // the spinner is still stopped below.
                                if (data != null && data.length() > 0) {
                                    List<PersonInfoTab> mMyCenterBean = new ArrayList<>();
                                    JSONObject user = data.optJSONObject("user");
                                    // Every user key read here uses getString, so one missing key
                                    // throws and skips all the updates that follow in this reply.
                                    if (user != null && user.length() > 0) {
                                        // This local id is the user's id and hides the field of
                                        // the same name. The field id is set only from the agent
                                        // object further down.
                                        String id = user.getString("id");
                                        String nickname = user.getString("nickname");
                                        String avatar = user.getString("avatar");
                                        String amount = user.getString("amount");
                                        String mobile = user.getString("mobile");
                                        String coupon_num = user.getString("coupon_num");
                                        String integral = user.getString("integral");
                                        String integral_status = user.getString("integral_status");
                                        String integral_name = user.getString("integral_name");
                                        // The id stored here is read back just below and again by
                                        // onClick for the profile page and the copy-ID action.
                                        SharedPreferencesUtil.setUserId(mContext, id);
                                        SharedPreferencesUtil.setNickname(mContext, nickname);
                                        SharedPreferencesUtil.setAvatar(mContext, avatar);
                                        SharedPreferencesUtil.setWallet(mContext, amount);
                                        // The default head picture is shown while the avatar
                                        // loads. DiskCacheStrategy.DATA caches the downloaded
                                        // source bytes.
                                        Glide.with(mContext)
                                                .load(avatar)
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.mipmap.default_head_picture))
                                                .into(id_riv_avatar_person);
                                        id_tv_integral_title.setText(integral_name);
                                        id_tv_person_name.setText(nickname);
                                        // The ID is read back from preferences right after being
                                        // saved, so it equals the id above. For example, mobile M
                                        // and id 42 give "M（ID:42 复制）".
                                        id_tv_person_phone.setText(mobile + "（ID:" + SharedPreferencesUtil.getUserId(mContext) + " 复制）");
                                        tv_person_wallet.setText(amount);
                                        tv_person_coupon.setText(coupon_num);
                                        // Only the exact text "0" hides the points row. Any other
                                        // value, including "null", shows it with the integral
                                        // value.
                                        if (integral_status.equals("0"))
                                            id_rl_integral_person.setVisibility(View.GONE);
                                        else {
                                            tv_person_integral.setText(integral);
                                            id_rl_integral_person.setVisibility(View.VISIBLE);
                                        }
                                        // A non-empty protocols array hands agreement loading to
                                        // AppUtils.initAgentTreaty. Otherwise the shared static
                                        // agreement fields on AppUtils are cleared, so other
                                        // screens that read them find empty strings.
                                        JSONArray protocols = user.optJSONArray("protocols");
                                        if (protocols != null && protocols.length() > 0)
                                            AppUtils.initAgentTreaty(getContext());
                                        else {
                                            AppUtils.content_id = "";
                                            AppUtils.content = "";
                                            AppUtils.name = "";
                                            AppUtils.mine_content_id = "";
                                        }
                                    }
                                    JSONObject mechanismConfig = data.optJSONObject("mechanism_config");
                                    if (mechanismConfig != null && mechanismConfig.length() > 0) {
                                        center_menu_color = mechanismConfig.getString("center_menu_color");
                                    }
                                    JSONObject agent = data.optJSONObject("agent");
                                    if (agent != null && agent.length() > 0) {
                                        id = agent.getString("id");
                                        agent_config_id = agent.getString("agent_config_id");
                                    }
                                    // The adapter is rebuilt only when tab has entries. An empty
                                    // or missing tab array keeps the previous adapter and list on
                                    // screen.
                                    JSONArray tab = data.optJSONArray("tab");
                                    if (tab != null && tab.length() > 0) {
                                        mData = new ArrayList<>();
                                        for (int i = 0; i < tab.length(); i++) {
                                            PersonInfoTab tabData = new PersonInfoTab();
                                            // Each group needs a name and a key. Its optional list
                                            // holds the entries, each with a name, key and icon.
                                            JSONObject object1 = tab.optJSONObject(i);
                                            String name = object1.getString("name");
                                            String key = object1.getString("key");
                                            tabData.setName(name);
                                            tabData.setKey(key);
                                            JSONArray list = object1.optJSONArray("list");
                                            if (list != null && list.length() > 0) {
                                                List<PersonInfoTab> tabList = new ArrayList<>();
                                                for (int j = 0; j < list.length(); j++) {
                                                    PersonInfoTab tabItemData = new PersonInfoTab();
                                                    JSONObject object2 = list.optJSONObject(j);
                                                    String name1 = object2.getString("name");
                                                    String key1 = object2.getString("key");
                                                    String icon = object2.getString("icon");
                                                    tabItemData.setName(name1);
                                                    tabItemData.setKey(key1);
                                                    tabItemData.setIcon(icon);
                                                    // For live_create the info value is compared as
                                                    // text, because an empty info arrives as an array
                                                    // that getString renders as "[]". optJSONObject then
                                                    // returns null for any non-object value, so only an
                                                    // object with content fills live and is_auth.
                                                    if (object2.getString("key").equals("live_create") && !object2.getString("info").equals("[]")) {
                                                        JSONObject info = object2.optJSONObject("info");
                                                        if (info != null && info.length() > 0) {
                                                            tabItemData.setLive(info.getString("live"));
                                                            tabItemData.setIs_auth(info.getString("is_auth"));
                                                        }
                                                    }
                                                    // The adviser and agent_invite entries read
                                                    // jump_type as an int, and adviser also reads a
                                                    // message. A non-numeric jump_type throws and ends
                                                    // the parse.
                                                    if (object2.getString("key").equals("adviser") && object2.optJSONObject("info") != null) {
                                                        JSONObject info = object2.optJSONObject("info");
                                                        if (info != null && info.length() > 0) {
                                                            tabItemData.setJump_type(info.getInt("jump_type"));
                                                            tabItemData.setMsg(info.getString("msg"));
                                                        }
                                                    }
                                                    if (object2.getString("key").equals("agent_invite") && object2.optJSONObject("info") != null) {
                                                        JSONObject info = object2.optJSONObject("info");
                                                        if (info != null && info.length() > 0) {
                                                            tabItemData.setJump_type(info.getInt("jump_type"));
                                                        }
                                                    }
                                                    // For user_relative, the relative flag is copied
                                                    // only when info is a non-empty object.
                                                    if (object2.getString("key").equals("user_relative")) {
                                                        JSONObject info = object2.optJSONObject("info");
                                                        if (info != null && info.length() > 0) {
                                                            tabItemData.setIs_have_relative(info.getString("is_have_relative"));
                                                        }
                                                    }
                                                    tabList.add(tabItemData);
                                                }
                                                tabData.setList(tabList);
                                            }
                                            mData.add(tabData);
                                        }
                                        // A new adapter is built each time rather than updating
                                        // the old one. It receives the group list together with
                                        // the menu color and agent ids gathered from this reply or
                                        // kept from earlier ones.
                                        MyPersonAreaAdapter mPersonAreaAdapter = new MyPersonAreaAdapter(getActivity(), mData, center_menu_color, id, agent_config_id);
                                        id_rv_personal_list_tab.setAdapter(mPersonAreaAdapter);
                                    }
                                }
                                // This runs only when parsing succeeds. A JSONException leaves
                                // the spinner running.
                                id_srl_my_person.setRefreshing(false);
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else id_srl_my_person.setRefreshing(false);
    }

    /**
     * Loads the mechanisms the user has taken part in and, when the list is not empty, opens a
     * WalletBranchDialog with them and the given amount. Entries that are null or empty are
     * skipped, and an empty data array opens no dialog.
     */
    private void initMemberMechanism(String amount) {
        if (!NetStatusUtil.isNetworkAvailable(mContext)) return;
        HashMap<String, Object> maps = new HashMap<>();
        new Novate.Builder(mContext)
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(mContext))
                .addLog(false)
                .build()
                .get("/api/api/member/mechanism", maps, new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我参与过的机构---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        try {
                            String json = new String(o.bytes());
                            LogUtils.e("--  我参与过的机构---onNext" + json);
                            JSONObject obj = new JSONObject(json);
                            JSONArray array = obj.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                List<MemberMechanism> mLists = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    if (object != null && object.length() > 0) {
                                        // This local shadows the mData field. It holds a single
                                        // MemberMechanism, not the tab list.
                                        MemberMechanism mData = new MemberMechanism();
                                        mData.setMechanism_id(object.getString("mechanism_id"));
                                        mData.setName(object.getString("name"));
                                        mLists.add(mData);
                                    }
                                }
                                new WalletBranchDialog(getContext(), mLists, amount).builder().show();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it touches views. It reloads both the profile and the
     * batch-payment data whenever a PersonInfoEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initWeChatEmpowerState(PersonInfoEvent event) {
        LogUtils.e("LIJIE", "我的----" + event.getMessage());
        initRefreshData();
        initPaymentBatch();
    }

    /**
     * Reloads only the profile and menu data. The batch-payment panel keeps its current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initPersonRefreshState(PersonRefreshEvent event) {
        initRefreshData();
    }

    /**
     * The settings text is wired through ButterKnife instead of setOnClickListener, so it opens
     * settings without going through the login check in onClick.
     */
    @OnClick({R.id.id_tv_person_setting})
    public void initSetting() {
        startActivity(new Intent(getContext(), MySettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        // When isNotLoggedIn returns true, the one-key login flow starts and the click is otherwise
        // ignored. Every view registered in initView goes through this gate.
        if (VerificationUtils.isNotLoggedIn(getActivity())) AppUtils.initOneKeyLogin(getActivity(), "");
        else {
            // Each case maps a registered view id to one action. An id with no matching case does
            // nothing.
            switch (v.getId()) {
                case R.id.id_rl_integral_person://积分
                    startActivity(new Intent(getActivity(), IntegralActivity.class));
                    break;
                case R.id.id_ll_wallet_person://钱包
                    startActivity(new Intent(getActivity(), WalletEditionTwoActivity.class));
                    break;
                case R.id.id_iv_customer_service://客服
                    startActivity(new Intent(getActivity(), MyCustomerServiceActivity.class));
                    break;
                case R.id.id_ll_coupon_person://优惠券
                    startActivity(new Intent(getActivity(), OwnCouponListActivity.class));
                    break;
                case R.id.id_rl_partial_payment://分批付款
                    startActivity(new Intent(getActivity(), MyBatchListActivity.class));
                    break;
                // The avatar, nickname and home-page link all open the same profile screen. They
                // pass the user id stored by the last successful profile load, under the extra key
                // "uid".
                case R.id.id_riv_avatar_person://头像
                case R.id.id_tv_person_name://昵称
                case R.id.id_tv_my_home_page://个人主页
                    Intent detailsActivity = new Intent(getActivity(), ContactsDetailsActivity.class);
                    detailsActivity.putExtra("uid", SharedPreferencesUtil.getUserId(mContext));
                    startActivity(detailsActivity);
                    break;
                case R.id.id_tv_person_phone://手机号(ID)
                    // Copies the stored user id, not the phone number, even though the tap target
                    // is the phone line.
                    AppUtils.copy(mContext, SharedPreferencesUtil.getUserId(mContext));
                    ToastUtil.showCustomToast(mContext, "ID复制成功", getResources().getColor(R.color.toast_color_correct));
                    break;
                case R.id.id_tv_mine_relatives://亲友
                    startActivity(new Intent(getActivity(), MyRelativesActivity.class));
                    break;
                case R.id.id_rl_mine_message://未读消息
                    // Switches the main tab bar to index 2 instead of starting a new activity.
                    mMainTabb.setSelectTab(2);
                    break;
            }
        }
    }

    /**
     * Meant to be called from outside the fragment. The null check covers calls made before the
     * views are bound. For example, AppUtils.count 3 shows "您有3条未读消息", and 0 or less hides the
     * banner.
     */
    public void initUnreadData() {
        if (id_rl_mine_message != null) {
            if (AppUtils.count > 0) {
                id_tv_unread_message.setText("您有" + AppUtils.count + "条未读消息");
                id_rl_mine_message.setVisibility(View.VISIBLE);
            } else id_rl_mine_message.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a profile reload and shows the popup at once, so the popup is up before the
     * asynchronous reply arrives.
     */
    public void initVipExpandPop() {
        initRefreshData();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_partner_equity_point, null);
        TextView id_tv_point_know = (TextView) contentView.findViewById(R.id.id_tv_point_know);
        id_tv_point_know.setOnClickListener(view -> {
            if (vipExpandPop != null && vipExpandPop.isShowing())
                vipExpandPop.dismiss();
        });
        // The popup fills the screen and is focusable, so it takes input until it is dismissed. It
        // is anchored to the activity's decor view, and requireNonNull throws if the fragment has
        // no activity.
        vipExpandPop = new PopupWindow (contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        vipExpandPop.showAtLocation(Objects.requireNonNull(getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // After one second the scroll view is scrolled to its bottom. The Handler is bound to the
        // looper of the calling thread, which must be the main thread here.
        new Handler().postDelayed(() -> id_nlv_person_view.fullScroll(NestedScrollView.FOCUS_DOWN), 1000);
    }

    @Override
    public void onStart() {
        // onStart can run many times, so the isRegistered guard stops EventBus from registering
        // twice. Registration happens before super.onStart.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens only in onDestroy, so events posted while the fragment is stopped
        // but not destroyed still reach the handlers above.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
