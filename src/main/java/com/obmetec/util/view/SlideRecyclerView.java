/*
 * Swipe-to-reveal menus on RecyclerView rows. onInterceptTouchEvent records the down point, picks
 * the touched row and its menu width, and claims the gesture once a horizontal move passes the
 * touch slop. onTouchEvent then scrolls that row with the finger, clamped to 0..menu width, and on
 * release animates it open or shut through the Scroller, which computeScroll advances frame by
 * frame. mItem is shared by all of these and is cleared when its row is detached.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目可左滑露出菜单的 RecyclerView。条目根布局是横向的 ViewGroup，最后一个子 View 是菜单，
 * 排在内容右边（固定宽度）；左滑把条目横向滚动到菜单宽度，再次按下其他位置收起。
 */
public class SlideRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private final Scroller mScroller;
    private ViewGroup mItem;       // 正在滑动或已打开的条目
    private int mMenuWidth;
    /**
     * mDownX and mDownY decide whether the gesture is horizontal; mLastX is the previous move
     * position, used to scroll by increments.
     */
    private float mDownX, mDownY, mLastX;
    /**
     * Set from the intercepted horizontal move until up or cancel; onTouchEvent scrolls rows only
     * while it is true.
     */
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mSliding = false;
                ViewGroup touched = findItem((int) x, (int) y);
                // A down outside the open row is intercepted: the open row closes and no row gets
                // this touch, so acting on another row takes a second tap.
                if (mItem != null && mItem.getScrollX() != 0 && touched != mItem) {
                    smoothTo(0);   // 点别处先收起已打开的菜单
                    return true;
                }
                // A new touch on a row stops any open or close animation at its current position.
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                mItem = touched;
                // This is 0 when no row, or a row with fewer than two children, is touched, which
                // turns swiping off for the whole gesture.
                mMenuWidth = menuWidth(mItem);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX, dy = y - mDownY;
                // Only a mostly horizontal move past the slop is claimed. With a 24 px slop, dx 30
                // and dy 10 claims the gesture, while dx 30 and dy 40 leaves vertical scrolling to
                // RecyclerView.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding) {
            // A down that arrives here while a row is still open is consumed rather than passed on
            // to RecyclerView.
            if (e.getAction() == MotionEvent.ACTION_DOWN && mItem != null && mItem.getScrollX() != 0) return true;
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX and reveals the menu; for example, scrollX
                // 50, last x 300 and current x 280 give 70.
                int to = (int) (mItem.getScrollX() + mLastX - x);
                mItem.scrollTo(Math.max(0, Math.min(mMenuWidth, to)), 0);
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSliding = false;
                // The row snaps to the nearer end: with a 200 px menu, a scrollX of 100 or more
                // opens it fully, and anything less closes it.
                smoothTo(mItem.getScrollX() >= mMenuWidth / 2 ? mMenuWidth : 0);
                return true;
        }
        return true;
    }

    private void smoothTo(int scrollX) {
        // Scroller only computes positions; invalidate leads to computeScroll calls that apply
        // them over 200 ms.
        mScroller.startScroll(mItem.getScrollX(), 0, scrollX - mItem.getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The null check stops the animation once its row has been detached and mItem cleared.
        if (mItem != null && mScroller.computeScrollOffset()) {
            mItem.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        child.scrollTo(0, 0);   // 回收的条目不带着打开的菜单复用
        // Clearing mItem keeps later gestures and animations from acting on a row that is being
        // reused for other data.
        if (child == mItem) mItem = null;
    }

    private ViewGroup findItem(int x, int y) {
        Rect rect = new Rect();
        // Children are scanned from last to first so the topmost drawn child wins where two
        // overlap.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            child.getHitRect(rect);
            // A hit on a child that is not a ViewGroup returns null, so that row cannot slide.
            if (rect.contains(x, y)) return child instanceof ViewGroup ? (ViewGroup) child : null;
        }
        return null;
    }

    private static int menuWidth(ViewGroup item) {
        if (item == null || item.getChildCount() < 2) return 0;
        // The menu width is the last child's laid-out width, which is 0 before the first layout.
        return item.getChildAt(item.getChildCount() - 1).getWidth();
    }
}
