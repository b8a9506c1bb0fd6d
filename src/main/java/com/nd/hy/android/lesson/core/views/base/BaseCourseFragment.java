package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.service.StudyDataManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the lesson fragments: fills the {@code @Restore} fields from the arguments and the saved
 * state, receives its {@code @ReceiveEvents} events while it lives, inflates getLayoutId() and
 * runs onFirstCreate once its view exists; onReadyResume runs on each resume.
 */
public abstract class BaseCourseFragment extends Fragment {

    protected View mRootView;
    private StudyDataManager mDataManager;

    protected abstract int getLayoutId();

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    protected void onReadyResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreFields.restore(this, getArguments());
        RestoreFields.restore(this, savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFirstCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreFields.save(this, outState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }


    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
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
