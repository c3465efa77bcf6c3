/*
 * A WebView that passes each scroll change, after the superclass has handled it, to one optional
 * listener with the same four values.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 协议内容 WebView：把滚动变化回调出去，页面据此判断是否已读到底部
 */
public class TermsWebView extends WebView {

    public interface OnCustomScrollChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnCustomScrollChangeListener mListener;

    public TermsWebView(Context context) {
        super(context);
    }

    public TermsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is kept: setting another replaces it, and setting null stops the
        // reports.
        if (mListener != null) mListener.onScrollChanged(l, t, oldl, oldt);
    }
}
