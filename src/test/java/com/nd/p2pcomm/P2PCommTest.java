package com.nd.p2pcomm;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.Org;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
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
    static {
        System.setProperty("uc.uid", "7");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened opened = new TestPages.Opened();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        Org.getIOrgManager().getUserInfo(42).setRealName("Ann");
    }

    @After
    public void tearDown() {
        opened.destroyAll();
        P2PFloatWindowService.destroy(app);
        ShadowLooper.idleMainLooper();
    }

    /** A signal from user 42 in session s1, as the peer's device sends it. */
    private static void receive(String cmd, String extra) {
        _SyncDocManager.instance.getTelecomLink().onReceiveMsg(cmd, "{\"cmd\":\"" + cmd
                + "\",\"from\":{\"uid\":\"42\",\"type\":1},\"to\":{\"uid\":\"7\",\"type\":1},\"sessionid\":\"s1\",\"seqno\":1"
                + extra + "}");
    }

    /** The call page that the last signals opened, built and shown. */
    private P2PCommMainActivity callPage() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the call page", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && P2PCommMainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        P2PCommMainActivity page = opened.build(P2PCommMainActivity.class, next[0]);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void incomingAudioCallRingsAndClosesWhenTheCallerHangsUp() throws Exception {
        receive("TELE_P2P_CALL_REQ", ",\"value\":1,\"name\":\"Ann\"");
        P2PCommMainActivity page = callPage();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Ann") && shown.contains("Voice call") && shown.contains("Answer")
                && shown.contains("Hang up"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.panelLayout).getVisibility());
        assertTrue(P2PFloatWindowService.isAlive());

        receive("TELE_P2P_CALL_DISC_NTF", "");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(page), texts(page).contains("Call ended"));
        assertFalse(page.findViewById(R.id.p2pcomm_accept).hasOnClickListeners());
        assertFalse(P2PFloatWindowService.isAlive());
        assertFalse(page.isFinishing());
        ShadowLooper.idleMainLooper(P2PCommMainActivity.ACTIVITY_FINISH_DELAY_LONG_TIME, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNewCallWithinTheClosingDelayKeepsThePage() throws Exception {
        receive("TELE_P2P_CALL_REQ", ",\"value\":1,\"name\":\"Ann\"");
        P2PCommMainActivity page = callPage();
        receive("TELE_P2P_CALL_DISC_NTF", "");
        ShadowLooper.idleMainLooper();

        receive("TELE_P2P_CALL_REQ", ",\"value\":1,\"name\":\"Ann\"");
        waitFor("the new call", P2PFloatWindowService::isAlive);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(page.isFinishing());
    }

    @Test
    public void minimizedCallShowsTheFloatWindowWhichReopensThePage() throws Exception {
        receive("TELE_P2P_CALL_REQ", ",\"value\":2,\"name\":\"Ann\"");
        P2PCommMainActivity page = callPage();
        page.showMiniWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        View floating = shown.get(shown.size() - 1);
        assertEquals("Video call in progress: tap to return.", ((TextView) floating).getText().toString());

        floating.performClick();
        ShadowLooper.idleMainLooper();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PCommMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("42", back.getStringExtra(P2PCommMainActivity.INTENT_PEER_NUMBER));
        assertTrue(back.getBooleanExtra(P2PCommMainActivity.INTENT_IS_VIDEO, false));
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(floating));
    }

    @Test
    public void callingOneselfIsRefused() {
        AppFactory.instance().goPage(app, "cmp://com.nd.social.videoconference/voicechat?peerUid=7&peerNickname=Me");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("You cannot call yourself.", ShadowToast.getTextOfLatestToast());
    }
}
