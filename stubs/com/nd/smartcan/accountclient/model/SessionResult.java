// Stand-in for the SmartCan account client's SessionResult (outside code): the UC session that a
// sign-in or a registration is sent with. A session that is not normal asks for a picture code.
package com.nd.smartcan.accountclient.model;

public class SessionResult {
    private final String sessionId;
    private final String sessionKey;
    private final boolean normal;

    public SessionResult(String sessionId, String sessionKey, boolean normal) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.normal = normal;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean isNormal() {
        return normal;
    }
}
