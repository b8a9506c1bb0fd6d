/*
 * Builds ClientResource objects for red envelope requests. createResource picks a constructor by
 * URL scheme. A URL starting with "https" gets the public key from RsaPublicKeyManager and "SSL",
 * while other URLs go through createHttpResource. Both paths then call applyDefaults, which sets
 * tenant headers, retry settings and a connection timeout.
 */
package com.nd.module_redenvelope.sdk.http;

import com.nd.module_redenvelope.sdk.http.key.RsaPublicKeyManager;
import com.nd.smartcan.core.restful.ClientResource;

public final class RedEnvelopeClientFactory {
    public static ClientResource createResource(String url) {
        ClientResource resource;
        if (url.startsWith("https")) {
            String crt = RsaPublicKeyManager.getInstance().getPublicKey();
            resource = new ClientResource(url, crt, "SSL");
            applyDefaults(resource);
        } else {
            resource = createHttpResource(url);
        }
        return resource;
    }

    public static ClientResource createResourceFromBuffer(StringBuffer buffer) {
        return createResource(buffer.toString());
    }

    public static void applyDefaults(ClientResource resource) {
        // A null resource is ignored and no settings are applied.
        if (resource != null) {
            resource.setCustomRequestHead("TENID", Integer.toString(42012));
            resource.setCustomRequestHead("TENKEY", "0");
            resource.setRetryDelay(1000);
            resource.setRetryAttempts(0);
            resource.setConnectionTimeout(20000);
        }
    }

    public static ClientResource createHttpResource(String url) {
        ClientResource resource = new ClientResource(url);
        applyDefaults(resource);
        return resource;
    }
}
