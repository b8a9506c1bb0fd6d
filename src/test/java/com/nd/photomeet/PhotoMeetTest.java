package com.nd.photomeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.ui.activity.EncounterActivity;
import com.nd.photomeet.ui.activity.MyMeetActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo meet pages opened through the app factory, against a local photo meet server. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMeetTest {
    private static final HttpServer SERVER;
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    /** Status and body the server answers to GET /photos. */
    private static volatile int sPhotosStatus = 200;
    private static volatile String sPhotosBody = "{\"items\":[],\"data_status\":1}";

    static {
        try {
            SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SERVER.createContext("/", exchange -> {
                REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                boolean photos = exchange.getRequestURI().getPath().equals("/photos");
                int status = photos ? sPhotosStatus : 200;
                byte[] body = (photos ? sPhotosBody : "{}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void pointAtServer() {
        // the component reads the host in afterInit; re-read it as the component does, with the
        // override set
        System.setProperty("com.nd.sdp.photomeet.photomeet_service_host",
                "http://127.0.0.1:" + SERVER.getAddress().getPort());
        PhotoMeet.instance.setEnvironment("com.nd.sdp.photomeet");
    }

    @AfterClass
    public static void stop() {
        SERVER.stop(0);
    }

    private static Intent go(String page) {
        // pages are opened from a screen of the program, as the main page does
        Context from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** Polls (idling the main looper) until the server saw a request starting with the prefix. */
    private static boolean awaitRequest(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            for (String r : REQUESTS) {
                if (r.startsWith(prefix)) {
                    ShadowLooper.idleMainLooper();
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void meetPageLoadsPeerPhotosAndRecordsTheAccess() throws Exception {
        Intent intent = go("cmp://com.nd.sdp.photomeet/meet");
        assertNotNull(intent);
        assertEquals(EncounterActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(EncounterActivity.class, intent).setup();
        long uid = PhotoMeetComponent.getUserId();
        assertTrue(REQUESTS.toString(), awaitRequest("GET /photos?user_id=" + uid));
        assertTrue(REQUESTS.toString(), awaitRequest("POST /users/" + uid + "/actions/access"));
    }

    @Test
    public void myMeetPageShowsItsTitle() {
        Intent intent = go("cmp://com.nd.sdp.photomeet/myMeet");
        assertEquals(MyMeetActivity.class.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MyMeetActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(shown), texts(shown).contains("My Photo Meet"));
    }

    @Test
    public void setPhotoPageOpensThePhotoChooser() {
        Intent intent = go("cmp://com.nd.sdp.photomeet/setPhoto");
        assertEquals(PhotoChooseActivity.class.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(PhotoChooseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        String all = shown.getString(com.nd.app.factory.ap1538287635133.R.string.photomeet_all_photo);
        assertTrue(texts(shown), texts(shown).contains(all));
    }

    @Test
    public void unknownPageOpensNothingAndAServerErrorIsShown() throws Exception {
        assertEquals(null, go("cmp://com.nd.sdp.photomeet/nothing"));
        sPhotosStatus = 500;
        sPhotosBody = "{\"code\":\"PHOTOMEET/SERVER_DOWN\",\"message\":\"server down\"}";
        try {
            Intent intent = go("cmp://com.nd.sdp.photomeet/meet");
            Robolectric.buildActivity(EncounterActivity.class, intent).setup();
            assertTrue(awaitRequest("GET /photos"));
            String toast = null;
            for (int i = 0; i < 100 && toast == null; i++) {
                ShadowLooper.idleMainLooper();
                toast = ShadowToast.getTextOfLatestToast();
                Thread.sleep(20);
            }
            assertNotNull("no error shown", toast);
            assertTrue(toast, toast.contains("server down"));
        } finally {
            sPhotosStatus = 200;
            sPhotosBody = "{\"items\":[],\"data_status\":1}";
        }
    }
}
