package com.nd.sdp.loadercostmonitor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.loadercostmonitor.in.BenchmarkManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up cost records: sent to the collect service when the main page opens, and from the monitor's page. */
@RunWith(RobolectricTestRunner.class)
public class LoadCostTest {
    /**
     * Static so the static block can point the report service at it before any test. The server is
     * shared, so counts are taken relative to `before`.
     */
    public static final LocalServer server = new LocalServer();
    public static final String COLLECT = "POST /qc/api/collect";

    static {
        System.setProperty("com.nd.sdp.component.reportsdk.qc_maf_server", server.url() + "/qc");
        System.setProperty("com.nd.sdp.component.reportsdk.qc_android_app_id", "a1");
        System.setProperty("com.nd.sdp.component.reportsdk.qc_android_app_secret", "s1");
    }

    static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    static void record(String name, String json) throws IOException {
        // Records are files in the monitor's directory under the app's files dir.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), BenchmarkManger.DIR_NAME);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void close() {
        opened.destroyAll();
    }

    @Test
    public void openingTheMainPageOnWifiSendsEachRecordOnce() throws Exception {
        server.serve(COLLECT, 200, "{}");
        int before = server.count(COLLECT);
        // total 1000 to 3500 is sent as cost 2500, and component "im" 1000 to 1800 as cost 800.
        // Only start and cost are sent, not end.
        record("r1.json", "{\"info\":{\"device\":\"d1\"},\"total\":{\"start\":1000,\"end\":3500},"
                + "\"component_total\":[{\"name\":\"im\",\"start\":1000,\"end\":1800}]}");
        // uploads wait for wifi
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        ShowScreen.open(null);
        // Gives a wrongly started upload time to arrive before checking that none did.
        Thread.sleep(300);
        until(() -> false);
        assertEquals(before, server.count(COLLECT));

        setNetwork(ConnectivityManager.TYPE_WIFI);
        ShowScreen.open(null);
        until(() -> server.count(COLLECT) > before);
        String sent = server.request(COLLECT);
        assertTrue(sent, sent.contains("\"type\":\"boot-time\""));
        assertTrue(sent, sent.contains("\"total\":{\"start\":1000,\"cost\":2500}"));
        assertTrue(sent, sent.contains("\"component_total\":[{\"name\":\"im\",\"cost\":800}]"));
        assertTrue(sent, sent.contains("\"device\":\"d1\""));
        // the record's database row is kept here, not sent
        assertFalse(sent, sent.contains("benchmark"));

        // the monitor's page sends again by hand: only the record not yet sent goes
        record("r2.json", "{\"total\":{\"start\":0,\"end\":900}}");
        Activity page = opened.build(DisplayActivity.class,
                TestPages.open(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.qcapplanuchsdkbiz/display"));
        page.findViewById(R.id.btn_send).performClick();
        until(() -> server.count(COLLECT) > before + 1);
        // Waits so an extra upload of r1 would be counted.
        Thread.sleep(300);
        // Exactly two sends beyond `before`: r1 went when the page opened, and r2 went by hand. r1
        // is not sent again.
        assertEquals(server.requests().toString(), before + 2, server.count(COLLECT));
        assertTrue(server.request(COLLECT), server.request(COLLECT).contains("\"cost\":900"));
    }
}
