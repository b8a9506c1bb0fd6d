/*
 * Stand-in for the IM SDK's EntityGroupType, which is outside code: whether a conversation is with
 * one party or a group, as IConversation.getEntityGroupTypeValue() gives it.
 */
package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    P2P(0),
    GROUP(1);

    private final int mValue;

    EntityGroupType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
