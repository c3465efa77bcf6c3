/*
 * Contract that a presenter's view implements: show and hide loading, one error callback, and an
 * AutoDispose converter.
 */
package com.obmetec.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {
    /**
     * 显示进度
     */
    void showLoading();
    /**
     * 隐藏进度
     */
    void hideLoading();
    /**
     * 统一异常处理
     */
    void onError (Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
