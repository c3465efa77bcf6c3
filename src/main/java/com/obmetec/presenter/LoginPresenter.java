/*
 * Sends the login form and the push-channel registration through RxHttp, and delivers each answer
 * on the main thread to the attached view. commonLogin shows the loading indicator but never hides
 * it itself. setChannel hides it on both success and error, so in a normal login the two calls run
 * in that order.
 */
package com.obmetec.presenter;

import android.content.Context;

import com.obmetec.base.BasePresenter;
import com.obmetec.contract.LoginContract;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: the password login, and the push channel of the device once the user is logged in.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /**
     * 密码登录 (type "1", password MD5). The answer goes to onSuccess tagged POST_LOGIN; the screen
     * reads the user from its data.
     */
    public void commonLogin(String mobile, String type, String password, String source, String areaCode, String mechanismId) {
        // Checked before showLoading, so a detached screen gets neither a spinner nor a request.
        if (!isViewAttached()) return;
        LoginContract.View view = mView;
        view.showLoading();
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("type", type);
        form.put("password", password);
        form.put("source", source);
        form.put("area_code", areaCode);
        form.put("mechanism_id", mechanismId);
        // No auth headers are sent, since this call is made before a token exists. The reply is
        // read with the key message and passed after data, which is the opposite of the
        // msg-then-data order the other presenters use.
        RxHttp.post(RequestPath.SERVER_PATH + "/v1/logins/login", new HashMap<>(), form)
                .as(view.bindAutoDispose())
                .subscribe(json -> view.onSuccess(RequestPath.POST_LOGIN, json.optInt("code"), json.optString("data"), json.optString("message")),
                        view::onError);
    }

    /**
     * 绑定推送通道: sends the push registration id with the new token. The login is complete either
     * way, so hideLoading follows the answer or the error.
     */
    public void setChannel(Context context, String channelId, String source) {
        if (!isViewAttached()) return;
        LoginContract.View view = mView;
        Map<String, String> form = new HashMap<>();
        form.put("channel_id", channelId);
        form.put("source", source);
        // AppUtils.getHeader reads the token from storage at this moment, so the new token is only
        // carried if it has already been stored when setChannel is called.
        RxHttp.post(RequestPath.SERVER_PATH + "/v1/ucentor/users/channel", AppUtils.getHeader(context), form)
                .as(view.bindAutoDispose())
                .subscribe(json -> {
                    LogUtils.e("LIJIE", "setChannel---" + json);
                    view.hideLoading();
                }, e -> {
                    LogUtils.e("LIJIE", "setChannel---onError" + e);
                    view.hideLoading();
                });
    }
}
