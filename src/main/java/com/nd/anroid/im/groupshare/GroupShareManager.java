/*
 * Opens the group share screens for a group and wires up its login-related services. If the
 * group's tenant is not yet in the SDK cache, it is loaded in the background first. The screen
 * then opens either at the root list or at a given directory, but only after that directory entity
 * is confirmed to exist. The single shared instance holds the in-flight tenant load and three
 * lazily built key-value providers. Logout is forwarded to both the SDK and its config. Background
 * work runs on the io scheduler, while toasts and activity starts run on the Android main thread.
 */
package com.nd.anroid.im.groupshare;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.component.dataprovider.GSServiceNameProvider;
import com.nd.anroid.im.groupshare.component.dataprovider.GSTenantInfoProvider;
import com.nd.anroid.im.groupshare.component.dataprovider.GSTokenInfoProvider;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * UI module 管理类
 */
public class GroupShareManager {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static GroupShareManager ourInstance = new GroupShareManager();

	/**
	 * Non-null while a tenant load is in flight and cleared in onCompleted or onError; a jump
	 * requested while it is set is dropped, not queued.
	 */
	private Subscription mInitTenantSub;

	// KvDataProvider 单例
    private KvDataProviderBase mTokenInfoProvider = null;
    private KvDataProviderBase mServiceNameProvider = null;
    private KvDataProviderBase mTenantInfoProvider = null;

	public static GroupShareManager getInstance() {
		return ourInstance;
	}

	private GroupShareManager() {

	}

	/**
	 * 直接跳转到文件根目录
	 * @param pContext  Context 上下文
	 * @param pGid  long 群组ID
	 */
	public void jumpToRootDir(Context pContext, long pGid) {
		// Directory ID 0 stands for the root, which jumpToDir opens without looking up any entity.
		jumpToSpecificDir(pContext, pGid, 0L);
	}

	/**
	 * 直接跳转到指定目录
	 * @param pContext  Context 上下文
	 * @param pGid  long 群组ID
	 * @param pDirID  long 目录ID
	 */
	public void jumpToSpecificDir(Context pContext, long pGid, long pDirID) {
		// Only the cache is consulted here; null means the tenant has not been loaded yet, so the
		// slower observable path is taken.
		ITenant gsTenant = GroupShareSDK.getInstance().getTenantByBizIDFromCache(pGid);
		if (gsTenant == null) {
			initTenantAndJumpDir(pContext, pGid, pDirID);

		} else {
			jumpToDir(pContext, pGid, pDirID);
		}
	}

	/**
	 * 初始化 tenant 后，跳转到指定目录
     */
	private void initTenantAndJumpDir(final Context pContext, final long pGid, final long pDirID) {
		if (mInitTenantSub == null) {
			// Subscribing on io and observing on the main thread lets the callbacks below show
			// toasts and start activities safely.
			mInitTenantSub = GroupShareSDK.getInstance()
					.getTenantObservable(pContext, pGid)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ITenant>() {
						@Override
						public void onCompleted() {
							mInitTenantSub = null;
						}

						@Override
						public void onError(Throwable e) {
							mInitTenantSub = null;
							// The throwable's message is formatted into the localized error text.
							ToastUtils.display(pContext, pContext.getString(R.string.group_share_init_tenant_exception, e.getMessage()));
						}

						@Override
						public void onNext(ITenant pTenant) {
							// A null tenant only shows a toast; the guard is still cleared by
							// onCompleted once the observable completes.
							if (null == pTenant) {
								ToastUtils.display(pContext, R.string.group_share_init_tenant_null);
							} else {
								// With a non-zero directory, jumpToDir requests the tenant
								// observable again before looking up the entity.
								jumpToDir(pContext, pGid, pDirID);
							}
						}
					});
		}
	}


	/**
	 * 跳转到指定目录
     */
	private void jumpToDir(final Context pContext, final long pGid, final long pDirID) {
		// Example: pDirID 0 opens the main screen for pGid at once; pDirID 42 first resolves the
		// tenant, then entity 42, and opens the screen only if that entity is emitted non-null.
		if (pDirID == 0) {
			JumpUtils.jumpToMainActivity(pContext, pGid);
		} else {
			// No Subscription is kept for this lookup, so nothing here can cancel it once started.
			GroupShareSDK.getInstance().getTenantObservable(pContext, pGid)
					.flatMap(new Func1<ITenant, Observable<ICSEntity>>(){
						@Override
						public Observable<ICSEntity> call(ITenant pTenant) {
							return pTenant.getEntityObservable(pDirID);
						}
					}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<ICSEntity>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// Any failure, whether in the tenant or the entity lookup, gets the
							// same not-found toast as a null entity.
							e.printStackTrace();
							ToastUtils.display(pContext, R.string.group_share_entity_not_found);
						}

						@Override
						public void onNext(ICSEntity pEntity) {
							if (null == pEntity) {
								ToastUtils.display(pContext, R.string.group_share_entity_not_found);
							} else {
								JumpUtils.jumpToMainActivity(pContext, pGid, pDirID);
							}
						}
					});
		}
	}

	/**
	 * 用户登出
	 */
	public void logout() {
		GroupShareSDK.getInstance().logout();
		GroupShareConfig.getInstance().logout();
	}

	/**
	 * 注册DataProvider
	 */
	public void registerDataProvider() {
		// The getters below return the same instances on every call, so registering again passes
		// the same provider objects.
		IDataCenter dataCenter = AppFactory.instance().getDataCenter();
		dataCenter.addKvDataProvider(getTokenInfoProvider());
		dataCenter.addKvDataProvider(getServiceNameProvider());
		dataCenter.addKvDataProvider(getTenantInfoProvider());
	}


	/**
	 * Created on first use and reused afterwards; the two getters below follow the same pattern.
	 */
	private KvDataProviderBase getTokenInfoProvider() {
		if (mTokenInfoProvider == null) {
			mTokenInfoProvider = new GSTokenInfoProvider();
		}
		return mTokenInfoProvider;
	}

	private KvDataProviderBase getServiceNameProvider() {
		if (mServiceNameProvider == null) {
			mServiceNameProvider = new GSServiceNameProvider();
		}
		return mServiceNameProvider;
	}

	private KvDataProviderBase getTenantInfoProvider() {
		if (mTenantInfoProvider == null) {
			mTenantInfoProvider = new GSTenantInfoProvider();
		}
		return mTenantInfoProvider;
	}
}
