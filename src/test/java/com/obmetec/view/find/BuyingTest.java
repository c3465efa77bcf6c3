package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Whether the screen, laid out whole as on a tall phone, shows this text. */
    private static boolean shows(android.app.Activity a, String text) {
        View root = a.getWindow().getDecorView();
        tall(root);
        return withText(root, text) != null;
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
}
