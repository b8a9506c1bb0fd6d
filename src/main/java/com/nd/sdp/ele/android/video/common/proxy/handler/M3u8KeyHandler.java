package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.IOException;

/**
 * The key of an encrypted HLS playlist, online or downloaded.
 */
public class M3u8KeyHandler implements IProxyHandler {
    @Override
    public ProxyResponse handle(IHTTPSession session, String proxyBase) throws IOException {
        // No range is passed on: the key is always asked for whole.
        return Sources.open(GetUrlUtil.get(session), null, "application/octet-stream");
    }
}
