/*
 * Fetches a user's book review report list from the review service on an IO thread and hands the
 * result or error to an attached view on the Android main thread, while exposing the report cache
 * kept by ReviewReportDao. Paging setters and setUid should run before loadDataFromServer, since
 * the request reads those fields when it runs. attach must come first for callbacks to reach the
 * view, and detach drops the view and cancels the running load.
 */
package com.nd.bookreview.activity.presenter;

import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.android.forum.bean.bookreview.BookReviewUserList;
import com.nd.bookreview.activity.view.IBookReviewReport;
import com.nd.bookreview.bussiness.Dao.ReviewReportDao;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BookReviewReportPresenter {
    private static final String TAG = "book_review_user_data";

    IBookReviewReport mIBookReviewReport;

    /**
     * Starts as an empty subscription, so the first unsubscribe in loadDataFromServer or detach
     * does nothing.
     */
    private Subscription subscriptions = Subscriptions.empty();
    //当前页
    private int index = 1;
    //limit每页显示的数量
    private int limit = 20;
    //offset偏移量
    private int offset = 0;
    private long mUid = 0;
    /**
     * Passed unchanged as the count flag of every service request.
     */
    private boolean count = true;
    private ReviewReportDao mReviewReportDao;

    public BookReviewReportPresenter(){
        mReviewReportDao  = new ReviewReportDao();
    }

    public void setUid(long uid){
        this.mUid = uid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
    public void loadDataFromServer() {
        // Each call unsubscribes the previous load before storing the new subscription, so
        // detach cancels the latest load.
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
        subscriptions = loadDataFromServerObservable().subscribe(getSubscriber());
    }

    public List<BookReviewUserData> getBookReviewUserCacheList(long id){
        return mReviewReportDao.getCache(String.valueOf(id));
    }

    /**
     * Page and max go to the DAO as given, with the uid turned into its string key as in
     * getBookReviewUserCacheList.
     */
    public List<BookReviewUserData> getBookReviewUserCacheByPageList(long id,int page,int max){
        return mReviewReportDao.getCacheByPage(String.valueOf(id),page,max);
    }

    public void addCacheList(List<BookReviewUserData> list){
        mReviewReportDao.insertReportCache(list);
    }

    public void clearCache(long uid) {
        mReviewReportDao.clearCache(uid);
    }

    private Observable<BookReviewUserList> loadDataFromServerObservable() {

        return Observable.create(new Observable.OnSubscribe<BookReviewUserList>() {
            @Override
            public void call(Subscriber<? super BookReviewUserList> subscriber) {
                try {
                    BookReviewUserList bookReviewUserList = ServiceFactory.INSTANCE.getiBookReviewService().getBookReviewUserData(mUid,count, limit, offset);
                    // Runs on the IO thread only after the fetch returns, so a failed request
                    // throws before this and leaves the user's cache untouched.
                    clearCache(mUid);
                    subscriber.onNext(bookReviewUserList);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void attach(IBookReviewReport t) {
        mIBookReviewReport = t;
    }

    public void detach() {
        mIBookReviewReport = null;
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
    }

    private Subscriber<Object> getSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onStart() {
                // Index is not sent to the service; it only limits the progress indicator to the
                // first page, so loading page 2 shows none.
                if (mIBookReviewReport != null&&index==1) {
                    mIBookReviewReport.showProgress("!!!");
                }
            }

            @Override
            public void onCompleted() {
                if (mIBookReviewReport != null) {
                    mIBookReviewReport.hideProgress();
                    mIBookReviewReport.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mIBookReviewReport != null) {
                    mIBookReviewReport.hideProgress();
                    mIBookReviewReport.error(e);
                }
                // The source never signals completion itself, so this manual call is what lets the
                // view see onCompleted after an error.
                onCompleted();
            }

            @Override
            public void onNext(Object o) {
                if (mIBookReviewReport != null) {
                    mIBookReviewReport.hideProgress();
                    mIBookReviewReport.setModel(o);
                }
                // Each delivered list is followed by this manual call, so the view gets setModel,
                // then hideProgress again, then onCompleted.
                onCompleted();
            }
        };
    }
}
