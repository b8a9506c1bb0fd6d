/*
 * Rewrites an online-scheme URI to https in the constructor and keeps the result for getUri. Raw
 * parts are copied, so escapes pass through undecoded, and the raw authority keeps any user info
 * and port. An authority that URI cannot parse as a server, such as one with an underscore, has no
 * host and yields null.
 */
package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Resolves {@code online://<host>/<path>} to the web address {@code https://<host>/<path>}; port,
 * query and fragment are kept.
 */
public class OnLineProtocol {

    public static final String SCHEME = "online";
    private final URI mUri;

    public OnLineProtocol(URI uri) {
        mUri = resolve(uri);
    }

    /** The https URI, or null when the given URI is not an online URI with a host. */
    public URI getUri() {
        return mUri;
    }

    private static URI resolve(URI uri) {
        if (uri == null || !SCHEME.equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            return null;
        }
        try {
            String query = uri.getRawQuery();
            String fragment = uri.getRawFragment();
            return new URI("https://" + uri.getRawAuthority() + uri.getRawPath()
                    + (query == null ? "" : "?" + query) + (fragment == null ? "" : "#" + fragment));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
