/*
 * Drives the event screens reached from the home menu: list, detail, sign-up form, pay screen,
 * deposit pool, deliverables and poster. The tall screen set in Config lets lists lay out many
 * rows without a separate tall pass. detailScreen stores the agreement value and a token, builds
 * MainActivity and taps through to the event list, then builds the detail activity from the list's
 * started intent under its own controller. form, classForm and submit build on it to reach the
 * sign-up form and the pay screen. EventBus posts and direct WebViewClient calls feed inputs that
 * a user tap would not reach.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.RelativesListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Events from the home menu: browse, detail, sign-up (relatives, free, deposit, required fields), deposit pool, deliverables, poster. */
@Config(qualifiers = "w360dp-h2400dp")
public class EventsTest extends AppTest {

    /** Home, the 活动 menu, the event of that title, its detail once it shows the given text. */
    static EventsHomeDetailsActivity detail(String title, String shows) {
        // Keeps only the activity, for tests that never need the controller.
        return detailScreen(title, shows).get();
    }

    /**
     * Returns the controller so that a test can pause, stop and destroy the detail screen itself.
     */
    static ActivityController<EventsHomeDetailsActivity> detailScreen(String title, String shows) {
        // Both values are stored before MainActivity is built.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "活动");
        MechanismsUnderLineEventsActivity list = follow(main, MechanismsUnderLineEventsActivity.class);
        tap(list, title);
        // The detail is built from the list's next started intent with its own controller, so its
        // lifecycle stays in the test's hands.
        ActivityController<EventsHomeDetailsActivity> details = Robolectric.buildActivity(EventsHomeDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Waits until the given text shows, meaning the detail's answer has been bound.
        shows(details.get(), shows);
        return details;
    }

    /** A first-generation event: pick the class, tap sign-up, the form screen. */
    static EventsActivityInfoActivity form(String title, String className, int button) {
        // The class name doubles as the text waited for, so the tap below finds it.
        EventsHomeDetailsActivity details = detail(title, className);
        tap(details, className);
        // The button id varies with the event: the plain sign-up or the deposit sign-up.
        details.findViewById(button).performClick();
        EventsActivityInfoActivity info = next(details, EventsActivityInfoActivity.class);
        // The form rows are added after the screen's answer; until then the container is empty.
        waitFor(() -> ((ViewGroup) info.findViewById(R.id.id_ll_activity_info_view)).getChildCount() > 0);
        ((CheckBox) info.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        return info;
    }

    /** An event with classes: period 1, the parent-child class, then the form screen. */
    private static EventsActivityInfoActivity classForm() {
        // The detail of an event with classes shows its period-picking label once loaded.
        EventsHomeDetailsActivity details = detail("周末写作工作坊", "选择期数报名");
        details.findViewById(R.id.id_tv_participate).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The order matters: period, then class, then the dialog's sign-up button.
        tap(dialog, "第1期");
        tap(dialog, "亲子班");
        tap(dialog, "选择期数报名");
        return next(details, EventsActivityInfoActivity.class);
    }

    static List<EditText> fields(Activity info) {
        // Collects depth-first in view order, so index 0 is the first field; when two people sign
        // up, the first person's fields come first.
        List<EditText> out = new ArrayList<>();
        collect(info.findViewById(R.id.id_ll_activity_info_view), out);
        return out;
    }

    private static void collect(View v, List<EditText> out) {
        // Collects the EditText, then recurses into the view if it is a group.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Name and mobile of the one person, then submit: the pay screen. */
    static EventsDetailsPayActivity submit(EventsActivityInfoActivity info) {
        // The list is collected afresh for each field; index 0 is taken as the name and 1 as the
        // mobile, as the tests fill them.
        fields(info).get(0).setText("王明");
        fields(info).get(1).setText("13800000001");
        info.findViewById(R.id.id_tv_events_submit).performClick();
        return next(info, EventsDetailsPayActivity.class);
    }

    @Test
    public void anEventsDetailShowsItsClassesAndComments() {
        EventsHomeDetailsActivity details = detail("读书会线下活动", "亲子票");
        assertEquals("读书会线下活动", ((TextView) details.findViewById(R.id.id_tv_title_ehd)).getText().toString());
        assertNotNull(withText(details.getWindow().getDecorView(), "￥50.00"));
        // The comment text is shown further down, after the classes.
        shows(details, "上次读书会收获很大！");
    }

    @Test
    public void aProductLinkInTheEventTextOpensTheProduct() {
        EventsHomeDetailsActivity details = detail("读书会线下活动", "亲子票");
        WebView text = details.findViewById(R.id.id_wv_events_context_style1);
        // Calls the app's own WebViewClient directly with a shop-details link on the mechanism's
        // domain; the productId is passed on to the next screen as shopping_id.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, SharedPreferencesUtil.getMechanismDomainName(details) + "shopping/shop-details?productId=501&group_id=5384");
        assertEquals("501", shadowOf(details).getNextStartedActivity().getStringExtra("shopping_id"));
    }

    @Test
    public void anOwnPageLinkWithNoParametersOpensInTheEventText() {
        EventsHomeDetailsActivity details = detail("读书会线下活动", "亲子票");
        WebView text = details.findViewById(R.id.id_wv_events_context_style1);
        String page = SharedPreferencesUtil.getMechanismDomainName(details) + "page/about";
        // A page on the mechanism's own domain with no query is loaded in the same WebView rather
        // than opening a screen.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, page);
        assertEquals(page, shadowOf(text).getLastLoadedUrl());
    }

    @Test
    public void browsingListsTheEventsAndMarksAFreeOneFree() {
        // No token is stored here, unlike detailScreen.
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "活动");
        MechanismsUnderLineEventsActivity list = follow(main, MechanismsUnderLineEventsActivity.class);
        shows(list, "公益读书分享会");
        // The title's parent is its row, and the free label is looked up inside that row alone.
        View row = (View) withText(list.getWindow().getDecorView(), "公益读书分享会").getParent();
        assertNotNull(withText(row, "免费"));
    }

    @Test
    public void theDepositPoolShowsItsPayersAndWhoClockedIn() {
        EventsHomeDetailsActivity details = detail("21天早起打卡营", "打卡营");
        details.findViewById(R.id.id_tv_check_bonus_pool).performClick();
        EventDepositPoolActivity pool = next(details, EventDepositPoolActivity.class);
        TextView money = pool.findViewById(R.id.id_tv_deposit_money);
        // The total appears once the pool's answer arrives.
        waitFor(() -> "99.00".contentEquals(money.getText()));
        // The untask count is the number of payers without a clock-in.
        assertEquals("2", ((TextView) pool.findViewById(R.id.id_tv_untask_count)).getText().toString());
        shows(pool, "张老师");
    }

    @Test
    public void theDeliverablesTabShowsTheEventsVideosAndOpensItsTask() {
        EventsHomeDetailsActivity details = detail("21天早起打卡营", "打卡营");
        // Switches the detail to its deliverables tab.
        details.findViewById(R.id.id_ll_delivery_tag_etv).performClick();
        tap(details, "打卡指导");   // the first category, 往期回放, has no videos yet
        shows(details, "写作素材积累");
        tap(details, "每日晨读打卡");
        // Tapping a task row opens the clock-in task screen.
        next(details, TaskClockActivity.class);
    }

    @Test
    public void thePosterScreenShowsTheEventsShareText() {
        EventsHomeDetailsActivity details = detail("读书会线下活动", "单人票");
        // The poster screen loads its share text on its own.
        details.findViewById(R.id.id_sl_activity_poster).performClick();
        EventHomePosterActivity poster = next(details, EventHomePosterActivity.class);
        shows(poster, "周末读书会，一起来！");
    }

    @Test
    public void paidSignUpWithARelativeGoesToPayForTwoAndWeChatLeavesItUnpaid() {
        EventsActivityInfoActivity info = classForm();
        // The plus adds a second person's fields, and tapping a relative chip fills the first set.
        info.findViewById(R.id.id_tv_activity_jia).performClick();
        tap(info, "李娜");
        List<EditText> fields = fields(info);
        assertEquals("李娜", fields.get(0).getText().toString());
        assertEquals("13900000009", fields.get(1).getText().toString());
        // The third and fourth fields belong to the second person.
        fields.get(2).setText("王明");
        fields.get(3).setText("13800000001");
        ((CheckBox) info.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        info.findViewById(R.id.id_tv_events_submit).performClick();
        EventsDetailsPayActivity pay = next(info, EventsDetailsPayActivity.class);
        // Two people are priced together; the price prints with one decimal place.
        assertEquals("176.0", ((TextView) pay.findViewById(R.id.id_tv_events_price_edp)).getText().toString());
        pay.findViewById(R.id.id_btn_events_payment_edp).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // Without the pay app, no further screen starts and the sign-up stays unpaid.
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void freeSignUpEndsOnItsSuccessScreen() {
        EventsDetailsPayActivity pay = submit(form("公益读书分享会", "普通票", R.id.id_tv_participate));
        // A free event's pay screen shows the free label instead of a price.
        assertEquals("免费参加", ((TextView) pay.findViewById(R.id.id_id_order_price_edp)).getText().toString());
        pay.findViewById(R.id.id_btn_events_payment_edp).performClick();
        next(pay, PurchaseSuccessActivity.class);
    }

    @Test
    public void theDepositOfAFreeEventGoesToTheWalletWhichIsEmpty() {
        EventsDetailsPayActivity pay = submit(form("城市徒步体验日", "体验票", R.id.id_tv_deposit_event_button));
        pay.findViewById(R.id.id_btn_events_payment_edp).performClick();
        // The count guard keeps the text check from running before any toast exists.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().contains("余额不足"));
        // A refused deposit starts no further screen.
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void aRequiredFieldLeftEmptyIsNotSent() {
        EventsActivityInfoActivity info = form("公益读书分享会", "普通票", R.id.id_tv_participate);
        // Only the mobile is filled; the name field is left empty.
        fields(info).get(1).setText("13800000001");
        info.findViewById(R.id.id_tv_events_submit).performClick();
        assertEquals("您有必填项还未填写", ShadowToast.getTextOfLatestToast());
        // The form starts no pay screen while a required field is empty.
        assertNull(shadowOf(info).peekNextStartedActivity());
    }

    @Test
    public void aSignUpAfterLeavingAnotherEventsClassDialogGoesToItsOwnForm() {
        ActivityController<EventsHomeDetailsActivity> detail = detailScreen("周末写作工作坊", "选择期数报名");
        EventsHomeDetailsActivity first = detail.get();
        waitFor(() -> first.findViewById(R.id.id_view_batch_line).getVisibility() == View.GONE);   // its last answer is in
        first.findViewById(R.id.id_tv_participate).performClick();
        // The class dialog is left showing when the first detail is destroyed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Tears down the first detail with its dialog up, so that the next form checks that no
        // state from it carries over.
        detail.pause().stop().destroy();
        EventsActivityInfoActivity info = form("公益读书分享会", "普通票", R.id.id_tv_participate);
        TextView title = info.findViewById(R.id.id_tv_activity_title);
        // The form shows the second event's title, not the first's.
        waitFor(() -> "公益读书分享会".contentEquals(title.getText()));
    }

    @Test
    public void aSecondTicketAddsOnlyItsPriceToTheTotal() {
        EventsActivityInfoActivity info = form("读书会线下活动", "单人票", R.id.id_tv_participate);
        TextView total = info.findViewById(R.id.id_tv_price_ep);
        waitFor(() -> "30.00".contentEquals(total.getText()));   // the ticket's price includes its cost
        info.findViewById(R.id.id_tv_activity_jia).performClick();
        // After the plus the count is 2, and the total doubles: 30.00 × 2 = 60.00.
        assertEquals("2", text(info, R.id.id_tv_activity_num));
        assertEquals("60.00", total.getText().toString());
    }

    @Test
    public void lowerTheCountAfterTheRelativesWereReloaded() {
        // The form of an event with classes has a relatives row.
        EventsActivityInfoActivity info = classForm();
        View relatives = info.findViewById(R.id.id_fl_relatives_category);
        waitFor(() -> withText(relatives, "李娜") != null);
        // The chip view is kept so that a rebuilt row can be told apart by identity.
        View chip = withText(relatives, "李娜");
        // Posting this event makes the form load its relatives again.
        EventBus.getDefault().post(new RelativesListEvent("新增用户亲属"));
        waitFor(() -> withText(relatives, "李娜") != chip);   // the relatives row is built again
        // Plus then minus after the rebuild must bring both count and form rows back to one.
        info.findViewById(R.id.id_tv_activity_jia).performClick();
        info.findViewById(R.id.id_tv_activity_jian).performClick();
        assertEquals("1", text(info, R.id.id_tv_activity_num));
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.id_ll_activity_info_view)).getChildCount());
    }
}
