/*
 * Declares the callback through which a screen gets the answer to cancelling a withdrawal.
 */
package com.obmetec.contract;

import com.obmetec.base.BaseView;

/**
 * 结算撤销: the answer comes with the request path, the answer's code and message.
 */
public interface WithdrawalCancelContract {
    interface View extends BaseView {
        void onSuccess(String method, int code, String message);
    }
}
