/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. Each
 * check reads that network afresh, and each returns false when the service is missing or no
 * network is active.
 */
package com.obmetec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetStatusUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no active network, so callers only need to test one
        // null.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 是否已连接网络，true为已连接 */
    public static boolean getStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 网络是否可用 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Adds the isAvailable test to getStatus's check, so a network that is connected but
        // reported unavailable gives false here and true there.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** 当前是否为WiFi */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Any connected type other than WiFi, such as mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
