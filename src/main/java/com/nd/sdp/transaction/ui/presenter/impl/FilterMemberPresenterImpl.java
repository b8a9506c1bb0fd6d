/*
 * Loads the management groups, and the users of chosen groups, from the server and passes their
 * item lists to a member-filter view. Results are delivered on the Android main thread. Errors are
 * dropped without notice, and a null list model produces no view call. Subscriptions go into the
 * inherited composite so they can be stopped together.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.GroupIds;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IFilterMemberPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FilterMemberPresenterImpl extends BasePresenterImpl implements IFilterMemberPresenter {
    private IView mView;

    public FilterMemberPresenterImpl(IView mView) {
        this.mView = mView;
    }

    @Override
    public void getGroupsManagement() {
        // No subscribeOn is applied here, so the request runs on whatever scheduler the Observable
        // from TransactionHttpCom uses.
        mCompositeSubscription.add(TransactionHttpCom.getGroupsManagement(). observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ServerListModel<Group>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ServerListModel<Group> groupServerListModel) {
                if (groupServerListModel != null) {
                    mView.gotGroupsManagement( groupServerListModel.getItems());
                }
            }
        }));
    }

    @Override
    public void getUsersManager(GroupIds groupIds ) {

        // groupIds selects which groups' users are requested; the view receives the items only
        // when the model is non-null.
        mCompositeSubscription.add(TransactionHttpCom.getGroupsUsers(groupIds).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ServerListModel<User>>() {
             @Override
             public void onCompleted() {

             }

             @Override
             public void onError(Throwable e) {
             }

            @Override
            public void onNext(ServerListModel<User> userServerListModel) {
                if (userServerListModel != null) {
                    mView.gotUsersManager( userServerListModel.getItems());
                }
            }
        }));
    }
}
