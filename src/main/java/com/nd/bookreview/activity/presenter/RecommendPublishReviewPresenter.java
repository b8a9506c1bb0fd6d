/*
 * Backs the recommend-review screen: it holds the recommended post and its id for the view, loads
 * the first content template, and resolves a post id into a review thread together with its
 * counters. Each load runs on the io scheduler and reports to the view on the main thread.
 * Failures and empty results both reach the view as null. Every subscription goes into one
 * composite, which detach cancels as a group.
 */
package com.nd.bookreview.activity.presenter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplate;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendPublishReview;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendPublishReviewPresenter extends BasePresenter<IRecommendPublishReview> {
    /**
     * These values are passed to the counter service to select the forum thread objects and the
     * counter fields that are requested.
     */
    final static String BIZ_TYPE = "FORUM";
    final static String OBJECT_TYPE = "THREAD";
    final static String IRT_TYPE = "PRAISE";
    final static String PRAISE = "praise";
    final static String COMMENT = "comment";

    /**
     * Held only for the view through the getters and setters. No load in this presenter reads or
     * writes it.
     */
    ForumPostInfo recommendInfo;
    String recommendId;

    /**
     * After unsubscribe in detach, RxJava cancels at once any subscription added to this composite
     * later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ForumPostInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ForumPostInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Forwards to the view without the null check used in the async callbacks, so it expects an
     * attached view.
     */
    public void notifyWhichBlockHasBeenInvoked(int which) {
        getView().onNotifyWhichBlockHasBeenInvoked(which);
    }

    /**
     * Fetches the first template straight from the service, without the preference cache. An empty
     * list or a failure both make the view receive null.
     */
    public void getTemplateList() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtContentTemplate>() {
            @Override
            public void call(Subscriber<? super CmtIrtContentTemplate> subscriber) {
                try {
                    CmtIrtContentTemplateList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getContentTemplate();
                    if (list != null && list.getItems() != null && list.getItems().size() > 0) {
                        subscriber.onNext(list.getItems().get(0));
                    } else {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtContentTemplate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onContentTemplateGet(null);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtContentTemplate info) {
                        if (getView() != null) {
                            getView().onContentTemplateGet(info);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void getRemotePostInfo(String id) {
        // Three lookups run in sequence, each feeding the next: post id to first related thread
        // id, thread id to thread details, and details to praise and comment counters. A null at
        // any step passes through the later steps and reaches the view as null.
        Subscription subscription = Observable.just(id).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        try {
                            CmtIrtThreadList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getPostThreadList(s, 0, 0, null, null, true, true);
                            // Takes only the first of the returned ids, and emits null when there
                            // are none.
                            if (list.getUtIds() != null && list.getUtIds().size() > 0) {
                                return Observable.just(list.getUtIds().get(0));
                            } else {
                                return Observable.just(null);
                            }

                        } catch (DaoException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<CmtIrtThreadInfo>>() {
                    @Override
                    public Observable<CmtIrtThreadInfo> call(String s) {
                        // A missing id skips the thread fetch and forwards null downstream.
                        if (TextUtils.isEmpty(s)) {
                            return Observable.just(null);
                        } else {
                            List<String> data = new ArrayList<String>();
                            data.add(s);
                            try {
                                CmtIrtThreadList threadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getThreadList(data);
                                // Only the first thread of the single-id request is used.
                                return Observable.just(threadList.getItems().get(0));
                            } catch (DaoException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<CmtIrtThreadInfo, Observable<CmtIrtThreadInfo>>() {
                    // Belongs to this function instance, which is created once per
                    // getRemotePostInfo call. The id is added here before the counter request.
                    List<String> objectIdList = new ArrayList<String>();

                    @Override
                    public Observable<CmtIrtThreadInfo> call(CmtIrtThreadInfo threadInfo) {
                        // Requests the praise and comment counters for the thread.
                        List<String> selectList = new ArrayList<String>();
                        selectList.add(PRAISE);
                        selectList.add(COMMENT);
                        // A null thread skips the counter call and is forwarded so the view still
                        // receives a result.
                        if (threadInfo != null) {
                            objectIdList.add(threadInfo.getId());

                            try {
                                CmtIrtObjectCounterList counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(BIZ_TYPE, OBJECT_TYPE, objectIdList, selectList);
                                // The first counter item supplies the comment count and the
                                // praised flag, which are written onto the thread before it is
                                // emitted.
                                threadInfo.setCommentCount(counter.getItems().get(0).getComment());
                                threadInfo.setPraised(counter.getItems().get(0).isPraised());
                                return Observable.just(threadInfo);
                            } catch (DaoException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                        } else {
                            return Observable.just(threadInfo);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CmtIrtThreadInfo>() {
                    // Nothing is done on completion because each chain emits at most one item,
                    // which onNext has already delivered.
                    @Override
                    public void onCompleted() {

                    }

                    // A service error at any of the three steps is shown to the view as a null
                    // review.
                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onRemoteReviewGet(null);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtThreadInfo info) {
                        if (getView() != null) {
                            getView().onRemoteReviewGet(info);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // Cancels both kinds of load at once. Because the composite is unsubscribed, it cannot be
        // reused after detach.
        subscriptions.unsubscribe();
        super.detach();
    }
}
