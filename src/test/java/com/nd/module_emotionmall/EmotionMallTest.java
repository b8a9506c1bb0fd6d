/*
 * Exercises the emotion mall's pages, its component events, its package download manager and its
 * purchase flow under Robolectric against a local server. setUp gives each test a fresh server
 * with a fallback answer and the mall's routes. It then points the mall's configuration at that
 * server both through a system property and by writing the cached field. Pages open from component
 * links through goPage and are built by TestPages.Opened; tearDown calls its destroyAll, which
 * takes them off the process-wide event bus. Helpers wait for a text, a recorded request or a
 * toast. Tests that need a slow server register answer functions that block on a latch.
 */
package com.nd.module_emotionmall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.module_emotionmall.download.DownloadInfo;
import com.nd.module_emotionmall.download.DownloadManager2;
import com.nd.module_emotionmall.sdk.api.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPayStateActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.sdp.android.ndpayment.NdPaymentComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emotion mall's pages, events, download and purchase, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallTest {
    /**
     * Path prefix of every mall route; the configured base address is the server url plus this
     * prefix.
     */
    static final String API = "/v0.3";
    /**
     * Two categories, kept as a constant so the error test can restore them after serving a
     * failure.
     */
    static final String CATEGORIES = "{\"items\":[{\"category_id\":\"1\",\"name\":\"Cats\"},{\"category_id\":\"2\",\"name\":\"Dogs\"}]}";
    /**
     * Static initializers run in text order, so this reads uc.uid before the static block below
     * sets it to 1001, and stopServer can put it back.
     */
    static final String UID_BEFORE = System.getProperty("uc.uid");
    /**
     * Static so the static wait helpers can reach it; setUp replaces it before each test.
     */
    static LocalServer server;

    static {
        System.setProperty("uc.uid", "1001");
    }

    /**
     * Builds a package zip in memory: a smiley.xml naming group p2 in category 2, plus one image
     * entry of fixed bytes. It is served as p2's package file, so installing it adds one package.
     */
    static byte[] zip() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(b);
        z.putNextEntry(new ZipEntry("smiley.xml"));
        z.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><smiley><group id=\"p2\" name=\"Dog pack\" version=\"1\""
                + " category_id=\"2\"></group></smiley>").getBytes("UTF-8"));
        z.putNextEntry(new ZipEntry("e1.gif"));
        z.write(new byte[]{71, 73, 70, 56, 57, 97});
        // close writes the zip's central directory; without it the bytes would not form a readable
        // archive.
        z.close();
        return b.toByteArray();
    }

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Tracks the pages it builds, so tearDown can destroy them all.
     */
    final TestPages.Opened pages = new TestPages.Opened();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // A fallback answer of an empty JSON object under "*", registered before the specific
        // routes.
        server.serve("*", 200, "{}");
        server.serve("GET " + API + "/categories", 200, CATEGORIES);
        // The ownership answer gives p1 a bill-required code and leaves p2 out; the availability
        // check reports p1 as "package not bought".
        server.serve("POST " + API + "/packages/owner", 200, "{\"p1\":\"IME/BILL_REQUIRED\"}");
        server.serve("GET " + API + "/packages/p1/emotions", 200, "{\"items\":[\"[p1:e1]\",\"[p1:e2]\"]}");
        server.serve("POST " + API + "/packages/p1/actions/order", 200, "{\"pay_params\":\"PAY-1\"}");
        // p1 costs 5, paid in cash, and the pages show this as "¥5.0".
        server.serve("GET " + API + "/packages/p1", 200, "{\"pkg_id\":\"p1\",\"pkg_name\":\"Cat pack\",\"intro\":\"cats\",\"price\":5,\"pay_type\":\"CHANNEL_CASH\"}");
        // p2 has no price, so the list offers Download for it instead of a price.
        server.serve("GET " + API + "/packages", 200, "{\"items\":[{\"pkg_id\":\"p1\",\"pkg_name\":\"Cat pack\",\"label\":\"cute cats\",\"price\":5,\"pay_type\":\"CHANNEL_CASH\"},"
                + "{\"pkg_id\":\"p2\",\"pkg_name\":\"Dog pack\",\"label\":\"dogs\"}]}");
        server.serve("GET " + API + "/packages/p2/files/zip", 200, zip());
        // The order confirmation reports p1's order as paid; the purchase-failure test replaces it
        // with status false.
        server.serve("PATCH " + API + "/orders", 200, "{\"items\":[{\"order_id\":\"o1\",\"pkg_id\":\"p1\",\"status\":true}]}");
        server.serve("POST " + API + "/fav/emotions", 200, "{\"code\":\"[p1:e1]\"}");
        server.serve("GET " + API + "/fav/emotions", 200, "{\"items\":[\"[p1:e1]\"],\"total\":1}");
        // The base address is cached on first use: each test points it at its own server.
        System.setProperty("com.nd.social.emotionmall.EMOTIONMALL_ENVKEY", server.url() + API);
        // The config instance keeps its own copy of the address, so the field is written by
        // reflection as well as through the property.
        Field f = EmotionMallConfig.class.getDeclaredField("envKey");
        f.setAccessible(true);
        f.set(EmotionMallConfig.getInstance(), server.url() + API);
        // Grants storage writing so the package download can save its zip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @AfterClass
    public static void stopServer() {
        // Restores uc.uid to its value from before this class, or clears it if it had none.
        if (UID_BEFORE == null) System.clearProperty("uc.uid");
        else System.setProperty("uc.uid", UID_BEFORE);
    }

    @After
    public void tearDown() {
        // Resets the payment stub to unpaid, so a test that set it paid does not carry that into
        // the next one.
        NdPaymentComponent.setPaid(false);
        // pages register on the process-wide event bus; close them so later tests don't reach them
        pages.destroyAll();
    }

    // ---- helpers

    Intent goPage(String page) {
        // Returns null when the link has no matching page or carries a bad code, as the bad-codes
        // test checks.
        return TestPages.go(app, "cmp://com.nd.social.emotionmall/" + page);
    }

    /**
     * Waits until the page's joined texts contain the text anywhere, not only as a whole line.
     */
    static void waitForText(final Activity a, final String text) throws Exception {
        waitFor("text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains(text);
            }
        });
    }

    /**
     * Waits until the server has recorded a request matching the given prefix; a request body can
     * be part of the prefix, as some checks below use.
     */
    static void waitForRequest(final String prefix) throws Exception {
        waitFor("request " + prefix, new Callable<Boolean>() {
            public Boolean call() {
                return server.request(prefix) != null;
            }
        });
    }

    /**
     * Fires a component event synchronously and returns the first handler's answer map, or null
     * when no handler answered. The code is added only when non-null, so a null code sends the
     * event without one.
     */
    MapScriptable event(String name, String code) {
        MapScriptable p = new MapScriptable();
        if (code != null) p.put("code", code);
        MapScriptable[] r = AppFactory.instance().triggerEventSync(app, name, p);
        return r == null || r.length == 0 ? null : r[0];
    }

    /**
     * Unboxes the count from the count event's answer; it throws if no handler answers.
     */
    int packageCount() {
        return (Integer) event("emotionmall_get_package_count", null).get("package_count");
    }

    /**
     * Searches depth-first for a shown TextView with exactly this text; hidden views are skipped,
     * so text in an inactive tab is not picked.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the first clickable view around it. */
    static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue(v.performClick());
    }

    // ---- pages

    @Test
    public void mainPageShowsCategoryTabsAndTheirPackagesWithPriceOrDownload() throws Exception {
        EmotionMallListActivity list = pages.build(EmotionMallListActivity.class, goPage("emotionmall_main_page"));
        waitForText(list, "Download");
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Emotion mall\n"));
        assertTrue(shown, shown.contains("Cats\nDogs\n"));
        // p1's price of 5 shows as "¥5.0", after the package title and its label.
        assertTrue(shown, shown.contains("Cat pack\ncute cats\n¥5.0\n"));
        assertTrue(shown, shown.contains("Dog pack\ndogs\nDownload\n"));
        // each category's tab loads its packages on its own worker thread
        waitForRequest("GET " + API + "/packages?category_id=1&$limit=10");
        waitForRequest("GET " + API + "/packages?category_id=2&$limit=10");
        assertNotNull(server.request("GET " + API + "/categories"));
        assertNotNull(server.request("GET " + API + "/packages?category_id=1&$limit=10"));
        assertNotNull(server.request("GET " + API + "/packages?category_id=2&$limit=10"));
        // The ownership check posts both listed package ids in one body, in listing order; the
        // request list is the failure message.
        assertNotNull(server.requests().toString(), server.request("POST " + API + "/packages/owner {\"pkg_ids\":[\"p1\",\"p2\"]}"));
    }

    @Test
    public void settingPageShowsMyEmotionsPerCategory() throws Exception {
        EmotionManagementActivity mine = pages.build(EmotionManagementActivity.class, goPage("emotionmall_setting_page"));
        // The setting page shows an empty message for each category, here the one for Cats.
        waitForText(mine, "No Cats emotions yet");
        String shown = texts(mine);
        assertTrue(shown, shown.startsWith("My emotions\n"));
        assertTrue(shown, shown.contains("Cats\nDogs\n"));
    }

    @Test
    public void packagePageShowsThePackageOfTheCode() throws Exception {
        // The link's code [p1:e1] becomes package id p1 in the intent's extras before any page is
        // built.
        Intent started = goPage("emotionmall_package_page?code=[p1:e1]");
        assertEquals("p1", started.getStringExtra("package_id"));
        EmotionDetailActivity detail = pages.build(EmotionDetailActivity.class, started);
        waitForText(detail, "¥5.0");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Cat pack\ncats\n"));
        // the emotions load apart from the package
        waitForRequest("GET " + API + "/packages/p1/emotions?platform=ANDROID");
        assertNotNull(server.request("GET " + API + "/packages/p1?platform=ANDROID"));
        assertNotNull(server.request("GET " + API + "/packages/p1/emotions?platform=ANDROID"));
        assertNotNull(server.request("POST " + API + "/packages/owner {\"pkg_ids\":[\"p1\"]}"));
    }

    @Test
    public void emotionPageShowsTheEmotionAndItsPackage() throws Exception {
        Intent started = goPage("emotionmall_emotion_page?code=[p1:e1]");
        assertEquals("[p1:e1]", started.getStringExtra(EmotionShowActivity.EXTRA_CODE));
        assertEquals("p1", started.getStringExtra(EmotionShowActivity.EXTRA_PACKAGE_ID));
        EmotionShowActivity show = pages.build(EmotionShowActivity.class, started);
        waitForText(show, "Cat pack");
        assertTrue(texts(show), texts(show).contains("Cat pack\ncats\n"));
        assertNotNull(server.request("GET " + API + "/packages/p1?platform=ANDROID"));
    }

    @Test
    public void collectionPageLoadsTheCollectedEmotions() throws Exception {
        EmotionCollectionActivity coll = pages.build(EmotionCollectionActivity.class, goPage("emotionmall_collection_page"));
        waitForRequest("GET " + API + "/fav/emotions?$offset=0&$limit=100");
        // Runs pending main-looper tasks so the collected emotions reach the page before its texts
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(coll), texts(coll).startsWith("Collected emotions\n"));
    }

    // ---- events

    @Test
    public void eventsAnswerUrlCollectCountAndAvailability() throws Exception {
        // The url is built from the configured base plus /emot, with the code and the platform,
        // without a request to the server.
        assertEquals(server.url() + API + "/emot?code=[p1:e1]&platform=ANDROID",
                event("emotion_get_by_code_event", "[p1:e1]").get("url"));

        // Collecting posts the code to the server's favourites, and the result comes back as the
        // string "true".
        MapScriptable collected = event("emotionmall_collect_event", "[p1:e1]");
        assertEquals("true", collected.get("result"));
        assertNotNull(server.request("POST " + API + "/fav/emotions {\"code\":\"[p1:e1]\"}"));

        // the count itself is checked by the download test (installed packages stay for the process)
        MapScriptable count = event("emotionmall_get_package_count", null);
        assertEquals(true, count.get("result"));
        assertTrue(count.get("package_count") instanceof Integer);

        // p1's bill-required ownership code makes the check report it unavailable with the message
        // "package not bought".
        MapScriptable check = event("emotionmall_check_emotion_available_async", "[p1:e1]");
        assertEquals("[p1:e1]", check.get("code"));
        assertEquals(false, check.get("available"));
        assertEquals("package not bought", check.get("message"));
        assertNotNull(server.request("POST " + API + "/packages/owner {\"pkg_ids\":[\"p1\"]}"));
    }

    // ---- download and purchase

    @Test
    public void downloadingAFreePackageInstallsIt() throws Exception {
        EmotionMallListActivity list = pages.build(EmotionMallListActivity.class, goPage("emotionmall_main_page"));
        waitForText(list, "Download");
        // Installed packages persist for the whole process, so the check is relative to the count
        // from before the tap.
        final int before = packageCount();
        // Only the free package p2 offers "Download", so this starts its install.
        clickText(list, "Download");
        // on mobile data (Robolectric's network) the download waits for the user's OK
        Dialog asked = ShadowDialog.getLatestDialog();
        String hint = texts(asked.getWindow().getDecorView());
        assertTrue(hint, hint.contains("You are on mobile data. Download anyway?"));
        clickText(asked.getWindow().getDecorView(), "OK");
        // The count rises by one once p2's zip has been fetched and installed.
        waitFor("package installed", new Callable<Boolean>() {
            public Boolean call() {
                return packageCount() == before + 1;
            }
        });
        assertNotNull(server.request("GET " + API + "/packages/p2/files/zip?platform=ANDROID"));
    }

    @Test
    public void downloadConfirmedBeforeThePackageHasLoadedStarts() throws Exception {
        // the package's info comes late: the user taps download and confirms before it has
        final CountDownLatch info = new CountDownLatch(1);
        // The answer function blocks for up to 5 seconds on the latch, so the package info is
        // still pending while the test taps download and confirms.
        server.serve("GET " + API + "/packages/p3", new Function<String, String[]>() {
            public String[] apply(String request) {
                try {
                    info.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new String[]{"200", "{\"pkg_id\":\"p3\",\"pkg_name\":\"Bird pack\"}"};
            }
        });
        server.serve("GET " + API + "/packages/p3/files/zip", 200, zip());
        try {
            EmotionDetailActivity detail = pages.build(EmotionDetailActivity.class, goPage("emotionmall_package_page?code=[p3:e1]"));
            // multi_state_view takes the download tap here; performClick returns true when a click
            // listener ran.
            assertTrue(detail.findViewById(R.id.multi_state_view).performClick());
            // Confirms the mobile-data prompt.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            waitForRequest("GET " + API + "/packages/p3/files/zip");
        } finally {
            // Released in finally, so the blocked server thread ends even when the test fails.
            info.countDown();
        }
    }

    @Test
    public void startingARunningDownloadAgainKeepsItCancellable() throws Exception {
        final CountDownLatch zip = new CountDownLatch(1);
        // The zip answer blocks until released and then fails with 404, which keeps the download
        // in progress while the test acts.
        server.serve("GET " + API + "/packages/p4/files/zip", new Function<String, String[]>() {
            public String[] apply(String request) {
                try {
                    zip.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new String[]{"404", "{}"};
            }
        });
        String url = EmotionPackageInstaller.getZipUrl("p4");
        String dir = LocalPathManager.getInstance().getDownloadDir();
        try {
            // A new download is added and reports true.
            assertTrue(DownloadManager2.getInstance().addOrResume(new DownloadInfo(url, dir, "p4.zip")));
            waitForRequest("GET " + API + "/packages/p4/files/zip");
            // the user taps download again while the package is downloading
            assertFalse(DownloadManager2.getInstance().addOrResume(new DownloadInfo(url, dir, "p4.zip")));
            // Cancelling by url must still find the running download after the second add.
            assertTrue(DownloadManager2.getInstance().cancelByUrl(url));
        } finally {
            zip.countDown();
        }
    }

    @Test
    public void buyingACashPackageOrdersPaysAndConfirms() throws Exception {
        EmotionPaymentActivity pay = openPayment();
        // From here the payment stub reports a paid payment.
        NdPaymentComponent.setPaid(true);
        pay.findViewById(R.id.btn_buy_confirm).performClick();
        waitFor("pay state page", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmotionPayStateActivity.class.getName(), next.getComponent().getClassName());
        // Buying creates the order and then confirms it with a PATCH naming p1; the request list
        // is the failure message.
        assertNotNull(server.requests().toString(), server.request("POST " + API + "/packages/p1/actions/order"));
        assertNotNull(server.requests().toString(), server.request("PATCH " + API + "/orders {\"pkg_ids\":[\"p1\"]}"));
        // After a confirmed purchase the payment page finishes, and the pay-state page is started.
        assertTrue(pay.isFinishing());
    }

    /** Opens the package page of p1 and taps its price, which opens the payment page. */
    EmotionPaymentActivity openPayment() throws Exception {
        EmotionDetailActivity detail = pages.build(EmotionDetailActivity.class, goPage("emotionmall_package_page?code=[p1:e1]"));
        waitForText(detail, "¥5.0");
        clickText(detail, "¥5.0");
        // The price tap starts the payment page with p1 as a parcelable package extra.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals("p1", started.<com.nd.module_emotionmall.sdk.bean.Package>getParcelableExtra("package").getPkgId());
        final EmotionPaymentActivity pay = pages.build(EmotionPaymentActivity.class, started);
        // Waits until the buy button is enabled before handing the page back.
        waitFor("buy enabled", new Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.btn_buy_confirm).isEnabled();
            }
        });
        return pay;
    }

    @Test
    public void paymentStartedWithOnlyAPackageIdLoadsAndPricesThePackage() throws Exception {
        // A plain set-up activity is the starting point; null goes in place of a package, so the
        // payment page must load p1 by its id.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionPaymentActivity.start(from, "p1", null);
        EmotionPaymentActivity pay = pages.build(EmotionPaymentActivity.class, shadowOf(from).getNextStartedActivity());
        waitForText(pay, "¥5.0");
        assertTrue(texts(pay), texts(pay).contains("Cat pack"));
    }

    @Test
    public void paymentStartedWithOnlyAPackageIdTellsWhenThePackageCannotLoad() throws Exception {
        // Replaces p1's info with a 404 whose message should reach the user as a toast.
        server.serve("GET " + API + "/packages/p1", 404, "{\"code\":\"IME/PKG_NOT_FOUND\",\"message\":\"No such package\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionPaymentActivity.start(from, "p1", null);
        pages.build(EmotionPaymentActivity.class, shadowOf(from).getNextStartedActivity());
        waitForToast("No such package");
    }

    // ---- rules and error paths

    @Test
    public void badCodesOpenNothingAndAreRejected() {
        // Codes without the bracketed form, a missing code and an unknown page all give null
        // intents.
        assertNull(goPage("emotionmall_package_page?code=p1"));
        assertNull(goPage("emotionmall_package_page"));
        assertNull(goPage("emotionmall_emotion_page?code=e1"));
        assertNull(goPage("emotionmall_no_such_page"));

        // Empty and null codes are both rejected locally with the same error.
        for (String code : new String[]{"", null}) {
            MapScriptable r = event("emotionmall_collect_event", code);
            assertEquals("false", r.get("result"));
            assertEquals("Wrong emotion code", r.get("error"));
        }
        // a text that is no "[package:emotion]" code is not sent to the server
        assertFalse("true".equals(event("emotionmall_collect_event", "p1e1").get("result")));
        // An empty code gets no answer at all from the availability event.
        assertNull(event("emotionmall_check_emotion_available_async", ""));
        // None of the rejected codes reached the favourites route.
        assertNull(server.requests().toString(), server.request("POST " + API + "/fav/emotions"));
    }

    @Test
    public void serverErrorsAreShownAndRetried() throws Exception {
        // Categories fail with a server message, which the list shows above a Retry control.
        server.serve("GET " + API + "/categories", 500, "{\"code\":\"IME/INTERNAL\",\"message\":\"Server is down\"}");
        EmotionMallListActivity list = pages.build(EmotionMallListActivity.class, goPage("emotionmall_main_page"));
        waitForText(list, "Server is down");
        assertTrue(texts(list), texts(list).contains("Server is down\nRetry\n"));
        // Restores the categories before tapping Retry.
        server.serve("GET " + API + "/categories", 200, CATEGORIES);
        clickText(list, "Retry");
        waitForText(list, "Cat pack");
        assertFalse(texts(list), texts(list).contains("Server is down"));

        // collecting twice: the server's error code is told to the user, and the result is no success
        server.serve("POST " + API + "/fav/emotions", 409, "{\"code\":\"IME/FAV_EMOT_DUPLICATE\",\"message\":\"dup\"}");
        assertFalse("true".equals(event("emotionmall_collect_event", "[p1:e1]").get("result")));
        // The toast is shown through the main looper, so pending tasks are run before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Emotion already collected", ShadowToast.getTextOfLatestToast());

        // availability can't be checked: not available, no message
        server.serve("POST " + API + "/packages/owner", 500, "{\"code\":\"IME/INTERNAL\",\"message\":\"down\"}");
        MapScriptable check = event("emotionmall_check_emotion_available_async", "[p1:e1]");
        assertEquals(false, check.get("available"));
        assertEquals("", check.get("message"));
    }

    @Test
    public void unpaidOrFailedPurchasesAreToldAndConfirmNothing() throws Exception {
        final EmotionPaymentActivity pay = openPayment();
        View buy = pay.findViewById(R.id.btn_buy_confirm);

        // the payment answers "not paid": its message is shown, the order is not confirmed
        buy.performClick();
        waitForToast("not paid");
        // The order was made, but with no payment it was never confirmed.
        assertNotNull(server.request("POST " + API + "/packages/p1/actions/order"));
        assertNull(server.request("PATCH " + API + "/orders"));

        // paid, but the server's order is still unpaid
        NdPaymentComponent.setPaid(true);
        // The order confirmation now reports status false for p1.
        server.serve("PATCH " + API + "/orders", 200, "{\"items\":[{\"order_id\":\"o1\",\"pkg_id\":\"p1\",\"status\":false}]}");
        buy.performClick();
        waitForToast("Purchase failed (order not paid)");

        // the order can't be made: the server's message, or the default when no pay params come back
        server.serve("POST " + API + "/packages/p1/actions/order", 400, "{\"code\":\"IME/X\",\"message\":\"Out of stock\"}");
        buy.performClick();
        waitForToast("Out of stock");
        // An order answer without pay_params shows the default message.
        server.serve("POST " + API + "/packages/p1/actions/order", 200, "{}");
        buy.performClick();
        waitForToast("Could not create the order");

        // After all four failures the page stays open and has started nothing.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Matches the latest toast exactly, then resets toasts, so a later wait in the same test
     * cannot pass on a stale toast; the purchase-failure test waits for four toasts in a row.
     */
    static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }
}
