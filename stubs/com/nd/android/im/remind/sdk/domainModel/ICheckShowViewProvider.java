/*
 * Stand-in for the remind SDK (outside code): a view provider that decides whether an alarm is shown.
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

public interface ICheckShowViewProvider extends IViewProvider {
    boolean isNeedShowSync(IAlarm alarm);
}
