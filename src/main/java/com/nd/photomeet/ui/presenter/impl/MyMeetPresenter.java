/*
 * Loads three pieces of data for the user's own meet screen: the count of admirers, the first page
 * of mutual matches and the user's head photo. Each public method builds an RxJava Observable that
 * runs a blocking DAO call on the io scheduler and delivers the result on the Android main thread,
 * where it drives the attached MyMeetView. Each request has its own Subscription field, which is
 * non-null while that request is in flight, so a second call while one is pending is ignored
 * rather than queued. The fields are cleared when a request completes or fails, and by
 * onViewDetach, which also cancels pending work.
 */
package com.nd.photomeet.ui.presenter.impl;

import android.util.Log;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.MeetOperatorImpl;
import com.nd.photomeet.sdk.dao.GeoAdmirersCountDao;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.util.UiUtil;
import com.nd.photomeet.ui.view.impl.MyMeetView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMeetPresenter extends BasePresenter<MyMeetView>
{
	private final static String TAG = "MyMeetPresenter";
	/**
	 * Data source for the admirers count and the mutual-love list; getUserInfo does not use it.
	 */
	private final MeetOperator mOperator;
	/**
	 * Set while the admirers-count request runs; null means a new request may start.
	 */
	private Subscription getAdmirersCountSubscription;
	private Subscription getMutualLoveSubscription;
	private Subscription getUserInfoSubscription;
	
	/**
	 * Threshold used in getMutualLove to decide how many user ids are passed to saveNewData.
	 */
	private final static int MORE_ITEM_SHOW = 5;

	@Inject
	public MyMeetPresenter(MeetOperator pOperator)
	{
		mOperator = pOperator;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Shows the loading state at once, then fetches the count for mUserId off the main thread; a
	 * null result or a count of zero shows the empty state instead of a number.
	 */
	public void getAdmirersCount(final long mUserId)
	{
		if (getAdmirersCountSubscription == null) {
			getView().loadingLoveMeCount();
			getAdmirersCountSubscription = Observable
					.create(new Observable.OnSubscribe<GeoAdmirersCountDao.Result>() {

						@Override
						public void call(
								Subscriber<? super GeoAdmirersCountDao.Result> pSubscriber) {
							try {
								GeoAdmirersCountDao.Result result = mOperator
										.getAdmirersCount(mUserId);
								// Nothing is emitted once the subscriber is gone, for example
								// after onViewDetach has unsubscribed it.
								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onNext(result);
									pSubscriber.onCompleted();
								}
							} catch (DaoException e) {
								Logger.e(TAG, e.getMessage());

								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onError(e);
								}
							}
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							new Subscriber<GeoAdmirersCountDao.Result>() {
								@Override
								public void onCompleted() {
									getAdmirersCountSubscription = null;
								}

								@Override
								public void onError(Throwable e) {
									getAdmirersCountSubscription = null;
									// Errors that UiUtil.isInformDialogShow accepts show the exit
									// dialog and the empty state; other errors reach
									// errorLoadLoveMeCount only while a view is attached.
									if (UiUtil.isInformDialogShow(e) ) {
										getView().showInformExitDialog();
										getView().informEmpty();
									}else if (getView() != null){
										getView().errorLoadLoveMeCount(e.getMessage());
									}
								}

								@Override
								public void onNext(
										GeoAdmirersCountDao.Result pResult) {
									getView().completeLoadLoveMeCount();
									if (pResult != null && pResult.getCount() > 0) {
										getView().showLoveMeCount(pResult.getCount());
									} else {
										getView().emptyLoveMeCount();
									}
								}
							});
		}
	}

	/**
	 * Fetches the first mutual-love page at offset 0 with up to 10 entries, using the current time
	 * as its time value, and hands the count, the list and the saved ids to the view.
	 */
	public void getMutualLove(final long pUserId)
	{
		if (getMutualLoveSubscription == null) {
			getView().loadingMutualLove();
			getMutualLoveSubscription = Observable
					.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
						@Override
						public void call(
								Subscriber<? super GeoMutualLoveListDao.Result> pSubscriber) {
							try {							
								Date time = new Date();
							    long mTime =time.getTime();
								GeoMutualLoveListDao.Result result = mOperator.getMutualLove(
										new GeoMutualLoveListDao.Param(0, 10, mTime, true),
										pUserId);

								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onNext(result);
									pSubscriber.onCompleted();
								}
							} catch (DaoException e) {
								Logger.e(TAG, e.getMessage());

								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onError(e);
								}
							}
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							new Subscriber<GeoMutualLoveListDao.Result>() {
								@Override
								public void onCompleted() {
									getMutualLoveSubscription = null;
								}

								@Override
								public void onError(Throwable e) {
									getMutualLoveSubscription = null;
									if (UiUtil.isInformDialogShow(e) ) {
										getView().showInformExitDialog();
										getView().informEmpty();
									}else 	if (getView() != null) {
										String errorStr = e.getMessage();
										// A message that is the literal text "null" is shown as an
										// empty string.
										getView().errorLoadMutualLove("null".equals(errorStr)?"":errorStr);
									}
								}

								@Override
								public void onNext(
										GeoMutualLoveListDao.Result pResult) {
									getView().completeLoadMutualLove();
									if (pResult != null && pResult.getCount() > 0) {
										List<UserInfo> list = pResult.getUserInfos();
										if (list != null && !list.isEmpty()) {
											final int size =list.size();
											getView().showMutualLoveCount(pResult.getCount());
											getView().showMutualLove(pResult.getUserInfos());
											// When the total count equals the number of entries
											// returned, for example 7 of 7, the view is told that
											// every item is loaded.
											if (pResult.getCount() == size) {
												getView().loadAllMutualLoveData();
											} 
											// Decides how many leading uids are joined: with 3
											// users, all 3 are joined as "a,b,c"; with 10 users,
											// which is more than MORE_ITEM_SHOW, only the first 4
											// are joined.
											int mMoreItemCount = MORE_ITEM_SHOW < size ? 4 : size;
											StringBuilder sb = new StringBuilder();
											for(int i=0; i<mMoreItemCount; i++) {
												long mUid = list.get(i).getmUid();
												sb.append(mUid);
												// The comma goes only between ids, so the string has
												// no trailing separator.
												if (i != mMoreItemCount - 1) {
													sb.append(",");
												}
											}
											getView().saveNewData(sb.toString());
										}
									} else {
										getView().emptyMutualLove();
									}
								}
							});
		}
	}

	/**
	 * Looks up the current user's info and shows its photo id; failures are only logged and leave
	 * the view unchanged.
	 */
	public void getUserInfo() {
		if (getUserInfoSubscription == null) {
			getUserInfoSubscription = Observable.create(new Observable.OnSubscribe<UserInfo>() {

				@Override
				public void call(Subscriber<? super UserInfo> subscriber) {
					Map<String, Object> params = new ConcurrentHashMap<>();
					params.put("user_id", PhotoMeetComponent.getUserId());					
					UserInfo info = null;
					try {
						// Builds a separate MeetOperatorImpl for this call instead of using
						// mOperator, keyed by the component's current user id.
						info = new MeetOperatorImpl().getUserInfo(params);
						if (!subscriber.isUnsubscribed()) {
							subscriber.onNext(info);
							subscriber.onCompleted();
						}
					} catch (DaoException e) {
						Log.e(TAG, e.getMessage(), e);
						if (!subscriber.isUnsubscribed()) {
							subscriber.onError(e);
						}
					}
				};
			}).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<UserInfo>() {
				
				@Override
				public void onNext(UserInfo pInfo) {
					// The result arrives asynchronously, so it is dropped if the view has detached
					// in the meantime or if nothing was found.
					if(!isViewAttached() || pInfo == null){
						return;
					}
					String newHeadPhotoId = pInfo.getmDentryId();
					getView().showPhoto(newHeadPhotoId);
				}
				
				@Override
				public void onError(Throwable e) {
					getUserInfoSubscription = null;
				}
				
				@Override
				public void onCompleted() {
					getUserInfoSubscription = null;
				}
			});
		}
	}
	@Override
	public void onViewDetach() {
		// Unsubscribing does not run onCompleted or onError, so these fields keep their old
		// references. They are reset below so the null guards allow new requests on this presenter
		// instance.
		if (getAdmirersCountSubscription != null && !getAdmirersCountSubscription.isUnsubscribed()) {
			getAdmirersCountSubscription.unsubscribe();
		}
		if (getMutualLoveSubscription != null && !getMutualLoveSubscription.isUnsubscribed()) {
			getMutualLoveSubscription.unsubscribe();
		}
		if(getUserInfoSubscription != null && !getUserInfoSubscription.isUnsubscribed()) {
			getUserInfoSubscription.unsubscribe();
		}
		getAdmirersCountSubscription = null;
		getMutualLoveSubscription = null;
		getUserInfoSubscription = null;
		super.onViewDetach();
	}
}
