package com.nd.sdp.android.floatingbtn;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdp.android.floatingbtn.widget.FloatGifImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The floating button over the main page: the first button whose task is not done, and its daily refresh. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBtnTest {
    /**
     * Static, so the server URL already exists when startServer sets the properties.
     */
    static final LocalServer server = new LocalServer();
    static final String LIST = "GET /fb/v0.1/prompting";

    /** Runs before the program starts, which reads whether to show the button and the service address. */
    @BeforeClass
    public static void startServer() {
        System.setProperty("com.nd.sdp.component.floating-button.is_show_floating_btn", "true");
        System.setProperty("com.nd.sdp.component.floating-button.floatingbutton_service_host", server.url() + "/fb");
        String base = server.url();
        // Two buttons, in list order. Task a reports check_state 1 and task b reports 0, so "Sign
        // in" is the first one whose task is not done.
        server.serve(LIST, 200, "{\"items\":["
                + "{\"button_name\":\"Done\",\"icon\":\"" + base + "/icon/a\",\"cmp_page\":\"cmp://com.nd.social.appbox/appboxList?code=a\","
                + "\"finish_query_url\":\"" + base + "/task/a?uid={uid}\"},"
                + "{\"button_name\":\"Sign in\",\"icon\":\"" + base + "/icon/b\",\"cmp_page\":\"cmp://com.nd.social.appbox/appboxList?code=b\","
                + "\"finish_query_url\":\"" + base + "/task/b?uid={uid}\"}]}");
        // Served without a query. Requests carry ?uid= with the {uid} filled in, as the counts
        // below show.
        server.serve("GET /task/a", 200, "{\"check_state\":1}");
        server.serve("GET /task/b", 200, "{\"check_state\":0}");
    }

    /**
     * The button is added to the window manager, not to the page layout, so it is searched for
     * among the window's views. Returns null until it has been added.
     */
    static FloatGifImageView floatView(Activity page) {
        ShadowWindowManagerImpl wm = Shadow.extract(page.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof FloatGifImageView) {
                return (FloatGifImageView) v;
            }
        }
        return null;
    }

    @Test
    public void mainPageShowsTheFirstUnfinishedButtonAndTheDailyRemindRefreshesIt() throws Exception {
        Activity main = ShowScreen.open(null);
        // Waits for the click listener as well as the view, so the tasks have been checked before
        // the counts are read.
        until(() -> floatView(main) != null && floatView(main).hasOnClickListeners());
        FloatGifImageView button = floatView(main);
        assertNotNull("no floating button; requests " + server.requests(), button);
        assertEquals(server.requests().toString(), 1, server.count("GET /task/a?uid="));
        assertEquals(1, server.count("GET /task/b?uid="));

        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppboxActivity.class.getName(), next.getComponent().getClassName());
        // "b" comes from the code query of the second button's cmp_page.
        assertEquals("b", next.getStringExtra("code"));

        // the daily local remind (a system alarm) asks for the buttons again
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm remind = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no daily remind", remind);
        // Sends the alarm's pending intent directly instead of waiting a day of clock time.
        remind.operation.send();
        // Advances the main looper 4 seconds so the delayed work behind the refresh can run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        until(() -> server.count(LIST) > 1);
        // Exactly one more list request: the first came at start, the second from the remind.
        assertEquals(2, server.count(LIST));
    }
}
