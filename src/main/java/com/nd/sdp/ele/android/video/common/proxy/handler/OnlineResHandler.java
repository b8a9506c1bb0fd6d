package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.IOException;

/**
 * An online video: fetched from its web address (with the range the player asks for) and passed on.
 */
public class OnlineResHandler implements IProxyHandler {
    @Override
    public ProxyResponse handle(IHTTPSession session, String proxyBase) throws IOException {
        // The player's Range header goes to the server, and its status (e.g. 206) and content type
        // come back unchanged.
        return Sources.open(GetUrlUtil.get(session), session.getHeaders().get("range"), "video/mp4");
    }
}
