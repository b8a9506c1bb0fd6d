/*
 * Opens the coin certificate pages through cmp addresses and checks what they show and send,
 * against a LocalServer whose answers are set once in the static block. The object_id in each page
 * address picks the server's answer, so every test steers its case by that id alone: ids starting
 * with t get one certificate, ch1 an empty list, gw a non-JSON 502 and anything else a 500. setUp
 * points the data layer at the server and registers this instance for unlock events before each
 * test. tearDown undoes the registration and destroys the opened pages.
 */
package com.nd.ele.android.coin;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coin certificate pages through the start, against a local coin certificate server. */
@RunWith(RobolectricTestRunner.class)
public class CoinCertificateTest {
    /**
     * Static, so one server and its handlers serve every test in the class; its url goes both into
     * the system property below and into the data config in setUp.
     */
    static final LocalServer server = new LocalServer();
    static final String CMP = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
    /**
     * One certificate with status 0; the use handler sends it back with status 1 by plain text
     * replacement.
     */
    static final String GOLD = "{\"id\":\"c1\",\"name\":\"Gold certificate\",\"coin\":100,\"expire_time\":\"2026-12-31\",\"status\":0}";

    static {
        // Set in the static initializer, so the host is in place as the class loads, before any
        // page is opened.
        System.setProperty("com.nd.sdp.component.elearning-coin-certificate.ecoupon_host", server.url());
        server.serve("GET /v1/coin_certificates/available", request -> {
            // A substring test: object_id=t1 and object_id=t2 both match, so both pages list this
            // certificate, while c9 matches no branch and falls through to the 500 below.
            if (request.contains("object_id=t")) {
                return new String[]{"200", "{\"total\":1,\"items\":[" + GOLD + "]}"};
            } else if (request.contains("object_id=ch1")) {
                return new String[]{"200", "{\"total\":0,\"items\":[]}"};
            } else if (request.contains("object_id=gw")) {
                return new String[]{"502", "<html><body>Bad gateway</body></html>"};
            }
            // A long internal message, so a test can check that the page shows its own plain text
            // instead of this.
            return new String[]{"500", "{\"code\":\"WAF/INTERNAL_SERVER_ERROR\",\"message\":"
                    + "\"java.lang.NullPointerException at Certificates.load(Certificates.java:42)\"}"};
        });
        // Only a body naming object t1 succeeds; the t2 page in errorsAndEmptyListsAreTold gets
        // the 403 and its message.
        server.serve("POST /v1/coin_certificates/c1/use", request -> request.contains("\"object_id\":\"t1\"")
                ? new String[]{"200", GOLD.replace("\"status\":0", "\"status\":1")}
                : new String[]{"403", "{\"code\":\"COIN/USED\",\"message\":\"The certificate is used\"}"});
        // Two certificates with status 0 and status 2, which the my page must show as Usable and
        // Expired.
        server.serve("GET /v1/coin_certificates/mine", 200, "{\"total\":2,\"items\":[" + GOLD + ","
                + "{\"id\":\"c2\",\"name\":\"Silver certificate\",\"coin\":20,\"expire_time\":\"2026-01-01\",\"status\":2}]}");
    }

    private final TestPages.Opened pages = new TestPages.Opened();
    /**
     * Filled by onTrainUnlocked; each test starts with an empty list because JUnit makes a new
     * instance for each test method.
     */
    private final List<String> unlocks = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the core starts once per run, maybe before this class set the host: point the data layer at it
        CoinCertificateDataConfig.setInstance(new CoinCertificateDataConfig.Builder().setBaseUrl(server.url()).build());
        // Without this registration onTrainUnlocked never runs, and the last wait of the first
        // test cannot succeed.
        EventBus.registerAnnotatedReceiver(this);
    }

    @After
    public void tearDown() {
        // Unregistered so that this instance takes no more events once its test is over.
        EventBus.unregisterAnnotatedReceiver(this);
        pages.destroyAll();
    }

    /**
     * Receives the named bus event that the available page sends after a successful use; the name
     * must match the sender's exactly.
     */
    @ReceiveEvents(name = "COIN_UNLOCK_SECCESS")
    void onTrainUnlocked() {
        unlocks.add("train");
    }

    /**
     * Builds the activity from the intent that TestPages.open resolves for the cmp address, and
     * keeps it in pages so tearDown destroys it.
     */
    private Activity open(Class<? extends Activity> cls, String page) {
        return pages.build(cls, TestPages.open(app, CMP + page));
    }

    @Test
    public void availablePageUsesACertificateAndTellsTheTrain() throws Exception {
        Activity page = open(AvailableCoinCertificateActivity.class,
                "available?object_id=t1&object_type=train&object_name=Safety%20training");
        waitFor("the certificates", () -> texts(page).contains("Gold certificate"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("Unlock Safety training"));
        assertTrue(shown, shown.contains("100 coins"));
        assertTrue(shown, shown.contains("Valid until 2026-12-31"));

        // The click sends the use request for c1 with object t1, which the server accepts.
        page.findViewById(R.id.btn_action).performClick();
        waitFor("the page to close", page::isFinishing);
        // The recorded request body must carry the object_type taken from the page address.
        assertTrue(server.request("POST /v1/coin_certificates/c1/use").contains("\"object_type\":\"train\""));
        assertEquals("Unlocked with the coin certificate", ShadowToast.getTextOfLatestToast());
        waitFor("the train part to hear of it", () -> unlocks.contains("train"));
    }

    @Test
    public void myPageShowsEachCertificatesStatus() throws Exception {
        Activity page = open(MyCoinCertificateActivity.class, "my");
        waitFor("the certificates", () -> texts(page).contains("Silver certificate"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("My coin certificates"));
        assertTrue(shown, shown.contains("Usable"));
        assertTrue(shown, shown.contains("Expired"));
    }

    @Test
    public void errorsAndEmptyListsAreTold() throws Exception {
        // a server's long internal error is replaced by a plain message
        Activity failed = open(AvailableCoinCertificateActivity.class,
                "available?object_id=c9&object_type=chapter&object_name=Chapter%201");
        // c9 matches none of the server's branches, so this waits for the plain text that replaces
        // the 500's message.
        waitFor("the error", () -> texts(failed).contains("The service is busy. Try again later."));

        Activity empty = open(AvailableCoinCertificateActivity.class,
                "available?object_id=ch1&object_type=chapter&object_name=Chapter%202");
        waitFor("the empty tip", () -> texts(empty).contains("No coin certificate can unlock this."));

        // a page address without the object's name opens nothing
        assertNull(TestPages.go(app, CMP + "available?object_id=t1&object_type=train"));

        // a use that the server refuses leaves the page open with the server's message
        Activity refused = open(AvailableCoinCertificateActivity.class,
                "available?object_id=t2&object_type=course&object_name=Safety");
        waitFor("the certificates", () -> texts(refused).contains("Gold certificate"));
        // The use for t2 is refused with 403, so the page must show the server's message and stay
        // open.
        refused.findViewById(R.id.btn_action).performClick();
        waitFor("the message", () -> "The certificate is used".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void anErrorPageThatIsNoJsonIsToldByItsStatus() throws Exception {
        Activity page = open(AvailableCoinCertificateActivity.class,
                "available?object_id=gw&object_type=chapter&object_name=Chapter%203");
        // The gateway answers with HTML rather than JSON, so the page can only show the status
        // code.
        waitFor("the error", () -> texts(page).contains("502"));
    }
}
