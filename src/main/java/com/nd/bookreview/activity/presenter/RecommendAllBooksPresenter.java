/*
 * Fetches one page of recommended books on an IO thread and shows it on the main thread. Each
 * recommendation record is stamped with the request's type and start time, the matching posts are
 * fetched, and both lists are cached through the two DAOs. The posts' review text is then replaced
 * before they reach the bound view. `attach` must run first because it creates the DAOs, and
 * `detach` clears the view and cancels every load registered in the shared
 * `CompositeSubscription`.
 */
package com.nd.bookreview.activity.presenter;

import android.util.Log;

import com.nd.android.forum.bean.bookreview.BookReviewRecommendInfo;
import com.nd.android.forum.bean.bookreview.BookReviewRecommendList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.bookreview.activity.view.IBookReviewReport;
import com.nd.bookreview.bussiness.Dao.BookReviewAllBookIdOrmDao;
import com.nd.bookreview.bussiness.Dao.RecommendAllBookDao;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.bookreview.utils.common.ReplaceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 推荐书籍Presenter层
 * 与 RecommendAllBooks 绑定
 * 负责 数据加载、缓存
 */
public class RecommendAllBooksPresenter {

    private IBookReviewReport mRecommendAllBooks;
    private CompositeSubscription mSubscriptions;
    private RecommendAllBookDao mRecommendAllBookDao;
    private BookReviewAllBookIdOrmDao mBookReviewAllBookIdOrmDao;

    private static final String TAG = "RecommendAllPresenter";
    /**
     * Passed as the last argument of every `getRecommendAllBook` call; being static, it is shared
     * by all presenter instances.
     */
    private static boolean COUNT = true;

    /**
     * Written on the IO thread inside `loadDataFromServer`, so it only holds the new page's value
     * once the view has been told the load completed.
     */
    private int mCount; //返回的结果记录数

    public RecommendAllBooksPresenter() {
        // Created once here, not in `attach`; after `detach` unsubscribes it, an RxJava 1
        // `CompositeSubscription` unsubscribes anything added later at once, so this instance
        // cannot load again.
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Presenter 与 View 绑定
     */
    public void attach(IBookReviewReport novelDetail){
        mRecommendAllBooks = novelDetail;
        // The DAOs exist only after `attach`; calling `getCache`, `getCacheByIds` or the id-cache
        // methods earlier throws `NullPointerException`.
        mRecommendAllBookDao = new RecommendAllBookDao();
        mBookReviewAllBookIdOrmDao = new BookReviewAllBookIdOrmDao();
    }

    /**
     * Presenter 与 View 释放绑定
     */
    public void detach(){
        mRecommendAllBooks = null;
        if (mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * 网络获取数据，获取成功通知View进行展示
     */
    public void loadDataFromServer(final int type, final long startTime, final int limit, final int offset) {
        final long begin = System.currentTimeMillis();
        Log.d(TAG, "loadDataFromServer, begin = " + begin);
        Subscription s = Observable.create(new Observable.OnSubscribe<ForumPostList>() {
            @Override
            public void call(Subscriber<? super ForumPostList> subscriber) {
                try {
                    // 读取所有推荐记录
                    BookReviewRecommendList bookReviewRecommendList = ServiceFactory.INSTANCE.getiBookReviewService().getRecommendAllBook(type, startTime, limit, offset, COUNT);
                    List<String> ids = new ArrayList<String>();
                    mCount = bookReviewRecommendList.getmCount();
                    for (BookReviewRecommendInfo brr : bookReviewRecommendList.getmItems()) {
                        brr.setCreateTime(startTime);
                        brr.setType(type);
                        // The key is string concatenation of post id, time and type; for example
                        // post id "abc", time 1500 and type 2 give "abc15002".
                        brr.setKeyID(brr.getPostId() + brr.getCreateTime() + brr.getType());
                        ids.add(brr.getPostId());
                    }
                    // 读取对应图书的信息
                    ForumPostList postList = ServiceFactory.INSTANCE.getForumPostService().getPostDetailList(ids);
                    // Recommendation records are cached before the posts, and both writes happen
                    // before the text replacement, so the cached posts hold the server text.
                    addBookIdsCache(bookReviewRecommendList.getmItems());
                    mRecommendAllBookDao.insertRecommendBookCache(postList.getItems());

                    // 将后台返回的评论进行替换
                    ReplaceUtils.replaceBookReview(postList.getItems(), bookReviewRecommendList.getmItems());

                    Log.d(TAG, "loadDataFromServer, call, postList: " + postList);
                    subscriber.onNext(postList);
                } catch (DaoException e) {
                    // On a `DaoException` nothing is emitted, but the `onCompleted` below still
                    // runs, so the view is told it is done without receiving a model.
                    e.printStackTrace();
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumPostList>() {
                    @Override
                    public void onCompleted() {
                        // On success the view gets `onCompleted` twice, from `onNext` and from
                        // here; on error it also gets it twice, via the call to this method and
                        // the explicit call after it.
                        mRecommendAllBooks.onCompleted();
                        Log.d(TAG, "loadDataFromServer, onCompleted, time costs: " + (System.currentTimeMillis() - begin));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "loadDataFromServer, onError, " + e.getMessage());
                        onCompleted();
                        mRecommendAllBooks.onCompleted();
                    }

                    @Override
                    public void onNext(ForumPostList forumPostList) {
                        mRecommendAllBooks.setModel(forumPostList);
                        mRecommendAllBooks.onCompleted();
                    }
                });
        // Registered so that `detach` stops delivery to a view that has been released.
        mSubscriptions.add(s);
    }

    /**
     * 获取推荐图书缓存
     * @return 缓存图书信息列表
     */
    public List<ForumPostInfo> getCache(){
        List<ForumPostInfo> results = mRecommendAllBookDao.getRecommendBookCache();
        return results;
    }

    /**
     * 获取推荐图书缓存
     * @return 缓存图书信息列表
     */
    public List<ForumPostInfo> getCacheByIds(ArrayList<String> ids){
        List<ForumPostInfo> results = mRecommendAllBookDao.getRecommendBookCacheByIds(ids);
        return results;
    }

    /**
     * 添加以前获取的书籍id的缓存
     * @param list 包含书籍id等信息的推荐列表
     */
    public void addBookIdsCache(List<BookReviewRecommendInfo> list) {
        mBookReviewAllBookIdOrmDao.insertAllRecommendBookIdsCache(list);
    }

    /**
     * 获取以前获取的书籍id缓存
     * @param endTime 推荐记录的创建时间
     * @param type 排行榜种类
     * @return 返回的推荐结果列表
     */
    public List<BookReviewRecommendInfo> getBookIdsCache(long endTime, int type) {
        // Records match when their create time equals the `startTime` stamped during
        // `loadDataFromServer`, so pass that same value as `endTime`.
        List<BookReviewRecommendInfo> results = mBookReviewAllBookIdOrmDao.getAllRecommendBookIdsCache(endTime, type);
        return results;
    }

    public int getmCount() {
        return mCount;
    }
}
