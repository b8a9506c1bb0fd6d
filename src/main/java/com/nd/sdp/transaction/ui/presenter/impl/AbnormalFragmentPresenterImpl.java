/*
 * Loads the current user's exception records page by page and passes them to the view. getTaskData
 * sends the request, and its subscriber either replaces the list or appends to it depending on
 * beginIndex. It marks loading as finished when a page comes back short. The refresh indicator is
 * stopped on both completion and error.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IAbnormalFragmentPresenter;

import java.util.List;

import rx.Subscriber;

public class AbnormalFragmentPresenterImpl extends BasePresenterImpl implements IAbnormalFragmentPresenter {

    private IView mView;

    public AbnormalFragmentPresenterImpl(IView view) {
        mView = view;
    }

    @Override
    public void getTaskData(List<String> stateList, final int beginIndex) {
        TransactionHttpCom.getMyException(stateList, beginIndex).subscribe(new Subscriber<ServerListModel<ExceptionModel>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                mView.setRefreshingFinish();
            }

            @Override
            public void onError(Throwable e) {
                mView.setRefreshingFinish();
            }

            @Override
            public void onNext(ServerListModel<ExceptionModel> exceptionModelServerListModel) {
                List<ExceptionModel> items = null;
                // A null response leaves items null, and that null is still handed to bindListData
                // or appendListData.
                if (exceptionModelServerListModel != null) {
                    items = exceptionModelServerListModel.getItems();
                }

                // beginIndex 0 means a fresh load, so the view's list is replaced rather than
                // extended.
                if (beginIndex == 0) {
                    mView.bindListData(items);
                } else {
                    mView.appendListData(items);
                }

                // fewer than a full page means there is nothing more to load
                int size = (items == null ? 0 : items.size());
                // With 7 items, or a null list counted as 0, setLoadFinish is called; with exactly
                // 10 it is not, so another page may still be requested.
                if (size < 10) {
                    mView.setLoadFinish();
                }
            }
        });
    }
}
