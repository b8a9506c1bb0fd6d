package com.nd.sdp.live;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.live.impl.list.SmartLiveMainActivity;
import com.nd.sdp.live.impl.list.fragment.SmartLivePartAddBannerFragment;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.sdp.live.impl.play.LivePlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live component's pages against a local server standing in for the live and replay servers. */
@RunWith(RobolectricTestRunner.class)
public class SmartLiveTest {
    /**
     * Prefix of the component's page addresses: "main", "live?bid=…" and "replay?replay_id=…"
     * follow it.
     */
    static final String PAGES = "cmp://com.nd.sdp.component.videolive/";
    private final LocalServer server = new LocalServer();
    private final TestPages.Opened opened = new TestPages.Opened();

    @Before
    public void setUp() {
        // The live server sits at the root and the replay server under /v0.1/, which is why replay
        // requests begin with /v0.1/.
        System.setProperty("com.nd.sdp.component.videolive.VIDEO_LIVE_SER_URL", server.url());
        System.setProperty("com.nd.sdp.component.videolive.VIDEO_REPLAY_SER_URL", server.url() + "/v0.1/");
        // a live room left by an earlier test marks the lists stale
        SubscribeBroadcastToast.setNeedRefresh(false);
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    /**
     * Builds n items with bids from..from+n-1, named "Show <bid>". Only bid 1 has status 1, shown
     * as Live; the others have 4, shown as Ended. "count" is n, so broadcasts(21, 3) gives bids 21
     * to 23 with count 3.
     */
    static String broadcasts(int from, int n) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + n; i++) {
            items.append(i == from ? "" : ",").append("{\"bid\":").append(i).append(",\"name\":\"Show ").append(i)
                    .append("\",\"broadcast_status\":").append(i == 1 ? 1 : 4).append("}");
        }
        return "{\"count\":" + n + ",\"items\":[" + items + "]}";
    }

    SmartLiveMainActivity openMain() {
        // The cmp address becomes an Intent; opened keeps the activity so tearDown destroys it.
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), PAGES + "main");
        return opened.build(SmartLiveMainActivity.class, intent);
    }

    LivePlayActivity openPlay(String page) {
        return opened.build(LivePlayActivity.class, TestPages.open(RuntimeEnvironment.getApplication(), PAGES + page));
    }

    static String state(LivePlayActivity page) {
        return ((TextView) page.findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void mainPageShowsBannersCategoryTabsAndTheirBroadcasts() throws Exception {
        // Banner 3 links with type 1 to "77", the bid the banner click later opens.
        server.serve("GET /api/banners", 200, "{\"count\":1,\"items\":[{\"banner_id\":3,\"name\":\"Gala\",\"link_type\":1,\"link_value\":\"77\",\"mobile_image\":\"d1\"}]}");
        server.serve("GET /api/catalogs", 200, "{\"items\":[{\"catalog_id\":0,\"name\":\"All\",\"level\":0},{\"catalog_id\":5,\"name\":\"Sports\",\"level\":1}]}");
        server.serve("GET /api/broadcasts", 200, broadcasts(1, 2));
        SmartLiveMainActivity main = openMain();
        waitFor("the first tab's broadcasts", () -> texts(main).contains("Show 2"));

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_category);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Sports", tabs.getTabAt(1).getText().toString());
        assertTrue(texts(main), texts(main).contains("Show 1\nLive"));
        assertTrue(texts(main), texts(main).contains("Show 2\nEnded"));
        // the level-0 category lists every broadcast; a short page is the last
        assertEquals(1, server.count("GET /api/broadcasts?$offset=0&$limit=20 "));
        assertTrue(texts(main), texts(main).contains("No more"));
        assertTrue(main.findViewById(R.id.rl_banner_container).getLayoutParams().height > 0);
        // Banners are asked for in one page, with a limit of Integer.MAX_VALUE.
        assertEquals(1, server.count("GET /api/banners?$offset=0&$limit=2147483647 "));

        tabs.getTabAt(1).select();
        // Matched by prefix up to "&", so parameters after catalog_id do not matter.
        waitFor("the second tab's request", () -> server.count("GET /api/broadcasts?catalog_id=5&") == 1);

        // a live banner opens its live room
        SmartLivePartAddBannerFragment part = (SmartLivePartAddBannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_live_part);
        // The banner at position 0 opens LivePlayActivity with its link value as the bid.
        part.OnBannerClick(0);
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("77", room.getStringExtra("bid"));
    }

    @Test
    public void withoutBannersOrCategoriesTheListStandsAloneAndAFailureIsTold() throws Exception {
        server.serve("GET /api/banners", 200, "{\"items\":[]}");
        server.serve("GET /api/catalogs", 200, "{\"items\":[]}");
        server.serve("GET /api/broadcasts", 200, "{\"items\":[]}");
        SmartLiveMainActivity main = openMain();
        waitFor("the empty list", () -> main.findViewById(R.id.layout_empty) != null
                && main.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // No banners leave the container at height 0; no categories hide the tabs.
        assertEquals(0, main.findViewById(R.id.rl_banner_container).getLayoutParams().height);
        assertEquals(View.GONE, main.findViewById(R.id.tl_category).getVisibility());
        assertTrue(texts(main), texts(main).contains("No broadcasts"));

        // Only the catalogs fail. The new page shows a toast and no empty-list text, so a failure
        // is told apart from an empty list.
        server.serve("GET /api/catalogs", 500, "{\"code\":\"ERR\"}");
        SmartLiveMainActivity failed = openMain();
        waitFor("the failure", () -> "Loading failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(failed), texts(failed).contains("No broadcasts"));
    }

    @Test
    public void listLoadsTheNextPageWhenScrolledToItsEnd() throws Exception {
        server.serve("GET /api/banners", 200, "{\"items\":[]}");
        server.serve("GET /api/catalogs", 200, "{\"items\":[{\"catalog_id\":0,\"name\":\"All\",\"level\":0}]}");
        // Offset 0 gets a full page of 20 and any later offset gets 3. The lambda returns {status,
        // body}.
        server.serve("GET /api/broadcasts", request -> new String[]{"200",
                request.contains("$offset=0&") ? broadcasts(1, 20) : broadcasts(21, 3)});
        SmartLiveMainActivity main = openMain();
        // The adapter holds one row beyond the broadcasts: 20 give 21, and 20 + 3 give 24.
        waitFor("the first page", () -> main.findViewById(R.id.rvBroadcast) != null
                && ((RecyclerView) main.findViewById(R.id.rvBroadcast)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rvBroadcast)).getAdapter().getItemCount() == 21);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rvBroadcast);
        // Scrolls far past the end so the last row shows, which asks for the page at offset 20.
        list.scrollBy(0, 100000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 24);
        assertEquals(1, server.count("GET /api/broadcasts?$offset=20&$limit=20 "));
    }

    @Test
    public void liveRoomStartsChargingAndPlaysTheAddressItGets() throws Exception {
        server.serve("POST /api/broadcasts/9/actions/watch", 200, "{\"playurl\":\"rtmp://127.0.0.1/live/9\",\"hid\":\"h1\"}");
        LivePlayActivity room = openPlay("live?bid=9");
        waitFor("playing", () -> "Playing".equals(state(room)));
        // The watch request's body carries watch_type 2.
        assertTrue(server.requests().toString(), server.requests().contains("POST /api/broadcasts/9/actions/watch {\"watch_type\":2}"));
    }

    @Test
    public void liveRoomRetriesAFailedChargingStartThenSaysSo() throws Exception {
        server.serve("POST /api/broadcasts/10/actions/watch", 500, "{\"code\":\"ERR\"}");
        LivePlayActivity room = openPlay("live?bid=10");
        waitFor("the failure", () -> "Could not start watching".equals(state(room)));
        // Four watch requests before the failure is shown.
        assertEquals(4, server.count("POST /api/broadcasts/10/actions/watch"));

        server.serve("POST /api/broadcasts/11/actions/watch", 200, "{\"playurl\":\"\"}");
        LivePlayActivity empty = openPlay("live?bid=11");
        // An empty play address is a state of its own, not a failure to watch.
        waitFor("no address", () -> "No play address".equals(state(empty)));
    }

    @Test
    public void replayListsItsSegmentsAndPlaysTheClickedOne() throws Exception {
        server.serve("GET /v0.1/replays/r1/segments", 200, "{\"items\":[{\"segment_id\":\"s1\",\"title\":\"Opening\",\"url\":\"http://127.0.0.1/s1.mp4\"},"
                + "{\"segment_id\":\"s2\",\"title\":\"Finale\",\"url\":\"http://127.0.0.1/s2.mp4\"}]}");
        LivePlayActivity replay = openPlay("replay?replay_id=r1");
        RecyclerView list = (RecyclerView) replay.findViewById(R.id.rcList);
        waitFor("the segments", () -> texts(replay).contains("Finale"));
        assertEquals("Choose a segment", state(replay));

        // Clicking the second segment plays it, titles the page with it and marks its row
        // selected.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> "Playing".equals(state(replay)));
        assertEquals("Finale", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Playing", state(replay));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isSelected());

        server.serve("GET /v0.1/replays/r2/segments", 200, "{\"items\":[]}");
        LivePlayActivity empty = openPlay("replay?replay_id=r2");
        // An empty segment list shows its own state.
        waitFor("no segments", () -> "No segments".equals(state(empty)));
    }
}
