/*
 * Lets a user move an unclaimed task to another member of a group. getUsersManager fetches the
 * group's performers through TransactionHttpCom, observed on the Android main thread, and passes
 * their items to the view. transformUnclaimedTask sends the transfer through RxUtil.doAsync and
 * treats a response with a non-empty message as success. Both clear the view's loading state on
 * each outcome and toast error text chosen by ExceptionUtils. Both subscriptions go into the
 * inherited mCompositeSubscription, which cancel clears.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.UncalimedTaskResponse;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITransformMemberPresenter;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.sdp.transaction.utils.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TransformMemberPresenterImpl extends BasePresenterImpl implements ITransformMemberPresenter {
    private static final String TAG = TransformMemberPresenterImpl.class.getName();
    private ITransformMemberPresenter.IView mView;

    public TransformMemberPresenterImpl(ITransformMemberPresenter.IView view) {
        this.mView = view;
    }

    @Override
    public void getUsersManager(String groupId) {

        // Results are moved to the main thread before the view is touched; the thread the request
        // itself runs on depends on the Observable from getGroupsPerformers.
        mCompositeSubscription.add(TransactionHttpCom.getGroupsPerformers(groupId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ServerListModel<User>>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_data_error);
                mView.toast(msg);
            }

            @Override
            public void onNext(ServerListModel<User> groupManagerServerListModel) {
                mView.loading(false);
                // A null model means gotUsersManager is not called, while a model with null items
                // still passes null through.
                if (groupManagerServerListModel != null) {
                    mView.gotUsersManager(groupManagerServerListModel.getItems());
                }
            }
        }));

    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        mCompositeSubscription.clear();
    }

    @Override
    public void transformUnclaimedTask(final String taskId, final String userId) {
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<UncalimedTaskResponse>() {

            @Override
            public void call(Subscriber<? super UncalimedTaskResponse> subscriber) {

                // Any exception from the blocking call goes to onError; onCompleted then runs from
                // finally, and both subscriber paths clear loading.
                try {
                    UncalimedTaskResponse object = TransactionHttpCom.putTransformUnclaimedTask(taskId, userId);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    Log.e(TAG, "transformUnclaimedTask: ", e);
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }, new Subscriber<UncalimedTaskResponse>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                // The transfer-failed string is the fallback resource given to ExceptionUtils for
                // this request.
                String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_transform_uncalimed_fail);
                mView.toast(msg);
            }

            @Override
            public void onNext(UncalimedTaskResponse uncalimedTaskResponse) {
                // Success depends on the server's message text: a null response or an empty
                // message shows the transfer-failed toast, and the view is not told of success.
                if (uncalimedTaskResponse == null || TextUtils.isEmpty(uncalimedTaskResponse.getMessage())){

                    mView.loading(false);
                    mView.toast(R.string.transaction_transform_uncalimed_fail);
                }else {

                    mView.loading(false);
                    mView.toast(uncalimedTaskResponse.getMessage());
                    // The server's message is toasted first, then the view receives the id of the
                    // task that was transferred.
                    mView.tanrsformTaskSuccess(taskId);
                }

            }
        });
        mCompositeSubscription.add(subscription);
    }
}
