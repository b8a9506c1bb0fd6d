/*
 * Robolectric tests of the to-do list component, run against a LocalServer that plays the to-do
 * service: page routes, app-factory events, the local task store read through TDLManager, and
 * error paths. A static block sets the current uid to 1001 before any test runs. reset makes a
 * fresh server for each test, points the component's URL property at it, and registers default
 * answers for sync, user config and agents. The sync handler reads the static normal and deleted
 * strings on every request, so a test changes what the next sync returns by reassigning them. It
 * then runs that sync directly with sync(), through a page, or through an event.
 */
package com.nd.sdp.android.todoui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.util.DateFormatUtils;
import com.nd.sdp.android.todoui.view.activity.GotoTaskDetailActivity;
import com.nd.sdp.android.todoui.view.activity.TDLEditTaskActivity;
import com.nd.sdp.android.todoui.view.activity.TDLEndTimeActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.sdp.android.todoui.view.c.TaskListFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The to-do list part (component com.nd.sdp.component.todolist) against a local to-do service:
 * its pages, its events, the local task store and the error paths. User 1001; tasks sent by 2002
 * are received ones, tasks sent by 1001 created ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoListTest {
    /**
     * Prefix of the component's page URLs, followed by a page name and optional query.
     */
    private static final String CMP = "cmp://com.nd.sdp.component.todolist/";
    /**
     * Used as every built task's dead_time; pages show such tasks as "No deadline".
     */
    private static final String NONE = "2222-01-01T00:00:00.000+0800";
    /**
     * Replaced in each reset, so answers and recorded requests never carry over between tests.
     */
    private static LocalServer server;
    /** The synctask answers: type=1 asks for the deleted tasks, type=0 for the others. */
    private static volatile String normal = "";
    /**
     * Items of the deleted stream, spliced unchanged into the items array; empty means no items.
     */
    private static volatile String deleted = "";

    static {
        // Set in the static initializer so the uid is in place before any component code reads it.
        System.setProperty("uc.uid", "1001");
    }

    /**
     * Builds one task's JSON with owner 1001; a sender of 2002 makes it a received task and 1001 a
     * created one. recv_info repeats myStatus for 1001, and remind lists minutes separated by
     * commas. For example, task(5, "Write report", 2002, 0, 0, "5,30") is a received task to
     * confirm with reminders [5, 30], which the detail page shows as "5 minutes before/30 minutes
     * before".
     */
    private static String task(long seq, String title, long sender, int status, int myStatus, String remind) {
        return "{\"seq_id\":\"" + seq + "\",\"title\":\"" + title + "\",\"owner_uid\":1001,\"sender_uid\":" + sender
                + ",\"status\":" + status + ",\"my_status\":" + myStatus + ",\"priority\":2,\"is_star\":0,\"my_progress\":0"
                + ",\"dead_time\":\"" + NONE + "\",\"create_time\":\"2024-01-02T03:04:05.000+0800\""
                + ",\"update_time\":\"2024-01-02T03:04:05.000+0800\",\"remind\":\"" + remind + "\""
                + ",\"recv_info\":[{\"uid\":1001,\"username\":\"Me\",\"status\":" + myStatus + ",\"progress\":0}]}";
    }

    @Before
    public void reset() {
        server = new LocalServer();
        System.setProperty("com.nd.sdp.component.todolist.TODOLIST_URL", server.url() + "/api");
        serveSync();
        // The sync asks for these after the tasks, so a sync without them would not end.
        server.serve("GET /api/user/config", 200, "{\"default_priority\":1,\"default_deadtime\":-1,\"default_isstar\":0}");
        server.serve("GET /api/agent", 200, "[]");
        server.serve("GET /api/agent/my", 200, "[]");
        // The default state is one received task to confirm; deleted is emptied because the static
        // value would otherwise survive from an earlier test.
        normal = task(5, "Write report", 2002, 0, 0, "5,30");
        deleted = "";
    }

    private static void serveSync() {
        // The handler picks the body per request: a query with type=1 gets the deleted items, any
        // other gets normal, both wrapped the same way.
        server.serve("GET /api/task/synctask", request ->
                new String[]{"200", "{\"items\":[" + (request.contains("type=1") ? deleted : normal) + "],\"e\":1}"});
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls started intents until one for cls turns up; intents for other classes taken meanwhile
     * are dropped. The one-slot array lets the lambda store its find.
     */
    private static Intent waitStarted(Class<?> cls) throws Exception {
        Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().equals(cls.getName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * keyValues alternate key and value, so an odd count fails at keyValues[i + 1]. The event must
     * answer with a non-null array, and only its first entry is returned.
     */
    private static MapScriptable event(String name, Object... keyValues) {
        MapScriptable param = new MapScriptable();
        for (int i = 0; i < keyValues.length; i += 2) param.put(keyValues[i], keyValues[i + 1]);
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(app(), name, param);
        assertNotNull(name, answer);
        return answer[0];
    }

    private static void sync() {
        // Blocks until the sync observable completes and returns its last item; an error, or
        // completion with no item, throws in the test.
        TDLManager.getInstance().getSyncTaskObservable().toBlocking().last();
    }

    @Test
    public void todoListPageSyncsStoresAndShowsTheTasks() throws Exception {
        // goPage only records the started intent, so the test builds the activity itself from that
        // intent.
        AppFactory.instance().goPage(app(), CMP + "todoList");
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted();
        assertEquals(TDLTodoListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TDLTodoListActivity> list = Robolectric.buildActivity(TDLTodoListActivity.class, started).setup();
        waitFor("list shows the task", () -> texts(list.get()).contains("Write report"));
        // the tasks show before the sync asks the config and the agents; its dialog closes when it has ended
        waitFor("end of the sync", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        // deleted tasks first, then new and changed ones (after the stored resume point, if any)
        assertTrue(server.requests().get(0), server.requests().get(0).matches("GET /api/task/synctask\\?.*&\\$limit=100&type=1 "));
        // The second request fetches type=0 with the same page size of 100.
        assertTrue(server.requests().get(1), server.requests().get(1).matches("GET /api/task/synctask\\?.*&\\$limit=100&type=0 "));
        assertNotNull(server.request("GET /api/user/config"));
        assertNotNull(server.request("GET /api/agent/my"));
        String shown = texts(list.get());
        assertTrue(shown, shown.contains("My to-do\n"));
        // the tabs, the Received tab with its badge (tasks to confirm), the task on its page
        assertTrue(shown, shown.matches("(?s).*All\nAssigned\nReceived\n[1-9][0-9]*\nOverdue\nFinished\nNo deadline\n.*"));
        assertTrue(shown, shown.contains("Write report\nNo deadline\nTo be confirmed\n"));
        assertTrue(shown, shown.contains("New task"));
        // The sync stored task 5 locally, and its remind string "5,30" was parsed into the list
        // [5, 30].
        TDLTask stored = TDLManager.getInstance().getTaskByDb(5);
        assertEquals("Write report", stored.getTitle());
        assertEquals(2002, stored.getSenderUID());
        assertEquals("[5, 30]", String.valueOf(stored.getReminds()));

        list.get().findViewById(R.id.ll_new_task).performClick();
        Intent edit = nextStarted();
        assertEquals(TDLEditTaskActivity.class.getName(), edit.getComponent().getClassName());
        // No task extra means the editor opens to create a task rather than edit one.
        assertFalse(edit.hasExtra(TDLEditTaskActivity.PARAM_KEY_TASK));
        list.pause().stop().destroy();
    }

    @Test
    public void taskDetailPageSyncsThenShowsTheTask() throws Exception {
        // The seqId query value reaches the activity as a long extra.
        AppFactory.instance().goPage(app(), CMP + "taskDetail?seqId=5");
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted();
        assertEquals(GotoTaskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("seqId", 0));

        ActivityController<GotoTaskDetailActivity> go = Robolectric.buildActivity(GotoTaskDetailActivity.class, started).setup();
        // The go-to page syncs, forwards the synced task to the info page and finishes itself.
        Intent info = waitStarted(TDLTaskInfoActivity.class);
        assertTrue(go.get().isFinishing());
        assertNotNull(server.request("GET /api/task/synctask"));
        TDLTask task = (TDLTask) info.getSerializableExtra("PARAM_KEY_TASK");
        assertEquals(Long.valueOf(5), task.getSeqID());

        ActivityController<TDLTaskInfoActivity> shown = Robolectric.buildActivity(TDLTaskInfoActivity.class, info).setup();
        ShadowLooper.idleMainLooper();
        String text = texts(shown.get());
        assertTrue(text, text.contains("Write report\n"));
        assertTrue(text, text.contains("Receivers\n"));
        assertTrue(text, text.contains("Deadline\nNo deadline\n"));
        assertTrue(text, text.contains("Reminder\n5 minutes before/30 minutes before\n"));
        shown.pause().stop().destroy();
    }

    @Test
    public void createTaskEventOpensTheEditorWhichSendsAndStoresTheTask() throws Exception {
        // The server's answer is a created task (sender 1001, my_status 1) with seq 11, which is
        // what the store must hold after saving.
        server.serve("POST /api/task", 200, task(11, "Buy milk", 1001, 0, 1, ""));
        // The content is a JSON string of type TEXT; its text prefills the title field.
        MapScriptable answer = event("tdl_event_create_task",
                "content", "{\"content_type\":\"TEXT\",\"content\":{\"text\":\"Buy milk\"}}");
        assertEquals(true, answer.get("result"));
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted();
        assertEquals(TDLEditTaskActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<TDLEditTaskActivity> edit = Robolectric.buildActivity(TDLEditTaskActivity.class, started).setup();
        assertEquals("Buy milk", ((EditText) edit.get().findViewById(R.id.et_task_title)).getText().toString());
        assertTrue(texts(edit.get()).startsWith("New task\n"));
        // Menu item id 1 is the one that saves here.
        shadowOf(edit.get()).clickMenuItem(1);
        waitFor("saved", () -> edit.get().isFinishing());
        assertEquals("Task saved", ShadowToast.getTextOfLatestToast());
        // Request lines carry a space after the path, as the regexes above show; including it pins
        // the match to the task collection path itself.
        String post = server.request("POST /api/task ");
        assertNotNull(server.requests().toString(), post);
        assertTrue(post, post.contains("\"title\":\"Buy milk\""));
        assertEquals("Buy milk", TDLManager.getInstance().getTaskByDb(11).getTitle());
        edit.pause().stop().destroy();
    }

    @Test
    public void openAcceptAndRefuseEventsActOnTheTask() throws Exception {
        assertEquals(true, event("tdl_event_open_task", "seqId", "5").get("result"));
        ShadowLooper.idleMainLooper();
        Intent open = nextStarted();
        assertEquals(GotoTaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5L, open.getLongExtra("seqId", 0));

        // Two received tasks to confirm, returned by the sync that runs for the accept and refuse
        // events.
        normal = task(7, "Review plan", 2002, 0, 0, "") + "," + task(8, "Fix door", 2002, 0, 0, "");
        // The accept answer carries my_status 1, which both the forwarded task and the store must
        // show.
        server.serve("PUT /api/task/7/accept", 200, task(7, "Review plan", 2002, 0, 1, ""));
        server.serve("PUT /api/task/8/refuse", 200, "{}");
        // The seqId is passed here as a long and elsewhere as a string; both forms are accepted.
        assertEquals(true, event("tdl_event_accept_task", "seqId", 7L).get("result"));
        Intent info = waitStarted(TDLTaskInfoActivity.class);
        assertEquals(1, ((TDLTask) info.getSerializableExtra("PARAM_KEY_TASK")).getMyStatus());
        assertEquals(1, TDLManager.getInstance().getTaskByDb(7).getMyStatus());

        assertEquals(true, event("tdl_event_refuse_task", "seqId", "8").get("result"));
        // After a refusal the stored task's my_status becomes 3; the write happens in the
        // background, so the test polls for it.
        waitFor("refused", () -> TDLManager.getInstance().getTaskByDb(8).getMyStatus() == 3);
        assertNotNull(server.request("PUT /api/task/8/refuse"));
    }

    @Test
    public void syncAppliesDeletionsAndTipCountCountsTasksNeedingAttention() throws Exception {
        // First sync stores 21 and 22; the count taken next is the baseline.
        normal = task(21, "Old one", 2002, 0, 1, "") + "," + task(22, "Gone soon", 2002, 0, 1, "");
        sync();
        assertNotNull(TDLManager.getInstance().getTaskByDb(21));
        int before = (Integer) event("tdl_event_get_tip_count").get("count");

        // a deleted-stream entry and a task whose status is deleted (-3) both leave the store
        deleted = task(21, "Old one", 2002, 0, 1, "");
        normal = task(22, "Gone soon", 2002, -3, 1, "")
                + "," + task(23, "To confirm", 2002, 0, 0, "")      // received, to confirm: counts
                + "," + task(24, "Refused", 2002, 0, 3, "")         // received, refused: not
                + "," + task(25, "Done", 1001, 1, 1, "")            // created, finished: counts
                + "," + task(26, "Running", 1001, 0, 1, "");        // created, no deadline: not
        // Task 21 goes through the deleted stream and 22 through status -3. Of 23 to 26, only 23
        // and 25 count, so the tip count rises by exactly 2.
        sync();
        assertNull(TDLManager.getInstance().getTaskByDb(21));
        assertNull(TDLManager.getInstance().getTaskByDb(22));
        assertEquals("To confirm", TDLManager.getInstance().getTaskByDb(23).getTitle());
        MapScriptable tip = event("tdl_event_get_tip_count");
        assertEquals(true, tip.get("result"));
        assertEquals(before + 2, tip.get("count"));
    }

    @Test
    public void serverErrorsAreShownToTheUser() throws Exception {
        // sync failing on the list page: the server's message is shown and the page stays usable
        server.serve("GET /api/task/synctask", 500, "{\"code\":\"TDL/SYNC_DOWN\",\"message\":\"Sync is down\"}");
        // The list page is built straight from an intent, without going through goPage.
        Intent started = new Intent(app(), TDLTodoListActivity.class);
        ActivityController<TDLTodoListActivity> list = Robolectric.buildActivity(TDLTodoListActivity.class, started).setup();
        waitFor("error toast", () -> "Sync is down".equals(ShadowToast.getTextOfLatestToast()));
        // The failed sync stops before the config request.
        assertNull(server.request("GET /api/user/config"));
        assertTrue(texts(list.get()).contains("New task"));
        list.pause().stop().destroy();

        // a failing sync without a message when opening a task: "does not exist", page closes
        server.serve("GET /api/task/synctask", 500, "");
        // The page is opened for task 5 while every sync fails with an empty body.
        Intent go = new Intent(app(), GotoTaskDetailActivity.class).putExtra("seqId", 5L);
        ActivityController<GotoTaskDetailActivity> detail = Robolectric.buildActivity(GotoTaskDetailActivity.class, go).setup();
        waitFor("detail closes", () -> detail.get().isFinishing());
        assertEquals("The task does not exist", ShadowToast.getTextOfLatestToast());

        // accepting refused by the server: its message is shown, the stored task stays to confirm
        serveSync();
        // The accept event's sync stores 31 as to confirm; the 403 must leave it at 0 and start no
        // info page.
        normal = task(31, "Late task", 2002, 0, 0, "");
        server.serve("PUT /api/task/31/accept", 403, "{\"code\":\"TDL/NOT_ALLOWED\",\"message\":\"Not allowed\"}");
        assertEquals(true, event("tdl_event_accept_task", "seqId", "31").get("result"));
        waitFor("accept error toast", () -> "Not allowed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TDLManager.getInstance().getTaskByDb(31).getMyStatus());
        assertNull(nextStarted());
    }

    @Test
    public void requestsWithoutTheirDataAreRefused() {
        // Each seqId event refuses a missing, non-numeric or zero seqId with result false; a
        // missing one also answers "no seqId".
        for (String name : new String[]{"tdl_event_open_task", "tdl_event_accept_task", "tdl_event_refuse_task"}) {
            MapScriptable answer = event(name);
            assertEquals(name, false, answer.get("result"));
            assertEquals(name, "no seqId", answer.get("message"));
            assertEquals(name, false, event(name, "seqId", "abc").get("result"));
            assertEquals(name, false, event(name, "seqId", 0).get("result"));
        }
        MapScriptable noContent = event("tdl_event_create_task");
        assertEquals(false, noContent.get("result"));
        assertEquals("no content", noContent.get("message"));
        // an unknown content type or bad JSON is taken but opens nothing
        assertEquals(true, event("tdl_event_create_task", "content", "{\"content_type\":\"VIDEO\"}").get("result"));
        assertEquals(true, event("tdl_event_create_task", "content", "not json").get("result"));
        // the detail page without a (numeric) seqId opens nothing
        AppFactory.instance().goPage(app(), CMP + "taskDetail");
        AppFactory.instance().goPage(app(), CMP + "taskDetail?seqId=x");
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        // opened with seq id 0 it closes at once
        Intent zero = new Intent(app(), GotoTaskDetailActivity.class).putExtra("seqId", 0L);
        assertTrue(Robolectric.buildActivity(GotoTaskDetailActivity.class, zero).setup().get().isFinishing());
        // None of these refused requests reached the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aUserWithAnAgentCanBeSerialized() throws Exception {
        // A round trip through Java serialization must keep the user's agent list with its name
        // and uid.
        TDLUser user = new TDLUser(1001L);
        user.setMyAgents(Collections.singletonList(new TDLBaseAgent(2002, "Agent Li")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(user);
        }
        TDLUser read = (TDLUser) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Agent Li", read.getMyAgents().get(0).getUserName());
        assertEquals(2002, read.getMyAgents().get(0).getUid());
    }

    @Test
    public void aTabWhoseViewIsRebuiltShowsItsTasksAgain() throws Exception {
        ActivityController<TDLTodoListActivity> list = Robolectric.buildActivity(TDLTodoListActivity.class,
                new Intent(app(), TDLTodoListActivity.class)).setup();
        TaskListFragment received = null;
        for (Fragment f : list.get().getSupportFragmentManager().getFragments()) {
            // Classification type 2 picks the Received tab's fragment; the test then reads tab, so
            // it assumes one was found.
            if (f instanceof TaskListFragment && f.getArguments().getInt("TDL_CLASSIFICATION_TYPE") == 2) {
                received = (TaskListFragment) f;
            }
        }
        final TaskListFragment tab = received;
        waitFor("Received tab shows the task", () -> texts(tab.getView()).contains("Write report"));
        // the fragment is kept while its view is destroyed and made again (as a pager does with a far tab)
        list.get().getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // commitNow applies each transaction at once, so the view is destroyed and rebuilt before
        // the next wait.
        list.get().getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        waitFor("rebuilt Received tab shows the task", () -> texts(tab.getView()).contains("Write report"));
        list.pause().stop().destroy();
    }

    @Test
    public void modifyingATaskToEndTodaySendsTheEndOfTodayLikeCreate() throws Exception {
        // A created, running task is synced into the store so the editor can open it from there.
        normal = task(26, "Running", 1001, 0, 1, "");
        sync();
        server.serve("PATCH /api/task/26", 200, task(26, "Running", 1001, 0, 1, ""));
        // Sets a one-hour server time offset; the finally block clears it so later tests run
        // without it.
        System.setProperty("im.server_time_offset", "3600000");
        try {
            Intent open = new Intent(app(), TDLEditTaskActivity.class)
                    .putExtra(TDLEditTaskActivity.PARAM_KEY_TASK, TDLManager.getInstance().getTaskByDb(26));
            ActivityController<TDLEditTaskActivity> edit = Robolectric.buildActivity(TDLEditTaskActivity.class, open).setup();
            edit.get().findViewById(R.id.rl_deadline).performClick();
            Intent picker = nextStarted();
            assertEquals(TDLEndTimeActivity.class.getName(), picker.getComponent().getClassName());
            long now = System.currentTimeMillis();
            // Feeds the picker's result directly: the TODAY option with the current time as the
            // custom time.
            shadowOf(edit.get()).receiveResult(picker, Activity.RESULT_OK, new Intent()
                    .putExtra(TDLEndTimeActivity.EXTRA_DEADLINE, DeadlineType.TODAY)
                    .putExtra(TDLEndTimeActivity.EXTRA_CUSTOM_TIME, now));
            shadowOf(edit.get()).clickMenuItem(1);
            waitFor("saved", () -> edit.get().isFinishing());
            String patch = server.request("PATCH /api/task/26");
            assertNotNull(server.requests().toString(), patch);
            // The expected value is computed with the same helpers while the offset is still set,
            // so the sent dead_time must be the end of today in server time, the same value a new
            // task would get.
            String endOfToday = TimeUtils.getServerTimeString(DateFormatUtils.getEndOfDay(now));
            assertTrue(patch, patch.contains("\"dead_time\":\"" + endOfToday + "\""));
            edit.pause().stop().destroy();
        } finally {
            System.clearProperty("im.server_time_offset");
        }
    }
}
