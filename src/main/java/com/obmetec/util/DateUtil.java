/*
 * Gives local-time day boundaries and parses "yyyy-MM-dd HH:mm" text, all as epoch seconds held in
 * an int.
 */
package com.obmetec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具类，时间均为秒级时间戳
 */
public class DateUtil {

    /** 今天0点 */
    public static int getTimesMorning() {
        return dayStart(0);
    }

    /** 今天24点 */
    public static int getTimesNight() {
        return dayStart(1);
    }

    /** 明天24点 */
    public static int getSecondTimesnight() {
        return dayStart(2);
    }

    /** "yyyy-MM-dd HH:mm" 开头的时间转为时间戳，无法解析时为0 */
    public static int getTime(String time) {
        try {
            // parse reads from the start of the string and ignores any trailing text, so
            // "2024-05-01 08:30:59" still parses, with the seconds dropped.
            return (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The time is cleared to midnight before days is added, so dayStart(1) is tomorrow at 0:00.
     * Calendar.add also rolls month and year ends, so 31 Jan plus one day gives 1 Feb.
     */
    private static int dayStart(int days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return (int) (cal.getTimeInMillis() / 1000);
    }
}
