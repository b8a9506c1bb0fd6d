/*
 * Stand-in for the transmit SDK's ISyncUploadTaskBuilder, which is outside code: builds an upload
 * that runs on the caller's thread and returns the stored file's dentry.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

public interface ISyncUploadTaskBuilder {
    ISyncUploadTaskBuilder setPublic();

    ISyncUploadTaskBuilder fromPath(String localPath);

    ISyncUploadTaskBuilder toPath(String remotePath);

    /** The file's md5, sent so the service can reuse content it already holds. */
    ISyncUploadTaskBuilder quickTransmitBy(String md5);

    /** Kept but not called (the token provider's interface is the content service's). */
    ISyncUploadTaskBuilder getTokenBy(Object tokenProvider);

    ISyncUploadTask build();
}
