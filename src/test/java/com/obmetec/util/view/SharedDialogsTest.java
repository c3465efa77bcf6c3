/*
 * Robolectric tests that open the shared dialogs and popups and check what each one shows, what
 * toast follows, what file gets written or what intent starts. Each test stores a token, builds or
 * reaches a screen, and taps the view that opens the dialog. shownDialogWith is the common way to
 * get the latest dialog once it is showing and holds a given view. The teacher-home tests share
 * the share sheet through the sheet field, which teacherHomeShareSheet must set before the QR and
 * poster steps read it.
 */
package com.obmetec.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.StartTest;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.PersonalMaterialActivity;
import com.obmetec.view.personal.AnswerDetailActivity;
import com.obmetec.view.personal.PaymentSuccessActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialogs many screens share: share sheets, QR codes and posters, the partner tip, the image viewer, the update prompt. */
public class SharedDialogsTest extends AppTest {

    /**
     * The Robolectric application, used for storing tokens and for shadow lookups of the package
     * manager, bound services and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits until the latest dialog is showing and already contains viewId, so an earlier dialog,
     * or one still filling its content, isn't taken for the one just opened; it then returns that
     * same latest dialog.
     */
    private static Dialog shownDialogWith(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sharingToWeChatSaysTheAppIsMissing() {
        // The home screen's share icon opens a sheet, and its WeChat entry closes the sheet and
        // then shows a toast, because no WeChat package is registered in Robolectric's package
        // manager here.
        MainActivity main = home("test-token-10001");
        main.findViewById(R.id.id_iv_share_ah).performClick();
        Dialog sheet = shownDialogWith(R.id.id_tv_weixin_sd);
        sheet.findViewById(R.id.id_tv_weixin_sd).performClick();
        // The sheet is awaited closing before the toast is read, so the toast checked comes after
        // the tap's handling.
        waitFor(() -> !sheet.isShowing());
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set by teacherHomeShareSheet and read by the test that called it; JUnit makes a new instance
     * per test, so it never carries over between tests.
     */
    private Dialog sheet;

    /** A teacher's home page with its share sheet open. */
    private PersonalHomeActivity teacherHomeShareSheet() {
        // The token is stored before the activity is built so the page's requests go out as a
        // logged-in user, while the uid extra picks the profile viewed.
        SharedPreferencesUtil.setToken(app, "test-token-10001");
        PersonalHomeActivity page = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("uid", "10002")).setup().get();
        TextView nickname = page.findViewById(R.id.id_tv_nickname_ph);
        // The share icon is tapped only after the nickname has been filled, that is, once the
        // profile answer has come.
        waitFor(() -> nickname.getText().length() > 0);
        page.findViewById(R.id.id_iv_share_ph).performClick();
        // The sheet is accepted once its QR entry exists; the poster entry lives in the same
        // sheet.
        sheet = shownDialogWith(R.id.id_ll_erweima_ph);
        return page;
    }

    @Test
    public void qrCodeOfATeacherHomeReadsItsLink() throws Exception {
        teacherHomeShareSheet();
        sheet.findViewById(R.id.id_ll_erweima_ph).performClick();
        Dialog board = shownDialogWith(R.id.id_iv_qrcode_pq);
        ImageView qr = board.findViewById(R.id.id_iv_qrcode_pq);
        // The QR image is set later than the dialog; until it is a BitmapDrawable there is no
        // bitmap to read.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // RGBLuminanceSource takes packed ARGB ints, width times height of them, read row by row
        // with the width as stride; a 300x300 code needs 90,000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white and MultiFormatReader tries every
        // format it knows; decode throws NotFoundException when nothing is readable, which fails
        // the test.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text doubles as the failure message; the link must hold the uid 10002
        // segment followed by a group_id parameter.
        assertTrue(text, text.contains("user/1-10002?group_id="));
    }

    @Test
    public void posterOfATeacherIsSavedOnLongPress() {
        PersonalHomeActivity page = teacherHomeShareSheet();
        sheet.findViewById(R.id.id_ll_haibao_ph).performClick();
        // The poster entry starts PersonalMaterialActivity, not a dialog, so the next activity is
        // followed from the page.
        PersonalMaterialActivity material = follow(page, PersonalMaterialActivity.class);
        ImageView poster = material.findViewById(R.id.id_iv_poster_pm);
        waitFor(() -> poster.getDrawable() instanceof BitmapDrawable);
        poster.performLongClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The poster goes to the app's own external pictures directory; exactly one non-empty file
        // starting with poster must be there.
        File[] saved = material.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("poster"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void partnerEquityTipShowsOnTheMeTabAfterABatchPurchase() {
        // The home screen is built first because leaving the success page with jump_type 1 returns
        // to it, switches it to the me tab and shows the tip there.
        MainActivity main = home("test-token-10001");
        Intent success = new Intent().putExtra("order_sn", "B202405010001").putExtra("jump_type", 1);
        PaymentSuccessActivity paid = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        paid.findViewById(R.id.id_iv_back_aps).performClick();
        assertTrue(paid.isFinishing());
        assertEquals("我的", ((TextView) main.findViewById(R.id.id_tv_nickname_ah)).getText().toString());
        // The tip is a PopupWindow, not a Dialog, so it is found through the application shadow.
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        View know = tip.getContentView().findViewById(R.id.id_tv_point_know);
        assertEquals("我知道了", ((TextView) know).getText().toString());
        know.performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void backToTheDetailBeforeTheBatchSummaryCameClosesThePage() {
        SharedPreferencesUtil.setToken(app, "test-token-10001");
        Intent success = new Intent().putExtra("order_sn", "B202405010001");
        PaymentSuccessActivity paid = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        paid.findViewById(R.id.id_tv_back_detail).performClick();   // the summary has not been handed over yet
        assertTrue(paid.isFinishing());
    }

    @Test
    public void imageOfAnAnswerIsSavedToTheAlbum() throws Exception {
        StartTest.startAndAgree();   // the start sets up the downloader
        // Android binds the downloader's declared service itself; Robolectric is handed its binder.
        IBinder downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        // Registering the binder for that component makes the app's bindService for the downloader
        // receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloader);
        SharedPreferencesUtil.setToken(app, "test-token-10001");
        AnswerDetailActivity answer = Robolectric.buildActivity(AnswerDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        ViewGroup details = answer.findViewById(R.id.id_ll_answer_details_ada);
        // The answer body is added as a WebView child once its data arrives.
        waitFor(() -> details.getChildAt(0) instanceof WebView);
        WebView web = (WebView) details.getChildAt(0);
        // The first img src in the HTML handed to loadDataWithBaseURL is the URL fed to the
        // bridge; find must succeed or there is no image to open.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(img.find());
        // the page's script hands a tapped image to the bridge
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
        // The bridge's class isn't referenced here, so openImage is reached by reflection;
        // getMethod only finds public methods.
        Method openImage = bridge.getClass().getMethod("openImage", String.class);
        openImage.invoke(bridge, img.group(1));
        Dialog viewer = shownDialogWith(R.id.id_tv_download_image_si);
        TextView save = viewer.findViewById(R.id.id_tv_download_image_si);
        save.performClick();
        // the downloader hands its progress to the screen through delayed messages: let the clock run
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 50 ms so delayed messages run; the
            // test treats the save control turning GONE as the end of the download.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return save.getVisibility() == View.GONE;
        });
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
        // The image lands in the public DCIM directory; exactly one non-empty .jpg must exist.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void updatePromptOnlyForANewerVersionAndItsButtonOpensTheLink() {
        // This first home screen checks the version before any newer row exists, so no dialog may
        // appear.
        MainActivity same = home("test-token-10001");
        TextView feed = same.findViewById(R.id.id_tv_name_mhp);
        waitFor(() -> feed.getText().length() > 0);   // the home feed, asked for after the version
        // Null means no dialog has been shown at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
        // version_code 2 is the newer build; the ${base} placeholder is left in the row, and the
        // server is expected to fill it in, since the URL asserted later starts with BASE.
        BackendServer.insert("app_versions", "{\"platform\": \"android\", \"version_name\": \"1.1.0\", \"version_code\": 2, \"is_force\": 0,"
                + " \"content\": \"修复已知问题\", \"download_url\": \"${base}/static/app/obmetec-1.1.0.apk\"}");
        // a phone has a browser and the system chooser
        ResolveInfo browser = new ResolveInfo();
        // Resolve infos are registered for both the exact VIEW intent of the download URL and
        // ACTION_CHOOSER, so resolving either finds an activity.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        String url = BackendServer.BASE + "/static/app/obmetec-1.1.0.apk";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), browser);
        // A second home screen runs the version check again, now against the inserted row.
        MainActivity main = home("test-token-10001");
        Dialog prompt = shownDialogWith(R.id.id_tv_update_now_ua);
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(R.id.id_tv_content_hint_ua)).getText().toString());
        assertEquals("以后再说", ((TextView) prompt.findViewById(R.id.id_tv_close_ua)).getText().toString());
        prompt.findViewById(R.id.id_tv_update_now_ua).performClick();
        // The update button starts a chooser whose EXTRA_INTENT is the VIEW intent; its data must
        // be the download URL.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, view.getDataString());
    }
}
