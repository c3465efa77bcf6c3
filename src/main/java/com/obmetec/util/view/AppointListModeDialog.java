/*
 * Builds a full-width dialog anchored to the bottom of the screen where the user first picks a
 * topic from a list and then one of three meeting modes: phone call, in-person meeting or WeChat
 * chat. Each mode row shows its duration, its price and whether it can be booked. Callers
 * construct it with a context and the topic list, then must call builder() before any other
 * method, since builder() creates the Dialog that setCancelable, show, dismiss and isShowing use.
 * Tapping a topic in the adapter callback copies that AppointmentDetail's fields into this
 * object's fields. Mode taps in onClick set `way` and the select flags, and the confirm button
 * reads `way` to choose a price and duration and passes them to
 * AppointmentDetailsActivity.initIntentNext.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.adapter.AppointTopicTagAdapter;
import com.obmetec.view.find.bean.AppointmentDetail;

import java.util.List;

/**
 * Description:约见方式选择
 */
public class AppointListModeDialog implements View.OnClickListener {
    /**
     * Used to inflate the layout and read colors, and at confirm time it is checked to see whether
     * it is an AppointmentDetailsActivity to hand the result to.
     */
    private Context context;
    /**
     * Created only in builder(); every wrapper method below reads it, so calling them before
     * builder() would dereference null.
     */
    private Dialog dialog;
    /**
     * Kept as a field while the other price views stay local, because the builder's topic callback
     * captures the locals it needs.
     */
    private TextView id_tv_topic_phone_price;
    /**
     * The three mode rows are fields because onClick and the topic callback swap their backgrounds
     * between the select and noselect drawables.
     */
    private RelativeLayout id_rl_topic_phone, id_rl_meet_chat, id_rl_weChat_text;
    /**
     * onClick requires the agreement checkbox to be ticked only while this container is visible.
     */
    private LinearLayout id_ll_appoint_treaty;
    private CheckBox id_cb_treaty_agree;
    /**
     * Mode selection flags; after any onClick mode tap at most one of the three is true, because
     * each mode branch clears the other two.
     */
    private boolean online_select = false;
    private boolean offline_select = false;
    private boolean wechat_select = false;
    private String topic_id;
    /**
     * Selected mode key: "online", "offline" or "wechat" once a mode is picked, and null or ""
     * when none is; onClick's confirm branch rejects both empty forms through TextUtils.isEmpty.
     */
    private String way;
    private String title;
    /**
     * A non-empty value means the topic offers this mode; the deselect path sets all three to ""
     * so onClick ignores taps on every mode row until another topic is chosen.
     */
    private String online;//是否支持线上约见
    private String offline;//是否支持线下约见
    private String wechat;//是否支持微信约见
    /**
     * The display greys a mode only when this is "0", but onClick accepts a tap on the row only
     * when it equals "1".
     */
    private String onlineStatus;//判断 当前方式是否可约见 0-不可约见  1-可约见
    private String offlineStatus;
    private String wechatStatus;
    /**
     * Durations and prices of the current topic, overwritten every time a topic is loaded, so the
     * confirm step always uses the latest topic's values.
     */
    private String online_time;//约见时长
    private String offline_time;
    private String wechat_time;
    private String online_price;//约见价格
    private String offline_price;
    private String wechat_price;
    /**
     * Filled only at confirm time from the pair that matches `way`, then passed on with the topic
     * id and title.
     */
    private String mPrice;//约见价格
    private String mTime;//约见时长

    /**
     * Initial topic selection given to the adapter: 0 when the list has exactly one topic,
     * otherwise -1; it is assigned only in builder().
     */
    public int selectedPosition;
    /**
     * Must be non-null because builder() calls size(); an empty list behaves like the multi-topic
     * case, with nothing preselected.
     */
    private List<AppointmentDetail> data;
    private AppointTopicTagAdapter topicTagAdapter;

    /**
     * Stores the inputs only; no views or dialog exist until builder() runs.
     */
    public AppointListModeDialog(Context context, List<AppointmentDetail> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Inflates the layout, wires the listeners, fills the mode rows for a single preselected
     * topic, installs the topic adapter with its selection callback, and sizes the dialog window;
     * returns this so calls can be chained.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AppointListModeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_appoint_list_mode, null);
        // The local views below are captured by the anonymous topic callback, which updates them
        // each time a topic is tapped.
        RecyclerView recyclerView = view.findViewById(R.id.id_rv_appoint_topic_list);
        TextView id_tv_topic_phone_time = view.findViewById(R.id.id_tv_topic_phone_time);
        id_tv_topic_phone_price = view.findViewById(R.id.id_tv_topic_phone_price);
        TextView id_tv_meet_chat_time = view.findViewById(R.id.id_tv_meet_chat_time);
        TextView id_tv_meet_chat_city = view.findViewById(R.id.id_tv_meet_chat_city);
        TextView id_tv_meet_chat_price = view.findViewById(R.id.id_tv_meet_chat_price);
        TextView id_tv_phone_original_price = view.findViewById(R.id.id_tv_phone_original_price);
        ImageView id_iv_topic_phone = view.findViewById(R.id.id_iv_topic_phone);
        TextView id_tv_topic_phone = view.findViewById(R.id.id_tv_topic_phone);
        TextView id_tv_chat_original_price = view.findViewById(R.id.id_tv_chat_original_price);
        ImageView id_iv_meet_chat = view.findViewById(R.id.id_iv_meet_chat);
        TextView id_tv_meet_chat = view.findViewById(R.id.id_tv_meet_chat);
        // Original prices appear struck through next to a discounted price.
        id_tv_phone_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        id_tv_chat_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        TextView id_tv_appointment_now = view.findViewById(R.id.id_tv_appointment_now);
        id_rl_topic_phone = view.findViewById(R.id.id_rl_topic_phone);
        id_rl_meet_chat = view.findViewById(R.id.id_rl_meet_chat);
        TextView id_tv_topic_phone_tip = view.findViewById(R.id.id_tv_topic_phone_tip);
        LinearLayout id_ll_topic_phone_price = view.findViewById(R.id.id_ll_topic_phone_price);
        TextView id_tv_topic_chat_tip = view.findViewById(R.id.id_tv_topic_chat_tip);
        LinearLayout id_ll_topic_chat_price = view.findViewById(R.id.id_ll_topic_chat_price);
        id_cb_treaty_agree = view.findViewById(R.id.id_cb_treaty_agree);
        TextView id_tv_treaty_content = view.findViewById(R.id.id_tv_treaty_content);
        id_ll_appoint_treaty = view.findViewById(R.id.id_ll_appoint_treaty);
        id_rl_weChat_text = view.findViewById(R.id.id_rl_weChat_text);
        ImageView id_iv_weChat_text = view.findViewById(R.id.id_iv_weChat_text);
        TextView id_tv_weChat_text = view.findViewById(R.id.id_tv_weChat_text);
        TextView id_tv_weChat_text_time = view.findViewById(R.id.id_tv_weChat_text_time);
        TextView id_tv_weChat_text_tip = view.findViewById(R.id.id_tv_weChat_text_tip);
        LinearLayout id_ll_weChat_text_price = view.findViewById(R.id.id_ll_weChat_text_price);
        TextView id_tv_weChat_text_price = view.findViewById(R.id.id_tv_weChat_text_price);
        TextView id_tv_text_original_price = view.findViewById(R.id.id_tv_text_original_price);

        // The confirm button and the three mode rows all route to onClick, which tells them apart
        // by view id.
        id_tv_appointment_now.setOnClickListener(this);
        id_rl_topic_phone.setOnClickListener(this);
        id_rl_meet_chat.setOnClickListener(this);
        id_rl_weChat_text.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Whatever this call does, onClick later checks the visibility of the same
        // id_ll_appoint_treaty container before requiring the checkbox.
        AppUtils.initProtocolsTreaty(context, "0", id_tv_treaty_content, id_ll_appoint_treaty);
        // With exactly one topic it is preselected and its modes are filled in right away; with
        // several topics the user must tap one first.
        if (data.size() == 1) {
            selectedPosition = 0;
            topic_id = data.get(selectedPosition).getId();
            title = data.get(selectedPosition).getTitle();

            online = data.get(selectedPosition).getOnline();
            if (!TextUtils.isEmpty(online)) {
                onlineStatus = data.get(selectedPosition).getOnline_status();
                online_time = data.get(selectedPosition).getOnline_time();
                String online_price_type = data.get(selectedPosition).getOnline_price_type();
                online_price = data.get(selectedPosition).getOnline_price();
                String online_original_price = data.get(selectedPosition).getOnline_original_price();

                // The label reads "1对1通话" followed by a separator and the duration string exactly
                // as the topic supplies it.
                id_tv_topic_phone_time.setText("1对1通话   |   " + online_time);
                //价格类型：0-原价  1-特惠价
                if (online_price_type.equals("0")) {
                    // Price type "0" shows only the current price in dark text; any other type
                    // also shows the original price and highlights the current one. Example: type
                    // "1", price "99", original "199" gives "¥99" in the yellowFF7A2E color beside
                    // a struck-through "¥199".
                    id_tv_topic_phone_price.setText("¥" + online_price);
                    id_tv_phone_original_price.setVisibility(View.GONE);
                    id_tv_topic_phone_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    id_tv_topic_phone_price.setText("¥" + online_price);
                    id_tv_phone_original_price.setText("¥" + online_original_price);
                    id_tv_phone_original_price.setVisibility(View.VISIBLE);
                    id_tv_topic_phone_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                }

                //判断 当前方式是否可约见 0-不可约见  1-可约见
                if (onlineStatus.equals("0")) {
                    // Status "0" greys the icon and title, shows the "暂不可约" tip and hides the
                    // price row, so the mode reads as not bookable.
                    id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                    id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_tv_topic_phone_tip.setText("暂不可约");
                    id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                    id_ll_topic_phone_price.setVisibility(View.GONE);
                } else {
                    id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_mode);
                    id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_333333));
                    id_tv_topic_phone_tip.setVisibility(View.GONE);
                    id_ll_topic_phone_price.setVisibility(View.VISIBLE);
                }
            } else {
                // A mode the topic does not offer at all is shown the same way as an unavailable
                // one.
                id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                id_tv_topic_phone_tip.setText("暂不可约");
                id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                id_ll_topic_phone_price.setVisibility(View.GONE);
            }

            // The city is read here but only applied after all three modes are filled, since it
            // belongs under the in-person row.
            offline = data.get(selectedPosition).getOffline();
            String city = data.get(selectedPosition).getCity();
            if (!TextUtils.isEmpty(offline)) {
                offlineStatus = data.get(selectedPosition).getOffline_status();
                offline_time = data.get(selectedPosition).getOffline_time();
                String offline_price_type = data.get(selectedPosition).getOffline_price_type();
                offline_price = data.get(selectedPosition).getOffline_price();
                String offline_original_price = data.get(selectedPosition).getOffline_original_price();

                // Same price-type rule as the phone row: "0" shows the plain price, anything else
                // adds the struck-through original price.
                if (offline_price_type.equals("0")) {
                    id_tv_meet_chat_price.setText("¥" + offline_price);
                    id_tv_chat_original_price.setVisibility(View.GONE);
                    id_tv_meet_chat_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    id_tv_meet_chat_price.setText("¥" + offline_price);
                    id_tv_chat_original_price.setText("¥" + offline_original_price);
                    id_tv_chat_original_price.setVisibility(View.VISIBLE);
                    id_tv_meet_chat_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                }

                //判断 当前方式是否可约见 0-不可约见  1-可约见
                if (offlineStatus.equals("0")) {
                    id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                    id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_tv_topic_chat_tip.setText("暂不可约");
                    id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                    id_ll_topic_chat_price.setVisibility(View.GONE);
                } else {
                    id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_mode);
                    id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_333333));
                    id_tv_topic_chat_tip.setVisibility(View.GONE);
                    id_ll_topic_chat_price.setVisibility(View.VISIBLE);
                }
            } else {
                id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                id_tv_topic_chat_tip.setText("暂不可约");
                id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                id_ll_topic_chat_price.setVisibility(View.GONE);
            }


            // The WeChat row follows the same pattern: duration label, price type, then
            // availability.
            wechat = data.get(selectedPosition).getWechat();
            if (!TextUtils.isEmpty(wechat)) {
                wechatStatus = data.get(selectedPosition).getWechat_status();
                wechat_time = data.get(selectedPosition).getWechat_time();
                String wechat_price_type = data.get(selectedPosition).getWechat_price_type();
                wechat_price = data.get(selectedPosition).getWechat_price();
                String wechat_original_price = data.get(selectedPosition).getWechat_original_price();

                id_tv_weChat_text_time.setText("1对1聊天   |   " + wechat_time);
                //价格类型：0-原价  1-特惠价
                if (wechat_price_type.equals("0")) {
                    id_tv_weChat_text_price.setText("¥" + wechat_price);
                    id_tv_text_original_price.setVisibility(View.GONE);
                    id_tv_weChat_text_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    id_tv_weChat_text_price.setText("¥" + wechat_price);
                    id_tv_text_original_price.setText("¥" + wechat_original_price);
                    id_tv_text_original_price.setVisibility(View.VISIBLE);
                    id_tv_weChat_text_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                }

                //判断 当前方式是否可约见 0-不可约见  1-可约见
                if (wechatStatus.equals("0")) {
                    id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                    id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_tv_weChat_text_tip.setText("暂不可约");
                    id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                    id_ll_weChat_text_price.setVisibility(View.GONE);
                } else {
                    id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_mode);
                    id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    id_tv_weChat_text_tip.setVisibility(View.GONE);
                    id_ll_weChat_text_price.setVisibility(View.VISIBLE);
                }
            } else {
                id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                id_tv_weChat_text_tip.setText("暂不可约");
                id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                id_ll_weChat_text_price.setVisibility(View.GONE);
            }

            // An empty or null city hides the city label entirely instead of leaving an empty gap.
            if (!TextUtils.isEmpty(city)) {
                id_tv_meet_chat_city.setText(city);
                id_tv_meet_chat_city.setVisibility(View.VISIBLE);
            } else {
                id_tv_meet_chat_city.setVisibility(View.GONE);
            }
        } else {
            // No topic is preselected, so every mode field stays null and onClick ignores all mode
            // taps until a topic is chosen.
            selectedPosition = -1;
        }
        // The adapter receives the whole list and the initial selection; topic taps come back
        // through the listener below.
        topicTagAdapter = new AppointTopicTagAdapter(context, data, selectedPosition);
        recyclerView.setAdapter(topicTagAdapter);
        topicTagAdapter.setOnItemClickListener(new AppointTopicTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, boolean isSelectedAction) {
                // A true flag loads the tapped topic into the mode rows; false resets every row to
                // the "请选择话题" prompt.
                if (isSelectedAction) {

                    // The adapter's selection is updated before the topic's fields are read and
                    // shown.
                    topicTagAdapter.clearSelection(position);

                    // Id and title are stored so the confirm step can forward them together with
                    // the chosen mode.
                    topic_id = data.get(position).getId();
                    title = data.get(position).getTitle();

                    online = data.get(position).getOnline();
                    if (!TextUtils.isEmpty(online)) {
                        onlineStatus = data.get(position).getOnline_status();
                        online_time = data.get(position).getOnline_time();
                        String online_price_type = data.get(position).getOnline_price_type();
                        online_price = data.get(position).getOnline_price();
                        String online_original_price = data.get(position).getOnline_original_price();

                        // The duration label is rewritten on every topic change, so an earlier
                        // topic's text never stays behind.
                        id_tv_topic_phone_time.setText("1对1通话   |   " + online_time);
                        //价格类型：0-原价  1-特惠价
                        if (online_price_type.equals("0")) {
                            id_tv_topic_phone_price.setText("¥" + online_price);
                            id_tv_phone_original_price.setVisibility(View.GONE);
                            id_tv_topic_phone_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            id_tv_topic_phone_price.setText("¥" + online_price);
                            id_tv_phone_original_price.setText("¥" + online_original_price);
                            id_tv_phone_original_price.setVisibility(View.VISIBLE);
                            id_tv_topic_phone_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                        }

                        //判断 当前方式是否可约见 0-不可约见  1-可约见
                        if (onlineStatus.equals("0")) {
                            // Unlike the builder's preselect path, this branch also resets the row
                            // background and drops the duration from the label, because a
                            // previously selected row may still show the selected drawable.
                            id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                            id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_topic_phone_tip.setText("暂不可约");
                            id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                            id_ll_topic_phone_price.setVisibility(View.GONE);
                            id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);

                            id_tv_topic_phone_time.setText("1对1通话");
                        } else {
                            id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_mode);
                            id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_topic_phone_tip.setVisibility(View.GONE);
                            id_ll_topic_phone_price.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An unsupported phone mode gets the same reset: grey look, tip, hidden
                        // price, unselected background and a label without duration.
                        id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                        id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_tv_topic_phone_tip.setText("暂不可约");
                        id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                        id_ll_topic_phone_price.setVisibility(View.GONE);
                        id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);

                        id_tv_topic_phone_time.setText("1对1通话");
                    }

                    // The in-person section mirrors the phone section for the offline fields.
                    offline = data.get(position).getOffline();
                    String city = data.get(position).getCity();
                    if (!TextUtils.isEmpty(offline)) {
                        offlineStatus = data.get(position).getOffline_status();
                        offline_time = data.get(position).getOffline_time();
                        String offline_price_type = data.get(position).getOffline_price_type();
                        offline_price = data.get(position).getOffline_price();
                        String offline_original_price = data.get(position).getOffline_original_price();

                        // The in-person label gets the "1对1面谈" prefix plus the topic's offline
                        // duration.
                        id_tv_meet_chat_time.setText("1对1面谈   |   " + offline_time);
                        if (offline_price_type.equals("0")) {
                            id_tv_meet_chat_price.setText("¥" + offline_price);
                            id_tv_chat_original_price.setVisibility(View.GONE);
                            id_tv_meet_chat_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            id_tv_meet_chat_price.setText("¥" + offline_price);
                            id_tv_chat_original_price.setText("¥" + offline_original_price);
                            id_tv_chat_original_price.setVisibility(View.VISIBLE);
                            id_tv_meet_chat_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                        }
                        //判断 当前方式是否可约见 0-不可约见  1-可约见
                        if (offlineStatus.equals("0")) {
                            // Status "0" greys the in-person row and clears its selected
                            // background, matching the phone row's handling.
                            id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                            id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_topic_chat_tip.setText("暂不可约");
                            id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                            id_ll_topic_chat_price.setVisibility(View.GONE);
                            id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);

                            id_tv_meet_chat_time.setText("1对1面谈");
                        } else {
                            id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_mode);
                            id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_topic_chat_tip.setVisibility(View.GONE);
                            id_ll_topic_chat_price.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // No in-person offer: the label returns to the bare "1对1面谈" text and the
                        // row is shown unbookable and unselected.
                        id_tv_meet_chat_time.setText("1对1面谈");
                        id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                        id_tv_topic_chat_tip.setText("暂不可约");
                        id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                        id_ll_topic_chat_price.setVisibility(View.GONE);
                        id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    }

                    // The WeChat section repeats the same steps for the wechat fields.
                    wechat = data.get(position).getWechat();
                    if (!TextUtils.isEmpty(wechat)) {
                        wechatStatus = data.get(position).getWechat_status();
                        wechat_time = data.get(position).getWechat_time();
                        String wechat_price_type = data.get(position).getWechat_price_type();
                        wechat_price = data.get(position).getWechat_price();
                        String wechat_original_price = data.get(position).getWechat_original_price();

                        id_tv_weChat_text_time.setText("1对1聊天   |   " + wechat_time);
                        //价格类型：0-原价  1-特惠价
                        if (wechat_price_type.equals("0")) {
                            id_tv_weChat_text_price.setText("¥" + wechat_price);
                            id_tv_text_original_price.setVisibility(View.GONE);
                            id_tv_weChat_text_price.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            id_tv_weChat_text_price.setText("¥" + wechat_price);
                            id_tv_text_original_price.setText("¥" + wechat_original_price);
                            id_tv_text_original_price.setVisibility(View.VISIBLE);
                            id_tv_weChat_text_price.setTextColor(context.getResources().getColor(R.color.yellowFF7A2E));
                        }

                        //判断 当前方式是否可约见 0-不可约见  1-可约见
                        if (wechatStatus.equals("0")) {
                            // Status "0" greys the WeChat row, shows the tip and resets its
                            // background and label.
                            id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                            id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_weChat_text_tip.setText("暂不可约");
                            id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                            id_ll_weChat_text_price.setVisibility(View.GONE);
                            id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);

                            id_tv_weChat_text_time.setText("1对1聊天");
                        } else {
                            id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_mode);
                            id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_weChat_text_tip.setVisibility(View.GONE);
                            id_ll_weChat_text_price.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // No WeChat offer: the row is shown unbookable, unselected and without a
                        // duration.
                        id_tv_weChat_text_time.setText("1对1聊天");
                        id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                        id_tv_weChat_text_tip.setText("暂不可约");
                        id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                        id_ll_weChat_text_price.setVisibility(View.GONE);
                        id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    }

                    // A mode that the tapped topic cannot offer does not stay selected.
                    if (online_select && (TextUtils.isEmpty(online) || !"1".equals(onlineStatus))) {
                        online_select = false;
                        way = "";
                        topicTagAdapter.topicOnlineSelect(false);
                    }
                    if (offline_select && (TextUtils.isEmpty(offline) || !"1".equals(offlineStatus))) {
                        offline_select = false;
                        way = "";
                        topicTagAdapter.topicOfflineSelect(false);
                    }
                    if (wechat_select && (TextUtils.isEmpty(wechat) || !"1".equals(wechatStatus))) {
                        wechat_select = false;
                        way = "";
                        topicTagAdapter.topicWechatSelect(false);
                    }

                    // The city label is refreshed for the new topic and hidden when the topic has
                    // none.
                    if (!TextUtils.isEmpty(city)) {
                        id_tv_meet_chat_city.setText(city);
                        id_tv_meet_chat_city.setVisibility(View.VISIBLE);
                    } else {
                        id_tv_meet_chat_city.setVisibility(View.GONE);
                    }

                } else {
                    // Deselecting a topic clears the adapter's mode flags and selection first,
                    // then blanks the support strings and `way` so neither onClick nor confirm can
                    // act on the old topic.
                    topicTagAdapter.topicOfflineSelect(false);
                    topicTagAdapter.topicOnlineSelect(false);
                    topicTagAdapter.topicWechatSelect(false);
                    topicTagAdapter.clearSelection(-1);

                    online = "";
                    offline = "";
                    wechat = "";
                    way = "";

                    // Each row shows the "请选择话题" prompt instead of "暂不可约", greyed and unselected,
                    // and its label loses the duration.
                    id_tv_topic_phone_tip.setText("请选择话题");
                    id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                    id_ll_topic_phone_price.setVisibility(View.GONE);
                    id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                    id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_tv_topic_phone_time.setText("1对1通话");

                    id_tv_topic_chat_tip.setText("请选择话题");
                    id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                    id_ll_topic_chat_price.setVisibility(View.GONE);
                    id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                    // The city belongs to a topic, so it is hidden while none is selected.
                    id_tv_meet_chat_city.setVisibility(View.GONE);
                    id_tv_meet_chat_time.setText("1对1面谈");

                    id_tv_weChat_text_tip.setText("请选择话题");
                    id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                    id_ll_weChat_text_price.setVisibility(View.GONE);
                    id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                    id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                    id_tv_weChat_text_time.setText("1对1聊天");
                }
            }
        });

        // The dialog takes the inflated view; ActionSheetDialogStyle is a resource from the app.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        // getWindow() can return null, so the width and gravity settings are skipped in that case.
        if (null != dialogWindow) {
            // 获取屏幕宽、高用
            @SuppressWarnings("deprecation")
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Width equals the display width in pixels and gravity is bottom, so the dialog spans
            // the screen as a bottom sheet; getWidth is deprecated, which is why the warning is
            // suppressed above.
            lp.width = display.getWidth(); // 宽度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        // Returning this lets the caller chain setCancelable and show after builder().
        return this;
    }

    /**
     * Handles the confirm button and the three mode rows; the agreement check comes before the
     * mode check, so a user who has neither ticked the box nor picked a mode sees the agreement
     * toast first.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_appointment_now:
                // The checkbox is required only while the agreement container is visible; a hidden
                // container lets confirm pass straight to the mode check.
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE && !id_cb_treaty_agree.isChecked()) {
                    ToastUtil.showCustomToast(context, "请先勾选签订协议", context.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                // Covers both null, before any mode tap, and "", after a deselect or a topic
                // change.
                if (TextUtils.isEmpty(way)) {
                    ToastUtil.showCustomToast(context, "请选择约见方式", context.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                // Picks the price and duration pair matching `way`. Example: way "offline" sets
                // mPrice to offline_price and mTime to offline_time from the topic loaded last.
                switch (way) {
                    case "online":
                        mPrice = online_price;
                        mTime = online_time;
                        break;
                    case "offline":
                        mPrice = offline_price;
                        mTime = offline_time;
                        break;
                    case "wechat":
                        mPrice = wechat_price;
                        mTime = wechat_time;
                        break;
                }
                // Only when hosted by an AppointmentDetailsActivity does confirm dismiss the
                // dialog and forward topic id, mode, title, price and time; with any other context
                // the tap does nothing beyond the checks above.
                if (context instanceof AppointmentDetailsActivity) {
                    dialog.dismiss();
                    ((AppointmentDetailsActivity) context).initIntentNext(topic_id, way, title, mPrice, mTime);
                }
                break;
            case R.id.id_rl_topic_phone:
                // A tap counts only when the current topic offers phone calls and its status is
                // exactly "1"; otherwise the tap is ignored and nothing changes.
                if (!TextUtils.isEmpty(onlineStatus) && !TextUtils.isEmpty(online) && onlineStatus.equals("1")) {
                    // A second tap on the selected row deselects it and clears `way`; a first tap
                    // selects it and sets `way` to "online".
                    if (online_select) {
                        online_select = false;
                        way = "";
                        id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                        topicTagAdapter.topicOnlineSelect(false);
                    } else {
                        online_select = true;
                        way = "online";
                        id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                        topicTagAdapter.topicOnlineSelect(true);
                    }
                    // Phone, in-person and WeChat are mutually exclusive: the other two rows get
                    // the unselected background and their flags are cleared.
                    id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    offline_select = false;
                    id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    wechat_select = false;
                }
                break;
            case R.id.id_rl_meet_chat:
                // Same gate for in-person: offline supported and offline status "1".
                if (!TextUtils.isEmpty(offlineStatus) && !TextUtils.isEmpty(offline) && offlineStatus.equals("1")) {
                    if (offline_select) {
                        offline_select = false;
                        way = "";
                        id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                        topicTagAdapter.topicOfflineSelect(false);
                    } else {
                        // Selecting in-person sets `way` to "offline", which the confirm switch
                        // maps to offline_price and offline_time.
                        offline_select = true;
                        way = "offline";
                        id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                        topicTagAdapter.topicOfflineSelect(true);
                    }
                    // The phone and WeChat rows are reset so only the in-person row can look
                    // selected.
                    id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    online_select = false;
                    id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    wechat_select = false;
                }
                break;
            case R.id.id_rl_weChat_text:
                // Same gate for WeChat: wechat supported and wechat status "1".
                if (!TextUtils.isEmpty(wechatStatus) && !TextUtils.isEmpty(wechat) && wechatStatus.equals("1")) {
                    if (wechat_select) {
                        wechat_select = false;
                        way = "";
                        id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                        topicTagAdapter.topicWechatSelect(false);
                    } else {
                        // Selecting WeChat sets `way` to "wechat", which the confirm switch maps
                        // to wechat_price and wechat_time.
                        wechat_select = true;
                        way = "wechat";
                        id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                        topicTagAdapter.topicWechatSelect(true);
                    }
                    // The in-person and phone rows are reset so only the WeChat row can look
                    // selected.
                    id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    offline_select = false;
                    id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    online_select = false;
                }
                break;
        }
    }

    /**
     * Controls whether the back key closes the dialog; returns this for chaining and needs
     * builder() to have run.
     */
    public AppointListModeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Controls whether a touch outside the dialog closes it; returns this for chaining and needs
     * builder() to have run.
     */
    public AppointListModeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示弹出框
     */
    public void show() {
        // Shows the dialog built by builder().
        dialog.show();
    }


    /**
     * 关闭弹出框
     */
    public void dismiss() {
        // Closes the dialog; the confirm path also calls dismiss on the same dialog before handing
        // off.
        dialog.dismiss();
    }

    /**
     * Reports the state of the dialog built by builder().
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
