/*
 * Checks phone numbers, emails and money amounts against precompiled anchored patterns; a null
 * input never counts as valid.
 */
package com.obmetec.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    /**
     * Eleven digits, the first 1 and the second 3 to 9: 13812345678 passes, while 12812345678 and
     * 1381234567 fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The integer part is required and at most two decimals are allowed: 12, 12.5 and 12.50 pass,
     * while .5, 12. and 12.345 fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /** 校验手机号，true为不是有效的手机号（调用处为true时不再提交） */
    public static boolean isInvalidPhone(String phone) {
        return phone == null || !PHONE.matcher(phone).matches();
    }

    /** 是否为邮箱 */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** 是否为有效金额：数字，最多两位小数 */
    public static boolean isNumber(String number) {
        return number != null && NUMBER.matcher(number).matches();
    }
}
