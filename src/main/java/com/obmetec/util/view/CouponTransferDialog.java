/*
 * Shows a centred dialog where the user enters the mobile number to give coupon mCouponId to.
 * Confirm checks the number and posts coupon_id and mobile to the donate endpoint. On a code of
 * 200 it closes the dialog and posts a CouponEvent so coupon lists can reload. builder creates the
 * dialog and must run before show.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.CouponEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转赠优惠券: gives the coupon to the user with the mobile number entered. On success the coupon
 * lists reload through CouponEvent.
 */
public class CouponTransferDialog {
    private final Context mContext;
    private final String mCouponId;
    private Dialog dialog;

    public CouponTransferDialog(Context context, String coupon_id) {
        mContext = context;
        mCouponId = coupon_id;
    }

    public CouponTransferDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coupon_transfer_dialog, null);
        // The dialog is at least four fifths of the screen width.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        EditText id_et_mobile_ctd = view.findViewById(R.id.id_et_mobile_ctd);
        view.findViewById(R.id.id_tv_cancel_ctd).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_tv_confirm_ctd).setOnClickListener(v -> {
            String mobile = id_et_mobile_ctd.getText().toString().trim();
            // An invalid number only shows an error toast and leaves the dialog open for
            // correction.
            if (RegexUtils.isInvalidPhone(mobile)) {
                ToastUtil.showCustomToast(mContext, "请输入正确的手机号", mContext.getResources().getColor(R.color.toast_color_error));
                return;
            }
            initTransfer(mobile);
        });
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    private void initTransfer(String mobile) {
        // With no network the request is skipped without any message, and the dialog stays open.
        if (!NetStatusUtil.getStatus(mContext)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", mCouponId);
        params.put("mobile", mobile);
        // The request uses the shared server base path and app headers, with caching and logging
        // turned off.
        new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/coupon/donate", params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  转赠优惠券---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once and parsed as JSON; code and msg come from its
                            // top level.
                            JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                            if (jsonObject.optInt("code") == 200) {
                                ToastUtil.showCustomToast(mContext, "赠送成功", mContext.getResources().getColor(R.color.toast_color_correct));
                                dialog.dismiss();
                                EventBus.getDefault().post(new CouponEvent("转赠优惠券"));
                            } else {
                                ToastUtil.showCustomToast(mContext, jsonObject.optString("msg"), mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void show() {
        dialog.show();
    }
}
