/*
 * Loads and deletes a user's favorite emotion codes off the main thread and reports the results to
 * a CollectionView. Each call builds an RxJava Observable whose work runs on the io scheduler and
 * whose callbacks run on the Android main thread. It then adds the Subscription to one shared
 * CompositeSubscription, so unsubscribe releases pending loads and deletes together. Loading
 * chooses its source by network type and, on error, rereads the local collector service; deleting
 * reports the caller's code list back to the view on success.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.collect.CollectedEmotionManager;
import com.nd.module_emotionmall.ui.contract.CollectionPresenter;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionPresenterImpl implements CollectionPresenter {

	private final CollectionView view;
	private CompositeSubscription subscriptions;

	public CollectionPresenterImpl(CollectionView view) {
		this.view = view;
		// The field is still null at this point, so this call is what supplies the container that
		// loads and deletes later add to.
		subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void unsubscribe() {
		// Hands the shared container to RxUtils, covering every subscription added by
		// loadFavorites and deleteFavorites.
		RxUtils.unsubscribeQuietly(subscriptions);
	}

	@Override
	public void loadFavorites(final Context context) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<String>> subscriber) {
				fetchFavEmotions(subscriber);;
			}

			public void fetchFavEmotions(Subscriber<? super List<String>> subscriber) {
				try {
					List<String> situlist;
					// network type 0: read the codes from the local collector service
					if (CommonUtils2.getNetworkType(context) == 0) {
						situlist = SmileyManager.getInstance().getCollectorSerivce().
                                resumeAllCollectedEmotCodes(context,
                                        CurrentUserUtils.getCurrentUid(),
										LocalPathManager.getInstance().getEnvironment2());
					} else {
						// Any other network type reads the favorite codes through
						// CollectedEmotionManager.
						situlist = CollectedEmotionManager.loadFavourEmotionCodes(context);
					}
					subscriber.onNext(situlist);
				} catch (ResourceException e) {
					// A ResourceException from either source becomes an error, which the
					// subscriber below answers with a read from the local collector service.
					Log.e("CollectionPresenterImpl", "getEmotionFavList call: ", e);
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

					// The fallback read runs on the main thread, because observeOn delivers errors
					// there as well as results.
					@Override
					public void onError(Throwable e) {
						// fall back to the locally collected codes
						List<String> situlist = SmileyManager.getInstance().getCollectorSerivce().
                                resumeAllCollectedEmotCodes(context,
                                        CurrentUserUtils.getCurrentUid(),
										LocalPathManager.getInstance().getEnvironment2());
						view.showFavorites(situlist);
					}

					// onNext routes here; the view gets the list exactly as emitted.
					public void onEmotionCodes(List<String> emotionCodes) {
						view.showFavorites(emotionCodes);
					}

					@Override
					public void onNext(List<String> emotionCodes) {
						onEmotionCodes(emotionCodes);
					}
				});
		// Registered so that unsubscribe can release it.
		subscriptions.add(subscription);
	}

	@Override
	public void deleteFavorites(final Context context, final List<String> emotionCodes) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super String> subscriber) {
				deleteFavEmotions(subscriber);;
			}

			public void deleteFavEmotions(Subscriber<? super String> subscriber) {
				try {
					CollectedEmotionManager.removeFavourEmotions(context, emotionCodes);
					// null serves only as a success signal; onDeleteSuccess ignores the value.
					subscriber.onNext(null);
				} catch (ResourceException e) {
					Log.e("CollectionPresenterImpl", "deleteEmotionFav call: ", e);
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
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
						// Builds the text from the exception and the delete-failed string
						// resource; onDeleted is not called on this path.
						String message = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_delete_failed);
						view.showError(message);
					}

					public void onDeleteSuccess(String s) {
						// Reports the same list the caller passed in, not anything read back from
						// storage.
						view.onDeleted(emotionCodes);
					}

					@Override
					public void onNext(String s) {
						onDeleteSuccess(s);
					}
				});
		// Registered with the shared container, like the load.
		subscriptions.add(subscription);
	}
}
