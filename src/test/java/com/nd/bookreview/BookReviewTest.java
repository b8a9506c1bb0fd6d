package com.nd.bookreview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.bookreview.activity.PersonalPortalActivity;
import com.nd.bookreview.activity.RecommendDetailActivity;
import com.nd.bookreview.activity.RecommendListActivity;
import com.nd.bookreview.adapter.RecommendListAdapter;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The book review component's pages and event, against a local server standing in for the forum and interaction services. */
@RunWith(RobolectricTestRunner.class)
public class BookReviewTest {
    /**
     * One server for all tests, its addresses set when the class loads, before any page opens; a
     * test that changes an answer must put it back, as the last test does.
     */
    static final LocalServer server = new LocalServer();

    static {
        String base = server.url();
        System.setProperty("com.nd.social.bookreview.forum_url", base + "/forum/");
        System.setProperty("com.nd.social.bookreview.interaction_url", base + "/cmt/");
        System.setProperty("com.nd.social.bookreview.pbl_url", base + "/pbl/");
        // Uid 7 matches the /subscribers/s1/7 answer and the post's uid.
        System.setProperty("uc.uid", "7");
        // Every request served no other answer gets an empty JSON object.
        server.serve("*", 200, "{}");
        // The hot list gives section s1, whose forum and timeline are served by id.
        server.serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        server.serve("GET /forum/forums/s1", 200, "{\"id\":\"s1\",\"name\":\"Book club\"}");
        server.serve("GET /forum/subscribers/s1/7", 200, "{\"role\":1}");
        server.serve("GET /forum/mng_forbids", 200, "{\"items\":[]}");
        server.serve("GET /forum/stats/unread_num/0", 200, "{\"count\":0,\"now\":1000}");
        server.serve("GET /cmt/counters/objects/FORUM/OBJECT", 200, "{\"items\":[{\"id\":\"p1\",\"thread\":3}]}");
    }

    /**
     * addition is JSON held in a JSON string, hence the double escaping; its reasonTag is
     * ["moving"].
     */
    static final String POST = "{\"id\":\"p1\",\"title\":\"A good book\",\"uid\":7,\"created_at\":\"2020-01-02T10:00:00.000+0800\","
            + "\"addition\":\"{\\\"reasonTag\\\":[\\\"moving\\\"]}\"}";

    /** Opens the page from an activity, as the program does (the component starts its pages without FLAG_ACTIVITY_NEW_TASK). */
    static Intent go(String page) {
        // A plain activity as the starting context, so the start works without
        // FLAG_ACTIVITY_NEW_TASK.
        return TestPages.go(Robolectric.buildActivity(Activity.class).setup().get(), page);
    }

    static boolean refreshing(Activity a) {
        return ((SwipeRefreshLayout) a.findViewById(R.id.sr_wrapper)).isRefreshing();
    }

    @Test
    public void recommendListLoadsTheSectionsPosts() throws Exception {
        server.serve("GET /forum/timelines/forum/s1", 200, "{\"count\":1,\"items\":[" + POST + "]}");
        Intent intent = go("cmp://com.nd.social.bookreview/recommendList");
        assertEquals(RecommendListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(RecommendListActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_main);
        RecommendListAdapter adapter = (RecommendListAdapter) rv.getAdapter();
        // The counters request comes after the timeline; waiting for it and for the refresh to
        // stop means the list is filled.
        until(() -> server.count("GET /cmt/counters/") > 0 && !refreshing(list));
        // The query must match as sent, spaces encoded as %20.
        assertTrue(server.requests().toString(), server.count("GET /forum/forums/hot?$offset=0&$limit=1&$count=true&$filter=scope_type%20eq%2010") > 0);
        assertTrue(server.requests().toString(), server.count("GET /forum/timelines/forum/s1?$limit=20&$offset=0&$count=true") > 0);
        assertTrue(server.requests().toString(), server.count("GET /cmt/counters/objects/FORUM/OBJECT?ids=p1") > 0);
        // One post in the timeline answer gives one item.
        assertEquals(1, adapter.getRealItemCount());
        // The publish button is waited for on its own, since it can turn visible after the list
        // has loaded.
        until(() -> list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility() == View.VISIBLE);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Book reviews") && shown.contains("Reading report") && shown.contains("Recommend"));
    }

    @Test
    public void recommendDetailPageGetsTheRecommendId() throws Exception {
        Intent intent = go("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertEquals(RecommendDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The address's recommendId arrives as the key_forumpostinfo_id extra.
        assertEquals("p1", intent.getStringExtra("key_forumpostinfo_id"));
        // the post's own request fails: the page stays open (showing the local review only)
        server.serve("GET /forum/posts/p1", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        Activity page = Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
        until(() -> server.count("GET /forum/posts/p1") > 0);
        // A failed post request leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void recommendDetailShowsTheBookAndItsReviews() throws Exception {
        server.serve("GET /forum/posts/p1", 200, POST);
        server.serve("GET /cmt/threads/objects/p1", 200, "{\"count\":1,\"items\":[{\"id\":\"t1\",\"uid\":8,\"object_id\":\"p1\","
                + "\"created_at\":\"2020-01-03T10:00:00.000+0800\",\"content\":\"[{\\\"content\\\":\\\"Loved every page\\\"}]\"}]}");
        Activity page = ShowScreen.open("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertTrue(page instanceof RecommendDetailActivity);
        // The reviews come from their own request after the page opens, so their text is waited
        // for.
        until(() -> texts(page).contains("Loved every page"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("A good book") && shown.contains("Loved every page"));
    }

    @Test
    public void personalPortalNeedsAUid() {
        Intent intent = go("cmp://com.nd.social.bookreview/personalPortal?uid=9");
        assertEquals(PersonalPortalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra(PersonalPortalActivity.INTENT_KEY_UID));
        Activity page = Robolectric.buildActivity(PersonalPortalActivity.class, intent).setup().get();
        assertTrue(texts(page), texts(page).contains("Reviews"));
        // an empty uid opens nothing
        assertNull(go("cmp://com.nd.social.bookreview/personalPortal?uid="));
    }

    @Test
    public void languageChangeEventReachesTheComponent() {
        assertTrue(AppFactory.instance().getComponent(BookReviewComponent.BOOKREVIEW_COMPONENT_ID) instanceof BookReviewComponent);
        MapScriptable param = new MapScriptable();
        // The event runs synchronously; for this event the answer is null.
        assertNull(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "event_app_language_changed", param));
    }

    @Test
    public void serverErrorOnTheSectionStopsLoadingWithoutPosts() throws Exception {
        // DataManager keeps the section; clearing it makes the page fetch the hot list again.
        DataManager.INSTANCE.clearSectionData();
        server.serve("GET /forum/forums/hot", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        // Counts taken before, since the shared server already holds earlier tests' requests.
        int hot = server.count("GET /forum/forums/hot");
        int timelines = server.count("GET /forum/timelines/");
        try {
            Activity list = Robolectric.buildActivity(RecommendListActivity.class,
                    go("cmp://com.nd.social.bookreview/recommendList")).setup().get();
            until(() -> server.count("GET /forum/forums/hot") > hot && !refreshing(list));
            assertFalse(refreshing(list));
            // A failed section fetch is followed by no timeline request.
            assertEquals(server.requests().toString(), timelines, server.count("GET /forum/timelines/"));
            assertEquals(View.GONE, list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility());
        } finally {
            // Put back in finally because the server and its answers outlive this test.
            server.serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        }
    }
}
