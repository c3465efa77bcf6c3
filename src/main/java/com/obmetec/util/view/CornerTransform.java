/*
 * Scales a source to fill the exact output size, centred as center-crop does, and paints it
 * through a shader into a rounded rectangle. Corners flagged in setExceptCorner are painted back
 * as square corners. The radius, converted from dp to pixels once at construction, and the four
 * flags make up a key string. That key drives the disk cache key, equals and hashCode, so the
 * flags should be set before Glide uses the instance.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：居中裁剪后画圆角（半径单位 dp），setExceptCorner 里为 true 的角保持直角
 */
public class CornerTransform extends BitmapTransformation {

    private final float mRadius;
    private boolean mLeftTop, mRightTop, mLeftBottom, mRightBottom;

    public CornerTransform(Context context, float radius) {
        mRadius = radius * context.getResources().getDisplayMetrics().density;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        mLeftTop = leftTop;
        mRightTop = rightTop;
        mLeftBottom = leftBottom;
        mRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger scale fills both dimensions. For a 200x100 source into 100x100, scale
        // is max(0.5, 1) = 1 and the translation is -50 horizontally, cropping equally from each
        // side.
        float scale = Math.max(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((outWidth - source.getWidth() * scale) / 2, (outHeight - source.getHeight() * scale) / 2);
        shader.setLocalMatrix(m);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), mRadius, mRadius, paint);
        // r is capped at half the shorter side, which is as far as a rounded corner can reach.
        // Each flagged corner gets an r-by-r square painted with the same shader, covering the
        // curve.
        float w = outWidth, h = outHeight, r = Math.min(mRadius, Math.min(w, h) / 2);
        if (mLeftTop) canvas.drawRect(0, 0, r, r, paint);
        if (mRightTop) canvas.drawRect(w - r, 0, w, r, paint);
        if (mLeftBottom) canvas.drawRect(0, h - r, r, h, paint);
        if (mRightBottom) canvas.drawRect(w - r, h - r, w, h, paint);
        return result;
    }

    private String key() {
        return "CornerTransform" + mRadius + mLeftTop + mRightTop + mLeftBottom + mRightBottom;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && key().equals(((CornerTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
