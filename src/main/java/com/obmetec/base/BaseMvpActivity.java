/*
 * Ends the subclass's streams and detaches its presenter when the screen is destroyed.
 */
package com.obmetec.base;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.subjects.CompletableSubject;

/**
 * BaseActivity for MVP screens: holds the presenter and ends its requests and its view when the
 * screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter<?>> extends BaseActivity implements BaseView {

    protected P mPresenter;
    private final CompletableSubject mDestroyed = CompletableSubject.create();

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Any stream wrapped with this is disposed once mDestroyed completes, including one
        // subscribed later.
        return AutoDispose.autoDisposable(() -> mDestroyed);
    }

    @Override
    protected void onDestroy() {
        // Done before detachView, so no stream is still running when the view is detached.
        mDestroyed.onComplete();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
