package com.nd.sdp.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.sdp.transaction.ui.activity.MainActivity;
import com.nd.sdp.transaction.ui.activity.StatisticsOverdueActivity;
import com.nd.sdp.transaction.ui.activity.TaskUnqualifiedActivity;
import com.nd.sdp.transaction.ui.activity.TransactionAdminDetailActivity;
import com.nd.sdp.transaction.ui.activity.TransactionDetailActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transaction tool's pages and events, against a local transaction server. */
@RunWith(RobolectricTestRunner.class)
public class TransactionComponentTest {
    /**
     * Component id; it keys the host system property, the config service bean fetched in setUp and
     * the component lookup in the qrcode test.
     */
    private static final String ID = "com.nd.sdp.component.transaction-flow";
    /**
     * Prefix of every page address; goPage appends the page name and its query, and TestPages.open
     * resolves the whole address to an Intent.
     */
    private static final String CMP = "cmp://com.nd.sdp.component.transaction-flow/";
    /**
     * Appended to the server URL to form the host, and prefixed to every stubbed and asserted
     * request line, so both sides must use the same value.
     */
    private static final String BASE = "/v0.1";
    /**
     * Static so the static tenant helper can read it; setUp replaces it with a new server before
     * each test.
     */
    private static LocalServer server;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Collects every activity built by a test so tearDown can destroy them, whether the test
     * passed or failed.
     */
    private final TestPages.Opened pages = new TestPages.Opened();

    @Before
    public void setUp() throws Exception {
        // The application (re)starts before each test: read the host again the way afterInit
        // does, and give the part this test's application instead of the one it cached.
        for (String field : new String[]{"mPluginContext", "mAppContext"}) {
            // The fields are private, so they are opened by reflection and overwritten on the
            // singleton; without this ContextUtil would hand out the application of an earlier
            // test.
            java.lang.reflect.Field f = ContextUtil.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(ContextUtil.INSTANCE, app);
        }
        server = new LocalServer();
        // Written before the service bean is fetched and passed to TransationConfig on the next
        // line, so the reloaded config is read after this test's server URL is set.
        System.setProperty(ID + ".Transaction_Host_Url", server.url() + BASE);
        TransationConfig.INSTANCE.setConfigBean(AppFactory.instance().getConfigManager().getServiceBean(ID));
        // Both lists answer empty with status 200, so the startup calls of any page that asks for
        // them succeed without per-test stubs.
        server.serve("GET " + BASE + "/task_instances/unclaimed", 200, "{\"count\":0,\"items\":[]}");
        server.serve("GET " + BASE + "/task_instances/sync_between", 200, "{\"count\":0,\"items\":[]}");
    }

    @After
    public void tearDown() {
        pages.destroyAll();
    }

    /** A task of 15 Jan 2024 from 09:00 to 10:30 (local time). */
    private static String task(String id, String name) {
        // clear() zeroes every field, including seconds and milliseconds, so start falls exactly
        // on 09:00 in the default time zone; the tests never depend on the host's clock.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.JANUARY, 15, 9, 0);
        long start = c.getTimeInMillis();
        // Built by concatenation, so id and name go in unescaped and must not contain quotes. The
        // end is start plus 90 × 60000 = 5,400,000 ms, which the list rows show as 09:00-10:30.
        // Other tests rewrite the exact substrings "\"feedback\":[]" and "\"task_log\":[]", so
        // those spellings must stay as they are.
        return "{\"id\":\"" + id + "\",\"task_name\":\"" + name + "\",\"state\":0,\"start_time\":" + start
                + ",\"end_time\":" + (start + 90 * 60000L) + ",\"executor_id\":\"9\",\"checkers\":[{\"user_id\":\"5\","
                + "\"user_name\":\"Checker\",\"state\":0}],\"customized\":false,\"feedback\":[],\"task_log\":[]}";
    }

    /** The tenant headers (TENID/TENKEY) of the last request that starts with the prefix. */
    private static String tenant(String prefix) {
        // Looks up the last request whose line starts with the prefix and joins its two header
        // values with a slash; the tests compare the result with the literal pair the component is
        // expected to send.
        return server.header(prefix, "TENID") + "/" + server.header(prefix, "TENKEY");
    }

    /**
     * Only resolves the address to an Intent and starts nothing; tests either inspect its extras
     * or pass it to pages.build.
     */
    private Intent goPage(String page) {
        return TestPages.open(app, CMP + page);
    }

    /**
     * Makes a fresh view for each row through adapter.getView with no recycled view and appends
     * that view's texts to one string. A missing adapter yields an empty string. Two task rows
     * give "name\n09:00-10:30\n" twice, as the unqualified test expects.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ShowScreen.texts(adapter.getView(i, null, list), sb);
        }
        return sb.toString();
    }

    /**
     * The cast assumes an AppCompatActivity with a support action bar; String.valueOf turns a null
     * title into the text "null", so the assertion fails rather than throwing.
     */
    private static String title(Activity page) {
        return String.valueOf(((AppCompatActivity) page).getSupportActionBar().getTitle());
    }

    @Test
    public void mainPageShowsTheMonthFiltersAndSyncsWithTheServer() throws Exception {
        // (no tasks: a task list header crashes, see the report)
        MainActivity page = pages.build(MainActivity.class, goPage("transaction_main_page"));
        // The expected title is computed from the current clock. MONTH is zero-based, hence the
        // +1, and the month is not zero-padded, so the third month appears as 3, not 03.
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), title(page));
        // the filter bar (the sort texts are hidden once the day is loaded, see the report)
        assertEquals("All", texts(page.findViewById(R.id.tv_state_filter)).trim());
        assertEquals("Filter", texts(page.findViewById(R.id.tv_other_filter)).trim());
        assertEquals("Start time", ((android.widget.TextView) page.findViewById(R.id.tv_sortby_start_time)).getText().toString());
        assertEquals("End time", ((android.widget.TextView) page.findViewById(R.id.tv_sortby_end_time)).getText().toString());
        assertEquals("Priority", ((android.widget.TextView) page.findViewById(R.id.tv_sortby_priority_level)).getText().toString());
        // waitFor polls until both calls are recorded; the sync prefix includes "?version=", so
        // the sync request must carry that query parameter.
        waitFor("unclaimed and sync", () -> server.request("GET " + BASE + "/task_instances/unclaimed") != null
                && server.request("GET " + BASE + "/task_instances/sync_between?version=") != null);
        // Both startup calls must carry the same tenant header pair.
        assertEquals("42012/0", tenant("GET " + BASE + "/task_instances/unclaimed"));
        assertEquals("42012/0", tenant("GET " + BASE + "/task_instances/sync_between"));
        // no task that day: the empty view shows instead of the list
        waitFor("empty day", () -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && texts(page.getWindow().getDecorView()).contains("No data"));
        // with its (gif) picture
        assertNotNull(((ImageView) page.findViewById(R.id.iv_empty)).getDrawable());
    }

    @Test
    public void unqualifiedPageListsTheGroupsTasksOfTheDay() throws Exception {
        // The stub's count matches its two items; each task comes from the task helper, so both
        // rows show the same time span.
        server.serve("GET " + BASE + "/groups/g1/tasks/detail", 200, "{\"count\":2,\"items\":[" + task("t1", "Clean the hall") + ","
                + task("t2", "Check the doors") + "]}");
        // goPage turns the query parameters into the activity's extras; these two asserts check
        // the mapping before the page is built.
        Intent intent = goPage("transaction_unqualifiedTask?groupId=g1&dateStr=20240115");
        assertEquals("g1", intent.getStringExtra(TaskUnqualifiedActivity.EXTRA_GROUP_ID));
        assertEquals("20240115", intent.getStringExtra(TaskUnqualifiedActivity.EXTRA_DATE_STR));
        TaskUnqualifiedActivity page = pages.build(TaskUnqualifiedActivity.class, intent);
        assertEquals("Unqualified tasks", title(page));
        ListView list = page.findViewById(R.id.lv_task);
        // The list loads asynchronously, so the test waits for both rows before reading their
        // texts.
        waitFor("tasks", () -> list.getAdapter().getCount() == 2);
        assertEquals("Clean the hall\n09:00-10:30\nCheck the doors\n09:00-10:30\n", rows(list));
        String get = server.request("GET " + BASE + "/groups/g1/tasks/detail");
        // The page adds the date as stat_date, type=unqualified and an empty user_id. The recorded
        // line ends with a space after the query, so the whole expected line includes it.
        assertEquals("GET " + BASE + "/groups/g1/tasks/detail?stat_date=20240115&type=unqualified&user_id= ", get);
        // The full recorded line is reused as the prefix, so this reads the headers of exactly
        // that request.
        assertEquals("42012/0", tenant(get));
    }

    @Test
    public void overduePageShowsNoDataWhenTheGroupHasNoTasks() throws Exception {
        server.serve("GET " + BASE + "/groups/g2/tasks/detail", 200, "{\"count\":0,\"items\":[]}");
        Intent intent = goPage("transaction_overdueTask?groupId=g2&dateStr=20240115");
        StatisticsOverdueActivity page = pages.build(StatisticsOverdueActivity.class, intent);
        assertEquals("Overdue tasks", title(page));
        // Same endpoint as the unqualified page, told apart only by type=overdue in the query.
        waitFor("overdue request", () -> server.request("GET " + BASE + "/groups/g2/tasks/detail?stat_date=20240115&type=overdue&user_id= ") != null);
        View empty = page.findViewById(R.id.tv_empty);
        waitFor("no data", () -> texts(empty).equals("No data\n"));
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_task)).getAdapter().getCount());
    }

    @Test
    public void detailPageLoadsTheTaskFromTheServer() throws Exception {
        server.serve("GET " + BASE + "/task_instances/t9", 200, task("t9", "Water the plants"));
        // user_identity=16 maps to model type 16, per the table in
        // detailTypeFollowsTheUserIdentity.
        Intent intent = goPage("transaction_detail?transaction_id=t9&user_identity=16");
        MessageModel model = intent.getParcelableExtra(TransactionDetailActivity.EXTRA_DAILY_TASK_MESSAGE);
        assertEquals("t9", model.getTaskInstanceId());
        assertEquals(16, model.getType());
        TransactionDetailActivity page = pages.build(TransactionDetailActivity.class, intent);
        waitFor("task", () -> texts(page.getWindow().getDecorView()).contains("Water the plants"));
        // The trailing space ends the path in the recorded request line, so this prefix cannot
        // match a longer id that starts with t9.
        assertEquals("42012/0", tenant("GET " + BASE + "/task_instances/t9 "));
    }

    @Test
    public void qrcodeEventIsPostedAndLocationsFollowTheirRule() throws Exception {
        // A concurrent map because receivers may run off the test thread; null data is stored as
        // "" since ConcurrentHashMap rejects null values.
        Map<String, Object> got = new ConcurrentHashMap<>();
        EventReceiver<Object> receiver = (name, data) -> got.put(name, data == null ? "" : data);
        // One receiver listens for both event names and is unregistered in finally, so it cannot
        // catch posts from later tests.
        EventBus.registerReceiver(receiver, "event_bus_receive_address_qrcode", "event_get_location");
        try {
            MapScriptable qr = new MapScriptable();
            qr.put("result", true);
            qr.put("content", "http://web/#/p/addr1");
            // After the synchronous trigger, idleMainLooper runs anything the handler queued on
            // the main looper, so posts arrive before the check.
            AppFactory.instance().triggerEventSync(app, "qrcode_processcontent", qr);
            ShadowLooper.idleMainLooper();
            // remove() both checks the value and empties the map, which the failed-scan check
            // below relies on.
            assertEquals("http://web/#/p/addr1", got.remove("event_bus_receive_address_qrcode"));
            // a failed scan posts nothing
            qr.put("result", false);
            AppFactory.instance().triggerEventSync(app, "qrcode_processcontent", qr);
            ShadowLooper.idleMainLooper();
            assertTrue(got.toString(), got.isEmpty());

            // onLocation: a located address (2 entries) is posted, an error (3 entries) is not
            TransactionToolComponent component = (TransactionToolComponent)
                    ((ComponentManager) AppFactory.instance().getProtocol("cmp")).getComponent(ID);
            // Three entries including error and code: onLocation posts nothing for it, even though
            // an address key is present.
            MapScriptable error = new MapScriptable();
            error.put("error", "no permission");
            error.put("code", 12);
            error.put("address", "");
            component.onLocation(app, error);
            assertTrue(got.toString(), got.isEmpty());
            // Two entries, address and latitude: the address string is posted under
            // event_get_location.
            MapScriptable location = new MapScriptable();
            location.put("address", "No. 1 Road");
            location.put("latitude", 26.0);
            component.onLocation(app, location);
            assertEquals("No. 1 Road", got.get("event_get_location"));
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }

    @Test
    public void statisticsServerErrorsAreShownAndLeaveNoData() throws Exception {
        // the server fails: its message is shown, the list is empty
        server.serve("GET " + BASE + "/groups/g3/tasks/detail", 500, "{\"code\":\"TRANSACTION/SERVER_ERROR\",\"message\":\"server broke\"}");
        // The 500 body carries a code and a message; the page shows the message as a toast and
        // keeps the list empty.
        TaskUnqualifiedActivity page = pages.build(TaskUnqualifiedActivity.class,
                goPage("transaction_unqualifiedTask?groupId=g3&dateStr=20240115"));
        waitFor("error toast", () -> "server broke".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No data\n", texts(page.findViewById(R.id.tv_empty)));
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_task)).getAdapter().getCount());

        // an answer without items is a data error
        ShadowToast.reset();
        // Status 200 but no items key: the page shows "Data error" instead of treating the answer
        // as an empty list.
        server.serve("GET " + BASE + "/groups/g4/tasks/detail", 200, "{\"count\":0}");
        StatisticsOverdueActivity overdue = pages.build(StatisticsOverdueActivity.class,
                goPage("transaction_overdueTask?groupId=g4&dateStr=20240115"));
        waitFor("data error toast", () -> "Data error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No data\n", texts(overdue.findViewById(R.id.tv_empty)));
    }

    @Test
    public void detailTypeFollowsTheUserIdentity() {
        // no or a non-numeric identity: type 3; 16: type 16; any other number: type 8
        String[][] cases = {{"", "3"}, {"&user_identity=abc", "3"}, {"&user_identity=16", "16"}, {"&user_identity=2", "8"}};
        for (String[] c : cases) {
            Intent intent = goPage("transaction_detail?transaction_id=t1" + c[0]);
            MessageModel model = intent.getParcelableExtra(TransactionDetailActivity.EXTRA_DAILY_TASK_MESSAGE);
            assertEquals(c[0], Integer.parseInt(c[1]), model.getType());
            assertEquals("t1", model.getTaskInstanceId());
        }
        // goPage only resolves Intents, so none of the four cases may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPushWhoseDataIsNoTaskStillOpensThePage() throws Exception {
        // "later" is not task JSON; the address must still resolve to MainActivity.
        Intent intent = goPage("transaction_main_page?data=later");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void taskChangePushWhileTheDetailPageLoadsLeavesItOpen() throws Exception {
        // The latch holds back the server's answer until the push has been processed; the 5-second
        // await limit keeps the server thread from hanging if countDown is never reached.
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        server.serve("GET " + BASE + "/task_instances/t7", request -> {
            try {
                answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag swallowed by the catch, then still answers.
                Thread.currentThread().interrupt();
            }
            // A handler returns the status and body as a two-element String array.
            return new String[]{"200", task("t7", "Sweep the yard")};
        });
        TransactionDetailActivity page = pages.build(TransactionDetailActivity.class,
                goPage("transaction_detail?transaction_id=t7"));
        // Waiting for the request to be recorded ensures the push arrives while the page is still
        // loading.
        waitFor("task request", () -> server.request("GET " + BASE + "/task_instances/t7") != null);
        // a push tells of a change to the task before the page has it
        com.nd.sdp.transaction.receiver.JushReceiver.processCustomMessageByData(app,
                "{\"type\":0,\"task_instance_id\":\"t7\"}");
        // Releases the answer only after the push, so the page must still be open to show the
        // task.
        answer.countDown();
        waitFor("task", () -> texts(page).contains("Sweep the yard"));
    }

    @Test
    public void detailPageStaysOpenWhileTheStoragePromptIsUnanswered() throws Exception {
        server.serve("GET " + BASE + "/task_instances/t8", 200, task("t8", "Mop the stairs"));
        TransactionDetailActivity page = pages.build(TransactionDetailActivity.class,
                goPage("transaction_detail?transaction_id=t8"));
        waitFor("task", () -> texts(page).contains("Mop the stairs"));
        // The detail page is built without storage permissions granted, so it must stay open while
        // no answer to the prompt has arrived.
        assertTrue("the page closed", !page.isFinishing());
    }

    /** The detail page of a task whose feedback rows are the given JSON objects, once shown. */
    private TransactionDetailActivity feedbackPage(String id, String feedback) throws Exception {
        // Storage permissions are granted before the page is built, unlike the plain detail tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The feedback argument is spliced into the empty feedback array of the helper's JSON.
        server.serve("GET " + BASE + "/task_instances/" + id, 200,
                task(id, "Film the rooms").replace("\"feedback\":[]", "\"feedback\":[" + feedback + "]"));
        TransactionDetailActivity page = pages.build(TransactionDetailActivity.class,
                goPage("transaction_detail?transaction_id=" + id));
        // Feedback rows are numbered from 1, so the first row reads "1." followed by its
        // description; every caller's first row must therefore be "Film the hall".
        waitFor("feedback rows", () -> texts(page).contains("1.Film the hall"));
        // Drops activities started while loading, so callers see only what their own clicks start.
        shadowOf(page).clearNextStartedActivities();
        return page;
    }

    @Test
    public void aVideoRecordedIntoAVideoListWithoutSettingIsKept() throws Exception {
        // A single video2 row with no videos_setting at all.
        TransactionDetailActivity page = feedbackPage("t5", "{\"exec_desc\":\"Film the hall\",\"type\":\"video2\",\"state\":0}");
        page.findViewById(R.id.iv_video_record).performClick();
        // The recorder is started for a result; receiveResult returns RESULT_OK with a VideoInfo
        // under "video_info" to that same request.
        Intent recorder = shadowOf(page).getNextStartedActivityForResult().intent;
        com.nd.android.social.mediaRecorder.bean.VideoInfo video = new com.nd.android.social.mediaRecorder.bean.VideoInfo();
        video.setVideoFilePath("/sdcard/hall.mp4");
        video.setVideoThumbImgPath("/sdcard/hall.jpg");
        shadowOf(page).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("video_info", video));
        android.support.v7.widget.RecyclerView videos = page.findViewById(R.id.rv_video_record);
        waitFor("the video", () -> videos.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recordKeepsToTheLimitOfTheTappedVideoList() throws Exception {
        // Two rows: the first allows 1 video and already holds one; the second allows 3 and holds
        // none. Tapping the first must be refused even though the second has room.
        TransactionDetailActivity page = feedbackPage("t6", "{\"exec_desc\":\"Film the hall\",\"type\":\"video2\",\"state\":1,"
                + "\"videos_setting\":{\"maximum\":1},\"data\":{\"videos\":[{\"dentry_id\":\"d1\"}]}},"
                + "{\"exec_desc\":\"Film the door\",\"type\":\"video2\",\"state\":0,\"videos_setting\":{\"maximum\":3}}");
        android.support.v7.widget.RecyclerView rows = page.findViewById(R.id.rv_feedback);
        // a screen tall enough for both rows: both are bound, the second one last
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        // findViewHolderForAdapterPosition(0) picks the first row's holder, so the click belongs
        // to the full list.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_video_record).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("At most one video", ShadowToast.getTextOfLatestToast());
        // The limit stops the tap before any recorder is started.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void executionLogShowsARedoEntrysTaskWhenItHasNoContent() throws Exception {
        // a redo log without content: its task and times are shown in the log
        String redo = task("t7", "Sweep again").replace("\"task_log\":[]", "\"task_log\":[{\"type\":23,"
                + "\"user_name\":\"Boss\",\"content\":\"\",\"data\":{\"task_name\":\"Sweep the yard\","
                + "\"start_time\":1705280400000,\"end_time\":1705285800000}}]");
        // The same JSON serves both the group list and the task's own detail request.
        server.serve("GET " + BASE + "/groups/g5/tasks/detail", 200, "{\"count\":1,\"items\":[" + redo + "]}");
        server.serve("GET " + BASE + "/task_instances/t7", 200, redo);
        TaskUnqualifiedActivity list = pages.build(TaskUnqualifiedActivity.class,
                goPage("transaction_unqualifiedTask?groupId=g5&dateStr=20240115"));
        ListView rows = list.findViewById(R.id.lv_task);
        waitFor("task", () -> rows.getAdapter().getCount() == 1);
        // Clicking the row starts the admin detail page; its Intent is taken from the
        // application's started-activity queue and built.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity page = pages.build(TransactionAdminDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("redo task in the log", () -> texts(page).contains("Redo task: Sweep the yard\n"));
    }

    @Test
    public void anOfflineSubscriberEndsOnceAndGetsNoAnswerAfterwards() throws Exception {
        server.serve("GET " + BASE + "/task_instances/sync/0", 200, "{\"count\":1,\"items\":[" + task("t1", "Clean the hall") + "]}");
        // A null active network makes the device look offline, although the sync endpoint is
        // stubbed.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        java.util.List<String> calls = new java.util.ArrayList<>();
        // Subscribes directly to the sync call with an HttpSubscriber that records each callback
        // it receives.
        com.nd.sdp.transaction.sdk.http.TransactionHttpCom.getSyncDailyTask(0).subscribe(
                new com.nd.sdp.transaction.sdk.sync.HttpSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        calls.add("completed");
                    }

                    @Override
                    public void onNext(Object o) {
                        calls.add("next");
                    }
                });
        // Exactly one completion and no onNext: offline, the subscriber ends once and the stubbed
        // answer never reaches it.
        assertEquals("[completed]", calls.toString());
    }

    @Test
    public void searchResultsTellTheListOfEveryRowThatALoadedPageAdds() throws Exception {
        com.nd.sdp.transaction.ui.activity.adapter.CustomTaskSearchResultRecyclerAdapter adapter =
                new com.nd.sdp.transaction.ui.activity.adapter.CustomTaskSearchResultRecyclerAdapter(app, true);
        // the rows the list knows of: the ones it was told were inserted
        int[] told = {0};
        adapter.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }
        });
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.List<com.nd.sdp.transaction.sdk.bean.DailyTask> page = new java.util.ArrayList<>();
        for (String name : new String[]{"Clean the hall", "Check the doors", "Water the plants"}) {
            // All three tasks share id "t"; only the names differ.
            page.add(gson.fromJson(task("t", name), com.nd.sdp.transaction.sdk.bean.DailyTask.class));
        }
        // a first page of two tasks (and the footer), then a page of one
        adapter.setLoadMoreData(page.subList(0, 2));
        assertEquals(3, told[0]);
        adapter.setLoadMoreData(page.subList(2, 3));
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void anUploadWhoseSessionFetchFailsStillReachesTheService() throws Exception {
        // the server has no session for the client
        com.nd.sdp.transaction.sdk.cs.SessionProvider.getInstance().clearSession();
        java.io.File audio = new java.io.File(app.getCacheDir(), "note.amr");
        com.nd.sdp.transaction.sdk.cs.UpDownloadHelper.upLoad(app, audio.getPath(), "/audio", "t1");
        waitFor("the upload order", () -> {
            // peekNextStartedService looks at the queue without consuming it, so the wait can poll
            // repeatedly.
            Intent order = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return order != null && com.nd.sdp.transaction.sdk.cs.core.UpDownloadService.class.getName()
                    .equals(order.getComponent().getClassName());
        });
    }

    @Test
    public void aDownloadWhoseAddressIsNoFileIdIsReportedFailed() throws Exception {
        java.util.List<Integer> states = new java.util.ArrayList<>();
        // Collects the status of every TransferBean broadcast on the service's local action.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(((com.nd.sdp.transaction.sdk.cs.bean.TransferBean)
                        intent.getParcelableExtra("key_serializable_transferbean")).getStatus());
            }
        }, new android.content.IntentFilter("action_broadcast_updownloadservice"));
        // A download whose remote address is a path, not a file id, must end with a FAIL status.
        Intent order = new Intent(app, com.nd.sdp.transaction.sdk.cs.core.UpDownloadService.class).putExtra(
                "key_serializable_transferbean", new com.nd.sdp.transaction.sdk.cs.bean.TransferBean.DownloadBeanBuilder()
                        .localPath(app.getCacheDir().getPath()).remoteUrl("photos/a.jpg").taskId("t1").build());
        org.robolectric.android.controller.ServiceController<com.nd.sdp.transaction.sdk.cs.core.UpDownloadService> service =
                org.robolectric.Robolectric.buildService(com.nd.sdp.transaction.sdk.cs.core.UpDownloadService.class, order).create();
        try {
            service.startCommand(0, 1);
            waitFor("the failed download", () -> states.contains(com.nd.sdp.transaction.sdk.cs.bean.TransferBean.STATUS.FAIL));
        } finally {
            service.destroy();
        }
    }
}
