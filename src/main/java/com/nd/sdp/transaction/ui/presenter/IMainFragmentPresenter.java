/*
 * Presenter contract for the main task list. It loads tasks by category, calls submitTop or
 * cancelTop on a task, updates a local task, and handles filter selection and syncBetween. Its
 * view binds three lists named for priority, receive-time and completion-time order, and reports
 * submit and local-update outcomes.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

import java.util.List;

public interface IMainFragmentPresenter extends BasePresenter {

	void getTaskData(String taskCategory);

	void cancelTop(DailyTask data);

	void submitTop(DailyTask data);

	void updateLocalTask(DailyTask dailyTask);

	void onFilterSelect();

	void syncBetween();

	interface IView {

		void toast(String message);

		void loading(boolean show);

		void gifRun(boolean show);

		void bindListData(List<DailyTask> orderByPriority, List<DailyTask> orderByReceiveTime, List<DailyTask> orderByCompletionTime);

		void submitSuccess(DailyTask data);

		void showFilter();

		void submitFailed();

		void updateLocalFailed();

		void updateLocalSuccess();
	}
}
