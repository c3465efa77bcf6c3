/*
 * Lets a vertical RecyclerView nested inside another scrolling parent keep the drag while it can
 * still scroll in the finger's direction, and hands the drag to the parent once it reaches its
 * end.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在外层列表条目里的子列表：自己还能朝手指方向滚动时不让外层列表拦截触摸
 */
public class ChildPresenter extends RecyclerView {

    private float mLastY;

    public ChildPresenter(Context context) {
        super(context);
    }

    public ChildPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                // dy above zero means the finger moved up, so the list checks whether it can
                // scroll further down. A zero delta keeps the previous request.
                if (dy != 0) getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy > 0 ? 1 : -1));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
