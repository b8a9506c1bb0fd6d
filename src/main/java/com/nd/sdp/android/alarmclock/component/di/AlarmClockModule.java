/*
 * Supplies the graph's three objects. The alarm clock operator and the error handler come from
 * their own shared instances and are cached per component, while the Application is taken from the
 * app context on each request.
 */
package com.nd.sdp.android.alarmclock.component.di;

import android.app.Application;

import com.nd.sdp.android.alarmclock.component.error.ErrorImpl;
import com.nd.sdp.android.alarmclock.component.error.IError;
import com.nd.sdp.android.alarmclock.sdk.AlarmClockOperator;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AlarmClockModule {

    public AlarmClockModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides @Singleton
    IAlarmClockOperator operator(){
        return AlarmClockOperator.instance();
    }

    /**
     * This is unscoped, so each request repeats the lookup; the cast assumes the stored context is
     * the Application.
     */
    @Provides
    public Application application(){
        return (Application) AppContextUtils.getContext();
    }

    @Provides
    @Singleton
    public IError error(){
        return ErrorImpl.instance();
    }

}
