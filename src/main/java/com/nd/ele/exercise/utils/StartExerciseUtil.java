package com.nd.ele.exercise.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.ele.exercise.model.JumpExerciseParam;

/** Opens a created exercise session in the exam player, which plays and marks it. */
public final class StartExerciseUtil {

    private static final String CMP_EXERCISE_PLAY = "cmp://com.nd.sdp.component.elearning-exam-player/exercise_play?session_id=";

    private StartExerciseUtil() {
    }

    public static void startExercise(Context context, JumpExerciseParam param) {
        ExerciseGopageUtil.goPage(context, CMP_EXERCISE_PLAY + Uri.encode(param.getSessionId()));
    }
}
