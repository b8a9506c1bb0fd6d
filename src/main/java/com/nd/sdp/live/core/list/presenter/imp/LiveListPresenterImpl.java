package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.base.ListEntity;
import com.nd.sdp.live.core.list.dao.GetBroadcastListDao;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a category's broadcasts from the live server, GetBroadcastListDao.PAGE_SIZE at a time; a
 * shorter page is the last. The list's banners are shown by the part above it, so none come here.
 */
public class LiveListPresenterImpl implements ILiveListPresenter {
    private ILiveListPresenter.View view;
    private Subscription subscription;

    public LiveListPresenterImpl(ILiveListPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getBroadcastList(int categoryId) {
        if (view != null) {
            view.setRefreshing();
        }
        load(categoryId, 0);
    }

    @Override
    public void getMoreBroadcast(int page, int categoryId) {
        load(categoryId, page * GetBroadcastListDao.PAGE_SIZE);
    }

    private void load(int categoryId, final int offset) {
        unsubscribe();
        subscription = new GetBroadcastListDao(categoryId).getObservable(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListEntity<VideoLiveBroadcast>>() {
                    @Override
                    public void call(ListEntity<VideoLiveBroadcast> page) {
                        if (view == null) {
                            return;
                        }
                        List<VideoLiveBroadcast> items = page == null ? new ArrayList<VideoLiveBroadcast>() : page.getItems();
                        if (offset == 0) {
                            view.setListData(new ArrayList<BannerEntity>(), items, System.currentTimeMillis());
                            view.refreshComplete();
                        } else {
                            view.addListData(items, System.currentTimeMillis());
                        }
                        if (items.size() < GetBroadcastListDao.PAGE_SIZE) {
                            view.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.refreshComplete();
                            view.error(throwable);
                        }
                    }
                });
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        view = null;
    }
}
