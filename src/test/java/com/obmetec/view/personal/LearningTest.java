package com.obmetec.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jpeng.jptabbar.JPTabBar;
import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.R;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The "me" tab's learning and relations: my courses, courseware, gifts, followed anchors, history. */
public class LearningTest extends AppTest {

    /** Opens the "me" tab of user 10001 and taps the menu entry with this name. */
    private static <T extends Activity> T open(String name, Class<T> screen) {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        SharedPreferencesUtil.setToken(RuntimeEnvironment.getApplication(), "test-token-10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((JPTabBar) main.findViewById(R.id.id_main_tab_bar)).setSelectTab(3);
        waitFor(() -> main.findViewById(R.id.id_rv_personal_list_tab) != null
                && ((RecyclerView) main.findViewById(R.id.id_rv_personal_list_tab)).getAdapter() != null);
        RecyclerView menu = main.findViewById(R.id.id_rv_personal_list_tab);
        View item = null;
        for (int i = 0; item == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            item = withText(menu, name);
        }
        assertNotNull(name, item);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        return follow(main, screen);
    }

    private static View shown(Activity a, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = withText(a.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void myVideosShowTheirDurations() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        shown(courses, "视频(1)").performClick();
        shown(courses, "时长  |  12分30秒");
    }

    @Test
    public void aColumnShowsItsProgressAndOpensItsCourseware() {
        MyAllCourseActivity courses = open("全部课程", MyAllCourseActivity.class);
        View progress = shown(courses, "已观看到1节/共2节");
        assertEquals(View.VISIBLE, ((View) progress.getParent()).getVisibility());
        shown(courses, "50%");
        shown(courses, "写作训练营资料包").performClick();
        CourseWareActivity ware = follow(courses, CourseWareActivity.class);
        waitFor(() -> withText(ware.getWindow().getDecorView(), "写作训练营资料包") != null);
    }
}
