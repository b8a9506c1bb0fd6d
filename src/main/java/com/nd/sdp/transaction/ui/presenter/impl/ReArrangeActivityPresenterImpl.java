/*
 * Loads a group's checker list for a re-arrange screen. getGroupData shows the loading indicator,
 * subscribes to the group request and keeps the subscription in the inherited composite. On
 * success the group's checkers are bound to the view; a null group and an error both turn loading
 * off and show the same checkers-error toast.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Subscriber;
import rx.Subscription;

public class ReArrangeActivityPresenterImpl extends BasePresenterImpl implements IReArrangeActivityPresenter {
    private IView mView;

    public ReArrangeActivityPresenterImpl(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getGroupData(String gid) {
        mView.loading(true);
        Subscription rxSubscription = TransactionHttpCom.getGroups(gid).subscribe(new Subscriber<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the main-setting presenter, the exception's message is not shown; both
                // failure paths use the same string resource.
                mView.loading(false);
                mView.toast(R.string.transaction_get_checkers_error);
            }

            @Override
            public void onNext(Group group) {
                mView.loading(false);
                if (group == null) {
                    mView.toast(R.string.transaction_get_checkers_error);
                } else {
                    // Only the checker list of the group is passed on; the rest of the group
                    // object is not used here.
                    mView.bindMemberData(group.getChecker());
                }
            }
        });
        mCompositeSubscription.add(rxSubscription);
    }

    @Override
    public void reArrange(String s) {
    }

}
