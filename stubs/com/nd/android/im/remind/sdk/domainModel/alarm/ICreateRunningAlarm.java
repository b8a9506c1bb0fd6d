/*
 * Stand-in for the remind SDK (outside code): an alarm in one state.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm;

import rx.Observable;

public interface ICreateRunningAlarm extends IAlarm {
    Observable<Boolean> recall();

    /** The creator takes the alarm back (same as recall). */
    Observable<Boolean> rollback();

    Observable<Boolean> finish();

}
