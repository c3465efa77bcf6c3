/*
 * An image view whose measured height follows its width.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 高度等于宽度的 ImageView
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives both dimensions the same constraint; for
        // example, exactly 300 px wide measures as 300 × 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
