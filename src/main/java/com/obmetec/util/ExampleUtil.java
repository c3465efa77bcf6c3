/*
 * Reads the push AppKey from the manifest's meta-data and offers a blank-string check.
 */
package com.obmetec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送工具类
 */
public class ExampleUtil {
    private static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * Null, "" and whitespace-only strings all count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 清单文件 meta-data 中的推送 AppKey，没有时为 null */
    public static String getAppKey(Context context) {
        try {
            // GET_META_DATA is needed; without it ai.metaData is not filled in. The result is null
            // if the package is not found or has no meta-data.
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData == null ? null : metaData.getString(KEY_APP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
