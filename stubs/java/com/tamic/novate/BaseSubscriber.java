// Stand-in for Novate's BaseSubscriber (Novate is not served): an RxJava 1 Subscriber whose errors arrive as
// com.tamic.novate.Throwable. Novate calls it on the main thread.
package com.tamic.novate;

import android.content.Context;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    protected Context context;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onError(Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(e instanceof Throwable ? (Throwable) e : new Throwable(String.valueOf(e.getMessage()), 0, e));
    }

    @Override
    public void onCompleted() {
    }
}
