package com.nd.sdp.star;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeResultActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: its home page with the balances, and a charge paid (or not) through the payment component. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * One GOLD item with its balance as the string "1234.5". It shows as "1234.5" on the home page
     * and "1,234.5" on the charge page, and tests swap its code with String.replace.
     */
    private static final String BALANCE = "{\"items\":[{\"code\":\"GOLD\",\"name\":\"Gold\",\"balance\":\"1234.5\","
            + "\"is_double\":true,\"cash\":\"CNY\",\"cash_prefix\":\"¥\",\"exchange_rate\":10,\"recharge_info\":\"1 CNY = 10 Gold\","
            + "\"balance_expire\":\"3\",\"expire_date\":1700000000,\"expire_help_url\":\"\"}]}";
    private LocalServer server;

    @Before
    public void setUp() {
        server = new LocalServer();
        // Set in setUp, before any page opens, because a new LocalServer, and so a new address, is
        // made for each test.
        System.setProperty("com.nd.sdp.component.wallet.wallet_host", server.url() + "/v1");
        server.serve("GET /v1/emoney_balances", 200, BALANCE);
        server.serve("GET /v1/goods", 200, "{\"obj\":\"${nd_emoney_name}\",\"rows\":["
                + "{\"id\":\"g1\",\"good_code\":\"G10\",\"num\":100,\"price_real\":10},"
                + "{\"id\":\"g2\",\"good_code\":\"G50\",\"num\":500,\"price_real\":50}]}");
        server.serve("GET /v1/dynamic_key", 200, "{\"key\":\"k1\"}");
        // The order id o1 is the id that the status route /v1/charge_orders/o1/status is served
        // under.
        server.serve("POST /v1/charge_orders", 200, "{\"order_id\":\"o1\",\"payment_channel\":\"CNY\"}");
        server.serve("GET /v1/charge_orders/o1/status", 200, "{\"result\":true}");
    }

    @After
    public void tearDown() {
        // setPaid is static, so a test that set it to true would otherwise leave later tests
        // paying successfully.
        NdPaymentComponent.setPaid(false);
    }

    @Test
    public void homePageOpensFromTheStartWithTheBalancesAndTheRedEnvelopeSeesTheWallet() throws Exception {
        assertTrue(WalletHelper.isWalletPageAvailable());
        Activity home = ShowScreen.open("cmp://com.nd.sdp.component.wallet/wallet_home_page");
        assertTrue(home instanceof WalletConfigAbleMainActivity);
        until(() -> texts(home).contains("1234.5"));
        String t = texts(home);
        // The currency name and its balance come out as consecutive lines of the page texts.
        assertTrue(t, t.contains("Gold\n1234.5"));
        assertTrue(t, t.contains("Part of your Gold expires soon"));

        home.findViewById(R.id.module_wallet_main_charge_btn).performClick();
        // Robolectric records started activities instead of showing them, so the charge page is
        // read as the next started Intent.
        Intent charge = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletChargeActivity.class.getName(), charge.getComponent().getClassName());
    }

    @Test
    public void theEmotionMallGetsTheEmoneyBalanceFromTheWallet() throws Exception {
        // With the code changed to EMONEY the mall finds its coin; "1234.5" comes back as the
        // integer 1234, one emission.
        server.serve("GET /v1/emoney_balances", 200, BALANCE.replace("\"GOLD\"", "\"EMONEY\""));
        List<Integer> balance = new ArrayList<>();
        // The balance arrives asynchronously, so it is collected into the list and awaited with
        // until.
        PaymentHelper.getWalletEmoneyBalance().subscribe(balance::add);
        until(() -> !balance.isEmpty());
        assertEquals(Collections.singletonList(1234), balance);
    }

    @Test
    public void chargeIsPaidOnlyWhenThePaymentComponentSaysSo() throws Exception {
        // The code query parameter picks the GOLD currency whose balance the page shows.
        Activity page = ShowScreen.open("cmp://com.nd.sdp.component.wallet/wallet_charge_page?code=GOLD");
        assertTrue(page instanceof WalletChargeActivity);
        GridView goods = (GridView) page.findViewById(R.id.module_wallet_charge_num_grid_view);
        // The grid is filled from the two served goods rows, g1 and g2, so a count of 2 means the
        // goods answer was used.
        until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        assertTrue(texts(page), texts(page).contains("Gold balance\n1,234.5"));
        assertTrue(texts(page), texts(page).contains("Choose how many Coins to charge"));
        // Position 1 is g2 with num 500 and price_real 50; with the cash prefix "¥" the page shows
        // "¥50.00".
        goods.performItemClick(goods.getAdapter().getView(1, null, goods), 1, 1);
        assertTrue(texts(page), texts(page).contains("To pay: ¥50.00"));

        View pay = page.findViewById(R.id.module_wallet_charge_confirm_pay_btn);
        pay.performClick(); // the payment stand-in answers "not paid"
        until(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        // The failed payment still created exactly one order, for good g2, but never polled its
        // status, and left the pay button enabled for a retry.
        assertEquals(1, server.count("POST /v1/charge_orders"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"good_id\":\"g2\""));
        assertEquals(0, server.count("GET /v1/charge_orders/o1/status"));
        assertTrue(pay.isEnabled());

        // With paid set, the second click polls the o1 status once, finishes the charge page and
        // starts the result page.
        NdPaymentComponent.setPaid(true);
        pay.performClick();
        until(page::isFinishing);
        assertEquals(1, server.count("GET /v1/charge_orders/o1/status"));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletChargeResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page is built from the recorded Intent so that its extras produce the
        // "500Coins" text.
        Activity done = Robolectric.buildActivity(WalletChargeResultActivity.class, result).setup().get();
        assertTrue(texts(done), texts(done).contains("500Coins"));
    }

    @Test
    public void aFailedRequestShowsTheServersMessageAndAZeroFeeIsNotCharged() throws Exception {
        // The goods call fails with 500; its message "goods unavailable" is shown word for word as
        // a toast.
        server.serve("GET /v1/goods", 500, "{\"code\":\"WALLET/DOWN\",\"message\":\"goods unavailable\"}");
        Activity page = ShowScreen.open("cmp://com.nd.sdp.component.wallet/wallet_charge_page?code=GOLD");
        until(() -> "goods unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("goods unavailable", ShadowToast.getTextOfLatestToast());

        // With no goods loaded the amount to pay is zero, so paying is refused with a toast and no
        // charge order request is ever made.
        page.findViewById(R.id.module_wallet_charge_confirm_pay_btn).performClick();
        until(() -> "The amount can't be zero".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The amount can't be zero", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("charge_orders"));
    }

    @Test
    public void theEmoneyBalanceIsTheEmoneyCoinsEvenAfterCoinsWithoutACode() throws Exception {
        // The first item has no code and the second an empty one; both are passed over and the
        // EMONEY item's "1234.5" still gives 1234.
        server.serve("GET /v1/emoney_balances", 200, "{\"items\":[{\"balance\":\"7\"},{\"code\":\"\",\"balance\":\"5\"},"
                + "{\"code\":\"EMONEY\",\"balance\":\"1234.5\"}]}");
        List<Integer> balance = new ArrayList<>();
        PaymentHelper.getWalletEmoneyBalance().subscribe(balance::add);
        until(() -> !balance.isEmpty());
        assertEquals(Collections.singletonList(1234), balance);
    }
}
