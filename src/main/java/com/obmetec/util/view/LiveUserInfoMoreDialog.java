/*
 * Offers the host or an administrator actions on one audience member of a live room: mention them,
 * invite them to connect, kick them, or mute and unmute them. builder() records this instance in a
 * static field, wires the buttons, starts an asynchronous GET for the member's status and creates
 * a centred dialog that the back key cannot close. The response fills the avatar, nickname and
 * labels, and sets mIsMuted, mUserIsAdmin and connect_status, which onClick reads; until then
 * these stay 0 and mNickname stays null. Kick, mute and unmute POST through initKickPeople, and on
 * success the hosting LiveActivity is told about the operation.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间提示
 */

public class LiveUserInfoMoreDialog implements View.OnClickListener {

    /**
     * Copied from LiveActivity when the dialog is built; a non-empty value means an invitation is
     * already waiting on that user id.
     */
    public String mWaitingConnectionUid;
    private Activity mContext;
    private Dialog dialog;
    private RoundImageView id_riv_live_avatar_uim;
    private TextView id_tv_live_nickname_uim;
    private TextView id_tv_invite_lian_mai_uim;
    private TextView id_tv_del_uim;
    private TextView id_tv_forbidden_words_uim;
    private TextView id_tv_identification_uim;
    private String mAvatar;
    private String mNickname;
    private int mIsMuted;
    /**
     * 1 when the target member is an administrator; until the query returns it stays 0, so
     * initKickPeople treats the target as a regular member.
     */
    private int mUserIsAdmin = 0;
    private boolean mIsCountDownEnd;
    /**
     * From the query; 1 means the member is already connected, and onClick then ignores invite
     * clicks.
     */
    private int connect_status;
    private String mLiveId;
    /**
     * Supplied by the constructor; 1 means the viewer is an administrator and may not act on
     * another administrator.
     */
    private int mIsAdmin;
    private String mUserId;
    /**
     * Static reference to the most recently built instance; each builder() call overwrites it.
     */
    public static LiveUserInfoMoreDialog liveUserInfoMoreDialog;

    public LiveUserInfoMoreDialog(Activity context, boolean isCountDownEnd, String live_id, int isAdmin, String mUserId) {
        this.mContext = context;
        this.mIsCountDownEnd = isCountDownEnd;
        this.mLiveId = live_id;
        this.mIsAdmin = isAdmin;
        this.mUserId = mUserId;
    }

    public LiveUserInfoMoreDialog builder() {
        liveUserInfoMoreDialog = this;
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_user_info_more_dialog, null);
        // 获取自定义Dialog布局中的控件
        id_riv_live_avatar_uim = view.findViewById(R.id.id_riv_live_avatar_uim);
        id_tv_live_nickname_uim = view.findViewById(R.id.id_tv_live_nickname_uim);
        id_tv_invite_lian_mai_uim = view.findViewById(R.id.id_tv_invite_lian_mai_uim);
        id_tv_del_uim = view.findViewById(R.id.id_tv_del_uim);
        id_tv_forbidden_words_uim = view.findViewById(R.id.id_tv_forbidden_words_uim);
        ImageView id_iv_live_uim_close = view.findViewById(R.id.id_iv_live_uim_close);
        id_tv_identification_uim = view.findViewById(R.id.id_tv_identification_uim);
        TextView id_tv_at_user_uim = view.findViewById(R.id.id_tv_at_user_uim);

        //添加监听事件
        id_iv_live_uim_close.setOnClickListener(this);
        id_tv_invite_lian_mai_uim.setOnClickListener(this);
        id_tv_del_uim.setOnClickListener(this);
        id_tv_forbidden_words_uim.setOnClickListener(this);
        id_tv_at_user_uim.setOnClickListener(this);

        // The status request goes out before the Dialog exists, but its callback only updates
        // views and fields, never the dialog field.
        initAudienceInfo();

        // setFlags replaces the paint's whole flag set with the single underline flag rather than
        // adding to it.
        id_tv_del_uim.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The back key does not close it; the close icon, the actions and setCancelable() below
        // can change or bypass this.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            //获取屏幕尺寸
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置dialog宽度为当前屏幕的宽度
            lp.width = d.getWidth();

            // Full screen width, centred vertically.
            lp.gravity = Gravity.CENTER;
            //程序自动根据dialog的宽高调整背景大小
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    /**
     * 查询 人信息
     */
    private void initAudienceInfo() {
        // The waiting uid is read only here, so a later change in the activity is not seen by this
        // dialog's invite logic.
        if (mContext instanceof LiveActivity) {
            mWaitingConnectionUid = ((LiveActivity) mContext).mWaitingConnectionUid;
        }
        // With an empty token no request goes out, and the labels and fields keep their layout and
        // default values.
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> params = new HashMap<>();
            // The live id is part of the path and the user id goes in the query string, so the
            // params map stays empty.
            new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext)).addCache(false)
                    .addLog(false).build().get("/api/api/goods_live_info/audience_info/" + mLiveId + "?user_id=" + mUserId, params,
                    new BaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  查询人状态---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody response_body) {
                            try {
                                String responseBody = new String(response_body.bytes());
                                LogUtils.e("DEVUSER", "  查询人状态 －－－" + responseBody);
                                JSONObject json = new JSONObject(responseBody);
                                int code = json.getInt("code");
                                // Any other code leaves the dialog as inflated; IO and JSON errors
                                // are only printed.
                                if (code == 200) {
                                    JSONObject data = json.getJSONObject("data");

                                    mAvatar = data.getString("avatar");
                                    mNickname = data.getString("nickname");
                                    mIsMuted = data.getInt("muted_status");
                                    mUserIsAdmin = data.getInt("administrator_status");
                                    connect_status = data.getInt("connect_status");
                                    int kick_out_status = data.getInt("kick_out_status");

                                    id_tv_live_nickname_uim.setText(mNickname);
                                    Glide.with(mContext)
                                            .load(mAvatar)
                                            .apply(new RequestOptions()
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .placeholder(R.mipmap.default_head_picture))
                                            .into(id_riv_live_avatar_uim);

                                    // Administrators get the "管理员" badge and never a kick option;
                                    // for other members the kick label shows only while
                                    // kick_out_status is 0.
                                    if (mUserIsAdmin == 1) {
                                        id_tv_del_uim.setVisibility(View.GONE);
                                        id_tv_identification_uim.setVisibility(View.VISIBLE);
                                        id_tv_identification_uim.setBackgroundResource(R.drawable.live_admin_uim_bg_shape);
                                        id_tv_identification_uim.setText("管理员");
                                    } else {
                                        id_tv_identification_uim.setVisibility(View.GONE);
                                        if (kick_out_status == 0) {
                                            id_tv_del_uim.setVisibility(View.VISIBLE);
                                        }else {
                                            id_tv_del_uim.setVisibility(View.GONE);
                                        }
                                    }
                                    // The label names the action a click performs: "禁言" while
                                    // unmuted (mIsMuted 0), "解禁" otherwise.
                                    if (mIsMuted == 0) {
                                        id_tv_forbidden_words_uim.setText("禁言");
                                    } else {
                                        id_tv_forbidden_words_uim.setText("解禁");
                                    }
                                    // A pending invitation for this user wins over connect_status,
                                    // so a user being waited on reads "等待同意" even if
                                    // connect_status is 1.
                                    if (isWaitingConnectionUser(mUserId)) {
                                        id_tv_invite_lian_mai_uim.setText("等待同意");
                                    } else {
                                        if (connect_status == 0) {
                                            id_tv_invite_lian_mai_uim.setText("邀Ta连麦");
                                        } else {
                                            id_tv_invite_lian_mai_uim.setText("正在连麦");
                                        }
                                    }
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * False when no invitation is waiting (null or empty uid); otherwise an exact string match.
     */
    private boolean isWaitingConnectionUser(String user_id) {
        return !TextUtils.isEmpty(mWaitingConnectionUid) && mWaitingConnectionUid.equals(user_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_at_user_uim:
                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    // Prefills the activity's message box with "@" followed by the nickname from
                    // the status query.
                    liveActivity.showMessageInputBox("参与一下~~", "发送", "@" + mNickname, 1);
                }
                break;
            case R.id.id_tv_invite_lian_mai_uim:
                // Invites are refused with a toast until the countdown has ended, a flag fixed at
                // construction.
                if (!mIsCountDownEnd) {
                    ToastUtil.showCustomToast(mContext, "请主播开始直播后进行邀请", mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }
                // Silently ignored when this user is already being waited on, or, just below,
                // already connected.
                if (isWaitingConnectionUser(mUserId)) {
                    return;
                }
                //正在连麦 不可操作
                if (connect_status == 1) {
                    return;
                }

                // A different user is already waiting, so a second dialog asks whether to replace
                // that invitation. It receives the invite label so it can update it, and this
                // dialog stays open.
                if (!TextUtils.isEmpty(mWaitingConnectionUid)) {
                    new LiveIsReplaceTheConnectionDialog(mContext, getClass().getName(), mUserId, mNickname, id_tv_invite_lian_mai_uim)
                            .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    return;
                }

                if (mContext instanceof LiveActivity) {
                    LiveActivity liveActivity = (LiveActivity) mContext;
                    // No invitation is pending, so the activity checks whether the peer is online
                    // for a "call" and records this user as the one waited on; then this dialog
                    // closes.
                    liveActivity.queryPeersOnlineStatus(mUserId, "call");
                    liveActivity.waitingConnectionUidDown(mUserId);
                    dialog.dismiss();
                }
                break;
            case R.id.id_tv_del_uim:
                // Closes immediately, before the request answers, and also when initKickPeople
                // stops at the administrator check.
                initKickPeople(4);
                dialog.dismiss();
                break;
            case R.id.id_tv_forbidden_words_uim:
                // mIsMuted only changes in the request callback, so at most one of these two calls
                // runs per click: 0 sends type 5, 1 sends type 6.
                if (mIsMuted == 0) {
                    initKickPeople(5);
                }
                if (mIsMuted == 1) {
                    initKickPeople(6);
                }
                break;
            case R.id.id_iv_live_uim_close:
                dialog.dismiss();
                break;
        }
    }

    //    主播/管理员对踢人的用户操作  4 踢人  5 禁言  6 解禁
    private void initKickPeople(int type) {
        // The only local guard: an administrator viewer (mIsAdmin 1) facing an administrator
        // target (mUserIsAdmin 1) gets a toast and no request; a viewer with any other mIsAdmin
        // goes ahead.
        if (mIsAdmin == 1) {
            if (mUserIsAdmin == 1) {
                ToastUtil.showCustomToast(mContext, "您不能操作其他管理员", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }
        }
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(token)) {
            // The progress dialog appears only when a request is actually sent and is dismissed in
            // both callbacks.
            ProgressDialog.getInstance().show(mContext, "加载中");
            Map<String, String> params = new HashMap<>();
            // Sent as form fields with the target user and mechanism ids, for example type "5" to
            // mute; the live id is in the path.
            params.put("type", "" + type);
            params.put("user_id", mUserId);
            params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
            new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                    .addCache(false).addLog(false).build().post("/api/api/goods_live_info/user_processing/" + mLiveId, params,
                    new BaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("--  房间操作---onError" + e);
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            ToastUtil.showCustomToast(mContext, "请求失败", mContext.getResources().getColor(R.color.toast_color_correct));
                        }

                        @Override
                        public void onNext(ResponseBody response_body) {
                            try {
                                String responseBody = new String(response_body.bytes());
                                LogUtils.e("DEVUSER", "  房间操作 －－－" + responseBody);
                                JSONObject json = new JSONObject(responseBody);
                                int code = json.getInt("code");
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                if (code == 200) {
                                    // Only mute (5) and unmute (6) change the local state and
                                    // label; kick (4) just goes on to the activity.
                                    if (type == 5) {
                                        mIsMuted = 1;
                                        id_tv_forbidden_words_uim.setText("解禁");
                                    }
                                    if (type == 6) {
                                        mIsMuted = 0;
                                        id_tv_forbidden_words_uim.setText("禁言");
                                    }
                                    if (mContext instanceof LiveActivity) {
                                        LiveActivity liveActivity = (LiveActivity) mContext;
                                        // The activity applies the operation with the type,
                                        // nickname and user id; the dialog then closes, so a
                                        // successful mute or unmute also ends it.
                                        liveActivity.initUserOperation(type, mNickname, mUserId);
                                        dialog.dismiss();
                                    }


                                } else {
                                    ToastUtil.showCustomToast(mContext, "失败", mContext.getResources().getColor(R.color.toast_color_error));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Both setters use the dialog field, so they must come after builder(), and they return this
     * for chaining.
     */
    public LiveUserInfoMoreDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveUserInfoMoreDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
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
