/*
 * Stand-in for the IM SDK's GroupJoinRequestPolicy, which is outside code: how a group answers a
 * request to join it.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupJoinRequestPolicy {
    Reject,
    Free,
    Approval
}
