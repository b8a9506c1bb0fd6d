/*
 * Robolectric tests that drive the IM module's pages and events through the app factory, the way
 * another component calls them, and check what the pages show, give back and store. One
 * LocalServer, started once for the class, answers the module's HTTP calls, and each test
 * registers its canned answers on it before opening a page or firing an event. Every test starts
 * from signed-in user 1001 and a plain caller activity. It opens pages with goPage or
 * goPageForResult and builds the activities those calls start through the shared Opened helper. It
 * finds views by a breadth-first walk of the page's window, and the built pages are destroyed
 * after each test.
 */
package com.nd.module_im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.im.orgtree_adapter.OrgTreeActivity;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.ChatIntimacySettingActivity;
import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.conference.activity.PrepareJoinConferenceActivity;
import com.nd.module_im.appFactoryComponent.ChatActivity;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView;
import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.support.boxmultilanguage.IMBoxHelper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM module's pages and events, opened through IMComponent (cmp://com.nd.social.im/...). */
@RunWith(RobolectricTestRunner.class)
public class IMModuleTest {
    /**
     * Prefix of every IM page address; a page name and its query are appended, e.g. CMP +
     * "dismiss_group?groupId=7".
     */
    static final String CMP = "cmp://com.nd.social.im/";

    /**
     * Path under the local server for the chat intimacy plug-in's calls; the intimacy test serves
     * its settings, user settings and levels below it.
     */
    static final String NURTURANCE = "/v1.0/api";
    /**
     * Static so that the address written into system properties once in startServer stays valid
     * for every test in the class.
     */
    static LocalServer server;

    /**
     * Tracks the activities the tests build so that tearDown can destroy them after each test.
     */
    final TestPages.Opened opened = new TestPages.Opened();
    /**
     * A bare activity, rebuilt in setUp, that pages are opened from and that receives the intents
     * started for a result.
     */
    Activity caller;

    @BeforeClass
    public static void startServer() {
        // the chat intimacy plug-in reads its base address once: one server for the class
        server = new LocalServer();
        // The group address is set here too, so join_group_chat's lookups of /group/groups/<gid>
        // reach this server.
        System.setProperty("com.nd.sdp.component.nurturanceplugin.CHAT_NURTURANCE_URL", server.url() + NURTURANCE);
        System.setProperty("com.nd.social.im.GROUP_URL", server.url() + "/group");
    }

    @Before
    public void setUp() {
        // the org tree's users: the signed-in user and the sign-in's accounts
        User me = new User(1001L);
        // The nickname is what the pickers show for uid 1001, which they list first.
        me.setNickName("Me");
        UCManager.getInstance().setCurrentUser(me);
        // Each entry is colon-separated with the uid last: these are users 1002 (Ann) and 1003
        // (Bob), whom the contact, group and chat tests name by uid.
        System.setProperty("uc.accounts", "Ann:pw:1002,Bob:pw:1003");
        // setup() takes the activity through create, start and resume, so it can start pages and
        // receive their results.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    /**
     * Opens a page for a result with caller as the starting activity and requestCode as the code
     * the result comes back under; the started intent is then read from caller's shadow, not the
     * application's.
     */
    void forResult(String page, final int requestCode) {
        AppFactory.instance().goPageForResult(new PageUri(CMP + page), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return caller;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        });
        // Runs the work that opening the page posted to the main looper, so the start is recorded
        // before the test reads it.
        ShadowLooper.idleMainLooper();
    }

    Intent nextStarted() {
        // getNextStartedActivity removes the intent from the application's queue, unlike
        // peekNextStartedActivity, so each call yields the next start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dismissGroupAsksThenDismissesTheGroup() throws Exception {
        // Group 7 must be among the local groups for the page to ask; with the unknown group 8 the
        // next test gets a toast instead.
        MyGroups.getInstance().addGroup(new Group(7, "conv7", "Team", 0));
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=7");
        ShadowLooper.idleMainLooper();
        // The page asks through a MaterialDialog; the cast fails if any other kind of dialog was
        // the latest shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dismiss this group?", dialog.getContentView().getText().toString());
        // The dismissal does not finish within the click, so the test polls until the local group
        // is gone.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> MyGroups.getInstance().getLocalGroupByGid(7) == null);
    }

    @Test
    public void dismissGroupStopsForAnUnknownGroupOrNoUser() throws Exception {
        // Group 8 was never added, so the page stops with a toast before any dialog.
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=8");
        ShadowLooper.idleMainLooper();
        assertEquals("The group was not found", ShadowToast.getTextOfLatestToast());

        MyGroups.getInstance().addGroup(new Group(9, "conv9", "Other", 0));
        // Both the account client and the IM's global uid are set to 0, so neither still names
        // user 1001.
        UCManager.getInstance().setCurrentUser(new User(0L));
        IMGlobalVariable.setUid(0);
        // Clears the record of earlier dialogs, so the null check below sees only what this second
        // opening shows.
        ShadowDialog.reset();
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=9");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(MyGroups.getInstance().getLocalGroupByGid(9));
    }

    /** Joins the group (join_group_chat) that the group service answers so; the chat page it starts. */
    Intent join(long gid, String group) throws Exception {
        // The group service's answer for GET /group/groups/<gid>: either the group's JSON or an
        // error whose message becomes the toast.
        server.serve("GET /group/groups/" + gid, 200, group);
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=" + gid + "&rid=9");
        // Peeking leaves the intent queued, so nextStarted can consume it once it exists.
        waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Types each text into the chat's box and sends it; the chat's message list. */
    static RecyclerView send(Activity chat, String... texts) {
        // Texts are set and sent one at a time, blank and empty ones included, so the page's own
        // rule decides which become messages.
        for (String text : texts) {
            ((EditText) chat.findViewById(R.id.im_chat_input)).setText(text);
            chat.findViewById(R.id.im_chat_send).performClick();
        }
        // Returned without waiting: callers poll its adapter because sent rows may appear after
        // the click.
        return chat.findViewById(R.id.im_chat_messages);
    }

    @Test
    public void joinRecommendedGroupJoinsThenOpensItsChat() throws Exception {
        // The same group is joined later with rid=9; without rid it must stay out of the local
        // groups.
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=5");
        ShadowLooper.idleMainLooper();
        assertNull(MyGroups.getInstance().getLocalGroupByGid(5)); // no recommendation: nothing happens
        // A 404 whose body carries a code and a message: the page shows the message and does not
        // add the group.
        server.serve("GET /group/groups/6", 404, "{\"code\":\"IMG/GROUP_NOT_FOUND\",\"message\":\"The group is gone\"}");
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=6&rid=9");
        waitFor("the failure", () -> "The group is gone".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyGroups.getInstance().getLocalGroupByGid(6));

        // The body's gid is the id the chat opens with, while its convid names the conversation
        // the messages are stored in, as the conv5 check below shows.
        Intent intent = join(5, "{\"gid\":5,\"convid\":\"conv5\",\"group_name\":\"Hikers\",\"tag\":0}");
        assertEquals("You joined the group", ShadowToast.getTextOfLatestToast());
        assertEquals("5", intent.getStringExtra("id"));
        ChatActivity chat = opened.build(ChatActivity.class, intent);
        assertTrue(texts(chat), texts(chat).contains("Hikers"));
        RecyclerView messages = send(chat, "Saturday at nine?", " ", "Bring water"); // a blank one isn't sent
        // Three texts are sent and the blank one is dropped, so two rows are expected.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 2);
        assertTrue(texts(messages), texts(messages).contains("Saturday at nine?") && texts(messages).contains("Bring water"));
        // The IM manager looks the conversation up by convid, not by group id.
        assertEquals(2, _IMManager.instance.getConversation("conv5").getMessages().size());

        // Resetting lets the null check below show that a second visit by a member shows no toast
        // at all.
        ShadowToast.reset();
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=5&rid=9"); // a member already: straight to the chat
        // Idling inside the poll lets work the page posts to the main looper run between checks.
        until(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals("5", nextStarted().getStringExtra("id"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinRecommendedGroupOpensTheChatOfAGroupTheUserIsAlreadyIn() throws Exception {
        // a member on the server, not yet in the local groups: the join answers "duplicate"
        server.serve("GET /group/groups/12", 409, "{\"code\":\"IMG/MEMBER_DUPLICATE\",\"message\":\"Already a member\"}");
        // Despite the 409 answer the page opens the chat, with gid 12 as its id extra.
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=12&rid=9");
        waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("12", nextStarted().getStringExtra("id"));
    }

    @Test
    public void chooseContactsGivesBackTheNewlyPickedPeople() {
        // With 1002 preselected and limitSize=1, the toast below expects a cap of 2: one
        // preselected person plus one new pick.
        forResult("contact_choose_multi?selUids=1002&limitSize=1&title=Invite", 3);
        // The page is started for a result from caller, so its intent is taken from caller's
        // shadow.
        SelectMemberActivity page = opened.build(SelectMemberActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("Invite", page.getTitle().toString());
        String shown = texts(page);
        assertTrue(shown, shown.contains("Ann") && shown.contains("Bob") && shown.contains("at most 1"));
        // Rows list the signed-in user, then the accounts in setUp's order: Me at 0, Ann at 1, Bob
        // at 2.
        ListView list = findList(page);
        assertTrue(list.isItemChecked(1)); // Ann, already selected
        list.setItemChecked(0, true); // Me
        list.setItemChecked(2, true); // Bob
        // Me, Ann and Bob are now checked, three against the cap of 2, so confirming is refused
        // with a toast.
        confirm(page);
        assertEquals("You can select at most 2 people", ShadowToast.getTextOfLatestToast());

        list.setItemChecked(0, false);
        confirm(page);
        // With Ann and Bob checked the page returns RESULT_OK, and uids holds only Bob (1003): the
        // preselected Ann is left out of what is given back.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList("1003"), shadowOf(page).getResultIntent().getStringArrayListExtra("uids"));
    }

    @Test
    public void choosePeopleAndGroupsSearchesAndGivesBackTheSelection() {
        MyGroups.getInstance().addGroup(new Group(40, "conv40", "Bowling", 0));
        // People and groups are both searchable here, with at most 2 picks between them.
        forResult("chose_person_groups?title=Share&limitSize=2", 4);
        CheckContactActivity page = opened.build(CheckContactActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("Share", page.getTitle().toString());
        EditText search = findView(page, EditText.class);
        search.setText("bo");
        ListView results = findList(page);
        // "bo" matches one person and one group, Bob and Bowling, so two rows are listed.
        assertEquals(2, results.getCount());
        // Picking both rows reaches the limit of 2.
        results.performItemClick(null, 0, 0);
        results.performItemClick(null, 1, 1);
        // Changing the search keeps the earlier picks, so picking Ann would be a third and is
        // refused.
        search.setText("ann");
        results.performItemClick(null, 0, 0);
        assertEquals("You can select at most 2 contacts", ShadowToast.getTextOfLatestToast());
        confirm(page);
        Intent result = shadowOf(page).getResultIntent();
        // The picks come back split by kind, people under uids and groups under gids, both as
        // strings.
        assertEquals(Arrays.asList("1003"), result.getStringArrayListExtra("uids"));
        assertEquals(Arrays.asList("40"), result.getStringArrayListExtra("gids"));
    }

    @Test
    public void pickingFromTheOrganizationHandsThePickedBackToThePicker() {
        // Here selectUserSize=2 caps the whole selection, and the preselected 1002 counts toward
        // it and comes back in the result.
        forResult("chose_org_groups?title=Invite&selectUserSize=2&seluids=1002", 6);
        CheckContactActivity picker = opened.build(CheckContactActivity.class, shadowOf(caller).getNextStartedActivity());
        // The search box's parent holds the two headers, groups first and the organization second;
        // the groups test clicks the first child.
        Button org = (Button) ((ViewGroup) findView(picker, EditText.class).getParent()).getChildAt(1); // the headers: groups, org
        assertEquals("Select from the organization", org.getText().toString());
        org.performClick();
        // The org tree is started from the picker for a result, so its intent is read from the
        // picker's shadow.
        Intent asked = shadowOf(picker).getNextStartedActivity();
        OrgTreeActivity page = opened.build(OrgTreeActivity.class, asked);
        ListView users = findList(page);
        // texts ends each row with a newline, in the order the org tree lists them.
        assertEquals("Me\nAnn\nBob\n", texts(users));
        assertTrue(users.isItemChecked(1)); // Ann, already picked
        // Ann and Bob make two, the cap, so adding Me next is refused.
        users.performItemClick(null, 2, 2); // Bob
        users.performItemClick(null, 0, 0); // me: one too many
        assertEquals("You can select at most 2 contacts", ShadowToast.getTextOfLatestToast());
        confirm(page);
        // Robolectric does not deliver the org tree's result to the picker by itself, so the test
        // hands the picker the code and intent the org tree finished with.
        shadowOf(picker).receiveResult(asked, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        confirm(picker);
        // Unlike contact_choose_multi, this picker gives back the preselected 1002 together with
        // the new 1003.
        assertEquals(Arrays.asList("1002", "1003"), shadowOf(picker).getResultIntent().getStringArrayListExtra("uids"));
    }

    @Test
    public void pickingGroupsListsNoDepartmentGroup() {
        MyGroups.getInstance().addGroup(new Group(50, "conv50", "Chess", 0));
        // Differs from Chess only in its last argument, 1 instead of 0, and must not be listed.
        MyGroups.getInstance().addGroup(new Group(51, "conv51", "Sales department", 1));
        forResult("chose_org_groups?title=Invite", 6);
        CheckContactActivity picker = opened.build(CheckContactActivity.class, shadowOf(caller).getNextStartedActivity());
        ((ViewGroup) findView(picker, EditText.class).getParent()).getChildAt(0).performClick(); // the groups header
        // Clicking the groups header starts the group picker from the picker page, so its intent
        // is read from the picker's shadow.
        SelGroupsActivity page = opened.build(SelGroupsActivity.class, shadowOf(picker).getNextStartedActivity());
        String shown = texts(findList(page));
        assertTrue(shown, shown.contains("Chess") && !shown.contains("Sales department"));
    }

    @Test
    public void chatWithAPersonShowsTheirNameAndWhatIsSentWhichTheIMCoreCarries() throws Exception {
        // Chat id 1002 is a person's uid, so the title shows that user's name from setUp's
        // accounts.
        Activity chat = ShowScreen.open(CMP + "chat?id=1002");
        assertTrue(texts(chat), texts(chat).contains("Ann"));
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("hello there");
        chat.findViewById(R.id.im_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView messages = chat.findViewById(R.id.im_chat_messages);
        // One text, one row; a single idle settles this send, with no polling.
        assertEquals(1, messages.getAdapter().getItemCount());
        assertTrue(texts(messages), texts(messages).contains("hello there"));
        // The message sits in the IM manager's conversation keyed by the peer's uid; the core's
        // conversation manager gets the same conversation later, hence the wait.
        assertEquals(1, _IMManager.instance.getConversation("1002").getMessages().size());
        waitFor("the core's conversation", () -> Instance.get(ConversationManager.class).getConversation("1002") != null);
        assertEquals("hello there", Instance.get(ConversationManager.class).getConversation("1002").getConversationLastMessage().getContent());
    }

    /** A followed public account's chat (the accounts load at sign-in): its name, its conversation's messages and what is sent. */
    @Test
    public void aPublicAccountsChatListsItsMessagesAndSendsText() throws Exception {
        // The address must be set before the sign-in below, which is when the accounts are
        // fetched.
        System.setProperty("com.nd.social.im.PSP_URL", server.url() + "/psp");
        server.serve("GET /psp/users/1001/followings", 200,
                "{\"items\":[{\"psp_id\":\"p1\",\"psp_name\":\"Campus news\"},{\"psp_id\":\"p2\",\"psp_name\":\"Library\"}]}");
        // The sign-out event and then the sign-in event make the module load the followed accounts
        // again from the served list.
        AppFactory.instance().triggerEvent(caller, "KEY_ADAPTER_LONIN_OUT_EVENT", new MapScriptable());
        AppFactory.instance().triggerEvent(caller, "KEY_ADAPTER_LONIN_EVENT", new MapScriptable());
        waitFor("the accounts", () -> MyOfficialAccounts.INSTANCE.getOfficialAccounts().size() == 2);
        // A message from p2 arrives before the chat opens, so the chat starts with one row.
        TextMessageImpl fromLibrary = new TextMessageImpl("Open until ten");
        fromLibrary.setConversationId("p2");
        fromLibrary.setSender("p2");
        _IMManager.instance.receiveMessage(fromLibrary);

        Activity chat = ShowScreen.open(CMP + "chat?id=p2");
        assertTrue(texts(chat), texts(chat).contains("Library"));
        RecyclerView messages = send(chat, "Is it open on Sunday?", "", "Thanks"); // an empty one isn't sent
        // One received row plus two sent rows; the empty text adds none.
        waitFor("the messages", () -> messages.getAdapter().getItemCount() == 3);
        // Rows are in arrival order, with the received message first.
        assertEquals("Open until ten\nIs it open on Sunday?\nThanks\n", texts(messages));
        assertEquals(3, _IMManager.instance.getConversation("p2").getMessages().size());
        assertTrue(texts(ShowScreen.open(null)).contains("Library\nThanks\n")); // the chat list names the account
    }

    @Test
    public void aFriendIsShownByTheNameTheUserGaveThem() throws Exception {
        System.setProperty("com.nd.social.im.FRIEND_URL", server.url() + "/friend");
        // remark_name is the name this user gave friend 1003; friends are fetched at sign-in, like
        // the public accounts.
        server.serve("GET /friend/friends", 200, "{\"items\":[{\"friend_uid\":\"1003\",\"remark_name\":\"Bobby\"}]}");
        // Signing out and back in reloads the friends from the served list.
        AppFactory.instance().triggerEvent(caller, "KEY_ADAPTER_LONIN_OUT_EVENT", new MapScriptable());
        AppFactory.instance().triggerEvent(caller, "KEY_ADAPTER_LONIN_EVENT", new MapScriptable());
        waitFor("the friends", () -> FriendCacheManager.getInstance().getFriend("1003") != null);
        forResult("chose_person_groups?title=Share", 5);
        CheckContactActivity page = opened.build(CheckContactActivity.class, shadowOf(caller).getNextStartedActivity());
        findView(page, EditText.class).setText("bob");
        // The first search result shows as the remark name rather than the account's own name,
        // Bob.
        assertEquals("Bobby", findList(page).getItemAtPosition(0).toString());
    }

    /** A call's signals leave as custom messages to the peer, and an arriving one goes to the video component. */
    @Test
    public void aCallsSignalsLeaveAndArriveAsMessages() throws Exception {
        // uid names the peer and msg is the signal text.
        MapScriptable<String, Object> signal = new MapScriptable<>();
        signal.put("uid", "2005");
        signal.put("msg", "{\"cmd\":\"TELE_P2P_CALL_REQ\"}");
        AppFactory.instance().triggerEvent(caller, "send_customIMMessage_personal", signal);
        // The send is asynchronous; the peer's conversation gains the message once it goes out.
        waitFor("the signal", () -> !_IMManager.instance.getConversation("2005").getMessages().isEmpty());
        IConversation withPeer = _IMManager.instance.getConversation("2005");
        assertEquals("2005", withPeer.getChatterURI());
        // The raw message equals msg unchanged.
        assertEquals("{\"cmd\":\"TELE_P2P_CALL_REQ\"}", withPeer.getMessages().get(0).getRawMessage());

        // The component's receiveEvent writes here, and an AtomicReference is a final holder that
        // the anonymous class can set.
        AtomicReference<Object> arrived = new AtomicReference<>();
        // The cmp protocol handler is the component manager, where test.video is registered so
        // that events can be routed to it.
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        manager.registerComponent("test.video", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                arrived.set(param.get("msg"));
                return null;
            }
        });
        // Binds the receive_tel_message event to test.video's rcv method, so an arriving signal
        // reaches the receiveEvent above.
        AppFactory.instance().registerEvent(caller, "receive_tel_message", "test.video", "rcv");
        // A custom/json message whose body is a call signal, from 1003.
        SDPMessageImpl<String> fromBob = new SDPMessageImpl<String>("custom/json", "{\"cmd\":\"TELE_P2P_CALL_RSP\"}") {
        };
        fromBob.setConversationId("1003");
        fromBob.setSender("1003");
        // Delivered as an incoming message; the module passes its body on under msg.
        _IMManager.instance.receiveMessage(fromBob);
        until(() -> arrived.get() != null);
        assertEquals("{\"cmd\":\"TELE_P2P_CALL_RSP\"}", arrived.get());

        // a signal is no row of the chat and no chat of the chat list
        RecyclerView rows = ShowScreen.open(CMP + "chat?id=2005").findViewById(R.id.im_chat_messages);
        // The 2005 conversation holds the sent signal, yet its chat shows no row.
        assertEquals(0, rows.getAdapter().getItemCount());
        String chats = texts(findList(ShowScreen.open(null)));
        assertFalse(chats, chats.contains("TELE_P2P"));
    }

    /** A meeting invitation leaves as a box message (IMBoxHelper's event): the chat and the chat list show its summary, a tap opens its join page. */
    @Test
    public void aMeetingInvitationShowsItsSummaryAndATapOpensItsJoinPage() throws Exception {
        // Sends a conference box for meeting 77, titled Weekly, to user 1003.
        IMBoxHelper.sendBoxMessage(caller, "1003", 1, IMBoxHelper.getConferenceBox(caller, 0, "1003", "77", "Weekly"));
        // The box is stored in the 1003 conversation once sent, which is awaited before the chat
        // list is read.
        waitFor("the box", () -> !_IMManager.instance.getConversation("1003").getMessages().isEmpty());
        String summary = "Bob accepted the invitation to Weekly (meeting invitation)"; // the org directory names 1003 as the sign-in does
        // The chat list row is the peer's name followed by the summary, each ending in a newline.
        String chats = texts(findList(ShowScreen.open(null)));
        assertTrue(chats, chats.contains("Bob\n" + summary + "\n"));

        // as a user on Wi-Fi who has allowed the camera and microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConnectivityManager network = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView rows = ShowScreen.open(CMP + "chat?id=1003").findViewById(R.id.im_chat_messages);
        // The newest row is the last child, here the box just sent.
        TextView box = ((ChatItemView) rows.getChildAt(rows.getChildCount() - 1)).getMessageTextView();
        assertEquals(summary, box.getText().toString());
        box.performClick();
        waitFor("the join page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent join = nextStarted();
        // The tap starts the join page with the meeting id 77 as its KEY_CID extra.
        assertEquals(PrepareJoinConferenceActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("77", join.getStringExtra(PrepareJoinConferenceActivity.KEY_CID));
    }

    @Test
    public void theIMAnswersItsServerTimeAndAUsersRoleInAGroup() throws Exception {
        // The sync event returns an array of answers; the first holds the time under "time" in
        // seconds since the epoch.
        long time = (Long) AppFactory.instance().triggerEventSync(caller, "query_im_server_time", null)[0].get("time");
        // Both sides are in seconds and compared as doubles with a delta of 2, which covers the
        // event's run time and a second boundary.
        assertEquals(System.currentTimeMillis() / 1000, time, 2);

        // The joined group carries the user's role: role 3 with two permissions.
        join(70, "{\"gid\":70,\"convid\":\"conv70\",\"group_name\":\"Team\",\"role\":{\"role_id\":3,\"perm_list\":[\"VIEW\",\"EDIT_INFO\"]}}");
        MapScriptable<String, Object> query = new MapScriptable<>();
        query.put("gid", "70");
        // uid takes a list of uids; here it holds only the signed-in user.
        query.put("uid", Arrays.asList("1001"));
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(caller, "im_event_query_group_member_position", query);
        // Per-user group info comes under gInfos with the role id as a string, and the permissions
        // come under roleInfos joined by commas: VIEW and EDIT_INFO become "VIEW,EDIT_INFO".
        assertEquals("3", ((List<Map<String, String>>) answer[0].get("gInfos")).get(0).get("roleId"));
        assertEquals("VIEW,EDIT_INFO", ((List<Map<String, String>>) answer[0].get("roleInfos")).get(0).get("permission"));
        query.put("gid", "71"); // not one of the user's groups
        // For a group the user is not in, the sync event returns null, not an empty array.
        assertNull(AppFactory.instance().triggerEventSync(caller, "im_event_query_group_member_position", query));
    }

    /** The chat plug-ins that the chat hands on: the intimacy level icon and the text messages' animations. */
    @Test
    public void chatWithAPersonShowsItsLevelIconAndPlaysTheWordsAnimations() throws Exception {
        // The plug-in's level table, with level 1 and its icons.
        server.serve("GET " + NURTURANCE + "/settings", 200, "{\"items\":[{\"level\":1,\"name\":\"Chat friends\",\"level_icon\":\"lv1\",\"degrade_icon\":\"dg1\"}]}");
        server.serve("GET " + NURTURANCE + "/users/settings", 200, "{\"label_enabled\":1}");
        // Conversation 3002 is at level 1, its last chat dated now, formatted with milliseconds
        // and a numeric zone offset.
        server.serve("GET " + NURTURANCE + "/levels", 200, "{\"items\":[{\"conv_id\":3002,\"level\":1,\"latest_chat_date\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()) + "\"}]}");
        Activity chat = ShowScreen.open(CMP + "chat?id=3002");
        View levelIcon = chat.findViewById(R.id.im_chat_level_icon);
        // Both the icon and the stored bonus status are awaited, since neither is set within the
        // page's opening.
        until(() -> levelIcon.getVisibility() == View.VISIBLE && new ChatIntimacyDao(chat).findById("3002").getBonusStatus() == 1);
        assertEquals(View.VISIBLE, levelIcon.getVisibility());
        // the level's bonus is shown once: the plug-in stores it as played
        assertEquals(1, new ChatIntimacyDao(chat).findById("3002").getBonusStatus());
        // A tap on the icon opens the intimacy settings page.
        levelIcon.performClick();
        assertEquals(ChatIntimacySettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a word that names a picture lifts it over the chat (the played picture goes when its lift ends)
        List<View> played = new ArrayList<>();
        ((ViewGroup) chat.findViewById(R.id.layout_chat_animation)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("a tdl_todo_icon_star for you");
        // The listener records every view added to the animation layout while the text is sent.
        chat.findViewById(R.id.im_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one view was added; removals are not tracked, so the picture leaving after its
        // lift does not change the count.
        assertEquals(1, played.size());
    }

    @Test
    public void groupAdCloseEventReachesTheChatPlugins() throws Exception {
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        // Subscribes before the event fires, so the observable has a listener when the event is
        // passed on.
        Subscription s = TriggerEventObserverManager.INSTANCE.getActionObservable("GroupAdCloseEvent").subscribe(got::set);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gid", "77");
        // The group ad close event carries the group id under gid.
        AppFactory.instance().triggerEvent(caller, "im_event_group_ad_close", param);
        until(() -> got.get() != null);
        // Ends the subscription so that later events don't land in this test's reference.
        s.unsubscribe();
        assertEquals("77", got.get().get("gid"));
    }

    /**
     * First ListView in breadth-first order from the window's decor view.
     */
    static ListView findList(Activity page) {
        return findView(page, ListView.class);
    }

    /**
     * Walks the view tree breadth first from the decor view, so the shallowest match wins, and at
     * equal depth the earlier child.
     */
    static <T extends android.view.View> T findView(Activity page, Class<T> type) {
        List<android.view.View> todo = new ArrayList<>();
        todo.add(page.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Fails the test when the page holds no view of that type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Clicks the page's confirming button, taken to be the last Button met in the same
     * breadth-first walk, so a deeper Button wins over a shallower one.
     */
    static void confirm(Activity page) {
        List<android.view.View> todo = new ArrayList<>();
        todo.add(page.getWindow().getDecorView());
        android.view.View last = null;
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (v instanceof Button) {
                // Overwritten on each match, so the Button found last in the walk is the one
                // clicked.
                last = v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Fails when the page holds no Button at all.
        assertNotNull("no button", last);
        last.performClick();
        // Runs what the click posted, so the result or toast is in place for the asserts.
        ShadowLooper.idleMainLooper();
    }
}
