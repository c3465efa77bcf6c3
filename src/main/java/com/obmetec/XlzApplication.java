/*
 * Application class that stores a static reference to itself in onCreate for getInstance, sets the
 * Glide view-tag id, and keeps a process-wide static isShowPip flag. The memory and configuration
 * callbacks only log before delegating to the superclass.
 */
package com.obmetec;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;

public class XlzApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static XlzApplication application;
    /**
     * Held only in memory, so it starts as false again in each new process.
     */
    private static boolean isShowPip = false;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Glide then keeps its request on the view under this id rather than the view's plain tag,
        // leaving setTag free for the app's own use.
        ViewTarget.setTagId(R.id.glideIndexTag);
        initSetting();
    }
    private void initSetting() {
        // When the stored mechanism id equals "5384", the same value is written back; any other
        // value is left as it is.
        if(SharedPreferencesUtil.getMechanismId(this).equals("5384")){
            SharedPreferencesUtil.setMechanismId(this,"5384");
        }
    }
    public static XlzApplication getInstance() {
        return application;
    }

    public static void setIsShowPip(boolean isShow) {
        isShowPip = isShow;
    }

    public static boolean getIsShowPip() {
        return isShowPip;
    }

    @Override
    public void onTerminate() {
        LogUtils.e("LIJIE", "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        LogUtils.e("LIJIE", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        LogUtils.e("LIJIE", "onTrimMemory");

        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.e("LIJIE", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
}
