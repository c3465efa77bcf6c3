/*
 * An image view with rounded corners: both constructors create a RoundImageView in its TYPE_ROUND
 * mode.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（半径取 riv_radius）
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs, TYPE_ROUND);
    }
}
