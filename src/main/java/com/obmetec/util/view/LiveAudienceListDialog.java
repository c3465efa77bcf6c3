package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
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
public class LiveAudienceListDialog {

    private int page = 1;
    private final int limit = 20;
    private int countPage;
    private boolean isRefresh;

    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    private final String mAnchorId;
    private Dialog dialog;
    private LiveAudienceListAdapter mAdapter;
    private RefreshRecyclerView id_rrv_audience_list_ald;
    private TextView id_tv_hint_ald;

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
        id_ib_close_ald.setOnClickListener(view -> dialog.dismiss());

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);

        mAdapter = new LiveAudienceListAdapter(mContext, this);
        id_rrv_audience_list_ald.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_audience_list_ald.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_audience_list_ald.setAdapter(mAdapter);
        id_rrv_audience_list_ald.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initAudienceData();
        });
        id_rrv_audience_list_ald.setLoadMoreAction(() -> {
            if (countPage > page) {
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initAudienceData();
            } else {
                id_rrv_audience_list_ald.showNoMore();
            }
        });
        id_rrv_audience_list_ald.post(() -> {
            id_rrv_audience_list_ald.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initAudienceData();
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (mLiveOrientation == 2) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                lp.width = display.getHeight();
                lp.height = display.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_audience_list_ald.setBackgroundResource(R.color.white);
            } else {
                lp.width = display.getWidth();
                lp.gravity = Gravity.BOTTOM;
                id_fl_audience_list_ald.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                id_fl_audience_list_ald.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.widget_size_450)));
            }
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    private void initAudienceData() {
        if (!NetStatusUtil.getStatus(mContext)) return;
        Map<String, Object> params = new HashMap<>();
        new Novate.Builder(mContext).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build()
                .get("/api/api/live/current/user?live_id=" + mLiveId + "&limit=" + limit + "&page=" + page, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  用户管理---onError" + e);
                        if (e.getCode() == 404) showNoData();
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String response = new String(result.bytes());
                            LogUtils.e("--  用户管理---onNext" + response);
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            countPage = data.getInt("all");
                            List<LiveCurrentUser> list = new ArrayList<>();
                            JSONArray jsonArray = data.optJSONArray("list");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object.getString("id").equals(mAnchorId)) continue;
                                    LiveCurrentUser user = new LiveCurrentUser();
                                    user.setId(object.getString("id"));
                                    user.setAvatar(object.getString("avatar"));
                                    user.setNickname(object.getString("nickname"));
                                    user.setIs_muted(object.optInt("is_muted"));
                                    user.setIs_admin(object.optInt("is_admin"));
                                    list.add(user);
                                }
                            }
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_audience_list_ald.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            if (mAdapter.getItemCount() == 0) showNoData();
                            else id_tv_hint_ald.setVisibility(View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showNoData() {
        mAdapter.clear();
        id_rrv_audience_list_ald.noMore();
        id_rrv_audience_list_ald.dismissSwipeRefresh();
        id_tv_hint_ald.setText("暂无数据");
        id_tv_hint_ald.setVisibility(View.VISIBLE);
    }

    /**
     * 房间操作，成功后更新该行并通知直播页：4 踢出（移除该行）、5 禁言、6 解禁。
     */
    public void initUserProcessing(String from, int position, int type, String userId) {
        if (AppUtils.isFastDoubleClick()) return;
        if (position < 0 || position >= mAdapter.getData().size()) return;
        LogUtils.e("--  用户管理---" + from + "---" + type + "---" + userId);
        ProgressDialog.getInstance().show(mContext, "");
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("user_id", userId);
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
                                    if (json.getInt("code") != 200) {
                                        ToastUtil.showCustomToast(mContext, "失败", mContext.getResources().getColor(R.color.toast_color_error));
                                        return;
                                    }
                                    LiveCurrentUser user = mAdapter.getData().get(position);
                                    String nickname = user.getNickname();
                                    if (type == 4) {
                                        mAdapter.remove(position);
                                    } else {
                                        user.setIs_muted(type == 5 ? 1 : 0);
                                        mAdapter.notifyItemChanged(position);
                                    }
                                    if (mContext instanceof LiveActivity) {
                                        ((LiveActivity) mContext).initUserOperation(type, nickname, userId);
                                    } else if (mContext instanceof LiveLookBackActivity) {
                                        ((LiveLookBackActivity) mContext).initUserOperation(type, nickname, userId);
                                    } else if (mContext instanceof LiveAnchorAssistantActivity) {
                                        ((LiveAnchorAssistantActivity) mContext).initUserOperation(type, nickname, userId);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    public LiveAudienceListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAudienceListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
