/*
 * Drives MainActivity through AppTest's home helper, given a token and optionally a link intent,
 * then checks what each action leads to. Share makes a round trip first. A token the backend
 * accepts ends in the share dialog, and an expired one ends in the login screen. A live link
 * starts the room, and the back key needs two presses.
 */
package com.obmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.view.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home shell's own entries: share (bound through its pinned literal id), a live link, back twice to leave. */
public class HomeTest extends AppTest {

    @Test
    public void shareAsksTheServerThenOpensTheShareSheet() {
        MainActivity main = home("test-token-10001");
        main.findViewById(2131363282).performClick();
        // The share dialog appears only after an asynchronous answer, so the test waits until the
        // newest dialog exists and is showing before it looks inside.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        // Finding id_tv_weixin_sd is what tells this dialog apart from any other dialog shown
        // earlier.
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
    public void liveLinkOpensThatLiveRoom() {
        // The link's products_id value 301 must come back as the room intent's live_id extra, so
        // the two names differ but carry the same number.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obmetec://open?type=live&products_id=301"));
        MainActivity main = home("test-token-10001", link);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("301", room.getStringExtra("live_id"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = home("");
        main.onBackPressed();
        // One press alone must leave the activity running, and only the second finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
