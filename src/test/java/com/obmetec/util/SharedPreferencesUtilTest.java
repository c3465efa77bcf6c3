/*
 * Walks the stored login state through a login and a logout. It checks that
 * VerificationUtils.isNotLoggedIn follows the stored user, and that clearing the UserInfo store
 * leaves the mechanism id alone.
 */
package com.obmetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void loginStoresTheTokenAndLogoutClearsTheUserButKeepsTheMechanism() {
        Context context = RuntimeEnvironment.getApplication();
        // The mechanism id is set first, so the end of the test can show it survives the logout
        // clear.
        SharedPreferencesUtil.setMechanismId(context, "6001");
        // isNotLoggedIn is true while nobody is logged in.
        assertTrue(VerificationUtils.isNotLoggedIn(context));

        // What the login screen stores after a successful login.
        SharedPreferencesUtil.setToken(context, "tok-123");
        SharedPreferencesUtil.setUserId(context, "42");
        SharedPreferencesUtil.setNickname(context, "小明");
        assertFalse(VerificationUtils.isNotLoggedIn(context));
        assertEquals("tok-123", SharedPreferencesUtil.getToken(context, true));
        // Both values of getToken's flag return the same stored token here.
        assertEquals("tok-123", SharedPreferencesUtil.getToken(context, false));

        // What logout (AboutJCActivity) clears.
        SharedPreferencesUtil.clearSharedPreferencesInfo(context, "UserInfo");
        assertTrue(VerificationUtils.isNotLoggedIn(context));
        // After the clear, the token reads back as an empty string, not null.
        assertEquals("", SharedPreferencesUtil.getToken(context, true));
        assertEquals("", SharedPreferencesUtil.getUserId(context));
        assertEquals("", SharedPreferencesUtil.getNickname(context));
        // The mechanism id lies outside the cleared store, so it still reads 6001.
        assertEquals("6001", SharedPreferencesUtil.getMechanismId(context));
    }
}
