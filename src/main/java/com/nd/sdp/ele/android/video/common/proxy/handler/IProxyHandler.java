package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;

import java.io.IOException;

/**
 * Answers one kind of proxy request (see ProxyHandlerFactory); proxyBase is the proxy's own address,
 * for answers that name further addresses through it.
 */
public interface IProxyHandler {
    /**
     * Throwing IOException leaves the player unanswered; ProxyServer still closes the connection.
     */
    ProxyResponse handle(IHTTPSession session, String proxyBase) throws IOException;
}
