package com.nd.sdp.relation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdp.relation.view.activity.ChooseRelationActivity;
import com.nd.sdp.relation.view.activity.MainSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The relationship component: its pages and its getDisplayName event, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RelationComponentTest {
    private static final String CMP = "cmp://com.nd.social.component.relationship/";
    /** Path -> JSON answer; other paths answer 404. */
    private static final Map<String, String> ROUTES = new ConcurrentHashMap<>();

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = ROUTES.get(exchange.getRequestURI().getPath());
                int status = body == null ? 404 : 200;
                byte[] out = (body == null ? "{\"code\":\"NOT_FOUND\",\"message\":\"not found\"}" : body)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            // the server address is cached at the first request, so it is set before the start
            System.setProperty("com.nd.social.component.relationship.relation_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/r");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The pages start from an activity, as the program's own screens call them. */
    private static Context caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent go(String page) {
        AppFactory.instance().goPage(caller(), CMP + page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    @Test
    public void manageOpensSettings() {
        Intent intent = go("relationShipManage");
        assertEquals(MainSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MainSettingActivity.class, intent).setup().get();
        assertTrue(texts(page), texts(page).contains("Relation settings"));
    }

    @Test
    public void establishRelationChecksQuestionThenShowsTags() throws Exception {
        ROUTES.put("/r/question/42/valid", "{\"enabled\":false}");
        ROUTES.put("/r/tag", "{\"items\":[{\"id\":1,\"word_one\":\"Teacher\",\"word_two\":\"Student\"}]}");
        AppFactory.instance().goPage(caller(), CMP + "establishRelation?uid=42");
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("nothing opened", intent);
        assertEquals(ChooseRelationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42L, intent.getLongExtra("choose_uid", 0));
        Activity page = Robolectric.buildActivity(ChooseRelationActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && !texts(page).contains("Teacher/Student"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(texts(page), texts(page).contains("Choose a relation"));
        assertTrue(texts(page), texts(page).contains("Teacher/Student"));
    }

    @Test
    public void establishRelationRejectsBadUid() {
        assertNull(go("establishRelation"));
        assertEquals("Invalid parameter", ShadowToast.getTextOfLatestToast());
        // the toast hides after 1 s; the next one is a new toast
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        assertNull(go("establishRelation?uid=12a"));
        assertEquals("Invalid parameter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayNameIsEmptyWhenNothingFound() {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable param = new MapScriptable();
        param.put("uid", 7L);
        param.put("type", "weibo");
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(app, "getDisplayName", param);
        assertEquals("", answer[0].get("displayName"));
    }
}
