/*
 * Shows one day of a deposit prize-pool event for an area taken from the launching intent: a
 * header with pool totals, participant avatars and a countdown, above a paged list of participants
 * filtered by check-in state. The date held in the shared field time drives both requests.
 * initDepositPool fills the header and starts the countdown. initHttpData loads list pages into
 * the adapter, whose first row is that header. The filter buttons and the previous/next-day
 * buttons reset page to 1 and reload; stepping days also cancels the countdown timer before the
 * pool reload restarts it. A Timer posts one message per second to a main-thread Handler, which
 * ticks the day/hour/minute/second fields down and redraws them, while the collapsing app bar
 * fades the toolbar icons as it scrolls.
 */
package com.obmetec.view.find;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.SpareBaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.DepositPlayRuleDialog;
import com.obmetec.util.view.EventDepositPoolDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.Action;
import com.obmetec.view.find.adapter.DepositEventListAdapter;
import com.obmetec.view.find.bean.DepositPoolList;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 活动-奖池
 */

public class EventDepositPoolActivity extends SpareBaseActivity implements View.OnClickListener {

    /**
     * Pushed below the status bar by initStatus, together with mToolBar.
     */
    @BindView(R.id.title_layout)
    ViewGroup title_layout;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Pull-to-refresh list; its refresh, load-more and first-load actions are wired in
     * initConfigure, and each of them ends in initHttpData.
     */
    @BindView(R.id.id_rv_deposit_list)
    RefreshRecyclerView id_rrv_deposit_list;
    @BindView(R.id.id_iv_share_event_head)
    ImageView id_iv_share_event_head;
    @BindView(R.id.id_ib_back_event_head)
    ImageButton id_ib_back_event_head;
    /**
     * Background behind the toolbar; its alpha follows the app bar collapse fraction, from 0 when
     * expanded to 1 when collapsed.
     */
    @BindView(R.id.id_view_personal_head_bg)
    View id_view_personal_head_bg;
    /**
     * Shown when a list request returns no rows, a non-200 code or a 404; hidden again when rows
     * arrive.
     */
    @BindView(R.id.id_utils_blank_page)
    TextView id_utils_blank_page;

    /**
     * Countdown cells, rewritten once per second by the Handler from day, hour, min and mSecond.
     */
    @BindView(R.id.id_tv_event_day_pool)
    TextView id_tv_event_day_pool;
    @BindView(R.id.id_tv_event_hour_pool)
    TextView id_tv_event_hour_pool;
    @BindView(R.id.id_tv_event_min_pool)
    TextView id_tv_event_min_pool;
    @BindView(R.id.id_tv_event_second_pool)
    TextView id_tv_event_second_pool;
    //时间
    @BindView(R.id.id_tv_event_date)
    TextView id_tv_event_date;
    //倒计时
    @BindView(R.id.id_ll_time_count)
    LinearLayout id_ll_time_count;
    //立即参加活动
    @BindView(R.id.id_tv_deposit_bonus)
    TextView id_tv_deposit_bonus;

    /**
     * These three act as a manual radio group: onClick checks and bolds the tapped one, clears the
     * other two and sets type.
     */
    private RadioButton id_rb_deposit_all_content;
    private RadioButton id_rb_deposit_punch_clock;
    private RadioButton id_rb_deposit_no_clock;

    /**
     * Row of participant avatars inside the header, rebuilt by initDepositHead.
     */
    private LinearLayout id_ll_deposit_head;

    //查看玩法规则 查看往期数据
    private TextView id_tv_check_play_rule;
    private TextView id_tv_check_past_data;
    //前一天 后一天
    private TextView id_tv_the_day_before;
    private TextView id_tv_the_next_day;

    //奖池累计总金额
    private TextView id_tv_deposit_total;
    private TextView id_tv_deposit_money;
    private TextView id_tv_task_deposit;
    private TextView id_tv_join_people;
    private TextView id_tv_tasked_count;
    private TextView id_tv_extra_money;
    private TextView id_tv_untask_count;
    private TextView id_tv_person_loss;

    /**
     * Read from the pool response and passed to AppUtils.initTaskInfo when the user has already
     * joined.
     */
    private String task_id;
    /**
     * Header view inflated in initView and handed to the adapter, so its widgets scroll as the
     * list's first row.
     */
    private View mTopDepositPool;

    private DepositEventListAdapter mAdapter;
    /**
     * Join and check-in flags from the pool response, kept as strings. is_buy empty or "0" means
     * not joined, and is_tasked "false" means not yet checked in; together they pick the bottom
     * button's text and its action.
     */
    private String is_buy;
    private String is_tasked;

    /**
     * page is the list page to request next and countPage is the last_page reported by the server.
     * isRefresh tells the list callback whether to replace the adapter's rows or append to them.
     */
    private int page = 1;
    private int countPage;
    private boolean isRefresh;

    //0全部 1未打卡 2已打卡
    private String type = "0";
    /**
     * Event bounds from the pool response; the day buttons compare against their date parts, and
     * the past-data dialog receives both.
     */
    private String start_time;
    private String end_time;
    /**
     * Moment being viewed, formatted yyyy-MM-dd HH:mm:ss; only its date part goes into request
     * paths, and initDateList shifts it by whole days.
     */
    public String time;
    private String area_id;

    /**
     * Created fresh by each startRun; cancelled on a day change, when the countdown reaches zero,
     * and in onDestroy.
     */
    public Timer timer;
    /**
     * Remaining countdown split into units; for a positive span, hour starts in 0–23 and min and
     * mSecond in 0–59, and computeTime keeps them there by borrowing.
     */
    private long day, hour, min, mSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Area id from the launching intent; it is a path segment in both requests.
        area_id = getIntent().getStringExtra("area_id");
        // Starting at the current moment makes the first load show today.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Inflated with a null parent, so the list assigns the header's layout params.
        mTopDepositPool = LayoutInflater.from(this).inflate(R.layout.item_deposit_pool_top_header, null);
        id_tv_deposit_total = mTopDepositPool.findViewById(R.id.id_tv_deposit_total);
        id_tv_the_day_before = mTopDepositPool.findViewById(R.id.id_tv_the_day_before);
        id_tv_the_next_day = mTopDepositPool.findViewById(R.id.id_tv_the_next_day);
        id_tv_deposit_money = mTopDepositPool.findViewById(R.id.id_tv_deposit_money);
        id_tv_task_deposit = mTopDepositPool.findViewById(R.id.id_tv_task_deposit);
        id_tv_check_past_data = mTopDepositPool.findViewById(R.id.id_tv_check_past_data);
        id_tv_check_play_rule = mTopDepositPool.findViewById(R.id.id_tv_check_play_rule);
        id_tv_join_people = mTopDepositPool.findViewById(R.id.id_tv_join_people);
        id_ll_deposit_head = mTopDepositPool.findViewById(R.id.id_ll_deposit_head);
        id_tv_tasked_count = mTopDepositPool.findViewById(R.id.id_tv_tasked_count);
        id_tv_extra_money = mTopDepositPool.findViewById(R.id.id_tv_extra_money);
        id_tv_untask_count = mTopDepositPool.findViewById(R.id.id_tv_untask_count);
        id_tv_person_loss = mTopDepositPool.findViewById(R.id.id_tv_person_loss);
        id_rb_deposit_all_content = mTopDepositPool.findViewById(R.id.id_rb_deposit_all_content);
        id_rb_deposit_punch_clock = mTopDepositPool.findViewById(R.id.id_rb_deposit_punch_clock);
        id_rb_deposit_no_clock = mTopDepositPool.findViewById(R.id.id_rb_deposit_no_clock);

        // Order matters: the header's widgets must be found before initListener attaches to them,
        // and initConfigure hands that header to the adapter and posts the first list load.
        initListener();
        initConfigure();

        initStatus();
        // The pool request starts here, independently of the list load posted in initConfigure.
        initDepositPool();
    }

    /**
     * Builds the adapter around the header and wires the list's three entry points, each of which
     * sets page and isRefresh before calling initHttpData.
     */
    private void initConfigure() {
        mAdapter = new DepositEventListAdapter(this);
        mAdapter.setHeader(mTopDepositPool);
        id_rrv_deposit_list.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_deposit_list.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_deposit_list.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1, and the response replaces the rows.
        id_rrv_deposit_list.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                LogUtils.e("LIJIE", "setRefreshAction");
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
        id_rrv_deposit_list.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // Loads more only while the server's last_page exceeds the current page; otherwise
                // shows the end marker.
                if (countPage > page) {
                    if (null != mAdapter) {
                        // The next page derives from the rows already held, at 10 per page, as
                        // getItemCount reports them: 20 items gives page 20 / 10 + 1 = 3.
                        page = mAdapter.getItemCount() / 10 + 1;
                        isRefresh = false;
                        initHttpData();
                    }
                } else {
                    id_rrv_deposit_list.showNoMore();
                }
            }
        });
        // Posted to the list's queue, so the spinner shows and the first page loads after the
        // current setup finishes.
        id_rrv_deposit_list.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("LIJIE", "post");
                id_rrv_deposit_list.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initHttpData();
            }
        });
    }

    /**
     * Requests the pool summary for area_id and the date part of time, then fills the header, the
     * avatar row, the countdown and the bottom button from the data object.
     */
    public void initDepositPool() {
        String[] time_split = new String[0];
        if (!TextUtils.isEmpty(time)) {
            time_split = time.split(" ");
        }
        HashMap<String, Object> maps = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The path is the area id followed by the yyyy-MM-dd part of time; splitting on the single
        // space drops the clock part.
        novate.get("/api/api/deposit/"+area_id+"/"+time_split[0], maps, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "----onError活动押金池---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "----活动押金池 ---" + str);
                    JSONObject deposit_object = new JSONObject(str);
                    JSONObject data_object = deposit_object.optJSONObject("data");
                    // A missing or empty data object leaves the header as it was. Inside it,
                    // getString throws JSONException for any absent key, and the catch prints it,
                    // so every field after that key keeps its old value.
                    if (null != data_object && data_object.length() > 0) {
                        String date = data_object.getString("date");
                        is_buy = data_object.getString("is_buy");
                        is_tasked = data_object.getString("is_tasked");
                        end_time = data_object.getString("end_time");
                        start_time= data_object.getString("start_time");
                        String total = data_object.getString("total");
                        task_id = data_object.getString("task_id");
                        data_object.getString("bonus");

                        // Only list entries with a non-empty profile contribute an avatar; if none
                        // do, the previous avatar row stays.
                        JSONArray list_array = data_object.optJSONArray("list");
                        if (null != list_array && list_array.length() > 0) {
                            List<String> list_deposit = new ArrayList<>();
                            for (int i = 0; i < list_array.length(); i++) {
                                JSONObject list_object = list_array.optJSONObject(i);
                                JSONObject profile = list_object.optJSONObject("profile");
                                if (null != profile && profile.length() > 0) {
                                    String avatar = profile.getString("avatar");
                                    list_deposit.add(avatar);
                                }
                            }
                            if (list_deposit.size() > 0) {
                                initDepositHead(list_deposit);
                            }
                        }
                        String taskedCount = data_object.getString("taskedCount");
                        String untaskCount = data_object.getString("untaskCount");
                        String return_money = data_object.getString("return_money");
                        String pool_money = data_object.getString("pool_money");
                        String extra_money = data_object.getString("extra_money");
                        String prouct_name = data_object.getString("prouct_name");

                        if (!TextUtils.isEmpty(date)) {
                            // org.json getString returns the text "null" for a JSON null, hence
                            // the string comparison before prefixing the product name.
                            if (!TextUtils.isEmpty(prouct_name) && !prouct_name.equals("null")) {
                                id_tv_event_date.setText(prouct_name + "  " + date);
                            } else {
                                id_tv_event_date.setText(date);
                            }
                            // Drops the first five characters, so a yyyy-MM-dd value becomes
                            // MM-dd.
                            String substring = date.substring(5, date.length());
                            id_tv_deposit_total.setText(substring + " 奖池累计总金额");
                        }
                        id_tv_join_people.setText(total);
                        id_tv_tasked_count.setText(taskedCount);
                        id_tv_untask_count.setText(untaskCount);
                        // The per-person payout is the refund plus the bonus share, added as
                        // floats: "10" and "2.5" give ¥12.5/人.
                        if (!TextUtils.isEmpty(return_money) && !TextUtils.isEmpty(extra_money)) {
                            float v = Float.parseFloat(return_money) + Float.parseFloat(extra_money);
                            id_tv_extra_money.setText("退押金+瓜分奖金\n¥" + v + "/人");
                        }
                        id_tv_deposit_money.setText(pool_money);
                        // An end time starts a new countdown; without one the countdown row is
                        // hidden.
                        if(!TextUtils.isEmpty(end_time)){
                            id_ll_time_count.setVisibility(View.VISIBLE);
                            initDepositCountDown(end_time);
                        }else {
                            id_ll_time_count.setVisibility(View.GONE);
                        }
                        // A user who has not joined is offered sign-up; a joined user sees
                        // check-in or view-check-in, depending on whether is_tasked is the string
                        // "false".
                        if (TextUtils.isEmpty(is_buy) || is_buy.equals("0")) {
                            id_tv_deposit_bonus.setText("立即报名 瓜分奖金");
                        } else {
                            if (is_tasked.equals("false")) {
                                id_tv_deposit_bonus.setText("去打卡");
                            } else{
                                id_tv_deposit_bonus.setText("查看打卡");
                            }
                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads one page of 10 participants for area_id, the current type filter and the date part of
     * time; page and isRefresh must be set before calling.
     */
    public void initHttpData() {
        String[] time_split = new String[0];
        if (!TextUtils.isEmpty(time)) {
            time_split = time.split(" ");
        }
        HashMap<String, Object> maps = new HashMap<>();
        Novate build = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        build.get("api/api/deposit/list/"+area_id+"/" + type + "/" + time_split[0] + "?page=" + page + "&limit=" + 10, maps, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError 押金池打卡列表－－－" + e.getCode());
                // Only a 404 is treated as an empty result; other errors leave the list and the
                // spinner as they were.
                if (e.getCode() == 404) {
                    mAdapter.clear();
                    id_rrv_deposit_list.noMore();
                    id_rrv_deposit_list.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = new String(value.bytes());
                    LogUtils.e("LIJIE", "onNext 押金池打卡列表－－－" + string);
                    JSONObject object = new JSONObject(string);
                    int code = object.getInt("code");
                    // Any code other than 200 is handled like an empty page.
                    if (code == 200) {
                        JSONObject data_object = object.getJSONObject("data");
                        // last_page is stored so load-more can stop; it is read even when the page
                        // has no rows.
                        countPage = data_object.getInt("last_page");
                        List<DepositPoolList> deposit = new ArrayList<>();
                        JSONArray data_array = data_object.optJSONArray("data");
                        if (null != data_array && data_array.length() > 0) {
                            id_utils_blank_page.setVisibility(View.GONE);
                            id_rrv_deposit_list.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject pending_object = data_array.getJSONObject(i);
                                DepositPoolList mPoolList = new DepositPoolList();
                                JSONObject profile = pending_object.optJSONObject("profile");
                                if (profile != null && profile.length() > 0) {
                                    mPoolList.setMember_avatar(profile.getString("avatar"));
                                    mPoolList.setMember_nickname(profile.getString("nickname"));
                                }
                                // Filtered lists imply the check-in state, so only the unfiltered
                                // list "0" reads is_task from each row; type "1" forces "false"
                                // and "2" forces "true".
                                switch (type) {
                                    case "0":
                                        String is_task = pending_object.optString("is_task");
                                        mPoolList.setIs_task(is_task);
                                        break;
                                    case "1":
                                        mPoolList.setIs_task("false");
                                        break;
                                    case "2":
                                        mPoolList.setIs_task("true");
                                        break;
                                }
                                deposit.add(mPoolList);
                            }
                            // A refresh replaces the rows and stops the spinner; a load-more
                            // appends.
                            if (isRefresh) {
                                mAdapter.clear();
                                mAdapter.addAll(deposit);
                                id_rrv_deposit_list.dismissSwipeRefresh();
                            } else {
                                mAdapter.addAll(deposit);
                            }
                        } else {
                            // An empty page, whether from a refresh or a load-more, clears the
                            // rows, marks the end, stops the spinner and shows the blank page.
                            mAdapter.clear();
                            id_rrv_deposit_list.noMore();
                            id_rrv_deposit_list.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mAdapter.clear();
                        id_rrv_deposit_list.noMore();
                        id_rrv_deposit_list.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the span from the moment held in time to mEndTime into days, hours, minutes and
     * seconds, and starts the ticking timer if any time remains.
     */
    private void initDepositCountDown(String mEndTime) {
        Date start_date;String end_date;
        String format_s;
        try {
            // The end time may use dashes or dots as date separators; the pattern is chosen to
            // match.
            if (mEndTime.contains("-")) {
                format_s = "yyyy-MM-dd HH:mm:ss";
                end_date = mEndTime;
            } else if (mEndTime.contains(".")) {
                format_s = "yyyy.MM.dd HH:mm:ss";
                end_date = mEndTime;
            } else {
                format_s = null;
                end_date = null;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(format_s);
            Date end_date_s = dateFormat.parse(end_date);
            SimpleDateFormat dateFormat_start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat.parse(String) reads only as much text as the pattern needs from the
            // start, so the result is the moment held in time.
            String start_time = time + " 00:00:00";
            start_date = dateFormat_start.parse(start_time);
            long start = 0;
            long end = 0;
            // start receives the end instant and end receives the reference instant, so start -
            // end is the remaining span in milliseconds.
            if (end_date_s != null && start_date != null) {
                start = end_date_s.getTime();
                end = start_date.getTime();
            }
            // Each unit is the total span in that unit minus the larger units already taken:
            // 90,061,000 ms gives dd 1, hh 25 so hour 1, mm 1501 so min 1501 − 1440 − 60 = 1, and
            // mSecond 1.
            long ss = (start - end) / 1000;
            long mm = (start - end) / (60 * 1000);
            long hh = (start - end) / (60 * 60 * 1000);
            long dd = (start - end) / (24 * 60 * 60 * 1000);
            day = dd;
            hour = hh - dd * 24;
            min = mm - dd * 24 * 60 - hour * 60;
            mSecond = ss - dd * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            // No timer starts when nothing remains, and the countdown cells keep their previous
            // text.
            if (dd <= 0 && hour <= 0 && min <= 0 && mSecond <= 0) {
                return;
            }
            startRun();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts one second with borrowing. From 0 d 1 h 0 m 0 s, mSecond goes to −1, so min
     * borrows and becomes 59 and hour drops to 0, leaving 0 d 0 h 59 m 59 s.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            min--;
            mSecond = 59;
            if (min < 0) {
                min = 59;
                hour--;
                if (hour < 0) {
                    hour = 23;
                    day--;
                }
            }
        }

    }

    /**
     * Ticks once a second, starting at once. The TimerTask runs on the Timer's own thread, so it
     * only sends message 1 to the main-thread Handler, which updates the views.
     */
    private void startRun() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Each message 1 ticks down one second and cancels the timer once every unit is at or below
     * zero, then still draws that final state; units below 10 get a leading zero.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != id_ll_time_count) {
                        computeTime();
                        if (day <= 0 && hour <= 0 && min <= 0 && mSecond <= 0) {
                            timer.cancel();
                        }
                        id_tv_event_day_pool.setText(" " + day + "天 ");
                        if (hour < 10) {
                            id_tv_event_hour_pool.setText(" " + 0 + hour + " 时");
                        } else {
                            id_tv_event_hour_pool.setText(" " + hour + " 时");
                        }
                        if (min < 10) {
                            id_tv_event_min_pool.setText(" " + 0 + min + " 分");
                        } else {
                            id_tv_event_min_pool.setText(" " + min + " 分");
                        }
                        if (mSecond < 10) {
                            id_tv_event_second_pool.setText(" " + 0 + mSecond + " 秒");
                        } else {
                            id_tv_event_second_pool.setText(" " + mSecond + " 秒");
                        }
                        break;
                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Rebuilds the avatar row. It clears the row, then for each URL inflates one item without
     * attaching it, has Glide load the image with no disk caching behind a placeholder, and adds
     * the item.
     */
    private void initDepositHead(List<String> li) {
        id_ll_deposit_head.removeAllViews();
        for (int i = 0; i < li.size(); i++) {
            FrameLayout v = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_deposit_pool_head, id_ll_deposit_head, false);
            RoundImageView id_riv_event_deposit_head = v.findViewById(R.id.id_riv_event_deposit_head);
            FrameLayout id_fl_deposit_head = v.findViewById(R.id.id_fl_deposit_head);
            String head = li.get(i);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.placeholder);
            Glide.with(this)
                    .load(head)
                    .apply(options)
                    .into(id_riv_event_deposit_head);
            id_ll_deposit_head.addView(v);
            // Only the last item's inner frame gets wrap-content params with zero margins,
            // replacing whatever margins the item layout set.
            if (i == li.size() - 1) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 0, 0, 0);
                id_fl_deposit_head.setLayoutParams(linearParams);
            }
        }
    }

    /**
     * Registers this activity as the click handler for nine views: the back button, the three
     * filters, two help links, two day buttons and the bottom button. It also ties the toolbar's
     * fade to the app bar offset.
     */
    private void initListener() {
        id_ib_back_event_head.setOnClickListener(this);
        id_rb_deposit_all_content.setOnClickListener(this);
        id_rb_deposit_punch_clock.setOnClickListener(this);
        id_rb_deposit_no_clock.setOnClickListener(this);
        id_tv_check_play_rule.setOnClickListener(this);
        id_tv_check_past_data.setOnClickListener(this);
        id_tv_the_day_before.setOnClickListener(this);
        id_tv_the_next_day.setOnClickListener(this);
        id_tv_deposit_bonus.setOnClickListener(this);
        /*
         * 监听列表滚动过程，改变头部布局的显示状态。
         * */
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // verticalOffset is zero or negative, so |offset| / totalScrollRange runs from 0 when
            // expanded to 1 when collapsed: an offset of −150 with a range of 300 gives 0.5 and a
            // status bar alpha of 127.
            float headRange = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            if (null != id_view_personal_head_bg && null != id_ib_back_event_head && null != id_iv_share_event_head) {
                id_view_personal_head_bg.setAlpha(headRange);
                StatusBarUtil.setTranslucentForImageView(this, (int) (255 * headRange), null);
                // At the two ends the icons are fully opaque and switch to the white or the dark
                // set; in between only their alpha follows the fraction.
                if (headRange == 0) {
                    groupChange(1.0f, 1);
                } else if (headRange == 1.0f) {
                    groupChange(1.0f, 2);
                } else {
                    groupChange(headRange, 0);
                }
            }
        });
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        params.getBehavior();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ib_back_event_head:
                onBackPressed();
                break;
            // Each filter checks itself, clears the other two, sets type and reloads page 1 as a
            // refresh.
            case R.id.id_rb_deposit_all_content:
                id_rb_deposit_all_content.setChecked(true);
                id_rb_deposit_all_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                id_rb_deposit_punch_clock.setChecked(false);
                id_rb_deposit_punch_clock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id_rb_deposit_no_clock.setChecked(false);
                id_rb_deposit_no_clock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                type = "0";
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
            case R.id.id_rb_deposit_punch_clock:
                id_rb_deposit_punch_clock.setChecked(true);
                id_rb_deposit_punch_clock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                id_rb_deposit_all_content.setChecked(false);
                id_rb_deposit_all_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id_rb_deposit_no_clock.setChecked(false);
                id_rb_deposit_no_clock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                type = "2";
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
            case R.id.id_rb_deposit_no_clock:
                id_rb_deposit_no_clock.setChecked(true);
                id_rb_deposit_no_clock.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                id_rb_deposit_all_content.setChecked(false);
                id_rb_deposit_all_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                id_rb_deposit_punch_clock.setChecked(false);
                id_rb_deposit_punch_clock.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                type = "1";
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
            case R.id.id_tv_check_play_rule:
                new DepositPlayRuleDialog(this, "2").builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case R.id.id_tv_check_past_data:
                // The past-data dialog receives the event bounds from the last pool response,
                // which are null before the first one arrives.
                new EventDepositPoolDialog(this,start_time,end_time).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            // Stepping back is blocked when the viewed date equals the start date. Dashes are
            // removed from time and dots from start_time, and their date parts before the space
            // are compared, so yyyy-MM-dd and yyyy.MM.dd both become yyyyMMdd. Without start_time,
            // stepping is unrestricted.
            case R.id.id_tv_the_day_before:
                if(TextUtils.isEmpty(time) || TextUtils.isEmpty(start_time)){
                    initDateList(-1);
                }else {
                    String replace2 = time.replace("-", "");
                    String[] replace_time = start_time.replace(".", "").split(" ");
                    String[] split = replace2.split(" ");
                    if(split[0].equals(replace_time[0])){
                        ToastUtil.showCustomToast(this, "已是第一天\n请选择大于当天的日期", getResources().getColor(R.color.toast_color_error));
                    }else {
                        initDateList(-1);
                    }
                }
                break;
            // The same check runs against end_time for stepping forward.
            case R.id.id_tv_the_next_day:
                if(TextUtils.isEmpty(time) || TextUtils.isEmpty(end_time)){
                    initDateList(1);
                }else {
                    String replace2 = time.replace("-", "");
                    String[] replace_time = end_time.replace(".", "").split(" ");
                    String[] split = replace2.split(" ");
                    if(split[0].equals(replace_time[0])){
                        ToastUtil.showCustomToast(this, "已是最后一天\n请选择小于当天的日期", getResources().getColor(R.color.toast_color_error));
                    }else {
                        initDateList(1);
                    }
                }
                break;
            // A user who has not joined leaves the page; otherwise task_id is handed to
            // AppUtils.initTaskInfo.
            case R.id.id_tv_deposit_bonus:
                if (TextUtils.isEmpty(is_buy) || is_buy.equals("0")) {
                    onBackPressed();
                } else {
                    AppUtils.initTaskInfo(this, task_id);
                }
                break;
            default:
        }

    }

    /**
     * Cancels the running countdown so the reload can start a fresh one, moves time by index days
     * keeping the clock part, then reloads the pool and page 1 of the list. If time does not
     * parse, the date stays unchanged and the countdown stays stopped.
     */
    private void initDateList(int index) {
        if (timer != null) {
            timer.cancel();
        }
        String format_s = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format_s);
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(time);
            c.setTime(date);
            // Calendar.add rolls over months and years, so one day back from the first of a month
            // lands on the previous month's last day.
            c.add(Calendar.DATE, index);
            time = dateFormat.format(c.getTime());
            initDepositPool();
            isRefresh = true;
            page = 1;
            initHttpData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * position 1 sets the white back icon and a white share tint, 2 the dark icon and a black
     * tint; any other value changes only the alpha.
     */
    public void groupChange(float change, int position) {
        id_ib_back_event_head.setAlpha(change);
        id_iv_share_event_head.setAlpha(change);
        switch (position) {
            case 1:
                id_ib_back_event_head.setImageResource(R.mipmap.back_white);
                id_iv_share_event_head.setColorFilter(Color.WHITE);
                break;
            case 2:
                id_ib_back_event_head.setImageResource(R.mipmap.back_icon);
                id_iv_share_event_head.setColorFilter(Color.BLACK);
                break;
        }
    }

    /**
     * With a transparent status bar the content starts at the top of the screen, so the title
     * layout and the toolbar are pushed down by the status bar height.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setTransparentForImageView(this, null);
            int statusBarHeight = getStatusBarHeight(this);
            // ToolBar重新计算布局
            CollapsingToolbarLayout.LayoutParams lpTitle = (CollapsingToolbarLayout.LayoutParams) title_layout.getLayoutParams();
            lpTitle.topMargin = statusBarHeight;
            title_layout.setLayoutParams(lpTitle);
            CollapsingToolbarLayout.LayoutParams lpToolbar = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            lpToolbar.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(lpToolbar);
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name in the android package and returns
     * it in pixels.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Stops the timer and drops queued tick messages, so no tick reaches the views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_deposit_pool;
    }
}
