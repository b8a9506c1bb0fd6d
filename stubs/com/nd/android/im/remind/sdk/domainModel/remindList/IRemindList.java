/*
 * Stand-in for the remind SDK (outside code): a list of reminds.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import java.util.List;

import rx.Observable;

public interface IRemindList<T> {
    Observable<List<T>> getFromServer(int offset, int limit);

    Observable<T> getFromDb(String remindID);

    Observable<Boolean> delete(String remindID);
}
