/* Stand-in for the IM SDK's MessageStatus, which is outside code: where a message is in sending. */
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageStatus {
    SENDING,
    SEND_SUCCESS,
    SEND_FAIL,
    RECEIVED
}
