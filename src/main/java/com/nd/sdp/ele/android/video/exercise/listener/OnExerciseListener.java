package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * Told when a video's question is to be answered (DO) or looked at again (REVIEW).
 */
public interface OnExerciseListener {

    /**
     * VideoExercisePlugin picks REVIEW for answered questions and DO for all others.
     */
    enum Mode {
        DO, REVIEW
    }

    void onStartExercise(VideoQuestion videoQuestion, Mode mode);
}
