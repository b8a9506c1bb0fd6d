/*
 * Binds IBaseListPresenter and its view to TransactionV1 items without adding members.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TransactionV1;

public interface IChooseTransactionPresenter extends IBaseListPresenter<TransactionV1> {

	interface IView extends IBaseListPresenter.IBaseListView<TransactionV1> {

	}
}
