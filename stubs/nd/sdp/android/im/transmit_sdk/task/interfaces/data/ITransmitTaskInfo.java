/*
 * Stand-in for the transmit SDK's ITransmitTaskInfo, which is outside code: a snapshot of a
 * download's state.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public interface ITransmitTaskInfo {

    TransmitStatus getTransmitStatus();

    /** Bytes received so far. */
    long getProgress();

    /** Bytes to receive; 0 while the size is not known. */
    long getTotal();

    /** Where the file is written. */
    String getLocalPath();
}
