/*
 * Task-template picker built on BaseListPresenterImpl; common templates and search pages come from
 * TransactionHttpCom.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.CountListModel;
import com.nd.sdp.transaction.sdk.bean.TaskTemplateV1;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ICreateTaskPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;

public class CreateTaskPresenterImpl extends BaseListPresenterImpl<TaskTemplateV1> implements ICreateTaskPresenter {

    public CreateTaskPresenterImpl(ICreateTaskPresenter.IView view) {
        super(view);
    }

    @Override
    CountListModel<TaskTemplateV1> getCommonModel() throws ResourceException {

        return TransactionHttpCom.getCommonTask();
    }

    @Override
    CountListModel<TaskTemplateV1> searchModel(String key, int offset)
            throws ResourceException, UnsupportedEncodingException {
        return TransactionHttpCom.searchTask(key, offset);
    }

    @Override
    int getTotalCount(CountListModel<TaskTemplateV1> countListModel) {
        // Unlike the address and transaction pickers, the total here is read from getCount rather
        // than getTotal. handleSearchSuccess compares it with the rows shown to decide whether
        // load-more stays on.
        return countListModel.getCount();
    }
}
