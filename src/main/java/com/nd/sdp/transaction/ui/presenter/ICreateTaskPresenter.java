/*
 * Binds IBaseListPresenter and its view to TaskTemplateV1 items without adding members.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TaskTemplateV1;

public interface ICreateTaskPresenter extends IBaseListPresenter<TaskTemplateV1> {

	interface IView extends IBaseListPresenter.IBaseListView<TaskTemplateV1> {

	}
}
