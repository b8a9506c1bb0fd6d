/*
 * Wraps the blocking GroupAdApi calls in RxJava 1 Observables, so callers subscribe instead of
 * calling the API directly. Every method has the same shape: Observable.create holds one
 * GroupAdApi call inside an OnSubscribe, so the request is made in call() rather than when the
 * method is invoked. The result goes to onNext; a ResourceException is logged and passed to
 * onError. Each stream passes through RxSchedulerUtils.ioToMainTransformer before it is returned,
 * and no state is shared between methods.
 */
package com.nd.module_groupad.sdk.http;

import android.util.Log;

import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.bean.GroupAdList;
import com.nd.module_groupad.sdk.bean.GroupAdMyList;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;
import com.nd.module_groupad.sdk.bean.GroupAdShowList;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

public class GroupAdRxApi {
    /**
     * Emits one GroupAdMyList page from GroupAdApi.getMyAdsList. The final parameters are captured
     * by the anonymous class, so (0, 10) requests base + "/ads?$offset=0&$limit=10".
     */
    public static Observable<GroupAdMyList> observeMyAdsList(final int curIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<GroupAdMyList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdMyList> subscriber) {
                // Only ResourceException is caught. It is logged under the tag GroupAdHttpComRx
                // and handed to onError, so subscribers need an onError handler to receive
                // failures.
                try {
                    GroupAdMyList list = GroupAdApi.getMyAdsList(curIndex, pageSize);
                    // Reached only when the API call returned without throwing, so a successful
                    // subscription emits exactly one item.
                    subscriber.onNext(list);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "getMyAdsList: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdMyList>ioToMainTransformer());
    }

    /**
     * Creates an ad from the full GroupAdCreate body through GroupAdApi.createAd, and emits the
     * GroupAdDetail the server returns for the POST to /ads.
     */
    public static Observable<GroupAdDetail> observePublishAd(final GroupAdCreate c) {
        return Observable.create(new Observable.OnSubscribe<GroupAdDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdDetail> subscriber) {
                try {
                    GroupAdDetail result = GroupAdApi.createAd(c);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "postPublishAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdDetail>ioToMainTransformer());
    }

    /**
     * Same as observePublishAd, but sends the GroupAdQuick body through createAdQuick to the same
     * /ads endpoint.
     */
    public static Observable<GroupAdDetail> observePublishAdQuick(final GroupAdQuick c) {
        return Observable.create(new Observable.OnSubscribe<GroupAdDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdDetail> subscriber) {
                try {
                    GroupAdDetail result = GroupAdApi.createAdQuick(c);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "postPublishAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdDetail>ioToMainTransformer());
    }

    /**
     * Emits the group's pinned ads as a GroupAdShowList, fetched from base +
     * "/groups/{groupId}/top_ads".
     */
    public static Observable<GroupAdShowList> observeTopAdsList(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<GroupAdShowList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdShowList> subscriber) {
                try {
                    GroupAdShowList list = GroupAdApi.getTopAdsList(groupId);
                    subscriber.onNext(list);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "getTopAdsList: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdShowList>ioToMainTransformer());
    }

    /**
     * Paged list of one group's ads. For example, observeAdsList("g1", 20, 20) requests
     * "/groups/g1/ads?$offset=20&$limit=20", the second page of twenty.
     */
    public static Observable<GroupAdList> observeAdsList(final String groupId, final int curIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<GroupAdList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdList> subscriber) {
                try {
                    GroupAdList result = GroupAdApi.getAdsList(groupId, curIndex, pageSize);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "getAdsList: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdList>ioToMainTransformer());
    }

    /**
     * PATCHes the ad at /ads/{adId} with the GroupAdCreate fields and emits the updated
     * GroupAdDetail the server sends back.
     */
    public static Observable<GroupAdDetail> observeEditAd(final String adId, final GroupAdCreate c) {
        return Observable.create(new Observable.OnSubscribe<GroupAdDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdDetail> subscriber) {
                try {
                    GroupAdDetail result = GroupAdApi.editAd(adId, c);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "patchEditAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdDetail>ioToMainTransformer());
    }

    /**
     * Edit counterpart of observePublishAdQuick: the same PATCH path as observeEditAd, but the
     * body is a GroupAdQuick.
     */
    public static Observable<GroupAdDetail> observeEditAdQuick(final String adId, final GroupAdQuick c) {
        return Observable.create(new Observable.OnSubscribe<GroupAdDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdDetail> subscriber) {
                try {
                    GroupAdDetail result = GroupAdApi.editAdQuick(adId, c);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "patchEditAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdDetail>ioToMainTransformer());
    }

    /**
     * Deletes the ad within the given group through removeGroupAd, which calls DELETE on
     * "/groups/{gid}/ads/{adId}". The emitted Boolean is only ever true, because a failure arrives
     * only through onError.
     */
    public static Observable<Boolean> observeRemoveAd(final String groupId, final String adId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean remove = GroupAdApi.removeGroupAd(groupId, adId);
                    subscriber.onNext(remove);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "removeAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<Boolean>ioToMainTransformer());
    }

    /**
     * Carousel counterpart of observeTopAdsList: it calls getLoopAdsList and reads base +
     * "/groups/{groupId}/loop_ads" into the same GroupAdShowList type.
     */
    public static Observable<GroupAdShowList> observeLoopAdsList(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<GroupAdShowList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdShowList> subscriber) {
                try {
                    GroupAdShowList list = GroupAdApi.getLoopAdsList(groupId);
                    subscriber.onNext(list);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "getLoopAdsList: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdShowList>ioToMainTransformer());
    }

    /**
     * Pins the ad with a POST to "/groups/{groupId}/ads/{adId}/actions/top" through
     * setTopSucceeded. As with the other Boolean streams, true means the request returned and
     * false is never emitted.
     */
    public static Observable<Boolean> observePostTopAd(final String groupId, final String adId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean result = GroupAdApi.setTopSucceeded(groupId, adId);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "postTopAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<Boolean>ioToMainTransformer());
    }

    /**
     * Fetches one ad by id as a GroupAdDetail through a GET on /ads/{adId}.
     */
    public static Observable<GroupAdDetail> observeAdDetail(final String adId) {
        return Observable.create(new Observable.OnSubscribe<GroupAdDetail>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super GroupAdDetail> subscriber) {
                try {
                    GroupAdDetail result = GroupAdApi.getAdDetail(adId);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "getAdDetail: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<GroupAdDetail>ioToMainTransformer());
    }

    /**
     * Reverse of observePostTopAd: posts to ".../actions/untop" through setUntopSucceeded and
     * emits true once that returns.
     */
    public static Observable<Boolean> observePostUnTopAd(final String groupId, final String adId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean result = GroupAdApi.setUntopSucceeded(groupId, adId);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "postUnTopAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<Boolean>ioToMainTransformer());
    }

    /**
     * Deletes by ad id alone through removeAd, calling /ads/{adId} with no group segment, unlike
     * observeRemoveAd; emits true once the DELETE returns.
     */
    public static Observable<Boolean> observeDeleteAd(final String adId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean remove = GroupAdApi.removeAd(adId);
                    subscriber.onNext(remove);
                } catch (ResourceException e) {
                    Log.e("GroupAdHttpComRx", "deleteAd: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtils.<Boolean>ioToMainTransformer());
    }
}
