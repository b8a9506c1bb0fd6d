/*
 * Stand-in for the remind SDK (outside code): a black or white user list.
 */
package com.nd.android.im.remind.sdk.domainModel.user;

import java.util.List;

import rx.Observable;

public interface IUserList {
    /** Uids of the users in the list. */
    Observable<List<String>> getUserIDs();

    Observable<Boolean> addUsers(List<String> uids);

    Observable<Boolean> deleteUser(String uid);

    /** True when the user is in no list yet, so the UI may ask to add him. */
    Observable<Boolean> isNeedAsk(long uid);
}
