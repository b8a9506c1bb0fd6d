/*
 * Loads the package list for a PackageListView by type and key, and marks each package that the
 * server reports with a permission failure code. The RxJava chain fetches the list, then in a map
 * step sends all package ids to EmotionMallApi.getPackageOwners in one request and copies matching
 * codes onto the packages. Both requests run on the io scheduler, and the view is updated on the
 * Android main thread. Each Subscription joins a shared CompositeSubscription that unsubscribe
 * releases.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.ui.contract.PackageListPresenter;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainListPresenterImpl implements PackageListPresenter {

	private PackageListView view;
	private CompositeSubscription subscriptions;

	public MainListPresenterImpl(PackageListView view) {
		this.view = view;
		subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void unsubscribe() {
		RxUtils.unsubscribeQuietly(subscriptions);
	}

	/**
	 * 获取表情包列表
	 */
	@Override
	public void loadPackageList(final int type, final String key) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Package>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<Package>> subscriber) {
				fetchPackages(subscriber);
			}

			public void fetchPackages(Subscriber<? super List<Package>> subscriber) {
				try {
					List<Package> emotionPackageList = EmotionMallApi.getPackageList(type, key);
					// A fetched list is emitted as is; a ResourceException goes to onError and
					// skips the map step.
					subscriber.onNext(emotionPackageList);
				} catch (ResourceException e) {
					Log.e("MainListPresenterImpl", "getEmotionPackageList call: ", e);
					subscriber.onError(e);
				}
			}
		}).map(new Func1<List<Package>, List<Package>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public List<Package> call(List<Package> packages) {
				return checkAvailability(packages);
			}

			public List<Package> checkAvailability(List<Package> packages) {
				// Null or empty lists pass through without a getPackageOwners request.
				if (packages == null || packages.isEmpty()) {
					return packages;
				}
				// Collects every id in list order so that all packages are checked in one request.
				List<String> packageIds = new ArrayList<>();
				for (int i = 0; i < packages.size(); i++) {
					packageIds.add(packages.get(i).getPkgId());
				}
				try {
					// The reply maps package id to error code; an entry for id p1 marks only the
					// package with id p1, and only if its code is a permission failure.
					final Map<String, String> pkgCodes = EmotionMallApi.getPackageOwners(packageIds);
					if (pkgCodes != null && pkgCodes.keySet() != null && !pkgCodes.keySet().isEmpty()) {
						Set<String> keys = pkgCodes.keySet();
						for (Object key1 : keys) {
							String pkgId = String.valueOf(key1);
							// String.valueOf turns a missing value into the text "null", so
							// errorCode is never null.
							String errorCode = String.valueOf(pkgCodes.get(pkgId));
							if (TextUtils.isEmpty(pkgId)) {
								continue;
							}
							// Each key is compared with every package, skipping null ones, so the
							// work grows as keys times packages.
							for (Package pkg : packages) {
								if (pkg == null) {
									continue;
								}
								// A matching package whose code is not a permission failure keeps
								// whatever availability code it had.
								if (pkg.getPkgId().equals(pkgId) && EmotionUriResolver.isPermissionFailureCode(errorCode)) {
									pkg.setAvailableCode(errorCode);
								}
							}
						}
					}
				} catch (ResourceException e) {
					// A failed ownership request is only logged, and the list is still shown as
					// fetched.
					Log.e("MainListPresenterImpl", "call: ", e);
				}
				return packages;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<Package>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {

					}

					public void onPackages(List<Package> packages) {
						view.showPackages(packages);
					}

					// On a failed fetch the view gets the message and hideLoading; the success
					// path calls only showPackages.
					@Override
					public void onError(Throwable e) {
						String message = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
						view.showError(message);
						view.hideLoading();
					}

					@Override
					public void onNext(List<Package> packageList) {
						onPackages(packageList);
					}
				});
		// Registered so that unsubscribe can release it.
		subscriptions.add(subscription);
	}
}
