package com.nd.sdp.android.ele.study.plan.player.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells audio and video files by the extension of their path.
 */
public final class MediaFileUtil {

    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "wav", "amr", "aac", "ogg", "flac", "wma");
    private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "3gpp", "mkv", "webm", "avi", "mov",
            "wmv", "flv", "ts");

    private MediaFileUtil() {
    }

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Text after the last dot, lower-cased in the root locale. "Clip.MP4" gives "mp4";
        // "a.tar.gz" gives "gz"; no dot or null gives "", which matches neither list.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
