/*
 * Blurs an image for Glide in three stages: draw it scaled down into a pooled ARGB_8888 bitmap,
 * run three horizontal-plus-vertical box-blur passes over its pixel array, then write the pixels
 * back. Three box passes approximate a Gaussian blur. transform owns the flow, boxBlur handles one
 * direction at a time, and clamp repeats the edge pixels past either end of a line. The radius and
 * sampling values also feed the disk cache key, equals and hashCode, so Glide treats two instances
 * with the same pair as the same transformation.
 */
package com.obmetec.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊变换（近似）：先按 sampling 缩小，再做三遍半径 radius 的盒式模糊
 */
public class BlurTransformation extends BitmapTransformation {

    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(int radius, int sampling) {
        mRadius = radius;
        // A sampling below 1 becomes 1, so the divisions in transform never divide by zero or
        // enlarge the image.
        mSampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The result size comes from the source and sampling, not from outWidth and outHeight. For
        // example, a 400x300 source with sampling 4 gives 100x75, and the floor of 1 keeps tiny
        // sources from reaching zero.
        int w = Math.max(source.getWidth() / mSampling, 1), h = Math.max(source.getHeight() / mSampling, 1);
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / mSampling, 1f / mSampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        // Each pass blurs rows from px into tmp, then columns from tmp back into px, so px holds
        // the final pixels once the loop ends.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(px, tmp, h, w, w, 1);   // 横向：每行
            boxBlur(tmp, px, w, h, 1, w);   // 纵向：每列
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向的滑动平均：lines 条线，每条 len 个像素，step 是线内步长，lineStep 是线间步长 */
    private void boxBlur(int[] in, int[] out, int lines, int len, int lineStep, int step) {
        // div is the window size: with radius 2, each output is the sum of 5 pixels divided by 5.
        int r = mRadius, div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the running sums with the window centred on index 0. Clamping makes the first
            // pixel count r+1 times; for r=2 the sum covers pixels 0, 0, 0, 1, 2.
            for (int i = -r; i <= r; i++) {
                int c = in[base + clamp(i, len) * step];
                // Alpha uses the unsigned shift so a high alpha byte is not sign-extended into a
                // negative sum.
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window one step by adding the pixel entering at i+r+1 and removing
                // the one leaving at i-r, so each output costs the same work whatever the radius.
                int add = in[base + clamp(i + r + 1, len) * step], del = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (del >>> 24);
                red += ((add >> 16) & 0xFF) - ((del >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((del >> 8) & 0xFF);
                b += (add & 0xFF) - (del & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : Math.min(i, len - 1);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + mRadius + mSampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        return 31 * mRadius + mSampling;
    }
}
