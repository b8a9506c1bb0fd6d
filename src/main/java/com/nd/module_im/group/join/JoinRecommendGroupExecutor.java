package com.nd.module_im.group.join;

import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Joins a recommended group (its id and the recommendation's id) off the main thread and tells
 * the view how it went.
 */
public class JoinRecommendGroupExecutor {

    private final JoinRecommendGroupContract.View mView;

    public JoinRecommendGroupExecutor(JoinRecommendGroupContract.View view) {
        mView = view;
    }

    public void execute(final long gid, final long rid) {
        // Runs on the caller's thread before the join starts.
        mView.showPending();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Runs on the io scheduler, and any Exception it throws becomes onError.
                    MyGroups.getInstance().joinRecommendGroup(gid, rid);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // onNext has already reported success by the time the pending state is dismissed.
                mView.dismissPending();
            }

            @Override
            public void onError(Throwable e) {
                // Dismissed first, so the failure shows without the pending state.
                mView.dismissPending();
                mView.onJoinFaild(e);
            }

            @Override
            public void onNext(Boolean joined) {
                mView.onJoinSuccess();
            }
        });
    }
}
