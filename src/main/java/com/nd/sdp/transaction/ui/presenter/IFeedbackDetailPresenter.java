/*
 * Presenter contract for a feedback detail screen. It submits a DailyTask, gets address detail as
 * a TaskLocation, revokes or takes an unclaimed task, updates local data through
 * updateLocalSqlDate, posts a workload audit and cancels. The view's submit and local-update
 * callbacks take the same kind of onMainThread flag that submit and updateLocalSqlDate accept.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.bean.UncalimedTaskResponse;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;

public interface IFeedbackDetailPresenter extends BasePresenter {

	void submit(DailyTask task, boolean onMainThread);

	void getAddressDetail(String address);

	void revoke(String taskId);

	void takeUnclaimedTask(String taskId);

	void updateLocalSqlDate(DailyTask task, boolean isOnMainThread);

	void cancel();

	void postWorkloadAudit(String taskId, WorkloadAuditRequest request);

	interface IView {

		void toast(int resId);

		void toast(String message);

		void loading(boolean show);

		void revokeSuccess(DailyTask data);

		void takeUnclaimedSuccess(UncalimedTaskResponse data);

		void getAddressSuccess(TaskLocation data);

		void getAddressFail(Throwable throwable);

		void finish();

		void submitSuccess(boolean onMainThread, DailyTask task);

		void submitFaild(boolean onMainThread);

		void updateLocalSuccess(boolean onMainThread);

		void updateLocalFaild();


	}
}
