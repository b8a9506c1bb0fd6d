package com.nd.sdp.im.customerservice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatActivity;
import com.nd.sdp.im.customerservice.ui.CustomerServiceSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import nd.com.handwrite.ChatActivityWriting;
import nd.com.handwrite.HandWriteTest;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer service's init page, its chat (AI or human) and the transfer event, against a local customer service. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    static final String CONV = "cs-conv-1";
    /**
     * In the status body, service type 1 marks the AI and type 2 a person.
     */
    static final String AI = status(1);
    static final String HUMAN = status(2);

    LocalServer server;
    final TestPages.Opened opened = new TestPages.Opened();
    Application app;

    static String status(int type) {
        return "{\"conversation_id\":\"" + CONV + "\",\"group_id\":501,\"cur_service_type\":" + type
                + ",\"human_service_exist\":true,\"human_enabled\":true}";
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        System.setProperty("com.nd.sdp.component.imcustomservice.im_customer_service_server_host", server.url());
        // The host property is set before the manager releases its resources, so nothing from an
        // earlier test carries over.
        CustomerServiceManager.getInstance().releaseResources();
        // the app's group comes from the IM's group service
        System.setProperty("com.nd.social.im.GROUP_URL", server.url() + "/group");
        // Group 501 maps to conversation CONV. The chat gets 501 as its contact id and as the
        // settings page's group id.
        server.serve("GET /group/groups/501", 200, "{\"gid\":501,\"convid\":\"" + CONV + "\",\"group_name\":\"Help desk\",\"tag\":0}");
        // Both routes answer with the AI status by default. Tests that need another answer serve
        // the route again.
        server.serve("POST /apps/app1/conversations", 200, AI);
        server.serve("POST /conversations/" + CONV + "/status", 200, AI);
    }

    @After
    public void tearDown() {
        opened.destroyAll();
        // Only the host property is cleared, so the group URL stays set from one test to the next.
        System.clearProperty("com.nd.sdp.component.imcustomservice.im_customer_service_server_host");
    }

    /** The chat that the init page of app1 starts (its first request can take a while on a busy machine). */
    Intent initApp1() throws Exception {
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.imcustomservice/init?app_key=app1");
        Intent[] started = new Intent[1];
        // The started intent is written from inside the lambda through a one-slot array. After six
        // rounds without a start it returns null.
        for (int i = 0; i < 6 && started[0] == null; i++) {
            until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        }
        return started[0];
    }

    /** Opens the init page of app1 and the chat that it starts, once the chat shows who serves it. */
    Activity openChat() throws Exception {
        Activity chat = opened.build(CustomerServiceChatActivity.class, initApp1());
        // "Photos" appears only once the menu is built from the loaded status.
        waitFor("the status", () -> texts(chat).contains("Photos"));
        return chat;
    }

    static boolean hintShown(Activity chat) {
        return chat.findViewById(R.id.ll_customer_service_hint).getVisibility() == View.VISIBLE;
    }

    @Test
    public void initPageOpensTheAppsConversationWithTheAiMenu() throws Exception {
        Activity chat = openChat();
        assertEquals(1, server.count("POST /apps/app1/conversations"));
        assertEquals("501", chat.getIntent().getStringExtra("contactId"));
        assertEquals(CONV, chat.getIntent().getStringExtra("conversationId"));
        String shown = texts(chat);
        assertTrue(shown, shown.contains("You are chatting with the AI assistant.\nTalk to a person\n"));
        assertTrue(shown, shown.contains("Video\nCamera\nPhotos\nHandwriting\nScrawl\n"));
        // The AI menu has no File entry. The human menu adds File, Net disk and Favourites.
        assertFalse(shown, shown.contains("File\n"));
    }

    @Test
    public void aPickedPhotoIsSentInTheChat() throws Exception {
        Activity chat = openChat();
        ArrayList<View> photos = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(photos, "Photos", View.FIND_VIEWS_WITH_TEXT);
        photos.get(0).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A three-byte temp file stands for the picked photo. It is returned as the picker's
        // result.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the picture", () -> texts(chat).contains("[Picture]"));
    }

    @Test
    public void handwritingIsSentInTheChatAsAPicture() throws Exception {
        Activity chat = openChat();
        ArrayList<View> writing = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(writing, "Handwriting", View.FIND_VIEWS_WITH_TEXT);
        writing.get(0).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        ChatActivityWriting pad = opened.build(ChatActivityWriting.class, new Intent(started));
        // The storage is set to mounted before the send.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HandWriteTest.draw(pad.findViewById(R.id.writeView), 20, 20, 80, 60);
        pad.findViewById(R.id.btn_write_send).performClick();
        assertTrue(pad.isFinishing());
        // The pad's result is handed to the chat by hand, with the code and intent the pad set.
        shadowOf(chat).receiveResult(started, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        waitFor("the picture", () -> texts(chat).contains("[Picture]"));
    }

    @Test
    public void talkToAPersonTransfersTheConversationAndGivesTheHumanMenu() throws Exception {
        server.serve("POST /conversations/" + CONV + "/actions/transfer", 200, "{}");
        Activity chat = openChat();
        chat.findViewById(R.id.tv_customer_service_link).performClick();
        waitFor("the human menu", () -> texts(chat).contains("Net disk"));
        assertEquals(1, server.count("POST /conversations/" + CONV + "/actions/transfer"));
        assertFalse(hintShown(chat));
        assertTrue(texts(chat), texts(chat).contains("Video\nCamera\nPhotos\nFile\nHandwriting\nScrawl\nNet disk\nFavourites\n"));
    }

    @Test
    public void aFailedTransferSaysWhy() throws Exception {
        Activity chat = openChat();
        // Serving the same route again replaces its answer, as the second transfer's different
        // reply shows.
        server.serve("POST /conversations/" + CONV + "/actions/transfer", 403, "{\"code\":\"IM-CUSTOM/USER_IS_KF\",\"message\":\"agent\"}");
        chat.findViewById(R.id.tv_customer_service_link).performClick();
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are an agent of this service and cannot ask yourself", ShadowToast.getTextOfLatestToast());

        // Clearing the last toast makes the next wait see only the toast from the second failure.
        ShadowToast.reset();
        // For a code the client has no message of its own for, the server's message is shown as it
        // is.
        server.serve("POST /conversations/" + CONV + "/actions/transfer", 500, "{\"code\":\"IM-CUSTOM/BUSY\",\"message\":\"All agents are busy\"}");
        chat.findViewById(R.id.tv_customer_service_link).performClick();
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("All agents are busy", ShadowToast.getTextOfLatestToast());
        assertTrue("the AI menu stays", texts(chat).contains("Handwriting") && !texts(chat).contains("Net disk"));
    }

    @Test
    public void aStatusThatCannotLoadClosesTheChat() throws Exception {
        Intent started = initApp1();
        // The status route fails only after init has started the chat. Init itself succeeded, so
        // the failure belongs to the chat.
        server.serve("POST /conversations/" + CONV + "/status", 500, "{\"code\":\"SERVER\",\"message\":\"\"}");
        Activity chat = opened.build(CustomerServiceChatActivity.class, started);
        waitFor("the chat to close", chat::isFinishing);
        assertEquals("Could not load the customer service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initPageNeedsAnAppKeyAndAnAnswer() throws Exception {
        // With no app key, or an empty one, init sends no request at all.
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.imcustomservice/init");
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.imcustomservice/init?app_key=");
        assertEquals(0, server.requests().size());

        server.serve("POST /apps/app2/conversations", 404, "{\"code\":\"NOT_FOUND\",\"message\":\"\"}");
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.imcustomservice/init?app_key=app2");
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not open the customer service", ShadowToast.getTextOfLatestToast());
        // When the conversation can't be created, no chat is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void transferEventMovesAnAiConversationOnly() throws Exception {
        server.serve("POST /conversations/" + CONV + "/actions/transfer", 200, "{}");
        Activity chat = openChat();
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("conversationId", CONV);

        server.serve("GET /conversations/" + CONV + "/status", 200, HUMAN);
        AppFactory.instance().triggerEvent(chat, "com.nd.social.im/im_event_to_artificial_answering_questions", param);
        waitFor("the status", () -> server.count("GET /conversations/" + CONV + "/status") == 1);
        // A missing request can't be waited for. So after the status arrives, the test sleeps and
        // drains the main looper to give any transfer time to happen before asserting there was
        // none.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.count("POST /conversations/" + CONV + "/actions/transfer"));

        server.serve("GET /conversations/" + CONV + "/status", 200, AI);
        AppFactory.instance().triggerEvent(chat, "com.nd.social.im/im_event_to_artificial_answering_questions", param);
        waitFor("the transfer", () -> server.count("POST /conversations/" + CONV + "/actions/transfer") == 1);
        waitFor("the human menu", () -> texts(chat).contains("Net disk"));
    }

    @Test
    public void topMenuOpensTheChatRecordAndTheServiceSettings() throws Exception {
        Activity chat = openChat();
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("Where is my order?");
        chat.findViewById(R.id.im_chat_send).performClick();
        waitFor("the sent text", () -> texts(chat).contains("Where is my order?"));

        // Menu items are picked by id: 1 opens the chat record and 3 opens the service settings.
        shadowOf(chat).clickMenuItem(1);
        Activity record = opened.build(ChatHistoryMsgActivity.class, shadowOf(chat).getNextStartedActivity());
        assertTrue(texts(record), texts(record).contains("Where is my order?"));

        shadowOf(chat).clickMenuItem(3);
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(501L, settings.getLongExtra("group_id", 0));
        Activity page = opened.build(CustomerServiceSettingActivity.class, settings);
        // The group name comes from the group service's answer for 501.
        assertTrue(texts(page), texts(page).endsWith("Help desk\n"));
        assertFalse("the avatar can't be changed here", ((View) page.findViewById(R.id.tv_name).getParent()).isClickable());
    }
}
