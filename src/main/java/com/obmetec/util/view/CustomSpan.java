/*
 * Image span built from a drawable resource, which its superclass draws centred against the text.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obmetec.util.text.CenterImageSpan;

/**
 * 用图片资源替换文字的 Span，图片与文字垂直居中
 */
public class CustomSpan extends CenterImageSpan {

    public CustomSpan(Context context, int resId) {
        super(bounded(ContextCompat.getDrawable(context, resId)));
    }

    /**
     * Bounds are set to the intrinsic size so the span has a real width and height to measure and
     * draw.
     */
    private static Drawable bounded(Drawable d) {
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
