package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.IOException;

/**
 * A downloaded video: served from its local file; 404 when the file is gone.
 */
public class OfflineResHandler implements IProxyHandler {
    @Override
    public ProxyResponse handle(IHTTPSession session, String proxyBase) throws IOException {
        // A local file is sent whole with status 200, since Sources ignores a range for files.
        return Sources.open(GetUrlUtil.get(session), null, "video/mp4");
    }
}
