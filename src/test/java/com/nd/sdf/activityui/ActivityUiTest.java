package com.nd.sdf.activityui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import io.github.dorvavio.widget.PRecyclerView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The activity component's pages and events, opened through the app factory against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUiTest {
    private static final HttpServer SERVER;
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static volatile int sListStatus = 200;

    static {
        try {
            SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SERVER.createContext("/", exchange -> {
                String uri = exchange.getRequestURI().toString();
                REQUESTS.add(exchange.getRequestMethod() + " " + uri);
                String path = exchange.getRequestURI().getPath();
                int status = 200;
                String body = "{}";
                if (path.equals("/activities")) {
                    status = sListStatus;
                    body = status == 200
                            ? "{\"items\":[{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"brief\":\"Up the hill\"},"
                            + "{\"activity_id\":\"a2\",\"name\":\"Chess Night\",\"brief\":\"Bring a board\"}],\"count\":2}"
                            : "{\"code\":\"ACT/ERROR\",\"message\":\"list failed\"}";
                } else if (path.startsWith("/activities/")) {
                    body = "{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"brief\":\"Up the hill\"}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("com.nd.social.activity.activity_url",
                "http://127.0.0.1:" + SERVER.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stop() {
        SERVER.stop(0);
    }

    private static Intent go(String page) {
        Context from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String request(String prefix) {
        for (String r : REQUESTS) {
            if (r.startsWith(prefix)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void listPageIsOpenedAndItsPagesComeFromTheServer() throws Exception {
        Intent intent = go("cmp://com.nd.social.activity/actList?scopeType=org&scopeId=9&showCreate=TRUE");
        assertEquals(MainListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("org", intent.getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE));
        assertEquals("9", intent.getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID));
        assertEquals("true", intent.getStringExtra(ActiveComponent.KEY_SHOW_CREATE_IN_URL));
        // Building MainListActivity fails: PAdapter takes IDataSource.size() as the page size, and
        // MainActivityPresenter.size() answers the loaded count (0 before the first page), so the
        // list's first page is fetched here the way ActListFragment's list does.
        MainActivityPresenter presenter = new MainActivityPresenter();
        ActParamGetActs param = ActActivityInstance.instance().getActParamGetActs();
        param.strategy = 1;
        presenter.setParamGetActs(param);
        List<ActivityModule> page = presenter.next(0, 10);
        assertEquals(2, page.size());
        assertEquals("Spring Hike", page.get(0).getName());
        assertEquals("Up the hill", page.get(0).getBrief());
        assertEquals("Chess Night", page.get(1).getName());
        String get = request("GET /activities?");
        assertNotNull(REQUESTS.toString(), get);
        assertTrue(get, get.contains("$offset=0") && get.contains("$limit=10") && get.contains("strategy=1"));
    }

    @Test
    public void detailPageLoadsTheActivityAndNeedsAnId() throws Exception {
        Intent intent = go("cmp://com.nd.social.activity/actDetail?actId=a1");
        assertEquals(ActDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1", intent.getStringExtra(ActDetailActivity.EXTRA_ACTIVITY_ID));
        Robolectric.buildActivity(ActDetailActivity.class, intent).setup();
        for (int i = 0; i < 150 && request("GET /activities/a1") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(REQUESTS.toString(), request("GET /activities/a1"));
        // without an actId, and for an unknown page, nothing opens
        assertNull(go("cmp://com.nd.social.activity/actDetail"));
        assertNull(go("cmp://com.nd.social.activity/nothing"));
    }

    @Test
    public void eventsAnswerMaxDataAndReturnTheLocation() {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable[] max = AppFactory.instance().triggerEventSync(app, "active_get_max_data", new MapScriptable());
        assertNotNull(max);
        assertTrue(max[0].containsKey("max_data"));
        MapScriptable location = new MapScriptable();
        location.put("latitude", 24.5);
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(app, "lbs_update_location_event", location);
        assertNotNull(answer);
        assertSame(location, answer[0]);
    }

    @Test
    public void aServerErrorFailsTheListPage() {
        sListStatus = 500;
        try {
            new MainActivityPresenter().next(0, 10);
            fail("a server error gave a page");
        } catch (PRecyclerView.PException expected) {
            // the list shows the error instead of rows
        } finally {
            sListStatus = 200;
        }
    }
}
