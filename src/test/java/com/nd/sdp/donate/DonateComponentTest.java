/*
 * Tests the donate component's pages, events and pay checks under Robolectric against a
 * LocalServer made anew for each test. setUp points donate_url at that server, re-initialises the
 * SDK with it and registers default answers for currencies, amounts, project p1, the agreement,
 * the donation post and its pay state; tests override these before opening a page. Pages are
 * opened by component address through goPage and built with pages. waitFor then polls until the
 * asynchronous answers reach the views, and rows renders list adapters so their texts can be
 * searched. tearDown clears the paid flag, destroys the pages and restores the thread name that
 * setUp changed.
 */
package com.nd.sdp.donate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.sdp.donate.module.donate.DonateAccordinglyRejoiceActivity;
import com.nd.sdp.donate.module.donate.DonateSucActivity;
import com.nd.sdp.donate.module.donate.InputDonationInfoActivity;
import com.nd.sdp.donate.module.dripdonate.DripDonateActivity;
import com.nd.sdp.donate.module.meritlist.DonationListActivity;
import com.nd.sdp.donate.module.meritlist.MeritListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The donate component's pages, events and pay rules, against a local donate server. */
@RunWith(RobolectricTestRunner.class)
public class DonateComponentTest {
    /**
     * goPage appends the page name and its query to this prefix.
     */
    private static final String CMP = "cmp://com.nd.social.donatecomponent/";
    /**
     * Every donate request path starts with this, because donate_url ends in /v0.3.
     */
    private static final String BASE = "/v0.3/";
    /**
     * Error body whose message, server broke, the tests expect to see in a toast.
     */
    private static final String ERROR = "{\"code\":\"DONATE/SERVER_ERROR\",\"message\":\"server broke\"}";
    /**
     * Replaced in every setUp, so answers registered by one test never reach the next.
     */
    private static LocalServer server;

    static {
        // The current user's uid; a personal list opened without a uid asks for donations/user/9,
        // as the menu test checks.
        System.setProperty("uc.uid", "9");
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened pages = new TestPages.Opened();
    /**
     * Thread name from before setUp renamed the thread, restored in tearDown.
     */
    private String mainThreadName;

    @Before
    public void setUp() {
        // The component's ToastUtils takes only a thread named "main" for the main thread (any
        // other one re-posts the toast to the main thread, without end), so the test's main thread
        // gets that name.
        mainThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        server = new LocalServer();
        // Must be set before initSdk below reads it back through getServerUrl.
        System.setProperty("com.nd.social.donatecomponent.donate_url", server.url() + "/v0.3");
        // the pages ask for this permission when they open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the component read the address at start; read it again the way it does
        DonateSdkManager.getInstance().initSdk(DonateSdkManager.getServerUrl(DonateComponent.DONATE_COMPONENT_ID, "donate_url"));
        // Its symbol ¥ is what other_money_unit and the drip header show.
        server.serve("GET " + BASE + "config/currencies", 200, "{\"code_internal\":\"CNY\",\"code_iso\":\"CNY\",\"symbol\":\"¥\",\"is_double\":true}");
        // Amounts for createDonate; the first one, 10, is the amount the paid test posts without
        // choosing one.
        server.serve("GET " + BASE + "projects/p1/amounts", 200, "{\"items\":[{\"amount\":10,\"label\":\"10 yuan\"},{\"amount\":20.5,\"label\":\"20.5 yuan\"}]}");
        // One required donor field, which payChecks leaves empty at first.
        server.serve("GET " + BASE + "projects/p1", 200, project("[{\"field_key\":\"donator\",\"name\":\"Your name\",\"not_null\":true,\"strategy\":\"NONE\"}]"));
        server.serve("GET " + BASE + "config/agreement/app", 200, "{\"update\":true,\"config\":{\"agreement_name\":\"Terms\",\"agreement_file\":\"f1\"}}");
        // charge_info is a JSON string inside the JSON answer, hence the doubled escapes; id d1 is
        // the donation whose pay state gets polled.
        server.serve("POST " + BASE + "donations", 200, "{\"id\":\"d1\",\"charge_info\":\"{\\\"order\\\":\\\"o1\\\"}\"}");
        // The pay-state answer after which the paid test expects the success page.
        server.serve("GET " + BASE + "donations/d1/pay_state", 200, "{\"pay_state\":1}");
    }

    @After
    public void tearDown() {
        // Clears the paid flag so the next test starts unpaid.
        NdPaymentComponent.setPaid(false);
        pages.destroyAll();
        Thread.currentThread().setName(mainThreadName);
    }

    /**
     * Builds project p1's answer with the caller's donor fields. open decides whether those fields
     * are collected, and closedInfoCollection flips it by text replacement. anonymous_enable shows
     * the anonymity box, and the project's own amount, 5 yuan, is what the rejoice page lists.
     */
    private static String project(String fields) {
        return "{\"id\":\"p1\",\"name\":\"Temple roof\",\"pay_type\":\"alipay\",\"category\":0,\"open\":true,"
                + "\"anonymous_enable\":true,\"fields\":" + fields + ",\"options\":[{\"id\":\"o1\",\"text\":\"Lamp\"}],"
                + "\"amounts\":[{\"amount\":5,\"label\":\"5 yuan\"}]}";
    }

    private Intent goPage(String page) {
        return TestPages.open(app, CMP + page);
    }

    /**
     * Inflates each adapter row with no recycled view and appends its texts, so a list's whole
     * contents can be searched without scrolling it.
     */
    private static String rows(ListAdapter adapter, ListView parent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ShowScreen.texts(adapter.getView(i, null, parent), sb);
        }
        return sb.toString();
    }

    private InputDonationInfoActivity openCreateDonate() throws Exception {
        // projectid and projectname must arrive as the KEY_PROJECT_ID and KEY_PROJECT_NAME extras.
        Intent intent = goPage("createDonate?projectid=p1&projectname=Temple");
        assertEquals("p1", intent.getStringExtra("KEY_PROJECT_ID"));
        assertEquals("Temple", intent.getStringExtra("KEY_PROJECT_NAME"));
        // the page shows the currency that the component loads at the start
        waitFor("currency", () -> DonateComponent.getInstance().getCurrencyConfig() != null);
        InputDonationInfoActivity page = pages.build(InputDonationInfoActivity.class, intent);
        LinearLayout money = page.findViewById(R.id.money_layout);
        // The page fills in from several answers in no fixed order; waiting for all four signs
        // keeps the later assertions from racing them.
        waitFor("amounts, project's fields, agreement and channels", () -> money.getChildCount() > 0
                && texts(page).contains("Lamp") && texts(page).contains("Your name")
                && page.findViewById(R.id.ll_agreement).getVisibility() == View.VISIBLE
                && ((ListView) page.findViewById(R.id.lv_paychannellist)).getAdapter().getCount() > 0);
        // Runs anything still posted to the main looper after the last answer arrived.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void createDonateShowsTheProjectsAmountsFieldsAndChannels() throws Exception {
        InputDonationInfoActivity page = openCreateDonate();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Temple"));
        // Amounts show in the server's order, one per line.
        assertTrue(shown, shown.contains("10 yuan\n20.5 yuan"));
        assertTrue(shown, shown.contains("Lamp"));
        assertTrue(shown, shown.contains("Your name"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cbx_anonymity).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_agreement).getVisibility());
        assertEquals("¥", ((android.widget.TextView) page.findViewById(R.id.other_money_unit)).getText().toString());
        ListView channels = page.findViewById(R.id.lv_paychannellist);
        // The channel list is built from the project's pay_type value.
        assertTrue(rows(channels.getAdapter(), channels).contains("alipay"));
        assertNotNull(server.request("GET " + BASE + "projects/p1/amounts"));
    }

    @Test
    public void paidDonationPollsThePayStateAndOpensTheSuccessPage() throws Exception {
        InputDonationInfoActivity page = openCreateDonate();
        ((EditText) ((LinearLayout) page.findViewById(R.id.ll_info)).getChildAt(0).findViewById(R.id.edt_input_content))
                .setText("Lee");
        // The payment now reports success, so the page goes on to poll the pay state.
        NdPaymentComponent.setPaid(true);
        page.findViewById(R.id.pay_layout).performClick();
        Intent[] started = new Intent[1];
        // Up to 250 rounds of about 20 ms: the post and the poll answer off the main thread, and
        // every tenth round also moves the looper clock a second ahead so that delayed posts run.
        for (int i = 0; i < 250 && started[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i % 10 == 9) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            Thread.sleep(20);
        }
        assertNotNull("no page after paying; requests: " + server.requests(), started[0]);
        assertEquals("d1", started[0].getStringExtra("donate_id"));
        assertEquals("p1", started[0].getStringExtra("project_id"));
        String post = server.request("POST " + BASE + "donations");
        // The order carries the default amount 10 as 10.0, pay_source 2, the typed name as a field
        // value and o1, the project's only option, chosen without a tap.
        assertTrue(post, post.contains("\"project_id\":\"p1\"") && post.contains("\"amount\":10.0")
                && post.contains("\"pay_type\":\"alipay\"") && post.contains("\"pay_source\":2")
                && post.contains("\"value\":\"Lee\"") && post.contains("\"project_option_id\":\"o1\""));
        assertNotNull(server.request("GET " + BASE + "donations/d1/pay_state"));
        // The input page closes once it hands over to the success page.
        assertTrue(page.isFinishing());

        DonateSucActivity suc = pages.build(DonateSucActivity.class, started[0]);
        // The success page gets its name, Temple roof, from the server, not the Temple passed in
        // the address.
        waitFor("project name", () -> texts(suc).contains("Temple roof"));
    }

    @Test
    public void rejoicePageShowsTheProjectsOwnAmounts() throws Exception {
        // createRejoice takes only projectid, which arrives as project_id.
        Intent intent = goPage("createRejoice?projectid=p1");
        assertEquals("p1", intent.getStringExtra("project_id"));
        DonateAccordinglyRejoiceActivity page = pages.build(DonateAccordinglyRejoiceActivity.class, intent);
        // 5 yuan comes from the project's own amounts, not from projects/p1/amounts (10 and 20.5).
        waitFor("amounts", () -> texts(page).contains("5 yuan"));
        ListView channels = page.findViewById(R.id.lv_paychannellist);
        assertTrue(rows(channels.getAdapter(), channels).contains("alipay"));
    }

    @Test
    public void meritListShowsTheRankOfTheProjectAndThePersonList() throws Exception {
        server.serve("GET " + BASE + "projects", 200, "{\"count\":1,\"items\":[{\"id\":\"p1\",\"name\":\"Temple roof\",\"status\":\"DONATING\"}]}");
        server.serve("GET " + BASE + "donations/project/p1", 200, "{\"count\":2,\"sum\":30,\"items\":[{\"id\":\"a\",\"donator\":\"Ann\",\"amount\":20},"
                + "{\"id\":\"b\",\"donator\":\"Bob\",\"amount\":10}]}");
        server.serve("GET " + BASE + "donations", 200, "{\"count\":1,\"sum\":7,\"items\":[{\"id\":\"c\",\"donator\":\"Cid\",\"amount\":7,\"project_name\":\"Bridge\"}]}");
        // pageType and the project's id and name reach the page as merits_page_type, project_id
        // and project_name.
        Intent intent = goPage("meritList?pageType=1&projectid=p1&projectname=Temple");
        assertEquals(1, intent.getIntExtra("merits_page_type", -1));
        assertEquals("p1", intent.getStringExtra("project_id"));
        assertEquals("Temple", intent.getStringExtra("project_name"));
        MeritListActivity page = pages.build(MeritListActivity.class, intent);
        PullToRefreshListView rank = page.findViewById(R.id.ptr_merit_rank_list);
        PullToRefreshListView person = page.findViewById(R.id.ptr_merit_person_list);
        waitFor("both lists", () -> rank.getRefreshableView().getAdapter() != null
                && rows(rank.getRefreshableView().getAdapter(), rank.getRefreshableView()).contains("Ann")
                && person.getRefreshableView().getAdapter() != null
                && rows(person.getRefreshableView().getAdapter(), person.getRefreshableView()).contains("Cid"));
        String ranked = rows(rank.getRefreshableView().getAdapter(), rank.getRefreshableView());
        // The rank list keeps the server's order, which the request asks for by amount descending:
        // Ann with 20 before Bob with 10.
        assertTrue(ranked, ranked.indexOf("Ann") < ranked.indexOf("Bob"));
        // Each list asks for its first 20 items with a count; the query is matched as written,
        // with the space in the order clause encoded as %20.
        assertNotNull(server.request("GET " + BASE + "donations/project/p1?$count=true&$offset=0&$limit=20&$orderby=amount%20desc"));
        assertNotNull(server.request("GET " + BASE + "projects?$count=true&$offset=0&$limit=20"));
        assertNotNull(server.request("GET " + BASE + "donations?$count=true&$offset=0&$limit=20&$orderby=create_time%20desc"));
        // pageType 1 opens on the rank tab
        assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_merits)).getCurrentItem());
    }

    @Test
    public void personalMeritsListsTheUsersDonations() throws Exception {
        server.serve("GET " + BASE + "donations/user/7", 200, "{\"count\":2,\"sum\":30,\"items\":[{\"id\":\"a\",\"project_name\":\"Temple roof\",\"amount\":20},"
                + "{\"id\":\"b\",\"project_name\":\"Bridge\",\"amount\":10}]}");
        // The list request uses uid 7 from the address, not the signed-in uid 9.
        Intent intent = goPage("personalMerits?uid=7");
        assertEquals("7", intent.getStringExtra("uid"));
        DonationListActivity page = pages.build(DonationListActivity.class, intent);
        PullToRefreshListView list = page.findViewById(R.id.list_view);
        // Two rows, one for each item in the answer.
        waitFor("list", () -> list.getRefreshableView().getAdapter().getCount() >= 2);
        String top = texts(page.findViewById(R.id.top_text));
        // The header starts with the answer's count.
        assertTrue(top, top.startsWith("2 donations"));
        String rows = rows(list.getRefreshableView().getAdapter(), list.getRefreshableView());
        assertTrue(rows, rows.contains("Temple roof") && rows.contains("Bridge"));
        // This list asks for pages of 10, unlike the merit lists' 20.
        assertNotNull(server.request("GET " + BASE + "donations/user/7?$count=true&$offset=0&$limit=10"));
    }

    @Test
    public void dripPageShowsTheDripAmountWithTheCurrency() throws Exception {
        server.serve("GET " + BASE + "projects/drip", 200, "{\"id\":\"drip\",\"name\":\"Drip\",\"pay_type\":\"alipay\",\"amounts\":[{\"amount\":5,\"label\":\"5\"}]}");
        Intent intent = goPage("drippingWaterPay");
        DripDonateActivity page = pages.build(DripDonateActivity.class, intent);
        // The project's only amount, 5, shows after the symbol from config/currencies as ¥5.0.
        waitFor("header", () -> texts(page).contains("¥5.0"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container).getVisibility());
        assertNotNull(server.request("GET " + BASE + "config/currencies"));
    }

    @Test
    public void menuEventOpensMyDonationsAndPayResultIsReposted() throws Exception {
        // Triggered synchronously; the event starts the donations list without a uid.
        AppFactory.instance().triggerEventSync(app, "social_menu_click_event_my_donate", new MapScriptable());
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertNull(intent.getStringExtra("uid"));
        pages.build(DonationListActivity.class, intent);
        // without a uid the list is the current user's
        waitFor("current user's list", () -> server.count("GET " + BASE + "donations/user/9?") > 0);

        Object[] got = new Object[1];
        // The one-element array lets the lambda hand the received data back to the test.
        EventReceiver<MapScriptable> receiver = (name, data) -> got[0] = data;
        EventBus.registerReceiver(receiver, "eventbus_key_payresult");
        try {
            MapScriptable result = new MapScriptable();
            result.put("code", "PAYMENT/PAY_CANCEL");
            // The component posts this payment result again on the bus key eventbus_key_payresult,
            // with the same code.
            AppFactory.instance().triggerEventSync(app, "payment_event_pay_result", result);
            ShadowLooper.idleMainLooper();
            assertTrue(got[0] instanceof MapScriptable);
            assertEquals("PAYMENT/PAY_CANCEL", ((MapScriptable) got[0]).get("code"));
        } finally {
            // Unregistered in finally, so a failed assertion leaves no receiver on the bus.
            EventBus.unregisterReceiver(receiver);
        }
    }

    @Test
    public void payChecksRejectAnEmptyRequiredFieldAndUnpaidOrders() throws Exception {
        InputDonationInfoActivity page = openCreateDonate();
        View pay = page.findViewById(R.id.pay_layout);
        // the required name is empty: no order
        pay.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Your name is required", ShadowToast.getTextOfLatestToast());
        // No POST of any kind reached the server.
        assertNull(server.request("POST"));
        // anonymous donors skip the required fields; the payment answers "not paid"
        ((android.widget.CheckBox) page.findViewById(R.id.cbx_anonymity)).setChecked(true);
        pay.performClick();
        // The paid flag is false, so the payment answers not paid after the order is posted.
        waitFor("not paid", () -> "not paid".equals(ShadowToast.getTextOfLatestToast()));
        String post = server.request("POST " + BASE + "donations");
        assertTrue(post, post.contains("\"anonymous\":true"));
        // Unpaid: no pay state is polled, no page opens and the input page stays open.
        assertNull(server.request("GET " + BASE + "donations/d1/pay_state"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // the order itself fails on the server: its message is shown, nothing is paid
        server.serve("POST " + BASE + "donations", 500, ERROR);
        // Cleared so the wait below sees only a new toast, not the earlier not paid.
        ShadowToast.reset();
        pay.performClick();
        waitFor("server error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("server broke"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void closedInfoCollectionAsksForNoDonorField() throws Exception {
        // the project collects no donor info: its required field is neither shown nor checked
        server.serve("GET " + BASE + "projects/p1", 200, project("[{\"field_key\":\"donator\",\"name\":\"Your name\",\"not_null\":true,\"strategy\":\"NONE\"}]")
                .replace("\"open\":true", "\"open\":false"));
        Intent intent = goPage("createDonate?projectid=p1&projectname=Temple");
        waitFor("currency", () -> DonateComponent.getInstance().getCurrencyConfig() != null);
        InputDonationInfoActivity page = pages.build(InputDonationInfoActivity.class, intent);
        ListView channels = page.findViewById(R.id.lv_paychannellist);
        LinearLayout money = page.findViewById(R.id.money_layout);
        waitFor("amounts, project and channels", () -> money.getChildCount() > 0
                && texts(page).contains("Lamp") && channels.getAdapter().getCount() > 0
                && page.findViewById(R.id.ll_agreement).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // The required name is neither shown nor checked, so paying with it empty still posts the
        // order.
        assertFalse(texts(page).contains("Your name"));
        page.findViewById(R.id.pay_layout).performClick();
        waitFor("not paid", () -> "not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.request("POST " + BASE + "donations"));
    }

    @Test
    public void serverErrorsAreHandledWithoutCrash() throws Exception {
        // the project fails: the amounts still show, with no channels, donor fields or options
        server.serve("GET " + BASE + "projects/p1", 500, ERROR);
        Intent intent = goPage("createDonate?projectid=p1&projectname=Temple");
        InputDonationInfoActivity page = pages.build(InputDonationInfoActivity.class, intent);
        LinearLayout money = page.findViewById(R.id.money_layout);
        // The space after p1 keeps projects/p1/amounts from matching.
        waitFor("amounts and project", () -> money.getChildCount() > 0 && server.request("GET " + BASE + "projects/p1 ") != null);
        // The failed answer changes no view the test could wait for, so it waits briefly and then
        // runs the main looper.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertTrue(texts(page).contains("10 yuan"));
        // With no project there are no channels, no donor fields and no options.
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_paychannellist)).getAdapter().getCount());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_info)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.donate_option_layout).getVisibility());

        // the drip project fails: the page reports "fail" on the caller's event and closes
        server.serve("GET " + BASE + "projects/drip", 500, ERROR);
        Object[] got = new Object[1];
        // A test component under cmp receives the event that the drip page fires.
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        manager.registerComponent("test.drip", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                got[0] = param;
                return null;
            }
        });
        // Binds event test_drip_result to method result of test.drip; the drip page gets that
        // event name as confirmEvent.
        AppFactory.instance().registerEvent(app, "test_drip_result", "test.drip", "result");
        DripDonateActivity drip = pages.build(DripDonateActivity.class, goPage("drippingWaterPay?confirmEvent=test_drip_result"));
        waitFor("drip closes", drip::isFinishing);
        waitFor("drip result", () -> got[0] != null);
        // A failed drip load answers PAYMENT/PAY_FAIL and leaves its container hidden.
        assertEquals("PAYMENT/PAY_FAIL", ((MapScriptable) got[0]).get("code"));
        assertEquals(View.GONE, drip.findViewById(R.id.container).getVisibility());
    }
}
