/*
 * Drives the login screens end to end under Robolectric against BackendServer. Tests either reach
 * AbroadPhoneLoginActivity from the main screen or build it directly, then type the phone number.
 * They then either obtain an SMS code through requestCode or switch to password mode, and submit
 * through login. requestCode must come after the phone is typed, because it reads back the code
 * BackendServer recorded for that mobile. loadingError reads the latest dialog, so it belongs
 * right after a submit that fails. Success is judged by the user id and token stored in
 * SharedPreferencesUtil and by the screens finishing.
 */
package com.obmetec.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.StartTest;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with an SMS code or a password, the slide captcha, and resetting a forgotten password. */
public class LoginTest extends AppTest {

    /**
     * Typed into the phone field and also used as the key for BackendServer.smsCode, so the two
     * must match; the tests expect it to log in as user 10001.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Starts the login screen on its own, with an empty FromActivity extra; setup() takes it
     * through create, start and resume so its views can be found.
     */
    private static AbroadPhoneLoginActivity phoneLogin() {
        Intent intent = new Intent().putExtra("FromActivity", "");
        return Robolectric.buildActivity(AbroadPhoneLoginActivity.class, intent).setup().get();
    }

    /**
     * The found view is cast to EditText, so the id must name an edit field on that screen or the
     * cast fails the test.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "get code", slides the captcha to its end and returns the code the backend sent. */
    static String requestCode(Activity screen, String mobile) {
        try {
            Thread.sleep(1100); // "get code" ignores taps within a second of the last one (ButtontimeUtil)
        } catch (InterruptedException e) {
            // An interrupt fails the test at once rather than going on to a tap the screen would
            // ignore.
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.id_tv_obtain_code).performClick();
        // The captcha is taken as the most recent dialog, so the tap above must be the last thing
        // to open one.
        Dialog captcha = ShadowDialog.getLatestDialog();
        SeekBar bar = captcha.findViewById(R.id.sb_progress);
        // Setting progress in code raises no touch events, so the stop-tracking callback is
        // invoked by hand to make the captcha act on the full slide.
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The code is sent asynchronously; once BackendServer holds one for this mobile, it is
        // read again and returned.
        waitFor(() -> BackendServer.smsCode(mobile) != null);
        return BackendServer.smsCode(mobile);
    }

    /** Waits for the loading dialog to close and returns the error it showed. */
    private static String loadingError() {
        // Taken before the wait, so the dialog that showed the error is kept; its error view still
        // holds the text after it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !ProgressDialog.getInstance().isDialogShowing());
        return ((TextView) loading.findViewById(R.id.tv_jg_hud_error)).getText().toString();
    }

    private static void login(AbroadPhoneLoginActivity screen, String secret) {
        // The same field takes the SMS code or, in password mode, the password.
        type(screen, R.id.id_et_input_code, secret);
        ((CheckBox) screen.findViewById(R.id.id_cb_login_phone)).setChecked(true);
        screen.findViewById(R.id.id_tv_abroad_login).performClick();
    }

    @Test
    public void smsCodeLoginFromTheMessagesTab() {
        MainActivity main = StartTest.startAndAgree();
        JPTabBar tabs = main.findViewById(R.id.id_main_tab_bar);
        // The test expects selecting tab index 2 to start OneKeyLoginActivity, which is followed
        // next.
        tabs.setSelectTab(2);
        OneKeyLoginActivity oneKey = follow(main, OneKeyLoginActivity.class);
        oneKey.findViewById(R.id.id_tv_abroad_phone_login).performClick();
        AbroadPhoneLoginActivity login = follow(oneKey, AbroadPhoneLoginActivity.class);
        type(login, R.id.id_et_input_phone, MOBILE);
        String code = requestCode(login, MOBILE);
        // Waits until the obtain-code button's text contains "s", so the code request has been
        // answered before the login is submitted.
        waitFor(() -> ((TextView) login.findViewById(R.id.id_tv_obtain_code)).getText().toString().contains("s"));
        login(login, code);
        // On success both the phone login and the one-key screen beneath it close.
        waitFor(() -> login.isFinishing() && oneKey.isFinishing());
        assertEquals("10001", SharedPreferencesUtil.getUserId(login));
        assertFalse(SharedPreferencesUtil.getToken(login, true).isEmpty());
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessage() {
        AbroadPhoneLoginActivity login = phoneLogin();
        type(login, R.id.id_et_input_phone, MOBILE);
        String code = requestCode(login, MOBILE);
        // Picks a code sure to differ from the real one: if the backend sent 000000 the test
        // submits 111111, otherwise it submits 000000.
        login(login, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", loadingError());
        // A refused code leaves no token stored, and the screen stays open for another try.
        assertTrue(SharedPreferencesUtil.getToken(login, true).isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginAndWrongPassword() {
        AbroadPhoneLoginActivity login = phoneLogin();
        // Switches the screen to password mode before the phone is typed and the password
        // submitted.
        login.findViewById(R.id.id_tv_account_password).performClick();
        type(login, R.id.id_et_input_phone, MOBILE);
        login(login, "654321");
        assertEquals("账号或密码错误", loadingError());
        assertTrue(SharedPreferencesUtil.getToken(login, true).isEmpty());
        // The right password on the same screen still logs in after a refused one.
        login(login, "123456");
        waitFor(() -> login.isFinishing());
        assertEquals("10001", SharedPreferencesUtil.getUserId(login));
    }

    @Test
    public void forgottenPasswordIsResetAndThenLogsIn() {
        AbroadPhoneLoginActivity login = phoneLogin();
        login.findViewById(R.id.id_tv_account_password).performClick();
        login.findViewById(R.id.id_tv_forget_password).performClick();
        ForgetPassActivity forget = follow(login, ForgetPassActivity.class);
        type(forget, R.id.id_et_input_phone, MOBILE);
        String code = requestCode(forget, MOBILE);
        type(forget, R.id.id_et_input_code, code);
        forget.findViewById(R.id.id_tv_abroad_sure).performClick();
        // The reset screen starts only after the code check is answered, so the test waits for a
        // started activity before following it.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = follow(forget, ResetPasswordActivity.class);
        // Both fields of the reset screen get the same new password.
        type(reset, R.id.id_et_old_password, "new-pass-1");
        type(reset, R.id.id_et_new_password, "new-pass-1");
        reset.findViewById(R.id.id_tv_abroad_login).performClick();
        // Both the reset and forgotten-password screens close, which leaves the first login
        // screen, still in password mode, to be reused below.
        waitFor(() -> reset.isFinishing() && forget.isFinishing());
        type(login, R.id.id_et_input_phone, MOBILE);
        // Logging in with the new password proves the reset was stored for this mobile.
        login(login, "new-pass-1");
        waitFor(() -> login.isFinishing());
        assertEquals("10001", SharedPreferencesUtil.getUserId(login));
    }
}
