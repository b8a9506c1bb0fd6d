package com.nd.android.reminderui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.nd.android.reminderui.activity.ReminderMainActivity;
import com.nd.android.reminderui.activity.SendLuckAcitivty;
import com.nd.android.reminderui.adapter.ReminderMainListAdapter;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reminder: the list page loading from a local server, its error toast, and sendLuck without uid. */
@RunWith(RobolectricTestRunner.class)
public class ReminderComponentTest {

    private LocalServer server;

    @Before
    public void startServer() {
        server = new LocalServer();
        System.setProperty("com.nd.social.socialreminder.dynamic_url", server.url() + "/");
    }

    private static Activity openList() {
        Context app = RuntimeEnvironment.getApplication();
        Intent started = TestPages.go(app, "cmp://com.nd.social.socialreminder/list");
        assertEquals(ReminderMainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ReminderMainActivity.class, started).setup().get();
    }

    @Test
    public void listPageLoadsTheDynamicsFromTheServer() throws Exception {
        server.serve("GET /dynamic", 200, "{\"items\":[{\"uid\":5,\"version\":1,\"update_ts\":100,\"finished\":true,"
                + "\"sources\":[{\"content-type\":\"testing\",\"content\":{}}]}],\"min_ts\":100,\"finished\":true}");
        Activity list = openList();
        final RecyclerView view = list.findViewById(R.id.reminder_main_list);
        waitFor("rows shown", () -> ((ReminderMainListAdapter) view.getAdapter()).getRealItemCount() > 0);
        assertEquals("GET /dynamic?$limit=20&version=0&max_ts=0 ", server.requests().get(0));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** A friend's header asks the content server for their avatar at the header's 120-pixel size. */
    @Test
    public void headerLoadsTheAvatarAtItsSize() throws Exception {
        System.setProperty("cs.host", server.url() + "/cs/");
        server.serve("GET /dynamic", 200, "{\"items\":[{\"uid\":7,\"version\":1,\"update_ts\":100,\"finished\":true,"
                + "\"sources\":[{\"content-type\":\"testing\",\"content\":{}}]}],\"min_ts\":100,\"finished\":true}");
        openList();
        String avatar = "GET /cs/download?path=/cscommon/7/avatar/7.jpg";
        waitFor("the avatar's request", () -> server.request(avatar) != null);
        assertEquals(avatar + "&size=120 ", server.request(avatar));
    }

    @Test
    public void aFriendWithNothingToShowFirstLeavesTheOthersShown() throws Exception {
        server.serve("GET /dynamic", 200, "{\"items\":[{\"uid\":6,\"version\":2,\"update_ts\":200,\"finished\":true,\"sources\":[]},"
                + "{\"uid\":5,\"version\":1,\"update_ts\":100,\"finished\":true,"
                + "\"sources\":[{\"content-type\":\"testing\",\"content\":{}}]}],\"min_ts\":100,\"finished\":true}");
        Activity list = openList();
        final RecyclerView view = list.findViewById(R.id.reminder_main_list);
        waitFor("uid 5's rows shown", () -> ((ReminderMainListAdapter) view.getAdapter()).getRealItemCount() > 0);
    }

    @Test
    public void serverErrorShowsNetworkErrorAndSendLuckNeedsUid() throws Exception {
        server.serve("GET /dynamic", 500, "{\"code\":\"X\",\"message\":\"boom\"}");
        Activity list = openList();
        waitFor("error toast", () -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().toString(), server.requests().get(0).startsWith("GET /dynamic?"));

        // opened from a page: SendLuckAcitivty.start adds no FLAG_ACTIVITY_NEW_TASK, so the
        // application context cannot open it (see report)
        ShadowToast.reset();
        Intent started = TestPages.go(list, "cmp://com.nd.social.socialreminder/sendLuck");
        assertEquals(SendLuckAcitivty.class.getName(), started.getComponent().getClassName());
        Activity luck = Robolectric.buildActivity(SendLuckAcitivty.class, started).create().get(); // finish() in onCreate: Android runs no onResume
        ShadowLooper.idleMainLooper();
        assertTrue(luck.isFinishing());
        assertEquals("No receiver given", ShadowToast.getTextOfLatestToast());
    }
}
