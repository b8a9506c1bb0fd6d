package com.nd.bookreview.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.forum.bean.bookreview.BookReviewForbidAuthBean;
import com.nd.android.forum.bean.bookreview.BookReviewForbidAuthList;
import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.RecommendListActivity;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendList;
import com.nd.bookreview.adapter.RecommendListAdapter;
import com.nd.bookreview.bussiness.Dao.BookReviewCountDao;
import com.nd.bookreview.bussiness.Dao.CmtIrtObjectCounterOrmDao;
import com.nd.bookreview.bussiness.Dao.RecommendOrmDao;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.bookreview.bussiness.bean.BookReportCountBean;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

        /**
 * 荐书原贴列表presenter
 */
public class RecommendListPresenter extends BasePresenter<IRecommendList> {

    /**
     * Log tag; getName() gives the fully qualified class name.
     */
    private static final String TAG = RecommendListPresenter.class.getName();

    /**
     * Set in attch() by casting the view, so the view attached must be an Activity. It is used for
     * toasts, resources and error-message lookup.
     */
    private Activity mActivity;

    public static final int STATE_NORMAL = 0; // 正常状态
    public static final int STATE_MORE = 1; // 有更多数据待加载
    public static final int STATE_NO_MORE = 2; // 没有更多数据
    /**
     * Filter passed to the hot-section query so that only sections matching this scope are
     * returned. Only the first match is used.
     */
    private static final String FILTER = "scope_type eq 10";
    private RecommendListAdapter mRecommendListAdapter;
    /**
     * These services are created once per presenter. Their calls block, so they run only on io
     * threads in the chains below.
     */
    private ForumPostService mIForumPostService = new ForumPostService();
    private ICmtIrtCounterService mICmtIrtCounterService = new CmtIrtCounterService();
    /**
     * Page size for post requests. A page with fewer than this many posts marks the end of the
     * list.
     */
    private final int PAGESIZE = 20;
    /**
     * Marked volatile because it is written in doOnNext on the main thread and read by loadMore()
     * from the UI.
     */
    private volatile int mState = STATE_NORMAL; // 标记当前的底部状态

    /**
     * Starts true, so the first getListData() replaces the list instead of appending.
     * getFinalSubscriber's onCompleted sets it back to false.
     */
    private boolean mIsRefreshing = true;       // 是否正在刷新

    /**
     * Cleared by loadMore() while a page is loading. Only onCompleted of the result subscribers
     * sets it back to true.
     */
    private boolean loadMoreEnable = true;

    private String mFid;/// 读书会板块ID

    private RecommendOrmDao recommendOrmDao = new RecommendOrmDao();
    private CmtIrtObjectCounterOrmDao cmtIrtObjectCounterOrmDao = new CmtIrtObjectCounterOrmDao();
    /**
     * Must be set through setUid() before getListData(), because the section user-info request
     * reads it. Until then it is 0.
     */
    private long mUid;//用户ID

    @Override
    public void attch(IRecommendList iRecommendList) {
        super.attch(iRecommendList);
        // The view must be an Activity. The adapter needs it as a context.
        mActivity = (Activity) getView();
        mRecommendListAdapter = new RecommendListAdapter(mActivity);
        // No footer until a full page arrives. doOnNext in getListData adds or removes it.
        mRecommendListAdapter.removeDefaultFooterView();
    }

    /**
     * 读取adapter
     */
    public RecommendListAdapter getAdapter(){
        return mRecommendListAdapter;
    }

    /**
     * Loads the first matching section, then fetches its full info. It stores that info in
     * DataManager and starts getListData(). If nothing matches, it only ends the loading state.
     */
    public void getBasicData(){
        Observable
                .create(new Observable.OnSubscribe<ForumSectionList>() {
                    @Override
                    public void call(Subscriber<? super ForumSectionList> subscriber) {
                        try {
                            ForumSectionList forumSectionList = ForumServiceFactory.INSTANCE.getForumSectionService().getHotSectionList(0, 1, true, FILTER, null);
                            subscriber.onNext(forumSectionList);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            // Exceptions.propagate wraps this Throwable in a RuntimeException.
                            // onError therefore reads the readable message from getCause().
                            // Throwing here skips onCompleted.
                            throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ForumSectionList, Boolean>() {
                    @Override
                    public Boolean call(ForumSectionList result) {
                        boolean status = false;
                        // An empty or missing section list ends loading here. The item is then
                        // filtered out, so onNext never calls getListData().
                        if (result == null || result.getItems() == null || result.getItems().size() <= 0) {
                            getView().onLoadComplete();
                        } else {
                            ForumSectionInfo bookReviewSection = result.getItems().get(0);
                            // A section without an id is dropped. The map below relies on get(0)
                            // having an id.
                            if (bookReviewSection != null && !TextUtils.isEmpty(bookReviewSection.getId())) {
                                status = true;
                            }
                        }
                        return status;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<ForumSectionList, ForumSectionInfo>() {
                    @Override
                    public ForumSectionInfo call(ForumSectionList forumSectionList) {
                        ForumSectionInfo bookReviewSectionInfo = null;
                        String sectionId = forumSectionList.getItems().get(0).getId();
                        try {
                            bookReviewSectionInfo = ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(sectionId);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                        }
                        return bookReviewSectionInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ForumSectionInfo, Boolean>() {
                    @Override
                    public Boolean call(ForumSectionInfo forumSectionInfo) {
                        // A null section info is dropped, so DataManager never gets a null from
                        // this path.
                        return (forumSectionInfo != null ? true : false);
                    }
                })
                .subscribe(new Subscriber<ForumSectionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 加载失败的处理
                        getView().onLoadComplete();
                        if (e.getCause() != null) {
                            ToastUtil.showCustomToast(mActivity, e.getCause().getMessage());
                        }
                    }

                    @Override
                    public void onNext(ForumSectionInfo forumSectionInfo) {
                        DataManager.INSTANCE.setBookReviewSectionInfo(forumSectionInfo);

                        // Section info is now cached, so this call takes the branch that loads
                        // posts instead of calling back into getBasicData().
                        getListData();
                    }
                });
    }

    /**
     * 请求缓存数据
     */
    public void getCacheData(){
        // Fills the adapter from the local cache so something shows before network data arrives.
        // It does nothing if no post cache exists.
        List<ForumPostInfo> forumPostInfoList = recommendOrmDao.getRecommendListCache();
        List<CmtIrtObjectCounter> cmtIrtObjectCounterList = cmtIrtObjectCounterOrmDao.getCmtIrtObjectCounterListCache();
        if(forumPostInfoList != null){
            Logger.i(TAG, "数据条数为" + forumPostInfoList.size());
            mRecommendListAdapter.addData(forumPostInfoList);
            mRecommendListAdapter.setCmtDatas(cmtIrtObjectCounterList);
        }
    }

    /**
     * 是否显示小红点
     * @param uid 用户ID
     */
    public void isShowRedPoint(final long uid){
        Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            BookReportCountBean bookReviewCount = new BookReportCountBean();
                            BookReviewCountDao bookReviewCountDao = new BookReviewCountDao();
                            // First check for this user: nothing is stored, so unread reports are
                            // counted from time 0. A new report is always flagged.
                            if (bookReviewCountDao.getUserReviewCount(String.valueOf(uid)) == null) {
                                BookReviewUnReadBean bookReviewUnReadBean = ServiceFactory.INSTANCE.getiBookReviewService().getBookReviewUnreadBook(0);
                                bookReviewCount.setCount(bookReviewUnReadBean.getCount());
                                bookReviewCount.setUserId(String.valueOf(uid));
                                bookReviewCount.setNow(bookReviewUnReadBean.getNow());
                                bookReviewCount.setRead(false);
                                bookReviewCount.setHasNewReport(true);
                                bookReviewCountDao.updateBookReviewCount(bookReviewCount);
                            } else {
                                bookReviewCount = bookReviewCountDao.getUserReviewCount(String.valueOf(uid));
                                // With a stored record, the server is asked only for reports after
                                // the stored time. The stored time is then replaced by the
                                // server's "now". If the stored time is not earlier than the
                                // current clock, nothing is fetched or written.
                                if (bookReviewCount.getNow() < System.currentTimeMillis()) {
                                    BookReviewUnReadBean bookReviewUnReadBean = ServiceFactory.INSTANCE.getiBookReviewService().getBookReviewUnreadBook(bookReviewCount.getNow());
                                    if (bookReviewUnReadBean.getCount() > 0) {
                                        bookReviewCount.setHasNewReport(true);
                                        bookReviewCount.setRead(false);
                                    } else {
                                        // When the count is 0, the read flag is left as it was.
                                        // Only the new-report flag is cleared.
                                        bookReviewCount.setHasNewReport(false);
                                    }
                                    bookReviewCount.setNow(bookReviewUnReadBean.getNow());
                                    bookReviewCountDao.updateBookReviewCount(bookReviewCount);
                                }
                            }
                            // The result comes from RecommendListActivity's own check for this
                            // uid. It runs after the stored record has been updated.
                            subscriber.onNext(RecommendListActivity.isShowRedPoint(uid));
                        } catch (DaoException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                        }

                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShowRedPoint())
        ;
    }

    public void getListData() {
        // Without cached section info there is no section id. In that case getBasicData() fetches
        // it and calls back here.
        ForumSectionInfo forumSectionInfo = DataManager.INSTANCE.getBookReviewSectionInfo();
        if(forumSectionInfo != null) {
            // Both chains below read mFid from io threads after this assignment.
            mFid = forumSectionInfo.getId();
            //根据被罚后的权限来设置发布按钮是否显示
            Observable
                    .create(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            try {
                                // The publish button shows when the forbid list is empty. It also
                                // shows when no "post" rule matches the user's role. It hides when
                                // a matching rule forbids "add".
                                Boolean isShow = false;
                                ForumSectionUserInfo forumSectionUserInfo = ServiceFactory.INSTANCE.getiBookReviewService().getSectionUserInfo(mFid,mUid);
                                BookReviewForbidAuthList bookReviewForbidAuthList = ServiceFactory.INSTANCE.getiBookReviewService().getForbidAuth();
                                List<BookReviewForbidAuthBean> tempBBookReviewForbidAuthList = new ArrayList<BookReviewForbidAuthBean>();
                                if(bookReviewForbidAuthList.getItems().size()==0){
                                    isShow = true;
                                }else {
                                    int role = forumSectionUserInfo.getRole();
                                    // Any role other than 1 or 2 is treated as role 3, so unknown
                                    // or missing roles share one rule set.
                                    if((role < 1 || role > 2)){
                                        role = 3;
                                    }
                                    for (BookReviewForbidAuthBean bookReviewForbidAuthBean : bookReviewForbidAuthList.getItems()) {
                                        // Only rules for the "post" object decide the publish
                                        // button.
                                        if (bookReviewForbidAuthBean.getObject().equals("post")) {
                                            tempBBookReviewForbidAuthList.add(bookReviewForbidAuthBean);
                                        }
                                    }
                                    List<Integer> roles = new ArrayList<Integer>();
                                    for (BookReviewForbidAuthBean bookReviewForbidAuthBean : tempBBookReviewForbidAuthList) {
                                        roles.add(bookReviewForbidAuthBean.getRole());
                                    }
                                    if (roles.contains(role)) {
                                        for (BookReviewForbidAuthBean bookReviewForbidAuthBean : tempBBookReviewForbidAuthList) {
                                            if (bookReviewForbidAuthBean.getRole() == role) {
                                                if (bookReviewForbidAuthBean.getForbidAuth().equals("add")) {
                                                    isShow = false;
                                                    // An "add" rule for this role wins over any other
                                                    // rule for the same role, so the loop stops here.
                                                    break;
                                                } else {
                                                    isShow = true;
                                                }
                                            }
                                        }
                                    } else {
                                        isShow = true;
                                    }
                                }
                                subscriber.onNext(isShow);
                            } catch (DaoException e) {
                                e.printStackTrace();
                                throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                            }
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getRecommendShowSubscriber());
            //获取帖子列表数据（刷新时从头加载，否则加载下一页）
            Observable
                    .create(new Observable.OnSubscribe<ForumPostList>() {
                        @Override
                        public void call(Subscriber<? super ForumPostList> subscriber) {
                            try {
                                ForumPostList forumPostList;
                                if (mIsRefreshing) {
                                    forumPostList = mIForumPostService.getSectionPostList(mFid, PAGESIZE, 0, true);
                                } else {
                                    // Offset for the next page is the number of posts the adapter
                                    // already holds. For example, 40 loaded posts request items 40
                                    // to 59.
                                    forumPostList = mIForumPostService.getSectionPostList(mFid, PAGESIZE, mRecommendListAdapter.getRealItemCount(), true);
                                }
                                subscriber.onNext(forumPostList);
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                            }

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<ForumPostList, Boolean>() {
                        @Override
                        public Boolean call(ForumPostList forumPostList) {
                            boolean status = false;
                            // This filter has side effects on the main thread. A refresh clears
                            // both the adapter and the post cache before the new page is added, so
                            // the cache mirrors what is shown.
                            if (forumPostList != null && forumPostList.getItems() != null) {
                                if (mIsRefreshing) {
                                    mRecommendListAdapter.clearData();
                                    recommendOrmDao.clearCache();
                                }
                                mRecommendListAdapter.addData(forumPostList.getItems());
                                recommendOrmDao.insertCache(forumPostList.getItems());
                                status = true;
                            } else {
                                // A null result or null items ends loading. No comment counts are
                                // requested.
                                getView().onLoadComplete();
                            }
                            return status;
                        }
                    })
                    .doOnNext(new Action1<ForumPostList>() {
                        @Override
                        public void call(ForumPostList forumPostList) {
                            // A short page, for example 12 of 20, means the list has ended. The
                            // footer is removed and loadMore() stops.
                            if (forumPostList.getItems().size() < PAGESIZE) {
                                mState = STATE_NO_MORE;
                                mRecommendListAdapter.removeDefaultFooterView();
                            } else {
                                mState = STATE_MORE;
                                mRecommendListAdapter.addDefaultFooterView();
                            }
                        }
                    })
                    .map(new Func1<ForumPostList, List<String>>() {
                        @Override
                        public List<String> call(ForumPostList forumPostList) {
                            List<String> idlist = new ArrayList<String>();
                            for (ForumPostInfo forumPostInfo : forumPostList.getItems()) {
                                idlist.add(forumPostInfo.getId());
                            }
                            // Loading ends once the posts are shown. Comment counts are fetched
                            // afterwards on io.
                            getView().onLoadComplete();
                            return idlist;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(getCmirtFunction())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getFinalSubscriber());
        }else {
            getBasicData();
        }
    }

    /**
     * 添加新发新帖后评论数据
     * @param postid 新帖ID
     */
    private void loadCmtData(String postid) {
        // Counts are requested for the new post alone. getAddResultSubscriber merges them, so
        // existing counts are kept.
        List<String> list = new ArrayList();
        list.add(postid);
        Observable
                .just(list)
                .observeOn(Schedulers.io())
                .map(getCmirtFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAddResultSubscriber());
    }

    /**
     * 获取评论的方法
     */
    private Func1<List<String>, CmtIrtObjectCounterList> getCmirtFunction() {
        // A DaoException is only printed, and null is passed on. Both subscribers skip null
        // results.
        return new Func1<List<String>, CmtIrtObjectCounterList>() {
            @Override
            public CmtIrtObjectCounterList call(List<String> ids) {
                CmtIrtObjectCounterList cmtIrtObjectCounterList = null;
                try {
                    List<String> selectedList = new ArrayList<String>();
                    // Only the "thread" counter is requested for each post id.
                    selectedList.add("thread");
                    cmtIrtObjectCounterList = mICmtIrtCounterService.getObjectCounterList("FORUM", "OBJECT", ids, selectedList);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                return cmtIrtObjectCounterList;
            }
        };
    }

    /**
     * 是否显示小红点
     */
    private Subscriber<Boolean> isShowRedPoint() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // If the check fails, the red point is hidden and a toast explains why.
                ToastUtil.showCustomToast(mActivity, mActivity.getResources().getString(R.string.bookreview_review_red_point_load_failed));
                getView().showRedPoint(false);
            }

            @Override
            public void onNext(Boolean isShow) {
                getView().showRedPoint(isShow);
            }
        };

    }

    /**
     * 是否显示发布按钮
     */
    private Subscriber<Boolean> getRecommendShowSubscriber(){
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showCustomToast(mActivity, mActivity.getResources().getString(R.string.bookreview_review_permission_get_fail));
                // If the permission lookup fails, the publish button stays hidden.
                getView().showPublishBtn(false);
            }

            @Override
            public void onNext(Boolean isShow) {
                getView().showPublishBtn(isShow);
            }
        };
    }

    private Subscriber<CmtIrtObjectCounterList> getFinalSubscriber() {
        return new Subscriber<CmtIrtObjectCounterList>() {
            @Override
            public void onCompleted() {
                // Runs after onNext, so onNext still sees the refresh flag for this load. Only
                // then is the flag cleared and load-more allowed again.
                loadMoreEnable = true;
                mIsRefreshing = false;
                getView().onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (e.getCause() != null) {
                    ToastUtil.showCustomToast(mActivity, e.getCause().getMessage());
                }
                getView().onLoadComplete();
                Logger.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(CmtIrtObjectCounterList cmtIrtObjectCounterList) {
                // Counts go into the local cache in every case. A refresh replaces the adapter's
                // counts, while a next page appends to them.
                if(cmtIrtObjectCounterList != null){
                    cmtIrtObjectCounterOrmDao.insertCmtCache(cmtIrtObjectCounterList.getItems());
                    if (mIsRefreshing) {
                        mRecommendListAdapter.setCmtDatas(cmtIrtObjectCounterList.getItems());

                    } else {
                        mRecommendListAdapter.addCmtDatas(cmtIrtObjectCounterList.getItems());
                    }
                }
            }
        };
    }

    private Subscriber<CmtIrtObjectCounterList> getAddResultSubscriber() {
        return new Subscriber<CmtIrtObjectCounterList>() {
            @Override
            public void onCompleted() {
                // Also clears the refresh flag and re-enables load-more after a single new post's
                // counts arrive.
                loadMoreEnable = true;
                mIsRefreshing = false;
                getView().onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (e.getCause() != null) {
                    ToastUtil.showCustomToast(mActivity, e.getCause().getMessage());
                }
                getView().onLoadComplete();
                Logger.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(CmtIrtObjectCounterList cmtIrtObjectCounterList) {
                if (cmtIrtObjectCounterList != null) {
                    cmtIrtObjectCounterOrmDao.insertCmtCache(cmtIrtObjectCounterList.getItems());
                    mRecommendListAdapter.addNewPostCmt(cmtIrtObjectCounterList.getItems());
                }

            }
        };
    }

    /**
     * 处理系统返回结果
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Only the publish screen, request code 0, is handled. It must return the new post under
        // "key_forumpostinfo".
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    ForumPostInfo forumPostInfo = (ForumPostInfo) data.getSerializableExtra("key_forumpostinfo");
                    // The new post is put at the top without reloading the list. Its comment
                    // counts follow separately.
                    mRecommendListAdapter.addDataAtStart(forumPostInfo);
                    getView().onLoadComplete();
                    loadCmtData(forumPostInfo.getId());
                    break;
            }
        }
    }

    /**
     * Starts again from offset 0. Setting the state back to normal lets loadMore() run again after
     * an earlier end of the list.
     */
    public void refresh() {
        mState = STATE_NORMAL;
        mIsRefreshing = true;
        getListData();
    }

    public void loadMore() {
        // Does nothing once the last page is reached, or while a page is still loading.
        if (mState != STATE_NO_MORE && loadMoreEnable) {
            loadMoreEnable = false;
            getListData();
        }
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
