/*
 * Stand-in for the transmit SDK's IDownloadTask, which is outside code: one download of a file of
 * the content service to a local path.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

import rx.Observable;

public interface IDownloadTask {

    /** Starts the download in the background and returns the task's id. */
    String submit() throws Exception;

    /** The task's state. */
    TaskBean getBean();

    /** The state of a download, followed as it changes. */
    interface TaskBean {
        /**
         * The latest state, then every change; completes after the file is written (SUCCESS) and
         * fails with the cause when the download fails.
         */
        Observable<ITransmitTaskInfo> asObservable();
    }
}
