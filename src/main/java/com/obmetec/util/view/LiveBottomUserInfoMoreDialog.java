/*
 * Shows a bottom sheet about one member of a live room, with avatar, nickname and status, and lets
 * the current user invite that member to connect, kick them out, or mute and unmute them.
 * builder() inflates the view, wires the three clickable labels and starts a GET of the member's
 * status. The GET callback fills connect_status, kick_out_status, mIsMuted and mUserIsAdmin, and
 * onClick reads those fields; until the response arrives they read as 0. Kick, mute and unmute go
 * through initKickPeople, which POSTs a numeric type and on code 200 updates the mute label and
 * reports to the hosting LiveActivity. builder() creates the Dialog, so it must run before show,
 * dismiss or the setters.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class LiveBottomUserInfoMoreDialog implements View.OnClickListener {

    private RoundImageView id_riv_live_avatar_duim;
    private TextView id_tv_live_nickname_duim;
    private TextView id_tv_invite_lian_mai_duim;//邀请连麦
    private TextView id_tv_del_duim;//踢出直播间
    private TextView id_tv_forbidden_words_duim;//禁言 || 解禁
    private TextView id_tv_identification_duim;//标识
    private Activity mContext;
    private String mLiveId;
    private String mUserId;
    private Dialog dialog;
    /**
     * Role of the current user, passed in by the caller; 1 means administrator. initKickPeople
     * checks it against the target's role.
     */
    private int mIsAdmin;
    private String mAvatar;
    private String mNickname;
    /**
     * Target's muted state from the server, 0 for not muted. A successful mute or unmute flips it,
     * so the next click sends the opposite type.
     */
    private int mIsMuted;
    /**
     * Target's administrator flag; 1 greys out kick and mute, and those clicks then do nothing.
     */
    private int mUserIsAdmin = 0;
    /**
     * Uid the host is already waiting on for a connection. It is copied from LiveActivity once, so
     * later changes in the activity are not seen here.
     */
    public String mWaitingConnectionUid;
    /**
     * While false, the invite click only shows a toast.
     */
    private boolean mIsCountDownEnd;
    /**
     * 0 means the target is not connected; 1 makes the invite click a no-op.
     */
    private int connect_status;
    /**
     * 0 means the target can still be kicked; any other value greys out the kick label and ignores
     * the click.
     */
    private int kick_out_status;
    /**
     * Holds the most recently built instance, assigned in builder().
     */
    public static LiveBottomUserInfoMoreDialog liveBottomUserInfoMoreDialog;


    /**
     * Only stores arguments; no view or Dialog exists until builder() is called.
     */
    public LiveBottomUserInfoMoreDialog(Activity context, boolean isCountDownEnd, String liveId, int isAdmin, String userId) {
        this.mContext = context;
        this.mIsCountDownEnd = isCountDownEnd;
        this.mLiveId = liveId;
        this.mIsAdmin = isAdmin;
        this.mUserId = userId;
    }

    public LiveBottomUserInfoMoreDialog builder() {
        liveBottomUserInfoMoreDialog = this;
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_bottom_user_info_more_dialog, null);
        id_riv_live_avatar_duim = (RoundImageView) view.findViewById(R.id.id_riv_live_avatar_duim);
        id_tv_live_nickname_duim = (TextView) view.findViewById(R.id.id_tv_live_nickname_duim);
        id_tv_invite_lian_mai_duim = (TextView) view.findViewById(R.id.id_tv_invite_lian_mai_duim);
        id_tv_del_duim = (TextView) view.findViewById(R.id.id_tv_del_duim);
        id_tv_forbidden_words_duim = (TextView) view.findViewById(R.id.id_tv_forbidden_words_duim);
        id_tv_identification_duim = (TextView) view.findViewById(R.id.id_tv_identification_duim);

        id_tv_invite_lian_mai_duim.setOnClickListener(this);
        id_tv_del_duim.setOnClickListener(this);
        id_tv_forbidden_words_duim.setOnClickListener(this);
        // Runs before the Dialog is created. This is fine because the response callback touches
        // only the inflated views, never dialog.
        initAudienceInfo();

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Not cancelable by default; callers can override this with setCancelable after builder().
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full display width with bottom gravity makes the dialog sit as a sheet along the
            // screen's bottom edge.
            lp.width = d.getWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }


    private void initAudienceInfo() {

        if (mContext instanceof LiveActivity) {//等待连麦的用户uid
            LiveActivity liveActivity = (LiveActivity) mContext;
            mWaitingConnectionUid = liveActivity.mWaitingConnectionUid;
        }
        // Without a stored token no request is made, so the labels keep their layout text and
        // every status field stays 0.
        String uid = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(uid)) {
        } else {
            Map map = new HashMap<>();
            Novate novate = new Novate.Builder(mContext)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();
            // The target's user id goes in the query string; map stays empty.
            novate.get("/api/api/goods_live_info/audience_info/" + mLiveId + "?user_id=" + mUserId, map, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  查询人状态---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String strResult = new String(responseBody.bytes());
                        LogUtils.e("LIVE_TAG", "  查询人状态 －－－" + strResult);
                        JSONObject jsonObject = new JSONObject(strResult);
                        int code = jsonObject.getInt("code");

                        // Any other code is ignored, leaving the view unfilled.
                        if (code == 200) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            mAvatar = dataObject.getString("avatar");
                            mNickname = dataObject.getString("nickname");
                            mIsMuted = dataObject.getInt("muted_status");
                            mUserIsAdmin = dataObject.getInt("administrator_status");
                            connect_status = dataObject.getInt("connect_status");
                            kick_out_status = dataObject.getInt("kick_out_status");
                            id_tv_live_nickname_duim.setText(mNickname);
                            Glide.with(mContext).load(mAvatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.default_head_picture)).into(id_riv_live_avatar_duim);
                            // An administrator target gets a badge, and its kick and mute labels
                            // are drawn grey to match the no-op clicks in onClick.
                            if (mUserIsAdmin == 1) {
                                id_tv_del_duim.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                id_tv_forbidden_words_duim.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                id_tv_identification_duim.setVisibility(View.VISIBLE);
                                id_tv_identification_duim.setBackgroundResource(R.drawable.live_admin_uim_bg_shape);
                                id_tv_identification_duim.setText("管理员");
                            } else {
                                id_tv_identification_duim.setVisibility(View.GONE);
                                id_tv_forbidden_words_duim.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                if (kick_out_status == 0) {
                                    id_tv_del_duim.setTextColor(mContext.getResources().getColor(R.color.color_333333));//踢出直播间可以点击
                                } else {
                                    id_tv_del_duim.setTextColor(mContext.getResources().getColor(R.color.gray999999));//踢出直播间禁止点击
                                }
                            }
                            if (mIsMuted == 0) {
                                id_tv_forbidden_words_duim.setText("禁言");
                            } else {
                                id_tv_forbidden_words_duim.setText("解禁");
                            }
                            // A pending invite outranks connect_status: if the waiting uid equals
                            // this member, the label reads waiting-for-consent even when
                            // connect_status is 0.
                            if (isWaitingConnectionUser(mUserId)) {
                                id_tv_invite_lian_mai_duim.setText("等待同意");
                            } else {
                                if (connect_status == 0) {
                                    id_tv_invite_lian_mai_duim.setText("邀Ta连麦");
                                } else {
                                    id_tv_invite_lian_mai_duim.setText("正在连麦");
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
     * 判断是不是等待连麦的用户
     */
    private boolean isWaitingConnectionUser(String userId) {
        // A null or empty waiting uid means nobody is waiting. Otherwise the match is exact string
        // equality, so a null userId gives false.
        if (TextUtils.isEmpty(mWaitingConnectionUid)) {
            return false;
        } else {
            return mWaitingConnectionUid.equals(userId);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_tv_invite_lian_mai_duim: //邀Ta连麦
                // Checks run in order: the broadcast must have started, then this member must not
                // be pending, then must not already be connected.
                if (!mIsCountDownEnd) {
                    ToastUtil.showCustomToast(mContext, "请主播开始直播后进行邀请", mContext.getResources().getColor(R.color.toast_color_error));
                    return;
                }

                if (isWaitingConnectionUser(mUserId)) {
                    return;
                }

                if (connect_status == 1) {
                    return;
                }

                // Another member is already pending, so a replace-connection dialog opens instead.
                // It gets the invite label so it can update the text.
                if (!TextUtils.isEmpty(mWaitingConnectionUid)) {//更换连麦用户
                    new LiveIsReplaceTheConnectionDialog(mContext, this.getClass().getName(), mUserId, mNickname, id_tv_invite_lian_mai_duim)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                } else {//首次邀请连麦
                    // First invite: the activity checks the member's online status with "call" and
                    // records them as the waiting uid. The sheet closes only when the host is
                    // LiveActivity.
                    if (mContext instanceof LiveActivity) {
                        LiveActivity liveActivity = (LiveActivity) mContext;
                        liveActivity.queryPeersOnlineStatus(mUserId, "call");
                        liveActivity.waitingConnectionUidDown(mUserId);//本地赋值等待连麦的用户uid
                        dialog.dismiss();
                    }
                }
                break;

            case R.id.id_tv_del_duim: //踢出房间
                if (mUserIsAdmin == 1) {//管理员  // 0 普通用户  1 管理员
                } else {
                    // The sheet is dismissed right after the request starts, without waiting for
                    // its result.
                    if (kick_out_status == 0) {//踢出直播间可以点击执行
                        initKickPeople(4);
                        dialog.dismiss();
                    }
                }
                break;

            case R.id.id_tv_forbidden_words_duim: //禁言
                if (mUserIsAdmin == 1) {//管理员  // 0 普通用户  1 管理员
                } else {
                    // mIsMuted is changed only in the request callback, so at most one of these
                    // two branches fires per click. A value other than 0 or 1 sends nothing.
                    if (mIsMuted == 0) {
                        initKickPeople(5);
                    }
                    if (mIsMuted == 1) {
                        initKickPeople(6);
                    }
                }
                break;
        }
    }

    /**
     * 执行操作
     *
     * @param isType 4 踢出房间 5 禁言 6 解禁
     */
    private void initKickPeople(int isType) {

        // Blocks an administrator from acting on another administrator, showing a toast and
        // sending no request.
        if (mIsAdmin == 1) {//// 0 普通用户  1 管理员
            if (mUserIsAdmin == 1) {//// 0 普通用户  1 管理员
                ToastUtil.showCustomToast(mContext, "您不能操作其他管理员", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }
        }

        String uid = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(uid)) {
        } else {
            // The progress dialog is dismissed in onError and, in onNext, right after the code is
            // parsed.
            ProgressDialog.getInstance().show(mContext, "加载中");
            Map map = new HashMap<>();
            // The body carries the action type as a string, the target user id and the mechanism
            // id from preferences.
            map.put("type", isType + "");
            map.put("user_id", mUserId);
            map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
            Novate novate = new Novate.Builder(mContext)
                    .addParameters(map)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.post("/api/api/goods_live_info/user_processing/" + mLiveId, map, new BaseSubscriber<ResponseBody>(mContext) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  房间操作---onError" + e);
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                    ToastUtil.showCustomToast(mContext, "请求失败", mContext.getResources().getColor(R.color.toast_color_correct));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String strResult = new String(responseBody.bytes());
                        LogUtils.e("LIVE_TAG", "  房间操作 －－－" + strResult);
                        JSONObject jsonObject = new JSONObject(strResult);
                        int code = jsonObject.getInt("code");
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                        if (code == 200) {
                            // Example: mIsMuted 0, click sends 5, success sets mIsMuted to 1 and
                            // the label to unmute; the next click sends 6.
                            if (isType == 5) {
                                mIsMuted = 1;
                                id_tv_forbidden_words_duim.setText("解禁");
                            }
                            if (isType == 6) {
                                mIsMuted = 0;
                                id_tv_forbidden_words_duim.setText("禁言");
                            }

                            // The activity receives the type, nickname and uid, then the sheet
                            // closes.
                            if (mContext instanceof LiveActivity) {
                                LiveActivity liveActivity = (LiveActivity) mContext;
                                liveActivity.initUserOperation(isType, mNickname, mUserId);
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
     * dialog is only assigned in builder(), so this and the methods below must be called after it.
     */
    public LiveBottomUserInfoMoreDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveBottomUserInfoMoreDialog setCanceledOnTouchOutside(boolean cancel) {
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
