package com.nd.ele.exercise.utils;

import android.content.Context;

import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;

/** Opens a created exercise session in the exam player, which plays and marks it. */
public final class StartExerciseUtil {

    private StartExerciseUtil() {
    }

    /**
     * Only the session id reaches the player; the param's other fields aren't read here.
     */
    public static void startExercise(Context context, JumpExerciseParam param) {
        CmpLaunchUtil.cmpLaunchExercisePlay(context, param.getSessionId());
    }
}
