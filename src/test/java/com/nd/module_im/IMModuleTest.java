package com.nd.module_im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.ChatIntimacySettingActivity;
import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Subscription;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM module's pages and events, opened through IMComponent (cmp://com.nd.social.im/...). */
@RunWith(RobolectricTestRunner.class)
public class IMModuleTest {
    static final String CMP = "cmp://com.nd.social.im/";

    static final String NURTURANCE = "/v1.0/api";
    static LocalServer server;

    final TestPages.Opened opened = new TestPages.Opened();
    Activity caller;

    @BeforeClass
    public static void startServer() {
        // the chat intimacy plug-in reads its base address once: one server for the class
        server = new LocalServer();
        System.setProperty("com.nd.sdp.component.nurturanceplugin.CHAT_NURTURANCE_URL", server.url() + NURTURANCE);
    }

    static IUser user(final long uid, final String name) {
        return new IUser() {
            @Override
            public long getUid() {
                return uid;
            }

            @Override
            public String getNickNameShort() {
                return name;
            }

            @Override
            public String getOrgCode() {
                return "";
            }

            @Override
            public Map<String, Object> getExInfo() {
                return null;
            }

            @Override
            public List<?> getNodeItems() {
                return null;
            }
        };
    }

    @Before
    public void setUp() {
        UCManager.getInstance().setCurrentUser(new User(1001L));
        OrgTreeAdapterManager.UcOrgAdapter org = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        org.putUser(user(1001, "Me"));
        org.putUser(user(1002, "Ann"));
        org.putUser(user(1003, "Bob"));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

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
        ShadowLooper.idleMainLooper();
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dismissGroupAsksThenDismissesTheGroup() throws Exception {
        MyGroups.getInstance().addGroup(new Group(7, "conv7", "Team", 0));
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=7");
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dismiss this group?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> MyGroups.getInstance().getLocalGroupByGid(7) == null);
    }

    @Test
    public void dismissGroupStopsForAnUnknownGroupOrNoUser() throws Exception {
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=8");
        ShadowLooper.idleMainLooper();
        assertEquals("The group was not found", ShadowToast.getTextOfLatestToast());

        MyGroups.getInstance().addGroup(new Group(9, "conv9", "Other", 0));
        UCManager.getInstance().setCurrentUser(new User(0L));
        IMGlobalVariable.setUid(0);
        ShadowDialog.reset();
        AppFactory.instance().goPage(caller, CMP + "dismiss_group?groupId=9");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(MyGroups.getInstance().getLocalGroupByGid(9));
    }

    @Test
    public void joinRecommendedGroupJoinsThenOpensItsChat() throws Exception {
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=5");
        ShadowLooper.idleMainLooper();
        assertNull(MyGroups.getInstance().getLocalGroupByGid(5)); // no recommendation: nothing happens

        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=5&rid=9");
        until(() -> {
            ShadowLooper.idleMainLooper();
            return "You joined the group".equals(ShadowToast.getTextOfLatestToast());
        });
        assertNotNull(MyGroups.getInstance().getLocalGroupByGid(5));
        Intent chat = nextStarted();
        assertEquals("cmp://com.nd.social.im/chat?id=5", chat.getData().toString());

        ShadowToast.reset();
        AppFactory.instance().goPage(caller, CMP + "join_group_chat?groupId=5&rid=9"); // a member already: straight to the chat
        until(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals("cmp://com.nd.social.im/chat?id=5", nextStarted().getData().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseContactsGivesBackTheNewlyPickedPeople() {
        forResult("contact_choose_multi?selUids=1002&limitSize=1&title=Invite", 3);
        SelectMemberActivity page = opened.build(SelectMemberActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("Invite", page.getTitle().toString());
        String shown = texts(page);
        assertTrue(shown, shown.contains("Ann") && shown.contains("Bob") && shown.contains("at most 1"));
        ListView list = findList(page);
        assertTrue(list.isItemChecked(1)); // Ann, already selected
        list.setItemChecked(0, true); // Me
        list.setItemChecked(2, true); // Bob
        confirm(page);
        assertEquals("You can select at most 2 people", ShadowToast.getTextOfLatestToast());

        list.setItemChecked(0, false);
        confirm(page);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList("1003"), shadowOf(page).getResultIntent().getStringArrayListExtra("uids"));
    }

    @Test
    public void choosePeopleAndGroupsSearchesAndGivesBackTheSelection() {
        MyGroups.getInstance().addGroup(new Group(40, "conv40", "Bowling", 0));
        forResult("chose_person_groups?title=Share&limitSize=2", 4);
        CheckContactActivity page = opened.build(CheckContactActivity.class, shadowOf(caller).getNextStartedActivity());
        assertEquals("Share", page.getTitle().toString());
        EditText search = findView(page, EditText.class);
        search.setText("bo");
        ListView results = findList(page);
        assertEquals(2, results.getCount());
        results.performItemClick(null, 0, 0);
        results.performItemClick(null, 1, 1);
        search.setText("ann");
        results.performItemClick(null, 0, 0);
        assertEquals("You can select at most 2 contacts", ShadowToast.getTextOfLatestToast());
        confirm(page);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Arrays.asList("1003"), result.getStringArrayListExtra("uids"));
        assertEquals(Arrays.asList("40"), result.getStringArrayListExtra("gids"));
    }

    @Test
    public void chatWithAPersonShowsWhatIsSent() {
        Activity chat = ShowScreen.open(CMP + "chat?id=3002");
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("hello there");
        chat.findViewById(R.id.im_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView messages = chat.findViewById(R.id.im_chat_messages);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertTrue(texts(messages), texts(messages).contains("hello there"));
        assertEquals(1, _IMManager.instance.getConversation("3002").getMessages().size());
    }

    /** The chat plug-ins that the chat hands on: the intimacy level icon and the text messages' animations. */
    @Test
    public void chatWithAPersonShowsItsLevelIconAndPlaysTheWordsAnimations() throws Exception {
        server.serve("GET " + NURTURANCE + "/settings", 200, "{\"items\":[{\"level\":1,\"name\":\"Chat friends\",\"level_icon\":\"lv1\",\"degrade_icon\":\"dg1\"}]}");
        server.serve("GET " + NURTURANCE + "/users/settings", 200, "{\"label_enabled\":1}");
        server.serve("GET " + NURTURANCE + "/levels", 200, "{\"items\":[{\"conv_id\":3002,\"level\":1,\"latest_chat_date\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()) + "\"}]}");
        Activity chat = ShowScreen.open(CMP + "chat?id=3002");
        View levelIcon = chat.findViewById(R.id.im_chat_level_icon);
        until(() -> levelIcon.getVisibility() == View.VISIBLE && new ChatIntimacyDao(chat).findById("3002").getBonusStatus() == 1);
        assertEquals(View.VISIBLE, levelIcon.getVisibility());
        // the level's bonus is shown once: the plug-in stores it as played
        assertEquals(1, new ChatIntimacyDao(chat).findById("3002").getBonusStatus());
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
        chat.findViewById(R.id.im_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, played.size());
    }

    @Test
    public void groupAdCloseEventReachesTheChatPlugins() throws Exception {
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        Subscription s = TriggerEventObserverManager.INSTANCE.getActionObservable("GroupAdCloseEvent").subscribe(got::set);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gid", "77");
        AppFactory.instance().triggerEvent(caller, "im_event_group_ad_close", param);
        until(() -> got.get() != null);
        s.unsubscribe();
        assertEquals("77", got.get().get("gid"));
    }

    static ListView findList(Activity page) {
        return findView(page, ListView.class);
    }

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
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void confirm(Activity page) {
        List<android.view.View> todo = new ArrayList<>();
        todo.add(page.getWindow().getDecorView());
        android.view.View last = null;
        while (!todo.isEmpty()) {
            android.view.View v = todo.remove(0);
            if (v instanceof Button) {
                last = v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        assertNotNull("no button", last);
        last.performClick();
        ShadowLooper.idleMainLooper();
    }
}
