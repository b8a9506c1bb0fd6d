// Stand-in for the SmartCan commons StringUtils (outside code): null-safe emptiness checks and
// lenient number parsing.
package com.nd.smartcan.commons.util.language;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null-safe equality of two strings. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Parses s as an int (surrounding blanks ignored); returns def when it is not a number. */
    public static int parseStringToInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Parses s as a long (surrounding blanks ignored); returns def when it is not a number. */
    public static long parseStringToLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Same as parseStringToInt with 0 as the fallback. */
    public static int stringToInt(String s) {
        return parseStringToInt(s, 0);
    }

    /** Same as parseStringToLong with 0 as the fallback. */
    public static long toLong(String s) {
        return parseStringToLong(s, 0L);
    }
}
