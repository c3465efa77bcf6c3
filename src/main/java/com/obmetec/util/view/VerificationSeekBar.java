/*
 * A SeekBar that ignores a gesture whose first touch lands more than 20 pixels right of x = 150.
 * The result is that a drag only works when it starts near the left end. Move events in an ignored
 * gesture are swallowed as well.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 功 能：只能从起始位置开始拖动的SeekBar
 */
public class VerificationSeekBar extends SeekBar {

    /**
     * X coordinate, in pixels within this view, used as the reference for the start of a drag.
     */
    private int index = 150;//开始滑动的位置
    /**
     * Carries the decision made on ACTION_DOWN to the later events of the same gesture; it is
     * reset on each new down.
     */
    private boolean dragAllowed = true;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touchPosition = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragAllowed = true;
            // Down at x = 200 gives 50 > 20 and is blocked, while x = 165 gives 15 and is allowed.
            // Any x left of 150 gives a negative difference and is allowed.
            if (touchPosition - index > 20) {
                dragAllowed = false;
                // Consuming the down without passing it to super keeps the thumb still while later
                // events of the gesture still come through here.
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragAllowed == false) {
                return true;
            }
        }
        // Only ACTION_MOVE is filtered, so up and cancel events reach super even after a blocked
        // down.
        return super.dispatchTouchEvent(event);
    }
}
