/* Stand-in for the IM SDK's IMConnectionStatus, which is outside code: the connection's state. */
package nd.sdp.android.im.sdk.im.enumConst;

public enum IMConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECT
}
