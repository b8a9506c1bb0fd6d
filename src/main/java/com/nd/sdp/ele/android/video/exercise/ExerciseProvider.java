package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

/**
 * Gives a video's question points to the exercise player.
 */
public interface ExerciseProvider {
    /**
     * Read on each VideoExercisePlayer.open, and the player keeps the returned object as is.
     */
    VideoExercise getVideoExercise();
}
