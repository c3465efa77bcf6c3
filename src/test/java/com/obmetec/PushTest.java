/*
 * Simulates JPush deliveries by broadcasting the service's intent actions to the app's own
 * package, then checks what the receiver starts or plays. A tapped notification carries a JSON
 * EXTRA whose push_type picks the target. Task and information pushes open their screens from the
 * application context, a live push goes through the running home screen, and a missing token
 * diverts to login.
 */
package com.obmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.find.MechanismMessagesDetailsActivity;
import com.obmetec.view.find.TaskClockActivity;
import com.obmetec.view.login.OneKeyLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Pushes as the JPush service hands them to PushJReceiver: a tapped notification opens its page, a money message rings. */
public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a JPush intent to the app, as the push service does, and lets it run. */
    private void push(String action, String key, String value) {
        // Both prefixes follow the push service's naming, so push("NOTIFICATION_OPENED", "EXTRA",
        // json) sends action cn.jpush.android.intent.NOTIFICATION_OPENED with the extra
        // cn.jpush.android.EXTRA, and setPackage keeps delivery inside this app.
        Intent intent = new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android." + key, value);
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling runs the receiver before the
        // caller looks for its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started from outside any screen (the receiver's context). */
    private Intent startedFromReceiver() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag confirms that the receiver launched the screen itself.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void taskPushOpensTheTask() {
        SharedPreferencesUtil.setToken(app, "test-token-10001");
        push("NOTIFICATION_OPENED", "EXTRA", "{\"push_type\":\"task\",\"task_id\":\"601\"}");
        Intent task = startedFromReceiver();
        assertEquals(TaskClockActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("601", task.getStringExtra("task_id"));
        // Building the screen from the same intent shows that TaskClockActivity can set itself up
        // from exactly what the receiver put in.
        Robolectric.buildActivity(TaskClockActivity.class, task).setup();
    }

    @Test
    public void informationPushOpensTheMessage() {
        SharedPreferencesUtil.setToken(app, "test-token-10001");
        push("NOTIFICATION_OPENED", "EXTRA", "{\"push_type\":\"information\",\"information_id\":\"3\"}");
        Intent message = startedFromReceiver();
        MechanismMessagesDetailsActivity page = Robolectric.buildActivity(MechanismMessagesDetailsActivity.class, message).setup().get();
        TextView title = page.findViewById(R.id.id_tv_notice_title);
        // The title is fetched for information 3 after setup, so the test waits for the text
        // instead of asserting at once.
        waitFor(() -> "五一假期课程安排".contentEquals(title.getText()));
    }

    @Test
    public void livePushOpensTheRoomFromHome() {
        MainActivity main = home("test-token-10001");
        // With home already running, this push is routed through MainActivity, so the room intent
        // is read from the activity's shadow, not the application's.
        push("NOTIFICATION_OPENED", "EXTRA", "{\"push_type\":\"live\",\"live_id\":\"301\"}");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("301", room.getStringExtra("live_id"));
    }

    @Test
    public void pushWhileLoggedOutOpensLogin() {
        // An empty token counts as logged out, so the same task push must lead to login instead of
        // the task.
        SharedPreferencesUtil.setToken(app, "");
        push("NOTIFICATION_OPENED", "EXTRA", "{\"push_type\":\"task\",\"task_id\":\"601\"}");
        Intent login = startedFromReceiver();
        assertEquals(OneKeyLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(OneKeyLoginActivity.class, login).setup();
    }

    @Test
    public void moneyMessagePlaysTheGoldSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created during the broadcast is collected here, so the test can count
        // them and read their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source gets an 800 ms duration, so the shadow player can prepare and start
        // whatever sound the app loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", "到账 100.00 元");
        intent.putExtra("cn.jpush.android.CONTENT_TYPE", "money");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
