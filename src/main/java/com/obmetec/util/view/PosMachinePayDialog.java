/*
 * Shows a non-cancelable, centred payment dialog that displays a QR code built from the order
 * number and keeps asking the server for that order's status until the server answers with code
 * 200, the number of polls reaches its limit, or the dialog is dismissed. builder() must run
 * before show(), isShowing() or the setters, because it creates the Dialog. The QR image is
 * written to a file on a worker thread and then decoded on the UI thread. The polling threads and
 * the dismiss listener share speechNum, and setting it to 1000 is how a dismissal stops the
 * polling loop.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码支付 dialog
 */
public class PosMachinePayDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Activity mActivity;
    private ImageView id_iv_qr_code_pmp;
    /**
     * Counts finished polls. The dismiss listener overwrites it with 1000 so that the next poll
     * sees the limit as reached.
     */
    private int speechNum = 0;

    private int mType;
    private String mOrder_sn;

    public PosMachinePayDialog(Context context, Activity mActivity, int type, String order_sn) {
        this.context = context;
        this.mActivity = mActivity;
        this.mType = type;
        this.mOrder_sn = order_sn;
    }

    public PosMachinePayDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.pos_mechine_pay_dialog, null);
        TextView id_tv_close_pmp = view.findViewById(R.id.id_tv_close_pmp);
        id_iv_qr_code_pmp = view.findViewById(R.id.id_iv_qr_code_pmp);
        id_tv_close_pmp.setOnClickListener(this);
        // The millisecond timestamp in the name gives each builder() call its own image file.
        String qrFile = AppUtils.getFileRoot(mActivity) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        /*
         * 生成二维码
         */
        new Thread(() -> {
            // The image is 180x180 pixels with no logo. An empty or null order number returns
            // false, and the image view then stays blank.
            Boolean isGen = QRCodeUtil.createQRImage(mOrder_sn,
                    180, 180, null, qrFile);
            if (isGen) {
                // The image view may only be touched on the UI thread, so decoding and setting the
                // image happen there.
                mActivity.runOnUiThread(() -> {
                    Bitmap bm = BitmapFactory.decodeFile(qrFile);
                    id_iv_qr_code_pmp.setImageBitmap(bm);
                });
            }
        }).start();

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The back key cannot close the dialog. Only the close view, a successful payment or the
        // poll limit ends it, unless setCancelable(true) is called afterwards.
        dialog.setCancelable(false);
        // Polling starts at build time, before show(), and is allowed up to 1000 requests.
        initOrderStatus(1000);
        // With the limit at 1000, a dismissal sets the count to 1000. The poll in flight then adds
        // 1 to reach 1001, which is at least 1000, so it resets the count to 0 and schedules no
        // further request.
        dialog.setOnDismissListener(dialogInterface -> speechNum = 1000);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Example: a display 1080 px wide gives a dialog 1026 px wide.
            p.width = (int) (d.getWidth() * 0.95);
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.id_tv_close_pmp) {// 取消
            // Dismissing here fires the dismiss listener, and that ends the polling loop.
            dialog.dismiss();

        }
    }

    /**
     * 循环请求订单状态，最多请求 num 次
     */
    private void initOrderStatus(int num) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization", SharedPreferencesUtil.getToken(mActivity, true))
                .url(RequestPath.SERVER_PATH + "/v1/ucentor/orders/query-order?type=" + mType + "&order_sn=" + mOrder_sn)
                .build();

        // Each poll runs on a new thread and starts the next one only when it has finished, so
        // requests go one after another with no delay between them.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    String res = Objects.requireNonNull(response.body()).string();
                    LogUtils.e("--  查看扫码支付状态---onNext" + res);
                    JSONObject firstObject = new JSONObject(res);
                    // Only code 200 counts as paid. Any other code, a network error or a body that
                    // is not JSON simply counts as one more attempt.
                    int code = firstObject.getInt("code");
                    if (code == 200) {
                        // This dismissal triggers the listener, so the counter below becomes 1001
                        // and the loop stops.
                        dialog.dismiss();
                        mActivity.runOnUiThread(() -> ToastUtil.showCustomToast(mActivity, "支付成功", mActivity.getResources()
                                .getColor(R.color.toast_color_correct)));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                speechNum += 1;
                // Once the limit is reached, the counter is reset and the dialog is closed even if
                // the order was never confirmed as paid.
                if (speechNum >= num) {
                    speechNum = 0;
                    dialog.dismiss();
                } else {
                    // The recursive call builds a new client and request for every poll.
                    initOrderStatus(num);
                }
            }
        }.start();
    }

    /**
     * Overrides the non-cancelable setting from builder(), so builder() must already have run.
     */
    public PosMachinePayDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PosMachinePayDialog setCanceledOnTouchOutside(boolean cancel) {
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
