/*
 * Shows a short Toasty message whose style is picked by comparing a color value with two color
 * resources. The correct color gives a warning toast without an icon, and the error color gives an
 * error toast with an icon. Any other color shows nothing. Both overloads behave the same way, one
 * for literal text and one for a string resource id.
 */
package com.obmetec.util;

import android.content.Context;
import android.widget.Toast;

import com.obmetec.R;

import es.dmoral.toasty.Toasty;

public class ToastUtil {


    /**
     * 自定义toast的toast
     */
    public static void showCustomToast(Context context, String text, int color) {
        if (context == null) return;
        // The two checks are independent ifs, not else-if, so if both resources resolve to the
        // same color, both toasts are shown.
        if (color == context.getResources().getColor(R.color.toast_color_correct)) {
            Toasty.warning(context, text, Toast.LENGTH_SHORT, false).show();
        }
        if (color == context.getResources().getColor(R.color.toast_color_error)) {
            Toasty.error(context, text, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * 自定义toast的toast
     */
    public static void showCustomToast(Context context, int text, int color) {
        if (context == null) return;
        if (color == context.getResources().getColor(R.color.toast_color_correct)) {
            Toasty.warning(context, text, Toast.LENGTH_SHORT, false).show();
        }
        if (color == context.getResources().getColor(R.color.toast_color_error)) {
            Toasty.error(context, text, Toast.LENGTH_SHORT, true).show();
        }
    }
}
