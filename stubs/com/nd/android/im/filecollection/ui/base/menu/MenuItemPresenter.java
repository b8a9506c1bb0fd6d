/*
 * Stand-in for the file collection UI library's MenuItemPresenter, which is outside code: runs rename, top and delete on the collection service in the background and tells the callback; moving and forwarding are the caller's.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class MenuItemPresenter implements IMenuItemPresenter {

    protected final IBasePresenter.IBaseView mView;
    protected final ITenant mTenant;
    protected final IMenuItemCallback mCallback;

    public MenuItemPresenter(IBasePresenter.IBaseView view, ITenant tenant, IMenuItemCallback callback) {
        mView = view;
        mTenant = tenant;
        mCallback = callback;
    }

    /** One change on the service. */
    private interface Action {
        void run() throws Exception;
    }

    @Override
    public void rename(final ICSEntity entity, final String name) {
        run(new Action() {
            @Override
            public void run() throws Exception {
                mTenant.getDirHttpOperator().rename(entity.getID(), name);
            }
        });
    }

    @Override
    public void move(ICSEntity entity) {
        jumpToMoveActivity(Collections.singletonList(entity.getID()), entity.getBeanData().parentId);
    }

    @Override
    public void setTop(final ICSEntity entity, final boolean top) {
        run(new Action() {
            @Override
            public void run() throws Exception {
                mTenant.getDirHttpOperator().setTop(entity.getID(), top);
            }
        });
    }

    @Override
    public void delete(final ICSEntity entity) {
        run(new Action() {
            @Override
            public void run() throws Exception {
                mTenant.getDirHttpOperator().delete(entity.getID());
            }
        });
    }

    private void run(final Action action) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                action.run();
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_dealing_failed);
                        if (mCallback != null) {
                            mCallback.failed();
                        }
                    }

                    @Override
                    public void onNext(Boolean done) {
                        if (mCallback != null) {
                            mCallback.success();
                        }
                    }
                });
    }

    protected abstract void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId);
}
