/*
 * Confirms sending a red envelope in a live room and starts it on the server. The constructor
 * takes every value as a string; builder() shows the total amount and creates a centred dialog.
 * Type 1 means mPrice is already the total; type 2 means mPrice is per envelope and is multiplied
 * by mNum. Pressing send closes the dialog and posts the start request, and the reply is reported
 * through a toast.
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
import android.widget.TextView;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAreYouSureRedEnvelopesDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;

    /**
     * These strings are parsed in builder() and initLuckMoneyStart: mType must be an integer
     * string, and for type 2 mPrice and mNum must parse as doubles, or a NumberFormatException is
     * thrown.
     */
    private String mLiveId;
    private String mType;
    private String mNum;
    private String mPrice;
    private String mTime;

    public LiveAreYouSureRedEnvelopesDialog(Context context, String liveId, String type, String num, String price, String time) {
        this.mContext = context;
        this.mLiveId = liveId;
        this.mType = type;
        this.mNum = num;
        this.mPrice = price;
        this.mTime = time;
    }

    public LiveAreYouSureRedEnvelopesDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_are_you_sure_red_envelopes_dialog, null);

        TextView id_tv_price_aysre = (TextView) view.findViewById(R.id.id_tv_price_aysre);
        TextView id_tv_close_aysre = (TextView) view.findViewById(R.id.id_tv_close_aysre);
        TextView id_tv_send_aysre = (TextView) view.findViewById(R.id.id_tv_send_aysre);

        // 关闭、发送
        id_tv_close_aysre.setOnClickListener(this);
        id_tv_send_aysre.setOnClickListener(this);

        // 类型1显示金额，类型2显示单个金额乘以数量
        if (Integer.parseInt(mType) == 1) {
            id_tv_price_aysre.setText(mPrice);
        }
        if (Integer.parseInt(mType) == 2) {
            // The BigDecimal product is built from each double's shortest decimal form. For price
            // "0.1" and num "3" it shows "0.3", where plain double arithmetic would give
            // 0.30000000000000004. Whole amounts render with a trailing ".0", e.g. "5" and "2"
            // give "10.0".
            id_tv_price_aysre.setText(BigDecimal.valueOf(Double.parseDouble(mPrice)).multiply(BigDecimal.valueOf(Double.parseDouble(mNum))).doubleValue() + "");
        }

        // Centred and as wide as the display, with the height left to the layout.
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.getWidth(); // 宽度为屏幕宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_close_aysre: // 关闭
                dialog.dismiss();
                break;
            case R.id.id_tv_send_aysre: // 发送
                // The dialog closes before the request is sent, so it is already gone whatever the
                // server answers.
                dialog.dismiss();

                initLuckMoneyStart();

                break;
            default:
                break;
        }
    }

    /** 红包开始发送 */
    public void initLuckMoneyStart() {
        String mToken = SharedPreferencesUtil.getToken(mContext, true);
        if (!TextUtils.isEmpty(mToken)) {
            Map<String, Object> parameter = new HashMap<>();
            // num and time are sent for both types; the amount goes as all_price for type 1 and as
            // price for type 2.
            parameter.put("live_id", mLiveId);
            parameter.put("type", mType);
            parameter.put("time", mTime);
            parameter.put("num", mNum);
            if (Integer.parseInt(mType) == 1) {
                parameter.put("all_price", mPrice);
            }
            if (Integer.parseInt(mType) == 2) {
                parameter.put("price", mPrice);
            }

            // The same map is passed both to the builder and to post.
            new Novate.Builder(mContext)
                    .addParameters(parameter)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(mContext))
                    .addCache(false)
                    .addLog(false)
                    .build()
                    .post("/api/api/luck/money/start", parameter, new MyBaseSubscriber<ResponseBody>(mContext) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            // A failed request is only logged; nothing is shown to the user.
                            LogUtils.e("LIJIE", "--  发红包---onError" + e.getCode());
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            String string;
                            int code;
                            String msg;

                            try {
                                string = new String(responseBody.bytes());
                                LogUtils.e("--  发红包---onNext" + string);

                                JSONObject jsonObject = new JSONObject(string);
                                // getInt and getString throw if "code" or "msg" is missing, which
                                // lands in the catch and shows no toast.
                                code = jsonObject.getInt("code");
                                msg = jsonObject.getString("msg");

                                // 200 is the only success code; any other code shows the server's
                                // msg as an error-coloured toast.
                                if (code == 200) { // 发送成功

                                    // The dialog was already dismissed when send was pressed, so
                                    // this second call changes nothing visible.
                                    LiveAreYouSureRedEnvelopesDialog.this.dialog.dismiss();

                                    ToastUtil.showCustomToast(LiveAreYouSureRedEnvelopesDialog.this.mContext, "发送成功", LiveAreYouSureRedEnvelopesDialog.this.mContext.getResources().getColor(R.color.toast_color_correct));
                                } else {
                                    ToastUtil.showCustomToast(LiveAreYouSureRedEnvelopesDialog.this.mContext, msg, LiveAreYouSureRedEnvelopesDialog.this.mContext.getResources().getColor(R.color.toast_color_error));
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Must follow builder(), as dialog is null before it runs.
     */
    public LiveAreYouSureRedEnvelopesDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LiveAreYouSureRedEnvelopesDialog setCanceledOnTouchOutside(boolean cancel) {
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
