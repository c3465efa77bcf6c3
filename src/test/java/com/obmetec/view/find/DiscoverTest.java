package com.obmetec.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.RecommendAnchorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The discover tab (home feed, banners, menus, search) and the jobs it leads to. */
public class DiscoverTest extends AppTest {

    private static MainActivity home(String token) {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Scrolls the list to a position and lays it out, as a user's scroll would, and returns that row. */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The feed's rows that show this text, top to bottom. */
    private static View row(MainActivity main, String text) {
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = rowAt(feed, i);
            if (withText(row, text) != null) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The n-th feed row of a view type (2: advert). */
    private static View rowOfType(MainActivity main, int type, int n) {
        RecyclerView feed = main.findViewById(R.id.id_rv_mhp);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++)
            if (feed.getAdapter().getItemViewType(i) == type && n-- == 0) return rowAt(feed, i);
        throw new AssertionError("no row of type " + type);
    }

    private static void opens(Activity from, View tap, Class<? extends Activity> screen) {
        assertNotNull(tap);
        tap.performClick();
        follow(from, screen);
    }

    private static View firstItem(View row, int listId) {
        RecyclerView list = row.findViewById(listId);
        return rowAt(list, 0);
    }

    @Test
    public void eachHomeRowAndItsAllOpenTheirScreens() {
        MainActivity main = home("test-token-10001");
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
        View anchors = row(main, "推荐主播");
        opens(main, firstItem(anchors, R.id.id_rv_anchor_mhp), AnchorHomePageActivity.class);
        opens(main, anchors.findViewById(R.id.id_tv_anchor_more), RecommendAnchorActivity.class);
        View dynamics = row(main, "机构动态");
        opens(main, firstItem(dynamics, R.id.id_rv_home_page_mhp), DynamicAllCommentActivity.class);
        opens(main, dynamics.findViewById(R.id.id_tv_home_page_all), MechanismDynamicActivity.class);
        Class<?>[] adverts = {MechanismSVIPActivity.class, MechanismPromotionalActivity.class, EventsHomeDetailsActivity.class, ColumnGiftPackageActivity.class};
        for (int i = 0; i < adverts.length; i++)
            opens(main, rowOfType(main, 2, i).findViewById(R.id.id_iv_opening_home_page), (Class<? extends Activity>) adverts[i]);
    }
}
