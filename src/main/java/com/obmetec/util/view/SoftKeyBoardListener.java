/*
 * setListener attaches a global-layout listener to the activity's decor view and, on every layout,
 * compares the visible window height with the last recorded height. The first callback only
 * records a baseline. A later change beyond the threshold reports the difference and becomes the
 * new baseline, while a smaller change is ignored and leaves the baseline as it is.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出 / 收起监听：窗口可见高度变小超过 200px 视为弹出，变回去视为收起，回调键盘高度
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mRootView;
    private int mVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // For example, a baseline of 2000 and a visible height of 1200 call keyBoardShow(800)
            // and make 1200 the baseline; going back to 2000 calls keyBoardHide(800).
            if (mVisibleHeight == 0) {
                mVisibleHeight = height;
            } else if (mVisibleHeight - height > 200) {
                listener.keyBoardShow(mVisibleHeight - height);
                mVisibleHeight = height;
            } else if (height - mVisibleHeight > 200) {
                listener.keyBoardHide(height - mVisibleHeight);
                mVisibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The caller keeps no reference; the layout listener registered on the view tree holds
        // this object.
        new SoftKeyBoardListener(activity, listener);
    }
}
