package com.nd.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.conf.appload.AppPermission;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.DocumentSelectActivity;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.conference.bean.PhoneNumber;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.RbacManager;
import com.nd.support.permission23.PermissionCheckActivity;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observer;

import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video component, started by the program: its goPage addresses open the call, conference and
 * document pages, and the events that it registers reach it and answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoComponentTest {
    private static final String COMPONENT = "com.nd.social.videoconference";
    private static final String CMP = "cmp://" + COMPONENT + "/";
    /**
     * Menu served as the charge configuration. Direct chats get create, videochat and voicechat,
     * and group chats get only create, which makes the group list one item long.
     */
    private static final String MENU = "{\"p2p-items\":[{\"url\":\"" + CMP + "create\"},{\"url\":\"" + CMP
            + "videochat\"},{\"url\":\"" + CMP + "voicechat\"}],\"group-items\":[{\"url\":\"" + CMP + "create\"}]}";
    /**
     * One server is shared by every test, and each test serves the routes it needs.
     */
    private static final LocalServer server = new LocalServer();

    @BeforeClass
    public static void pointTheConferenceServersHere() {
        // before the start creates the video component, which reads the addresses once
        System.setProperty(COMPONENT + ".ConferenceChargeHostURL", server.url() + "/charge");
        System.setProperty(COMPONENT + ".ConferenceHostURL", server.url() + "/conf");
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity caller;

    @Before
    public void setUp() {
        // Both camera and microphone are granted; if either is missing, the permission check page
        // opens instead of the page asked for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The activity that every goPage starts from.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the conference menu is fetched again, not taken from an earlier test's copy
        new AppPermission().clearMenuData(app);
    }

    @After
    public void tearDown() {
        // rights switched on by a test: every page's code granted again
        RbacManager.instance().setResources(COMPONENT, new HashSet<>(Arrays.asList("close_audio_call",
                "close_audio_accept", "close_video_accept", "close_conference_join", "close_conference_create",
                "close_conference_fast_channel", "close_document_start")));
    }

    /** Opens the address through the core and waits for the page that it starts (null when none). */
    private Intent go(String page) throws Exception {
        AppFactory.instance().goPage(caller, CMP + page);
        final Intent[] started = new Intent[1];
        // Polls, keeping the first started intent it sees; the address may open its page
        // asynchronously.
        until(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // A page may be started from the calling activity or from the application, so both are
        // checked, the caller first.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    private static void assertPage(Class<?> page, Intent intent) {
        assertNotNull("no page opened", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void conferencePagesOpen() throws Exception {
        server.serve("GET /charge/api/configs", 200, MENU);
        assertPage(MyConferenceActivity.class, go("my_conference"));

        // The "g-" prefix of gid is dropped: "g-12" arrives as confgid "12", and convid arrives as
        // confid.
        Intent create = go("create?gid=g-12&convid=34");
        assertPage(CreateConferenceActivity.class, create);
        assertEquals("12", create.getStringExtra("confgid"));
        assertEquals("34", create.getStringExtra("confid"));

        // on Wi-Fi a join goes straight to its preparation page
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent join = go("join?conferenceId=77");
        assertPage(PrepareJoinConferenceActivity.class, join);
        assertEquals("77", join.getStringExtra(PrepareJoinConferenceActivity.KEY_CID));
    }

    @Test
    public void createWithoutConferenceRightShowsWhyAndOpensNothing() throws Exception {
        // This menu has no create item, so creating a conference is refused with a toast and no
        // page.
        server.serve("GET /charge/api/configs", 200,
                "{\"p2p-items\":[{\"url\":\"" + CMP + "voicechat\"}],\"group-items\":[{\"url\":\"" + CMP + "voicechat\"}]}");
        assertNull(go("create?gid=12"));
        assertEquals("You have no permission to join meetings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callPagesOpenTheCallCheck() throws Exception {
        Intent voice = go("voicechat?peerUid=42&peerNickname=Ann");
        assertPage(P2PNetCheckActivity.class, voice);
        assertEquals("42", voice.getStringExtra("peer"));
        assertEquals("Ann", voice.getStringExtra("peerDisplayName"));
        assertFalse(voice.getBooleanExtra("isVideo", true));

        Intent video = go("videochat?peerUid=43");
        assertPage(P2PNetCheckActivity.class, video);
        assertTrue(video.getBooleanExtra("isVideo", false));

        // a redial from a call box: the peer is the uid that isn't the signed-in user's
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // uid1 is the signed-in 1001, so uid2 (44) becomes the peer, and isVideo=1 reads as true.
        Intent redial = go("autoredail?uid1=1001&uid2=44&isVideo=1");
        assertPage(P2PNetCheckActivity.class, redial);
        assertEquals("44", redial.getStringExtra("peer"));
        assertTrue(redial.getBooleanExtra("isVideo", false));
    }

    @Test
    public void incomingCallsOpenTheCallPage() throws Exception {
        Intent audio = go("audio_callee?peerUid=45");
        assertPage(P2PCommMainActivity.class, audio);
        Intent video = go("video_callee?peerUid=46");
        assertPage(P2PCommMainActivity.class, video);
    }

    @Test
    public void callWithoutPeerOpensNothing() throws Exception {
        // Without peerUid no call check page is started.
        assertNull(go("voicechat?peerNickname=Ann"));
    }

    @Test
    public void missingCameraOrMicrophoneAsksForThemFirst() throws Exception {
        // Denying only the microphone is enough to send the user to the permission page.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertPage(PermissionCheckActivity.class, go("my_conference"));
        // nothing else opens
        assertNull(nextStarted());
    }

    @Test
    public void deniedRightShowsNoPermission() throws Exception {
        // Only the voice-call code stays in the set. The conference list is refused, while a voice
        // call still opens.
        RbacManager.instance().setResources(COMPONENT, Collections.singleton("close_audio_call"));
        assertNull(go("my_conference"));
        assertEquals("You have no permission for this file.", ShadowToast.getTextOfLatestToast());
        // a page with a granted code still opens
        assertPage(P2PNetCheckActivity.class, go("voicechat?peerUid=42"));
    }

    @Test
    public void conferenceInvitationOpensTheCalleePageOnceTheEngineIsIn() throws Exception {
        String self = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
        // A telephone cache row for the signed-in uid is stored before the invitation arrives.
        ConfTelephoneCacheDao.createOrUpdate(new ConfTelephoneCache(self, "8001", self + "1"));
        Intent callee = go("conference_callee?fromUid=42&cnfname=Weekly&cnfid=77&sessionid=s1");
        assertPage(CalleeActivity.class, callee);
        // cnfid arrives as a text query value but is passed on as an int extra.
        assertEquals(77, callee.getIntExtra(CalleeActivity.CONFENCE_ID, 0));
        assertEquals("Weekly", callee.getStringExtra(CalleeActivity.CONFENCE_NAME));
    }

    @Test
    public void documentSelectionOpensForResult() throws Exception {
        AppFactory.instance().goPageForResult(new PageUri(CMP + "conf_doc_select"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                // The request code must come back unchanged on the started for-result intent.
                return 9;
            }
        });
        // Peeks so the entry remains to be taken by the next line.
        until(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertPage(DocumentSelectActivity.class, started.intent);
        assertEquals(9, started.requestCode);
    }

    @Test
    public void phoneNumberAnswerReachesItsObservers() {
        final PhoneNumber[] got = new PhoneNumber[1];
        Observer observer = (o, arg) -> got[0] = (PhoneNumber) arg;
        ReceiveEvent_PhoneNumber.getInstance().addObserver(observer);
        MapScriptable param = new MapScriptable();
        param.put("workId", "42");
        param.put("mobile", "5550100");
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "event_receive_erp_mobile_number", param);
        // The observer is removed before the assertions, so a failed assertion cannot leave it on
        // the shared instance.
        ReceiveEvent_PhoneNumber.getInstance().removeObserver(observer);
        // The first answer is the same map that was sent.
        assertEquals(param, answers[0]);
        assertEquals("42", got[0].uid);
        assertEquals("5550100", got[0].mobile);
    }

    @Test
    public void memberCheckAnswerReachesTheDocumentPages() {
        final MemberCheckResult[] got = new MemberCheckResult[1];
        Observer observer = (o, arg) -> got[0] = (MemberCheckResult) arg;
        _SyncDocManager.instance.getSyncDocLink().addMemberPermissionObserver(observer);
        MapScriptable param = new MapScriptable();
        param.put("conversationId", "c1");
        param.put("uid", "42");
        param.put("check", true);
        AppFactory.instance().triggerEventSync(app, "im_event_check_conversation_member_result", param);
        assertTrue(got[0].check);
        assertEquals("c1", got[0].confversionId);

        // an answer without its conversation reaches no page
        got[0] = null;
        param.remove("conversationId");
        AppFactory.instance().triggerEventSync(app, "im_event_check_conversation_member_result", param);
        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(observer);
        assertNull(got[0]);
    }

    @Test
    public void fileChosenInChatStartsTheConferenceOnIt() {
        MapScriptable param = new MapScriptable();
        param.put("path", "/sdcard/plan.pdf");
        param.put("md5", "m5");
        param.put("dentryId", "d1");
        param.put("name", "plan.pdf");
        param.put("conversationId", "c1");
        param.put("gid", "g1");
        MapScriptable answer = AppFactory.instance().triggerEventSync(app, "syncMessageSelectFile", param)[0];
        assertEquals(Boolean.TRUE, answer.get("close_cnffile"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertPage(MainConferenceActivity.class, started);
        assertEquals("d1", started.getStringExtra("INTENT_DENTRYID"));
        assertEquals("g1", started.getStringExtra("INTENT_CHATGID"));
        assertTrue(started.getBooleanExtra("startdoc", false));

        // every field is needed
        param.remove("gid");
        // With a field missing the event gives no answers, and no page starts.
        assertNull(AppFactory.instance().triggerEventSync(app, "syncMessageSelectFile", param));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void uploadedFileOfAnUnknownTypeIsRefused() throws Exception {
        MapScriptable param = new MapScriptable();
        param.put("dentryId", "d1");
        // The upper-case ".ZIP" is reported in lower case, so the extension is lowercased before
        // the type check.
        param.put("name", "notes.ZIP");
        param.put("md5", "m5");
        AppFactory.instance().triggerEventSync(app, "uploadFileSuccess", param);
        assertEquals("This file type is not supported: zip", ShadowToast.getTextOfLatestToast());

        // an image from the chat needs a running conference
        param.put("name", "photo.png");
        AppFactory.instance().triggerEventSync(app, "selectChatFile", param);
        assertEquals("No meeting is in progress.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatMenuOffersTheCallsThatTheServerGrants() throws Exception {
        server.serve("GET /charge/api/configs", 200, MENU);
        String p2p = AppFactory.instance().getDataCenter()
                .getKvProvider(COMPONENT + ".provider_inject_im_input_menu").getString("1");
        String menu = new JSONArray(p2p).toString();
        assertTrue(menu, menu.contains("create"));
        assertTrue(menu, menu.contains("videochat"));
        assertTrue(menu, menu.contains("voicechat"));
        String group = AppFactory.instance().getDataCenter()
                .getKvProvider(COMPONENT + ".provider_inject_im_input_menu").getString("2");
        assertEquals(1, new JSONArray(group).length());
    }
}
