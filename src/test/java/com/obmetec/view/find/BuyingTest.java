/*
 * Drives the app's buying flows end to end under Robolectric. Each test starts from a signed-in
 * home screen, taps menu entries and moves to each newly started screen with follow, polling with
 * waitFor until background answers arrive. Helpers chain so that tests can start mid-flow:
 * packageDetail feeds buySheet, buySheet feeds placePackageOrder, and confirmOrder reaches the
 * shop's confirm step. Assertions check the screen and BackendServer's order record together; the
 * record's status string is asserted as "0" once created, "1" once paid and "-1" once cancelled.
 * Views are often laid out 1080 by 4000 pixels first, so that lists bind rows lying below an
 * ordinary screen before a text search.
 */
package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.view.personal.MyAllCourseActivity;
import com.obmetec.view.personal.ShoppingAddressActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying: packages, pay for a friend, the shop, the coupon centre, the pay screens and the success page. */
public class BuyingTest extends AppTest {

    /**
     * Opens home through AppTest.home, then waits until the feed adapter holds more than three
     * items, so that later lookups inside the feed can find its rows.
     */
    public static MainActivity home(String token) {
        MainActivity main = AppTest.home(token);
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        return main;
    }

    /** Taps the home menu entry with this name (the grid laid out whole, as on a tall screen; the tap is on the entry). */
    private static void menu(MainActivity main, String name) {
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        // Runs what is posted to the main looper first, so that pending adapter updates are bound
        // before the tall layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The feed is laid out tall so that it creates rows beyond a normal screen; the nested
        // grid found inside it is then laid out tall on its own as well.
        tall(feed);
        RecyclerView grid = feed.findViewById(R.id.id_rv_mechanism_menu_top);
        tall(grid);
        View v = withText(grid, name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the matched text to the first ancestor holding a click
        // listener, because the text view itself usually takes no taps.
        v.performClick();
    }

    /** Whether the screen, laid out whole as on a tall phone, shows this text (then laid out at its own size again). */
    private static boolean showsWhole(android.app.Activity a, String text) {
        // The real size is kept so that the screen can be measured back to it after the tall pass.
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        tall(root);
        boolean found = withText(root, text) != null;
        // Measuring with EXACTLY specs of the saved width and height puts the screen back at its
        // own size, so that later taps and layouts see the normal screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        shadowOf(Looper.getMainLooper()).idle();   // what the tall layout set going (a list's footer) settles first
        return found;
    }

    private static void tall(View v) {
        // A RecyclerView binds only the rows that fit, so 4000 pixels of height exposes rows far
        // below a phone's fold.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    @Test
    public void packageListShowsEveryPackage() {
        MainActivity main = home("test-token-10001");
        menu(main, "套餐");
        SetMealListActivity list = follow(main, SetMealListActivity.class);
        // Each poll lays the screen out afresh, so the wait keeps trying until the list's answer
        // has been bound.
        waitFor(() -> showsWhole(list, "零基础学写作+写作入门视频+读书会线下活动"));   // 901
        assertTrue(showsWhole(list, "零基础学写作+读书会线下活动"));   // 611
    }

    /** The package detail of the list's first package (写作进阶套餐 901), loaded. */
    private static SetMealDetailActivity packageDetail(String token) {
        MainActivity main = home(token);
        menu(main, "套餐");
        SetMealListActivity list = follow(main, SetMealListActivity.class);
        // The savings text marks the first package's row; the line below taps that text's parent
        // as the row.
        waitFor(() -> showsWhole(list, "立省99.00元"));
        ((View) withText(list.getWindow().getDecorView(), "立省99.00元").getParent()).performClick();
        SetMealDetailActivity detail = follow(list, SetMealDetailActivity.class);
        // The value text appears only once the detail's own request has answered.
        waitFor(() -> showsWhole(detail, "价值￥298.00"));
        return detail;
    }

    /** The order-amount sheet that the package detail's buy opens. The detail ignores a tap until its points answer has come
     *  (SetMealDetailActivity.initOrderAmount), so the user taps again after a second with no sheet. */
    private static Dialog buySheet(SetMealDetailActivity detail) {
        View buy = detail.findViewById(R.id.id_tv_meal_buy_now);
        waitFor(() -> buy.getVisibility() == View.VISIBLE);
        // The loop makes up to ten taps, each followed by up to one second of polling, idling the
        // looper and sleeping 20 ms between polls; it stops as soon as a dialog shows, so the
        // worst case is about ten seconds before the assert fails.
        for (int i = 0; i < 10 && !sheetShown(); i++) {
            buy.performClick();
            long end = System.currentTimeMillis() + 1000;
            while (!sheetShown() && System.currentTimeMillis() < end) {
                // Runs what background threads have posted back to the main thread, such as the
                // answer that lets a tap through.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupted sleep fails the test rather than going on with a
                    // half-finished wait.
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue(sheetShown());
        // The latest dialog is taken to be the sheet because sheetShown has just seen it showing.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean sheetShown() {
        // Any showing dialog counts, not only the order-amount sheet.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void payForMeOrderIsCreatedThenCancelled() {
        SetMealDetailActivity detail = packageDetail("test-token-10001");
        Dialog sheet = buySheet(detail);
        View friend = sheet.findViewById(R.id.id_fl_partially_repay);
        waitFor(() -> friend.getVisibility() == View.VISIBLE);
        friend.performClick();
        // The next screen is started only after the server answers, so the wait comes before
        // follow.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PartiallyRepayActivity repay = follow(detail, PartiallyRepayActivity.class);
        TextView minutes = repay.findViewById(R.id.id_tv_minute_time);
        waitFor(() -> "代付款".contentEquals(((TextView) repay.findViewById(R.id.id_tv_payment_tip)).getText()));
        // Two hours is 120 minutes, so 119 leaves room for a minute passing between the server's
        // answer and the read.
        assertTrue(minutes.getText().toString(), Integer.parseInt(minutes.getText().toString()) >= 119);   // two hours, counted in minutes
        String sn = repay.getIntent().getStringExtra("order_sn");
        // A freshly created order is still unpaid.
        assertEquals("0", BackendServer.order(sn).get("status").getAsString());

        // The cancel tap asks for confirmation in an AlertDialog, and its positive button below
        // confirms.
        repay.findViewById(R.id.id_tv_cancel_payment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已取消".contentEquals(((TextView) repay.findViewById(R.id.id_tv_payment_tip)).getText()));
        // The countdown row is hidden once the order is cancelled.
        assertEquals(View.GONE, repay.findViewById(R.id.id_ll_surplus_time).getVisibility());
        // The server record follows the cancel as well as the screen.
        assertEquals("-1", BackendServer.order(sn).get("status").getAsString());
    }

    @Test
    public void aTakenCouponStaysTakenAfterReopeningTheCentre() {
        MainActivity main = home("test-token-10001");
        menu(main, "领券");
        CouponCentralityActivity centre = follow(main, CouponCentralityActivity.class);
        // Waits until coupon 803 is listed, meaning the centre's list has loaded.
        waitFor(() -> showsWhole(centre, "803"));
        assertFalse(showsWhole(centre, "802"));   // held since May
        // The coupon name's parent is its card, and the take button is looked up inside that card
        // alone.
        TextView take = ((View) withText(centre.getWindow().getDecorView(), "803").getParent()).findViewById(R.id.id_tv_coupon_receive_co);
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        // The button turns to its use text only after the take succeeded.
        waitFor(() -> "立即使用".contentEquals(take.getText()));

        // Opening the centre again from the same home screen loads a fresh list.
        menu(main, "领券");
        CouponCentralityActivity again = follow(main, CouponCentralityActivity.class);
        waitFor(() -> showsWhole(again, "804"));
        // A taken coupon is left out of the new list, while 804 is listed.
        assertFalse(showsWhole(again, "803"));
    }

    @Test
    public void aCouponGoodForDaysFromTakingShowsTheDaysThenItsEnd() {
        MainActivity main = home("test-token-10001");
        menu(main, "领券");
        CouponCentralityActivity centre = follow(main, CouponCentralityActivity.class);
        waitFor(() -> showsWhole(centre, "811"));
        tall(centre.getWindow().getDecorView());   // the third card, laid out as on a tall phone
        View card = (View) withText(centre.getWindow().getDecorView(), "811").getParent();
        TextView take = card.findViewById(R.id.id_tv_coupon_receive_co), until = card.findViewById(R.id.id_tv_coupon_data_co);
        // Before taking, the card states the validity as days counted from taking.
        assertEquals("自领取之日起30日内有效", until.getText().toString());
        take.performClick();
        waitFor(() -> "立即使用".contentEquals(take.getText()));
        // After taking, the card shows an end date of today plus 30 days; LocalDate prints as
        // yyyy-MM-dd, and startsWith lets text follow the date.
        assertTrue(until.getText().toString(), until.getText().toString().startsWith("有效期至：" + LocalDate.now().plusDays(30)));
    }

    /** Taps the view showing this text on the screen laid out whole (the tap is on the view or the first parent taking taps). */
    private static void tapWhole(android.app.Activity a, String text) {
        // Unlike showsWhole, this leaves the screen laid out tall after the tap.
        View root = a.getWindow().getDecorView();
        tall(root);
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void tap(Dialog d, String text) {
        // Searches the dialog's own window, which is apart from the activity's views.
        View v = withText(d.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The shop's confirm step for one 横线本 of 写作练习本 (501), from the home menu through the goods detail's buy. */
    private static ShoppingConfirmOrderActivity confirmOrder(String token) {
        MainActivity main = home(token);
        menu(main, "商城");
        ShoppingHomeActivity shop = follow(main, ShoppingHomeActivity.class);
        waitFor(() -> showsWhole(shop, "写作练习本"));
        tapWhole(shop, "写作练习本");
        ShoppingMallDetailsActivity goods = follow(shop, ShoppingMallDetailsActivity.class);
        // The sales count shows only once the goods detail has loaded.
        waitFor(() -> "已售86".equals(text(goods, R.id.id_tv_sales_smd)));
        goods.findViewById(R.id.id_tv_buy_now_smd).performClick();
        // clickOnItem(0) picks the first entry of the spec list dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);   // 横线本 ￥25.00
        ShoppingConfirmOrderActivity confirm = follow(goods, ShoppingConfirmOrderActivity.class);
        // The bottom price shows once the confirm screen has loaded the chosen item.
        waitFor(() -> "25.00".equals(text(confirm, R.id.id_tv_bottom_pay_price_sco)));
        return confirm;
    }

    @Test
    public void aShopOrderGoesFromTheGoodsToTheOrderListUnpaidByWeChat() {
        ShoppingConfirmOrderActivity confirm = confirmOrder("test-token-10001");
        assertEquals("浙江省杭州市西湖区文三路100号", text(confirm, R.id.id_tv_address_remark_sco));   // the default one
        // Tapping the address block opens the address list; picking an address there sends it back
        // to this screen.
        confirm.findViewById(R.id.id_fl_yes_address_sco).performClick();
        ShoppingAddressActivity addresses = follow(confirm, ShoppingAddressActivity.class);
        waitFor(() -> showsWhole(addresses, "浙江省杭州市滨江区江南大道200号"));
        tapWhole(addresses, "浙江省杭州市滨江区江南大道200号");
        waitFor(() -> "浙江省杭州市滨江区江南大道200号".equals(text(confirm, R.id.id_tv_address_remark_sco)));

        ((TextView) confirm.findViewById(R.id.id_et_remarks_sco)).setText("周末送");
        ((android.widget.CheckBox) confirm.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        // The default pay method cannot be used without the pay app installed, so a toast appears,
        // but the order already exists on the server.
        confirm.findViewById(R.id.id_tv_to_the_payment).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order number is read from the activity's field, since the screen does not show it.
        String sn = confirm.mOrderSn;
        assertEquals("0", BackendServer.order(sn).get("status").getAsString());
        // The order stores the address picked on the list, not the default one.
        assertTrue(BackendServer.order(sn).getAsJsonObject("address").get("address").getAsString().endsWith("滨江区江南大道200号"));

        // The confirm screen is finished and a new home opened, to reach the order list the way a
        // user would.
        confirm.finish();
        MainActivity main = home("test-token-10001");
        ((View) withText(main.getTabb(), "我的").getParent()).performClick();
        // Waits for the personal list, built after the 我的 tap, to show its shop-orders entry.
        waitFor(() -> withText(main.findViewById(R.id.id_rv_personal_list_tab), "商城订单") != null);
        View entry = withText(main.findViewById(R.id.id_rv_personal_list_tab), "商城订单");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        ShoppingOrderActivity orders = follow(main, ShoppingOrderActivity.class);
        // The row summary line identifies the one order, with the paid-amount text.
        waitFor(() -> showsWhole(orders, "共1件  实付￥25.00"));
        assertTrue(showsWhole(orders, "待付款"));
        tapWhole(orders, "共1件  实付￥25.00");
        ShoppingOrderDetailsActivity detail = follow(orders, ShoppingOrderDetailsActivity.class);
        waitFor(() -> "待付款".equals(text(detail, R.id.id_tv_status_sod)));
        assertTrue(text(detail, R.id.id_tv_info_sod).contains("备注：周末送"));
        // An unpaid order's detail keeps its pay bar shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.id_ll_pay_sod).getVisibility());
    }

    /** The 我的 tab of a new home screen, with the wallet it shows. */
    public static MainActivity meTab(String token) {
        // Opens through AppTest.meTab, then waits until the personal list shows its shop-orders
        // entry, meaning the page has loaded.
        MainActivity main = AppTest.meTab(token);
        waitFor(() -> withText(main.findViewById(R.id.id_rv_personal_list_tab), "商城订单") != null);
        return main;
    }

    /** Picks a way to pay in the shop's pay-method sheet that this tap opens. */
    private static void payBy(View opener, int way) {
        opener.performClick();
        // The latest dialog is taken to be the pay-method sheet that the tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The way argument is the view id of a method row in that sheet.
        sheet.findViewById(way).performClick();
        sheet.findViewById(R.id.id_tv_determine_spm).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // a bound tap takes no second tap until the main thread has run
    }

    @Test
    public void balancePayIsRefusedAtAnEmptyWalletAndGoesThroughOnceTheTestFundsIt() {
        ShoppingConfirmOrderActivity confirm = confirmOrder("test-token-10001");
        payBy(confirm.findViewById(R.id.id_fl_payment_method_sco), R.id.id_fl_balance_spm);
        assertEquals("余额支付", text(confirm, R.id.id_tv_payment_method_hint_sco));
        ((android.widget.CheckBox) confirm.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        confirm.findViewById(R.id.id_tv_to_the_payment).performClick();
        // Placing a balance payment asks for confirmation in a dialog first.
        tap(ShadowDialog.getLatestDialog(), "确认购买");
        // With an empty wallet the server refuses, and the toast shows its text.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the app moves to the order detail, where the order waits unpaid.
        ShoppingOrderDetailsActivity detail = follow(confirm, ShoppingOrderDetailsActivity.class);
        waitFor(() -> "待付款".equals(text(detail, R.id.id_tv_status_sod)));
        assertEquals("0", BackendServer.order(confirm.mOrderSn).get("status").getAsString());

        // Funds the wallet on the server after the refusal, so the same order can be paid.
        BackendServer.fund("10001", "100.00");
        MainActivity main = meTab("test-token-10001");
        // A new 我的 tab reloads the wallet and shows the funded amount.
        waitFor(() -> "100.00".equals(text(main, R.id.tv_person_wallet)));
        payBy(detail.findViewById(R.id.id_tv_pay_method_sod), R.id.id_fl_balance_spm);
        detail.findViewById(R.id.id_tv_to_pay_sod).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success screen starts only after the pay answer, so the wait comes before follow.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        follow(detail, PurchaseSuccessActivity.class);
        assertEquals("1", BackendServer.order(confirm.mOrderSn).get("status").getAsString());
        MainActivity after = meTab("test-token-10001");
        // 100.00 less the 25.00 order leaves 75.00.
        waitFor(() -> "75.00".equals(text(after, R.id.tv_person_wallet)));
    }

    /** The package pay screen for 901 after placing the order from the buy sheet, with the sheet's payable amount. */
    private static OrderPaymentActivity placePackageOrder(SetMealDetailActivity detail, String[] payable) {
        Dialog sheet = buySheet(detail);
        TextView pay = sheet.findViewById(R.id.id_tv_actual_payment_oad);
        // The amount is filled in only once the sheet has worked out coupon and points.
        waitFor(() -> pay.length() > 0);
        payable[0] = pay.getText().toString();
        sheet.findViewById(R.id.id_tv_place_order_oad).performClick();
        // The pay screen starts after the order is placed on the server, so the wait precedes
        // follow.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, OrderPaymentActivity.class);
    }

    @Test
    public void aCouponAndPointsLowerThePriceOnScreenAndInTheOrderAlike() {
        SetMealDetailActivity detail = packageDetail("test-token-10001");
        String[] payable = new String[1];
        OrderPaymentActivity pay = placePackageOrder(detail, payable);
        assertEquals("187.80", payable[0]);   // 199.00 less coupon 801 (10.00) less 120 points (1.20)
        assertEquals("187.80", text(pay, R.id.id_tv_payment_price_aop));
        // The pay screen carries the order number under orderSn, not order_sn as the
        // pay-for-a-friend screen does.
        JsonObject order = BackendServer.order(pay.getIntent().getStringExtra("orderSn"));
        assertEquals("187.80", order.get("pay_price").getAsString());
        assertEquals("801", order.get("coupon_id").getAsString());
    }

    @Test
    public void aCouponTappedThenLeftWithCloseIsNotTheOneOrdered() {
        SetMealDetailActivity detail = packageDetail("test-token-10001");
        Dialog sheet = buySheet(detail);
        TextView pay = sheet.findViewById(R.id.id_tv_actual_payment_oad);
        waitFor(() -> pay.length() > 0);
        // Opens the sheet's coupon list, shown inside the same dialog.
        sheet.findViewById(R.id.id_fl_coupon_line).performClick();
        RecyclerView coupons = sheet.findViewById(R.id.id_rv_coupon_list_oad);
        // Laid out tall so that the no-coupon row is bound before the search.
        tall(coupons);
        View none = withText(coupons, "不使用优惠券");
        while (!none.hasOnClickListeners()) none = (View) none.getParent();
        // Picks no coupon without confirming it.
        none.performClick();
        sheet.findViewById(R.id.id_iv_close_oad).performClick();   // back to the details, coupon 801 still applied
        assertEquals("187.80", pay.getText().toString());
        sheet.findViewById(R.id.id_tv_place_order_oad).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderPaymentActivity order = follow(detail, OrderPaymentActivity.class);
        // The placed order carries the coupon that was still applied, not the one tapped and left.
        assertEquals("187.80", BackendServer.order(order.getIntent().getStringExtra("orderSn")).get("pay_price").getAsString());
    }

    @Test
    public void thePosCodePollsUntilTheOrderIsPaid() {
        OrderPaymentActivity pay = placePackageOrder(packageDetail("test-token-10001"), new String[1]);
        // The POS choice opens a dialog with the pay code.
        pay.findViewById(R.id.id_fl_pos_mechine_type_aop).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // Idling alone leaves the dialog open, so it stays up while the order is unpaid.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(code.isShowing());
        BackendServer.pay(pay.getIntent().getStringExtra("orderSn"));   // what the POS machine would tell the server
        // The dialog's polling closes it once the server reports the order paid.
        waitFor(() -> !code.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPackageBoughtWithTheBalanceShowsItsSuccessPageWithTheServiceWeChat() {
        // Funds the wallet before the pay screen opens, so that screen reads the balance.
        BackendServer.fund("10001", "200.00");
        OrderPaymentActivity pay = placePackageOrder(packageDetail("test-token-10001"), new String[1]);
        waitFor(() -> "(可用：¥ 200.00)".equals(text(pay, R.id.id_tv_balance_money_aop)));
        // Picks the balance, then agrees to the terms before paying.
        pay.findViewById(R.id.id_fl_balance_type_aop).performClick();
        ((android.widget.CheckBox) pay.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        pay.findViewById(R.id.id_tv_payment_type_aop).performClick();
        // The pay tap opens a popup window rather than a dialog, so its submit button is found in
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_submit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PurchaseSuccessActivity success = follow(pay, PurchaseSuccessActivity.class);
        assertEquals("1", BackendServer.order(pay.getIntent().getStringExtra("orderSn")).get("status").getAsString());
        // The service account line is set only after the success screen's answer arrives.
        waitFor(() -> "微信号：chenguang_kf".equals(text(success, R.id.id_tv_number_wechat)));
        assertEquals(View.VISIBLE, success.findViewById(R.id.id_fl_content_wechat).getVisibility());
        success.findViewById(R.id.id_tv_copy_wechat).performClick();
        ClipboardManager clip = (ClipboardManager) success.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy places only the account handle on the clipboard, without the label before it.
        assertEquals("chenguang_kf", clip.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        success.findViewById(R.id.id_tv_view_purchase).performClick();
        // getNextStartedActivity takes the intent that the view-purchase tap started.
        Intent mine = shadowOf(success).getNextStartedActivity();
        assertEquals(MyAllCourseActivity.class.getName(), mine.getComponent().getClassName());
        // The key extra tells the course list to open on package orders.
        assertEquals("package_order", mine.getStringExtra("key"));
    }
}
