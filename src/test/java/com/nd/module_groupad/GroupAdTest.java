/*
 * Robolectric tests drive the group ad list page, the ad target page, the avatar row and the
 * ad-bar event against a LocalServer that answers requests with canned JSON. setUp gives each test
 * a new server with a catch-all empty reply, points the ad service's base URL at it and sets user
 * 1001 as current. The helpers build ad items, open pages, tap list rows and pick dialog actions.
 * Work happens asynchronously, so each test waits with until for a server request count or a UI
 * change before asserting what the page shows and which requests reached the server.
 */
package com.nd.module_groupad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_groupad.sdk.bean.GroupAdListInfo;
import com.nd.module_groupad.sdk.http.GroupAdConfig;
import com.nd.module_groupad.ui.activity.GroupAdListActivity;
import com.nd.module_groupad.ui.activity.GroupAdTargetListActivity;
import com.nd.module_groupad.ui.widget.Banner.GroupAdTopView;
import com.nd.module_groupad.ui.widget.GroupAvatarLayout;
import com.nd.module_groupad.ui.widget.PullLoadMore.PullLoadMoreListView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The group ad pages and the ad-bar event, against a local server standing in for the group ad service. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdTest {
    /**
     * Joined to the server URL to form the base URL, and put before every path the tests serve and
     * count, so both sides agree.
     */
    static final String API = "/v0.1";
    /**
     * Static so the static helpers and the lambdas passed to until can reach it; setUp replaces it
     * before each test.
     */
    static LocalServer server;

    /** The texts of the list's header (counts), which the page fills in whether or not the list has scrolled it into view. */
    static String header(Activity a) {
        return texts(((PullLoadMoreListView) a.findViewById(R.id.groupad_list_view)).getHeaderView());
    }

    /**
     * One ad item as the service returns it, always in group 77. The tests pass uid 1001, the user
     * set in setUp, for their own ads and another uid for someone else's; top 1 marks the ad as
     * pinned, which turns the Pin action into Unpin.
     */
    static String ad(int id, String uid, int top) {
        return "{\"ad_id\":" + id + ",\"flag\":0,\"detail_url\":\"http://ads.example/" + id + "\",\"img_dentryid\":\"\",\"gid\":77,"
                + "\"is_top\":" + top + ",\"create_time\":\"2018-10-01T10:00:00.000+0800\",\"uid\":\"" + uid + "\"}";
    }

    /**
     * Returns the intent that TestPages resolves for a page of the group-advertise component; it
     * is null when the page is not opened, as with a group page that has no gid.
     */
    static Intent goPage(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.group-advertise/" + page);
    }

    /**
     * Waits until the list was requested and the header shows its count, so callers can tap rows
     * as soon as this returns.
     */
    static Activity groupList(String gid) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupAdListActivity.class).putExtra("gid", gid);
        Activity page = Robolectric.buildActivity(GroupAdListActivity.class, i).setup().get();
        until(() -> server.count("GET " + API + "/groups/" + gid + "/ads") > 0 && header(page).contains("ads so far"));
        return page;
    }

    /** Taps the list's row (after its header) and returns the actions the dialog offers. */
    static List<String> tapRow(Activity page, int row) {
        ListView list = (ListView) page.findViewById(R.id.listview);
        // Rows count from zero among the ads, so header views are skipped: with one header view,
        // row 1 is position 2.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the queued click handling so the action dialog exists before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> actions = new ArrayList<>();
        // Each item's string value is the label the dialog shows for that action.
        for (int i = 0; i < items.getCount(); i++) actions.add(String.valueOf(items.getItem(i)));
        return actions;
    }

    static void choose(String action) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (action.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A label the dialog does not offer fails the test instead of being skipped.
        throw new AssertionError("no action " + action);
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Requests that a test does not serve explicitly, such as pin or delete calls, get 200
        // with an empty object.
        server.serve("*", 200, "{}");
        System.setProperty("com.nd.social.group-advertise.GROUPAD_URL", server.url() + API);
        // GroupAdConfig.INSTANCE keeps its base URL once read; clearing it makes it take up this
        // test's server URL rather than the one an earlier test set.
        Field url = GroupAdConfig.class.getDeclaredField("mBaseUrl");
        url.setAccessible(true);
        url.set(GroupAdConfig.INSTANCE, null); // read again from the (overridden) service property
        // Matches the uid that ad() is given for one's own ads.
        UCManager.getInstance().setCurrentUser(new User(1001L));
    }

    @Test
    public void groupPageListsTheGroupsAds() throws Exception {
        // The header shows the history counts, not the item count: 5 ads and 2 pinned, while the
        // list holds the single item.
        server.serve("GET " + API + "/groups/77/ads", 200, "{\"total\":1,\"his_total\":5,\"his_top_total\":2,\"items\":[" + ad(9, "1001", 1) + "]}");
        Intent started = goPage("groupad_main_page?gid=77");
        assertEquals(GroupAdListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("gid"));
        Activity page = Robolectric.buildActivity(GroupAdListActivity.class, started).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listview);
        until(() -> header(page).contains("5 ads so far"));
        // The first page is asked for once, at offset 0 with 20 items.
        assertEquals(1, server.count("GET " + API + "/groups/77/ads?$offset=0&$limit=20 "));
        assertEquals("5 ads so far\n2 pinned\n", header(page));
        // Ad rows are the list's count less its header and footer views.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void myAdsPageListsTheUsersOwnAds() throws Exception {
        // The ad JSON ends in its only closing brace, so this replacement appends a targets field.
        String mine = ad(11, "1001", 0).replace("}", ",\"targets\":[\"0\"]}");
        // Replacing "11" changes the ad id and detail URL, giving a second ad, 12.
        server.serve("GET " + API + "/ads", 200, "{\"total\":2,\"is_admin\":0,\"items\":[" + mine + "," + mine.replace("11", "12") + "]}");
        Intent started = goPage("groupad_ad_list");
        assertEquals(GroupAdListActivity.class.getName(), started.getComponent().getClassName());
        // The own-ads page is given an empty gid, not a missing one.
        assertEquals("", started.getStringExtra("gid"));
        Activity page = Robolectric.buildActivity(GroupAdListActivity.class, started).setup().get();
        until(() -> header(page).contains("ads so far"));
        assertEquals(1, server.count("GET " + API + "/ads?$offset=0&$limit=20 "));
        assertEquals("2 ads so far\n", header(page)); // no pinned count for one's own ads
        // Row 1 is ad 12, so deleting it must call DELETE on that ad.
        assertEquals(java.util.Arrays.asList("View", "Edit", "Delete"), tapRow(page, 1));
        choose("Delete");
        until(() -> "Ad deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("DELETE " + API + "/ads/12 "));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void ownAdIsPinnedUnpinnedAndRemoved() throws Exception {
        // Row 0 is ad 9, not pinned; row 1 is ad 10, pinned.
        server.serve("GET " + API + "/groups/77/ads", 200, "{\"total\":2,\"his_total\":2,\"his_top_total\":0,\"items\":[" + ad(9, "1001", 0) + "," + ad(10, "1001", 1) + "]}");
        Activity page = groupList("77");
        assertEquals(java.util.Arrays.asList("View", "Edit", "Pin", "Remove from group"), tapRow(page, 0));
        choose("Pin");
        // the list is read again; the next taps wait until it has been
        PullLoadMoreListView view = (PullLoadMoreListView) page.findViewById(R.id.groupad_list_view);
        // A second list request with the refresh finished means the reload after pinning is done.
        until(() -> server.count("GET " + API + "/groups/77/ads") == 2 && !view.isRefresh());
        assertEquals(1, server.count("POST " + API + "/groups/77/ads/9/actions/top "));
        assertEquals("Ad pinned", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.count("GET " + API + "/groups/77/ads")); // pinning changes the order: read again

        // The server returns the same list again, so row 1 is still the pinned ad 10.
        assertEquals(java.util.Arrays.asList("View", "Edit", "Unpin", "Remove from group"), tapRow(page, 1));
        choose("Unpin");
        until(() -> server.count("GET " + API + "/groups/77/ads") == 3 && !view.isRefresh());
        assertEquals(1, server.count("POST " + API + "/groups/77/ads/10/actions/untop "));
        assertEquals("Ad unpinned", ShadowToast.getTextOfLatestToast());

        // Row 0 is still ad 9; removing it from the group uses the group's ad path.
        tapRow(page, 0);
        choose("Remove from group");
        until(() -> "Ad removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("DELETE " + API + "/groups/77/ads/9 "));
        ListView list = (ListView) page.findViewById(R.id.listview);
        // One of the two ads is left in the list after removal.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void adViewEventGivesTheTopAdBarOnceFetched() throws Exception {
        server.serve("GET " + API + "/groups/77/top_ads", 200, "{\"items\":[{\"ad_id\":9,\"detail_url\":\"http://x\",\"img_dentryid\":\"\"},"
                + "{\"ad_id\":10,\"detail_url\":\"http://y\",\"img_dentryid\":\"\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        MapScriptable p = new MapScriptable();
        p.put("gid", "77");
        // The first event for a group starts fetching its top ads and answers at once with type 0
        // and the view key present but null.
        MapScriptable first = AppFactory.instance().triggerEventSync(app, "groupad_event_ad_view", p)[0];
        assertEquals(0, first.get("groupad_type"));
        assertTrue(first.containsKey("groupad_view"));
        assertNull(first.get("groupad_view"));
        until(() -> server.count("GET " + API + "/groups/77/top_ads") > 0);
        final MapScriptable[] later = new MapScriptable[1];
        // The one-slot array lets the lambda keep the last result; the event is raised again until
        // it carries the view.
        until(() -> (later[0] = AppFactory.instance().triggerEventSync(app, "groupad_event_ad_view", p)[0]).get("groupad_view") != null);
        assertTrue(later[0].get("groupad_view") instanceof GroupAdTopView);
        assertEquals(0, later[0].get("groupad_type"));
        // The banner's real page count equals the two top ads served.
        assertEquals(2, ((GroupAdTopView) later[0].get("groupad_view")).getmViewPager().getAdapter().getRealCount());
    }

    @Test
    public void aFailedTargetListStopsItsProgress() throws Exception {
        // The detail request fails with 500; its message is what the page shows as a toast.
        server.serve("GET " + API + "/ads/11", 500, "{\"code\":\"GAD/INTERNAL\",\"message\":\"detail down\"}");
        GroupAdTargetListActivity.start(RuntimeEnvironment.getApplication(), "11");
        // start launches from the application, so the intent is taken from the application's
        // started activities.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(GroupAdTargetListActivity.class, started).setup().get();
        View progress = page.findViewById(R.id.groupad_pb_targets);
        // The progress bar is hidden after the failure, not left spinning.
        until(() -> progress.getVisibility() == View.GONE);
        assertEquals("detail down", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void avatarRowOfAnAdWithoutTargetsKeepsNoAvatarsOfTheAdBefore() {
        // A plain activity only hosts the view.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GroupAvatarLayout row = new GroupAvatarLayout(page);
        GroupAdListInfo ad = new GroupAdListInfo();
        ad.setTargets(new ArrayList<>(Arrays.asList("5", "6")));
        row.setData(ad);
        assertEquals(2, row.getChildCount());
        // An ad with no targets leaves the row with no avatars, not the two from the ad shown
        // before.
        row.setData(new GroupAdListInfo());
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void listErrorsEmptyListsAndOthersAdsAreHandled() throws Exception {
        server.serve("GET " + API + "/groups/70/ads", 500, "{\"code\":\"GAD/INTERNAL\",\"message\":\"ads down\"}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupAdListActivity.class).putExtra("gid", "70");
        Activity failed = Robolectric.buildActivity(GroupAdListActivity.class, i).setup().get();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("ads down", ShadowToast.getTextOfLatestToast());
        // A failed load also leaves a retry hint in the page.
        until(() -> texts(failed).contains("Pull down to retry"));
        assertTrue(texts(failed), texts(failed).contains("Could not load the ads. Pull down to retry"));

        server.serve("GET " + API + "/groups/71/ads", 200, "{\"total\":0,\"his_total\":0,\"his_top_total\":0,\"items\":[]}");
        Activity empty = groupList("71");
        assertTrue(texts(empty), texts(empty).contains("No ads yet"));

        // another member's ad: a plain member may only view it
        server.serve("GET " + API + "/groups/72/ads", 200, "{\"total\":1,\"his_total\":1,\"his_top_total\":0,\"items\":[" + ad(5, "3003", 0) + "]}");
        // Uid 3003 is not the current user, so the row offers only View.
        assertEquals(Collections.singletonList("View"), tapRow(groupList("72"), 0));

        // the group page needs a group id; the ad bar needs one too, and a group without top ads has none
        assertNull(goPage("groupad_main_page"));
        Application app = RuntimeEnvironment.getApplication();
        // Without a gid the result lacks the view key entirely, unlike a group whose top ads are
        // still loading, where the key is there and null.
        assertFalse(AppFactory.instance().triggerEventSync(app, "groupad_event_ad_view", new MapScriptable())[0].containsKey("groupad_view"));
        server.serve("GET " + API + "/groups/73/top_ads", 200, "{\"items\":[]}");
        MapScriptable p = new MapScriptable();
        p.put("gid", "73");
        AppFactory.instance().triggerEventSync(app, "groupad_event_ad_view", p);
        until(() -> server.count("GET " + API + "/groups/73/top_ads") > 0);
        // An empty reply changes nothing to wait for, so a short pause lets the response be
        // handled before the check.
        Thread.sleep(200);
        // A group with no top ads still gives no view after its fetch.
        assertNull(AppFactory.instance().triggerEventSync(app, "groupad_event_ad_view", p)[0].get("groupad_view"));
    }
}
