/*
 * Drives the home shell's classify, messages and personal tabs, and the headline detail page,
 * under Robolectric, checking what each screen shows and which activity it starts. Each test
 * starts from home(token), which first stores a user id cut from the token, so the signed-in user
 * matches the backend account. Tab switches go through the tab bar and then drain the main looper.
 * The headline tests share headline(), which walks from the home feed's marquee to the first
 * headline's detail screen, then calls its WebView client directly with URLs built on the stored
 * site domain.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jpeng.jptabbar.JPTabBar;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.MD5;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.MarqueeView;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the home shell's other tabs: classify, messages, the "me" tab's card; headlines, the signed H5 page, in-page links. */
public class HomeTabsTest extends AppTest {

    /**
     * Stores the user id before delegating to AppTest.home: for "test-token-10001",
     * lastIndexOf('-') finds the final dash, so the id is "10001"; a guest's empty token stores an
     * empty id.
     */
    public static MainActivity home(String token) {
        SharedPreferencesUtil.setUserId(RuntimeEnvironment.getApplication(), token.isEmpty() ? "" : token.substring(token.lastIndexOf('-') + 1));
        return AppTest.home(token);
    }

    /**
     * Selects a tab by index (1 classify, 2 messages, 3 the personal card in these tests) and then
     * runs the work the switch posted.
     */
    private static void tab(MainActivity main, int index) {
        ((JPTabBar) main.findViewById(R.id.id_main_tab_bar)).setSelectTab(index);
        // Without this idle, the new tab's views and requests may not exist yet when the test
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCardShowsMeAndMakesItsPoster() {
        MainActivity main = home("test-token-10001");
        tab(main, 3);
        main.findViewById(R.id.id_riv_avatar_person).performClick();
        // The card opens as a separate activity, reached by following the intent the avatar click
        // started.
        ContactsDetailsActivity card = follow(main, ContactsDetailsActivity.class);
        TextView name = card.findViewById(R.id.id_tv_nick_name_cd);
        // The name comes back from the backend asynchronously, so it is polled rather than
        // asserted once.
        waitFor(() -> "王明".contentEquals(name.getText()));
        assertEquals("我的主页", ((TextView) card.findViewById(R.id.id_tv_title_cd)).getText().toString());
        card.findViewById(R.id.id_tv_share_home_page_cd).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        // A drawable in the dialog's image view shows that the poster image was actually produced,
        // not just that the dialog opened.
        assertNotNull(((ImageView) poster.findViewById(R.id.id_iv_image_cp)).getDrawable());
    }

    @Test
    public void classifyTabListsTheCategoryTeachersAndOpensOne() {
        // A guest session, so the classify tab must work without login.
        MainActivity main = home("");
        tab(main, 1);
        RecyclerView categories = main.findViewById(R.id.id_rv_category_mcf);
        waitFor(() -> categories.getAdapter().getItemCount() == 3);
        DiscoverTest.item(categories, "写作").performClick();
        RecyclerView teachers = main.findViewById(R.id.id_rv_teacher_mcf);
        // The teacher list's adapter may be set only after the category request returns, hence the
        // null check before counting.
        waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 1);
        DiscoverTest.rowAt(teachers, 0).performClick();
        // peek leaves the intent queued, so follow can still open the teacher's page afterwards.
        assertEquals("10002", shadowOf(main).peekNextStartedActivity().getStringExtra("uid"));
        follow(main, PersonalHomeActivity.class);
    }

    @Test
    public void messagesTabShowsNoticesTheUnreadCountAndOrderNews() {
        MainActivity main = home("test-token-10001");
        tab(main, 2);
        RefreshRecyclerView notices = main.findViewById(R.id.id_rrv_messages_mmf);
        waitFor(() -> adapter(notices).getData().size() == 1);
        DiscoverTest.rowAt(notices.mRecyclerView, 0).performClick();
        MechanismMessagesDetailsActivity notice = follow(main, MechanismMessagesDetailsActivity.class);
        TextView title = notice.findViewById(R.id.id_tv_notice_title);
        waitFor(() -> "五一假期课程安排".contentEquals(title.getText()));
        // The unread count lives on the personal tab and is read after the notice was opened; the
        // test expects two unread messages there.
        tab(main, 3);
        TextView unread = main.findViewById(R.id.id_tv_unread_message);
        waitFor(() -> "您有2条未读消息".contentEquals(unread.getText()));
        tab(main, 2);
        main.findViewById(R.id.id_rl_order_news_mmf).performClick();
        MechanismOrderNewsActivity orders = follow(main, MechanismOrderNewsActivity.class);
        waitFor(() -> adapter(orders.findViewById(R.id.id_rrv_messages_mon)).getData().size() == 2);
    }

    @Test
    public void aHeadlinesTipIsOrderedButWeChatCannotPay() {
        HeadLinesDetailsActivity news = headline();
        WebView page = news.findViewById(R.id.id_wb_banner);
        // the tip amounts arrive with the page; a tap before them opens nothing, so the user taps again
        waitFor(() -> {
            // The tip URL is sent again only while no dialog exists, so each poll re-taps until
            // the amounts have loaded and the dialog appears, and then stops.
            if (ShadowDialog.getLatestDialog() == null) shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, domain(news) + "order/reward?group_id=5384");
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View amounts = ShadowDialog.getLatestDialog().findViewById(R.id.id_fl_amount_hlp);
        ((ViewGroup) amounts).getChildAt(0).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inPageLinksOpenTheirScreensAndAFormIsSubmitted() {
        HeadLinesDetailsActivity news = headline();
        WebView page = news.findViewById(R.id.id_wb_banner);
        // A plain page under the site domain stays in the same WebView instead of opening a
        // screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, domain(news) + "page/about");
        assertEquals(domain(news) + "page/about", shadowOf(page).getLastLoadedUrl());
        // A homepage link carries the member id, which becomes the uid extra of the card screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, domain(news) + "page/center/homepage?group_id=5384&id=10002");
        assertEquals("10002", shadowOf(news).peekNextStartedActivity().getStringExtra("uid"));
        follow(news, ContactsDetailsActivity.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, domain(news) + "center/form/index?group_id=5384&form_id=2");
        UniversalFormActivity form = follow(news, UniversalFormActivity.class);
        ViewGroup fields = form.findViewById(R.id.id_ll_fields_uf);
        waitFor(() -> fields.getChildCount() == 4);
        // Submitting with the fields still empty must be refused with the missing-name toast.
        form.findViewById(R.id.id_btn_submit_uf).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(1)).setText("王明");
        form.findViewById(R.id.id_btn_submit_uf).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHiddenPageSignsTheUserIntoTheSite() {
        MainActivity main = home("test-token-10001");
        WebView site = main.findViewById(R.id.id_wb_view_main);
        // MainActivity loads the site page in a WebView on its own, so the test waits for a URL to
        // be recorded.
        waitFor(() -> shadowOf(site).getLastLoadedUrl() != null);
        String url = shadowOf(site).getLastLoadedUrl();
        assertTrue(url.startsWith(domain(main) + "group/detail/5384?group_id=5384&member_id="));
        Map<String, String> params = new TreeMap<>();
        // Splits the query at each '&' and at the first '=' of each pair; values stay as they
        // appear in the URL, without decoding. The TreeMap sorts the keys, so the rebuilt string
        // follows key order.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        // sign is removed because it is not part of the string that is signed.
        String sign = params.remove("sign");
        assertEquals("10001", new String(Base64.decode(params.get("member_id"), Base64.DEFAULT)));
        StringBuilder signed = new StringBuilder();
        // Joins the sorted pairs as key=value separated by '&', with no leading separator.
        params.forEach((k, v) -> signed.append(signed.length() == 0 ? "" : "&").append(k).append('=').append(v));
        assertEquals(MD5.stringToMD5(signed.toString()), sign);
    }

    /** The first headline, opened from the home feed's headline row. */
    private static HeadLinesDetailsActivity headline() {
        MainActivity main = home("test-token-10001");
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        // The headline row exists only once the feed adapter has items.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The first row of view type 3 holds the headline marquee; its current title is the one
        // clicked.
        MarqueeView titles = DiscoverTest.rowOfType(main, 3, 0).findViewById(R.id.id_mv_head_content_mt);
        titles.getCurrentView().performClick();
        HeadLinesListActivity list = follow(main, HeadLinesListActivity.class);
        RecyclerView rows = ((RefreshRecyclerView) list.findViewById(R.id.id_rrv_list_fl)).mRecyclerView;
        // Waits for both the rendered rows and the adapter's two data entries, so the row at index
        // 0 is a loaded headline.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && adapter(list.findViewById(R.id.id_rrv_list_fl)).getData().size() == 2);
        DiscoverTest.rowAt(rows, 0).performClick();
        return follow(list, HeadLinesDetailsActivity.class);
    }

    private static String domain(Activity activity) {
        // URLs in these tests are built by plain concatenation onto this stored domain.
        return SharedPreferencesUtil.getMechanismDomainName(activity);
    }

    private static RecyclerAdapter<?> adapter(View list) {
        // Casts the view to RefreshRecyclerView, so passing any other view throws
        // ClassCastException.
        return (RecyclerAdapter<?>) ((RefreshRecyclerView) list).mRecyclerView.getAdapter();
    }
}
