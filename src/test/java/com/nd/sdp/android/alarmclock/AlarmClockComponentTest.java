package com.nd.sdp.android.alarmclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm clock: the list page opened through the core, saving an alarm, and the page errors. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockComponentTest {

    /**
     * Same helper as elsewhere: it idles the main looper, then takes the next started activity, or
     * null when there is none.
     */
    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void savedAlarmShowsInTheList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The list page needs both component-id and page. The second test shows that leaving out
        // either one is rejected.
        Intent started = TestPages.go(app, "cmp://com.nd.biz.alarm-app/alarm-list?component-id=cmpA&page=cmp://x/y");
        assertEquals(AlarmListActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<AlarmListActivity> list = Robolectric.buildActivity(AlarmListActivity.class, started).setup();
        // Waiting for the empty-list text makes sure the first load has finished before the header
        // texts are checked.
        waitFor("empty list", () -> texts(list.get()).contains("No alarms"));
        String shown = texts(list.get());
        assertTrue(shown, shown.contains("Alarms") && shown.contains("Add alarm"));

        // Add starts the edit page as a new activity, which next() picks up.
        list.get().findViewById(R.id.ndacc_add).performClick();
        Intent edit = next();
        assertEquals(AlarmActivity.class.getName(), edit.getComponent().getClassName());
        final Activity alarm = Robolectric.buildActivity(AlarmActivity.class, edit).setup().get();
        TimePicker picker = alarm.findViewById(R.id.ndacc_time_picker);
        // Hour 7 and minute 5 show below as "07:05", so both parts are padded to two digits.
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        alarm.findViewById(R.id.ndacc_save).performClick();
        waitFor("alarm saved", alarm::isFinishing);

        // Pausing and resuming the list makes it load again and show the alarm that was just
        // saved.
        list.pause().resume();
        waitFor("row shown", () -> !texts(list.get()).contains("No alarms")
                && list.get().findViewById(R.id.ndacc_item_time) != null);
        assertEquals("07:05", ((TextView) list.get().findViewById(R.id.ndacc_item_time)).getText().toString());
    }

    @Test
    public void badPageParametersAndUnknownAlarmShowErrors() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A missing component-id, a missing page, a missing alarm-id and a non-numeric alarm-id
        // all give the same toast and open nothing.
        String[] bad = {"cmp://com.nd.biz.alarm-app/alarm-list?page=cmp://x/y",
                "cmp://com.nd.biz.alarm-app/alarm-list?component-id=cmpA",
                "cmp://com.nd.biz.alarm-app/alarm-set",
                "cmp://com.nd.biz.alarm-app/alarm-set?alarm-id=abc"};
        for (String url : bad) {
            ShadowToast.reset();
            assertNull(url, TestPages.go(app, url));
            assertEquals(url, "Illegal argument", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // A numeric id that matches no alarm passes the address check and opens the page. The
        // error appears only after the lookup.
        Intent started = TestPages.go(app, "cmp://com.nd.biz.alarm-app/alarm-set?alarm-id=4242");
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AlarmActivity.class, started).setup();
        waitFor("error toast", () -> "Alarm error: Find no alarm!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
