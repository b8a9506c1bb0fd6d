/*
 * Exercises the e-learning pay component through its cmp pages and its app factory events, with
 * all five gateway hosts pointed at one LocalServer in the static block. Page tests serve the
 * routes they need, build the activity from the resolved intent and read its texts. Event tests
 * trigger pay events and read the fragments or answers that come back. The payment component's
 * paid flag is static, and tearDown resets it along with the opened pages. Server counts are
 * shared by every test, so tests that count orders take the count first and check the difference.
 */
package com.nd.hy.android.elearning;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.elearning.paycomponent.view.orderlist.ElPayComponentOrderListActivity;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElpayResultActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.PromotionActActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ShoppingCartActivity;
import com.nd.hy.android.elearning.paycomponent.view.test.ELPayctTestActivity;
import com.nd.hy.android.elearning.paycomponent.view.test.ElPayComponentTestActivity;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-learning pay component through the start, against a local server for its services. */
@RunWith(RobolectricTestRunner.class)
public class ElPayTest {
    static final LocalServer server = new LocalServer();
    static final String CMP = "cmp://com.nd.sdp.component.ele-pay-component/";

    static {
        // The component reads these hosts when it is set up, so they are set as the class loads,
        // before any page opens.
        for (String key : new String[]{"elepaycomponent_egoods_gateway_host", "elepaycomponent_esales_gateway_host",
                "elepaycomponent_ecart_gateway_host", "elepaycomponent_evip_gateway_host", "elepaycomponent_gateway_host"}) {
            System.setProperty("com.nd.sdp.component.ele-pay-component." + key, server.url());
        }
        // User 7; the VIP grade route served below uses this id.
        System.setProperty("uc.uid", "7");
    }

    private final TestPages.Opened pages = new TestPages.Opened();

    @After
    public void tearDown() {
        pages.destroyAll();
        // payConfirmMakesAnOrder sets the flag to true, and without this reset a later test would
        // see every payment as paid.
        NdPaymentComponent.setPaid(false);
    }

    /**
     * Resolves the address to an intent; pages.build then creates the activity from it.
     */
    private static Intent go(String page) {
        return TestPages.open(RuntimeEnvironment.getApplication(), CMP + page);
    }

    @Test
    public void pagesOpenThroughTheStartAndShowWhatTheServerAnswers() throws Exception {
        server.serve("GET /v1/orders", 200, "{\"items\":[{\"order_id\":\"o1\",\"title\":\"Java basics\",\"display_amount\":\"¥10.00\",\"status\":\"paid\"},"
                + "{\"order_id\":\"o2\",\"title\":\"Kotlin\",\"display_amount\":\"¥20.00\",\"status\":\"unpaid\"}]}");
        ElPayComponentOrderListActivity orders = pages.build(ElPayComponentOrderListActivity.class, go("orderlist"));
        // Each row joins title, amount and status with two spaces, and the status unpaid must be
        // shown as Unpaid.
        waitFor("orders", () -> texts(orders).contains("Kotlin  ¥20.00  Unpaid"));
        assertTrue(texts(orders), texts(orders).contains("Back\nMy orders\nJava basics  ¥10.00  Paid"));
        // its own header only: no app action bar above it
        assertFalse(texts(orders), texts(orders).contains("App Factory"));
        // Only built: this checks that the orderlistnew address opens this page.
        pages.build(ElPayOrderActivity.class, go("orderlistnew"));

        server.serve("GET /v1/sales/s1", 200, "{\"title\":\"Spring sale\",\"description\":\"Two weeks only\","
                + "\"goods\":[{\"title\":\"Java basics\",\"display_amount\":\"¥8.00\"}]}");
        PromotionActActivity sale = pages.build(PromotionActActivity.class, go("promotions?salesId=s1"));
        waitFor("sale", () -> texts(sale).contains("Java basics  ¥8.00"));
        // startsWith: the sale title and description must lead the page's text.
        assertTrue(texts(sale), texts(sale).startsWith("Spring sale\nTwo weeks only"));

        // "test" is a page of getPage only: goPage opens it too
        pages.build(ElPayComponentTestActivity.class, go("test"));
    }

    @Test
    public void orderListTellsAServerError() throws Exception {
        server.serve("GET /v1/orders", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        ElPayComponentOrderListActivity orders = pages.build(ElPayComponentOrderListActivity.class, go("orderlist"));
        waitFor("failure", () -> texts(orders).contains("Loading failed"));
    }

    @Test
    public void priceEventsHandOutFragmentsThatShowTheSkuAndVipPrices() throws Exception {
        String unit = "dd900472-58ea-4f9a-9949-d79457ae0036";
        // The SKU's prices, flash-sale counts and VIP grades feed the expected texts below: 49 for
        // grade 1 and 0 for grade 2.
        server.serve("GET /v1/units/" + unit + "/sku", 200, "{\"sku_id\":\"s1\",\"display_amount\":\"¥99.00\","
                + "\"display_single_promotion_amount\":\"¥59.00\",\"display_vip_most_promotion_amount\":\"¥49.00\","
                + "\"goods_promotion\":{\"remain_count\":30,\"total_count\":100,\"sales_config\":{\"discount\":6}},"
                + "\"vip_promotion\":{\"sales_sub_type\":1,\"sales_config\":{\"grads\":[{\"level\":1,\"amount\":49},{\"level\":2,\"amount\":0}]}}}");
        // User 7 is grade 1, which the VIP list names gold and the page shows as GOLD.
        server.serve("GET /v1/users/7/vip_grade", 200, "{\"grade\":1}");
        server.serve("GET /v1/vips", 200, "{\"items\":[{\"grade\":1,\"name\":\"gold\"},{\"grade\":2,\"name\":\"diamond\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        // the component registers its events when it is ready
        waitFor("pay events", () -> AppFactory.instance().getIApfEvent()
                .triggerEventSync(app, "EL_PAY_BUY", eventParam()).length > 0);

        ElPayComponentTestActivity test = pages.build(ElPayComponentTestActivity.class, go("test"));
        // The click starts the next activity; the shadow application records its intent, which
        // getNextStartedActivity takes and pages.build then creates.
        test.findViewById(R.id.fl_test_new).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ELPayctTestActivity page = pages.build(ELPayctTestActivity.class, next);
        waitFor("VIP discount", () -> texts(page).contains("GOLD"));
        String shown = texts(page);
        // price: the struck original price, the cheapest VIP price and the user's VIP grade
        assertTrue(shown, shown.contains("¥49.00\nVIP1\n¥99.00"));
        // flash sale: its price, the first discount and the places taken (100 - 30)
        assertTrue(shown, shown.contains("¥59.00\nLimited offer: 6 off\n70 taken"));
        // grade 2 costs nothing: a gold member is told to upgrade to join for free
        assertTrue(shown, shown.contains("You are\nGOLD\nupgrade to join for free"));
        assertTrue(shown, shown.contains("Buy now") && shown.contains("Add to cart"));
    }

    @Test
    public void failedEnrolmentCheckShowsItsReasonOnTheCartButtonToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor("pay events", () -> AppFactory.instance().getIApfEvent()
                .triggerEventSync(app, "EL_PAY_BUY", eventParam()).length > 0);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("EL_PAY_SKU_UNIT_ID", "u9");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", 1);
        // The event's first answer carries the cart fragment under EL_PAY_FRAGMENT.
        Fragment cart = (Fragment) AppFactory.instance().getIApfEvent()
                .triggerEventSync(app, "EL_PAY_ADD_CART", param)[0].get("EL_PAY_FRAGMENT");
        ElPayComponentTestActivity host = pages.build(ElPayComponentTestActivity.class, go("test"));
        // commitNow attaches the fragment at once, so it is in place when the before-pay answer
        // arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        // the unit's buy button asked; the enrol part answers that the user may not buy yet
        TriggerEventUtil.triggerBeforePay(app, "u9", false, "Enrol first");
        // The false answer's reason must reach the cart fragment and be shown as a toast.
        assertEquals("Enrol first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payConfirmMakesAnOrderAndAnswersWhatThePaymentComponentSays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<MapScriptable> answers = new CopyOnWriteArrayList<>();
        ((ComponentManager) AppFactory.instance().getProtocol("cmp")).registerComponent("test.pay", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                // Records each parameter the pay component sends back, so the test can read the
                // answers in order.
                answers.add(param);
                return null;
            }
        });
        // Routes payct_event_pay_result to the test component's result method, so the pay
        // component's answers land in answers.
        AppFactory.instance().registerEvent(app, "payct_event_pay_result", "test.pay", "result");
        // A body containing "u1" gets order o1 and any other body gets o2, so each answer's order
        // id shows which confirm it belongs to.
        server.serve("POST /v1/orders", request -> new String[]{"201",
                request.contains("\"u1\"") ? "{\"order_id\":\"o1\",\"status\":\"unpaid\"}" : "{\"order_id\":\"o2\",\"status\":\"unpaid\"}"});

        // Counted before the confirms, because the static server keeps the counts of earlier
        // tests.
        int ordered = server.count("POST /v1/orders");
        AppFactory.instance().triggerEvent(app, "payct_event_pay_confirm", confirm("u1"));
        waitFor("unpaid answer", () -> answers.size() == 1);
        assertEquals("test.pay", answers.get(0).get("source_component_id"));
        assertEquals("o1", answers.get(0).get("order_id"));
        // The payment component is not paid, so the answer names order o1 with result false.
        assertEquals(false, answers.get(0).get("result"));

        // From here on the payment component reports paid.
        NdPaymentComponent.setPaid(true);
        AppFactory.instance().triggerEvent(app, "payct_event_pay_confirm", confirm("u2"));
        waitFor("paid answer", () -> answers.size() == 2);
        assertEquals("o2", answers.get(1).get("order_id"));
        assertEquals(true, answers.get(1).get("result"));

        // no unit: nothing is ordered or paid, the answer is a failure
        AppFactory.instance().triggerEvent(app, "payct_event_pay_confirm", confirm(""));
        waitFor("failure answer", () -> answers.size() == 3);
        assertEquals(false, answers.get(2).get("result"));
        assertNull(answers.get(2).get("order_id"));
        // Only u1 and u2 made orders: two more than before, and none for the empty unit.
        assertEquals(ordered + 2, server.count("POST /v1/orders"));
    }

    @Test
    public void cartSettlesTheSkuBoughtNowAndOpensItsResult() throws Exception {
        server.serve("GET /v1/carts", 200, "{\"items\":[{\"sku_id\":\"s1\",\"title\":\"Java basics\",\"quantity\":1,\"display_amount\":\"¥10.00\"},"
                + "{\"sku_id\":\"s2\",\"title\":\"Kotlin\",\"quantity\":2,\"display_amount\":\"¥40.00\"}],\"display_total_amount\":\"¥50.00\"}");
        // Every order answers o9, whose details come from the next route.
        server.serve("POST /v1/orders", 201, "{\"order_id\":\"o9\"}");
        server.serve("GET /v1/orders/o9", 200, "{\"order_id\":\"o9\",\"title\":\"Kotlin\",\"display_amount\":\"¥40.00\",\"status\":\"unpaid\"}");
        int ordered = server.count("POST /v1/orders");
        ShoppingCartActivity cart = pages.build(ShoppingCartActivity.class, go("shoppingCart?skuId=s2"));
        waitFor("cart", () -> cart.findViewById(R.id.tv_settle).isEnabled());
        // skuId=s2 picks only Kotlin to settle, so the total is its 40.00 and not the cart's
        // 50.00.
        assertTrue(texts(cart), texts(cart).contains("Java basics  x1  ¥10.00\nKotlin  x2  ¥40.00\nTotal: ¥40.00"));

        cart.findViewById(R.id.tv_settle).performClick();
        waitFor("order", () -> server.count("POST /v1/orders") == ordered + 1);
        String order = server.request("POST /v1/orders");
        // Only the settled SKU s2 may be in the order body.
        assertTrue(order, order.contains("\"s2\"") && !order.contains("\"s1\""));
        Application app = RuntimeEnvironment.getApplication();
        waitFor("result page", () -> {
            // peek leaves the intent in place, so getNextStartedActivity below can still take it
            // once it is for the result page.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && ElpayResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ElpayResultActivity result = pages.build(ElpayResultActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor("order status", () -> texts(result).contains("Unpaid"));
        // "Unpaid\n" contains "paid\n" but not "Paid\n", because contains is case-sensitive, so
        // this rules out a line reading Paid.
        assertFalse(texts(result), texts(result).contains("Paid\n"));
        assertTrue(texts(result), texts(result).contains("Unpaid\nKotlin\n¥40.00"));
    }

    /**
     * Parameter for the readiness probe: an empty unit id and target hashcode 1.
     */
    private static MapScriptable<String, Object> eventParam() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", 1);
        return param;
    }

    /**
     * The test component is the source, so the pay result comes back to it; an empty unitId gives
     * the failure case.
     */
    private static MapScriptable<String, Object> confirm(String unitId) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_component_id", "test.pay");
        param.put("unit_id", unitId);
        param.put("context_id", "");
        return param;
    }
}
