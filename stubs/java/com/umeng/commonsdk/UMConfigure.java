// Stand-in for UMeng's UMConfigure (com.umeng.umsdk:common): the real SDK collects device ids and uploads
// analytics on init; this build must send nothing, so init only records the settings and logs them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    /**
     * context and pushSecret are ignored; the real init hands the secret to UMeng's push service.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        Log.i("UMConfigure", "init appKey=" + sAppKey + " channel=" + sChannel + " deviceType=" + deviceType + " (nothing is sent)");
    }
}
