// Stand-in for the smartbaseutils library's NameCache (outside code): resolves a user id to a
// display name through the organisation directory (com.nd.social3.org.Org) and caches the answer.
package com.mars.smartbaseutils.uc;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public enum NameCache {
    instance;

    private final ConcurrentHashMap<String, String> names = new ConcurrentHashMap<String, String>();

    /** Looks the name up synchronously; the uid itself is the name when the directory has none. */
    public String getUserNickNameSync(String uid) throws OrgException, DaoException {
        if (uid == null) {
            return "";
        }
        String cached = names.get(uid);
        if (cached != null) {
            return cached;
        }
        long id;
        try {
            id = Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return uid;
        }
        UserInfo info = Org.getIOrgManager().getUserInfo(id);
        String name = info == null ? uid : info.getDisplayName();
        if (!uid.equals(name)) {
            names.put(uid, name);
        }
        return name;
    }

    /** Emits the user's name once; a failed lookup emits the uid instead of an error. */
    public Observable<String> getUserNameObservable(final String uid) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                try {
                    return getUserNickNameSync(uid);
                } catch (OrgException e) {
                    return uid == null ? "" : uid;
                } catch (DaoException e) {
                    return uid == null ? "" : uid;
                }
            }
        });
    }
}
