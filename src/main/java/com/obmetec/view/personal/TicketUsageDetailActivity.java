/*
 * Shows a paged list of who received this activity's tickets, split into a sold tab and a given
 * tab, and lets the user resend or revoke an entry. initView reads the label and activity id from
 * the launching intent and maps the label to a numeric activity_flag. It then wires the clicks and
 * the refreshable list, and a posted task starts the first load. Pull-to-refresh, a tab switch and
 * a successful revoke all reset page to 1 and set isRefresh, so the next response replaces the
 * list; load-more computes the next page and appends instead. initRevokeTicket opens a
 * confirmation popup whose confirm button posts a resend or a cancel request. A successful resend
 * builds share content from the title, subtitle and thumbnail saved by that popup call, then opens
 * a share dialog.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.TicketUsageDetailAdapter;
import com.obmetec.view.personal.bean.UsageDetail;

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
 * 赠票使用详情
 */
public class TicketUsageDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_back_tud)
    ImageView id_iv_back_tud; //返回
    @BindView(R.id.id_tv_select_sell_tud)
    TextView id_tv_select_sell_tud; //卖给好友
    @BindView(R.id.id_tv_select_give_tud)
    TextView id_tv_select_give_tud; //送给好友
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_rrv_ticket_usage_detail)
    RefreshRecyclerView id_rrv_ticket_usage_detail; //使用详情列表
    @BindView(R.id.id_view_select_sell_line)
    View id_view_select_sell_line;
    @BindView(R.id.id_view_select_give_line)
    View id_view_select_give_line;

    /**
     * Created in initConfigure and shared by the list view and the response callback, which clears
     * it or appends parsed rows to it.
     */
    private TicketUsageDetailAdapter mAdapter;
    /**
     * Decides how the next list response is applied: true replaces the adapter contents and hides
     * the swipe spinner, false appends to them.
     */
    private boolean isRefresh;
    /**
     * page is the 1-based page sent with each list request. page_size is fixed at 10 and is also
     * used on load-more to turn the adapter's item count back into a page number.
     */
    private int page = 1, page_size = 10;
    /**
     * Last page number reported by the server in list.last_page. It stays 0 until a response sets
     * it, so a load-more before the first response shows no-more.
     */
    private int countPage;
    /**
     * Sent as the type request parameter: "1" for the sell tab and "2" for the give tab. Only
     * onClick switches it.
     */
    private String use_status = "1"; //卖出
    private String label_flag; //标识
    /**
     * Numeric form of label_flag, passed to the adapter and sent with every list request.
     */
    private String activity_flag; //活动类型标识
    /**
     * Sent with the list request only for flags 3 and 4, and put into the share link after a
     * resend.
     */
    private String activity_id; //活动id

    /**
     * Recreated on each initRevokeTicket call; the popup's own click handlers dismiss it through
     * this field.
     */
    private PopupWindow revokeTicket; //再次发送或撤销确认弹窗
    /**
     * Share card built by setShareContent and handed to ShareDialog; it stays null until a resend
     * succeeds.
     */
    private UMWeb web;
    /**
     * sinaUrl is the share text, the organisation name between # signs followed by the link.
     * title, sub_title and thumb hold the values from the latest initRevokeTicket call.
     */
    private String sinaUrl, title, sub_title, thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_usage_detail;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        label_flag = intent.getStringExtra("label_flag"); //活动标识
        activity_id = intent.getStringExtra("activity_id"); //活动id

        // vip maps to 1, svip to 2, agent to 3 and activity to 4. Any other label leaves
        // activity_flag unset.
        switch (label_flag) {
            case "vip":
                activity_flag = "1";
                break;
            case "svip":
                activity_flag = "2";
                break;
            case "agent":
                activity_flag = "3";
                break;
            case "activity":
                activity_flag = "4";
                break;
        }

        AppUtils.getAuthMember(this, "share_url");

        initListener();
        // Must run after the mapping above, because the adapter is constructed with activity_flag.
        initConfigure();

    }

    private void initListener() {
        id_iv_back_tud.setOnClickListener(this);
        id_tv_select_sell_tud.setOnClickListener(this);
        id_tv_select_give_tud.setOnClickListener(this);
    }


    private void initConfigure() {
        mAdapter = new TicketUsageDetailAdapter(this, activity_flag);

        // The swipe spinner uses the same orange for all three of its colors.
        id_rrv_ticket_usage_detail.setSwipeRefreshColors(
                0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_ticket_usage_detail.setLayoutManager(new LinearLayoutManager(this));
        id_rrv_ticket_usage_detail.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1 and replaces the list.
        id_rrv_ticket_usage_detail.setRefreshAction(() -> {
            LogUtils.e("LIJIE", "setRefreshAction");
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrv_ticket_usage_detail.setLoadMoreAction(() -> {
            LogUtils.e("LIJIE", "setLoadMoreAction");
            // Compares the last page with the page requested before it is recomputed below; at or
            // past the last page only the no-more footer is shown.
            if (countPage > page) {
                if (mAdapter != null) {
                    int itemCount = mAdapter.getItemCount();
                    // Derives the next page from the rows already held. For example, 20 items
                    // gives 20/10+1 = 3, and 25 items also gives 3, because integer division drops
                    // the partial page.
                    page = itemCount / page_size + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_ticket_usage_detail.showNoMore();
            }
        });
        // Posting defers the first load until the view has been laid out, so the swipe spinner can
        // be shown before the request starts.
        id_rrv_ticket_usage_detail.post(() -> {
            LogUtils.e("LIJIE", "post");
            if (id_rrv_ticket_usage_detail != null) {
                id_rrv_ticket_usage_detail.showSwipeRefresh();
            }
            isRefresh = true;
            page = 1;
            initHttpData();
        });

    }

    /**
     * Single reload entry point; every caller sets page and isRefresh before calling it.
     */
    private void initHttpData() {
        initTicketUsage();
    }


    /**
     * Posts the current page, tab type and activity flag to the detail endpoint. The callback then
     * updates the tab counts, countPage, the list/blank-page visibility and the adapter.
     */
    private void initTicketUsage() {

        Map<String, Object> map = new HashMap<>();
        map.put("page_size", String.valueOf(page_size));
        map.put("page", String.valueOf(page));
        map.put("type", use_status);
        map.put("activity_flag", activity_flag);

        // Only the agent (3) and activity (4) flags send the activity id.
        if (activity_flag.equals("3") || activity_flag.equals("4")) {
            map.put("activity_id", activity_id);
        }
        String url = "/api/api/agent/activity/detail";
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post(url, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged, so the adapter, the visibility and the swipe spinner
                // keep their previous state.
                LogUtils.e("--  赠票使用详情---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    // Reads the whole body and decodes it with the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  赠票使用详情---onNext" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 hides the list and shows the blank page, leaving the
                    // adapter contents as they were.
                    if (code == 200) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        // title_num is optional, but when it is present both counts are required.
                        // A missing count throws JSONException, which skips the rest of this
                        // response.
                        JSONObject titleNumObject = dataObject.optJSONObject("title_num");
                        if (titleNumObject != null && titleNumObject.length() > 0) {

                            String sell_num = titleNumObject.getString("sell_num"); //卖出人数
                            String give_num = titleNumObject.getString("give_num"); //赠送人数

                            // For example, a sell_num of "3" makes the tab read 卖给好友(3).
                            id_tv_select_sell_tud.setText("卖给好友(" + sell_num + ")");
                            id_tv_select_give_tud.setText("送给好友(" + give_num + ")");
                        }

                        // A missing or empty list object leaves the adapter, countPage and
                        // visibility untouched.
                        JSONObject listObject = dataObject.optJSONObject("list");
                        if (listObject != null && listObject.length() > 0) {

                            countPage = listObject.getInt("last_page");

                            JSONArray dataArray = listObject.optJSONArray("data");
                            List<UsageDetail> list = new ArrayList<>();
                            // A non-empty page shows the list and hides the blank page before the
                            // rows are parsed.
                            if (dataArray != null && dataArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_ticket_usage_detail.setVisibility(View.VISIBLE);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject usageObject = dataArray.getJSONObject(i);

                                    UsageDetail usageDetail = new UsageDetail();
                                    // id, name, mobile, head, receive_at, main_title,
                                    // subtitle_title and share_thumb are required, and one missing
                                    // key aborts the whole page. status and type fall back to an
                                    // empty string.
                                    usageDetail.setId(usageObject.getString("id"));
                                    usageDetail.setName(usageObject.getString("name")); //姓名
                                    usageDetail.setMobile(usageObject.getString("mobile")); //手机号
                                    usageDetail.setHead(usageObject.getString("head")); // 头像
                                    usageDetail.setStatus(usageObject.optString("status")); // 状态
                                    usageDetail.setReceive_at(usageObject.getString("receive_at")); //接收时间
                                    usageDetail.setType(usageObject.optString("type")); //类型
                                    usageDetail.setMain_title(usageObject.getString("main_title"));
                                    usageDetail.setSubtitle_title(usageObject.getString("subtitle_title"));
                                    usageDetail.setShare_thumb(usageObject.getString("share_thumb"));

                                    list.add(usageDetail);
                                }

                                // On refresh the old rows are dropped and the spinner is hidden;
                                // on load-more the page is appended to the end.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(list);
                                    id_rrv_ticket_usage_detail.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(list);
                                }

                            } else {
                                // An empty data array, whether from a refresh or a load-more,
                                // clears the adapter, marks no more and switches to the blank
                                // page.
                                mAdapter.clear();
                                id_rrv_ticket_usage_detail.noMore();
                                id_rrv_ticket_usage_detail.dismissSwipeRefresh();

                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                id_rrv_ticket_usage_detail.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rrv_ticket_usage_detail.setVisibility(View.GONE);

                    }

                } catch (IOException | JSONException e) {
                    // A malformed body or a missing required key is only printed; the UI keeps
                    // whatever state it had reached.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back_tud: //返回
                onBackPressed();
                break;
            case R.id.id_tv_select_sell_tud: // 卖出
                // Selecting a tab darkens its text and shows its underline, greys the other tab,
                // and reloads from page 1 with the new type.
                use_status = "1";
                id_tv_select_sell_tud.setTextColor(getResources().getColor(R.color.color_333333));
                id_view_select_sell_line.setVisibility(View.VISIBLE);

                id_tv_select_give_tud.setTextColor(getResources().getColor(R.color.gray999999));
                id_view_select_give_line.setVisibility(View.GONE);

                // The reset is needed so the new tab's first page replaces the old tab's rows
                // instead of appending to them.
                isRefresh = true;
                page = 1;
                initHttpData();
                break;
            case R.id.id_tv_select_give_tud: //送出
                use_status = "2";
                id_tv_select_sell_tud.setTextColor(getResources().getColor(R.color.gray999999));
                id_view_select_sell_line.setVisibility(View.GONE);

                id_tv_select_give_tud.setTextColor(getResources().getColor(R.color.color_333333));
                id_view_select_give_line.setVisibility(View.VISIBLE);

                isRefresh = true;
                page = 1;
                initHttpData();
                break;
        }
    }

    /**
     * 再次赠送或者取消赠送
     */
    public void initRevokeTicket(int type, String mobile, String agent_activity_id,
                                 String title, String sub_title, String thumb) {

        // Stored in fields because setShareContent runs later, inside the resend response
        // callback, and reads them there.
        this.title = title;
        this.sub_title = sub_title;
        this.thumb = thumb;

        // Inflated without a parent; the popup's size comes from the PopupWindow constructor
        // below.
        View view = getLayoutInflater().inflate(R.layout.pop_revoke_ticket_remind, null);

        TextView id_tv_remind_content = view.findViewById(R.id.id_tv_remind_content); //提示内容
        TextView id_tv_cancel_remind = view.findViewById(R.id.id_tv_cancel_remind); //取消
        TextView id_tv_sure_cancel = view.findViewById(R.id.id_tv_sure_cancel); //确定
        FrameLayout id_fl_revoke_ticket = view.findViewById(R.id.id_fl_revoke_ticket);

        // A type of 1 means resend and shows the recipient's mobile; any other value means revoke.
        if (type == 1) {
            id_tv_remind_content.setText("仅可发送给手机号" + mobile + "的用\n户才可生效，其他用户打开不可领取");
            id_tv_sure_cancel.setText("确定发送");
        } else {
            id_tv_remind_content.setText("撤销后好友将不可领取，是否确定撤\n销");
            id_tv_sure_cancel.setText("确定撤销");
        }

        //取消
        id_tv_cancel_remind.setOnClickListener(v -> {
            if (revokeTicket != null && revokeTicket.isShowing()) {
                revokeTicket.dismiss();
            }
        });
        //确定
        id_tv_sure_cancel.setOnClickListener(v -> {
            // The request is sent and the popup is dismissed at once, without waiting for the
            // response.
            if (type == 1) {
                initActivityResend(agent_activity_id, mobile);
            } else {
                initActivityCancel(agent_activity_id);
            }
            if (revokeTicket != null && revokeTicket.isShowing()) {
                revokeTicket.dismiss();
            }
        });
        //点击空白处
        id_fl_revoke_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (revokeTicket != null && revokeTicket.isShowing()) {
                    revokeTicket.dismiss();
                }
            }
        });

        //参数2,3：指明popupwindow的宽度和高度
        //参数4：是否设置成一个focusable,设置成focusable，那么当popupwindow显示的时候，
        //点击popupwindow会显示在最顶层，并且popupwindow外其他地方点击无效，相反，如果设置
        //成不可focusable，那么点击popupwindow其他地方，和外面其他地方都是有响应的
        revokeTicket = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置点击窗口外边窗口消失
        revokeTicket.setBackgroundDrawable(new BitmapDrawable());
        // Setting a background drawable together with outside-touchable lets taps outside the
        // popup's content dismiss it. setFocusable repeats the true passed to the constructor.
        revokeTicket.setOutsideTouchable(true);
        revokeTicket.setFocusable(true);


        //设置popwindow显示的动画
        revokeTicket.setAnimationStyle(R.style.ActionSheetDialogStyle);
        //参数1：popupwindow依附的父view
        //参数2：popupwindow需要依附显示的位置
        //参数3：x偏移
        //参数4：y偏移
        //显示在什么位置
        revokeTicket.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }


    /**
     * 再次赠送
     */
    private void initActivityResend(String id, String mobile) {

        // The server is given the entry id and the mobile to resend to.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("mobile", mobile);

        String url = "/api/api/agent/activity/resend";
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post(url, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  再次发送名额给好友---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  再次发送名额给好友---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        //设置分享内容
                        setShareContent(activity_id, mobile);

                        // Relies on web and sinaUrl having just been filled by setShareContent.
                        // The last argument is the stored organisation logo.
                        new ShareDialog(TicketUsageDetailActivity.this,
                                TicketUsageDetailActivity.this,
                                "default", web, sinaUrl,
                                SharedPreferencesUtil.getMechanismsLogo(TicketUsageDetailActivity.this)).builder()
                                .show();

                    } else {
                        // A non-200 response shows the server's msg as an error toast. If msg is
                        // missing, the exception is caught and only printed.
                        String string = jsonObject.getString("msg");
                        ToastUtil.showCustomToast(TicketUsageDetailActivity.this, string,
                                getResources().getColor(R.color.toast_color_error));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 设置分享内容
     */
    private void setShareContent(String activity_id, String mobile) {
        // The link query carries the activity id, an agent_activity_id of "1", the recipient's
        // mobile and the current user id. AppUtils.getShareHomePart receives it along with a
        // shareId suffix.
        String url = AppUtils.getShareHomePart(this,
                "page/activityGift/details?activity_id=" + activity_id + "&agent_activity_id=" +
                        "1" + "&mobile=" + mobile + "&gift_uid=" + SharedPreferencesUtil.getUserId(this), "&shareId=");

        // For an organisation named X, this gives "#X#" followed by the link.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + url;

        // The share card takes its title, description and thumbnail from the fields stored by
        // initRevokeTicket.
        web = new UMWeb(url); // 网页url链接
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, thumb));
        web.setDescription(sub_title);//描述

    }


    /**
     * 撤销赠送
     */
    private void initActivityCancel(String agent_activity_id) {

        // Only the entry's agent_activity_id is sent to cancel it.
        Map<String, Object> map = new HashMap<>();
        map.put("agent_activity_id", agent_activity_id);
        String url = "/api/api/agent/activity/cancel";
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post(url, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  撤销赠送---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  撤销赠送---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtil.showCustomToast(TicketUsageDetailActivity.this, "撤销成功",
                                getResources().getColor(R.color.toast_color_correct));

                        // After a successful revoke the list reloads from page 1 so the revoked
                        // entry's new state replaces the old rows.
                        isRefresh = true;
                        page = 1;
                        initHttpData();

                    } else {
                        String string = jsonObject.getString("msg");
                        ToastUtil.showCustomToast(TicketUsageDetailActivity.this, string,
                                getResources().getColor(R.color.toast_color_error));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
