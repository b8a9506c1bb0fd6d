/*
 * Loads the ad for one group off the calling path and shows it inside this frame. applyAD does
 * nothing until setGroupId has given a non-empty ID. It then wraps GroupAdLoader.loadHomeAd in an
 * Observable and applies the io-to-main transformer. On the result it replaces the frame's
 * children with a GroupAdTopView for type 0 or a GroupadLoopView for type 1, then reports the type
 * to the listener. Subscriptions go into one CompositeSubscription, which is unsubscribed on
 * detach.
 */
package com.nd.module_groupad.ui.widget.Banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.module_groupad.ui.cache.GroupAdResultEvent;
import com.nd.module_groupad.ui.util.GroupAdLoader;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 容器
 */
public class GroupAdViewContainer extends FrameLayout {

    /**
     * 群组ID
     */
    private String mGroupId;
    /**
     * rx管理订阅
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * 广告类型回调接口
     */
    private GroupAdTypeListener mGroupAdTypeListener;

    public GroupAdViewContainer(@NonNull Context context) {
        super(context);
    }

    public GroupAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyAD() {
        // 设置过群组ID才加载广告
        if (!TextUtils.isEmpty(mGroupId)) {
            // Each call starts a new load; every result that arrives replaces the frame's children
            // again.
            Subscription subscription = Observable.create(new Observable.OnSubscribe<GroupAdResultEvent>() {
                @Override
                public void call(Subscriber<? super GroupAdResultEvent> subscriber) {
                    try {
                        // The load runs on the scheduler chosen by
                        // RxSchedulerUtils.ioToMainTransformer, not on the caller's thread.
                        subscriber.onNext(GroupAdLoader.loadHomeAd(getContext(), mGroupId));
                    } catch (Exception e) {
                        // A failed load goes to onError, which does nothing, so the current
                        // children stay and the listener is not called.
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .compose(RxSchedulerUtils.<GroupAdResultEvent>ioToMainTransformer())
                    .subscribe(new Subscriber<GroupAdResultEvent>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GroupAdResultEvent groupAdResultEvent) {
                            if (getContext() != null){
                                Context context = getContext();
                                // Type 0 needs a non-null, non-empty top list and type 1 a
                                // non-null loop result. Any other type, or a type 0 with an empty
                                // list, leaves the existing children in place.
                                if (groupAdResultEvent.getType() == 0 && groupAdResultEvent.getTopResult() != null && !groupAdResultEvent.getTopResult().isEmpty()) {
                                    GroupAdTopView topView = new GroupAdTopView(context, mGroupId, groupAdResultEvent.getTopResult());
                                    // Removing the old children first keeps a single ad view in
                                    // the frame.
                                    removeAllViews();
                                    addView(topView);
                                } else if (groupAdResultEvent.getType() == 1 && groupAdResultEvent.getLoopResult() != null) {
                                    GroupadLoopView loopView = new GroupadLoopView(context, mGroupId, groupAdResultEvent.getLoopResult());
                                    removeAllViews();
                                    addView(loopView);
                                }
                            }
                            // 回调
                            if (groupAdResultEvent != null && mGroupAdTypeListener != null) {
                                mGroupAdTypeListener.onGroupAdTypeAcquired(groupAdResultEvent.getType());
                            }
                        }
                    });
            // A subscription is added only while the composite is still live; after detach has
            // unsubscribed it, new ones are not added.
            if (!mSubscriptions.isUnsubscribed()) {
                mSubscriptions.add(subscription);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing a CompositeSubscription is final, so this instance tracks nothing after
        // the first detach.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * 设置广告类型回调
     */
    public void setGroupAdTypeListener(GroupAdTypeListener _GroupAdTypeListener) {
        this.mGroupAdTypeListener = _GroupAdTypeListener;
    }

    /**
     * 设置GID
     *
     * @param _mGroupId 群id
     */
    public void setGroupId(String _mGroupId) {
        // Must be set to a non-empty ID before applyAD, or applyAD does nothing.
        this.mGroupId = _mGroupId;
    }

    /**
     * 群组广告类型回调
     */
    public interface GroupAdTypeListener {
        /**
         * Receives the type of each delivered result; this container draws a view only for 0 and
         * 1.
         */
        void onGroupAdTypeAcquired(int adType);
    }
}
