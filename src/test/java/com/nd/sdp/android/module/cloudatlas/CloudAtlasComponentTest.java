package com.nd.sdp.android.module.cloudatlas;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.cloudatlas.CloudAtlas2;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertTrue;

/**
 * Cloud atlas, started with the program: it posts the signed-in user's login record and fetches its
 * tracking config from the configured hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasComponentTest {
    private static final String APP_KEY = "com.nd.app.factory.ap1538287635133";
    private static final LocalServer server = new LocalServer();

    /** Runs before the program starts, which reads the hosts and the signed-in user. */
    @BeforeClass
    public static void startServer() {
        server.serve("GET /config/v0.1/config/tracking/" + APP_KEY, 200, "{\"available\":true}");
        server.serve("POST /collect/v0.1/" + APP_KEY + "/action/collect", 200, "");
        String base = server.url() + "/";
        // Each host ends with "/", so the served paths "collect/v0.1/..." and "config/v0.1/..."
        // follow the server root directly.
        System.setProperty(CloudAtlasComponent.COMPONENT_ID + "." + CloudAtlasComponent.KEY_HOST, base + "collect/");
        System.setProperty(CloudAtlasComponent.COMPONENT_ID + "." + CloudAtlasComponent.KEY_CONFIG_HOST, base + "config/");
        // This uid must come back as "user_id" in the login record the test waits for.
        System.setProperty(UCManager.PROP_UID, "4201");
    }

    /** Whether the server got a request that starts with the prefix and holds each part. */
    private static boolean got(String prefix, String... parts) {
        // A match needs the prefix and every part in one request, not spread over several.
        for (String r : server.requests()) {
            boolean all = r.startsWith(prefix);
            for (String part : parts) {
                all &= r.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postsTheLoginRecordAndFetchesTheTrackingConfig() throws Exception {
        // The trailing space ends the path in the request line, so a longer path or a query string
        // does not match.
        String post = "POST /collect/v0.1/" + APP_KEY + "/action/collect ";
        String[] login = {"\"bussiness_type\":\"login\"", "\"user_id\":\"4201\"", "\"cur_battery\":80"};
        // The login post and the config fetch run apart, so wait for both. The asserts below are
        // what fail, with the request log as their message.
        until(() -> got(post, login) && CloudAtlas2.isAutoPageViewEnabled());
        assertTrue(server.requests().toString(), got("GET /config/v0.1/config/tracking/" + APP_KEY + " "));
        assertTrue(CloudAtlas2.isAutoPageViewEnabled());
        assertTrue(server.requests().toString(), got(post, login));
    }
}
