/*
 * Maps the integer settings and tag-type strings used when starting an exercise to the values and
 * string resources the UI needs. The index mappers shift a zero-based choice to one-based and fall
 * back to 1 when the result leaves the accepted range. The two text helpers pick catalog wording
 * for TAG_TYPE_CATALOG and knowledge wording for any other tag.
 */
package com.nd.ele.exercise.utils;

import com.nd.app.factory.ap1538287635133.R;

public class ExerciseMapUtil {
    public ExerciseMapUtil() {
    }

    public static final String TAG_TYPE_SMART = "course";
    public static final String TAG_TYPE_CATALOG = "catalogue";
    public static final String TAG_TYPE_KNOWLEDGE = "knowledge_points";

    /**
     * Statuses 0 and 1 count as available, and every other status does not.
     */
    public static boolean isExerciseAvailable(int status) {
        return status == 0 || status == 1;
    }

    /**
     * Maps 0→1, 1→2 and 2→3. Input 3 gives 4, which is above 3, so it becomes 1. Input -1 gives 0,
     * which is not below 0, so it stays 0.
     */
    public static int getExerciseType(int type) {
        int newType = type + 1;
        // 超出范围时回退为类型1
        if (newType > 3||newType<0) {
            newType = 1;
        }
        return newType;
    }

    /**
     * Maps 0→1 and 1→2. Input 2 gives 3, which becomes 1.
     */
    public static int getExerciseMode(int mode) {
        mode += 1;
        // 超出范围时回退为模式1
        if (mode > 2||mode<0) {
            mode = 1;
        }
        return mode;
    }

    /**
     * Input 0 gives 10 and input 2 gives 30. Input -1 gives 0, so the count falls back to min(10,
     * qCount); with 4 questions that is 4.
     */
    public static int getExerciseCount(int sourceValue, int qCount) {
        int count = (sourceValue + 1) * 10;
        if (count <= 0) {
            count = Math.min(10, qCount);
        }
        return count;
    }

    /**
     * tagType must not be null, because a switch on a null String throws NullPointerException.
     */
    public static int getNextStr(String tagType) {
        int resId = R.string.ele_exercise_exercise_next_knowledge;

        switch (tagType) {
            case TAG_TYPE_CATALOG:
                resId = R.string.ele_exercise_exercise_next_catalog;
                break;
            case TAG_TYPE_KNOWLEDGE:
            default:
                break;
        }
        return resId;
    }

    public static int getNextBtnStr(String tagType) {
        int resId = R.string.ele_exercise_exercise_learn_next_knowledge;

        switch (tagType) {
            case TAG_TYPE_CATALOG:
                resId = R.string.ele_exercise_exercise_learn_next_catalog;
                break;
            case TAG_TYPE_KNOWLEDGE:
            default:
                break;
        }
        return resId;
    }
}
