/*
 * Builds one page of the all-reviews list and hands it to the attached IReviewAll view. A page
 * request runs a chain of blocking service calls on the io scheduler and delivers a PageData on
 * the main thread. The chain goes from the page's thread IDs to thread details, then to the posts
 * those threads belong to, then to praise and comment counters, writing results into the local
 * DAOs along the way. initDataPageByCache later rebuilds a PageData from those DAOs without any
 * network call. attach must run before the other calls, because it creates the DAOs they use, and
 * detach drops the view and cancels a running request.
 */
package com.nd.bookreview.activity.presenter;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.bookreview.CmtirBookreviewCommBean;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.bookreview.activity.ReviewAllActivity;
import com.nd.bookreview.activity.view.IReviewAll;
import com.nd.bookreview.bussiness.Dao.BookReviewIdDao;
import com.nd.bookreview.bussiness.Dao.ForumInfoDao;
import com.nd.bookreview.bussiness.Dao.ReviewAllBeanDao;
import com.nd.bookreview.bussiness.Dao.ReviewAllDao;
import com.nd.bookreview.bussiness.bean.BookReviewIdBean;
import com.nd.bookreview.bussiness.bean.ReviewAllBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ReplaceUtils;
import com.nd.bookreview.utils.common.SortUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 所有影评，presenter
 */

public class ReviewAllPresenter {

    /**
     * Result of one page, keyed by thread ID (threadInfoMap, reviewBlockMap) or by post ID
     * (postInfoMap). Both getPageData and initDataPageByCache fill the maps directly, and the view
     * reads them through the getters.
     */
    public static class PageData{
        /**
         * Insertion-ordered, so iteration follows the order threads were put in. That is the
         * service's item order in getPageData and the DAO's return order in initDataPageByCache.
         */
        LinkedHashMap<String, CmtIrtThreadInfo> threadInfoMap = new LinkedHashMap<String, CmtIrtThreadInfo>();
        Map<String, ForumPostInfo> postInfoMap = new HashMap<String, ForumPostInfo>();    // 用于显示tag
        /**
         * Only threads whose content parses to a non-null block list get an entry, so a lookup can
         * return null for a thread that is present in threadInfoMap.
         */
        Map<String, List<ReviewBlockBean>> reviewBlockMap = new HashMap<String, List<ReviewBlockBean>>();

        public LinkedHashMap<String, CmtIrtThreadInfo> getThreadInfoMap() {
            return threadInfoMap;
        }

        public Map<String, ForumPostInfo> getPostInfoMap() {
            return postInfoMap;
        }

        public Map<String, List<ReviewBlockBean>> getReviewBlockMap() {
            return reviewBlockMap;
        }
    }
    private static final String TAG = "ReviewAllPresenter";
    private static final String BIZ_TYPE = "FORUM";
    /**
     * Volatile so a getmState read on the main thread sees the last value a fetch wrote. It holds
     * 0 until the first fetch sets it.
     */
    private volatile int mState;
    IReviewAll mIReviewAll;
    private BookReviewIdDao mBookReviewIdDao;
    /**
     * Starts as an empty subscription so the first getAllReviews and an early detach can
     * unsubscribe it without a null check.
     */
    private Subscription subscription = Subscriptions.empty();
    ReviewAllDao mReviewAllDao;
    ForumInfoDao mForumInfoDao = new ForumInfoDao();  // 岗位列表(tag)
    ReviewAllBeanDao mCmtlrtInfoDao = new ReviewAllBeanDao();

    public ReviewAllPresenter() {
    }

    /**
     * Creates the DAOs used by getCache, clearCache and the fetch chain. Calling any of those
     * before attach leaves mReviewAllDao or mBookReviewIdDao null.
     */
    public void attach(IReviewAll t){
        mIReviewAll = t;
        mReviewAllDao = new ReviewAllDao();
        mBookReviewIdDao = new BookReviewIdDao();
    }

    /**
     * The view is cleared first, so any callback that still arrives finds mIReviewAll null and
     * skips it. Unsubscribing stops delivery of a page still in flight.
     */
    public void detach(){
        mIReviewAll = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    /**
     * 拉取加载更多数据
     *
     *
     * @param offset 起始位置
     * @param type 类型
     * @param limit 每页条数
     * @param startTime 起始日期
     */
    public void getAllReviews(long startTime,int type,int limit,int offset){
        // A request still running is cancelled first, so a refresh does not get the rows of a
        // page asked for before it.
        subscription.unsubscribe();
        // Each call builds a new Observable and a new Subscriber, and the service chain only
        // starts on this subscribe.
        subscription = getPageData(startTime,type,limit,offset).subscribe(getSubscriber());
    }

    public List<CmtIrtThreadInfo> getCache(){
       return mReviewAllDao.getReportListCache();
    }

    /**
     * 清除缓存
     */
    public void clearCache(){
        mReviewAllDao.clearCache();
    }

    /**
     * 将网络数据变化为数据列表
     * 1,获取当前页影评ID列表
     * 2,由ID列表获取不同数据，
     *      tag: --> ForumPostInfo
     *      影评：--> ThreadInfo
     *      点赞、评论: --> objectCounterList
     * 3,数据整合
     *      点赞、评论覆盖 ThreadInfo 中的 点赞、评论
     *      最终将 onNext(pageData);
     */
    private Observable<ReviewAllPresenter.PageData> getPageData(final long startTime, final int tag, final int size, final int start){
        Observable<PageData> pageDataObservable = Observable.create(new Observable.OnSubscribe<ReviewAllPresenter.PageData>() {
            @Override
            public void call(Subscriber<? super ReviewAllPresenter.PageData> subscriber) {
                // Only DaoException is caught and passed to onError. Every step below runs in
                // order on one io thread, so a failure stops all later lookups and cache writes.
                try{
                    //当前页列表数据，包含 评论ID
                    CmtirBookreviewCommBean cmtirBookreviewCommBean = CmtIrtServiceFactory.INSTANCE.getCmtlrBookreviewCommService().getBookreviewComm(BIZ_TYPE,tag,startTime,size,start);
                    List<BookReviewIdBean> reviewIds = new ArrayList<>();
                    // The service returns thread IDs, each mapped to an integer that is stored as
                    // the praise number. Each entry becomes one BookReviewIdBean stamped with the
                    // page's start time and type. Keys come from a map, so no thread ID repeats
                    // within a page.
                    Set<Map.Entry<String, Integer>> entrySet = cmtirBookreviewCommBean.getThreadInfo().entrySet();
                    Iterator<Map.Entry<String, Integer>> it = entrySet.iterator();
                    BookReviewIdBean bookReviewIdBean;
                    while(it.hasNext()){
                        bookReviewIdBean = new BookReviewIdBean();
                        Map.Entry<String, Integer> entry = it.next();
                        bookReviewIdBean.setThreadId(entry.getKey());
                        bookReviewIdBean.setStartTime(cmtirBookreviewCommBean.getStartTime());
                        bookReviewIdBean.setType(cmtirBookreviewCommBean.getType());
                        // keyId joins thread ID, start time and type as one string. For example,
                        // thread "t1", start time 1000 and type 2 give "t110002", so the same
                        // thread cached under another start time or type gets a different key.
                        bookReviewIdBean.setKeyId(entry.getKey()+cmtirBookreviewCommBean.getStartTime()+cmtirBookreviewCommBean.getType());
                        bookReviewIdBean.setPraiseNum(entry.getValue());
                        reviewIds.add(bookReviewIdBean);
                    }
                    // A page shorter than the requested size marks the end of the list; a full
                    // page means more may follow. mState is written on the io thread and read from
                    // getmState.
                    if(reviewIds.size()<size){
                        mState = ReviewAllActivity.STATE_NO_MORE;
                    }else{
                        mState = ReviewAllActivity.STATE_MORE;
                    }

                    List<String> tempReviewIds = new ArrayList<>();
                    for (BookReviewIdBean item:reviewIds
                            ) {
                        tempReviewIds.add(item.getThreadId());
                    }
                    //由商业评论ID获取 商业评论详细数据(去影评)
                    CmtIrtThreadList threadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getThreadList(tempReviewIds);
                    Log.d(TAG,"initData, threadList = " + threadList);

                    PageData pageData = new PageData();
                    LinkedList<String> pids = new LinkedList<String>();
                    List<ReviewAllBean> reviewAllBeens = new ArrayList<>();
                    // When no thread is found, the maps stay empty and pids stays empty, so the
                    // post lookup is skipped and nothing is cached in this step.
                    if (threadList == null || threadList.getItems() == null || threadList.getItems().isEmpty()) {
                        /**根据IDs 没找到任何影评*/
                    } else {
                        for (CmtIrtThreadInfo threadInfo : threadList.getItems()) {

                            final String content = threadInfo.getContent();
                            ReviewAllBean reviewAllBean = new ReviewAllBean();
                            // The bean is copied before the counter step, so this first cache
                            // write carries the praise and comment values the thread service
                            // returned.
                            cmtrToReview(threadInfo,reviewAllBean);
                            reviewAllBeens.add(reviewAllBean);

                            // content 转换为 List<ReviewBlockBean>
                            List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
                            });
                            if (beanList != null) {
                                pageData.reviewBlockMap.put(threadInfo.getId(), beanList);
                            }
                            // The map holds the same thread objects that the counter step updates
                            // later, so those updates reach the delivered page without a second
                            // insert.
                            pageData.threadInfoMap.put(threadInfo.getId(), threadInfo);
                            //岗位列表
                            pids.add(threadInfo.getPostId());
                        }
                        Log.d(TAG, "initData, threadList.items.size = " + threadList.getItems().size());
                        // 缓存商业评论数据
                        mCmtlrtInfoDao.insetCmtlrtThreadInfo(reviewAllBeens);

                    }

                    if (!pids.isEmpty()) {
                        //由商Tag ID列表获取 Tag列表数据
                        ForumPostList postList = ForumServiceFactory.INSTANCE.getForumPostService().getPostDetailList(pids);
                        Log.d(TAG, "initData, postList = " + postList);
                        if (postList == null || postList.getItems() == null || postList.getItems().isEmpty()) {
                            /**岗位列表没有找到任何岗位*/
                        } else {
                            Log.d(TAG, "initData, postList.items.size = " + postList.getItems().size());
                            // 缓存岗位列表(Tag)
                            mForumInfoDao.insetForumInfo(postList.getItems());
                            for (final ForumPostInfo postInfo : postList.getItems()) {
                                pageData.postInfoMap.put(postInfo.getId(), postInfo);
                            }
                        }
                    }
                    // The two names select which counters come back. objectIdList holds the ID of
                    // every thread found, and the counter call is made even when that list is
                    // empty.
                    List<String> selectList = Arrays.asList(new String[]{"praise", "comment"});
                    // threadList is checked for null here, as in the check above.
                    List<String> objectIdList = new ArrayList<String>();
                    List<ReviewAllBean> reviewAllBeansWithComment = new ArrayList<>();
                    if (threadList != null && threadList.getItems() != null) {
                        for (CmtIrtThreadInfo info : threadList.getItems()) {
                            objectIdList.add(info.getId());
                        }
                    }
                    //由商业评论ID列表获取 点赞数，评论数
                    CmtIrtObjectCounterList counterList
                            = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
                            "FORUM", "THREAD", objectIdList, selectList);
                    Log.d(TAG, "loadDataFromServer, counterList = " + counterList);
                    if (counterList == null || counterList.getItems() == null || counterList.getItems().isEmpty()) {
                        /**商业评论，点赞数，评论数列表*/
                        Log.d(TAG, "loadDataFromServer， server said no counters of praise and comment found for our threads.");
                    } else {
                        Log.d(TAG, "loadDataFromServer, counterList.items.size = " + counterList.getItems().size());
                        reviewAllBeansWithComment.clear();
                        for (CmtIrtObjectCounter countData : counterList.getItems()) {
                            // Counters whose ID matches no thread on this page are skipped. For
                            // each matched thread, the praised flag and the praise and comment
                            // counts overwrite the thread's own values, and the thread is cached a
                            // second time with them.
                            CmtIrtThreadInfo threadInfo = pageData.threadInfoMap.get(countData.getId());
                            if (threadInfo != null) {
                                threadInfo.setPraised(countData.isPraised());
                                threadInfo.setPraiseNum(countData.getPraise());
                                threadInfo.setCommentCount(countData.getComment());
                                ReviewAllBean reviewAllBean = new ReviewAllBean();
                                cmtrToReview(threadInfo,reviewAllBean);
                                reviewAllBeansWithComment.add(reviewAllBean);
                            }
                        }
                        //缓存商业评论列表，连带 点赞数，评论数
                        mCmtlrtInfoDao.insetCmtlrtThreadInfo(reviewAllBeansWithComment);
                    }
                    // 将当前页 评论列表数据 整合入 pageData
                    ReplaceUtils.replaceReview(pageData,reviewIds);

                    Iterator<CmtIrtThreadInfo> iter = pageData.getThreadInfoMap().values().iterator();
                    List<CmtIrtThreadInfo> tempThreadList = new ArrayList<>();
                    while(iter.hasNext()){
                        tempThreadList.add(iter.next());
                    }
                    // The cached ID list follows the sorted thread order, not the service's ID
                    // order. IDs whose thread is not in threadInfoMap are left out. The nested
                    // loop below makes one comparison per thread-and-ID pair, for example 20 × 20
                    // = 400 for a full page of 20.
                    SortUtils.sortThreadList(tempThreadList);
                    List<BookReviewIdBean> cacheReviewIds = new ArrayList<>();
                    for (CmtIrtThreadInfo cmtIrtThreadInfo:tempThreadList
                            ) {
                        for (BookReviewIdBean bookReviewIdBean1:reviewIds
                                ) {
                            if(cmtIrtThreadInfo.getId().equals(bookReviewIdBean1.getThreadId())){
                                cacheReviewIds.add(bookReviewIdBean1);
                            }
                        }
                    }
                    //缓存影评ID列表
                    mBookReviewIdDao.insertBookReviewIdCache(cacheReviewIds);

                    // The source never calls onCompleted. The subscriber's onNext calls its own
                    // onCompleted instead, which is what ends the progress display.
                    subscriber.onNext(pageData);
                }catch(DaoException e){
                    subscriber.onError(e);
                }

            }
        });

        // The whole chain runs on the io scheduler, and results are delivered on the Android main
        // thread, so every IReviewAll callback happens on the UI thread.
        return pageDataObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Both terminal paths end in onCompleted, which calls showProgress with an empty string. Once
     * detach has cleared mIReviewAll, every view call is skipped.
     */
    private Subscriber<ReviewAllPresenter.PageData> getSubscriber(){
        return new Subscriber<ReviewAllPresenter.PageData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                if(mIReviewAll!=null){
                    mIReviewAll.showProgress("");
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mIReviewAll!=null){
                    mIReviewAll.error(e);
                }
                onCompleted();
            }

            @Override
            public void onNext(ReviewAllPresenter.PageData o) {
                if(mIReviewAll!=null){
                    mIReviewAll.setModel(o);
                }
                onCompleted();
            }
        };
    }

    public int getmState() {
        return mState;
    }

    /**
     * Runs synchronously on the caller's thread against the local DAOs only. The counters it
     * returns are whatever the last fetch cached. An empty or null DAO result gives a PageData
     * with empty maps, and the post lookup is then skipped.
     */
    public PageData initDataPageByCache(ArrayList<String> reviewIds){

        List<ReviewAllBean> reviewAllBeens = mCmtlrtInfoDao.getCmtlrtThreadInfoByIds(reviewIds);
        PageData pageData = new PageData();
        ArrayList<String> pids = new ArrayList<String>();
        if(reviewAllBeens !=null && !reviewAllBeens.isEmpty()){
            for (ReviewAllBean reviewAllBean:reviewAllBeens
                    ) {
                CmtIrtThreadInfo threadInfo = new CmtIrtThreadInfo();
                reiewToCmtr(threadInfo,reviewAllBean);
                final String content = threadInfo.getContent();

                // content 转换为 List<ReviewBlockBean>
                List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
                });
                if (beanList != null) {
                    pageData.reviewBlockMap.put(threadInfo.getId(), beanList);
                }
                pageData.threadInfoMap.put(threadInfo.getId(), threadInfo);
                //岗位列表
                pids.add(threadInfo.getPostId());
            }
        }

        if (!pids.isEmpty()) {
            //由商Tag ID列表获取 Tag列表数据
            List<ForumPostInfo> postList = mForumInfoDao.getForumInfoByIds(pids);
            Log.d(TAG, "initData, postList = " + postList);
            if (postList == null || postList.isEmpty()) {
                /**岗位列表没有找到任何岗位*/
            } else {
                for (final ForumPostInfo postInfo : postList) {
                    pageData.postInfoMap.put(postInfo.getId(), postInfo);
                }
            }
        }

        return pageData;

    }

    /**
     * Copies 18 fields, the same set that reiewToCmtr copies back. The praised flag is not among
     * them, so a thread rebuilt from the cache does not get that flag from the bean.
     */
    private void cmtrToReview(CmtIrtThreadInfo threadInfo,ReviewAllBean reviewAllBean){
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
     * Reverse of cmtrToReview: fills a new thread object from a cached bean so that
     * initDataPageByCache can build the same PageData shape that getPageData builds.
     */
    private void reiewToCmtr(CmtIrtThreadInfo threadInfo,ReviewAllBean reviewAllBean){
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
