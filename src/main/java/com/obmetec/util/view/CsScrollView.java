/*
 * A ScrollView that keeps touch from its parent while it can still scroll in the finger's
 * direction, and releases it to the parent at the top or bottom.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 放在列表条目里的 ScrollView：自己还能朝手指方向滚动时不让外层列表拦截触摸
 */
public class CsScrollView extends ScrollView {

    private float mLastY;

    public CsScrollView(Context context) {
        super(context);
    }

    public CsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claiming the gesture on down stops the parent from taking over before the first
                // move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                // A positive dy is an upward drag, checked against scrolling down; at the end of
                // the content the request becomes false.
                if (dy != 0) getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy > 0 ? 1 : -1));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
