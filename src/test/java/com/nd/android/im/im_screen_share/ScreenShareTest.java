package com.nd.android.im.im_screen_share;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.nd.android.im.im_share_screen.activity.RequestFloatViewActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.eci.sdk.lib.libadhoc;
import com.nd.eci.sdk.service.AdhocService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen share: a scanned screen share QR code (the QR code component's event) joins the PC's
 * turn through the ad-hoc service, and the PC's commands show and remove the quit button.
 * The ad-hoc network's native library is the device's: ShadowAdhocNetwork plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenShareTest.ShadowAdhocNetwork.class)
public class ScreenShareTest {

    /**
     * scan appends the addrs value, which is taken as the turn id ("turn-42" gives "turn
     * turn-42").
     */
    private static final String QR = "http://qrcode.example/s/screenShare?addrs=";

    /** The ad-hoc network: records the turn id, the joins and the commands sent. */
    @Implements(libadhoc.class)
    public static class ShadowAdhocNetwork {
        /**
         * Written from whatever thread makes the native call while the test reads them during
         * polling.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();
        static final List<String> sent = new CopyOnWriteArrayList<>();
        /**
         * Not cleared between tests; only the latest id is ever compared.
         */
        static final AtomicLong ids = new AtomicLong();

        @Implementation
        protected static int native_setTurnId(String turnId) {
            calls.add("turn " + turnId);
            return 0;
        }

        @Implementation
        protected static boolean native_join() {
            calls.add("join");
            return true;
        }

        @Implementation
        protected static boolean native_disJoin() {
            calls.add("disjoin");
            return true;
        }

        @Implementation
        protected static long native_createSessionID() {
            return ids.incrementAndGet();
        }

        @Implementation
        protected static long native_sendCmd(long sessionId, String[] targets, byte[] data, int len, int flags) {
            // Only the first len bytes are the command.
            sent.add(new String(data, 0, len));
            // Returns the session id given, so onSendComplete with that id reports this send done.
            return sessionId;
        }
    }

    private Application app;
    private final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Shadow state is static and would otherwise carry over from the previous test.
        ShadowAdhocNetwork.calls.clear();
        ShadowAdhocNetwork.sent.clear();
        // the device's part: a bind reaches the ad-hoc service
        Intent bind = new Intent(app, AdhocService.class);
        // Robolectric binds no real service; this maps the bind intent to the ad-hoc service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AdhocService.class),
                Robolectric.buildService(AdhocService.class).create().get().onBind(bind));
    }

    private void scan(String content) {
        MapScriptable param = new MapScriptable();
        param.put("result", true);
        param.put("content", content);
        // Not the Sync variant, so the tests poll for its effects.
        AppFactory.instance().triggerEvent(app, "qrcode_processcontent", param);
    }

    private List<View> overlays() {
        // The quit button is a floating view added through the window manager, not part of a page.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void scannedCodeJoinsTheTurnAndPcCommandsShowAndRemoveTheQuitButton() throws Exception {
        // With overlay permission the scan goes straight to joining.
        ShadowSettings.setCanDrawOverlays(true);
        scan(QR + "turn-42");
        TestPages.waitFor("join", () -> ShadowAdhocNetwork.calls.contains("join"));
        assertTrue(ShadowAdhocNetwork.calls.contains("turn turn-42"));

        // the network is up: this device introduces itself to the PC
        libadhoc.onConnectionAvaialble();
        TestPages.waitFor("connect command", () -> !ShadowAdhocNetwork.sent.isEmpty());
        JSONObject connect = new JSONObject(ShadowAdhocNetwork.sent.get(0));
        assertEquals("connect_screen_cast", connect.getString("cmd"));
        // Screen width in pixels, taken from the display metrics.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, connect.getInt("screenWidth"));

        libadhoc.onCmdArrive(7, "pc", "{\"cmd\":\"start_screen_cast\"}".getBytes());
        TestPages.waitFor("quit button", () -> overlays().size() == 1);
        assertEquals("Quit screen share\n", TestPages.texts(overlays().get(0)));

        libadhoc.onCmdArrive(8, "pc", "{\"cmd\":\"disconnect_screen_cast\"}".getBytes());
        TestPages.waitFor("button removed", () -> overlays().isEmpty());
        // The PC's disconnect also leaves the ad-hoc network.
        assertTrue(ShadowAdhocNetwork.calls.contains("disjoin"));

        // scanned again, the bound service joins the new turn; quitting on the phone asks the PC
        // to stop, and the session ends once that command is delivered
        ShadowAdhocNetwork.calls.clear();
        scan(QR + "turn-43");
        TestPages.waitFor("second join", () -> ShadowAdhocNetwork.calls.contains("turn turn-43"));
        libadhoc.onCmdArrive(9, "pc", "{\"cmd\":\"start_screen_cast\"}".getBytes());
        TestPages.waitFor("quit button", () -> overlays().size() == 1);
        overlays().get(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The last command sent is the stop request.
        String stop = ShadowAdhocNetwork.sent.get(ShadowAdhocNetwork.sent.size() - 1);
        assertEquals("android_quit_screen_cast", new JSONObject(stop).getString("cmd"));
        // The button stays until that command is reported delivered.
        assertEquals(1, overlays().size());
        // The last created session id is the stop command's, since it was the latest send.
        libadhoc.onSendComplete(ShadowAdhocNetwork.ids.get(), "pc");
        TestPages.waitFor("button removed", () -> overlays().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionTheScanAsksForIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        scan(QR + "turn-42");
        // the request page starts from the core's application context, which the first test made
        Context core = ((ContextWrapper) AppFactory.instance().getApplicationContext()).getBaseContext();
        // The start goes through the core context's main thread, so it is read from that thread's
        // instrumentation, not the app's shadow.
        ActivityThread thread = ReflectionHelpers.getField(core, "mMainThread");
        ShadowInstrumentation instrumentation = Shadow.extract(thread.getInstrumentation());
        Intent next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
        // Without permission nothing joins.
        assertTrue(ShadowAdhocNetwork.calls.isEmpty());

        // the page asks, and its OK opens the system's overlay setting for this app
        RequestFloatViewActivity page = opened.build(RequestFloatViewActivity.class, next);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestPages.texts(dialog.getWindow().getDecorView())
                .contains(app.getString(R.string.im_screen_share_request_float_view)));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The setting opens for this app's package: "package:" plus its name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void anAddressListFromAnOldPcIsRefusedWithATip() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // An address and port instead of a turn id marks an old PC: a tip, and no join.
        scan(QR + "192.168.1.20:9000");
        TestPages.waitFor("tip", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.im_screen_share_turn_pc_low_version),
                ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAdhocNetwork.calls.isEmpty());
    }

    @Test
    public void otherCodesAreLeftAlone() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        scan("http://qrcode.example/s/other?addrs=turn-42");
        // until waits a bounded time and returns even if the condition never holds; here it gives
        // a wrongly started join time to appear.
        TestPages.until(() -> !ShadowAdhocNetwork.calls.isEmpty());
        assertTrue(ShadowAdhocNetwork.calls.isEmpty());
        // Neither a join nor the permission page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
