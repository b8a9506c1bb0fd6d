package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo component (com.nd.social.weibo): its pages opened through the start, against a local weibo and comment service, and its events. */
@RunWith(RobolectricTestRunner.class)
public class WeiboComponentTest {
    /**
     * Each page address in this class is this prefix plus a page name and an optional query, e.g.
     * "weiboDetailPage?id=m2".
     */
    private static final String CMP = "cmp://" + WeiboComponent.WEIBO_COMPONENT_ID + "/";
    /**
     * One server shared by every test in the class; its request log is never cleared, so tests
     * that count requests either take a baseline first or use a server of their own.
     */
    private static final LocalServer SERVER = new LocalServer();

    static {
        // The microblog API sits under "/v0.1/" and the interaction (comment) service under
        // "/cmt/" on the same server, so the routes below are told apart only by these path
        // prefixes.
        System.setProperty(WeiboComponent.WEIBO_COMPONENT_ID + ".microblog_url", SERVER.url() + "/v0.1/");
        System.setProperty(WeiboComponent.WEIBO_COMPONENT_ID + ".interaction_url", SERVER.url() + "/cmt/");
        System.setProperty(UCManager.PROP_UID, "7");
        // The content-service host, under "/cs/", is where the compose test's photo upload is
        // expected to land.
        System.setProperty("cs.host", SERVER.url() + "/cs/");
        // One timeline row, m1 by Ann with a comment count of 3; the square-list test expects
        // "Hello square", "Ann" and "3 comments" from it.
        SERVER.serve("GET /v0.1/microblogs/timeline", 200, "{\"items\":[{\"id\":\"m1\",\"mid\":11,\"uid\":8,"
                + "\"content\":\"Hello square\",\"user\":{\"uid\":8,\"nickname\":\"Ann\"},\"oc\":{\"id\":\"m1\",\"comment\":3}}]}");
        SERVER.serve("GET /v0.1/microblogs/m2", 200, "{\"id\":\"m2\",\"mid\":12,\"uid\":8,\"content\":\"Detail text\"}");
        // Two comments with count 2 for microblog m2; the detail test expects "Nice" and the
        // heading "Comments (2)".
        SERVER.serve("GET /cmt/comments/objects/MICROBLOG/m2", 200,
                "{\"count\":2,\"items\":[{\"id\":\"c1\",\"content\":\"Nice\"},{\"id\":\"c2\",\"content\":\"Agreed\"}]}");
        SERVER.serve("POST /cmt/comments", 200, "{\"id\":\"c3\",\"content\":\"Me too\"}");
        SERVER.serve("POST /v0.1/microblogs", 200, "{\"id\":\"m9\"}");
    }

    /** The application starts before this class sets the addresses: the component hands them on again. */
    @Before
    public void pointTheServicesHere() {
        // Passes the registrar its own static configs, so the addresses are applied again to the
        // application Robolectric builds for this test.
        MicroblogConfigRegistrar.register(RuntimeEnvironment.getApplication(),
                MicroblogConfigRegistrar.sMicroblogConfig, MicroblogConfigRegistrar.sCmtIrtConfig);
    }

    /**
     * Starts the page from a throwaway, fully set-up Activity, drains the main looper so any work
     * the router posted runs, then returns the next activity start the application recorded, or
     * null if there was none.
     */
    private static Intent go(String page) {
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), CMP + page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails the test if the router picked a different activity, then builds the activity through
     * create, start and resume with that intent; a null intent throws on getComponent.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Each call consumes one recorded start from that activity's shadow, so a second call returns
     * the start after it.
     */
    private static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void squareListShowsTheTimelineAndARowOpensItsDetail() throws Exception {
        final Activity square = ShowScreen.open(CMP + "weiboSquareList");
        assertTrue(square instanceof MicroblogMainActivity);
        // The list fills only after the timeline request is answered, so the test polls for the
        // row's text before asserting on the whole page.
        TestPages.until(() -> TestPages.texts(square).contains("Hello square"));
        String texts = TestPages.texts(square);
        assertTrue(texts, texts.contains("Hello square") && texts.contains("Ann") && texts.contains("3 comments"));

        ListView list = (ListView) square.findViewById(android.R.id.list);
        // Clicking position 0 of the platform list must start the detail page with the clicked
        // microblog serialized under "topicinfo".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(square);
        assertEquals(MicroblogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", ((MicroblogInfoExt) detail.getSerializableExtra("topicinfo")).getId());
    }

    @Test
    public void detailShowsTheMicroblogWithItsComments() throws Exception {
        // The query parameter id reaches the detail page as the string extra "tweet_id".
        Intent intent = go("weiboDetailPage?id=m2");
        assertEquals("m2", intent.getStringExtra("tweet_id"));
        final Activity detail = open(MicroblogDetailActivity.class, intent);
        TestPages.until(() -> TestPages.texts(detail).contains("Agreed"));
        String texts = TestPages.texts(detail);
        assertTrue(texts, texts.contains("Detail text") && texts.contains("Nice") && texts.contains("Comments (2)"));
    }

    @Test
    public void commentIsSentOnTheMicroblogAndTheDetailReloads() throws Exception {
        final Activity detail = open(MicroblogDetailActivity.class, go("weiboDetailPage?id=m2"));
        TestPages.until(() -> TestPages.texts(detail).contains("Agreed"));
        // Baseline taken after the first comment load, so the final check can require exactly one
        // more load.
        int loads = SERVER.count("GET /cmt/comments/objects/MICROBLOG/m2");
        detail.findViewById(R.id.weibo_page_action).performClick();
        // The editor intent is kept because the result must later be delivered against this same
        // intent.
        Intent editor = nextStarted(detail);
        final Activity comment = open(MicroblogCommentActivity.class, editor);
        ((EditText) comment.findViewById(R.id.weibo_editor_content)).setText("Me too");
        comment.findViewById(R.id.weibo_editor_send).performClick();
        // Sending posts the comment and then finishes the editor; the test polls until it does.
        TestPages.until(comment::isFinishing);
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The pattern "POST /cmt/comments {" matches the request line followed by its JSON body;
        // exactly one such post, naming object m2, is expected.
        assertTrue(SERVER.requests().toString(), SERVER.count("POST /cmt/comments {") == 1
                && SERVER.requests().toString().contains("\"object_id\":\"m2\""));

        // Returning RESULT_OK from the editor must make the detail page fetch its comments again,
        // giving loads + 1.
        shadowOf(detail).receiveResult(editor, Activity.RESULT_OK, null);
        TestPages.until(() -> SERVER.count("GET /cmt/comments/objects/MICROBLOG/m2") > loads);
        assertEquals(loads + 1, SERVER.count("GET /cmt/comments/objects/MICROBLOG/m2"));
    }

    @Test
    public void composeSendsThePost() throws Exception {
        // The URL-encoded "Hi%20there" must arrive decoded in the editor.
        Activity compose = open(MicroblogComposeActivity.class, go("weiboCompose?content=Hi%20there"));
        assertEquals("Hi there", ((EditText) compose.findViewById(R.id.weibo_editor_content)).getText().toString());
        // a picked photo is uploaded through the content service and posted with its dentry id
        File photo = File.createTempFile("photo", ".jpg");
        // Three bytes are enough for the upload to have a body to send.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Stubs added mid-test: an image session, then an upload answering dentry id d-1, which
        // the post body must carry as "image".
        SERVER.serve("GET /v0.1/images/session", 200, "{\"session\":\"s-1\",\"path\":\"/microblog\"}");
        SERVER.serve("POST /cs/upload", 200, "{\"dentry_id\":\"d-1\"}");
        compose.findViewById(R.id.weibo_editor_photos).performClick();
        Intent picker = shadowOf(compose).getNextStartedActivity();
        // Stands in for the photo picker returning one path under EXTRA_PHOTOS.
        shadowOf(compose).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MicroblogPhotoPickerActivity.EXTRA_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        compose.findViewById(R.id.weibo_editor_send).performClick();
        // Send finishes the compose page at once; the post itself is handed to PostTweetService as
        // a started service.
        assertTrue(compose.isFinishing());
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PostTweetService.class.getName(), post.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the recorded intent is fed to a
        // built PostTweetService by hand.
        Robolectric.buildIntentService(PostTweetService.class, post).create().startCommand(0, 1);
        TestPages.until(() -> SERVER.count("POST /v0.1/microblogs") > 0);
        assertTrue(SERVER.requests().toString(), SERVER.count("POST /v0.1/microblogs") == 1
                && SERVER.requests().toString().contains("\"content\":\"Hi there\"")
                && SERVER.requests().toString().contains("\"image\":\"d-1\""));
    }

    /**
     * A separate server keeps this test's request count apart from the shared one. The handler
     * answers 503 to the first post whose body names circle c2 and 200 to all others, since
     * getAndSet flips dropped on that first failure. Expected trace: the first run posts c1, c2
     * and c3 (three requests, c2 failing); after the connectivity event only c2 is posted again,
     * for four requests in all.
     */
    @Test
    public void aPostThatFailsGoesToTheScopesItMissedWhenTheConnectionReturns() throws Exception {
        // a server of its own, whose post to the second circle fails once, as on a dropped connection
        LocalServer server = new LocalServer();
        AtomicBoolean dropped = new AtomicBoolean();
        server.serve("POST /v0.1/microblogs", request -> request.contains("\"scope_id\":\"c2\"") && !dropped.getAndSet(true)
                ? new String[]{"503", "{\"code\":\"UNAVAILABLE\"}"} : new String[]{"200", "{\"id\":\"m9\"}"});
        // Rebinds the microblog base URL to the private server, with no trailing slash.
        ClientResource.bindGlobalArgument("MicroblogUrl", server.url() + "/v0.1");
        PostParam param = new PostParam();
        param.setContent("To three circles");
        ArrayList<MicroblogScope> scopes = new ArrayList<>();
        for (String id : new String[]{"c1", "c2", "c3"}) {
            MicroblogScope scope = new MicroblogScope();
            scope.scopeType = "group";
            scope.scopeId = id;
            scopes.add(scope);
        }
        Application app = RuntimeEnvironment.getApplication();
        WeiboActivityUtils.startPostTweetService(app, param, scopes);
        PostTweetService first = Robolectric.buildIntentService(PostTweetService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Waits until the service stops itself, i.e. has finished all three scopes.
        TestPages.waitFor("the first post done", () -> shadowOf(first).isStoppedBySelf());

        // the connection returns: the post goes to the circles that it missed
        MapScriptable online = new MapScriptable();
        online.put("key_is_network_connection", true);
        // Fires the platform connectivity-change event synchronously, marked as connected.
        AppFactory.instance().triggerEventSync(app, "android.net.conn.CONNECTIVITY_CHANGE", online);
        Intent[] again = new Intent[1];
        // The assignment inside the condition stores the first non-null start and keeps it on
        // later polls.
        TestPages.waitFor("the post sent again", () -> again[0] != null || (again[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildIntentService(PostTweetService.class, again[0]).create().startCommand(0, 1);
        TestPages.waitFor("the post to the third circle", () -> server.count("POST /v0.1/microblogs") == 4);
        String requests = server.requests().toString();
        // A split with limit -1 yields occurrences + 1 pieces: c1 and c3 must appear once (2
        // pieces), c2 twice (3 pieces).
        assertTrue(requests, requests.split("\"scope_id\":\"c1\"", -1).length == 2
                && requests.split("\"scope_id\":\"c2\"", -1).length == 3
                && requests.split("\"scope_id\":\"c3\"", -1).length == 2);
    }

    /**
     * Whitespace-only content must be refused: the compose page stays open, no service starts and
     * the weibo_content_empty toast shows.
     */
    @Test
    public void anEmptyPostIsRefused() {
        Activity compose = open(MicroblogComposeActivity.class, go("weiboCompose"));
        ((EditText) compose.findViewById(R.id.weibo_editor_content)).setText("   ");
        compose.findViewById(R.id.weibo_editor_send).performClick();
        assertFalse(compose.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(compose.getString(R.string.weibo_content_empty), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 250 times with 20 ms sleeps (about 5 s), idling the main looper each round; a
     * null answer means no handler is registered yet.
     */
    @Test
    public void eventsAnswerAfterAsyncInit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable[] count = null;
        // the events are registered in afterInitByAsyn, which runs on the task executor
        for (int i = 0; i < 250 && count == null; i++) {
            ShadowLooper.idleMainLooper();
            count = AppFactory.instance().triggerEventSync(app, "weibo_event_get_mic_view_type_count", new MapScriptable());
            if (count == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("event never registered", count);
        // The first answer must report 11 as the microblog view-type count.
        assertEquals(11, count[0].get("weibo_key_mic_view_type_count"));
        MapScriptable[] max = AppFactory.instance().triggerEventSync(app, "microblog_get_max_data", new MapScriptable());
        assertEquals("", max[0].get("max_data"));
    }

    /**
     * The cache-info event is answered by every registered handler; the test finds the array
     * naming this component's cache directory and requires it to have exactly one entry.
     */
    @Test
    public void cacheInfoNamesTheImageCacheOnce() throws Exception {
        String dir = UserSession.getCacheDir().toString();
        JSONArray[] weibo = new JSONArray[1];
        TestPages.waitFor("weibo's cache info", () -> {
            MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                    "event_appsetting_get_cache_info", new MapScriptable());
            // A null answer array is treated as no answers.
            for (MapScriptable answer : answers == null ? new MapScriptable[0] : answers) {
                Object cache = answer == null ? null : answer.get("cache_info");
                // The JSON text may escape slashes as "\/", so they are unescaped before looking
                // for the quoted directory path.
                if (cache instanceof JSONArray && cache.toString().replace("\\/", "/").contains("\"" + dir + "\"")) {
                    weibo[0] = (JSONArray) cache;
                }
            }
            return weibo[0] != null;
        });
        assertEquals(weibo[0].toString(), 1, weibo[0].length());
    }
}
