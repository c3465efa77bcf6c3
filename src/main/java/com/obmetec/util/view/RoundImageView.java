/*
 * ImageView that clips its drawing to a circle or a rounded rectangle. The constructor reads the
 * type and radius from XML attributes once. onDraw() rebuilds a reused Path from the current size
 * and clips the normal image drawing to it.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obmetec.R;

/**
 * 圆形(riv_type="circle"，默认)或圆角(riv_type="round"，半径 riv_radius)的 ImageView
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Reused across draws and reset each time, so onDraw allocates no new path.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mType;
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, TYPE_CIRCLE);
    }

    /**
     * defType applies only when riv_type is absent from attrs; both public constructors pass
     * TYPE_CIRCLE.
     */
    RoundImageView(Context context, AttributeSet attrs, int defType) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mType = a.getInt(R.styleable.RoundImageView_riv_type, defType);
        // The default radius is 6 dp converted to pixels, for example 18 px at density 3.
        mRadius = a.getDimension(R.styleable.RoundImageView_riv_radius, 6 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Nothing is drawn until layout has given the view a size.
        if (w == 0 || h == 0) return;
        mPath.reset();
        if (mType == TYPE_CIRCLE) {
            // The circle uses the shorter side: a 200 x 100 view gets radius 50 centred at (100,
            // 50), so the longer side is cropped.
            mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        // save and restore keep the clip from affecting anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
