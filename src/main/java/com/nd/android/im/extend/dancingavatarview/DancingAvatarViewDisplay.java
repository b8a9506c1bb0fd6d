package com.nd.android.im.extend.dancingavatarview;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows the first holder of the shared {@link DancingAvatarViewHolderList} over the chat list's tab
 * of the page, and follows the list as it changes.
 */
class DancingAvatarViewDisplay {

    private static final String TAG = "DancingAvatarViewDisplay";

    private DancingAvatarViewContainer mContainer;
    private IDancingAvatarViewHolder mShown;
    private Subscription mSubscription;

    DancingAvatarViewDisplay(Context context) {
        mContainer = new DancingAvatarViewContainer(context);
        // Only the latest list matters, so a backlog of lists is dropped. Views change only on the
        // main thread.
        mSubscription = DancingAvatarViewHolderList.getInstance().getViewObservable()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IDancingAvatarViewHolder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "dancing avatar list error", e);
                    }

                    @Override
                    public void onNext(List<IDancingAvatarViewHolder> holders) {
                        // Only the first holder, the top of the list's order, shows. An empty list
                        // clears the view.
                        show(holders.isEmpty() ? null : holders.get(0));
                    }
                });
    }

    private void show(IDancingAvatarViewHolder holder) {
        // The same holder again leaves the view as it is. After onDestroy the container is null
        // and late lists are ignored.
        if (holder == mShown || mContainer == null) {
            return;
        }
        mContainer.removeAllViews();
        if (mShown != null) {
            // The holder that leaves is destroyed, even if a later list holds it again.
            mShown.onDestroy();
        }
        mShown = holder;
        if (holder != null) {
            mContainer.addView(holder);
        }
    }

    void onResume() {
        if (mShown != null) {
            mShown.onResume();
        }
    }

    void onDestroy() {
        // Unsubscribing comes first, so no list arrives while the views are torn down.
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = null;
        if (mContainer != null) {
            mContainer.onDestroy();
            mContainer = null;
        }
        if (mShown != null) {
            mShown.onDestroy();
            mShown = null;
        }
    }
}
