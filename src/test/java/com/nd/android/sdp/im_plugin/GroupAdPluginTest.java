/*
 * Checks the group ad plug-in on a ChatFragment_P2P hosted in a bare FragmentActivity. The plug-in
 * is found by ServiceLoader, given the page through initObserver, and asked through
 * afterCheckNoTip to show the group's top ad. The page's popup and pending re-show are read back
 * through page.get under the names popupWindow and subscription. The first test fetches ads from a
 * LocalServer while the second writes them straight into the ad cache; both close the ad through
 * GroupAdComponent.closeGroupAdView and check that only the named group's popup goes.
 */
package com.nd.android.sdp.im_plugin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;

import com.nd.android.sdp.im_plugin.group_ad.GroupAdFunction;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.module_groupad.GroupAdComponent;
import com.nd.module_groupad.ui.cache.GroupAdDbManager;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.module_im.im.fragment.ChatFragment_P2P;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ServiceLoader;

import rx.Subscription;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The group ad plug-in on a chat page: the ad (from the group ad component, against a local server) over the chat, gone when the group's ad is closed. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdPluginTest {

    @Test
    public void theGroupsAdShowsOverTheChatUntilTheGroupsAdIsClosed() throws Exception {
        // Server and address are set up inside this test; the other test needs no server.
        LocalServer server = new LocalServer();
        System.setProperty("com.nd.social.group-advertise.GROUPAD_URL", server.url() + "/v0.1");
        // Group 77 has one ad with an empty image id.
        server.serve("GET /v0.1/groups/77/top_ads", 200, "{\"items\":[{\"ad_id\":9,\"detail_url\":\"http://x\",\"img_dentryid\":\"\"}]}");

        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment_P2P page = new ChatFragment_P2P();
        Bundle args = new Bundle();
        args.putString(ChatFragment_P2P.KEY_CONTACT_ID, "group-77");
        args.putString(ChatFragment_P2P.KEY_CONVERSATION_ID, "c77");
        page.setArguments(args);
        // the chat page's host finds the plug-in and hands it the page
        IGroupAdFunction ads = ServiceLoader.load(IGroupAdFunction.class).iterator().next();
        assertTrue(ads instanceof GroupAdFunction);
        ads.initObserver(page);
        // commitNow attaches the page synchronously, so its view exists before afterCheckNoTip
        // runs.
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // the first look fetches the group's top ads and shows nothing yet; the next one shows them
        ads.afterCheckNoTip(chat, page, "77");
        // Fetched ads land in GroupAdDbManager's cache, which is polled here.
        waitFor("the top ads", () -> GroupAdDbManager.getInstance().findTopAd(chat, "77") != null);
        assertNull(page.get("popupWindow"));
        ads.afterCheckNoTip(chat, page, "77");
        waitFor("the ad popup", () -> page.get("popupWindow") instanceof PopupWindow && ((PopupWindow) page.get("popupWindow")).isShowing());
        PopupWindow popup = (PopupWindow) page.get("popupWindow");

        // A different group's close; the sleep gives it time to act before the popup is checked.
        GroupAdComponent.closeGroupAdView(chat, "78");
        Thread.sleep(200);
        // Passes at once if the popup is still showing.
        waitFor("another group's close left alone", popup::isShowing);

        GroupAdComponent.closeGroupAdView(chat, "77");
        waitFor("the ad closed", () -> !popup.isShowing());
        // Closing also clears the page's popup field.
        assertNull(page.get("popupWindow"));
    }

    @Test
    public void anAdClosedWhileItsReshowIsPendingStaysClosed() throws Exception {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the group's top ads, fetched a moment ago
        GroupAdDbManager.getInstance().saveTopAd(chat, "88", null,
                "[{\"ad_id\":9,\"detail_url\":\"http://x\",\"img_dentryid\":\"\"}]", GroupAdDateUtils.getCurrentDateTimeString());
        ChatFragment_P2P page = new ChatFragment_P2P();
        Bundle args = new Bundle();
        args.putString(ChatFragment_P2P.KEY_CONTACT_ID, "group-88");
        args.putString(ChatFragment_P2P.KEY_CONVERSATION_ID, "c88");
        page.setArguments(args);
        IGroupAdFunction ads = ServiceLoader.load(IGroupAdFunction.class).iterator().next();
        ads.initObserver(page);
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ads.afterCheckNoTip(chat, page, "88");
        waitFor("the ad popup", () -> page.get("popupWindow") instanceof PopupWindow && ((PopupWindow) page.get("popupWindow")).isShowing());
        PopupWindow popup = (PopupWindow) page.get("popupWindow");

        // a tap outside hides the ad, which comes back 5 s later; the group's ad is closed before that
        popup.dismiss();
        // Read right after the dismiss, while the 5 s re-show is pending.
        Subscription reshow = (Subscription) page.get("subscription");
        GroupAdComponent.closeGroupAdView(chat, "88");
        waitFor("the ad closed", () -> page.get("popupWindow") == null);
        // Waits until the re-show's subscription has ended, by its time passing or by the close.
        waitFor("the re-show's time over", reshow::isUnsubscribed);
        // The dismissed popup never showed again.
        assertFalse("the closed ad came back", popup.isShowing());
    }
}
