package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;

import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the my-study tabs: a fragment of the e-learning modules that also shows request errors
 * in a snack bar.
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    protected static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The work runs on the shared io scheduler, and results arrive on the main thread,
                // where views may be touched.
                return observable.subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showSnackBar(Throwable throwable) {
        showSnackBar(throwable == null ? null : throwable.getMessage());
    }

    protected void showSnackBar(String message) {
        // A null or empty message shows nothing, and nothing is shown while mRootView is null.
        if (!TextUtils.isEmpty(message) && mRootView != null) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
