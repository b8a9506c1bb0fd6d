/*
 * Transaction picker presenter: common transactions and search pages both come from
 * TransactionHttpCom, and the total used for paging is read from getTotal. All list, search and
 * paging behaviour comes from BaseListPresenterImpl.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.sdk.bean.TransactionV1;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IChooseTransactionPresenter;
import com.nd.smartcan.core.restful.ResourceException;

public class ChooseTransactionPresenterImpl extends BaseListPresenterImpl<TransactionV1> implements IChooseTransactionPresenter {


    public ChooseTransactionPresenterImpl(IChooseTransactionPresenter.IView view) {
        super(view);

    }

    @Override
    CountListModel<TransactionV1> getCommonModel() throws ResourceException {
        return TransactionHttpCom.getCommonTransaction();
    }

    @Override
    CountListModel<TransactionV1> searchModel(String key, int offset)
            throws ResourceException {
        // offset is the page index kept by BaseListPresenterImpl, starting at 0 for each new
        // search.
        return TransactionHttpCom.searchTransaction(key, offset);
    }

    @Override
    int getTotalCount(CountListModel<TransactionV1> countListModel) {
        return countListModel.getTotal();
    }

}
