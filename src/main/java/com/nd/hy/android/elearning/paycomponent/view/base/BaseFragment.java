package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.request.common.SchedulerFactory;

import java.lang.reflect.Field;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Base of the pay module's fragments: fills the @Restore fields from the arguments, inflates
 * getLayoutId(), runs afterCreate() once the view exists, hands the fragment's @ReceiveEvents
 * methods to the EventBus, and runs requests off the main thread until the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    private final PublishSubject<Void> mDestroyView = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Runs on each resume once the view exists. */
    protected void onReadyResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and afterCreate, so both already see the @Restore fields.
        restoreFields(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are ready before the receivers are registered, so no event reaches a
        // half-built fragment.
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRootView != null) {
            onReadyResume();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        // The subject emits without completing. Requests bound after the view is recreated
        // therefore keep running, while the ones bound before stop here.
        mDestroyView.onNext(null);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    /** The request runs on the IO scheduler, answers on the main thread, and stops with the view. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(mDestroyView);
    }

    protected void showMessage(CharSequence message) {
        // Empty text and a fragment with no activity are ignored.
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void restoreFields(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Walks each subclass level, private fields included, and stops before BaseFragment, so
        // its own fields and Fragment's are never set.
        for (Class<?> cls = getClass(); cls != BaseFragment.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                // The key is the annotation's value, or the field name when that value is empty.
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                Object value = bundle.get(key);
                // A missing key leaves the field at its default.
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, value);
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                    // a value of another type under the key leaves the field as it is
                }
            }
        }
    }
}
