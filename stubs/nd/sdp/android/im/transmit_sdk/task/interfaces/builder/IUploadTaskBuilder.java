/*
 * Stand-in for the transmit SDK's IUploadTaskBuilder (outside code): describes an upload of a
 * local file to a path of the content service.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

public interface IUploadTaskBuilder {
    /** An IDoAfterTransmit, run after the upload; its result becomes the task's data. */
    IUploadTaskBuilder doAfterUpload(Object afterUpload);

    IUploadTaskBuilder setPublic();

    IUploadTaskBuilder fromPath(String localPath);

    IUploadTaskBuilder toPath(String remotePath);

    IUploadTaskBuilder quickTransmitBy(String md5);

    /** Kept but not called (the token provider's interface is the content service's). */
    IUploadTaskBuilder getTokenBy(Object tokenProvider);

    IUploadTaskBuilder groupBy(String group);

    IUploadTask build();
}
