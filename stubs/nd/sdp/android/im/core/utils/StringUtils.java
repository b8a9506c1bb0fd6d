/*
 * Stand-in for the IM SDK's StringUtils, which is outside code: reading numbers from strings.
 */
package nd.sdp.android.im.core.utils;

import com.nd.module_im.common.utils.CommonUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number the text holds, 0 when it is empty or not a number. */
    public static int getInt(String text) {
        return CommonUtils.getInt(text);
    }
}
