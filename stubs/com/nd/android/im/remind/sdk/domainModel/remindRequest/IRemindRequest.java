/*
 * Stand-in for the remind SDK (outside code): a request from another user to send reminds to the current user.
 */
package com.nd.android.im.remind.sdk.domainModel.remindRequest;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

import rx.Observable;

public interface IRemindRequest extends IBaseAlarmInfo {
    /** One of the RemindAuthStatus values. */
    String getAuthStatus();

    Observable<Boolean> accept();

    Observable<Boolean> refuse();
}
