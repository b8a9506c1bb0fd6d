package com.nd.android.sdp.extend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.loadercostmonitor.DisplayActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app box: its list page (apps from the app list service, search, launching) and its events. */
@RunWith(RobolectricTestRunner.class)
public class AppboxTest {
    /**
     * Static so the handler registered in startServer serves every test of the class.
     */
    static final LocalServer server = new LocalServer();
    /**
     * Set by the test thread and read by the server's handler on another thread, hence volatile;
     * it is never cleared, so every later events request also gets Timer.
     */
    static volatile boolean listChanged;
    /**
     * Two categories: Office holds Mail (type 2, a cmp address to another app box page with
     * code=mail) and Notes (type 3, no address); Tools holds Clock (type 1, an intent: address
     * naming DisplayActivity).
     */
    static final String LIST = "{\"items\":["
            + "{\"category_name\":\"Office\",\"apps\":["
            + "{\"id\":\"a1\",\"name\":\"Mail\",\"type\":2,\"address\":\"cmp://com.nd.social.appbox/appboxList?code=mail\"},"
            + "{\"id\":\"a2\",\"name\":\"Notes\",\"type\":3}]},"
            + "{\"category_name\":\"Tools\",\"apps\":[{\"id\":\"a3\",\"name\":\"Clock\",\"type\":1,"
            + "\"address\":\"intent:#Intent;component=com.nd.app.factory.ap1538287635133/com.nd.sdp.loadercostmonitor.DisplayActivity;end\"}]}]}";

    /** Runs before the program starts, which reads the app list address. */
    @BeforeClass
    public static void startServer() {
        // The /box path is added so the list request arrives as GET /box/apps.
        System.setProperty("com.nd.social.appbox.applist_url", server.url() + "/box");
        // The handler returns status and body as two strings; for example a request with
        // role=events after listChanged is set gets 200 and LIST with Clock replaced by Timer.
        server.serve("GET /box/apps", request -> request.contains("role=broken")
                ? new String[]{"500", "{\"code\":\"APPLIST/SERVER_ERROR\",\"message\":\"down\"}"}
                : new String[]{"200", request.contains("role=events") && listChanged ? LIST.replace("Clock", "Timer") : LIST});
    }

    static AppboxActivity open(String page) throws Exception {
        Activity shown = ShowScreen.open(page);
        assertTrue(String.valueOf(shown), shown instanceof AppboxActivity);
        // flLoading going GONE marks the end of the first load, whether it succeeded or failed.
        until(() -> shown.findViewById(R.id.flLoading).getVisibility() == View.GONE);
        return (AppboxActivity) shown;
    }

    /**
     * Scans only the RecyclerView's attached children, so a cell outside the laid-out rows is not
     * found; returns null when no label matches, which callers use both to wait and to assert
     * absence.
     */
    static View appCell(Activity page, int listId, String name) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.app_name);
            // Children without an app_name view are skipped.
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listPageShowsTheAppsAndLaunchesOne() throws Exception {
        AppboxActivity page = open("cmp://com.nd.social.appbox/appboxList");
        String shown = texts(page);
        assertTrue(shown, shown.contains("Office") && shown.contains("Mail") && shown.contains("Notes")
                && shown.contains("Tools") && shown.contains("Clock"));

        // Mail's address is appboxList?code=mail, so the click starts another AppboxActivity with
        // the code extra "mail".
        appCell(page, R.id.app_list, "Mail").performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // Clock click's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppboxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mail", next.getStringExtra("code"));

        // an Android app starts by its intent address
        appCell(page, R.id.app_list, "Clock").performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchKeepsTheMatchingAppsAndTellsWhenNoneMatch() throws Exception {
        AppboxActivity page = open("cmp://com.nd.social.appbox/appboxList");
        EditText input = (EditText) page.findViewById(R.id.appbox_search_edit);
        View search = page.findViewById(R.id.appbox_search_btn);

        // With empty input the page shows the empty-keyword toast instead of searching.
        search.performClick();
        assertEquals(page.getString(R.string.appbox_search_keyword_empty), ShadowToast.getTextOfLatestToast());

        input.setText("Cl");
        search.performClick();
        // Waits for the search results; "Cl" matches Clock and not Mail.
        until(() -> appCell(page, R.id.app_search_list, "Clock") != null);
        assertNotNull(appCell(page, R.id.app_search_list, "Clock"));
        assertEquals(null, appCell(page, R.id.app_search_list, "Mail"));

        input.setText("zz");
        search.performClick();
        String shown = texts(page);
        // The no-result text quotes the keyword.
        assertTrue(shown, shown.contains("No app matches \"zz\""));
        assertTrue(shown, shown.contains(page.getString(R.string.appbox_search_noresult_tip2)));
    }

    @Test
    public void searchWidgetFindsTheApps() throws Exception {
        AppboxActivity page = open("cmp://com.nd.social.appbox/appboxList");
        // Robolectric starts no activity from an intent, so the SearchActivity is built by hand
        // from the intent the widget sent.
        SearchManager.INSTANCE.startSearchActivity(page, "social_applist");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The input is the first child of the content root's first view; typing into it drives the
        // search without a button.
        ViewGroup root = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText("Cl");
        until(() -> texts(search).contains("Clock"));
        assertTrue(texts(search), texts(search).contains("Clock"));
        assertFalse(texts(search), texts(search).contains("Mail"));
    }

    @Test
    public void serverErrorShowsTheRetryHint() throws Exception {
        // code=broken reaches the server as role=broken, which the handler answers with a 500.
        AppboxActivity page = open("cmp://com.nd.social.appbox/appboxList?code=broken");
        until(() -> texts(page).contains(page.getString(R.string.appbox_get_err_retry)));
        assertTrue(texts(page), texts(page).contains(page.getString(R.string.appbox_get_err_retry)));
        assertFalse(texts(page).contains("Mail"));
        // At least one request carried role=broken, so the code parameter did reach the server.
        assertTrue(server.count("GET /box/apps?role=broken") > 0);
    }

    @Test
    public void eventsAnswerTheCacheAndRefreshTheOpenList() throws Exception {
        // each component with caches answers; the app box's is its image cache (type 2). The app
        // box registers for the event in its asynchronous init, so the test waits for its answer.
        JSONObject[] imageCache = new JSONObject[1];
        // Repeats the synchronous event until an answer's first cache entry has a first path
        // ending in AppBox; a null answer array or null answers are skipped.
        until(() -> {
            MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                    "event_appsetting_get_cache_info", new MapScriptable());
            for (MapScriptable answer : answers == null ? new MapScriptable[0] : answers) {
                Object cache = answer == null ? null : answer.get("cache_info");
                // Only the first entry and its first path of each answer are looked at.
                if (cache instanceof JSONArray && ((JSONArray) cache).getJSONObject(0).getJSONArray("paths").getString(0).endsWith("AppBox")) {
                    imageCache[0] = ((JSONArray) cache).getJSONObject(0);
                }
            }
            return imageCache[0] != null;
        });
        assertNotNull(imageCache[0]);
        assertEquals(2, imageCache[0].getInt("type"));

        // Opened before listChanged is set, so the first load still shows Clock.
        AppboxActivity page = open("cmp://com.nd.social.appbox/appboxList?code=events");
        listChanged = true;
        MapScriptable param = new MapScriptable();
        param.put("code", "events");
        // The update event with code events makes the open list request again, and that request
        // now gets the Timer list.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "EVENT_APP_UPDATE_DATA", param);
        until(() -> texts(page).contains("Timer"));
        assertTrue(texts(page), texts(page).contains("Timer"));
    }
}
