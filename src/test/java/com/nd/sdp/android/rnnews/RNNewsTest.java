package com.nd.sdp.android.rnnews;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news component: its search (against a local news server) and its events. */
@RunWith(RobolectricTestRunner.class)
public class RNNewsTest {
    private static LocalServer server;

    private final Context app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened pages = new TestPages.Opened();

    @BeforeClass
    public static void startServer() {
        // Set before the start reads the component's news_url.
        server = new LocalServer();
        // Set once for the class, before the start reads news_url. The "/v0.2" suffix is the
        // prefix of every served path.
        System.setProperty("com.nd.sdp.component.rnnews.news_url", server.url() + "/v0.2");
    }

    @After
    public void tearDown() {
        pages.destroyAll();
    }

    private SearchActivity openSearch() {
        // As the news pages' search module opens it: the search page of the news portal.
        SearchManager.INSTANCE.startSearchActivity(app, "com.nd.social.news");
        // The search page is only started as an intent on the application. The test builds it from
        // that intent, so `pages` can destroy it after the test.
        return pages.build(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The search page's layout: its search box, then its result list. */
    private static ViewGroup content(Activity page) {
        // Child 0 of the page content is the layout: child 0 of that is the search box, child 1
        // the result list.
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void newsSearchShowsTheServersNews() throws Exception {
        // 2 × 3,600,000 + 60,000 = 7,260,000 ms, which is 2 h 1 min. The extra minute keeps "2 h
        // ago" even if the test runs slowly.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600000L - 60000L;
        server.serve("GET /v0.2/news/search", 200, "{\"items\":[{\"news\":{\"id\":\"n1\",\"title\":\"Campus library opens\","
                + "\"summary\":\"The new campus library\",\"publish_time\":" + twoHoursAgo + "}}]}");
        SearchActivity page = openSearch();
        ((EditText) content(page).getChildAt(0)).setText("campus");
        waitFor("the news found", () -> texts(page).contains("Campus library opens"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("The new campus library"));
        assertTrue(shown, shown.contains("2 h ago"));
        String request = server.request("GET /v0.2/news/search");
        assertTrue(request, request.contains("keyword=campus") && request.contains("objecttype=news"));
    }

    @Test
    public void newsSearchServerErrorShowsNoNews() throws Exception {
        server.serve("GET /v0.2/news/search", 500, "{\"code\":\"NEWS/ERROR\",\"message\":\"down\"}");
        // The server lives for the whole class, so earlier searches are already counted. Only a
        // rise over this count proves a new request.
        int before = server.count("GET /v0.2/news/search");
        SearchActivity page = openSearch();
        ((EditText) content(page).getChildAt(0)).setText("exam");
        waitFor("the search request", () -> server.count("GET /v0.2/news/search") > before);
        // This never succeeds and only waits, so a late answer has time to fill the list before it
        // is checked for zero items.
        TestPages.until(() -> false);
        assertEquals(0, ((RecyclerView) content(page).getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void pushedNewsIsNotifiedAndBadFormIgnored() {
        MapScriptable params = new MapScriptable();
        params.put("content", "{\"id\":\"n9\",\"category_id\":\"c3\",\"title\":\"Sports day\",\"summary\":\"On Friday\",\"publish_time\":1700000000000}");
        AppFactory.instance().triggerEvent(app, "com.nd.social.news.new_news", params);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sports day", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The same params are sent again with content that is not JSON. The notification count
        // must stay at one.
        params.put("content", "not json");
        AppFactory.instance().triggerEvent(app, "com.nd.social.news.new_news", params);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void maxDataAnswersTheDefaultWhenNoneIsStored() {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "news_get_max_data", new MapScriptable());
        // This is the answer with nothing stored, and it comes back as a string.
        assertEquals("31507200", answers[0].get("max_data"));
    }

    @Test
    public void openFileMovesItToPicturesAndViewsIt() throws Exception {
        File file = new File(app.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("pdf".getBytes("UTF-8"));
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable params = new MapScriptable();
        params.put("path", file.getPath());
        AppFactory.instance().triggerEventSync(from, "rnnews_open_file", params);
        Intent view = shadowOf(from).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file leaves the cache for the public Pictures directory, and the view intent points
        // at the moved copy.
        File moved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "report.pdf");
        assertEquals(moved.getAbsolutePath(), view.getData().getPath());
        assertTrue(moved.exists());
        assertFalse(file.exists());
    }
}
