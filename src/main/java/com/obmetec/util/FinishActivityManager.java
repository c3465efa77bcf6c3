/*
 * Singleton list of open activities, held through weak references so the list never keeps a closed
 * page in memory. Every operation first drops entries that were collected, are finishing or are
 * destroyed, then acts on the rest. It can close pages by class, close everything but the home
 * page, or close everything and end the process. All methods lock on the single instance.
 */
package com.obmetec.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity栈管理：BaseActivity 和 SpareBaseActivity 创建时加入，已关闭的页面在每次操作时移出。
 */
public class FinishActivityManager {
    private static FinishActivityManager sManager;
    /**
     * Kept in the order pages were added; duplicates are not checked.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    private FinishActivityManager() {
    }

    public static synchronized FinishActivityManager getManager() {
        if (sManager == null) {
            sManager = new FinishActivityManager();
        }
        return sManager;
    }

    public synchronized void addActivity(Activity activity) {
        prune();
        mActivities.add(new WeakReference<>(activity));
    }

    /** 关闭该类的所有页面 */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : live()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** 回到首页：关闭首页（MainActivity）以外的所有页面 */
    public synchronized void finishBackHomeActivity() {
        for (Activity activity : live()) {
            // Matches only a class named exactly "MainActivity" directly in the application's
            // package name; a MainActivity in a subpackage would also be finished.
            if (!activity.getClass().getName().equals(activity.getPackageName() + ".MainActivity")) {
                activity.finish();
            }
        }
    }

    /** 退出应用 */
    public synchronized void exitApp() {
        for (Activity activity : live()) {
            activity.finish();
        }
        // The list is emptied before the process is killed, so nothing is left in it if the kill
        // does not end the process at once.
        mActivities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns a copy, so callers can finish activities while looping without changing mActivities.
     */
    private List<Activity> live() {
        prune();
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : mActivities) {
            list.add(ref.get());
        }
        return list;
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            // isFinishing also drops pages that were told to finish but are not yet destroyed, so
            // they are not finished twice.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
    }
}
