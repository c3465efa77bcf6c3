/*
 * Wraps its children in a FrameLayout whose background is a rounded, shadowed shape built from XML
 * attributes or density-scaled defaults. It then widens the padding so children sit inside the
 * shadow rather than over it.
 */
package com.obmetec.util.view.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obmetec.R;
import com.obmetec.util.view.ShadowDrawable;

/**
 * 带阴影的容器：圆角底色 msl_bgColor(默认白)，四周阴影 msl_shadowColor / msl_shadowRadius，内容留出阴影的内边距
 */
public class MyShadowLayout extends FrameLayout {

    public MyShadowLayout(Context context) {
        this(context, null);
    }

    public MyShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are given in dp and scaled by density; for example, 5 dp on a density-3 screen
        // gives 15 px, and the int cast drops any fraction.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyShadowLayout);
        int shadowColor = a.getColor(R.styleable.MyShadowLayout_msl_shadowColor, Color.parseColor("#21000000"));
        int shadowRadius = a.getDimensionPixelSize(R.styleable.MyShadowLayout_msl_shadowRadius, (int) (5 * density));
        int cornerRadius = a.getDimensionPixelSize(R.styleable.MyShadowLayout_msl_cornerRadius, (int) (4 * density));
        int bgColor = a.getColor(R.styleable.MyShadowLayout_msl_bgColor, Color.WHITE);
        a.recycle();
        ShadowDrawable.setShadowDrawable(this, ShadowDrawable.SHAPE_ROUND, bgColor, cornerRadius, shadowColor, shadowRadius, 0, 0);
        // Added on top of any padding from XML, so a band of shadowRadius px on every side stays
        // free of child content.
        setPadding(getPaddingLeft() + shadowRadius, getPaddingTop() + shadowRadius,
                getPaddingRight() + shadowRadius, getPaddingBottom() + shadowRadius);
    }
}
