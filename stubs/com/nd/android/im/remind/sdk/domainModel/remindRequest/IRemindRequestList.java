/*
 * Stand-in for the remind SDK (outside code): the remind requests of one business.
 */
package com.nd.android.im.remind.sdk.domainModel.remindRequest;

import java.util.List;

import rx.Observable;

public interface IRemindRequestList {
    Observable<IRemindRequest> getRequestByID(String requestID);

    Observable<List<IRemindRequest>> getUnProcessed();
}
