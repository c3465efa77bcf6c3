// Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served): an ImageView that pinch-zooms between
// the minimum and maximum scale (1 = the fitted size); a tap still reaches the click listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float mMinScale = 1f;
    private float mMaxScale = 3f;
    private float mScale = 1f;
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMinimumScale(float scale) {
        mMinScale = scale;
        applyScale(mScale);
    }

    public void setMaximumScale(float scale) {
        mMaxScale = scale;
        applyScale(mScale);
    }

    private void applyScale(float scale) {
        mScale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        // Scales the whole view with setScaleX/Y; PhotoView instead changes the image matrix
        // around the pinch focus and also pans and zooms on double tap.
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (mDetector.isInProgress()) return true;
        return super.onTouchEvent(event);
    }
}
