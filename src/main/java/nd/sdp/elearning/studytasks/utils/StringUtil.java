package nd.sdp.elearning.studytasks.utils;

/**
 * String checks of the tasks' pages.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
