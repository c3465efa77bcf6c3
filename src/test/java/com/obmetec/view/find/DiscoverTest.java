/*
 * Robolectric UI tests that drive the discover tab of MainActivity and check which screen each tap
 * starts. `home` opens the activity through `AppTest.home` and waits until the feed list has rows.
 * `rowAt` forces a layout so a row's view holder exists, and `item` and `rowOfType` use it to find
 * feed rows by shown text or by view type. `opens` taps a view and passes the expected screen
 * class to `follow`. Every helper reads the feed by `R.id.id_rv_mhp`, so they only work after
 * `home` has returned.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.channelutils.LoopViewPager;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.DynamicComment;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.RecommendAnchorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The discover tab (home feed, banners, menus, search) and the jobs it leads to. */
public class DiscoverTest extends AppTest {

    /**
     * Waits until the feed adapter is set and non-empty, so later helpers can index rows without
     * running ahead of the data load.
     */
    public static MainActivity home(String token) {
        MainActivity main = AppTest.home(token);
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Scrolls the list to a position and lays it out, as a user's scroll would, and returns that row. */
    static View rowAt(RecyclerView list, int position) {
        // `scrollToPosition` only asks for a new layout. The explicit measure and layout at a
        // fixed 1080x1920 exact size make the list bind the row now. Without them
        // `findViewHolderForAdapterPosition` can return null and reading `itemView` would throw.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first item of a list that shows this text, scrolled to. */
    static View item(RecyclerView list, String text) {
        // Scans from position 0, laying out each row in turn. The first row with a descendant
        // showing the text wins, so a repeated title always resolves to its earliest row. If no
        // row matches, the AssertionError names the missing text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = rowAt(list, i);
            if (withText(item, text) != null) return item;
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static View row(MainActivity main, String text) {
        return item(main.findViewById(R.id.id_rv_mhp), text);
    }

    /** The n-th feed row of a view type (2: advert, 3: headlines). */
    static View rowOfType(MainActivity main, int type, int n) {
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        // `n` counts matching rows down to zero. For example, with type 2 and n = 1, the first
        // advert row sees 1 and decrements it, and the second advert row sees 0 and is returned.
        // Rows of other types never touch `n`.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++)
            if (feed.getAdapter().getItemViewType(i) == type && n-- == 0) return rowAt(feed, i);
        throw new AssertionError("no row of type " + type);
    }

    private static void opens(Activity from, View tap, Class<? extends Activity> screen) {
        // Checked before the click, so a view id missing from the row fails as an assertion
        // instead of a NullPointerException.
        assertNotNull(tap);
        tap.performClick();
        follow(from, screen);
    }

    private static View firstItem(View row, int listId) {
        // The nested list sits inside a feed row that `rowAt` has already laid out. Calling
        // `rowAt` again lays out the nested list so its first item is bound.
        RecyclerView list = row.findViewById(listId);
        return rowAt(list, 0);
    }

    @Test
    public void eachHomeRowAndItsAllOpenTheirScreens() {
        MainActivity main = home("test-token-10001");
        // Each entry holds the row title, the screen its first item opens, and the screen its
        // "all" link opens.
        Object[][] rows = {
                {"打卡任务", TaskClockActivity.class, AllTaskActivity.class},
                {"超值套餐", SetMealDetailActivity.class, SetMealListActivity.class},
                {"精选好物", ShoppingMallDetailsActivity.class, ShoppingHomeActivity.class},
                {"名师约见", AppointmentDetailsActivity.class, AllAppointmentListActivity.class},
        };
        for (Object[] r : rows) {
            View row = row(main, (String) r[0]);
            opens(main, firstItem(row, R.id.id_rv_home_page_mhp), (Class<? extends Activity>) r[1]);
            opens(main, row.findViewById(R.id.id_tv_home_page_all), (Class<? extends Activity>) r[2]);
        }
        // The anchor row uses its own list and "more" ids, so it is checked outside the loop.
        View anchors = row(main, "推荐主播");
        opens(main, firstItem(anchors, R.id.id_rv_anchor_mhp), AnchorHomePageActivity.class);
        opens(main, anchors.findViewById(R.id.id_tv_anchor_more), RecommendAnchorActivity.class);
        View dynamics = row(main, "机构动态");
        opens(main, firstItem(dynamics, R.id.id_rv_home_page_mhp), DynamicAllCommentActivity.class);
        opens(main, dynamics.findViewById(R.id.id_tv_home_page_all), MechanismDynamicActivity.class);
        // Index i is matched to the i-th advert row (view type 2) in feed order, so this array
        // order must follow the feed order.
        Class<?>[] adverts = {MechanismSVIPActivity.class, MechanismPromotionalActivity.class, EventsHomeDetailsActivity.class, ColumnGiftPackageActivity.class};
        for (int i = 0; i < adverts.length; i++)
            opens(main, rowOfType(main, 2, i).findViewById(R.id.id_iv_opening_home_page), (Class<? extends Activity>) adverts[i]);
    }

    @Test
    public void theAgentAdvertOpensThePromotionPageOfTheInstitutionsStyle() {
        // Stored before `home` builds the activity, so the feed loads for this institution id.
        SharedPreferencesUtil.setMechanismId(RuntimeEnvironment.getApplication(), "5385");
        MainActivity main = home("test-token-10001");
        // The advert's target screen follows the stored agent page style. Tapping before that
        // value arrives could start a different screen.
        waitFor(() -> "3".equals(SharedPreferencesUtil.getAgentPageStyle(main)));
        opens(main, rowOfType(main, 2, 0).findViewById(R.id.id_iv_opening_home_page), MechanismPromotionalEdition3Activity.class);
    }

    @Test
    public void aBannerLinkAndTheMenuEntriesOpenTheirPages() {
        MainActivity main = home("test-token-10001");
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        LoopViewPager banners = rowAt(feed, 0).findViewById(R.id.id_lvp_discover_banner);
        // Moves two pages past the current one without animation. The test then taps the pager's
        // first child view.
        banners.setCurrentItem(banners.getCurrentItem() + 2, false);   // the third banner: a web link
        banners.getChildAt(0).findViewById(R.id.riv_subscribes_pic).performClick();
        // Peeks the intent without removing it, so its `bannerUrl` extra can still be checked
        // after `follow` runs.
        Intent page = shadowOf(main).peekNextStartedActivity();
        follow(main, BannerDetailsActivity.class);
        assertEquals(BackendServer.BASE + "/h5/page/summer-camp", page.getStringExtra("bannerUrl"));

        menu(main, "关于我们");
        page = shadowOf(main).peekNextStartedActivity();
        follow(main, CustomSinglePageActivity.class);
        // Only the prefix up to the trailing `&` is asserted. Anything the app appends after it is
        // not checked.
        assertTrue(page.getStringExtra("bannerUrl").startsWith(BackendServer.BASE + "/h5/single/index?app_type=android&single_id=1&group_id=5384&"));
        menu(main, "学员调查");
        assertEquals("2", shadowOf(main).peekNextStartedActivity().getStringExtra("form_id"));
        follow(main, UniversalFormActivity.class);
        menu(main, "全部");
        MechanismAllApplicationActivity all = follow(main, MechanismAllApplicationActivity.class);
        RecyclerView apps = all.findViewById(R.id.id_rv_all_application);
        waitFor(() -> apps.getAdapter() != null);
        // The last row of the all-applications list must show the given entry name.
        assertNotNull(withText(rowAt(apps, apps.getAdapter().getItemCount() - 1), "练习本"));
    }

    /** Taps the home menu entry with this name. */
    private static void menu(MainActivity main, String name) {
        // Row 1 of the feed holds the menu grid. `item` lays out that nested list row by row until
        // an entry shows the name, then that entry is clicked.
        item(rowAt(main.findViewById(R.id.id_rv_mhp), 1).findViewById(R.id.id_rv_mechanism_menu_top), name).performClick();
    }

    @Test
    public void searchShowsMoreForATypeWithOverFiveHitsAndNothingForAnUnknownWord() {
        // An empty token. The search entry and its results are reached without the test user's
        // token.
        MainActivity main = home("");
        main.findViewById(R.id.id_rl_global_search).performClick();
        GlobalSearchActivity search = follow(main, GlobalSearchActivity.class);
        ViewGroup results = search.findViewById(R.id.id_ll_search_result);
        ((EditText) search.findViewById(R.id.id_et_input_produce)).setText("时间管理");
        search.findViewById(R.id.id_tv_search_text).performClick();
        waitFor(() -> results.getChildCount() > 0);
        // The parent of the "视频" title is taken as that result section, so the "more" link is
        // looked up only inside it.
        View videos = (View) withText(results, "视频").getParent();
        View more = videos.findViewById(R.id.id_tv_check_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        MoreSearchActivity all = follow(search, MoreSearchActivity.class);
        RefreshRecyclerView list = all.findViewById(R.id.id_rrv_search_ms);
        // Waits for six loaded entries, one more than the five the section shows inline, which is
        // why "more" was visible.
        waitFor(() -> ((RecyclerAdapter<?>) list.mRecyclerView.getAdapter()).getData().size() == 6);

        ((EditText) search.findViewById(R.id.id_et_input_produce)).setText("量子力学");
        search.findViewById(R.id.id_tv_search_text).performClick();
        waitFor(() -> search.findViewById(R.id.id_fl_search_no_data).getVisibility() == View.VISIBLE);
        // An unknown word shows the no-data view and hides the whole results container.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aDynamicsCommentIsPostedAndShown() {
        MainActivity main = home("test-token-10001");
        View dynamics = row(main, "机构动态");
        // The first item of the dynamics row opens its comment screen.
        firstItem(dynamics, R.id.id_rv_home_page_mhp).performClick();
        DynamicAllCommentActivity comments = follow(main, DynamicAllCommentActivity.class);
        assertNotNull(withText(comments.getWindow().getDecorView(), "读书会第12期圆满结束，感谢大家！"));
        ListView list = comments.findViewById(R.id.id_lv_comment_dac);
        // The dynamic starts with one comment, so sending adds exactly one more.
        waitFor(() -> list.getAdapter().getCount() == 1);
        ((EditText) comments.findViewById(R.id.id_et_comment_dac)).setText("下一期什么时候？");
        comments.findViewById(R.id.id_tv_send_dac).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The posted comment is read back at adapter index 0, so the list puts the newest comment
        // first.
        assertEquals("下一期什么时候？", ((DynamicComment) list.getAdapter().getItem(0)).getComment_content());
    }
}
