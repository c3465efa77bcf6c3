package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.LiveLotteryWinningListAdapter;
import com.obmetec.view.find.bean.LiveLotteryWinning;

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
 * 中奖名单。listType 0 主播看本场、1 主播看某一轮、2 观众看；lotteryId 为空时列出本场全部轮次。
 */
public class LiveUserLotteryWinningListDialog {

    private int page = 1;
    private final int limit = 20;
    private int countPage;
    private boolean isRefresh;

    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    private final String mLotteryId;
    private final int mListType;
    private Dialog dialog;
    private LiveLotteryWinningListAdapter mAdapter;
    private RefreshRecyclerView id_rrv_winning_list_uwl;
    private TextView id_tv_hint_uwl;

    public LiveUserLotteryWinningListDialog(Context context, int liveOrientation, String liveId, String lotteryId, int listType) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mLotteryId = lotteryId;
        this.mListType = listType;
    }

    public LiveUserLotteryWinningListDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_user_lottery_winning_list_dialog, null);
        FrameLayout id_fl_winning_list_uwl = rootView.findViewById(R.id.id_fl_winning_list_uwl);
        id_rrv_winning_list_uwl = rootView.findViewById(R.id.id_rrv_winning_list_uwl);
        id_tv_hint_uwl = rootView.findViewById(R.id.id_tv_hint_uwl);
        ImageButton id_ib_close_uwl = rootView.findViewById(R.id.id_ib_close_uwl);
        id_ib_close_uwl.setOnClickListener(view -> dialog.dismiss());

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);

        mAdapter = new LiveLotteryWinningListAdapter(mContext);
        id_rrv_winning_list_uwl.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_winning_list_uwl.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_winning_list_uwl.setAdapter(mAdapter);
        id_rrv_winning_list_uwl.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initWinningData();
        });
        id_rrv_winning_list_uwl.setLoadMoreAction(() -> {
            if (countPage > page) {
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initWinningData();
            } else {
                id_rrv_winning_list_uwl.showNoMore();
            }
        });
        id_rrv_winning_list_uwl.post(() -> {
            id_rrv_winning_list_uwl.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initWinningData();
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
                id_fl_winning_list_uwl.setBackgroundResource(R.color.white);
            } else {
                lp.width = display.getWidth();
                lp.gravity = Gravity.BOTTOM;
                id_fl_winning_list_uwl.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
                id_fl_winning_list_uwl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.widget_size_450)));
            }
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    private void initWinningData() {
        if (!NetStatusUtil.getStatus(mContext)) return;
        String url = "/api/api/lottery/user/list?live_id=" + mLiveId + "&type=" + mListType + "&limit=" + limit + "&page=" + page
                + (TextUtils.isEmpty(mLotteryId) ? "" : "&id=" + mLotteryId);
        Map<String, Object> params = new HashMap<>();
        new Novate.Builder(mContext).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build().get(url, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  中奖名单---onError" + e);
                        if (e.getCode() == 404) showNoData();
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String response = new String(result.bytes());
                            LogUtils.e("--  中奖名单---onNext" + response);
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            countPage = data.optInt("last_page");
                            List<LiveLotteryWinning> list = new ArrayList<>();
                            JSONArray jsonArray = data.optJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    LiveLotteryWinning winning = new LiveLotteryWinning();
                                    winning.setName(object.optString("name"));
                                    winning.setNickname(object.optString("nickname"));
                                    winning.setAvatar(object.optString("avatar"));
                                    winning.setType(object.optString("type"));
                                    list.add(winning);
                                }
                            }
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_winning_list_uwl.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            if (mAdapter.getItemCount() == 0) showNoData();
                            else id_tv_hint_uwl.setVisibility(View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showNoData() {
        mAdapter.clear();
        id_rrv_winning_list_uwl.noMore();
        id_rrv_winning_list_uwl.dismissSwipeRefresh();
        id_tv_hint_uwl.setText("暂无中奖名单");
        id_tv_hint_uwl.setVisibility(View.VISIBLE);
    }

    public LiveUserLotteryWinningListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveUserLotteryWinningListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
