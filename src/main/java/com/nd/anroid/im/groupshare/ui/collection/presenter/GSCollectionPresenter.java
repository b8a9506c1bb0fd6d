/*
 * Drives the group-share file collection screen for one group, looked up by its biz ID. The
 * constructor resolves the tenant and its root directory. The base presenter then asks the
 * generate* hooks for an IFileGetter for each kind of load: local, network, re-sort, load-more and
 * going back. Every network getter is built from the current directory's ID plus a limit, an
 * offset and a sort and order type. getPermission fetches the user's role off the main thread and
 * reports the result to the view.
 */
package com.nd.anroid.im.groupshare.ui.collection.presenter;

import android.util.Log;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.ui.collection.presenter.BaseCollectionPresenter;
import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSDbFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileCacheGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GSCollectionPresenter extends BaseCollectionPresenter implements IGSCollectionPresenter {
    private static final String TAG = "GSCollectionPresenter";

    /**
     * If the tenant or its root dir is missing, finishActivity is called, but construction still
     * returns normally. Callers must not rely on mTenant or mCurrentDir being set afterwards.
     */
    public GSCollectionPresenter(IGSCollectionPresenter.IView view, long gid) {
        super(view);
        mTenant = GroupShareSDK.getInstance().getTenantByBizID(gid);
        if (mTenant == null) {
            Log.d(TAG, "Tenant is null~~~");
            mView.finishActivity();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        } else {
            mCurrentDir = mTenant.getRootDir();
            if (mCurrentDir == null) {
                Log.d(TAG, "RootDir is null~~~");
                mView.finishActivity();
            }
        }
    }

    @Override
    protected IFileGetter generateLoadDataFromLocalGetter(int limit) {
        // Local loads always start at offset 0 and use the directory's own sort and order
        // settings.
        DirGetterInfo getterInfo = new DirGetterInfo(mCurrentDir.getID(), limit, 0, mCurrentDir.getSortType(),
                mCurrentDir.getOrderType());
        // Every getter factory casts mTenant to GSTenant and dereferences mCurrentDir, so all of
        // them assume the constructor found both.
        return new GSDbFileGetter(mView.getContext(), mTenant, mCurrentDir, ((GSTenant) mTenant).getConvID(),
                getterInfo);
    }

    @Override
    protected IFileGetter generateLoadDataFromNetGetter(int limit) {
        DirGetterInfo getterInfo = new DirGetterInfo(mCurrentDir.getID(), limit, 0, mCurrentDir.getSortType(),
                mCurrentDir.getOrderType());
        // First-page network loads pass StorageType.Override, while the load-more getter below
        // passes StorageType.No.
        return new GSFileGetter(mView.getContext(), mTenant, ((GSTenant) mTenant).getConvID(),
                mCurrentDir, getterInfo, StorageType.Override);
    }

    /**
     * The parameters arrive as (orderType, sortType) but DirGetterInfo takes sort before order, so
     * they are swapped when passed on. The caller's values replace the directory's stored sort
     * settings for this request only.
     */
    @Override
    protected IFileGetter generateLoadDataBySortFromNetGetter(int limit, String orderType, String sortType) {
        DirGetterInfo getterInfo = new DirGetterInfo(mCurrentDir.getID(),
                limit, 0, sortType, orderType);
        return new GSFileGetter(mView.getContext(), mTenant,
                ((GSTenant) mTenant).getConvID(), mCurrentDir, getterInfo, StorageType.Override
        );
    }

    @Override
    protected IFileGetter generateLoadMoreDataFromNetGetter(int limit, int offset) {

        // Only this getter uses a non-zero offset. For example, limit 20 and offset 40 request
        // entries 40 to 59 of the current directory.
        DirGetterInfo getterInfo = new DirGetterInfo(mCurrentDir.getID(), limit,
                offset, mCurrentDir.getSortType(), mCurrentDir.getOrderType());

        return new GSFileGetter(mView.getContext(), mTenant,
                ((GSTenant) mTenant).getConvID(), mCurrentDir, getterInfo, StorageType.No);
    }

    @Override
    protected IFileGetter generateGoBackDataFromLocalGetter(int limit) {
        // The cache getter receives only the limit, with no offset or sort info, when returning to
        // a previously shown directory.
        return new GSFileCacheGetter(mView.getContext(), mTenant,
                mCurrentDir, ((GSTenant) mTenant).getConvID(), limit);
    }

    @Override
    protected IFileGetter generateGoBackDataFromNetGetter(int limit) {
        DirGetterInfo getterInfo = new DirGetterInfo(mCurrentDir.getID(), limit,
                0, mCurrentDir.getSortType(), mCurrentDir.getOrderType());
        return new GSFileGetter(mView.getContext(), mTenant,
                ((GSTenant) mTenant).getConvID(), mCurrentDir, getterInfo, StorageType.Override);
    }

    @Override
    public void getPermission() {
        // With no tenant, only a log is written, and the view gets neither a success nor a failure
        // callback.
        if (mTenant == null) {
            Log.e(TAG, "get permission, tenant is null");
        } else {
            ((GSTenant) mTenant).getPermission()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Failure both shows a toast and notifies the view, so the screen can
                        // react beyond the message.
                        @Override
                        public void onError(Throwable e) {
                            ((IBaseCollectionPresenter.IView) mView).toast(e, R.string.group_share_get_permission_failed);
                            ((IGSCollectionPresenter.IView) mView).getPermissionFailed();
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            ((IGSCollectionPresenter.IView) mView).getPermissionSuccess(roleInfo);
                        }
                    });
        }
    }
}
