package com.nd.sdp.android.ele.study.plan.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.study.ResourceWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the study plan player's pages: sets the page's layout, then runs afterCreate; loads run
 * on the IO scheduler and answer on the main thread; messages show as toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Opens a player page with the resource it plays. */
    protected static void start(Context context, Class<? extends BaseActivity> page, ResourceWrapper resourceWrapper) {
        Intent intent = new Intent(context, page);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws on Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The wrapper travels as a Serializable extra, so everything it holds must stay
        // Serializable.
        intent.putExtra(EleSppConstants.RESOURCE_WRAPPER, resourceWrapper);
        context.startActivity(intent);
    }

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before afterCreate, so subclasses can find their views there.
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // Unchecked: a wrong target type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Work runs on the IO scheduler; results arrive on the main thread, where
                // subscribers may touch views.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
