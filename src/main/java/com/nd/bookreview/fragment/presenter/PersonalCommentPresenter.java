/*
 * Loads the comments a user has posted in pages and fills a PersonalCommentListAdapter with them.
 * getCommentList fetches one page of comments on the io scheduler. It then fetches in batches the
 * thread info for each comment's object id, with its content parsed into review blocks, and the
 * forum post for each parent object id, and packs all of it into a PageData. On the main thread
 * that page replaces or extends the adapter and the ORM cache and sets the paging state. attch
 * must run before getAdapter, and initData before any load. The fields mIsRefreshing,
 * loadMoreEnable, mState and mMinCommentId link refresh, loadMore and the load callbacks.
 */
package com.nd.bookreview.fragment.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.comment.CmtIrtCommentDao;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.adapter.PersonalCommentListAdapter;
import com.nd.bookreview.bussiness.Dao.PersonalCommentOrmDao;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.fragment.PersonalCommentFragment;
import com.nd.bookreview.fragment.view.IPersonalComment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalCommentPresenter extends BasePresenter<IPersonalComment> {
    private static final String TAG = PersonalCommentPresenter.class.getSimpleName();

    private String mUid;//当前用户uid

    /**
     * Chooses whether getCommentList resets paging (REFRESH) or continues from mMinCommentId
     * (LOAD_MORE).
     */
    private enum OPERATE {
        LOAD_MORE,
        REFRESH
    }

    /**
     * Holds the last loaded comments, which getCacheData shows; a refresh that returns data clears
     * it, and each page is appended to it.
     */
    private PersonalCommentOrmDao mPersonalCommentOrmDao = new PersonalCommentOrmDao();

    private Activity mActivity;
    private PersonalCommentListAdapter mCommentListAdapter;
    /**
     * Reset to 0 by a refresh and raised by one after each full page.
     */
    private int mPage;
    /**
     * Paging cursor: the comment id of the last item of the latest page, passed to
     * getUserSendCommentList; a refresh resets it to Integer.MAX_VALUE.
     */
    private long mMinCommentId;

    /**
     * The result of one background load, handed to the main thread in a single onNext; the maps
     * are keyed by thread id and post id.
     */
    private static class PageData {
        CmtIrtCommentList commentList;
        Map<String, CmtIrtThreadInfo> threadInfoMap = new HashMap<>();
        Map<String, ForumPostInfo> postInfoMap = new HashMap<>();
        Map<String, List<ReviewBlockBean>> reviewBlockMap = new HashMap<>();
    }

    /**
     * Written on the io thread when a refresh starts and on the main thread when a load ends;
     * while it is true, a second refresh stops before loading.
     */
    private volatile boolean mIsRefreshing;

    /**
     * A page with fewer than 20 items is taken as the last page.
     */
    private final int PAGESIZE = 20;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    /**
     * Starts as STATE_NO_MORE, so loadMore does nothing until a full page has arrived.
     */
    private volatile int mState = STATE_NO_MORE;
    /**
     * Cleared while a load runs and set only in onCompleted, so at most one loadMore request is
     * started at a time.
     */
    private boolean loadMoreEnable = false;

    /**
     * Collects every load; once detach unsubscribes it, RxJava also unsubscribes any load added
     * later at once.
     */
    CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The Activity comes from the fragment when the view is a Fragment; otherwise the view is cast
     * to Activity. The adapter is created only here, so getAdapter returns null before attch.
     */
    @Override
    public void attch(IPersonalComment iPersonalComment) {
        super.attch(iPersonalComment);
        if (getView() instanceof Fragment) {
            mActivity = ((Fragment) getView()).getActivity();
        } else {
            mActivity = (Activity) getView();
        }

        mCommentListAdapter = new PersonalCommentListAdapter(mActivity, iPersonalComment);
    }

    @Override
    public void detach() {
        // Loads are stopped before the base detach, so their main-thread callbacks no longer run
        // after the view is detached.
        mSubscriptions.unsubscribe();
        super.detach();
    }

    public RecyclerView.Adapter getAdapter() {
        return mCommentListAdapter;
    }

    /**
     * The uid is read under PersonalCommentFragment.ARG_UID. Each load parses it with
     * Long.parseLong, so a null or non-numeric uid makes the load throw.
     */
    public void initData(Bundle bundle) {
        mUid = bundle.getString(PersonalCommentFragment.ARG_UID);
        Log.d(TAG, "initData, mUid = " + mUid);
    }

    /***
     * 获取缓存数据
     */
    public void getCacheData() {
        List<CmtIrtComment> cmtIrtInterActionList = mPersonalCommentOrmDao.getFromCache(mUid);
        Log.d(TAG, "getCacheData, cmtIrtInterActionList: "+cmtIrtInterActionList);
        // The list is replaced only when the cache returns a list, and an empty list clears it.
        // The maps are passed as null, so cached rows carry no thread or post details.
        if (cmtIrtInterActionList != null) {
            mCommentListAdapter.clearData();
            mCommentListAdapter.addData(cmtIrtInterActionList, null, null, null);
        }
    }

    /**
     * 获取我的评论列表
     */
    private void getCommentList(final OPERATE operate) {
        Log.d(TAG, "getCommentList, operate = " + operate);
        // Start time for the duration logged in onCompleted.
        final long begin = System.currentTimeMillis();
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<PageData>() {
            @Override
            public void call(Subscriber<? super PageData> subscriber) {
                Logger.i(TAG, "当前线程为：" + Thread.currentThread().getName());
                // A load-more keeps mPage, mMinCommentId and mState, so the query continues from
                // the last cursor.
                if (operate == OPERATE.LOAD_MORE) {
                    loadMoreEnable = false;
                } else {
                    // This returns without onNext or onCompleted, so the refresh already running
                    // is the one that clears mIsRefreshing.
                    if (mIsRefreshing) {
                        subscriber.unsubscribe();
                        Log.d(TAG, "mIsRefreshing == true, subscriber.unsubscribe() and return.");
                        return;
                    }
                    // Reset so the query starts again from Integer.MAX_VALUE, with no more-pages
                    // state until a full page proves otherwise.
                    mPage = 0;
                    mMinCommentId = Integer.MAX_VALUE;
                    mState = STATE_NO_MORE;
                    Logger.i(TAG, "mIsRefreshing置为true");
                    mIsRefreshing = true;
                    loadMoreEnable = false;
                }
                try {
                    PageData pageData = new PageData();
                    CmtIrtCommentDao dao = new CmtIrtCommentDao();
                    CmtIrtCommentList cmtIrtCommentList = dao.getUserSendCommentList(Long.parseLong(mUid), "FORUM", mMinCommentId, PAGESIZE, true);//操作服务端获取评论列表
                    pageData.commentList = cmtIrtCommentList;
                    Log.d(TAG, "initData, cmtIrtCommentList = " + cmtIrtCommentList);
                    // Details are fetched only for a non-empty page; an empty page still emits a
                    // PageData with empty maps.
                    if (cmtIrtCommentList != null && cmtIrtCommentList.getItems() != null && !cmtIrtCommentList.getItems().isEmpty()) {
                        LinkedList<String> tids = new LinkedList<>();
                        LinkedList<String> pids = new LinkedList<>();
                        // Thread ids come from each comment's object id and post ids from its
                        // parent object id; empty ids are skipped and duplicates are kept.
                        for (CmtIrtComment item : cmtIrtCommentList.getItems()) {
                            if (!TextUtils.isEmpty(item.getObjectId())) {
                                tids.add(item.getObjectId());
                            }
                            if (!TextUtils.isEmpty(item.getParentObjectId())) {
                                pids.add(item.getParentObjectId());
                            }
                        }

                        Log.d(TAG, "initData, tids.size() = " + tids.size());
                        Log.d(TAG, "initData, pids.size() = " + pids.size());
                        if (!tids.isEmpty()) {
                            // One batch call fetches the threads of the whole page.
                            CmtIrtThreadList threadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getThreadList(tids);
                            Log.d(TAG, "initData, threadList = " + threadList);
                            if (threadList != null && threadList.getItems() != null && !threadList.getItems().isEmpty()) {
                                Log.d(TAG, "initData, threadList.items.size = " + threadList.getItems().size());
                                for (CmtIrtThreadInfo item : threadList.getItems()) {
                                    String content = item.getContent();

                                    // Each thread's content is read as a JSON list of
                                    // ReviewBlockBean; when the result is null no block entry is
                                    // made, but the thread info is still stored.
                                    List<ReviewBlockBean> list = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
                                    });
                                    if (list != null) {
                                        pageData.reviewBlockMap.put(item.getId(), list);
                                    }
                                    pageData.threadInfoMap.put(item.getId(), item);
                                }
                            }
                        }

                        if (!pids.isEmpty()) {
                            ForumPostList postList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(pids);
                            Log.d(TAG, "initData, postList = " + postList);
                            if (postList != null && postList.getItems() != null && !postList.getItems().isEmpty()) {
                                Log.d(TAG, "initData, postList.items.size = " + postList.getItems().size());
                                for (ForumPostInfo item : postList.getItems()) {
                                    pageData.postInfoMap.put(item.getId(), item);
                                }
                            }
                        }
                    }
                    Logger.i(TAG, "获取评论列表成功,线程为：" + Thread.currentThread().getName());
                    // onNext and then onCompleted; a DaoException skips both.
                    subscriber.onNext(pageData);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // Exceptions.propagate rethrows the message-carrying Throwable wrapped as an
                    // unchecked exception, so the load ends through onError.
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<PageData>() {
            @Override
            public void call(PageData pageData) {
                CmtIrtCommentList cmtIrtCommentList = pageData.commentList;
                if (cmtIrtCommentList != null && cmtIrtCommentList.getItems() != null && !cmtIrtCommentList.getItems().isEmpty()) {
                    Log.d(TAG, "initData, cmtIrtCommentList is not empty");
                    getView().onDataNotEmpty();
                    // On a refresh the cache and the adapter are cleared first, so the new first
                    // page replaces the old list instead of being added to it.
                    if (mIsRefreshing) {
                        Logger.i(TAG, "清除数据");
                        mPersonalCommentOrmDao.clearCache();
                        mCommentListAdapter.clearData();
                    }

                    mPersonalCommentOrmDao.writeToCache(cmtIrtCommentList.getItems());

                    Logger.i(TAG, "插入数据");
                    mCommentListAdapter.addData(cmtIrtCommentList.getItems(), pageData.threadInfoMap, pageData.postInfoMap, pageData.reviewBlockMap);

                    //滑到底部的情况下，设置加载更多状态
                    mMinCommentId = cmtIrtCommentList.getItems().get(cmtIrtCommentList.getItems().size() - 1).getCmtId();
                    Log.d(TAG, "initData, min comment id: " + mMinCommentId);
                    // For example, 20 items with the last id 101 set the cursor to 101, mark more
                    // pages and add the footer; 7 items mean the end, so the footer is removed.
                    if (cmtIrtCommentList.getItems().size() < PAGESIZE) {
                        mState = STATE_NO_MORE;
                        mCommentListAdapter.removeDefaultFooterView();
                    } else {
                        mPage++;
                        mState = STATE_MORE;
                        mCommentListAdapter.addDefaultFooterView();
                    }
                } else {
                    Log.d(TAG, "initData, null or empty cmtIrtCommentList");
                    // On a refresh an empty result is reported to the view as empty; on a
                    // load-more it marks the end, so the footer is removed.
                    if (mIsRefreshing) {
                        getView().onDataEmpty();
                    } else {
                        mState = STATE_NO_MORE;
                        mCommentListAdapter.removeDefaultFooterView();
                    }
                }
            }
        }).subscribe(new Subscriber<PageData>() {
            @Override
            public void onCompleted() {
                // Only a completed load enables loadMore again, and it also ends the refresh
                // state.
                loadMoreEnable = true;
                mIsRefreshing = false;
                Logger.i(TAG, "onCompleted调用，mIsRefreshing置为false");
                getView().onLoadComplete();
                Log.d(TAG, "onCompleted, time costs: " + (System.currentTimeMillis() - begin));
            }

            @Override
            public void onError(Throwable e) {
                mIsRefreshing = false;
                // The message is read from the cause, matching the wrap in the DAO catch; errors
                // without a cause use their own message.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                ToastUtil.showCustomToast(mActivity, cause.getMessage());
                getView().onLoadComplete();
                Logger.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(PageData pageData) {

            }
        }));
    }

    /**
     * Starts a load that resets paging; if a refresh is still running it stops inside the load.
     */
    public void refresh() {
        getCommentList(OPERATE.REFRESH);
    }

    /**
     * Goes ahead only when the last page was full and the previous load has completed. The flag is
     * cleared before starting, so repeated last-item callbacks start only one load.
     */
    public void loadMore() {
        if (mState != STATE_NO_MORE) {
            if (loadMoreEnable) {
                loadMoreEnable = false;
                getCommentList(OPERATE.LOAD_MORE);
            }
        }
    }
}
