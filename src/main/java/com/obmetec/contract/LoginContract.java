/*
 * Declares the callback through which the login presenter hands each answer back to its screen.
 */
package com.obmetec.contract;

import com.obmetec.base.BaseView;

/**
 * 登录: the presenter answers with the request's tag (RequestPath.POST_LOGIN / POST_CODE), the
 * answer's code, its data as JSON text and its message.
 */
public interface LoginContract {
    interface View extends BaseView {
        void onSuccess(String type, int code, String data, String message);
    }
}
