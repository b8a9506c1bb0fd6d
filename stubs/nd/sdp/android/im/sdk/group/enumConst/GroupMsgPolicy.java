/*
 * Stand-in for the IM SDK's GroupMsgPolicy, which is outside code: how a group's messages are
 * kept (Burn: they are burnt once read).
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMsgPolicy {
    Normal,
    Burn
}
