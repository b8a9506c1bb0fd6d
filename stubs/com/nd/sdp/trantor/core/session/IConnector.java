/*
 * Stand-in for the trantor transport library's IConnector (outside code): opens a session to a
 * server.
 */
package com.nd.sdp.trantor.core.session;

public interface IConnector {
    /** True when the session is open to host:port. */
    boolean connect(Session session, String host, int port, int timeoutMillis);
}
