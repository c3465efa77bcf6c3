/*
 * Shows the signed-in user's joined activities, or training-camp entries, as a server-loaded list
 * with pull-to-refresh and load-more, a per-item drop-down of actions, and a full-screen sign-in
 * QR overlay. initView registers with EventBus, reads the launch extra, wires the overlay views,
 * configures the list and posts the first load. Before each call to initHttpData, page and
 * isRefresh are set; the response parser reads isRefresh to decide whether to replace or append
 * adapter rows. showScreenPopup maps the visible buttons to entries of a function-button list and
 * hands each tap to popOnClick, which switches on that entry's order number to open a screen, a
 * contact dialog or the QR overlay.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.PublishEvaluateEvent;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShadowDrawable;
import com.obmetec.util.view.UnifiedConnectionDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.EventAssociationListActivity;
import com.obmetec.view.find.EventsAllCommentDetailsActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.TeacherEvents;
import com.obmetec.view.personal.adapter.ParticipateEventsAdapter;
import com.obmetec.view.personal.bean.FunctionButtonData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我参与的活动-- 我的训练营
 */

public class ParticipateEventsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ib_back_pe)
    ImageButton ib_back_pe;
    @BindView(R.id.id_tv_title_pe)
    TextView id_tv_title_pe;
    //下拉刷新 加载更多控件
    @BindView(R.id.id_rrv_participate_events)
    RefreshRecyclerView id_rrv_participate_events;
    @BindView(R.id.id_se_blank_page)
    View id_se_blank_page;

    /**
     * Overlay holding the QR code, avatar and nickname; it starts hidden, is shown by
     * initQrcodeBoard, and is hidden by its close text, its background, or the back key.
     */
    @BindView(R.id.id_view_participate_events_qrcode)
    View id_view_participate_events_qrcode;
    /**
     * The child views below are looked up inside the overlay in initListener, so they stay null
     * until initView has run.
     */
    private FrameLayout id_fl_qr_code_pqr;
    private RoundImageView id_riv_avatar_peq;
    private TextView id_tv_nickname_peq;
    private ImageView iv_qrcode_peq;
    /**
     * 1-based page number sent with the next list request; refresh and the first load reset it to
     * 1, and load-more derives it from the adapter size.
     */
    private int page = 1;
    /**
     * Compared with page in the load-more action; it starts at 0 and no line in this file assigns
     * it.
     */
    private int countPage;
    /**
     * True for refresh and first-load requests, so the response replaces the adapter contents;
     * false for load-more, so the response is appended.
     */
    private boolean isRefresh;
    private ParticipateEventsAdapter mAdapter;
    /**
     * Scratch object reused while parsing; each loop pass points it at a new TeacherEvents before
     * filling it and adding it to mDatas.
     */
    private TeacherEvents teacherEvents;
    /**
     * Holds only the items parsed from the latest response, not the whole list; it is rebuilt on
     * every non-empty response.
     */
    private List<TeacherEvents> mDatas;

    /**
     * Sent as the is_task_activity query parameter; the "0" default is overwritten in initIntent
     * by whatever the launch extra holds.
     */
    private String is_task_activity = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_participate_events;
    }

    @Override
    public void initView() {
        // Registration must happen before any PublishEvaluateEvent is posted for the refresh
        // subscriber to run; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // initIntent sets the title and the query flag, and initListener binds the overlay views,
        // both before initConfigure posts the first request that uses them.
        initIntent();
        initListener();
        initConfigure();
    }

    /**
     * Chooses the title from the is_task_activity extra: "0" gives the joined-activities title and
     * any other integer gives the training-camp title; a missing or empty extra leaves the
     * layout's title.
     */
    private void initIntent() {
        Intent intent = getIntent();
        is_task_activity = intent.getStringExtra("is_task_activity");
        if (!TextUtils.isEmpty(is_task_activity)) {
            // Integer.parseInt throws NumberFormatException if the extra is not a plain integer,
            // e.g. "1a".
            if (Integer.parseInt(is_task_activity) == 0) {
                id_tv_title_pe.setText("我参与的活动");
            } else {
                id_tv_title_pe.setText("我的训练营");
            }
        }
    }

    /**
     * Handles the three listeners set in initListener; any other view id falls through the switch
     * with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_pe:
                onBackPressed();
                break;
            // The close text and the dimmed background both hide the overlay the same way
            // onBackPressed does.
            case R.id.id_tv_close_peq:
            case R.id.id_view_qr_code_bg_pqr:
                id_view_participate_events_qrcode.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        // These views live inside the included overlay, so they are found through it rather than
        // bound at activity level.
        TextView id_tv_close_peq = id_view_participate_events_qrcode.findViewById(R.id.id_tv_close_peq);
        View id_view_qr_code_bg_pqr = id_view_participate_events_qrcode.findViewById(R.id.id_view_qr_code_bg_pqr);
        id_fl_qr_code_pqr = id_view_participate_events_qrcode.findViewById(R.id.id_fl_qr_code_pqr);
        id_riv_avatar_peq = id_view_participate_events_qrcode.findViewById(R.id.id_riv_avatar_peq);
        id_tv_nickname_peq = id_view_participate_events_qrcode.findViewById(R.id.id_tv_nickname_peq);
        iv_qrcode_peq = id_view_participate_events_qrcode.findViewById(R.id.iv_qrcode_peq);

        ib_back_pe.setOnClickListener(this);
        id_tv_close_peq.setOnClickListener(this);
        id_view_qr_code_bg_pqr.setOnClickListener(this);
    }


    /**
     * Sets up the list: adapter, layout manager, the refresh and load-more callbacks, and a posted
     * first load.
     */
    private void initConfigure() {

        mAdapter = new ParticipateEventsAdapter(this);
        //初始化圆形进度条
        id_rrv_participate_events.setSwipeRefreshColors(-34258, -34258, -34258);
        // The layout manager is set before the adapter so the list can lay out as soon as items
        // arrive.
        id_rrv_participate_events.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_participate_events.setAdapter(mAdapter);

        // Pull-to-refresh always restarts from page 1 and marks the result as a replacement of the
        // current rows.
        id_rrv_participate_events.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        // Load-more only fires a request while countPage is greater than page; otherwise the
        // footer switches to its no-more state at once.
        id_rrv_participate_events.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    // Computes the next page from rows already shown, assuming 20 per page: with
                    // 40 rows, 40 / 20 + 1 = 3; with 45 rows, integer division also gives 3.
                    page = (mAdapter.getItemCount() / 20) + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_participate_events.showNoMore();
            }
        });

        // 视图就绪后显示刷新动画并加载首页数据
        id_rrv_participate_events.post(() -> {
            // Runs inside post so the spinner is shown after the view is attached; the first load
            // uses the same page and isRefresh setup as a manual refresh.
            id_rrv_participate_events.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });

    }

    /**
     * Single entry point used by refresh, load-more and the first load, all of which set page and
     * isRefresh beforehand.
     */
    private void initHttpData() {
        initParticipateEvents();
    }

    //我参与的活动列表
    private void initParticipateEvents() {
        // With no network the spinner is dismissed and no request is made, so the list keeps
        // whatever rows it already had.
        if (!NetStatusUtil.getStatus(this)) {
            if (null != id_rrv_participate_events) {
                id_rrv_participate_events.dismissSwipeRefresh();
            }
            return;
        }
        HashMap<String, Object> parms = new HashMap<>();
        // The request is only built when a token is stored; with an empty token the method returns
        // without touching the list or spinner.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Novate novate = new Novate.Builder(this).addParameters(parms).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this))
                    .addCache(false).addLog(false).build();
            // The group id comes from stored preferences and is_task_activity from the launch
            // extra, so the same endpoint serves both screen titles; page is not part of this URL.
            String url = "/v1/ucentor/actives/join?group_id=" + SharedPreferencesUtil.getMechanismId(this) + "&is_task_activity=" + is_task_activity;
            novate.get(url, parms, new BaseSubscriber<ResponseBody>(this) {

                // Runs on request failure: the spinner is stopped and a toast shown, but the
                // adapter rows are left untouched.
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  我参与的活动接口---onError" + e);
                    if (null != id_rrv_participate_events) {
                        id_rrv_participate_events.dismissSwipeRefresh();
                    }
                    Toast.makeText(ParticipateEventsActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(ResponseBody requestBody) {
                    try {
                        String json = new String(requestBody.bytes());
                        LogUtils.e("--  我参与的活动接口---onNext" + json);
                        JSONObject jo = new JSONObject(json);
                        // optJSONArray returns null when "data" is missing or not an array, which
                        // the next check routes to the empty-list branch.
                        JSONArray data_array = jo.optJSONArray("data");//data
                        if (null != data_array && data_array.length() > 0) {
                            // A fresh list per response, so mDatas never carries rows from an
                            // earlier page.
                            mDatas = new ArrayList<>();
                            id_se_blank_page.setVisibility(View.GONE);
                            id_rrv_participate_events.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject data = data_array.getJSONObject(i);
                                teacherEvents = new TeacherEvents();
                                // Fields read with getString or getInt here are required: if any
                                // is missing, a JSONException ends the parse for every item.
                                // Fields read with optString become empty strings when absent.
                                teacherEvents.setId(data.getString("id"));
                                teacherEvents.setTitle(data.getString("title"));//--title
                                teacherEvents.setTeacher_id(data.getString("teacher_id"));
                                teacherEvents.setThumb(data.getString("thumb"));//--thumb封面图
                                teacherEvents.setIs_charge(data.getString("is_charge"));
                                teacherEvents.setStudent_name(data.getString("name"));
                                teacherEvents.setStudent_phone(data.getString("mobile"));//手机号
                                teacherEvents.setNormal_price(data.getString("normal_price"));//标准价
                                teacherEvents.setVip_price(data.getString("vip_price"));//--vip价
                                teacherEvents.setShare_url(data.getString("share_url"));//--活动分享  网页地址
                                teacherEvents.setStart_time(data.optString("start_time"));
                                teacherEvents.setEnd_time(data.optString("end_time"));
                                teacherEvents.setPrice(data.optString("price"));
                                teacherEvents.setTime_limit(data.optString("time_limit"));//活动时间
                                teacherEvents.setIs_check(data.optString("is_check"));
                                teacherEvents.setIs_overdue(data.optString("is_overdue"));
                                teacherEvents.setOrder_sn(data.optString("order_sn"));

                                // The server's order_id is stored as the join-activity id.
                                teacherEvents.setJoin_activity_id(data.optString("order_id"));
                                teacherEvents.setIs_commented(data.optString("is_commented"));
                                teacherEvents.setBuy_num(data.optString("buy_num"));
                                // delivery_area_status and activity_version must be numbers, or
                                // convertible to one, since getInt throws otherwise;
                                // activity_version later chooses the detail screen in popOnClick.
                                teacherEvents.setDelivery_area_status(data.getInt("delivery_area_status"));
                                teacherEvents.setDelivery_area_button(data.getString("delivery_area_button"));
                                teacherEvents.setActivity_version(data.getInt("activity_version"));
                                teacherEvents.setIs_deposit(data.getString("is_deposit"));
                                teacherEvents.setDeposit_type(data.getString("deposit_type"));

                                // material is optional; when it is absent its title and type are
                                // left unset on the item.
                                JSONObject materialObject = data.optJSONObject("material");
                                if (null != materialObject) {
                                    teacherEvents.setMaterial_title(materialObject.getString("title"));
                                    teacherEvents.setMaterial_type(materialObject.getString("type"));
                                }

                                // activity_class is required as an object, but its fields are only
                                // read when it has more than one key, so an empty object leaves
                                // the class name and id unset.
                                JSONObject activity_class = data.getJSONObject("activity_class");
                                if (activity_class.length() > 1) {
                                    teacherEvents.setActivity_class_name(activity_class.getString("class_name"));
                                    teacherEvents.setActivity_id(activity_class.getString("id"));
                                }

                                // Same rule as activity_class: stage must exist, and its four
                                // fields are read only when the object has more than one key.
                                JSONObject stage = data.getJSONObject("stage");
                                if (stage.length() > 1) {
                                    teacherEvents.setStage_id(stage.getString("stage_id"));
                                    teacherEvents.setStage(stage.getString("stage"));
                                    teacherEvents.setStage_start_time(stage.getString("start_time"));
                                    teacherEvents.setStage_end_time(stage.getString("end_time"));
                                }
                                //联系人信息
                                JSONObject contactJson = data.optJSONObject("contact_person");
                                // contact_person is optional; when present, all nine of its keys
                                // must be present, because getInt and getString throw on a missing
                                // key. The resulting object is what the contact dialogs in
                                // popOnClick receive.
                                if (null != contactJson) {
                                    ContactPerson contactPerson = new ContactPerson();
                                    contactPerson.setMechanism_status(contactJson.getInt("mechanism_status"));
                                    contactPerson.setShare_status(contactJson.getInt("share_status"));
                                    contactPerson.setWechat_group_status(contactJson.getInt("wechat_group_status"));

                                    contactPerson.setMechanism_wechat_number(contactJson.getString("mechanism_wechat_number"));
                                    contactPerson.setMechanism_mobile(contactJson.getString("mechanism_mobile"));
                                    contactPerson.setMechanism_qrcode(contactJson.getString("mechanism_qrcode"));

                                    contactPerson.setWechat_group_name(contactJson.getString("wechat_group_name"));
                                    contactPerson.setWechat_group_qrcode(contactJson.getString("wechat_group_qrcode"));

                                    contactPerson.setShare_wechat_number(contactJson.getString("share_wechat_number"));
                                    contactPerson.setShare_wechat_qrcode(contactJson.getString("share_wechat_qrcode"));

                                    teacherEvents.setContactPerson(contactPerson);
                                }
                                mDatas.add(teacherEvents);
                            }
                            // A refresh response replaces all rows and stops the spinner; a
                            // load-more response is appended after the existing rows.
                            if (isRefresh) {
                                mAdapter.clear();
                                mAdapter.addAll(mDatas);
                                id_rrv_participate_events.dismissSwipeRefresh();
                            } else {
                                mAdapter.addAll(mDatas);
                            }
                            // Runs after every non-empty response, so the footer shows its no-more
                            // state even when further pages may exist.
                            id_rrv_participate_events.showNoMore();//最后一页，出现此view
                        } else {
                            // An empty or missing data array clears the rows, hides the list and
                            // shows the blank page; this also happens on a load-more response that
                            // returns no rows.
                            mAdapter.clear();
                            id_rrv_participate_events.dismissSwipeRefresh();
                            id_rrv_participate_events.setVisibility(View.GONE);
                            id_se_blank_page.setVisibility(View.VISIBLE);
                            id_rrv_participate_events.noMore();
                        }
                    } catch (IOException | JSONException e) {
                        // Parse errors are only printed; neither the blank page nor a toast is
                        // shown.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 自定义弹框
     *
     * @param anchor   弹窗依附的控件
     * @param position 列表项位置
     */
    public void showScreenPopup(View anchor, TeacherEvents teacherEvents, List<FunctionButtonData> mFunctionButtons, int position) {
        //自定义弹框布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_events_function_button_more, null);

        //创建自定义PopupWindow
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The button container receives the shadow background applied after the switch.
        LinearLayout id_ll_function_button_bg_efb = view.findViewById(R.id.id_ll_function_button_bg_efb);
        //分割线
        View id_view_lines_2_efb = view.findViewById(R.id.id_view_lines_2_efb);
        View id_view_lines_3_efb = view.findViewById(R.id.id_view_lines_3_efb);
        View id_view_lines_4_efb = view.findViewById(R.id.id_view_lines_4_efb);
        View id_view_lines_5_efb = view.findViewById(R.id.id_view_lines_5_efb);
        //按钮
        TextView id_tv_function_button1 = view.findViewById(R.id.id_tv_function_button1);
        TextView id_tv_function_button2 = view.findViewById(R.id.id_tv_function_button2);
        TextView id_tv_function_button3 = view.findViewById(R.id.id_tv_function_button3);
        TextView id_tv_function_button4 = view.findViewById(R.id.id_tv_function_button4);
        TextView id_tv_function_button5 = view.findViewById(R.id.id_tv_function_button5);

        //绑定文字 按钮数量列表
        switch (mFunctionButtons.size()) {
            // The menu shows the list size minus three buttons, filled in reverse order so the top
            // button holds the highest index. Here, with 4 entries, only button 1 shows, mapped to
            // index 0.
            case 4:
                id_tv_function_button1.setText(mFunctionButtons.get(0).getTitle());
                id_view_lines_2_efb.setVisibility(View.GONE);

                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.GONE);
                id_tv_function_button3.setVisibility(View.GONE);
                id_tv_function_button4.setVisibility(View.GONE);
                id_tv_function_button5.setVisibility(View.GONE);

                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 0);
                    popupWindow.dismiss();
                });
                break;
            // With 5 entries, button 1 shows index 1 and button 2 shows index 0; the divider
            // between them becomes visible.
            case 5:
                id_tv_function_button1.setText(mFunctionButtons.get(1).getTitle());
                id_tv_function_button2.setText(mFunctionButtons.get(0).getTitle());
                id_view_lines_2_efb.setVisibility(View.VISIBLE);

                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.GONE);
                id_tv_function_button4.setVisibility(View.GONE);
                id_tv_function_button5.setVisibility(View.GONE);

                //绑定点击事件：处理点击按钮后的事件
                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 1);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 0);
                    popupWindow.dismiss();
                });
                break;
            // With 6 entries, buttons 1 to 3 map to indexes 2, 1 and 0, and dividers 2 and 3 are
            // shown.
            case 6:
                id_tv_function_button1.setText(mFunctionButtons.get(2).getTitle());
                id_tv_function_button2.setText(mFunctionButtons.get(1).getTitle());
                id_tv_function_button3.setText(mFunctionButtons.get(0).getTitle());
                id_view_lines_2_efb.setVisibility(View.VISIBLE);
                id_view_lines_3_efb.setVisibility(View.VISIBLE);

                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.VISIBLE);
                id_tv_function_button4.setVisibility(View.GONE);
                id_tv_function_button5.setVisibility(View.GONE);

                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 2);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 1);
                    popupWindow.dismiss();
                });
                id_tv_function_button3.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 0);
                    popupWindow.dismiss();
                });
                break;
            // With 7 entries, buttons 1 to 4 map to indexes 3 down to 0.
            case 7:
                id_tv_function_button1.setText(mFunctionButtons.get(3).getTitle());
                id_tv_function_button2.setText(mFunctionButtons.get(2).getTitle());
                id_tv_function_button3.setText(mFunctionButtons.get(1).getTitle());
                id_tv_function_button4.setText(mFunctionButtons.get(0).getTitle());
                id_view_lines_2_efb.setVisibility(View.VISIBLE);
                id_view_lines_3_efb.setVisibility(View.VISIBLE);
                id_view_lines_4_efb.setVisibility(View.VISIBLE);

                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.VISIBLE);
                id_tv_function_button4.setVisibility(View.VISIBLE);
                id_tv_function_button5.setVisibility(View.GONE);

                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 3);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 2);
                    popupWindow.dismiss();
                });
                id_tv_function_button3.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 1);
                    popupWindow.dismiss();
                });
                id_tv_function_button4.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 0);
                    popupWindow.dismiss();
                });
                break;
            // With 8 entries, all five buttons show indexes 4 down to 0 and all four dividers are
            // visible. Any other size matches no case, so the buttons and dividers keep their
            // layout state and get no listeners.
            case 8:
                id_tv_function_button1.setText(mFunctionButtons.get(4).getTitle());
                id_tv_function_button2.setText(mFunctionButtons.get(3).getTitle());
                id_tv_function_button3.setText(mFunctionButtons.get(2).getTitle());
                id_tv_function_button4.setText(mFunctionButtons.get(1).getTitle());
                id_tv_function_button5.setText(mFunctionButtons.get(0).getTitle());
                id_view_lines_2_efb.setVisibility(View.VISIBLE);
                id_view_lines_3_efb.setVisibility(View.VISIBLE);
                id_view_lines_4_efb.setVisibility(View.VISIBLE);
                id_view_lines_5_efb.setVisibility(View.VISIBLE);

                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.VISIBLE);
                id_tv_function_button4.setVisibility(View.VISIBLE);
                id_tv_function_button5.setVisibility(View.VISIBLE);

                id_tv_function_button1.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 4);
                    popupWindow.dismiss();
                });
                id_tv_function_button2.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 3);
                    popupWindow.dismiss();
                });
                id_tv_function_button3.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 2);
                    popupWindow.dismiss();
                });
                id_tv_function_button4.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 1);
                    popupWindow.dismiss();
                });
                id_tv_function_button5.setOnClickListener(v -> {
                    popOnClick(teacherEvents, mFunctionButtons, position, 0);
                    popupWindow.dismiss();
                });
                break;
        }
        // Both radius and shadow size are 5 dp converted to pixels with rounding: at density 3, 5
        // × 3 + 0.5 = 15.5, which the int cast truncates to 15 px.
        ShadowDrawable.setShadowDrawable(id_ll_function_button_bg_efb, 1, Color.parseColor("#ffffff"),
                (int) (5 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                Color.parseColor("#21000000"),
                (int) (5 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                0, 0);

        // Because the window was created focusable with a width of MATCH_PARENT, it drops below
        // the anchor across the screen and is dismissed by touches outside it.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Acts on the entry at index i of the button list; position is only forwarded to the
     * evaluation screen so that the caller can tell which row it came from.
     */
    public void popOnClick(TeacherEvents teacherEvents, List<FunctionButtonData> mFunctionButtons, int position, int i) {
        // Dispatch is on the entry's order number, not on i, so the button order in the popup does
        // not change which action runs. Order numbers outside 0 to 7 do nothing.
        switch (mFunctionButtons.get(i).getOrder_num()) {
            case 0://活动详情---进入活动详情页
                // The two version checks are independent ifs; a version other than 1 or 2 opens
                // nothing.
                if (teacherEvents.getActivity_version() == 1) {
                    Intent eventDetails = new Intent(this, EventsHomeDetailsActivity.class);
                    eventDetails.putExtra("activityId", teacherEvents.getId());
                    startActivity(eventDetails);
                }
                if (teacherEvents.getActivity_version() == 2) {
                    Intent intent = new Intent(this, EventAssociationListActivity.class);
                    intent.putExtra("activity_id", teacherEvents.getId());
                    intent.putExtra("title", "学习交付区");
                    startActivity(intent);
                }
                break;
            // The order number passed here is the one stored on the item, which is an optString
            // value and is empty when the server omits it.
            case 1://定金--查看详情
                Intent depositDetails = new Intent(this, DepositDetailsActivity.class);
                depositDetails.putExtra("order_sn", teacherEvents.getOrder_sn());
                startActivity(depositDetails);
                break;
            // Order numbers 2, 3 and 4 show contact dialog types 1, 3 and 2 respectively, each
            // built from the item's contact person, which is unset when the response had no
            // contact_person object.
            case 2://联系方式弹框--类型1
                UnifiedConnectionDialog dialog1 = new UnifiedConnectionDialog(this, 1, teacherEvents.getContactPerson());
                dialog1.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 3://联系方式弹框--类型3
                UnifiedConnectionDialog dialog5 = new UnifiedConnectionDialog(this, 3, teacherEvents.getContactPerson());
                dialog5.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            case 4://联系方式弹框--类型2
                UnifiedConnectionDialog dialog3 = new UnifiedConnectionDialog(this, 2, teacherEvents.getContactPerson());
                dialog3.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            // A button type of 0 opens the page for writing an evaluation with the whole item; any
            // other type opens the existing comments, using is_commented as the comment id.
            case 5://评价课程--我要评价/查看评价
                Intent publishEvaluate;
                if (mFunctionButtons.get(i).getType() == 0) {
                    publishEvaluate = new Intent(this, EventsPublishEvaluateActivity.class);
                    publishEvaluate.putExtra("teacherEvents", teacherEvents);
                    publishEvaluate.putExtra("position", position);
                } else {
                    publishEvaluate = new Intent(this, EventsAllCommentDetailsActivity.class);
                    publishEvaluate.putExtra("member_nickname", SharedPreferencesUtil.getNickname(this));
                    publishEvaluate.putExtra("activity_id", teacherEvents.getId());
                    publishEvaluate.putExtra("comment_id", teacherEvents.getIs_commented());
                }
                startActivity(publishEvaluate);
                break;
            // The QR code encodes the item's order number.
            case 6://生成签到二维码
                initQrcodeBoard(teacherEvents.getOrder_sn());
                break;
            case 7://学习资料（课件）
                Intent courseware = new Intent(this, CourseWareActivity.class);
                courseware.putExtra("type", "activity");
                courseware.putExtra("id", teacherEvents.getId());

                startActivity(courseware);
                break;
        }
    }

    /**
     * Shows the overlay with fade animations, fills in the stored avatar and nickname, then
     * renders the QR code off the main thread and displays it once it has been written to a file.
     */
    public void initQrcodeBoard(String order_number) {
        id_view_participate_events_qrcode.setVisibility(View.VISIBLE);
        // Both animations take 700 ms and run together: the backdrop fades in while the card fades
        // in from above.
        YoYo.with(Techniques.FadeIn).duration(700).playOn(id_view_participate_events_qrcode);
        YoYo.with(Techniques.FadeInDown).duration(700).playOn(id_fl_qr_code_pqr);
        // 个人信息初始化
        Glide.with(this).load(SharedPreferencesUtil.getAvatar(this))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(160, 210)).into(id_riv_avatar_peq);
        id_tv_nickname_peq.setText(SharedPreferencesUtil.getNickname(this));

        // 二维码图片保存路径
        final String filePath = AppUtils.getFileRoot(this) + File.separator
                + "pe_" + System.currentTimeMillis() + ".jpg";
        // QR encoding and file writing run on a plain thread so the UI is not blocked; only the
        // bitmap assignment goes back to the UI thread.
        new Thread(() -> {
            //生成二维码
            Bitmap logoAdd = null;
            // Produces a 480 × 480 px image with no centre logo, since logoAdd is null.
            boolean success = QRCodeUtil.createQRImage(order_number, 480, 480, logoAdd, filePath);
            if (success) {
                // The bitmap is decoded from the written file rather than returned by the
                // generator, so the image view only updates if the write succeeded.
                runOnUiThread(() -> iv_qrcode_peq.setImageBitmap(BitmapFactory.decodeFile(filePath)));
            }
        }).start();

    }

    // 刷新动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPersonInfoState(PublishEvaluateEvent event) {
        // Reloads without resetting page or isRefresh, so the response is merged using whatever
        // those fields held after the last request.
        initParticipateEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the QR overlay is open, back only hides it; a second press leaves the screen.
        if (id_view_participate_events_qrcode.getVisibility() == View.VISIBLE) {
            id_view_participate_events_qrcode.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
