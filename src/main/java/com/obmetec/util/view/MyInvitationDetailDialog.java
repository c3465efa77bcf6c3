package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.MyInvitationDetailDialogAdapter;
import com.obmetec.view.find.bean.InvitationList;
import com.obmetec.view.find.bean.UserInfoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 我邀请的好友（直播邀请榜中"查看"）
 */
public class MyInvitationDetailDialog {

    private final Activity mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    private Dialog dialog;

    private int countPage;
    private int page = 1;
    private final int limit = 20;
    private boolean isRefresh;

    private MyInvitationDetailDialogAdapter mAdapter;
    private RefreshRecyclerView id_rrv_invitation_detail_mid;
    private TextView id_tv_hint_mid;

    public MyInvitationDetailDialog(Activity context, int liveOrientation, String liveId) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
    }

    @SuppressLint("InflateParams")
    public MyInvitationDetailDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_invitation_detail_dialog, null);
        FrameLayout id_fl_invitation_detail_mid = view.findViewById(R.id.id_fl_invitation_detail_mid);
        id_rrv_invitation_detail_mid = view.findViewById(R.id.id_rrv_invitation_detail_mid);
        id_tv_hint_mid = view.findViewById(R.id.id_tv_hint_mid);
        view.findViewById(R.id.id_ib_close_mid).setOnClickListener(v -> dialog.dismiss());

        mAdapter = new MyInvitationDetailDialogAdapter(mContext);
        id_rrv_invitation_detail_mid.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_invitation_detail_mid.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_invitation_detail_mid.setAdapter(mAdapter);
        id_rrv_invitation_detail_mid.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initInvitationDetail();
        });
        id_rrv_invitation_detail_mid.setLoadMoreAction(() -> {
            if (countPage > page) {
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initInvitationDetail();
            } else {
                id_rrv_invitation_detail_mid.showNoMore();
            }
        });
        id_rrv_invitation_detail_mid.post(() -> {
            id_rrv_invitation_detail_mid.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initInvitationDetail();
        });

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                p.width = d.getHeight();
                p.height = d.getHeight();
                p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_invitation_detail_mid.setBackgroundResource(R.color.white);
            } else {
                p.width = d.getWidth();
                p.gravity = Gravity.BOTTOM;
                id_fl_invitation_detail_mid.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                id_fl_invitation_detail_mid.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.widget_size_450)));
            }
            window.setAttributes(p);
        }
        return this;
    }

    //我邀请的好友列表
    private void initInvitationDetail() {
        if (!NetStatusUtil.getStatus(mContext)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/goods_live_info/my_invitation_list?goods_live_id=" + mLiveId + "&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的邀请---onError" + e);
                        if (e.getCode() == 404) {
                            showNoData();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String s = new String(value.bytes());
                            LogUtils.e("--  我的邀请---onNext" + s);
                            JSONObject data = new JSONObject(s).getJSONObject("data");
                            countPage = data.getInt("last_page");
                            List<InvitationList> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject user = array.getJSONObject(i).optJSONObject("user");
                                    if (user == null) {
                                        continue;
                                    }
                                    UserInfoEntity entity = new UserInfoEntity();
                                    entity.setId(user.getString("id"));
                                    entity.setNickname(user.getString("nickname"));
                                    entity.setAvatar(user.getString("avatar"));
                                    InvitationList invitation = new InvitationList();
                                    invitation.setUser(entity);
                                    list.add(invitation);
                                }
                            }
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_invitation_detail_mid.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            if (mAdapter.getItemCount() == 0) {
                                showNoData();
                            } else {
                                id_tv_hint_mid.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showNoData() {
        mAdapter.clear();
        id_rrv_invitation_detail_mid.noMore();
        id_rrv_invitation_detail_mid.dismissSwipeRefresh();
        id_tv_hint_mid.setText("暂无邀请记录");
        id_tv_hint_mid.setVisibility(View.VISIBLE);
    }

    public MyInvitationDetailDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public MyInvitationDetailDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
