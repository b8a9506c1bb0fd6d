/*
 * Stand-in for the remind SDK (outside code): an alarm in one state.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm;

import rx.Observable;

public interface IRecvRunningAlarm extends IAlarm {
    Observable<Boolean> finish();

    /** Fires again after the given seconds. */
    Observable<Boolean> remindMeLater(android.content.Context context, int seconds);

    /** Finishes the remind this alarm came from (no more firings). */
    Observable<Boolean> finishOriginRemind();

}
