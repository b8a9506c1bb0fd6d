package com.nd.sdp.im.skin_upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.sdp.im.skin_upgrade.dao.SkinUpgradeDaoFactory;
import com.nd.sdp.im.skin_upgrade.utils.SkinUpgradeJsSdkUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin upgrade (SkinUpgradeComponent, created by the start): on login it asks the configured
 * sprite service (a local server here) whether the user's IM skin has a newer version and, on
 * Wi-Fi, downloads it over the skin in use. The skin's id and version are what the JS local
 * storage holds for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinUpgradeTest {
    /**
     * The two requests the sprite service answers for theme 5, the id setUp stores for the user.
     * Counts with "?appcode=1 " match that exact query, because the trailing space ends the path;
     * counts without it match any query.
     */
    static final String VERSION = "GET /v1.0/api/sprites/5/actions/version";
    static final String BUNDLE = "GET /v1.0/api/sprites/5/bundle_url";

    static {
        // Set in a static block so the user id is in place before setUp and the first login.
        // "1001" also prefixes the theme key stored in setUp.
        System.setProperty("uc.uid", "1001");
    }

    LocalServer server;
    Context app;
    File skin;

    @Before
    public void setUp() throws Exception {
        // The core and its components keep the context of the first application of this JVM.
        app = AppFactory.instance().getApplicationContext();
        // Clears the time of the last upgrade so the 24-hour check does not stop a test's first
        // login. A finished upgrade sets it again.
        new SharedPreferencesUtil(app).putLong("skin_upgrade_time", 0);
        server = new LocalServer();
        // The server is new for each test, so its address is set again every time.
        System.setProperty("com.nd.sdp.h5.online.imo-dress.DRESS_URL", server.url() + "/v1.0");
        // The start read the service's address before the test set it: read again, as the
        // component's afterInit does.
        SkinUpgradeDaoFactory.INSTANCE.setEnvinmentConfig(AppFactory.instance().getConfigManager()
                .getServiceBean("com.nd.sdp.h5.online.imo-dress"));
        // The key is the user id followed by "currentThemeId". The value 5 selects the sprite in
        // VERSION and BUNDLE.
        AppFactory.instance().invokeJsSDKSync(new SmcContext(app), "sdp.localstorage", "setValue",
                new JSONObject().put("1001currentThemeId", 5));
        // The local version is 1.0, so a served 2.5 is newer and a served 1.0 is not.
        SkinUpgradeJsSdkUtils.setCurrentThemeVersion(app, 1.0);
        skin = new File(new DynamicSkinConfig(app).getCustomSkinPath(app));
        // Known content lets a test tell whether the download replaced the file.
        Files.write(skin.toPath(), "old skin".getBytes(StandardCharsets.UTF_8));
        // Wi-Fi by default, because the skin is downloaded only on Wi-Fi.
        network(ConnectivityManager.TYPE_WIFI);
        // Starts logged out, so the next login event is a fresh login.
        event("KEY_ADAPTER_LONIN_OUT_EVENT");
    }

    void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    void event(String name) {
        AppFactory.instance().triggerEvent(app, name, new MapScriptable());
        // Runs what the event posted to the main looper. The upgrade itself goes on in the
        // background, hence the waits.
        ShadowLooper.idleMainLooper();
    }

    /** Logs out and in again; the upgrade runs in the background. */
    void relogin() {
        event("KEY_ADAPTER_LONIN_OUT_EVENT");
        event("KEY_ADAPTER_LONIN_EVENT");
    }

    /** Whether the upgrade, which ends with no sign on the screen, logged that it ended for the reason. */
    static boolean ended(String reason) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SkinUpgradeManager")) {
            if (item.msg.contains(reason)) {
                return true;
            }
        }
        return false;
    }

    String skin() throws Exception {
        return new String(Files.readAllBytes(skin.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void loginDownloadsANewerSkinOverTheOneInUse() throws Exception {
        server.serve(VERSION, 200, "{\"android_version\":2.5,\"ios_version\":9}");
        server.serve(BUNDLE, 200, "{\"android_bundle_url\":\"" + server.url() + "/skins/5.zip\"}");
        server.serve("GET /skins/5.zip", 200, "new skin".getBytes(StandardCharsets.UTF_8));
        event("KEY_ADAPTER_LONIN_EVENT");
        waitFor("the new skin", () -> skin.exists() && "new skin".equals(skin()));
        // Exactly one version request and one bundle request, each carrying appcode=1.
        assertEquals(1, server.count(VERSION + "?appcode=1 "));
        assertEquals(1, server.count(BUNDLE + "?appcode=1 "));
        waitFor("the stored version", () -> SkinUpgradeJsSdkUtils.getCurrentThemeVersion(app) == 2.5);
        waitFor("the upgrade's time", () -> new SharedPreferencesUtil(app).getLong("skin_upgrade_time", 0) != 0);

        // Once upgraded, the server is not asked again within 24 hours.
        relogin();
        // The second login stops at the interval check, so the version count stays at 1.
        waitFor("the check of the 24 hours", () -> ended("upgrade time interval < 24 hour"));
        assertEquals(1, server.count(VERSION));
    }

    @Test
    public void theSkinStaysUnlessTheServerHasANewerOneAndTheDeviceIsOnWifi() throws Exception {
        server.serve(BUNDLE, 200, "{\"android_bundle_url\":\"" + server.url() + "/skins/5.zip\"}");
        server.serve(VERSION, 200, "{\"android_version\":1.0}");
        relogin();
        // An equal version is not newer, so the skin is left as it is.
        waitFor("the check of the version", () -> ended("<= local version"));
        assertEquals(1, server.count(VERSION));

        // A server error ends the upgrade; only the request count shows it ran.
        server.serve(VERSION, 500, "{\"code\":\"INTERNAL\",\"message\":\"down\"}");
        relogin();
        waitFor("the second check", () -> server.count(VERSION) == 2);
        assertEquals(2, server.count(VERSION));

        server.serve(VERSION, 200, "{\"android_version\":2.5}");
        // The server now offers a newer version, but on mobile data nothing is asked or
        // downloaded. The old file and version 1.0 stay.
        network(ConnectivityManager.TYPE_MOBILE);
        relogin();
        assertEquals(2, server.count(VERSION));
        assertEquals(0, server.count(BUNDLE));
        assertEquals("old skin", skin());
        assertEquals(1.0, SkinUpgradeJsSdkUtils.getCurrentThemeVersion(app), 0);
    }
}
