/*
 * Stand-in for the IM SDK's RecallFlag, which is outside code: the recall state a message carries
 * (ISDPMessage.getRecallFlag()); a received message that its sender took back is RECALL_RECEIVED.
 */
package nd.sdp.android.im.sdk.im.enumConst;

public enum RecallFlag {
    RECALL_RECEIVED(2);

    private final int mValue;

    RecallFlag(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
