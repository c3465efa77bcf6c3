package com.obmetec;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.request.target.ViewTarget;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of XlzApplication (the "Test" prefix) for every test. Library statics outlive
 * one test's Application and main looper: Glide refuses XlzApplication's setTagId once an earlier test used a
 * ViewTarget, ButterKnife's click debounce waits for a re-enable that was queued on the earlier test's looper, and
 * EventBus's default bus still delivers to the screens of earlier tests.
 */
public class TestXlzApplication extends XlzApplication {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
