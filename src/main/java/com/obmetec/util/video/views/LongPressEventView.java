package com.obmetec.util.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 播放器画面容器：按住不动超过长按时长回调 onLongClick，之后松手回调 onDisLongClick。
 * 只观察触摸，不拦截，播放器原有的手势照常工作。
 */
public class LongPressEventView extends FrameLayout {

    public interface LongPressEventListener {
        void onLongClick(View v);

        void onDisLongClick(View v);
    }

    private LongPressEventListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mLongPressed;
    private final Runnable mLongPress = () -> {
        mLongPressed = true;
        if (mListener != null) mListener.onLongClick(this);
    };

    public LongPressEventView(Context context) {
        this(context, null);
    }

    public LongPressEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLongPressEventListener(LongPressEventListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLongPressed = false;
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLongPressed && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (mLongPressed && mListener != null) mListener.onDisLongClick(this);
                mLongPressed = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
