/*
 * Process-wide singleton that caches the forum section used for book reviews and tracks which
 * reviews are being sent. The section is loaded in the background in two steps, either through an
 * RxJava chain or through a plain thread: a filtered hot-section query picks the first match, then
 * a full info lookup runs by its id. getBookReviewSectionInfo starts that load when the cache is
 * empty. Send state combines the review row stored through ReviewDao with reviewSendMap, an
 * in-memory flag map keyed by recommend id plus user id.
 */
package com.nd.bookreview.bussiness;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum  DataManager {
    INSTANCE;
    private static final String TAG = "DataManager";

    /**
     * 书摘过滤条件
     */
    private static final String FILTER = "scope_type eq 10"; //板块类型=书摘

    /**
     * 书摘板块信息
     */
    private ForumSectionInfo mBookReviewSectionInfo = null;

    /**
     * In-memory send flags keyed by recommendId + uid. A true value marks a send running in this
     * process, so a stored sending state without it is treated as stale.
     */
    private HashMap<String,Boolean> reviewSendMap=new HashMap<>();

    /**
     * 判断当前推书ID的状态是否在发送中
     * @param recommendId
     * @return
     */
    public boolean checkReivewIsSendingState(String recommendId){

        boolean isSe = false;
        // This key format is shared with reviewSendMap and the review table. For example,
        // recommend id "42" with uid 1001 gives "421001".
        String beanId=recommendId+GlobalSetting.getUid();

        ReviewBean bean=new ReviewDao().getReviewBean(beanId);

        //数据库状态是发送中时，再结合内存中的发送状态更新当前状态
        if(bean!=null&&bean.getState().equals("review_sening")){
            // A sending row is kept only if the map holds true for the key. A missing or false
            // entry means no send is live here, so the row is rewritten as review_send_failed and
            // persisted, and the method then returns false.
            if(INSTANCE.getReviewSendMap().get(beanId)==null|| (INSTANCE.getReviewSendMap().get(beanId)!=null&& !INSTANCE.getReviewSendMap().get(beanId))){
                bean.setState("review_send_failed");
                new ReviewDao().updateReviewDao(bean);
            }
            isSe = bean.getState().equals("review_sening")?true:false;
        }else {
            // Reached when there is no row or its state is not review_sening, so the result here
            // is false.
            isSe =bean!=null?bean.getState().equals("review_sening")?true:false:false;
        }

        return isSe;
    }
    public void  getBookReviewSection(){
        //创建被观察者
        Observable.create(new Observable.OnSubscribe<ForumSectionList>() {
            @Override
            public void call(Subscriber<? super ForumSectionList> subscriber) {
                try {
                    Logger.i(BookReviewComponent.TAG,"RxOnSubscribe线程为："+ Thread.currentThread().getId());
                    // Requests the hot section list restricted by FILTER to book-review sections;
                    // only its first item is used afterwards.
                    ForumSectionList list = ForumServiceFactory.INSTANCE.getForumSectionService().getHotSectionList(0, 1,
                            true, FILTER, null);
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
                ForumSectionInfo info;
                Observable observable;
                if (forumSectionList != null && forumSectionList.getItems() != null &&
                        forumSectionList.getItems().size() > 0) {
                    // The list item is cached straight away. onNext later replaces it with the
                    // full section info if the lookup yields a non-null result.
                    mBookReviewSectionInfo = forumSectionList.getItems().get(0);
                    String SectionId = mBookReviewSectionInfo.getId();
                    try {
                        info = ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo(SectionId);
                        observable = Observable.just(info);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        observable = Observable.error(e);
                    }
                } else {
                    // An empty or missing list emits null, which onNext ignores, leaving the
                    // cached value as it was.
                    observable = Observable.just(null);
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ForumSectionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ForumSectionInfo sectionInfo) {
                        if (sectionInfo != null) {
                            mBookReviewSectionInfo = sectionInfo;
                        }
                    }
                });
    }

    /**
     * Runs the same two-step load on a new thread each call, without Rx. A DaoException at either
     * step clears the cache to null.
     */
    public void getBookReviewSectionRaw() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.i(BookReviewComponent.TAG,"getBookReviewSectionRaw线程为："+ Thread.currentThread().getId());
                ForumSectionList forumSectionList = null;
                try {
                    forumSectionList = ForumServiceFactory.INSTANCE.getForumSectionService().getHotSectionList(0, 1,
                            true, FILTER, null);
                    if (forumSectionList != null && forumSectionList.getItems() != null &&
                            forumSectionList.getItems().size() > 0) {
                        mBookReviewSectionInfo = ForumServiceFactory.INSTANCE.getForumSectionService().getSectionInfo
                                (forumSectionList.getItems().get(0).getId());
                    }
                } catch (DaoException e) {
                    mBookReviewSectionInfo = null;
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void clearSectionData() {
        this.mBookReviewSectionInfo = null;
    }

    /**
     * Does not block: when nothing is cached it starts getBookReviewSectionRaw and still returns
     * null, so callers see the section only on a later call after that thread finishes. Each call
     * made while the cache is empty starts another thread.
     */
    public ForumSectionInfo getBookReviewSectionInfo() {
        // 如果没有加载则在后台线程加载
        if(mBookReviewSectionInfo == null){
            getBookReviewSectionRaw();
        }
        return mBookReviewSectionInfo;
    }

    public void setBookReviewSectionInfo(ForumSectionInfo bookReviewSectionInfo) {
        this.mBookReviewSectionInfo = bookReviewSectionInfo;
    }

    public HashMap<String, Boolean> getReviewSendMap() {
        return reviewSendMap;
    }

    public void setReviewSendMap(HashMap<String, Boolean> reviewSendMap) {
        this.reviewSendMap = reviewSendMap;
    }

}
