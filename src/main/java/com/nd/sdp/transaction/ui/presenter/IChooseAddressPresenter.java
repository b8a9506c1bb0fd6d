/*
 * List presenter for TaskAddress items that adds saving and reading common addresses; its view
 * adds nothing to the base view.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TaskAddress;

import java.util.List;

public interface IChooseAddressPresenter extends IBaseListPresenter<TaskAddress> {

	void saveCommonAddress(TaskAddress address);

	List<TaskAddress> getCommonAddress();

	interface IView extends IBaseListPresenter.IBaseListView<TaskAddress> {

	}
}
