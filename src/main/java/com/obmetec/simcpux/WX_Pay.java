/*
 * Copies the server's prepay fields into a PayReq and hands it to the WeChat app through the SDK.
 * pay returns right after sendReq and never waits for the outcome, which arrives later elsewhere.
 */
package com.obmetec.simcpux;

import android.app.Activity;

import com.obmetec.R;
import com.obmetec.bean.WechatPay;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务端下单返回的参数交给微信，结果由 WXPayEntryActivity 按 code 处理
 */
public class WX_Pay {
    private final Activity mActivity;

    public WX_Pay(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param code 支付类型，WXPayEntryActivity 按它处理支付结果
     */
    public void pay(WechatPay wechatPay, String code) {
        // Has to run before sendReq so that the type is already recorded by the time any result
        // can come back.
        WXPayEntryActivity.lijie(code);
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wechatPay.getAppid();
        req.partnerId = wechatPay.getPartnerid();
        req.prepayId = wechatPay.getPrepayid();
        req.nonceStr = wechatPay.getNoncestr();
        req.timeStamp = wechatPay.getTimestamp();
        // A fixed value the SDK expects for app payments. The other fields are copied unchanged
        // from the server reply, because the sign covers them.
        req.packageValue = "Sign=WXPay";
        req.sign = wechatPay.getSign();
        // isWXAppInstalled short-circuits, so sendReq is tried only when the app is present; false
        // from either check shows the toast.
        boolean sent = api.isWXAppInstalled() && api.sendReq(req);
        LogUtils.e("WX_Pay", "type " + code + " sendReq " + sent);
        if (!sent) {
            ToastUtil.showCustomToast(mActivity, "未安装微信或版本过低，无法支付", mActivity.getResources().getColor(R.color.toast_color_error));
        }
    }
}
