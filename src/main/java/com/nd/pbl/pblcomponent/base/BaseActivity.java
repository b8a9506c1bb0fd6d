package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of this component's pages: onCreate runs onBasicCreate (views) then afterCreate (listeners,
 * first load). Callbacks wrapped with {@link #weakWrap} are dropped once the page is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final DataAnalytics dataAnalytics = new DataAnalytics(this);
    protected Subscription mSubscription;
    /**
     * These strong references keep wrapped callbacks alive while the page lives, because weakWrap
     * holds them only weakly.
     */
    private final List<StarCallBack<?>> mCallbacks = new ArrayList<StarCallBack<?>>();
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBasicCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    public abstract void loadData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** A callback that forwards to the given one only while this page is alive. */
    public <T> StarCallBack<T> weakWrap(StarCallBack<T> callBack) {
        // Held here so the weak reference below isn't cleared while the page lives.
        mCallbacks.add(callBack);
        final java.lang.ref.WeakReference<StarCallBack<T>> ref = new java.lang.ref.WeakReference<StarCallBack<T>>(callBack);
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                StarCallBack<T> target = ref.get();
                // After destruction results are dropped, even if the callback is still reachable.
                if (target != null && !mDestroyed) {
                    target.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                StarCallBack<T> target = ref.get();
                if (target != null && !mDestroyed) {
                    target.onFail(e);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // This is set first so that a callback arriving during teardown is dropped.
        mDestroyed = true;
        // Releasing the callbacks lets the weak references be collected along with the page.
        mCallbacks.clear();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
