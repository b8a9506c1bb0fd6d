package com.nd.module_im;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.im.orgtree_adapter.OrgTreeActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.FriendCacheManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page's chat tab (cmp://com.nd.social.im/chat_list): the chat entries and the conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /**
     * Idles the main looper first, because a click posts the start of its page to the main thread.
     * Each call takes the started intent off the queue, so the next call sees the one after it.
     */
    static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theChatTabListsTheConversationsNewestFirstAndTheEntriesThatOpenTheirPages() {
        // The signed-in user has no nickname here, so the org tree below shows them by their id,
        // 1001.
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // Each entry is name:pw:uid. The org tree lists Ann as 1002 and Bob as 1003 after the
        // signed-in user.
        System.setProperty("uc.accounts", "Ann:pw:1002,Bob:pw:1003");
        // The chat list names a group's conversation by the group's name, so conv7 shows as Team.
        MyGroups.getInstance().addGroup(new Group(7, "conv7", "Team", 0));
        // No name is known for 3002, so its row shows the id itself.
        _IMManager.instance.openConversation("3002", "3002", MessageEntity.PERSON)
                .sendMessage(MessageFactory.createTextMessage("hi there").create());
        TextMessageImpl fromTeam = new TextMessageImpl("see you at six");
        fromTeam.setConversationId("conv7");
        fromTeam.setSender("3003");
        // One second later than the sent message, so Team's conversation is the newer one and must
        // come first.
        fromTeam.setTime(System.currentTimeMillis() + 1000);
        _IMManager.instance.receiveMessage(fromTeam);

        Activity main = ShowScreen.open(null);
        String shown = texts(main);
        for (String entry : new String[]{"Friends", "Groups", "Organization", "Public", "Cloud office"}) {
            assertTrue(shown, shown.contains(entry));
        }
        ListView chats = IMModuleTest.findList(main);
        // One row per conversation: the group and the person.
        assertEquals(2, chats.getAdapter().getCount());
        // A row reads the chat's name, then its last message.
        assertEquals("Team\nsee you at six\n", texts(chats.getAdapter().getView(0, null, chats)));
        assertEquals("3002\nhi there\n", texts(chats.getAdapter().getView(1, null, chats)));

        chats.performItemClick(null, 0, 0);
        assertEquals("conv7", nextStarted().getStringExtra("conversationId"));
        chats.performItemClick(null, 1, 1);
        assertEquals("3002", nextStarted().getStringExtra("conversationId"));

        main.findViewById(R.id.chat_id_friend).performClick();
        assertEquals(FriendActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.chat_id_group).performClick();
        assertEquals(GroupsActivityStyle2.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.chat_id_psp).performClick();
        assertEquals(PspListActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.chat_id_org).performClick();
        Intent org = nextStarted();
        assertEquals(OrgTreeActivity.class.getName(), org.getComponent().getClassName());
        // The org intent is built into its own page so that the list read is the org tree's, not
        // the main page's.
        ListView users = IMModuleTest.findList(Robolectric.buildActivity(OrgTreeActivity.class, org).setup().get());
        assertEquals("1001\nAnn\nBob\n", texts(users));
        // Position 2 is Bob, so the chat opened is 1003's.
        users.performItemClick(null, 2, 2);
        assertEquals("1003", nextStarted().getStringExtra("id"));
    }

    /** The friends and public accounts entries list the friends and the followed accounts that the IM loads at sign-in; each opens its chat. */
    @Test
    public void theFriendsAndPublicAccountsPagesListWhatTheIMLoadsAtSignIn() throws Exception {
        // Both addresses must be set before the sign-in event, which is when the IM loads friends
        // and accounts.
        LocalServer server = new LocalServer();
        System.setProperty("com.nd.social.im.FRIEND_URL", server.url() + "/friend");
        System.setProperty("com.nd.social.im.PSP_URL", server.url() + "/psp");
        System.setProperty("uc.accounts", "Ann:pw:1002");
        // 1003 has a remark name and is shown as Bobby. 1002 has none and is shown by its account
        // name, Ann. The page lists Ann first although the service answers 1003 first.
        server.serve("GET /friend/friends", 200,
                "{\"items\":[{\"friend_uid\":\"1003\",\"remark_name\":\"Bobby\"},{\"friend_uid\":\"1002\"}]}");
        server.serve("GET /psp/users/1001/followings", 200,
                "{\"items\":[{\"psp_id\":\"p1\",\"psp_name\":\"Campus news\"},{\"psp_id\":\"p2\",\"psp_name\":\"Library\"}]}");
        // The user is set before sign-in because the followings path carries their id
        // (/psp/users/1001/followings).
        UCManager.getInstance().setCurrentUser(new User(1001L));
        Activity main = ShowScreen.open(null);
        // A sign-out, then a sign-in: the sign-in event starts the loads from the two services
        // above.
        AppFactory.instance().triggerEvent(main, "KEY_ADAPTER_LONIN_OUT_EVENT", new MapScriptable());
        AppFactory.instance().triggerEvent(main, "KEY_ADAPTER_LONIN_EVENT", new MapScriptable());
        // The loads are asynchronous. Both caches must hold two entries before the pages are
        // opened.
        waitFor("the friends and accounts", () -> FriendCacheManager.getInstance().getFriends().size() == 2
                && MyOfficialAccounts.INSTANCE.getOfficialAccounts().size() == 2);

        main.findViewById(R.id.chat_id_friend).performClick();
        Activity friends = Robolectric.buildActivity(FriendActivity.class, nextStarted()).setup().get();
        ListView list = IMModuleTest.findList(friends);
        assertEquals("Ann\nBobby\n", texts(list));
        // Position 1 is Bobby, so the chat opened is 1003's.
        list.performItemClick(null, 1, 1);
        assertEquals("1003", nextStarted().getStringExtra("id"));

        main.findViewById(R.id.chat_id_psp).performClick();
        Activity accounts = Robolectric.buildActivity(PspListActivity.class, nextStarted()).setup().get();
        list = IMModuleTest.findList(accounts);
        assertEquals("Campus news\nLibrary\n", texts(list));
        // Position 1 is Library, whose id is p2.
        list.performItemClick(null, 1, 1);
        assertEquals("p2", nextStarted().getStringExtra("id"));
    }
}
