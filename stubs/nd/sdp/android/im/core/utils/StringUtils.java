/*
 * Stand-in for the IM SDK's StringUtils, which is outside code: reading numbers from strings.
 */
package nd.sdp.android.im.core.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number the text holds, 0 when it is empty or not a number. */
    public static int getInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
