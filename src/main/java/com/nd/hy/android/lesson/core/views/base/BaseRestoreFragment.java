package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the study fragments: fills the {@code @Restore} fields from the arguments and the saved
 * state and receives its {@code @ReceiveEvents} events while it lives; onReadyResume runs on each
 * resume.
 */
public abstract class BaseRestoreFragment extends Fragment {

    protected void onReadyResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are applied first and saved state second, so the saved value wins under the
        // same key.
        RestoreFields.restore(this, getArguments());
        RestoreFields.restore(this, savedInstanceState);
        // Registered in onCreate rather than onCreateView, so events can arrive while the fragment
        // has no view.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only Parcelable or Serializable field values go into the bundle.
        RestoreFields.save(this, outState);
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
