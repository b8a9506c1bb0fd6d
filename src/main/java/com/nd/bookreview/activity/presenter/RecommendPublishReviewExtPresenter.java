/*
 * Loads the review content template, preferring a copy saved in shared preferences and falling
 * back to the thread service, and hands the result to the attached view on the main thread. Two
 * cold observables are defined: one reads the saved template and drops it once it has expired, and
 * one fetches from the server and saves what it gets. getTemplateList subscribes to them in order
 * and keeps only the first item. The resulting subscription is stored so that detach can cancel
 * it.
 */
package com.nd.bookreview.activity.presenter;

import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendPublishReviewExt;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.utils.common.BookReviewSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPublishReviewExtPresenter extends BasePresenter<IRecommendPublishReviewExt> {

    /**
     * Set by getTemplateList and cancelled in detach.
     */
    private Subscription subscription;

    /**
     * Emits the saved template only while it is still valid. On a miss it completes without
     * emitting, so concat moves on to the server source.
     */
    Observable<CmtIrtContentTemplate> cache = Observable.create(new Observable.OnSubscribe<CmtIrtContentTemplate>() {
        @Override
        public void call(Subscriber<? super CmtIrtContentTemplate> subscriber) {
            CmtIrtContentTemplate template = BookReviewSpHelper.getObjectPreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", CmtIrtContentTemplate.class);
            // Expired when service time is past the cached deadline, e.g. time 1000 and deadline
            // 900 gives 100 > 0, so the entry is removed. An equal value gives 0 and keeps the
            // entry.
            if (template != null && (GlobalSetting.getServiceTime() - template.getCachedDeadline()) > 0){
                template = null;
                BookReviewSpHelper.removePreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", false);

            }
            // There is no onCompleted after onNext because first() in getTemplateList unsubscribes
            // after the first item.
            if(template != null){
                subscriber.onNext(template);
            }else {
                subscriber.onCompleted();
            }
        }
    });

    /**
     * Takes the first template from the service and saves it under the same preference key that
     * cache reads. An empty result emits null rather than completing empty, so first() still
     * receives an item.
     */
    Observable<CmtIrtContentTemplate> server = Observable.create(new Observable.OnSubscribe<CmtIrtContentTemplate>() {
        @Override
        public void call(Subscriber<? super CmtIrtContentTemplate> subscriber) {
            try {
                CmtIrtContentTemplateList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getContentTemplate();
                if (list != null && list.getItems() != null && list.getItems().size() > 0) {
                    CmtIrtContentTemplate info = list.getItems().get(0);
                    //save to preference
                    BookReviewSpHelper.saveObjectPreference(AppFactory.instance().getApplicationContext(), "bookreview_content_template", info);
                    subscriber.onNext(info);
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            } catch (DaoException e) {
                subscriber.onError(e);
            }
        }
    });

    public void getTemplateList() {
        // concat subscribes to server only if cache completes without emitting, so a valid cached
        // template avoids the network call. Work runs on the io scheduler and results are
        // delivered on the main thread.
        subscription = Observable.concat(cache, server)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtContentTemplate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().onContentTemplateLoaded(null);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtContentTemplate info) {
                        if (getView() != null) {
                            getView().onContentTemplateLoaded(info);
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // Cancels the pending load before the view is released, so callbacks stop reaching the
        // detached view.
        subscription.unsubscribe();
        super.detach();
    }
}
