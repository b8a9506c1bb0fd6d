/*
 * Holds the single application-wide component in an enum constant, builds it lazily on the first
 * getAlarmClockCmp call and returns that same object afterwards.
 */
package com.nd.sdp.android.alarmclock.component.di;

import com.nd.sdp.imapp.fix.Hack;

public enum  Dagger {
    instance;

    private AlarmClockCmp mAlarmClockCmp;

    Dagger(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlarmClockCmp getAlarmClockCmp(){
        if(mAlarmClockCmp == null){
            mAlarmClockCmp = DaggerAlarmClockCmp.create();
        }

        return mAlarmClockCmp;
    }
}
