/*
 * Shows the agent's gift quotas and walks the agent through giving one away by phone number.
 * initView starts two server calls: one fills the header and the quota list, and one caches tier
 * aliases for the procedure popup; a third call runs on demand for the instructions popup. Giving
 * runs as a chain: initFreePresentGiftPop collects a phone number, initUserIdentity looks it up
 * and stores the recipient and tier state in fields, and initActivitySend posts the gift. After
 * that, the activity opens either a share dialog for activity gifts or a confirmation popup whose
 * button starts PartnerGiftPayActivity. Each step reads fields written by the step before, so the
 * order of calls matters, and a PartnerGiftEvent reloads the list.
 */
package com.obmetec.view.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PartnerGiftEvent;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.personal.adapter.FreeTicketUseAdapter;
import com.obmetec.view.personal.bean.ReceiveTicket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class FreeTicketUseActivity extends BaseActivity {
    /**
     * Tag passed to some LogUtils.e calls; the other calls pass only a message string.
     */
    private static final String TAG = "TICKET_LOG";

    @BindView(R.id.id_riv_free_ticket_head)
    RoundImageView id_riv_free_ticket_head;
    @BindView(R.id.id_tv_free_ticket_name)
    TextView id_tv_free_ticket_name;
    @BindView(R.id.id_tv_free_ticket_label)
    TextView id_tv_free_ticket_label;
    @BindView(R.id.id_rv_mine_give_ticket)
    RecyclerView id_rv_mine_give_ticket;
    @BindView(R.id.id_tv_instruct_ticket_give)
    TextView id_tv_instruct_ticket_give;

    /**
     * Four full-screen popups, each replaced by a new PopupWindow whenever its builder method
     * runs; the dismiss handlers read these fields rather than a local, so they act on the most
     * recently built popup.
     */
    private PopupWindow presentGift;
    private PopupWindow giftInformation;
    private PopupWindow instructTicket;
    private PopupWindow partnerProcedure;
    /**
     * Share target built by setShareContent and handed to ShareDialog after an activity gift
     * succeeds.
     */
    private UMWeb web;
    /**
     * Copied from the chosen quota in initFreePresentGiftPop (title, main title, cover URL), since
     * setShareContent runs two network calls later and has no other source for them.
     */
    private String title;
    private String thumb;
    private String description;
    /**
     * Recipient data from the phone lookup; when the lookup returns no user_info, mobile falls
     * back to the typed number and nickname, avatar and id are set to null.
     */
    private String nickname;
    private String mobile;
    private String avatar;
    /**
     * flag decides is_platform in initActivitySend; type, set in initUserIdentity, picks which
     * tier check the confirmation popup runs.
     */
    private String flag;
    private String id;
    private String type;

    /**
     * vip_open and agent_open come from the phone lookup, where "1" means the recipient already
     * holds that tier; vip_alias, svip_alias and agent_alias come from initOpenProcess and only
     * feed the procedure popup text.
     */
    private String vip_open;
    private String vip_alias;
    private String svip_alias;
    private String agent_open;
    private String agent_alias;

    /**
     * Tier state checked by the confirmation popup for any type other than "1" or "2".
     */
    private String mechanismVip_open;
    private String mechanismVip_alias;

    /**
     * Tier names from the lookup, used in the toast shown when the recipient already holds the
     * tier.
     */
    private String vips_alias;
    private String agents_alias;
    /**
     * activity_flag is sent with both the lookup and the gift request; sinaUrl is the "#name#link"
     * share text built by setShareContent.
     */
    private String activity_flag;
    private String sinaUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the instruction figures on every tap; the popup appears only after that request
     * succeeds, so a failed request shows nothing.
     */
    @OnClick(R.id.id_tv_instruct_ticket_give)
    public void initInstructTicket() {
        initPartnerInstruct();//合伙人赠票使用说明
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_ticket_use;
    }

    /**
     * Underlines the instructions link and gives the list a vertical layout before any adapter
     * arrives, then fires the requests, whose responses may land in any order.
     */
    @Override
    public void initView() {
        id_tv_instruct_ticket_give.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        id_rv_mine_give_ticket.setLayoutManager(new LinearLayoutManager(this));
        AppUtils.getAuthMember(FreeTicketUseActivity.this, "share_url");
        initFreeTicket();
        initOpenProcess();
    }

    @OnClick(R.id.id_iv_back)
    public void initBack() {
        onBackPressed();
    }

    /**
     * Caches the three tier aliases for initPartnerProcedurePop. If that popup opens before this
     * response, or after a failed one, Java string concatenation prints each alias as "null".
     */
    private void initOpenProcess() {
        Map<String, Object> map = new HashMap<>();
        Subscription events = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/agent/open/process", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(TAG,"--  赠票开通流程---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Reads the whole body into memory; new String uses the platform
                            // default charset, which is UTF-8 on Android.
                            String string = new String(body.bytes());
                            LogUtils.e("--  赠票开通流程---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200, or a missing or empty data object, leaves
                            // the aliases untouched and shows nothing to the user.
                            if (code == 200) {
                                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                                if (optJSONObject != null && optJSONObject.length()>0) {
                                    // getString throws if a key is absent; the catch below then
                                    // skips the rest, so aliases assigned before the missing key
                                    // keep their new values.
                                    vip_alias = optJSONObject.getString("vip_alias");
                                    svip_alias = optJSONObject.getString("svip_alias");
                                    agent_alias = optJSONObject.getString("agent_alias");

                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registers the request under the shared key "events", the key onBackPressed cancels.
        RxApiManager.get().add("events", events);
    }

    /**
     * Loads the figures for the instructions popup fresh each time it is asked for, so the popup
     * always shows the server's current values.
     */
    private void initPartnerInstruct() {
        Map<String, Object> map = new HashMap<>();
        Subscription events = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/agent/partner/instructions", map, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(TAG,"--  赠票使用说明---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = new String(body.bytes());
                            LogUtils.e("--  赠票使用说明---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                                // All eight keys are read with getString, so one missing key
                                // throws JSONException, the catch logs it and no popup appears.
                                if (optJSONObject != null && optJSONObject.length()>0) {
                                    String lanmuBagPer = optJSONObject.getString("lanmuBagPer");
                                    String agentPer = optJSONObject.getString("agentPer");
                                    String svipPer = optJSONObject.getString("svipPer");
                                    String vip_cost = optJSONObject.getString("vip_cost");
                                    String cost_duty = optJSONObject.getString("cost_duty");
                                    String alias_vip = optJSONObject.getString("alias_vip");
                                    String alias_svip = optJSONObject.getString("alias_svip");
                                    String alias_agent = optJSONObject.getString("alias_agent");

                                    initInstructTicketPop(lanmuBagPer,agentPer,svipPer,vip_cost,cost_duty,alias_vip,alias_svip,alias_agent);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    /**
     * Fills and shows the instructions popup: the tip line joins the three aliases, and the
     * partner line lists the three revenue shares as percentages, with lanmuBagPer shown on the
     * VIP line.
     */
    public void initInstructTicketPop(String lanmuBagPer, String agentPer, String svipPer, String vip_cost, String cost_duty,
                                      String alias_vip, String alias_svip, String alias_agent) {
        View view = getLayoutInflater().inflate(R.layout.pop_instruct_ticket_use, null);
        FrameLayout id_fl_instruct_ticket = (FrameLayout) view.findViewById(R.id.id_fl_instruct_ticket);
        TextView id_tv_column_partner = (TextView) view.findViewById(R.id.id_tv_column_partner);
        TextView id_tv_vip_cost = (TextView) view.findViewById(R.id.id_tv_vip_cost);
        TextView id_tv_give_know = (TextView) view.findViewById(R.id.id_tv_give_know);
        TextView id_tv_column_tip = (TextView) view.findViewById(R.id.id_tv_column_tip);
        TextView id_tv_give_ps = (TextView) view.findViewById(R.id.id_tv_give_ps);

        id_tv_column_tip.setText(alias_vip + "、" + alias_svip + "与" + alias_agent + "名额");
        id_tv_column_partner.setText("通过分享，用户购买VIP后，收益"+lanmuBagPer+"%归您\n通过分享，用户购买SVIP后，收益"+svipPer+"%归您\n通过分享，用户合伙人名额后，收益"+agentPer+"%归您");
        // cost_duty "1" shows only the short instruction and hides the extra note. Any other
        // value, for example "0" with vip_cost "20", appends a line stating that a cost of 20 is
        // taken from the agent's balance, and shows the note.
        if (cost_duty.equals("1")) {
            id_tv_vip_cost.setText("输入被赠送人手机号，即可赠送");
            id_tv_give_ps.setVisibility(View.GONE);
        } else {
            id_tv_vip_cost.setText("输入被赠送人手机号，即可赠送\n如赠送名额有成本，流量成本"+vip_cost+"将从您的余额里扣除");
            id_tv_give_ps.setVisibility(View.VISIBLE);
        }
        // Tapping the dimmed backdrop or the acknowledge button both dismiss; the null and
        // isShowing checks make a second tap harmless.
        id_fl_instruct_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instructTicket != null && instructTicket.isShowing()) {
                    instructTicket.dismiss();
                }
            }
        });
        id_tv_give_know.setOnClickListener(v -> {
            if (instructTicket != null && instructTicket.isShowing()) {
                instructTicket.dismiss();
            }
        });
        // MATCH_PARENT on both sides makes the popup cover the screen, so its outer frame receives
        // taps outside the content; the final true makes it focusable.
        instructTicket = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        instructTicket.setAnimationStyle(R.style.ActionSheetDialogStyle);
        // ARGB colour with alpha 0x32 over black, a light translucent shade behind the popup
        // content.
        ColorDrawable dw = new ColorDrawable(0x32000000);
        instructTicket.setBackgroundDrawable(dw);
        instructTicket.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Loads the agent header and the gift quota list. onPartnerGiftEventState also runs it, so
     * each success with a non-empty list replaces the adapter, while an empty or missing list
     * leaves the previous adapter in place.
     */
    private void initFreeTicket() {
        Map<String, Object> map = new HashMap<>();
        Subscription events = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/agent/activity/show", map, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e(TAG,"--  合伙人赠票---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = new String(body.bytes());
                            LogUtils.e("--  合伙人赠票---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                                if (optJSONObject != null && optJSONObject.length()>0) {
                                    // agent_info is optional; without it the header views keep
                                    // whatever the layout gave them.
                                    JSONObject agent_info = optJSONObject.optJSONObject("agent_info");
                                    if (agent_info != null && agent_info.length()>0) {
                                        String nickname = agent_info.getString("nickname");
                                        String avatar = agent_info.getString("avatar");
                                        String agent_name = agent_info.getString("agent_name");
                                        id_tv_free_ticket_name.setText(nickname);
                                        id_tv_free_ticket_label.setText(agent_name);
                                        // DiskCacheStrategy.NONE keeps the avatar out of Glide's
                                        // disk cache; the placeholder shows while the image loads.
                                        Glide.with(FreeTicketUseActivity.this).load(avatar)
                                                .apply(new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .placeholder(R.mipmap.consultant_default_avatar_bg))
                                                .into(id_riv_free_ticket_head);
                                    }

                                    JSONArray list = optJSONObject.optJSONArray("list");
                                    if (list != null && list.length()>0) {
                                        List<ReceiveTicket> ticketList = new ArrayList<>();
                                        // Items are parsed strictly: every field except
                                        // activity_id and agent_id uses getString, so one missing
                                        // key throws, the catch skips the adapter update, and no
                                        // item from this response is shown. activity_id and
                                        // agent_id use optString, which yields "" when absent.
                                        for (int i = 0; i < list.length(); i++) {
                                            ReceiveTicket ticket = new ReceiveTicket();
                                            JSONObject item = list.optJSONObject(i);
                                            ticket.setLabel_flag(item.getString("label_flag"));
                                            ticket.setTotal(item.getString("total"));
                                            ticket.setGive_num(item.getString("give_num"));
                                            ticket.setSell_num(item.getString("sell_num"));
                                            ticket.setTitle(item.getString("title"));
                                            ticket.setAllow_give(item.getString("allow_give"));
                                            ticket.setSurplus_give_num(item.getString("surplus_give_num"));
                                            ticket.setActivity_id(item.optString("activity_id"));
                                            ticket.setAgent_id(item.optString("agent_id"));
                                            ticket.setMain_title(item.getString("main_title"));
                                            ticket.setSecond_title(item.getString("second_title"));
                                            ticket.setCover_url(item.getString("cover_url"));
                                            ticketList.add(ticket);
                                        }
                                        FreeTicketUseAdapter adapter = new FreeTicketUseAdapter(FreeTicketUseActivity.this,ticketList);
                                        id_rv_mine_give_ticket.setAdapter(adapter);
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Uses the same shared key "events" as the other startup requests.
        RxApiManager.get().add("events", events);
    }

    /**
     * Opens the give popup for one quota. label_flag picks the wording here and is carried through
     * initUserIdentity and initActivitySend to decide how the gift ends.
     */
    public void initFreePresentGiftPop(String label_flag, String agent_id, String activity_id, String title, String main_title, String cover_url) {
        this.title = title;
        this.description = main_title;
        this.thumb = cover_url;
        View view = getLayoutInflater().inflate(R.layout.pop_give_friends_ticket, null);
        FrameLayout id_fl_give_friends = (FrameLayout) view.findViewById(R.id.id_fl_give_friends);
        EditText id_et_free_present = (EditText) view.findViewById(R.id.id_et_free_present);
        ImageView id_iv_free_present_delete = (ImageView) view.findViewById(R.id.id_iv_free_present_delete);
        TextView id_tv_give_away = (TextView) view.findViewById(R.id.id_tv_give_away);
        TextView id_tv_give_process = (TextView) view.findViewById(R.id.id_tv_give_process);
        ImageView id_iv_present_ticket = (ImageView) view.findViewById(R.id.id_iv_present_ticket);

        // Only onTextChanged acts: the clear icon appears while the field holds any text and hides
        // when the field is empty.
        id_et_free_present.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = id_et_free_present.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    id_iv_present_ticket.setVisibility(View.GONE);
                } else {
                    id_iv_present_ticket.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // "activity" quotas are sent straight away, so the button reads as an immediate give and
        // the hint says the gift can be withdrawn until claimed. Other labels show an underlined
        // link to the recipient's steps and a next-step button, because a confirmation popup
        // follows the send.
        if (label_flag.equals("activity")) {
            id_tv_give_process.setText("被赠送人未领取期间您可随时撤销赠送");
            id_tv_give_away.setText("立即赠送");
        } else {
            id_tv_give_process.setText(Html.fromHtml("<u>被赠送人开通流程</u>"));
            id_tv_give_away.setText("下一步");
        }
        id_iv_present_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_et_free_present.setText("");
            }
        });
        id_iv_free_present_delete.setOnClickListener(v -> {
            if (presentGift != null && presentGift.isShowing()) {
                presentGift.dismiss();
            }
        });
        id_fl_give_friends.setOnClickListener(v -> {
            if (presentGift != null && presentGift.isShowing()) {
                presentGift.dismiss();
            }
        });
        //被赠送人开通流程
        id_tv_give_process.setOnClickListener(v -> {
            if (presentGift != null && presentGift.isShowing()) {
                if (!label_flag.equals("activity")) {
                    initPartnerProcedurePop();
                }
            }
        });

        // Hides the soft keyboard, then requires a non-blank number. Only blankness is checked
        // after trimming, so any other text goes to the lookup exactly as typed.
        id_tv_give_away.setOnClickListener(v -> {
            if (presentGift != null && presentGift.isShowing()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//实例化输入法控制类
                if (imm != null) {
                    IBinder token = v.getWindowToken();
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                String phone = id_et_free_present.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showCustomToast(this, "请输入手机号", getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // This popup stays open; the confirmation popup dismisses it later when the user
                // goes on to payment.
                initUserIdentity(phone, label_flag, activity_id, agent_id);
            }
        });
        // Losing focus also hides the keyboard, so tapping elsewhere in the popup does not leave
        // it on screen.
        id_et_free_present.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//实例化输入法控制类
                if (imm != null) {
                    IBinder token = v.getWindowToken();
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // presentGift now points at this popup, and the confirmation popup later dismisses
        // whichever popup is stored here.
        presentGift = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        presentGift.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        presentGift.setBackgroundDrawable(dw);
        presentGift.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Maps label_flag to two codes, sends activity_flag and the phone number to the lookup, and on
     * success stores the recipient and tier state before calling initActivitySend.
     */
    private void initUserIdentity(String phone, String label_flag, String activity_id, String agent_id) {
        // vip gives activity_flag 1 and type 1, svip gives 2 and 4, agent gives 3 and 2, and
        // activity gives 4 and 3. A label outside these four leaves both fields at their values
        // from an earlier call, or null on the first call.
        switch (label_flag) {
            case "vip":
                activity_flag = "1";
                type = "1";
                break;
            case "svip":
                activity_flag = "2";
                type = "4";
                break;
            case "agent":
                activity_flag = "3";
                type = "2";
                break;
            case "activity":
                activity_flag = "4";
                type = "3";
                break;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activity_flag", activity_flag);
        map.put("mobile", phone);

        // This request is not registered with RxApiManager, so onBackPressed does not cancel it.
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/agent/input/phone", map, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  获取用户身份---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = new String(body.bytes());
                            LogUtils.e("--  获取用户身份---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // data is required here: getJSONObject throws if it is absent, the
                                // catch logs the error and the gift chain stops without a message
                                // to the user.
                                JSONObject data = jsonObject.getJSONObject("data");
                                flag = data.getString("flag");
                                JSONObject user_info = data.optJSONObject("user_info");
                                // Example: a number with no account returns no user_info, so
                                // nickname, avatar and id become null and mobile keeps the typed
                                // number, which initActivitySend then sends.
                                if (user_info != null && user_info.length()>0) {
                                    nickname = user_info.getString("nickname");
                                    mobile = user_info.getString("mobile");
                                    avatar = user_info.getString("avatar");
                                    id = user_info.getString("id");
                                } else {
                                    nickname = null;
                                    mobile = phone;
                                    avatar = null;
                                    id = null;
                                }
                                JSONObject vip = data.optJSONObject("vip");
                                if (vip != null && vip.length()>0) {
                                    vip_open = vip.getString("is_open");
                                    vips_alias = vip.getString("alias");
                                } else {
                                    vip_open = null;
                                    vips_alias = null;
                                }
                                JSONObject mechanism_vip = data.optJSONObject("mechanism_vip");
                                if (mechanism_vip != null && mechanism_vip.length()>0) {
                                    mechanismVip_open = mechanism_vip.getString("is_open");
                                    mechanismVip_alias = mechanism_vip.getString("alias");
                                } else {
                                    mechanismVip_open = null;
                                    mechanismVip_alias = null;
                                }
                                JSONObject agent = data.optJSONObject("agent");
                                if (agent != null && agent.length()>0) {
                                    agent_open = agent.getString("is_open");
                                    agents_alias = agent.getString("alias");
                                } else {
                                    agent_open = null;
                                    agents_alias = null;
                                }
                                // Reached only on code 200. The vip, mechanism_vip and agent
                                // groups are optional, and a missing or empty group clears its
                                // fields.
                                initActivitySend(label_flag, activity_id, agent_id);

                            } else {
                                // On any other code, the server's msg is shown as an error toast
                                // and the gift chain stops here.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(FreeTicketUseActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Runs only from the phone-lookup response, after flag, mobile, nickname, avatar, id and
     * activity_flag have been filled there. flag.equals throws if flag is still null, so those
     * fields must be set before this call. The mobile sent is the one returned by the lookup, or
     * the typed text when the lookup finds no user.
     */
    private void initActivitySend(String label_flag, String activity_id, String agent_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // flag "1" sends is_platform 1; any other value sends 2.
        if (flag.equals("1")) {
            map.put("is_platform", "1");
        } else {
            map.put("is_platform", "2");
        }
        // The request's type is always "2". It does not depend on the type field, which only
        // steers the confirmation popup.
        map.put("type", "2");
        map.put("activity_flag", activity_flag);
        // At most one id is sent: activity_id for activity_flag 4, agent_id for 3, and empty
        // strings otherwise. Example: an "agent" quota with agent_id "7" sends activity_flag 3,
        // agent_id "7" and activity_id "".
        if (activity_flag.equals("4")) {
            map.put("activity_id", activity_id);
        } else {
            map.put("activity_id", "");
        }
        if (activity_flag.equals("3")) {
            map.put("agent_id", agent_id);
        } else {
            map.put("agent_id", "");
        }
        // name, head and fuid are null when the lookup found no account.
        map.put("name", nickname);
        map.put("head", avatar);
        map.put("fuid", id);

        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/agent/activity/send", map, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  赠送或者售卖活动 ---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String string = new String(body.bytes());
                            LogUtils.e(TAG,"----赠送或者售卖活动 ---" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // An "activity" gift ends with a share. setShareContent must run
                                // first because ShareDialog receives web and sinaUrl as they are
                                // at this call. Other labels open the confirmation popup, which
                                // reads the recipient fields filled by the lookup.
                                if (label_flag.equals("activity")) {
                                    setShareContent(activity_id, mobile);
                                    new ShareDialog(FreeTicketUseActivity.this, FreeTicketUseActivity.this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(FreeTicketUseActivity.this)).builder().show();
                                } else {
                                    initGiftInformationPop();
                                }
                            } else {
                                // A non-200 reply is shown as an error toast and no popup opens.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(FreeTicketUseActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //构建活动赠送的分享链接
    private void setShareContent(String activity_id, String mobile) {
        // The path carries the activity id, a fixed agent_activity_id of 1, the current user's id
        // as gift_uid and the recipient's mobile. AppUtils.getShareHomePart receives it together
        // with "&shareId=" and returns the link used below. Example: activity 12 gives a path
        // starting "page/activityGift/details?activity_id=12&agent_activity_id=1&gift_uid=".
        String share_activity_id = AppUtils.getShareHomePart(this, "page/activityGift/details?activity_id=" + activity_id + "&agent_activity_id=1&gift_uid=" + SharedPreferencesUtil.getUserId(this) + "&mobile="+mobile, "&shareId=");
        // Puts the name from getMechanismsName between # marks ahead of the link; for example, the
        // name "Demo" gives "#Demo#" followed by the link.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + share_activity_id;

        // title, thumb and description were stored by initFreePresentGiftPop; thumb is passed to
        // UMImage as a URL string.
        web = new UMWeb(share_activity_id);
        web.setTitle(title);
        web.setThumb(new UMImage(this, thumb));
        web.setDescription(description);
    }

    /**
     * Shows the recipient found by the lookup. Its confirm button moves on to payment only if the
     * recipient does not already hold the tier that type stands for.
     */
    public void initGiftInformationPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_free_gift_information, null);
        TextView id_tv_information_back = (TextView) view.findViewById(R.id.id_tv_information_back);
        RoundImageView id_riv_information_head = (RoundImageView) view.findViewById(R.id.id_riv_information_head);
        TextView id_tv_information_name = (TextView) view.findViewById(R.id.id_tv_information_name);
        TextView id_tv_information_phone = (TextView) view.findViewById(R.id.id_tv_information_phone);
        ImageView id_iv_free_present_delete = (ImageView) view.findViewById(R.id.id_iv_free_present_delete);
        TextView id_tv_confirm_gift = (TextView) view.findViewById(R.id.id_tv_confirm_gift);

        // nickname and avatar are null when the lookup found no account; mobile then shows the
        // typed number.
        Glide.with(this).load(avatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.default_head_picture))
                .into(id_riv_information_head);
        id_tv_information_name.setText(nickname);
        id_tv_information_phone.setText(mobile);
        id_tv_confirm_gift.setBackgroundResource(R.drawable.give_friends_ticket);

        id_tv_information_back.setOnClickListener(v -> {
            if (giftInformation != null && giftInformation.isShowing()) {
                giftInformation.dismiss();
            }
        });
        id_iv_free_present_delete.setOnClickListener(v -> {
            if (giftInformation != null && giftInformation.isShowing()) {
                giftInformation.dismiss();
            }
        });
        // type "1" checks vip_open, "2" checks agent_open, and any other value checks
        // mechanismVip_open; from the send flow that value is "4", for svip. Writing
        // "1".equals(...) makes a null state, left by a missing group, count as not held, so the
        // user goes on to payment.
        id_tv_confirm_gift.setOnClickListener(v -> {
            if (type.equals("1")) {
                if ("1".equals(vip_open)) {
                    ToastUtil.showCustomToast(this, nickname+"已是" + vips_alias, getResources().getColor(R.color.toast_color_error));
                }else {
                    // Passes type and the recipient id, which is null for an unknown number, to
                    // PartnerGiftPayActivity. It then closes the give popup underneath and this
                    // popup.
                    Intent intent = new Intent(FreeTicketUseActivity.this, PartnerGiftPayActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    presentGift.dismiss();

                    if (giftInformation != null && giftInformation.isShowing()) {
                        giftInformation.dismiss();
                    }
                }
            } else if (type.equals("2")) {
                // Same flow as the first branch, gated on the agent tier.
                if ("1".equals(agent_open)) {
                    ToastUtil.showCustomToast(this, nickname+"已是" +  agents_alias,getResources().getColor(R.color.toast_color_error));
                } else {
                    Intent intent = new Intent(FreeTicketUseActivity.this, PartnerGiftPayActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    presentGift.dismiss();

                    if (giftInformation != null && giftInformation.isShowing()) {
                        giftInformation.dismiss();
                    }
                }
            } else {
                // Same flow again, gated on the mechanism_vip tier.
                if ("1".equals(mechanismVip_open)) {
                    ToastUtil.showCustomToast(this, nickname+"已是" + mechanismVip_alias, getResources().getColor(R.color.toast_color_error));
                } else {
                    Intent intent = new Intent(FreeTicketUseActivity.this, PartnerGiftPayActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    presentGift.dismiss();

                    if (giftInformation != null && giftInformation.isShowing()) {
                        giftInformation.dismiss();
                    }
                }
            }
        });
        giftInformation = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        giftInformation.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        giftInformation.setBackgroundDrawable(dw);
        giftInformation.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Lists the steps a recipient follows, using the aliases cached by initOpenProcess; the copy
     * link puts a text version of the steps on the clipboard.
     */
    private void initPartnerProcedurePop() {
        View view = getLayoutInflater().inflate(R.layout.pop_give_free_ticket, null);
        FrameLayout id_fl_free_ticket = (FrameLayout) view.findViewById(R.id.id_fl_free_ticket);
        TextView id_tv_copy_process = (TextView) view.findViewById(R.id.id_tv_copy_process);
        TextView id_tv_partner_procedure_know = (TextView) view.findViewById(R.id.id_tv_partner_procedure_know);
        TextView id_tv_partner_tip = (TextView) view.findViewById(R.id.id_tv_partner_tip);
        TextView id_tv_svip_tip = (TextView) view.findViewById(R.id.id_tv_svip_tip);
        TextView id_tv_give_content = (TextView) view.findViewById(R.id.id_tv_give_content);

        id_tv_copy_process.setText(Html.fromHtml("<u>复制流程</u>"));
        id_tv_partner_tip.setText("3，赠送—"+vip_alias+"/"+svip_alias+"/活动");
        id_tv_give_content.setText("领取人学习路径：我的-学习区-购买的专栏/"+svip_alias+"权益/我参与的活动，里面所有均可免费学习");
        id_tv_svip_tip.setText("4，赠送—"+agent_alias);

        id_tv_copy_process.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard text is built here separately from the labels set above, so a wording
            // change has to be made in both places.
            ClipData clip = ClipData.newPlainText("Label", "1，关注公众号/下载APP\n" +
                    "2，点击我的，如未绑定手机号请先绑定，在学习区上有文字提示，如已绑定过手机号，则跳过此步骤\n" +
                    "3，赠送—"+vip_alias+"/"+svip_alias+"/活动\n" +
                    "领取人学习路径：我的-学习区-购买的专栏/"+svip_alias+"权益/我参与的活动，里面所有均可免费学习\n" +
                    "4.赠送—"+agent_alias+"\n" +
                    "领取人使用路径：我的-合伙人区功能均可使用");
            // requireNonNull throws at once if the clipboard service were unavailable.
            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
            ToastUtil.showCustomToast(this, "复制成功", getResources().getColor(R.color.toast_color_correct));
        });

        id_tv_partner_procedure_know.setOnClickListener(v -> {
            if (partnerProcedure != null && partnerProcedure.isShowing()) {
                partnerProcedure.dismiss();
            }
        });
        id_fl_free_ticket.setOnClickListener(v -> {
            if (partnerProcedure != null && partnerProcedure.isShowing()) {
                partnerProcedure.dismiss();
            }
        });
        partnerProcedure = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        partnerProcedure.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        partnerProcedure.setBackgroundDrawable(dw);
        partnerProcedure.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Cancels the requests registered under "events" before the normal back handling; the lookup
     * and send requests are not registered and keep running.
     */
    @Override
    public void onBackPressed() {
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    /**
     * Runs on the main thread and reloads the header and quota list whenever a PartnerGiftEvent is
     * posted; the event's message is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerGiftEventState(PartnerGiftEvent event) {
        LogUtils.e(TAG,"SubscribeSelectEvent----" + event.getMessage());
        initFreeTicket();
    }
}
