/*
 * Checks lives handled outside the room: creating and editing one, my lives with its share, start,
 * continue and cancel paths, view data, watched lives and replays, the assistant's console, the
 * live list by group and the live poster. The app is started from the splash screen. Each next
 * screen is built from the exact intent the previous one started, and every controller goes into
 * opened, so rooms and lists stay alive through the later steps of a test and are torn down after
 * it. click idles the main looper after every tap, and waits poll for toasts, dialogs and rows,
 * because backend answers arrive asynchronously. Several tests stop the backend, drop the network
 * or insert orders to reach failure and counting paths.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.SplashActivity;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.MechanismLiveListingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Lives outside the room, from the "me" tab: creating and editing a live, my lives, posters, the assistant's console. */
public class MyLivesTest extends AppTest {

    /**
     * Every controller built by open, in the order built; each screen stays resumed, and keeps
     * answering events, until the teardown runs.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Closes the screens built here, so that their lists and rooms stop answering in later tests. */
    @After
    public void closeScreens() {
        // Each controller goes through pause, stop and destroy in the lifecycle's order, so no
        // screen from this test keeps its lists or rooms answering in the next one.
        for (ActivityController<? extends Activity> controller : opened) controller.pause().stop().destroy();
    }

    /** The app from its start (splash, then home) as the given sample user. */
    private MainActivity fromStart(String token) {
        // Both values are stored before the splash is built, so it starts with the policy accepted
        // and this user logged in.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock on by 1.1 s, so any delayed step of the splash runs and
        // starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = open(splash, MainActivity.class);
        // A stored organisation name is taken as the sign that home has loaded its data.
        waitFor(() -> SharedPreferencesUtil.getMechanismsName(main).length() > 0);
        return main;
    }

    /** Home as the given user, the 我的 tab, then the menu item of this name; answers the screen it opens. */
    private <T extends Activity> T me(String token, String name, Class<T> screen) {
        MainActivity main = fromStart(token);
        // The tab is found by its label text and clicked through the label's parent.
        click((View) withText(main.getTabb(), "我的").getParent());
        waitFor(() -> withText(main.findViewById(R.id.id_rv_personal_list_tab), name) != null);
        // The menu loads asynchronously, so the entry is looked up again only after the wait has
        // seen it.
        return tap(main, withText(main.findViewById(R.id.id_rv_personal_list_tab), name), screen);
    }

    /** Taps the view (or the nearest clickable parent) and follows the screen it opens. */
    private <T extends Activity> T tap(Activity from, View v, Class<T> screen) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The climb above requires the view or one of its parents to have a click listener.
        click(v);
        // The click handler may ask for the next screen only after its own work, so following
        // waits until a start has been requested.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(from, screen);
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // once and later peeks see only newer starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent itself so that its extras, such as a live's id, reach the
        // screen; setup takes it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes the next tap only after that). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view of this id in the latest dialog, once that dialog shows it. */
    private static View inDialog(int id) {
        // The dialog has to exist, be showing and contain the id; if a dialog is replaced, the
        // wait goes on until the newer one holds the view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && dialog().findViewById(id) != null);
        return dialog().findViewById(id);
    }

    /** Waits for a view showing this text, then answers it. */
    private static View shown(View root, String text) {
        // The text is looked up once inside the poll and once more for the result, after the wait
        // has shown that it exists.
        waitFor(() -> withText(root, text) != null);
        return withText(root, text);
    }

    /** The view of this id in the list row that shows the given text. */
    private static View inRow(View root, String text, int id) {
        // From the text, the walk goes up until its parent also contains the id, so the view
        // returned is the one nearest the text, in its own row rather than a neighbour's.
        View v = shown(root, text);
        while (((View) v.getParent()).findViewById(id) == null) v = (View) v.getParent();
        return ((View) v.getParent()).findViewById(id);
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createALiveWithATimeAndTwoProductsThenEditIt() {
        EstablishLiveActivity form = me("test-token-10001", "开播", EstablishLiveActivity.class);
        ((EditText) form.findViewById(R.id.id_et_title_el)).setText("作文批改直播");
        // The time dialog is filled through its pickers; DatePicker counts months from 0, so month
        // index 2 is the third month.
        click(form.findViewById(R.id.id_tv_selection_time_el));
        Dialog time = ShadowDialog.getLatestDialog();
        ((DatePicker) time.findViewById(R.id.id_dp_data_picker_std)).updateDate(2031, 2, 5);
        ((TimePicker) time.findViewById(R.id.id_tp_time_picker_std)).setHour(9);
        ((TimePicker) time.findViewById(R.id.id_tp_time_picker_std)).setMinute(7);
        click(time.findViewById(R.id.id_tv_save_std));
        assertEquals("2031-3-5 9:7:00", text(form, R.id.id_tv_selection_time_el));   // as the dialog writes it

        LiveSelectPromotionProductsActivity pick = tap(form, form.findViewById(R.id.id_rl_select_promotion_product_el), LiveSelectPromotionProductsActivity.class);
        // Two products are chosen by their rows' select buttons, and the form's hint must then
        // count both.
        click(inRow(screen(pick), "零基础学写作", R.id.id_tv_select_spp));
        click(inRow(screen(pick), "高效学习方法论", R.id.id_tv_select_spp));
        click(pick.findViewById(R.id.id_tv_determined_spp));
        assertEquals("已选2个", text(form, R.id.id_tv_products_hint_el));
        ((EditText) form.findViewById(R.id.id_et_price_el)).setText(".");   // no price
        // A price that is only a point must be refused with the invalid-amount toast; the field is
        // then cleared so the next save is sent with no price.
        click(form.findViewById(R.id.id_tv_save_el));
        assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.id_et_price_el)).setText("");

        // This save starts my lives, and its list shows the start time zero-padded, unlike the
        // form.
        LiveBringGoodsActivity mine = tap(form, form.findViewById(R.id.id_tv_save_el), LiveBringGoodsActivity.class);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(screen(mine), "开播时间：2031-03-05 09:07:00"));

        EstablishLiveActivity edit = tap(mine, inRow(screen(mine), "作文批改直播", R.id.id_tv_modify_live_lbg), EstablishLiveActivity.class);
        // The edit form reads back the padded time and, after its own load, the live's two
        // products.
        assertEquals("2031-03-05 09:07:00", text(edit, R.id.id_tv_selection_time_el));
        waitFor(() -> "已选2个".equals(text(edit, R.id.id_tv_products_hint_el)));   // the two products the live holds
        ((EditText) edit.findViewById(R.id.id_et_title_el)).setText("作文批改直播（第二期）");
        click(edit.findViewById(R.id.id_tv_save_el));
        assertNotNull(shown(screen(mine), "作文批改直播（第二期）"));   // my lives reload after the edit
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotReachTheServerLetsItsDialogGo() {
        EstablishLiveActivity form = me("test-token-10001", "开播", EstablishLiveActivity.class);
        ((EditText) form.findViewById(R.id.id_et_title_el)).setText("离线创建的直播");
        click(form.findViewById(R.id.id_tv_selection_time_el));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_present_time_std));   // 使用当前时间
        // The create form keeps its fields while a second path opens user 10002's live for
        // editing; both screens stay alive in opened.
        LiveBringGoodsActivity mine = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);
        EstablishLiveActivity edit = tap(mine, inRow(screen(mine), "写作答疑直播", R.id.id_tv_modify_live_lbg), EstablishLiveActivity.class);
        // Stopped only after both screens are open, so each save fails at its own request.
        BackendServer.stop();   // the network goes
        for (EstablishLiveActivity screen : new EstablishLiveActivity[]{form, edit}) {
            click(screen.findViewById(R.id.id_tv_save_el));
            Dialog saving = ShadowDialog.getLatestDialog();
            // The saving dialog shows straight after the tap and must close once the request has
            // failed.
            assertTrue(saving.isShowing());
            waitFor(() -> !saving.isShowing());
        }
    }

    @Test
    public void aProductSearchWhileOfflineStopsTheSpinner() {
        EstablishLiveActivity form = me("test-token-10001", "开播", EstablishLiveActivity.class);
        LiveSelectPromotionProductsActivity pick = tap(form, form.findViewById(R.id.id_rl_select_promotion_product_el), LiveSelectPromotionProductsActivity.class);
        shown(screen(pick), "零基础学写作");
        // With no active network the app sees no connection, while the product list already loaded
        // stays on screen.
        shadowOf(pick.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(pick.findViewById(R.id.id_tv_search_hint_pp));
        ((EditText) pick.findViewById(R.id.id_et_input_produce_pp)).setText("写作");
        click(pick.findViewById(R.id.id_tv_search_text_pp));
        // The wrapper's first child is its SwipeRefreshLayout, which must not be left spinning
        // after the search.
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) pick.findViewById(R.id.id_rrl_products_pp)).getChildAt(0)).isRefreshing());
    }

    @Test
    public void theCoverUploadedIsTheOneTheLiveShows() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");   // a picture on the phone
        // A 36 by 64 picture in one colour is written as PNG to the cache; the bytes of this file
        // are what the uploaded cover is later compared with.
        Bitmap bitmap = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.PickActivity");   // the phone's gallery
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A gallery activity that answers GET_CONTENT for images is registered so the app's picker
        // intent resolves; each result is then handed back by the test.
        pm.addActivityIfNotPresent(gallery);
        IntentFilter picks = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addCategory(Intent.CATEGORY_OPENABLE);
        pm.addIntentFilterForActivity(gallery, picks);

        EstablishLiveActivity form = me("test-token-10001", "开播", EstablishLiveActivity.class);
        File empty = new File(photo.getParentFile(), "empty.png");   // a picture that holds nothing
        assertTrue(empty.createNewFile());
        // The first pick fails for lack of network. start() at the end of each round brings the
        // backend back, so the second pick reaches it with the empty picture.
        BackendServer.stop();   // first with no network, then with the empty picture
        for (File picked : new File[]{photo, empty}) {
            click(form.findViewById(R.id.id_rl_chooser_cover_el));
            // receiveResult returns the started intent with the chosen file's uri, as if the
            // gallery had answered.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Dialog uploading = ShadowDialog.getLatestDialog();
            // The upload dialog must be showing right after the pick and must close once the
            // upload fails.
            assertTrue(uploading.isShowing());
            waitFor(() -> !uploading.isShowing());
            BackendServer.start();
        }
        click(form.findViewById(R.id.id_rl_chooser_cover_el));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // With the backend up and the real picture, the upload completes and the cover hint goes
        // away.
        waitFor(() -> form.findViewById(R.id.id_iv_cover_hint_el).getVisibility() == View.GONE);   // uploaded
        ((EditText) form.findViewById(R.id.id_et_title_el)).setText("封面测试直播");
        click(form.findViewById(R.id.id_tv_selection_time_el));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_present_time_std));   // 使用当前时间
        LiveBringGoodsActivity mine = tap(form, form.findViewById(R.id.id_tv_save_el), LiveBringGoodsActivity.class);

        // Opening the edit screen loads the live, so AppUtils.liveInfo then holds what the backend
        // stored for it.
        tap(mine, inRow(screen(mine), "封面测试直播", R.id.id_tv_modify_live_lbg), EstablishLiveActivity.class);   // the live as the app reads it
        String cover = AppUtils.liveInfo.getCover();
        assertTrue(cover, cover.startsWith(BackendServer.BASE + "/static/upload/id_live_cover_"));
        // The cover must be an upload path on the backend, and fetching it over HTTP must return
        // exactly the bytes of the picked file.
        try (InputStream in = new URL(cover).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deletingTheLastLiveEmptiesMyLives() {
        LiveBringGoodsActivity mine = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);
        click(inRow(screen(mine), "写作答疑直播", R.id.id_iv_del_lbg));
        toast("删除成功");
        shadowOf(Looper.getMainLooper()).idle();   // the list lays out without its last row and footer
        assertNull(withText(screen(mine), "写作答疑直播"));
        // Not only the text: no title view remains either, so the list holds no row for any live.
        assertNull(mine.findViewById(R.id.id_tv_title_lbg));
    }

    @Test
    public void myLivesShareStartContinueAndCancel() {
        // Permissions are granted up front so that starting the live does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveBringGoodsActivity mine = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);
        click(inRow(screen(mine), "写作答疑直播", R.id.id_tv_share_lbg));
        click(inDialog(R.id.id_tv_weixin_sd));
        toast("没有安装应用");   // the share sheet reaches the share SDK, which finds no WeChat here

        // Starting a live needs the real-name check, so the tap waits until the stored
        // authentication flag reads 1.
        waitFor(() -> SharedPreferencesUtil.getIsAuthentication(mine) == 1);   // the real name is known
        click(inRow(screen(mine), "写作答疑直播", R.id.id_tv_start_live_lbg));
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        // The start intent carries the live's id, 301, as a string extra.
        assertEquals("301", shadowOf(mine).getNextStartedActivity().getStringExtra("live_id"));

        // The room marks the anchor as live (LiveActivity.initPushLiveCdn); the app closes before the live ends.
        SharedPreferencesUtil.setIsAnchorBeingLive(mine, "301");
        // A fresh my lives screen finds the flag still set and asks whether to go on; choosing to
        // continue starts the room again.
        LiveBringGoodsActivity again = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);
        click(inDialog(R.id.id_tv_determine_ae));   // 确定: go on with the live
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LiveActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A third screen takes the cancel path: the live ends, and its row then offers view data
        // and no longer offers start.
        LiveBringGoodsActivity last = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);
        click(inDialog(R.id.id_tv_cancel_live_ae));   // 取消直播
        toast("直播已结束");
        waitFor(() -> inRow(screen(last), "写作答疑直播", R.id.id_tv_view_data_lbg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inRow(screen(last), "写作答疑直播", R.id.id_tv_start_live_lbg).getVisibility());
    }

    @Test
    public void viewDataCountsThePaidViewers() {
        LiveBringGoodsActivity mine = me("test-token-10003", "我的直播", LiveBringGoodsActivity.class);
        LiveViewDataActivity data = tap(mine, inRow(screen(mine), "学习方法公开课", R.id.id_tv_view_data_lbg), LiveViewDataActivity.class);
        // User 10003's live counts its paid viewers in the total line.
        waitFor(() -> "付费观看1人".equals(text(data, R.id.id_tv_total_lvd)));
        assertNotNull(shown(screen(data), "（小王同学）"));
    }

    @Test
    public void viewDataShowsEachPaidViewerAndOrderInItsOwnRow() {
        for (int i = 1; i <= 4; i++) {   // four more paid viewers of 302, and four columns bought in it
            // For live 302, adds four live orders and four column orders tied to it, priced 1.00
            // to 4.00 and all with status "1".
            BackendServer.insert("orders", "{\"uid\": \"10001\", \"product_type\": \"live\", \"product_id\": \"302\", \"pay_price\": \"" + i + ".00\", \"status\": \"1\"}");
            BackendServer.insert("orders", "{\"uid\": \"10001\", \"product_type\": \"column\", \"product_id\": \"10002\", \"live_id\": \"302\", \"pay_price\": \"" + i + ".00\", \"status\": \"1\"}");
        }
        LiveBringGoodsActivity mine = me("test-token-10003", "我的直播", LiveBringGoodsActivity.class);
        LiveViewDataActivity data = tap(mine, inRow(screen(mine), "学习方法公开课", R.id.id_tv_view_data_lbg), LiveViewDataActivity.class);
        RecyclerView rows = ((RefreshRecyclerView) data.findViewById(R.id.id_rrv_live_data_lvd)).mRecyclerView;
        // With the four added the total reads five, so one paid viewer was already there.
        waitFor(() -> "付费观看5人".equals(text(data, R.id.id_tv_total_lvd)));
        // Reading a row after the list has scrolled and reused its views checks that each row
        // shows its own price and not one left over from another row.
        assertEquals("￥3.00", lastButOnePrice(rows));
        // The delivery tab switches to the orders placed during the live, and the same row check
        // then runs on that list.
        click(data.findViewById(R.id.id_tv_delivery_lvd));
        waitFor(() -> "带货订单4单".equals(text(data, R.id.id_tv_total_lvd)));
        assertEquals("￥3.00", lastButOnePrice(rows));
    }

    /** The price the last but one row shows once the list is scrolled to its end (rows reused from above). */
    private static String lastButOnePrice(RecyclerView rows) {
        // Scrolls to the last adapter position and idles so that layout runs.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the row at position count − 3; with 6 items in the adapter that is position 3.
        return ((TextView) rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 3).itemView.findViewById(R.id.id_tv_price_dl)).getText().toString();
    }

    @Test
    public void aPaidViewersWatchedLivesOpenTheReplay() {
        StudentLiveRecordActivity lives = me("test-token-10001", "看过的直播", StudentLiveRecordActivity.class);
        assertNotNull(shown(screen(lives), "学习方法公开课"));   // the live the viewer paid for, ended with its replay
        // Tapping 回看 must start the replay screen for that live.
        tap(lives, shown(screen(lives), "回看"), LiveLookBackActivity.class);
    }

    @Test
    public void theAssistantsConsoleSwitchesTheAudioAndMusicAndListsTheUsersOfTheAnchorsRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveBringGoodsActivity mine = me("test-token-10002", "我的直播", LiveBringGoodsActivity.class);   // the anchor opens the room
        waitFor(() -> SharedPreferencesUtil.getIsAuthentication(mine) == 1);
        // The anchor's room is started first and stays resumed in opened, so it can answer the
        // assistant's requests.
        tap(mine, inRow(screen(mine), "写作答疑直播", R.id.id_tv_start_live_lbg), LiveActivity.class);
        File song = new File(FileDownloadUtils.getDefaultSaveRootPath(), "清晨序曲.mp3");   // a song the anchor downloaded before
        assertTrue(song.getParentFile().isDirectory() || song.getParentFile().mkdirs());
        // A one-byte file named after the song is written to the downloader library's default
        // folder, so the anchor's side finds the song on the phone.
        Files.write(song.toPath(), new byte[]{0});

        StudentLiveRecordActivity lives = me("test-token-10003", "看过的直播", StudentLiveRecordActivity.class);   // the assistant
        // User 10003 acts as the assistant and reaches the console from watched lives.
        LiveAnchorAssistantActivity console = tap(lives, shown(screen(lives), "主播助手"), LiveAnchorAssistantActivity.class);
        shadowOf(Looper.getMainLooper()).idle();   // logged in to the room's messages

        click(console.findViewById(R.id.id_tv_microphone_laa));   // 切换音频设备: the anchor answers with its microphone
        // The anchor's answer comes after a delay, so the looper is moved on 1.1 s before the
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View on = ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_switch_on_las);
        assertEquals(View.VISIBLE, on.getVisibility());
        // Switching the microphone off must raise the toast; reopening the dialog then shows the
        // off switch.
        click(on);
        assertEquals("已关闭麦克风", ShadowToast.getTextOfLatestToast());   // shown in the anchor's room
        click(console.findViewById(R.id.id_tv_microphone_laa));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_switch_off_las).getVisibility());

        click(console.findViewById(R.id.id_tv_background_music_laa));   // 背景音乐: the anchor answers with its songs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog music = ShadowDialog.getLatestDialog();
        // The play button is in the song's row of the music dialog; the dialog's title then names
        // the song being played.
        click(inRow(music.getWindow().getDecorView(), "清晨序曲", R.id.id_tv_download_music_rm));   // 播放: it is on the anchor's phone
        assertEquals("正在为您播放清晨序曲", ShadowToast.getTextOfLatestToast());   // the anchor's room plays it
        assertEquals("清晨序曲", ((TextView) music.findViewById(R.id.id_tv_playing_title_amm)).getText().toString());

        click(console.findViewById(R.id.id_tv_user_management_laa));   // 用户管理: the users in the room
        // The users dialog must list the users in the anchor's room.
        assertNotNull(shown(dialog(), "张老师"));
    }

    @Test
    public void theLiveListByGroupOpensLiveAndReplayRooms() {
        MainActivity main = fromStart("test-token-10001");
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        // The second feed item's top menu holds the live entry that opens the list by group.
        MechanismLiveListingsActivity list = tap(main, item(item(feed, 1).findViewById(R.id.id_rv_mechanism_menu_top), "直播"), MechanismLiveListingsActivity.class);
        RecyclerView lives = ((RefreshRecyclerView) list.findViewById(R.id.id_rrl_live_listings_ll)).mRecyclerView;
        waitFor(() -> has(lives, "写作答疑直播") && has(lives, "学习方法公开课"));
        click(shown(screen(list), "学习方法"));   // the group of the open class only
        // Choosing a group filters the list, so the other group's live must drop out of it.
        waitFor(() -> !has(lives, "写作答疑直播"));
        assertNotNull(withText(item(lives, "学习方法公开课"), "回放"));
        click(item(lives, "学习方法公开课"));
        // An ended live opens the replay, while the live in the other group opens the live room.
        assertEquals(LiveLookBackActivity.class.getName(), started(list).getComponent().getClassName());
        click(shown(screen(list), "写作"));
        waitFor(() -> has(lives, "写作答疑直播") && !has(lives, "学习方法公开课"));
        click(item(lives, "写作答疑直播"));
        assertEquals(LiveActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void aLivePosterIsSaved() {
        AgentPosterPromotionActivity kinds = me("test-token-10001", "推广海报", AgentPosterPromotionActivity.class);
        RecyclerView list = kinds.findViewById(R.id.id_rv_poster_extension);
        // The kinds list loads asynchronously, so the wait covers both its adapter and its rows.
        waitFor(() -> list.getAdapter() != null && has(list, "直播海报"));
        MoldPostersActivity lives = tap(kinds, withText(item(list, "直播海报"), "直播海报"), MoldPostersActivity.class);
        RecyclerView rows = ((RefreshRecyclerView) lives.findViewById(R.id.id_rrv_mold_image_list)).mRecyclerView;
        waitFor(() -> has(rows, "写作答疑直播"));
        LivePosterListActivity poster = tap(lives, item(rows, "写作答疑直播"), LivePosterListActivity.class);
        assertNotNull(shown(screen(poster), "06月05日 20:00  开播"));   // the live's poster, drawn from its data
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));   // the poster is drawn 2 s after its data
        // The long press on the drawn poster saves it, and the save toast confirms it.
        poster.findViewById(R.id.id_fl_poster_column_display).performLongClick();   // a long press saves it
        toast("保存成功");
    }

    /** Whether a list holds an item showing this text. */
    private static boolean has(RecyclerView list, String text) {
        // The adapter is checked on every round because the list may not have one yet; each item
        // is scrolled to and laid out in turn.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) if (withText(item(list, i), text) != null) return true;
        return false;
    }

    /** The screen the activity asked for last, once asked. */
    private static Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The item of a list at this position, scrolled to and laid out. */
    private static View item(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 by 1920 after each scroll, so the
        // scrolled position gets a view holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first item of a list that shows this text. */
    private static View item(RecyclerView list, String text) {
        // The matching position is laid out once more for the return; if nothing matches, an
        // AssertionError names the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (withText(item(list, i), text) != null) return item(list, i);
        throw new AssertionError("nothing shows " + text);
    }
}
