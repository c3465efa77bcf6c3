/*
 * Walks from the home menu to an events-type appointment. With the agreement flag stored, the home
 * screen opens, its menu entry leads to the appointment list, the events tab is chosen and an
 * event title opens its detail page, which must show the event's heading.
 */
package com.obmetec.view.find;

import com.obmetec.AppTest;
import com.obmetec.MainActivity;
import com.obmetec.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Appointments from the home menu 约见: the list's events tab opens an events-type appointment's detail. */
@Config(qualifiers = "w360dp-h2400dp")
public class AppointmentsTest extends AppTest {

    @Test
    public void anEventsTypeAppointmentOpensItsDetail() {
        SharedPreferencesUtil.setAgreementPolicy(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "约见");
        AllAppointmentListActivity list = follow(main, AllAppointmentListActivity.class);
        // The list's first tab is awaited showing an entry before the events tab is tapped.
        shows(list, "李华");
        tap(list, "约见活动");
        tap(list, "写作沙龙见面会");
        AppointmentEventsDetailsActivity detail = follow(list, AppointmentEventsDetailsActivity.class);
        shows(detail, "· 写作沙龙：我的第一篇散文");
    }
}
