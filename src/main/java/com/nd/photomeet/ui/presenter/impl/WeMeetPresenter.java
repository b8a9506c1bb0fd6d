/*
 * Drives the mutual-love browsing screen: it pages through the user's mutual matches and acts on
 * the one at the current position. loadData fetches the first page and loadMoreData fetches later
 * ones, each on the io scheduler with results applied on the main thread, and both keep mUserInfos
 * in step with what the view shows. The time cursor for later pages is the earliest meet time
 * among the loaded users, found by getLastPhotoTime. initData must run before loadMoreData and the
 * position-based actions, because they use mUserInfos directly; setCurrentPosition picks the entry
 * that showCurrentInfo, gotoHomepage and sayHi use.
 */
package com.nd.photomeet.ui.presenter.impl;

import android.annotation.SuppressLint;

import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.dao.GeoMutualLoveListDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.view.impl.WeMeetView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WeMeetPresenter extends BasePresenter<WeMeetView> {

	private final static String TAG = "WeMeetPresenter";
	
	/** 每次操作的最大个数（本地或联网） */
	public static final int REQUEST_LIMIT = 10;

	private final MeetOperator mOperator;
	/**
	 * Local copy of the loaded users, in display order; mCurrentPosition indexes into it.
	 */
	private List<UserInfo> mUserInfos;
	
	/**
	 * Non-null while a first-page load is pending; a second loadData call during that time does
	 * nothing.
	 */
	private Subscription mLoadDataSubscription;
	private Subscription mLoadMoreDataSubscription;
	private int mCurrentPosition;
	
	@Inject
	public WeMeetPresenter(MeetOperator pOperator) {
		mOperator = pOperator;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Copies the list so that later clear and addAll calls do not change the caller's list; a null
	 * argument makes the ArrayList constructor throw.
	 */
	public void initData(List<UserInfo> pUserInfos) {
		mUserInfos = new ArrayList<>(pUserInfos);
	}

	/**
	 * Requests offset 0 with REQUEST_LIMIT entries and the current time as the time value; the
	 * returned page replaces the contents of mUserInfos.
	 */
	public void loadData(final long pUid) {
		checkViewAttached();
		if (mLoadDataSubscription == null) {
			mLoadDataSubscription = Observable
					.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
						@Override
						public void call(
								Subscriber<? super GeoMutualLoveListDao.Result> pSubscriber) {
							try {
								Date time = new Date();
								long mTime = time.getTime();
								GeoMutualLoveListDao.Result result = mOperator.getMutualLove(
										new GeoMutualLoveListDao.Param(0,
												REQUEST_LIMIT, mTime,true), pUid);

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
					.subscribe(new Subscriber<GeoMutualLoveListDao.Result>() {

						@Override
						public void onCompleted() {
							mLoadDataSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							mLoadDataSubscription = null;
						}

						@Override
						public void onNext(GeoMutualLoveListDao.Result pResult) {
							// A null result or an empty list leaves both the view and mUserInfos
							// untouched, and no error is shown.
							if (pResult == null) {
								return;
							}

							int total = pResult.getCount();
							List<UserInfo> top12UserInfo = pResult
									.getUserInfos();
							if (top12UserInfo == null || top12UserInfo.isEmpty()) {
								return;
							}
							// The list is refilled only when initData has already created it.
							if (mUserInfos != null) {
								mUserInfos.clear();
								mUserInfos.addAll(top12UserInfo);
							}
							getView().setTotalMount(total);
							getView().loadDataSuccess(top12UserInfo);
							// With a total of 7 and 7 entries returned, this tells the view that
							// nothing is left to load.
							if (getView().getTotalMount() == top12UserInfo.size()) {
								getView().loadAllData();
							}
						}
					});
		}
	}

	/**
	 * Requests the page at pOffset, using the earliest loaded meet time as the time cursor, and
	 * appends the result to both mUserInfos and the view.
	 */
	public void loadMoreData(final int pOffset, final long uid) {
		checkViewAttached();
		if (mLoadMoreDataSubscription == null) {
			mLoadMoreDataSubscription = Observable
					.create(new Observable.OnSubscribe<GeoMutualLoveListDao.Result>() {
						@Override
						public void call(
								Subscriber<? super GeoMutualLoveListDao.Result> pSubscriber) {
							try {
								GeoMutualLoveListDao.Result result = mOperator.getMutualLove(
										new GeoMutualLoveListDao.Param(pOffset,
												REQUEST_LIMIT, getLastPhotoTime(), true), uid);

								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onNext(result);
									pSubscriber.onCompleted();
								}
							} catch (DaoException e) {
								Logger.d(TAG, e.getMessage());

								if (!pSubscriber.isUnsubscribed()) {
									pSubscriber.onError(e);
								}
							}
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<GeoMutualLoveListDao.Result>() {

						@Override
						public void onCompleted() {
							mLoadMoreDataSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							mLoadMoreDataSubscription = null;
						}

						@Override
						public void onNext(GeoMutualLoveListDao.Result pResult) {
							if (pResult == null) {
								return;
							}
							List<UserInfo> userInfos = pResult.getUserInfos();
							if (userInfos == null || userInfos.isEmpty()) {
								return;
							}
							mUserInfos.addAll(userInfos);
							getView().loadNextPageSuccess(userInfos);
							// For example, pOffset 10 plus 5 new entries equals a total of 15, so
							// the list is complete.
							if (getView().getTotalMount() == pOffset
									+ userInfos.size()) {
								getView().loadAllData();
							}
						}
					});
		}
	}

	/**
	 * Scans every loaded user for the smallest getMeetTimeUnix value: for times 300, 100 and 200
	 * it returns 100; with no users it returns 0.
	 */
	private long getLastPhotoTime() {
		long minMeetTime = 0;
		if (mUserInfos != null && !mUserInfos.isEmpty()) {
			int size = mUserInfos.size();
			minMeetTime = mUserInfos.get(0).getMeetTimeUnix();
			for (int i = 1; i < size; i++) {
				if (minMeetTime > mUserInfos.get(i).getMeetTimeUnix()) {
					minMeetTime = mUserInfos.get(i).getMeetTimeUnix();
				}
			}
		}
		return minMeetTime;
	}

	public void setCurrentPosition(int pCurrentPosition) {
		this.mCurrentPosition = pCurrentPosition;
	}

	/**
	 * Formats the one-based position against the view's total, so position 0 with a total of 15
	 * reads "1/15".
	 */
	@SuppressLint("DefaultLocale")
	public void showCurrentIndicator() {
		getView()
				.showCurrentIndicator(
						String.format("%d/%d", mCurrentPosition + 1, getView()
								.getTotalMount()));
	}

	public void showCurrentInfo() {
		// mCurrentPosition must be a valid index into mUserInfos, or get throws.
		final UserInfo pUserInfo = mUserInfos.get(mCurrentPosition);
		getView().showCurrentInfo(pUserInfo);
	}

	public void gotoHomepage() {
		UserInfo pUserInfo = mUserInfos.get(mCurrentPosition);
		if (pUserInfo != null) {
			long userId = pUserInfo.getmUid();
			getView().toHomePage(String.valueOf(userId));
		}
	}

	/**
	 * Opens the chat in the view first, then reports the pair through mOperator.chatToWho in the
	 * background; the result is discarded and the Subscription is not kept, so onViewDetach does
	 * not cancel this call.
	 */
	public void sayHi() {
		UserInfo pUserInfo = mUserInfos.get(mCurrentPosition);
		if (pUserInfo != null) {
			final long toChatId = pUserInfo.getmUid();
			getView().startChat(String.valueOf(toChatId));

			checkViewAttached();
			Observable.create(new Observable.OnSubscribe<Object>() {
				@Override
				public void call(Subscriber<? super Object> pSubscriber) {
					try {
						Object result = mOperator.chatToWho(PhotoMeetComponent.getUserId(),toChatId);
						if (!pSubscriber.isUnsubscribed()) {
							pSubscriber.onNext(result);
							pSubscriber.onCompleted();
						}
					} catch (DaoException e) {
						Logger.d(TAG, e.getMessage());

						pSubscriber.onError(e);
					}
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Object>() {
						@Override
						public void call(Object pO) {
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable e) {
							// already logged above; ignore so a failed request does not crash
						}
					});
		}
	}

	@Override
	public void onViewDetach() {
		// The base detach runs first here; the pending requests are cancelled afterwards. Their
		// fields are cleared, so later loads can run again.
		super.onViewDetach();
		if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
			mLoadDataSubscription.unsubscribe();
		}
		mLoadDataSubscription = null;
		if (mLoadMoreDataSubscription != null && !mLoadMoreDataSubscription.isUnsubscribed()) {
			mLoadMoreDataSubscription.unsubscribe();
		}
		mLoadMoreDataSubscription = null;
	}
}
