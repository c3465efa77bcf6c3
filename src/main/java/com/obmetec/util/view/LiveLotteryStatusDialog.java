/*
 * Shows a viewer's lottery state in a centered dialog that cannot be cancelled. lotteryReset puts
 * it in the waiting state, and lotteryTimeRemaining updates the countdown. showLotteryPrize then
 * marks the draw as done, fetches the user's own result with a GET, and reveals the winners-list
 * link. They share the mDrawn flag: once it is set, countdown ticks are ignored until lotteryReset
 * clears it. builder must run before any other method, because every method uses the views or the
 * dialog that builder creates.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.agora.activities.LiveActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 已参与抽奖的状态框：开奖前显示倒计时，开奖后查本人结果（中奖显示奖品），可看中奖名单。
 */
public class LiveLotteryStatusDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;
    private TextView id_tv_status_title_lsd;
    private TextView id_tv_status_content_lsd;
    private TextView id_tv_winning_list_lsd;
    /** The draw's result is shown: the countdown's last ticks, which may come after it, leave it standing. */
    private boolean mDrawn;

    public LiveLotteryStatusDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates the layout, wires both clickable views to onClick, and ends in the waiting state
     * through lotteryReset. A dialog shown before any countdown tick therefore already reads as
     * joined and waiting.
     */
    public LiveLotteryStatusDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_lottery_status_dialog, null);
        id_tv_status_title_lsd = view.findViewById(R.id.id_tv_status_title_lsd);
        id_tv_status_content_lsd = view.findViewById(R.id.id_tv_status_content_lsd);
        id_tv_winning_list_lsd = view.findViewById(R.id.id_tv_winning_list_lsd);
        ImageButton id_ib_close_lsd = view.findViewById(R.id.id_ib_close_lsd);
        id_tv_winning_list_lsd.setOnClickListener(this);
        id_ib_close_lsd.setOnClickListener(this);
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        lotteryReset();
        return this;
    }

    /**
     * 按当前屏幕方向居中：横屏宽为屏高，竖屏宽为屏宽。
     */
    public void dialogWindowOrientation() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) return;
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // In landscape the display's height becomes the dialog width. For example, when the
        // display reports 2340×1080, the dialog is 1080 wide, so it matches the portrait width
        // instead of stretching across the screen.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The navigation bar is hidden only for this dialog's window, and only in landscape.
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            p.width = d.getHeight();
        } else {
            p.width = d.getWidth();
        }
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    /**
     * 新一轮抽奖开始：回到等待开奖状态。
     */
    public void lotteryReset() {
        // Clearing the flag lets countdown ticks update the text again for a new round.
        mDrawn = false;
        id_tv_status_title_lsd.setText("已参与抽奖");
        id_tv_status_content_lsd.setText("等待开奖");
        id_tv_winning_list_lsd.setVisibility(View.GONE);
    }

    public void lotteryTimeRemaining(String time, int second) {
        // Ticks that arrive after showLotteryPrize are dropped, so a late "开奖中" cannot overwrite
        // the query or result text.
        if (mDrawn) return;
        id_tv_status_title_lsd.setText("已参与抽奖");
        // A second of 0 or less means the countdown is over. For example, second 5 with time
        // "00:05" shows "距开奖 00:05", and second 0 shows "开奖中".
        id_tv_status_content_lsd.setText(second > 0 ? "距开奖 " + time : "开奖中");
    }

    public void showLotteryPrize(String lotteryId) {
        // The flag is set before the request, so ticks that arrive while it is in flight cannot
        // replace the "正在查询…" text.
        mDrawn = true;
        id_tv_status_title_lsd.setText("开奖结果");
        id_tv_status_content_lsd.setText("正在查询…");
        Map<String, Object> params = new HashMap<>();
        // The lottery id travels in the query string, and the params map stays empty.
        new Novate.Builder(mContext).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build()
                .get("/api/api/lottery/user/check?id=" + lotteryId, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  抽奖结果---onError" + e);
                        id_tv_status_content_lsd.setText("查询失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(new String(responseBody.bytes()));
                            JSONObject data = json.optJSONObject("data");
                            // Only an is_winning of exactly 1 counts as a win. A missing data
                            // object, a missing field or any other value shows the no-win text.
                            if (data != null && data.optInt("is_winning") == 1) {
                                id_tv_status_content_lsd.setText("恭喜您获得：" + data.optString("name"));
                            } else {
                                id_tv_status_content_lsd.setText("很遗憾，未中奖");
                            }
                            // The winners link is revealed only after a response has been parsed;
                            // a request error leaves it as it was.
                            id_tv_winning_list_lsd.setVisibility(View.VISIBLE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // AppUtils.isFastDoubleClick filters out rapid repeat taps before either action runs.
        if (AppUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.id_tv_winning_list_lsd:
                dialog.dismiss();
                // The winning list opens only when the host is a LiveActivity; with any other host
                // the tap just closes the dialog.
                if (mContext instanceof LiveActivity) ((LiveActivity) mContext).initWinningList();
                break;
            case R.id.id_ib_close_lsd:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Both setters are chainable and override the non-cancelable default that builder sets, so
     * they must be called after builder.
     */
    public LiveLotteryStatusDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveLotteryStatusDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
