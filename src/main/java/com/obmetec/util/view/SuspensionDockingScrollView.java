/*
 * A NestedScrollView that forwards every vertical scroll change to one optional listener, after
 * the superclass has handled it.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 回调纵向滚动位置的 ScrollView，页面据此改变标题栏颜色或让标签栏吸顶
 */
public class SuspensionDockingScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener;

    public SuspensionDockingScrollView(Context context) {
        super(context);
    }

    public SuspensionDockingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is passed on; the horizontal and old values are dropped. With
        // no listener set, nothing is reported.
        if (mOnScrollListener != null) mOnScrollListener.onScroll(t);
    }
}
