/*
 * Converts dp to pixels; adding 0.5 makes the cast round, so 10dp at density 2.75 gives 28.
 */
package com.obmetec.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
