/*
 * Sends a WebView's vertical touch drags through the AndroidX nested-scrolling protocol, so an
 * enclosing parent can share each drag. onTouchEvent starts a nested scroll on down. Each move is
 * first offered to the parent as a pre-scroll; what this view would scroll and the remainder are
 * then reported in a nested scroll. The nested scroll stops on up, cancel or a second pointer.
 * mNestedYOffset accumulates how far the parent has shifted this view in the window, and incoming
 * events are offset by it. When the parent absorbs a drag, the WebView's own gesture is cancelled;
 * once the parent stops, it is restarted with a synthetic down.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 实现NestedScrollingChild接口的WebView，
 * 将竖直方向的滑动分发给嵌套滑动的Parent。
 */

public class DisInterceptNestedWebView extends WebView implements
        NestedScrollingChild {

    public static final String TAG = DisInterceptNestedWebView.class
            .getSimpleName();
    /**
     * The last touch Y, corrected by parent shifts, so the next delta measures finger travel
     * rather than this view's own movement.
     */
    private int mLastMotionY;
    /**
     * The sum of window shifts reported by the parent since the last down. It is reset to 0 at
     * every ACTION_DOWN.
     */
    private int mNestedYOffset;
    private NestedScrollingChildHelper mChildHelper;
    /**
     * A reused out-array. Index 1 receives how far this view moved vertically in the window during
     * a dispatch.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * A reused out-array. Index 1 receives how much of the Y delta the parent consumed in
     * pre-scroll.
     */
    private final int[] mScrollConsumed = new int[2];
    /**
     * True while the WebView's own gesture handling has been cancelled because the nested chain is
     * taking the drag. It ensures only one cancel is sent per handover.
     */
    private boolean mChange;
    private float downx;
    private float downy;
    private MotionEvent lastDownEvent;

    public DisInterceptNestedWebView(Context context) {
        super(context);
        init();
    }

    public DisInterceptNestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisInterceptNestedWebView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        // The overridden setter writes to mChildHelper, so it must run after the helper is
        // created.
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // A copy of the event is used on the move path. Offsets applied to it do not alter the
        // event passed to the other branches.
        MotionEvent e = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
        }
        // Y is read before offsetLocation shifts the event, so deltas use the raw view coordinate.
        int y = (int) event.getY();
        event.offsetLocation(0, mNestedYOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                // 开始滑动，告诉ParentView
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                mChange = false;
                //记录按下时的触摸状态
                downx = event.getX();
                downy = event.getY();
                lastDownEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a finger moving from y=500 to y=470 gives deltaY=30, a request to
                // scroll content up by 30.
                int deltaY = mLastMotionY - y;
                //先让Parent预先消耗滑动距离，剩下的由WebView处理
                int consumedY = deltaY;
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed,
                        mScrollOffset)) {
                    // For example, if the parent consumes 10 of 30, the WebView is left with
                    // consumedY=20.
                    consumedY -= mScrollConsumed[1];
                    // 同步偏移量
                    e.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }
                int oldScrollY = getScrollY();
                // Subtracting the parent's window shift keeps the next delta from counting this
                // view's own movement as finger travel.
                mLastMotionY = y - mScrollOffset[1];
                // The values are clamped only at the top and only used to split the delta; nothing
                // here calls scrollTo. With scrollY=5 and consumedY=-20, newScrollY=0,
                // scrolledDeltaY=-5, and unconsumedY=-15 is offered to the parent. A positive
                // consumedY is always reported as fully consumed.
                int newScrollY = Math.max(0, consumedY + oldScrollY);
                int scrolledDeltaY = newScrollY - oldScrollY;
                int unconsumedY = consumedY - scrolledDeltaY;
                //继续滚动，把WebView未消耗的位移交给Parent
                if (dispatchNestedScroll(0, scrolledDeltaY, 0,
                        unconsumedY, mScrollOffset)) {
                    // 同步偏移量，处理粘粘现象
                    mLastMotionY -= mScrollOffset[1];
                    e.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                // Any parent consumption or window shift on this move means the chain is handling
                // the drag, so the WebView must not also scroll from it.
                if (mScrollConsumed[1] != 0 || mScrollOffset[1] != 0) {
                    // 如果true，说明可以滚动（WebView或Parent滚动），则为了防止GestureDetector重复处理滚动事件
                    if (!mChange) {
                        mChange = true;
                        //向WebView自身发送ACTION_CANCEL，停止其自身的触摸处理
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0,
                                MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        super.onTouchEvent(cancelEvent);
                    }

                } else {
                    // 解决事件冲突
                    if (mChange) {
                        mChange = false;
                        // The WebView's gesture is restarted as a down at the current point, so it
                        // never sees a move without a preceding down.
                        e.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(e);

                    } else {
                        // Plain moves go to the WebView with the offset copy. Its result becomes
                        // this method's return value.
                        returnValue = super.onTouchEvent(e);

                    }
                    e.recycle();
                }

                break;
            // ACTION_SCROLL events are ignored and return false.
            case MotionEvent.ACTION_SCROLL:
                break;
            case MotionEvent.ACTION_CANCEL:
            // A second finger also ends the nested scroll. The event is still handed to the
            // WebView.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
            default:
                break;
        }
        // This stays false when the nested chain handled the move or a synthetic down was sent. In
        // the other branches it carries the WebView's own result.
        return returnValue;
    }

    // 开启或关闭Nested滑动
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    // 返回Nested滑动的开启状态
    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    // 会搜寻View树（包括自己），找与其匹配的NestedScrollingParent，
    // 并将找到的NestedScrollingParent的成员mNestedScrollingParent设置为该结果
    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    // 分发滑动事件
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        return mChildHelper
                .dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
