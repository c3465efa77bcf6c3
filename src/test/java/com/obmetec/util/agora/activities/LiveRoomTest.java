/*
 * Robolectric tests that open live 301 from a deep link, once as its anchor and once as a viewer,
 * on one device. They drive each room through the features of a live and check both the screens
 * and what the local BackendServer records. Both sides share one preference store, so as()
 * rewrites the stored user before each side acts, and backend() asks the server directly with the
 * same token that as() stores. pass() moves the main looper's clock to fire timers and delayed
 * steps, and settle() waits out the app's double-tap guard. shown(), tap() and tapRow() find and
 * press text in the dialog shown last, and leaveRooms() finishes and destroys every room and
 * screen the test opened.
 */
package com.obmetec.util.agora.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.StartTest;
import com.obmetec.backend.BackendServer;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.agora.ui.EVideoView;
import com.obmetec.util.view.LiveAssistantAudioMixingDialog;
import com.obmetec.view.find.ShoppingConfirmOrderActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.LiveEndActivity;
import com.obmetec.view.personal.LivePosterListActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The live room 301 of anchor 10002, watched by 10001, both on this one "phone": each side is its own room, and the
 * stored user is switched (as) to the side that acts before its step.
 */
public class LiveRoomTest extends AppTest {
    /**
     * The two sample user ids; as() gives the anchor's nickname only to ANCHOR, and the viewer's
     * nickname to any other uid.
     */
    private static final String ANCHOR = "10002", VIEWER = "10001";
    /**
     * Every room opened by room(); leaveRooms finishes each one so that it signs out.
     */
    private final List<LiveActivity> rooms = new ArrayList<>();
    /**
     * Controllers of every home and room screen opened, kept in opening order and destroyed after
     * each test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Makes the app's stored user the given sample user, as logging in does. */
    private static void as(String uid) {
        // All four values go to the one shared store, so the last call to as() decides which side
        // the app acts for.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        // The token has the same "test-token-" form that backend() sends, so the app and the test
        // reach the server as the same user.
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-" + uid);
        SharedPreferencesUtil.setUserId(RuntimeEnvironment.getApplication(), uid);
        SharedPreferencesUtil.setNickname(RuntimeEnvironment.getApplication(), ANCHOR.equals(uid) ? "李老师" : "小王同学");
    }

    /** Lets the room's clock run (its timers and delayed steps), then waits for what the backend sends. */
    private static void pass(int seconds) {
        // idleFor moves the main looper's clock forward by the given seconds and runs each task
        // that falls due; pass(7) therefore covers the anchor's five-second count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A user's pause between taps: the app ignores a second tap within half a second (AppUtils.isFastDoubleClick), and a
     * bound view takes the next tap once the main thread has run (ButterKnife's DebouncingOnClickListener).
     */
    private static void settle() {
        try {
            // A real pause, 20 ms longer than the half-second guard.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs the main thread's queued work without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens live 301 from a link as the given user, as far as the room being set up. */
    private LiveActivity room(String uid) {
        as(uid);
        // MainActivity takes the link and starts the next screen, which is checked to be the room.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obmetec://open?type=live&products_id=301"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = home.get();
        // Waits until MainActivity has asked to start a screen, because the start may not happen
        // at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so a later peek no longer sees
        // it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        // The room is built from that very intent, so it gets whatever extras MainActivity put in
        // it.
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, next).setup();
        // Both controllers are kept so leaveRooms can destroy them, and the room itself is kept so
        // it can be finished.
        screens.add(home);
        screens.add(room);
        rooms.add(room.get());
        return room.get();
    }

    /** The anchor's room once the live has begun (its five-second count is over). */
    private LiveActivity anchorLive() {
        LiveActivity anchor = room(ANCHOR);
        // Seven seconds on the clock cover the five-second count before the live begins.
        pass(7);
        return anchor;
    }

    /** A viewer's room, once the backend counts the viewer in. */
    private LiveActivity viewerIn() {
        LiveActivity viewer = room(VIEWER);
        // The join is reported on the room's clock, so a second passes before the count is polled;
        // the tests that call this expect exactly one viewer.
        pass(1);
        waitFor(() -> "1".equals(viewers()));
        return viewer;
    }

    /** What the backend answers the given user (its whole envelope: code, msg, data). */
    private static JSONObject backend(String uid, String method, String path) {
        // A GET goes without a body, and any other method sends the fixed form text shown, with no
        // media type.
        Request get = new Request.Builder().url(RequestPath.SERVER_PATH_I + path).header("Authorization", "test-token-" + uid)
                .method(method, method.equals("GET") ? null : RequestBody.create(null, "mechanism_id=5384")).build();
        // A fresh OkHttp client serves each call, and any failure, from the network to the JSON,
        // fails the test as an AssertionError.
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Live 301's viewer count in the anchor's list of lives. */
    private static String viewers() {
        // Reads data.data[0].viewers, the first live in the anchor's list, as text such as "0" or
        // "1".
        return backend(ANCHOR, "GET", "/api/api/anchor/goods_live").optJSONObject("data").optJSONArray("data").optJSONObject(0).optString("viewers");
    }

    @After
    public void leaveRooms() {
        // Robolectric finishes a room left by back without its finish(), which is where a room signs out
        for (LiveActivity room : rooms) room.finish();
        settle();   // the sockets' last words arrive while the rooms still stand
        // Each controller is paused, stopped and destroyed, in the order the screens were opened.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Runs the work the destroys posted before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAnchorStartsTheLive() {
        LiveActivity anchor = anchorLive();
        // Once the live has begun, the countdown is gone and the video grid shows.
        assertEquals(View.GONE, anchor.findViewById(R.id.id_tv_count_down_lr).getVisibility());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.live_video_grid_layout).getVisibility());
    }

    @Test
    public void aViewerIsCountedOnJoin() {
        anchorLive();
        LiveActivity viewer = room(VIEWER);
        // Right after the room opens the backend still counts no one; the join counts only after a
        // second on the room's clock.
        assertEquals("0", viewers());
        pass(1);
        waitFor(() -> "1".equals(viewers()));
        // The viewer watches through the CDN player view.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_vv_cdn_video_lr).getVisibility());
    }

    /** The view showing the text in the dialog shown last, laid out as on the screen (lists scrolled to it), or null. */
    private static View shown(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog, or one already dismissed, the text counts as not shown.
        if (d == null || !d.isShowing()) return null;
        View root = d.getWindow().getDecorView();
        // The dialog is measured and laid out first so that its lists bind their rows before the
        // search.
        layout(root);
        View v = withText(root, text);
        // Rows off the screen are not bound, so each list is scrolled one position at a time and
        // searched after each layout; the search stops at the first match.
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; v == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                layout(root);
                v = withText(root, text);
            }
        }
        return v;
    }

    private static void layout(View root) {
        // The width is exactly 1080 px and the height at most 5000 px, so taller content is cut at
        // 5000.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        // A RecyclerView is collected but not searched inside, so lists nested in list rows are
        // not found.
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static boolean showing(String text) {
        return shown(text) != null;
    }

    /** Taps the words (the row or button around them) in the dialog shown last. */
    private static void tap(String text) {
        // Waits until the text shows, then lays the dialog out again through shown() to get the
        // view it clicks.
        waitFor(() -> showing(text));
        click(shown(text));
    }

    /** Taps the words in the list row that also shows the given title. */
    private static void tapRow(String title, String text) {
        // The title's parent is taken to be the row, so the text is looked for only beside the
        // title, such as a row's 播放 button next to its track name.
        click(withText((View) shown(title).getParent(), text));
    }

    /**
     * Climbs from the text to the first ancestor that has a click listener, the way a finger on
     * the words reaches their row or button.
     */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static int coHosts(String list) {
        // The list name picks the count: "apply" reads apply_count and "current" reads
        // current_count.
        return backend(ANCHOR, "GET", "/api/api/live/connect/apply/list?live_id=301").optJSONObject("data").optInt(list + "_count");
    }

    @Test
    public void aViewerAppliesTheAnchorCallsAndTheViewerHangsUp() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        settle();
        viewer.findViewById(R.id.id_iv_live_apply_to_join_lr).performClick();
        tap("视频连麦");
        // The application has arrived once the backend's apply count is 1.
        waitFor(() -> coHosts("apply") == 1);

        // From here on the anchor acts, so the stored user is switched before its clock steps and
        // taps.
        as(ANCHOR);
        pass(1);
        settle();
        // Opens the anchor's list of applications, whose row for the viewer offers 连麦.
        anchor.findViewById(R.id.id_fl_after_the_brorder_lr).performClick();
        waitFor(() -> showing("连麦"));
        settle();
        tap("连麦");
        settle();   // the viewer's phone rings after the anchor's tap

        as(VIEWER);
        waitFor(() -> showing("接听"));
        // the viewer has let the app use the camera, microphone and storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answering starts the link, which the backend then counts as current.
        tap("接听");
        waitFor(() -> coHosts("current") == 1);
        pass(2);
        waitFor(() -> viewer.findViewById(R.id.live_video_grid_layout).getVisibility() == View.VISIBLE);
        // The anchor's grid now holds its own video and the viewer's.
        waitFor(() -> anchor.mVideoGridContainer.getUserIdList().size() == 2);

        // Hanging up ends the link: the backend count drops to 0, the viewer goes back to the CDN
        // player, and the anchor's grid keeps only its own video.
        viewer.findViewById(R.id.id_iv_portrait_hang_up_lr).performClick();
        waitFor(() -> coHosts("current") == 0);
        pass(1);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_vv_cdn_video_lr).getVisibility());
        assertEquals(1, anchor.mVideoGridContainer.getUserIdList().size());
    }

    private static String wallet(String uid) {
        // The balance as text with two decimals, for example "20.00".
        return backend(uid, "POST", "/v1/ucentor/users/wallet").optJSONObject("data").optString("amount");
    }

    @Test
    public void aViewerHandsOutAnEnvelopeAndTheAnchorGrabsIt() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        // Funds the viewer on the backend before the envelope dialog reads the balance.
        BackendServer.fund(VIEWER, "20.00");
        assertEquals(View.GONE, anchor.findViewById(R.id.id_live_red_envelope_lr).getVisibility());
        settle();
        viewer.findViewById(R.id.id_iv_live_more_menu).performClick();
        settle();
        tap("发红包");
        Dialog handOut = ShadowDialog.getLatestDialog();
        // Waits until the balance from the backend shows, then fills in one envelope of 10.
        waitFor(() -> ((TextView) handOut.findViewById(R.id.id_tv_balance_hore)).getText().toString().endsWith("20.00"));
        ((EditText) handOut.findViewById(R.id.id_et_red_envelopes_num_hore)).setText("1");
        ((EditText) handOut.findViewById(R.id.id_et_red_envelope_amount_hore)).setText("10");
        tap("发放红包");
        tap("发送");
        // The anchor's room shows an envelope once the viewer's is sent, and by then 10 has left
        // the viewer's 20.00.
        waitFor(() -> anchor.findViewById(R.id.id_live_red_envelope_lr).getVisibility() == View.VISIBLE);
        assertEquals("10.00", wallet(VIEWER));

        as(ANCHOR);
        settle();
        anchor.findViewById(R.id.id_ll_envelope_lr).performClick();
        // Grabbing is a tap on the animation view inside the envelope dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_lav_qiang_animation_gre).performClick();
        waitFor(() -> "10.00".equals(wallet(ANCHOR)));
        // The grab pays the anchor only; the viewer's balance stays at 10.00.
        assertEquals("10.00", wallet(VIEWER));
    }

    @Test
    public void aViewerJoinsTheLotteryAndTheDrawPicksThem() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        as(ANCHOR);
        settle();
        anchor.findViewById(R.id.id_ll_lottery_lr).performClick();
        waitFor(() -> showing("签名书快抽"));
        settle();
        // Starts the lottery from the row titled 签名书快抽.
        tapRow("签名书快抽", "发起抽奖");

        as(VIEWER);
        waitFor(() -> viewer.findViewById(R.id.id_live_lottery_lr).getVisibility() == View.VISIBLE);
        waitFor(() -> {   // the lottery opens by itself when it comes; else the viewer taps its icon (again, past a double tap)
            if (!showing("加入")) viewer.findViewById(R.id.id_live_lottery_lr).performClick();
            return showing("加入");
        });
        settle();
        tap("加入");
        // With one viewer joined, the draw shows that viewer as the winner of the book.
        waitFor(() -> showing("恭喜您获得：签名书"));
    }

    @Test
    public void theAnchorPushesGoodsAndAViewerOrdersThemUnpaid() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        as(ANCHOR);
        settle();
        anchor.findViewById(R.id.id_ll_buy_shopping_lr).performClick();
        waitFor(() -> showing("写作练习本"));
        // Pushes the goods in the row titled 写作练习本 to the room's viewers.
        tapRow("写作练习本", "推荐");

        as(VIEWER);
        waitFor(() -> viewer.findViewById(R.id.id_fl_hot_product_lr).getVisibility() == View.VISIBLE);
        assertEquals("写作练习本", text(viewer, R.id.id_tv_commodity_title_lr));
        viewer.findViewById(R.id.id_fl_hot_product_lr).performClick();
        ShoppingMallDetailsActivity goods = follow(viewer, ShoppingMallDetailsActivity.class);
        // The sales text comes from the backend's answer, so the test waits for it.
        waitFor(() -> "已售86".equals(text(goods, R.id.id_tv_sales_smd)));
        goods.findViewById(R.id.id_tv_buy_now_smd).performClick();
        // Picks the first entry of the dialog the buy button opens.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShoppingConfirmOrderActivity confirm = follow(goods, ShoppingConfirmOrderActivity.class);
        waitFor(() -> "25.00".equals(text(confirm, R.id.id_tv_bottom_pay_price_sco)));
        ((CheckBox) confirm.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        confirm.findViewById(R.id.id_tv_to_the_payment).performClick();
        // With no WeChat on the device, payment stops at this toast and leaves the order unpaid.
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = BackendServer.order(confirm.mOrderSn);
        // The backend holds the order with status "0", linked to live 301.
        assertEquals("0", order.get("status").getAsString());
        assertEquals("301", order.get("live_id").getAsString());
    }

    /** The live's stream at one definition (an hour long), as a player here can open it. */
    private static void streams(String definition) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1:1935/live/live_301" + definition), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void aViewerWatchesTheStreamAtTheChosenDefinition() {
        anchorLive();
        // Registered before the viewer joins, so the first stream the room opens can play.
        streams("@720p");
        LiveActivity viewer = viewerIn();
        EVideoView player = viewer.findViewById(R.id.id_vv_cdn_video_lr);
        waitFor(player::isPlaying);

        settle();
        viewer.findViewById(R.id.id_iv_live_more_menu).performClick();
        tap("清晰度");
        tap("标清");
        assertFalse(player.isPlaying());   // the 480p stream is not out yet
        streams("@480p");
        pass(3);   // the player reports the failure and the room opens the address again
        waitFor(player::isPlaying);
    }

    /** Types a chat message in the room's input box (opened by the given entry) and sends it. */
    private static void say(LiveActivity room, int entry, String words) {
        settle();
        // The entry opens the input box as a dialog, which is then read back as the dialog shown
        // last.
        room.findViewById(entry).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_message_lrd)).setText(words);
        settle();
        // Sends the typed words, after settle has cleared the double-tap guard.
        box.findViewById(R.id.id_tv_selection_chat_lrd).performClick();
    }

    /** The messages the room's chat list shows, laid out as on the screen. */
    private static String chat(LiveActivity room) {
        RecyclerView list = room.findViewById(R.id.id_rv_message_list);
        // Lays the list out at screen size so that its visible rows are bound as children.
        layout(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Reads the left text when the row's left layout shows, and the right text otherwise;
            // only rows bound by the layout are read.
            TextView words = row.findViewById(row.findViewById(R.id.item_layout_l).getVisibility() == View.VISIBLE ? R.id.item_msg_l : R.id.item_msg_r);
            out.append(words.getText()).append('\n');
        }
        return out.toString();
    }

    /** How many times the room's chat list shows the words on the screen (a row's left and right texts both count). */
    private static int timesShown(LiveActivity room, String words) {
        RecyclerView list = room.findViewById(R.id.id_rv_message_list);
        layout(list);
        int times = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int side : new int[]{R.id.item_msg_l, R.id.item_msg_r}) {
                TextView text = list.getChildAt(i).findViewById(side);
                // Only texts actually on screen count, so a side that is filled but hidden does
                // not.
                if (text.isShown() && text.getText().toString().contains(words)) times++;
            }
        }
        return times;
    }

    @Test
    public void aViewerChatsAndLikesAndTheAnchorSeesBoth() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        say(viewer, R.id.id_ll_user_chat_lr, "老师好");
        as(ANCHOR);
        waitFor(() -> chat(anchor).contains("老师好"));
        // The message shows once, not twice.
        assertEquals(1, timesShown(anchor, "老师好"));

        as(VIEWER);
        Button like = viewer.findViewById(R.id.id_iv_user_fabulous_more);
        // A touch down and a touch up at (0,0) press the like button, and the viewer's own count
        // reads 1 at once.
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1", text(viewer, R.id.id_tv_fabulous_num_lr));
        waitFor(() -> "1".equals(text(anchor, R.id.id_tv_fabulous_num_lr)));   // the likes of three seconds go out together

        as(ANCHOR);
        say(anchor, R.id.id_fl_live_chat_lr, "欢迎大家");   // the adapter fills both texts of an anchor's row, and one side shows
        as(VIEWER);
        waitFor(() -> chat(viewer).contains("欢迎大家"));
        assertEquals(1, timesShown(viewer, "欢迎大家"));
    }

    /** The anchor taps the viewer's chat message and picks an entry of the viewer's card. */
    private static void onTheViewersCard(LiveActivity anchor, String entry) {
        as(ANCHOR);
        settle();
        RecyclerView list = anchor.findViewById(R.id.id_rv_message_list);
        layout(list);
        // The viewer's message is the first row, and in the anchor's room it shows on the left.
        list.getChildAt(0).findViewById(R.id.item_msg_l).performClick();
        waitFor(() -> showing("小王同学"));   // the card shows what the backend says of the viewer
        tap(entry);
    }

    @Test
    public void aMutedViewersMessageIsRefused() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        say(viewer, R.id.id_ll_user_chat_lr, "老师好");
        as(ANCHOR);
        waitFor(() -> chat(anchor).contains("老师好"));
        onTheViewersCard(anchor, "禁言");
        as(VIEWER);
        // After the mute arrives, the viewer's chat entry reads 已禁言.
        waitFor(() -> "已禁言".equals(text(viewer, R.id.id_tv_live_user_chat_lr)));

        // Tries again through the other chat entry, which answers with a refusal toast.
        say(viewer, R.id.id_fl_live_chat_lr, "还能说话吗");
        waitFor(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        as(ANCHOR);
        pass(1);
        // A second later, the anchor's chat still lacks the refused words.
        assertFalse(chat(anchor).contains("还能说话吗"));
    }

    @Test
    public void aKickedViewerLeavesTheRoomAndCannotComeBack() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        say(viewer, R.id.id_ll_user_chat_lr, "老师好");
        as(ANCHOR);
        waitFor(() -> chat(anchor).contains("老师好"));
        onTheViewersCard(anchor, "踢出房间");
        as(VIEWER);
        waitFor(viewer::isFinishing);
        // The backend refuses the kicked viewer's next request for the live and answers with this
        // message.
        assertEquals("您已被移出该直播间", backend(VIEWER, "GET", "/api/api/goods_live/301").optString("msg"));
    }

    @Test
    public void theAnchorPlaysBackgroundMusic() throws Exception {
        StartTest.startAndAgree();   // the start sets up the downloader, whose folder holds the downloaded tracks
        Files.write(new File(FileDownloadUtils.getDefaultSaveRootPath(), "清晨序曲.mp3").toPath(), new byte[]{1});   // downloaded before
        LiveActivity anchor = anchorLive();
        anchorMenu(anchor, "播放音乐");
        waitFor(() -> showing("午后时光"));
        assertTrue(showing("下载"));   // the other track is not downloaded
        settle();
        tapRow("清晨序曲", "播放");
        // Playing shows the music mark, and the play state and the path of the downloaded file are
        // stored.
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.id_iv_music_identification_lv).getVisibility());
        assertEquals("play", SharedPreferencesUtil.getLiveAudioStatus(anchor));
        assertTrue(SharedPreferencesUtil.getLiveAudioUrl(anchor).endsWith("清晨序曲.mp3"));
    }

    @Test
    public void theAssistantsNextTrackWithNoneDownloadedPlaysNothing() {
        // A third uid, neither the anchor nor the viewer.
        as("10003");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        new LiveAssistantAudioMixingDialog(host, "[]", 50).builder().show();   // as the anchor's answer opens it
        waitFor(() -> showing("午后时光"));
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_music_next_amm).performClick();
        // With no downloaded track, next stores an empty title.
        assertEquals("", SharedPreferencesUtil.getLiveAudioTitle(host));
    }

    /** Opens an entry of the anchor's "more" menu. */
    private static void anchorMenu(LiveActivity anchor, String entry) {
        settle();
        // Each time the menu opens, the double-tap guard is waited out first.
        anchor.findViewById(R.id.id_iv_live_more_menu_lr).performClick();
        tap(entry);
    }

    @Test
    public void theAdminListStopsLoadingWhenTheNetworkGoes() {
        LiveActivity anchor = anchorLive();
        BackendServer.stop();   // the network goes
        anchorMenu(anchor, "管理员");
        Dialog admins = ShadowDialog.getLatestDialog();
        // When the request fails, the loading view goes and the empty view shows.
        waitFor(() -> admins.findViewById(R.id.id_skv_loading_al).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, admins.findViewById(R.id.id_tv_no_data_al).getVisibility());
    }

    @Test
    public void theAnchorPlaysAVideoInTheRoomAndStopsIt() {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(BackendServer.BASE + "/static/live/video/1-h.mp4", new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");   // a 30 s video
        LiveActivity anchor = anchorLive();
        anchorMenu(anchor, "播放视频");
        waitFor(() -> showing("范文朗读"));
        tapRow("范文朗读", "播放");
        pass(2);
        // The stop bar shows, and 30000 ms reads as "/00:30".
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.id_ll_video_stop_view_lv).getVisibility());
        assertEquals("/00:30", text(anchor, R.id.id_tv_video_duration_lv));

        anchorMenu(anchor, "播放视频");   // the list marks the video that plays
        waitFor(() -> showing("范文朗读"));
        tapRow("范文朗读", "关闭");
        assertEquals(View.GONE, anchor.findViewById(R.id.id_ll_video_stop_view_lv).getVisibility());
    }

    @Test
    public void theAnchorGrantsACouponAndAViewerTakesIt() {
        LiveActivity anchor = anchorLive();
        viewerIn();
        as(ANCHOR);
        settle();
        anchor.findViewById(R.id.id_ll_coupon_lr).performClick();
        waitFor(() -> showing("全场通用"));
        settle();
        tapRow("全场通用", "发放");
        // The toast confirms the grant at once.
        assertEquals("发放成功", ShadowToast.getTextOfLatestToast());

        as(VIEWER);
        waitFor(() -> showing("现在领取"));
        settle();
        tap("现在领取");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The viewer's first coupon for live 301 is 801.
        JSONObject taken = backend(VIEWER, "GET", "/api/api/goods_live_info/coupon/user/301").optJSONArray("data").optJSONObject(0);
        assertEquals("801", taken.optString("id"));
        assertEquals(2, taken.optInt("sort"));   // received
    }

    @Test
    public void theAnchorShowsPptPages() {
        LiveActivity anchor = anchorLive();
        anchorMenu(anchor, "播放PPT");
        waitFor(() -> showing("写作答疑课件"));
        settle();
        tapRow("写作答疑课件", "播放");
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.id_fl_live_look_ppt).getVisibility());
        // Right after the deck opens, the current page reads "1" and the count "3".
        assertEquals("1/3", text(anchor, R.id.id_tv_ppt_current_page) + text(anchor, R.id.id_tv_ppt_page_count));
        settle();
        anchor.findViewById(R.id.id_iv_live_next).performClick();
        assertEquals("2", text(anchor, R.id.id_tv_ppt_current_page));
        settle();
        anchor.findViewById(R.id.id_iv_live_last).performClick();
        settle();
        // A second step back from page 1 stays on page 1 and shows the first-page toast.
        anchor.findViewById(R.id.id_iv_live_last).performClick();
        assertEquals("1", text(anchor, R.id.id_tv_ppt_current_page));
        assertEquals("已经是第一张了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerRewardsTheAnchorFromTheWallet() {
        LiveActivity anchor = anchorLive();
        LiveActivity viewer = viewerIn();
        BackendServer.fund(VIEWER, "5.00");
        settle();
        viewer.findViewById(R.id.id_ll_reward_lr).performClick();
        // Picks the ￥1 amount.
        tap("￥1");
        settle();
        tap("打赏");
        // The anchor's room shows the reward, and 1.00 has moved out of the viewer's 5.00 into the
        // anchor's wallet.
        waitFor(() -> "打赏红包1元".equals(text(anchor, R.id.id_tv_reward_money_lr)));
        assertEquals("4.00", wallet(VIEWER));
        assertEquals("1.00", wallet(ANCHOR));
    }

    @Test
    public void aViewerUnfollowsOnTheAnchorsPageAndFollowsAgainInTheRoom() {
        anchorLive();
        LiveActivity viewer = viewerIn();
        View follow = viewer.findViewById(R.id.id_tv_follow_anchor);
        assertEquals(View.GONE, follow.getVisibility());   // 10001 follows 李老师 already
        viewer.findViewById(R.id.id_ll_live_name_board).performClick();
        AnchorHomePageActivity home = follow(viewer, AnchorHomePageActivity.class);
        waitFor(() -> "已关注".equals(text(home, R.id.id_tv_follow_ahp)));
        // Unfollowing on the anchor's page makes the room's follow button show, and the backend
        // records is_follow 0.
        home.findViewById(R.id.id_tv_follow_ahp).performClick();
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals(0, backend(VIEWER, "GET", "/api/api/live/anchor/home/" + ANCHOR).optJSONObject("data").optInt("is_follow"));

        // Back in the room, following there hides the button again, and the backend records
        // is_follow 1.
        home.finish();
        settle();
        follow.performClick();
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals(1, backend(VIEWER, "GET", "/api/api/live/anchor/home/" + ANCHOR).optJSONObject("data").optInt("is_follow"));
    }

    @Test
    public void aViewerSharesTheLiveAsALinkOrAPoster() {
        anchorLive();
        LiveActivity viewer = viewerIn();
        settle();
        viewer.findViewById(R.id.id_iv_share_lr).performClick();
        // The share panel opens inside the room.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_ll_share_dialog_lr).getVisibility());
        settle();
        viewer.findViewById(R.id.id_ll_link_dialog_lr).performClick();
        // The link entry opens a dialog that holds a WeChat share view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_weixin_sd) != null);

        settle();
        viewer.findViewById(R.id.id_iv_share_lr).performClick();
        settle();
        viewer.findViewById(R.id.id_ll_poster_dialog_lr).performClick();
        LivePosterListActivity posters = follow(viewer, LivePosterListActivity.class);
        // The poster list receives the live id and the viewer's uid as the sharer.
        assertEquals("301", posters.getIntent().getStringExtra("live_id"));
        assertEquals(VIEWER, posters.getIntent().getStringExtra("share_uid"));
    }

    @Test
    public void theAnchorEndsTheLiveAndBothSidesGoToItsEnd() {
        LiveActivity anchor = anchorLive();
        viewerIn();
        as(ANCHOR);
        settle();
        // Pressing back on the anchor's room asks whether to end the live, and 确定 confirms it.
        anchor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap("确定");
        // the viewer hears of it over the room's channel; each side opens the end screen (is_anchor 1 and 0), in either order
        List<Integer> ends = new ArrayList<>();
        waitFor(() -> {
            // Each poll takes one started intent off the queue; it keeps the intent's is_anchor
            // only if the intent opens LiveEndActivity, and reads -1 when the extra is missing.
            Intent next = shadowOf(anchor).getNextStartedActivity();
            if (next != null && LiveEndActivity.class.getName().equals(next.getComponent().getClassName()))
                ends.add(next.getIntExtra("is_anchor", -1));
            return ends.size() == 2;
        });
        assertTrue(ends.contains(0) && ends.contains(1));
        // After the live ends, the backend reports status "2" for live 301.
        assertEquals("2", backend(ANCHOR, "GET", "/api/api/goods_live/301").optJSONObject("data").optString("status"));
    }
}
