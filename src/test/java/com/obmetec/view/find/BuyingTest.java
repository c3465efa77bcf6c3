package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.backend.BackendServer;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buying: packages, pay for a friend, the shop, the coupon centre, the pay screens and the success page. */
public class BuyingTest extends AppTest {

    private static MainActivity home(String token) {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        return main;
    }

    /** Taps the home menu entry with this name (the grid laid out whole, as on a tall screen; the tap is on the entry). */
    private static void menu(MainActivity main, String name) {
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        shadowOf(Looper.getMainLooper()).idle();
        tall(feed);
        RecyclerView grid = feed.findViewById(R.id.id_rv_mechanism_menu_top);
        tall(grid);
        View v = withText(grid, name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Whether the screen, laid out whole as on a tall phone, shows this text (then laid out at its own size again). */
    private static boolean shows(android.app.Activity a, String text) {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        tall(root);
        boolean found = withText(root, text) != null;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        shadowOf(Looper.getMainLooper()).idle();   // what the tall layout set going (a list's footer) settles first
        return found;
    }

    private static void tall(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void packageListShowsEveryPackage() {
        MainActivity main = home("test-token-10001");
        menu(main, "套餐");
        SetMealListActivity list = follow(main, SetMealListActivity.class);
        waitFor(() -> shows(list, "立省99.00元"));
        assertTrue(shows(list, "价值￥129.00"));
    }

    /** The package detail of the list's first package (写作进阶套餐 901), loaded. */
    private static SetMealDetailActivity packageDetail(String token) {
        MainActivity main = home(token);
        menu(main, "套餐");
        SetMealListActivity list = follow(main, SetMealListActivity.class);
        waitFor(() -> shows(list, "立省99.00元"));
        ((View) withText(list.getWindow().getDecorView(), "立省99.00元").getParent()).performClick();
        SetMealDetailActivity detail = follow(list, SetMealDetailActivity.class);
        waitFor(() -> shows(detail, "价值￥298.00"));
        return detail;
    }

    /** The order-amount sheet that the package detail's buy opens. */
    private static Dialog buySheet(SetMealDetailActivity detail) {
        waitFor(() -> detail.findViewById(R.id.id_tv_meal_buy_now).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.id_tv_meal_buy_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payForMeOrderIsCreatedThenCancelled() {
        SetMealDetailActivity detail = packageDetail("test-token-10001");
        Dialog sheet = buySheet(detail);
        View friend = sheet.findViewById(R.id.id_fl_partially_repay);
        waitFor(() -> friend.getVisibility() == View.VISIBLE);
        friend.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PartiallyRepayActivity repay = follow(detail, PartiallyRepayActivity.class);
        TextView minutes = repay.findViewById(R.id.id_tv_minute_time);
        waitFor(() -> "代付款".contentEquals(((TextView) repay.findViewById(R.id.id_tv_payment_tip)).getText()));
        assertTrue(minutes.getText().toString(), Integer.parseInt(minutes.getText().toString()) >= 29);
        String sn = repay.getIntent().getStringExtra("order_sn");
        assertEquals("0", BackendServer.order(sn).get("status").getAsString());

        repay.findViewById(R.id.id_tv_cancel_payment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已取消".contentEquals(((TextView) repay.findViewById(R.id.id_tv_payment_tip)).getText()));
        assertEquals(View.GONE, repay.findViewById(R.id.id_ll_surplus_time).getVisibility());
        assertEquals("-1", BackendServer.order(sn).get("status").getAsString());
    }

    @Test
    public void aTakenCouponStaysTakenAfterReopeningTheCentre() {
        MainActivity main = home("test-token-10001");
        menu(main, "领券");
        CouponCentralityActivity centre = follow(main, CouponCentralityActivity.class);
        waitFor(() -> shows(centre, "803"));
        assertFalse(shows(centre, "802"));   // held since May
        TextView take = ((View) withText(centre.getWindow().getDecorView(), "803").getParent()).findViewById(R.id.id_tv_coupon_receive_co);
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        waitFor(() -> "立即使用".contentEquals(take.getText()));

        menu(main, "领券");
        CouponCentralityActivity again = follow(main, CouponCentralityActivity.class);
        waitFor(() -> shows(again, "804"));
        assertFalse(shows(again, "803"));
    }
}
