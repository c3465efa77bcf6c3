/*
 * Starts SplashActivity under Robolectric, answers its agreement dialog and checks where each
 * answer leads. Agreeing stores the policy, finishes the splash and reaches MainActivity, which
 * shows and stores the institution name from the backend. Refusing twice ends the splash without a
 * next screen. Other tests reuse startAndAgree when they need a running home screen.
 */
package com.obmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.login.OneKeyLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash with its agreement, then the home shell with the institution from the backend. */
public class StartTest extends AppTest {

    /**
     * Assumes the agreement is the latest dialog right after setup, so it must run before any
     * other dialog is shown.
     */
    public static MainActivity startAndAgree() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.id_tv_agree_apd).performClick();
        // The splash moves on after a delay, and idling 1100 ms of virtual time runs it, after
        // which the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isFinishing());
        return follow(splash, MainActivity.class);
    }

    @Test
    public void agreeingOpensHomeWithTheInstitutionFromTheBackend() {
        MainActivity main = startAndAgree();
        assertEquals(1, SharedPreferencesUtil.getAgreementPolicy(main));
        TextView name = main.findViewById(R.id.id_tv_name_mhp);
        waitFor(() -> "晨光学堂".contentEquals(name.getText()));
        waitFor(() -> "晨光学堂".equals(SharedPreferencesUtil.getMechanismsName(main)));   // stored from its own answer
    }

    @Test
    public void messagesTabWithoutTokenStartsLogin() {
        MainActivity main = startAndAgree();
        // Waiting for the stored name ensures home's first load has finished before the tab is
        // switched.
        waitFor(() -> SharedPreferencesUtil.getMechanismsName(main).length() > 0);
        JPTabBar tabs = main.findViewById(R.id.id_main_tab_bar);
        // With no token stored, selecting tab 2 must lead to the login screen.
        tabs.setSelectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        follow(main, OneKeyLoginActivity.class);
    }

    @Test
    public void refusingTwiceFinishesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.id_tv_no_use_apd).performClick();
        // A single refusal must leave the splash open, and only the second one closes it.
        assertTrue(!splash.isFinishing());
        agreement.findViewById(R.id.id_tv_no_use_apd).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusing never records the agreement, so the stored policy stays 0.
        assertEquals(0, SharedPreferencesUtil.getAgreementPolicy(splash));
    }
}
