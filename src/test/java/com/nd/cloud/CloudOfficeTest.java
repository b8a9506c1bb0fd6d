package com.nd.cloud;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The cloud office's JSON client against a local server: signed requests, errors and the answer cache. */
@RunWith(RobolectricTestRunner.class)
public class CloudOfficeTest {
    private final LocalServer server = new LocalServer();

    private JsonHttpClient client(String appId) {
        return JsonHttpClient.getInstance(RuntimeEnvironment.getApplication(), appId);
    }

    @Test
    public void getSendsASignedRequestAndReadsTheAnswer() throws IOException {
        server.serve("GET /persons/3", 200, "{\"name\":\"Lin\",\"dept\":\"Sales\"}");
        JsonHttpClient client = client("signed");
        client.addDefaultHeader("Nd-CompanyOrgId", "88");

        // The map becomes the query string: full=1.
        Map<?, ?> person = client.get(server.url() + "/persons/3", Collections.singletonMap("full", "1"), Map.class);
        assertEquals("Lin", person.get("name"));
        assertTrue(server.request("GET /persons/3?full=1") != null);
        // The request is signed with a MAC Authorization header.
        assertTrue(server.header("GET /persons/3", "Authorization").startsWith("MAC id="));
        // A default header goes out with every request of this client.
        assertEquals("88", server.header("GET /persons/3", "Nd-CompanyOrgId"));
    }

    @Test
    public void serverErrorFallsBackToTheCachedAnswerWhereARuleAllows() throws IOException {
        JsonHttpClient client = client("cached");
        client.addCacheRule(new JsonHttpClient.CacheRule() {
            @Override
            public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String fullUrl) {
                // Only addresses containing /orgs may fall back to a cached answer.
                return fullUrl.contains("/orgs");
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T useCache(String fullUrl, Object obj, IOException e) {
                // On a failed request the cached object is returned as the answer.
                return (T) obj;
            }
        });
        server.serve("GET /orgs", 200, "{\"count\":2}");
        // This first success stores the answer that the rule later falls back to.
        assertEquals(2, client.get(server.url() + "/orgs", Map.class, false).get("count"));

        server.serve("GET /orgs", 503, "busy");
        server.serve("GET /depts", 503, "busy");
        // The server now answers 503, yet the cached count 2 comes back.
        assertEquals(2, client.get(server.url() + "/orgs", Map.class, false).get("count"));
        try {
            client.get(server.url() + "/depts", Map.class, false);
            fail("a server error without a cache rule must throw");
        } catch (HttpException.ServerHttpException e) {
            // Without a rule the error carries the status code in its message.
            assertEquals("Server error, code: 503", e.getMessage());
        }
    }
}
