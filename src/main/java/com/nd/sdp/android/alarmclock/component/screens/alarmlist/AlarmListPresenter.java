package com.nd.sdp.android.alarmclock.component.screens.alarmlist;

import com.nd.ent.presenter.BasePresenter;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

/**
 * Loads a component's alarms from the operator's database on a background thread and switches an
 * alarm on or off.
 */
public class AlarmListPresenter extends BasePresenter<AlarmListPresenter.View> {
    public interface View extends MVPView {
        void showAlarms(List<Alarm> alarms);

        void onAlarmChanged(Alarm alarm);
    }

    private final IAlarmClockOperator mOperator;

    @Inject
    public AlarmListPresenter(IAlarmClockOperator operator) {
        mOperator = operator;
    }

    public void loadAlarms(final String componentId) {
        run(new Callable<ArrayList<Alarm>>() {
            @Override
            public ArrayList<Alarm> call() throws Exception {
                // The list is passed on as returned. showAlarms treats null as empty.
                return mOperator.getAlarms(componentId);
            }
        }, new Answer<ArrayList<Alarm>>() {
            @Override
            protected void onResult(View view, ArrayList<Alarm> alarms) {
                view.showAlarms(alarms);
            }
        });
    }

    public void setAlarmEnable(final int alarmId, final boolean enable) {
        run(new Callable<Alarm>() {
            @Override
            public Alarm call() throws Exception {
                // The alarm the operator returns goes to onAlarmChanged, which replaces the row
                // with the same id.
                return mOperator.setAlarmEnable(alarmId, enable);
            }
        }, new Answer<Alarm>() {
            @Override
            protected void onResult(View view, Alarm alarm) {
                view.onAlarmChanged(alarm);
            }
        });
    }

    /** A new alarm (not saved yet) for the component; null if it can't be made. */
    public Alarm createAlarm(String componentId, String page) {
        // Unlike the other calls, this one does not go through run(). It runs on the caller's
        // thread, which is the UI thread when the list's add button calls it.
        return mOperator.createAlarmWithoutSideEffect(componentId, page);
    }
}
