/*
 * Declares the singleton-scoped dependency graph built from AlarmClockModule. The inject methods
 * fill the injectable fields of the two alarm screens, and operator, application and error hand
 * out the module's objects.
 */
package com.nd.sdp.android.alarmclock.component.di;

import android.app.Application;

import com.nd.sdp.android.alarmclock.component.error.IError;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListActivity;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;

import dagger.Component;

import javax.inject.Singleton;

@Component(
        modules = {
                AlarmClockModule.class
        }
)
@Singleton
public interface AlarmClockCmp {

    void inject(AlarmListActivity pAlarmListActivity);

    void inject(AlarmActivity pAlarmActivity);

    IAlarmClockOperator operator();

    Application application();

    IError error();
}
