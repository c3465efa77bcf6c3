/*
 * Declares the callback through which a screen gets the answer to saving playback progress.
 */
package com.obmetec.contract;

import com.obmetec.base.BaseView;

/**
 * 保存播放进度: the answer comes with the request path, the answer's code, message and data.
 */
public interface PlayBackProgressContract {
    interface View extends BaseView {
        void onSuccess(String method, int state, String message, String data);
    }
}
