package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.data.CourseAnswerInfo;

import java.util.List;

/**
 * Keeps the answer status of each video exercise question that the exam player reports for a
 * course, on the device (key: course id and question id).
 */
public final class VideoExerciseUtil {

    private static final String PREFS = "e_lesson_video_exercise_answer";

    private VideoExerciseUtil() {
    }

    public static void saveAnswer(List<CourseAnswerInfo> answers, String courseId) {
        // A null answer list or course id saves nothing.
        if (answers == null || courseId == null) {
            return;
        }
        SharedPreferences.Editor editor = AppContextUtil.getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (CourseAnswerInfo answer : answers) {
            // Example: course "c1", question "q7" gives key "c1_q7"; a later save for the same
            // pair overwrites.
            editor.putInt(courseId + "_" + answer.getQuestionId(), answer.getAnswerStatus());
        }
        // apply writes in the background, so the call doesn't block the caller.
        editor.apply();
    }
}
