/*
 * Robolectric tests drive the conference pages end to end: each test registers canned responses on
 * one shared local HTTP server, opens a page by its component address or by a direct intent, works
 * its views, and then checks the latest toast, the next started activity and the requests the
 * server recorded. Class setup points the video component's host properties at that server before
 * any page starts and installs a default response and a config response. Per-test setup grants
 * camera and microphone, allows overlays and reports a connected Wi-Fi network. Teardown destroys
 * every activity built through opened and clears the current conference, so later tests start
 * without one.
 */
package com.nd.conference;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.conference.activity.StrongRemindActivity;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.fragment.docFragment.DocBaseFragment;
import com.nd.conference.presenter.impl.StrongRemindPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conference pages (my conferences, create, prepare/join, strong remind), opened through
 * the video component's pages, against a local server standing in for the conference server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {
    /**
     * Static, so the server and every response registered on it outlive a single test; tests that
     * depend on a particular answer register it themselves.
     */
    static final LocalServer server = new LocalServer();
    /**
     * Page names such as my_conference, create or join, with optional query parameters, are
     * appended to this prefix.
     */
    static final String PAGES = "cmp://com.nd.social.videoconference/";

    /** The conference addresses are read once, when the program starts: set before the first test's start. */
    @BeforeClass
    public static void pointTheConferenceServiceHere() {
        // Both the conference host and the charge host resolve to the local server, so requests to
        // either land on it.
        System.setProperty("com.nd.social.videoconference.ConferenceHostURL", server.url());
        System.setProperty("com.nd.social.videoconference.ConferenceChargeHostURL", server.url());
        // Uid 7 matches the creator_uid and user_id values in the canned responses below.
        System.setProperty("uc.uid", "7");
        // The "*" key registers a default 200 answer with an empty JSON object.
        server.serve("*", 200, "{}");
        // The config lists the create page under both the p2p and the group items.
        server.serve("GET /api/configs", 200, "{\"p2p-items\":[{\"url\":\"" + PAGES + "create\"}],"
                + "\"group-items\":[{\"url\":\"" + PAGES + "create\"}]}");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tracks the activities the tests build, so tearDown can destroy all of them.
     */
    private final TestPages.Opened opened = new TestPages.Opened();

    @Before
    public void setUp() {
        // Grants both permissions to the shadow application, so permission checks for them succeed
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an available, connected Wi-Fi network with subtype 0 as the active network.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the conference info is cleared.
        opened.destroyAll();
        // The join tests leave a current conference behind, and the create test notes that such a
        // conference keeps the page address closed, so it is cleared after every test.
        _SyncDocManager.instance.getConferenceManager().clearConferenceInfo();
    }

    /** Opens the page from an activity, as the program does; the activity it starts. */
    private Intent go(String page) throws Exception {
        // A bare, fully set-up activity serves as the starting point of the navigation.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the lambda store the intent it finds; TestPages.go may
        // already return it.
        final Intent[] next = {TestPages.go(from, page)};
        // Otherwise the wait polls the application's started activities until one appears, and the
        // first non-null intent is kept.
        waitFor("a page for " + page, () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String toast() {
        // Runs pending main-thread work, so a toast posted by a click is shown before the latest
        // one is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myConferencesListsTheUsersConferencesFromTheServer() throws Exception {
        // One conference, 101, named "Weekly sync" and created by user 7.
        server.serve("GET /api/conferences/my", 200, "{\"items\":[{\"conference\":{\"conference_id\":\"101\","
                + "\"name\":\"Weekly sync\",\"creator_uid\":\"7\",\"create_time\":\"2026-12-01T09:00:00.000+0800\"}}]}");
        MyConferenceActivity page = opened.build(MyConferenceActivity.class, go(PAGES + "my_conference"));

        waitFor("the list", () -> texts(page).contains("Weekly sync"));
        assertTrue(texts(page).contains("Meeting no.: 101"));
        // The first page is requested at offset 0 with a limit of 20.
        assertTrue(server.request("GET /api/conferences/my").startsWith("GET /api/conferences/my?$offset=0&$limit=20"));
    }

    @Test
    public void myConferencesServerErrorLeavesTheListEmpty() throws Exception {
        server.serve("GET /api/conferences/my", 500, "{\"code\":\"CONF/ERROR\",\"message\":\"down\"}");
        MyConferenceActivity page = opened.build(MyConferenceActivity.class, go(PAGES + "my_conference"));

        waitFor("the error", () -> ShadowToast.shownToastCount() > 0);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // getAdapter includes the pull-to-refresh header and footer views, so they are subtracted
        // to count only conference rows.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
    }

    @Test
    public void joiningByNumberOpensThePrepareJoinPageAndAnEmptyNumberIsRefused() throws Exception {
        server.serve("GET /api/conferences/my", 200, "{\"items\":[]}");
        MyConferenceActivity page = opened.build(MyConferenceActivity.class, go(PAGES + "my_conference"));

        // With the field empty, the query is refused with a toast and no activity is started.
        page.findViewById(R.id.btn_query).performClick();
        assertEquals(page.getString(R.string.conf_my_conference_input_empty), toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_input)).setText(" 101 ");
        page.findViewById(R.id.btn_query).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PrepareJoinConferenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(PrepareJoinConferenceActivity.KEY_CID));
    }

    @Test
    public void createPostsTheNamedConferenceAndJoinsIt() throws Exception {
        server.serve("POST /api/conferences/", 200, "{\"conference_id\":\"202\"}");
        CreateConferenceActivity page = opened.build(CreateConferenceActivity.class, go(PAGES + "create?gid=g-5&convid=9"));
        EditText name = (EditText) page.findViewById(R.id.conf_name_view);

        // A baseline, because the shared server keeps posts from earlier tests; an equal count
        // afterwards means no post was sent.
        int posts = server.count("POST /api/conferences/ ");
        // Two characters are below the minimum and give the name-min toast.
        name.setText("ab");
        page.findViewById(R.id.btn_right).performClick();
        assertEquals(page.getString(R.string.conf_create_name_min), toast());
        assertEquals(posts, server.count("POST /api/conferences/ "));

        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS); // the button takes clicks again after 2.5 s
        // The angle brackets make the name invalid and give the name-error toast.
        name.setText("Team <sync>");
        page.findViewById(R.id.btn_right).performClick();
        assertEquals(page.getString(R.string.conf_create_name_error), toast());

        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        name.setText("Team sync");
        page.findViewById(R.id.btn_right).performClick();
        waitFor("the join page", () -> {
            // Peeks so the intent stays queued and can be read again for its extra.
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && PrepareJoinConferenceActivity.class.getName().equals(next.getComponent().getClassName());
        });
        String post = server.request("POST /api/conferences/ ");
        // The gid "g-5" from the address is posted as notify_gid "5", and convid 9 as
        // notify_convid "9".
        assertTrue(post, post.contains("\"name\":\"Team sync\"") && post.contains("\"notify_gid\":\"5\"")
                && post.contains("\"notify_convid\":\"9\""));
        assertEquals("202", shadowOf(page).getNextStartedActivity().getStringExtra(PrepareJoinConferenceActivity.KEY_CID));
    }

    @Test
    public void createTakesANameOfUpToFortyCharactersOutsideChinese() throws Exception {
        server.serve("POST /api/conferences/", 200, "{\"conference_id\":\"202\"}");
        // opened directly: a conference that an earlier test joined keeps the page address closed
        CreateConferenceActivity page = opened.build(CreateConferenceActivity.class, new Intent(app, CreateConferenceActivity.class));
        String name = "Quarterly planning with the sales team"; // 38 characters; the field takes 40
        ((EditText) page.findViewById(R.id.conf_name_view)).setText(name);
        int posts = server.count("POST /api/conferences/ ");
        page.findViewById(R.id.btn_right).performClick();

        // Waits until a post beyond the baseline arrives.
        waitFor("the create request", () -> server.count("POST /api/conferences/ ") > posts);
        assertTrue(server.request("POST /api/conferences/ ").contains("\"name\":\"" + name + "\""));
    }

    @Test
    public void createServerErrorJoinsNothing() throws Exception {
        server.serve("POST /api/conferences/", 500, "{\"code\":\"CONF/ERROR\",\"message\":\"down\"}");
        CreateConferenceActivity page = opened.build(CreateConferenceActivity.class, go(PAGES + "create"));
        ((EditText) page.findViewById(R.id.conf_name_view)).setText("Team sync");
        page.findViewById(R.id.btn_right).performClick();

        waitFor("the request", () -> server.count("POST /api/conferences/ ") == 1);
        // The pause and the idle give the failed response time to arrive and its main-thread
        // callbacks time to run, so the missing activity is checked after the error was handled.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** User 7 signs in: the video component takes the uid and fetches the user's conference number. */
    private static void signedIn() throws Exception {
        server.serve("GET /api/usernums/71", 200, "{\"user_num\":\"5007\"}");
        // The uid is set on AppFactory first, then the video component receives a login event
        // carrying the same uid.
        AppFactory.instance().setUid(7);
        MapScriptable<String, Object> login = new MapScriptable<>();
        login.put("uid", 7);
        AppFactory.instance().getComponent("com.nd.social.videoconference").loginEvent(login);
        // Signing in is complete once a cache entry exists for call ID "7" on "android".
        waitFor("the user's number", () -> ConfTelephoneCacheDao.queryItemByCallID("7", "android") != null);
    }

    @Test
    public void joinPostsTheJoinAndOpensTheConference() throws Exception {
        signedIn();
        // The join response names the conference, gives its vconf_uri and lists user 7 as a
        // member.
        server.serve("POST /api/conferences/303/add", 200, "{\"conference\":{\"conference_id\":\"303\",\"name\":\"Weekly sync\","
                + "\"vconf_uri\":\"vc-303\"},\"user_list\":[{\"user_id\":\"7\"}]}");
        PrepareJoinConferenceActivity page = opened.build(PrepareJoinConferenceActivity.class, go(PAGES + "join?conferenceId=303"));

        waitFor("the conference page", () -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && MainConferenceActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Reads the intent that was peeked in the wait above.
        ConferenceAllInfo info = (ConferenceAllInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("conferenceall");
        assertEquals("Weekly sync", info.getConference().getName());
        // The joined conference is recorded as current; tearDown clears it.
        assertEquals("303", _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id());
        // The prepare page finishes itself after handing over to the conference page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void joinServerErrorOpensNoConference() throws Exception {
        signedIn();
        server.serve("POST /api/conferences/404/add", 500, "{\"code\":\"CONF/NOT_FOUND\",\"message\":\"no such conference\"}");
        PrepareJoinConferenceActivity page = opened.build(PrepareJoinConferenceActivity.class, go(PAGES + "join?conferenceId=404"));

        // On a server error the page closes itself, so the wait is for that rather than for a
        // toast.
        waitFor("the page to close", page::isFinishing);
        assertEquals(1, server.count("POST /api/conferences/404/add"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A failed join leaves no current conference.
        assertNull(_SyncDocManager.instance.getConferenceManager().getCurConference());
    }

    /** The strong-remind dialog that the presenter shows for a member who did not answer the invite. */
    private StrongRemindActivity remindPage(String uid, String mobile) {
        PhoneNumber member = new PhoneNumber();
        member.uid = uid;
        member.mobile = mobile;
        StrongRemindPresenter presenter = new StrongRemindPresenter(app, 2);
        // The member is recorded as one who did not respond, so the dialog lists them.
        presenter.addNOResponse(member);
        presenter.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog lists each member as uid and mobile, separated by two spaces.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(uid + "  " + mobile));
        // The button closes the dialog and starts the remind page from the application, which is
        // built below.
        dialog.findViewById(R.id.btn_strong_remind).performClick();
        assertFalse(dialog.isShowing());
        return opened.build(StrongRemindActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void strongRemindTextsTheCheckedMembersWhoAreNotInTheConference() throws Exception {
        server.serve("POST /api/conferences/101/add", 200, "{\"conference\":{\"conference_id\":\"101\",\"name\":\"Weekly sync\"}}");
        server.serve("GET /api/conferences/101/members", 200, "{\"items\":[{\"user_id\":\"7\"}]}");
        server.serve("POST /api/conferences/101/sms", 200, "{}");
        // The remind page works on the current conference, so 101 is joined and awaited before the
        // page opens.
        _SyncDocManager.instance.getConferenceManager().addConference("101", null);
        waitFor("the conference", () -> _SyncDocManager.instance.getConferenceManager().getCurConference() != null);
        StrongRemindActivity page = remindPage("42", "13800000042");

        // With no member checked, sending is refused with a toast and the page stays open.
        page.findViewById(R.id.btn_right).performClick();
        assertEquals(page.getString(R.string.conf_strong_activity_message_people), toast());
        assertFalse(page.isFinishing());

        GridView members = (GridView) page.findViewById(R.id.member_girdview);
        ((CheckBox) members.getChildAt(0)).setChecked(true);
        ListView methods = (ListView) page.findViewById(R.id.list_method);
        // Picks the second method row; the checks below show it sends a text message rather than a
        // remind request.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        page.findViewById(R.id.btn_right).performClick();

        waitFor("the message request", () -> server.count("POST /api/conferences/101/sms") == 1);
        String sms = server.request("POST /api/conferences/101/sms");
        assertTrue(sms, sms.contains("\"tel\":\"13800000042\"") && sms.contains("\"type\":\"meeting\""));
        // No remind request means that only the chosen method ran.
        assertEquals(0, server.count("POST /api/conferences/101/remind"));
    }

    @Test
    public void strongRemindDialogClosesWhenACallStarts() {
        // A presenter with no unanswered members still shows the dialog.
        new StrongRemindPresenter(app, 2).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        StrongRemindDialog.notifyClose(app);
        // Runs the close on the main looper before the dialog state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /** A page showing the shared PDF document plan.pdf as the conference page does, while it loads. */
    private DocBaseFragment showDocument(FragmentActivity page) throws Exception {
        File file = new File(app.getCacheDir(), "plan.pdf");
        // A short file that starts with a PDF header stands as the document to show.
        Files.write(file.toPath(), "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8));
        DocBaseFragment doc = DocBaseFragment.newInstance(file.getPath(), 0, false);
        // commitNow adds the fragment at once, so its loading dialog is already showing when this
        // returns.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, doc).commitNow();
        return doc;
    }

    @Test
    public void aDocumentClosedWhileItLoadsLeavesThePageAsItIs() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocBaseFragment doc = showDocument(page);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The fragment is removed while the load is still running.
        page.getSupportFragmentManager().beginTransaction().remove(doc).commitNow();

        waitFor("the load's end", () -> !loading.isShowing());
        assertFalse(doc.isAdded());
        // No new dialog appears after the removed fragment's load ends.
        assertTrue(loading == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDocumentOutsideASharingSessionStaysShownWhenTheScreenTurns() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocBaseFragment doc = showDocument(page);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the load's end", () -> !loading.isShowing());

        // Copies the current configuration and changes only its orientation to landscape, then
        // delivers it straight to the activity.
        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        page.onConfigurationChanged(turned);
        assertTrue(doc.isAdded());
        // The fragment stays added and its view remains visible after the turn.
        assertTrue(doc.getView().isShown());
    }
}
