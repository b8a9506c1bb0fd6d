/*
 * Loads the data for a page that shows banners above live categories. It first fetches all
 * banners, then category page 0, and hands both lists to the view together on the main thread. The
 * banner result is kept in a field between the two requests, so the view only ever gets a matched
 * pair from one load. mDataSubscription is non-null only while a load is running, which makes
 * getPageData a no-op during a load and lets callRefresh and later calls start a new one
 * afterwards.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.dao.GetBannerDao;
import com.nd.sdp.live.core.list.presenter.ILivePartAddBannerContract;
import com.nd.sdp.live.core.play.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LivePartAddBannerPresenter implements ILivePartAddBannerContract.Presenter {
    private ILivePartAddBannerContract.View view;
    private Subscription mDataSubscription;
    private List<BannerEntity> banners = new ArrayList<>();
    private List<LiveCategoryEntity> categorys = new ArrayList<>();

    public LivePartAddBannerPresenter(ILivePartAddBannerContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }
        banners = new ArrayList<>();
        categorys = new ArrayList<>();
    }

    @Override
    public void getPageData() {
        // Only one load runs at a time; the callbacks below set the field back to null when the
        // load ends.
        if (mDataSubscription == null) {
            mDataSubscription = new GetBannerDao()
                    .getObservable(null)
                    .flatMap(new Func1<BannerEntityList, Observable<LiveCategoryRspEntity>>() {
                        @Override
                        public Observable<LiveCategoryRspEntity> call(BannerEntityList bannerEntityList) {
                            // Runs on the io thread before the category request starts, so banners
                            // is already filled when the subscriber reads it on the main thread.
                            // If the reply has no items key, this stays null.
                            banners = bannerEntityList.items;
                            // Page 0 is the only category page this presenter asks for.
                            return new GetLiveCategoryDao().get(0).subscribeOn(Schedulers.io());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LiveCategoryRspEntity>() {
                        @Override
                        public void call(LiveCategoryRspEntity liveCategoryRspEntity) {
                            categorys = liveCategoryRspEntity.getItems();
                            // The view may be detached or unable to take updates by the time the
                            // network returns, so it is checked on every callback.
                            if (view != null && view.canOperateView()) {
                                view.onPagePreparedSuccess(banners, categorys);
                            }
                            // Clearing the handle here is what allows a later getPageData or
                            // callRefresh to start another load.
                            mDataSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null && view.canOperateView()) {
                                // The raw message is passed on, so it can be null for exceptions
                                // that carry none.
                                view.onPagePreparedFail(throwable.getMessage());
                            }
                            mDataSubscription = null;
                        }
                    });
        }
    }

    @Override
    public List<BannerEntity> getBannerData() {
        // Returns the list from the last successful banner fetch, or the empty list set by the
        // constructor or destroy.
        return banners;
    }

    @Override
    public void callRefresh() {
        // Reloads only while no categories are held, for example before the first success or after
        // destroy reset the list. Once categories are loaded, refresh does nothing.
        if (categorys == null
                || categorys.size() == 0) {
            getPageData();
        }
    }
}
