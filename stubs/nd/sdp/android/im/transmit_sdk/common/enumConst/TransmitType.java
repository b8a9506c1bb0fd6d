/*
 * Stand-in for the transmit SDK's TransmitType, which is outside code: the direction of a file
 * transfer.
 */
package nd.sdp.android.im.transmit_sdk.common.enumConst;

public enum TransmitType {
    UPLOAD,
    DOWNLOAD
}
