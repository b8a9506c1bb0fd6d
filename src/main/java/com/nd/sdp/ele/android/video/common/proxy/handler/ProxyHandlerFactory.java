/*
 * Picks a proxy handler for each session from the URL read out of it.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ProxyHandlerFactory {

    public ProxyHandlerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The suffix checks run first, so an http URL ending in ".m3u8" gets M3u8Handler. Other URLs
     * not starting with "http" get OfflineResHandler. A null or empty URL returns null, which
     * callers must check.
     */
    public static IProxyHandler get(IHTTPSession session) {
        String url = GetUrlUtil.get(session);
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (url.endsWith(".key")){
            /*m3u8的key*/
            return new M3u8KeyHandler();
        } else if (url.endsWith(".m3u8")) {
            /*m3u8播放*/
            return new M3u8Handler();
        } else if (url.startsWith("http")) {
            /*在线视频播放*/
            return new OnlineResHandler();
        } else {
            /*离线视频播放*/
            return new OfflineResHandler();
        }
    }

}
