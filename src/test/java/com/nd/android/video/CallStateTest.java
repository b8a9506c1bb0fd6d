package com.nd.android.video;

import android.app.Application;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call link (TelecomLink and its states) as the video component drives it: signals arrive
 * as the "receive_tel_message" event, go out as "send_customIMMessage_personal", and the caller's
 * side keeps the call record on a local server standing in for the conference server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallStateTest {
    private static final String ME = "1001";
    private static final String PEER = "2002";
    /**
     * Created once for the class, so request counts carry over between tests and are taken
     * relative.
     */
    private static LocalServer server;
    /** The signals sent, each {uid, msg}. */
    private static final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());
    /**
     * Synchronized because the observer may be called off the test thread.
     */
    private final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
    private final Observer observer = (o, arg) -> statuses.add(((TelecomLink.CallStatusData) arg).getCmd());
    private Application app;
    private TelecomLink link;

    @BeforeClass
    public static void startServer() {
        server = new LocalServer();
        // Record 77 from this answer is the id the record updates and heartbeats use.
        server.serve("POST /api//mediarecords", 200, "{\"record_id\":77}");
        server.serve("PUT /api//mediarecords/77", 200, "{}");
        server.serve("POST /api/calls", 200, "{}");
        server.serve("POST /api/heartbeats", 200, "{\"hid\":\"h9\"}");
        server.serve("DELETE /api/heartbeats/h9", 200, "{}");
        System.setProperty("com.nd.social.videoconference.ConferenceHostURL", server.url());
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        UCManager.getInstance().setCurrentUser(new User(Long.parseLong(ME)));
        AppFactory.instance().setUid(Long.parseLong(ME));
        sent.clear();
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        // The event is bound only when the component was registered in this call, so repeated
        // set-ups don't bind it twice.
        if (manager.registerComponent("test.im", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                sent.add(new String[]{String.valueOf(param.get("uid")), String.valueOf(param.get("msg"))});
                return null;
            }
        })) {
            AppFactory.instance().registerEvent(app, "send_customIMMessage_personal", "test.im", "send");
        }
        // The link lives for the process: the observer added here is removed after each test.
        link = _SyncDocManager.instance.getTelecomLink();
        link.setCurrentUid(ME, "me");
        link.addCallStatusObserver(observer);
    }

    @After
    public void hangUp() {
        // Ends any call still open so the next test starts idle.
        link.doDisc();
        link.deleteCallStatusObserver(observer);
    }

    private static String user(String uid, int type) {
        return "{\"uid\":\"" + uid + "\",\"type\":" + type + "}";
    }

    /**
     * Every signal is addressed to ME with seqno 1. extra must start with a comma or be empty.
     */
    private static String signal(String cmd, String from, String session, String extra) {
        return "{\"cmd\":\"" + cmd + "\",\"from\":" + from + ",\"to\":" + user(ME, 1)
                + ",\"sessionid\":\"" + session + "\",\"seqno\":1" + extra + "}";
    }

    private void receive(String msg) {
        MapScriptable param = new MapScriptable();
        param.put("msg", msg);
        AppFactory.instance().triggerEvent(app, "receive_tel_message", param);
    }

    /** The last signal sent with this command, waiting for it; it must be addressed to the peer. */
    private static JSONObject sentSignal(String cmd) throws Exception {
        waitFor(cmd, () -> last(cmd) != null);
        String[] found = last(cmd);
        assertEquals(PEER, found[0]);
        return new JSONObject(found[1]);
    }

    /**
     * Searches from the newest, so a later signal with the same command wins.
     */
    private static String[] last(String cmd) {
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i)[1].contains("\"cmd\":\"" + cmd + "\"")) {
                    return sent.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void anIncomingCallRingsIsAnsweredAndEndsWhenThePeerHangsUp() throws Exception {
        // Value 2 makes this a video call (isVideo below).
        receive(signal("TELE_P2P_CALL_REQ", user(PEER, 0), "s1", ",\"value\":2"));

        waitFor("the callee page", () -> shadowOf(app).peekNextStartedActivity() != null);
        JSONObject rsp = sentSignal("TELE_P2P_CALL_RSP");
        assertEquals(1, rsp.getInt("result"));
        assertEquals("s1", rsp.getString("sessionid"));
        assertTrue(link.isCalling());
        assertTrue(link.isVideo());
        assertFalse(link.isConnected());

        link.doAccept();
        JSONObject accept = sentSignal("TELE_P2P_CALL_ACCEPT_NTF");
        // A call id is the uid followed by the type: "1001" with type 1 gives "10011", and the
        // peer "2002" with type 0 gives "20020".
        assertEquals(ME + "1", accept.getString("callid"));
        assertEquals(PEER + "0", link.getLinkParameter().getPeerCallId());
        assertTrue(link.isConnected());

        // Only after the connection is reported does the link count as called.
        _SyncDocManager.instance.CommConnected();
        waitFor("the call", () -> link.isCalled());

        receive(signal("TELE_P2P_CALL_DISC_NTF", user(PEER, 0), "s1", ""));
        waitFor("the hang-up", () -> statuses.contains(TelecomLink.CALL_STATUS_DISC));
        assertFalse(link.isCalling());
        // Only the caller closes the record, so no PUT is sent here.
        assertEquals("the callee keeps no record", 0, server.count("PUT /api//mediarecords"));
    }

    @Test
    public void anAnsweredCallIsRecordedKeptAliveAndClosedWhenWeHangUp() throws Exception {
        // Counted before the call because earlier tests may already have closed record 77.
        int closed = server.count("PUT /api//mediarecords/77");
        int outcomes = server.count("POST /api/calls");
        link.doCall(PEER, 2);
        JSONObject req = sentSignal("TELE_P2P_CALL_REQ");
        assertEquals(2, req.getInt("value"));
        String session = req.getString("sessionid");
        waitFor("the call record", () -> link.getLinkParameter().getRecord_id() == 77);
        assertTrue(server.request("POST /api//mediarecords").contains("\"to_user\":\"" + PEER + "\""));

        receive(signal("TELE_P2P_CALL_RSP", user(PEER, 2), session, ",\"result\":1"));
        // "20022" is PEER with type 2.
        receive(signal("TELE_P2P_CALL_ACCEPT_NTF", user(PEER, 2), session, ",\"callid\":\"20022\""));
        JSONObject success = sentSignal("TELE_P2P_CALL_SUCCESS_NTF");
        assertEquals(session, success.getString("sessionid"));
        waitFor("the accept status", () -> statuses.contains(TelecomLink.CALL_STATUS_ACCEPT));
        assertEquals("20022", link.getLinkParameter().getPeerCallId());

        _SyncDocManager.instance.CommConnected();
        waitFor("the heartbeat", () -> "h9".equals(link.getLinkParameter().getHeartbeatId()));
        // The heartbeat carries the record id 77 as pid.
        assertTrue(server.request("POST /api/heartbeats").contains("\"pid\":77"));

        link.doDisc();
        sentSignal("TELE_P2P_CALL_DISC_NTF");
        assertFalse(link.isCalling());
        waitFor("the record closed", () -> server.count("PUT /api//mediarecords/77") == closed + 1);
        assertTrue(server.request("PUT /api//mediarecords/77").contains("\"new_status\":1"));
        waitFor("the heartbeat ended", () -> server.count("DELETE /api/heartbeats/h9") > 0);
        waitFor("the call's outcome", () -> server.count("POST /api/calls") == outcomes + 1);
        assertTrue(server.request("POST /api/calls").contains("\"reason\":0"));
    }

    @Test
    public void aBusyCalleeEndsTheCallWhenTheCallingTimerRunsOut() throws Exception {
        link.doCall(PEER, 1);
        String session = sentSignal("TELE_P2P_CALL_REQ").getString("sessionid");
        waitFor("the call record", () -> link.getLinkParameter().getRecord_id() == 77);
        int closed = server.count("PUT /api//mediarecords/77");

        receive(signal("TELE_P2P_CALL_RSP", user(PEER, 0), session, ",\"result\":2"));
        waitFor("the busy answer", () -> link.getLinkParameter().isBusy());
        assertTrue("still calling", link.isCalling());

        // Fires the calling timer directly instead of waiting for it.
        link.getCurState().CallingTimerOut();

        // Busy is reported before the hang-up.
        assertEquals(Integer.valueOf(TelecomLink.CALL_STATUS_BUSY), statuses.get(0));
        assertTrue(statuses.contains(TelecomLink.CALL_STATUS_DISC));
        sentSignal("TELE_P2P_CALL_DISC_NTF");
        assertFalse(link.isCalling());
        waitFor("the record closed", () -> server.count("PUT /api//mediarecords/77") == closed + 1);
        assertTrue(server.request("PUT /api//mediarecords/77").contains("\"new_status\":3"));
    }

    @Test
    public void signalsOfOtherSessionsOurOwnEchoAndUnknownCommandsAreDropped() throws Exception {
        // An unknown command returns false. A malformed request still returns true, and our own
        // echoed request does not ring.
        assertFalse(link.onReceiveMsg("TELE_P2P_UNKNOWN", "{}"));
        assertTrue(link.onReceiveMsg("TELE_P2P_CALL_REQ", "not json"));
        assertTrue(link.onReceiveMsg("TELE_P2P_CALL_REQ", signal("TELE_P2P_CALL_REQ", user(ME, 1), "echo", ",\"value\":1")));
        assertFalse("our own request does not ring", link.isCalling());

        link.doCall(PEER, 1);
        String session = sentSignal("TELE_P2P_CALL_REQ").getString("sessionid");
        // A hang-up carrying a session id other than the one sent is ignored.
        link.onReceiveMsg("TELE_P2P_CALL_DISC_NTF", signal("TELE_P2P_CALL_DISC_NTF", user(PEER, 0), "another", ""));
        assertTrue("a hang-up of another session is not ours", link.isCalling());

        link.onReceiveMsg("TELE_P2P_CALL_DISC_NTF", signal("TELE_P2P_CALL_DISC_NTF", user(PEER, 0), session, ""));
        assertFalse("the callee refused", link.isCalling());
        assertTrue(statuses.contains(TelecomLink.CALL_STATUS_DISC));
    }
}
