/*
 * A bottom dialog in a live room for viewing, adding or removing the single anchor assistant of
 * live mLiveId. It switches between three panels by visibility: the not-added prompt, the
 * phone-entry form and the added card. builder() binds them, immediately requests the current
 * assistant, and sizes the window by mLiveOrientation. The fetch fills mUserId, which the cancel
 * button later sends; adding by phone posts type 9 and cancelling posts type 10 to the same
 * user_processing endpoint. On success both update the hosting LiveActivity's liveInfo and swap
 * panels. builder() must run before any other method, since it creates the Dialog they all use.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.personal.bean.LiveMutedAdmin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveAddAnchorAssistantDialog implements View.OnClickListener {
    private Activity mContext;
    private Dialog dialog;
    /**
     * A value of 2 selects the square, bottom-right window; any other value selects the full-width
     * bottom sheet.
     */
    private int mLiveOrientation;
    private SpinKitView id_skv_loading_aaa;
    private LinearLayout id_ll_not_added_aaa, id_ll_added_aaa;
    private FrameLayout id_fl_entering_aaa;
    private TextView id_tv_mobile_aaa, id_tv_nickname_aaad;
    private EditText id_et_phone_number_aaa;
    private RoundImageView id_riv_avatar_aaa;
    /**
     * mUserId is set from the fetched list or from a successful add, then sent as user_id when
     * cancelling; until one of those responses arrives it is null.
     */
    private String mLiveId, mUserId;

    /**
     * The constructor only stores its arguments; nothing is inflated until builder().
     */
    LiveAddAnchorAssistantDialog(Activity context, int orientation, String liveId) {
        this.mContext = context;
        this.mLiveOrientation = orientation;
        this.mLiveId = liveId;
    }

    public LiveAddAnchorAssistantDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_add_anchor_assistant_dialog, null);

        FrameLayout id_fl_add_anchor_assistant_aaa = (FrameLayout) view.findViewById(R.id.id_fl_add_anchor_assistant_aaa);
        ImageButton id_ib_close_aaa = (ImageButton) view.findViewById(R.id.id_ib_close_aaa);
        id_skv_loading_aaa = (SpinKitView) view.findViewById(R.id.id_skv_loading_aaa);

        id_ll_not_added_aaa = (LinearLayout) view.findViewById(R.id.id_ll_not_added_aaa);
        TextView id_tv_add_admin_aaa = (TextView) view.findViewById(R.id.id_tv_add_admin_aaa);
        TextView id_tv_add_hint_1_aaa = (TextView) view.findViewById(R.id.id_tv_add_hint_1_aaa);
        id_fl_entering_aaa = (FrameLayout) view.findViewById(R.id.id_fl_entering_aaa);
        id_et_phone_number_aaa = (EditText) view.findViewById(R.id.id_et_phone_number_aaa);
        TextView id_tv_add_button_aaa = (TextView) view.findViewById(R.id.id_tv_add_button_aaa);

        id_ll_added_aaa = (LinearLayout) view.findViewById(R.id.id_ll_added_aaa);
        TextView id_tv_cancel_assistant_aaa = (TextView) view.findViewById(R.id.id_tv_cancel_assistant_aaa);
        id_riv_avatar_aaa = (RoundImageView) view.findViewById(R.id.id_riv_avatar_aaa);
        id_tv_nickname_aaad = (TextView) view.findViewById(R.id.id_tv_nickname_aaad);
        id_tv_mobile_aaa = (TextView) view.findViewById(R.id.id_tv_mobile_aaa);


        id_ib_close_aaa.setOnClickListener(this);
        id_tv_add_button_aaa.setOnClickListener(this);
        id_tv_add_admin_aaa.setOnClickListener(this);
        id_tv_cancel_assistant_aaa.setOnClickListener(this);
        // The hint is built from HTML font tags so parts render gray and parts red; Html.fromHtml
        // turns it into styled spans.
        id_tv_add_hint_1_aaa.setText(Html.fromHtml("<font color='#666666'>1.该功能用于直播过程中，便于主播操作<br/><br/>2.主播可通过</font><font color='#F75858'>另外一台</font><font color='#666666'>手机</font><font color='#F75858'>操作直播</font><font color='#F75858'>操作直播</font><font color='#666666'>中功能，例如：直播音乐，发放优惠券等等<br/><br/>3.仅可添加一个主播助手<br/><br/>4.助手路径：</font><font color='#F75858'>用另一个手机登录设置的账号</font><font color='#666666'>，点进</font><font color='#F75858'>【我的->直播区->我的观看】点击“主播助手”操作</font>"));

        // The request starts before the Dialog exists, but its callbacks only touch the views
        // bound above, not the dialog.
        initMutedAdministrator();

        // Keyboard events only log when the keyboard is shown; hiding it is used to back out of
        // phone entry.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtils.e("APPLOG", "keyBoardShow");
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtils.e("APPLOG", "keyBoardHide");
                // Hiding the soft keyboard leaves phone entry and returns to the not-added panel
                // unless the added panel is showing.
                if (id_ll_added_aaa.getVisibility() == View.VISIBLE) return;
                id_fl_entering_aaa.setVisibility(View.GONE);
                id_ll_not_added_aaa.setVisibility(View.VISIBLE);
            }
        });

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // With cancelable false, neither the back key nor an outside touch closes it; the close
        // button does, unless setCancelable is called later.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // getWindow() may return null, in which case the window keeps its default layout.
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams wl = window.getAttributes();
            // For orientation 2 the navigation bar is hidden and the window becomes a square whose
            // side is the display height, pinned bottom-right with a plain white background.
            if (mLiveOrientation == 2) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // 监听底部导航栏的显示，一旦显示。就重新隐藏
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                });
                // On a display reporting 1920 wide by 1080 high, the window becomes 1080×1080.
                wl.width = display.getHeight();
                wl.height = display.getHeight();
                wl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_add_anchor_assistant_aaa.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Otherwise the window spans the display width at the bottom. The rounded
                // background and a fixed height from widget_size_450 are applied to the inner
                // frame, not to the window.
                wl.width = display.getWidth();
                wl.gravity = Gravity.BOTTOM;
                id_fl_add_anchor_assistant_aaa.setBackgroundResource(R.drawable.white_fillet_10dp_shape);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                (int) mContext.getResources().getDimension(R.dimen.widget_size_450));
                id_fl_add_anchor_assistant_aaa.setLayoutParams(layoutParams);
            }
            // The modified attributes only take effect once they are written back to the window.
            window.setAttributes(wl);
        }

        return this;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_close_aaa:   //关闭
                dialog.dismiss();
                break;
            case R.id.id_tv_add_admin_aaa:  //添加按钮
                // Entering a phone number hides both the added and not-added panels.
                id_fl_entering_aaa.setVisibility(View.VISIBLE);
                id_ll_added_aaa.setVisibility(View.GONE);
                id_ll_not_added_aaa.setVisibility(View.GONE);
                break;
            case R.id.id_tv_add_button_aaa: //确认添加
                String mobile = id_et_phone_number_aaa.getText().toString();
                // Only emptiness is checked; the text is sent as typed, without format validation.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showCustomToast(mContext, "输入手机号添加助手", mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                initUserProcessing(mobile, 9);
                break;
            case R.id.id_tv_cancel_assistant_aaa: //取消助手操作
                // Sends the id from the last fetch or add.
                initUserProcessing(mUserId, 10);
                break;
            default:
                break;
        }
    }

    /**
     * 管理员禁言列表 - 获取主播助手列表
     */
    private void initMutedAdministrator() {
        // Without a network or a token it returns silently, leaving the panels at their layout
        // defaults and the spinner untouched.
        if (!NetStatusUtil.getStatus(mContext)) return;
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) return;
        id_skv_loading_aaa.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // The type=3 query selects the list whose data array onNext reads.
        novate.get("/api/api/goods_live_info/muted_administrator_list/" + mLiveId + "?type=3", map, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("APPLOG", "onError－－－" + e.getCode());
                // Only error code 404 hides the spinner and shows the not-added prompt; other
                // codes are only logged.
                if (e.getCode() == 404) {
                    id_skv_loading_aaa.setVisibility(View.GONE);
                    id_ll_added_aaa.setVisibility(View.GONE);
                    id_ll_not_added_aaa.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The spinner is hidden before parsing, so it disappears even when the body
                    // fails to parse.
                    id_skv_loading_aaa.setVisibility(View.GONE);
                    String json = new String(responseBody.bytes());
                    LogUtils.e("APPLOG", " 获取直播助手－－－" + json);
                    JSONObject all_data = new JSONObject(json);
                    JSONArray json_data = all_data.getJSONArray("data");
                    if (json_data.length() > 0) { //有助手
                        // Only the first entry is used, matching the single-assistant rule; its id
                        // becomes mUserId for a later cancel.
                        JSONObject o = json_data.getJSONObject(0);
                        LiveMutedAdmin mutedAdmin = new LiveMutedAdmin();
                        mutedAdmin.setNickname(o.getString("nickname"));
                        mutedAdmin.setAvatar(o.getString("avatar"));
                        mutedAdmin.setMobile(o.getString("mobile"));
                        mUserId = o.getString("id");
                        id_ll_added_aaa.setVisibility(View.VISIBLE);
                        id_ll_not_added_aaa.setVisibility(View.GONE);
                        id_fl_entering_aaa.setVisibility(View.GONE);
                        id_tv_nickname_aaad.setText(mutedAdmin.getNickname());
                        id_tv_mobile_aaa.setText(mutedAdmin.getMobile());
                        // The avatar is loaded at 100×100 with no disk cache and the default head
                        // picture as placeholder.
                        Glide.with(mContext).load(mutedAdmin.getAvatar())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.default_head_picture)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .override(100, 100))
                                .into(id_riv_avatar_aaa);

                    } else {
                        // An empty data array shows the not-added prompt.
                        id_ll_added_aaa.setVisibility(View.GONE);
                        id_ll_not_added_aaa.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 管理员禁言列表 - 添加取消助手信息
     */
    private void initUserProcessing(String parameter, int type) {
        // Without a token no request is made and nothing is shown to the user.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) return;
        Map<String, Object> map = new HashMap<>();
        // The type goes as a string. Type 9 adds the phone number and type 10 the user id; any
        // other type sends neither.
        map.put("type", type + "");
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
        if (type == 9) map.put("mobile", parameter);
        if (type == 10) map.put("user_id", parameter);
        // The same map is passed both as the builder's default parameters and as the post body.
        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        String liveId = mLiveId;
        novate.post("/api/api/goods_live_info/user_processing/" + liveId, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  房间操作---onError" + e);
                // The failure toast text is chosen by type, so an add and a cancel report
                // different messages.
                if (type == 9)
                    ToastUtil.showCustomToast(mContext, "助手添加失败", mContext.getResources().getColor(R.color.toast_color_error));
                if (type == 10)
                    ToastUtil.showCustomToast(mContext, "助手取消失败", mContext.getResources().getColor(R.color.toast_color_error));

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("APPLOG", "  房间操作 －－－" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Success means a code of 200 in the JSON body; any other code shows the
                    // failure toast even though the HTTP call itself succeeded.
                    if (jsonObject.getInt("code") == 200) {

                        // The panels and liveInfo are updated only when the context is
                        // LiveActivity; otherwise a 200 response changes nothing visible.
                        if (mContext instanceof LiveActivity) {
                            LiveActivity liveActivity = (LiveActivity) mContext;
                            if (type == 9) {
                                ToastUtil.showCustomToast(mContext, "助手添加成功", mContext.getResources().getColor(R.color.toast_color_correct));
                                JSONObject data = jsonObject.getJSONObject("data");
                                // optString yields "" for missing fields instead of throwing, so a
                                // partial data object still fills the card.
                                mUserId = data.optString("id");
                                String nick_name = data.optString("nickname");
                                String headimg = data.optString("avatar");
                                String mobile = data.optString("mobile");
                                // Stores the new assistant's id on the room info held by the
                                // activity.
                                liveActivity.liveInfo.setAssistant_account_uid(mUserId);
                                // The input is cleared so the entry form starts empty next time.
                                id_et_phone_number_aaa.setText("");
                                id_ll_added_aaa.setVisibility(View.VISIBLE);
                                id_ll_not_added_aaa.setVisibility(View.GONE);
                                id_fl_entering_aaa.setVisibility(View.GONE);
                                id_tv_nickname_aaad.setText(nick_name);
                                id_tv_mobile_aaa.setText(mobile);
                                Glide.with(mContext).load(headimg)
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.default_head_picture)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .override(100, 100))
                                        .into(id_riv_avatar_aaa);

                            }
                            if (type == 10) {
                                // An empty uid marks the room as having no assistant.
                                liveActivity.liveInfo.setAssistant_account_uid("");
                                id_ll_added_aaa.setVisibility(View.GONE);
                                id_ll_not_added_aaa.setVisibility(View.VISIBLE);
                                ToastUtil.showCustomToast(mContext, "助手取消成功", mContext.getResources().getColor(R.color.toast_color_correct));
                            }
                        }
                    } else {
                        if (type == 9)
                            ToastUtil.showCustomToast(mContext, "助手添加失败", mContext.getResources().getColor(R.color.toast_color_error));
                        if (type == 10)
                            ToastUtil.showCustomToast(mContext, "助手取消失败", mContext.getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requires builder() to have created the Dialog.
     */
    public LiveAddAnchorAssistantDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAddAnchorAssistantDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reports the Dialog's own state; builder() must have run first.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
