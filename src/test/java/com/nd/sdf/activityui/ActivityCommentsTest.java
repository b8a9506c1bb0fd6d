package com.nd.sdf.activityui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.images.ActActivityImageListActivity;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity's comments and pictures, from the detail page opened through the start, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {
    private static final HttpServer SERVER;
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    static {
        try {
            SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SERVER.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                String sent = read(exchange.getRequestBody());
                REQUESTS.add(method + " " + exchange.getRequestURI() + " " + sent);
                String body = "{}";
                if (path.equals("/activities/a1")) {
                    body = "{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"show_comment\":1,\"show_images\":1}";
                } else if (path.equals("/comments/objects/ACTIVITY/a1")) {
                    body = "{\"count\":2,\"items\":["
                            + "{\"id\":\"c2\",\"cmt_id\":12,\"uid\":7,\"object_id\":\"a1\",\"content\":\"See you at the gate\",\"op_time\":1700000000000},"
                            + "{\"id\":\"c1\",\"cmt_id\":11,\"uid\":8,\"object_id\":\"a1\",\"content\":\"Bring water\",\"op_time\":1690000000000}]}";
                } else if (path.equals("/comments") && method.equals("POST")) {
                    body = "{\"id\":\"c3\",\"cmt_id\":13,\"uid\":1,\"object_id\":\"a1\",\"content\":\"posted\"}";
                } else if (path.equals("/images/activity/a1")) {
                    body = "{\"count\":1,\"items\":[{\"activity_id\":\"a1\",\"uid\":\"7\",\"images\":["
                            + "{\"image_id\":\"img-1\",\"created_at\":1700000000000},"
                            + "{\"image_id\":\"img-2\",\"created_at\":1700000100000}]}]}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        String base = "http://127.0.0.1:" + SERVER.getAddress().getPort() + "/";
        System.setProperty("com.nd.social.activity.activity_url", base);
        System.setProperty("com.nd.social.activity.interaction_url", base);
        System.setProperty("cs.host", base);
    }

    @AfterClass
    public static void stop() {
        SERVER.stop(0);
    }

    @Before
    public void forgetRequests() {
        REQUESTS.clear();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        ShowScreen.texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        for (String r : REQUESTS) {
            if (r.startsWith(prefix)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The detail page as the program opens it, once its comments are shown. */
    private static Activity openDetail() throws Exception {
        final Activity detail = ShowScreen.open("cmp://com.nd.social.activity/actDetail?actId=a1");
        assertNotNull(detail);
        waitFor(() -> screen(detail).contains("Bring water"));
        return detail;
    }

    /** Replies to the first comment: the write page that the detail page starts for result 997. */
    private static ActCommentWriteActivity openWritePage(Activity detail) {
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.act_lv_activity_comment_view);
        rows.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ActCommentWriteActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(997, started.requestCode);
        assertEquals("a1", started.intent.getStringExtra("activity_id"));
        return Robolectric.buildActivity(ActCommentWriteActivity.class, started.intent).setup().get();
    }

    @Test
    public void commentsLoadAndShowOnTheDetailPage() throws Exception {
        Activity detail = openDetail();
        String texts = screen(detail);
        assertTrue(texts, texts.contains("See you at the gate\n"));
        assertTrue(texts, texts.contains("Bring water\n"));
        assertTrue(texts, texts.contains("2023-11-1"));
        assertTrue(texts, texts.contains("\n2\n"));
        String get = requests("GET /comments/objects/ACTIVITY/a1?").get(0);
        assertTrue(get, get.contains("$limit=10") && get.contains("$count=true"));
    }

    @Test
    public void writingACommentPostsItAndReloadsTheComments() throws Exception {
        Activity detail = openDetail();
        final ActCommentWriteActivity write = openWritePage(detail);
        EditText content = (EditText) write.findViewById(R.id.act_et_comment_write);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("Reply "));
        content.setText("Count me in");
        write.findViewById(R.id.act_btn_comment_send).performClick();
        waitFor(() -> write.isFinishing());

        List<String> posts = requests("POST /comments ");
        assertEquals(REQUESTS.toString(), 1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("\"content\":\"Count me in\"")
                && posts.get(0).contains("\"object_id\":\"a1\""));
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // the result reaches the detail page, which loads the comments again
        shadowOf(detail).receiveResult(new Intent(detail, ActCommentWriteActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> requests("GET /comments/objects/ACTIVITY/a1?").size() == 2);
        assertEquals(2, requests("GET /comments/objects/ACTIVITY/a1?").size());
    }

    @Test
    public void anEmptyCommentShowsItsMessageAndSendsNothing() throws Exception {
        ActCommentWriteActivity write = openWritePage(openDetail());
        ((EditText) write.findViewById(R.id.act_et_comment_write)).setText("   ");
        write.findViewById(R.id.act_btn_comment_send).performClick();
        waitFor(() -> !requests("POST ").isEmpty());

        assertEquals(write.getString(R.string.act_str_comment_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(REQUESTS.toString(), requests("POST ").isEmpty());
        assertFalse(write.isFinishing());
    }

    @Test
    public void theImageListShowsTheActivitysImagesAndOpensThePagerAtTheClickedOne() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.act_view_layout_activity_image).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActActivityImageListActivity.class.getName(), listIntent.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(ActActivityImageListActivity.class, listIntent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.gv_image_list_view).findViewById(android.R.id.list);
        waitFor(() -> rows.getChildCount() > 0
                && ((ViewGroup) rows.getChildAt(0).findViewById(R.id.act_detail_flowLayout)).getChildCount() == 2);
        assertEquals(1, rows.getAdapter().getCount());
        ViewGroup cells = (ViewGroup) rows.getChildAt(0).findViewById(R.id.act_detail_flowLayout);
        assertEquals(2, cells.getChildCount());

        cells.getChildAt(1).performClick();
        Intent pageIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActActivityImagePageActivity.class.getName(), pageIntent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ActActivityImagePageActivity.class, pageIntent).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.act_vp_image_page);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<?> images = (List<?>) pageIntent.getSerializableExtra("ACT_IMAGEMODLE_OBJLIST");
        String shown = ((ActActivityImageModule) images.get(1)).getFilePath();
        assertTrue(shown, shown.contains("dentryId=img-2"));
    }
}
