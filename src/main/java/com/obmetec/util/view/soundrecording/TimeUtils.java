/*
 * Formats a recording length as minutes and zero-padded seconds; for example, 125 gives 2'05".
 */
package com.obmetec.util.view.soundrecording;

/**
 * 录音时长显示
 */
public class TimeUtils {

    /**
     * 秒数转 分'秒"，如 65 → 1'05"，5 → 5"
     */
    public static String long2StringYinhao1(long seconds) {
        long m = seconds / 60, s = seconds % 60;
        return m > 0 ? m + "'" + (s < 10 ? "0" : "") + s + "\"" : s + "\"";
    }
}
