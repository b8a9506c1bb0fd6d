/*
 * Loads a package's details and its emotion code list for a PackageInfoView in two independent
 * RxJava streams. Each stream does its network work on the io scheduler and delivers to the view
 * on the Android main thread. The detail stream fetches the package and then, in a map step, asks
 * EmotionMallApi whether it is available, storing a permission failure code on it when one
 * applies. Both streams add their Subscription to one shared CompositeSubscription, so unsubscribe
 * releases them together.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.ui.contract.PackageInfoPresenter;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InfoPresenterImpl implements PackageInfoPresenter {

	private final PackageInfoView view;
	private CompositeSubscription subscriptions;

	public InfoPresenterImpl(PackageInfoView view) {
		this.view = view;
		// The field is still null here, so this call supplies the container that both loaders add
		// to.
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
	 * 获取表情包详情
	 */
	@Override
	public void loadPackageInfo(final String packageId) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Package> subscriber) {
				fetchPackage(subscriber);
			}

			public void fetchPackage(Subscriber<? super Package> subscriber) {
				try {
					// A ResourceException goes to onError and skips the map step; any package
					// emitted, even null, goes on to checkAvailability.
					Package emotionPackage = EmotionMallApi.getPackage(packageId);
					subscriber.onNext(emotionPackage);
				} catch (ResourceException e) {
					Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ", e);
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).map(new Func1<Package, Package>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			// Runs on an io thread, like getPackage, because subscribeOn sits after map in the
			// chain.
			@Override
			public Package call(Package pkg) {
				return checkAvailability(pkg);
			}

			Package checkAvailability(Package pkg) {
				// A null package, or one with an empty id, is returned unchanged without a check.
				if (pkg != null && !TextUtils.isEmpty(pkg.getPkgId())) {
					try {
						ResultPostCheckEmotionAvailable available = EmotionMallApi.checkEmotionAvailable(pkg.getPkgId());
						// Only an error code that EmotionUriResolver counts as a permission
						// failure is stored; a null reply or any other code leaves the package as
						// fetched.
						if (available != null && EmotionUriResolver.isPermissionFailureCode(available.getError())) {
							pkg.setAvailableCode(available.getError());
						}
					} catch (ResourceException e) {
						// A failed check is only logged, so the package is still shown, just
						// without an availability code.
						Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ", e);
					}
				}
				return pkg;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Package>() {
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

					}

					public void onPackage(Package pkg) {
						// By now any availability code has already been set on the package.
						view.showPackageInfo(pkg);
					}

					@Override
					public void onNext(Package pkg) {
						onPackage(pkg);
					}
				});
		subscriptions.add(subscription);
	}

	/**
	 * 获取表情包详情表情码列表
	 */
	@Override
	public void loadPackageEmotions(final String packageId) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<String>> subscriber) {
				fetchEmotions(subscriber);
			}

			public void fetchEmotions(Subscriber<? super List<String>> subscriber) {
				try {
					// Codes come straight from EmotionMallApi with no availability check.
					List<String> emotionCodes = EmotionMallApi.getPackageEmotionCodes(packageId);
					subscriber.onNext(emotionCodes);
				} catch (ResourceException e) {
					Log.e("InfoPresenterImpl", "getEmotionPackageEmotions call: ", e);
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<String>>() {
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
						// The same message goes to showError and showEmotionsError, built from the
						// exception and the package-fetch-failure string resource.
						String message = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
						view.showError(message);
						view.showEmotionsError(message);
					}

					// hideLoading is called only after codes arrive; the error path calls the two
					// error callbacks instead.
					public void onEmotions(List<String> emotions) {
						view.showEmotions(emotions);
						view.hideLoading();
					}

					@Override
					public void onNext(List<String> emotions) {
						onEmotions(emotions);
					}
				});
		// Registered so that unsubscribe can release it.
		subscriptions.add(subscription);
	}
}
