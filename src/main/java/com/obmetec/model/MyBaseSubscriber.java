/*
 * Adds nothing beyond handing the context to BaseSubscriber, so subclasses behave exactly as that
 * library class does.
 */
package com.obmetec.model;

import android.content.Context;

import com.tamic.novate.BaseSubscriber;

/**
 * 网络请求回调. Every caller gives its own onError and onNext; the answer arrives on the main thread.
 */
public abstract class MyBaseSubscriber<T> extends BaseSubscriber<T> {

    public MyBaseSubscriber(Context context) {
        super(context);
    }
}
