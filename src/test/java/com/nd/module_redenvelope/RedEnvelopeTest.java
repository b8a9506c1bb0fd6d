package com.nd.module_redenvelope;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeConfig;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeDetailsActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeOpenActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red envelope pages, events and payment, against a local server standing in for the red envelope service. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {
    private LocalServer server;

    /**
     * Amount 100 less amount_remain 40 gives the "60 of 100" the detail page shows, and
     * receive_count 2 of bonus_count 3 gives "2 of 3 opened". Other tests derive envelopes by
     * replacing "g1", "LUCKY", "\"receive_count\":2" and "\"user_id\":\"1001\"", so those
     * substrings must stay exactly as written.
     */
    static final String DETAIL = "{\"gather_id\":\"g1\",\"type\":\"LUCKY\",\"amount\":100,\"bonus_count\":3,"
            + "\"amount_remain\":40,\"receive_count\":2,\"status\":\"CREATED\",\"remark\":\"Happy\",\"user_id\":\"1001\"}";

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The host property has to be set before the cached base URL is cleared, so the next read
        // picks up this test's server.
        System.setProperty("com.nd.social.redenvelope.RedEnvelope_Host_Url", server.url());
        // RedEnvelopeConfig.INSTANCE lives across tests, and each test starts a new server.
        // Without this reset the config would keep the URL of an earlier server.
        Field url = RedEnvelopeConfig.class.getDeclaredField("mBaseUrl");
        url.setAccessible(true);
        url.set(RedEnvelopeConfig.INSTANCE, null); // read again from the (overridden) service property
        // User 1001 is the sender in DETAIL ("Red packet from 1001") and the holder of the
        // user_bonus in the g5 envelope.
        UCManager.getInstance().setCurrentUser(new User(1001L));
        // bonus_amount_limit 200 is the per-packet cap that sendPageNeedsAnAmountWithinTheLimits
        // checks. default_remark becomes the wishes hint and the remark sent when no wishes are
        // typed.
        server.serve("GET /api/bonus_settings", 200, "{\"bonus_amount_limit\":200,\"gather_amount_limit\":2000,"
                + "\"gather_count_limit\":100,\"gather_expire\":86400,\"default_remark\":\"From the server\"}");
    }

    @After
    public void tearDown() {
        // The paid flag outlives the test, so it is reset here and every test starts on the "not
        // paid" path.
        NdPaymentComponent.setPaid(false);
    }

    @Test
    public void detailPageShowsTheEnvelopeAndWhoOpenedIt() throws Exception {
        server.serve("GET /api/gathers/g1", 200, DETAIL);
        server.serve("GET /api/gathers/g1/bonuses", 200, "{\"items\":[{\"user_id\":\"2001\",\"amount\":30,\"luck\":\"LUCKIEST\","
                + "\"ticket_id\":2,\"create_time\":\"2018-10-01T10:00:00.000+0800\"},{\"user_id\":\"2002\",\"amount\":30,"
                + "\"ticket_id\":1,\"create_time\":\"2018-10-01T10:00:00.000+0800\"}]}");
        Activity page = ShowScreen.open("cmp://com.nd.social.redenvelope/redenvelope_detail_page?gather_id=g1");
        assertTrue(page instanceof RedEnvelopeDetailsActivity);
        until(() -> texts(page).contains("Luckiest"));
        String t = texts(page);
        assertTrue(server.count("GET /api/gathers/g1/bonuses?ticket_id=3&$limit=10") > 0);
        // "60 of 100" is amount 100 minus amount_remain 40.
        assertTrue(t, t.contains("Red packet from 1001\nHappy\n2 of 3 opened, 60 of 100 星云币"));
        // Only the bonus marked "LUCKIEST" carries the Luckiest label. Both bonuses show 30.
        assertTrue(t, t.contains("2001\n") && t.contains("2002\n") && t.contains("30 星云币\nLuckiest"));
    }

    @Test
    public void openPageOpensAnEnvelopeThatIsStillOpen() throws Exception {
        server.serve("GET /api/gathers/g2/remains", 200, "{\"bonus_count\":3,\"receive_count\":1,\"remark\":\"Luck\",\"status\":\"CREATED\",\"timeout\":3600}");
        server.serve("POST /api/gathers/g2/bonuses", 200, "{\"amount\":25,\"gather_id\":\"g2\"}");
        Activity page = ShowScreen.open("cmp://com.nd.social.redenvelope/redenvelope_open_page?gather_id=g2&uid=2001&convid=c1&type=1");
        assertTrue(page instanceof RedEnvelopeOpenActivity);
        // Status CREATED is what brings up the open button. Clicking before it shows would do
        // nothing.
        until(() -> page.findViewById(R.id.layout_open_bottom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_open_bottom).getVisibility());
        page.findViewById(R.id.img_open).performClick();
        View money = page.findViewById(R.id.redenvelope_money_container);
        until(() -> money.getVisibility() == View.VISIBLE);
        // The convid extra "c1" travels as conv_id in the body of the open request.
        assertTrue(server.count("POST /api/gathers/g2/bonuses {\"conv_id\":\"c1\"}") > 0);
        // 25 comes from the POST answer, and the remark "Luck" comes from the remains answer.
        assertTrue(texts(money), texts(money).startsWith("25\n星云币\nLuck"));
    }

    @Test
    public void sendPagePostsTheReceiversOnlyOncePaid() throws Exception {
        server.serve("POST /api/gathers", 200, "{\"ticket\":\"t1\",\"gather_id\":\"g9\"}");
        server.serve("POST /api/gathers/g9/receivers", 200, "{}");
        Activity page = ShowScreen.open("cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=5");
        assertTrue(page instanceof RedEnvelopeSendActivity);
        View button = page.findViewById(R.id.btn_send_envelope);
        EditText amount = amountEditor(page);
        // The amount is typed only once the settings are in, since the button's limits come from
        // them.
        settingLoaded(page);
        amount.setText("10");
        until(button::isEnabled);
        assertTrue(button.isEnabled());

        button.performClick(); // the payment stand-in answers "not paid"
        until(() -> "Payment did not go through".equals(ShadowToast.getTextOfLatestToast()));
        // No wishes typed, so the server's default remark is posted. A single page sends NORMAL
        // with one bonus. The body is matched up to "amount":10 only.
        assertTrue(server.count("POST /api/gathers {\"remark\":\"From the server\",\"type\":\"NORMAL\",\"bonus_count\":1,\"amount\":10") > 0);
        assertEquals("Payment did not go through", ShadowToast.getTextOfLatestToast());
        // The envelope exists on the server, but without payment it is never handed to receivers,
        // and the page stays open.
        assertFalse(server.count("POST /api/gathers/g9/receivers") > 0);
        assertFalse(page.isFinishing());

        NdPaymentComponent.setPaid(true);
        Thread.sleep(600); // past the send button's 500 ms double-tap guard
        button.performClick();
        until(page::isFinishing);
        assertTrue(server.count("POST /api/gathers/g9/receivers {\"user_ids\":[\"5\"]}") > 0);
        assertTrue(page.isFinishing());
        // result_sent 1 tells the caller the envelope went out. -1 would mean the extra is
        // missing.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("result_sent", -1));
    }

    @Test
    public void eventsAnswerFromTheServerOrWithTheError() {
        Application app = RuntimeEnvironment.getApplication();
        server.serve("GET /api/gathers/g1", 200, DETAIL);
        server.serve("GET /api/gathers", 200, "{\"items\":[{\"gather_id\":\"g5\",\"type\":\"NORMAL\",\"amount\":8,\"bonus_count\":1}]}");
        server.serve("GET /api/bonuses", 200, "{\"items\":[{\"bonus_id\":\"b7\",\"amount\":3,\"gather_id\":\"g6\"}]}");
        // A 500 with a body: the event answers with "error" carrying the server's message, and no
        // "statistics" key.
        server.serve("GET /api/statistics", 500, "{\"code\":\"RED/INTERNAL\",\"message\":\"stats down\"}");
        MapScriptable p = new MapScriptable();
        p.put("gather_id", "g1");
        String detail = String.valueOf(AppFactory.instance().triggerEventSync(app, "event_get_red_envelope_details", p)[0].get("red_envelope_detail"));
        assertTrue(detail, detail.contains("\"gather_id\":\"g1\"") && detail.contains("\"remark\":\"Happy\""));

        MapScriptable q = new MapScriptable();
        q.put("limit", 10);
        q.put("begin_time", "2018-10-01");
        q.put("end_time", "2018-10-31");
        String list = String.valueOf(AppFactory.instance().triggerEventSync(app, "event_get_sent_red_envelope_list", q)[0].get("list"));
        assertTrue(list, list.contains("g5"));
        // limit is sent as $limit, and the dates follow it in this order.
        assertTrue(server.count("GET /api/gathers?") > 0 && server.requests().toString().contains("$limit=10&begin_time=2018-10-01&end_time=2018-10-31"));
        list = String.valueOf(AppFactory.instance().triggerEventSync(app, "event_get_received_red_envelope_list", q)[0].get("list"));
        assertTrue(list, list.contains("b7"));
        // The received list also sends $offset=0, which the sent list is not checked for.
        assertTrue(server.count("GET /api/bonuses?$offset=0&$limit=10&begin_time=2018-10-01") > 0);

        MapScriptable s = new MapScriptable();
        s.put("stat_time", "2018-10");
        MapScriptable stats = AppFactory.instance().triggerEventSync(app, "event_get_red_envelope_statistics", s)[0];
        assertTrue(server.count("GET /api/statistics?stat_time=2018-10") > 0);
        assertFalse(stats.containsKey("statistics"));
        assertTrue(String.valueOf(stats.get("error")), String.valueOf(stats.get("error")).contains("stats down"));
    }

    @Test
    public void detailPageShowsServerErrorsAndAsksForBonusesOnlyWhenThereAreAny() throws Exception {
        // a failed load: the fallback message and the empty state
        server.serve("GET /api/gathers/g3", 500, "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeDetailsActivity.class).putExtra("gather_id", "g3");
        Activity page = Robolectric.buildActivity(RedEnvelopeDetailsActivity.class, i).setup().get();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the red packet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.redenvelope_tv_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.redenvelope_rv_details).getVisibility());

        // nobody opened it yet, or the user holds the bonus of a normal envelope: no bonus list asked for
        server.serve("GET /api/gathers/g4", 200, DETAIL.replace("g1", "g4").replace("\"receive_count\":2", "\"receive_count\":0"));
        server.serve("GET /api/gathers/g5", 200, DETAIL.replace("g1", "g5").replace("LUCKY", "NORMAL")
                .replace("\"user_id\":\"1001\"", "\"user_id\":\"2001\",\"user_bonus\":{\"user_id\":\"1001\",\"amount\":5,\"ticket_id\":1}"));
        for (String g : new String[]{"g4", "g5"}) {
            Intent j = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeDetailsActivity.class).putExtra("gather_id", g);
            Activity p = Robolectric.buildActivity(RedEnvelopeDetailsActivity.class, j).setup().get();
            until(() -> texts(p).contains("Happy"));
            assertTrue(texts(p), texts(p).contains("Red packet from"));
            // The trailing space ends the path, so a request to a longer path such as .../bonuses
            // does not match here.
            assertTrue(server.count("GET /api/gathers/" + g + " ") > 0);
            assertFalse(g, server.count("GET /api/gathers/" + g + "/bonuses") > 0);
        }
    }

    @Test
    public void openPageTellsExpiredFinishedAndAlreadyOpenedEnvelopes() throws Exception {
        server.serve("GET /api/gathers/e1/remains", 200, "{\"bonus_count\":3,\"receive_count\":1,\"remark\":\"Old\",\"status\":\"EXPIRED\",\"timeout\":86400}");
        server.serve("GET /api/gathers/f1/remains", 200, "{\"bonus_count\":3,\"receive_count\":3,\"remark\":\"Gone\",\"status\":\"FINISHED\",\"timeout\":3600}");
        // the last bonus went while the user was looking: shown as finished, not as an error
        server.serve("GET /api/gathers/l1/remains", 200, "{\"bonus_count\":3,\"receive_count\":2,\"remark\":\"Last\",\"status\":\"CREATED\",\"timeout\":3600}");
        // receive_count 2 of 3 still shows the open button. The BONUS_COUNT_LIMIT refusal must
        // then read as finished, not as an error.
        server.serve("POST /api/gathers/l1/bonuses", 400, "{\"code\":\"BON/BONUS_COUNT_LIMIT\",\"message\":\"no bonus left\"}");
        server.serve("GET /api/gathers/x1/remains", 200, "{\"bonus_count\":1,\"receive_count\":0,\"remark\":\"Try\",\"status\":\"CREATED\",\"timeout\":3600}");
        // Any other refusal shows the server's message as a toast, and no amount is shown.
        server.serve("POST /api/gathers/x1/bonuses", 403, "{\"code\":\"BON/NOT_ALLOWED\",\"message\":\"not for you\"}");
        // RECEIVED: the open page closes and starts the detail page for the same gather_id.
        server.serve("GET /api/gathers/r1/remains", 200, "{\"bonus_count\":1,\"receive_count\":1,\"remark\":\"Mine\",\"status\":\"RECEIVED\",\"timeout\":3600}");

        Activity expired = open("e1");
        until(() -> texts(expired).contains("expired"));
        assertTrue(texts(expired), texts(expired).contains("This red packet expired (it was valid for"));
        assertFalse(expired.findViewById(R.id.layout_open_bottom).isShown());
        Activity finished = open("f1");
        until(() -> texts(finished).contains("Better luck next time"));
        assertFalse(finished.findViewById(R.id.layout_open_bottom).isShown());

        Activity last = open("l1");
        until(() -> last.findViewById(R.id.layout_open_bottom).isShown());
        last.findViewById(R.id.img_open).performClick();
        until(() -> texts(last).contains("Better luck next time"));
        assertTrue(texts(last), texts(last).contains("Better luck next time"));

        Activity refused = open("x1");
        until(() -> refused.findViewById(R.id.layout_open_bottom).isShown());
        refused.findViewById(R.id.img_open).performClick();
        until(() -> "not for you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("not for you", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.findViewById(R.id.redenvelope_money_container).isShown());

        // Starts from earlier pages are queued on the application. They are cleared so the next
        // started activity is the one r1 started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity received = open("r1");
        until(received::isFinishing);
        Intent next = shadowOf(received).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RedEnvelopeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("gather_id"));
    }

    @Test
    public void sendPageNeedsAnAmountWithinTheLimits() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeSendActivity.class).putExtra("peerUid", "5");
        Activity page = Robolectric.buildActivity(RedEnvelopeSendActivity.class, i).setup().get();
        View button = page.findViewById(R.id.btn_send_envelope);
        EditText amount = amountEditor(page);
        settingLoaded(page);
        amount.setText("10");
        until(button::isEnabled);
        assertTrue(texts(page) + " | " + ShadowToast.getTextOfLatestToast(), button.isEnabled());
        // Empty, 300 (over the limit of 200) and 0 each must disable the button.
        amount.setText("");
        ShadowLooper.idleMainLooper();
        assertFalse("an empty amount cannot be sent", button.isEnabled());
        amount.setText("300");
        ShadowLooper.idleMainLooper();
        assertFalse("over the 200 a packet limit", button.isEnabled());
        assertTrue(texts(page), texts(page).contains("Each packet can hold at most 200 星云币"));
        amount.setText("0");
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
    }

    /**
     * Same uid and convid as the open page's route, with no type extra.
     */
    private static Activity open(String gatherId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeOpenActivity.class)
                .putExtra("gather_id", gatherId).putExtra("uid", "2001").putExtra("convid", "c1");
        return Robolectric.buildActivity(RedEnvelopeOpenActivity.class, i).setup().get();
    }

    /** Waits until the send page has the server's settings (read on a background thread): their default remark becomes the wishes hint. */
    private void settingLoaded(Activity send) throws Exception {
        TextView wishes = (TextView) send.findViewById(R.id.et_wishes);
        // At most three waits, ending as soon as the hint has changed. The assertions below then
        // fail if it never did.
        for (int k = 0; k < 3 && !"From the server".equals(String.valueOf(wishes.getHint())); k++) {
            until(() -> "From the server".equals(String.valueOf(wishes.getHint()))); // a cold JSON mapper can take seconds
        }
        assertTrue(server.count("GET /api/bonus_settings") > 0);
        assertEquals("From the server", String.valueOf(wishes.getHint()));
    }

    private static EditText amountEditor(Activity send) {
        // The editor is looked up under the flipper's second child, so an editor with the same id
        // under another child is not picked.
        ViewGroup flipper = (ViewGroup) send.findViewById(R.id.vf_change_redevenvelope_type);
        return (EditText) flipper.getChildAt(1).findViewById(R.id.redenvelope_editor_value);
    }
}
