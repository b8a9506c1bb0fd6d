/*
 * Loads book review detail data on an IO thread and delivers it on the Android main thread to an
 * attached report view. Each public fetch method builds an Observable and subscribes a fresh
 * Subscriber that shows progress, passes the single result to setModel as a plain Object, and
 * reports a DaoException through error. Three of the four requests tag their exception with an
 * ERROR_TAG so the view can tell which one failed. Fetched data is written to local DAOs, and
 * initDataPageByCache rebuilds the same PageData shape from those caches alone. Only the latest
 * subscription is kept, so detach cancels only the most recent request.
 */
package com.nd.bookreview.activity.presenter;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.bookreview.activity.view.IBookReviewDetailReport;
import com.nd.bookreview.bussiness.Dao.BookCommDataDao;
import com.nd.bookreview.bussiness.Dao.ForumInfoDao;
import com.nd.bookreview.bussiness.Dao.ReviewAllBeanDao;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.bookreview.bussiness.bean.ReviewAllBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ReplaceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BookReviewDetailPresenter {
    private static final String TAG = "BookReviewDetail";

    private IBookReviewDetailReport mIBookReviewDetailReport;
    /**
     * Each fetch overwrites this with its new subscription without unsubscribing the previous one,
     * so only the last request can be cancelled by detach.
     */
    private Subscription subscriptions= Subscriptions.empty();

    private ForumInfoDao mForumInfoDao=new ForumInfoDao();
    private ReviewAllBeanDao mCmtlrtInfoDao=new ReviewAllBeanDao();
    private BookCommDataDao mBookCommDataDao=new BookCommDataDao();


    /**
     * index is never changed in this class, so onStart shows progress whenever a view is attached.
     */
    private int index =1;
    /**
     * limit and offset go unchanged into the comm request; offset is never advanced, so every call
     * asks for the first 100 entries.
     */
    private int limit =100;
    private int offset =0 ;

    /**
     * Set as the ExtraErrorInfo tag on a DaoException so the view's error handler can tell which
     * request failed.
     */
    public static final String ERROR_TAG_REVIEW = "ErrorReview";
    public static final String ERROR_TAG_COMM = "ErrorComm";
    public static final String ERROR_TAG_BOOK_INFO = "ErrorBookInfo";

    public void attach(IBookReviewDetailReport report) {
        mIBookReviewDetailReport = report;
    }

    /**
     * Clearing the view first means callbacks still in flight find null and skip the view calls.
     */
    public void detach() {
        mIBookReviewDetailReport = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * The result reaches setModel as a BookReviewCommBean that has already been written to the
     * comm cache.
     */
    public void getBookReviewCommon(final int type, final long startTime) {
        subscriptions = getBookReviewCommObservable(type, startTime,limit,offset).subscribe(getSubscriber());
    }

    /**
     * reviewInfo is handed to ReplaceUtils.replaceReview, but only when the counter request
     * returns items.
     */
    public void getReviewData(final List<String> reviewIds, final HashMap<String, Integer> reviewInfo){
        subscriptions=getPageData(reviewIds,reviewInfo).subscribe(getSubscriber());
    }

    public void getWeekAndYear(final long startTime){
        subscriptions = getWeekAndYearObservable(startTime).subscribe(getSubscriber());
    }

    public void getCoverAndBookName(final List<String> uids){
        subscriptions = getCoverAndBookNameObservable(uids).subscribe(getSubscriber());
    }

    public void addCommCache(BookReviewCommBean bookReviewCommBean){
        mBookCommDataDao.upDateBookCommData(bookReviewCommBean);
    }

    public BookReviewCommBean getCommCache(long uid,long startTime, int type){
        return mBookCommDataDao.getBookCommData(uid,startTime,type);
    }

    public void addCoverCacheInfo(List<ForumPostInfo> forumPostInfos){
        mForumInfoDao.insetForumInfo(forumPostInfos);
    }

    /**
     * Builds the review page in three dependent steps: fetch the threads for the review ids, fetch
     * their forum posts by post id, then fetch praise and comment counters and fold them into the
     * threads. Each step caches what it got through the DAOs. A step that returns nothing leaves
     * its map empty, and the page is still emitted.
     */
    private Observable<PageData> getPageData(final List<String> reviewIds, final HashMap<String, Integer> reviewInfo){
        Observable<PageData> pageDataObservable = Observable.create(new Observable.OnSubscribe<PageData>() {
            @Override
            public void call(Subscriber<? super PageData> subscriber) {
                try {
                    CmtIrtThreadList threadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getThreadList(reviewIds);
                    Log.d(TAG, "initData, threadList = " + threadList);
                    PageData pageData = new PageData();
                    LinkedList<String> pids = new LinkedList<>();
                    List<ReviewAllBean> reviewAllBeens=new ArrayList<>();
                    // A null or empty thread list leaves pids and reviewAllBeens empty, so the
                    // post request is skipped and the counter request receives an empty id list.
                    if (threadList != null && threadList.getItems() != null && !threadList.getItems().isEmpty()) {
                        for (CmtIrtThreadInfo threadInfo : threadList.getItems()) {
                            String content = threadInfo.getContent();
                            ReviewAllBean reviewAllBean=new ReviewAllBean();
                            cmtrToReview(threadInfo,reviewAllBean);
                            reviewAllBeens.add(reviewAllBean);
                            // The thread content is read as a JSON list of review blocks; a null
                            // result just leaves this thread id out of reviewBlockMap.
                            List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
                            });
                            if (beanList != null) {
                                pageData.reviewBlockMap.put(threadInfo.getId(), beanList);
                            }
                            pageData.threadInfoMap.put(threadInfo.getId(), threadInfo);
                            pids.add(threadInfo.getPostId());
                        }
                        Log.d(TAG, "initData, threadList.items.size = " + threadList.getItems().size());
                        // Threads are cached here without counters and cached again after the
                        // counter step with the praise and comment counts set.
                        mCmtlrtInfoDao.insetCmtlrtThreadInfo(reviewAllBeens);
                    }
                    // Post ids are gathered in thread order, so the post request is made only when
                    // at least one thread came back.
                    if (!pids.isEmpty()) {
                        ForumPostList postList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(pids);
                        Log.d(TAG, "initData, postList = " + postList);
                        if (postList != null && postList.getItems() != null && !postList.getItems().isEmpty()) {
                            Log.d(TAG, "initData, postList.items.size = " + postList.getItems().size());
                            mForumInfoDao.insetForumInfo(postList.getItems());
                            for (ForumPostInfo postInfo : postList.getItems()) {
                                pageData.postInfoMap.put(postInfo.getId(), postInfo);
                            }
                        }
                    }

                    // Both the praise and comment counters are requested for FORUM THREAD objects,
                    // keyed by thread id.
                    List<String> selectList = Arrays.asList(new String[]{"praise", "comment"});
                    List<String> objectIdList = new ArrayList<>(reviewAllBeens.size());
                    List<ReviewAllBean> reviewAllBeensWithComment=new ArrayList<>();
                    for (ReviewAllBean objectId : reviewAllBeens) {
                        objectIdList.add(objectId.getId());
                    }

                    CmtIrtObjectCounterList counterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
                            "FORUM", "THREAD", objectIdList, selectList);
                    Log.d(TAG, "loadDataFromServer, counterList = " + counterList);
                    if (counterList != null && counterList.getItems() != null && !counterList.getItems().isEmpty()) {
                        Log.d(TAG, "loadDataFromServer, counterList.items.size = " + counterList.getItems().size());
                        reviewAllBeensWithComment.clear();
                        for (CmtIrtObjectCounter countData : counterList.getItems()) {
                            // Counters are matched back to threads by id; a counter whose id is
                            // not in threadInfoMap is dropped.
                            CmtIrtThreadInfo threadInfo = pageData.threadInfoMap.get(countData.getId());
                            if (threadInfo != null) {
                                threadInfo.setPraised(countData.isPraised());
                                threadInfo.setPraiseNum(countData.getPraise());
                                threadInfo.setCommentCount(countData.getComment());
                                // The updated thread is converted again so the cached bean carries
                                // the new praise and comment counts.
                                ReviewAllBean reviewAllBean=new ReviewAllBean();
                                cmtrToReview(threadInfo,reviewAllBean);
                                reviewAllBeensWithComment.add(reviewAllBean);
                            }
                        }
                        mCmtlrtInfoDao.insetCmtlrtThreadInfo(reviewAllBeensWithComment);
                        // The replacement runs only in this branch, so when no counters come back
                        // reviewInfo is not applied.
                        ReplaceUtils.replaceReview(pageData,reviewInfo);
                    } else {
                        Log.d(TAG, "loadDataFromServer\uff0c server said no counters of praise and comment found for our threads.");
                    }

                    subscriber.onNext(pageData);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    ExtraErrorInfo extraErrorInfo = new ExtraErrorInfo("", ERROR_TAG_REVIEW, "", "", "", null);
                    e.setExtraErrorInfo(extraErrorInfo);
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return pageDataObservable;
    }

    public List<ForumPostInfo> getCoverCacheInfo(ArrayList<String> ids){
        return mForumInfoDao.getForumInfoByIds(ids);
    }


    /**
     * Fetches one page of comm data and stores it through addCommCache before emitting, so
     * isCacheExit and getCommCache can find it afterwards.
     */
    private Observable<BookReviewCommBean> getBookReviewCommObservable(final int type, final long startTime, final int limit, final int offset){
        Observable<BookReviewCommBean> commBeanObservable = Observable.create(new Observable.OnSubscribe<BookReviewCommBean>() {
            @Override
            public void call(Subscriber<? super BookReviewCommBean> subscriber) {
                try {
                    BookReviewCommBean bookReviewCommBean = ServiceFactory.INSTANCE.getiBookReviewService().getBookReviewComm(type, startTime, limit, offset);
                    addCommCache(bookReviewCommBean);
                    // No onCompleted is sent here; the subscriber's onNext calls its own
                    // onCompleted to hide progress.
                    subscriber.onNext(bookReviewCommBean);
                } catch (DaoException e) {
                    ExtraErrorInfo extraErrorInfo=new ExtraErrorInfo("",ERROR_TAG_COMM,"","","",null);
                    e.setExtraErrorInfo(extraErrorInfo);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return commBeanObservable;
    }

    private Observable<BookReviewUnReadBean> getWeekAndYearObservable(final long startTime) {
        Observable<BookReviewUnReadBean> wayObservable = Observable.create(new Observable.OnSubscribe<BookReviewUnReadBean>() {
            @Override
            public void call(Subscriber<? super BookReviewUnReadBean> subscriber) {
                try {
                    // Unlike the other requests, no error tag is set on this exception.
                    BookReviewUnReadBean bookReviewUnReadBean = ServiceFactory.INSTANCE.getiBookReviewService().getBookReviewUnreadBook(startTime);
                    subscriber.onNext(bookReviewUnReadBean);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return wayObservable;
    }

    private Observable<ForumPostList> getCoverAndBookNameObservable(final List<String> uids){
        Observable<ForumPostList> wayObservable = Observable.create(new Observable.OnSubscribe<ForumPostList>() {
            @Override
            public void call(Subscriber<? super ForumPostList> subscriber) {
                try {
                    // The post list is requested through the bookreview ServiceFactory rather than
                    // ForumServiceFactory, as getPageData does.
                    ForumPostList forumPostInfoList = ServiceFactory.INSTANCE.getForumPostService().getPostDetailList(uids);
                    // The items are cached before the list is emitted; the list goes to the DAO as
                    // returned.
                    addCoverCacheInfo(forumPostInfoList.getItems());
                    subscriber.onNext(forumPostInfoList);
                } catch (DaoException e) {
                    ExtraErrorInfo extraErrorInfo=new ExtraErrorInfo("",ERROR_TAG_BOOK_INFO,"","","",null);
                    e.setExtraErrorInfo(extraErrorInfo);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return wayObservable;
    }

    /**
     * Each call returns a new subscriber, and every callback reads the current view field at call
     * time, so results that arrive after detach are dropped.
     */
    private Subscriber<Object> getSubscriber(){
        return new Subscriber<Object>() {
            @Override
            public void onStart() {
                if (mIBookReviewDetailReport != null && index == 1) {
                    // onStart runs on the thread that subscribes, before the work moves to the IO
                    // thread.
                    mIBookReviewDetailReport.showProgress("!!!");
                }
            }
            @Override
            public void onCompleted() {
                if (mIBookReviewDetailReport != null) {
                    mIBookReviewDetailReport.hideProgress();
                }
            }
            @Override
            public void onError(Throwable e) {
                if (mIBookReviewDetailReport != null) {
                    mIBookReviewDetailReport.hideProgress();
                    mIBookReviewDetailReport.error(e);
                }
                // The Observable sends nothing after an error, so onCompleted is called here to
                // hide progress once more.
                onCompleted();
            }
            @Override
            public void onNext(Object o) {
                if (mIBookReviewDetailReport != null) {
                    mIBookReviewDetailReport.hideProgress();
                    mIBookReviewDetailReport.setModel(o);
                }
                // onNext ends the sequence itself, which lets the single-item observables that
                // never send onCompleted still hide progress; for getPageData the real onCompleted
                // then hides it a second time.
                onCompleted();
            }
        };
    }

    /**
     * Rebuilds PageData from the local caches only, with no network call: cached review beans
     * become thread infos, their content is parsed into blocks, and cached forum posts fill
     * postInfoMap by post id. Praise and comment counts are whatever was last cached, and ids with
     * no cached bean are absent from the maps.
     */
    public PageData initDataPageByCache(ArrayList<String> reviewIds){
        List<ReviewAllBean> reviewAllBeens=mCmtlrtInfoDao.getCmtlrtThreadInfoByIds(reviewIds);
        PageData pageData=new PageData();
        ArrayList<String> pids = new ArrayList<>();
        ArrayList<String> objectIdList=new ArrayList<>();

        if (reviewAllBeens != null && !reviewAllBeens.isEmpty()) {
            for (ReviewAllBean reviewAllBean : reviewAllBeens) {
                CmtIrtThreadInfo threadInfo = new CmtIrtThreadInfo();
                // The praised flag is not among the copied fields, so a rebuilt thread keeps its
                // default praised value.
                reiewToCmtr(threadInfo, reviewAllBean);
                String content = threadInfo.getContent();
                List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
                });
                if (beanList != null) {
                    pageData.reviewBlockMap.put(threadInfo.getId(), beanList);
                }
                pageData.threadInfoMap.put(threadInfo.getId(), threadInfo);
                pids.add(threadInfo.getPostId());
                objectIdList.add(threadInfo.getId());
            }
        }
        if (!pids.isEmpty()) {
            // Posts are looked up by the post ids gathered from the cached threads, in the same
            // order.
            List<ForumPostInfo> postList = mForumInfoDao.getForumInfoByIds(pids);
            Log.d(TAG, "initData, postList = " + postList);
            if (postList != null && !postList.isEmpty()) {
                for (ForumPostInfo postInfo : postList) {
                    pageData.postInfoMap.put(postInfo.getId(), postInfo);
                }
            }
        }
        return pageData;
    }

    /**
     * True when any comm data is cached for this uid, start time and type.
     */
    public boolean isCacheExit(long uid, long startTime, int type){
        BookReviewCommBean bookReviewCommBeen= mBookCommDataDao.getBookCommData(uid,startTime,type);
        if (bookReviewCommBeen==null){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Groups one page of review data: threads and review blocks are keyed by thread id, and posts
     * are keyed by post id.
     */
    public static class PageData {
        Map<String, CmtIrtThreadInfo> threadInfoMap = new HashMap<>();
        Map<String, ForumPostInfo> postInfoMap = new HashMap<>();
        Map<String, List<ReviewBlockBean>> reviewBlockMap = new HashMap<>();

        public Map<String, CmtIrtThreadInfo> getThreadInfoMap() {
            return threadInfoMap;
        }
        public Map<String, ForumPostInfo> getPostInfoMap() {
            return postInfoMap;
        }
        public Map<String, List<ReviewBlockBean>> getReviewBlockMap() {
            return reviewBlockMap;
        }
    }

    /**
     * Copies the thread fields into the bean that the review DAO stores; the praised flag is not
     * copied.
     */
    private void cmtrToReview(CmtIrtThreadInfo threadInfo, ReviewAllBean reviewAllBean){
        reviewAllBean.setId(threadInfo.getId());
        reviewAllBean.setUid(threadInfo.getUid());
        reviewAllBean.setStatus(threadInfo.getStatus());
        reviewAllBean.setAddition(threadInfo.getAddition());
        reviewAllBean.setCategory(threadInfo.getCategory());
        reviewAllBean.setCommentCount(threadInfo.getCommentCount());
        reviewAllBean.setContent(threadInfo.getContent());
        reviewAllBean.setCreatedAt(threadInfo.getCreatedAt());
        reviewAllBean.setFloor(threadInfo.getFloor());
        reviewAllBean.setForumId(threadInfo.getForumId());
        reviewAllBean.setImageList(threadInfo.getImageList());
        reviewAllBean.setPostId(threadInfo.getPostId());
        reviewAllBean.setPostUid(threadInfo.getPostUid());
        reviewAllBean.setPraiseNum(threadInfo.getPraiseNum());
        reviewAllBean.setScopeId(threadInfo.getScopeId());
        reviewAllBean.setScopeType(threadInfo.getScopeType());
        reviewAllBean.setSource(threadInfo.getSource());
        reviewAllBean.setThreadId(threadInfo.getThreadId());
    }

    /**
     * Reverse of cmtrToReview over the same field set, filling a new thread info from a cached
     * bean.
     */
    private void reiewToCmtr(CmtIrtThreadInfo threadInfo, ReviewAllBean reviewAllBean){
        threadInfo.setId(reviewAllBean.getId());
        threadInfo.setUid(reviewAllBean.getUid());
        threadInfo.setStatus(reviewAllBean.getStatus());
        threadInfo.setAddition(reviewAllBean.getAddition());
        threadInfo.setCategory(reviewAllBean.getCategory());
        threadInfo.setCommentCount(reviewAllBean.getCommentCount());
        threadInfo.setContent(reviewAllBean.getContent());
        threadInfo.setCreatedAt(reviewAllBean.getCreatedAt());
        threadInfo.setFloor(reviewAllBean.getFloor());
        threadInfo.setForumId(reviewAllBean.getForumId());
        threadInfo.setImageList(reviewAllBean.getImageList());
        threadInfo.setPostId(reviewAllBean.getPostId());
        threadInfo.setPostUid(reviewAllBean.getPostUid());
        threadInfo.setPraiseNum(reviewAllBean.getPraiseNum());
        threadInfo.setScopeId(reviewAllBean.getScopeId());
        threadInfo.setScopeType(reviewAllBean.getScopeType());
        threadInfo.setSource(reviewAllBean.getSource());
        threadInfo.setThreadId(reviewAllBean.getThreadId());
    }
}
