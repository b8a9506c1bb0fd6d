package com.nd.module_bless_msg_plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.extend.bannerview.BannerViewHolderList;
import com.nd.android.im.extend.bannerview.IBannerViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.BlessMsgBannerHelper;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.IMMsgHelper;
import com.nd.module_im.appFactoryComponent.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bless messages: their banners on the main page and their play in the chat. */
@RunWith(RobolectricTestRunner.class)
public class BlessMsgTest {

    /**
     * Only messages of this content type count as blesses. The text/plain message in the banner
     * test is left out for that reason.
     */
    private static final String BLESS = "bless/xml";
    /** Message times rise across the tests, so each test's messages are the newest. */
    private static long sTime = 1000;

    private final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    @Before
    public void setUp() {
        // User 1001 is the receiver. A bless whose sender is 1001 is the user's own, and the
        // banner test expects it to get no banner.
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // The banner list is one per process. Clearing it keeps banners from earlier tests out of
        // the counts and texts.
        BannerViewHolderList.getInstance().clear();
    }

    @Test
    public void theMainPageShowsAnUnreadBlessAsABannerThatOpensItsChat() throws Exception {
        receive("3001", BLESS, "happy new year", 0, 0);

        final Activity main = ShowScreen.open(null);
        TestPages.waitFor("the banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestPages.texts(main).contains("Blessing: happy new year");
            }
        });
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        // The banner bar is taken to be the last child of the content view, and its first child is
        // the newest banner.
        ViewGroup banners = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        banners.getChildAt(0).performClick();
        // The click only posts the chat's start, so the looper must run before the started intent
        // can be read.
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3001", chat.getStringExtra("id"));
    }

    @Test
    public void anUnplayedBlessPlaysOnceWhenItsChatOpens() throws Exception {
        ISDPMessage bless = receive("3002", BLESS, "good luck", 0, 0);

        Intent chat = TestPages.open(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=3002");
        Activity page = opened.build(ChatActivity.class, chat);
        // its row shows the greeting
        assertEquals("good luck\n", TestPages.texts(page.findViewById(R.id.im_chat_messages)));
        TestPages.waitFor("the bless", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && TestPages.texts(dialog.getWindow().getDecorView()).contains("good luck");
            }
        });
        // The upper 16 bits of the flag mark a bless as played: 1 << 16 = 65536 means played once.
        // A flag below 65536 reads as unplayed.
        assertEquals(1, bless.getFlag() >> 16);
        // Once played, the bless is no longer among the messages the helper keeps for that chat.
        assertTrue(IMMsgHelper.getIsdpMessages("3002").isEmpty());
    }

    @Test
    public void bannersShowTheNewestUnplayedBlessOfEachOtherSenderThreeAtMost() throws Exception {
        // Each sender below drops out for one reason: 2001's older bless, 2002 (recalled), 1001
        // (own), 2003 (played) and 2004 (not a bless). That leaves 2001, 2005, 2006 and 2007.
        // Newest first and capped at three, "five" falls off.
        receive("2001", BLESS, "old from a", 0, 0);
        receive("2002", BLESS, "recalled", 0, 2);
        receive("1001", BLESS, "my own", 0, 0);
        receive("2003", BLESS, "played", 1 << 16, 0);
        receive("2004", "text/plain", "no bless", 0, 0);
        receive("2005", BLESS, "five", 0, 0);
        receive("2006", BLESS, "six", 0, 0);
        receive("2007", BLESS, "seven", 0, 0);
        receive("2001", BLESS, "new from a", 0, 0);

        BlessMsgBannerHelper.showLatestBanner();

        TestPages.waitFor("banners", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bannerTexts().size() == 3;
            }
        });
        List<String> expected = new ArrayList<>();
        expected.add("Blessing: new from a");
        expected.add("Blessing: seven");
        expected.add("Blessing: six");
        assertEquals(expected, bannerTexts());
    }

    private static List<String> bannerTexts() {
        List<String> texts = new ArrayList<>();
        // Blocks for the list the observable emits first, which is the current set of banners.
        for (IBannerViewHolder holder : BannerViewHolderList.getInstance().getViewObservable().toBlocking().first()) {
            texts.add(((TextView) holder.getView(RuntimeEnvironment.getApplication())).getText().toString());
        }
        return texts;
    }

    /** A message from the sender, received in the chat with that sender (its id is the sender's). */
    private static ISDPMessage receive(String sender, String contentType, String greeting, int flag, final int recallFlag) {
        // The greeting is wrapped in the bless body. The recall flag comes from this override, and
        // any nonzero value (2 here) marks a recall.
        SDPMessageImpl<Object> message = new SDPMessageImpl<Object>(contentType, "<bless><text>" + greeting + "</text></bless>") {
            @Override
            public int getRecallFlag() {
                return recallFlag;
            }
        };
        message.setConversationId(sender);
        message.setSender(sender);
        // The counter is static, so it keeps rising across tests and a later receive is always the
        // newer message.
        message.setTime(sTime++);
        message.setFlag(flag);
        _IMManager.instance.receiveMessage(message);
        return message;
    }
}
