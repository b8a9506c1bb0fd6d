package com.quaviro.maf;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.sdp.loadercostmonitor.LoadCostTest;
import com.nd.sdp.loadercostmonitor.out.bean.CollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostReq;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostResp;
import com.nd.sdp.loadercostmonitor.out.dao.LoadCostDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The quality report's collect requests: where they go, how they are signed and what they say about the app. */
@RunWith(RobolectricTestRunner.class)
public class QcMafTest {
    /** The collect service and the app's id and secret ("a1", "s1") that the load-cost test sets. */
    static final LocalServer server = LoadCostTest.server;
    static final String COLLECT = LoadCostTest.COLLECT;

    /**
     * Blocks until the first answer. An error comes out as an exception.
     */
    static CollectLoadCostResp post() {
        Context context = RuntimeEnvironment.getApplication();
        CollectLoadCostReq req = new CollectLoadCostReq(context, new CollectLoadCostBean());
        return new LoadCostDao(context).getObservable(req).toBlocking().first();
    }

    @Test
    public void collectRequestIsSignedWithTheAppsIdAndSecret() throws Exception {
        server.serve(COLLECT, 200, "{}");
        assertNotNull(post());
        String nonce = server.header(COLLECT, "X-QC-NONCE");
        assertEquals("a1", server.header(COLLECT, "X-QC-SDP-APPID"));
        // Signature is the SHA-1 of app id, then nonce, then secret, in UTF-8.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(("a1" + nonce + "s1").getBytes(StandardCharsets.UTF_8));
        // %040x keeps the leading zeros that BigInteger drops, giving 40 lowercase hex digits.
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), server.header(COLLECT, "X-QC-SIGNATURE"));
        String sent = server.request(COLLECT);
        assertTrue(sent, sent.contains("\"platform\":\"android\""));
        assertTrue(sent, sent.contains("\"app_id\":\"a1\""));
        assertTrue(sent, sent.contains("\"bundle_id\":\"" + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void serverErrorFailsThePost() {
        server.serve(COLLECT, 500, "{\"code\":\"QC/ERROR\",\"message\":\"down\"}");
        // Counted from here because the server is shared with the load-cost test. The failed post
        // must still reach it.
        int before = server.count(COLLECT);
        try {
            post();
            // Reached only if a 500 still yields an answer.
            fail("a failed post gives no answer");
        } catch (RuntimeException expected) {
            assertTrue(server.requests().toString(), server.count(COLLECT) > before);
        }
    }
}
