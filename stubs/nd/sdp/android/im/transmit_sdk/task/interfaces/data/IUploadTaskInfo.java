/*
 * Stand-in for the transmit SDK's IUploadTaskInfo, which is outside code: a snapshot of an
 * upload's state.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.data;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public interface IUploadTaskInfo {

    TransmitStatus getTransmitStatus();

    /** Why the upload failed; null unless the status is FAIL. */
    Throwable getError();

    /**
     * The service's reply to a finished upload (its JSON fields as a Map), or what the task's
     * after-upload hook made of it; null before.
     */
    <T> T getData();

    /** Bytes sent so far. */
    long getProgress();

    /** Bytes to send. */
    long getTotal();

    /** Bytes per second over the upload so far. */
    long getSpeed();

    /** Id the service gave the stored file; null before success. */
    String getDentryId();

    /** Time of this snapshot, in milliseconds. */
    long getLastUpdateTime();
}
