/*
 * Lets the user split a wallet amount across several member mechanisms and submits the split to
 * the server. builder adds one named input row per list entry and keeps the inputs in list order;
 * on confirm, onClick sums them with BigDecimal, and only when the sum equals the amount exactly
 * does it build a JSON body of the non-empty entries and hand it to initAmountInto. That method
 * posts it asynchronously and, on code 200, broadcasts a PersonInfoEvent, shows the server message
 * and dismisses; every other outcome leaves the dialog open.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.view.personal.bean.MemberMechanism;
import com.obmetec.view.personal.bean.WalletMechanism;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles only the confirm button; the dialog is built non-cancelable, so it closes on a
 * successful transfer, through dismiss, or after setCancelable re-enables cancelling.
 */
public class WalletBranchDialog implements View.OnClickListener {

    /**
     * Content type of the POST body built in initAmountInto.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Dialog dialog;

    private Context context;

    private List<MemberMechanism> mList;
    private String mAmount;
    /**
     * Input fields in the same order as mList: entry i here belongs to entry i there, which
     * onClick relies on when pairing amounts with mechanism ids.
     */
    private List<EditText> editTexts;

    /**
     * mAmount must be a plain decimal number, because onClick passes it to new BigDecimal. mList is read
     * again on confirm by index, so its size and order must not change after builder.
     */
    public WalletBranchDialog(Context context, List<MemberMechanism> mList, String mAmount) {
        this.context = context;

        this.mList = mList;
        this.mAmount = mAmount;
    }

    public WalletBranchDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wallet_branch, null);

        // 获取自定义Dialog布局中的控件
        TextView id_tv_confirm_transfer = (TextView) view.findViewById(R.id.id_tv_confirm_transfer);
        TextView id_tv_account_amount = (TextView) view.findViewById(R.id.id_tv_account_amount);
        id_tv_account_amount.setText("账户金额：" + mAmount + "元");
        LinearLayout id_ll_mechanism_platform = (LinearLayout) view.findViewById(R.id.id_ll_mechanism_platform);
        // Recreated on each builder call so it holds only the rows of the current layout.
        editTexts = new ArrayList<>();
        //动态添加转账视图
        for (int i = 0; i < mList.size(); i++) {
            // Each row is inflated with no parent, added below, and labelled with a 1-based index,
            // so the first entry's label starts with 1.
            View transferView = LayoutInflater.from(context).inflate(R.layout.item_mechanism_switch_list, null);
            TextView id_tv_platform_name = transferView.findViewById(R.id.id_tv_platform_name);
            EditText id_et_platform_transfer = transferView.findViewById(R.id.id_et_platform_transfer);
            id_tv_platform_name.setText((i + 1) + "." + mList.get(i).getName() + "转入");
            editTexts.add(id_et_platform_transfer);
            id_ll_mechanism_platform.addView(transferView);
        }

        id_tv_confirm_transfer.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // Back and outside taps cannot close it by default; setCancelable can override this after
        // builder.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams lp = window.getAttributes();
            // Window width is 95% of the display width, truncated: a 1080-pixel display gives
            // 1026.
            lp.width = (int) (d.getWidth() * 0.95); // 宽度为屏幕的95%
            lp.gravity = Gravity.CENTER;//设置Dialog布局位于窗口位置以及窗口位置边距
            window.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_confirm_transfer:
                // BigDecimal keeps decimal input exact, so 0.1 plus 0.2 sums to exactly 0.3 and
                // can match the amount.
                BigDecimal f = BigDecimal.ZERO;
                //遍历列表，将金额累加
                for (int i = 0; i < editTexts.size(); i++) {
                    // Trimmed text; an entry that does not parse, such as 12a, shows an error
                    // toast and aborts the whole confirm before any request.
                    String price = editTexts.get(i).getText().toString().trim();
                    if (!TextUtils.isEmpty(price)) {
                        try {
                            f = f.add(new BigDecimal(price));
                        } catch (NumberFormatException e) {
                            ToastUtil.showCustomToast(context, "请输入正确的金额", context.getResources().getColor(R.color.toast_color_error));
                            return;
                        }
                    } else {
                        // Empty fields count as zero here and are left out of the request below.
                        f = f.add(BigDecimal.ZERO);
                    }
                }
                // compareTo ignores scale, so inputs 3.50 and 6.50 summing to 10.00 match an
                // amount of 10 and the transfer proceeds; a sum above or below only shows a toast.
                BigDecimal amount = new BigDecimal(mAmount.trim());
                if (f.compareTo(amount) > 0) {
                    ToastUtil.showCustomToast(context, "超出可转入金额", context.getResources().getColor(R.color.toast_color_correct));
                } else if (f.compareTo(amount) < 0) {
                    ToastUtil.showCustomToast(context, "钱未全部转完", context.getResources().getColor(R.color.toast_color_correct));
                } else {
                    //发起转账
                    WalletMechanism walletMechanism = new WalletMechanism();
                    // Each non-empty field contributes its trimmed text as the price paired with
                    // the mechanism id at the same index; a field holding 0 is non-empty and is
                    // included.
                    List<WalletMechanism> list = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        String price = editTexts.get(i).getText().toString().trim();
                        if (!TextUtils.isEmpty(price)) {
                            WalletMechanism walletMechanismChildren = new WalletMechanism();
                            walletMechanismChildren.setMechanism_id(mList.get(i).getMechanism_id());
                            walletMechanismChildren.setPrice(price);
                            list.add(walletMechanismChildren);
                        }
                    }
                    walletMechanism.setMechanism_price(list);
                    // Gson serializes the wrapper with its child list into the request body.
                    Gson gson = new Gson();
                    String strJson = gson.toJson(walletMechanism);
                    initAmountInto(strJson);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the JSON with the stored token and mechanism id as headers; enqueue returns at once
     * and the result arrives in the callback, so onClick ends before the server answers.
     */
    private void initAmountInto(String strJson) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, strJson);
        final Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/auth/amount/to-mechanism")
                .post(requestBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(context, true))
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(context))
                .addHeader("Accept", "application/json")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the dialog stays open, so confirm can be
                // pressed again.
                LogUtils.e("--  钱包余额分到机构---onError" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // A null body is ignored and no message is shown.
                if (null != responseBody) {
                    try {
                        // 响应体只能读取一次
                        String result = responseBody.string();
                        LogUtils.e("--  钱包余额分到机构---onNext" + result);
                        JSONObject json = new JSONObject(result);
                        // getInt throws JSONException when code is missing or not a number; the
                        // catch then only prints it and no toast is shown.
                        int code = json.getInt("code");
                        String msg = json.optString("msg");
                        if (code == 200) {
                            EventBus.getDefault().post(new PersonInfoEvent("登陆刷新 我的"));
                            ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_correct));
                            // Only code 200 closes the dialog; any other code shows msg as an
                            // error and keeps it open.
                            dialog.dismiss();
                        } else {
                            ToastUtil.showCustomToast(context, msg, context.getResources().getColor(R.color.toast_color_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after both success and a caught JSON error, so the body is released
                    // in either case.
                    responseBody.close();
                }
            }
        });
    }
    /**
     * Can undo the setCancelable(false) applied in builder.
     */
    public WalletBranchDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public WalletBranchDialog setCanceledOnTouchOutside(boolean cancel) {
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
