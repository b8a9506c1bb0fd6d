package com.nd.android.coresdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Direction;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.TransmitBody;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM core: IMCoreComponent (made by the start) connects the signed-in user to the IM server
 * (the in-memory stand-in) on login and disconnects on logout; a conversation keeps its messages
 * in the user's database; DefaultUploader uploads a conversation's file to the content service
 * under the conversation's entity group and registers it with the conversation file service (all
 * three a local server here).
 */
@RunWith(RobolectricTestRunner.class)
public class IMCoreTest {
    /**
     * Prefix of the system property names the IM core reads its server URLs from.
     */
    static final String IM = "com.nd.sdp.component.im.im-coresdk.";
    static final String DENTRY = "0b5e2f9a-8c4d-4e21-9a0b-3f6d2c1e7a55";

    LocalServer server;
    /**
     * Upload callbacks may arrive on other threads while the test thread reads, so the list is a
     * CopyOnWriteArrayList.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records start, success and fail in order. Progress is left out, since how often it fires
     * would make the event count unpredictable.
     */
    final IUploadListener<Dentry, String> listener = new IUploadListener<Dentry, String>() {
        @Override
        public void onStart(IFile file, String taskId) {
            events.add("start " + file.getName());
        }

        @Override
        public void onProgress(IFile file, long progress, long total, long speed) {
        }

        @Override
        public void onSuccess(IFile file, Dentry result) {
            events.add("success " + result.getDentryId() + " " + result.getName());
        }

        @Override
        public void onFail(IFile file, Throwable error) {
            events.add("fail " + error.getClass().getSimpleName());
        }
    };

    @Before
    public void setUp() {
        // Reports a connected Wi-Fi network to code that checks connectivity before it logs in or
        // uploads.
        ConnectivityManager network = (ConnectivityManager) AppFactory.instance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new LocalServer();
        // All three services point at the local server, one path prefix each: /eg, /cf and /cs.
        System.setProperty(IM + "ENTITY_GROUP_URL", server.url() + "/eg");
        System.setProperty(IM + "IM_CONV_FILE_URL", server.url() + "/cf");
        System.setProperty("transmit.cs.base_url", server.url() + "/cs");
        // User 1001 owns the database the conversations below are stored in.
        UCManager.getInstance().setCurrentUser(new User(1001L));
    }

    static void event(String name) {
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), name, new MapScriptable());
    }

    /**
     * The md5 is a made-up "md5-" plus the name, which the upload request must carry as it is.
     */
    static TransmitBody picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        return new TransmitBody(file.getPath(), "md5-" + name, name, TransmitFileType.IMAGE);
    }

    /**
     * The save may finish asynchronously, so this waits until the conversation can be read back. A
     * null entityGroupId makes the uploader ask the server for it.
     */
    static IMConversationImpl storedConversation(String id, String entityGroupId) throws Exception {
        IMConversationImpl conversation = new IMConversationImpl(id, "user:42", 0);
        conversation.setEntityGroupId(entityGroupId);
        ConversationDbOperator.saveOrUpdateConversation(conversation);
        waitFor("the stored conversation", () -> ConversationDbOperator.getConversation(id) != null);
        return conversation;
    }

    DefaultUploader uploader(String conversationId) {
        DefaultUploader uploader = new DefaultUploader(conversationId);
        uploader.registerUploadListener(listener);
        return uploader;
    }

    @Test
    public void loginConnectsTheUserToTheIMServerAndLogoutDisconnects() throws Exception {
        ITransportOperator transport = TransportLayerFactory.getInstance().getTransportOperator();
        IMConversationImpl conversation = new IMConversationImpl("c0", "user:42", 0);
        event("KEY_ADAPTER_LONIN_EVENT");
        waitFor("the login", transport::isConnected);
        // The session id is above zero while connected and drops to 0 after logout.
        assertTrue(transport.getSessionID() > 0);
        assertTrue(conversation.sendMessage(new IMMessage("c0", "hello")));

        event("KEY_ADAPTER_LONIN_OUT_EVENT");
        waitFor("the logout", () -> !transport.isConnected() && transport.getSessionID() == 0);
        // Sending fails, returning false, while disconnected.
        assertFalse(conversation.sendMessage(new IMMessage("c0", "not sent")));

        // A second login must connect again after a logout.
        event("KEY_ADAPTER_LONIN_EVENT");
        waitFor("the login again", transport::isConnected);
    }

    @Test
    public void uploadStoresTheFileUnderTheConversationsEntityGroupAndRegistersIt() throws Exception {
        // With no entity group stored, the first upload must fetch it from /eg.
        storedConversation("c1", null);
        server.serve("GET /eg/conversations/c1/entity_group", 200, "{\"gid\":77}");
        server.serve("POST /cs/im_conversation_file/upload", 200, "{\"dentry_id\":\"" + DENTRY + "\"}");
        server.serve("POST /cf/conversations/c1/files", 200, "{\"dentry_id\":\"" + DENTRY + "\",\"name\":\"a.jpg\"}");

        uploader("c1").upload(picture("a.jpg"));
        waitFor("the upload", () -> events.size() == 2);
        assertEquals(Arrays.asList("start a.jpg", "success " + DENTRY + " a.jpg"), events);
        // The path is im_conversation_file/77/image/a.jpg URL-encoded: the gid 77 from the entity
        // group answer, the file type, then the name. The group is the conversation id.
        assertEquals(1, server.count("POST /cs/im_conversation_file/upload?path=im_conversation_file%2F77%2Fimage%2Fa.jpg&scope=1&md5=md5-a.jpg&group=c1 "));
        String registration = server.request("POST /cf/conversations/c1/files");
        assertTrue(registration, registration.contains("\"dentry_id\":\"" + DENTRY + "\"") && registration.contains("\"type\":1"));
        // The fetched gid is stored on the conversation as the string "77".
        waitFor("the entity group kept", () -> "77".equals(ConversationDbOperator.getConversation("c1").getEntityGroupId()));

        // The conversation now knows its entity group: the next uploader doesn't ask for it.
        events.clear();
        uploader("c1").upload(picture("b.jpg"));
        waitFor("the second upload", () -> events.size() == 2);
        // One /eg call across both uploads: the second uploader read the stored gid.
        assertEquals(1, server.count("GET /eg/"));
        assertEquals(1, server.count("POST /cs/im_conversation_file/upload?path=im_conversation_file%2F77%2Fimage%2Fb.jpg"));
    }

    @Test
    public void uploadFailsWithoutAFileAnEntityGroupOrTheContentService() throws Exception {
        // An empty file path fails before upload returns, so no wait is needed and there is no
        // start event.
        uploader("c2").upload(new TransmitBody("", "", "none", TransmitFileType.FILE));
        assertEquals(Arrays.asList("fail " + IMCoreException.class.getSimpleName()), events);

        events.clear();
        // A failing entity group request fails the upload with a ResourceException before any
        // start event.
        server.serve("GET /eg/conversations/c2/entity_group", 500, "{\"code\":\"INTERNAL\",\"message\":\"down\"}");
        uploader("c2").upload(picture("c.jpg"));
        waitFor("the failure", () -> !events.isEmpty());
        assertEquals(Arrays.asList("fail " + ResourceException.class.getSimpleName()), events);

        events.clear();
        // Conversation c3 already has group 78, so no /eg call is made.
        storedConversation("c3", "78");
        server.serve("POST /cs/im_conversation_file/upload", 500, "{\"code\":\"INTERNAL\",\"message\":\"down\"}");
        uploader("c3").upload(picture("d.jpg"));
        // Here the start event comes first and the content service failure second, as an
        // IOException. No registration with /cf follows.
        waitFor("the failure", () -> events.size() == 2);
        assertEquals("fail IOException", events.get(1));
        assertEquals(0, server.count("GET /eg/conversations/c3"));
        assertEquals(0, server.count("POST /cf/"));
    }

    @Test
    public void aConversationKeepsItsMessagesInTheUsersDatabase() throws Exception {
        IMConversationImpl conversation = storedConversation("c9", "79");
        List<IMMessage> messages = new ArrayList<>();
        // Message times are 100, 200 and 300.
        for (int i = 1; i <= 3; i++) {
            IMMessage message = new IMMessage("c9", "m" + i);
            message.setTime(i * 100);
            conversation.saveOrUpdateMessage(message);
            messages.add(message);
        }
        // A message for another conversation must not count toward this one's unread amount.
        conversation.saveOrUpdateMessage(new IMMessage("other", "elsewhere"));
        assertEquals(3, conversation.getUnreadMessageAmount());
        conversation.setMessageRead(messages.get(0));
        assertEquals(2, conversation.getUnreadMessageAmount());
        // Before 250, going up, newest first: m2 then m1. Below, after 150 going down, limited to
        // one: m2.
        assertEquals("[m2, m1]", contents(conversation.getMoreMessages(250, 10, Direction.UP)));
        assertEquals("[m2]", contents(conversation.getMoreMessages(150, 1, Direction.DOWN)));
        assertEquals(300, conversation.getLastMsgTime());
        // Deleting m3, the latest at 300, makes m2 the last message.
        assertTrue(conversation.deleteMessage(messages.get(2)));
        assertEquals("m2", conversation.getConversationLastMessage().getContent());
        assertEquals("m1", conversation.getMessageByLocalId(messages.get(0).getLocalMsgId()).getContent());
        assertTrue(conversation.setAllMessagesRead());
        assertEquals(0, conversation.getUnreadMessageAmount());
        assertTrue(conversation.deleteAllMessages());
        assertNull(conversation.getConversationLastMessage());

        // Another user has a database of their own, and the conversation is the first user's again after.
        UCManager.getInstance().setCurrentUser(new User(2002L));
        assertNull(Instance.get(ConversationManager.class).getConversation("c9"));
        UCManager.getInstance().setCurrentUser(new User(1001L));
        assertNotNull(Instance.get(ConversationManager.class).getConversation("c9"));
    }

    /**
     * Joins the message contents as a list string, such as "[m2, m1]".
     */
    static String contents(List<IMessage> messages) {
        List<String> out = new ArrayList<>();
        for (IMessage message : messages) {
            out.add(message.getContent());
        }
        return out.toString();
    }
}
