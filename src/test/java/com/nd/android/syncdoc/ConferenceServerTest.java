package com.nd.android.syncdoc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.conf.sdk.comm.ConferenceLink;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.conf.vote.impl.VotePresenter;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.vote.widget.DraggableFloatingButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conference SDK against a local server standing in for the conference server. */
@RunWith(RobolectricTestRunner.class)
// The SDK's links live for the process and keep the context of the first test's start: the test
// that follows what they open runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConferenceServerTest {
    static final LocalServer server = new LocalServer();

    @BeforeClass
    public static void pointTheConferenceServerHere() {
        // before the start creates the video component, which reads the address once
        System.setProperty("com.nd.social.videoconference.ConferenceHostURL", server.url());
        System.setProperty("uc.uid", "7");
    }

    static final String JOINED = "{\"conference\":{\"conference_id\":\"12\",\"name\":\"Weekly\",\"convid\":\"c1\",\"gid\":\"g1\"},"
            + "\"user_list\":[{\"user_id\":\"7\"},{\"user_id\":\"8\"}]}";

    @Before
    public void leaveAnyConference() {
        _SyncDocManager.instance.getConferenceManager().clearConferenceInfo();
        _SyncDocManager.instance.getConferenceLink().clearLinkInfo(false);
        _SyncDocManager.instance.setCurrentUid(7, "Me");
        server.serve("POST /api/onlines/12", 200, "12");
    }

    static ConfHttpResponse join() throws Exception {
        server.serve("POST /api/conferences/12/add", 200, JOINED);
        AtomicReference<ConfHttpResponse> answer = new AtomicReference<>();
        assertTrue(_SyncDocManager.instance.getConferenceManager().addConference("12", answer::set));
        until(() -> answer.get() != null);
        return answer.get();
    }

    static void receive(String msg) throws Exception {
        _SyncDocManager.instance.onReceiveMsg(msg);
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        _SyncDocManager.instance.execute(() -> done.set(true));
        until(done::get);
    }

    @Test
    public void joinedConferencesMemberPageListsTheServersMembersAndFollowsLeaves() throws Exception {
        server.serve("GET /api/conferences/12/members", 200,
                "{\"items\":[{\"user_id\":\"7\",\"nickname\":\"Me\"},{\"user_id\":\"8\",\"nickname\":\"Bob\"}]}");
        int joins = server.count("POST /api/conferences/12/add");
        ConfHttpResponse joined = join();
        assertEquals(ConfHttpResponse.RESULT.OK, joined.getCode());
        ConferenceManager manager = _SyncDocManager.instance.getConferenceManager();
        assertEquals("Weekly", manager.getCurConference().getName());
        // a second join of the conference held sends nothing
        assertFalse(manager.addConference("12", response -> { }));
        assertEquals(joins + 1, server.count("POST /api/conferences/12/add"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class).putExtra("cid", "12");
        Activity page = Robolectric.buildActivity(GroupMembersActivity.class, intent).setup().get();
        until(() -> texts(page).contains("Bob"));
        assertTrue(texts(page), texts(page).contains("In the meeting (2)"));

        receive("{\"cmd\":\"CNF_MB_DELETED\",\"from\":\"server\",\"cid\":12,\"user_id\":8}");
        until(() -> texts(page).contains("Not in the meeting (1)"));
        assertTrue(texts(page), texts(page).contains("Hung up"));
    }

    @Test
    public void serverErrorsReachTheCallerAsErrors() throws Exception {
        server.serve("POST /api/conferences/", 500, "{\"code\":\"FAIL\"}");
        AtomicReference<ConfHttpResponse> created = new AtomicReference<>();
        _SyncDocManager.instance.getConferenceManager().createConference("Weekly", "g1", "c1", created::set);
        until(() -> created.get() != null);
        assertEquals(ConfHttpResponse.RESULT.ERROR, created.get().getCode());
        assertNull(_SyncDocManager.instance.getConferenceManager().getCurConference());

        join();
        server.serve("GET /api/conferences/12/members", 500, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class).putExtra("cid", "12");
        Robolectric.buildActivity(GroupMembersActivity.class, intent).setup();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The member list could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationAnswersAreKeptOnlyForThoseInvited() throws Exception {
        join();
        ConferenceLink link = _SyncDocManager.instance.getConferenceLink();
        List<String> results = new ArrayList<>();
        ICnfInviteResultListener listener = new ICnfInviteResultListener() {
            @Override
            public void onSendInvite(String uid) {
                results.add("sent " + uid);
            }

            @Override
            public void onResult(String uid, int code, String msg) {
                results.add(uid + " " + code);
            }

            @Override
            public void onRcvInvite(String uid) {
            }
        };
        link.addCnfInviteResultListener(listener);
        link.doInviteMember(new String[]{"8", "7", ""}, 12, "Weekly");
        assertEquals(-1, (int) link.getInviteInfo().get("8"));
        assertFalse("no invitation to oneself", link.getInviteInfo().containsKey("7"));

        receive("{\"cmd\":\"CNF_INVITE_RESULT\",\"from\":\"9\",\"to\":\"7\",\"sessionid\":\"s\",\"cid\":12,\"code\":0}");
        receive("{\"cmd\":\"CNF_INVITE_RESULT\",\"from\":\"8\",\"to\":\"7\",\"sessionid\":\"s\",\"cid\":12,\"code\":1,\"error_msg\":\"no\"}");
        assertEquals("[sent 8, 8 1]", results.toString());
        assertEquals(1, (int) link.getInviteInfo().get("8"));
        link.deleteCnfInviteResultListener(listener);
    }

    @Test
    public void anotherMembersSharedDocumentOpensOnTheConferencePage() throws Exception {
        join();
        String start = "{\"cmd\":\"CNF_SYNC_START_REQ\",\"from\":\"8\",\"organizer\":\"8\",\"cid\":\"%s\",\"sessionid\":\"s1\","
                + "\"dentryid\":\"0b9a3c52-8a4f-4d3e-9d55-5a3c2b1d0e6f\",\"md5\":\"m\",\"filename\":\"plan.pdf\"}";
        receive(String.format(start, "13"));
        assertNull("another conference's document", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        receive(String.format(start, "12"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainConferenceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s1", opened.getStringExtra(MainConferenceActivity.INTENT_SID));
        assertEquals("plan.pdf", opened.getStringExtra(MainConferenceActivity.INTENT_FILENAME));
        assertFalse(opened.getBooleanExtra(MainConferenceActivity.INTENT_ISCALLER, true));
    }

    @Test
    public void voteButtonShowsWhileTheConferenceHasAnOpenVote() throws Exception {
        join();
        server.serve("GET /api/votes/conferences/12", 200,
                "{\"count\":2,\"items\":[{\"record_id\":5,\"text\":\"Lunch?\",\"valid\":1},{\"record_id\":4,\"valid\":0}]}");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DraggableFloatingButton button = new DraggableFloatingButton(page, null);
        VotePresenter presenter = new VotePresenter(page, button);
        presenter.doInit();
        until(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, button.getVisibility());

        receive("{\"cmd\":\"CNF_VOTE_FINISH_NTF\",\"cid\":12,\"vote_record\":{\"record_id\":5,\"valid\":1}}");
        until(() -> button.getVisibility() == View.GONE);
        assertEquals(View.GONE, button.getVisibility());
        presenter.onDestroy();
    }

    @Test
    public void membersPhoneNumbersAreFetchedOnceThenServedFromTheCache() throws Exception {
        server.serve("GET /api/usernums/81", 200, "{\"user_num\":\"80001\"}");
        AtomicReference<ConfTelephoneCache> fetched = new AtomicReference<>();
        ConfAccountManager.getUserTelNo("8", "android", fetched::set);
        until(() -> fetched.get() != null);
        assertEquals("80001", fetched.get().getUserNum());
        int asked = server.count("GET /api/usernums/81");

        AtomicReference<ConfTelephoneCache> cached = new AtomicReference<>();
        ConfAccountManager.getUserTelNo("8", "android", cached::set);
        assertEquals("80001", cached.get().getUserNum());
        assertEquals(asked, server.count("GET /api/usernums/81"));
    }

    @Test
    public void leavingWithNoConferenceHeldStillTellsTheServer() throws Exception {
        AtomicReference<ConfHttpResponse> left = new AtomicReference<>();
        _SyncDocManager.instance.getConferenceManager().outConference("13", left::set);
        until(() -> left.get() != null);
        assertEquals(1, server.count("DELETE /api/conferences/13/out/"));
    }
}
