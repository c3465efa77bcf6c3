/*
 * Drives the settings screens end to end under Robolectric. Each test first reaches About the same
 * way: it stores an accepted agreement and a token, opens MainActivity, taps the home gear into
 * SettingActivity and then taps About. One test logs out through two bottom-sheet taps and checks
 * which stored values change. The other checks that the hidden server panel appears only on the
 * sixth tap on the name, and that its test and formal buttons move RequestPath.SERVER_PATH to a
 * loopback address and back.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the home gear, About with its hidden server panel, and logging out. */
public class SettingsTest extends AppTest {

    /**
     * Searches only the most recently shown dialog's decor view, so each call acts on whatever
     * sheet the previous tap opened.
     */
    private static void tapSheetItem(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), text).performClick();
    }

    private static AboutJCActivity about() {
        // Both values are stored before buildActivity, so they are in place when setup() runs the
        // activity through create, start and resume.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_iv_setting_ah).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.id_tv_about_ms).performClick();
        return follow(settings, AboutJCActivity.class);
    }

    @Test
    public void logoutClearsTheStoredUser() {
        AboutJCActivity about = about();
        about.findViewById(R.id.id_button_sign_out_aj).performClick();
        // The same label is tapped twice: first on the sheet the sign-out button opened, then on
        // the newest dialog after that tap, which carries the same text.
        tapSheetItem("退出登录");
        tapSheetItem("退出登录");
        // The preferences are read only once About is finishing, the point by which the test
        // expects the user to be cleared.
        waitFor(about::isFinishing);
        assertEquals("", SharedPreferencesUtil.getToken(about, true));
        // The token is emptied but the mechanism id still reads "5384", so logout does not wipe
        // every stored value.
        assertEquals("5384", SharedPreferencesUtil.getMechanismId(about));
    }

    @Test
    public void sixthTapOnTheNameShowsTheServerSwitchWhichStaysOnThisMachine() {
        AboutJCActivity about = about();
        View name = about.findViewById(R.id.id_tv_mechanism_name_aj);
        View panel = about.findViewById(R.id.id_ll_hide_function_aj);
        // Five taps, with the main looper idled after each so posted work runs between taps; the
        // panel must still be hidden after them.
        for (int i = 0; i < 5; i++) {
            name.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(panel.getVisibility() != View.VISIBLE);
        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Kept so the last assertion can prove the formal button restores exactly the path that
        // was in effect before the switch.
        String formal = RequestPath.SERVER_PATH;
        about.findViewById(R.id.id_tv_test_aj).performClick();
        assertTrue(RequestPath.SERVER_PATH, RequestPath.SERVER_PATH.matches("https?://(127\\.0\\.0\\.1|localhost)(:\\d+)?"));
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.id_tv_formal_aj).performClick();
        assertEquals(formal, RequestPath.SERVER_PATH);
    }
}
