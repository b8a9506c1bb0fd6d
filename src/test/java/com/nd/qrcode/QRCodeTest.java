/*
 * Exercises the QR code component through app factory events and its pages: qrcode_encode makes a
 * bitmap, qrcode_detect and qrcode_decode read one back, qrcode_dynamics_code asks the server for
 * a code, and a decode with result handling left on makes the component act on what was scanned.
 * Synchronous events answer with MapScriptable arrays, read through first(). Activities are built
 * through TestPages.Opened so tearDown can destroy them after each test. One LocalServer,
 * registered once under the base url property, answers every test, so tests keep to their own ids
 * and addresses.
 */
package com.nd.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.qrcode.debug.EncodeDecodeTestActivity;
import com.nd.qrcode.debug.TestMainActivity;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR code component: its events, its test pages and scanned dynamic codes, against a local QR code server. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
    /**
     * Path prefix of every served request, matching the base url property set below.
     */
    private static final String BASE = "/v1.0";
    private static LocalServer server;

    private final Context app = RuntimeEnvironment.getApplication();
    private final TestPages.Opened pages = new TestPages.Opened();

    @BeforeClass
    public static void startServer() {
        // The component reads its service's QRCODE_BASE_URL once and keeps it: one server for all.
        server = new LocalServer();
        // Set before any event reaches the component, since the url is read only once.
        System.setProperty("com.nd.social.qr-code.QRCODE_BASE_URL", server.url() + BASE);
    }

    @After
    public void tearDown() {
        // Destroys every activity built through pages, so none stays alive into the next test.
        pages.destroyAll();
    }

    /**
     * Sends the event synchronously and requires exactly one answer, so no handler or a second
     * handler fails the test.
     */
    private MapScriptable first(Context context, String event, MapScriptable params) {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(context, event, params);
        assertNotNull("no answer to " + event, answers);
        assertEquals(1, answers.length);
        return answers[0];
    }

    private Bitmap encode(String content) {
        MapScriptable params = new MapScriptable();
        params.put("content", content);
        params.put("size", 240);
        MapScriptable answer = first(app, "qrcode_encode", params);
        assertEquals(Boolean.TRUE, answer.get("result"));
        // The bitmap is read from "image" only after "result" is checked to be TRUE.
        return (Bitmap) answer.get("image");
    }

    @Test
    public void encodedTextIsDetectedAndDecodedBack() {
        Bitmap code = encode("hello qr");
        MapScriptable params = new MapScriptable();
        params.put("image", code);
        assertEquals(Boolean.TRUE, first(app, "qrcode_detect", params).get("isQrcode"));

        // With shouldHandleResult false the decode only returns the content; scan() leaves it
        // unset so the component acts on the content.
        params.put("shouldHandleResult", false);
        MapScriptable decoded = first(app, "qrcode_decode", params);
        assertEquals("hello qr", decoded.get("content"));
        assertEquals(Boolean.TRUE, decoded.get("result"));

        // A picture without a code: nothing detected, and the decode answers no result.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // All white, so there is no code pattern to find.
        blank.eraseColor(Color.WHITE);
        params.put("image", blank);
        assertEquals(Boolean.FALSE, first(app, "qrcode_detect", params).get("isQrcode"));
        // Same params map, now with the blank image; shouldHandleResult is still false.
        assertEquals(Boolean.FALSE, first(app, "qrcode_decode", params).get("result"));
    }

    @Test
    public void testPagesEncodeAndShowTheScannedText() {
        TestMainActivity main = pages.build(TestMainActivity.class,
                TestPages.open(app, "cmp://com.nd.social.qr-code/test"));
        assertTrue(texts(main).contains("编码解码测试"));
        // The page's first button, "编码解码测试", opens the encode and decode page.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("编码解码测试", ((Button) buttons.getChildAt(0)).getText().toString());
        // The click starts the next activity, which is read from the shadow and built.
        buttons.getChildAt(0).performClick();
        EncodeDecodeTestActivity page = pages.build(EncodeDecodeTestActivity.class,
                shadowOf(main).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.et_input)).setText("plain scan text");
        // Encoding puts the code's drawable into iv_code.
        page.findViewById(R.id.btn_encode).performClick();
        ImageView image = (ImageView) page.findViewById(R.id.iv_code);
        assertNotNull(image.getDrawable());

        // Clicking the code decodes it and hands the result on: plain text is shown as it is.
        image.performClick();
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowScanTextActivity.class.getName(), shown.getComponent().getClassName());
        // The decoded text travels in the "bundlekey_scanurl" extra.
        assertEquals("plain scan text", shown.getStringExtra("bundlekey_scanurl"));
    }

    @Test
    public void scanEventOpensTheScanPageWithItsTip() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable params = new MapScriptable();
        params.put("scanTip", "Point at the code");
        AppFactory.instance().triggerEvent(from, "qrcode_scan", params);
        // triggerEvent here is not the synchronous form; the started intent is read from the
        // shadow of the given activity.
        CaptureActivity scan = pages.build(CaptureActivity.class, shadowOf(from).getNextStartedActivity());
        assertTrue(texts(scan).contains("Point at the code"));
    }

    @Test
    public void dynamicCodeIsMadeOnTheServerOrItsErrorAnswered() {
        // The server answers with code c42, from which the component builds the code image.
        server.serve("POST " + BASE + "/api/dynamics", 200, "{\"code\":\"c42\"}");
        MapScriptable params = new MapScriptable();
        params.put("url", "http://target.example/a");
        params.put("size", 240);
        MapScriptable answer = first(app, "qrcode_dynamics_code", params);
        assertEquals("c42", answer.get("code"));
        // The target url is sent in the request body.
        assertTrue(server.request("POST " + BASE + "/api/dynamics").contains("http://target.example/a"));
        MapScriptable decode = new MapScriptable();
        decode.put("image", answer.get("image"));
        decode.put("shouldHandleResult", false);
        // The decoded image holds an address with the server's code after /s/dynamic/; only its
        // start is checked.
        assertTrue(String.valueOf(first(app, "qrcode_decode", decode).get("content"))
                .startsWith("http://im.dynamic-code.example/s/dynamic/c42"));

        // Re-served as a 500 under the same path; the answer must carry the server's error code
        // and no image.
        server.serve("POST " + BASE + "/api/dynamics", 500, "{\"code\":\"IMQR/SERVER_ERROR\",\"message\":\"down\"}");
        MapScriptable failed = first(app, "qrcode_dynamics_code", params);
        assertEquals("IMQR/SERVER_ERROR", failed.get("error_code"));
        assertFalse(failed.containsKey("image"));
    }

    @Test
    public void scannedDynamicCodeOpensItsAddressOrTellsTheError() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // d7 comes from the scanned address after /s/dynamic/ and is looked up on the server.
        server.serve("GET " + BASE + "/api/dynamics/d7", 200, "{\"url\":\"http://page.example/news\"}");
        scan(from, "http://im.scan.example/s/dynamic/d7");
        waitFor("the dynamic code's page", () -> {
            // peek leaves the intent in place, so repeated polls see the same one.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && "http://page.example/news".equals(next.getDataString());
        });

        // A 404 for d8 must end in a dialog showing the qrcode_qrcode_bitmap_err text.
        server.serve("GET " + BASE + "/api/dynamics/d8", 404, "{\"code\":\"IMQR/NOT_FOUND\",\"message\":\"none\"}");
        scan(from, "http://im.scan.example/s/dynamic/d8");
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.qrcode_qrcode_bitmap_err)));
    }

    @Test
    public void scannedAddressWithoutItsAppInstalledOpensInTheViewer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The config names a package that is not installed, so the scanned address itself is
        // opened.
        server.serve("GET " + BASE + "/api/redirect_configs", 200, "{\"platform_configs\":[{\"platform\":\"Android\","
                + "\"package_name\":\"com.example.reader\",\"name\":\"Reader\"}]}");
        scan(from, "http://reader.example/book?id=5");
        waitFor("the scanned address", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && "http://reader.example/book?id=5".equals(next.getDataString());
        });
        // The lookup sends the scanned address as from_url.
        assertTrue(server.request("GET " + BASE + "/api/redirect_configs").contains("from_url=http"));
    }

    @Test
    public void twoAddressesScannedInTurnOpenTheFirstAtItsOwnAddress() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // secondAsked opens once the magazine lookup has arrived; done holds that lookup until the
        // test ends.
        CountDownLatch secondAsked = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // the first address's lookup is answered once the second address has been looked up too
        server.serve("GET " + BASE + "/api/redirect_configs", request -> {
            try {
                if (request.contains("magazine")) {
                    secondAsked.countDown();
                    done.await(5, TimeUnit.SECONDS);
                } else {
                    secondAsked.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and still answers.
                Thread.currentThread().interrupt();
            }
            return new String[]{"200", "{\"platform_configs\":[{\"platform\":\"Android\","
                    + "\"package_name\":\"com.example.reader\",\"name\":\"Reader\"}]}"};
        });
        try {
            scan(from, "http://reader.example/book?id=6");
            scan(from, "http://reader.example/magazine?id=7");
            waitFor("a scanned address", () -> shadowOf(from).peekNextStartedActivity() != null);
            // The first started activity must carry id=6: the answer to the first lookup opens the
            // first scanned address, not the one scanned last.
            assertEquals("http://reader.example/book?id=6", shadowOf(from).getNextStartedActivity().getDataString());
        } finally {
            // Releases the held magazine request even when an assertion fails.
            done.countDown();
        }
    }

    @Test
    public void scannedPageAddressOpensItsPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A cmp page address is opened as that component's page.
        scan(from, "cmp://com.nd.social.qr-code/test");
        waitFor("the scanned page", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && TestMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * Encodes the content, then decodes it from the given activity with shouldHandleResult unset,
     * so the component acts on the content and any activity it starts is recorded on from.
     */
    private void scan(Activity from, String content) {
        MapScriptable params = new MapScriptable();
        params.put("image", encode(content));
        AppFactory.instance().triggerEventSync(from, "qrcode_decode", params);
    }
}
