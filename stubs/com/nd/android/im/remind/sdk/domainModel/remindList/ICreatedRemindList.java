/*
 * Stand-in for the remind SDK's ICreatedRemindList, which is outside code: the reminds that the
 * current user created in one business, read from the remind server or the local store.
 */
package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;

public interface ICreatedRemindList extends IRemindList<ICreatedRemind> {

    List<ICreatedRemind> getFromServerSync(int offset, int limit) throws DaoException;

    List<ICreatedRemind> getFromDbSync(int offset, int limit);

    Observable<ICreatedRemind> createRemind(CreateRemindParam param);

    /** The server list, on subscription. */
    @Override
    default Observable<List<ICreatedRemind>> getFromServer(final int offset, final int limit) {
        return Observable.fromCallable(new java.util.concurrent.Callable<List<ICreatedRemind>>() {
            @Override
            public List<ICreatedRemind> call() throws Exception {
                return getFromServerSync(offset, limit);
            }
        });
    }

    /** The local remind with this id; fails when there is none. */
    @Override
    default Observable<ICreatedRemind> getFromDb(final String remindID) {
        return Observable.fromCallable(new java.util.concurrent.Callable<ICreatedRemind>() {
            @Override
            public ICreatedRemind call() {
                for (ICreatedRemind r : getFromDbSync(0, Integer.MAX_VALUE)) {
                    if (r.getData() != null && remindID != null && remindID.equals(r.getData().getRemindID())) {
                        return r;
                    }
                }
                throw new java.util.NoSuchElementException("no remind " + remindID);
            }
        });
    }

    /** Finishes the remind with this id (the list has no other delete). */
    @Override
    default Observable<Boolean> delete(final String remindID) {
        return getFromDb(remindID).flatMap(new rx.functions.Func1<ICreatedRemind, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ICreatedRemind remind) {
                return remind.finish();
            }
        });
    }
}
