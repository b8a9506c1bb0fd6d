package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.views.base.RestoreFields;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.service.PlatformDataManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the study pages: fills the {@code @Restore} fields from the intent extras and the saved
 * state, sets the layout with its toolbar (R.id.toolbar) as the action bar, then runs
 * onBaseCreate / afterCreate; onReadyResume runs on each resume. The page receives its
 * {@code @ReceiveEvents} events while it lives, and its data from the CourseStudyComponent.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected void onReadyResume() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RestoreFields.restore(this, getIntent().getExtras());
        RestoreFields.restore(this, savedInstanceState);
        onBaseCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewFromId(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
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
        RestoreFields.save(this, outState);
    }

    /** The page's data: the saved state when the page is re-created, else the intent extras. */
    protected Bundle getExData(Bundle savedInstanceState) {
        return savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
    }

    /** The data of the component that uses the page; null while it has set none. */
    public PlatformDataManager getDataManager() {
        CourseStudyComponent component = CourseStudyComponent.Instance.get();
        return component == null ? null : component.getDataManager();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewFromId(int id) {
        return (T) findViewById(id);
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
