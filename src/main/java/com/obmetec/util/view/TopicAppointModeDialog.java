/*
 * Builds a bottom-sheet dialog where the user picks one of three appointment modes for a topic
 * (one-on-one call, in-person meeting, chat) and passes the choice to TopicDetailsActivity.
 * builder() must run first. It inflates the layout and parses the JSON given to the constructor
 * into per-mode time, price and status fields. It then styles each row from those values and
 * creates the Dialog that every other public method uses. onClick reads the same fields and keeps
 * at most one mode selected through the three flags and the way string. On confirmation it copies
 * the chosen mode's time and price into mTime and mPrice before calling initIntentNext.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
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

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.TopicDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAppointModeDialog implements View.OnClickListener {
    /**
     * Selection flags; onClick keeps at most one of them true at a time, and the true one is
     * mirrored by the value of way.
     */
    private boolean online_select = false, offline_select = false, wechat_select = false;
    private LinearLayout id_ll_appoint_treaty;
    private CheckBox id_cb_treaty_agree;
    private RelativeLayout id_rl_topic_phone, id_rl_meet_chat, id_rl_weChat_text;
    private Dialog dialog;
    private Context context;
    /**
     * Filled by builder() from the JSON. A status stays null when its mode block is absent, and
     * onClick then treats that row as not selectable. way holds "online", "offline", "wechat" or
     * an empty string; mTime and mPrice are set only when the user confirms.
     */
    private String jsonData, topic_id, onlineStatus, onlinePrice, onlineTime,
            offlineStatus, offlinePrice, offlineTime,
            wechatStatus, wechatPrice, wechatTime, way, mTime, mPrice;

    /**
     * Only stores the raw response; nothing is parsed or inflated until builder() runs.
     */
    public TopicAppointModeDialog(Context context, String jsonData) {
        this.context = context;
        this.jsonData = jsonData;
    }

    /**
     * Must be called before show, dismiss, isShowing, setCancelable or setCanceledOnTouchOutside.
     * Those all use the dialog field, which is created only here and is null before, so they would
     * throw NullPointerException.
     */
    public TopicAppointModeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_topic_appoint_mode, null);
        TextView id_tv_topic_phone_time = (TextView) view.findViewById(R.id.id_tv_topic_phone_time);
        TextView id_tv_topic_phone_price = (TextView) view.findViewById(R.id.id_tv_topic_phone_price);
        ImageView id_iv_topic_phone = (ImageView) view.findViewById(R.id.id_iv_topic_phone);
        TextView id_tv_topic_phone = (TextView) view.findViewById(R.id.id_tv_topic_phone);
        TextView id_tv_meet_chat_time = (TextView) view.findViewById(R.id.id_tv_meet_chat_time);
        TextView id_tv_meet_chat_city = (TextView) view.findViewById(R.id.id_tv_meet_chat_city);
        TextView id_tv_meet_chat_price = (TextView) view.findViewById(R.id.id_tv_meet_chat_price);
        ImageView id_iv_meet_chat = (ImageView) view.findViewById(R.id.id_iv_meet_chat);
        TextView id_tv_meet_chat = (TextView) view.findViewById(R.id.id_tv_meet_chat);
        id_cb_treaty_agree = (CheckBox) view.findViewById(R.id.id_cb_treaty_agree);
        TextView id_tv_treaty_content = (TextView) view.findViewById(R.id.id_tv_treaty_content);
        id_ll_appoint_treaty = (LinearLayout) view.findViewById(R.id.id_ll_appoint_treaty);
        ImageView id_iv_weChat_text = (ImageView) view.findViewById(R.id.id_iv_weChat_text);
        TextView id_tv_weChat_text = (TextView) view.findViewById(R.id.id_tv_weChat_text);
        TextView id_tv_weChat_text_time = (TextView) view.findViewById(R.id.id_tv_weChat_text_time);
        TextView id_tv_weChat_text_price = (TextView) view.findViewById(R.id.id_tv_weChat_text_price);
        TextView id_tv_weChat_text_tip = (TextView) view.findViewById(R.id.id_tv_weChat_text_tip);
        id_rl_topic_phone = (RelativeLayout) view.findViewById(R.id.id_rl_topic_phone);
        id_rl_meet_chat = (RelativeLayout) view.findViewById(R.id.id_rl_meet_chat);
        id_rl_weChat_text = (RelativeLayout) view.findViewById(R.id.id_rl_weChat_text);
        TextView id_tv_topic_phone_tip = (TextView) view.findViewById(R.id.id_tv_topic_phone_tip);
        TextView id_tv_topic_chat_tip = (TextView) view.findViewById(R.id.id_tv_topic_chat_tip);
        TextView id_tv_appointment_now = (TextView) view.findViewById(R.id.id_tv_appointment_now);
        // The row layouts themselves get the click listener, so a tap anywhere in a row toggles
        // that mode.
        id_tv_appointment_now.setOnClickListener(this);
        id_rl_topic_phone.setOnClickListener(this);
        id_rl_meet_chat.setOnClickListener(this);
        id_rl_weChat_text.setOnClickListener(this);
        // Hands the treaty text and container to AppUtils with type "0"; onClick requires the
        // checkbox to be ticked only while id_ll_appoint_treaty is visible.
        AppUtils.initProtocolsTreaty(context, "0", id_tv_treaty_content, id_ll_appoint_treaty);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing code key throws into the catch and skips all parsing; any code other than
            // 200 leaves every row as the layout defines it.
            int baseCode = jsonObject.getInt("code");
            if (baseCode == 200) {
                JSONObject object = jsonObject.optJSONObject("data");
                if (object != null && object.length() > 0) {
                    // getString throws JSONException for a missing key, which jumps to the catch
                    // and leaves the later blocks unstyled and their fields null; the dialog is
                    // still created below.
                    topic_id = object.getString("id");
                    JSONObject online = object.optJSONObject("online");
                    // An absent or empty online block keeps the row's layout visibility and is
                    // styled as unavailable; onlineStatus stays null, so taps on the row are
                    // ignored.
                    if (online != null && online.length() > 0) {
                        id_rl_topic_phone.setVisibility(View.VISIBLE);
                        onlineTime = online.getString("time");
                        onlinePrice = online.getString("price");
                        onlineStatus = online.getString("status");
                        id_tv_topic_phone_time.setText("1对1通话   |   " + onlineTime);
                        id_tv_topic_phone_price.setText("¥" + onlinePrice);
                        // Only the exact string "0" greys the row and swaps the price for the tip.
                        // Any other status shows the price, although onClick selects the row only
                        // when the status is exactly "1".
                        if (onlineStatus.equals("0")) {
                            id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                            id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                            id_tv_topic_phone_price.setVisibility(View.GONE);
                        } else {
                            id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_mode);
                            id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_topic_phone_price.setVisibility(View.VISIBLE);
                            id_tv_topic_phone_tip.setVisibility(View.GONE);
                        }
                    } else {
                        id_iv_topic_phone.setImageResource(R.mipmap.topic_phone_gray);
                        id_tv_topic_phone.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_tv_topic_phone_tip.setVisibility(View.VISIBLE);
                        id_tv_topic_phone_price.setVisibility(View.GONE);
                    }
                    // Same rules as the online block, applied to the meeting row and its own tip
                    // view.
                    JSONObject offline = object.optJSONObject("offline");
                    if (offline != null && offline.length() > 0) {
                        id_rl_meet_chat.setVisibility(View.VISIBLE);
                        offlineTime = offline.getString("time");
                        offlinePrice = offline.getString("price");
                        offlineStatus = offline.getString("status");
                        id_tv_meet_chat_time.setText("1对1面谈   |   " + offlineTime);
                        id_tv_meet_chat_price.setText("¥" + offlinePrice);
                        if (offlineStatus.equals("0")) {
                            id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                            id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_meet_chat_price.setVisibility(View.GONE);
                            id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                        } else {
                            id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_mode);
                            id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_meet_chat_price.setVisibility(View.VISIBLE);
                            id_tv_topic_chat_tip.setVisibility(View.GONE);
                        }
                    } else {
                        id_tv_meet_chat.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_iv_meet_chat.setImageResource(R.mipmap.meet_chat_gray);
                        id_tv_meet_chat_price.setVisibility(View.GONE);
                        id_tv_topic_chat_tip.setVisibility(View.VISIBLE);
                    }
                    // Same rules again for the chat row; wechatStatus stays null when the block is
                    // missing.
                    JSONObject wechat = object.optJSONObject("wechat");
                    if (wechat != null && wechat.length() > 0) {
                        id_rl_weChat_text.setVisibility(View.VISIBLE);
                        wechatTime = wechat.getString("time");
                        wechatPrice = wechat.getString("price");
                        wechatStatus = wechat.getString("status");
                        id_tv_weChat_text_time.setText("1对1聊天   |   " + wechatTime);
                        id_tv_weChat_text_price.setText("¥" + wechatPrice);
                        if (wechatStatus.equals("0")) {
                            id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                            id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                            id_tv_weChat_text_price.setVisibility(View.GONE);
                            id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                        } else {
                            id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_mode);
                            id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                            id_tv_weChat_text_price.setVisibility(View.VISIBLE);
                            id_tv_weChat_text_tip.setVisibility(View.GONE);
                        }
                    } else {
                        id_tv_weChat_text.setTextColor(context.getResources().getColor(R.color.color_999999));
                        id_iv_weChat_text.setImageResource(R.mipmap.wechat_text_gray);
                        id_tv_weChat_text_price.setVisibility(View.GONE);
                        id_tv_weChat_text_tip.setVisibility(View.VISIBLE);
                    }
                    // The city only fills the meeting row; when the appoint block is missing, the
                    // city view keeps its layout visibility.
                    JSONObject appoint = object.optJSONObject("appoint");
                    if (appoint != null && appoint.length() > 0) {
                        String city = appoint.getString("city");
                        if (!TextUtils.isEmpty(city)) {
                            id_tv_meet_chat_city.setText(city);
                            id_tv_meet_chat_city.setVisibility(View.VISIBLE);
                        } else {
                            id_tv_meet_chat_city.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();  //获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Setting the full display width with bottom gravity makes the dialog a sheet along
            // the bottom edge of the screen.
            p.width = d.getWidth();    //宽度设置为全屏
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);     //设置生效
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_rl_topic_phone:
                // Rows whose status is null, empty or anything other than "1" ignore taps and
                // leave the current selection untouched.
                if (!TextUtils.isEmpty(onlineStatus) && onlineStatus.equals("1")) {
                    // Example: tapping the call row while the meeting is selected sets
                    // online_select true and way to "online", and clears the meeting and chat
                    // flags and backgrounds. Tapping the call row again sets way to "", so
                    // confirming then asks for a mode.
                    if (online_select) {
                        online_select = false;
                        way = "";
                        id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    } else {
                        online_select = true;
                        way = "online";
                        id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                    }
                    // The other two rows are reset whichever state this row ends in, which keeps
                    // the single-selection rule.
                    id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    offline_select = false;
                    id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    wechat_select = false;
                }
                break;
            case R.id.id_rl_meet_chat:
                if (!TextUtils.isEmpty(offlineStatus) && offlineStatus.equals("1")) {
                    if (offline_select) {
                        offline_select = false;
                        way = "";
                        id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    } else {
                        offline_select = true;
                        way = "offline";
                        id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                    }
                    id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    online_select = false;
                    id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    wechat_select = false;
                }
                break;
            case R.id.id_rl_weChat_text:
                if (!TextUtils.isEmpty(wechatStatus) && wechatStatus.equals("1")) {
                    if (wechat_select) {
                        wechat_select = false;
                        way = "";
                        id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    } else {
                        wechat_select = true;
                        way = "wechat";
                        id_rl_weChat_text.setBackgroundResource(R.drawable.appoint_topic_mode_select);
                    }
                    id_rl_meet_chat.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    offline_select = false;
                    id_rl_topic_phone.setBackgroundResource(R.drawable.appoint_topic_mode_noselect);
                    online_select = false;
                }
                break;
            case R.id.id_tv_appointment_now:
                // The treaty check runs before the mode check, so an unticked agreement is
                // reported even when no mode is chosen.
                if (id_ll_appoint_treaty.getVisibility() == View.VISIBLE && !id_cb_treaty_agree.isChecked()) {
                    ToastUtil.showCustomToast(context, "请先勾选签订协议", context.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                // isEmpty also catches way still being null when no row was ever tapped.
                if (TextUtils.isEmpty(way)) {
                    ToastUtil.showCustomToast(context, "请选择约见方式", context.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                // Only these three values can reach this point, because way is set to them or to
                // "", and "" was rejected above.
                switch (way) {
                    case "online":
                        mTime = onlineTime;
                        mPrice = onlinePrice;
                        break;
                    case "offline":
                        mTime = offlineTime;
                        mPrice = offlinePrice;
                        break;
                    case "wechat":
                        mTime = wechatTime;
                        mPrice = wechatPrice;
                        break;
                }
                // With any other context the tap does nothing and the dialog stays open; topic_id
                // comes from the data block parsed in builder().
                if (context instanceof TopicDetailsActivity) {
                    dialog.dismiss();
                    ((TopicDetailsActivity) context).initIntentNext(topic_id, way, mPrice, mTime);
                }
                break;
        }
    }

    /**
     * Chainable setter; works only after builder() has created the dialog.
     */
    public TopicAppointModeDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public TopicAppointModeDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
