/*
 * Loads one user by uid on an io thread and reports it on the main thread to the attached
 * UserInfoCallback. It passes funType back so one callback can tell its requests apart. Errors
 * report a null user. A result is dropped when no view is attached. Each subscription joins the
 * inherited composite, so release cancels requests still running.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter2<UserInfoCallback> {

	public UserInfoPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取用户信息
	 */
	public void loadUserInfo(final long uid, final int funType) {
		Subscription subscription = UserAdapterHelper.getUserObservable(uid)
		.subscribeOn(Schedulers.io())//在io线程中请求
		.observeOn(AndroidSchedulers.mainThread())//在主线程中处理返回的结果
		.subscribe(new Subscriber<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() { }

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					getView().onUserInfo(null, funType);
				}
			}

			@Override
			public void onNext(Object obj) {
				handleUserInfo((UserInfo)obj);
			}
			
			private void handleUserInfo(UserInfo userInfo) {
				if (getView() != null) {
					getView().onUserInfo(userInfo, funType);
				}
			}
		});
		subscriptions.add(subscription);
	}
}
