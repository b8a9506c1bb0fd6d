/*
 * Loads a review's comments page by page on an IO thread and hands each page to the main thread.
 * There a filter posts the total count on the event bus, writes the items to a local cache and to
 * the list adapter, and a later step decides whether another page exists. mPage, mState,
 * loadMoreEnable and mIsRefreshing are shared by the background block and the main-thread
 * callbacks, and together they gate further loads. attch must run first because it builds the
 * adapter, and initData must supply the review id before refresh or loadMore fetch anything.
 */
package com.nd.bookreview.fragment.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.commons.bus.EventBus;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.adapter.CommendListAdapter;
import com.nd.bookreview.bussiness.Dao.CmtIrtCommentOrmDao;
import com.nd.bookreview.fragment.view.IReviewDetailComment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReviewDetailCommentPresenter extends BasePresenter<IReviewDetailComment> {



    /**
     * mState moves between these values: a refresh resets it to STATE_NORMAL, a full page sets
     * STATE_MORE, and a short or empty load-more page sets STATE_NO_MORE. loadMore refuses to run
     * only in STATE_NO_MORE.
     */
    public static final int STATE_NORMAL = 0;// 什么都没做
    public static final int STATE_MORE = 1; //查询更多
    public static final int STATE_NO_MORE = 2;//查询不到

    private static final String TAG = ReviewDetailCommentPresenter.class.getName();

    private ICmtIrtCommentService mICmtIrtCommentService = new CmtIrtCommentService();

    private CommendListAdapter mCommendListAdapter;

    private String mReviewid;
    /**
     * Zero-based page index sent to the service. A refresh resets it to 0, and it advances only
     * after a full page arrives.
     */
    private int mPage;

    /**
     * A page with fewer items than this is taken as the last one. For example, 20 items means
     * mPage+1 is requested next, while 13 items stops paging.
     */
    private final int PAGESIZE = 20;

    /**
     * Written both from the IO-thread block during a refresh and from the main-thread callbacks.
     */
    private volatile int mState = STATE_NORMAL;
    private boolean loadMoreEnable = true;      // 设置该值用来处理是可以加载更多数据
    private Activity mActivity;
    private boolean mIsRefreshing;          //是否处于刷新状态
    private CmtIrtCommentOrmDao mCmtIrtCommentOrmDao = new CmtIrtCommentOrmDao();
    /**
     * Kept so that refresh can cancel a load-more still in flight; refresh subscriptions are not
     * stored.
     */
    private Subscription mLoadMoreSubscription;

    /**
     * The view must be either a Fragment or an Activity, since any other type fails the cast. The
     * adapter receives both the Activity and the view.
     */
    @Override
    public void attch(IReviewDetailComment view) {
        super.attch(view);
        if (getView() instanceof Fragment) {
            mActivity = ((Fragment) getView()).getActivity();
        } else {
            mActivity = (Activity) getView();
        }
        mCommendListAdapter = new CommendListAdapter(mActivity, view);
    }

    public RecyclerView.Adapter getAdapter(){
        return mCommendListAdapter;
    }

    public void initData(Bundle bundle) {
        // If the key is absent, the id stays null and is sent to the service as is.
        mReviewid = bundle.getString("review_id");
    }

    //用缓存的评论替换列表数据
    public void getCacheData(){
        // A null result leaves the current rows untouched, while an empty list clears the adapter.
        List<CmtIrtComment>  cmtIrtInterActionList = mCmtIrtCommentOrmDao.getCmtIrtCommentListCache();
        if(cmtIrtInterActionList !=null ){
            mCommendListAdapter.clearData();
            mCommendListAdapter.addData(cmtIrtInterActionList);
        }
    }

    private enum OPERATE {
        LOAD_MORE,
        REFRESH;
    }

    /**
     * REFRESH and LOAD_MORE share one pipeline. Only REFRESH resets paging inside the background
     * block, while LOAD_MORE fetches whatever mPage currently holds.
     */
    private void getCommentList(final OPERATE operate) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtCommentList>() {

            @Override
            public void call(Subscriber<? super CmtIrtCommentList> subscriber) {
                Logger.i(TAG,"当前线程为："+Thread.currentThread().getName());
                // This block runs on the IO thread. loadMoreEnable is also cleared in
                // loadMore(), so a second loadMore() that arrives before the subscription starts
                // cannot pass the guard.
                if (operate == OPERATE.LOAD_MORE) {
                    loadMoreEnable = false;
                } else {
                    if (mIsRefreshing){
                        subscriber.unsubscribe();
                    }
                    // Resetting here, before the fetch on the same thread, makes every refresh
                    // request page 0.
                    mPage = 0;
                    mState = STATE_NORMAL;
                    Logger.i(TAG,"mIsRefreshing置为true");
                    mIsRefreshing = true;
                }
                try {
                    // This call blocks, which is why the block is subscribed on Schedulers.io().
                    CmtIrtCommentList cmtIrtCommentList =
                            mICmtIrtCommentService.getCommentList("FORUM",mReviewid, mPage, PAGESIZE, true, null);
                    Logger.i(TAG,"获取评论列表成功,线程为："+Thread.currentThread().getName());
                    subscriber.onNext(cmtIrtCommentList);
                } catch (DaoException e) {
                    e.printStackTrace();
                    Logger.e(TAG,"获取评论列表失败");
                    // The DaoException is wrapped in a Throwable whose message is the user-facing
                    // text. onError reads it back through getCause().getMessage() for the toast.
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                }
                // onCompleted is reached only on success. After an error, loadMoreEnable keeps
                // the value set above, so loadMore() stays blocked until a refresh completes.
                // mIsRefreshing is cleared in onError.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CmtIrtCommentList, Boolean>() {
                    // Runs on the main thread. A null or empty page is dropped: on refresh the
                    // view shows its empty state, and on load-more paging stops and the footer is
                    // removed. A non-empty page is cached, added to the adapter and passed on.
                    @Override
                    public Boolean call(CmtIrtCommentList cmtIrtCommentList) {
                        //post评论数目到页面
                        if(cmtIrtCommentList != null ){
                            // Posted for any non-null result, even one with no items, so the page
                            // can show the total.
                            EventBus.postEvent("eventbus_comment_sum", cmtIrtCommentList.getCount());
                        }
                        if (cmtIrtCommentList == null || cmtIrtCommentList.getItems() == null || cmtIrtCommentList.getItems().isEmpty()) {
                            if(mIsRefreshing){
                                getView().onDataEmpty();
                            }else{
                                mState = STATE_NO_MORE;
                                mCommendListAdapter.removeDefaultFooterView();
                            }
                            return false;
                        } else {
                            getView().onDataNotEmpty();
                            // On refresh the old cache and rows are cleared first, so afterwards
                            // both hold page 0 only. Load-more pages are appended to both.
                            if(mIsRefreshing) {
                                Logger.i(TAG,"清除数据");
                                // 缓存 items
                                mCmtIrtCommentOrmDao.clearCache();
                                mCommendListAdapter.clearData();
                            }
                            mCmtIrtCommentOrmDao.insertCmtCache(cmtIrtCommentList.getItems());
                            Logger.i(TAG,"插入数据");
                            mCommendListAdapter.addData(cmtIrtCommentList.getItems());
                            return true;
                        }
                    }
                })
                .doOnNext(new Action1<CmtIrtCommentList>() {
                    @Override
                    public void call(CmtIrtCommentList cmtIrtCommentList) {
                        // Only non-empty pages reach this step, so getItems() is non-null. With 20
                        // items the footer stays and the next page is requested; with 1 to 19
                        // items paging ends.
                        if (cmtIrtCommentList.getItems().size() < PAGESIZE) {
                            mState = STATE_NO_MORE;
                            //移除默认底部
                            mCommendListAdapter.removeDefaultFooterView();
                        } else {
                            mPage++;
                            mState = STATE_MORE;
                            mCommendListAdapter.addDefaultFooterView();
                        }
                    }
                })
                .subscribe(new Subscriber<CmtIrtCommentList>() {

                    @Override
                    public void onCompleted() {
                        // Runs after the page has gone through the filter and paging step, so
                        // onLoadComplete fires once the adapter already holds the new rows.
                        loadMoreEnable = true;
                        mIsRefreshing = false;
                        Logger.i(TAG,"onCompleted调用，mIsRefreshing置为false");
                        getView().onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsRefreshing = false;
                        // getCause() is the Throwable built in the catch block, so the toast shows
                        // the DAO error text.
                        ToastUtil.showCustomToast(mActivity,e.getCause().getMessage());
                        getView().onLoadComplete();
                        Logger.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onNext(CmtIrtCommentList result) {

                    }
                });
        // Only load-more subscriptions are kept, so refresh cancels the most recent one.
        if (operate == OPERATE.LOAD_MORE) {
            mLoadMoreSubscription = subscription;
        }

    }

    /**
     * 下拉刷新调用
     */
    public void refresh() {
        // Cancelling a pending load-more first keeps an older page from being appended after the
        // refresh has cleared the list.
        if (mLoadMoreSubscription != null) {
            mLoadMoreSubscription.unsubscribe();
        }
        getCommentList(OPERATE.REFRESH);
    }

    /**
     * 上拉加载更多调用
     */
    public void loadMore() {
        // The flag is cleared on the calling thread before subscribing, so repeated scroll
        // callbacks start one load at a time.
        if (mState != STATE_NO_MORE && loadMoreEnable) {
            loadMoreEnable = false;
            getCommentList(OPERATE.LOAD_MORE);
        }
    }
}
