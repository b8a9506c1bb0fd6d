/*
 * Stand-in for the transmit SDK's ISyncUploadTask, which is outside code: an upload that runs on
 * the caller's thread.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import com.nd.smartcan.content.base.bean.Dentry;

public interface ISyncUploadTask {
    /** Uploads the file and returns the stored file's dentry; throws when the upload fails. */
    Dentry submit() throws Exception;
}
