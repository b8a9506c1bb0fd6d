package com.nd.im.module_tm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.im.module_tm.ui.view.activity.TmCreateMessageActivity;
import com.nd.im.module_tm.ui.view.activity.TmMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timed-message list: loaded from the task server, and its failure shown. */
@RunWith(RobolectricTestRunner.class)
public class TimedMessageTest {
    static final LocalServer server = new LocalServer();
    /**
     * Each message carries a header block before a blank line, and a row shows only the text after
     * it ("hello").
     */
    static final String TASK = "{\"task_id\":1,\"convid\":123,\"cron_expression\":\"0 0 9 * * ?\","
            + "\"messages\":[\"Content-Type:text/plain\\r\\n\\r\\nhello\"],\"status\":1,"
            + "\"start_time\":\"2030-01-01T09:00:00.000+0800\",\"next_fire_time\":\"2030-01-01T09:00:00.000+0800\","
            + "\"is_cyclic\":0,\"is_clock\":\"DISABLE\"}";
    static final String TASKS = "{\"items\":[" + TASK + "],\"total\":1}";

    static {
        // The plugin's base url ends in /api, so every route is served under /api.
        System.setProperty("com.nd.sdp.component.timermessageplugin.TIMEINGMSG_URL", server.url() + "/api");
    }

    private static Activity openList(String convId) {
        // the chat screen (an activity) opens the list
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // start only launches an intent from the chat, so the extras are checked and the list is
        // built from that intent.
        TmMessageListActivity.start(chat, "u1", convId, true, false);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(TmMessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(convId, started.getStringExtra("convid"));
        assertEquals("u1", started.getStringExtra("uid"));
        // The fourth argument of start comes back as allow_alarm.
        assertTrue(started.getBooleanExtra("allow_alarm", false));
        return Robolectric.buildActivity(TmMessageListActivity.class, started).setup().get();
    }

    @Test
    public void listLoadsTheConversationsTasksFromTheServerAndOpensCreate() throws Exception {
        server.serve("GET /api/tasks", 200, TASKS);
        Activity list = openList("123");
        final ListView lv = list.findViewById(R.id.list_message);
        // Tasks load asynchronously, and the adapter stays null until they arrive.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals(1, lv.getAdapter().getCount());
        // The list asks by conversation with status=1. The trailing space ends the query, so no
        // other parameters are sent.
        assertTrue(server.requests().toString(), server.count("GET /api/tasks?convid=123&status=1 ") > 0);
        // With one task loaded, the no-data view stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ll_nodata).getVisibility());
        assertTrue(texts(list), texts(list).contains("Timed messages"));

        list.findViewById(R.id.btn_new).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(TmCreateMessageActivity.class.getName(), create.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(TmCreateMessageActivity.class, create).setup().get();
        // Posted main-thread work has to run before the page's texts are complete.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(page), texts(page).contains("Timed message to"));
    }

    @Test
    public void theChatsBottomFunctionOpensTheListWithEachMessagesText() throws Exception {
        server.serve("GET /api/tasks", 200, TASKS);
        Activity chat = ShowScreen.open("cmp://com.nd.social.im/chat?id=u1&conversationId=123");
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, "Timed message", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the text, so the chat offers the function only once.
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(TmMessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("123", started.getStringExtra("convid"));
        Activity list = Robolectric.buildActivity(TmMessageListActivity.class, started).setup().get();
        final ListView lv = list.findViewById(R.id.list_message);
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build a fresh row for task 0.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_text_display)).getText().toString());
    }

    /** chat?id=<uid>: the chat's button opens the person's timed messages, and a created one closes the create page and its dialog. */
    @Test
    public void aPersonsChatOpensTheirTimedMessagesAndCreatingOneClosesThePageAndItsDialog() throws Exception {
        // The list starts empty, and the POST answers with the created task.
        server.serve("GET /api/tasks", 200, "{\"items\":[],\"total\":0}");
        server.serve("POST /api/tasks", 200, TASK);
        Activity chat = ShowScreen.open("cmp://com.nd.social.im/chat?id=3002");
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, "Timed message", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals("3002", started.getStringExtra("convid"));
        Activity list = Robolectric.buildActivity(TmMessageListActivity.class, started).setup().get();
        list.findViewById(R.id.btn_new).performClick();
        Activity page = Robolectric.buildActivity(TmCreateMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) page.findViewById(R.id.et_text_msg)).setText("see you");
        shadowOf(page).clickMenuItem(R.id.tm_action_send);
        // Sending is asynchronous, so the test waits for the page to start finishing before
        // checking the request and the dialog.
        until(page::isFinishing);
        assertTrue(server.requests().toString(), server.count("POST /api/tasks") > 0);
        assertTrue(page.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerErrorShowsTheLoadFailureAndTheEmptyView() throws Exception {
        // A 500 with a JSON body still ends in the load-failure toast, not in a message taken from
        // the body.
        server.serve("GET /api/tasks", 500, "{\"code\":\"INTERNAL\",\"message\":\"boom\"}");
        final Activity list = openList("999");
        until(() -> "Could not load the timed messages".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Could not load the timed messages", ShadowToast.getTextOfLatestToast());
        // After the failure the empty view shows, since no tasks were loaded.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_nodata).getVisibility());
    }
}
