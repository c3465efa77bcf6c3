/*
 * Exercises personal-centre features under Robolectric, with BackendServer acting as the server.
 * Each test opens the main screen with the test token of an account in the state it needs, then
 * taps through menus and follows the screens they start. Image flows rely on gallery() registering
 * an activity that answers image picks, and on picture() writing a PNG into the cache directory.
 * That file's Uri is fed back as the pick result. The ID card flow also runs the crop activity for
 * real and hands its result back. Results are checked through stored preferences, files served by
 * the backend, toasts and visible texts.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.ContactsDetailsActivity;
import com.obmetec.view.find.WalletEditionTwoActivity;
import com.yanzhenjie.durban.DurbanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The account in the personal centre, from the "me" tab: avatar, real-name check, coupon records, help centre, signed agreements. */
public class AccountTest extends AppTest {

    /** The phone's gallery, which answers picking an image. */
    private static void gallery() throws Exception {
        // A component registered on the shadow package manager, so that image pick intents resolve
        // to an activity.
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.PickActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        // Both ACTION_PICK and ACTION_GET_CONTENT are registered with DEFAULT and OPENABLE
        // categories, so an image intent using either action resolves.
        for (String action : new String[]{Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT}) {
            IntentFilter filter = new IntentFilter(action, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            pm.addIntentFilterForActivity(gallery, filter);
        }
    }

    /** Taps the "me" tab's menu item of this name; answers the screen it asked for. */
    private static Intent menu(MainActivity main, String name) {
        // Taps the item in the personal list that carries this text.
        tap(main.findViewById(R.id.id_rv_personal_list_tab), name);
        // Peeking leaves the started intent in place, so a follow call after menu can still
        // consume it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).peekNextStartedActivity();
    }

    /** A small picture the user picks from the phone. */
    private static File picture(String name, int color) throws Exception {
        // Written into the app's cache directory; calling again with the same name overwrites the
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 40 bitmap filled with one colour; the different colours give the front and back
        // photos different bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file on disk is exactly what the avatar test later compares
            // with the downloaded upload.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void anAvatarUploadedAndSavedIsTheNewAvatar() throws Exception {
        // Opens the me tab as user 10001.
        MainActivity main = meTab("test-token-10001");
        // Read before the change so the later wait can tell when the stored avatar is replaced.
        String before = SharedPreferencesUtil.getAvatar(main);
        main.findViewById(R.id.id_riv_avatar_person).performClick();
        ContactsDetailsActivity card = follow(main, ContactsDetailsActivity.class);
        card.findViewById(R.id.id_fl_edit_data_cd).performClick();
        ContactsEditDataActivity edit = follow(card, ContactsEditDataActivity.class);
        // The edit screen must show this text before the avatar is changed, confirming its data
        // has loaded.
        shows(edit, "小王同学");
        // Camera and storage permissions are granted before the avatar tap, so the picker flow is
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        gallery();
        File avatar = picture("avatar.png", 0xFF2E7AFF);
        edit.findViewById(R.id.id_fl_edit_avatar_ced).performClick();
        // Chooses the gallery option in the dialog the avatar tap opened.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择");
        // The pick intent is consumed here and answered below with the picture's file Uri, the way
        // a gallery returns its choice.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
        // The upload runs behind the progress dialog; save is tapped only once it closes, so the
        // uploaded address is in place.
        waitFor(() -> !com.obmetec.util.view.ProgressDialog.getInstance().isDialogShowing());
        edit.findViewById(R.id.id_tv_save_ced).performClick();
        waitFor(() -> !SharedPreferencesUtil.getAvatar(main).equals(before));   // the "me" tab reloads the profile
        String after = SharedPreferencesUtil.getAvatar(main);
        // The new avatar URL points into the backend's upload folder; the message argument prints
        // the actual URL if the check fails.
        assertTrue(after, after.contains("/static/upload/id_user_avatar_"));
        // Downloads the avatar from that URL and compares it byte for byte with the picked file,
        // proving the upload arrived unchanged.
        try (InputStream in = new URL(after).openStream()) {
            assertArrayEquals(Files.readAllBytes(avatar.toPath()), in.readAllBytes());
        }
    }

    /** Picks a photo for one side of the ID card (id_fl_auth_portrait_image or id_fl_auth_national_emblem) and crops it. */
    private static void cardSide(RealAuthActivity auth, int side, File photo) {
        // Tapping a side starts an image pick for result, answered below with the photo's Uri.
        auth.findViewById(side).performClick();
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick the screen asks for a crop; building DurbanActivity with that intent runs
        // the crop, and its result code and intent are handed back to the real-name screen.
        Intent crop = shadowOf(auth).getNextStartedActivityForResult().intent;
        DurbanActivity cropped = Robolectric.buildActivity(DurbanActivity.class, crop).setup().get();
        shadowOf(auth).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
    }

    /**
     * gallery() is registered first so the pick intents of both sides resolve.
     */
    private static void uploadCard(RealAuthActivity auth) throws Exception {
        gallery();
        cardSide(auth, R.id.id_fl_auth_portrait_image, picture("front.png", 0xFFEEDDCC));
        cardSide(auth, R.id.id_fl_auth_national_emblem, picture("back.png", 0xFFCCDDEE));
    }

    @Test
    public void aReadableIdCardPassesTheRealNameCheckBeforeGoingLive() throws Exception {
        MainActivity main = meTab("test-token-10005");   // an agent with no real name yet
        // For this agent the go-live item is expected to open the real-name check.
        menu(main, "开播");
        RealAuthActivity auth = follow(main, RealAuthActivity.class);
        uploadCard(auth);
        // The card is read asynchronously; the name is checked only after the recognised number
        // appears.
        waitFor(() -> text(auth, R.id.id_tv_card_num_wra).equals("330102199203150027"));
        assertEquals("赵敏", text(auth, R.id.id_tv_name_wra));
        auth.findViewById(R.id.id_tv_submit_withdrawal_wra).performClick();
        // Submitting waits for the success toast, after which the screen is closing.
        waitFor(() -> "认证成功 请开始直播".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(auth.isFinishing());
        // A new main screen with the same token now sends the go-live item to
        // EstablishLiveActivity, showing that the passed check was stored.
        assertEquals(EstablishLiveActivity.class.getName(), menu(meTab("test-token-10005"), "开播").getComponent().getClassName());
    }

    @Test
    public void anUnreadableIdCardIsRefusedBeforeABankCardWithdrawal() throws Exception {
        MainActivity main = meTab("test-token-10003");   // no ID card on record, none the check can read
        main.findViewById(R.id.id_ll_wallet_person).performClick();
        WalletEditionTwoActivity wallet = follow(main, WalletEditionTwoActivity.class);
        tap(wallet.getWindow().getDecorView(), "提现");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提现到银行卡");
        WithdrawalEdition2HomeActivity home = follow(wallet, WithdrawalEdition2HomeActivity.class);
        // Waits for the certification row to show before its button is tapped.
        waitFor(() -> home.findViewById(R.id.id_ll_certification_weh).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.id_tv_certification_weh).performClick();
        RealAuthActivity auth = follow(home, RealAuthActivity.class);
        uploadCard(auth);
        // The check refuses the card with a toast and leaves the card number empty.
        waitFor(() -> "身份证无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(auth, R.id.id_tv_card_num_wra));
        // Submitting with no recognised card is refused at once, so the toast is asserted without
        // a wait.
        auth.findViewById(R.id.id_tv_submit_withdrawal_wra).performClick();
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whoReceivedACouponIShareIsListedByStatus() {
        MainActivity main = meTab("test-token-10001");
        main.findViewById(R.id.id_ll_coupon_person).performClick();
        OwnCouponListActivity coupons = follow(main, OwnCouponListActivity.class);
        // Switches to the coupons this user has shared.
        tap(coupons.getWindow().getDecorView(), "我分享的");
        // Climbs from the coupon's text to the ancestor that also holds the use button, which is
        // the whole coupon row.
        View shared = (View) shows(coupons, "ID:811").getParent();
        while (shared.findViewById(R.id.id_tv_coupon_use_co) == null) shared = (View) shared.getParent();
        // The validity text is read from that same row.
        String until = ((TextView) shared.findViewById(R.id.id_tv_coupon_data_co)).getText().toString();
        assertTrue(until, until.startsWith("有效期至：" + LocalDate.now().plusDays(30)));   // as a coupon taken now
        shared.findViewById(R.id.id_tv_coupon_use_co).performClick();   // 领取详情
        CouponReceiveDetailActivity receivers = follow(coupons, CouponReceiveDetailActivity.class);
        // Two receivers in all; each status tab below shows one of them.
        shows(receivers, "全部(2)");
        shows(receivers, "张老师");
        assertNotNull(withText(receivers.getWindow().getDecorView(), "李老师"));
        tap(receivers.getWindow().getDecorView(), "已领取未报课(1)");
        // The not-enrolled filter hides the enrolled receiver, which the wait confirms before
        // checking the row's status text.
        waitFor(() -> withText(receivers.getWindow().getDecorView(), "张老师") == null);
        assertNotNull(shows(receivers, "未报课"));
        // The enrolled filter shows the first receiver again and hides the other one.
        tap(receivers.getWindow().getDecorView(), "已报课(1)");
        shows(receivers, "张老师");
        assertNotNull(withText(receivers.getWindow().getDecorView(), "已报课"));
        assertEquals(null, withText(receivers.getWindow().getDecorView(), "李老师"));
    }

    @Test
    public void theHelpCentreAnswersAQuestion() {
        MainActivity main = meTab("test-token-10001");
        main.findViewById(R.id.id_iv_customer_service).performClick();
        MyCustomerServiceActivity help = follow(main, MyCustomerServiceActivity.class);
        waitFor(() -> ((RecyclerView) help.findViewById(R.id.id_rv_questions_aswers_cs)).getAdapter() != null);   // the centre has opened
        ((EditText) help.findViewById(R.id.id_et_problem_key_word_mcs)).setText("怎么退款");
        help.findViewById(R.id.id_tv_send_message_mcs).performClick();
        synchronized (BackendServer.class) {   // the backend answers once the question is up, just before the chat scrolls to it
            // The main looper runs 400 ms while BackendServer's class monitor is held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // The chat list must hold three entries before the answer is searched for.
        waitFor(() -> ((RecyclerView) help.findViewById(R.id.id_rv_questions_aswers_cs)).getAdapter().getItemCount() == 3);
        waitFor(() -> {   // the chat scrolls smoothly to each new entry: let its frames run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return withText(help.getWindow().getDecorView(), "如何申请退款？") != null;
        });
        // Climbs from the question text to the row that holds the answer's WebView container.
        View answer = withText(help.getWindow().getDecorView(), "如何申请退款？");
        while (answer.findViewById(R.id.id_wv_answer_details_mcsqa) == null) answer = (View) answer.getParent();
        // The answer WebView is the first child of that container.
        WebView text = (WebView) ((ViewGroup) answer.findViewById(R.id.id_wv_answer_details_mcsqa)).getChildAt(0);
        // The answer is loaded with loadDataWithBaseURL, so the data of the shadow's last such
        // call must hold the refund answer.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("虚拟课程一经购买不支持退款"));
    }

    @Test
    public void theSignedAgreementsAreListed() {
        MainActivity main = meTab("test-token-10001");
        main.findViewById(R.id.id_tv_person_setting).performClick();
        MySettingActivity settings = follow(main, MySettingActivity.class);
        settings.findViewById(R.id.id_tv_treaty_check_ms).performClick();
        TreatyCheckActivity signed = follow(settings, TreatyCheckActivity.class);
        // Both agreements signed by user 10001 are listed.
        assertNotNull(shows(signed, "用户服务协议"));
        assertNotNull(shows(signed, "合伙人协议"));
    }
}
