/*
 * Stand-in for the trantor transport library's DefaultConnector (outside code): "connects" a
 * session to the in-memory server (see Session) when the address is a host name and a port.
 */
package com.nd.sdp.trantor.core.session.connector;

import android.text.TextUtils;

import com.nd.sdp.trantor.core.session.IConnector;
import com.nd.sdp.trantor.core.session.Session;

public class DefaultConnector implements IConnector {
    @Override
    public boolean connect(Session session, String host, int port, int timeoutMillis) {
        if (session == null || TextUtils.isEmpty(host) || port <= 0 || port > 65535) {
            return false;
        }
        session.open();
        return true;
    }
}
