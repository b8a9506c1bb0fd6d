/*
 * Exercises the comments and picture pages reached from the activity detail page, under
 * Robolectric. Every test uses one static LocalServer whose routes and host properties are set
 * once in the static initializer. openDetail opens the detail page through ShowScreen and waits
 * until both the comments and the picture area show. openWritePage starts from that page, replies
 * to the first comment row, and builds the write page from the Intent the detail page started.
 * Tests then drive clicks, read started Intents from the shadows and count requests on the server.
 * Because the server is shared, a test that changes a route restores it before it ends.
 */
package com.nd.sdf.activityui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.images.ActActivityImageListActivity;
import com.nd.sdf.activityui.images.ActActivityImagePageActivity;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity's comments and pictures, from the detail page opened through the start, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {
    /**
     * Static and shared by every test in the class, so the host properties are set once, before
     * any page reads them.
     */
    private static final LocalServer server = new LocalServer();
    /**
     * One item holding two pictures, with img-2 second. The test that serves a different image
     * list puts this one back afterwards.
     */
    private static final String IMAGES = "{\"count\":1,\"items\":[{\"activity_id\":\"a1\",\"uid\":\"7\",\"images\":["
            + "{\"image_id\":\"img-1\",\"created_at\":1700000000000},"
            + "{\"image_id\":\"img-2\",\"created_at\":1700000100000}]}]}";

    static {
        // An empty JSON answer for calls the tests don't name; the routes after it carry the data.
        server.serve("*", 200, "{}");
        // show_comment and show_images are both 1 here; openDetail waits for both the comments and
        // the picture area.
        server.serve("GET /activities/a1", 200, "{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"show_comment\":1,\"show_images\":1}");
        // Two comments, the newer op_time first. The detail test looks for both contents and for
        // the count 2.
        server.serve("GET /comments/objects/ACTIVITY/a1", 200, "{\"count\":2,\"items\":["
                + "{\"id\":\"c2\",\"cmt_id\":12,\"uid\":7,\"object_id\":\"a1\",\"content\":\"See you at the gate\",\"op_time\":1700000000000},"
                + "{\"id\":\"c1\",\"cmt_id\":11,\"uid\":8,\"object_id\":\"a1\",\"content\":\"Bring water\",\"op_time\":1690000000000}]}");
        // The answer to a post; the writing test counts these posts and reads the body that was
        // sent.
        server.serve("POST /comments", 200, "{\"id\":\"c3\",\"cmt_id\":13,\"uid\":1,\"object_id\":\"a1\",\"content\":\"posted\"}");
        server.serve("GET /images/activity/a1", 200, IMAGES);
        // The same base serves activity, interaction and cs.host, so every call these pages make
        // lands on the local server.
        String base = server.url() + "/";
        System.setProperty("com.nd.social.activity.activity_url", base);
        System.setProperty("com.nd.social.activity.interaction_url", base);
        System.setProperty("cs.host", base);
    }

    /** The detail page as the program opens it, once its comments and its pictures (loaded apart) are shown. */
    private static Activity openDetail() throws Exception {
        final Activity detail = ShowScreen.open("cmp://com.nd.social.activity/actDetail?actId=a1");
        assertNotNull(detail);
        // The comments and the pictures arrive by separate requests, so both conditions are waited
        // on together.
        until(() -> texts(detail).contains("Bring water") && detail.findViewById(R.id.act_view_layout_activity_image).isShown());
        return detail;
    }

    /** Replies to the first comment: the write page that the detail page starts for result 997. */
    private static ActCommentWriteActivity openWritePage(Activity detail) {
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.act_lv_activity_comment_view);
        // Clicking a comment row opens a dialog of choices; item 0 is the one that starts the
        // write page.
        rows.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Robolectric records the start on the detail page's shadow rather than launching it, so
        // the write page is built from that same Intent.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ActCommentWriteActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(997, started.requestCode);
        assertEquals("a1", started.intent.getStringExtra("activity_id"));
        return Robolectric.buildActivity(ActCommentWriteActivity.class, started.intent).setup().get();
    }

    @Test
    public void commentsLoadAndShowOnTheDetailPage() throws Exception {
        Activity detail = openDetail();
        String texts = texts(detail);
        // Each comment's content ends a text line of its own, hence the trailing newline.
        assertTrue(texts, texts.contains("See you at the gate\n"));
        assertTrue(texts, texts.contains("Bring water\n"));
        // The date from op_time is matched only by a prefix, so the day and time, which shift with
        // the time zone, do not matter.
        assertTrue(texts, texts.contains("2023-11-1"));
        // The comment count 2 from the response, shown as a text on its own.
        assertTrue(texts, texts.contains("\n2\n"));
        String get = server.request("GET /comments/objects/ACTIVITY/a1?");
        // The comments are loaded ten at a time, and the request asks the server for the total
        // count.
        assertTrue(get, get.contains("$limit=10") && get.contains("$count=true"));
    }

    @Test
    public void writingACommentPostsItAndReloadsTheComments() throws Exception {
        Activity detail = openDetail();
        // The number of comment loads so far, so the reload after the result can be counted as
        // exactly one more.
        int gets = server.count("GET /comments/objects/ACTIVITY/a1?");
        final ActCommentWriteActivity write = openWritePage(detail);
        EditText content = (EditText) write.findViewById(R.id.act_et_comment_write);
        String shown = content.getText().toString();
        // The field shows a readable reply prefix. The mention markup stays out of the visible
        // text and appears only in what is posted.
        assertTrue(shown, shown.startsWith("Reply @") && shown.endsWith(": ") && !shown.contains("<m"));
        content.append("Count me in");
        write.findViewById(R.id.act_btn_comment_send).performClick();
        // Waits for the write page to finish before the post is checked.
        until(() -> write.isFinishing());

        String post = server.request("POST /comments ");
        // Exactly one post is allowed, so a double send fails here; the message lists every
        // request.
        assertEquals(server.requests().toString(), 1, server.count("POST /comments "));
        // The body carries the mention as <m uid=...> markup ahead of the typed text, with the
        // activity id as object_id.
        assertTrue(post, post.contains("\"content\":\"Reply <m uid=") && post.contains("</m>: Count me in\"")
                && post.contains("\"object_id\":\"a1\""));
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // the result reaches the detail page, which loads the comments again
        shadowOf(detail).receiveResult(new Intent(detail, ActCommentWriteActivity.class), Activity.RESULT_OK, null);
        // Exactly one more load of the comments. The assert repeats the check because the wait may
        // end at its time limit without it.
        until(() -> server.count("GET /comments/objects/ACTIVITY/a1?") == gets + 1);
        assertEquals(gets + 1, server.count("GET /comments/objects/ACTIVITY/a1?"));
    }

    @Test
    public void anEmptyCommentShowsItsMessageAndSendsNothing() throws Exception {
        ActCommentWriteActivity write = openWritePage(openDetail());
        ((EditText) write.findViewById(R.id.act_et_comment_write)).setText("   ");
        int posts = server.count("POST ");
        write.findViewById(R.id.act_btn_comment_send).performClick();
        // No post is expected. The wait gives a wrongly sent one time to arrive and otherwise ends
        // at its time limit, after which the count must be unchanged.
        until(() -> server.count("POST ") > posts);

        assertEquals(write.getString(R.string.act_str_comment_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(server.requests().toString(), posts, server.count("POST "));
        // The write page must not finish on an empty comment.
        assertFalse(write.isFinishing());
    }

    @Test
    public void theImageListShowsTheActivitysImagesAndOpensThePagerAtTheClickedOne() throws Exception {
        Activity detail = openDetail();
        // Tapping the picture area starts the image list page; Robolectric records the start on
        // the shadow rather than launching it.
        detail.findViewById(R.id.act_view_layout_activity_image).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActActivityImageListActivity.class.getName(), listIntent.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(ActActivityImageListActivity.class, listIntent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.gv_image_list_view).findViewById(android.R.id.list);
        // Waits for the row and for both of its cells to be placed in the flow layout.
        until(() -> rows.getChildCount() > 0
                && ((ViewGroup) rows.getChildAt(0).findViewById(R.id.act_detail_flowLayout)).getChildCount() == 2);
        // The response holds one item, so there is one row, and its flow layout holds that item's
        // two pictures.
        assertEquals(1, rows.getAdapter().getCount());
        ViewGroup cells = (ViewGroup) rows.getChildAt(0).findViewById(R.id.act_detail_flowLayout);
        assertEquals(2, cells.getChildCount());

        // Taps the second picture; the pager must open on index 1 of the two pages.
        cells.getChildAt(1).performClick();
        Intent pageIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ActActivityImagePageActivity.class.getName(), pageIntent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ActActivityImagePageActivity.class, pageIntent).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.act_vp_image_page);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pictures travel in the Intent as a serializable list; index 1 must point at img-2
        // through its dentryId.
        List<?> images = (List<?>) pageIntent.getSerializableExtra("ACT_IMAGEMODLE_OBJLIST");
        String shown = ((ActActivityImageModule) images.get(1)).getFilePath();
        assertTrue(shown, shown.contains("dentryId=img-2"));
    }

    @Test
    public void aPictureWithoutAnImageListAnswersItsTap() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.act_view_layout_activity_image).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        // An item with a single image_id and no images array. It is served after the list Intent
        // is taken but before the list page loads.
        server.serve("GET /images/activity/a1", 200, "{\"count\":1,\"items\":[{\"activity_id\":\"a1\",\"uid\":\"7\",\"image_id\":\"img-9\"}]}");
        // The finally block puts IMAGES back, since the server and its routes are shared with the
        // other tests.
        try {
            final Activity list = Robolectric.buildActivity(ActActivityImageListActivity.class, listIntent).setup().get();
            final ListView rows = (ListView) list.findViewById(R.id.gv_image_list_view).findViewById(android.R.id.list);
            until(() -> rows.getChildCount() > 0);
            ViewGroup cells = (ViewGroup) rows.getChildAt(0).findViewById(R.id.act_detail_flowLayout);
            // The lone picture still gets a single cell.
            assertEquals(1, cells.getChildCount());

            cells.getChildAt(0).performClick();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            // The tap answers with the not-uploaded message rather than opening the pager.
            assertEquals(list.getString(R.string.act_str_imghasnoupload), ShadowToast.getTextOfLatestToast());
        } finally {
            server.serve("GET /images/activity/a1", 200, IMAGES);
        }
    }
}
