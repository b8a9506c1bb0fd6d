/*
 * Stand-in for the remind SDK's ICreatedRemindList, which is outside code: the reminds that the
 * current user created in one business, read from the remind server or the local store.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;

public interface ICreatedRemindList {

    List<ICreatedRemind> getFromServerSync(int offset, int limit) throws DaoException;

    List<ICreatedRemind> getFromDbSync(int offset, int limit);

    Observable<ICreatedRemind> createRemind(CreateRemindParam param);
}
