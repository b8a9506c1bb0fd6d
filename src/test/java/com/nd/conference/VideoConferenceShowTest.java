/*
 * Robolectric tests that drive the video conference component from the join address to the
 * conference page and check what that page shows. Each test starts from a plain caller activity
 * and opens the join page through the app factory. It then follows the started intents to the
 * preparation page and on to the conference page. A LocalServer stands in for the charge and
 * conference hosts, and its URLs go into system properties once per class. setUp prepares
 * permissions, a Wi-Fi network, the telephone cache and the server answers before joining, and
 * tearDown leaves the page and destroys every built activity so that the next test can join again.
 */
package com.nd.conference;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.views.videocell.VideoCell4AddMemberLayout;
import com.nd.conference.views.videocell.VideoCell4EmptyLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;
import com.nd.conference.views.videocell.VideoCell4OnVideoLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conference's video display in MainConferenceActivity, reached by joining a conference from
 * the start: its video cells, its two layouts and the operation bar.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoConferenceShowTest {
    private static final String COMPONENT = "com.nd.social.videoconference";
    private static final String CMP = "cmp://" + COMPONENT + "/";
    private static final LocalServer server = new LocalServer();

    /**
     * Runs once per class, before any setUp and so before the first join.
     */
    @BeforeClass
    public static void pointTheConferenceServersHere() {
        // before the start creates the video component, which reads the addresses once
        System.setProperty(COMPONENT + ".ConferenceChargeHostURL", server.url() + "/charge");
        System.setProperty(COMPONENT + ".ConferenceHostURL", server.url() + "/conf");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records each activity built through it, so that tearDown can destroy all of them in one
     * call.
     */
    private final TestPages.Opened opened = new TestPages.Opened();
    private MainConferenceActivity page;

    @Before
    public void setUp() throws Exception {
        // Camera and microphone are granted on the shadow application before join runs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // on Wi-Fi the join asks nothing about mobile data
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // this user's number for the media engine, as the server gave it at sign-in
        String self = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
        // The cache entry is keyed by the current uid; for a uid "42" it would hold "42", "8001"
        // and "421".
        ConfTelephoneCacheDao.createOrUpdate(new ConfTelephoneCache(self, "8001", self + "1"));
        // The charge host's config lists the component's create page as its only p2p item.
        server.serve("GET /charge/api/configs", 200, "{\"p2p-items\":[{\"url\":\"" + CMP + "create\"}]}");
        // The join of conference 77 answers with its name, group, conversation and video URI,
        // which the conference page then uses.
        server.serve("POST /conf/api/conferences/77/add", 200, "{\"conference\":{\"conference_id\":\"77\","
                + "\"name\":\"Weekly\",\"gid\":\"5\",\"convid\":\"6\",\"vconf_uri\":\"v77\"}}");
        // Joining in setUp means every test begins on the conference page that is already shown.
        page = join();
    }

    @After
    public void tearDown() {
        // leaving the conference as its page does, so that the next test can join
        page.finish();
        // Destroys the preparation and conference pages; the caller activity is not built through
        // opened.
        opened.destroyAll();
    }

    /** Joins conference 77 through the start and shows the conference page that the join opens. */
    private MainConferenceActivity join() throws Exception {
        // A blank activity, created and resumed by setup(), is the context that goPage starts
        // from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // goPage only starts an intent; next picks it up from the shadows.
        AppFactory.instance().goPage(caller, CMP + "join?conferenceId=77");
        // The preparation page is built from the intent goPage started, and the conference page
        // from the intent the preparation page starts in turn.
        Activity prepare = opened.build(PrepareJoinConferenceActivity.class, next(caller));
        return opened.build(MainConferenceActivity.class, next(prepare));
    }

    /** The page that the activity (or the application) starts next. */
    private Intent next(Activity from) throws Exception {
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // Each poll asks the activity first and the application only if the activity started
        // nothing. getNextStartedActivity takes the intent off the shadow's queue, so one intent
        // is never returned twice.
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private View cell(int id) {
        // Each cell id names a container whose first child is the cell layout placed there now;
        // its class tells which kind of cell is shown.
        return ((ViewGroup) page.findViewById(id)).getChildAt(0);
    }

    @Test
    public void joinedConferenceShowsItsCellsAndOperationBar() {
        assertEquals("Four views", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // A fresh conference shows the user's own video first, then a cell for adding a member,
        // then two empty cells.
        assertTrue(cell(R.id.conf_conference_cell_1) instanceof VideoCell4OnVideoLayout);
        assertTrue(cell(R.id.conf_conference_cell_2) instanceof VideoCell4AddMemberLayout);
        assertTrue(cell(R.id.conf_conference_cell_3) instanceof VideoCell4EmptyLayout);
        assertTrue(cell(R.id.conf_conference_cell_4) instanceof VideoCell4EmptyLayout);
        String bar = TestPages.texts(page.findViewById(R.id.vcf_opt_bar));
        // The bar's texts are the assertion message, so a failure shows what the bar held.
        assertTrue(bar, bar.contains("Camera off") && bar.contains("Switch camera") && bar.contains("Leave"));

        // a tap on a video shows the cells' controls with the bar; a tap on the controls hides both
        cell(R.id.conf_conference_cell_1).findViewById(R.id.rl_surface).performClick();
        // The tap was on cell 1, yet the mask is read from cell 2: one tap shows the controls of
        // the other cells too.
        View mask = cell(R.id.conf_conference_cell_2).findViewById(R.id.mask_layout);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.vcf_opt_bar).getVisibility());
        mask.performClick();
        // The tap was on cell 2's mask, and cell 1's mask is checked, so the hiding also reaches
        // across cells.
        assertEquals(View.INVISIBLE, cell(R.id.conf_conference_cell_1).findViewById(R.id.mask_layout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vcf_opt_bar).getVisibility());
    }

    @Test
    public void modeButtonSwitchesToTheSpeakerAndBack() {
        VideoConferenceBaseFragment four = page.getVideoConferenceFragment();
        // The mode button replaces the fragment through a transaction posted to the main looper,
        // so the looper is idled before reading the fragment again.
        cell(R.id.conf_conference_cell_1).findViewById(R.id.iv_opt_mode).performClick();
        ShadowLooper.idleMainLooper();
        VideoConferenceBaseFragment speaker = page.getVideoConferenceFragment();
        // A reference comparison: the switch builds a new fragment instance instead of
        // reconfiguring the old one.
        assertTrue(speaker != four);
        assertEquals(VideoConferenceBaseFragment.MODE_SPEAKER, speaker.getCurrentConferenceMode());
        assertEquals("Speaker view", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The speaker layout reuses the same cell ids, with the user's video still first.
        assertTrue(cell(R.id.conf_conference_cell_1) instanceof VideoCell4OnVideoLayout);
        assertTrue(cell(R.id.conf_conference_cell_2) instanceof VideoCell4AddMemberLayout);

        cell(R.id.conf_conference_cell_1).findViewById(R.id.iv_opt_mode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VideoConferenceBaseFragment.MODE_FOUR_SPLIT, page.getVideoConferenceFragment().getCurrentConferenceMode());
        assertEquals("Four views", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void videoTakenOffForADocumentIsReleasedWhenThePageGoes() {
        // The video view is the first child inside cell 1's surface container.
        View video = ((ViewGroup) cell(R.id.conf_conference_cell_1).findViewById(R.id.rl_surface)).getChildAt(0);
        assertNotNull(video);
        // a shown document takes the video's fragment off the page, which keeps the video for its return
        page.getVideoConferenceFragment().removeFragment(page.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // The removed fragment keeps the video attached, so that it can be shown again when the
        // document goes.
        assertNotNull(video.getParent());

        // the user leaves the page while the document shows: the video goes with it
        page.finish();
        opened.destroyAll();
        // With the page finished and destroyed, the kept video is detached as well.
        assertNull(video.getParent());
    }

    @Test
    public void invitedMemberHasACellUntilTheAnswer() throws Exception {
        // The add-member button sits in cell 2, the first cell that is not a video.
        cell(R.id.conf_conference_cell_2).findViewById(R.id.iv_add_member).performClick();
        ShadowLooper.idleMainLooper();
        // the contact chooser opens for the pick; the one picked is invited
        IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The request code is compared exactly as the page uses it for the contact chooser.
        assertEquals(24577, chooser.requestCode);
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("900"));
        // The chooser's result carries the picked uids under "uids"; here it holds the single uid
        // "900".
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("uids", picked));
        ShadowLooper.idleMainLooper();
        // The invitee takes cell 2 as a closed-camera cell, and the add-member cell moves on to
        // cell 3.
        assertTrue(cell(R.id.conf_conference_cell_2) instanceof VideoCell4OnClosedCameraLayout);
        assertTrue(cell(R.id.conf_conference_cell_3) instanceof VideoCell4AddMemberLayout);

        // the invitee declines: the cell goes
        _SyncDocManager.instance.onReceiveMsg("{\"cmd\":\"CNF_INVITE_RESULT\",\"from\":\"900\",\"cid\":77,\"code\":2}");
        // The message is handled asynchronously, so the test polls until cell 2 turns back into
        // the add-member cell.
        until(() -> cell(R.id.conf_conference_cell_2) instanceof VideoCell4AddMemberLayout);
        assertTrue(cell(R.id.conf_conference_cell_3) instanceof VideoCell4EmptyLayout);
    }

    @Test
    public void imConnectionFetchesTheCallsMissedMeanwhile() throws Exception {
        // the host's event: the IM has told its connection status, the records kept by the server follow
        server.serve("GET /conf/api//mediarecords", 200, "{\"cur_time\":\"2026-01-01T10:00:00.000+0000\",\"items\":[]}");
        // The count is taken before the event, so the wait needs exactly one new fetch, whatever
        // the join fetched earlier.
        int fetched = server.count("GET /conf/api//mediarecords");
        // The event carries an empty MapScriptable; only its name matters for this flow.
        AppFactory.instance().triggerEvent(page, "im_event_query_connect_status_result", new MapScriptable());
        waitFor("the records fetched", () -> server.count("GET /conf/api//mediarecords") == fetched + 1);
    }
}
