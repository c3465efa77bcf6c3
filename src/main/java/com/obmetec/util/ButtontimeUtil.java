/*
 * Drops a click that comes within 1000 ms of the last accepted one.
 */
package com.obmetec.util;

/**
 * 防止按钮快速重复点击
 */
public class ButtontimeUtil {
    private static long lastClickTime;

    /** 距上次点击不到1秒时为true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks move the mark: clicks at 0, 900 and 1800 ms give false, true,
        // false.
        lastClickTime = time;
        return false;
    }
}
