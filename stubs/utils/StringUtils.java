package utils;

/** Stand-in for the social common library's utils.StringUtils (outside code). */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
