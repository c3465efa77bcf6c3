/*
 * Resets library and app statics that outlive a Robolectric test, then lets XlzApplication start,
 * and records each activity's lifecycle stage. The callbacks keep screens current. Created and
 * stopped map to 1, started and paused to 2, and resumed to 3, while destroyed removes the entry.
 * Every reset happens by reflection before super.onCreate, so the real setup reads fresh values.
 */
package com.obmetec;

import android.app.Activity;
import android.os.Bundle;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.request.target.ViewTarget;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ButtontimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric creates this in place of XlzApplication (the "Test" prefix) for every test. Library statics outlive
 * one test's Application and main looper: Glide refuses XlzApplication's setTagId once an earlier test used a
 * ViewTarget, ButterKnife's click debounce waits for a re-enable that was queued on the earlier test's looper,
 * EventBus's default bus still delivers to the screens of earlier tests, the app's double-tap guards would take a
 * test's first tap for the second of the last test's, and an agreement the last test's user had pending would gate
 * this test's user.
 */
public class TestXlzApplication extends XlzApplication {
    /** The screens of this test that are not destroyed, with how far each has come: 1 created, 2 started, 3 resumed. */
    final Map<Activity, Integer> screens = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                screens.put(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                screens.put(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing steps back from resumed to started, and stopping steps back from started
                // to created, so the number always shows the current stage.
                screens.put(activity, 2);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
        try {
            // These are static fields, so the null receiver acts on the class-wide value that
            // every test in the same JVM shares.
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Once the default instance is cleared, the next EventBus.getDefault() builds a new
            // bus with none of the earlier tests' subscribers.
            bus.set(null, null);
            for (Class<?> guard : new Class<?>[]{AppUtils.class, ButtontimeUtil.class}) {   // a tap of the last test is no double tap
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                // With 0 stored, a test's first tap lies far from the last recorded click and
                // passes the guard.
                last.setLong(null, 0);
            }
            AppUtils.content_id = AppUtils.content = AppUtils.name = AppUtils.mine_content_id = "";   // no agreement pending yet
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails at startup instead of leaving stale state
            // behind.
            throw new AssertionError(e);
        }
        // The real setup runs last, after every static it might read has been reset.
        super.onCreate();
    }
}
