/*
 * Loads and pages the review threads of one recommendation post for a detail screen and pushes
 * each result to an IRecommendDetailList view. A list request first shows the locally cached page
 * from a time-ordered or praise-ordered DAO, then fetches the same page from the server, attaches
 * praise and comment counters, refreshes the cache on the first page and advances the paging
 * offset. The current user's own review is tracked in two forms: a locally stored draft or sent
 * copy (localReview) and the server copy (remoteReview). Whichever is newer wins, so the other is
 * dropped from the list or deleted from the local store. Callers set loadType and either
 * recommendInfo or recommendId before loading, and call resetStatus before reloading from the
 * first page.
 */
package com.nd.bookreview.activity.presenter;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendDetailList;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.Dao.ReviewPraiseDao;
import com.nd.bookreview.bussiness.Dao.ReviewTimeDao;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fields are read and written both on io threads inside the pipelines and on the main thread in
 * subscribers, without synchronization.
 */
public class DetailActivityPresenter extends BasePresenter<IRecommendDetailList> {
    /**
     * Values for loadType; any loadType other than ORDER_BY_TIME is treated as praise ordering.
     */
    public static final String ORDER_BY_TIME = "order_by_time";
    public static final String ORDER_BY_PRAISE = "order_by_praise";

    String recommendId;
    ForumPostInfo recommendInfo;
    /**
     * Must be non-null before initListData or loadMoreData, because the pipeline calls
     * loadType.equals.
     */
    String loadType;
    /**
     * Set to true when the user's own thread is found in the cached list or the server reports
     * utIds; resetStatus leaves it unchanged.
     */
    boolean isRemoteViewExist;
    /**
     * The user's own review stored by ReviewDao under the key post id plus uid, or null when none
     * exists or it was found to be older than the server copy.
     */
    ReviewBean localReview;

    /**
     * Guards the page filter so that the user's own server thread is removed from the list at most
     * once per reload.
     */
    public boolean isRemoteReviewHasbeenRemoved = false;
    /**
     * Guards the doOnNext step so that getMyReviewFromServer is started at most once until
     * resetStatus.
     */
    public boolean isRemoteReviewHasTryGet = false;
    CmtIrtThreadInfo remoteReview = null;

    /**
     * Number of server items already received, passed as the page offset and advanced by each
     * non-empty page.
     */
    int offset = 0;
    /**
     * Page size; a page shorter than this ends paging.
     */
    final static int LOAD_SIZE = 10;
    /**
     * Sort expressions passed to the thread service for the two orderings.
     */
    final static String TIME_FILTER = "created_at desc";
    final static String PRAISE_FILTER = "praise_num desc";
    final static String PRAISE = "praise";
    final static String COMMENT = "comment";

    /**
     * Once true, further list requests emit null from the cache stage and skip the server.
     */
    boolean isLoadAll = false;
    /**
     * Tells the shared pipeline whether to report results as an appended page or as a fresh list.
     */
    boolean isLoadMore = false;

    /**
     * Holds the subscriptions to cancel in detach.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    final static String TAG = "DetailActivityPresenter";

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public ForumPostInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ForumPostInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public boolean isRemoteViewExist() {
        return isRemoteViewExist;
    }

    public void setRemoteViewExist(boolean remoteViewExist) {
        isRemoteViewExist = remoteViewExist;
    }

    public CmtIrtThreadInfo getRemoteReview() {
        return remoteReview;
    }

    public void setRemoteReview(CmtIrtThreadInfo remoteReview) {
        this.remoteReview = remoteReview;
    }

    public ReviewBean getLocalReview() {
        return localReview;
    }

    public void setLocalReview(ReviewBean localReview) {
        this.localReview = localReview;
    }

    public boolean isLoadAll() {
        return isLoadAll;
    }

    /**
     * Starts a fresh list load; it does not reset offset or isLoadAll itself, so callers that
     * reload use resetStatus first.
     */
    public void initListData(){
        isLoadMore = false;
        if(recommendInfo != null && !TextUtils.isEmpty(recommendInfo.getId()))
            subscriptions.add(GetReviewListData(recommendInfo.getId()));
        else{
            // With no post id loaded there is nothing to query, so the view receives a null
            // exception as the error signal.
            if(getView() != null)
                getView().onDaoException(null);
        }
    }

    /**
     * Requests the next page through the same pipeline; when isLoadAll is already true the
     * pipeline ends with the empty-result path.
     */
    public void loadMoreData(){
        isLoadMore = true;
        if(recommendInfo != null && !TextUtils.isEmpty(recommendInfo.getId()))
            GetReviewListData(recommendInfo.getId());
    }

    /**
     * Builds a four-stage pipeline: read the cache on an io thread, show it on the main thread,
     * fetch and enrich the server page on io, then deliver to the view on the main thread.
     */
    private Subscription GetReviewListData(final String id){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<CmtIrtThreadInfo>>() {
            @Override
            public void call(Subscriber<? super List<CmtIrtThreadInfo>> subscriber) {
                // Paging is finished, so null is emitted; the later stages pass null through and
                // the subscriber takes its empty-result branch.
                if(isLoadAll){
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                else {
                    List<CmtIrtThreadInfo> list = null;

                    if(loadType.equals(ORDER_BY_TIME)){
                        ReviewTimeDao reviewTimeDao = new ReviewTimeDao();
                        list = reviewTimeDao.queryBlogList(id);
                    }
                    else {
                        ReviewPraiseDao reviewPraiseDao = new ReviewPraiseDao();
                        list = reviewPraiseDao.queryBlogList(id);
                    }

                    long localModifyTiem;

                    // Reconciles the cached own review with the local copy by comparing the local
                    // modify time with the server creation time, both in milliseconds.
                    if(localReview != null){
                        localModifyTiem = localReview.getModifyTIme();
                        for (Iterator<CmtIrtThreadInfo> iterator = list.iterator(); iterator.hasNext();) {
                            CmtIrtThreadInfo reviewBean = iterator.next();
                            // The local copy is newer, so the cached server thread is removed and
                            // the local copy is shown in its place; for example local 2000 minus
                            // created 1000 is positive.
                            if (reviewBean.getUid() == GlobalSetting.getUid() && reviewBean.getStatus() == 0 && (localModifyTiem - reviewBean.getCreatedAt().getTime()) > 0) {
                                iterator.remove();
                                break;
                            }
                            else if(reviewBean.getUid() == GlobalSetting.getUid() && reviewBean.getStatus() == 0 && (localModifyTiem - reviewBean.getCreatedAt().getTime()) < 0){
                                ReviewDao reviewDao1 = new ReviewDao();
                                reviewDao1.deleteReviewBean(localReview.getBeanId());
                                setLocalReview(null);
                                break;
                            }
                        }
                    }

                    // Any remaining cached thread by the current user becomes remoteReview; if
                    // several match, the last one wins.
                    for (Iterator<CmtIrtThreadInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                        CmtIrtThreadInfo bean = iterator.next();
                        if (bean.getUid() == GlobalSetting.getUid()) {
                            remoteReview = bean;
                            isRemoteViewExist = true;
                        }
                    }

                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<CmtIrtThreadInfo>>() {
                    @Override
                    public void call(List<CmtIrtThreadInfo> cmtIrtThreadInfos) {
                        if(getView() != null)
                            getView().onCacheGet(cmtIrtThreadInfos);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<CmtIrtThreadInfo>, Observable<CmtIrtThreadList>>() {
                    @Override
                    public Observable<CmtIrtThreadList> call(List<CmtIrtThreadInfo> cmtIrtThreadInfos) {
                        //A null list means everything is loaded; otherwise fetch the next page from the server.
                        Observable<CmtIrtThreadList> observable = null;
                        if(cmtIrtThreadInfos != null) {
                            try {
                                if (loadType.equals(ORDER_BY_TIME))
                                    observable = Observable.just(CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getPostThreadList(id, LOAD_SIZE, offset, null, TIME_FILTER, true, true));
                                else
                                    observable = Observable.just(CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getPostThreadList(id, LOAD_SIZE, offset, null, PRAISE_FILTER, true, true));
                            } catch (DaoException e) {
                                e.printStackTrace();
                                // The DaoException is turned into an error item so it reaches the
                                // subscriber's onError rather than being thrown from the function.
                                observable = Observable.error(e);
                            }
                        }
                        else
                            observable = Observable.just(null);
                        return observable;
                    }
                })
                .doOnNext(new Action1<CmtIrtThreadList>() {
                    // Runs once per reload when the server lists utIds for the page, and fetches
                    // the user's own review in a separate subscription.
                    @Override
                    public void call(CmtIrtThreadList cmtIrtThreadList) {
                        //If the server has Review resource
                        if(cmtIrtThreadList != null && cmtIrtThreadList.getUtIds() != null && cmtIrtThreadList.getUtIds().size() > 0 && !isRemoteReviewHasTryGet)
                        {
                            isRemoteReviewHasTryGet = true;
                            isRemoteViewExist = true;
                            subscriptions.add(getMyReviewFromServer(cmtIrtThreadList.getUtIds()));
                        }
                    }
                })
                .flatMap(new Func1<CmtIrtThreadList, Observable<CmtIrtThreadList>>() {
                    // A field of this function object; each call to GetReviewListData builds a new
                    // one, so ids from earlier requests are not carried over.
                    List<String> objectIdList = new ArrayList<String>();
                    @Override
                    public Observable<CmtIrtThreadList> call(CmtIrtThreadList cmtIrtThreadList) {
                        if(cmtIrtThreadList == null)
                            return Observable.<CmtIrtThreadList>just(null);
                        List<String> selectList = new ArrayList<String>();
                        selectList.add("praise");
                        selectList.add("comment");

                        for(CmtIrtThreadInfo threadInfo: cmtIrtThreadList.getItems())
                            objectIdList.add(threadInfo.getId());

                        Observable<CmtIrtThreadList> observable = null;
                        try {
                            // One counter request covers every thread id of the page; the nested
                            // loops then copy counts onto the threads whose id matches.
                            CmtIrtObjectCounterList iobjlist = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList("FORUM", "THREAD", objectIdList, selectList);
                            for(CmtIrtObjectCounter objectCounter : iobjlist.getItems()){
                                for(CmtIrtThreadInfo threadInfo: cmtIrtThreadList.getItems()){
                                    if(objectCounter.getId().equals(threadInfo.getId())){
                                        threadInfo.setPraised(objectCounter.isPraised());
                                        threadInfo.setCommentCount(objectCounter.getComment());
                                    }
                                }
                            }
                            // Only the first page is written to the cache, so the cache always
                            // mirrors the top of the chosen ordering.
                            if(!isLoadMore) {
                                if (loadType.equals(ORDER_BY_TIME)) {
                                    ReviewTimeDao reviewTimeDao = new ReviewTimeDao();
                                    reviewTimeDao.refreshCacheBean(recommendInfo.getId(), cmtIrtThreadList.getItems());
                                } else {
                                    ReviewPraiseDao reviewPraiseDao = new ReviewPraiseDao();
                                    reviewPraiseDao.refreshCacheBean(recommendInfo.getId(), cmtIrtThreadList.getItems());
                                }
                            }
                            //Judge if is loadAll
                            if(cmtIrtThreadList != null && cmtIrtThreadList.getItems() != null && cmtIrtThreadList.getItems().size() > 0){
                                int listSize = cmtIrtThreadList.getItems().size();
                                offset += listSize;
                                // Paging ends on a short page or when the offset reaches the
                                // server total; for example with a total of 20, pages of 10 and 10
                                // give offset 20, and with a total of 23 the third page of 3 is
                                // short.
                                if(listSize < LOAD_SIZE || offset == cmtIrtThreadList.getCount()) {
                                    isLoadAll = true;
                                }
                                long localModifyTiem;
                                // Same rule as the cache filter: the user's own server thread
                                // created before the local modify time is hidden because the local
                                // copy is shown instead.
                                if(localReview != null && !isRemoteReviewHasbeenRemoved){
                                    localModifyTiem = localReview.getModifyTIme();
                                    for (Iterator<CmtIrtThreadInfo> iterator = cmtIrtThreadList.getItems().iterator(); iterator.hasNext();) {
                                        CmtIrtThreadInfo reviewBean = iterator.next();
                                        if (reviewBean.getUid() == GlobalSetting.getUid() && reviewBean.getStatus() == 0 && (localModifyTiem - reviewBean.getCreatedAt().getTime()) > 0) {
                                            iterator.remove();
                                            isRemoteReviewHasbeenRemoved = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            observable = Observable.just(cmtIrtThreadList);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            observable = Observable.error(e);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtThreadList>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the cache read, the server fetch or the counter request all end
                    // here, and the load stops without an onNext.
                    @Override
                    public void onError(Throwable e) {
                        // A DaoException is passed to the view; any other Throwable is reported
                        // as null.
                        DaoException daoException = e instanceof DaoException ? (DaoException)e : null;
                        if(getView() != null)
                            getView().onDaoException(daoException);
                    }

                    // A non-empty page is appended when loading more and replaces the list
                    // otherwise.
                    @Override
                    public void onNext(CmtIrtThreadList cmtIrtThreadList) {
                        if(cmtIrtThreadList != null && cmtIrtThreadList.getItems() != null && cmtIrtThreadList.getItems().size() > 0){
                            if(isLoadMore){
                                if(getView() != null)
                                    getView().onLoadMoreComplete(cmtIrtThreadList.getItems());
                            }
                            else {
                                if(getView() != null)
                                    getView().onInitListData(cmtIrtThreadList.getItems(), loadType, cmtIrtThreadList.getCount());
                            }
                        }
                        else {
                            // An empty or null result ends paging; on a fresh load the view still
                            // gets the server total, and a negative total is reported as 0.
                            isLoadAll = true;
                            if(isLoadMore){
                                if(getView() != null)
                                    getView().onLoadMoreComplete(null);
                            }
                            else{
                                if(getView() != null){
                                    int count = 0;
                                    if(cmtIrtThreadList != null) {
                                        count = cmtIrtThreadList.getCount();
                                        if(count < 0)
                                            count = 0;
                                    }
                                    getView().onInitListData(null, loadType, count);
                                }
                            }
                        }
                    }
                });
        return subscription;
    }

    /**
     * Sends or cancels a praise for a thread on an io thread; the result is not used and only a
     * DaoException is shown.
     */
    @Deprecated
    public void updatePariseCount(final CmtIrtThreadInfo data){
        Observable.create(new Observable.OnSubscribe<CmtIrtInterAction>() {
            @Override
            public void call(Subscriber<? super CmtIrtInterAction> subscriber) {
                CmtIrtPostInterAction postInterAction = new CmtIrtPostInterAction();
                postInterAction.setBizType("FORUM");
                postInterAction.setObjectType("THREAD");
                postInterAction.setObjectId(data.getId());
                postInterAction.setScopeId(data.getScopeId());
                postInterAction.setScopeType(data.getScopeType());
                postInterAction.setScopeId("0");
                postInterAction.setObjectUid(data.getUid());
                postInterAction.setIrtType("PRAISE");

                try {
                    // When data.isPraised() is false the praise is cancelled, otherwise it is
                    // posted, so the flag is read as the state to reach.
                    if(!data.isPraised())
                        subscriber.onNext(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("FORUM", "THREAD", data.getId()));
                    else
                        subscriber.onNext(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(postInterAction));

                }catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CmtIrtInterAction>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(getView() != null && e instanceof DaoException)
                    getView().onDaoException((DaoException) e);
            }

            @Override
            public void onNext(CmtIrtInterAction object) {

            }
        });
    }

    /**
     * Fetches the threads named by utIds, takes the first one as the user's own review, attaches
     * its counters and reconciles it with the local copy on the main thread.
     */
    public Subscription getMyReviewFromServer(final List<String> utIds){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtThreadList>() {
            @Override
            public void call(Subscriber<? super CmtIrtThreadList> subscriber) {
                CmtIrtThreadList cmtIrtThreadList = null;
                try {
                    cmtIrtThreadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getThreadList(utIds);
                    subscriber.onNext(cmtIrtThreadList);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).filter(new Func1<CmtIrtThreadList, Boolean>() {
            @Override
            public Boolean call(CmtIrtThreadList cmtIrtThreadList) {
                // An empty result emits nothing, so neither the flatMap nor onNext runs and the
                // view is not notified.
                return (cmtIrtThreadList != null && cmtIrtThreadList.getItems().size() > 0);
            }
        }).flatMap(new Func1<CmtIrtThreadList, Observable<CmtIrtThreadInfo>>() {
            // Lists are fields of the function object, but the subscription is built per call, so
            // each holds only the one id and the two counter names.
            List<String> objectIdList = new ArrayList<String>();
            List<String> selectList = new ArrayList<String>();
            @Override
            public Observable<CmtIrtThreadInfo> call(CmtIrtThreadList cmtIrtThreadList) {
                Observable<CmtIrtThreadInfo> observable = null;
                CmtIrtThreadInfo info = cmtIrtThreadList.getItems().get(0);
                selectList.add("praise");
                selectList.add("comment");
                objectIdList.add(info.getId());
                try {
                    CmtIrtObjectCounterList iobjlist = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList("FORUM", "THREAD", objectIdList, selectList);
                    // Assumes the counter service answers with at least one item for the single
                    // requested id.
                    info.setCommentCount(iobjlist.getItems().get(0).getComment());
                    info.setPraised(iobjlist.getItems().get(0).isPraised());
                    observable = Observable.just(info);
                } catch (DaoException e) {
                    e.printStackTrace();
                    observable = Observable.error(e);
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CmtIrtThreadInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView() != null && e instanceof DaoException)
                    getView().onDaoException((DaoException)e);
            }

            @Override
            public void onNext(CmtIrtThreadInfo info) {
                remoteReview = info;
                if(localReview != null){
                    // A server copy created after the local modify time replaces the local one,
                    // which is deleted and removed from the adapter with the origin reinserted.
                    if((remoteReview.getCreatedAt().getTime() - localReview.getModifyTIme()) > 0L){
                        ReviewDao reviewDao = new ReviewDao();
                        reviewDao.deleteReviewBean(localReview.getBeanId());
                        removeLocalReview(true);
                    }
                    else {
                        // Otherwise the local copy stays and takes the server's praise state,
                        // comment count and praise count, which are saved back to the store.
                        localReview.setPraised(info.isPraised());
                        localReview.setCommentCount(info.getCommentCount());
                        localReview.setPraiseNum(info.getPraiseNum());
                        ReviewDao reviewDao = new ReviewDao();
                        reviewDao.updateReviewDao(localReview);
                    }
                }
                // The view receives localReview, which is null when the server copy replaced it.
                if(getView() != null)
                    getView().onRemoteReviewGet(localReview);
            }
        });

        return subscription;
    }

    /**
     * Returns paging and own-review tracking to their start state before a reload; localReview and
     * isRemoteViewExist are kept.
     */
    public void resetStatus(){
        offset = 0;
        isLoadAll = false;
        isLoadMore = false;
        remoteReview = null;
        isRemoteReviewHasbeenRemoved = false;
        isRemoteReviewHasTryGet = false;
    }

    /**
     * Loads the user's own stored review for this post on an io thread and publishes it to
     * localReview on the main thread.
     */
    public void initLocalReviewData(){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ReviewBean>() {
            @Override
            public void call(Subscriber<? super ReviewBean> subscriber) {
                ReviewDao reviewDao = new ReviewDao();
                ReviewBean bean;
                // The store key is the post id followed by the uid; recommendId is used when set,
                // otherwise recommendInfo must already be loaded.
                if(TextUtils.isEmpty(recommendId))
                    bean = reviewDao.getReviewBean(recommendInfo.getId() + GlobalSetting.getUid());
                else
                    bean = reviewDao.getReviewBean(recommendId + GlobalSetting.getUid());
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReviewBean>() {
                    @Override
                    public void call(ReviewBean reviewBean) {
                        // A review left in the sending state whose send-map entry is missing or
                        // false is marked as failed and saved, so the view shows it as failed
                        // rather than still sending.
                        if(reviewBean != null && reviewBean.getState().equals("review_sening")){
                            if(DataManager.INSTANCE.getReviewSendMap().get(reviewBean.getBeanId()) == null
                                    || (DataManager.INSTANCE.getReviewSendMap().get(reviewBean.getBeanId()) != null && !DataManager.INSTANCE.getReviewSendMap().get(reviewBean.getBeanId())))
                            {
                                reviewBean.setState("review_send_failed");
                                ReviewDao reviewDao = new ReviewDao();
                                reviewDao.updateReviewDao(reviewBean);
                            }
                        }
                        localReview = reviewBean;
                        if(getView() != null)
                            getView().onLocalReiveSearched(reviewBean);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetches the post detail for recommendId on an io thread; on success recommendInfo is
     * replaced and the view is told in onCompleted.
     */
    public void initRecommendDataWithId(){
        Subscription subscription = Observable.just(recommendId)
                .flatMap(new Func1<String, Observable<ForumPostInfo>>() {
                    @Override
                    public Observable<ForumPostInfo> call(String s) {
                        try {
                            ForumPostInfo recommendInfo = ServiceFactory.INSTANCE.getForumPostService().getPostDetail(s);
                            return Observable.just(recommendInfo);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ForumPostInfo>() {
                    @Override
                    public void onCompleted() {
                        if(getView() != null)
                            getView().onRecommendInfoGet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null) {
                            // On failure the view gets the error and the local review is still
                            // loaded, so a stored draft can be shown without the post.
                            getView().onDaoException((DaoException) e);
                            initLocalReviewData();
                        }
                    }

                    @Override
                    public void onNext(ForumPostInfo forumPostInfo) {
                        recommendInfo = forumPostInfo;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Forwards to the view, which decides whether to show its empty layout.
     */
    public void updateLocalReviewView(Boolean needToShowEmptyLayout){
        if(getView() != null)
            getView().OnLocalReviewUpdate(needToShowEmptyLayout);
    }

    /**
     * Clears the local review and asks the view to drop it from its adapter, optionally
     * reinserting the original entry.
     */
    public void removeLocalReview(Boolean needToInsertOrigin){
        setLocalReview(null);
        if(getView() != null)
            getView().removeLocalReviewFromAdapter(needToInsertOrigin);
    }

    /**
     * Cancels every subscription held in the composite; with RxJava's CompositeSubscription, any
     * subscription added after this is cancelled at once.
     */
    @Override
    public void detach() {
        subscriptions.unsubscribe();
        super.detach();
    }
}
