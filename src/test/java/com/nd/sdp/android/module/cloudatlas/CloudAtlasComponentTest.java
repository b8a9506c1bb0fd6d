package com.nd.sdp.android.module.cloudatlas;

import com.nd.cloudatlas.CloudAtlas2;
import com.nd.smartcan.accountclient.UCManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/**
 * Cloud atlas, started with the program: it posts the signed-in user's login record and fetches its
 * tracking config from the configured hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasComponentTest {
    private static final String APP_KEY = "com.nd.app.factory.ap1538287635133";
    /** "METHOD uri body" of each request the server got. */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    /** Runs before the program starts, which reads the hosts and the signed-in user. */
    @BeforeClass
    public static void startServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            REQUESTS.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body.toString("UTF-8"));
            byte[] out = "GET".equals(ex.getRequestMethod())
                    ? "{\"available\":true}".getBytes(StandardCharsets.UTF_8) : new byte[0];
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(CloudAtlasComponent.COMPONENT_ID + "." + CloudAtlasComponent.KEY_HOST, base + "collect/");
        System.setProperty(CloudAtlasComponent.COMPONENT_ID + "." + CloudAtlasComponent.KEY_CONFIG_HOST, base + "config/");
        System.setProperty(UCManager.PROP_UID, "4201");
    }

    /** Whether the server got a request that starts with the prefix and holds each part. */
    private static boolean got(String prefix, String... parts) {
        for (String r : REQUESTS) {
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
        String post = "POST /collect/v0.1/" + APP_KEY + "/action/collect ";
        String[] login = {"\"bussiness_type\":\"login\"", "\"user_id\":\"4201\"", "\"cur_battery\":80"};
        for (int i = 0; i < 250 && !(got(post, login) && CloudAtlas2.isAutoPageViewEnabled()); i++) {
            Thread.sleep(20);
        }
        assertTrue(REQUESTS.toString(), got("GET /config/v0.1/config/tracking/" + APP_KEY + " "));
        assertTrue(CloudAtlas2.isAutoPageViewEnabled());
        assertTrue(REQUESTS.toString(), got(post, login));
    }
}
