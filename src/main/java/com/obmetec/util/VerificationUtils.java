/*
 * Treats the user as logged out when the token returned by SharedPreferencesUtil.getToken with
 * true is null or empty.
 */
package com.obmetec.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 校验工具类
 *
 */

public class VerificationUtils {

    /**
     * 判断是否登录，true为未登录
     *
     * @param context 上下文
     * @return 返回是否未登录
     */
    public static boolean isNotLoggedIn(Context context) {
        return TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true));
    }

}
