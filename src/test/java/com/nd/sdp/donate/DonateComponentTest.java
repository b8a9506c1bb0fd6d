package com.nd.sdp.donate;

import android.app.Activity;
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
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The donate component's pages, events and pay rules, against a local donate server. */
@RunWith(RobolectricTestRunner.class)
public class DonateComponentTest {
    private static final String CMP = "cmp://com.nd.social.donatecomponent/";
    private static final String BASE = "/v0.3/";
    /** Path (no query) -> {status, body}. */
    private static final Map<String, Object[]> ROUTES = new ConcurrentHashMap<>();
    /** "METHOD uri body" of each request the server got. */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final String URL;

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                        + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())
                        + " " + body.toString("UTF-8"));
                Object[] route = ROUTES.get(exchange.getRequestURI().getPath());
                if (route == null) {
                    route = new Object[]{404, "{\"code\":\"DONATE/NOT_FOUND\",\"message\":\"not found\"}"};
                }
                byte[] out = ((String) route[1]).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders((Integer) route[0], out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/v0.3";
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("com.nd.social.donatecomponent.donate_url", URL);
        System.setProperty("uc.uid", "9");
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private String mainThreadName;

    @Before
    public void setUp() {
        // The component's ToastUtils takes only a thread named "main" for the main thread (any
        // other one re-posts the toast to the main thread, without end), so the test's main thread
        // gets that name.
        mainThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        REQUESTS.clear();
        ROUTES.clear();
        // the pages ask for this permission when they open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the component read the address at start; read it again the way it does
        DonateSdkManager.getInstance().initSdk(DonateSdkManager.getServerUrl(DonateComponent.DONATE_COMPONENT_ID, "donate_url"));
        route("config/currencies", "{\"code_internal\":\"CNY\",\"code_iso\":\"CNY\",\"symbol\":\"¥\",\"is_double\":true}");
        route("projects/p1/amounts", "{\"items\":[{\"amount\":10,\"label\":\"10 yuan\"},{\"amount\":20.5,\"label\":\"20.5 yuan\"}]}");
        route("projects/p1", project("[{\"field_key\":\"donator\",\"name\":\"Your name\",\"not_null\":true,\"strategy\":\"NONE\"}]"));
        route("config/agreement/app", "{\"update\":true,\"config\":{\"agreement_name\":\"Terms\",\"agreement_file\":\"f1\"}}");
        route("donations", "{\"id\":\"d1\",\"charge_info\":\"{\\\"order\\\":\\\"o1\\\"}\"}");
        route("donations/d1/pay_state", "{\"pay_state\":1}");
    }

    @After
    public void tearDown() {
        NdPaymentComponent.setPaid(false);
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
        Thread.currentThread().setName(mainThreadName);
    }

    private static String project(String fields) {
        return "{\"id\":\"p1\",\"name\":\"Temple roof\",\"pay_type\":\"alipay\",\"category\":0,\"open\":true,"
                + "\"anonymous_enable\":true,\"fields\":" + fields + ",\"options\":[{\"id\":\"o1\",\"text\":\"Lamp\"}],"
                + "\"amounts\":[{\"amount\":5,\"label\":\"5 yuan\"}]}";
    }

    private static void route(String path, String body) {
        ROUTES.put(BASE + path, new Object[]{200, body});
    }

    private static void fail(String path, int status) {
        ROUTES.put(BASE + path, new Object[]{status, "{\"code\":\"DONATE/SERVER_ERROR\",\"message\":\"server broke\"}"});
    }

    /** Idles the main looper until the condition holds (real threads answer meanwhile), at most ~5 s. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + "; requests: " + REQUESTS);
    }

    private static String request(String prefix) {
        for (String r : REQUESTS) {
            if (r.startsWith(prefix)) {
                return r;
            }
        }
        return null;
    }

    private static Callable<Boolean> requested(String prefix) {
        return () -> request(prefix) != null;
    }

    private Intent goPage(String page) {
        AppFactory.instance().goPage(app, CMP + page);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page for " + page, next);
        return next;
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(view, sb);
        return sb.toString();
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String rows(ListAdapter adapter, ListView parent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ShowScreen.texts(adapter.getView(i, null, parent), sb);
        }
        return sb.toString();
    }

    private InputDonationInfoActivity openCreateDonate() throws Exception {
        Intent intent = goPage("createDonate?projectid=p1&projectname=Temple");
        assertEquals("p1", intent.getStringExtra("KEY_PROJECT_ID"));
        assertEquals("Temple", intent.getStringExtra("KEY_PROJECT_NAME"));
        InputDonationInfoActivity page = build(InputDonationInfoActivity.class, intent);
        LinearLayout money = page.findViewById(R.id.money_layout);
        waitFor("amounts, project and currency", () -> money.getChildCount() > 0
                && request("GET " + BASE + "config/agreement/app") != null
                && ((ListView) page.findViewById(R.id.lv_paychannellist)).getAdapter().getCount() > 0
                && DonateComponent.getInstance().getCurrencyConfig() != null);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void createDonateShowsTheProjectsAmountsFieldsAndChannels() throws Exception {
        InputDonationInfoActivity page = openCreateDonate();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Temple"));
        assertTrue(shown, shown.contains("10 yuan\n20.5 yuan"));
        assertTrue(shown, shown.contains("Lamp"));
        assertTrue(shown, shown.contains("Your name"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cbx_anonymity).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_agreement).getVisibility());
        assertEquals("¥", ((android.widget.TextView) page.findViewById(R.id.other_money_unit)).getText().toString());
        ListView channels = page.findViewById(R.id.lv_paychannellist);
        assertTrue(rows(channels.getAdapter(), channels).contains("alipay"));
        assertNotNull(request("GET " + BASE + "projects/p1/amounts"));
    }

    @Test
    public void paidDonationPollsThePayStateAndOpensTheSuccessPage() throws Exception {
        InputDonationInfoActivity page = openCreateDonate();
        ((EditText) ((LinearLayout) page.findViewById(R.id.ll_info)).getChildAt(0).findViewById(R.id.edt_input_content))
                .setText("Lee");
        NdPaymentComponent.setPaid(true);
        page.findViewById(R.id.pay_layout).performClick();
        Intent[] started = new Intent[1];
        for (int i = 0; i < 250 && started[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i % 10 == 9) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            Thread.sleep(20);
        }
        assertNotNull("no page after paying; requests: " + REQUESTS, started[0]);
        assertEquals("d1", started[0].getStringExtra("donate_id"));
        assertEquals("p1", started[0].getStringExtra("project_id"));
        String post = request("POST " + BASE + "donations");
        assertTrue(post, post.contains("\"project_id\":\"p1\"") && post.contains("\"amount\":10.0")
                && post.contains("\"pay_type\":\"alipay\"") && post.contains("\"pay_source\":2")
                && post.contains("\"value\":\"Lee\"") && post.contains("\"project_option_id\":\"o1\""));
        assertNotNull(request("GET " + BASE + "donations/d1/pay_state"));
        assertTrue(page.isFinishing());

        DonateSucActivity suc = build(DonateSucActivity.class, started[0]);
        waitFor("project name", () -> texts(suc).contains("Temple roof"));
    }

    @Test
    public void rejoicePageShowsTheProjectsOwnAmounts() throws Exception {
        Intent intent = goPage("createRejoice?projectid=p1");
        assertEquals("p1", intent.getStringExtra("project_id"));
        DonateAccordinglyRejoiceActivity page = build(DonateAccordinglyRejoiceActivity.class, intent);
        waitFor("amounts", () -> texts(page).contains("5 yuan"));
        ListView channels = page.findViewById(R.id.lv_paychannellist);
        assertTrue(rows(channels.getAdapter(), channels).contains("alipay"));
    }

    @Test
    public void meritListShowsTheRankOfTheProjectAndThePersonList() throws Exception {
        route("projects", "{\"count\":1,\"items\":[{\"id\":\"p1\",\"name\":\"Temple roof\",\"status\":\"DONATING\"}]}");
        route("donations/project/p1", "{\"count\":2,\"sum\":30,\"items\":[{\"id\":\"a\",\"donator\":\"Ann\",\"amount\":20},"
                + "{\"id\":\"b\",\"donator\":\"Bob\",\"amount\":10}]}");
        route("donations", "{\"count\":1,\"sum\":7,\"items\":[{\"id\":\"c\",\"donator\":\"Cid\",\"amount\":7,\"project_name\":\"Bridge\"}]}");
        Intent intent = goPage("meritList?pageType=1&projectid=p1&projectname=Temple");
        assertEquals(1, intent.getIntExtra("merits_page_type", -1));
        assertEquals("p1", intent.getStringExtra("project_id"));
        assertEquals("Temple", intent.getStringExtra("project_name"));
        MeritListActivity page = build(MeritListActivity.class, intent);
        PullToRefreshListView rank = page.findViewById(R.id.ptr_merit_rank_list);
        PullToRefreshListView person = page.findViewById(R.id.ptr_merit_person_list);
        waitFor("both lists", () -> rank.getRefreshableView().getAdapter() != null
                && rows(rank.getRefreshableView().getAdapter(), rank.getRefreshableView()).contains("Ann")
                && person.getRefreshableView().getAdapter() != null
                && rows(person.getRefreshableView().getAdapter(), person.getRefreshableView()).contains("Cid"));
        String ranked = rows(rank.getRefreshableView().getAdapter(), rank.getRefreshableView());
        assertTrue(ranked, ranked.indexOf("Ann") < ranked.indexOf("Bob"));
        assertNotNull(request("GET " + BASE + "donations/project/p1?$count=true&$offset=0&$limit=20&$orderby=amount%20desc"));
        assertNotNull(request("GET " + BASE + "projects?$count=true&$offset=0&$limit=20"));
        assertNotNull(request("GET " + BASE + "donations?$count=true&$offset=0&$limit=20&$orderby=create_time%20desc"));
        // pageType 1 opens on the rank tab
        assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_merits)).getCurrentItem());
    }

    @Test
    public void personalMeritsListsTheUsersDonations() throws Exception {
        route("donations/user/7", "{\"count\":2,\"sum\":30,\"items\":[{\"id\":\"a\",\"project_name\":\"Temple roof\",\"amount\":20},"
                + "{\"id\":\"b\",\"project_name\":\"Bridge\",\"amount\":10}]}");
        Intent intent = goPage("personalMerits?uid=7");
        assertEquals("7", intent.getStringExtra("uid"));
        DonationListActivity page = build(DonationListActivity.class, intent);
        PullToRefreshListView list = page.findViewById(R.id.list_view);
        waitFor("list", () -> list.getRefreshableView().getAdapter().getCount() >= 2);
        String top = texts(page.findViewById(R.id.top_text));
        assertTrue(top, top.startsWith("2 donations"));
        String rows = rows(list.getRefreshableView().getAdapter(), list.getRefreshableView());
        assertTrue(rows, rows.contains("Temple roof") && rows.contains("Bridge"));
        assertNotNull(request("GET " + BASE + "donations/user/7?$count=true&$offset=0&$limit=10"));
    }

    @Test
    public void dripPageShowsTheDripAmountWithTheCurrency() throws Exception {
        route("projects/drip", "{\"id\":\"drip\",\"name\":\"Drip\",\"pay_type\":\"alipay\",\"amounts\":[{\"amount\":5,\"label\":\"5\"}]}");
        Intent intent = goPage("drippingWaterPay");
        DripDonateActivity page = build(DripDonateActivity.class, intent);
        waitFor("header", () -> texts(page).contains("¥5.0"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container).getVisibility());
        assertNotNull(request("GET " + BASE + "config/currencies"));
    }

    @Test
    public void menuEventOpensMyDonationsAndPayResultIsReposted() throws Exception {
        AppFactory.instance().triggerEventSync(app, "social_menu_click_event_my_donate", new MapScriptable());
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertNull(intent.getStringExtra("uid"));
        build(DonationListActivity.class, intent);
        // without a uid the list is the current user's
        waitFor("current user's list", requested("GET " + BASE + "donations/user/9?"));

        Object[] got = new Object[1];
        EventReceiver<MapScriptable> receiver = (name, data) -> got[0] = data;
        EventBus.registerReceiver(receiver, "eventbus_key_payresult");
        try {
            MapScriptable result = new MapScriptable();
            result.put("code", "PAYMENT/PAY_CANCEL");
            AppFactory.instance().triggerEventSync(app, "payment_event_pay_result", result);
            ShadowLooper.idleMainLooper();
            assertTrue(got[0] instanceof MapScriptable);
            assertEquals("PAYMENT/PAY_CANCEL", ((MapScriptable) got[0]).get("code"));
        } finally {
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
        assertNull(request("POST"));
        // anonymous donors skip the required fields; the payment answers "not paid"
        ((android.widget.CheckBox) page.findViewById(R.id.cbx_anonymity)).setChecked(true);
        pay.performClick();
        waitFor("not paid", () -> "not paid".equals(ShadowToast.getTextOfLatestToast()));
        String post = request("POST " + BASE + "donations");
        assertTrue(post, post.contains("\"anonymous\":true"));
        assertNull(request("GET " + BASE + "donations/d1/pay_state"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // the order itself fails on the server: its message is shown, nothing is paid
        fail("donations", 500);
        ShadowToast.reset();
        pay.performClick();
        waitFor("server error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("server broke"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void serverErrorsAreHandledWithoutCrash() throws Exception {
        // the project fails: the amounts still show, with no channels, donor fields or options
        fail("projects/p1", 500);
        Intent intent = goPage("createDonate?projectid=p1&projectname=Temple");
        InputDonationInfoActivity page = build(InputDonationInfoActivity.class, intent);
        LinearLayout money = page.findViewById(R.id.money_layout);
        waitFor("amounts and project", () -> money.getChildCount() > 0 && request("GET " + BASE + "projects/p1 ") != null);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertTrue(texts(page).contains("10 yuan"));
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_paychannellist)).getAdapter().getCount());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_info)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.donate_option_layout).getVisibility());

        // the drip project fails: the page reports "fail" on the caller's event and closes
        fail("projects/drip", 500);
        Object[] got = new Object[1];
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        manager.registerComponent("test.drip", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                got[0] = param;
                return null;
            }
        });
        AppFactory.instance().registerEvent(app, "test_drip_result", "test.drip", "result");
        DripDonateActivity drip = build(DripDonateActivity.class, goPage("drippingWaterPay?confirmEvent=test_drip_result"));
        waitFor("drip closes", drip::isFinishing);
        waitFor("drip result", () -> got[0] != null);
        assertEquals("PAYMENT/PAY_FAIL", ((MapScriptable) got[0]).get("code"));
        assertEquals(View.GONE, drip.findViewById(R.id.container).getVisibility());
    }
}
