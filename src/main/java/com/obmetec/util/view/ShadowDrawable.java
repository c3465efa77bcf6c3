/*
 * Background drawable that paints its shape twice: first with a paint that carries a shadow layer,
 * then with a plain paint of the same colour on top, so only the blurred, offset shadow shows
 * around the shape. setShadowDrawable switches the view to a software layer and installs the
 * drawable as the background. onBoundsChange shrinks the drawing rectangle so the shadow fits
 * inside the bounds, and draw uses that rectangle.
 */
package com.obmetec.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 带阴影的背景：圆角矩形(SHAPE_ROUND)或圆形(SHAPE_CIRCLE)，阴影向四周扩散 shadowRadius 并偏移 offsetX/offsetY
 */
public class ShadowDrawable extends Drawable {

    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShape, mShapeRadius, mShadowRadius, mOffsetX, mOffsetY;

    private ShadowDrawable(int shape, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        mShape = shape;
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        // The shadow paint is filled with the background colour, so the shape itself is solid; the
        // shadow colour goes only into the shadow layer.
        mShadowPaint.setColor(bgColor);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mBgPaint.setColor(bgColor);
    }

    /**
     * 给 view 设置阴影背景（软件绘制层，阴影才画得出来）
     */
    public static void setShadowDrawable(View view, int shape, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new ShadowDrawable(shape, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by shadowRadius on each side and shifts against the offset so the moved shadow
        // stays in bounds. For example, with bounds 0..100, shadowRadius 10 and offsetX 4, the
        // rect is 6..86; the shadow shape lands at 10..90, and its 10 px blur reaches about
        // 0..100.
        mRect.set(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mShape == SHAPE_CIRCLE) {
            // A circle takes the shorter side of the rect as its diameter and is centred in it;
            // mShapeRadius plays no part here.
            float r = Math.min(mRect.width(), mRect.height()) / 2;
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), r, mShadowPaint);
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), r, mBgPaint);
        } else {
            // Every shape value other than SHAPE_CIRCLE draws a rounded rect, with mShapeRadius
            // used for both corner radii.
            canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
            canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mShadowPaint.setAlpha(alpha);
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
