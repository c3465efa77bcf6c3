/*
 * Image view with rounded corners; both constructors end in RoundImageView's TYPE_ROUND mode.
 */
package com.obmetec.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（半径取 riv_radius）
 */
public class FilletImageView extends RoundImageView {

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs, TYPE_ROUND);
    }
}
