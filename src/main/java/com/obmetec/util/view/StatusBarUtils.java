/*
 * Static helpers that change the status bar through window flags and the decor view's system UI
 * bits. setColor and setTransparent both call prepare first, which turns off the translucent
 * status flag and lets the window draw the bar background, so the colour set afterwards takes
 * effect. setTextDark only toggles the light-status-bar bit.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /** 状态栏设为该颜色，内容在状态栏下方 */
    public static void setColor(Activity activity, int color) {
        Window window = prepare(activity);
        View decor = window.getDecorView();
        // Only the layout-fullscreen bit is cleared, which moves content back below the bar;
        // LAYOUT_STABLE and any dark-text bit stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(color);
    }

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setTransparent(Activity activity) {
        Window window = prepare(activity);
        View decor = window.getDecorView();
        // The new bits are ORed into the existing ones rather than replacing them, so an earlier
        // dark-text setting survives.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** dark为true时状态栏文字为深色 */
    public static void setTextDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
