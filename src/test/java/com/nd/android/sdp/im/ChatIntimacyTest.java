package com.nd.android.sdp.im;

import android.app.Application;
import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatLevelDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.ChatIntimacySettingActivity;
import com.nd.android.sdp.im.plugin.chatIntimacy.test.ChatDevTestActivity;
import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

import rx.Subscription;
import rx.schedulers.Schedulers;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat intimacy component's pages, events and chat plug-in, against a local intimacy server. */
@RunWith(RobolectricTestRunner.class)
public class ChatIntimacyTest {
    /**
     * Joined to the server address; every stubbed and checked request path starts with it.
     */
    static final String API = "/v1.0/api";
    static final String PAGE = "cmp://com.nd.sdp.component.nurturanceplugin/";
    /**
     * Two levels listed highest first; the setting page shows level 1 (Chat friends) before level
     * 2 (Close friends).
     */
    static final String LEVELS = "{\"items\":["
            + "{\"level\":2,\"name\":\"Close friends\",\"upgrade_days\":7,\"degrade_days\":3,\"level_icon\":\"lv2\",\"degrade_icon\":\"dg2\"},"
            + "{\"level\":1,\"name\":\"Chat friends\",\"upgrade_days\":3,\"degrade_days\":2,\"level_icon\":\"lv1\",\"degrade_icon\":\"dg1\"}]}";
    /**
     * Shared by all tests; serve replaces a path's answer, so setUp restubs each path before every
     * test.
     */
    static LocalServer server;

    /**
     * Tracks the activities a test builds so tearDown can destroy them.
     */
    final TestPages.Opened opened = new TestPages.Opened();
    Application app;

    @BeforeClass
    public static void startServer() {
        server = new LocalServer();
        // the base address is read once: one server for the class
        System.setProperty("com.nd.sdp.component.nurturanceplugin.CHAT_NURTURANCE_URL", server.url() + API);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The levels shown on the setting page.
        server.serve("GET " + API + "/settings", 200, LEVELS);
        // label_enabled 1 makes the switch start checked.
        server.serve("GET " + API + "/users/settings", 200, "{\"label_enabled\":1}");
        server.serve("POST " + API + "/users/settings", 200, "{\"label_enabled\":0}");
        // the stored levels and switch outlive a test (a database file and a static cache)
        new ChatLevelDao(app).deleteAll();
        // Resets the cached switch value to -1, the same default used when the test reads the
        // stored value back.
        PreferenceCache.putInt("key_chat_developing_enabled0", -1);
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    ChatIntimacySettingActivity settingPage() throws Exception {
        ChatIntimacySettingActivity page = opened.build(ChatIntimacySettingActivity.class, TestPages.open(app, PAGE + "setting"));
        SwitchCompat switchButton = (SwitchCompat) page.findViewById(R.id.switchButton);
        // Expects the page to have shown a dialog; done once the switch is visible and that dialog
        // is closed.
        waitFor("the switch", () -> switchButton.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    @Test
    public void settingPageShowsTheServersLevelsAndSwitch() throws Exception {
        ChatIntimacySettingActivity page = settingPage();
        // The levels can arrive after the switch, so they are waited for on their own.
        waitFor("the levels", () -> texts(page).contains("Close friends"));
        // Each level's text comes from its upgrade_days: level 1 with 3 gives "Chat 3 days in a
        // row to light it", level 2 with 7 gives "Chat 7 more days in a row to reach it";
        // degrade_days is not shown.
        assertEquals("Chat intimacy\nShow chat intimacy\n"
                + "Chat friends\nChat 3 days in a row to light it\n"
                + "Close friends\nChat 7 more days in a row to reach it\n"
                + "Faded icon\nThe level icon fades when you have not chatted for a while; chat again to bring it back\n", texts(page));
        // Checked because GET users/settings answered label_enabled 1.
        assertTrue(((SwitchCompat) page.findViewById(R.id.switchButton)).isChecked());
    }

    @Test
    public void settingPageWithoutLevelsWhenTheServerFails() throws Exception {
        // Overrides setUp's levels answer for this test only.
        server.serve("GET " + API + "/settings", 500, "{\"code\":\"ERROR\",\"message\":\"down\"}");
        ChatIntimacySettingActivity page = settingPage();
        assertFalse(texts(page).contains("friends"));
        // The faded-icon text shows even without levels.
        assertTrue(texts(page).contains("Faded icon"));
    }

    @Test
    public void switchingOffPostsTheSettingAndAFailedPostTurnsItBackOn() throws Exception {
        ChatIntimacySettingActivity page = settingPage();
        SwitchCompat switchButton = (SwitchCompat) page.findViewById(R.id.switchButton);
        // Turning the switch off posts label_enabled 0.
        switchButton.setChecked(false);
        // Exactly one post so far, and its dialog closed.
        waitFor("the post", () -> server.count("POST " + API + "/users/settings") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("POST " + API + "/users/settings {\"label_enabled\":0}", server.request("POST " + API + "/users/settings"));
        assertFalse(switchButton.isChecked());
        // the component's start set up the user's settings file (on the start's context), which keeps the switch
        Context started = AppFactory.instance().getApplicationContext();
        // The user's settings file is named after the package plus "_0" and now holds 0, the
        // posted value.
        assertEquals(0, started.getSharedPreferences(started.getPackageName() + "_0", Context.MODE_PRIVATE).getInt("key_chat_developing_enabled0", -1));

        // From here the switch post fails with a 500.
        server.serve("POST " + API + "/users/settings", 500, "{\"code\":\"ERROR\",\"message\":\"down\"}");
        switchButton.setChecked(true);
        waitFor("the second post", () -> server.count("POST " + API + "/users/settings") == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // After the failed post the switch is back unchecked, its state before the change.
        assertFalse(switchButton.isChecked());
    }

    @Test
    public void devTestPageOpens() throws Exception {
        ChatDevTestActivity page = opened.build(ChatDevTestActivity.class, TestPages.open(app, PAGE + "ChatDevTest"));
        assertEquals("Chat intimacy test\nUpgrade\nDegrade\nChatted\n", texts(page));
    }

    /** The chat's level icon for a conversation, from the plug-in that the chat loads, as it changes. */
    @Test
    public void chatPluginShowsTheLevelIconAndFollowsTheLevelEvents() throws Exception {
        server.serve("GET " + API + "/levels", 200, "{\"items\":[{\"conv_id\":42,\"level\":1,\"latest_chat_date\":\"1970-01-01T08:00:00.000+0800\"}]}");
        // The first implementation of the interface that the service files list.
        IChatIntimacyFunction function = ServiceLoader.load(IChatIntimacyFunction.class).iterator().next();
        // its creation refreshes the levels, and the switch from the local copy then from the server, in the
        // background; each switch refresh tells the chat again, which would query its level again
        waitFor("the plug-in's refreshes", () -> logged("chat levels updated") == 1 && logged("chat level enabled updated") == 2);
        assertEquals(PAGE + "setting", function.getChatIntimacySetting());
        List<Pair<String, Boolean>> icons = Collections.synchronizedList(new ArrayList<Pair<String, Boolean>>());
        // Each emission is an (icon, flag) pair; the list is synchronized because they arrive on
        // other threads.
        Subscription subscription = function.getChatLevelIcon("42").subscribeOn(Schedulers.io()).subscribe(icons::add);
        try {
            waitFor("the icon", () -> icons.size() == 1);
            // Exactly one levels query for conversation 42; the expected line keeps the trailing
            // space as recorded.
            assertEquals(1, server.count("GET " + API + "/levels?conv_ids=42 "));
            // Level 1's level_icon is lv1, and second stays true until the bonus is played.
            assertTrue(icons.get(0).first.contains("lv1"));
            assertTrue(icons.get(0).second);

            // the bonus is played: a chat leaves the level as it is and shows it without the bonus
            function.setBonusPlayed("42");
            // Bonus status 1 in the plug-in's database marks the bonus as played.
            waitFor("the played bonus", () -> new ChatIntimacyDao(app).findById("42").getBonusStatus() == 1);
            AppFactory.instance().triggerEventSync(app, "chatted", event("{\"conv_id\":42,\"latest_chat_date\":\"1970-01-01T08:00:00.000+0800\"}"));
            waitFor("the icon after the chat", () -> icons.size() == 2);
            assertTrue(icons.get(1).first.contains("lv1"));
            assertFalse(icons.get(1).second);

            // the IM app tells of the upgrade: the plug-in asks the server again and shows the new level
            server.serve("GET " + API + "/levels", 200, "{\"items\":[{\"conv_id\":42,\"level\":2,\"latest_chat_date\":\"1970-01-01T08:00:00.000+0800\"}]}");
            MapScriptable upgrade = event("{\"conv_id\":42,\"level\":2,\"latest_chat_date\":\"1970-01-01T08:00:00.000+0800\"}");
            // triggerEventSync returns the handlers' answers; the first answer is the event's own
            // param.
            assertEquals(upgrade, AppFactory.instance().triggerEventSync(app, "chat_level_upgrade", upgrade)[0]);
            waitFor("the new icon", () -> icons.size() == 3);
            assertTrue(icons.get(2).first.contains("lv2"));
            assertTrue(icons.get(2).second);

            // an event without its level changes nothing
            AppFactory.instance().triggerEventSync(app, "chat_level_upgrade", event("{\"conv_id\":42}"));
            // the switch goes off: the icon is hidden
            AppFactory.instance().triggerEventSync(app, "enable_changed", event("{\"label_enabled\":0}"));
            waitFor("the hidden icon", () -> icons.size() >= 4);
            // Three levels requests in all: the creation refresh, the query for 42 and the
            // upgrade's; the incomplete event and the switch-off added none.
            assertEquals(3, server.count("GET " + API + "/levels"));
            // Exactly four emissions, so the incomplete upgrade event emitted nothing.
            assertEquals(4, icons.size());
            // A hidden icon is an empty path with false.
            assertEquals("", icons.get(3).first);
            assertFalse(icons.get(3).second);
        } finally {
            // Unsubscribed even when an assertion fails, so the plug-in stops adding to the list.
            subscription.unsubscribe();
        }
    }

    /** How many of the plug-in's log lines hold the text. */
    static int logged(String text) {
        // ShadowLog keeps the log lines across the test, so counts only grow.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChatIntimacyFunction")) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The events carry their JSON as one string under the content key.
     */
    static MapScriptable event(String content) {
        MapScriptable param = new MapScriptable();
        param.put("content", content);
        return param;
    }
}
