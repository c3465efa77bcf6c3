/*
 * Lets a viewer tip the live host from a fixed set of amounts. builder() parses the reward setting
 * into amount strings and builds one equal-width button per amount plus a confirm button. It then
 * creates and sizes its own Dialog. Tapping an amount stores it in mMoney and highlights that
 * button. The confirm button posts the stored amount; on a 200 code it closes the dialog and
 * reports the tip to the host activity. builder() must run before the setters and show(), since
 * they use the dialog it creates.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * 打赏主播：金额取自直播的打赏设置（JSON 数组或逗号分隔），由服务器从钱包扣款，成功后通知直播间。
 */
public class LiveRewardDialog {

    private final Context mContext;
    private final int mLiveOrientation;
    private final String mLiveId;
    /**
     * Raw amount list, either a JSON array or comma-separated text; getAmounts() handles both.
     */
    private final String mRewardSetting;
    private Dialog dialog;
    /**
     * Every amount button is kept here so that a tap can reset all the others to the gray frame.
     */
    private final List<TextView> mAmountViews = new ArrayList<>();
    /**
     * The selected amount exactly as listed in the setting, without the currency sign. It stays
     * null until the first amount tap.
     */
    private String mMoney;

    public LiveRewardDialog(Context context, int liveOrientation, String liveId, String rewardSetting) {
        this.mContext = context;
        this.mLiveOrientation = liveOrientation;
        this.mLiveId = liveId;
        this.mRewardSetting = rewardSetting;
    }

    public LiveRewardDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_reward_dialog, null);
        FrameLayout id_fl_reward_rd = view.findViewById(R.id.id_fl_reward_rd);
        LinearLayout id_ll_amount_rd = view.findViewById(R.id.id_ll_amount_rd);
        TextView id_tv_reward_rd = view.findViewById(R.id.id_tv_reward_rd);
        ImageButton id_ib_close_rd = view.findViewById(R.id.id_ib_close_rd);
        // dialog is assigned further down; the lambda only reads it when tapped.
        id_ib_close_rd.setOnClickListener(v -> dialog.dismiss());
        id_tv_reward_rd.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) return;
            // Nothing is sent until an amount has been picked; the toast asks for one instead.
            if (TextUtils.isEmpty(mMoney)) {
                ToastUtil.showCustomToast(mContext, "请选择打赏金额", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }
            initReward(mMoney);
        });
        for (String money : getAmounts()) {
            TextView amount = new TextView(mContext);
            // The sign is for display only; the click handler stores the bare string.
            amount.setText("￥" + money);
            amount.setGravity(Gravity.CENTER);
            amount.setBackgroundResource(R.drawable.gray_fillet_frame_4dp_shape);
            // Selection is single: the tapped view turns red and every other button in
            // mAmountViews turns gray.
            amount.setOnClickListener(v -> {
                mMoney = money;
                for (TextView t : mAmountViews) {
                    t.setBackgroundResource(t == v ? R.drawable.red_fillet_frame_4dp_shape : R.drawable.gray_fillet_frame_4dp_shape);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so four amounts each take a quarter.
            id_ll_amount_rd.addView(amount, new LinearLayout.LayoutParams(0, (int) mContext.getResources().getDimension(R.dimen.widget_size_40), 1));
            mAmountViews.add(amount);
        }

        dialog = new Dialog(mContext, R.style.LiveDialogStyle);
        dialog.setContentView(view);
        // By default the back key does not close it; callers can change this with setCancelable
        // after builder().
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Orientation 2 is the landscape case. Navigation is hidden and the width is set to
            // the display height, anchored bottom-right; on a 2340 x 1080 landscape display the
            // dialog is 1080 wide.
            if (mLiveOrientation == 2) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                lp.width = d.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                id_fl_reward_rd.setBackgroundResource(R.color.white);
            } else {
                // Otherwise the dialog spans the full display width at the bottom, with
                // top-rounded corners.
                lp.width = d.getWidth();
                lp.gravity = Gravity.BOTTOM;
                id_fl_reward_rd.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);
            }
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * Example: ["5","10"] gives 5 and 10; "5, 10,,20" gives 5, 10 and 20, with blanks and spaces
     * dropped. Null or empty text gives no amounts and so no buttons.
     */
    private List<String> getAmounts() {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(mRewardSetting)) return list;
        try {
            // Text that starts with [ but is not a valid array throws, is caught, and is then
            // split on commas like plain text.
            if (mRewardSetting.trim().startsWith("[")) {
                JSONArray array = new JSONArray(mRewardSetting);
                for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (String s : mRewardSetting.split(",")) if (!TextUtils.isEmpty(s.trim())) list.add(s.trim());
        return list;
    }

    private void initReward(String money) {
        Map<String, Object> params = new HashMap<>();
        // The amount goes up as the string picked from the setting, under price, alongside the
        // stored mechanism id.
        params.put("price", money);
        params.put("mechanism_id", SharedPreferencesUtil.getMechanismId(mContext));
        new Novate.Builder(mContext).addParameters(params).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false).build().post("/api/api/goods_live_info/reward/" + mLiveId, params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  打赏主播---onError" + e);
                        ToastUtil.showCustomToast(mContext, "打赏失败", mContext.getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject json = new JSONObject(new String(responseBody.bytes()));
                            // Any code other than 200 keeps the dialog open and shows the server's
                            // msg, or a generic failure text when msg is absent.
                            if (json.getInt("code") != 200) {
                                ToastUtil.showCustomToast(mContext, json.optString("msg", "打赏失败"), mContext.getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            // The dialog is dismissed only after success, so a failed tip leaves
                            // the selection in place for another try.
                            dialog.dismiss();
                            String nickname = SharedPreferencesUtil.getNickname(mContext);
                            // The value 3, the user's nickname and the amount go to whichever of
                            // the two host activities is showing; any other host gets nothing.
                            if (mContext instanceof LiveActivity) ((LiveActivity) mContext).initUserOperation(3, nickname, money);
                            if (mContext instanceof LiveLookBackActivity) ((LiveLookBackActivity) mContext).initUserOperation(3, nickname, money);
                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or parsed is only logged; the dialog
                            // stays open and no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires builder() first, because dialog is null until then; the same holds for the setter
     * and show() below.
     */
    public LiveRewardDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveRewardDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
