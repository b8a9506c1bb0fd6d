/*
 * Stand-in for the remind SDK (outside code): an alarm in one state.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm;

import rx.Observable;

public interface IRecvFinishedAlarm extends IAlarm {
    Observable<Boolean> delete();

}
