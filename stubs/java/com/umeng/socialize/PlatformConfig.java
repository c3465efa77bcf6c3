// Stand-in for UMeng share's PlatformConfig (com.umeng.umsdk:share-* is not served): keeps the platform keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String> CONFIG = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        CONFIG.put("wx.id", appId);
        CONFIG.put("wx.secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        CONFIG.put("wx.provider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIG.put("qq.id", appId);
        CONFIG.put("qq.key", appKey);
    }

    public static void setQQFileProvider(String authority) {
        CONFIG.put("qq.provider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIG.put("sina.key", appKey);
        CONFIG.put("sina.secret", appSecret);
        CONFIG.put("sina.redirect", redirectUrl);
    }

    public static void setSinaFileProvider(String authority) {
        CONFIG.put("sina.provider", authority);
    }

    /** The WeChat app id given to setWeixin (read by WXCallbackActivity). */
    public static String getWeixinId() {
        return CONFIG.get("wx.id");
    }
}
