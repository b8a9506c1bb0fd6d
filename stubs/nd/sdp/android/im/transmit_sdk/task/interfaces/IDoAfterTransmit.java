/*
 * Stand-in for the transmit SDK's IDoAfterTransmit (outside code): what runs after a file is
 * uploaded; its result becomes the task's data.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces;

public interface IDoAfterTransmit<T> {
    /** @param dentryId the id that the content service gave the stored file */
    T doAfterTransmit(String dentryId) throws Exception;
}
