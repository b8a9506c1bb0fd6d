/*
 * Robolectric tests for the video component's point-to-point calls, driven as the IM link and the
 * app factory drive them: signals are fed into the telecom link's onReceiveMsg, and pages are
 * opened through cmp addresses. User 7 is the signed-in user and 42, named Ann, is the peer; one
 * LocalServer, created when the class loads, answers the charge and conference calls. The helpers
 * open a page, then pick out of the application's started intents the one for a given activity
 * class and build it through the shared Opened helper. After each test the pages are destroyed,
 * the link is disconnected and the floating call window is taken down.
 */
package com.nd.p2pcomm;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.p2pcomm.fragment.VideoCallMainFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.Org;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Point-to-point calls: the call signals that reach this user's link (as the IM connection hands
 * them on) open the call page through the video component's pages, and the page follows the call.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PCommTest {
    /**
     * Prefix of the video component's pages, e.g. CMP + "audio_callee?peerUid=42".
     */
    private static final String CMP = "cmp://com.nd.social.videoconference/";
    /**
     * Created once when the class loads, before pointAtTheServer writes its address into the
     * properties the component reads.
     */
    private static final LocalServer server = new LocalServer();

    @BeforeClass
    public static void pointAtTheServer() {
        // Uid 7 is the user on this device; every signal built in receive is addressed to it.
        System.setProperty("uc.uid", "7");
        System.setProperty("com.nd.social.videoconference.ConferenceChargeHostURL", server.url() + "/charge");
        System.setProperty("com.nd.social.videoconference.ConferenceHostURL", server.url() + "/conf");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened opened = new TestPages.Opened();

    @Before
    public void setUp() throws Exception {
        // Camera, microphone, storage and phone-state permissions are granted up front for every
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Allows the component to add its floating call window, which the minimized-call and
        // incoming-call tests look for.
        ShadowSettings.setCanDrawOverlays(true);
        AppFactory.instance().setUid(7);
        // Names user 42 Ann in the org directory, the name the call page shows.
        Org.getIOrgManager().getUserInfo(42).setRealName("Ann");
    }

    @After
    public void tearDown() {
        opened.destroyAll();
        // Ends any call left on the shared link, so the next test starts with no call.
        _SyncDocManager.instance.getTelecomLink().doDisc();
        // Takes down the floating window, then the idle runs what the teardown posted.
        P2PFloatWindowService.destroy(app);
        ShadowLooper.idleMainLooper();
    }

    /** A signal from user 42 in session s1, as the peer's device sends it. */
    private static void receive(String cmd, String extra) {
        // Fields after seqno come from extra, which must be empty or start with a comma: with
        // extra ,"value":1 the body ends with "seqno":1,"value":1}.
        _SyncDocManager.instance.getTelecomLink().onReceiveMsg(cmd, "{\"cmd\":\"" + cmd
                + "\",\"from\":{\"uid\":\"42\",\"type\":1},\"to\":{\"uid\":\"7\",\"type\":1},\"sessionid\":\"s1\",\"seqno\":1"
                + extra + "}");
    }

    /** Opens the video component's page and builds the call page that it starts. */
    private P2PCommMainActivity callPage(String address) throws Exception {
        // Opens from the application context, so the started page is read from the application's
        // queue.
        AppFactory.instance().goPage(app, CMP + address);
        return started(P2PCommMainActivity.class);
    }

    /** Waits for the page of this class to be started and builds it. */
    private <T extends Activity> T started(Class<T> cls) throws Exception {
        // A one-element array, because the poll lambda may only capture effectively final locals
        // yet must keep the intent it finds.
        final Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            // Drains the queue until it meets a start of cls, dropping starts of other pages; once
            // one is found the loop stops, so later starts stay queued.
            for (Intent started; next[0] == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                next[0] = cls.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        // Builds the page from the matched intent, and the idle runs what the page posted while
        // starting.
        T page = opened.build(cls, next[0]);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void incomingCallRingsAndThePageClosesAfterTheCallEnds() throws Exception {
        // An incoming request from 42 carrying value 1 and the caller's name.
        receive("TELE_P2P_CALL_REQ", ",\"value\":1,\"name\":\"Ann\"");
        // the link asks for this page when the request arrives (built once per run, it asks
        // through the first test's application): the test opens it as the link does
        P2PCommMainActivity page = callPage("audio_callee?peerUid=42");
        String shown = texts(page);
        assertTrue(shown, shown.contains("Ann") && shown.contains("Voice call") && shown.contains("Answer")
                && shown.contains("Hang up"));
        // The answer and hang-up panel is shown while the call rings.
        assertEquals(View.VISIBLE, page.findViewById(R.id.panelLayout).getVisibility());
        // Ringing also starts the float window service.
        assertTrue(P2PFloatWindowService.isAlive());

        // the caller hangs up: the page says so, locks its buttons and closes a moment later
        receive("TELE_P2P_CALL_DISC_NTF", "");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(page), texts(page).contains("Call ended"));
        // The accept button loses its click listener, so a tap after the call has ended does
        // nothing.
        assertFalse(page.findViewById(R.id.p2pcomm_accept).hasOnClickListeners());
        assertFalse(P2PFloatWindowService.isAlive());
        // The page is still open: it closes only after a delay.
        assertFalse(page.isFinishing());

        // a new call within that moment keeps the page for it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After only 100 ms of that delay, a second request arrives from the same peer in the same
        // session.
        receive("TELE_P2P_CALL_REQ", ",\"value\":1,\"name\":\"Ann\"");
        callPage("audio_callee?peerUid=42");
        // After 3 more seconds the original page is still open for the new call.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());

        receive("TELE_P2P_CALL_DISC_NTF", "");
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        // Once ended again, the page finishes only after ACTIVITY_FINISH_DELAY_LONG_TIME, which
        // this idle advances the clock by.
        ShadowLooper.idleMainLooper(P2PCommMainActivity.ACTIVITY_FINISH_DELAY_LONG_TIME, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void outgoingCallChecksTheNetworkCallsThePeerAndRecordsTheCall() throws Exception {
        // The server is shared for the class, so the record posts counted so far are the baseline
        // this test adds one to.
        final int records = server.count("POST /conf/api//mediarecords");
        // The charge configuration lists the voicechat address as a p2p item.
        server.serve("GET /charge/api/configs", 200, "{\"p2p-items\":[{\"url\":\"" + CMP + "voicechat\"}]}");
        server.serve("POST /conf/api//mediarecords", 200, "{\"record_id\":77}");
        // signing in fetches the user's number, which the media engine signs in with
        server.serve("GET /conf/api/usernums/71", 200, "{\"user_num\":\"5007\"}");
        MapScriptable<String, Object> login = new MapScriptable<>();
        login.put("uid", 7);
        // The login event for uid 7 fetches the user's number, which is then cached for call id 7
        // on android; the wait below checks that cache.
        AppFactory.instance().getComponent("com.nd.social.videoconference").loginEvent(login);
        waitFor("the user's number", () -> ConfTelephoneCacheDao.queryItemByCallID("7", "android") != null);
        // A connected Wi-Fi network for the network check page that the call passes through first.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        AppFactory.instance().goPage(app, CMP + "voicechat?peerUid=42&peerNickname=Ann");
        // voicechat starts the network check page first and then the call page; started takes them
        // in that order.
        started(P2PNetCheckActivity.class);
        P2PCommMainActivity page = started(P2PCommMainActivity.class);
        // Placing the call posts exactly one media record.
        waitFor("the call record", () -> server.count("POST /conf/api//mediarecords") == records + 1);
        // The link is left calling; tearDown's doDisc ends the call.
        assertTrue(_SyncDocManager.instance.getTelecomLink().isCalling());
        assertTrue(texts(page), texts(page).contains("Ann"));
    }

    @Test
    public void minimizedCallShowsTheFloatWindowWhichReopensThePage() throws Exception {
        P2PCommMainActivity page = callPage("video_callee?peerUid=42");
        // Minimizing finishes the page and puts a floating view into the window manager.
        page.showMiniWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View floating = null;
        // Of all the views the window manager holds, the last Chronometer is taken as the float
        // window.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            floating = view instanceof Chronometer ? view : floating;
        }
        assertEquals("Video call in progress: tap to return.", ((TextView) floating).getText().toString());

        floating.performClick();
        ShadowLooper.idleMainLooper();
        // The tap starts the call page again from the application, with peer 42 and the video flag
        // set, as video_callee opened it.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PCommMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("42", back.getStringExtra(P2PCommMainActivity.INTENT_PEER_NUMBER));
        assertTrue(back.getBooleanExtra(P2PCommMainActivity.INTENT_IS_VIDEO, false));
        // The floating view is gone once the page is reopened.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(floating));
    }

    @Test
    public void callingOneselfIsRefused() throws Exception {
        // Peer uid 7 is the signed-in user.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.videoconference/voicechat?peerUid=7&peerNickname=Me");
        waitFor("the refusal", () -> "You cannot call yourself.".equals(ShadowToast.getTextOfLatestToast()));
        // No page starts: the refusal is only a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void videoCallEndingAsItsPageClosesLeavesTheClosedPageAlone() throws Exception {
        P2PCommMainActivity page = callPage("video_callee?peerUid=42");
        // The main fragment is added under its class's simple name as its tag.
        Fragment main = page.getSupportFragmentManager().findFragmentByTag(VideoCallMainFragment.class.getSimpleName());
        ((VideoCallMainFragment) main).callStatusDisc();
        // the page takes its fragments down before the call's end reaches the screen
        page.getSupportFragmentManager().beginTransaction().remove(main).commitNow();
        // Runs what callStatusDisc posted, now that the fragment is detached.
        ShadowLooper.idleMainLooper();
        // The fragment stays removed, and the idle above has run the call's end against the
        // detached fragment without failing.
        assertFalse(main.isAdded());
    }

    @Test
    public void outgoingVideoCallEndingAsItsPageClosesLeavesTheClosedPageAlone() throws Exception {
        // The same setup as the outgoing voice call, with videochat as the configured p2p item.
        server.serve("GET /charge/api/configs", 200, "{\"p2p-items\":[{\"url\":\"" + CMP + "videochat\"}]}");
        server.serve("POST /conf/api//mediarecords", 200, "{\"record_id\":77}");
        server.serve("GET /conf/api/usernums/71", 200, "{\"user_num\":\"5007\"}");
        MapScriptable<String, Object> login = new MapScriptable<>();
        login.put("uid", 7);
        AppFactory.instance().getComponent("com.nd.social.videoconference").loginEvent(login);
        waitFor("the user's number", () -> ConfTelephoneCacheDao.queryItemByCallID("7", "android") != null);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppFactory.instance().goPage(app, CMP + "videochat?peerUid=42&peerNickname=Ann");
        started(P2PNetCheckActivity.class);
        started(P2PCommMainActivity.class);

        // the call ends and the page closes before the end reaches its fragments
        _SyncDocManager.instance.getTelecomLink().doDisc();
        // The page is destroyed right after the disconnect, with no idle between them.
        opened.destroyAll();
        // The link is no longer calling once disconnected.
        assertFalse(_SyncDocManager.instance.getTelecomLink().isCalling());
    }
}
