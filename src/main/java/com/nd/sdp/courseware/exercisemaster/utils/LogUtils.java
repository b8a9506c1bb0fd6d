package com.nd.sdp.courseware.exercisemaster.utils;

/**
 * The exercise player's log: the bridge's log, and its own tag where none is given.
 */
public class LogUtils extends com.nd.sdp.module.bridge.utils.LogUtils {

    private static final String TAG = "ExerciseMaster";

    /**
     * Shorthand for the parent's tagged d and e, always with the ExerciseMaster tag.
     */
    public static void d(String message) {
        d(TAG, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }
}
