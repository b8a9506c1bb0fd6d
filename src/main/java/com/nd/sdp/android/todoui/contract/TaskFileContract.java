/*
 * Contract for downloading one task attachment: downloadFile starts the download and cancel stops
 * it. View2 receives loading, progress updates, and then either the ready file or an error tied to
 * that file.
 */
package com.nd.sdp.android.todoui.contract;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;

public interface TaskFileContract {

    /**
     * 下载附件
     * @param task 任务
     * @param file 附件
     */
    void downloadFile(TDLTask task, TDLFile file);

    /**
     * 取消下载
     */
    void cancel();

    interface View2 {

        void showLoading();

        void onFileReady(TDLFile file);

        void onFileError(TDLFile file, Throwable throwable);

        void onProgress(TDLFileProgress progress);

    }

}
