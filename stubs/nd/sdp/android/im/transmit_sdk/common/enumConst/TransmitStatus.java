/*
 * Stand-in for the transmit SDK's TransmitStatus, which is outside code: the state of a file
 * transfer.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

public enum TransmitStatus {
    TRANSMITTING,
    SUCCESS,
    FAIL
}
