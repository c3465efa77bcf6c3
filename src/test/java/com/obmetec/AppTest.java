/*
 * Base class for the app's Robolectric tests. Before each test it starts and resets the backend
 * server, and after each test it pauses, stops and detaches every screen still open. Its static
 * helpers launch home as a given user, follow the activity a screen started, and find and tap
 * views by their exact text. waitFor is the one place that advances the main looper, and every
 * helper that waits goes through it.
 */
package com.obmetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the backend stand-in runs, and the main looper is driven like a user's phone. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // an undeclared screen fails as on a phone
        BackendServer.start();
        BackendServer.reset();
    }

    /**
     * Sends the screens the test left open to the background and takes their windows off the screen, as leaving the app
     * does: a window left standing lays out again whenever a timer of its screen touches it, and a layout asked for in an
     * old test's window holds up the main looper of the next test.
     */
    @After
    public void closeScreens() {
        // TestXlzApplication keeps this map; each value is compared below to choose which
        // lifecycle calls a screen still needs.
        Map<Activity, Integer> screens = ((TestXlzApplication) RuntimeEnvironment.getApplication()).screens;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Iterates a copy of the keys, so the loop stays valid if the lifecycle calls change the
        // map.
        for (Activity screen : new ArrayList<>(screens.keySet())) {
            // Pause runs before stop, as Android's lifecycle order needs: a value of 3 or more
            // gets both calls, 2 gets only stop, and lower values get neither.
            if (screens.get(screen) >= 3) instrumentation.callActivityOnPause(screen);
            if (screens.get(screen) >= 2) instrumentation.callActivityOnStop(screen);
            // peekDecorView returns null for a screen that never built its window content, so no
            // window is created just to remove it.
            View decor = screen.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) screen.getWindowManager().removeViewImmediate(decor);
        }
    }

    /** Home as the user of this token ("" for nobody logged in), once the institution's name has come. */
    public static MainActivity home(String token) {
        return home(token, new Intent());
    }

    public static MainActivity home(String token, Intent intent) {
        // The agreement value and the token are stored before the activity is built, so
        // MainActivity reads them as it starts.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until a non-empty institution name has been stored.
        waitFor(() -> SharedPreferencesUtil.getMechanismsName(main).length() > 0);
        return main;
    }

    /** The 我的 tab of home as the user of this token, once its menu has come. */
    public static MainActivity meTab(String token) {
        MainActivity main = home(token);
        ((View) withText(main.getTabb(), "我的").getParent()).performClick();
        // The menu counts as loaded once its 开播 row shows.
        waitFor(() -> withText(main.findViewById(R.id.id_rv_personal_list_tab), "开播") != null);
        return main;
    }

    /** Idles the main looper until the condition holds, letting answers from the backend arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Runs every task queued on the main looper, including answers already handed over by
            // the backend.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // Short sleeps give other threads time to deliver answers between idles.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen that the given activity asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when no screen was started, or when the started one is of another class; the
        // message prints the intent.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + next);
        }
        // Built from the started intent so its extras reach the new screen, and taken through
        // setup before it is returned.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits for a screen to be asked for by the given activity, then starts it as follow does. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // peek leaves the intent queued for follow to take.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text (a row, a chip or a button: it or its first parent that takes taps), once it shows. */
    public static void tap(View root, String text) {
        waitFor(() -> withText(root, text) != null);
        // The loop below climbs parents until one has a click listener, so tapping a row's label
        // reaches the row.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows this text, and returns its view. */
    public static View shows(Activity screen, String text) {
        waitFor(() -> withText(screen.getWindow().getDecorView(), text) != null);
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** The first view under v (itself included) that is a TextView showing exactly this text, else null. */
    public static View withText(View v, String text) {
        // Searches depth-first in child order, matching only exact text; the first match wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
