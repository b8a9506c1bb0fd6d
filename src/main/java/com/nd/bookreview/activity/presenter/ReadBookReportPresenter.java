/*
 * Loads what a book-report screen shows for one post: a counter object for the post, its
 * most-praised replies, the post details, and a ranking read from a key-value data provider.
 * getData zips the counter and reply-list streams, then zips that result with the post stream, and
 * hands each part to the view on the main thread. The first three streams each wrap a
 * cache-then-server retrieval command as an Observable. The ranking goes through a provider
 * observer instead, so later changes reach the view as well. attch and initData must run before
 * getData, and detach cancels both the subscription and the observer.
 */
package com.nd.bookreview.activity.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.cache.CmtIrtObjectCounterCacheDao;
import com.nd.android.cmtirt.dao.cache.CmtIrtThreadCacheDao;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.cmtirt.service.ICmtIrtThreadService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtThreadService;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.dao.cache.ForumPostCacheDao;
import com.nd.android.forum.service.IForumPostService;
import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IReadBookReport;
import com.nd.bookreview.bussiness.Dao.PBLDao;
import com.nd.bookreview.bussiness.bean.PBLRank;
import com.nd.bookreview.bussiness.listener.CacheDataRetrieveListener;
import com.nd.bookreview.component.BookReviewComponent;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReadBookReportPresenter extends BasePresenter<IReadBookReport> {

    /**
     * Taken from the attached view in attch; it is passed to each CacheDataRetrieveListener and
     * used for error messages.
     */
    private Activity mActivity;
    private static String TAG = ReadBookReportPresenter.class.getName();

    /**
     * When true, the post details received in getData go to onGetPostInfo; when false they are
     * still fetched, but they are dropped.
     */
    private boolean mOnlyId;
    //帖子id
    private String mForumPostInfoid;

    private IForumPostService mIForumPostService = new ForumPostService();
    private ICmtIrtCounterService mICmtIrtCounterService = new CmtIrtCounterService();
    private ICmtIrtThreadService mICmtIrtThreadService = new CmtIrtThreadService();
    /**
     * Held so detach can cancel the zipped load started by getData; it stays null until getData
     * runs.
     */
    private Subscription mSubscription;
    /**
     * The only ranking observer this presenter keeps registered; it is kept so a reload and detach
     * can remove it from the provider.
     */
    private IKvDataObserver mPBLObserver;

    /**
     * Filter passed to the reply query so that only threads whose praise_num is above zero are
     * returned.
     */
    private static final String FILTER_PRAISE_NUM_NOT_EMPTY = "praise_num gt 0";

    public ReadBookReportPresenter() {
    }

    /**
     * Must be called before getData: every DAO and the ranking read key their requests on this
     * post id.
     */
    public void initData(String forumPostInfoid, boolean onlyid) {
        mForumPostInfoid = forumPostInfoid;
        mOnlyId = onlyid;
    }

    @Override
    public void attch(IReadBookReport o) {
        super.attch(o);
        // The view must be an Activity; getData and its listeners depend on mActivity being set
        // here.
        mActivity = (Activity) getView();
    }

    @Override
    public void detach() {
        // Null when getData never ran; unsubscribing stops any later zip callback from calling the
        // view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The provider is looked up again under the same name used in getPBLDataFromProvider; it
        // may be null, and then there is no observer to remove.
        IKvDataProvider ikvDataProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.pblrankinglist");
        if (ikvDataProvider != null && mPBLObserver != null) {
            ikvDataProvider.removeObserver(mPBLObserver);
        }
        super.detach();
    }

    public void getData() {
        // zip pairs emissions by position. If each source emits a cache value and then a server
        // value, the cache counter is paired with the cache list and the server counter with the
        // server list. Each pair calls the view once, so the graph and rank may be shown twice.
        mSubscription = Observable.zip(getLikeCountObservable(), getLikeRankObservable(), new Func2<CmtIrtObjectCounter, CmtIrtThreadList, Void>() {
            @Override
            public Void call(CmtIrtObjectCounter cmtIrtObjectCounter, CmtIrtThreadList cmtIrtThreadList) {
                Logger.i(TAG, "两个接口合并回调" + new Date().toString());
                // A retrieval may deliver null; each half is checked separately, so one missing
                // result does not block the other from reaching the view.
                if (cmtIrtObjectCounter != null) {
                    getView().onGetGraphData(cmtIrtObjectCounter.getThread());
                }
                if (cmtIrtThreadList != null) {
                    // Passes the returned items together with the list's total count, which can be
                    // larger than the items returned.
                    getView().onGetRankData(cmtIrtThreadList.getItems(), cmtIrtThreadList.getCount());
                }
                return null;
            }
        }).zipWith(getForumPostObservable(), new Func2<Void, ForumPostInfo, Void>() {
            @Override
            public Void call(Void aVoid, ForumPostInfo forumPostInfo) {
                Logger.i(TAG, "帖子详情接口回调" + new Date().toString());
                // The second zip pairs the n-th combined counter and list result with the n-th
                // post emission, so the post is only shown once both sides have produced that
                // index.
                if (mOnlyId) {
                    getView().onGetPostInfo(forumPostInfo);
                }
                return null;
            }
        }).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // Runs once when the zipped chain completes. That happens when one source has
                // completed and no item is left waiting for a partner, so the view can finish
                // loading before a slower source's extra emissions arrive.
                getView().onLoadComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Only a DaoException produces a toast, using the message of its cause; any other
                // error ends the chain without telling the view, and onLoadComplete is not called.
                if (e instanceof DaoException) {
                    ToastUtil.showCustomToast((Activity) getView(), e.getCause().getMessage());
                }
            }

            // Nothing happens here, because the zip functions have already pushed every value to
            // the view and only emit Void.
            @Override
            public void onNext(Void aVoid) {

            }
        });

        // The ranking load is independent of the zipped chain and runs at once on the calling
        // thread, so its result can reach the view before or after the other data.
        getPBLDataFromProvider();
    }

    /**
     * Unlike the counter and reply streams, this one has no subscribeOn, so postCommand is called
     * on whichever thread subscribes; only the callbacks are moved to the main thread.
     */
    private Observable<ForumPostInfo> getForumPostObservable() {
        return Observable.create(new Observable.OnSubscribe<ForumPostInfo>() {
            @Override
            public void call(final Subscriber<? super ForumPostInfo> subscriber) {
                // Each listener callback turns the cache-then-server data retrieval into
                // Observable events. done() completes the stream, and exceptions are printed and
                // passed to onError.
                CommandHandler.postCommand(
                        new RetrieveDataCommand<IDataRetrieveListener>() {
                            @Override
                            public void retrieveData(IDataRetrieveListener listener, Map<String, Object> storageData, boolean isSync) {
                                Logger.i(TAG, "主贴详情接口开始请求" + new Date().toString());
                                // The post is fetched by the id set in initData; a cache hit and a
                                // server reply can each emit once.
                                new ForumPostCacheDao(mForumPostInfoid).get(listener, storageData, isSync);
                            }
                        },
                        new CacheDataRetrieveListener<ForumPostInfo>(mActivity) {
                            @Override
                            public void onCacheDataRetrieve(ForumPostInfo forumPostInfo, boolean b) {
                                Logger.i(TAG, "主贴详情接口Cache回调");
                                subscriber.onNext(forumPostInfo);
                            }

                            @Override
                            public void onServerDataRetrieve(ForumPostInfo forumPostInfo) {
                                Logger.i(TAG, "主贴详情接口网络回调");
                                subscriber.onNext(forumPostInfo);
                            }

                            @Override
                            public void done() {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onException(Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }

                            @Override
                            public Handler getCallBackLooperHandler() {
                                return null;
                            }
                        }, null, true);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the retrieval of the post's counter object; the subscription moves to an io thread and
     * emissions return on the main thread for the view.
     */
    private Observable<CmtIrtObjectCounter> getLikeCountObservable() {
        return Observable.create(new Observable.OnSubscribe<CmtIrtObjectCounter>() {
            @Override
            public void call(final Subscriber<? super CmtIrtObjectCounter> subscriber) {
                CommandHandler.postCommand(
                        new RetrieveDataCommand<IDataRetrieveListener>() {
                            @Override
                            public void retrieveData(IDataRetrieveListener listener, Map<String, Object> storageData, boolean isSync) {
                                Logger.i(TAG, "跟帖数接口开始请求" + new Date().toString());
                                // The counter is requested with "FORUM" and "OBJECT" and the post
                                // id, with null as the last argument.
                                new CmtIrtObjectCounterCacheDao("FORUM", "OBJECT", mForumPostInfoid, null).get(listener, storageData, isSync);
                            }
                        },
                        new CacheDataRetrieveListener<CmtIrtObjectCounter>(mActivity) {
                            @Override
                            public void onCacheDataRetrieve(CmtIrtObjectCounter cmtIrtObjectCounter, boolean b) {
                                Logger.i(TAG, "跟帖数接口Cache回调");
                                // Both cache and server results are emitted, so downstream zip can
                                // receive two counters for one load.
                                subscriber.onNext(cmtIrtObjectCounter);
                            }

                            @Override
                            public void onServerDataRetrieve(CmtIrtObjectCounter cmtIrtObjectCounter) {
                                Logger.i(TAG, "跟帖数接口网络回调");
                                subscriber.onNext(cmtIrtObjectCounter);
                            }

                            @Override
                            public void done() {
                                // Completing here lets zip finish once the paired items are
                                // consumed.
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onException(Exception e) {
                                e.printStackTrace();
                                // The error ends this stream and, through zip, the whole chain,
                                // landing in the subscriber's onError.
                                subscriber.onError(e);
                            }

                            @Override
                            public Handler getCallBackLooperHandler() {
                                return null;
                            }
                        }, null, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the retrieval of replies under the post, run on an io thread with callbacks on the
     * main thread.
     */
    private Observable<CmtIrtThreadList> getLikeRankObservable() {
        return Observable.create(new Observable.OnSubscribe<CmtIrtThreadList>() {
            @Override
            public void call(final Subscriber<? super CmtIrtThreadList> subscriber) {
                CommandHandler.postCommand(
                        new RetrieveDataCommand<IDataRetrieveListener>() {
                            @Override
                            public void retrieveData(IDataRetrieveListener listener, Map<String, Object> storageData, boolean isSync) {
                                Logger.i(TAG, "点赞排行跟帖列表接口开始请求" + new Date().toString());
                                // Queries replies under the post with the praise filter and
                                // "praise_num desc" ordering, so the most-praised replies come
                                // first; the numeric and boolean arguments are passed as they
                                // stand.
                                new CmtIrtThreadCacheDao(mForumPostInfoid, 3, 0, FILTER_PRAISE_NUM_NOT_EMPTY, "praise_num desc", true, true).get(listener, storageData, isSync);
                            }
                        },
                        new CacheDataRetrieveListener<CmtIrtThreadList>(mActivity) {
                            @Override
                            public void onCacheDataRetrieve(CmtIrtThreadList cmtIrtThreadList, boolean b) {
                                Logger.i(TAG, "点赞排行跟帖列表接口Cache回调");
                                // Emits the cached list first; a later server list is a second
                                // emission that zip pairs with the second counter.
                                subscriber.onNext(cmtIrtThreadList);
                            }

                            @Override
                            public void onServerDataRetrieve(CmtIrtThreadList cmtIrtThreadList) {
                                Logger.i(TAG, "点赞排行跟帖列表接口网络回调");
                                subscriber.onNext(cmtIrtThreadList);
                            }

                            @Override
                            public void done() {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onException(Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }

                            @Override
                            public Handler getCallBackLooperHandler() {
                                return null;
                            }
                        }, null, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<PBLRank> getFake() {
        return Observable.just(new PBLRank());
    }

    private Observable<PBLRank> getPBLDataObservable() {
        return Observable.create(new Observable.OnSubscribe<PBLRank>() {
            @Override
            public void call(final Subscriber<? super PBLRank> subscriber) {
                try {
                    Logger.i(TAG, "PBL接口开始请求" + new Date().toString());
                    PBLRank pblRank = new PBLDao().getPBLRank(mForumPostInfoid);
                    Logger.i(TAG, "PBL接口请求完毕" + new Date().toString());
                    subscriber.onNext(pblRank);
                    subscriber.onCompleted();
                }
                catch (DaoException e) {
                    e.printStackTrace();
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity, e)));
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<PBLRank, Boolean>() {
            @Override
            public Boolean call(PBLRank pblRank) {
                return pblRank != null;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    private Observable<PBLRank> getPBLDataProviderObservable() {
        return Observable.create(new Observable.OnSubscribe<PBLRank>() {
            @Override
            public void call(final Subscriber<? super PBLRank> subscriber) {

                IDataCenter dataCenter = AppFactory.instance().getDataCenter();
                String providerName = "com.nd.pbl.pblrankinglist";
                String params = BookReviewComponent.sRANK_PARAMS + "&start=1&size=3";
                IKvDataProvider ikvDataProvider = dataCenter.getKvProvider(providerName);
                ikvDataProvider.addObserver(params, new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Logger.i(TAG, "PBL onChange开始调用");
                        PBLRank pblRank = JacksonUtil.readValue(value, PBLRank.class);
                        Logger.i(TAG, "PBL onChange；PBLRank为：" + pblRank);
                        if (pblRank != null) {
                            getView().onGetPBLRankData(pblRank);
                        }
                    }
                });
                String value = ikvDataProvider.getString(params);
                PBLRank pblRank = JacksonUtil.readValue(value, PBLRank.class);
                subscriber.onNext(pblRank);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers a ranking observer on the provider, replacing any earlier one, and then pushes the
     * value stored now to the view. Both paths parse the JSON into a PBLRank and skip a null
     * result. It is called from getData, so each reload re-registers the observer. The observer
     * stays registered until detach.
     */
    private void getPBLDataFromProvider() {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        String providerName = "com.nd.pbl.pblrankinglist";
        // The same string serves as the observer key and the read key, so pushed changes and the
        // synchronous read refer to one ranking query: the first three entries, starting at 1.
        String params = BookReviewComponent.sRANK_PARAMS + "&start=1&size=3";
        IKvDataProvider ikvDataProvider = dataCenter.getKvProvider(providerName);
        // With no provider registered under this name, nothing is observed or read and the view
        // gets no ranking; no error is raised.
        if (ikvDataProvider != null) {
            // later changes to the ranking are pushed through the observer, which replaces the one
            // of an earlier load and is removed at detach
            if (mPBLObserver != null) {
                ikvDataProvider.removeObserver(mPBLObserver);
            }
            mPBLObserver = new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                    // A value that does not parse into a PBLRank gives null here and is ignored,
                    // so a bad push never reaches the view.
                    PBLRank pblRank = JacksonUtil.readValue(value, PBLRank.class);
                    Logger.i(TAG, "PBL onChange；回调结果为：" + value);
                    if (pblRank != null) {
                        getView().onGetPBLRankData(pblRank);
                    }
                }
            };
            // The observer is added before the synchronous read, so a change arriving between the
            // two steps is still delivered.
            ikvDataProvider.addObserver(params, mPBLObserver);
            // the currently stored value is read synchronously
            String value = ikvDataProvider.getString(params);
            Logger.i(TAG, "PBL同步结果为：" + value);
            // An empty stored value means nothing has been cached yet; the view then waits for the
            // observer to deliver a ranking.
            if (!TextUtils.isEmpty(value)) {
                PBLRank pblRank = JacksonUtil.readValue(value, PBLRank.class);
                if(pblRank!= null){
                    getView().onGetPBLRankData(pblRank);
                }
            }
        }
    }


}
