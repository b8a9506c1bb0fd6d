package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the study pages: fills the {@code @Restore} fields from the intent extras and the saved
 * state, sets the layout and then runs onBaseCreate / afterCreate; onReadyResume runs on each
 * resume. The page receives its {@code @ReceiveEvents} events while it lives.
 */
public abstract class BaseRestoreActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle bundle);

    protected void onBaseCreate(Bundle state) {
    }

    protected void onReadyResume() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are applied first and saved state second, so a saved value wins over the intent's
        // value under the same key.
        RestoreFields.restore(this, getIntent().getExtras());
        RestoreFields.restore(this, savedInstanceState);
        // Runs before super.onCreate. The @Restore fields are already set here, but there is no
        // layout yet.
        onBaseCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered once the layout is set, so receivers may touch views; it is unregistered in
        // onDestroy.
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReadyResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the @Restore fields to the same bundle. A field that holds neither a Parcelable nor
        // a Serializable value is not saved.
        RestoreFields.save(this, outState);
    }

    /**
     * The page's data: the saved state when the page is re-created, else the intent extras.
     */
    protected Bundle getExData(Bundle savedInstanceState) {
        // Returns one bundle or the other; the two are never merged.
        return savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewFromId(int id) {
        return (T) findViewById(id);
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Subscription work runs on the IO scheduler, and results arrive on the main
                // thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
