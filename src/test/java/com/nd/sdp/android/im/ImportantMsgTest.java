package com.nd.sdp.android.im;

import com.nd.sdp.android.im.plugin.importantMsg.ImportantMessageService;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Important messages: the ones that other users send in a chat with one person reach the
 * important-message service through the IM (the start's component listens to it) until they are
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportantMsgTest {
    static final long ME = 100;
    static final String FRIEND = "200";

    final List<List<ISDPMessage>> lists = new ArrayList<>();
    Subscription subscription;
    String conv;

    @Before
    public void setUp() {
        UCManager.getInstance().setCurrentUser(new User(ME));
        AppFactory.instance().setUid(ME);
        conv = "conv-" + UUID.randomUUID();
        _IMManager.instance.openConversation(conv, FRIEND, MessageEntity.PERSON);
    }

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    static SDPMessageImpl<?> message(String conv, String sender, ImportantLevel level, String text) {
        SDPMessageImpl<?> message = new SDPMessageImpl.Text(text);
        message.setConversationId(conv);
        message.setSender(sender);
        message.setTime(System.currentTimeMillis());
        message.setFlag(MessageFlagUtil.updateImportantLevel(level, 0));
        return message;
    }

    void watchAll() {
        subscription = ImportantMessageService.getInstance().getAllImportantMessageObs()
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        lists.add(messages);
                    }
                });
    }

    List<ISDPMessage> last() {
        return lists.get(lists.size() - 1);
    }

    @Test
    public void receivedImportantMessageStaysUntilConfirmed() {
        watchAll();
        ISDPMessage important = message(conv, FRIEND, ImportantLevel.MOST_IMPORTANT, "Fire drill at 3");
        _IMManager.instance.receiveMessage(important);
        assertEquals(1, last().size());
        assertEquals("Fire drill at 3", ((SDPMessageImpl.Text) last().get(0)).getText());

        IConversation conversation = _IMManager.instance.getConversation(conv);
        conversation.updateMessageFlag(important, MessageFlagUtil.updateImportantStatusConfirmed(important.getFlag()));
        assertTrue(last().isEmpty());
        assertNotNull("the confirm time is kept", important.getExtraValue("KEY_CONFIRMED_TIME"));
    }

    /**
     * The stored messages load with the list: only unconfirmed important ones that others sent in
     * a chat with one person.
     */
    @Test
    public void loadedListKeepsOthersImportantMessagesOfPersonChats() {
        String publicNumber = "public-" + UUID.randomUUID();
        _IMManager.instance.openConversation(publicNumber, "news", MessageEntity.PUBLIC_NUMBER);
        _IMManager.instance.receiveMessage(message(conv, FRIEND, ImportantLevel.IMPORTANT, "Kept"));
        _IMManager.instance.receiveMessage(message(conv, String.valueOf(ME), ImportantLevel.IMPORTANT, "Mine"));
        _IMManager.instance.receiveMessage(message(conv, FRIEND, ImportantLevel.NORMAL, "Plain"));
        _IMManager.instance.receiveMessage(message(publicNumber, FRIEND, ImportantLevel.IMPORTANT, "From a public number"));
        SDPMessageImpl<?> confirmed = message(conv, FRIEND, ImportantLevel.IMPORTANT, "Confirmed");
        confirmed.setFlag(MessageFlagUtil.updateImportantStatusConfirmed(confirmed.getFlag()));
        _IMManager.instance.receiveMessage(confirmed);

        watchAll();
        List<String> texts = new ArrayList<>();
        for (ISDPMessage message : last()) {
            texts.add(((SDPMessageImpl.Text) message).getText());
        }
        assertEquals("[Kept]", texts.toString());
    }
}
