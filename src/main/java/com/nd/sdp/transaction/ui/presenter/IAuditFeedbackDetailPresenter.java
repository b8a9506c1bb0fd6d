/*
 * Presenter contract that posts a workload audit request for a task and has a cancel method; its
 * view shows toasts and loading.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;

public interface IAuditFeedbackDetailPresenter extends BasePresenter {

	void postWorkloadAudit(String taskId, WorkloadAuditRequest request);

	void cancel();

	interface IView {

		void toast(int resId);

		void loading(boolean show);

	}
}
