package com.nd.sdp.ele.android.video.common.proxy.util;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The address that a proxy request stands for: the player asks the proxy for
 * "/?url=&lt;address&gt;", the address being a web address or a local file's path.
 */
public final class GetUrlUtil {

    public static final String PARAM_URL = "url";

    /** The local files that proxy addresses were made for: the only ones the proxy reads. */
    private static final Set<String> sLocalTargets = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private GetUrlUtil() {
    }

    /** The request's address, null when it names none. */
    public static String get(IHTTPSession session) {
        return session.getParms().get(PARAM_URL);
    }

    /** The proxy's address for the target, on the proxy at the base ("http://127.0.0.1:port"). */
    public static String toProxyUrl(String base, String target) {
        if (!target.startsWith("http://") && !target.startsWith("https://")) {
            sLocalTargets.add(target);
        }
        try {
            return base + "/?" + PARAM_URL + "=" + URLEncoder.encode(target, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a proxy address was made for this local file (by getProxyUrl or a local playlist). */
    public static boolean isLocalTarget(String target) {
        return sLocalTargets.contains(target);
    }
}
