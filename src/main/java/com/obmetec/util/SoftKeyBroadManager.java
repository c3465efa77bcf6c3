/*
 * Watches a root view's layout passes and reports when the soft keyboard opens or closes to every
 * registered listener. It compares the window's visible height with the root view's full height
 * and keeps one flag so that each change is reported once.
 */
package com.obmetec.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 软键盘弹出、收起的监听：可见区域比根布局矮出四分之一以上时视为弹出
 */
public class SoftKeyBroadManager implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyBroadManager(View activityRootView) {
        this.activityRootView = activityRootView;
        // Registration happens in the constructor, so the manager reacts to layout passes from the
        // moment it is created.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Example: a root of 2000px with a visible frame of 1200px gives a difference of 800,
        // which is more than 2000/4 = 500, so the keyboard counts as open and listeners get 800.
        int heightDiff = rootHeight - (r.bottom - r.top);
        // The flag makes each transition fire once. A difference of exactly a quarter of the root
        // height is neither above nor below the threshold, so it changes nothing.
        if (!isSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < rootHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardClosed();
        }
    }
}
