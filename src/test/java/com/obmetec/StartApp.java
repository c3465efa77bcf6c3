/*
 * Runs the whole start flow and lets the home screen settle for two seconds of wall-clock time. It
 * then walks the visible view tree and prints each non-empty text with its resource entry name.
 */
package com.obmetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start command (README): runs the app under Robolectric against the backend stand-in, from the
 * launcher SplashActivity through the agreement to the home screen, and prints what the screen shows.
 * Not a test: run it with mvn -B test -Dtest=StartApp. The screen is a tall phone, so the whole home feed shows.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = StartTest.startAndAgree();
        long settled = System.currentTimeMillis() + 2000;
        // The condition can only become true as time passes, so waitFor is held for two real
        // seconds while answers arrive.
        waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView(), main);
    }

    private static void print(View v, Activity a) {
        // A view that is not visible skips its whole subtree, so hidden children never print.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // A view without a positive id prints with an empty name, because getResourceEntryName
            // needs a real resource id.
            String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println("  " + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), a);
        }
    }
}
