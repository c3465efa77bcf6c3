/*
 * Checks the money parts of the personal centre as sample user 10001: the counts on the me tab,
 * points, wallet, top-up, withdrawal, bank cards, invoices and batch payments. meTab waits for the
 * profile's points before any count is read, wallet opens the wallet and waits for its purchase
 * record, and topUp goes one step further to the top-up screen. The bank-card screens show web
 * pages, which Robolectric's WebView never loads, so page, link and submit fetch and post those
 * pages over HTTP themselves and hand each next address to the screen's WebViewClient as if the
 * page had navigated there. WeChat payments end at the not-installed toast, after which amounts
 * must be unchanged.
 */
package com.obmetec.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.view.find.WalletEditionTwoActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Money in the personal centre, from the "me" tab: counts, points, wallet, top-up, withdrawal, bank cards, invoices, batch payments. */
public class MoneyTest extends AppTest {

    /** Home as sample user 10001, then the 我的 tab until its profile has come. */
    private static MainActivity meTab() {
        // Every test here acts as user 10001.
        MainActivity main = meTab("test-token-10001");
        // A non-empty points count is taken as the sign that the profile has arrived, so the
        // counts read after this are the server's.
        waitFor(() -> text(main, R.id.tv_person_integral).length() > 0);
        return main;
    }

    private static WalletEditionTwoActivity wallet(MainActivity main) {
        main.findViewById(R.id.id_ll_wallet_person).performClick();
        WalletEditionTwoActivity wallet = follow(main, WalletEditionTwoActivity.class);
        // The purchase record is awaited so that callers get a wallet whose list has loaded.
        shows(wallet, "购买专栏《零基础学写作》");
        return wallet;
    }

    /** The top-up screen, opened from the wallet. */
    private static NewRechargeActivity topUp() {
        WalletEditionTwoActivity wallet = wallet(meTab());
        // 充值 is found by its text on the wallet screen and opens the top-up screen.
        tap(wallet.getWindow().getDecorView(), "充值");
        return follow(wallet, NewRechargeActivity.class);
    }

    @Test
    public void theCountsShownAreTheUsersPointsBalanceAndUnusedCoupons() {
        MainActivity main = meTab();
        assertEquals("120", text(main, R.id.tv_person_integral));   // 99 + 21 in the records
        // The balance is 0.00, the starting point for the top-up and withdrawal tests below.
        assertEquals("0.00", text(main, R.id.tv_person_wallet));
        assertEquals("2", text(main, R.id.tv_person_coupon));
    }

    @Test
    public void pointsListTheRecordsWithTheirSign() {
        MainActivity main = meTab();
        main.findViewById(R.id.id_rl_integral_person).performClick();
        IntegralActivity points = follow(main, IntegralActivity.class);
        // Points records carry an explicit plus sign.
        shows(points, "+21");
        assertNotNull(withText(points.getWindow().getDecorView(), "+99"));
        // The points screen's total agrees with the me tab's count.
        assertEquals("120", text(points, R.id.id_tv_integral_num_ia));
    }

    @Test
    public void theWalletShowsTheBalanceAndPurchasesAsMoneyOut() {
        WalletEditionTwoActivity wallet = wallet(meTab());
        // The 99.00 column purchase appears as money out, with a minus sign.
        assertNotNull(shows(wallet, "-99.00"));
        // Polled, because the balance line may fill after the records have shown.
        waitFor(() -> text(wallet, R.id.id_tv_balance_we).equals("余额: ￥0.00"));
    }

    @Test
    public void aTopUpLeftUnpaidByWeChatLeavesTheBalance() {
        NewRechargeActivity topUp = topUp();
        ((EditText) topUp.findViewById(R.id.id_et_recharge_amount_nr)).setText("50");
        topUp.findViewById(R.id.id_tv_weixin_pay_nr).performClick();
        // Without WeChat the payment stops at this toast, so the top-up stays unpaid.
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // The top-up screen is closed and a fresh home is read, so the balance comes from the
        // server again.
        topUp.finish();
        MainActivity again = meTab();
        // The unpaid top-up of 50 must not reach the balance.
        assertEquals("0.00", text(again, R.id.tv_person_wallet));
    }

    @Test
    public void aTopUpAmountTypedFromItsPointShowsNoUnitYet() {
        NewRechargeActivity topUp = topUp();
        ((EditText) topUp.findViewById(R.id.id_et_recharge_amount_nr)).setText(".");
        // A lone decimal point is not yet an amount, so the unit label stays empty.
        assertEquals("", text(topUp, R.id.id_tv_amount_unit_nr));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        WalletEditionTwoActivity wallet = wallet(meTab());
        // 提现 offers a choice in a dialog, and the Alipay entry opens the Alipay withdrawal.
        tap(wallet.getWindow().getDecorView(), "提现");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提现到支付宝");
        WithdrawalAlipayActivity alipay = follow(wallet, WithdrawalAlipayActivity.class);
        ((EditText) alipay.findViewById(R.id.id_et_withdrawal_money)).setText("50");
        // 50 is more than the 0.00 balance, so the available-amount line shows the refusal
        // instead.
        assertEquals("超出可结算余额", text(alipay, R.id.id_tv_available_amount));
        // The confirm button is disabled as well, so the refused amount cannot be sent.
        assertFalse(alipay.findViewById(R.id.id_tv_sure_withdrawal).isEnabled());
    }

    @Test
    public void aBankCardAddedOnTheBankPagesIsSelectedAndListed() throws Exception {
        WalletEditionTwoActivity wallet = wallet(meTab());
        tap(wallet.getWindow().getDecorView(), "提现");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提现到银行卡");
        WithdrawalEdition2HomeActivity home = follow(wallet, WithdrawalEdition2HomeActivity.class);
        // The default card comes from the server before the card list is opened.
        waitFor(() -> text(home, R.id.id_tv_bank_name_webi).equals("招商银行（尾号1234）"));
        home.findViewById(R.id.id_fl_bank_info_webi).performClick();
        BankCardListActivity list = follow(home, BankCardListActivity.class);
        WebView listView = list.findViewById(R.id.id_wb_bank_card_list);
        // The list's address is kept so the list page can be fetched again at the end.
        String listUrl = shadowOf(listView).getLastLoadedUrl(), listPage = page(listUrl);
        assertTrue(listPage.contains("招商银行（尾号1234）"));
        // Follows the page's add link the way the WebView would, by asking the client; the client
        // opens the add-card screen in response.
        shadowOf(listView).getWebViewClient().shouldOverrideUrlLoading(listView, link(listUrl, listPage, "添加银行卡"));
        AddBankCardActivity add = follow(list, AddBankCardActivity.class);
        WebView addView = add.findViewById(R.id.id_wb_add_bank_card);
        String formUrl = shadowOf(addView).getLastLoadedUrl(), form = page(formUrl);
        // The add form carries the card holder's name as the server knows it.
        assertTrue(form.contains("持卡人：王明"));
        // Posts the new bank, card number and mobile together with the form's hidden fields; the
        // result is the redirect target, the address that selects the new card.
        String selected = submit(formUrl, form, "bank_name", "工商银行", "bank_card", "6222020000005678", "mobile", "13800000001");
        // Handing the selection address to the client is what closes the add screen below.
        shadowOf(addView).getWebViewClient().shouldOverrideUrlLoading(addView, selected);   // the page goes on to select the new card
        assertTrue(add.isFinishing());
        // Home's bank line shows the new card with the last four digits, 5678, of the number
        // posted.
        waitFor(() -> text(home, R.id.id_tv_bank_name_webi).equals("工商银行（尾号5678）"));
        // The list page fetched anew holds the new card too.
        assertTrue(page(listUrl).contains("工商银行（尾号5678）"));
    }

    /** The invoice form for the 99.00 column purchase, reached from the wallet's 开发票 list; company, tax id and content filled. */
    private static MakeOutInvoiceActivity invoiceForm(WalletEditionTwoActivity wallet) {
        tap(wallet.getWindow().getDecorView(), "开发票");
        InvoiceListActivity orders = follow(wallet, InvoiceListActivity.class);
        shows(orders, "99.00");
        // Tapping the order's amount selects that order.
        tap(orders.getWindow().getDecorView(), "99.00");
        // With the single 99.00 order selected, the total is 99.00.
        assertEquals("合计：￥99.00", text(orders, R.id.id_tv_total_il));
        orders.findViewById(R.id.id_tv_next_il).performClick();
        MakeOutInvoiceActivity form = follow(orders, MakeOutInvoiceActivity.class);
        ((EditText) form.findViewById(R.id.id_et_company_name_moi)).setText("杭州晨光科技有限公司");
        ((EditText) form.findViewById(R.id.id_et_duty_paragraph_moi)).setText("91330100MA0000001X");
        // The education-service content is chosen; the email is left empty so that each caller
        // decides it.
        form.findViewById(R.id.id_tv_education_service).performClick();
        return form;
    }

    @Test
    public void anInvoiceRequestedShowsInTheListWithItsState() {
        WalletEditionTwoActivity wallet = wallet(meTab());
        MakeOutInvoiceActivity form = invoiceForm(wallet);
        ((EditText) form.findViewById(R.id.id_et_email_moi)).setText("wangming@example.com");
        form.findViewById(R.id.id_tv_submit_invoice).performClick();
        // The form finishes itself after a successful submit, which is the signal to reopen the
        // list.
        waitFor(form::isFinishing);
        tap(wallet.getWindow().getDecorView(), "开发票");
        InvoiceListActivity orders = follow(wallet, InvoiceListActivity.class);
        View row = (View) shows(orders, "99.00").getParent();
        // The order's row now marks it as invoiced.
        assertEquals("已开", ((TextView) row.findViewById(R.id.id_tv_is_invoicing_ei)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_tv_is_invoicing_ei).getVisibility());
    }

    @Test
    public void anInvoiceFormWithTheEmailLeftEmptyIsNotSent() {
        MakeOutInvoiceActivity form = invoiceForm(wallet(meTab()));
        // Without an email the submit stops at this toast and the form stays open.
        form.findViewById(R.id.id_tv_submit_invoice).performClick();
        assertEquals("邮箱不能为空 请检查", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aBatchPaymentIsContinuedAndLeftUnpaidByWeChat() {
        MainActivity main = meTab();
        // The batch entry is tapped only once it is visible.
        waitFor(() -> main.findViewById(R.id.id_rl_partial_payment).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.id_rl_partial_payment).performClick();
        MyBatchListActivity batches = follow(main, MyBatchListActivity.class);
        // The parent of the in-progress label is taken as that batch's row.
        View paying = (View) shows(batches, "分批中").getParent();
        assertNotNull(withText(batches.getWindow().getDecorView(), "逾期未付清"));   // the overdue one offers 联系客服
        // The in-progress batch shows 400.00.
        assertEquals("400.00", ((TextView) paying.findViewById(R.id.id_tv_batch_price)).getText().toString());
        paying.findViewById(R.id.id_tv_continue_pay).performClick();
        PartialDetailedActivity detail = follow(batches, PartialDetailedActivity.class);
        // The detail screen's payable total for the batch is 600.00.
        waitFor(() -> text(detail, R.id.id_tv_all_payable).equals("¥600.00"));
        // Chooses paying the whole rest, then confirms.
        detail.findViewById(R.id.id_tv_whole_payment).performClick();
        detail.findViewById(R.id.id_tv_sure_payment).performClick();
        PartialPayActivity pay = follow(detail, PartialPayActivity.class);
        // WeChat is chosen as the way to pay.
        pay.findViewById(R.id.id_rl_wxpay_edp).performClick();
        pay.findViewById(R.id.id_btn_confirmation_payment_mop).performClick();
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        // The batch list is opened again from the same home.
        main.findViewById(R.id.id_rl_partial_payment).performClick();
        MyBatchListActivity again = follow(main, MyBatchListActivity.class);
        View still = (View) shows(again, "分批中").getParent();
        // The batch still shows 400.00, so the unpaid attempt changed nothing.
        assertEquals("400.00", ((TextView) still.findViewById(R.id.id_tv_batch_price)).getText().toString());
    }

    // ---- the mechanism's web pages, as the WebView (which Robolectric does not run) would load and follow them ----

    private static String page(String url) throws Exception {
        // toASCIIString percent-encodes any non-ASCII characters in the address so that URL
        // accepts it; the answer is read whole as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where the page's link with this text leads. */
    private static String link(String url, String html, String text) {
        // The pattern only matches an anchor written exactly as <a href="...">text</a>, with no
        // other attributes or spacing; the text is quoted so that regex characters in it count
        // literally.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        // The link text is the failure message, so a missing link names itself.
        assertTrue(text, m.find());
        return URI.create(url).resolve(m.group(1)).toString();
    }

    /** Posts the page's form with its hidden fields and the typed ones (name, value, ...); answers where the page goes next. */
    private static String submit(String url, String html, String... typed) throws Exception {
        // The typed values come first and the hidden fields are added after them; the list holds
        // names and values in turn.
        List<String> fields = new ArrayList<>(List.of(typed));
        // Hidden inputs are only found when written exactly in this attribute order and quoting.
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(html);
        while (m.find()) fields.addAll(List.of(m.group(1), m.group(2)));
        StringBuilder body = new StringBuilder();
        // Pairs are joined by &, the first without one; only values are URL-encoded, names go as
        // they are, so typed ("a", "1", "b", "x y") gives a=1&b=x+y.
        for (int i = 0; i < fields.size(); i += 2) body.append(i == 0 ? "" : "&").append(fields.get(i)).append('=').append(URLEncoder.encode(fields.get(i + 1), StandardCharsets.UTF_8));
        // The form's action is taken from its post form tag and resolved against the page address
        // below.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">").matcher(html);
        assertTrue(action.find());
        HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).resolve(action.group(1)).toASCIIString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read instead of
        // the page they point to.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, connection.getResponseCode());
        // The Location is resolved against the form page's address, so a relative redirect becomes
        // a full address the WebViewClient can be given.
        return URI.create(url).resolve(connection.getHeaderField("Location")).toString();
    }
}
