/*
 * Builds every ClientResource the group-ad API uses, and sets the same TENID and TENKEY headers,
 * zero retries and a connection timeout on each before any request is made.
 */
package com.nd.module_groupad.sdk.http;

import com.nd.smartcan.core.restful.ClientResource;

public class ResourceFactory {
    public static ClientResource createResource(String url) {
        ClientResource resource = new ClientResource(url);
        applyDefaultHeaders(resource);
        return resource;
    }

    /**
     * Converts the StringBuffer once, so GroupAdApi's paging URLs go through the same String path
     * and get the same defaults.
     */
    public static ClientResource createResource(StringBuffer buffer) {
        return createResource (buffer.toString());
    }

    public static void applyDefaultHeaders(ClientResource resource) {
        // A null resource is skipped instead of raising an error.
        if (resource != null) {
            resource.setCustomRequestHead("TENID", Integer.toString(42012));
            resource.setCustomRequestHead("TENKEY", "0");

            resource.setRetryAttempts(0);
            resource.setRetryDelay(1000);
            // connectTimeout为20秒
            resource.setConnectionTimeout(20000);
        }
    }
}
