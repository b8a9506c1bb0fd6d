package com.nd.sdp.android.alarmclock.component.screens.alarm;

import com.nd.ent.presenter.BasePresenter;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;

import java.util.concurrent.Callable;

import javax.inject.Inject;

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
                // Whatever getAlarm returns, null included, reaches showAlarm unchanged.
                return mOperator.getAlarm(alarmId);
            }
        }, new Answer<Alarm>() {
            @Override
            protected void onResult(View view, Alarm alarm) {
                view.showAlarm(alarm);
            }
        });
    }

    public void saveAlarm(final Alarm alarm) {
        run(new Callable<Alarm>() {
            @Override
            public Alarm call() throws Exception {
                // The object passed in is the one handed to onAlarmSaved, so any change
                // createOrUpdateAlarm makes to it in place is what the view sees.
                mOperator.createOrUpdateAlarm(alarm);
                return alarm;
            }
        }, new Answer<Alarm>() {
            @Override
            protected void onResult(View view, Alarm saved) {
                view.onAlarmSaved(saved);
            }
        });
    }

    public void deleteAlarm(final int alarmId) {
        run(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                mOperator.deleteAlarm(alarmId);
                // deleteAlarm's result isn't used; the id is echoed back so onAlarmDeleted knows
                // which alarm went.
                return alarmId;
            }
        }, new Answer<Integer>() {
            @Override
            protected void onResult(View view, Integer id) {
                view.onAlarmDeleted(id);
            }
        });
    }
}
