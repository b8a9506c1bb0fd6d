package com.nd.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.module_im.appFactoryComponent.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.NativeAnswers;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice component as the start creates it: its chat-menu entry, asked for as the IM asks
 * (the IM's group-member answer comes from a component the test registers), and its audio
 * bridge, which scripts reach under "com.nd.social.mui-audio".
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeH5ComponentTest {

    /**
     * The filter the IM queries for chat input menu entries. Exactly one provider, the notice's,
     * answers it.
     */
    private static final String MENU_FILTER = "com.nd.social.im.GetChatInputMenuItem2";

    /** Static: the test IM component stays registered with the core from one test to the next. */
    private static final List<MapScriptable> imAsked = new ArrayList<>();
    /**
     * Static like imAsked, because the registered component writes to them. A null permission
     * makes the IM give no answer.
     */
    private static final List<String> rerecords = new ArrayList<>();
    private static String permission;

    @Before
    public void imAnswersGroupRoles() {
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // Cleared each test, since the component registered by a first run keeps writing here.
        imAsked.clear();
        rerecords.clear();
        permission = null;
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        boolean registered = manager.registerComponent("test.im", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                // Rerecord requests from the audio bridge are counted apart, so they never count
                // as IM questions.
                if ("rerecord".equals(method)) {
                    rerecords.add(method);
                    return null;
                }
                imAsked.add(param);
                if (permission == null) {
                    return null;
                }
                MapScriptable answer = new MapScriptable();
                // The user holds only r1, so r0's EDIT_INFO never counts. The entry depends on
                // r1's permission alone.
                answer.put("gInfos", Collections.singletonList(role("r1", null)));
                answer.put("roleInfos", Arrays.asList(role("r0", "EDIT_INFO"), role("r1", permission)));
                return answer;
            }
        });
        // Registration fails once the component is already known from an earlier test, and then
        // the events are already mapped to it.
        if (!registered) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().registerEvent(app, "im_event_query_group_member_position", "test.im", "position");
        AppFactory.instance().registerEvent(app, "@http@com.nd.social.mui-audio.rerecord", "test.im", "rerecord");
    }

    private static HashMap<String, String> role(String roleId, String rolePermission) {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", roleId);
        // A null leaves the key out rather than mapping it to null.
        if (rolePermission != null) {
            role.put("permission", rolePermission);
        }
        return role;
    }

    private static IKvDataProvider menuProvider() {
        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter(MENU_FILTER);
        assertEquals(1, providers.size());
        assertEquals("com.nd.social.notice.GetAgentChatFunction", providers.get(0).getProviderName());
        return providers.get(0);
    }

    @Test
    public void groupEditorGetsTheNoticeEntry() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.h5-notice") instanceof NoticeH5Component);
        permission = "VIEW,EDIT_INFO";

        // Type "2" is a group chat, and contactId g7 is sent to the IM as gid.
        JSONArray entries = new JSONArray(menuProvider().getString("{\"type\":\"2\",\"contactId\":\"g7\"}"));

        assertEquals(1, entries.length());
        JSONObject entry = entries.getJSONObject(0);
        // Title and icon are resource ids, carried as ints.
        assertEquals(R.string.noticeh5_notice, entry.getInt("title"));
        assertEquals(R.drawable.chat_bottom_icon_notice_normal, entry.getInt("icon"));
        assertTrue(entry.getString("url").startsWith("local://com.nd.sdp.component.h5-notice/index.html"));
        assertEquals(1, imAsked.size());
        assertEquals("g7", imAsked.get(0).get("gid"));
        // uid is a list holding the current user's id.
        assertEquals(Collections.singletonList("1001"), imAsked.get(0).get("uid"));
    }

    /**
     * A group joined from the start, whose role the group service gives with it: its chat asks the
     * menu providers, the IM answers the role, and the notice entry shows (its local page isn't in
     * this build).
     */
    @Test
    public void aGroupChatShowsTheNoticeEntry() throws Exception {
        LocalServer server = new LocalServer();
        // Set before the chat opens, so the group service is asked at the local server.
        System.setProperty("com.nd.social.im.GROUP_URL", server.url() + "/group");
        server.serve("GET /group/groups/75", 200,
                "{\"gid\":75,\"convid\":\"conv75\",\"group_name\":\"Editors\",\"role\":{\"role_id\":1,\"perm_list\":[\"EDIT_INFO\"]}}");
        Activity main = ShowScreen.open(null);
        AppFactory.instance().goPage(main, "cmp://com.nd.social.im/join_group_chat?groupId=75&rid=2");
        Application app = RuntimeEnvironment.getApplication();
        // The join only starts the chat. The chat is built from that started intent so the menu
        // providers are asked.
        waitFor("the chat", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, "Notice", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals("75", imAsked.get(0).get("gid"));
    }

    @Test
    public void noEntryWithoutTheEditPermissionOrOutsideAGroup() throws Exception {
        IKvDataProvider provider = menuProvider();
        // The space makes " EDIT_INFO" differ from EDIT_INFO, so no entry.
        permission = "VIEW, EDIT_INFO";
        assertEquals("a permission must match exactly", "", provider.getString("{\"type\":\"2\",\"contactId\":\"g7\"}"));
        permission = null;
        assertEquals("no answer from the IM", "", provider.getString("{\"type\":\"2\",\"contactId\":\"g7\"}"));
        // A one-to-one chat, a missing contactId and an empty request all answer "" without asking
        // the IM.
        int asked = imAsked.size();
        assertEquals("a person-to-person chat", "", provider.getString("{\"type\":\"1\",\"contactId\":\"g7\"}"));
        assertEquals("", provider.getString("{\"type\":\"2\"}"));
        assertEquals("", provider.getString(""));
        assertEquals(asked, imAsked.size());
    }

    @Test
    public void audioBridgeRecordsAndAnswersTheScript() throws Exception {
        NoticeAudio audio = null;
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            if ("com.nd.social.mui-audio".equals(module.getEntryName())) {
                audio = (NoticeAudio) ((AdapterJsModule) module).getJsObject();
            }
        }
        assertNotNull("the start registers the audio bridge", audio);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAnswers script = script(page);
        List<Object> answers = script.answers();

        audio.startAudioRecord(script, null);
        // Without options no dialog opens and the script gets no answer.
        assertNull("no recording without the script's options", ShadowDialog.getLatestDialog());

        audio.startAudioRecord(script, new JSONObject("{\"file_uri\":\"/sdcard/a.amr\",\"duration\":3,\"max_duration\":60}"));
        AudioRecordDialog dialog = (AudioRecordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming answers with the given file_uri and duration plus a non-empty uuid.
        dialog.onDisPositively();
        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0).toString());
        assertEquals("/sdcard/a.amr", answer.getString("file_uri"));
        assertEquals(3, answer.getInt("duration"));
        assertFalse(answer.getString("uuid").isEmpty());

        // Options with no file: confirming gives no clip, so the page is asked to record again and
        // gets no second answer.
        audio.startAudioRecord(script, new JSONObject("{}"));
        ((AudioRecordDialog) ShadowDialog.getLatestDialog()).onDisPositively();
        // The rerecord event arrives asynchronously, so this polls for up to about 2 s (100 × 20
        // ms).
        for (int i = 0; i < 100 && rerecords.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("no clip: the page is told to record again", 1, rerecords.size());
        assertEquals(1, answers.size());
    }

    private static NativeAnswers script(final Activity page) {
        // Only the context is used. Starting activities and finishing do nothing here.
        return new NativeAnswers(page, new INativeContext.IActivityProxy() {
            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
            }

            @Override
            public void setActivityResultCallback(ActivityResultCallback callback) {
            }

            @Override
            public void finish() {
            }
        });
    }
}
