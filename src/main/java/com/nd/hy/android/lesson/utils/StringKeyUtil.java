package com.nd.hy.android.lesson.utils;

/**
 * Keys that pair a video's files with their address lists.
 */
public final class StringKeyUtil {

    private StringKeyUtil() {
    }

    /** The key of a video file or address list: its type and its quality. */
    public static String getUrlsEntityKey(String type, String quality) {
        // Example: "mp4" and "hd" give "mp4_hd"; a null part shows as "null".
        return type + "_" + quality;
    }
}
