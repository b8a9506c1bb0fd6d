package com.nd.sdf.activityui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.images.view.FlowLayout;
import com.nd.sdf.activityui.utils.ActFileHelp;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.view.ActivityDetailView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.github.dorvavio.widget.PRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity component's pages and events, opened from the program's start against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUiTest {
    /**
     * The activity served for a1. Its html body and its apply window, open from 2020 to 2090, are
     * what the detail test checks the web view and the apply button against.
     */
    private static final String HIKE = "{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"brief\":\"Up the hill\","
            + "\"geo_name\":\"North Gate\",\"html\":\"<p>Bring water</p>\",\"show_map\":1,\"allow_apply\":1,"
            + "\"apply_begin_date\":\"2020-01-01T00:00:00.000+0800\",\"apply_end_date\":\"2090-01-01T00:00:00.000+0800\"}";
    /**
     * The second list row and the only search match.
     */
    private static final String CHESS = "{\"activity_id\":\"a2\",\"name\":\"Chess Night\",\"brief\":\"Bring a board\"}";
    /**
     * Static, so its address stays the same for every test in the class.
     */
    private static final LocalServer server = new LocalServer();

    /** The part keeps the address it first reads: one server, its answers set again for each test. */
    @Before
    public void pointAtTheServer() {
        // Reset for each test: a test may replace a route, such as /activities with a 500, and the
        // next test gets the defaults back.
        server.serve("*", 200, "{}");
        server.serve("GET /activities", 200, "{\"items\":[" + HIKE + "," + CHESS + "],\"count\":2}");
        // name like <key>: the activities whose name holds the key
        server.serve("GET /activities/search", request -> new String[]{"200",
                decoded(request).contains("name like Chess") ? "{\"items\":[" + CHESS + "],\"count\":1}" : "{\"items\":[]}"});
        server.serve("GET /activities/users/7", 200, "{\"items\":[{\"activity_id\":\"a3\",\"name\":\"Book Club\"}],\"count\":1}");
        server.serve("GET /activities/a1", 200, HIKE);
        server.serve("GET /types", 200, "{\"items\":[{\"type_id\":4,\"type_name\":\"Sports\"}],\"count\":1}");
        server.serve("GET /tags", 200, "{\"items\":[{\"id\":\"t1\",\"content\":\"Outdoor\"}],\"count\":1}");
        System.setProperty("com.nd.social.activity.activity_url", server.url() + "/");
    }

    /**
     * Java always supports UTF-8, so the catch only satisfies the checked exception.
     */
    private static String decoded(String request) {
        try {
            return URLDecoder.decode(request, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the page shows once one holds the wanted text (or after five seconds). */
    private static String waitForText(Activity page, String wanted) throws Exception {
        until(() -> texts(page).contains(wanted));
        return texts(page);
    }

    /** The last request (its query decoded) that starts with the prefix and holds the part, once it has come (or null). */
    private static String awaitRequest(String prefix, String part) throws Exception {
        // An array lets the lambda write the result. Later matches overwrite earlier ones, so the
        // last match is kept.
        String[] found = new String[1];
        until(() -> {
            for (String r : server.requests()) {
                // Both checks run on the decoded text, so callers write prefixes and parts
                // unencoded, with plain spaces.
                if (decoded(r).startsWith(prefix) && decoded(r).contains(part)) {
                    found[0] = decoded(r);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * null when none matches. contentEquals compares styled text by its characters.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listPageShowsTheActivitiesOfItsScope() throws Exception {
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actList?scopeType=org&scopeId=9");
        assertTrue(page instanceof MainListActivity);
        String texts = waitForText(page, "Spring Hike");
        assertTrue(texts, texts.contains("Spring Hike") && texts.contains("Up the hill"));
        // the second row lies below the small test screen; the list holds it
        List<ActivityModule> rows = ((PRecyclerView) page.findViewById(R.id.pr)).getDataClone();
        assertEquals(2, rows.size());
        assertEquals("Chess Night", rows.get(1).getName());
        // The first page is requested at offset 0 and carries the scope given in the address.
        String get = awaitRequest("GET /activities?", "$offset=0");
        assertTrue(get, get.contains("scope_type=org") && get.contains("scope_id=9"));
    }

    @Test
    public void filterBarSortsAndFiltersTheList() throws Exception {
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actList");
        // the bar answers taps once the filter's types and tags are in: tap until it does, as a user taps again
        assertNotNull(server.requests().toString(), awaitRequest("GET /tags?", ""));
        TextView hot = (TextView) page.findViewById(R.id.tv_filter_bar_hot);
        // The color before any tap; a change of color is how the loop knows a tap took effect.
        int unselected = hot.getCurrentTextColor();
        until(() -> {
            hot.performClick();
            return hot.getCurrentTextColor() != unselected;
        });
        // The hot tab's sort arrives in the list request as strategy=3.
        assertNotNull(server.requests().toString(), awaitRequest("GET /activities?", "strategy=3"));

        page.findViewById(R.id.tv_filter_bar_action).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the Sports type served under /types; its type_id 4 becomes the filter in the next
        // list request.
        findText(panel.getWindow().getDecorView(), "Sports").performClick();
        panel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(server.requests().toString(), awaitRequest("GET /activities?", "filter=type_id eq 4"));
        assertTrue(((MainListActivity) page).isFilter());
    }

    @Test
    public void searchShowsTheMatchingActivitiesInPlaceOfTheList() throws Exception {
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actList");
        waitForText(page, "Spring Hike");
        EditText box = (EditText) page.findViewById(R.id.et_act_search);
        box.setText("Chess");
        // Acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String texts = waitForText(page, "Chess Night");
        assertTrue(texts, texts.contains("Chess Night"));
        // The results replace the list rows rather than being added to them.
        assertFalse(texts, texts.contains("Spring Hike"));
        assertNotNull(server.requests().toString(), awaitRequest("GET /activities/search?", "name like Chess"));
        // back leaves the results for the list
        page.onBackPressed();
        texts = waitForText(page, "Spring Hike");
        assertTrue(texts, texts.contains("Spring Hike"));
    }

    @Test
    public void myListShowsTheUsersActivities() throws Exception {
        // uid 7 matches the /activities/users/7 route, which answers with Book Club.
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actMyList?uid=7");
        assertTrue(page instanceof ActMyActivity);
        String texts = waitForText(page, "Book Club");
        assertTrue(texts, texts.contains("Book Club"));
    }

    @Test
    public void detailPageShowsTheActivity() throws Exception {
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actDetail?actId=a1");
        assertTrue(page instanceof ActDetailActivity);
        String texts = waitForText(page, "North Gate");
        assertTrue(texts, texts.contains("North Gate"));
        // The apply window served with HIKE is open, so the apply label shows.
        assertTrue(texts, texts.contains(page.getString(R.string.act_str_activity_button_apply)));
        WebView web = (WebView) page.findViewById(R.id.act_wv_activity_detail);
        // The html is loaded into the web view as data rather than from an address.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Bring water"));
    }

    @Test
    public void detailPageWithoutHtmlLoadsTheInfoPageWithTheActivity() throws Exception {
        // No html field, so the page loads the info page with the activity's values in its query.
        server.serve("GET /activities/a2", 200, "{\"activity_id\":\"a2\",\"name\":\"Chess Night\",\"brief\":\"Bring a board\","
                + "\"begin_date\":\"2024-03-05T12:00:00.000+0000\"}");
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actDetail?actId=a2");
        WebView web = (WebView) page.findViewById(R.id.act_wv_activity_detail);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri shown = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query leaves the info page's own address.
        assertEquals(ActivityDetailView.url, shown.buildUpon().clearQuery().build().toString());
        assertEquals("Chess Night", shown.getQueryParameter("name"));
        assertEquals("Bring a board", shown.getQueryParameter("brief"));
        // Example: 2024-03-05T12:00 UTC lands on the 4th, 5th or 6th in any time zone, so only
        // 24-03-0 is matched. The year is shown in two digits.
        assertTrue(shown.getQueryParameter("time"), shown.getQueryParameter("time").startsWith("24-03-0"));
        // the page that the app ships shows each value it is handed
        String html = new Scanner(page.getAssets().open("webapp_activity/ActivityInfo.html"), "UTF-8").useDelimiter("\\A").next();
        for (String key : shown.getQueryParameterNames()) {
            // Each query key must match an element id in the page, so no value is handed over
            // without a place to show it.
            assertTrue(key, html.contains("id=\"" + key + "\""));
        }
    }

    @Test
    public void aDownloadedAttachmentOpensThroughAnAddressTheViewerMayRead() throws Exception {
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actDetail?actId=a1");
        // the file provider keeps, for the JVM, the roots it first read; each test has new app dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The attachment path under the page's download folder; the file is written there before
        // it is opened.
        String path = ActFileHelp.getDownloadAttachFilePath("route.txt", page);
        Files.write(new File(path).toPath(), "North Gate".getBytes("UTF-8"));
        ActivityDetailUtil.openAttachIntent(path, page);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        // a file:// address is refused on newer platforms, and another app can't read private files
        assertEquals("content", viewer.getData().getScheme());
        // The read grant lets the viewer open the content address.
        assertTrue(viewer.getFlags() + "", (viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The type follows from the file's .txt extension.
        assertEquals("text/plain", viewer.getType());
        // the provider installed at start holds the first test's roots: read through one made now
        Robolectric.buildContentProvider(FileProvider.class).create(page.getPackageManager()
                .resolveContentProvider(viewer.getData().getAuthority(), PackageManager.GET_META_DATA));
        // Reading the written text back shows that the address resolves to the downloaded file.
        assertEquals("North Gate", new Scanner(page.getContentResolver().openInputStream(viewer.getData()), "UTF-8")
                .useDelimiter("\\A").next());
    }

    @Test
    public void pagesWithoutTheirIdOpenNothing() {
        // Detail without actId, my list without uid, and an unknown path each give null.
        assertNull(ShowScreen.open("cmp://com.nd.social.activity/actDetail"));
        assertNull(ShowScreen.open("cmp://com.nd.social.activity/actMyList"));
        assertNull(ShowScreen.open("cmp://com.nd.social.activity/nothing"));
    }

    @Test
    public void myListWithAUidThatIsNoNumberOpensNothing() {
        // uid must parse as a number, so 'me' opens no page.
        assertNull(ShowScreen.open("cmp://com.nd.social.activity/actMyList?uid=me"));
    }

    @Test
    public void aServerErrorShowsInPlaceOfTheList() throws Exception {
        // Replaces the default list answer; the next test's setup resets it.
        server.serve("GET /activities", 500, "{\"code\":\"ACT/ERROR\",\"message\":\"list failed\"}");
        Activity page = ShowScreen.open("cmp://com.nd.social.activity/actList");
        // The message from the error body is the text shown.
        String texts = waitForText(page, "list failed");
        assertTrue(texts, texts.contains("list failed"));
    }

    @Test
    public void flowLayoutWrapsItsChildrenWithTheSpacing() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        flow.setHorizontalSpacing(10);
        flow.setVerticalSpacing(5);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), 40, 40);
        }
        // AT_MOST 100 bounds the width, and UNSPECIFIED lets the height grow with the rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        // two fit in a row of 100 (40 + 10 + 40); the third starts a row below
        assertEquals(90, flow.getMeasuredWidth());
        assertEquals(85, flow.getMeasuredHeight());
        // The second child follows the first plus the spacing, 40 + 10 = 50. The third starts the
        // second row at 40 + 5 = 45.
        assertEquals(50, flow.getChildAt(1).getLeft());
        assertEquals(45, flow.getChildAt(2).getTop());
    }

    @Test
    public void eventsAnswerMaxDataAndReturnTheLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // triggerEventSync returns the answers as an array; the max-data event's first answer must
        // carry max_data.
        MapScriptable[] max = AppFactory.instance().triggerEventSync(app, "active_get_max_data", new MapScriptable());
        assertNotNull(max);
        assertTrue(max[0].containsKey("max_data"));
        MapScriptable location = new MapScriptable();
        location.put("latitude", 24.5);
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(app, "lbs_update_location_event", location);
        assertNotNull(answer);
        // The location event hands back the very map it was given.
        assertSame(location, answer[0]);
    }

    /**
     * Measures at the view's current size with EXACTLY and lays it out in place, so header changes
     * are applied without waiting for a frame.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void listHeaderComesBackWhileItsRemovalAnimates() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PRecyclerView list = new PRecyclerView(page);
        page.setContentView(list);
        // The list is handed this thread's looper, which is quit at the end of the test.
        HandlerThread io = new HandlerThread("list-io");
        io.start();
        list.init(new PRecyclerView.IHeaderAdapter<PRecyclerView.PViewHolder, PRecyclerView.PViewHolder, String>() {
            public int getItemViewType(int pos) {
                // Every row uses the same type, USER_TYPE_START.
                return PRecyclerView.USER_TYPE_START;
            }

            public PRecyclerView.PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PRecyclerView.PViewHolder(new TextView(page));
            }

            public void onBindViewHolder(PRecyclerView.PViewHolder vh, int pos, String obj) {
                ((TextView) vh.itemView).setText(obj);
            }

            public long getItemId(int pos, String obj) {
                // Ids come from the row text, so the two rows get different ids.
                return obj.hashCode();
            }

            public PRecyclerView.PViewHolder onCreateHeaderVH(ViewGroup parent) {
                return new PRecyclerView.PViewHolder(new TextView(page));
            }

            public void onBindHeaderVH(PRecyclerView.PViewHolder vh) {
                ((TextView) vh.itemView).setText("Header");
            }
        }, new PRecyclerView.IDataSource<String>() {
            public List<String> next(int offset, int pageSize) {
                // One page of two items at offset 0 and null after that, while size reports 10.
                return offset == 0 ? Arrays.asList("Spring Hike", "Chess Night") : null;
            }

            public int size() {
                return 10;
            }
        }, io.getLooper());
        // Waits for the first page to load and show.
        until(() -> texts(page).contains("Chess Night"));
        // the header hidden, then shown again while its removal still animates
        list.hideHeader();
        layOut(list);
        list.showHeader();
        layOut(list);
        // Advances the main looper by one second so the header animations run to their end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        io.quit();
        // The header must end up first, above both rows, rather than lost to the removal that was
        // still running.
        assertTrue(texts(page), texts(page).startsWith("Header\nSpring Hike\nChess Night"));
    }
}
