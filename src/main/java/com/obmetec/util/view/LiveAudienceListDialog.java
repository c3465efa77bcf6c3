/*
 * Shows the users currently in a live room (the host excluded) in a paged sheet and lets the host
 * kick, mute or unmute one of them. builder inflates the layout, wires the close button, passes
 * the sheet container to the inherited create, then passes the list, hint view and adapter to the
 * inherited paging, which loads pages through path and parse. The adapter is given this dialog and
 * calls initUserProcessing with a row position. On a success reply that row is removed or its mute
 * flag is changed, and the hosting activity is told through its own initUserOperation. builder
 * must run before the other methods, because it creates the adapter and views they use.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveAudienceListAdapter;
import com.obmetec.view.find.bean.LiveCurrentUser;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.LiveLookBackActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 用户管理：直播间在线用户（主播除外），可踢出（type 4）、禁言（5）、解禁（6）。
 */
public class LiveAudienceListDialog extends LivePagedSheetDialog<LiveAudienceListDialog, LiveCurrentUser> {

    /**
     * Used to inflate views and build requests, and also checked against three activity types to
     * decide who is notified after an operation.
     */
    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    private final String mAnchorId;
    private LiveAudienceListAdapter mAdapter;
    private RefreshRecyclerView id_rrv_audience_list_ald;
    private TextView id_tv_hint_ald;

    /**
     * Only stores its arguments; no view or adapter exists until builder is called.
     */
    public LiveAudienceListDialog(Context context, int liveOrientation, String liveId, String anchorId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mAnchorId = anchorId;
    }

    public LiveAudienceListDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_audience_list_dialog, null);
        FrameLayout id_fl_audience_list_ald = rootView.findViewById(R.id.id_fl_audience_list_ald);
        id_rrv_audience_list_ald = rootView.findViewById(R.id.id_rrv_audience_list_ald);
        id_tv_hint_ald = rootView.findViewById(R.id.id_tv_hint_ald);
        ImageButton id_ib_close_ald = rootView.findViewById(R.id.id_ib_close_ald);
        // dialog is the inherited field, so the close button and dismiss both act on whatever the
        // superclass holds there.
        id_ib_close_ald.setOnClickListener(view -> dialog.dismiss());

        create(mContext, rootView, id_fl_audience_list_ald, mLiveOrientation);

        // The adapter gets this dialog so its row actions can call initUserProcessing with their
        // own position.
        mAdapter = new LiveAudienceListAdapter(mContext, this);
        paging(mContext, id_rrv_audience_list_ald, id_tv_hint_ald, mAdapter, "用户管理", "暂无数据");
        return this;
    }

    @Override
    String path() {
        // limit and page are inherited and read at call time, so each page request uses the
        // current values; for example live id abc, limit 10, page 2 gives
        // /api/api/live/current/user?live_id=abc&limit=10&page=2, with the live id concatenated
        // unencoded.
        return "/api/api/live/current/user?live_id=" + mLiveId + "&limit=" + limit + "&page=" + page;
    }

    @Override
    List<LiveCurrentUser> parse(JSONObject data) throws JSONException {
        // getInt throws when "all" is missing, so a reply without it fails before any row is
        // parsed.
        countPage = data.getInt("all");
        List<LiveCurrentUser> list = new ArrayList<>();
        // A missing or non-array "list" yields an empty result rather than an error.
        JSONArray jsonArray = data.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // The host's own entry is skipped, so a page can hold one fewer row than limit,
                // e.g. 9 of 10.
                if (object.getString("id").equals(mAnchorId)) continue;
                LiveCurrentUser user = new LiveCurrentUser();
                user.setId(object.getString("id"));
                user.setAvatar(object.getString("avatar"));
                user.setNickname(object.getString("nickname"));
                // optInt gives 0 when the flag is absent, so such users show as not muted and not
                // admin.
                user.setIs_muted(object.optInt("is_muted"));
                user.setIs_admin(object.optInt("is_admin"));
                list.add(user);
            }
        }
        return list;
    }

    /**
     * 房间操作，成功后更新该行并通知直播页：4 踢出（移除该行）、5 禁言、6 解禁。
     */
    public void initUserProcessing(String from, int position, int type, String userId) {
        // Drops rapid repeat taps so one tap sends only one request.
        if (AppUtils.isFastDoubleClick()) return;
        // The reply reads the row at this same position, so an out-of-range position is rejected
        // before any request is sent.
        if (position < 0 || position >= mAdapter.getData().size()) return;
        LogUtils.e("--  用户管理---" + from + "---" + type + "---" + userId);
        // The progress dialog is dismissed in both onError and onNext.
        ProgressDialog.getInstance().show(mContext, "");
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("user_id", userId);
        // The mechanism id comes from SharedPreferences; the same params map is added through
        // addParameters and also passed to post.
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
        new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build().post("/api/api/goods_live_info/user_processing/" + mLiveId, params,
                        new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                ToastUtil.showCustomToast(mContext, "请求失败", mContext.getResources().getColor(R.color.toast_color_error));
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                                try {
                                    JSONObject json = new JSONObject(new String(responseBody.bytes()));
                                    // Any code other than 200 shows a failure toast and leaves the
                                    // row unchanged.
                                    if (json.getInt("code") != 200) {
                                        ToastUtil.showCustomToast(mContext, "失败", mContext.getResources().getColor(R.color.toast_color_error));
                                        return;
                                    }
                                    // The nickname is captured before the row can be removed,
                                    // because it is still needed for the activity notification.
                                    LiveCurrentUser user = mAdapter.getData().get(position);
                                    String nickname = user.getNickname();
                                    if (type == 4) {
                                        mAdapter.remove(position);
                                    } else {
                                        // Type 5 sets the flag to 1 and every other non-kick type,
                                        // such as 6, sets it to 0.
                                        user.setIs_muted(type == 5 ? 1 : 0);
                                        mAdapter.notifyItemChanged(position);
                                    }
                                    // If the context is none of these three activities, only the
                                    // list is updated.
                                    if (mContext instanceof LiveActivity) {
                                        ((LiveActivity) mContext).initUserOperation(type, nickname, userId);
                                    } else if (mContext instanceof LiveLookBackActivity) {
                                        ((LiveLookBackActivity) mContext).initUserOperation(type, nickname, userId);
                                    } else if (mContext instanceof LiveAnchorAssistantActivity) {
                                        ((LiveAnchorAssistantActivity) mContext).initUserOperation(type, nickname, userId);
                                    }
                                } catch (IOException | JSONException e) {
                                    // A read or parse failure is only printed; the progress dialog
                                    // has already been dismissed and no toast is shown.
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
