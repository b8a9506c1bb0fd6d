/*
 * Declares a workload audit contract that uploads an audio clip, with the view getting back a URL
 * or an upload failure. It also posts an audit request for a task, which ends in a generic fail or
 * success callback.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.AudioInfo;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;

public interface IWorkloadAuditApprovalPresenter extends BasePresenter {
    void postWorkloadAudit(String taskId, WorkloadAuditRequest request);

    void upload(AudioInfo audio);

    void cancel();

    interface IView {
        void loading(boolean isLoading);

        void toast(int resId);

        void uploadFileFail();

        void uploadFileSuccess(String url);


        void onFail();

        void sucess();
    }

}
