package com.nd.pbl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.pbl.pblcomponent.alert.AlertSettingActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal (pbl) component's pages against a local server standing in for the pbl service. */
@RunWith(RobolectricTestRunner.class)
public class PblTest {
    /**
     * Static, so one server lives for the whole class and its url exists for the static block
     * below.
     */
    static final LocalServer server = new LocalServer();

    static {
        // Set in a static initializer so the properties exist before the component first reads
        // them, whatever order the tests run in.
        System.setProperty("com.nd.pbl.pblcomponent.pblHost", server.url());
        // The me page loads this user's functions, which is why the me test serves
        // /v0.1/users/7/funcs.
        System.setProperty("uc.uid", "7");
    }

    /**
     * Resolves the address with the application as context and returns the intent without starting
     * it; tests build the activity from it themselves.
     */
    static Intent go(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), page);
    }

    /**
     * Returns only once the first load is over: at least one funcs request with other=true has
     * reached the server and the refresh spinner has stopped. The count alone can rise before the
     * answer is handled, so callers could otherwise read half-built views. funcsPath must match
     * the path the page requests, or the wait never succeeds.
     */
    static PblOthersActivity openHome(String page, final String funcsPath) throws Exception {
        Intent intent = go(page);
        assertEquals(PblOthersActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which starts the first
        // load.
        PblOthersActivity home = Robolectric.buildActivity(PblOthersActivity.class, intent).setup().get();
        until(() -> server.count("GET " + funcsPath + "?other=true ") > 0
                && !((SwipeRefreshLayout) home.findViewById(R.id.module_pbl_refresh_sl)).isRefreshing());
        return home;
    }

    @Test
    public void othersPageShowsTheUsersFunctions() throws Exception {
        // The second function has no func_url, yet it still gets a row, as the count of 2 below
        // shows.
        server.serve("GET /v0.1/users/42/funcs", 200, "{\"funcs\":[{\"func_title\":\"Reading\",\"func_url\":\"cmp://x/y?u=#uid#\"},{\"func_title\":\"Badges\"}]}");
        PblOthersActivity home = openHome("cmp://com.nd.pbl.pblcomponent/others?uid=42", "/v0.1/users/42/funcs");
        // The uid in the page address's query reaches the activity as the "uid" extra.
        assertEquals("42", home.getIntent().getStringExtra("uid"));
        ViewGroup funcs = (ViewGroup) home.findViewById(R.id.funcs_ll);
        // Rows are added only after the answer is handled, so the test waits for them.
        until(() -> funcs.getChildCount() == 2);
        assertEquals("Reading", ((TextView) funcs.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Badges", ((TextView) funcs.getChildAt(1).findViewById(R.id.text)).getText().toString());
        // texts() doubles as the failure message, so a missing title shows everything the page did
        // display.
        assertTrue(texts(home), texts(home).contains("Personal page"));
    }

    @Test
    public void mePageLoadsTheCurrentUsersFunctions() throws Exception {
        server.serve("GET /v0.1/users/7/funcs", 200, "{\"funcs\":[{\"func_title\":\"Mine\"}]}");
        PblOthersActivity home = openHome("cmp://com.nd.pbl.pblcomponent/me", "/v0.1/users/7/funcs");
        ViewGroup funcs = (ViewGroup) home.findViewById(R.id.funcs_ll);
        until(() -> funcs.getChildCount() == 1);
        assertEquals("Mine", ((TextView) funcs.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void settingPageListsItsRowsAndOpensTheReminder() {
        Intent intent = go("cmp://com.nd.pbl.pblcomponent/setting");
        assertEquals(PblSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PblSettingActivity.class, intent).setup().get();
        String shown = texts(page);
        assertTrue(shown, shown.contains("My QR code\nDaily reminder"));
        // The rows sit in the first child of the root view; index 1 is the second row, the daily
        // reminder.
        ViewGroup rows = (ViewGroup) ((ViewGroup) page.findViewById(R.id.root)).getChildAt(0);
        rows.getChildAt(1).performClick();
        // Runs the posted click work so the started activity can be read.
        ShadowLooper.idleMainLooper();
        assertEquals(AlertSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertSettingSavesTheDailyReminderAsCron() throws Exception {
        Intent intent = go("cmp://com.nd.pbl.pblcomponent/alertSetting");
        assertEquals(AlertSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AlertSettingActivity.class, intent).setup().get();
        TextView time = (TextView) page.findViewById(R.id.time);
        // The time field is filled after setup, so the test waits for 18:30 before pressing
        // anything.
        until(() -> "18:30".equals(time.getText().toString()));
        assertEquals("18:30", time.getText().toString());
        page.findViewById(R.id.setting).performClick();   // switch on
        page.findViewById(R.id.weekday_7).performClick(); // Sunday off
        ((ViewGroup) page.findViewById(R.id.title)).getChildAt(1).performClick(); // the title bar's OK
        Context app = AppFactory.instance().getApplicationContext();
        // Saving happens off the click, so the test waits until "cron" appears in the
        // pbl_daily_remind preferences of the app factory's context.
        until(() -> app.getSharedPreferences("pbl_daily_remind", Context.MODE_PRIVATE).getString("cron", null) != null);
        // Cron fields run seconds, minutes, hours, day of month, month, day of week, year: 18:30
        // gives "0 30 18", and with Sunday switched off the day of week lists MON to SAT.
        assertEquals("0 30 18 ? * MON,TUE,WED,THU,FRI,SAT *",
                app.getSharedPreferences("pbl_daily_remind", Context.MODE_PRIVATE).getString("cron", null));
        // opened again, the page shows the saved reminder: switch on, Sunday off
        Activity again = Robolectric.buildActivity(AlertSettingActivity.class, intent).setup().get();
        // The saved state is applied after setup, so the test waits for the switch before checking
        // the weekdays.
        until(() -> again.findViewById(R.id.setting).isSelected());
        assertTrue(again.findViewById(R.id.setting).isSelected());
        assertFalse(again.findViewById(R.id.weekday_7).isSelected());
        assertTrue(again.findViewById(R.id.weekday_1).isSelected());
    }

    @Test
    public void pullingTheOthersPageAgainReloadsAndStopsTheSpinner() throws Exception {
        server.serve("GET /v0.1/users/44/funcs", 200, "{\"funcs\":[{\"func_title\":\"Reading\"}]}");
        PblOthersActivity home = openHome("cmp://com.nd.pbl.pblcomponent/others?uid=44", "/v0.1/users/44/funcs");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.module_pbl_refresh_sl);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly triggers what a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        // Counting starts at 2 because openHome already waited for the first load; one request per
        // pull gives 3 after the second pull.
        for (int loads = 2; loads <= 3; loads++) { // the user pulls twice, the page has no bottom extension
            final int n = loads;
            // The spinner is switched on as the gesture would do, so the test can see the page
            // switch it off after reloading.
            refresh.setRefreshing(true);
            pull.onRefresh();
            // Waiting for exactly n means a pull that sends more than one request never satisfies
            // the wait.
            until(() -> server.count("GET /v0.1/users/44/funcs?other=true ") == n && !refresh.isRefreshing());
            assertEquals(n, server.count("GET /v0.1/users/44/funcs?other=true "));
            assertFalse(refresh.isRefreshing());
        }
    }

    @Test
    public void serverErrorOnFunctionsLeavesNoRowsAndStopsLoading() throws Exception {
        // openHome still returns on a 500, since the request count rises and the spinner stops on
        // failure too.
        server.serve("GET /v0.1/users/43/funcs", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        PblOthersActivity home = openHome("cmp://com.nd.pbl.pblcomponent/others?uid=43", "/v0.1/users/43/funcs");
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.funcs_ll)).getChildCount());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.module_pbl_refresh_sl)).isRefreshing());
        assertTrue(texts(home).contains("Personal page"));
    }
}
