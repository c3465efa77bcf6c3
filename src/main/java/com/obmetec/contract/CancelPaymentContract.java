/*
 * Declares the callback through which a screen gets the answer to a cancel-payment request.
 */
package com.obmetec.contract;

import com.obmetec.base.BaseView;

/**
 * 取消代付: the answer comes with the order number, the answer's code and message and its data.
 */
public interface CancelPaymentContract {
    interface View extends BaseView {
        void onSuccess(String id, int state, String msg, String data);
    }
}
