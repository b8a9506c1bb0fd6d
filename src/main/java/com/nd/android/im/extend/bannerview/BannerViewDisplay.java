/*
 * Shows up to three banner views in a vertical, centered column on top of the given parent. The
 * constructor builds the container and subscribes to the shared BannerViewHolderList observable.
 * Each emitted list, sampled and delivered on the main thread, rebuilds the column from scratch.
 * onDestroy unsubscribes, empties the container, and calls onDestroy on each holder it still
 * keeps. The container is null after onDestroy.
 */
package com.nd.android.im.extend.bannerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class BannerViewDisplay {

    private static final String TAG = "BannerViewDisplay";
    /**
     * Only the first three holders of an emission are shown. For example, 5 holders give 3 views,
     * and 2 holders give both.
     */
    private static final int MAX_DISPLAY_COUNT = 3;
    /**
     * setMargins takes pixels, so each banner gets a top gap of 15 raw pixels.
     */
    private static final int BANNER_GAP = 15;

    /**
     * Holds the holders currently shown; onDestroy calls onDestroy only on these.
     */
    final private List<IBannerViewHolder> mHolderList = new ArrayList<>();
    private LinearLayout mContainer;
    private Subscription mBannerViewSubscription;

    BannerViewDisplay(ViewGroup parent) {

        initContainer(parent);

        // sample emits the latest list of each 500 ms window, so a burst of updates leads to at
        // most one rebuild per half second. observeOn moves onNext to the main thread, because it
        // changes views.
        mBannerViewSubscription = BannerViewHolderList.getInstance().getViewObservable()
                .sample(500, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IBannerViewHolder>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<IBannerViewHolder> pViewHolders) {
                        // Each emission fully replaces the column: old views are removed and the
                        // held list is cleared before the new holders are added.
                        mContainer.removeAllViews();
                        mHolderList.clear();

                        int size = pViewHolders.size();
                        if (size > MAX_DISPLAY_COUNT) {
                            size = MAX_DISPLAY_COUNT;
                        }

                        // addAll copies the references out of the subList, so mHolderList does not
                        // follow later changes to the emitted list.
                        mHolderList.addAll(pViewHolders.subList(0, size));

                        for (IBannerViewHolder holder : mHolderList) {
                            View view = holder.getView(mContainer.getContext());
                            mContainer.addView(view);

                            // The cast expects addView to have given the view LinearLayout params,
                            // which are MarginLayoutParams, so the margin is set only after
                            // adding.
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            params.setMargins(0, BANNER_GAP, 0, 0);
                        }
                    }
                });
    }

    private void initContainer(ViewGroup parent) {
        mContainer = new LinearLayout(parent.getContext());
        parent.addView(mContainer);

        // The toolbar height becomes the top margin, so the column starts below the toolbar. A
        // sixth of the screen width is used as the margin on each side: 1080 px wide gives 180 px
        // on each side and a 720 px column.
        final int height = parent.getContext().getResources().getDimensionPixelSize(R.dimen.common_toolbar_size);
        final int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        final int horizontalMargin = width / 6;
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        // The container has just been added to the parent, so its params come from the parent; the
        // cast expects FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mContainer.setLayoutParams(params);
        } else {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        // The margins are set on the params object the container already holds, so they take
        // effect at the next layout.
        params.setMargins(horizontalMargin, height, horizontalMargin, 0);
    }

    public void onDestroy() {
        // Unsubscribes only when still subscribed, then drops the reference.
        if (RxJavaUtils.isSubscribed(mBannerViewSubscription)) {
            mBannerViewSubscription.unsubscribe();
            mBannerViewSubscription = null;
        }

        mContainer.removeAllViews();
        mContainer = null;

        // Holders are destroyed after their views have been detached from the container.
        for (IBannerViewHolder holder : mHolderList) {
            holder.onDestroy();
        }
        mHolderList.clear();
    }

}
