/*
 * Posts the account detail id to the withdrawal cancel route with the caller's token and mechanism
 * id as headers. The route doubles as the result tag, and onSuccess receives only code and msg
 * because the reply's data is never read.
 */
package com.obmetec.presenter;

import com.obmetec.base.BasePresenter;
import com.obmetec.contract.WithdrawalCancelContract;
import com.obmetec.https.RequestPath;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算撤销: cancels a withdrawal of the account detail with this id.
 */
public class WithdrawalCancelPresenter extends BasePresenter<WithdrawalCancelContract.View> {

    public void withdrawalCancel(String id, String token, String mechanismId) {
        if (!isViewAttached()) return;
        WithdrawalCancelContract.View view = mView;
        String path = "/api/api/user_withdrawal/cancel";
        Map<String, String> form = new HashMap<>();
        form.put("id", id);
        RxHttp.post(RequestPath.SERVER_PATH_I + path, RxHttp.auth(token, mechanismId), form)
                .as(view.bindAutoDispose())
                .subscribe(json -> view.onSuccess(path, json.optInt("code"), json.optString("msg")), view::onError);
    }
}
