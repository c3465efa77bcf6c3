/*
 * Opens MainActivity on the me tab as several sample users and taps entries of the served menu by
 * their visible names. It checks which screen each entry opens and with which extras. Tokens pick
 * users with different rights. 10001 reaches agent tools and going live. 10005 first meets an
 * unsigned partner agreement and the real-name check. 10002 lacks permission to go live, and 10003
 * assists a live.
 */
package com.obmetec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.personal.AgentEquityEdition2Activity;
import com.obmetec.view.personal.AgentPosterPromotionActivity;
import com.obmetec.view.personal.EstablishLiveActivity;
import com.obmetec.view.personal.MyAllCourseActivity;
import com.obmetec.view.personal.MyBenefitsActivity;
import com.obmetec.view.personal.MyFollowAnchorActivity;
import com.obmetec.view.personal.RealAuthActivity;
import com.obmetec.view.personal.StudentLiveRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The "me" tab (MyPersonInfoFragment): its served menu by section, the agreement gate of agent tools, 开播's checks. */
public class MeTabTest extends AppTest {

    /** Taps the menu item showing this name. */
    private static void tap(MainActivity main, String name) {
        // Finds the label in the menu list, then climbs from it to the first ancestor with a click
        // listener, the row that handles the tap.
        View v = withText(main.findViewById(R.id.id_rv_personal_list_tab), name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static Intent opened(MainActivity main, String name) {
        tap(main, name);
        // A screen may start only after the menu's own asynchronous check, so the started intent
        // is awaited before it is taken.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aKeyOfEachSectionOpensItsScreen() {
        MainActivity main = meTab("test-token-10001");
        // The coupon badge must count this user's two unused coupons.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_person_coupon)).getText().toString());   // 801 and 802, unused
        assertOpens(MyAllCourseActivity.class, opened(main, "全部课程"));
        assertOpens(MyFollowAnchorActivity.class, opened(main, "关注的主播"));
        Intent equity = opened(main, "我的权益");   // the level bought
        assertOpens(AgentEquityEdition2Activity.class, equity);
        // The extra must carry 1 for this user.
        assertEquals("1", equity.getStringExtra("agent_config_id"));
        assertOpens(MyBenefitsActivity.class, opened(main, "亲友权益"));
    }

    @Test
    public void anUnsignedPartnerAgreementComesBeforeAnAgentToolAndSigningItLetsTheToolOpen() {
        MainActivity main = meTab("test-token-10005");
        // The tap only meets the agreement once mine_content_id has been filled from the backend's
        // answer, so the test waits for it first.
        waitFor(() -> !AppUtils.mine_content_id.isEmpty());
        tap(main, "推广海报");
        Dialog treaty = ShadowDialog.getLatestDialog();
        assertNotNull(withText(treaty.getWindow().getDecorView(), "《合伙人协议》"));
        // While the agreement is up, no screen may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
        WebView text = treaty.findViewById(R.id.id_wb_treaty_content);
        shadowOf(text).getWebViewClient().onPageFinished(text, "about:blank");   // the short text has loaded
        // The button is pressed after onPageFinished, which marks the agreement text as loaded.
        treaty.findViewById(R.id.id_tv_agreement_button).performClick();
        // Signing closes the dialog and clears mine_content_id, and after that the same menu tap
        // opens the poster tool.
        waitFor(() -> !treaty.isShowing() && AppUtils.mine_content_id.isEmpty());
        assertOpens(AgentPosterPromotionActivity.class, opened(main, "推广海报"));
    }

    @Test
    public void goingLiveChecksThePermissionThenTheRealName() {
        Intent check = opened(meTab("test-token-10005"), "开播");
        assertOpens(RealAuthActivity.class, check);
        // The intent_activity extra set to live records that going live asked for the check.
        assertEquals("live", check.getStringExtra("intent_activity"));
        assertOpens(EstablishLiveActivity.class, opened(meTab("test-token-10001"), "开播"));   // an agent with a real name
        MainActivity teacher = meTab("test-token-10002");   // not an agent: no permission
        tap(teacher, "开播");
        // Without permission, a dialog shows the refusal and no screen is started.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您暂无权限"));
        assertNull(shadowOf(teacher).getNextStartedActivity());
    }

    @Test
    public void aLiveTheUserAssistsOffersTheAnchorHelper() {
        MainActivity main = meTab("test-token-10003");
        tap(main, "看过的直播");
        StudentLiveRecordActivity lives = follow(main, StudentLiveRecordActivity.class);
        // The list loads from the backend, so the title of the assisted live is awaited before the
        // helper entry is sought.
        waitFor(() -> withText(lives.getWindow().getDecorView(), "写作答疑直播") != null);
        assertNotNull(withText(lives.getWindow().getDecorView(), "主播助手"));
    }
}
