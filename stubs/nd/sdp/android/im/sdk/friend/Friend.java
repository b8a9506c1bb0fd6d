/*
 * Stand-in for the IM SDK's Friend, which is outside code: a friend of the signed-in user, with
 * the name the user gave them.
 */
package nd.sdp.android.im.sdk.friend;

public interface Friend {

    String getRemarkName();
}
