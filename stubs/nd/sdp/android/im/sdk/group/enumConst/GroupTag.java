/*
 * Stand-in for the IM SDK's GroupTag, which is outside code: the kind of a group, as Group.getTag()
 * gives it.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupTag {
    NORMAL(0),
    DEPARTMENT(1);

    private final int mValue;

    GroupTag(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
