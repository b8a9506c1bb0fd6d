/* Stand-in for the IM SDK's ContentType (outside code): the content types of messages. */
package nd.sdp.android.im.sdk.im.enumConst;

public enum ContentType {
    TEXT("text/plain"),
    PICTURE("image/json"),
    AUDIO("audio/json"),
    VIDEO("video/json"),
    FILE("file/json");

    private final String mValue;

    ContentType(String value) {
        mValue = value;
    }

    public String getStringValue() {
        return mValue;
    }
}
