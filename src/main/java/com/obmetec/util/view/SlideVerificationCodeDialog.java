/*
 * Shows a full-width slider dialog that must be dragged to its end before an SMS code is requested
 * for the stored area code, mobile and type. Reaching the end calls initMd5Sign, which signs the
 * parameters and posts them for a token. On code 200, initSmsCode posts that token to request the
 * SMS itself. If either request fails, the spinner hides and resetSlider lets the user slide
 * again. Once the code is sent, the host activity or any set withdraw-dialog instance is told
 * through changeBtnGetCode, and the dialog closes after 300 ms. builder() must run before show and
 * the other dialog methods, since only it creates the dialog.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.MD5;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.login.AbroadPhoneLoginActivity;
import com.obmetec.view.login.ForgetPassActivity;
import com.obmetec.view.login.ForgetPasswordActivity;
import com.obmetec.view.login.QuickLoginActivity;
import com.obmetec.view.personal.BindPhoneActivity;
import com.obmetec.view.personal.SetPasswordActivity;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滑动验证码弹框
 * */
public class SlideVerificationCodeDialog {
    /**
     * Host activity, used for resources, the request builders and toasts, and for the instanceof
     * checks that decide whom to notify once the SMS is sent.
     */
    private Activity mActivity;
    private Dialog dialog;

    /**
     * The slider, check icon and spinner are kept as fields because the request callbacks and
     * resetSlider change them after builder() returns.
     */
    private VerificationSeekBar sb_progress;
    private ImageView id_iv_svc_ok_svc;
    private ProgressBar id_pb_loading_svc;
    /**
     * Sent as the type and area_code request parameters, so both are also part of the signed
     * string.
     */
    private String mType,mAreaCode;

    private String mMobile;



    /**
     * Only stores the values; no view or dialog exists until builder() is called.
     */
    public SlideVerificationCodeDialog(Activity activity,String type,String mAreaCode,String mMobile) {
        this.mActivity = activity;
        this.mType = type;
        this.mAreaCode=mAreaCode;
        this.mMobile=mMobile;
    }

    public SlideVerificationCodeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.slide_verification_code_dialog, null);

        sb_progress = (VerificationSeekBar) view.findViewById(R.id.sb_progress);
        id_iv_svc_ok_svc = (ImageView) view.findViewById(R.id.id_iv_svc_ok_svc);
        ImageView id_iv_svc_close = (ImageView) view.findViewById(R.id.id_iv_svc_close);
        id_pb_loading_svc = (ProgressBar) view.findViewById(R.id.id_pb_loading_svc);

        // This close icon is the only way out from the view itself, because the dialog is made
        // non-cancelable below.
        id_iv_svc_close.setOnClickListener(v -> {
            if (dialog != null)
                dialog.dismiss();
        });

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当进度不是终点的时候，将滑块回弹到起点
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                    // The thumb drawable is swapped for the key icon and given the old thumb's
                    // bounds so its size matches; the offset is cleared so it sits at the start of
                    // the track.
                    Rect bounds = sb_progress.getThumb().getBounds();
                    Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.svc_key_icon);
                    drawable.setBounds(bounds);
                    sb_progress.setThumb(drawable);
                    sb_progress.setThumbOffset(0);
                } else {

                    LogUtils.e("APPLOG", "滑动到最右");
                    // Only a release at exactly getMax() starts the requests; the spinner becomes
                    // visible inside initMd5Sign.
                    initMd5Sign();
                }
            }
        });


        dialog = new Dialog(mActivity, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The back key cannot close the dialog; setCancelable can change this after builder().
        dialog.setCancelable(false);


        Window dialogWindow = dialog.getWindow();
        /* 获取窗口信息 */
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
            // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
            p.width = d.getWidth(); // 设置宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }

        return this;
    }

    /**
     * 获取滑动验证token
     */
    private void initMd5Sign() {
        Date date = new Date(System.currentTimeMillis());

        // The mechanism id read here is hashed and appended to the signing string; the same id is
        // also sent as group_id.
        String tokenMD5 = SharedPreferencesUtil.getMechanismId(mActivity);

        String user_tokenMD5 = MD5.stringToMD5(tokenMD5);

        // Timestamp in seconds from AppUtils, sent as a string and included in the signature.
        String timeStamp = "" + AppUtils.getSecondTimestamp(date);

        // A TreeMap keeps its keys in ascending order, so the five fields reach key_sort1 as
        // area_code, group_id, mobile, timestamp, type.
        Map map = new TreeMap<>();
        map.put("area_code", this.mAreaCode);
        map.put("group_id", SharedPreferencesUtil.getMechanismId(mActivity));
        map.put("mobile", this.mMobile);
        map.put("timestamp", timeStamp);
        map.put("type", this.mType);

        //签名规则,将参数按照递规排序，然后进行md5加密
        String key_vaule = AppUtils.key_sort1(map);
        // The sign is the MD5 of the joined parameter string followed by the MD5 of the mechanism
        // id. It is put into the same map only after hashing, so the sign is not part of what is
        // signed.
        String sign = AppUtils.checkString(key_vaule) + user_tokenMD5;
        String encodeToString = MD5.stringToMD5(sign);
        map.put("sign", encodeToString);
        // The spinner stays visible until a failure path or the SMS response hides it.
        id_pb_loading_svc.setVisibility(View.VISIBLE);

        // The builder is made after sign is added, so the request parameters include the
        // signature; caching and logging are off.
        Novate novate = new Novate.Builder(mActivity)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .addHeader(AppUtils.getHeader(mActivity))
                .build();

        novate.post("/api/api/get_sms_token", map, new BaseSubscriber<ResponseBody>(mActivity) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取滑动验证token---onError" + e);
                // On a transport or server error, the toast shows the error code in brackets
                // before the message; then the spinner hides and the slider resets.
                ToastUtil.showCustomToast(mActivity, "("+e.getCode()+")"+e.getMessage(), mActivity.getResources().getColor(R.color.toast_color_error));

                if (id_pb_loading_svc != null){
                    id_pb_loading_svc.setVisibility(View.GONE);
                }
                resetSlider();

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset and parsed as JSON
                    // that must hold an integer code field.
                    String strr = new String(responseBody.bytes());
                    LogUtils.e("--  获取滑动验证token---onNext" + strr);
                    JSONObject jsonObject = new JSONObject(strr);
                    int code = jsonObject.getInt("code");
                    // Only code 200 moves on, passing data.token to the SMS request; the spinner
                    // stays on meanwhile.
                    if (code == 200) {
                        JSONObject dataJO = jsonObject.getJSONObject("data");
                        String token = dataJO.getString("token");

                        initSmsCode(token);

                    } else {
                        // Here the error text is read from msg, and optString tolerates a missing
                        // field.
                        String msg = jsonObject.optString("msg");
                        ToastUtil.showCustomToast(mActivity, "("+code+")"+msg, mActivity.getResources().getColor(R.color.toast_color_error));
                        if (id_pb_loading_svc != null){
                            id_pb_loading_svc.setVisibility(View.GONE);
                        }
                        resetSlider();
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * 重置：滑块回到起点并换回钥匙图标，用户可以再滑一次
     */
    private void resetSlider() {
        // Runs the same reset as a failed slide, but from the request callbacks; the null check
        // covers a call made before builder() has found the slider.
        if (sb_progress != null){
            Rect bounds = sb_progress.getThumb().getBounds();
            Drawable drawable = mActivity.getResources().getDrawable(R.mipmap.svc_key_icon);
            drawable.setBounds(bounds);
            sb_progress.setThumb(drawable);
            sb_progress.setThumbOffset(0);
            sb_progress.setProgress(0);
        }
    }

    /**
     * 发送短信验证码
     */
    private void initSmsCode(String token) {
        // The token from get_sms_token is the only parameter, and this request is not signed.
        Map<String, Object> map = new TreeMap<>();
        map.put("token", token);

        Novate novate = new Novate.Builder(mActivity)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .addHeader(AppUtils.getHeader(mActivity))
                .build();

        novate.post("/api/api/get_sms_code", map, new BaseSubscriber<ResponseBody>(mActivity) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  短信验证码---onError" + e);
                if (id_pb_loading_svc != null){
                    id_pb_loading_svc.setVisibility(View.GONE);
                }
                resetSlider();

                ToastUtil.showCustomToast(mActivity, "("+e.getCode()+")"+e.getMessage(), mActivity.getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String strr = new String(responseBody.bytes());
                    LogUtils.e("--  短信验证码---onNext" + strr);
                    JSONObject jsonObject = new JSONObject(strr);
                    int code = jsonObject.getInt("code");

                    // Once any response body parses, the spinner hides and the check icon shows,
                    // before the code is inspected.
                    if (id_pb_loading_svc != null){
                        id_pb_loading_svc.setVisibility(View.GONE);
                    }

                    if (id_iv_svc_ok_svc != null){
                        id_iv_svc_ok_svc.setVisibility(View.VISIBLE);
                    }



                    // On 200, every matching receiver is notified, not just the first: the host
                    // activity by its type, and each withdraw dialog whose static instance is set.
                    // QuickLogin, AbroadPhoneLogin and ForgetPass also receive the code as an
                    // argument.
                    if (code == 200) {
                        if (mActivity instanceof QuickLoginActivity) {
                            ((QuickLoginActivity) mActivity).changeBtnGetCode(code);
                        }
                        if (mActivity instanceof ForgetPasswordActivity) {
                            ((ForgetPasswordActivity) mActivity).changeBtnGetCode();
                        }
                        if (mActivity instanceof BindPhoneActivity) {
                            ((BindPhoneActivity) mActivity).changeBtnGetCode();
                        }
                        if (mActivity instanceof SetPasswordActivity) {
                            ((SetPasswordActivity) mActivity).changeBtnGetCode();
                        }
                        if (WithdrawPhoneVerificationDialog.instance != null) {
                            WithdrawPhoneVerificationDialog.instance.changeBtnGetCode();
                        }
                        if (WithdrawVerificationEdition2Dialog.instance != null) {
                            WithdrawVerificationEdition2Dialog.instance.changeBtnGetCode();
                        }
                        if (WithdrawVerificationDialog.instance != null) {
                            WithdrawVerificationDialog.instance.changeBtnGetCode();
                        }

                        if (mActivity instanceof AbroadPhoneLoginActivity){
                            ((AbroadPhoneLoginActivity)mActivity).changeBtnGetCode(code);
                        }

                        if (mActivity instanceof ForgetPassActivity) {
                            ((ForgetPassActivity) mActivity).changeBtnGetCode(code);
                        }

                        // Closing is delayed by 300 ms through a Handler created on the callback's
                        // thread, so the check icon stays visible for a moment.
                        new Handler().postDelayed(() -> {
                            if (dialog != null)
                                dialog.dismiss();
                        }, 300);


                    } else {
                        // On a non-200 reply the text comes from message, unlike msg in the token
                        // request, and the dialog stays open.
                        String message = jsonObject.optString("message");
                        ToastUtil.showCustomToast(mActivity, "("+code+")"+message, mActivity.getResources().getColor(R.color.toast_color_error));

                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * These wrappers use the dialog made in builder(), so they must be called after it.
     */
    public SlideVerificationCodeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SlideVerificationCodeDialog setCanceledOnTouchOutside(boolean cancel) {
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
