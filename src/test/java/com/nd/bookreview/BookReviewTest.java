package com.nd.bookreview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.bookreview.activity.PersonalPortalActivity;
import com.nd.bookreview.activity.RecommendBookActivity;
import com.nd.bookreview.activity.RecommendDetailActivity;
import com.nd.bookreview.activity.RecommendListActivity;
import com.nd.bookreview.adapter.RecommendListAdapter;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book review component's pages and event, against a local server standing in for the forum and interaction services. */
@RunWith(RobolectricTestRunner.class)
public class BookReviewTest {
    static final Map<String, String[]> routes = new ConcurrentHashMap<>();
    static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    static {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", ex -> {
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
                        + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
                String[] answer = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
                byte[] out = (answer == null ? "{}" : answer[1]).getBytes("UTF-8");
                ex.getResponseHeaders().add("Content-Type", "application/json");
                ex.sendResponseHeaders(answer == null ? 200 : Integer.parseInt(answer[0]), out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            });
            s.start();
            String base = "http://127.0.0.1:" + s.getAddress().getPort();
            System.setProperty("com.nd.social.bookreview.forum_url", base + "/forum/");
            System.setProperty("com.nd.social.bookreview.interaction_url", base + "/cmt/");
            System.setProperty("com.nd.social.bookreview.pbl_url", base + "/pbl/");
            System.setProperty("uc.uid", "7");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        serve("GET /forum/forums/s1", 200, "{\"id\":\"s1\",\"name\":\"Book club\"}");
        serve("GET /forum/subscribers/s1/7", 200, "{\"role\":1}");
        serve("GET /forum/mng_forbids", 200, "{\"items\":[]}");
        serve("GET /forum/stats/unread_num/0", 200, "{\"count\":0,\"now\":1000}");
        serve("GET /cmt/counters/objects/FORUM/OBJECT", 200, "{\"items\":[{\"id\":\"p1\",\"thread\":3}]}");
    }

    static final String POST = "{\"id\":\"p1\",\"title\":\"A good book\",\"uid\":7,\"created_at\":\"2020-01-02T10:00:00.000+0800\","
            + "\"addition\":\"{\\\"reasonTag\\\":[\\\"moving\\\"]}\"}";

    static void serve(String methodAndPath, int status, String body) {
        routes.put(methodAndPath, new String[]{String.valueOf(status), body});
    }

    static boolean requested(String prefix) {
        synchronized (requests) {
            for (String r : requests) if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the page from an activity, as the program does (the component starts its pages without FLAG_ACTIVITY_NEW_TASK). */
    static Intent go(String page) {
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static boolean refreshing(Activity a) {
        return ((SwipeRefreshLayout) a.findViewById(R.id.sr_wrapper)).isRefreshing();
    }

    @Test
    public void recommendListLoadsTheSectionsPosts() throws Exception {
        serve("GET /forum/timelines/forum/s1", 200, "{\"count\":1,\"items\":[" + POST + "]}");
        Intent intent = go("cmp://com.nd.social.bookreview/recommendList");
        assertEquals(RecommendListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(RecommendListActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_main);
        RecommendListAdapter adapter = (RecommendListAdapter) rv.getAdapter();
        until(() -> requested("GET /cmt/counters/") && !refreshing(list));
        assertTrue(requests.toString(), requested("GET /forum/forums/hot?$offset=0&$limit=1&$count=true&$filter=scope_type%20eq%2010"));
        assertTrue(requests.toString(), requested("GET /forum/timelines/forum/s1?$limit=20&$offset=0&$count=true"));
        assertTrue(requests.toString(), requested("GET /cmt/counters/objects/FORUM/OBJECT?ids=p1"));
        assertEquals(1, adapter.getRealItemCount());
        until(() -> list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility() == View.VISIBLE);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Book reviews") && shown.contains("Reading report") && shown.contains("Recommend"));
    }

    @Test
    public void recommendBookPageOpens() {
        Intent intent = go("cmp://com.nd.social.bookreview/publicRecommend");
        assertEquals(RecommendBookActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(RecommendBookActivity.class, intent).setup().get();
        assertTrue(texts(page), texts(page).contains("Recommend a book"));
    }

    @Test
    public void recommendDetailPageGetsTheRecommendId() throws Exception {
        Intent intent = go("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertEquals(RecommendDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("key_forumpostinfo_id"));
        // the post's own request fails: the page stays open (showing the local review only)
        serve("GET /forum/posts/p1", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        Activity page = Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
        until(() -> requested("GET /forum/posts/p1"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void recommendDetailShowsTheBookAndItsReviews() throws Exception {
        serve("GET /forum/posts/p1", 200, POST);
        serve("GET /cmt/threads/objects/p1", 200, "{\"count\":1,\"items\":[{\"id\":\"t1\",\"uid\":8,\"object_id\":\"p1\","
                + "\"created_at\":\"2020-01-03T10:00:00.000+0800\",\"content\":\"[{\\\"content\\\":\\\"Loved every page\\\"}]\"}]}");
        Activity page = ShowScreen.open("cmp://com.nd.social.bookreview/recommendDetail?recommendId=p1");
        assertTrue(page instanceof RecommendDetailActivity);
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
        assertNull(AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "event_app_language_changed", param));
    }

    @Test
    public void serverErrorOnTheSectionStopsLoadingWithoutPosts() throws Exception {
        DataManager.INSTANCE.clearSectionData();
        serve("GET /forum/forums/hot", 500, "{\"code\":\"FORUM/ERROR\",\"message\":\"down\"}");
        try {
            requests.clear();
            Activity list = Robolectric.buildActivity(RecommendListActivity.class,
                    go("cmp://com.nd.social.bookreview/recommendList")).setup().get();
            until(() -> requested("GET /forum/forums/hot") && !refreshing(list));
            assertFalse(refreshing(list));
            assertFalse(requests.toString(), requested("GET /forum/timelines/"));
            assertEquals(View.GONE, list.findViewById(R.id.bookreview_recommend_list_publish).getVisibility());
        } finally {
            serve("GET /forum/forums/hot", 200, "{\"items\":[{\"id\":\"s1\"}]}");
        }
    }
}
