package com.obmetec;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of XlzApplication (the "Test" prefix) for every test. Glide refuses
 * XlzApplication's setTagId once an earlier test's Application has used a ViewTarget (a static that outlives it).
 */
public class TestXlzApplication extends XlzApplication {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
