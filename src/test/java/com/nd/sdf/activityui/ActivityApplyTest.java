/*
 * Drives the activity part's apply flow the way a user would, against one LocalServer whose
 * answers each test overrides before it opens a page. A test opens the detail page through
 * ShowScreen, clicks the apply button, feeds the form's web prompt directly, taps dialog buttons,
 * and checks what the server was sent. Background work is awaited with waitFor, which polls
 * request counts, toasts or view state. A count taken before an action lets a later increase prove
 * that the action caused the request. The last test builds JsHost so that the area limit module's
 * result can be passed between Robolectric-built activities by hand.
 */
package com.nd.sdf.activityui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdf.activityui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.country_list.CountryListActivity;
import com.nd.sdf.activityui.for_rn.ApplyAreaLimitModule;
import com.nd.sdf.activityui.utils.ActivityDetailUtil;
import com.nd.sdf.activityui.view.ActivityDetailView;
import com.nd.smartcan.appfactory.NativeAnswers;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity part's apply flow, opened as the program opens it, against a local activity
 * service: the application form, the apply limits, signing in and out, and the area limit choice
 * with its country list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyTest {
    /**
     * Every detail test opens this address, and its actId a1 matches the activity_id built by
     * detail() and the a1 paths served below.
     */
    private static final String DETAIL_PAGE = "cmp://com.nd.social.activity/actDetail?actId=a1";
    private static final String FORM = "<form><input name=\"name\"><input name=\"phone\"></form>"
            + "<script src=\"@submit.js\"></script>";
    /**
     * This error body follows the server's code/message form, and its message is the text the
     * refused sign-in toast must show.
     */
    private static final String SIGN_REFUSED = "{\"code\":\"ACT/SIGN\",\"message\":\"Signing is not open\"}";
    /**
     * The server is static, so every test and every page shares one address, which matches the
     * note on the setup method.
     */
    private static final LocalServer server = new LocalServer();

    /** The part keeps the address it first reads: one server, its answers set again for each test. */
    @Before
    public void signInAndPointAtTheServer() {
        // This answer is set before the specific routes, so any request without its own answer
        // still gets an empty JSON object.
        server.serve("*", 200, "{}");
        server.serve("POST /activities/a1/applies", 200, "{\"status\":1}");
        // The sign route is set through serveSigned so a test that overrides it with a refusal can
        // restore it the same way.
        serveSigned();
        // These nations feed the last test, where picking the second row (Sylvania, area 2) makes
        // the area page fetch the tree below.
        server.serve("GET /areas/nations", 200, "{\"items\":[{\"area_id\":1,\"area_name\":\"Freedonia\"},{\"area_id\":2,\"area_name\":\"Sylvania\"}]}");
        // Sylvania's tree has four nodes in all (Sylvania, North, Harbour, South), which is why
        // the last test waits for four area rows.
        server.serve("GET /areas/2/tree", 200, "{\"area_id\":2,\"area_name\":\"Sylvania\",\"level\":0,\"children\":["
                + "{\"area_id\":21,\"area_name\":\"North\",\"level\":1,\"children\":"
                + "[{\"area_id\":211,\"area_name\":\"Harbour\",\"level\":2}]},"
                + "{\"area_id\":22,\"area_name\":\"South\",\"level\":1}]}");
        // This lookup resolves the apply_areas id 350100 to the name that the location limit tip
        // must show.
        server.serve("GET /areas", 200, "{\"items\":[{\"area_id\":350100,\"area_name\":\"Harbour City\"}]}");
        // The address is set after the routes, so the first request a page sends already finds its
        // answers.
        System.setProperty("com.nd.social.activity.activity_url", server.url() + "/");
        // Uid 42 is the user who applies, and it shows up as "uid":42 in application bodies and in
        // the DELETE path for cancelling.
        System.setProperty("uc.uid", "42");
    }

    /**
     * The lambda reads the clock on each request, so every sign answer carries a fresh created_at
     * rather than one fixed at setup.
     */
    private static void serveSigned() {
        server.serve("POST /signs", request ->
                new String[]{"200", "{\"created_at\":" + System.currentTimeMillis() + ",\"warning_type\":0}"});
    }

    /** An activity whose application window is open now, with the given fields added. */
    private static String detail(String fields) {
        // For example, if now is T, the window runs from T minus 86400000 ms (one day) to T plus
        // one day, so applying is open while the test runs.
        long now = System.currentTimeMillis();
        // The fields go in just before the closing brace after a comma, so callers must pass
        // comma-separated JSON members with no trailing comma.
        return "{\"activity_id\":\"a1\",\"name\":\"Spring Hike\",\"apply_begin_date\":" + (now - 86400000L)
                + ",\"apply_end_date\":" + (now + 86400000L) + "," + fields + "}";
    }

    /**
     * Opens the detail page and blocks until the apply button is enabled and shows the given
     * string resource. The page loads its detail in the background, and clicking earlier would act
     * on the wrong state.
     */
    private static FragmentActivity openDetailUntilButton(int text) throws Exception {
        FragmentActivity page = (FragmentActivity) ShowScreen.open(DETAIL_PAGE);
        Button button = (Button) page.findViewById(R.id.btn_act_activity_detail_apply);
        String label = page.getString(text);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        waitFor("the button " + label, () -> button.isEnabled() && label.contentEquals(button.getText()));
        return page;
    }

    private static void click(FragmentActivity page) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails the test here.
        assertTrue(page.findViewById(R.id.btn_act_activity_detail_apply).performClick());
    }

    private static String dialogTexts(DialogFragment dialog) {
        // The dialog fragment must already be showing, since its dialog and window are read at
        // once.
        return texts(dialog.getDialog().getWindow().getDecorView());
    }

    /** What the form's submit.js does on submit: prompt("doSubmitApplyFrame", fields). */
    private static void submit(ActApplyFormActivity form, String fields) {
        // The form page's own WebChromeClient is called as the page's script would call it, with
        // the message naming the action and the fields as the prompt's default value.
        WebView web = (WebView) form.findViewById(R.id.wb_content);
        // The assertion requires that the client consumed the prompt, and the JsPromptResult's
        // receiver ignores whatever answer it is given.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, null, "doSubmitApplyFrame", fields,
                new JsPromptResult(result -> { })));
    }

    @Test
    public void theApplicationFormIsPostedToTheServerAndTheResultReturns() throws Exception {
        // show_apply_form with apply_form_html makes the apply button open the form page rather
        // than post at once.
        server.serve("GET /activities/a1", 200, detail("\"allow_apply\":1,\"show_apply_form\":1,\"apply_form_html\":\""
                + URLEncoder.encode(FORM, "UTF-8") + "\""));
        FragmentActivity page = openDetailUntilButton(R.string.act_str_activity_button_apply);
        click(page);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The form is started for a result, with the request code the detail page uses for it.
        assertEquals(998, started.requestCode);
        assertEquals(ActApplyFormActivity.class.getName(), started.intent.getComponent().getClassName());

        ActApplyFormActivity form = Robolectric.buildActivity(ActApplyFormActivity.class, started.intent).setup().get();
        // The page's HTML is read back from the last loadDataWithBaseURL call, so it has to be
        // decoded from the URL-encoded form it arrived in.
        String html = shadowOf((WebView) form.findViewById(R.id.wb_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<form><input name=\"name\">")
                && html.contains("file:///android_asset/webapp_activity/js/submit.js"));
        // The detail loads are counted before submitting, so the wait at the end proves that a new
        // load followed the successful application.
        int loads = server.count("GET /activities/a1 ");
        submit(form, "{\"name\":\"Ann\",\"phone\":\"555\"}");
        waitFor("the form to close", form::isFinishing);
        // The form closes with RESULT_OK, which is what sends the detail page into its reload.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String post = server.request("POST /activities/a1/applies");
        // The posted body carries the activity id, the uid from the system property, and the
        // submitted fields under apply_form_info.
        assertTrue(post, post.contains("\"activity_id\":\"a1\"") && post.contains("\"uid\":42")
                && post.contains("\"apply_form_info\":{\"name\":\"Ann\",\"phone\":\"555\"}"));
        // the detail page reloads to show the new state
        waitFor("the detail to reload", () -> server.count("GET /activities/a1 ") > loads);
    }

    @Test
    public void aRefusedApplicationShowsItsErrorAndKeepsTheForm() throws Exception {
        // A 403 answer with a message replaces the accepting answer that setup gave the apply
        // route.
        server.serve("POST /activities/a1/applies", 403, "{\"code\":\"ACT/CLOSED\",\"message\":\"Applications are closed\"}");
        // A bare Activity starts the form through ActivityDetailUtil directly, skipping the detail
        // page, and the started intent is then replayed into a real form.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailUtil.goToApplyIntent(from, URLEncoder.encode(FORM, "UTF-8"), "a1", 1);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        ActApplyFormActivity form = Robolectric.buildActivity(ActApplyFormActivity.class, intent).setup().get();
        submit(form, "{\"name\":\"Ann\"}");
        waitFor("the error", () -> "Applications are closed".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the form stays open, so the user can correct the fields and submit
        // again.
        assertFalse(form.isFinishing());
    }

    @Test
    public void signingInAndOutReachesTheServerAndARefusalShowsItsMessage() throws Exception {
        // With apply_status 2 and signing enabled, the button shows the sign-in label instead of
        // the apply label.
        server.serve("GET /activities/a1", 200, detail("\"status\":1,\"apply_status\":2,\"enable_sign\":1,\"show_sign_in\":1,\"show_sign_out\":1"));
        FragmentActivity page = openDetailUntilButton(R.string.act_str_activity_button_apply_sign_in);
        // The refusal is set only after the page has opened, so that only the click meets it.
        server.serve("POST /signs", 403, SIGN_REFUSED);
        click(page);
        waitFor("the refusal", () -> "Signing is not open".equals(ShadowToast.getTextOfLatestToast()));
        serveSigned();
        // and the sign-in can be tried again
        click(page);
        waitFor("the sign-in dialog", () -> page.getSupportFragmentManager().findFragmentByTag("signInSuccessDialog") != null);
        // The sign body carries sign_type 1 for signing in, against sign_type 2 for signing out in
        // the second half.
        assertTrue(server.request("POST /signs"), server.request("POST /signs").contains("\"sign_type\":1,\"activity_id\":\"a1\""));
        String shown = dialogTexts((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("signInSuccessDialog"));
        assertTrue(shown, shown.contains(page.getString(R.string.act_str_signin_success)));

        // A sign_in_at of one hour ago (3600000 ms before now) turns the button into sign-out on a
        // freshly opened page.
        server.serve("GET /activities/a1", 200, detail("\"status\":1,\"apply_status\":2,\"enable_sign\":1,\"show_sign_in\":1,\"show_sign_out\":1,"
                + "\"sign_in_at\":" + (System.currentTimeMillis() - 3600000L)));
        FragmentActivity signedIn = openDetailUntilButton(R.string.act_str_activity_button_apply_sign_out);
        click(signedIn);
        waitFor("the sign-out dialog", () -> signedIn.getSupportFragmentManager().findFragmentByTag("signOutSuccessDialog") != null);
        assertTrue(server.request("POST /signs"), server.request("POST /signs").contains("\"sign_type\":2,\"activity_id\":\"a1\""));
    }

    @Test
    public void eachDetailPageActsOnItsOwnButton() throws Exception {
        // The first page opens while the detail answer still allows applying, so its button
        // becomes the apply button.
        server.serve("GET /activities/a1", 200, detail("\"allow_apply\":1"));
        FragmentActivity applying = openDetailUntilButton(R.string.act_str_activity_button_apply);
        // The detail answer is swapped before the second page opens, so the two live pages hold
        // different buttons.
        server.serve("GET /activities/a1", 200, detail("\"status\":1,\"apply_status\":2,\"enable_sign\":1,\"show_sign_in\":1,\"show_sign_out\":1"));
        openDetailUntilButton(R.string.act_str_activity_button_apply_sign_in);
        int applies = server.count("POST /activities/a1/applies");
        int signs = server.count("POST /signs");
        // Clicking the first page must post an application while the sign count stays the same,
        // which shows that the pages don't share one button handler.
        click(applying);
        waitFor("the application", () -> server.count("POST /activities/a1/applies") > applies);
        assertEquals(signs, server.count("POST /signs"));
    }

    @Test
    public void anOrgLimitTheUserIsOutsideOfBlocksApplying() throws Exception {
        // User 42 belongs to node 7 (Design), and node 9 (Finance) belongs to user 77 only, so
        // apply_nodes [9] leaves user 42 outside the limit.
        Org.getIOrgManager().getUserInfo(42).getNodeItems().add(new NodeItem(7, "Design"));
        Org.getIOrgManager().getUserInfo(77).getNodeItems().add(new NodeItem(9, "Finance"));
        server.serve("GET /activities/a1", 200, detail("\"allow_apply\":1,\"apply_nodes\":[9]"));
        FragmentActivity page = openDetailUntilButton(R.string.act_str_activity_button_apply);
        click(page);
        // Idling the main looper runs the pending fragment transaction, so the tips dialog can be
        // found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment limit = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ActivityDetailView.TAG_APPLY_LIMIT_TIPS_DIALOG);
        assertNotNull(limit);
        // The tip names Finance, the name of node 9 from the limit, and not the user's own node.
        assertTrue(dialogTexts(limit), dialogTexts(limit).contains(page.getString(R.string.act_apply_org_limit_tips, "Finance")));
        int applies = server.count("POST /activities/a1/applies");
        ((AlertDialog) limit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sleep gives any background request time to start before the count is compared, so a
        // late post would still fail the test.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(applies, server.count("POST /activities/a1/applies"));
    }

    @Test
    public void anAreaLimitOnlyWarnsAndTheApplicationCanBeCancelled() throws Exception {
        // An area limit only warns, so accepting the tip still posts the application, unlike the
        // org limit above.
        server.serve("GET /activities/a1", 200, detail("\"allow_apply\":1,\"apply_areas\":[350100]"));
        FragmentActivity page = openDetailUntilButton(R.string.act_str_activity_button_apply);
        // The page looks up the limit's area names while loading, before any click, and the lookup
        // request names 350100.
        assertTrue(server.request("GET /areas?"), server.request("GET /areas?").contains("350100"));
        click(page);
        ShadowLooper.idleMainLooper();
        DialogFragment limit = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ActivityDetailView.TAG_APPLY_LIMIT_TIPS_DIALOG);
        assertNotNull(limit);
        String limitTips = page.getString(R.string.act_apply_location_limit_tips, "Harbour City");
        assertTrue(dialogTexts(limit), dialogTexts(limit).contains(limitTips));
        // The detail answer changes before the apply completes, so the reload that follows shows
        // apply_status 1 and the cancel label.
        server.serve("GET /activities/a1", 200, detail("\"allow_apply\":1,\"apply_status\":1"));
        int applies = server.count("POST /activities/a1/applies");
        ((AlertDialog) limit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the application", () -> server.count("POST /activities/a1/applies") > applies);
        assertTrue(server.request("POST /activities/a1/applies").contains("\"uid\":42"));

        Button button = (Button) page.findViewById(R.id.btn_act_activity_detail_apply);
        String cancel = page.getString(R.string.act_str_activity_button_apply_cancel);
        waitFor("the cancel button", () -> cancel.contentEquals(button.getText()));
        // Cancelling is a DELETE on the application under uid 42.
        int cancels = server.count("DELETE /activities/a1/applies/42");
        click(page);
        waitFor("the cancelling", () -> server.count("DELETE /activities/a1/applies/42") > cancels);
    }

    /** The web page that asks for the area limit, as the JS module sees it. */
    public static class JsHost extends AbsActivity {
        /**
         * Holds the callback the JS module registers, so results that reach this activity can be
         * forwarded to the module.
         */
        private ActivityResultCallback mCallback;

        @Override
        public void setActivityResultCallback(ActivityResultCallback callback) {
            mCallback = callback;
        }

        /**
         * The super call runs first, then the result goes to the stored callback. If no module set
         * one beforehand, mCallback is still null here and the call throws.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            mCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void theAreaLimitChosenInACountrysTreeIsReadBack() throws Exception {
        // The loop keeps the last module whose entry name matches, and stays null when the
        // component registered none.
        IJsModule module = null;
        for (IJsModule m : JsBridgeManager.getInstance().getJsBridge()) {
            if ("applyAreaLimitActivity".equals(m.getEntryName())) {
                module = m;
            }
        }
        assertNotNull("the component registers the area limit module at start", module);
        final JsHost host = Robolectric.buildActivity(JsHost.class).setup().get();
        // NativeAnswers collects whatever the module answers back to the page, which is read once
        // the result returns.
        NativeAnswers context = new NativeAnswers(host, host);
        ((ApplyAreaLimitModule) module).startApplyAreaLimitActivity(context,
                new JSONObject("{\"areaLimit\":{\"1\":[{\"area_id\":21,\"area_name\":\"North\",\"level\":1}]}}"));
        // The module starts the area limit page for a result, and its intent carries the areaLimit
        // given above, with North (area 21) already chosen.
        ShadowActivity.IntentForResult limitStart = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ApplyLocationLimitActivity.class.getName(), limitStart.intent.getComponent().getClassName());
        ApplyLocationLimitActivity limit = Robolectric.buildActivity(ApplyLocationLimitActivity.class, limitStart.intent)
                .setup().get();

        // the page opens on the country list, which shows the nations
        ShadowActivity.IntentForResult countryStart = shadowOf(limit).getNextStartedActivityForResult();
        // The limit page starts the country list as soon as it is set up, and its intent is
        // replayed into a real activity here.
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class, countryStart.intent)
                .setup().get();
        ListView nations = (ListView) countries.findViewById(R.id.listView);
        waitFor("the nations", () -> nations.getAdapter().getCount() == 2);
        assertEquals("Freedonia\nSylvania\n", texts(nations));
        // Row 1 is Sylvania, the second nation, so its area id 2 selects the /areas/2/tree answer.
        assertTrue(shadowOf(nations).performItemClick(1));
        // The country list's result is handed to the limit page by hand, since the two activities
        // are not linked by Robolectric.
        shadowOf(limit).receiveResult(countryStart.intent, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());

        ListView areas = (ListView) limit.findViewById(R.id.act_lv_apply_area);
        waitFor("Sylvania's areas", () -> areas.getAdapter().getCount() == 4);
        // Row 1 is North, checked because the areaLimit passed in already held area 21, while row
        // 3, South, starts unchecked.
        assertTrue("the area chosen before starts checked", areas.isItemChecked(1));
        assertFalse(areas.isItemChecked(3));
        assertTrue(shadowOf(areas).performItemClick(3));
        // Confirming finishes the limit page with RESULT_OK and leaves the chosen rows as the
        // result.
        assertTrue(limit.findViewById(R.id.act_btn_apply_area_sure).performClick());
        assertEquals(Activity.RESULT_OK, shadowOf(limit).getResultCode());

        // Null data is passed, and the host forwards the result through the stored callback to the
        // module, which answers the page exactly once.
        shadowOf(host).receiveResult(limitStart.intent, shadowOf(limit).getResultCode(), null);
        assertEquals(1, context.answers().size());
        String chosen = ((JSONObject) context.answers().get(0)).get("areaLimit").toString();
        // The answer holds North and South under key 1, and neither the unchecked root Sylvania
        // nor Harbour.
        assertTrue(chosen, chosen.startsWith("{\"1\":[") && chosen.contains("North") && chosen.contains("South")
                && !chosen.contains("Sylvania") && !chosen.contains("Harbour"));
    }
}
