/*
 * Robolectric tests of the important-message plugin, which collects important messages fed into
 * the IM manager, shows them on the main page and in chat, and renders link and gallery views.
 * setUp makes user 100 current in both the account manager and the app factory, then opens a fresh
 * one-person conversation with user 200. watchAll subscribes to the service's list observable and
 * appends every emitted list to lists. last reads only the newest emission and keeps the texts of
 * the given conversations, so it needs watchAll and at least one emission first. tearDown drops
 * the one subscription a test may have made.
 */
package com.nd.sdp.android.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.module_im.appFactoryComponent.ChatActivity;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryActivity;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.im.plugin.importantMsg.ImportantMessageService;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.ImportantMsgView_Link;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.gallery.ShowGalleryManager;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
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
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Important messages: the ones that other users send in a chat with one person reach the
 * important-message service through the IM (the start's component listens to it) until they are
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportantMsgTest {
    /**
     * The current user's id; messages whose sender is its string form count as the user's own, and
     * the service leaves them out at every level.
     */
    static final long ME = 100;
    static final String FRIEND = "200";

    /**
     * Every list the service has emitted, in arrival order; only the final entry is read, through
     * last.
     */
    final List<List<ISDPMessage>> lists = new ArrayList<>();
    Subscription subscription;
    String conv;

    @Before
    public void setUp() {
        UCManager.getInstance().setCurrentUser(new User(ME));
        AppFactory.instance().setUid(ME);
        // A random id per test keeps this test's messages apart from those other tests left in the
        // service, which last filters away by conversation id.
        conv = "conv-" + UUID.randomUUID();
        _IMManager.instance.openConversation(conv, FRIEND, MessageEntity.PERSON);
    }

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Builds a text message dated now whose flag comes from flag 0 with only the given level
     * applied, so it starts unconfirmed.
     */
    static SDPMessageImpl<?> message(String conv, String sender, ImportantLevel level, String text) {
        SDPMessageImpl<?> message = new SDPMessageImpl.Text(text);
        message.setConversationId(conv);
        message.setSender(sender);
        message.setTime(System.currentTimeMillis());
        message.setFlag(MessageFlagUtil.updateImportantLevel(level, 0));
        return message;
    }

    void watchAll() {
        // The loaded-list test asserts right after subscribing with no new message, so it relies
        // on the subscription delivering the current list at once.
        subscription = ImportantMessageService.getInstance().getAllImportantMessageObs()
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        lists.add(messages);
                    }
                });
    }

    /** The texts of the last list's messages that are of the conversations (others' tests leave theirs). */
    List<String> last(String... convs) {
        List<String> texts = new ArrayList<>();
        // Fails with an index error if nothing has been emitted yet; the cast to Text holds
        // because every message these tests feed is built as a Text.
        for (ISDPMessage message : lists.get(lists.size() - 1)) {
            if (Arrays.asList(convs).contains(message.getConversationId())) {
                texts.add(((SDPMessageImpl.Text) message).getText());
            }
        }
        return texts;
    }

    @Test
    public void receivedImportantMessageStaysUntilConfirmed() {
        watchAll();
        // The user's own message stays out of the list even at the highest level.
        _IMManager.instance.receiveMessage(message(conv, String.valueOf(ME), ImportantLevel.MOST_IMPORTANT, "My own"));
        assertTrue(last(conv).isEmpty());

        ISDPMessage important = message(conv, FRIEND, ImportantLevel.MOST_IMPORTANT, "Fire drill at 3");
        _IMManager.instance.receiveMessage(important);
        assertEquals("[Fire drill at 3]", last(conv).toString());

        IConversation conversation = _IMManager.instance.getConversation(conv);
        // Confirming goes through the conversation's flag update, which must both drop the message
        // from the list and store a confirm time extra on it.
        conversation.updateMessageFlag(important, MessageFlagUtil.updateImportantStatusConfirmed(important.getFlag()));
        assertTrue(last(conv).isEmpty());
        assertNotNull("the confirm time is kept", important.getExtraValue("KEY_CONFIRMED_TIME"));
    }

    /**
     * The stored messages load with the list: only unconfirmed, not recalled important ones that
     * others sent in a chat with one person.
     */
    @Test
    public void loadedListKeepsOthersImportantMessagesOfPersonChats() {
        String publicNumber = "public-" + UUID.randomUUID();
        // A public-number conversation; its important messages must be skipped even though the
        // sender is the friend.
        _IMManager.instance.openConversation(publicNumber, "news", MessageEntity.PUBLIC_NUMBER);
        _IMManager.instance.receiveMessage(message(conv, FRIEND, ImportantLevel.IMPORTANT, "Kept"));
        _IMManager.instance.receiveMessage(message(conv, String.valueOf(ME), ImportantLevel.IMPORTANT, "Mine"));
        _IMManager.instance.receiveMessage(message(conv, FRIEND, ImportantLevel.NORMAL, "Plain"));
        _IMManager.instance.receiveMessage(message(publicNumber, FRIEND, ImportantLevel.IMPORTANT, "From a public number"));
        SDPMessageImpl<?> confirmed = message(conv, FRIEND, ImportantLevel.IMPORTANT, "Confirmed");
        // Marked confirmed before it arrives, so the loaded list must not include it.
        confirmed.setFlag(MessageFlagUtil.updateImportantStatusConfirmed(confirmed.getFlag()));
        _IMManager.instance.receiveMessage(confirmed);
        SDPMessageImpl<?> recalled = new SDPMessageImpl.Text("Recalled") {
            // Overrides the recall flag so the message is reported as recalled.
            @Override
            public int getRecallFlag() {
                return 2;
            }
        };
        recalled.setConversationId(conv);
        recalled.setSender(FRIEND);
        recalled.setFlag(MessageFlagUtil.updateImportantLevel(ImportantLevel.IMPORTANT, 0));
        _IMManager.instance.receiveMessage(recalled);

        // Subscribing only after all six messages arrived checks the loaded list, not live
        // updates; of the six, only "Kept" passes every rule.
        watchAll();
        assertEquals("[Kept]", last(conv, publicNumber).toString());
    }

    /**
     * The main page's opening puts the avatar of an unconfirmed important message over it (one
     * that arrived for a chat not opened yet); a tap on the avatar shows the message with its
     * level, to confirm, and opens the chat with its sender.
     */
    @Test
    public void mainPageShowsTheAvatarThatOpensTheMessage() throws Exception {
        String unopened = "conv-" + UUID.randomUUID();
        // The conversation is never opened, so the avatar on the main page is the way to reach
        // this message.
        _IMManager.instance.receiveMessage(message(unopened, FRIEND, ImportantLevel.MOST_IMPORTANT, "Board meeting moved"));

        final Activity main = ShowScreen.open(null);
        // The avatar shows up after the page opens, so the test polls for it instead of reading it
        // at once.
        waitFor("the avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.iv_avatar) != null;
            }
        });
        main.findViewById(R.id.iv_avatar).performClick();
        // Runs the work the click posted on the main thread so its dialog exists before it is
        // read.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[Most important]"));
        assertTrue(shown, shown.contains("Board meeting moved"));
        assertTrue(shown, shown.contains("Confirm"));
        // Moves the main-thread clock on by five seconds so work posted with up to that delay runs
        // before the next started intent is read; that intent must be the chat with the sender's
        // id.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND, chat.getStringExtra("id"));
    }

    /**
     * An important text from a friend shows decorated in the chat with them: its level under the
     * bubble and the level's icon beside it.
     */
    @Test
    public void importantTextShowsDecoratedInTheChatWithItsSender() {
        // The friend's id also serves as the conversation id, since the chat URL below opens the
        // conversation by that id.
        String friend = "2016";
        _IMManager.instance.openConversation(friend, friend, MessageEntity.PERSON);
        _IMManager.instance.receiveMessage(message(friend, friend, ImportantLevel.MORE_IMPORTANT, "Server room flooded"));

        Activity chat = ShowScreen.open("cmp://com.nd.social.im/chat?id=" + friend);
        RecyclerView messages = chat.findViewById(R.id.im_chat_messages);
        String shown = texts(messages);
        assertTrue(shown, shown.contains("Server room flooded") && shown.contains("[More important]"));
        // The level's icon is found by the tag its view carries.
        assertNotNull(messages.findViewWithTag("TAG_TIP_ICON"));
    }

    /** A link's message in the important message's dialog: its icon opens a page address through the app factory. */
    @Test
    public void linkOfTheMessageOpensItsPage() {
        Activity main = ShowScreen.open(null);
        // The view is built directly around a Link stub; clicking its icon must route the link's
        // URL through the app factory into the chat screen.
        new ImportantMsgView_Link(main, new Link("cmp://com.nd.social.im/chat?id=" + FRIEND))
                .findViewById(R.id.iv_link_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND, chat.getStringExtra("id"));
    }

    /** A gallery without pages opens nothing, and a later gallery screen reaches none of its handler. */
    @Test
    public void galleryWithoutPagesHearsNoLaterGallery() {
        final List<GalleryPager> heard = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty data list with index 0 gives nothing to show, so no activity may start.
        ShowGalleryManager.showGallery(page, new ArrayList<GalleryData>(), 0, new ShowGalleryManager.GalleryHandler() {
            @Override
            public void getPager(GalleryPager pager) {
                heard.add(pager);
            }
        });
        assertNull(shadowOf(page).getNextStartedActivity());

        // A gallery screen started on its own afterwards must not reach the handler given to the
        // empty call.
        Robolectric.buildActivity(GalleryActivity.class).setup();
        assertTrue(heard.isEmpty());
    }

    /**
     * Minimal link message: the text and the URL are the same string, the title is fixed, the
     * summary is empty and there is no picture.
     */
    static final class Link extends SDPMessageImpl.Text implements ILinkMessage {
        private final String url;

        Link(String url) {
            super(url);
            this.url = url;
        }

        @Override
        public String getTitle() {
            return "Minutes";
        }

        @Override
        public String getSummary() {
            return "";
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public IPictureFile getPictureFile() {
            return null;
        }
    }
}
