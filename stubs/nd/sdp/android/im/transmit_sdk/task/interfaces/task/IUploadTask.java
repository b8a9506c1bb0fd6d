/*
 * Stand-in for the transmit SDK's IUploadTask, which is outside code: one upload of a local file.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

import rx.Observable;

public interface IUploadTask extends IAsyncTask {

    /** Starts the upload in the background and returns the task's id. */
    String submit() throws Exception;

    /** The task's state. */
    TaskBean getBean();

    /** The state of a task, followed as it changes. */
    interface TaskBean {
        /** The current state, then every change, ending after SUCCESS or FAIL. */
        Observable<IUploadTaskInfo> asObservable();
    }
}
