/*
 * Presenter contract for configuring a custom task. getOrg loads Group pages with a more flag, and
 * submit takes a name, address, priority, transaction, new-task flag and executor id. Its view
 * shows toasts and an int-valued loading state, and receives groups or the resulting DailyTask.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.sdk.bean.TransactionV1;

import java.util.List;

public interface ICustomTaskConfigurePresenter extends BasePresenter {

	void getOrg(boolean more);

	void submit(String name, TaskAddress address, String priority, TransactionV1 transaction, boolean isNewTask, String executorId);

	interface IView {

		void toast(int resId);

		void toast(String message);

		void loading(int show);

		void getOrgSuccess(List<Group> data, boolean more);

		void hideLoadingDialog();

		void submitSuccess(DailyTask result);
	}
}
