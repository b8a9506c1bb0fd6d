/*
 * Runs the study plan player's pages end to end under Robolectric. Each test registers the answers
 * its activity needs on the shared server, then opens the component page for an activity id. The
 * transfer page either hands on to a video, document or custom player page or closes with a toast.
 * The tests then check the shown texts, the player or reader state, the toasts and the requests
 * the server recorded. Every test signs in user 7 first and destroys the pages it built
 * afterwards.
 */
package com.nd.sdp.android.ele;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppBarTransActivity;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppCustomActivity;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppDocumentPlayActivity;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppVideoPlayActivity;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.view.TempEViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study plan player (ele-resources-activity) against a local server standing in for its servers. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanPlayerTest {
    /**
     * One instance serves every test, and the static block below reads its url, so it must exist
     * before that block runs; each test uses activity ids of its own (A1 to A8).
     */
    static final LocalServer server = new LocalServer();
    /**
     * The activity id is appended, e.g. PAGE + "A1" ends in activityId=A1, which load then expects
     * as the intent's activityId extra.
     */
    static final String PAGE = "cmp://com.nd.sdp.component.ele-resources-activity/resplay?activityId=";

    static {
        // All four host properties point at the same server with a trailing slash, so the
        // activity, video, document and session paths registered by the tests all resolve there.
        for (String host : new String[]{"activity_host", "gateway_host", "progress_host", "resplay_host"}) {
            System.setProperty("com.nd.sdp.component.ele-resources-activity." + host, server.url() + "/");
        }
    }

    /**
     * Tracks every page built through it so tearDown can destroy them, including pages left open
     * by a failed assertion.
     */
    private final TestPages.Opened opened = new TestPages.Opened();

    @Before
    public void signIn() {
        // Id 7 matches the users/7 paths that every test serves for the user's session data.
        UCManager.getInstance().setCurrentUser(new User(7));
    }

    @After
    public void tearDown() {
        opened.destroyAll();
        UCManager.getInstance().setCurrentUser(null);
    }

    /** Opens the activity's page through the start and waits for the page that it hands on to (null: none). */
    private Intent load(String activityId) throws Exception {
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), PAGE + activityId);
        // The page's activityId query parameter must arrive as an intent extra before the transfer
        // page is built.
        assertEquals(activityId, intent.getStringExtra("activityId"));
        EleSppBarTransActivity transfer = opened.build(EleSppBarTransActivity.class, intent);
        // The transfer page finishes both after starting a player page and after showing an error,
        // so the assertion holds in either case; the started intent tells the cases apart.
        until(transfer::isFinishing);
        assertTrue("the transfer page stays", transfer.isFinishing());
        // Null when the transfer page started nothing, which the error test expects.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void videoActivityOpensItsPlayerInANewSessionAndADocumentItsPages() throws Exception {
        server.serve("GET /v1/activities/A1", 200, "{\"plugin\":\"video\",\"activity_target_id\":\"V1\"}");
        // One file name and one url, so the lists match in length, unlike V6 in the error test,
        // which the page refuses.
        server.serve("GET /v1/videos/V1/urls", 200, "{\"title\":\"Fire safety\",\"duration\":90,"
                + "\"video_files\":[\"sd\"],\"video_urls\":[\"" + server.url() + "/v/sd.mp4\"]}");
        server.serve("GET /v1/activities/A1/users/7", 200, "{\"extra_data\":{}}");
        server.serve("POST /v1/user_videos", 200, "{\"id\":\"S9\"}");
        EleSppVideoPlayActivity video = opened.build(EleSppVideoPlayActivity.class, load("A1"));
        assertTrue(texts(video), texts(video).contains("Fire safety"));
        VideoPlayer player = (VideoPlayer) video.getSupportFragmentManager().findFragmentByTag("EleSppVideoPlayer");
        // The player gets its video asynchronously, so the checks wait for an active video.
        until(() -> player.getActiveVideo() != null);
        assertEquals(server.url() + "/v/sd.mp4", player.getActiveVideo().getVideoUrl());
        // The server gives the duration in seconds and the player reports milliseconds: 90 * 1000
        // = 90000.
        assertEquals(90000, player.getActiveVideo().getLength());
        // With no session_id in the user's extra_data, the page posts a new session with the video
        // id and the activity as context id; the colon in activity:A1 is url-encoded as %3A.
        assertTrue(server.request("POST /v1/user_videos"),
                server.request("POST /v1/user_videos").contains("video_id=V1&context_id=activity%3AA1"));

        // a document whose user already has a session: no new one
        server.serve("GET /v1/activities/A2", 200, "{\"plugin\":\"document\",\"activity_target_id\":\"D1\"}");
        // A page address is the host joined with a document file, so server.url() + "/" +
        // "d/1.png" gives the uri checked below.
        server.serve("GET /v1/documents/D1", 200, "{\"title\":\"Exit plan\",\"hosts\":[\"" + server.url() + "/\"],"
                + "\"document_files\":[\"d/1.png\",\"d/2.png\"]}");
        // The user's extra_data already holds session S2, so no document session is posted and the
        // count below stays 0.
        server.serve("GET /v1/activities/A2/users/7", 200, "{\"extra_data\":{\"session_id\":\"S2\"}}");
        EleSppDocumentPlayActivity document = opened.build(EleSppDocumentPlayActivity.class, load("A2"));
        DocumentReader reader = (DocumentReader) document.getSupportFragmentManager().findFragmentByTag("EleSppDocumentReader");
        // Page 1 shows once the reader has loaded, so the reader checks wait for it.
        until(() -> texts(document).contains("Page 1"));
        assertTrue(texts(document), texts(document).contains("Exit plan"));
        assertEquals(2, reader.getPageCount());
        assertEquals(server.url() + "/d/1.png", reader.getDocument().getDocUri());
        assertEquals(0, server.count("POST /v1/user_documents"));
    }

    @Test
    public void customActivityAsksForFeedbackAndAttachmentBeforeItCompletes() throws Exception {
        server.serve("GET /v1/activities/A3", 200, "{\"plugin\":\"custom\",\"activity_target_id\":\"C1\","
                + "\"name\":\"Write a summary\",\"description\":\"Sum up the lesson\",\"need_feedback\":true}");
        server.serve("GET /v1/activities/A3/users/7", 200, "{\"extra_data\":{\"session_id\":\"S3\"}}");
        EleSppCustomActivity custom = opened.build(EleSppCustomActivity.class, load("A3"));
        String shown = texts(custom);
        // Name, the Complete button and the description are shown in this order, one text per
        // line.
        assertTrue(shown, shown.contains("Write a summary\nComplete\nSum up the lesson"));
        assertTrue(shown, shown.contains("Upload attachment"));

        custom.findViewById(R.id.tv_complete).performClick();
        // With need_feedback true, an empty feedback is refused before anything else is checked.
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.et_fb)).setText("Exits first");
        // The counter shows the feedback length against the limit: "Exits first" has 11
        // characters, giving 11/120.
        assertTrue(texts(custom), texts(custom).contains("11/120"));
        custom.findViewById(R.id.tv_complete).performClick();
        // With the feedback written, the missing attachment is refused next.
        assertEquals("Please choose an attachment", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt sent any PUT.
        assertEquals(0, server.count("PUT "));
    }

    @Test
    public void customActivityWithoutFeedbackCompletesItsSession() throws Exception {
        // No need_feedback field, so Complete goes straight to the session's progress.
        server.serve("GET /v1/activities/A4", 200, "{\"plugin\":\"custom\",\"activity_target_id\":\"C2\",\"name\":\"Visit\"}");
        server.serve("GET /v1/activities/A4/users/7", 200, "{\"extra_data\":{\"session_id\":\"S4\"}}");
        server.serve("PUT /v1/custom_sessions/S4/progress", 200, "");
        EleSppCustomActivity custom = opened.build(EleSppCustomActivity.class, load("A4"));
        custom.findViewById(R.id.tv_complete).performClick();
        waitFor("completed", () -> "Activity completed".equals(ShadowToast.getTextOfLatestToast()));
        // The completion carries empty feedback and no attachments, and goes to session S4 taken
        // from the user's extra_data.
        assertEquals("PUT /v1/custom_sessions/S4/progress {\"feedback\":\"\",\"attach_infos\":[]}",
                server.request("PUT /v1/custom_sessions/S4/progress"));
    }

    @Test
    public void tappingCompleteTwiceSendsOneCompletion() throws Exception {
        server.serve("GET /v1/activities/A8", 200, "{\"plugin\":\"custom\",\"activity_target_id\":\"C8\",\"name\":\"Visit\"}");
        server.serve("GET /v1/activities/A8/users/7", 200, "{\"extra_data\":{\"session_id\":\"S8\"}}");
        server.serve("PUT /v1/custom_sessions/S8/progress", 200, "");
        EleSppCustomActivity custom = opened.build(EleSppCustomActivity.class, load("A8"));
        custom.findViewById(R.id.tv_complete).performClick();
        // The second tap comes before the first completion has answered.
        custom.findViewById(R.id.tv_complete).performClick();
        waitFor("completed", () -> "Activity completed".equals(ShadowToast.getTextOfLatestToast()));
        // Only gives a second request time to arrive; the test relies on this wait ending without
        // failing, since the assertion after it expects the count to stay at 1.
        until(() -> server.count("PUT /v1/custom_sessions/S8/progress") > 1);
        assertEquals(1, server.count("PUT /v1/custom_sessions/S8/progress"));
    }

    @Test
    public void serverErrorsAndBrokenResourcesCloseThePageWithTheirMessage() throws Exception {
        // A 403 with a message: load gets no started page, and the server's message is shown as it
        // is.
        server.serve("GET /v1/activities/A5", 403, "{\"code\":\"ACTIVITY_CLOSED\",\"message\":\"The activity is closed\"}");
        assertEquals(null, load("A5"));
        assertEquals("The activity is closed", ShadowToast.getTextOfLatestToast());

        // a video whose files and addresses don't match
        server.serve("GET /v1/activities/A6", 200, "{\"plugin\":\"video\",\"activity_target_id\":\"V6\"}");
        // Two file names but only one url; the page treats the mismatch as unplayable.
        server.serve("GET /v1/videos/V6/urls", 200, "{\"title\":\"Broken\",\"video_files\":[\"sd\",\"hd\"],\"video_urls\":[\"u\"]}");
        assertEquals(null, load("A6"));
        assertEquals("This resource can't be played", ShadowToast.getTextOfLatestToast());

        // A plugin the player has no page for gets the generic loading failure message.
        server.serve("GET /v1/activities/A7", 200, "{\"plugin\":\"quiz\",\"activity_target_id\":\"Q7\"}");
        assertEquals(null, load("A7"));
        assertEquals("Loading failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templateRowShowsItsModelAndOpensItsCommand() throws Exception {
        // Row model parsed from JSON; its itemClickCmd is the component page for A1.
        TempAModel model = new Gson().fromJson("{\"title\":\"Fire safety\",\"tags\":[],\"progress\":40,"
                + "\"status\":\"Studying\",\"descBottom\":\"2 hours\",\"actionTitle\":\"Go on\","
                + "\"itemClickCmd\":\"" + PAGE + "A1\"}", TempAModel.class);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = new TempEViewBuilder()
                .buildViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication()), parent);
        parent.addView(holder.itemView);
        ((ITempViewHolder) holder).populateView(model);
        // Texts in view order, each followed by a newline; the empty tags and the progress add no
        // text here.
        assertEquals("Fire safety\n2 hours\nStudying\nGo on\n", texts(holder.itemView));
        // The row does not handle a long click.
        assertFalse(holder.itemView.performLongClick());

        holder.itemView.performClick();
        // Runs what the click posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row opens the same transfer page that load builds, with the id taken from the
        // command's query.
        assertEquals(EleSppBarTransActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("activityId"));
    }
}
