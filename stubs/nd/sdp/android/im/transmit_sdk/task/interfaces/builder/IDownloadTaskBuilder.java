/*
 * Stand-in for the transmit SDK's IDownloadTaskBuilder, which is outside code: describes a
 * download of a content-service file (by dentry id, optionally a picture thumbnail size) to a
 * local path.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

public interface IDownloadTaskBuilder {

    IDownloadTaskBuilder fromDentryId(String dentryId);

    /** Asks for the picture scaled to this size instead of the original. */
    IDownloadTaskBuilder sizeOfPic(CsManager.CS_FILE_SIZE size);

    IDownloadTaskBuilder toPath(String localPath);

    /** The token provider of the caller; kept with the task. */
    IDownloadTaskBuilder getTokenBy(Object tokenProvider);

    IDownloadTask build();
}
