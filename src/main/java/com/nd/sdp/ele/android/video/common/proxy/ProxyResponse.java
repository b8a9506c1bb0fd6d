package com.nd.sdp.ele.android.video.common.proxy;

import java.io.InputStream;

/**
 * What the proxy answers the player: a status, a content type and the body (its length, -1 when
 * unknown).
 */
public class ProxyResponse {
    private final int status;
    private final String mimeType;
    private final InputStream body;
    /**
     * When length is -1, no Content-Length is sent. When it is 0 or more and the body is null, the
     * answer says length 0.
     */
    private final long length;

    /**
     * Every field is final, so an answer never changes once made.
     */
    public ProxyResponse(int status, String mimeType, InputStream body, long length) {
        this.status = status;
        this.mimeType = mimeType;
        this.body = body;
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getBody() {
        return body;
    }

    public long getLength() {
        return length;
    }
}
