/*
 * Makes the status bar transparent with content laid out beneath it, and reads the status bar
 * height used to offset views.
 */
package com.obmetec.util.agora.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口工具：内容延伸到状态栏下，状态栏透明
 */
public class WindowUtil {

    public static void hideWindowStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Drawing the system bar background is required for setStatusBarColor to take effect; the
        // translucent flag is cleared because it would override the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 系统状态栏高度(px)，取不到时为 0
     */
    public static int getSystemStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework dimen by name; an id of 0 means it was not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
