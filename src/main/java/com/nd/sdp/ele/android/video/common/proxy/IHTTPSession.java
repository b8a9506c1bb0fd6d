package com.nd.sdp.ele.android.video.common.proxy;

import java.util.Map;

/**
 * One request that the player sent to the local proxy.
 */
public interface IHTTPSession {
    /** The query's parameters, decoded. */
    Map<String, String> getParms();

    /** The request's headers, their names in lower case. */
    Map<String, String> getHeaders();
}
