/*
 * Loads one page of live categories for a paged view. It passes the category items to the view and
 * then stores the whole reply as JSON under KEY_LIVE_CATEGORY through SPUtils. The request is
 * retried under a Retry(5) policy, runs on the io scheduler and reports on the main thread.
 * getLiveCategorySubscription is non-null only while a request is running, which blocks
 * overlapping calls until the success or error callback clears it.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mars.smartbaseutils.utils.SPUtils;
import com.nd.sdp.live.core.base.dao.Retry;
import com.nd.sdp.live.core.config.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.list.presenter.ILivePartContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LivePartPresenter implements ILivePartContract.Presenter {
    private ILivePartContract.View callback;
    private Context context;
    /**
     * Preference key holding the JSON of the last successful category reply.
     */
    private final String KEY_LIVE_CATEGORY = "KEY_LIVE_CATEGORY";
    private Subscription getLiveCategorySubscription = null;
    private GetLiveCategoryDao getLiveCategoryDao;

    public LivePartPresenter(Context context, ILivePartContract.View callback) {
        getLiveCategoryDao = new GetLiveCategoryDao();
        this.callback = callback;
        this.context = context;
    }

    private void saveLiveCategory(LiveCategoryRspEntity liveCategoryRspEntity) {
        // Persists the full reply, not just its items, using the entity's own toJson form.
        SPUtils.put(context, KEY_LIVE_CATEGORY, liveCategoryRspEntity.toJson());
    }

    @Override
    public void getPagerData(@NonNull int pageNum) {
        // While a request is running, further calls are ignored even when they ask for a different
        // pageNum.
        if (getLiveCategorySubscription == null) {
            getLiveCategorySubscription = getLiveCategoryDao.
                    get(pageNum)
                    .retry(new Retry(5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LiveCategoryRspEntity>() {
                        @Override
                        public void call(LiveCategoryRspEntity liveCategoryRspEntity) {
                            if (callback != null) {
                                // The view is updated before the reply is saved, so a slow write
                                // does not delay the UI.
                                callback.loadFragmentSuccess(liveCategoryRspEntity.getItems());
                            }
                            saveLiveCategory(liveCategoryRspEntity);
                            getLiveCategorySubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (callback != null) {
                                // Some throwables have no message, so null is swapped for an empty
                                // string before it reaches the view.
                                callback.loadFragmentFail(throwable.getMessage() != null ? throwable.getMessage() : "");
                            }
                            getLiveCategorySubscription = null;
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        if (getLiveCategorySubscription != null && !getLiveCategorySubscription.isUnsubscribed()) {
            getLiveCategorySubscription.unsubscribe();
        }
    }
}
