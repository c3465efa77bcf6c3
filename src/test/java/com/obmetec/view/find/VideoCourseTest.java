/*
 * Exercises video courses and columns reached from the home tab under Robolectric, with a tall
 * screen qualifier so long lists lay out more rows. Before each test, the shadow network reports
 * connected Wi-Fi, every media source reports a fixed duration, and each new MediaPlayer's shadow
 * is collected so tests can drive the newest stream. The helpers chain together. home waits for
 * the column section. column taps a row and waits for its list. openVideo expands the first
 * chapter if needed and builds the detail screen from the started intent. play feeds a surface and
 * a rendering-start event until the player is playing. Some tests query the backend over HTTP with
 * OkHttp, or through BackendServer, to check saved progress, orders and balance.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.https.RequestPath;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.video.jzvd.ColumnVideoStd;
import com.obmetec.util.view.channelutils.LoopViewPager;
import com.obmetec.view.login.OneKeyLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Video courses and columns from the home tab: a teacher's column, playing, the trial, progress, comments, episodes. */
@Config(qualifiers = "w400dp-h3000dp")
public class VideoCourseTest extends AppTest {

    /**
     * Shadows of the MediaPlayers created in this test, in creation order; play() takes the last
     * one as the stream it has just prepared. JUnit builds a new test instance for each test, so
     * the list starts empty every time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The phone is on Wi-Fi (videos start by themselves) and every stream is a ten-minute clip. */
    @Before
    public void wifiAndMedia() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // TYPE_WIFI with a connected state makes the app's network check see Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // MediaInfo(600_000, 0) gives every source a duration of 600000 ms and no preparation
        // delay, so prepare finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Records each player's shadow as soon as the player is constructed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * Unlike the AppTest version, returns only after the column section's heading has appeared; no
     * user id is stored here.
     */
    public static MainActivity home(String token) {
        MainActivity main = AppTest.home(token);
        waitFor(() -> withText(main.getWindow().getDecorView(), "名师专栏") != null);
        return main;
    }

    /** Taps the list row (of a RecyclerView or list) that shows this text. */
    private static void tapRow(View root, String text) {
        View v = withText(root, text);
        // The text doubles as the assertion message, so a missing row names itself.
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // Group headers of an ExpandableListView have no click listener of their own; expanding
        // one needs performItemClick with its flat position.
        if (!v.hasOnClickListeners() && v.getParent() instanceof ExpandableListView) {   // a chapter opens or closes
            ExpandableListView list = (ExpandableListView) v.getParent();
            // Flat position is the first visible position plus the child index; for example, 0 + 2
            // gives position 2.
            int position = list.getFirstVisiblePosition() + list.indexOfChild(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        // Runs the navigation or expand work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PersonalHomeActivity column(MainActivity main, String title) {
        tapRow(main.getWindow().getDecorView(), title);
        PersonalHomeActivity column = follow(main, PersonalHomeActivity.class);
        // A column with chapters fills the expandable list and a column without them fills the
        // RecyclerView, so either one counts as loaded.
        waitFor(() -> ((ViewGroup) column.findViewById(R.id.id_elv_column_ph)).getChildCount() > 0
                || ((ViewGroup) column.findViewById(R.id.id_rv_column_ph)).getChildCount() > 0);
        return column;
    }

    /** From the home tab: the column of 李老师, its first chapter, the first video. */
    private static XLZVideoDetailActivity firstVideo(String token) {
        return openVideo(column(home(token), "零基础学写作")).get();
    }

    private static ActivityController<XLZVideoDetailActivity> openVideo(PersonalHomeActivity column) {
        View root = column.getWindow().getDecorView();
        // On a later call the chapter is still open and the video title is visible; tapping the
        // header again would collapse it, so the tap is made only when the title is missing.
        if (withText(root, "写作入门：从一句话开始") == null) tapRow(root, "第一章 动笔");
        tapRow(root, "写作入门：从一句话开始");
        // getNextStartedActivity consumes the intent, so this assertion and the build below both
        // use this one intent.
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(XLZVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // Built as a controller rather than through follow, so a test can pause, stop and destroy
        // it later.
        ActivityController<XLZVideoDetailActivity> video = Robolectric.buildActivity(XLZVideoDetailActivity.class, next).setup();
        // A data source on the player means the detail request has returned and the video URL is
        // set.
        waitFor(() -> player(video.get()).jzDataSource != null);
        return video;
    }

    private static ColumnVideoStd player(XLZVideoDetailActivity video) {
        return video.findViewById(R.id.id_js_video_vd);
    }

    /** The screen gets its surface, the stream is prepared and shows its first frame: the player plays. */
    private ColumnVideoStd play(XLZVideoDetailActivity video) {
        ColumnVideoStd player = player(video);
        int before = players.size();
        // Hands the player a 640×360 surface; the test then expects the player to prepare and
        // create a new MediaPlayer.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        // Requires both the prepared state and a newly created player, so an older stream is never
        // picked by mistake.
        waitFor(() -> player.state == ColumnVideoStd.STATE_PREPARED && players.size() > before);
        ShadowMediaPlayer stream = players.get(players.size() - 1);
        waitFor(() -> stream.getState() == ShadowMediaPlayer.State.STARTED);     // the player works on its own thread
        // Reports the first rendered frame, which the test expects to move the player into the
        // playing state.
        stream.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        waitFor(() -> player.state == ColumnVideoStd.STATE_PLAYING);
        return player;
    }

    private static void sleep(long millis) {
        try {
            // Real waiting for work that runs on other threads and does not advance with the
            // looper clock.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void watch(Duration d) {
        // Advances the main looper's clock by the duration and runs every task that falls due, so
        // minutes of playback pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** A GET to the backend as the app sends it, answered in the app's envelope. */
    private static JSONObject backend(String path, String token) {
        // Sends the raw token as Authorization and mechanism id 5384, the same headers the app
        // uses.
        Request request = new Request.Builder().url(RequestPath.SERVER_PATH_I + path).header("Authorization", token).header("X-Mechanism-Id", "5384").build();
        // try-with-resources closes the response; an I/O or JSON failure becomes an AssertionError
        // so the test fails at this point.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Where the backend has this user in a video, in seconds (the app reads it back as playback_progress). */
    private static int savedSeconds(String token, String videoId) {
        // Reads data.video_progress, which optInt turns into 0 when it is absent.
        return backend("/api/api/teacher/activity/video/play/time?video_id=" + videoId, token).optJSONObject("data").optInt("video_progress");
    }

    @Test
    public void boughtVideoResumesAtTheSavedPoint() {
        // The column is kept so the same video can be opened a second time from it.
        PersonalHomeActivity column = column(home("test-token-10001"), "零基础学写作");
        ActivityController<XLZVideoDetailActivity> video = openVideo(column);
        ColumnVideoStd player = play(video.get());
        watch(Duration.ofSeconds(1));                       // a second after the start it seeks to where this user left it last time
        // Position in ms divided by 1000: the test expects the seek to land at 100 s.
        waitFor(() -> player.getCurrentPositionWhenPlaying() / 1000 == 100);
        // Sixty more seconds of playback puts the position at 160 s.
        watch(Duration.ofSeconds(60));
        long end = System.currentTimeMillis() + 15_000;     // the player reports where it is every ten seconds
        // Polls the backend until it holds 100 + 60 = 160 s; each round drains the looper and
        // sleeps 300 ms, and the loop gives up after 15 s of real time.
        while (savedSeconds("test-token-10001", "201") != 160) {
            assertTrue("no progress saved", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(300);
        }
        video.get().onBackPressed();
        // Tearing the screen down fully lets the reopened video start with a fresh player.
        video.pause().stop().destroy();

        ColumnVideoStd again = play(openVideo(column).get());
        watch(Duration.ofSeconds(1));
        // The second opening must resume at the newly saved 160 s, not the earlier 100 s.
        waitFor(() -> again.getCurrentPositionWhenPlaying() / 1000 == 160);
    }

    @Test
    public void videoNotBoughtStopsAtItsTrialLimit() {
        // User 10002 has not bought the video, so the single-episode price label is shown.
        XLZVideoDetailActivity video = firstVideo("test-token-10002");
        assertEquals("¥19.90买单集", text(video, R.id.id_tv_video_buy_or_not));
        ColumnVideoStd player = play(video);
        // Eighty-five seconds in, the trial must still be playing and the pay tip hidden.
        watch(Duration.ofSeconds(85));
        sleep(1200);                                        // the trial is checked every second
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColumnVideoStd.STATE_PLAYING, player.state);
        assertEquals(View.GONE, video.mVideoPayTips.getVisibility());
        // Six more seconds (91 s in total) passes the trial limit, so the tip appears and the
        // player pauses.
        watch(Duration.ofSeconds(6));
        waitFor(() -> video.mVideoPayTips.getVisibility() == View.VISIBLE);
        assertEquals(ColumnVideoStd.STATE_PAUSE, player.state);
    }

    @Test
    public void postedCommentShowsUnderTheVideo() {
        XLZVideoDetailActivity video = firstVideo("test-token-10001");
        // Opens the input area before the text is set and released.
        video.findViewById(R.id.id_fl_show_edit_text).performClick();
        ((EditText) video.findViewById(R.id.id_et_reply_comment)).setText("第一句话写好了");
        video.findViewById(R.id.id_tv_release_vd).performClick();
        // The posted text must show in the review list under the video.
        waitFor(() -> withText(video.findViewById(R.id.id_nlv_video_review), "第一句话写好了") != null);
    }

    @Test
    public void pickedEpisodePlaysItsOwnStream() {
        XLZVideoDetailActivity video = firstVideo("test-token-10002");
        ColumnVideoStd player = play(video);
        // The episode button on the player opens a dialog that lists the episodes.
        player.findViewById(R.id.id_tv_video_anthology).performClick();
        Dialog episodes = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(episodes.getWindow().getDecorView(), "写作素材积累") != null);
        tapRow(episodes.getWindow().getDecorView(), "写作素材积累");
        // Picking the episode switches the player's source to the stream for video 202, and the
        // screen's video id follows.
        waitFor(() -> player.jzDataSource.getCurrentUrl().toString().endsWith("/static/video/202.mp4"));
        assertEquals("202", video.mVideoId);
        // Plays again so a new MediaPlayer is created for the switched source.
        play(video);
        // The newest player's data source must equal the player's current URL, proving the new
        // stream was really loaded.
        assertEquals(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()), players.get(players.size() - 1).getDataSource());
        assertEquals("写作素材积累", player.titleTextView.getText().toString());
    }

    @Test
    public void teachersColumnListsItsChaptersAndOpensAVideo() {
        PersonalHomeActivity column = column(home("test-token-10002"), "零基础学写作");
        View root = column.getWindow().getDecorView();
        // The second chapter's header is visible before anything is expanded.
        assertNotNull(withText(root, "第二章 积累"));
        tapRow(root, "第一章 动笔");
        assertNotNull(withText(root, "可试看"));            // 19.90, not bought, with a trial
        tapRow(root, "写作入门：从一句话开始");
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(XLZVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The video id travels to the detail screen as the video_id extra.
        assertEquals("201", next.getStringExtra("video_id"));
    }

    @Test
    public void columnWithoutChaptersListsItsVideos() {
        PersonalHomeActivity column = column(home("test-token-10002"), "高效学习方法论");
        // A column without chapters shows its videos in the flat RecyclerView.
        assertEquals(View.VISIBLE, column.findViewById(R.id.id_rv_column_ph).getVisibility());
        tapRow(column.getWindow().getDecorView(), "时间管理精讲");
        assertEquals("203", shadowOf(column).getNextStartedActivity().getStringExtra("video_id"));
    }

    /** The pay screen of two copies of 零基础学写作 as gifts (赠好友, +1, 下一页, 继续付款), once its agreement has come. */
    private static PersonalPayActivity giftTwoCopies() {
        PersonalHomeActivity column = column(home("test-token-10001"), "零基础学写作");
        column.findViewById(R.id.id_tv_give_ph).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        // The dialog shows the price of one copy, 99.00.
        assertEquals("￥99.00", ((TextView) gift.findViewById(R.id.id_tv_course_price_coupon)).getText().toString());
        // The plus button raises the count from one to two copies.
        gift.findViewById(R.id.id_iv_give_course_plus).performClick();
        gift.findViewById(R.id.id_tv_next_page_course).performClick();
        // Continuing past the confirmation popup opens the pay screen.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.id_tv_continue_payment).performClick();
        PersonalPayActivity pay = follow(column, PersonalPayActivity.class);
        // The pay screen receives the order type and the count of two as string extras.
        assertEquals("2", pay.getIntent().getStringExtra("order_type"));
        assertEquals("2", pay.getIntent().getStringExtra("buy_num"));
        waitFor(() -> pay.findViewById(R.id.id_ll_appoint_treaty).getVisibility() == View.VISIBLE);   // the agreement has come
        return pay;
    }

    @Test
    public void giftOfAColumnStaysUnpaidWithoutWeChat() {
        PersonalPayActivity pay = giftTwoCopies();
        // Paying before the agreement is ticked must be refused with a toast.
        pay.findViewById(R.id.id_btn_pay).performClick();
        assertEquals("请先勾选签订协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        pay.findViewById(R.id.id_btn_pay).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment starts no other screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(422, backend("/api/api/lanmu_info/1", "test-token-10001").optInt("code"));   // the gift is not paid
        List<JsonObject> orders = BackendServer.orders("10001");
        // The newest order of user 10001 is taken to be the last one in the list.
        assertEquals("198.00", orders.get(orders.size() - 1).get("pay_price").getAsString());   // the order charges both copies, as the screen shows
    }

    @Test
    public void twoGiftedCopiesCostTwiceThePriceAndTheBalanceMustCoverThem() {
        // Funds a balance of 150.00, below the 198.00 that two copies cost.
        BackendServer.fund("10001", "150.00");
        // Counts existing orders so the test can show that the refused payment adds none.
        int orders = BackendServer.orders("10001").size();
        PersonalPayActivity pay = giftTwoCopies();
        assertEquals("￥198.00", text(pay, R.id.id_tv_price_pay));        // 2 × 99.00, what the order charges
        waitFor(() -> "剩余: ￥150.00".equals(text(pay, R.id.id_tv_money_pay)));
        // Chooses balance payment before ticking the agreement and paying.
        tap(pay, "余额支付");
        ((CheckBox) pay.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        pay.findViewById(R.id.id_btn_pay).performClick();
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, BackendServer.orders("10001").size());      // no order was made
    }

    @Test
    public void upgradeLinkInAnArticleOpensTheMemberUpgrade() {
        MainActivity main = home("test-token-10002");
        withText(main.getWindow().getDecorView(), "暑期写作班开始报名").performClick();
        HeadLinesListActivity news = follow(main, HeadLinesListActivity.class);
        waitFor(() -> withText(news.getWindow().getDecorView(), "暑期写作班开始报名") != null);
        tapRow(news.getWindow().getDecorView(), "暑期写作班开始报名");
        HeadLinesDetailsActivity article = follow(news, HeadLinesDetailsActivity.class);
        WebView page = article.findViewById(R.id.id_wb_banner);
        // An upgrade link inside the article opens the member upgrade screen instead of loading in
        // the WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SharedPreferencesUtil.getMechanismDomainName(article) + "/group/upgrade?group_id=5384");
        MechanismUpgradeActivity upgrade = follow(article, MechanismUpgradeActivity.class);
        waitFor(() -> "￥299.00".equals(text(upgrade, R.id.id_tv_price_mu)));
        // The purchase button shows the label for a user who is not yet a member.
        assertEquals("立即开通", text(upgrade, R.id.id_tv_un_purchased_vip_mu));
    }

    @Test
    public void bannerOpensAVideoWhoseBuyButtonsAskAGuestToLogIn() {
        MainActivity main = home("");
        LoopViewPager banner = main.findViewById(R.id.id_lvp_discover_banner);
        banner.setCurrentItem(banner.getCurrentItem() + 1);                  // the second banner: video 201
        banner.findViewById(R.id.riv_subscribes_pic).performClick();
        XLZVideoDetailActivity video = follow(main, XLZVideoDetailActivity.class);
        // The column price arrives with the video details, so it is polled; the episode price and
        // episode count are checked next.
        waitFor(() -> "¥99.00买专栏".equals(text(video, R.id.id_tv_column_buy_or_not)));
        assertEquals("¥19.90买单集", text(video, R.id.id_tv_video_buy_or_not));
        waitFor(() -> "(共2集)".equals(text(video, R.id.id_tv_update_video_num)));
        video.findViewById(R.id.id_tv_column_buy_or_not).performClick();
        // A guest pressing a buy button is sent to the login screen.
        follow(video, OneKeyLoginActivity.class);
    }

    @Test
    public void freeVideoFromTheHomeOpensItsPage() {
        MainActivity main = home("");
        // A guest can open a free video straight from the home list.
        tapRow(main.getWindow().getDecorView(), "时间管理精讲");
        MechanismFreeVideoDetailsActivity video = follow(main, MechanismFreeVideoDetailsActivity.class);
        waitFor(() -> "时间管理精讲".equals(text(video, R.id.id_tv_title_mfvd)));
    }

    @Test
    public void welfareColumnShowsItIsNotYetOpened() {
        MainActivity main = home("test-token-10002");
        tapRow(main.getWindow().getDecorView(), "会员");
        ColumnGiftPackageActivity vip = follow(main, ColumnGiftPackageActivity.class);
        waitFor(() -> "栏目包会员".equals(text(vip, R.id.id_tv_column_gift)));
        // The membership is not yet active, so the already-active label is hidden and the activate
        // button shows.
        assertEquals(View.GONE, vip.findViewById(R.id.id_tv_already_vip).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.id_tv_activate_now).getVisibility());
    }

    @Test
    public void anExpiredMemberIsOfferedTheRenewal() {
        // Inserts an old paid vip order for user 10002, so the membership reads as expired.
        BackendServer.insert("orders", "{\"uid\": \"10002\", \"product_type\": \"vip\", \"product_id\": \"5384\", \"status\": \"1\", \"paid_at\": \"2020-01-01 10:00:00\"}");
        MainActivity main = home("test-token-10002");
        tapRow(main.getWindow().getDecorView(), "会员");
        ColumnGiftPackageActivity vip = follow(main, ColumnGiftPackageActivity.class);
        waitFor(() -> "价值￥399.00 福利已到期".equals(text(vip, R.id.id_tv_column_value)));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.id_tv_immediate_renewal).getVisibility());   // is_cost_price "0": no original-price activation
        assertEquals(View.GONE, vip.findViewById(R.id.id_tv_cost_activate).getVisibility());
    }

    @Test
    public void svipFromTheHomeMenuShowsItsOffer() {
        MainActivity main = home("test-token-10002");
        tapRow(main.getWindow().getDecorView(), "超级会员");
        MechanismSVIPActivity svip = follow(main, MechanismSVIPActivity.class);
        waitFor(() -> "超级会员".equals(text(svip, R.id.id_tv_alias_svip)));
        // The offer shows its price once the title has loaded.
        assertEquals("￥499.00", text(svip, R.id.id_tv_price_svip));
    }

    @Test
    public void knowledgeBaseFoundBySearchOpensItsPage() {
        MainActivity main = home("test-token-10002");
        main.findViewById(R.id.id_rl_global_search).performClick();
        GlobalSearchActivity search = follow(main, GlobalSearchActivity.class);
        ((EditText) search.findViewById(R.id.id_et_input_produce)).setText("素材");
        search.findViewById(R.id.id_tv_search_text).performClick();
        waitFor(() -> withText(search.getWindow().getDecorView(), "写作素材库") != null);
        tapRow(search.getWindow().getDecorView(), "写作素材库");
        MechanismDataBaseDetailsActivity data = follow(search, MechanismDataBaseDetailsActivity.class);
        waitFor(() -> "写作素材库".equals(text(data, R.id.id_tv_title_mdbd)));
        // The user has not bought this knowledge base, so the purchase label is shown.
        assertEquals("立即购买", text(data, R.id.id_tv_buy_mdbd));
    }
}
