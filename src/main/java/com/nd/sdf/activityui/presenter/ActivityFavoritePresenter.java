/*
 * Runs three favorite operations off the UI thread with RxJava and hands each result to the
 * attached view on the main thread: add a favorite, cancel one by id, and query an activity's
 * favorite status. One shared mSubscription field acts as a guard, so while any request is
 * pending, calls to all three methods do nothing. The guard is cleared when a result or error
 * arrives, and onViewDetach unsubscribes and clears it. doFavorite also builds an optional web
 * link from a configured template through getWebLink.
 */
package com.nd.sdf.activityui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

public class ActivityFavoritePresenter extends BasePresenter<IActFavoriteView> {

    /**
     * In-flight guard shared by doFavorite, cancelFavorite and getFavorite; while it is non-null a
     * new call to any of them is dropped, not queued.
     */
    private Subscription mSubscription;

    @Inject
    public ActivityFavoritePresenter(IActivityOperator mOperator, IError mError) {
    }

    /**
     * Builds the favorite record on an io thread and passes CollectUtils' result to the view's
     * handleFavorite on the main thread.
     */
    public void doFavorite(final String activityId, final String dentryId, final String title, final String content) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<CollectUtils.FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super CollectUtils.FavoriteInfo> subscriber) {
                    String appKey = "com.nd.social.activity";
                    String deflYresPath = "activity_res" + File.separator + "act_store_sign.png";
                    String uri = "cmp://com.nd.social.activity/actDetail?actId=" + activityId;
                    String webUri = getWebLink(activityId);

                    CollectUtils.FavoriteInfo favInfo = CollectUtils.doFavorite(appKey, activityId, title
                            , deflYresPath, uri, webUri, title, dentryId
                            , R.drawable.act_collect_defualt, content);
                    subscriber.onNext(favInfo);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CollectUtils.FavoriteInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the guard on failure keeps one failed request from blocking
                            // every later call; the view is not told of the error.
                            mSubscription = null;
                        }

                        @Override
                        public void onNext(CollectUtils.FavoriteInfo result) {
                            // Cleared before calling the view so handleFavorite may start another
                            // request; when called on the main thread, observeOn posts this
                            // delivery to the main looper, so the assignment of mSubscription
                            // above has already happened.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleFavorite(result);
                            }
                        }
                    });
        }
    }

    /**
     * Cancels by favorite id on an io thread and passes CollectUtils' boolean outcome to
     * handleCancelFavorite, with the same guard and reset rules as doFavorite.
     */
    public void cancelFavorite(final long favoriteId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    boolean ret = CollectUtils.cancelFavorite(favoriteId);
                    subscriber.onNext(ret);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                        }

                        @Override
                        public void onNext(Boolean result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleCancelFavorite(result);
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the favorite under the same app key doFavorite uses, so it finds records created
     * there; the result, possibly null, goes to handleFavoriteStatus.
     */
    public void getFavorite(final String activityId) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<CollectUtils.FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super CollectUtils.FavoriteInfo> subscriber) {
                    CollectUtils.FavoriteInfo favoriteInfo = CollectUtils.getFavoriteInfo("com.nd.social.activity"
                            , activityId);
                    subscriber.onNext(favoriteInfo);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CollectUtils.FavoriteInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                        }

                        @Override
                        public void onNext(CollectUtils.FavoriteInfo result) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleFavoriteStatus(result);
                            }
                        }
                    });
        }
    }

    /**
     * Fills the template's placeholders in turn: ${vorg}, ${orgname}, ${id}, then ${name} with the
     * fixed "active"; for example "${vorg}/${id}/${name}" with VORG name "v1" and id "42" gives
     * "v1/42/active". An empty or null template returns null.
     */
    private String getWebLink(String activityId) {
        String strWebLink = null;

        String webLinkFmt = ActiveComponent.URI_WEB_LINK;

        if (TextUtils.isEmpty(webLinkFmt)) {
            return strWebLink;
        }

        try {
            String vorgName = VORGManager.getInstance().getVORGName();
            strWebLink = webLinkFmt.replace("${vorg}", vorgName);
            String orgName = ActUserUtil.getUserOrgName();
            strWebLink = strWebLink.replace("${orgname}", orgName);
            strWebLink = strWebLink.replace("${id}", activityId);
            strWebLink = strWebLink.replace("${name}", "active");
        } catch (Exception e) {
            Log.e("getWebLink", e.getMessage(), e);
            strWebLink = null;
        }
        return strWebLink;
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops delivery to the detached view, and resetting the guard lets a
        // re-attached view issue requests again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
