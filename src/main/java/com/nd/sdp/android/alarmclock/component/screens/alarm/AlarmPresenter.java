package com.nd.sdp.android.alarmclock.component.screens.alarm;

import com.nd.ent.presenter.BasePresenter;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads, saves and deletes one alarm through the operator on a background thread.
 */
public class AlarmPresenter extends BasePresenter<AlarmPresenter.View> {
    public interface View extends MVPView {
        void showAlarm(Alarm alarm);

        void onAlarmSaved(Alarm alarm);

        void onAlarmDeleted(int alarmId);
    }

    private final IAlarmClockOperator mOperator;

    @Inject
    public AlarmPresenter(IAlarmClockOperator operator) {
        mOperator = operator;
    }

    public void loadAlarm(final int alarmId) {
        run(new Callable<Alarm>() {
            @Override
            public Alarm call() throws Exception {
                return mOperator.getAlarm(alarmId);
            }
        }, new ViewSubscriber<Alarm>() {
            @Override
            public void onNext(Alarm alarm) {
                View view = getView();
                if (view != null) {
                    view.showAlarm(alarm);
                }
            }
        });
    }

    public void saveAlarm(final Alarm alarm) {
        run(new Callable<Alarm>() {
            @Override
            public Alarm call() throws Exception {
                mOperator.createOrUpdateAlarm(alarm);
                return alarm;
            }
        }, new ViewSubscriber<Alarm>() {
            @Override
            public void onNext(Alarm saved) {
                View view = getView();
                if (view != null) {
                    view.onAlarmSaved(saved);
                }
            }
        });
    }

    public void deleteAlarm(final int alarmId) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                mOperator.deleteAlarm(alarmId);
                return alarmId;
            }
        }, new ViewSubscriber<Integer>() {
            @Override
            public void onNext(Integer id) {
                View view = getView();
                if (view != null) {
                    view.onAlarmDeleted(id);
                }
            }
        });
    }

    private static <T> void run(Callable<T> callable, Subscriber<T> subscriber) {
        Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private abstract class ViewSubscriber<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            View view = getView();
            if (view != null) {
                view.showError(e);
            }
        }
    }
}
