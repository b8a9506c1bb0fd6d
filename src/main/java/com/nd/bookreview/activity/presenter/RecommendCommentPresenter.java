/*
 * Posts a comment on the review thread held in reviewInfo and reports either the created comment
 * or the failure to the attached view. publishComment picks one of two RxJava chains. When
 * DataManager has a cached book-review section, it posts directly. Otherwise it first fetches the
 * first hot section and then that section's full details before posting. Both chains make their
 * blocking service calls on the io scheduler and deliver results on the Android main thread. Each
 * subscription is added to one CompositeSubscription that detach cancels.
 */
package com.nd.bookreview.activity.presenter;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendComment;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecommendCommentPresenter extends BasePresenter<IRecommendComment> {


    /**
     * Filter expression passed along with the hot-section lookup when no section is cached.
     */
    private static final String FILTER = "scope_type eq 10";
    /**
     * Thread being commented on. It must be set with setReviewInfo before publishComment, because
     * its id, uid, post id and post uid fill the outgoing comment.
     */
    CmtIrtThreadInfo reviewInfo;
    /**
     * Holds the subscription of every publishComment call so that detach can cancel all of them at
     * once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CmtIrtThreadInfo getReviewInfo() {
        return reviewInfo;
    }

    public void setReviewInfo(CmtIrtThreadInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public void publishComment(final String content) {

        // A non-null cached section selects the direct path. A null one routes the request through
        // the section lookup first.
        ForumSectionInfo sectionInfo = DataManager.INSTANCE.getBookReviewSectionInfo();
        if (sectionInfo == null) {
            // No cached section: look up the first hot section before posting
            Subscription subscription = Observable.create(new Observable.OnSubscribe<ForumSectionList>() {
                @Override
                public void call(Subscriber<? super ForumSectionList> subscriber) {
                    try {
                        // This is a blocking call, moved onto the io scheduler by subscribeOn
                        // below. A DaoException ends the chain through onError, so no comment is
                        // posted.
                        ForumSectionList list = ForumServiceFactory.INSTANCE.getForumSectionService().getHotSectionList(0, 1, true, FILTER, null);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).flatMap(new Func1<ForumSectionList, Observable<ForumSectionInfo>>() {

                @Override
                public Observable<ForumSectionInfo> call(ForumSectionList forumSectionList) {
                    Observable<ForumSectionInfo> observable;
                    // Only the first item of the list is used, and only its id, to fetch the full
                    // section info. A null or empty list emits null rather than an error, so the
                    // comment is still posted, just without forum and scope fields. The looked-up
                    // section is not written back to DataManager, so each call made while the
                    // cache is empty repeats both lookups.
                    if (forumSectionList != null && forumSectionList.getItems() != null && forumSectionList.getItems().size() > 0) {
                        ForumSectionInfo BookReviewSectionInfo = forumSectionList.getItems().get(0);
                        String SectionId = BookReviewSectionInfo.getId();
                        try {
                            ForumSectionInfo info = ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(SectionId);
                            observable = Observable.just(info);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            observable = Observable.error(e);
                        }
                    } else {
                        observable = Observable.just(null);
                    }
                    return observable;
                }
            }).flatMap(new Func1<ForumSectionInfo, Observable<CmtIrtComment>>() {
                @Override
                public Observable<CmtIrtComment> call(ForumSectionInfo sectionInfo) {
                    CmtIrtPostComment data = new CmtIrtPostComment();
                    data.setContent(content);
                    data.setBizType("FORUM");
                    data.setObjectType("THREAD");
                    data.setObjectId(reviewInfo.getId());
                    data.setObjectUid(reviewInfo.getUid());
                    data.setParentObjectId(reviewInfo.getPostId());
                    data.setParentObjectUid(reviewInfo.getPostUid());
                    // A null value here means the hot-section list was empty or missing. In that
                    // case forum id, category, scope id and scope type are left unset on the
                    // comment.
                    if (sectionInfo != null) {
                        data.setForumId(sectionInfo.getId());
                        data.setForumCategory(sectionInfo.getCategory());
                        data.setScopeId(sectionInfo.getScopeId());
                        data.setScopeType(sectionInfo.getScopeType());
                    }

                    Observable<CmtIrtComment> observable;
                    try {
                        // A successful post is wrapped with just so it reaches onNext exactly
                        // once. A DaoException becomes an error Observable instead and ends up in
                        // onError.
                        CmtIrtComment result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(data);
                        observable = Observable.just(result);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        observable = Observable.error(e);
                    }
                    return observable;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CmtIrtComment>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view may have been detached while the request was in flight.
                            // A DaoException is passed to the view; any other Throwable is
                            // reported as null.
                            if (getView() != null) {
                                // Only a DaoException is passed through to the view, so the view
                                // must handle a null argument for every other kind of failure.
                                getView().onDaoException(e instanceof DaoException ? (DaoException) e : null);
                            }
                        }

                        @Override
                        public void onNext(CmtIrtComment cmtIrtComment) {
                            if (getView() != null) {
                                getView().onSendingComplete(cmtIrtComment);
                            }
                        }
                    });
            subscriptions.add(subscription);

        } else {
            // info is the reviewInfo reference taken when publishComment is called. The parent
            // post id and uid, by contrast, are read from the field later, when the chain runs on
            // the io thread.
            Subscription subscription = Observable.just(reviewInfo).flatMap(new Func1<CmtIrtThreadInfo, Observable<CmtIrtComment>>() {
                @Override
                public Observable<CmtIrtComment> call(CmtIrtThreadInfo info) {
                    CmtIrtPostComment data = new CmtIrtPostComment();
                    data.setContent(content);
                    data.setBizType("FORUM");
                    data.setObjectType("THREAD");
                    data.setObjectId(info.getId());
                    data.setObjectUid(info.getUid());
                    data.setParentObjectId(reviewInfo.getPostId());
                    data.setParentObjectUid(reviewInfo.getPostUid());
                    // sectionInfo is the cached section captured from publishComment and is known
                    // to be non-null on this path. All four forum and scope fields are therefore
                    // always set here.
                    data.setForumId(sectionInfo.getId());
                    data.setForumCategory(sectionInfo.getCategory());
                    data.setScopeId(sectionInfo.getScopeId());
                    data.setScopeType(sectionInfo.getScopeType());

                    Observable<CmtIrtComment> observable;
                    try {
                        CmtIrtComment result = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(data);
                        observable = Observable.just(result);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        observable = Observable.error(e);
                    }
                    return observable;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CmtIrtComment>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().onDaoException(e instanceof DaoException ? (DaoException) e : null);
                            }
                        }

                        @Override
                        public void onNext(CmtIrtComment cmtIrtComment) {
                            if (getView() != null) {
                                getView().onSendingComplete(cmtIrtComment);
                            }
                        }
                    });


            subscriptions.add(subscription);
        }


    }

    @Override
    public void detach() {
        // Unsubscribing a CompositeSubscription also immediately unsubscribes anything added to it
        // later. As a result, publishComment calls made after detach never reach the view.
        subscriptions.unsubscribe();
        super.detach();
    }
}
