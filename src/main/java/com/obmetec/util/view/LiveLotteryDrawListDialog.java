/*
 * Lists a live room's lottery rounds and lets the user start a round or open its results. builder
 * inflates the sheet, creates the adapter over the shared mData list, routes item taps by each
 * round's type, passes the layout to the inherited create and loads the list right away.
 * initDrawListData rebuilds mData from the server and shows the empty hint when nothing is
 * returned. initLotteryStart posts the start request and, on success, reloads the list so the
 * round's new type shows. mData is the only list the adapter holds, so it is cleared and refilled
 * in place rather than replaced.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.adapter.LiveLotteryDrawListAdapter;
import com.obmetec.view.find.bean.LiveLotteryDraw;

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
 * 主播/助理的抽奖列表：type 0 可发起（POST lottery/start），1 进行中，2 可看中奖数据，-1 暂不可发起。
 */
public class LiveLotteryDrawListDialog extends LiveSheetDialog<LiveLotteryDrawListDialog> {

    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    /**
     * Sent as the type query parameter of the list request; it is separate from the per-round type
     * used when routing taps.
     */
    private final int mType;
    /**
     * The adapter is built over this same instance, so it must be refilled in place and followed
     * by a notify call.
     */
    private final List<LiveLotteryDraw> mData = new ArrayList<>();
    private LiveLotteryDrawListAdapter mAdapter;
    private TextView id_tv_hint_ldd;

    public LiveLotteryDrawListDialog(Context context, int liveOrientation, String liveId, int type) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mType = type;
    }

    public LiveLotteryDrawListDialog builder() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.live_lottery_draw_list_dialog, null);
        FrameLayout id_fl_draw_list_ldd = rootView.findViewById(R.id.id_fl_draw_list_ldd);
        RecyclerView id_rv_draw_list_ldd = rootView.findViewById(R.id.id_rv_draw_list_ldd);
        id_tv_hint_ldd = rootView.findViewById(R.id.id_tv_hint_ldd);
        ImageButton id_ib_close_ldd = rootView.findViewById(R.id.id_ib_close_ldd);
        id_ib_close_ldd.setOnClickListener(view -> dialog.dismiss());

        mAdapter = new LiveLotteryDrawListAdapter(mContext, mData);
        id_rv_draw_list_ldd.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_draw_list_ldd.setAdapter(mAdapter);
        // Type 0 starts the round, 1 only tells the user a draw is running, 2 opens the winners
        // list, and any other value, such as -1, shows that another draw is in progress.
        mAdapter.setOnItemClickListener((view, liveLotteryDraw, position) -> {
            if (AppUtils.isFastDoubleClick()) return;
            switch (liveLotteryDraw.getType()) {
                case 0:
                    initLotteryStart(liveLotteryDraw);
                    break;
                case 1:
                    ToastUtil.showCustomToast(mContext, "正在抽奖中", mContext.getResources().getColor(R.color.toast_color_correct));
                    break;
                case 2:
                    // Each tap builds a new, cancelable winners dialog for this round's id.
                    new LiveUserLotteryWinningListDialog(mContext, mLiveOrientation, mLiveId, liveLotteryDraw.getId(), 1)
                            .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    break;
                default:
                    ToastUtil.showCustomToast(mContext, "当前有抽奖正在进行", mContext.getResources().getColor(R.color.toast_color_error));
                    break;
            }
        });

        // The sheet is created before the first load, and every call to builder triggers one list
        // request.
        create(mContext, rootView, id_fl_draw_list_ldd, mLiveOrientation);
        initDrawListData();
        return this;
    }

    private void initDrawListData() {
        // With no network, no request is made and the hint is left as it is.
        if (!NetStatusUtil.getStatus(mContext)) return;
        Map<String, Object> params = new HashMap<>();
        // All filters go in the query string, so the params map stays empty.
        new Novate.Builder(mContext).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build()
                .get("/api/api/lottery/list?live_id=" + mLiveId + "&type=" + mType, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  抽奖列表---onError" + e);
                        // On a failed request the hint is shown, but any rows already in mData are
                        // kept.
                        id_tv_hint_ldd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String response = new String(result.bytes());
                            LogUtils.e("--  抽奖列表---onNext" + response);
                            JSONArray jsonArray = new JSONObject(response).optJSONArray("data");
                            // Clearing first means a reload after starting a round replaces the
                            // rows instead of adding duplicates.
                            mData.clear();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    LiveLotteryDraw draw = new LiveLotteryDraw();
                                    // optString and optInt fall back to "" and 0, so a round
                                    // without a type arrives as 0 and a tap on it tries to start
                                    // it.
                                    draw.setId(object.optString("id"));
                                    draw.setName(object.optString("name"));
                                    draw.setTime(object.optString("time"));
                                    draw.setAward_num(object.optInt("award_num"));
                                    draw.setType(object.optInt("type"));
                                    mData.add(draw);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // The hint is shown whenever the parsed list is empty, including when
                            // "data" is missing.
                            id_tv_hint_ldd.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the round id, the live id and the mechanism id stored in SharedPreferences.
     */
    private void initLotteryStart(LiveLotteryDraw liveLotteryDraw) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveLotteryDraw.getId());
        params.put("live_id", mLiveId);
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
        new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build().post("/api/api/lottery/start", params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        ToastUtil.showCustomToast(mContext, "发起失败", mContext.getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(new String(responseBody.bytes()));
                            // getInt throws when "code" is missing, which lands in the catch and
                            // shows no toast.
                            if (json.getInt("code") == 200) {
                                ToastUtil.showCustomToast(mContext, "已发起抽奖", mContext.getResources().getColor(R.color.toast_color_correct));
                                // The reload refreshes each round's type, so the round just
                                // started is no longer shown as startable.
                                initDrawListData();
                            } else {
                                // The server's msg is shown when present, with a fixed failure
                                // text as fallback.
                                ToastUtil.showCustomToast(mContext, json.optString("msg", "发起失败"), mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
