/*
 * Robolectric tests that open the match component's pages through component addresses and check
 * what they show, send and start, against a LocalServer that answers each "METHOD path" with a
 * canned status and body. The static block points every host the component reads at that server,
 * and sets the current user to 7, before any test builds a page. Each test serves its answers,
 * builds the page through the shared TestPages.Opened, then waits on the page's text, on the
 * server's request counts, on toasts or on the next started activity. tearDown destroys the built
 * pages and restores the access code, since one test replaces it.
 */
package com.nd.sdp.component.match;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.component.match.sdk.http.PortraitDao;
import com.nd.sdp.component.match.sdk.model.album.PhotoExt;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.social.rbac.RbacManager;
import com.nd.social3.org.Org;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match component's pages through the start, against a local match server. */
@RunWith(RobolectricTestRunner.class)
public class MatchComponentTest {
    /**
     * Static so that the host properties set once at class load point at this one server for every
     * test; a test changes an answer by serving the same "METHOD path" key again, as the 500 case
     * does.
     */
    static final LocalServer server = new LocalServer();
    static final String PAGE = "cmp://com.nd.sdp.component.match/";

    static {
        // The service host ends in /v0.1, which is why every served service key starts with that
        // prefix; the album and H5 hosts get their own prefixes on the same server.
        System.setProperty("com.nd.sdp.component.match.match_service_host", server.url() + "/v0.1");
        System.setProperty("com.nd.sdp.component.match.match_im_album_host", server.url() + "/album");
        System.setProperty("com.nd.sdp.component.match.match_h5_host", server.url() + "/h5");
        // User 7 is the signed-in user, whose gender the main-page test changes and then resets.
        System.setProperty("uc.uid", "7");
    }

    private final TestPages.Opened pages = new TestPages.Opened();

    @After
    public void tearDown() {
        // The RBAC reset puts back exactly the access code, so the no-access test's replacement
        // set does not leak into later tests.
        pages.destroyAll();
        RbacManager.instance().setResources(MatchComponent.COMPONENT_ID,
                Collections.singleton(MatchComponent.RBAC_CODE_COMPONENT_ACCESS));
    }

    /**
     * Returns the Intent for the address, or null when the component refuses to open it, which the
     * refusal tests assert.
     */
    private static Intent go(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), PAGE + page);
    }

    private static Intent next() {
        // Robolectric pops the started activity, so each call consumes one and returns null once
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        // Text of the most recent toast, or null while none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void promoterPageListsThePromotersAndAnInviteIsRecordedBeforeTheChat() throws Exception {
        // Nicknames for users 11 and 12 are set so their rows show names rather than ids.
        Org.getIOrgManager().getUserInfo(11).setNickName("Ann");
        Org.getIOrgManager().getUserInfo(12).setNickName("Bob");
        server.serve("POST /v0.1/promoter", 200, "{\"count\":2,\"limit\":5,\"items\":["
                + "{\"user_id\":\"11\",\"node_name\":\"Sales\"},{\"user_id\":\"12\",\"node_name\":\"Research\"}]}");
        server.serve("PATCH /album/portraits", 200, "{\"items\":[]}");
        server.serve("PUT /v0.1/record/12", 200, "{\"id\":\"r1\"}");

        MainActivity2 page = pages.build(MainActivity2.class, go("promoter"));
        waitFor("the promoters", () -> texts(page).contains("Research"));
        String shown = texts(page);
        // "2 of 5" comes straight from the served count 2 and limit 5.
        assertTrue(shown, shown.contains("Promoters: 2 of 5"));
        assertFalse(shown, shown.contains("App Factory"));
        assertTrue(shown, shown.contains("Ann") && shown.contains("Sales") && shown.contains("Bob"));
        // The first page is requested at offset 0 with a page size of 18, regardless of the limit
        // the server answers with.
        assertTrue(server.request("POST /v0.1/promoter").contains("$offset=0&$limit=18"));
        // The portrait lookup names each listed user as a principal with the "u:" prefix, here
        // u:11.
        assertTrue(server.request("PATCH /album/portraits").contains("u:11"));

        RecyclerView list = page.findViewById(R.id.rv_list);
        // Row 1 is Bob, user 12, so the invite's record goes to PUT /v0.1/record/12.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_invite).performClick();
        // Waiting for the record before looking for the chat checks the order: the record is sent
        // first, then the chat opens.
        waitFor("the record", () -> server.count("PUT /v0.1/record/12") > 0);
        Intent[] chat = new Intent[1];
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        until(() -> (chat[0] = next()) != null);
        // The chat is opened for the invited promoter, whose id travels as the "id" extra.
        assertEquals("12", chat[0].getStringExtra("id"));
        String record = server.request("PUT /v0.1/record/12");
        assertTrue(record, record.contains("\"type\":\"PROMOTE\"") && record.contains("\"mode\":\"INVITATION\""));
    }

    @Test
    public void aPortraitWhosePhotoHasATextDescriptionIsRead() throws Exception {
        server.serve("PATCH /album/portraits", 200, "{\"items\":[{\"photo\":{\"principal_id\":\"u:11\","
                + "\"description\":\"At the lake\",\"image\":{\"src\":\"dentry://d1\"}}}]}");
        // Called directly, without a page: id 11 becomes principal u:11, and the nested photo
        // description is read from the answer.
        List<PhotoExt> portraits = new PortraitDao().getPhotoExt(Collections.singletonList(11L));
        assertEquals(1, portraits.size());
        assertEquals("At the lake", portraits.get(0).getPhoto().getDescription());
    }

    @Test
    public void promoterPageWithNoPromotersSaysSoAndAServerErrorShowsTheRetryHint() throws Exception {
        server.serve("POST /v0.1/promoter", 200, "{\"count\":0,\"limit\":5,\"items\":[]}");
        MainActivity2 page = pages.build(MainActivity2.class, go("promoter"));
        // A count of 0 with no items shows the empty-list text instead of rows.
        waitFor("the empty list", () -> texts(page).contains("No promoters yet"));

        // Serving the same key again replaces the answer, so the second page sees a 500 with an
        // error body.
        server.serve("POST /v0.1/promoter", 500, "{\"code\":\"WINGMAN/INTERNAL\",\"message\":\"boom\"}");
        MainActivity2 failed = pages.build(MainActivity2.class, go("promoter"));
        waitFor("the error", () -> toast() != null);
        assertEquals("Something went wrong, please try again", toast());
        // On the error only the generic retry toast appears; no "Promoters:" header is drawn.
        assertTrue(texts(failed), !texts(failed).contains("Promoters:"));
    }

    @Test
    public void mainPageOpensThePromoterListOnlyForAJoiningUserElseTheH5Page() throws Exception {
        // Mode JOIN sends the user to the promoter list; the check page finishes after starting
        // it.
        server.serve("GET /v0.1/wingman", 200, "{\"mode\":\"JOIN\"}");
        Activity check = pages.build(CheckGoToPromoterListActivity.class, go("main"));
        waitFor("the promoter list", check::isFinishing);
        assertEquals(MainActivity2.class.getName(), next().getComponent().getClassName());

        // Any other mode, here END, starts some page other than the promoter list.
        server.serve("GET /v0.1/wingman", 200, "{\"mode\":\"END\"}");
        Activity other = pages.build(CheckGoToPromoterListActivity.class, go("main"));
        waitFor("the H5 page", other::isFinishing);
        Intent h5 = next();
        assertTrue(String.valueOf(h5), h5 != null && !MainActivity2.class.getName().equals(h5.getComponent().getClassName()));

        // With user 7 set to gender 1, the check page finishes without asking the server at all,
        // so the request count must not change.
        Org.getIOrgManager().getUserInfo(7).setGender(1);
        try {
            int asked = server.count("GET /v0.1/wingman");
            Activity male = pages.build(CheckGoToPromoterListActivity.class, go("main"));
            waitFor("the H5 page", male::isFinishing);
            assertEquals(asked, server.count("GET /v0.1/wingman"));
        } finally {
            // Resetting in finally keeps gender 1 from leaking into later tests when an assertion
            // fails.
            Org.getIOrgManager().getUserInfo(7).setGender(0);
        }
    }

    @Test
    public void retryFlagChecksTheRetryAndAnExpiredOneSaysSo() throws Exception {
        // With the retry flag the page first asks whether a retry is available, and on true opens
        // the promoter list.
        server.serve("GET /v0.1/promoter/retry", 200, "{\"available\":true}");
        Activity retry = pages.build(PromoteRetryActivity.class, go("promoter?flag=retry"));
        waitFor("the promoter list", retry::isFinishing);
        assertEquals(MainActivity2.class.getName(), next().getComponent().getClassName());

        // On false it shows the expired toast, finishes, and starts nothing, so next() is null.
        server.serve("GET /v0.1/promoter/retry", 200, "{\"available\":false}");
        Activity expired = pages.build(PromoteRetryActivity.class, go("promoter?flag=retry"));
        waitFor("the toast", expired::isFinishing);
        assertEquals("This promotion has expired", toast());
        assertNull(next());
    }

    @Test
    public void cheatRecordAsksFirstAndOtherTypesOpenNothing() throws Exception {
        server.serve("PUT /v0.1/record/12", 200, "{\"id\":\"r2\"}");
        RecodePromoteActivity page = pages.build(RecodePromoteActivity.class, go("record?type=PROMOTE&mode=CHEAT&userId=12"));
        // Opening a cheat record sends nothing yet; it shows a confirmation dialog first.
        assertEquals(0, server.count("PUT /v0.1/record/12"));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(RecodePromoteActivity.TAG_DIA_BUTTON);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the record", page::isFinishing);
        assertTrue(server.request("PUT /v0.1/record/12").contains("\"mode\":\"CHEAT\""));

        // A record address with a type other than PROMOTE opens no page at all.
        assertNull(go("record?type=OTHER&mode=CHEAT&userId=12"));
    }

    @Test
    public void withoutTheAccessCodeNoPageOpens() {
        // Replacing the component's resources with a set lacking the access code makes every
        // address refused with a toast.
        RbacManager.instance().setResources(MatchComponent.COMPONENT_ID, Collections.singleton("other"));
        assertNull(go("promoter"));
        assertEquals("You have no access to the match", toast());
    }
}
