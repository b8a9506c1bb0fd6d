/*
 * Loads the likes on a review page by page on an IO thread and shows them through a like-list
 * adapter on the main thread. Each page's total count is posted on the event bus, and its items
 * are cached locally. refresh and loadMore set the paging fields before a fetch, and the
 * main-thread callbacks update them afterward. Local like or unlike actions change the adapter
 * directly and recount from its rows instead of the server. attch must run first to build the
 * adapter, and initData supplies the review id.
 */
package com.nd.bookreview.fragment.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.android.commons.bus.EventBus;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.adapter.LikeListAdapter;
import com.nd.bookreview.bussiness.Dao.CmtIrtInterActionOrmDao;
import com.nd.bookreview.fragment.view.IReviewDetailComment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReviewDetailLikePresenter extends BasePresenter<IReviewDetailComment> {

    public static final int STATE_NORMAL = 0;// 什么都没做
    public static final int STATE_MORE = 1; //查询更多
    public static final int STATE_NO_MORE = 2;//查询不到

    private static final String TAG = ReviewDetailLikePresenter.class.getName();

    private ICmtIrtInterActionService mICmtIrtInterActionService = new CmtIrtInterActionService();

    private LikeListAdapter mLikeListAdapter;

    private String mReviewid;
    private int mPage;

    /**
     * A page with fewer items than this is treated as the last one.
     */
    private final int PAGESIZE = 20;

    /**
     * Read by loadMore and written by refresh and the main-thread callbacks.
     */
    private volatile int mState = STATE_NORMAL;
    private boolean loadMoreEnable = true;      // 设置该值用来处理是可以加载更多数据
    private Activity mActivity;
    private boolean mIsRefreshing;          //是否处于刷新状态
    /**
     * Holds the likes of the latest refresh plus any load-more pages, and is read back by
     * getCacheData.
     */
    private CmtIrtInterActionOrmDao cmtIrtInterActionOrmDao = new CmtIrtInterActionOrmDao();

    @Override
    public void attch(IReviewDetailComment view) {
        super.attch(view);
        if (getView() instanceof Fragment) {
            mActivity = ((Fragment) getView()).getActivity();
        } else {
            mActivity = (Activity) getView();
        }
        // Unlike the comment list, this adapter receives only the Activity.
        mLikeListAdapter = new LikeListAdapter(mActivity);
    }

    public RecyclerView.Adapter getAdapter(){
        return mLikeListAdapter;
    }

    public void initData(Bundle bundle) {
        mReviewid = bundle.getString("review_id");
    }

    //把缓存的赞追加到列表
    public void getCacheData(){
        // Rows already shown are kept because the adapter is not cleared first, and a null cache
        // result adds nothing.
        List<CmtIrtInterAction> cmtIrtInterActionList = cmtIrtInterActionOrmDao.getCmtIrtInterActionListCache();
        if(cmtIrtInterActionList !=null ){
            mLikeListAdapter.addData(cmtIrtInterActionList);
        }
    }

    /**
     * There is no operation argument. Whether a fetch counts as a refresh is read from
     * mIsRefreshing when the page reaches the main-thread filter.
     */
    private void getLikeList() {
        Observable.create(new Observable.OnSubscribe<CmtIrtInterActionList>() {


            @Override
            public void call(Subscriber<? super CmtIrtInterActionList> subscriber) {
                try {
                    // The two type strings, the review id, the current page and the page size of
                    // 20 go to the service. The call blocks, so it runs on Schedulers.io().
                    CmtIrtInterActionList cmtIrtInterActionList =
                            mICmtIrtInterActionService.getObjectPraiseList("FORUM", "THREAD", mReviewid, mPage, PAGESIZE,true,null);
                    Logger.i(TAG,"获取赞列表成功");
                    subscriber.onNext(cmtIrtInterActionList);
                } catch (DaoException e) {
                    e.printStackTrace();
                    Logger.e(TAG,"获取赞列表失败");
                    // The wrapped message is the user-facing DAO error text that onError shows
                    // through getCause().getMessage().
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                }
                // Not reached on error; onError resets loadMoreEnable and mIsRefreshing instead.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CmtIrtInterActionList, Boolean>() {

                    @Override
                    public Boolean call(CmtIrtInterActionList cmtIrtInterActionList) {
                        //post赞数目到页面
                        if(cmtIrtInterActionList != null ){
                            EventBus.postEvent("eventbus_like_sum", cmtIrtInterActionList.getCount());
                        }
                        if (cmtIrtInterActionList == null || cmtIrtInterActionList.getItems() == null || cmtIrtInterActionList.getItems().isEmpty()) {
                            if(mIsRefreshing){
                                getView().onDataEmpty();
                            }else{
                                mState = STATE_NO_MORE;
                                mLikeListAdapter.removeDefaultFooterView();
                            }
                            return false;
                        } else {
                            getView().onDataNotEmpty();
                            // Clearing first makes a refresh replace both the rows and the cache,
                            // while load-more pages are appended.
                            if(mIsRefreshing) {
                                // 缓存 items
                                cmtIrtInterActionOrmDao.clearCache();
                                mLikeListAdapter.clearData();
                            }
                            cmtIrtInterActionOrmDao.insertCmtCache(cmtIrtInterActionList.getItems());
                            mLikeListAdapter.addData(cmtIrtInterActionList.getItems());
                            return true;
                        }
                    }
                })
                .doOnNext(new Action1<CmtIrtInterActionList>() {
                    @Override
                    public void call(CmtIrtInterActionList cmtIrtInterActionList) {
                        // Only non-empty pages reach this step. A full page of 20 advances mPage
                        // and keeps the footer, while 1 to 19 items end paging.
                        if (cmtIrtInterActionList.getItems().size() < PAGESIZE) {
                            mState = STATE_NO_MORE;
                            //移除默认底部
                            mLikeListAdapter.removeDefaultFooterView();
                        } else {
                            mPage++;
                            mState = STATE_MORE;
                            mLikeListAdapter.addDefaultFooterView();
                        }
                    }
                })
                .subscribe(new Subscriber<CmtIrtInterActionList>() {

                    @Override
                    public void onCompleted() {
                        loadMoreEnable = true;
                        mIsRefreshing = false;
                        getView().onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mPage and mState are left as they were, so the next loadMore requests
                        // the same page again.
                        loadMoreEnable = true;
                        mIsRefreshing = false;
                        ToastUtil.showCustomToast(mActivity,e.getCause().getMessage());
                        getView().onLoadComplete();
                        Logger.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onNext(CmtIrtInterActionList result) {

                    }
                });

    }

    /**
     * 用于点赞与取消点赞之后,前端页面更新数据
     */
    public void addDataAtStart(CmtIrtInterAction data){
        // The posted count is the adapter's own row count, so the shown total follows the local
        // list rather than the server total.
        mLikeListAdapter.addDataAtStart(data);
        EventBus.postEvent("eventbus_like_sum", mLikeListAdapter.getRealItemCount());
        refreshEmptyState();
    }

    /**
     * 用于点赞与取消点赞之后,前端页面更新数据
     */
    public void deleteData(CmtIrtInterAction data){
        // The count is taken after deletion. For example, removing one of three likes posts 2.
        mLikeListAdapter.deleteData(data);
        EventBus.postEvent("eventbus_like_sum", mLikeListAdapter.getRealItemCount());
        refreshEmptyState();
    }

    /**
     * Switches the view after a local change. For example, deleting the last like leaves 0 rows
     * and shows the empty state.
     */
    private void refreshEmptyState(){
        if(mLikeListAdapter.getRealItemCount()!=0){
            getView().onDataNotEmpty();
        }else{
            getView().onDataEmpty();
        }
    }

    /**
     * 下拉刷新调用
     */
    public void refresh() {
        // A pull while a refresh is still flagged starts no second fetch. Setting mIsRefreshing
        // makes the filter clear the old rows and cache once the page arrives.
        if (!mIsRefreshing) {
            getLikeList();
        }
        mPage = 0;
        mState = STATE_NORMAL;
        mIsRefreshing = true;
    }

    /**
     * 上拉加载更多调用
     */
    public void loadMore() {
        // Once a short or empty page has set STATE_NO_MORE, only refresh makes loading possible
        // again.
        if (mState != STATE_NO_MORE && loadMoreEnable) {
            // Cleared before subscribing so repeated scroll events cannot start overlapping page
            // loads. onCompleted or onError sets it back.
            loadMoreEnable = false;
            getLikeList();
        }
    }
}
