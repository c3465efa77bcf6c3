package com.obmetec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home shell's own buttons: share (bound through its pinned literal id) and back twice to leave. */
public class HomeTest extends AppTest {

    private static MainActivity home(String token) {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SharedPreferencesUtil.getMechanismsName(main).length() > 0);
        return main;
    }

    @Test
    public void shareAsksTheServerThenOpensTheShareSheet() {
        MainActivity main = home("test-token-10001");
        main.findViewById(2131363282).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share.findViewById(R.id.id_tv_weixin_sd));
    }

    @Test
    public void shareWithAStaleTokenStartsLogin() {
        MainActivity main = home("expired-token");
        main.findViewById(R.id.id_iv_share_ah).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, OneKeyLoginActivity.class);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = home("");
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
