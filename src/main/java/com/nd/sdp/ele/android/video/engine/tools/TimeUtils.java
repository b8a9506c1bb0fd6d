package com.nd.sdp.ele.android.video.engine.tools;

import java.util.Locale;

/**
 * Play times as the player shows them.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * "mm:ss", or "HH:mm:ss" from an hour on or when {@code showHours} asks for it; negative times
     * count as 0.
     */
    public static String millisToString(long millis, boolean showHours) {
        // Negative times are clamped before dividing, so -500 gives "00:00". 3725000 ms is 3725 s,
        // which gives "01:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        // The % 60 keeps minutes under 60 once hours are shown; 3725 s gives 2 minutes, not 62.
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
