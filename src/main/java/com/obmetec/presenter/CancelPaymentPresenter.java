/*
 * Posts the order number to the cancel route with the caller's token and mechanism id as headers.
 * The result goes to the view tagged with that same order number, so the screen knows which order
 * the answer concerns.
 */
package com.obmetec.presenter;

import com.obmetec.base.BasePresenter;
import com.obmetec.contract.CancelPaymentContract;
import com.obmetec.https.RequestPath;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消代付: cancels a pay-for-me order by its order number.
 */
public class CancelPaymentPresenter extends BasePresenter<CancelPaymentContract.View> {

    public void cancelPayment(String token, String mechanismId, String orderSn) {
        // With no view attached nothing is sent and no callback ever arrives.
        if (!isViewAttached()) return;
        CancelPaymentContract.View view = mView;
        Map<String, String> form = new HashMap<>();
        form.put("order_sn", orderSn);
        RxHttp.post(RequestPath.SERVER_PATH_I + "/api/api/payment/another/cancel", RxHttp.auth(token, mechanismId), form)
                .as(view.bindAutoDispose())
                .subscribe(json -> view.onSuccess(orderSn, json.optInt("code"), json.optString("msg"), json.optString("data")), view::onError);
    }
}
