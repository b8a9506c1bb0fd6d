/*
 * Stand-in for the IM SDK's MyFriends, which is outside code: the signed-in user's friends.
 */
package nd.sdp.android.im.sdk.friend;

public interface MyFriends {

    /** The organisation whose friend policy applies to the user. */
    interface IFriendPolicyOrgIdProvider {
        long getOrgId() throws Exception;
    }

    void initFriends();

    void initFriendPolicy(IFriendPolicyOrgIdProvider provider);
}
