/*
 * Stores the saved login token as a "token" cookie for one URL in the WebView cookie store.
 * Session cookies and all stored cookies are removed first, so cookies from earlier sessions are
 * gone before the token is set. It then syncs the store, and any exception is printed and
 * swallowed.
 */
package com.obmetec.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebCookie {
    public static void setCookie(Context context,String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            // The token is read with false here, while VerificationUtils reads it with true.
            cookieManager.setCookie(url,"token="+ SharedPreferencesUtil.getToken(context, false));
            CookieSyncManager.getInstance().sync();
            LogUtils.e("APPLOG", "Cookie--"+ url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
