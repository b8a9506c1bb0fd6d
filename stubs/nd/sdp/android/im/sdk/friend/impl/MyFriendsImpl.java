/*
 * Stand-in for the IM SDK's MyFriendsImpl, which is outside code: loads the signed-in user's
 * friends and their friend policy from the friend service, which is not rebuilt, so there is
 * nothing to load.
 */
package nd.sdp.android.im.sdk.friend.impl;

import nd.sdp.android.im.sdk.friend.MyFriends;

public final class MyFriendsImpl implements MyFriends {

    private static final MyFriendsImpl INSTANCE = new MyFriendsImpl();

    private MyFriendsImpl() {
    }

    public static MyFriendsImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initFriends() {
    }

    @Override
    public void initFriendPolicy(IFriendPolicyOrgIdProvider provider) {
    }
}
