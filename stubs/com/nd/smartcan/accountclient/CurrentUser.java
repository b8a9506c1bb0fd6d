// Stand-in for the SmartCan account client's CurrentUser (outside code): the signed-in user as
// UCManager reports it. There is no real sign-in here; UCManager builds this from its settings.
package com.nd.smartcan.accountclient;

import android.os.SystemClock;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

public class CurrentUser {
    private final User user;
    private final long loginTime;
    /** Issued when the user became current; there is no real sign-in server. */
    private final MacToken macToken = new MacToken();
    private final List<Long> associateUsers = new ArrayList<>();

    public CurrentUser(User user) {
        if (user == null) {
            throw new IllegalArgumentException("user is null");
        }
        this.user = user;
        this.loginTime = SystemClock.elapsedRealtime();
    }

    public User getUser() {
        return user;
    }

    /** Uid of the user. */
    public long getUserId() {
        return user.getUid();
    }

    public User getUserInfo() throws AccountException {
        return user;
    }

    /** Other UC ids linked to the same passport (none for a plain account). */
    public List<Long> getAssociateUsers() {
        return associateUsers;
    }

    /** SystemClock.elapsedRealtime() at the moment the user became current. */
    public long getLoginTime() {
        return loginTime;
    }

    /** The user's MAC token (its current time is the moment the user became current). */
    public MacToken getMacToken() {
        return macToken;
    }
}
